/*
 * Keeps one lazily created, shared set of home-screen data: channel titles taken from a
 * JsLiveDataInfo, a focus list of BillboardInfo items, a RecommendInfo, and fixed lookup tables
 * built in the constructor from string-array resources and literal label-to-value pairs.
 * setJsLiveDataInfo fills the titles and loads the focus list from a bundled asset, while
 * requestIndexInfo fills the titles, replaces the focus list and recommend info from
 * ApiServiceManager responses, then calls the listener. The title and focus lists are changed in
 * place under the instance lock, so callers holding them from the getters see the new contents.
 * releaseData empties that state and drops the singleton, so the next getInstance builds a fresh
 * manager.
 */
package common.manager;

import android.content.Context;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.model.JsLiveDataInfo;
import common.model.JsLiveItemInfo;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.home.model.BillboardInfo;
import module.home.model.RecommendInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 配置json管理
 */
public class ConfigJsonMainManager implements IClosable {
    /**
     * js直播数据整个大对象
     */
    private JsLiveDataInfo jsLiveDataInfo;
    /**
     * 焦点图信息对象
     */
    private volatile ArrayList<BillboardInfo> focusListInfo;
    /**
     * 所有频道的头信息
     */
    private ArrayList<String> channelTitles;
    /**
     * Null until a response parses with non-empty data. A failed or empty response leaves the
     * previous value in place.
     */
    private RecommendInfo recommendInfo;

    /**
     * Keyed by the five category names put in the constructor, each holding one string-array
     * resource.
     */
    private HashMap<String, String[]> filterHashMap;
    /**
     * Same five keys as filterHashMap, each holding a list of resource arrays: 5 for 电视剧, 6 for
     * 电影, 3 for 综艺, 4 for 少儿 and 3 for 动漫.
     */
    private HashMap<String, List<String[]>> filterDetailHashMap;
    /**
     * Maps display labels to values that are either empty, a key=value pair such as mode=8, or one
     * or more terms joined by commas or semicolons.
     */
    private HashMap<String, String> hashMap;

    /**
     * Only requestIndexInfo calls it, always with the code 2.
     */
    private NotifyDataInterface notifyDataListener;
    /**
     * Keyed by channel type numbers held as strings, e.g. "4" gives "更多动漫".
     */
    private HashMap<String, String> moreHashMap;

    private Context context;
    /**
     * volatile so a thread that sees a non-null instance in getInstance's unlocked check also sees
     * its fields fully built.
     */
    private static volatile ConfigJsonMainManager instance = null;

