/*
 * Declares six UI callbacks for a video view; two pass a View, and the others pass a position with
 * it, an orientation flag, a tv id or nothing.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.view.View;

public interface IVideoViewClickListener {
    void rightLayoutHideClick( View rightLayout);

    void nextEpisodeClick();

    void episodeOnclick( View view, int position);

    void toLandscapeClick(boolean isLandscape);

    void episodeLocate(String tvId);

    void onVideoPrepare();
}
