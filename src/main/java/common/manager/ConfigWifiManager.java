/*
 * Turns a scanned device QR URL into the matching Wi-Fi setup screen. dealScanUrl parses the query
 * with assembleData, writes device facts into AppGlobalManager, then picks system Wi-Fi settings,
 * goConfigByBle or goConfigByApBt from the mode and hardware version. Both go methods resolve the
 * device, choose an activity from configKind, configMode and hotspot state, pass the access point
 * as "landerel_ap", close the scan screen and call releaseData. The constructor registers this
 * object with ControlPointManager, so until releaseData unregisters it, the scanned device
 * appearing triggers goConfigByBle on the main thread.
 */
package common.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import common.interfaces.IControlResultListener;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import module.config.activity.ConfigHotActivity;
import module.config.activity.ConfigLoginHotActivity;
import module.config.activity.ConfigLoginNewActivity;
import module.config.activity.NotifyResetBTActivity;
import module.config.model.AccessPoint;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;

import support.iqiyi.scan.QiyiScanController;

import tv.landerel.androidphone.R;

public class ConfigWifiManager implements IControlResultListener
{

    private Context          context;

    /**
     * Built from the URL's ssid and sent to every screen launched here.
     */
    private AccessPoint      mConfigDeviceAP;

    private final int        TAG_RECONNECT_BLE = 1;
    /**
     * Bound to the main looper so goConfigByBle, which starts activities, runs on the UI thread
     * when posted from listener callbacks.
     */
    private Handler          handler;

    /**
     * Raw query values set by assembleData; each is null when its parameter is absent.
     */
    private String           mode;
    private String           sn;
    private String           ssid;
    private String           hwf;
    private String           mcv;
    private String           hdv;
    private String           tvguoaction;

    public ConfigWifiManager(Context mContext)
    {
        super();

        this.context = mContext;
        ControlPointManager.getmInstance().setOnResultListener(this);
        handler = new HandlerUI(Looper.getMainLooper());

    }

