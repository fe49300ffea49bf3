// Replacement for the base library's org.velreren.android.gps.SystemLocationManager (the library
// is not available): the device's location from Android's LocationManager (network or GPS,
// whichever fix is newer), kept up to date while getLocationFromSystem's listener runs. Without
// location permission, or before any fix, the location reads as {"0.0", "0.0"}.
package org.velreren.android.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SystemLocationManager {

    private static final SystemLocationManager INSTANCE = new SystemLocationManager();
    private static final long MIN_TIME_MS = 10 * 60 * 1000L;

    private volatile Location mLast;
    private LocationManager mManager;
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLast = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private SystemLocationManager() {
    }

    public static SystemLocationManager getInstance() {
        return INSTANCE;
    }

    static boolean hasPermission(Context context) {
        return context != null
                && (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Starts listening for location updates (every ten minutes at most). */
    @SuppressLint("MissingPermission")
    public synchronized void getLocationFromSystem(Context context) {
        if (!hasPermission(context) || mManager != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, mListener, Looper.getMainLooper());
            }
            mManager = manager;
        } catch (Exception ignored) {
            // no provider can be used
        }
    }

    public synchronized void removeLocationListener() {
        if (mManager != null) {
            mManager.removeUpdates(mListener);
            mManager = null;
        }
    }

    /** The newest known fix, or null. */
    @SuppressLint("MissingPermission")
    Location lastLocation(Context context) {
        Location best = mLast;
        if (!hasPermission(context)) {
            return best;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return best;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (Exception ignored) {
            // keep what we have
        }
        if (best != null) {
            mLast = best;
        }
        return best;
    }

    /** {latitude, longitude} as text. */
    public String[] getLocation(Context context) {
        Location l = lastLocation(context);
        if (l == null) {
            return new String[]{"0.0", "0.0"};
        }
        return new String[]{String.valueOf(l.getLatitude()), String.valueOf(l.getLongitude())};
    }

    /** The same; the strategy of the original lookup has no other source to choose here. */
    public String[] getLocation(Context context, String strategy) {
        return getLocation(context);
    }
}
