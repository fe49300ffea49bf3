/*
 * Holds help entries in a tree: a response-level object with code, millis and a data list of
 * HelpItemInfo children, each carrying its own title, text, url and keywords. All fields are
 * parceled by writeToParcel and read back in the same order by the Parcel constructor.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 底部帮助列表数据
 */
public class HelpItemInfo implements Parcelable {
    public String code;
    /**
     * Starts at 0 when built empty; a parceled copy takes the written value.
     */
    public long millis = 0;
    public List<HelpItemInfo> data;

    public String catalog;
    //帮助标题
    public String title;
    //帮助子标题
    public String subtitle;
    //帮助分类数组
    public String[] keyword;
    //帮助匹配词
    public List<String> matchKeyword;

    public int id;
    //url
    public String url;
    //帮助详情
    public String detail;

    public HelpItemInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: code, millis, data, id, four strings, url, detail,
     * matchKeyword, keyword.
     */
    public HelpItemInfo(Parcel source) {
        code = source.readString();
        millis = source.readLong();
        // readArrayList builds a new list and uses this class loader to find HelpItemInfo.CREATOR
        // for each nested child.
        data = source.readArrayList(HelpItemInfo.class.getClassLoader());
        id = source.readInt();
        title = source.readString();
        subtitle = source.readString();
        catalog = source.readString();
        url = source.readString();
        detail = source.readString();
        // Reads the string list and the string array written by writeStringList and
        // writeStringArray.
        matchKeyword = source.createStringArrayList();
        keyword = source.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read at the same position in the Parcel constructor.
     */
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

    public static final Creator<HelpItemInfo> CREATOR = new Creator<HelpItemInfo>() {
        public HelpItemInfo createFromParcel(Parcel source) {
            return new HelpItemInfo(source);
        }

        public HelpItemInfo[] newArray(int size) {
            return new HelpItemInfo[size];
        }
    };
}
