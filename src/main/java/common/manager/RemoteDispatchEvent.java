/*
 * Receives remote-control callbacks through an IRemoteControlCallback.Stub and passes them on to
 * listeners the app has registered on this lazily created singleton. Device events (result info,
 * message result, added, removed, updated) go through callListener, which picks the
 * IControlResultListener method from a flag constant. Wi-Fi state codes are mapped to
 * NetworkInfo.DetailedState and delivered to INetChangeListener entries one second later through
 * mHandler, while BLE connect failures go to IDeviceBleChangeListener entries. Registering a
 * listener first drops any entry whose class is the new listener's class or a superclass of it, so
 * a subclass instance replaces a base-class one. The stub also answers preference queries,
 * launches or foregrounds the app, stops mirroring and forwards tracking and pingback data.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import com.telledex.androidmirror.AirplayClientInterface;

import common.base.activity.NoDisplayActivity;
import common.interfaces.IControlResultListener;
import common.interfaces.IDeviceBleChangeListener;
import common.interfaces.INetChangeListener;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.aidl.IRemoteControlCallback;

/**
 * app端遥控事件派发类 类详细说明： 接收控制推送的消息，交给后台app或者自己的app处理
 */
public class RemoteDispatchEvent {

    private final static String TAG = "RemoteDispatchEvent";
    /**
     * Changes to this list happen under the instance lock, either in synchronized
     * addWifiNetChangeListener or in synchronized checkContainsForListener, which is the same
     * monitor callbackWifiListenerList holds while it walks the list.
     */
    private Vector<INetChangeListener> mWifiChangeListenerVector = new Vector<>() ;
    private Vector<IControlResultListener> mControlListListener = new Vector<>() ;
    private Vector<IDeviceBleChangeListener>mDeviceBleListListener = new Vector<>();
    /**
     * Taken from the application at construction; in the shown code it only guards doVibrate, and
     * the vibration call does not receive it.
     */
    private Context mContext = MyApplicationLike.getInstance();
    private PreferenceUtil mPreferenceUtil = PreferenceUtil.getmInstance();
    /**
     * Flags 1 to 5 tell callListener which listener method to call, and flags outside that set
     * call nothing; MSG_NETWORK_TAG is the Message.what that mHandler accepts.
     */
    private static final int FLAG_RECEIVE_INFO = 1;
    private static final int FLAG_ONMSG_INFO = 2;
    private static final int FLAG_ADD_DEVICE_INFO = 3;
    private static final int FLAG_REMOVE_DEVICE_INFO = 4;
    private static final int FLAG_UPDATE_DEVICE_INFO = 5;
    private static final int MSG_NETWORK_TAG = 6;
    /**
     * Holds a single listener that each new registration replaces; onWifiConnectedToSoftAp calls
     * it directly, with no delay and no Activity check.
     */
    private INetChangeListener mSoftApWifiNetListener;

    private PingBackManager mPingBackManager = PingBackManager.getInstance() ;

    /**
     * Volatile so that the double-checked locking in getmInstance cannot hand another thread a
     * reference to a partly constructed instance.
     */
    private static volatile RemoteDispatchEvent mInstance;

    public static RemoteDispatchEvent getmInstance() {
        if (mInstance == null) {
            synchronized (RemoteDispatchEvent.class) {
                if (mInstance == null)
                    mInstance = new RemoteDispatchEvent();
            }
        }
        return mInstance;
    }

    private RemoteDispatchEvent(){
        LogUtil.i("create remote dispatch event class...... ");
    }

    // 设置为控制点结果的监听对象
    public void setmListener(IControlResultListener mListener) {
        // Appends rather than replacing: an existing entry of the same class or of a superclass is
        // removed first, and any other listeners stay registered.
        addControlListener(mListener);
    }

    public void setDeviceBleChangeListener(IDeviceBleChangeListener mDeviceBleListener){
        addBleListener(mDeviceBleListener);
    }


