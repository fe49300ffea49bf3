/*
 * Collects image-loader settings in a builder and freezes them into a config object that the
 * loader reads through getters. Each builder setter stores one value and returns the same builder,
 * so calls chain; build() passes the builder to the private constructor, which copies every
 * builder field into the matching config field. Defaults come from the builder's field
 * initialisers and its constructor: Fresco on, Glide off, debug off, a fade of 300, three timeouts
 * of 10000, MD5 keys on and a memory interval of 300. Arrays and objects are stored as given, not
 * copied, so the config and the caller share them. After build(), only the white-list string can
 * still be changed on the config.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.pingback.FrescoPingbackHandler;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dns;
import okhttp3.EventListener;

import org.velreren.basecore.imageloader.statistics.ExceptionDeliver;

/**
 * Holds settings copied once from an ImageLoaderConfigBuilder. Nothing here checks ranges or
 * nulls, so any value the builder held, including null or zero, is handed on unchanged to whoever
 * reads it.
 */
public class ImageLoaderConfig {
    /**
     * Callback the host supplies through the builder. This class only stores it and returns it
     * from getInvokeClient(); it never calls its methods.
     */
    public interface IInvokeClient {
        boolean isNetworkConnected();
        Map<String, Object> getClientInfo();
    }

    private Context globalContext;
    private boolean frescoEnable;
    private boolean glideEnable;
    /**
     * Stays null unless defaultSSLSocketFactory(...) was called on the builder, and readers of
     * getDefaultSSLSocketFactory() must allow for that.
     */
    @Nullable
    private SSLSocketFactory defaultSSLSocketFactory;
    /**
     * Also null unless fallbackSSLSocketFactory(...) was set. It is a separate value from the
     * default factory, and this class never picks between the two.
     */
    @Nullable
    private SSLSocketFactory fallbackSSLSocketFactory;
    private IInvokeClient invokeClient;
    private boolean debug;
    private Dns dns;
    private boolean autoResize;
    private int defaultFadeDuring;
    private EventListener eventListener;
    private int ipv6ConnectTimeout;
    private boolean memoryConfigSwitch;
    private boolean mDownSampleEnabled;
    /**
     * memoryCacheRatio and memCacheRatio are two separate settings with separate builder setters.
     * Each is 0f unless its own setter was called, and setting one leaves the other unchanged.
     */
    private float memoryCacheRatio;
    private float memCacheRatio;
    private boolean lowDeviceConfigSwitch;
    /**
     * The constructor always overwrites this initialiser with the builder's value. So if
     * setBitmapsConfig(null) was called, getBitmapConfig() returns null, not ARGB_8888.
     */
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    private boolean mLowDeviceMode;
    private ProgressiveJpegConfig mProgressiveJpegConfig;
    private ExceptionDeliver mExceptionDeliver;
    /**
     * The only final field, so it can't be changed after build(). It is null when
     * setMainDiskCacheConfig was never called.
     */
    private final DiskCacheConfig mMainDiskCacheConfig;
    private LoggingDelegate mFLogDelegate;
    private RequestListener requestListener;
    private FrescoPingbackHandler pingbackHandler;
    private PoolFactory poolFactory;

    /**
     * The three timeouts come only from setTimeOut on the builder and are 10000 each when it isn't
     * called. This class stores them as plain ints and attaches no unit to them.
     */
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    /**
     * Defaults to true through the builder's initialiser, so turning it off needs an explicit
     * setIsNeedMD5Key(false).
     */
    private boolean isNeedMD5Key;
    private boolean caplistOpen;
    private boolean FPDoaminOpen;
    private String[] FPDomainRpageList;

    /**
     * Per-format lists of regex strings, kept as the raw String arrays the caller gave; nothing
     * here compiles or checks them.
     */
    private String[] jpgCaplistIgnoreRegexList;
    private String[] pngCaplistIgnoreRegexList;

    private boolean forceStatic;
    /**
     * Not final, unlike mMainDiskCacheConfig: setWhiteListData on the built config can replace it
     * after construction.
     */
    private String whiteListData;
    private int maxBitmapSize;

    private ExecutorSupplier executorSupplier;
    private Supplier<MemoryCacheParams> encodedMemoryCacheParamsSupplier;

