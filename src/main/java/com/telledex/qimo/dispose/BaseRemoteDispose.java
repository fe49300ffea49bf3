/*
 * Runs a subclass's sends on a dedicated background thread. The constructor starts a HandlerThread
 * with the given name and attaches ControlHandler to its looper, so each instance processes its
 * queue one message at a time. Each message carries a ControlPointDispose.SendMsgInfo in obj,
 * which ControlHandler hands to the subclass's onHandleMessage once a MediaControlPoint has been
 * set.
 */
package com.telledex.qimo.dispose;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.telledex.tvguophoneapp.tool.LogUtil;

public abstract class BaseRemoteDispose {
    public ControlHandler  mHandler;
    public HandlerThread mHandlerThread;
    private MediaControlPoint  mMediaControlPoint;

    public BaseRemoteDispose(String aName){
        init(aName);
    }
    
    private void init(String aName){
        mHandlerThread=new HandlerThread(aName, 10);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        mHandler=new ControlHandler(mHandlerThread.getLooper());
    }
    
    public MediaControlPoint getmMediaControlPoint() {
        return mMediaControlPoint;
    }

    public void setmMediaControlPoint(MediaControlPoint mMediaControlPoint) {
        this.mMediaControlPoint = mMediaControlPoint;
    }

    class ControlHandler extends Handler{
        public ControlHandler(Looper looper){
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Messages handled while no control point is set are logged and discarded, not
            // retried.
            if(mMediaControlPoint!=null){
                // obj must be a SendMsgInfo; any other type throws ClassCastException on the
                // handler thread.
                ControlPointDispose.SendMsgInfo mSendMsgInfo=(ControlPointDispose.SendMsgInfo)msg.obj;
                if(mSendMsgInfo==null){
                    LogUtil.i("BaseRemoteDispose", "***send msg info null ***");
                }else{
                    onHandleMessage(mSendMsgInfo);
                }
            }else{
                LogUtil.e("BaseRemoteDispose", "MediaControlPoint  is  null ");
            }
        }  
    }
    
    public abstract void onHandleMessage(ControlPointDispose.SendMsgInfo aInfo);
}
