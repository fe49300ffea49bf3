package common.interfaces;

import org.json.JSONObject;

/**
 * 搜索 回调方法
 */
public interface ISearchResultOnClick {
    /**点击搜索结果,以查找详情 **/
    void resultOnJumpClick(int position, String CPlistRcmInfo,String tvid, int searchResultId,String albumId, JSONObject resultJSON);

    /**点击播放按钮**/
    void playPushBtnClick(int position, boolean isVip, String CPlistRcmInfo, String tvid, int hasJumpToVipWeb, String albumId,JSONObject resultJSON);
}
