/*
 * Decides whether the user may play a video by matching the video's semicolon-separated content
 * and free service IDs against the user's valid order records. startCheckOrder resets the flags,
 * calls onBefore, and then either decides at once for browse or phoneless users, or reads the
 * per-user JSON cache or POSTs to the order-record service. Both routes go through parseOrderJson
 * and convertOrderRecords into applyOrderRecords. applyOrderRecords sets freePlayable,
 * contentPlayable and changShiOrdered, may start a related-products query, and reports through
 * OnRequestStatusListener. Listeners and the cache handler should be set before a check starts.
 * The static cache readers, updateOrderRecordInfo and the SIM/APN probes share only the cache key
 * and the log tag.
 */
package com.unicom.common.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.LoginType;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.UserOrderRecordData;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.OrderProductsListCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <b>功能描述：封装用户订购查询、付费验证等功能，简化付费逻辑操作</b> <br/>
 */
public class OrderCheckHelper {
    public static final int VIEW_TYPE_CHANNEL = 1;// 展示频道视图的类型
    public static final int VIEW_TYPE_VIDEO = 2;// 展示视频视图的类型
    /**
     * Static, so it is shared by every helper instance; the auto-charge callback overwrites it
     * whenever a response has status "0".
     */
    public static String TODAY_AUTO_CHARGE = "0";
    /**
     * Package-private so the companion callback classes in this package can log under the same
     * tag.
     */
    static final String LOG_TAG = OrderCheckHelper.class.getSimpleName();
    /**
     * Package-private because the related-products callback class reads it; while it is null,
     * every event from a check is dropped.
     */
    OnRequestStatusListener statusListener; // 查询接口事件监听器
    private OnChangeShiCheckListener changeShiCheckListener; // 查询需要查询是否订购长视（接口第二次查询）监听
    /**
     * Both playability flags start true and are reset to true by startCheckOrder; they only become
     * false when the video declares service IDs of that kind.
     */
    boolean freePlayable = true; // 免费判断是否可以播放
    boolean contentPlayable = true; // 内容判断是否可以播放
    /**
     * Set true by applyOrderRecords when a matching record has freeLevel 0, orderMethod 1 and a
     * contentLevel other than 1; startCheckOrder resets it to false.
     */
    private boolean changShiOrdered; // 是否订购过长视包
    /**
     * Created lazily by startCheckOrder or updateOrderRecordInfo when none was injected;
     * parseOrderJson and the server callbacks depend on it being non-null.
     */
    private JsonCacheDBHandler cacheHandler; // 视频数据数据库缓存处理
    private Video video; // 需判断用户权限的视频对象
    private Context context;

    /**
     * http服务封装对象
     */
    private HttpUtils httpUtils;

    public OrderCheckHelper() {
        // No context is stored here, so isUnicom234G must be given one explicitly.
        httpUtils = new HttpUtils<String>(LOG_TAG);
    }

    public OrderCheckHelper(HttpUtils httpUtils) {
        this.httpUtils = httpUtils;
    }

    public OrderCheckHelper(HttpUtils httpUtils, Context context) {
        this.httpUtils = httpUtils;
        this.context = context;
    }

    public void setJsonCacheDBHandler(JsonCacheDBHandler cacheDBHandler) {
        this.cacheHandler = cacheDBHandler;
    }

    /**
     * Preferred entry point, because it stores the video before running the deprecated no-argument
     * check, which reads the field.
     */
    public void startCheckOrder(Video video) {
        this.video = video;
        this.startCheckOrder();
    }

    /**
     * 更新到最新的视频
     */
    @Deprecated
    public void updateStatus(Video video) {
        this.video = video;
    }

