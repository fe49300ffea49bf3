/*
 * Keeps an ongoing media-control notification for a ControlService in step with the state of a
 * remote playback device, using a compact RemoteViews and, on API 16 and later, an expanded one.
 * updateNotification asks the dispose callback whether the panel is enabled, then either builds
 * and posts the notification and makes the service foreground, or cancels it.
 * updateNotificationState rebuilds both views from scratch and applies either the mirror layout or
 * the play-screen layout, then the device-switch control, and reposts under ID 10. Builder, views,
 * notification and curVolume are shared between calls, and view changes are guarded by mLock.
 * setmService must run before updateNotification, and updateNotificationState does nothing until
 * createNotification has made mBuilder.
 */
package module.qimo.dispose;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.qimo.ControlService;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * 更新通知面板中控件
 *
 */
@SuppressLint("NewApi")
public class NotificationWidgetDispose {

	private final String TAG = NotificationWidgetDispose.class.getSimpleName();
	/**
	 * The same ID names the channel created on Android O and the channel given to the builder, so
	 * both must stay equal.
	 */
	private final static String LANDEREL_CHANNEL_ID = "tvguoapp_channel_01";
	/**
	 * Resolved once when the class loads, through StringUtil rather than an instance Context.
	 */
	private final static String LANDEREL_CHANNEL_NAME = StringUtil.getString(R.string.notification_channel_name);

	private ControlService mService;
	private RemoteViews mRemoteViews;
	private RemoteViews mRemoteBigViews;
	private Notification mNotification;
	/**
	 * Set true after createNotification posts and false in cancelNotification;
	 * updateNotificationState reads it to decide whether the notification must be created first.
	 */
	public volatile boolean isShowNotificaation = false;
	/**
	 * Holds the latest isPlayForDevice result for the device last passed to
	 * updateNotificationState.
	 */
	public volatile boolean isShowLockView = false;
	/**
	 * Becomes true on API 16 and later once createNotification runs; every use of the expanded
	 * view is gated on it.
	 */
	private boolean isHasBigView = false;

	private NotificationCompat.Builder mBuilder;

	private Context mContext;

	private String mPackageName;
	private NotificationManager mNotificationManager;
    /**
     * A zero-length array used only as a monitor for rebuilding views and updating the volume bar,
     * so those steps do not interleave across threads.
     */
    private byte[]              mLock                 = new byte[0];
    /**
     * Volume as a decimal string from 0 to 100; an empty or null value is read as 0.
     */
    private volatile String     curVolume             = "0";          //记录当前的音量数据
    /**
     * Each successful volume-up or volume-down command moves the bar by this many points.
     */
    private final int SETP_VOLUME = 6;
    private ControlPointDispose mDispose;
    /**
     * Refreshed from the dispose object on each updateNotificationState call; while it resolves to
     * a device, the mirror layout is used and the device-switch control is skipped.
     */
    private String              mMirrorUUID;

	/**
	 * Icons tinted to full alpha on every rebuild: three in the compact view and nine in the
	 * expanded view.
	 */
	private int[] mSmallResId;
	private int[] mBigResId;
	private int mNotificationColor; //通知栏图标，文字颜色
	/**
	 * Image alpha for enabled controls (opaque) and disabled ones (about half).
	 */
	private int norAlpha=255;
	private int disAlpha=127;

	/**
	 * The service is both the Context used to build views and the host made foreground, so it must
	 * be set before createNotification dereferences it.
	 */
	public void setmService(ControlService mService) {
		this.mService = mService;
	}

	public ControlService getControlService() {
		return mService;
	}

	/**
	 * Supplies the panel-state callback, device lookup by UUID and the mirror UUID; most update
	 * paths do nothing without it.
	 */
	public void setDispose(ControlPointDispose dispose) {
	    this.mDispose = dispose;
    }

