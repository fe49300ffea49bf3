/*
 * Resolves host names for an OkHttp client through layered caches and the fallback resolver, and
 * refreshes those caches in the background. init must run once before any lookup, because it
 * builds the memory and persistent cache chains for the chosen policy and the three fetchers that
 * write into them. Each lookup walks the chain in a fixed order: fresh memory entry, system
 * lookup, expired memory entry, then persistent entry. Network changes and failed calls trigger
 * prefetches through the fetcher that matches the policy, and when a batch finishes, backup
 * connections and pools are rebuilt. The policy number picks the chain: 2 puts HTTP DNS first, 3
 * puts public DNS first, 1 puts local first with HTTP DNS behind it, and any other value is local
 * only.
 */
package org.velreren.net.dns;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.ConnectionPoolCleaner;
import okhttp3.ConnectionPreCreator;
import okhttp3.EventListener;

import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.NetworkMonitor;
import org.velreren.net.dispatcher.ScheduleSystemHelper;
import org.velreren.net.dns.httpdns.DefaultHttpDns;
import org.velreren.net.dns.httpdns.HttpDnsFetcher;
import org.velreren.net.dns.httpdns.IHttpDns;
import org.velreren.net.dns.publicdns.PublicDnsFetcher;
import org.velreren.net.httpengine.impl.GatewayHelper;
import org.velreren.net.performance.HostInfoEntity;
import org.velreren.net.thread.ThreadPoolManager;
import org.velreren.net.toolbox.NetworkUtils;

import qiyi.extension.QYDns;
import qiyi.extension.QYInetAddressList;

/**
 * Process-wide resolver reached through getInstance; it also extends OkHttp's EventListener so
 * that failed calls can trigger re-resolution.
 */
public class DnsCacheManager extends EventListener implements QYDns, INetworkListener, IDnsCache {

    /**
     * Default cache lifetime of 600000 ms, or ten minutes. It is used when the builder gives none
     * and whenever changeDnsPolicy rebuilds the caches.
     */
    private static final long DNS_CACHE_EXPIRE_TIME_MS = 600000L;
    /**
     * Minimum gap in milliseconds between two network-change prefetches, compared against
     * differences of elapsedRealtime values.
     */
    private static final int PREFETCH_DNS_COLD_TIME = 300;
 
    private static volatile DnsCacheManager dnsCacheManager;

    /**
     * elapsedRealtime stamps of the last prefetch through the system resolver, HTTP DNS and public
     * DNS; only the first one gates network-change prefetches.
     */
    private AtomicLong lastPrefetchDnsTime = new AtomicLong(0);
    private AtomicLong lastPrefetchDnsTimeByHttpDns = new AtomicLong(0);
    private AtomicLong lastPrefetchDnsTimeByPublicDns = new AtomicLong(0);

    /**
     * Holds up to 10 recently looked-up hosts that match the domain check in qyLookup; its key
     * snapshot is the host list refreshed on network change and in refreshDns.
     */
    private LruCache<String, String> hostCache;
    private DefaultDnsFetcher defaultDnsFetcher;
    private HttpDnsFetcher httpDnsFetcher;
    private PublicDnsFetcher publicDnsFetcher;
    private IHttpDns httpDns;
    
    /**
     * Resolver for the system lookup step. init replaces a null value with a DefaultDns.
     */
    private QYDns fallbackDns;
    /**
     * Optional; when it is null, the failure-driven and prefetch-driven connection pre-creation is
     * skipped.
     */
    private ConnectionPreCreator connectionPreCreator;
    private ConnectionPoolCleaner connectionPoolCleaner;

    /**
     * Supplies the key of the current network; every cache read and write in this class passes
     * this key along with the host.
     */
    private NetworkKeyManager networkKeyManager;

    /**
     * Per-source memory caches. The policy given to initDnsAddressCache decides which of them are
     * created and which one wraps which.
     */
    private DnsAddressCache localDnsMemoryCache = null;
    private DnsAddressCache httpDnsMemoryCache = null;
    private DnsAddressCache publicDnsMemoryCache = null;

    /**
     * Per-source persistent caches supplied by the builder; any of them may be null.
     */
    private AbsLayersDnsCache httpDnsPersistCache = null;
    private AbsLayersDnsCache localDnsPersistCache = null;
    private AbsLayersDnsCache publicDnsPersistCache = null;

    /**
     * Head of the memory chain that lookups read first. Under policy 2, for example, it is the
     * HTTP DNS cache backed by the local one.
     */
    private DnsAddressCache finalMemoryCache = null;
    /**
     * Head of the persistent chain used in step 4 of getDnsByPolicy; it is null when the chosen
     * source and its fallback have no persistent cache.
     */
    private AbsLayersDnsCache finalPersistCache = null;

    /**
     * Defaults to 0, the local-only chain. setHttpDnsPolicy changes it without rebuilding the
     * caches, while changeDnsPolicy rebuilds them.
     */
    private int httpDnsPolicy = 0;
    /**
     * Configured host entries. Their flags decide which hosts get rebuilt connections after a
     * failed call and which are added to network-change prefetches.
     */
    private List<HostInfoEntity> hostInfoList = null;

