package module.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.model.LiveShowList;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.ShowSourceChooseView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import module.pingback.track.LanderelTrackApi;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;
import module.plugin.ab.PluginControlCenter;
import module.plugin.ab.bilibili.ABVideoInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener,
        WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    private String mURL;
    private WebView wvWeb;
    private ArrayList<Device> deviceList;
    private Device currentDevice;
    private String currentUUID;
    private String strForFc;
    private boolean isWifiConnected;
    private DeviceListChooseView deviceChooseView;
    private boolean isSupportAutoPlay;
    private Map<String, String> iqiyiCookieMap;
    private String mSource;
    private int mWebSiteType;
    private int mWebSiteClass;
    private String mTitleStr;
    private IQIYIH5Info mQiyiH5Info;
    private int currentPlayState;
    private String progress;
    private Handler handler;
    private BaseDialog.DialogCallback dialogCallback;

    private static class IQIYIH5Info {
        /**
         * Fields default to empty strings and boss to "0", so the getters never return null unless
         * assigned null.
         */
        private String albumQipuId = "";
        private String aid = "";
        private String tvid = "";
        private String boss = "0";
        private String title = "";
        private String auth = "";
        private String channel_id = "";

        private void dumpIQIYIH5Info() {
            LogUtil.d("javascript", "DUMP IQIYIH5Info\n aid:" + aid + " tvid:" + tvid + " boss:" + boss
                    + " title:" + title + " auth:" + auth + " channel_id:" + channel_id);
        }

        private String getQipuId() {
            return albumQipuId;
        }

        private String getAID() {
            return aid;
        }

        private String getTVID() {
            return tvid;
        }

        private String getBoss() {
            return boss;
        }

        public String getTitle() {
            return title;
        }

        private String getAuth() {
            return auth;
        }

        private String getChannelID() {
            return channel_id;
        }

    }

    private void fillBiliInfoForMap(ABVideoInfo info, HashMap<String, Object> params) {
        HashMap<String, String> urlMap = new HashMap<>();
        // The empty url map is attached before the null check, so info always ends up with a map,
        // even when params is null.
        info.setmResUrlMap(urlMap);
        if (params == null) {
            return;
        }
        //时间
        if (params.containsKey("timelength")) {
            // String concatenation turns a present but null value into the text "null".
            info.mVideoTime = "" + params.get("timelength");
        }
        //图片信息
        if (params.containsKey("img")) {
            info.mImgUrl = "" + params.get("img");
        }
        //清晰度列表
        if (params.containsKey("accept_quality")) {
            // Unchecked cast. Each element is unboxed as Integer below, so any other element type
            // throws ClassCastException.
            ArrayList<Integer> qualities = (ArrayList<Integer>) params.get("accept_quality");
            if (qualities != null && qualities.size() > 0) {
                ArrayList<BasePluginVideoInfo.PluginVideoSources> resList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
                for (int i = 0; i < qualities.size(); i++) {
                    int quality = qualities.get(i);
                    //过滤掉清晰度3
                    if (quality == 3) {
                        // Quality 3 is never offered. If it was the only entry, mResList is set to
                        // an empty list.
                        continue;
                    }
                    BasePluginVideoInfo.PluginVideoSources resSource = new BasePluginVideoInfo.PluginVideoSources();
                    resSource.mDefType = quality;
                    resList.add(resSource);
                }
                info.mResList = resList;
            }
        }
        //clipId
        if (params.containsKey("cid")) {
            String cid = "" + params.get("cid");
            if (!Utils.isEmptyOrNull(cid)) {
                // Keeps the first run of digits. For example, "cid_1234_5" gives "1234".
                Pattern pattern = Pattern.compile("(\\d+)");
                Matcher matcher = pattern.matcher(cid);
                if (matcher.find()) {
                    info.mClipID = matcher.group(1);
                }
            }
        }
        //分段的逻辑
        if (params.containsKey("durl")) {
            ArrayList<HashMap<String, Object>> durls = (ArrayList<HashMap<String, Object>>) params.get("durl");
            if (durls != null && durls.size() > 0) {
                // Only the first durl entry is used. Its order must parse as a plain int ("1.0"
                // throws), and it is stored under the string key, for example order 1 gives key
                // "1".
                HashMap<String, Object> video = durls.get(0);
                if (video != null) {
                    int order = -1;
                    String url = null;
                    if (video.containsKey("order")) {
                        String orderStr = "" + video.get("order");
                        order = Integer.parseInt(orderStr);
                    }
                    if (video.containsKey("url")) {
                        url = "" + video.get("url");
                    }
                    // -1 doubles as "order absent". Entries missing either order or url are
                    // skipped.
                    if (order != -1 && url != null) {
                        urlMap.put(order + "", url);
                    }
                }
            }

        }
    }

    /**
     * generate mgtv params to push video to tv
     */
    private boolean pushMgtvVideo() {
        String[] str = getMgVCId();

        // The last two path segments become clip id and video id. For ".../b/123/456.html?x=1" the
        // query is cut off, giving cId "123" and vId "456.html", which becomes "456". The URL must
        // split into at least two segments or the index goes negative.
        String cId = str[str.length - 2];
        String vId = str[str.length - 1];

        // strip the suffix after the first dot, e.g. ".html"
        int vid_end = vId.indexOf(".");
        if (vid_end != -1) {
            vId = vId.substring(0, vid_end);
        }

        if ("play".equals(vId) && "share.max.mgtv.com".equals(cId)) {
            Utils.showDefaultToast(getResources().getString(R.string.mgtv_not_support_live_toast));
            return false;
        }

        if (null != wvWeb) {
            LogUtil.e("mgtvTest3", wvWeb.getUrl() + " " + progress);
        }

        BasePluginDispose.Builder params = createRequestParams(vId, cId, progress);

        // The direct ControlPointManager push needs both auto-play support and a built params
        // object. params is null whenever currentDevice is null.
        if (isSupportAutoPlay && params != null) {
            ControlPointManager.Builder builder = new ControlPointManager.Builder().
                    setUUID(params.uuid)
                    .setIsChangerres(params.isChangeres + "")
                    .setRes(Utils.mgtResSwitchQimoRes(params.resType) + "").setTitle(mTitleStr)
                    .setSource("mgtv")
                    .setSession(params.session)
                    .setKey(Utils.getQiyiId())
                    .setHistory(params.history)
                    .setTag(99)
                    .setFc(LanderelTrackApi.getFcForPingBack())
                    .setDanmaku()
                    .setTvid(vId + ":" + cId)
                    .setWeburl(params.webHistroyUrl).build();
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else {
            PluginControlCenter.getmInstance().pushInfo(params);
        }
        return true;
    }

    /**
     * get videoId and clipId from mgtv web url
     */
    private String[] getMgVCId() {
        String webUrl = wvWeb.getUrl();

        LogUtil.d(TAG, "mgtv web url:" + webUrl);

        // lastIndexOf strips the query string so it does not end up inside the last segment.
        int query = webUrl.lastIndexOf("?");
        if (query != -1) {
            webUrl = webUrl.substring(0, query);
        }
        return webUrl.split("/");
    }

    /**
     * 构建芒果TV投屏请求参数，没有当前设备时返回null
     */
    private BasePluginDispose.Builder createRequestParams(String vId, String cId, String history) {
        if (currentDevice != null) {
            BasePluginDispose.Builder params = new BasePluginDispose.Builder();
            // url
            String detailurl = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
            // params.url stays unset when the template preference or vId is null. The "[videoId]"
            // and "[clipId]" placeholders are replaced literally.
            if (null != detailurl && null != vId) {
                detailurl = detailurl.replace("[videoId]", vId);
                detailurl = detailurl.replace("[clipId]", cId);
                params.url = detailurl;
            }
            params.source = "mgtv";
            String resurl = PreferenceUtil.getmInstance().getPluginParams("mgtvresUrl");
            // An empty preference falls back to resType 2. A non-numeric value throws
            // NumberFormatException.
            params.resType = Integer.parseInt(Utils.isEmptyOrNull(resurl) ? "2" : resurl);
            params.isCurrent = true;
            params.videoId = vId;
            params.clidId = cId;
            params.uuid = currentUUID;
            params.history = history;
            params.isChangeres = false;
            params.strForFc = strForFc;
            params.isNeedJoincast = true;
            params.isCurrent = true;
            params.session = getSessionID();
            params.webHistroyUrl = wvWeb.getUrl();
            params.siteIdHistroy = "imgo";
            LogUtil.d(TAG, "params:" + params);
            return params;
        }
        return null;
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        handler.sendEmptyMessage(15);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 always finishes the page. Any other result finishes it only when the extras
        // carry activityresult=true.
        if (requestCode == 100) {
            finishPage();
        }
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        boolean isControled = bundle.getBoolean("activityresult");
        if (isControled) {
            finishPage();
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        handler.sendEmptyMessage(16);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendEmptyMessage(17);
    }

    @Override
    public void onNetChange(int curNetType, android.net.NetworkInfo.DetailedState detailedState) {
        // Only Wi-Fi changes are forwarded to super or update isWifiConnected. Other network types
        // are ignored, and intermediate Wi-Fi states keep the previous flag.
        switch (curNetType) {
            case ConnectivityManager.TYPE_WIFI: {
                super.onNetChange(curNetType, detailedState);
                if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    isWifiConnected = true;
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    isWifiConnected = false;
                }
                handler.sendMessageDelayed(
                        handler.obtainMessage(92), 500);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        currentDevice = device;
        setPlayState(currentDevice);
        handler.sendEmptyMessage(1108);
        CacheChooseViewManager.setEnableCacheForJs(wvWeb);
    }

    @Override
    public void onMsgResult(Device device, String value, boolean isOk, int arg2) {
        LogUtil.e(TAG, "msg==================" + value);
        super.onMsgResult(device, value, isOk, arg2);
        LogUtil.e("WebEvent", "out if " + value + " " + arg2);
        // Only replies to pushes sent with tag 99 and reported as successful reach
        // setCastedPreferenceInfo. It is posted through the WebView so it runs on that view's UI
        // thread.
        if (arg2 == 99 && Utils.isOperateSuccess(value)) {
            wvWeb.post(new Runnable() {
                @Override
                public void run() {
                    setCastedPreferenceInfo();
                }
            });
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        LogUtil.d(TAG, "onReceiveResultInfo");
        super.onReceiveResultInfo(device);
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (device != null) {
            if (currentDevice == null) {
                return;
            }
            // Updates are applied only for the currently selected device, and that device object
            // is replaced by the fresh one.
            if (currentDevice.getUUID().equals(device.getUUID())) {
                currentDevice = device;
                ResultInfo info = device.getInfo();
                if (info == null || info.value == null) {
                    return;
                }
                switch (info.value.player_state) {
                    case 1:
                    case 2:
                    case 6:
                    case 5:
                    case 7: {
                        if (info.value.player_state == 7 && info.value.key != null
                                && device.getInfo().value.key.equals(Utils.getQiyiId())) {
                            progress = info.value.play_position + "";
                        }
                        if (info.value == null || info.value.key == null
                                || !info.value.key.equals(Utils.getQiyiId())) {
                            // A device playing under a different key sets state 3 and returns
                            // before setPlayState.
                            currentPlayState = 3;
                            handler.sendEmptyMessage(1108);
                            return;
                        }
                        LogUtil.e("WebEvent", "" + currentPlayState + device.getInfo());
                        Message message = handler.obtainMessage(1108);
                        message.arg1 = 1;
                        handler.sendMessage(message);
                        handler.sendMessage(handler.obtainMessage(13, device));
                    }
                    break;
                    default:
                        handler.sendEmptyMessage(1110);
                        break;
                }
                setPlayState(device);
            }
        }
    }

    private void showDevicesList() {
        deviceList = controlPointManager.getDeviceList();
        // Wi-Fi is checked before the device list, so without Wi-Fi the "no device" toast never
        // shows.
        if (!isWifiConnected) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        } else if (deviceList == null || deviceList.size() == 0) {
            Utils.showDefaultToast(getResources().getString(R.string.no_found_device));
        } else {
            deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID,
                    dialogCallback);
        }
    }

    private boolean checkNeedCast() {
        // Side effect: overwrites currentDevice with the control device, as checkIsSameAlbum and
        // checkIsSameVideo also do.
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            String qiyiId = Utils.getQiyiId();
            // Casting is considered only when the device's key equals this app's id.
            if (qiyiId != null && qiyiId.equals(currentDevice.getInfo().value.key)) {
                ResultInfo.ResultValue val = currentDevice.getInfo().value;
                if (mQiyiH5Info != null && mQiyiH5Info.getQipuId() != null) {
                    // When the device already plays this tvid, checkNeedCast returns false.
                    if (!Utils.isStringEqual(mQiyiH5Info.getTVID(), val.video_id)) {
                        if (val.player_state == 3) {
                            return false;
                        }
                        LogUtil.d(TAG, "native info1 quid: " + mQiyiH5Info.getQipuId() +
                                " tvid: " + mQiyiH5Info.getTVID() + " aid: " + mQiyiH5Info.getAID() +
                                "\n device info session: " + val.session + " tvid: " + val.video_id +
                                " aid: " + val.album_id);
                        // && binds tighter than ||, so this is true when (the page's qipu id is
                        // not "0" and the device session contains it) or the album ids match. It
                        // is reached only when the tvids differ and player_state is not 3. With
                        // qipu id "0", only the album id comparison decides.
                        return !mQiyiH5Info.getQipuId().equals("0")
                                && val.session != null
                                && val.session.contains(mQiyiH5Info.getQipuId())
                                || Utils.isStringEqual(mQiyiH5Info.getAID(), val.album_id);
                    }
                }
            }
        }

        return false;
    }

    private boolean checkIsSameAlbum() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue val = currentDevice.getInfo().value;
            if (mQiyiH5Info != null && mQiyiH5Info.getQipuId() != null) {
                if (val.player_state == 3) {
                    return false;
                }
                LogUtil.d(TAG, "native info2 quid: " + mQiyiH5Info.getQipuId() +
                        " tvid: " + mQiyiH5Info.getTVID() + " aid: " + mQiyiH5Info.getAID() +
                        "\n device info session: " + val.session + " tvid: " + val.video_id +
                        " aid: " + val.album_id);

                // Same rule as checkNeedCast, but without the key check against Utils.getQiyiId()
                // and without requiring the tvids to differ. Precedence is again (not "0" &&
                // session contains id) || album ids equal.
                return !mQiyiH5Info.getQipuId().equals("0")
                        && val.session != null
                        && val.session.contains(mQiyiH5Info.getQipuId())
                        || Utils.isStringEqual(mQiyiH5Info.getAID(), val.album_id);
            }
        }

        return false;
    }

    private boolean checkIsSameVideo() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue val = currentDevice.getInfo().value;
            return mQiyiH5Info != null && Utils.isStringEqual(mQiyiH5Info.getTVID(), val.video_id);
        }

        return false;
    }

    private String getWebSiteType() {
        // Only class 1 counts as "inapp". Every other value is "outapp".
        return (1 == mWebSiteClass) ? "inapp" : "outapp";
    }

    private void updateLiveSource(Context context, String url) {
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();

        for (Device device : deviceList) {
            SharedPreferences preferences = context.getSharedPreferences("urlsave", Context.MODE_PRIVATE);
            String deviceId = "live+" + device.getUUID();
            String oldUrl = preferences.getString(deviceId, "");
            String webSite = preferences.getString("livecur+" + device.getUUID(), "");
            // Saved live info is replaced only when an entry already exists, the new JSON string
            // is longer, and both parse to the same title.
            if (!oldUrl.equals("") && oldUrl.length() < url.length()) {
                LiveShowList oldInfo = new Gson().fromJson(oldUrl, LiveShowList.class);
                LiveShowList updateInfo = new Gson().fromJson(url, LiveShowList.class);
                if (oldInfo.title.equals(updateInfo.title)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(deviceId, url);
                    editor.apply();
                    ShowSourceChooseView view = CommonDialogManager.getInstance()
                            .getLiveShowSourceChooseView();
                    if (null != view) {
                        // The open source chooser is refreshed with the new options and the site
                        // stored under "livecur+" plus the device UUID.
                        view.updateLiveSource(updateInfo.options, webSite);
                    }
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 取域名第一个点之前的部分作为网站名，部分网站做特殊映射
     */
    private String cutWebsiteNameSuffix(String url) {
        if (url == null) {
            return null;
        }
        // "le.com" gives "le", which maps to "letv". A string made only of dots splits into
        // nothing and returns "".
        String[] builders = url.split("\\.");
        if (builders.length < 1) {
            return "";
        }
        //对一些例外信息做特殊处理
        if ("le".equals(builders[0])) {
            builders[0] = "letv";
        } else if ("huya".equals(builders[0])) {
            builders[0] = "huyatv";
        } else if ("douyu".equals(builders[0])) {
            builders[0] = "douyutv";
        }

        return builders[0];
    }

    private String getWebDomainFromUrl(String url) {
        String[] strlist;
        String urltype;
        // Order matters. ".cn" wins first. ".tv" prefers ".com" when both appear. For
        // "m.v.qq.com/x" the text before ".com" is "m.v.qq", giving "qq.com".
        if (url.contains(".cn")) {
            urltype = ".cn";
        } else if (url.contains(".tv")) {
            urltype = ".com";
            if (!url.contains(".com")) {
                urltype = ".tv";
            }
        } else if (url.contains(".com")) {
            urltype = ".com";
        } else {
            // Index 0 is skipped. The matching list entry itself is returned, and "xxxx" is
            // returned when none matches.
            for (int i = 1; i < WEB_NAME_LIST.length; i++) {
                if (url.contains(cutWebsiteNameSuffix(WEB_NAME_LIST[i]))) {
                    urltype = WEB_NAME_LIST[i];
                    return urltype;
                }
            }
            return "xxxx";
        }
        if (url.contains("cntv.cn")) {
            return "cntv.cn";
        }
        strlist = url.split(urltype);
        return strlist[0].split("\\.")[strlist[0].split("\\.").length - 1] + urltype;
    }


    private void reloadUrl() {
        mWebSiteType = webNameConvertString2IntType(mURL);
        // Type 0 means no known site and is reported as source "other".
        if (mWebSiteType == 0) {
            mSource = "other";
        } else {
            mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);
        }

        if (mWebSiteType == 13 && iqiyiCookieMap != null) {
            // The map is sent as extra HTTP request headers with the load.
            wvWeb.loadUrl(mURL, iqiyiCookieMap);
        } else {
            wvWeb.loadUrl(mURL);
        }
    }

    //从URL链接后缀中截取VID
    private String getVidFromURL() {
        //先去掉后缀
        String url = mURL.split(".html")[0];
        //注意循环方向
        int i = (url.length() - 1);
        while (i >= 0) {
            if ('/' == url.charAt(i) || ('_' == url.charAt(i))) {
                break;
            }
            i--;
        }
        String vid = url.substring(++i);

        LogUtil.d(TAG, "getVidFromURL TYPE:" + mWebSiteType + " VID: " + vid);

        return vid;
    }

    private void disableAccessibility() {
        // Runs only on API 17. It reflectively calls the hidden setState(0) when accessibility is
        // enabled, and any failure is only logged.
        if (Build.VERSION.SDK_INT == 17) {
            try {
                AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!am.isEnabled()) {
                    return;
                }
                Method set = am.getClass().getDeclaredMethod("setState", int.class);
                set.setAccessible(true);
                set.invoke(am, 0);
            } catch (Exception e) {
                LogUtil.e(TAG, "disableAccessibility for 4.2/4.2.1 error: " + e.getMessage());
            }
        }
    }

}
