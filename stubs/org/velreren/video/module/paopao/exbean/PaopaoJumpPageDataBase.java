/*
 * Replacement for the community (paopao) module's page jump data: the album and video, and extras.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Bundle;

public class PaopaoJumpPageDataBase {
    private String albumId;
    private String tvId;
    private final Bundle extraData = new Bundle();

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public Bundle getExtraData() {
        return extraData;
    }
}
