/*
 * Constant strings for scan reports: the plugin version, action names, result types and decode-way
 * names. ScanEfficiencyReport inherits them by implementing this interface and sends them as
 * plg_v, action, rtype and dway.
 */
package com.iqiyi.android.ar.baseline;

public interface ScanConst {
    /************** 插件版本 *******************/
    String VERSION                  = "2.7.9";

    /************** ACTION *******************/
    String ACTION_ENTER             = "enter";      // 进入扫码页
    String ACTION_EXIT              = "exit";       // 退出扫码页
    /**
     * ACTION_SUCCESS and RESULT_TYPE_SUCCESS share the same value but fill different parameters,
     * action and rtype.
     */
    String ACTION_SUCCESS           = "success";    // 扫描结果
    String ACTION_UPLOAD_QRCODE     = "upload_qrcode";  // 二维码上传

    /************** action对应的rtype，取值说明 *******************/
    String RESULT_TYPE_BG           = "bg";         // 戳后台，二维码返回到扫一扫之前的地址
    String RESULT_TYPE_BACK         = "back";       // 点击返回按钮,返回到扫一扫之前的地址
    String RESULT_TYPE_TAB          = "tab";        // 点击其它导航Tab，返回到其它Tab地址
    String RESULT_TYPE_SUCCESS          = "success";    // 正常扫描，返回该地址
    /**
     * Sent as rtype for the enter report and for a failed QR code upload.
     */
    String RESULT_TYPE_UNKNOWN      = "unknown";


    /************** 二维码的解码方式 *******************/
    String DECODE_WAY_OPENCV = "opencv";
    String DECODE_WAY_ZXING = "zxing";
    String DECODE_WAY_TENSORFLOW = "tensorflow";
    String DECODE_WAY_TFOPCV = "tfopcv";
    /**
     * Sent as dway for the enter and upload reports, which involve no decode.
     */
    String DECODE_WAY_UNKNOWN = "unknown";
}
