/*
 * Describes one video entry as a flat set of public fields, such as ids, names, images, play
 * progress, sync markers and reminder data, plus three private flags for deletion and block begin
 * and end. getID keys the entry by subType and subkey. The entry is passed around as a Parcelable
 * whose write order and read order match field for field. Nested types hold the smaller records
 * used to sync added or deleted entries, holders for one or two entries and for two lists, and the
 * Reminder that an entry may carry.
 */
package org.velreren.video.module.collection.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.velreren.video.module.playrecord.exbean.BaseData;

public class QidanInfor implements BaseData, Parcelable {

    public int channelId;
    public long addtime;
    public String img;
    public String remind;
    public String payMarkUrl;
    public int allSet;
    public int blockType;
    public boolean hasReminder;
    public int end;
    public int panorama;
    public Reminder reminder;
    public int current;
    public long updateTime;
    public int type;
    public int isSeries;
    public String videoName;
    public String videoImageUrl;
    public int qxStatus;
    public int status;
    public String shortTitle;
    public String img220_124;
    public String vv;
    public int syncAdd;
    public String subkey;
    public int _pc;
    public String videoDuration;
    public long videoPlayTime;
    public int t_pc;
    public String feedId;
    public int ugc;
    public int videoOrder;
    public String tvId;
    public int updatedEpisodeCount;
    public String uploader;
    public int syncDelete;
    public String albumId;
    public String albumName;
    public int subType;
    public int mpd;
    public String tvFocus;
    private boolean isDelete;
    private boolean isBlockBegin;
    private boolean isBlockEnd;

    /**
     * Strings start empty, and most ids, order and progress values start at -1, so a fresh entry
     * reads as not set. Fields not listed here, such as img220_124, videoImageUrl or addtime, keep
     * Java defaults of null, 0 or false.
     */
    public QidanInfor() {
        super();
        this.albumId = "";
        this.tvId = "";
        this.channelId = -1;
        this.videoPlayTime = -1;
        this.videoOrder = -1;
        this.img = "";
        this.albumName = "";
        this.videoName = "";
        this.status = -1;
        this._pc = -1;
        this.t_pc = -1;
        this.reminder = null;
        this.subType = -1;
        this.subkey = "";
        this.allSet = 0;
        this.hasReminder = false;
        this.updatedEpisodeCount = 0;
        this.feedId = "";
        this.payMarkUrl = "";
        this.isDelete = false;
        this.isBlockBegin = false;
        this.isBlockEnd = false;
    }

    /**
     * blockType and the begin, end and delete flags are only stored by these accessors. None of
     * them affects getID, but all four travel through writeToParcel.
     */
    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public void setBlockBegin(boolean isBlaockBegin) {
        this.isBlockBegin = isBlaockBegin;
    }

    public boolean isBlockBegin() {
        return isBlockBegin;
    }

    public void setBlockEnd(boolean isBlockEnd) {
        this.isBlockEnd = isBlockEnd;
    }

