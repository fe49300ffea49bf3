/*
 * Parcelable value object that carries the parameters for starting one playback, either by a
 * direct player address or by an album and video id pair. The address constructor sets isCheckRC
 * to 0 and the id constructor sets it to 1, and both set pc to -1. The remaining fields are filled
 * with the fluent methods, each of which returns this so calls can chain. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order and types, because a
 * Parcel stores values by position.
 */
package org.teldetix.video.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class QYPlayerData implements Parcelable {
    private String mPlayerAddr;
    private int addrType;
    private String albumid;                 /** 专辑id **/
    private String tvid;                      /** 视频id **/
    private String title;              /** 标题 **/
    private String player_ext_info;
    private int playerRecordTime;       /** 续播的时间 **/
    private int pc;
    private int ctype;
    private int fromType;
    private int fromSubType;
    private int categoryId;
    private String album_ext_info;
    private String vv_ext_info;
    private int isCheckRC;              /** 是否需要请求rc参数 1 是 0 否 **/
    private String fc;
    private String pingbackId;
    private String plist_id;
    private String loading_img;
    /**
     * These four defaults hold for the no-argument, address and id constructors; the Parcel
     * constructor overwrites all of them with the values read from the stream.
     */
    private int video_type = 0;
    private boolean is_3d = false;
    private int t_3d = 1;
    private int t_pano = 0;

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it hands the parcel to
     * the Parcel constructor.
     */
    public static final Creator<QYPlayerData> CREATOR = new Creator<QYPlayerData>() {
        @Override
        public QYPlayerData createFromParcel(Parcel in) {
            return new QYPlayerData(in)
                    ;
        }

        @Override
        public QYPlayerData[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new QYPlayerData[size];
        }
    };

    /**
     * Leaves pc at 0 and isCheckRC at 0, unlike the two keyed constructors, which set pc to -1.
     */
    public QYPlayerData() {

    }

    /**
     * Reads in exactly the writeToParcel order. Adding, removing or reordering a field on one side
     * but not the other shifts every later value, for example reading t_3d into video_type.
     */
    public QYPlayerData(Parcel in) {
        mPlayerAddr = in.readString();
        addrType = in.readInt();
        albumid = in.readString();
        tvid = in.readString();
        title = in.readString();
        player_ext_info = in.readString();
        playerRecordTime = in.readInt();
        pc = in.readInt();
        ctype = in.readInt();
        fromType = in.readInt();
        fromSubType = in.readInt();
        categoryId = in.readInt();
        album_ext_info = in.readString();
        vv_ext_info = in.readString();
        isCheckRC = in.readInt();
        fc = in.readString();
        pingbackId = in.readString();
        plist_id = in.readString();
        loading_img = in.readString();
        video_type = in.readInt();
        t_3d = in.readInt();
        t_pano = in.readInt();
        // is_3d is carried as an int, and any nonzero value becomes true, which matches the 1 or 0
        // that writeToParcel writes.
        is_3d = in.readInt() != 0;
    }

    /**
     * Java picks this overload when the second argument is an int; a call with two Strings goes to
     * the id constructor instead.
     */
    public QYPlayerData(@NonNull String playerAddr, int addrType) {
        this.mPlayerAddr = playerAddr;
        this.addrType = addrType;

        pc = -1;
        isCheckRC = 0;
    }

    public QYPlayerData(@NonNull String albumid, @NonNull String tvid) {
        this.albumid = albumid;
        this.tvid = tvid;

        pc = -1;
        // 1 is the "yes" value of isCheckRC noted on the field, the opposite of what the address
        // constructor sets.
        isCheckRC = 1;
    }

    public int getT_3d() {
        return t_3d;
    }

    public void setT_3d(int t_3d) {
        this.t_3d = t_3d;
    }

    public void setT_pano(int t_pano) {
        this.t_pano = t_pano;
    }

    public int getT_pano() {
        return t_pano;
    }

    /**
     * Getter for the flag; the same field is also written by setIs_3d and by the fluent
     * is_3d(boolean).
     */
    public boolean is_3d() {
        return is_3d;
    }

    public void setIs_3d(boolean is_3d) {
        this.is_3d = is_3d;
    }

    public int getVideo_type() {
        return video_type;
    }

    public String getPlayerAddr() {
        return mPlayerAddr;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAlbumid() {
        return albumid;
    }

    public String getTvid() {
        return tvid;
    }

    public int getPc() {
        return pc;
    }

    public int getCtype() {
        return ctype;
    }

    public String getTitle() {
        return title;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromSubType() {
        return fromSubType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getIsCheckRC() {
        return isCheckRC;
    }

    public String getAlbum_ext_info() {
        return album_ext_info;
    }

    public int getPlayerRecordTime() {
        return playerRecordTime;
    }

    public String getPlayer_ext_info() {
        return player_ext_info;
    }

    public String getVv_ext_info() {
        return vv_ext_info;
    }

    public String getFc() {
        return fc;
    }

    public String getPingbackId() {
        return pingbackId;
    }

    public String getPlist_id() {
        return plist_id;
    }

    public String getLoadingImage() {
        return loading_img;
    }


    /**
     * From here down, each fluent setter assigns one field and returns this, so new
     * QYPlayerData(albumid, tvid).title(t).playerRecordTime(120) sets both fields on the one
     * object.
     */
    public QYPlayerData title(String title) {
        this.title = title;
        return this;
    }

    public QYPlayerData playerAddr(String playerAddr) {
        this.mPlayerAddr = playerAddr;
        return this;
    }

    public QYPlayerData ctype(int ctype) {
        this.ctype = ctype;
        return this;
    }

    public QYPlayerData is_3d(boolean val) {
        is_3d = val;
        return this;
    }

    public QYPlayerData playerRecordTime(int playerRecordTime) {
        this.playerRecordTime = playerRecordTime;
        return this;
    }

    public QYPlayerData player_ext_info(String player_ext_info) {
        this.player_ext_info = player_ext_info;
        return this;
    }

    public QYPlayerData isCheckRC(int isCheckRC) {
        this.isCheckRC = isCheckRC;
        return this;
    }

    public QYPlayerData t_3d(int val) {
        t_3d = val;
        return this;
    }

    public QYPlayerData pc(int _pc) {
        pc = _pc;
        return this;
    }

    public QYPlayerData fromType(int fromType) {
        this.fromType = fromType;
        return this;
    }

    public QYPlayerData fromSubType(int fromSubType) {
        this.fromSubType = fromSubType;
        return this;
    }

    public QYPlayerData categoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public QYPlayerData vv_ext_info(String vv_ext_info) {
        this.vv_ext_info = vv_ext_info;
        return this;
    }

    public QYPlayerData album_ext_info(String album_ext_info) {
        this.album_ext_info = album_ext_info;
        return this;
    }

    /**
     * Sets the fc field; this capitalised method is the only setter for it.
     */
    public QYPlayerData FC(String fc) {
        this.fc = fc;
        return this;
    }

    public QYPlayerData pingbackId(String pingbackId) {
        this.pingbackId = pingbackId;
        return this;
    }

    public QYPlayerData plist_id(String plist_id) {
        this.plist_id = plist_id;
        return this;
    }

    public QYPlayerData loading_img(String loading_img) {
        this.loading_img = loading_img;
        return this;
    }

    /**
     * video_type has no plain setter, so this fluent method is the only way to change it after
     * construction.
     */
    public QYPlayerData video_type(int val) {
        video_type = val;
        return this;
    }

    public QYPlayerData t_pano(int val) {
        t_pano = val;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlayerAddr);
        dest.writeInt(addrType);
        dest.writeString(albumid);
        dest.writeString(tvid);
        dest.writeString(title);
        dest.writeString(player_ext_info);
        dest.writeInt(playerRecordTime);
        dest.writeInt(pc);
        dest.writeInt(ctype);
        dest.writeInt(fromType);
        dest.writeInt(fromSubType);
        dest.writeInt(categoryId);
        dest.writeString(album_ext_info);
        dest.writeString(vv_ext_info);
        dest.writeInt(isCheckRC);
        dest.writeString(fc);
        dest.writeString(pingbackId);
        dest.writeString(plist_id);
        dest.writeString(loading_img);
        dest.writeInt(video_type);
        dest.writeInt(t_3d);
        dest.writeInt(t_pano);
        // The flag is written as 1 or 0, and it must stay last to match the read order in the
        // Parcel constructor.
        dest.writeInt(is_3d ? 1 : 0);
    }



}
