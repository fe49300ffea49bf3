/*
 * Sends view-view statistics to the server and keeps unsent ones in files managed by a
 * VVStatFileOperator under the app's files directory. The last file in the oldest-first list from
 * getVVFailFileList is treated as the current file. Without a network, records are appended to it.
 * With a network, its contents are prepended to the new record and posted in one request, and on
 * success that file is dropped. Older files are then posted one by one by uploadFailStat.
 * vvFileList is instance state refreshed at the start of writeVV2File and uploadVVdata and read by
 * uploadFailStat, so uploadFailStat relies on running after that refresh.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

class VVStatController {
    private VVStatFileOperator mVVFileOperator;

    /**
     * Snapshot of queue files sorted oldest first by modification time. It is null when the queue
     * directory was just created or the listing failed.
     */
    private File[] vvFileList;

    private static VVStatController mVVStatController;

    private VVStatController(Context context) {
        setVVFilePath(context);
    }

    /**
     * Lazily creates one shared instance. The context from the first call fixes the files
     * directory; contexts passed later are used only for the network check and upload.
     */
    static VVStatController getInstance(Context context) {
        if (mVVStatController == null) {
            mVVStatController = new VVStatController(context);
        }
        return mVVStatController;
    }

    private void initFileOperator(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath();
        if (mVVFileOperator == null) {
            mVVFileOperator = new VVStatFileOperator(filePath);
        }
    }

    private void setVVFilePath(Context context) {
        initFileOperator(context);
    }

    /**
     * Any status other than OFF counts as online, so the record is posted rather than queued.
     */
    private boolean checkNetWork(Context context) {
        NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(context);
        return (mNetworkStatus != NetworkStatus.OFF) ? true : false;
    }

    /**
     * 扫描本地的上报失败文件，当前不上报文件除外。
     */
    private void uploadFailStat() {
        // Stops one short of the end because the newest file was already sent together with the
        // current record in uploadVVdata. Each file is posted on its own and deleted only in its
        // own success callback. A failed file stays for a later pass, and an empty file is neither
        // posted nor deleted.
        for (int i = 0; i < vvFileList.length - 1; i++) {
            File file = vvFileList[i];
            // The path is captured per iteration so each callback deletes the file it posted.
            final String currentFilePath = file.getPath();
            String vvFailString = mVVFileOperator.readVVFile(file);
            if (!TextUtils.isEmpty(vvFailString)) {
                doPostRequest(vvFailString, new IPlayerRequestCallBack() {

                    @Override
                    public void onSuccess(int code, Object obj) {
                        DebugLog.i("PLAY_SDK_VV", "vvstat uploadFailStat success", currentFilePath);
                        mVVFileOperator.deleteFile(currentFilePath);
                    }

                    @Override
                    public void onFail(int code, Object obj) {
                        DebugLog.i("PLAY_SDK_VV", "vvstat uploadFailStat fail", currentFilePath);
                    }
                });
            }
        }
    }

    /**
     * Each call builds a fresh VVStatTask carrying the text as one POST field named "vv"; the
     * outcome arrives only through the callback.
     */
    private void doPostRequest(String vvString, IPlayerRequestCallBack callBack) {
        VVStatTask vvStatTask = new VVStatTask();
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("vv", vvString));
        DebugLog.i("PLAY_SDK_VV", "begin to post vv request, vvString=", vvString);
        vvStatTask.setPostParams(list);
        PlayerRequestManager.getInstance().requestWorkThreadCallback(vvStatTask).sendRequest(null, vvStatTask, callBack);
    }

    /**
     * Queues a record without trying the network, appending it to the newest file or to a newly
     * created one when none exist. addCurrentVVSata may still divert it to another new file when
     * the size limit would be passed.
     */
    void writeVV2File(String vvStat) {
        vvFileList = mVVFileOperator.getVVFailFileList();
        if (vvFileList == null || vvFileList.length == 0) {
            vvFileList = new File[1];
            vvFileList[0] = mVVFileOperator.createNewVVFile();
        }
        mVVFileOperator.addCurrentVVSata(vvStat, vvFileList[vvFileList.length - 1]);
    }

    void uploadVVdata(Context context, final String vvStat) {
        vvFileList = mVVFileOperator.getVVFailFileList();
        if (!checkNetWork(context)) {
            // 没网络将这条记录写入文件中
            if (vvFileList == null || vvFileList.length == 0) {
                vvFileList = new File[1];
                vvFileList[0] = mVVFileOperator.createNewVVFile();
            }
            mVVFileOperator.addCurrentVVSata(vvStat, vvFileList[vvFileList.length - 1]);
        } else {
            String vvFailString = "";
            String mCurrentfilePath = "";
            // With no stored files, vvFailString and mCurrentfilePath stay empty; the empty path
            // later tells both callbacks there is no file to delete or append to.
            if (vvFileList != null && vvFileList.length != 0) {
                File file = vvFileList[vvFileList.length - 1];
                vvFailString = mVVFileOperator.readVVFile(file);
                mCurrentfilePath = file.getPath();
                DebugLog.i("PLAY_SDK_VV", "vvstat uploadCurrentStat=", (file.getPath() + " file length=" + vvFailString.length()));
            } else {
                DebugLog.i("PLAY_SDK_VV", "vvstat uploadCurrentStat=", "last upload failed vv is empty");
            }
            /*
             * 上报当前vv
             */
            if (!TextUtils.isEmpty(vvStat)) {
                final String finalMCurrentfilePath = mCurrentfilePath;
                final String finalVVFailString = vvFailString;
                // Stored lines end with a newline from write2File, so a file "a\nb\n" plus vvStat
                // "c" posts the body "a\nb\nc".
                doPostRequest(vvFailString + vvStat, new IPlayerRequestCallBack() {

                    @Override
                    public void onSuccess(int code, Object obj) {
                        DebugLog.i("PLAY_SDK_VV", "vvstat uploadCurrentStat= success ", finalMCurrentfilePath);
                        if (!TextUtils.isEmpty(finalMCurrentfilePath)) {
                            // The records read above went out in this request, so the file is
                            // dropped; records appended to it since then move to a new file.
                            String current = mVVFileOperator.readVVFile(new File(finalMCurrentfilePath));
                            // If the file no longer starts with what was sent, it was rewritten in
                            // the meantime and is left alone.
                            if (current.startsWith(finalVVFailString)) {
                                mVVFileOperator.deleteFile(finalMCurrentfilePath);
                                // The tail written since the read is carried over. For example,
                                // after "a\n" was sent and the file now holds "a\nb\n", the tail
                                // "b\n" loses its last character because write2File adds its own
                                // newline, and "b" goes to a new file.
                                if (current.length() > finalVVFailString.length()) {
                                    mVVFileOperator.addCurrentVVSata(current.substring(finalVVFailString.length(), current.length() - 1), mVVFileOperator.createNewVVFile());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, Object obj) {
                        DebugLog.i("PLAY_SDK_VV", "vvstat uploadCurrentStat = failed", finalMCurrentfilePath);
                        // Only the new record is saved on failure; the stored records were never
                        // removed, so they stay in their file. With no current file, a new one is
                        // created.
                        if (TextUtils.isEmpty(finalMCurrentfilePath)) {
                            mVVFileOperator.addCurrentVVSata(vvStat, mVVFileOperator.createNewVVFile());
                        } else {
                            mVVFileOperator.addCurrentVVSata(vvStat, new File(finalMCurrentfilePath));
                        }
                    }
                });
            }
            // Older files exist only when the list read at the start holds more than one entry.
            if (vvFileList != null && vvFileList.length > 1) {
                uploadFailStat();
            }
        }
    }
}
