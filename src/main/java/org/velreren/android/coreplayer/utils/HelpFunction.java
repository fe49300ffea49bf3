/*
 * Device capability helpers for the player. getTSType runs getISPlayTS, which may set the shared
 * static type to a tier (180, 300, 600 or 1100) from CPU clock and RAM, and getTSTypeFormat turns
 * that tier into a comma-separated list of rate codes. Since guessCpuClock and getRamSizeS both
 * return 0, getISPlayTS never reaches the tier assignment, so type stays NOT_SUPPORT_TS and
 * getTSTypeFormat gives "-1". Other helpers build the device info JSON, count CPU cores and map
 * area mode and language to a locale code.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DevHdHelper;

public class HelpFunction {


    /**
     * Rate codes; getHWDecodeTypeUseNative joins them in this order as "128,4,8,16".
     */
    public static final int TS_180_KTS = 128;

    public static final int NOT_SUPPORT_TS = -1;

    public static final int TS_300KTS = 4;

    public static final int TS_600KTS = 8;

    public static final int TS_1_1_MTS = 16;

    private static final String TAG = "HelpFunction";

    /**
     * In KB, matching getRamSizeS: 262144 KB, i.e. 256 MB.
     */
    private static final int MIN_RAM = 256 * 1024;

    /**
     * Only getISPlayTS writes it and nothing resets it, so a tier once set outlives later calls.
     */
    private static int type = NOT_SUPPORT_TS;
    /**
     * Only loadLibs writes it, and always with false.
     */
    private static boolean sLoaded = false;

    private static int guessCpuClock = 0;

    private static int jniCpuClock = -1;

    /**
     * loadLibs returns false, so every construction throws.
     */
    public HelpFunction() throws Exception {
        Log.d(TAG, "HelpFunction load cpu detect lib ");
        if (!loadLibs()) {
            throw new Exception("Couldn't load native libs!!");
        }
    }

    private static boolean loadLibs() {
        sLoaded = false;
        return sLoaded;
    }

    public static int getTSType() {
        try {
            // The result is ignored; getISPlayTS is called only for its effect on type.
            HelpFunction.loadLibs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HelpFunction.getISPlayTS();
        return type;
    }

    /**
     * 是否支持ts流
     *
     * @return   true:支持
     */
    public static boolean getISPlayTS() {

        boolean bPlayTS = false;
        // Below FROYO, or without NEON below, the result is false and type is untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return false;
        }

        if (AndroidInfos.ifSupprotNeon()) {
            try {
                int CPUClock = 0;
                try {
                    CPUClock = guessCpuClock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getRamSizeS returns 0, which is at or below MIN_RAM, so the result is false
                // here.
                int ramSize = getRamSizeS();

                // 系统释放这么小？不播放
                if (ramSize <= MIN_RAM) {
                    bPlayTS = false;
                } else {
                    // 1000000 stands for 1000 MHz. Exactly 1000000 passes this test but none of
                    // the ranges below and falls to 180; 1300000 gives 600 and 1500000 gives 1100.
                    if (CPUClock < 1000000) {
                        // 处理器时钟频率1000MHz以下的不播放
                    } else {
                        bPlayTS = true;
                        if (CPUClock > 1000000 && CPUClock < 1200000) {
                            type = 300;
                        } else if (CPUClock >= 1200000 && CPUClock < 1400000) {
                            type = 600;
                        } else if (CPUClock >= 1400000) {
                            type = 1100;
                        } else {
                            type = 180;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return bPlayTS;
    }

    public static String getTSTypeFormat() {
        String result = "-1";
        // This local shadows the static field; each tier lists codes from 128 upward and anything
        // else, including -1, gives "-1". Example: 600 gives "128,4,8".
        int type = getTSType();
        switch (type) {
            case 180:
                result = "128";
                break;
            case 300:
                result = "128,4";
                break;
            case 600:
                result = "128,4,8";
                break;
            case 1100:
                result = "128,4,8,16";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 系统内存(KB)，当前固定返回0
     */
    public static int getRamSizeS() {
        int mem = 0;
        mem = 0;
        return mem;
    }

    public static int guessCpuClock() {
        int mhz = 0;
        mhz = 0;
        return mhz;
    }

    //使用native返回
    public static String getHWDecodeTypeUseNative() {
        String result = "-1";
        // "-1" when the core status does not flag native hardware decode.
        if (!DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative) {
            return result;
        }
        result = "" + TS_180_KTS + "," + TS_300KTS + "," + TS_600KTS + "," + TS_1_1_MTS;

        return result;
    }


    public static String getDeviceInfo(Context mContext) {
        String userId = PlayerPassportUtils.getUserId();
        String authCookie = PlayerPassportUtils.getAuthCookie();

        // A null user id or cookie becomes "", so psp_uid and psp_cki are always strings.
        if (userId == null) {
            userId = "";
        }
        if (authCookie == null) {
            authCookie = "";
        }

        JSONObject deviceInfo = new JSONObject();
        try {

            deviceInfo.put("cpu_freq", HelpFunction.toGB(DevHdHelper.getCpuClock()));
            deviceInfo.put("cpu_core", getNumCores());
            // Integer division of the KB figure; currently 0 since getRamSizeS returns 0.
            deviceInfo.put("mem", getRamSizeS() / 1024);
            // 10 for a package that isQiyiPackage accepts, 5 otherwise.
            deviceInfo.put("platform_id", ApkInfoUtil.isQiyiPackage(mContext) ? 10 : 5);
            deviceInfo.put("dev_os", StringUtils.encoding(DeviceUtil.getOSVersionInfo()));
            deviceInfo.put("app_v", QyContext.getClientVersion(mContext));
            deviceInfo.put("api_v", "6.2");
            deviceInfo.put("ua", "" + StringUtils.encoding(DeviceUtil.getMobileModel()));
            deviceInfo.put("bran", "" + StringUtils.encoding(Build.BRAND));
            deviceInfo.put("cpu_bran", "" + StringUtils.encoding(Build.HARDWARE));
            deviceInfo.put("huidu_version", "");
            deviceInfo.put("app_k", AppConstants.param_mkey_phone);

            //判断是否是内部接口,不是则对外
            if (!PlayerStrategy.getInstance().isThirdPartner()) {
                // app_t is "2" for a third partner, "1" when the app id equals the PPS package
                // name, otherwise the client type's name.
                if (ApkInfoUtil.getAppId(mContext).equals(ApkInfoUtil.PPS_PACKAGE_NAME)) {
                    deviceInfo.put("app_t", "1");//PPS
                } else {
                    IQIYIClientType type = PlayerStrategy.getInstance().getIQIYIClientType();
                    deviceInfo.put("app_t", IQIYIClientType.getClientName(type.getValue()));
                }
            } else {
                deviceInfo.put("app_t", "2");
            }
            deviceInfo.put("qyid", QyContext.getQiyiId(mContext));
            deviceInfo.put("cupid_uid", SharedPreferencesFactory.get(mContext, "CUP_ID", ""));
            deviceInfo.put("cupid_v", StringUtils.encoding(DLController.getInstance().getPlayCoreStatus().mAdVersion));
            deviceInfo.put("psp_uid", userId);
            deviceInfo.put("psp_cki", authCookie);
        } catch (JSONException e) {
            // On failure the keys put so far are still returned.
            e.printStackTrace();
        }
        DebugLog.log("WhiteList", "deviceInfo----->", deviceInfo.toString());
        return deviceInfo.toString();
    }


    private static double toGB(int hz) {
        // Divides by 1024 twice and rounds half-up to two decimals: 1572864 gives 1.5, 2000000
        // gives 1.91.
        double data = hz / 1024.0 / 1024;
        BigDecimal bd = new BigDecimal(data);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static int getNumCores() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        // listFiles returns null when the directory cannot be listed; the NullPointerException
        // from files.length is caught and 1 is returned.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // Default to return 1 core
            return 1;
        }
    }
    public static String getLocalMod(){

        String phoneLocal = "";
        //系统语言对应标示：v_phone_local="tw_s"(繁体简中体)、"tw_t"(繁体繁体)、"cn_s"（简体简中）、"cn_t"（简体繁体）
        AreaMode.Mode model = ModeContext.getAreaMode();
        // Modes other than TW and ZH, or a language other than CN, HK or TW, leave "".
        if (model == AreaMode.Mode.TW) {
            if (ModeContext.getSysLang()== AreaMode.Lang.CN) {
                phoneLocal = "tw_s";
            } else if (ModeContext.getSysLang() == AreaMode.Lang.HK || ModeContext.getSysLang() == AreaMode.Lang.TW) {
                phoneLocal = "tw_t";
            }
        } else if (model == AreaMode.Mode.ZH) {
            if (ModeContext.getSysLang() == AreaMode.Lang.CN) {
                phoneLocal = "cn_s";
            } else if (ModeContext.getSysLang() == AreaMode.Lang.HK || ModeContext.getSysLang() ==  AreaMode.Lang.TW) {
                phoneLocal = "cn_t";
            }
        }
        return  phoneLocal;
    }
}
