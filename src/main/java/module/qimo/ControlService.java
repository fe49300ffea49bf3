/*
 * An Android service that owns the remote-control binder and feeds system events into the binder's
 * dispose object. onCreate builds the RemoteControlStub, then a CommandDipatchDipose around its
 * dispose. It registers one receiver for Wi-Fi, connectivity, tethering, Wi-Fi P2P and Bluetooth
 * changes, and adds or removes the lock-screen receiver according to the callback's lock-screen
 * state. Start intents go to CommandDipatchDipose, and the service returns START_STICKY.
 * MyReceiver keeps apState and p2pState so that repeated hotspot or P2P broadcasts of an unchanged
 * state do not re-notify the dispose. The lock-screen receiver is removed again on unbind and on
 * destroy.
 */
package module.qimo;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.IBinder;

import common.utils.tool.LogUtil;
import common.utils.tool.PlugInitUtils;
import common.utils.tool.Utils;

import java.util.ArrayList;

import module.controller.LockScreenActivity;

/**
 * 纯控制
 *
 */
public class ControlService extends Service {

    private static String TAG = "ControlService";
    /**
     * Created once in onCreate; every receiver and the dispatcher reach the dispose through it, so
     * they depend on onCreate having run.
     */
    private RemoteControlStub mBinder;
    private LockScreenReceiver mLockScreenReceiver;
    private CommandDipatchDipose mCommandDipatchDipose;
    /**
     * Registered in onCreate for the five network and Bluetooth actions, and unregistered in
     * onDestroy.
     */
    MyReceiver mReceiver;
    /**
     * hotspot related status wifi ap do not open
     */
    private static final int AP_DEFAULT = -1;
    /**
     * hotspot related status wifi ap available
     */
    private static final int AP_AVAILABE = 2;
    /**
     * hotspot related status wifi ap open
     */
    private static final int AP_ACTIVE = 1;
    /**
     * ap wifi opening or closing
     */
    private static final String AP_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /**
     * android hotspot broadcast
     */
    private static final String TETHER_STATE_ACTION = "android.net.conn.TETHER_STATE_CHANGED";
    /**
     * ap status identification
     */
    private int apState = -1;
    /**
     * p2p status identification
     */
    private NetworkInfo.State p2pState = NetworkInfo.State.UNKNOWN;
    private boolean isOAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("ControlService... onCreate...  ");
        // The foreground helper is called before any other setup.
        Utils.startForegroundForO(this);
        mBinder = new RemoteControlStub(this);

