/*
 * Builds and caches the OkHttp clients used for image loading, plus a fallback client derived from
 * the default one that differs only in its SSL socket factory. createDefaultOkHttpClient copies
 * configuration flags into static fields, parses the whitelist JSON, starts an asynchronous probe
 * of the FP domain, and installs an interceptor that rewrites every request: host replacement from
 * client info, scheme and host swaps, URL rewriting through UrlStringHandle, and extra headers.
 * The interceptor and the public helpers share these static fields, so until
 * createDefaultOkHttpClient has run, caplist and FP rewriting stay off and isNetworkConnected
 * reports false.
 */
package org.velreren.basecore.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.pingback.FrescoPingbackManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.imageloader.entity.WhiteListEntity;
import org.velreren.basecore.imageloader.eventlistener.OkHttpEventListenerFactory;
import org.velreren.basecore.imageloader.statistics.QYEventListener;

public class OkHttpClientFactory {
    private static final String TAG = "OkHttpClientFactory";

    /**
     * Each client is built once and the same instance is returned by every later call, whatever
     * configuration is passed then.
     */
    private static OkHttpClient sDefaultOkHttpClient;
    private static OkHttpClient sFallbackOkHttpClient;
    /**
     * Source of the per-request client info map and of network state; null until
     * createDefaultOkHttpClient runs.
     */
    private static ImageLoaderConfig.IInvokeClient invokeClient;
    /**
     * Extra headers added to every request by the interceptor; iteration over this synchronized
     * map is done inside a synchronized block on the map itself.
     */
    private static Map<String, Object> sHeaderKeyMap = Collections.synchronizedMap(new HashMap<String, Object>());
    private static List<Map<String,String>> srcDstList = new ArrayList<>();
    private static List<List<Map<String,String>>> domainWhiteList = new ArrayList<>();
    /**
     * Suffix-rewrite rules from the whitelist JSON; copy-on-write so interceptor threads can
     * iterate while handleWithListData appends. Entries are only appended, so parsing the same
     * data twice yields duplicate rules.
     */
    private static List<WhiteListEntity> whtieEntityList = new CopyOnWriteArrayList<>();
    private static boolean isCaplistOpen = false;//全局caplist控制
    private static boolean isFPDomainOpen = false; //全局FP域名控制
    private static String[] FPDomainRpage; //打开FP域名的过滤页面
    private static String[] jpgCaplistIgnoreRegexList;//jpg的全局caplist忽略规则
    private static String[] pngCaplistIgnoreRegexList;//png和gif的全局caplist忽略规则

    /**
     * Written from the probe's OkHttp callback thread and read by UrlStringHandle; only the value
     * 1 enables the FP rewrite.
     */
    private static int FPDomainAvailable = -1; //-1 默认, 1 FP域名可用, 0 FP域名不可用

