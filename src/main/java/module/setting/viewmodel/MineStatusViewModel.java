/*
 * Maps the selected device's network state onto the Wi-Fi row of a setting model. It picks an
 * Ethernet, Wi-Fi or 4G icon, a connected or unconnected label and a connected flag. The
 * overridden icon getters tint their drawables through getColor, and the Ethernet and 4G icons
 * always use the connected tint. selectDevice and isWifiConnect come from SettingViewModel, whose
 * setWifiFunc this class replaces.
 */
package module.setting.viewmodel;

import android.graphics.drawable.Drawable;

import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import module.qimo.aidl.Device;
import module.setting.model.SettingDetailModel;

import tv.landerel.androidphone.R;

public class MineStatusViewModel extends SettingViewModel{

    public MineStatusViewModel(Device device) {
        super(device);
    }

    @Override
    protected void setWifiFunc(SettingDetailModel model) {
        String ssid = DeviceUtil.getSSID(selectDevice);
        // When Wi-Fi reports connected, an empty SSID counts as a wired link if the device
        // supports Ethernet. For example, ssid "" with Ethernet support gives the Ethernet icon
        // and a connected label. Without that support the row shows unconnected.
        if(isWifiConnect()){

            if(Utils.isEmptyOrNull(ssid) && DeviceUtil.canConnectEthernet(selectDevice)){
                model.setWifiDrawable(getEthernetDrawable());
                model.setWifiName(StringUtil.getString(R.string.connected));
                model.setWifiConnected(true);

            }else if(Utils.isEmptyOrNull(ssid)) {
                model.setWifiDrawable(getWifiDrawable(false));
                model.setWifiName(StringUtil.getString(R.string.un_connected));
                model.setWifiConnected(false);
            }else {
                model.setWifiDrawable(getWifiDrawable(true));
                model.setWifiName(StringUtil.getString(R.string.connected));
                model.setWifiConnected(true);
            }

        }else {

            // Without Wi-Fi, only net type 2 counts as a connection and shows the 4G icon. Any
            // other type falls back to the unconnected Wi-Fi icon.
            int nettype = DeviceUtil.getNetType(selectDevice);
            if(nettype == 2){
                model.setWifiName(StringUtil.getString(R.string.connected));
                model.setWifiConnected(true);
                model.setWifiDrawable(get4GNetworkDrawable());
            }else {
                model.setWifiName(StringUtil.getString(R.string.un_connected));
                model.setWifiConnected(false);
                model.setWifiDrawable(getWifiDrawable(false));
            }

        }
        model.setWifiShow(true);//移动端，设备之下，总是显示wifi状态
    }

    @Override
    protected Drawable getEthernetDrawable() {
        return ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.mine_ethernet), getColor(true));
    }

    @Override
    protected Drawable get4GNetworkDrawable() {
        return ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.mine_4g), getColor(true));
    }

    @Override
    protected Drawable getWifiDrawable(boolean connected) {

        return ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.mine_wifi), getColor(connected));
    }

    @Override
    protected Drawable getBleDrawable(boolean connected) {
        return ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.mine_ble), getColor(connected));
    }

    @Override
    protected Drawable getBindDrawable(boolean connected) {
        return ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.mine_bind), getColor(connected));
    }

    /**
     * Every icon getter here uses this tint: true selects primary_green and false selects
     * c_cccccc.
     */
    private int getColor(boolean connected){
        return Utils.getColor(connected? R.color.primary_green :R.color.c_cccccc);
    }
}
