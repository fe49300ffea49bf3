// Replacement for the base library's org.velreren.android.gps.GpsLocByBaiduSDK (the library and the
// map vendor's location SDK behind it are not available): the same location service on Android's
// LocationManager through SystemLocationManager. Locations are given as "longitude,latitude" ("" when
// there is none); a request reports the location to the callbacks on the main thread.
package org.velreren.android.gps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GpsLocByBaiduSDK {

    /** Told of the location found: args[0] is the "longitude,latitude" text. */
    public abstract static class Callback {
        public abstract void onPostExecuteCallBack(Object... args);
    }

    /** Told of the location found: args[0] is the "longitude,latitude" text. */
    public abstract static class BDLocationCallback {
        public abstract void onPostExecuteCallBack(Object... args);
    }

    private static GpsLocByBaiduSDK sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BDLocationCallback> mListeners = new ArrayList<>();
    private Callback mAnyTimeCallBack;
    private volatile String mLastLocation = "";
    private volatile int mProcessState;
    private volatile int mClientOption;

    private GpsLocByBaiduSDK(Context context) {
        mContext = context;
        SystemLocationManager.getInstance().getLocationFromSystem(context);
    }

    public static synchronized GpsLocByBaiduSDK getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new GpsLocByBaiduSDK(app != null ? app : context);
        }
        return sInstance;
    }

    private String read() {
        Location l = SystemLocationManager.getInstance().lastLocation(mContext);
        if (l != null) {
            mLastLocation = l.getLongitude() + "," + l.getLatitude();
        }
        return mLastLocation;
    }

    public String getGPSLocationStr() {
        return read();
    }

    public String getGPSLocationStr(String cacheType) {
        return read();
    }

    /** The last location found, without looking again. */
    public String getGPSLocationCache(String cacheType) {
        return mLastLocation;
    }

    public String getGPSLocationStrForPlugin() {
        return read();
    }

    /**
     * Whether the app is in the foreground. Kept for the asker; the system location updates here
     * on their own schedule either way.
     */
    public void notifyProcessState(int state) {
        mProcessState = state;
    }

    /** The vendor client's option; kept, as the system location has no such option. */
    public void resetLocationClientOption(int option) {
        mClientOption = option;
    }

    public synchronized void setmAbsOnAnyTimeCallBack(Callback callback) {
        mAnyTimeCallBack = callback;
    }

    public synchronized void setBDLocationListener(BDLocationCallback listener) {
        mListeners.clear();
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public synchronized void addBDLocationListener(BDLocationCallback listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Looks up the location now and tells the callbacks; flag names the asker. */
    public void requestMyLoc(final String flag) {
        SystemLocationManager.getInstance().getLocationFromSystem(mContext);
        final String location = read();
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Callback anyTime;
                List<BDLocationCallback> listeners;
                synchronized (GpsLocByBaiduSDK.this) {
                    anyTime = mAnyTimeCallBack;
                    listeners = new ArrayList<>(mListeners);
                }
                if (anyTime != null) {
                    anyTime.onPostExecuteCallBack(location, flag);
                }
                for (BDLocationCallback l : listeners) {
                    l.onPostExecuteCallBack(location, flag);
                }
            }
        });
    }
}
