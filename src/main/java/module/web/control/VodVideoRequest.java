/*
 * Queries and redeems video-on-demand coupons for a logged-in account through ApiServiceManager,
 * starting each request from a background handler and posting results through MainHandleUtil.
 * checkVodInfo first asks for used coupons, matching vodQpid against the video id and checking the
 * deadline. When none applies, it re-queries unused coupons, whose type must be the all type or
 * the given video type. useVodInfo redeems a coupon and reports only success or failure. When no
 * one is logged in, both public methods return at once without invoking any callback.
 */
package module.web.control;

import common.interfaces.IClosable;
import common.manager.ApiServiceManager;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Tuple2;
import common.utils.handler.MainHandleUtil;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.QiyiLoginManager;

public class VodVideoRequest implements IClosable {
    /**
     * The not-used search accepts a coupon of this type for any video type.
     */
    public static String VOP_TYPE_ALL = "0";//不限型
    public static String VOP_TYPE_FILM = "1";//点播券
    public static String VOP_TYPE_TEL = "2";
    public static String VOP_USED_STATUS = "1";//已使用
    public static String VOP_NOT_USE_STATUS = "0";//获取未使用vod
    /**
     * Background handler that starts each API call.
     */
    private ThreadHandlerUtil threadUtil = ThreadHandlerUtil.create(VodVideoRequest.class.getSimpleName());
    /**
     * Every callback to usedAction, useAction or action is posted through this handler.
     */
    private MainHandleUtil mainHandleUtil = MainHandleUtil.create();


    @Override
    public void releaseData() {

    }

