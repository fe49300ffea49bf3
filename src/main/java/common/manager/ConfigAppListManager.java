/*
 * Builds and holds, as a lazily created singleton, the home-screen app lists taken from a
 * RecommendAppInfo JSON document. On construction it parses the JSON cached in preferences by the
 * last network fetch and falls back to the bundled HotAppList.json asset. createAppListData then
 * walks the entries once and sorts each into the show, video, music, ad and all-app lists and an
 * icon-URL map, by id range, show flag and install state. checkAppListInfo fetches a fresh copy,
 * caches it, rebuilds the same lists and then notifies the registered NotifyDataInterface and the
 * given actions. The user's order for the show list is saved as dash-joined ids and replayed on
 * each rebuild.
 */
package common.manager;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import module.home.model.RecommendAppInfo;
import module.home.model.RecommendAppInfo.AppDetailInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static common.utils.tool.Utils.isEmptyOrNull;

public class ConfigAppListManager implements IClosable {

    /**
     * Id range bounds. Ids up to TYPE_ONE and from TYPE_TWO+1 to TYPE_THREE feed the video list,
     * TYPE_ONE+1 to TYPE_TWO the music list, and TYPE_FOUR to TYPE_FIVE inclusive the ad list.
     */
    public static final int TYPE_ONE = 100;
    public static final int TYPE_TWO = 200;
    public static final int TYPE_THREE = 300;
    public static final int TYPE_FOUR = 400;
    public static final int TYPE_FIVE = 500;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ConfigAppListManager instance = null;

    /**
     * Parsed document that createAppListData reads; it must be non-null before that method runs,
     * because the method dereferences it directly.
     */
    private RecommendAppInfo allHotDataInfo;

    /**
     * Defaults to true and changes only when an entry with keyword "zhibo" is processed.
     */
    private boolean isShowLive = true;
    /**
     * The three show flags follow the same pattern for their keywords; isHideMode is instead set
     * by the entry with id 999.
     */
    private boolean isShowWolive = true, isShowHanjutv = true, isShowPandatv = true, isHideMode = false;
    private boolean isContainNew;
    private AppDetailInfo detailLiveShowInfo;
    private AppDetailInfo detailWoliveInfo;
    /**
     * Entry with id 304, kept so it can be put back at the end of showAppList.
     */
    private AppDetailInfo moreApp;
    private AppDetailInfo detailPandaliveInfo;

    /**
     * A copy-on-write list, so iterating it while entries are appended never throws
     * ConcurrentModificationException.
     */
    private List<AppDetailInfo> showAppList = new CopyOnWriteArrayList<>();
    /**
     * Staging lists for the default order: show == 2 entries go to frontList, show == 1 entries to
     * afterList, and showAppList becomes front, then after, then the id-304 entry.
     */
    private List<AppDetailInfo> frontList = new ArrayList<AppDetailInfo>();
    private List<AppDetailInfo> afterList = new ArrayList<AppDetailInfo>();

    /**
     * Static but recreated by each constructor; maps a site name to an entry's sourceicon URL.
     */
    public static HashMap<String, String> sourceIconUrlMap;
    private List<AppDetailInfo> allAppList = new ArrayList<AppDetailInfo>();
    private List<AppDetailInfo> installVideoAppList = new ArrayList<AppDetailInfo>();
    private List<AppDetailInfo> unInstallVideoAppList = new ArrayList<AppDetailInfo>();
    private List<AppDetailInfo> installMusicAppList = new ArrayList<AppDetailInfo>();
    private List<AppDetailInfo> unInstallMusicAppList = new ArrayList<AppDetailInfo>();
    //广告数据
    private List<AppDetailInfo> adAppList = new ArrayList<AppDetailInfo>();
    private NotifyDataInterface notifyDataChange;

    /**
     * Parsing and list building run here, so the first getInstance call reads the asset and
     * preferences on the calling thread.
     */
    private ConfigAppListManager() {
        sourceIconUrlMap = new HashMap<String, String>();
        initAppListData();
    }

