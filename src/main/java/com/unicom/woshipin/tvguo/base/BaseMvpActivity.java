/*
 * onCreate sets the content view before it makes the presenter, so the layout is in place when the
 * presenter attaches, and onDestroy dismisses the loading dialog and detaches the presenter before
 * the activity goes. The other methods forward to the one MvpHelper made from this activity.
 */
package com.unicom.woshipin.tvguo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.unicom.common.base.inter.OnReLoginListener;

/**
 * An activity of the channel with its presenter: the content is getLayout(), the presenter
 * (of type P) is made and attached in onCreate and detached in onDestroy.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    private MvpHelper helper;

    protected abstract int getLayout();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        helper = new MvpHelper(this);
        setContentView(getLayout());
        // A presenter that can't be made leaves mPresenter null, so subclasses must check it
        // before use.
        mPresenter = MvpHelper.createPresenter(getClass());
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        // helper is always set in onCreate, so unlike the fragment base it is not checked here.
        helper.dismissDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showLoadingDialog() {
        helper.showLoadingDialog();
    }

    public void dismissDialog() {
        helper.dismissDialog();
    }

    public void showLogoutDialog(String msg) {
        helper.showLogoutDialog(msg);
    }

    /**
     * With a listener set, the re-login dialog logs in again in place instead of logging out.
     */
    public void setOnReLoginListener(OnReLoginListener listener) {
        helper.setOnReLoginListener(listener);
    }

    public boolean checkNetworkStatus() {
        return helper.checkNetworkStatus();
    }
}
