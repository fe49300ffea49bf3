/*
 * Drives a home-screen widget with forward, back, play/pause and app-icon buttons for the
 * controlled device. A refresh can come from the system update callback or from the custom
 * "com.telledex.tvguophone.appwidget" broadcast. Each refresh builds a fresh RemoteViews, fills
 * button images, colours and texts from the control device's latest ResultInfo, attaches the click
 * PendingIntents, and pushes the result to every instance of this provider. Every other method
 * reads the Context that onReceive stores, so onReceive has to run first. The enable and delete
 * callbacks keep a preference flag recording whether the widget is shown.
 */
package com.telledex.tvguophoneapp.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import common.manager.ControlPointManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import tv.landerel.androidphone.R;

public class LandeRelAppWidgetProvider extends AppWidgetProvider {
    private final String TAG = "AppWidget";
    private AppWidgetManager mAppWidgetManager;
    /**
     * Set only in onReceive and read by every helper here; getText falls back to an empty string
     * while it is null.
     */
    private Context mContext;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The passed context and appWidgetIds are not used: updateAppWidget relies on mContext,
        // which onReceive sets before dispatching here, and it updates all instances at once.
        LogUtil.d(TAG, "AppWidget state:  onUpdate   ");
        updateAppWidget();
    }

    private void updateAppWidget() {
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);
        RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.appwidget_info_layout);

        // Button state is filled before the click handlers are attached; if the device has no
        // info, the layout's own defaults stay.
        updateAppWidgetButtonState(mRemoteViews);

        // Each PendingIntent gets its own request code (55 to 58), so the system keeps them apart
        // instead of treating matching intents as one. Forward sends command 15, back sends 14,
        // and play/pause sends 13 with "playPauseWidget".
        mRemoteViews.setOnClickPendingIntent(R.id.app_widget_goforward_id,
                PendingIntent.getService(mContext, 56,
                        Utils.getCommandServiceIntent(mContext, 15, null), 0));

        mRemoteViews.setOnClickPendingIntent(R.id.app_widget_goback_id,
                PendingIntent.getService(mContext, 55,
                        Utils.getCommandServiceIntent(mContext, 14, null), 0));

        mRemoteViews.setOnClickPendingIntent(R.id.app_widget_pasue_id,
                PendingIntent.getService(mContext, 57,
                        Utils.getCommandServiceIntent(mContext, 13, "playPauseWidget"), 0));

        // Opens the main activity by explicit class name; NEW_TASK is required when an activity is
        // started from a non-activity context.
        Intent mActivityIntent = new Intent();
        mActivityIntent.setClassName("tv.landerel.androidphone",
                "module.home.activity.MainActivity");
        mActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mRemoteViews.setOnClickPendingIntent(R.id.app_widget_icon_id,
                PendingIntent.getActivity(mContext, 58, mActivityIntent, 0));

        // Addressing the provider's ComponentName replaces the views of all its widget instances
        // with this single RemoteViews.
        mAppWidgetManager.updateAppWidget(new ComponentName(mContext,
                LandeRelAppWidgetProvider.class), mRemoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come before super.onReceive, which dispatches to onUpdate and the other callbacks
        // that read mContext.
        this.mContext = context;
        super.onReceive(context, intent);
        // The custom action lets other code force a refresh outside the system update cycle.
        if (intent.getAction().equals("com.telledex.tvguophone.appwidget")) {
            LogUtil.d(TAG, "AppWidget state:  appwidget   ");
            updateAppWidget();
        }
    }

    private void updateAppWidgetButtonState(RemoteViews mRemoteViews) {
        if (mRemoteViews != null) {
            Device mDevice = ControlPointManager.getmInstance().getControlDevice();
            ResultInfo mResultInfo = mDevice != null ? mDevice.getInfo() : null;
            // Without a device or an info value nothing is set, so the widget keeps whatever
            // images and text its layout already shows.
            if (mResultInfo != null && mResultInfo.value != null) {
                int player_status = mResultInfo.value.play_state;
                // The defaults describe the idle state: the "no" images, the
                // app_widget_no_useful_text colour, the default title and the
                // app_widget_play_played label.
                int rewind_img = R.drawable.app_widget_no_rewind;
                int pause_img = R.drawable.app_widget_no_play;
                int speed_img = R.drawable.app_widget_no_speed;
                int img_color = mContext.getResources().getColor(R.color.app_widget_no_useful_text);
                String rewind_txt = getText(R.string.app_widget_default_title_text)+"";
                String state_txt = getText(R.string.app_widget_play_played)+"";

                // 1 播放中, 2 暂停
                if (player_status == 1 || player_status == 2) {
                    // For play_state 1 or 2 the controls become active, and the title comes from
                    // the device, falling back to the app name when it is empty.
                    rewind_txt = mResultInfo.value.title;
                    if (Utils.isEmptyOrNull(rewind_txt)) {
                        rewind_txt = getText(R.string.app_name)+"";
                    }
                    rewind_img = R.drawable.app_widget_rewind_selector;
                    // State 1 shows the app_widget_pause image with the app_widget_play_paused
                    // label; state 2 shows app_widget_play with app_widget_play_played. Any other
                    // state, e.g. 0, keeps the idle defaults.
                    pause_img = player_status == 1 ? R.drawable.app_widget_pause
                            : R.drawable.app_widget_play;
                    speed_img = R.drawable.app_widget_speed_selector;
                    img_color = mContext.getResources().getColor(R.color.app_widget_useful_text);
                    state_txt = player_status == 1 ?
                            getText(R.string.app_widget_play_paused) : getText(R.string.app_widget_play_played);
                }

                // The same colour goes to the rewind, play-state and speed labels, so all three
                // switch together.
                mRemoteViews.setImageViewResource(R.id.app_widget_rewind_id, rewind_img);
                mRemoteViews.setTextColor(R.id.app_widget_rewind_text_id,img_color);

                mRemoteViews.setImageViewResource(R.id.app_widget_play_state_img_id, pause_img);
                mRemoteViews.setTextColor(R.id.app_widget_play_state_text_id,img_color);

                mRemoteViews.setTextViewText(R.id.app_widget_videoname_text_id, rewind_txt);
                mRemoteViews.setTextViewText(R.id.app_widget_play_state_text_id, state_txt);

                mRemoteViews.setImageViewResource(R.id.app_widget_speed_id, speed_img);
                mRemoteViews.setTextColor(R.id.app_widget_speed_text_id,img_color);
            }

        }

    }

    /**
     * Returns "" when no Context is stored, so callers never receive null.
     */
    private String getText(int id){
        return mContext != null? mContext.getResources().getString(id):"";
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.d(TAG, "AppWidget state:  onEnabled");
        // onEnabled runs when the first instance of this widget is added.
        PreferenceUtil.getmInstance().setIsAppwidgetShow(true);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        LogUtil.d(TAG, "AppWidget state:  onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.d(TAG, "AppWidget state:  onDeleted");
        // Runs each time widget instances are deleted and clears the shown flag.
        PreferenceUtil.getmInstance().setIsAppwidgetShow(false);
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.d(TAG, "AppWidget state:  onDisabled");
    }

}