    public static ConfigAppListManager getInstance() {
        if (instance == null) {
            synchronized (ConfigAppListManager.class) {
                if (instance == null) {
                    instance = new ConfigAppListManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener receives notifyDataChanged(1) after every rebuild; releaseData clears it.
     */
    public void setNotifyDataChange(NotifyDataInterface notifyDataChange) {
        this.notifyDataChange = notifyDataChange;
    }

    /**
     * TODO:返回新版显示在首页上的应用数组
     */
    public List<AppDetailInfo> getShowAppList() {
        // Looks for the id-304 entry. If it is missing, for example after setShowAppList with a
        // list that lacks it, a known moreApp is appended again.
        int position = -1;
        for (AppDetailInfo appDetailInfo : showAppList) {
            if (null != appDetailInfo && 304 == appDetailInfo.id) {
                position = showAppList.indexOf(appDetailInfo);
                break;
            }
        }
        if (position == -1 && null != moreApp) {
            showAppList.add(moreApp);
        }
        return showAppList;
    }

    /**
     * Replaces the list reference with the caller's list and persists the ids in order. For
     * example, ids 101, 205 and 304 are saved as "101-205-304" once the leading dash is cut below.
     */
    public void setShowAppList(List<AppDetailInfo> showAppList) {
        this.showAppList = showAppList;
        StringBuilder pushAppIds = new StringBuilder();
        for (AppDetailInfo appDetailInfo : showAppList) {
            pushAppIds.append("-").append(appDetailInfo.id);
        }
        String ids = pushAppIds.toString();
        if (null != ids && ids.startsWith("-")) {
            ids = ids.substring(1, pushAppIds.length());
        }
        // Once this string exists, later rebuilds in initShowAppList use the stored order instead
        // of the default front/after order.
        PreferenceUtil.getmInstance().saveStrData("save_show_push_app", ids);
    }

    /**
     * TODO:是否包含新上架app
     */
    public boolean isContainNew() {
        return isContainNew;
    }

    /**
     * TODO:返回已安装的视频app列表信息
     */
    public List<AppDetailInfo> getInstallVideoAppList() {
        return installVideoAppList;
    }

    public List<AppDetailInfo> getUnInstallVideoAppList() {
        return unInstallVideoAppList;
    }

    public List<AppDetailInfo> getInstallMusicAppList() {
        return installMusicAppList;
    }

    public List<AppDetailInfo> getUnInstallMusicAppList() {
        return unInstallMusicAppList;
    }

    public List<AppDetailInfo> getAllAppList() {
        return allAppList;
    }

    /**
     * TODO：初始化首页应用数据信息
     */
    private void initAppListData() {
        Gson json = new Gson();
        String jsonStr = Utils.getFromAssets("HotAppList.json");
        String jsonFromNet = PreferenceUtil.getmInstance().getHotAppInfo();
        RecommendAppInfo localInfo = null;
        RecommendAppInfo networkInfo = null;
        if (null != jsonStr) {
            try {
                // Newlines and tabs are stripped before parsing; a parse failure is swallowed and
                // leaves the value null.
                jsonStr = jsonStr.replaceAll("\n", "").replaceAll("\t", "");
                localInfo = json.fromJson(jsonStr, RecommendAppInfo.class);
            } catch (Exception e) {
            }
        }

        if (null != jsonFromNet) {
            try {
                jsonFromNet = jsonFromNet.replaceAll("\n", "").replaceAll("\t", "");
                networkInfo = json.fromJson(jsonFromNet, RecommendAppInfo.class);
            } catch (Exception e) {
            }
        }

        // 网络数据有效则使用网络数据，否则使用本地数据
        if (networkInfo != null && networkInfo.data != null && networkInfo.data.length > 0) {
            allHotDataInfo = networkInfo;
        } else {
            allHotDataInfo = localInfo;
        }

        // When neither source parsed, the lists stay empty and no notification is sent.
        if (null == allHotDataInfo) {
            LogUtil.e("allHotDataInfo is null....");
        } else {
            createAppListData();
        }
    }

    /**
     * Synchronized so a rebuild from the network callback cannot interleave with another rebuild.
     * Clearing first keeps repeated calls from duplicating entries.
     */
    public synchronized void createAppListData() {
        clearListData();
        AppDetailInfo[] appList;
        AppDetailInfo item;
        appList = allHotDataInfo.data;
        if (null != appList && appList.length > 0) {
            // Each entry is offered to every builder in array order. The order matters because
            // showAppList is assembled when the id-304 entry is reached.
            for (int i = 0; i < appList.length; i++) {
                item = appList[i];
                initSourceIconUrlMap(item);
                initShowAppList(item);
                initVideoAppList(item);
                initMusicAppList(item);
                initAdAppList(item);
            }
        }
        if (null != notifyDataChange) {
            notifyDataChange.notifyDataChanged(1);
        }
    }

    /**
     * isContainNew, the show flags and the stored detail entries are not reset here. They keep
     * earlier values unless the new data sets them again.
     */
    private void clearListData() {
        showAppList.clear();
        frontList.clear();
        afterList.clear();
        allAppList.clear();
        sourceIconUrlMap.clear();
        installVideoAppList.clear();
        unInstallVideoAppList.clear();
        installMusicAppList.clear();
        unInstallMusicAppList.clear();
        adAppList.clear();
    }

    /**
     * Ad entries need show == 1 and an id from 400 to 500 inclusive. The same entry can also sit
     * in showAppList and allAppList.
     */
    private void initAdAppList(AppDetailInfo item) {
        if (null != item && item.show == 1 && item.id >= TYPE_FOUR && item.id <= TYPE_FIVE) {
            adAppList.add(item);
        }
    }

    /**
     * Keyed by keyword, or by a site name derived from pkg when keyword is empty. Entries without
     * sourceicon are skipped, and a later entry with the same key overwrites an earlier one.
     */
    private void initSourceIconUrlMap(AppDetailInfo item) {
        if (null != item && null != sourceIconUrlMap && !isEmptyOrNull(item.sourceicon)) {
            String siteName = item.keyword;
            if (isEmptyOrNull(item.keyword)) {
                siteName = Utils.getSiteNameFromPkg(item.pkg);
            }
            if (!isEmptyOrNull(siteName)) {
                // Two site names are also stored under an alias key, so a lookup by either name
                // finds the icon.
                if ("tencent".equals(siteName)) {
                    sourceIconUrlMap.put("qq", item.sourceicon);
                }
                if ("cbox".equals(siteName)) {
                    sourceIconUrlMap.put("cntv", item.sourceicon);
                }
                sourceIconUrlMap.put(siteName, item.sourceicon);
            }
        }
    }


    /**
     * Entries 304 and 999 are kept out of allAppList, so keyword lookups never return them. Any
     * other entry with isnew "1" sets isContainNew.
     */
    private void initShowAppList(AppDetailInfo item) {
        if (null == item) return;

        if (item.id != 304 && item.id != 999) {
            allAppList.add(item);

            if ("1".equals(item.isnew)) {
                isContainNew = true;
            }

        }

        // A null saved string means no order was ever stored, so the default front/after lists are
        // staged. Otherwise those lists stay empty and the saved ids decide the order.
        String pushAppIds = PreferenceUtil.getmInstance().getStrData("save_show_push_app");
        // Caps the staged default entries at 14; once the cap is reached, later entries are not
        // staged.
        int size = frontList.size() + afterList.size();
        if (null == pushAppIds && item.id != 304 && item.id != 999 && size < 14) {
            // The two id tests are disjoint and together cover every id, so each show == 2 entry
            // lands in frontList exactly once.
            if (item.show == 2) {
                if (item.id <= TYPE_TWO
                        || (item.id > TYPE_FOUR && item.id <= TYPE_FIVE)) {
                    frontList.add(item);
                }
                if (item.id > TYPE_TWO && item.id <= TYPE_FOUR
                        || item.id > TYPE_FIVE) {
                    frontList.add(item);
                }

            } else if (item.show == 1) {
                // For show == 1, ids up to 200 or from 401 to 500 are added only when
                // Utils.checkApp(pkg) is true, while ids 201 to 400 or above 500 are added without
                // the check. For example, id 450 needs the check and id 250 does not.
                if ((item.id <= TYPE_TWO || (item.id > TYPE_FOUR && item.id <= TYPE_FIVE))
                        && Utils.checkApp(item.pkg)) {
                    afterList.add(item);
                }
                if (item.id > TYPE_TWO && item.id <= TYPE_FOUR
                        || item.id > TYPE_FIVE) {
                    afterList.add(item);
                }

            }

        }


        // Show values 1 and 2 both count as visible and any other value hides the item; the entry
        // is stored for the getter either way.
        if ("zhibo".equals(item.keyword)) {
            isShowLive = item.show == 1 || item.show == 2;
            detailLiveShowInfo = item;
        }
        if ("wolive".equals(item.keyword)) {
            isShowWolive = item.show == 1 || item.show == 2;
            detailWoliveInfo = item;
        }
        if ("hanjutv".equals(item.keyword)) {
            isShowHanjutv = item.show == 1 || item.show == 2;
        }
        if ("pandatv".equals(item.keyword)) {
            isShowPandatv = item.show == 1 || item.show == 2;
            detailPandaliveInfo = item;
        }

        // showAppList is built at this point, so only entries earlier in the array reach the
        // default order. In the saved-order branch, allAppList likewise holds only the earlier
        // entries.
        if (304 == item.id) {
            moreApp = item;
            if (null == pushAppIds) {
                showAppList.clear();
                showAppList.addAll(frontList);
                showAppList.addAll(afterList);
                showAppList.add(item);
            } else {
                showAppList.clear();
                // Saved ids are matched against allAppList in saved order, and ids with no match
                // are dropped. For example, "205-101" with only 101 present gives [101, moreApp].
                String[] saveIds = pushAppIds.split("-");
                int length = saveIds.length;
                for (int i = 0; i < length; i++) {
                    String id = saveIds[i];
                    for (AppDetailInfo appDetailInfo : allAppList) {
                        if (id.equals(String.valueOf(appDetailInfo.id))) {
                            showAppList.add(appDetailInfo);
                            break;
                        }
                    }
                }

                showAppList.add(moreApp);
            }
        }

        // When pkg is "hide", hide mode turns on. jumpGuideImg and sourceicon are handed to the
        // application info as the background image and top bar color.
        if (999 == item.id) {
            isHideMode = "hide".equals(item.pkg);
            MyApplicationLike.getmInstance().appInfo.setBackgroundImg(item.jumpGuideImg);
            MyApplicationLike.getmInstance().appInfo.setTopbarColor(item.sourceicon);
        }

    }


    /**
     * TODO:返回直播实体信息
     */
    public AppDetailInfo getLiveShowInfo() {
        return detailLiveShowInfo;
    }

    public AppDetailInfo getDetailPandaliveInfo() {
        return detailPandaliveInfo;
    }

    public AppDetailInfo getWoliveInfo() {
        return detailWoliveInfo;
    }

    /**
     * 是否显示直播
     */
    public boolean isShowLive() {
        return isShowLive;
    }

    public boolean isShowWolive() {
        return isShowWolive;
    }

    public boolean isShowHanjutv() {
        return isShowHanjutv;
    }

    /**
     * 是否显示熊猫直播
     */
    public boolean isShowPandatv() {
        return isShowPandatv;
    }

    public boolean isHideMode() {
        return isHideMode;
    }

    /**
     * Video entries need show == 1, a non-empty pkg, and an id up to 100 or from 201 to 300. They
     * are split by whether Utils.checkApp(pkg) is true.
     */
    private void initVideoAppList(AppDetailInfo item) {
        if (null != item && item.show == 1 && !isEmptyOrNull(item.pkg) && (item.id <= TYPE_ONE || (item.id > TYPE_TWO && item.id <= TYPE_THREE))) {
            if (Utils.checkApp(item.pkg)) {
                installVideoAppList.add(item);
            } else {
                unInstallVideoAppList.add(item);
            }
        }
    }

    /**
     * Music apps have show == 1, a non-empty pkg, and an id from 101 to 200, split the same way.
     */
    private void initMusicAppList(AppDetailInfo item) {
        if (null != item && item.show == 1 && !isEmptyOrNull(item.pkg) && item.id > TYPE_ONE && item.id <= TYPE_TWO) {
            if (Utils.checkApp(item.pkg)) {
                installMusicAppList.add(item);
            } else {
                unInstallMusicAppList.add(item);
            }
        }
    }

    /**
     * Linear scan of allAppList that returns the first entry whose keyword equals the argument. It
     * returns null when nothing matches or the scan throws.
     */
    public AppDetailInfo getNetVideoInfoForKeyword(String keyword) {
        try {
            List<AppDetailInfo> netVideoInfos = getAllAppList();
            AppDetailInfo info;
            if (netVideoInfos != null && netVideoInfos.size() > 0) {
                for (int i = 0; i < netVideoInfos.size(); i++) {
                    info = netVideoInfos.get(i);
                    if (null != info && info.keyword != null && info.keyword.equals(keyword)) {
                        return info;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Asynchronous; the lists change only when a successful response holds a non-empty data array.
     */
    public void checkAppListInfo(Action1<Boolean>... actions) {
        ApiServiceManager.getmInstance().requestPushAppInfo(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = false;
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // isSuccess becomes true whenever a successful body is read and parsed,
                        // even if its data is empty and nothing is rebuilt.
                        String data = response.body().string();
                        LogUtil.e("data=== " + data);
                        Gson gson = new Gson();
                        RecommendAppInfo jsonInfo = gson.fromJson(data, RecommendAppInfo.class);

                        if (jsonInfo != null && jsonInfo.data != null && jsonInfo.data.length > 0) {
                            // Caching the stripped JSON makes the next initAppListData prefer this
                            // copy over the asset.
                            PreferenceUtil.getmInstance().setHotAppInfo(data.replaceAll("\n", "").replaceAll("\t", ""));
                            allHotDataInfo = jsonInfo;
                            // The rebuild ends by notifying notifyDataChange.
                            createAppListData();
                        }
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    LogUtil.i("e===========" + e.toString());
                }
                // Runs after both the normal path and a caught exception, so the actions get one
                // report per response.
                ConfigUpdateControl.getmInstance().acitonCallBack(isSuccess, actions);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("t.getMessage=== " + t.getMessage());
                ConfigUpdateControl.getmInstance().acitonCallBack(false, actions);
            }
        });
    }

    @Override
    public synchronized void releaseData() {
        notifyDataChange = null;
        instance = null;
    }
}
