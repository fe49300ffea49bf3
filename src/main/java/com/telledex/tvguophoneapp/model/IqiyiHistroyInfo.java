/*
 * Holds one playback history record and also serves as its own response wrapper: data nests a
 * single IqiyiHistroyInfo and records nests a list of them. writeToParcel writes the nested
 * object, code, the list, the video fields, two ints and the album fields, and the Parcel
 * constructor reads them back in that order. Nested objects are parceled through the same methods,
 * so a tree of wrapper and records copies in one pass.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IqiyiHistroyInfo implements Parcelable {

    /**
     * Same type nested; written with writeParcelable, so a null value is written as a marker and
     * read back as null.
     */
    public IqiyiHistroyInfo data;
    public String code;
    /**
     * Same type in a list; each element goes through this class's own writeToParcel.
     */
    public List<IqiyiHistroyInfo> records;
    //    兼容第三方平台字段
    public String videoName;//兼容iqiyi历史记录 第三方平台电视机协议不变
    public String addtime;
    public String videoDuration;
    public String albumId;
    public String videoPlayTime;
    public String videoOrder;

    public String videoImageUrl;
    public String videoUrl;
    public String nextVideoUrl;
    public String tvId;
    /**
     * pageNum and terminalId are the only int fields and sit between tvId and albumName in the
     * parcel order.
     */
    public int pageNum;
    public int terminalId;
    public String albumName;//兼容qiyihistroy iqiyi无albumName
    public String albumIdQipu;

    public IqiyiHistroyInfo() {
    }

    /**
     * Lists fields up to nextVideoUrl; tvId, pageNum, terminalId, albumName and albumIdQipu are
     * not in the text.
     */
    @Override
    public String toString() {
        return "IqiyiHistroyInfo{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", records=" + records +
                ", videoName='" + videoName + '\'' +
                ", addtime='" + addtime + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", albumId='" + albumId + '\'' +
                ", videoPlayTime='" + videoPlayTime + '\'' +
                ", videoOrder='" + videoOrder + '\'' +
                ", videoImageUrl='" + videoImageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", nextVideoUrl='" + nextVideoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below depends on this exact sequence; a field added here needs its read at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        // writeList writes the size and then each record, recursing into writeToParcel for every
        // element.
        dest.writeList(this.records);
        dest.writeString(this.videoName);
        dest.writeString(this.addtime);
        dest.writeString(this.videoDuration);
        dest.writeString(this.albumId);
        dest.writeString(this.videoPlayTime);
        dest.writeString(this.videoOrder);
        dest.writeString(this.videoImageUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.nextVideoUrl);
        dest.writeString(this.tvId);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.terminalId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumIdQipu);
    }

    /**
     * Reads in write order: data, code, records, ten strings, two ints, two strings.
     */
    protected IqiyiHistroyInfo(Parcel in) {
        // This class's loader lets readParcelable find CREATOR for the nested object.
        this.data = in.readParcelable(IqiyiHistroyInfo.class.getClassLoader());
        this.code = in.readString();
        // Starts as an empty ArrayList that readList fills, so records is not null after reading.
        this.records = new ArrayList<IqiyiHistroyInfo>();
        in.readList(this.records, IqiyiHistroyInfo.class.getClassLoader());
        this.videoName = in.readString();
        this.addtime = in.readString();
        this.videoDuration = in.readString();
        this.albumId = in.readString();
        this.videoPlayTime = in.readString();
        this.videoOrder = in.readString();
        this.videoImageUrl = in.readString();
        this.videoUrl = in.readString();
        this.nextVideoUrl = in.readString();
        this.tvId = in.readString();
        this.pageNum = in.readInt();
        this.terminalId = in.readInt();
        this.albumName = in.readString();
        this.albumIdQipu = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an
     * IqiyiHistroyInfo from a parcel.
     */
    public static final Creator<IqiyiHistroyInfo> CREATOR = new Creator<IqiyiHistroyInfo>() {
        @Override
        public IqiyiHistroyInfo createFromParcel(Parcel source) {
            return new IqiyiHistroyInfo(source);
        }

        @Override
        public IqiyiHistroyInfo[] newArray(int size) {
            return new IqiyiHistroyInfo[size];
        }
    };
}
