/*
 * Playback history record that adds a nested record (data) and a list of records to the parcel
 * state of BaseIqiyiHistoryInfo. The parent's fields are always written and read first, followed
 * by data and then records, so both directions must keep the parent call ahead of the subclass
 * fields.
 */
package module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import module.history.model.BaseIqiyiHistoryInfo;

/**
 * 播放记录
 */
public class IqiyiHistroyInfo extends BaseIqiyiHistoryInfo {

    public IqiyiHistroyInfo data;
    public List<IqiyiHistroyInfo> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first. The constructor calls super(in) first to match that.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeTypedList(this.records);
    }

    public IqiyiHistroyInfo() {
    }

    /**
     * Reads the parent part, then data, then records. Elements of records are rebuilt through this
     * class's CREATOR, so nested lists recurse.
     */
    protected IqiyiHistroyInfo(Parcel in) {
        super(in);
        this.data = in.readParcelable(IqiyiHistroyInfo.class.getClassLoader());
        this.records = in.createTypedArrayList(IqiyiHistroyInfo.CREATOR);
    }

    /**
     * Needed by createTypedArrayList above and by readParcelable for the data field.
     */
    public static final Parcelable.Creator<IqiyiHistroyInfo> CREATOR = new Parcelable.Creator<IqiyiHistroyInfo>() {
        @Override
        public IqiyiHistroyInfo createFromParcel(Parcel source) {
            return new IqiyiHistroyInfo(source);
        }

        @Override
        public IqiyiHistroyInfo[] newArray(int size) {
            return new IqiyiHistroyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
