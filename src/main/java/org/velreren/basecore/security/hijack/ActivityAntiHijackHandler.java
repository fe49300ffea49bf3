/*
 * Decides whether another app's activity has come to the front over this app. It compares the
 * package of the top task's top activity with this process name and the activity's package, then
 * lets a whitelist filter decide. The sync methods check at once on the caller's thread. The async
 * methods wrap the request in an ActivityHijackCheck and post it to a handler on the main looper,
 * which later runs the same check and reports to the callback. Checks run only below API 21. On
 * newer devices every path reports no hijack.
 */
package org.velreren.basecore.security.hijack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 反劫持处理的外观类<br>
 * 支持异步的检查
 * 
 *                注意：  这是一套【事后检查】的方案，即劫持已经发生了才处理的解决方案，这里只能让劫持的机会最小化，并且为劫持时候的处理提供一系列的钩子，不要指望这套方案能够【根除】劫持！
 * 
 */
public class ActivityAntiHijackHandler {
	
	/**
	 * Created eagerly together with its handler. Because the handler is bound to the main looper,
	 * async results are always delivered on the main thread.
	 */
	private static final ActivityAntiHijackHandler sInstance = new ActivityAntiHijackHandler();
	private Handler mUIHandler = new CheckHandler(Looper.getMainLooper());
	/**
	 * Caches this process's name after the first successful lookup. An empty value makes the next
	 * check try again.
	 */
	private static String mProcessName;
	private static final int MSG_CHECK_HIJACK = 10001010;
	
	
	private ActivityAntiHijackHandler(){}
	
	/**
	 * 阻塞操作，用于需要立即检查的场景
	 * @return true表示被劫持，false表示未被劫持
	 */
	public static boolean activityHijackCheckSync(Activity activity){
		// With an empty whitelist, any foreign top package counts as a hijack.
		return activityHijackCheckSync(activity, new ActivityHijackFilter(Collections.<String>emptyList()));
	}
	
	/**
	 * 阻塞操作，用于需要立即检查的场景，并提供白名单
	 * @return true表示被劫持，false表示未被劫持
	 */
	public static boolean activityHijackCheckSync(Activity activity, List<String> whiteList){
		return activityHijackCheckSync(activity, new ActivityHijackFilter(whiteList));
	}
	
	/**
	 * 阻塞操作，用于需要立即检查的场景，并提供白名单过滤器
	 * @return true表示被劫持，false表示未被劫持
	 */
	public static boolean activityHijackCheckSync(Activity activity, ActivityHijackFilter filter){
		if(activity == null || !CheckHandler.doseWork()){
			return false;
		}
		return CheckHandler.isHijacked(activity, filter);
	}
	
	/**
	 * 异步check，用于常规的场景
	 */
	public static void activityHijackCheckAsync(Activity activity, IActivityHijackCallback callback){
		activityHijackCheckAsync(activity, callback, Collections.<String>emptyList());
	}
	
	/**
	 * 异步check，用于常规的场景，并提供白名单
	 */
	public static void activityHijackCheckAsync(Activity activity, IActivityHijackCallback callback, List<String> whiteList){
		activityHijackCheckAsync(activity, callback, new ActivityHijackFilter(whiteList));
	}
	
	/**
	 * 异步check，用于常规的场景，并提供白名单过滤器
	 */
	public static void activityHijackCheckAsync(Activity activity, IActivityHijackCallback callback, ActivityHijackFilter filter){
		 // Without a callback nothing is queued, because no one would receive the result.
		 if(callback == null){
			 return;
		 }
		 if(activity == null || !CheckHandler.doseWork()){
			 // Early results go to the callback at once on the caller's thread, with false and a
			 // null top name.
			 callback.isHijacked(activity, false, null);
			 return;
		 }
		 if(sInstance == null || sInstance.mUIHandler == null){
			 callback.isHijacked(activity, false, null);
			 return;
		 }
		 check(new ActivityHijackCheck(activity, callback, filter));
	}
	
