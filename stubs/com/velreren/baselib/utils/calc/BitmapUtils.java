// Replacement for the base library's com.velreren.baselib.utils.calc.BitmapUtils (the library is
// not available): writes a bitmap to a JPEG file, turned by the given degrees, lowering the
// quality from the given start until the file fits the size limit (in KB).
package com.velreren.baselib.utils.calc;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private BitmapUtils() {
    }

    public static void compressBitmapToFile(Bitmap bitmap, File file, int maxSizeKb, int degree, int quality)
            throws IOException {
        if (bitmap == null || file == null) {
            throw new IOException("no bitmap or no file");
        }
        Bitmap source = bitmap;
        if (degree % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        int q = Math.max(10, Math.min(100, quality));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, q, out);
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && q > 10) {
            q = Math.max(10, q - 10);
            out.reset();
            source.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
    }
}