    /**
     * 相对设备而言的具体说就是相对我给设备推送的下发信息或者要执行的动作
     */
    IRemoteControlCallback.Stub mRemoteControlCallback = new IRemoteControlCallback.Stub() {
        @Override
        public void onReceiveResultInfo(Device device) {
            if (device != null) {
                // A null device is only logged, so listeners never receive onReceiveResultInfo
                // with null.
                callListener(device, FLAG_RECEIVE_INFO, null, false, -1);
            } else {
                LogUtil.d(TAG, "onReceiveResultInfo device is null");
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) {
            // An exception thrown while unmarshalling or running a callback is logged, and true is
            // returned so the exception is not passed back to the remote caller.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                return true;
            }
        }

        // A zero-length array used only as a monitor, so message results that arrive on different
        // binder threads reach the listeners one after another.
        byte[] mlock = new byte[0];

        @Override
        public void onMsgResult(Device device, String msg, boolean success,
                                int code) {
            synchronized (mlock) {
                if (device != null) {
                    callListener(device, FLAG_ONMSG_INFO, msg, success, code);
                }
            }
        }

        @Override
        public void onWifiConnected(int netwokType, int networkState) {
            NetworkInfo.DetailedState state = NetworkInfo.DetailedState.IDLE;
            LogUtil.d("netwokType:" + netwokType + " networkState:" + networkState);
            // Maps the remote state codes as follows: 1 is DISCONNECTED, 2 is CONNECTED, -1 is
            // FAILED, and any other value stays IDLE; for example, networkState 2 arrives as
            // CONNECTED.
            if (networkState == 1) {
                state = NetworkInfo.DetailedState.DISCONNECTED;
            } else if (networkState == 2) {
                state = NetworkInfo.DetailedState.CONNECTED;
            } else if (networkState == -1) {
                state = NetworkInfo.DetailedState.FAILED;
            }
            // The listeners run on mHandler's looper about 1000 ms later, not on the calling
            // binder thread; if mHandler is still null, they are called at once on the current
            // thread.
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(MSG_NETWORK_TAG);
                msg.arg1 = netwokType;
                msg.obj = state;
                mHandler.sendMessageDelayed(msg, 1000);
            } else
                callbackWifiListenerList(netwokType, state);
        }

        @Override
        public void onWifiConnectedToSoftAp(int networkState) {
            if (mSoftApWifiNetListener!=null){
                NetworkInfo.DetailedState state = NetworkInfo.DetailedState.IDLE;
                if (networkState == 1) {
                    state = NetworkInfo.DetailedState.DISCONNECTED;
                } else if (networkState == 2) {
                    state = NetworkInfo.DetailedState.CONNECTED;
                } else if (networkState == -1) {
                    state = NetworkInfo.DetailedState.FAILED;
                }
                // Uses the same state mapping as onWifiConnected, but the raw networkState, not a
                // network type, is passed as the first argument.
                mSoftApWifiNetListener.onNetChange(networkState, state);
            }

        }

        @Override
        public void onDeviceUpdated(Device device) {
            if (device != null) {
                callListener(device, FLAG_UPDATE_DEVICE_INFO, null, false, -1);
            }
        }

        @Override
        public void onDeviceRemoved(Device device) {
            if (device != null) {
                callListener(device, FLAG_REMOVE_DEVICE_INFO, null, false, -1);
            }
        }

        @Override
        public void onDeviceAdded(Device device) {
            if (device != null) {
                callListener(device, FLAG_ADD_DEVICE_INFO, null, false, -1);
                // The listeners are told first; the add time is recorded after that, and then any
                // pending bind is finished.
                PreferenceUtil.getmInstance().saveLongData("deviceAddTimeStamp", System.currentTimeMillis());
                Utils.StatisticUUID(device.getUUID());
                String uuid = PreferenceUtil.getmInstance().getStrData("bind_uuid");
                //  app control bind device sucess
                if (!Utils.isEmptyOrNull(uuid)) {
                    // The stored bind_uuid is cleared before the bind, so the next added device
                    // does not bind again.
                    PreferenceUtil.getmInstance().saveStrData("bind_uuid", null);
                    LogUtil.i("bind device that add device uuid:" + uuid);
                    // Looks up the device to bind by the stored UUID, which can be a different
                    // device from the one just added.
                    Device device1 = ControlPointManager.getmInstance().getDeviceForRealyUUID(uuid);
                    DeviceUtil.bindDevice(device1,true);
                }
            }

        }

        @Override
        public void doVibrate() {
            if (mContext != null)
                Utils.doVibrateNoJudge();
        }

