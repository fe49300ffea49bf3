/*
 * A singleton enum that acts as the application's entry point for push. It keeps the Context
 * weakly, copies the BasicPushParam configuration into preferences, holds the chosen PushType list
 * and routes incoming IM messages. init needs an HCConfig with a non-empty unique id, which
 * becomes deviceId. Its background task installs a ChannelPushManager into PushTypeUtils, and
 * startWork and stopWork delegate to PushTypeUtils, so they rely on init having run. init and
 * startWork do their work on the HCSDK executor, and the volatile flags isInitRunning and
 * isStopByUser coordinate the calling thread with that executor.
 */
package com.iqiyi.commom;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.commom.log.LogRecoder;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.commom.utils.PushUtils;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hwpush.manager.HwPushServiceManager;
import com.iqiyi.impushservice.constants.ImPushDataConst;
import com.iqiyi.impushservice.manager.ImPushServiceManager;
import com.iqiyi.mipush.manager.MiPushServiceManager;
import com.iqiyi.mipush.receiver.IXiaomiPermissionCallback;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.oppush.manager.OpPushServiceManager;
import com.iqiyi.pec.PushExtManager;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.IPush;
import com.iqiyi.pushservice.IPushMessageHandler;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.iqiyi.vivopush.manager.VivoPushServiceManager;
import com.vivo.push.PushClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * this class handle all the details about push in application.
 * init, start or stop work, make a decision for which message should be received.
 * <p>
 *     1. init with config. HCConfig must provide the deviceId.
 *     2. setPushType
 *     3. db (debug mode)
 *     4. enableNotification
 *     5. startWork
 *     6. stopWork
 * <p/>
 */
public enum KPush implements IPush, IPushMessageHandler {

	INSTANCE;

	private static final String TAG = "KPush";
	/**
	 * Context.
	 */
	private WeakReference<Context> context = null;
	
	/**
	 * A copy-on-write list lets the executor task, dispatchMessage and stopWork iterate it while
	 * setPushType or startWork replaces it. It stays null until one of those runs.
	 */
	private CopyOnWriteArrayList<PushType> pushTypes;
	//推送消息是否允许弹出
	private boolean isEnableNotification = true;
	/**
	 * stopWork sets this and startWork clears it. The queued startWork task checks it, so a stop
	 * issued before that task runs cancels the start.
	 */
	private volatile boolean isStopByUser = false;
	/**
	 * deviceId is originally stored in HCConfig, copied here.
	 */
	private String deviceId;

	/**
	 * basic push param.
	 */
	public BasicPushParam basicPushParam;


