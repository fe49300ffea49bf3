/*
 * Holds a record as plain public fields: the strings type, control and appversion, plus a Value
 * whose many fields carry the body. These types add no logic beyond construction and toString, so
 * callers read and write the fields directly. QimoInfo creates its Value on construction, and
 * Value, as an inner class, stays tied to that enclosing instance. QimoListItem objects fill
 * Value.playlist, TrafficInfo objects fill Value.mobile_list, and PushPicture objects fill preload
 * and picture. Only TrafficInfo can be written to a Parcel.
 */
package module.qimo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QimoInfo {
    public String type;
    public String control;
    public String appversion;
    /**
     * The no-argument constructor sets this, so a fresh QimoInfo never has a null Value. Because
     * the field is public it can still be replaced or set to null later, and toString then prints
     * value=null.
     */
    public Value value;

    /**
     * Creating the Value here supplies the enclosing instance it needs. Code outside this class
     * can only build another Value through an existing QimoInfo, as in info.new Value().
     */
    public QimoInfo() {
        value = new Value();
    }

    /**
     * String concatenation turns null fields into the text null, so new QimoInfo().toString()
     * begins QimoInfo{type='null', control='null', appversion='null', value=Value{aid='null', and
     * continues with the nested Value's own text.
     */
    @Override
	public String toString() {
		return "QimoInfo{" +
				"type='" + type + '\'' +
				", control='" + control + '\'' +
				", appversion='" + appversion + '\'' +
				", value=" + value +
				'}';
	}


	/**
	 * Non-static inner class, so every instance holds a reference to the QimoInfo that made it.
	 * Unset fields keep Java defaults: null for strings and lists, 0 for int and float fields, and
	 * false for booleans. open_for_oversea is the one exception.
	 */
	public class Value {
		public String aid;
		public String tvid;
		public String access_token;
		public String history;
		public String fc;
		public String collection_id;
		public String channel_id;
		public String program_id;
		public String boss;
		public String url;
		public String title;
		public String thumbnailurl;

		public String ssid;
		public String password;

		public String urlAddTime;

        public String key;

        public String platform;
        public String auth;

        public List<String> url_list;
        public int download_cache;
        public String cache_video_id;
        public String play_mode;

        /**
         * Inside Value this String field shadows the enclosing QimoInfo.value, so a bare value
         * here means the string. The outer Value is reached as QimoInfo.this.value.
         */
        public String value;
        public int e1;

        public String res;
		public String skip_info;
		public String direction;
		/**
		 * preload and picture share the PushPicture type, whose toString is called through
		 * concatenation, so an unset one prints as null.
		 */
		public PushPicture preload;
		public PushPicture picture;

        public String enable;
        public String activity_id;
        public String result;
        /**
         * An int, so an unset mode reads as 0, which toString prints inside quotes as mode='0'.
         */
        public int mode;
        public String time_stamp;

        /**
         * toString of this Value prints each QimoListItem through QimoListItem.toString inside the
         * list brackets.
         */
        public List<QimoListItem> playlist;
        public String playlist_complete;
        public String playlist_type;
		public String volume;
		public String session;
        public String otaflag;

		public String command;

		public String source;

		public String changeres;
		public String changestream;
        public String ip;
		/**
		 * These four port fields are ints and default to 0 when never set, so a port of 0 cannot
		 * be told apart from one never assigned.
		 */
		public int AudioDataPort;
		public int AudioDataPortUdp;
		public int TimingPort;
		public int ControlPort;
		public String p2p_upload;
		public String user;
		public String app_ver;
		/**
		 * Primitive booleans default to false, so unset flags such as show_vipqr, app_remote and
		 * cec read as false rather than null.
		 */
		public boolean show_vipqr;
		public String request_header;
		public boolean app_remote;
		public boolean cec;
		public String zoom;
		public String zoom_percent;
		public String adjust_delay;
		public String delay;
		public String show_subtitle;
		public String intent;
		public String dest;
		public String content;
		public String src;
		public String episode;
		public String num;
		public String subtitle;

        public String language;
        public String country;
        public String debug;
        public String feature;

		public String hdmi_res;
		public String hdmi_in;
		public String audiotrack;
		public String ta;
		public int stretch;
		public String hidden;

		public String dolby;

		public String weburl;
		public String bdyDocId;
		public String id1;
		public String id2;
		public String cookie;
		public String bdypath;

		public int key_code;

		public boolean seek_control;
		public boolean vol_control;

		public String used_day;
		public String used_month;
		public String max_day;
		public String max_month;
		public String limit_day;
		/**
		 * Holds TrafficInfo entries, the only type here that implements Parcelable, so the list
		 * items can be written to a Parcel even though Value itself cannot.
		 */
		public List<TrafficInfo> mobile_list;

		public String quality;
		/**
		 * offsetX, offsetY and scale are floats that default to 0.0, which toString prints as
		 * offsetX=0.0.
		 */
		public float offsetX;
		public float offsetY;
		public float scale;
		public String speed;
		public String show4k;
		public String operation_mode;

		public String new_name;
		public String action_code;

		public String esdata;

		public String number;

		public String mobile_switch;
		public String used_day_rx;
		public String used_day_tx;
		public String used_month_rx;
		public String used_month_tx;
		public String limit_month;
		public String last_reset_time;

		public String sim_pin;
		public String new_pin;
		public String pin_lock;

		public String short_video;

		public String showhdr;
		/**
		 * The only Value field with a non-default starting value. It begins as the string 0, so it
		 * is not null unless something assigns null.
		 */
		public String open_for_oversea = "0";

		/**
		 * Builds the text by concatenating the listed fields in a fixed order. Strings are wrapped
		 * in single quotes, while numbers, booleans, lists and nested objects appear without
		 * quotes, except mode.
		 */
		@Override
		public String toString() {
			return "Value{" +
					"aid='" + aid + '\'' +
					", tvid='" + tvid + '\'' +
					", history='" + history + '\'' +
					", key='" + key + '\'' +
					", platform='" + platform + '\'' +
					", auth='" + auth + '\'' +
					", value='" + value + '\'' +
					", res='" + res + '\'' +
					", skip_info='" + skip_info + '\'' +
					", direction='" + direction + '\'' +
					", preload=" + preload +
					", picture=" + picture +
					", new_name='" + new_name + '\'' +
					", activity_id='" + activity_id + '\'' +
					", result='" + result + '\'' +
					", mode='" + mode + '\'' +
					", time_stamp='" + time_stamp + '\'' +
					", playlist=" + playlist +
					", playlist_complete='" + playlist_complete + '\'' +
					", playlist_type='" + playlist_type + '\'' +
					", volume='" + volume + '\'' +
					", session='" + session + '\'' +
					", otaflag='" + otaflag + '\'' +
					", title='" + title + '\'' +
					", collection_id='" + collection_id + '\'' +
					", channel_id='" + channel_id + '\'' +
					", program_id='" + program_id + '\'' +
					", boss='" + boss + '\'' +
					", dolby='" + dolby + '\'' +
					", command='" + command + '\'' +
					", url='" + url + '\'' +
					", source='" + source + '\'' +
					", changeres='" + changeres + '\'' +
					", changestream='" + changestream + '\'' +
					", ip='" + ip + '\'' +
					", AudioDataPort=" + AudioDataPort +
					", AudioDataPortUdp=" + AudioDataPortUdp +
					", TimingPort=" + TimingPort +
					", ControlPort=" + ControlPort +
					", p2p_upload='" + p2p_upload + '\'' +
					", user='" + user + '\'' +
					", app_ver='" + app_ver + '\'' +
					", show_vipqr=" + show_vipqr +
					", request_header='" + request_header + '\'' +
					", app_remote=" + app_remote +
					", cec=" + cec +
					", zoom='" + zoom + '\'' +
					", zoom_percent='" + zoom_percent + '\'' +
					", adjust_delay='" + adjust_delay + '\'' +
					", delay='" + delay + '\'' +
					", show_subtitle='" + show_subtitle + '\'' +
					", url_list=" + url_list +
					", subtitle='" + subtitle + '\'' +
					", fc='" + fc + '\'' +
					", hdmi_res='" + hdmi_res + '\'' +
					", debug='" + debug + '\'' +
					", feature='" + feature + '\'' +
					", seek_control=" + seek_control +
					", vol_control=" + vol_control +
					", weburl='" + weburl + '\'' +
					", bdyDocId='" + bdyDocId + '\'' +
					", id1='" + id1 + '\'' +
					", id2='" + id2 + '\'' +
					", cookie='" + cookie + '\'' +
					", bdypath='" + bdypath + '\'' +
					", quality='" + quality + '\'' +
					", offsetX=" + offsetX +
					", offsetY=" + offsetY +
					", scale=" + scale +
					", speed='" + speed + '\'' +
					", show4k='" + show4k + '\'' +
					", operation_mode='" + operation_mode + '\'' +
					", ssid='" + ssid + '\'' +
					", password='" + password + '\'' +
					", intent='" + intent + '\'' +
					", dest='" + dest + '\'' +
					", content='" + content + '\'' +
					", src='" + src + '\'' +
					", num='" + num + '\'' +
					", episode='" + episode + '\'' +
					", enable='" + enable + '\'' +
					", used_day='" + used_day + '\'' +
					", used_month='" + used_month + '\'' +
					", max_day='" + max_day + '\'' +
					", max_month='" + max_month + '\'' +
					", limit_day='" + limit_day + '\'' +
					", limit_month='" + limit_month + '\'' +
					", mobile_list=" + mobile_list +
					", hdmi_in='" + hdmi_in + '\'' +
					", audiotrack='" + audiotrack + '\'' +
					", ta='" + ta + '\'' +
					", stretch=" + stretch +
					", download_cache=" + download_cache +
					", cache_video_id='" + cache_video_id + '\'' +
					", thumbnailurl='" + thumbnailurl + '\'' +
					", play_mode='" + play_mode + '\'' +
					", mobile_switch='" + mobile_switch + '\'' +
					", used_day_rx='" + used_day_rx + '\'' +
					", used_day_tx='" + used_day_tx + '\'' +
					", used_month_rx='" + used_month_rx + '\'' +
					", used_month_tx='" + used_month_tx + '\'' +
					", last_reset_time='" + last_reset_time + '\'' +
					", number='" + number + '\'' +
					", sim_pin='" + sim_pin + '\'' +
					", new_pin='" + new_pin + '\'' +
					", pin_lock='" + pin_lock + '\'' +
					", hidden='" + hidden + '\'' +
					", e1=" + e1 +
					", short_video='" + short_video + '\'' +
					",showhdr='" + showhdr +
					",action_code='" + action_code +
					",esdata='" + esdata +
					'}';
		}
	}

    /**
     * Static nested class, so unlike Value it can be created without a QimoInfo, as new
     * QimoInfo.QimoListItem(). All fields are public strings, null until set, except
     * open_for_oversea.
     */
    public static class QimoListItem {
        public String aid;

        public String tvid;
        public String url;
        public String title;
        public String source;
        public String res;
        public String weburl;
        public String bdyDocId;
        public String id1;
        public String id2;
        public String history;
        public String bdypath;
        public String request_header;

        public String collection_id;
        public String channel_id;
        public String program_id;
        public String boss;
        public String ctype;
        public String short_video;
        public String cookie;
        public String fc;
        public String access_token;
        /**
         * Starts as the string 0, matching the default of the field with the same name in Value.
         */
        public String open_for_oversea = "0";

        /**
         * Prints aid through cookie in declaration order, with unset fields shown as 'null'.
         */
        @Override
        public String toString() {
            return "QimoListItem{" +
                    "aid='" + aid + '\'' +
                    ", tvid='" + tvid + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", source='" + source + '\'' +
                    ", res='" + res + '\'' +
                    ", weburl='" + weburl + '\'' +
                    ", bdyDocId='" + bdyDocId + '\'' +
                    ", id1='" + id1 + '\'' +
                    ", id2='" + id2 + '\'' +
                    ", history='" + history + '\'' +
                    ", bdypath='" + bdypath + '\'' +
                    ", request_header='" + request_header + '\'' +
                    ", collection_id='" + collection_id + '\'' +
                    ", channel_id='" + channel_id + '\'' +
                    ", program_id='" + program_id + '\'' +
                    ", boss='" + boss + '\'' +
                    ", ctype='" + ctype + '\'' +
                    ", short_video='" + short_video + '\'' +
                    ", cookie='" + cookie + '\'' +
                    '}';
        }
    }

	/**
	 * Static nested Parcelable, so lists of it can be sent through an Android Parcel. Its fields
	 * are written and read as eight strings in one fixed order.
	 */
	public static class TrafficInfo implements Parcelable {
		public String name;
		public String mac;
		public String used_day;
		public String used_month;
		public String max_day;
		public String max_month;
		public String limit_day;
		public String limit_month;
		/**
		 * Empty constructor for building an entry and filling its public fields directly. The
		 * Parcel constructor below serves CREATOR.
		 */
		public TrafficInfo() {
		}

		/**
		 * Reads the eight strings in exactly the order writeToParcel writes them, name first and
		 * limit_month last. Reordering either side alone would shift every later field, so mac
		 * would receive the name.
		 */
		protected TrafficInfo(Parcel in) {
			name = in.readString();
			mac = in.readString();
			used_day = in.readString();
			used_month = in.readString();
			max_day = in.readString();
			max_month = in.readString();
			limit_day = in.readString();
			limit_month = in.readString();
		}

		@Override
		public String toString() {
			return "TrafficInfo{" +
					"name='" + name + '\'' +
					", mac='" + mac + '\'' +
					", used_day='" + used_day + '\'' +
					", used_month='" + used_month + '\'' +
					", max_day='" + max_day + '\'' +
					", max_month='" + max_month + '\'' +
					", limit_day='" + limit_day + '\'' +
					", limit_month='" + limit_month + '\'' +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * flags goes unused because every field is written with writeString, which accepts null
		 * and lets readString return null for it.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(mac);
			dest.writeString(used_day);
			dest.writeString(used_month);
			dest.writeString(max_day);
			dest.writeString(max_month);
			dest.writeString(limit_day);
			dest.writeString(limit_month);
		}

		/**
		 * The Android Parcel framework uses this to rebuild TrafficInfo objects and arrays.
		 * newArray returns an array of nulls of the requested size.
		 */
		public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
			@Override
			public TrafficInfo createFromParcel(Parcel in) {
				return new TrafficInfo(in);

			}

			@Override
			public TrafficInfo[] newArray(int size) {
				return new TrafficInfo[size];
			}
		};
	}

	/**
	 * Plain holder for url, originurl and thumburl, plus before and after lists of further
	 * PushPicture objects, so pictures can nest to any depth.
	 */
	public static class PushPicture {
		public String url;
		public String originurl;
		public String thumburl;
		public List<PushPicture> before;
		public List<PushPicture> after;
		/**
		 * Prints url, thumburl and originurl, then the before and after lists. Their elements
		 * print through this same method, so the text grows with the depth of the nesting.
		 */
		@Override
		public String toString() {
			return "PushPicture{" +
			"url='" + url + '\'' +
					", thumburl='" + thumburl + '\'' +
					", originurl='" + originurl + '\'' +
					", before=" + before +
					", after=" + after +
					'}';
		}
	}
}
