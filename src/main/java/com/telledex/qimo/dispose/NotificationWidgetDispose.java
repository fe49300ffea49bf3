/*
 * Builds, refreshes and removes one ongoing status-bar notification whose compact and expanded
 * RemoteViews carry remote-playback buttons that each fire a command intent at a service.
 * updateNotification checks the callback's panel state, then either cancels or builds the
 * notification through createNotification and hands it to ControlService as a foreground
 * notification. updateNotificationState rebuilds the views, picks mirror mode or playback mode
 * from the mirror device's player_type, then shows or hides the device-change row and reposts. All
 * view mutation happens under mLock, and notify and cancel share notification id 10. setmService
 * must be called before updateNotification, because createNotification takes its Context from the
 * service.
 */
package com.telledex.qimo.dispose;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.telledex.qimo.ControlService;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

@SuppressLint("NewApi")
public class NotificationWidgetDispose {
    
    private final String TAG = "NotificationWidgetDispose";
    /**
     * Supplies the panel-state callback, device lookups by UUID, the mirror UUID and the
     * per-device playing check; null means the panel is treated as off.
     */
    private ControlPointDispose mDispose;
    /**
     * Stays null until createNotification copies mService into it.
     */
    private Context mContext;  
    private ControlService mService;
    /**
     * Set true once createNotification has run and false by cancelNotification; volatile so that
     * readers on other threads see the latest value.
     */
    public volatile boolean isShowNotificaation = false;
    /**
     * Holds the last playing result that updateNotificationState computed for its control device.
     */
    public volatile boolean isShowLockView = false;
    private String mPackageName;
    private String mMirrorUUID;
  
    /**
     * Text color taken from the status-bar event-content style and used to tint button icons and
     * the quit text; -1 is the fallback, which as an ARGB int is opaque white.
     */
    private int mNotificationColor;
    private int[] mSmallResId;
    /**
     * Stays null until a notification is built on a device with expanded-view support;
     * setColorFilter returns early when it is null.
     */
    private int[] mBigResId;
    /**
     * Both RemoteViews are replaced on every initNotificationView call, so any edit made to them
     * before a rebuild is lost.
     */
    private RemoteViews mRemoteBigViews;
    private RemoteViews mRemoteViews;
    /**
     * Stays null until createNotification runs; until then updateNotificationState only computes
     * the playing flag.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
   
    /**
     * True from API 16 (Jelly Bean), the first level with Notification.bigContentView.
     */
    private boolean isHasBigView = false;
    /**
     * Zero-length array used only as a monitor around RemoteViews creation and mutation.
     */
    private byte[] mLock = new byte[0];
   
    /**
     * Also supplies the Context that createNotification uses, so it must be set before the first
     * updateNotification call.
     */
    public void setmService(ControlService mService) {
        this.mService = mService;
    }

    public ControlService getControlService() {
        return mService;
    }

    public void setDispose(ControlPointDispose dispose) {
        this.mDispose = dispose;
    }

    /**
     * A missing dispose, a missing callback or a panel state of false all hide the notification.
     * Otherwise the notification is built and posted, then passed to the service for foreground
     * mode. A RemoteException thrown by the callback call is printed, and in that case nothing is
     * posted or cancelled.
     */
    public void updateNotification() {
        try {
            if (mDispose == null || mDispose.getmCallback() == null || !mDispose.getmCallback().getNotifyPanelState()) {
                this.cancelNotification();
                return;
            }
            createNotification();
            if (mService != null) {
                mService.startNotificationForeground(mNotification);
            }
            
        } catch (RemoteException e) {
            e.printStackTrace();
        }
       
    }

