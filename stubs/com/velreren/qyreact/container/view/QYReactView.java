// Stand-in for the React Native page SDK (no JavaScript runtime here): the view that would run a page's bundle. With no runtime, setting its arguments fails the
// page: the failure goes to the exception handler set in QYReactEnv (the app reports it), the
// loading view is hidden and the view says that the page is unavailable.
package com.velreren.qyreact.container.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionListener;
import com.velreren.qyreact.base.HostParamsParcel;
import com.velreren.qyreact.core.QYReactEnv;
import com.velreren.qyreact.exception.QYReactExceptionHandlerBaseImpl;
import com.velreren.qyreact.utils.QYReactLog;

public class QYReactView extends FrameLayout {
    private View loadingView;
    private TextView unavailableView;
    private HostParamsParcel params;
    private String uniqueID;
    private boolean forbidenDark;
    private boolean applyReactChildSize;
    private boolean userVisible;
    private Fragment parentFragment;

    public QYReactView(Context context) {
        super(context);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setReactArguments(HostParamsParcel params) {
        this.params = params;
        uniqueID = params.getBizId() + "_" + System.identityHashCode(this);
        Exception failure = new IllegalStateException("no JavaScript runtime for bundle " + params.getBundlePath());
        QYReactLog.e("page unavailable:", params.getBizId(), failure.getMessage());
        QYReactExceptionHandlerBaseImpl handler = QYReactEnv.getExceptionHandler();
        if (handler != null) {
            handler.handleException(params.getBizId(), failure);
        }
        hideLoading();
        showUnavailable();
    }

    private void showUnavailable() {
        if (unavailableView == null) {
            unavailableView = new TextView(getContext());
            unavailableView.setText("This page is unavailable");
            unavailableView.setTextColor(Color.DKGRAY);
            unavailableView.setGravity(Gravity.CENTER);
            addView(unavailableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        unavailableView.setVisibility(VISIBLE);
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void showLoading() {
        if (loadingView != null && (unavailableView == null || unavailableView.getVisibility() != VISIBLE)) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void showLoading(HostParamsParcel params) {
        showLoading();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void setForbidenDark(boolean forbidenDark) {
        this.forbidenDark = forbidenDark;
    }

    public boolean isFitDark() {
        return false;
    }

    public void setParentFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    public void setApplyReactChildSize(boolean apply) {
        applyReactChildSize = apply;
    }

    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    /** There is no page to send events to. */
    public void sendEvent(String eventName, WritableMap params) {
    }

    public void sendLifeCycleEvent(int state) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** Returns whether the page used the back press; a failed page never does. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onStateResume() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onResume() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onDestroy() {
    }
}
