/*
 * Holds one download task's request data (url, target directory and name, id, business tag, extra
 * key-value map) together with its live state (size, completed bytes, progress, speed, status
 * code, errors, pause reason, timings) and exposes both through XTaskBean. Each creating
 * constructor and the Builder fill the request fields, derive fid when none is given, and then
 * copy the clamped scheduling values from the nested DownloadConfig into a ScheduleBean. During a
 * download the setters update the live fields, and setCompleteSize turns completed bytes into a
 * percentage. The object can be sent as a Parcel, in a fixed field order, or through Java
 * serialization. Most task options live in DownloadConfig, which is created lazily when missing
 * and whose values several getters clamp or rewrite.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velreren.baselib.security.MD5Algorithm;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * For hashing, identity is fid alone, so two instances with the same fid hash equally whatever
 * their url, path or progress.
 */
public class DownloadFileObjForCube implements Parcelable, XTaskBean, Serializable {

    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 304965322929688493L;
    /**
     * Starting value of DownloadConfig.taskRetryTimes; the nested class reads this outer constant
     * when it initialises that field.
     */
    private static final int DEFAULT_TASK_RETRY_COUNT = 3;
    private static final int MAX_TASK_RETRY_TIMES = 10;

    /**
     * Total bytes; setCompleteSize treats zero or a negative value as unknown and then reports
     * progress 0.
     */
    private long            fileSize        = 0;
    private String          url, fileDir, fileName, fid, biz;
    private float           progress;
    private long            speed;
    private int             taskStatus;
    private DownloadStatus  status;
    private int             mNeedDel;
    private String          errorCode;
    private String          errorInfo;
    private int             pauseReason;
    public  DownloadConfig  mDownloadConfig;
    /**
     * Stays -1 until setCompleteSize is first called; it is public, so direct writes skip the
     * progress recomputation.
     */
    public  long completeSize = -1;
    private long downloadStartTime;
    private long downloadTime;
    /**
     * Copy of the scheduling values read from mDownloadConfig when the object is built; the Parcel
     * constructor restores it from the parcel instead of rebuilding it.
     */
    private ScheduleBean scheduleBean;

    /**
     * Free-form string pairs collected by Builder.setCubeKV; null when the url-only or
     * url/name/dir constructor is used.
     */
    private HashMap<String, String> kvMapForCube;

    /**
     * fid can only come from url here, because fileName is still null when ensureFid runs.
     */
    public DownloadFileObjForCube(String url) {
        this.url = url;
        mDownloadConfig = new DownloadConfig();
        ensureFid();
        buildScheduleBean();
    }

    /**
     * fileName must be assigned before ensureFid, because that method prefers a fid derived from
     * the name over one derived from url.
     */
    public DownloadFileObjForCube(String url, String name, String dir) {
        this.url = url;
        this.fileName = name;
        this.fileDir = dir;
        mDownloadConfig = new DownloadConfig();
        ensureFid();
        buildScheduleBean();
    }

