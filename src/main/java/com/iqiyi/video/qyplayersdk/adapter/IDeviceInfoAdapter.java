/*
 * Contract for the device, client, location and locale strings the player SDK asks for.
 * DeviceInfoAdapter implements it mostly by delegation, and callers pass a Context wherever the
 * value depends on the running app.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;

public interface IDeviceInfoAdapter {

    String getDeviceId(Context context);

    String getPlatform();

    String getMkey();

    String getApkVersion(Context context);

    String getGPS(Context context);

    String getUniqid(Context context);

    String getOpenUdid(Context context);

    String getIdfv(Context context);

    String getMacAddress(Context context);

    String getGrayVersion();

    String getSid();

    String getIrSDKVersion();

    String getMod();

    String getAqyid(Context context);

    String getQyidV2(Context context);

    String getDfp(Context context);

    String getResolution(Context context);
}
