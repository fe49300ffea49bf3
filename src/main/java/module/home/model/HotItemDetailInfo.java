/*
 * Carries one hot-list entry's display data between components as a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor to rebuild instances.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotItemDetailInfo implements Parcelable {
    public int id;
    public String date;
    public String recommend;
    public String icon;
    public String picture;
    public String title;
    public String subtitle;
    public String description;
    public String subscript;
    public String url;
    public String[] tag;
    public String rate;
    public String fc;
    /**
     * The empty-string defaults apply only to instances built with the no-argument constructor.
     * The Parcel constructor replaces them with whatever was written, so a null written here comes
     * back null.
     */
    public String passwd = "";
    public String name = "";
    public String sourceicon;


    public HotItemDetailInfo() {

    }

    public HotItemDetailInfo(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.recommend = in.readString();
        this.icon = in.readString();
        this.picture = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.subscript = in.readString();
        this.url = in.readString();
        // createStringArray pairs with writeStringArray. A null tag array is written as a -1
        // length and read back as null, while an empty array stays empty.
        this.tag = in.createStringArray();
        this.rate = in.readString();
        this.fc = in.readString();
        this.passwd = in.readString();
        this.name = in.readString();
        this.sourceicon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeString(this.recommend);
        dest.writeString(this.icon);
        dest.writeString(this.picture);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.subscript);
        dest.writeString(this.url);
        dest.writeStringArray(this.tag);
        dest.writeString(this.rate);
        dest.writeString(this.fc);
        dest.writeString(this.passwd);
        dest.writeString(this.name);
        dest.writeString(this.sourceicon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotItemDetailInfo> CREATOR = new Creator<HotItemDetailInfo>() {
        @Override
        public HotItemDetailInfo createFromParcel(Parcel in) {
            return new HotItemDetailInfo(in);
        }

        @Override
        public HotItemDetailInfo[] newArray(int size) {
            return new HotItemDetailInfo[size];
        }
    };
}
