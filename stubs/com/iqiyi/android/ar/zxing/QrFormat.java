// The AR scanner's own barcode format settings, written from its callers.
package com.iqiyi.android.ar.zxing;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QrFormat {

    /** Hints that make decoding slower but find harder codes. */
    public static final List<DecodeHintType> HARD_MODE = Arrays.asList(
            DecodeHintType.TRY_HARDER,
            DecodeHintType.FIND_EXTRA_ALIGNMENT_PATTERN,
            DecodeHintType.RESAMPLE_CENTER_PIXEL);

    /**
     * The formats named, comma separated, in the intent's "formats" extra; QR codes when it names
     * none that is known.
     */
    public static List<BarcodeFormat> getDecodeFormats(Intent intent) {
        List<BarcodeFormat> formats = new ArrayList<>();
        String names = intent == null ? null : intent.getStringExtra("formats");
        if (!TextUtils.isEmpty(names)) {
            for (String name : names.split(",")) {
                try {
                    BarcodeFormat format = BarcodeFormat.valueOf(name.trim());
                    if (!formats.contains(format)) {
                        formats.add(format);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not a format name
                }
            }
        }
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        return formats;
    }
}
