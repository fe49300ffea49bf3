/*
 * Lists rotation commands for the controlled device, sends the chosen one or a reset command to
 * it, and reports the reply as a toast. launchMe starts the screen with the current control device
 * as an extra, and onCreate builds the views, fills the list and wires the clicks, in that order.
 * A list tap goes through setScreen with request code 198 and the reset button through CmdMapWrap
 * with 239. onMsgResult forwards successful replies for the current device to the handler, which
 * picks the toast by that same code.
 */
package module.setting.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.base.activity.BaseActivity;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.control.MirrorRotationAdapter;
import module.setting.model.RotationModel;

import tv.landerel.androidphone.R;

public class TestDeviceRotationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llMirrorRotation;
    private RecyclerView rcRotationList;
    private TextView tvReset;
    /**
     * Filled once in initData before the adapter is built; a tapped position indexes back into
     * this list to find the code to send.
     */
    private List<RotationModel> rotationModels = new ArrayList<>();
    private MirrorRotationAdapter mirrorRotationAdapter;
    private Device currentDevice = null;
    /**
     * Stays empty when the screen is launched without a device extra; onMsgResult compares every
     * reply against it.
     */
    private String currentUUID = "";

    public static void launchMe(Context context) {
        Intent intent = new Intent(context, TestDeviceRotationActivity.class);
        Device device = Utils.getControlDevice();
        if (device != null) {
            intent.putExtra("currentDevice", device);
        }
        // Starting an activity from a non-activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_rotation);
        initView();
        // initView must run first, because initData builds the adapter on rcRotationList, which is
        // only looked up there.
        initData();
        initAction();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tvTitle);
        llMirrorRotation = findViewById(R.id.llMirrorRotation);
        rcRotationList = findViewById(R.id.rcRotationList);
        tvReset = findViewById(R.id.tvReset);
        tvTitle.setText(R.string.device_rotation_test);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice")) {
            if (intent.getParcelableExtra("currentDevice") != null) {
                currentDevice = intent.getParcelableExtra("currentDevice");
                currentUUID = currentDevice.getUUID();
            }
        }
        // Keys are the single-digit rotation codes sent to the device and values are the button
        // labels. A HashMap gives no ordering guarantee, so the list follows its iteration order
        // rather than key order.
        final Map<String, String> rotationCodeMap = new HashMap<>();
        rotationCodeMap.put("0","恢复正常");
        rotationCodeMap.put("1","FLIP_V");
        rotationCodeMap.put("2", "FLIP_H");
        rotationCodeMap.put("3", "旋转90度");
        rotationCodeMap.put("4", "旋转180度");
        rotationCodeMap.put("5", "旋转270度");
        rotationCodeMap.put("6", "自动旋转");
        for (Map.Entry<String, String> rEntry : rotationCodeMap.entrySet()) {
            RotationModel rotationModel = new RotationModel();
            rotationModel.setBtCode(rEntry.getKey());
            rotationModel.setBtName(rEntry.getValue());
            rotationModels.add(rotationModel);
        }
        initMirrorAdapter();
    }

    private void initMirrorAdapter() {
        rcRotationList.setLayoutManager(new MyLinearLayoutManager(TestDeviceRotationActivity.this, RecyclerView.VERTICAL, false));
        mirrorRotationAdapter = new MirrorRotationAdapter(this, rotationModels);
        rcRotationList.setAdapter(mirrorRotationAdapter);
        mirrorRotationAdapter.setOnItemClickListener(new MirrorRotationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Combines the chosen rotation with the device's current stretch mode: the tens
                // digit carries the rotation and the ones digit is kept from the stretch mode. For
                // example, stretch mode 23 keeps 3, and tapping code 4 sends 4 * 10 + 3 = 43.
                int keepStretchMode = DeviceUtil.getStretchMode() % 10;
                int rotationCode = Integer.parseInt(rotationModels.get(position).getBtCode());
                rotationCode = rotationCode * 10 + keepStretchMode;
                // Request code 198 tags the reply so the handler shows the rotation result toast.
                controlPointManager.setScreen(DeviceUtil.getUUID(), String.valueOf(rotationCode), 198);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tvReset:
                // Request code 239 routes the reply to the reset branch of the handler.
                CmdMapWrap.INSTANCE.setFdFaultDevice(DeviceUtil.getUUID(), 239);
                break;
        }
    }

    @Override
    public void onMsgResult(Device d, String result, boolean success, int what) {
        super.onMsgResult(d, result, success, what);
        // Only successful replies from the device this screen was opened for are passed on, posted
        // to the handler, which was created with the activity and runs on its thread.
        if (success && currentUUID.equals(d.getUUID())) {
            handler.sendMessage(handler.obtainMessage(what, result));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies so no toast appears after the screen is closed.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what carries the request code of the command and obj the raw reply string, which
            // Utils.isOperateSuccess judges.
            switch (msg.what) {
                case 198:
                    String result = (String) msg.obj;
                    if (Utils.isOperateSuccess(result)) {
                        Utils.showDefaultToast("旋转成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("旋转失败", new int[0]);
                    }
                    break;
                case 239:
                    result = (String) msg.obj;
                    if (Utils.isOperateSuccess(result)) {
                        Utils.showDefaultToast("恢复出厂设置成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("恢复出厂设置失败", new int[0]);
                    }
                    break;
            }
        }
    };
}
