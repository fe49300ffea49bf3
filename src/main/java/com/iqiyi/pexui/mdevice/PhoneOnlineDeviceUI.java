/*
 * Lists the account's signed-in devices as text rows in a scroll view. onViewCreated posts the
 * auth cookie to "ppdevice/get_online_device", parseDevices turns the JSON reply into an
 * OnlineDeviceInfoNew, and showDevices rebuilds one clickable row per device. A tap passes the
 * device's id in a Bundle under "deviceId" to the ONLINE_DETAIL page, which reads that key back
 * and parses its own reply with this same static method. parseDevices is package-visible for that
 * reuse.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PBUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;

/**
 * The devices the account is signed in on, this one marked; a tap on a device opens its details,
 * where it can be signed out.
 */
public class PhoneOnlineDeviceUI extends A_BaseUIPage {

    /**
     * Vertical container inside the scroll view; showDevices empties it before adding rows, so a
     * second call replaces the rows instead of doubling them.
     */
    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(mActivity);
        mList = new LinearLayout(mActivity);
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.sendForData("ppdevice/get_online_device", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A late reply after the page has closed is dropped here, before any view or the
                // activity is touched.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                showDevices(parseDevices(data));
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

    /**
     * A row's label is the name and platform, then either the this-device label or the online
     * label; isCurrent wins, so the current device never also shows the online label, even when
     * isOnline is 1.
     */
    private void showDevices(OnlineDeviceInfoNew info) {
        mList.removeAllViews();
        // Converts 16 dp to pixels and truncates; on a screen of density 2.0 this gives 32 px, and
        // on 1.5 it gives 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final OnlineDeviceInfoNew.Device device : info.device_list) {
            TextView row = new TextView(mActivity);
            // Two spaces separate the fields, so a device named "Tab" on platform "Android" reads
            // "Tab  Android".
            String name = device.deviceName + "  " + device.platform;
            if (device.isCurrent == 1) {
                name += "  " + getString(R.string.psdk_account_primarydevice_benji);
            } else if (device.isOnline == 1) {
                name += getString(R.string.psdk_online);
            }
            row.setText(name);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // This key must match the one PhoneOnlineDetailUI reads from its transform
                    // data, or that page sends an empty id.
                    bundle.putString("deviceId", device.deviceId);
                    mActivity.openUIPage(UiId.ONLINE_DETAIL.ordinal(), bundle);
                }
            });
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The device list of the service's reply ("device_list"; times in seconds).
     */
    static OnlineDeviceInfoNew parseDevices(JSONObject data) {
        OnlineDeviceInfoNew info = new OnlineDeviceInfoNew();
        // "maxNum" is read first and "max_num" is the fallback; with neither present the value is
        // 0.
        info.maxNum = data.optInt("maxNum", data.optInt("max_num"));
        JSONArray list = data.optJSONArray("device_list");
        // The pattern is formatted in the device's default locale and time zone, so the same reply
        // shows different clock times on devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // A missing or non-array "device_list" makes the loop run zero times, and the result then
        // holds no devices.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so positions in the result can differ
            // from positions in the reply.
            if (item == null) {
                continue;
            }
            OnlineDeviceInfoNew.Device device = new OnlineDeviceInfoNew.Device();
            device.deviceId = item.optString("deviceId");
            device.agentType = item.optString("agenttype");
            device.deviceName = item.optString("deviceName");
            device.deviceType = item.optString("deviceType");
            device.platform = item.optString("platform");
            device.picUrl = item.optString("picUrl");
            device.isMaster = item.optInt("isMaster");
            device.isCurrent = item.optInt("isCurrent");
            // When the reply has no "isOnline", the value of "isCurrent" is used, so the current
            // device counts as online by default.
            device.isOnline = item.optInt("isOnline", device.isCurrent);
            device.isPlaying = item.optInt("isPlaying");
            long lastVisit = item.optLong("lastVisit");
            // The reply gives seconds, and Date wants milliseconds; for lastVisit 90 the date is
            // 90000 ms after the epoch. Because the value is a long, the product does not
            // overflow, and 0 or a missing value gives an empty string.
            device.lastVisitTime = lastVisit > 0 ? format.format(new Date(lastVisit * 1000)) : "";
            device.lastVisitLocation = item.optString("location");
            long addTime = item.optLong("addTime");
            device.lastLoginTime = addTime > 0 ? format.format(new Date(addTime * 1000)) : "";
            // Both the visit and the login location are read from the same "location" key, so they
            // always hold the same text.
            device.lastLoginLocation = item.optString("location");
            info.device_list.add(device);
        }
        return info;
    }
}
