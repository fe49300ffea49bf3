/*
 * Receives remote-control callbacks through an IRemoteControlCallback binder stub and passes them
 * to listeners in this process. Device results, messages and device add, remove and update events
 * go through callListener to every registered IControlResultListener, with the private FLAG
 * constants choosing which listener method to call. Wi-Fi result codes become
 * NetworkInfo.DetailedState values, sent either to the listener vector or to the single soft-AP
 * listener. Queries from the remote side are answered from PreferenceUtil, and pingback requests
 * become BehaviorPingBackInfo objects. One shared instance comes from getmInstance, and a listener
 * only gets events that arrive after it is registered.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.RemoteException;

import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.aidl.IRemoteControlCallback;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.activity.LockScreenActivity;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.interfaces.INetChangeListener;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RemoteDispatchEvent {

    private static final String TAG = "RemoteDispatchEvent";
    /**
     * Created lazily in getmInstance, which holds the class lock, so concurrent first calls still
     * share one instance.
     */
    private static RemoteDispatchEvent mInstance;
    private Context mContext ;
    private PreferenceUtil mPreferenceUtil;
    private PingBackManager mPingBackManager;
    /**
     * A single slot kept apart from the listener vector: each add replaces the previous listener
     * and remove clears it.
     */
    private INetChangeListener mSoftApWifiNetListener;
    private LockScreenActivity.NotifyLockscreenListener mLockScreenListener;
    /**处理msg类型1*/
    private static final int FLAG_RECEIVE_INFO = 1;
    /**处理msg类型2*/
    private static final int FLAG_ONMSG_INFO = 2;
    /**设备添加*/
    private static final int FLAG_ADD_DEVICE_INFO = 3;
    /**设备移除*/
    private static final int FLAG_REMOVE_DEVICE_INFO = 4;
    /**设备修改*/
    private static final int FLAG_UPDATE_DEVICE_INFO = 5;
    
    /**
     * A zero-length array used only as a monitor. Only onMsgResult takes it, so message results
     * wait for each other but not for the other callbacks.
     */
    private byte [] mlock = new byte[0];
    
    private RemoteDispatchEvent(){
        // The context is used only as a non-null check before vibrating.
        mContext = MyApplicationLike.getInstance();
        mPreferenceUtil = PreferenceUtil.getmInstance();
        mPingBackManager = PingBackManager.getInstance();
    }
    /**获取实例*/
    public synchronized static RemoteDispatchEvent getmInstance(){
        if (mInstance == null) {
            mInstance = new RemoteDispatchEvent();
        }
        return mInstance;
    }
    
    /**
     * Appends through addControlListener rather than replacing, so listeners of other classes stay
     * registered.
     */
    public void setmListener(IControlResultListener mListener) {
        addControlListener(mListener);
    }
    
    public void setLockscreenListener(LockScreenActivity.NotifyLockscreenListener listener) {
        mLockScreenListener = listener;
    }
    
    /**Wifi/网络变化监听器列表*/
    private Vector<INetChangeListener> mWifiChangeListenerVector = new Vector<INetChangeListener>();
    /**
     * Registering first removes every entry whose class name equals the new listener's, and any
     * null entries. At most one listener per class is kept, so a second instance of the same
     * Activity class replaces the first. A null listener skips that check but is still appended;
     * callbacks skip it and the next scan purges it.
     */
    public synchronized void addWifiNetChangeListener(INetChangeListener listener){
        if (mWifiChangeListenerVector == null) {
            mWifiChangeListenerVector = new Vector<INetChangeListener>();
        }
        checkContainsForListener(listener,mWifiChangeListenerVector,true, true);
        LogUtil.d(TAG, "addWifiNetChangeListener activity name:" + listener);
        mWifiChangeListenerVector.add(listener);
    }
    
    public void addWifiNetChangeSoftApListener(INetChangeListener listener){
        mSoftApWifiNetListener = listener;
    }
    
    public void removeWifiNetChangeSoftApListener(){
        mSoftApWifiNetListener = null;
    }
    
    /**远程操控各种消息结果监听器列表*/
    private Vector<IControlResultListener> mControlListListener = new Vector<IControlResultListener>();
    /**
     * Matches by identity, so only this exact object is removed; another instance of the same
     * class stays.
     */
    public void removeWifiNetChangeListener(INetChangeListener listener){
        if (mWifiChangeListenerVector != null) {
            LogUtil.d(TAG, "removeWifiNetChangeListener activity name:" + listener);
            checkContainsForListener(listener,mWifiChangeListenerVector,true, false);
        }
    }
    /**
     * Uses the same one-per-class replacement rule as the Wi-Fi list.
     */
    private void addControlListener(IControlResultListener listener){
        if (mControlListListener == null) {
            mControlListListener = new Vector<IControlResultListener>();
        }
        checkContainsForListener(listener,mControlListListener,true, true);
        LogUtil.d(TAG, "addControlListener activity name:" + listener);
        mControlListListener.add(listener);
    }
    public void removeControlListener(IControlResultListener listener){
        if (mControlListListener != null) {
            LogUtil.d(TAG, "removeControlListener activity name:" + listener);
            checkContainsForListener(listener,mControlListListener,true, false);
        }
    }
    
    /**
     * 监听器列表中找相同的class（isMatchName为false时找同一对象），并清除空项
     */
    private synchronized boolean checkContainsForListener(Object listener,Vector<?> listenerList,boolean isRemove,boolean isMatchName){
        // Returns true if any entry matched. When isRemove is set, every match is removed, not
        // just the first.
        boolean isHas = false;
        if (listener == null || listenerList == null || listenerList.size() <= 0) 
            return isHas;
        // Removing through the iterator keeps the loop valid; removing through the Vector itself
        // inside this loop would throw ConcurrentModificationException.
        Iterator<?> iterator = listenerList.iterator();
        if (iterator == null) return isHas;
        while (iterator.hasNext()) {
            Object tmp = iterator.next();
            if (tmp != null) {
                boolean match = false;
                if (isMatchName) {
                    // Compares exact runtime class names, so a subclass and its parent class count
                    // as different.
                    match = tmp.getClass().getName().equals(listener.getClass().getName());
                }else{
                    match = (tmp == listener);
                }
                if (match) {
                    if (isRemove) {
                        iterator.remove();
                    }
                    isHas = true;
                }
            }else{
                // Null entries are purged on every scan, whatever listener is passed.
                iterator.remove();
            }
        }
        return isHas;
    }
    
    /**
     * 回调监听器列表中监听函数
     */
    private synchronized void callbackWifiListenerList(NetworkInfo.DetailedState state){
        if (mWifiChangeListenerVector == null) return;
        Iterator<INetChangeListener> iterator = mWifiChangeListenerVector.iterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            INetChangeListener listener = iterator.next();
            if (listener != null) {
                if (listener instanceof Activity) {
                    Activity activity = (Activity) listener;
                    if (activity.isFinishing()) {
                        LogUtil.e(TAG, "activity name: " + listener + " is Finishing need not callback wifi listener ");
                        iterator.remove();
                        continue;
                    }
                }
                LogUtil.d(TAG, "call back activity name:" + listener);
                listener.onNetChange(state);
            }
        }                
        LogUtil.d(TAG, "wifi listener num:" + mWifiChangeListenerVector.size());
    }
    
    /**远程操控接口回调*/
    IRemoteControlCallback.Stub mRemoteControlCallback = new IRemoteControlCallback.Stub() {

        @Override
        public void onReceiveResultInfo(Device info) throws RemoteException {
            if (info != null) {
            	LogUtil.d(TAG, info.toString());
                // The null, false and -1 arguments are placeholders that the FLAG_RECEIVE_INFO
                // case does not read.
                callListener(info,FLAG_RECEIVE_INFO, null, false, -1);
            }else {
                LogUtil.d(TAG, "onReceiveResultInfo device is null");
            }
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any Exception thrown while unmarshalling or inside a handler is logged and
            // swallowed. result keeps its initial true, so the call reports it was handled instead
            // of passing the failure back to the caller.
            boolean result = true;
            try {
                result = super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
            return result;
        }
        
        @Override
        public void onMsgResult(Device mDevice,String msg,boolean isSucceed,int tag) throws RemoteException {
            // Takes mlock and then, inside callListener, the instance lock, always in that order.
            synchronized (mlock) {
            if (mDevice != null) {
                callListener(mDevice,FLAG_ONMSG_INFO, msg,isSucceed,tag);
            }
        }
        }
        
        @Override
        public void onWifiConnected(int result) throws RemoteException {
            // Maps the code as follows: 1 becomes DISCONNECTED, 2 becomes CONNECTED, -1 becomes
            // FAILED, and any other value, such as 0, stays IDLE. onWifiConnectedToSoftAp repeats
            // the same mapping.
            NetworkInfo.DetailedState detailedState = NetworkInfo.DetailedState.IDLE;
            if (result == 1) {
                detailedState = NetworkInfo.DetailedState.DISCONNECTED;
            } else if(result == 2) {
                detailedState = NetworkInfo.DetailedState.CONNECTED;
            } else if (result == -1){
                detailedState = NetworkInfo.DetailedState.FAILED;
            }
            callbackWifiListenerList(detailedState);
        }

        @Override
        public void onWifiConnectedToSoftAp(int result) throws RemoteException {
            // Returns before mapping when no soft-AP listener is set. The vector listeners never
            // receive soft-AP results.
            if (mSoftApWifiNetListener == null) return;
            NetworkInfo.DetailedState detailedState = NetworkInfo.DetailedState.IDLE;
            if (result == 1) {
                detailedState = NetworkInfo.DetailedState.DISCONNECTED;
            } else if(result == 2) {
                detailedState = NetworkInfo.DetailedState.CONNECTED;
            } else if (result == -1){
                detailedState = NetworkInfo.DetailedState.FAILED;
            }
            mSoftApWifiNetListener.onNetChange(detailedState);
        }

        @Override
        public void onDeviceUpdated(Device paramDevice) throws RemoteException {
            if (paramDevice != null) {
                callListener(paramDevice, FLAG_UPDATE_DEVICE_INFO, null, false, -1);
            }
        }

        @Override
        public void onDeviceRemoved(Device paramDevice) throws RemoteException {
            if (paramDevice != null) {
                callListener(paramDevice, FLAG_REMOVE_DEVICE_INFO, null, false, -1);
            }
        }

        @Override
        public void onDeviceAdded(Device paramDevice) throws RemoteException {
            // Listeners are notified first. The timestamp is saved even for a null device, but the
            // UUID statistic is recorded only for a non-null one.
            if (paramDevice != null) {
                callListener(paramDevice, FLAG_ADD_DEVICE_INFO, null, false, -1);
            }
            // Overwrites "deviceAddTimeStamp" with the wall-clock milliseconds of the latest add.
            PreferenceUtil.getmInstance().saveLongData("deviceAddTimeStamp", System.currentTimeMillis());
            if (paramDevice != null) {
                Utils.StatisticUUID(paramDevice.getUUID());
            }
        }
        
        @Override
        public void doVibrate() throws RemoteException {
            if (mContext != null) {
                Utils.doVibrate();
            }
        }
        
        @Override
        public void quitMirror() throws RemoteException {
            try {
            	// StopMirror runs only when GetMirrorDeviceUUID returns a non-empty id; any
            	// exception is logged at debug level and dropped.
            	if(!Utils.isEmptyOrNull(AirplayClientInterface.getInstance().GetMirrorDeviceUUID()))
            	AirplayClientInterface.getInstance().StopMirror();
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
        
        @Override
        public void notifyLockscreen(boolean isShowLock) throws RemoteException {
            
            // Without a registered lock screen listener, the notification is dropped.
            if (mLockScreenListener != null) {
                mLockScreenListener.notifyLockscreenUpdateView(isShowLock);
            }
        }
        
        @Override
        public boolean getNotifyPanelState() throws RemoteException {
            // Falls back when PreferenceUtil is missing: the notify panel is reported on and the
            // lock screen controller off.
            return mPreferenceUtil != null ? mPreferenceUtil.getIsStartNotifyPanel() : true;
        }
        
        @Override
        public boolean getLockScreenState() throws RemoteException {
            return mPreferenceUtil != null ? mPreferenceUtil.getIsStartLockController() : false;
        }

        /**发送用户行为pingback*/
        @Override
        public void sendPingBack(String flag, String data) throws RemoteException {
            if (mPingBackManager != null) {
                // Only data with exactly two '#'-separated parts takes the structured path. split
                // drops trailing empty strings, so "123#" gives one part and falls through to the
                // plain path, where tm is "123#". "a#b#c" gives three parts and also falls
                // through.
                if (data != null && data.contains("#")) {
                    String[] datas = data.split("#");
                    if (datas != null && datas.length == 2) {
                        // Stays "0" when ControlPointManager returns no list; otherwise it is the
                        // list size as text, for example "2".
                        String guo_number = "0";
                        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
                        if (deviceList != null) {
                            int deviceSize = deviceList.size();
                            guo_number = String.valueOf(deviceSize);
                        }
                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        // Flags match case-insensitively, so "AddDevice" also matches. For
                        // "adddevice" with data "123#456", tm is "123", sn is "456", and the
                        // device and guo counts are filled in.
                        if (flag.equalsIgnoreCase("adddevice")) {
                            behaviorPingBackInfo.setTm(datas[0]);
                            behaviorPingBackInfo.setSn(datas[1]);
                            behaviorPingBackInfo.setDeviceNum(Utils.connectDevicesNum());
                            behaviorPingBackInfo.setGuoNum(guo_number);
                        }else if (flag.equalsIgnoreCase("tvguosync")) {
                            // For "tvguosync", the first part goes to tm0 and the second to tm.
                            behaviorPingBackInfo.setTm0(datas[0]);
                            behaviorPingBackInfo.setTm(datas[1]);
                        }else if (flag.equalsIgnoreCase("adddevice_0")) {
                            // "adddevice_0" uses only the second part; the first part is ignored.
                            behaviorPingBackInfo.setSn(datas[1]);
                            behaviorPingBackInfo.setDeviceNum(Utils.connectDevicesNum());
                            behaviorPingBackInfo.setGuoNum(guo_number);
                        }
                        // A two-part flag that matches none of the three names is still sent, with
                        // an empty info object. The return skips the plain path below.
                        mPingBackManager.sendUserBehaviorPingBackInfo(flag,behaviorPingBackInfo);
                        return;
                    }
                    
                }
                // Plain path: the whole data string, possibly null, is put into tm unchanged.
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setTm(data);
                mPingBackManager.sendUserBehaviorPingBackInfo(flag, behaviorPingBackInfo);
            }
        }

        @Override
        public void saveSSIDForDeviceJson(String json) throws RemoteException {
            if (mPreferenceUtil != null) {
                mPreferenceUtil.saveMatchSSIDForDevice(json);
            }
        }

        @Override
        public String getSSIDForDeviceJson() throws RemoteException {
            // Returns null when no PreferenceUtil is available.
            return mPreferenceUtil != null ? mPreferenceUtil.getMatchSSIDString() : null;
        }
    };

    /**
     * Walks the live vector by index under the instance lock and calls listeners in registration
     * order. Null entries are logged and skipped but not removed, and a type outside the five
     * flags calls nothing.
     */
    private synchronized void callListener(final Device paramDevice, final int type, final String msg,final boolean isSucceed,final int tag) {
        if (mControlListListener == null || mControlListListener.size() <= 0) {
            LogUtil.d(TAG, "mControlListListener or mControlListListener.size is null ,0");
            return ;
        }
        LogUtil.e(TAG, String.format("listenerList is %d", mControlListListener.size()));
        for (int i = 0; i < mControlListListener.size(); i++) {
            IControlResultListener mControlResultListener = mControlListListener.get(i);
            LogUtil.d(TAG, String.format("Control listener name : %s  Type: %d", mControlResultListener == null ? null: mControlResultListener.toString(),type));
            if (mControlResultListener != null) {
                switch (type) {
                case FLAG_RECEIVE_INFO:
                    mControlResultListener.onReceiveResultInfo(paramDevice);
                    break;
                case FLAG_ONMSG_INFO:
                    mControlResultListener.onMsgResult(paramDevice, msg,isSucceed,tag);
                    break;
                case FLAG_ADD_DEVICE_INFO:
                    mControlResultListener.onDeviceAdded(paramDevice);
                    break;
                case FLAG_REMOVE_DEVICE_INFO:
                    mControlResultListener.onDeviceRemoved(paramDevice);
                    break;
                case FLAG_UPDATE_DEVICE_INFO:
                    mControlResultListener.onDeviceUpdated(paramDevice);
                    break;
                }

            }else {
                LogUtil.e(TAG, String.format("mControlListListener   is  null  listenerList is %d",mControlListListener.size()));
            }
        }
    }
}
