/*
 * Builds a small list of developer entries from two stored preference flags and hands it to the
 * shared list builder in the base class. updateData empties its own list, adds a developer-options
 * entry when the debug-mode preference is on, and adds a region-switch entry when the
 * "taiwan_version_tag" flag is true. It then passes the result to formDataList, which appends rows
 * to the observable data. The constructor runs updateData once, and callers may run it again to
 * refresh.
 */
package module.home.viewmodel;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import module.home.model.HomeConfigInfo;

import tv.landerel.androidphone.R;

public class MineDevFuncViewModel extends MineFuncBaseViewModel {

    /**
     * Reused across updateData calls and emptied at the start of each one.
     */
    List<HomeConfigInfo.ExtraItemData> itemDataList = new ArrayList<>();
    private boolean isDebugMode;
    private boolean isTaiWanOn;

    public MineDevFuncViewModel(){
        updateData();
    }

    public void updateData() {
        itemDataList.clear();
        isDebugMode = PreferenceUtil.getmInstance().isDebugMode();
        if(isDebugMode) {
            HomeConfigInfo.ExtraItemData itemData = new HomeConfigInfo.ExtraItemData();
            itemData.function_code = "mine_dev_fun";
            itemData.function_show = 1;
            itemData.name = StringUtil.getString(R.string.dev_opt);
            itemData.icon = "http://pic.example/common/20190411/tvguoimg/icon.png";
            itemDataList.add(itemData);
            funcTitle.set(StringUtil.getString(R.string.dev_tag));
            // The observable rows are cleared before formDataList appends, so calling updateData
            // again does not duplicate rows; this clear happens only in a branch that adds an
            // entry.
            data.clear();
        }
        isTaiWanOn = PreferenceUtil.getmInstance().getBooleanData("taiwan_version_tag");
        if (isTaiWanOn) {
            HomeConfigInfo.ExtraItemData itemData = new HomeConfigInfo.ExtraItemData();
            itemData.function_code = "multi_language";
            itemData.function_show = 1;
            itemData.name = StringUtil.getString(R.string.switch_area);
            // An empty icon URL makes setBackgroundUrl skip the network load, and this entry
            // carries a local drawable instead.
            itemData.icon = "";
            itemData.drawable = StringUtil.getDrawable(R.drawable.ic_switch_area);
            itemDataList.add(itemData);
            funcTitle.set(StringUtil.getString(R.string.dev_tag));
            data.clear();
        }
        formDataList(itemDataList);
    }

}
