/*
 * Shows and updates one download notification under id 17 through a single NotificationCompat
 * builder. createDownLoadNotification builds it with the app name and a downloading text and must
 * run first, because setNotifyProgress, downloadComplete and downloadErrorIntent all reuse
 * mProgressBuilder. dismissDownloadNotification cancels it and fetches the system service itself,
 * so it can run without a prior create.
 */
package com.telledex.tvguophoneapp.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.velreren.qyhotfix.R;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.tool.Utils;

@SuppressLint("NewApi")

public class ControlNotifyManager {

    private NotificationManager mNotificationManager;

    private Notification mNotification;

    private RemoteViews mRemoteViews;

    private NotificationCompat.Builder mProgressBuilder;

    private static ControlNotifyManager mInstance = null;

    private Context mContext;

    public static synchronized ControlNotifyManager getmInstance(){
        if ( mInstance == null){
            mInstance = new ControlNotifyManager();
        }
        return mInstance;
    }

    private ControlNotifyManager(){

    }

    /**
     * Each call makes a new builder, so text, progress and tap action from an earlier download are
     * dropped.
     */
    public void createDownLoadNotification(){
        if(mNotificationManager == null){
            mNotificationManager = (NotificationManager) MyApplicationLike.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mContext = MyApplicationLike.getInstance();
        mProgressBuilder = new NotificationCompat.Builder(mContext);
        mProgressBuilder.setContentTitle(Utils.getResources().getString(R.string.app_name));
        mProgressBuilder.setSmallIcon(tv.landerel.androidphone.R.drawable.ic_logo);
        mProgressBuilder.setContentText(Utils.getResources().getString(tv.landerel.androidphone.R.string.notification_downloading_text));
        mNotificationManager.notify(17, mProgressBuilder.build());
    }

    /**
     * sub is a percent on a 0 to 100 bar. At exactly 100 the text and bar are left unchanged and
     * the notification is only posted again.
     */
    public void setNotifyProgress(int sub,String show_text){
        if(mProgressBuilder != null){
            if(sub!=100){
                mProgressBuilder.setContentText(show_text);
                mProgressBuilder.setProgress(100,sub,false);
            }
            mNotificationManager.notify(17, mProgressBuilder.build());
        }
    }
    public void dismissDownloadNotification(){
        if(mNotificationManager == null){
            mNotificationManager = (NotificationManager) MyApplicationLike.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(17);
    }


    public void downloadComplete(String value,Context mContext){
        // setProgress(0, 0, false) removes the bar. The text is parsed as HTML, and a tap sends a
        // broadcast built from the caller's context, which shadows the field.
        mProgressBuilder.setProgress(0, 0, false);
        mProgressBuilder.setContentText(Html.fromHtml(value));

        //点击事件
        Intent completingIntent = new Intent("tv.landerel.now.install");
        mProgressBuilder.setContentIntent(PendingIntent.getBroadcast(mContext, 1991, completingIntent, 0));
        mNotificationManager.notify(17, mProgressBuilder.build());
    }
    public void downloadErrorIntent(String value, Context mContext){
        // Same steps as downloadComplete, but with an error action and its own request code, so
        // each tap action gets its own PendingIntent.
        mProgressBuilder.setContentText(Html.fromHtml(value));
        mProgressBuilder.setProgress(0,0,false);

        //点击事件
        Intent errorIntent = new Intent("tv.landerel.download_error");
        mProgressBuilder.setContentIntent(PendingIntent.getBroadcast(mContext, 1992 , errorIntent, 0));
        mNotificationManager.notify(17, mProgressBuilder.build());
    }

}
