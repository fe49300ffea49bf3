// Stand-in for the social share SDK's web page card (link, title, description, thumbnail); no
// share leaves the app here, so nothing is read from it.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
