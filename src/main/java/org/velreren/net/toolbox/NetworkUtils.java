/*
 * Classifies the device's current connection for the networking layer, as a coarse NetworkStatus
 * enum or as a numeric type-code string, taking the cellular subtype from PrivacyApi rather than
 * from NetworkInfo. Connection lookup prefers the active network and otherwise scans all networks
 * for one that is connected. mNetworkInfo, mNetworkType and time form a process-wide cache:
 * setNetworkInfo pushes new info and recomputes the type, while getNetWorkTypeWithCache recomputes
 * both once the cached type is a minute old. Unrelated helpers probe IPv6 routing, build trace
 * IDs, judge retryable errors and check whether multi-link aggregation can be used.
 */
package org.velreren.net.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velreren.baselib.privacy.PrivacyApi;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.NetworkMonitor;

public class NetworkUtils {

    /**
     * Returned when no Context is available; "-1" below means no network info or an unlisted
     * mobile subtype.
     */
    private static final String NETTYPE_INVALID_CONTEXT = "-999";
    private static final String NETTYPE_UNKNOWN = "-1";
    private static final long CACHE_EXPIRE_TIME = 60 * 1000;
    /**
     * Shared cache; also overwritten by getNetworkStatus, which leaves mNetworkType and time
     * untouched.
     */
    private static NetworkInfo mNetworkInfo;
    private static String mNetworkType;
    private static long time;

    /**
     * Used as the case label for the NR subtype in both switches below.
     */
    private static final int NETWORK_TYPE_NR = 20;

    public static NetworkStatus getNetworkStatus(Context context) {
        // A null context yields null rather than OFF, so callers must handle both.
        if (context == null) {
            return null;
        }
        mNetworkInfo = getAvailableNetWorkInfo(context);
        if (mNetworkInfo == null) {
            return NetworkStatus.OFF;
        }
        // Any non-Wi-Fi connection, including Ethernet or Bluetooth, is classified by telephony
        // subtype; unlisted subtypes fall to MOBILE_3G, and OTHER is never returned.
        if (ConnectivityManager.TYPE_WIFI == mNetworkInfo.getType()) {
            return NetworkStatus.WIFI;
        } else {
            int nettType = PrivacyApi.getPhNetType(context);
            switch (nettType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetworkStatus.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkStatus.MOBILE_4G;
                case NETWORK_TYPE_NR:
                    return NetworkStatus.MOBILE_5G;
                default:
                    return NetworkStatus.MOBILE_3G;
            }
        }
    }

    /**
     * get available network info.
     * @param context Context.
     * @return NetworkInfo, if no network is available, return null.
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // An active network that is not yet connected is treated like no active network and
            // triggers the wider scan.
            if (info != null && info.isConnected()) {
                return info;
            }
            return getExtraNetworkInfo(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static NetworkInfo getExtraNetworkInfo(ConnectivityManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            // Before API 23 the deprecated array is used and the first connected entry wins; the
            // later branch always applies otherwise.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //noinspection deprecation
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos != null && infos.length > 0) {
                    for (NetworkInfo info : infos) {
                        if (info != null && info.isConnected()) {
                            return info;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks = manager.getAllNetworks();
                if (networks != null && networks.length > 0) {
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                        // VPN networks are skipped so the underlying physical network is reported
                        // instead.
                        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            continue;
                        }
                        NetworkInfo info = manager.getNetworkInfo(network);
                        // Besides being connected, the network must advertise internet capability;
                        // null capabilities fail this test.
                        if (info != null && info.isConnected() && capabilities != null && capabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            return info;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置当前网络的 networkinfo
     *
     * @param networkInfo
     */
    public static void setNetworkInfo(NetworkInfo networkInfo) {
        // Null is accepted and later yields type "-1"; the type is recomputed at once with
        // HttpManager's context.
        NetworkUtils.mNetworkInfo = networkInfo;
        refreshNetworkType();
    }

    /**
     * Holds the same class lock as the cache refresh below, so type and timestamp are written
     * together.
     */
    private static synchronized void refreshNetworkType() {
        mNetworkType =
                getNetWorkType(HttpManager.getInstance().getContext(), NetworkUtils.mNetworkInfo);
        time = System.currentTimeMillis();
    }

    /**
     * 获取缓存的 networkinfo，没有缓存时重新获取
     */
    public static NetworkInfo getAvailableNetWorkInfoWithCache(Context context) {
        // Any cached info is returned regardless of age; only an empty cache triggers a lookup.
        if (mNetworkInfo != null) {
            return mNetworkInfo;
        }
        if (context == null) {
            return null;
        }
        NetworkUtils.setNetworkInfo(getAvailableNetWorkInfo(context));
        return mNetworkInfo;
    }

