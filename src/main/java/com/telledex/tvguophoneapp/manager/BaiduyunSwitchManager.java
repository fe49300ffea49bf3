/*
 * Turns a list of cloud-drive video entries sent from the remote side into QimoListItem playlists
 * at normal or high resolution, and pushes one through ControlPointManager. CustomRunable parses
 * the JSON array and calls createJoinCastInfo. That method builds one item per entry, using
 * createVideoRequestUrl for the stream address and, for high resolution, createHightVideoUrl to
 * fetch it over HTTP. The finished list is kept in mHighQimoData or mNormalQimoData and cut to the
 * items after a given tvid. It is pushed only if isNeedRunWaitingType was set to the same
 * resolution beforehand, after which that flag returns to -1.
 */
package com.telledex.tvguophoneapp.manager;

import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BaiduyunSwitchManager {

    private static final String TAG = BaiduyunSwitchManager.class.getSimpleName();
    private static BaiduyunSwitchManager mInstance;
    /**
     * Resolution whose playlist a caller is waiting for (RES_NORMAL_VIDEO or RES_HIGHT_VIDEO); -1
     * means none. It is set through setIsNeedRunWaitingType, then read and reset to -1 by
     * createJoinCastInfo under the instance lock once that list is built.
     */
    private volatile int isNeedRunWaitingType = -1;
    public static int RES_HIGHT_VIDEO = 10002;
    public static int RES_NORMAL_VIDEO = 10001;

    /**
     * Latest playlist per resolution, replaced as a whole by each createJoinCastInfo run; it
     * becomes null when the given tvid matched the last entry.
     */
    private List<QimoInfo.QimoListItem> mHighQimoData;
    private List<QimoInfo.QimoListItem> mNormalQimoData;

    /**
     * When true, items carry the encoded full path in bdypath and an empty url, and building a
     * list makes no HTTP request.
     */
    private boolean isSupportDongleGetUrl; //是否支持遥控器端进行高清视频地址请求

    private BaiduyunSwitchManager(){

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static BaiduyunSwitchManager getmInstance() {
        if(mInstance == null) {
            synchronized (BaiduyunSwitchManager.class) {
                if(mInstance == null) {
                    mInstance = new BaiduyunSwitchManager();
                }
            }
        }

        return mInstance;
    }

    public void setSupportDongleGetUrl(boolean supportDongleGetUrl) {
        isSupportDongleGetUrl = supportDongleGetUrl;
    }

    /**
     * 根据遥控端上传的视频列表组装相应的qimo播放列表 对象数组
     * */
    private void createJoinCastInfo(List<Object> joincastArray, final int resType, String cookie, String uuid, String tvid) {
        try {
            ArrayList<QimoInfo.QimoListItem> qimoList = new ArrayList<QimoInfo.QimoListItem>();// 被组装成json格式的信息
            boolean isHight = resType == RES_HIGHT_VIDEO;
            if(joincastArray != null && joincastArray.size() > 0) {
                // Each element must be a Map whose path, filename and fsid are Strings; any other
                // shape throws, is caught below, and the call ends without storing or pushing a
                // list.
                for (Object item : joincastArray) {
                    QimoInfo.QimoListItem qimoItem = new QimoInfo.QimoListItem();
                    String dir = (String)((Map)item).get("path"); //目录名称
                    String name = (String)((Map)item).get("filename"); //文件名称
                    String fsid = "" + (String)((Map)item).get("fsid"); //百度云网盘id
                    // Item id is the source tag plus fsid, so fsid 123 gives "baiduyun123";
                    // updateQimoDatas matches tvid against this value.
                    String id = "baiduyun" + fsid;
                    // Drops only the last extension: "show.ep1.mp4" gives "show.ep1", and a name
                    // with no dot is kept whole.
                    qimoItem.title = name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name;
                    qimoItem.source = "baiduyun";
                    // Holds the URL-encoded directory alone, so "/a b" becomes "%2Fa+b".
                    qimoItem.bdyDocId = URLEncoder.encode(dir , "utf-8");
                    qimoItem.bdypath = isSupportDongleGetUrl ? URLEncoder.encode(dir + "/" + name, "utf-8") : "";
                    qimoItem.tvid = id;
                    qimoItem.weburl = "http://pan.baidu.com/wap/view?fsid=" + fsid;
                    if(isHight) {
                        // Without dongle support this blocks on one HTTP request per entry, and an
                        // exception from any of them aborts the whole list; url is null when the
                        // reply has no dlink.
                        qimoItem.url = isSupportDongleGetUrl ? "" : createHightVideoUrl(createVideoRequestUrl(HIGHT_FORMAL_URL, dir, name, RES_HIGHT_VIDEO), cookie);
                        qimoItem.res = "10002";
                    } else {
                        qimoItem.url = isSupportDongleGetUrl? "" : createVideoRequestUrl(NORMAL_FORMAL_URL, dir, name, RES_NORMAL_VIDEO);
                        qimoItem.res = "10001";
                    }
                    qimoList.add(qimoItem);
                }

                //从tvid开始，需要截取qimoList
                if(isHight) {
                    mHighQimoData = qimoList;
                    // Only items after the one whose tvid matches are kept: tvids [a, b, c] with
                    // tvid b keep [c], and tvid c makes the field null so nothing is pushed.
                    if(!Utils.isEmptyOrNull(tvid)) {
                        mHighQimoData = updateQimoDatas(mHighQimoData, tvid);
                    }

                    if(mHighQimoData == null) {
                        return;
                    }

                } else {
                    mNormalQimoData = qimoList;
                    if(!Utils.isEmptyOrNull(tvid)) {
                        mNormalQimoData = updateQimoDatas(mNormalQimoData, tvid);

                        // qimoList itself is never null, so null here can only come from
                        // updateQimoDatas.
                        if(mNormalQimoData == null) {
                            return;
                        }
                    }
                }

                // Locking on the instance means that when two builds for the same resolution
                // finish together, only one sees the waiting flag and pushes. The list id is the
                // source tag plus the current time in milliseconds, and the last argument is 118
                // for normal and 117 for high resolution.
                synchronized (this) {
                    //判断等待流程是否在运行
                    if(isNeedRunWaitingType == resType) {
                        if(isNeedRunWaitingType == RES_NORMAL_VIDEO){
                            ControlPointManager.getmInstance().
                                    pushNetListVideo(uuid, mNormalQimoData, ("baiduyun" + System.currentTimeMillis()), Utils.getMAC(), 118);
                        } else if(isNeedRunWaitingType == RES_HIGHT_VIDEO){
                            ControlPointManager.getmInstance().
                                    pushNetListVideo(uuid, mHighQimoData,("baiduyun" + System.currentTimeMillis()), Utils.getMAC(), 117);
                        }
                        isNeedRunWaitingType = -1;
                    }
                }
            }

        }catch(Exception e) {
            // A failure while building entries leaves both stored lists and the waiting flag as
            // they were.
            LogUtil.e(TAG, "createJoinCastInfo:" + e.getMessage(), e);
        }
    }

    /**
     * Returns the items after the first one whose tvid equals tvid. With tvids [a, b, c], tvid a
     * gives [b, c] and tvid c gives null; an unknown tvid, an empty list or null comes back
     * unchanged. The result is a subList view backed by data.
     */
    private List<QimoInfo.QimoListItem> updateQimoDatas(List<QimoInfo.QimoListItem> data, String tvid) {
        if(data != null && data.size() > 0) {
            int index = -1;
            for(int i=0; i<data.size(); i++) {
                QimoInfo.QimoListItem item = data.get(i);
                if(item != null && item.tvid.equals(tvid)) {
                    index = i;
                    break;
                }
            }
            if(index != -1 && index >= data.size() - 1) {
                data = null;
            } else if(index != -1){
                data = data.subList(index + 1, data.size());
            }

        }

        return data;
    }

    /**
     * Fills the template with the URL-encoded file path, built as the normalised dir plus the
     * filename. High resolution replaces ** with that path inside encoded quotes and brackets, and
     * @@@ with the current time in milliseconds; that template holds literal % escapes that
     * String.format would try to parse. Other types use the template as a format with one %s.
     * Example: dir "/movies" and filename "/a.mp4" become "/movies/" and "a.mp4", encoded
     * "%2Fmovies%2Fa.mp4". Returns null if encoding fails.
     */
    public String createVideoRequestUrl(String formUrl, String dir, String filename, int type) {
        String url = null;
        try {
            dir = verifyStr(dir, 0);
            filename = verifyStr(filename, 1);
          /*
           * 高清地址的 target 字段格式: [%22<编码后的路径>%22]
           */
            if(type == RES_HIGHT_VIDEO) {
                url = formUrl.replace("**", "[%22" + URLEncoder.encode(dir, "utf-8") + URLEncoder.encode(filename, "utf-8") + "%22]").replace("@@@", "" + System.currentTimeMillis());
            } else {
                url = String.format(formUrl, URLEncoder.encode(dir, "utf-8") +  URLEncoder.encode(filename, "utf-8"));
            }

        } catch(Exception e) {
            LogUtil.e(TAG, "createVideoRequestUrl  res: " + type + "  " + e.getMessage(), e);
        }

        return url;
    }

    /**
     * Type 0 makes a directory end with "/" ("/movies" gives "/movies/"). Type 1 strips one
     * leading "/" from a file name unless the name is only "/". Null, empty and any other type
     * return the input unchanged.
     */
    private String verifyStr(String target, int type) {
        if(!Utils.isEmptyOrNull(target)) {
            if(type == 0) {
                if(!("/").equals("" + target.charAt(target.length() - 1))) {
                    target = target + "/";
                }
            } else if(type == 1) {
                if(target.startsWith("/") && target.length() > 1) {
                    target = target.substring(1);
                }
            }
        }

        return target;
    }

    /**
     * Reads the stored video list JSON from preferences and returns the first map whose fs_id, as
     * text, equals fsid; String.valueOf lets a numeric fs_id match "123". Returns a new empty map,
     * never null, when fsid is empty, nothing is stored, nothing matches or the JSON fails to
     * parse.
     */
    public Map<String,Object> getVideoInfoForId(String fsid) {

        Map<String, Object> tmp = new HashMap<String, Object>();
        if(Utils.isEmptyOrNull(fsid)) {
            return tmp;
        }

        String videoSJson = PreferenceUtil.getmInstance().getBaiduVideoLists();
        if(!Utils.isEmptyOrNull(videoSJson)) {
            try {
                List<Object> videos = Utils.jsonStrToList(new JSONArray(videoSJson));
                if(videos != null && videos.size() > 0) {
                    for(Object item : videos) {
                        String fs_id = String.valueOf(((Map)item).get("fs_id"));
                        if(fsid.equals(fs_id)) {
                            tmp = (Map<String,Object>)item;
                            break;
                        }
                    }
                }

            } catch(JSONException e) {
                e.printStackTrace();
            }

        }

        return tmp;
    }

    /**
     * 创建高清视频地址
     * @param urlApi 请求地址
     * @param cookie cookie
     *
     * */
    public String createHightVideoUrl(String urlApi, String cookie) throws Exception{
        String hightUrl = null;

        // Sends one GET with the session cookie, a browser user agent and a referer, then reads
        // the whole reply, joining lines without separators, and parses it as JSON. The first
        // element of its info array must carry a non-empty dlink, to which fixed playback
        // parameters are appended; a reply without info or dlink gives null. Network and I/O
        // errors reach the caller after the finally block closes the reader and disconnects.
        URL url = new URL(urlApi);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("Cookie", "session_cookie=" + cookie);
        conn.setRequestProperty("User-agent", "Mozilla/4.0");
        conn.setRequestProperty( "referer", "http://yun.baidu.com/play/video");
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        BufferedReader in = null;
        try {
        in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        StringBuffer bufferStr = new StringBuffer();
        String decodedString;
        while ((decodedString = in.readLine()) != null) {
            bufferStr.append(decodedString);
        }
        String reponse = bufferStr.toString();
        LogUtil.d(TAG, "get origin video json: " + reponse);
        HashMap<String,Object> reponseMap = Utils.jsonStrToMap(reponse);
        if(reponseMap.containsKey("info")) {
            ArrayList<HashMap<String,Object>> info = (ArrayList<HashMap<String, Object>>) reponseMap.get("info");
            if(info != null && info.size() > 0) {
                HashMap<String,Object> item = info.get(0);
                if(item != null && item.containsKey("dlink")) {
                    String origin = (String)item.get("dlink");
                    if(!Utils.isEmptyOrNull(origin)) {
                        hightUrl = origin + "&user=1&origin=player&rand=0e4d5c5ac20582222177cc0bab4242a5db257762&network_type=wifi";
                    }
                }
            }
        }

        LogUtil.d(TAG, "origin video stream url:" + hightUrl);
        } finally {
            if(in != null) {
                in.close();
            }
            conn.disconnect();
        }

        return hightUrl;
    }

    public int getIsNeedRunWaitingType() {
        return isNeedRunWaitingType;
    }

    public void setIsNeedRunWaitingType(int isNeedRunWaitingType) {
        this.isNeedRunWaitingType = isNeedRunWaitingType;
    }

    public List<QimoInfo.QimoListItem> getmHighQimoData() {
        return mHighQimoData;
    }

    /**
     * Setting a list here does not push it; pushing happens only in createJoinCastInfo.
     */
    public void setmHighQimoData(List<QimoInfo.QimoListItem> mHighQimoData) {
        this.mHighQimoData = mHighQimoData;
    }

    public List<QimoInfo.QimoListItem> getmNormalQimoData() {
        return mNormalQimoData;
    }

    public void setmNormalQimoData(List<QimoInfo.QimoListItem> mNormalQimoData) {
        this.mNormalQimoData = mNormalQimoData;
    }

    /**
     * High-resolution metadata request: createVideoRequestUrl fills ** with the encoded target
     * path and @@@ with the time, and the other query values are sent as they stand.
     */
    public static final String HIGHT_FORMAL_URL = "https://pan.baidu.com/api/filemetas?devuid=564993020920868&clienttype=1&channel=mi3_bd-netdisk_1001528c&version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&rand=687b895a7295f9427c6e095d1189796dee3b4a31&time=@@@&cuid=0100F968B90E4B4BF085FF0D09CE3710%257C564993020920868&network_type=wifi&target=**&media=1&dlink=1&bdstoken=YOUR_BDSTOKEN";
    /**
     * Normal streaming address with %s taking the encoded path; the result is used directly as the
     * item url, with no request made while building.
     */
    public static final String NORMAL_FORMAL_URL = "http://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497";

    /**
     * Carries one createJoinCastInfo request so it can run on another thread: type picks the
     * resolution, json is the array of entries, cookie is used only for high resolution, and uuid
     * and tvid are passed on unchanged.
     */
    public class CustomRunable implements Runnable {

        private String jsonStr;
        private String mCookie;
        private int typeRun = -1;
        private String uuid;
        private String tvid;

        public CustomRunable(int type, String json, String cookie, String uuid, String tvid) {
            typeRun = type;
            this.jsonStr = json;
            this.mCookie = cookie;
            this.uuid = uuid;
            this.tvid = tvid;
        }

        @Override
        public void run() {
            try{
                // Malformed JSON throws here and is only logged; no list is stored or pushed.
                createJoinCastInfo(Utils.jsonStrToList(new JSONArray(jsonStr)), typeRun, mCookie, uuid, tvid);
            }catch (Exception e) {
                LogUtil.e(TAG, "CustomRunable run:" + e.getMessage(), e);
            }
        }
    }

}
