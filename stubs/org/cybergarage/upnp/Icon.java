/*
 * Replacement for the UPnP stack's device icon, as listed in a renderer's description.
 */
package org.cybergarage.upnp;

public class Icon {
    private String mimeType = "";
    private String depth = "";
    private int width;
    private int height;
    private String url = "";

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /**
     * The icon element of a device description.
     */
    public String toXml() {
        return "<icon><mimetype>" + mimeType + "</mimetype><width>" + width + "</width><height>" + height
                + "</height><depth>" + depth + "</depth><url>" + url + "</url></icon>";
    }
}
