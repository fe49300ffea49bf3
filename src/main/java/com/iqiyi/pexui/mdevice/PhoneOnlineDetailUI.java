/*
 * Fetches the sign-in records of one device and shows them through an OnlineDetailAdapter in a
 * RecyclerView built in code; the adapter calls back into this page through logout and noDevice.
 * The device id comes from the activity's transform data and is sent as "q_qyid" to
 * "ppdevice/get_online_detail". The reply is parsed by PhoneOnlineDeviceUI.parseDevices, so both
 * pages read the same reply shape. A logout asks "user/kick_device" to sign out the chosen record
 * and, on success, removes only that row from the adapter.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;

/**
 * The sign-ins of a device (the "deviceId" of the page's data), each but this device's with a
 * button that signs it out; the page closes when none is left.
 */
public class PhoneOnlineDetailUI extends A_BaseUIPage implements OnlineDetailAdapter.LogoutListener {

    private RecyclerView mRecyclerView;
    /**
     * Stays null until the detail request succeeds; logout relies on the adapter being the only
     * caller of the listener, which is registered only after the adapter exists.
     */
    private OnlineDetailAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(mActivity);
        // There is no layout file, and a vertical LinearLayoutManager lays the rows out as a plain
        // list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the page's data is not a Bundle or has no "deviceId", an empty id is sent and the
        // request still goes out.
        String deviceId = "";
        Object data = mActivity.getTransformData();
        if (data instanceof Bundle) {
            deviceId = ((Bundle) data).getString("deviceId", "");
        }
        // Either callback dismisses this loading bar, on success or on failure.
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("q_qyid", deviceId);
        params.put("show_playing_device", "1");
        PassportCall.sendForData("ppdevice/get_online_detail", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A reply can arrive after the page was closed; without this check the activity
                // and views of a detached fragment would be touched.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // The adapter and its listener are set together before the adapter is attached, so
                // a row's button can never call logout without a listener.
                mAdapter = new OnlineDetailAdapter(mActivity, PhoneOnlineDeviceUI.parseDevices(result));
                mAdapter.setLogoutListener(PhoneOnlineDetailUI.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFailed(Object error) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    public void logout(final OnlineDeviceInfoNew.Device deviceItem) {
        // Each tap sends its own request; the loading bar shown here is closed by whichever of the
        // three callbacks runs.
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("serviceId", "1");
        // The record to kick is named by both its device id and its agent type, as parseDevices
        // read them from "deviceId" and "agenttype".
        params.put("kick_qyid", deviceItem.deviceId);
        params.put("kick_agenttype", deviceItem.agentType);
        PassportCall.send("user/kick_device", params, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // The list is not fetched again; only the kicked row is removed from the adapter.
                mAdapter.deleteItem(deviceItem);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // A refusal from the service shows the service's own message, while a network
                // error shows the generic retry text.
                PToast.toast(mActivity, msg);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    public void noDevice() {
        // Leaves the page through the activity's back handling; this is how the page closes once
        // its last record is gone.
        mActivity.sendBackKey();
    }
}
