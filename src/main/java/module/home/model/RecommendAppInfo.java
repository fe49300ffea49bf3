/*
 * Holds a recommended-app list: a version string plus an array of app entries, and only the entry
 * type can be sent through an Android Parcel. An entry is written field by field in writeToParcel
 * and rebuilt by the Parcel constructor, reached through CREATOR, which reads the same fields in
 * the same order, so the two methods must change together. The image array travels as a count,
 * followed by the array itself only when that count is positive.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/************************************************************************/
/* recommend app modeL                                                  */
/************************************************************************/
public class RecommendAppInfo {
    public String version;

    /**
     * The outer class does not implement Parcelable, so a whole RecommendAppInfo cannot go into a
     * Parcel; only its AppDetailInfo items can, one by one.
     */
    public AppDetailInfo[] data;


    /**
     * One recommended app. isMultiLine is the only field left out of the parcel, so a copy rebuilt
     * from a parcel has it false.
     */
    public static class AppDetailInfo implements Parcelable {
        public int id;
        public String name;
        public int show;
        public String keyword;
        public String desc;
        public String icon;
        public String pkg;
        public String[] imgs;
        public String recenticon;
        public String sourceicon;
        public String jumpGuideImg;
        public String url;
        public boolean isMultiLine;
        public String jumpScheme;//应用scheme
        public String isnew;
        public String guidetitle;

        public String allLabelName;
        public String allLabelPath;

        public String homeLabelName;
        public String homeLabelPath;

        /**
         * Empty constructor for code that fills the public fields directly.
         */
        public AppDetailInfo() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; one swapped or missing read shifts
         * every later value.
         */
        public AppDetailInfo(Parcel in) {
            id = in.readInt();
            name = in.readString();
            show = in.readInt();
            keyword = in.readString();
            desc = in.readString();
            icon = in.readString();
            pkg = in.readString();

            // The count comes before the array, and a count of zero leaves imgs null, so an empty
            // array sent out comes back as null. Example: imgs = {"a","b"} writes 2 and then the
            // array, and here a 2-slot array is allocated and filled.
            int length = in.readInt();
            imgs = null;
            if (length > 0) {
                imgs = new String[length];
                // readStringArray fills the given array and expects its length to match the length
                // stored by writeStringArray; this holds because both numbers come from
                // imgs.length on the writing side.
                in.readStringArray(imgs);
            }
            recenticon = in.readString();
            sourceicon = in.readString();
            jumpGuideImg = in.readString();
            url = in.readString();
            jumpScheme = in.readString();
            isnew = in.readString();
            guidetitle = in.readString();

            allLabelName = in.readString();
            allLabelPath = in.readString();
            homeLabelName = in.readString();
            homeLabelPath = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are inside, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(show);
            dest.writeString(keyword);
            dest.writeString(desc);
            dest.writeString(icon);
            dest.writeString(pkg);
            // A null array and an empty one both write 0.
            if (imgs == null){
                dest.writeInt(0);
            }else {
                dest.writeInt(imgs.length);
            }

            // the reader only reads the array when the length is positive
            if (imgs != null && imgs.length > 0) {
                dest.writeStringArray(imgs);
            }
            dest.writeString(recenticon);
            dest.writeString(sourceicon);
            dest.writeString(jumpGuideImg);
            dest.writeString(url);
            dest.writeString(jumpScheme);
            dest.writeString(isnew);
            dest.writeString(guidetitle);

            dest.writeString(allLabelName);
            dest.writeString(allLabelPath);
            dest.writeString(homeLabelName);
            dest.writeString(homeLabelPath);
        }

        /**
         * Android reads this static field to rebuild entries from a parcel, and uses newArray when
         * it needs a typed array of them.
         */
        public static final Parcelable.Creator<AppDetailInfo> CREATOR = new Parcelable.Creator<AppDetailInfo>() {
            @Override
            public AppDetailInfo createFromParcel(Parcel source) {
                return new AppDetailInfo(source);
            }
            @Override
            public AppDetailInfo[] newArray(int size) {
                return new AppDetailInfo[size];
            }
        };

        @Override
        public String toString() {
            // Debug text; imgs goes through Arrays.toString so its elements print rather than the
            // array's identity.
            return "AppDetailInfo{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", show=" + show +
                    ", keyword='" + keyword + '\'' +
                    ", desc='" + desc + '\'' +
                    ", icon='" + icon + '\'' +
                    ", pkg='" + pkg + '\'' +
                    ", imgs=" + Arrays.toString(imgs) +
                    ", recenticon='" + recenticon + '\'' +
                    ", sourceicon='" + sourceicon + '\'' +
                    ", jumpGuideImg='" + jumpGuideImg + '\'' +
                    ", url='" + url + '\'' +
                    ", isMultiLine=" + isMultiLine +
                    ", jumpScheme='" + jumpScheme + '\'' +
                    ", isnew='" + isnew + '\'' +
                    ", guidetitle='" + guidetitle + '\'' +
                    ", allLabelName='" + allLabelName + '\'' +
                    ", allLabelPath='" + allLabelPath + '\'' +
                    ", homeLabelName='" + homeLabelName + '\'' +
                    ", homeLabelPath='" + homeLabelPath + '\'' +
                    '}';
        }
    }


}
