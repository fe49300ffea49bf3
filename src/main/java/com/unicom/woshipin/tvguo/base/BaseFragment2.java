/*
 * Makes and attaches the presenter in onAttach, inflates getLayout() in onCreateView and detaches
 * everything in onDetach. Lazy loading is tried from onResume, and from setUserVisibleHint while
 * resumed; tryLazyLoad fires it once behind a flag that is never reset, so a page whose view is
 * rebuilt does not load again. The dialog and network methods forward to the MvpHelper made in
 * onAttach, so they fail if called before attach.
 */
package com.unicom.woshipin.tvguo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page (fragment) of the channel with its presenter. Its view is getLayout(); initLazyLoad
 * runs once, the first time the page is both resumed and visible to the user (a pager page
 * when it is selected).
 */
public abstract class BaseFragment2<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    private View rootView;
    private MvpHelper helper;
    private boolean lazyLoadDone;

    public abstract int getLayout();

    /**
     * Loads the page's data the first time it is shown.
     */
    protected void initLazyLoad() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        helper = new MvpHelper(context);
        // A presenter kept from an earlier attach is reused and attached again rather than
        // replaced.
        if (mPresenter == null) {
            // May give null, and then every presenter call in this class is skipped.
            mPresenter = MvpHelper.createPresenter(getClass());
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed the hint is only recorded, and onResume performs the
        // check.
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // rootView is set in onCreateView, so a hint that arrives before the view exists waits for
        // onResume.
        if (!lazyLoadDone && getUserVisibleHint() && rootView != null) {
            lazyLoadDone = true;
            initLazyLoad();
        }
    }

    @Override
    public void onDetach() {
        // Null only if onDetach comes without an onAttach; the dialogs are dismissed before the
        // presenter loses its view.
        if (helper != null) {
            helper.dismissDialog();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDetach();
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

    public boolean checkNetworkStatus() {
        return helper.checkNetworkStatus();
    }
}
