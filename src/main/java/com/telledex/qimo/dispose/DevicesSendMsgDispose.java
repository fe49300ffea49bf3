/*
 * Sends text messages to devices on its own handler thread and reports each outcome. sendMsgInfo
 * queues a SendMsgInfo under its tag, and onHandleMessage then makes the control point's blocking
 * sendMessage call and measures how long it took. For tag 35 it updates the device state in
 * ControlPointDispose, notifies its listener and starts a ping whose result PingBackCallback
 * forwards as a ping-back; for tag 22 it updates the play position. Each handled send then reaches
 * the registered client callback when one is set and the device is still known. destroy stops the
 * ping manager and the handler thread.
 */
package com.telledex.qimo.dispose;

import android.os.Build;
import android.os.Message;
import android.os.RemoteException;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PingLanderelManager;
import com.telledex.tvguophoneapp.tool.Utils;

public class DevicesSendMsgDispose extends BaseRemoteDispose{
    private static final String TAG="DevicesSendMsgDispose";
    /**
     * Holds the outcome of the latest send; it is written and read only on the handler thread
     * within one onHandleMessage call.
     */
    private boolean mIsSuccess;
    private ControlPointDispose mDispose;//模块初始化所需的数据结构
    private PingLanderelManager mPingLanderelManager;
    private PingBackCallback mPingbackListener;
    
    public DevicesSendMsgDispose(String aName,MediaControlPoint controlPoint,ControlPointDispose aDispose) {
        super(aName);
        this.mDispose=aDispose;
        this.setmMediaControlPoint(controlPoint);//数据交互核心层对象初始化        
        mPingLanderelManager=new PingLanderelManager();
        mPingbackListener=new PingBackCallback();
    }

