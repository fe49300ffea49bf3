/*
 * Serializable holder of two strings, phoneImgUrl and pageUrl, with no checks between them, so
 * either may be null. The fixed serialVersionUID keeps stored copies readable across recompiles.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The start ad: its image and the page it opens.
 */
public class InitMessageADPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phoneImgUrl;
    private String pageUrl;

    public String getPhoneImgUrl() {
        return phoneImgUrl;
    }

    public void setPhoneImgUrl(String phoneImgUrl) {
        this.phoneImgUrl = phoneImgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
