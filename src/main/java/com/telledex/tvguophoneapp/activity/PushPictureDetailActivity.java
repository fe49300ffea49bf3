/*
 * Shows the pictures of one media folder in a grid and lets the user stop a picture cast on the
 * connected device. The folder name and photo count come from the launching intent. Pictures are
 * fetched from MediasDBManager in batches of up to PIC_NUM and appended to mediaInfos. A
 * TAG_FILE_DATA message then makes the handler push the whole list to the adapter. Control-point
 * results, device removals and wifi changes are turned into handler messages that show or hide
 * ivStartMirror and stop pushing media. Tapping a picture opens BigImageShowActivity with the
 * loaded list and the tapped position.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.adapter.PushPictureDetailAdapter;
import com.telledex.tvguophoneapp.manager.MediasDBManager;
import com.telledex.tvguophoneapp.manager.PushMediaManager;
import com.telledex.tvguophoneapp.manager.UpdateUiManager;
import com.telledex.tvguophoneapp.model.MediaFolderInfo;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class PushPictureDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private ImageView ivBack,ivStartMirror;
    private GridView gvPictures;
    private TextView tvTitle;
    private TextView tvNoPicture;

    private PushPictureDetailAdapter pictureAdapter;
    /**
     * Message codes for the handler: TAG_FILE_DATA means a batch was appended and TAG_NO_DATA
     * means the first request found nothing.
     */
    private final int TAG_FILE_DATA = 1001;
    private final int TAG_NO_DATA = 1002;
    /**
     * A batch with fewer than PIC_NUM (48) entries is taken as the last one.
     */
    private final int PIC_NUM = 48*1;

    /**
     * Posted when a successful result with tag 35 arrives, so the mirror button is re-evaluated.
     */
    private final int TAG_UPDATE_ISPICTURE_WHAT= 10;
    private String folderName = "";
    private int photoNum = 0;
    /**
     * Set to true once a batch comes back short; loadMoreData then returns at once.
     */
    private boolean isFinished = false;
    /**
     * Set while a load-more request is in flight and cleared by the TAG_FILE_DATA case, so a
     * second request cannot start in the meantime.
     */
    private boolean isRepeateLoad;

    private ImageView ivCircleAnim;
    /**
     * Holds every batch in arrival order; the adapter and the big-image screen both receive this
     * whole list.
     */
    private ArrayList<MediaInfo> mediaInfos;
    private String currentUUID;

    /**
     * Built during activity construction, so messages run on the main looper, and callbacks can
     * change views by posting here.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by onNetChange on DISCONNECTED: losing wifi ends the cast without a quit
                // pingback.
                case 901:
                    LogUtil.e(TAG,"------------------it can't connect wifi----------------------");
                    exitPushPictureSuccess(false);
                    break;
                // Reply to the exitPlayer request made in onClick; the button is reset only if the
                // code reports success.
                case 94:
                    String code = (String) msg.obj;
                    if(Utils.isOperateSuccess(code)){
                       exitPushPictureSuccess(true);
                    }
                    break;
                case TAG_UPDATE_ISPICTURE_WHAT:
                    updateStartMirrorState();
                    break;
                // Stops the spinner, shows the grid and hands the full accumulated list to the
                // adapter, then clears isRepeateLoad so the next loadMoreData may run.
                case TAG_FILE_DATA:
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    gvPictures.setVisibility(View.VISIBLE);
                    pictureAdapter.updatePhotoFolderInfos(mediaInfos);
                    isRepeateLoad = false;
                    pictureAdapter.notifyDataSetChanged();
                    break;
                // Only the first request posts this; it swaps the spinner for the empty-folder
                // text.
                case TAG_NO_DATA:
                    gvPictures.setVisibility(View.GONE);
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    tvNoPicture.setVisibility(View.VISIBLE);
                    break;
                case 100:
                    goPushPictureSuccess();
                    break;
                case 13:
                    exitPushPictureSuccess(false);
                    break;
                // Casting is stopped only when the removed device is the stored cast device and it
                // is currently playing a picture.
                case 17:
                    Device removeDevice = (Device) msg.obj;
                    if(removeDevice != null && removeDevice.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID())){
                        if(Utils.isCurrentDevicePlayPicture()){
                            LogUtil.d(TAG,"current push picture device removed");
                            exitPushPictureSuccess(false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Puts the button into its exit state and records a successful cast.
     */
    private void goPushPictureSuccess() {
        ivStartMirror.setVisibility(View.VISIBLE);
        ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_suc");
    }

    /**
     * Resets the icon before hiding, so the next time the button is shown it starts from the
     * start-mirror image. The quit pingback is sent only for the confirmed user exit (case 94);
     * the other cases pass false.
     */
    private void exitPushPictureSuccess(boolean isSendPingback) {
        ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
        ivStartMirror.setVisibility(View.GONE);
        PushMediaManager.getInstance().stopPushMedia();
        if(isSendPingback)
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_picture_detail);

        // initView must run first, because initData uses ivCircleAnim, tvTitle and gvPictures.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        gvPictures = (GridView) findViewById(R.id.gvPictures);
        ivStartMirror = (ImageView) findViewById(R.id.ivStartMirror);
        // A transparent selector removes the grid's default press highlight.
        gvPictures.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);
        tvNoPicture = (TextView) findViewById(R.id.tvNoPicture);
    }

    private void initData() {
        // The spinner keeps running until the TAG_FILE_DATA or TAG_NO_DATA case stops it.
        Utils.startAnim(ivCircleAnim);
        MediaFolderInfo mediaFolderInfo = null;
        Intent intent = getIntent();
        // Without the extra, folderName stays "" and photoNum stays 0, and the title falls back to
        // folderName.
        if (intent.hasExtra("mediaFolderInfo") && intent.getParcelableExtra("mediaFolderInfo") != null) {
            mediaFolderInfo = (MediaFolderInfo) intent.getParcelableExtra("mediaFolderInfo");
            folderName = mediaFolderInfo.getmName();
            photoNum = mediaFolderInfo.getmPhotosNum();
        }
        tvTitle.setText(mediaFolderInfo == null ? folderName : mediaFolderInfo.getmAliasName());

        pictureAdapter = new PushPictureDetailAdapter(this);
        gvPictures.setAdapter(pictureAdapter);
        mediaInfos = new ArrayList<MediaInfo>();
        // Starts from origin id 0 to fetch the first batch; the callback only touches data and
        // then posts to the handler for the view work.
        MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
            @Override
            public void onResultPhotoInfo(ArrayList<MediaInfo> pictInfos) {
                if (pictInfos != null && pictInfos.size() > 0) {
                    LogUtil.e(TAG,"pictInfos.size()-----------------------------"+pictInfos.size());
                    // 每页加载48个，不足一页说明已加载完
                    if (pictInfos.size() >= PIC_NUM) {
                        isFinished = false;
                    } else {
                        isFinished = true;
                    }
                    mediaInfos.addAll(pictInfos);
                    // 说明可以加载数据
                    handler.sendMessage(handler.obtainMessage(TAG_FILE_DATA));
                }else{
                    LogUtil.e(TAG,"pictInfos.size()-----------------------------null");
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
    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume so control-point results reach this screen while it is
        // in front.
        controlPointManager.setOnResultListener(this);
        // The cast state may have changed while the screen was paused.
        updateStartMirrorState();
    }
    /**
     * if current deevice is play picture,show start mirror button;else hide
     * start mirror button
     */
    private void updateStartMirrorState() {
        if (Utils.isCurrentDevicePlayPicture()){
            ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
            ivStartMirror.setVisibility(View.VISIBLE);
        }
        else
            ivStartMirror.setVisibility(View.GONE);
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        // Failed results are ignored; tag 94 carries the reply text through to the handler.
        if (isSucceed) {
            if (tag == 94)
                handler.sendMessage(handler.obtainMessage(94, msg));
            else if (tag == 35)
                handler.sendEmptyMessage(TAG_UPDATE_ISPICTURE_WHAT);
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendMessage(handler.obtainMessage(17, device));
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        if (device != null) {
            currentUUID = device.getUUID();
            // The device and this handler go to UpdateUiManager, which updates the push state for
            // that device.
            UpdateUiManager.updatePushPictureState(this, device, handler);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState detailedState) {
        super.onNetChange(detailedState);
        // The handler has a case only for 901; 900 and 902 match no case and change nothing.
        if (detailedState == NetworkInfo.DetailedState.CONNECTED)
            handler.sendEmptyMessage(900);
        else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED)
            handler.sendEmptyMessage(901);
        else if (detailedState == NetworkInfo.DetailedState.FAILED)
            handler.sendEmptyMessage(902);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivStartMirror:
                // Asks the stored cast device to exit the player with tag 94; the button changes
                // only after the reply comes back through onMsgResult.
                controlPointManager.exitPlayer(PreferenceUtil.getmInstance().getCastedDeviceUUID(), 94);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mediaInfos) {
            Intent intent = new Intent(PushPictureDetailActivity.this, BigImageShowActivity.class);
            // The list passed holds only the pictures loaded so far, while photoNum is the
            // folder's total count.
            intent.putExtra("picturesInfos", mediaInfos);
            intent.putExtra("position", position);
            intent.putExtra("photoNum", photoNum);
            intent.putExtra("folderName", folderName);
            startMyActivity(intent);
        }
    }

    /**
     * Fetches the next batch after the last loaded picture and appends it to mediaInfos.
     */
    public void loadMoreData() {
        // 已全部加载完 (每页加载48个)
        if (isFinished) {
            return;
        }
        // 防止重复加载
        if (isRepeateLoad) {
            return;
        }
        isRepeateLoad = true;
        // 得到最后一个图片文件信息
        int originId = 0;
        if(mediaInfos != null && mediaInfos.size() > 0){
            MediaInfo originImgInfo = mediaInfos.get(mediaInfos.size() - 1);
            if(originImgInfo != null && originImgInfo.getmOriginPhoto() != null){
                originId = originImgInfo.getmOriginPhoto().getmId();
            }
        }
        MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {

            @Override
            public void onResultPhotoInfo(ArrayList<MediaInfo> pictInfos) {

                // Unlike the first load, an empty but non-null batch still posts TAG_FILE_DATA and
                // marks the folder finished.
                if (pictInfos != null) {
                    LogUtil.d(TAG, "Load More Size : " + pictInfos.size());
                    if (pictInfos.size() >= PIC_NUM) {
                        isFinished = false;
                    } else {
                        isFinished = true;
                    }
                    mediaInfos.addAll(pictInfos);
                    // 说明可以加载数据
                    handler.sendMessage(handler.obtainMessage(TAG_FILE_DATA));
                }

            }

        }, folderName, originId, 1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the grid's images when the screen is destroyed.
        PictureUtils.recyclePictureImage(gvPictures);
    }
}
