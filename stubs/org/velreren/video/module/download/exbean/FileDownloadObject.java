/*
 * Replacement for the file downloader's task: what to fetch (the url, which is also the task id),
 * where to put it, how (DownloadConfig), and how far it got.
 */
package org.velreren.video.module.download.exbean;

import java.io.File;
import java.io.Serializable;

public class FileDownloadObject implements Serializable {
    private final String url;
    private final String fileName;
    private final String downloadPath;

    public DownloadConfig mDownloadConfig = new DownloadConfig();
    public String errorCode;
    /** Bytes per second, while downloading. */
    public long speed;
    public long completeSize;
    public long totalSize;

    public FileDownloadObject(String url, String fileName, String downloadPath) {
        this.url = url;
        this.fileName = fileName;
        this.downloadPath = downloadPath;
    }

    public String getId() {
        return url;
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public DownloadConfig getDownloadConfig() {
        return mDownloadConfig;
    }

    /** 0 to 100; 0 while the size is unknown. */
    public float getDownloadPercent() {
        return totalSize <= 0 ? 0 : Math.min(100f, completeSize * 100f / totalSize);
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