    /**
     * Re-reads the context, theme color, manager and builder on every call, so a second call
     * replaces mBuilder and mNotification with fresh objects. A null mService makes getPackageName
     * throw.
     */
    private void createNotification() {
        this.mContext = mService;
        this.mPackageName = mContext.getPackageName();
        
        int[] attrs = { android.R.attr.textColor };
        // The style's textColor makes the tinted icons follow the status-bar text color of the
        // device theme; the TypedArray must be recycled once it has been read.
        TypedArray ta = mContext.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent, attrs);
        mNotificationColor =  ta.getColor(0, -1);
        ta.recycle();
        mSmallResId = new int[]{R.id.play_icon_id, R.id.go_back_icon_id, R.id.forward_icon_id};
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        
        // Decided before initNotificationView, which reads this flag when it sets the priority.
        isHasBigView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        try{
            synchronized (mLock) {
                // If view setup throws, the exception is only logged and the build below goes
                // ahead with whatever the builder already holds.
                initNotificationView(mBuilder);
            }
        }catch(Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        mNotification = mBuilder.build();
        if(isHasBigView){
            mBigResId = new int[]{R.id.notification_quit_img_id, R.id.notification_control_play_pause_id,
                        R.id.notification_control_forward_id, R.id.notification_control_rewind_id,
                        R.id.notification_control_upvoice_id, R.id.notification_control_downvoice_id};
            // The expanded layout is attached to the built Notification object and not through the
            // builder, so it must follow build().
            mNotification.bigContentView = mRemoteBigViews;
        }
        try{
            // Id 10 has to match cancel(10) and notifyNotificationState. Any failure here is
            // swallowed, and the shown flag below is still set.
            mNotificationManager.notify(10, mNotification);
        }catch(Exception e)
        {}
       
        
        
        isShowNotificaation = true;
        LogUtil.d(TAG, "Notification Create");
    }
    
    /**
     * Creates new compact and expanded views with default icons and wires every button to its own
     * PendingIntent. Callers hold mLock. Because the views are new, click handlers that the show
     * methods removed earlier are restored on each call.
     */
    private void initNotificationView(NotificationCompat.Builder builder)
    {
        mRemoteViews = new RemoteViews(mPackageName,R.layout.notification_layout);
        mRemoteBigViews = new RemoteViews(mPackageName,R.layout.notification_big_layout);
        mRemoteViews.setImageViewResource(R.id.go_back_icon_id, R.drawable.notification_rewind_selector);
        mRemoteViews.setImageViewResource(R.id.forward_icon_id, R.drawable.notification_forward_selector);
        mRemoteViews.setImageViewResource(R.id.notification_icon_id, R.drawable.ic_logo);
        // setLargeIcon is called only from API 14 (Ice Cream Sandwich) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo));
        }
        builder.setContent(mRemoteViews);
        builder.setContentText(mContext.getResources().getString(com.velreren.qyhotfix.R.string.app_name));
        
