/*
 * Turns an image into a JPEG file for image search, along two paths. In the picker path,
 * openPhotoAlbum starts a pick or get-content activity with request code RESULT_LOAD_IMAGE, and
 * the host activity must pass its result to onActivityResult. That method decodes the chosen
 * image, recompresses it into a temp file and opens the search result page with a URI for that
 * file, or with the picked URI if that fails. In the camera path, createImage turns an NV21 frame
 * into a scaled JPEG in a second temp file and returns that file's URI.
 */
package com.iqiyi.android.ar.baseline;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.iqiyi.android.ar.InterModuleCommunication;
import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;
import com.velreren.baselib.utils.calc.BitmapUtils;
import com.velreren.baselib.utils.device.OSUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.ExceptionUtils;

public class ImageSearchHelper {
    private static final String TAG = "ImageSearchHelper";
    /**
     * TMP_DIR and TMP_FILE are used by the picker path under the directory returned by
     * StorageCheckor. The camera path uses TEMP_IMAGE_FILE and TEMP_IMAGE_FILE_NAME under
     * getExternalFilesDir(null).
     */
    private static final String TMP_DIR = "searchByImage";
    private static final String TMP_FILE = "temp.jpg";
    /**
     * Both launchers pass this request code to startActivityForResult, and it is the only one
     * onActivityResult acts on. It is public so the host activity can route results here.
     */
    public static final int RESULT_LOAD_IMAGE = 0x0110;
    private static final String TEMP_IMAGE_FILE = "searchByImage";
    private static final String TEMP_IMAGE_FILE_NAME = "temp.jpg";
    private CameraAdvertiseActivity mCameraAdvertiseActivity;
    /**
     * Output of the camera path, created on the first createImage call and reused after that. It
     * stays null until then, or after creation fails, and in that case the next call tries again.
     */
    private File mTempImageFile;
    public ImageSearchHelper(CameraAdvertiseActivity cameraAdvertiseActivity) {
        this.mCameraAdvertiseActivity = cameraAdvertiseActivity;
    }


    public void openPhotoAlbum() {
        // On API level 30 and up, when the OSUtils check passes, the ACTION_PICK attempt is
        // skipped and the get-content chooser is used directly.
        if (isRedmi11()) {
            openImageFile();
        } else {
            try {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mCameraAdvertiseActivity.startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            } catch (Exception e) {
                openImageFile();
            }
        }
    }

