package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class CupidConstants {
    /**
     * Every other constant here is this base plus a small offset, e.g.
     * PLAYER_CATEGORY_COMMON_OVERLAY_AD = 4096 + 11 = 4107. A new constant must use an unused
     * offset to stay distinct.
     */
    public static final int PLAYER_TAB_CUPID_AD = 0x01 << 12; //广告0x1000

    public static final int PLAYER_TAB_CATEGORY_CUPID_AD = PLAYER_TAB_CUPID_AD + 1;//observer的广告

    public static final int PLAYER_TAB_CATEGORY_MOVIE_TICKETS = PLAYER_TAB_CUPID_AD + 2;//电影票的广告

    public static final int PLAYER_TAB_CATEGORY_READ = PLAYER_TAB_CUPID_AD + 3;//阅读的广告

    public static final int PLAYER_TAB_CATEGORY_IS_HOW = PLAYER_TAB_CUPID_AD + 4;

    public static final int PLAYER_TAB_CATEGORY_BANNER_AD = PLAYER_TAB_CUPID_AD + 5;//横幅的广告

    public static final int PLAYER_TAB_CATEGORY_RENDER_AD = PLAYER_TAB_CUPID_AD + 6;//渲染广告


    public static final int PLAYER_CATEGORY_PRE_OR_MID_AD = PLAYER_TAB_CUPID_AD + 7;//片头广告和片中广告

    public static final int PLAYER_CATEGORY_PAUSE_AD = PLAYER_TAB_CUPID_AD + 8;//暂停广告

    public static final int PLAYER_CATEGORY_CORNER_AD = PLAYER_TAB_CUPID_AD + 9;//角标广告

    public static final int PLAYER_CATEGORY_VIEW_POINT_AD = PLAYER_TAB_CUPID_AD + 10;//看点广告

    public static final int PLAYER_CATEGORY_COMMON_OVERLAY_AD = PLAYER_TAB_CUPID_AD + 11;//中插广告


    public static final int PLAYER_TAB_CUPID_AD_DEFAULT_SLOT_ID = PLAYER_TAB_CUPID_AD + 12;//4108

    /**
     * 焦点页广告
     */
    public static final int PAGE_FOCUS_AD = PLAYER_TAB_CUPID_AD + 13;//4109
}
