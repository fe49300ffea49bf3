/*
 * Wraps the BaseBean status and message around one MediaInfo held as v6Media.
 */
package com.unicom.common.model.network;

public class MediaInfoData extends BaseBean {

    private MediaInfo v6Media;

    public MediaInfo getV6Media() {
        return v6Media;
    }

    public void setV6Media(MediaInfo v6Media) {
        this.v6Media = v6Media;
    }
}
