/*
 * Serializable state of a live program message, filled in place by parseJson from a JSON string
 * with a msgType and a msgBody. The body's top-level fields go into updateServerTime, failType,
 * vrsResult, qd, pd and is_charge. Its episode object fills the replay window fields and isLiving,
 * and its bossInfo object fills a transient BossInfo. Most fields are written only when their key
 * is present, so values from an earlier parse on the same instance stay when keys are missing.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.StringUtils;

public class EpgLiveData implements Serializable
{
    private static final long serialVersionUID = -6359337684487198083L;
    
    public boolean canReplay;//是否能回看
    
    public String channelID;
    public String tvID;//tvId
    public String vodID;
    
    public long startTime;//回看开始时间
    public long endTime;//回看结束时间
    public long liveDuration;//直播时长
    /**
     * Taken from the episode object and compared with endTime to set isLiving; updateServerTime
     * holds the body's own serverTime instead.
     */
    public long serverTime;
    public long updateServerTime;
    public String msgType;
    public boolean isLiving;
    
    public int qd;//清晰度
    public int pd;
    
    public boolean is_charge;
    
    public String  failType;//错误类型
    
    
    public String vrsResult;//播放vrs返回的结果

    /**
     * Plain holder of the bossInfo object's code, response_code, server_code and boss_info values,
     * with 0 or an empty string for a missing key.
     */
    public static class BossInfo
    {
        public int    code;
        public int response_code;
        public String server_code;
        public String boss_info;
        
        @Override
        public String toString()
        {
            return "code = " + code +
                    " response_code=" + response_code +
                    " server_code=" + server_code +
                    " boss_info=" + boss_info;
        }
        
    }
    
    /**
     * Transient, so it is null after Java deserialization even if a parse had set it.
     */
    public transient BossInfo bossInfo;
    
    /**
     * Always returns this instance, changed or not. A null or empty string leaves every field as
     * it was. Malformed JSON, or a msgBody that is not an object, is caught and printed, and
     * whatever was set before the error is kept.
     */
    public EpgLiveData parseJson(String jsonStr)
    {
        EpgLiveData epgLiveData = this;
        if(!StringUtils.isEmpty(jsonStr))
        {
            try 
            {
                JSONObject jObject = new JSONObject(jsonStr);
                //Get msgType
                if(jObject.has("msgType"))
                {
                    msgType = jObject.optString("msgType", "");
                }
                // msgType keeps its old value when the key is absent, so on a reused instance a
                // message with no msgType still goes on to parse its body; an empty msgType skips
                // the body entirely.
                if(!StringUtils.isEmpty(msgType))
                {
                    JSONObject jsonObject = null;
                    if(jObject.has("msgBody"))
                    {
                        jsonObject = jObject.getJSONObject("msgBody");
                    }
                    
                    // A missing msgBody passes null, which parseMsgBodyJsonToEpgLiveData ignores.
                    epgLiveData = parseMsgBodyJsonToEpgLiveData(jsonObject);
                }
            } 
            catch (JSONException e) 
            {
                e.printStackTrace();
            }
        }
        return epgLiveData;
    }

    
    /**
     * Fills the replay window from the episode object, then derives liveDuration and isLiving from
     * that window and serverTime.
     */
    private void parseEpisodeJson(JSONObject jObject)
    {
        if(null != jObject)
        {
            if(jObject.has("canReplay"))
            {
                canReplay = jObject.optBoolean("canReplay", false);
            }
            
            if(jObject.has("channelID"))
            {
                channelID = jObject.optString("channelID", "");
            }
            
            if(jObject.has("tvID"))
            {
                tvID = jObject.optString("tvID", "");
            }
            
            if(jObject.has("vodID"))
            {
                vodID = jObject.optString("vodID", "");
            }
            
            if(jObject.has("serverTime"))
            {
                serverTime = jObject.optLong("serverTime", 0);
            }
            
            if(jObject.has("startTime"))
            {
                startTime = jObject.optLong("startTime", 0);
            }
            
            if(jObject.has("endTime"))
            {
                endTime = jObject.optLong("endTime", 0);
            }
            // liveDuration is only overwritten when the window is positive, so an empty or
            // reversed window keeps the previous value, which is 0 on a new instance.
            if(endTime > startTime)
            {
                liveDuration = endTime - startTime;//直播时长
            }
            
            // isLiving is false only for a known window that ended before serverTime. For example,
            // startTime 1000, endTime 4600 and serverTime 5000 give liveDuration 3600 and false,
            // while serverTime 3000 gives true. A zero liveDuration always gives true.
            if(liveDuration > 0 && endTime < serverTime)
            {
                isLiving = false;
            }
            else
            {
                isLiving = true;
            }
        }
    }
    
    /**
     * A null object leaves any earlier bossInfo in place; otherwise a fresh BossInfo replaces it.
     */
    private void parseBossInfoJson(JSONObject jObject)
    {
        if(jObject != null)
        {
            bossInfo = new BossInfo();
            bossInfo.code = jObject.optInt("code", 0);
            bossInfo.response_code = jObject.optInt("response_code", 0);
            bossInfo.server_code = jObject.optString("server_code", "");
            bossInfo.boss_info = jObject.optString("boss_info", "");
        }
    }
    
    /**
     * Fills the top-level body fields first, then the episode object, then bossInfo, and returns
     * this either way.
     */
    private EpgLiveData parseMsgBodyJsonToEpgLiveData(JSONObject jObject)
    {
        if(jObject != null)
        {
            JSONObject jsonObject = null;
            try 
            {
                if(jObject.has("serverTime"))
                {
                    updateServerTime = jObject.optLong("serverTime", 0);
                }
                
                if(jObject.has("type"))
                {
                    failType = jObject.optString("type", "none");
                }
                
                if(jObject.has("vrsResult"))
                {
                    vrsResult = jObject.optString("vrsResult", "");
                }
                
                if(jObject.has("qd"))
                {
                    qd = jObject.optInt("qd", 0);
                }
                if(jObject.has("pd"))
                {
                    pd = jObject.optInt("pd", 0);
                }
                // Unlike the other fields, this one is written even when the key is missing, which
                // resets it to false.
                is_charge = jObject.optBoolean("is_charge", false);
                
                if(jObject.has("eposideInfo"))
                {
                    // getJSONObject throws when the value is not an object, and the catch then
                    // skips the bossInfo step below.
                    jsonObject = jObject.getJSONObject("eposideInfo");
                    //解析episodeInfo
                    parseEpisodeJson(jsonObject);
                }
                
                // optJSONObject returns null for a missing or non-object value, which
                // parseBossInfoJson ignores.
                jsonObject = jObject.optJSONObject("bossInfo");
                parseBossInfoJson(jsonObject);
                
            } 
            catch (JSONException e) 
            {
                e.printStackTrace();
            }
        }
        return this;
    }
    
    
    
    
    @Override
    public String toString()
    {
        return 
        "msgType=" + msgType +
        " canReplay=" + canReplay + 
        " channelID=" + channelID +
        " tvID=" + tvID +
        " startTime=" + startTime + 
        " endTime=" + endTime +
        " serverTime=" + serverTime +
        " failType=" + failType +
        " vrsResult=" + vrsResult +
        " liveDuration=" + liveDuration +
        " isLiving=" + isLiving +
        "vodID = " + vodID +
        " is_charge=" + is_charge +
        "bossInfo=" + (bossInfo == null?"null":bossInfo.toString());
    }
}
