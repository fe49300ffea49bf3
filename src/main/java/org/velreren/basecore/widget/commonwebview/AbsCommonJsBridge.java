/*
 * Receives JSON messages from JavaScript in a web view, moves each one onto the UI thread, and
 * dispatches it by its "type" field either to abstract hooks that subclasses implement or to
 * built-in handling for image selection, back-press hooking, routing and voice search. Replies go
 * back to the page through callJsMethod, which builds a javascript: URL that calls
 * window.iqiyi.invoke. Image selection runs across several calls: openGallery or openCamera checks
 * permissions and starts a system activity, then the host must forward onRequestPermissionsResult
 * and onActivityResult here. Those calls share mCurrentTempFilePath, and the picture ends up sent
 * to the page as base64 JPEG. setContext and setCommonWebViewNew must be called first, and destroy
 * deletes the temp images.
 */
package org.velreren.basecore.widget.commonwebview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.iqiyi.webview.bridge.Callback;
import com.iqiyi.webview.bridge.Promise;
import com.iqiyi.webview.bridge.PromiseImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.BitmapUtils;
import org.velreren.basecore.utils.CommonUtils;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 这个类封装了公用的jsBridge方法
 */

public abstract class AbsCommonJsBridge extends RNBridge {

    /**
     * Values of the "type" field sent by the page; some, such as JSBRIDGE_SELECT_IMAGE and
     * JSBRIDGE_ROUTER, are also used as the type of replies sent back by callJsMethod.
     */
    public static final String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public static final String JSBRIDGE_LOGIN = "JSBRIDGE_LOGIN";
    public static final String JSBRIDGE_SHARE = "JSBRIDGE_SHARE";
    public static final String JSBRIDGE_SHARE_DATA = "JSBRIDGE_SHARE_DATA";
    public static final String JSBRIDGE_CHARGE = "JSBRIDGE_CHARGE";
    public static final String JSBRIDGE_SCAN_QRCODE = "JSBRIDGE_SCAN_QRCODE";
    public static final String JSBRIDGE_UPLOAD_VIDEO = "JSBRIDGE_UPLOAD_VIDEO";
    public static final String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER";
    public static final String JSBRIDGE_LOAD_PAGE = "JSBRIDGE_LOAD_PAGE";
    public static final String JSBRIDGE_SHOW_MENU = "JSBRIDGE_SHOW_MENU";
    public static final String JSBRIDGE_HIDE_MENU = "JSBRIDGE_HIDE_MENU";
    public static final String JSBRIDGE_CLOSE_PAGE ="JSBRIDGE_CLOSE_PAGE";
    public static final String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";
    public static final String JSBRIDGE_SYNC_DATA = "JSBRIDGE_SYNC_DATA";
    public static final String JSBRIDGE_STATUS_APP ="JSBRIDGE_STATUS_APP";
    public static final String JSBRIDGE_DOWNLOAD_APP ="JSBRIDGE_DOWNLOAD_APP";
    public static final String JSBRIDGE_OPEN_APP ="JSBRIDGE_OPEN_APP";
    public static final String JSBRIDGE_INSTALL_APP ="JSBRIDGE_INSTALL_APP";
    public static final String JSBRIDGE_STATUS_PLUGIN ="JSBRIDGE_STATUS_PLUGIN";
    public static final String JSBRIDGE_DOWNLOAD_PLUGIN ="JSBRIDGE_DOWNLOAD_PLUGIN";
    public static final String JSBRIDGE_LOAD_PAGE_LOGIN ="login";
    public static final String JSBRIDGE_LOAD_PAGE_USRERINFO ="userinfo";
    public static final String JSBRIDGE_LOAD_PAGE_BINDING ="binding";
    public static final String JSBRIDGE_LOAD_PAGE_FEEDBACK="feedback";
    public static final String JSBRIDGE_LOAD_PAGE_REGISTER="register";
    public static final String JSBRIDGE_SELECT_IMAGE = "JSBRIDGE_SELECT_IMAGE";

