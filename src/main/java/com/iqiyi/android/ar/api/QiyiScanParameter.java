/*
 * Holds the scan options that Builder collects and toBundle turns into Intent extras for the scan
 * activity. Builder starts from defaults: QRCODE as the initial type, album and short-URL support
 * on, tflite on in cloud mode, the bottom bar hidden and CameraAdvertiseActivity as the scan
 * screen. Every setter returns the builder for chaining, and build copies each field into a new
 * instance. QiyiScanManager reads the activity class to choose the screen and passes the bundle to
 * it.
 */
package com.iqiyi.android.ar.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import java.util.ArrayList;
import java.util.List;

public class QiyiScanParameter {

    /**
     * Bundle keys written by toBundle; the receiving activity has to read the same strings.
     */
    private static final String KEY_FORMAT = "formats";
    private static final String KEY_TYPE = "types";
    private static final String KEY_INIT_STATUS = "init_status";

    private static final String KEY_QRCODE_TINT_TEXT = "qrcode_tint_text";

    private static final String KEY_SUPPORT_ALBUM_SCAN = "support_album_scan";
    private static final String KEY_HIDE_BOTTOM_BAR = "hide_bottom_bar";
    private static final String KEY_OPENCV_CLOUD = "opencv_cloud_downloader";

    private static final String KEY_QRCODE_TFLITE_ENABLE = "qrcode_tflite_enable";
    private static final String KEY_TFLITE_CLOUD_DOWNLOADER = "tflite_cloud_downloader";

    private static final String KEY_SUPPORT_SHORT_URL = "support_shorturl";

    private static final String KEY_JUMP_TO_RESULT_PAGE = "jump_to_result_page";
    private static final String KEY_SCAN_AFTER_SUCCESS = "top_scan_after_success";

    private static final String KEY_EXTRA_SCAN_ACTIVITY = "extra_scan_activity";

    /**
     * The initial type stays at the Builder default QRCODE while all three types are supported;
     * the two-argument startScan uses this value.
     */
    public static final QiyiScanParameter DEFAULT_PARAM_ALL = new Builder()
            .addSupportScanType(ScanType.QRCODE, ScanType.AR, ScanType.IMAGE_SEARCH)
            .build();

    public static final QiyiScanParameter DEFAULT_PARAM_QRCODE = new Builder()
            .addSupportScanType(ScanType.QRCODE).build();

    public enum ScanType {
        QRCODE,
        AR,
        IMAGE_SEARCH
    }

    public enum ScanSource {
        CAMERA,
        ALBUM
    }

    /**
     * Sent as KEY_INIT_STATUS and need not appear in supportScanTypes: new
     * Builder().addSupportScanType(AR) yields init_status "scan" with types ["ar"].
     */
    private ScanType scanType;
    private List<ScanType> supportScanTypes;
    private List<String> supportFormats;

    private String qrCodeScanTint;

    private boolean hiddenBottomBar;

    private boolean jumpResultPage;

    private boolean supportAlbum;

    private boolean supportShortUrl;

    private boolean cloudOpenCVLib;
    private boolean enableTfLite;
    private boolean cloudTfLiteMode;

    private Class<?> scanActivityClazz;

    private boolean stopScanAfterSuccess;

    /**
     * Only list references are copied, so calling add methods on the same Builder after build()
     * also changes the lists of the built instance.
     */
    private QiyiScanParameter(Builder builder) {
        this.scanType = builder.scanType;
        this.supportScanTypes = builder.supportScanTypes;
        this.supportFormats = builder.supportFormats;
        this.qrCodeScanTint = builder.qrcodeScanTint;
        this.hiddenBottomBar = builder.hiddenBottomBar;
        this.jumpResultPage = builder.jumpScanResultPage;
        this.supportAlbum = builder.supportAlbum;
        this.supportShortUrl = builder.supportShortUrl;
        this.cloudOpenCVLib = builder.cloudOpenCVLib;
        this.enableTfLite = builder.enableTfLite;
        this.cloudTfLiteMode = builder.cloudTfLiteMode;
        this.scanActivityClazz = builder.scanActivityClazz;
        this.stopScanAfterSuccess = builder.stopScanAfterSuccess;
    }

