/*
 * Holds the app's help questions, loaded at construction from a saved preference copy or else from
 * a bundled asset, and refreshed from the network by checkHelpInfo. Both sources and the network
 * reply share one wrapper shape, from which getRealHelpInfo picks the item coded "appHelp". The
 * question lists are rebuilt from mHelpInfo on each call. getAllQuestionList groups them by
 * catalog, and the hot and normal lists split that grouping on the hot_question title. Search
 * reads mHelpInfo directly and writes matchKeyword onto the items it returns.
 */
package common.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import module.setting.model.ConfigWrapInfo;
import module.setting.model.HelpItemInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 帮助信息的配置管理
 */

public class ConfigHelpManager implements IClosable {

    private static volatile ConfigHelpManager instance;

    /**
     * Null until a source with a non-empty data list has been loaded; every reader checks for that
     * and falls back to an empty result.
     */
    private HelpItemInfo mHelpInfo;

    public static ConfigHelpManager getInstance() {
        if (instance == null) {
            synchronized (ConfigHelpManager.class) {
                if (instance == null) {
                    instance = new ConfigHelpManager();
                }
            }
        }

        return instance;
    }

    private ConfigHelpManager() {
        assemblyDataForAppList();
    }

    /**
     * 得到所有的问答条目 此处逻辑是：
     * 1、根据catalog分类到一个map里面，key是catalog，value是HelpItemInfo，key相应的data列表数据，包含所属于这个标题的所有问题。
     * 2、把map里面的data抽取出来，放到一个List里面返回。
     *
     * @return 所有列表的帮助数据
     */
    public List<HelpItemInfo> getAllQuestionList() {
        // LinkedHashMap keeps catalogs in the order they first appear. For example, items A(X),
        // B(Y), C(X) become two groups: X holding A and C, then Y holding B.
        LinkedHashMap<String, HelpItemInfo> itemInfoMap = new LinkedHashMap<>();

        if (mHelpInfo != null && mHelpInfo.data != null && mHelpInfo.data.size() > 0) {
            List<HelpItemInfo> originItemInfoList = mHelpInfo.data;
            for (int i = 0; i < originItemInfoList.size(); i++) {
                HelpItemInfo originInfo = originItemInfoList.get(i);
                if (originInfo == null) {
                    continue;
                }

                if (!itemInfoMap.containsKey(originInfo.catalog)) {
                    HelpItemInfo helpItemInfo = new HelpItemInfo();
                    helpItemInfo.catalog = originInfo.catalog;
                    helpItemInfo.data = new ArrayList<>();
                    helpItemInfo.data.add(originInfo);
                    itemInfoMap.put(originInfo.catalog, helpItemInfo);
                } else {
                    HelpItemInfo helpItemInfo = itemInfoMap.get(originInfo.catalog);
                    if (helpItemInfo.data != null) {
                        helpItemInfo.data.add(originInfo);
                    }
                }
            }
        }

        // The group objects are new on each call, but the question items inside them are the same
        // objects mHelpInfo holds.
        return new ArrayList<>(itemInfoMap.values());
    }

    /**
     * 获得热门问题
     *
     * @return 列表数据
     */
    public List<HelpItemInfo> getHotQuestionList() {
        String hotQuestion = StringUtil.getString(R.string.hot_question);
        List<HelpItemInfo> questionList = new ArrayList<>();
        List<HelpItemInfo> allQuestionList = getAllQuestionList();
        for (HelpItemInfo helpItemInfo : allQuestionList) {
            // Compares whole groups by catalog, so the result holds at most one group, because
            // getAllQuestionList makes exactly one group per catalog.
            if (hotQuestion.equals(helpItemInfo.catalog)) {
                questionList.add(helpItemInfo);
            }
        }
        return questionList;
    }

    /**
     * 获得普通问题
     *
     * @return 列表数据
     */
    public List<HelpItemInfo> getNormalQuestionList() {
        String hotQuestion = StringUtil.getString(R.string.hot_question);
        List<HelpItemInfo> questionList = new ArrayList<>();
        List<HelpItemInfo> allQuestionList = getAllQuestionList();
        for (HelpItemInfo helpItemInfo : allQuestionList) {
            if (hotQuestion.equals(helpItemInfo.catalog)) {
                continue;
            }
            questionList.add(helpItemInfo);
        }
        return questionList;
    }

