/*
 * Shows the mobile data usage of the device under control and lets the user toggle the usage
 * reminders and clear the counters. Requests go out through controlPointManager with a message
 * code. Replies come back through onMsgResult, are filtered to the current device and are posted
 * to UIMyHandler, which dispatches on that code. Code 173 carries usage data parsed by doAnalysis
 * and 214 carries network info read by setView. Codes 186 and 217 report switch and clear results
 * and trigger a fresh 173 request on success. qimoInfo keeps the last parsed usage reply, which
 * feeds the reminder pages, the switch state and the row colours.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.ArrayList;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;
import module.setting.model.ResultInfo;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class TrafficActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivRightIcon) ImageView ivRightIcon;
    @BindView(R.id.tvDayUse) TextView tvDayUse;
    @BindView(R.id.tvDayUp) TextView tvDayUp;
    @BindView(R.id.tvDayDown) TextView tvDayDown;
    @BindView(R.id.ivDayArrow) ImageView ivDayArrow;
    @BindView(R.id.llDayView) LinearLayout llDayView;

    @BindView(R.id.tvMonthUse) TextView tvMonthUse;
    @BindView(R.id.tvMonthUp) TextView tvMonthUp;
    @BindView(R.id.tvMonthDown) TextView tvMonthDown;
    @BindView(R.id.ivMonthArrow) ImageView ivMonthArrow;
    @BindView(R.id.llMonthView) LinearLayout llMonthView;
    @BindView(R.id.tvTrafficRecharge) TextView tvTrafficRecharge;

    @BindView(R.id.tvBottomView) TextView tvBottomView;
    @BindView(R.id.llTrafficClear) LinearLayout llTrafficClear;
    @BindView(R.id.tvLastClearDate) TextView tvLastClearDate;
    @BindView(R.id.ivSwitch) ImageView ivSwitch;
    @BindView(R.id.ivLoading) ImageView ivLoading;
    @BindView(R.id.tvHelp) TextView tvHelp;
    @BindView(R.id.tvDayValue) TextView tvDayValue;
    @BindView(R.id.tvMonthValue) TextView tvMonthValue;
    @BindView(R.id.tvDayHint) TextView tvDayHint;
    @BindView(R.id.tvMonthHint) TextView tvMonthHint;

    /**
     * Reminder switch state: flipped on tap, flipped back by a failed 186 reply, and recomputed
     * from limit_day and limit_month on each parsed usage reply.
     */
    private boolean isStart =true;

    private Device currentDevice;
    /**
     * Device replies are posted here from onMsgResult so the views are updated from the handler;
     * onDestroy clears its queue.
     */
    private UIMyHandler handler = new UIMyHandler(this);
    /**
     * Last usage reply parsed by doAnalysis; null until one arrives, and the day, month and switch
     * actions check for it first.
     */
    private QimoInfo qimoInfo;
    /**
     * Created empty in init and refilled on each usage reply, so the drain page gets the list from
     * the latest reply.
     */
    private ArrayList<QimoInfo.TrafficInfo> mobileList;
    /**
     * Set by setView from the carrier name; while it is null the recharge click returns early.
     */
    private String mobileUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        ButterKnife.bind(this);
        init();
    }


    private void init(){
        currentDevice = Utils.getControlDevice();
        // Calling finish() inside onCreate makes Android skip onResume, so the currentDevice calls
        // below and in onResume are not reached without a device.
        if(currentDevice==null) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        mobileList = new ArrayList<>();

        tvTitle.setText(getString(R.string.config_notice_35));
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.drawable.white_refresh_selector);
        ivBack.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);

        ivSwitch.setOnClickListener(this);
        llDayView.setOnClickListener(this);
        llMonthView.setOnClickListener(this);
        tvBottomView.setOnClickListener(this);
        llTrafficClear.setOnClickListener(this);
        tvTrafficRecharge.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAnim();
        // Each resume, including a return from the reminder or drain page, asks again for usage
        // (173) and network info (214); the spinner stays until the usage reply is handled.
        controlPointManager.getLteTraffic(currentDevice.getUUID(), 173);

        controlPointManager.getNetworkInfo(currentDevice.getUUID(), 214);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private static class UIMyHandler extends UIHandler<TrafficActivity> {
        public UIMyHandler(TrafficActivity tempActivity) {
            super(tempActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficActivity activity = ref.get();
            // The handler reaches the activity only through ref, so a message that arrives once
            // the activity is gone or finishing is dropped.
            if(activity==null)return;
            if(activity.isFinishing())return;
            switch (msg.what) {
                // traffic info
                case 173:
                    activity.doAnalysis((String)msg.obj);
                    break;
                // result of switching the reminder
                case 186:
                    if(!Utils.isOperateSuccess((String)msg.obj)){
                        // Undoes the flip made in onClick so the switch shows the state the device
                        // kept.
                        activity.isStart = !activity.isStart;
                    }else {
                        // On success the usage is fetched again so limit_day and limit_month show
                        // what the device stored.
                        activity.controlPointManager.getLteTraffic(activity.currentDevice.getUUID(), 173);
                    }
                    // Runs in both branches and ends the spinner started by the switch tap.
                    activity.setTrafficView();
                    break;
                // result of clearing the traffic
                case 217:
                    if(Utils.isOperateSuccess((String)msg.obj)) {
                        // A failed clear leaves the shown figures unchanged and makes no new
                        // request.
                        activity.controlPointManager.getLteTraffic(activity.currentDevice.getUUID(), 173);
                    }
                    break;
                // network info
                case 214:
                    activity.setView((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRightIcon:
                startAnim();
                controlPointManager.getLteTraffic(currentDevice.getUUID(), 173);
                break;
            case R.id.tvHelp:
                Intent intent = new Intent(this,ForumActivity.class);
                intent.putExtra("forumUrl","https://static.iqiyi.com/4gdata/4gdata.html");
                startActivity(intent);
                break;
            case R.id.tvTrafficRecharge:
                if(mobileUrl==null)return;
                Intent forumIntent = new Intent(this,ForumActivity.class);
                forumIntent.putExtra("forumUrl",mobileUrl);
                startActivity(forumIntent);
                break;
            case R.id.ivSwitch:
                // Flips before sending so switchNotice sends the new state; the switch stays
                // hidden behind the spinner until a reply ends it.
                isStart= !isStart;
                startAnim();
                switchNotice();
                break;
            case R.id.llDayView:
                if(qimoInfo==null || qimoInfo.value==null){
                    Utils.showDefaultToast(getString(R.string.no_traffic_state));
                }else
                    jumpNoticePage(1,qimoInfo.value.max_day,qimoInfo.value.limit_day);
                break;
            case R.id.llMonthView:
                if(qimoInfo==null || qimoInfo.value==null){
                    Utils.showDefaultToast(getString(R.string.no_traffic_state));
                }else
                    jumpNoticePage(2,qimoInfo.value.max_month,qimoInfo.value.limit_month);
                break;
            case R.id.tvBottomView:
                jumpDrainPage();
                break;
            case R.id.llTrafficClear:
                showResetTrafficDialog();
                break;
        }
    }

    /**
     * @param type          1是流量提醒  2是流量月提醒
     * @param maxValue      当前设置提醒时选择的值（用于回显）
     * @param limitValue     当前是否开启了提醒定时
     */
    private void jumpNoticePage(int type,String maxValue,String limitValue){
        // The values are the raw strings from the last usage reply, handed to the reminder page as
        // they are; either may be null.
        Intent intent = new Intent(this,TrafficNoticeActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("maxValue",maxValue);
        intent.putExtra("limitValue",limitValue);
        startActivity(intent);
    }

    private void jumpDrainPage(){
        Intent intent = new Intent(this,TrafficDrainActivity.class);
        intent.putExtra("mobileList",mobileList);
        startActivity(intent);
    }

    private void startAnim() {
        // Hiding the switch while the spinner runs keeps it from being tapped again while a
        // request is pending.
        ivSwitch.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        Utils.startAnim(ivLoading);
    }

    private void endAnim() {
        ivSwitch.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }

    private void doAnalysis(String response){
        endAnim();
        // The spinner is ended before this check, so an empty reply, including one blanked by
        // onMsgResult, still stops it.
        if(Utils.isEmptyOrNull(response))return;
        Gson gson = new Gson();
        qimoInfo = gson.fromJson(response,QimoInfo.class);
        if(qimoInfo==null) return;
        if(qimoInfo.value==null) return;
        LogUtil.e("qimoInfo=="+qimoInfo.toString());
        // Cleared even when mobile_list is null, so the drain page then gets an empty list instead
        // of entries from an older reply.
        mobileList.clear();
        if(qimoInfo.value.mobile_list!=null){
            mobileList.addAll(qimoInfo.value.mobile_list);
        }
        // Only a result of exactly "true" updates the figures; any other value leaves the previous
        // text on screen.
        if("true".equals(qimoInfo.value.result)){
            tvDayUse.setText(Utils.getFormatRate(qimoInfo.value.used_day,false));
            tvMonthUse.setText(Utils.getFormatRate(qimoInfo.value.used_month,false));

            tvDayUp.setText(StringUtil.getString(R.string.traffic_39)+": "+Utils.getFormatRate(qimoInfo.value.used_day_tx,false));
            tvDayDown.setText(StringUtil.getString(R.string.traffic_40)+": "+Utils.getFormatRate(qimoInfo.value.used_day_rx,false));

            tvMonthUp.setText(StringUtil.getString(R.string.traffic_39)+": "+Utils.getFormatRate(qimoInfo.value.used_month_tx,false));
            tvMonthDown.setText(StringUtil.getString(R.string.traffic_40)+": "+Utils.getFormatRate(qimoInfo.value.used_month_rx,false));

            tvMonthValue.setText(Utils.formatKB2GB1(qimoInfo.value.max_month));
            tvDayValue.setText(Utils.formatKB2GB1(qimoInfo.value.max_day));

            // A non-numeric or "0" reset time shows the traffic_55 text; otherwise the number is
            // formatted as yyyy-MM-dd HH:mm:ss into the traffic_35 template.
            if(!Utils.isNumeric(qimoInfo.value.last_reset_time) || "0".equals(qimoInfo.value.last_reset_time)){
                tvLastClearDate.setText(StringUtil.getString(R.string.traffic_55));
            }else {
                tvLastClearDate.setText(String.format(StringUtil.getString(R.string.traffic_35),
                        Utils.longDateToStr("yyyy-MM-dd HH:mm:ss",Long.parseLong(qimoInfo.value.last_reset_time))));
            }

            // Example: limit_day "1" and limit_month "0" gives true; both "0" gives false through
            // the next check; both null or empty gives false.
            isStart = !Utils.isEmptyOrNull(qimoInfo.value.limit_day) || !Utils.isEmptyOrNull(qimoInfo.value.limit_month);
            if(("0".equals(qimoInfo.value.limit_day) && "0".equals(qimoInfo.value.limit_month))){
                isStart = false;
            }
            setTrafficView();
        }
    }

    private void switchNotice(){
        // Without a usage reply there are no max values to resend, so no request is made.
        if(qimoInfo==null || qimoInfo.value==null)
            return;
        QimoInfo info = new QimoInfo();
        String data_switch;
        // Both limits are set together, so the single switch turns the day and month reminders on
        // or off at once, while the max values are resent unchanged.
        if(isStart){
            info.value.limit_day="1";
            info.value.limit_month = "1";
            info.value.max_day = qimoInfo.value.max_day;
            info.value.max_month = qimoInfo.value.max_month;
            data_switch = "off-on";
        }else {
            info.value.limit_day="0";
            info.value.limit_month = "0";
            info.value.max_day = qimoInfo.value.max_day;
            info.value.max_month = qimoInfo.value.max_month;
            data_switch = "on-off";
        }
        controlPointManager.setLteTraffic(currentDevice.getUUID(),186,info);

        // 设置流量提醒打点
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("data_switch", new BehaviorPingBackInfo()
                .setData_type("remind")
                .setData_unit("day/month")
                .setData_switch(data_switch));
    }

    private void setTrafficView(){
        endAnim();
        if(qimoInfo==null || qimoInfo.value==null) return;
        // The switch icon follows isStart, but each row's colour follows its own limit flag, so
        // limit_day "1" with limit_month "0" shows an on switch with only the day row in black.
        if(isStart) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        }else{
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        if("1".equals(qimoInfo.value.limit_day)){
            tvDayHint.setTextColor(getResources().getColor(R.color.black));
            tvDayValue.setTextColor(getResources().getColor(R.color.black));
        }else {
            tvDayHint.setTextColor(getResources().getColor(R.color.light_gray));
            tvDayValue.setTextColor(getResources().getColor(R.color.light_gray));
        }
        if("1".equals(qimoInfo.value.limit_month)){
            tvMonthHint.setTextColor(getResources().getColor(R.color.black));
            tvMonthValue.setTextColor(getResources().getColor(R.color.black));
        }else {
            tvMonthHint.setTextColor(getResources().getColor(R.color.light_gray));
            tvMonthValue.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }


    private void showResetTrafficDialog(){
        CommonDialogManager.getInstance().showHasTitleDialog(this, StringUtil.getString(R.string.traffic_37),
                StringUtil.getString(R.string.traffic_38), 2, StringUtil.getString(R.string
                        .cancel), StringUtil.getString(R.string.ok), new
                BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        super.onRightClick(view);
                        // The callback's right click sends the reset; its 217 reply triggers a new
                        // usage request on success.
                        controlPointManager.resetLteTraffic(currentDevice.getUUID(),217);
                    }
                });
    }

    private void setView(String response){
        if(Utils.isEmptyOrNull(response))return;
        Gson gson = new Gson();
        ResultInfo resultInfo;
        try {
            // Malformed JSON is caught and ignored, leaving mobileUrl and the recharge entry as
            // they were.
            resultInfo = gson.fromJson(response, ResultInfo.class);
        } catch (JsonParseException e) {
            return;
        }
        if(resultInfo == null)return;
        if(resultInfo.value==null)return;
        if(Utils.isEmptyOrNull(resultInfo.value.carrier_name)){
            return;
        }else {
            String carrierName = resultInfo.value.carrier_name;
            // The carrier name is matched against the app's own localized carrier strings; a name
            // that matches none of them leaves mobileUrl unchanged.
            if (StringUtil.getString(R.string.china_unicom).equals(carrierName)) {
                mobileUrl = "https://upay.10010.com/web/Layout/welcome";
            } else if (StringUtil.getString(R.string.china_mobile).equals(carrierName)) {
                mobileUrl = "https://www.10086.cn";
            } else if (StringUtil.getString(R.string.china_telecom).equals(carrierName)) {
                mobileUrl = "https://www.189.cn/";
            }
            if(mobileUrl!=null) {
                // Visibility is only switched on here, never back off, so a later reply cannot
                // hide the entry.
                tvTrafficRecharge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String response, boolean isSuccess, int cmd) {
        super.onMsgResult(device, response, isSuccess, cmd);
        // Replies from other devices are ignored. A failed reply is forwarded without its text, so
        // the handler ends the spinner and undoes the switch flip as for a reply reporting failure.
        if(!currentDevice.getUUID().equals(device.getUUID()))return;
        handler.sendMessage(handler.obtainMessage(cmd, isSuccess ? response : null));
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if(!currentDevice.getUUID().equals(device.getUUID()))return;
        if(handler != null){
            // Message 69 is queued three seconds after the current device is removed.
            handler.sendEmptyMessageDelayed(69, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies and the delayed 69 message so none reach the handler after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.green_one;
    }
}
