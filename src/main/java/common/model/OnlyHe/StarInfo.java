/*
 * Parcelable holder for an image string, a name and a numeric id. writeToParcel writes them in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package common.model.OnlyHe;

import android.os.Parcel;
import android.os.Parcelable;

public class StarInfo implements Parcelable {
    public String image;
    public String name;
    public long id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(name);
        dest.writeLong(id);
    }

    public StarInfo(){

    }

    /**
     * The read order must match writeToParcel: two strings first, then the long. Changing one
     * method's order without the other mixes up the fields.
     */
    protected StarInfo(Parcel in) {
        image = in.readString();
        name = in.readString();
        id = in.readLong();
    }

    public static final Creator<StarInfo> CREATOR = new Creator<StarInfo>() {
        @Override
        public StarInfo createFromParcel(Parcel in) {
            return new StarInfo(in);
        }

        @Override
        public StarInfo[] newArray(int size) {
            return new StarInfo[size];
        }
    };

}
