/*
 * Shows day and month traffic limit switches for the controlled device, each with a LimitAdapter
 * list, and sends each toggle to the device as an LTE traffic request. A tap flips the local flag
 * at once, writes "1" or "0" into the TrafficInfo taken from the intent, hides the switch behind a
 * loading spinner and sends request 187 or 188. The device reply reaches onMsgResult and is posted
 * to UIMyHandler. The handler reverts the flag on failure, then redraws both switches with
 * setSwitchView, which also stops the spinners.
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

import java.util.ArrayList;
import java.util.List;

import module.home.control.LimitAdapter;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;

import tv.landerel.androidphone.R;

public class TrafficLimitActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSwitchDay)
    ImageView ivSwitchDay;
    @BindView(R.id.recyclerDay)
    RecyclerView recyclerDay;
    @BindView(R.id.ivSwitchMonth)
    ImageView ivSwitchMonth;
    @BindView(R.id.recyclerMonth)
    RecyclerView recyclerMonth;
    @BindView(R.id.ivLoadingDay)
    ImageView ivLoadingDay;
    @BindView(R.id.ivLoadingMonth)
    ImageView ivLoadingMonth;

    /**
     * Local switch states: seeded from the intent's TrafficInfo in init, flipped on tap before the
     * request goes out, and flipped back by the handler when the device rejects the change.
     */
    private boolean isDayEnable = true;
    private boolean isMonthEnable = true;
    /**
     * Target of every request; init closes the screen when there is none, and onMsgResult compares
     * its UUID to drop replies from other devices.
     */
    private Device currentDevice;
    private LimitAdapter dayLimitAdapter;
    private LimitAdapter monthLimitAdapter;
    /**
     * Request payload; before each send its value.mobile_list is replaced by mobileList, which
     * holds only trafficInfo.
     */
    private QimoInfo qimoInfo;
    private List<QimoInfo.TrafficInfo> mobileList;
    /**
     * Parcelled from the intent; switchView and the handler write its limit_day and limit_month,
     * and it is the single entry sent in mobileList.
     */
    private QimoInfo.TrafficInfo trafficInfo;
    /**
     * Static and public, so code outside this class can set it; onResume uses it to pick which
     * adapter reloads.
     */
    public static boolean isClickDay = true;
    private UIMyHandler handler = new UIMyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_limit);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Without a controlled device there is nothing to configure, so the screen closes before
        // any view is wired or any extra is read.
        currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        tvTitle.setText(this.getResources().getString(R.string.traffic_19));
        qimoInfo = new QimoInfo();
        mobileList = new ArrayList();
        ivBack.setOnClickListener(this);
        ivSwitchDay.setOnClickListener(this);
        ivSwitchMonth.setOnClickListener(this);

        // Expects a "trafficInfo" parcelable extra; a limit value equal to "1" means on, and
        // anything else, including null, means off.
        trafficInfo = getIntent().getParcelableExtra("trafficInfo");
        isDayEnable = "1".equals(trafficInfo.limit_day);
        isMonthEnable = "1".equals(trafficInfo.limit_month);

        // Each adapter gets the matching max and limit strings, a day flag and a mode number (2
        // for day, 4 for month) that LimitAdapter interprets.
        dayLimitAdapter = new LimitAdapter(this, trafficInfo.max_day, trafficInfo.limit_day, true, 2);
        dayLimitAdapter.setTrafficInfo(trafficInfo);
        monthLimitAdapter = new LimitAdapter(this, trafficInfo.max_month, trafficInfo.limit_month, false, 4);
        monthLimitAdapter.setTrafficInfo(trafficInfo);
        recyclerDay.setLayoutManager(new MyLinearLayoutManager(this, 1, false));
        recyclerDay.setAdapter(dayLimitAdapter);
        recyclerMonth.setLayoutManager(new MyLinearLayoutManager(this, 1, false));
        recyclerMonth.setAdapter(monthLimitAdapter);
        // trafficValue is static, so it is shared by every LimitAdapter instance; it is reset
        // before this screen's adapters are used.
        LimitAdapter.trafficValue = null;
        LimitAdapter.trafficValue = null;

        // Draws both switches from the initial flags and makes sure no spinner is showing.
        setSwitchView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the adapter for the side selected through isClickDay reloads its data; the other
        // keeps what it has.
        if (isClickDay) {
            if (dayLimitAdapter != null) {
                dayLimitAdapter.updateData();
            }
        } else {
            if (monthLimitAdapter != null) {
                monthLimitAdapter.updateData();
            }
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
            case R.id.ivSwitchDay:
                // The flag flips before the request, so switchView sends the new state; if the
                // device refuses, the handler flips it back.
                isDayEnable = !isDayEnable;
                startAnim(ivSwitchDay, ivLoadingDay);
                switchView(true);
                break;
            case R.id.ivSwitchMonth:
                isMonthEnable = !isMonthEnable;
                startAnim(ivSwitchMonth, ivLoadingMonth);
                switchView(false);
                break;
        }
    }

    /**
     * The switch stays hidden behind the spinner until a reply reaches setSwitchView, which calls
     * endAnim.
     */
    private void startAnim(ImageView iv, ImageView loading) {
        iv.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        Utils.startAnim(loading);
    }

    private void endAnim(ImageView iv, ImageView loading) {
        iv.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        loading.clearAnimation();
    }

    /**
     * 开关限额
     */
    private void switchView(boolean isDay) {
        // Defaults describe a month switch being turned on; for example, turning the day limit off
        // gives unit "day", switchType "on-off" and limit_day "0".
        String unit = "month";
        String switchType = "off-on";
        if (isDay) {
            unit = "day";
            if (isDayEnable) {
                trafficInfo.limit_day = "1";
            } else {
                trafficInfo.limit_day = "0";
                switchType = "on-off";
            }
        } else {
            if (isMonthEnable) {
                trafficInfo.limit_month = "1";
            } else {
                trafficInfo.limit_month = "0";
                switchType = "on-off";
            }
        }
        // Each request carries exactly one TrafficInfo, the one just updated.
        mobileList.clear();
        mobileList.add(trafficInfo);
        qimoInfo.value.mobile_list = mobileList;

        // 187: day limit, 188: month limit
        if (isDay) {
            controlPointManager.setLteTraffic(currentDevice.getUUID(), 187, qimoInfo);
        } else {
            controlPointManager.setLteTraffic(currentDevice.getUUID(), 188, qimoInfo);
        }

        // Logged as soon as the request is sent, not after the device answers, so a refused change
        // is still recorded.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("data_switch", new BehaviorPingBackInfo()
                .setData_type("limit")
                .setData_unit(unit)
                .setData_switch(switchType));
    }

    /**
     * Redraws both switches whichever one changed, stopping both spinners and passing each adapter
     * its enabled state and day flag.
     */
    private void setSwitchView() {
        endAnim(ivSwitchDay, ivLoadingDay);
        endAnim(ivSwitchMonth, ivLoadingMonth);

        if (isDayEnable) {
            ivSwitchDay.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitchDay.setImageResource(R.drawable.ic_switch_off);
        }
        if (isMonthEnable) {
            ivSwitchMonth.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitchMonth.setImageResource(R.drawable.ic_switch_off);
        }

        if (dayLimitAdapter != null) {
            dayLimitAdapter.updateView(isDayEnable, true);
        }
        if (monthLimitAdapter != null) {
            monthLimitAdapter.updateView(isMonthEnable, false);
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean success, int requestCode) {
        super.onMsgResult(device, msg, success, requestCode);
        // Only replies from the current device for codes 187 and 188 are passed to the handler,
        // with the success flag in arg1; all others are ignored here.
        if (currentDevice.getUUID().equals(device.getUUID()) && (requestCode == 187 || requestCode == 188)) {
            handler.sendMessage(handler.obtainMessage(requestCode, success ? 1 : 0, 0, msg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both branches clear the same static field, so it is cleared if either adapter was
        // created.
        if (dayLimitAdapter != null) {
            LimitAdapter.trafficValue = null;
        }
        if (monthLimitAdapter != null) {
            LimitAdapter.trafficValue = null;
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Processes device replies; it reads the activity from the inherited ref and drops the message
     * if the activity is gone or finishing.
     */
    private class UIMyHandler extends UIHandler<TrafficLimitActivity> {
        public UIMyHandler(TrafficLimitActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficLimitActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 187:
                    // A reply counts as failed when arg1 is 0 or Utils.isOperateSuccess rejects
                    // the reply text; the day flag and limit_day then return to their state before
                    // the tap.
                    if (msg.arg1 == 0 || !Utils.isOperateSuccess((String) msg.obj)) {
                        isDayEnable = !isDayEnable;
                        trafficInfo.limit_day = isDayEnable ? "1" : "0";
                    }
                    // Runs on success too, which hides the spinner and shows the confirmed state.
                    setSwitchView();
                    break;
                case 188:
                    if (msg.arg1 == 0 || !Utils.isOperateSuccess((String) msg.obj)) {
                        isMonthEnable = !isMonthEnable;
                        trafficInfo.limit_month = isMonthEnable ? "1" : "0";
                    }
                    // The month branch works the same way; only the month switch can have changed,
                    // but both are redrawn.
                    setSwitchView();
                    break;
            }
        }
    }
}
