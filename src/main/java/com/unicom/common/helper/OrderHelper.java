/*
 * Sends order and cancellation requests to two remote order services and to an app server through
 * the injected HttpUtils, and reports each outcome to one registered OnOrderStatusListener. Each
 * public method builds a query URL and issues a GET, except the app-server method, which issues a
 * POST. It then parses the reply and maps a result code of "0" to onSuccess or
 * onUnsubscribeSuccess, and any other code to onFail. The KD methods store cpid and kdInfo in
 * fields before calling the builders that read them. Transport errors, null replies and parse
 * exceptions all end in onFail with an empty code and a fixed message.
 */
package com.unicom.common.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.encrypt.Base64;
import com.unicom.common.encrypt.DesUtil;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.model.network.BaseBean;
import com.unicom.common.model.network.OrderResponse;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.DefaultCallback;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.StringCallback;

import java.net.URLEncoder;

import okhttp3.Call;

/**
 * Desc: 订购辅助类
 */
public class OrderHelper {

    /**
     * Log tag passed to WOLog with every raw reply body.
     */
    private final String tag = OrderHelper.class.getSimpleName();

    // 网络错误时显示的信息
    private final String networkErrorMessage = "无法连接服务器，请稍后重试";

    // 广东订购接口地址
    private static String orderBaseUrl = "http://wotvnews.example:8090/";
    // KD订购接口地址
    private static String kdBaseUrl = "http://203.0.113.1:8092/";

    /**
     * Non-empty, so every builder appends it as the apptype parameter.
     */
    private static String appType = "2";

    /**
     * 监听回调数据
     */
    private OnOrderStatusListener listener;

    /**
     * Written by the two KD entry points according to channelType and read by the KD builders as
     * the DES key for the userid value. It keeps the last channel's value between calls.
     */
    private String kdInfo;

    /**
     * Also written by the KD entry points and sent as cpid only by the KD builders; the GD builder
     * reads EncryptParams.getCPID() directly instead.
     */
    private String cpid;

    /**
     * Overwritten in the constructor with the configured user's phone and never refreshed
     * afterwards, so an existing helper does not see later user changes.
     */
    private String userPhone = "";

    private HttpUtils httpUtils;

    /**
     * getUser() is dereferenced here, so a null user throws during construction; the HttpUtils
     * instance is kept for all later requests.
     */
    public OrderHelper(HttpUtils httpUtils) {
        this.httpUtils = httpUtils;
        this.userPhone = VideoSdkConfig.getInstance().getUser().getUserPhone();
    }

