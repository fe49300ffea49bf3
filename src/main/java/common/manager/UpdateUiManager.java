/*
 * Turns device state reports into numbered messages for a UI Handler. updatePushPictureState reads
 * the device's ResultInfo and acts only for player_type 3, posting 13 to leave the picture screen
 * or 100 for a success state, depending on player_state and whose key the report carries.
 * updateControllerView maps an isVideoShow code either to a message with the same what, carrying
 * mQiyiid, or to clearing the controller dialog's drag flag. Both methods are static synchronized,
 * so calls from different threads run one at a time on the class lock.
 */
package common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.ControllerDialog;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

public class UpdateUiManager {
    private static final String TAG = "BigImageShowActivity";
    private static String phoneMac = "";
    /**
     * 1,更新手机端图片投放状态(结束投放图片)
     * @param context
     * @param device
     * @param uiMsgHandler
     */
    public static synchronized void updatePushPictureState(Context context, Device device,Handler uiMsgHandler) {
        if(device == null){
            return;
        }
        // The phone id is fetched from Utils on first use and cached; if it comes back empty, the
        // next call tries again.
        if ("".equals(phoneMac)){
           phoneMac = Utils.getQiyiId();
        }
        ResultInfo mResultInfo = device.getInfo();
        // When info or its value is missing, no message is posted.
        if(mResultInfo != null && mResultInfo.value != null){
            if(mResultInfo.value.player_type == 3) {
                // A key equal to this phone's id means this phone started the picture cast.
                if (mResultInfo.value.key != null && mResultInfo.value.key.equals(phoneMac)) {
                    // 退出投放图片界面
                    if (mResultInfo.value.player_state == 4 || mResultInfo.value.player_state == 3 || mResultInfo.value.player_state == 7) {
                        LogUtil.e(TAG, "------------------------退出投照片");
                        uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(13));
                    }else if(mResultInfo.value.player_state == 1 || mResultInfo.value.player_state == 5){
                        LogUtil.e(TAG, "------------------------投照片变成成功状态");
                        uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(100));
                    }
                } else if (mResultInfo.value.key != null) {
                    // The key belongs to another phone: if this device is the one this phone last
                    // cast to and the state is neither 3 nor 4, post 13. For example, player_state
                    // 1 here posts 13.
                    if (device.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID())) {
                        if (mResultInfo.value.player_state != 4 && mResultInfo.value.player_state != 3) {
                            LogUtil.e(TAG, "------------------------被其他手机挤掉了");
                            uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(13));
                            return;
                        }
                    }

                }
            }
        }
    }


    /**
     * 投屏界面下方的按钮处理
     * @param context
     * @param device
     * @param mQiyiid
     * @param isCasting
     * @param isVideoShow
     * @param uiMsgHandler
     */
    public static synchronized void updateControllerView(Context context, Device device,String mQiyiid,
                                            boolean isCasting, int isVideoShow, Handler uiMsgHandler) {
        // Every code except 23 is acted on only while casting and only when a handler is supplied.
        if (isCasting && uiMsgHandler != null) {
            if (isVideoShow == 22) {
                ControllerDialog mControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                // Code 22 is skipped while the controller dialog is being dragged.
                if (mControllerDialog != null && mControllerDialog.isDrag()) {
                    return;
                }
                Message msg = uiMsgHandler.obtainMessage(22, mQiyiid);
                // Clears pending 22 messages before sending the new one, so only the latest
                // mQiyiid is delivered; obtainMessage does not enqueue, so the new message is
                // unaffected.
                uiMsgHandler.removeMessages(msg.what);
                uiMsgHandler.sendMessage(msg);
            } else if (isVideoShow == 23) {//拖动控制消息
                ControllerDialog mControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                if (mControllerDialog != null) {
                    // Code 23 ends a drag: clearing the flag lets the next 22 pass the check
                    // above.
                    mControllerDialog.setDrag(false);
                }
            } else if (isVideoShow == 34) {
                // Codes 34, 38, 99, 94, 119 and 120 are forwarded with the same what and mQiyiid
                // as obj; any other code is ignored.
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(34, mQiyiid));
            } else if (isVideoShow == 38) {
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(38, mQiyiid));
            } else if (isVideoShow == 99) {
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(99, mQiyiid));
            } else if (isVideoShow == 94) {
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(94, mQiyiid));
            } else if (isVideoShow == 119) {
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(119, mQiyiid));
            } else if (isVideoShow == 120) {
                uiMsgHandler.sendMessage(uiMsgHandler.obtainMessage(120, mQiyiid));
            }
        } else if (isVideoShow == 23) {
            //拖动控制消息
            ControllerDialog mControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            // Code 23 clears the drag flag even when not casting or when no handler is given, so
            // the flag is reset regardless of casting state.
            if (mControllerDialog != null) {
                mControllerDialog.setDrag(false);
            }
        }
    }

}