	/**
	 * Tracking call 3 is sent only when no notification object exists yet. cancelNotification does
	 * not clear mNotification, so a later re-show does not send it again. A RemoteException from
	 * the callback is logged and the rest of the update is skipped.
	 */
	public void updateNotification() {
		LogUtil.d(TAG, "START updateNotification");
		try {
			if (mDispose != null && mDispose.getmCallback() != null && mDispose.getmCallback().getNotifyPanelState()) {
				LogUtil.d(TAG, "RUNNING updateNotification");
				if (mNotification == null) {
					mDispose.getmCallback().sendTrackApi(3);
				}
				// Each call makes a new builder, channel and view pair, so any per-state changes
				// from earlier calls are lost until updateNotificationState runs again.
				createNotification();
				if (mService != null) {
					mService.startNotificationForeground(mNotification);
				}
			} else {
				cancelNotification();
			}
			LogUtil.d(TAG, "END updateNotification");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the status-bar text colour, creates the channel on Android O and later, fills the
	 * builder through initNotificationView, then posts under ID 10 and marks the notification
	 * shown.
	 */
	private void createNotification() {
		LogUtil.d(TAG, "START Notification Create");
		mContext = mService;
		mPackageName = mContext.getPackageName();

		//通知栏的配色
		TypedArray textArray = mContext.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent,
				new int[]{android.R.attr.textColor});
		mNotificationColor = textArray.getColor(0,Color.WHITE);
		textArray.recycle();

		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(mContext, LANDEREL_CHANNEL_ID);
		} else {
			mBuilder = new NotificationCompat.Builder(mContext);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			isHasBigView = true;
		}

		// Low importance and a null sound keep the frequent reposts silent. Creating an existing
		// channel again does not change its importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(LANDEREL_CHANNEL_ID,LANDEREL_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
			notificationChannel.setSound(null,null);
			mNotificationManager.createNotificationChannel(notificationChannel);
		}

		// A failure while filling the views is only logged, and the notification is still built
		// from whatever the builder already holds.
		try {
			synchronized (mLock) {
				initNotificationView(mBuilder);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		mNotification = mBuilder.build();
		// The builder holds only the compact content, so the expanded view is attached to the
		// built object.
		if (isHasBigView) {
			mNotification.bigContentView = mRemoteBigViews;
		}

		try {
			// ID 10 is shared with notifyNotificationState and cancelNotification; changing it in
			// one place leaves stale notifications.
			mNotificationManager.notify(10, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}

		isShowNotificaation = true;
		LogUtil.d(TAG, "END Notification Create");
	}

	/**
	 * <b>功能描述:</b> init notification view content <br>
	 * 
	 * @param mBuilder builder the views and intents are applied to<br>
	 */
	private void initNotificationView(NotificationCompat.Builder mBuilder) {
		LogUtil.d(TAG, "Start initNotificationView ");
		mRemoteViews = new RemoteViews(mPackageName, R.layout.notification_layout);
		mRemoteBigViews = new RemoteViews(mPackageName, R.layout.notification_big_layout);

		try {
			mRemoteViews.setImageViewResource(R.id.go_back_icon_id, R.drawable.ic_notify_back);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mRemoteViews.setImageViewResource(R.id.forward_icon_id, R.drawable.ic_notify_forward);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mRemoteViews.setImageViewResource(R.id.notification_icon_id, R.drawable.ic_logo);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // These ID lists drive the initial tint below; the play-state code later adjusts single
        // icons again.
        mSmallResId = new int[]{R.id.play_icon_id, R.id.go_back_icon_id, R.id.forward_icon_id};
        mBigResId   = new int[]{R.id.bigBackId, R.id.bigForwardId, R.id.bigPauseOrPlayId, R.id.bigUpVolumId, R.id.bigDownVolumId, R.id.bigNextImg, R.id.bigPhoneImg, R.id.bigQuitImg, R.id.bigLineId};
        initColorFilter(mBigResId,mRemoteBigViews);
        initColorFilter(mSmallResId,mRemoteViews);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo));
        }
		mBuilder.setContent(mRemoteViews);
		mBuilder.setChannelId(LANDEREL_CHANNEL_ID);
		mBuilder.setContentText(mContext.getResources().getString(R.string.app_name));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBuilder.setSmallIcon(R.drawable.status_bar_white_icon);
		} else {
			mBuilder.setSmallIcon(R.drawable.ic_logo);
		}
		
		mBuilder.setContentTitle(mContext.getResources().getString(R.string.app_name));
		if (isHasBigView) {
			// Priority is raised only where expanded views exist, so the notification is more
			// likely to show expanded.
			mBuilder.setPriority(Notification.PRIORITY_MAX);
		}
		mBuilder.setAutoCancel(false);

		mBuilder.setOngoing(true);

		// Tapping the notification body opens the no-display launch activity (request code 62).
		mBuilder.setContentIntent(PendingIntent.getActivity(mContext, 62, getNoDisplayIntent(), 0));

