/*
 * Shows one traffic notice switch, for a day or a month depending on the "type" extra, with a
 * LimitAdapter list below it, and sends each toggle to the controlled device as request 186. A tap
 * flips isEnable, hides the switch behind a spinner and sends a QimoInfo that carries the new flag
 * and the max value from the intent. The reply goes through onMsgResult to UIMyHandler, which
 * reverts the flag when the device fails or refuses, then redraws the switch and adapter with
 * setSwitchView.
 */
package module.config.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.home.control.LimitAdapter;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;

import tv.landerel.androidphone.R;

public class TrafficNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "type" extra; init treats any value other than TYPE_MONTH as day.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private int type = TYPE_DAY;
    /**
     * Switch state: set from limitValue in init, flipped on tap, and flipped back by the handler
     * when the change is refused.
     */
    private boolean isEnable = true;
    private Device currentDevice;
    private LimitAdapter limitAdapter;
    private QimoInfo qimoInfo;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    private UIMyHandler handler = new UIMyHandler(this);

    /**
     * From the intent; maxValue goes to the adapter and is sent with every toggle, while
     * limitValue equal to "1" starts the notice enabled.
     */
    private String maxValue;
    private String limitValue;

    /**
     * Derived from type in init; it selects the texts, the QimoInfo fields written and the adapter
     * mode.
     */
    private boolean isDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_notice);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        currentDevice = Utils.getControlDevice();
        // No controlled device means the screen closes before any view or extra is touched.
        if (currentDevice == null) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        qimoInfo = new QimoInfo();
        tvTitle.setText(this.getResources().getString(R.string.config_notice_35));
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);

        // A missing extra falls back to TYPE_DAY; for example, type 2 gives isDay false and the
        // month notice and hint texts.
        type = getIntent().getIntExtra("type", TYPE_DAY);
        maxValue = getIntent().getStringExtra("maxValue");
        limitValue = getIntent().getStringExtra("limitValue");
        isEnable = "1".equals(limitValue);
        if (type == TYPE_MONTH) {
            isDay = false;
            tvNotice.setText(this.getResources().getString(R.string.traffic_20));
            tvHint.setText(this.getResources().getString(R.string.traffic_22));
        } else {
            isDay = true;
            tvNotice.setText(this.getResources().getString(R.string.traffic_21));
            tvHint.setText(this.getResources().getString(R.string.traffic_23));
        }

        // Mode is 1 for day and 3 for month; LimitAdapter decides what the mode means.
        limitAdapter = new LimitAdapter(this, maxValue, limitValue, isDay, isDay ? 1 : 3);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(limitAdapter);
        // Clears the static value shared by all LimitAdapter instances before this adapter is
        // used.
        LimitAdapter.trafficValue = null;

        setSwitchView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads adapter data each time the screen returns to the foreground.
        if (limitAdapter != null) {
            limitAdapter.updateData();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.green_one;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSwitch:
                // Flipped before sending, so the request carries the new state and the handler can
                // undo it on failure.
                isEnable = !isEnable;
                startAnim();
                switchNoticeOrder();
                break;
        }
    }

    private void startAnim() {
        ivSwitch.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        Utils.startAnim(ivLoading);
    }

    private void endAnim() {
        ivSwitch.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }

    /**
     * 开关提醒
     */
    private void switchNoticeOrder() {
        // Only the day or the month fields of qimoInfo.value are written; for example, disabling
        // the month notice sets limit_month "0" and max_month to maxValue, and logs switchType
        // "on-off".
        String switchType = "off-on";
        String unit = "month";
        if (isDay) {
            unit = "day";
            if (isEnable) {
                qimoInfo.value.limit_day = "1";
            } else {
                qimoInfo.value.limit_day = "0";
                switchType = "on-off";
            }
            qimoInfo.value.max_day = maxValue;
        } else {
            if (isEnable) {
                qimoInfo.value.limit_month = "1";
            } else {
                qimoInfo.value.limit_month = "0";
                switchType = "on-off";
            }
            qimoInfo.value.max_month = maxValue;
        }
        // 186: traffic notice setting
        controlPointManager.setLteTraffic(currentDevice.getUUID(), 186, qimoInfo);
        // Logged when the request is sent, before any reply arrives.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("data_switch", new BehaviorPingBackInfo()
                .setData_type("remind")
                .setData_unit(unit)
                .setData_switch(switchType));
    }

    /**
     * Stops the spinner, shows the icon for the current state and passes that state and the day
     * flag to the adapter.
     */
    private void setSwitchView() {
        endAnim();
        if (isEnable) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        if (limitAdapter != null) {
            limitAdapter.updateView(isEnable, isDay);
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean success, int requestCode) {
        super.onMsgResult(device, msg, success, requestCode);
        // Replies from the current device for code 186 reach the handler, with the transport result in arg1.
        if (currentDevice.getUUID().equals(device.getUUID()) && requestCode == 186) {
            handler.sendMessage(handler.obtainMessage(requestCode, success ? 1 : 0, 0, msg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static adapter value once this screen's adapter has existed.
        if (limitAdapter != null) {
            LimitAdapter.trafficValue = null;
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Reads the activity from the inherited ref and ignores replies after it is gone or finishing.
     */
    private class UIMyHandler extends UIHandler<TrafficNoticeActivity> {
        public UIMyHandler(TrafficNoticeActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficNoticeActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            if (msg.what == 186) {
                // The transport result and the payload decide whether the device accepted the
                // change; on failure or refusal the flip from the tap is undone.
                if (msg.arg1 == 0 || !Utils.isOperateSuccess((String) msg.obj)) {
                    isEnable = !isEnable;
                }
                // Runs on success too, so the spinner always stops once a reply arrives.
                setSwitchView();
            }
        }
    }
}
