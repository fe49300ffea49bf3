/*
 * Generic record of one ad, carrying a creative payload of type T alongside timing, click-through,
 * delivery and slot data. Fields are set one by one through plain setters and read back unchanged.
 * Nothing ties related fields together, so the int clickThroughType and the enum adClickType can
 * disagree. Ads order by startTime alone through compareTo, and toString prints 15 of the 20
 * instance fields. The static ints are category codes and a default slot id drawn from one hex
 * run.
 */
package org.velreren.android.corejar.model.cupid;

import com.norvabex.cupid.constant.CupidClickThroughType;

public class CupidAD<T> implements Comparable<CupidAD<T>> {
    /**
     * Category codes run from 0x1001 to 0x100B, then PAGE_FOCUS_AD takes 0x100D; 0x100C between
     * them belongs to PLAYER_TAB_CUPID_AD_DEFAULT_SLOT_ID, so a new code added to this run should
     * not reuse it.
     */
    public static final int PLAYER_TAB_CATEGORY_CUPID_AD = 0x1001;
    public static final int PLAYER_TAB_CATEGORY_MOVIE_TICKETS = 0x1002; //   电影票 Tab
    public static final int PLAYER_TAB_CATEGORY_READ = 0x1003; //   阅读 Tab
    public static final int PLAYER_TAB_CATEGORY_IS_HOW = 0x1004;
    public static final int PLAYER_TAB_CATEGORY_BANNER_AD = 0x1005; //   banner 广告
    public static final int PLAYER_TAB_CATEGORY_RENDER_AD = 0x1006; //   渲染广告

    /**
     * The separator before AD in this name is a full-width underscore, not ASCII '_', so every
     * reference must use that exact character.
     */
    public static final int PLAYER_CATEGORY_PRE_OR_MID＿AD = 0x1007; //   播放器广告，【前贴片或中插广告】
    public static final int PLAYER_CATEGORY_PAUSE_AD = 0x1008; //   播放器广告，【暂停广告】
    public static final int PLAYER_CATEGORY_CORNER_AD = 0x1009; //   播放器广告，【角标广告】
    public static final int PLAYER_CATEGORY_VIEW_POINT_AD = 0x100A; //   播放器广告，【观点广告】
    public static final int PLAYER_CATEGORY_COMMON_OVERLAY_AD = 0x100B; //   播放器广告，【通用浮层广告】
    public static final int PAGE_FOCUS_AD = 0x100D; //   焦点页广告

    public static final int PLAYER_TAB_CUPID_AD = 0x1000; // Cupid广告SDK的统一分类
    public static final int PLAYER_TAB_CUPID_AD_DEFAULT_SLOT_ID = 0x100C; // 默认的广告slotId

    private int adCategory;
    private int clickThroughType;
    private String clickThroughUrl;
    /**
     * Its type is fixed by the class's type parameter, and compareTo accepts only ads with the
     * same T.
     */
    private T creativeObject;
    private int deliverType;
    private String dspLogo;
    private int dspType;
    private int skippableTime;
    private int startTime;
    private String tunnel;
    private boolean needHideOtherAds;
    private int adId;
    private QR qr;
    private int duration;
    private int templateType;
    /**
     * Set independently of the int clickThroughType; no code here converts between the two, so
     * callers must keep them consistent.
     */
    private CupidClickThroughType adClickType;

    private int type;
    private int slotId;

    private String appQipuId;
    /**
     * key is used by neither compareTo nor toString; it is only stored and returned.
     */
    private long key;

    @Override
    public String toString() {
        // adCategory, type, slotId, appQipuId and key are left out. String fields are wrapped in
        // single quotes, so a null URL shows as 'null', and qr and creativeObject print through
        // their own toString or as null.
        return "CupidAD{" +
                "templateType=" + templateType +
                ", startTime=" + startTime +
                ", adId=" + adId +
                ", duration=" + duration +
                ", clickThroughType=" + clickThroughType +
                ", clickThroughUrl='" + clickThroughUrl + '\'' +
                ", skippableTime=" + skippableTime +
                ", dspType=" + dspType +
                ", dspLogo='" + dspLogo + '\'' +
                ", needHideOtherAds=" + needHideOtherAds +
                ", tunnel='" + tunnel + '\'' +
                ", deliverType=" + deliverType +
                ", qr=" + qr +
                ", creativeObject=" + creativeObject +
                ", adClickType=" + adClickType +
                '}';
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getClickThroughType() {
        return clickThroughType;
    }

    public void setClickThroughType(int clickThroughType) {
        this.clickThroughType = clickThroughType;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public T getCreativeObject() {
        return creativeObject;
    }

    public void setCreativeObject(T creativeObject) {
        this.creativeObject = creativeObject;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public String getDspLogo() {
        return dspLogo;
    }

    public void setDspLogo(String dspLogo) {
        this.dspLogo = dspLogo;
    }

    public int getDspType() {
        return dspType;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNeedHideOtherAds() {
        return needHideOtherAds;
    }

    public void setNeedHideOtherAds(boolean needHideOtherAds) {
        this.needHideOtherAds = needHideOtherAds;
    }

    public QR getQr() {
        return qr;
    }

    public void setQr(QR qr) {
        this.qr = qr;
    }

    public int getSkippableTime() {
        return skippableTime;
    }

    public void setSkippableTime(int skippableTime) {
        this.skippableTime = skippableTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getTunnel() {
        return tunnel;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public CupidClickThroughType getAdClickType() {
        return adClickType;
    }

    public void setAdClickType(CupidClickThroughType adClickType) {
        this.adClickType = adClickType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdCategory() {
        return adCategory;
    }

    public void setAdCategory(int adCategory) {
        this.adCategory = adCategory;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getAppQipuId() {
        return appQipuId;
    }

    public void setAppQipuId(String appQipuId) {
        this.appQipuId = appQipuId;
    }

    @Override
    public int compareTo(CupidAD<T> another) {
        // Orders by startTime only, ascending: ads starting at 30 and 10 compare as 1, so a sort
        // puts the one at 10 first. Two distinct ads with the same startTime compare as 0, so a
        // TreeSet or TreeMap keyed on them keeps only one; a null argument throws
        // NullPointerException.
        return compare(getStartTime(), another.getStartTime());
    }

    private int compare(int x, int y) {
        // An explicit comparison instead of x - y, which can overflow: with x = Integer.MIN_VALUE
        // and y = 1 the subtraction wraps to a positive number and would reverse the order, while
        // this returns -1.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }
}
