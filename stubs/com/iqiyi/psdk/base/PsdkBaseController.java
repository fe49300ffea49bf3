package com.iqiyi.psdk.base;

import com.iqiyi.passportsdk.config.PsdkContantsBean;

/**
 * Sign-in SDK stand-in: holds the host's third-party app ids (PsdkContantsBean) for the screens.
 */
public class PsdkBaseController {

    private static final PsdkBaseController INSTANCE = new PsdkBaseController();

    private PsdkContantsBean contantsBean = new PsdkContantsBean();

    private PsdkBaseController() {
    }

    public static PsdkBaseController getInstance() {
        return INSTANCE;
    }

    public PsdkContantsBean getContantsBean() {
        return contantsBean;
    }

    public void setContantsBean(PsdkContantsBean contantsBean) {
        this.contantsBean = contantsBean != null ? contantsBean : new PsdkContantsBean();
    }
}
