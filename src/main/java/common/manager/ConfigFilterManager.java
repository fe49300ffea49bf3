/*
 * Builds, once per singleton, four lookup maps that drive channel filtering: per-channel pair
 * arrays from resources, two name-to-value keyword maps parsed from "name$value" resource entries,
 * and per-channel filter rows taken from the home configuration or from resource defaults. The
 * constructor fills every map eagerly, so ConfigHomeManager must already hold its channel items
 * when getInstance first runs. Callers read the live maps through the getters. setInstance and
 * releaseData drop the singleton, so the next getInstance rebuilds everything from resources and
 * the current home config.
 */
package common.manager;

import androidx.core.util.Pair;

import common.interfaces.IClosable;
import common.utils.tool.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.home.model.HomeConfigInfo;

import tv.landerel.androidphone.R;

/**
 * 筛选配置管理
 */

public class ConfigFilterManager implements IClosable {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * manager.
     */
    private static volatile ConfigFilterManager instance;

    /**
     * Field initializers run before this body, so homeArrayHashMap already exists here even though
     * it is declared further down. The other three maps are created in this body.
     */
    private ConfigFilterManager() {
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_2_tip), createPairForArray(StringUtil.getStringArray(R.array.teleplay)));// 电视剧
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_1_tip), createPairForArray(StringUtil.getStringArray(R.array.film)));// 电影
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_6_tip), createPairForArray(StringUtil.getStringArray(R.array.variety)));// 综艺
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_15_tip), createPairForArray(StringUtil.getStringArray(R.array.children)));// 少儿
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_4_tip), createPairForArray(StringUtil.getStringArray(R.array.animation)));// 动漫
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_4K), createPairForArray(StringUtil.getStringArray(R.array.a4k)));// 4K
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_8_tip), createPairForArray(StringUtil.getStringArray(R.array.game)));
        homeArrayHashMap.put(StringUtil.getString(R.string.channel_3_tip), createPairForArray(StringUtil.getStringArray(R.array.documentary)));// 纪录片

        // Each home_three_category entry must contain a "$". The text before the first "$" becomes
        // the key and the text after it the value, so "a$b" maps a to b. Anything after a second
        // "$" is dropped, and a duplicate key keeps the last value.
        homeKeywordsHashMap = new HashMap<>(32);// 初始化首页数据
        String[] homeKeywords = StringUtil.getStringArray(R.array.home_three_category);
        String[] nameContent;
        for (String childKey : homeKeywords) {// 关键字搜索的数据
            nameContent = childKey.split("\\$");
            homeKeywordsHashMap.put(nameContent[0], nameContent[1]);
        }

        // Must exist before the filterType calls below, because filter writes each channel's rows
        // straight into this map.
        filterListArrayHashMap = new HashMap<>();
        HomeConfigInfo.ItemInfo info;
        info = ConfigHomeManager.getInstance().getTvInfo();
        // The int passed is only the initial capacity of the default list, not a row count; the
        // rows actually added come from the matching branch in filterType.
        filterType(StringUtil.getString(R.string.channel_2_tip), 8, info);// 电视剧
        info = ConfigHomeManager.getInstance().getMovieInfo();
        filterType(StringUtil.getString(R.string.channel_1_tip), 8, info);// 电影
        info = ConfigHomeManager.getInstance().getZongyiInfo();
        filterType(StringUtil.getString(R.string.channel_6_tip), 4, info);// 综艺
        info = ConfigHomeManager.getInstance().getShaoerInfo();
        filterType(StringUtil.getString(R.string.channel_15_tip), 6, info);// 少儿
        info = ConfigHomeManager.getInstance().getDongmanInfo();
        filterType(StringUtil.getString(R.string.channel_4_tip), 4, info);// 动漫
        info = ConfigHomeManager.getInstance().getJilupianInfo();
        filterType(StringUtil.getString(R.string.channel_3_tip), 7, info);
        info = ConfigHomeManager.getInstance().getGamesInfo();
        filterType(StringUtil.getString(R.string.channel_8_tip), 2, info);
        info = ConfigHomeManager.getInstance().getFourKInfo();
        filterType(StringUtil.getString(R.string.channel_4K), 5, info);

        // Parsed the same way as the home keywords, but from filter_three_category.
        FilterKeyWordsHashMap = new HashMap<>(64);
        String[] FilterKeywords = StringUtil.getStringArray(R.array.filter_three_category);
        String[] nameFilterContent;
        for (String keyword : FilterKeywords) {
            // 关键字搜索的数据
            nameFilterContent = keyword.split("\\$");
            FilterKeyWordsHashMap.put(nameFilterContent[0], nameFilterContent[1]);
        }
    }

    /**
     * The unsynchronized first test skips the lock once the manager is built. The second test
     * inside the lock stops two threads from both constructing one.
     */
    public static ConfigFilterManager getInstance() {
        if (instance == null) {
            synchronized (ConfigFilterManager.class) {
                if (instance == null) {
                    instance = new ConfigFilterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the singleton reference. The current object's maps stay intact for anyone still
     * holding it, and the next getInstance builds a fresh manager.
     */
    public void setInstance() {
        instance = null;
    }

    /**
     * Keyed by channel title string. Each value comes from createPairForArray and may contain null
     * slots.
     */
    private HashMap<String, Pair<String, Integer>[]> homeArrayHashMap = new HashMap<>(8);

    /**
     * Returns the live map, not a copy, so a change by one caller is seen by every other reader.
     */
    public HashMap<String, Pair<String, Integer>[]> getHomeArrayHashMap() {
        return homeArrayHashMap;
    }

    private HashMap<String, String> homeKeywordsHashMap;

    public HashMap<String, String> getHomeKeywordsHashMap() {
        return homeKeywordsHashMap;
    }

    /**
     * Maps a channel title to its filter rows. Each row is one String array of options, taken
     * either from a config Tag or from a resource array.
     */
    private HashMap<String, List<String[]>> filterListArrayHashMap;

    public HashMap<String, List<String[]>> getFilterListArrayHashMap() {
        return filterListArrayHashMap;
    }

    private HashMap<String, String> FilterKeyWordsHashMap;

    public HashMap<String, String> getFilterKeyWordsHashMap() {
        return FilterKeyWordsHashMap;
    }

    /**
     * Turns each resource entry into a pair at the same index. "name$5" becomes (name, 5), and an
     * entry without "$" becomes (entry, -1). An entry whose split does not give exactly two parts
     * leaves its slot null: "a$b$c" gives three parts, and "a$" gives one because String.split
     * drops trailing empty strings. The number goes through Integer.parseInt, so a non-numeric
     * value throws NumberFormatException out of the constructor.
     */
    private Pair<String, Integer>[] createPairForArray(String[] array) {
        Pair<String, Integer>[] pair = new Pair[array.length];
        for (int i = 0; i < array.length; i++) {
            String str = array[i];

            if (str.contains("$")) {
                String[] strPair = str.split("\\$");
                if (strPair == null || strPair.length != 2) {
                    continue;
                }

                pair[i] = new Pair<>(strPair[0], Integer.parseInt(strPair[1]));
            } else {
                pair[i] = new Pair<>(str, -1);
            }
        }

        return pair;
    }

    /**
     * Picks the rows stored for category. The resource defaults are used when the item, its extra
     * or its Group list is missing or empty, or when the item's value is "0". Otherwise each group
     * with a non-empty Tag becomes one row, and the defaults are used again if every Tag was
     * empty.
     */
    private void filter(HomeConfigInfo.ItemInfo itemInfo, List<String[]> listfiltrate, String category) {

        //没有配置项的情况下 返回初始化数据
        if (itemInfo == null || itemInfo.extra == null || itemInfo.extra.Group == null || itemInfo.extra.Group.size() <= 0) {
            filterListArrayHashMap.put(category, listfiltrate);
            return;
        }

        //从配置中取得Filtrate的String[]字段
        if (itemInfo.value.equals("0")) {
            filterListArrayHashMap.put(category, listfiltrate);
        } else {

            List<String[]> listfilter = new ArrayList<String[]>(8);
            for (HomeConfigInfo.GroupInfo group : itemInfo.extra.Group) {
                if (group.Tag.isEmpty()) {
                    continue;
                }

                // A Tag of "A | B | C" yields {"A","B","C"}; a bar without a space on both sides
                // is not a separator.
                listfilter.add(group.Tag.split(" \\| "));
            }
            if (listfilter.size() == 0) {
                listfilter.addAll(listfiltrate);
            }
            filterListArrayHashMap.put(category, listfilter);
        }
    }

    /**
     * Gathers the resource default rows for category by comparing it against each channel title,
     * then hands them to filter. A category matching no branch gets an empty default list.
     */
    private void filterType(String category, int initcontent, HomeConfigInfo.ItemInfo itemInfo) {
        //从资源中取得默认的筛选项
        List<String[]> listfiltrate = new ArrayList<>(initcontent);
        if (StringUtil.getString(R.string.channel_2_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.teleplay_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.teleplay_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.teleplay_03));
            listfiltrate.add(StringUtil.getStringArray(R.array.teleplay_04));
            listfiltrate.add(StringUtil.getStringArray(R.array.teleplay_05));
        } else if (StringUtil.getString(R.string.channel_1_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.film_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.film_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.film_03));
            listfiltrate.add(StringUtil.getStringArray(R.array.film_04));
            listfiltrate.add(StringUtil.getStringArray(R.array.film_05));
            listfiltrate.add(StringUtil.getStringArray(R.array.film_06));
        } else if (StringUtil.getString(R.string.channel_6_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.variety_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.variety_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.variety_03));
        } else if (StringUtil.getString(R.string.channel_15_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.children_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.children_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.children_03));
            listfiltrate.add(StringUtil.getStringArray(R.array.children_04));
            listfiltrate.add(StringUtil.getStringArray(R.array.children_05));
            listfiltrate.add(StringUtil.getStringArray(R.array.children_06));
        } else if (StringUtil.getString(R.string.channel_4_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.animation_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.animation_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.animation_03));
        } else if (StringUtil.getString(R.string.channel_4K).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.a4k_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.a4k_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.a4k_03));
            listfiltrate.add(StringUtil.getStringArray(R.array.a4k_04));
            listfiltrate.add(StringUtil.getStringArray(R.array.a4k_05));
        } else if (StringUtil.getString(R.string.channel_8_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.game_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.game_02));
        } else if (StringUtil.getString(R.string.channel_3_tip).equals(category)) {
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_00));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_01));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_02));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_03));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_04));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_05));
            listfiltrate.add(StringUtil.getStringArray(R.array.documentary_06));
        }

        filter(itemInfo, listfiltrate, category);
    }

    /**
     * Clears and nulls three of the maps and drops the singleton; homeKeywordsHashMap is left as
     * it is. Afterwards the released object's getters return null for the cleared maps, so callers
     * must fetch a new instance through getInstance rather than reuse an old reference.
     */
    @Override
    public synchronized void releaseData() {
        if (homeArrayHashMap != null) {
            homeArrayHashMap.clear();
            homeArrayHashMap = null;
        }

        if (filterListArrayHashMap != null) {
            filterListArrayHashMap.clear();
            filterListArrayHashMap = null;
        }

        if (FilterKeyWordsHashMap != null) {
            FilterKeyWordsHashMap.clear();
            FilterKeyWordsHashMap = null;
        }

        instance = null;
    }

}
