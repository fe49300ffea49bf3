// Replacement for the base library's org.velreren.basecore.imageloader.gif.GifDrawable (the
// library is not available): a GIF's encoded bytes with its first frame decoded, which is what the
// memory cache sizes it by. It does not animate.
package org.velreren.basecore.imageloader.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GifDrawable {

    private final byte[] data;
    private Bitmap firstFrame;

    public GifDrawable(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public synchronized Bitmap getFirstFrame() {
        if (firstFrame == null && data.length > 0) {
            firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return firstFrame;
    }
}
