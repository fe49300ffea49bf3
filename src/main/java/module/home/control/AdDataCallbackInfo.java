/*
 * Holds the state of one feed ad slot across a load. The constructor turns a rule code from
 * ConfigHomeManager into a hide flag, a chosen SSP config entry, a timeout, a display limit and an
 * aspect ratio. AdDataControl then fills in the loaded ad, the SSP names and the error codes as
 * requests succeed or fail. firstFailTime links the two error slots: setError writes the primary
 * error until setFirstFailTime runs, and the backup error after that. isBack tells which attempt
 * is running.
 */
package module.home.control;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import common.manager.ConfigHomeManager;
import common.utils.tool.Utils;

import module.home.model.HomeConfigInfo;

/**
 * 广告回调信息类
 */



public class AdDataCallbackInfo {
    /**
     * Loaded ad object of whichever SDK succeeded. loadAd resets it to null, and a null value when
     * handleResult runs counts as a failed attempt.
     */
    private Object ad;
    private String error;
    private String bakError;
    private String ssp;
    private String bakSsp;
    /**
     * Stays zero until setFirstFailTime runs; while it is zero, setError writes to error rather
     * than bakError.
     */
    private long firstFailTime;
    private float aspectRatio;
    /**
     * Key posted in the "remove" MessageEvent when an ad is closed or disliked.
     */
    private String position;
    /**
     * False for the primary attempt and true for the backup. handleResult uses it to choose
     * between retrying and reporting a final failure.
     */
    private boolean isBack=false;

    private  boolean isHideAd;
    private String SSPConfig;
    private HomeConfigInfo.ItemInfo adItemInfo;
    private int OvertimeMinutes;
    private  int displayLimit;


    private String ruleConfig;
    private long creatTime;

    public AdDataCallbackInfo(String firstrule) {
        if (!Utils.isEmptyOrNull(firstrule)) {
            HomeConfigInfo.ItemInfo itemInfo = ConfigHomeManager.getInstance().getItemFromCode(firstrule);
            if (itemInfo != null) {
                // A value of "0" only sets the hide flag; the rest of the entry is still read.
                if (itemInfo.value.equals("0")) {
                    isHideAd = true;
                }

                if (itemInfo.extra != null && itemInfo.extra.Proportion != null && itemInfo.extra.Proportion.size() > 0) {
                    SSPConfig = Utils.getAdWeight(itemInfo.extra.Proportion);
                    // OvertimeMinutes of zero or less becomes 1. displayLimit keeps values above
                    // 1, so 3 stays 3 while 0 or -2 become 1.
                    OvertimeMinutes = (itemInfo.extra.OvertimeMinutes > 0 ? itemInfo.extra.OvertimeMinutes : 1);
                    displayLimit = (itemInfo.extra.displayLimit > 1 ? itemInfo.extra.displayLimit : 1);
                    ruleConfig = firstrule;
                    // ruleConfig and creatTime are set only when Proportion is non-empty;
                    // otherwise creatTime stays 0.
                    creatTime = System.currentTimeMillis();
                    if (!Utils.isEmptyOrNull(SSPConfig)) {
                        // The weighted pick is itself a config code, so it is looked up again. A
                        // null adItemInfo makes loadAd report failure without any request.
                        adItemInfo = ConfigHomeManager.getInstance().getItemFromCode(SSPConfig);
                        // An entry without extra data is treated like an unknown code.
                        if (adItemInfo != null && adItemInfo.extra == null) {
                            adItemInfo = null;
                        }
                        // Falls back to 1.7 when there is no entry or its ratio is not positive,
                        // and stays 0 if the weighted pick came back empty.
                        aspectRatio = (adItemInfo != null && adItemInfo.extra.aspectRatio > 0 ? adItemInfo.extra.aspectRatio : 1.7f);
                    }

                }
            }
        }
    }

    public boolean isHideAd() {
        return isHideAd;
    }


    public String getRuleConfig() {
        return ruleConfig;
    }

    public int getOvertimeMinutes() {
        return OvertimeMinutes;
    }

    public int getDisplayLimit() {
        return displayLimit;
    }


    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public long getCreatTime() {
        return creatTime;
    }

    /**
     * 广告第一次获取失败的时间
     */
    public void setFirstFailTime() {
        firstFailTime = System.currentTimeMillis();
    }

    public long getFirstFailTime() {
        return firstFailTime;
    }

    public void setSsp(String ssp) {
        this.ssp = ssp;
    }

    public String getSsp() {
        return ssp;
    }

    public void setBakSsp(String bakSsp) {
      this.bakSsp = bakSsp;
    }

    public String getBakSsp() {
      return bakSsp;
    }

    /**
     * 记录请求错误码：首次失败前记为主错误码，之后记为备用错误码
     */
    public void setError(String error) {
        //第一次请求失败
        if (firstFailTime == 0) {
            this.error = error;
        } else { //第二次请求失败
            setBakError(error);
        }
    }

    public String getError() {
        return error;
    }

    public void setBakError(String bakError) {
        this.bakError = bakError;
    }

    public String getBakError() {
        return bakError;
    }


    /**
     * Maps the runtime type of ad to the SSP strings used in config, and returns "unknown" for
     * null or any other type.
     */
    public String getAdSSP() {
        if (ad instanceof TTNativeExpressAd) return "chuanshanjia";
        if (ad instanceof NativeExpressADView) return "guangdiantong";
        if (ad instanceof NativeResponse) return "baidu";
        return "unknown";
    }

    /**
     * 设置信息流宽高比
     *
     * @param aspectRatio
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setPosition(String position){
        this.position = position;
    }

    public String getPosition(){
        return position;
    }


    public void setSSPConfig(String SSPConfig) {
        this.SSPConfig = SSPConfig;
    }

    public String getSSPConfig() {
        return SSPConfig;
    }

    public HomeConfigInfo.ItemInfo getAdItemInfo() {
        return adItemInfo;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public boolean getBack() {
        return isBack;
    }


}
