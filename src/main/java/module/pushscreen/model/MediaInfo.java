/*
 * Describes one local media item, with size, dimensions, path, thumbnail path, duration, media
 * type, a load flag, subtitle paths and an optional original photo, and carries it as a
 * Parcelable. setmOriginPhoto is the one setter with a side effect: it copies the EXIF orientation
 * tag from the original's file into the file at mPath. readFromParcel backs the Parcel constructor
 * and can also refill an existing instance; it must read in writeToParcel's order.
 */
package module.pushscreen.model;

import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;

import common.utils.tool.LogUtil;

import java.util.List;

public class MediaInfo implements Parcelable {

    private String mName;
    private String mOrientation;
    private int mSize;
    private int mId;
    private int mWidth;
    private int mHeight;
    private String mPath;
    private long mVideoTime;
    private String mThumbImgPath;
    private int mMediaType;
    /**
     * Nested MediaInfo, parceled through writeParcelable, so a chain of originals is written and
     * read back in full.
     */
    private MediaInfo mOriginPhoto;
    private boolean isLoadOk;

    // 视频字幕 路径，用于本地视频投屏
    private List<String> mSubTitlePathList;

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

    public List<String> getmSubTitlePath() {
        return mSubTitlePathList;
    }

    public void setmSubTitlePath(List<String> mSubTitlePathList) {
        this.mSubTitlePathList = mSubTitlePathList;
    }

    public MediaInfo getmOriginPhoto() {
        return mOriginPhoto;
    }

    /**
     * Set mPath before calling this: with mPath null the EXIF copy is skipped, and with mPath
     * equal to the original's path the file is left alone. The original needs a non-null
     * mOrientation field to start the copy, yet the value copied is read from the original file's
     * EXIF, not from that field.
     */
    public void setmOriginPhoto(MediaInfo originPhoto) {
        mOriginPhoto = originPhoto;
        if(originPhoto != null
                && originPhoto.getmOrientation() != null
                && originPhoto.getmPath() != null
                && !originPhoto.getmPath().equals(mPath)) {
            try {
                // Opening the original first means a missing or unreadable original file throws
                // before the target file is touched, and the catch below logs it.
                ExifInterface oei = new ExifInterface(originPhoto.getmPath());

                if(mPath != null) {
                    ExifInterface ei = new ExifInterface(mPath);
                    // Copies the tag as a raw string; saveAttributes then rewrites the file at
                    // mPath on disk.
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION, oei.getAttribute(ExifInterface.TAG_ORIENTATION));
                    ei.saveAttributes();
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }catch (ExceptionInInitializerError e){
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    @Override
    public String toString() {
        // Calls mOriginPhoto.toString(), so a chain of originals prints nested inside the outer
        // text.
        return String.format("id:%d  Size:%d Width:%d Height:%d Name:%s Path:%s Orientation:%s OriginPhoto:%s",
                mId, mSize, mWidth, mHeight, mName, mPath, mOrientation, mOriginPhoto == null ? "null" : mOriginPhoto.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mOrientation);
        dest.writeInt(this.mSize);
        dest.writeInt(this.mId);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mPath);
        // A null original is written as a null marker and read back as null.
        dest.writeParcelable(this.mOriginPhoto, flags);
        // isLoadOk goes out as one byte, 1 for true and 0 for false; reading maps any nonzero byte
        // to true.
        dest.writeByte((byte) (isLoadOk ? 1 : 0));
        dest.writeInt(this.mMediaType);
        dest.writeString(this.mThumbImgPath);
        dest.writeLong(this.mVideoTime);
        dest.writeList(this.mSubTitlePathList);
    }

    /**
     * Public, so it also overwrites every field of an existing instance; mOriginPhoto is read with
     * MediaInfo's own class loader, which comes back into this method through CREATOR.
     */
    public void readFromParcel(Parcel in) {
        this.mName = in.readString();
        this.mOrientation = in.readString();
        this.mSize = in.readInt();
        this.mId = in.readInt();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mPath = in.readString();
        this.mOriginPhoto = in.readParcelable(MediaInfo.class.getClassLoader());
        this.isLoadOk = in.readByte() != 0;
        this.mMediaType = in.readInt();
        this.mThumbImgPath = in.readString();
        this.mVideoTime = in.readLong();
        // Returns null when a null list was written, otherwise an ArrayList of the subtitle path
        // strings.
        this.mSubTitlePathList = in.readArrayList(String.class.getClassLoader());
    }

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
}
