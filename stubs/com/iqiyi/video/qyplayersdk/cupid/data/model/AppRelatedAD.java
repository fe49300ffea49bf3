/*
 * Replacement for one creative of an app-promotion ad: the app's name, icon, picture, description,
 * package, version, kind and where to get it.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class AppRelatedAD {
    private String iconUrl;
    private String name;
    private String appImageUrl;
    private String description;
    private String packageName;
    private String version;
    private String qipuId;
    private String appType;
    private String md5;
    private String gameType;
    private String shortLink;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppImageUrl(String appImageUrl) {
        this.appImageUrl = appImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }
}
