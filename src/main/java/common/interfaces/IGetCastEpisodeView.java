/*
 * Single accessor returning the ViewGroup that holds the episode view.
 */
package common.interfaces;

import android.view.ViewGroup;

public interface IGetCastEpisodeView {
    ViewGroup getEpisodeView();
}
