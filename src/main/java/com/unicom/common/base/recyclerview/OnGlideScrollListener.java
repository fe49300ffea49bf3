/*
 * Pauses Glide image requests while a RecyclerView is dragged or flinging, and resumes them once
 * it comes to rest. The scrolling flag records that a drag or fling happened, so an idle state
 * that follows no scroll resumes nothing. After clear is called, neither state change touches
 * Glide. Exceptions from Glide are caught and logged through CrashHandler instead of being thrown.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.unicom.common.utils.CrashHandler;

/**
 * @类描述 控制 recycleView 滑动时 glide图片加载
 */
public class OnGlideScrollListener  extends  RecyclerView.OnScrollListener {
    private final String tag= OnGlideScrollListener.class.getSimpleName();
    private Context context;
    private boolean scrolling;

    public OnGlideScrollListener(final Context context) {
        this.context=context;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            // 当不滚动时
            case RecyclerView.SCROLL_STATE_IDLE:
                // 当屏幕停止滚动，加载图片
                if (scrolling&&context!=null&&!cleared){
                    try{
                        // Requests resume only when Glide reports them paused for the context
                        // given at construction.
                        if(Glide.with(context).isPaused()) {
                            Glide.with(context).resumeRequests();
                        }
                    }catch (Exception e){
                        CrashHandler.getInstance().saveCatchLog(tag,e);
                    }
                }
                // Reset on every idle state, even when the resume was skipped.
                scrolling=false;
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING: // 手指滑动时
            case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滑动时
                scrolling=true;
                // 当屏幕滚动且用户使用的触碰或手指还在屏幕上，停止加载图片
                if(context!=null&&!cleared){
                    try {
                        Glide.with(context).pauseRequests();
                    }catch (Exception e){
                        CrashHandler.getInstance().saveCatchLog(tag,e);
                    }
                }

                break;
        }
    }
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
    /**
     * Set by clear and never reset.
     */
    private boolean cleared=false;
    public void clear( ){
        cleared=true;
    }
}
