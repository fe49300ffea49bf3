/*
 * Replacement for the video download module's record of one downloaded (or downloading) episode:
 * its key ("albumId~tvId"), title, folder and file, how it was fetched, its state and progress,
 * and the audio and extra files that came with it.
 */
package org.velreren.video.module.download.exbean;

import java.io.File;
import java.io.Serializable;

public class DownloadObject implements Serializable {
    public String DOWNLOAD_KEY;
    public String albumId;
    public String tvId;
    public String text;
    public String downloadFileDir;
    public String fileName;
    public DownloadStatus status = DownloadStatus.DEFAULT;
    /** 0 to 100. */
    public float progress;
    /** Whether the episode may be played while it still downloads. */
    public boolean isDownloadPlay;
    public boolean isDubi;
    public boolean showDubi;
    /** Whether a star-moments slice file came with the episode. */
    public boolean supportStar;
    private int downWay;

    public String getId() {
        return tvId;
    }

    /** The state's int code (see DownloadStatus). */
    public int getStatus() {
        return status.ordinal();
    }

    public int getDownWay() {
        return downWay;
    }

    public File getPlayFile() {
        return new File(downloadFileDir, fileName);
    }

    /** The star-moments slices, as JSON, beside the episode's file. */
    public String getStarSliceFilePath() {
        return new File(downloadFileDir, getId() + ".star").getAbsolutePath();
    }

    @Override
    public String toString() {
        return "DownloadObject{" + DOWNLOAD_KEY + ", " + text + ", " + status + ", " + progress + "%}";
    }
}
