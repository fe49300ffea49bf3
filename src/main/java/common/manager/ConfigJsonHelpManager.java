/*
 * Holds, as a lazily created singleton, the help content parsed from a HelpItemInfo JSON document.
 * The constructor loads both the bundled PhoneHelp.json asset and the copy cached in preferences,
 * and keeps the one with the larger millis stamp. checkHelpInfo sends that stamp to the server and
 * replaces the content with any non-empty reply, caching it for the next start. getHotQustionList
 * groups the loaded items by catalog, and searchHelpInfoList ranks items by subtitle match, then
 * keyword match.
 */
package common.manager;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import module.setting.model.HelpItemInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static common.utils.tool.Utils.isEmptyOrNull;

public class ConfigJsonHelpManager implements IClosable {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ConfigJsonHelpManager instance = null;

    private final String TAG = "ConfigJsonJsManager";

    /**
     * Root document whose data list holds the individual help items; it stays null when neither
     * source produced a usable document.
     */
    private HelpItemInfo mHelpInfo;

    private ConfigJsonHelpManager() {
        assemblyDataForAppList();
    }

    public static ConfigJsonHelpManager getInstance() {
        if (instance == null) {
            synchronized (ConfigJsonHelpManager.class) {
                if (instance == null) {
                    instance = new ConfigJsonHelpManager();
                }
            }
        }
        return instance;
    }


    /**
     * 按分类对帮助列表的所有问题进行分组
     */
    public List<HelpItemInfo> getHotQustionList() {

        // LinkedHashMap keeps catalogs in first-seen order. For example, items 1(A), 2(B) and 3(A)
        // give [A: 1, 3] and [B: 2].
        LinkedHashMap<String, HelpItemInfo> helpMap = new LinkedHashMap<String, HelpItemInfo>();
        if (null != mHelpInfo) {
            List<HelpItemInfo> subInfo = mHelpInfo.data;
            if (null != subInfo && subInfo.size() > 0) {
                for (int i = 0; i < subInfo.size(); i++) {
                    HelpItemInfo item = subInfo.get(i);
                    if (null != item) {
                        if (!helpMap.containsKey(item.catalog)) {
                            // Each group is a new HelpItemInfo whose data list holds references to
                            // the original items.
                            HelpItemInfo itemHelp = new HelpItemInfo();
                            itemHelp.catalog = item.catalog;
                            itemHelp.data = new ArrayList<HelpItemInfo>();
                            itemHelp.data.add(item);
                            helpMap.put(item.catalog, itemHelp);
                        } else {
                            HelpItemInfo info = helpMap.get(item.catalog);
                            if (null != info.data) {
                                info.data.add(item);
                            }
                        }
                    }

                }
            }
        }

        // Builds a fresh list on every call; the list is empty when nothing is loaded.
        return new ArrayList<HelpItemInfo>(helpMap.values());
    }

    /**
     * 根据用户输入的字串进行搜索相关的帮助项
     *
     * @param searchText 搜索字串
     * @return 搜索返回的结果
     */
    public ArrayList<HelpItemInfo> searchHelpInfoList(String searchText) {
        // Spaces are removed before matching, so "wi fi" and "wifi" search alike. A query that is
        // empty after this returns an empty list.
        String searchComment = searchText.replace(" ", "");
        ArrayList<HelpItemInfo> titleTmp = new ArrayList<HelpItemInfo>();
        ArrayList<HelpItemInfo> keyTmp = new ArrayList<HelpItemInfo>();
        HelpItemInfo item;
        if (!isEmptyOrNull(searchComment) && mHelpInfo != null && mHelpInfo.data != null && mHelpInfo.data.size() > 0) {
            for (int i = 0; i < mHelpInfo.data.size(); i++) {
                item = mHelpInfo.data.get(i);
                if (item != null && item.subtitle != null) {
                    String[] keys = item.keyword;
                    // Subtitle hits are collected first and keyword-only hits are appended after
                    // them, so title matches rank above keyword matches.
                    if (item.subtitle.contains(searchComment)) {

                        titleTmp.add(item);
                        // matchKeyword is written onto the shared item, so it stays on the item in
                        // mHelpInfo until a later search overwrites it.
                        item.matchKeyword = getKeyWordFromSearch(keys, searchComment);
                    } else if (item.keyword != null && item.keyword.length > 0 && !isEmptyOrNull(searchComment) && keys != null && keys.length > 0) {
                        ArrayList<String> matchKeyTmp = getKeyWordFromSearch(keys, searchComment);
                        item.matchKeyword = matchKeyTmp;
                        // Items whose keywords give no match still get an empty matchKeyword list
                        // but are not returned.
                        if (matchKeyTmp != null && matchKeyTmp.size() > 0) {
                            keyTmp.add(item);
                        }
                    }

                }

            }
            titleTmp.addAll(keyTmp);
        }
        return titleTmp;
    }

