/*
 * Replacement for the download task states. The first six stand in the order of a task's int
 * status codes (0 default, 1 downloading, 2 finished, 3 failed, 4 starting, 5 pausing), so a
 * state's ordinal is its code; -1, waiting, comes last.
 */
package org.velreren.video.module.download.exbean;

public enum DownloadStatus {
    DEFAULT,
    DOWNLOADING,
    FINISHED,
    FAILED,
    STARTING,
    PAUSING,
    WAITING
}
