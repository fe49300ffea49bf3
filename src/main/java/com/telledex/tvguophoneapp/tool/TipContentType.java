/*
 * Defines distinct int codes 0 to 7 for tip kinds, so callers can switch on one code to choose
 * which tip to show.
 */
package com.telledex.tvguophoneapp.tool;

public class TipContentType {

    public static final int TYPE_SHOW_UNLOGIN_AND_BUY_VIP= 0;//影片未登录并且收费
    public static final int TYPE_SHOW_UNLOGIN_AND_BUY_VIDEO = 1;//影片收费
    public static final int TYPE_SHOW_UNLOGIN_AND_USE_COUPON = 2;//影片有优惠券
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIP = 3;//用户已经登录并且收费
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIDEO = 4;//用户已经登录并且收费
    public static final int TYPE_SHOW_LOGINED_AND_USE_COUPON = 5;//用户已经登录并且有优惠券

    /**
     * Codes 6 and 7 continue the same numbering for a logged-in VIP user.
     */
    public static final int TYPE_SHOW_VIP_LOGINED_AND_BUY_VIDEO = 6;
    public static final int TYPE_SHOW_VIP_LOGINED_AND_USE_COUPON = 7;
}
