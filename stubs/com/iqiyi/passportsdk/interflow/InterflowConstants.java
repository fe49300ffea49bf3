package com.iqiyi.passportsdk.interflow;

import com.iqiyi.psdk.base.login.PBLoginMgr;

/**
 * Sign-in SDK stand-in: names used by sign-in through another app of the service ("interflow").
 */
public class InterflowConstants {

    /**
     * The package of the service's main app, which can sign this app in.
     */
    public static final String QIYI_PACKAGE_NAME = PBLoginMgr.QIYIYS;
}
