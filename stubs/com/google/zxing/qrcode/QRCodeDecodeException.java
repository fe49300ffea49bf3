// Replacement: the QRCodeDecodeException of the scanner's forked zxing: a QR code whose finder
// patterns were found but whose contents could not be read, with the points it was found at.
// Written from its callers.
package com.google.zxing.qrcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public class QRCodeDecodeException extends NotFoundException {

    private final ResultPoint[] resultPoints;

    public QRCodeDecodeException(ResultPoint[] resultPoints) {
        this.resultPoints = resultPoints;
    }

    public ResultPoint[] getResultPoint() {
        return resultPoints;
    }
}
