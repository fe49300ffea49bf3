/*
 * Asks a carrier flow endpoint whether the current SIM is a new card with an active order.
 * requestNewCardOrderStatus passes a chain of gates: context, the carrier switch, a mobile
 * network, a minimum interval since the last success, and a static running flag. It then builds
 * the URL with the local IP, reports a start event and parses the reply into a NewCardStatusBean.
 * When that bean holds a valid model with status 1, it clears the cached state of
 * UnicomCardManager, UnicomLnManager and UnicomPackageManager. It then writes the body to a cache
 * file, which init parses again later. Only a successful reply stamps the last-request time, so
 * after a failure the next call is not throttled.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomNewCardManager {

    private static final String TAG = "SettingFlow_unicom_new_card";

    private static final String REQUEST_NEW_CARD_ORDER_STATUS = "requestNewCardOrderStatus";
    private static final String SP_UNICOM_NEW_CARD_LAST_TIME = "SP_UNICOM_NEW_CARD_LAST_TIME";

    private static UnicomNewCardManager sInstance;
    /**
     * Stops overlapping requests; read and written only through the synchronized setRunning and
     * isRunning. It is set before the request and cleared in both callbacks.
     */
    private static boolean mIsRunning = false;

    /**
     * The last parsed bean. init and saveUnicomNewCardStatus replace it, and getNewCardStatusBean
     * creates an empty one when it is null.
     */
    private NewCardStatusBean mNewCardStatusBean;
    /**
     * The address sent as pip on the most recent URL build. Only the status-2 report reads it
     * back.
     */
    private String mLocalIp;

    private UnicomNewCardManager() {
    }

    public static UnicomNewCardManager getInstance() {
        if (sInstance == null) {
            synchronized (UnicomNewCardManager.class) {
                if (sInstance == null) {
                    sInstance = new UnicomNewCardManager();
                }
            }
        }
        return sInstance;
    }

    private static synchronized void setRunning(boolean mIsRunning) {
        UnicomNewCardManager.mIsRunning = mIsRunning;
    }

    private static synchronized boolean isRunning() {
        return mIsRunning;
    }

    /**
     * from is an opaque caller code, forwarded as a string to every status report.
     */
    public void requestNewCardOrderStatus(final Context context, final int from) {
        if (context == null) {
            DebugLog.e(TAG, "requestNewCardOrderStatus context NULL");
            return;
        }
        if (!TrafficSwitchModule.isFunctionCuccOpen()) {
            DebugLog.e(TAG, "requestNewCardOrderStatus forbid!");
            return;
        }
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            String msg = "requestNewCardOrderStatus, NOT MobileNetwork";
            DebugLog.w(TAG, msg);
            RecLog.addLogBuffer(msg);
            return;
        }
        // The interval is in minutes. Example: a value of 30 gives 1,800,000 ms, so a success 10
        // minutes ago (600,000 ms) blocks the call. Math.abs also blocks when the stored time lies
        // ahead of the clock by no more than the window. A stored 0L gives a huge gap, so the
        // first call passes.
        long lastTime = getUnicomNewCardLastTime(context);
        long interval = System.currentTimeMillis() - lastTime;
        long maxInterval = TrafficSwitchModule.getCuccNewCardInterval(context);
        if (Math.abs(interval) <= maxInterval * 60 * 1000) {
            DebugLog.e(TAG, "requestNewCardOrderStatus# interval NOT match");
            return;
        }
        if (isRunning()) {
            DebugLog.w(TAG, "requestNewCardOrderStatus isRunning");
            return;
        }
        // From here on, only onSuccess or onFailure clear the flag.
        setRunning(true);
        if (DebugLog.isDebug()) {
            StringBuilder sb = new StringBuilder("requestNewCardOrderStatus from: ");
            sb.append(from);
            DebugLog.log(TAG, sb.toString());
        }

        // "2" when no user id is stored and "1" otherwise; sent as requestParams with every report
        // for this request.
        String unicomUserId = TrafficContext.getUnicomUserId();
        final String requestParams;
        if (TextUtils.isEmpty(unicomUserId)) {
            requestParams = "2";
        } else {
            requestParams = "1";
        }

        // Code 0 marks the start; the callbacks then report 1 for code 0, 2 for any other code, or
        // -1 for a failure.
        BaseUnicomManager.deliverUnicomNewCardStatus(0, "", from + "", "-1", requestParams, "");
        // Must run before pip is read, because building the URL is what sets mLocalIp.
        StringBuffer new_card_url = getUnicomNewCardOrderUrl();
        final String newCardUrl = QyContextHelper.appendCommonParams(new_card_url).toString();
        final String pip = mLocalIp;
        final String recTag = "%request% requestNewCardOrderStatus#" + System.currentTimeMillis() + ": ";

        SimpleHttp.getInstance().getIqiyiString(newCardUrl, new IStringHttpCallback() {
            @Override
            public void onSuccess(String response) {
                DebugLog.i(TAG, "requestNewCardOrderStatus onSuccess:" + response);
                RecLog.addLogFile(recTag + newCardUrl, recTag + response);
                // parseOrderStatus always returns a bean, and sets its model only when data.status
                // is 1, so the status check below repeats that rule.
                NewCardStatusBean newCardStatusBean = parseOrderStatus(response);
                DebugLog.i(TAG, "requestNewCardOrderStatus NewCardStatusBean:" + newCardStatusBean);
                if (ParamsModel.isValid(newCardStatusBean.getParamsModel())
                        && newCardStatusBean.getParamsModel().getStatus() == 1) {
                    // saveUnicomPackageStatus with "" and null empties the package cache file and
                    // the in-memory bean. The new status is stored only after the other managers
                    // have dropped their state.
                    UnicomCardManager.getInstance().clearUnicomCardCache(context, REQUEST_NEW_CARD_ORDER_STATUS);
                    UnicomLnManager.getInstance().clear(context, REQUEST_NEW_CARD_ORDER_STATUS);
                    UnicomPackageManager.getInstance().saveUnicomPackageStatus(context, "", null);
                    saveUnicomNewCardStatus(context, response, newCardStatusBean);
                }
                // The report code depends only on the top-level "code", separately from the model
                // check above; only the status-2 report carries the pip.
                if (isOrderStatusSuccess(response)) {
                    BaseUnicomManager.deliverUnicomNewCardStatus(1, response, from + "", "-1", requestParams, "");
                } else {
                    BaseUnicomManager.deliverUnicomNewCardStatus(2, response, from + "", "-1", requestParams, pip);
                }
                // Stamped on every success, even when the body held no usable model, so the
                // throttle applies from now on.
                saveUnicomNewCardLastTime(context, System.currentTimeMillis());
                setRunning(false);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String msg) {
                String errMsg = errorNo + ";" + msg;
                RecLog.addLogFile(recTag + newCardUrl, recTag + errMsg);
                ExceptionUtils.printStackTrace(throwable);
                BaseUnicomManager.deliverUnicomNewCardStatus(-1, throwable.getMessage(), from + "", "-1", requestParams, "");
                setRunning(false);
            }
        });
    }

    /**
     * The raw body goes to content_cache/unicom_new_card_status for init to parse. A null context
     * skips both the file write and the memory update.
     */
    public void saveUnicomNewCardStatus(Context context, String newCardStatus, NewCardStatusBean newCardStatusBean) {
        if (context == null) {
            return;
        }
        FileUtils.string2File(newCardStatus, FileUtils.getFile(context, "content_cache", "unicom_new_card_status").getPath());
        mNewCardStatusBean = newCardStatusBean;
    }

    /**
     * Builds the query URL and records the chosen address in mLocalIp as a side effect. A first
     * address starting with "192.168." (the private LAN range) is reported and then looked up
     * again. The second address is used even if it is empty or still private; a success is
     * reported only when it is neither.
     */
    private StringBuffer getUnicomNewCardOrderUrl() {
        StringBuffer url = new StringBuffer("https://iface.carrier.example/carrier/2.0/unicom/flow_query");
        String localIpAddress = TrafficHelper.getLocalIpAddress();
        if (!TextUtils.isEmpty(localIpAddress)
                && localIpAddress.startsWith("192.168.")) {
            DeliverHelper.deliverCuccLocalIpInvalid();
            // get local ip address again
            localIpAddress = TrafficHelper.getIPAddress(true);
            if (!TextUtils.isEmpty(localIpAddress)
                    && !localIpAddress.startsWith("192.168.")) {
                DeliverHelper.deliverCuccLocalIpReplaceSuc();
            }
        }
        // These lookups run again only for the log, so the logged addresses may differ from the
        // one sent.
        if (DebugLog.isDebug()) {
            StringBuilder sb = new StringBuilder("requestNewCardOrderStatus");
            sb.append(" all_local_ip:").append(TrafficHelper.getAllLocalIpAddress());
            sb.append("; local_ip[old]:").append(TrafficHelper.getLocalIpAddress());
            sb.append("; local_ip[new]:").append(TrafficHelper.getIPAddress(true));
            DebugLog.log(TAG, sb.toString());
        }
        mLocalIp = localIpAddress;
        // A null address is appended as the text "null", since StringBuffer does that with null.
        url.append("?pip=").append(localIpAddress);
        return url;
    }

    /**
     * Parses the order status response; the params model is kept only when data.status is 1.
     */
    private NewCardStatusBean parseOrderStatus(String json) {
        NewCardStatusBean newCardStatusBean = new NewCardStatusBean();
        if (TextUtils.isEmpty(json)) {
            return newCardStatusBean;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject paramsObject = jsonObject.optJSONObject("params");
            if (paramsObject != null) {
                ParamsModel model = ParamsModel.generate(paramsObject);
                if (model != null) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // Defaults to 0, so a missing data object or status field leaves the bean
                    // without a model. For example, {"params":{...},"data":{"status":2}} yields an
                    // empty bean. isValid is not checked here; callers check it.
                    int status = 0;
                    if (dataObject != null) {
                        status = dataObject.optInt("status");
                    }
                    if (status == 1) {
                        model.setStatus(status);
                        newCardStatusBean.setParamsModel(model);
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return newCardStatusBean;
    }

    /**
     * Only a top-level "code" of exactly 0 counts. A missing code reads as -1, and empty or
     * malformed text gives false.
     */
    private boolean isOrderStatusSuccess(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code", -1);
            if (code == 0) {
                return true;
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Parses the cached body with the same status-1 rule, so an empty cache gives an empty bean
     * rather than null.
     */
    public void init(Context context) {
        String response = FileUtils.file2String(FileUtils.getFile(context, "content_cache", "unicom_new_card_status"));
        mNewCardStatusBean = parseOrderStatus(response);
    }

    /**
     * Never returns null; an empty bean stands for no known new-card order.
     */
    public NewCardStatusBean getNewCardStatusBean() {
        if (mNewCardStatusBean == null) {
            mNewCardStatusBean = new NewCardStatusBean();
        }
        return mNewCardStatusBean;
    }

    public void saveUnicomNewCardLastTime(Context context, long timestamp) {
        if (context == null) {
            return;
        }
        SharedPreferencesFactory.set(context, SP_UNICOM_NEW_CARD_LAST_TIME, timestamp, "qy_traffic_plugin_sp");
    }

    /**
     * Returns 0L when nothing is stored, which lets the first request pass the interval check.
     */
    public long getUnicomNewCardLastTime(Context context) {
        if (context == null) {
            return 0L;
        }
        return SharedPreferencesFactory.get(context, SP_UNICOM_NEW_CARD_LAST_TIME, 0L, "qy_traffic_plugin_sp");
    }

}
