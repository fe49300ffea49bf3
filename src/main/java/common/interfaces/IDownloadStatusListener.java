/*
 * Download task listener; every callback except onStart identifies its task by an int taskId, and
 * progress reports current and total as longs.
 */
package common.interfaces;

public interface IDownloadStatusListener {
    /** 开始下载 **/
    void onStart();

    /** 下载进度 **/
    void onProgress(final int taskId, long current, long total);

    /** 暂停下载 **/
    void onPaused(int taskId, int reason);

    /** 下载错误 **/
    void onError(int taskId, int errorCode);

    /** 下载完成 **/
    void onComplete(int taskId, String filePath);

    /** 等待下载 **/
    void onWait(int taskId);
}