    /**
     * The builder's DownloadConfig and map are taken by reference, not copied, so objects built
     * from one Builder share them. ensureFid runs after fid is copied, so an explicit fid is kept,
     * and buildScheduleBean runs last so it sees the final config.
     */
    private DownloadFileObjForCube(Builder builder) {
        url = builder.url;
        fid = builder.fid;
        biz = builder.biz;
        fileName = builder.fileName;
        fileDir = builder.fileDir;
        fileSize = builder.fileSize;
        mDownloadConfig = builder.mDownloadConfig;
        kvMapForCube = builder.kvMapForCube;
        ensureFid();
        buildScheduleBean();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field needs
     * the same change on both sides, or every later value is read from the wrong offset. The
     * DownloadStatus field is not in the parcel and stays null until setStatus is called.
     */
    protected DownloadFileObjForCube(Parcel in) {
        url = in.readString();
        fileDir = in.readString();
        fileName = in.readString();
        fid = in.readString();
        biz = in.readString();
        fileSize = in.readLong();
        progress = in.readFloat();
        speed = in.readLong();
        taskStatus = in.readInt();
        mNeedDel = in.readInt();
        errorCode = in.readString();
        errorInfo = in.readString();
        pauseReason = in.readInt();
        completeSize = in.readLong();
        downloadStartTime = in.readLong();
        downloadTime = in.readLong();
        scheduleBean = (ScheduleBean) in.readSerializable();
        mDownloadConfig = (DownloadConfig) in.readSerializable();
        kvMapForCube = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, primitives, two Serializable objects and the map are written in a fixed order that
     * the Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileDir);
        dest.writeString(fileName);
        dest.writeString(fid);
        dest.writeString(biz);
        dest.writeLong(fileSize);
        dest.writeFloat(progress);
        dest.writeLong(speed);
        dest.writeInt(taskStatus);
        dest.writeInt(mNeedDel);
        dest.writeString(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(pauseReason);
        dest.writeLong(completeSize);
        dest.writeLong(downloadStartTime);
        dest.writeLong(downloadTime);
        dest.writeSerializable(scheduleBean);
        dest.writeSerializable(mDownloadConfig);
        dest.writeMap(kvMapForCube);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<DownloadFileObjForCube> CREATOR = new Creator<DownloadFileObjForCube>() {
        @Override
        public DownloadFileObjForCube createFromParcel(Parcel in) {
            return new DownloadFileObjForCube(in);
        }

        @Override
        public DownloadFileObjForCube[] newArray(int size) {
            return new DownloadFileObjForCube[size];
        }
    };

    /**
     * Picks the id in two steps: an explicit non-empty fid is kept, otherwise a non-empty fileName
     * is used, otherwise url is passed through MD5Algorithm.md5.
     */
    private void ensureFid() {
        if (TextUtils.isEmpty(this.fid) && !TextUtils.isEmpty(fileName)) {
            // Every underscore becomes 'z'; for example, "clip_01.mp4" gives the fid
            // "clipz01.mp4".
            this.fid = fileName.replace('_', 'z');
        }

        if (TextUtils.isEmpty(this.fid)) {
            this.fid = MD5Algorithm.md5(url);
        }
    }

    /**
     * Reads through the clamping getters, so a configured priority of 15 is stored as 10 and -2 as
     * 0.
     */
    private void buildScheduleBean() {
        scheduleBean = new ScheduleBean();
        scheduleBean.allowDownloadInMobile = isAllowInMobile();
        scheduleBean.groupPriority = getGroupPriority();
        scheduleBean.prority = getPrority();
    }

    public HashMap<String, String> getKvMapForCube() {
        return kvMapForCube;
    }

    @Override
    public String getId() {
        return fid;
    }

    @Override
    public int getStatus() {
        return this.taskStatus;
    }

    /**
     * Keeps the integer code and the DownloadStatus field in step; the int is always stored, while
     * the enum changes only for codes -1 to 5.
     */
    @Override
    public void setStatus(int status) {
        this.taskStatus = status;
        // Any code outside -1..5 leaves the previous enum value in place.
        switch (status) {
            case 0:
                this.status = DownloadStatus.DEFAULT;
                break;
            case 2:
                this.status = DownloadStatus.FINISHED;
                break;
            case 1:
                this.status = DownloadStatus.DOWNLOADING;
                break;
            case 3:
                this.status = DownloadStatus.FAILED;
                break;
            case 4:
                this.status = DownloadStatus.STARTING;
                break;
            case -1:
                this.status = DownloadStatus.WAITING;
                break;
            case 5:
                this.status = DownloadStatus.PAUSING;
                break;
        }
    }

    @Override
    public long getCompleteSize() {
        return completeSize;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean isAllowInMobile() {
        // getDownloadConfig is used rather than the field directly, so a null config is replaced
        // by defaults instead of failing here.
        return getDownloadConfig().allowedInMobile;
    }

    @Override
    public boolean autoNextTaskWhenError() {
        return false;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        return scheduleBean;
    }

    /**
     * Fixed value that does not read DownloadConfig.type; getDownWay likewise ignores
     * DownloadConfig.downloadWay.
     */
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getDownWay() {
        return 8;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.url = url;
    }

    /**
     * Plain string concatenation, so a null directory or name shows up as the text "null"; for
     * example, "/data/dl" and "a.mp4" give "/data/dl/a.mp4".
     */
    @Override
    public String getDownloadPath() {
        return this.fileDir + File.separator + this.fileName;
    }

    @Override
    public long getFileSzie() {
        return getFileSize();
    }

    public long getFileSize() {
        return this.fileSize;
    }

    @Override
    public void setFileSize(long mfileSize) {
        this.fileSize = mfileSize;
    }

    /**
     * progress is recomputed only here, so fileSize should be set first; setFileSize alone does
     * not refresh it.
     */
    @Override
    public void setCompleteSize(long temosize) {
        completeSize = temosize;
        if (fileSize <= 0) {
            progress = 0;
        } else {
            // Percentage, not a fraction: 500 of 2000 bytes gives 25.0. The division is done in
            // double before narrowing to float.
            progress = (float) ((double) temosize / fileSize) * 100;
        }
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * These fixed answers, together with autoNextTaskWhenError and isNeedForeground, do not depend
     * on any configuration.
     */
    @Override
    public boolean recoverToDoStatus() {
        return true;
    }

    @Override
    public String getDownloadingPath() {
        return this.fileDir + File.separator + this.fileName;
    }

    @Override
    public int getPauseReason() {
        return this.pauseReason;
    }

    @Override
    public void setPauseReason(int pauseReason) {
        this.pauseReason = pauseReason;
    }

    @Override
    public int getNeeddel() {
        return mNeedDel;
    }

    public void setNeedDel(int needDel) {
        this.mNeedDel = needDel;
    }

    @Override
    public boolean isNeedForeground() {
        return true;
    }

    @Override
    public String getSaveDir() {
        return fileDir;
    }

    public void setSaveDir(String dir) {
        this.fileDir = dir;
    }

    public String getBiz() {
        return biz;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * fid is the only input, so changing fid after the object is placed in a hash-based collection
     * would leave it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return this.fid.hashCode();
    }

    /**
     * Object.clone copies field by field, so the clone shares the same DownloadConfig,
     * ScheduleBean and map instances as the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DownloadFileObjForCube fileObj = null;
        try {
            fileObj = (DownloadFileObjForCube) super.clone();
        } catch (CloneNotSupportedException e) {
            // When cloning is refused, the same instance is returned, so callers may receive the
            // original object rather than a copy.
            fileObj = this;
        }
        return fileObj;
    }

    public boolean isForceDownload() {
        return getDownloadConfig().isForceDownload;
    }

    /**
     * Rewrites the stored config value as a side effect: 0 becomes 1000, anything below 100
     * (negatives included) becomes 100, and 250 stays 250.
     */
    public long getCallbackInterval() {
        if (getDownloadConfig().callbackIntervalMillis == 0) {
            getDownloadConfig().callbackIntervalMillis = 1000;
        } else if (getDownloadConfig().callbackIntervalMillis < 100) {
            getDownloadConfig().callbackIntervalMillis = 100;
        }
        return getDownloadConfig().callbackIntervalMillis;
    }

    public boolean isGroupProgress() {
        return getDownloadConfig().groupProgress;
    }

    /**
     * Returned as stored with no clamping, unlike getTaskRetryTimes; the default is -1.
     */
    public int getMaxRetryTimes() {
        return getDownloadConfig().maxRetryTimes;
    }

    public String getGroupName() {
        return getDownloadConfig().groupName;
    }

    public void setGroupName(String groupName) {
        getDownloadConfig().groupName = groupName;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    /**
     * Copies only the mobile, priority, group-priority and group-name settings from the other
     * task. scheduleBean is not rebuilt, so its values stay as they were at construction.
     */
    public void updateDownloadConfig(DownloadFileObjForCube cubeObj) {
        this.mDownloadConfig.allowedInMobile = cubeObj.getDownloadConfig().allowedInMobile;
        this.mDownloadConfig.priority = cubeObj.getDownloadConfig().priority;
        this.mDownloadConfig.groupPriority = cubeObj.getDownloadConfig().groupPriority;
        this.mDownloadConfig.groupName = cubeObj.getDownloadConfig().groupName;
    }

    /**
     * Limits the value to DownloadConfig.MIN_PRIORITY..MAX_PRIORITY, which is 0..10, without
     * writing the clamped value back.
     */
    public int getPrority() {
        int prority = getDownloadConfig().priority;
        if (prority < DownloadConfig.MIN_PRIORITY) {
            prority = DownloadConfig.MIN_PRIORITY;
        } else if (prority > DownloadConfig.MAX_PRIORITY) {
            prority = DownloadConfig.MAX_PRIORITY;
        }
        return prority;
    }

    public int getGroupPriority() {
        int groupPriority = getDownloadConfig().groupPriority;
        if (groupPriority < DownloadConfig.MIN_PRIORITY) {
            groupPriority = DownloadConfig.MIN_PRIORITY;
        } else if (groupPriority > DownloadConfig.MAX_PRIORITY) {
            groupPriority = DownloadConfig.MAX_PRIORITY;
        }
        return groupPriority;
    }

    /**
     * Lazily creates a default config when the field is null, for example after a parcel that
     * carried a null config.
     */
    public DownloadConfig getDownloadConfig() {
        if (mDownloadConfig == null) {
            mDownloadConfig = new DownloadConfig();
        }
        return mDownloadConfig;
    }

    @Override
    public long getDownloadTime() {
        return downloadTime;
    }

    @Override
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Integer division of completed size by downloadTime; 0 time returns 0 rather than dividing by
     * zero, and 5000 over 20 gives 250.
     */
    public long getAvgSpeed() {
        if (downloadTime == 0) {
            return 0;
        }
        return (completeSize / downloadTime);
    }

    public boolean forceDownload() {
        return getDownloadConfig().isForceDownload;
    }

    public boolean deleteIfError() {
        return getDownloadConfig().deleteIfError;
    }

    public boolean isForceReplaceTask() {
        return getDownloadConfig().isForceReplaceTask;
    }

    public String getUserAgent() {
        return getDownloadConfig().userAgent;
    }

    /**
     * 获取重试的次数
     *
     * @return the retry count.
     */
    public int getTaskRetryTimes() {
        // Reports the stored count clamped to 0..10 without changing it; a stored 12 reads as 10
        // and -1 reads as 0.
        int count = getDownloadConfig().taskRetryTimes;
        if (count >= MAX_TASK_RETRY_TIMES) {
            count = MAX_TASK_RETRY_TIMES;
        } else if (count <= 0) {
            count = 0;
        }
        return count;
    }

    /**
     * Decrements the raw stored value, not the clamped one, and stops at 0. A stored 12 becomes 11
     * while getTaskRetryTimes still reports 10.
     */
    public void minusTaskRetryTimes() {
        int count = getDownloadConfig().taskRetryTimes;
        if (count > 0) {
            getDownloadConfig().setTaskRetryTimes(count - 1);
        }
    }

    /**
     * 下载失败时是否需要put BACK
     *
     * @return true: put 至队列. false: 不put
     */
    public boolean putbackWhenError() {
        return getDownloadConfig().putbackWhenError;
    }

    /**
     * 下载配置项
     */
    public static class DownloadConfig implements Serializable {

        /**
         * Checked when this config is serialized inside the outer object or written into a Parcel
         * with writeSerializable.
         */
        private static final long serialVersionUID = 6878404786225862323L;

        /**
         * Bounds used by the outer priority getters; raw fields may hold values outside them.
         */
        public static final int MAX_PRIORITY = 10;
        public static final int MIN_PRIORITY = 0;

        /**
         * Defaults only; the outer getType and getDownWay return their own fixed values.
         */
        public int type = 0;
        public int downloadWay = 8;

        public String groupName = "defaultGroup";
        public int groupPriority = 0;

        public int priority = 0;
        /**
         * The default -1 is passed through unchanged by the outer getMaxRetryTimes.
         */
        public int maxRetryTimes = -1;
        public boolean allowedInMobile = false;
        public boolean supportJumpQueue = false;
        public boolean isForceDownload = false;

        private String userAgent;

        public DownloadConfig() {
        }

        public DownloadConfig(int type) {
            this.type = type;
        }

        /**
         * callback 时间间隔，单位：ms
         */
        public long callbackIntervalMillis = 0L;
        /**
         * These private flags are set only through setters or the Builder, which, as a nested
         * class, can write them directly.
         */
        private boolean groupProgress = false;
        private boolean deleteIfError = false;
        private boolean isForceReplaceTask = false;

        /**
         * 任务重试的次数
         */
        private int taskRetryTimes = DEFAULT_TASK_RETRY_COUNT;
        /**
         * 当下载失败时，是否put back
         */
        private boolean putbackWhenError = false;

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public boolean isGroupProgress() {
            return groupProgress;
        }

        public void setGroupProgress(boolean groupProgress) {
            this.groupProgress = groupProgress;
        }

        public boolean isDeleteIfError() {
            return deleteIfError;
        }

        public void setDeleteIfError(boolean deleteIfError) {
            this.deleteIfError = deleteIfError;
        }

        public boolean isAllowedInMobile() {
            return allowedInMobile;
        }

        public void setAllowedInMobile(boolean allowedInMobile) {
            this.allowedInMobile = allowedInMobile;
        }

        /**
         * 获取重试的次数
         *
         * @return the retry count.
         */
        public int getTaskRetryTimes() {
            return taskRetryTimes;
        }

        public void setTaskRetryTimes(int taskRetryTimes) {
            this.taskRetryTimes = taskRetryTimes;
        }

        /**
         * 下载失败时是否需要put BACK
         *
         * @return true: put 至队列. false: 不put
         */
        public boolean isPutbackWhenError() {
            return putbackWhenError;
        }

        public void setPutbackWhenError(boolean putbackWhenError) {
            this.putbackWhenError = putbackWhenError;
        }

        @Override
        public String toString() {
            // Prints only type, priority and allowedInMobile, so other settings do not appear in
            // the outer toString output.
            return "DownloadConfig{" +
                    "type=" + type +
                    ", priority=" + priority +
                    ", allowedInMobile=" + allowedInMobile +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DownloadFileObjForCube{" +
                "url='" + url + '\'' +
                ", fileDir='" + fileDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fid='" + fid + '\'' +
                ", biz='" + biz + '\'' +
                ", fileSize=" + fileSize +
                ", progress=" + progress +
                ", speed=" + speed +
                ", taskStatus=" + taskStatus +
                ", status=" + status +
                ", mNeedDel=" + mNeedDel +
                ", errorCode='" + errorCode + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", pauseReason=" + pauseReason +
                ", mDownloadConfig=" + mDownloadConfig +
                ", completeSize=" + completeSize +
                ", downloadStartTime=" + downloadStartTime +
                ", downloadTime=" + downloadTime +
                '}';
    }

    /**
     * Gives every field a default: a fresh DownloadConfig, an empty map and fileSize 0, so build()
     * works even if only url is set.
     */
    public static class Builder {
        private String url, fid, biz;
        private String fileName;
        private String fileDir;
        private long fileSize = 0;
        /**
         * This instance is handed to the built object, so calling config setters after build()
         * changes that object's options.
         */
        private DownloadConfig mDownloadConfig = new DownloadConfig();
        private HashMap<String, String> kvMapForCube = new HashMap<>();

        /**
         * Each call creates a new object but reuses the same config and map, so objects built from
         * one Builder see each other's changes.
         */
        public DownloadFileObjForCube build() {
            return new DownloadFileObjForCube(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Uses HashMap.put, so a repeated key keeps the last value and null keys or values are
         * accepted.
         */
        public Builder setCubeKV(String key, String value) {
            this.kvMapForCube.put(key, value);
            return this;
        }

        public Builder fileName(String filename) {
            this.fileName = filename;
            return this;
        }

        public Builder fileDir(String filedir) {
            this.fileDir = filedir;
            return this;
        }

        public Builder fid(String fid) {
            this.fid = fid;
            return this;
        }

        public Builder biz(String biz) {
            this.biz = biz;
            return this;
        }

        public Builder fileSize(long filesize) {
            this.fileSize = filesize;
            return this;
        }

        /**
         * Each config setter only writes into the shared DownloadConfig; clamping such as the
         * priority limits happens later in the outer getters.
         */
        public Builder groupName(String groupName) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.groupName = groupName;
            }
            return this;
        }

        public Builder groupPriority(int groupPriority) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.groupPriority = groupPriority;
            }
            return this;
        }

        public Builder priority(int priority) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.priority = priority;
            }
            return this;
        }

        public Builder allowedInMobile(boolean allowedInMobile) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.allowedInMobile = allowedInMobile;
            }
            return this;
        }

        public Builder supportJumpQueue(boolean support) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.supportJumpQueue = support;
            }
            return this;
        }

