/*
 * Turns a request error code plus a server error code into a message string for the user, and
 * decides whether buy info should be requested. Codes "104" and "114" go to the VRS table and
 * every other code goes to the BOSS table. Each table is keyed by server code and filled from JSON
 * by updateMessage. When a table has no entry, the text comes from Android string resources named
 * after the server code. There is one shared instance; release empties both tables and drops it,
 * so the next getInstance starts with empty tables.
 */
package org.teldetix.video.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;

public class PlayErrorMessageMgr {

    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static PlayErrorMessageMgr mInstance;

    /**
     * Local codes that send a lookup to the VRS table; membership is exact string equality.
     */
    private static final Set VRS_ERR_CODE = new HashSet();

    private static final Set BOSS_ERR_CODE = new HashSet();

    private static final Set<String> CLOUD_CONTROL_ERR_CODE = new HashSet<String>();

    /**
     * Stays empty after the static block, so a VRS code with no configured entry never asks for
     * buy info.
     */
    private static final Set VRS_ERR_CODE_NEED_BUY = new HashSet();

    private static final Set BOSS_ERR_CODE_NEED_BUY = new HashSet();

    /**
     * Keyed by server code. Entries from later updates overwrite earlier ones with the same code,
     * and nothing removes them except release.
     */
    private final Map<String, Message> mVrsCode2Msg = new HashMap<String, Message>();
    private final Map<String, Message> mBossCode2Msg = new HashMap<String, Message>();

    static {
        /**
         * code:         requested,symbol of vrs or boss
         * server code:  returned,  symbol of vrs error
         */
        VRS_ERR_CODE.add("104"); //vrs错误码需要需要判断"104","114"
        VRS_ERR_CODE.add("114");
        BOSS_ERR_CODE.add("504");
        CLOUD_CONTROL_ERR_CODE.add("101");
        CLOUD_CONTROL_ERR_CODE.add("102");
        VRS_ERR_CODE_NEED_BUY.clear();
        BOSS_ERR_CODE_NEED_BUY.clear();
        BOSS_ERR_CODE_NEED_BUY.add("Q00304");
        BOSS_ERR_CODE_NEED_BUY.add("Q00302");
        BOSS_ERR_CODE_NEED_BUY.add("Q00305");
        BOSS_ERR_CODE_NEED_BUY.add("Q00310");
        BOSS_ERR_CODE_NEED_BUY.add("Q00503");
        BOSS_ERR_CODE_NEED_BUY.add("Q00504");
        BOSS_ERR_CODE_NEED_BUY.add("Q00505");
        BOSS_ERR_CODE_NEED_BUY.add("Q00506");
        BOSS_ERR_CODE_NEED_BUY.add("Q00508");
    }

    private PlayErrorMessageMgr() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static PlayErrorMessageMgr getInstance() {
        if (null == mInstance) {
            mInstance = new PlayErrorMessageMgr();
        }
        return mInstance;
    }

    public String getMessageByCode(final String code, final String serverCode) {
        // Any code not in VRS_ERR_CODE takes the BOSS path, including null, "504" and unknown
        // codes; for example ("114", "X") is looked up in the VRS table.
        return isVrsError(code) ? getVrsMessageByCode(code, serverCode) : getBossMessageByCode(code, serverCode);
    }

    /**
     * With a configured entry the result is its msg followed by both codes, e.g. msg "Not allowed"
     * with ("104", "A1") gives "Not allowed[104,A1]". An entry whose msg is empty still gives
     * "[104,A1]", which is not empty, so the resource fallback is skipped.
     */
    public String getVrsMessageByCode(final String localCode, final String serverCode) {
        String strRet = null;
        if (!StringUtils.isEmpty(serverCode)) {
            Message msg = mVrsCode2Msg.get(serverCode);
            if (msg != null) {
                strRet = msg.msg + "[" + localCode + "," + serverCode + "]";
            }
        }
        // Reached when the server code is empty or has no table entry.
        if (StringUtils.isEmpty(strRet)) {
            strRet = getDefaultVrsCodeMsg(localCode, serverCode);
        }
        return strRet;
    }

    public String getBossMessageByCode(final String localCode, final String serverCode) {
        String strRet = null;
        if (!StringUtils.isEmpty(serverCode)) {
            Message msg = mBossCode2Msg.get(serverCode);
            if (msg != null) {
                strRet = msg.msg + "[" + localCode + "," + serverCode + "]";
            }
        }
        if (StringUtils.isEmpty(strRet)) {
            strRet = getDefaultBossCodeMsg(localCode, serverCode);
        }
        return strRet;
    }

    public boolean isVrsError(final String code) {
        return VRS_ERR_CODE.contains(code);
    }

    public boolean isBossError(final String code) {
        return BOSS_ERR_CODE.contains(code);
    }

    /**
     * A configured entry decides by its flag, and only a flag of exactly 1 gives true. Without an
     * entry the need-buy set decides: ("504", "Q00302") with no BOSS entry gives true, but the
     * same pair with an entry whose flag is 0 gives false.
     */
    public boolean needReqBuyInfo(final String code, final String serverCode) {
        boolean needReq = true;
        Message msg = getMessage(code, serverCode);
        if (msg == null) {
            needReq = isVrsError(code) ? VRS_ERR_CODE_NEED_BUY.contains(serverCode) : BOSS_ERR_CODE_NEED_BUY.contains(serverCode);
        } else {
            if (msg.reqBuyInfoFlag != 1)
                needReq = false;
        }
        return needReq;
    }

    /**
     * Uses the same routing as getMessageByCode, so code and serverCode must be passed as a
     * matching pair.
     */
    private Message getMessage(final String code, final String serverCode) {
        return (isVrsError(code) ? mVrsCode2Msg.get(serverCode) : mBossCode2Msg.get(serverCode));
    }