    public Class<?> getScanActivityClass(){
        return scanActivityClazz;
    }

    /**
     * For DEFAULT_PARAM_QRCODE this gives init_status "scan", types ["scan"], no formats key, no
     * tint key, the eight booleans and extra_scan_activity set to the CameraAdvertiseActivity
     * class name.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INIT_STATUS, convert(scanType));
        // An empty or null list leaves the key out entirely instead of writing an empty list.
        if (null != supportScanTypes && !supportScanTypes.isEmpty()) {
            ArrayList<String> typeList = new ArrayList<>();
            for (ScanType s : supportScanTypes) {
                typeList.add(convert(s));
            }
            bundle.putStringArrayList(KEY_TYPE, typeList);
        }
        // Formats are joined into one comma-separated string, so the entries "a" and "b" become
        // "a,b".
        if (null != supportFormats && !supportFormats.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : supportFormats) {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
            // The loop appends a comma after every entry, so this check strips only the final one:
            // "a,b," becomes "a,b".
            if (0 < stringBuilder.length() && stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            bundle.putString(KEY_FORMAT, stringBuilder.toString());
        }
        if(!TextUtils.isEmpty(qrCodeScanTint)){
            bundle.putString(KEY_QRCODE_TINT_TEXT, qrCodeScanTint);
        }

        // The booleans are always written, so the receiver also sees Builder defaults for setters
        // that were never called.
        bundle.putBoolean(KEY_HIDE_BOTTOM_BAR, hiddenBottomBar);
        bundle.putBoolean(KEY_JUMP_TO_RESULT_PAGE, jumpResultPage);
        bundle.putBoolean(KEY_SUPPORT_ALBUM_SCAN, supportAlbum);
        bundle.putBoolean(KEY_SUPPORT_SHORT_URL, supportShortUrl);

        bundle.putBoolean(KEY_OPENCV_CLOUD, cloudOpenCVLib);
        bundle.putBoolean(KEY_QRCODE_TFLITE_ENABLE, enableTfLite);
        bundle.putBoolean(KEY_TFLITE_CLOUD_DOWNLOADER, cloudTfLiteMode);
        bundle.putBoolean(KEY_SCAN_AFTER_SUCCESS, stopScanAfterSuccess);

        // Written as the class name; it is absent only after setScanActivityClass(null).
        if (scanActivityClazz != null){
            bundle.putString(KEY_EXTRA_SCAN_ACTIVITY, scanActivityClazz.getName());
        }

        return bundle;
    }

    /**
     * null, QRCODE and any unlisted value all map to "scan".
     */
    private static String convert(ScanType scanType) {
        if (null == scanType) {
            return "scan";
        }

        switch (scanType) {
            case IMAGE_SEARCH:
                return "image_search";
            case AR:
                return "ar";
            case QRCODE:
            default:
                return "scan";
        }
    }

    public static class Builder {

        /**
         * Default initial type; it is not added to supportScanTypes unless setScanType is called.
         */
        private ScanType scanType = ScanType.QRCODE;
        private List<ScanType> supportScanTypes;
        private List<String> supportFormats;

        private String qrcodeScanTint;

        private boolean hiddenBottomBar = true;

        private boolean jumpScanResultPage = false;

        private boolean supportAlbum = true;

        private boolean supportShortUrl = true;

        private boolean cloudOpenCVLib = false;
        private boolean enableTfLite = true;
        private boolean cloudTfLiteMode = true;

        private boolean stopScanAfterSuccess = false;

        private Class<?> scanActivityClazz = CameraAdvertiseActivity.class;

        /**
         * Both lists start empty and non-null, so the add methods and toBundle can use them
         * without null checks.
         */
        public Builder() {
            supportScanTypes = new ArrayList<>();
            supportFormats = new ArrayList<>();
        }

