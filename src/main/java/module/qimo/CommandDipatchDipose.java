/*
 * Turns a start intent carrying an integer "command" extra into actions on the current control
 * device. onStartCommand reads the command, re-reads the remote callback from the
 * ControlPointDispose into mRemoteCallBack, and hands off to dispenseCommand. dispenseCommand
 * finds the control device, vibrates, then sends a message, switches device or mirror, or launches
 * the app, and reports a tracking code. If the intent also carries "pingBackType", onStartCommand
 * then sends a ping-back through the same callback, naming pause or resume from the device's
 * current play state.
 */
package module.qimo;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import common.base.activity.NoDisplayActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.qimo.aidl.Device;
import module.qimo.aidl.IRemoteControlCallback;
import module.qimo.dispose.ControlPointDispose;
import module.qimo.model.ResultInfo;

/**
 * 手机发送给remote控制命令到控制点
 */
public class CommandDipatchDipose {

    /**
     * Ping-back names for the notification play/pause type: PAUSE_PB is sent when play_state is 1,
     * RESUME_PB for any other value.
     */
    public static final String RESUME_PB = "resume_notice";
    public static final String PAUSE_PB = "pause_notice";
    private String TAG = "notification/appwidget";
    /**
     * Re-read from the dispose on every onStartCommand and read again by dispenseCommand; it may
     * be null, so every use below is guarded.
     */
    private IRemoteControlCallback mRemoteCallBack;
    private ControlPointDispose mDispose;
    private Context mContext;

    public CommandDipatchDipose(Context context,ControlPointDispose dispose){
        mContext = context;
        mDispose = dispose;
    }

