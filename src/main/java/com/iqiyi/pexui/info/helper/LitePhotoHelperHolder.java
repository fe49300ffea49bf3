/*
 * Drives avatar changes for a half-screen profile editor. A click on one of two option ids
 * requests camera or storage permission, then launches a camera capture or an image picker through
 * the host fragment. onActivityResult routes each returned request code either to a crop step or
 * to compression and upload. An AvatarUploadThread reports to a main-looper Handler that updates
 * the current user's icon and notifies IEditInfoUI. mAvatarPath is the shared working file:
 * getAvatar and cropImageUri reset it, and it is saved and restored through instance state. Temp
 * files under the EditPersonalTemp root are cleared in onDestroyView unless onSaveInstanceState
 * ran.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.AvatarUploadThread;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * 半屏获取头像的接口
 */
public class LitePhotoHelperHolder {
    private static final String TAG = "EditNameIconViewHolder";

    private PBActivity mActivity;
    private Fragment mFragment;
    private IEditInfoUI mIEditInfoUI;
    private String mAvatarPath;

    /**
     * KITKAT is API 19. Below it the gallery picker is asked to crop directly; from 19 on, the
     * picked image is copied and cropped in a separate step.
     */
    private static final boolean ISKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private boolean iconSaved;

    public boolean isIconSaved() {
        return iconSaved;
    }

    public void setIconSaved(boolean iconSaved) {
        this.iconSaved = iconSaved;
    }

    public LitePhotoHelperHolder(PBActivity activity, Fragment fragment, IEditInfoUI iEditInfoUI, View mNav, Bundle savedInstanceState) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mIEditInfoUI = iEditInfoUI;

        // Restores the working path so that a result arriving after the fragment is recreated
        // still finds its file.
        if (savedInstanceState != null) {
            mAvatarPath = savedInstanceState.getString("mAvatarPath");
        }

