/*
 * Parcelable help entry that can nest child entries through data. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order: code, millis, data, id, title, subtitle,
 * catalog, url, detail, matchKeyword, keyword. CREATOR rebuilds instances through that
 * constructor.
 */
package module.setting.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HelpItemInfo implements Parcelable {
    public String code;
    public long millis = 0;
    public int id;
    public String title;
    public String subtitle;
    public String catalog;
    public String url;
    public String detail;
    public List<String> matchKeyword;
    public String[] keyword;
    public List<HelpItemInfo> data;

    public static final Parcelable.Creator<HelpItemInfo> CREATOR = new Creator<HelpItemInfo>() {
        @Override
        public HelpItemInfo[] newArray(int size) {
            return new HelpItemInfo[size];
        }

        @Override
        public HelpItemInfo createFromParcel(Parcel parcel) {
            return new HelpItemInfo(parcel);
        }
    };

    public HelpItemInfo() {

    }

    /**
     * The reads must mirror writeToParcel exactly. Reordering or adding a field on only one side
     * shifts every later read and yields a corrupted object.
     */
    public HelpItemInfo(Parcel parcel) {
        code = parcel.readString();
        millis = parcel.readLong();
        // The list is read with this class's loader so that nested HelpItemInfo children, which
        // writeList wrote as Parcelables, can be recreated through CREATOR.
        data = parcel.readArrayList(HelpItemInfo.class.getClassLoader());
        id = parcel.readInt();
        title = parcel.readString();
        subtitle = parcel.readString();
        catalog = parcel.readString();
        url = parcel.readString();
        detail = parcel.readString();
        matchKeyword = parcel.createStringArrayList();
        keyword = parcel.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeLong(millis);
        dest.writeList(data);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(catalog);
        dest.writeString(url);
        dest.writeString(detail);
        dest.writeStringList(matchKeyword);
        dest.writeStringArray(keyword);
    }
}
