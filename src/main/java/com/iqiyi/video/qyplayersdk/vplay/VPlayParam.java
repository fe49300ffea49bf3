/*
 * Immutable set of values for one v_play request. It is created through the Builder and read by
 * the request classes when they build the URL.
 */
package com.iqiyi.video.qyplayersdk.vplay;

/**
 * 请求VPlay特有的可变参数
 */
public final class VPlayParam {
    private final String mAlbumId;
    private final String mTvId;
    private final String mContentType;
    private final String mH5Url;

    /**
     * Package-private, so outside the package the Builder is the way to create one. The argument
     * order is contentType, aid, tvid, h5Url.
     */
    VPlayParam(String contentType, String aid, String tvid, String h5Url) {
        mAlbumId = aid;
        mTvId = tvid;
        mContentType = contentType;
        mH5Url = h5Url;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getTvId() {
        return mTvId;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getH5Url() {
        return mH5Url;
    }

    /**
     * Any value not set stays null. build() can be called more than once, and each call makes a
     * new VPlayParam from the current values.
     */
    public static final class Builder {
        private String mAlbumId;
        private String mTvId;
        private String mContentType;
        private String mH5Url;

        public Builder() {

        }

        public Builder contentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder albumId(String albumId) {
            mAlbumId = albumId;
            return this;
        }

        public Builder tvId(String tvId) {
            mTvId = tvId;
            return this;
        }

        public Builder h5Url(String h5Url) {
            mH5Url = h5Url;
            return this;
        }

        public VPlayParam build() {
            // Passes the values in the constructor's order, which differs from the field order.
            return new VPlayParam(mContentType, mAlbumId, mTvId, mH5Url);
        }
    }
}
