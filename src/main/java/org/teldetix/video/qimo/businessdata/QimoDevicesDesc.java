/*
 * Describes a device by uuid, name, type, connection flag, icon names, IP address and
 * manufacturer, and converts it to and from JSON text and an Android Parcel. Identity rests on
 * uuid alone: equals, hashCode and compareTo all use it, so two descriptions with the same uuid
 * but different names count as equal in sets and maps and sort to the same place. fromJsonString
 * and toJsonString catch and log every exception instead of throwing.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.debug.DebugLog;

public class QimoDevicesDesc implements Parcelable, Comparable<QimoDevicesDesc> {
    public static final Creator<QimoDevicesDesc> CREATOR = new Creator<QimoDevicesDesc>() {
        public QimoDevicesDesc createFromParcel(Parcel in) {
            return new QimoDevicesDesc(in);
        }

        public QimoDevicesDesc[] newArray(int size) {
            return new QimoDevicesDesc[size];
        }
    };
    public boolean connected = false;
    public String devIconResName = "";
    public String ipAddr = "";
    /**
     * Default used both here and by fromJsonString when the JSON has no manufacturer key.
     */
    public String manufacturer = "noMaInfo";
    public String name = "";
    public String popIcon = "";
    public int type = -1;
    public String uuid = "";

    public QimoDevicesDesc() {
    }

    /**
     * Field order must match writeToParcel: connected, type, then six strings from uuid to ipAddr.
     */
    protected QimoDevicesDesc(Parcel in) {
        this.connected = ParcelTool.readBooleanFromParcel(in);
        this.type = in.readInt();
        this.uuid = in.readString();
        this.name = in.readString();
        this.manufacturer = in.readString();
        this.devIconResName = in.readString();
        this.popIcon = in.readString();
        this.ipAddr = in.readString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only uuid is compared; name, type and connection state are ignored, which keeps equals
        // consistent with hashCode and compareTo.
        return this.uuid.equals(((QimoDevicesDesc) o).uuid);
    }

    public int hashCode() {
        return this.uuid.hashCode();
    }

    /**
     * Orders by String.compareTo on uuid, so uuid "a9" sorts before "b1"; it returns 0 for the
     * same uuids that equals treats as equal.
     */
    public int compareTo(QimoDevicesDesc desc) {
        return this.uuid.compareTo(desc.uuid);
    }

    public String toString() {
        return "QimoDevicesDesc [uuid=" + this.uuid + ", name=" + this.name + ", connected=" + this.connected + ", type=" + this.type + ", icon=" + this.devIconResName + ", pop=" + this.popIcon + "]";
    }

    /**
     * Only keys that are present overwrite fields, except manufacturer, which optString resets to
     * noMaInfo when the key is absent. An exception partway, such as a connected value of 5, stops
     * parsing and leaves the later fields and manufacturer unchanged.
     */
    public void fromJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("uuid")) {
                this.uuid = jsonObject.getString("uuid");
            }
            if (jsonObject.has("name")) {
                this.name = jsonObject.getString("name");
            }
            if (jsonObject.has("connected")) {
                this.connected = jsonObject.getBoolean("connected");
            }
            if (jsonObject.has("type")) {
                this.type = jsonObject.getInt("type");
            }
            if (jsonObject.has("devIconResName")) {
                this.devIconResName = jsonObject.getString("devIconResName");
            }
            if (jsonObject.has("popIcon")) {
                this.popIcon = jsonObject.getString("popIcon");
            }
            if (jsonObject.has("ipAddr")) {
                this.ipAddr = jsonObject.getString("ipAddr");
            }
            this.manufacturer = jsonObject.optString("manufacturer", "noMaInfo");
        } catch (Exception exception) {
            DebugLog.w("QimoDevicesDesc", "fromJsonString # catch EXCEPTION: ", exception.toString());
        }
    }

    /**
     * Emits every field, including the manufacturer and ipAddr that toString leaves out, under the
     * keys fromJsonString reads.
     */
    public String toJsonString() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("uuid").value(this.uuid);
            jsonStringer.key("name").value(this.name);
            jsonStringer.key("connected").value(this.connected);
            jsonStringer.key("type").value(this.type);
            jsonStringer.key("devIconResName").value(this.devIconResName);
            jsonStringer.key("popIcon").value(this.popIcon);
            jsonStringer.key("ipAddr").value(this.ipAddr);
            jsonStringer.key("manufacturer").value(this.manufacturer);
            jsonStringer.endObject();
        } catch (Exception e) {
            DebugLog.w("QimoDevicesDesc", "toJsonString # catch EXCEPTION: ", e.toString());
        }
        return jsonStringer.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelTool.writeBooleanToParcel(dest, this.connected);
        dest.writeInt(this.type);
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeString(this.devIconResName);
        dest.writeString(this.popIcon);
        dest.writeString(this.ipAddr);
    }
}
