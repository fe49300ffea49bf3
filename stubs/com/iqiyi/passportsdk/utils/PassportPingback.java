package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.utils.PBPingback;

/**
 * Sign-in SDK stand-in: the SDK's older pingback names, the same as {@link PBPingback} plus the
 * calls below, which send through it.
 */
public class PassportPingback extends PBPingback {

    /**
     * Clicks whose rseat is "psprt_" followed by the non-null parts, joined by "_".
     */
    public static void append(String rpage, String... parts) {
        StringBuilder builder = new StringBuilder("psprt");
        for (String part : parts) {
            if (part != null) {
                builder.append('_').append(part);
            }
        }
        click(builder.toString(), rpage);
    }

    /**
     * The show of a block of a page.
     */
    public static void block(String block, String rpage) {
        showBlock(rpage, block);
    }

    public static void block(String block, String rpage, String mcnt) {
        pingback(rpage, null, block, mcnt, false);
    }

    /**
     * The show of a page reached from the community part of the app.
     */
    public static void show4Paopao(String rpage) {
        show(rpage, "paopao");
    }

    /**
     * One-tap login steps: 1 offered, 2 chosen, 3 other way chosen.
     */
    public static void mobileSdkPingback(int step) {
        click("mobile_sdk_" + step, "Passport", "mobile_login");
    }
}
