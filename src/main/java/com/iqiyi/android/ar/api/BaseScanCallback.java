/*
 * Adapts QiyiScanCallback to a plain string: a successful result with non-empty result text goes
 * to onResponse(String), and anything else goes to onError, which returns false unless it is
 * overridden.
 */
package com.iqiyi.android.ar.api;

import android.text.TextUtils;

public abstract class BaseScanCallback implements QiyiScanCallback {

    @Override
    public boolean onResponse(ScanResult scanResult) {
        if (scanResult.isSuccess() && !TextUtils.isEmpty(scanResult.getResult())) {
            return onResponse(scanResult.getResult());
        } else {
            return onError();
        }
    }

    public abstract boolean onResponse(String result);

    public boolean onError() {
        return false;
    }
}
