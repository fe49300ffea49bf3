/*
 * Starts and binds a remote control service named by explicit package and class, keeps its
 * IRemoteControl binder in a static field, and notifies registered listeners on connect and
 * disconnect. initService drops any earlier connection, starts the service (as a foreground
 * service when the app is in the background on Android O or later), and then binds it. On connect,
 * ControlServiceConnection registers RemoteDispatchEvent's callback on the binder and passes the
 * mirror device UUID to ControlPointManager. The listener list is guarded by mlock, and the
 * ResetCallback receiver re-registers the callback when its broadcast arrives.
 */
package common.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.telledex.androidmirror.AirplayClientInterface;

import common.interfaces.IServiceConnectedlistener;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;

import module.qimo.aidl.IRemoteControl;

/**
 * Single shared instance created through getmInstance.
 */
public class BindServiceManager {
    private static final String TAG = "BindRemoteServiceManager";
    private static volatile BindServiceManager mInstance;

    /**
     * Static so the static ResetCallback receiver can reach it; null until the service connects
     * and again after it disconnects.
     */
    private static IRemoteControl mBinder;
    /**
     * Non-null while a bind is in place; initService checks it to decide whether to unbind first.
     */
    private ControlServiceConnection mServiceConnection;

    private static final int SERIVICE_CONNECTED_TYPE = 1;
    private static final int SERIVICE_DISCONNECTED_TYPE = 2;
    /**
     * Zero-length array used only as the lock object for the listener list.
     */
    private byte[] mlock = new byte[0];
    private ArrayList<IServiceConnectedlistener> mSCListenerList;
    /**
     * The context from the latest initService call; binding and the next unbind both go through
     * it.
     */
    private Context mContext;

    /**
     * RemoteDispatchEvent.getmInstance() is called here; its mRemoteControlCallback is the object
     * registered on the binder once the service connects.
     */
    private BindServiceManager() {
        mSCListenerList = new ArrayList<IServiceConnectedlistener>();
        RemoteDispatchEvent.getmInstance();
    }

