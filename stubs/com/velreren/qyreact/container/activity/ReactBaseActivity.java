// Stand-in for the React Native page SDK (no JavaScript runtime here): what an activity hosting a page offers it.
package com.velreren.qyreact.container.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.facebook.react.bridge.WritableMap;

public interface ReactBaseActivity {
    Bundle getLaunchOptions();

    String getMainComponentName();

    Dialog getDialog();

    DialogFragment getDialogFragment();

    void showDialog();

    void dismissDialog();

    boolean isDialogShowing();

    String getUniqueID();

    void sendEvent(String eventName, WritableMap params);

    void showLoading();

    void hideLoading();
}
