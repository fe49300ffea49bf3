/*
 * Holds one item of string fields plus a receipt timestamp and a clicked flag, and moves it in two
 * forms: a JSON string through toJsonString and fromJsonString, and an Android Parcel through
 * writeToParcel and CREATOR. Both JSON methods use the same key names, and each catches any
 * exception and only passes it to DebugLog.w, so callers never see a failure. The Parcel
 * constructor and writeToParcel must keep one field order: clicked, the timestamp, then the eight
 * strings.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.debug.DebugLog;

public class KPGItem implements Parcelable {
    public static final Creator<KPGItem> CREATOR = new Creator<KPGItem>() {
        public KPGItem createFromParcel(Parcel in) {
            return new KPGItem(in);
        }

        public KPGItem[] newArray(int size) {
            return new KPGItem[size];
        }
    };
    public String advid = "";
    public String bak = "";
    /**
     * Boxed, so it stays null on a default-constructed item until JSON or a Parcel sets it.
     */
    public Boolean clicked;
    public String image = "";
    public String period = "";
    /**
     * Boxed and null on a default-constructed item; the Parcel constructor always makes it
     * non-null, since readLong yields a primitive.
     */
    public Long receivedTimestamp;
    public String title = "";
    public String track = "";
    public String type = "";
    public String url = "";

    public KPGItem() {
    }

    /**
     * Reads in writeToParcel's order, so a null timestamp written as 0 comes back as 0, not null.
     */
    protected KPGItem(Parcel in) {
        this.clicked = ParcelTool.readBooleanFromParcel(in);
        this.receivedTimestamp = Long.valueOf(in.readLong());
        this.advid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.period = in.readString();
        this.track = in.readString();
        this.bak = in.readString();
    }

    public String toString() {
        return "KPG [ advid=" + this.advid + ", title=" + this.title + ", image=" + this.image + ", url=" + this.url + ", type=" + this.type + ", period=" + this.period + ", track=" + this.track + ", bak=" + this.bak + ", receive=" + this.receivedTimestamp + ", clicked=" + this.clicked + " ]";
    }

    /**
     * Updates fields in place, and only for keys present in the JSON, so absent keys keep their
     * current values. Fields are set in sequence: if a later value fails, such as a non-numeric
     * receivedTimestamp, the earlier fields stay updated and the rest keep their old values, and
     * the error is only logged.
     */
    public void fromJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("advid")) {
                this.advid = jsonObject.getString("advid");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }
            if (jsonObject.has("image")) {
                this.image = jsonObject.getString("image");
            }
            if (jsonObject.has("url")) {
                this.url = jsonObject.getString("url");
            }
            if (jsonObject.has("type")) {
                this.type = jsonObject.getString("type");
            }
            if (jsonObject.has("period")) {
                this.period = jsonObject.getString("period");
            }
            if (jsonObject.has("track")) {
                this.track = jsonObject.getString("track");
            }
            if (jsonObject.has("bak")) {
                this.bak = jsonObject.getString("bak");
            }
            if (jsonObject.has("receivedTimestamp")) {
                this.receivedTimestamp = Long.valueOf(jsonObject.getLong("receivedTimestamp"));
            }
            if (jsonObject.has("clicked")) {
                this.clicked = Boolean.valueOf(jsonObject.getBoolean("clicked"));
            }
        } catch (Exception exception) {
            DebugLog.w("KPGItem", "fromJsonString # catch EXCEPTION: ", exception.toString());
        }
    }

    /**
     * Writes every field under the key fromJsonString reads; on an exception it logs and still
     * returns whatever the stringer's toString gives.
     */
    public String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("advid").value(this.advid);
            jsonStringer.key("title").value(this.title);
            jsonStringer.key("image").value(this.image);
            jsonStringer.key("url").value(this.url);
            jsonStringer.key("type").value(this.type);
            jsonStringer.key("period").value(this.period);
            jsonStringer.key("track").value(this.track);
            jsonStringer.key("bak").value(this.bak);
            jsonStringer.key("receivedTimestamp").value(this.receivedTimestamp);
            jsonStringer.key("clicked").value(this.clicked);
            jsonStringer.endObject();
        } catch (Exception e) {
            DebugLog.w("KPGItem", "toJsonString # catch EXCEPTION: ", e.toString());
        }
        return jsonStringer.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null clicked or receivedTimestamp, as on a default-constructed item whose JSON lacked
        // the key, is written as false or 0.
        ParcelTool.writeBooleanToParcel(dest, this.clicked != null && this.clicked);
        dest.writeLong(this.receivedTimestamp != null ? this.receivedTimestamp.longValue() : 0L);
        dest.writeString(this.advid);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.period);
        dest.writeString(this.track);
        dest.writeString(this.bak);
    }
}
