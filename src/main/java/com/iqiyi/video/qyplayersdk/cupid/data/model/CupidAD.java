/*
 * Models one ad item for playback: timing, ids, click behaviour, a template-specific creative
 * payload of type T, and the placement's category and slot. equals and hashCode cover the same
 * fields, every one except acceleratable, so equal ads always share a hash. compareTo looks only
 * at startTime, so sorting puts ads in start order but returns 0 for different ads that start
 * together.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import com.norvabex.cupid.constant.CupidClickThroughType;

/**
 * 广告信息
 */
public class CupidAD<T> implements Comparable<CupidAD<T>> {
    private int templateType;//模版枚举类型
    /**
     * startTime and skippableTime are in seconds while duration is in milliseconds, so an ad
     * starting at 30 s and lasting 15 s holds startTime 30 and duration 15000.
     */
    private int startTime;//广告开始的位置,单位s
    private int adId;//adid
    private int duration;//广告时长, 单位ms
    private int clickThroughType;//点击行为类型
    private String clickThroughUrl;//跳转地址
    /**
     * 不同的template_type对应不同的creativeObject
     */
    private T creativeObject;
    private int skippableTime;//广告可跳过时间点, 单位s
    private int dspType;//广告主类型
    private String dspLogo;

    /**
     * Prints every field except type, adCategory, slotId, appQipuId, acceleratable and key. A null
     * qr or creativeObject prints as null, and a non-null one prints through its own toString.
     */
    @Override
    public String toString() {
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

    private boolean needHideOtherAds;//true:表示需要把非当前广告隐藏掉
    private String tunnel;//广告渠道
    /**
     * 广告使用的投放策略
     */
    private int deliverType;
    /**
     * 二维码收集UI字段
     */
    private QR qr;
    /**
     * 点击后的事件
     */
    private CupidClickThroughType adClickType;
    private int type;//广告类型
    private int adCategory;//广告数据来源类型,CupidConstants.PLAYER_TAB_CATEGORY...
    private int slotId;//对应的槽位id

    private String appQipuId;//应用QIPUID标识
    /**
     * Left out of equals, hashCode and toString, so two ads that differ only in this flag are
     * equal and print the same.
     */
    private boolean acceleratable;//是否可加速

    /**
     * 唯一 key
     */
    private long key;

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

    public boolean isAcceleratable() {
        return acceleratable;
    }

    public void setAcceleratable(boolean acceleratable) {
        this.acceleratable = acceleratable;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
     * CupidAD. The cast is to CupidAD<?> because T is erased at run time, and payloads are
     * compared with creativeObject's own equals, which is identity unless that type overrides it.
     * adClickType is compared by reference with !=. The string and qr checks are null-safe: two
     * nulls match, but null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CupidAD<?> cupidAD = (CupidAD<?>) o;

        if (templateType != cupidAD.templateType) return false;
        if (startTime != cupidAD.startTime) return false;
        if (adId != cupidAD.adId) return false;
        if (duration != cupidAD.duration) return false;
        if (clickThroughType != cupidAD.clickThroughType) return false;
        if (clickThroughUrl != null
                ? !clickThroughUrl.equals(cupidAD.clickThroughUrl)
                : cupidAD.clickThroughUrl != null) return false;
        if (skippableTime != cupidAD.skippableTime) return false;
        if (dspType != cupidAD.dspType) return false;
        if (dspLogo != null
                ? !dspLogo.equals(cupidAD.dspLogo)
                : cupidAD.dspLogo != null) return false;
        if (needHideOtherAds != cupidAD.needHideOtherAds) return false;
        if (tunnel != null
                ? !tunnel.equals(cupidAD.tunnel)
                : cupidAD.tunnel != null) return false;
        if (deliverType != cupidAD.deliverType) return false;
        if (appQipuId != null
                ? !appQipuId.equals(cupidAD.appQipuId)
                : cupidAD.appQipuId != null) return false;
        if (qr != null
                ? !qr.equals(cupidAD.qr)
                : cupidAD.qr != null) return false;
        if (creativeObject != null
                ? !creativeObject.equals(cupidAD.creativeObject)
                : cupidAD.creativeObject != null) return false;
        if (adClickType != cupidAD.adClickType) return false;
        if (type != cupidAD.type) return false;
        if (adCategory != cupidAD.adCategory) return false;
        if (slotId != cupidAD.slotId) return false;
        return key == cupidAD.key;
    }

    /**
     * Folds the same fields equals checks with the 31 multiplier; a null reference counts as 0, a
     * boolean as 1 or 0, and int overflow simply wraps. The long key is reduced to int by XOR of
     * its high and low 32 bits, e.g. key 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int result = templateType;
        result = 31 * result + startTime;
        result = 31 * result + adId;
        result = 31 * result + duration;
        result = 31 * result + clickThroughType;
        result = 31 * result + (clickThroughUrl != null ? clickThroughUrl.hashCode() : 0);
        result = 31 * result + skippableTime;
        result = 31 * result + dspType;
        result = 31 * result + (dspLogo != null ? dspLogo.hashCode() : 0);
        result = 31 * result + (needHideOtherAds ? 1 : 0);
        result = 31 * result + (tunnel != null ? tunnel.hashCode() : 0);
        result = 31 * result + deliverType;
        result = 31 * result + (appQipuId != null ? appQipuId.hashCode() : 0);
        result = 31 * result + (qr != null ? qr.hashCode() : 0);
        result = 31 * result + (creativeObject != null ? creativeObject.hashCode() : 0);
        result = 31 * result + (adClickType != null ? adClickType.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + adCategory;
        result = 31 * result + slotId;
        result = 31 * result + (int) (key ^ (key >>> 32));
        return result;
    }

    /**
     * Ascending by startTime alone, e.g. ads starting at 30, 5 and 30 sort as 5, 30, 30. The tied
     * pair stays in input order under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(CupidAD<T> another) {
        return compare(this.getStartTime(), another.getStartTime());
    }

    /**
     * Uses comparisons instead of lhs - rhs, which would overflow. For lhs Integer.MIN_VALUE and
     * rhs 1 the difference wraps to Integer.MAX_VALUE, a positive result, while this returns -1.
     */
    private int compare(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
    }

    public long getKey() {
        return key;
    }

    /**
     * key is part of equals and hashCode, so changing it on an ad already held in a HashSet, or
     * used as a HashMap key, leaves the entry under its old hash, where lookups with the new value
     * miss it.
     */
    public void setKey(long key) {
        this.key = key;
    }
}
