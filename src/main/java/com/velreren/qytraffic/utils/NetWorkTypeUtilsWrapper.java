/*
 * Classifies the device's current connection into a NetworkStatus or a string type code, either
 * through an optional injected cache or by querying ConnectivityManager directly. A live lookup
 * takes the active network if it is connected and otherwise scans the other networks. The
 * resulting NetworkInfo's type decides between Wi-Fi, mobile and other. Mobile connections are
 * further split by the telephony network type from PrivacyApi. A test-network value from
 * DataMockManager can override some results, and the only shared state is the static cache
 * reference, which the cached lookups read into a local before use.
 */
package com.velreren.qytraffic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.NetworkStatus;

public class NetWorkTypeUtilsWrapper {
    /**
     * Returned by the string lookups when the context is null, before any system service is
     * touched.
     */
    private static final String NETTYPE_INVALID_CONTEXT = "-999";
    /**
     * Returned when no network is found and no mock applies, and for telephony types the mapping
     * table does not list.
     */
    private static final String NETTYPE_UNKNOWN = "-1";
    /**
     * Compared with the telephony network type in getNetworkStatusByType to report MOBILE_5G.
     */
    private static final int NETWORK_TYPE_NR = 20;
    /**
     * Optional cache; while it is null, every cached lookup falls back to live ConnectivityManager
     * queries.
     */
    private static INetWorkTypeUtilsWithCache sNetWorkTypeUtilsWithCache;

    private NetWorkTypeUtilsWrapper() {
        
    }
    
    /**
     * Replaces the cache for all later calls; passing null switches back to live queries.
     */
    public static void setNetWorkTypeUtilsWithCache(final INetWorkTypeUtilsWithCache netWorkTypeUtilsWithCache) {
        sNetWorkTypeUtilsWithCache = netWorkTypeUtilsWithCache;
    }
    
    /**
     * Returns OFF when no connected network is found and WIFI for a Wi-Fi connection, or for a
     * non-mobile one with no known telephony type (Ethernet, Bluetooth, VPN without a cellular
     * radio). Any other connection is classified by telephony network type as a mobile status.
     */
    public static NetworkStatus getNetworkStatusFor4GWithCache(final Context context) {
        // The static field is read once so a concurrent setter cannot make it null between the
        // check and the call. With no cache and a null context, the lookup yields null and the
        // result is OFF.
        INetWorkTypeUtilsWithCache utilsWithCache = sNetWorkTypeUtilsWithCache;
        NetworkInfo networkInfo;
        if (utilsWithCache != null) {
            networkInfo = utilsWithCache.getAvailableNetWorkInfoWithCache(context);
        } else {
            networkInfo = getAvailableNetWorkInfo(context);
        }
        if (null == networkInfo) {
            return NetworkStatus.OFF;
        }
        if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()
                || (ConnectivityManager.TYPE_MOBILE != networkInfo.getType()
                && PrivacyApi.getPhNetType(context) == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
            return NetworkStatus.WIFI;
        }
        // Reached for TYPE_MOBILE, or for another non-Wi-Fi type while a telephony type is known.
        // getNetworkStatusByType assigns a status on every branch, so the result is never null.
        return getNetworkStatusByType(context);
    }
    
    /**
     * Same as the 4G-aware lookup except that MOBILE_4G is reported as MOBILE_3G; MOBILE_5G and
     * the other statuses pass through unchanged.
     */
    public static NetworkStatus getNetworkStatusWithCache(final Context context) {
        NetworkStatus networkStatus = getNetworkStatusFor4GWithCache(context);
        if (networkStatus == NetworkStatus.MOBILE_4G) {
            networkStatus = NetworkStatus.MOBILE_3G;
        }
        return networkStatus;
    }

