/*
 * Shows a bottom sheet that lists seven playback speeds, from 0.5x to 2x, and sends the chosen one
 * to the device under control. A tapped row is compared with the device's reported player_rate. If
 * it differs, it is sent through setPlaySpeed with the device UUID and reported to a tracking path
 * chosen by isDialogType and the hosting context. Every handled tap closes both this sheet and the
 * cast-option dialog through CommonDialogManager. Cancel, backdrop taps and Back also dismiss
 * through that manager.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import common.control.SpeedAdapter;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.controller.LockScreenActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;

import tv.landerel.androidphone.R;

public class SetSpeedDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView lvChoose;
    private Button btnCancel;
    private RelativeLayout rootView;
    private SpeedAdapter dialogAdapter;
    private LinearLayout guideView;
    /**
     * Chooses the tracking path in onItemClick. True sends the remote_appremote event and seat 0;
     * false picks the event from the type of the hosting context.
     */
    private boolean isDialogType;
    /**
     * onItemClick indexes this array by list position, so tapped rows map to these values only
     * while the adapter shows them in this order.
     */
    private float[] items ={0.5f,0.75f,1f,1.25f,1.5f,1.75f,2f};

    public SetSpeedDialog(Context context, int themeResId,boolean isDialogType) {
        super(context, themeResId);
        this.isDialogType=isDialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.view_choose_dialog);
        guideView = (LinearLayout) findViewById(R.id.guideView);
        lvChoose = (ListView) findViewById(R.id.lvChoose);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        rootView.setOnClickListener(this);
        lvChoose.setOnItemClickListener(this);
        btnCancel.setOnClickListener(this);
        dialogAdapter = new SpeedAdapter(mContext,items);
        lvChoose.setAdapter(dialogAdapter);
        showAnimView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        float speed= items[position];
        // Tapping the speed already in effect sends nothing and leaves the sheet open. For
        // example, picking 1 when the device reports no state returns here.
        if (getCurrentSpeed()==speed) {
            return;
        }
        Device device = Utils.getControlDevice();
        if (device != null) {
            String deviceUdn = device.getUUID();
            // The speed is sent as its float text; for example, 0.75f goes out as "0.75".
            ControlPointManager.getmInstance().setPlaySpeed(deviceUdn,String.valueOf(speed),163);
            if(isDialogType){
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo().setAction("speed"));
                LanderelTrackApi.trackTypedSeat(0, LanderelTrackApi.getSeatMap(9).put("speed", String.valueOf(speed)).build());
            }else {
                if(mContext instanceof LockScreenActivity){
                    LanderelTrackApi.trackTypedSeat(4, LanderelTrackApi.getSeatMap(9).put("speed", String.valueOf(speed)).build());
                }else if(mContext instanceof VideoNativeDetailActivity){
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", new BehaviorPingBackInfo().setAction("speed"));
                }else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_webpush", new BehaviorPingBackInfo().setAction("speed"));
                }
            }
        } else {
            // With no device, nothing is sent or tracked, but both dialogs below still close.
            LogUtil.e("----------device is lost-----------");
        }
        CommonDialogManager.getInstance().dismissSpeedDialog();
        CommonDialogManager.getInstance().dismissCastOptionDialog();
    }
    private float getCurrentSpeed() {
        // Falls back to 1 when there is no device or no reported value.
        float speed=1f;
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            speed = device.getInfo().value.player_rate;
        }
        return speed;
    }
    @Override
    public void onClick(View view) {
        CommonDialogManager.getInstance().dismissSpeedDialog();
    }

    public void updateChooseItem() {
        // Passes the same fixed items array again, so the set of speeds never changes.
        dialogAdapter.updateLandeRelNames(items);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissSpeedDialog();
        }
        // After the manager dismisses on Back, the key still goes to the base handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getAnimView() {
        return guideView;
    }

    @Override
    public Animation getShowAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
    }

    @Override
    public Animation getHideAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom);
    }

}
