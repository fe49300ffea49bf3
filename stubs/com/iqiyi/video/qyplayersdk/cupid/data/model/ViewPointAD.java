/*
 * Replacement for one creative of a shopping ad shown at a moment of the video: the goods
 * (pictures, description, prices, sales, brand, where from), where they are sold, its badges, and
 * what the view has done with it (favourite, pingbacks sent).
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class ViewPointAD {
    private String promotion;
    private String imgUrl;
    private String posterUrl;
    private String description;
    private String price;
    private String discountedPrice;
    private String volume;
    private String detailUrl;
    private String tunnel;
    private String goodsId;
    private String badge;
    private String brand;
    private int source;
    private String buttonTitle;
    private String needShoppingBadge;
    private boolean needAdBadge;
    private boolean hasFavor;
    private boolean hasSendLoadingPingback;
    private boolean hasSentStartPingback;

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getNeedShoppingBadge() {
        return needShoppingBadge;
    }

    public void setNeedShoppingBadge(String needShoppingBadge) {
        this.needShoppingBadge = needShoppingBadge;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public boolean isHasFavor() {
        return hasFavor;
    }

    public void setHasFavor(boolean hasFavor) {
        this.hasFavor = hasFavor;
    }

    public boolean isHasSendLoadingPingback() {
        return hasSendLoadingPingback;
    }

    public void setHasSendLoadingPingback(boolean hasSendLoadingPingback) {
        this.hasSendLoadingPingback = hasSendLoadingPingback;
    }

    public boolean isHasSentStartPingback() {
        return hasSentStartPingback;
    }

    public void setHasSentStartPingback(boolean hasSentStartPingback) {
        this.hasSentStartPingback = hasSentStartPingback;
    }
}
