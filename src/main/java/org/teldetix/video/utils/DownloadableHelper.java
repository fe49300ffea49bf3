/*
 * Decides whether the current user may download a video, reading download fields from a plain
 * string map, from a Block's other map, or from a _B item's accessors, and combining them with the
 * login and VIP state from PlayerPassportUtils. Each entry point first asks
 * VipStatsForDownload.isVipStatusChange(). When it is true, dl_ctrl must be 1; then dl_level 40
 * admits only logged-in VIP, tennis VIP or platinum users, and any other level is matched against
 * the dl_user JSON using the key from getDlUserKey. When it is false, only the legacy _dl flag
 * counts. The getDownloadableResult overloads also fill a DownloadableResult with a display type
 * and message id, taken from dl_user or dl_hint JSON; the class keeps no state, so every call
 * reads the passport afresh.
 */
package org.teldetix.video.utils;

import android.text.TextUtils;

import java.util.Map;

import org.teldetix.video.data.VipStatsForDownload;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;

/**
 * Util for judging whether user can download a certain video or not<br />
 * 用户是否能下载视频的判断都放在这里 <br />
 */
public class DownloadableHelper {
    private static final String TAG = "DownloadableHelper";

    /**
     * Starts as not downloadable, type toast (1) and message id -1; these defaults stay whenever
     * no hint JSON can be read.
     */
    public static final class DownloadableResult {
        /**
         * 是否能下载<br />
         * is downloadable, true if it is, or false
         */
        public boolean canDownload;
        /**
         * 不能下载时，错误的类型<br />
         * where error is, the display type is
         */
        public int cantDownloadType = CANT_DOWNLOAD_TYPE_TOAST;
        /**
         * 不能下载时，错误信息<br />
         * where error is, the msg id to display
         */
        public int cantDownloadMsgId = -1;
    }

    /** 不能下载类型 1 -- 土司 */
    private static final int CANT_DOWNLOAD_TYPE_TOAST = 1;
    /** 不能下载类型 0 -- 购买vip */
    public static final int CANT_DOWNLOAD_TYPE_VIP_DIALOG = 0;

    /**
     * 用户当前是否有资格下载全集视频(即是否封停vip用户)
     * 封停vip用户要求：
     * 登录用户
     * 曾经是vip，但被封停
     * 视频为vip视频(dl_level>10)
     * @param dlLevel dl_level 
     * @return 符合以上三个条件返回true,否则返回false
     */
    public static boolean fengtingDownloadVipVideo(int dlLevel) {
        // Both conditions must hold. For example, dl_level 40 with a suspended account gives true,
        // and dl_level 10 gives false whatever the account state. Login is not checked here.
        return dlLevel > 10 && PlayerPassportUtils.isVipSuspended();
    }

    
    /**
     * <pre>
     * 用于判断是否能下载
     *      不切换账户： 
     *      需要Map<String, String> other 的 _dl
     *      
     *      切换账户：
     *      需要以下字段
     *      Map<String, String> other 中的 dl_ctrl dl_user 以及 dl_level
     * </pre>
     * @param other
     * @return
     */
    public static boolean canDownload(Map<String, String> other) {

        // Stays false for a null map, and on the status-change path whenever dl_ctrl is not 1.
        boolean canDownload = false;

        if (other != null) {
            // A missing or unparsable dl_ctrl falls back to the -1 passed to toInt, so it can
            // never equal 1.
            int dl_ctrl = StringUtils.toInt(other.get("dl_ctrl"), -1);
            boolean isAccountDownStatusChange = VipStatsForDownload.isVipStatusChange();

            if (isAccountDownStatusChange) {
                // 判断dl_ctrl 是否为1 , 是则开始下载逻辑
                if (dl_ctrl == 1) {
                    
                    int dl_level = StringUtils.toInt(other.get("dl_level"), -1);
                    
                    // Level 40 bypasses the dl_user table completely; only a logged-in VIP, tennis
                    // VIP or platinum user passes.
                    if(dl_level == 40){
                        if(PlayerPassportUtils.isLogin()// 用户已登录
                                && (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) // 用户是vip
                        ){
                            canDownload = true;
                        }else{
                            canDownload = false;
                        }
                    }else{
                            // 匹配dl_user视频下载权限
                            String dl_user_key = getDlUserKey();
                            // If dl_user is missing, judgeDownloadableWithDlUserKey gets null,
                            // cannot build a JSON object and returns true. So dl_ctrl 1 with no
                            // dl_user means the video is downloadable.
                            canDownload = judgeDownloadableWithDlUserKey(dl_user_key, other.get("dl_user"));
                    }
                }

            } else {
                // 原逻辑
                canDownload =  "1".equals(other.get("_dl"));
            }
        }

        return canDownload;
    }

