/*
 * Holds a configuration payload of int switches, a string array, lists of nested attribute objects
 * and a hot list whose entries carry channel lists. HotChannelAttribute keeps a cursor in each
 * instance, so repeated getNextChannelData calls hand out successive fixed-size pages of its
 * channel_data and wrap back to the first page. The outer object is Parcelable: the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. The three nested lists
 * go through writeList, which can store them because each element type implements Serializable.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telledex.tvguophoneapp.tool.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsLiveItemInfo implements Parcelable {
    public List<HotDataAttribute> hot;

    public class HotDataAttribute implements Serializable {
        public String id;
        public String name;
        public String icon;
        public int footer;
        public String layout;
        public List<HotChannelAttribute> channel;

        public int show;
        public List<HotItemDetailInfo> mRecommendList;

        public int row;
        public String pic;
        public String tag;
        public String url;
        public String type;

        private HotDataAttribute(String id, String name, String icon, int footer, String layout, int show, List<HotChannelAttribute> channel, List<HotItemDetailInfo> mRecommendList, int row, String pic, String tag, String url, String type) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.footer = footer;
            this.layout = layout;
            this.show = show;
            this.channel = channel;
            this.mRecommendList = mRecommendList;
            this.row = row;
            this.pic = pic;
            this.tag = tag;
            this.url = url;
            this.type = type;
        }

        /**
         * Shallow copy: channel and mRecommendList are passed by reference, so the copy and the
         * original share the same list objects and a change to either list shows in both.
         */
        public HotDataAttribute copy() {
            return new HotDataAttribute(id, name, icon, footer, layout, show, channel, mRecommendList, row, pic, tag, url, type);
        }
    }

    public class HotChannelAttribute implements Serializable {
        public String channel_name;
        public String channel_id;
        public String channel_icon;
        public int channel_show;

        public List<Map<String, Object>> channel_data;
        public String channel_url;
        public String channel_row;
        public String channel_layout;
        public String channel_hot_key;
        public String channel_search_key;

        /**
         * Count of pages already served; it only grows between resets, and getNextChannelData
         * folds it back onto a valid page with a modulo.
         */
        private int index = 0;
        private int allNextNum = 0;

        private HotChannelAttribute(String channel_id, String channel_name, String channel_icon, int channel_show, List<Map<String, Object>> channel_data, String channel_url, String channel_row, String channel_layout, String channel_hot_key, String channel_search_key) {
            this.channel_id = channel_id;
            this.channel_name = channel_name;
            this.channel_icon = channel_icon;
            this.channel_show = channel_show;
            this.channel_data = channel_data;
            this.channel_url = channel_url;
            this.channel_row = channel_row;
            this.channel_layout = channel_layout;
            this.channel_hot_key = channel_hot_key;
            this.channel_search_key = channel_search_key;
        }

        public HotChannelAttribute copy() {
            // The paging cursor is not passed on, so the copy starts again at the first page while
            // sharing the same channel_data list.
            return new HotChannelAttribute(channel_id, channel_name, channel_icon, channel_show, channel_data, channel_url, channel_row, channel_layout, channel_hot_key, channel_search_key);
        }

        /**
         * Returns the next page of number items and advances the cursor, or the whole list when it
         * holds fewer than number items; a null list gives a new empty list. With 10 items and
         * number 3 there are 3 full pages, so successive calls return items 0 to 2, 3 to 5, 6 to 8
         * and then 0 to 2 again, and item 9 is never part of a page. The page is a subList view
         * backed by channel_data, not a separate list.
         */
        public List<Map<String, Object>> getNextChannelData(boolean isReset, int number) {
            LogUtil.d(TAG, "getNextChannelData number:" + number);
            LogUtil.d(TAG, "getNextChannelData isReset:" + isReset);
            LogUtil.e(TAG, "index===========" + index);

            // The reset happens before the null check, so a reset call on a null list still zeroes
            // the cursor.
            if (isReset) {
                index = 0;
            }
            if (channel_data == null) {
                return new ArrayList<>();
            }
            if (channel_data != null) {
                allNextNum = channel_data.size() / number;
            }

            if (allNextNum > 0) {
                // Maps the growing cursor onto the range 0 to allNextNum minus 1; endIndex is then
                // at most allNextNum times number, which never exceeds the list size, so the check
                // below passes whenever there is at least one full page.
                int tmp = index % allNextNum;
                int startIndex = tmp * number;
                int endIndex = startIndex + number;
                if (channel_data.size() >= endIndex) {
                    index++;
                    return channel_data.subList(startIndex, endIndex);
                }
            }
            // Reached when integer division gave zero pages, that is when the list holds fewer
            // than number items, for example 2 items with number 3; the cursor is not advanced.
            return channel_data.subList(0, channel_data.size());
        }
    }

    public class JsAttribute implements Serializable {
        public String name;
        public String vid;
        public String sniffer;
        public String list;
        public String other;
        public String history;
        public String key;
        public String ui;
    }

    public class MgtvHideAttribute implements Serializable {
        public String os;
        public String ph;
    }

    private final String TAG = "JsLiveItemInfo";

    public int live_switch;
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
    public String mgtv_apk;
    public String hotdata;

    public static final Creator<JsLiveItemInfo> CREATOR = new Creator<JsLiveItemInfo>() {
        @Override
        public JsLiveItemInfo createFromParcel(Parcel source) {
            return new JsLiveItemInfo(source);
        }

        @Override
        public JsLiveItemInfo[] newArray(int size) {
            return new JsLiveItemInfo[size];
        }
    };

    public JsLiveItemInfo() {

    }

    /**
     * Reads in the same order writeToParcel writes; adding, removing or reordering a field in one
     * place must be mirrored in the other, or every later field is read from the wrong position.
     */
    public JsLiveItemInfo(Parcel source) {
        this.white_list = source.createStringArray();
        this.mgtv_hide = source.readArrayList(MgtvHideAttribute.class.getClassLoader());
        this.mgtv = source.readInt();
        this.mgtv_ad = source.readInt();
        this.baiduyun = source.readInt();
        this.acfun = source.readInt();
        this.global_switch = source.readInt();
        this.hide_hotsite = source.readInt();
        this.pic = source.readArrayList(JsAttribute.class.getClassLoader());
        this.bilibili = source.readInt();
        this.live_switch = source.readInt();
        this.mgtv_apk = source.readString();
        this.hotdata = source.readString();
        this.hot = source.readArrayList(HotDataAttribute.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.white_list);
        dest.writeList(this.mgtv_hide);
        dest.writeInt(this.mgtv);
        dest.writeInt(this.mgtv_ad);
        dest.writeInt(this.baiduyun);
        dest.writeInt(this.acfun);
        dest.writeInt(this.global_switch);
        dest.writeInt(this.hide_hotsite);
        dest.writeList(this.pic);
        dest.writeInt(this.bilibili);
        dest.writeInt(this.live_switch);
        dest.writeString(this.mgtv_apk);
        dest.writeString(this.hotdata);
        dest.writeList(hot);
    }
}