	private static void check(ActivityHijackCheck check){
		Message msg = sInstance.mUIHandler.obtainMessage();
		msg.what = MSG_CHECK_HIJACK;
		// The check is posted and not run now. It executes after the main thread finishes its
		// current work, by which time the activity may be gone.
		msg.obj = check;
		sInstance.mUIHandler.sendMessage(msg);
	}
	
	private static final class CheckHandler extends Handler{

		public CheckHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with another code or payload are ignored.
			if(msg.what == MSG_CHECK_HIJACK && msg.obj instanceof ActivityHijackCheck){
				check((ActivityHijackCheck) msg.obj);
			}
		}
		
		public static void check(ActivityHijackCheck check){
			if(check == null){
				return;
			}
			Activity activity = check.getActivity();
			// The activity is held weakly. If it was collected or, on API 17 and up, destroyed
			// while queued, the request is dropped and the callback is never called.
			if(activity == null){
				return;
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()){
				return;
			}
			IActivityHijackCallback callback = check.getCallback();
			if(callback != null){
				boolean isJacked = isHijacked(activity, check.getFilter());
				// On a hijack the top package is looked up again for the callback, rather than
				// reusing the one used in the check.
				callback.isHijacked(activity, isJacked, isJacked ? getTopProcess(activity) : null);
			}
		}
		
		/**
		 * Compares this process's name and the activity's package with the package of the top
		 * task's top activity. An unknown name on either side, or a null filter, means no hijack.
		 */
		public static boolean isHijacked(Activity activity, ActivityHijackFilter filter){
			// Example: own process "com.a", top package "com.b" and a whitelist holding "com.b"
			// give false. Without "com.b" in the whitelist the result is true.
			if(TextUtils.isEmpty(mProcessName)){
				mProcessName = obtainMyProcess(activity);
			}
			if(TextUtils.isEmpty(mProcessName)){
				return false;
			}
			String topProcess = getTopProcess(activity);
			if(TextUtils.isEmpty(topProcess)){
				return false;
			}else if(sameProcess(mProcessName, topProcess) || TextUtils.equals(activity.getPackageName(), topProcess)){
				return false;
			}else{
				return filter == null ? false : filter.isHijacked(topProcess);
			}
		}
		
		// 仅在 API 21 以下进行检查
		public static boolean doseWork(){
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
		}
		
		/**
		 * getRunningTasks(1) returns at most the most recent task. Its top activity's package is
		 * taken as the foreground app.
		 */
		private static String getTopProcess(Activity activity){
			if(!doseWork()){
				return null;
			}
			String retPkg = null;
			try{
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				if(am == null){
					return null;
				}
				List<RunningTaskInfo> tasks = am.getRunningTasks(1);
				if(tasks != null && tasks.size() > 0){
					RunningTaskInfo runningTask = tasks.get(0);
					if(runningTask != null && runningTask.topActivity != null){
						retPkg = runningTask.topActivity.getPackageName();
					}
				}
			}catch(Exception e){
				// In debug builds lookup errors are rethrown to surface them. Otherwise null is
				// returned, which the check treats as no hijack.
				if(DebugLog.isDebug()){
					throw e;
				}
			}
			return retPkg;
		}
		
		private static boolean sameProcess(String processName, String topProcessName){
			// An unknown own name is treated as a match, so it never leads to a hijack result.
			return TextUtils.isEmpty(processName) ? true : TextUtils.equals(processName, topProcessName);
		}
		
		private static String obtainMyProcess(Activity activity){
			int pid = Process.myPid();
			String retProcess = null;
			try{
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				if(am == null){
					return retProcess;
				}
				List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
				if(processes == null || processes.size() <= 0){
					return retProcess;
				}
				// Finds this process's name by matching its pid. If no entry matches, null is
				// returned and the check reports no hijack.
				for(RunningAppProcessInfo info : processes){
					if(info.pid == pid){
						return info.processName;
					}
				}
			}catch(Exception e){
				if(DebugLog.isDebug()){
					throw e;
				}
			} 
			return retProcess;
		}
		
	}

}