    private boolean mUseBitmapPrepareToDraw;
    private int mBitmapPrepareToDrawMinSizeBytes;
    private int mBitmapPrepareToDrawMaxSizeBytes;
    public boolean mBitmapPrepareToDrawForPrefetch;
    private boolean postMemoryHit;
    /**
     * Stored as a long, set with setMemoryStaticInterval; 300 when the builder setter isn't
     * called.
     */
    private long memoryStaticInterval;

    /**
     * 0 unless setMaxRetry is called. The value is stored and returned unchanged, with no lower or
     * upper bound.
     */
    private int maxRetry;

    private ImageCacheStatsTracker imageCacheStatsTracker;

    /**
     * Private, so build() is the only way to get an instance. Several builder names differ from
     * the config's: exceptionDeliver goes to mExceptionDeliver, mRequestListener to
     * requestListener, mPingbackHandler to pingbackHandler, mPoolFactory to poolFactory,
     * mIsNeedMD5Key to isNeedMD5Key, mCaplistOpen to caplistOpen and mFPDomainOpen to
     * FPDoaminOpen. A field added to the builder has to be copied here as well, or the config
     * keeps Java's default of 0, false or null for it.
     */
    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        this.globalContext = builder.globalContext;
        this.frescoEnable = builder.frescoEnable;
        this.glideEnable = builder.glideEnable;
        this.defaultSSLSocketFactory = builder.defaultSSLSocketFactory;
        this.fallbackSSLSocketFactory = builder.fallbackSSLSocketFactory;
        this.invokeClient = builder.invokeClient;
        this.debug = builder.debug;
        this.dns = builder.dns;
        this.autoResize = builder.autoResize;
        this.defaultFadeDuring = builder.defaultFadeDuring;
        this.eventListener = builder.eventListener;
        this.ipv6ConnectTimeout = builder.ipv6ConnectTimeout;
        this.memoryConfigSwitch = builder.memoryConfigSwitch;
        this.memoryCacheRatio = builder.memoryCacheRatio;
        this.memCacheRatio = builder.memCacheRatio;
        this.mLowDeviceMode = builder.mLowDeviceMode;
        this.mBitmapConfig = builder.mBitmapConfig;
        this.mDownSampleEnabled = builder.mDownSampleEnabled;
        this.mProgressiveJpegConfig = builder.mProgressiveJpegConfig;
        // The builder field has no m prefix here, unlike its neighbours. Check the name when
        // editing.
        this.mExceptionDeliver = builder.exceptionDeliver;
        this.mMainDiskCacheConfig = builder.mMainDiskCacheConfig;
        this.mFLogDelegate = builder.mFLogDelegate;
        this.requestListener = builder.mRequestListener;
        this.pingbackHandler = builder.mPingbackHandler;
        this.poolFactory = builder.mPoolFactory;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        // The builder keeps the m-prefixed names for these flags, and the config drops the prefix.
        this.isNeedMD5Key = builder.mIsNeedMD5Key;
        this.caplistOpen = builder.mCaplistOpen;
        this.FPDoaminOpen = builder.mFPDomainOpen;
        this.FPDomainRpageList = builder.mFPDomainRpageList;
        this.jpgCaplistIgnoreRegexList = builder.jpgCaplistIgnoreRegexList;
        this.pngCaplistIgnoreRegexList = builder.pngCaplistIgnoreRegexList;
        this.forceStatic = builder.forceStatic;
        this.whiteListData = builder.whiteListData;
        this.maxBitmapSize = builder.maxBitmapSize;
        this.executorSupplier = builder.executorSupplier;
        this.encodedMemoryCacheParamsSupplier = builder.encodedMemoryCacheParamsSupplier;
        this.mUseBitmapPrepareToDraw = builder.mUseBitmapPrepareToDraw;
        this.mBitmapPrepareToDrawMaxSizeBytes = builder.mBitmapPrepareToDrawMaxSizeBytes;
        this.mBitmapPrepareToDrawMinSizeBytes = builder.mBitmapPrepareToDrawMinSizeBytes;
        this.mBitmapPrepareToDrawForPrefetch = builder.mBitmapPrepareToDrawForPrefetch;
        this.postMemoryHit = builder.postMemoryHit;
        this.memoryStaticInterval = builder.memoryStaticInterval;
        this.maxRetry = builder.maxRetry;
        this.imageCacheStatsTracker = builder.imageCacheStatsTracker;
    }

    /**
     * Returns the application context the builder got from getApplicationContext(), not the
     * Context that was passed to the builder.
     */
    public Context getGlobalContext() {
        return globalContext;
    }

    public boolean frescoEnable() {
        return this.frescoEnable;
    }

    public boolean glideEnable() {
        return this.glideEnable;
    }

    public boolean getAutoResize() {
        return this.autoResize;
    }

    public int getDefaultFadeDuring() {
        return this.defaultFadeDuring;
    }

    public SSLSocketFactory getDefaultSSLSocketFactory() {
        return this.defaultSSLSocketFactory;
    }

    public SSLSocketFactory getFallbackSSLSocketFactory() {
        return this.fallbackSSLSocketFactory;
    }

    public IInvokeClient getInvokeClient() {
        return this.invokeClient;
    }

    public boolean debug() {
        return this.debug;
    }

    public Dns getDns() {
        return this.dns;
    }

    public EventListener getEventListener() {
        return this.eventListener;
    }

    public int getIpv6ConnectTimeout() {
        return this.ipv6ConnectTimeout;
    }

    public boolean getMemoryConfigSwitch() {
        return this.memoryConfigSwitch;
    }

    public boolean getDownSampleEnabled() {
        return this.mDownSampleEnabled;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }

    public ProgressiveJpegConfig getProgressiveJpegConfig(){
        return mProgressiveJpegConfig;
    }

    /**
     * Only the builder's setLowDeviceMode sets this, and it is false unless called.
     */
    public boolean getLowDeviceMode() {
        return mLowDeviceMode;
    }

    public ExceptionDeliver getExceptionDeliver() {
        return mExceptionDeliver;
    }

    public float getMemoryCacheRatio() {
        return memoryCacheRatio;
    }

    public float getMemCacheRatio() {
        return memCacheRatio;
    }

    /**
     * May be null; the config does not create a disk cache setup of its own.
     */
    public DiskCacheConfig getDiskCacheConfig() {
        return mMainDiskCacheConfig;
    }

    public LoggingDelegate getFLogDelegate() {
        return mFLogDelegate;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    /**
     * Set on the builder through setPingbackManager, despite that method's different name.
     */
    public FrescoPingbackHandler getPingbackHandler() {
        return pingbackHandler;
    }

    public boolean getPostMemoryHit() {
        return postMemoryHit;
    }

    public long getMemoryStaticInterval() {
        return memoryStaticInterval;
    }

    public PoolFactory getPoolFactory() {
        return poolFactory;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * True unless the builder turned it off, as the initialiser of mIsNeedMD5Key sets.
     */
    public boolean isNeedMD5Key() {
        return isNeedMD5Key;
    }

    public boolean isForceStatic() {
        return forceStatic;
    }

    public String getWhiteListData() {
        return whiteListData;
    }

    /**
     * Boxes the primitive field, so this never returns null even though the return type is
     * Boolean.
     */
    public Boolean isCaplistOpen() {
        return caplistOpen;
    }

    /**
     * Also boxes a primitive and so is never null. It reads the field spelled FPDoaminOpen, which
     * setFPDomainOpen fills through the builder.
     */
    public Boolean isFPDomainOpen() { return FPDoaminOpen; }

    /**
     * Returns the same array the builder was given, or null if setFPDomainRpageList was never
     * called. Changes to its elements are seen by every holder of the array.
     */
    public String[] getFPDomainRpage() { return FPDomainRpageList; }

    /**
     * 0 by default. Callers get the raw stored count back unchanged.
     */
    public int maxRetry() {
        return maxRetry;
    }

    public ImageCacheStatsTracker getImageCacheStatsTracker() {
        return imageCacheStatsTracker;
    }

    /**
     * Returns the caller's array itself, or null when the matching builder setter was never used;
     * the same holds for the PNG list below.
     */
    public String[] getJpgCaplistIgnoreRegexList() {
        return jpgCaplistIgnoreRegexList;
    }

    public String[] getPngCaplistIgnoreRegexList() {
        return pngCaplistIgnoreRegexList;
    }

    /**
     * 0 unless setMaxBitmapSize was called. The value is returned exactly as stored.
     */
    public int getMaxBitmapSize() {
        return maxBitmapSize;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }

    /**
     * Returns the Supplier object itself, not a MemoryCacheParams. Callers ask it for values each
     * time they need them.
     */
    public Supplier<MemoryCacheParams> getEncodedMemoryCacheParamsSupplier() {
        return encodedMemoryCacheParamsSupplier;
    }

    public boolean ismUseBitmapPrepareToDraw() {
        return mUseBitmapPrepareToDraw;
    }

    /**
     * The min and max sizes both default to 0 in the builder and are stored separately. This class
     * never checks that min is at most max.
     */
    public int getmBitmapPrepareToDrawMinSizeBytes() {
        return mBitmapPrepareToDrawMinSizeBytes;
    }

    public int getmBitmapPrepareToDrawMaxSizeBytes() {
        return mBitmapPrepareToDrawMaxSizeBytes;
    }

    public boolean ismBitmapPrepareToDrawForPrefetch() {
        return mBitmapPrepareToDrawForPrefetch;
    }

    /**
     * The only setter on the built config. It changes what later getWhiteListData() calls return
     * on this instance and leaves the builder's own value unchanged.
     */
    public void setWhiteListData(String whiteListData) {
        this.whiteListData = whiteListData;
    }

    /**
     * Fields are package-private so the private ImageLoaderConfig constructor can read them
     * directly. All setters write plain fields, so the last call for a given setting wins.
     */
    public static class ImageLoaderConfigBuilder {
        Context globalContext;
        boolean frescoEnable;
        boolean glideEnable;
        @Nullable
        SSLSocketFactory defaultSSLSocketFactory;
        @Nullable
        SSLSocketFactory fallbackSSLSocketFactory;
        IInvokeClient invokeClient;
        boolean debug;

        Dns dns;
        boolean autoResize = false;
        boolean mDownSampleEnabled;
        //图片显示默认淡入效果
        int defaultFadeDuring = 300;
        EventListener eventListener;
        int ipv6ConnectTimeout;
        boolean memoryConfigSwitch;
        float memoryCacheRatio;
        float memCacheRatio;
        boolean mLowDeviceMode;
        Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
        ProgressiveJpegConfig mProgressiveJpegConfig;
        ExceptionDeliver exceptionDeliver;
        DiskCacheConfig mMainDiskCacheConfig;
        LoggingDelegate mFLogDelegate;
        RequestListener mRequestListener;
        FrescoPingbackHandler mPingbackHandler;
        PoolFactory mPoolFactory;

        /**
         * Default timeouts, used unless setTimeOut replaces all three at once.
         */
        int connectTimeout =10000;
        int readTimeout =10000;
        int writeTimeout =10000;
        /**
         * On by default; see setIsNeedMD5Key.
         */
        boolean mIsNeedMD5Key = true;
        boolean forceStatic = false;
        boolean mCaplistOpen = false;
        boolean mFPDomainOpen = false;
        String[] mFPDomainRpageList;

        String whiteListData;
        int maxBitmapSize;
        ExecutorSupplier executorSupplier;
        Supplier<MemoryCacheParams> encodedMemoryCacheParamsSupplier;

        String[] jpgCaplistIgnoreRegexList;
        String[] pngCaplistIgnoreRegexList;

        boolean mUseBitmapPrepareToDraw = false;
        int mBitmapPrepareToDrawMinSizeBytes = 0;
        int mBitmapPrepareToDrawMaxSizeBytes = 0;
        boolean mBitmapPrepareToDrawForPrefetch = false;
        boolean postMemoryHit = false;
        /**
         * Used when setMemoryStaticInterval is not called.
         */
        long memoryStaticInterval = 300;

        int maxRetry = 0;
        ImageCacheStatsTracker imageCacheStatsTracker;

        /**
         * Stores context.getApplicationContext() rather than the given context, so a null context
         * throws a NullPointerException here. The assignments below repeat the defaults for these
         * flags: Fresco on, Glide and debug off.
         */
        public ImageLoaderConfigBuilder(Context context) {
            this.globalContext = context.getApplicationContext();
            this.frescoEnable = true;
            this.glideEnable = false;
            this.debug = false;
        }

        public ImageLoaderConfigBuilder frescoEnable(boolean frescoEnable) {
            this.frescoEnable = frescoEnable;
            return this;
        }

        public ImageLoaderConfigBuilder glideEnable(boolean glideEnable) {
            this.glideEnable = glideEnable;
            return this;
        }

        public ImageLoaderConfigBuilder defaultSSLSocketFactory(SSLSocketFactory factory) {
            this.defaultSSLSocketFactory = factory;
            return this;
        }

        public ImageLoaderConfigBuilder fallbackSSLSocketFactory(SSLSocketFactory factory) {
            this.fallbackSSLSocketFactory = factory;
            return this;
        }

        public ImageLoaderConfigBuilder invokeClient(IInvokeClient invokeClient) {
            this.invokeClient = invokeClient;
            return this;
        }

        public ImageLoaderConfigBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Defaults to false through the field initialiser.
         */
        public ImageLoaderConfigBuilder setAutoResize(boolean autoResize) {
            this.autoResize = autoResize;
            return this;
        }

        /**
         * Replaces the 300 set by the field initialiser. The value is stored without a range
         * check, so 0 or a negative number passes through.
         */
        public ImageLoaderConfigBuilder setDefaultFadeDuring(int defaultFadeDuring) {
            this.defaultFadeDuring = defaultFadeDuring;
            return this;
        }

        public ImageLoaderConfigBuilder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public ImageLoaderConfigBuilder eventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public ImageLoaderConfigBuilder ipv6ConnectTimeout(int ipv6ConnectTimeout) {
            this.ipv6ConnectTimeout = ipv6ConnectTimeout;
            return this;
        }

        public ImageLoaderConfigBuilder memoryConfigSwitch(boolean memoryConfigSwitch) {
            this.memoryConfigSwitch = memoryConfigSwitch;
            return this;
        }

        /**
         * Sets memoryCacheRatio only. memCacheRatio has its own setter below, and each stays 0f if
         * not set.
         */
        public ImageLoaderConfigBuilder memoryCacheRatio(float memoryCacheRatio) {
            this.memoryCacheRatio = memoryCacheRatio;
            return this;
        }

        public ImageLoaderConfigBuilder memCacheRatio(float memCacheRatio) {
            this.memCacheRatio = memCacheRatio;
            return this;
        }

        /**
         * Spelled setDownsampleEnabled, and it fills mDownSampleEnabled, which
         * getDownSampleEnabled() returns.
         */
        public ImageLoaderConfigBuilder setDownsampleEnabled(boolean downsampleEnabled){
            this.mDownSampleEnabled = downsampleEnabled;
            return this;
        }

        public ImageLoaderConfigBuilder setForceStatic(boolean forceStatic) {
            this.forceStatic = forceStatic;
            return this;
        }

        /**
         * Overrides the ARGB_8888 default, and a null argument is kept as null.
         */
        public ImageLoaderConfigBuilder setBitmapsConfig(Bitmap.Config bitmapConfig){
            this.mBitmapConfig = bitmapConfig;
            return this;
        }

        public ImageLoaderConfigBuilder setProgressiveJpegConfig(ProgressiveJpegConfig jpegConfig){
            mProgressiveJpegConfig = jpegConfig;
            return this;
        }
        public ImageLoaderConfigBuilder setLowDeviceMode(boolean lowDeviceMode) {
            this.mLowDeviceMode = lowDeviceMode;
            return this;
        }

        /**
         * Passing false is the only way to clear the true default.
         */
        public ImageLoaderConfigBuilder setIsNeedMD5Key(boolean isNeedmd5) {
            this.mIsNeedMD5Key = isNeedmd5;
            return this;
        }

        public ImageLoaderConfigBuilder setCaplistOpen(boolean open) {
            this.mCaplistOpen = open;
            return this;
        }

        public ImageLoaderConfigBuilder setFPDomainOpen(boolean open) {
            this.mFPDomainOpen = open;
            return this;
        }

        /**
         * Keeps the array reference. If the caller changes its elements after build(), the built
         * config sees those changes.
         */
        public ImageLoaderConfigBuilder setFPDomainRpageList(String[] rpageList) {
            this.mFPDomainRpageList = rpageList;
            return this;
        }

        public ImageLoaderConfigBuilder setExceptionDeliver(ExceptionDeliver exceptionDeliver){
            this.exceptionDeliver = exceptionDeliver;
            return this;
        }

        public ImageLoaderConfigBuilder setMainDiskCacheConfig(DiskCacheConfig diskCacheConfig){
            this.mMainDiskCacheConfig = diskCacheConfig;
            return this;
        }

        public ImageLoaderConfigBuilder setFLogDelegate(LoggingDelegate fLogDelegate) {
            this.mFLogDelegate = fLogDelegate;
            return this;
        }

        public ImageLoaderConfigBuilder setRequestListener(RequestListener requestListener) {
            this.mRequestListener = requestListener;
            return this;
        }

        /**
         * Despite the method name, this fills mPingbackHandler, which the config returns from
         * getPingbackHandler().
         */
        public ImageLoaderConfigBuilder setPingbackManager(FrescoPingbackHandler pingbackHandler) {
            this.mPingbackHandler = pingbackHandler;
            return this;
        }

        /**
         * Sets the starting value. A built config can later replace its own copy with
         * ImageLoaderConfig.setWhiteListData.
         */
        public ImageLoaderConfigBuilder setWhiteListData(String whiteListData) {
            this.whiteListData = whiteListData;
            return this;
        }

        public ImageLoaderConfigBuilder setJpgCaplistIgnoreRegexList(String[] regexs){
            this.jpgCaplistIgnoreRegexList = regexs;
            return this;
        }

        public ImageLoaderConfigBuilder setPngCaplistIgnoreRegexList(String[] regexs){
            this.pngCaplistIgnoreRegexList = regexs;
            return this;
        }

        public ImageLoaderConfigBuilder setMaxBitmapSize(int maxBitmapSize) {
            this.maxBitmapSize = maxBitmapSize;
            return this;
        }

        public ImageLoaderConfigBuilder setExecutorSupplier(ExecutorSupplier executorSupplier) {
            this.executorSupplier = executorSupplier;
            return this;
        }

        /**
         * Stores the Supplier without calling it.
         */
        public ImageLoaderConfigBuilder setEncodedMemoryCacheParamsSupplier(
                Supplier<MemoryCacheParams> encodedMemoryCacheParamsSupplier) {
            this.encodedMemoryCacheParamsSupplier = encodedMemoryCacheParamsSupplier;
            return this;
        }

        public ImageLoaderConfigBuilder setPoolFactory(PoolFactory factory){
            this.mPoolFactory = factory;
            return this;
        }
        /**
         * The four prepare-to-draw settings default to false, 0, 0 and false, and each is set on
         * its own; nothing checks them against one another.
         */
        public ImageLoaderConfigBuilder setmUseBitmapPrepareToDraw(
                boolean useBitmapPrepareToDraw) {
            this.mUseBitmapPrepareToDraw = useBitmapPrepareToDraw;
            return this;
        }
        public ImageLoaderConfigBuilder setmBitmapPrepareToDrawMinSizeBytes(
                int bitmapPrepareToDrawMinSizeBytes) {
            this.mBitmapPrepareToDrawMinSizeBytes = bitmapPrepareToDrawMinSizeBytes;
            return this;
        }
        public ImageLoaderConfigBuilder setmBitmapPrepareToDrawMaxSizeBytes(
                int bitmapPrepareToDrawMaxSizeBytes) {
            this.mBitmapPrepareToDrawMaxSizeBytes = bitmapPrepareToDrawMaxSizeBytes;
            return this;
        }
        public ImageLoaderConfigBuilder setmBitmapPrepareToDrawForPrefetch(
                boolean bitmapPrepareToDrawForPrefetch) {
            this.mBitmapPrepareToDrawForPrefetch = bitmapPrepareToDrawForPrefetch;
            return this;
        }
        /**
         * Sets all three timeouts in one call, with no per-value form. To change only the connect
         * timeout, pass the other two as well, e.g. setTimeOut(5000, 10000, 10000) keeps read and
         * write at their defaults.
         */
        public ImageLoaderConfigBuilder setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
            return this;
        }
        public ImageLoaderConfigBuilder setPostMemoryHit(boolean postMemoryHit) {
            this.postMemoryHit = postMemoryHit;
            return this;
        }
        /**
         * Replaces the default of 300; the value is stored as a long without a check.
         */
        public ImageLoaderConfigBuilder setMemoryStaticInterval(long memoryStaticInterval) {
            this.memoryStaticInterval = memoryStaticInterval;
            return this;
        }

        /**
         * Stored as given. A negative count is not rejected here.
         */
        public ImageLoaderConfigBuilder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public ImageLoaderConfigBuilder setImageCacheStatsTracker(ImageCacheStatsTracker tracker) {
            this.imageCacheStatsTracker = tracker;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new config from the builder's current
         * values. Setting a builder field again afterwards does not change configs already built,
         * but they share any arrays and objects passed in.
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }

}
