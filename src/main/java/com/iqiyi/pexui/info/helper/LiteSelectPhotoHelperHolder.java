/*
 * Drives the avatar picking flow for a profile edit screen. A click on one of two image buttons
 * asks for camera or storage permission, and getAvatar then starts either a camera capture or a
 * gallery pick through the fragment. onActivityResult, which the host must forward, routes each
 * result by request code. Camera shots and newer-platform gallery picks pass through cropImageUri,
 * and the cropped or older-platform picked file is compressed in the background and reported via
 * IEditInfoUI.onUploadSuccess. mAvatarPath links each launched intent to its result and is kept
 * across recreation by onSaveInstanceState.
 */
package com.iqiyi.pexui.info.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.video.ui.account.base.PBActivity;

public class LiteSelectPhotoHelperHolder {
    private static final String TAG = "EditNameIconViewHolder";

    /**
     * Request codes passed to startActivityForResult; onResultCodeOk switches on the same values,
     * so changing one means changing both sides.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;
    private static final int CROP_PIC = 2;
    /**
     * True on API level 19 and above; it selects the gallery intent in getAvatar and decides
     * whether cropImageUri sets outputX/outputY.
     */
    private static final boolean ISKIKAT;
    /**
     * Request code for the API 19+ gallery pick, whose result arrives as a content Uri in the
     * returned Intent rather than at mAvatarPath.
     */
    private static final int CALLERY_HIGH = 5;

    static {
        int v = Build.VERSION.SDK_INT;
        ISKIKAT = v >= 19;
    }
    private PBActivity mActivity;
    private Fragment mFragment;
    private IEditInfoUI mIEditInfoUI;
    private View mView;

    /**
     * Path of the file the current camera, crop or older gallery intent writes to; reassigned by
     * getAvatar and cropImageUri and read back when the result arrives.
     */
    private String mAvatarPath;
    /**
     * Folder name handed to EditInfoUtils both for building save paths and for clearing them in
     * onDestroyView.
     */
    private String tempRootFileName = "EditPersonalTemp";
    /**
     * Cleared by onSaveInstanceState so temp files outlive recreation, and set again in the
     * constructor and on each activity result.
     */
    private boolean clearTempFile;

