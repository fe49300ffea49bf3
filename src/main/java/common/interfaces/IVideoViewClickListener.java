package common.interfaces;

import android.view.View;

/**
 * Description: onClick() listener
 */
public interface IVideoViewClickListener {
    /***
     * video helper pre play
     */
    void onVideoPrepare();
    /**
     * 点击下一集
     */
    void nextEpisodeClick();

    /**
     * 点击选集项并推屏
     * @param position
     */
    void episodeOnclick(View view,int position);

    /**
     * 横屏视频页点击全屏按钮
     * @param isLandscape
     */
    void toLandscapeClick(boolean isLandscape);

    /**
     * 定位选集到当前播放的集数
     * @param videoTitle
     * @param videoId
     */
    void episodeLocate(String videoTitle, String videoId);

    /***
     * 横屏版点击隐藏右侧选集列表
     * @param v
     */
    void rightLayoutHideClick(View v);

}
