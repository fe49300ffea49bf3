/*
 * Fragment that hosts a QYReactView inside a FrameLayout root created in onAttach. The view is
 * built by renderReactView once initReactParams has supplied parameters, either right at attach
 * or, with lazy loading, when setUserVisibleHint first reports the page as visible. The visibility
 * flag from setUserVisibleHint decides which resume calls the view gets, whether the loading
 * animation runs, and on Android 7.x when the React arguments are applied. Loading dialogs work as
 * in the activity, except that a conflict throws instead of finishing. onDestroy releases the view
 * and root and resets the argument flag so that a later attach starts clean.
 */
package com.velreren.qyreact.container.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionListener;
import com.velreren.baselib.utils.calc.ColorUtil;
import com.velreren.qyreact.base.HostParamsParcel;
import com.velreren.qyreact.container.EventAwareListener;
import com.velreren.qyreact.container.view.LoadingView;
import com.velreren.qyreact.container.view.QYReactView;

public class QYReactFragment extends Fragment implements EventAwareListener {
    private boolean mApplyReactChildSize = false;   //是否根据react-native的大小自动调整宿主view的大小
    private boolean mDisplayLoading = false;    //是否显示默认loading框

    private ViewGroup mRootView;    //根视图，在onCreateView中返回

    protected String mPageRPage;     //本页面的rpage

    private QYReactView mReactView;     //实际的rn视图

    private HostParamsParcel mReactParams;          //react初始化参数

    /**
     * Set by onStop when it hid a showing Dialog; onStart reads it and then clears it.
     */
    private boolean mDialogHidden;
    /**
     * Starts true, so a fragment that never receives a visibility hint counts as visible.
     */
    private boolean mUserVisible = true;
    private boolean mLazyLoad = false;                  //是否启用懒加载，若启用则在用户第一个次看见页面时才加载页面
    protected boolean mIsFromOnPause = false;           //onResume时是否由onPause到达
    private boolean isFirstResume = true;               //第一次走OnResume

