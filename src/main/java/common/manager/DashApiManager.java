/*
 * Fetches video data from a "/dash" endpoint. Each request builds a query with a timestamp, passes
 * it to the native NativeTmcPlayer.vfc, splits the result into vf and qd_v, appends both and sends
 * it through ApiServiceManager together with "P00001=" plus the VIP status. requestVideoUrl hands
 * the raw JSON to an Action1; requestResData does the same or turns it into a resolution list with
 * handleResData.
 */
package common.manager;

import android.content.Context;

import com.qidun.tvapi.NativeTmcPlayer;

import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.videodetail.detailinterface.IResolutionCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 获取dash视频相关
 */
public class DashApiManager {


    /**
     * 获取视频地址
     */
    public static void requestVideoUrl(String tvid, String vid, String vipStatus, boolean needVip, Action1<String> action) {
        LogUtil.i("myVersion527 start request video url.... tvid:" + tvid + " vid:" + vid);
        // Without both ids nothing is sent and the action is never called.
        if (Utils.isEmptyOrNull(tvid) || Utils.isEmptyOrNull(vid)) {
            return;
        }
        // 不是vip的请求需要传入k_ft2=191参数
        String url;
        // The two variants differ in their fixed src, k_ft1 and k_ft2 values; tvid, the timestamp
        // and the phone id vary per call.
        if (needVip) {
            url = "/dash?tvid=" + tvid + "&vid=&src=02023241030000000000-04000000001000000000-01" + "&vt=2&v=1" +
                    "&k_tag=1&k_src=02023241030000000000&k_ft1=206426865665&k_ft2=&tm=" + System.currentTimeMillis() +
                    "&k_uid=" + Utils.getPhoneId() + "&bid=600&pt=0&d=1&lid=1&cf=0&ct=1";
        } else {
            url = "/dash?tvid=" + tvid + "&vid=" + "&src=" + "02023241030000000000" + "&vt=2&v=1" +
                    "&k_tag=1&k_src=" + "02023241030000000000" + "&k_ft1=68987912193&k_ft2=191&tm=" + System.currentTimeMillis() + "" +
                    "&k_uid=" + Utils.getPhoneId() + "&bid=600&pt=0&d=1&lid=1&cf=0&ct=1";
        }
        LogUtil.d("myVersion527url=" + url);
        NativeTmcPlayer player1 = createNativeTmcPlayer();
        Context applicationContext = MyApplicationLike.getInstance().getApplicationContext();
        // Split by position: characters 0 to 31 become vf and the rest qd_v; a result shorter than
        // 32 characters throws here.
        String sc = player1.vfc(applicationContext, url);
        String vf = sc.substring(0, 32);
        String qdV = sc.substring(32);
        LogUtil.d("myVersion527 vf=" + vf + " qd_v=" + qdV + " sc=" + sc);

        ApiServiceManager.getmInstance().getVideoInfoFull(url + "&vf=" + vf + "&qd_v=" + qdV, "P00001=" + vipStatus, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A response without a body throws and is only logged, as is a failed call
                    // below; in both cases the action is not invoked.
                    String json = response.body().string();
                    if (action != null) {
                        action.invoke(json);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("requestVideoUrl ");
            }
        });
    }

    /**
     * 获取视频分辨率
     */
    public static void requestResData(String tvid, String vid, String vipStatus, Object object) {
        LogUtil.d("myVersion517getResList");
        if (Utils.isEmptyOrNull(tvid))
            return;
        // Failures while building or signing the request are caught and logged, so the caller gets
        // neither a callback nor an exception.
        try {
            // Unlike requestVideoUrl, vid is sent as given and k_uid is the hash code of the MAC
            // string.
            String url = "/dash?tvid=" + tvid + "&vid=" + vid + "&src=" + "02023241030000000000&vt=3&tm=" + String.valueOf(System.currentTimeMillis())
                    + "&v=1&k_tag=1&k_uid=" + Utils.getMAC().hashCode() + "&bid=600&pt=0&lid=1&cf=0&ct=1";
            LogUtil.d("myVersion517url=" + url);
            NativeTmcPlayer player1 = createNativeTmcPlayer();
            Context applicationContext = MyApplicationLike.getInstance().getApplicationContext();
            String sc = player1.vfc(applicationContext, url);
            String vf = sc.substring(0, 32);
            String qdV = sc.substring(32);
            LogUtil.d("myVersion517 vf=" + vf + " qd_v=" + qdV + " sc=" + sc);
            ApiServiceManager.getmInstance().getVideoInfoFull(url + "&vf=" + vf + "&qd_v=" + qdV, "P00001=" + vipStatus, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String json = response.body().string();
                        // An IResolutionCallback gets the parsed list, an Action1 the raw JSON,
                        // and any other object nothing.
                        if (object instanceof IResolutionCallback) {
                            handleResData(json, (IResolutionCallback) object);
                        } else if (object instanceof Action1) {
                            ((Action1) object).invoke(json);
                        }
                    } catch (Exception e) {
                        LogUtil.e("myVersion517" + e.toString());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.e("myVersion517" + t.toString());

                }
            });
        } catch (Exception e) {
            LogUtil.e("myVersion517getResList exception", e);
        }

    }

    // 处理分辨率
    private static void handleResData(String json, IResolutionCallback callback) throws JSONException {
        LogUtil.d("myVersion517" + "json=" + json);
        JSONObject res = new JSONObject(json);
        // A missing data, program or video entry makes these calls throw, which the caller's catch
        // logs.
        JSONArray videoList = res.getJSONObject("data").getJSONObject("program").getJSONArray("video");
        List<Integer> bids = new ArrayList<>();
        List<Integer> sortBid = new ArrayList<>();
        if (videoList == null)
            return;
        for (int i = 0; i < videoList.length(); i++) {
            JSONObject object = videoList.getJSONObject(i);
            int bid = Utils.getIntValue(object, "bid");
            bids.add(bid);
        }
        // Each known bid adds one fixed code in ascending bid order; unknown bids are skipped and
        // duplicates add nothing more. Example: bids [300, 600, 100, 300] give [96, 2, 5],
        // reversed to [5, 2, 96] so the highest bid comes first.
        if (bids.contains(100))
            sortBid.add(96);
        if (bids.contains(200))
            sortBid.add(1);
        if (bids.contains(300))
            sortBid.add(2);
        if (bids.contains(400))
            sortBid.add(3);
        if (bids.contains(500))
            sortBid.add(4);
        if (bids.contains(600))
            sortBid.add(5);
        if (bids.contains(800))
            sortBid.add(10);
        Collections.reverse(sortBid);
        callback.resolutionCallback(sortBid);
    }

    /**
     * Makes a new player per call and loads libgnustl_shared.so from the app's private "libs"
     * directory, then qidunkey, before any vfc call; a library already loaded by the same class
     * loader is not loaded again.
     */
    private static NativeTmcPlayer createNativeTmcPlayer() {
        NativeTmcPlayer tmcPlayer = new NativeTmcPlayer();
        File dir = Utils.getAppContext().getDir("libs", Context.MODE_PRIVATE);
        String absolutePath = dir.getAbsolutePath();
        System.load(absolutePath + "/libgnustl_shared.so");
        System.loadLibrary("qidunkey");
        return tmcPlayer;
    }

}
