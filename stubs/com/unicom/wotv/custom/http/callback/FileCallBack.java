// Part of the replacement for the carrier video channel's HTTP client helper: saves the body as a
// file in destFileDir, reporting progress as it goes.
package com.unicom.wotv.custom.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // This is called straight from the thread reading the body, whereas the
                // OkHttpUtils helper's FileCallBack posts each progress step to the main thread.
                inProgress(total > 0 ? done * 1.0f / total : 0f, total, id);
            }
            out.flush();
        }
        return file;
    }
}
