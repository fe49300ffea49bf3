/*
 * Replacement for the file downloader's message: an action (a task event 100 start,
 * 101 downloading, 102 complete, 103 error, 104 pause, 105 added, or 106 a group deleted), the
 * task it is about, and a few plain values.
 */
package com.iqiyi.video.download.filedownload.bean;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadExBean {
    public static final int ACTION_DELETE_GROUP_COMPLETE = 106;

    private int actionId;
    private int iValue1;
    private String sValue1;
    private boolean bValue1;
    private FileDownloadObject fileDownloadObject;

    public FileDownloadExBean() {
    }

    public FileDownloadExBean(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getiValue1() {
        return iValue1;
    }

    public void setiValue1(int iValue1) {
        this.iValue1 = iValue1;
    }

    public String getsValue1() {
        return sValue1;
    }

    public void setsValue1(String sValue1) {
        this.sValue1 = sValue1;
    }

    public void setbValue1(boolean bValue1) {
        this.bValue1 = bValue1;
    }

    public FileDownloadObject getFileDownloadObject() {
        return fileDownloadObject;
    }

    public void setFileDownloadObject(FileDownloadObject fileDownloadObject) {
        this.fileDownloadObject = fileDownloadObject;
    }
}
