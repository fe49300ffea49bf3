/*
 * Captures a short clip from the player core into a temporary mp4 and turns it into a picture file
 * through a MediaOperation, reporting progress, errors and completion to an IConvertVideoListener.
 * captureVideo records the target picture path, builds a timestamped temp path under
 * MOVIE_TEMP_DIR and sends commands 5 and 6 to the core. onConverVideoToPic takes a capture result
 * string and, when its result code is nonzero, starts the conversion with the temp video as
 * source. MediaOperationHandler forwards conversion events to the listener and deletes the temp
 * video on completion. onDestory stops any conversion and empties the temp directory.
 */
package com.iqiyi.video.qyplayersdk.snapshot;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.norvabex.player.playerutils.IMediaOperationHandler;
import com.norvabex.player.playerutils.MediaOperation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

public class PlayerVideoEditor {

    private static final String TAG = "PlayerVideoEditor";
    /**
     * Static, so every constructor call overwrites it and all instances share one temp directory;
     * clearTempFile from any instance deletes files written by the others.
     */
    private static String MOVIE_TEMP_DIR = null;

    /**
     * Set by captureVideo and used both by onConverVideoToPic's error paths and by
     * MediaOperationHandler, so events go to the listener of the most recent capture.
     */
    private IConvertVideoListener mConvertVideoModelCallback;
    private IPlayerCore mIPlayerCore;
    /**
     * Created lazily with argument 1 in onConverVideoToPic, reused by later conversions and
     * dropped by onDestory.
     */
    private MediaOperation mMediaOperation = null;

    /**
     * Overwritten by each capture, so deleteTempVideo only removes the latest clip.
     */
    private String mTempVideoPath; // 截取的临时视频路径
    final MediaOperationHandler mMediaOperationHandler; // 处理将视频转换成图片过程中事件的回调对象

    private String mPicPath; // 需要保存的图片路经
    private String mPicDir; // 需要保存的图片目录
    private String mPicName; // 需要保存的图片名字

    /**
     * 初始化播放内核对象，并确定临时视频的缓存目录
     * 
     * @param playerCoreIns : 播放内核对象
     */
    public PlayerVideoEditor(@NonNull IPlayerCore playerCoreIns) {
        mIPlayerCore = playerCoreIns;
        mMediaOperationHandler = new MediaOperationHandler();

        // getExternalCacheDir returns null when external storage is unavailable, so the path falls
        // back to the app's internal cache; both forms end with a separator so file names can be
        // appended directly.
        File dir = QyContext.sAppContext.getExternalCacheDir();
        if (dir != null)
            MOVIE_TEMP_DIR = new StringBuilder()
                    .append(dir.getAbsolutePath())
                    .append(File.separator).append("app").append(File.separator)
                    .append("player").append(File.separator).append("capturetempvideo").append(File.separator).toString();
        else
            MOVIE_TEMP_DIR = new StringBuilder().append("/data/data/").append(QyContext.sAppContext.getPackageName()).append(File.separator).append("cache").append(File.separator)
                    .append("app").append(File.separator).append("player").append(File.separator).append("capturetempvideo").append(File.separator).toString();
    }

    /**
     * No separator is added between directory and name, which is why captureVideo requires picDir
     * to end with File.separator, e.g. "/pics/" + "a.jpg" gives "/pics/a.jpg".
     */
    public void setPicInfo(String picDir, String picName) {
        mPicDir = picDir;
        mPicName = picName;
        mPicPath = mPicDir + mPicName;
    }

    public void captureVideo(String picDir, String picName, IConvertVideoListener callback) {

        DebugLog.d("PLAY_SDK", TAG, ";captureVideo picDir = ", picDir, ", picName = ", picName);

        // Returns silently, without calling the listener, when the directory is empty or lacks a
        // trailing separator, the name has no dot, or there is no player core.
        if (StringUtils.isEmpty(picDir) || StringUtils.isEmpty(picName) || !picDir.endsWith(File.separator) || !picName.contains(".") || mIPlayerCore == null)
            return;

        this.mConvertVideoModelCallback = callback;
        setPicInfo(picDir, picName);

        // The timestamp serves both as the task id and as the temp file name, e.g. id 123 gives
        // MOVIE_TEMP_DIR + "123.mp4".
        long taskiId = System.currentTimeMillis();
        mTempVideoPath = MOVIE_TEMP_DIR + taskiId + ".mp4";
        // The directory is created before the core is told to write the clip into it.
        File captureVideo = new File(MOVIE_TEMP_DIR);
        if(!captureVideo.exists())
        	captureVideo.mkdirs();

        JSONObject para1 = new JSONObject();
        JSONObject para2 = new JSONObject();

        // If a put fails, the commands are still sent with whatever fields were already added.
        try {
            para1.put("id", taskiId);
            para1.put("filepath", mTempVideoPath);
            para2.put("mode", 1);
        } catch (JSONException e) {
           
            e.printStackTrace();
        }
        // Command 5 carries the task id and output path, command 6 carries mode 1; they are sent
        // in this order.
        mIPlayerCore.invokeQYPlayerCommand(5, para1.toString());
        mIPlayerCore.invokeQYPlayerCommand(6, para2.toString());
    }

