package module.ota;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

/**
 * The files of the app's own update: the downloaded package (tvguor/LandeRelPhoneApp.apk under
 * the app's external files dir, where OTADownLoadManager also writes it) and, beside it, the
 * UpdatedDetail of that package, so that a later check knows the package is already there.
 *
 * Update states used with it: 73 a new version can be downloaded, 74 the new version is
 * downloaded and can be installed, 75 no update.
 */
public class UpdateOTACacheFile {

    private static final String TAG = "UpdateOTACacheFile";
    private static final String CACHE_DIR = "tvguor";
    private static final String APK_NAME = "LandeRelPhoneApp.apk";
    private static final String DETAIL_NAME = "update_detail.dat";

    private static volatile UpdateOTACacheFile mInstance;

    /** the detail of the package found by the last checkFileForUpdate that returned 74 */
    private UpdatedDetail mCacheUpdateDetail;
    /** absolute path of the package that the last finished download left */
    private String mCanInstallApkFileName;

    private UpdateOTACacheFile() {
    }

    public static UpdateOTACacheFile getmInstance() {
        if (mInstance == null) {
            synchronized (UpdateOTACacheFile.class) {
                if (mInstance == null) {
                    mInstance = new UpdateOTACacheFile();
                }
            }
        }
        return mInstance;
    }

    /** Environment.getExternalStorageState(): MEDIA_MOUNTED when the package can be stored. */
    public String getEnvironmentState() {
        String state = Environment.getExternalStorageState();
        return state == null ? "" : state;
    }

    /** The folder of the update files, or null when the app has no external files dir. */
    private File getCacheRootDir(Context context) {
        Context ctx = context != null ? context : Utils.getAppContext();
        if (ctx == null) {
            return null;
        }
        File base = ctx.getExternalFilesDir(null);
        if (base == null) {
            return null;
        }
        return new File(base, CACHE_DIR);
    }

    /** Creates the folder of the update files when it is missing. */
    public boolean createApkDir() {
        File dir = getCacheRootDir(null);
        if (dir == null) {
            return false;
        }
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Where the package is downloaded to; null when there is no external storage. The folder is
     * created, the file itself is not.
     */
    public File getmLanderelApk() {
        if (!Environment.MEDIA_MOUNTED.equals(getEnvironmentState())) {
            return null;
        }
        File dir = getCacheRootDir(null);
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, APK_NAME);
    }

    public void setmCanInstallApkFileName(String fileName) {
        this.mCanInstallApkFileName = fileName;
    }

    public String getmCanInstallApkFileName() {
        return mCanInstallApkFileName;
    }

    public UpdatedDetail getmCacheUpdateDetail() {
        return mCacheUpdateDetail;
    }

    private File getDetailFile(Context context) {
        File dir = getCacheRootDir(context);
        return dir == null ? null : new File(dir, DETAIL_NAME);
    }

    /**
     * Keeps the detail of a finished download (with its mApKFilePath) for the next check. A null
     * detail is not written.
     */
    public synchronized void writeUpdateInfoToFile(UpdatedDetail detail) {
        if (detail == null) {
            return;
        }
        if (TextUtils.isEmpty(detail.mApKFilePath) && !TextUtils.isEmpty(mCanInstallApkFileName)) {
            detail.mApKFilePath = mCanInstallApkFileName;
        }
        File file = getDetailFile(null);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(detail);
            out.flush();
        } catch (Exception e) {
            LogUtil.e(TAG, "write update info failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The detail written by writeUpdateInfoToFile, or null when there is none or it is unreadable. */
    public synchronized UpdatedDetail readUpdateInfoFromFile() {
        File file = getDetailFile(null);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            Object object = in.readObject();
            return object instanceof UpdatedDetail ? (UpdatedDetail) object : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "read update info failed: " + e);
            return null;
        } finally {
            if (in == null && fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Compares the update just announced with what is already downloaded. 74 when a package of
     * the same version is there (and matches the announced md5, when one is given): its detail is
     * then kept as getmCacheUpdateDetail(). Otherwise the old files are removed and 73 is
     * returned, so that the new version is downloaded.
     */
    public synchronized int checkFileForUpdate(UpdatedDetail detail, Context context) {
        mCacheUpdateDetail = null;
        UpdatedDetail cached = readUpdateInfoFromFile();
        if (detail != null && cached != null && !TextUtils.isEmpty(cached.mApKFilePath)
                && !TextUtils.isEmpty(detail.version) && detail.version.equals(cached.version)) {
            File apk = new File(cached.mApKFilePath);
            if (apk.exists() && apk.length() > 0 && md5Matches(apk, detail.md5)) {
                // The announced detail carries the current message and url; the path is the
                // downloaded one.
                detail.mApKFilePath = cached.mApKFilePath;
                mCacheUpdateDetail = detail;
                mCanInstallApkFileName = cached.mApKFilePath;
                return 74;
            }
        }
        deleteCacheRootDirs(context);
        return 73;
    }

    /** Removes the downloaded package and its detail. */
    public synchronized void deleteCacheRootDirs(Context context) {
        File dir = getCacheRootDir(context);
        if (dir != null && dir.exists()) {
            File apk = new File(dir, APK_NAME);
            if (apk.exists() && !apk.delete()) {
                LogUtil.e(TAG, "can't delete " + apk);
            }
            File info = new File(dir, DETAIL_NAME);
            if (info.exists()) {
                info.delete();
            }
        }
        mCacheUpdateDetail = null;
        mCanInstallApkFileName = null;
    }

    private static boolean md5Matches(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            LogUtil.e(TAG, "md5 failed: " + e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