    class HandlerUI extends Handler
    {
        public HandlerUI(Looper mainLooper)
        {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case TAG_RECONNECT_BLE:
                goConfigByBle();
                break;
            }
        }
    }

    @Override
    public void onDeviceAdded(Device paramDevice)
    {
        // Only the device whose UUID matches the scanned sn triggers the BLE path; after
        // releaseData the handler is null and nothing is posted.
        if (paramDevice.getUUID().equals(sn))
        {
            if (handler != null)
            {
                handler.sendEmptyMessage(TAG_RECONNECT_BLE);
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice)
    {

    }

    @Override
    public void onDeviceUpdated(Device paramDevice)
    {

    }

    @Override
    public void onMsgResult(Device paramDevice, String paramString, boolean paramBoolean, int paramInt)
    {

    }

    @Override
    public void onReceiveResultInfo(Device device)
    {

    }

    public void dealScanUrl(String url)
    {
        LogUtil.e("scanUrl==" + url);
        assembleData(url);

        try
        {
            // Bit 0 of hwf: "3" gives true, "2" false; a missing or non-numeric hwf makes parseInt
            // throw, leaving false.
            AppGlobalManager.isOnly2G = (Integer.parseInt(hwf) & 1) == 1;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            AppGlobalManager.isOnly2G = false;
        }
        AppGlobalManager.tvgVersion = Utils.myParseInt(hdv);

        AppGlobalManager.tvgRomVersion = Utils.myParseInt(mcv);

        // Version 9 forces the "bt" path whatever mode the URL carried.
        if (AppGlobalManager.tvgVersion == 9)
        {
            mode = "bt";
        }

        AppGlobalManager.configUuid = sn;
        // The settings path launches nothing of its own, so the listener is dropped right away.
        if (mode == null) // mode为空，通推跳转到设置里配网
        {
        	DeviceUtil.startConfigureWifi(context, AppGlobalManager.tvgVersion);
            QiyiScanController.INSTANCE.finishQRScanActivity();
            releaseData();
        }
        else
        // 直接跳转到配网页面
        {
            AppGlobalManager.isHotelMode = false;

            // -1 means no kind chosen yet; 0 sends both go methods to the login screen rather than
            // the reset screens.
            if (AppGlobalManager.configKind == -1)
            {
                AppGlobalManager.configKind = 0;
            }
            // Version 7 is treated as 5 from here on, including the BLE capability checks below.
            if (AppGlobalManager.tvgVersion == 7)
            {
                AppGlobalManager.tvgVersion = 5;
            }

            // Null when the URL has no ssid; the screens then get a null "landerel_ap" extra.
            mConfigDeviceAP = assembleTvgAp(ssid);

            if ("ble".equals(mode))// 蓝牙
            {
                goConfigByBle();
            }
            else if ("bt".equals(mode))// 蓝牙ap热点
            {
                AppGlobalManager.configMode = 1;
                if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion))
                {
                    goConfigByBle();
                }
                else
                {
                    goConfigByApBt(1);
                }
            }
            else if ("ap".equals(mode))// 传统ap热点
            {
                AppGlobalManager.configMode = 0;
                // A BLE-capable "ap" device uses BLE only in the reset flow, configKind 1.
                if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion))
                {
                    if (AppGlobalManager.configKind == 1)
                    {
                        goConfigByBle();
                    }
                    else
                    {
                        goConfigByApBt(0);
                    }
                }
                else
                {
                    goConfigByApBt(0);
                }
            }
            else
            {
                // Unknown modes launch no screen and only unregister the listener.
                LogUtil.e("----------------this mode can't support now-----------");
                releaseData();
            }
        }

    }

    private void assembleData(String url)
    {
        Uri mUri = Uri.parse(url);

        hwf = mUri.getQueryParameter("hwf");
        sn = mUri.getQueryParameter("sn");
        mcv = mUri.getQueryParameter("mcv");
        hdv = mUri.getQueryParameter("hdv");
        mode = mUri.getQueryParameter("mode");
        ssid = mUri.getQueryParameter("ssid");
        tvguoaction = mUri.getQueryParameter("tvguoaction");
    }

    /**
     * Starts a BLE connection to sn whose reply is only logged, then opens a screen without
     * waiting for it; a device unknown to ControlPointManager is replaced by one built from sn, a
     * numeric hdv and the default name.
     */
    private void goConfigByBle()
    {
        ControlPointManager.getmInstance().connectBleForDevice(sn, new IAction.Stub()
        {
            @Override
            public void performAction(String s)
            {
                LogUtil.e("s=====" + s);
            }
        });

        Device mUpnpDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(sn);
        if (mUpnpDevice == null)
        {
            mUpnpDevice = new Device();
            mUpnpDevice.setUUID(sn);
            if (Utils.isNumeric(hdv))
                mUpnpDevice.setQiyiDeviceVersion(Integer.parseInt(hdv));
            mUpnpDevice.setFriendlyName(StringUtil.getString(R.string.landerel));
        }
        AppGlobalManager.configDevice = mUpnpDevice;
        Intent mIntent = null;
        // Any configKind other than 0 is forced to 1 and picks a reset screen: configMode 0 gives
        // NotifyResetBTActivity, otherwise hotspot state chooses between the two hotspot screens.
        if (AppGlobalManager.configKind == 0)
        {
            mIntent = new Intent(context, ConfigLoginNewActivity.class);
        }
        else
        {// 跳转到重置配网activity
            AppGlobalManager.configKind = 1;

            if (AppGlobalManager.configMode == 0)
            {
                mIntent = new Intent(context, NotifyResetBTActivity.class);
            }
            else
            {
                if (WifiUtils.isHotSpotOn())
                {
                    mIntent = new Intent(context, ConfigLoginHotActivity.class);
                }
                else
                {
                    mIntent = new Intent(context, ConfigHotActivity.class);
                }
            }
        }
        if (mIntent != null)
        {
            // Set only after the screen was chosen, so the choice above still saw the mode from
            // dealScanUrl.
            AppGlobalManager.configMode = 2;
            mIntent.putExtra("landerel_ap", mConfigDeviceAP);
            context.startActivity(mIntent);
            QiyiScanController.INSTANCE.finishQRScanActivity();
            releaseData();
        }
    }

    /**
     * 跳转到AP landerel 方案
     */
    private void goConfigByApBt(final int mCtl)
    {
        // Same lookup as goConfigByBle, but the fallback device gets no version from hdv.
        Device mUpnpDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(sn);
        if (mUpnpDevice == null)
        {
            mUpnpDevice = new Device();
            mUpnpDevice.setUUID(sn);
            mUpnpDevice.setFriendlyName(StringUtil.getString(R.string.landerel));
        }

        AppGlobalManager.configDevice = mUpnpDevice;
        Intent mIntent = null;
        // Set before the choice below, so goConfigByApBt(0) in the reset flow reaches
        // NotifyResetBTActivity and leaves configMode at 1.
        AppGlobalManager.configMode = mCtl;
        if (AppGlobalManager.configKind != 1)
        {
            mIntent = new Intent(context, ConfigLoginNewActivity.class);
        }
        else
        {// 跳转到重置页面
            if (AppGlobalManager.configMode == 0)
            {// 蓝牙视图
                AppGlobalManager.configMode = 1;
                mIntent = new Intent(context, NotifyResetBTActivity.class);
            }
            else
            {
                if (WifiUtils.isHotSpotOn())
                {
                    mIntent = new Intent(context, ConfigLoginHotActivity.class);
                }
                else
                {
                    mIntent = new Intent(context, ConfigHotActivity.class);
                }
            }
        }

        if (mIntent != null)
        {
            mIntent.putExtra("landerel_ap", mConfigDeviceAP);
            context.startActivity(mIntent);
            QiyiScanController.INSTANCE.finishQRScanActivity();
            releaseData();
        }

    }

    // 组装配置好的ap
    private AccessPoint assembleTvgAp(String ssid)
    {
        // No ssid gives no access point; otherwise only ssid is real, with -1 numeric fields and
        // an empty password.
        if (Utils.isEmptyOrNull(ssid))
            return null;
        AccessPoint mConfigDeviceAP = new AccessPoint();
        mConfigDeviceAP.ssid = ssid;
        mConfigDeviceAP.bssid = null;
        mConfigDeviceAP.password = "";
        mConfigDeviceAP.networkId = -1;
        mConfigDeviceAP.secureType = 0;
        mConfigDeviceAP.serverIP = -1;
        mConfigDeviceAP.serverPort = -1;
        mConfigDeviceAP.clientIP = -1;
        mConfigDeviceAP.netmask = -1;

        return mConfigDeviceAP;
    }

    /**
     * Drops pending reconnect messages and unregisters, so onDeviceAdded stops acting.
     */
    private void releaseData()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }
}