    /**
     * 返回和点的指令 和相对应的指定处理
     * @param intent 开启服务带过来命令
     */
    public void onStartCommand(Intent intent) {
        if(intent != null){
            // A missing extra yields 0, which counts as no command and ends processing before
            // dispatch or any ping-back.
            final int command = intent.getIntExtra("command", 0);
            if(command == 0){
                return;
            }
            // Must be set before dispenseCommand runs, since that method reads this field for
            // vibration and tracking calls.
            mRemoteCallBack = mDispose.getmCallback();
            dispenseCommand(command, intent);
            // The ping-back is handled after the command has been dispatched, so it reads whatever
            // play state the device info holds at that point.
            final String pingBackType = intent.getStringExtra("pingBackType");
            if(pingBackType != null){
                try {
                    if(mRemoteCallBack!=null){
                        // The control device is looked up again here; without one, no ping-back of
                        // any type is sent, not even a plain forwarded one.
                        final Device device = mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false);
                        if(device == null){
                            return;
                        }
                        final ResultInfo info = device.getInfo();
                        // For the notification and widget play/pause types, play_state 1 gives the
                        // pause name and any other value the resume name; with no info or value
                        // nothing is sent. Any other type string is forwarded unchanged.
                        if("playPauseNotification".equals(pingBackType)){
                            if (info != null && info.value != null) {
                                if(info.value.play_state == 1){
                                    mRemoteCallBack.sendPingBack(PAUSE_PB, null);
                                }else{
                                    mRemoteCallBack.sendPingBack(RESUME_PB, null);
                                }
                            }
                        }else if("playPauseWidget".equals(pingBackType)){
                            if (info != null && info.value != null) {
                                if(info.value.play_state == 1){
                                    mRemoteCallBack.sendPingBack("pause_widget", null);
                                }else{
                                    mRemoteCallBack.sendPingBack("resume_widget", null);
                                }
                            }
                        }else{
                            mRemoteCallBack.sendPingBack(pingBackType, null);
                        }
                    }
                } catch (final RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理所有的命令 和发送给点的命令
     * @param command 命令
     * @param intent 带过来数据
     */
    private void dispenseCommand(int command, final Intent intent) {
        LogUtil.d(TAG, String.format("send command %d [%d]ms", command, System.currentTimeMillis()));
        // Stays 1 when the device has no info, which makes command 21 send a message rather than
        // an exit.
        int playerType = 1;
        final Device device = mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false);
        String uuid = null;
        // Command 16 needs no device and skips these checks with a null uuid; it matches no case
        // in the switch below, so it only logs. Every other command is dropped silently when no
        // control device exists.
        if(command != 16){
            if(device == null){
                return;
            }
            uuid = device.getUUID();
            final ResultInfo info = device.getInfo();
            if (info != null&&info.value!=null)
            {
                playerType = info.value.player_type;
                // When landerel_state is 1, or the player type is 2, 3 or 4, commands 13, 14 and 15
                // are dropped here, before any vibration or message.
                if(info.value.landerel_state==1||playerType == 2
                || playerType == 4||playerType == 3){
                    if(command == 15||command == 13||command == 14){
                        return;
                    }
                }
            }
        }else{
            uuid = null;
        }
        try {
            // Vibration feedback goes out for every command that got this far, except 16.
            if(command != 16&&mRemoteCallBack!=null){
                mRemoteCallBack.doVibrate();
            }
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
        try {
            // Each case sends a fixed pair of numbers to the device or runs a device action, then
            // reports its own tracking code; commands with no case reach default and do nothing.
            switch(command){
               case 13:
                    mDispose.sendMsg(uuid, 50, 34);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(0);
                    }
                    break;
                case 12:
                    mDispose.sendMsg(uuid, 55, 27);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(5);
                    }
                    break;
                case 11:
                    mDispose.sendMsg(uuid, 56, 28);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(4);
                    }
                    break;
                case 14:
                    mDispose.sendMsg(uuid, 57, 10);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(3);
                    }
                    break;
                case 15:
                    mDispose.sendMsg(uuid, 58, 11);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(2);
                    }
                    break;
                case 18:
                    // Moves control to the next device; the uuid resolved above is not used.
                    mDispose.nextControlDevice();
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(8);
                    }
                    break;
                // Only runs when the dispose has a callback. NoDisplayActivity is started in a new
                // task from the application instance before launchApp is called; if launchApp
                // fails, the tracking code 30 is still sent.
                case 24:
                    try {
                        if(mDispose.getmCallback()!=null){

                            try {
                                Intent i = new Intent(Utils.getAppContext(), NoDisplayActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApplicationLike.getInstance().
                                        startActivity(i);
                                mDispose.getmCallback().launchApp();
                            } catch (final RemoteException e) {
                                e.printStackTrace();
                            }

                            if(mRemoteCallBack!=null){
                                mRemoteCallBack.sendTrackApi(30);
                            }
                        }
                    } catch (final RemoteException e1) {
                        LogUtil.e(e1.getMessage(),e1);
                    }
                    break;
                // Sends an exit to the mirror device and makes it the control device. The
                // "mirror_off_notice" ping-back is sent afterwards even when those calls fail.
                case 19:
                    try{
                        mDispose.sendExitMsg(mDispose.getMirrorUUID());
                        mDispose.setMirrorToControlDevice();
                        if(mRemoteCallBack!=null){
                            mRemoteCallBack.sendTrackApi(7);
                        }
                    } catch (final RemoteException e1) {
                        LogUtil.e(e1.getMessage(),e1);
                    }
                    if(mRemoteCallBack!=null){
                        try {
                            mRemoteCallBack.sendPingBack("mirror_off_notice", null);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 20:
                    // Same mirror shutdown as command 19, but the widget ping-back is sent first,
                    // before the exit message.
                    if(mRemoteCallBack!=null){
                        try {
                            mRemoteCallBack.sendPingBack("mirror_off_widget", null);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // the widget also closes the mirror
                    try{
                        mDispose.sendExitMsg(mDispose.getMirrorUUID());
                        mDispose.setMirrorToControlDevice();
                        if(mRemoteCallBack!=null){
                            mRemoteCallBack.sendTrackApi(7);
                        }
                    } catch (final RemoteException e1) {
                        LogUtil.e(e1.getMessage(),e1);
                    }
                    break;
                case 21:
                    // Player type 1 gets the message pair 51/33; any other type gets an exit
                    // message for the device instead.
                    if(playerType == 1){
                        mDispose.sendMsg(uuid, 51, 33);
                    }else{
                        mDispose.sendExitMsg(uuid);
                    }
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(7);
                    }
                    break;

                case 23:
                    // JSON body built by hand around the app version code; all other fields are
                    // fixed strings.
                    String content="{" +
                            "\"appversion\": "+ Utils.getVersionCode() +"," +
                            "\"control\": \"unknown\"," +
                            "\"type\": \"playnext\"," +
                            "\"version\": \"reserved\"" +
                            "}";
                    mDispose.sendMsg(uuid,content, 47, 0L);
                    if(mRemoteCallBack!=null){
                        mRemoteCallBack.sendTrackApi(10);
                    }
                // Case 23 has no break and continues into default, which only breaks.
                default:
                    break;
            }
        } catch (final RemoteException e) {
            // A binder failure inside the switch ends the rest of that case and is only logged.
            LogUtil.e(e.getMessage(),e);
        }
    }

}
