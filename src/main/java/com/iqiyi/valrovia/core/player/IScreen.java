/*
 * Declares what a screen player must support on top of IPlayer. That covers channel switching,
 * video and episode playback, selecting and paging through shown items, search and person results,
 * notifications, screenshots and life-info display. It also defines integer codes for life-info
 * types, traffic-limit states and resolutions.
 */
package com.iqiyi.valrovia.core.player;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public interface IScreen extends IPlayer {

    /**
     * Life-info type codes run from 1 to 5 with no gaps.
     */
    int LIFE_INFO_TYPE_WEATHER = 1;//天气
    int LIFE_INFO_TYPE_TRAFFIC_LIMIT = 2;//交通限行
    int LIFE_INFO_TYPE_STOCK = 3;//股票
    int LIFE_INFO_TYPE_STAR = 4;//明星
    int LIFE_INFO_TYPE_VIDEO = 5;//视频资讯


    // 该城市有限行尾号
    int TRAFFIC_LIMIT_YES = 1;
    // 该城市没有限行信息
    int TRAFFIC_LIMIT_NO = 0;
    /**
     * Codes 2 and -1 carry no description here; code reading these states must compare against the
     * constants rather than assume 0 and 1 are the only values.
     */
    int TRAFFIC_LIMIT_SUFFIX = 2;
    int TRAFFIC_LIMIT_NO_DATA = -1;

    /**
     * Resolution codes use each value from 1 to 6 once, with RESOLUTION_4K at 6 declared last.
     */
    int RESOLUTION_1080P = 5;
    int RESOLUTION_720P = 4;
    int RESOLUTION_HD = 3;
    int RESOLUTION_SMOOTH = 2;
    int RESOLUTION_SPEED = 1;
    int RESOLUTION_4K = 6;

    void setResolution(boolean isLiveVideo, int resolution);

    boolean isOn();

    void playChannel(int channel);

    void previousChannel();

    void nextChannel();

    TVPlayingInfo getPlayingTVInfo();

    /**
     * 获取当前显示的列表
     */
    HashMap<String, String> getShowingList();

    void seekToPlot(String name, long dbId, String year, String episode);

    void playVideo(final ItemDetail itemDetail, String albumId,String source, String site, List<String> persons);

    boolean selectItem2D(int row, int col);

    boolean selectItem(int index);

    /**
     * 选中详情页剧集列表中的剧集
     * @param id
     * @return
     */
    boolean selectItemById(String id);

    boolean navigateBackforward(int keyCode);

    byte[] getLastScreenshot(long[] receiveTime);

    void skipEd();

    void skipOp();

    void playEpisode(int index);

    /**
     * 显示语音搜索搜索结果
     */

    void showSearchResult(ItemList search, int pageNo,int pageSize, String query);
    void showPersonResult(PersonDetail person, ItemList works, int pageNo,int pageSize);

    void onlyWatchHim(String aleId, List<String> videoIds, boolean addMode, String star);

    void saveOnlyWatchHimList(String tvId, String personId,String name, long[] startTimes, long[] endTimes);

    /**
     * 用于翻页
     * @param forward true 向前翻，false向后翻
     */
    void switchPage(boolean forward, int currentPageNo);

    void showChannelCard(String bizId, String json, String bizType);

    void showNotification(String msg);

    /**
     * 跳转到该页面，vip，续费，开会员等
     */
    void showPage(String url);

    void showImageRecognitionResult(Bitmap bmp, List<ImageRecogResult> recognizeResults);

    //获取生活信息,例如"语音查询深圳天气"
    void onLifeInfo(String appType, int infoId, JSONObject info);
}
