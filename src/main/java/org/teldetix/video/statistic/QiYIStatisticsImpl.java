/*
 * Sends video start and end events to QyStatistics and keeps unsent end events in
 * SharedPreferences as a JSON array, so processUpLoadSavedEndData can deliver them later.
 * videoStart creates the pid that later end calls on the same instance use. videoEndSave persists
 * an end record, while videoEndAndSendData sends the event and deletes that record. The static
 * sPIdSet, shared by all instances, records pids already sent, so no record is saved again for
 * them.
 */
package org.teldetix.video.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.qystatistics.QyStatistics;

import java.util.HashSet;

import org.teldetix.video.utils.PlayerHelpUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class QiYIStatisticsImpl {
    private Context mContext;
    private String curruntPid;
    /**
     * Only grows, and it is not persisted, so after a restart the only record of unsent events is
     * what SharedPreferences holds.
     */
    private static HashSet<String> sPIdSet = new HashSet<String>();
    public QiYIStatisticsImpl(Context mContext) {
        this.mContext = mContext;
    }
    
    public void initNewCurruntPlayPid(String tvId) {
        curruntPid = PlayerHelpUtils.generateUpIdByTvId(tvId,mContext);
    }
    
    public void videoStart(String albumId,String tvId,String cid) {
        initNewCurruntPlayPid(tvId);
        QyStatistics.videoStart(mContext, albumId, tvId, "" + cid, curruntPid);
    }
    
    /**
     * If this runs before any videoStart, curruntPid is null. The set check then passes, but
     * saveVideoEndData drops the record because its pid is empty.
     */
    public void videoEndSave(String albumId,String tvId,String cid,long duration) {
        if (!sPIdSet.contains(curruntPid)) {
            saveVideoEndData(albumId, tvId, cid, duration, curruntPid);
        }
    }
    
    /**
     * Sends the event, marks the pid as sent and then removes any stored record with that pid, so
     * processUpLoadSavedEndData does not send a record saved earlier for this playback a second
     * time.
     */
    public void videoEndAndSendData(String albumId,String tvId,String cid,long duration) {
        
        QyStatistics.videoEnd(mContext, albumId, tvId, "" + cid, curruntPid, duration);
        sPIdSet.add(curruntPid);
        deleteSentEndData(curruntPid);
    }
    
    /**
     * duration is stored as a string, for example 1500 becomes "1500", which
     * processUpLoadSavedEndData reads back with optString and Long.valueOf.
     */
    public JSONObject generateEndInfoObject(String albumId,String tvId,String cid,long duration,String pId) {
        JSONObject data = new JSONObject();
        try {
            data.put("aid",albumId);
            data.put("tvid",tvId);
            data.put("cid",cid);
            data.put("duration",duration + "");
            data.put("pid",pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sends each stored record and adds its pid to sPIdSet. The whole key is removed only after
     * the loop, so a JSONException skips the removal and leaves the stored text in place.
     */
    public void processUpLoadSavedEndData() {
        String dataString = SharedPreferencesFactory.get(mContext, "qy_media_player_statistic_sdk_end_data", "",
                "qy_media_player_statistic_sdk_sp_file");

        if (!TextUtils.isEmpty(dataString)) {
            try {
                JSONArray array = new JSONArray(dataString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    QyStatistics.videoEnd(mContext, object.optString("aid", ""), object.optString("tvid", ""), "" + object.optString("cid", ""),
                            object.optString("pid", ""), Long.valueOf(object.optString("duration", "0")));
                    sPIdSet.add(object.optString("pid", ""));
                }
                
                SharedPreferencesFactory.remove(mContext, "qy_media_player_statistic_sdk_end_data",
                        "qy_media_player_statistic_sdk_sp_file", true);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
           
        }
        
    }
    
    /**
     * Keeps at most one record per pid. Entries with the same pid are dropped while copying and
     * the new record is appended last, so saving pid p twice leaves one entry holding the latest
     * duration. A null or empty pId saves nothing.
     */
    public void saveVideoEndData(String albumId,String tvId,String cid,long duration,String pId) {
        if (!TextUtils.isEmpty(pId)) {
            JSONObject needAddJson = generateEndInfoObject(albumId, tvId, cid, duration, pId);
            String saveJsonString = SharedPreferencesFactory.get(mContext, "qy_media_player_statistic_sdk_end_data", "",
                    "qy_media_player_statistic_sdk_sp_file");
            JSONArray saveJsonArray = new JSONArray();
            if(TextUtils.isEmpty(saveJsonString)) {
                saveJsonArray.put(needAddJson);
            } else {
                try {
                    JSONArray array = new JSONArray(saveJsonString);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        String pIdFromArray = object.optString("pid", "");
                        if (!pIdFromArray.equals(pId)) {
                            saveJsonArray.put(object);
                        }
                    }
                    saveJsonArray.put(needAddJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } 
            SharedPreferencesFactory.set(mContext, "qy_media_player_statistic_sdk_end_data", saveJsonArray.toString(),
                    "qy_media_player_statistic_sdk_sp_file",true);
            
        }
    }
    
    /**
     * Rewrites the stored array without the entries whose pid matches. Nothing is written when no
     * data is stored or when pId is empty.
     */
    private void deleteSentEndData(String pId) {
        if (!TextUtils.isEmpty(pId)) {
            String saveJsonString = SharedPreferencesFactory.get(mContext, "qy_media_player_statistic_sdk_end_data", "",
                    "qy_media_player_statistic_sdk_sp_file");
            JSONArray saveJsonArray = new JSONArray();
            if(!TextUtils.isEmpty(saveJsonString)) {

                try {
                    JSONArray array = new JSONArray(saveJsonString);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        String pIdFromArray = object.optString("pid", "");
                        if (!pIdFromArray.equals(pId)) {
                            saveJsonArray.put(object);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharedPreferencesFactory.set(mContext, "qy_media_player_statistic_sdk_end_data", saveJsonArray.toString(),
                        "qy_media_player_statistic_sdk_sp_file",true);
            }
        }
    }
    

    
}
