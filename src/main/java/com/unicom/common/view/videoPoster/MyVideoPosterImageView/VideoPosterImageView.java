/*
 * Contract for poster views that can switch back to a default placeholder image.
 */
package com.unicom.common.view.videoPoster.MyVideoPosterImageView;

public interface VideoPosterImageView {
    void drawDefaultPoster();
}
