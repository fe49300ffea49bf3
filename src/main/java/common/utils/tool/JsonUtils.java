/*
 * Builds a JSON array of device entries as a string. Each entry is a map of code, name, icon and
 * url taken from ConfigHomeManager's device type function items, and when that list is empty two
 * built-in entries are used instead. Gson serializes the list of HashMaps, so key order inside an
 * entry follows the hash map, not the order of the put calls.
 */
package common.utils.tool;

import com.google.gson.Gson;

import common.manager.ConfigHomeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.model.HomeConfigInfo;

public class JsonUtils {

    public static String getDevicesJson() {

        List<HomeConfigInfo.ExtraItemData> typeFuncItems = ConfigHomeManager.getInstance().getDeviceTypeFuncItems();

        List<Map<String, String>> paramsList = new ArrayList<>();

        // Only an empty config list selects the defaults; otherwise every configured item becomes
        // one entry, in list order.
        if (typeFuncItems.size() > 0) {
            Map<String, String> paramsMap = null;
            for (int i = 0; i < typeFuncItems.size(); i++) {
                paramsMap = new HashMap<>();
                HomeConfigInfo.ExtraItemData modifyBean = typeFuncItems.get(i);

                String code = modifyBean.code;
                String name = modifyBean.name;
                String icon = modifyBean.icon;
                String url = modifyBean.url;

                paramsMap.put("code", code);
                paramsMap.put("name", name);
                paramsMap.put("icon", icon);
                paramsMap.put("url", url);
                paramsList.add(paramsMap);
            }
        } else {
            // 没有配置时使用默认的设备列表
            Map<String, String> tvDevice = new HashMap<>();
            tvDevice.put("code", "CHTV");
            tvDevice.put("name", "长虹电视");
            tvDevice.put("icon", "http://pic1.images.example/common/20200908/CHTV_icon.png");
            tvDevice.put("url", "http://baidu.com");

            Map<String, String> video = new HashMap<>();
            video.put("code", "GGTP");
            video.put("name", "果果投屏");
            video.put("icon", "http://pic0.images.example/common/20200908/GGTP_icon.png");
            video.put("url", "http://baidu.com");

            // The GGTP entry is added before the CHTV one, so it comes first in the array.
            paramsList.add(video);
            paramsList.add(tvDevice);

        }
        Gson gson = new Gson();
        return gson.toJson(paramsList);
    }

}
