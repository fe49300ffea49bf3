package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: reads the primary device reply; null unless its code is A00000 and it has
 * data.
 */
public class MdeviceInfoParser extends AbsParser<MdeviceInfo> {

    @Override
    public MdeviceInfo parse(JSONObject json) {
        JSONObject data = readObj(json, "data");
        if (!"A00000".equals(readString(json, "code")) || data == null) {
            return null;
        }
        MdeviceInfo info = new MdeviceInfo();
        info.area_code = readString(data, "area_code");
        info.phone = readString(data, "phone");
        info.device_state = readInt(data, "device_state");
        info.account_state = readInt(data, "account_state");
        JSONObject process = readObj(data, "account_in_process");
        if (process != null) {
            info.account_in_process = new MdeviceInfo.AccountInProcess();
            info.account_in_process.status = readInt(process, "status");
            info.account_in_process.msg = readString(process, "msg");
        }
        return info;
    }
}