    public static final String JSBRIDGE_SET_GOBACK = "JSBRIDGE_SET_GOBACK";
    public static final String JSBRIDGE_INTERCEPTE_CLICK = "JSBRIDGE_INTERCEPTE_CLICK";
    public static final String JSBRIDGE_ROUTER = "JSBRIDGE_ROUTER";
    public static final String JSBRIDGE_OPEN_VOICE_SEARCH = "JSBRIDGE_OPEN_VOICE_SEARCH";
    public static final String JSBRIDGE_STOP_RECORD_AUDIO = "JSBRIDGE_STOP_RECORD_AUDIO";


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 is the
     * camera, 1 the pre-KitKat gallery with crop extras, 2 the KitKat-and-later document picker,
     * and 3 the crop activity.
     */
    public static final int CAMERA = 0;
    public static final int GALLERY = 1;
    public static final int CALLERY_HIGH = 2;
    public static final int CROP_PIC = 3;

    protected final static int PERMISSION_RECORD_AUDIO = 4;
    /**
     * Typed as Context but cast to Activity in invoke and in the image paths, so in practice it
     * must hold an Activity.
     */
    protected Context mActivity;
    protected final String TAG = "CommonJsBridge";
    protected CommonWebViewNew mCommonWebViewNew;
    /**
     * Target file of the current image step; set before the camera, gallery or crop activity
     * starts and read back in onActivityResult, with cropImageUri replacing it by a fresh path for
     * the crop output.
     */
    private String mCurrentTempFilePath;
    /**
     * Subfolder name for temp images; getTempImageFile and destroy build the same folder from it,
     * so destroy clears what the image flow wrote there.
     */
    private static final String TEMP_FILE_PATH = "h5_temp_file_path";
    /**
     * True on API 19 and later; selects the gallery intent form and whether the crop asks for a
     * 200x200 output.
     */
    private static final boolean ISKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Single-column projection, so getPathByNormal can read the path at column index 0.
     */
    private static final String[] DATA_PATH_PROJECTION = new String[]{
            MediaStore.Images.Media.DATA
    };

    public AbsCommonJsBridge() {
    }

