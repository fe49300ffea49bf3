/*
 * Carries a scan outcome to QiyiScanCallback; only code SCAN_SUCCESS counts as success. The
 * two-argument constructor sets both text and result to the decoded string, and setResult can
 * later replace result while text keeps the original. Source and type default to camera and QR
 * code.
 */
package com.iqiyi.android.ar.api;

public class ScanResult {

    public static final int SCAN_SUCCESS = 0;
    public static final int SCAN_FAILED = 1;

    /**
     * Any code other than 0, including SCAN_FAILED, makes isSuccess false.
     */
    private int code = SCAN_SUCCESS;
    public QiyiScanParameter.ScanType scanType = QiyiScanParameter.ScanType.QRCODE;
    public QiyiScanParameter.ScanSource scanSource = QiyiScanParameter.ScanSource.CAMERA;
    private String text = "";
    /**
     * After ScanResult(code) this stays empty, so BaseScanCallback routes the result to onError
     * even when the code is SCAN_SUCCESS.
     */
    private String result = "";
    public String format = "";

    public ScanResult(int code){
        this.code = code;
    }

    public ScanResult(int code, String text){
        this.code = code;
        this.text = text;
        this.result = text;
    }

    public void setBarcodeFormat(String format) {
        this.format = format;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return code == SCAN_SUCCESS;
    }

    public boolean isFromCamera(){
        return scanSource == QiyiScanParameter.ScanSource.CAMERA;
    }

    public boolean isFromAlbum(){
        return scanSource == QiyiScanParameter.ScanSource.ALBUM;
    }

    public String getText() {
        return text;
    }

    public String getResult() {
        return result;
    }
}