    /**
     * 截取视频结果的回调，成功后将截取的视频转换成图片
     * 
     * @param result
     */
    public void onConverVideoToPic(String result) {

        DebugLog.d("PLAY_SDK", TAG, "; capture video result = ", result);

        // optInt returns 0 for a missing key and code stays 0 when parsing fails, so both cases
        // are treated as failure and return without notifying the listener.
        int code = 0;
        try {
            JSONObject resultJson = new JSONObject(result);
            code = resultJson.optInt("result");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (code == 0)
            return;

        DebugLog.d("PLAY_SDK", TAG, "; capture convert video to pic start.  save picPath = ", mPicPath);

        // Uses the directory recorded by the last captureVideo call.
        File picDirFile = new File(mPicDir);

        if (!picDirFile.exists())
            picDirFile.mkdirs();

        if (mMediaOperation == null)
            mMediaOperation = new MediaOperation(1);

        // Stops any conversion already running on the shared MediaOperation before reusing it for
        // this one.
        onStopMediaOperation();

        JSONObject paraJson = new JSONObject();

        try {
            // The raw capture result is passed on as the source description; rotation and both
            // flips are 0, so the picture keeps the clip's orientation.
            paraJson.put("src_file_path", mTempVideoPath);
            paraJson.put("src_description", result);
            paraJson.put("dst_file_path", mPicPath);
            paraJson.put("dst_rotation", 0);
            paraJson.put("v_flip", 0);
            paraJson.put("h_flip", 0);
            mMediaOperation.start(mMediaOperationHandler, paraJson.toString());
            DebugLog.d("PLAY_SDK", TAG, "; capture convert start!");
        } catch (JSONException ex) {

            ex.printStackTrace();
            // Start failures are reported through the listener; the temp video is left in place on
            // these paths.
            mConvertVideoModelCallback.onConvertError(String.valueOf(ex.getMessage()));
        } catch (Exception e) {

            e.printStackTrace();
            mConvertVideoModelCallback.onConvertError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * 删除截屏的临时视频
     */
    private void deleteTempVideo() {

        File captureTempVieo = new File(mTempVideoPath);

        if (captureTempVieo.exists())
            captureTempVieo.delete();
    }

    /**
     * 停止转换视频成图片
     */
    public void onStopMediaOperation() {
        if (mMediaOperation != null) {
            mMediaOperation.stop();
            DebugLog.d("PLAY_SDK", TAG, "; capture stop convert!");
        }
    }

    /**
     * 清除临时缓存的视频
     */
    private void clearTempFile() {

        // listFiles returns null when the directory doesn't exist, which the loop condition
        // handles by deleting nothing.
        File cacheDir = new File(MOVIE_TEMP_DIR);
        File[] tempFiles = cacheDir.listFiles();
        for (int i = 0; tempFiles != null && i < tempFiles.length; i++) {
            tempFiles[i].delete();
            DebugLog.d("PLAY_SDK", TAG, "; capture delet temp file : ", tempFiles[i].getName());
        }
    }

    /**
     * 清除临时文件并释放转换对象
     */
    public void onDestory() {
        // Stops any running conversion through onStopMediaOperation, then drops the reference.
        onStopMediaOperation();
        clearTempFile();
        if (mMediaOperation != null) {
            mMediaOperation = null;
        }
    }

    /**
     * 视频转化成图片过程中事件的处理对象
     */
    private class MediaOperationHandler implements IMediaOperationHandler {

        /**
         * Each event is forwarded to mConvertVideoModelCallback, the listener set by the last
         * captureVideo.
         */
        @Override
        public void OnError(String description) {
            DebugLog.d("PLAY_SDK", TAG, "; capture convert vide to pic error :", description);
            mConvertVideoModelCallback.onConvertError(description); 
        }

        @Override
        public void OnProgress(float value) {
            DebugLog.d("PLAY_SDK", TAG, "; capture convert vide to pic progress :", value);
            mConvertVideoModelCallback.onConvertProgress(value);
        }

        @Override
        public void OnComplete(String description) {
            DebugLog.d("PLAY_SDK", TAG, "; capture convert vide to pic complete :", description);
            // An empty completion description neither notifies the listener nor deletes the temp
            // video.
            if (!StringUtils.isEmpty(description)) {
                String picPath = null;
                try {
                    JSONObject resultObject = new JSONObject(description);
                    // optString with a null fallback gives null when the result lacks
                    // dst_file_path, and that null is passed to the listener.
                    picPath = resultObject.optString("dst_file_path", null);
                    mConvertVideoModelCallback.onConvertCompleted(picPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the temp video is deleted even when parsing the description
                // throws.
                deleteTempVideo();
            }
        }
    }
}
