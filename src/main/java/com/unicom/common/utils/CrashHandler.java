/*
 * Process-wide singleton that, once init installs it as the default uncaught-exception handler,
 * appends the crash stack trace to a per-day text file under logPath, finishes every tracked
 * activity and kills the process. Activities register and unregister their contexts through
 * addActivity and removeActivity. The finish methods use that list to close all of them or all but
 * the last-added one. The re-login and restart flows start a new activity first and then close the
 * rest. The saveCatchLog and saveErrorLog methods append timestamped messages to the same daily
 * file, and write nothing while logPath is empty.
 */
package com.unicom.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.ImplicitIntent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 页面activity的队列 */
	private ArrayList<Context> activitys;

	/** 单例实例 */
	private static CrashHandler mInstance = null;
	/** log日志存储的路径 */
	private String logPath;

	/**
	 * SimpleDateFormat keeps mutable state, so both shared formatters are only used through
	 * format(), which locks on the formatter.
	 */
	private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Gives the daily file name, so all entries of one calendar day go to one yyyy-MM-dd.txt file.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Read once from WOLog.DEBUG in the constructor and used to decide whether stack traces are
	 * also printed to standard error.
	 */
	private Boolean debug;

	/** 消息：关闭程序 */
	private final int killMessageWhat = 1;

	private CrashHandler() {
		debug = WOLog.DEBUG;
		activitys = new ArrayList<Context>();
	}

	public ArrayList<Context> getRunningActivitys() {
		return activitys;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (debug) {
			ex.printStackTrace();
		}
		// finishActivitys(false) finishes the tracked activities and kills the process right away,
		// so control never returns to the thread that threw.
		if (mInstance != null) {
			saveCrashLog(ex);
			getStackTraceString(ex);
			finishActivitys(false);
		}
	}

	/**
	 * description:传入Exception类，获取异常堆栈信息
	 */
	private static String getStackTraceString(Throwable e) {
		// Prints the full trace, including causes, into a StringWriter; a null throwable returns
		// at once.
		String crash = "";
		if (e == null) {
			return crash;
		}
		crash = e.getStackTrace().toString();
		try {
			// 记录异常的堆栈信息
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
			crash = sw.toString();
			// 关闭资源
			pw.close();
			sw.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch (Exception e2) {
        }
		return crash;
	}

	/**
	 * description:保存处理异常崩溃的文件
	 */
	private void saveCrashLog(Throwable e) {
		// Nothing is written until init has set a non-empty logPath.
		if (!TextUtils.isEmpty(logPath)) {
			Date date = new Date();
			String now = format(dateFormat, date);
			String dateText = "捕获到异常信息的时间为：" + format(dateTimeFormat, date)
					+ "\n";
			File folder = new File(logPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(logPath, now + ".txt");
			try {
				// Opened in append mode, so several crashes on the same day accumulate in one
				// file.
				FileOutputStream fileStream = new FileOutputStream(file, true);
				PrintStream printStream = new PrintStream(fileStream);
				printStream.print(dateText);
				e.printStackTrace(printStream);
				printStream.print("\n");
				printStream.flush();
				printStream.close();
				fileStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	private static String format(SimpleDateFormat f, Date d) {
		synchronized (f) {
			return f.format(d);
		}
	}

	/**
	 * Must run before crashes can be logged; it replaces any previous default handler without
	 * keeping or calling it.
	 */
	public void init(String logPath, Context context) {
		this.logPath = logPath;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		if (mInstance == null)
			synchronized (CrashHandler.class) {
				mInstance = new CrashHandler();
			}
		return mInstance;
	}

	/**
	 * isRestart false kills the process immediately (crash path); true sends killMessageWhat to
	 * handler, which kills it 1000 ms later.
	 */
	public void finishActivitys(boolean isRestart) {
		try {
			for (int i = 0; i < activitys.size(); i++) {
				// Each tracked context must be an Activity; a ClassCastException is caught here,
				// which also skips the clear and the kill.
				if (activitys.get(i) != null) {
					((Activity) activitys.get(i)).finish();
				}
			}
			activitys.clear();
			if (!isRestart) {// app崩溃
				android.os.Process.killProcess(android.os.Process.myPid());// 结束进程。有可能会导致其他栈中的activity重新启动
			} else { // 重启app
				handler.sendEmptyMessageDelayed(killMessageWhat, 1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * description:关闭所有activity页面并重新登录
	 */
	public void finishActivitysAndReLogin(final Context context) {
		// In port-setting mode the login action name gets "_" plus the package name appended;
		// otherwise the land login action is used.
		try {
			Intent intent;
			if (VideoSdkConfig.getInstance().getAppCommonConfig()
					.isPortSetting()) {
				intent = new Intent(
						ImplicitIntent.ACTION_PORT_APP_LOGIN + "_"
								+ context.getPackageName());
				intent.addCategory(Intent.CATEGORY_DEFAULT);
			} else {
				intent = new Intent(ImplicitIntent.ACTION_LAND_APP_LOGIN);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
			}
			// The login activity is only started when at least one activity resolves the intent,
			// so an unresolved action does nothing here.
			if (isIntentAvailable(context, intent)) {
				context.startActivity(intent);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 关闭除正在登陆的Activity
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 500 ms later on the caller's Looper, so this method needs a thread with a
				// Looper; the entry kept is the last one added.
				finishActivitysTaskExceptTop();
			}
		}, 500);
	}

	/**
	 * description:判断Intent是否可用
	 */
	public boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT, which every intent
		// built in this class carries.
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return Util.isListNotEmpty(list);
	}

	/**
	 * description:重启应用
	 */
	public void restartApp(Context context) {
		try {
			// No availability check here: if nothing resolves, the exception is caught and the
			// other activities are left open.
			Intent intent = new Intent(ImplicitIntent.ACTION_APP_START);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			context.startActivity(intent);
			finishActivitysTaskExceptTop();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * description:关闭activity栈中除最上层以外的所有activity
	 */
	public void finishActivitysTaskExceptTop() {
		// With entries [A, B, C], A and B are finished and the list becomes [C]; with one entry,
		// that activity is finished and the list emptied.
		if (activitys != null && activitys.size() > 1) {
			Context topActivity = activitys.get(activitys.size() - 1);
			for (int i = 0; i < activitys.size() - 1; i++) {
				if (activitys.get(i) != null
						&& topActivity != activitys.get(i)) {
					((Activity) activitys.get(i)).finish();
				}
			}
			activitys.clear();
			activitys.add(topActivity);
		} else if (activitys != null && activitys.size() == 1) {
			((Activity) activitys.get(0)).finish();
			activitys.clear();
		}
	}

	/**
	 * description:关闭全部已开启的activity
	 */
	public void finishActivitys() {
		try {
			for (int i = 0; i < activitys.size(); i++) {
				if (activitys.get(i) != null) {
					((Activity) activitys.get(i)).finish();
				}
			}
			activitys.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * description:Activity加入到队列中
	 */
	public void addActivity(Context context) {
		// The contains check keeps each context in the list at most once.
		if (!activitys.contains(context))
			activitys.add(context);
	}

	/**
	 * description:Activity从队列中删除
	 */
	public void removeActivity(Context context) {
		// Null is ignored.
		if (context != null)
			activitys.remove(context);
	}

	/**
	 * description:保存错误日志
	 * 
	 * @param from
	 *            错误日志从哪来
	 */
	public void saveCatchLog(String from, Exception e) {
		// Only the message is written, not the stack trace; a null message is written as "null" by
		// string concatenation.
		if (debug) {
			e.printStackTrace();
		}
		writeLog("捕获到的来自" + from + "的异常信息\n" + e.getMessage());
	}

	/**
	 * description:保存错误日志
	 *
	 * @param from
	 *            错误日志从哪来
	 */
	public void saveCatchLog(String from, String logStr) {
		writeLog("捕获到的来自" + from + "的异常信息\n" + logStr);
	}

	/**
	 * description:保存错误日志
	 */
	public void saveErrorLog(String from, String errinfo, Exception e) {
		// Writes two separate timestamped entries, one for errinfo and one for the exception
		// message.
		if (debug) {
			e.printStackTrace();
		}
		writeLog("捕获到的来自" + from + "的异常信息\n" + errinfo);
		writeLog("捕获到的来自" + from + "的异常信息\n" + e.getMessage());
	}

	/**
	 * description:写异常信息到日志文件中
	 */
	private void writeLog(String info) {
		// Each entry is the timestamp, a newline, the info text and a trailing line break,
		// appended to the day's file.
		if (!TextUtils.isEmpty(logPath)) {
			Date date = new Date();
			String now = format(dateFormat, date);
			String dateText = format(dateTimeFormat, date) + "\n" + info;
			File folder = new File(logPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(logPath, now + ".txt");
			try {
				FileWriter out = new FileWriter(file, true);
				BufferedWriter bw = new BufferedWriter(out);
				// The finally block closes the writers even when the write fails.
				try {
					bw.write(dateText);
					bw.newLine();
				} finally {
					bw.close();
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * description:用于Handler的回调函数
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built with the singleton, so it runs on the Looper of the thread that
			// first called getInstance.
			switch (msg.what) {
				case killMessageWhat:
					android.os.Process.killProcess(android.os.Process.myPid());// 结束进程。有可能会导致其他栈中的activity重新启动
		}
		}
	}
			;
}
