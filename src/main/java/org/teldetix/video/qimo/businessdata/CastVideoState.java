/*
 * Carries a path, title, int state, long duration and rate string between Android components as a
 * Parcelable. CREATOR rebuilds an instance with the protected Parcel constructor, which must read
 * the fields in exactly the order that writeToParcel writes them.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

public class CastVideoState implements Parcelable {
    public static final Creator<CastVideoState> CREATOR = new Creator<CastVideoState>() {
        public CastVideoState createFromParcel(Parcel in) {
            return new CastVideoState(in);
        }

        public CastVideoState[] newArray(int size) {
            return new CastVideoState[size];
        }
    };
    public String path = "";
    public int state = 3;
    public String title = "";
    public long duration = 0;
    public String rate = "";

    /**
     * Reads state, duration, rate, path, then title, the same order writeToParcel uses, which
     * differs from the public constructor's argument order; changing one side alone shifts every
     * later field.
     */
    protected CastVideoState(Parcel in) {
        this.state = in.readInt();
        this.duration = in.readLong();
        this.rate = in.readString();
        this.path = in.readString();
        this.title = in.readString();
    }

    public CastVideoState(String path, String title, int state, long duration, String rate) {
        this.path = path;
        this.title = title;
        this.state = state;
        this.duration = duration;
        this.rate = rate;
    }

    public String toString() {
        return "CastVideoState [path=" + this.path + ", title=" + this.title + ", state=" + this.state + ", duration=" + this.duration + ", rate =" + this.rate + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeLong(this.duration);
        dest.writeString(this.rate);
        dest.writeString(this.path);
        dest.writeString(this.title);
    }
}
