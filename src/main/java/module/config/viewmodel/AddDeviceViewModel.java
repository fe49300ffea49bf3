/*
 * Builds the list of device models shown on the add-device screen and exposes it for data binding.
 * The constructor creates one DeviceInfo per known model key. It decides visibility from the debug
 * flag or a "|"-separated key list from ConfigHomeManager. It then calls updateData to copy the
 * visible entries into presentInfo in the fixed order set by initPresentOrderKey. Visibility is
 * only ever switched on, so models that default to visible stay shown; getDeviceInfoAdPos reads
 * back from presentInfo by list position.
 */
package module.config.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableList;
import androidx.databinding.ObservableMap;

import common.manager.ConfigHomeManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.config.model.DeviceInfo;

import tv.landerel.androidphone.R;

@SuppressWarnings("ALL")
public class AddDeviceViewModel {

    /**
     * Keyed by the model number as a decimal string; keys 10 and 15 map to null because getVersion
     * has no case for them.
     */
    private ObservableMap<String, DeviceInfo> deviceInfos = new ObservableArrayMap<>();
    /**
     * Observable, so bound views refresh when updateData clears and refills it; updateData adds
     * only non-null, visible entries.
     */
    public ObservableList<DeviceInfo> presentInfo = new ObservableArrayList<>();

    /**
     * Binds each presentInfo entry to the add_device_item layout.
     */
    public ItemBinding<DeviceInfo> itemBinding = ItemBinding.of(14, R.layout.add_device_item);

    /**
     * Exclusive upper bound, so the loops visit keys 1 through 16.
     */
    private final int DEVICE_COUNT = 16 + 1;
    /**
     * Display order of model keys; filled once by initPresentOrderKey, which must run before
     * updateData.
     */
    private List<String> presentOrderKey = new ArrayList<>();

    public AddDeviceViewModel() {
        initPresentOrderKey();
        for (int i = 1; i < DEVICE_COUNT; i++) {
            // On 64-bit devices keys 1 and 2 are never created, so neither the key list nor debug
            // mode can show them.
            if (i < 3 && Utils.is64Bit()) {
                continue;
            }

            deviceInfos.put("" + i, getVersion(i));
        }


        // Debug mode shows every created entry and ignores the key list.
        if (Utils.isDebugMode()) {
            for (int i = 1; i < DEVICE_COUNT; i++) {
                DeviceInfo info = deviceInfos.get("" + i);
                if (info != null) {
                    info.setVisible(true);
                }
            }
            updateData();
            return;
        }

        String dongleShow = ConfigHomeManager.getInstance().getDongleShow();

        // With no server list, only the models that default to visible (keys 1, 2 and 4) are
        // shown.
        if (Utils.isEmptyOrNull(dongleShow)) {
            updateData();
            return;
        }

        // split takes a regex, so the pipe is escaped. Example: "3|14|99" makes 3 and 14 visible
        // and ignores 99, which has no entry; on a 32-bit device presentInfo then becomes 14, 4,
        // 3, 2, 1.
        String[] keys = dongleShow.split("\\|");
        //修改设备是否展示
        for (String dk : keys) {
            DeviceInfo info = deviceInfos.get(dk);
            if (info != null) {
                info.setVisible(true);
            }
        }
        updateData();
    }

    /**
     * Returns null for a position at or past the end of presentInfo instead of throwing.
     */
    public DeviceInfo getDeviceInfoAdPos(int pos) {
        if (pos < presentInfo.size()) {
            return presentInfo.get(pos);
        }
        return null;
    }