	public Context getContext() {
		// Throws NullPointerException if no method has set context yet, and returns null once the
		// Context has been collected.
		return context.get();
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Set on the calling thread before the task is queued, so a second init arriving in between
	 * returns early. It is cleared at the end of the task, or when no unique id is found.
	 */
	private volatile boolean isInitRunning = false;

	public boolean isInitRunning() {
		return isInitRunning;
	}

	@Override
	public synchronized void init(final Context context, final BasicPushParam param) {
		LogUtils.logAlways(TAG, "push init versionName: v2.8.18 buildDate: 220414-1142");
		// A null param keeps any earlier basicPushParam. However, the task below checks the param
		// argument rather than the field, so it then stores no preferences.
		if (param != null) {
			this.basicPushParam = param;
		}
		this.context = new WeakReference<>(context);
		// A null Context queues nothing and leaves isInitRunning unchanged.
		if (this.context.get() == null) {
			return;
		}
		//init runs asynchronously; skip if it is already running.
		if (isInitRunning) {
			return;
		}
		isInitRunning = true;
		HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				isInitRunning = true;
				LogUtils.debug("KPush-Init start running.");
				// get deviceId from HCConfig, and assign to field.
				HCConfig hcConfig = HCSDK.INSTANCE.getConfig();
				// Without a unique id the task ends here, so no ChannelPushManager is installed
				// and IM push is not started. Because the flag is cleared, a later init can retry.
				if (hcConfig == null || TextUtils.isEmpty(hcConfig.getUniqueId())) {
					LogUtils.logd(TAG, "Please initialize HCConfig first, deviceId is null.");
					isInitRunning = false;
					return;
				} else {
					deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
				}

				if (param != null) {
					LogUtils.logd(TAG, basicPushParam.logString());
					// The token is appId followed by deviceId, cut to 64 characters. For example,
					// a 10-character appId and a 60-character deviceId give 70 characters, which
					// are trimmed to 64, dropping the last 6 characters of deviceId.
					String iMToken = basicPushParam.getAppId() + deviceId;
					if (iMToken.length() > 64) {
						iMToken = iMToken.substring(0, 64);
					}

					QiyiPrefUtils.setImToken(KPush.this.context.get(), iMToken);
					QiyiPrefUtils.setAppId(KPush.this.context.get(), basicPushParam.getAppId());
					QiyiPrefUtils.setPlatform(KPush.this.context.get(), basicPushParam.getPlatform());
					QiyiPrefUtils.setPushOsPlatform(KPush.this.context.get(), basicPushParam.getOsPlatform());
					QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "appVer", basicPushParam.getAppVer());
					// The five kepler_push values are written only when a device identifier is
					// present. Otherwise any values stored earlier stay as they were.
					if (!TextUtils.isEmpty(basicPushParam.getDeviceIdentifier())) {
						QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "kepler_push_channel", basicPushParam.getChannel());
						QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "kepler_push_os_version", basicPushParam.getOsVersion());
						QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "kepler_push_region", basicPushParam.getRegion());
						QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "kepler_push_ua", basicPushParam.getUa());
						QiyiPrefUtils.setPushStringParam(KPush.this.context.get(), "kepler_push_device_identifier", basicPushParam.getDeviceIdentifier());
					}

				}

				//setup channel push manager.
				PushTypeUtils.INSTANCE.setPtImplement(new ChannelPushManager());
				//init logger.
				LogRecoder.getInstanse(context);

				LogUtils.debug("KPush-Init start im-push.");
				//tigase设置context, callback等
				ImPushServiceManager.setContext(KPush.this.context.get());
				ImPushServiceManager.setPushCallback();
				//如果Nexus以及Connected了，就启动push.
				if (Connector.INSTANCE.isNexusConnected()) {
					// IM push is started here only if the connector is already connected.
					// Otherwise this task does not start it.
					ImPushServiceManager.startWork(false);
				}
				LogUtils.debug("KPush-Init end run.");
				// The flag is cleared before the permission and receiver checks, so a new init can
				// queue while those checks still run.
				isInitRunning = false;

				HCTools.checkPermissions(context, ImPushDataConst.permissionToCheckList);
				HCTools.checkReceivers(context, new String[]{"com.iqiyi.pushsdk.PUSH_MSG"});
			}
		});

	}

	@Override
	public void setPushType(List<PushType> pushTypes) {
		// A null argument throws from the list constructor. The list is saved to preferences
		// before channels are initialised. Null entries are kept and stored, but are skipped for
		// initialisation and logging.
		this.pushTypes = new CopyOnWriteArrayList<>(pushTypes);
		QiyiPrefUtils.setPushType(context.get(), this.pushTypes);

		StringBuilder builder = new StringBuilder();
		for (PushType type : this.pushTypes) {
			if (type != null) {
				builder.append(" ").append(type.name());
				initSpecifiedPush(type);
			}
		}
		LogUtils.logd(TAG, "Push type list size is " + this.pushTypes.size() + ":" + builder.toString());
	}

	@Override
	public void startWork(Context context) {
		LogUtils.logd(TAG, "enableDebugMode startWork");

		// Replaces any Context given to init with this one.
		this.context = new WeakReference<>(context);
		if (this.context.get() == null) {
			return;
		}

		LogUtils.logd(TAG, "gStartWork");
		isStopByUser = false;
		HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// May return the list stored in preferences when the in-memory list is null or
				// empty.
				List<PushType> types = getPushType();
				if (types == null || types.size() == 0) {
					LogUtils.logd(TAG, "gStartWork error type empty");
					return;
				}
				// Stored in the field so later getPushType calls read it without touching
				// preferences.
				pushTypes = new CopyOnWriteArrayList<>(types);

				// A stop that arrived after this task was queued clears the list, so the next
				// getPushType falls back to preferences.
				if (isStopByUser) {
					LogUtils.logd(TAG, "isStopByUser return");
					pushTypes = null;
					return;
				}

				//start tigase or qiyi push service.
				PushTypeUtils.INSTANCE.startPushService(KPush.this.context.get(), pushTypes);
			}
		});
	}

	@Override
	public void stopWork() {
		LogUtils.logd(TAG, "enableDebugMode stopWork");
		//stop tigase or qiyi push service.
		isStopByUser = true;
		// The flag is set before stopping, so a startWork task still waiting in the queue sees it
		// and does nothing.
		PushTypeUtils.INSTANCE.stopPushService(context.get());
	}

	@Override
	@Deprecated
	public void db(boolean isEnabled) {
		LogUtils.logd(TAG, "enableDebugMode debugEnabled = " + isEnabled);
		LogUtils.setDebug(isEnabled);
	}

	@Override
	public void enableNotification(boolean isEnabled) {
		LogUtils.logd(TAG, "enableNotification isEnabled = " + isEnabled);
		// Without a live Context the setting is silently not stored.
		if (context != null && context.get() != null) {
			QiyiPrefUtils.setNotificationEnable(context.get(), isEnabled);
		}
	}

	@Override
	public String getIqiyiToken(Context context) {
		return QiyiPrefUtils.getImToken(context);
	}

	@Override
	public void dispatchMessage(long id, int level, String message, long timeStamp, boolean isDuplicated, boolean needAck) {
		// The preference is reread for each message, so an enableNotification call takes effect
		// from the next message.
		isEnableNotification = QiyiPrefUtils.getNotificationEnable(context.get());
		if (context.get() == null) {
			return;
		}
		//save the max global message id
		if (PushUtils.isNewGlobalMessage(id)) {
			LogUtils.logd(TAG, "dispatchMsg, msgId(%s) is a global message", id);
			// Only a larger global id replaces the stored one. For example, with 100 stored, an id
			// of 90 leaves 100, while 120 stores 120.
			if (id > QiyiPrefUtils.getMsgId(context.get())) {
				LogUtils.logd(TAG, "update the global msgID in SP");
				QiyiPrefUtils.setMsgId(context.get(), id);
			}
		}
		//判断是否是扩展消息
		boolean isPecMsg = PushExtManager.processMessage(context.get(), message);

		// Extension processing has already run for this message. The type list only decides
		// whether it is forwarded.
		List<PushType> types = getPushType();
		if (types == null) {
			return;
		}

		boolean hasPECPush = false;
		boolean hasTigasePush = false;
		for (PushType type : types) {
			if (type == null) {
				continue;
			}
			// Types are compared by value(), so entries with the same value as PEC or TIGASE_PUSH
			// set the flags.
			if (type.value() == PushType.PEC.value()) {
				hasPECPush = true;
			} else if (type.value() == PushType.TIGASE_PUSH.value()) {
				hasTigasePush = true;
			}
		}

		if (hasPECPush && isPecMsg) {
			return;
		}

		// An extension message is never forwarded, whether or not PEC is listed. Any other message
		// is sent only when notifications are enabled and TIGASE_PUSH is listed. For example, with
		// types [TIGASE_PUSH], a non-extension message and notifications on, it is sent.
		if (isEnableNotification && hasTigasePush && !isPecMsg) {
			PushUtils.sendMessage(context.get(), message, level, id, timeStamp, isDuplicated, needAck);
		}
	}

	@Override
	public List<PushType> getPushType() {
		// An empty in-memory list is treated as absent, so preferences are read instead.
		if (pushTypes != null && pushTypes.size() > 0) {
			return pushTypes;
		}

		if (context != null && context.get() != null) {
			return QiyiPrefUtils.getPushType(context.get());
		}

		return null;
	}

	@Override
	public void setPECListener(Object listener) {
		// A listener of any other type is ignored without a log.
		if (listener == null || !(listener instanceof PushExtManager.OnPushExtReceiveListener)) {
			return;
		}
		
		PushExtManager.setOnPushExtReceiveListener((PushExtManager.OnPushExtReceiveListener)listener);
	}

	@Override
	public boolean isSupportVivo() {
		// Asks the vivo PushClient, for the current Context, whether the device supports it.
		return PushClient.getInstance(context.get()).isSupport();
	}

	@Override
	public void setPermissionRequest(boolean enabled, Object listener) {
		// The permission preference is stored regardless of the listener. The callback is
		// registered only when the listener implements IXiaomiPermissionCallback.
		QiyiPrefUtils.setCustomDefinePermission(context.get(), enabled);
		if (listener != null && listener instanceof IXiaomiPermissionCallback) {
			MiPushMessageReceiver.setCallback((IXiaomiPermissionCallback) listener);
		}
	}

	@Override
	public void initSpecifiedPush(PushType type) {
		// Dispatches on value() and passes the id, key or secret carried by the type itself.
		// TIGASE_PUSH, PEC and DEVICE_SIGNAL_PUSH match no branch and do nothing here.
		if (type.value() == PushType.MI_PUSH.value()) {
			MiPushServiceManager.init(type.getId(), type.getKey());
		} else if (type.value() == PushType.FLYME_PUSH.value()) {
			// Flyme push needs no initialization.
		} else if (type.value() == PushType.OP_PUSH.value()) {
			OpPushServiceManager.init(type.getKey(), type.getSecret());
		} else if (type.value() == PushType.HW_PUSH.value()) {
			HwPushServiceManager.init(type.getId());
		} else if (type.value() == PushType.VIVO_PUSH.value()) {
			VivoPushServiceManager.init();
		}
	}

	@Override
	public boolean isAresAccessible() {
		// True only when the connector is connected and the IM push service also reports a
		// connection.
		return Connector.INSTANCE.isNexusConnected() && ImPushServiceManager.hasConnected();
	}
}
