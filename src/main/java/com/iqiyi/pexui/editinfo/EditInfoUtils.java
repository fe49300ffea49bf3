/*
 * Gathers static helpers for a profile-editing flow: choosing between edit pages, deriving a
 * zodiac entry from a birthday, converting dates, mapping gender strings, and handling avatar
 * images. The image path is to build a time-stamped save path, turn it into a shareable URI and
 * grant camera apps access, then resolve picked content back to a file path. The image is then
 * re-oriented, downsampled or JPEG-compressed, and saved. obtainImageSavePath and clearTempFile
 * choose the same directory by the same rule, so files written through the first are the ones the
 * second deletes. The only mutable state is the static lite-page flag.
 */
package com.iqiyi.pexui.editinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbStorageUtils;
import com.iqiyi.psdk.exui.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velreren.android.video.ui.account.base.AccountBaseActivity;

public class EditInfoUtils {
    private static final String TAG = "EditInfoUtils";
    /**
     * Single "_data" column, read as column 0 by getPathByNormal and by name in getPathByDocUri.
     */
    private static final String[] DATA_PATH_PROJECTION = new String[]{"_data"};
    /**
     * Process-wide flag, true until setGotoMultiEditInfoLite changes it; every caller of
     * isGotoMultiEditInfoLite sees the last value set.
     */
    private static boolean isModifyInfoAfterRegister = true;
    public static final int PERMISSION_CAMEAR = 1;
    public static final int PERMISSION_STORAGE = 3;

    private EditInfoUtils() {
    }

    /**
     * 多字段完善资料页面开关
     *
     * @return true：开启多字段完善资料页面
     */
    public static boolean isGotoMultiEditInfo() {
        // Reads the login action three times and returns false only when it is 7, 17 or 30; any
        // other action enables the multi-field page.
        return LoginFlow.get().getLoginAction() != 7
            && LoginFlow.get().getLoginAction() != 17
            && LoginFlow.get().getLoginAction() != 30;
    }

    public static boolean isGotoMultiEditInfoLite() {
        return isModifyInfoAfterRegister;
    }

    public static void setGotoMultiEditInfoLite(boolean isModifyInfoAfterRegister) {
        EditInfoUtils.isModifyInfoAfterRegister = isModifyInfoAfterRegister;
    }

    /**
     * 根据生日计算星座
     *
     * @return 星座
     */
    static String getAstro(Context context, int month, int day) {
        // Callers pass a zero-based month, so it is shifted to 1..12 here to index the cutoff
        // table below.
        month = month + 1;
        String astro;
        String[] strings = context.getResources().getStringArray(R.array.psdk_astro);
        // Per-month cutoff day: a day before the cutoff still belongs to the previous entry of the
        // resource array, otherwise to this month's entry.
        int[] arr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        // Example: January 15 arrives as month 0, becomes 1, and 15 < arr[0]=20 gives index 0;
        // December 25 gives 12 + 0 = 12, which the next check wraps to 0, so index 0 spans the
        // year boundary.
        int index = month + (day < arr[month - 1] ? -1 : 0);
        if (index > 11) {
            index = 0;
        }
        astro = strings[index];
        return astro;
    }

    static boolean validName(String name) {
        // Whitespace-only names are rejected; name must be non-null or trim() throws.
        return name.trim().length() > 0;
    }

