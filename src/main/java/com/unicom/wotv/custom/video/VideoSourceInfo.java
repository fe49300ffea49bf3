/*
 * Describes one play address of a video with plain accessors, plus helpers that split an address
 * into host, port and the rest. All the static helpers parse with Uri.parse and return "" for a
 * null or empty address. getUrlReserveIP first looks for a relay address in the first path segment
 * and otherwise falls back to getUrlIP. getVideoIndexUrlRemoveParams works on this object's index
 * address.
 */
package com.unicom.wotv.custom.video;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A play address of a video at one definition (1 standard, 2 high, 3 super): the address to
 * play, the source and index (m3u8) addresses it came from, the time-shift address of a live
 * channel, and when it was obtained and how long it stays valid (ms).
 */
public class VideoSourceInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances loadable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String videoUrl;
    private String videoSourceUrl;
    private String videoIndexUrl;
    private String timeShiftUrl;
    /**
     * timeShiftLength is boxed, so it stays null when no length is set. Unboxing it into an int
     * while it is null throws a NullPointerException.
     */
    private Integer timeShiftLength;
    private int videoDefinition;
    private long videoBitRate;
    private int cdnType;
    private boolean free;
    private boolean live;
    private String accessId;
    private long obtainTime;
    private long requestTime;
    private long validTime;

    /**
     * The host of url ("10.0.0.1" for "http://10.0.0.1:8080/live/a.m3u8"), "" without one.
     */
    public static String getUrlIP(String url) {
        // Null and "" both give "" here, so callers never get null from these helpers.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The port of url, "" without one.
     */
    public static String getUrlSpport(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int port = Uri.parse(url).getPort();
        return port < 0 ? "" : String.valueOf(port);
    }

    /**
     * What follows host and port: path and query ("/live/a.m3u8?x=1").
     */
    public static String getUrlSpOther(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // The encoded forms are used, so "/a%20b.m3u8" keeps its escapes. Any fragment is dropped.
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        return uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery();
    }

    /**
     * The reserve server a relayed address names as its first path segment
     * ("10.0.0.2" for "http://10.0.0.1/10.0.0.2/live/a.m3u8"); the host itself otherwise.
     */
    public static String getUrlReserveIP(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (!uri.getPathSegments().isEmpty()) {
            String first = uri.getPathSegments().get(0);
            if (first.matches("\\d{1,3}(\\.\\d{1,3}){3}(:\\d+)?")) {
                return first;
            }
        }
        return getUrlIP(url);
    }

    /**
     * The index address without its query.
     */
    public String getVideoIndexUrlRemoveParams() {
        // Unlike the static helpers, a missing index address gives null here, not "".
        if (videoIndexUrl == null) {
            return null;
        }
        int query = videoIndexUrl.indexOf('?');
        return query < 0 ? videoIndexUrl : videoIndexUrl.substring(0, query);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSourceUrl() {
        return videoSourceUrl;
    }

    public void setVideoSourceUrl(String videoSourceUrl) {
        this.videoSourceUrl = videoSourceUrl;
    }

    public String getVideoIndexUrl() {
        return videoIndexUrl;
    }

    public void setVideoIndexUrl(String videoIndexUrl) {
        this.videoIndexUrl = videoIndexUrl;
    }

    public String getTimeShiftUrl() {
        return timeShiftUrl;
    }

    public void setTimeShiftUrl(String timeShiftUrl) {
        this.timeShiftUrl = timeShiftUrl;
    }

    public Integer getTimeShiftLength() {
        return timeShiftLength;
    }

    public void setTimeShiftLength(Integer timeShiftLength) {
        this.timeShiftLength = timeShiftLength;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(int videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public long getVideoBitRate() {
        return videoBitRate;
    }

    public void setVideoBitRate(long videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public int getCdnType() {
        return cdnType;
    }

    public void setCdnType(int cdnType) {
        this.cdnType = cdnType;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public long getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(long obtainTime) {
        this.obtainTime = obtainTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