        // The dispatcher shares the binder's dispose, so mBinder must be built before this line.
        mCommandDipatchDipose = new CommandDipatchDipose(this,mBinder.getmDispose());
        mReceiver = new MyReceiver();
        final IntentFilter intentFilter = new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(TETHER_STATE_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);//p2p连接监听
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, intentFilter);
        // Relies on mBinder existing; it registers or removes the lock-screen receiver from the
        // callback's current setting.
        notifyLockScreenReceiver();
        PlugInitUtils.initMIMERelatedFunc(this.getApplicationContext(), false);
        LogUtil.d("myVersion523" +
                "Control Service onCreate. Remote Application: " + this.getApplication());
    }

    @Override
    public IBinder onBind(final Intent intent) {
        LogUtil.d(TAG, "Control Service onBind");
        // The start and stop helpers run in that order on every bind, and each client gets the
        // same mBinder instance.
        Utils.startForegroundForO(this);
        Utils.stopForegroundForO(this);
        return mBinder;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "Control Service onDestroy");
        // Dispose data is released before the receivers are removed.
        if(mBinder!=null&&mBinder.getmDispose()!=null){
            mBinder.getmDispose().releaseData();
        }
        unregisterReceiver(mReceiver);
        unregisterLockScreenReceiver();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            String str = rootIntent == null ? "intent is null" : rootIntent.toString();
            LogUtil.i("onTaskRemoved start  ..." + str + "  mbINDER:" + mBinder
                    + "dispose" + (mBinder == null ? "null" : mBinder.getmDispose()));
            // The BLE scan is stopped only when the binder, dispose and control point all exist.
            // Any Exception or Error from the try block is caught and logged, so this method does
            // not throw.
            if (mBinder != null && mBinder.getmDispose() != null && mBinder.getmDispose().mMediaControlPoint != null) {
                mBinder.getmDispose().mMediaControlPoint.stopBleScan();
            }
            LogUtil.i("onTaskRemoved end ..." + str);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } catch (Error e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        LogUtil.d(TAG, "Control Service onUnbind");
        // Each unbind stops the service and drops the lock-screen receiver. Returning false means
        // onRebind is not called for later binds.
        this.stopSelf();
        unregisterLockScreenReceiver();
        return false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        LogUtil.e(TAG,"Control Service onStartCommand");
        // Only intents with the "startForeground" extra run the foreground start/stop pair. Every
        // intent, including the null one a sticky restart delivers, goes on to the dispatcher,
        // which ignores null.
        if(intent!=null&&intent.hasExtra("startForeground")){
            Utils.startForegroundForO(this);
            Utils.stopForegroundForO(this);
        }
        mCommandDipatchDipose.onStartCommand(intent);
        return START_STICKY;
    }

    /**
     * 锁屏广播接受器
     *
     */
    private class LockScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the last screen action acted on. It starts empty so the first event of either kind
         * is handled; after that only alternating events launch LockScreenActivity. For example,
         * off, off, on launches with flag 60 and then flag 62, and the second off is ignored.
         */
        private String currentAction  = "";
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // Events are handled only while the callback reports lock screen enabled and the
                // notification dispose has isShowLockView set. Otherwise they are ignored and
                // currentAction is left unchanged.
                if(mBinder!=null&&mBinder.getmDispose()!=null&&mBinder.getmDispose().getmCallback()!=null&&mBinder.getmDispose().getmCallback().getLockScreenState()
                        &&mBinder.getNotificationDispose().isShowLockView){

                    final String action = intent.getAction();
                    LogUtil.d(TAG, "Lock Screen Receive Broadcast Action: " + action+" Reason :"+intent.getStringExtra("reason")+"currentAction:"+currentAction);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if(currentAction.equals(Intent.ACTION_SCREEN_ON)||Utils.isEmptyOrNull(currentAction)){
                            currentAction = Intent.ACTION_SCREEN_OFF;
                            startLockIntent(context, 60);
                            LogUtil.d(TAG, "Lock screen off");
                        }

                    } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        if(Utils.isEmptyOrNull(currentAction)||currentAction.equals(Intent.ACTION_SCREEN_OFF)){
                            currentAction = Intent.ACTION_SCREEN_ON;
                            startLockIntent(context, 62);
                            LogUtil.d(TAG, "Lock screen on");
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage(),e);
            }
        }
        /**
         * The receiver's context is not an activity, so the launch needs FLAG_ACTIVITY_NEW_TASK;
         * the flag value travels in the "flag" extra.
         */
        private void startLockIntent(final Context context , final int flag){
            final Intent intent = new Intent(context, LockScreenActivity.class);
            intent.putExtra("flag", flag);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            context.startActivity(intent);
        }

    }

    /**
     * Puts the service in the foreground with notification id 10; a null notification is ignored.
     */
    public void startNotificationForeground(final Notification notification){
        if(notification!=null){
            try {
                startForeground(10, notification);
            } catch( NullPointerException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also removes the notification; any exception is logged rather than thrown.
     */
    public void stopNotificationForeground(){
        try {
            stopForeground(true);
        } catch (Exception e) {
           LogUtil.e(e.getMessage(),e);
        }
    }

    /**
     * Reads the callback's lock-screen state again on each call. It does nothing when the binder,
     * dispose or callback is missing.
     */
    public  void notifyLockScreenReceiver(){
        try {
            if(mBinder!=null&&mBinder.getmDispose()!=null&&mBinder.getmDispose().getmCallback()!=null){
                if(mBinder.getmDispose().getmCallback().getLockScreenState()){
                    registerLockScreenReceiver();
                }else{
                    unregisterLockScreenReceiver();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册锁屏广播
     */
    private  void unregisterLockScreenReceiver() {
        // The null check plus clearing the field makes a second call a no-op, so the receiver is
        // not unregistered twice.
        synchronized (ControlService.class) {
            if(mLockScreenReceiver != null){
                unregisterReceiver(mLockScreenReceiver);
                mLockScreenReceiver = null;
                LogUtil.d(TAG, "[LockScreen Receiver UnRegistered]");
            }
        }
    }

    /**
     * 注册锁屏广播
     */
    private void registerLockScreenReceiver() {
        // Any existing receiver is removed first, so at most one lock-screen receiver is
        // registered.
        unregisterLockScreenReceiver();
        mLockScreenReceiver = new LockScreenReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕亮屏广播
        registerReceiver(mLockScreenReceiver, filter);
        LogUtil.d(TAG, "[LockScreen Receiver Registered]");
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only the CONNECTED and DISCONNECTED Wi-Fi states reach the dispose; all intermediate
            // detailed states return early.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
                    .getAction())) { // wifi
                final NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo == null) {
                    return;
                }
                final DetailedState ds = networkInfo.getDetailedState();// wifi状态监听，比connectivity的状态更详细方便控制
                if (ds == DetailedState.CONNECTED) {
                    LogUtil.i(TAG, "wifi state changed to : "+networkInfo);
                    if((mBinder!=null&&mBinder.getmDispose()!=null)){
                        mBinder.getmDispose().onNetworkStateChanged(networkInfo);
                    }
                } else if (ds == DetailedState.DISCONNECTED) {
                    LogUtil.i(TAG, "wifi state changed to : "+networkInfo);
                    if(mBinder!=null&&mBinder.getmDispose()!=null){
                        mBinder.getmDispose().onNetworkStateChanged(networkInfo);
                    }
                } else {
                    return;
                }
            } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) { // 网络改变
                // Every connectivity change passes the ConnectivityManager to the dispose, which
                // decides from it whether any network remains.
                final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if(mBinder!=null&&mBinder.getmDispose()!=null){
                    mBinder.getmDispose().noAnyNetwork(connectivityManager);
                }
            }else if(TETHER_STATE_ACTION.equals(intent.getAction())){//热点状态变化
            	final ArrayList<String> available = intent.getStringArrayListExtra ("availableArray");
				final ArrayList<String> active = intent.getStringArrayListExtra ("activeArray");
				final ArrayList<String> tether = intent.getStringArrayListExtra ("tetherArray");
				boolean isOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
				LogUtil.d(TAG, "ap state:"+apState+" available:"+(available==null?-1:available.size()) + " avtive:" + (active == null ? -1 : active.size()) +" isOreo:"+isOreo+ " tether:" +(tether == null?"":(tether.size()+"")));
				// The hotspot counts as active when the active list is non-empty, or, on Android O
				// and later, when the tether list is non-empty. The dispose is told only on entry
				// into AP_ACTIVE, so two broadcasts with one active interface notify it once.
				if((active!=null&&active.size()>0) || (isOreo && tether!=null && tether.size()>0)){
					if(apState!=AP_ACTIVE){
						mBinder.getmDispose().onWifiApStateChanged(true);
						apState = AP_ACTIVE;
						LogUtil.d(TAG,"ap wifi hotspot tether: open");
					}
				}else if(available!=null&&available.size()>0){
					if(apState!=AP_AVAILABE){
						apState = AP_AVAILABE;
						mBinder.getmDispose().onWifiApStateChanged(false);
						LogUtil.d(TAG,"ap wifi hotspot tether: close");
					}

                    if(Utils.isConnectWifi()){
                        mBinder.getmDispose().onWifiApStateChanged(true);
                        LogUtil.d(TAG," wifi opend need start qimo");
                    }
				}else{
					// No interfaces resets the state, so a later active or available broadcast
					// notifies the dispose again.
					apState = AP_DEFAULT;
				}
			}else if(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(intent.getAction())){
				final NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
				LogUtil.e("p2p changed state"+networkInfo.getState()+" oldState:"+p2pState);
				// Only CONNECTED or DISCONNECTED states that differ from the recorded p2pState
				// restart qimo and BLE. p2pState starts as UNKNOWN, so the first such state always
				// triggers a restart.
				if(networkInfo.getState() != NetworkInfo.State.UNKNOWN && (networkInfo.getState() == NetworkInfo.State.CONNECTED ||networkInfo.getState() == NetworkInfo.State.DISCONNECTED) && p2pState!=networkInfo.getState()){
					mBinder.getmDispose().restartQimoAndBle();
					p2pState = networkInfo.getState();
				}

			}else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())){
                // A missing EXTRA_STATE defaults to STATE_ON, which starts the BLE module; the
                // turning-on and turning-off states do nothing.
                final int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.STATE_ON);
                LogUtil.i("ble change : "+bleState+" on-12 off-10");
                if(bleState == BluetoothAdapter.STATE_OFF) {
                    mBinder.getmDispose().stopBleModule();
                }else if(bleState == BluetoothAdapter.STATE_ON) {
                    mBinder.getmDispose().startBleModule();
                }
            }
        }
    }
}
