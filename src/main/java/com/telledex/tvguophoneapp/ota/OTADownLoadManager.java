/*
 * Wraps the system DownloadManager for one download at a time. enqueue stores the download id in a
 * static field and in the preferences, then registers an observer on the downloads provider. On
 * every change the observer queries that id and relays progress, pause, wait and failure to the
 * listener. DownloadManagerReceiver handles the completion broadcast: it stores the local file
 * name in UpdateOTACacheFile and calls onComplete. The manager, listener and id are static so the
 * system-created receiver can reach them; each new instance replaces them.
 */
package com.telledex.tvguophoneapp.ota;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.IDownloadStatusListener;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

public class OTADownLoadManager {

    private static final String TAG = "OTADownLoadManager";

    private static DownloadManager mDownloadManager;
    private Context mContext;
    private static IDownloadStatusListener mListener;
    /**
     * Stays -1 until enqueue runs; the long id is narrowed to int.
     */
    private static int mDownloadId = -1;
    private DownloadObserver mObserver;

    public OTADownLoadManager(Context context, IDownloadStatusListener listener){
        mContext = context;
        // The static listener is replaced by the most recently constructed instance, and the
        // receiver uses that one.
        mListener = listener;
        mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void enqueue(DownloadManager.Request requesInfo) {

        if(mDownloadManager!= null ) {
            if (mListener != null)
                mListener.onStart();
            // The id is persisted so that isDownloading, which reads only the stored id, can find
            // the download without an instance.
            mDownloadId = (int)mDownloadManager.enqueue(requesInfo);
            PreferenceUtil.getmInstance().setDownloadId(mDownloadId);
            // Unregisters the previous observer so each instance keeps at most one. With
            // descendants enabled, any change to a downloads row triggers onChange, which then
            // filters by id.
            unregisterContentObserver();
            mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true,
                    mObserver = new DownloadObserver());
        }

    }

    private void unregisterContentObserver(){
        if(mObserver!=null)
            mContext.getContentResolver().unregisterContentObserver(mObserver);
    }

    public void removeDownload(){
        if(mDownloadManager != null){
            LogUtil.d(TAG,"Download  remove id: " + mDownloadId);
            mDownloadManager.remove(mDownloadId);
            unregisterContentObserver();
        }

    }

    /**
     * True only when the stored id is nonzero and that download's status is RUNNING. Pending or
     * paused downloads, and any exception, give false.
     */
    public static boolean isDownloading(){
        boolean isDownload = false;
        try{
            int downloadid = PreferenceUtil.getmInstance().getDownloadId();
            if(downloadid == 0)
                return false;
            DownloadManager downloadManager = (DownloadManager) MyApplicationLike.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadid);
            Cursor c = downloadManager.query(query);
            if(c != null && c.moveToFirst()){
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                switch(status){
                    case DownloadManager.STATUS_RUNNING:
                        isDownload = true;
                }
            }
            if(c != null)
                c.close();

        }catch (Exception e){

        }
        return isDownload;
    }

    class DownloadObserver extends ContentObserver{

        public DownloadObserver() {
            // With no Handler, onChange runs on whichever thread delivers the change notification.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
            Cursor cursor = mDownloadManager.query(query);
            if(cursor != null&& cursor.moveToFirst()) {
                int bytes_downloaded = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                int reason = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                if(mListener != null) {
                    // Uses long arithmetic to avoid overflow; for example, 512 of 2048 bytes gives
                    // 25. The guard skips the unknown total that the provider reports before the
                    // size is known.
                    if(bytes_total > 0)
                        mListener.onProgress(mDownloadId, (int) (bytes_downloaded * 100L / bytes_total), bytes_total);
                    // Stops observing once all bytes have arrived, whatever the status column
                    // says.
                    if(bytes_total == bytes_downloaded)
                        unregisterContentObserver();
                }
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                switch(status){
                    case DownloadManager.STATUS_FAILED:
                        unregisterContentObserver();
                        if(mListener != null) {
                            mListener.onError(mDownloadId, reason);
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        if(mListener != null){
                            mListener.onPaused(mDownloadId,reason);
                        }
                        break;
                    case DownloadManager.STATUS_PENDING:
                        if(mListener != null){
                            mListener.onWait(mDownloadId);
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                       // Success only stops observing; the completion callback comes from
                       // DownloadManagerReceiver.
                       unregisterContentObserver();
                        break;
                }
            }
            if(cursor != null)
                cursor.close();
        }
    }

    public static class DownloadManagerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions and broadcasts that arrive before any instance has set the
            // manager. It queries the stored id, not the id carried by the intent.
            if (mDownloadManager != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) ) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(mDownloadId);
                Cursor cursor = mDownloadManager.query(query);
                if(cursor != null&& cursor.moveToFirst()) {
                    String localFileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    // Only a successful download with a local file name is reported. That name is
                    // stored in UpdateOTACacheFile for the later install.
                    if(localFileName != null && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        UpdateOTACacheFile.getmInstance().setmCanInstallApkFileName(localFileName);
                        if(mListener != null)
                            mListener.onComplete(mDownloadId,localFileName);
                    }
                }
                if(cursor != null)
                    cursor.close();
            }
        }
    }

}