    public static boolean isMobileNetwork(Context context) {
        if(context == null)
            return false;

        NetworkStatus status = getNetworkStatusFor4GWithCache(context);
        boolean isMobile = false;
        // Any status other than WIFI and OFF is a mobile class, since getNetworkStatusByType only
        // returns mobile values.
        if (status != NetworkStatus.WIFI && status != NetworkStatus.OFF) {
            isMobile = true;
        } else {
            // The mock can only turn a Wi-Fi or no-network result into mobile, never the reverse.
            String testNetwork = DataMockManager.getTestNetwork();
            if (!TextUtils.isEmpty(testNetwork) && "mobile".equals(testNetwork)) {
                return true;
            }
    }

        return isMobile;
    }

    public static boolean isWifiNetwork(Context context) {    	
    	if(context == null)
    		return false;
        // Checked before the real lookup, so a "mobile" mock reports not-Wi-Fi even on a real
        // Wi-Fi connection; a "wifi" mock has no effect here.
        String testNetwork = DataMockManager.getTestNetwork();
        if (!TextUtils.isEmpty(testNetwork) && "mobile".equals(testNetwork))
            return false;

        NetworkStatus status = getNetworkStatusFor4GWithCache(context);
        return status == NetworkStatus.WIFI;
    }

    public static String getNetWorkTypeWithCache(final Context context) {
        if (context == null) {
            return NETTYPE_INVALID_CONTEXT;
        }
        INetWorkTypeUtilsWithCache utilsWithCache = sNetWorkTypeUtilsWithCache;
        if (utilsWithCache != null) {
            // The cached implementation produces the code; the mock handling and mapping below are
            // used only when no cache is installed.
            return utilsWithCache.getNetWorkTypeWithCache(context);
        }
        return getNetWorkType(context, getAvailableNetWorkInfo(context));
    }
    
