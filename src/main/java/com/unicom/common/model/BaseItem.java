/*
 * Holds a card's raw style string and turns it into one of the integer display codes declared
 * here, which callers use to pick a card layout. A code set through setVideoCardType takes
 * precedence. Otherwise getVideoCardType derives the code from cardStyle by comparing it, in a
 * fixed order, with literal strings and with values from Constants.PortCardStyle. The two fields
 * are independent. After a positive code has been set, changing cardStyle has no effect on the
 * result until the code is set back to zero or below.
 */
package com.unicom.common.model;

import com.unicom.common.utils.Constants;

/**
 * 功能：卡片数据的基类
 */

public class BaseItem {
    /**
     * Raw style string, compared only with equals. A null or unmatched value never throws and
     * simply falls through to the default code.
     */
    protected String cardStyle;//卡片样式
    /**
     * Display codes that getVideoCardType can return; each value here is distinct. Some of them,
     * for example VIDEO_SHOW_TYPE_DEFAULT and VIDEO_SHOW_TYPE_SEARCH, are never produced by the
     * cardStyle mapping and come back only after setVideoCardType.
     */
    public static final int VIDEO_SHOW_TYPE_DEFAULT = 1;
    public static final int VIDEO_SHOW_TYPE_SEARCH = 2;//搜索
    public static final int VIDEO_SHOW_TYPE_FOUR_VIDEO = 3;
    public static final int VIDEO_SHOW_TYPE_CENTER_POSTER = 4;//中间海报样式
    public static final int VIDEO_SHOW_TYPE_SIX_VIDEO = 5;
    public static final int VIDEO_SHOW_TYPE_SIX_SQUARE_VIDEO = 6;//方形
    public static final int VIDEO_SHOW_TYPE_SLIDER_VIDEO = 7;//轮播
    public static final int VIDEO_SHOW_TYPE_CLASSIFY = 8;//列表分类样式
    public static final int VIDEO_SHOW_TYPE_CLASSIFY_SQUARE_VIDEO = 9;//方形列表
    public static final int VIDEO_SHOW_TYPE_THREE_VIDEO = 10;
    public static final int VIDEO_SHOW_TYPE_SIX_LAND_VIDEO = 11;//横版
    public static final int VIDEO_SHOW_TYPE_CLASSIFY_NOT_TITLE = 12; //无标题
    public static final int VIDEO_SHOW_TYPE_HIGH_MARK = 13; //高清样式
    public static final int VIDEO_SHOW_TYPE_NEWS = 14;//新闻样式
    public static final int VIDEO_SHOW_TYPE_TWO_LAND_VIDEO = 15;
    public static final int VIDEO_SHOW_COLUMN_DETAILS_SLIDER = 16;
    public static final int VIDEO_SHOW_COLUMN_DETAILS_PORT = 17;//竖版样式
    public static final int VIDEO_SHOW_COLUMN_DETAILS_LAND = 18;//横版
    public static final int VIDEO_SHOW_COLUMN_DETAILS_LAND_LIVE = 19;//横版 直播
    public static final int VIDEO_SHOW_COLUMN_DETAILS_LAND_VOD = 20;//横版 点播
    public static final int VIDEO_SHOW_COLUMN_DETAILS_LAND_NOT_DESC = 21;//横版不带描述
    public static final int VIDEO_SHOW_COLUMN_DETAILS_DEFAULT_LIVE = 30;//专栏默认直播
    public static final int VIDEO_SHOW_VIDEO_DETAILS_INTRO = 22;//视频详情简介
    public static final int VIDEO_SHOW_TYPE_RANKING_VIDEO = 23;//排行榜样式
    public static final int VIDEO_SHOW_TYPE_SEE_BACK_VIDEO = 24;//回看视频
    public static final int VIDEO_SHOW_VIDEO_DETAILS_EPISODE_GRID = 25;//视频详情选集
    public static final int VIDEO_SHOW_VIDEO_DETAILS_LIVE = 26;//视频详情直播
    public static final int VIDEO_SHOW_TYPE_LAND_VOD = 27;//横版点播
    public static final int VIDEO_SHOW_VIDEO_FOOTBALL_MATCH = 28;//足球赛事
    /**
     * Returned for cardStyle CART_6. It sits outside the running sequence of its neighbours, so a
     * new code must not be chosen by simply taking the next number.
     */
    public static final int VIDEO_SHOW_TYPE_LAND_LIVE = 280;//横版直播
    public static final int VIDEO_SHOW_TYPE_FOUR_VIDEO_360 = 29;
    public static final int VIDEO_SHOW_COLUMN_EDUCATION_SLIDER = 31;//教育轮播
    public static final int VIDEO_SHOW_COLUMN_EDUCATION_CENTER_POSTER = 32;//教育海报
    public static final int VIDEO_SHOW_TYPE_LAND_VIDEO = 33;//横版视频
    public static final int VIDEO_SHOW_TYPE_THEME_VIDEO = 34;//专题视频
    public static final int VIDEO_SHOW_TYPE_EDUCATION_SEARCH = 35;//教育搜索
    public static final int VIDEO_SHOW_TYPE_EDUCATION_LAND_TWO = 36;//教育二图
    public static final int VIDEO_SHOW_TYPE_EDUCATION_SLIDERBANNER = 37;//教育轮播
    public static final int VIDEO_SHOW_TYPE_EDUCATION_COURSE_AND_PRICE = 38;//教育课程介绍及报名价格
    public static final int VIDEO_SHOW_TYPE_EDUCATION_COURSE_LECTURER = 39;//教育课程讲师
    public static final int VIDEO_SHOW_TYPE_EDUCATION_COURSE_MY = 40;//教育我的课程
    public static final int VIDEO_SHOW_TYPE_EDUCATION_COURSE_RECOMMEND = 41;//教育课程推荐
    public static final int VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_SLIDERBANNER = 42;//教育我的学习轮播
    public static final int VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_CLASSIFY = 43;//教育我的学习分类
    public static final int VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_COURSElIST_PROGRESS = 44;//教育我的学习-课程列表-学习进度
    public static final int VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_COURSE_PROGRESS = 45;//教育我的学习-课程详情-学习进度

