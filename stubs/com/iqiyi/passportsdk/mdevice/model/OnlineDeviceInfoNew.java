package com.iqiyi.passportsdk.mdevice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in SDK stand-in: the account's devices as the newer device pages list them, and how many may
 * be trusted (maxNum).
 */
public class OnlineDeviceInfoNew {

    public int maxNum;
    public List<Device> device_list = new ArrayList<>();

    /**
     * One device; the flags are 1 for yes, 0 for no.
     */
    public static class Device {
        public String deviceId;
        public String agentType;
        public String deviceName;
        public String deviceType;
        public String platform;
        public String picUrl;
        public int isMaster;
        public int isOnline;
        public int isCurrent;
        public int isPlaying;
        public String lastLoginTime;
        public String lastLoginLocation;
        public String lastVisitTime;
        public String lastVisitLocation;
    }
}
