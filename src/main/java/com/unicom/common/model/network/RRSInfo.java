package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The stream servers of the free-data and the directed-data packages.
 */
public class RRSInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private RRS freeRRS;
    private RRS orientRRS;

    public RRS getFreeRRS() {
        return freeRRS;
    }

    public void setFreeRRS(RRS freeRRS) {
        this.freeRRS = freeRRS;
    }

    public RRS getOrientRRS() {
        return orientRRS;
    }

    public void setOrientRRS(RRS orientRRS) {
        this.orientRRS = orientRRS;
    }

    /**
     * A pair of stream servers: the main one and the one in reserve.
     */
    public static class RRS implements Serializable {

        private static final long serialVersionUID = 1L;

        private String majorIP;
        private String reserveIP;

        public String getMajorIP() {
            return majorIP;
        }

        public void setMajorIP(String majorIP) {
            this.majorIP = majorIP;
        }

        public String getReserveIP() {
            return reserveIP;
        }

        public void setReserveIP(String reserveIP) {
            this.reserveIP = reserveIP;
        }
    }
}
