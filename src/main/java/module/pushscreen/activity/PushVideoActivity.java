/*
 * Lists the device's local videos from MediasDBManager in a pull-to-refresh list and lets the user
 * cast one of them. Pull down reloads from the start and replaces the list, pull up appends the
 * page after the last loaded video. Each database result updates mediaInfos and posts
 * TAG_FILE_DATA or TAG_NO_DATA, so the Handler refreshes the view on its thread. A tapped video
 * passes several checks before LocalVideoPush sends it, and BaseActivity device callbacks pass the
 * cast device's play state to the adapter through notifyListViewChange. A granted result for
 * permission request code 102 reloads the list.
 */
package module.pushscreen.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.base.activity.BaseActivity;
import common.base.push.LocalVideoPush;
import common.interfaces.ILocalVideoPushClick;
import common.manager.CommonDialogManager;
import common.manager.MediasDBManager;
import common.model.PermissionData;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import module.pushscreen.control.PushVideoAdapter;
import module.pushscreen.model.MediaInfo;
import module.qimo.aidl.Device;

import support.pullrefresh.PullToRefreshBase;
import support.pullrefresh.PullToRefreshListView;

import tv.landerel.androidphone.R;

/**
 * 本机视频列表
 */
public class PushVideoActivity extends BaseActivity implements View.OnClickListener, ILocalVideoPushClick, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lvListItems;
    private ImageView ivBack;
    private String folderName = "";
    private TextView tvTitle;
    private ImageView ivCircleAnim;
    private TextView tvNoPicture;
    private PushVideoAdapter pushVideoAdapter;
    private ArrayList<MediaInfo> mediaInfos;
    private boolean isFinished = false;
    /**
     * A page shorter than 10 items, e.g. 7, sets isFinished, so the next pull up only shows the
     * no-more toast; exactly 10 lets it query again.
     */
    private final int PIC_NUM = 10;
    private final int TAG_FILE_DATA = 1001;
    private final int TAG_NO_DATA = 1002;
    /**
     * True for the first load and pull down, false for pull up. It decides whether results replace
     * or extend the list, where paging starts, and how an empty result is shown.
     */
    private boolean isRefresh = true;
    private LocalVideoPush localVideoPush;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_FILE_DATA:
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    tvNoPicture.setVisibility(View.GONE);
                    lvListItems.setVisibility(View.VISIBLE);
                    pushVideoAdapter.updatemediaInfos(mediaInfos);
                    lvListItems.onRefreshComplete();
                    break;
                // During a refresh an empty result hides the list and shows the empty text; while
                // paging it keeps the list and shows a no-more toast. onRefreshComplete runs in
                // both cases to end the pull indicator.
                case TAG_NO_DATA:
                    if (isRefresh) {
                        lvListItems.setVisibility(View.GONE);
                        ivCircleAnim.clearAnimation();
                        ivCircleAnim.setVisibility(View.GONE);
                        tvNoPicture.setVisibility(View.VISIBLE);
                    } else {
                        Utils.showDefaultToast(getResources().getString(R.string.no_more_native_video));
                    }
                    lvListItems.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_native_video);
        // Permission is requested before the first load; initData still loads at once, and
        // onRequestPermissionsResult loads again when the grant arrives.
        PermissionUtil.Companion.requestReadPermission(this);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivCircleAnim = findViewById(R.id.ivCircleAnim);
        tvNoPicture = findViewById(R.id.tvNoPicture);
        lvListItems = findViewById(R.id.lvListItems);
        lvListItems.setScrollingWhileRefreshingEnabled(true);
        lvListItems.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables the pull-down (reload) and pull-up (next page) callbacks.
        lvListItems.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        Utils.startAnim(ivCircleAnim);
        tvTitle.setText(getResources().getString(R.string.push_vedio));
        mediaInfos = new ArrayList<>();
        pushVideoAdapter = new PushVideoAdapter(this, this);
        lvListItems.setAdapter(pushVideoAdapter);
        loadVideo();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        lvListItems.setOnRefreshListener(this);
    }

    @Override
    public void onMsgResult(Device dev, String msg, boolean isSucc, int action) {
        super.onMsgResult(dev, msg, isSucc, action);
        // A successful action 144 opens the controller view for the control device on the UI
        // thread. Any failed result clears the cast URL stored for that device and redraws the
        // list.
        if (isSucc && action == 144) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonDialogManager.getInstance().showControllerView(PushVideoActivity.this, Utils.getControlDevice(), Utils.findWebUrl(Utils.getControlDevice()), "", 1, "");
                }
            });
        } else {
            if (!isSucc) {
                PreferenceUtil.getmInstance().setCastedUrl(dev.getUUID(), "");
                if (pushVideoAdapter != null) {
                    pushVideoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Re-posts itself to the UI thread when called from another thread, so the adapter is only
     * touched on the main thread.
     */
    private void notifyListViewChange(final int state) {
        if (!Utils.checkRuningMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyListViewChange(state);
                }
            });
        } else {
            if (null != pushVideoAdapter) {
                pushVideoAdapter.notifyCastStatusChange(state);
            }
        }
    }

    @Override
    public void onReceiveResultInfo(Device dev) {
        super.onReceiveResultInfo(dev);
        // Only reports from the device named by DeviceUtil.getUUID are handled. For a local video
        // (play type 1) whose key matches Utils.getQiyiId, states other than 3 and 6 are
        // forwarded; state 3 is forwarded for a matching key whatever the source or play type, and
        // state 6 never is.
        if (!Utils.isEmptyOrNull(DeviceUtil.getUUID()) && DeviceUtil.getUUID().equals(dev.getUUID())) {
            int pt = Utils.getPlayType(dev);
            int state = Utils.getPlayState(dev);
            String qid = Utils.getDeviceKey(dev);
            String itemKey = Utils.getQiyiId();
            if ("local".equals(DeviceUtil.checkDeviceValue(dev).source) && itemKey != null && itemKey.equals(qid) && pt == 1) {// 视频类
                if (state != 3 && state != 6) {
                    notifyListViewChange(state);
                }
            }
            if (state == 3 && itemKey != null && itemKey.equals(qid)) {
                notifyListViewChange(state);
            }
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        String uuid = DeviceUtil.getUUID();
        // Removal of the tracked device is reported to the adapter as state 3, the same value
        // onReceiveResultInfo forwards for any source.
        if (uuid != null && uuid.equals(device.getUUID())) {
            notifyListViewChange(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears isFinished so paging works again after a reload, even if the end had been
        // reached.
        isFinished = false;
        isRefresh = true;
        loadVideo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        // Once the end is known, posts TAG_NO_DATA without querying; with isRefresh false this
        // only shows the no-more toast.
        if (isFinished) {
            handler.sendEmptyMessage(TAG_NO_DATA);
        } else {
            loadVideo();
        }
    }

    /**
     * For pull up, starts after the id of the last loaded video, e.g. last id 230 gives originId
     * 230; the first load and pull down start at 0.
     */
    private void loadVideo() {
        int originId = 0;
        if (!isRefresh && mediaInfos != null && mediaInfos.size() > 0) {
            MediaInfo info = mediaInfos.get(mediaInfos.size() - 1);
            if (info != null) {
                originId = info.getmId();
            }
        }

        LogUtil.e(TAG, "originId----------------------------" + originId);
        MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
            @Override
            public void onResultPhotoInfo(ArrayList<MediaInfo> getMediaInfos) {
                if (getMediaInfos != null && getMediaInfos.size() > 0) {
                    LogUtil.e(TAG, "getMediaInfos.size()-----------------------------" + getMediaInfos.size());
                    // mediaInfos is cleared only when a refresh returns items. A refresh with no
                    // items leaves the old entries in the list, while the handler hides the list
                    // view.
                    isFinished = getMediaInfos.size() < PIC_NUM;
                    if (isRefresh) {
                        mediaInfos.clear();
                    }
                    mediaInfos.addAll(getMediaInfos);
                    handler.sendEmptyMessage(TAG_FILE_DATA);
                } else {
                    LogUtil.e(TAG, "getMediaInfos.size()-----------------------------null");
                    handler.sendEmptyMessage(TAG_NO_DATA);
                }
            }
        }, folderName, originId, 2);
    }

    @Override
    public void pushClick(MediaInfo mediaInfo) {
        // The checks run in order and each one ends the push: the isImNotSupportToast check, a
        // non-LAN device, then the notice dialog.
        if (Utils.isImNotSupportToast(R.string.toast_03)) {
            return;
        }

        if (!DeviceUtil.isLanDevice()) {
            Utils.showDefaultToast(R.string.func_not_available_not_lan);
            return;
        }

        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(this);
            return;
        }

        // One LocalVideoPush is kept and only given the new media on later taps, so onDestroy has
        // a single instance to release.
        if (null == localVideoPush) {
            localVideoPush = new LocalVideoPush((Context) new WeakReference<>(this).get(), mediaInfo, this);
        } else {
            localVideoPush.setMediaInfo(mediaInfo);
        }
        localVideoPush.push();
    }

    @Override
    public void pushFailedCallback() {
        // Redraws the list after LocalVideoPush reports a failed push.
        if (null != pushVideoAdapter) {
            pushVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureUtils.recycleListView(lvListItems);
        if (null != localVideoPush) {
            localVideoPush.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant dismisses the permission dialog and reloads using the current isRefresh value. A
        // refusal shows the dialog again with the storage icon and text under the same code 102.
        if (requestCode == 102) {
            if (PermissionUtil.Companion.permissionGranted(grantResults)) {
                CommonDialogManager.getInstance().dismissPermissionDialog();
                loadVideo();
            } else {
                PermissionData permissionData = new PermissionData();
                permissionData.permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissionData.permissionDescription = StringUtil.getString(R.string.storage_permission);
                permissionData.requestCode = 102;
                permissionData.iconResourceId = R.drawable.storage_permission_icon;
                CommonDialogManager.getInstance().showPermissionDialog(this, permissionData);
            }
        }
    }
}
