/*
 * Records, just once, whether the page reports that the WebView's own upload control works, and
 * offers that flag to JavaScript. The value starts at 0 (unset), and only a write made while it is
 * still 0 sticks. openCustomFileChooser records -1 unless a value is already stored, then hands
 * off to CustomWebChromeClient only if the stored value is not 1.
 */
package org.velreren.basecore.widget.commonwebview;

import android.webkit.JavascriptInterface;

/**
 * 供js调用，判断是否支持自带上传控件，不支持时打开自定义上传控件
 */
public class CheckSupportUploadNew {

    /**
     * 0 means not yet decided and 1 means supported; isSupport treats every other value, such as
     * the -1 set below, as unsupported.
     */
    private int isSupportUpdate = 0;
    private final Object lock = new Object();

    private CustomWebChromeClient customWebChromeClient = null;

    public CheckSupportUploadNew(CustomWebChromeClient customWebChromeClient) {
        this.customWebChromeClient = customWebChromeClient;
    }

    // 只有第一次设置生效
    public void setIsSupportUpload(int isSupportUpdate) {
        synchronized (lock) {
            // A call that passes 0 stores nothing, so a later call can still set the value.
            if (getIsSupportUpload() == 0) {
                this.isSupportUpdate = isSupportUpdate;
            }
        }
    }

    public int getIsSupportUpload() {
        return isSupportUpdate;
    }

    /**
     * js调用本地方法，若返回值为true，则说明支持自带上传控件
     */
    @JavascriptInterface
    public boolean isSupport() {
        return getIsSupportUpload() == 0x01 ;
    }

    /**
     * 打开自定义上传控件
     */
    @JavascriptInterface
    public void openCustomFileChooser() {
        openCustomFileChooser("image/*",null);
    }

    @JavascriptInterface
    public void openCustomFileChooser(String acceptType, String capture) {
        // If 1 was recorded earlier, this write is ignored, isSupport stays true and the custom
        // chooser is not opened.
        setIsSupportUpload(-0x01);

        if (!isSupport()) {
            if (customWebChromeClient != null) {
                customWebChromeClient.openCustomFileChooser(acceptType,capture);
            }
        }
    }
}
