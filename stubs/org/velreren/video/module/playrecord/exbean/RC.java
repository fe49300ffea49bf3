/*
 * Replacement for the play record module's record of one watched episode: whose record it is and
 * when it was made, the album and episode (names, picture, channel, kind), how far it was
 * watched (videoPlayTime, seconds; 0 means watched to the end) and what comes next. It travels
 * in a Parcel inside the play record module's messages.
 */
package org.velreren.video.module.playrecord.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class RC implements Parcelable {
    public String feedId;
    public String userId;
    /** Seconds since the epoch. */
    public long addtime;
    public String albumId;
    public String albumName;
    public int channelId;
    public String _img;
    public String _sc;
    public String tvfcs;
    /** 1 episodes, 0 a list. */
    public int isSeries;
    public int _pc;
    public int t_pc;
    public String tvId;
    public String videoName;
    /** Seconds. */
    public long videoDuration;
    public String videoOrder;
    public int videoType;
    public String sourceId;
    public int terminalId;
    public String nextVideoUrl;
    /** Seconds. */
    public long videoPlayTime;
    public int is3D;
    public int isVR;
    /** 0 not sports, 1 sports, 2 a video programme. */
    public int keyType;
    public String nextTvid;
    public String ctype;
    public String sourceName;
    public String tvYear;

    public RC() {
    }

    protected RC(Parcel in) {
        feedId = in.readString();
        userId = in.readString();
        addtime = in.readLong();
        albumId = in.readString();
        albumName = in.readString();
        channelId = in.readInt();
        _img = in.readString();
        _sc = in.readString();
        tvfcs = in.readString();
        isSeries = in.readInt();
        _pc = in.readInt();
        t_pc = in.readInt();
        tvId = in.readString();
        videoName = in.readString();
        videoDuration = in.readLong();
        videoOrder = in.readString();
        videoType = in.readInt();
        sourceId = in.readString();
        terminalId = in.readInt();
        nextVideoUrl = in.readString();
        videoPlayTime = in.readLong();
        is3D = in.readInt();
        isVR = in.readInt();
        keyType = in.readInt();
        nextTvid = in.readString();
        ctype = in.readString();
        sourceName = in.readString();
        tvYear = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedId);
        dest.writeString(userId);
        dest.writeLong(addtime);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeInt(channelId);
        dest.writeString(_img);
        dest.writeString(_sc);
        dest.writeString(tvfcs);
        dest.writeInt(isSeries);
        dest.writeInt(_pc);
        dest.writeInt(t_pc);
        dest.writeString(tvId);
        dest.writeString(videoName);
        dest.writeLong(videoDuration);
        dest.writeString(videoOrder);
        dest.writeInt(videoType);
        dest.writeString(sourceId);
        dest.writeInt(terminalId);
        dest.writeString(nextVideoUrl);
        dest.writeLong(videoPlayTime);
        dest.writeInt(is3D);
        dest.writeInt(isVR);
        dest.writeInt(keyType);
        dest.writeString(nextTvid);
        dest.writeString(ctype);
        dest.writeString(sourceName);
        dest.writeString(tvYear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RC> CREATOR = new Creator<RC>() {
        @Override
        public RC createFromParcel(Parcel in) {
            return new RC(in);
        }

        @Override
        public RC[] newArray(int size) {
            return new RC[size];
        }
    };
}
