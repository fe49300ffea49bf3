/*
 * Lets the user rename a device. The current name is loaded into an edit box, and every edit goes
 * through checkFormat, which enables or disables saving and highlights a matching suggested name.
 * goSave sends a rename message of type 25. The reply arrives in onMsgResult and is posted to the
 * handler as message 63 or 64, which either closes the page with a shouldClose result or unlocks
 * the controls. Device discovery, device removal and Wi-Fi callbacks also post to the same
 * handler. The isRenameSuccess flag is shared by these paths and decides whether removing the
 * device closes the page.
 */
package module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class RenameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "selectDevice" extra, otherwise from Utils.getControlDevice(); if both give
     * null, the page closes itself after three seconds.
     */
    private Device currentDevice;
    /**
     * Stays null when no device was found, and the device callbacks check for null before
     * comparing, so they never match in that case.
     */
    private String currentUUID;
    private String oldName;
    /**
     * Set to true when a rename is sent and cleared by a failure reply, by a reply that does not
     * count as success, or by onResume; while it is true, removal of the device does not close the
     * page.
     */
    private boolean isRenameSuccess;

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText edtTvgName;
    private ImageView ivDeleteName;
    private TextView tvSave;
    private TextView tvTips;
    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;
    private TextView tvTitleFour;
    private String newName;

    private LinearLayout llMainView;
    private LinearLayout llNoWifiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename);

        // Views must be looked up before initData writes into them. Listeners are attached only
        // after initData, so the text watcher does not fire for the prefilled name, and initData
        // calls checkFormat itself instead.
        initView();

        initData();

        initAction();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        edtTvgName = (EditText) findViewById(R.id.edtTvgName);
        ivDeleteName = (ImageView) findViewById(R.id.ivDeleteName);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvTitleOne = (TextView) findViewById(R.id.tvTitleOne);
        tvTitleTwo = (TextView) findViewById(R.id.tvTitleTwo);
        tvTitleThree = (TextView) findViewById(R.id.tvTitleThree);
        tvTitleFour = (TextView) findViewById(R.id.tvTitleFour);
        llMainView = (LinearLayout)findViewById(R.id.llMainView);
        llNoWifiView = (LinearLayout)findViewById(R.id.llNoWifiView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvTitle.setText(getResources().getString(R.string.change_name));

        Intent intent = getIntent();
        if (intent.hasExtra("selectDevice")) {
            currentDevice = intent.getParcelableExtra("selectDevice");
        }
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }

        if (currentDevice == null) {
            handler.sendEmptyMessageDelayed(62, 3 * 1000);//3秒后关闭界面

            return;
        }

        currentUUID = currentDevice.getUUID();
        oldName = currentDevice.getFriendlyName();
        edtTvgName.setText(Utils.checkNull(oldName));
        // Puts the cursor at the end of the prefilled name.
        edtTvgName.setSelection(edtTvgName.getText().length());
        edtTvgName.setFocusable(true);
        // The loaded name either equals oldName or fails the format check, so save always starts
        // out disabled.
        checkFormat(oldName);
    }

    /**
     * 初始化监听事件
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        ivDeleteName.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvTitleOne.setOnClickListener(this);
        tvTitleTwo.setOnClickListener(this);
        tvTitleThree.setOnClickListener(this);
        tvTitleFour.setOnClickListener(this);

        edtTvgName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the full text from the widget on every change, including a clear from the
                // delete button and the setText in chooseNewName, so the save button and the
                // highlight always follow the box.
                newName = edtTvgName.getText().toString();
                checkFormat(newName);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on each return to the foreground means a rename that is still waiting
        // no longer stops a removal from closing the page.
        isRenameSuccess = false;
        // Picks the main layout or the no-Wi-Fi layout from the current connection.
        showChangeStateView(Utils.isConnectWifiOrHotSpot());
    }

    /**
     * 发现设备
     * @param device
     */
    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);

        // Example: the device with currentUUID reappears with friendly name "Room" while the box
        // holds "Room"; the rename has taken effect, so message 62 closes the page at once. A
        // reappearance under any other name is ignored.
        boolean isDeviceFind = currentUUID != null && currentUUID.equals(device.getUUID());
        boolean isNameRefresh = edtTvgName.getText().toString().equals(device.getFriendlyName());
        if (isDeviceFind && isNameRefresh) {
            handler.sendEmptyMessage(62);
        }
    }

    /**
     * 设备移除
     * @param device
     */
    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);

        boolean isDeviceFind = currentUUID != null && currentUUID.equals(device.getUUID());
        // Removal of the current device closes the page after three seconds, unless a rename is
        // waiting for its reply.
        if (isDeviceFind && !isRenameSuccess) {
            handler.sendEmptyMessageDelayed(62, 3 * 1000);//3秒后关闭界面
        }
    }

    /**
     * 监听设备消息
     * @param device
     * @param msg
     * @param success
     * @param type
     */
    @Override
    public void onMsgResult(Device device, String msg, boolean success, int type) {
        super.onMsgResult(device, msg, success, type);

        // 25: 修改名称的消息类型
        if (25 == type) {
            LogUtil.e("修改电视果名：" + success + "返回信息：" + msg);
            // A positive reply is not final: its text goes to the handler as message 63, where
            // Utils.isOperateSuccess decides. A negative reply posts 64, which reopens the
            // controls.
            if (success) {
                handler.sendMessage(handler.obtainMessage(63, msg));
            } else {
                handler.sendEmptyMessage(64);
            }
        }
    }

    /**
     * Runs the replies and callbacks on the thread that created the activity. 63 handles a
     * positive reply, 64 a failure, and 62 closes the page with RESULT_OK and shouldClose set to
     * true. 900 and 901 switch between the main and no-Wi-Fi layouts; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 63:
                    updateViewSuccess((String)msg.obj);
                    break;
                case 64:
                    updateViewFail();
                    break;
                case 62:
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(Activity.RESULT_OK, intent);
                    finishPage();
                    break;
                case 900:
                    showChangeStateView(true);
                    break;
                case 901:
                    showChangeStateView(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查输入的格式
     * @param name
     */
    private void checkFormat(String name) {
        // Save is enabled only for a non-empty, correctly formatted name that differs from
        // oldName. Example: with oldName "A", typing "A" keeps save disabled with no tip, while a
        // badly formatted name shows the tip and disables save.
        if (Utils.isEmptyOrNull(name)|| Utils.isFormatName(name)) {//新设备名字为空或名字格式正确
            if (Utils.isEmptyOrNull(name) || name.equals(oldName)) {
                tvTips.setVisibility(View.INVISIBLE);
                tvSave.setEnabled(false);
                tvSave.setTextColor(getResources().getColor(R.color.black_twenty_perfect));
            } else {
                tvTips.setVisibility(View.INVISIBLE);
                tvSave.setEnabled(true);
                tvSave.setTextColor(getResources().getColor(R.color.dark_gray));
            }
        } else {
            tvTips.setVisibility(View.VISIBLE);
            tvSave.setEnabled(false);
            tvSave.setTextColor(getResources().getColor(R.color.black_twenty_perfect));
        }

        // Resets all four suggestions, then highlights only the first one whose text equals the
        // name exactly, so at most one is highlighted.
        initTextView();
        if (name != null) {
            if (name.equals(tvTitleOne.getText().toString())) {
                tvTitleOne.setTextColor(getResources().getColor(R.color.green_one));
                tvTitleOne.setBackgroundResource(R.drawable.green_stroke_background);
            } else if (name.equals(tvTitleTwo.getText().toString())) {
                tvTitleTwo.setTextColor(getResources().getColor(R.color.green_one));
                tvTitleTwo.setBackgroundResource(R.drawable.green_stroke_background);
            } else if (name.equals(tvTitleThree.getText().toString())) {
                tvTitleThree.setTextColor(getResources().getColor(R.color.green_one));
                tvTitleThree.setBackgroundResource(R.drawable.green_stroke_background);
            } else if (name.equals(tvTitleFour.getText().toString())) {
                tvTitleFour.setTextColor(getResources().getColor(R.color.green_one));
                tvTitleFour.setBackgroundResource(R.drawable.green_stroke_background);
            }
        }
    }

    /**
     * 修改失败后的view
     */
    private void updateViewFail() {
        // Unlocks the box and the save button and restores the save label so the user can retry.
        isRenameSuccess = false;
        tvSave.setEnabled(true);
        tvSave.setText(getString(R.string.save));
        edtTvgName.setEnabled(true);
    }

    /**
     * 修改成功后的view
     * @param msg
     */
    private void updateViewSuccess(String msg) {
        // The reply text decides the outcome. If it does not mean success, the flag is cleared and
        // the page stays open. In both cases the controls are unlocked again.
        if (Utils.isOperateSuccess(msg)) {
            Intent intent = new Intent();
            intent.putExtra("shouldClose", true);
            setResult(Activity.RESULT_OK, intent);
            finishPage();
        } else {
            isRenameSuccess = false;
        }

        tvSave.setEnabled(true);
        tvSave.setText(getString(R.string.save));
        edtTvgName.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.ivDeleteName:
                // Clearing the text fires the watcher, and the empty name then disables save.
                edtTvgName.setText("");
                break;
            case R.id.tvSave:
                goSave();
                break;
            case R.id.tvTitleOne:
                chooseNewName(tvTitleOne);
                break;
            case R.id.tvTitleTwo:
                chooseNewName(tvTitleTwo);
                break;
            case R.id.tvTitleThree:
                chooseNewName(tvTitleThree);
                break;
            case R.id.tvTitleFour:
                chooseNewName(tvTitleFour);
                break;
        }
    }

    /**
     * 发送修改电视果名称的消息
     */
    private void goSave() {
        newName = edtTvgName.getText().toString();
        // An invalid name returns without sending anything and without changing any state.
        if (!Utils.isFormatName(newName)) {
            return;
        }

        // Set before sending, so that a device removal while the reply is pending does not close
        // the page.
        isRenameSuccess = true;
        // Type 25 matches the filter in onMsgResult, which routes the reply back to this page's
        // handler.
        controlPointManager.sendMsgRename(currentUUID, newName, 25);
        // Locks the box and the button until updateViewSuccess or updateViewFail unlocks them.
        tvSave.setEnabled(false);
        edtTvgName.setEnabled(false);
        tvSave.setText(getString(R.string.save_now));

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("rename");
    }

    /**
     * 点击推荐名字
     * @param item
     */
    private void chooseNewName(TextView item) {
        // Resets the other suggestions so that only the tapped one is highlighted. The setText
        // that follows fires checkFormat, which applies the same highlight and updates the save
        // button.
        initTextView();
        item.setTextColor(getResources().getColor(R.color.green_one));
        item.setBackgroundResource(R.drawable.green_stroke_background);
        edtTvgName.setText(item.getText().toString());
        edtTvgName.setSelection(edtTvgName.getText().length());
        edtTvgName.setFocusable(true);
    }

    /**
     * 重置推荐名字view样式
     */
    private void initTextView() {
        tvTitleOne.setTextColor(getResources().getColor(R.color.light_gray_six));
        tvTitleOne.setBackgroundResource(R.drawable.gray_round_background_01);

        tvTitleTwo.setTextColor(getResources().getColor(R.color.light_gray_six));
        tvTitleTwo.setBackgroundResource(R.drawable.gray_round_background_01);

        tvTitleThree.setTextColor(getResources().getColor(R.color.light_gray_six));
        tvTitleThree.setBackgroundResource(R.drawable.gray_round_background_01);

        tvTitleFour.setTextColor(getResources().getColor(R.color.light_gray_six));
        tvTitleFour.setBackgroundResource(R.drawable.gray_round_background_01);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(int netMobile, NetworkInfo.DetailedState state) {
        // Changes on networks other than Wi-Fi return early and never reach the base class.
        if (netMobile != ConnectivityManager.TYPE_WIFI) {
            return;
        }

        super.onNetChange(netMobile, state);

        // CONNECTED shows the main layout and DISCONNECTED shows the no-Wi-Fi layout, both by
        // posting to the handler.
        if (NetworkInfo.DetailedState.CONNECTED == state) {
            handler.sendEmptyMessage(900);
        }

        if (NetworkInfo.DetailedState.DISCONNECTED == state) {
            handler.sendEmptyMessage(901);
        }

        if (NetworkInfo.DetailedState.FAILED == state) {
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * 根据网络状态切换显示的view
     * @param connect
     */
    private void showChangeStateView(boolean connect) {
        // Exactly one of the two layouts is visible at any time.
        if (connect) {
            llNoWifiView.setVisibility(View.GONE);
            llMainView.setVisibility(View.VISIBLE);
        } else {
            llMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }
}