        // From API 21 (Lollipop) a separate white status-bar icon is used; older levels use the
        // app logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.status_bar_white_icon);
        }
        else
        {
            builder.setSmallIcon(R.drawable.ic_logo);
        }
        builder.setContentTitle(mContext.getResources().getString(com.velreren.qyhotfix.R.string.app_name));
        
        if(isHasBigView)
        {
            // Maximum priority is set only where the expanded layout exists.
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        // Ongoing and not auto-cancel, so the user can't swipe the notification away and a tap
        // doesn't remove it.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        
        // Each action uses its own request code. PendingIntents whose intents differ only in
        // extras would otherwise be matched as the same one. Flag 0 reuses an existing match as it
        // is.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 62, Utils.getCommandServiceIntent(mContext, 22, null), 0);
        builder.setContentIntent(pendingIntent);
        
        PendingIntent backwardIntent = PendingIntent.getService(mContext, 55, Utils.getCommandServiceIntent(mContext, 14, "seekbackward_notice"), 0);
        // The same PendingIntent serves the rewind button in both layouts, so both send the same
        // command.
        mRemoteViews.setOnClickPendingIntent(R.id.go_back_icon_id, backwardIntent);
        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_rewind_id, backwardIntent);
        
        PendingIntent forwardIntent = PendingIntent.getService(mContext, 56, Utils.getCommandServiceIntent(mContext, 15, "seekforward_notice"), 0);
        
        mRemoteViews.setOnClickPendingIntent(R.id.forward_icon_id, forwardIntent);    
        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_forward_id, forwardIntent);
        
        PendingIntent playerPausePlayerIntent = PendingIntent.getService(mContext, 53, Utils.getCommandServiceIntent(mContext, 13, "playPauseNotification"), 0);
        mRemoteViews.setOnClickPendingIntent(R.id.play_icon_id, playerPausePlayerIntent);
        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_play_pause_id, playerPausePlayerIntent);
        
        Intent intent = new Intent();
        // Explicit component set by class name. FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with request code 54, so the current extra is always delivered.
        intent.setClassName("tv.landerel.androidphone", "com.telledex.tvguophoneapp.activity.NoDisplayActivity");  
        intent.putExtra("pingBackType", "app_notice");
        PendingIntent pi = PendingIntent.getActivity(mContext, 54, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.notification_icon_id, pi);

        mRemoteBigViews.setOnClickPendingIntent(R.id.big_notification_icon_id, pi);
        
       
        // Volume buttons exist only in the expanded layout.
        PendingIntent upVoiceIntent = PendingIntent.getService(mContext, 51, Utils.getCommandServiceIntent(mContext, 12, "volume_key_notice"), 0);
        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_upvoice_id, upVoiceIntent);
        
        PendingIntent downVoiceIntent = PendingIntent.getService(mContext, 52, Utils.getCommandServiceIntent(mContext, 11, "volume_key_notice"), 0);
        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_downvoice_id, downVoiceIntent);
      
    }
    
    /**
     * Mirror mode hides the state row and playback icon row, shows the quit control and labels it
     * with the mirror device's name. The expanded view gets a quit action and disabled playback
     * icons. Its bigContentView is then cleared, so the next post shows only the compact layout.
     */
    private void showMirror()
    {
        if(mRemoteViews != null)
        {
            // Looks up the device for mMirrorUUID; a null result only logs.
            Device device = mDispose.getDeviceInfoForUUID(mMirrorUUID, false);
            if(device != null)
            {
                mRemoteViews.setTextViewText(R.id.notification_landerel_name_id, device.getFriendlyName());
                mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                mRemoteViews.setViewVisibility(R.id.notification_iocn_layout_id, View.GONE);
                mRemoteViews.setViewVisibility(R.id.notification_mirror_quit_layout_id, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.notification_landerel_mirror_state_id, View.VISIBLE);
                // Request code 60 with command 19 drives the compact quit button; the expanded
                // quit button below uses code 61 with command 21.
                PendingIntent pendingIntent = PendingIntent.getService(mContext, 60, Utils.getCommandServiceIntent(mContext, 19, "quit_notice"), 0);
                mRemoteViews.setOnClickPendingIntent(R.id.notification_mirror_quit_layout_id, pendingIntent);
                if(mRemoteBigViews != null && isHasBigView)
                {
                    PendingIntent bigPendingIntent = PendingIntent.getService(mContext, 61, Utils.getCommandServiceIntent(mContext, 21, "quit_notice"), 0);
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_quit_layout_id, bigPendingIntent);
                    mRemoteBigViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                    mRemoteBigViews.setImageViewResource(R.id.notification_quit_img_id, R.drawable.notification_quit_mirror_icon);
                    mRemoteBigViews.setTextViewText(R.id.notification_quit_text_id, mContext.getResources().getString(R.string.exit_screen));
                    // Mirror mode colors the quit text green; showPlayScreen sets it back to
                    // mNotificationColor.
                    mRemoteBigViews.setTextColor(R.id.notification_quit_text_id,  mContext.getResources().getColor(R.color.green));
                    mRemoteBigViews.setTextViewText(R.id.notification_landerel_name_id, device.getFriendlyName());

                    mRemoteBigViews.setImageViewResource(R.id.notification_control_play_pause_id, R.drawable.ic_notify_play_disable);
                    mRemoteBigViews.setImageViewResource(R.id.notification_control_forward_id, R.drawable.ic_notify_right_disable);
                    mRemoteBigViews.setImageViewResource(R.id.notification_control_rewind_id, R.drawable.ic_notify_left_disable);
                    setColorFilter(mBigResId, mRemoteBigViews);
                    // setColorFilter just tinted the quit image with the theme color; a
                    // transparent filter undoes that for this one image.
                    mRemoteBigViews.setInt(R.id.notification_quit_img_id, "setColorFilter", Color.TRANSPARENT);
                    if(mNotification != null)
                    {
                        mNotification.bigContentView = null;
                    }
                }
            }else{
                LogUtil.d(TAG, "When Show Mirror Device Is Null");
            }
        }
       
    }
    
    
    /**
     * Sets the playback-mode buttons from the device's reported play state, player state, player
     * type and source. Without device info, playState stays 3 and canControlPlay stays false, so
     * every play and seek icon falls to its disabled drawable.
     */
    private void showPlayScreen(Device device,int deviceNum){
       
        int playState = 3;    
        int smallPlayIcon = R.drawable.notification_play_selector;
        int smallBackWardIcon = R.drawable.notification_rewind_selector;
        int smallForwardIcon = R.drawable.notification_forward_selector;
        
        int bigPlayControlID = R.drawable.notify_control_play_selector;
        int bigBackWardIcon = R.drawable.notify_control_left_selector;
        int bigForwardIcon = R.drawable.notify_control_right_selector;
        
        int playerType = -1;
        boolean canControlPlay = false;
        String source = "";
        int earPhoneType = Utils.getEarphoneState(device);
        LogUtil.e(TAG,"EarPhone model: " + earPhoneType);
        if(device != null && device.getInfo() != null && device.getInfo().value != null)
        {
            playState = device.getInfo().value.play_state;
            playerType = device.getInfo().value.player_state;
            source = device.getInfo().value.source;
            // canControlPlay is true only for player_type 2, 3 or 4 together with player_state 1,
            // 2 or 5. In that case the play and seek icons below are forced to disabled drawables
            // and the seek clicks are removed.
            if((device.getInfo().value.player_type == 2 || 
                    device.getInfo().value.player_type == 3 ||
                    device.getInfo().value.player_type == 4) && 
                    (playerType == 1 || playerType == 5 ||
                    playerType == 2))
            {
                canControlPlay = true;
            }
        }
        
        if(mRemoteViews != null)
        {
            mRemoteViews.setViewVisibility(R.id.notification_iocn_layout_id, View.VISIBLE);
            mRemoteViews.setViewVisibility(R.id.notification_mirror_quit_layout_id, View.GONE);
            mRemoteViews.setViewVisibility(R.id.notification_landerel_mirror_state_id, View.GONE);
            mRemoteViews.setImageViewResource(R.id.notification_icon_id, R.drawable.ic_logo);
            
            // Example: playState 1 or 5 gives the pause selector in the compact view and the play
            // selector in the expanded view; playState 2 gives the reverse; any other value gives
            // disabled drawables.
            if((playState == 1 || playState == 5)
                    && !canControlPlay )
            {
                smallPlayIcon = R.drawable.notification_pause_selector;
                bigPlayControlID = R.drawable.notify_control_play_selector;
            }else if(playState == 2 && !canControlPlay)
            {
                smallPlayIcon = R.drawable.notification_play_selector;
                bigPlayControlID = R.drawable.notify_control_pause_selector;
            }
            else if(!canControlPlay)
            {
                smallPlayIcon = R.drawable.notify_small_play_disable;
                smallBackWardIcon = R.drawable.notify_small_rewind_disable;
                smallForwardIcon = R.drawable.notify_small_forward_disable;

                bigPlayControlID = R.drawable.ic_notify_pause_disable;
                bigForwardIcon = R.drawable.ic_notify_right_disable;
                bigBackWardIcon = R.drawable.ic_notify_left_disable;
            }
            
            boolean isZhibo = false;
            
            // A source of "zhibo" disables only the seek buttons; play/pause keeps its selected
            // icon.
            if(source!= null && source.equals("zhibo"))
            {
                isZhibo = true;
            }
            
            mRemoteViews.setImageViewResource(R.id.play_icon_id,canControlPlay?R.drawable.notify_small_pause_disable:smallPlayIcon);
            mRemoteViews.setImageViewResource(R.id.go_back_icon_id,canControlPlay || isZhibo?R.drawable.notify_small_rewind_disable:smallBackWardIcon);
            mRemoteViews.setImageViewResource(R.id.forward_icon_id,canControlPlay || isZhibo?R.drawable.notify_small_forward_disable:smallForwardIcon);
            if(canControlPlay || isZhibo)
            {
                // A null PendingIntent removes the click handler. It comes back only when
                // initNotificationView creates new views.
                mRemoteViews.setOnClickPendingIntent(R.id.go_back_icon_id, null);
                mRemoteViews.setOnClickPendingIntent(R.id.forward_icon_id, null);
            }
            
            setColorFilter(mSmallResId, mRemoteViews);
            if(mRemoteBigViews != null && isHasBigView)
            {
                if (mContext != null) {
                    // Rewires the expanded quit button to command 21, the same action showMirror
                    // uses.
                    PendingIntent bigPendingIntent = PendingIntent.getService(mContext, 61, Utils.getCommandServiceIntent(mContext, 21, "quit_notice"), 0);
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_quit_layout_id,
                          bigPendingIntent);
                }
                mRemoteBigViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                mRemoteBigViews.setImageViewResource(R.id.notification_quit_img_id, R.drawable.notification_quit_icon);
                // Restores the theme text color after mirror mode colored this text green.
                mRemoteBigViews.setTextColor(R.id.notification_quit_text_id, mNotificationColor);
                mRemoteBigViews.setTextViewText(R.id.notification_quit_text_id,  mContext.getResources().getString(R.string.exit_screen));
                
                mRemoteBigViews.setImageViewResource(R.id.notification_control_play_pause_id, canControlPlay?R.drawable.ic_notify_play_disable:bigPlayControlID);
                mRemoteBigViews.setImageViewResource(R.id.notification_control_forward_id, canControlPlay || isZhibo ?R.drawable.ic_notify_right_disable:bigForwardIcon);
                mRemoteBigViews.setImageViewResource(R.id.notification_control_rewind_id,canControlPlay || isZhibo?R.drawable.ic_notify_left_disable: bigBackWardIcon);
                if(canControlPlay || isZhibo)
                {
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_forward_id, null);
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_rewind_id, null);
                }

                setColorFilter(mBigResId, mRemoteBigViews);
                if(mNotification != null)
                {
                    // Reattaches the expanded layout that showMirror may have detached.
                    mNotification.bigContentView = mRemoteBigViews;
                }
                
                //音量键事件
                if(earPhoneType == 2)
                {//耳机
                    // For type 2 the volume buttons lose their handlers as well as getting gray
                    // icons. Type 1 only grays the icons and keeps the handlers. Any other type
                    // shows normal icons.
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_upvoice_id, null);
                    mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_downvoice_id, null);
                    mRemoteBigViews.setImageViewResource(R.id.notification_control_upvoice_id, R.drawable.ic_notify_top_disable);
                    mRemoteBigViews.setImageViewResource(R.id.notification_control_downvoice_id, R.drawable.ic_notify_bottom_disable);
                    
                }
                else
                {
                    if(earPhoneType == 1)
                    {                    
                        mRemoteBigViews.setImageViewResource(R.id.notification_control_upvoice_id, R.drawable.ic_notify_top_disable);
                        mRemoteBigViews.setImageViewResource(R.id.notification_control_downvoice_id, R.drawable.ic_notify_bottom_disable);
                    }
                    else
                    {
                        mRemoteBigViews.setImageViewResource(R.id.notification_control_upvoice_id, R.drawable.ic_notify_top);
                        mRemoteBigViews.setImageViewResource(R.id.notification_control_downvoice_id, R.drawable.ic_notify_bottom);
                    }
                    if (mContext != null) {
                        // The volume intents reuse request codes 51 and 52, so they match the ones
                        // from initNotificationView and don't create new entries.
                        PendingIntent upVoiceIntent = PendingIntent.getService(
                                mContext,
                                51,
                                Utils.getCommandServiceIntent(mContext, 12,
                                        "volume_key_notice"),
                                0);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_upvoice_id,
                                upVoiceIntent);
                        PendingIntent downVoiceIntent = PendingIntent.getService(
                                mContext,
                                52,
                                Utils.getCommandServiceIntent(mContext, 11,
                                        "volume_key_notice"),
                                0);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_control_downvoice_id,
                                downVoiceIntent);
                    } else {
                        LogUtil.d(TAG, "Notification context is null");
                    }
                }
            }
            // The name is set only when the device reports one. Otherwise the text from the layout
            // or an earlier update stays.
            if(device != null && device.getFriendlyName() != null)
            {
                mRemoteViews.setTextViewText(R.id.notification_landerel_name_id, device.getFriendlyName());
                if(isHasBigView)
                    mRemoteBigViews.setTextViewText(R.id.notification_landerel_name_id, device.getFriendlyName());
            }
        }
    }
    
    /**
     * Calls ImageView.setColorFilter(int) through RemoteViews on each listed id with
     * mNotificationColor. A null or empty id array, or null views, does nothing.
     */
    private void setColorFilter(int[] resId, RemoteViews remoteViews)
    {
        if(remoteViews == null || resId == null || resId.length == 0)
            return;
        
        for(int i = 0; i < resId.length; i++)
        {
            remoteViews.setInt(resId[i], "setColorFilter", mNotificationColor);
        }
           
    }
    
    /**
     * Rebuilds the views from defaults, then applies mirror or playback mode, then the
     * device-change row, and finally reposts. The number argument drives only the device-change
     * row.
     */
    public void updateNotificationState(Device controlDevice, int number)
    {   
        boolean isPlay = false;
        
        if(mDispose != null)
        {
            // Without a dispose, isPlay stays false and isShowLockView keeps its old value.
            isShowLockView = isPlay = ((controlDevice != null 
                    && mDispose.isPlayForDevice(controlDevice.getUUID())) ? true : false);
            
        }
        // Until createNotification has made a builder, nothing is drawn or posted.
        if(mBuilder != null)
        {
            try{
                synchronized (mLock) {
                    // Recreating the views first means each refresh starts from the default layout
                    // and restored click handlers, before any mode is applied.
                    initNotificationView(mBuilder);
                    
                }
            }catch(Exception e)
            {
                LogUtil.e(TAG, e.getMessage());
            }
            
            // The notification is rebuilt so it carries the freshly created views; the big view
            // is set only where it is supported.
            mNotification = mBuilder.build();
            if(isHasBigView)
            {
                mBigResId = new int[]{R.id.notification_quit_img_id, R.id.notification_control_play_pause_id,
                                            R.id.notification_control_forward_id, R.id.notification_control_rewind_id,
                                            R.id.notification_control_upvoice_id, R.id.notification_control_downvoice_id};
                mNotification.bigContentView = mRemoteBigViews;
            }
            // When nothing is shown, a playing device brings the notification up through
            // updateNotification. That call builds a new builder and notification, and the mode
            // logic below then edits those new views. A device that isn't playing returns here
            // without posting.
            if(!isShowNotificaation )
            {
                if(isPlay)
                {
                    this.updateNotification();
                }
                else
                    return;
            }
            if(mDispose != null)
            {
                mMirrorUUID = mDispose.getMirrorUUID();
                Device device = mDispose.getDeviceInfoForUUID(mMirrorUUID, false);
                // A mirror device whose player_type is 4 selects mirror mode; every other case,
                // including no mirror UUID, selects playback mode for controlDevice.
                if(device != null && device.getInfo() != null && device.getInfo().value != null && device.getInfo().value.player_type == 4)
                {
                    LogUtil.d(TAG, "Notification Playing Mirror");
                    synchronized(mLock)
                    {
                        showMirror();
                    }
                }
                else
                {
                    LogUtil.d(TAG, "Notification Playing Screen");
                    synchronized(mLock)
                    {
                        showPlayScreen(controlDevice, number);
                    }
                }
                // With no mirror session and no playing device, the notification is cancelled if
                // shown. The return skips the device-change row and the final post.
                if( mMirrorUUID == null && !isPlay)
                {
                    if(isShowNotificaation)
                        cancelNotification();
                    return;
                }
                
                synchronized(mLock)
                {
                    // This call can already post, so on this path the notification may be posted
                    // twice.
                    showChangeDeviceText(number, controlDevice);
                }
                
            } 
          
            notifyNotificationState();
        }
    }
    
    /**
     * Runs only when there is no mirror device. The device-change row and its tap action appear
     * when more than one device exists and a control device is given. For example, number 2 with a
     * device shows the row, and number 1 hides it. The result is posted at once.
     */
    private void showChangeDeviceText(int number, Device ctrlDevice)
    {
        if( mMirrorUUID == null || mDispose.getDeviceInfoForUUID(mMirrorUUID, false) == null)
        {
            LogUtil.d(TAG, String.format("notification bar show change button device number: [%d]", number));
            if(mRemoteViews != null)
            {
                if ((number > 1 && ctrlDevice != null)) {
                    mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.VISIBLE);
                    
                    // Both layouts use request code 59 with the same command, so they share one
                    // PendingIntent.
                    mRemoteViews.setOnClickPendingIntent(R.id.notification_name_id, PendingIntent.getService(mContext, 59, Utils.getCommandServiceIntent(mContext, 18, null), 0));
                    if(isHasBigView)
                    {
                        mRemoteBigViews.setViewVisibility(R.id.notification_landerel_state_id, View.VISIBLE);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.notification_name_id, PendingIntent.getService(mContext, 59, Utils.getCommandServiceIntent(mContext, 18, null), 0));
                    }
                } else {
                    mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                    if(isHasBigView){
                        mRemoteBigViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                    }
                }
                
                notifyNotificationState();
            }
        }
    }
    
    /**
     * Posts only when the manager and notification exist and the callback reports the panel as on.
     * Any exception, including a RemoteException from the callback, is printed and not rethrown.
     */
    private void notifyNotificationState()
    {
        try{
            if (mNotificationManager != null && mNotification != null
                    && mDispose != null && mDispose.getmCallback() != null
                    && mDispose.getmCallback().getNotifyPanelState()) {
                mNotificationManager.notify(10, mNotification);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
     
    }
    
    /**
     * Leaves foreground mode before cancelling id 10. With no service set it does nothing, and
     * isShowNotificaation keeps its value.
     */
    public void cancelNotification() {
        if (mService != null) {
            mService.stopNotificationForeground();
            NotificationManager notificationManager = (NotificationManager) mService.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(10);
            isShowNotificaation = false;
            LogUtil.d(TAG, "Notification Cancel");
        }
    }
    
}
