/*
 * Defines a message with a control, type and version header plus a ResultValue payload, moved
 * between Android components as a Parcelable. ResultInfo writes its three strings and then hands
 * the payload to Parcel.writeValue. ResultValue writes dozens of fields in a fixed sequence, and
 * its parcel constructor reads them back in that same sequence. After reading, it moves a
 * short-video marker from web_url into session. Nested ActivityInfo items travel as a typed array,
 * and VipValue travels through Java serialization. Every reader depends on the matching writer
 * keeping an identical field order.
 */
package module.qimo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class ResultInfo implements Parcelable {
    public String   control;
    public String   type;
    public String   version;

    public ResultValue value;

    /**
     * Used only by CREATOR. All reading is delegated to readFromParcel, so the field order lives
     * in one place for this class.
     */
    private ResultInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves all four fields null. A ResultInfo built this way still parcels correctly, because
     * writeString and writeValue both accept null.
     */
    public ResultInfo() {
    }

    /**
     * Reads control, type, version and then value, in the exact order writeToParcel wrote them;
     * reordering either side shifts every later read. ResultValue's class loader is passed so the
     * parcel can locate ResultValue.CREATOR when the payload is rebuilt.
     */
    public void readFromParcel(Parcel in) {
        control = in.readString();
        type = in.readString();
        version = in.readString();
        // readValue returns whatever object the type tag describes, so the cast assumes the writer
        // stored a ResultValue or null.
        value = (ResultValue) in.readValue(ResultValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(control);
        out.writeString(type);
        out.writeString(version);
        // writeValue records a type tag before the object, so a null value is written as null and
        // comes back as null.
        out.writeValue(value);
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds a ResultInfo from a
     * parcel.
     */
    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo(in);
        }

        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because neither this class nor its payload writes file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "control='" + control + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Holds the playback and device state fields. Its parcel layout is defined jointly by the
     * parcel constructor and writeToParcel, which must list the fields in the same order.
     */
    public static class ResultValue implements Parcelable {
        public String   title;
        public String   title_next;
        public String   title_previous;

        public String   res;
        public String[] res_list;

        public int      play_state;
        public long     play_position;
        public long     play_duration;

        public String   source;
        public String   vip_purchase;
        public String   dongle_ver;
        public String   ssid;
        public String   volume;
        public String   album_id;
        public String   collection_id;
        /**
         * The empty-string default only applies to objects made with the no-arg constructor. The
         * parcel constructor overwrites key with whatever was written, which may be null.
         */
        public String   key = "";

        public String   video_id;
        public String   uuid;
        public String   session;
        public String   feedback_state;
        public int      player_type;
        public int      player_state;

        public String   earphone_state;
        public String   earphone_ip;
        public VipValue vip_bonus;

        /**
         * Like key, these defaults survive only in objects built with the no-arg constructor,
         * because unparcelling reassigns both fields.
         */
        public String   danmaku_state  = "0";
        public String   web_url;
        public String   promotion_type;
        public float player_rate   = 1f;

        /**
         * The value -1 has all 64 bits set in two's complement, so every bit test against it
         * succeeds.
         */
        public long feature_bitmap = -1;// TV支持的特性，默认支持所有。

        public String   mobile_sim_state;

        public String   network_type;
        public String   remain_time;
        public String   remain_episode;
        public String   video_id_next;
        public String   tip_type;

        public String audiotrack;
        public String[] audiotrack_list;
        public ActivityInfo[] activity;
        public String channel_id;
        public String baseband_ver;
        public String ta;
        public int stretch_mode;
        public int play_mode;
        public String[] ta_list;
        public String cache_video_id;
        public String hdmi_state;
        public int landerel_state;
        public String[] subtitle_list;
        public String subtitle;
        public String ctype;
        public int[] e2;
        public int e1;
        /**
         * Starts with no bits set, the opposite default from feature_bitmap.
         */
        public long plugin_bitmap = 0;
        public String video_id_last;
        public String title_last;
        public String source_last;
        public String danmaku_send;
        public String app_id;
        public String hardware_id;
        public String es_running_package;

        public ResultValue() {
        }

        /**
         * Reads each field in the same order writeToParcel writes it. A field added to one method
         * must be added to the other at the same position, or every later field is misread. The
         * object that comes back can differ from the one written, because handleShortVideoSource
         * rewrites web_url and session at the end.
         */
        protected ResultValue(Parcel in) {
            title = in.readString();
            title_next = in.readString();
            title_previous = in.readString();
            res = in.readString();
            res_list = in.createStringArray();
            play_state = in.readInt();
            play_position = in.readLong();
            play_duration = in.readLong();
            source = in.readString();
            vip_purchase = in.readString();
            dongle_ver = in.readString();
            ssid = in.readString();
            volume = in.readString();
            album_id = in.readString();
            collection_id = in.readString();
            key = in.readString();
            video_id = in.readString();
            uuid = in.readString();
            session = in.readString();
            feedback_state = in.readString();
            player_type = in.readInt();
            player_state = in.readInt();
            earphone_state = in.readString();
            earphone_ip = in.readString();
            // VipValue is not Parcelable, so it goes through Java serialization; a null written
            // here reads back as null.
            vip_bonus = (VipValue) in.readSerializable();
            danmaku_state = in.readString();
            web_url = in.readString();
            promotion_type = in.readString();
            player_rate = in.readFloat();
            feature_bitmap = in.readLong();
            mobile_sim_state = in.readString();
            network_type = in.readString();
            remain_time = in.readString();
            remain_episode = in.readString();
            video_id_next = in.readString();
            tip_type = in.readString();
            audiotrack = in.readString();
            audiotrack_list = in.createStringArray();
            // The ActivityInfo.CREATOR passed here matches writeTypedArray on the writing side. A
            // null array written there comes back as null.
            activity = in.createTypedArray(ActivityInfo.CREATOR);
            channel_id = in.readString();
            baseband_ver = in.readString();
            ta = in.readString();
            stretch_mode = in.readInt();
            play_mode = in.readInt();
            ta_list = in.createStringArray();
            cache_video_id = in.readString();
            hdmi_state = in.readString();
            landerel_state = in.readInt();
            subtitle_list = in.createStringArray();
            subtitle = in.readString();
            ctype = in.readString();
            // e2 and e1 are read as an int array followed by a single int, matching the order in
            // writeToParcel.
            e2 = in.createIntArray();
            e1 = in.readInt();
            plugin_bitmap = in.readLong();
            video_id_last = in.readString();
            title_last = in.readString();
            source_last = in.readString();
            danmaku_send = in.readString();
            app_id = in.readString();
            hardware_id = in.readString();
            es_running_package = in.readString();
            // Runs only after every field is read, because it needs the final values of both
            // web_url and session.
            handleShortVideoSource();
        }

        @Override
        public String toString() {
            // Arrays are printed through Arrays.toString, so null arrays appear as null and
            // element contents are shown.
            return "ResultValue{" +
                    "title='" + title + '\'' +
                    ", title_next='" + title_next + '\'' +
                    ", title_previous='" + title_previous + '\'' +
                    ", res='" + res + '\'' +
                    ", res_list=" + Arrays.toString(res_list) +
                    ", play_state=" + play_state +
                    ", play_position=" + play_position +
                    ", play_duration=" + play_duration +
                    ", source='" + source + '\'' +
                    ", vip_purchase='" + vip_purchase + '\'' +
                    ", dongle_ver='" + dongle_ver + '\'' +
                    ", ssid='" + ssid + '\'' +
                    ", volume='" + volume + '\'' +
                    ", album_id='" + album_id + '\'' +
                    ", collection_id='" + collection_id + '\'' +
                    ", key='" + key + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", session='" + session + '\'' +
                    ", feedback_state='" + feedback_state + '\'' +
                    ", player_type=" + player_type +
                    ", player_state=" + player_state +
                    ", earphone_state='" + earphone_state + '\'' +
                    ", earphone_ip='" + earphone_ip + '\'' +
                    ", vip_bonus=" + vip_bonus +
                    ", danmaku_state='" + danmaku_state + '\'' +
                    ", web_url='" + web_url + '\'' +
                    ", promotion_type='" + promotion_type + '\'' +
                    ", player_rate=" + player_rate +
                    ", feature_bitmap=" + feature_bitmap +
                    ", mobile_sim_state='" + mobile_sim_state + '\'' +
                    ", network_type='" + network_type + '\'' +
                    ", remain_time='" + remain_time + '\'' +
                    ", remain_episode='" + remain_episode + '\'' +
                    ", video_id_next='" + video_id_next + '\'' +
                    ", tip_type='" + tip_type + '\'' +
                    ", audiotrack='" + audiotrack + '\'' +
                    ", audiotrack_list=" + Arrays.toString(audiotrack_list) +
                    ", activity=" + Arrays.toString(activity) +
                    ", channel_id='" + channel_id + '\'' +
                    ", baseband_ver='" + baseband_ver + '\'' +
                    ", ta='" + ta + '\'' +
                    ", stretch_mode=" + stretch_mode +
                    ", play_mode=" + play_mode +
                    ", ta_list=" + Arrays.toString(ta_list) +
                    ", cache_video_id='" + cache_video_id + '\'' +
                    ", hdmi_state='" + hdmi_state + '\'' +
                    ", landerel_state=" + landerel_state +
                    ", subtitle_list=" + Arrays.toString(subtitle_list) +
                    ", subtitle='" + subtitle + '\'' +
                    ", ctype='" + ctype + '\'' +
                    ", e2=" + Arrays.toString(e2) +
                    ", e1=" + e1 +
                    ", plugin_bitmap='" + plugin_bitmap + '\'' +
                    ", video_id_last='" + video_id_last + '\'' +
                    ", title_last='" + title_last + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(title);
            out.writeString(title_next);
            out.writeString(title_previous);
            out.writeString(res);
            out.writeStringArray(res_list);
            out.writeInt(play_state);
            out.writeLong(play_position);
            out.writeLong(play_duration);
            out.writeString(source);
            out.writeString(vip_purchase);
            out.writeString(dongle_ver);
            out.writeString(ssid);
            out.writeString(volume);
            out.writeString(album_id);
            out.writeString(collection_id);
            out.writeString(key);
            out.writeString(video_id);
            out.writeString(uuid);
            out.writeString(session);
            out.writeString(feedback_state);
            out.writeInt(player_type);
            out.writeInt(player_state);
            out.writeString(earphone_state);
            out.writeString(earphone_ip);
            // Requires vip_bonus to be Serializable. VipValue qualifies because it declares only
            // String fields.
            out.writeSerializable(vip_bonus);
            out.writeString(danmaku_state);
            out.writeString(web_url);
            out.writeString(promotion_type);
            out.writeFloat(player_rate);
            out.writeLong(feature_bitmap);
            out.writeString(mobile_sim_state);
            out.writeString(network_type);
            out.writeString(remain_time);
            out.writeString(remain_episode);
            out.writeString(video_id_next);
            out.writeString(tip_type);
            out.writeString(audiotrack);
            out.writeStringArray(audiotrack_list);
            // writeTypedArray passes flags on to each ActivityInfo.writeToParcel and tolerates a
            // null array.
            out.writeTypedArray(activity, flags);
            out.writeString(channel_id);
            out.writeString(baseband_ver);
            out.writeString(ta);
            out.writeInt(stretch_mode);
            out.writeInt(play_mode);
            out.writeStringArray(ta_list);
            out.writeString(cache_video_id);
            out.writeString(hdmi_state);
            out.writeInt(landerel_state);
            out.writeStringArray(subtitle_list);
            out.writeString(subtitle);
            out.writeString(ctype);
            out.writeIntArray(e2);
            out.writeInt(e1);
            out.writeLong(plugin_bitmap);
            out.writeString(video_id_last);
            out.writeString(title_last);
            out.writeString(source_last);
            out.writeString(danmaku_send);
            out.writeString(app_id);
            out.writeString(hardware_id);
            out.writeString(es_running_package);
        }

        // Moves the short-video marker carried in web_url over to the session.
        private void handleShortVideoSource() {
            // Without a URL there is no marker to look for, so the session is left untouched.
            if (web_url == null) {
                return;
            }
            if (web_url.contains("tvguoapp_short#")) {
                // String.split takes a regex; this marker contains no regex metacharacters, so it
                // matches literally. Example: web_url "pagetvguoapp_short#42" with session "S"
                // splits into ["page", "42"], leaving web_url as "page" and session as
                // "tvguoapp_short#S42".
                String[] split = web_url.split("tvguoapp_short#");
                // split drops trailing empty strings. A web_url that is exactly the marker
                // therefore yields a zero-length array, and web_url and session both stay
                // unchanged.
                if (split.length > 0) {
                    // When the URL starts with the marker, split[0] is the empty string, so
                    // web_url becomes empty.
                    web_url = split[0];
                    session = "tvguoapp_short#" + session;
                    // Only the text between the first and second marker is appended. If the marker
                    // occurs more than once, any parts after the second marker are dropped.
                    if (split.length > 1) {
                        session = session + split[1];
                    }
                }
            }
        }

        /**
         * Used by ResultInfo.readFromParcel through readValue, which finds this field by name.
         */
        public static final Creator<ResultValue> CREATOR = new Creator<ResultValue>() {
            @Override
            public ResultValue createFromParcel(Parcel in) {
                return new ResultValue(in);
            }

            @Override
            public ResultValue[] newArray(int size) {
                return new ResultValue[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written, including by the nested
            // ActivityInfo items.
            return 0;
        }

        /**
         * Describes one entry in ResultValue.activity. It declares only the parcel constructor, so
         * instances are created only by unparcelling.
         */
        public static final class ActivityInfo implements Parcelable{

            public String activity_id;
            public String new_dongle;
            public String activity_price;
            public String activity_end;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // activity_end is written before activity_price, the reverse of declaration order.
                // The constructor reads them in the same reversed order, and the two must stay
                // matched.
                out.writeString(activity_id);
                out.writeString(new_dongle);
                out.writeString(activity_end);
                out.writeString(activity_price);
            }

            /**
             * Mirrors writeToParcel. If the read order of activity_end and activity_price were
             * swapped here, each would receive the other's value.
             */
            public ActivityInfo(Parcel in) {
                activity_id = in.readString();
                new_dongle = in.readString();
                activity_end = in.readString();
                activity_price = in.readString();
            }

            @Override
            public String toString() {
                // Unlike the other toString methods in this file, this omits a class-name prefix
                // and braces. In ResultValue's output it appears inside the brackets produced by
                // Arrays.toString.
                return "activity_id='" + activity_id + '\'' +
                        ", new_dongle='" + new_dongle + '\'' +
                        ", activity_price='" + activity_price + '\'' +
                        ", activity_end='" + activity_end + '\'';
            }

            /**
             * Passed to createTypedArray in the ResultValue parcel constructor to rebuild each
             * element.
             */
            public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
                @Override
                public ActivityInfo createFromParcel(Parcel in) {
                    return new ActivityInfo(in);
                }

                @Override
                public ActivityInfo[] newArray(int size) {
                    return new ActivityInfo[size];
                }
            };

        }
    }


    /**
     * Carried inside ResultValue through writeSerializable and readSerializable rather than
     * Parcelable. Every field is a String, so Java serialization can write the whole object
     * without extra handling.
     */
    public static class VipValue implements Serializable {
        public String builtin_vip_months;
        public String additional_vip_months;
        public String receive_vip_months;
        public String receive_sport_months;
        public String highlight;
    }
}