    public boolean isRedmi11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && OSUtils.isMIUI();
    }

    private void openImageFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            mCameraAdvertiseActivity.startActivityForResult(intent, RESULT_LOAD_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the result is OK, the request code matches and the Intent carries
        // a URI, so a cancelled pick is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_LOAD_IMAGE) {
                if (data != null && data.getData() != null) {
                    File fileDir = StorageCheckor.getInternalStorageFilesDir(this.mCameraAdvertiseActivity, TMP_DIR);
                    // Without the target directory, no page opens at all, not even one with the
                    // picked URI.
                    if (fileDir == null || !fileDir.exists()) {
                        DebugLog.d(TAG, "onActivityResult: fileDir is null or fileDir not exists");
                        return;
                    }
                    File targetFile = new File(fileDir, TMP_FILE);
                    Bitmap bitmap;
                    String result = null;
                    ContentResolver mContentResolver = this.mCameraAdvertiseActivity.getContentResolver();
                    try {
                        // The stream is closed right after decoding. The rotation degree comes
                        // from the image's path when queryAbsolutePath can find one, and it is
                        // passed to the compressor with the other fixed arguments.
                        InputStream is = mContentResolver.openInputStream(data.getData());
                        bitmap = BitmapFactory.decodeStream(is);
                        if (is != null) {
                            is.close();
                        }
                        BitmapUtils.compressBitmapToFile(bitmap, targetFile, 244, UIUtils.readPictureDegree(
                                queryAbsolutePath(data.getData())), 50);
                        // An IOException in any of these steps leaves result null.
                        Uri uri = getFileProviderUriFormFile(this.mCameraAdvertiseActivity, targetFile);
                        result = uri == null ? null : uri.toString();
                    } catch (IOException e) {
                        ExceptionUtils.printStackTrace(e);
                    }

                    // An empty result falls back to the URI the picker returned, so the search
                    // page still opens with the original image.
                    InterModuleCommunication.openImageSearchResultPage(TextUtils.isEmpty(result) ?
                            data.getData().toString(): result);
                }
            }
        }
    }

    public static Uri getFileProviderUriFormFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            try {
                uri = FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * 根据uri返回绝对路径，仅仅对本地文件做处理
     */
    private String queryAbsolutePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        // A file: URI already holds the path. Any other scheme is looked up in the DATA column,
        // which gives null when there is no cursor or no row.
        if ("file".equals(scheme)) {
            path = uri.getPath();
        } else {
            Cursor cursor = null;
            try {
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = mCameraAdvertiseActivity.getContentResolver().query(uri, projection, null, null, null);
                if (cursor == null) {
                    return null;
                }
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(index);
                }
            } finally {
                // Closing in finally covers both the early return on a null cursor and a throw
                // from getColumnIndexOrThrow.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * yuv数据转成Jpeg并吐出路径
     */
    public String createImage(byte[] producedData, int width, int height) {
        // The output file must exist before compressing; a null return tells the caller the frame
        // was not saved.
        createTempImageIfNeed();
        if (mTempImageFile == null || !mTempImageFile.exists()) {
            return null;
        }
        compressToJpeg(producedData, width, height);
        // Every call overwrites the same file, so the URI points at the latest frame.
        // compressToJpeg reports no failure, so the URI is returned even when its write was
        // caught.
        return mTempImageFile.toURI().toString();
    }

    private void createTempImageIfNeed() {
        if (mTempImageFile == null) {
            // If the directory is missing and mkdirs fails, mTempImageFile stays null.
            File tmpDir = new File(mCameraAdvertiseActivity.getExternalFilesDir(null), TEMP_IMAGE_FILE);
            if (!tmpDir.exists() && !tmpDir.mkdirs()) {
                return;
            }
            mTempImageFile = new File(tmpDir, TEMP_IMAGE_FILE_NAME);
            if (!mTempImageFile.exists()) {
                try {
                    // createNewFile returning false or throwing resets the field to null, so
                    // createImage returns null.
                    if (!mTempImageFile.createNewFile()) {
                        mTempImageFile = null;
                    }
                } catch (IOException e) {
                    mTempImageFile = null;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩到JPEG,需要对Bitmap进行处理
     */
    private void compressToJpeg(byte[] producedData, int width, int height) {
        // producedData must be NV21 data for the given width and height. The frame is encoded
        // twice: first the whole area becomes an in-memory JPEG at quality 100, then that JPEG is
        // decoded smaller, possibly rotated, and written out again.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Rect area = new Rect(0, 0, width, height);
        // yuv压缩成jpg
        YuvImage image = new YuvImage(producedData, ImageFormat.NV21, width, height, null);
        image.compressToJpeg(area, 100, out);
        FileOutputStream fos = null;
        try {
            out.flush();
            Bitmap bitmap = downSampleSize(out.toByteArray());
            Matrix matrix = new Matrix();
            // A buffer wider than it is tall is rotated. For example, a 1280x720 frame is decoded
            // at 640x360 and saved as 360x640.
            if (height < width) {
                // 屏幕是竖向的, 保存的图片需要90度旋转
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()
                        , matrix, true);
            }
            // The stream is opened without append, so the previous frame's bytes are replaced.
            fos = new FileOutputStream(mTempImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the bounds first, then decodes with inSampleSize set to the shorter side divided
     * by 244. For 1920x1080, 1080/244 = 4, which gives 480x270. A shorter side below 488 gives 0
     * or 1, and BitmapFactory treats both as full size. The decoder rounds other values down to a
     * power of two, so 3 acts as 2.
     */
    private Bitmap downSampleSize(byte[] byteArr) {
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, bo);

        final int MAXSIZE = 244;
        int size = Math.min(bo.outWidth, bo.outHeight);

        bo.inJustDecodeBounds = false;
        bo.inSampleSize = size / MAXSIZE;

        return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, bo);
    }
}
