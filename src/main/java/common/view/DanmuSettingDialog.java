/*
 * Reads and changes danmaku settings on the current control device: opacity, font size, scroll
 * speed, display area and a colour-text filter. On create it registers for results with
 * ControlPointManager and requests the device config with action 307. The 307 reply is parsed from
 * JSON and mapped onto four RangeSeekBars and a switch image on the main thread. Releasing any bar
 * or toggling the switch sends every value with action 308. The reset button sends fixed values
 * with 309 and then requests the config again, and dismiss unregisters the listener.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import common.interfaces.IControlResultListener;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.rangeseek.OnRangeChangedListener;
import common.view.rangeseek.RangeSeekBar;

import module.controller.model.DanmakuSetting;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

public class DanmuSettingDialog extends BaseDialog implements View.OnClickListener, IControlResultListener {
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnResume)
    Button btnResume;
    @BindView(R.id.tvOpacity)
    TextView tvOpacity;

    @BindView(R.id.rsOpacity)
    RangeSeekBar rsOpacity;
    @BindView(R.id.rsSize)
    RangeSeekBar rsSize;
    @BindView(R.id.rsSpeed)
    RangeSeekBar rsSpeed;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvBlock)
    TextView tvBlock;
    @BindView(R.id.rsBlock)
    RangeSeekBar rsBlock;
    @BindView(R.id.ivColor)
    ImageView ivColor;
    @BindView(R.id.vBg)
    View vBg;

    private Context context;
    private Device currentDevice = null;

    /**
     * Size and speed bars move over positions 0 to 3, which index these arrays. Values go out via
     * Float.toString, e.g. 36f as "36.0". Received values must equal an entry exactly or the bar
     * falls back to position 1.
     */
    private float[] sizeList = new float[]{30f, 36f, 42f, 48f};
    private float[] speedList = new float[]{5000, 10000, 15000, 20000};
    private Boolean isFilter = false;//是否过滤彩色弹幕

    public DanmuSettingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_danmu_setting);
        ButterKnife.bind(this);
        showAnimView();
        initData();
        initAction();
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onReceiveResultInfo(Device device) {

    }

    /**
     * Only the 307 reply is handled; other action types, including replies to 308 and 309, are
     * ignored. A null or value-less parse result changes nothing.
     */
    @Override
    public void onMsgResult(Device device, String result, boolean isActive, int actionType) {
        //307 获取弹幕设置,308 修改弹幕设置
        if (actionType == 307) {
            Gson gson = new Gson();

            DanmakuSetting danmakuSetting = gson.fromJson(result, DanmakuSetting.class);
            if (null == danmakuSetting || null == danmakuSetting.getValue()) {
                return;
            }
            if (!Utils.checkRuningMainThread()) {
                // Views may only be touched on the main thread, so off-thread replies are posted
                // there.
                MainHandleUtil.getInstance().send(0, msg -> {
                    updateData(danmakuSetting.getValue());
                });
            } else {
                updateData(danmakuSetting.getValue());
            }
        }
    }

    /**
     * Maps device values to bar positions. Alpha is scaled to ten steps, e.g. "204" gives 204 /
     * 25.5 = 8.0, position 8 (shown as 80%). Show area is rounded then integer-divided by 5, e.g.
     * "25" gives 5 and "27" also gives 5. A value that fails to parse is printed and the fields
     * after it are left unchanged.
     */
    private void updateData(DanmakuSetting.ValueInfo info) {
        try {
            double progress = (double) Float.parseFloat(info.getAlpha()) / 25.5;
            float result = Math.round(progress);
            rsOpacity.setProgress(result);

            updateFont(Float.parseFloat(info.getFont()));

            updateSpeed(Float.parseFloat(info.getDuration()));

            rsBlock.setProgress(Math.round(Float.parseFloat(info.getShow_area())) / 5);

            isFilter = info.getFilter_colortext();
            updateFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFont(Float font) {
        int position = searchList(sizeList, font);
        rsSize.setProgress(position == -1 ? 1f : position);
    }

    private void updateSpeed(Float duration) {
        int position = searchList(speedList, duration);
        rsSpeed.setProgress(position == -1 ? 1f : position);
    }

    private void updateFilter() {
        ivColor.setImageResource(isFilter ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * Linear scan returning the index of the first exact match or -1, e.g. 42f gives 2 and 40f
     * gives -1.
     */
    private int searchList(float[] list, float key) {
        int position = -1;
        for (int i = 0; i < list.length; i++) {
            //返回位置
            if (list[i] == key) {
                position = i;
                //跳出循环
                break;
            }
        }
        return position;
    }

    /**
     * With no control device it shows the situation view and sends no request, and currentDevice
     * stays null, so sendSetting and reset do nothing.
     */
    private void initData() {
        ControlPointManager.getmInstance().setOnResultListener(this);
        currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            CommonDialogManager.getInstance().showSituationView(context);
        } else {
            CmdMapWrap.INSTANCE.getDanmakuConfig(currentDevice.getUUID(), 307);
        }
    }

    private void initAction() {
        vBg.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        ivColor.setOnClickListener(this);
        rsOpacity.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar range, float startValue, float endValue, boolean isFromUser) {
                // Each opacity step is 10 percent, e.g. position 8 shows "80%".
                tvOpacity.setText(Utils.rvZeroAndDot(String.valueOf(Math.round(startValue) * 10))
                        + "%");

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar range, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar range, boolean isLeft) {
                // Settings are sent only when the user releases the bar, not on every change while
                // dragging.
                sendSetting();
            }
        });
        rsSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar range, float startValue, float endValue, boolean isFromUser) {
                String[] sizeArray = StringUtil.getStringArray(R.array.sizeArray);
                // The rounded position indexes the string array, so the array needs an entry for
                // each of the four positions.
                tvSize.setText(sizeArray[Math.round(startValue)]);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar range, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar range, boolean isLeft) {
                sendSetting();
            }
        });
        rsSpeed.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar range, float startValue, float endValue, boolean isFromUser) {
                String[] speedArray = StringUtil.getStringArray(R.array.speedArray);
                tvSpeed.setText(speedArray[Math.round(startValue)]);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar range, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar range, boolean isLeft) {
                sendSetting();
            }
        });
        rsBlock.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar range, float startValue, float endValue, boolean isFromUser) {
                // Each display-area step is 5 percent, e.g. position 5 shows "25%".
                tvBlock.setText(Utils.rvZeroAndDot(String.valueOf(Math.round(startValue) * 5))
                        + "%");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar range, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar range, boolean isLeft) {
                sendSetting();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivColor:
                // The new filter state is shown and sent at once, together with the current bar
                // values.
                isFilter = !isFilter;
                updateFilter();
                sendSetting();
                break;
            case R.id.vBg:
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnResume:
                if (currentDevice != null) {
                    // Sends fixed values with true as the second argument and action 309; font
                    // size and speed come from index 1 of the lists, "36.0" and "10000.0".
                    CmdMapWrap.INSTANCE.changeDanmakuConfig(currentDevice.getUUID(),
                            true,
                            "204.0",
                            Float.toString(sizeList[1]),
                            "25.0",
                            Float.toString(speedList[1]),
                            true,
                            309);
                }
                // Requests the config again, so the bars show the device's values after the reset.
                initData();
                break;
        }
    }

    /**
     * The inverse of updateData: opacity position × 25.5 rounded, e.g. 8 gives 204; size and speed
     * positions index the lists, e.g. size 2 gives "42.0"; area position × 5, e.g. 5 gives 25.
     * Nothing is sent without a device.
     */
    private void sendSetting() {
        if (currentDevice == null) {
            return;
        }
        CmdMapWrap.INSTANCE.changeDanmakuConfig(currentDevice.getUUID(),
                false,
                //透明
                String.valueOf(Math.round((double) rsOpacity.getLeftSeekBar().getProgress() * 25.5)),
                //大小
                Float.toString(sizeList[Math.round(rsSize.getLeftSeekBar().getProgress())]),
                //展示区域
                String.valueOf(Math.round(rsBlock.getLeftSeekBar().getProgress()) * 5),
                //速度
                Float.toString(speedList[Math.round(rsSpeed.getLeftSeekBar().getProgress())]),
                //是否过滤彩色弹幕
                isFilter,
                308);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops later 307 replies from reaching this dialog after it has closed.
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }
}
