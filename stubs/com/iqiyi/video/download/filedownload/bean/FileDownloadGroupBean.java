/*
 * Replacement for the progress of a group of file downloads: how many tasks and bytes there are,
 * how many are done, and the task that reported last (its error code is the group's).
 */
package com.iqiyi.video.download.filedownload.bean;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.util.List;

public class FileDownloadGroupBean {
    private String groupName;
    private long totalSize;
    private long completeSize;
    private int totalTasks;
    private int completeTasks;
    private List<FileDownloadObject> taskList;
    private FileDownloadObject curDownloadObject;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }

    public void setCompleteTasks(int completeTasks) {
        this.completeTasks = completeTasks;
    }

    public void setTaskList(List<FileDownloadObject> taskList) {
        this.taskList = taskList;
    }

    public void setCurDownloadObject(FileDownloadObject curDownloadObject) {
        this.curDownloadObject = curDownloadObject;
    }

    /** Bytes done out of the group's total, 0 to 100; by finished tasks while no size is known. */
    public float getGroupProgress() {
        if (totalSize > 0) {
            return Math.min(100f, completeSize * 100f / totalSize);
        }
        return totalTasks <= 0 ? 0 : completeTasks * 100f / totalTasks;
    }

    public String getErrorCode() {
        return curDownloadObject == null ? null : curDownloadObject.getErrorCode();
    }
}
