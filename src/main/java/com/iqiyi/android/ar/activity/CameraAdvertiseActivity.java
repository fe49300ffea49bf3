/*
 * Runs a camera screen with three modes held in currentStatus: barcode scanning, AR recognition
 * against a downloaded model, and image search. Each preview frame reaches onPreviewFrame, is
 * filtered by the overlay flags and frame-skip settings, and is handed by detectBitmap to
 * AsyncTask subclasses on dedicated executors. QrTask decodes with ZXing, an OpenCV crop, or a
 * TFLite-located crop; ArTask runs the model detector; ImageSearchTask builds an image for the
 * result page. Results come back on the main thread, where they release processBusyLock, adjust
 * decode hints, zoom the camera, or open the Lottie loading, alpha video, WebP, web view, guide
 * and star overlays. The volatile flags are shared by the camera callback, the worker tasks and
 * the main thread; doOnResume reattaches the preview callback and sensors, and doOnPause with
 * clearPendingJobs detaches them and drops queued work.
 */
package com.iqiyi.android.ar.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.GrayLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.FastMeanBinarizer;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pool.Pools;
import com.google.zxing.qrcode.QRCodeDecodeException;
import com.google.zxing.qrcode.QRCodeReader;
import com.iqiyi.android.ar.InterModuleCommunication;
import com.iqiyi.android.ar.LibraryUtils;
import com.iqiyi.android.ar.SwitchManager;
import com.iqiyi.android.ar.TfManager;
import com.iqiyi.android.ar.alphamovie.AlphaMovieView;
import com.iqiyi.android.ar.alphamovie.WebpAnimView;
import com.iqiyi.android.ar.api.QiyiScanParameter;
import com.iqiyi.android.ar.api.ScanResult;
import com.iqiyi.android.ar.arscan.ARAct;
import com.iqiyi.android.ar.arscan.ARScanDataSource;
import com.iqiyi.android.ar.arscan.ARScanStarViews;
import com.iqiyi.android.ar.arscan.ARViews;
import com.iqiyi.android.ar.baseline.AlbumHelper;
import com.iqiyi.android.ar.baseline.ImageSearchHelper;
import com.iqiyi.android.ar.baseline.JumpUtil;
import com.iqiyi.android.ar.baseline.QRExp;
import com.iqiyi.android.ar.baseline.ScanEfficiencyReport;
import com.iqiyi.android.ar.bubble.BubbleTips1;
import com.iqiyi.android.ar.bubble.BubbleTips2;
import com.iqiyi.android.ar.camera.SensorControler;
import com.iqiyi.android.ar.drawer.CanvasScanARDrawer;
import com.iqiyi.android.ar.drawer.CanvasStateListener;
import com.iqiyi.android.ar.helper.BeepManager;
import com.iqiyi.android.ar.helper.ConvertTask;
import com.iqiyi.android.ar.jni.ImageNative;
import com.iqiyi.android.ar.lib.R;
import com.iqiyi.android.ar.manager.ARGuideManager;
import com.iqiyi.android.ar.manager.advertise.ARAIModelLoadTask;
import com.iqiyi.android.ar.manager.advertise.ARDetectResult;
import com.iqiyi.android.ar.manager.advertise.ARResDownloader;
import com.iqiyi.android.ar.opencv.OpenCVDownloader;
import com.iqiyi.android.ar.opencv.OpenCVLoader;
import com.iqiyi.android.ar.opencv.TFLiteDownloader;
import com.iqiyi.android.ar.tflite.Classifier;
import com.iqiyi.android.ar.tflite.ImageUtils;
import com.iqiyi.android.ar.tflite.TFLiteObjectDetectionAPIModel;
import com.iqiyi.android.ar.utils.BitmapUtils;
import com.iqiyi.android.ar.utils.DensityUtils;
import com.iqiyi.android.ar.utils.PermissionUtils;
import com.iqiyi.android.ar.utils.TorchUtils;
import com.iqiyi.android.ar.utils.UploadUtils;
import com.iqiyi.android.ar.view.ARParentView;
import com.iqiyi.android.ar.view.CameraView;
import com.iqiyi.android.ar.view.FenceScanLineView;
import com.iqiyi.android.ar.view.NoCameraPermissionDialog;
import com.iqiyi.android.ar.view.QRNotFoundDialog;
import com.iqiyi.android.ar.view.QRNotSupportDialog;
import com.iqiyi.android.ar.view.QRScanFinderView;
import com.iqiyi.android.ar.view.QRScanLineView;
import com.iqiyi.android.ar.zxing.QrFormat;
import com.iqiyi.android.ar.zxing.ScanUtils;
import com.iqiyi.iig.shai.camera.CameraManager;
import com.iqiyi.iig.shai.camera.SensorManager;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.utils.calc.ColorUtil;
import com.velreren.baselib.utils.ui.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.qrcode.NativeLoader;
import org.opencv.qrcode.QRCodeDetector;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.theme.ThemeUtils;

/**
 * Implements Camera.PreviewCallback so camera frames arrive in onPreviewFrame, TorchUtils.ITorch
 * so light detection can call torchOn and torchOff, and CameraView.CameraCallback so onCameraOpen
 * reports open failures; click handling for the bar buttons comes through View.OnClickListener.
 */