    /**
     * Makes setReactArguments run at most once for each view; onDestroy resets it.
     */
    private boolean hasSetReactArgument = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The root is created here rather than in onCreateView, so the React view can be added
        // before the fragment has a view.
        mRootView = new FrameLayout(getActivity());
        // Renders now unless lazy loading is on and the page is not visible. For example, with
        // lazy load on and a false hint set before attach, rendering waits for
        // setUserVisibleHint(true).
        if (!mLazyLoad || mUserVisible) {
            renderReactView();
        }
    }

    private void renderReactView() {
        // Does nothing until parameters and a root exist, or once a view exists, so repeated calls
        // are harmless. initReactParams must therefore come before attach, or before the page
        // becomes visible.
        if (mReactView == null && mReactParams != null && mRootView != null && isRNEnable(mReactParams)) {
            // Only the bizId is checked here.
            if (TextUtils.isEmpty(mReactParams.getBizId())) {
                throw new RuntimeException("biz id or bundle path is null");
            }

            // Unlike the activity, a conflicting override here throws instead of quietly closing.
            if (getDialog() != null && getDialogFragment() != null) {
                throw new UnsupportedOperationException("you can't create dialog or dialog fragment at the same time!!\n" +
                        "Just override getDialog or getDialogFragment");
            }
            showDialog();

            mReactView = createQYReactView();
            mReactView.setForbidenDark(isForbidenDark());
            mReactView.setParentFragment(this);
            // Missing values are filled in from the overridable getters by changing the shared
            // params object, so the caller's HostParamsParcel is modified.
            if (TextUtils.isEmpty(mReactParams.getComponentName())) {
                mReactParams.setComponentName(getMainComponentName());
            }
            if (mReactParams.getLaunchOptions() == null) {
                mReactParams.setLaunchOptions(getLaunchOptions());
            }
            mReactView.setApplyReactChildSize(mApplyReactChildSize);
            mReactView.setUserVisible(mUserVisible);
            // The loading view is shown only if displayLoading(true) came before rendering, and
            // its animation runs only while the page is visible.
            if (mDisplayLoading) {
                mReactView.showLoading(mReactParams);
                checkLoadingAnimation(mUserVisible);
            }
            // On Android 7.x this may be put off until the page becomes visible.
            setReactArguments();
            // The view gets a fixed dark color when it reports isFitDark, and white otherwise.
            mReactView.setBackgroundColor(mReactView.isFitDark() ? ColorUtil.parseColor("#ff132030") : Color.WHITE);
            mRootView.addView(mReactView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Hook for returning a subclass of QYReactView.
     */
    protected QYReactView createQYReactView() {
        return new QYReactView(getActivity());
    }

    public boolean hasReactParam() {
        return mReactParams != null;
    }

    public void initReactParams(HostParamsParcel params) {
        mReactParams = params;
    }

    protected boolean isRNEnable(HostParamsParcel reactParams) {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root was created without a parent, so its fill-parent layout params are set here
        // before it is returned.
        if (mRootView != null) {
            mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the Dialog again after onStop hid it, then clears the flag so it is not shown a
        // second time.
        if (mDialogHidden && getDialog() != null) {
            getDialog().show();
        }
        mDialogHidden = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactView != null) {
            // The view's onResume runs on the first resume whatever the visibility, and later only
            // when the page is visible. The other calls need visibility. For example, a page that
            // is off-screen at its first resume gets only onResume, and on later off-screen
            // resumes it gets nothing.
            if (isFirstResume || mUserVisible)
                mReactView.onResume();
            if (mUserVisible) {
                if (!isFirstResume){
                    mReactView.onStateResume();
                }
                mReactView.onActivityResume();
                onFragmentShow();
            }
        }
        isFirstResume = false;
        mIsFromOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whatever the visibility, so onFragmentHidden can fire for a page that was never
        // shown.
        if (mReactView != null) {
            mReactView.onActivityPause();
            onFragmentHidden();
        }
        // Cleared again at the end of onResume; kept for subclasses to read.
        mIsFromOnPause = true;
    }

    //viewpager内多个fragment发生切换时会调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before rendering so that the new view and setReactArguments see the
        // current visibility.
        mUserVisible = isVisibleToUser;
        if (mReactView == null) {
            // The lazy path: the first visible hint with no view builds one, which does nothing if
            // there are still no parameters.
            if (isVisibleToUser)
                renderReactView();
        } else {
            mReactView.setUserVisible(isVisibleToUser);
            //mUserVisible可能发生变化，需要重新尝试设置参数
            setReactArguments();
            // Starts the animation only if the loading view is still visible, and stops it
            // whenever the page is hidden.
            checkLoadingAnimation(isVisibleToUser);
            if (isVisibleToUser) {
                // Lifecycle event 1 is sent on becoming visible and 2 on becoming hidden.
                mReactView.sendLifeCycleEvent(1);
                onFragmentShow();
            } else {
                mReactView.sendLifeCycleEvent(2);
                onFragmentHidden();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mReactView != null)
            this.mReactView.onConfigurationChanged(newConfig);
    }

    /**
     * 设置ReactView参数时机，Android 7.x 上延迟到页面可见时再设置，其余版本立即设置
     */
    private void setReactArguments() {
        // Runs once for each view; later calls return at once until onDestroy resets the flag.
        if (mReactView == null || hasSetReactArgument) return;
        // This holds only for API 24 and 25. For example, on API 25 while off-screen nothing is
        // set and the flag stays false, so the next visible hint sets the arguments. On API 28
        // they are set at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mUserVisible) {
                hasSetReactArgument = true;
                mReactView.setReactArguments(mReactParams);
            }
        } else {
            hasSetReactArgument = true;
            mReactView.setReactArguments(mReactParams);
        }
    }

    /**
     * Uses the passed visibility value rather than the field, and acts only when the loading view
     * is a LoadingView.
     */
    private void checkLoadingAnimation(boolean mUserVisible) {
        if (mReactView != null && mReactView.getLoadingView() != null && mReactView.getLoadingView() instanceof LoadingView) {
            LoadingView loadingView = (LoadingView) mReactView.getLoadingView();
            if (mUserVisible && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showAnimation();
            } else if (!mUserVisible) {
                loadingView.hideAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // hide rather than dismiss, so that onStart can show the same dialog again.
        if (getDialog() != null && getDialog().isShowing()) {
            mDialogHidden = true;
            getDialog().hide();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view and root and clears the argument flag, so a view built after a later
        // attach gets its arguments again.
        super.onDestroy();
        if (mReactView != null) {
            mReactView.onDestroy();
            mReactView = null;
        }
        mRootView = null;
        hasSetReactArgument = false;
        // onStop has hidden a showing dialog by now, so isShowing() is false here.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public void showDialog() {
        if (getDialog() != null) {
            getDialog().show();
        }
        if (getDialogFragment() != null) {
            // Uses the child fragment manager, so the dialog fragment is tied to this fragment
            // rather than to the activity.
            getDialogFragment().show(getChildFragmentManager(), "loading");
        }
    }

    public void dismissDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        if (getDialogFragment() != null) {
            getDialogFragment().dismiss();
        }
    }

    public boolean isDialogShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        // The fragment's inner Dialog can be null before it is created, which counts as not
        // showing.
        if (getDialogFragment() != null && getDialogFragment().getDialog() != null) {
            return getDialogFragment().getDialog().isShowing();
        }
        return false;
    }

    public final String getUniqueID() {
        if (mReactView != null) {
            return mReactView.getUniqueID();
        } else {
            return null;
        }
    }

    public void sendEvent(String eventName, WritableMap params) {
        if (mReactView != null) {
            mReactView.sendEvent(eventName, params);
        }
    }

    /**
     * Empty by default, so events that reach here are ignored unless a subclass overrides it.
     */
    @Override
    public void handleEvent(String eventName, ReadableMap params, Promise promise) {

    }

    /**
     * Returns true only when a view exists and used the intent, so the host can handle it
     * otherwise.
     */
    public boolean onNewIntent(Intent intent) {
        return mReactView != null && mReactView.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactView != null) {
            mReactView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mReactView != null) {
            mReactView.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mReactView != null) {
            mReactView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true only when the view used the back press; with no view it returns false.
     */
    public boolean onBackPressed() {
        return mReactView != null && mReactView.onBackPressed();
    }

    /**
     * Stored for a view built later, and also pushed to the current view if there is one.
     */
    public void setApplyReactChildSize(boolean applyReactChildSize) {
        this.mApplyReactChildSize = applyReactChildSize;
        if (mReactView != null) {
            mReactView.setApplyReactChildSize(mApplyReactChildSize);
        }
    }

    /**
     * Passing false only stores the flag and does not hide a loading view already shown. An
     * existing view gets showLoading without the params that renderReactView passes.
     */
    public void displayLoading(boolean display) {
        this.mDisplayLoading = display;
        if (display) {
            if (mReactView != null) {
                mReactView.showLoading();
            }
        }
    }

    /**
     * onAttach reads this flag, so it must be set before attach to have any effect.
     */
    public void setLazyLoad(boolean lazyLoad) {
        this.mLazyLoad = lazyLoad;
    }

    /**
     * As in the activity, an override must return the same instance on every call.
     */
    public Dialog getDialog() {
        return null;
    }

    public DialogFragment getDialogFragment() {
        return null;
    }

    public String getMainComponentName() {
        return null;
    }

    public Bundle getLaunchOptions() {
        return null;
    }

    protected ViewGroup getRootView() {
        return mRootView;
    }

    protected boolean isForbidenDark() {
        return false;
    }

    public void setPageRPage(String rPage) {
        mPageRPage = rPage;
    }

    /**
     * Called from onResume when visible and from setUserVisibleHint(true); onFragmentHidden is
     * called from onPause and from setUserVisibleHint(false).
     */
    protected void onFragmentShow() {
    }

    protected void onFragmentHidden() {
    }
}