    /**
     * 重置播放状态，并根据用户订购记录校验当前视频的付费情况
     */
    @Deprecated
    public void startCheckOrder() {
        // Resetting first keeps flags from a previous video from carrying into this check.
        freePlayable = true;
        contentPlayable = true;
        changShiOrdered = false;
        if (statusListener != null)
            statusListener.onBefore();
        if (cacheHandler == null)
            cacheHandler = new JsonCacheDBHandler();
        // 判断是否登陆，若没有登陆则直接走 免费试播的时候的播放接口
        if (VideoSdkConfig.getInstance().getUser().getLoginType().equals(LoginType.LOGIN_TYPE_BROWSE.ordinal() + "")
                || TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserPhone())) {
            // Guest path with no network call: a video that lists content IDs becomes
            // content-unplayable, and one that lists free IDs becomes free-unplayable. For
            // example, content IDs "a;b" with empty free IDs gives onPlay(true, false, false).
            if (video != null && !TextUtils.isEmpty(video.getContentServiceIDs())) {
                contentPlayable = false;
            }
            if (video != null && !TextUtils.isEmpty(video.getFreeServiceIDs())) {
                freePlayable = false;
            }
            if (statusListener != null)
                statusListener.onPlay(freePlayable, contentPlayable, changShiOrdered);
        } else {
            try {
                // 有缓存查询缓存，否则向服务器请求查询
                JsonCache jsonCache = cacheHandler.queryCacheDataHasTime(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());
                if (jsonCache != null && !TextUtils.isEmpty(jsonCache.getValue())) {
                    // 判断缓存时效性
                    long timeInterval = Math.abs(TimeUtils.currentTimeMillis() - jsonCache.getUpdateTime()) / 1000;
                    if (timeInterval > 10) {
                        queryOrderFromServer();
                    } else {
                        parseOrderJson(jsonCache.getValue());// 解析订购列表
                    }
                } else
                    queryOrderFromServer();
            } catch (Exception e) {
                // Any failure while reading the cache still triggers a server query and also
                // reports an error to the listener.
                queryOrderFromServer();
                if (statusListener != null)
                    statusListener.onError("付费校验发生错误，无法识别正确的订购关系");
                CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
            }
        }
    }

    /**
     * 从服务器获取用户订购记录
     */
    private void queryOrderFromServer() {
        // Without a phone number the request cannot be built; the listener gets onError and this
        // path never calls onPlay.
        if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserPhone())) {
            if (statusListener != null)
                statusListener.onError("参数无手机号，无法获取校验结果");
            return;
        }
        final String key = "mobile";
        String value = VideoSdkConfig.getInstance().getUser().getUserPhone();
        try {
            httpUtils.post("http://api.example:8090/wovideo/3.0.0/charge/queryOrderRecord", new String[]{key},
                    new String[]{value}, new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // 若失败则尝试读取数据库缓存
                            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                            // A network failure falls back to parseOrderJson(null), which reads
                            // the cached records for this user.
                            parseOrderJson((String) null);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    WOLog.e(LOG_TAG, response);
                                    Gson gson = new Gson();
                                    UserOrderRecordData orderData = gson.fromJson(response, UserOrderRecordData.class);
                                    // Only a parsed response with status "0" is cached and
                                    // applied; any other status falls back to the cache.
                                    if (orderData != null && "0".equals(orderData.getStatus())) {
                                        // The cache write is asynchronous, while
                                        // convertOrderRecords works on the in-memory data, so the
                                        // flags do not wait for the write.
                                        cacheHandler.asynInsertData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid(), response);
                                        convertOrderRecords(orderData);
                                    } else {
                                        parseOrderJson((String) null);
                                    }
                                } else {
                                    parseOrderJson((String) null);
                                }
                            } catch (Exception e) {
                                parseOrderJson((String) null);
                                CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                            }
                        }
                    });
        } catch (Exception e) {
            // If post itself throws, the check still completes from the cache.
            parseOrderJson((String) null);
            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
        }
    }

    /**
     * <b>功能描述：解析用户订购产品的json信息</b><br>
     *
     * @param response 订购记录的json响应文
     */
    private void parseOrderJson(String response) {
        try {
            // A null or empty argument means the caller wants the cached record stored under the
            // user's uid key.
            if (TextUtils.isEmpty(response)) {
                response = cacheHandler.queryCacheData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());
            }
            // When neither the argument nor the cache holds text, the method returns without
            // calling applyOrderRecords.
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                UserOrderRecordData orderData = gson.fromJson(response, UserOrderRecordData.class);
                if (orderData != null)
                    convertOrderRecords(orderData);
                else
                    applyOrderRecords(null);
            }
        } catch (Exception e) {
            // A JSON or cache failure is treated as having no orders, so any service ID on the
            // video marks that kind unplayable.
            applyOrderRecords(null);
            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
        }
    }

    /**
     * <b>功能描述：解析用户订购产品的json信息</b><br>
     *
     * @param data 订购记录的json对象
     */
    private void convertOrderRecords(UserOrderRecordData data) {
        // Keeps only entries with a non-empty orderId and vaild equal to 1, copying order fields,
        // product fields and the current user's phone. An empty or null orders list goes to
        // applyOrderRecords(null).
        if (Util.isListNotEmpty(data.getOrders())) {
            ArrayList<UserOrderRecord> list = new ArrayList<UserOrderRecord>();
            if (Util.isListNotEmpty(data.getOrders())) {
                for (int i = 0; i < data.getOrders().size(); i++) {
                    if (!TextUtils.isEmpty(data.getOrders().get(i).getOrderId()) && data.getOrders().get(i) != null
                            && data.getOrders().get(i).getVaild() == 1) {
                        UserOrderRecord orderRecord = new UserOrderRecord();
                        orderRecord.setOrderTime(data.getOrders().get(i).getOrderTime());
                        orderRecord.setEndTime(data.getOrders().get(i).getEndTime());
                        orderRecord.setOrderId(data.getOrders().get(i).getOrderId());
                        orderRecord.setVaild(data.getOrders().get(i).getVaild());
                        orderRecord.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());
                        // An order with no product is still added, but only with its order-level
                        // fields.
                        if (data.getOrders().get(i).getProduct() != null) {
                            orderRecord.setProductId(data.getOrders().get(i).getProduct().getProductId());
                            orderRecord.setName(data.getOrders().get(i).getProduct().getName());
                            orderRecord.setNick(data.getOrders().get(i).getProduct().getNick());
                            orderRecord.setPrice(data.getOrders().get(i).getProduct().getPrice());
                            orderRecord.setPriceMark(data.getOrders().get(i).getProduct().getPriceMark());
                            orderRecord.setCornerMark(data.getOrders().get(i).getProduct().getCornerMark());
                            orderRecord.setDetail(data.getOrders().get(i).getProduct().getDetail());
                            orderRecord.setContentServiceID(data.getOrders().get(i).getProduct().getContentServiceID());
                            orderRecord.setFreeServiceID(data.getOrders().get(i).getProduct().getFreeServiceID());
                            orderRecord.setValidTime(data.getOrders().get(i).getProduct().getValidTime());
                            orderRecord.setContentLevel(data.getOrders().get(i).getProduct().getContentLevel());
                            orderRecord.setFreeLevel(data.getOrders().get(i).getProduct().getFreeLevel());
                            orderRecord.setStatus(data.getOrders().get(i).getProduct().isStatus());
                            orderRecord.setOrderMethod(data.getOrders().get(i).getProduct().getOrderMethod());
                            orderRecord.setSpid(data.getOrders().get(i).getProduct().getSpid());
                            orderRecord.setPrivilegeList(data.getOrders().get(i).getProduct().getPrivilegeList());
                            orderRecord.setType(data.getOrders().get(i).getProduct().getType());
                        }
                        list.add(orderRecord);
                    }
                }
            }
            applyOrderRecords(list);
        } else {
            applyOrderRecords(null);
        }
    }

    /**
     * <b>功能描述：查询数据库缓存获取用户有效订购列表</b> <br>
     */
    public static List<UserOrderRecord> queryUserValidRecord() {
        ArrayList<UserOrderRecord> list;
        JsonCacheDBHandler cacheHandler = new JsonCacheDBHandler();
        try {
            String res = cacheHandler.queryCacheData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());
            if (!TextUtils.isEmpty(res)) {
                Gson gson = new Gson();
                UserOrderRecordData data = gson.fromJson(res, UserOrderRecordData.class);
                if (data != null && Util.isListNotEmpty(data.getOrders())) {
                    list = new ArrayList<UserOrderRecord>();
                    if (Util.isListNotEmpty(data.getOrders())) {
                        for (int i = 0; i < data.getOrders().size(); i++) {
                            if (!TextUtils.isEmpty(data.getOrders().get(i).getOrderId()) && data.getOrders().get(i) != null
                                    && data.getOrders().get(i).getVaild() == 1) {
                                UserOrderRecord orderRecord = new UserOrderRecord();
                                orderRecord.setOrderTime(data.getOrders().get(i).getOrderTime());
                                orderRecord.setEndTime(data.getOrders().get(i).getEndTime());
                                orderRecord.setOrderId(data.getOrders().get(i).getOrderId());
                                orderRecord.setVaild(data.getOrders().get(i).getVaild());
                                orderRecord.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());
                                if (data.getOrders().get(i).getProduct() != null) {
                                    orderRecord.setProductId(data.getOrders().get(i).getProduct().getProductId());
                                    orderRecord.setName(data.getOrders().get(i).getProduct().getName());
                                    orderRecord.setNick(data.getOrders().get(i).getProduct().getNick());
                                    orderRecord.setPrice(data.getOrders().get(i).getProduct().getPrice());
                                    orderRecord.setPriceMark(data.getOrders().get(i).getProduct().getPriceMark());
                                    orderRecord.setCornerMark(data.getOrders().get(i).getProduct().getCornerMark());
                                    orderRecord.setDetail(data.getOrders().get(i).getProduct().getDetail());
                                    orderRecord.setContentServiceID(data.getOrders().get(i).getProduct().getContentServiceID());
                                    orderRecord.setFreeServiceID(data.getOrders().get(i).getProduct().getFreeServiceID());
                                    orderRecord.setValidTime(data.getOrders().get(i).getProduct().getValidTime());
                                    orderRecord.setContentLevel(data.getOrders().get(i).getProduct().getContentLevel());
                                    orderRecord.setFreeLevel(data.getOrders().get(i).getProduct().getFreeLevel());
                                    orderRecord.setStatus(data.getOrders().get(i).getProduct().isStatus());
                                    orderRecord.setOrderMethod(data.getOrders().get(i).getProduct().getOrderMethod());
                                    orderRecord.setSpid(data.getOrders().get(i).getProduct().getSpid());
                                    orderRecord.setPrivilegeList(data.getOrders().get(i).getProduct().getPrivilegeList());
                                    orderRecord.setType(data.getOrders().get(i).getProduct().getType());
                                }
                                list.add(orderRecord);
                            }
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
        }
        return null;
    }

    /**
     * <b>功能描述：更新用户订购记录</b> <br>
     * 调用接口请求最新的订购数据，判断缓存时间间隔在指定范围内，直接进行长短视逻辑检查，不做更新请求，放置用户短时间内频繁触发请求操作
     */
    public void updateOrderRecordInfo() {
        // The phone check comes before the cache check, so a phoneless user gets onError and
        // checkOrder is never fired.
        if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserPhone())) {
            if (statusListener != null)
                statusListener.onError("参数无手机号，无法获取校验结果");
            return;
        }
        if (cacheHandler == null)
            cacheHandler = new JsonCacheDBHandler();
        try {
            JsonCache jsonCache = cacheHandler.queryCacheDataHasTime(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());
            if (jsonCache != null && !TextUtils.isEmpty(jsonCache.getValue())) {
                // The window here is 20 seconds, wider than the 10 in startCheckOrder. An entry
                // written 12 s ago skips the request and fires checkOrder at once; one written 25
                // s ago falls through to a new request.
                long timeInterval = Math.abs(TimeUtils.currentTimeMillis() - jsonCache.getUpdateTime()) / 1000;
                if (timeInterval < 20) {
                    if (changeShiCheckListener != null)
                        changeShiCheckListener.checkOrder();
                    return;
                }
            }
        } catch (Exception e) {
            // A failed cache lookup falls through to the request instead of stopping.
            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
        }

        final String key = "mobile";
        String value = VideoSdkConfig.getInstance().getUser().getUserPhone();
        try {
            // This request only refreshes the cache; it neither recomputes the playability flags
            // nor calls the status listener.
            httpUtils.post("http://api.example:8090/wovideo/3.0.0/charge/queryOrderRecord", new String[]{key}, new String[]{value}, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            UserOrderRecordData orderData = gson.fromJson(response, UserOrderRecordData.class);
                            if (orderData != null && "0".equals(orderData.getStatus())) {
                                cacheHandler.asynInsertData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid(), response);
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                    }
                }

                @Override
                public void onAfter(int id) {
                    // checkOrder is sent from onAfter, matching the interface note that the event
                    // is sent once the request has finished.
                    super.onAfter(id);
                    if (changeShiCheckListener != null)
                        changeShiCheckListener.checkOrder();
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
        }
    }

    /**
     * <b>功能描述：根据订购记录和视频付费情况，处理事件监听 </b><br>
     *
     * @param list 购买记录信息
     */
    private void applyOrderRecords(List<UserOrderRecord> list) {
        // Tracks whether a related-products query was started, which decides whether onPlay is
        // sent here or from that query's onAfter.
        boolean queryOrderInfo = false;
        if (video != null) {
            // Each ";" segment of the video's content IDs is compared with every record's content
            // ID. Any match makes content playable, and each match is also tested for the changShi
            // condition. For example, video "c1;c2" with a record for "c2" that has freeLevel 0,
            // orderMethod 1 and contentLevel 2 gives contentPlayable true and changShiOrdered
            // true.
            if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
                contentPlayable = false;
                try {
                    String[] contentServiceIDs = video.getContentServiceIDs().split(";");
                    if (Util.isListNotEmpty(list)) {
                        for (int i = 0; i < contentServiceIDs.length; i++) {
                            for (int j = 0; j < list.size(); j++) {
                                // Empty segments, such as the middle one in "c1;;c2", are skipped
                                // so they cannot match a record with an empty ID.
                                if (!TextUtils.isEmpty(contentServiceIDs[i]) && contentServiceIDs[i].equals(list.get(j).getContentServiceID())) {
                                    contentPlayable = true;
                                    if (list.get(j).getFreeLevel() == 0 && list.get(j).getOrderMethod() == 1
                                            && list.get(j).getContentLevel() != 1) {
                                        changShiOrdered = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception mid-loop keeps whatever value the flag had reached, false
                    // unless a match came first.
                    CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                }
            } else {
                // A video with no content IDs is playable regardless of orders.
                contentPlayable = true;
            }

            // Same matching as for content IDs, applied to free service IDs and the records' free
            // IDs; it can set changShiOrdered just as the content pass does.
            if (!TextUtils.isEmpty(video.getFreeServiceIDs())) {
                freePlayable = false;
                try {
                    String[] freeServiceIDs = video.getFreeServiceIDs().split(";");
                    if (Util.isListNotEmpty(list)) {
                        for (int i = 0; i < freeServiceIDs.length; i++) {
                            for (int j = 0; j < list.size(); j++) {
                                if (!TextUtils.isEmpty(freeServiceIDs[i]) && freeServiceIDs[i].equals(list.get(j).getFreeServiceID())) {
                                    freePlayable = true;
                                    if (list.get(j).getFreeLevel() == 0 && list.get(j).getOrderMethod() == 1
                                            && list.get(j).getContentLevel() != 1) {
                                        changShiOrdered = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                }
            } else
                freePlayable = true;
        } else {
            // With a null video both flags keep their reset value of true, so after this error
            // onPlay still fires with true, true.
            if (statusListener != null)
                statusListener.onError("传入的视频参数有误，导致无法计算付费情况！");
        }
        if (!contentPlayable || !freePlayable) {//如果展示长视订购信息，则增加短视包订购展示，凸显产品话
            // Ordered IDs are joined with "|" for the related-products query. A separator is added
            // unless the record is the last in the list, so records "a" and "b" give "a|b".
            StringBuffer contentServicesOrdered = new StringBuffer();
            StringBuffer freeServicesOrdered = new StringBuffer();
            if (Util.isListNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getContentServiceID())) {
                        if (i != list.size() - 1) {
                            contentServicesOrdered.append(list.get(i).getContentServiceID() + "|");
                        } else {
                            contentServicesOrdered.append(list.get(i).getContentServiceID());
                        }
                    }
                    if (!TextUtils.isEmpty(list.get(i).getFreeServiceID())) {
                        if (i != list.size() - 1) {
                            freeServicesOrdered.append(list.get(i).getFreeServiceID() + "|");
                        } else {
                            freeServicesOrdered.append(list.get(i).getFreeServiceID());
                        }
                    }
                }
            }
            // Only a failed content check starts the query; a video that fails only the free check
            // goes straight to onPlay.
            if (!contentPlayable) {
                queryRelateProducts(contentServicesOrdered.toString(), freeServicesOrdered.toString());
                queryOrderInfo = true;
            }
        }
        // onPlay fires here unless a query was started for a video of type "1", in which case the
        // query's onAfter sends it. For example, unplayable content with type "2" starts the query
        // and calls onPlay at once, while type "1" waits for the query.
        if (!queryOrderInfo || video == null || !"1".equals(video.getVideoType())) {// 如果为长视包视频，查询订购包响应完在回调播放状态
            if (statusListener != null)
                statusListener.onPlay(freePlayable, contentPlayable, changShiOrdered);
        }
    }

    /**
     * <b>功能描述：如果内容判断没有过，查询相关的产品包</b><br>
     *
     * @param contentServicesOrdered 已订购长视包产品的集合
     * @param freeServicesOrdered 已订购短视包产品的集合
     */
    private void queryRelateProducts(String contentServicesOrdered, String freeServicesOrdered) {
        if (video == null) {
            if (statusListener != null)
                statusListener.onError("传入的视频参数有误，导致无法计算付费情况！");
        } else {
            // Keys and values are matched by index: the video's own ID strings first, then the
            // "|"-joined ordered IDs.
            String[] keys = {"videoContentServiceID", "videoFreeServiceID", "contentServiceID", "freeServiceID"};
            String[] values = {video.getContentServiceIDs(), video.getFreeServiceIDs(), contentServicesOrdered, freeServicesOrdered};
            try {
                httpUtils.post("http://api.example:8090/wovideo/3.0.0/charge/queryRelateProducts", keys, values,
                        new OrderProductsListCallback() {

                            @Override
                            public void onErrorData(String status, String errorMsg) {
                                WOLog.e(LOG_TAG, "status:" + status + ",message:" + errorMsg);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
                            }

                            @Override
                            public void onResponse(ArrayList<Product> response, int id) {
                                // A non-empty product list opens the center dialog with the flags
                                // as they stood when the query was sent.
                                if (Util.isListNotEmpty(response)) {
                                    if (statusListener != null)
                                        statusListener.onShowCenterOrderDialog(response, freePlayable, contentPlayable);
                                }
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                // Deferred onPlay for type "1" videos, so the player learns the
                                // result only after the product list has been handled.
                                if (video != null && "1".equals(video.getVideoType())) {// 如果为长视包视频，查询订购包响应完在回调播放状态
                                    if (statusListener != null)
                                        statusListener.onPlay(freePlayable, contentPlayable, changShiOrdered);
                                }
                            }
                        });
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(LOG_TAG, e);
            }
        }
    }

    /**
     * <b>功能描述：设置付费校验请求的事件监听器</b> <br>
     *
     * @param listener 监听器接口
     */
    public void setOnRequestStatusListener(OnRequestStatusListener listener) {
        this.statusListener = listener;
    }

    public void setOnChangeShiCheckListener(OnChangeShiCheckListener changeShiCheckListener) {
        this.changeShiCheckListener = changeShiCheckListener;
    }

    /**
     * <b>功能描述：是否订购过长视订购包</b><br>
     *
     * @return boolean true表示T 否则F
     */
    public boolean isOrderChangShiProduct() {
        // Reads only the cache, with no network call, and reports true for the first valid record
        // whose orderMethod is 5 and whose type is not "1".
        List<UserOrderRecord> list = queryUserValidRecord();
        if (Util.isListNotEmpty(list)) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getOrderMethod() == 5 && !"1".equals(list.get(j).getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <b>功能描述：是否订购过无线长视订购包</b><br>
     *
     * @return boolean true表示T 否则F
     */
    public boolean isOrderWuXianChangShiProduct() {
        // Also reads only the cache; any valid record of type "1" counts.
        List<UserOrderRecord> list = queryUserValidRecord();
        if (Util.isListNotEmpty(list)) {
            for (int j = 0; j < list.size(); j++) {
                if ("1".equals(list.get(j).getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * During one check the order is onBefore, then onPlay, with an order dialog or onError
     * possible before or after onPlay depending on the path taken.
     */
    public interface OnRequestStatusListener {
        public void onBefore(); // 请求服务前的监听事件

        public void onPlay(boolean isFreePlay, boolean isContentPlay, boolean isChangShiOrdered); // 可以进行播放的回调

        public void onShowCenterOrderDialog(List<Product> productlist, boolean isFreePlay, boolean isContentPlay);// 可以实现在屏幕中央弹出订购产品选择框

        public void onShowBottomOrderDialog(List<Product> productlist, boolean isFreePlay, boolean isContentPlay);// 可以实现在屏幕底部弹出订购产品选择框

        public void onError(String msg); // 错误消息提示监听器
    }

    public interface OnChangeShiCheckListener {// 更新接口知识，缓存无需及时刷新，在请求结束后再丢事件

        public void checkOrder(); // 判断是否需要再次请求判断订购关系
    }

    // 判断是否为联通SIM卡或3G接入点
    public boolean isUnicom234G(Context context) {
        // True for operator code 1 from the SIM, or for an active connection whose extra info is
        // "3gwap" or "3gnet".
        if (getOperatorType(context) == 1 || isGprsNetwork(context)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是3GNET或3GWAP
     */
    private boolean isGprsNetwork(Context context) {
        try {
            // Any exception, including a null active network or null context, is logged and yields
            // false.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            String extraInfo = activeNetworkInfo.getExtraInfo();
            if (null != extraInfo) {
                if (extraInfo.equals("3gwap") || extraInfo.equals("3gnet")) {
                    return true;
                }
            }
        } catch (Exception e) {
            WOLog.e(LOG_TAG, e);
        }
        return false;
    }

    /**
     * 检查手机SIM信息进行分析
     *
     * @return 0: 未获取到运营商信息，1:联通 2：移动 3：电信
     */
    private int getOperatorType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
            // A missing permission or service makes this throw; the catch below turns that into 0.
            String imsi = tm.getSubscriberId();
            if (imsi == null) {
                return 0;
            }

            // Codes follow the method's documented mapping by IMSI prefix, and an IMSI matching
            // none of these prefixes falls through to 0.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")
                    || imsi.startsWith("46007")) {
                return 2;// 移动
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")
                    || imsi.startsWith("46009")) {
                return 1;// 联通
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")
                    || imsi.startsWith("46011")) {
                return 3;// 电信
            }
        } catch (Exception e) {
            WOLog.e(LOG_TAG, e);
        }
        return 0;
    }
}
