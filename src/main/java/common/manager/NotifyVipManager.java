/*
 * Process-wide singleton that tells a device about its bundled VIP months and clears the stored
 * device UUID once the device confirms. notifyVipInfo calls ControlPointManager.notifyVipResult
 * with key 164 only when a stored UUID matches the device, the market channel's second byte is 2
 * and builtin_vip_months is above zero. onMsgResult handles the reply for that same key and UUID,
 * and on success it saves null over the stored UUID.
 */
package common.manager;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

/**
 * Notify Vip manager.
 */
public class NotifyVipManager {

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile NotifyVipManager instance;
    private static String TAG = "NotifyVipManager";

    public static NotifyVipManager getInstance() {
        if (instance == null) {
            synchronized (NotifyVipManager.class) {
                if (instance == null) {
                    instance = new NotifyVipManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通知vip信息
     */
    public void notifyVipInfo(Device mDevice) {
        try {
            int key = 164;
            // 读取保存的电视果uuid
            String saveUUID = PreferenceUtil.getmInstance().getStrData("vip_landerel_uuid");
            if (saveUUID != null) {
                long channelMarket = mDevice.getLanderelMarketChannel();
                // 市场渠道的第二个字节
                int result = (int) ((channelMarket & 0x0000ff00) >> 8);
                if (result == 2) {
                    ResultInfo resultInfo = mDevice.getInfo();
                    if (resultInfo != null && resultInfo.value.vip_bonus != null) {
                        // A non-numeric value throws NumberFormatException, which the catch below
                        // swallows, so no notice is sent.
                        if (Integer.parseInt(resultInfo.value.vip_bonus.builtin_vip_months) > 0) {
                            if (saveUUID != null && saveUUID.equals(mDevice.getUUID())) {
                                // 通知vip已经领取成功信息
                                ControlPointManager.getmInstance().notifyVipResult(saveUUID, key);
                                LogUtil.e(TAG, "通知电视果vip已经领取成功了");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMsgResult(Device mDevice, String extra, boolean isSuccess, int key) {
        try {
            String saveUUID = PreferenceUtil.getmInstance().getStrData("vip_landerel_uuid");
            if (saveUUID != null && key == 164 && saveUUID.equals(mDevice.getUUID())) {
                // Both the success flag and the parsed extra must report success, so a failed
                // reply keeps the UUID for a later notifyVipInfo.
                if (isSuccess && Utils.isOperateSuccess(extra)) {
                    //保存vip的uuid置为null
                    PreferenceUtil.getmInstance().saveStrData("vip_landerel_uuid", null);
                    LogUtil.e(TAG, "保存vip的uuid置为null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