    public static BindServiceManager getmInstance() {
        if (mInstance == null) {
            synchronized (BindServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new BindServiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 用户初始化服务的入口
     *
     * @param context 上下文
     */
    public synchronized void initService(Context context) {
        // Synchronized so concurrent calls cannot interleave their unbind and bind; any failure is
        // only logged.
        try {
            if (mServiceConnection != null) {
                try {
                    // Unbinds through the old context before it is replaced;
                    // IllegalArgumentException, which the platform throws when the connection is
                    // not bound, is caught so start-up continues.
                    mContext.unbindService(mServiceConnection);
                } catch (IllegalArgumentException e) {
                    LogUtil.e(TAG, "unbind qimo service error:" + e.getMessage());
                }
                mServiceConnection = null;
            }

            mContext = context;
            Intent intent = getIntentForService();

            // From Android O on, an app in the background cannot call startService, so it uses
            // startForegroundService and tells the service through the "startForeground" extra.
            if (Utils.isBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.e("ControlService... startForegroundService...  start time:"+System.currentTimeMillis());
                intent.putExtra("startForeground",true);
                mContext.startForegroundService(intent);
            }else {
                LogUtil.e("ControlService... startService...  start time:"+System.currentTimeMillis());
                mContext.startService(intent);
            }
            // Binding after starting keeps the service running as a started service even after it
            // is unbound.
            bindService();
        } catch (Exception e) {
            LogUtil.e(TAG, "start qimo service error:" + e.getMessage());
        }
    }

    /**
     * Null listeners and duplicates are ignored.
     */
    public void addServiceConnListener(IServiceConnectedlistener mSCListener) {
        synchronized (mlock) {
            if ((mSCListener != null) && (mSCListenerList != null) && !mSCListenerList.contains(mSCListener)) {
                LogUtil.d(TAG, String.format("AddListener serviceConnected Listener name: [%s]",
                        mSCListener.getClass().getName()));
                mSCListenerList.add(mSCListener);
            }
        }
    }

    public void removeServiceConnListener(IServiceConnectedlistener mSCListener) {
        synchronized (mlock) {
            if ((mSCListener != null) && (mSCListenerList != null) && mSCListenerList.contains(mSCListener)) {
                LogUtil.d(TAG, String.format("RemoveListener serviceConnected Listener name: [%s]",
                        mSCListener.getClass().getName()));
                mSCListenerList.remove(mSCListener);
            }
        }
    }

    /**
     * 绑定远程服务
     */
    private void bindService() {

        // Reuses the existing connection object; after a disconnect it is null and a new one is
        // created.
        if (mServiceConnection == null) {
            mServiceConnection = new ControlServiceConnection();
        }

        // BIND_AUTO_CREATE creates the service if it is not already running.
        mContext.bindService(getIntentForService(), mServiceConnection, Context.BIND_AUTO_CREATE);
        LogUtil.i(TAG, "****service start and bind init*****");
    }

    /**
     * 获得ControlService的Intent
     *
     * @return 跳转到ControlService的intent
     */
    private Intent getIntentForService() {
        Intent intent = new Intent();
        intent.setClassName("tv.landerel.androidphone", "module.qimo.ControlService");
        return intent;
    }

    public IRemoteControl getmBinder() {
        return mBinder;
    }

    /**
     * Writes the static field, which changes the binder for every user of this class.
     */
    public void setmBinder(IRemoteControl mBinder) {
        BindServiceManager.mBinder = mBinder;
    }

    class ControlServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "****service has connect*****");
            // asInterface wraps the IBinder so the calls below go to the service, in-process or
            // through a cross-process proxy.
            mBinder = IRemoteControl.Stub.asInterface(service);

            try {
                if (mBinder != null) {
                    // Registers the shared result callback and pushes the mirror UUID. Listeners
                    // are still notified below when a RemoteException is thrown.
                    mBinder.regiserOnResultCallback(RemoteDispatchEvent.getmInstance().mRemoteControlCallback);
                    ControlPointManager.getmInstance().setMirrorUUID(AirplayClientInterface.getInstance().GetMirrorDeviceUUID());
                    mBinder.updateNAppWidget();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            callServiceConnListener(SERIVICE_CONNECTED_TYPE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "*****control service has diconnected*****");
            // Clearing both fields makes the next bindService create a fresh connection, and
            // getmBinder returns null until the service reconnects.
            mServiceConnection = null;
            mBinder = null;
            callServiceConnListener(SERIVICE_DISCONNECTED_TYPE);
        }

    }

    /**
     * Listeners are called synchronously on the calling thread while mlock is held; null entries
     * are removed from the list.
     */
    private void callServiceConnListener(int type) {
        synchronized (mlock) {
            IServiceConnectedlistener mListener = null;
            if ((mSCListenerList != null) && (mSCListenerList.size() > 0)) {
                for (int i = 0; i < mSCListenerList.size(); i++) {
                    mListener = mSCListenerList.get(i);
                    if (mListener == null) {
                        mSCListenerList.remove(i);
                    } else {
                        LogUtil.d(TAG, String.format("Invoke Listener serviceConnected Listener type: "
                                        + "[%d] name: [%s]",
                                type, mListener.getClass().getName()));
                        // Types other than connected or disconnected call nothing.
                        if (type == SERIVICE_CONNECTED_TYPE) {
                            mListener.serviceConnected();
                        } else if (type == SERIVICE_DISCONNECTED_TYPE) {
                            mListener.serviceDisConnected();
                        }
                    }
                }
            }
        }
    }


    /**
     * @Description 重置  ResultCallback
     */
    public static class ResetCallback extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. After a successful re-registration it returns early; a
            // null binder or a RemoteException ends at the error log below.
            if ("tv.landerel.qimo.set.callback.action".equals(intent.getAction())) {
                // callback reset here.
                if (mBinder != null) {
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
