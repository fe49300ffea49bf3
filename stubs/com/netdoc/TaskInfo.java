/*
 * Replacement for the network doctor's description of the video being diagnosed.
 */
package com.netdoc;

public class TaskInfo {
    public String tvid;
    public String aid;
    public String cid;
    public String bid;
    public String vid;
    public int vipRes;
    public int vipUser;
    public String cookie;
    public int timepoint;
    public String deviceid;
    public String uid;
    public String sgti;
    public String platformid;
    public String k_from;
    public String k_ver;
    public String k_ver_puma;
    public String qyid;
    public int app_errcode;

    @Override
    public String toString() {
        return "TaskInfo{tvid=" + tvid + ", aid=" + aid + ", cid=" + cid + ", bid=" + bid + ", vipRes=" + vipRes
                + ", vipUser=" + vipUser + ", timepoint=" + timepoint + ", app_errcode=" + app_errcode + "}";
    }
}
