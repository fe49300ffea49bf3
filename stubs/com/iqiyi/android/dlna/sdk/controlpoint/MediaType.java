/*
 * Replacement for the cast SDK's media kinds for plain DLNA playback; each names the UPnP class
 * written into the DIDL-Lite metadata.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum MediaType {
    VIDEO("object.item.videoItem");

    private final String upnpClass;

    MediaType(String upnpClass) {
        this.upnpClass = upnpClass;
    }

    public String getUpnpClass() {
        return upnpClass;
    }
}