    /**
     * Returns the cached client if one exists; otherwise applies DNS, event listeners and timeouts
     * from the config, stores the rewrite settings in static fields, and adds the retry and
     * rewrite interceptors.
     */
    public static OkHttpClient createDefaultOkHttpClient(final ImageLoaderConfig imageLoaderConfig) {
        if (sDefaultOkHttpClient != null) {
            return sDefaultOkHttpClient;
        }

        invokeClient = imageLoaderConfig.getInvokeClient();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (imageLoaderConfig.getDns() != null) {
            builder.dns(imageLoaderConfig.getDns());
        }
        // OkHttp 3 has no separate IPv6 connect timeout, so getIpv6ConnectTimeout() is not applied.
        initEventListener(imageLoaderConfig, builder);
        builder.connectTimeout(imageLoaderConfig.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(imageLoaderConfig.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(imageLoaderConfig.getWriteTimeout(), TimeUnit.MILLISECONDS);

        handleWithListData(imageLoaderConfig.getWhiteListData());

        isCaplistOpen = imageLoaderConfig.isCaplistOpen();
        isFPDomainOpen = imageLoaderConfig.isFPDomainOpen();
        FPDomainRpage = imageLoaderConfig.getFPDomainRpage();
        jpgCaplistIgnoreRegexList = imageLoaderConfig.getJpgCaplistIgnoreRegexList();
        pngCaplistIgnoreRegexList = imageLoaderConfig.getPngCaplistIgnoreRegexList();

        // With FP off the state is set to 0 directly, so getFPDomainAvailable reports unavailable
        // instead of the initial -1.
        if (isFPDomainOpen) {
            uploadFPDomainAvailable();
        } else {
            FPDomainAvailable = 0;
        }

        // Retry is only installed for a count of 1 to 3; it is added before the rewrite
        // interceptor, so it sits outside it in the application chain.
        if (imageLoaderConfig.maxRetry() > 0 && imageLoaderConfig.maxRetry() <= 3) {
            FrescoRetryIntercepter intercepter = new FrescoRetryIntercepter(imageLoaderConfig.maxRetry());
            builder.addInterceptor(intercepter);
        }

        // Rewrites each request in a fixed order: host replacement, https replacement, URL suffix
        // and FP rewriting, then headers. Each step reads originUrl as left by the step before it.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl originUrl = request.url();

                Request.Builder requestBuilder = request.newBuilder();
                // Works on a copy, so a null or empty client info map just leaves every lookup
                // below returning null.
                Map<String, Object> data = new HashMap<>();
                if (invokeClient != null) {
                    Map<String, Object> tempData = invokeClient.getClientInfo();
                    if (tempData != null && !tempData.isEmpty()) {
                        data.putAll(tempData);
                    }
                }

                {
                    //domain
                    Map<String, String> domainMap = (Map<String, String>) data.get("domain");

                    // The domain map sends an original host to a replacement host; the URL is
                    // rebuilt with only the host changed, keeping scheme, path and query.
                    if (domainMap != null && !domainMap.isEmpty()) {
                        String ipStr = domainMap.get(originUrl.host());
                        if (!TextUtils.isEmpty(ipStr)) {
                            ILog.w(TAG, "mobile network, need to replace the origin url host, ori=", originUrl.host(), ", new=", ipStr);
                            originUrl = originUrl.newBuilder().host(ipStr).build();
                            requestBuilder.url(originUrl);
                        }
                    }
                }

                {
                    //Https replace
                    String fallbackToHttpFlag = request.header("fallbackToHttp");
                    // A request carrying the fallbackToHttp header keeps its current scheme and
                    // host; the marker header is stripped so it never reaches the server.
                    if (fallbackToHttpFlag != null) {
                        // 移除掉请求头标识
                        requestBuilder.removeHeader("fallbackToHttp");
                    } else {
                        Map<String, String> httpsReplaceMap = (Map<String, String>) data.get("https_replace_list");

                        if (httpsReplaceMap != null && httpsReplaceMap.size() > 0) {
                           // The value stored for the host is the host to use instead; an empty
                           // value means the host is not configured and nothing changes.
                           String forceHttps = httpsReplaceMap.get(originUrl.host());
                           // 配置了替换的host，则按ssl配置替换scheme和host
                           if (!TextUtils.isEmpty(forceHttps)) {
                               HttpUrl.Builder urlBuilder = originUrl.newBuilder();
                               Map<String, Integer> httpsReplaceSSlMap = (Map<String, Integer>) data.get("https_replace_ssl_list");
                               Integer sslReplaceValue;
                               int sslReplace;
                               if (httpsReplaceSSlMap != null && !httpsReplaceSSlMap.isEmpty()
                                       && (sslReplaceValue = httpsReplaceSSlMap.get(originUrl.host())) != null) {
                                   sslReplace = sslReplaceValue;
                               } else {
                                   sslReplace = 1;
                               }

                               // 将http替换成ssl
                               if (sslReplace == 1 && originUrl.scheme().equals("http")) {
                                   ILog.d(TAG, "replace to https: ", originUrl.toString());
                                   urlBuilder.scheme("https");
                               // 将https替换成http
                               } else if (sslReplace == 0 && originUrl.scheme().equals("https")) {
                                   ILog.d(TAG, "replace to http: ", originUrl.toString());
                                   urlBuilder.scheme("http");
                               }

                               // 替换host
                               if (!forceHttps.equals(originUrl.host())) {
                                   ILog.d(TAG, "replace host: ", originUrl.host(), " to ", forceHttps);
                                   urlBuilder.host(forceHttps);
                               }

                               originUrl = urlBuilder.build();
                               requestBuilder.url(originUrl);
                           }
                        }
                     }
                }
                
                {
                    // If the list is still empty, the whitelist is loaded lazily from ImageLoader;
                    // this retries on every request while the data is null or yields no entries.
                    if(whtieEntityList.size() == 0){
                        handleWithListData(ImageLoader.getWhiteListData());
                    }
                    if (originUrl != null) {
                        // UrlStringHandle returns null only when the URL cannot be parsed; in that
                        // case the current URL is kept.
                        String newUrlString = UrlStringHandle(originUrl.toString());
                        if (newUrlString != null) {
                            originUrl = HttpUrl.parse(newUrlString);
                            requestBuilder.url(originUrl);
                        }
                    }
                }

                {
                    //aqyid
                    {
                        // addHeader appends rather than replaces, so a request that already has
                        // one of these headers ends up carrying both values.
                        String qyid = (String) data.get("aqyid");
                        if (!TextUtils.isEmpty(qyid)) {
                            requestBuilder.addHeader("qyid", qyid);
                        }
                    }
                    {
                        String userAgent = (String) data.get("user_agent");
                        if (!TextUtils.isEmpty(userAgent)) {
                            requestBuilder.addHeader("User-Agent", userAgent);
                        }
                    }

                    {
                        String networkType = (String) data.get("NetType");
                        if (!TextUtils.isEmpty(networkType)) {
                            requestBuilder.addHeader("NetType", networkType);
                        }
                    }

                }

                // Iterating a synchronized map needs a lock on the map itself; entries with an
                // empty key or a non-String or empty value are skipped.
                synchronized (sHeaderKeyMap) {
                    if (!sHeaderKeyMap.isEmpty()) {
                        Iterator<Map.Entry<String, Object>> iterator = sHeaderKeyMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                                if ((entry.getValue() instanceof String) && !TextUtils.isEmpty((String) entry.getValue())) {
                                    requestBuilder.addHeader(entry.getKey(), (String) entry.getValue());
                                }
                            }
                        }
                    }
                }

                // A RuntimeException from further down the chain is rethrown as an IOException, so
                // callers see it as an ordinary network failure.
                try {
                    return chain.proceed(requestBuilder.build());
                } catch (RuntimeException e) {
                    IOException ioException = new IOException(e);
                    throw ioException;
                }
            }
        });

        SSLSocketFactory sslSocketFactory = imageLoaderConfig.getDefaultSSLSocketFactory();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }

        sDefaultOkHttpClient = builder.build();

        // The FP rewrite funnels pic0 to pic9 into a single fp host, so the per-host concurrency
        // limit is raised to keep those requests from queueing.
        if (isFPDomainOpen) {
            // OkHttpClient每个请求处理并发的默认上限是5
            sDefaultOkHttpClient.dispatcher().setMaxRequestsPerHost(32);
        }

        return sDefaultOkHttpClient;
    }

    /**
     * Applies to every request made after the call, on both clients; values that are not non-empty
     * Strings are stored but never sent.
     */
    public static void addHeader(String key, Object value) {
        sHeaderKeyMap.put(key, value);
    }

    /**
     * Builds the default client first if needed; newBuilder keeps its interceptors, listeners,
     * dispatcher and connection pool, so only the SSL socket factory differs.
     */
    public static OkHttpClient createFallbackOkHttpClient(final ImageLoaderConfig imageLoaderConfig) {
        if (sFallbackOkHttpClient != null) {
            return sFallbackOkHttpClient;
        }

        OkHttpClient.Builder fallbackbuilder = createDefaultOkHttpClient(imageLoaderConfig).newBuilder();

        SSLSocketFactory fallbackSLLSocketFactory = imageLoaderConfig.getFallbackSSLSocketFactory();
        if (fallbackSLLSocketFactory != null) {
            fallbackbuilder.sslSocketFactory(fallbackSLLSocketFactory);
        }

        sFallbackOkHttpClient = fallbackbuilder.build();

        return sFallbackOkHttpClient;
    }

    /**
     * Registers one factory creating a new QYEventListener per call and, when configured, one
     * returning the same configured listener instance for every call.
     */
    private static void initEventListener(final ImageLoaderConfig imageLoaderConfig, OkHttpClient.Builder builder){
        OkHttpEventListenerFactory eventListenerFactory = new OkHttpEventListenerFactory();
        eventListenerFactory.registerGlobalEventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new QYEventListener();
            }
        });
        if (imageLoaderConfig.getEventListener() != null) {
            eventListenerFactory.registerGlobalEventListenerFactory(new EventListener.Factory() {
                @Override
                public EventListener create(Call call) {
                    return imageLoaderConfig.getEventListener();
                }
            });
        }
        builder.eventListenerFactory(eventListenerFactory);
    }

    /**
     * Expects a JSON array of objects with src, dst and a comma-separated domain list, e.g.
     * {"src":"png","dst":"webp","domain":"a.example,b.example"} makes URLs ending in .png on
     * either host end in .webp. Malformed JSON is ignored, but entries parsed before the error
     * stay added.
     */
    public static void handleWithListData(String listData) {
        if (listData == null) {
            return;
        }

        try {
            JSONArray array = new JSONArray(listData);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    String src = object.optString("src");
                    String dst = object.optString("dst");
                    String domain = object.optString("domain");

                    WhiteListEntity entity = new WhiteListEntity();
                    entity.setSrcEnd(src);
                    entity.setDstEnd(dst);

                    // A missing domain gives an empty string, which splits into a single empty key
                    // that never matches a real host.
                    String[] dataArray = domain.split(",");
                    HashMap<String, String> whtieDomainMap = new HashMap<>();
                    for (String d : dataArray) {
                        whtieDomainMap.put(d, d);
                    }

                    entity.setWhtieDomainMap(whtieDomainMap);
                    whtieEntityList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Pattern.matches must match the whole URL, not a substring; a null pattern list means nothing
     * is ignored.
     */
    public static boolean jpgCaplistIgnore(String url){
        if (jpgCaplistIgnoreRegexList == null) {
            return false;
        }
        for (String rex : jpgCaplistIgnoreRegexList){
            if (Pattern.matches(rex, url)){
                return true;
            }
        }
        return false;
    }

    /**
     * Also used for gif URLs.
     */
    public static boolean pngCaplistIgnore(String url){
        if (pngCaplistIgnoreRegexList == null) {
            return false;
        }
        for (String rex : pngCaplistIgnoreRegexList){
            if (Pattern.matches(rex, url)){
                return true;
            }
        }
        return false;
    }

    /**
     * False until createDefaultOkHttpClient has stored a client.
     */
    public static boolean isNetworkConnected() {
        if (invokeClient != null) {
            return invokeClient.isNetworkConnected();
        }
        return false;
    }

    /**
     * Returns null only for an unparsable URL and the input unchanged for null. The caplist and
     * whitelist paths exclude each other: with caplist on, whitelist suffix rules never apply. FP
     * rewriting then runs on the result of whichever path ran.
     */
    public static String UrlStringHandle(String cdnUrl) {
        if (cdnUrl == null) {
            return cdnUrl;
        }

        HttpUrl originUrl = HttpUrl.parse(cdnUrl);
        if (originUrl == null) {
            return null;
        }

        String croppedImageUrl = cdnUrl;
        if (isCaplistOpen) {
            Uri.Builder b = Uri.parse(cdnUrl).buildUpon();
            // Matches a .jpg ending with or without a query; the caplist= check keeps an existing
            // parameter, so a.jpg gets caplist with value webp,jpg only once.
            if (cdnUrl.endsWith(".jpg") || cdnUrl.contains(".jpg?")) {
                if (!cdnUrl.contains("caplist=") && !jpgCaplistIgnore(cdnUrl)) {
                    b.appendQueryParameter("caplist", "webp,jpg");
                }
            } else if (cdnUrl.endsWith(".png") || cdnUrl.contains(".png?")) {
                if (!cdnUrl.contains("caplist=") && !pngCaplistIgnore(cdnUrl)) {
                    b.appendQueryParameter("caplist", "png,webp");
                }
            } else if (cdnUrl.endsWith(".gif") || cdnUrl.contains(".gif?")) {
                if (!cdnUrl.contains("caplist=") && !pngCaplistIgnore(cdnUrl)) {
                    b.appendQueryParameter("caplist", "gif,webp");
                }
            }
            // The URL is rebuilt through Uri even when no parameter was appended.
            croppedImageUrl = b.toString();
        } else if (whtieEntityList.size() > 0) {
            Iterator<WhiteListEntity> iterator = whtieEntityList.iterator();
            while (iterator.hasNext()) {
                WhiteListEntity entity = iterator.next();
                // Each rule whose domain map contains the host is applied in list order, so rules
                // can chain, e.g. png to webp then webp to another suffix.
                String domainString = (String) entity.getWhtieDomainMap().get(originUrl.host());
                if (!TextUtils.isEmpty(domainString)) {
                    String srcEnd = entity.getSrcEnd();
                    String dstEnd = entity.getDstEnd();
                    // The rule only fires when the URL ends with the dotted source suffix, but
                    // replace swaps every occurrence of that suffix in the string.
                    if(srcEnd != null && !srcEnd.isEmpty() && dstEnd != null && !dstEnd.isEmpty() && croppedImageUrl.endsWith("." + srcEnd)){
                        croppedImageUrl = croppedImageUrl.replace("." + srcEnd, "." + dstEnd);
                    }
                }
            }
        }

        // The pingback lookup uses the original cdnUrl, while the rewrite is applied to the
        // already processed URL.
        if (isFPDomainOpen) {
            //默认走fp域名拉取
            if (FPDomainAvailable == 1) {
                //这里再进行版面执行与过滤
                Map<String, String> pingbackInfo = FrescoPingbackManager.getPingbackInfoExpand(cdnUrl);
                // Both rpage and block must be present and match the configured pages before the
                // FP host is used.
                if (pingbackInfo != null) {
                    String rpage = pingbackInfo.get("rpage");
                    String block = pingbackInfo.get("block");

                    //必须同时满足
                    if (rpage != null && block != null && isMatchRpageAndBlock(rpage, block)) {
                        for (int i = 0; i <= 9; i++) {
                            if (croppedImageUrl.contains("pic" + i + ".img-cdn.example") && croppedImageUrl.contains("/image/")) {
                                // 只处理image路径
                                croppedImageUrl = croppedImageUrl
                                        .replace("pic" + i + ".img-cdn.example", "fp.img-cdn.example/pic" + i)
                                        .replace("http://", "https://");
                                break;
                            }
                        }
                    }
                }
            }


        }

        return croppedImageUrl;
    }

    /**
     * Configured entries have the form page:* for a whole page or page:block for one block; with
     * entries {"home:*"} any block on home matches. No configuration means no match.
     */
    public static boolean isMatchRpageAndBlock(String rpage, String block) {
        if (rpage == null || FPDomainRpage == null) {
            return false;
        }

        String rpageFullTag = rpage != null ? rpage+":"+"*" : "";
        String blockFullTag = rpage != null && block != null ? rpage+":"+block : "";
        for (String phaseTag : FPDomainRpage) {
            if (phaseTag.equals(rpageFullTag) || phaseTag.equals(blockFullTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 before the first client is built and while a probe is pending, then 1 or 0.
     */
    public static int getFPDomainAvailable() {
        return FPDomainAvailable;
    }

    /**
     * Resets the state to -1 and then probes the FP domain asynchronously; until the callback
     * fires, UrlStringHandle does not rewrite to the FP host.
     */
    public static void uploadFPDomainAvailable() {
        FPDomainAvailable = -1;
        // Uses a fresh default client, so the configured DNS, timeouts and SSL factory do not
        // apply to the probe.
        new OkHttpClient().newCall(new Request.Builder().url("https://fp.img-cdn.example/favicon.ico").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any connection or I/O failure marks the FP domain unavailable.
                FPDomainAvailable = 0;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 response counts as available; redirects followed to another status
                // and any error code give 0.
                if (response.code() == 200) {
                    FPDomainAvailable = 1;
                } else {
                    FPDomainAvailable = 0;
                }
                // Closing the response releases its connection back to the probe client's pool.
                response.close();
            }
        });
    }



}