    /**
     * Returns "" when there is no global context. Otherwise it tries the resource "VRS_CODE_" +
     * serverCode, using only a positive id, and formats it with code and serverCode. An exception
     * there falls through to VRS_CODE_DEFAULT, whose lookup is outside the try.
     */
    private String getDefaultVrsCodeMsg(final String code, final String serverCode) {
        if (null == PlayerGlobalStatus.playerGlobalContext) {
            return "";
        }
        if (!StringUtils.isEmpty(serverCode)) {
            try {
                int resId = ResourcesTool.getResourceIdForString("VRS_CODE_" + serverCode);
                if (resId > 0)
                    return (String) PlayerGlobalStatus.playerGlobalContext.getResources()
                            .getString(resId, code, serverCode);
            } catch (Exception e) {
            }
        }
        return (String) PlayerGlobalStatus.playerGlobalContext.getResources()
                .getString(ResourcesTool.getResourceIdForString("VRS_CODE_DEFAULT"), code, serverCode);
    }

    /**
     * Mirrors getDefaultVrsCodeMsg with the "BOSS_CODE_" prefix and BOSS_CODE_DEFAULT.
     */
    private String getDefaultBossCodeMsg(final String code, final String serverCode) {
        if (null == PlayerGlobalStatus.playerGlobalContext) {
            return "";
        }
        if (!StringUtils.isEmpty(serverCode)) {
            try {
                int resId = ResourcesTool.getResourceIdForString("BOSS_CODE_" + serverCode);
                if (resId > 0)
                    return (String) PlayerGlobalStatus.playerGlobalContext.getResources()
                            .getString(resId, code, serverCode);
            } catch (Exception e) {
            }
        }
        return (String) PlayerGlobalStatus.playerGlobalContext.getResources()
                .getString(ResourcesTool.getResourceIdForString("BOSS_CODE_DEFAULT"), code, serverCode);
    }

    /**
     * "code_dict" is read as a string and parsed again. If it is missing, optString gives "", the
     * parse throws JSONException, and both tables stay as they were. New entries are merged in
     * without clearing old ones, and VRS is updated before BOSS.
     */
    public void updateMessage(final String configStr) {
        if (StringUtils.isEmpty(configStr))
            return;
        try {
            JSONObject js = new JSONObject(configStr);
            String strCodeDict = js.optString("code_dict");
            JSONObject jCodeDict = new JSONObject(strCodeDict);
            updateVrsMessage(jCodeDict.optJSONArray("vrs"));
            updateBossMessage(jCodeDict.optJSONArray("boss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One configured entry: server code, display text and the buy-info flag.
     */
    private static class Message {
        public String code;
        public String msg;
        public int reqBuyInfoFlag; //是否需要向boss发送请求 0/1
    }

    /**
     * Skips elements that are not objects and entries without a code. A missing req_buy_info
     * becomes 0 and a missing msg becomes "".
     */
    public void updateVrsMessage(final JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsMsg = array.optJSONObject(i);
            if (jsMsg == null)
                continue;
            Message msg = new Message();
            msg.code = jsMsg.optString("code");
            if (StringUtils.isEmpty(msg.code))
                continue;
            msg.reqBuyInfoFlag = jsMsg.optInt("req_buy_info");
            msg.msg = jsMsg.optString("msg", "");
            mVrsCode2Msg.put(msg.code, msg);
        }
    }

    public void updateBossMessage(final JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsMsg = array.optJSONObject(i);
            if (jsMsg == null)
                continue;
            Message msg = new Message();
            msg.code = jsMsg.optString("code");
            if (StringUtils.isEmpty(msg.code))
                continue;
            msg.reqBuyInfoFlag = jsMsg.optInt("req_buy_info");
            msg.msg = jsMsg.optString("msg", "");
            mBossCode2Msg.put(msg.code, msg);
        }
    }

    /**
     * Besides emptying the tables, this drops the instance; a caller still holding the old
     * reference keeps using the now empty tables.
     */
    public void release() {
        mVrsCode2Msg.clear();
        mBossCode2Msg.clear();
        mInstance = null;
    }

    /**
     * 是否是并发错误码
     *
     * @param code       错误码
     * @param serverCode 服务器错误码
     * @return is concurrent error
     */
    public boolean isConcurrentError(final int code, final String serverCode) {
        // Takes an int code, unlike the string checks. It is true only for 504 paired with one of
        // three exact server codes.
        return 504 == code && ("A10002".equals(serverCode) || "Q00311".equals(serverCode) || "Q00312".equals(serverCode));
    }

    /**
     * 是否需要检测网络异常
     *
     * @param code 错误码
     * @return 是否需要检测网络异常
     */
    public boolean needCheckNetDoc(final int code) {
        // True only for the nine listed int codes.
        return 102 == code || 103 == code || 101 == code
                || 3201 == code || 3202 == code || 3101 == code || 3102 == code || 4011 == code || 4012 == code;
    }

    public boolean isWoFlowError(final int code) {
        return 3401 == code || 3401 == code;
    }

    /**
     * Exact string match against "101" or "102".
     */
    public boolean isCloudControlError(final String code) {
        return CLOUD_CONTROL_ERR_CODE.contains(code);
    }

    /**
     * Looks only in the VRS table, using the error code as key, and returns "" when there is no
     * entry or its msg is null.
     */
    public String getCloudControlErrMsg(String errorCode) {
        Message msg = mVrsCode2Msg.get(String.valueOf(errorCode));
        return msg == null || msg.msg == null ? "" : msg.msg;
    }
}
