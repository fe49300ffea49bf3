/*
 * Handles notification-bar button broadcasts by sending volume and play/pause commands to the
 * control point, and asks for the TV's play state when system dialogs close. On each broadcast it
 * saves the control point's current result listener and installs itself in its place. It restores
 * the saved listener in onMsgResult, or in onReceiveResultInfo once valid info arrives. A state
 * reply with tag 0 is parsed from JSON and used to update the notification's play button.
 */
package com.telledex.tvguophoneapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.telledex.qimo.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.manager.ControlNotifyManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import org.cybergarage.upnp.Device;

/**
 * 系统状态栏 监听电视状态
 */
public class NotificationReceiver extends BroadcastReceiver implements
        IControlResultListener {
    /**
     * Holds the listener that was installed before this receiver took over; it is put back when
     * results arrive.
     */
    private IControlResultListener mCurrentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The swap happens for every broadcast, even for actions that neither branch below
        // handles.
        mCurrentListener = ControlPointManager.getmInstance().getOnResultListener();
        ControlPointManager.getmInstance().setOnResultListener(this);
        if ("com.telledex.action.notification".equals(intent.getAction())) {
            // An absent extra defaults to 0, which matches no case.
            int command_id = intent.getIntExtra("command", 0);
            // 通知栏按钮: 11 音量减, 12 音量加, 13 暂停/继续
            switch (command_id) {
                case 11:
                    ControlPointManager.getmInstance().downVolume(1);
                    break;
                case 12:
                    ControlPointManager.getmInstance().upVolume(2);
                    break;
                case 13:
                    ControlPointManager.getmInstance().playOrPasue(3);
                    break;
                default:
                    break;
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
                .getAction())) {
            //系统面板关闭时，主动获取电视状态
            ControlPointManager.getmInstance().getPlayStateMsg(0);
        }
    }

    @Override
    public void onStartResult(boolean isStart) {

    }

    @Override
    public void onStopResult(boolean isStop) {

    }

    @Override
    public void onReceiveResultInfo(ResultInfo resultInfo) {
        // With null info or value the saved listener is not restored here, but onMsgResult
        // restores it anyway after calling this.
        if (resultInfo != null && resultInfo.value != null) {
            ControlNotifyManager.getmInstance().updatePlayButtonState(
                    resultInfo.value.play_state);
            ControlNotifyManager.getmInstance().notifyNotificationState();
            ControlPointManager.getmInstance().setOnResultListener(mCurrentListener);
        }
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onSubscribePrivateService(boolean isSubscribe) {

    }

    @Override
    public void onMsgResult(String result, boolean isSucceed, int tag) {
        // Only a successful result with tag 0, the tag given to getPlayStateMsg above, is parsed;
        // an empty or null string is skipped.
        if (isSucceed && tag == 0) {
            if (!Utils.isEmptyOrNull(result)) {
                Gson gson = new Gson();
                ResultInfo resultInfo = gson.fromJson(result, ResultInfo.class);
                onReceiveResultInfo(resultInfo);
            }
        }
        // Restores the previous listener for every result, successful or not.
        ControlPointManager.getmInstance().setOnResultListener(mCurrentListener);
    }

}
