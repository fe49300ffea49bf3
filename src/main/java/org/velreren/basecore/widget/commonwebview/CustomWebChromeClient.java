/*
 * Connects a WebView's file-input, geolocation, title and progress callbacks to Android pickers,
 * runtime permissions and the hosting CommonWebViewNew. A file request first checks storage and
 * camera permissions, then opens an ACTION_CHOOSER that offers a GET_CONTENT gallery intent, a
 * camera capture into a private temp directory, or both. The host Activity must forward
 * onActivityResult and onRequestPermissionsResult here, where the pick is turned into a file or
 * media URI and returned to the page, or sent as base64 through a javascript: URL. Pending
 * callbacks, the accept type, the permission flags and the camera temp path are instance state
 * shared across these calls.
 */
package org.velreren.basecore.widget.commonwebview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.webview.R;

/**
 * android WebViewChromeClient配合实现的上传图片和文件功能.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private static final String TAG = CustomWebChromeClient.class.getSimpleName();

    /**
     * Request codes for the chooser Activity. The host must route results with these codes to
     * onActivityResult here: PICK_FILE_RESULT answers the single-URI callback, PICK_FILE_RESULT_5
     * answers the array callback, and PICK_FILE_CUSTOM_RESULT feeds the base64 upload path, which
     * has no callback.
     */
    public static final int PICK_FILE_RESULT = 6425;
    public static final int PICK_FILE_RESULT_5 = 6426;
    public static final int PICK_FILE_CUSTOM_RESULT = 6427;

    /**
     * 权限请求码
     */
    public static final int REQUEST_PERMISSION = 101;
    /**
     * Code for the location permission request; the result must reach onRequestPermissionsResult,
     * which replays the stored geolocation prompt.
     */
    public static final int REQUEST_LOCATION = 102;
    public static final int REQUEST_CAMERA = 103;//没用到
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 104;//没用到

    /**
     * Directory that holds the camera temp photo and the renamed copies. It is set once by
     * initTempRootFile and stays null if neither cache directory is available.
     */
    private File tempFile;
    /**
     * Must be an Activity, because the permission requests and the chooser launch cast it.
     */
    private Context context;
    /**
     * Pending single-URI callback from the legacy openFileChooser path. onActivityResult answers
     * it for PICK_FILE_RESULT and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private CommonWebViewNew commonWebView;

    private IProgressChanged iProgressChanged;

    /**
     * 是否忽略调整名字,默认总是忽略
     */
    private boolean isIgnoreFileName = true;

    /**
     * 是否需要支持拍照,默认为支持
     */
    private boolean isNeedSupportCamera = true;

    /**
     * 是否需要支持4.4上传,默认为不支持
     */
    private boolean isNeedSupportUploadForKitKat = false;

    /**
     * 是否有相机权限
     */
    private boolean haveCameraPermission = true;

    /**
     * 是否有文件权限
     */
    private boolean haveStoragePermission = true;

    /**
     * 临时图片,拍照获得的
     */
    private String tempPicturePath;

    /**
     * 当前选择的文件类型
     */
    private String acceptType = "*/*";

    /**
     * Origin and callback from the last geolocation prompt, kept so the prompt can be replayed
     * once location permission is granted.
     */
    private String mOrigin;
    private GeolocationPermissions.Callback mCallback;
    private IBaseWebChromeClient mIBaseWebChromeClient;

    /**
     * The listener receives the raw WebView progress before it is rescaled for the progress bar.
     */
    public void setOnProgressChanged(IProgressChanged iProgressChanged) {
        this.iProgressChanged = iProgressChanged;
    }

    /**
     * 主要用于5.0之后的
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Holds the Lollipop-and-later callback and params while a permission request is outstanding;
     * onShowFileChooserTemp later moves the callback into mUploadMessages.
     */
    private ValueCallback<Uri[]> filePathCallbackTemp = null;
    private WebChromeClient.FileChooserParams fileChooserParamsTemp = null;

    /**
     * Support flag shared by both chooser paths. It is set before every launch and, when KitKat
     * upload is enabled, is also exposed to page script.
     */
    private CheckSupportUploadNew checkSupportUploadNew;

    public CustomWebChromeClient(@NonNull Context context, @NonNull CommonWebViewNew commonWebViewNew) {
        this.context = context;
        commonWebView = commonWebViewNew;

        checkSupportUploadNew = new CheckSupportUploadNew(this);

        // Prepares tempFile now, because createCameraIntent and getRenameFileUri both write into
        // it.
        initTempRootFile();
    }

    /**
     * 是否忽略文件名
     *
     * @param flag
     */
    public void setIsIgnoreFileName(boolean flag) {
        isIgnoreFileName = flag;
    }

    /**
     * 是否需要支持相机
     *
     * @param flag
     */
    public void setIsNeedSupportCamera(boolean flag) {
        isNeedSupportCamera = flag;
    }

    /**
     * 是否需要支持4.4版本上传
     *
     * @param flag
     */
    public void setIsNeedSupportUploadForKitKat(boolean flag) {
        isNeedSupportUploadForKitKat = flag;

        // The script bridge named "CheckSupportUpload" is added only when the flag is turned on; a
        // later call with false does not remove a bridge that was already added.
        if (isNeedSupportUploadForKitKat) {
            commonWebView.addJavascriptInterface(checkSupportUploadNew, "CheckSupportUpload");
        }

    }

    public void setmIBaseWebChromeClient(IBaseWebChromeClient iBaseWebChromeClient) {
        mIBaseWebChromeClient = iBaseWebChromeClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (null != iProgressChanged) {
            iProgressChanged.onProgressChanged(view, newProgress);
        }

        // 实际加载75%时就显示100%
        int val = (newProgress * 100) / 75;
        // Integer scaling by 100/75: a value of 30 becomes 40, 75 becomes 100 and 100 becomes 133.
        // The value is passed to setProgress unclamped.
        commonWebView.setProgress(val);

        // From 88 onward the tips title is cleared.
        if (newProgress >= 88) {
            commonWebView.setTipsTitle(null, null);
        }

        if (newProgress == 100) {//加载完毕
            if (commonWebView.isEmptyLayout()) {
                DebugLog.d(TAG, "newProgress == 100 && commonWebView is empty");
                // When the load finishes but the view reports an empty layout, the page body is
                // blanked by script. The try/catch stops a missing body from raising a script
                // error.
                commonWebView.loadUrl("javascript:try{document.body.innerHTML=\"\";}catch(e){}");
            }
        }

        DebugLog.i(TAG, "newProgress = ", newProgress, "| title = ", view.getTitle());
        // Progress-driven title update. It only acts from 60 onward; see setTitleFromH5.
        setTitleFromH5(false, newProgress, view.getTitle());

        commonWebView.setProgressDebugModel(newProgress);
    }

    /**
     * Returns an empty FrameLayout sized to fill its parent as the video loading view, so nothing
     * is drawn while a video buffers.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /**
     * Returning true tells WebView that this client owns filePathCallback and will answer it.
     * Below Lollipop it returns false and does nothing else with the callback.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        DebugLog.v(TAG, "onShowFileChooser");
        // This path always sets the flag to 1 before checking it; only the legacy openFileChooser
        // path can set 0.
        checkSupportUploadNew.setIsSupportUpload(1);
        if (!checkSupportUploadNew.isSupport()) {
            return true;
        }

        boolean isSupportPermissionRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isSupportPermissionRequest) {
            //保存赋值到临时变量中
            fileChooserParamsTemp = fileChooserParams;
            filePathCallbackTemp = filePathCallback;
            //权限申请
            String[] permissionArr = null;
            // Both flags are reset to true on each request so an earlier denial does not linger;
            // only the permissions requested below are set to false.
            haveStoragePermission = true;
            haveCameraPermission = true;
            int readStorage = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeCamera = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            // Builds the request list. Both permissions are requested when both are missing and
            // the camera is wanted. Storage alone is requested when storage is missing, which also
            // covers a missing camera that isn't wanted. Camera alone is requested when only the
            // camera is missing and it is wanted.
            if (readStorage != PackageManager.PERMISSION_GRANTED &&
                    writeCamera != PackageManager.PERMISSION_GRANTED && isNeedSupportCamera) {
                permissionArr = new String[2];
                permissionArr[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissionArr[1] = Manifest.permission.CAMERA;
                haveStoragePermission = false;
                haveCameraPermission = false;
            } else if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissionArr = new String[1];
                permissionArr[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                haveStoragePermission = false;
            } else if (writeCamera != PackageManager.PERMISSION_GRANTED && isNeedSupportCamera) {
                permissionArr = new String[1];
                permissionArr[0] = Manifest.permission.CAMERA;
                haveCameraPermission = false;
            }

            // With a request outstanding, the chooser opens later from onRequestPermissionsResult;
            // otherwise it opens now from the saved temp callback and params.
            if (permissionArr != null) {
                //做了权限申请
                ActivityCompat.requestPermissions((Activity) context, permissionArr, REQUEST_PERMISSION);
            } else {
                //不需要做权限申请
                onShowFileChooserTemp();
            }

            // Returns true both when the chooser has opened and when it waits on permissions,
            // because the callback is answered later in either case.
            return true;
        } else {
            return false;
        }
    }

    // For Android 4.1
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Legacy entry points that take a single-URI callback. The capture argument is ignored,
        // and acceptType is stored for the gallery intent.
        DebugLog.v(TAG, "openFileChooser 4.1");
        this.acceptType = acceptType;
        openFileChooser(uploadFile);
    }

    // For Android 3.0+
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        DebugLog.v(TAG, "openFileChooser 3.0");
        this.acceptType = acceptType;
        openFileChooser(uploadFile);
    }

    /**
     * Starts the base64 upload path. The result arrives as PICK_FILE_CUSTOM_RESULT and is pushed
     * to the page by script instead of a ValueCallback. No permission check runs here, so the
     * flags are whatever the last request left.
     */
    public void openCustomFileChooser(String accept, String capture) {
        this.acceptType = accept;
        if (context != null) {
            startActivityForResult(PICK_FILE_CUSTOM_RESULT);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Passes -1 as progress because the receiver branch never reads it.
        setTitleFromH5(true, -1, title);
    }

    /**
     * 判断不合规title，错误页面设置为空
     *
     * @param isReceiver
     * @param pro
     * @param title
     */
    private void setTitleFromH5(boolean isReceiver, int pro, String title) {

        // Two callers use this. onReceivedTitle (isReceiver true) always applies the title.
        // onProgressChanged applies it only from 60 onward and only when it differs from the
        // current title. A repeated title at 100 only refreshes the close control. Titles that
        // look like errors become empty strings in both the view and the custom title bar.
        if (isReceiver) {
            if (!isErrorTitle(title)) {
                commonWebView.setNavigateTitle(title);

                //判断标题栏
                if (mIBaseWebChromeClient != null) {
                    mIBaseWebChromeClient.setCustomTitleBarTitle(null, title);
                }
            } else {
                commonWebView.setNavigateTitle("");
                if (mIBaseWebChromeClient != null) {
                    mIBaseWebChromeClient.setCustomTitleBarTitle(null, "");
                }
            }
            commonWebView.refreshCloseTV();//onReceivedTitle

            DebugLog.v(TAG, "onReceivedTitle = ", title);
        } else {
            if (pro >= 60) {
                //对比title是否发生变动，避免重复设置
                if (title != null && !title.equals(commonWebView.getCurrentTitle())) {
                    if (!isErrorTitle(title)) {
                        commonWebView.setNavigateTitle(title);

                        if (mIBaseWebChromeClient != null) {
                            mIBaseWebChromeClient.setCustomTitleBarTitle(null, title);
                        }
                    } else {
                        commonWebView.setNavigateTitle("");
                        if (mIBaseWebChromeClient != null) {
                            mIBaseWebChromeClient.setCustomTitleBarTitle(null, "");
                        }
                    }
                    commonWebView.refreshCloseTV();//pro >= 60

                    DebugLog.v(TAG, "onProgressTitle = ", title);
                } else {
                    // Even without a title change, the close control is refreshed once the load
                    // reaches 100.
                    if (pro == 100) {
                        commonWebView.refreshCloseTV();//pro == 100
                    }
                }
            }
        }
    }

    /**
     * Each request code is handled on its own. A photo counts as taken only when tempPicturePath
     * names a file larger than 512 bytes; otherwise the returned Intent's data is treated as a
     * gallery pick. Callbacks are cleared after handling, so each one is answered at most once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_RESULT) {
            if (mUploadMessage != null && resultCode == Activity.RESULT_OK) {
                // File.length() returns 0 for a file that does not exist, so a chooser opened
                // without the camera, or a capture that wrote nothing, fails this check and falls
                // through to the gallery branch.
                if (!StringUtils.isEmpty(tempPicturePath) && new File(tempPicturePath).length() > 512) {
                    // 拍照有效
                    Uri uri = Uri.fromFile(getRenamePicture());
                    mUploadMessage.onReceiveValue(uri);
                    //删除临时照片
                    boolean isDel = new File(tempPicturePath).delete();
                    DebugLog.v(TAG, "delete tempPicture: ", isDel);
                } else {//相册
                    if (data != null) {
                        Uri uri = getFileUri(context, data.getData());
                        // When isIgnoreFileName is set, the pick is copied into tempFile under a
                        // timestamped name; if the copy fails, the converted URI is kept.
                        if (isIgnoreFileName) {
                            Uri renamed = getRenameFileUri(context, uri);
                            if (renamed != null) {
                                uri = renamed;
                            }
                        }
                        if (uri != null) {
                            DebugLog.v(TAG, "path = ", uri.toString());
                        }

                        mUploadMessage.onReceiveValue(uri);
                    }
                }
            } else if (mUploadMessage != null) {
                // A cancelled or failed pick still answers the callback with null, so the page's
                // pending file request completes.
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        }
        if (requestCode == PICK_FILE_RESULT_5) {//上传大于等于5.0的图片
            if (mUploadMessages != null && resultCode == Activity.RESULT_OK) {
                if (!StringUtils.isEmpty(tempPicturePath) && new File(tempPicturePath).length() > 512) {
                    // 拍照有效
                    Uri uri = Uri.fromFile(getRenamePicture());
                    if (uri != null) {
                        mUploadMessages.onReceiveValue(new Uri[]{uri});
                    } else {
                        mUploadMessages.onReceiveValue(null);
                    }
                    //删除临时照片
                    boolean isDel = new File(tempPicturePath).delete();
                    DebugLog.v(TAG, "delete tempPicture: ", isDel);
                } else {
                    if (data != null) {
                        Uri uri = getFileUri(context, data.getData());
                        // 拍照无效
                        if (isIgnoreFileName) {
                            Uri renamed = getRenameFileUri(context, uri);
                            if (renamed != null) {
                                uri = renamed;
                            }
                        }
                        if (uri != null) {
                            mUploadMessages.onReceiveValue(new Uri[]{uri});
                            DebugLog.v(TAG, "path = ", uri.toString());
                        } else {
                            mUploadMessages.onReceiveValue(null);
                        }
                    }
                }
            } else if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
            }
            mUploadMessages = null;
        }

        // On cancel nothing is sent, because this path has no callback to answer.
        if (requestCode == PICK_FILE_CUSTOM_RESULT && resultCode == Activity.RESULT_OK) {

            if (!StringUtils.isEmpty(tempPicturePath) && new File(tempPicturePath).length() > 512) {
                //拍照，上传文件
                String path = getRenamePicture().getAbsolutePath();
                uploadNormalPicture(path);
                //删除临时照片
                boolean isDel = new File(tempPicturePath).delete();
                DebugLog.v(TAG, "delete tempPicture: ", isDel);
            } else if (data != null && data.getData() != null) {
                //相册，上传文件
                Uri uri = getFileUri(context, data.getData());

                // A real filesystem path is needed, because both upload methods read the file
                // directly.
                String path = queryAbsolutePath(context, uri);
                //判断是否是正常的文件
                if (StringUtils.isEmpty(path) || (acceptType.contains("image") && !isImage(path))) {
                    toast(context, context.getString(R.string.not_support_type));
                    DebugLog.v(TAG, "not_support_type path = ", path);
                    return;
                }

                // The type is the text after the last dot, so "/sdcard/a.GIF" gives "GIF". GIFs
                // and non-images are sent as their raw bytes with that type; other images are
                // downscaled and re-encoded as JPEG.
                int point = path.lastIndexOf('.');
                String type = path.substring(point + 1);
                if (type.equalsIgnoreCase("gif") || !isImage(path)) {
                    //gif或非图片文件直接上传文件
                    uploadFile(path, type);
                } else {
                    uploadNormalPicture(path);
                }
            }
        }
    }

    /**
     * h5请求定位：已有定位权限则直接允许，否则先申请权限
     *
     * @param origin   The origin of the web content attempting to use the
     *                 Geolocation API.
     * @param callback The callback to indicate whether the origin should be
     *                 allowed to use the Geolocation API.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        mOrigin = origin;
        mCallback = callback;

        int permission1 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both coarse and fine location must be granted. Otherwise both are requested, and the
        // stored callback is answered only when onRequestPermissionsResult replays this method
        // after a full grant. invoke(origin, true, false) allows the origin without asking WebView
        // to remember the decision.
        if(permission1!= PackageManager.PERMISSION_GRANTED || permission2!= PackageManager.PERMISSION_GRANTED){
            String[] arr = new String[2];
            arr[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
            arr[1] = Manifest.permission.ACCESS_FINE_LOCATION;
            ActivityCompat.requestPermissions((Activity) context, arr, REQUEST_LOCATION);
        }else {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin,callback);
        }

    }

    /**
     * 获取请求返回的结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The host Activity must forward its permission results here; any other request code is
        // ignored.
        switch (requestCode){
            case REQUEST_LOCATION://定位
                boolean flag = true;
                // Any denied entry blocks the replay. An empty results array leaves flag at true.
                for(int i=0;i<grantResults.length;i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if(flag && mCallback!=null && !TextUtils.isEmpty(mOrigin))
                    onGeolocationPermissionsShowPrompt(mOrigin, mCallback);
                break;
            case REQUEST_PERMISSION://文件
                // Each granted permission switches its flag back to true after onShowFileChooser
                // set it false; denied ones stay false.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            haveCameraPermission = true;
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                            haveStoragePermission = true;
                        }
                    }
                }

                // Fails only when neither storage nor camera is available. For example, with
                // storage denied and camera granted, the chooser opens and startActivityForResult
                // offers only the camera.
                if (!haveStoragePermission && !haveCameraPermission) {
                    onShowFileChooserFailed();
                } else {
                    onShowFileChooserTemp();
                }
                break;
        }
    }

    /**
     * 真正的选择打开系统图库或者拍照操作
     *
     * @param uploadMsg
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        DebugLog.v(TAG, "openFileChooser");
        // Matches the first three characters of the release string, so "4.4.2" counts as KitKat.
        // There, the flag is 0 unless KitKat upload was enabled; every other release gets 1.
        if (Build.VERSION.RELEASE.substring(0, 3).equals("4.4")) {
            if (isNeedSupportUploadForKitKat) {
                checkSupportUploadNew.setIsSupportUpload(0);
            } else {
                checkSupportUploadNew.setIsSupportUpload(1);
            }
        } else {
            checkSupportUploadNew.setIsSupportUpload(1);
        }


        if (!checkSupportUploadNew.isSupport()) {
            return;
        }

        // The callback is stored only after the support check passes; on an early return it is
        // never answered here.
        mUploadMessage = uploadMsg;
        startActivityForResult(PICK_FILE_RESULT);
    }

    @SuppressLint("NewApi")
    private void onShowFileChooserTemp() {
        // The temp callback moves to the active slot, while filePathCallbackTemp and
        // fileChooserParamsTemp stay set.
        mUploadMessages = filePathCallbackTemp;
        try {
            String[] acceptTypes = fileChooserParamsTemp.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                acceptType = acceptTypes[0];
            }
        } catch (Throwable e) {
            //getAcceptTypes()可能不存在
            DebugLog.e("CustomWebChromeClient", "cant find getAcceptTypes method " + e.getMessage());
        }

        startActivityForResult(PICK_FILE_RESULT_5);
    }

    /**
     * 权限失败
     */
    private void onShowFileChooserFailed() {
        // Shows the storage-permission message, answers the saved callback with null and drops the
        // saved state.
        toast(context, context.getString(R.string.permission_not_grannted_storage));
        //取消正在打开的选择文件
        filePathCallbackTemp.onReceiveValue(null);
        //清空传递的临时变量
        fileChooserParamsTemp = null;
        filePathCallbackTemp = null;
    }

    /**
     * Launches through the context Activity, not a framework override. Camera only: the camera
     * intent is the chooser target. Storage and camera both available and wanted: the gallery is
     * the target and the camera is an initial extra. Storage missing otherwise: cancelled.
     * Otherwise: gallery only.
     */
    private void startActivityForResult(int requestCode) {
        if (StringUtils.isEmpty(acceptType)) {
            acceptType = "*/*";
        }

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType(acceptType);


        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        //根据是否有权限，判断是否需要支持相机
        if (!haveStoragePermission && haveCameraPermission && isNeedSupportCamera) {
            //只有相机权限
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createCameraIntent());

        } else if (haveStoragePermission && haveCameraPermission && isNeedSupportCamera) {
            //都有权限且支持相机
            chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
        } else if (!haveStoragePermission) {
            // Reports cancellation through onActivityResult, which answers any pending callback
            // with null; for the custom code it sends nothing.
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        } else {
            //只有相册存储
            chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        }

        // Chooser title comes from the string resource pick_file.
        chooserIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.pick_file));
        ((Activity) context).startActivityForResult(chooserIntent, requestCode);
    }

    /**
     * Every capture targets the same TEMP_.jpg inside tempFile, shared with the camera app through
     * a FileProvider URI. Recording tempPicturePath here is what lets onActivityResult recognise a
     * capture, so this must run before the chooser starts.
     */
    private Intent createCameraIntent() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //保存在应用特有的目录
        File file = new File(tempFile, "TEMP_.jpg");
        //通过FileProvider共享uri
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileProviderUriFormPathName(context, file.getPath()));
        tempPicturePath = file.getPath();

        return takePicture;
    }

    /**
     * 将文档类型的Uri转换为文件Uri或媒体库Uri
     *
     * @param context
     * @param pathUri
     * @return
     */
    @SuppressLint("NewApi")
    private Uri getFileUri(Context context, Uri pathUri) {
        // Converts document URIs on KitKat and later. Provider-specific branches that resolve
        // return at once, while other URIs, and external-storage documents, continue to the
        // file-scheme MediaStore lookup below. A null input returns null.
        Uri uri = pathUri;
        if (uri == null) {
            uri = null;
        } else {
            boolean isBigVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (isBigVersion
                    && DocumentsContract.isDocumentUri(context, pathUri)) {
                String authority = pathUri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // ExternalStorageProvider
                    String[] split = DocumentsContract.getDocumentId(pathUri).split(":");
                    String type = split[0];
                    if ("primary".equals(type)) {
                        File extFile = Environment.getExternalStorageDirectory();
                        if (extFile != null) {
                            String extPath = extFile.getAbsolutePath() + "/" + split[1];
                            uri = Uri.parse("file://" + extPath);
                        }
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)
                        && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(pathUri))) {
                    // DownloadsProvider
                    final String id = DocumentsContract.getDocumentId(pathUri);
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    return contentUri;
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    // MediaProvider
                    String docId = DocumentsContract.getDocumentId(pathUri);
                    String[] split = docId.split(":");
                    String type = split[0];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }

                    // For "image:42", the result is the Images external content URI with id 42;
                    // video and audio work the same way. Any other type returned null above.
                    final Uri finaluri = ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
                    return finaluri;
                }
            }

            // The path is decoded before use, because the MediaStore DATA column holds plain
            // paths, not percent-encoded ones.
            String path = uri.getPath();
            path = Uri.decode(path);
            //只有在file开头的属于文件系统的才进行特殊处理
            if (uri.getScheme().equals("file")) {
                if (isImage(path)) {
                    ContentResolver cr = context.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA).append("=")
                            .append("?")
                            .append(")");
                    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(), new String[]{path}, null);
                    int index = 0;
                    if (cur != null) {
                        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                            index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                            // set _id value
                            index = cur.getInt(index);
                        }
                        cur.close();
                    }
                    if (index > 0) {
                        Uri uri_temp =
                                Uri.parse("content://media/external/images/media/" + index);
                        DebugLog.v(TAG, "uri_temp is ", uri_temp);
                        if (uri_temp != null) {
                            uri = uri_temp;
                        }
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Reads the DATA column from the first row of a content query. Errors are logged, and a
     * missing row or failure falls back to the path for file URIs and to null for anything else.
     */
    private String queryAbsolutePath(Context context, Uri uri) {
        String url;
        if (uri == null) {
            url = null;
        } else {

            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    return path;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //如果是File类型的Uri，直接获取图片对应的File对象
            if ("file".equals(uri.getScheme())) {
                url = uri.getPath();
            } else {
                url = null;
            }
        }

        return url;
    }

    /**
     * Decides by extension only, ignoring case: jpg, jpeg, png, gif and bmp. A path with no dot
     * compares the whole path and so fails.
     */
    private boolean isImage(String path) {
        boolean flag = false;
        if (!StringUtils.isEmptyStr(path)) {
            int point = path.lastIndexOf('.');
            String type = path.substring(point + 1);
            if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") ||
                    type.equalsIgnoreCase("png") || type.equalsIgnoreCase("gif") ||
                    type.equalsIgnoreCase("bmp")) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Copies with one transferTo over the full source size. On failure the partial target is
     * deleted, which getRenameFileUri detects with exists().
     */
    private void copyFile(File sourceFile, File targetFile) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(sourceFile);
            outStream = new FileOutputStream(targetFile);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            targetFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
        } finally {
            closeObject(inStream);
            closeObject(inChannel);
            closeObject(outStream);
            closeObject(outChannel);
        }
    }

    /**
     * Close errors are only logged, so cleanup never throws.
     */
    private void closeObject(Closeable obj) {
        try {
            if (obj != null) {
                obj.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将选择的文件按时间重命名后复制到临时目录
     *
     * @param context 上下文
     * @param pathUri 获得的默认路径
     * @return 返回复制后文件的uri
     */
    private Uri getRenameFileUri(Context context, Uri pathUri) {
        // The new name is "WEBVIEW_" plus yyyyMMdd_HHmmss plus the original extension with its
        // dot, so photo.png becomes WEBVIEW_<date>_<time>.png. Two picks in the same second get
        // the same name, and the second copy replaces the first. Returns null when no path
        // resolves or the copy fails.
        Uri uri = null;
        if (pathUri != null) {
            String path = queryAbsolutePath(context, pathUri);
            if (!TextUtils.isEmpty(path)) {
                int pointe = path.lastIndexOf('.');
                //有.xxx
                String tail = pointe >= 0 ? path.substring(pointe) : "";

                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat format = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA);

                String fileName = format.format(date) + tail;
                File file = new File(path);
                File fileNew = new File(tempFile, fileName);
                copyFile(file, fileNew);
                if (!fileNew.exists()) {
                    return null;
                }

                String pathNew = fileNew.getAbsolutePath();
                DebugLog.v(TAG, "path = ", pathNew);
                pathNew = Uri.decode(pathNew);
                uri = Uri.parse("file://" + pathNew);
            }
        }

        return uri;
    }

    /**
     * 计算缩放大小
     *
     * @param width
     * @param height
     * @return
     */
    private int calculateInSampleSize(int width, int height) {
        // Caps the decode at about 480x800 using the larger rounded ratio. For 1080x1920: 2.25
        // rounds to 2 and 2.4 rounds to 2, giving 2. For 3000x4000: 6.25 gives 6 and 5 gives 5,
        // giving 6. For 500x700: 1.04 and 0.875 both round to 1.
        int resultSize = 1;
        int maxWidth = 480;
        int maxHeight = 800;
        if (width > maxWidth || height > maxHeight) {
            int halfWidth = Math.round(width / (float) maxWidth);
            int halfHeight = Math.round(height / (float) maxHeight);

            // 选择宽、高中最大的值作为resultSize
            resultSize = halfWidth > halfHeight ? halfWidth : halfHeight;
        }
        return resultSize;
    }

    /**
     * 通过base64上传小文件
     *
     * @param path 文件路径
     * @param type 类型,比如jpg,gif
     */

    private void uploadFile(String path, String type) {
        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. The whole file is read into memory in 1
        // KB chunks and encoded as base64 without line breaks.
        File file = new File(path);
        long size = file.length();

        DebugLog.v(TAG, "file size = ", String.valueOf(size / 1024f / 1024f));
        // 文件不能超过2M
        if (size > 2 * 1024 * 1024) {
            toast(context, context.getString(R.string.file_too_large));
            return;
        }

        byte[] buffer = new byte[1024];
        int len;

        ByteArrayOutputStream bos = null;
        FileInputStream fis = null;
        try {
            bos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            bos.close();

            String base64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            updateBase64File(base64, type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeObject(fis);
            closeObject(bos);
        }
    }

    /**
     * 通过base64上传图片
     *
     * @param path 图片路径
     */
    private void uploadNormalPicture(String path) {
        // The first decode reads only the bounds to choose inSampleSize; the second decodes the
        // scaled bitmap. A path that cannot be decoded leaves bitmap null, and nothing is sent.
        int quality = 100;
        int compress_baseline = 200; //单位，200k
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int sizeSample = calculateInSampleSize(opts.outWidth, opts.outHeight);
            opts.inSampleSize = sizeSample;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);

            baos = new ByteArrayOutputStream();
            if (null != bitmap) {
                do {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                } while ((baos.toByteArray().length / 1024 > compress_baseline) && (quality > 0));
                baos.flush();
                baos.close();
                String base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                updateBase64File(base64, "jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The decoded bitmap is recycled whether or not encoding succeeded.
            if (null != bitmap) bitmap.recycle();
        }
    }

    private void updateBase64File(String base64, String type) {
        // Builds a javascript: URL that calls the page's onupload with {_content, _type}. NO_WRAP
        // base64 contains no quotes or line breaks, so it fits inside the single-quoted literal.
        String jsCmd = "javascript:IqiyiUploader.onupload({\"_content\":'" + base64
                + "',\"_type\":\"" + type + "\"})";
        DebugLog.v(TAG, jsCmd);
        if (commonWebView != null) {
            commonWebView.loadUrlWithOutFilter(jsCmd);
        }
    }

    /**
     * 重新写入图片,并按拍照角度旋转
     */
    private File getRenamePicture() {
        // Decodes the capture at half size in each dimension, rotates it by its EXIF orientation
        // and writes it as JPEG quality 80 next to the temp file. TEMP_.jpg becomes
        // TEMP_WEBVIEW_yyyyMMdd_HHmmss.jpg. The File is returned even if writing failed.
        Bitmap bitmap;
        //缩放读取图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(tempPicturePath, opts);
        int degree = getPictureDegree(tempPicturePath);
        if (degree != 0) {
            // 旋转图片
            Matrix matrix = new Matrix();
            matrix.reset();
            // For example, EXIF ROTATE_90 gives 90, and createBitmap then builds a rotated,
            // filtered copy.
            matrix.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA);
        String dateString = simpleDateFormat.format(new Date());
        File file = new File(tempPicturePath.replace(".jpg", dateString + ".jpg"));

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    private boolean isErrorTitle(String title) {
        boolean flag = false;
        if (title != null) {
            // Titles are trimmed before matching. Error pages are recognised by a 502 or 404
            // prefix, a page-not-found phrase, or a .js or .html ending. Null is never an error.
            String newTitle = title.trim();
            if (newTitle.startsWith("502") || newTitle.startsWith("404")
                    || newTitle.startsWith("找不到网页".trim())
                    || newTitle.endsWith(".js")
                    || newTitle.endsWith(".html")) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 初始化临时文件保存路径
     */
    private void initTempRootFile() {
        // Prefers the app/download cache directory and falls back to the app cache; a "webview"
        // subdirectory is then used under whichever is found.
        File file = StorageCheckor.getInternalStorageCacheDir(context, "app/download");
        if (file == null) {
            file = context.getCacheDir();
        }

        String path = null;
        if (file != null) {
            File imageFile = new File(file, "webview");
            if (!imageFile.exists()) {
                imageFile.mkdirs();
                path = imageFile.getAbsolutePath();
                DebugLog.v(TAG, "webview path = ", path);
            }
            // tempFile is set whether the directory already existed or was just created; the path
            // is logged only on creation.
            tempFile = imageFile;
        } else {
            DebugLog.v(TAG, "webview path = null");
        }
    }

    /**
     * 获取拍照旋转角度
     *
     * @param path
     * @return
     */
    private int getPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Other orientation values, including the flipped ones, map to 0, and an EXIF read
            // error also gives 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public void onDestroy() {
        //清除临时文件
        if (tempFile.exists()) {
            // Deletes only the direct children of tempFile; the directory itself stays.
            File[] files = tempFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    DebugLog.v(TAG, "delete file ", file.getName());
                    file.delete();
                }
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        if (cm != null) {
            DebugLog.v(
                    "qiso", cm.message(), " -- From line ",
                    cm.lineNumber(), " of ",
                    cm.sourceId());
        }
        // Reports every console message as handled after logging it.
        return true;
    }

    private void toast(Context context, String message) {
        if (context != null) {
            // Shows a long toast and skips it when there is no context.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 用于扩展WebChromeClient动作
     */
    public static class IBaseWebChromeClient {
        /**
         * 设置自定义标题栏标题
         *
         * @param webView
         * @param title
         */
        public void setCustomTitleBarTitle(WebView webView, String title) {

        }
    }

    /**
     * Receives the raw 0–100 progress before the 100/75 scaling.
     */
    public interface IProgressChanged {
        void onProgressChanged(WebView webView, int progress);
    }

}