    /**
     * 检查存储卡是否存在
     *
     * @return true：存在
     */
    private static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Copies the stream into targetFile in 1 KB chunks, overwriting any existing file, and closes
     * both streams, including the caller's input stream. IO errors are only logged, so a partial
     * file may be left behind.
     */
    public static void writeFile(String targetFile, FileInputStream inputStream) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(targetFile));
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            PassportLog.d(TAG, "writeFile:%s", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PassportLog.d(TAG, "inputStream.close:%s", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    PassportLog.d(TAG, "outputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * 获取图片在SD卡中的路径
     * 该函数既适用于常规图片文件URI,也适用于特殊图片文件URI
     * <p>
     * 该函数会判定scheme是否为"file"或"content",一般的图片文件URI都是以这两种类型的scheme
     * 如果是其他类型的,比如"content://com.android.providers.downloads.documents/document/98"
     * 最好还是先调用系统API转换为可以识别的URI,再调用该函数
     */
    public static String getPathByNormal(ContentResolver contentResolver, Uri data) {
        // Returns the path for a "file" URI, the first "_data" value for a "content" URI, "" when
        // the content query yields no row, and null for any other scheme or when the query throws
        // IllegalStateException.
        String path = null;
        Cursor cursor = null;
        String scheme = data.getScheme();
        if ("file".equals(scheme)) {
            path = data.getPath();
        } else if ("content".equals(scheme)) {
            try {
                path = "";
                cursor = contentResolver.query(data, DATA_PATH_PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (IllegalStateException e) {
                PBExceptionUtils.printStackTrace(e);
                path = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 通过DocumentsContract取得文档ID,再从媒体库中查询对应图片的路径
     */
    public static String getPathByDocUri(ContentResolver contentResolver, Uri uri) {
        Class<?> contracts = null;
        try {
            // DocumentsContract is reached by reflection; any reflective failure ends the lookup
            // with null rather than an exception.
            contracts = Class.forName("android.provider.DocumentsContract");
        } catch (ClassNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
            return null;
        }

        Method docId = null;
        try {
            docId = contracts.getDeclaredMethod("getDocumentId", Uri.class);
        } catch (NoSuchMethodException e) {
            PBExceptionUtils.printStackTrace(e);
            return null;
        }

        String rid = null;
        try {
            // getDocumentId is static, so the receiver passed to invoke is ignored.
            rid = (String) docId.invoke(contracts, uri);
        } catch (IllegalAccessException e) {
            PBExceptionUtils.printStackTrace(e);
            return null;
        } catch (InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
            return null;
        }
        if (PsdkUtils.isEmpty(rid)) {
            return null;
        }

        if (!rid.contains(":")) {
            return null;
        }

        // A document id such as "image:98" yields "98", which is matched against the media store
        // _ID column below; ids without a colon were already rejected.
        String id = rid.split(":")[1];
        String imgFormat = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    DATA_PATH_PROJECTION, imgFormat, new String[]{id}, null);
            // No cursor or no matching row means no path.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(DATA_PATH_PROJECTION[0]));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据路径获取图片
     */
    public static Bitmap getImage(Context context, String mCurrentPhotoPath) {
        // First decode reads only the bounds so the sample size can be chosen before any pixels
        // are loaded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只读取图片尺寸，用于计算采样率
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        options.inJustDecodeBounds = false;
        int wRatio;
        int hRatio;
        int be = 1;

        // Landscape images are scaled toward 120 px wide and portrait images toward 200 px tall;
        // square images, or ones already small enough, keep a sample size of 1. Example: 1000x600
        // gives (int)(1000/120f) = 8.
        if (options.outWidth > options.outHeight && options.outWidth > 120) {
            wRatio = (int) (options.outWidth / 120f);
            be = wRatio;
        } else if (options.outWidth < options.outHeight && options.outHeight > 200) {
            hRatio = (int) (options.outHeight / 200f);
            be = hRatio;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        return BitmapFactory.decodeFile(mCurrentPhotoPath, options);
    }

    /**
     * 生成拍照图片的保存路径
     */
    @NonNull
    public static String obtainImageSavePath(Context context, String dir) {
        File tempFile;
        Date date = new Date(System.currentTimeMillis());
        // The file name is time-based to the second, so two calls within the same second return
        // the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        String tempName = sdf.format(date) + ".jpg";
        // With external storage mounted, the directory is dir under the app's pictures files
        // directory; otherwise dir under the cache directory. clearTempFile repeats this choice.
        if (hasSdcard()) {
            File tackPicFile;
            tackPicFile = new File(PbStorageUtils.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES), dir);
            tempFile = tackPicFile;
        } else {
            tempFile = new File(context.getCacheDir(), dir);
        }
        // If the directory is missing and cannot be created, the file goes directly into the cache
        // directory.
        if (!tempFile.exists() && !tempFile.mkdirs()) {
            PassportLog.d("obtainImageSavePath", "create tempRootFile fail");
            tempFile = context.getCacheDir();
        }
        File tempFileName = new File(tempFile, tempName);
        return tempFileName.getPath();
    }

    /**
     * 判断裁剪的头像文件是否存在且不为空
     */
    public static boolean checkFileExist(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The URI path is treated as a local file path; the file must exist and its size must not
        // be 0.
        File file = new File(uri.getPath());
        return (file.exists()) && (EditInfoUtils.getFileSize(uri.getPath()) != 0);
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(String filePath) {
        // Returns -1 for an empty path, a missing file or a directory; otherwise the length in
        // bytes.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        long size = -1;
        File file = new File(filePath);
        if (file != null && file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }


    /**
     * 针对部分手机乱旋转图片问题进行底层处理
     */
    public static void checkPicture(String path) {
        // Leaves the image untouched for an empty path and logs IO errors instead of throwing.
        if (PsdkUtils.isEmpty(path)) {
            PassportLog.d(TAG, "local path is null");
            return;
        }
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as normal through the default value, so nothing is
            // changed for it.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                PassportLog.d("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            PassportLog.d(TAG, "checkPicture:%s", e.getMessage());
        }
    }

    /**
     * Parses a yyyy-MM-dd date in the default time zone and returns seconds since the epoch; an
     * empty string gives 0.
     */
    public static long convertDateToTimestamp(String dateStr) {
        if (PsdkUtils.isEmpty(dateStr)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            // On a parse failure date keeps its initial value, so the current time in seconds is
            // returned.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            PassportLog.d(TAG, "convertDateToTimestamp:%s", e.getMessage());
        }
        return date.getTime() / 1000;
    }

    /**
     * 根据时间戳，转换对应的时间字符串
     */
    public static String formatBirthday(String timestamp) {
        String birthdayStr = "";
        if (!PsdkUtils.isEmpty(timestamp)) {
            // The stored timestamp is in seconds; appending "000" turns it into milliseconds, e.g.
            // "946684800" becomes "946684800000".
            birthdayStr = EditInfoUtils.convertTimestampStrToString(timestamp + "000");
        }

        return birthdayStr;
    }

    public static String convertTimestampStrToString(String timestampStr) {
        return convertTimestampToString(PBUtils.parseLong(timestampStr));
    }

    private static String convertTimestampToString(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 返回用户性别对应国际化资源字符串
     */
    public static String getSex(AccountBaseActivity context, String userIcon) {
        // Code "0" maps to the female label and "1" to the male label; any other or empty code
        // gives "".
        String sex = "";
        if (!TextUtils.isEmpty(userIcon)) {
            if ("0".equals(userIcon)) {
                sex = context.getString(R.string.psdk_edit_info_female);
            } else if ("1".equals(userIcon)) {
                sex = context.getString(R.string.psdk_edit_info_male);
            }
        }
        return sex;
    }

    /**
     * 获取性别对应code
     */
    public static String getSexCode(AccountBaseActivity context, String userIcon) {
        // Reverses getSex: empty input gives "", the female label gives "0", and any other text,
        // including the male label, gives "1".
        if (PsdkUtils.isEmpty(userIcon)) {
            return "";
        }
        String sex = "1";
        if (!TextUtils.isEmpty(userIcon) && !userIcon.equals(context.getString(R.string.psdk_edit_info_male))) {
            if (userIcon.equals(context.getString(R.string.psdk_edit_info_female))) {
                sex = "0";
            }
        }
        return sex;
    }

    /**
     * 清除文件夹的缓存
     */
    public static void clearTempFile(Context context, String dir) {
        // Resolves the same directory as obtainImageSavePath so captured images can be removed.
        File tempFile;
        if (hasSdcard()) {
            tempFile = new File(PbStorageUtils.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES), dir);
        } else {
            tempFile = new File(context.getCacheDir(), dir);
        }

        if (!tempFile.exists()) {
            return;
        }
        // Only direct children are deleted; each result is logged, and a failed delete does not
        // stop the loop.
        File[] files = tempFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.exists()) {
                    boolean result = file.delete();
                    PassportLog.d("clearTempFile", "delete file %s,%s", file.getName(), result);
                }
            }
        }
    }

    /**
     * 把bitmap对象保存到指定路径的文件中，实现永久保存
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        // Any existing file is deleted first; the bitmap is then encoded as JPEG at quality 100 in
        // memory and written in one call.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fos.write(baos.toByteArray());
            fos.flush();

        } catch (IOException e) {
            // Encoding or write failures are only logged, so the caller gets no signal that the
            // file is missing or incomplete.
            PassportLog.d(TAG, e.toString());
        } finally {
            if (null != fos) {
                silentlyCloseCloseable(fos);
            }
        }
    }

    /**
     * Accepts null and logs IOException on close instead of rethrowing it.
     */
    public static void silentlyCloseCloseable(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                PassportLog.d(TAG, e.toString());
            }
        }
    }


    /**
     * 通过JPEG图像压缩的方法来实现图片大小的压缩，直到不超过100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        // Re-encodes the image as JPEG, lowering quality by 10 per pass while the output is at
        // least 101 KB (integer division by 1024 must exceed 100), then decodes the final bytes
        // into a new bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        try {
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
            return bitmap;
        } finally {
            // The input bitmap is recycled whatever the outcome, so callers must use only the
            // returned bitmap afterward.
            image.recycle();
            try {
                baos.close();
            } catch (IOException e) {
                PassportLog.d(TAG, e.toString());
            }
        }
    }

    /**
     * Returns null for an empty path. From API 24 it builds a content URI through the
     * "<package>.fileprovider" authority and falls back to a file URI when the provider rejects
     * the path.
     */
    public static Uri getFileProviderUriFormPathName(Context context, String pathName) {
        if (PsdkUtils.isEmpty(pathName)) {
            return null;
        }
        File file = new File(pathName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try{
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }catch (IllegalArgumentException e){
                uri = Uri.fromFile(file);
            }
        }else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Grants read and write access on the URI to every package whose activity resolves the intent
     * with MATCH_DEFAULT_ONLY, so the chosen camera app can write to a content URI it does not
     * own.
     */
    public static void applyUriPermission(Context context, Intent cameraIntent, Uri realRecordingsUri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, realRecordingsUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

}
