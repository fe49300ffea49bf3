/*
 * Lists local media folders in a grid and lets the user stop a picture cast on the current device.
 * Folder data comes from MediasDBManager through a listener, is copied into mediaFolderInfos, and
 * is shown by posting a message to the handler. Device and network callbacks from the base
 * activity become numbered handler messages that show or hide the exit-cast icon. Storage read
 * permission is checked on each start. When it is granted after the prompt, the folders are read
 * again. Tapping a folder opens the video or picture browser, chosen by its media type.
 */
package module.pushscreen.activity;

import android.Manifest;
import android.content.Intent;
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

import androidx.annotation.NonNull;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.MediasDBManager;
import common.manager.PushMediaManager;
import common.manager.UpdateUiManager;
import common.model.PermissionData;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;

import module.pingback.PingBackManager;
import module.pushscreen.control.PushPictureAdapter;
import module.pushscreen.model.MediaFolderInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class PushPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gvPictures;
    private ImageView ivBack;
    private ImageView ivStartMirror;
    private TextView tvTitle;
    private TextView tvNoPicture;
    private ImageView ivCircleAnim;

    private PushPictureAdapter pictureAdapter;
    private final int TAG_FILE_DATA = 1001;
    private final int TAG_NO_DATA = 1002;
    /**
     * Shares the value 10 with the handler case that rechecks the exit icon.
     */
    private final int TAG_UPDATE_PICTURE_FLAG = 10;
    /**
     * Made once in initData and refilled in place, so the adapter and onItemClick always work on
     * the same list object.
     */
    private ArrayList<MediaFolderInfo> mediaFolderInfos;


    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * every case runs there. Codes 10, 13, 17, 100, 901 and 94 each act; any other code falls to
     * default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Folder data has arrived: the grid replaces the spinner, and the adapter gets the
                // refilled list before it redraws.
                case TAG_FILE_DATA:
                    gvPictures.setVisibility(View.VISIBLE);
                    tvNoPicture.setVisibility(View.GONE);
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    pictureAdapter.updatePictureFolderInfos(mediaFolderInfos);
                    pictureAdapter.notifyDataSetChanged();
                    break;

                // A null or empty read: the no-picture text replaces the grid and the spinner
                // stops.
                case TAG_NO_DATA:
                    gvPictures.setVisibility(View.GONE);
                    tvNoPicture.setVisibility(View.VISIBLE);
                    ivCircleAnim.clearAnimation();
                    ivCircleAnim.setVisibility(View.GONE);
                    break;
                // Posted by onMsgResult after a successful tag 35, to sync the exit icon with the
                // device's picture state.
                case 10:
                    updateStartMirrorState();
                    break;
                case 13:
                    // Hides the exit icon with no ping back.
                    exitPushPictureSuccess(false);
                    break;
                case 17:	//删除设备
                    Device device = (Device) msg.obj;
                    // The icon resets only when the removed device is the one holding the cast and
                    // it is playing a picture. The null test comes first, so getUUID is never
                    // called on null.
                    if (device != null
                            && device.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID())
                            && Utils.isCurrentDevicePlayPicture()) {
                        LogUtil.d(TAG, "current push picture device removed");
                        exitPushPictureSuccess(false);
                    }
                    break;
                case 100:
                    goPushPictureSuccess();
                    break;
                case 901:	//push picture can't operate when can't connect wifi
                    // Wifi loss stops the push before the icon is reset, again without a ping
                    // back.
                    PushMediaManager.getInstance().stopPushMedia();
                    LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
                    exitPushPictureSuccess(false);
                    break;
                case 94:
                    // msg.obj is the longKey string from onMsgResult. Only when
                    // Utils.isOperateSuccess accepts it is the exit counted as a user quit.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        exitPushPictureSuccess(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached through code 100: the icon becomes the exit image and pic_cast_suc is sent.
     */
    private void goPushPictureSuccess() {
        ivStartMirror.setVisibility(View.VISIBLE);
        ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_suc");
    }

    /**
     * needPingback is true only for the exit the user asked for and code 94 confirmed. Code 13,
     * device removal and wifi loss all pass false.
     */
    private void exitPushPictureSuccess(boolean needPingback) {
        ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
        ivStartMirror.setVisibility(View.GONE);
        if(needPingback){	//有退出才打点,否则不打点
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_picture);
        // Initialised before initData, because readData asks this manager for folders.
        MediasDBManager.getInstance().init();

        initView();
        initData();
        initAction();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so each return to this screen without the permission shows the
        // prompt again.
        if (!PermissionUtil.Companion.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionDialog();
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.topTv);
        gvPictures = (GridView) findViewById(R.id.gvPictures);
        ivStartMirror = (ImageView) findViewById(R.id.ivStartMirror);
        // A colour of 0 is fully transparent, which hides the grid's default highlight when an
        // item is pressed.
        gvPictures.setSelector(new ColorDrawable(0));
        tvNoPicture = (TextView) findViewById(R.id.tvNoPicture);
        ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);
    }

    private void initData() {
        // The spinner runs until the handler receives the first folder result, TAG_FILE_DATA or
        // TAG_NO_DATA.
        Utils.startAnim(ivCircleAnim);
        tvTitle.setText(getString(R.string.push_camera));
        pictureAdapter = new PushPictureAdapter();
        gvPictures.setAdapter(pictureAdapter);
        mediaFolderInfos = new ArrayList<MediaFolderInfo>();
        readData();
    }

    /**
     * Each read replaces the albums of the one before. A null or empty result shows the no-picture
     * text instead of the grid.
     */
    private void readData() {
        // The listener changes no views itself. It refills the list and posts a message so the
        // handler does the drawing.
        MediasDBManager.getInstance().requesetFolderInfo(new MediasDBManager.IPictureFolderOnResultListener() {
            @Override
            public void onResultFolerInfo(ArrayList<MediaFolderInfo> folderInfos) {
                if (null != folderInfos && folderInfos.size() > 0) {
                    LogUtil.e(TAG, "folderInfos.size()--------------------------------" + folderInfos.size());
                    mediaFolderInfos.clear();
                    mediaFolderInfos.addAll(folderInfos);
                    handler.sendEmptyMessage(TAG_FILE_DATA);
                } else {
                    LogUtil.e(TAG, "folderInfos.size()--------------------------------null");
                    handler.sendMessage(handler.obtainMessage(TAG_NO_DATA));
                }
            }
        });
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivStartMirror.setOnClickListener(this);
        gvPictures.setOnItemClickListener(this);
        tvNoPicture.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume. Then the exit icon is synced to whether the device is
        // playing a picture now.
        controlPointManager.setOnResultListener(this);
        updateStartMirrorState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must match the one set in showPermissionDialog.
        if (requestCode == PermissionUtil.REQUEST_CODE_READ_EXTERNAL_STORAGE
                && PermissionUtil.Companion.permissionGranted(grantResults)) {
            // Only a grant for the storage request closes the prompt and reads again. A denial
            // leaves the no-picture text, and tapping it asks again.
            CommonDialogManager.getInstance().dismissPermissionDialog();
            readData();
        }
    }

    private void showPermissionDialog() {
        PermissionData permissionData = new PermissionData();
        permissionData.permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionData.permissionDescription = StringUtil.getString(R.string.read_external_storage_tip);
        permissionData.requestCode = PermissionUtil.REQUEST_CODE_READ_EXTERNAL_STORAGE;
        permissionData.iconResourceId = R.drawable.storage_permission_icon;
        CommonDialogManager.getInstance().showPermissionDialog(this, permissionData);
    }

    private void updateStartMirrorState() {
        // Shows the exit image while the controlled device plays a picture, and hides the icon
        // otherwise.
        if (Utils.isCurrentDevicePlayPicture()) {
            LogUtil.d(TAG, "isPushPicture is true");
            ivStartMirror.setVisibility(View.VISIBLE);
            ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
        } else {
            ivStartMirror.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMsgResult(Device device, String longKey, boolean result, int tag) {
        super.onMsgResult(device, longKey, result, tag);
        // Failed results are dropped. Tag 94, the exit sent in onClick, passes longKey on to the
        // handler; tag 35 asks for a recheck through code 10.
        if (result) {
            switch (tag) {
                case 94:
                    handler.sendMessage(handler.obtainMessage(94, longKey));
                    break;
                case 35:
                    handler.sendEmptyMessage(10);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        if (device != null) {
            // Null devices are skipped. Otherwise UpdateUiManager gets this handler, so any
            // message it posts lands in handleMessage.
            UpdateUiManager.updatePushPictureState(this, device, handler);
        }
    }

    @Override
    public void onNetChange(int netWorkType, NetworkInfo.DetailedState state) {
        // Only wifi changes act, and the base onNetChange is called only for them. Ethernet and
        // all other types are ignored.
        switch (netWorkType) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(netWorkType, state);
                // CONNECTED, DISCONNECTED and FAILED post 900, 901 and 902; other detailed states
                // post nothing.
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    handler.sendEmptyMessage(900);
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    handler.sendEmptyMessage(901);
                } else if(state == NetworkInfo.DetailedState.FAILED){
                    handler.sendEmptyMessage(902);
                }
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivStartMirror:
                // Asks the device with the stored cast UUID to leave the player, with tag 94. The
                // icon changes only when the reply comes back through onMsgResult and code 94.
                controlPointManager.exitPlayer(PreferenceUtil.getmInstance().getCastedDeviceUUID(), 94);
                break;
            case R.id.tvNoPicture:
                // The empty-state text doubles as a retry for the storage permission.
                if (!PermissionUtil.Companion.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                }
                break;
            case R.id.ivBack:
                finishPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // The removed device goes to the handler as code 17. The check there decides whether the
        // cast icon resets.
        handler.sendMessage(handler.obtainMessage(17, device));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mediaFolderInfos, the same list the adapter was given.
        MediaFolderInfo mediaFolderInfo = mediaFolderInfos.get(position);
        if(null == mediaFolderInfo){
            return;
        }
        Intent intent = null;
        // Type 2 opens the video browser with no extras. Type 1 opens the picture browser with the
        // tapped folder as an extra.
        if (mediaFolderInfo.getmMediaType() == 2) {
            intent = new Intent(this, PushVideoActivity.class);
        } else if (mediaFolderInfo.getmMediaType() == 1) {
            intent = new Intent(this, PushPictureSecondActivity.class);
            intent.putExtra("mediaFolderInfo", mediaFolderInfo);
        }
        startMyActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and recycles the folder images the grid still holds.
        PictureUtils.recycleFolderImage(gvPictures);
    }
}
