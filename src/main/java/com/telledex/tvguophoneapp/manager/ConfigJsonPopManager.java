/*
 * Loads the list of pop-up entries and keeps only those not yet shown. init sends a request keyed
 * by the device serial and app version. A successful reply with code "C000" and a non-empty data
 * list is cached in preferences; any other successful reply falls back to that cache.
 * fillOriginList then drops entries whose id is in the comma-joined shown-ids preference, stores
 * the rest in mOriginPopList and calls the listener, so setmListener must come before init for the
 * listener to hear the result.
 */
package com.telledex.tvguophoneapp.manager;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仅限于管理解析配置文件的逻辑
 */
public class ConfigJsonPopManager {
    /**
     * Fired at the end of fillOriginList, even when neither the reply nor the cache gave a list;
     * mOriginPopList is then left as it was.
     */
    public interface IParsePopJsonListener{
        public void onParseComplete();
    }

    private static ConfigJsonPopManager mInstance = null;

    public static synchronized ConfigJsonPopManager getmInstance() {
        if (mInstance == null) {
            mInstance = new ConfigJsonPopManager();
        }
        return mInstance;
    }

    private static String TAG = ConfigJsonPopManager.class.getSimpleName();

    //最原始的剩余列表
    private ArrayList<HashMap<String, Object>> mOriginPopList;

    private IParsePopJsonListener mListener;

    /**
     * 总共显示的个数
     */
    private static volatile int  SHOW_ALL_NUM = 0;

    public void init(){
        checkIsUpdateJson();
    }

    public static int getShowAllNum(){
        return SHOW_ALL_NUM;
    }

    public void setmListener(IParsePopJsonListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the live list, creating an empty one on first use; fillOriginList clears and refills
     * this same object, so a caller holding it sees the newest filtered entries.
     */
    public ArrayList<HashMap<String, Object>> getmOriginPopList() {
        if(mOriginPopList == null){
            mOriginPopList = new ArrayList<>();
        }
        return mOriginPopList;
    }

    /**
     * 请求弹窗配置，失败时使用缓存
     */
    private void checkIsUpdateJson(){
        // onFailure does nothing and a reply that is not successful is ignored, so in both cases
        // the list stays as it was and the listener is not called.
        ApiServiceManager.getmInstance().getPopData(getSn(), Utils.getV(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               if(response == null || response.body() == null){
                   return;
               }

               if(response.isSuccessful()){
                   String data = null;
                   try {
                       data = response.body().string();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
                   ArrayList<HashMap<String, Object>> dataLists = null;
                   LogUtil.e(TAG, "request onsuccess data:" + data);
                   // The whole reply string is cached only when it carries code "C000" and a
                   // non-empty data list, so getCacheList can read the same "data" key back.
                   if(!Utils.isEmptyOrNull(data)){
                       Map<String, Object> tmp = Utils.jsonStrToMap(data);
                       if(tmp != null && tmp.containsKey("code")
                               && "C000".equals(tmp.get("code"))){
                           ArrayList<HashMap<String, Object>> dataArraList = (ArrayList<HashMap<String, Object>>) tmp.get("data");
                           if(dataArraList != null && dataArraList.size() > 0){
                               PreferenceUtil.getmInstance().saveConfigJsonPopStr(data);
                               dataLists = dataArraList;
                           }
                       }
                   }

                   if(dataLists == null || dataLists.size() == 0){
                       //使用缓存
                       dataLists = getCacheList();
                   }

                   // This also runs when the cache is empty; fillOriginList then skips filtering
                   // and only notifies the listener.
                   fillOriginList(dataLists);
               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private ArrayList<HashMap<String, Object>> getCacheList(){
        String netConfigJson = PreferenceUtil.getmInstance().getConfigJsonPopStr();
        if(!Utils.isEmptyOrNull(netConfigJson)) {
            Map<String, Object> tmpCache = Utils.jsonStrToMap(netConfigJson);
            if (tmpCache != null && tmpCache.containsKey("data")) {
                return (ArrayList<HashMap<String, Object>>) tmpCache.get("data");
            }
        }
        return null;
    }


    /**
     * Prefers the serial of the current control device and stores it, so a later call without a
     * device reuses the last one; with neither, "0" is sent.
     */
    private String getSn(){
        String sn;
        Device device = ControlPointManager.getmInstance().getControlDevice();
        if(device != null && device.getmDeviceSN() != null){
            sn = device.getmDeviceSN();
            PreferenceUtil.getmInstance().setCurrentDeviceSn(sn);
        }else{
            sn = PreferenceUtil.getmInstance().getCurrentDeviceSn();
        }
        if(Utils.isEmptyOrNull(sn)){
            sn = "0";
        }
        return sn;
    }

    /**
     * Works on a shallow copy of the given list, so items are shared but the list itself is not
     * changed. Ids match as whole tokens by wrapping both sides in commas: with shown ids "3,7",
     * id "7" gives ",7,", which is inside ",3,7,", so it is skipped, while id "37" is kept.
     */
    private synchronized void fillOriginList(ArrayList<HashMap<String, Object>> lists){
        if(lists != null){
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) lists.clone();
            String showIds = PreferenceUtil.getmInstance().getPopShowDataIds();
            LogUtil.i(TAG, " haved show Ids: " + showIds);
            // Stays true only if no entry was skipped. Then the shown ids and SHOW_ALL_NUM start
            // over; for example, ids 1 and 2 with stored ids "5" keep both entries and trigger the
            // reset.
            boolean isNeedReset = true;
            if(list != null){
                if(mOriginPopList != null){
                    mOriginPopList.clear();
                }else{
                    mOriginPopList = new ArrayList<>();
                }
                for(HashMap<String, Object> item : list){
                    if(item != null){
                        String id = String.valueOf(item.get("id"));
                        if(showIds == null
                                || !("," + showIds + ",").contains("," + id + ",")){
                            mOriginPopList.add(item);
                        }else{
                            isNeedReset = false;
                        }
                    }
                }

                if(isNeedReset){
                    //需要重置
                    resetConfig();
                }
            }
        }

        if(mListener != null){
            mListener.onParseComplete();
        }
    }

    /**
     * 用户点击直接打开
     */
    public void updateDataForOnClick(final String showId){
        if(Utils.isEmptyOrNull(showId)){
            return;
        }
        saveShowDataIds(showId);
    }

    /**
     * 重置
     */
    private void resetConfig(){
        // Clears the stored shown ids and the counter together; fillOriginList calls it only when
        // nothing was filtered out.
        LogUtil.i(TAG, "reset config num and showIds");
        PreferenceUtil.getmInstance().setPopShowDataIds(null);
        SHOW_ALL_NUM = 0;
    }

    /**
     * 每次显示就自增
     */
    public void increaseShowNum(){
        // Held only in memory, unlike the shown ids, so it also restarts at zero with the process.
        ++ SHOW_ALL_NUM;
        LogUtil.i(TAG, "show all num: " + SHOW_ALL_NUM);
    }

    /**
     * Appends to the comma-joined preference, e.g. "3" then "7" gives "3,7"; a repeated id is
     * appended again and still matches in fillOriginList.
     */
    private void saveShowDataIds(String id){
        String ids = PreferenceUtil.getmInstance().getPopShowDataIds();
        if(Utils.isEmptyOrNull(ids)){
            ids = id;
        }else {
            ids += "," + id;
        }
        PreferenceUtil.getmInstance().setPopShowDataIds(ids);
    }
}
