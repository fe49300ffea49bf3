/*
 * Describes a video entry: ids, name, resolution and the list of all resolutions, play state,
 * duration, purchase, Dolby and offline-download flags, and a target device string. The
 * constructors and init give it defaults, and it is then filled from a JSON string by
 * fromJsonString or from an Android Parcel through CREATOR; toJsonString and writeToParcel produce
 * the matching forms. The Parcel form carries targetDev, while the JSON methods neither read nor
 * write it. The JSON methods catch and log every exception instead of throwing.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.debug.DebugLog;

public class QimoVideoDesc implements Parcelable {
    public static final Creator<QimoVideoDesc> CREATOR = new Creator<QimoVideoDesc>() {
        public QimoVideoDesc createFromParcel(Parcel in) {
            return new QimoVideoDesc(in);
        }

        public QimoVideoDesc[] newArray(int size) {
            return new QimoVideoDesc[size];
        }
    };
    /**
     * Only OFFLINE_STATE_NO_OFFLINE is used in this class, where it serves as the -1 default for
     * boss, ctype, duration and both offline-state fields.
     */
    public static final int OFFLINE_STATE_DOWNLOADING = 1;
    public static final int OFFLINE_STATE_FAIL_DOWNLOAD = 3;
    public static final int OFFLINE_STATE_FINISH_DOWNLOAD = 2;
    public static final int OFFLINE_STATE_NOT_START_DOWNLOAD = 0;
    public static final int OFFLINE_STATE_NO_OFFLINE = -1;
    /**
     * Default for state, both in the constructors and in init.
     */
    private static final int PLAY_STATE_DEFAULT = 5;
    /**
     * Default for resolution, set by the constructors and by init.
     */
    private static final int VIDEO_RES_DEF = Integer.MIN_VALUE;
    /**
     * Mutable list of resolution values. Both constructors and init replace it with a new empty
     * LinkedList, while fromJsonString appends to it.
     */
    public List<Integer> allResolution;
    public String albumId;
    public String channelId;
    public int boss;
    public int category;
    public String collectionId;
    public int ctype;
    public boolean dolbyEnabled;
    public boolean dolbySupport;
    public int duration;
    public String name;
    public boolean needPurchase;
    public int offlineState;
    /**
     * Stored, parsed and parcelled alongside offlineState; no method here copies one into the
     * other.
     */
    public int lastOfflineState;
    public String programId;
    public int resolution;
    public int state;
    /**
     * Kept only in the Parcel form; fromJsonString, toJsonString, toString and toShortString all
     * skip it.
     */
    public String targetDev;
    public String tvId;

    /**
     * Assigns every default and then calls init, which assigns the same values again, so a new
     * object is in exactly the state init produces.
     */
    public QimoVideoDesc() {
        this.needPurchase = false;
        this.dolbySupport = false;
        this.dolbyEnabled = false;
        this.boss = OFFLINE_STATE_NO_OFFLINE;
        this.ctype = OFFLINE_STATE_NO_OFFLINE;
        this.offlineState = OFFLINE_STATE_NO_OFFLINE;
        this.lastOfflineState = OFFLINE_STATE_NO_OFFLINE;
        this.resolution = VIDEO_RES_DEF;
        this.category = 0;
        this.state = PLAY_STATE_DEFAULT;
        this.duration = OFFLINE_STATE_NO_OFFLINE;
        this.allResolution = new LinkedList();
        this.albumId = "";
        this.tvId = "";
        this.name = "";
        this.collectionId = "";
        this.channelId = "";
        this.programId = "";
        this.targetDev = "";
        init();
    }

    /**
     * Sets the same defaults as the no-arg constructor before reading, so allResolution is a fresh
     * empty list for readList to fill. Every other field is then overwritten in writeToParcel's
     * order: three booleans, eight ints, the list, then seven strings.
     */
    protected QimoVideoDesc(Parcel in) {
        this.needPurchase = false;
        this.dolbySupport = false;
        this.dolbyEnabled = false;
        this.boss = OFFLINE_STATE_NO_OFFLINE;
        this.ctype = OFFLINE_STATE_NO_OFFLINE;
        this.offlineState = OFFLINE_STATE_NO_OFFLINE;
        this.lastOfflineState = OFFLINE_STATE_NO_OFFLINE;
        this.resolution = VIDEO_RES_DEF;
        this.category = 0;
        this.state = PLAY_STATE_DEFAULT;
        this.duration = OFFLINE_STATE_NO_OFFLINE;
        this.allResolution = new LinkedList();
        this.albumId = "";
        this.tvId = "";
        this.name = "";
        this.collectionId = "";
        this.channelId = "";
        this.programId = "";
        this.targetDev = "";
        this.needPurchase = ParcelTool.readBooleanFromParcel(in);
        this.dolbySupport = ParcelTool.readBooleanFromParcel(in);
        this.dolbyEnabled = ParcelTool.readBooleanFromParcel(in);
        this.boss = in.readInt();
        this.ctype = in.readInt();
        this.offlineState = in.readInt();
        this.lastOfflineState = in.readInt();
        this.resolution = in.readInt();
        this.category = in.readInt();
        this.state = in.readInt();
        this.duration = in.readInt();
        // readList appends into the existing list; the Integer class loader is passed so the
        // elements can be unmarshalled.
        in.readList(this.allResolution, Integer.class.getClassLoader());
        this.albumId = in.readString();
        this.tvId = in.readString();
        this.name = in.readString();
        this.collectionId = in.readString();
        this.channelId = in.readString();
        this.programId = in.readString();
        this.targetDev = in.readString();
    }

    /**
     * Resets every instance field to its default so an existing object can be reused. It installs
     * a new empty allResolution rather than clearing the old list, so any other holder of the old
     * list keeps its contents.
     */
    public void init() {
        this.targetDev = "";
        this.albumId = "";
        this.tvId = "";
        this.name = "";
        this.resolution = VIDEO_RES_DEF;
        this.allResolution = new LinkedList();
        this.category = 0;
        this.state = PLAY_STATE_DEFAULT;
        this.duration = OFFLINE_STATE_NO_OFFLINE;
        this.collectionId = "";
        this.channelId = "";
        this.programId = "";
        this.needPurchase = false;
        this.dolbySupport = false;
        this.dolbyEnabled = false;
        this.boss = OFFLINE_STATE_NO_OFFLINE;
        this.ctype = OFFLINE_STATE_NO_OFFLINE;
        this.offlineState = OFFLINE_STATE_NO_OFFLINE;
        this.lastOfflineState = OFFLINE_STATE_NO_OFFLINE;
    }

    public String toString() {
        // The rate list size printed is just allResolution.size(); targetDev is left out.
        StringBuilder append = new StringBuilder().append("QimoVideoDesc [albumId = ").append(this.albumId).append(", tvId = ").append(this.tvId).append(", name = ").append(this.name).append(", resolution = ").append(this.resolution).append(", category = ").append(this.category).append(", state = ").append(this.state).append(", duration = ").append(this.duration).append(", collection = ").append(this.collectionId).append(", channelId = ").append(this.channelId).append(", programId = ").append(this.programId).append(", needPurchase = ").append(this.needPurchase).append(" rate list size: ").append(this.allResolution.size() > 0 ? this.allResolution.size() : 0).append(", dolbySupport = ").append(this.dolbySupport).append("(").append(this.dolbyEnabled).append(") , boss = ").append(this.boss).append(", ctype = ").append(this.ctype).append(", offlineState = ").append(this.offlineState).append(", lastOfflineState = ").append(this.lastOfflineState).append(" ]");
        return append.toString();
    }

    /**
     * Overwrites a field only when its key is present, except offlineState and lastOfflineState,
     * which optInt sets to -1 when missing. For example, JSON {"tvId":"7"} changes tvId and resets
     * both offline states but leaves name as it was. Parsing stops at the first failing value and
     * only logs it, so the offline states are then not reset.
     */
    public void fromJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("albumId")) {
                this.albumId = jsonObject.getString("albumId");
            }
            if (jsonObject.has("tvId")) {
                this.tvId = jsonObject.getString("tvId");
            }
            if (jsonObject.has("name")) {
                this.name = jsonObject.getString("name");
            }
            if (jsonObject.has("resolution")) {
                this.resolution = jsonObject.getInt("resolution");
            }
            // Values are added after any already in the list, so an object holding [1,2] given
            // JSON [3] ends with [1,2,3]; calling init beforehand gives a fresh list.
            if (jsonObject.has("allResolution")) {
                // The field is public and can be set to null, in which case a new list is made
                // before appending.
                if (this.allResolution == null) {
                    this.allResolution = new LinkedList();
                }
                JSONArray jsonArray = jsonObject.getJSONArray("allResolution");
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.allResolution.add(Integer.valueOf(jsonArray.getInt(i)));
                }
            }
            if (jsonObject.has("category")) {
                this.category = jsonObject.getInt("category");
            }
            if (jsonObject.has("state")) {
                this.state = jsonObject.getInt("state");
            }
            if (jsonObject.has("duration")) {
                this.duration = jsonObject.getInt("duration");
            }
            if (jsonObject.has("collectionId")) {
                this.collectionId = jsonObject.getString("collectionId");
            }
            if (jsonObject.has("channelId")) {
                this.channelId = jsonObject.getString("channelId");
            }
            if (jsonObject.has("programId")) {
                this.programId = jsonObject.getString("programId");
            }
            if (jsonObject.has("needPurchase")) {
                this.needPurchase = jsonObject.getBoolean("needPurchase");
            }
            if (jsonObject.has("dolbySupport")) {
                this.dolbySupport = jsonObject.getBoolean("dolbySupport");
            }
            if (jsonObject.has("dolbyEnabled")) {
                this.dolbyEnabled = jsonObject.getBoolean("dolbyEnabled");
            }
            if (jsonObject.has("boss")) {
                this.boss = jsonObject.getInt("boss");
            }
            if (jsonObject.has("ctype")) {
                this.ctype = jsonObject.getInt("ctype");
            }
            this.offlineState = jsonObject.optInt("offlineState", OFFLINE_STATE_NO_OFFLINE);
            this.lastOfflineState = jsonObject.optInt("lastOfflineState", OFFLINE_STATE_NO_OFFLINE);
        } catch (Exception exception) {
            DebugLog.w("QimoVideoDesc", "fromJsonString # catch EXCEPTION: ", exception.toString());
        }
    }

    /**
     * Writes allResolution as a JSON array and every other field except targetDev under the keys
     * fromJsonString reads, so a JSON round trip into a new object loses only targetDev.
     */
    public String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("albumId").value(this.albumId);
            jsonStringer.key("tvId").value(this.tvId);
            jsonStringer.key("name").value(this.name);
            jsonStringer.key("resolution").value(this.resolution);
            jsonStringer.key("allResolution");
            jsonStringer.array();
            for (Integer i : this.allResolution) {
                jsonStringer.value(i);
            }
            jsonStringer.endArray();
            jsonStringer.key("category").value(this.category);
            jsonStringer.key("state").value(this.state);
            jsonStringer.key("duration").value(this.duration);
            jsonStringer.key("collectionId").value(this.collectionId);
            jsonStringer.key("channelId").value(this.channelId);
            jsonStringer.key("programId").value(this.programId);
            jsonStringer.key("needPurchase").value(this.needPurchase);
            jsonStringer.key("dolbySupport").value(this.dolbySupport);
            jsonStringer.key("dolbyEnabled").value(this.dolbyEnabled);
            jsonStringer.key("boss").value(this.boss);
            jsonStringer.key("ctype").value(this.ctype);
            jsonStringer.key("offlineState").value(this.offlineState);
            jsonStringer.key("lastOfflineState").value(this.lastOfflineState);
            jsonStringer.endObject();
        } catch (Exception e) {
            DebugLog.w("QimoVideoDesc", "toJsonString # catch EXCEPTION: ", e.toString());
        }
        return jsonStringer.toString();
    }

    /**
     * Compact log form with abbreviated labels, covering ids, name, resolution, state, duration,
     * the purchase flag, boss and ctype.
     */
    public String toShortString() {
        return "QimoVideoDesc [aid=" + this.albumId + ", tid=" + this.tvId + ", name=" + this.name + ", res=" + this.resolution + ", state=" + this.state + ", duration=" + this.duration + ", purchase=" + this.needPurchase + ", boss=" + this.boss + ", ctype=" + this.ctype + " ]";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor; changing it, or adding a field here
     * without the matching read there, shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelTool.writeBooleanToParcel(dest, this.needPurchase);
        ParcelTool.writeBooleanToParcel(dest, this.dolbySupport);
        ParcelTool.writeBooleanToParcel(dest, this.dolbyEnabled);
        dest.writeInt(this.boss);
        dest.writeInt(this.ctype);
        dest.writeInt(this.offlineState);
        dest.writeInt(this.lastOfflineState);
        dest.writeInt(this.resolution);
        dest.writeInt(this.category);
        dest.writeInt(this.state);
        dest.writeInt(this.duration);
        dest.writeList(this.allResolution);
        dest.writeString(this.albumId);
        dest.writeString(this.tvId);
        dest.writeString(this.name);
        dest.writeString(this.collectionId);
        dest.writeString(this.channelId);
        dest.writeString(this.programId);
        dest.writeString(this.targetDev);
    }
}
