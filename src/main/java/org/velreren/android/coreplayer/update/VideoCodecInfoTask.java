/*
 * Describes the codec control request: request method code 1, a String response and a URL made of
 * the base address, the shared common parameters and a set of CPU and device fields.
 */
package org.velreren.android.coreplayer.update;

import android.content.Context;
import android.os.Build;

import com.norvabex.player.nativemediaplayer.CpuInfos;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class VideoCodecInfoTask extends PlayerRequestImpl {
    private final static String BASE_URL = "http://iface2.codec-service.example/video/3.0/v_ctrl_codec";

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public void setGenericType(Class genericType) {
        // Ignores the argument and always registers String.class, which is why onSuccess callers
        // receive a String.
        super.setGenericType(String.class);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... obj) {
        StringBuffer sBuffer = new StringBuffer(BASE_URL);
        // The device fields are appended after the common parameters, each as &name=value;
        // mContext may be null when the caller passes none.
        UrlAppendCommonParamTool.appendCommonParams(sBuffer, mContext, 3);
        sBuffer.append('&').append("cpu_platform").append('=').append(CpuInfos.GetPlatform())
                .append('&').append("cpu_family").append('=').append(Build.CPU_ABI)
                .append('&').append("cpu_freq").append('=').append(CpuInfos.GetCpuFreq())
                .append('&').append("cpu_core").append('=').append(CpuInfos.GetCpuCount())
                .append('&').append("manufacture").append('=').append(Build.MANUFACTURER)
                .append('&').append("dev_mem").append('=').append(CpuInfos.GetRamSize());
        sBuffer.append('&').append("android_api_level").append('=').append(Build.VERSION.SDK_INT);
        return sBuffer.toString();
    }
}
