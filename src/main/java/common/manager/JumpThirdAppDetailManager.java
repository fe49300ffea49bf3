/*
 * Picks the play URL to give JumpThirdPartManager before a third-party video app is opened.
 * startJump first looks for a URL already saved in PreferenceUtil. If one is found, it jumps at
 * once with no request. Otherwise an empty or iqiyi webUrl leads to a server request for play_url.
 * Bilibili bangumi URLs go through changeSSIDForBili, which asks for an ssId and rewrites the URL
 * with it. Good results are saved so later calls skip the network. Failure paths call jump(""), so
 * the delegate keeps the webUrl it already holds.
 */
package common.manager;

import android.content.Context;

import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IClosable;
import common.interfaces.IWriteHistory;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 跳第三方APP之前 判断是否需要网络请求 请求第三方视频信息
 */

public class JumpThirdAppDetailManager implements IClosable {
    public Context context;
    private String docId;
    private String siteId;
    private String title;
    private String webUrl;
    /**
     * Delegate that shows the dialog and opens the app; every path of startJump ends in it through
     * jump(), which skips it while it is null.
     */
    private JumpThirdPartManager jumpThirdPartManager;
    private IWriteHistory iWriteHistory;
    private FromSiteWriteHistory fromSiteWriteHistory;

    /**
     * item is only passed on to the delegate; this class never reads it.
     */
    public JumpThirdAppDetailManager(Context context, String docId, String siteId, String title, Object item, String webUrl, IWriteHistory iWriteHistory, FromSiteWriteHistory fromSiteWriteHistory) {
        this.context = context;
        this.docId = docId;
        this.siteId = siteId;
        this.title = title;
        this.webUrl = webUrl;
        this.iWriteHistory = iWriteHistory;
        this.fromSiteWriteHistory = fromSiteWriteHistory;
        jumpThirdPartManager = new JumpThirdPartManager(context, docId, siteId, title, item, webUrl, iWriteHistory, fromSiteWriteHistory);
    }

    /**
     * title and item only go to the delegate; here docId, siteId and webUrl matter, as they build
     * the cache key and choose whether a request is made.
     */
    public void updateData(String docId, String siteId, String title, Object item, String webUrl) {
        this.docId = docId;
        this.siteId = siteId;
        this.webUrl = webUrl;

        if(jumpThirdPartManager == null){
            jumpThirdPartManager = new JumpThirdPartManager(context, docId, siteId, title, item, webUrl, iWriteHistory, fromSiteWriteHistory);
        }else{
            jumpThirdPartManager.updateData(docId, siteId, title, item, webUrl);
        }
    }

    public JumpThirdPartManager getJumpThirdPartManager() {
        return jumpThirdPartManager;
    }

    /**
     * 跳转，有缓存时优先使用缓存的地址
     */

    public void startJump() {
        // Reads the cache with the same key rule that rememberHistory uses to write it.
        String record = getRequestHistory();

        //判断不同来源，记住了就不再改变，不向服务器请求
        if (!Utils.isEmptyOrNull(record)) {
            LogUtil.d("myVersion520site: " + siteId + "saveUrl: " + record);
            jump(record);
            return;
        }

        //无地址或爱奇艺地址时向服务器请求播放地址，否则判断是否属于B站的番剧
        boolean isCheckVip = Utils.isEmptyOrNull(webUrl) || webUrl.contains(".iqiyi.com/");

        if (isCheckVip) {
            ApiServiceManager.getmInstance().getThirdSiteVideoInfo(docId, siteId, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body for an unsuccessful response; the resulting
                        // exception lands in the catch and falls back to jump("").
                        String string = response.body().string();
                        LogUtil.d("myVersion520" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray jsonArray = jsonObject.getJSONArray("video_info");
                        // Only the first video_info entry is used; an empty array throws and takes
                        // the same fallback.
                        string = jsonArray.getJSONObject(0).getString("play_url");
                        if (!Utils.isBangumi(string)) {
                            jump(string);
                            // The jump starts before the URL is saved, so a save never delays
                            // opening the app.
                            rememberHistory(string);
                        } else {
                            changeSSIDForBili(string);
                        }
                    } catch (Exception e) {
                        LogUtil.e("myVersion520" + e.toString());
                        jump("");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    jump("");
                }
            });
        } else {
            // A non-iqiyi webUrl that is not bangumi needs no request: jump("") lets the delegate
            // use its own webUrl.
            if (Utils.isBangumi(webUrl))
                changeSSIDForBili(webUrl);
            else
                jump("");
        }
    }

    /**
     * b站的切换剧集
     */
    private void changeSSIDForBili(String url) {
        ApiServiceManager.getmInstance().getBilibiliJumpInfo(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    LogUtil.d("myVersion525" + res);
                    // find() takes the first "ssId": match in the raw response text; when none is
                    // found, neither jump nor rememberHistory runs.
                    Matcher m = Pattern.compile("\"ssId\":(\\d*)").matcher(res);//正则表达式，\d*为任意数量数字序列
                    if (m.find()) {
                        String ssid = m.group(1);
                        if (Utils.isNumeric(ssid)) {
                            ssid = "ss" + ssid;//纯数字需要拼接“ss”
                        }
                        // The last path segment, when it ends in digits, is replaced by ssid. For
                        // example ".../play/ep123" with ssId 456 becomes ".../play/ss456".
                        String resultUrl = url.replaceFirst("/[\\w]*\\d+(?=[?#]|/?$)", "/" + ssid);//选集
                        jump(resultUrl);
                        rememberHistory(resultUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jump("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                jump("");
            }
        });
    }

    /**
     * 看过没 看过跳什么
     */
    private String getRequestHistory() {
        // Key rule: with docId "123" and siteId "qq" the key is "123qq"; without a docId the
        // webUrl itself is the key.
        if (Utils.isEmptyOrNull(docId)) {
            return PreferenceUtil.getmInstance().getThirdVideoInfo(webUrl);
        } else {
            return PreferenceUtil.getmInstance().getThirdVideoInfo(docId + siteId);
        }
    }

    /**
     * 保存看过的跳转地址
     */
    private void rememberHistory(String result) {
        // Without a docId the result is stored under the webUrl as the key, which is where
        // getRequestHistory looks for it.
        if (Utils.isEmptyOrNull(docId)) {
            if (!Utils.isEmptyOrNull(webUrl)) {
                PreferenceUtil.getmInstance().setThirdVideoInfo(webUrl, result);
            }
        } else {
            // Empty results are not saved under the docId key, so a later startJump still makes
            // the request.
            if (!Utils.isEmptyOrNull(result)) {
                PreferenceUtil.getmInstance().setThirdVideoInfo(docId + siteId, result);
            }
        }
    }

    /**
     * 跳转
     */
    private void jump(String playUrl) {
        if (jumpThirdPartManager != null) {
            jumpThirdPartManager.jumpByUrl(playUrl);
        }
    }

    @Override
    public void releaseData() {
        // Only the delegate holds releasable resources, so release is passed on to it.
        if (jumpThirdPartManager != null) {
            jumpThirdPartManager.releaseData();
        }
    }
}