    /**
     * Private, so the only instance is the one held by SingleHolder.
     */
    private DnsCacheManager() {
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation creates the
     * instance once even under concurrent calls. The instance cannot serve lookups until init has
     * run.
     */
    public static DnsCacheManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Copies the builder settings, builds the cache chains and then the fetchers, and registers
     * for network changes. The fetchers come after the caches because they receive them as
     * constructor arguments.
     */
    public void init(Builder builder) {
        // Keeps the 10 most recently used matching hosts and evicts older ones.
        hostCache = new LruCache<>(10);

        fallbackDns = builder.fallbackDns;
        httpDnsPolicy = builder.httpDnsPolicy;
        httpDnsPersistCache = builder.httpDnsPersistCache;
        localDnsPersistCache = builder.localDnsPersistCache;
        publicDnsPersistCache = builder.publicDnsPersistCache;
        connectionPreCreator = builder.connectionPreCreator;
        connectionPoolCleaner = builder.connectionPoolCleaner;
        hostInfoList = builder.hostInfoList;
        if (fallbackDns == null) {
            fallbackDns = new DefaultDns();
        }

        networkKeyManager = new NetworkKeyManager(HttpManager.getInstance().getContext());
        // A zero or negative builder value falls back to 600000 ms, and so does the default 0 when
        // dnsCacheExpiredTime is never called.
        long dnsCacheExpiredTime = builder.dnsCacheExpireTime > 0 ? builder.dnsCacheExpireTime : DNS_CACHE_EXPIRE_TIME_MS;
        initDnsAddressCache(builder.httpDnsPolicy, dnsCacheExpiredTime);
        initDnsFetcher(builder);

        // Registration comes last so that any callback it triggers finds the caches and fetchers
        // already built.
        NetworkMonitor.getInstance().addNetworkListener(this, 0);
    }

    /**
     * Links the memory and persistent caches into chains in which each layer falls back to the
     * next, and sets the two final fields that lookups start from. It runs again from
     * changeDnsPolicy, which creates new empty memory caches for the chosen branch; caches that
     * the branch does not touch keep their earlier values.
     */
    private void initDnsAddressCache(int httpDnsPolicy, long cacheExpiredTime) {
        if (httpDnsPolicy == 2) {
            if (httpDnsPersistCache != null) {
                if (localDnsPersistCache != null) {
                    // Cuts any link left on the local cache by an earlier policy 1 setup, where it
                    // pointed at the HTTP DNS cache, so the new HTTP-to-local chain cannot loop
                    // back.
                    localDnsPersistCache.setNextLayerCache(null);
                }
                httpDnsPersistCache.setNextLayerCache(localDnsPersistCache);
                finalPersistCache = httpDnsPersistCache;
            } else {
                // With no HTTP DNS persistent cache, the chain starts at the local one, which may
                // itself be null.
                finalPersistCache = localDnsPersistCache;
            }

            localDnsMemoryCache = new DnsAddressCache(cacheExpiredTime);
            // HTTP DNS results are tried first; the second constructor argument is the layer
            // consulted next.
            httpDnsMemoryCache = new DnsAddressCache(cacheExpiredTime, localDnsMemoryCache);

            finalMemoryCache = httpDnsMemoryCache;
        }else if (httpDnsPolicy == 3){
            if (publicDnsPersistCache != null) {
                publicDnsPersistCache.setNextLayerCache(localDnsPersistCache);
                finalPersistCache = publicDnsPersistCache;
            } else {
                finalPersistCache = localDnsPersistCache;
            }

            localDnsMemoryCache = new DnsAddressCache(cacheExpiredTime);
            publicDnsMemoryCache = new DnsAddressCache(cacheExpiredTime, localDnsMemoryCache);

            finalMemoryCache = publicDnsMemoryCache;
        } else if (httpDnsPolicy == 1) {
            if (localDnsPersistCache != null) {
                if (httpDnsPersistCache != null) {
                    // Cuts any link left by a policy 2 setup, where the HTTP DNS cache pointed at
                    // the local one, before linking local to it.
                    httpDnsPersistCache.setNextLayerCache(null);
                }
                localDnsPersistCache.setNextLayerCache(httpDnsPersistCache);
                finalPersistCache = localDnsPersistCache;
            } else {
                finalPersistCache = httpDnsPersistCache;
            }

            httpDnsMemoryCache = new DnsAddressCache(cacheExpiredTime);
            localDnsMemoryCache = new DnsAddressCache(cacheExpiredTime, httpDnsMemoryCache);
            
            finalMemoryCache = localDnsMemoryCache;
        } else {
            localDnsMemoryCache = new DnsAddressCache(cacheExpiredTime);
            finalMemoryCache = localDnsMemoryCache;
            finalPersistCache = localDnsPersistCache;
        }
    }

    /**
     * Builds one fetcher per source, each writing to that source's memory and persistent caches. A
     * fetcher may receive null caches when its source is not part of the current policy.
     */
    private void initDnsFetcher(Builder builder) {
        defaultDnsFetcher = new DefaultDnsFetcher(localDnsMemoryCache, localDnsPersistCache,
                fallbackDns, networkKeyManager);

        // A missing HTTP DNS client is replaced by DefaultHttpDns and kept in a field so that
        // changeDnsPolicy can reuse it.
        IHttpDns httpDns = builder.httpDns;
        if (httpDns == null) {
            httpDns = new DefaultHttpDns();
        }
        this.httpDns = httpDns;
        httpDnsFetcher = new HttpDnsFetcher(httpDnsMemoryCache, httpDnsPersistCache,
                networkKeyManager, httpDns);

        publicDnsFetcher = new PublicDnsFetcher(publicDnsMemoryCache, publicDnsPersistCache,
                networkKeyManager);
    }

    /**
     * Resolves through qyLookup and returns only the plain address list; failures reach OkHttp as
     * UnknownHostException.
     */
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return qyLookup(host).getOriginalAddressList();
    }

