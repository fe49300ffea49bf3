/*
 * Exposes the remote-control AIDL interface to client processes by forwarding its calls to a
 * ControlPointDispose, while updateNAppWidget also drives the NotificationWidgetDispose that
 * shares references with it. Only one client callback is held at a time. Registering replaces the
 * previous callback and moves a single death link onto the new client's binder, and unregistering
 * removes both. When a linked client dies, AppDeathRecipient stops the web service, clears the
 * mirror UUID and drops the callback. onTransact wraps the generated dispatch so that exceptions
 * are logged rather than sent back to the caller.
 */
package com.telledex.qimo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.aidl.IRemoteControl;
import com.telledex.qimo.aidl.IRemoteControlCallback;
import com.telledex.qimo.dispose.ControlPointDispose;
import com.telledex.qimo.dispose.NotificationWidgetDispose;
import com.telledex.tvguophoneapp.tool.LogUtil;

import java.util.List;

public class RemoteControlStub extends IRemoteControl.Stub {
    private static String TAG="RemoteControlStub";
    private ControlPointDispose mDispose;//Qimo遥控基类
    private NotificationWidgetDispose mNotificationWidgetDispose=new NotificationWidgetDispose();//通知栏 桌面小控件管理类
    /**
     * One recipient instance is reused for every registered callback; mLinkedBinder records which
     * client binder it is currently linked to and is null when none is linked.
     */
    private DeathRecipient mRecipient;
    private IBinder mLinkedBinder;
    private ControlService mService;//RemoteControlStub 绑定服务
    
	/**
	 * The two disposers end up referencing each other: the notification disposer gets the service
	 * first, ControlPointDispose is built around it, and only then can the new ControlPointDispose
	 * be handed back through setDispose.
	 */
	public RemoteControlStub(ControlService service) {
	    this.mNotificationWidgetDispose.setmService(service);
	    mDispose=new ControlPointDispose(mNotificationWidgetDispose);	
	    this.mRecipient=new AppDeathRecipient();
	    mNotificationWidgetDispose.setDispose(mDispose);
	}
	
	ControlPointDispose getmDispose() {
        return mDispose;
    }

	NotificationWidgetDispose getNotificationDispose(){
	    return mNotificationWidgetDispose;
	}
	
    @Override
    public void sendMsg(String uuid, String msg,int aTag,long time) throws RemoteException {
        mDispose.sendMsg(uuid, msg, aTag, time);
    }
    
    @Override
    public void sendMsgByte(String uuid, int abyte,int aTag) throws RemoteException {
        mDispose.sendMsg(uuid, abyte, aTag);
    }

    @Override
    public List getDeviceList() throws RemoteException {
        return mDispose.getDeviceList();
    }

    @Override
    public void regiserOnResultCallback(IRemoteControlCallback cb) throws RemoteException {
        // Unlinking first keeps the previous client's death from clearing the callback that is
        // about to be installed for the new client.
        unlinkCurrentBinder();
        // The callback is installed even when linkToDeath fails below, for example because the
        // client binder is already dead; mLinkedBinder then stays null and no death handling
        // exists for that client.
        mDispose.setmCallback(cb);
        try {
            cb.asBinder().linkToDeath(mRecipient, 0);
            // Recorded only after linking succeeded, so unlinkCurrentBinder never tries to unlink
            // a binder that was not linked.
            mLinkedBinder = cb.asBinder();
        } catch (RemoteException e) {
            LogUtil.e(TAG,e.toString());
        }
        // Runs after the callback is set, so whatever this setting change reports can reach the
        // newly registered client.
        mDispose.onSharedPreferenceChanged("isStartLockController");//返回锁屏控制开启状态
    }

    @Override
    public void unregiserOnResultCallback() throws RemoteException {
        // The death link is removed here, so AppDeathRecipient no longer runs for this client.
        unlinkCurrentBinder();
        mDispose.setmCallback(null);//回调参数设置为空 mDispose不再返回数据
    }

    private void unlinkCurrentBinder() {
        if (mLinkedBinder != null) {
            // The flags 0 match the ones used in linkToDeath; the boolean result is ignored.
            mLinkedBinder.unlinkToDeath(mRecipient, 0);
            mLinkedBinder = null;
        }
    }


    @Override
    public Device getDeviceInfoForUUID(String uuid) throws RemoteException {
        // Passes true as the second argument, while updateNAppWidget and both message disposers
        // pass false for the same lookup.
        return mDispose.getDeviceInfoForUUID(uuid, true);
    }

    @Override
    public Device getLastControlDevice() throws RemoteException {
        return mDispose.getLastDevice();
    }
    
    @Override
    public void changeNotifyPanelState() throws RemoteException {
        mDispose.onSharedPreferenceChanged("isStartNotifyPanel");
    }

    @Override
    public Device getControlDevice() throws RemoteException {
        return mDispose.getControlDevice();
    }

    @Override
    public void nextControlDevice() throws RemoteException {
        mDispose.nextControlDevice();
    }

    @Override
    public void updateNAppWidget() throws RemoteException {             
        mNotificationWidgetDispose.updateNotification();
        // After updateNotification has run, looks up the current control device by its UUID and
        // passes it along with the count of playing devices.
        mNotificationWidgetDispose.updateNotificationState(mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false), mDispose.getPlayingDeviceSize());
    }
    @Override
    public void setMirrorUUID(String pUUID) throws RemoteException {
        mDispose.setMirrorUUID(pUUID);
    }
    @Override
    public void setMirrorToControl() throws RemoteException {
        mDispose.setMirrorToControlDevice();
    }
    @Override
    public void changeLockScreenState() throws RemoteException {
        mDispose.onSharedPreferenceChanged("isStartLockController");//锁屏播细推送
    }
    
    @Override
    public void removeDevice(String aUUId) throws RemoteException {
        mDispose.removeDevice(aUUId);
    }
    
    @Override
    public boolean startQiMoWebService() throws RemoteException {
        return mDispose.startQiMoWebService();
    }

    @Override
    public boolean stopQiMoWebService() throws RemoteException {
        return mDispose.stopQiMoWebService();
    }

    
    @Override
    public String getQimoFileAddress(String aWhichIP, String aFilePath) throws RemoteException {
        return mDispose.getQimoFileAddress(aWhichIP, aFilePath);
    }
    
    @Override
    public boolean isPlayForDevice(String aDeviceUUID) throws RemoteException {
        return mDispose.isPlayForDevice(aDeviceUUID);
    }

    
  
    
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	    // Any exception from the generated dispatch, RemoteException included, is logged and
	    // swallowed. result then stays true, so the call counts as handled and the client receives
	    // no exception.
	    boolean result=true;
	    try {
            result=super.onTransact(code, data, reply, flags);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
		
		return result;
	}

	/**
	 * A single recipient is linked only to the currently registered callback, so its death stops
	 * the web service, clears the mirror UUID and drops the callback.
	 */
	private class AppDeathRecipient implements DeathRecipient {
        /**
         * Binder runs this when the registered client process dies; it fires only while the link
         * made in regiserOnResultCallback is still in place.
         */
        @Override
        public void binderDied() {
           //通知Dispose 模块退出web服务
            mDispose.stopQiMoWebService();
            //取消设置遥控互投用电视播放
            mDispose.setMirrorUUID(null);
            //设置回调接口为空 不在发送底层回调需要新的注册界面来获取回调信息、遥控推送信息 
            mDispose.setmCallback(null);
            LogUtil.i(TAG,"Activity died!!!");
        }
    }
}