    /**
     * js bridge调用
     *
     * @param json 拼接好的json
     */
    @JavascriptInterface
    public void invoke(final String json) {
        // Runs on a background thread that the web view uses for JavascriptInterface calls;
        // messages that arrive before both setters have been called are dropped with no reply to
        // the page.
        if (mActivity == null || mCommonWebViewNew == null) {
            DebugLog.v(TAG, "javaScript will not invoke");
            // The "will not invoke" note is written to the webview_log file only when the app
            // reports debug mode.
            if (CommonUtils.isAvailableDebug(mActivity)) {
                CommonUtils.writeStringIntoFile("javaScript will not invoke", "webview_log", mActivity, CommonUtils.getCurrentDateTime(), "");
            }
            return;
        }

        // The raw message is logged to the file only when the app is in debug mode and the web
        // view is in its debug model too.
        if (CommonUtils.isAvailableDebug(mActivity) && mCommonWebViewNew.isDebugModel()) {
            CommonUtils.writeStringIntoFile(json, "webview_log", mActivity, CommonUtils.getCurrentDateTime(), "");
        }

        ((Activity)mActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the private String overload below, not Activity.runOnUiThread, so parsing
                // and dispatch happen on the main thread where handlers may touch views and start
                // activities.
                runOnUiThread(json);
            }
        });
    }

    /**
     * 在主线程中执行
     *
     * @param json
     */
    private void runOnUiThread(String json) {

        // Checked again because either field can be set to null between posting the Runnable and
        // running it.
        if (mActivity == null || mCommonWebViewNew == null) {
            DebugLog.d(TAG, "mActivity == null || mCommonWebViewNew == null javaScript will not invoke");
            return;
        }

        // Malformed JSON is logged and dropped; the page gets no reply.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.v(TAG, "json error : json = ", json);
            return;
        }

        // optString yields an empty string when "type" is absent, so such messages are ignored.
        String type = jsonObject.optString("type");
        if (StringUtils.isEmpty(type)) {
            DebugLog.v(TAG, "type is empty");
            return;
        }

        DebugLog.v(TAG, "json = ", json);

        // May be null when "request" is missing or is not an object; hooks that receive it must
        // accept null, and several branches below guard it themselves.
        JSONObject request = jsonObject.optJSONObject("request");

        // Types are compared in order and an unknown type does nothing. For example
        // {"type":"JSBRIDGE_LOGIN","request":{"returnUrl":"a"}} calls login("a"), and without
        // "request" it calls login(null); setTitle reads "title" from the top level, not from
        // request.
        if (type.equals(JSBRIDGE_INIT_PAGE)) {
            // initPage, 一些初始化操作
            initPage();

        } else if (type.equals(JSBRIDGE_LOGIN)) {
            // login, 登录
            String returnUrl = null;
            if (request != null) {
                returnUrl = request.optString("returnUrl");
            }
            login(returnUrl);

        } else if (type.equals(JSBRIDGE_SHARE)) {
            // share, 分享
            share(request);

        } else if (type.equals(JSBRIDGE_SHARE_DATA)) {
            // onShare, 拿到分享的数据
            onShare(request);

        } else if (type.equals(JSBRIDGE_CHARGE)) {
            // charge, 充值
            charge(request);

        } else if (type.equals(JSBRIDGE_SCAN_QRCODE)) {
            // scanQRCode, 扫描二维码
            scanQRCode();

        } else if (type.equals(JSBRIDGE_UPLOAD_VIDEO)) {
            // uploadVideo, 上传视频
            uploadVideo(request);

        } else if (type.equals(JSBRIDGE_SYNC_USER)) {
            // updateUserAuthCookie, 更新auth cookie
            updateUserAuthCookie(request);

        } else if (type.equals(JSBRIDGE_LOAD_PAGE)) {
            // loadPage, 跳转指定页面
            loadPage(request);

        } else if (type.equals(JSBRIDGE_SHOW_MENU)) {
            // showMenu, 显示菜单
            showMenu(request);

        } else if (type.equals(JSBRIDGE_HIDE_MENU)) {
            // hideMenu, 隐藏菜单
            hideMenu();

        }else if (type.equals(JSBRIDGE_CLOSE_PAGE)) {
            // closePage, 关闭页面
            closePage(request);

        } else if (type.equals(JSBRIDGE_SET_TITLE)) {
            // setTitle, 设置title
            setTitle(jsonObject.optString("title"));

        } else if (type.equals(JSBRIDGE_SYNC_DATA)) {
            // syncData, 同步数据
            syncData(request);


        } else if (type.equals("handle_card_click")) {
            // handleCardClick, 点击卡片数据跳转
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // The card branch reads "card" and "data" from the top level, and either may be null.
            JSONObject cardObj = jsonObject.optJSONObject("card");
            handleCardClick(cardObj, dataObj);

        } else if (type.equals("http_request")) {
            // handleHttpRequest, http请求
            String baseUrl = jsonObject.optString("baseUrl");
            // "baseUrl" is read from the top level and becomes an empty string when absent.
            handleHttpRequest(baseUrl);

        } else if (type.equals("build_url")) {
            // buildRequestUrl, 获取请求url
            String baseUrl = jsonObject.optString("baseUrl");
            buildRequestUrl(baseUrl);

        } else if (type.equals("mark_icon_url")) {
            // getMarkIconUrl, 根据mark id获取图标url
            String id = jsonObject.optString("markId");
            getMarkIconUrl(id);

        } else if (type.equals("show_page_pingback")) {
            // sendShowPagePingback, pingback show page
            sendShowPagePingback();

        } else if (type.equals("show_section_pingback")) {
            // sendShowSectionPingback, pingback show section
            int index = jsonObject.optInt("index");
            // optInt returns 0 when "index" is missing or not numeric.
            sendShowSectionPingback(index);

        } else if (type.equals("close")) {
            // handleClose, 关闭当前界面
            handleClose();

        } else if (type.equals("dismiss_loading")) {
            // dismissLoading, 关闭loading
            dismissLoading();


        } else if(type.equals(JSBRIDGE_STATUS_APP)){
            //statusApp, 获取应用安装状态
            statusApp(request);

        } else if(type.equals(JSBRIDGE_DOWNLOAD_APP)){
            //downloadApp, 下载应用
            downloadApp(request);

        } else if(type.equals(JSBRIDGE_OPEN_APP)){
            //openApp, 启动应用
            openApp(request);

        } else if(type.equals(JSBRIDGE_INSTALL_APP)){
            //installApp, 安装应用
            installApp(request);

        } else if(type.equals(JSBRIDGE_STATUS_PLUGIN)){
            //statusPlugin, 获取插件状态
            statusPlugin(request);

        } else if(type.equals(JSBRIDGE_DOWNLOAD_PLUGIN)){
            //downloadPlugin,下载插件
            downloadPlugin(request);
        } else if (JSBRIDGE_SELECT_IMAGE.equals(type)) {
            // Mode 0 or a missing request opens the gallery, and any other mode opens the camera;
            // for example {"mode":1} starts the camera flow.
            int mode = request != null ? request.optInt("mode") : 0;
            if (mode == 0) {
                openGallery();
            } else {
                openCamera();
            }
        } else if (JSBRIDGE_SET_GOBACK.equals(type)) {
            if (request != null) {
                // Mode 0 turns off back-press hooking and any other value turns it on; with no
                // request the setting is left unchanged.
                int mode = request.optInt("mode");
                if (mCommonWebViewNew != null) {
                    if (mode == 0) {
                        mCommonWebViewNew.setHookBackPressedEvent(false);
                    } else {
                        mCommonWebViewNew.setHookBackPressedEvent(true);
                    }
                }

            }
        } else if ("JSBRIDGE_ROUTER".equals(type)) {
            if (request != null) {
                String url = request.optString("url");
                // Success replies with result 1 and no message; failure replies with result 0 and
                // the failure's "message" field when it passes a JSONObject, or no message
                // otherwise.
                openUrl(mActivity, url, new PromiseImpl(new Callback() {
                    @Override
                    public void invoke(Object obj) {
                        callJsMethod(JSBRIDGE_ROUTER, 1, null, null);
                    }
                }, new Callback() {
                    @Override
                    public void invoke(Object obj) {
                        String msg = null;
                        if (obj instanceof JSONObject) {
                            msg = ((JSONObject)obj).optString("message");
                        }
                        callJsMethod(JSBRIDGE_ROUTER, 0, msg, null);
                    }
                }));
            }
        } else if ("JSBRIDGE_OPEN_VOICE_SEARCH".equals(type)) {
            // Voice search needs a real Activity, so with a plain Context the message is ignored.
            if (mCommonWebViewNew != null && mActivity instanceof Activity) {
                openBaiduVoice(mCommonWebViewNew.getWebView(), (Activity)mActivity);
            }

        } else if ("JSBRIDGE_STOP_RECORD_AUDIO".equals(type)) {
            stopBaiduVoice();
        }
    }

    /**
     * Hooks that subclasses implement for routing, voice search and auth cookie access.
     */
    public abstract void openUrl(Context context, String url, Promise promise);

    public abstract String getTauthcookieSwitch(Context context);

    public abstract void openBaiduVoice(final WebView webView, final Activity activity);

    public abstract void stopBaiduVoice();

    public abstract String getTauthCookie();

    /**
     * On API 23 and later, a missing READ_EXTERNAL_STORAGE permission is requested with code 104
     * and the method returns; onRequestPermissionsResult calls it again once the permission is
     * granted. Otherwise it takes a fresh temp path and opens the picker.
     */
    protected void openGallery() {
        if (mActivity == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            String[] perm = null;
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                perm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            if (perm != null) {
                // With a non-Activity context the permission request is skipped, so nothing
                // happens.
                if(mActivity instanceof  Activity){
                    ActivityCompat.requestPermissions((Activity)mActivity, perm, 104);
                }
            } else {
                mCurrentTempFilePath = getTempImageFile();
                startOpenGallery(mCurrentTempFilePath);
            }
        } else {
            mCurrentTempFilePath = getTempImageFile();
            startOpenGallery(mCurrentTempFilePath);
        }
    }

    /**
     * Same pattern as openGallery, but for the CAMERA permission with request code 103.
     */
    protected void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

            String[] perm = null;
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                perm = new String[]{Manifest.permission.CAMERA};
            }

            if (perm != null) {
                ActivityCompat.requestPermissions((Activity) mActivity, perm, 103);
            } else {
                mCurrentTempFilePath = getTempImageFile();
                startOpenCamera(mCurrentTempFilePath);
            }
        } else {
            mCurrentTempFilePath = getTempImageFile();
            startOpenCamera(mCurrentTempFilePath);
        }
    }

    /**
     * 调用系统相机
     */
    private void startOpenCamera(String currentTempFilePath) {
        // Converts the temp path to a provider URI; a non-empty file already there is deleted so
        // an old image can't be taken as the new capture.
        Uri uriForFile = FileUtils.getFileProviderUriFormPathName(mActivity, currentTempFilePath);
        if(uriForFile !=null && checkFileExist(uriForFile)) { //如果缓存的图片已经存在那么先删除
            File fileCompat = new File(uriForFile.getPath());
            fileCompat.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to the temp file, and the grant
        // flags let it write through the content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile); // set the image file
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A failure to start the camera is only printed, so unlike the gallery path the page gets
        // no error reply.
        try {
            ((Activity) mActivity).startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.applyUriPermission(mActivity, intent, uriForFile);
    }

    /**
     * 调用系统相册，4.4以上与以下的方式不同
     */
    private void startOpenGallery(String currentTempFilePath) {
        // Before KitKat the picker itself is asked to crop to a square and write into the temp
        // path, and returns code 1. From KitKat on, a plain openable image picker returns code 2
        // with a content URI that onActivityResult resolves and then crops.
        if (!ISKIKAT) {

            Intent intent_photo = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, currentTempFilePath);
            intent_photo.setType("image/*");
            intent_photo.putExtra("crop", "true");
            intent_photo.putExtra("aspectX", 1);
            intent_photo.putExtra("aspectY", 1);
            intent_photo.putExtra("outputX", 300);
            intent_photo.putExtra("outputY", 300);
            intent_photo.putExtra("scale", false);
            intent_photo.putExtra("return-data", false);
            intent_photo.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent_photo.putExtra("noFaceDetection", false);

            intent_photo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_photo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            try {
                ((Activity) mActivity).startActivityForResult(intent_photo, 1);
            } catch (Exception e) {
                // If no activity can be started, the page is told at once with result 0.
                callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "start system gallery page error", null);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                ((Activity) mActivity).startActivityForResult(intent, 2);
            } catch (Exception e) {
                callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "start system gallery page error", null);
            }
        }
    }

    /**
     * A file that exists but has zero size counts as absent, so an empty leftover is not deleted.
     */
    private boolean checkFileExist(Uri uriForFile) {
        File file = new File(uriForFile.getPath());
        if(file.exists() && FileUtils.getFileSize(uriForFile.getPath())!=0){
            return true;
        }
        return false;
    }

    /**
     * 调用JavaScript
     *
     * @param type     调用类型
     * @param result   结果 1表示成功，0表示失败
     * @param msg      成功或者失败时的提示
     * @param jsonData json数据
     */
    public void callJsMethod(String type, int result, String msg, JSONObject jsonData) {
        // Without a web view the reply is dropped. For example callJsMethod("JSBRIDGE_ROUTER", 1,
        // null, null) builds {"type":"JSBRIDGE_ROUTER","response":{"result":1}}, because
        // org.json's put with a null value leaves the key out.
        if (null != mCommonWebViewNew) {
            String js = "";
            JSONObject jsonObject = new JSONObject();
            JSONObject response = new JSONObject();
            try {
                response.put("result", result);
                response.put("msg", msg);
                response.put("data", jsonData);

                jsonObject.put("type", type);
                jsonObject.put("response", response);

            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.v(TAG, "callJsMethod error");
                return;
            }

            // 转义反斜杠和单引号，避免数据跳出js字符串
            js = "javascript:" + "window.iqiyi.invoke('" + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
            DebugLog.v(TAG, "callJsMethod : js = ", js);
            mCommonWebViewNew.postUrl(js);
        }
    }

    /**
     * 下面这些是预留函数
     */
    protected abstract void initPage();

    protected abstract void login(String returnUrl);
    protected abstract void loadPage(JSONObject request);

    protected abstract void share(JSONObject request);

    protected abstract void onShare(JSONObject request);

    protected abstract void charge(JSONObject request);

    protected abstract void scanQRCode();

    protected abstract void uploadVideo(JSONObject request);

    protected abstract void updateUserAuthCookie(JSONObject request);

    protected abstract void showMenu(JSONObject request);

    protected abstract void hideMenu();

    protected abstract void closePage(JSONObject request);

    protected abstract void setTitle(String title);

    protected abstract void statusApp(JSONObject request);

    protected abstract void downloadApp(JSONObject request);

    protected abstract void openApp(JSONObject request);

    protected abstract void installApp(JSONObject request);

    protected abstract void statusPlugin(JSONObject request);

    protected abstract void downloadPlugin(JSONObject request);

    protected abstract void syncData(JSONObject request);

    /**
     * card and data come from the top-level "card" and "data" fields and may be null.
     */
    protected abstract void handleCardClick(JSONObject card, JSONObject data);

    protected abstract void handleHttpRequest(String baseUrl);

    protected abstract void buildRequestUrl(String baseUrl);

    protected abstract void getMarkIconUrl(String id);

    protected abstract void sendShowPagePingback();

    /**
     * index is 0 when the page sends no usable "index".
     */
    protected abstract void sendShowSectionPingback(int index);

    protected abstract void handleClose();

    protected abstract void dismissLoading();

    /**
     * Must be given an Activity; the dispatch and image paths cast it.
     */
    public void setContext(Context context) {
        mActivity = context;
    }

    /**
     * invoke ignores all messages until this is set.
     */
    public void setCommonWebViewNew(CommonWebViewNew commonWebViewNew) {
        mCommonWebViewNew = commonWebViewNew;
    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker or crop gets no reply. uri is built
     * from the current temp path before the switch; in the GALLERY and CROP_PIC cases it only
     * gates the work, and the file itself is decoded by path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        Uri uri = FileUtils.getFileProviderUriFormPathName(mActivity, mCurrentTempFilePath);
        switch (requestCode) {
            case CAMERA:
                // After capture, the photo at the temp path is passed to the crop activity;
                // cropImageUri switches mCurrentTempFilePath to the crop output, which comes back
                // as CROP_PIC.
                checkPicture(mCurrentTempFilePath);
                cropImageUri(uri);
                break;
            case GALLERY:
                if (uri != null) {
                    // Decoding and base64 encoding run on AsyncTask's serial executor, off the
                    // main thread, one task at a time.
                    AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != mActivity) {
                                    Bitmap bitmap = getImage(mActivity, mCurrentTempFilePath);
                                    // If the file can't be decoded, getImage returns null and the
                                    // page gets no reply.
                                    if (bitmap != null) {
                                        String base64 = bitmapToBase64(BitmapUtils.compressImage(bitmap));
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", base64);
                                        callJsMethod(JSBRIDGE_SELECT_IMAGE, 1, "", jsonObject);
                                        bitmap.recycle();
                                    }
                                }
                            } catch (Throwable t) {
                                callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "select image error", null);
                            }
                        }
                    });
                }
                break;
            // The picked URI is resolved to a file path, first as a document URI and then as a
            // file or content URI; if both attempts fail, nothing is sent. The file is copied next
            // to the temp folder and cropped from there.
            case CALLERY_HIGH:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String picPath = getPathByDocUri(mActivity.getContentResolver(), selectedImage);
                    if (StringUtils.isEmpty(picPath)) {
                        picPath = getPathByNormal(mActivity.getContentResolver(), selectedImage);
                    }
                    if (!StringUtils.isEmpty(picPath)) {
                        File file = new File(picPath);
                        if (file.exists()) {
                            FileInputStream in = null;
                            try {
                                in = new FileInputStream(file);
                                // The regex only matches a trailing .jpg, so a temp name like
                                // IMG_x.jpg becomes IMG_x_src.jpg and stays separate from the crop
                                // output file.
                                String currentTempFilePath = getTempImageFile().replaceAll("\\.jpg$", "_src.jpg");
                                writeFile(currentTempFilePath, in);
                                // writeFile deletes a partial copy on an IOException, so this
                                // existence check is what detects a failed copy.
                                if (new File(currentTempFilePath).exists()) {
                                    Uri tempUri = FileUtils.getFileProviderUriFormPathName(mActivity, currentTempFilePath);
                                    cropImageUri(tempUri);
                                } else {
                                    callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "copy image error", null);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case CROP_PIC:
                // mCurrentTempFilePath now names the crop output that cropImageUri chose, so this
                // decodes the cropped square.
                if (uri != null) {
                    AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != mActivity) {
                                    Bitmap bitmap = getImage(mActivity, mCurrentTempFilePath);
                                    if (bitmap != null) {
                                        String base64 = bitmapToBase64(BitmapUtils.compressImage(bitmap));
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("image", base64);
                                        callJsMethod(JSBRIDGE_SELECT_IMAGE, 1, "", jsonObject);
                                        bitmap.recycle();
                                    }
                                }
                            } catch (Exception exp) {
                                callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "select image error", null);
                            }

                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop of mUri, 200x200 on KitKat and later, written
     * as JPEG to a new temp file that becomes mCurrentTempFilePath before the activity starts. The
     * result comes back as CROP_PIC.
     */
    private void cropImageUri(Uri mUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (ISKIKAT) {
            //不是低于4.4版本的适配
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        intent.putExtra("scale", true);
        mCurrentTempFilePath = getTempImageFile();
        Uri avatarUri = FileUtils.getFileProviderUriFormPathName(mActivity, mCurrentTempFilePath);
        // With no provider URI, the user sees a long toast asking to insert a memory card, and the
        // page gets no reply.
        if (avatarUri == null) {
            Toast.makeText(mActivity, "请插入内存卡后重试", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            ((Activity) mActivity).startActivityForResult(intent, CROP_PIC);
        } catch (Exception e) {
            callJsMethod(JSBRIDGE_SELECT_IMAGE, 0, "start system crop page error", null);
        }
        FileUtils.applyUriPermission(mActivity, intent, avatarUri);
    }

    /**
     * Copies the stream to path in 1 KB chunks; on an IOException the partial file is deleted. It
     * closes both streams, including the caller's input.
     */
    public void writeFile(String path, FileInputStream in) {
        FileOutputStream fileOutputStream = null;
        try {
            int data;  //读取的字节数
            byte[] buf = new byte[1024];
            fileOutputStream = new FileOutputStream(new File(path));
            while ((data = in.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A file URI returns its path directly. A content URI returns the DATA column of the first
     * row, or an empty string when there is no row, and null if the query throws; any other scheme
     * returns null.
     */
    private String getPathByNormal(ContentResolver resolver, Uri selectedImage) {
        String path = null;
        if (selectedImage.getScheme().equals("file")) {
            path = selectedImage.getPath();
        } else if (selectedImage.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                path = "";
                cursor = resolver.query(selectedImage, DATA_PATH_PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Reads the EXIF orientation, treating a missing tag as normal; read errors are only printed
     * so the crop step still goes ahead.
     */
    private void checkPicture(String currentTempFilePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(currentTempFilePath);
            int o = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o != ExifInterface.ORIENTATION_NORMAL) {
                //重置方向
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只适合4.4以上
     *
     * @param contentResolver
     * @param uri
     * @return
     */
    public static String getPathByDocUri(ContentResolver contentResolver, Uri uri) {
        String id = "";
        try {
            //content://com.android.providers.media.documents/document/image%3A48112
            Class documentsContract = Class.forName("android.provider.DocumentsContract");
            java.lang.reflect.Method getDocumentId = documentsContract.getDeclaredMethod("getDocumentId", Uri.class);
            id = (String) getDocumentId.invoke(documentsContract, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String filePath = null;
        if (!StringUtils.isEmpty(id) && id.contains(":")) {
            String wholeID = id.split(":")[1];
            String[] column = {"_data"};
            String sel = "_id=?";
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]{wholeID}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return filePath;
    }


    /**
     * Encodes the bitmap as JPEG at quality 100 in memory and then as base64 with NO_WRAP, so no
     * line breaks end up inside the JavaScript string; a null bitmap or an IOException gives null.
     * Closing a ByteArrayOutputStream has no effect, so toByteArray still works after close.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Code 103 is the camera and 104 the gallery; when granted, the matching opener runs again.
     * When denied and the system will no longer show a rationale, a long toast tells the user to
     * enable the permission in settings.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 103:  //用户选择了相机
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mActivity, Manifest.permission.CAMERA)) {
                        Toast.makeText(mActivity, "因相机权限未开启，该功能尚无法使用，去设置中开启。", Toast.LENGTH_LONG).show();
                    }
                }
               break;
            case 104: //用户选择了相册
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(mActivity, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。", Toast.LENGTH_LONG).show();
                    }
                }
    
            default:

        }
    }

    /**
     * Decodes bounds only first, then samples down so that the long side is near 120 px for
     * landscape or 200 px for portrait. For example a 1200x800 image gives be = 1200/120 = 10, an
     * 800x1600 image gives be = 1600/200 = 8, and a square or small image keeps be = 1; an
     * unreadable file has negative bounds, so be stays 1 and the final decode returns null.
     */
    public static Bitmap getImage(Context ctx, String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 200;
        float ww = 120;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);

        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);

        }
        if (be <= 0)

            be = 1;
        newOpts.inSampleSize = be;

        return BitmapFactory.decodeFile(path, newOpts);

    }

    /**
     * On the serial executor, deletes the files directly inside the temp folder, picking the same
     * folder that getTempImageFile picks; any exception is ignored.
     */
    public void destroy() {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File temp;
                    if (hasSdcard()) {
                        temp = new File(StorageCheckor.getInternalStorageFilesDir(mActivity, Environment.DIRECTORY_PICTURES), TEMP_FILE_PATH);
                    }else{
                        temp = new File(mActivity.getCacheDir(), TEMP_FILE_PATH);
                    }
                    File[] files = temp.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The name comes from the current time to the second, in the form IMG_yyyyMMdd_HHmmss.jpg, so
     * two calls within the same second return the same path. The folder is the temp subfolder
     * under the app's pictures directory when storage is mounted and under the cache directory
     * otherwise, and falls back to the cache root if the subfolder can't be created.
     */
    protected String getTempImageFile() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String picName = format.format(date) + ".jpg";

        File temp;
        if (hasSdcard()) {
            temp = new File(StorageCheckor.getInternalStorageFilesDir(mActivity, Environment.DIRECTORY_PICTURES), TEMP_FILE_PATH);
        }else{
            temp = new File(mActivity.getCacheDir(), TEMP_FILE_PATH);
        }
        if (!temp.exists() && !temp.mkdirs()) {
            temp = mActivity.getCacheDir();
        }
        return new File(temp, picName).getPath();
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only or absent external storage returns false, which sends
     * temp files to the cache directory.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