    /**
     * usedAction answers a used-status query and useAction a not-used one; each receives false
     * with null on failure. For the used status, a found coupon yields (0, deadline to the
     * minute). For not-used, a match yields (total, now plus two days), and no match yields true
     * with null.
     */
    public void checkVodInfo(final String bizType, final String status, final String vidoType, final String qipuId, final Action2<Boolean, Tuple2<Integer, String>> usedAction, final Action2<Boolean, Tuple2<Integer, String>> useAction) {
        if (!QiyiLoginManager.getInstance().isLogin()) {
            return;
        }
        if (threadUtil != null) {
            threadUtil.send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {

                    // status picks which list the server returns; it also decides, below, which
                    // field is matched and which callback fires.
                    ApiServiceManager.getmInstance().queryVodCouponInfo(bizType, status, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    // Reading the body consumes it, so this string is the only
                                    // copy used below.
                                    String body = response.body().string();
                                    LogUtil.i("VOD response :" + body);
                                    if (!Utils.isEmptyOrNull(body)) {
                                        Map<String, Object> json = Utils.jsonStrToMap(body);
                                        // Only code A00000 counts as success; any other code,
                                        // missing data or missing keys falls through to onFailure
                                        // below.
                                        if (json != null && json.containsKey("code") && "A00000".equals(json.get("code").toString())) {
                                            //  获取data_map
                                            if (json.get("data") != null) {
                                                Map data = (Map) json.get("data");
                                                //返回优惠券列表
                                                if (data != null && data.containsKey("vodCouponList") && data.containsKey("total")) {
                                                    final int tatal = (Integer) data.get("total");
                                                    final List<Map<String, Object>> vodCouponList = (List) data.get("vodCouponList");
                                                    // For the used status the video id qipuId is matched
                                                    // against vodQpid; otherwise vidoType is matched
                                                    // against each coupon's type.
                                                    final Map<String, Object> videoMap = checkIsUsedOrNotUseIt(vodCouponList, status.equals(VOP_USED_STATUS) ? qipuId : vidoType, status);

                                                    if (mainHandleUtil != null) {
                                                        mainHandleUtil.send(0, new Action1<Integer>() {
                                                            @Override
                                                            public void invoke(Integer integer) {
                                                                if (status.equals(VOP_USED_STATUS)) {
                                                                    if (videoMap != null) {
                                                                        if (usedAction != null) {
                                                                            String deadline = "" + videoMap.get("vodDeadline");
                                                                            usedAction.invoke(true, new Tuple2<Integer, String>(0, subTime(deadline)));
                                                                        }
                                                                    } else {
                                                                        // No valid used coupon: the same request is repeated
                                                                        // for unused coupons with usedAction null, so only
                                                                        // useAction answers. That request runs again through
                                                                        // the login check and the background handler.
                                                                        checkVodInfo(bizType, VodVideoRequest.VOP_NOT_USE_STATUS, vidoType, qipuId, null, useAction);
                                                                    }
                                                                } else if (status.equals(VOP_NOT_USE_STATUS)) {
                                                                    if (useAction != null) {
                                                                        boolean useLogic = videoMap != null;
                                                                        // The tuple carries the server's total and the time
                                                                        // two days from now; no field of the matched coupon
                                                                        // is passed on.
                                                                        useAction.invoke(true, useLogic ? new Tuple2<Integer, String>(tatal, "" + deadline()) : null);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                    // Returning here skips the onFailure call that the
                                                    // failing checks and a caught IOException reach.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage(), e);
                            }
                            onFailure(call, new Throwable("code error"));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (mainHandleUtil != null) {
                                mainHandleUtil.send(1, new Action1<Integer>() {
                                    @Override
                                    public void invoke(Integer integer) {
                                        // Only the callback that matches status is told of the
                                        // failure; during the follow-up not-used query usedAction
                                        // is null, so only useAction hears it.
                                        if (usedAction != null && status.equals(VOP_USED_STATUS)) {
                                            usedAction.invoke(false, null);
                                        }
                                        if (useAction != null && status.equals(VOP_NOT_USE_STATUS)) {
                                            useAction.invoke(false, null);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Adds 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int, to the current time and
     * formats it to the minute in the default time zone.
     */
    private String deadline() {
        String newDate;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
        newDate = dateFormat.format(date);
        return newDate;
    }

    /**
     * Reparses a yyyy-MM-dd HH:mm:ss value and formats it without seconds, so 10:30:45 ends as
     * 10:30; empty or unparseable input comes back unchanged.
     */
    private String subTime(String time) {
        String newTime = time;
        try {
            if (Utils.isEmptyOrNull(time)) {
                return newTime;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt;
            dt = sdf.parse(time);

            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            newTime = sdf.format(dt);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return newTime;
    }

    /**
     * Redeems a coupon for aid and reports true only when the server answers code A00000; HTTP
     * errors, other codes, IOException and transport failures all report false.
     */
    public void useVodInfo(final String aid, final Action1<Boolean> action) {
        if (!QiyiLoginManager.getInstance().isLogin()) {
            return;
        }
        if (threadUtil != null) {
            threadUtil.send(1, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    ApiServiceManager.getmInstance().useVodCouponInfo(aid, new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    String body = response.body().string();
                                    if (body != null) {
                                        Map<String, Object> json = Utils.jsonStrToMap(body);
                                        if (json != null && json.containsKey("code") && "A00000".equals("" + json.get("code"))) {
                                            useVodInfoAction(true, action);
                                            return;
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage(), e);
                            }
                            useVodInfoAction(false, action);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            useVodInfoAction(false, action);
                        }
                    });
                }
            });
        }
    }


    /**
     * Posts the result to the main handler; a null action is ignored there.
     */
    private void useVodInfoAction(final boolean isSuccess, final Action1<Boolean> action) {
        if (mainHandleUtil != null) {
            mainHandleUtil.send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    if (action != null) action.invoke(isSuccess);
                }
            });
        }
    }

    /**
     * Returns the first coupon that qualifies for the given status, or null.
     */
    private Map<String, Object> checkIsUsedOrNotUseIt(List<Map<String, Object>> vodCouponList, String sourceName, String status) {
        for (int i = 0; i < vodCouponList.size(); i++) {
            Map<String, Object> video = vodCouponList.get(i);
            if (VOP_USED_STATUS.equals(status)) {
                //已使用
                if (video != null && video.containsKey("vodQpid") && video.get("vodQpid").toString().equals(sourceName)) {
                    // A missing deadline becomes the string "null", which passes the empty check
                    // but fails to parse, so the result is null.
                    String millTime = "" + video.get("vodDeadline");
                    if (!Utils.isEmptyOrNull(millTime)) {
                        LogUtil.i("has used vod vodDeadline:" + millTime + " currenttime:" + System.currentTimeMillis());
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = sdf.parse(millTime);
                            // Both sides are cut to whole seconds before comparing, so a deadline
                            // within the current second counts as expired.
                            Long dealine = date.getTime() / 1000;
                            if (dealine > System.currentTimeMillis() / 1000) {
                                return video;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            } else if (VOP_NOT_USE_STATUS.equals(status)) {
                //未使用
                if (video != null && video.containsKey("type")) {
                    String type = video.get("type").toString();
                    // sourceName here is vidoType from checkVodInfo; a coupon without a type key
                    // is skipped.
                    if (VOP_TYPE_ALL.equals(type) || sourceName.equals(type)) {
                        return video;
                    }
                }
            }
        }
        return null;
    }
}