    @Override
    public void onHandleMessage(ControlPointDispose.SendMsgInfo aInfo) {//数据交互接口
        if(aInfo!=null){
            if(aInfo.mDevice==null){
                LogUtil.d(TAG, "send msg for device   device  is null ");
            }else{
                long longTime=aInfo.mTime;//消息的起始时间 为0时取当前时间
                long time =0,currentTime;
                // When mTime is set, the measured duration includes the time the message waited in
                // the queue: queued at mTime, handled 200 ms later and with a send taking 50 ms,
                // usefulTime is 250.
                if(longTime==0){
                    time=System.currentTimeMillis();
                }else{
                    time=longTime;
                }
                // The time stamp is added before logging and sending, so both see the rewritten
                // message.
                if(aInfo.mTag==95){//推送图片添加平台时间信息
                    aInfo.mMsg=addTimeForPushPicturePingback(aInfo.mMsg);
                }
              
                LogUtil.i(TAG,String.format("%s send msg tag:%d %s",aInfo.mDevice.getFriendlyName(),aInfo.mTag,aInfo.mMsg));
                String result=null;
                // An exception here leaves result null, which makes mIsSuccess false.
                try {
                    //同步数据交互接口 阻塞返回任务执行结果  
                    result = getmMediaControlPoint().sendMessage(aInfo.mMsg, true, aInfo.mDevice);//MediaControlPoint 接口实现类
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                
                currentTime=System.currentTimeMillis();
                long usefulTime=(currentTime - time); 
                LogUtil.i(TAG, String.format("%s send msg tag:%d useful time %d ms result: %s", aInfo.mDevice.getFriendlyName(),aInfo.mTag,usefulTime,result) );
                // Any non-null reply, even an empty string, counts as success.
                mIsSuccess=result!=null;
                if(aInfo.mTag==35){//播放状态同步
                    // mIsSuccess is already fixed, so a null reply still reports failure even
                    // though the default JSON is then used for the state update, the listener and
                    // the callback.
                    if(Utils.isEmptyOrNull(result)){
                        LogUtil.d(TAG, "Send PhoneSync Result Json Null Need set Default Json:"+result);           
                        result= "{\"control\":\"play\",\"value\":{},\"type\":\"sync\",\"version\":\"reserved\"}";
                    }
                    LogUtil.i(TAG,String.format("get play state %d for device %s, after device found_%d", Utils.getPlayStateForLog(result),aInfo.mDevice.getFriendlyName(),System.currentTimeMillis()-time));
                    Device info=mDispose.updateDeviceState(aInfo.mDevice,result);//更新设备设备信息
                    aInfo.mDevice.setUserData(info);//获取Device 设备扩展设备信息
                    ControlPointDispose.MyNotifyMessageListener aListener=mDispose.getmNotifyMsgListener();
                    if(aListener!=null){
                        aListener.onReceiveMessage(aInfo.mDevice, result);//接收到回复 推送消息模块pushing状态改变
                    }
                    LogUtil.d(TAG,"tvguosync use time "+String.format("%.3f", (float)usefulTime/1000));
                    // A ping is started only when the updated device has an IP and destroy has not
                    // cleared the ping manager; the send duration goes along so that
                    // PingBackCallback can subtract the ping time.
                    if(info!=null) {
                        String ip = info.getDeviceIp();                     
                        if(ip!=null&&mPingLanderelManager!=null){
                            mPingLanderelManager.getPingTime(ip, usefulTime, mPingbackListener);
                        }
                    }
                }else if(aInfo.mTag==22){//播放列表位置
                    Device positionDevice=mDispose.updateDevicePosition(aInfo.mDevice,result);//更新设备播放位置
                    aInfo.mDevice.setUserData(positionDevice);//获取Device 设备扩展设备信息
                }
               
                // The device is looked up again by UUID with false; when it is no longer known,
                // the result is not delivered.
                if(mDispose.getmCallback()!=null){
                    try {                        
                        Device collbackDevice = mDispose.getDeviceInfoForUUID(aInfo.mDevice.getUUID(),false);
                        if (collbackDevice == null) {
                            LogUtil.i(TAG, "result msg to device is null don't call onMsgResult()");
                        }else {                 
                            mDispose.getmCallback().onMsgResult(collbackDevice,result,mIsSuccess,aInfo.mTag);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }            
        }else{
            LogUtil.i(TAG,"send msg info of SendMsgInfo is null");
        }
    }
    
    public PingLanderelManager getPingManager(){
        return mPingLanderelManager;
    }
    
    public void sendMsgInfo(ControlPointDispose.SendMsgInfo aInfo){
        if (aInfo != null) {
            // Removing queued messages of the same tag first means only the newest unhandled
            // message per tag is sent. Two tag-35 requests queued while a send blocks lead to one
            // send, with the later info. A message already being handled is not affected, and a
            // null info is ignored.
            mHandler.removeMessages(aInfo.mTag);
            Message m = mHandler.obtainMessage(aInfo.mTag);
            m.obj = aInfo;
            mHandler.sendMessage(m);
        }
    }
    /**
     * Up to 32 characters from the start of the key are taken, fewer near the end of the message. The key
     * takes 13 characters, which leaves up to 19 for the value. Every copy of that slice
     * gets " MM-dd HH:mm:ss.SSS" appended.
     */
    private String addTimeForPushPicturePingback(String aMsg){//推送图片平台时间增加时间戳     
        // Messages without the time_stamp key come back unchanged.
        if(aMsg!=null&&aMsg.contains("\"time_stamp\":")){                
            int mIndexTime=aMsg.indexOf("\"time_stamp\":");
            String mTimeStamp=aMsg.substring(mIndexTime,Math.min(mIndexTime+32,aMsg.length()));
            String mSystemTiem=Utils.getCurrentTime("MM-dd HH:mm:ss.SSS");//增加时间
            StringBuffer mTempBuffer=new StringBuffer();           
            mTempBuffer.append(mTimeStamp).append(" ").append(mSystemTiem);
            aMsg=aMsg.replace(mTimeStamp,mTempBuffer.toString());            
        }
        return aMsg;
    }
    
    class PingBackCallback implements PingLanderelManager.SetTimeBackListener{       
        @Override
        public void setTime(String time, long useTime) {
            if(mPingLanderelManager!=null){               
                LogUtil.d(TAG,String.format("Ping Ip: %s time: %sms",mPingLanderelManager.landerelIp,time));                
                float reachSysTime=(float)useTime/1000;
                float pingTime=(float)0.000;
                if(time!=null){
                    float temp = Float.valueOf(time);
                    pingTime=(float)(useTime - temp)/1000;
                }
               if(mDispose!=null&&mDispose.getmCallback()!=null){
                   try {   
                       mDispose.getmCallback().sendPingBack("tvguosync",String.format("%.3f#%.3f", reachSysTime,pingTime));
                   } catch (RemoteException e) {
                       e.printStackTrace();
                   }
               }
            }
        }      
    }
    /**
     * Clearing the ping manager makes later tag-35 handling and ping callbacks skip it. quitSafely
     * lets messages already due finish first, while quit on older versions drops everything
     * pending; after either, sendMsgInfo calls are no longer processed. The name is only logged.
     */
    public void destroy(String name){
        if(mPingLanderelManager!=null){
            mPingLanderelManager.stopThread();
            mPingLanderelManager=null;
        }
        if(mHandlerThread!=null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                mHandlerThread.quitSafely();
            }else{
                mHandlerThread.quit();
            }
        }
        LogUtil.d(TAG,name+":removed need destroy Dispose");
    }
}
