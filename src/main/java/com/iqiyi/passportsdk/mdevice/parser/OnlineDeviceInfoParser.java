/*
 * Turns a device-list JSON reply into an OnlineDeviceInfo, copying the data object's limits and
 * alert text and turning each entry of device_list into a Device. It returns null unless code is
 * A00000 and data is present, so callers treat null as a failed or rejected reply.
 */
package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeviceInfoParser extends AbsParser<OnlineDeviceInfo> {

    @Override
    public OnlineDeviceInfo parse(JSONObject jsonObject) {
        OnlineDeviceInfo onlineDeviceInfo = null;
        String code = readString(jsonObject,"code");
        JSONObject dataObj = readObj(jsonObject,"data");
        if ("A00000".equals(code) && dataObj != null) {
            onlineDeviceInfo = new OnlineDeviceInfo();
            onlineDeviceInfo.open_protect = readBoolean(dataObj, "open_protect", false);
            onlineDeviceInfo.max_safe_num = readInt(dataObj, "max_safe_num");
            onlineDeviceInfo.max_num = readInt(dataObj, "max_num");
            onlineDeviceInfo.alert_msg = readString(dataObj, "alert_msg");

            JSONArray device_listArr = readArr(dataObj, "device_list");
            // The list is created even when device_list is missing, so every non-null result has a
            // non-null list, which may be empty.
            onlineDeviceInfo.device_list = new ArrayList<>();
            if (device_listArr != null) {
                for (int i = 0; i < device_listArr.length(); i++) {
                    // An entry that is not a JSON object makes getJSONObject throw, the stack
                    // trace is printed, deviceOjb stays null and that entry is skipped; with three
                    // entries where the second is a number, the list ends up with two devices.
                    JSONObject deviceOjb = null;
                    try {
                        deviceOjb = device_listArr.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (deviceOjb != null) {
                        OnlineDeviceInfo.Device device = new OnlineDeviceInfo.Device();
                        device.deviceId = readString(deviceOjb,"deviceId");
                        device.agenttype = readString(deviceOjb, "agenttype");
                        device.deviceName = readString(deviceOjb,"deviceName");
                        device.deviceType = readString(deviceOjb,"deviceType");
                        device.location = readString(deviceOjb,"location");
                        device.platform = readString(deviceOjb,"platform");
                        device.isSafe = readString(deviceOjb,"isSafe");
                        device.isMaster = readString(deviceOjb,"isMaster");
                        device.picType = readString(deviceOjb,"picType");
                        device.addTime = readInt(deviceOjb, "addTime");
                        onlineDeviceInfo.device_list.add(device);
                    }
                }
            }
        }
        return onlineDeviceInfo;
    }
}
