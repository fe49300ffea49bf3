package common.interfaces;

import android.view.View;

import common.manager.NativeVideoDataManager;

import module.web.model.IqiyiAlbumInfo;

/**
 * Implementations also supply releaseData through IClosable, and T fixes what initData accepts.
 * requestDatas is overloaded to take either page and pageSize or a RequestBuilder.
 */
public interface IViewCard<T> extends IClosable {
    boolean isNeedPageAdapter();

    boolean isFirstNotify();
    /**
     * 获得需要的View
     *
     * @param type
     * @return
     */
    View createView(int type);

    /**
     * 获得当前类的View
     *
     * @return View
     */
    View getView();

    /**
     * 设置数据源
     *
     * @param t
     */
    void initData(T t);

    /**
     * 初始化View 显示内容等程序逻辑
     */
    void initView();

    /**
     * 请求数据
     *
     * @param page     第几页
     * @param pageSize 每页size
     */
    void requestDatas(int page, int pageSize);

    /**
     * 按请求参数请求数据
     * @param requestBuilder
     */
    void requestDatas(NativeVideoDataManager.RequestBuilder requestBuilder);

    /**
     * 选择选集时操作
     * @param channelId
     * @param info
     */
    void selectEpisode(int channelId, IqiyiAlbumInfo.IqiyiVideoInfo info);

    /**
     * 视图全部显示
     */
    void showSelf();

    /**
     * 定位到指定tvId所在的分页
     *
     * @param tvId  指定的tvid
     * @param title 当前播放集的标题
     */
    void locationEpisodeForTvid(String tvId , String title);

    /**
     * 通过选集到推屏
     */
    void pushingEpisode();

    /**
     * 返回当前播放集
     */
    int getCurEpisode();

    /**
     * 通过跳转到下一集
     */
    void nextEpisode();

    /**
     * Receives just a boolean, so any loaded data must come through the implementer's own fields.
     */
    void onCompleteData(boolean isRunning);
}