    /**
     * 获取缓存的 networktype，缓存过期时重新获取
     */
    @SuppressLint("WrongConstant")
    public static String getNetWorkTypeWithCache(Context context) {
        long currentTime = System.currentTimeMillis();
        // Example: time=10000 hits the cache up to now=69999 and refreshes from 70000 on.
        if (mNetworkType != null && currentTime - time < CACHE_EXPIRE_TIME) {
            return mNetworkType;
        }
        if (context == null) {
            // Only reached on a cache miss, so a null context still gets a fresh cached value.
            return NETTYPE_INVALID_CONTEXT;
        }
        synchronized (NetworkUtils.class) {
            // 双重检查，避免多次刷新耗时操作
            if (mNetworkType != null && currentTime - time < CACHE_EXPIRE_TIME) {
                return mNetworkType;
            }
            // mNetworkInfo 有可能是失效的
            mNetworkInfo = getAvailableNetWorkInfo(context);
            mNetworkType = getNetWorkType(context, mNetworkInfo);
            // The timestamp taken before locking is stored, so cache age counts from when this
            // call began.
            time = currentTime;
        }
        return mNetworkType;
    }

    /**
     * 根据传进来的 networkinfo 获取其所对应的 networktype
     *
     * @param context
     * @param networkInfo
     * @return
     */
    private static String getNetWorkType(Context context, NetworkInfo networkInfo) {
        // Codes: "1" Wi-Fi, mobile subtype codes from "2" to "20", "25" Bluetooth, "26" VPN,
        // "-1000" any other connection type; "-1" for null info or an unlisted mobile subtype.
        if (context == null) {
            return NETTYPE_INVALID_CONTEXT;
        }
        if (networkInfo == null) {
            return NETTYPE_UNKNOWN;
        }
        String retType;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            retType = "1";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            @SuppressLint("WrongConstant") final int subtype = PrivacyApi.getPhNetType(context);
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    retType = "16";  // iDen
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    retType = "4";  // UMTS
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    retType = "5";  // HSDPA
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    retType = "7";  // HSPA
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    retType = "6";  // HSUPA
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    retType = "9";  // EVDO
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    retType = "10";  // EVDO
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    retType = "13";  // EVDO
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    retType = "8";  // CDMA (2G)
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    retType = "11";  // 1xRTT
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    retType = "15";  // EHRPD
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    retType = "14";  // LTE
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    retType = "12";  // HSPAP
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    retType = "2";  // GPRS
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    retType = "3";  // EDGE
                    break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    retType = "17";  // GSM
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    retType = "18";  // TD_SCDMA
                    break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    retType = "19";  // IWLAN
                    break;
                case NETWORK_TYPE_NR:
                    retType = "20";  // NETWORK_TYPE_NR
                    break;
                default:
                    retType = NETTYPE_UNKNOWN;   // 未知
                    break;
            }
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                retType = "25";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                retType = "26";
            } else {
                retType = "-1000";   // 未知
            }
        }

        return retType;
    }

    /**
     * @return true means current network supports IPv6
     */
    public static boolean ifSupportIPv6() {
        // A UDP connect sends no packets and only selects a route, so it fails with an IOException
        // when no IPv6 route exists; name lookup failures also land there.
        DatagramSocket sock = null;
        boolean flag = true;
        try {
            // 为探测用的 UDP 流量设置统计标签
            TrafficStats.setThreadStatsTag("DnsResolver".hashCode());
            sock = new DatagramSocket();
            InetAddress deadAddr = InetAddress.getByName("2000::");
            sock.connect(new InetSocketAddress(deadAddr, 0));
            HttpLog.d("current network support IPv6");
        } catch (IOException ex) {
            flag = false;
            HttpLog.d("current network doesn't support IPv6");
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
        return flag;
    }

    /**
     * @return 32 digit hex string
     */
    public static String generateTraceId() {
        // A 36-character UUID minus its four hyphens, e.g. "123e4567-e89b-12d3-a456-426614174000"
        // becomes "123e4567e89b12d3a456426614174000".
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        return uuid;
    }

    /**
     * 网络错误是否可重试
     *
     * @param throwable throwable
     * @return true 可重试
     */
    public static boolean isNetworkErrnorRetryable(Throwable throwable) {
        // Only IOException and its subclasses, such as socket timeouts or unknown hosts, count as
        // retryable; runtime exceptions and errors do not.
        return throwable instanceof IOException;
    }

    /**
     * 多链路聚合是否启用
     *
     * @return true 可以聚合多链路
     */
    public static boolean isMultiLinkTurboEnabled() {
        // Short-circuits in order, so the multi-link object is checked for null before isReady is
        // called, and Wi-Fi is checked last.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && HttpManager.getMultiLinkTurbo() != null
                && HttpManager.getMultiLinkTurbo().isReady()
                && NetworkMonitor.getInstance().isWifiNetwork();
    }

    /**
     * OTHER is never produced by getNetworkStatus in this file.
     */
    public enum NetworkStatus {
        OFF,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G,
        WIFI,
        OTHER,
    }
}