    /**
     * 用户当前是否为封停vip用户且视频为vip视频
     * 
     * @param block
     * @return
     */
    public static boolean fengtingDownloadVipVideo(Block block) {
        // A null block gives false. A block without an other map yields level -1, which also gives
        // false.
        return block != null && getDlLevel(block) > 10 && PlayerPassportUtils.isVipSuspended();
    }

    private static int getDlLevel(Block block) {
        return block.other != null ? StringUtils.toInt(block.other.get("dl_level"), -1) : -1;
    }
    
    /**
     * Follows the same decision as canDownload(Block) and also fills in the reason. Unlike that
     * overload, it accepts a block whose other map is null: dl_ctrl then reads -1 and the request
     * is denied through the else branch.
     */
    public static DownloadableResult getDownloadableResult(Block block) {
        DownloadableResult result = new DownloadableResult();
        if (block != null) {
            boolean isAccountDownStatusChange = VipStatsForDownload.isVipStatusChange();
            if (isAccountDownStatusChange) {
                if(getDlCtrl(block) == 1){
                    // 判断是否为全集视频
                    int dl_level = getDlLevel(block);
                    if(dl_level == 40){
                        // 全集视频封停用户不可下载
                        if(PlayerPassportUtils.isLogin()// 用户已登录
                                && (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) // 用户是vip
                                ){
                            result.canDownload = true;
                        }else{
                            result.canDownload = false;
                        }
                        
                    }else{
                        // 匹配dl_user视频下载权限
                        String dl_user_key = getDlUserKey();
                        String dl_user = getStrOtherInfo(block, "dl_user");
                        result.canDownload = judgeDownloadableWithDlUserKey(dl_user_key, dl_user);
                        // The reason is looked up only on denial, so an allowed result keeps the
                        // default type and message id.
                        if (!result.canDownload) {
                            getResultWithDlUserKey(result, dl_user_key, dl_user);
                        }
                    }
                }else{
                    // When dl_ctrl is not 1 the download is refused outright. The dl_user table is
                    // still consulted, only so that the user gets the configured message instead
                    // of the bare default.
                    result.canDownload = false;
                    String dl_user_key = getDlUserKey();
                    String dl_user = getStrOtherInfo(block, "dl_user");
                    getResultWithDlUserKey(result, dl_user_key, dl_user);
                }


            } else {
                // This is the legacy path. A refusal may carry a dl_hint JSON such as
                // {"type":0,"msg":30}, which would give type 0 (VIP dialog) and message 30.
                result.canDownload = canBeDownload(block);

                if (!result.canDownload) {
                    String dl_hint = getStrOtherInfo(block, "dl_hint");
                    DebugLog.log(TAG, "没有账户切换 _dl 不等于1 ， dl_hint = ", dl_hint);
                    if (!TextUtils.isEmpty(dl_hint)) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(dl_hint);
                        } catch (JSONException e) {
                            // If dl_hint is malformed, the trace is printed and object stays null,
                            // so the result keeps its toast and -1 defaults.
                            e.printStackTrace();
                        }
                        if (object != null) {
                            // A hint without "type" falls back to a toast, and one without "msg"
                            // falls back to -1.
                            result.cantDownloadType = object.optInt("type",
                                    CANT_DOWNLOAD_TYPE_TOAST);
                            result.cantDownloadMsgId = object.optInt("msg", -1);
                        }
                    }
                }
            }
        }
        return result;
    }
    
    private static boolean canBeDownload(Block block) {
        return block.other != null && "1".equals(block.other.get("_dl"));
    }

    private static String getStrOtherInfo(Block block, String key) {
        // Returns "" when the other map is missing. An absent key returns null from get instead;
        // callers treat both as empty through TextUtils.isEmpty.
        return (block.other == null || key == null) ? "" : (String) block.other.get(key);
    }
    
    private static int getDlCtrl(Block block) {
        return block.other != null ? StringUtils.toInt(block.other.get("dl_ctrl"), -1) : -1;
    }
    
    /**
     * Unlike getDownloadableResult(Block), this requires a non-null other map and returns false
     * otherwise.
     */
    public static boolean canDownload(Block block) {

        boolean canDownload = false;

        if (block != null && block.other != null) {
            boolean isAccountDownStatusChange = VipStatsForDownload.isVipStatusChange();

            if (isAccountDownStatusChange) {
                // 判断dl_ctrl 是否为1 , 是则开始下载逻辑
                if (StringUtils.toInt(block.other.get("dl_ctrl"), -1) == 1) {
                    
                    int dl_level = StringUtils.toInt(block.other.get("dl_level"), -1);
                    
                    if(dl_level == 40){
                        if(PlayerPassportUtils.isLogin()// 用户已登录
                                && (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) // 用户是vip
                        ){
                            canDownload = true;
                        }else{
                            canDownload = false;
                        }
                    }else{
                        // 匹配dl_user视频下载权限
                        String dl_user_key = getDlUserKey();
                        canDownload = judgeDownloadableWithDlUserKey(dl_user_key, (String) block.other.get("dl_user"));
                    }
                }

            } else {
                // 原逻辑
                canDownload = StringUtils.toInt(block.other.get("_dl"), -1) == 1;
            }
        }

        return canDownload;
    }

    /**
     * 从播放器数据映射成dl_user的key
     * <pre>
     * 非会员 : 0
     * 普通会员 : 1
     * 黄金会员 : 2
     * vip会员 : 3
     * 白金会员 : 4
     * </pre>
     * @return
     */
    private static String getDlUserKey(){
        
        // 非会员
        String dl_user_key = "0";

        // Anyone not logged in keeps key "0", and any logged-in user starts at "1". Silver is
        // tested before VIP, and platinum only when neither matched. A user reported as both
        // silver and VIP therefore gets "2", and a logged-in platinum-only user gets "4".
        if (PlayerPassportUtils.isLogin()) {
            // 普通会员
            dl_user_key = "1";

            if (PlayerPassportUtils.isSilverVip()) {
                // 黄金会员
                dl_user_key = "2";
            } else if (PlayerPassportUtils.isVip()) {
                // vip会员
                dl_user_key = "3";
            } else if (PlayerPassportUtils.isPlatinumVip()) {
                // 白金会员
                dl_user_key = "4";
            }
        }
        return dl_user_key;
        
    }
    
    /**
     * 
     * sample :
     * 
     *{
     * "dl_user":"{
     *  \"1\":\"{\\\"type\\\":0,\\\"msg\\\":30}\",
     *  \"2\":\"{\\\"type\\\":0,\\\"msg\\\":30}\",
     *  \"100\":\"{\\\"type\\\":0,\\\"msg\\\":30}\",
     *  \"200\":\"{\\\"type\\\":0,\\\"msg\\\":30}\"
     * }"
     * "dl_user":1|2|100|200
     *  1 黄金普通
     *  2 黄金VIP
     *  100 所有用户不可下载
     *  200 所有vip用户不可下载
     *  以上字段可以排列组合
     *  }
     *  
     * @param dl_user_key
     * @param dl_user
     * @return
     */
    private static boolean judgeDownloadableWithDlUserKey(String dl_user_key, String dl_user) {
        // Trace with dl_user {"1":…,"200":…} and key "3". There is no "100" and no "3", so the
        // first check allows download; then "200" is present, so a non-tennis-VIP user is refused.
        // An empty or unparsable dl_user leaves object null and always allows download.
        boolean canDownload;
        JSONObject object = null;
        if (!TextUtils.isEmpty(dl_user)) {
            try {
                object = new JSONObject(dl_user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 100全部用户  ,  200 全部vip用户不可下载
        // 普通用户，判断100 全部用户在不在
        if( object == null 
                || !(object.has("100") || object.has(dl_user_key))
                ){
            canDownload = true;
        }else{
            // 100 所有用户不可下载
            canDownload = false;
        }

        // vip用户，判断200 所有vip用户不可下载在不在，播尼用户不判断200
        if (canDownload && object != null && object.has("200") && !PlayerPassportUtils.isTennisVip()) {
            canDownload = false;
        }
        
        return canDownload;
    }
    
    /**
     * Chooses which entry of the dl_user table explains a refusal. "100" wins if non-empty;
     * otherwise "200" applies unless the user is a tennis VIP, and otherwise the user's own key is
     * used. Each chosen value is itself a JSON string carrying type and msg.
     */
    private static void getResultWithDlUserKey(DownloadableResult result, String dl_user_key, String dl_user) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(dl_user)) {
            try {
                object = new JSONObject(dl_user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object != null) {

            String jsonStr = object.optString("100"); // 是否后台设置了全部用户不能下载
            if (TextUtils.isEmpty(jsonStr)) {

                if (object.has("200") && !PlayerPassportUtils.isTennisVip()) {
                    jsonStr = object.optString("200");
                } else {
                    // A tennis VIP facing a "200" entry reaches this line and gets the message for
                    // their own key, which may be empty.
                    jsonStr = object.optString(dl_user_key);
                }
            }
            // If no entry matched, jsonStr is empty and the result keeps its toast and -1
            // defaults. For example, {"100":"{\"type\":0,\"msg\":30}"} yields type 0 and message
            // 30.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    object = new JSONObject(jsonStr);
                    result.cantDownloadType = object.optInt("type", CANT_DOWNLOAD_TYPE_TOAST);
                    result.cantDownloadMsgId = object.optInt("msg", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
    /**
     * 用户当前是否为封停vip用户且视频为vip视频
     * 
     * @param item
     * @return
     */
    public static boolean fengtingDownloadVipVideo(_B item) {
        // Uses the same rule as the Block overload, reading the level through the item's
        // getDlLevel.
        return item != null && item.getDlLevel() > 10 && PlayerPassportUtils.isVipSuspended();
    }

    /**
     * 用于判断是否能下载
     * 
     * @param item
     * @return
     */
    public static boolean canDownload(_B item) {
        // Follows the same flow as canDownload(Block). At level 40 there is no else branch, so
        // non-VIP users keep the initial false.
        boolean canDownload = false;
        if (item != null) {
            boolean isAccountDownStatusChange = VipStatsForDownload.isVipStatusChange();
            if (isAccountDownStatusChange) {
                // 判断dl_ctrl 是否为1 , 是则开始下载逻辑
                if (item.getDlCtrl() == 1) {
                    int dl_level = item.getDlLevel();
                    if(dl_level == 40){
                        if(PlayerPassportUtils.isLogin()// 用户已登录
                                && (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() ||PlayerPassportUtils.isPlatinumVip()) // 用户是vip
                        )
                        canDownload = true;
                    }
                    else {
                        String dl_user_key = getDlUserKey();
                        canDownload = judgeDownloadableWithDlUserKey(dl_user_key, item.getStrOtherInfo("dl_user"));
                    }
                }
            } else {
                // On the legacy path the item's own canBeDownload decides.
                canDownload = item.canBeDownload();
            }
        }

        return canDownload;
    }
    
    /**
     * Follows the same steps as getDownloadableResult(Block), reading dl_ctrl, dl_level, dl_user
     * and dl_hint through the item's accessors.
     */
    public static DownloadableResult getDownloadableResult(_B item) {
        DownloadableResult result = new DownloadableResult();
        if (item != null) {
            boolean isAccountDownStatusChange = VipStatsForDownload.isVipStatusChange();
            if (isAccountDownStatusChange) {
                if(item.getDlCtrl() == 1){
                    // 判断是否为全集视频
                    int dl_level = item.getDlLevel();
                    if(dl_level == 40){
                        // 全集视频封停用户不可下载
                        if(PlayerPassportUtils.isLogin()// 用户已登录
                                && (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) // 用户是vip
                                ){
                            result.canDownload = true;
                        }else{
                            result.canDownload = false;
                        }
                        
                    }else{
                        // 匹配dl_user视频下载权限
                        String dl_user_key = getDlUserKey();
                        String dl_user = item.getStrOtherInfo("dl_user");
                        result.canDownload = judgeDownloadableWithDlUserKey(dl_user_key, dl_user);
                        if (!result.canDownload) {
                            getResultWithDlUserKey(result, dl_user_key, dl_user);
                        }
                    }
                }else{
                    result.canDownload = false;
                    String dl_user_key = getDlUserKey();
                    String dl_user = item.getStrOtherInfo("dl_user");
                    getResultWithDlUserKey(result, dl_user_key, dl_user);
                }


            } else {
                result.canDownload = item.canBeDownload();
                if (!result.canDownload) {
                    // A missing hint leaves the toast and -1 defaults in place.
                    String dl_hint = item.getStrOtherInfo("dl_hint");
                    DebugLog.log(TAG, "没有账户切换 _dl 不等于1 ， dl_hint = ", dl_hint);
                    if (!TextUtils.isEmpty(dl_hint)) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(dl_hint);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object != null) {
                            result.cantDownloadType = object.optInt("type",
                                    CANT_DOWNLOAD_TYPE_TOAST);
                            result.cantDownloadMsgId = object.optInt("msg", -1);
                        }
                    }
                }
            }
        }
        return result;
    }
    
}
