/*
 * Shows a form for entering one traffic threshold for the controlled device: a daily or monthly
 * reminder, or a daily or monthly limit. The "type" extra picks one of four modes, and the mode
 * sets the notice text and the request fields. A text watcher calls formatView after each edit, so
 * Save is enabled only for whole numbers from 1 to 9999. Save converts the text with formatGB2KB,
 * sends it with setLteTraffic under method 186 and logs a pingback. The reply passes from
 * onMsgResult to the handler, which on success copies the converted value into
 * LimitAdapter.trafficValue and closes the screen.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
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

/**
 * 流量提醒值/限制值设置
 */

public class TrafficDefineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.edtTraffic)
    EditText edtTraffic;
    @BindView(R.id.tvHint)
    TextView tvHint;
    private Device currentDevice;
    /**
     * This default mode is overwritten in init() by the "type" extra. If that extra holds an
     * unknown number, the notice and hint texts stay unset and no fields are filled on save.
     */
    private int type = TYPE_DAY_HINT;
    //日提醒
    public static final int TYPE_DAY_HINT = 1;
    //日限制
    public static final int TYPE_DAY_LIMIT = 2;
    //月提醒
    public static final int TYPE_MONTH_HINT = 3;
    //月限制
    public static final int TYPE_MONTH_LIMIT = 4;
    /**
     * The TrafficInfo passed in by the caller. Only the two limit modes write into it and send it.
     */
    private QimoInfo.TrafficInfo trafficInfo;
    /**
     * Receives posted replies so they are handled through the handler. It reaches the activity
     * through ref.
     */
    private UIMyHandler handler = new UIMyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_define);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // With no controlled device there is nothing to configure, so the screen closes before any
        // listener is attached.
        currentDevice = Utils.getControlDevice();

        if (currentDevice == null) {
            finish();
            return;
        }
        ButterKnife.bind(this);

        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_DAY_HINT);
        trafficInfo = intent.getParcelableExtra("trafficInfo");

        tvTitle.setText(getResources().getString(R.string.config_notice_35));
        if (type == TYPE_DAY_HINT) {
            tvNotice.setText(getResources().getString(R.string.traffic_09));
            tvHint.setText(getResources().getString(R.string.traffic_24));
        } else if (type == TYPE_DAY_LIMIT) {
            tvNotice.setText(getResources().getString(R.string.traffic_27));
            tvHint.setText(getResources().getString(R.string.traffic_33));
        } else if (type == TYPE_MONTH_HINT) {
            tvNotice.setText(getResources().getString(R.string.traffic_10));
            tvHint.setText(getResources().getString(R.string.traffic_24));
        } else if (type == TYPE_MONTH_LIMIT) {
            tvNotice.setText(getResources().getString(R.string.traffic_26));
            tvHint.setText(getResources().getString(R.string.traffic_33));
        }
        // Runs once at start so Save begins disabled while the field is still empty.
        formatView();

        edtTraffic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the input again after every edit. This keeps the Save state and the hint
                // colour in step with the text.
                formatView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSave:
                saveTrafficInfo();
                break;
        }
    }

    /**
     * Shared between saveTrafficInfo and the handler. After a save it holds the converted value,
     * which the handler publishes once the device confirms.
     */
    private String value;

    private void saveTrafficInfo() {
        value = edtTraffic.getText().toString();
        // Empty input sends nothing. formatView normally keeps Save disabled in that case anyway.
        if (Utils.isEmptyOrNull(value)) {
            return;
        }
        QimoInfo info = new QimoInfo();
        List<QimoInfo.TrafficInfo> trafficInfoList = new ArrayList<>();
        trafficInfoList.clear();

        // Keeps the text exactly as typed for the pingback, before the value is replaced by its
        // converted form.
        String type_value = value;
        value = Utils.formatGB2KB(value);
        String data_type = "";
        String data_unit = "";
        // Reminder modes set max_day or max_month directly on info.value, with the matching limit
        // flag set to "1". Limit modes write into trafficInfo instead and send it as a one-element
        // mobile_list.
        if (type == TYPE_DAY_HINT) {
            data_type = "remind";
            data_unit = "day";
            info.value.max_day = value;
            info.value.limit_day = "1";
        } else if (type == TYPE_DAY_LIMIT) {
            data_type = "limit";
            data_unit = "day";
            trafficInfo.max_day = value;
            trafficInfo.limit_day = "1";
            trafficInfoList.add(trafficInfo);
            info.value.mobile_list = trafficInfoList;
        } else if (type == TYPE_MONTH_HINT) {
            data_type = "remind";
            data_unit = "month";
            info.value.limit_month = "1";
            info.value.max_month = value;
        } else if (type == TYPE_MONTH_LIMIT) {
            data_type = "limit";
            data_unit = "month";
            trafficInfo.max_month = value;
            trafficInfo.limit_month = "1";
            trafficInfoList.add(trafficInfo);
            info.value.mobile_list = trafficInfoList;
        }

        // Uses 186 as the method type, and onMsgResult and the handler match the reply by the same
        // number.
        controlPointManager.setLteTraffic(currentDevice.getUUID(), 186, info);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("data_num",
                new BehaviorPingBackInfo().setData_num(type_value).setData_type(data_type).setData_unit(data_unit));

    }

    @Override
    public void onMsgResult(Device device, String msg, boolean result, int methodType) {
        super.onMsgResult(device, msg, result, methodType);
        // Only a successful reply from the same device, with method 186, goes on to the handler.
        // Replies for other devices or methods are ignored here.
        if (currentDevice.getUUID().equals(device.getUUID())) {
            if (result) {
                if (methodType == 186) {
                    handler.sendMessage(handler.obtainMessage(methodType, msg));
                }
            }
        }
    }


    private void formatView() {
        String limit = edtTraffic.getText().toString();
        if (Utils.isEmptyOrNull(limit)) {
            tvSave.setEnabled(false);
            tvHint.setTextColor(getResources().getColor(R.color.red));
            return;
        }


        // Bounds are inclusive. For example, "0" disables Save with a red hint, "500" enables it
        // with a gray hint, and "10000" disables it again.
        long limitValue = Long.parseLong(limit);
        long maxValue = 9999, minValue = 1;
        if (limitValue < minValue || limitValue > maxValue) {
            tvSave.setEnabled(false);
            tvHint.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvSave.setEnabled(true);
            tvHint.setTextColor(getResources().getColor(com.iqiyi.psdk.exui.R.color.light_gray));
        }


    }

    private class UIMyHandler extends UIHandler<TrafficDefineActivity> {
        public UIMyHandler(TrafficDefineActivity trafficActivity) {
            super(trafficActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficDefineActivity activity = ref.get();
            if (null != activity) {
                // Skips replies that arrive after the screen has started closing.
                if (activity.isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    case 186:
                        String resultMsg = (String) msg.obj;
                        // On a successful result, the value saved earlier is copied to a static
                        // field on LimitAdapter, and then the screen closes. A failed result
                        // leaves the form open.
                        if (Utils.isOperateSuccess(resultMsg)) {
                            LimitAdapter.trafficValue = value;
                            finish();
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getStatusBarColor() {
        return R.color.green_one;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
