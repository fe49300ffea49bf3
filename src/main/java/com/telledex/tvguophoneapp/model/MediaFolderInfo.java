/*
 * Describes one media folder: its thumbnail MediaInfo list, its raw name, a display alias, an item
 * count and a media type. setmName derives the alias from the name, and the object travels as a
 * Parcelable whose constructor and writeToParcel must keep the same field order.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class MediaFolderInfo implements Parcelable {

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
    private ArrayList<MediaInfo> mThumbInfos;
    private String mName;
    private String mAliasName;
    private int mPhotosNum;
    private int mMediaType;

    public MediaFolderInfo() {
    }

    public MediaFolderInfo(Parcel in) {
        // createTypedArrayList with MediaInfo.CREATOR is the counterpart of writeTypedList in
        // writeToParcel; the two must stay paired and first in the order.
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

    /**
     * Sets the alias as a side effect: Camera, WeiXin and Screenshots, matched ignoring case, map
     * to localized app strings, and any other non-empty name becomes its own alias. For example
     * camera yields the camera string resource, while Holiday yields Holiday. A null or empty name
     * still replaces mName but leaves the previous alias in place.
     */
    public void setmName(String mName) {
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
     * Calling this after setmName overrides the alias that setmName derived.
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
        dest.writeTypedList(this.mThumbInfos);
        dest.writeString(this.mName);
        dest.writeString(this.mAliasName);
        dest.writeInt(this.mPhotosNum);
        dest.writeInt(this.mMediaType);
    }
}
