/*
 * Routes FileDownloadObject tasks to three downloaders, registered under task-type keys 0, 1 and
 * 2, and offers one API to add, start, stop, pause, delete and query them. init must run first: it
 * fills both key maps, registers one InnerListener per downloader and asks each downloader to
 * load. The listener callbacks rebuild mDownloadList from every downloader's task list, and the id
 * and group lookups read that cached snapshot rather than asking the downloaders. Tasks with a
 * delay wait in mDelayTaskList until a single-thread scheduled executor starts them. Status events
 * go out in-process or over IPC, chosen by each task's config.
 */
package com.iqiyi.video.download.filedownload.controller;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.engine.downloader.IQiyiDownloaderListener;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.cube.CubeModel;
import com.iqiyi.video.download.filedownload.downloader.base.IQiyiFileDownloader;
import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.ipc.LocalMessageProcesser;
import com.iqiyi.video.download.filedownload.ipc.RemoteMessageProcesser;
import com.iqiyi.video.download.filedownload.notification.DefaultNotification;
import com.iqiyi.video.download.filedownload.pingback.TrafficStatsCollector;
import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.net.NetworkStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadController {

    public static final String TAG = "FileDownloadController";
	protected Context mContext;
	/**
	 * Any of the three downloaders may be null; every use below checks for null or goes through
	 * mDownloaderMap, which can hold null values.
	 */
	private IQiyiFileDownloader<FileDownloadObject> mUniversalDownloader;
	private IQiyiFileDownloader<FileDownloadObject> mExclusiveDownloader;
	private IQiyiFileDownloader<FileDownloadObject> mSerialFileDownloader;

	/**
	 * 保存最新的下载数据
	 */
	protected List<FileDownloadObject> mDownloadList;
	private IQiyiDownloaderListener<FileDownloadObject> mUniversalListener;
	private IQiyiDownloaderListener<FileDownloadObject> mExclusiveListener;
	private IQiyiDownloaderListener<FileDownloadObject> mSerialListener;
	/**
	 * Set by init and cleared by stopAndClear, so the controller can be initialised again after a
	 * clear.
	 */
	private boolean isInit = false;
	/**
	 * Keys 0, 1 and 2 are filled only by init. Before init the map is empty, so the broadcast
	 * loops do nothing and lookups by task type return null.
	 */
	private HashMap<Integer, IQiyiFileDownloader<FileDownloadObject>> mDownloaderMap;
	private HashMap<Integer, IQiyiDownloaderListener<FileDownloadObject>> mListenerMap;
	/**保存i延时下载的任务**/
	private CopyOnWriteArrayList<FileDownloadObject> mDelayTaskList = new CopyOnWriteArrayList<>();
	/**
	 * One thread runs every delayed-start check, so two checks never overlap, and none of them
	 * runs on the caller's thread.
	 */
	private ScheduledExecutorService timedExecutor;
	/**
	 * Turns millisecond delays into System.nanoTime units, e.g. 1500 ms * 1,000,000 =
	 * 1,500,000,000 ns.
	 */
	public static final long NS_PER_MS = 1000000;

	/**
	 * Only stores the collaborators; no listener is registered and nothing is loaded until init is
	 * called.
	 */
	public FileDownloadController(IQiyiFileDownloader<FileDownloadObject> universalDownloader, IQiyiFileDownloader<FileDownloadObject> exclusiveDownloader, IQiyiFileDownloader<FileDownloadObject> serialDownloader, Context context) {
		mContext = context;
		mUniversalDownloader = universalDownloader;
		mExclusiveDownloader = exclusiveDownloader;
		mSerialFileDownloader = serialDownloader;
		mDownloadList = new ArrayList<FileDownloadObject>();
		timedExecutor = Executors.newSingleThreadScheduledExecutor();
		mDownloaderMap = new HashMap<>();
		mListenerMap = new HashMap<>();
	}

	/**
	 * 初始化
	 */
	public void init() {
		// A repeated init is a no-op. After stopAndClear it runs again and puts fresh
		// InnerListener instances into mListenerMap under the same keys.
		if (isInit) {
			return;
		}
		isInit = true;
		mUniversalListener = new InnerListener();
		mExclusiveListener = new InnerListener();
		mSerialListener = new InnerListener();
		mDownloaderMap.put(0, mUniversalDownloader);
		mDownloaderMap.put(1, mExclusiveDownloader);
		mDownloaderMap.put(2, mSerialFileDownloader);
		mListenerMap.put(0, mUniversalListener);
		mListenerMap.put(1, mExclusiveListener);
		mListenerMap.put(2, mSerialListener);
		load();
	}

	/**
	 * 加载
	 */
	private void load() {
		// A downloader is wired only when both it and its listener exist. The listener is
		// registered before load(false), so callbacks raised while loading can reach this
		// controller.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null && mListenerMap.get(entry.getKey()) != null) {
				entry.getValue().registerListener(mListenerMap.get(entry.getKey()));
				entry.getValue().load(false);
				DebugLog.log(TAG, entry.getValue().getName(), " register listener");
			}
		}

	}

	/**
	 * 开始或者暂停
	 *
	 * @param object
	 */
	public void startOrPauseDownloadTask(FileDownloadObject object) {
		// A null object, such as the result of the id overload for an unknown id, is ignored.
		if (object == null) {
			return;
		}
		// Status 1 or 4 leads to a stop; any other status goes through the network-checked start
		// path.
		if (object.getStatus() == 1
				|| object.getStatus() == 4) {
			stopDownloadTask(object);
		} else {
			checkAndDownloadFile(object);
		}
	}

	/**
	 * 暂停下载
	 * @param object
	 */
	public void stopDownloadTask(FileDownloadObject object) {
		int taskType = object.getTaskType();
		// The task type picks the downloader. A type with no mapped downloader (any value but 0, 1
		// or 2, or any value before init) is silently ignored.
		IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(taskType);
		if (downloader != null) {
			downloader.stopDownload(object.getId());
			DebugLog.log(TAG, downloader.getName(), " stop download:", object.getId());
		}
	}

	/**
	 * 开始下载
	 * @param object
	 */
	public void startDownloadTask(FileDownloadObject object) {
		if (object == null) {
			return;
		}
		checkAndDownloadFile(object);
		// The pause reason is reset to 0 even when checkAndDownloadFile did not start the task,
		// for example because the network is off.
		if (object.isExclusiveTask()) {
			updatePauseReason(object.getId(), 0);
		}
	}

	/**
	 * 开始或者暂停
	 *
	 * @param id
	 */
	public void startOrPauseDownloadTask(String id) {
		FileDownloadObject downloadObject = findFileDownloadObjectById(id);
		startOrPauseDownloadTask(downloadObject);
	}

	/**
	 * 开始下载
	 *
	 * @param id
	 */
	public void startDownloadTask(String id) {
		FileDownloadObject downloadObject = findFileDownloadObjectById(id);
		startDownloadTask(downloadObject);
	}

	/**
	 * 停止下载
	 *
	 * @param id
	 */
	public void stopDownloadTask(String id) {
		// The id is looked up in the cached snapshot, so an id not yet reported by a listener
		// callback returns early.
		FileDownloadObject downloadObject = findFileDownloadObjectById(id);
		if (downloadObject == null) {
			return;
		}
		stopDownloadTask(downloadObject);
		// Exclusive tasks are also stopped directly on the exclusive downloader, whatever their
		// task type, and marked with pause reason 1. manualTaskPause looks for that reason to stop
		// them again on onPrepare.
		if (downloadObject.isExclusiveTask()) {
			if (mExclusiveDownloader != null) {
				mExclusiveDownloader.stopDownload(downloadObject.getId());
				updatePauseReason(downloadObject.getId(), 1);
			}
		}
	}

	/**
	 * 更新暂停原因
	 *
	 * @param id
	 * @param pauseReason
	 */
	private void updatePauseReason(String id, int pauseReason) {
		// Wraps the single id into the list form; 1001 and the reason are passed through unchanged
		// to the exclusive downloader.
		List<String> ids = new ArrayList<String>();
		ids.add(id);
		if (mExclusiveDownloader != null) {
			mExclusiveDownloader.updateDownloadTasks(ids, 1001, pauseReason);
		}
	}

	/**
	 * 获得某个任务的下载状态，不存在时返回 -999
	 * @param id
	 * @return
	 */
	public int queryTaskStatus(String id) {
		FileDownloadObject downloadObject = findFileDownloadObjectById(id);
		// Returns -999 when the id is unknown or empty, because findFileDownloadObjectById returns
		// null in both cases.
		if (downloadObject == null) {
			return -999;
		}
		int status = downloadObject.getStatus();
		return status;
	}

	/**
	 * 通过ipc 获取下载任务状态
	 */
	public FileDownloadExBean queryTaskStatusByIpc(String id) {
		// The status, including the -999 sentinel, travels back to the IPC caller in iValue1.
		FileDownloadExBean fileDownloadExBean = new FileDownloadExBean();
		int status = queryTaskStatus(id);
		fileDownloadExBean.setiValue1(status);
		DlLog.log(TAG, "query task:", id, " status:", fileDownloadExBean.getiValue1());
		return fileDownloadExBean;
	}

	/**
	 * 通过ipc 获取下载任务组的下载状态，
	 *
	 * @param groupName
	 * @return
	 */
	public FileDownloadExBean queryGroupTaskStatusByIpc(String groupName) {
		// Carries the group result, or -999, in iValue1, in the same way as the single-task query.
		FileDownloadExBean fileDownloadExBean = new FileDownloadExBean();
		int status = queryGroupTaskStatus(groupName);
		fileDownloadExBean.setiValue1(status);
		DlLog.log(TAG, "query group task:", groupName, " status:", fileDownloadExBean.getiValue1());
		return fileDownloadExBean;
	}

	/**
	 * 遇到状态为3的任务时停止统计
	 *
	 * @param groupName
	 * @return 全部为-1返回-1，全部为0返回0，有状态为1的任务返回1，其他返回-999
	 */
	public int queryGroupTaskStatus(String groupName) {
		// Counting stops at the first task with status 3, but the totals are still compared with
		// the full group size. Example: statuses -1,-1,-1 give pauseCount 3 = size, so -1.
		// Statuses 1,-1,0 give no full match and downloadCount 1, so 1. Statuses -1,3,1 stop at
		// the second task with downloadCount 0, so -999. The all -1 test is checked before the all
		// 0 test.
		if (TextUtils.isEmpty(groupName)) {
			return -999;
		}
		List<FileDownloadObject> downloadTaskList = findFileDownloadObjectByGroupName(groupName);

		if (downloadTaskList == null || downloadTaskList.isEmpty()) {
			return -999;
		}

		int taskSize = downloadTaskList.size();
		int pauseCount = 0;
		int errorCount = 0;
		int downloadCount = 0;
		for (FileDownloadObject downloadObject : downloadTaskList) {
			DlLog.log(TAG, "task:", downloadObject.getFileName(), ":", downloadObject.getDownloadStatus().ordinal());
			if (downloadObject.getStatus() == 3) {
				break;
			} else if (downloadObject.getStatus() == -1) {
				pauseCount++;
			} else if (downloadObject.getStatus() == 0) {
				errorCount++;
			} else if (downloadObject.getStatus() == 1) {
				downloadCount++;
			}
		}
		if (taskSize == pauseCount) {
			return -1;
		} else if (taskSize == errorCount) {
			return 0;
		} else if (downloadCount > 0) {
			return 1;
		} else {
			return -999;
		}
	}

	/**
	 * 检查并开始下载
	 * object == null 自动开始下载所有任务
	 * object ！= null 根据object的配置和当前网络情况来下载
	 */
	public void checkAndDownloadFile(FileDownloadObject object) {
		// A null object starts every downloader whenever the network is not OFF, mobile included.
		// A single task starts on WIFI, on mobile only if it allows mobile, and otherwise is only
		// logged.
		NetworkStatus network = NetWorkTypeUtils.getNetworkStatus(mContext);
		if (object == null) {
			if (network != NetworkStatus.OFF) {
				startDownload();
			} else {
				DlLog.log(TAG, "network off,can not auto download all task");
			}
			return;
		}

		if (network == NetworkStatus.WIFI) {
			startSingleDownloadTask(object);
		} else if (NetWorkTypeUtils.isMobileNetwork(mContext)) {
			DlLog.log(TAG, "network 4G,isAllowInMobile:", object.isAllowInMobile());
			if (object.isAllowInMobile()) {
				startSingleDownloadTask(object);
			}
		} else {
			DlLog.log(TAG, "network off,can not download task:", object.getId());
		}
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {
		// Calls the no-argument startDownload on each mapped downloader and leaves the network
		// decision to the caller.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().startDownload();
				DebugLog.log(TAG, entry.getValue().getName(), " start download");
			}
		}
	}

	/**
	 * 开始对应的下载器下载任务
	 * @param object
	 */
	public void startSingleDownloadTask(FileDownloadObject object) {
		// Starts the task on its own downloader with no network or mobile-permission check;
		// checkAndDownloadFile applies those first.
		if (object == null) {
			return;
		}
		int taskType = object.getTaskType();
		IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(taskType);
		if (downloader != null) {
			downloader.startDownload(object.getId());
			DebugLog.log(TAG, downloader.getName(), " start download:", object.getId());
		}
	}

	/**
	 * 自动开始下载一个任务,没有下载任务时才开始下载
	 */
	public void autoStartDownloadFileTask(FileDownloadObject object) {
		// Only the universal downloader's running state is checked, so tasks running in the
		// exclusive or serial downloader do not block an auto start.
		if (!hasRunningTask()) {

			checkAndDownloadFile(object);
		} else {
			DlLog.log(TAG, "auto start task failed,for has running task");
		}
	}

	public boolean hasRunningTask() {
		// Reports false when no universal downloader was supplied.
		if (mUniversalDownloader != null) {
			return mUniversalDownloader.hasTaskRunning();
		}
		return false;
	}

	/**
	 * 通过任务的id找到 downloadObject
	 *
	 * @param id
	 * @return
	 */
	public FileDownloadObject findFileDownloadObjectById(String id) {
		// Iterates over a copy, so a listener callback that clears and refills mDownloadList does
		// not change the list mid-loop. The first match wins, and an empty id returns null.
		List<FileDownloadObject> cloneFileDownloadList = new ArrayList<FileDownloadObject>(mDownloadList);
		if (!TextUtils.isEmpty(id)) {
			for (FileDownloadObject object : cloneFileDownloadList) {
				if (object != null && object.getId().equals(id)) {
					return object;
				}
			}
		}
		return null;
	}

	public List<FileDownloadObject> findFileDownloadObjectByGroupName(String groupName) {
		// groupName must be non-null because equals is called on it; tasks whose group is null
		// never match. Returns an empty list, never null, when nothing matches.
		List<FileDownloadObject> cloneFileDownloadList = new ArrayList<FileDownloadObject>(mDownloadList);
		List<FileDownloadObject> taskList = new ArrayList<>();
		for (FileDownloadObject object : cloneFileDownloadList) {
			if (groupName.equals(object.getGroupName())) {
				taskList.add(object);
			}
		}
		return taskList;
	}

	/**
	 * 添加下载对象
	 *
	 * @param object
	 */
	public void addDownloadTask(FileDownloadObject object) {

		// Wraps the single task so both overloads share preAddDownloadTask.
		if (object == null) {
			return;
		}
		List<FileDownloadObject> taskList = new ArrayList<FileDownloadObject>();
		taskList.add(object);
		preAddDownloadTask(taskList);
	}

	/**
	 * 添加下载对象
	 *
	 * @param objectList
	 */
	public void addDownloadTask(List<FileDownloadObject> objectList) {
		if (objectList == null || objectList.size() == 0) {
			return;
		}
		preAddDownloadTask(objectList);
	}

	/**如果命中cube配置则切换到cube下载**/
	private void interceptCubeDownload(List<FileDownloadObject> objectList) {
		// Does nothing unless the global cube switch is on. Matching tasks are changed in place to
		// down way 31 before they are routed.
		if (objectList == null || objectList.isEmpty()|| !CubeModel.isCubeDownload()) {
			return;
		}
		for (FileDownloadObject fileDownloadObj : objectList) {
			if (CubeModel.isCubeDownloadBiz(fileDownloadObj.getBizType())) {
				fileDownloadObj.setDownWay(31);
				DebugLog.log("CubeModel",fileDownloadObj.getFileName()," switch to cube download,biz id:"+fileDownloadObj.getBizType());
			}
		}
	}

	/***
	 * 在添加下载任务预处理方法中，处理任务,
	 * 如果设置该任务在mobile可以下载，任务添加则无影响
	 * 如果用户设置在mobile中不能下载，在Wifi下,该任务会添加，并立即用wifi下载
	 * 如果用户在mobile中不能下载，在mobile下, 该任务会添加，有空闲网络会自动开始下载，否则为暂停状态
	 *
	 * @param objectList
	 */
	private void preAddDownloadTask(List<FileDownloadObject> objectList) {

		if (null == objectList || objectList.isEmpty()) {
			return;
		}
		interceptCubeDownload(objectList);
		List<FileDownloadObject> newDownloadObjectList = new ArrayList<FileDownloadObject>();

		for (FileDownloadObject newDownObject : objectList) {
			// Evaluated for each task; when the interceptor reports enough traffic, the task is
			// marked mobile-allowed, and that also sends it down the allowInMobile branch below.
			if (isSufficientTraffic()) {
				DebugLog.log(TAG, newDownObject.getFileName(), " make it download allow in mobile");
				newDownObject.setAllowInMobile(true);
			}

			// A force-replace task first deletes any task with the same id from every downloader,
			// so the new one is added fresh instead of meeting the old entry.
			if (newDownObject.isForceReplaceTask()) {//任务强制覆盖
				FileDownloadObject oldDownObject = findFileDownloadObjectById(newDownObject.getId());
				if (oldDownObject != null) {
					DebugLog.log(TAG, newDownObject.getFileName(), " replace old task");
					deleteDownloadTasksWithId(oldDownObject.getId());//需要覆盖的任务，需要把老的任务删除，防止下载同一个文件，覆盖不到
				}
			}

			//当前任务设置为在Mobile中下载有很大的意义，设置目的是为了检验当前任务是否用户添加的。
			if (newDownObject.isAllowInMobile()) {
				FileDownloadObject oldDownObject = findFileDownloadObjectById(newDownObject.getId());

				if (oldDownObject != null) {
					if (oldDownObject.isAllowInMobile()) {
						DlLog.log(TAG, newDownObject.getFileName(), " has the same task");
					} else {
						//找到了一个相同的任务,但是老的任务是false，而新下载的任务是true
						DlLog.log(TAG, newDownObject.getFileName(), " replace the same config task");
						deleteDownloadTasksWithId(oldDownObject.getId());
					}
				} else {
					//该url没有对应的任务,直接下载
					DlLog.log(TAG, newDownObject.getFileName(), " is allow in mobile,add task");
				}
			} else {
				//默认添加为等待状态
				if (NetWorkTypeUtils.isMobileNetwork(mContext)) {
					newDownObject.setStatus(-1);
					DlLog.log(TAG, newDownObject.getFileName(), " in mobile,add task");
				} else {
					DlLog.log(TAG, newDownObject.getFileName(), " in wifi,add task");
				}
			}
			long delayInMills = newDownObject.getDelayInMills();
			// Example: a delay of 2000 ms sets the deadline to now + 2000 * 1,000,000 = now +
			// 2,000,000,000 ns and the status to -1. nanoTime counts from an arbitrary origin, so
			// the deadline only means something when compared with later nanoTime readings.
			if (delayInMills > 0) {
				//如果是nanoTime()使用系统启动的时间，非实际的系统时间
				newDownObject.setDelayUntilNs(System.nanoTime() + delayInMills * NS_PER_MS);
				newDownObject.setStatus(-1);
			}
			//是否跳变任务转化
			if (newDownObject.supportJump()) {
				newDownObject.setSerialTask(true);
			}

			newDownloadObjectList.add(newDownObject);
		}

		realAddDownloadTask(newDownloadObjectList);
	}

	private void realAddDownloadTask(FileDownloadObject newObject) {
		// Single-task form of the routing step below; a null task is ignored.
		if (newObject != null) {
			List<FileDownloadObject> newDownloadObjectList = new ArrayList<FileDownloadObject>();
			newDownloadObjectList.add(newObject);
			realAddDownloadTask(newDownloadObjectList);
		}
	}

	/**
	 * 添加任务
	 *
	 * @param objectList
	 */
	private void realAddDownloadTask(List<FileDownloadObject> objectList) {
		// Precedence is exclusive, then serial, then universal, so a task flagged both exclusive
		// and serial goes to key 1. Each group goes to its downloader in one addDownloadTasks
		// call; if that downloader is missing, its tasks are dropped without a log.
		List<FileDownloadObject> exclusiveFileDownloadList = new ArrayList<>();
		List<FileDownloadObject> fileDownloadList = new ArrayList<>();
		List<FileDownloadObject> serialFileDownloadList = new ArrayList<>();
		//区分独占任务和序列任务和普通任务
		for (FileDownloadObject downloadObject : objectList) {
			if (downloadObject.isExclusiveTask()) {
				exclusiveFileDownloadList.add(downloadObject);
			} else if (downloadObject.isSerialTask()) {
				serialFileDownloadList.add(downloadObject);
			} else {
				fileDownloadList.add(downloadObject);
			}
		}

		/**如果使用通用下载器存有任务**/
		if (!fileDownloadList.isEmpty()) {
			IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(0);
			if (downloader != null && downloader.addDownloadTasks(fileDownloadList)) {
				DlLog.log(TAG, downloader.getName(), " add task success:", fileDownloadList.size(), " task");
			}
		}

		//如果存在独占下载器任务
		if (!exclusiveFileDownloadList.isEmpty()) {
			IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(1);
			if (downloader != null && downloader.addDownloadTasks(exclusiveFileDownloadList)) {
				DlLog.log(TAG, downloader.getName(), " add  task success:", exclusiveFileDownloadList.size(), " task");
			}
		}

		//如果是发现serial_request序列请求任务
		if (!serialFileDownloadList.isEmpty()) {
			IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(2);
			if (downloader != null && downloader.addDownloadTasks(serialFileDownloadList)) {
				DlLog.log(TAG, downloader.getName(), " add task success:", serialFileDownloadList.size(), " task");
			}
		}
	}

	/**
	 * 更新任务
	 *
	 * @param objectList
	 */
	public void updateDownloadTasks(List<FileDownloadObject> objectList) {

		// Only the universal downloader receives updates, together with the value -1.
		if (objectList == null || objectList.size() == 0) {
			return;
		}

		if (mUniversalDownloader != null) {
			mUniversalDownloader.updateDownloadTasks(objectList, -1);
		}
	}

	/**
	 * 停止下载并清空所有数据
	 */
	public void stopAndClear() {
		// Detaches the listeners and empties the cache but calls no stop method on the
		// downloaders. The maps keep their entries, so a later init re-puts the same keys and
		// registers new listeners.
		unregisterListener();
		mDownloadList.clear();
		isInit = false;
	}

	private void unregisterListener() {
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			// Mirrors load: only pairs where both the downloader and its listener exist are
			// unregistered.
			if (entry.getValue() != null && mListenerMap.get(entry.getKey()) != null) {
				entry.getValue().unregisterListener(mListenerMap.get(entry.getKey()));
			}
		}
	}

	/**
	 * 删除任务
	 *
	 * @param objectList
	 */
	public void deleteDownloadTask(List<FileDownloadObject> objectList) {

		if (objectList == null || objectList.size() == 0) {
			return;
		}
		// Reduces the objects to their ids so deletion shares the id-based path.
		List<String> ids = new ArrayList<String>();
		for (FileDownloadObject object : objectList) {
			ids.add(object.getId());
		}
		deleteDownloadTasksWithId(ids);
	}

	/**
	 * 根据ids 删除任务
	 *
	 * @param ids
	 */
	public void deleteDownloadTasksWithId(List<String> ids) {

		if (ids == null || ids.size() == 0) {
			return;
		}

		// The owner of an id is not tracked here, so the whole id list is offered to every
		// downloader, and each one reports success on its own.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null && entry.getValue().deleteDownloadTasks(ids)) {
				DlLog.log(TAG, entry.getValue().getName(), " delete download tasks success:", ids.size());
			}
		}

	}

	/**
	 * 根据ids 删除任务
	 *
	 * @param id
	 */
	public void deleteDownloadTasksWithId(String id) {

		// Only null is rejected; an empty string still goes to every downloader.
		if (id == null) {
			return;
		}
		List<String> ids = new ArrayList<>();
		ids.add(id);
		deleteDownloadTasksWithId(ids);
	}

	/**
	 * 根据组名删除任务组中任务
	 *
	 * @param groupName
	 */
	public void deleteDownloadTaskWithGroupName(String groupName) {
		if (TextUtils.isEmpty(groupName)) {
			return;
		}
		// Group deletion reads the universal downloader's live task list rather than the cached
		// snapshot, so tasks of the group held by the exclusive or serial downloader are not
		// deleted.
		if (mUniversalDownloader == null) {
			return;
		}
		List<FileDownloadObject> downloads = mUniversalDownloader.getAllDownloadTask();
		List<String> idList = new ArrayList<String>();
		for (FileDownloadObject download : downloads) {
			if (download == null) {
				continue;
			}
			String name = download.getGroupName();
			if (groupName.equals(name)) {
				DlLog.log(TAG, "delete groupName:", groupName, " taskName:", download.getFileName());
				idList.add(download.getId());
			}
		}
		if (idList.size() > 0) {
			if (mUniversalDownloader.deleteDownloadTasks(idList)) {
				DlLog.log(TAG, "delete download task with group name success:", idList.size());
			} else {
				DlLog.log(TAG, "delete download task with group name fail");
			}

		} else {
			DlLog.log(TAG, "delete download task with group name,no delete task");
		}

	}

	/**
	 * 暂停正在下载的任务
	 */
	public void pauseDownloadTask() {
		DebugLog.log(TAG, "pauseDownloadTask");
		// Asks every mapped downloader to pause; there is no network or status check.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().pauseDownload();
			}
		}

	}

	/**
	 * 暂停指定任务id的任务
	 */
	public void pauseDownloadTask(String id) {

		DebugLog.log(TAG, "pauseDownloadTask:", id);
		// The id is sent to every downloader because the owner is not looked up first.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().pauseDownload(id);
			}
		}
	}

	/**
	 * 停止所有下载器的全部任务
	 */
	public void stopAllRunningTask() {

		DebugLog.log(TAG, "stopAllRunningAndWaitingTask");
		// Sends stopAllDownload to each mapped downloader, skipping null entries.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().stopAllDownload();
				DebugLog.log(TAG, entry.getValue().getName(), " stop all download");
			}
		}
	}

	/**
	 * 启动所有下载任务
	 */
	public void startAllWaitingTask() {

		DebugLog.log(TAG, "startAllWaitingTask");
		// Sends startAllDownload to each mapped downloader; unlike checkAndDownloadFile, no
		// network check comes first.
		for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().startAllDownload();
				DebugLog.log(TAG, entry.getValue().getName(), " start all download");
			}
		}
	}

	/**
	 * One instance serves each downloader, and all of them share the controller's snapshot, delay
	 * list and downloaders. Most callbacks refresh mDownloadList and forward a numeric event code
	 * for the task.
	 */
	private class InnerListener implements IQiyiDownloaderListener<FileDownloadObject> {

		@Override
		public void onLoad() {
			//传递通知数据列表变化
			onDownloadDataSetChanged();
			autoStartDownloadFileTask(null);
		}

		@Override
		public void onAdd(List<FileDownloadObject> downloadingObjects) {
			//传递通知数据列表变化
			onDownloadDataSetChanged();

			if (downloadingObjects != null && downloadingObjects.size() > 0) {
				for (FileDownloadObject object : downloadingObjects) {
					/**通知插入的记录**/
					onDownloadDataStatusChanged(object, 105);
					// Each delayed task joins mDelayTaskList and schedules its own one-shot check
					// after the same number of milliseconds.
					long delayInMills = object.getDownloadConfig().getDelayInMills();
					if (object.getDownloadConfig().getDelayInMills() > 0) {
						DlLog.log(TAG, object.getFileName(), " delayInMills:" + delayInMills);
						mDelayTaskList.add(object);
						ensureConsumerOnTime(delayInMills);
					}
				}
			}
			autoStartDownloadFileTask(null);
		}

		@Override
		public void onStart(FileDownloadObject downloadObject) {//开始下载
			if (downloadObject == null) {
				return;
			}
			DlLog.log(TAG, downloadObject.getFileName(), " onStart");
			// On mobile with a task that may not use mobile, the check routes through
			// startOrPauseDownloadTask, which stops the task only if its status is 1 or 4. Event
			// 100 is sent after that check.
			checkTaskConfigAndNetwork(mContext, downloadObject);
			onDownloadDataStatusChanged(downloadObject, 100);
			DefaultNotification.getInstance(mContext).start(downloadObject);
		}

		@Override
		public void onDownloading(FileDownloadObject downloadObject) {
			if (downloadObject == null) {
				return;
			}
			DlLog.log(TAG, downloadObject.getFileName(), " onDownloading:", downloadObject.getDownloadPercent(), "%");
			// Unlike onStart, event 101 is forwarded before the network check;
			// downloadStatusCallback may drop it depending on the task config.
			onDownloadDataStatusChanged(downloadObject, 101);
			checkTaskConfigAndNetwork(mContext, downloadObject);
			DefaultNotification.getInstance(mContext).downloading(downloadObject);
		}

		@Override
		public void onComplete(FileDownloadObject downloadObject) {
			if (downloadObject == null) {
				return;
			}
			DlLog.log(TAG, downloadObject.getFileName(), " onComplete");
			// The running notification is cancelled before the completion one is shown. The
			// snapshot refresh comes last, so a deletion by deleteDownloadTaskIfNeed shows up in
			// mDownloadList.
			DefaultNotification.getInstance(mContext).cancel(downloadObject);
			DefaultNotification.getInstance(mContext).complete(downloadObject);
			onDownloadDataStatusChanged(downloadObject, 102);
			deliverFileDownloadQos(downloadObject, 1);
			deliverFileDownloadQos(downloadObject, 2);
			TrafficStatsCollector.collectTraffic(downloadObject);
			deleteDownloadTaskIfNeed(downloadObject);
			onDownloadDataSetChanged();
		}

		@Override
		public void onError(FileDownloadObject downloadObject) {

			if (downloadObject == null) {
				return;
			}
			DlLog.log(TAG, downloadObject.getFileName(), " onError:", downloadObject.errorCode, " errorInfo：",
					downloadObject.getErrorInfo());

			// Same order as onComplete with event 103 and stat types 1 and 3. The error
			// notification uses the task's own error code.
			onDownloadDataStatusChanged(downloadObject, 103);
			deliverFileDownloadQos(downloadObject, 1);
			deliverFileDownloadQos(downloadObject, 3);
			deleteDownloadTaskIfNeed(downloadObject);
			putbackWhenError(downloadObject);
			onDownloadDataSetChanged();
			DefaultNotification.getInstance(mContext).cancel(downloadObject);
			DefaultNotification.getInstance(mContext).error(downloadObject, downloadObject.getErrorCode());
		}

		@Override
		public void onPause(FileDownloadObject downloadObject) {
			if (downloadObject == null) {
				return;
			}
			DlLog.log(TAG, downloadObject.getFileName(), " onPause");
			// Event 104 and stat types 1 and 5 are sent; the snapshot is not refreshed here.
			onDownloadDataStatusChanged(downloadObject, 104);
			deliverFileDownloadQos(downloadObject, 1);
			deliverFileDownloadQos(downloadObject, 5);

		}

		@Override
		public void onDelete(List<FileDownloadObject> downloadingObjects, int handleType) {
			if (downloadingObjects == null || downloadingObjects.size() == 0) {
				return;
			}

			DlLog.log(TAG, "onDelete:", downloadingObjects);
			onDownloadDataSetChanged();
			// Only the first deleted object's group name is reported. handleType 16 builds the
			// message with false, any other value with true. The message always goes over IPC,
			// whatever the task config says.
			String groupName = downloadingObjects.get(0).getGroupName();
			FileDownloadExBean fileDownloadExBean=null;
			//删除所有的任务 handleType==16,
			if (handleType == 16) {
				fileDownloadExBean = FileDownloadHelper.buildDeleteGroupTaskCompleteMsg(groupName, false);
			} else {
				fileDownloadExBean = FileDownloadHelper.buildDeleteGroupTaskCompleteMsg(groupName, true);
			}
			RemoteMessageProcesser.getInstance().sendMessage(fileDownloadExBean);

		}

		@Override
		public void onUpdate(List<FileDownloadObject> downloadingObjects, int handleType) {
			if (downloadingObjects == null || downloadingObjects.size() == 0) {
				return;
			}
			DlLog.log(TAG, "onUpdate:", downloadingObjects);
			// A non-empty update only refreshes the cached snapshot; no per-task event is sent.
			onDownloadDataSetChanged();
		}

		@Override
		public void onPauseAll() {
			DlLog.log(TAG, "onPauseAll");
			onDownloadDataSetChanged();

		}

		@Override
		public void onNoDowningTask() {
			// This and the callbacks below it, down to onUnmountedSdCard, only log; they change no
			// controller state.
			DlLog.log(TAG, "onNoDowningTask");

		}

		@Override
		public void onFinishAll() {
			DlLog.log(TAG, "onFinishAll");
		}

		@Override
		public void onNoNetwork() {
			DlLog.log(TAG, "onNoNetwork");
		}

		@Override
		public void onNetworkNotWifi() {
			DlLog.log(TAG, "onNetworkNotWifi");
		}

		@Override
		public void onNetworkWifi() {
			DlLog.log(TAG, "onNetworkWifi");
		}

		@Override
		public void onMountedSdCard() {
			DlLog.log(TAG, "onMountedSdCard");
		}

		@Override
		public void onUnmountedSdCard(boolean isFullSpace) {
			DlLog.log(TAG, "onUnmountedSdCard");
		}

		@Override
		public void onPrepare() {
			// The snapshot must be refreshed before manualTaskPause, because its id-based stop
			// looks tasks up in mDownloadList. The final call starts all downloaders whenever the
			// network is not OFF, without the running-task check used by onLoad.
			DlLog.log(TAG, "onPrepare");
			onDownloadDataSetChanged();
			manualTaskPause();
			checkAndDownloadFile(null);
		}

		@Override
		public void onSDFull(FileDownloadObject downloadObject) {
			// The task is marked with status 3 and error code "10000" here, then reported like an
			// error with event 103 and stat types 1 and 3, but it is neither deleted nor shown in
			// a notification.
			DlLog.log(TAG, downloadObject.getFileName(), " onSDFull");
			downloadObject.setStatus(3);
			downloadObject.setErrorCode("10000");
			onDownloadDataStatusChanged(downloadObject, 103);
			deliverFileDownloadQos(downloadObject, 1);
			deliverFileDownloadQos(downloadObject, 3);
		}

		/**
		 * 内存中数据集发生变化
		 */
		private void onDownloadDataSetChanged() {
			// Rebuilds the cache from scratch: it clears the list, then appends each downloader's
			// full task list, so a task appears once for each downloader that returns it.
			mDownloadList.clear();
			for (Map.Entry<Integer, IQiyiFileDownloader<FileDownloadObject>> entry : mDownloaderMap.entrySet()) {
				if (entry.getValue() != null) {
					List<FileDownloadObject> taskList = entry.getValue().getAllDownloadTask();
					mDownloadList.addAll(taskList);
				}
			}

		}

		/**
		 * 状态更新
		 *
		 * @param downloadObject
		 * @param eventType
		 */
		private void onDownloadDataStatusChanged(FileDownloadObject downloadObject, int eventType) {
			synchronized (mDownloadList) {
				// indexOf depends on FileDownloadObject.equals. A matching cached entry takes the
				// new data through update, and the callback is sent even when no entry matches.
				int newTaskIndex = mDownloadList.indexOf(downloadObject);
				if (newTaskIndex != -1 && newTaskIndex < mDownloadList.size()) {
					mDownloadList.get(newTaskIndex).update(downloadObject);
				}
			}
			downloadStatusCallback(downloadObject, eventType);
		}

		/**
		 * 下载状态回调
		 *
		 * @param downloadObject
		 * @param eventType
		 */
		private void downloadStatusCallback(FileDownloadObject downloadObject, int eventType) {
			// 101 events are dropped when the config asks for no downloading callbacks; every
			// other event is sent. isDownloaderProcess picks the in-process processor, otherwise
			// the message goes over IPC.
			FileDownloadExBean downloadExBean = FileDownloadHelper.buildCallbackMsg(downloadObject, eventType);
			FileDownloadObject.DownloadConfig downloadConfig = downloadObject.getDownloadConfig();
			if (eventType == 101
					&& !downloadConfig.needDownloadingCallback()) {
				DlLog.log(TAG, downloadObject.getFileName(), " don't needDownloadingCallback");
				return;
			}
			if (downloadConfig.isDownloaderProcess()) {
				LocalMessageProcesser.getInstance().processCallback(downloadExBean);
			} else {
				RemoteMessageProcesser.getInstance().sendMessage(downloadExBean);
			}

		}

		/**
		 * 停止独占下载器中暂停原因为手动暂停的任务
		 */
		private void manualTaskPause() {
			DlLog.log(TAG, "manualTaskPause");
			if (mExclusiveDownloader == null) {
				return;
			}
			// Reads the exclusive downloader's live list and stops each task with pause reason 1,
			// the mark set by stopDownloadTask(String), through that same id-based stop.
			List<FileDownloadObject> downloadTaskList = mExclusiveDownloader.getAllDownloadTask();

			if (downloadTaskList != null && downloadTaskList.size() > 0) {

				for (FileDownloadObject task : downloadTaskList) {
					if (task != null && task.getPauseReason() == 1) {
						DlLog.log(TAG, "manualTaskPause:" + task.getFileName());
						stopDownloadTask(task.getId());
					}
				}
			}
		}

		private void deleteDownloadTaskIfNeed(FileDownloadObject downloadObject) {
			// Tasks whose config supports the database are kept. Others are removed from their own
			// downloader once they finish or fail; the log word depends on whether the status is
			// 3.
			if (downloadObject == null
					|| downloadObject.getDownloadConfig().supportDB) {
				return;
			}
			/**如果不支持历史下载删除任务**/
			DlLog.log(TAG, downloadObject.getFileName(), (downloadObject.getStatus() == 3 ? " onError" : " onComplete"), ",remove task");
			IQiyiFileDownloader<FileDownloadObject> downloader = mDownloaderMap.get(downloadObject.getTaskType());
			if (downloader != null) {
				downloader.deleteDownloadTask(downloadObject.getId());
				DebugLog.log(TAG, downloader.getName(), " delete download task:", downloadObject.getId());
			}

		}

		private void putbackWhenError(FileDownloadObject downloadObject) {
			if (downloadObject == null) {
				return;
			}
			DownloadStatus downloadStatus = downloadObject.getDownloadStatus();
			if (downloadStatus == DownloadStatus.FAILED) {

			}
		}

		/**
		 * 如果是移动网络，并且该任务不能支持移动网络下载，直接暂停该任务
		 *
		 * @param context
		 * @param downloadObject
		 */
		private void checkTaskConfigAndNetwork(Context context, FileDownloadObject downloadObject) {
			// Applies only on a mobile network to tasks not allowed on mobile; on WIFI or with
			// permission nothing happens.
			if (NetWorkTypeUtils.isMobileNetwork(context) && downloadObject != null && !downloadObject.isAllowInMobile()) {
				startOrPauseDownloadTask(downloadObject);
				DlLog.log(TAG, downloadObject.getFileName(), " isAllowInMobile：", downloadObject.isAllowInMobile());
			}
		}

		/**
		 * QOS 打点 用于记录下载状态
		 *
		 * @param downloadObject
		 * @param statusType
		 */
		private void deliverFileDownloadQos(FileDownloadObject downloadObject, int statusType) {
			// Passes the stat type through unchanged to the helper with the controller's context.
			FileDownloadHelper.deliverFileDownloadStat(mContext, downloadObject, statusType);
		}
	}

	private boolean isSufficientTraffic() {
		// Returns false when no interceptor is installed, so new tasks keep their own mobile
		// setting.
		if (FileDownloadAgent.getInterceptor() != null) {
			return FileDownloadAgent.getInterceptor().isTrafficSufficient();
		}
		return false;
	}

	/**
	 * Each run scans the whole delay list and starts every task whose deadline has passed through
	 * checkAndDownloadFile, so network rules still apply. A task not yet due stays listed until a
	 * later run, and only onAdd schedules new runs. The difference test is the usual nanoTime
	 * idiom: deadline 5,000,000,000 and now 5,001,000,000 give 1,000,000 > 0, so the task starts.
	 */
	private final Runnable notifyRunnable = new Runnable() {
		@Override
		public void run() {
			if (mDelayTaskList == null) {
				return;
			}
			List<FileDownloadObject> consumeList = new ArrayList<>();
			if (mDelayTaskList != null && mDelayTaskList.size() > 0) {
				// The CopyOnWriteArrayList iterator walks a snapshot, so tasks added by onAdd
				// during the scan are not seen until a later run. Due tasks are collected and
				// removed after the loop in one removeAll.
				Iterator<FileDownloadObject> iterator = mDelayTaskList.iterator();
				while (iterator.hasNext()) {
					FileDownloadObject fileDownloadObject = iterator.next();
					long currentTime = System.nanoTime();
					long delayUntilNs = fileDownloadObject.getDownloadConfig().getDelayUntilNs();
					if ((currentTime - delayUntilNs) > 0) {//判断延时时间是否到
						DlLog.log(TAG, fileDownloadObject.getFileName(), " delay task start by time executor");
						checkAndDownloadFile(fileDownloadObject);
						//需要释放的消费列表
						consumeList.add(fileDownloadObject);
					}
				}
				mDelayTaskList.removeAll(consumeList);
			}
		}
	};


	/**
	 * Schedules one run of notifyRunnable per call; nothing repeats it.
	 */
	private void ensureConsumerOnTime(long delay) {
		timedExecutor.schedule(notifyRunnable, delay, TimeUnit.MILLISECONDS);
	}

}
