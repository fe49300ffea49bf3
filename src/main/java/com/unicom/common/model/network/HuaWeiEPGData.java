package com.unicom.common.model.network;

/**
 * The address of the program guide server.
 */
public class HuaWeiEPGData {

    private String epgurl;

    public String getEpgurl() {
        return epgurl;
    }

    public void setEpgurl(String epgurl) {
        this.epgurl = epgurl;
    }
}