		// One PendingIntent serves both the compact and the expanded back button, and the same
		// holds for forward and play/pause below.
		PendingIntent mPreviousIntent = PendingIntent.getService(mContext, 55, Utils.getCommandServiceIntent(mContext, 14, "seekbackward_notice"), 0);

		mRemoteViews.setOnClickPendingIntent(R.id.go_back_icon_id, mPreviousIntent);
		mRemoteBigViews.setOnClickPendingIntent(R.id.bigBackId, mPreviousIntent);

		PendingIntent mNextIntent = PendingIntent.getService(mContext, 56, Utils.getCommandServiceIntent(mContext, 15, "seekforward_notice"), 0);

		mRemoteViews.setOnClickPendingIntent(R.id.forward_icon_id, mNextIntent);
		mRemoteBigViews.setOnClickPendingIntent(R.id.bigForwardId, mNextIntent);

		PendingIntent mPlayOrPauseIntent = PendingIntent.getService(mContext, 53, Utils.getCommandServiceIntent(mContext, 13, "playPauseNotification"), 0);

		mRemoteViews.setOnClickPendingIntent(R.id.play_icon_id, mPlayOrPauseIntent);
		mRemoteBigViews.setOnClickPendingIntent(R.id.bigPauseOrPlayId, mPlayOrPauseIntent);

		// Request codes 64 to 67 keep these four launch intents distinct even though they wrap the
		// same Intent.
		setLaunchIntent(mRemoteViews, R.id.notification_icon_id, 64);
        setLaunchIntent(mRemoteBigViews, R.id.bigNotifyLogoId, 65);
        setLaunchIntent(mRemoteViews, R.id.smallNotifyLayout, 66);
        setLaunchIntent(mRemoteBigViews, R.id.bigOutLayout, 67);

        //加减音量命令
        PendingIntent upVolumeIntent   = PendingIntent.getService(mContext, 51, Utils.getCommandServiceIntent(mContext, 12, "volume_key_notice"), 0);
        // Up and down share the tag string but differ in command code and in request code (51 and
        // 52), which keeps them separate.
        PendingIntent downVolumeIntent = PendingIntent.getService(mContext, 52, Utils.getCommandServiceIntent(mContext, 11, "volume_key_notice"), 0);
        mRemoteBigViews.setOnClickPendingIntent(R.id.bigUpVolumId, upVolumeIntent);
        mRemoteBigViews.setOnClickPendingIntent(R.id.bigDownVolumId, downVolumeIntent);

