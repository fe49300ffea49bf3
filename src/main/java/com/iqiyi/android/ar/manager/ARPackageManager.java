/*
 * Downloads a URL into app storage, reporting percentage progress, and unpacks zip downloads in
 * place. Bytes go first to a .temp file beside the target, which is renamed onto the target name
 * once the stream ends. A name ending in zip is then extracted by ZipVerification and the archive
 * removed. getStoragePrefix builds a per-name directory under the app files directory.
 */
package com.iqiyi.android.ar.manager;

import android.content.Context;
import android.util.Log;

import com.iqiyi.android.ar.utils.AssetsUtils;
import com.iqiyi.android.ar.utils.ZipVerification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ARPackageManager {

    private static final String TAG = ARPackageManager.class.getName();

    /************ model utility ************/
    static protected final String sharedPreferenceTable = "ar";

    /**
     * The result ends with a slash; for example, name model gives filesDir/ar/model/.
     */
    static protected String getStoragePrefix( Context context, String fileName){
        return  context.getFilesDir().getPath() + "/ar/" + fileName + "/";
    }

    /*********************** download utility Public *********************/

    public interface IProgress {
        void onProgress(final int progress);
    }

    /**
     * Returns true only after the file is written and, for zip names, unzipped and deleted; every
     * exception is logged and turned into false.
     */
    public static boolean downloadToLocalStorage(String url, String localFile, final IProgress progress) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            int read;
            byte[] buffer = new byte[1024];
            int receivedLen = 0;

            URL urlRequest = new URL(url);
            conn = (HttpURLConnection) urlRequest.openConnection();
            // getContentLength returns -1 when the server sends no length, which turns off the
            // progress callbacks below.
            int totalLen = conn.getContentLength();
            is = conn.getInputStream();
            if (is == null) {
                return false;
            }

            // download to a temporary file
            File fTarGzTmp = new File( localFile );
            File fTarGz = new File( localFile + ".temp");
            AssetsUtils.createParent(fTarGzTmp);
            // Both the old target and any leftover partial file are removed before writing, so an
            // earlier run cannot mix into this one.
            if (fTarGzTmp.exists()) {
                fTarGzTmp.delete();
            }

            if (fTarGz.exists()) {
                fTarGz.delete();
            }
            os = new FileOutputStream( fTarGz );

            int currentProgress;
            int lastProgress = 0;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                receivedLen += read;

                // update progress, only when the total length is known
                if (totalLen > 0) {
                    // The long multiply avoids int overflow on large files; for example, 512 of
                    // 2048 bytes gives 25. A callback fires only when the whole-number percent
                    // changes.
                    currentProgress = (int) (100L * receivedLen / totalLen);
                    if (currentProgress != lastProgress) {
                        if (progress != null) {
                            progress.onProgress(currentProgress);
                        }
                    }
                    lastProgress = currentProgress;
                }
            }

            is.close();
            os.close();

            fTarGz.renameTo(fTarGzTmp);

            // unzip to self path and remove the zip file at the end
            if (fTarGzTmp.getName().endsWith("zip")) {
                if (ZipVerification.unzipToSelfPath(fTarGzTmp.getAbsolutePath()) &&
                        fTarGzTmp.delete()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        catch( Exception e ){
            Log.e(TAG, "failed in download and retry count max, failed on", e);
            return false;
        }
        finally {
            // Closing again here covers early returns and exceptions; after the normal path, these
            // second closes are harmless.
            try { if (is != null) is.close(); } catch (Exception ignored) { }
            try { if (os != null) os.close(); } catch (Exception ignored) { }
            if (conn != null) conn.disconnect();
        }
    }
}
