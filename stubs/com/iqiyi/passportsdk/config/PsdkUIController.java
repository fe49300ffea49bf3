package com.iqiyi.passportsdk.config;

/**
 * Sign-in SDK stand-in: holds the colour set the account screens are drawn with; the light one
 * until a screen sets another.
 */
public class PsdkUIController {

    private static final PsdkUIController INSTANCE = new PsdkUIController();

    private PsdkUIBean uiBean = new PsdkUIBean();

    private PsdkUIController() {
    }

    public static PsdkUIController getInstance() {
        return INSTANCE;
    }

    public PsdkUIBean getUIBean() {
        return uiBean;
    }

    public void setUIBean(PsdkUIBean bean) {
        uiBean = bean != null ? bean : new PsdkUIBean();
    }
}
