/*
 * Serializable payload of a message, holding three strings and a String array, cid. The fields are
 * independent and unchecked, so which ones are set depends on the message. Unset ones stay null.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * What a message shows (imgUrl), where it leads (pageUrl), and the cache or video it names.
 */
public class MsgDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String pageUrl;
    private String cacheName;
    private String[] cid;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this bean's cid too.
     */
    public String[] getCid() {
        return cid;
    }

    public void setCid(String[] cid) {
        this.cid = cid;
    }
}
