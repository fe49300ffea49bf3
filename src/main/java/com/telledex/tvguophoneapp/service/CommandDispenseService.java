/*
 * Runs remote-control commands that arrive as start intents on a private background thread.
 * onCreate starts a HandlerThread and binds CommandHandler to its looper. onStartCommand turns the
 * int extra "command" into a message on that handler, and handleMessage passes it on to
 * dispenseCommand. dispenseCommand maps 11–15 to volume, play/pause and fling calls on the
 * ControlPointManager singleton and maps 16 to a widget-refresh broadcast. Any other value is only
 * logged, including the default 0 when the extra is missing. onDestroy quits the thread, so
 * commands still queued are dropped.
 */
package com.telledex.tvguophoneapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telledex.qimo.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.LogUtil;

import org.cybergarage.upnp.Device;

public class CommandDispenseService extends Service {
	/**
	 * Also used as the name of the worker HandlerThread and as the log tag.
	 */
	private String TAG = "notification/appwidget";
	private CommandHandler mHandler;
	private HandlerThread mHandlerThread;
	private Device mSelectCurrentDevices;
	private IControlResultListener mCurrentListener;

	@Override
	public void onCreate() {
		super.onCreate();
		initThread();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		mHandlerThread.quit();
		super.onDestroy();
	}

	/**
	 * 初始化子线程
	 */
	private void initThread() {
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new CommandHandler(mHandlerThread.getLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int commandTag = intent.getIntExtra("command", 0);
			if (mHandler != null) {
				// Dropping any still-pending message with the same code before posting keeps at
				// most one queued copy per command, so a burst of identical taps made while the
				// worker is busy runs only once more.
				mHandler.removeMessages(commandTag);
				mHandler.sendEmptyMessage(commandTag);
			}
		}
		// START_STICKY lets the system recreate the service after it is killed, and it may then
		// deliver a null intent, which is why the intent is checked for null above.
		return START_STICKY;
	}

	/**
	 * 指令分发
	 */
	private void dispenseCommand(int flag) {
		LogUtil.d(TAG, "command:   " + flag);
		switch (flag) {
		case 11:
			ControlPointManager.getmInstance().downVolume(28);
			break;

		case 12:
			ControlPointManager.getmInstance().upVolume(27);
			break;
		case 13:
			ControlPointManager.getmInstance().playOrPasue(34);
			break;
		case 14:
			ControlPointManager.getmInstance().flingLeft(11);
			break;
		case 15:
			ControlPointManager.getmInstance().flingRight(12);
			break;
		case 16:
			updateAppwidgetState();
			break;
		}
	}

	/**
	 * 更新小部件
	 */
	private void updateAppwidgetState() {

		// The intent carries only the action and no extras; any receiver registered for that
		// action does the actual refresh.
		LogUtil.d("LandeRelPhoneApp", "send  appwidget update ui");
		Intent intent = new Intent();
		intent.setAction("com.telledex.tvguophone.appwidget");
		sendBroadcast(intent);
	}

	/**
	 * 命令线程
	 * 
	 */
	class CommandHandler extends Handler {

		public CommandHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int commandTag = msg.what;
			dispenseCommand(commandTag);
		}
	}
}
