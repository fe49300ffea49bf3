/*
 * Reverse-geocodes the shared InternalEnv.lastLocation on whichever thread runs it, and stores the
 * first match's locality and sub-locality in InternalEnv.cityName. Any geocoder failure is printed
 * and leaves the previous name in place.
 */
package com.iqiyi.valrovia.core.internal;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.List;
import java.util.Locale;

final class CityUpdater implements Runnable {
    final Context context;

    CityUpdater(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (InternalEnv.lastLocation == null) {
            return;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(InternalEnv.lastLocation.getLatitude(), InternalEnv.lastLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0) != null) {
                // The two parts are joined with a bar, and a missing part becomes the text null,
                // e.g. Beijing|null.
                InternalEnv.cityName = addresses.get(0).getLocality() + "|" + addresses.get(0).getSubLocality();
                LogUtils2.logDebug("InternalEnv", "update city to " + InternalEnv.cityName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
