/*
 * Describes one media folder, with its thumbnails, raw name, display alias, item count and media
 * type, and carries it as a Parcelable. setmName derives the alias, mapping three folder names
 * case-insensitively to localized strings and otherwise copying the name. The Parcel constructor
 * and writeToParcel share one field order.
 */
package module.pushscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class MediaFolderInfo implements Parcelable {

    private ArrayList<MediaInfo> mThumbInfos;
    private String mName;
    private String mAliasName;
    private int mPhotosNum;
    private int mMediaType;

    public MediaFolderInfo() {
    }

    /**
     * Restores the alias straight from the Parcel rather than through setmName, so an alias set by
     * hand survives the round trip.
     */
    public MediaFolderInfo(Parcel in) {

        this.mThumbInfos = in.createTypedArrayList(MediaInfo.CREATOR);
        this.mName = in.readString();
        this.mAliasName = in.readString();
        this.mPhotosNum = in.readInt();
        this.mMediaType = in.readInt();
    }

    public ArrayList<MediaInfo> getmThumbInfos() {
        return mThumbInfos;
    }

    public void setmThumbInfos(ArrayList<MediaInfo> mThumbInfos) {
        this.mThumbInfos = mThumbInfos;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        // For a null or empty name the alias is left as it was; for example setmName("camera")
        // sets the alias to the R.string.camera text, while setmName("DCIM") sets the alias to
        // "DCIM".
        if (!Utils.isEmptyOrNull(mName)) {
            if ("Camera".equalsIgnoreCase(mName)) {
                setmAliasName(MyApplicationLike.getInstance().getString(R.string.camera));
            } else if ("WeiXin".equalsIgnoreCase(mName)) {
                setmAliasName(MyApplicationLike.getInstance().getString(R.string.wechat));
            } else if ("Screenshots".equalsIgnoreCase(mName)) {
                setmAliasName(MyApplicationLike.getInstance().getString(R.string.screen_shots));
            } else {
                setmAliasName(mName);
            }
        }
        this.mName = mName;
    }

    public String getmAliasName() {
        return mAliasName;
    }

    /**
     * Calling this after setmName overrides the derived alias; a later setmName with a non-empty
     * name replaces it again.
     */
    public void setmAliasName(String mAliasName) {
        this.mAliasName = mAliasName;
    }

    public int getmPhotosNum() {
        return mPhotosNum;
    }

    public void setmPhotosNum(int mPhotosNum) {
        this.mPhotosNum = mPhotosNum;
    }

    public int getmMediaType() {
        return mMediaType;
    }

    public void setmMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Thumbnails go first through writeTypedList, matching
        // createTypedArrayList(MediaInfo.CREATOR) at the start of the Parcel constructor.
        dest.writeTypedList(this.mThumbInfos);
        dest.writeString(this.mName);
        dest.writeString(this.mAliasName);
        dest.writeInt(this.mPhotosNum);
        dest.writeInt(this.mMediaType);
    }


    public static final Creator<MediaFolderInfo> CREATOR = new Creator<MediaFolderInfo>() {
        @Override
        public MediaFolderInfo createFromParcel(Parcel in) {
            return new MediaFolderInfo(in);
        }

        @Override
        public MediaFolderInfo[] newArray(int size) {
            return new MediaFolderInfo[size];
        }
    };
}
