/*
 * Turns stored per-site script payloads into text and starts downloads for missing ones, all
 * through the instance from getInstance. decodeJs reads the URL saved in PreferenceUtil for a
 * keyword and type, then the payload saved under that URL and type. It Base64-decodes that
 * payload, passes the bytes to Protect.getQddc with the application instance and caches the
 * resulting string. With no payload it calls downloadJsForKeyword, which takes the keyword's
 * script URLs from ConfigJsManager, saves each one in PreferenceUtil and starts one GetJSHttp per
 * type without waiting for it.
 */
package common.utils.tool;

import android.util.Base64;

import com.velreren.Protect;

import common.manager.ConfigJsManager;
import common.model.JsLiveDataInfo;
import common.model.JsLiveItemInfo;

import entry.MyApplicationLike;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Js读取工具类
 */
public class JsReader {

    private Map<String, Map<String, byte[]>> mCacheJsForKeywordMap = new HashMap<>();// 下载的js数据

    /**
     * Written only by decodeJs on success and never read by it, so each call decodes again. Keys
     * join keyword and type with no separator: "abc" and "ui" give "abcui".
     */
    private Map<String, String> mDecodedJsMap = new HashMap<>();// 解码的Js数据，key:  keyword + type

    private static JsReader jsReader = null;

    // 获取本实例
    public static JsReader getInstance() {
        if (null == jsReader) {
            jsReader = new JsReader();
        }
        return jsReader;
    }

    // 解码js文件，本地没有时触发下载
    public String decodeJs(String keyword, String jsType) {
        String url = PreferenceUtil.getmInstance().getGifUrlBySiteJsType(keyword, jsType);
        String data = PreferenceUtil.getmInstance().getJsByUrlJsType(url, jsType);
        LogUtil.e("mytest35", "gifUrl: " + url + " jsType: " + jsType);
        String decodedJsText = "";
        // On a miss the result is "" at once; the download started here is not awaited, so only a
        // later call can return text.
        if (!Utils.isEmptyOrNull(data)) {
            try {
                // Base64 with DEFAULT flags, then Protect.getQddc, then a String in the platform
                // default charset; any exception is printed and leaves "" with nothing cached.
                decodedJsText = new String(Protect.getQddc(MyApplicationLike.getInstance(), Base64.decode(data.getBytes(), Base64.DEFAULT)));
                mDecodedJsMap.put(keyword + jsType, decodedJsText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            downloadJsForKeyword(keyword);
        }

        return decodedJsText;
    }

    private ConfigJsManager mConfigJsonManager = null;

    // 初始化JsonManager
    public void initConfigJsonManager() {
        mConfigJsonManager = ConfigJsManager.getInstance();
    }

    // 下载对应的文件
    public void downloadJsForKeyword(String keyword) {
        // Lazy init lets downloads run before initConfigJsonManager or setmConfigJsonManager has
        // been called.
        if (mConfigJsonManager == null) {
            initConfigJsonManager();
        }
        JsLiveDataInfo tempDataInfo = mConfigJsonManager.getmLiveDataInfo();
        List<JsLiveItemInfo.JsAttribute> picOrigin = null;
        // Only the pic list of the first data item is searched; null or empty data ends the method
        // with no requests.
        if (tempDataInfo != null && tempDataInfo.data != null && tempDataInfo.data.size() > 0) {
            picOrigin = tempDataInfo.data.get(0).pic;
        }

        if (picOrigin == null) {
            return;
        }

        for (JsLiveItemInfo.JsAttribute info : picOrigin) {
            // Every entry named keyword is handled, and each type only when its URL is non-empty.
            if (info.name.equals(keyword)) {
                // 根据gifUrl, 立即请求这几个数据

                if (!Utils.isEmptyOrNull(info.sniffer)) {
                    // The URL is saved before the request is started because decodeJs finds the
                    // payload through this keyword-and-type URL.
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "sniffer", info.sniffer);
                    mConfigJsonManager.new GetJSHttp(info.sniffer, "sniffer", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.vid)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "vid", info.vid);
                    mConfigJsonManager.new GetJSHttp(info.vid, "vid", keyword).start();
                }

                // History is requested for one keyword only, the one compared here; the key type
                // further down is likewise limited to its own keyword.
                if (!Utils.isEmptyOrNull(info.history) && keyword.equals("iqiyi")) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "history", info.history);
                    mConfigJsonManager.new GetJSHttp(info.history, "history", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.list)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "list", info.list);
                    mConfigJsonManager.new GetJSHttp(info.list, "list", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.ui)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "ui", info.ui);
                    mConfigJsonManager.new GetJSHttp(info.ui, "ui", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.ui_noplay)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "ui_noplay", info.ui_noplay);
                    mConfigJsonManager.new GetJSHttp(info.ui_noplay, "ui_noplay", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.other)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "other", info.other);
                    mConfigJsonManager.new GetJSHttp(info.other, "other", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.key) && keyword.equals("mgtv")) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "key", info.key);
                    mConfigJsonManager.new GetJSHttp(info.key, "key", keyword).start();
                }

                if (!Utils.isEmptyOrNull(info.ui_new)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "ui_new", info.ui_new);
                    mConfigJsonManager.new GetJSHttp(info.ui_new, "ui_new", info.ui_new).start();
                }
                if (!Utils.isEmptyOrNull(info.video_detect)) {
                    PreferenceUtil.getmInstance().setGifUrlBySiteJsType(keyword, "video_detect", info.video_detect);
                    mConfigJsonManager.new GetJSHttp(info.video_detect, "video_detect", info.video_detect).start();
                }
            }
        }
    }

    /**
     * Supplies the manager directly, so downloadJsForKeyword skips its lazy
     * ConfigJsManager.getInstance call.
     */
    public void setmConfigJsonManager(ConfigJsManager mConfigJsonManager) {
        this.mConfigJsonManager = mConfigJsonManager;
    }

    // 调用对应的方法，下载全部的js文件
    public void downloadAllJs() {
        // One try wraps all twelve calls, so an exception or OutOfMemoryError for one keyword
        // skips every keyword after it; the error is printed, not rethrown.
        try {
            downloadJsForKeyword("bilibili");
            downloadJsForKeyword("acfun");
            downloadJsForKeyword("baidu");
            downloadJsForKeyword("mgtv");
            downloadJsForKeyword("live");
            downloadJsForKeyword("qq");
            downloadJsForKeyword("letv");
            downloadJsForKeyword("pptv");
            downloadJsForKeyword("sohu");
            downloadJsForKeyword("youku");
            downloadJsForKeyword("iqiyi");
            downloadJsForKeyword("hanjutv");
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Map<String, Map<String, byte[]>> getCacheJsMap() {
        return mCacheJsForKeywordMap;
    }

    public Map<String, String> getDecodedJsMap() {
        return mDecodedJsMap;
    }
}
