/*
 * Parcelable bundle of settings made of int switches, string arrays, strings and two lists of
 * nested Parcelable types. The Parcel constructor and writeToParcel list the same fourteen fields
 * in one fixed order, so a Parcel written by one can be read by the other. The nested JsAttribute
 * and MgtvHideAttribute types follow the same pattern for their string fields. Each type has a
 * toString that prints all of its fields.
 */
package common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class JsLiveItemInfo implements Parcelable {
    public String[] white_list;
    public List<MgtvHideAttribute> mgtv_hide;
    public int mgtv;
    public int mgtv_ad;
    public int baiduyun;
    public int acfun;
    public int global_switch;
    public int hide_hotsite;
    public List<JsAttribute> pic;
    public int bilibili;
    public int live_switch;
    public String mgtv_apk;
    public String hotdata;
    public String[] tv_blacklist;

    /**
     * The no-argument constructor leaves every int at 0 and every reference null.
     */
    public JsLiveItemInfo() {
    }

    /**
     * The read order must match writeToParcel field for field. Adding, removing or reordering a
     * field in one method but not the other shifts every later value.
     */
    protected JsLiveItemInfo(Parcel in) {
        white_list = in.createStringArray();
        // createTypedArrayList with MgtvHideAttribute.CREATOR pairs with writeTypedList, which
        // writes no class name per element, so the element type must be known on both sides.
        mgtv_hide = in.createTypedArrayList(MgtvHideAttribute.CREATOR);
        mgtv = in.readInt();
        mgtv_ad = in.readInt();
        baiduyun = in.readInt();
        acfun = in.readInt();
        global_switch = in.readInt();
        hide_hotsite = in.readInt();
        // Same typed-list pairing as mgtv_hide, here using JsAttribute.CREATOR.
        pic = in.createTypedArrayList(JsAttribute.CREATOR);
        bilibili = in.readInt();
        live_switch = in.readInt();
        mgtv_apk = in.readString();
        hotdata = in.readString();
        tv_blacklist = in.createStringArray();
    }

    /**
     * Arrays and typed lists are written with their matching Parcel methods, so they round-trip
     * through createStringArray and createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(white_list);
        dest.writeTypedList(mgtv_hide);
        dest.writeInt(mgtv);
        dest.writeInt(mgtv_ad);
        dest.writeInt(baiduyun);
        dest.writeInt(acfun);
        dest.writeInt(global_switch);
        dest.writeInt(hide_hotsite);
        dest.writeTypedList(pic);
        dest.writeInt(bilibili);
        dest.writeInt(live_switch);
        dest.writeString(mgtv_apk);
        dest.writeString(hotdata);
        dest.writeStringArray(tv_blacklist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsLiveItemInfo> CREATOR = new Creator<JsLiveItemInfo>() {
        @Override
        public JsLiveItemInfo createFromParcel(Parcel in) {
            return new JsLiveItemInfo(in);
        }

        @Override
        public JsLiveItemInfo[] newArray(int size) {
            return new JsLiveItemInfo[size];
        }
    };

    /**
     * Arrays go through Arrays.toString so their contents print. The lists print through their own
     * toString, which uses each element's toString.
     */
    @Override
    public String toString() {
        return "JsLiveItemInfo{" +
                "white_list=" + Arrays.toString(white_list) +
                ", mgtv_hide=" + mgtv_hide +
                ", mgtv=" + mgtv +
                ", mgtv_ad=" + mgtv_ad +
                ", baiduyun=" + baiduyun +
                ", acfun=" + acfun +
                ", global_switch=" + global_switch +
                ", hide_hotsite=" + hide_hotsite +
                ", pic=" + pic +
                ", bilibili=" + bilibili +
                ", live_switch=" + live_switch +
                ", mgtv_apk='" + mgtv_apk + '\'' +
                ", hotdata='" + hotdata + '\'' +
                ", tv_blacklist=" + Arrays.toString(tv_blacklist) +
                '}';
    }

    /**
     * Eleven string fields. Its only constructor takes a Parcel, so new instances come through
     * CREATOR or a subclass.
     */
    public static class JsAttribute implements Parcelable {
        public String name;
        public String sniffer;
        public String vid;
        public String history;
        public String list;
        public String ui;
        public String ui_noplay;
        public String other;
        public String key;
        public String ui_new;
        public String video_detect;

        /**
         * Reads the eleven strings in the same order writeToParcel writes them.
         */
        protected JsAttribute(Parcel in) {
            name = in.readString();
            sniffer = in.readString();
            vid = in.readString();
            history = in.readString();
            list = in.readString();
            ui = in.readString();
            ui_noplay = in.readString();
            other = in.readString();
            key = in.readString();
            ui_new = in.readString();
            video_detect = in.readString();
        }

        public static final Creator<JsAttribute> CREATOR = new Creator<JsAttribute>() {
            @Override
            public JsAttribute createFromParcel(Parcel in) {
                return new JsAttribute(in);
            }

            @Override
            public JsAttribute[] newArray(int size) {
                return new JsAttribute[size];
            }
        };

        /**
         * The order here must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sniffer);
            dest.writeString(vid);
            dest.writeString(history);
            dest.writeString(list);
            dest.writeString(ui);
            dest.writeString(ui_noplay);
            dest.writeString(other);
            dest.writeString(key);
            dest.writeString(ui_new);
            dest.writeString(video_detect);
        }

        @Override
        public String toString() {
            return "JsAttribute{" +
                    "name='" + name + '\'' +
                    ", sniffer='" + sniffer + '\'' +
                    ", vid='" + vid + '\'' +
                    ", history='" + history + '\'' +
                    ", list='" + list + '\'' +
                    ", ui='" + ui + '\'' +
                    ", ui_noplay='" + ui_noplay + '\'' +
                    ", other='" + other + '\'' +
                    ", key='" + key + '\'' +
                    ", ui_new='" + ui_new + '\'' +
                    ", video_detect='" + video_detect + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Two string fields. Like JsAttribute, it can only be built from a Parcel.
     */
    public static class MgtvHideAttribute implements Parcelable {
        public String ph;
        public String os;

        /**
         * ph is read first, then os, matching writeToParcel.
         */
        protected MgtvHideAttribute(Parcel in) {
            ph = in.readString();
            os = in.readString();
        }

        public static final Creator<MgtvHideAttribute> CREATOR = new Creator<MgtvHideAttribute>() {
            @Override
            public MgtvHideAttribute createFromParcel(Parcel in) {
                return new MgtvHideAttribute(in);
            }

            @Override
            public MgtvHideAttribute[] newArray(int size) {
                return new MgtvHideAttribute[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ph);
            dest.writeString(os);
        }

        @Override
        public String toString() {
            return "MgtvHideAttribute{" +
                    "ph='" + ph + '\'' +
                    ", os='" + os + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
