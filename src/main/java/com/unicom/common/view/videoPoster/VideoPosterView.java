/*
 * Contract every poster view fulfills: poster bitmap or default poster, name, description, label
 * text, config and an image tag.
 */
package com.unicom.common.view.videoPoster;

import android.graphics.Bitmap;

public interface VideoPosterView {
    void setVideoPoster(Bitmap bitmap);

    void setVideoDefaultPoster();

    String getImageTag();

    void setVideoName(String videoName);

    void setVideoDes(String videoDes);

    void setVideoPosterConfig(VideoPosterConfig config);

    void setRightLabelTxt(String text);
}
