/*
 * Defines the common Parcelable record of one watch-history entry: episode, album, play position,
 * next episode and payment flags, all held in public fields. writeToParcel and the Parcel
 * constructor move the fields in one fixed order, and CREATOR rebuilds an instance from that
 * stream. Subclasses extend the same stream by calling super first and then appending their own
 * data.
 */
package module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 历史播放记录基类
 */
public class BaseIqiyiHistoryInfo implements Parcelable {
    /**视频编号**/
    public String code;
    /**视频名称**/
    public String videoName;
    /**添加时间**/
    public String addtime;
    /**视频时长**/
    public String videoDuration;
    /**专辑编号**/
    public String albumId;
    /**播放时间**/
    public String videoPlayTime;
    /**视频播放顺序**/
    public String videoOrder;
    /**视频封面**/
    public String videoImageUrl;
    /**视频播放地址**/
    public String videoUrl;
    /**下一个视频播放地址**/
    public String nextVideoUrl;
    /**
     * 影片id，每集的id
     * 电影id或qipuId
     */
    public String tvId;
    /**
     * 在全提播放点带过来的数据
     */
    public int pageNum;
    /**
     * 在全提播放点带过来的数据 默认写死 页面带过来的
     */
    public int terminalId;
    /**专辑名称**/
    public String albumName;
    /**专辑id**/
    public String albumIdQipu;
    /**专辑封面**/
    public String albumImageUrl;
    /**专辑年份**/
    public long tvYear;
    /**下一集Id**/
    public long nextTvid;
    /**是否需要vip 0免费 1需要**/
    public int bossStatus;
    /**下一集是否需要vip 0免费 1需要**/
    public int nextBossStatus;
    /**专辑频道**/
    public int channelId;
    /**原始视频集数**/
    public int mpd;
    /**原始视频总集数**/
    public int allSet;
    /**视频副标题**/
    public String subTitle;
    /**
     * 0，普通电影；
     * 1，3D电影；
     * 2，立体声电影；
     * 3，有声动漫
     */
    public int ctype;
    public int vtype;

    /**
     * 影片类型，区分电影 （contentType=1）和剧集（contentType=2）
     */
    public int contentType;

    /**
     * Rebuilds entries from a Parcel through the protected constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<BaseIqiyiHistoryInfo> CREATOR = new Creator<BaseIqiyiHistoryInfo>() {
        @Override
        public BaseIqiyiHistoryInfo createFromParcel(Parcel in) {
            return new BaseIqiyiHistoryInfo(in);
        }

        @Override
        public BaseIqiyiHistoryInfo[] newArray(int size) {
            return new BaseIqiyiHistoryInfo[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or another object that would need special
     * marshalling flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. It must match the read order in the Parcel
        // constructor exactly, or every later field is read from the wrong bytes.
        dest.writeString(this.code);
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

        // Types must also match their reads: pageNum is written as int and tvYear as long, so
        // changing a field's Java type means changing both methods together.
        dest.writeInt(this.pageNum);
        dest.writeInt(this.terminalId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumIdQipu);
        dest.writeString(this.albumImageUrl);
        dest.writeLong(this.tvYear);
        dest.writeLong(this.nextTvid);
        dest.writeInt(this.bossStatus);
        dest.writeInt(this.nextBossStatus);
        dest.writeInt(this.channelId);
        dest.writeInt(this.mpd);
        dest.writeInt(this.allSet);
        dest.writeString(this.subTitle);
        dest.writeInt(this.ctype);
        dest.writeInt(this.vtype);
        dest.writeInt(this.contentType);
    }

    /**
     * No-arg constructor for callers that fill the public fields directly; all numeric fields
     * start at 0 and all strings at null.
     */
    public BaseIqiyiHistoryInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It is protected so subclasses
     * can call super(in) before reading data they appended after these fields.
     */
    protected BaseIqiyiHistoryInfo(Parcel in) {
        this.code = in.readString();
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
        this.albumImageUrl = in.readString();
        this.tvYear = in.readLong();
        this.nextTvid = in.readLong();
        this.bossStatus = in.readInt();
        this.nextBossStatus = in.readInt();
        this.channelId = in.readInt();
        this.mpd = in.readInt();
        this.allSet = in.readInt();
        this.subTitle = in.readString();
        this.ctype = in.readInt();
        this.vtype = in.readInt();
        this.contentType = in.readInt();
    }
}
