/*
 * A history entry that can also carry a nested list of entries of the same type in data. It reuses
 * the base class's Parcel format and appends the list after it, so reading and writing must both
 * go through super first.
 */
package module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: 爱奇艺未登录历史记录
 */
public class IqiyiNotloginHistroyInfo extends BaseIqiyiHistoryInfo {
    /**
     * Holds entries of this same class, so each element may carry its own data list, and
     * parcelling recurses through them.
     */
    public List<IqiyiNotloginHistroyInfo> data;

    public static final Parcelable.Creator<IqiyiNotloginHistroyInfo> CREATOR = new Parcelable.Creator<IqiyiNotloginHistroyInfo>() {
        public IqiyiNotloginHistroyInfo createFromParcel(Parcel source) {
            return new IqiyiNotloginHistroyInfo(source);
        }

        public IqiyiNotloginHistroyInfo[] newArray(int size) {
            return new IqiyiNotloginHistroyInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after all base fields; the constructor reads it back only after super(in) has
        // consumed them.
        dest.writeTypedList(this.data);
    }

    public IqiyiNotloginHistroyInfo() {
    }

    protected IqiyiNotloginHistroyInfo(Parcel in) {
        super(in);
        // Rebuilds each element with this class's CREATOR, which reads its nested data in turn.
        this.data = in.createTypedArrayList(IqiyiNotloginHistroyInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
