/*
 * Replacement for one creative of a pre-roll ad: its kind and slot, the app it promotes, the
 * member texts that go with it, where the link leads, its button, its style, and whether its sound
 * plays.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class PreAD {
    private int adType;
    private int slotType;
    private String appQipuId;
    private String packageName;
    private String tips;
    private String appleId;
    private String appName;
    private String appIcon;
    private String vipTitle;
    private String vipShortTitle;
    private boolean needPusjToMobile;
    private String pushTitle;
    private String pushImageUrl;
    private String pushTipPosition;
    private String jUrl;
    private String gUrl;
    private String cUrl;
    private String bUrl;
    private String buttonTitle;
    private int interactiveStyle;
    private String playSource;
    private boolean enableSound;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setAppQipuId(String appQipuId) {
        this.appQipuId = appQipuId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getVipShortTitle() {
        return vipShortTitle;
    }

    public void setVipShortTitle(String vipShortTitle) {
        this.vipShortTitle = vipShortTitle;
    }

    public void setNeedPusjToMobile(boolean needPusjToMobile) {
        this.needPusjToMobile = needPusjToMobile;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushImageUrl(String pushImageUrl) {
        this.pushImageUrl = pushImageUrl;
    }

    public void setPushTipPosition(String pushTipPosition) {
        this.pushTipPosition = pushTipPosition;
    }

    public void setjUrl(String jUrl) {
        this.jUrl = jUrl;
    }

    public void setgUrl(String gUrl) {
        this.gUrl = gUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public void setbUrl(String bUrl) {
        this.bUrl = bUrl;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public int getInteractiveStyle() {
        return interactiveStyle;
    }

    public void setInteractiveStyle(int interactiveStyle) {
        this.interactiveStyle = interactiveStyle;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public boolean isEnableSound() {
        return enableSound;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }
}
