/*
 * Shows a swipeable full-screen viewer of local pictures. When a cast device is showing pictures,
 * it also sends the selected picture to that device. Pictures come as a list from the launching
 * intent. When the user nears the end of the loaded list, the next batch is requested from
 * MediasDBManager by folder name and the id of the last loaded picture, then appended on the main
 * thread through the handler. Every push first rebuilds a window of nearby pictures around the
 * current one and hands it to PushMediaManager, whose web service must be running, so each push
 * path starts that service when it is down. Device changes, network changes and the replies to
 * push and exit commands are forwarded as handler messages.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.MediasDBManager;
import com.telledex.tvguophoneapp.manager.PushMediaManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.manager.UpdateUiManager;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.view.PinchImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.landerel.androidphone.Global;
import tv.landerel.androidphone.R;

/**
 * function:图片浏览界面
 */

public class BigImageShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from Utils in initData on every creation, so these static values hold the screen size
     * read by the most recently created instance.
     */
    public static int ScreenHeight;
    public static int ScreenWidth;
    private ViewPager viewPager;
    private ImageView ivBack;
    private ImageView ivStartMirror;
    private TextView tvTitle;
    private PagerAdapter mAdapter;
    private SystemBarTintManager tintManager;
    /**
     * Pages of the pager, index for index. Starts as the intent's list and only grows, by batches
     * appended in the TAG_FILE_DATA case.
     */
    private List<MediaInfo> mediaInfos;
    /**
     * Up to three pictures before the current one, rebuilt by goPushPicture(int) and sent with it
     * so the device has neighbours.
     */
    private List<MediaInfo> beforeMediaInfos;
    /**
     * Up to three pictures after the current one, rebuilt by goPushPicture(int) alongside
     * beforeMediaInfos.
     */
    private List<MediaInfo> afterMediaInfos;
    private PinchImageView currentView;
    private LayoutInflater mInflater;
    /**
     * Index of the selected page. Set from the intent, updated in onPageSelected, and reapplied
     * after a new batch is appended.
     */
    private int position;
    /**
     * -1 means no page has been selected yet, so the first selection pushes with a null direction.
     */
    private int lastPosition = -1;
    /**
     * "right" when moving to a lower index, "left" when moving to a higher or equal one, null on
     * the first selection. It is passed unchanged to PushMediaManager.pushPicture.
     */
    private String direction = null;
    /**
     * Flipped by every tap on a picture and applied through showFullScreen.
     */
    private boolean isShowFullScreen = false;
    private RelativeLayout reTopTitleView;
    private FrameLayout rootView;
    private ImageLoader imageLoader;
    private DisplayImageOptions originOptions;
    private HashMap<String, PinchImageView> mLocalImageMap;

    private List<Device> deviceList;
    private String currentUUID;
    private Device currentDevice;
    /**
     * The default equals the minimum version checked in pushPicture(Device). A device that reports
     * no version therefore passes. The field is reset to the default for each device, so one that
     * reports none does not reuse the previous device's value.
     */
    private String dongleVersion = "106104";
    /**
     * Total number of pictures in the folder, taken from the intent. It is the title's denominator
     * and the bound that stops further batch loading.
     */
    private int photoNum;
    private String folderName = "";
    /**
     * Set once a batch smaller than 48 arrives, after which no more batches are requested.
     */
    private boolean isLoadFinished = false;
    /**
     * Picture last prepared by goPushPicture(int). It stays on an earlier page when the shown page
     * is not pushable, which onClick detects by comparing references.
     */
    private MediaInfo currentMediaInfo;
    /**
     * Result of the last web-service start attempt made from this screen. Pushes require both this
     * and the manager's own isStartWebService flag.
     */
    private boolean isStartSevice;
    /**
     * True while a batch request is outstanding, so later page changes near the end do not start a
     * second request.
     */
    private boolean isRepeateLoad;
    /**
     * Size of mediaInfos as last read. goPushPicture(int) slices by it, so initData and
     * onPageSelected refresh it before pushing.
     */
    private int picSize;
    private DeviceListChooseView mirrorChooseView;

    /**
     * Message code for an appended batch of picture infos.
     */
    private final int TAG_FILE_DATA = 1001;
    /**
     * Message code that resets the zoom of the current page on the main thread.
     */
    private final int TAG_RESET_VIEW = 1002;
    /**
     * Message code posted when a reply with tag 35 arrives, triggering a check of the device's
     * picture state.
     */
    private final int TAG_UPDATE_PICTURE_FLAG = 10;
    /**
     * Set only by the mirror button just before a push, so the success toast appears once per
     * button press and not on pushes caused by swiping.
     */
    private boolean isShowPushSuccessToast = false;

    /**
     * Created with the activity, so it runs on the thread that built it, which for an activity is
     * the main thread. Callbacks from device control, network and loaders post here so that views
     * are only touched on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                //network change
                case 900:
                    // Wi-Fi came back, so the push web service is started again. The result is
                    // only recorded and nothing is pushed.
                    startPushMediaService();
                    break;
                case 901:
                    LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
                    // Without Wi-Fi, pushing stops and the button returns to its start state
                    // without a quit pingback.
                    PushMediaManager.getInstance().stopPushMedia();
                    exitPushPictureSuccess(false);
                    break;
                case 100:
                    goPushPictureSuccess();
                    break;
                case 95: {
                    // msg.obj is the reply text forwarded by onMsgResult for tag 95.
                    String broadcastMsg = (String) msg.obj;
                    //if push picture success
                    if (Utils.isOperateSuccess(broadcastMsg)) {
                        if (isShowPushSuccessToast) {
                            isShowPushSuccessToast = false;
                            //show device name toast
                            if (currentDevice != null) {
                                Utils.showDefaultToast(getResources().getString(R.string.already_push_success)
                                        + currentDevice.getFriendlyName());
                            } else {
                                Utils.showDefaultToast(getResources().getString(R.string.already_push_success_one));
                            }
                        }
                        // Runs for every successful push, including those caused by swiping, so
                        // the button shows the exit state.
                        goPushPictureSuccess();
                    } else {
                        Utils.showDefaultToast(getResources().getString(R.string.push_pic_failed_hint));
                    }
                    break;
                }
                case TAG_UPDATE_PICTURE_FLAG: {
                    // Restarts the web service when the device still reports a picture being shown
                    // but this app's service is down. The button is refreshed either way.
                    if (Utils.isCurrentDevicePlayPicture()) {
                        boolean isStartService = PushMediaManager.getInstance().isStartWebService;
                        if (!isStartService) {
                            LogUtil.d(TAG, "current push picture device get play state restart mediaService, may be devie added");
                            //restart Media web service
                            startPushMediaService();
                        }
                    }
                    updateStartMirrorImg();
                    break;
                }
                case 13:
                    // Code 13 ends the picture session without a pingback.
                    exitPushPictureSuccess(false);
                    break;
                case 16:
                    updateMirrorDeviceList();
                    break;
                case 17: {
                    Device removeDevice = (Device) msg.obj;
                    // Only the removal of the device recorded as last cast to, while it shows
                    // pictures, ends the session. Any removal still refreshes the device list.
                    if (removeDevice != null && removeDevice.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID())) {
                        if (Utils.isCurrentDevicePlayPicture()) {
                            LogUtil.d(TAG, "current push picture device removed");
                            exitPushPictureSuccess(false);
                        }
                    }
                    updateMirrorDeviceList();
                    break;
                }
                case 94: {
                    String stopMsg = (String) msg.obj;
                    // Reply to the exit command sent by the mirror button. Only a successful reply
                    // resets the state and sends the quit pingback.
                    if (Utils.isOperateSuccess(stopMsg)) {
                        exitPushPictureSuccess(true);
                    }
                    break;
                }
                case TAG_FILE_DATA: {
                    // The batch is appended and the saved page reapplied after the data change.
                    // isRepeateLoad is cleared only now, so no second request starts while this
                    // one is pending.
                    ArrayList<MediaInfo> moreInfos = (ArrayList<MediaInfo>) msg.obj;
                    mediaInfos.addAll(moreInfos);
                    mAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(position);
                    isRepeateLoad = false;
                    break;
                }
                case TAG_RESET_VIEW: {
                    // currentView is null until the adapter has set a primary item.
                    if (currentView != null) {
                        currentView.reset();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Switches the mirror button to its exit icon and records a successful cast.
     */
    private void goPushPictureSuccess() {
        ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_suc");
    }

    /**
     * Stops pushing, returns the button to its start icon and resets the zoom of the shown page.
     * Only a user-confirmed exit passes true and sends the quit pingback.
     */
    private void exitPushPictureSuccess(boolean isSendPingback) {
        LogUtil.e(TAG, "exitPushPictureSuccess");
        //stop push picture info
        PushMediaManager.getInstance().stopPushMedia();
        ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
        if (isSendPingback) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
        }
        if (currentView != null) {
            currentView.reset();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initData reads the views found in initView, and initAction builds the
        // adapter from the mediaInfos and position that initData fills.
        this.setContentView(R.layout.activity_image_show);
        //初始化View
        initView();
        //初始化数据
        initData();
        //初始化监听事件
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivStartMirror = (ImageView) findViewById(R.id.ivStartMirror);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        reTopTitleView = (RelativeLayout) findViewById(R.id.reTopTitleView);
        rootView = (FrameLayout) findViewById(R.id.rootView);
    }

    @Override
    public void initStatusBarColor() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //hide default navigation bar
        hideNavigationBar();
        // The zoom hint shows at most three times in total, and only on the first visit to this
        // screen after the app starts, because isAPPStart is cleared when it is shown.
        int showCount = PreferenceUtil.getmInstance().getIntData("showScaleCount");
        LogUtil.e(TAG, "showCount---------" + showCount);
        if (showCount < 3) {
            if (MyApplicationLike.getmInstance().appGlobalManager.isAPPStart) {
                MyApplicationLike.getmInstance().appGlobalManager.isAPPStart = false;
                Utils.showDefaultToast(getResources().getString(R.string.scale_picture_01));
                PreferenceUtil.getmInstance().saveIntData("showScaleCount", showCount + 1);
            }
        }
        ScreenHeight = Utils.getScreenHeight();
        ScreenWidth = Utils.getScreenWidth();
        //初始化ImageLoader
        imageLoader = Global.getImageLoader(getApplicationContext());
        // Default display options for the Universal Image Loader fallback used when Fresco fails
        // or cancels.
        originOptions = new DisplayImageOptions.Builder()
                .build();
        mLocalImageMap = new HashMap<String, PinchImageView>();
        // Translucent system bars and the tint only apply on Android 4.4 and later. Below that
        // tintManager stays null, which showFullScreen checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //修改状态栏颜色，4.4+生效
            tintManager = new SystemBarTintManager(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.green_one));
            tintManager.setStatusBarTintEnabled(true);
        }
        // Starts out of full screen, so the title bar and the drag dot are visible.
        showFullScreen(isShowFullScreen);
        controlPointManager.setOnResultListener(this);
        Intent intent = getIntent();
        // mediaInfos is assigned only from this extra. picSize below reads its size, so callers
        // must supply the list.
        if (intent.hasExtra("picturesInfos") && intent.getParcelableArrayListExtra("picturesInfos") != null) {
            mediaInfos = intent.getParcelableArrayListExtra("picturesInfos");
        }
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }
        if (intent.hasExtra("photoNum")) {
            photoNum = intent.getIntExtra("photoNum", photoNum);
        }
        if (intent.hasExtra("folderName")) {
            folderName = intent.getStringExtra("folderName");
        }
        beforeMediaInfos = new ArrayList<>();
        afterMediaInfos = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        // Keeps one page on each side alive, so at most three PinchImageViews are children of the
        // pager for resetView to walk.
        viewPager.setOffscreenPageLimit(1);
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // May be null when no device has been cast to. The zoom callback and the mirror button
        // look the device up again.
        currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
        //number of pictures received from the previous activity
        picSize = mediaInfos.size();
        // The title is 1-based. Opening at position 4 of a 120-picture folder shows "5/120".
        tvTitle.setText((position + 1) + "/" + photoNum);
        //judge whether start web service
        if (PushMediaManager.getInstance().isStartWebService) {
            isStartSevice = true;
            goPushPicture(position);
        } else {
            PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                @Override
                public void onStartResult(boolean isSuccess) {
                    isStartSevice = isSuccess;
                    if (isStartSevice) {
                        goPushPicture(position);
                    } else {
                        LogUtil.d(TAG, "StartPushMedia fail");
                    }
                }
            }, 1);
        }
    }

    /**
     * hide default navigation bar
     */
    private void hideNavigationBar() {
        // Hides the navigation bar with the flags each API level supports. Sticky immersive
        // behaviour is requested only from 4.4 on.
        if (Utils.checkDeviceHasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // immersive mode
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again as the result listener whenever it returns to the
        // foreground, and syncs the button with the device's current state.
        controlPointManager.setOnResultListener(this);
        updateStartMirrorImg();
    }

    private void updateStartMirrorImg() {
        // The exit icon means the casting device is currently showing pictures.
        if (Utils.isCurrentDevicePlayPicture()) {
            ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        } else {
            ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
        }
    }

    /**
     * Starts the web service and records whether it started. Unlike the other start paths, it does
     * not push afterwards.
     */
    private void startPushMediaService() {
        PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
            @Override
            public void onStartResult(boolean isSuccess) {
                isStartSevice = isSuccess;
            }
        }, 1);
    }

    /**
     * 初始化监听事件
     * 滑屏监听
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        ivStartMirror.setOnClickListener(this);
        // Each selection updates the title, works out the swipe direction, may load more pictures,
        // pushes if allowed, and then resets the zoom of all attached pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_switch");
                tvTitle.setText((pageIndex + 1) + "/" + photoNum);
                // Set before the push so that isCanPushMedia below and goPushPicture use the new
                // page.
                position = pageIndex;
                //判断浏览图片时是向左滑还是向右滑
                if (lastPosition == -1) {
                    direction = null;
                } else if (lastPosition > pageIndex) {
                    // Going from page 5 to page 4 gives "right", and from 4 to 5 gives "left".
                    direction = "right";
                } else {
                    direction = "left";
                }
                // Refreshed here because batches appended since the last selection change the
                // size.
                picSize = mediaInfos.size();
                //当划倒剩5张图片时，就继续获取剩余的图片信息
                if (pageIndex >= (picSize - 6)) {
                    // With 48 loaded, selecting page 42 or later (48 - 6 = 42) requests more,
                    // provided photoNum exceeds 48 and no request is pending or finished.
                    if (picSize < photoNum && !isLoadFinished && !isRepeateLoad) {
                        getMorePictureInfos();
                    }
                }
                // A picture that cannot be pushed is skipped. The toast appears only while the
                // device is showing pictures, and currentMediaInfo keeps its earlier value.
                if (PushMediaManager.getInstance().isCanPushMedia(mediaInfos.get(position))) {
                    goPushPicture(pageIndex);
                } else {
                    if (Utils.isCurrentDevicePlayPicture()) {
                        Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
                    }
                }
                lastPosition = pageIndex;
                //重置界面
                resetView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Requests the batch that follows the last loaded picture, identified by its origin
            // photo id. The id falls back to 0 when the list is empty or the last entry has no
            // origin photo.
            private void getMorePictureInfos() {
                isRepeateLoad = true;
                int originId = 0;
                if (mediaInfos != null && mediaInfos.size() > 0) {
                    //得到origin_id
                    MediaInfo originImgInfo = mediaInfos.get(mediaInfos.size() - 1);
                    if (originImgInfo != null && originImgInfo.getmOriginPhoto() != null) {
                        originId = originImgInfo.getmOriginPhoto().getmId();
                    }
                }
                MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
                    @Override
                    public void onResultPhotoInfo(ArrayList<MediaInfo> photosInfos) {
                        if (photosInfos != null) {
                            // A batch of 48 or more means more pictures may remain. A smaller
                            // batch marks the folder as fully loaded. A null result posts nothing
                            // and clears isRepeateLoad, so a later page asks again.
                            if (photosInfos.size() >= 48) {
                                isLoadFinished = false;
                            } else {
                                isLoadFinished = true;
                            }
                            Message msg = handler.obtainMessage(TAG_FILE_DATA);
                            msg.obj = photosInfos;
                            handler.sendMessage(msg);
                        } else {
                            isRepeateLoad = false;
                        }
                    }
                }, folderName, originId, 1);
            }
        });

        // Builds one PinchImageView per picture on demand. The view itself is the key object,
        // which is why isViewFromObject compares identities.
        mAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // Follows the current list size, so appended batches appear after
                // notifyDataSetChanged.
                return mediaInfos == null ? 0 : mediaInfos.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                LogUtil.e(TAG, "删除图片-------------" + position);
                // Beyond removing the view, the path entry for the same index is dropped from
                // mLocalImageMap. The bounds check skips indexes that are no longer in the list.
                container.removeView((View) object);
                if (mediaInfos != null && mediaInfos.size() > 0
                        && position < mediaInfos.size()) {
                    MediaInfo mediaInfo = mediaInfos.get(position);
                    if (mediaInfo != null) {
                        String picPath = mediaInfo.getmOriginPhoto().getmPath();
                        mLocalImageMap.remove("file://" + picPath);
                    }
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                LogUtil.e(TAG, "---------------" + position);
                // Titles are just the 0-based index as text.
                return "" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtil.e("PinchImageView", "position------" + position);
                View view = viewPagerItem(position);
                container.addView(view);
                return view;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                LogUtil.e("PinchImageView", "------setPrimaryItem");
                // Tracks the shown page for the reset and exit paths, and drops pending callbacks
                // on the view's handler, which exists only while the view is attached.
                currentView = (PinchImageView) object;
                if (currentView.getHandler() != null) {
                    currentView.getHandler().removeCallbacksAndMessages(null);
                }
            }

        };
        viewPager.setAdapter(mAdapter);
        // Selecting page 0 on a pager already at 0 does not raise onPageSelected, so lastPosition
        // is set here and the first swipe from page 0 gets a direction.
        if (position == 0) {
            lastPosition = position;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Resets the zoom of every attached page and drops pending callbacks on their handlers. This
     * runs after each selection, so pages beside the new one return to normal scale.
     */
    private void resetView() {
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            PinchImageView v = (PinchImageView) viewPager.getChildAt(i);
            if (v.getHandler() != null) {
                v.getHandler().removeCallbacksAndMessages(null);
            }
            if (v != null) {
                v.reset();
            }
        }
    }

    /**
     * viewPager内容项
     */
    private View viewPagerItem(int position) {
        // Inflates one page, wires its zoom and tap callbacks, and starts loading the local file
        // into it.
        final PinchImageView ivPicture = (PinchImageView) mInflater.inflate(R.layout.view_image_load, null);
        ivPicture.setCallBack(new PinchImageView.CallBack() {
            @Override
            public void pushPicture(float disX, float disY, float scaFactor) {
                // Runs when the zoom gesture reports a pan offset and a scale. It forwards them to
                // the device only if the device shows pictures and its feature bitmap has the
                // tested bit set.
                boolean isSupportFeature = false;
                if (currentDevice == null) {
                    currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
                }
                if (currentDevice != null) {
                    //judge whether current device is support scale picture
                    isSupportFeature = (currentDevice.getLanderelFeatureBitmap() & 0x40000) == 0 ? false : true;
                    LogUtil.e(TAG, "currentDevice.getLanderelFeatureBitmap()---------" + currentDevice.getLanderelFeatureBitmap());
                }
                LogUtil.e(TAG, "isSupportFeature---------" + isSupportFeature);
                if (Utils.isCurrentDevicePlayPicture() && isSupportFeature) {
                    //发送手指抬起时缩放动作
                    String data = scaFactor + ":" + disX + ":" + disY;
                    LogUtil.e(TAG, "手指抬起投照片---------" + data);
                    controlPointManager.scalePicture(currentUUID, data, 162);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_zoom");
                }
            }
        });
        final MediaInfo mediaInfo = mediaInfos.get(position);
        String picPath = mediaInfo.getmOriginPhoto().getmPath();
        LogUtil.e(TAG, "picPath=========" + "file://" + picPath);
        final String path = "file://" + picPath;
        mLocalImageMap.put(path, ivPicture);
        // Fresco decodes first. On failure or cancellation the same path goes to the Universal
        // Image Loader with the default options.
        FrescoBitmapUtil.getInstance().loadImageBitmap(path, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Uri uri, Bitmap bitmap) {
                LogUtil.e(TAG, "onSuccess---------");
                ivPicture.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Uri uri, Throwable throwable) {
                LogUtil.e(TAG, "onFailure---------");
                imageLoader.displayImage(path, ivPicture, originOptions);
            }

            @Override
            public void onCancel(Uri uri) {
                LogUtil.e(TAG, "onCancel---------");
                imageLoader.displayImage(path, ivPicture, originOptions);
            }
        });
        // Marked as loaded as soon as loading starts, not when the bitmap arrives. isLoadOk reads
        // this flag for the mirror button.
        mediaInfo.setLoadOk(true);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是全屏，则再点击退出全屏，显示标题栏
                isShowFullScreen = !isShowFullScreen;
                showFullScreen(isShowFullScreen);
            }
        });
        return ivPicture;
    }

    /**
     * 浏览投影图片
     */
    private void goPushPicture(int position) {
        LogUtil.e(TAG, "position=====================" + position);
        LogUtil.e(TAG, "picSize=====================" + picSize);
        // Cleared first so that branches which assign only one side leave the other empty, not
        // holding the previous page's neighbours.
        beforeMediaInfos.clear();
        afterMediaInfos.clear();
        // One or two pictures: the other picture, if any, is the only neighbour.
        if (picSize == 1 && position < picSize) {
            currentMediaInfo = mediaInfos.get(position);
        } else if (picSize == 2 && position < picSize) {
            if (position == 0) {
                currentMediaInfo = mediaInfos.get(position);
                afterMediaInfos = new ArrayList<>(mediaInfos.subList(1, picSize));
            } else if (position == 1) {
                beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
                currentMediaInfo = mediaInfos.get(position);
            }
        } else if (picSize == 3 && position < picSize) {
            if (position == 0) {
                currentMediaInfo = mediaInfos.get(position);
                afterMediaInfos = new ArrayList<>(mediaInfos.subList(1, picSize));
            } else if (position == 1) {
                beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
                currentMediaInfo = mediaInfos.get(position);
                afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, picSize));
            } else {
                beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
                currentMediaInfo = mediaInfos.get(position);
            }
        } else if (picSize >= 4 && position < picSize) {
            if (position == 0) {
                currentMediaInfo = mediaInfos.get(position);
                afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, position + 4));
            } else if (position >= 1 && position < picSize - 1) {
                if (position <= 3) {
                    beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
                } else {
                    beforeMediaInfos = new ArrayList<>(mediaInfos.subList(position - 3, position));
                }
                currentMediaInfo = mediaInfos.get(position);
                if (picSize - position > 4) {
                    afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, position + 4));
                } else {
                    afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, picSize));
                }
            } else if (position == picSize - 1) {
                beforeMediaInfos = new ArrayList<>(mediaInfos.subList(position - 3, position));
                currentMediaInfo = mediaInfos.get(position);
            }
        }
        //only push when the current device is showing pictures
        if (Utils.isCurrentDevicePlayPicture()) {
            //judge whether start web service
            if (isStartSevice && PushMediaManager.getInstance().isStartWebService) {
                goPushPicture();
            } else {
                PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                    @Override
                    public void onStartResult(boolean isSuccess) {
                        isStartSevice = isSuccess;
                        if (isStartSevice) {
                            goPushPicture();
                        }
                    }
                }, 1);
            }
        }
    }

    /**
     * Sends the prepared window with tag 95, passing empty neighbour lists as null. The reply
     * comes back through onMsgResult as handler case 95.
     */
    private void goPushPicture() {
        List<MediaInfo> tempBeforeMediaInfos;
        if (beforeMediaInfos != null && beforeMediaInfos.size() != 0) {
            tempBeforeMediaInfos = beforeMediaInfos;
        } else {
            tempBeforeMediaInfos = null;
        }
        List<MediaInfo> tempAfterMediaInfos;
        if (afterMediaInfos != null && afterMediaInfos.size() != 0) {
            tempAfterMediaInfos = afterMediaInfos;
        } else {
            tempAfterMediaInfos = null;
        }
        //reset view
        handler.sendEmptyMessage(TAG_RESET_VIEW);
        PushMediaManager.getInstance().pushPicture(currentUUID, 95,
                direction, currentMediaInfo, tempBeforeMediaInfos, tempAfterMediaInfos);
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        currentDevice = device;
        currentUUID = device.getUUID();
    }

    /**
     * Full screen turns the background black, makes the status tint transparent, and hides the
     * title bar and the drag dot. Leaving it restores the green tint, the white background, the
     * title and the dot.
     */
    private void showFullScreen(boolean isShowFullScreen) {
        if (isShowFullScreen) {
            if (tintManager != null) {
                tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
            }
            rootView.setBackgroundColor(getResources().getColor(org.velreren.widget.R.color.black));
            reTopTitleView.setVisibility(View.GONE);
            showFloatDragDot(false);
        } else {
            if (tintManager != null) {
                tintManager.setStatusBarTintColor(getResources().getColor(R.color.green_one));
            }
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            reTopTitleView.setVisibility(View.VISIBLE);
            showFloatDragDot(true);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivStartMirror:
                //确认可操作
                if (!Utils.isConnectWifi()) {
                    Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
                    return;
                }
                // The shown page must have started loading, and the prepared picture must be
                // pushable.
                if (isLoadOk()) {
                    if (PushMediaManager.getInstance().isCanPushMedia(currentMediaInfo)) {
                        if (Utils.isCurrentDevicePlayPicture()) {
                            // While a device is already showing pictures, the button acts as exit.
                            // The reply arrives with tag 94 and ends the session in handler case
                            // 94.
                            controlPointManager.exitPlayer(PreferenceUtil.getmInstance().getCastedDeviceUUID(), 94);
                        } else if (currentMediaInfo != mediaInfos.get(viewPager.getCurrentItem())) {
                            // The shown page could not be pushed, so currentMediaInfo is an earlier page.
                            Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
                        } else {
                            isShowPushSuccessToast = true;
                            // Prefers the device that Utils reports as controlled. When there is
                            // none, the user picks one from a list instead.
                            currentDevice = Utils.getControlDevice();
                            //if no device
                            if (currentDevice == null) {
                                showDevicesList();
                            } else {
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_click");
                                pushPicture(currentDevice);
                            }
                        }
                    } else {
                        Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
                    }
                } else {
                    Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
                }
                break;
        }
    }

    //displayDLNA devices
    private void showDevicesList() {
        deviceList = controlPointManager.getDeviceList();
        if (!Utils.isConnectWifi()) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        } else if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().showNoAvailableDeviceView(BigImageShowActivity.this);
        } else {
            //show devices dialog
            CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, "", itenOnItemClickListener, clickListener, null);
            mirrorChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
        }
    }

    /**
     * Reads the load flag of the page the pager currently shows. A missing pager, list or entry
     * gives false.
     */
    private boolean isLoadOk() {
        if (viewPager != null && mediaInfos != null) {
            int index = viewPager.getCurrentItem();
            if (index != -1 && mediaInfos.size() > index) {
                MediaInfo info = mediaInfos.get(index);
                if (info != null) {
                    return info.isLoadOk();
                }
            }
        }
        return false;
    }

    /**
     * Records the picked device's UUID as the last cast target and pushes the prepared window to
     * it. onDeviceItemClick runs only when dragDotManager exists, but pushPicture sets the same
     * fields.
     */
    private DeviceListChooseView.DeviceOnItemClickListener itenOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_click");
            CommonDialogManager.getInstance().dismissMirrorDialog();
            hideNavigationBar();
            if (deviceList != null && deviceList.size() > position) {
                Device device = deviceList.get(position);
                //store last cast device uuid
                if (device != null) {
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                }
                if (dragDotManager != null) {
                    dragDotManager.updateDatas();
                    onDeviceItemClick(device);
                }
                pushPicture(device);
            }
        }
    };

    /**
     * Cancel path of the device dialog: closes it and hides the navigation bar again.
     */
    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
        @Override
        public void onClick(View v) {
            hideNavigationBar();
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    };

    /**
     * Refreshes an open chooser with the current devices and closes the dialog when none remain.
     */
    private void updateMirrorDeviceList() {
        deviceList = controlPointManager.getDeviceList();
        if (mirrorChooseView != null) {
            mirrorChooseView.updateMirrorDeviceList(deviceList, currentUUID);
        }
        if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    }

    /**
     * start push media to cast and predict whether this device support
     */
    private void pushPicture(Device device) {
        currentDevice = device;
        currentUUID = device.getUUID();
        ResultInfo resultInfo = currentDevice.getInfo();
        dongleVersion = "106104";
        if (resultInfo != null && resultInfo.value != null && resultInfo.value.dongle_ver != null) {
            dongleVersion = resultInfo.value.dongle_ver;
        }
        if ("0".equals(dongleVersion) || Utils.isEmptyOrNull(dongleVersion)) {
            dongleVersion = "106104";
        }
        LogUtil.e(TAG, "dongleVersion==============================" + dongleVersion);
        //push media requires dongle version 106104 or later
        if (Integer.parseInt(dongleVersion) >= 106104) {
            // Start code passed to startPushMedia, the same value the other start paths use.
            int tag_code = 1;
            //judge whether start web service
            if (isStartSevice && PushMediaManager.getInstance().isStartWebService) {
                goPushPicture();
            } else {
                PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                    @Override
                    public void onStartResult(boolean isSuccess) {
                        isStartSevice = isSuccess;
                        if (isStartSevice) {
                            goPushPicture();
                        } else {
                            LogUtil.d(TAG, "restart Push Media Fail");
                        }
                    }
                }, tag_code);
            }
        } else {
            //version is too low
            Utils.showDefaultToast(getResources().getString(R.string.low_version_hint));
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // Device callbacks may arrive off the main thread, so list updates go through handler
        // codes 16 and 17.
        handler.sendMessage(handler.obtainMessage(16, device));
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendMessage(handler.obtainMessage(17, device));
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Passes the handler so UpdateUiManager can post state updates that this handler reacts
        // to.
        UpdateUiManager.updatePushPictureState(this, device, handler);

    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        if (isSucceed) {
            if (tag == 95) {
                handler.sendMessage(handler.obtainMessage(95, msg));
            } else if (tag == 94) {
                handler.sendMessage(handler.obtainMessage(94, msg));
            } else if (tag == 35) {
                handler.sendEmptyMessage(TAG_UPDATE_PICTURE_FLAG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so no handler case touches views after destruction. The
        // dialog is closed and the pager's images are recycled.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissMirrorDialog();
        PictureUtils.recycleViewpager(viewPager);
        LogUtil.d(TAG, "BigImageShowActivity onDestory");
    }
}
