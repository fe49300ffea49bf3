/*
 * Keeps the app attached to a remote control service in another package: initService starts it by
 * explicit class name and then binds to it. On connect, ControlServiceConnection turns the binder
 * into IRemoteControl and registers RemoteDispatchEvent's callback on it. It then passes the
 * mirror UUID to ControlPointManager and asks the service to update its widget, and finally tells
 * each registered IServiceConnectedlistener. The binder is static and shared by the getters, the
 * connection callbacks and ResetCallback, which registers the callback again when a set-callback
 * broadcast arrives. Listener add, remove and notify all lock on mlock.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.qimo.aidl.IRemoteControl;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.tool.LogUtil;

import java.util.ArrayList;

public class BindServiceManager {
    private static final String TAG = "BindRemoteServiceManager";
    private ControlServiceConnection mServiceConnection; //查询、绑定服务
    private Context mContext; //应用上下文
    /**
     * Static, which lets the static ResetCallback reach it without an instance; null until
     * connected and again after a disconnect.
     */
    private static IRemoteControl mBinder; //绑定回调接口
    private static BindServiceManager mInstance;

    private ArrayList<IServiceConnectedlistener> mSCListenerList;
    /**
     * Zero-length array used only as the lock for mSCListenerList.
     */
    private byte[] mlock = new byte[0];

    /**
     * Event codes given to callServiceConnListener to choose serviceConnected or
     * serviceDisConnected.
     */
    private static final int SERIVICE_CONNECTED_TYPE = 0x00001;
    private static final int SERIVICE_DISCONNECTED_TYPE = 0x00002;

    private BindServiceManager() {
        mSCListenerList = new ArrayList<IServiceConnectedlistener>();

        //初始化远程事件派发
        RemoteDispatchEvent.getmInstance();
    }

    /**
     * Synchronized, so concurrent first calls build one instance and run the RemoteDispatchEvent
     * set-up once.
     */
    public static synchronized BindServiceManager getmInstance() {
        if(mInstance == null) {
            mInstance = new BindServiceManager();
        }

        return mInstance;
    }

    public synchronized void initService(Context context) {
        try {
            // Dropping the old connection object makes bindService create a fresh
            // ControlServiceConnection. Any exception from starting or binding is only logged, so
            // callers learn of success only through the listeners.
            if(mServiceConnection != null){
                mServiceConnection = null;
            }

            mContext = context;

            /*let service can alive all the life of application*/
            context.startService(getIntentForService());

            this.bindService();
        }catch(Exception e) {
            LogUtil.e(TAG, "start qimo service error:" + e.getMessage());
        }
    }

    /**
     * Ignores null and duplicate listeners; a listener added after the service connected is not
     * told about that earlier connection.
     */
    public void addServiceConnListener(IServiceConnectedlistener listener) {
        synchronized (mlock) {
            if(listener != null && mSCListenerList != null && !mSCListenerList.contains(listener)) {
                LogUtil.d(TAG, String.format("AddListener serviceConnected Listener name: [%s]", listener.getClass().getName()));
                mSCListenerList.add(listener);
            }
        }
    }

    public void removeServiceConnListener(IServiceConnectedlistener listener) {
        synchronized (mlock) {
            if(listener != null && mSCListenerList != null && mSCListenerList.contains(listener)) {
                LogUtil.d(TAG, String.format("RemoveListener serviceConnected Listener name: [%s]", listener.getClass().getName()));
                mSCListenerList.remove(listener);
            }
        }
    }

    /**
     * Reuses the current connection object if one exists; the binder arrives later through
     * onServiceConnected, not on return from this call.
     */
    private void bindService() {
        if(mServiceConnection == null){
            mServiceConnection = new ControlServiceConnection();
        }

        //bind service
        mContext.bindService(getIntentForService(), mServiceConnection, Context.BIND_AUTO_CREATE);
        LogUtil.i(TAG,"****service start and bind init*****");
    }

    /**
     * 服务参数配置
     * */
    private Intent getIntentForService() {
        // Explicit component: the package and class name must match the installed service, or
        // starting and binding find nothing.
        final String qimo_class_name = "com.telledex.qimo.ControlService";
        final String qimo_package_name = "tv.landerel.androidphone";
        Intent intent = new Intent();
        intent.setClassName(qimo_package_name, qimo_class_name);
        return intent;
    }

    /**
     * 获取绑定的远程调用接口
     * [get a binder which is bind to qimo service ,it is also to invoke remote method to implement some function]
     * @return the mBinder
     */
    public IRemoteControl getmBinder() {
        return mBinder;
    }

    /**
     * @param mBinder the mBinder to set
     */
    public void setmBinder(IRemoteControl mBinder) {
        BindServiceManager.mBinder = mBinder;
    }

    class ControlServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG,"****service has connect*****");
            // Every call below is cross-process; a RemoteException stops the remaining steps, but
            // listeners are still notified afterwards.
            BindServiceManager.mBinder = IRemoteControl.Stub.asInterface(service);  //get remoteconrol
            try {
                if(BindServiceManager.mBinder != null) {
                    //register callback
                    BindServiceManager.mBinder.regiserOnResultCallback(RemoteDispatchEvent.getmInstance().mRemoteControlCallback);

                    ControlPointManager.getmInstance().setMirrorUUID(AirplayClientInterface.getInstance().GetMirrorDeviceUUID());

                    //通知 AppWidget 更新
                    BindServiceManager.mBinder.updateNAppWidget();
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }

            callServiceConnListener(SERIVICE_CONNECTED_TYPE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG,"*****control service has diconnected*****");
            // Clearing the connection lets the next initService make a new one; getmBinder returns
            // null until the next connect.
            mServiceConnection = null;
            mBinder = null;

            callServiceConnListener(SERIVICE_DISCONNECTED_TYPE);
        }
    }


    /**
     * notify service connected related listeners
     * @param type
     */
    private void callServiceConnListener(int type) {
        // Listeners run while mlock is held, so add and remove calls from other threads wait until
        // every listener has returned. Null entries are removed as they are met.
        synchronized (mlock) {
            if(mSCListenerList != null && mSCListenerList.size() > 0) {
                for(int i=0; i<mSCListenerList.size(); i++) {
                    IServiceConnectedlistener listener = mSCListenerList.get(i);
                    if(listener == null) {
                        mSCListenerList.remove(i);
                    } else {
                        LogUtil.d(TAG, String.format("Invoke Listener serviceConnected Listener type: [%d] name: [%s]", type, listener.getClass().getName()));
                        if(type == SERIVICE_CONNECTED_TYPE) {
                            listener.serviceConnected();
                        } else if(type == SERIVICE_DISCONNECTED_TYPE) {
                            listener.serviceDisConnected();
                        }
                    }

                }
            }

        }

    }

    /**
     * 收到广播后, 重新向 Service 设置 onResult Callback
     */
    public static class ResetCallback extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the set-callback action is handled: it re-registers the same
            // RemoteDispatchEvent callback on the current binder, and only logs when no service is
            // bound or the remote call fails.
            String action = intent.getAction();

            if("tv.landerel.qimo.set.callback.action".equals(action)) {
                if(mBinder != null) {
                    try {
                        LogUtil.d(TAG, "Warning: receiver reset callback");

                        mBinder.regiserOnResultCallback(RemoteDispatchEvent.getmInstance().mRemoteControlCallback);
                        return;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.d(TAG, "Error: receiver reset callback but binder is null");
            }
        }
    }

}
