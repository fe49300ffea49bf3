/*
 * Replacement for the download engine's task contract: one transfer (where from, where to, how
 * far, what went wrong), its status and pause reason, and the scheduling facts the task queue
 * reads.
 */
package org.velreren.video.module.download.exbean;

public interface XTaskBean {

    String getId();

    String getFileName();

    String getDownloadUrl();

    void setDownloadUrl(String url);

    /** Where the finished file lives. */
    String getDownloadPath();

    /** Where the file is written while it downloads. */
    String getDownloadingPath();

    String getSaveDir();

    long getFileSzie();

    void setFileSize(long fileSize);

    long getCompleteSize();

    void setCompleteSize(long completeSize);

    long getSpeed();

    void setSpeed(long speed);

    void setErrorCode(String errorCode);

    void setErrorInfo(String errorInfo);

    /** -1 waiting, 0 default, 1 downloading, 2 finished, 3 failed, 4 starting, 5 pausing. */
    int getStatus();

    void setStatus(int status);

    int getPauseReason();

    void setPauseReason(int pauseReason);

    boolean isAllowInMobile();

    boolean autoNextTaskWhenError();

    ScheduleBean getScheduleBean();

    int getType();

    int getDownWay();

    boolean recoverToDoStatus();

    int getNeeddel();

    boolean isNeedForeground();

    long getDownloadTime();

    void setDownloadTime(long downloadTime);
}
