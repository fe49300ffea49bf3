/*
 * Replacement for the file downloader's task: what to fetch (the first url, which stays the task
 * id when redirects change the url), where to put it, how (DownloadConfig), and how far it got.
 * The transfer writes into getDownloadingPath() and ends at getDownloadPath(). Its int status maps
 * onto DownloadStatus: -1 waiting, 0 default, 1 downloading, 2 finished, 3 failed, 4 starting,
 * 5 pausing.
 */
package org.velreren.video.module.download.exbean;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FileDownloadObject implements ITaskBean, Serializable, Cloneable {
    private final String id;
    private String url;
    private String fileName;
    private final String downloadPath;

    public DownloadConfig mDownloadConfig = new DownloadConfig();
    public String errorCode;
    private String errorInfo;
    /** Bytes per second, while downloading. */
    public long speed;
    public long completeSize;
    /** The whole file's size; -1 or 0 while unknown. */
    public long totalSize;
    private int status;
    private DownloadStatus downloadStatus = DownloadStatus.DEFAULT;
    private int pauseReason;
    private int needDel;
    private long downloadStartTime;
    private long downloadTime;
    private long redirectTime;
    private int redirectNum;
    private List<FollowUpBean> followUpBeanList;
    private HashMap<String, String> hashMap;

    public FileDownloadObject(String url, String fileName, String downloadPath) {
        this.id = url;
        this.url = url;
        this.fileName = fileName;
        this.downloadPath = downloadPath;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.url = url;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getDownloadPath() {
        return downloadPath;
    }

    @Override
    public String getDownloadingPath() {
        return downloadPath + ".tmp";
    }

    /** The folder of the download path. */
    @Override
    public String getSaveDir() {
        File parent = downloadPath == null ? null : new File(downloadPath).getParentFile();
        return parent == null ? "" : parent.getPath();
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public long getCompleteSize() {
        return completeSize;
    }

    @Override
    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public long getFileSize() {
        return totalSize;
    }

    @Override
    public long getFileSzie() {
        return totalSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.totalSize = fileSize;
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public DownloadConfig getDownloadConfig() {
        if (mDownloadConfig == null) {
            mDownloadConfig = new DownloadConfig();
        }
        return mDownloadConfig;
    }

    /** 0 to 100; 0 while the size is unknown. */
    public float getDownloadPercent() {
        return totalSize <= 0 ? 0 : Math.min(100f, completeSize * 100f / totalSize);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case -1:
                downloadStatus = DownloadStatus.WAITING;
                break;
            case 1:
                downloadStatus = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                downloadStatus = DownloadStatus.FINISHED;
                break;
            case 3:
                downloadStatus = DownloadStatus.FAILED;
                break;
            case 4:
                downloadStatus = DownloadStatus.STARTING;
                break;
            case 5:
                downloadStatus = DownloadStatus.PAUSING;
                break;
            default:
                downloadStatus = DownloadStatus.DEFAULT;
                break;
        }
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public int getPauseReason() {
        return pauseReason;
    }

    @Override
    public void setPauseReason(int pauseReason) {
        this.pauseReason = pauseReason;
    }

    @Override
    public int getNeeddel() {
        return needDel;
    }

    @Override
    public boolean isAllowInMobile() {
        return getDownloadConfig().allowedInMobile;
    }

    public void setAllowInMobile(boolean allowed) {
        getDownloadConfig().allowedInMobile = allowed;
    }

    @Override
    public boolean autoNextTaskWhenError() {
        return true;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        ScheduleBean bean = new ScheduleBean();
        bean.allowDownloadInMobile = isAllowInMobile();
        bean.groupPriority = getDownloadConfig().groupPriority;
        bean.prority = getPrority();
        return bean;
    }

    @Override
    public int getType() {
        return getDownloadConfig().type;
    }

    @Override
    public int getDownWay() {
        return getDownloadConfig().downWay;
    }

    public void setDownWay(int downWay) {
        getDownloadConfig().downWay = downWay;
    }

    @Override
    public boolean recoverToDoStatus() {
        return true;
    }

    @Override
    public boolean isNeedForeground() {
        return false;
    }

    /** 0 universal, 1 exclusive, 2 serial: which downloader holds the task. */
    public int getTaskType() {
        if (isExclusiveTask()) {
            return 1;
        }
        return isSerialTask() ? 2 : 0;
    }

    public boolean isExclusiveTask() {
        return getDownloadConfig().exclusive;
    }

    public boolean isSerialTask() {
        return getDownloadConfig().serialTask;
    }

    public void setSerialTask(boolean serialTask) {
        getDownloadConfig().serialTask = serialTask;
    }

    public boolean supportJump() {
        return getDownloadConfig().supportJump;
    }

    public boolean isForceReplaceTask() {
        return getDownloadConfig().forceReplaceTask;
    }

    public boolean forceDownload() {
        return getDownloadConfig().forceDownload;
    }

    public long getDelayInMills() {
        return getDownloadConfig().getDelayInMills();
    }

    public void setDelayUntilNs(long delayUntilNs) {
        getDownloadConfig().delayUntilNs = delayUntilNs;
    }

    public String getGroupName() {
        return getDownloadConfig().groupName;
    }

    public boolean isGroupProgress() {
        return getDownloadConfig().groupProgress;
    }

    public int getBizType() {
        return getDownloadConfig().bizType;
    }

    /** The config's priority held to 0..10. */
    public int getPrority() {
        return Math.max(0, Math.min(10, getDownloadConfig().priority));
    }

    public String getUserAgent() {
        return getDownloadConfig().userAgent;
    }

    public String cubeFid() {
        return getDownloadConfig().cubeFid;
    }

    public boolean isNotification() {
        return getDownloadConfig().notification;
    }

    public String notificationDeeplink() {
        return getDownloadConfig().notificationDeeplink;
    }

    public boolean isManual() {
        return getDownloadConfig().manual;
    }

    public boolean isHttpDns() {
        return getDownloadConfig().httpDns;
    }

    public boolean isPatch() {
        return getDownloadConfig().patch;
    }

    public int getRecomType() {
        return getDownloadConfig().recomType;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    @Override
    public long getDownloadTime() {
        return downloadTime;
    }

    @Override
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /** Bytes per millisecond over the time spent downloading; 0 before any. */
    public long getAvgSpeed() {
        return downloadTime == 0 ? 0 : completeSize / downloadTime;
    }

    public long getRedirectTime() {
        return redirectTime;
    }

    public void setRedirectTime(long redirectTime) {
        this.redirectTime = redirectTime;
    }

    public int getRedirectNum() {
        return redirectNum;
    }

    public void setRedirectNum(int redirectNum) {
        this.redirectNum = redirectNum;
    }

    public List<FollowUpBean> getFollowUpBeanList() {
        return followUpBeanList;
    }

    public void setFollowUpBeanList(List<FollowUpBean> followUpBeanList) {
        this.followUpBeanList = followUpBeanList;
    }

    /** Extra facts kept with the task for its reports. */
    public void putHashMap(String key, String value) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(key, value);
    }

    /** Takes over the progress and outcome that another copy of this task reports. */
    public void update(FileDownloadObject other) {
        if (other == null || other == this) {
            return;
        }
        setStatus(other.status);
        pauseReason = other.pauseReason;
        completeSize = other.completeSize;
        totalSize = other.totalSize;
        speed = other.speed;
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        url = other.url;
        downloadStartTime = other.downloadStartTime;
        downloadTime = other.downloadTime;
    }

    @Override
    public FileDownloadObject clone() throws CloneNotSupportedException {
        return (FileDownloadObject) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileDownloadObject)) {
            return false;
        }
        String otherId = ((FileDownloadObject) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "FileDownloadObject{" + fileName + ", " + url + ", status=" + status + ", "
                + completeSize + "/" + totalSize + "}";
    }

    public static class DownloadConfig implements Serializable {
        public boolean needVerify;
        /** 1 signature, 2 CRC32. */
        public int verifyWay;
        public String verifySign;
        public int type;
        public int bizType;
        public boolean allowedInMobile = true;
        public boolean supportUnzip;
        public int maxRetryTimes;
        public String groupName;
        public int groupPriority;
        public int priority;
        /** Whether the task stays in the downloader's list after it ends. */
        public boolean supportDB;
        public boolean exclusive;
        public boolean serialTask;
        public boolean supportJump;
        public boolean forceReplaceTask;
        public boolean forceDownload;
        public boolean groupProgress;
        public boolean notification;
        public String notificationDeeplink;
        public boolean manual;
        public boolean httpDns;
        public boolean patch;
        public int recomType;
        public int downWay;
        public String userAgent;
        public String cubeFid;
        /** Callbacks are handled where the download runs rather than handed to another process. */
        public boolean downloaderProcess;
        public long delayInMills;
        /** System.nanoTime() after which a delayed task may start. */
        public long delayUntilNs;
        private boolean needStartCallback = true;
        private boolean needDownloadingCallback = true;

        public void setNeedStartCallback(boolean need) {
            needStartCallback = need;
        }

        public boolean isNeedStartCallback() {
            return needStartCallback;
        }

        public void setNeedDownloadingCallback(boolean need) {
            needDownloadingCallback = need;
        }

        public boolean isNeedDownloadingCallback() {
            return needDownloadingCallback;
        }

        public boolean needDownloadingCallback() {
            return needDownloadingCallback;
        }

        public boolean isDownloaderProcess() {
            return downloaderProcess;
        }

        public long getDelayInMills() {
            return delayInMills;
        }

        public long getDelayUntilNs() {
            return delayUntilNs;
        }
    }

    public static class Builder {
        private String url;
        private String filepath;
        private final DownloadConfig config = new DownloadConfig();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder filepath(String filepath) {
            this.filepath = filepath;
            return this;
        }

        public Builder verify(boolean needVerify, int verifyWay, String verifySign) {
            config.needVerify = needVerify;
            config.verifyWay = verifyWay;
            config.verifySign = verifySign;
            return this;
        }

        public Builder maxRetryTimes(int times) {
            config.maxRetryTimes = times;
            return this;
        }

        public Builder supportUnzip(boolean unzip) {
            config.supportUnzip = unzip;
            return this;
        }

        public Builder bizType(int bizType) {
            config.bizType = bizType;
            return this;
        }

        public Builder groupName(String groupName) {
            config.groupName = groupName;
            return this;
        }

        public Builder groupPriority(int priority) {
            config.groupPriority = priority;
            return this;
        }

        public Builder allowedInMobile(boolean allowed) {
            config.allowedInMobile = allowed;
            return this;
        }

        public FileDownloadObject build() {
            FileDownloadObject object = new FileDownloadObject(url, new File(filepath).getName(), filepath);
            object.mDownloadConfig = config;
            return object;
        }
    }
}
