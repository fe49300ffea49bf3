/*
 * Turns device status into Handler messages for the UI. updatePushPictureState checks a device's
 * ResultInfo only when player_type is 3. It posts 13 or 100, depending on whether this phone,
 * matched by MAC against value.key, or another phone holds the session. updateControllerView
 * forwards successful tagged results as messages whose what equals the tag, and it resets the
 * controller dialog's drag flag. Both methods are static synchronized, so calls from different
 * threads run one at a time.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;

public class UpdateUiManager {
    
    /**
     * Cached on the first call with a non-null device. While it is still empty, the MAC is fetched
     * again on the next call.
     */
    private static String phoneMac = "";
    private final static String TAG = "BigImageShowActivity";

	public synchronized static void updatePushPictureState(final Context mContext ,final Device device, final Handler handler) {
        if (device != null) {
            if ("".equals(phoneMac)) {
                phoneMac = Utils.getMAC();
            }
            ResultInfo resultInfo = device.getInfo();
            // Devices whose player_type is not 3 produce no message.
            if(resultInfo != null && resultInfo.value != null && resultInfo.value.player_type == 3){
                if(resultInfo.value != null && resultInfo.value.key != null && resultInfo.value.key.equals(phoneMac)){
                    // For this phone's session, states 3, 4 or 7 post 13, states 1 or 5 post 100,
                    // and any other state posts nothing.
                    if (resultInfo.value.player_state == 4 || resultInfo.value.player_state == 3 || resultInfo.value.player_state == 7) {
                        LogUtil.e(TAG, "------------------------退出投照片");
                        handler.sendMessage(handler.obtainMessage(13));
                    }else if (resultInfo.value.player_state == 1 || resultInfo.value.player_state == 5) {
                        LogUtil.e(TAG, "------------------------投照片变成成功状态");
                        handler.sendMessage(handler.obtainMessage(100));
                    }
                }else if(resultInfo.value != null && resultInfo.value.key != null 
                		&& device.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID()) 
                		&& resultInfo.value.player_state != 4 && resultInfo.value.player_state != 3){
                    // Reached when the key is non-null but is not this phone's MAC, the device
                    // UUID equals the saved cast UUID, and the state is neither 3 nor 4. For
                    // example, another phone's key with state 1 on the cast device posts 13.
                    LogUtil.e(TAG, "------------------------被其他手机挤掉了");
                    handler.sendMessage(handler.obtainMessage(13));
                }

            }
        }
    }

	public synchronized static void updateControllerView(
			final Context mContext, final Device device, final String msg,
			final boolean isSucceed, final int tag, final Handler handler) {
        // Successful results need a handler to be dispatched. Tag 23 resets the drag flag whether
        // or not the call succeeded, and it also does so when the handler is null.
        if (isSucceed && handler != null) {
            if (tag == 22) {
            	ControllerDialog mControllerDialog =  CommonDialogManager.getInstance().getControllerDialog();
                // A tag-22 result is dropped while the dialog is being dragged; it is sent when
                // there is no dialog.
                if (mControllerDialog == null || !mControllerDialog.isDrag()) {
                    //只保留最新的一条音量消息
                	Message message = handler.obtainMessage(22, msg);
                	// Pending messages are removed by their what value, so three quick results
                	// leave only the last msg queued.
                	handler.removeMessages(message.what);
                	handler.sendMessage(message);
                }
            }else if (tag == 23) {
            	ControllerDialog mControllerDialog =  CommonDialogManager.getInstance().getControllerDialog();
                if (mControllerDialog != null) mControllerDialog.setDrag(false); 
            }else if (tag == 34) {
                // Tags 34, 38, 99, 94, 119 and 120 pass msg along as obj, with what equal to the
                // tag. Any other tag is dropped.
                handler.sendMessage(handler.obtainMessage(34, msg));
            }else if (tag == 38) {
                handler.sendMessage(handler.obtainMessage(38, msg));
            }else if (tag == 99) {
                handler.sendMessage(handler.obtainMessage(99, msg));
            }else if (tag == 94) {
                handler.sendMessage(handler.obtainMessage(94, msg));
            }else  if(tag == 119) {
                handler.sendMessage(handler.obtainMessage(119, msg));
            }else  if(tag == 120) {
                handler.sendMessage(handler.obtainMessage(120, msg));
            }
        }else {
            if (tag == 23) {
            	ControllerDialog mControllerDialog =  CommonDialogManager.getInstance().getControllerDialog();
                if (mControllerDialog != null) mControllerDialog.setDrag(false); 
            }
        }
    }
}