public class CameraAdvertiseActivity extends BaseActivity implements View.OnClickListener, Camera.PreviewCallback
        , TorchUtils.ITorch , CameraView.CameraCallback {

    public static final String TAG = "CameraAdvertiseActivity";
    /**
     * Passed as the aspect flag to ImageUtils.getTransformationMatrix in initTFLiteParam when the
     * preview frame is mapped onto the square TFLite input bitmap.
     */
    private static final boolean MAINTAIN_ASPECT = false;

    private Activity mActivity;
    private CameraView mCameraView;
    View bottomBar;
    View scanButton;
    TextView scanIconText;
    View arButton;
    View video_close;
    View webview_close;
    View action_detail_reddot;
    View action_detail_button;
    View titleBarView;
    View titleBarTextView;
    View loginFailTip;
    TextView arIconText;
    AlphaMovieView alphaMovieView;
    WebpAnimView webp_player;
    ARParentView currentContainerView;
    private CanvasScanARDrawer scanView;
    FrameLayout containerView;
    LottieAnimationView lottie_anim;
    RelativeLayout rl_lottie;
    TextView tv_lottie;
    TextView lottieTips;
    ViewGroup rl_star;
    RelativeLayout rl_star_rect;
    ViewGroup rl_star_rescan;
    TextView tv_star_rescan;
    FrameLayout scanArea;
    FenceScanLineView mFenceScanLineView;
    private BubbleTips1 arStarTips;
    /**
     * Runs the NORMAL QrTasks on three threads; detectBitmap submits one per dispatched scan
     * frame, and clearPendingJobs empties its waiting queue on pause and whenever a result is
     * accepted.
     */
    private ExecutorService mExecutor;
    /**
     * Single worker that keeps the sample-image work in order: storing the last unrecognized
     * frame, uploading frames, and deleting uploaded files all run here one after another.
     */
    private ExecutorService mSingleExecutor;
    /**
     * Every task started by detectBitmap is also offered here so clearPendingJobs can cancel it;
     * tasks remove themselves in onPostExecute or onCancelled. With a capacity of 50, offer
     * returns false when full, and such a task is then reachable only through its executor.
     */
    private LinkedBlockingQueue<AsyncTask> mTaskQueue;
    private TextView textDescriptionView;
    QRScanFinderView qrScanFinderView;
    QRScanLineView qrScanLineView;
    View qrDescriptionView;
    /**
     * Holds one of STATUS_AR, STATUS_SCAN or STATUS_IMAGE_SEARCH once initCurStatus has normalized
     * it; switchMode, detectBitmap, getRpage and the pingbacks all branch on it, so every
     * assignment in onClick is followed by switchMode.
     */
    String currentStatus;
    private BeepManager beepManager;
    private AlbumHelper mAlbumHelper;
    private Matrix frameToCropTransform;
    private Matrix cropToFrameTransform;
    /**
     * Answer from the data-usage dialog in refreshARModel: written by the dialog buttons on the
     * main thread and read by the downloader thread after the latch opens.
     */
    private volatile boolean enableNonWifiDownload;
    /**
     * Set by handleEnterKind when a target page is opened and cleared in doOnResume; while set,
     * onPreviewFrame drops frames and the preview tap listener intercepts taps.
     */
    volatile boolean isJumping = false;
    /**
     * Set when a star detail page is opened while more than one face was found; onResume then
     * shows the rescan bar, and frames stay ignored until its button clears the flag.
     */
    volatile boolean isJumpStarWhenMulti = false;
    /**
     * modelLoaded becomes true only when ARAIModelLoadTask returns a TfManager, and release resets
     * it; detectBitmap drops AR frames until it is true. modelLoadFailed records a failed model
     * download.
     */
    volatile boolean modelLoaded = false;
    volatile boolean modelLoadFailed = false;
    /**
     * Each of these flags is raised while an overlay owns the screen: guide dialog, Lottie
     * loading, alpha video, WebP animation, web view. onPreviewFrame returns at once while any is
     * set, and onClick and onBackPressed check them first.
     */
    volatile boolean guidDisplaying = false;
    /**
     * Remembers that the activity red dot was visible when scanMode or imageSearchMode hid it, so
     * arMode can show it again; a click on the detail button clears it.
     */
    boolean lastDetailReddotShow = false;
    volatile boolean lottieDisplaying = false;
    volatile boolean alphaMovieDisplaying = false;
    volatile boolean webpAnimDisplaying = false;
    volatile boolean webviewDisplaying = false;
    Button torchButtonView;
    /**
     * True while the torch button is shown because light detection called torchOn; torchOn ignores
     * repeats while it is set, and torchOff clears it before the delayed hide runs.
     */
    private boolean torchButtonStatus;
    TextView torchButtonTextView;
    /**
     * The first time the torch button appears it plays the flashing animation; later appearances
     * use the emerging animation instead.
     */
    boolean torchHasStartedOnce = false;
    /**
     * True while the first flashing animation runs; torchOn then records the status but leaves the
     * button views as they are.
     */
    private boolean torchAnimating = false;
    private ImageSearchHelper mImageSearchHelper;
    View mImageSearchButton;
    TextView actionAlbumButton;
    View actionBackButton;
    private TfManager mTfManager = null;
    /**
     * Time of the last offline toast in ArTask, limiting that toast to one per 2000 ms; reset to 0
     * whenever a result arrives while online.
     */
    long onLineToastShown;
    /**
     * Limits goGifGuideView to one run outside AR mode; in AR mode it runs on every call.
     */
    private boolean guideShown;

    private Context mContext;

    private Point screenSize = new Point();
    private static final int BASE_INDEX = 10000;
    private NoCameraPermissionDialog permissionDialog = null;
    /**
     * Set in doOnPause and cleared in doOnResume; worker tasks and delayed runnables such as
     * startPreviewLater read it so they stop acting once the screen is paused.
     */
    private volatile boolean paused;

    /**
     * Pairs openSensor with closeSensor so the shared SensorManager is opened and closed at most
     * once per resume cycle.
     */
    private volatile boolean isSensorOpen = false;
    /**
     * isBackPressed tells onStop whether the screen is being left through back, so only other
     * exits are reported as going to background; isHomeOut then makes onResume report a fresh scan
     * entry.
     */
    private boolean isBackPressed = false;
    private boolean isHomeOut = false;

    public static final String EXTRA_JUMP_RESULT_PAGE = "jump_to_result_page";
    public static final String EXTRA_INIT_STATUS = "init_status";
    public static final String EXTRA_FORMATS = "formats";
    public static final String EXTRA_TYPES = "types";
    public static final String EXTRA_HIDE_BOTTOM_BAR = "hide_bottom_bar";
    public static final String EXTRA_STOP_SCAN_AFTER_SUCCESS = "top_scan_after_success";
    public static final String EXTRA_QRCODE_TINT_TEXT = "qrcode_tint_text";
    public static final String EXTRA_SUPPORT_SHORTURL = "support_shorturl";
    public static final String EXTRA_SUPPORT_ALBUM_SCAN = "support_album_scan";
    public static final String EXTRA_AR_BUTTON_URL = "ar_button_url";
    public static final String EXTRA_AR_BUTTON_URL_OFF = "ar_button_url_off";
    public static final String EXTRA_AR_BUTTON_TEXT = "ar_button_text";
    public static final String EXTRA_CLOUD_TFLITE = "tflite_cloud_downloader";
    public static final String EXTRA_CLOUD_OPENCV = "opencv_cloud_downloader";
    public static final String EXTRA_SCAN_WAY = "scan_way";
    public static final String EXTRA_OPENCV_INFO = "opencv_info";
    public static final String EXTRA_TFLITE_ENABLE = "qrcode_tflite_enable";

    public static final String EXTRA_AR_ACT_DESC = "ar_act_desc";

    public static final String STATUS_AR = "ar";
    public static final String STATUS_SCAN = "scan";
    public static final String STATUS_IMAGE_SEARCH = "image_search";
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int SCAN_BY_ZXING = 0;
    public static final int SCAN_BY_ZBAR = 1;
    /**
     * Null until the first frame reaches detectBitmap, which reads the preview size and format
     * from the camera and allocates this buffer and rgbFrameBitmap; the preview fields below stay
     * at their defaults until then.
     */
    private int[] rgbBytes = null;
    protected int previewWidth = 0;
    protected int previewHeight = 0;
    protected int previewFormat = ImageFormat.NV21;
    private boolean mHideBottomBar; //是否隐藏掉导航栏（只针对单个状态得情况）
    /**
     * Hint map shared by every QrTask through qrReader; onDecodeFailed adds and removes the harder
     * hints and resetDecodeHints strips them, and each change is followed by qrReader.setHints.
     */
    Map<DecodeHintType,Object> decodeHints = new HashMap<>();
    MultiFormatReader qrReader = new MultiFormatReader();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * isZooming lets only one zoom step run at a time; zoomIndex walks through zoomInterval so
     * successive steps use 500, 1000, then 2000 ms.
     */
    volatile boolean isZooming = false;
    int zoomIndex;
    /**
     * mCameraFrameCount counts frames that pass the overlay checks and drives the fs skipping;
     * mPreviewFrameCount counts frames actually dispatched and drives the modulo tests for OpenCV,
     * TFLite, zff and tof. doOnPause resets only mPreviewFrameCount.
     */
    int mPreviewFrameCount = 0;
    int mCameraFrameCount = 0;
    /**
     * Set once a QR result is accepted; QrTask.doInBackground returns early while it is set, and
     * doOnResume, startPreviewLater and resScan clear it to start a new scan.
     */
    volatile boolean scanSuccess = false;
    /**
     * Label of the AR result currently shown; ArTask skips a result with the same label, and the
     * dismiss methods, doOnPause and a failed download reset it to empty so the same label can be
     * shown again.
     */
    private String currentShowDisplayID = "";
    String qrCodeTintText;
    boolean supportShortUrl = true;
    boolean supportAlbum = false;
    String replacedARIConUrl;
    String replacedARIConUrlOff;
    /**
     * Long.MAX_VALUE means image search is paused: currentTimeMillis minus it is a large negative
     * number, so the 3000 ms test in detectBitmap keeps returning early until startImageSearch
     * stores the current time.
     */
    private long mStartDetectTime = Long.MAX_VALUE;
    int scanWay = SCAN_BY_ZXING;

    /**
     * Screen pixels per preview pixel, with preview width and height swapped; for a 1080x2340
     * screen and a 1920x1080 preview, scaleX is 1080/1080 = 1.0 and scaleY is 2340/1920 ≈ 1.22.
     * They are passed to ARScanStarViews.processRectView for the face rectangles.
     */
    private float faceRectScaleX;
    private float faceRectScaleY;

    /**
     * Raised by detectBitmap when it dispatches work and cleared by task completion,
     * dismissLottie, doOnPause and the early returns; while it is set, frames are dropped except
     * in scan mode on API 21 and above.
     */
    volatile boolean processBusyLock;
    /**
     * Blocks a second model download while one is in flight; refreshARModel sets it, and the load
     * result, the failure path and the dialog's cancel button clear it.
     */
    volatile boolean refreshModelLock;
    /**
     * Each flag is raised for 2000 ms by its method below: one stops processStarPop from
     * rebuilding the star panel, the other makes onPreviewFrame drop AR frames.
     */
    boolean noProcessStarPanel2sUIThread;
    boolean noARAction2sUIThread;

    /**
     * Counts ArTask detections run with ValroVia enabled on a mobile network; once it passes
     * MAX_VALROVIA_DETECT_4G, further detections on mobile run with it disabled. onResume resets
     * it.
     */
    private int valroViaDetectCount4g = 0;
    private static final int TF_OD_API_INPUT_SIZE = 300;
    private static final boolean TF_OD_API_IS_QUANTIZED = true;
    private static final String TF_OD_API_MODEL_FILE = "detect.tflite";
    private static final String TF_OD_API_LABELS_FILE = "file:///android_asset/labelmap.txt";
    /**
     * Detections scored below this are ignored by detectByTfLite, so only boxes scored at least
     * 0.9 lead to a crop.
     */
    private static final float MINIMUM_CONFIDENCE_TF_OD_API = 0.9f;

    private Classifier tfLiteDetector = null;
    /**
     * True while a TFLite task runs; canSubmitTfLiteTask refuses new ones while it is set, and
     * detectByTfLite clears it on each of its return paths.
     */
    private volatile boolean mIsComputingDetection = false;
    private ExecutorService tfLiteTaskExecutor = null;
    private ExecutorService qrTaskExecutor = null;
    private TFLiteDownloader tfLiteDownloader = null;
    /**
     * openCVDetector is built once for the full preview with the scan-box crop; tfOpenCVDetector
     * is rebuilt for each TFLite crop. release frees both one second after teardown.
     */
    private QRCodeDetector openCVDetector = null;
    private QRCodeDetector tfOpenCVDetector = null;
    /**
     * Caps the side of the square image the OpenCV path expects and the size of album bitmaps
     * decoded in AlbumQrTask.
     */
    private static final int MAX_QRCODE_DIM = 500;
    private ExecutorService openCVTaskExecutor = null;
    /**
     * OpenCV tasks submitted but not yet finished; canSubmitOpenCvTask allows at most
     * MAX_OPENCV_TASKS, QrTask.onPostExecute decrements it, and clearPendingJobs resets it because
     * dropped or cancelled tasks never reach onPostExecute.
     */
    private AtomicInteger openCVTaskSize = new AtomicInteger(0);
    private static final int MAX_OPENCV_TASKS = 5;
    private OpenCVDownloader openCVDownloader = null;
    /**
     * Static and set when the class loads; if it is false, initOpenCVEnv tries to load the library
     * from a path given by the intent or by the downloader.
     */
    private static boolean openCVEnable = NativeLoader.initOpenCV();
    private Bitmap croppedBitmap;
    private Bitmap rgbFrameBitmap;
    /**
     * Recomputed by initTFLiteEnv on each onCreate and turned off in detectBitmap if the model
     * cannot be created.
     */
    private static boolean tfLiteEnable = false;
    /**
     * Reused target for the debug preview helpers in QrTask.
     */
    private Bitmap qrCodeBitmap = null;
    ImageView qrCodePreviewView;
    /**
     * Gates the debug preview helpers in QrTask; they return at once while it is false.
     */
    private static boolean enableQrcodePreview = false;
    /**
     * Algorithm label passed to every scanExit report; it is not reassigned in this class.
     */
    private String mDecodeWay = "zxing";
    /**
     * Counts title taps; every MAX_CLICK_TIME taps clickTitleBar shows a status toast and starts
     * over.
     */
    private int count = 0;
    private int MAX_CLICK_TIME = 5;
    /**
     * Decided once per onCreate by initSampleSize; when false, saving and uploading frame samples
     * are skipped.
     */
    private boolean mSampleQrCode;
    private static final int MAX_VALROVIA_DETECT_4G = 25;
    /**
     * Hold time after each zoom step; 2000 is treated in onDetectorResultFound as the step that
     * resets the zoom instead of zooming in.
     */
    int[] zoomInterval = {500, 1000, 2000};

    /**
     * Builds the screen in a fixed order: window features before setContentView, views found
     * before they are configured, executors and the preview callback after the views exist, and
     * switchMode last so the chosen mode sees a fully wired screen.
     */
    @SuppressLint({"StaticFieldLeak", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterModuleCommunication.attach(this);
        // requestWindowFeature inside setWindowFeature only takes effect before setContentView, so
        // this call must stay above it.
        setWindowFeature();
        initNetwork();
        setContentView(R.layout.activity_recorde);
        mActivity = this;
        mContext = getApplicationContext();

        // On API 21 and above the window draws its own system bar background and paints the status
        // bar a fixed dark gray.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff2e2e30);
        }
        initDebugLog();
        // Decides once per onCreate whether frame samples are collected, before any frame can
        // arrive.
        initSampleSize();
        initCurStatus(savedInstanceState);
        findViews();
        initViews();
        initListener();
        initScanView();
        initData();
        // applyTypes runs before switchMode and showArStarTips because it may hide the bottom bar
        // and mode buttons whose visibility the tip checks.
        applyTypes();
        switchMode();
        showArStarTips();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initCurStatus(intent.getExtras());
        initViews();
        applyTypes();
        switchMode();
    }

    /**
     * 显示AR星推气泡
     */
    private void showArStarTips() {
        // Shows the AR star bubble at most once, as recorded by ARResDownloader.
        if (ARResDownloader.isArStarTipsShowed(this)) return;
        // Posting defers the check until arButton has been laid out, so its visibility and
        // position are final when the bubble anchors to it; the bubble only appears in scan mode
        // with both the button and the bottom bar visible.
        arButton.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("scan", currentStatus) && arButton.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE) {
                    arStarTips = new BubbleTips2.Builder(mActivity)
                            .setMessage(mActivity.getString(R.string.ar_scan_star))
                            .create();
                    arStarTips.show(arButton, Gravity.TOP, Gravity.BOTTOM, 0);
                    ARResDownloader.setArStarTipsShowed(mActivity);
                }
            }
        });
    }

    /**
     * 接入日志设置
     */
    private void initDebugLog() {
        // Mirrors the host debug switch into the module logger; any Throwable is caught and
        // printed so start-up continues.
        try {
            if (DebugLog.isDebug()) {
                com.iqiyi.android.ar.utils.DebugLog.setIsDebug(true);
            }
        } catch (Throwable e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Samples with odds interval out of 10000: with interval 50, seed is drawn from 0 to 9999 and
     * only seeds 0 to 49 enable sampling, a 0.5% chance; interval of 0 or less turns sampling off,
     * and 10000 or more always turns it on.
     */
    private void initSampleSize() {
        int interval = UploadUtils.sampleSize();
        if (interval <= 0) {
            mSampleQrCode = false;
        } else {
            Random random = new Random();
            int seed = random.nextInt(10000);
            com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "seed:" + seed);
            if (seed < interval) {
                mSampleQrCode = true;
            } else {
                mSampleQrCode = false;
            }
        }
        com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "mSampleQrCode:" + mSampleQrCode);
    }

    private void setWindowFeature() {
        // FEATURE_NO_TITLE must be requested before content is set; the action bar, if any, is
        // hidden as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * 初始化当前状态，是个单状态
     *
     * @param savedInstanceState
     */
    private void initCurStatus(Bundle savedInstanceState) {
        // Picks the starting mode: saved state wins over the launch intent, a non-empty types list
        // overrides a status it does not contain, and anything left empty or unknown becomes
        // STATUS_SCAN.
        String arActDesc = null;
        if (savedInstanceState != null) {
            arActDesc = savedInstanceState.getString(EXTRA_AR_ACT_DESC);
        } else {
            arActDesc = getIntent().getStringExtra(EXTRA_AR_ACT_DESC);
        }

        if (!TextUtils.isEmpty(arActDesc)) {
            showToast(arActDesc);
        }

        currentStatus = savedInstanceState != null ? savedInstanceState.getString(EXTRA_INIT_STATUS) : getIntent().getStringExtra(EXTRA_INIT_STATUS);
        List<String> types = getIntent().getStringArrayListExtra(EXTRA_TYPES);
        // For example, status "ar" with types ["scan", "image_search"] is not in the list, so
        // currentStatus becomes "scan"; with types empty or absent the status is kept.
        if (types != null && !types.isEmpty() && (TextUtils.isEmpty(currentStatus) || !types.contains(currentStatus))) {
            currentStatus = types.get(0);
        }
        currentStatus = TextUtils.isEmpty(currentStatus) ? STATUS_SCAN : currentStatus;
        // Replaces the read string with the matching constant, so any unrecognized value ends up
        // as STATUS_SCAN.
        if (TextUtils.equals(currentStatus, STATUS_AR)) {
            currentStatus = STATUS_AR;
        } else if (TextUtils.equals(currentStatus, STATUS_IMAGE_SEARCH)) {
            currentStatus = STATUS_IMAGE_SEARCH;
        } else {
            currentStatus = STATUS_SCAN;

            // Entering scan mode starts an efficiency session; the matching scanExit calls are in
            // onClick, onStop and onKeyDown.
            ScanEfficiencyReport.scanEnter(mContext);
        }
    }

    private void findViews() {
        alphaMovieView = findViewById(R.id.video_player);
        webp_player = findViewById(R.id.webp_player);
        video_close = findViewById(R.id.video_close);
        webview_close = findViewById(R.id.webview_close);
        rl_lottie = findViewById(R.id.rl_lottie);
        lottie_anim = findViewById(R.id.lottie_anim);
        tv_lottie = findViewById(R.id.tv_lottie);
        lottieTips = findViewById(R.id.stastus_bar_text);
        lottie_anim.setScaleType(ImageView.ScaleType.FIT_CENTER);

        scanArea = findViewById(R.id.scan_area_container);

        scanIconView = findViewById(R.id.scan_text_icon);
        arIconView = findViewById(R.id.ar_text_icon);
        arIconText = findViewById(R.id.ar_icon_text);
        scanButton = findViewById(R.id.scan_switch_button);
        scanIconText = findViewById(R.id.scan_icon_text);
        arButton = findViewById(R.id.ar_switch_button);
        actionBackButton = findViewById(R.id.action_back_button);
        actionAlbumButton = findViewById(R.id.action_album_button);
        action_detail_button = findViewById(R.id.action_detail_button);
        action_detail_reddot = findViewById(R.id.action_detail_reddot);
        scanView = findViewById(R.id.angle);

        textDescriptionView = findViewById(R.id.description);
        containerView = findViewById(R.id.fl_container);
        bottomBar = findViewById(R.id.bottom_bar);
        rl_star = (ViewGroup) findViewById(R.id.rl_star);
        rl_star_rescan = (ViewGroup) findViewById(R.id.rl_star_rescan);
        tv_star_rescan = (TextView) findViewById(R.id.tv_star_rescan);
        rl_star_rect = (RelativeLayout) findViewById(R.id.rl_star_rect);
        // The star panel background follows night mode only when ARScanStarViews allows it and the
        // app itself is in night mode.
        if (ARScanStarViews.openNightMode() && ThemeUtils.isAppNightMode(this)) {
            rl_star.setBackgroundResource(R.drawable.star_pop_bg_night);
        } else {
            rl_star.setBackgroundResource(R.drawable.star_pop_bg);
        }

        qrScanFinderView = findViewById(R.id.qr_scan_finder);
        qrScanLineView = findViewById(R.id.qr_scan_line);
        qrDescriptionView = findViewById(R.id.scan_description_view);
        titleBarView = findViewById(R.id.title_bar);
        titleBarTextView = findViewById(R.id.title_bar_text_view);
        loginFailTip = findViewById(R.id.login_fail);
        mCameraView = findViewById(R.id.camera_view);
        // A tap on the preview closes the star panel and its face rectangles; returning false from
        // onActionUp leaves further handling to CameraView.
        mCameraView.setSingleTapUpListener(new CameraView.ISingleTapUpListener() {
            @Override
            public boolean onActionUp() {
                setStarViewGone();
                removeStarRect();
                return false;
            }

            // The same flags that block preview frames decide interception, so taps are
            // intercepted whenever frame processing is suspended for an overlay or a pending jump.
            @Override
            public boolean intercept() {
                //弹出对话框时，点击切中框、识别二维码、截屏等行为
                return guidDisplaying || lottieDisplaying || alphaMovieDisplaying || webpAnimDisplaying
                        || isJumping || isJumpStarWhenMulti;
            }
        });
        torchButtonView = findViewById(R.id.torch_button);
        torchButtonTextView = findViewById(R.id.torch_button_text);
        qrCodePreviewView = findViewById(R.id.qrcode_preview);
        mImageSearchButton = findViewById(R.id.is_switch_button);
        mFenceScanLineView = findViewById(R.id.is_scan_line);
    }

    protected void initNetwork() {
        LibraryUtils.init(this);
    }

    /**
     * Leaves the panel up while isJumpStarWhenMulti is set, so the multi-face result stays visible
     * until the rescan button clears the flag.
     */
    private void setStarViewGone() {
        if (rl_star.getVisibility() == View.VISIBLE && !isJumpStarWhenMulti) {
            rl_star.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts when face rectangles exist, and then restarts the fence scan line that
     * processStarPop may have stopped.
     */
    private void removeStarRect() {
        if (rl_star_rect.getChildCount() > 0) { //开始识别的时候，移除上次的切中效果
            rl_star_rect.removeAllViews();
            rl_star_rect.setVisibility(View.GONE);
            mFenceScanLineView.startAnim();
        }
    }

    /**
     * Places the description texts below a square scan box centered above the 76 dp bar. At
     * density 3 on a 1080x2340 screen, topOffset is (2340 - 228 - 1080) / 2 = 516, so the text
     * padding is 516 + 864 + 174 = 1554 px and the QR description padding 516 + 864 + 114 = 1494
     * px.
     */
    private void initViews() {
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        int height = screenSize.y;
        ScanUtils.addDefaultScreenArea(torchButtonView, 20, 20, 20, 20);
        float topOffset = (height - DensityUtils.dp2px(this, 76) - width) / 2f;
        textDescriptionView.setPadding(0, (int) (topOffset + width * 0.8f) + DensityUtils.dp2px(this, 58), 0, 0);
        qrDescriptionView.setPadding(0, (int) (topOffset + width * 0.8f) + DensityUtils.dp2px(this, 38), 0, 0);
        // These extras are re-read from getIntent() on every call; the decode formats from
        // QrFormat are put into decodeHints and pushed to qrReader at once.
        qrCodeTintText = getIntent().getStringExtra(EXTRA_QRCODE_TINT_TEXT);
        supportAlbum = getIntent().getBooleanExtra(EXTRA_SUPPORT_ALBUM_SCAN,true);
        supportShortUrl = getIntent().getBooleanExtra(EXTRA_SUPPORT_SHORTURL,true);
        replacedARIConUrl = getIntent().getStringExtra(EXTRA_AR_BUTTON_URL);
        replacedARIConUrlOff = getIntent().getStringExtra(EXTRA_AR_BUTTON_URL_OFF);
        String arButtonText = getIntent().getStringExtra(EXTRA_AR_BUTTON_TEXT);
        if (!TextUtils.isEmpty(arButtonText)) {
            arIconText.setText(arButtonText);
        }
        scanWay = getIntent().getIntExtra(EXTRA_SCAN_WAY, SCAN_BY_ZXING);
        List<BarcodeFormat> barcodeFormatList = QrFormat.getDecodeFormats(getIntent());
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormatList);
        qrReader.setHints(decodeHints);
        // The torch controls start hidden and only appear when light detection calls torchOn.
        torchButtonView.setVisibility(View.GONE);
        torchButtonTextView.setVisibility(View.GONE);
    }

    /**
     * Routes the bar buttons to onClick and registers this activity for camera open results;
     * preview frames are hooked up separately in initData and doOnResume.
     */
    private void initListener() {
        titleBarTextView.setOnClickListener(this);
        actionBackButton.setOnClickListener(this);
        actionAlbumButton.setOnClickListener(this);
        action_detail_button.setOnClickListener(this);
        arButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        mImageSearchButton.setOnClickListener(this);
        mCameraView.setCameraCallback(this);
        // Both the icon and its label toggle the torch, using the camera's actual torch state
        // rather than torchButtonStatus.
        torchButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView.isTorchOn()) {
                    closeTorch();
                } else {
                    openTorch();
                }
            }
        });
        torchButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView.isTorchOn()) {
                    closeTorch();
                } else {
                    openTorch();
                }
            }
        });
        // Dims the icon and label while pressed; returning false lets the click listener still
        // fire.
        torchButtonView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        torchButtonView.setAlpha(0.3f);
                        torchButtonTextView.setAlpha(0.3f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        torchButtonView.setAlpha(1f);
                        torchButtonTextView.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        // Re-measures scanView with unconstrained specs after each global layout pass.
        scanView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                scanView.measure(w, h);
            }
        });
    }

    /**
     * Called when recognition loading begins; stopTorchListening also switches off a lit torch,
     * and the description is cleared while the status line reads the in-progress text.
     */
    public void onLottieStart() {
        stopTorchListening();
        lottieTips.setText("正在识别中");
        textDescriptionView.setText("");
    }

    /**
     * Sets the status line when loading completes: success text in AR mode, empty in image search,
     * unchanged in scan mode.
     */
    public void onLottieFinish() {
        if (TextUtils.equals(currentStatus, STATUS_AR)) {
            lottieTips.setText("识别成功");
        } else if (TextUtils.equals(currentStatus, STATUS_IMAGE_SEARCH)) {
            lottieTips.setText("");
        }
        com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onLoadingFinish");
    }

    /**
     * Wires the CanvasScanARDrawer state callbacks: scan start resumes torch listening and the
     * hint text, loading start and finish reuse onLottieStart and onLottieFinish, and success
     * finish opens the recognized content.
     */
    private void initScanView() {
        CanvasStateListener canvasStateListener = new CanvasStateListener() {
            @Override
            public void onScanStart(CanvasScanARDrawer view) {
                startTorchListening();
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "scan for long 13000");
                textDescriptionView.setText(R.string.put_iqiyi_ar_in_box);
            }

            @Override
            public void onScanForLongTime(CanvasScanARDrawer view) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "scan for long 10000");
                textDescriptionView.setText(R.string.scan_longtime_no_see);
            }

            @Override
            public void onLoadingStart(CanvasScanARDrawer view) {
                onLottieStart();
            }

            @Override
            public void onLoadingFinish(CanvasScanARDrawer view) {
                onLottieFinish();
            }


            @Override
            public void onSuccessStart(CanvasScanARDrawer view) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onSuccessStart");
                lottieTips.setText("");
            }

            // Reached after scanView.transferToSuccess, which startProgress and
            // downloadDisplayFile call only after tagging rl_lottie with the ARAct.
            @Override
            public void onSuccessFinish(CanvasScanARDrawer view) {
                super.onSuccessFinish(view);
                Object arActObj = rl_lottie.getTag();
                if (arActObj instanceof ARAct) {
                    ARAct arAct = (ARAct) arActObj;
                    // The display flags are raised before dismissLottie clears lottieDisplaying,
                    // so onPreviewFrame stays blocked with no gap between the loading overlay and
                    // the chosen display. Kind "2" plays the alpha video, "3" the WebP animation,
                    // "6" the web view, and any other kind jumps through handleEnterKind.
                    alphaMovieDisplaying = "2".equals(arAct.dynamic_kind);
                    webpAnimDisplaying = "3".equals(arAct.dynamic_kind);
                    webviewDisplaying = "6".equals(arAct.dynamic_kind);
                }
                dismissLottie();
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onSuccessFinish");
                // Content is only opened while still in AR mode.
                if (TextUtils.equals(currentStatus, STATUS_AR)) {
                    if (arActObj instanceof ARAct) {
                        final ARAct arAct = (ARAct) arActObj;
                        if (alphaMovieDisplaying) {
                            displayAlphaMovie(arAct);
                        } else if (webpAnimDisplaying) {
                            displayWebpAnimation(arAct);
                        } else if (webviewDisplaying) {
                            displayWebview(arAct);
                        } else {
                            handleEnterKind(arAct);
                        }
                    }
                }
            }

            @Override
            public void onNoneStatus(CanvasScanARDrawer view) {
            }
        };
        scanView.setCanvasListener(canvasStateListener);
    }

    /**
     * Mode icons; arIconView's background is replaced by ARIconUrlTask with a downloaded or
     * built-in drawable.
     */
    View arIconView;
    View scanIconView;

    /**
     * Plays the act's mp4 over the camera with a transparency key color; when no mp4 path exists,
     * the flag raised in onSuccessFinish is cleared so frames flow again.
     */
    private void displayAlphaMovie(final ARAct arAct) {
        String path = ARResDownloader.getDisplayFilePath(arAct, "mp4");
        if (!TextUtils.isEmpty(path)) {
            //播放视频的时候，不需要显示到底部导航栏
            setBottomBarVisibility(View.GONE);
            // The key color is only set when the act gives one.
            if (!TextUtils.isEmpty(arAct.video_colour)) {
                alphaMovieView.setAlphaColor(ColorUtil.parseColor(arAct.video_colour));
            }
            alphaMovieView.setVideoFromUri(mActivity, Uri.parse(path));
            alphaMovieView.setVisibility(View.VISIBLE);
            video_close.setVisibility(View.VISIBLE);
            // The act id is stored on the close button so dismissAlphaMovieView can return it for
            // the close pingback.
            video_close.setTag("" + arAct.actId);
            video_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseAlphaMovie();
                }
            });
            alphaMovieView.setLooping(false);
            // The video does not loop, and the tap-to-enter handler is only attached once playback
            // ends, so taps during playback do nothing.
            alphaMovieView.setOnVideoEndedListener(new AlphaMovieView.OnVideoEndedListener() {
                @Override
                public void onVideoEnded() {
                    alphaMovieView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleEnterKind(arAct);
                            dismissAlphaMovieView();
                            Map<String, String> args = new HashMap<String, String>();
                            args.put("rpage", getRpage());
                            args.put("block", "ar_videoenter");
                            args.put("mcnt", "" + arAct.actId);
                            InterModuleCommunication.sendPingBack(args, "21");
                        }
                    });
                }
            });
            alphaMovieView.start();
            mFenceScanLineView.stopAnim();
            Map<String, String> pingMap = new HashMap<>();
            pingMap.put("rpage", getRpage());
            pingMap.put("block", "ar_video");
            pingMap.put("mcnt", "" + arAct.actId);
            InterModuleCommunication.sendPingBack(pingMap, "21");
        } else {
            // Without a playable file nothing is shown and preview processing resumes on the next
            // frame.
            alphaMovieDisplaying = false;
        }
    }

    private void onCloseAlphaMovie() {
        String actId = dismissAlphaMovieView();
        Map<String, String> args = new HashMap<String, String>();
        args.put("rpage", "saoyisao_ar");
        args.put("block", "ar_video");
        args.put("rseat", "ar_videoclose");
        args.put("mcnt", actId);
        InterModuleCommunication.sendPingBack(args, "20");
    }

    /**
     * Shows the WebP animation found in the act's unpacked folder; tapping it jumps to the act's
     * target and closes the animation.
     */
    private void displayWebpAnimation(final ARAct arAct) {
        String path = null;
        String config = null;
        // Only a directory is searched; when displayPath is not one, path stays null and the else
        // branch clears webpAnimDisplaying. Inside it, the last file ending in webp is taken as
        // the animation and the last file that is neither a zip nor named ver as its config.
        String not_zip_folder = new File(arAct.displayPath).isDirectory() ? arAct.displayPath : null;
        if (not_zip_folder != null) {
            File[] files = new File(not_zip_folder).listFiles();
            com.iqiyi.android.ar.utils.DebugLog.d(TAG, "webp zip files length:", files.length);
            for (File subFile : files) {
                if (subFile.getName().endsWith("webp")) {
                    path = subFile.getAbsolutePath();
                } else if (!subFile.getName().endsWith("zip") && !subFile.getName().equals("ver")) {
                    config = subFile.getAbsolutePath();
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            //显示webp动画的时候，不需要显示到底部导航栏
            setBottomBarVisibility(View.GONE);
            webp_player.setDataSource(path, config, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEnterKind(arAct);
                    dismissWebpAnimView();
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("rpage", getRpage());
                    args.put("block", "ar_webpenter");
                    args.put("mcnt", "" + arAct.actId);
                    InterModuleCommunication.sendPingBack(args, "21");
                }
            });
            webp_player.setVisibility(View.VISIBLE);
            // The close button is only offered when a config file was found alongside the
            // animation.
            if (!TextUtils.isEmpty(config)){
                video_close.setVisibility(View.VISIBLE);
                video_close.setTag("" + arAct.actId);
                video_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseWebpAnimView();
                    }
                });
            }
            mFenceScanLineView.stopAnim();
            Map<String, String> pingMap = new HashMap<>();
            pingMap.put("rpage", getRpage());
            pingMap.put("block", "ar_webp");
            pingMap.put("mcnt", "" + arAct.actId);
            InterModuleCommunication.sendPingBack(pingMap, "21");
        } else {
            webpAnimDisplaying = false;
        }
    }

    private void onCloseWebpAnimView() {
        String actId = dismissWebpAnimView();
        Map<String, String> args = new HashMap<String, String>();
        args.put("rpage", "saoyisao_ar");
        args.put("block", "ar_webp");
        args.put("rseat", "ar_webpclose");
        args.put("mcnt", actId);
        InterModuleCommunication.sendPingBack(args, "20");
    }

    /**
     * Opens the act's dynamic link in a full-screen container view, hiding the title and bottom
     * bars; dismissWebView undoes every step.
     */
    private void displayWebview(ARAct arAct) {
        setBottomBarVisibility(View.GONE);
        currentContainerView = ARViews.createWebView(arAct.dynamic_link, this);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentContainerView.setLayoutParams(lps);
        currentContainerView.setVisibility(View.VISIBLE);
        webview_close.setVisibility(View.VISIBLE);
        webview_close.setTag("" + arAct.actId);
        webview_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseWebview();
            }
        });
        // The created view is kept in currentContainerView, which onBackPressed checks to route
        // back presses to onCloseWebview.
        containerView.addView(currentContainerView);
        containerView.setVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.GONE);
        mFenceScanLineView.stopAnim();

        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("block", "ar_webview");
        pingMap.put("mcnt", "" + arAct.actId);
        InterModuleCommunication.sendPingBack(pingMap, "21");
    }

    /**
     * Closes the web view and reports the close with the act id read from the close button.
     */
    private void onCloseWebview() {
        String actId = dismissWebView();
        Map<String, String> args = new HashMap<String, String>();
        args.put("rpage", "saoyisao_ar");
        args.put("block", "ar_webview");
        args.put("rseat", "ar_webviewclose");
        args.put("mcnt", actId);
        InterModuleCommunication.sendPingBack(args, "20");
    }

    /**
     * Destroys and detaches the container view, restores the bars, clears the shown label and
     * starts the 2 s window in which AR frames are dropped; returns the act id stored on the close
     * button, or empty.
     */
    private String dismissWebView() {
        currentContainerView.destroy();
        containerView.removeView(currentContainerView);
        containerView.setVisibility(View.GONE);
        currentContainerView = null;
        setBottomBarVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.VISIBLE);
        webview_close.setVisibility(View.GONE);
        webviewDisplaying = false;
        mFenceScanLineView.startAnim();
        currentShowDisplayID = "";
        noARAction2sUIThread();
        Object obj = webview_close.getTag();
        if (obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    /**
     * Stops the video and restores the bars, clears the shown label so it can be recognized again
     * after the 2 s AR pause, and returns the act id stored on video_close, or empty.
     */
    private String dismissAlphaMovieView() {
        setBottomBarVisibility(View.VISIBLE);
        alphaMovieView.stop();
        alphaMovieView.setOnClickListener(null);
        alphaMovieView.setVisibility(View.GONE);
        video_close.setVisibility(View.GONE);
        alphaMovieDisplaying = false;
        mFenceScanLineView.startAnim();
        currentShowDisplayID = "";
        noARAction2sUIThread();
        Object obj = video_close.getTag();
        if (obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    /**
     * Same restore sequence as dismissAlphaMovieView; both share video_close, so its tag holds the
     * id of whichever display set it last.
     */
    private String dismissWebpAnimView() {
        setBottomBarVisibility(View.VISIBLE);
        webp_player.stop();
        webp_player.setOnClickListener(null);
        webp_player.setVisibility(View.GONE);
        video_close.setVisibility(View.GONE);
        webpAnimDisplaying = false;
        mFenceScanLineView.startAnim();
        currentShowDisplayID = "";
        noARAction2sUIThread();
        Object obj = video_close.getTag();
        if (obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    /**
     * Raises isJumping so frames stay ignored until doOnResume. Kind "3" hands transferData to the
     * host and finishes the activity, kind "2" jumps through JumpUtil.jumpByReg, and any other
     * kind opens the H5 link only if it is non-empty; the jump pingback is sent in every case.
     */
    private void handleEnterKind(ARAct arAct) {
        isJumping = true;
        if ("3".equals(arAct.enter_kind)) {//原生协议
            InterModuleCommunication.sendTransferData(arAct.transferData);
            finish();
        } else if ("2".equals(arAct.enter_kind)) {//协议
            JumpUtil.jumpByReg(mActivity, arAct);
        } else {
            if (!TextUtils.isEmpty(arAct.H5_link)) {//H5
                JumpUtil.jumpToWebview(mActivity, arAct.H5_link);
            }
        }

        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("block", "ar_jump");
        pingMap.put("mcnt", "" + arAct.actId);
        InterModuleCommunication.sendPingBack(pingMap, "21");
    }

    /**
     * Hides the loading overlay and releases processBusyLock, so the next frame after loading can
     * be dispatched.
     */
    private void dismissLottie() {
        lottieTips.setText("");
        rl_lottie.setVisibility(View.GONE);
        lottie_anim.pauseAnimation();
        lottieDisplaying = false;
        processBusyLock = false;
    }

    /**
     * Creates the executors used by detectBitmap before any frame can arrive, then attaches the
     * preview callback and starts the OpenCV and TFLite set-up.
     */
    private void initData() {
        mExecutor = Executors.newFixedThreadPool(3);
        mSingleExecutor = Executors.newSingleThreadExecutor();
        qrTaskExecutor = Executors.newFixedThreadPool(1);
        // Bounded at 50 so cancel bookkeeping cannot grow without limit.
        mTaskQueue = new LinkedBlockingQueue<>(50);
        beepManager = new BeepManager(this);
        mCameraView.setPreviewCallback(this);
        initOpenCVEnv();
        initTFLiteEnv();
    }

    /**
     * Optionally starts the cloud OpenCV download, then, if the library is not loaded yet, loads
     * it on the same single-thread executor.
     */
    private void initOpenCVEnv() {
        openCVTaskExecutor = Executors.newFixedThreadPool(1);
        boolean enable = getIntent().getBooleanExtra(EXTRA_CLOUD_OPENCV, false);
        if (enable) {
            if (openCVDownloader == null) {
                openCVDownloader = new OpenCVDownloader(this);
            }
            if (!openCVDownloader.isDownloading()) {
                openCVDownloader.executeOnExecutor(openCVTaskExecutor);
            }
        }
        // openCVEnable is static and set at class load, so an earlier successful load skips the
        // load job below.
        if (openCVEnable) return;
        // Queued on the same single-thread executor as the downloader, so this load runs only
        // after any download queued above has finished its background work.
        openCVTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Library paths come from the EXTRA_OPENCV_INFO JSON when present, else from the
                // downloader when cloud download is on; otherwise they stay empty for
                // OpenCVLoader.
                String opencv_lib_path = "", gnustl_lib_path = "", md5 = "";
                String opencv_info = getIntent().getStringExtra(EXTRA_OPENCV_INFO);
                if (!TextUtils.isEmpty(opencv_info)) {
                    try {
                        JSONObject info = new JSONObject(opencv_info);
                        opencv_lib_path = info.optString("opencv_lib_path");
                        md5 = info.optString("opencv_lib_md5");
                        gnustl_lib_path = info.optString("gnustl_lib_path");
                    } catch (JSONException e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                } else if (enable) {
                    opencv_lib_path = OpenCVDownloader.getOpenCVPath(CameraAdvertiseActivity.this);
                    md5 = OpenCVDownloader.getOpenCVMd5();
                }
                openCVEnable = OpenCVLoader.loadOpenCV(opencv_lib_path, md5, gnustl_lib_path);
            }
        });
    }

    /**
     * Does nothing unless isTfLiteEnable allows TFLite; then creates the TFLite executor and
     * starts the model download, which defaults to on.
     */
    private void initTFLiteEnv() {
        tfLiteEnable = isTfLiteEnable();
        if (!tfLiteEnable) return;
        tfLiteTaskExecutor = Executors.newFixedThreadPool(1);
        boolean enable = getIntent().getBooleanExtra(EXTRA_CLOUD_TFLITE, true);
        if (enable) {
            if (tfLiteDownloader == null) {
                tfLiteDownloader = new TFLiteDownloader(mContext);
            }
            if (!tfLiteDownloader.isDownloading()) {
                tfLiteDownloader.executeOnExecutor(tfLiteTaskExecutor);
            }
        }
    }

    /**
     * 应用不同得状态
     */
    private void applyTypes() {
        // With one type and the hide extra left at its default of true, the whole bottom bar is
        // hidden for good; otherwise only the buttons of the listed types stay. With no types,
        // independent mode hides the bar.
        List<String> types = getIntent().getStringArrayListExtra(EXTRA_TYPES);
        if (types != null && !types.isEmpty()) {
            if (types.size() == 1) {
                boolean hide_bottom_bar = getIntent().getBooleanExtra(EXTRA_HIDE_BOTTOM_BAR, true);
                if (hide_bottom_bar) {
                    hideBottomBar();
                } else {
                    hideBottomBar(types);
                }
            } else {
                hideBottomBar(types);
            }

        } else if (InterModuleCommunication.isIndependentMode()) {
            hideBottomBar();
        }
    }

    /**
     * Any status other than AR or scan falls through to image search.
     */
    private void switchMode() {
        if (TextUtils.equals(STATUS_AR, currentStatus)) {
            arMode();
        } else if (TextUtils.equals(STATUS_SCAN, currentStatus)) {
            scanMode();
        } else {
            imageSearchMode();
        }
    }

    private void sendPvPingback() {
        InterModuleCommunication.sendPingBack("rpage", getRpage(), "22");
    }
    /**
     * Maps the current mode to the page name used in pingbacks; scan is the fallback.
     */
    private String getRpage() {
        return TextUtils.equals(STATUS_AR, currentStatus) ? "saoyisao_ar"
                : TextUtils.equals(STATUS_IMAGE_SEARCH, currentStatus) ? "saoyisao_image"
                : "saoyisao";
    }


    /**
     * Prepares AR mode: camera info and sensor first, AR icon and detail button shown, red dot
     * restored, and the scan canvas reset. Without a loaded model it starts a download; with one
     * it goes straight to scanning.
     */
    private void arMode() {
        // setArCameraInfo hands the current camera's info to ARScanDataSource and CameraManager
        // before the sensor opens; openSensor only acts in AR mode.
        setArCameraInfo();
        openSensor();
        dismissLoginFailTips();
        scanView.setVisibility(View.VISIBLE);
        qrScanLineView.setVisibility(View.INVISIBLE);
        qrScanFinderView.setVisibility(View.INVISIBLE);
        textDescriptionView.setVisibility(View.VISIBLE);
        // Loads the selected-state AR icon off the main thread; the other modes request the
        // unselected one.
        new ARIconUrlTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        scanIconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.scan_off));
        arIconText.setTextColor(getResources().getColor(R.color.action_green));
        qrDescriptionView.setVisibility(View.GONE);
        scanIconText.setTextColor(Color.WHITE);
        actionAlbumButton.setVisibility(View.GONE);
        action_detail_button.setVisibility(View.VISIBLE);
        if (lastDetailReddotShow) {
            action_detail_reddot.setVisibility(View.VISIBLE);
        }
        mFenceScanLineView.startAnim();
        mImageSearchButton.setSelected(false);
        lottieTips.setText("");
        scanView.reset();
        // refreshARModel leads through ARAIModelLoadTask to goGifGuideView, which calls
        // transferToScan itself once the guide is done.
        if (!modelLoaded) {
            refreshARModel();
        } else {
            scanView.transferToScan();
        }
    }

    /**
     * Shows the QR finder and hides the AR canvas; in independent mode a plain text hint,
     * optionally replaced by the tint extra, stands in for the QR description view.
     */
    private void scanMode() {
        scanView.setVisibility(View.INVISIBLE);
        qrScanLineView.setVisibility(View.VISIBLE);
        qrScanFinderView.setVisibility(View.VISIBLE);
        new ARIconUrlTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        scanIconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.scan_on));
        scanIconText.setTextColor(getResources().getColor(R.color.action_green));
        if (InterModuleCommunication.isIndependentMode()) {
            qrDescriptionView.setVisibility(View.GONE);
            textDescriptionView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(qrCodeTintText)) {
                textDescriptionView.setText(R.string.put_qrcode_in_box);
            } else {
                textDescriptionView.setText(qrCodeTintText);
            }
        } else {
            qrDescriptionView.setVisibility(View.VISIBLE);
            textDescriptionView.setVisibility(View.INVISIBLE);
        }
        arIconText.setTextColor(Color.WHITE);
        actionAlbumButton.setVisibility(supportAlbum ? View.VISIBLE : View.GONE);
        action_detail_button.setVisibility(View.GONE);
        // The AR red dot is hidden here, and lastDetailReddotShow records it so arMode can bring
        // it back.
        if (action_detail_reddot.getVisibility() == View.VISIBLE) {
            lastDetailReddotShow = true;
            action_detail_reddot.setVisibility(View.GONE);
        }
        actionAlbumButton.setText(R.string.local_album);
        // Created lazily here; openAlbumActivity and onActivityResult use it, so the album button
        // only works after scan mode has been entered once.
        if (mAlbumHelper == null) {
            mAlbumHelper = new AlbumHelper(this);
        }
        // The fence scan line belongs to AR and image search, so it stops in scan mode.
        mFenceScanLineView.stopAnim();
        mImageSearchButton.setSelected(false);
        lottieTips.setText("");

    }

    /**
     * Hides both scan overlays, shows the image search hint and upload button, and creates
     * ImageSearchHelper lazily before startImageSearch arms the 3 s capture delay.
     */
    private void imageSearchMode() {
        scanView.setVisibility(View.GONE);
        qrScanLineView.setVisibility(View.GONE);
        qrScanFinderView.setVisibility(View.GONE);
        textDescriptionView.setVisibility(View.VISIBLE);
        textDescriptionView.setText(getString(R.string.image_search_tips));
        qrDescriptionView.setVisibility(View.GONE);
        new ARIconUrlTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        scanIconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.scan_off));
        arIconText.setTextColor(Color.WHITE);
        scanIconText.setTextColor(Color.WHITE);
        lottieTips.setText("");
        mImageSearchButton.setSelected(true);
        actionAlbumButton.setVisibility(View.VISIBLE);
        action_detail_button.setVisibility(View.GONE);
        if (action_detail_reddot.getVisibility() == View.VISIBLE) {
            lastDetailReddotShow = true;
            action_detail_reddot.setVisibility(View.GONE);
        }
        actionAlbumButton.setText(R.string.album_upload);
        if (mImageSearchHelper == null) {
            mImageSearchHelper = new ImageSearchHelper(this);
        }
        scanView.reset();
        startImageSearch();
    }
    /**
     * Every fifth tap on the title shows a toast with the OpenCV, gnustl and QR native load
     * states, then the count starts over.
     */
    private void clickTitleBar() {
        count++;
        if (count >= MAX_CLICK_TIME) {
            count = 0;
            boolean opencvEnable = openCVEnable;
            boolean gnuStatus = NativeLoader.sGnuStatus;
            boolean opencvStatus = NativeLoader.sOpencvStatus;
            boolean qrcodeStatus = NativeLoader.sQrcodeStatus;
            String test = "version:2.7.9\nopencv是否开启:" +  opencvEnable +
                    "\ngnu:" + gnuStatus;
            test += "\nopencv:" + opencvStatus + "\nqrcode:" + qrcodeStatus;
            Toast.makeText(mContext, test, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clicks are ignored while an overlay is up; with the star panel open, any click only closes
     * it and its rectangles.
     */
    @Override
    public void onClick(View view) {
        if (guidDisplaying || lottieDisplaying || alphaMovieDisplaying || webpAnimDisplaying) return;
        //如果星推弹窗显示，则先关闭
        if (rl_star.getVisibility() == View.VISIBLE) {
            setStarViewGone();
            removeStarRect();
            return;
        }

        // Mode buttons only act when the mode actually changes; leaving scan mode reports scanExit
        // with reason tab, and entering it reports scanEnter.
        int i = view.getId();
        if (i == R.id.action_back_button) {
            ScanEfficiencyReport.scanExit(mContext, mDecodeWay, "back");
            onBackPressed();
        } else if (i == R.id.action_album_button) {
            String rpage = getRpage();
            // The album button uploads a photo for image search or decodes one for scan mode; in
            // AR mode it is hidden.
            if (TextUtils.equals(currentStatus, STATUS_IMAGE_SEARCH)) {
                mImageSearchHelper.openPhotoAlbum();
                Map<String, String> pingMap = new HashMap<>();
                pingMap.put("rpage", rpage);
                pingMap.put("rseat", "photo_upload");
                InterModuleCommunication.sendPingBack(pingMap, "20");
            }
            if (TextUtils.equals(currentStatus, STATUS_SCAN)) {
                openAlbumActivity();
                Map<String, String> pingMap = new HashMap<>();
                pingMap.put("rpage", rpage);
                pingMap.put("rseat", "photo_album");
                InterModuleCommunication.sendPingBack(pingMap, "20");
            }

        }else if (i == R.id.action_detail_button) {
            // Opening the activity list marks the red dot's stored path as shown, so
            // findNeedShowReddotAct can skip it later.
            lastDetailReddotShow = false;
            action_detail_reddot.setVisibility(View.GONE);
            Object targetObj = action_detail_reddot.getTag();
            if (targetObj instanceof String) {
                ARScanDataSource.setReddotShowed((String) targetObj);
            }
            JumpUtil.jumpToWebview(this, "http://www.iqiyi.com/h5act/ar/activitylist.html");
            Map<String, String> pingMap = new HashMap<>();
            pingMap.put("rpage", "saoyisao_ar");
            pingMap.put("block", "ar_home");
            pingMap.put("rseat", "ar_desc");
            InterModuleCommunication.sendPingBack(pingMap, "20");
        } else if (i == R.id.ar_switch_button) {
            // The AR star bubble is closed before switching.
            if (arStarTips != null && arStarTips.isShowing()) {
                arStarTips.dismiss();
            }
            if (!TextUtils.equals(currentStatus, STATUS_AR)) {
                if (TextUtils.equals(currentStatus, STATUS_SCAN)) {
                    ScanEfficiencyReport.scanExit(mContext, mDecodeWay, "tab");
                }
                currentStatus = STATUS_AR;
                switchMode();
                Map<String, String> pingMap = new HashMap<>();
                pingMap.put("rpage", getRpage());
                pingMap.put("rseat", "saoyisao_arbn");
                InterModuleCommunication.sendPingBack(pingMap, "20");
                sendPvPingback();
            }
        } else if (i == R.id.scan_switch_button) {
            if (!TextUtils.equals(currentStatus, STATUS_SCAN)) {
                currentStatus = STATUS_SCAN;
                switchMode();
                ScanEfficiencyReport.scanEnter(mContext);
                Map<String, String> pingMap = new HashMap<>();
                pingMap.put("rpage", getRpage());
                pingMap.put("rseat", "saoyisao_smbn");
                InterModuleCommunication.sendPingBack(pingMap, "20");
                sendPvPingback();
            }
        } else if (i == R.id.is_switch_button) {
            if (!TextUtils.equals(currentStatus, STATUS_IMAGE_SEARCH)) {
                if (TextUtils.equals(currentStatus, STATUS_SCAN)) {
                    ScanEfficiencyReport.scanExit(mContext, mDecodeWay, "tab");
                }
                currentStatus = STATUS_IMAGE_SEARCH;
                switchMode();
                Map<String, String> pingMap = new HashMap<>();
                pingMap.put("rpage", getRpage());
                pingMap.put("rseat", "saoyisao_tsbn");
                InterModuleCommunication.sendPingBack(pingMap, "20");
                sendPvPingback();
            }
        } else if (i == R.id.title_bar_text_view) {
            clickTitleBar();
        }
    }

    /**
     * Shows the guide for the act ARScanDataSource selects, in AR mode every time and elsewhere
     * only on the first call; without a guide view it shows the red dot and starts scanning after
     * 100 ms.
     */
    public void goGifGuideView() {
        if (TextUtils.equals(STATUS_AR, currentStatus) || !guideShown) {
            guideShown = true;
            final ARAct arAct = ARScanDataSource.findNeedShowGuidAct();
            View guideView = null;
            if (arAct != null) {
                guideView = ARGuideManager.createGifGuideView(this, arAct.guidPath);
            }
            if (guideView == null) {
                scanView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReddotIfNeed();
                        scanView.transferToScan();
                    }
                }, 100);
                return;
            }
            // Full-screen dialog: guidDisplaying stays set from here until onGuidDismiss, so
            // frames and clicks are ignored while it is up.
            final Dialog guidDialog = new Dialog(this, R.style.guid_dialog);
            View contentView = guideView.findViewById(R.id.rl_content);
            TextView textView = guideView.findViewById(R.id.tv_guid_title);
            if (ThemeUtils.isAppNightMode(this)) {
                contentView.setBackgroundResource(R.drawable.guid_bg_night);
                textView.setTextColor(Color.WHITE);
            } else {
                contentView.setBackgroundResource(R.drawable.guid_bg);
                textView.setTextColor(0xff222222);
            }
            textView.setText(arAct.hd_title);
            View button = guideView.findViewById(R.id.tv_guid_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jumpToWebview(mActivity, arAct.window_link);
                    Map<String, String> pingMap = new HashMap<>();
                    pingMap.put("rpage", "saoyisao_ar");
                    pingMap.put("block", "ar_window");
                    pingMap.put("rseat", "ar_window_enter");
                    InterModuleCommunication.sendPingBack(pingMap, "20");
                    guidDialog.dismiss();
                    onGuidDismiss();
                }
            });
            final View finalGuidView = guideView;
            // Back inside the dialog runs the same close animation as the close icon instead of
            // dismissing it at once.
            guidDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        closeGuidDialog(finalGuidView, guidDialog, arAct);
                        return true;
                    }
                    return false;
                }
            });
            // The AR canvas and hint hide behind the guide; onGuidDismiss makes them visible
            // again.
            scanView.setVisibility(View.INVISIBLE);
            guidDisplaying = true;
            textDescriptionView.setVisibility(View.INVISIBLE);
            View close = guideView.findViewById(R.id.iv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeGuidDialog(finalGuidView, guidDialog, arAct);
                }
            });
            guidDialog.setContentView(guideView);
            guidDialog.setCanceledOnTouchOutside(false);
            // Sizes the dialog to the whole display; windowAnimations is zeroed so it appears
            // without a window animation.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lps = guidDialog.getWindow().getAttributes();
            lps.height = display.getHeight();
            lps.width = display.getWidth();
            LibraryUtils.getGuidAnimStyle();
            lps.windowAnimations = 0;
            guidDialog.getWindow().setAttributes(lps);
            // Guards against show throwing, such as when the activity window is no longer valid.
            try {
                guidDialog.show();
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            Map<String, String> pingMap = new HashMap<>();
            pingMap.put("rpage", getRpage());
            pingMap.put("block", "ar_window");
            InterModuleCommunication.sendPingBack(pingMap, "21");
        }
    }

    boolean isGuidClosing = false;

    /**
     * isGuidClosing drops a second close request while the animation runs, so back and the close
     * icon cannot start it twice.
     */
    private void closeGuidDialog(View guideView, final Dialog guidDialog, final ARAct arAct) {
        if (isGuidClosing) return;
        isGuidClosing = true;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Shrinks the guide toward the top-right over 500 ms: 45% of screen width to the right,
        // 46% of height up, scaled to 5% at half opacity; the dialog is dismissed only when the
        // animation ends.
        guideView.animate().alpha(0.5f)
                .translationX(displayMetrics.widthPixels * 0.45f)
                .translationY(-displayMetrics.heightPixels * 0.46f)
                .scaleX(0.05f)
                .scaleY(0.05f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        guidDialog.dismiss();
                        showReddotIfNeed();
                        onGuidDismiss();
                        isGuidClosing = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", "saoyisao_ar");
        pingMap.put("block", "ar_window");
        pingMap.put("rseat", "ar_window_close");
        InterModuleCommunication.sendPingBack(pingMap, "20");
    }

    /**
     * Tags the red dot with the act's guide path, which the detail button later passes to
     * setReddotShowed.
     */
    private void showReddotIfNeed() {
        ARAct reddotAct = ARScanDataSource.findNeedShowReddotAct();
        if (reddotAct != null) {
            action_detail_reddot.setTag(reddotAct.guidPath);
            action_detail_reddot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the AR canvas and hint, starts scanning and clears guidDisplaying so frames are
     * processed again.
     */
    private void onGuidDismiss() {
        textDescriptionView.setVisibility(View.VISIBLE);
        scanView.setVisibility(View.VISIBLE);
        scanView.transferToScan();
        guidDisplaying = false;
    }

    /**
     * Back is swallowed during the guide and loading, closes the top display overlay if one is
     * showing, and only otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (guidDisplaying || lottieDisplaying) {
            return;
        }
        if (alphaMovieDisplaying) {
            onCloseAlphaMovie();
            return;
        }
        if (webpAnimDisplaying) {
            onCloseWebpAnimView();
            return;
        }
        if (currentContainerView != null) {
            onCloseWebview();
            return;
        }
        // Marks this exit as a back exit so onStop does not report it as going to background.
        isBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isJumpStarWhenMulti) {
            showStarRescan();
        }
        valroViaDetectCount4g = 0;
        if (isHomeOut && TextUtils.equals(STATUS_SCAN, currentStatus)) {
            ScanEfficiencyReport.scanEnter(mContext);
            isHomeOut = false;
        }
        // While the permission dialog is up nothing below runs, so neither the request, doOnResume
        // nor the page-view pingback happens on this resume.
        if (isPermissionDialogShowing()) return;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            doOnResume();
        }
        sendPvPingback();
    }

    /**
     * Reattaches the camera and preview callback and clears the pause, jump and success flags so
     * frames are processed again; image search re-arms its 3 s delay.
     */
    protected void doOnResume() {
        alphaMovieView.onResume();
        mCameraView.onResume();
        mCameraView.setPreviewCallback(this);
        if (TextUtils.equals(STATUS_IMAGE_SEARCH, currentStatus)) {
            startImageSearch();
        }
        isJumping = false;
        paused = false;
        scanSuccess = false;
        startTorchListening();
        openSensor();
        SensorControler.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        com.iqiyi.android.ar.utils.DebugLog.log("CameraAdvertiseActivity", "onStop");
        super.onStop();
        if (!isBackPressed) {
            isHomeOut = true;
            com.iqiyi.android.ar.utils.DebugLog.log("CameraAdvertiseActivity", "homeOut");
            ScanEfficiencyReport.scanExit(mContext, mDecodeWay, "bg");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doOnPause();
    }

    /**
     * Detaches the preview callback before clearing jobs and closing the camera, so no new frame
     * enqueues work during teardown; paused then stops any task still running.
     */
    private void doOnPause() {
        alphaMovieView.onPause();
        webp_player.stop();
        ARResDownloader.setWifiPopCallback(null);
        mCameraView.setPreviewCallback(null);
        clearPendingJobs();
        mCameraView.setOnCameraTextureListener(null);
        mCameraView.onPause();
        mCameraView.close();
        currentShowDisplayID = "";
        paused = true;
        setBottomBarVisibility(View.VISIBLE);
        titleBarTextView.setVisibility(View.VISIBLE);
        processBusyLock = false;
        if (TextUtils.equals(STATUS_IMAGE_SEARCH, currentStatus)) {
            scanView.reset();
        }
        torchButtonView.setVisibility(View.GONE);
        torchButtonTextView.setVisibility(View.GONE);
        torchButtonStatus = false;
        stopTorchListening();
        closeSensor();
        mPreviewFrameCount = 0;
        SensorControler.getInstance().onStop();
    }

    /**
     * Shows the rescan bar with its frame processing still blocked by isJumpStarWhenMulti; its
     * button clears that flag and restarts the scan line.
     */
    private void showStarRescan() {
        rl_star_rescan.setVisibility(View.VISIBLE);
        tv_star_rescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJumpStarWhenMulti = false;
                rl_star_rescan.setVisibility(View.GONE);
                setStarViewGone();
                mFenceScanLineView.startAnim();
            }
        });
        removeStarRect();
        mFenceScanLineView.stopAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isBackPressed = true;
        ScanEfficiencyReport.scanExit(mContext, mDecodeWay, "back");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        InterModuleCommunication.destroy(this);
        super.onDestroy();
        release();
        uploadQrCodeImgTask(false, sUnRecognizedQrCode);
    }

    @Override
    public void onCameraOpen(boolean opened) {
        if (opened) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCameraOpenFailDialog(true);
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (guidDisplaying || lottieDisplaying || alphaMovieDisplaying || webpAnimDisplaying
                || webviewDisplaying || isJumping || isJumpStarWhenMulti) return;
        mCameraFrameCount++;
        if (TextUtils.equals(STATUS_AR, currentStatus)) {
            if (noARAction2sUIThread) {
                processBusyLock = false;
                return;
            }
        } else {
            if (QRExp.get().fs > 0) {
                if (mCameraFrameCount % QRExp.get().fs != 0) {
                    return;
                }
            }
        }
        mPreviewFrameCount++;
        com.iqiyi.android.ar.utils.DebugLog.v(TAG, "preview callback: " + mPreviewFrameCount);
        detectBitmap(data, camera);
    }

    /**
     * Re-enables scanning after delay ms on the main thread, with the harder decode hints
     * stripped, unless the screen was paused in the meantime.
     */
    private void startPreviewLater(long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanSuccess = false;
                if (paused) return;
                resetDecodeHints();
                mCameraView.setPreviewCallback(CameraAdvertiseActivity.this);
            }
        }, delay);
    }

    /**
     * After 20 failures the harder hints toggle every 5 failures, and center resampling is on for
     * the first 2 of each 5. At 20, 20/5 = 4 is even, so TRY_HARDER is on, and 20 % 5 = 0 turns
     * resampling on; at 22 resampling is off; at 25, 25/5 = 5 is odd, so TRY_HARDER goes off.
     */
    private synchronized void onDecodeFailed(int hashCode) {
        ScanEfficiencyReport.decodeFailed(hashCode);
        int decodeFailedCount = ScanEfficiencyReport.getDecodeFailedCount();
        if (decodeFailedCount >= 20) {
            if ((decodeFailedCount / 5) % 2 == 0) {
                decodeHints.put(DecodeHintType.TRY_HARDER, true);
                decodeHints.put(DecodeHintType.FIND_EXTRA_ALIGNMENT_PATTERN, true);
            } else {
                decodeHints.remove(DecodeHintType.TRY_HARDER);
                decodeHints.remove(DecodeHintType.FIND_EXTRA_ALIGNMENT_PATTERN);
            }
            if (decodeFailedCount % 5 <= 1) {
                decodeHints.put(DecodeHintType.RESAMPLE_CENTER_PIXEL, true);
            } else {
                decodeHints.remove(DecodeHintType.RESAMPLE_CENTER_PIXEL);
            }
            qrReader.setHints(decodeHints);
        }
    }



    /**
     * Accepts the first result of a scan session: scanSuccess plus the lock discard later results
     * from other tasks, and pending jobs are cleared and the preview callback detached before the
     * text is converted.
     */
    private synchronized void onQRCodeResultReceived(int hashCode, final String result, String algorithmName) {
        if (scanSuccess || ScanUtils.isFinished(this)) {
            return;
        }
        scanSuccess = true;
        ScanEfficiencyReport.scanSuccess(mContext, hashCode, algorithmName, "success", result);
        clearPendingJobs();
        mCameraView.setPreviewCallback(null);
        final ScanResult scanResult = new ScanResult(0, result);
        scanResult.setBarcodeFormat(BarcodeFormat.QR_CODE.name());
        // ConvertTask resolves the text, honoring supportShortUrl; the converted text goes to the
        // host, and then either the result page opens or scanning restarts after 1000 ms unless
        // the stop-after-success extra is set.
        new ConvertTask(result, supportShortUrl) {
            @Override
            protected void onPostExecute(String ret) {
                super.onPostExecute(ret);
                scanResult.setResult(ret);
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "original text=" + scanResult.getText() + ", after result=" + scanResult.getResult());
                InterModuleCommunication.detectQRCode(scanResult);
                boolean isJumpResultPage = getIntent().getBooleanExtra(EXTRA_JUMP_RESULT_PAGE, false);
                boolean stopScanAfterSuccess = getIntent().getBooleanExtra(EXTRA_STOP_SCAN_AFTER_SUCCESS, false);
                if (isJumpResultPage) {
                    beepManager.playBeepSoundAndVibrate();
                    Intent intent = new Intent(CameraAdvertiseActivity.this, ScanResultActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else if (!stopScanAfterSuccess) {
                    startPreviewLater(1000);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Album results skip the scanSuccess gate and never restart the preview; the source is marked
     * as album for the host.
     */
    private synchronized void onAlbumQRCodeResultReceived(final String result) {
        final ScanResult scanResult = new ScanResult(0, result);
        scanResult.setBarcodeFormat(BarcodeFormat.QR_CODE.name());
        scanResult.scanSource = QiyiScanParameter.ScanSource.ALBUM;
        new ConvertTask(result, supportShortUrl) {
            @Override
            protected void onPostExecute(String ret) {
                super.onPostExecute(ret);
                scanResult.setResult(ret);
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "original text=" + scanResult.getText() + ", after result=" + scanResult.getResult());
                InterModuleCommunication.detectQRCode(scanResult);
                boolean isJumpResultPage = getIntent().getBooleanExtra(EXTRA_JUMP_RESULT_PAGE, false);
                if (isJumpResultPage) {
                    beepManager.playBeepSoundAndVibrate();
                    Intent intent = new Intent(CameraAdvertiseActivity.this, ScanResultActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Called from a worker thread when ZXing found finder points but could not decode. Stores a
     * sample frame and draws the points, then zooms only when the code is at least 10% of screen
     * width, 108 px on a 1080 px screen, and no zoom step is running.
     */
    private synchronized void onDetectorResultFound(@NonNull ResultPoint[] points, byte[] data, Rect cropRect) {
        if (ScanUtils.isFinished(this) || paused) return;
        saveQrCodeImgTask(data);
        qrScanFinderView.addPossibleResultPoint(points);
        final int qrCodeWidth = (int) ScanUtils.getQrCodeWidth(points);
        if (qrCodeWidth < screenSize.x * 0.1f) return;
        if (isZooming) return;
        isZooming = true;
        final int cropWidth = qrScanFinderView.getScanRect().width();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Steps cycle through zoomInterval: the first hit zooms and holds 500 ms, the
                // second 1000 ms, the third resets zoom and holds 2000 ms, then the cycle repeats.
                // A zoom that does not happen releases isZooming at once.
                int interval = zoomInterval[(zoomIndex % zoomInterval.length)];
                zoomIndex++;
                boolean zoomed;
                if (interval == 2000) {
                    mCameraView.resetCameraZoom();
                    zoomed = true;
                } else {
                    zoomed = mCameraView.zoomCamera(qrCodeWidth, cropWidth);
                }
                if (zoomed) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isZooming = false;
                        }
                    }, interval);
                } else {
                    isZooming = false;
                }
            }
        });
    }

    /**
     * Most recent frame in which finder points were found; stored in memory and uploaded from
     * onDestroy when sampling is on.
     */
    private static byte [] sUnRecognizedQrCode = null;
    /**
     * The clone on the single worker keeps the stored frame apart from the caller's array.
     */
    private void saveQrCodeImgTask(final byte[] data) {
        if (!mSampleQrCode) {
            return;
        }
        mSingleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "save qrcode in memory");
                if (data != null) {
                    sUnRecognizedQrCode = data.clone();
                }
            }
        });
    }

    /**
     * Uploads the given frame for a successful decode; otherwise uploads the last unrecognized
     * frame if one was stored, and only logs when neither exists.
     */
    private void uploadQrCodeImgTask(final boolean isSuccess, final byte[] data) {
        if (!mSampleQrCode) {
            return;
        }
        mSingleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (isSuccess && data != null) {
                    uploadQrCode(isSuccess, data);
                    com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "upload recognized qrcode");
                } else if (sUnRecognizedQrCode != null) {
                    uploadQrCode(false, sUnRecognizedQrCode);
                    com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "upload unrecognized qrcode");
                } else {
                    if (sUnRecognizedQrCode == null) {
                        com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "no unrecognized qrcode");
                    }
                    if (!isSuccess || data == null) {
                        com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "no success qrcode");
                    }
                }
            }
        });
    }

    /**
     * Writes the frame to a local image rotated for the current camera, posts it, and reports the
     * returned URL; the local file is deleted afterwards only for successfully decoded samples.
     */
    private void uploadQrCode(final boolean isSuccess, final byte[] data) {
        com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "submit qrcode in local");
        int cameraId = mCameraView.getCameraId();
        int orientation = UploadUtils.calculateCameraPreviewOrientation(mActivity, cameraId);
        Rect size = new Rect(0, 0, previewWidth, previewHeight);
        UploadUtils.savePreviewFrame(mContext, data, size, size, cameraId, orientation);
        final String filepath = UploadUtils.getLocalQrCodeImagePath(mContext);
        UploadUtils.postFile(mContext, filepath, new UploadUtils.FileUploadListener() {
            @Override
            public void uploadDone(boolean uploadSuccess, String filepath, String code, String message, String url) {
                com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "isSuccess:" + isSuccess);
                com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "filepath:" + filepath + " isSuccess:" + isSuccess);
                com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "url:" + url + " code:" + code);
                com.iqiyi.android.ar.utils.DebugLog.i("UploadUtils", "message:" + message);
                if (!TextUtils.isEmpty(url)) {
                    ScanEfficiencyReport.uploadQrCodePingback(mContext, isSuccess, url);
                } else {
                    com.iqiyi.android.ar.utils.DebugLog.log("CameraAdvertiseActivity", "upload url is empty");
                }
                if (isSuccess) {
                    mSingleExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(filepath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Longer side of the scan box capped at 500; an 864 px box gives 500.
     */
    private int getExpectQrCodeSize() {
        Rect rect = qrScanFinderView.getScanRect();
        return Math.min(Math.max(rect.width(), rect.height()), MAX_QRCODE_DIM);
    }

    /**
     * Every dispatched frame qualifies when QRExp fs exceeds 1, since frames were already thinned;
     * otherwise only every third. The detector must exist and fewer than 5 OpenCV tasks may be
     * pending.
     */
    private boolean canSubmitOpenCvTask() {
        if (QRExp.get().fs > 1) {
            return openCVEnable && openCVDetector != null && openCVTaskSize.get() < MAX_OPENCV_TASKS;
        }
        return openCVEnable && openCVDetector != null && (mPreviewFrameCount % 3 == 0) && openCVTaskSize.get() < MAX_OPENCV_TASKS;
    }

    /**
     * With QRExp sc positive, TFLite runs only while SensorControler reports the device static;
     * otherwise on every second dispatched frame. Either way only one TFLite task runs at a time.
     */
    private boolean canSubmitTfLiteTask() {
        if (QRExp.get().sc > 0) {
            return tfLiteEnable && tfLiteDetector != null && SensorControler.getInstance().isStatic() && !mIsComputingDetection;
        }
        return tfLiteEnable && tfLiteDetector != null && (mPreviewFrameCount % 2 == 0) && !mIsComputingDetection;
    }

    /**
     * Builds the frame-to-300x300 transform and its inverse once, using the preview size read on
     * the first frame, plus the reusable input bitmap.
     */
    private void initTFLiteParam() {
        if (!tfLiteEnable) return;
        if (frameToCropTransform == null) {
            // The rotation is negated so the matrix turns the preview back to screen orientation
            // before scaling.
            int orientation = 0 - getScreenOrientation();
            frameToCropTransform = ImageUtils.getTransformationMatrix(previewWidth, previewHeight, TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, orientation, MAINTAIN_ASPECT);
            cropToFrameTransform = new Matrix();
            frameToCropTransform.invert(cropToFrameTransform);
        }
        if (croppedBitmap == null) {
            croppedBitmap = Bitmap.createBitmap(TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Dispatches one frame to the decoders for the current mode; synchronized so lazy
     * initialization and lock handling stay consistent between calls.
     */
    private synchronized void detectBitmap(byte[] data, Camera camera) {
        // In scan mode on API 21 and above every frame gets through even while earlier tasks run;
        // elsewhere a frame is dropped until the running task clears processBusyLock.
        if(processBusyLock && !enableMultiThread()) return;
        processBusyLock = true;
        // First-frame set-up: preview size and format come from the camera, and the scale factors
        // map preview pixels to the screen.
        if (rgbBytes == null) {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewHeight = previewSize.height;
            previewWidth = previewSize.width;

            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            faceRectScaleX = (float) dm.widthPixels / previewHeight;
            faceRectScaleY = (float) dm.heightPixels / previewWidth;
            rgbBytes = new int[previewWidth * previewHeight];
            rgbFrameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
            previewFormat = camera.getParameters().getPreviewFormat();
        }
        // The OpenCV detector is created once OpenCV is loaded, cropped to the scan box plus 10 dp
        // in preview coordinates.
        if (openCVEnable && openCVDetector == null) {
            openCVDetector = new QRCodeDetector(previewWidth, previewHeight, previewFormat, getExpectQrCodeSize());
            Rect rect = getQrCodeRect(DensityUtils.dp2px(this, 10));
            openCVDetector.setCropRect(rect);
        }
        // A failed model creation turns TFLite off for good through the static flag.
        if (tfLiteEnable && tfLiteDetector == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String modelFilePath = TFLiteDownloader.getModelPath(CameraAdvertiseActivity.this);
            try {
                tfLiteDetector = TFLiteObjectDetectionAPIModel.create(
                        getAssets(),
                        TF_OD_API_MODEL_FILE,
                        modelFilePath,
                        TF_OD_API_LABELS_FILE,
                        TF_OD_API_INPUT_SIZE,
                        TF_OD_API_IS_QUANTIZED);
            } catch (Throwable e) {
                tfLiteEnable = false;
            }
            initTFLiteParam();
        }
        // Scan mode always runs the ZXing task and adds OpenCV and TFLite tasks when their gates
        // allow, each on its own executor; only OpenCV tasks are counted.
        if (TextUtils.equals(currentStatus, STATUS_SCAN)) {
            QrTask task1 = new QrTask(data, mPreviewFrameCount, QrTask.NORMAL);
            task1.executeOnExecutor(mExecutor);
            mTaskQueue.offer(task1);
            if (canSubmitOpenCvTask()) {
                QrTask task2 = new QrTask(data, mPreviewFrameCount, QrTask.OPENCV);
                task2.executeOnExecutor(openCVTaskExecutor);
                mTaskQueue.offer(task2);
                openCVTaskSize.incrementAndGet();
            }
            if (canSubmitTfLiteTask()) {
                QrTask task3 = new QrTask(data, mPreviewFrameCount, QrTask.TFLITE);
                task3.executeOnExecutor(tfLiteTaskExecutor);
                mTaskQueue.offer(task3);
            }
        } else if (TextUtils.equals(currentStatus, STATUS_AR)) {
            // AR frames wait for the model; the lock is released so later frames are not blocked.
            if (!modelLoaded) {
                processBusyLock = false;
                return;
            }
            ArTask task = new ArTask(data);
            task.executeOnExecutor(qrTaskExecutor);
            mTaskQueue.offer(task);
        } else if (TextUtils.equals(currentStatus, STATUS_IMAGE_SEARCH)) {
            // Image search captures one frame once 3000 ms have passed since startImageSearch,
            // then pauses itself until ImageSearchTask restarts it on failure.
            if (System.currentTimeMillis() - mStartDetectTime < 3000) {
                processBusyLock = false;
                return;
            }
            pauseImageSearch();
            ImageSearchTask task = new ImageSearchTask(data);
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            mTaskQueue.offer(task);
        }
    }

    /**
     * Album decoding runs on the serial executor with no preview lock involved.
     */
    public synchronized void detectLocalImage(Uri uri) {
        if (uri == null) return;
        new AlbumQrTask(uri).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Maps the padded on-screen scan box into preview coordinates, treating the preview as rotated
     * 90 degrees: screen y becomes preview x, and distance from the screen's right edge becomes
     * preview y. With a 1080x2340 screen, a 1920x1080 preview and the padded box (78, 486, 1002,
     * 1410), the result is (398, 78, 1156, 1002).
     */
    private Rect getQrCodeRect(int padding) {
        Rect screenRect = qrScanFinderView.getScanRect();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        Rect cropRect = new Rect(Math.max(screenRect.left - padding, 0), Math.max(screenRect.top - padding, 0),
                Math.min(screenRect.right + padding, screenWidth), Math.min(screenRect.bottom + padding, screenHeight));
        int left = cropRect.top * previewWidth / screenHeight;
        int top = (screenWidth - cropRect.right) * previewHeight / screenWidth;
        int right = left + cropRect.height() * previewWidth / screenHeight;
        int bottom = top + cropRect.width() * previewHeight / screenWidth;
        return new Rect(left, top, right, bottom);
    }

    /**
     * Makes a square crop around a TFLite box, rounding its longer side up to the next eighth of
     * the shorter screen side and capping it there. A 200x180 box on a 1080 px side becomes 270
     * px; centered at (600, 400) that gives (465, 265, 735, 535), clipped to the preview bounds.
     */
    private Rect getTfLiteCropRect(RectF rectF) {
        float width = Math.max(rectF.width(), rectF.height());
        int screenWidth = Math.min(screenSize.x, screenSize.y);
        if (width <= screenWidth) {
            for (int i = 1; i <= 8; i++) {
                if (width <= screenWidth * i * 1F / 8) {
                    width = screenWidth * i / 8;
                    break;
                }
            }
        } else {
            width = screenWidth;
        }
        float halfWidth = width / 2f;
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        int left = (int) Math.max((centerX - halfWidth), 0);
        int top = (int) Math.max((centerY - halfWidth), 0);
        int right = (int) Math.min((centerX + halfWidth), previewWidth);
        int bottom = (int) Math.min((centerY + halfWidth), previewHeight);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Each call posts its own reset, so the flag drops 2000 ms after the earliest of overlapping
     * calls.
     */
    private void noARAction2sUIThread() {
        noARAction2sUIThread = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noARAction2sUIThread = false;
            }
        }, 2000);
    }

    /**
     * Same 2000 ms window for processStarPop, keeping the panel from being rebuilt on every
     * result.
     */
    private void noProcessStarPanel2sUIThread() {
        noProcessStarPanel2sUIThread = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noProcessStarPanel2sUIThread = false;
            }
        }, 2000);
    }

    /**
     * Posted 3 s after an empty AR result and removed at the start of processStarPop, so a new hit
     * within that time keeps the panel up.
     */
    Runnable starPanelGoneTask = new Runnable() {
        @Override
        public void run() {
            if (ScanUtils.isFinished(CameraAdvertiseActivity.this)) return;
            setStarViewGone();
        }
    };

    /**
     * 显示智能切中弹窗
     *
     * @param faceScanBeans
     */
    private void processStarPop(List<ResponseBean.FaceScanBean> faceScanBeans) {
        mHandler.removeCallbacks(starPanelGoneTask);
        //回显切中
        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("block", "ar_baike");
        // The ids of all faces are joined with commas into a single report.
        String qipuIds = faceScanBeans.get(0).qipuId;
        for (int i = 1; i < faceScanBeans.size(); i++) {
            qipuIds = qipuIds + "," + faceScanBeans.get(i).qipuId;
        }
        pingMap.put("mcnt", qipuIds);
        InterModuleCommunication.sendPingBack(pingMap, "21");
        // The scan line stops while face rectangles are drawn and runs again when none could be
        // placed.
        if (ARScanStarViews.processRectView(mActivity, faceScanBeans, faceRectScaleX, faceRectScaleY, rl_star_rect)) {
            mFenceScanLineView.stopAnim();
        } else {
            mFenceScanLineView.startAnim();
        }

        // Rectangles update on every result, but the panel is rebuilt at most once per 2 s.
        if (noProcessStarPanel2sUIThread) return;

        //显示星推弹窗
        ARScanStarViews.getPanelView(mActivity, faceScanBeans, rl_star, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                try {
                    // A jump made while more than one face was offered sets isJumpStarWhenMulti,
                    // so the return shows the rescan bar.
                    Pair<ResponseBean.FaceScanBean, Integer> pair = (Pair<ResponseBean.FaceScanBean, Integer>) object;
                    isJumpStarWhenMulti = pair.second > 1;
                    JumpUtil.jumpToBaike(mActivity, pair.first.qipuId);
                    //点击“查看详情”事件
                    Map<String, String> pingMap = new HashMap<>();
                    pingMap.put("rpage", "saoyisao_ar");
                    pingMap.put("block", "ar_baike");
                    pingMap.put("rseat", "ar_baike_enter");
                    pingMap.put("mcnt", pair.first.qipuId);
                    InterModuleCommunication.sendPingBack(pingMap, "20");
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        });

        //星推弹窗渐显
        if (rl_star.getVisibility() == View.GONE) {
            rl_star.setAlpha(0);
            rl_star.setVisibility(View.VISIBLE);

            // Fades the panel in over 300 ms while it rises 20 dp; only runs when the panel was
            // hidden.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    rl_star.setAlpha(value);
                    rl_star.setTranslationY(-UIUtils.dip2px(mActivity, 20) * value);
                }
            });
            animator.start();
        }
        noProcessStarPanel2sUIThread();
    }

    /**
     * Closes the model and clears jobs, which also shuts the executors down once the activity is
     * finishing; the pools and native detectors are freed one second later on the main thread.
     */
    private void release() {
        if (mTfManager != null) {
            mTfManager.close();
            modelLoaded = false;
            mTfManager = null;
        }
        clearPendingJobs();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pools.clear();
                if (openCVDetector != null) openCVDetector.release();
                if (tfOpenCVDetector != null) tfOpenCVDetector.release();
            }
        }, 1000);
    }

    /**
     * Drops work waiting in each executor, then cancels every tracked task with interruption; the
     * OpenCV count is reset because dropped or cancelled tasks never reach onPostExecute to
     * decrement it.
     */
    private void clearPendingJobs() {
        //  ExecutorService这个类会使用一个阻塞队列来存储所有等待执行的线程
        if (mExecutor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) mExecutor).getQueue().clear();
        }
        if (openCVTaskExecutor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) openCVTaskExecutor).getQueue().clear();
            openCVTaskSize.set(0);
        }
        if (tfLiteTaskExecutor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) tfLiteTaskExecutor).getQueue().clear();
        }
        if (qrTaskExecutor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) qrTaskExecutor).getQueue().clear();
        }
        // Once the activity is finishing, the executors are shut down and their running threads
        // interrupted.
        if (ScanUtils.isFinished(this)) {
            if (mExecutor != null) mExecutor.shutdownNow();
            if (openCVTaskExecutor != null) openCVTaskExecutor.shutdownNow();
            if (tfLiteTaskExecutor != null) tfLiteTaskExecutor.shutdownNow();
            if (qrTaskExecutor != null) qrTaskExecutor.shutdownNow();
        }
        // The iterator removes each entry after cancelling it, leaving the queue empty for the
        // next session.
        if (mTaskQueue != null) {
            Iterator<AsyncTask> iterator = mTaskQueue.iterator();
            while (iterator.hasNext()) {
                AsyncTask task = iterator.next();
                task.cancel(true);
                iterator.remove();
            }
        }
    }

    /**
     * Only scan mode on API 21 and above ignores processBusyLock in detectBitmap.
     */
    private boolean enableMultiThread() {
        return TextUtils.equals(STATUS_SCAN, currentStatus) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Removes every hint in QrFormat.HARD_MODE that onDecodeFailed may have added, so a new scan
     * starts with the base hints.
     */
    private void resetDecodeHints() {
        for (DecodeHintType type : QrFormat.HARD_MODE) {
            decodeHints.remove(type);
        }
        qrReader.setHints(decodeHints);
    }

    /**
     * Downloads and loads the AR model; showLoading is called even when a download is already in
     * flight, and offline it stops with a toast.
     */
    public void refreshARModel() {
        showLoading();
        if (refreshModelLock) return;
        if (!isOnline()) {
            endLoading();
            textDescriptionView.setText("");
            showToast(getString(R.string.not_net_retry));
            return;
        }
        refreshModelLock = true;
        // The callback runs on the downloader's thread: on non-Wi-Fi it posts the data-usage
        // dialog to the main thread and blocks on the latch until a button answers. Cancel
        // releases the lock and ends loading; confirm lets the download continue.
        ARResDownloader.setWifiPopCallback(new ARResDownloader.WifiPopCallback() {
            @Override
            public boolean gerDownloadPermission() {
                if (checkIsWifi()) return true;
                //非wifi时等待用户确认是否继续下载
                final CountDownLatch latch = new CountDownLatch(1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDataUsageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshModelLock = false;
                                enableNonWifiDownload = false;
                                latch.countDown();
                                endLoading();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enableNonWifiDownload = true;
                                latch.countDown();
                                showLoading();
                            }
                        });
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    com.iqiyi.android.ar.utils.DebugLog.e(TAG, "failed in wifi enable wait");
                }
                return enableNonWifiDownload;
            }
        });
        // On success the model is loaded off the main thread and, if the activity is still alive,
        // stored before goGifGuideView starts the guide or scanning. On failure a dialog offers
        // retry through refreshARModel.
        ARResDownloader.refreshAIModelFromServer(this, new ARResDownloader.ARDownloadCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    new ARAIModelLoadTask(CameraAdvertiseActivity.this) {
                        @Override
                        protected void onPostExecute(TfManager tfManager) {
                            super.onPostExecute(tfManager);
                            if (ScanUtils.isFinished(CameraAdvertiseActivity.this.mActivity)) return;
                            if (tfManager != null) {
                                CameraAdvertiseActivity.this.mTfManager = tfManager;
                                CameraAdvertiseActivity.this.modelLoaded = true;
                                goGifGuideView();
                                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "load model success");
                            }
                            refreshModelLock = false;
                            endLoading();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    modelLoadFailed = true;
                    refreshModelLock = false;
                    showDownLoadFailedDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endLoading();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshARModel();
                        }
                    });
                    com.iqiyi.android.ar.utils.DebugLog.v(TAG, "load model failed");
                }
            }
        });
    }

    /**
     * Runs the model detector on one frame off the main thread, then decides on the main thread
     * whether to show star faces, a dynamic display, or nothing.
     */
    class ArTask extends AsyncTask<Void, Void, ARDetectResult> {
        private byte[] data;

        public ArTask(byte[] data) {
            this.data = data;
        }

        @Override
        protected ARDetectResult doInBackground(Void... params) {
            // Returns null when the model is gone, the screen paused, or the task cancelled or
            // interrupted; onPostExecute treats that like no match.
            if (mTfManager == null || paused || Thread.currentThread().isInterrupted() || isCancelled()) {
                return null;
            }
            // Requests a refocus only when the device is static and focusDetectInterval has passed
            // since the last one, and restarts that interval when it does.
            long diff = System.currentTimeMillis() - ARScanDataSource.lastFocusDetectTime;
            boolean needReFocus = false;
            if (SensorControler.getInstance().isStatic() && diff > ARScanDataSource.focusDetectInterval) {
                needReFocus = true;
            }
            if (needReFocus) ARScanDataSource.lastFocusDetectTime = System.currentTimeMillis();
            boolean isValroViaEnable = ARScanDataSource.hasValroVia;
            boolean isMobileNetwork = NetWorkTypeUtils.isMobileNetwork(mActivity);
            // On a mobile network ValroVia is used for the first 26 detections after resume, with
            // the counter at 0 to 25; from the 27th it is turned off until onResume resets the
            // counter.
            if (valroViaDetectCount4g > MAX_VALROVIA_DETECT_4G && isMobileNetwork) {
                com.iqiyi.android.ar.utils.DebugLog.d(TAG, "valroViaDetectCount4g > "+MAX_VALROVIA_DETECT_4G);
                isValroViaEnable = false;
            }
            ARDetectResult detectResult = mTfManager.advertiseDetect(data, previewWidth, previewHeight, isValroViaEnable, needReFocus);
            if (isValroViaEnable && isMobileNetwork) {
                ++valroViaDetectCount4g;
            }
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "ARDetectResult=" + detectResult);
            return detectResult;
        }

        /**
         * Runs on the main thread; every path either releases processBusyLock or leaves it for the
         * loading and display flow, which releases it in dismissLottie.
         */
        @Override
        protected void onPostExecute(ARDetectResult detectResult) {
            super.onPostExecute(detectResult);
            mTaskQueue.remove(this);
            // With no match, the star panel is scheduled to hide after 3 s and its rectangles
            // removed at once.
            if (detectResult == null) {
                //识别不出，星推消息布局消失
                mHandler.postDelayed(starPanelGoneTask, 3000);
                removeStarRect();
                processBusyLock = false;
                return;
            } else {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onPostExecute label=" + detectResult.label);
            }
            //识别出结果后，判断网络状态，如果无网络，则不通过网络下载资源
            if (!isOnline()) {
                // Offline, a matched result cannot fetch content, so a toast appears at most once
                // every 2 s and the frame is dropped.
                com.iqiyi.android.ar.utils.DebugLog.v("camsms", detectResult.label);
                long timeMillis = System.currentTimeMillis();
                if (timeMillis - onLineToastShown > 2000) {
                    showToast(getString(R.string.no_net_retry_after_recognition));
                    onLineToastShown = timeMillis;
                }
                processBusyLock = false;
                return;
            } else {
                onLineToastShown = 0;
            }

            //如果星推弹窗隐藏，2秒内不处理AR识别
            if (rl_star.getVisibility() == View.GONE) {
                // While the 2 s window runs, onPreviewFrame drops AR frames, so no new detections
                // start.
                noARAction2sUIThread();
            }
            //如果结果和当前显示的结果一致，则不处理
            if (!TextUtils.isEmpty(currentShowDisplayID) && TextUtils.equals(detectResult.label, currentShowDisplayID)) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onPostExecute label equal");
                processBusyLock = false;
                return;
            }
            // A new label is remembered before anything is shown, so repeats of it are skipped
            // until the display is dismissed.
            currentShowDisplayID = detectResult.label;

            // Work queued for earlier frames is dropped and the model's scan data cleared before
            // the new result is shown.
            clearPendingJobs();
            if (mTfManager != null && mTfManager.scanMananger != null) {
                mTfManager.scanMananger.clearData();
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "clearData");
            }
            // Face results always go to the star panel; when it was hidden, the loading callbacks
            // run once to reset the status text.
            if (!detectResult.faceScanBeans.isEmpty()) {
                if (rl_star.getVisibility() == View.GONE) {
                    onLottieStart();
                    dismissLottie();
                }
                processStarPop(detectResult.faceScanBeans);
                processBusyLock = false;
                return;
            }

            processDynamicKind(detectResult.label);
        }

        /**
         * Looks up the act for the label: kinds "1" and "6" need no files and go straight to the
         * progress animation; kinds "2" and "3" need downloaded display files; any other kind
         * releases the lock and shows nothing.
         */
        private void processDynamicKind(final String label) {
            final ARAct arAct = ARScanDataSource.findActByLabel(label);
            if (arAct == null) {
                processBusyLock = false;
                return;
            }
            if ("1".equals(arAct.dynamic_kind) || "6".equals(arAct.dynamic_kind)) {
                startLottie();
                startProgress(arAct);
                return;
            }

            // Display files present on disk skip the download and only play the progress
            // animation.
            if ("2".equals(arAct.dynamic_kind) || "3".equals(arAct.dynamic_kind)) {
                File modelFolder = new File(arAct.displayVerPath);
                File folderFolder = new File(arAct.displayFilePath);
                if (modelFolder.exists() || folderFolder.exists()) {
                    startLottie();
                    startProgress(arAct);
                    return;
                }
                downloadDisplayFile(arAct);
            } else {
                processBusyLock = false;
            }
        }

        /**
         * While downloading, the loading overlay shows the real percentage. Success tags the act
         * and moves the canvas to success, which leads to onSuccessFinish; failure hides the
         * overlay, rescans and forgets the label so it can be tried again.
         */
        private void downloadDisplayFile(final ARAct arAct) {
            ARResDownloader.downloadDisplayFile(CameraAdvertiseActivity.this, arAct, new ARResDownloader.DisplayReadyCallback() {
                @Override
                public void onStartingDownload() {
                    com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onStartingDownload");
                    startLottie();
                }

                @Override
                public void onProgress(int percent) {
                    tv_lottie.setText(percent + "%");
                }

                @Override
                public void onResult(boolean isSuccess) {
                    com.iqiyi.android.ar.utils.DebugLog.v(TAG, "onResult");
                    if (isSuccess) {
                        tv_lottie.setText("100%");
                        rl_lottie.setTag(arAct);
                        onLottieFinish();
                        scanView.transferToSuccess();
                    } else {
                        dismissLottie();
                        scanView.transferToScan();
                        currentShowDisplayID = "";
                    }
                }
            });
        }

        /**
         * Raises lottieDisplaying so frames and clicks are ignored, starts the looping loading
         * animation at 0%, and clears any star panel and rectangles.
         */
        private void startLottie() {
            lottieDisplaying = true;
            rl_lottie.setVisibility(View.VISIBLE);
            tv_lottie.setText("0%");
            lottie_anim.setAnimation("scan_success.json");
            lottie_anim.loop(true);
            lottie_anim.playAnimation();
            setStarViewGone();
            removeStarRect();

            onLottieStart();
        }

        /**
         * Counts from 1 to 100 over one second; at 100 the act is tagged on rl_lottie before
         * transferToSuccess, because onSuccessFinish reads that tag.
         */
        private void startProgress(final Object tag) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100).setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    tv_lottie.setText(progress + "%");
                    if (progress == 100) {
                        rl_lottie.setTag(tag);
                        animation.cancel();
                        onLottieFinish();
                        scanView.transferToSuccess();
                    }
                }
            });
            valueAnimator.start();
        }

        @Override
        protected void onCancelled(ARDetectResult detectResult) {
            super.onCancelled(detectResult);
            mTaskQueue.remove(this);
        }

    }

    /**
     * Light detection calls torchOn and torchOff to show or hide the torch button.
     */
    private void startTorchListening() {
        TorchUtils.startLightDetecting(this, this);
    }

    /**
     * Stopping detection also switches off a lit torch.
     */
    private void stopTorchListening() {
        if (mCameraView.isTorchOn()) {
            closeTorch();
        }
        TorchUtils.stopLightDetecting(this);
    }

    /**
     * Lights the torch and switches the icon and label to the on state; the drawable and color
     * change only on API 16 and above.
     */
    private void openTorch() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            torchButtonView.setBackground(getResources().getDrawable(R.drawable.torch_on));
            torchButtonTextView.setTextColor(getResources().getColor(R.color.action_green));
        }
        mCameraView.lightTorch();
        torchButtonTextView.setText(getString(R.string.touch_to_light_off));
        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("rseat", "flash_on");
        pingMap.put("block", "flash_ar");
        InterModuleCommunication.sendPingBack(pingMap, "20");
    }

    /**
     * Mirror of openTorch for the off state.
     */
    private void closeTorch() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            torchButtonView.setBackground(getResources().getDrawable(R.drawable.torch_off));
            torchButtonTextView.setTextColor(getResources().getColor(R.color.pure_white));
        }
        mCameraView.closeTorch();
        torchButtonTextView.setText(getString(R.string.touch_to_light));
        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("rseat", "flash_off");
        pingMap.put("block", "flash_ar");
        InterModuleCommunication.sendPingBack(pingMap, "20");
    }

    /**
     * Shows the torch button when light detection reports darkness; repeats are ignored while the
     * button is already up. The first appearance flashes, later ones fade in.
     */
    @Override
    public void torchOn() {
        if (torchButtonStatus) return;
        torchButtonStatus = true;
        if (torchAnimating) return;
        torchButtonView.setVisibility(View.VISIBLE);
        torchButtonTextView.setVisibility(View.VISIBLE);
        torchButtonView.setAlpha(1f);
        torchButtonTextView.setAlpha(1f);
        Map<String, String> pingMap = new HashMap<>();
        pingMap.put("rpage", getRpage());
        pingMap.put("block", "flash_ar");
        InterModuleCommunication.sendPingBack(pingMap, "21");
        if (!torchHasStartedOnce) {
            torchHasStartedOnce = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.amin_torch_flashing);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    torchAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            torchAnimating = true;
            torchButtonView.startAnimation(animation);
            Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.amin_torch_flashing);
            torchButtonTextView.startAnimation(textAnimation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_torch_emerging);
            torchButtonView.setAnimation(animation);
            animation.start();
            Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_torch_emerging);
            torchButtonTextView.setAnimation(textAnimation);
            textAnimation.start();
        }
    }

    /**
     * Ignored while the torch is lit or the button is not shown. The status clears at once, and
     * the fade-out runs after 1000 ms only if torchOn has not set the status again meanwhile.
     */
    @Override
    public void torchOff() {
        if (mCameraView.isTorchOn() || !torchButtonStatus) return;
        torchButtonTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (torchButtonStatus) return;
                Animation animation = AnimationUtils.loadAnimation(CameraAdvertiseActivity.this, R.anim.anim_torch_diming);
                torchButtonView.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        torchButtonView.setVisibility(View.GONE);
                        torchButtonTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                animation.start();
                Animation textAnimation = AnimationUtils.loadAnimation(CameraAdvertiseActivity.this, R.anim.anim_torch_diming);
                torchButtonTextView.setAnimation(textAnimation);
                textAnimation.start();
            }
        }, 1000);
        torchButtonStatus = false;
    }

    /**
     * Reads info for the camera CameraView currently uses and shares it with ARScanDataSource and
     * CameraManager.
     */
    private synchronized void setArCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraView.getCameraId(), info);
        ARScanDataSource.cameraInfo = info;
        CameraManager.getInstance().setCameraInfo(info);
    }

    /**
     * Opens the sensor only in AR mode and only once until closeSensor.
     */
    private void openSensor() {
        if (isSensorOpen) return;
        if (TextUtils.equals(STATUS_AR, currentStatus)) {
            SensorManager.getInstance().openSensor(getApplication());
            isSensorOpen = true;
        }
    }

    private void closeSensor() {
        if (isSensorOpen) {
            SensorManager.getInstance().closeSensor();
            isSensorOpen = false;
        }
    }

    /**
     * Arms the 3 s capture delay that detectBitmap checks and releases processBusyLock for the
     * next frame.
     */
    public void startImageSearch() {
        mStartDetectTime = System.currentTimeMillis();
        mFenceScanLineView.startAnim();
        textDescriptionView.setText(R.string.image_search_tips);
        textDescriptionView.setVisibility(View.VISIBLE);
        processBusyLock = false;
    }

    /**
     * Long.MAX_VALUE keeps the delay test failing until startImageSearch runs again.
     */
    private void pauseImageSearch() {
        mStartDetectTime = Long.MAX_VALUE;
        mFenceScanLineView.stopAnim();
    }

    /**
     * Turns one frame into an image for the search result page; it runs on the serial executor.
     */
    class ImageSearchTask extends AsyncTask<Void, Void, String> {
        private byte[] data;

        public ImageSearchTask(byte[] data) {
            this.data = data;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Uses the preview size recorded by detectBitmap on the first frame.
            return mImageSearchHelper.createImage(data, previewWidth, previewHeight);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null image restarts the 3 s cycle; otherwise the result page opens and capture
            // stays paused.
            super.onPostExecute(s);
            mTaskQueue.remove(this);
            processBusyLock = false;
            if (s == null) {
                startImageSearch();
                return;
            }
            InterModuleCommunication.openImageSearchResultPage(s);
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            mTaskQueue.remove(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_INIT_STATUS, currentStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        if (requestCode == 272) {
            mImageSearchHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 288) {
            mAlbumHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Converts the display rotation constant to degrees for initTFLiteParam.
     */
    protected int getScreenOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_90:
                return 90;
            default:
                return 0;
        }
    }


    /**
     * Once hideBottomBar has run, overlays can no longer bring the bar back.
     */
    private void setBottomBarVisibility(int visibility) {
        if (mHideBottomBar) return;
        bottomBar.setVisibility(visibility);
    }

    private void hideBottomBar() {
        mHideBottomBar = true;
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the bar but shows only the mode buttons for the listed types; unknown types are
     * skipped.
     */
    private void hideBottomBar(List<String> types) {
        arButton.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);
        mImageSearchButton.setVisibility(View.GONE);
        for (String type : types) {
            if(STATUS_AR.equals(type)){
                arButton.setVisibility(View.VISIBLE);
            } else if (STATUS_SCAN.equals(type)) {
                scanButton.setVisibility(View.VISIBLE);
            } else if (STATUS_IMAGE_SEARCH.equals(type)) {
                mImageSearchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showLoginFailTips() {
        loginFailTip.setVisibility(View.VISIBLE);
    }

    public void dismissLoginFailTips() {
        loginFailTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doOnResume();
                } else {
                    showCameraOpenFailDialog(false);
                }
                break;
        }
    }

    /**
     * Fetches a replacement AR icon from the URL extras and caches it in fields, so later mode
     * switches reuse it; without a URL, or on error, the built-in icon is used. A fetched icon is
     * scaled to a 32 dp height, so a 96x48 drawable gets a width of dp2px(64).
     */
    @SuppressLint("StaticFieldLeak")
    class ARIconUrlTask extends AsyncTask<Void, Void, Drawable> {
        boolean mReplacedSwitchStatus;//是否是点中的AR页面

        private ARIconUrlTask(boolean replacedSwitchStatus) {
            mReplacedSwitchStatus = replacedSwitchStatus;
        }

        @Override
        protected Drawable doInBackground(Void... voids) {
            // Both states are skipped when no selected-state URL was given.
            if (TextUtils.isEmpty(replacedARIConUrl)) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "replacedARIConUrl is null");
                return null;
            }
            try {
                //选中状态
                if (mReplacedSwitchStatus) {
                    com.iqiyi.android.ar.utils.DebugLog.v(TAG, "mReplacedSwitchStatus");
                    if (mReplacedARIconOn == null) {
                        mReplacedARIconOn = BitmapUtils.getDrawableFromUrl(mContext, replacedARIConUrl);
                    }
                    return mReplacedARIconOn;
                } else {
                    //非选中状态
                    com.iqiyi.android.ar.utils.DebugLog.v(TAG, "not mReplacedSwitchStatus");
                    if (mReplacedARIConOff == null) {
                        mReplacedARIConOff = BitmapUtils.getDrawableFromUrl(mContext, replacedARIConUrlOff);
                    }
                    return mReplacedARIConOff;
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            if (drawable == null) {
                if (mReplacedSwitchStatus) {
                    drawable = getResources().getDrawable(R.drawable.aricon_on);
                } else {
                    drawable = getResources().getDrawable(R.drawable.aricon_off);
                }
                arIconView.setBackgroundDrawable(drawable);
            } else {
                //进行宽度自适应处理
                arIconView.getLayoutParams().width = DensityUtils.dp2px(CameraAdvertiseActivity.this, (float) drawable.getIntrinsicWidth() * 32 / drawable.getIntrinsicHeight());
                arIconView.setLayoutParams(arIconView.getLayoutParams());
                arIconView.setBackgroundDrawable(drawable);
            }
        }
    }

    Drawable mReplacedARIconOn;
    Drawable mReplacedARIConOff;


    /**
     * Keeps a single dialog: confirm opens the system permission settings, close finishes the
     * activity; isOpenFailed picks the camera-failure or missing-permission message.
     */
    private void showCameraOpenFailDialog(boolean isOpenFailed) {
        if (isPermissionDialogShowing()) return;
        try {
            permissionDialog = new NoCameraPermissionDialog(this);
            permissionDialog.show();
            permissionDialog.setConfirmButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    PermissionUtils.goSystemPermission(CameraAdvertiseActivity.this);
                }
            });
            permissionDialog.setCloseButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    finish();
                }
            });
            int messageId = isOpenFailed ? R.string.camera_open_failed : R.string.no_camera_permission_message;
            permissionDialog.getMessageView().setText(messageId);
        } catch (Exception e) {
        }
    }

    /**
     * Shown when album decoding finds nothing; the button only closes the dialog.
     */
    private void showNotFoundDialog() {
        final QRNotFoundDialog dialog = new QRNotFoundDialog(this);
        try {
            dialog.show();
            dialog.setBottomButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }
    @Keep
    public void showNotSupportDialog(String msg) {
        final QRNotSupportDialog dialog = new QRNotSupportDialog(this);
        try {
            dialog.show();
            dialog.setBottomButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }

    private boolean isPermissionDialogShowing() {
        return permissionDialog != null && permissionDialog.isShowing();
    }

    /**
     * TFLite needs API 21 or above and is on when either the online switch or the intent extra
     * enables it.
     */
    private boolean isTfLiteEnable() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SwitchManager.IOnlineSwitch onlineSwitch = SwitchManager.getInstance().getOnlineSwitch();
            boolean switcher = onlineSwitch != null && onlineSwitch.qrcodeTfLiteEnable();
            return switcher || getIntent().getBooleanExtra(EXTRA_TFLITE_ENABLE, false);
        }
        return false;
    }

    /**
     * Pauses scanning without touching the camera by detaching the preview callback.
     */
    public void stopScan() {
        if (qrScanLineView != null) {
            qrScanLineView.setVisibility(View.GONE);
        }
        if (mCameraView != null) {
            mCameraView.setPreviewCallback(null);
        }
    }

    /**
     * Restarts scanning with fresh hints, the same way startPreviewLater does, unless the screen
     * is paused.
     */
    public void resScan() {
        if (qrScanLineView != null) {
            qrScanLineView.setVisibility(View.VISIBLE);
        }
        if (mCameraView != null) {
            scanSuccess = false;
            if (paused) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, " set callback paused");
                return;
            }
            resetDecodeHints();
            mCameraView.setPreviewCallback(this);

        }
    }


    /**
     * Depends on mAlbumHelper, which scanMode creates.
     */
    protected void openAlbumActivity() {
        mAlbumHelper.openPhotoAlbum();
    }

    /**
     * Decodes a QR code from an album image scaled to at most 500 px, trying HybridBinarizer first
     * and FastMeanBinarizer when that fails.
     */
    class AlbumQrTask extends AsyncTask<Void, Void, String> {
        private Uri uri;

        public AlbumQrTask(Uri uri) {
            this.uri = uri;
        }

        @Override
        protected String doInBackground(Void... voids) {
            Bitmap bitmap = BitmapUtils.decodeLocalBitmap(CameraAdvertiseActivity.this, uri, MAX_QRCODE_DIM);
            if (bitmap != null) {
                return detectBitmap(bitmap);
            }
            return null;
        }

        private String detectBitmap(Bitmap bitmap) {
            if (bitmap == null) return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] rgbArray = new int[width * height];
            bitmap.getPixels(rgbArray, 0, width, 0, 0, width, height);
            String result = decodeBytes(rgbArray, width, height, 0);
            if (TextUtils.isEmpty(result)) {
                result = decodeBytes(rgbArray, width, height, 1);
            }
            return result;
        }

        /**
         * Each pass uses a fresh QRCodeReader with an empty hint map, apart from the shared live
         * reader; the BinaryBitmap is released whether decoding succeeds or fails.
         */
        private String decodeBytes(int[] rgbArray, int width, int height, int index) {
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, rgbArray);
            GlobalHistogramBinarizer binarizer = index == 1 ? new FastMeanBinarizer(source) : new HybridBinarizer(source);
            BinaryBitmap bitmap = new BinaryBitmap(binarizer);
            QRCodeReader reader = new QRCodeReader();
            Map<DecodeHintType, Object> hints = new HashMap<>();
            try {
                com.google.zxing.Result result = reader.decode(bitmap, hints);
                if (result == null) return null;
                return result.getText();
            } catch (NotFoundException | ChecksumException | FormatException e) {
                ExceptionUtils.printStackTrace(e);
                return null;
            } finally {
                bitmap.release();
            }
        }

        /**
         * An empty result reports an album failure to the host and shows the not-found dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {
                onAlbumDecodeFailed();
                showNotFoundDialog();
            } else {
                onAlbumQRCodeResultReceived(result);
            }
        }

        protected void onAlbumDecodeFailed() {
            ScanResult scanResult = new ScanResult(1);
            scanResult.scanSource = QiyiScanParameter.ScanSource.ALBUM;
            InterModuleCommunication.detectQRCode(scanResult);
        }


    }

    /**
     * Decodes one preview frame with the algorithm in algMode. NORMAL uses ZXing on the scan box;
     * OPENCV uses the OpenCV crop; TFLITE locates the code with the model and decodes that crop,
     * switching itself to TFOPCV when the crop goes to OpenCV.
     */
    class QrTask extends AsyncTask<Void, Void, String> {
        public static final int NORMAL = 0;
        public static final int OPENCV = 1;
        public static final int TFLITE = 2;
        public static final int TFOPCV = 3;
        private byte[] data;
        private int curFrameCount;
        private int algMode = NORMAL;

        public QrTask(byte[] data, int curFrameCount, int algMode) {
            this.data = data;
            this.curFrameCount = curFrameCount;
            this.algMode = algMode;
        }

        /**
         * Returns null without decoding once another task has succeeded or this one was cancelled
         * or interrupted.
         */
        @Override
        protected String doInBackground(Void... params) {
            byte[] bytes = data;
            if (scanSuccess || bytes == null || isCancelled() || Thread.currentThread().isInterrupted()) {
                return null;
            }

            // The task's hashCode ties this begin event to the later decodeFailed or scanSuccess
            // report.
            ScanEfficiencyReport.decodeBegin(hashCode());
            String resultText;
            if (algMode == OPENCV) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decodeby OpenCV");
                int size = getExpectQrCodeSize();
                resultText = detectByOpenCV(bytes, openCVDetector, size);
            } else if (algMode == TFLITE) {
                resultText = detectByTfLite(bytes);
            } else {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decodeby Zxing");
                int padding = getRectOffset();
                resultText = decodeByZXing(bytes, padding);
            }
            return resultText;
        }

        private boolean isOpenCVTask() {
            return algMode == OPENCV;
        }

        /**
         * On every zff-th frame the padding grows to the scan center's distance from the farthest
         * screen edge, so getQrCodeRect, which clamps to the screen, spans the whole width; with a
         * 1080 px width and center 540 that padding is 540. Other frames use 10 dp.
         */
        private int getRectOffset() {
            int padding;
            Rect scanRect = qrScanFinderView.getScanRect();
            int screenWidth = screenSize.x;
            int screenHeight = screenSize.y;
            if (QRExp.get().zff > 0 && curFrameCount % QRExp.get().zff == 0) {
                if (screenWidth < screenHeight) {
                    padding = Math.max(scanRect.centerX(), screenWidth - scanRect.centerX());
                } else {
                    padding = Math.max(scanRect.centerY(), screenHeight - scanRect.centerY());
                }
            } else {
                padding = DensityUtils.dp2px(CameraAdvertiseActivity.this, 10);
            }
            return padding;
        }

        /**
         * The detector returns a square grayscale crop of size by size; anything shorter, such as
         * fewer than 250000 bytes for size 500, counts as no code.
         */
        private String detectByOpenCV(byte[] bytes, QRCodeDetector detector, int size) {
            long begin = System.currentTimeMillis();
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decode QRCode by OpenCV processor");
            byte[] dst = detector.detectBytes(bytes);
            long crop_begin = System.currentTimeMillis();
            com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by OpenCV crop qrcode cost time " + (crop_begin - begin) + "ms");
            if (dst == null || dst.length < size * size) {
                com.iqiyi.android.ar.utils.DebugLog.w(TAG, "decode QRCode by OpenCV failed with time " + (System.currentTimeMillis() - begin) + "ms");
                return null;
            }
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decode extract qrcode from OpenCV");
            GrayLuminanceSource source = new GrayLuminanceSource(dst, size, size);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                com.google.zxing.Result result = qrReader.decodeWithState(bitmap);
                com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by OpenCV success with time " + (System.currentTimeMillis() - begin) + "ms");
                return result.getText();
            } catch (NotFoundException e) {
                //ignore
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            com.iqiyi.android.ar.utils.DebugLog.w(TAG, "decode QRCode by OpenCV failed with time " + (System.currentTimeMillis() - begin) + "ms");
            return null;
        }

        /**
         * Debug view of a grayscale crop; qrCodeBitmap is allocated once at the first size seen.
         */
        private void showPreviewQrCode(final byte[] data, final int size) {
            if (!enableQrcodePreview) return;
            if (qrCodeBitmap == null) {
                qrCodeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapUtils.grayToBitmap(data, qrCodeBitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    qrCodePreviewView.setVisibility(View.VISIBLE);
                    qrCodePreviewView.setImageBitmap(qrCodeBitmap);
                }
            });
        }

        /**
         * Debug view of the scan-box crop, JPEG-encoded from the NV21 frame and decoded into the
         * reused qrCodeBitmap.
         */
        private void showPreviewCropRect(byte[] bytes) {
            if (!enableQrcodePreview) return;
            int padding = DensityUtils.dp2px(CameraAdvertiseActivity.this, 10);
            Rect rect = getQrCodeRect(padding);
            if (qrCodeBitmap == null) {
                qrCodeBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            }
            // 将data转成YuvImage对象
            YuvImage image = new YuvImage(bytes, ImageFormat.NV21, previewWidth, previewHeight, null);
            //实例化Bitmap输出流
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            image.compressToJpeg(rect, 100, bitmapStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bitmapStream.toByteArray());//把输出流转为输入流
            BitmapFactory.Options options = new BitmapFactory.Options();
            //内存复用
            options.inBitmap = qrCodeBitmap;
            // 将流转为Bitmap
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrCodePreviewView.setVisibility(View.VISIBLE);
                        qrCodePreviewView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        /**
         * Same as above but with a caller-given rect, allocating a new bitmap for each call.
         */
        private void showPreviewCropRect(final byte[] bytes, Rect rect) {
            if (!enableQrcodePreview) return;
            qrCodeBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            // 将data转成YuvImage对象
            YuvImage image = new YuvImage(bytes, ImageFormat.NV21, previewWidth, previewHeight, null);
            //实例化Bitmap输出流
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            image.compressToJpeg(rect, 100, bitmapStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bitmapStream.toByteArray());//把输出流转为输入流
            BitmapFactory.Options options = new BitmapFactory.Options();
            //内存复用
            options.inBitmap = qrCodeBitmap;
            // 将流转为Bitmap
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrCodePreviewView.setVisibility(View.VISIBLE);
                        qrCodePreviewView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        /**
         * Converts the frame to ARGB, scales it into the 300x300 input, keeps the highest-scoring
         * box with a location and a score of at least 0.9, maps it back to preview coordinates,
         * and decodes a square crop around it. Returns empty when nothing is found.
         */
        private String detectByTfLite(byte[] bytes) {
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decode QRCode by TFLite");
            mIsComputingDetection = true;
            long begin = System.currentTimeMillis();
            // QRExp rs picks the utility conversion; otherwise the native converter fills
            // rgbBytes, which is then copied into rgbFrameBitmap.
            if (QRExp.get().rs > 0) {
                rgbFrameBitmap = BitmapUtils.getBitmapFromFrameData(mContext, bytes, previewWidth, previewHeight);
            } else {
                ImageNative.convertYUV420SPToARGB8888(bytes, rgbBytes, previewWidth, previewHeight, false);
                rgbFrameBitmap.setPixels(rgbBytes, 0, previewWidth, 0, 0, previewWidth, previewHeight);
            }

            final Canvas canvas = new Canvas(croppedBitmap);
            canvas.drawBitmap(rgbFrameBitmap, frameToCropTransform, null);
            long recBegin = System.currentTimeMillis();
            List<Classifier.Recognition> results = null;
            try {
                results = tfLiteDetector.recognizeImage(croppedBitmap);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            if (results == null) {
                mIsComputingDetection = false;
                return "";
            }
            com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by TFLite, recognize cost time: " + (System.currentTimeMillis() - recBegin) + "ms");
            Classifier.Recognition qrCodeRec = null;
            // Boxes without a location are skipped; among the rest the single highest score wins.
            for (final Classifier.Recognition result : results) {
                if (result.getLocation() == null) continue;
                if (result.getConfidence() >= MINIMUM_CONFIDENCE_TF_OD_API) {
                    if (qrCodeRec == null || result.getConfidence() > qrCodeRec.getConfidence()) {
                        qrCodeRec = result;
                    }
                }
            }
            String resultText = "";
            if (qrCodeRec == null) {
                mIsComputingDetection = false;
                com.iqiyi.android.ar.utils.DebugLog.w(TAG, "decode QRCode by TFLite, recognize failed cost time: " + (System.currentTimeMillis() - begin) + "ms");
                return resultText;
            }
            final RectF location = qrCodeRec.getLocation();
            // The inverse transform maps the box from the 300x300 input back to preview pixels.
            cropToFrameTransform.mapRect(location);
            qrCodeRec.setLocation(location);
            com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by TFLite, location size(" + location.width() + "*" + location.height() + ")");
            Rect cropRect = getTfLiteCropRect(location);
            com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by TFLite, transformed cropRect size(" + cropRect.width() + "*" + cropRect.height() + ")");
            // On every tof-th dispatched frame, with OpenCV loaded, the crop is handed to OpenCV;
            // otherwise ZXing decodes the same rect.
            if (QRExp.get().tof > 0 && mPreviewFrameCount % QRExp.get().tof == 0 && openCVEnable) {
                com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decodeby TFLite->OpenCV");
                //TFLite->OpenCV
                PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(bytes, previewWidth, previewHeight,
                        cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), false);
                byte[] imageData = luminanceSource.getMatrix();
                try {
                    algMode = TFOPCV;
                    int size = getExpectQrCodeSize();
                    size = Math.min(Math.min(cropRect.width(), cropRect.height()), size);
                    // Each OpenCV pass builds a detector sized to this crop, releasing the
                    // previous one, with the expected size capped by the crop's shorter side.
                    if (tfOpenCVDetector != null) tfOpenCVDetector.release();
                    tfOpenCVDetector = new QRCodeDetector(cropRect.width(), cropRect.height(), previewFormat, size);
                    resultText = detectByOpenCV(imageData, tfOpenCVDetector, size);
                } finally {
                    mIsComputingDetection = false;
                }
                return resultText;
            }
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decodeby TFLite");
            resultText = decodeByZXing(bytes, cropRect);
            if (TextUtils.isEmpty(resultText)) {
                com.iqiyi.android.ar.utils.DebugLog.w(TAG, "decode QRCode by TFLite, failed cost time: " + (System.currentTimeMillis() - begin) + "ms");
            } else {
                com.iqiyi.android.ar.utils.DebugLog.i(TAG, "decode QRCode by TFLite, success cost time: " + (System.currentTimeMillis() - begin) + "ms");
            }
            mIsComputingDetection = false;
            return resultText;
        }

        /**
         * Decodes the scan box widened by padding, mapped into preview coordinates.
         */
        private String decodeByZXing(byte[] bytes, int padding) {
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decode QRCode by Zxing lib");
            Rect rect = getQrCodeRect(padding);
            return decodeByZXing(bytes, rect);
        }

        /**
         * Reads only the rect's luminance from the frame; the binarizer depends on the task mode.
         * Success also uploads the frame as a sample, and a failure with finder points leads to a
         * zoom attempt.
         */
        private String decodeByZXing(byte[] bytes, Rect rect) {
            com.iqiyi.android.ar.utils.DebugLog.v(TAG, "decode QRCode by Zxing lib");
            PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(bytes, previewWidth, previewHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            GlobalHistogramBinarizer globalBinarizer = isOpenCVTask() ? new FastMeanBinarizer(luminanceSource) : new HybridBinarizer(luminanceSource);
            BinaryBitmap bitmap = new BinaryBitmap(globalBinarizer);
            try {
                com.google.zxing.Result result = qrReader.decodeWithState(bitmap);
                uploadQrCodeImgTask(true, bytes);
                return result.getText();
            } catch (NotFoundException e) {
                onNotFoundError(e, bytes, rect);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            } finally {
                bitmap.release();
            }
            return null;
        }

        /**
         * Looks for at least three finder points, first on the exception itself and then on the
         * nested reader exceptions; the first match is passed to onDetectorResultFound.
         */
        private void onNotFoundError(NotFoundException e, byte[] bytes, Rect rect) {
            if (e instanceof QRCodeDecodeException) {
                QRCodeDecodeException ex = (QRCodeDecodeException) e;
                ResultPoint[] resultPoints = ex.getResultPoint();
                if (resultPoints != null && resultPoints.length >= 3) {
                    //解码异常的时候，可以找到二维码的三个定位点
                    onDetectorResultFound(resultPoints, bytes, rect);
                    return;
                }
            }
            if (e.readerExs == null || e.readerExs.length == 0) return;
            for (ReaderException readerException : e.readerExs) {
                if (readerException instanceof QRCodeDecodeException) {
                    QRCodeDecodeException ex = (QRCodeDecodeException) readerException;
                    ResultPoint[] resultPoints = ex.getResultPoint();
                    if (resultPoints != null && resultPoints.length >= 3) {
                        //解码异常的时候，可以找到二维码的三个定位点
                        onDetectorResultFound(resultPoints, bytes, rect);
                        return;
                    }
                }
            }
        }

        /**
         * Runs on the main thread: releases processBusyLock and the OpenCV slot, then an empty
         * result feeds the failure count and a text goes to onQRCodeResultReceived, both keyed by
         * the same hashCode as decodeBegin.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mTaskQueue.remove(this);
            processBusyLock = false;
            if (algMode == OPENCV) {
                openCVTaskSize.decrementAndGet();
            }
            if (TextUtils.isEmpty(result)) {
                onDecodeFailed(hashCode());
            } else {
                onQRCodeResultReceived(hashCode(), result, getAlgorithmName());
            }
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            mTaskQueue.remove(this);
        }

        /**
         * TFOPCV reports separately because detectByTfLite changes algMode when the crop goes to
         * OpenCV.
         */
        private String getAlgorithmName() {
            if (algMode == TFLITE) {
                return "tensorflow";
            }
            if (algMode == OPENCV) {
                return "opencv";
            }
            if (algMode == TFOPCV) {
                return "tfopcv";
            }
            return "zxing";
        }

    }

}
