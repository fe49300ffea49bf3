/*
 * Singleton IViewFactory that builds the video detail cards. It passes the context and default
 * episode, plus the colour type and request flag for the list and grid cards, straight to each
 * card's constructor. createVideoSurfaceView returns null, so callers must handle a null card.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;

import com.telledex.tvguophoneapp.interfaces.IViewCard;
import com.telledex.tvguophoneapp.interfaces.IViewFactory;
import com.telledex.tvguophoneapp.netcard.VideoDetailTitleCard;
import com.telledex.tvguophoneapp.netcard.VideoEpisodeGridCard;
import com.telledex.tvguophoneapp.netcard.VideoEpisodeListCard;

public class ViewFactory implements IViewFactory {

    private static ViewFactory mInstance = null;
    
    private ViewFactory() {
    }
    
    /**
     * Checks once outside the class lock and again inside it. Only the first calls wait on the
     * lock, and the inner check stops two threads that both saw null from creating two instances.
     */
    public static ViewFactory getmInstance() {
        if(mInstance == null){
            synchronized (ViewFactory.class) {
                if (mInstance == null) {
                    mInstance = new ViewFactory();
                }
            }
            
        }
        return mInstance;
    }

    
    @Override
    public IViewCard createVideoDetailTitleView(Context mContext, int defaultEp) {
        VideoDetailTitleCard view = new VideoDetailTitleCard<>(mContext, defaultEp);
        return view;
    }

    @Override
    public IViewCard createVideoEpisodeListView(Context mContext,
            int colorType, int defaultEp,boolean isRequest) {
        VideoEpisodeListCard view = new VideoEpisodeListCard<>(mContext, colorType, defaultEp,isRequest);
        return view;
    }

    @Override
    public IViewCard createVideoEpisodeGridView(Context mContext,
            int colorType, int defaultEp,boolean isRequest) {
        VideoEpisodeGridCard view = new VideoEpisodeGridCard<>(mContext, colorType, defaultEp,isRequest);
        return view;
    }

    @Override
    public IViewCard createVideoSurfaceView(Context mContext) {
        // Always returns null; no surface card is built here.
        return null;
    }

}