    private void updateData() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        presentInfo.clear();
        for (String orderKey : presentOrderKey) {
            // Walks presentOrderKey, not the map, so the map's own ordering never affects what is
            // shown; a created key missing from presentOrderKey would never appear.
            if (deviceInfos.containsKey(orderKey)) {
                DeviceInfo info = deviceInfos.get(orderKey);
                if (info != null && info.isVisible()) {
                    presentInfo.add(info);
                }
            }
        }
    }

    /**
     * Chains DeviceInfo's fluent setters; mark is the badge drawable and may be null.
     */
    private DeviceInfo newDeviceItemInfo(String ver, Drawable dra, String name, boolean visible, boolean hasFlag, Drawable mark) {
        return new DeviceInfo()
                .setDeviceVer(ver)
                .setIconDrawable(dra)
                .setDeviceName(name)
                .setVisible(visible)
                .setHasFlag(hasFlag)
                .setFlagDrawable(mark);
    }

    /**
     * 通过VER获取Item信息
     */
    private DeviceInfo getVersion(int ver) {
        // Returns null for any key without a case: 10, 15 and anything outside 1 to 16. Only keys
        // 1, 2 and 4 start visible. Keys 4, 5, 8, 9 and 11 set hasFlag, and 9 does so with a null
        // badge drawable. Several models share an icon; for example, 3, 8 and 16 all use
        // add_landerel_3_v2.
        DeviceInfo item = null;
        switch (ver) {
            case 1:
                item = newDeviceItemInfo(String.valueOf(1),
                        Utils.getDrawable(R.drawable.add_landerel_1_v2),
                        StringUtil.getString(R.string.landerel_one),
                        true,
                        false, null);
                break;
            case 2:
                item = newDeviceItemInfo(String.valueOf(2),
                        Utils.getDrawable(R.drawable.add_landerel_2_v2),
                        StringUtil.getString(R.string.landerel_two),
                        true,
                        false, null);
                break;
            case 3:
                item = newDeviceItemInfo(String.valueOf(3),
                        Utils.getDrawable(R.drawable.add_landerel_3_v2),
                        StringUtil.getString(R.string.landerel_three),
                        false,
                        false, null);
                break;
            case 4:
                item = newDeviceItemInfo(String.valueOf(4),
                        Utils.getDrawable(R.drawable.add_landerel_4g_v2),
                        StringUtil.getString(R.string.landerel_4g),
                        true,
                        true,
                        Utils.getDrawable(R.drawable.tag_4g));
                break;
            case 5:
                item = newDeviceItemInfo(String.valueOf(5),
                        Utils.getDrawable(R.drawable.add_landerel_4k_v2),
                        StringUtil.getString(R.string.landerel_4k),
                        false,
                        true,
                        Utils.getDrawable(R.drawable.tag_4k));
                break;
            case 6:
                item = newDeviceItemInfo(String.valueOf(6),
                        Utils.getDrawable(R.drawable.add_landerel_5s_v2),
                        StringUtil.getString(R.string.landerel_5s),
                        false,
                        false, null);
                break;
            case 7:
                item = newDeviceItemInfo(String.valueOf(7),
                        Utils.getDrawable(R.drawable.add_landerel_monitor_v2),
                        StringUtil.getString(R.string.landerel_monitor),
                        false,
                        false,
                        null);
                break;
            case 8:
                item = newDeviceItemInfo(String.valueOf(8),
                        Utils.getDrawable(R.drawable.add_landerel_3_v2),
                        StringUtil.getString(R.string.landerel_5),
                        false,
                        true,
                        Utils.getDrawable(R.drawable.tag_5));
                break;
            case 9:
                item = newDeviceItemInfo(String.valueOf(9),
                        Utils.getDrawable(R.drawable.add_projector),
                        StringUtil.getString(R.string.landerel_projector),
                        false,
                        true,
                        null);
                break;
            case 11:
                item = newDeviceItemInfo(String.valueOf(11),
                        Utils.getDrawable(R.drawable.add_landerel_4g_v2),
                        StringUtil.getString(R.string.landerel_mifi),
                        false,
                        true,
                        Utils.getDrawable(R.drawable.tag_mifi));
                break;
            case 12:
                item = newDeviceItemInfo(String.valueOf(12),
                        Utils.getDrawable(R.drawable.add_landerel_5s_v2),
                        StringUtil.getString(R.string.landerel_5s_plus),
                        false,
                        false,
                        null);
                break;
            case 13:
                item = newDeviceItemInfo(String.valueOf(13),
                        Utils.getDrawable(R.drawable.add_landerel_5s_v2),
                        StringUtil.getString(R.string.landerel_5c_plus),
                        false,
                        false,
                        null);
                break;
            case 14:
                item = newDeviceItemInfo(String.valueOf(14),
                        Utils.getDrawable(R.drawable.add_landerel_6),
                        StringUtil.getString(R.string.landerel_6),
                        false,
                        false,
                        null);
                break;
            case 16:
                item = newDeviceItemInfo(String.valueOf(16),
                        Utils.getDrawable(R.drawable.add_landerel_3_v2),
                        StringUtil.getString(R.string.landerel_5k),
                        false,
                        false,
                        null);
                break;
        }
        return item;
    }

    private void initPresentOrderKey() {
        // The order of this list is the on-screen order, with 14 first and 11 last; every key
        // getVersion builds appears exactly once.
        presentOrderKey.add(String.valueOf(14));
        presentOrderKey.add(String.valueOf(16));
        presentOrderKey.add(String.valueOf(13));
        presentOrderKey.add(String.valueOf(12));
        presentOrderKey.add(String.valueOf(9));
        presentOrderKey.add(String.valueOf(8));
        presentOrderKey.add(String.valueOf(6));
        presentOrderKey.add(String.valueOf(4));
        presentOrderKey.add(String.valueOf(5));
        presentOrderKey.add(String.valueOf(3));
        presentOrderKey.add(String.valueOf(7));
        presentOrderKey.add(String.valueOf(2));
        presentOrderKey.add(String.valueOf(1));
        presentOrderKey.add(String.valueOf(11));
    }
}
