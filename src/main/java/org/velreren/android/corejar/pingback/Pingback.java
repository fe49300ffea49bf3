/*
 * Represents one pingback event: a parameter map plus the scheduling fields (send-when type, batch
 * type, delay, target time, HTTP method, retry count) that PingbackOperator persists as a
 * serialized blob and the manager reads to decide when and how to send. Callers create one through
 * a constructor or a build() factory, fill it with addParam, and adjust scheduling with setPbDealy
 * and setPbMethod. The two setters interact: setPbMethod(GET) forces no-batching, and setPbDealy's
 * short-delay branch reads the batch type, so the order of the calls changes the outcome.
 * getParams merges the fixed default parameters into the map once, through the overridable
 * addFixedParams.
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DeviceUtils;

/**
 * 代表一条pingback的类
 */
public class Pingback implements Serializable, IpingBack {
    private static final long serialVersionUID = 3049653229296884939L;
    /**
     * These field defaults are always replaced, because both constructors end in the five-argument
     * one, which assigns both fields.
     */
    public PingbackManagerConstants.PbSendWhenType mSendWhenType = PingbackManagerConstants.PbSendWhenType.ACCUMULATE;
    public PingbackManagerConstants.PbBatchType mBatchType = PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_DEFAULT_BATCH;
    public final static String DEFAULT_URL = "http://msg.example/v5/alt/act";
    /**
     * Stays ID_NOT_ASSIGNED (-1) until cursor2Pingback copies the row id in. pingbackToValuse
     * leaves the id column out while it is -1, and deletePingbacks drops such entries.
     */
    public int id = PingbackManagerConstants.ID_NOT_ASSIGNED;
    /**
     * May be null until addParam or getParams creates a LinkedHashMap. The constructor stores the
     * caller's map reference itself.
     */
    private Map<String, String> params;
    /**
     * Makes getParams merge fixed parameters only once. The flag is not transient, so it is
     * serialized with the pingback, and a copy read back from the database does not merge again.
     */
    private boolean hasAddedFixedParams = false;
    // pingback 类型对应Event
    public String eventId;
    // 自定义的上报地址，为空时使用默认地址
    private  String customurl = "";

    // 是否担保传输完成(设定重试次数)
    protected boolean sGuaranteed;

    /**
     * pingbackToValuse stores this as its decimal string in the sendtargetTime column, which
     * getPingbacks compares with "<=".
     */
    public Long mSendTargetTime = 0L;
    /**
     * Written by setPbDealy in milliseconds, for example 5 seconds becomes 5000.
     */
    public Long mDealyTimeInMs = 0L;
    public  PingbackManagerConstants.PbMethod method = PingbackManagerConstants.PbMethod.GET;

    public boolean addDefaultParams = true;
    /**
     * Starts at -1, reusing ID_NOT_ASSIGNED as its unset value.
     */
    public int retryCounts = PingbackManagerConstants.ID_NOT_ASSIGNED;

    /** 内部debug ID，每初始化一个Pingback，自增1 */
    public int debug_id;
    /**
     * Static counter shared by all instances. The first Pingback gets debug_id 1, the next 2, and
     * so on.
     */
    private static int mCount;

    /**
     * Stores the given values as they are, with no null checks. The map and the event id may both
     * be null.
     */
    public Pingback(Map<String, String> params, boolean sGuaranteed,
                    PingbackManagerConstants.PbSendWhenType sendWhenType,
                    PingbackManagerConstants.PbBatchType batchType, String Id) {
        this.params = params;
        this.mSendWhenType = sendWhenType;
        this.mBatchType = batchType;
        this.eventId = Id;
        this.sGuaranteed = sGuaranteed;
        debug_id = ++mCount;
    }

    public Pingback(Map<String, String> params, boolean sGuaranteed,
                    PingbackManagerConstants.PbSendWhenType senWhenType,
                    PingbackManagerConstants.PbBatchType batchType, String eventId,
                    String customurl) {

        this(params, sGuaranteed, senWhenType, batchType, eventId);
        this.customurl = customurl ;
    }

    /**
     * Replaces any existing value for key and returns this for chaining. Because putIfNotContains
     * only fills missing keys, a key added before the first getParams overrides the default for
     * that key.
     */
    public Pingback addParam(String key, String value) {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "Pingback{" + "sGuaranteed=" + sGuaranteed + ", mSendWhen="
                + mSendWhenType + ", params=" + params + ", type="
                + mBatchType
                + ", eventId='" + eventId + '\'' + ", id=" + id + '}';
    }

    /**
     * Accumulating, default-batch, not guaranteed, no event id, and no custom URL, so
     * getDefaultUrl returns DEFAULT_URL.
     */
    public static Pingback build() {
        return new Pingback(null, false,
                PingbackManagerConstants.PbSendWhenType.ACCUMULATE,
                PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_DEFAULT_BATCH,
                null);
    }

