/*
 * A singleton that turns a script/live configuration into home-screen data. It rebuilds the
 * channel title list, fetches one data set per configured section, stores each in preferences, and
 * then notifies a registered listener. Work starts either from requestLocalIndexData, which uses
 * the configuration cached in preferences, or from requestIndexInfo, which ConfigJsonInfoManager
 * calls after a successful refresh. Titles and stored sections share keys: "recommend" heads the
 * title list and is also the key for focus data, and each other title is the key for its channel's
 * data.
 */
package com.telledex.tvguophoneapp.manager;

import com.google.gson.Gson;
import com.telledex.tvguophoneapp.interfaces.NotifyDataInterface;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.model.JsLiveItemInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ConfigJsonMainManager {

    /**
     * volatile makes the fully built instance visible to other threads after the double-checked
     * lock.
     */
    private static volatile ConfigJsonMainManager instance;
    /**
     * Null until set; then requestIndexInfo still stores data but notifies no one.
     */
    public NotifyDataInterface notifyDataListener;
    /**
     * Cleared and refilled on each requestIndexInfo, and mirrored into preferences under
     * "channelTitles".
     */
    private ArrayList<String> channelTitles = new ArrayList<>();
    private JsLiveDataInfo indexSettingInfo;

    public static ConfigJsonMainManager getmInstance() {
        if (instance == null) {
            synchronized (ConfigJsonMainManager.class) {
                if (instance == null) {
                    instance = new ConfigJsonMainManager();
                }
            }
        }
        return instance;
    }

    public void setNotifyDataListener(NotifyDataInterface notifyDataListener) {
        this.notifyDataListener = notifyDataListener;
    }

    /**
     * 加载本地配置
     */
    public void requestLocalIndexData() {
        JsLiveDataInfo localJsLiveData = PreferenceUtil.getmInstance().getJsLiveDataInfo();
        if (localJsLiveData != null && localJsLiveData.data != null && localJsLiveData.data.size() > 0 && localJsLiveData.data.get(0) != null) {
            requestIndexInfo(localJsLiveData);
        } else {
            // The fallback constructor loads the asset or cached copy, saves titles and the
            // bundled focus data, and refreshes the cache. It does not call requestIndexInfo, so
            // the listener is not notified on this path.
            new ConfigJsonInfoManager(ConfigJsonInfoManager.JS_JSON_TYPE);
        }
    }

    /**
     * 接收到配置信息
     */
    public void requestIndexInfo(JsLiveDataInfo indexSettingInfo) {
        // indexSettingInfo must hold at least one data entry, since both assemble steps read index
        // 0 without a check.
        this.indexSettingInfo = indexSettingInfo;
        assembleTitles();
        assembleIndexInfos();
        if (notifyDataListener != null) {
            // Reached only after every section request has returned in order, so the listener sees
            // all stored sections at once.
            notifyDataListener.notifyDataChanged(2);
            LogUtil.e("indexdebug", "44444444444444444  " + channelTitles.size());
        }
    }

    /**
     * 加载保存频道名字
     */
    public void assembleTitles() {
        channelTitles.clear();
        // Same title-building rule as ConfigJsonInfoManager.assemblyChannelTitles, but the list is
        // also kept in the field.
        List<JsLiveItemInfo.HotDataAttribute> hot = indexSettingInfo.data.get(0).hot;
        if (hot != null && hot.size() > 0) {
            for (JsLiveItemInfo.HotDataAttribute hotDataAttribute : hot) {
                if ("channel".equals(hotDataAttribute.id)) {
                    if (hotDataAttribute != null) {
                        List<JsLiveItemInfo.HotChannelAttribute> channelAttributes = hotDataAttribute.channel;
                        if (channelAttributes != null && channelAttributes.size() > 0) {
                            //为频道创建的虚拟个人频道
                            channelTitles.add("recommend");
                            for (JsLiveItemInfo.HotChannelAttribute hotChannelAttribute : channelAttributes) {
                                channelTitles.add(hotChannelAttribute.channel_name);
                            }
                        }
                    }
                }
            }
        }
        PreferenceUtil.getmInstance().saveListItems(channelTitles, "channelTitles");
    }

    private void assembleIndexInfos() {
        List<JsLiveItemInfo.HotDataAttribute> hot = indexSettingInfo.data.get(0).hot;
        if (hot != null && hot.size() > 0) {
            for (JsLiveItemInfo.HotDataAttribute hotDataAttribute : hot) {
                // Each hot section is handled by its id: "focus" fetches one billboard, "channel"
                // fetches one data set per channel, and other ids are skipped.
                if ("focus".equals(hotDataAttribute.id)) {
                    requestFocusInfo(hotDataAttribute.show, hotDataAttribute.row + "", hotDataAttribute.layout);
                } else if ("channel".equals(hotDataAttribute.id)) {
                    if (hotDataAttribute != null) {
                        List<JsLiveItemInfo.HotChannelAttribute> channelAttributes = hotDataAttribute.channel;
                        if (channelAttributes != null && channelAttributes.size() > 0) {
                            for (JsLiveItemInfo.HotChannelAttribute hotChannelAttribute : channelAttributes) {
                                // The channel with this fixed name is fetched as album data by
                                // search key. All other channels are fetched as billboards by hot
                                // key, and both kinds are saved under the channel name.
                                if ("\u5c11\u513f".equals(hotChannelAttribute.channel_name)) {
                                    requestKindData(hotChannelAttribute);
                                } else {
                                    requestRecommendData(hotChannelAttribute.channel_name, hotChannelAttribute.channel_hot_key, hotChannelAttribute.channel_show, hotChannelAttribute.channel_row, hotChannelAttribute.channel_layout);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exceptions are caught here, so a failed focus fetch still lets the channel sections be
     * fetched and the listener be notified.
     */
    private void requestFocusInfo(int show, String row, String layout) {
        try {
            Response<ResponseBody> response = ApiServiceManager.getmInstance().getIndexFocusInfo();
            if (response != null && response.isSuccessful() && response.body() != null) {
                String content = response.body().string();
                // Same bracket-stripping rule as the bundled focus asset: "[{...}]" is parsed as
                // the single object "{...}".
                int firstIndex = content.indexOf("[");
                int lastIndex = content.lastIndexOf("]");
                String dealContent = content.substring(firstIndex + 1, lastIndex);
                BillboardInfo billboardInfo = new Gson().fromJson(dealContent, BillboardInfo.class);
                List<BillboardInfo> billboardInfoList = billboardInfo.billboard_list;
                if (billboardInfoList != null && billboardInfoList.size() > 0) {
                    billboardInfo.setConfigData(show, row, layout);
                    PreferenceUtil.getmInstance().saveIndexRecommend("recommend", billboardInfo);
                }
            }
            LogUtil.e("indexdebug", "11111111111111111111111111   ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestRecommendData(String key, String searchKey, int show, String row, String layout) {
        // Nothing here catches exceptions, so one thrown by this call leaves requestIndexInfo
        // before the listener is notified.
        Response<BillboardInfo> response = ApiServiceManager.getmInstance().getBillboardInfo(searchKey);
        if (response != null && response.isSuccessful() && response.body() != null) {
            BillboardInfo billboardInfo = response.body();
            List<BillboardInfo> billboardInfoList = billboardInfo.billboard_list;
            // Results with an empty billboard list are not saved, so any earlier data under the
            // same key stays in place.
            if (billboardInfoList != null && billboardInfoList.size() > 0) {
                billboardInfo.setConfigData(show, row, layout);
                PreferenceUtil.getmInstance().saveIndexRecommend(key, billboardInfo);
            }
            LogUtil.e("indexdebug", "2222222222222222222222   ");
        }
    }

    private void requestKindData(JsLiveItemInfo.HotChannelAttribute hotChannelAttribute) {
        // The fixed arguments 9 and 1 are passed as they stand. The result is saved only if its
        // document list is non-empty.
        Response<AlbumInfo> response = ApiServiceManager.getmInstance().getAlbumForKey(hotChannelAttribute.channel_search_key, 9, 1);
        if (response != null && response.isSuccessful() && response.body() != null) {
            AlbumInfo albumInfo = response.body();
            List<AlbumInfo.AlbumDocInfo> albumDocInfoList = albumInfo.docinfos;
            if (albumDocInfoList != null && albumDocInfoList.size() > 0) {
                albumInfo.setConfigData(hotChannelAttribute.channel_show, hotChannelAttribute.channel_row, hotChannelAttribute.channel_layout);
                PreferenceUtil.getmInstance().saveIndexRecommend(hotChannelAttribute.channel_name, albumInfo);
            }
            LogUtil.e("indexdebug", "33333333333333333333333   ");
        }
    }
}
