/*
 * Process-wide singleton that routes upload tasks to one of two IUploadService instances. Per-item
 * calls (add, delete uploading, pause, restart) first check the file size and store the chosen
 * service in mCurrentUploadService, then forward the call to it. List, queue-wide and
 * uploaded-task calls always go to the large service. initParams passes the same settings to both
 * services.
 */
package com.iqiyi.homeai.sdk.cloud.upload.manager;

import android.content.Context;

import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadSourceType;
import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.service.LargeUploadServiceImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.SmallUploadServiceImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.interfaces.IUploadService;
import com.iqiyi.homeai.sdk.cloud.upload.util.FileUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;

import java.util.List;

/**
 * 文件上传管理类；
 * 分为大文件上传与小文件上传。
 */
public class UploadManager {
    /**
     * Size limit above which feed or self-made videos use the large service. It is compared with
     * FileUtils.getFileSize using a strict greater-than, so a size of exactly 6000000 still goes
     * to the small service.
     */
    private static final long SMALL_UPLOAD_THRESHOLD = 6000000;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile UploadManager mInstance;
    private IUploadService mLargeUploadService;                 // 大文件上传服务
    private IUploadService mSmallUploadService;
    /**
     * Set by checkFileSizeAndSelectUpload and read by its caller right after, so it reflects the
     * most recently checked item.
     */
    private IUploadService mCurrentUploadService;


    private UploadManager() {
        mLargeUploadService = new LargeUploadServiceImpl();
        mSmallUploadService = new SmallUploadServiceImpl();
    }

    /**
     * Returns false for a null item or when getFileSize returns -1. Otherwise it picks the small
     * service, unless the item is a feed or self-made video larger than the threshold. For
     * example, a feed video of size 7000000 goes to the large service, while a non-video file of
     * the same size, or a video from another source, stays with the small one.
     */
    private boolean checkFileSizeAndSelectUpload(UploadSimpleData item) {
        boolean ret = false;
        if (item != null) {
            long filesize = FileUtils.getFileSize(item.getUploadMediaPath());
            if (filesize != -1) {
                ret = true;
                mCurrentUploadService = mSmallUploadService;
                /// large videos from feed or self-made sources go to the large upload service
                if ((item.getSourceType() == UploadSourceType.SOURCE_TYPE_FEED
                    || item.getSourceType() == UploadSourceType.SOURCE_TYPE_SELF_MADE)
                    && item.getUploadFileType().isVideo() && filesize > SMALL_UPLOAD_THRESHOLD) {
                    mCurrentUploadService = mLargeUploadService;    /// 大文件上传
                }
            }
        }
        return ret;
    }

    /**
     * 获取UploadManager的单例
     */
    public static UploadManager getInstance() {
        // The first null check avoids locking once the instance exists; the second stops two
        // threads that both passed the first check from creating two instances.
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 上传任务处理
     *
     * @param item
     */
    public void addTaskAsync(UploadSimpleData item) {
        if (checkFileSizeAndSelectUpload(item) == false) {
            LogUtils.loge("UploadManager addTaskAsync failed");
            return;
        }
        // item is non-null here because checkFileSizeAndSelectUpload rejects null.
        LogUtils.logd("UploadManager addTaskAsync, item = " + item.toString());
        if (mCurrentUploadService != null)
            mCurrentUploadService.addTaskAsync(item);
    }


    /**
     * 删除上传队列中的所有任务,并停止
     */
    public void cancelAllRemainTasks() {
        mLargeUploadService.cancelAllRemainTasks();
    }

    /**
     * 删除正在上传队列中的所有任务,并停止
     */
    public void deleteAllUploadList() {
        // Each pending item goes through deleteUploadingTaskAsync, so it is re-checked and routed
        // by its own size; items whose file size cannot be read are skipped with an error log.
        List<UploadSimpleData> list = getUploadPenddingList();
        if (list != null && list.size() > 0) {
            for (UploadSimpleData item : list) {
                deleteUploadingTaskAsync(item);
            }
        }
    }

    /**
     * 删除上传队列中指定任务,并停止
     */
    public void deleteUploadedTaskAsync(UploadSimpleData item) {
        mLargeUploadService.deleteUploadedTaskAsync(item);
    }

    /**
     * 删除正在上传队列中指定任务,并停止
     */
    public void deleteUploadingTaskAsync(UploadSimpleData item) {
        if (checkFileSizeAndSelectUpload(item) == false) {
            LogUtils.loge("UploadManager deleteUploadingTaskAsync failed");
            return;
        }
        if (mCurrentUploadService != null)
            mCurrentUploadService.deleteUploadingTaskAsync(item);
    }


    /**
     * 获取等待上传队列
     *
     * @return
     */
    public List<UploadSimpleData> getUploadPenddingList() {
        return mLargeUploadService.getUploadPenddingList();
    }

    /**
     * 获取正在上传队列
     *
     * @return
     */
    public List<UploadSimpleData> getUploadingList() {
        return mLargeUploadService.getUploadingList();
    }

    /**
     * 初始化上传相关参数
     */
    public void initParams(Context context, String appId, String userId, String token,
                           String platform, String version, String deviceId) {
        // Both services get identical settings, since either one may be chosen for a later task.
        mSmallUploadService.initParams(context, appId, userId, token, platform, version, deviceId);
        mLargeUploadService.initParams(context, appId, userId, token, platform, version, deviceId);
    }

    /**
     * 暂停上传队列中指定任务或全部任务
     */
    public void pauseTaskAsync(UploadSimpleData item, boolean cancelAll) {
        if (checkFileSizeAndSelectUpload(item) == false) {
            LogUtils.loge("UploadManager pauseTask failed");
            return;
        }
        if (mCurrentUploadService != null)
            mCurrentUploadService.pauseTaskAsync(item, cancelAll);
    }

    /**
     * 重启上传队列中的所有任务
     */
    public void restartAllRemainTasks() {
        mLargeUploadService.restartAllRemainTasks();
    }

    /**
     * 重启上传队列中在指定任务
     */
    public void restartTaskAsync(UploadSimpleData item) {
        if (checkFileSizeAndSelectUpload(item) == false) {
            LogUtils.loge("UploadManager restartTaskAsync failed");
            return;
        }
        if (mCurrentUploadService != null)
            mCurrentUploadService.restartTaskAsync(item);
    }

    /**
     * 修改上传任务注册相关信息
     */
    public void updateUploadPenddingList(UploadSimpleData item) {
        mLargeUploadService.updateUploadPenddingList(item);
    }
}
