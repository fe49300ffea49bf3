/*
 * Holds one process-wide IOnlineSwitch that supplies experiment settings for the QR and AR model:
 * enable flag, model URL, MD5, sample size and extra info. getInstance creates the manager lazily
 * with double-checked locking. setOnlineSwitch stores the provider, and getOnlineSwitch returns
 * it.
 */
package com.iqiyi.android.ar;

public class SwitchManager {

    public static final String KEY_QRCODE_SAMPLE_SIZE = "qrcode_sample";

    /**
     * 获取扫码AR-TF模型的实验信息
     */
    public interface IOnlineSwitch {
        /**
         * tfLite 开关
         * @return true:有 false: 无
         */
        boolean qrcodeTfLiteEnable();

        /**
         * 模型地址
         * @return string url
         */
        String qrcodeTfLiteUrl();

        /**
         * 模型md5
         * @return string md5
         */
        String qrcodeTfLiteMd5();

        /**
         * 放大因子
         * @return int
         */
        int qrcodeSampleSize();

        /**
         * 用于更多实验信息
         * @return string
         */
        String qrcodeExpInfo();
    }

    /**
     * volatile makes a thread that skips the lock see a fully constructed instance.
     */
    private static volatile SwitchManager mInstance;
    public static SwitchManager getInstance() {
        if (mInstance == null) {
            synchronized (SwitchManager.class) {
                if (mInstance == null) {
                    mInstance = new SwitchManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stays null until setOnlineSwitch is called, so callers of getOnlineSwitch must handle null.
     */
    private IOnlineSwitch onlineSwitch = null;

    public void setOnlineSwitch(IOnlineSwitch onlineSwitch) {
        this.onlineSwitch = onlineSwitch;
    }

    public IOnlineSwitch getOnlineSwitch() {
        return this.onlineSwitch;
    }

}
