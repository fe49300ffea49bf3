// Replacement for the base library's org.velreren.basecore.imageloader.ImageDownloader (the library
// is not available): fetches an image's bytes from the network and hands the stream to a callback.
package org.velreren.basecore.imageloader;

import java.io.IOException;
import java.io.InputStream;

public interface ImageDownloader {

    interface Callback {
        /** The body's stream and its length (-1 when unknown); the stream is closed afterwards. */
        void onResponse(InputStream inputStream, int len) throws IOException;

        void onFailure(Throwable throwable);
    }

    void downloadImage(String url, Callback callback);
}
