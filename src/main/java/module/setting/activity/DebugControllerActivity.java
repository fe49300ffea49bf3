/*
 * Sends single remote-control key events to a device from a grid of buttons. onClick maps each
 * button to a key code, and sendEvent sends it through CmdMapWrap with tag TAG_DEBUG_RESULT to the
 * current control device. When there is no control device, sendEvent first shows a device picker
 * and sends once the user picks one, storing that choice. onMsgResult turns the reply for that tag
 * into a handler message, and a failure shows a toast.
 */
package module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.List;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

public class DebugControllerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView dcCenter;
    private ImageView dcTop;
    private ImageView dcRight;
    private ImageView dcLeft;
    private ImageView dcBottom;
    private ImageView dcHome;
    private ImageView dcMenu;
    private ImageView dcBack;
    private ImageView dcUp;
    private ImageView dcDown;
    private ImageView dcVoice;
    private ImageView dcLanderel;

    private final int TAG_DEBUG_SUCCESS = 2001;
    private final int TAG_DEBUG_FAIL = 2000;
    /**
     * Tag attached to every sent key event; onMsgResult reacts to no other tag.
     */
    private final int TAG_DEBUG_RESULT = 2002;
    /**
     * Starts at -1 and is changed only by a key button, so the keyCode > 0 check holds back
     * sending until some key button has been pressed.
     */
    private Integer keyCode = -1;
    /**
     * Refreshed on every sendEvent; uuid is empty when no control device exists.
     */
    private List<Device> deviceList;
    private String uuid;
    private Device device;


    @Override
    public void onMsgResult(final Device device, final String msg, final boolean success, final int tag) {
        if (tag == TAG_DEBUG_RESULT) {
            // Success needs both the transport flag and a success reply body; if either fails,
            // TAG_DEBUG_FAIL is posted.
            if (Utils.isOperateSuccess(msg) && success) {
               handler.sendEmptyMessage(TAG_DEBUG_SUCCESS);
            }else {
                handler.sendEmptyMessage(TAG_DEBUG_FAIL);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_controller);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        dcCenter = (ImageView) findViewById(R.id.dcCenter);
        dcTop = (ImageView) findViewById(R.id.dcTop);
        dcRight = (ImageView) findViewById(R.id.dcRight);
        dcLeft = (ImageView) findViewById(R.id.dcLeft);
        dcBottom = (ImageView) findViewById(R.id.dcBottom);
        dcHome = (ImageView) findViewById(R.id.dcHome);
        dcMenu = (ImageView) findViewById(R.id.dcMenu);
        dcBack = (ImageView) findViewById(R.id.dcBack);
        dcUp = (ImageView) findViewById(R.id.dcUp);
        dcDown = (ImageView) findViewById(R.id.dcDown);
        dcVoice = (ImageView) findViewById(R.id.dcVoice);
        dcLanderel = (ImageView) findViewById(R.id.dcLanderel);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.debug_controller_title));
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        dcCenter.setOnClickListener(this);
        dcTop.setOnClickListener(this);
        dcLeft.setOnClickListener(this);
        dcRight.setOnClickListener(this);
        dcBottom.setOnClickListener(this);
        dcHome.setOnClickListener(this);
        dcMenu.setOnClickListener(this);
        dcBack.setOnClickListener(this);
        dcUp.setOnClickListener(this);
        dcDown.setOnClickListener(this);
        dcVoice.setOnClickListener(this);
        dcLanderel.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Returns rather than breaks, so the back button never reaches sendEvent.
                finishPage();
                return;
            case R.id.dcCenter:
                keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                break;
            case R.id.dcTop:
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case R.id.dcRight:
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case R.id.dcLeft:
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case R.id.dcBottom:
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            case R.id.dcHome:
                keyCode = KeyEvent.KEYCODE_HOME;
                break;
            case R.id.dcMenu:
                keyCode = KeyEvent.KEYCODE_MENU;
                break;
            case R.id.dcBack:
                keyCode = KeyEvent.KEYCODE_BACK;
                break;
            case R.id.dcUp:
                keyCode = KeyEvent.KEYCODE_VOLUME_UP;
                break;
            case R.id.dcDown:
                keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
                break;
            case R.id.dcVoice:
                // Raw numeric codes are sent as they are.
                keyCode = 142;
                break;
            case R.id.dcLanderel:
                keyCode = 131;
                break;
            default:
                break;
        }
        if (keyCode > 0) {
            sendEvent();
        }
    }

    private void sendEvent() {
        // Read even when a control device exists; only the picker uses it.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        device = Utils.getControlDevice();
        uuid = device == null ? "" :device.getUUID();
        if (device != null) {
            CmdMapWrap.INSTANCE.setKeyEvent(uuid, keyCode, TAG_DEBUG_RESULT);
        }else {
            // With no control device, the picker opens with an empty uuid and the pending keyCode
            // is sent only after a pick.
            CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, uuid, new BaseDialog.DialogCallback<Device>() {
                @Override
                public void onItemClick(Device item) {
                    CommonDialogManager.getInstance().dismissDeviceChooseView();
                    // A null item only closes the picker and sends nothing.
                    if (item != null) {
                        uuid = item.getUUID();
                        device = item;
                        // Stores the picked UUID and refreshes dragDotManager before sending the
                        // pending key.
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(uuid);
                        if (dragDotManager != null) {
                            dragDotManager.updateData();
                        }
                        CmdMapWrap.INSTANCE.setKeyEvent(uuid, keyCode, TAG_DEBUG_RESULT);
                    }
                }

                @Override
                public void onSingleClick(View view) {
                    CommonDialogManager.getInstance().dismissDeviceChooseView();
                }
            });
        }

    }

    /**
     * Only TAG_DEBUG_FAIL produces feedback, a fixed toast saying the send failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_DEBUG_FAIL: //失败
                    Utils.showDefaultToast("发送失败");
                    break;
            }

        }
    };
}
