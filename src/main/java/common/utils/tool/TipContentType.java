/*
 * Integer codes 0 to 7 for tip variants, each pairing a login state (not logged in, logged in, VIP
 * logged in) with an action (buy VIP, buy video, use coupon).
 */
package common.utils.tool;

public class TipContentType {

    public static final int TYPE_SHOW_UNLOGIN_AND_BUY_VIP = 0;
    public static final int TYPE_SHOW_UNLOGIN_AND_BUY_VIDEO = 1;
    public static final int TYPE_SHOW_UNLOGIN_AND_USE_COUPON = 2;
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIP = 3;
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIDEO = 4;
    public static final int TYPE_SHOW_LOGINED_AND_USE_COUPON = 5;
    public static final int TYPE_SHOW_VIP_LOGINED_AND_BUY_VIDEO = 6;
    public static final int TYPE_SHOW_VIP_LOGINED_AND_USE_COUPON = 7;

}
