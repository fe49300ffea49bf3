/*
 * Factory for four IViewCard kinds; every one except the surface view also takes width, height and
 * an isFirst flag.
 */
package common.interfaces;

import android.content.Context;

public interface IViewFactory{
    IViewCard createVideoSurfaceView(Context context);
    IViewCard createVideoDetailTitleView(Context context,int width,int height,boolean isFirst);
    IViewCard createVideoEpisodeListView(Context context,int width,int height,boolean isFirst);
    IViewCard createVideoEpisodeGridView(Context context,int width,int height,boolean isFirst);
}