        public Builder isForceDownload(boolean forceDownload) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.isForceDownload = forceDownload;
            }
            return this;
        }

        public Builder maxRetryTimes(int maxRetryTimes) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.maxRetryTimes = maxRetryTimes;
            }
            return this;
        }

        public Builder callbackIntervalMillis(long callbackIntervalMillis) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.callbackIntervalMillis = callbackIntervalMillis;
            }
            return this;
        }

        public Builder groupProgress(boolean groupProgress) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.groupProgress = groupProgress;
            }
            return this;
        }

        public Builder deleteIfError(boolean deleteIfError) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.deleteIfError = deleteIfError;
            }
            return this;
        }

        public Builder forceReplaceTask(boolean v) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.isForceReplaceTask = v;
            }
            return this;
        }

        public Builder userAgent(String userAgent) {
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.userAgent = userAgent;
            }
            return this;
        }

        /**
         * 设置下载重试的次数
         *
         * @param retryTimes the retry count.
         * @return the builder.
         */
        public Builder taskRetryTimes(int retryTimes) {
            // Stored as given; the outer getTaskRetryTimes clamps it to 0..10 when read.
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.taskRetryTimes = retryTimes;
            }
            return this;
        }

        /**
         * 配置下载失败是否put BACK
         *
         * @param putback true：put 至队列. false: 不put
         * @return {@link Builder}
         */
        public Builder putbackWhenError(boolean putback) {
            // Stored raw and read back unchanged through the outer putbackWhenError.
            if (this.mDownloadConfig != null) {
                this.mDownloadConfig.putbackWhenError = putback;
            }
            return this;
        }
    }

}
