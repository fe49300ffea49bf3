/*
 * Carries the arguments for opening a video's detail page between Android components as a
 * Parcelable. writeToParcel flattens the six fields into a Parcel, and CREATOR rebuilds an object
 * from it through the Parcel constructor, so both must handle the fields in the same order. The
 * getters and setters hold no other logic.
 */
package com.unicom.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the detail pages need to open a video: its content, column, episode, type, the menu
 * it was opened from and where it leads (gotoWhere).
 */
public class VideoDetailsParams implements Parcelable {

    private String contentId;
    private String columnId;
    /**
     * Boxed so the episode can be absent. writeValue and readValue carry a null through the
     * parcel, which writeInt could not do.
     */
    private Integer episodeId;
    private int gotoWhere;
    private String videoType;
    private String menuId;

    public VideoDetailsParams() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every field after it is read from the wrong bytes.
     */
    protected VideoDetailsParams(Parcel in) {
        contentId = in.readString();
        columnId = in.readString();
        // The cast is needed because readValue returns Object. A null written by writeValue comes
        // back as null.
        episodeId = (Integer) in.readValue(Integer.class.getClassLoader());
        gotoWhere = in.readInt();
        videoType = in.readString();
        menuId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(columnId);
        dest.writeValue(episodeId);
        dest.writeInt(gotoWhere);
        dest.writeString(videoType);
        dest.writeString(menuId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<VideoDetailsParams> CREATOR = new Creator<VideoDetailsParams>() {
        @Override
        public VideoDetailsParams createFromParcel(Parcel in) {
            return new VideoDetailsParams(in);
        }

        @Override
        public VideoDetailsParams[] newArray(int size) {
            // Only allocates the array. Its elements stay null until they are filled.
            return new VideoDetailsParams[size];
        }
    };

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    public int getGotoWhere() {
        return gotoWhere;
    }

    public void setGotoWhere(int gotoWhere) {
        this.gotoWhere = gotoWhere;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
