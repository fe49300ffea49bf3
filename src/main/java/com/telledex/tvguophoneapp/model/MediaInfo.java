/*
 * Describes one photo or video item: name, orientation text, size, id, dimensions, path, thumbnail
 * path, video duration, a load flag and an optional link to an original photo. Linking an original
 * through setmOriginPhoto can also rewrite this item's image file on disk by copying the EXIF
 * orientation tag. The item is Parcelable, and the linked original is written nested inside it, so
 * a chain of originals is parcelled in full.
 */
package com.telledex.tvguophoneapp.model;

import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
    private String mName;
    private String mOrientation;
    private int mSize;
    private int mId;
    private int mWidth;
    private int mHeight;
    private String mPath;
    private MediaInfo mOriginPhoto;
    private boolean isLoadOk;
    private int mMediaType;
    private String mThumbImgPath;
    private long mVideoTime;

    public MediaInfo() {
    }

    public MediaInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(String mOrientation) {
        this.mOrientation = mOrientation;
    }

    public int getmSize() {
        return mSize;
    }

    public void setmSize(int mSize) {
        this.mSize = mSize;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public float getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmThumbImgPath() {
        return mThumbImgPath;
    }

    public void setmThumbImgPath(String mThumbImgPath) {
        this.mThumbImgPath = mThumbImgPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public long getmVideoTime() {
        return mVideoTime;
    }

    public void setmVideoTime(long mVideoTime) {
        this.mVideoTime = mVideoTime;
    }

    public boolean isLoadOk() {
        return isLoadOk;
    }

    public void setLoadOk(boolean loadOk) {
        isLoadOk = loadOk;
    }

    public int getmMediaType() {
        return mMediaType;
    }

    public void setmMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    public MediaInfo getmOriginPhoto() {
        return mOriginPhoto;
    }

    /**
     * The field is always set; the EXIF copy below runs only when the original has an orientation
     * string and a path that differs from this item's path, and this item has a path of its own.
     * The check looks at the mOrientation field, while the value written is read from the original
     * file's own EXIF data.
     */
    public void setmOriginPhoto(MediaInfo origPhoto) {
        this.mOriginPhoto = origPhoto;

        // copy exif info
        if (origPhoto != null
                && origPhoto.getmOrientation() != null
                && origPhoto.getmPath() != null
                && !origPhoto.getmPath().equals(mPath)) {
            // Any failure, such as an unreadable file or one that cannot be saved, is printed and
            // swallowed, so the caller gets no signal and the link is kept either way.
            try {
                ExifInterface eff = new ExifInterface(origPhoto.getmPath());

                if (mPath != null) {
                    ExifInterface effSub = new ExifInterface(mPath);
                    effSub.setAttribute(ExifInterface.TAG_ORIENTATION, eff.getAttribute(ExifInterface.TAG_ORIENTATION));
                    // saveAttributes writes the changed tag back into the file at mPath, so this
                    // changes the file itself, not just this object.
                    effSub.saveAttributes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Formats the original photo through its own toString, so a chain of originals prints
        // recursively.
        return String.format("id:%d  Size:%d Width:%d Height:%d Name:%s Path:%s Orientation:%s OriginPhoto:%s", mId, mSize, mWidth, mHeight, mName, mPath, mOrientation, mOriginPhoto == null ? "null" : mOriginPhoto.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mOrientation);
        dest.writeInt(mSize);
        dest.writeInt(mId);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mPath);
        // The original is written as a nested Parcelable and read back with readParcelable; a null
        // original is written and read back as null.
        dest.writeParcelable(mOriginPhoto, flags);
        // The flag travels as one byte, 1 for true and 0 for false; readFromParcel treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isLoadOk ? 1 : 0));
        dest.writeInt(mMediaType);
        dest.writeString(mThumbImgPath);
        dest.writeLong(mVideoTime);
    }

    /**
     * Public so an existing instance can be refilled; it must read in exactly the order
     * writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        mName = in.readString();
        mOrientation = in.readString();
        mSize = in.readInt();
        mId = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mPath = in.readString();
        mOriginPhoto = in.readParcelable(MediaInfo.class.getClassLoader());
        isLoadOk = in.readByte() != 0;
        mMediaType = in.readInt();
        mThumbImgPath = in.readString();
        mVideoTime = in.readLong();
    }
}