    /**
     * 拼接订购地址
     *
     * @param ordertype (0：包月，1：点播)
     */
    private String buildKdOrderUrl(int ordertype, String spid, String videoid, String videoname) {
        // Stays null when encryption or encoding throws, and the userid parameter is then left out
        // entirely.
        String kddesc = null;
        try {
            // DES-encodes the phone with kdInfo as the key, then URL-encodes the output so it can
            // sit inside a query value.
            kddesc = URLEncoder.encode(DesUtil.encode(userPhone, kdInfo), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String orderString = null;
        // Maps ordertype 0 to the wire value "2" and every other value to "0". For example,
        // ordernum 1 sends ordertype=0 and also drops videoid below.
        if (ordertype == 0) {
            orderString = "2";

            try {
                // Only for ordertype 0, the title has its spaces removed and is Base64-encoded
                // with the platform default charset. A null title throws here, is caught and stays
                // null, so no videoname parameter is sent.
                videoname = Base64.encodeBase64String(videoname.replace(" ", "").getBytes()).replace(" ", "");
                WOLog.e(tag, "视频名称：" + videoname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            orderString = "0";
        }

        // Each pair is appended with a trailing '&', and the last one is cut off before returning.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("cpid=" + cpid + "&");
        urlBuffer.append("spid=" + spid + "&");

        if (!TextUtils.isEmpty(orderString)) {
            urlBuffer.append("ordertype=" + orderString + "&");
        }

        // Sent only when the id is non-empty and the caller's ordertype is not 1.
        if (!TextUtils.isEmpty(videoid) && ordertype != 1) {
            urlBuffer.append("videoid=" + videoid + "&");
        }

        // For ordertype 0 this is the Base64 form, which is URL-encoded again because Base64 can
        // contain '+', '/' and '='. Other types send the raw title URL-encoded.
        if (!TextUtils.isEmpty(videoname)) {
            try {
                urlBuffer.append("videoname=" + URLEncoder.encode(videoname, "UTF-8") + "&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(kddesc)) {
            urlBuffer.append("userid=" + kddesc + "&");
        }

        if (!TextUtils.isEmpty(appType)) {
            urlBuffer.append("apptype=" + appType + "&");
        }

        // cpid and spid are always appended, so the buffer always ends with '&' and dropping its
        // last character removes only that separator; for example "cpid=a&spid=b&" becomes
        // "cpid=a&spid=b".
        String s = urlBuffer.substring(0, urlBuffer.length() - 1);
        return kdBaseUrl + "videoif/order.do?" + s;
    }


    /**
     * Builds the KD cancellation URL from spid plus the same cpid, DES-encoded userid and apptype
     * an order uses, with no order type or video fields. It relies on cpid and kdInfo already set
     * by unsubscribeToKD.
     */
    private String buildCancelOrderUrl(String spid) {
        String kddesc = null;
        try {
            kddesc = URLEncoder.encode(DesUtil.encode(userPhone, kdInfo), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("cpid=" + cpid + "&");
        urlBuffer.append("spid=" + spid + "&");

        if (!TextUtils.isEmpty(kddesc)) {
            urlBuffer.append("userid=" + kddesc + "&");
        }

        if (!TextUtils.isEmpty(appType)) {
            urlBuffer.append("apptype=" + appType + "&");
        }

        String s = urlBuffer.substring(0, urlBuffer.length() - 1);
        return kdBaseUrl + "videoif/cancelOrder.do?" + s;
    }

    /**
     * 拼接订购地址
     *
     * @param ordertype (0：包月，1：点播)
     */
    private String buildGdOrderUrl(int ordertype, String spid, String videoid,
                                   String videoname, String endtime, boolean isCancel, String orderId, String orderTime) {
        // isCancel decides the type parameter: "0" for an order and "1" for a cancellation. type
        // is therefore never empty and is always sent.
        String type = "";
        if (!isCancel) {
            type = "0"; // 订购
        } else {
            type = "1"; // 退定
        }

        String kddesc = null;
        try {
            // Unlike the KD builders, this always keys with EncryptParams.getKDInfo() and ignores
            // the kdInfo field.
            kddesc = URLEncoder.encode(DesUtil.encode(userPhone, EncryptParams.getKDInfo()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String orderString = null;
        // Unlike the KD builder, ordertype values 0, 1 and 2 are sent unchanged. Any other value
        // leaves orderString null and omits the parameter.
        if (ordertype == 0) {
            orderString = "0";

            try {
                // As with KD, only ordertype 0 gets the space-stripped Base64 title; a null title
                // is caught and left null.
                videoname = Base64.encodeBase64String(videoname.replace(" ", "").getBytes()).replace(" ", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ordertype == 1) {
            orderString = "1";

        } else if (ordertype == 2) {
            orderString = "2";
        }

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("cpid=" + EncryptParams.getCPID() + "&");
        urlBuffer.append("spid=" + spid + "&");

        if (!TextUtils.isEmpty(orderString)) {
            urlBuffer.append("ordertype=" + orderString + "&");
        }

        // There is no ordertype check here, so any non-empty videoid is sent.
        if (!TextUtils.isEmpty(videoid)) {
            urlBuffer.append("videoid=" + videoid + "&");
        }

        if (!TextUtils.isEmpty(videoname)) {
            try {
                urlBuffer.append("videoname=" + URLEncoder.encode(videoname, "UTF-8") + "&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(kddesc)) {
            urlBuffer.append("userid=" + kddesc + "&");
        }

        if (!TextUtils.isEmpty(appType)) {
            urlBuffer.append("apptype=" + appType + "&");
        }

        if (!TextUtils.isEmpty(type)) {
            urlBuffer.append("type=" + type + "&");
        }

        // endtime, orderid and ordertime are each sent only when non-empty. orderToGD passes "" as
        // orderTime, so ordertime appears only on a cancellation.
        if (!TextUtils.isEmpty(endtime)) {
            urlBuffer.append("endtime=" + endtime + "&");
        }

        if (!TextUtils.isEmpty(orderId)) {
            urlBuffer.append("orderid=" + orderId + "&");
        }

        if (!TextUtils.isEmpty(orderTime)) {
            urlBuffer.append("ordertime=" + orderTime + "&");
        }

        // Same trailing '&' trim as the KD builders; cpid and spid guarantee the buffer is never
        // empty.
        String s = urlBuffer.substring(0, urlBuffer.length() - 1);

        System.out.println(s);
        return orderBaseUrl + "wohut-wotvorder/order/wotvorder?" + s;
    }

    /**
     * KD订购
     *
     * @param ordernum --订购类型
     */
    public void orderToKD(int channelType, int ordernum, String spid, String videoid, String videoname) {

        // channelType 5 selects the CS cpid and key, and any other value uses the default pair.
        // Both are set here because buildKdOrderUrl reads them.
        if (channelType == 5) {
            cpid = EncryptParams.getCSCPID();
            kdInfo = EncryptParams.getKDCSInfo();
        } else {
            cpid = EncryptParams.getCPID();
            kdInfo = EncryptParams.getKDInfo();
        }

        // ordernum becomes the ordertype. 0 is sent as "2" with a Base64 title; anything else is
        // sent as "0" without a videoid.
        String url = buildKdOrderUrl(ordernum, spid, videoid, videoname);
        httpUtils.get(url, new com.unicom.wotv.custom.http.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure produces onFail with an empty code and the fixed network
                // message.
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail("", networkErrorMessage);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    WOLog.e(tag, response);
                    Gson gson = new Gson();
                    // Parsing happens inside the try, so malformed JSON is caught below and
                    // reported like a network error. An empty body makes Gson return null, which
                    // also ends in the network message.
                    OrderResponse cOrderResp = gson.fromJson(response, OrderResponse.class);
                    if (cOrderResp != null) {
                        // Result code "0" means success, and KD orders report an empty order time
                        // to onSuccess. Any other code hands the server's code and error info to
                        // onFail.
                        if ("0".equals(cOrderResp.getResultcode())) {
                            if (listener != null) {
                                listener.onSuccess("");
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(cOrderResp.getResultcode(), cOrderResp.getErrorinfo());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("", networkErrorMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail("", networkErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * KD 退定
     */
    public void unsubscribeToKD(int channelType, String spid) {

        // Same channel selection as orderToKD, needed because buildCancelOrderUrl reads cpid and
        // kdInfo.
        if (channelType == 5) {
            cpid = EncryptParams.getCSCPID();
            kdInfo = EncryptParams.getKDCSInfo();
        } else {
            cpid = EncryptParams.getCPID();
            kdInfo = EncryptParams.getKDInfo();
        }

        String url = buildCancelOrderUrl(spid);
        httpUtils.get(url, new com.unicom.wotv.custom.http.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail("", networkErrorMessage);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    WOLog.e(tag, response);
                    Gson gson = new Gson();
                    OrderResponse cOrderResp = gson.fromJson(response, OrderResponse.class);
                    if (cOrderResp != null) {
                        // Success goes to onUnsubscribeSuccess instead of onSuccess; failures
                        // follow the same rules as an order.
                        if ("0".equals(cOrderResp.getResultcode())) {
                            if (listener != null) {
                                listener.onUnsubscribeSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(cOrderResp.getResultcode(), cOrderResp.getErrorinfo());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("", networkErrorMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail("", networkErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * 广东订购
     *
     * @param ordernum 订购类型 0:包月，1:点播
     */
    public void orderToGD(int ordernum, String spid, String videoid, String videoname, String orderId, String endTime) {
        // isCancel is false and orderTime is empty, so the URL carries type=0 and no ordertime
        // parameter.
        String url = buildGdOrderUrl(ordernum, spid, videoid, videoname, endTime, false, orderId, "");
        httpUtils.get(url, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail("", networkErrorMessage);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    WOLog.e(tag, response);
                    Gson gson = new Gson();
                    OrderResponse cOrderResp = gson.fromJson(response, OrderResponse.class);
                    if (cOrderResp != null) {
                        if ("0".equals(cOrderResp.getResultcode())) {
                            if (listener != null) {
                                // Only the GD order passes the server's order time on success,
                                // which a caller can keep for a later unsubscribeToGD call.
                                listener.onSuccess(cOrderResp.getOrderTime());
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(cOrderResp.getResultcode(), cOrderResp.getErrorinfo());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("", networkErrorMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (listener != null) {
                        listener.onFail("", networkErrorMessage);
                    }
                }
            }
        });

    }

    /**
     * 广东退定
     *
     * @param orderTime 订购时间
     */
    public void unsubscribeToGD(String spid, String orderId, String endTime, String orderTime) {

        // The fixed ordertype 1 and null video fields send ordertype=1 with no videoid or
        // videoname. isCancel true sends type=1 together with the given order id, end time and
        // order time.
        String url = buildGdOrderUrl(1, spid, null, null, endTime, true, orderId, orderTime);
        httpUtils.get(url, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail("", networkErrorMessage);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    WOLog.e(tag, response);

                    Gson gson = new Gson();
                    OrderResponse cOrderResp = gson.fromJson(response, OrderResponse.class);
                    if (cOrderResp != null) {
                        if ("0".equals(cOrderResp.getResultcode())) {
                            if (listener != null) {
                                listener.onUnsubscribeSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(cOrderResp.getResultcode(), cOrderResp.getErrorinfo());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("", networkErrorMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (listener != null) {
                        listener.onFail("", networkErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * 订购至APP 应用服务器
     *
     * @param productId
     */
    public void orderToAPPServer(String productId) {

        // keys and values are parallel arrays: index 0 pairs the productId name with its value.
        String keys[] = new String[]{"productId"};
        String values[] = new String[]{productId};

        try {
            // Unlike the other requests this is a POST, and DefaultCallback hands back a parsed
            // BaseBean instead of a raw string.
            httpUtils.post("http://wotvnews.example:8090/wovideo/3.0.0/charge/orderProduct", keys, values, new DefaultCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail("", networkErrorMessage);
                    }
                }

                @Override
                public void onResponse(BaseBean response, int id) {
                    try {
                        if (response != null) {
                            // Status "0" counts as success with an empty order time. Any other
                            // status passes the status and message to onFail.
                            if ("0".equals(response.getStatus())) {
                                if (listener != null)
                                    listener.onSuccess("");
                            } else {
                                if (listener != null) {
                                    listener.onFail(response.getStatus(), response.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail("", networkErrorMessage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFail("", networkErrorMessage);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This outer catch covers only exceptions thrown while issuing the request; they are
            // printed and no listener callback is made.
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is held, and each call replaces the previous one. Passing null silences
     * all results, because every callback checks for null first.
     */
    public void setOnOrderStatusListener(OnOrderStatusListener listener) {
        this.listener = listener;
    }

    public final static class STATUS {

    }

    /**
     * 订购监听
     */
    public interface OnOrderStatusListener {

        /**
         * 订购成功
         *
         * @param orderTime
         */
        void onSuccess(String orderTime);

        /**
         * 错误
         *
         * @param errorCode
         * @param errorinfo
         */
        void onFail(String errorCode, String errorinfo);

        /**
         * 退定成功
         */
        void onUnsubscribeSuccess();
    }
}
