/*
 * Turns a JSON list of cloud-drive file entries into playable list items for one of two quality
 * tiers, and hands a finished list to ControlPointManager when a push is waiting for that tier. A
 * CustomRunable parses the JSON and calls createJoinCastInfo. That method builds each item's
 * title, encoded path, web link and stream URL; it uses createVideoRequestUrl for the URL and, for
 * the high tier, the blocking HTTP lookup in createHightVideoUrl. Built lists are stored in
 * mHighQimoData or mNormalQimoData, optionally trimmed by updateQimoDatas to the items after a
 * given tvid. isNeedRunWaitingType, set from outside, records which tier a pending push waits for;
 * the builder pushes that tier's list and resets the flag. getVideoInfoForId looks up a raw entry
 * by id in a list saved in preferences.
 */
package common.manager;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.qimo.model.QimoInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Single shared instance; the stored lists and the waiting flag are state shared by every caller
 * and every CustomRunable.
 */
public class BaiduyunSwitchManager {
    /**
     * Volatile so the double-checked locking in getmInstance never hands out a partly built
     * instance.
     */
    private static volatile  BaiduyunSwitchManager mInstance;
    private final  static String TAG = "BaiduyunSwitchManager";
    /**
     * -1 means no push is waiting; otherwise it holds RES_HIGHT_VIDEO or RES_NORMAL_VIDEO. It is
     * written through the setter and read and cleared inside createJoinCastInfo's synchronized
     * block.
     */
    private volatile  int  isNeedRunWaitingType = -1;

    /**
     * 0X2712 is 10002 in decimal and 0X2711 is 10001, the same values written into item.res for
     * each tier; createJoinCastInfo compares resType against these.
     */
    public static int RES_HIGHT_VIDEO = 0X2712;
    public static int RES_NORMAL_VIDEO = 0X2711;

    // "**" 替换为目标文件, "@@@" 替换为时间戳
    public static final String HIGHT_FORMAL_URL = "https://pan.baidu.com/api/filemetas?" +
            "devuid=YOUR_DEVUID&" +
            "clienttype=1&" +
            "channel=mi3_bd-netdisk_1001528c&" +
            "version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&" +
            "rand=687b895a7295f9427c6e095d1189796dee3b4a31&" +
            "time=@@@&" +
            "cuid=YOUR_CUID%257CYOUR_DEVUID&" +
            "network_type=wifi&" +
            "target=**&" +
            "media=1&" +
            "dlink=1&" +
            "bdstoken=YOUR_BDSTOKEN";

    /**
     * String.format template whose single %s receives the URL-encoded path plus file name built in
     * createVideoRequestUrl.
     */
    public static final String NORMAL_FORMAL_URL = "http://pcs.baidu.com/rest/2.0/pcs/file?" +
            "method=streaming&" +
            "path=%s&" +
            "type=M3U8_AUTO_720&" +
            "app_id=YOUR_APP_ID&" +
            "t=0.6972305476665497";

    /**
     * Replaced whole on each build; may hold a subList view returned by updateQimoDatas, or null
     * after trimming past the last item.
     */
    private List<QimoInfo.QimoListItem> mHighQimoData;
    private List<QimoInfo.QimoListItem> mNormalQimoData;

    /**
     * When true, items get an empty url and carry the encoded full path in bdypath and bdyDocId;
     * when false, the URL is computed here and both path fields are empty strings.
     */
    private boolean isSupportDongleGetUrl;

    private BaiduyunSwitchManager() {}