        // Starts each new instance in clear-on-destroy mode until onSaveInstanceState turns it
        // off.
        clearTempFile = true;
    }

    public void onClickRadioButton(int id) {
        if (id == R.id.psdk_half_info_images_left) {
            // Permission request codes 1 and 3 go to checkPermission only; the PL listener is told
            // the outcome either way, and getAvatar runs only when the permission is granted.
            mActivity.checkPermission(Manifest.permission.CAMERA, 1, new PBActivity.IPermissionCallBack() {
                @Override
                public void onRequestPermissionsResult(String permission, boolean isAuthorize, boolean shouldShowRationale) {
                    PL.client().listener().onRequestPermissionsResult_camera(mActivity, isAuthorize, shouldShowRationale);
                    if (isAuthorize) {
                        getAvatar(0);
                    }
                }

                @Override
                public void onNeverAskAgainChecked(boolean isAuthorize, boolean shouldShowRationale) {
                    PL.client().listener().onNeverAskAgainChecked_camera(mActivity, isAuthorize, shouldShowRationale);
                }
            });
        } else if (id == R.id.psdk_half_info_images_right) {
            mActivity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new PBActivity.IPermissionCallBack() {
                @Override
                public void onRequestPermissionsResult(String permission, boolean isAuthorize, boolean shouldShowRationale) {
                    PL.client().listener().onRequestPermissionsResult_storage(mActivity, isAuthorize, shouldShowRationale);
                    if (isAuthorize) {
                        getAvatar(1);
                    }
                }

                @Override
                public void onNeverAskAgainChecked(boolean isAuthorize, boolean shouldShowRationale) {
                    PL.client().listener().onNeverAskAgainChecked_storage(mActivity, isAuthorize, shouldShowRationale);
                }
            });
        }
    }

    /**
     * Deletes any file already at the target, so the file-exists check in onActivityResult
     * reflects only this capture.
     */
    private void getAvatarFromCamera(Uri uri) {
        if (uri != null) {
            if (EditInfoUtils.checkFileExist(uri)) {
                File file = new File(uri.getPath());
                file.delete();
            }
        }

        // 原生拍照方式
        // android.provider.MediaStore
        Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件

        // Launches only when some activity resolves the intent and the fragment is attached;
        // otherwise nothing starts and no result comes back.
        if (PBUtils.checkActivityExists(mActivity, intent)) {
            if (mFragment.isAdded()) {
                mFragment.startActivityForResult(intent, CAMERA);
            }
        }
        // Runs even when nothing was launched.
        EditInfoUtils.applyUriPermission(mActivity, intent, uri);
    }

    private void getAvatarFromGallery(Uri uri) {
        // Pre-KitKat path: the picker is asked to crop 1:1 and write straight to uri, and the
        // result returns as GALLERY.
        if (!ISKIKAT) {
            Intent it = new Intent(Intent.ACTION_GET_CONTENT, null);

            it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            it.setType("image/*");

            it.putExtra("crop", "true");
            it.putExtra("aspectX", 1);
            it.putExtra("aspectY", 1);
            // With aspect 1:1, the output is a square of getOutputXy() = 750 on each side.
            int size = getOutputXy();
            it.putExtra("outputX", size);
            it.putExtra("outputY", size);

            it.putExtra("scale", true);
            it.putExtra("scaleUpIfNeeded", true);
            it.putExtra("return-data", false);
            it.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            it.putExtra("noFaceDetection", false);

            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件

            if (PBUtils.checkActivityExists(mActivity, it)) {
                if (mFragment.isAdded()) {
                    mFragment.startActivityForResult(it, GALLERY);
                }
            }
        } else {
            // KitKat and later: a plain openable image pick; the result returns as CALLERY_HIGH
            // (5) with the picked Uri in data.
            Intent it = new Intent(Intent.ACTION_GET_CONTENT);
            it.setType("image/*");
            it.addCategory(Intent.CATEGORY_OPENABLE);
            if (PBUtils.checkActivityExists(mActivity, it)) {
                if (mFragment.isAdded()) {
                    mFragment.startActivityForResult(it, CALLERY_HIGH);
                }
            }
        }
    }

    /**
     * 获取头像，分Camera和Gallery
     *
     * @param requestCode
     */
    private void getAvatar(int requestCode) {
        // requestCode here is 0 for camera and 1 for gallery, matching the CAMERA and GALLERY
        // constants. The path is reset on every pick.
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
        Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        switch (requestCode) {
            case 0:
                getAvatarFromCamera(uri);
                break;
            case 1:
                getAvatarFromGallery(uri);
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        clearTempFile = true;
        // Rebuilt from mAvatarPath, which may have been restored from saved state; with request
        // code 0, an existing file is cropped whatever the resultCode.
        final Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // 拍照后文件已存在时，直接进入裁剪
        if (requestCode == 0 && EditInfoUtils.checkFileExist(uri)) {
            cropImageUri(uri);
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other request, or a camera request with no file, needs RESULT_OK; a cancel goes
            // to onResultNotOK.
            onResultCodeOk(requestCode, uri, data);
        } else {
            mIEditInfoUI.onResultNotOK();
        }
    }

    /**
     * 上传头像
     */
    private void upLoadPic() {
        // A null or empty path uploads nothing, and no handler message is sent.
        if (mAvatarPath != null && !PsdkUtils.isEmpty(mAvatarPath)) {
            AvatarUploadThread thread = new AvatarUploadThread();
            // The handler is bound to the main looper, so the upload result is handled on the UI
            // thread.
            thread.setHandler(uploadAvatarBackHandler);

            if (!PsdkUtils.isEmpty(mAvatarPath)) {
                thread.send(mAvatarPath, PBUtil.getAuthcookie());
            }
        }
    }

    /**
     * onResult的结果码OK情况下的处理
     */
    private void onResultCodeOk(int requestCode, Uri uri, Intent data) {
        // Codes match the constants 0 CAMERA, 1 GALLERY, 2 CROP_PIC and 5 CALLERY_HIGH. Camera and
        // high-resolution picks go to cropping first; a crop result or a pre-KitKat pick, which is
        // already cropped, goes straight to upload.
        switch (requestCode) {
            case 0: // CAMERA
                EditInfoUtils.checkPicture(mAvatarPath);
                cropImageUri(uri);
                break;
            case 1:  // GALLERY
            case 2:  // CROP_PIC
                // uri only gates the null check there; the file actually read and uploaded is
                // mAvatarPath.
                handleGalleryPic(uri);
                break;
            case 5:  // CALLERY_HIGH
                handleGalleryHighPic(data);
                break;
            default:
                break;
        }
    }

    /**
     * 处理图库照片（1:1）
     */
    private void handleGalleryPic(Uri uri) {
        if (uri == null) {
            return;
        }

        mIEditInfoUI.showLoading();
        // Decoding, compressing and rewriting run one at a time on AsyncTask's serial executor,
        // off the main thread, and the upload is started from that worker.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }

                Bitmap bmp = EditInfoUtils.getImage(mActivity, mAvatarPath);
                if (bmp != null) {
                    Bitmap compressImg = EditInfoUtils.compressImage(bmp);
                    EditInfoUtils.saveBitmap(mAvatarPath, compressImg);
                    compressImg.recycle();
                }
                // Runs even if decoding returned null, so the file at mAvatarPath is uploaded as
                // it stands.
                upLoadPic();
            }
        });
    }

    /**
     * 处理高清图库照片（非1:1）
     */
    private void handleGalleryHighPic(Intent data) {
        if (data == null) {
            return;
        }

        // The picker's content Uri is read through the ContentResolver instead of as a file path.
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        ContentResolver contentResolver = mActivity.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        try {
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                fileInputStream = new FileInputStream(fileDescriptor);
                // The picked content is copied to a new local file, and cropping runs on that
                // file's FileProvider Uri, not on the picker's Uri.
                String pathName2 = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
                EditInfoUtils.writeFile(pathName2, fileInputStream);
                Uri tempuri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, pathName2);
                cropImageUri(tempuri);
            }
        } catch (FileNotFoundException fileNotFoundException) {
            // These failures are only logged: no crop starts and the user sees no message.
            PBExceptionUtils.printStackTrace(fileNotFoundException);
        } catch (SecurityException securityException) {
            PBExceptionUtils.printStackTrace(securityException);
        } catch (IllegalStateException illegalStateException) {
            PBExceptionUtils.printStackTrace(illegalStateException);
        } finally {
            // Both the descriptor and the stream are closed independently, so a failure closing
            // one still lets the other close.
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Starts the system crop action on uri and writes the result to a new mAvatarPath. The result
     * returns as CROP_PIC and is then compressed and uploaded by handleGalleryPic.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // Output size is set only from KitKat on; below that, the crop keeps its own default size.
        if (ISKIKAT) {
            int size = getOutputXy();
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
        }


        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Overwrites the working path, so the later upload reads the crop output, not the source
        // image.
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);

        // 设置图像存储路径
        Uri outputDir = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // A null output Uri means there is no place to save, so the user is asked for an SD card
        // and no crop starts.
        if (outputDir == null) {
            PToast.toast(mActivity, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra("output", outputDir);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件

        if (PBUtils.checkActivityExists(mActivity, intent)) {
            mFragment.startActivityForResult(intent, CROP_PIC);
        }

        EditInfoUtils.applyUriPermission(mActivity, intent, outputDir);
    }

    /**
     * 上传头像后返回
     */
    private Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper())
    {
        // what 1 means success, with the icon URL as a String in obj; what 2 means failure, with
        // an optional String message in obj. Other values are ignored.
        public void handleMessage(Message msg) {
            if (mActivity == null) {
                return;
            }

            switch (msg.what) {
                // 上传成功
                case 1:
                    // iconSaved is set only here, on a successful upload.
                    iconSaved = true;
                    mIEditInfoUI.dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_upload_avator_success);
                    String url = (String) msg.obj;
                    setLoginBitmap(url);
                    mIEditInfoUI.onUploadSuccess(url);
                    break;
                // 上传失败
                case 2:
                    mIEditInfoUI.dismissLoading();
                    if (msg.obj instanceof String) {
                        String errorMsg = (String) msg.obj;
                        // Example: "P00181#text" shows "text" in a dialog. If there is no '#',
                        // indexOf gives -1 and substring(0) shows the whole string.
                        if (errorMsg.startsWith("P00181")) {
                            int index = errorMsg.indexOf("#");
                            String description = errorMsg.substring(index + 1);
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, description, null);
                        } else {
                            PToast.toast(mActivity, errorMsg);
                        }
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
            }
        }
    };

    /**
     * 上传图片结束以后更新当前用户的头像
     */
    public void setLoginBitmap(String url) {
        // Edits the object from PL.cloneUserInfo and passes it to PL.setCurrentUser; when there is
        // no login response, it is passed back unchanged.
        UserInfo userInfo = PL.cloneUserInfo();
        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = url;
        }
        PL.setCurrentUser(userInfo);
    }

    /**
     * Request codes for startActivityForResult; the values 0 and 1 also serve as getAvatar's
     * argument.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;
    private static final int CROP_PIC = 2;
    private static final int CALLERY_HIGH = 5;

    public void onClickPhone(int checkViewId) {
        onClickRadioButton(checkViewId);
    }

    /**
     * When false, onDestroyView keeps temp files; onSaveInstanceState sets it false, and the
     * constructor and onActivityResult set it back to true.
     */
    private boolean clearTempFile = true;
    private String tempRootFileName = "EditPersonalTemp";

    public void onSaveInstanceState(Bundle state) {
        state.putString("mAvatarPath", mAvatarPath);
        // Temp files are kept because the restored instance reads mAvatarPath from the bundle and
        // still needs that file.
        clearTempFile = false;
    }

    public void onDestroyView() {
        // Removes everything under tempRootFileName only while clearTempFile is still true.
        if(clearTempFile) {
            EditInfoUtils.clearTempFile(mActivity, tempRootFileName);
        }
    }

    /**
     * Fixed edge length for the square crop output and for the pre-KitKat picker.
     */
    private int getOutputXy() {
        return 750;
    }
}