    /**
     * Records hosts whose name contains the fixed domain fragment in the recent-host cache, then
     * resolves them with the current policy and with the system lookup allowed.
     */
    @Override
    public QYInetAddressList qyLookup(String host) throws UnknownHostException {
        if (host.contains("velreren.com")) {
            hostCache.put(host, host);
        }

        return getDnsByPolicy(host, httpDnsPolicy, true);
    }

    /**
     * Resolves a host in up to five steps and stops at the first non-empty address list: a fresh
     * memory entry, a system lookup (only when needLookup is true), an expired memory entry if
     * that lookup threw, a persistent entry (expired ones included), and finally an exception. For
     * example, with needLookup false and no fresh memory entry, the persistent chain is the only
     * other source.
     */
    public QYInetAddressList getDnsByPolicy(String host, int policy, boolean needLookup)
            throws UnknownHostException {
        // A null key is still passed to the cache reads; it only blocks the write-back in step 2.
        String networkKey = networkKeyManager.getCurrentKey();

        // Step 1：从内存缓存中获取域名解析结果
        QYInetAddressList inetAddressList = getDnsFromCache(finalMemoryCache,
                networkKey, host, false, policy);

        // A result counts as found only when its address list is non-null and non-empty; an empty
        // list falls through to the next step.
        if (inetAddressList != null && inetAddressList.getOriginalAddressList() != null
                && inetAddressList.getOriginalAddressList().size() > 0) {
            return inetAddressList;
        }

        UnknownHostException exception = null;
        boolean hasException = false;
        // Step 2：尝试通过系统的API获取域名解析结果
        if (needLookup) {
            // Expired memory entries are read only when the system lookup throws, not when it
            // returns an empty list.
            try {
                inetAddressList = defaultSystemLookup(host);
            } catch (UnknownHostException ex) {
                // Step 3：如果系统API抛异常，则尝试从内存中获取过期的域名解析结果
                inetAddressList = getDnsFromCache(finalMemoryCache, networkKey,
                        host, true, policy);
                // The exception is kept so that step 5 rethrows the system error rather than a
                // generic one.
                exception = ex;
                hasException = true;
            }

            if (!hasException) {
                if (inetAddressList != null && inetAddressList.getOriginalAddressList() != null
                        && inetAddressList.getOriginalAddressList().size() > 0) {
                    // Only successful system results are written back, and only into the local
                    // memory cache, whatever the policy.
                    if (networkKey != null) {
                        updateLocalDnsCache(host, inetAddressList);
                    }
                }
            }
        }

        if (inetAddressList != null && inetAddressList.getOriginalAddressList() != null
                && inetAddressList.getOriginalAddressList().size() > 0) {
            return inetAddressList;
        }

        // Step 4：如果内存中找不到域名解析结果，则从持久化缓存中取域名解析结果
        inetAddressList = getDnsFromCache(finalPersistCache, networkKey, host, true, policy);

        if (inetAddressList != null && inetAddressList.getOriginalAddressList() != null
                && inetAddressList.getOriginalAddressList().size() > 0) {
            return inetAddressList;
        }

        // Step 5：如果还是找不到，则抛系统异常
        if (exception != null) {
            throw exception;
        } else {
            // This point is reached only without a system exception. A non-null but empty
            // persistent result is returned as is, while a null result becomes a new
            // UnknownHostException naming the host.
            if (inetAddressList == null) {
                throw new UnknownHostException("Dns failed for " + host);
            }
        }

        return inetAddressList;
    }

