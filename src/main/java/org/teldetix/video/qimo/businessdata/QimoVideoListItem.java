/*
 * Holds one video list entry as string ids, a title, a histroy string and an int passCopyright,
 * and converts it to and from a JSON string and an Android Parcel. JSON keys match the snake_case
 * field names, and fromJsonString and toJsonString each catch and log any exception instead of
 * throwing. The Parcel constructor reads passCopyright first and then nine strings, the same order
 * writeToParcel writes them.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.debug.DebugLog;

public class QimoVideoListItem implements Parcelable {
    public static final Creator<QimoVideoListItem> CREATOR = new Creator<QimoVideoListItem>() {
        public QimoVideoListItem createFromParcel(Parcel in) {
            return new QimoVideoListItem(in);
        }

        public QimoVideoListItem[] newArray(int size) {
            return new QimoVideoListItem[size];
        }
    };
    /**
     * Every string field starts as the empty string and passCopyright as 0, which is what a
     * default-constructed item keeps for any key the JSON lacks.
     */
    public String aid = "";
    public String boss = "";
    public String channel_id = "";
    public String collection_id = "";
    public String ctype = "";
    public String histroy = "";
    public int passCopyright = 0;
    public String program_id = "";
    public String title = "";
    public String tvid = "";

    public QimoVideoListItem() {
    }

    /**
     * Must mirror writeToParcel field for field; swapping two reads, such as aid and tvid, would
     * swap their values.
     */
    protected QimoVideoListItem(Parcel in) {
        this.passCopyright = in.readInt();
        this.aid = in.readString();
        this.tvid = in.readString();
        this.histroy = in.readString();
        this.title = in.readString();
        this.collection_id = in.readString();
        this.channel_id = in.readString();
        this.program_id = in.readString();
        this.boss = in.readString();
        this.ctype = in.readString();
    }

    /**
     * Comma-separated key=value pairs without brackets; ctype is the one field left out.
     */
    public String toString() {
        return "aid=" + this.aid + "," + "tvid=" + this.tvid + "," + "histroy=" + this.histroy + "," + "title=" + this.title + "," + "collection_id=" + this.collection_id + "," + "channel_id=" + this.channel_id + "," + "program_id=" + this.program_id + "," + "boss=" + this.boss + "," + "passCopyright=" + this.passCopyright;
    }

    /**
     * Only keys that are present overwrite fields, so an absent key keeps its old value. An
     * exception, such as a passCopyright of "x" that getInt cannot convert, ends parsing there and
     * is only logged, leaving earlier assignments in place.
     */
    public void fromJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("aid")) {
                this.aid = jsonObject.getString("aid");
            }
            if (jsonObject.has("tvid")) {
                this.tvid = jsonObject.getString("tvid");
            }
            if (jsonObject.has("histroy")) {
                this.histroy = jsonObject.getString("histroy");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }
            if (jsonObject.has("collection_id")) {
                this.collection_id = jsonObject.getString("collection_id");
            }
            if (jsonObject.has("channel_id")) {
                this.channel_id = jsonObject.getString("channel_id");
            }
            if (jsonObject.has("program_id")) {
                this.program_id = jsonObject.getString("program_id");
            }
            if (jsonObject.has("boss")) {
                this.boss = jsonObject.getString("boss");
            }
            if (jsonObject.has("ctype")) {
                this.ctype = jsonObject.getString("ctype");
            }
            if (jsonObject.has("passCopyright")) {
                this.passCopyright = jsonObject.getInt("passCopyright");
            }
        } catch (Exception exception) {
            DebugLog.w("QimoVideoListItem", "fromJsonString # catch EXCEPTION: ", exception.toString());
        }
    }

    /**
     * Writes all ten fields, including ctype, under the keys fromJsonString reads, with
     * passCopyright as a JSON number.
     */
    public String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("aid").value(this.aid);
            jsonStringer.key("tvid").value(this.tvid);
            jsonStringer.key("histroy").value(this.histroy);
            jsonStringer.key("title").value(this.title);
            jsonStringer.key("collection_id").value(this.collection_id);
            jsonStringer.key("channel_id").value(this.channel_id);
            jsonStringer.key("program_id").value(this.program_id);
            jsonStringer.key("boss").value(this.boss);
            jsonStringer.key("ctype").value(this.ctype);
            jsonStringer.key("passCopyright").value(this.passCopyright);
            jsonStringer.endObject();
        } catch (Exception e) {
            DebugLog.w("QimoVideoListItem", "toJsonString # catch EXCEPTION: ", e.toString());
        }
        return jsonStringer.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which accepts null, so a field a caller set to null comes
     * back as null from readString.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.passCopyright);
        dest.writeString(this.aid);
        dest.writeString(this.tvid);
        dest.writeString(this.histroy);
        dest.writeString(this.title);
        dest.writeString(this.collection_id);
        dest.writeString(this.channel_id);
        dest.writeString(this.program_id);
        dest.writeString(this.boss);
        dest.writeString(this.ctype);
    }
}