    /**
     * All tables are built once per instance. MyApplicationLike must already have an instance, or
     * this constructor fails on the first line.
     */
    private ConfigJsonMainManager() {
        context = MyApplicationLike.getInstance().getApplicationContext();
        focusListInfo = new ArrayList<>();
        channelTitles = new ArrayList<>();

        filterHashMap = new HashMap<>();
        // These keys must match the ones in filterDetailHashMap, since both maps are indexed by
        // the same category names.
        filterHashMap.put("电视剧", context.getResources().getStringArray(R.array.teleplay));
        filterHashMap.put("电影", context.getResources().getStringArray(R.array.film));
        filterHashMap.put("综艺", context.getResources().getStringArray(R.array.variety));
        filterHashMap.put("少儿", context.getResources().getStringArray(R.array.children));
        filterHashMap.put("动漫", context.getResources().getStringArray(R.array.animation));

        filterDetailHashMap = new HashMap<>();
        List<String[]> teleplayList = new ArrayList<>();
        teleplayList.add(context.getResources().getStringArray(R.array.teleplay_01));
        teleplayList.add(context.getResources().getStringArray(R.array.teleplay_02));
        teleplayList.add(context.getResources().getStringArray(R.array.teleplay_03));
        teleplayList.add(context.getResources().getStringArray(R.array.teleplay_04));
        teleplayList.add(context.getResources().getStringArray(R.array.teleplay_05));
        filterDetailHashMap.put("电视剧", teleplayList);

        List<String[]> filmList = new ArrayList<>();
        filmList.add(context.getResources().getStringArray(R.array.film_01));
        filmList.add(context.getResources().getStringArray(R.array.film_02));
        filmList.add(context.getResources().getStringArray(R.array.film_03));
        filmList.add(context.getResources().getStringArray(R.array.film_04));
        filmList.add(context.getResources().getStringArray(R.array.film_05));
        filmList.add(context.getResources().getStringArray(R.array.film_06));
        filterDetailHashMap.put("电影", filmList);

        List<String[]> varietyList = new ArrayList<>();
        varietyList.add(context.getResources().getStringArray(R.array.variety_01));
        varietyList.add(context.getResources().getStringArray(R.array.variety_02));
        varietyList.add(context.getResources().getStringArray(R.array.variety_03));
        filterDetailHashMap.put("综艺", varietyList);

        List<String[]> childrenList = new ArrayList<>();
        childrenList.add(context.getResources().getStringArray(R.array.children_01));
        childrenList.add(context.getResources().getStringArray(R.array.children_02));
        childrenList.add(context.getResources().getStringArray(R.array.children_03));
        childrenList.add(context.getResources().getStringArray(R.array.children_04));
        filterDetailHashMap.put("少儿", childrenList);

        List<String[]> animationList = new ArrayList<>();
        animationList.add(context.getResources().getStringArray(R.array.animation_01));
        animationList.add(context.getResources().getStringArray(R.array.animation_02));
        animationList.add(context.getResources().getStringArray(R.array.animation_03));
        filterDetailHashMap.put("动漫", animationList);

        hashMap = new HashMap<>();

        //影片排行
        hashMap.put("热播", "");
        // 热播 and 全部 both map to an empty string, unlike the labels that carry a mode= value.
        hashMap.put("好评榜", "mode=8");
        hashMap.put("新上线", "mode=4");

        //影片状态
        hashMap.put("跟播新番", "跟播新番");
        hashMap.put("全部", "");

        //影片区域
        hashMap.put("内地", "内地");
        // Different labels can share a value, e.g. 内地 and 华语1 both give 内地. The numbered suffixes
        // keep the map keys distinct.
        hashMap.put("华语1", "内地");
        hashMap.put("华语2", "华语");
        hashMap.put("港台", "香港;should,台湾;should");
        hashMap.put("香港", "香港");
        hashMap.put("日韩", "日韩;should,韩语;should");
        hashMap.put("日本", "日本");
        hashMap.put("欧美1", "欧洲;should,美国;should");
        hashMap.put("欧美2", "欧美;should,美国;should");
        hashMap.put("欧美3", "美剧");
        hashMap.put("欧美4", "欧美");

        //影片语言
        hashMap.put("英语", "英语");
        hashMap.put("普通话", "普通话");
        hashMap.put("日语", "日语");

        //影片主题
        hashMap.put("言情", "言情");
        hashMap.put("武侠", "武侠");
        hashMap.put("都市", "都市");
        hashMap.put("宫廷", "宫廷");
        hashMap.put("战争", "战争");
        hashMap.put("喜剧", "喜剧");
        hashMap.put("爱情", "爱情");
        hashMap.put("访谈", "访谈");
        hashMap.put("动作", "动作");
        hashMap.put("剧情", "剧情");
        hashMap.put("奇幻", "奇幻,魔幻");
        hashMap.put("惊悚", "惊悚");
        hashMap.put("犯罪", "犯罪");
        hashMap.put("家庭", "家庭");
        hashMap.put("科幻", "科幻");
        hashMap.put("伦理", "伦理");
        hashMap.put("青春", "青春");
        hashMap.put("传记", "传记");
        hashMap.put("歌舞", "歌舞");
        hashMap.put("搞笑", "搞笑");
        hashMap.put("情色", "情色");
        hashMap.put("真人秀", "真人秀");
        hashMap.put("晚会", "晚会");
        hashMap.put("美食", "美食");
        hashMap.put("亲子", "亲子");
        hashMap.put("脱口秀", "脱口秀");
        hashMap.put("职场", "职场");
        hashMap.put("相亲", "相亲");
        hashMap.put("动画", "动画");
        hashMap.put("青春偶像", "青春");
        hashMap.put("抗日神剧", "抗日");
        hashMap.put("热播网络剧", "网剧");
        hashMap.put("好评韩剧", "好评韩剧");
        hashMap.put("悬疑烧脑", "悬疑");

        //爱奇艺私有的筛选子tag
        hashMap.put("爱奇艺独播", "isExclusive=1");
        hashMap.put("爱奇艺会员", "isPurchase=2");
        hashMap.put("免费", "isPurchase=0");
        hashMap.put("院线电影", "院线");
        hashMap.put("爱奇艺自制1", "自制");
        hashMap.put("爱奇艺自制2", "爱奇艺出品");
        hashMap.put("网络大电影", "网络大电影");

        //4K、杜比tag
        hashMap.put("4K", "4k");
        hashMap.put("杜比", "杜比音效");

        //少儿里的几个额外tag
        hashMap.put("听儿歌", "儿歌");
        hashMap.put("看动画", "动画");
        hashMap.put("学英语", "英语");

        //动漫里的几个额外tag
        hashMap.put("国漫", "国漫");
        hashMap.put("日漫", "日漫");
        hashMap.put("推理", "推理");
        hashMap.put("漫改", "漫改");

        //年代
        hashMap.put("2018", "releaseDate=2018");
        hashMap.put("2017", "releaseDate=2017");
        hashMap.put("2016", "releaseDate=2016");
        // Range labels are written newest first but their values list the years oldest first, e.g.
        // "2015-2011" gives "releaseDate=2011-2015".
        hashMap.put("2015-2011", "releaseDate=2011-2015");
        hashMap.put("2010-2000", "releaseDate=2000-2010");
        hashMap.put("90年代", "releaseDate=1990-1999");
        hashMap.put("80年代", "releaseDate=1980-1989");
        hashMap.put("其他", "releaseDate=1950-1979");

        hashMap.put("0-3岁", "0-3岁");
        hashMap.put("4-6岁", "4-6岁");
        hashMap.put("7-10岁", "7-10岁");
        hashMap.put("11-13岁", "11-13岁");

        //频道类型对应的“更多”栏目名称
        moreHashMap = new HashMap<>();
        moreHashMap.put("1", "更多电影");
        moreHashMap.put("2", "更多电视剧");
        moreHashMap.put("4", "更多动漫");
        moreHashMap.put("6", "更多综艺");
        moreHashMap.put("15", "更多少儿");
        moreHashMap.put("400", "更多4K内容");
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two racing threads from each building one. After releaseData clears instance, the next
     * call builds a new one with fresh tables.
     */
    public static ConfigJsonMainManager getInstance() {
        if (instance == null) {
            synchronized (ConfigJsonJsManager.class) {
                if (instance == null) {
                    instance = new ConfigJsonMainManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does no network work and does not call the listener. The focus list comes from the bundled
     * asset.
     */
    public void setJsLiveDataInfo(JsLiveDataInfo jsLiveDataInfo) {
        this.jsLiveDataInfo = jsLiveDataInfo;
        assembleTitles();
        assemblyVideoInfos();
    }

    /**
     * Returns the live list, not a copy. After releaseData this returns null.
     */
    public ArrayList<BillboardInfo> getFocusListInfo() {
        return focusListInfo;
    }

    public ArrayList<String> getChannelTitles() {
        return channelTitles;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public HashMap<String, String[]> getFilterHashMap() {
        return filterHashMap;
    }

    public HashMap<String, List<String[]>> getFilterDetailHashMap() {
        return filterDetailHashMap;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public HashMap<String, String> getMoreHashMap() {
        return moreHashMap;
    }

    public void setNotifyDataListener(NotifyDataInterface notifyDataListener) {
        this.notifyDataListener = notifyDataListener;
    }

    /**
     * Calls run in order: titles, then network focus list, then recommend info. Each request
     * catches its own exceptions, so the listener is told of a change even when both requests
     * failed.
     */
    public void requestIndexInfo(JsLiveDataInfo jsLiveDataInfo) {
        this.jsLiveDataInfo = jsLiveDataInfo;
        assembleTitles();
        requestFocusInfo();
        requestRecommendInfo();

        if (notifyDataListener != null) {
            notifyDataListener.notifyDataChanged(2);
        }
    }

    /**
     * 组装频道标题
     */
    public synchronized void assembleTitles() {
        // Any exception is logged and swallowed. If it is thrown before the clear, channelTitles
        // keeps its old contents.
        try {
            // When the data or its list is null or empty, the existing titles are kept.
            if (channelTitles != null) {
                if (jsLiveDataInfo != null) {
                    if (jsLiveDataInfo.data != null && jsLiveDataInfo.data.size() > 0) {
                        List<String> titles = new ArrayList<>();
                        // Only the first data element's hot list is read.
                        List<JsLiveItemInfo.HotDataAttribute> hot = jsLiveDataInfo.data.get(0).hot;
                        if (hot != null && hot.size() > 0) {
                            for (JsLiveItemInfo.HotDataAttribute hotDataAttribute : hot) {
                                // Each hot entry with id "channel" and a non-empty channel list
                                // adds "recommend" followed by its channel names, e.g. names A and
                                // B give ["recommend", "A", "B"]. Two such entries would add
                                // "recommend" twice.
                                if ("channel".equals(hotDataAttribute.id) && hotDataAttribute != null) {
                                    List<JsLiveItemInfo.HotChannelAttribute> channelAttributes = hotDataAttribute.channel;
                                    if (channelAttributes != null && channelAttributes.size() > 0) {
                                        titles.add("recommend");
                                        for (JsLiveItemInfo.HotChannelAttribute hotChannelAttribute : channelAttributes) {
                                            titles.add(hotChannelAttribute.channel_name);
                                        }
                                    }
                                }
                            }
                        }
                        // The list is built in a local first and swapped in afterwards. If data is
                        // non-empty but has no channel entry, titles is empty, so the titles are
                        // cleared.
                        channelTitles.clear();
                        channelTitles.addAll(titles);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("e=========" + e.toString());
        }
    }

    /**
     * 从assets读取焦点图信息
     */
    public synchronized void assemblyVideoInfos() {
        try {
            // A null parse result makes billboardInfo.data throw, which the catch below logs.
            String content = Utils.getFromAssets("FocusInfo.json");
            BillboardInfo billboardInfo = new Gson().fromJson(content, BillboardInfo.class);
            List<BillboardInfo> billboardInfoList = billboardInfo.data;
            if (focusListInfo != null) {
                if (billboardInfoList != null && billboardInfoList.size() > 0) {
                    // The list is replaced only when the parsed data is non-empty, so an empty
                    // asset keeps the previous items.
                    focusListInfo.clear();
                    focusListInfo.addAll(billboardInfoList);

                    if (focusListInfo != null && focusListInfo.size() > 0) {
                        for (BillboardInfo b : focusListInfo) {
                            // dealData is called once on each newly loaded item, after it has been
                            // copied into the shared list.
                            b.dealData();
                        }
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.i("e=========" + e.toString());
        }
    }

    /**
     * Uses the same replace-if-non-empty rule as assemblyVideoInfos, but fetches and parses
     * outside the lock. Only the list swap runs under synchronized(this), so the lock is not held
     * while waiting on the response.
     */
    private void requestFocusInfo() {
        try {
            Response<ResponseBody> response = ApiServiceManager.getmInstance().getFocusInfos();
            if (response != null && response.isSuccessful()) {
                if (response.body() != null) {
                    // Reads the whole body into one string before parsing.
                    String content = response.body().string();
                    BillboardInfo billboardInfo = new Gson().fromJson(content, BillboardInfo.class);
                    List<BillboardInfo> billboardInfoList = billboardInfo.data;
                    synchronized (this) {
                        if (focusListInfo != null) {
                            if (billboardInfoList != null && billboardInfoList.size() > 0) {
                                focusListInfo.clear();
                                focusListInfo.addAll(billboardInfoList);

                                if (focusListInfo != null && focusListInfo.size() > 0) {
                                    for (BillboardInfo b : focusListInfo) {
                                        b.dealData();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("e=========" + e.toString());
        }
    }

    private void requestRecommendInfo() {
        try {
            Response<ResponseBody> response = ApiServiceManager.getmInstance().getRecommendInfos();
            if (response != null && response.isSuccessful()) {
                if (response.body() != null) {
                    String content = response.body().string();
                    // A body that parses to null, or has null or empty data, is ignored, leaving
                    // the earlier recommendInfo in place.
                    RecommendInfo info = new Gson().fromJson(content, RecommendInfo.class);
                    if (info != null && info.data != null && info.data.size() > 0) {
                        recommendInfo = info;
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.i("e=========" + e.toString());
        }
    }

    /**
     * 清空资源
     */
    @Override
    public synchronized void releaseData() {
        // The lists are cleared before the fields are nulled, so callers still holding them from
        // the getters see them empty. Later calls to assembleTitles, assemblyVideoInfos or
        // requestFocusInfo then skip their work because of the null checks. The filter, label and
        // more tables are left as they are.
        notifyDataListener = null;
        if (focusListInfo != null) {
            focusListInfo.clear();
            focusListInfo = null;
        }
        if (channelTitles != null) {
            channelTitles.clear();
            channelTitles = null;
        }
        recommendInfo = null;

        // Lets getInstance build a new manager. This object stays usable only through references
        // callers already hold.
        instance = null;
    }

}