    /**
     * Sends immediately with the given batch type. A later setPbDealy of at least one second can
     * still switch it to DELAY.
     */
    public static Pingback build(
            PingbackManagerConstants.PbBatchType batchType) {
        return new Pingback(null, false,
                PingbackManagerConstants.PbSendWhenType.IMMEDIATELY, batchType,
                null);
    }
    /**
     * Sends immediately, never batched, and reports customurl from getDefaultUrl.
     */
    public static Pingback build(String customurl) {
        return new Pingback(null, false,
                PingbackManagerConstants.PbSendWhenType.IMMEDIATELY, PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING,
                null,customurl);
    }

    /**
     * 获取拼装好的参数，子类可通过 addFixedParams 拓展
     */
    protected Map<String, String> getParams(Context context) {
        // addFixedParams may return a new map when params is null, so the result is assigned back
        // before the flag is set.
        if (!hasAddedFixedParams) {
            params = addFixedParams(params, context);
            hasAddedFixedParams = true;
        }
        return params;
    }

    protected String getDefaultUrl() {
        // The five-argument constructor leaves customurl as "", so such pingbacks report
        // DEFAULT_URL.
        return StringUtils.isEmpty(customurl)?DEFAULT_URL:customurl;
    }

    /**
     * 根据参数，拼装末尾需要自动加的参数
     */
    protected Map<String, String> addFixedParams(Map<String, String> params, Context context) {
        // This guarantees a non-null map is returned even when addDefaultParams is false.
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        if (addDefaultParams) {
            // The p1 value depends on whether the client is a pad and, if not, on the package
            // check. A p1 the caller already supplied is kept.
            if (QYProperties.isClientPad())
            {
                putIfNotContains(params, "p1", "2_21_212");
            } else {
                putIfNotContains(
                        params,
                        "p1",
                        ApkInfoUtil.isQiyiPackage(PingbackManager.mPingBackInitObj.getContext()) ? "2_22_222"
                                : "202_22_222");
            }
            // One timestamp is reused, so rn and stime always carry the same value.
            String currentTime = String.valueOf(System.currentTimeMillis());
            // Reads PingbackManager.mPingBackInitObj, so that static field must be set before the
            // first getParams on a pingback that adds default parameters.
            putIfNotContains(params, "u", PingbackManager.mPingBackInitObj.getQiyiId());
            putIfNotContains(params, "pu", PingbackManager.mPingBackInitObj.getUid());
            putIfNotContains(params, "v", QyContext.getClientVersion(context));
            putIfNotContains(params, "rn", currentTime);
            putIfNotContains(params, "de", PingbackManager.mPingBackInitObj.getSid());
            putIfNotContains(params, "hu", PingbackManager.mPingBackInitObj.getHu());
            putIfNotContains(params, "mkey", AppConstants.param_mkey_phone);
            putIfNotContains(params, "stime", currentTime);
            putIfNotContains(params, "mod", PingbackManager.mPingBackInitObj.getMode());
            putIfNotContains(params, "qyidv2", DeviceUtils.getQyIdV2(PingbackManager.mPingBackInitObj.getContext()));
        }
        return params;
    }

    /**
     * Commodity Method, 当map中不包含这个key的时候才put进去
     */
    protected static void putIfNotContains(Map<String, String> map, String key,
            String value) {
        // Checks containsKey instead of the value, so a key already mapped to null is left as
        // null.
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    public void setGuaranteed(boolean sGuaranteed) {
        this.sGuaranteed = sGuaranteed;
    }

    /*
     * 设置延迟发送时间，单位为秒；不足 DELAY_IGNORE_TIME 时按批量类型决定立即发送或累积发送
     */
    @Override
    public void setPbDealy(Long dealyInSeconds) {
        // The delay is compared in milliseconds against DELAY_IGNORE_TIME (1000). An argument of 5
        // gives 5000, which selects DELAY. An argument of 0 gives 0, which falls back to
        // IMMEDIATELY for no-batching pingbacks and to ACCUMULATE for all others. mSendTargetTime
        // is not touched here.
        if (dealyInSeconds * 1000L >= PingbackManagerConstants.DELAY_IGNORE_TIME) {
            this.mDealyTimeInMs = dealyInSeconds * 1000L;
            this.mSendWhenType = PingbackManagerConstants.PbSendWhenType.DELAY;
            DebugLog.v(PingbackManagerConstants.Tag, "adddelay:", dealyInSeconds, "秒钟");
        } else {
            if (mBatchType == PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING) {
                mSendWhenType = PingbackManagerConstants.PbSendWhenType.IMMEDIATELY;
            } else {
                mSendWhenType = PingbackManagerConstants.PbSendWhenType.ACCUMULATE;
            }
        }
    }

    @Override
    public void setPbMethod(PingbackManagerConstants.PbMethod method) {
        this.method = method;
        // Only GET changes the batch type. POST keeps whatever batch type the pingback already
        // had.
        if (method == PingbackManagerConstants.PbMethod.GET) {
            this.mBatchType = PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING;
        }
    }

    @Override
    public void setAddDefaultParams(boolean isAdd) {
        // This only takes effect before the first getParams call, because the merge runs once.
        this.addDefaultParams = isAdd;
    }

}