    /**
     * A keyword matches when the query contains it, not the other way round, and collection stops
     * at two. For example, query "resetpassword" with keys [reset, login, password] gives [reset,
     * password].
     */
    private ArrayList<String> getKeyWordFromSearch(String[] keys, String searchComment) {
        ArrayList<String> matchKeyTmp = new ArrayList<String>();

        for (int j = 0; keys != null && j < keys.length; j++) {

            if (searchComment.contains(keys[j]) && !isEmptyOrNull(keys[j])) {
                matchKeyTmp.add(keys[j]);
            }
            if (matchKeyTmp.size() == 2) {
                break;
            }
        }
        return matchKeyTmp;
    }

    /**
     * TODO：初始化帮助数据信息
     */
    private void assemblyDataForAppList() {

        //获取本地数据
        String jsonStr = Utils.getFromAssets("PhoneHelp.json");
        //获取保存的网络数据
        String jsonFromNet = PreferenceUtil.getmInstance().getHelpInfo();

        HelpItemInfo localInfo = null;
        HelpItemInfo networkInfo = null;
        if (null != jsonStr) {
            jsonStr = jsonStr.replaceAll("\n", "").replaceAll("\t", "");
            Gson json = new Gson();
            localInfo = json.fromJson(jsonStr, HelpItemInfo.class);
        }

        if (null != jsonFromNet) {
            Gson json = new Gson();
            try {
                networkInfo = json.fromJson(jsonFromNet, HelpItemInfo.class);
            } catch (Exception e) {
            }

        }

        // When both exist and the network copy has items, the larger millis wins and a tie keeps
        // the asset. The network copy alone is used only when the asset did not load.
        if(localInfo!=null&&networkInfo!=null&&networkInfo.data!=null&&networkInfo.data.size()>0){
            mHelpInfo=localInfo.millis>=networkInfo.millis?localInfo:networkInfo;
        }else if(localInfo!=null){
            mHelpInfo=localInfo;
        }else if(networkInfo!=null&&networkInfo.data!=null){
            mHelpInfo=networkInfo;
        }

    }

    /**
     * TODO:获取当前数据的版本号
     */
    private long getConfigInfoVersion() {
        // Returns 0 when nothing is loaded, and the request then sends "0".
        return mHelpInfo == null ? 0 : mHelpInfo.millis;
    }

    public void checkHelpInfo(Action1<Boolean>... actions) {
        long millis = getConfigInfoVersion();

        // The current version stamp is sent as a decimal string.
        ApiServiceManager.getmInstance().requestHelpInfo(millis + "", new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = false;
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        LogUtil.e("data=== " + data);
                        Gson gson = new Gson();
                        HelpItemInfo info = gson.fromJson(data, HelpItemInfo.class);

                        // An empty reply leaves mHelpInfo unchanged. A non-empty one is cached
                        // with newlines and tabs stripped and replaces the content.
                        if (null != info && info.data != null && info.data.size() > 0) {
                            PreferenceUtil.getmInstance().setHelpInfo(data.replaceAll("\n", "").replaceAll("\t", ""));
                            mHelpInfo = info;
                        }
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    LogUtil.i("e===========" + e.toString());
                } finally {
                    // The finally block reports the outcome to the actions once, even when reading
                    // or parsing throws.
                    ConfigUpdateControl.getmInstance().acitonCallBack(isSuccess, actions);
                }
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
        // Only the singleton reference is cleared; the next getInstance reloads from the asset and
        // preferences.
        instance = null;
    }
}
