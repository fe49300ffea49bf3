/*
 * Activity that builds a full-screen QYReactView from intent extras in onCreate and forwards
 * lifecycle, back, new-intent, result, permission and configuration calls to it. Subclasses can
 * supply a loading Dialog or DialogFragment, a loading view, a background color and a default
 * component name. onStop hides a showing Dialog and onStart shows it again. The view stays null
 * when RN is disabled, the intent is missing or onCreate finishes early, so every forwarding
 * method checks for null first.
 */
package com.velreren.qyreact.container.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.velreren.qyreact.R;
import com.velreren.qyreact.base.HostParamsParcel;
import com.velreren.qyreact.container.EventAwareListener;
import com.velreren.qyreact.container.view.QYReactView;
import com.velreren.qyreact.utils.QYReactLog;

public abstract class QYReactActivity extends FragmentActivity implements ReactBaseActivity, PermissionAwareActivity, EventAwareListener {
    /**
     * Null until onCreate finishes building it.
     */
    protected QYReactView mReactView;

    /**
     * Set by onStop when it hid a showing Dialog, so that onStart shows it again.
     */
    private boolean mDialogHidden;
    /**
     * Lets onResume skip onStateResume on the first resume after creation.
     */
    private boolean isFirstShow = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent is null or isRNEnable returns false, this method sets no content view, and
        // a subclass must supply its own.
        if (getIntent() != null && isRNEnable()) {
            String bizId = getIntent().getStringExtra("bizId");
            String bundlePath = getIntent().getStringExtra("bundlepath");
            boolean isDebug = getIntent().getBooleanExtra("isdebug", false);
            // Only bizId is required here; a missing bundle path or debug flag is still passed on
            // as it is.
            if (TextUtils.isEmpty(bizId)) {
                QYReactLog.e("biz id is null!");
                finish();
                return;
            }
            // A subclass may override only one of the two loading UIs. Overriding both finishes
            // the activity before anything is shown.
            if (getDialog() != null && getDialogFragment() != null) {
                QYReactLog.e("you can't create dialog or dialog fragment at the same time!!\n" +
                        "Just override getDialog or getDialogFragment");
                finish();
                return;
            }
            // The loading UI appears before the view is built. Apart from onDestroy, nothing in
            // this class dismisses it, so callers use dismissDialog.
            showDialog();
            mReactView = new QYReactView(this);
            mReactView.setLoadingView(createLoadingView());
            String componentName = getIntent().getStringExtra("mainComponentName");
            // The mainComponentName extra takes priority. When it is empty, the value comes from
            // getMainComponentName, which returns null unless overridden. For example, extra
            // "Home" gives "Home", and no extra gives the subclass's name.
            HostParamsParcel params = new HostParamsParcel.Builder()
                    .bizId(bizId).bundlePath(bundlePath).debugMode(isDebug)
                    .componentName(TextUtils.isEmpty(componentName) ? getMainComponentName() : componentName)
                    .launchOptions(getLaunchOptions())
                    .build();
            mReactView.setReactArguments(params);
            mReactView.setBackgroundColor(getReactViewBackgroundColor());
            // The layout is inflated without a parent, and the React view is added to it so that
            // it fills the root.
            ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.react_activity_layout, null);
            rootView.addView(mReactView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(rootView);
        }
    }

    /**
     * Override to return false to skip all React setup in onCreate.
     */
    protected boolean isRNEnable() {
        return true;
    }

    @ColorInt
    protected int getReactViewBackgroundColor() {
        return Color.WHITE;
    }

    protected View createLoadingView() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mReactView != null) {
            mReactView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Bundle getLaunchOptions() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Bundle initBundle = intent.getBundleExtra("initprops");
        return initBundle;
    }

    @Override
    public String getMainComponentName() {
        return null;
    }

    @Override
    public Dialog getDialog() {
        return null;
    }

    @Override
    public DialogFragment getDialogFragment() {
        return null;
    }

    /**
     * On the onCreate path at most one of getDialog and getDialogFragment is non-null, so only one
     * loading UI shows.
     */
    @Override
    public void showDialog() {
        if (getDialog() != null) {
            getDialog().show();
        }
        if (getDialogFragment() != null) {
            getDialogFragment().show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void dismissDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        if (getDialogFragment() != null) {
            getDialogFragment().dismiss();
        }
    }

    @Override
    public boolean isDialogShowing() {
        // The plain Dialog is checked first. For the fragment, its inner Dialog can be null before
        // it is created, which gives false.
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        if (getDialogFragment() != null && getDialogFragment().getDialog() != null) {
            return getDialogFragment().getDialog().isShowing();
        }
        return false;
    }

    @Override
    public final String getUniqueID() {
        if (mReactView != null) {
            return mReactView.getUniqueID();
        } else {
            return null;
        }
    }

    @Override
    public void sendEvent(String eventName, WritableMap params) {
        if (mReactView != null) {
            mReactView.sendEvent(eventName, params);
        }
    }

    @Override
    public void onBackPressed() {
        // The view gets the back press first, and the activity handles it only when there is no
        // view or the view did not use it. The "onBackPressed" event is sent in both cases.
        if (mReactView == null || !mReactView.onBackPressed()) {
            super.onBackPressed();
        }
        sendEvent("onBackPressed", Arguments.createMap());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the plain Dialog is hidden by onStop and restored here.
        if (mDialogHidden && getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only calls onShown. Later resumes call onStateResume and then onShown.
        // For example, create then resume gives onShown; pause then resume gives onStateResume and
        // onShown.
        if (!isFirstShow && mReactView != null) {
            mReactView.onStateResume();
        }
        isFirstShow = false;
        if (mReactView != null) {
            mReactView.onShown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactView != null) {
            mReactView.onHidden();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared first so that a dialog already dismissed elsewhere is not shown again at the
        // next onStart.
        mDialogHidden = false;
        if (getDialog() != null && getDialog().isShowing()) {
            mDialogHidden = true;
            // hide keeps the dialog so onStart can show it again, whereas dismiss would not.
            getDialog().hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive the destroyed activity; onStop has
        // hidden a showing dialog by now, so isShowing() is false here.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        if (mReactView != null) {
            mReactView.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The view gets the new intent first; super runs only when there is no view or the view
        // did not use the intent.
        if (mReactView == null || !mReactView.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mReactView != null) {
            mReactView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mReactView != null) {
            mReactView.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to the view, which matches requests sent through requestPermissions.
        if (mReactView != null) {
            mReactView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showLoading() {
        if (mReactView != null) {
            mReactView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mReactView != null) {
            mReactView.hideLoading();
        }
    }


}
