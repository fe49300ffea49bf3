/*
 * Parcelable model of a response that carries a message, a code and a list of app entries. Each
 * entry holds an optional ExtraInfo block of display, ordering, announcement and label fields.
 * Each class reads its fields from a Parcel in its protected constructor and writes them in
 * writeToParcel. The nested CREATOR objects let Android rebuild the outer object, then each list
 * item, then each item's extra block. Reads and writes are positional, so each constructor must
 * consume fields in exactly the order and type that the matching writeToParcel wrote them.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushAppInfo implements Parcelable {

    public String msg;
    public String code;
    /**
     * Rebuilt through AppItemInfo.CREATOR, so every element must have been written by
     * AppItemInfo.writeToParcel.
     */
    public List<AppItemInfo> data;

    protected PushAppInfo(Parcel in) {
        msg = in.readString();
        code = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so data can
        // come back null rather than empty.
        data = in.createTypedArrayList(AppItemInfo.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR through reflection when it unparcels a
     * PushAppInfo.
     */
    public static final Creator<PushAppInfo> CREATOR = new Creator<PushAppInfo>() {
        @Override
        public PushAppInfo createFromParcel(Parcel in) {
            return new PushAppInfo(in);
        }

        @Override
        public PushAppInfo[] newArray(int size) {
            return new PushAppInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeString(code);
        // Written last, so it matches the constructor, which reads msg, then code, then the list.
        parcel.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static class AppItemInfo implements Parcelable {

        public String code;
        public String value;
        public ExtraInfo extra;
        public String bizCode;

        protected AppItemInfo(Parcel in) {
            code = in.readString();
            value = in.readString();
            // readParcelable resolves the stored class name, so it needs the ExtraInfo class
            // loader; a null extra written by writeParcelable reads back as null.
            extra = in.readParcelable(ExtraInfo.class.getClassLoader());
            bizCode = in.readString();
        }

        public static final Creator<AppItemInfo> CREATOR = new Creator<AppItemInfo>() {
            @Override
            public AppItemInfo createFromParcel(Parcel in) {
                return new AppItemInfo(in);
            }

            @Override
            public AppItemInfo[] newArray(int size) {
                return new AppItemInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(code);
            parcel.writeString(value);
            // The flags pass through to the nested ExtraInfo. Writing it in this slot keeps the
            // code, value, extra, bizCode order that the constructor reads.
            parcel.writeParcelable(extra, i);
            parcel.writeString(bizCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class ExtraInfo implements Parcelable {

        public String icon;
        public String url;
        public String isNew;
        public String storeUrl;
        public String name;
        public int order;
        public String jumpScheme;
        public String pkg_Android;
        public String pkg_iOS;
        public int category_order;
        public String category;
        public int myapp_order;
        public String myapp_show;
        public String announce_update;
        public String announce_show;
        public String announce_title;
        public String announce_text;
        public String announce_frequency;
        public String jumpGuideTitle;
        public String jumpGuideSubTitle;
        public String jumpGuideImg;
        public String allLabelName;
        public String allLabelPath;
        public String homeLabelName;
        public String homeLabelPath;

        /**
         * Field order here differs from the declaration order but mirrors writeToParcel exactly. A
         * new field must go in at the same position in both methods. Three values (order,
         * category_order, myapp_order) are ints and all the others are strings.
         */
        protected ExtraInfo(Parcel in) {
            allLabelName = in.readString();
            allLabelPath = in.readString();
            jumpGuideImg = in.readString();
            icon = in.readString();
            jumpGuideTitle = in.readString();
            isNew = in.readString();
            homeLabelName = in.readString();
            homeLabelPath = in.readString();
            url = in.readString();
            storeUrl = in.readString();
            name = in.readString();
            order = in.readInt();
            jumpScheme = in.readString();
            pkg_Android = in.readString();
            pkg_iOS = in.readString();
            category_order = in.readInt();
            category = in.readString();
            myapp_order = in.readInt();
            myapp_show = in.readString();
            announce_update = in.readString();
            announce_show = in.readString();
            announce_title = in.readString();
            announce_text = in.readString();
            announce_frequency = in.readString();
            jumpGuideSubTitle = in.readString();
        }

        /**
         * Lets code create an ExtraInfo and fill its public fields without a Parcel; PushAppInfo
         * and AppItemInfo have only Parcel constructors.
         */
        public ExtraInfo() {
        }

        public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel in) {
                return new ExtraInfo(in);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(allLabelName);
            parcel.writeString(allLabelPath);
            parcel.writeString(jumpGuideImg);
            parcel.writeString(icon);
            parcel.writeString(jumpGuideTitle);
            parcel.writeString(isNew);
            parcel.writeString(homeLabelName);
            parcel.writeString(homeLabelPath);
            parcel.writeString(url);
            parcel.writeString(storeUrl);
            parcel.writeString(name);
            parcel.writeInt(order);
            parcel.writeString(jumpScheme);
            parcel.writeString(pkg_Android);
            parcel.writeString(pkg_iOS);
            parcel.writeInt(category_order);
            parcel.writeString(category);
            parcel.writeInt(myapp_order);
            parcel.writeString(myapp_show);
            parcel.writeString(announce_update);
            parcel.writeString(announce_show);
            parcel.writeString(announce_title);
            parcel.writeString(announce_text);
            parcel.writeString(announce_frequency);
            parcel.writeString(jumpGuideSubTitle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }
}