    /**
     * 根据关键字在问题、关键字中进行查询
     *
     * @param inputKey 输入的条件
     * @return 查询的结果
     */
    public ArrayList<HelpItemInfo> searchHelpInfoList(String inputKey) {
        // Spaces are removed before matching, so "no sound" is searched as "nosound".
        inputKey = inputKey.replace(" ", "");
        ArrayList<HelpItemInfo> mResultListData = new ArrayList<>();
        ArrayList<HelpItemInfo> mList = new ArrayList<>();
        // Input that is empty after removing spaces returns an empty list.
        if (Utils.isEmptyOrNull(inputKey)) {
            return mResultListData;
        }
        if (mHelpInfo !=null && mHelpInfo.data != null && mHelpInfo.data.size() > 0) {
            for (int i = 0; i < mHelpInfo.data.size(); i++) {
                HelpItemInfo itemInfo = mHelpInfo.data.get(i);
                if (itemInfo == null || itemInfo.subtitle == null)
                    continue;
                String[] keyArray = itemInfo.keyword;
                //如果包含在问题内
                if (itemInfo.subtitle.contains(inputKey)) {
                    mResultListData.add(itemInfo);
                    // matchKeyword is written onto the shared item, so a later search overwrites
                    // what an earlier one set.
                    itemInfo.matchKeyword = getKeyWordFromSearch(keyArray, inputKey);
                    continue;
                }
                //如果包含在关键字内
                if (itemInfo.keyword != null && itemInfo.keyword.length > 0 && !Utils.isEmptyOrNull(inputKey)) {

                    if (keyArray != null && keyArray.length > 0) {
                        itemInfo.matchKeyword = getKeyWordFromSearch(keyArray, inputKey);
                        if (itemInfo.matchKeyword.size() > 0) {
                            mList.add(itemInfo);
                        }
                    }
                }
            }
            mResultListData.addAll(mList);
        }

        return mResultListData;
    }

    // 从关键词，找到输入搜索框的关键词
    private ArrayList<String> getKeyWordFromSearch(String[] keyArray, String inputKey) {

        // Collects keywords that occur inside the input, not the other way round, and stops at
        // two. For example, input "cannotplay" with keywords {"play","sound","cannot"} gives
        // ["play","cannot"]. Empty keywords are skipped.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int j = 0; j < keyArray.length; j++) {
            if (inputKey.contains(keyArray[j]) && !Utils.isEmptyOrNull(keyArray[j]))
                arrayList.add(keyArray[j]);
            if (arrayList.size() == 2)
                break;
        }