        /**
         * <p>设置初始化扫描方式</p>
         *
         * @param scanType 扫描方式
         * @return
         */
        public Builder setScanType(ScanType scanType) {
            // Also adds the type to the supported list if it is absent. Unlike addSupportScanType,
            // a null is stored both here and in the list, and toBundle writes it as "scan".
            this.scanType = scanType;
            if (!supportScanTypes.contains(scanType)){
                supportScanTypes.add(scanType);
            }
            return this;
        }

        /**
         * 设置自定义通信Activity
         * @param cls 扫描页面Activity
         * @return
         */
        public Builder setScanActivityClass(Class<?> cls){
            // Passing null makes getTargetActivity fall back to CameraAdvertiseActivity and makes
            // toBundle omit the activity key.
            scanActivityClazz = cls;
            return this;
        }

        /**
         * <p>添加支持的扫描方式，可以同时支持多种扫描方式</p>
         *
         * @param types 多个扫描方式
         * @return
         */
        public Builder addSupportScanType(ScanType... types) {
            // Skips nulls and types already present, keeping first-added order, which carries into
            // the types list in the bundle.
            for (ScanType type : types) {
                if (null != type && !supportScanTypes.contains(type)) {
                    supportScanTypes.add(type);
                }
            }
            return this;
        }

        /**
         * <p>添加支持的条码格式</p>
         *
         * @param formats 条码格式
         * @return
         */
        public Builder addSupportFormats(String... formats) {
            // Skips null, empty and duplicate strings; each kept entry becomes one comma-separated
            // item in the formats string.
            for (String format : formats) {
                if (!TextUtils.isEmpty(format) && !supportFormats.contains(format)) {
                    supportFormats.add(format);
                }
            }
            return this;
        }

        /**
         * <p>设置是否支持相册二维码扫描</p>
         *
         * @param supportAlbum
         * @return
         */
        public Builder setSupportAlbum(boolean supportAlbum) {
            this.supportAlbum = supportAlbum;
            return this;
        }

        /**
         * <p>设置是否支持短链跳转</p>
         *
         * @param support
         * @return
         */
        public Builder setSupportShortUrl(boolean support) {
            this.supportShortUrl = support;
            return this;
        }


        /**
         * 设置相机二维码扫描引导语
         *
         * @param tint 引导语
         */
        public Builder setQrcodeScanTint(String tint) {
            this.qrcodeScanTint = tint;
            return this;
        }

        /**
         * 是否使用云端OpenCV库，如果不使用内置OpenCV
         *
         * @param cloudOpenCVLib
         * @return
         */
        public Builder setUseCloudOpenCV(boolean cloudOpenCVLib) {
            this.cloudOpenCVLib = cloudOpenCVLib;
            return this;
        }

        /**
         * 设置是否开启tflite库
         * @param enableTfLite
         * @return
         */
        public Builder setEnableTfLite(boolean enableTfLite){
            this.enableTfLite = enableTfLite;
            return this;
        }

        /**
         * 是否使用云端TfLite库，如果不使用内置TfLite
         *
         * @param cloudTfLiteMode
         * @return
         */
        public Builder setUseCloudTfLite(boolean cloudTfLiteMode) {
            this.cloudTfLiteMode = cloudTfLiteMode;
            return this;
        }

        /**
         * 是否隐藏二维码扫描底部控制栏
         * @param hiddenBottomBar
         * @return
         */
        public Builder hiddenBottomBar(boolean hiddenBottomBar) {
            this.hiddenBottomBar = hiddenBottomBar;
            return this;
        }

        /**
         * 是否支持扫描结果页面跳转
         *
         * @param jumpScanResultPage
         * @return
         */
        public Builder enableJumpResultPage(boolean jumpScanResultPage) {
            this.jumpScanResultPage = jumpScanResultPage;
            return this;
        }

        /**
         * 扫描成功后是否停止扫描
         *
         * @param stopScanAfterSuccess
         * @return
         */
        public Builder stopScanAfterSuccess(boolean stopScanAfterSuccess) {
            this.stopScanAfterSuccess = stopScanAfterSuccess;
            return this;
        }

        /**
         * Each call creates a new instance, but instances built from one Builder share its two
         * lists.
         */
        public QiyiScanParameter build() {
            return new QiyiScanParameter(this);
        }
    }
}
