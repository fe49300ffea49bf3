/*
 * Static entry point for location features. System location calls go to SystemLocationManager, and
 * SDK location calls go to the object returned by GpsLocByBaiduSDK.getInstance, with the caller's
 * ILocationCallBack wrapped in that class's callback types. The other helpers query
 * LocationManager providers, check location permissions, open system settings screens and read
 * last-known location fields from the "bi4sdk" shared preferences. Each request method registers
 * its wrapper callback before calling requestMyLoc, using a flag that begins with
 * "LocationHelper_". The class keeps no state of its own; all state lives in the delegated objects
 * and in preferences.
 */
package org.velreren.android.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class LocationHelper {

    private static final String TAG = "LocationHelper";

    public static final int BAIDU_GPS_INTERVAL_LONG = 1800000;
    public static final int BAIDU_GPS_INTERVAL_SHORT = 600000;

    /**
     * Joins latitude and longitude; getGpsState uses it to build the "0.0,0.0" string it treats as
     * no fix.
     */
    public static final String GPS_SEPERATE = ",";

    /**
     * These three codes are the only values getGpsState returns, and they are private, so callers
     * must compare against the raw numbers 1, 2 and 3.
     */
    private static final int GPS_STATUS_CLOSE = 0x01;           //定位开关关闭
    private static final int GPS_STATUS_OPEN_FAIL = 0x02;       //定位开关打开，定位失败
    private static final int GPS_STATUS_OPEN_SUCCESS = 0x03;    //定位开关打开，定位成功

    private LocationHelper() {
        // Throwing instead of leaving the constructor empty also stops reflective instantiation.
        throw new IllegalStateException("Utility class");
    }

    /**
     * 初始化系统定位
     * @param context
     */
    public static void initSystemLocation(Context context) {
        // initSystemLocation, getSystemLocation and destroySystemLocation all go through
        // SystemLocationManager.getInstance(), so they act on whatever instance that call returns.
        SystemLocationManager.getInstance().getLocationFromSystem(context);
    }

    /**
     * 销毁定位
     */
    public static void destroySystemLocation() {
        SystemLocationManager.getInstance().removeLocationListener();
    }

    /**
     * 系统定位
     * @param context context
     * @return
     */
    public static String[] getSystemLocation(Context context) {
        return SystemLocationManager.getInstance().getLocation(context);
    }

    public static String[] getSystemLocation(Context context, String strategy) {
        return SystemLocationManager.getInstance().getLocation(context, strategy);
    }

    public static void initBaiduLocation(Context context) {
       // The result is discarded; the call matters only for what getInstance does when it runs.
       GpsLocByBaiduSDK.getInstance(context);
    }

    public static void notifyProcessState(Context context, int mForegroundBkgndTimer) {
        GpsLocByBaiduSDK.getInstance(context).notifyProcessState(mForegroundBkgndTimer);
    }

    public static void resetLocationClientOption(Context context, int locationClientOption) {
        GpsLocByBaiduSDK.getInstance(context).resetLocationClientOption(locationClientOption);
    }

    public static String getGPSLocationStr(Context context, String cacheType) {
        return GpsLocByBaiduSDK.getInstance(context).getGPSLocationStr(cacheType);
    }

    public static String getGPSLocationCache(Context context, String cacheType) {
        return GpsLocByBaiduSDK.getInstance(context).getGPSLocationCache(cacheType);
    }

    /**
     * preferBI 为 true 时直接返回已有的定位字符串，
     * 否则在有定位权限时重新请求定位
     */
    public static void requestLocation(Context context, final ILocationCallBack callback, boolean preferBI) {
        // With preferBI the callback gets exactly one argument, the string from
        // getGPSLocationStrForPlugin, synchronously and without a new request.
        if (preferBI) {
            String locationStr = GpsLocByBaiduSDK.getInstance(context).getGPSLocationStrForPlugin();
            callback.onPostExecuteCallBack(locationStr);
            DebugLog.d(TAG, "requestLocation, preferBI: ", locationStr);
        } else {
            // Only the fine permission is checked here, so an app holding only coarse permission
            // takes this early return.
            if (!hasSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                DebugLog.d(TAG, "requestLocation no location permission , return");
                // With no permission the callback is called with zero args, so callers must handle
                // an empty array.
                callback.onPostExecuteCallBack();
                return;
            }
            GpsLocByBaiduSDK gpsLocByBaiduSDK = GpsLocByBaiduSDK.getInstance(context);
            // Registered through setmAbsOnAnyTimeCallBack, not setBDLocationListener, and a null
            // callback is tolerated inside the wrapper.
            gpsLocByBaiduSDK.setmAbsOnAnyTimeCallBack(new GpsLocByBaiduSDK.Callback() {
                @Override
                public void onPostExecuteCallBack(Object... args) {
                    if (callback != null) {
                        callback.onPostExecuteCallBack(args);
                    }
                }
            });
            // The flag is fixed to "LocationHelper_preferBI" even though this branch runs only
            // when preferBI is false.
            gpsLocByBaiduSDK.requestMyLoc("LocationHelper_preferBI");

        }
    }

    public static void requestMyLoc(Context context, String flag) {
        GpsLocByBaiduSDK.getInstance(context).requestMyLoc(flag);
    }

    /**
     * 通过百度定位重新获取最新位置
     * @param context 上下文 必须
     * @param iLocationCallBack  定位结果回调
     */
    @Deprecated
    public static void requestLocation(Context context, final ILocationCallBack iLocationCallBack) {
        GpsLocByBaiduSDK sdkLoc = GpsLocByBaiduSDK.getInstance(context);
        // The wrapper forwards every argument unchanged and drops the result when
        // iLocationCallBack is null, so a null callback still triggers the request.
        sdkLoc.setBDLocationListener(new GpsLocByBaiduSDK.BDLocationCallback() {
            @Override
            public void onPostExecuteCallBack(Object... args) {
                if (iLocationCallBack != null) {
                    iLocationCallBack.onPostExecuteCallBack(args);
                }
            }
        });
        sdkLoc.requestMyLoc("LocationHelper_requestLocation");
    }

    /**
     * 通过百度定位重新获取最新位置
     * @param iLocationCallBack  定位结果回调
     */
    public static void requestLocation(Context context, final ILocationCallBack iLocationCallBack, String flag) {
        GpsLocByBaiduSDK sdkLoc = GpsLocByBaiduSDK.getInstance(context);
        // Same wrapping as the deprecated overload; only the request flag differs.
        sdkLoc.setBDLocationListener(new GpsLocByBaiduSDK.BDLocationCallback() {
            @Override
            public void onPostExecuteCallBack(Object... args) {
                if (iLocationCallBack != null) {
                    iLocationCallBack.onPostExecuteCallBack(args);
                }
            }
        });
        // Plain string concatenation, so a null flag yields "LocationHelper_null", not an
        // exception.
        sdkLoc.requestMyLoc("LocationHelper_" + flag);
    }

    /**
     * 通过百度定位重新获取最新位置，回调以追加方式注册
     * @param iLocationCallBack 定位结果回调
     */
    @Deprecated
    public static void requestLocationForOnce(Context context, final ILocationCallBack iLocationCallBack) {
        GpsLocByBaiduSDK sdkLoc = GpsLocByBaiduSDK.getInstance(context);
        // Differs from requestLocation only by registering through addBDLocationListener instead
        // of setBDLocationListener.
        sdkLoc.addBDLocationListener(new GpsLocByBaiduSDK.BDLocationCallback() {
            @Override
            public void onPostExecuteCallBack(Object... args) {
                if (iLocationCallBack != null) {
                    iLocationCallBack.onPostExecuteCallBack(args);
                }
            }
        });
        sdkLoc.requestMyLoc("LocationHelper_requestLocationForOnce");
    }

    /**
     * 通过百度定位重新获取最新位置，回调以追加方式注册
     * @param iLocationCallBack 定位结果回调
     */
    public static void requestLocationForOnce(Context context, final ILocationCallBack iLocationCallBack, String flag) {
        GpsLocByBaiduSDK sdkLoc = GpsLocByBaiduSDK.getInstance(context);
        // Same as the deprecated overload except for the caller-supplied flag suffix.
        sdkLoc.addBDLocationListener(new GpsLocByBaiduSDK.BDLocationCallback() {
            @Override
            public void onPostExecuteCallBack(Object... args) {
                if (iLocationCallBack != null) {
                    iLocationCallBack.onPostExecuteCallBack(args);
                }
            }
        });
        sdkLoc.requestMyLoc("LocationHelper_" + flag);
    }

    /**
     * GPS是否打开
     * @return
     */
    @SuppressLint("WrongConstant")
    public static boolean isGPSOpenOnly(Context context) {
        if (context == null) {
            return false;
        }
        boolean isOpen = false;
        // Reports only whether the GPS provider is enabled, with no permission check, unlike
        // isGpsOPen.
        LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (alm != null) {
            isOpen = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isOpen;
    }

    /**
     * 网络定位是否打开
     * @return
     */
    @SuppressLint("WrongConstant")
    public static boolean isAGPSOpen(Context context) {
        if (context == null) {
            return false;
        }
        boolean isOpen = false;
        LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager leaves isOpen false rather than failing.
        if (alm != null) {
            isOpen = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return isOpen;
    }

    /**
     * 跳转到系统设置的GPS项
     * @param context
     */
    public static void jumpToSystemGpsSetting(Context context){
        if(context == null) {
            return;
        }
        // ACTION_LOCATION_SOURCE_SETTINGS opens the device-wide location settings, not settings
        // for this app.
        Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // A device with no activity for this action throws ActivityNotFoundException, which is
            // logged and ignored, so the call silently does nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * 跳转到系统设置的GPS项 for result
     * @param activity
     */
    public static void jumpToSystemGpsSettingForResult(Activity activity, int result){
        if(activity == null) {
            return;
        }
        Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // The request code is passed through unchanged, so onActivityResult of this activity
            // receives it.
            activity.startActivityForResult(intent, result);
        } catch (ActivityNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * 跳转至当前应用设置的GPS项
     * @param context
     */
    public static void jumpToAppGpsSetting(Context context){
        if(context == null){
            return;
        }
        String packageName = context.getPackageName();
        // Delegates so the package name check and intent building live in one place.
        jumpToCustomAppGpsSetting(context, packageName);
    }

    /**
     * 跳转至指定应用设置的GPS项
     * @param context
     */
    public static void jumpToCustomAppGpsSetting(Context context, String packageName){
        if(context != null && !TextUtils.isEmpty(packageName)){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The app details screen needs a "package:" URI naming the target package; a null or
            // empty name skips the jump entirely.
            intent.setData(Uri.parse("package:" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * 跳转至当前应用设置的GPS项 for result
     * @param activity
     */
    public static void jumpToAppGpsSettingForResult(Activity activity, int result){
        if(activity == null){
            return;
        }
        String packageName = activity.getPackageName();
        jumpToCustomAppGpsSettingForResult(activity, packageName, result);
    }

    /**
     * 跳转至指定应用设置的GPS项 for result
     * @param activity
     */
    public static void jumpToCustomAppGpsSettingForResult(Activity activity, String packageName, int result){
        if(activity != null && !TextUtils.isEmpty(packageName)){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            try {
                // A missing settings activity is logged, not thrown.
                activity.startActivityForResult(intent, result);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * 检查应用是否获取了定位权限
     * @param context
     * @return
     */
    public static boolean hasLocationPermission(Context context){
        boolean flag = false;
        // Both checks use the application context, and holding either fine or coarse permission is
        // enough to return true.
        if(context != null && context.getApplicationContext() != null){
            boolean hasGpsPermission = hasSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean hasCoarsePermission = hasSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            flag = hasGpsPermission || hasCoarsePermission;
        }
        return flag;
    }

    public static int getGpsState(Context context, String currentGps) {
        if (LocationHelper.isGpsOPen(context)) {
            // Example: GPS open with currentGps "0.0,0.0", null or "" returns 2; open with
            // "31.2,121.4" returns 3; closed returns 1 whatever the string is.
            if (TextUtils.isEmpty(currentGps) || ("0.0" + GPS_SEPERATE + "0.0").equals(currentGps)) {
                return GPS_STATUS_OPEN_FAIL;
            } else {
                return GPS_STATUS_OPEN_SUCCESS;
            }
        } else {
            return GPS_STATUS_CLOSE;
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isGpsOPen(Context context) {
        // Unlike isGPSOpenOnly, there is no null check on context here.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean isNetProviderEnabled = false;
        boolean isGpsProviderEnabled = false;
        // The result depends on permissions as well as on provider switches, so with no location
        // permission it returns false even if both providers are on.
        boolean fineProviderGranted = hasSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseProviderGranted = hasSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationManager != null) {
            // With fine permission both providers are checked; with only coarse permission just
            // the network provider is checked.
            if (fineProviderGranted) {
                try {
                    isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    isNetProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (NullPointerException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            } else if (coarseProviderGranted) {
                try {
                    isNetProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (NullPointerException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        // Either provider being enabled counts as open.
        boolean flag = isGpsProviderEnabled || isNetProviderEnabled;
        return flag;
    }

    public static String getLatitude(Context ctx) {
        // The getters below read the "bi4sdk" preferences file. String fields default to "" when
        // never stored, and nothing here writes them.
        return SharedPreferencesFactory.get(ctx, "BI_LOCATION_LATI", "", "bi4sdk");
    }

    public static String getLongtitude(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "BI_LOCATION_LONGTI", "", "bi4sdk");
    }

    public static String getProvince(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "BI_LOCATION_PROVINCE", "", "bi4sdk");
    }

    public static long getUpdateTime(Context ctx) {
        // The timestamp defaults to 0, so a 0 result means no update time was stored.
        return SharedPreferencesFactory.get(ctx, "BI_LOCATION_TIMESTAMP", (long)0, "bi4sdk");
    }
    public static String getSpeed(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_SPEED", "", "bi4sdk");
    }

    public static String getAltitude(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_ALTITUDE", "", "bi4sdk");
    }

    public static String getCityCode(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_CITY_CODE", "", "bi4sdk");
    }

    public static String getCity(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_CITY", "", "bi4sdk");
    }

    public static String getCountry(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_COUNTRY", "", "bi4sdk");
    }

    public static String getCountryCode(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_COUNTRY_CODE", "", "bi4sdk");
    }
    public static String getStreetNumber(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_STREET_NUMBER", "", "bi4sdk");
    }

    public static String getStreet(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_STREET", "", "bi4sdk");
    }
    public static String getDistrict(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_DISTRICT", "", "bi4sdk");
    }

    public static String getAddress(Context ctx) {
        return SharedPreferencesFactory.get(ctx, "LOCATION_ADDRESS", "", "bi4sdk");
    }

    protected static boolean hasSelfPermission(Context context, String permission) {
        boolean granted = false;
        if (context == null || permission == null) {
            return false;
        }
        int ret = -1;
        try {
            // Checks against this process's own pid and uid, so it answers for the running app
            // only.
            ret = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
        }
        // 0 is PackageManager.PERMISSION_GRANTED. The initial -1 stays if checkPermission throws a
        // RuntimeException, so failures count as not granted.
        if (ret == 0) {
            granted = true;
        }
        return granted;
    }

    public interface ILocationCallBack {
        /**
         * The number and types of args depend on the path taken: zero when permission is missing,
         * one string when preferBI is true, and otherwise whatever the GpsLocByBaiduSDK callback
         * passes.
         */
        void onPostExecuteCallBack(Object... args);
    }
}