        return arrayList;
    }

    // 根据group里面的Code来获取faq从http获取的数据
    private HelpItemInfo getRealHelpInfo(ConfigWrapInfo<HelpItemInfo> configWrapInfo) {
        // Returns the extra of the first wrapper item whose code is "appHelp", or null when no
        // item has that code.
        for (ConfigWrapInfo.ConfigWrapItemInfo<HelpItemInfo> info : configWrapInfo.getData()) {
            if ("appHelp".equals(info.getCode())) {
                return info.getExtra();
            }
        }

        return null;
    }

    // 计算得到应用列表的数据
    private void assemblyDataForAppList() {
        // mHelpInfo is set at most once here. The saved copy wins when its data list is non-empty,
        // then the asset copy under the same rule; otherwise mHelpInfo stays null. A parse error
        // in either source is swallowed, and that source is treated as absent.
        String jsonStr = Utils.getFromAssets("PhoneHelpInfo.json");
        HelpItemInfo helpInfo = null;

        if (jsonStr != null) {
            HelpItemInfo helpInfoOrigin = null;
            // Newlines and tabs are stripped before parsing, the same cleanup applied when a
            // network reply is saved.
            jsonStr = jsonStr.replaceAll("\n", "");
            jsonStr = jsonStr.replaceAll("\t", "");
            Gson gson = new Gson();
            ConfigWrapInfo<HelpItemInfo> info;
            try {
                info = gson.fromJson(jsonStr, new TypeToken<ConfigWrapInfo<HelpItemInfo>>() {}.getType());
                helpInfoOrigin = getRealHelpInfo(info);
            } catch (Exception e) {
            }

            helpInfo = helpInfoOrigin;
        }

        String savedHelpInfo = PreferenceUtil.getmInstance().getHelpInfo();
        // 如果sp有缓存，就通过sp来装载
        HelpItemInfo spConfigInfo = null;
        if (savedHelpInfo != null) {
            ConfigWrapInfo<HelpItemInfo> spHelpInfo;
            Gson gson = new Gson();
            try {
                spHelpInfo = gson.fromJson(savedHelpInfo, new TypeToken<ConfigWrapInfo<HelpItemInfo>>() {}.getType());
                spConfigInfo = getRealHelpInfo(spHelpInfo);
            } catch (Exception e) {
            }
        }

        // 优先使用SP的来解析数据
        if (spConfigInfo != null && spConfigInfo.data != null && !spConfigInfo.data.isEmpty()) {
            this.mHelpInfo = spConfigInfo;
        } else if (helpInfo != null && helpInfo.data != null && !helpInfo.data.isEmpty()){
            this.mHelpInfo = helpInfo;
        }
    }

    // 获得version的时间戳
    private long getConfigInfoVersion() {
        if (mHelpInfo == null)
            return 0;

        return mHelpInfo.millis;
    }

    /**
     * 更新帮助数据
     * 1、发送HTTP请求，获取最新的帮助数据
     * 2、数据有效时保存到SP并替换现有数据
     */
    public void checkHelpInfo(Action1<Boolean>... actions) {

        getConfigInfoVersion();
        // Each reply ends in exactly one report to all actions through ConfigUpdateControl. The
        // finally block also runs on the early return for an empty "appHelp" list, which reports
        // success while keeping the old data.
        ApiServiceManager.getmInstance().requestHelpInfo(new Callback<ConfigWrapInfo<HelpItemInfo>>() {
            @Override
            public void onResponse(Call<ConfigWrapInfo<HelpItemInfo>> call, Response<ConfigWrapInfo<HelpItemInfo>> response) {
                boolean isSuccess = true;

                try {
                    if (response.body() != null && response.isSuccessful()) {
                        ConfigWrapInfo<HelpItemInfo> configWrapInfo = response.body();
                        HelpItemInfo helpInfo = getRealHelpInfo(configWrapInfo);

                        if (helpInfo == null || helpInfo.data == null || helpInfo.data.isEmpty()) {
                            return;
                        }

                        // The whole wrapper is saved, not just the extracted item, because
                        // assemblyDataForAppList parses the saved string back through
                        // getRealHelpInfo.
                        String jsonStr = new Gson().toJson(configWrapInfo);
                        jsonStr = jsonStr.replaceAll("\n", "").replaceAll("\t", "");
                        PreferenceUtil.getmInstance().setHelpInfo(jsonStr);

                        // Replaced only after the save and only for a non-empty list, so an empty
                        // or failed reply never clears the existing questions.
                        mHelpInfo = helpInfo;
                    } else {
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    LogUtil.i("e===========" + e.toString());
                    isSuccess = false;
                } finally {
                    ConfigUpdateControl.getmInstance().acitonCallBack(isSuccess, actions);
                }

            }

            @Override
            public void onFailure(Call<ConfigWrapInfo<HelpItemInfo>> call, Throwable t) {
                // A network failure reports false and leaves mHelpInfo unchanged.
                LogUtil.i("t.getMessage=== " + t.getMessage());
                ConfigUpdateControl.getmInstance().acitonCallBack(false, actions);
            }
        });
    }

    /**
     * Only drops the singleton. The next getInstance reloads from the saved copy or the asset.
     */
    @Override
    public synchronized void releaseData() {
        instance = null;
    }
}
