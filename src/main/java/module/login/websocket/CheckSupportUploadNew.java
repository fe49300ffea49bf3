/*
 * Web page bridge that decides whether a file pick goes to the native chooser in
 * CustomWebChromeClient. isSupportUpdate starts at 0, and only the first non-zero value written
 * through setIsSupportUpload is kept. openCustomFileChooser writes -1 first. A stored 1 therefore
 * makes it return, and a 0 becomes -1 and forwards the request.
 */
package module.login.websocket;

import android.webkit.JavascriptInterface;

public class CheckSupportUploadNew {
    private int isSupportUpdate = 0;
    private final Object lock = new Object();
    private CustomWebChromeClient customWebChromeClient = null;

    public CheckSupportUploadNew(CustomWebChromeClient customWebChromeClient){
        this.customWebChromeClient = customWebChromeClient;
    }
    /**
     * Writes only while the value is still 0, so the first non-zero value wins and later calls are
     * ignored.
     */
    public void setIsSupportUpload(int isSupport){
        synchronized (lock){
            if(getIsSupportUpload() == 0){
                isSupportUpdate = isSupport;
            }
        }
    }
    public int getIsSupportUpload(){
        return isSupportUpdate;
    }

    @JavascriptInterface
    public boolean isSupport(){
        return getIsSupportUpload() == 1;
    }

    @JavascriptInterface
    public void openCustomFileChooser(){
        String acceptType = "image/*";
        openCustomFileChooser(acceptType , null);
    }

    @JavascriptInterface
    public void openCustomFileChooser(String acceptType , String capture){
        // If nothing was set yet this locks in -1, so later isSupport calls from the page also
        // return false.
        setIsSupportUpload(-1);
        if(isSupport()){
            return;
        }
        if(customWebChromeClient != null){
            customWebChromeClient.openCustomFileChooser(acceptType , capture);
        }
    }
}