    @SuppressLint({"WrongConstant", "MissingPermission"})
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        if (null == context) {
            return null;
        }
        NetworkInfo ret = null;
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityMgr) {
            return null;
        }
        // A connected active network wins; a disconnected or absent one sends the search on to the
        // other networks.
        ret = connectivityMgr.getActiveNetworkInfo();
        if (null != ret && ret.isConnected()) {
            return ret;
        }
        return getExtraNetworkInfo(connectivityMgr);
    }

    /**
     * 活动网络不可用时，查找其他已连接的网络。
     * M及以上跳过VPN网络，并要求网络具备访问互联网的能力。
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getExtraNetworkInfo(ConnectivityManager connectivityMgr) {
        if (connectivityMgr == null) {
            return null;
        }
        // Before M only NetworkInfo is available, so the first connected entry of any type is
        // taken, with no VPN or internet-capability filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo[] infos = connectivityMgr.getAllNetworkInfo();
            if (infos != null && infos.length > 0) {
                for (NetworkInfo info: infos) {
                    if (info != null && info.isConnected()) {
                        return info;
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getExtraNetworkInfoAboveM(connectivityMgr);
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static NetworkInfo getExtraNetworkInfoAboveM(ConnectivityManager connectivityMgr) {
        // Networks are scanned in platform order. A network is skipped when it has no capabilities
        // or has a VPN transport, and it is returned only if its info is connected and it has
        // NET_CAPABILITY_INTERNET.
        Network[] networks = connectivityMgr.getAllNetworks();
        if (networks != null && networks.length > 0) {
            NetworkInfo info = null;
            for (Network network: networks) {
                NetworkCapabilities networkCapabilities = null;
                try {
                    networkCapabilities = connectivityMgr.getNetworkCapabilities(network);
                    if (networkCapabilities == null
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        continue;
                    }

                    if (network != null) {
                        info = connectivityMgr.getNetworkInfo(network);
                    }
                } catch (NullPointerException e) {
                    ExceptionUtils.printStackTrace(e);
                } catch (RuntimeException e1) {
                    ExceptionUtils.printStackTrace(e1);
                }
                if (info != null && info.isConnected() && networkCapabilities != null
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static String getNetWorkType(Context context) {
		if (context == null) {
            return NETTYPE_INVALID_CONTEXT;
        }
        // With no network this path queries twice, since the two-argument overload re-runs the
        // lookup for a null info.
        return getNetWorkType(context, getAvailableNetWorkInfo(context));
	}
    
    public static String getNetWorkType(final Context context, final NetworkInfo networkInfo) {
        if (context == null) {
            return NETTYPE_INVALID_CONTEXT;
        }
        
        String ret;
        NetworkInfo inet = networkInfo;
        // A null argument is replaced by a fresh lookup, so callers may pass null to have the
        // network looked up here.
        if (null == inet) {
            inet = getAvailableNetWorkInfo(context);
        }
        if (null == inet) {
            // Mock values are consulted only when no network at all is found. "mobile" returns the
            // same code that telephony type 13 maps to below, and "wifi" the same code as a Wi-Fi
            // connection.
            String testNetwork = DataMockManager.getTestNetwork();
            if (!TextUtils.isEmpty(testNetwork)) {
                if ("mobile".equals(testNetwork)) {
                    return "14";
                } else if ("wifi".equals(testNetwork)) {
                    return "1";
                }
            }
            return NETTYPE_UNKNOWN;
        }
        if (inet.getType() == ConnectivityManager.TYPE_WIFI) {
            ret = "1";
            return ret;
        }
        else if (inet.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Maps the raw telephony network type to a string code. For example, type 13 gives
            // "14" and type 20 gives "20", while 0 and any unlisted value give NETTYPE_UNKNOWN.
            int nettype = PrivacyApi.getPhNetType(context);
            switch (nettype) {
                case 18:
                    ret = "19";
                    break;
                case 1:
                    ret = "2";
                    break;
                case 2:
                    ret = "3";
                    break;
                case 15:
                    ret = "12";
                    break;
                case 4:
                    ret = "8";
                    break;
                case 5:
                    ret = "9";
                    break;
                case 6:
                    ret = "10";
                    break;
                case 7:
                    ret = "11";
                    break;
                case 20:
                    ret = "20";
                    break;
                case 12:
                    ret = "13";
                    break;
                case 14:
                    ret = "15";
                    break;
                case 17:
                    ret = "18";
                    break;
                case 3:
                    ret = "4";
                    break;
                case 8:
                    ret = "5";
                    break;
                case 9:
                    ret = "6";
                    break;
                case 10:
                    ret = "7";
                    break;
                case 13:
                    ret = "14";
                    break;
                case 16:
                    ret = "17";
                    break;
                case 11:
                    ret = "16";
                    break;
                case 0:
                default:
                    ret = NETTYPE_UNKNOWN;
                    break;
            }
            return ret;
        } else if (inet.getType() == 7) {
            ret = "25";
            return ret;
        } else if (inet.getType() == 17) {
            ret = "26";
            return ret;
        } else {
            return "-1000";
        }
    }
    
    @SuppressLint("WrongConstant")
    public static NetworkStatus getNetworkStatusByType(final Context context) {
        NetworkStatus returnVal = null;
        // The context must be non-null, as it is dereferenced directly. A missing TelephonyManager
        // and any telephony type not listed, such as HSPA, both fall back to MOBILE_3G.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            returnVal = NetworkStatus.MOBILE_3G;
        } else {
            int mPhNetType = PrivacyApi.getPhNetType(context);
            switch (mPhNetType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    returnVal = NetworkStatus.MOBILE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    returnVal = NetworkStatus.MOBILE_3G;
                    break;
                case NETWORK_TYPE_NR:
                    returnVal = NetworkStatus.MOBILE_5G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    returnVal = NetworkStatus.MOBILE_4G;
                    break;
                default:
                    returnVal = NetworkStatus.MOBILE_3G;
                    break;
            }
        }

        return returnVal;
    }

}
