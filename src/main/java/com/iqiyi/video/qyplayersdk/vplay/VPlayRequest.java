/*
 * Base request for both v_play URL builders. It keeps the passport adapter and the
 * common-parameter flag for subclasses, sets String as the response type, and adds the security
 * headers from Utility. It also offers getTotalMemory for the device memory parameter.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.utils.Utility;

class VPlayRequest extends PlayerRequestImpl {
    protected final IPassportAdapter mPassportAdapter;
    protected final boolean needCommonParam;

    VPlayRequest(IPassportAdapter passportAdapter, boolean needCommonParam) {
        mPassportAdapter = passportAdapter;
        this.needCommonParam = needCommonParam;
        setGenericType(String.class);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getRequestHeader() {
        return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
    }

    /**
     * Reads MemTotal from /proc/meminfo with Properties, which splits each line at the colon. A
     * line like "MemTotal: 3842000 kB" gives "3842000 kB"; the units and spaces are stripped, and
     * 3842000 / 1024 returns 3751. Any failure, including a missing key or a non-numeric value,
     * prints the trace and returns 0. The stream is closed in the finally block either way.
     */
    protected int getTotalMemory() {
        int dev_mem_size = 0;
        Properties pp = new Properties();
        FileInputStream fin = null;
        try {
            fin = new FileInputStream("/proc/meminfo");
            pp.load(fin);
            String sMem = pp.getProperty("MemTotal");
            String sKb = sMem.replaceAll("kB", "");
            sKb = sKb.replaceAll("KB", "");
            sKb = sKb.replaceAll(" ", "");
            return dev_mem_size = Integer.parseInt(sKb) / 1024;
        } catch (Exception e) {
            e.printStackTrace();
            return dev_mem_size;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