    public LiteSelectPhotoHelperHolder(PBActivity activity, Fragment fragment, IEditInfoUI iEditInfoUI,
                                       View view, Bundle savedInstanceState) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mIEditInfoUI = iEditInfoUI;
        this.mView = view;
        // Restores the pending output path so a result delivered after recreation still finds its
        // file.
        if (savedInstanceState != null) {
            this.mAvatarPath = savedInstanceState.getString("mAvatarPath");
        }
        clearTempFile = true;
    }


    /**
     * Ids other than the two image buttons are ignored. The permission callback, not this method,
     * starts the picker, and a denied permission only reaches the listener.
     */
    public void onClickRadioButton(int viewId) {
        if (viewId == R.id.psdk_half_info_images_left) {
            mActivity.checkPermission(Manifest.permission.CAMERA, 1, new PBActivity.IPermissionCallBack() {

                @Override
                public void onRequestPermissionsResult(String permission, boolean granted, boolean showRational) {
                    PL.client().listener().onRequestPermissionsResult_camera(mActivity, granted, showRational);
                    if (granted) {
                        getAvatar(CAMERA);
                    }
                }

                @Override
                public void onNeverAskAgainChecked(boolean granted, boolean showRational) {
                    PL.client().listener().onNeverAskAgainChecked_camera(mActivity, granted, showRational);
                }
            });
        } else if (viewId == R.id.psdk_half_info_images_right) {
            // The gallery branch asks for storage write permission under request code 3, while the
            // camera branch asks for camera permission under code 1.
            mActivity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new PBActivity.IPermissionCallBack() {

                @Override
                public void onRequestPermissionsResult(String permission, boolean granted, boolean showRational) {
                    PL.client().listener().onRequestPermissionsResult_storage(mActivity, granted, showRational);
                    if (granted) {
                        getAvatar(GALLERY);
                    }
                }

                @Override
                public void onNeverAskAgainChecked(boolean granted, boolean showRational) {
                    PL.client().listener().onNeverAskAgainChecked_storage(mActivity, granted, showRational);
                }
            });
        }
    }

    /**
     * Both branches first build a fresh save path and its FileProvider Uri; a type other than
     * CAMERA or GALLERY does nothing after that.
     */
    private void getAvatar(int type) {
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
        Uri imageUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        switch (type) {
            case CAMERA:
                // An existing file at the target is deleted, so the existence check in
                // onActivityResult only finds a photo written by this capture.
                if (imageUri != null && EditInfoUtils.checkFileExist(imageUri)) {
                    File image = new File(imageUri.getPath());
                    image.delete();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The capture starts only when some activity can handle it; the Uri permission
                // grant below runs either way.
                if (PBUtils.checkActivityExists(mActivity, intent)) {
                    mFragment.startActivityForResult(intent, CAMERA);
                }
                EditInfoUtils.applyUriPermission(mActivity, intent, imageUri);
                break;
            case GALLERY:
                // Below API 19 the picker is asked to crop directly to a 750x750 square JPEG at
                // imageUri, so its result is handled like a crop result.
                if (!ISKIKAT) {
                    Intent cropIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cropIntent.setType("image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    int outputXy = getOutputXy();
                    cropIntent.putExtra("outputX", outputXy);
                    cropIntent.putExtra("outputY", outputXy);
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("scaleUpIfNeeded", true);
                    cropIntent.putExtra("return-data", false);
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    cropIntent.putExtra("noFaceDetection", false);
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (PBUtils.checkActivityExists(mActivity, cropIntent)) {
                        mFragment.startActivityForResult(cropIntent, GALLERY);
                    }
                } else {
                    // From API 19 a plain openable image pick is started; its content Uri is
                    // copied and cropped in handleGalleryHighPic.
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("image/*");
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (PBUtils.checkActivityExists(mActivity, pickIntent)) {
                        mFragment.startActivityForResult(pickIntent, CALLERY_HIGH);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the Uri from mAvatarPath, which getAvatar or cropImageUri set before launching the
     * intent that produced this result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        clearTempFile = true;
        Uri imageUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // A camera result whose output file exists goes straight to cropping, even when resultCode
        // is not RESULT_OK.
        if (requestCode == CAMERA && EditInfoUtils.checkFileExist(imageUri)) {
            cropImageUri(imageUri);
            return;
        }
        // Any other non-OK result, including a cancelled crop or pick, is reported through
        // onResultNotOK.
        if (resultCode == Activity.RESULT_OK) {
            onResultCodeOk(requestCode, imageUri, data);
        } else {
            mIEditInfoUI.onResultNotOK();
        }
    }

    private void onResultCodeOk(int requestCode, Uri imageUri, Intent data) {
        switch (requestCode) {
            case CAMERA:
                // Reached only for an OK camera result whose file check above failed; checkPicture
                // runs on mAvatarPath before cropping.
                EditInfoUtils.checkPicture(mAvatarPath);
                cropImageUri(imageUri);
                break;
            case GALLERY:
            case CROP_PIC:
                handleGalleryPic(imageUri);
                break;
            case CALLERY_HIGH:
                handleGalleryHighPic(data);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no Uri could be built for mAvatarPath.
     */
    private void handleGalleryPic(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        // Decoding, compressing and saving run on AsyncTask's serial background executor, so
        // onUploadSuccess is called from that thread, not the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                // When the file cannot be decoded it is left as is, but upLoadPic still reports
                // the path.
                Bitmap bitmap = EditInfoUtils.getImage(mActivity, mAvatarPath);
                if (bitmap != null) {
                    Bitmap compressed = EditInfoUtils.compressImage(bitmap);
                    EditInfoUtils.saveBitmap(mAvatarPath, compressed);
                    // The compressed bitmap is recycled once written; the decoded source bitmap is
                    // not recycled here.
                    compressed.recycle();
                }
                upLoadPic();
            }
        });
    }

    /**
     * Copies the picked content into a new temp file, because the crop intent is given a
     * FileProvider Uri built from a local path rather than the picker's content Uri.
     */
    private void handleGalleryHighPic(Intent intent) {
        if (intent != null && intent.getData() != null) {
            ContentResolver resolver = mActivity.getContentResolver();
            ParcelFileDescriptor pfd = null;

            FileInputStream inputStream = null;
            try {
                // Opened read-only; a missing file, denied access or illegal state is only logged,
                // and no crop starts.
                pfd = resolver.openFileDescriptor(intent.getData(), "r");
                if (pfd != null) {
                    inputStream = new FileInputStream(pfd.getFileDescriptor());
                    String tempFilePath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
                    EditInfoUtils.writeFile(tempFilePath, inputStream);
                    Uri imageUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, tempFilePath);
                    cropImageUri(imageUri);
                }
            } catch (FileNotFoundException e) {
                PBExceptionUtils.printStackTrace(e);
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(e);
            } catch (IllegalStateException ise) {
                PBExceptionUtils.printStackTrace(ise);
            } finally {
                // Both the descriptor and the stream over it are closed in finally, each in its
                // own try, so one close failure does not skip the other.
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        PBExceptionUtils.printStackTrace(e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        PBExceptionUtils.printStackTrace(e);
                    }
                }
            }
        }
    }
    /**
     * Passes the local file path to the UI; no network upload happens in this method.
     */
    private void upLoadPic() {
        mIEditInfoUI.onUploadSuccess(mAvatarPath);
    }
    /**
     * Builds a 1:1 crop intent on the given source, then points its output at a new save path, so
     * mAvatarPath now names the crop output rather than the source. The result returns with
     * CROP_PIC and goes through handleGalleryPic.
     */
    private void cropImageUri(Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output size is fixed only on API 19+, giving 750x750 from getOutputXy.
        if (ISKIKAT) {
            int outputXy = getOutputXy();
            intent.putExtra("outputX", outputXy);
            intent.putExtra("outputY", outputXy);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
        imageUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // When no output Uri can be built, a toast asks for the SD card and no crop starts, though
        // mAvatarPath already holds the new path.
        if (imageUri == null) {
            PToast.toast(mActivity, R.string.psdk_half_info_enter_sdcard);
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (PBUtils.checkActivityExists(mActivity, intent)) {
            mFragment.startActivityForResult(intent, CROP_PIC);
        }
        EditInfoUtils.applyUriPermission(mActivity, intent, imageUri);
    }

    /**
     * Saving state marks the temp folder to be kept, so the file behind mAvatarPath survives the
     * view teardown that follows.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mAvatarPath", mAvatarPath);
        clearTempFile = false;
    }

    /**
     * Deletes the whole temp folder only when no state was saved since construction or the last
     * activity result.
     */
    public void onDestroyView() {
        if (clearTempFile) {
            EditInfoUtils.clearTempFile(mActivity, tempRootFileName);
        }
    }
    /**
     * Edge length in pixels for the square crop output.
     */
    private int getOutputXy() {
        return 750;
    }
}