    public static BaiduyunSwitchManager getmInstance() {
        if (mInstance == null) {
            synchronized (BaiduyunSwitchManager.class) {
                if (mInstance == null) {
                    mInstance = new BaiduyunSwitchManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only lists built after this call are affected; stored lists are not rebuilt.
     */
    public void setSupportDongleGetUrl(boolean isSupportDongleGetUrl) {
        this.isSupportDongleGetUrl = isSupportDongleGetUrl;
    }

    /**
     * @Description 生成信息模型
     * @param jsonList
     * @Return void
     */
    private void createJoinCastInfo(List<Object> jsonList,int resType,String cookie,String uuid,String tvid,String access_token){
        // Any exception in the loop, including a failed high-tier HTTP lookup, abandons the whole
        // batch and is only logged, so the stored list for that tier keeps its old value.
        try {
            List<QimoInfo.QimoListItem> finalList = new ArrayList<>();

            // Only RES_HIGHT_VIDEO selects the high tier; every other value, including unknown
            // codes, builds a normal-tier list.
            boolean isHight = (resType == RES_HIGHT_VIDEO ? true : false);

            // A null or empty input leaves both lists and the waiting flag untouched.
            if (jsonList != null && jsonList.size() > 0) {
                for (Object obj : jsonList) {
                    QimoInfo.QimoListItem info = new QimoInfo.QimoListItem();

                    // Each element must be a Map with string values under "path",
                    // "server_filename" and "fs_id"; any other shape fails the cast and ends the
                    // batch.
                    String originPath = (String)((Map)obj).get("path");

                    int lastIndex = originPath.lastIndexOf('/'); // if cannot find will return -1.

                    // Keeps the parent directory: "/videos/a.mp4" gives "/videos", "/a.mp4" gives
                    // "", and a path with no slash also gives "".
                    String path = Utils.isEmptyOrNull(originPath) ? "" : originPath.substring(0,lastIndex == -1 ? 0 : lastIndex);

                    String filename = (String)((Map)obj).get("server_filename");
                    String tvid_item = (String)((Map)obj).get("fs_id") + "";

                    // The title is the file name up to its last dot: "clip.v1.mp4" gives
                    // "clip.v1". A name with no dot is the title as it is.
                    info.title = filename.lastIndexOf(".") >= 0 ? filename.substring(0, filename.lastIndexOf(".")) : filename;
                    info.source = "baiduyun";

                    // URLEncoder also encodes the slashes: "/videos" + "/" + "a b.mp4" becomes
                    // "%2Fvideos%2Fa+b.mp4".
                    String encoder_name = isSupportDongleGetUrl ? URLEncoder.encode(path + "/" + filename, "utf-8") : "";
                    info.bdypath = encoder_name;
                    info.bdyDocId = encoder_name;

                    info.tvid = tvid_item;
                    info.cookie = cookie;
                    info.access_token = access_token;
                    info.weburl = "https://pan.baidu.com/wap/view?fsid=" + tvid_item;

                    // The high tier makes one blocking HTTP request per item; the normal tier only
                    // formats a URL string.
                    if (isHight) {
                        info.url = isSupportDongleGetUrl ? "" : createHightVideoUrl(createVideoRequestUrl(HIGHT_FORMAL_URL,path,filename,RES_HIGHT_VIDEO),cookie);
                        info.res = "10002";
                    }else{
                        info.url = isSupportDongleGetUrl ? "" : createVideoRequestUrl(NORMAL_FORMAL_URL,path,filename,RES_NORMAL_VIDEO);
                        info.res = "10001";
                    }

                    finalList.add(info);
                }

                if (isHight) {
                    mHighQimoData = finalList;
                    // With a tvid, the list keeps only items after that one; if tvid matches the
                    // last item, the field becomes null and the method returns without serving a
                    // waiting push.
                    if (!Utils.isEmptyOrNull(tvid)) {
                        mHighQimoData = updateQimoDatas(mHighQimoData, tvid);
                        if (mHighQimoData == null) return;
                    }
                }else{
                    mNormalQimoData = finalList;
                    if (!Utils.isEmptyOrNull(tvid)) {
                        mNormalQimoData = updateQimoDatas(mNormalQimoData, tvid);
                        if (mNormalQimoData == null) return;
                    }
                }

                // Serves a request waiting for the list just built, then clears it so the same
                // request is not pushed twice. A request waiting for the other list keeps waiting.
                synchronized (this) {
                    if (isNeedRunWaitingType == resType) {
                        if (isNeedRunWaitingType == RES_NORMAL_VIDEO) {
                            // The session id is "baiduyun" plus the current millis; the normal
                            // tier pushes with code 118 and the high tier with 117.
                            ControlPointManager.getmInstance().pushNetListVideo(uuid,mNormalQimoData,"baiduyun"+System.currentTimeMillis(),Utils.getQiyiId(),118);
                        }else if (isNeedRunWaitingType == RES_HIGHT_VIDEO) {
                            ControlPointManager.getmInstance().pushNetListVideo(uuid,mHighQimoData,"baiduyun"+System.currentTimeMillis(),Utils.getQiyiId(),117);
                        }
                        isNeedRunWaitingType = -1;
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e(TAG,"createJoinCastInfo:"+e.getMessage(),e);
        }
    }

    /**
     * Returns the items after the first one whose tvid matches. For tvids [a, b, c], "b" gives [c]
     * as a view backed by the input list, "c" gives null, and no match, a null list or an empty
     * list returns the input unchanged.
     */
    private List<QimoInfo.QimoListItem> updateQimoDatas(List<QimoInfo.QimoListItem> list,String tvid){
        if (list != null && list.size() > 0) {
            int selected_index = -1;
            for (int i = 0; i < list.size(); i++) {
                QimoInfo.QimoListItem item = list.get(i);
                if (item != null && item.tvid.equals(tvid)) {
                    selected_index = i;
                    break;
                }
            }
            if (selected_index != -1 && selected_index < list.size() - 1) {
                return list.subList(selected_index + 1, list.size());
            }else {
                if (selected_index != -1) {
                    return  null;
                }
            }
        }
        return list;
    }

    /**
     * @Description 生成视频的url字符串
     * @param format
     * @param itemPath 视频所在路径
     * @param itemName 视频名称
     * @param res
     * @Return String
     */
    public String  createVideoRequestUrl(final String format,String itemPath,String itemName,int res) {

        // Stays null if encoding throws, so callers can receive null.
        String formatted_url = null;

        try {
            // Normalizes both parts so joining them leaves one slash: path "/v" becomes "/v/" and
            // name "/a.mp4" becomes "a.mp4".
            itemPath = verifyStr(itemPath,0);
            itemName = verifyStr(itemName,1);

            if (res == RES_HIGHT_VIDEO) {
                // The high tier wraps the encoded path and name in %22 marks inside brackets, so
                // "/v/" and "a.mp4" give "[%22%2Fv%2Fa.mp4%22]"; every "@@@" becomes the current
                // time in millis.
                formatted_url = format.replace("**", "[%22"+URLEncoder.encode(itemPath,"utf-8") + URLEncoder.encode(itemName,"utf-8")+"%22]").replace("@@@", System.currentTimeMillis()+"");
            }else{
                // The encoded text is passed as a format argument, so its % signs are inserted
                // literally and are not read as format specifiers.
                formatted_url = String.format(format, URLEncoder.encode(itemPath,"utf-8")  + URLEncoder.encode(itemName,"utf-8"));
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"createVideoRequestUrl  res: "+res+"  "+e.getMessage(),e);
        }

        return formatted_url;
    }

    /**
     * @Description 根据不同参数处理不同拼装需要
     * @param str 要处理的字符串
     * @param type 0 -- 处理路径字符串 1--处理文件名字符串
     * @Return String
     */
    private String verifyStr(String str,int type){
        // Null or empty input is returned unchanged. Type 0 adds a trailing slash if one is
        // missing; type 1 strips one leading slash unless the name is just "/"; any other type
        // changes nothing.
        if (!Utils.isEmptyOrNull(str)) {
            if (type == 0) {
                if (!"/".equals(""+str.charAt(str.length() - 1))) {
                    str += "/";
                }
            }else if (type == 1){
                if (str.startsWith("/") && str.length() > 1) {
                    str = str.substring(1);
                }
            }
        }
        return str;
    }

    /**
     * @Description 根据视频id 获取视频信息
     * @param tvid_item
     * @Return Map
     */
    public Map<String,Object> getVideoInfoForId(String tvid_item){
        // Returns the parsed entry whose fs_id matches, or this new empty map when the id is
        // blank, nothing is saved, the JSON fails to parse, or no entry matches.
        Map<String,Object> infoMap = new HashMap<>();

        if (Utils.isEmptyOrNull(tvid_item)) return infoMap;

        String mBaiduSaveAllDatas = PreferenceUtil.getmInstance().getStrData("BaiduVideoLists");

        if (!Utils.isEmptyOrNull(mBaiduSaveAllDatas)) {
            try {
                List<Object> list = Utils.jsonStrToList(new JSONArray(mBaiduSaveAllDatas));
                if (list != null && list.size() > 0) {
                    for (Object tmp:list) {
                        // String.valueOf lets a numeric fs_id match too, so a stored 12345 matches
                        // "12345".
                        if (tvid_item.equals(String.valueOf(((Map)tmp).get("fs_id")))) {
                            return (Map<String, Object>) tmp;
                        }
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return infoMap;
    }


    /**
     * @Description 生成 baiduyun Url
     * @Return String
     */
    public String createHightVideoUrl(String videoRequestUrl,String cookie) throws Exception{
        // Blocking GET. Exceptions from opening the connection or reading it propagate to the
        // caller after the finally block has cleaned up.
        HttpURLConnection con = (HttpURLConnection) new URL(videoRequestUrl)
                .openConnection();
        // The cookie argument is sent as the value of session_cookie.
        con.setRequestProperty("Cookie","session_cookie="+cookie);
        con.setRequestProperty("User-agent", "Mozilla/4.0");
        con.setRequestProperty("referer","http://yun.baidu.com/play/video");

        con.setRequestMethod("GET");
        con.setDoInput(true);
        con.setDoOutput(true);

        BufferedReader reader = null;
        StringBuffer sp = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line = "";
            // readLine drops line breaks, so the response body is joined into one string before
            // JSON parsing.
            while ((line = reader.readLine()) != null) {
                sp.append(line);
            }
        } finally {
            // Closing and disconnecting in finally releases the connection even when reading
            // fails.
            if (reader != null) {
                reader.close();
            }
            con.disconnect();
        }

        String originVideoRequestJson = sp.toString();

        LogUtil.d(TAG,"get origin video json: "+originVideoRequestJson);

        HashMap<String,Object> originVideoJsonData = Utils.jsonStrToMap(originVideoRequestJson);

        String streamUrl = null;
        // Reads info[0].dlink. The result is null if "info" is missing or empty or dlink is absent
        // or empty; otherwise fixed query parameters are appended, so {"info":[{"dlink":"X"}]}
        // gives "X&user=1&origin=player&...".
        if (originVideoJsonData.containsKey("info")) {
            ArrayList<HashMap<String,Object>> infos = (ArrayList<HashMap<String, Object>>) originVideoJsonData.get("info");
            if (infos != null && infos.size() > 0) {
                HashMap<String, Object> info = infos.get(0);
                if (info != null && info.containsKey("dlink")) {
                    String dlink = (String) info.get("dlink");
                    if (!Utils.isEmptyOrNull(dlink)) {
                        streamUrl = dlink + "&user=1&origin=player&rand=0e4d5c5ac20582222177cc0bab4242a5db257762&network_type=wifi";
                    }
                }
            }
        }
        LogUtil.d(TAG,"origin video stream url:"+streamUrl);

        return streamUrl;
    }

    public int getIsNeedRunWaitingType() {
        return isNeedRunWaitingType;
    }

    /**
     * Must be set before the list for that tier is built; if the list is already built, the push
     * happens only on the next build for that tier.
     */
    public void setIsNeedRunWaitingType(int isNeedRunWaitingType) {
        this.isNeedRunWaitingType = isNeedRunWaitingType;
    }

    /**
     * Null before the first high-tier build, and after a trim that matched the last item.
     */
    public List<QimoInfo.QimoListItem> getmHighQimoData() {
        return mHighQimoData;
    }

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
     * An inner class, so running it writes the outer singleton's lists and flag. It runs on
     * whatever thread executes it, including the high tier's network calls.
     */
    public class CustomRunable implements Runnable{
        private int typeRun = -1;
        private String jsonStr;
        private String mCookie;
        private String uuid;
        private String tvid;
        /**
         * Stays empty when the five-argument constructor is used.
         */
        private String mAccessToken = "";

        public CustomRunable(int typeRun,String jsonStr,String cookie,String uuid,String tvid) {
            this.typeRun = typeRun;
            this.jsonStr = jsonStr;
            this.mCookie = cookie;
            this.uuid = uuid;
            this.tvid = tvid;
        }

        public CustomRunable(int typeRun,String jsonStr,String cookie,String uuid,String tvid,String access_token) {
            this.typeRun = typeRun;
            this.jsonStr = jsonStr;
            this.mCookie = cookie;
            this.uuid = uuid;
            this.tvid = tvid;
            this.mAccessToken = access_token;
        }

        @Override
        public void run() {
            try {
                // A JSON parse failure is only logged, and no list is stored.
                createJoinCastInfo(Utils.jsonStrToList(new JSONArray(jsonStr)),typeRun,mCookie,uuid,tvid,mAccessToken);
            }catch (Exception e){
                LogUtil.e("e=="+e.toString());
            }
        }
    }
}
