package com.unicom.common.model.network;

/**
 * The answer to opening an account on the video platform ("00" opened).
 */
public class AuthOpenAccount extends BaseBean {

    private String businessCode;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
