/*
 * Receives the ScanResult of a scan; QiyiScanManager ignores the boolean it returns.
 */
package com.iqiyi.android.ar.api;

public interface QiyiScanCallback {

    boolean onResponse(ScanResult scanResult);
}
