/*
 * Groups int codes as public static final fields of one class. The twenty-six values run from 1 to
 * 26 with no gaps or repeats, so each value maps back to exactly one name.
 */
package org.velreren.gpad.utils;

public class RelianceConvertConstance {
    public static final int FUC_IS_TW_MODE = 1;
    public static final int FUC_GET_USER_LOGIN_RS_ICON = 2;
    public static final int FUC_GET_USER_LOGIN_RS_NAME = 3;
    public static final int FUC_GET_USER_IS_LOGIN = 4;
    public static final int FUC_GET_USER_IS_VIP_VALID = 5;
    public static final int FUC_GET_USER_IS_VIP_EXP = 6;
    public static final int FUC_GET_USER_ACCOUNT = 7;
    public static final int FUC_GET_USER_VIP_DEDLINE = 8;
    public static final int FUC_GET_USER_VIP_SUSPEND = 9;
    public static final int FUC_GET_USER_VIP_SUSPEND_FOREVER = 10;

    public static final int FUC_GET_MAIN_CARD_CREATER = 11;

    /**
     * The three panel star-info codes sit on consecutive values 12, 13 and 14. Each _set_ variant
     * follows the code whose stem it shares.
     */
    public static final int FUC_PANNEL_CREATE_STAR_IFNO = 12;
    public static final int FUC_PANNEL_CREATE_STAR_IFNO_set_wd = 13;
    public static final int FUC_PANNEL_CREATE_STAR_IFNO_set_starid = 14;

    public static final int FUC_PANNEL_CREATE_All_COMMENTS = 15;
    public static final int FUC_PANNEL_CREATE_All_COMMENTS_set_data = 16;
    public static final int FUC_PANNEL_CREATE_COMMENT_DETAIL = 17;
    public static final int FUC_PANNEL_CREATE_COMMENT_DETAIL_set_data = 18;
    public static final int FUC_PANNEL_CREATE_COMMENT_DETAIL_show = 19;
    public static final int FUNC_PLAYER_CONTROL_DO_EVENT = 20;

    public static final int FUC_DOWNLOAD_GET_OFFLINE_STORAGE_AVALABLE = 21;

    /**
     * The prefixes differ across the list (FUC_, FUNC_, ACTION_), but the values continue one
     * sequence, so the next unused value is 27.
     */
    public static final int ACTION_JUMP2_DOWNLOAD_PAGE = 22;
    public static final int FUC_GET_NEST_LIST_VIEW = 23;

    public static final int ACTION_DISMISS_PLAYER_PANLES = 24;
    public static final int ACTION_DO_SUBSCRIBE = 25;
    public static final int ACTION_UNDO_SUBSCRIBE = 26;
}
