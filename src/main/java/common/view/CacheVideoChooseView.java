/*
 * Inflates the cache-video chooser layout without attaching it, then has ButterKnife bind its
 * inner list container. It is a plain holder, not a View: callers add the returned root to a
 * parent and fill the container.
 */
package common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.landerel.androidphone.R;

/**
 *  描述：选择缓存的视频的视图
 */
public class CacheVideoChooseView {

    @BindView(R.id.llCacheChooseLayout)
    LinearLayout llCacheChooseLayout;

    private RelativeLayout rlCacheChooseMainLayout;

    public CacheVideoChooseView(Context context, ViewGroup parentViewGroup) {
        // attachToRoot is false, so the parent is used only for layout parameters and the caller
        // must add the root itself.
        rlCacheChooseMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cache_video_choose_view, parentViewGroup, false);
        ButterKnife.bind(this, rlCacheChooseMainLayout);
    }

    public RelativeLayout getRlCacheChooseMainLayout() {
        return rlCacheChooseMainLayout;
    }

    /**
     * Returns the inner LinearLayout where callers place choice items.
     */
    public ViewGroup getContainerView() {
        return llCacheChooseLayout;
    }
}