    public boolean isBlockEnd() {
        return isBlockEnd;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public String getID() {
        // Joins subType and subkey with an underscore, so subType 1 and subkey "abc" give "1_abc".
        // The nested sync records build their ids the same way, so they yield the same id for the
        // same subType and subkey.
        return subType + "_" + subkey;
    }

    public enum QIDAN_TYPE {
        QIDAN_REMINDER, QIDAN_HAVESEE, QIDAN_HAVNTSEE
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written, in a fixed order that the Parcel constructor below reads back
        // one for one. Adding, removing or moving a write without the matching read shifts every
        // value read after it.
        dest.writeString(this.albumId);
        dest.writeString(this.tvId);
        dest.writeInt(this.channelId);
        dest.writeLong(this.videoPlayTime);
        dest.writeInt(this.videoOrder);
        dest.writeString(this.img);
        dest.writeString(this.albumName);
        dest.writeString(this.videoName);
        dest.writeInt(this.status);
        dest.writeInt(this._pc);
        dest.writeInt(this.t_pc);
        dest.writeString(this.img220_124);
        dest.writeString(this.videoImageUrl);
        dest.writeLong(this.addtime);
        dest.writeString(this.videoDuration);
        dest.writeString(this.vv);
        dest.writeString(this.uploader);
        dest.writeString(this.remind);
        dest.writeInt(this.ugc);
        dest.writeString(this.tvFocus);
        dest.writeInt(this.isSeries);
        // reminder may be null. writeParcelable records the null, and readParcelable returns null
        // for it.
        dest.writeParcelable(this.reminder, flags);
        dest.writeInt(this.subType);
        dest.writeString(this.subkey);
        dest.writeInt(this.allSet);
        // Booleans go out as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.hasReminder ? (byte) 1 : (byte) 0);
        dest.writeInt(this.updatedEpisodeCount);
        dest.writeInt(this.mpd);
        dest.writeInt(this.current);
        dest.writeInt(this.panorama);
        dest.writeInt(this.type);
        dest.writeInt(this.end);
        dest.writeInt(this.qxStatus);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.syncAdd);
        dest.writeInt(this.syncDelete);
        dest.writeString(this.feedId);
        dest.writeString(this.shortTitle);
        dest.writeString(this.payMarkUrl);
        dest.writeInt(blockType);

        // The three private flags are written last, after blockType, so the parcel constructor
        // must read them last too.
        dest.writeByte(isDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(isBlockBegin ? (byte) 1 : (byte) 0);
        dest.writeByte(isBlockEnd ? (byte) 1 : (byte) 0);
    }

    protected QidanInfor(Parcel in) {
        // Each default set here is overwritten by the reads that follow, so every resulting value
        // comes from the parcel.
        this.albumId = "";
        this.tvId = "";
        this.channelId = -1;
        this.videoPlayTime = -1;
        this.videoOrder = -1;
        this.img = "";
        this.albumName = "";
        this.videoName = "";
        this.status = -1;
        this._pc = -1;
        this.t_pc = -1;
        this.reminder = null;
        this.subType = -1;
        this.subkey = "";
        this.allSet = 0;
        this.hasReminder = false;
        this.updatedEpisodeCount = 0;
        this.feedId = "";
        this.payMarkUrl = "";
        this.isDelete = false;
        this.isBlockBegin = false;
        this.isBlockEnd = false;

        this.albumId = in.readString();
        this.tvId = in.readString();
        this.channelId = in.readInt();
        this.videoPlayTime = in.readLong();
        this.videoOrder = in.readInt();
        this.img = in.readString();
        this.albumName = in.readString();
        this.videoName = in.readString();
        this.status = in.readInt();
        this._pc = in.readInt();
        this.t_pc = in.readInt();
        this.img220_124 = in.readString();
        this.videoImageUrl = in.readString();
        this.addtime = in.readLong();
        this.videoDuration = in.readString();
        this.vv = in.readString();
        this.uploader = in.readString();
        this.remind = in.readString();
        this.ugc = in.readInt();
        this.tvFocus = in.readString();
        this.isSeries = in.readInt();
        // The nested Reminder is rebuilt through its own CREATOR, which is looked up with
        // Reminder's class loader.
        this.reminder = in.readParcelable(Reminder.class.getClassLoader());
        this.subType = in.readInt();
        this.subkey = in.readString();
        this.allSet = in.readInt();
        this.hasReminder = in.readByte() != 0;
        this.updatedEpisodeCount = in.readInt();
        this.mpd = in.readInt();
        this.current = in.readInt();
        this.panorama = in.readInt();
        this.type = in.readInt();
        this.end = in.readInt();
        this.qxStatus = in.readInt();
        this.updateTime = in.readLong();
        this.syncAdd = in.readInt();
        this.syncDelete = in.readInt();
        this.feedId = in.readString();
        this.shortTitle = in.readString();
        this.payMarkUrl = in.readString();
        this.blockType = in.readInt();

        this.isDelete = in.readByte() != 0;
        this.isBlockBegin = in.readByte() != 0;
        this.isBlockEnd = in.readByte() != 0;
    }

    /**
     * Rebuilds entries for the framework and for createTypedArrayList in CollectionExBean.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<QidanInfor> CREATOR = new Creator<QidanInfor>() {
        @Override
        public QidanInfor createFromParcel(Parcel source) {
            return new QidanInfor(source);
        }

        @Override
        public QidanInfor[] newArray(int size) {
            return new QidanInfor[size];
        }
    };

    /**
     * Groups a result list with an operator, a code and a data string. The list starts null and
     * operator starts at -1, so readers must check them before use.
     */
    public static class BackData {
        public List<QidanInfor> list = null;
        public int operator = -1;
        public String code = "";
        public String data = "";
    }

    /**
     * 收藏来同步的数据
     */
    public static class DeletedCollectionToSync implements BaseData {

        public int subType;
        public String subkey;

        /**
         * Uses the same -1 and empty defaults as QidanInfor, so getID yields ids in the same form.
         */
        public DeletedCollectionToSync() {
            this.subType = -1;
            this.subkey = "";
        }

        @Override
        public String toString() {
            return "DeletedCollectionToSync{subType=" + this.subType + ", subkey=" + this.subkey + "}";
        }

        @Override
        public String getID() {
            // Uses the same subType_subkey form as QidanInfor.getID, so a deletion record and an
            // entry with the same subType and subkey share an id.
            return subType + "_" + subkey;
        }
    }

    /**
     * 本地记录来添加收藏的数据
     */
    public static class AddedCollectionToSync implements BaseData {

        public int subType;
        public String subkey;
        public long addtime;
        public int channelId;

        /**
         * Holds only the key, the add time and the channel. addtime stays 0 until set.
         */
        public AddedCollectionToSync() {
            this.subType = -1;
            this.subkey = "";
            this.channelId = -1;
        }

        @Override
        public String toString() {
            return "AddedRCToSync{subType=" + this.subType + ", subKey=" + this.subkey + ", addtime=" + this.addtime + ", channelId=" + this.channelId + "}";
        }

        @Override
        public String getID() {
            // Uses the same subType_subkey form as QidanInfor.getID, so ids line up across the
            // three types.
            return subType + "_" + subkey;
        }
    }

    /**
     * Both entries start null and stay null until set, so readers must null-check each one.
     */
    public static class QidanInforData {
        public QidanInfor mQidanInfor = null;// 取记录的保存结果
        public QidanInfor mQidanInforReminder = null;
    }

    /**
     * Both lists start null and stay null until set, so readers must null-check each one.
     */
    public static class ListData {
        public List<QidanInfor> mList = null;
        public List<QidanInfor> mListReminder = null;// 提醒
    }

    /**
     * A reminder payload that QidanInfor embeds and parcels with writeParcelable.
     */
    public static class Reminder implements Parcelable {
        public String albumId;
        public String tvId;
        public int cid;
        public String videoName;
        public long videoPlayTime;
        public int videoOrder;
        public String albumPic;
        public String remind_words;
        public String tvFocus;
        public String tvName;
        public int mpd;

        /**
         * Strings start empty and cid, videoPlayTime and videoOrder start at -1, in the same style
         * as QidanInfor.
         */
        public Reminder() {
            this.albumId = "";
            this.tvId = "";
            this.cid = -1;
            this.videoName = "";
            this.videoPlayTime = -1;
            this.videoOrder = -1;
            this.albumPic = "";
            this.remind_words = "";
            this.tvFocus = "";
            this.tvName = "";
            this.mpd = 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eleven values in a fixed order that the Parcel constructor reads back in the
            // same order.
            dest.writeString(this.albumId);
            dest.writeString(this.tvId);
            dest.writeInt(this.cid);
            dest.writeString(this.videoName);
            dest.writeLong(this.videoPlayTime);
            dest.writeInt(this.videoOrder);
            dest.writeString(this.albumPic);
            dest.writeString(this.remind_words);
            dest.writeString(this.tvFocus);
            dest.writeString(this.tvName);
            dest.writeInt(this.mpd);
        }

        /**
         * Sets no defaults, so a string that was written as null comes back null here.
         */
        protected Reminder(Parcel in) {
            this.albumId = in.readString();
            this.tvId = in.readString();
            this.cid = in.readInt();
            this.videoName = in.readString();
            this.videoPlayTime = in.readLong();
            this.videoOrder = in.readInt();
            this.albumPic = in.readString();
            this.remind_words = in.readString();
            this.tvFocus = in.readString();
            this.tvName = in.readString();
            this.mpd = in.readInt();
        }

        public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
            @Override
            public Reminder createFromParcel(Parcel source) {
                return new Reminder(source);
            }

            @Override
            public Reminder[] newArray(int size) {
                return new Reminder[size];
            }
        };
    }
}
