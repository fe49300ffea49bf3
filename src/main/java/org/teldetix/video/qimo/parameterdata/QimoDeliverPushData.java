/*
 * Bundles a device report (device type, ms, error code, two names, aid, tid and a source type)
 * with an action id for JSON and Android parcel transfer. Three constructors fill growing subsets
 * of the fields and leave the rest 0 or null. type is set only by parseData or the Parcel
 * constructor. toJson writes every field, and writeToParcel with the Parcel constructor copies
 * every field except the action id, in a fixed order.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoDeliverPushData extends QimoParcelable {

    private int qimoDeviceType;

    private int ms;

    private int errorcode;

    private String friendlyname;

    private String manufacturer;

    private String aid;

    private String tid;

    private String type;

    /**
     * String values for type. parseData uses TYPE_ONLINE_PGC_VIDEO_SRC when the JSON has no type
     * key.
     */
    public static final String TYPE_ONLINE_PGC_VIDEO_SRC = "0";

    public static final String TYPE_OFFLINE_VIDEO_SRC = "1";

    public static final String TYPE_LIVE_VIDEO_SRC = "3";


    public static final Parcelable.Creator<QimoDeliverPushData> CREATOR = new Parcelable.Creator<QimoDeliverPushData>() {
        @Override
        public QimoDeliverPushData createFromParcel(Parcel source) {
            return new QimoDeliverPushData(source);
        }

        @Override
        public QimoDeliverPushData[] newArray(int size) {
            return new QimoDeliverPushData[size];
        }
    };

    public QimoDeliverPushData(int actionId, int qimoDeviceType, int ms) {
        super(actionId);
        this.qimoDeviceType = qimoDeviceType;
        this.ms = ms;
    }

    public QimoDeliverPushData(int actionId, int qimoDeviceType, int ms,
            int errorcode, String friendlyname,String manufacturer) {
        super(actionId);
        this.qimoDeviceType = qimoDeviceType;
        this.ms = ms;
        this.errorcode = errorcode;
        this.friendlyname = friendlyname;
        this.manufacturer = manufacturer;
    }

    public QimoDeliverPushData(int actionId, int qimoDeviceType, int ms,
            int errorcode, String friendlyname,String manufacturer,String aid,String tid) {
        super(actionId);
        this.qimoDeviceType = qimoDeviceType;
        this.ms = ms;
        this.errorcode = errorcode;
        this.friendlyname = friendlyname;
        this.manufacturer = manufacturer;
        this.aid = aid;
        this.tid = tid;
    }

    /**
     * Only the action id is set here. All other fields stay 0 or null until parseData fills them.
     */
    public QimoDeliverPushData(int actionId) {
        super(actionId);
    }

    @Override
    public PluginBaseData parseData(String site) {
        // Empty input returns null before any parsing.
        if (StringUtils.isEmpty(site)) {
            return null;
        }
        try {
            // Each key is optional and overwrites its field only when present. A wrong-typed
            // value, such as a non-numeric ms, throws JSONException. The method then returns null,
            // with earlier fields already changed.
            JSONObject jsonObject = new JSONObject(site);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("qimoDeviceType")) {
                this.qimoDeviceType = jsonObject.getInt("qimoDeviceType");
            }
            if (jsonObject.has("ms")) {
                this.ms = jsonObject.getInt("ms");
            }
            if (jsonObject.has("errorcode")) {
                this.errorcode = jsonObject.getInt("errorcode");
            }
            if (jsonObject.has("friendlyname")) {
                this.friendlyname = jsonObject.getString("friendlyname");
            }
            if (jsonObject.has("manufacturer")) {
                this.manufacturer = jsonObject.getString("manufacturer");
            }
            // getString coerces non-string values, so {"aid":123} stores "123".
            if (jsonObject.has("aid")) {
                this.aid = jsonObject.getString("aid");
            }
            if (jsonObject.has("tid")) {
                this.tid = jsonObject.getString("tid");
            }

            // type tells the kind of video source; defaults to the online PGC source
            type = jsonObject.optString("type", TYPE_ONLINE_PGC_VIDEO_SRC);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }

    @Override
    public String toJson(){
        JSONObject j = new JSONObject();
        try {
            // org.json removes a key whose value is null. Fields never set, such as type on a
            // constructor-built object, are therefore left out of the output rather than written
            // as null.
            j.put("actionId", actionId);
            j.put("qimoDeviceType", qimoDeviceType);
            j.put("ms", ms);
            j.put("errorcode", errorcode);
            j.put("friendlyname", friendlyname);
            j.put("manufacturer", manufacturer);
            j.put("aid", aid);
            j.put("tid",tid);
            j.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    public int getQimoDeviceType() {
        return qimoDeviceType;
    }

    public int getMs() {
        return ms;
    }

    public String getFriendlyname() {
        return friendlyname;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getTid() {
        return tid;
    }

    public String getAid() {
        return aid;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: three ints, then five
        // strings.
        dest.writeInt(qimoDeviceType);
        dest.writeInt(ms);
        dest.writeInt(errorcode);
        dest.writeString(friendlyname);
        dest.writeString(manufacturer);
        dest.writeString(aid);
        dest.writeString(tid);
        dest.writeString(type);
    }

    protected QimoDeliverPushData(Parcel in) {
        // The parcel carries no action id, so the rebuilt object gets base value 0 whatever the
        // sender held.
        super(0);
        this.qimoDeviceType = in.readInt();
        this.ms = in.readInt();
        this.errorcode = in.readInt();
        this.friendlyname = in.readString();
        this.manufacturer = in.readString();
        this.aid = in.readString();
        this.tid = in.readString();
        this.type = in.readString();
    }

}
