/*
 * Declares four factory methods, each building a raw IViewCard from a Context; the episode list
 * and grid variants also take an index, a left drawable int and an isH5 flag.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.content.Context;

public interface IViewFactory {
    IViewCard createVideoSurfaceView( Context context);
    IViewCard createVideoEpisodeListView( Context context,int right_list_index, int left_drawable,
                                              boolean isH5);
    IViewCard createVideoEpisodeGridView( Context context,int right_grid_index, int left_drawable, boolean isH5);
    IViewCard createVideoDetailTitleView(Context context, int left_drawable);
}