    /**
     * Runs for each failed OkHttp call. For retryable network errors only, it re-resolves the host
     * in the background when its memory record is missing or expired, so that the next attempt can
     * use new addresses.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if (NetworkUtils.isNetworkErrnorRetryable(ioe)) {
            String networkKey = networkKeyManager.getCurrentKey();
            String host = call.request().url().host();
            // Skips calls with no current network key or no host, as well as hosts that end in the
            // fixed internal suffix.
            if (TextUtils.isEmpty(networkKey) || TextUtils.isEmpty(host)
                    || host.endsWith("qiyi.domain")) {
                return;
            }

            // 获取HostInfoEntity
            final HostInfoEntity coreHostEntity = HostInfoEntity.findHostInfoEntity(hostInfoList, host);
            // Stays null unless the host has a configured entry with rebuild-on-fail set and a
            // connection pre-creator exists. In that case a successful prefetch opens a new
            // connection using the entry's HTTPS and HTTP/2 flags.
            IDnsPrefetchCallback dnsPrefetchCallback = null;
            if (coreHostEntity != null && coreHostEntity.isRebuiltWhenFail()
                    && connectionPreCreator != null) {
                dnsPrefetchCallback = new IDnsPrefetchCallback(){
                    @Override
                    public void onDnsPrefetchSuccess(final String host,
                                                     QYInetAddressList inetAddressList) {
                        HttpLog.v("success to fetch dns for %s ", host);
                        connectionPreCreator.preCreateConnection(host, coreHostEntity.isEnableHttps(),
                                coreHostEntity.isEnableH2());
                    }

                    @Override
                    public void onDnsPrefetchFail(final String host) {
                        HttpLog.v("failed to fetch dns for %s ", host);
                    }
                };
            }

            // A fresh entry in the head memory cache means stale DNS did not cause the failure, so
            // nothing is prefetched.
            if (getDnsFromCache(finalMemoryCache, networkKey, host, false, httpDnsPolicy) != null
                    && !finalMemoryCache.isExpiredSystemTime(networkKey, host)) {
                // 在内存中找到域名解析记录，且域名解析记录未过期，则直接退出
                return;
            }

            // An unknown-host error always prefetches through the policy's source. Other errors
            // prefetch only when that source's memory entry is past its expiry.
            if (ioe instanceof UnknownHostException) {
                // 当流程因为UnknownHostException出错时，在发起新的请求之前请求DNS解析
                HttpLog.v("callFailed, UnknownHostException, prefetch for %s : %s",
                        networkKey, host);
                if (httpDnsPolicy == 2) {
                    prefetchDnsByHttpDns(host, dnsPrefetchCallback);
                } else if (httpDnsPolicy == 3) {
                    prefetchDnsByPublicDns(host,dnsPrefetchCallback);
                } else {
                    prefetchDns(host, dnsPrefetchCallback);
                }
            } else if (httpDnsPolicy == 3
                    && publicDnsMemoryCache.isExpiredSystemTime(networkKey, host)) {
                // 当流程因为其它异常出错时，首先判断域名解析记录是否过期（调用过期API）
                HttpLog.v("callFailed, public dns cache expired, prefetch for %s : %s",
                        networkKey, host);
                prefetchDnsByPublicDns(host,dnsPrefetchCallback);
            } else if (httpDnsPolicy == 2
                    && httpDnsMemoryCache.isExpiredSystemTime(networkKey, host)) {
                // 当流程因为其它异常出错时，首先判断域名解析记录是否过期（调用过期API）
                HttpLog.v("callFailed, http dns cache expired, prefetch for %s : %s",
                        networkKey, host);
                prefetchDnsByHttpDns(host,dnsPrefetchCallback);
            } else if ((httpDnsPolicy == 0
                    || httpDnsPolicy == 1)
                    && localDnsMemoryCache.isExpiredSystemTime(networkKey, host)) {
                HttpLog.v("callFailed, local dns cache expired, prefetch for %s : %s",
                        networkKey, host);
                // 当流程因为其它异常出错时，首先判断域名解析记录是否过期（调用过期API）
                prefetchDns(host,dnsPrefetchCallback);
            } else {
                // Reached when the policy's memory entry has not expired, and also for policy
                // values outside 0 to 3.
                HttpLog.v("callFailed, but dns cache is new for %s : %s", networkKey, host);
            }
        }
    }

    /**
     * Reads one host from a cache chain under the network key; with getExpired true, stale entries
     * can also be returned. A null cache, such as an absent persistent chain, yields null.
     */
    private QYInetAddressList getDnsFromCache(AbsLayersDnsCache dnsCache, String networkKey,
                                              String host, boolean getExpired, int policy) {
        QYInetAddressList inetAddressList = null;
        if (dnsCache != null) {
            inetAddressList = dnsCache.get(networkKey, host, getExpired);
            if (inetAddressList != null) {
                HttpLog.v("get dns from cache for %s : %s, type: %s",
                        networkKey, host, inetAddressList.getAddressType());
                return inetAddressList;
            }
        }

        return null;
    }

    /**
     * Reads fallbackDns on every call, so a resolver set through setFallbackDns applies to the
     * next lookup.
     */
    private QYInetAddressList defaultSystemLookup(String host) throws UnknownHostException {
        HttpLog.v("get dns by system lookup for %s", host);
        return fallbackDns.qyLookup(host);
    }

