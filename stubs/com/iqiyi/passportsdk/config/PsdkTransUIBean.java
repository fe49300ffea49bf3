package com.iqiyi.passportsdk.config;

/**
 * Sign-in SDK stand-in: the account screens' colours over a see-through page: the page background
 * is transparent, the small login panel keeps its white.
 */
public class PsdkTransUIBean extends PsdkUIBean {

    public PsdkTransUIBean() {
        bgColor = "#00000000";
        underBgColor = "#00000000";
    }
}