        @Override
        public void quitMirror() {
            try {
                // Stops mirroring only when a mirror device UUID is reported; any exception from
                // the mirror interface is logged and swallowed.
                String mirrorDeviceUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
                if (!Utils.isEmptyOrNull(mirrorDeviceUUID)) {
                    AirplayClientInterface.getInstance().StopMirror();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
            }

        }

        @Override
        public void launchApp() {

            boolean isAlive = MyApplicationLike.getmInstance().appInfo.isActiveApp();
            LogUtil.d("notificatio start app :" + isAlive);
            // A running app is brought to the front through NoDisplayActivity; otherwise the
            // package's launch intent is started, with FLAG_ACTIVITY_NEW_TASK added because the
            // start comes from the application context.
            if (isAlive) {
               showApp() ;
            } else {
                Intent intent = MyApplicationLike.getInstance().getPackageManager().getLaunchIntentForPackage("tv.landerel.androidphone");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                MyApplicationLike.getInstance().startActivity(intent);
            }
        }

        private void showApp() {
            Intent intentForeground = new Intent(Utils.getAppContext(),NoDisplayActivity.class) ;
            intentForeground.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
            MyApplicationLike.getInstance().startActivity(intentForeground);
        }

        @Override
        public boolean getNotifyPanelState() {
            // With no preference store, the notify panel defaults to on.
            boolean temp = true;
            if (mPreferenceUtil != null)
                temp = mPreferenceUtil.getIsStartNotifyPanel();
            return temp;
        }

        @Override
        public boolean getLockScreenState() {
            // With no preference store, the lock-screen controller defaults to off.
            boolean temp = false;
            if (mPreferenceUtil != null)
                temp = mPreferenceUtil.getIsStartLockController();
            return temp;
        }


        @Override
        public void sendTrackApi(int uri) {
            // uri 3 is sent as a show-remote-control event; any other uri is sent as typed seat 3,
            // where uri 2 adds clickmode=0, uri 4 or 5 add mode=0, and other values add nothing.
            if (3 == uri) {
                LanderelTrackApi.trackShowRemoteControl(uri);
            } else {

                LanderelTrackApi.MapBuilder mapBuilder = LanderelTrackApi.getSeatMap(uri);
                if (uri == 3 || uri == 2)
                    mapBuilder.put("clickmode", "0");
                else if (uri == 5 || uri == 4){
                    mapBuilder.put("mode","0") ;
                }

                LanderelTrackApi.trackTypedSeat(3,mapBuilder.build()) ;

            }
        }

        @Override
        public void sendPingBack(String seat, String msg) {
            if (mPingBackManager != null) {
                // A msg with '#' is split into fields. Split drops trailing empty strings, so "t#"
                // yields one field and takes the branch that sends empty info. guoNum is the size
                // of ControlPointManager's device list, and "0" when that list is null.
                if (msg != null && msg.contains("#")) {
                    String[] lens = msg.split("#");
                    String deviceNum = "0" ;
                    String guoNum = "0" ;
                    List<Device> devices = ControlPointManager.getmInstance().getDeviceList() ;
                    if (devices != null)
                        guoNum = "" + devices.size() ;

                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        // For "adddevice", field 0 is tm and field 1 is sn; for example, "t1#s1"
                        // gives tm t1 and sn s1, plus the connected-device count and guoNum.
                        if (seat.equalsIgnoreCase("adddevice") && lens.length >= 2) {
                            behaviorPingBackInfo.setTm(lens[0]);
                            behaviorPingBackInfo.setSn(lens[1]);

                            deviceNum = Utils.connectDevicesNum() ;
                            behaviorPingBackInfo.setDeviceNum(deviceNum);
                            behaviorPingBackInfo.setGuoNum(guoNum);

                        } else if (seat.equalsIgnoreCase("tvguosync") && lens.length >= 2) {
                            // For "tvguosync", field 0 goes to tm0 and field 1 goes to tm.
                            behaviorPingBackInfo.setTm0(lens[0]);
                            behaviorPingBackInfo.setTm(lens[1]);
                        } else if (seat.equalsIgnoreCase("adddevice_0") && lens.length >= 5) {
                            behaviorPingBackInfo.setSn(lens[1]);
                            deviceNum = Utils.connectDevicesNum() ;
                            behaviorPingBackInfo.setDeviceNum(deviceNum);
                            behaviorPingBackInfo.setGuoNum(guoNum);
                            behaviorPingBackInfo.setHdv(lens[3]);
                            behaviorPingBackInfo.setChn(lens[4]);

                            //时间戳
                            String config_success_uuid = PreferenceUtil.getmInstance().getStrData("config_success_uuid");
                            if (config_success_uuid != null) {
                                // On a match, tm is read from the preference keyed by that UUID,
                                // and both entries are cleared so the stored timestamp is reported
                                // only once.
                                if (config_success_uuid.equals(lens[2])) {
                                    behaviorPingBackInfo.setTm(PreferenceUtil.getmInstance().getStrData(config_success_uuid));
                                    PreferenceUtil.getmInstance().saveStrData(config_success_uuid,null) ;
                                    PreferenceUtil.getmInstance().saveStrData("config_success_uuid",null) ;
                                }
                            }
                        }

                        // A seat that matches no branch, or has too few fields, is still sent,
                        // with an info object that has no fields set.
                        mPingBackManager.sendUserBehaviorPingBackInfo(seat,behaviorPingBackInfo);
                } else {
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    // A msg with no '#', null included, is sent whole as tm.
                    behaviorPingBackInfo.setTm(msg);
                    mPingBackManager.sendUserBehaviorPingBackInfo(seat,behaviorPingBackInfo);
                }
            }
        }

        @Override
        public void saveSSIDForDeviceJson(String json) {
            if (mPreferenceUtil != null)
                mPreferenceUtil.saveMatchSSIDForDevice(json);
        }

        @Override
        public String getSSIDForDeviceJson() {
            if (mPreferenceUtil != null)
                return mPreferenceUtil.getMatchSSIDString();
            return null;
        }

        @Override
        public String getCurDeviceUUID() {
            return PreferenceUtil.getmInstance().getCastedDeviceUUID();
        }

        @Override
        public void notifyLockscreen(boolean isLock) {

        }

        @Override
        public void onBleConnectFailure(Device device) {
            // The device may be null and is passed on to the BLE listeners unchanged.
            LogUtil.i("onBleConnectFailure callback:"+(device==null?"device is null":device.toString()));
            callBleChangeListener(device);
        }

        @Override
        public boolean isRunBackground() {
            return Utils.isBackground() ;
        }


    };


    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton,
     * and it throws if that thread has no Looper; delayed Wi-Fi callbacks run on that thread.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NETWORK_TAG) {
                int netwokType = msg.arg1;
                NetworkInfo.DetailedState state = (NetworkInfo.DetailedState) msg.obj;
                callbackWifiListenerList(netwokType, state);
            }
        }
    };


    /**
     * Example: if an instance of a base Activity class is registered and then an instance of its
     * subclass is added, the base entry is removed; adding a base instance while a subclass
     * instance is registered keeps both.
     */
    public synchronized void addWifiNetChangeListener(INetChangeListener listener) {
        if (mWifiChangeListenerVector ==null){
            mWifiChangeListenerVector = new Vector<>() ;
        }
        checkContainsForListener(listener, mWifiChangeListenerVector, true, true) ;
        LogUtil.d(TAG, "addWifiNetChangeListener activity name:" + listener);
        mWifiChangeListenerVector.add(listener);
    }

    public void addWifiNetChangeSoftApListener(INetChangeListener listener) {
        mSoftApWifiNetListener = listener;
    }

    public void removeWifiNetChangeSoftApListener(){
        mSoftApWifiNetListener = null;
    }

    /**
     * Removal matches by identity, so only this exact instance is removed, along with any null
     * entries.
     */
    public void removeWifiNetChangeListener(INetChangeListener listener) {
        if (mWifiChangeListenerVector != null) {
            LogUtil.d(TAG, "removeWifiNetChangeListener activity name:" + listener);
            checkContainsForListener(listener, mWifiChangeListenerVector, true, false);
        }
    }

    private void addControlListener(IControlResultListener listener) {
        if (mControlListListener == null) {
            mControlListListener = new Vector<>();
        }
        // Not synchronized itself; only the removal pass inside checkContainsForListener runs
        // under the instance lock.
        checkContainsForListener(listener, mControlListListener, true, true);
        LogUtil.d(TAG, "addControlListener activity name:" + listener);
        mControlListListener.add(listener);
    }

    public void removeControlListener(IControlResultListener listener) {
        if (mControlListListener != null) {
            LogUtil.d(TAG, "removeControlListener activity name:" + listener);
            checkContainsForListener(listener, mControlListListener, true, false);
        }
    }


    private void addBleListener(IDeviceBleChangeListener listener) {
        if (mDeviceBleListListener == null ){
            mDeviceBleListListener = new Vector<>() ;
        }
        checkContainsForListener(listener,mDeviceBleListListener,true,true) ;
        LogUtil.d(TAG,"addBleListener activity name:"+listener) ;
        mDeviceBleListListener.add(listener) ;
    }

    public void removeBleListener(IDeviceBleChangeListener listener){
        if (mDeviceBleListListener!=null){
            LogUtil.d(TAG,"removeBleListener activity name:"+listener) ;
            checkContainsForListener(listener,mDeviceBleListListener,true,false) ;
        }
    }

    /**
     * When destroy is true, matching entries are removed. When actionClassName is true, an entry
     * matches if its class is assignable from o's class; otherwise it must be o itself. Returns
     * true if any entry matched, and false for a null listener, a null list or an empty list.
     */
    private synchronized boolean checkContainsForListener(Object o,
                                                          Vector< ?> v, boolean destroy, boolean actionClassName) {
        boolean result = false;
        if (o == null || v == null || v.size() <= 0)
            return false;
        Iterator< ?> t = v.iterator();
        while (t != null && t.hasNext()) {
            Object tmp = t.next();
            if (tmp != null) {
                boolean isContains = false;
                if (actionClassName)
                    // xxxActivity extends xxxBaseActivity ,so xxxActivity is xxxBaseActivity subclass and xxxBaseActivity is xxxActivity's supclass
                    isContains = tmp.getClass().isAssignableFrom(o.getClass());
                else
                    isContains = tmp == o;
                if (isContains) {
                    if (destroy)
                        // the list will destroy reference
                        t.remove();
                    result = true;
                }
            } else
                t.remove();
        }
        return result;
    }

    /**
     * Holds the instance lock for the whole walk, so it cannot interleave with the synchronized
     * add or removal passes on this list.
     */
    private synchronized void callbackWifiListenerList(int netWorkType,
                                                       NetworkInfo.DetailedState detailedState) {
        if (mWifiChangeListenerVector != null) {
            Iterator<INetChangeListener> iterator = mWifiChangeListenerVector.iterator();
            if (iterator==null)
                return;
            while (iterator.hasNext()) {
                INetChangeListener item = iterator.next();
                if (item != null) {
                    // An Activity that is finishing is removed and not called, so a closing screen
                    // gets no late network callback.
                    if (item instanceof Activity && ((Activity) item).isFinishing()) {
                        LogUtil.e(TAG, "activity name: " + item + " is Finishing need not callback wifi listener ");
                        iterator.remove();
                        continue;
                    }
                    LogUtil.d(TAG, "call back activity name:" + item);
                    item.onNetChange(netWorkType, detailedState);
                }
            }
            LogUtil.d(TAG, "wifi listener num:" + mWifiChangeListenerVector.size());
        }
    }


    // call back app ui that device call depose operate feedback !
    private void callListener(Device device, int flag, String msg, boolean success, int code) {
        // Not synchronized: it walks a snapshot of the listeners, so a listener added during
        // delivery is first called on the next event.
        if (mControlListListener != null && mControlListListener.size() > 0) {
            LogUtil.e(TAG, String.format("listenerList is %d", mControlListListener.size()));
            // A copy is walked, so a listener removed on another thread meanwhile can neither
            // make the walk throw nor make the next listener be skipped.
            Object[] listeners = mControlListListener.toArray();
            for (int i = 0; i < listeners.length; i++) {
                IControlResultListener listener = (IControlResultListener) listeners[i];
                LogUtil.d(TAG, String.format("Control listener name : %s  Type: %d", listener == null ? null : listener.toString(), flag));
                if (null != listener) {
                    switch (flag) {
                        case FLAG_RECEIVE_INFO:
                            listener.onReceiveResultInfo(device);
                            break;
                        case FLAG_ONMSG_INFO:
                            listener.onMsgResult(device, msg, success, code);
                            break;
                        case FLAG_ADD_DEVICE_INFO:
                            listener.onDeviceAdded(device);
                            break;
                        case FLAG_REMOVE_DEVICE_INFO:
                            listener.onDeviceRemoved(device);
                            break;
                        case FLAG_UPDATE_DEVICE_INFO:
                            listener.onDeviceUpdated(device);
                            break;
                    }
                } else
                    LogUtil.e(TAG, String.format("mControlListListener   is  null  listenerList is %d", mControlListListener.size()));
            }
        } else
            LogUtil.d(TAG, "mControlListListener or mControlListListener.size is null ,0");

    }


    /**
     * Uses the same snapshot pattern as callListener, and every non-null listener receives
     * onBleConnectFailure with the same device, which may be null.
     */
    private void callBleChangeListener(Device device ){
        if (mDeviceBleListListener!=null && mDeviceBleListListener.size()>0){
            LogUtil.e(TAG, String.format(" mDeviceBleListListener List is %d", mDeviceBleListListener.size()));
            Object[] listeners = mDeviceBleListListener.toArray();
            for (int i = 0; i < listeners.length; i++) {
                IDeviceBleChangeListener delegate = (IDeviceBleChangeListener) listeners[i];
                LogUtil.d(TAG, String.format("DeviceBle listener name : %s  Type: %d", delegate == null ? null : delegate.toString(), android.R.attr.type));
                if (null != delegate) {
                    delegate.onBleConnectFailure(device);

                } else
                    LogUtil.e(TAG, String.format("mDeviceBleListListener   is  null  listenerList is %d", mDeviceBleListListener.size()));
            }

        }else {
            LogUtil.d(TAG,"mDeviceBleListListener or mDeviceBleListListener.size is null ,0") ;
        }
    }

}
