/*
 * Carries the values for a registration request as plain mutable fields: a registration URL, a
 * tunnel string, an integer type, and album and TV ids, with getters and setters that store and
 * return them unchanged.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.params;

public class CupidRegistrationParams {

    private String mRegistrationUrl;
    private String mTunnel;
    /**
     * Stays 0 until setType is called, since it is a primitive int; the string fields start as
     * null.
     */
    private int mType;
    private String mAlbumId;
    private String mTvId;

    public String getRegistrationUrl() {
        return mRegistrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.mRegistrationUrl = registrationUrl;
    }

    public String getTunnel() {
        return mTunnel;
    }

    public void setTunnel(String tunnel) {
        this.mTunnel = tunnel;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    public String getTvId() {
        return mTvId;
    }

    public void setTvId(String tvId) {
        mTvId = tvId;
    }

}
