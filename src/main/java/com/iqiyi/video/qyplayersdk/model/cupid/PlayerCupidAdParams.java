/*
 * Passive holder for parameters sent with ad UI events: advertiser icon and name, click-through
 * type and target, content ids, event source, ad slot, and delivery details. It has no behaviour,
 * and every field is public. Fields keep Java defaults (null, false or 0) until a caller sets
 * them, so readers must expect unset values.
 */
package com.iqiyi.video.qyplayersdk.model.cupid;

import com.norvabex.cupid.constant.CupidClickThroughType;

public class PlayerCupidAdParams {
    /**
     * 广告主的icon
     */
    public String mAppIcon;

    /**
     * 广告主的名字
     */
    public String mAppName;

    /**
     * 是否显示半屏态的广告
     */
    public boolean mIsShowHalf;

    /**
     * click through type: 显示方式（全屏、拨打电话、下载、无素材，网页播放，小程序，深度，deeplink）
     */
    public CupidClickThroughType mCupidClickThroughType;

    /**
     * 点击入口
     */
    public String mCupidClickThroughUrl;

    /**
     * gama 使用的参数
     */
    public String mGamaCenterAdType;

    public String mQiXiuAdType;

    public String mQipuId;

    public String mVideoAlbumId;
    public String mVideoTvId;

    /**
     * 事件来源，例如可能是半屏、悬浮窗等
     */
    public String mPlaySource;

    /**
     * 视频广告传递广告类型
     * 1代表pre-roll广告
     * 2代表mid-roll广告
     * 3代表画中画广告位
     */
    public int mCupidType;

    /**
     * 视频广告传递广告位ID
     */
    public int mAdId;

    /**
     * 点击广告传递服务器投放方式
     * 1代表tunnel.
     * 0代表非tunnel投放.
     */
    public int mDeliverType;

    /**
     * 点击广告传递服务器反馈消息
     */
    public String mCupidTunnel;
}