    /**
     * Reads the network key again instead of taking the caller's, and skips the write when the key
     * is empty.
     */
    private void updateLocalDnsCache(String host, QYInetAddressList inetAddressList) {
        String networkKey = networkKeyManager.getCurrentKey();
        if (!TextUtils.isEmpty(networkKey)) {
            HttpLog.v("update local dns cache for %s : %s", networkKey, host);
            localDnsMemoryCache.update(networkKey, host, inetAddressList);
        }
    }

    /**
     * Reacts only to connected mobile or Wi-Fi states. It refreshes the network key and then,
     * unless a prefetch ran less than 300 ms earlier, re-resolves the recent, configured and
     * gateway hosts and runs ScheduleSystemHelper.refreshSuperPipeIP on the DNS prefetch pool.
     */
    @Override
    public void onNetworkChanged(NetworkUtils.NetworkStatus networkStatus) {
        if (networkStatus == NetworkUtils.NetworkStatus.MOBILE_4G
                || networkStatus == NetworkUtils.NetworkStatus.MOBILE_5G
                || networkStatus == NetworkUtils.NetworkStatus.MOBILE_3G
                || networkStatus == NetworkUtils.NetworkStatus.MOBILE_2G
                || networkStatus == NetworkUtils.NetworkStatus.WIFI) {
            long prefetchDnsTime = SystemClock.elapsedRealtime();
            // The key update starts before the cooldown check, so it runs even when the prefetch
            // is skipped.
            networkKeyManager.updateCurrentKeyAsync(prefetchDnsTime);

            // Example: events at 10000 ms and 10200 ms are 200 ms apart, below 300, so the second
            // one is ignored; an event at 10400 ms would proceed.
            if (prefetchDnsTime - lastPrefetchDnsTime.get() < PREFETCH_DNS_COLD_TIME) {
                HttpLog.v("prefetch dns too frequently, ignore it.");
                return;
            }

            HttpLog.v("prefetch dns");
            // Set here whatever the policy. The list and set forms of prefetchDns and the local
            // path of prefetchDnsAndCreateConn also set it, which pushes back the next
            // network-change prefetch.
            lastPrefetchDnsTime.set(prefetchDnsTime);
            Set<String> hostNameSet = hostCache.snapshot().keySet();
            List<String> hostNameList =  new ArrayList<>(hostNameSet);

            if(hostInfoList != null){
                for(HostInfoEntity hostInfo : hostInfoList){
                    // Configured hosts flagged refresh-on-fail are added unless they are already
                    // among the recent ones.
                    if(hostInfo.isRefreshDnsWhenFail() && !hostNameSet.contains(hostInfo.getHostName())){
                        hostNameList.add(hostInfo.getHostName());
                    }
                }
            }

            // The gateway host is always included, so the list has at least one entry and the
            // callback's count is never zero.
            if (!hostNameList.contains(GatewayHelper.getGatewayHost())) {
                hostNameList.add(GatewayHelper.getGatewayHost());
            }
            // The callback runs its completion work once as many results as hosts have arrived.
            IDnsPrefetchCallback dnsCallback = new DnsCallbackImpl(hostNameList.size(), connectionPoolCleaner,connectionPreCreator);

            if (httpDnsPolicy == 2) {
                prefetchDnsByHttpDns(hostNameList, dnsCallback);
            } else if (httpDnsPolicy == 3) {
                prefetchDnsByPublicDns(hostNameList, dnsCallback);
            } else {
                prefetchDns(hostNameList, dnsCallback);
            }
            ThreadPoolManager.getInstance().getDnsPrefetchThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    ScheduleSystemHelper.refreshSuperPipeIP();
                }
            });
        }

    }

    /**
     * Counts prefetch results, successes and failures alike. Once the count reaches the batch
     * size, it drops backup connections, pre-creates new ones, tells the pool cleaner that the
     * network changed and resends the gateway keep-alive.
     */
    public static class DnsCallbackImpl implements IDnsPrefetchCallback{
        /**
         * Results received so far; atomic so that concurrent callbacks are each counted once.
         */
        private AtomicInteger num = new AtomicInteger(0);
        /**
         * Number of hosts in the batch.
         */
        private int sum = 0;
        private ConnectionPoolCleaner connectionPoolCleaner;
        private ConnectionPreCreator connectionPreCreator;

        public DnsCallbackImpl(int sum, ConnectionPoolCleaner connectionPoolCleaner,ConnectionPreCreator connectionPreCreator){
            this.sum = sum;
            this.connectionPoolCleaner = connectionPoolCleaner;
            this.connectionPreCreator = connectionPreCreator;
        }

        @Override
        public void onDnsPrefetchSuccess(String host, QYInetAddressList inetAddressList) {
            num.incrementAndGet();
            checkFinished();
        }

        @Override
        public void onDnsPrefetchFail(String host) {
            num.incrementAndGet();
            checkFinished();
        }

        public void checkFinished(){
            // Example: with 3 hosts, the third result triggers the rebuild, whether it is a
            // success or a failure.
            if(num.get() >= sum){
                if(connectionPreCreator != null) {
                    connectionPreCreator.evictAllBackupConnections();
                    connectionPreCreator.preCreateConnection();
                }
                if(connectionPoolCleaner != null){
                    connectionPoolCleaner.onNetworkChanged();
                }
                // When networkChanged, we should resend keep alive again
                GatewayHelper.sendGatewayKeepAlive(null,null);
            }
        }
    }

    /**
     * Single-host prefetch through the system-resolver fetcher with no callback; unlike the list
     * and set forms, it does not touch the cooldown stamp.
     */
    public void prefetchDns(String host) {
        defaultDnsFetcher.prefetchDns(host);
    }

    public void prefetchDns(String host, IDnsPrefetchCallback dnsPrefetchCallback) {
        defaultDnsFetcher.prefetchDns(host, dnsPrefetchCallback);
    }

    /**
     * The set and list forms record the time, which delays the next network-change prefetch by the
     * 300 ms cooldown.
     */
    public void prefetchDns(Set<String> hostNameSet, IDnsPrefetchCallback dnsPrefetchCallback) {
        lastPrefetchDnsTime.set(SystemClock.elapsedRealtime());
        defaultDnsFetcher.prefetchDns(hostNameSet, dnsPrefetchCallback);
    }

    public void prefetchDns(List<String> hostNameList) {
        prefetchDns(hostNameList, null);
    }

    public void prefetchDns(List<String> hostNameList, IDnsPrefetchCallback dnsPrefetchCallback) {
        lastPrefetchDnsTime.set(SystemClock.elapsedRealtime());
        defaultDnsFetcher.prefetchDns(hostNameList, dnsPrefetchCallback);
    }

    /**
     * The HTTP DNS variants mirror the local ones; their list forms stamp
     * lastPrefetchDnsTimeByHttpDns instead.
     */
    public void prefetchDnsByHttpDns(String host) {
        httpDnsFetcher.prefetchDns(host);
    }

    public void prefetchDnsByHttpDns(String host, IDnsPrefetchCallback dnsPrefetchCallback) {
        httpDnsFetcher.prefetchDns(host, dnsPrefetchCallback);
    }

    public void prefetchDnsByHttpDns(List<String> hostNameList) {
        lastPrefetchDnsTimeByHttpDns.set(SystemClock.elapsedRealtime());
        httpDnsFetcher.prefetchDns(hostNameList);
    }

    public void prefetchDnsByHttpDns(List<String> hostNameList,
                                     IDnsPrefetchCallback dnsPrefetchCallback) {
        lastPrefetchDnsTimeByHttpDns.set(SystemClock.elapsedRealtime());
        httpDnsFetcher.prefetchDns(hostNameList, dnsPrefetchCallback);
    }

    /**
     * The public DNS variants have the same shape; their list forms stamp
     * lastPrefetchDnsTimeByPublicDns.
     */
    public void prefetchDnsByPublicDns(String host) {
        publicDnsFetcher.prefetchDns(host);
    }

    public void prefetchDnsByPublicDns(String host, IDnsPrefetchCallback dnsPrefetchCallback) {
        publicDnsFetcher.prefetchDns(host, dnsPrefetchCallback);
    }

    public void prefetchDnsByPublicDns(List<String> hostNameList) {
        lastPrefetchDnsTimeByPublicDns.set(SystemClock.elapsedRealtime());
        publicDnsFetcher.prefetchDns(hostNameList);
    }

    public void prefetchDnsByPublicDns(List<String> hostNameList,
                                       IDnsPrefetchCallback dnsPrefetchCallback) {
        lastPrefetchDnsTimeByPublicDns.set(SystemClock.elapsedRealtime());
        publicDnsFetcher.prefetchDns(hostNameList, dnsPrefetchCallback);
    }

    /**
     * Resolves the given hosts through the source that dnsPolicy picks (2 for HTTP DNS, 3 for
     * public, anything else for local), regardless of the current policy field. It then
     * pre-creates a connection for each resolved host listed in schemeMap, whose value says
     * whether to use HTTPS.
     */
    public void prefetchDnsAndCreateConn(List<String> hostNameList,final Map<String,Boolean> schemeMap, int dnsPolicy) {
        AtomicLong dnsPrefetchTime = null;
        IDnsFetcher dnsFetcher = null;
        if (dnsPolicy == 2) {
            HttpLog.v("prefetchDnsAndCreateConn by http dns.");
            dnsPrefetchTime = lastPrefetchDnsTimeByHttpDns;
            dnsFetcher = httpDnsFetcher;
        } else if (dnsPolicy == 3) {
            HttpLog.v("prefetchDnsAndCreateConn by public dns.");
            dnsPrefetchTime = lastPrefetchDnsTimeByPublicDns;
            dnsFetcher = publicDnsFetcher;
        } else {
            HttpLog.v("prefetchDnsAndCreateConn by local dns.");
            dnsPrefetchTime = lastPrefetchDnsTime;
            dnsFetcher = defaultDnsFetcher;
        }
        // The stamp is set before fetching starts, so a batch that fails still counts; on the
        // local path this also restarts the network-change cooldown.
        dnsPrefetchTime.set(SystemClock.elapsedRealtime());

        // Left null when there is no connection pre-creator, so the hosts are only resolved.
        IDnsPrefetchCallback dnsPrefetchCallback = null;
        if (connectionPreCreator != null) {
            dnsPrefetchCallback = new IDnsPrefetchCallback() {

                @Override
                public void onDnsPrefetchSuccess(final String host,
                                                 QYInetAddressList inetAddressList) {
                    if(schemeMap == null || schemeMap.isEmpty()){
                        return;
                    }
                    // Hosts missing from schemeMap get no connection. For example, with {"a":
                    // true} only host "a" is connected, over HTTPS.
                    Boolean isHttps = schemeMap.get(host);
                    if(isHttps != null) {
                        HttpLog.v("create connection for %s", host);
                        connectionPreCreator.preCreateConnection(host, isHttps);
                    }
                }

                @Override
                public void onDnsPrefetchFail(String host) {
                }
            };
        }

        dnsFetcher.prefetchDns(hostNameList, dnsPrefetchCallback);
    }


    /**
     * Re-resolves the union of recently looked-up and configured hosts through the system
     * resolver, plus the hosts held in one memory cache for the current network. With 1 those
     * cached hosts go through HTTP DNS, with 2 through public DNS, and otherwise they are merged
     * into the system-resolver list.
     */
    public void refreshDns(int dnsPolicy) {
        // Copied into a HashSet so that configured hosts already among the recent ones are not
        // added twice.
        Set<String> hostSet = new HashSet<>(hostCache.snapshot().keySet());
        if(hostInfoList != null){
            for(HostInfoEntity hostInfo : hostInfoList){
                hostSet.add(hostInfo.getHostName());
            }
        }
        List<String> totalHostList = new ArrayList<>(hostSet);
        String networkKey = networkKeyManager.getCurrentKey();
        Set<String> httpDnsHostSet = null;
        if(dnsPolicy == 1){
            httpDnsHostSet  = httpDnsMemoryCache.getHostSet(networkKey);
        }else if(dnsPolicy == 2){
            httpDnsHostSet = publicDnsMemoryCache.getHostSet(networkKey);
        }else {
            httpDnsHostSet = localDnsMemoryCache.getHostSet(networkKey);
        }
        List<String> httpHostList = new ArrayList<>(httpDnsHostSet);
        if (dnsPolicy == 1) {
            HttpLog.v("refresh dns by HttpDns...");
            prefetchDnsByHttpDns(httpHostList);
            prefetchDns(totalHostList);
        } else if(dnsPolicy == 2){
            HttpLog.v("refresh dns by PublicDns...");
            prefetchDnsByPublicDns(httpHostList);
            prefetchDns(totalHostList);
        }else {
            HttpLog.v("refresh dns by LocalDns...");
            // The merged list can hold a host twice, once from the union and once from the cache.
            totalHostList.addAll(httpHostList);
            prefetchDns(totalHostList);
        }
    }

    /**
     * Prefetches exactly the given hosts: through public DNS for 2, HTTP DNS for 1, and the system
     * resolver for anything else.
     */
    public void refreshDns(int dnsPolicy, List<String> hosts) {
        if (dnsPolicy == 2) {
            prefetchDnsByPublicDns(hosts);
        } else if (dnsPolicy == 1) {
            prefetchDnsByHttpDns(hosts);
        } else {
            prefetchDns(hosts);
        }
    }

    /**
     * 提前创建连接
     *
     * @param schemeMap 域名和Scheme的配置
     */
    public void preCreateConnection(Map<String, Boolean> schemeMap) {
        HttpLog.v("preCreateConnection");
        if (connectionPreCreator == null) {
            HttpLog.e("connectionPreCreator is null, can't create connection.");
            return;
        }

        connectionPreCreator.preCreateConnection(schemeMap);
    }

    /**
     * Takes effect for the next lookups; the DefaultDnsFetcher built earlier was given the
     * previous resolver, and only changeDnsPolicy rebuilds it.
     */
    public void setFallbackDns(QYDns fallbackDns) {
        this.fallbackDns = fallbackDns;
    }

    /**
     * Changes only the local memory cache's lifetime; the HTTP DNS and public caches keep theirs.
     */
    public void setDnsCacheExpireTimeMs(long cacheExpiredTime) {
        localDnsMemoryCache.setDnsCacheExpireTime(cacheExpiredTime);
    }

    public void setConnectionPreCreator(ConnectionPreCreator connectionPreCreator) {
        this.connectionPreCreator = connectionPreCreator;
    }

    /**
     * Changes the branch taken by callFailed and the other policy checks without rebuilding caches
     * or fetchers, so lookups keep using the chains built earlier.
     */
    public void setHttpDnsPolicy(int httpDnsPolicy) {
        this.httpDnsPolicy = httpDnsPolicy;
    }

    public HttpDnsFetcher getHttpDnsFetcher() {
        return httpDnsFetcher;
    }

    /**
     * Cache-only read for IDnsCache callers: it returns the current network's unexpired entry from
     * the memory chain, or null, and never starts a lookup.
     */
    @Override
    public QYInetAddressList get(String host) {
        String networkKey = networkKeyManager.getCurrentKey();
        return getDnsFromCache(finalMemoryCache, networkKey, host, false, httpDnsPolicy);
    }

    /**
     * Moves an address to a new priority in the cache that served it. Under policies 2 and 3 the
     * HTTP DNS or public cache is tried first; the local cache is updated when that call returns
     * false, and always under any other policy.
     */
    public void updateInetAddressPriority(String host, InetAddress inetAddressAhead, int newPriority) {
        String networkKey = networkKeyManager.getCurrentKey();
        if (TextUtils.isEmpty(networkKey)) {
            return;
        }

        boolean needUpdateLocalDns = true;
        if (httpDnsPolicy == 2) {
            needUpdateLocalDns = !httpDnsMemoryCache.updateInetAddressPriority(networkKey, host, inetAddressAhead, newPriority);
        }else if(httpDnsPolicy == 3){
            needUpdateLocalDns = !publicDnsMemoryCache.updateInetAddressPriority(networkKey, host, inetAddressAhead, newPriority);
        }

        if (needUpdateLocalDns) {
            localDnsMemoryCache.updateInetAddressPriority(networkKey, host, inetAddressAhead, newPriority);
        }
    }

    /**
     * Rebuilds the cache chains and all three fetchers for the new policy with the 600000 ms
     * default lifetime, not with any builder value. The new memory caches start empty, while the
     * persistent caches are relinked rather than replaced.
     */
    public void changeDnsPolicy(int httpDnsPolicy) {
        this.httpDnsPolicy = httpDnsPolicy;
        initDnsAddressCache(httpDnsPolicy, DNS_CACHE_EXPIRE_TIME_MS);
        defaultDnsFetcher = new DefaultDnsFetcher(localDnsMemoryCache, localDnsPersistCache,
                fallbackDns, networkKeyManager);
        httpDnsFetcher = new HttpDnsFetcher(httpDnsMemoryCache, httpDnsPersistCache,
                networkKeyManager, httpDns);
        publicDnsFetcher = new PublicDnsFetcher(publicDnsMemoryCache, publicDnsPersistCache,
                networkKeyManager);
    }

    private static class SingleHolder {
        @SuppressLint("StaticFieldLeak")
        private static final DnsCacheManager INSTANCE = new DnsCacheManager();
    }

    /**
     * Collects settings for init. Every field is optional: init supplies a DefaultDns, a
     * DefaultHttpDns, the 600000 ms lifetime and policy 0 when they are unset.
     */
    public static class Builder {
        QYDns fallbackDns;
        IHttpDns httpDns;
        ConnectionPreCreator connectionPreCreator;
        ConnectionPoolCleaner connectionPoolCleaner;

        long dnsCacheExpireTime;
        int httpDnsPolicy;

        AbsLayersDnsCache httpDnsPersistCache;
        AbsLayersDnsCache localDnsPersistCache;
        AbsLayersDnsCache publicDnsPersistCache;
        List<HostInfoEntity> hostInfoList = null;

        /**
         * init replaces values of zero or less with the 600000 ms default.
         */
        public Builder dnsCacheExpiredTime(long time) {
            this.dnsCacheExpireTime = time;
            return this;
        }

        public Builder fallbackDns(QYDns dns) {
            this.fallbackDns = dns;
            return this;
        }

        public Builder connectionPreCreator(ConnectionPreCreator connectionPreCreator) {
            this.connectionPreCreator = connectionPreCreator;
            return this;
        }

        /**
         * 2 puts HTTP DNS first, 3 public DNS, 1 local then HTTP DNS, and other values select
         * local only.
         */
        public Builder httpDnsPolicy(int httpDnsPolicy) {
            this.httpDnsPolicy = httpDnsPolicy;
            return this;
        }

        public Builder httpDns(IHttpDns httpDns) {
            this.httpDns = httpDns;
            return this;
        }

        public Builder httpDnsPersistCache(AbsLayersDnsCache dnsCache) {
            this.httpDnsPersistCache = dnsCache;
            return this;
        }

        public Builder localDnsPersistCache(AbsLayersDnsCache dnsCache) {
            this.localDnsPersistCache = dnsCache;
            return this;
        }

        public Builder publicDnsPersistCache(AbsLayersDnsCache dnsCache) {
            this.publicDnsPersistCache = dnsCache;
            return this;
        }

        public Builder connectionPoolCleaner(ConnectionPoolCleaner connectionPoolCleaner){
            this.connectionPoolCleaner = connectionPoolCleaner;
            return this;
        }

        /**
         * These entries drive connection rebuilding after failed calls and supply extra hosts for
         * network-change and refreshDns prefetches.
         */
        public Builder hostInfoList(List<HostInfoEntity> hostInfoList){
            this.hostInfoList = hostInfoList;
            return this;
        }
    }
}
