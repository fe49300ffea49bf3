/*
 * Sends single bytes to devices on its own handler thread through the control point's boolean
 * sendMessage. Every queued message is handled in order. The boolean result is turned into one of
 * two fixed JSON result strings, which go to the client callback together with the device looked
 * up by UUID.
 */
package com.telledex.qimo.dispose;

import android.os.Message;
import android.os.RemoteException;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.telledex.tvguophoneapp.tool.LogUtil;

public class DevicesSendQuickMsgDispose extends BaseRemoteDispose{
    private static final String TAG="DevicesSendQuickMsgDispose";
    private boolean mIsSuccess;
    private ControlPointDispose mDispose;//发送消息任务的回调监听
    private final String mMsgResultSuccess="{\"type\":\"result\",\"value\":{\"result\":\"true\"}}";
    private final String mMsgResultFail="{\"type\":\"result\",\"value\":{\"result\":\"false\"}}";
    
    public DevicesSendQuickMsgDispose(MediaControlPoint controlPoint,ControlPointDispose aDispose) {
        super(TAG);
        this.mDispose=aDispose;
        this.setmMediaControlPoint(controlPoint);//数据交互核心层对象初始化
    }

    @Override
    public void onHandleMessage(ControlPointDispose.SendMsgInfo aInfo) {
        if(aInfo!=null){
            if(aInfo.mDevice==null){
                LogUtil.d(TAG, "send byte for device device  is null ");
            }else{
                // mTime is used as it comes, without the substitution of the current time for 0
                // that DevicesSendMsgDispose makes, so the logged duration is only meaningful when
                // the sender set it.
                long time =aInfo.mTime;//消息的起始时间
                // The int is narrowed to its low 8 bits, so 300 would be sent as 44.
                boolean result=getmMediaControlPoint().sendMessage((byte)aInfo.mByte, aInfo.mDevice);                
                String msgResult;
                if(result){
                    msgResult=mMsgResultSuccess;
                }else{
                    msgResult=mMsgResultFail;
                }
                mIsSuccess=result;
                LogUtil.i(TAG,String.format("%s send byte tag:%d byte:%d useful time:%dms result:%s", aInfo.mDevice.getFriendlyName(),aInfo.mTag,aInfo.mByte,(System.currentTimeMillis()-time),msgResult));
                if(mDispose.getmCallback()!=null){
                    try {                       
                        // Unlike in DevicesSendMsgDispose, the looked-up device is passed on even
                        // when it is null.
                        mDispose.getmCallback().onMsgResult(mDispose.getDeviceInfoForUUID(aInfo.mDevice.getUUID(),false), msgResult,mIsSuccess,aInfo.mTag);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }            
        }else{
            LogUtil.i(TAG,"send byte info of SendMsgInfo is null");
        }
    }
    
    /**
     * No messages are removed and all use what 0, so every byte is sent in queue order; a null
     * info is still queued and then discarded by ControlHandler with a log line.
     */
    public void sendMsgInfo(ControlPointDispose.SendMsgInfo aInfo){      
        Message m = mHandler.obtainMessage();
        m.obj=aInfo;
        mHandler.sendMessage(m);
    }
}
