// Replacement for the base library's org.velreren.basecore.widget.commonwebview.WebViewShareItem
// (the library is not available): what the share button of a web page shares: title, description,
// picture, link, the platform to share to and the kind of share.
package org.velreren.basecore.widget.commonwebview;

public class WebViewShareItem {

    private String title;
    private String desc;
    private String imgUrl;
    private String link;
    private String platform;
    private int shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