        LogUtil.d(TAG, "END initNotificationView ");
	}

    /**
     * Binds a view to the launch activity; a null RemoteViews is ignored.
     */
    private void setLaunchIntent(RemoteViews views,int viewId,int reqCode) {
        if (views!=null) {
            views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(mContext, reqCode, getNoDisplayIntent(), 0));
        }
    }
	
	/**
	 * Turns the compact view into the mirror layout: device name, quit button bound to command 19,
	 * logo and buttons hidden. Clearing bigContentView leaves only the compact view. It needs
	 * mDispose, which its only caller has already checked. If the mirror UUID no longer resolves,
	 * the views stay as they are.
	 */
	private void showMirror() {
		if (mRemoteViews != null) {
		    Device device = mDispose.getDeviceInfoForUUID(mMirrorUUID, false);
		    if (device!=null) {
                mRemoteViews.setTextViewText(R.id.notification_landerel_name_id, device.getFriendlyName());
                mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);

                mRemoteViews.setViewVisibility(R.id.notification_iocn_layout_id, View.GONE); //Hide Logo and btn
                mRemoteViews.setViewVisibility(R.id.notification_mirror_quit_layout_id,View.VISIBLE); //Show Quit Button
                mRemoteViews.setViewVisibility(R.id.notification_landerel_mirror_state_id, View.VISIBLE);  //Show Mirror State

                mRemoteViews.setOnClickPendingIntent(R.id.notification_mirror_quit_layout_id,
                        PendingIntent.getService(mContext, 60, Utils.getCommandServiceIntent(mContext, 19, "quit_notice"), 0));

                if (mRemoteBigViews!=null && isHasBigView && mNotification!=null) {
                    mNotification.bigContentView = null;
                }
            } else {
		        LogUtil.d(TAG,"When Show Mirror Device Is Null");
            }
		}
	}

	/**
	 * Explicit component by package and class name, with extra flag=startApp, used for every
	 * launch tap target.
	 */
	private Intent getNoDisplayIntent() {
		Intent intent = new Intent();
		intent.setClassName("tv.landerel.androidphone", "common.base.activity.NoDisplayActivity");
		intent.putExtra("flag", "startApp");
		return intent;
	}

	/**
	 * isPlaying needs a Wi-Fi display or player_type 2, 3 or 4, together with player_state 1, 2 or
	 * 5. For example, type 3 with state 2 gives true, and type 1 with state 1 gives false unless
	 * Wi-Fi display holds. Without device info, playState stays 3, nextEp stays empty and
	 * isPlaying stays false.
	 */
	private void showPlayScreen(Device mediaDevice, int bindDeviceNum) {

        int earModel   = Utils.getEarphoneConnectType(mediaDevice);
        LogUtil.e(TAG,"EarPhone model: " + earModel);

        String source    = "";
        int    playState = 3;
        boolean isPlaying = false;
        String nextEp    = "";
		if (mediaDevice != null && mediaDevice.getInfo() != null && mediaDevice.getInfo().value != null) {
            nextEp    = mediaDevice.getInfo().value.title_next;
	        playState = mediaDevice.getInfo().value.play_state;
	        int playerState = mediaDevice.getInfo().value.player_state;
            source    = mediaDevice.getInfo().value.source;
            int playerType = mediaDevice.getInfo().value.player_type;
            isPlaying = (DeviceUtil.isWifiPlayDisplaying(mediaDevice)|| playerType == 2
                    || playerType == 3 || playerType == 4)
                    &&(playerState == 1
                    || playerState == 5
                    || playerState == 2);
		}
		if (mRemoteViews != null) {
			mRemoteViews.setViewVisibility(R.id.notification_iocn_layout_id, View.VISIBLE);  //Show Logo and btn
			mRemoteViews.setViewVisibility(R.id.notification_mirror_quit_layout_id,View.GONE); //Gone Quit Button
			mRemoteViews.setViewVisibility(R.id.notification_landerel_mirror_state_id, View.GONE);  //Gone Mirror State

			try {
				mRemoteViews.setImageViewResource(R.id.notification_icon_id, R.drawable.ic_logo);
			} catch (Exception e) {
				e.printStackTrace();
			}
            boolean isLive = false;
            // pause icon while playing (state 1 or 5) or while isPlaying holds
            int playIconRes = (!isPlaying && playState != 1 && playState != 5)
                    ? R.drawable.ic_notify_play : R.drawable.ic_notify_pause;

            if (source != null && (source.equals("zhibo") || source.equals("wolive") || source.equals("wovideo"))) {
                isLive = true;
            }

            // Equivalent to isPlaying || isLive; the seek icons are drawn at reduced alpha and
            // lose their tap intents whenever this holds.
            boolean isEnable = isPlaying?true:(isLive?true:false);

            try {
                mRemoteViews.setImageViewResource(R.id.play_icon_id, playIconRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last argument is the enabled flag, so the play/pause icon is at full alpha only
            // while isPlaying is false.
            setColorImgFilter(R.id.play_icon_id,mRemoteViews,!isPlaying);

            try {
                mRemoteViews.setImageViewResource(R.id.go_back_icon_id, R.drawable.ic_notify_back);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setColorImgFilter(R.id.go_back_icon_id,mRemoteViews,!isEnable);

            try {
                mRemoteViews.setImageViewResource(R.id.forward_icon_id, R.drawable.ic_notify_forward);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setColorImgFilter(R.id.forward_icon_id,mRemoteViews,!isEnable);

            if (isPlaying || isLive) {
                mRemoteViews.setOnClickPendingIntent(R.id.go_back_icon_id,null);
                mRemoteViews.setOnClickPendingIntent(R.id.forward_icon_id,null);
            }

			if (mRemoteBigViews != null && isHasBigView) {
                if (null != mContext) {
                    // Quit on the expanded view uses command 21 (request code 61), unlike the
                    // compact mirror quit, which uses command 19.
                    mRemoteBigViews.setOnClickPendingIntent(R.id.bigQuitLayout,
                            PendingIntent.getService(mContext, 61, Utils.getCommandServiceIntent(mContext, 21, "quit_notice"), 0));
                    // A null intent removes the tap target, so "next" works only when a
                    // next-episode title exists, and its icon and text are dimmed to match.
                    if (Utils.isEmptyOrNull(nextEp)) {
                        mRemoteBigViews.setOnClickPendingIntent(R.id.bigNextLayout,null);
                    } else {
                        mRemoteBigViews.setOnClickPendingIntent(R.id.bigNextLayout,
                                PendingIntent.getService(mContext, 63, Utils.getCommandServiceIntent(mContext, 23, "next_ep"), 0));
                    }
                    setLaunchIntent(mRemoteBigViews, R.id.bigPhoneLayout,54);
                    setColorImgFilter(R.id.bigNextImg,mRemoteBigViews,!Utils.isEmptyOrNull(nextEp));
                    setColorTextFilter(R.id.bigNextTextId,mRemoteBigViews,!Utils.isEmptyOrNull(nextEp));
                }

				// Hidden here and shown again by showChangeDeviceText when more than one device is
				// bound.
				mRemoteBigViews.setViewVisibility(R.id.bitStateId, View.GONE);
                try {
                    mRemoteBigViews.setImageViewResource(R.id.bigPauseOrPlayId, playIconRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setColorImgFilter(R.id.bigPauseOrPlayId,mRemoteBigViews,!isPlaying);

                try {
                    mRemoteBigViews.setImageViewResource(R.id.bigForwardId, R.drawable.ic_notify_forward);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setColorImgFilter(R.id.bigForwardId,mRemoteBigViews,!isEnable);

                try {
                    mRemoteBigViews.setImageViewResource(R.id.bigBackId, R.drawable.ic_notify_back);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setColorImgFilter(R.id.bigBackId,mRemoteBigViews,!isEnable);

                if (isPlaying || isLive) {
					mRemoteBigViews.setOnClickPendingIntent(R.id.bigForwardId, null);
					mRemoteBigViews.setOnClickPendingIntent(R.id.bigBackId, null);
				}
				// Reattaches the expanded view, since showMirror may have cleared it on this
				// object.
				if (mNotification != null) {
					mNotification.bigContentView = mRemoteBigViews;
				}

                // volume keys are unavailable for earphone connect types 1 and 2
                if(earModel == 2 || earModel == 1) {
                    mRemoteBigViews.setOnClickPendingIntent(R.id.bigUpVolumId, null);
                    mRemoteBigViews.setOnClickPendingIntent(R.id.bigDownVolumId, null);
                    try {
                        mRemoteBigViews.setImageViewResource(R.id.bigUpVolumId, R.drawable.ic_notify_up_volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setColorImgFilter(R.id.bigUpVolumId,mRemoteBigViews,false);

                    try {
                        mRemoteBigViews.setImageViewResource(R.id.bigDownVolumId, R.drawable.ic_notify_down_volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setColorImgFilter(R.id.bigDownVolumId,mRemoteBigViews,false);
                } else {
                    try {
                        mRemoteBigViews.setImageViewResource(R.id.bigUpVolumId, R.drawable.ic_notify_up_volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setColorImgFilter(R.id.bigUpVolumId,mRemoteBigViews,true);

                    try {
                        mRemoteBigViews.setImageViewResource(R.id.bigDownVolumId, R.drawable.ic_notify_down_volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setColorImgFilter(R.id.bigDownVolumId,mRemoteBigViews,true);

                    //加减音量命令
                    if (null != mContext) {
                        PendingIntent upVolumeIntent   = PendingIntent.getService(mContext, 51, Utils.getCommandServiceIntent(mContext, 12, "volume_key_notice"), 0);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.bigUpVolumId, upVolumeIntent);
                        PendingIntent downVolumeIntent = PendingIntent.getService(mContext, 52, Utils.getCommandServiceIntent(mContext, 11, "volume_key_notice"), 0);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.bigDownVolumId, downVolumeIntent);
                    } else {
                        LogUtil.d(TAG, "Notification context is null");
                    }
                }
			}
			
			// The device name is applied last and only when present, so a missing name leaves the
			// layout's default text.
			if (mediaDevice != null && mediaDevice.getFriendlyName() != null) {
				mRemoteViews.setTextViewText(R.id.notification_landerel_name_id, mediaDevice.getFriendlyName());
				if (isHasBigView && mRemoteBigViews != null) {
					mRemoteBigViews.setTextViewText(R.id.bigNameId, mediaDevice.getFriendlyName());
				}
			}
			
		}
	}

	@SuppressLint("NewApi")
	private void setColorImgFilter(int viewId,RemoteViews views,boolean isEnable) {
		if (views!=null) {
			views.setInt(viewId, "setColorFilter", mNotificationColor);
			if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
				views.setInt(viewId, "setImageAlpha", isEnable?norAlpha:disAlpha);
			} else {
				views.setInt(viewId, "setAlpha", isEnable?norAlpha:disAlpha);
			}

		}
	}

	/**
	 * Keeps the colour's RGB and scales only its alpha. Example: an opaque colour with the control
	 * disabled gives (int)(255 × 0.3) = 76.
	 */
	private void setColorTextFilter(int viewId, RemoteViews views, boolean isEnable) {
		if (views!=null) {
			int alpha     = Color.alpha(mNotificationColor);
			double rates  = isEnable ? 1 : 0.3;
			int opaque = (int) (alpha * rates);

			views.setInt(viewId,"setTextColor", Color.argb(opaque, Color.red(mNotificationColor), Color.green(mNotificationColor), Color.blue(mNotificationColor)));
		}
	}

	/**
	 * Resets each listed icon to the shade tint and full alpha; a null or empty ID list, or null
	 * views, does nothing.
	 */
	private void initColorFilter(int[] viewId,RemoteViews views) {
		if (views!=null && viewId!=null && viewId.length!=0) {
			for (int i = 0; i < viewId.length; i++) {
				views.setInt(viewId[i], "setColorFilter", mNotificationColor);
				if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
					views.setInt(viewId[i], "setImageAlpha", norAlpha);
				} else {
					views.setInt(viewId[i], "setAlpha", norAlpha);
				}
			}
		}
	}

    /**
     * 处理查询到的剧集信息
     */
    public void onResultInfo(Device info) {
        if (info==null || info.getInfo() == null || info.getInfo().value == null) {
            return;
        }
        this.curVolume = info.getInfo().value.volume;
        updateProgressVolume(-1,null);
    }

    /**
     * 增减音量更新进度条
     */
    public void updateProgressVolume(int termId,String result) {
        int preValue = 0;
        if (mRemoteBigViews!=null) {
            synchronized (mLock) {
                preValue = Utils.isEmptyOrNull(curVolume)?0:Integer.parseInt(curVolume);
                if (Utils.isOperateSuccess(result)) {
                    if (termId==27) {
                        preValue += SETP_VOLUME;
                    } else if (termId==28) {
                        preValue -= SETP_VOLUME;
                    }
                    if (preValue > 100) {
                        preValue = 100;
                    } else if (preValue < 0) {
                        preValue = 0;
                    }
                }
                // The stepped value is written back so consecutive presses build on each other
                // rather than on a stale device reading.
                curVolume = preValue + "";
                LogUtil.d(TAG,"update volume progress :" + preValue);
                mRemoteBigViews.setProgressBar(R.id.bigProgressId, 100, preValue, false);
                notifyNotificationState();
            }
        }
    }


    /**
     * Rebuilds views, restores the volume bar, and rebuilds the notification. If nothing is shown
     * yet, it stops, unless the device is played for, in which case updateNotification creates the
     * notification first. It then picks the mirror or play-screen layout, applies the
     * device-switch control and reposts. A null device, or no builder yet, returns at once.
     */
    public void updateNotificationState(Device mediaDevice, int bindDeviceNum) {
        if (mediaDevice==null) {
            return;
        }
        boolean playForDevice = false;
        if (mDispose!=null) {
            playForDevice = mDispose.isPlayForDevice(mediaDevice.getUUID());
            isShowLockView = playForDevice;
        }

        if (null == mBuilder) {
            return;
        }
        try {
            synchronized (mLock) {
                initNotificationView(mBuilder);
                // Fresh views start with an empty bar, so the stored volume is written back at
                // once.
                mRemoteBigViews.setProgressBar(R.id.bigProgressId, 100, Utils.isEmptyOrNull(curVolume)?0:Integer.parseInt(curVolume), false);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // The notification is rebuilt so it carries the freshly created views; the big view is
        // set only where it is supported.
        mNotification = mBuilder.build();
        if (isHasBigView) {
            mNotification.bigContentView = mRemoteBigViews;
        }

        if (!isShowNotificaation && !playForDevice) {
            return;
        } else if (!isShowNotificaation && playForDevice) {
            // createNotification makes a new builder, new views and a new notification, and the
            // layout steps below then apply to those.
            updateNotification();
        }
        if (mDispose!=null) {
            mMirrorUUID = mDispose.getMirrorUUID();
            Device mirrorDevice = mDispose.getDeviceInfoForUUID(mMirrorUUID,false);

            // The first time a Wi-Fi display device is seen with no mirror recorded, it is only
            // recorded as the mirror, and nothing is reposted; the next call finds it and shows
            // the mirror layout.
            if (mirrorDevice==null && DeviceUtil.isWifiPlayDisplaying(mediaDevice)) {
                mDispose.setMirrorUUID(mediaDevice.getUUID());
                return;
            }

            // A device counts as mirroring when its player_type is 4 or Wi-Fi display is active.
            if (mirrorDevice != null && mirrorDevice.getInfo() != null && mirrorDevice.getInfo().value != null && (mirrorDevice.getInfo().value.player_type == 4 || DeviceUtil.isWifiPlayDisplaying(mirrorDevice))) {
                LogUtil.d(TAG, "Notification Playing Mirror");
                synchronized (mLock) {
                    showMirror();
                }
            } else {
                LogUtil.d(TAG, "Notification Playing Screen");
                synchronized (mLock) {
                    showPlayScreen(mediaDevice, bindDeviceNum);
                }
            }
            synchronized (mLock) {
                showChangeDeviceText(bindDeviceNum,mediaDevice);
            }
        }
		notifyNotificationState();
	}

	/**
	 * While the mirror UUID resolves to a device, the mirror layout owns the name row and this
	 * step is skipped. Otherwise, more than one bound device shows the switch control bound to
	 * command 18 (request codes 59 and 68), and one or fewer hides it. mDispose must be non-null
	 * here. It reposts by itself, so a full state update posts twice.
	 */
	private void showChangeDeviceText(int bindDeviceNum,Device device) {
	    if (mMirrorUUID!=null && mDispose.getDeviceInfoForUUID(mMirrorUUID,false)!=null) {
            return;
        }
        LogUtil.d(TAG, String.format(" START notification bar show change button device number: [%d]",bindDeviceNum));
        if (mRemoteViews!=null) {
            if (bindDeviceNum > 1 && device!=null) {
                mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.VISIBLE);
                mRemoteViews.setOnClickPendingIntent(R.id.notification_name_id,
                        PendingIntent.getService(mContext, 59, Utils.getCommandServiceIntent(mContext, 18, null), 0));

                if(isHasBigView) {
                    if(mRemoteBigViews != null) {
                        mRemoteBigViews.setViewVisibility(R.id.bitStateId, View.VISIBLE);
                        mRemoteBigViews.setOnClickPendingIntent(R.id.bitStateId,
                                PendingIntent.getService(mContext, 68, Utils.getCommandServiceIntent(mContext, 18, null), 0));
                    }
                }
            } else {
                mRemoteViews.setViewVisibility(R.id.notification_landerel_state_id, View.GONE);
                if (isHasBigView) {
                    if (mRemoteBigViews != null) {
                        mRemoteBigViews.setViewVisibility(R.id.bitStateId, View.GONE);
                    }
                }
            }

            LogUtil.d(TAG, "END showChangeDeviceText");
            notifyNotificationState();
        }
    }

	/**
	 * Reposts only when the manager, notification and callback all exist and the panel is enabled.
	 * Any exception, including a RemoteException from the callback, is printed and dropped.
	 */
	private void notifyNotificationState() {
		try {
            LogUtil.d(TAG, "START notifyNotificationState callback:" + (mDispose == null ? " dispose is null " : mDispose.getmCallback()));
			if (null != mNotificationManager && null != mNotification && null!= mDispose && mDispose.getmCallback() != null && mDispose.getmCallback().getNotifyPanelState()) {
                LogUtil.d(TAG, "RUNNING notifyNotificationState");
				mNotificationManager.notify(10, mNotification);
			}
            LogUtil.d(TAG, "END notifyNotificationState");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves foreground and removes notification 10 only when a service is set; otherwise the
	 * shown flag stays as it was.
	 */
	public void cancelNotification() {
		if (null != mService) {
			mService.stopNotificationForeground();
			NotificationManager mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(10);
			isShowNotificaation = false;
			LogUtil.d(TAG, "Notification Cancel");
		}
	}
}
