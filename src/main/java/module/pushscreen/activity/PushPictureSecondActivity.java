/*
 * Shows the pictures of one media folder in a grid, loaded page by page from MediasDBManager, and
 * shows or hides a button that asks the casted device to exit its player. initData reads the
 * folder from the intent and requests the first page, and loadMoreData asks for pages after the
 * last loaded picture. Both callbacks append to the static mediaInfos list and post TAG_FILE_DATA,
 * so the Handler refreshes the adapter on its own thread. Device, network and command results from
 * BaseActivity callbacks also become Handler messages that switch the button's image and
 * visibility. Tapping a picture opens PushPictureThirdActivity with the folder name, picture count
 * and position.
 */
package module.pushscreen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.MediasDBManager;
import common.manager.PushMediaManager;
import common.manager.UpdateUiManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.pingback.PingBackManager;
import module.pushscreen.control.PushPictureDetailAdapter;
import module.pushscreen.model.MediaFolderInfo;
import module.pushscreen.model.MediaInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class PushPictureSecondActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final int TAG_FILE_DATA = 1001;
    private final int TAG_NO_DATA = 1002;
    /**
     * Page size threshold: a result with fewer items than this, e.g. 30 against 48, is taken as
     * the last page and sets isFinished, while exactly 48 leaves further pages to load.
     */
    private final int PIC_NUM = 48;
    private final int TAG_UPDATE_ISPICTURE_WHAT = 10;
    private GridView gvPictures;
    private PushPictureDetailAdapter pictureAdapter;
    private ImageView ivStartMirror;
    private TextView tvTitle;
    private ImageView ivBack;
    private String folderName = "";
    private int photoNum = 0;
    private ImageView ivCircleAnim;
    private TextView tvNoPicture;
    /**
     * Static, so it outlives a single instance. onDestroy clears it and sets it to null, and both
     * result callbacks skip appending when it is null, e.g. when a result arrives after the screen
     * was destroyed.
     */
    public static List<MediaInfo> mediaInfos;
    /**
     * True while a loadMoreData request is pending, so repeated calls don't fetch the same page
     * twice. Cleared in the TAG_FILE_DATA case, or when a load-more request returns no result.
     */
    private boolean isRepeatLoad;
    /**
     * Recomputed from each page's size; once true, loadMoreData sends no further requests.
     */
    private boolean isFinished = false;

    /**
     * Bound to the looper of the thread that constructs the activity, so the database callbacks
     * only post messages here and the view changes run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_UPDATE_ISPICTURE_WHAT:
                    updateStartMirrorState();
                    break;
                case 13:
                    exitPushPictureSuccess(false);
                    break;
                case 901:
                    PushMediaManager.getInstance().stopPushMedia();
                    LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
                    exitPushPictureSuccess(false);
                    break;
                // Reply to the exit request sent by the stop button. The button is hidden and the
                // quit pingback sent only when Utils.isOperateSuccess accepts the returned string.
                case 94:
                    String strRst = (String) msg.obj;
                    if (Utils.isOperateSuccess(strRst)) {
                        exitPushPictureSuccess(true);
                    }
                    break;
                case 100:
                    goPushPictureSuccess();
                    break;
                // A removed device hides the button only when it is the device last cast to and
                // that device is currently playing pictures; other removals are ignored.
                case 17:
                    Device dev = (Device) msg.obj;
                    if (dev != null) {
                        if (dev.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID()) && Utils.isCurrentDevicePlayPicture()) {
                            LogUtil.d(TAG, "current push picture device removed");
                            exitPushPictureSuccess(false);
                        }
                    }
                    break;
                // Shared by the first page and every load-more page: the adapter receives the
                // whole accumulated list. isRepeatLoad is cleared only here, so the next load-more
                // can start only after the grid has been updated.
                case TAG_FILE_DATA:
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    gvPictures.setVisibility(View.VISIBLE);
                    pictureAdapter.updatePhotoFolderInfos(mediaInfos);
                    isRepeatLoad = false;
                    pictureAdapter.notifyDataSetChanged();
                    break;
                // Only the initial load posts this; a load-more callback never does, so the grid
                // stays visible once shown.
                case TAG_NO_DATA:
                    gvPictures.setVisibility(View.GONE);
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    tvNoPicture.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void goPushPictureSuccess() {
        ivStartMirror.setVisibility(View.VISIBLE);
        ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_suc");
    }

    /**
     * isBackExit is true only for an accepted exit reply (message 94), the one case that also
     * sends the pic_quit pingback; network loss and device removal pass false.
     */
    private void exitPushPictureSuccess(boolean isBackExit) {
        ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
        ivStartMirror.setVisibility(View.GONE);
        if (isBackExit) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_picture_detail);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        gvPictures = findViewById(R.id.gvPictures);
        ivStartMirror = findViewById(R.id.ivStartMirror);
        gvPictures.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ivCircleAnim = findViewById(R.id.ivCircleAnim);
        tvNoPicture = findViewById(R.id.tvNoPicture);
    }

    /**
     * Without a mediaFolderInfo extra, folderName stays empty, photoNum stays 0 and the title
     * shows the empty name; the first page is still requested for that empty name, starting from
     * id 0.
     */
    private void initData() {
        Utils.startAnim(ivCircleAnim);
        MediaFolderInfo photoFolderInfo = null;
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("mediaFolderInfo") && mIntent.getParcelableExtra("mediaFolderInfo") != null) {
            photoFolderInfo = (MediaFolderInfo) mIntent.getParcelableExtra("mediaFolderInfo");
            folderName = photoFolderInfo.getmName();
            photoNum = photoFolderInfo.getmPhotosNum();
        }
        tvTitle.setText(photoFolderInfo == null ? folderName : photoFolderInfo.getmAliasName());
        pictureAdapter = new PushPictureDetailAdapter(this);
        gvPictures.setAdapter(pictureAdapter);
        mediaInfos = new ArrayList<>();
        // The callback changes no views itself; it updates the list and flags and posts
        // TAG_FILE_DATA or TAG_NO_DATA for the handler to apply.
        MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
            @Override
            public void onResultPhotoInfo(ArrayList<MediaInfo> pictureInfo) {
                if (pictureInfo != null && pictureInfo.size() > 0 && mediaInfos != null) {
                    LogUtil.i("pictureInfo.size()-----------------------------" + pictureInfo.size());
                    isFinished = pictureInfo.size() < PIC_NUM;
                    mediaInfos.addAll(pictureInfo);
                    handler.sendMessage(handler.obtainMessage(TAG_FILE_DATA));
                } else {
                    LogUtil.i("pictureInfo.size()-----------------------------null");
                    handler.sendMessage(handler.obtainMessage(TAG_NO_DATA));
                }
            }
        }, folderName, 0, 1);
    }


    private void initAction() {
        ivBack.setOnClickListener(this);
        ivStartMirror.setOnClickListener(this);
        gvPictures.setOnItemClickListener(this);
    }

    /**
     * Registers this activity for control-point results on every resume and re-reads whether the
     * current device plays pictures, so the button matches the device after returning from another
     * screen.
     */
    protected void onResume() {
        super.onResume();
        controlPointManager.setOnResultListener(this);
        updateStartMirrorState();
    }

    private void updateStartMirrorState() {//刷新，更新按钮状态
        // Unlike goPushPictureSuccess this sends no pingback, so it can run on every resume and on
        // each action 35 result.
        if (Utils.isCurrentDevicePlayPicture()) {
            ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
            ivStartMirror.setVisibility(View.VISIBLE);
        } else {
            ivStartMirror.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    /**
     * Only successful results are handled: action 94 carries its message string to the handler for
     * the success check, and action 35 refreshes the button state. Failures and other actions
     * leave the UI unchanged.
     */
    @Override
    public void onMsgResult(Device device, String msg, boolean isSucc, int action) {
        super.onMsgResult(device, msg, isSucc, action);
        if (isSucc) {
            if (action == 94) {
                handler.sendMessage(handler.obtainMessage(action, msg));
            } else if (action == 35) {
                handler.sendEmptyMessage(TAG_UPDATE_ISPICTURE_WHAT);
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendMessage(handler.obtainMessage(17, device));
    }

    @Override
    public void onReceiveResultInfo(Device dev) {
        super.onReceiveResultInfo(dev);
        if (dev != null) {
            UpdateUiManager.updatePushPictureState(this, dev, handler);
        }
    }

    /**
     * Only Wi‑Fi changes reach the BaseActivity handling. A disconnect posts 901, which stops the
     * media push and hides the stop button.
     */
    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        if (netType == ConnectivityManager.TYPE_WIFI) {
            super.onNetChange(netType, state);
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                handler.sendEmptyMessage(900);
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                handler.sendEmptyMessage(901);
            } else if (state == NetworkInfo.DetailedState.FAILED) {
                handler.sendEmptyMessage(902);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivStartMirror:
                // Sends the exit request with action 94, so its reply comes back through
                // onMsgResult as handler message 94.
                controlPointManager.exitPlayer(PreferenceUtil.getmInstance().getCastedDeviceUUID(), 94);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Passes the folder name and picture count, not the pictures; position is the tapped grid
        // position.
        Intent intent = new Intent(this, PushPictureThirdActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photoNum", photoNum);
        intent.putExtra("folderName", folderName);
        startActivity(intent);
    }

    /**
     * Returns at once while the folder is finished or a request is pending. Paging starts from the
     * id of the last loaded picture's origin photo, e.g. last origin id 512 gives a request from
     * 512; an empty list or missing origin photo restarts from 0.
     */
    public void loadMoreData() {
        if (!isFinished && !isRepeatLoad) {
            isRepeatLoad = true;
            int originId = 0;
            if (mediaInfos != null && mediaInfos.size() > 0) {
                MediaInfo info = mediaInfos.get(mediaInfos.size() - 1);
                if (info != null && info.getmOriginPhoto() != null) {
                    originId = info.getmOriginPhoto().getmId();
                }
            }
            MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
                @Override
                public void onResultPhotoInfo(ArrayList<MediaInfo> pictureInfo) {
                    // Unlike the first load, an empty but non-null page still posts TAG_FILE_DATA
                    // and sets isFinished, since 0 is below 48. Only a null result clears
                    // isRepeatLoad here.
                    if (pictureInfo != null && mediaInfos != null) {
                        LogUtil.d("Load More Size : " + pictureInfo.size());
                        isFinished = pictureInfo.size() < PIC_NUM;
                        mediaInfos.addAll(pictureInfo);
                        handler.sendMessage(handler.obtainMessage(TAG_FILE_DATA));
                    } else {
                        isRepeatLoad = false;
                    }
                }
            }, folderName, originId, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the grid's images before dropping the shared list and releasing the adapter's
        // data.
        PictureUtils.recyclePictureImage(gvPictures);
        if (mediaInfos != null) {
            mediaInfos.clear();
            mediaInfos = null;
        }
        if (pictureAdapter != null) {
            pictureAdapter.releaseData();
        }
    }
}
