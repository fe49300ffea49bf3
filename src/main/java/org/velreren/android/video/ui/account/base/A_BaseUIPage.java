/*
 * Base fragment page for the account UI that logs each lifecycle step, keeps its page id across
 * state save and restore, and inflates the layout a subclass names in getContentLayoutId.
 * onSaveInstanceState stores the id under "pageId" and onCreate puts it back, with -1 meaning none
 * was saved. onAttach caches a typed host reference in mActivity for subclasses.
 */
package org.velreren.android.video.ui.account.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PassportLog;

import org.velreren.android.video.ui.account.util.PassportApiTest;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class A_BaseUIPage extends A_UIPage {

    protected PUIPageActivity mActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is set only when the host is a PUIPageActivity; otherwise it stays null.
        initUIPageActivity();
        PassportLog.d(getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onCreate");
        if (savedInstanceState != null) {
            int savedPageId = savedInstanceState.getInt("pageId", -1);
            if(PassportApiTest.FALSE) {PassportLog.d(getClass().getSimpleName(), "onCreate restore pageId="+savedPageId);}
            // Skipping -1 keeps the id that was set before restore when the bundle carries none.
            if (savedPageId != -1) {
                setPageId(savedPageId);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate; both sides must use the key "pageId".
        outState.putInt("pageId", getPageId());
        PassportLog.d(getClass().getSimpleName(), "onSaveInstanceState ");
    }


    /**
     * 在onAttach后可以调用该方法，初始化Activity对象
     */
    private void initUIPageActivity() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof PUIPageActivity) {
            mActivity = (PUIPageActivity) activity;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onCreateView");
        View contentView = buildContentView(inflater, container, getContentLayoutId());
        return contentView;
    }

    /**
     * 子类返回UIPage的content view id
     *
     * @return contentParent的子布局的layout id
     */
    protected int getContentLayoutId() {
        // Subclasses override this; the default 0 names no layout, so inflation fails and
        // buildContentView finishes the host.
        return 0;
    }


    /**
     * 生成UIPage的对应View对象，加载失败时结束Activity
     *
     * @param inflater   LayoutInflater
     * @param container  父级View
     * @param layoutId   contentParent的子布局
     * @return 加载的View，失败时为null
     */
    private View buildContentView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = null;
        try {
            view = inflater.inflate(layoutId, container, false);
        } catch (Throwable e) {
            PassportLog.d("buildContentView", e.getMessage());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onViewCreated");
        PViewConfig.count();
    }

    @Override
    public String toString() {
        // e.g. "MyPage{phone 1234}" for class MyPage with tag "phone"; a page without a tag prints
        // null there.
        return getClass().getSimpleName() + "{" + getTag() + " " + hashCode() + "}";
    }
}