    /**
     * No cardStyle maps to these two codes, so a card carries them only after setVideoCardType.
     */
    public static final int FILTER_TAG_LIST = 251;
    public static final int SINGLE_VIDEO = 252; //单独的视频卡片

    /**
     * Explicit display code. The default 0 means unset, and any value at or below 0 makes
     * getVideoCardType fall back to cardStyle.
     */
    private int videoCardType;

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    /**
     * Returns the explicit code when it is positive. Otherwise the first branch whose string
     * equals cardStyle decides, so if a Constants value ever equals a literal tested further down,
     * the earlier branch wins. Examples: videoCardType 252 returns 252 whatever the style;
     * videoCardType 0 with cardStyle "1" returns 3; a null cardStyle also returns 3, because every
     * equals call here gets null and yields false.
     */
    public int getVideoCardType() {
        if (videoCardType > 0) {
            return videoCardType;
        } else if ("1".equals(cardStyle)) {//默认卡片样式
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO;
        } else if (Constants.PortCardStyle.CART_2.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_CENTER_POSTER;
        } else if (Constants.PortCardStyle.CART_3.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_CLASSIFY_SQUARE_VIDEO;
        } else if (Constants.PortCardStyle.CART_4.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_THREE_VIDEO;
        } else if (Constants.PortCardStyle.CART_5.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SIX_SQUARE_VIDEO;
        } else if (Constants.PortCardStyle.CART_6.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_LAND_LIVE;
        } else if (Constants.PortCardStyle.CART_7.equals(cardStyle) || Constants.PortCardStyle.CART_15.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SLIDER_VIDEO;
        } else if (Constants.PortCardStyle.CART_8.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SIX_VIDEO;
        } else if (Constants.PortCardStyle.CART_9.equals(cardStyle) || Constants.PortCardStyle.CART_16.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_HIGH_MARK;
        } else if (Constants.PortCardStyle.CART_10.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO;
        } else if (Constants.PortCardStyle.CART_11.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SIX_VIDEO;
        } else if (Constants.PortCardStyle.CART_12.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SIX_LAND_VIDEO;
        } else if (Constants.PortCardStyle.CART_13.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO;
        } else if (Constants.PortCardStyle.CART_14.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SIX_VIDEO;
        } else if (Constants.PortCardStyle.CART_17.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO_360;
        } else if (Constants.PortCardStyle.CART_18.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_COLUMN_EDUCATION_SLIDER;
        } else if (Constants.PortCardStyle.CART_19.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO;
        } else if (Constants.PortCardStyle.CART_20.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_COLUMN_EDUCATION_CENTER_POSTER;
        } else if (Constants.PortCardStyle.CART_25.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_LAND_VIDEO;
        } else if (Constants.PortCardStyle.CART_26.equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_THEME_VIDEO;
        } else if ("23".equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_RANKING_VIDEO;
        } else if ("24".equals(cardStyle)) {
            return BaseItem.VIDEO_SHOW_TYPE_SEE_BACK_VIDEO;
        } else if ("300".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_LAND_TWO;
        } else if ("310".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_SLIDERBANNER;
        } else if ("320".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_COURSE_AND_PRICE;
        } else if ("330".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_COURSE_LECTURER;
        } else if ("340".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_COURSE_MY;
        } else if ("350".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_COURSE_RECOMMEND;
        } else if ("360".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_SEARCH;
        } else if ("400".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_SLIDERBANNER;
        } else if ("410".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_CLASSIFY;
        } else if ("420".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_COURSElIST_PROGRESS;
        } else if ("430".equals(cardStyle)) {
            return VIDEO_SHOW_TYPE_EDUCATION_MYSTUDY_COURSE_PROGRESS;
        } else {
            return BaseItem.VIDEO_SHOW_TYPE_FOUR_VIDEO;
        }
    }

    /**
     * Setting 0 or a negative value hands control back to the cardStyle mapping.
     */
    public void setVideoCardType(int videoCardType) {
        this.videoCardType = videoCardType;
    }
}
