/*
 * Carries a list of video items plus an ok flag under the fixed action id 4096. toJson stores each
 * QimoVideoListItem as its own JSON string inside a videoList array, and parseData reads that
 * array back by handing each element's text to a fresh item's fromJsonString. The parcel path
 * moves only the list, through the items' own CREATOR.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.qimo.businessdata.QimoVideoListItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/***
 * 大屏推送视频列表数据
 */
public class QimoPushVideoListData extends QimoParcelable {

    /**
     * Starts as an empty ArrayList; the list constructor replaces it with the caller's list object
     * itself, which may be null, and toJson checks for that.
     */
    private List<QimoVideoListItem> videoList = new ArrayList<QimoVideoListItem>();
    private boolean ok;


    public QimoPushVideoListData() {
        super(4096);
    }

    public QimoPushVideoListData(List<QimoVideoListItem> list){
        super(4096);
        videoList = list;
    }

    public QimoPushVideoListData(boolean ok){
        super(4096);
        this.ok = ok;
    }


    /**
     * Items are appended to videoList without clearing it, so parsing twice on one object
     * accumulates entries. An absent videoList adds nothing. An element that is neither an object
     * nor a string returns null, with the earlier items already added.
     */
    @Override
    public PluginBaseData parseData(String json) {
        if(StringUtils.isEmpty(json)){
            return null;
        }
        JSONArray list = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("actionId")){
                actionId = jsonObject.getInt("actionId");
            }

            if(jsonObject.has("ok")){
                ok = jsonObject.getBoolean("ok");
            }

            if(jsonObject.has("videoList")){
                list = jsonObject.getJSONArray("videoList");
            }

            for(int i=0; list!=null && i<list.length() ; i ++){
                Object raw = list.get(i);
                // String elements are what toJson produces; object elements are turned into text
                // so fromJsonString receives one form in both cases.
                String itemJson = raw instanceof String ? (String) raw : list.getJSONObject(i).toString();
                QimoVideoListItem vItem = new QimoVideoListItem();
                vItem.fromJsonString(itemJson);
                videoList.add(vItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }

    @Override
    public String toJson() {
        JSONArray jsonArray = new JSONArray();
        if(videoList != null) {
           for(QimoVideoListItem data : videoList) {
               jsonArray.put(data.toJsonString());
            }
        }

        JSONObject out = new JSONObject();
        try {
            //添加参数
            if(jsonArray.length()>0){
                out.put("videoList", jsonArray);
            }

            //添加动作ID
            out.put("actionId", actionId);

            //添加是否成功
            out.put("ok", ok);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public List<QimoVideoListItem> getVdieoList(){
        return videoList;
    }

    public boolean isOk(){
        return ok;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is parceled; ok and actionId are not written, so the Parcel constructor
        // yields ok false and the fixed id.
        dest.writeTypedList(videoList);
    }

    protected QimoPushVideoListData(Parcel in) {
        super(4096);
        // Reads into the list created by the field initializer, which has already run before this
        // line, so readTypedList never gets null.
        in.readTypedList(videoList, QimoVideoListItem.CREATOR);
    }

    public static final Creator<QimoPushVideoListData> CREATOR = new Creator<QimoPushVideoListData>() {
        @Override
        public QimoPushVideoListData createFromParcel(Parcel in) {
            return new QimoPushVideoListData(in);
        }

        @Override
        public QimoPushVideoListData[] newArray(int size) {
            return new QimoPushVideoListData[size];
        }
    };


}
