/*
 * Keeps a per-user queue of upload tasks (mUploadingList, inherited from BaseUploadServiceImpl)
 * and a list of finished tasks, and saves both through UploadProfile after each change. The public
 * *Async methods take the static mLock, then add, pause, delete or restart tasks. Every start goes
 * through willUIStartUploadModel and then startUploadTask, which hands the task to a new
 * LargeTaskInteractor along with this service. The did* callbacks save the list and pass progress,
 * finish, error or delete events to UploadStateObservable, and every error callback ends in
 * dealUploadError. initParams has to run first, because it sets the context, credentials and
 * logUploader and loads the lists.
 */
package com.iqiyi.homeai.sdk.cloud.upload.service;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.api.observer.UploadStateObservable;
import com.iqiyi.homeai.sdk.cloud.upload.data.PingbackParams;
import com.iqiyi.homeai.sdk.cloud.upload.data.UploadProfile;
import com.iqiyi.homeai.sdk.cloud.upload.http.HttpRequest;
import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.BaseUploadServiceImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.LargeTaskInteractor;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.MainThreadImpl;
import com.iqiyi.homeai.sdk.cloud.upload.util.FileUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.NetUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadPingback;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.diagnose.LogUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LargeUploadServiceImpl extends BaseUploadServiceImpl {

	private final String TAG = "UploadServiceImpl";

	/**
	 * Static, so every instance of this class shares the one lock. It is reentrant, which lets
	 * addTask call willUIStartUploadModel and startUploadTask while the caller still holds it.
	 */
	private static Lock mLock = new ReentrantLock();
	
	// 上传成功文件列表
	private ArrayList<UploadSimpleData> mUploadFinishedList = null;
	
	private static final int MAX_SAVE_UPLOADED_SIZE = 20;
	
	/**
	 * Assigned in initParams for the current uid. dealUploadError appends the stack and saves the
	 * log through it.
	 */
	private LogUploader logUploader;
	
	/**
	 * Replaced by every didRefreshOpToken call and sent with cancel requests. It is separate from
	 * mAtoken, which is what new interactors receive.
	 */
	private String mAccessToken;

	public LargeUploadServiceImpl() {

	}

	/**
	 * Runs under mLock and expects initParams to have loaded both lists. Duplicates are found by
	 * upload media path, not by object identity.
	 */
	private void addTask(UploadSimpleData taskBean) {
		if (taskBean == null) { return; }
		
		boolean isBeanTaskRunning = false;
		// 检查Bean的URI是否在列表中
		for (UploadSimpleData tempTaskBean : mUploadingList) {
			if (tempTaskBean.getUploadMediaPath().equals(taskBean.getUploadMediaPath())) {
				// Swapping in the queued instance makes the status check and the started task use
				// the object already in the list, not the caller's copy.
				taskBean = tempTaskBean;
				isBeanTaskRunning = true;
				break;
			}
		}
		
		// The finished list is matched with UploadSimpleData.equals, not by path.
		boolean isBeanTaskFinished = mUploadFinishedList.contains(taskBean);
		
		if (!isBeanTaskRunning && !isBeanTaskFinished) {
			// New tasks go to the front, so the newest task sits at index 0, and the queue is
			// saved at once.
			mUploadingList.add(0, taskBean);
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
		} else {
			// For example, a queued entry with status 3 (paused) or 4 falls through and is started
			// again. Status 1 or 2, or an entry already in the finished list, returns with no
			// change.
			int status = taskBean.getStatus();
			if (status == 1 || status == 2) {
				// 如果状态是正在执行的, 则直接返回
				return;
			} else if (isBeanTaskFinished) {
				return;
			}
		}
		
		// This sets status 2 before the interactor exists, so a second addTask for the same path
		// returns at the running check.
		willUIStartUploadModel(taskBean);
		startUploadTask(taskBean);
	}
	
	/**
	 * Keeps at most MAX_SAVE_UPLOADED_SIZE entries with the newest first. With 20 entries already
	 * present, the loop removes the last one and leaves 19. The new task then goes in front,
	 * bringing the size back to 20.
	 */
	private void addToUploadedList(UploadSimpleData taskBean) {
		if (mUploadFinishedList.size() < MAX_SAVE_UPLOADED_SIZE) {
			mUploadFinishedList.add(0, taskBean);
		} else {
			while (mUploadFinishedList.size() >= MAX_SAVE_UPLOADED_SIZE) {
				mUploadFinishedList.remove(mUploadFinishedList.size() - 1);
			}
			
			mUploadFinishedList.add(0, taskBean);
		}
		
		LogUtils.logi("addToUploadedList " + mUploadFinishedList.size());
	}
	
	/**
	 * Returns true whenever the task and both paths are non-null, even if nothing was deleted. A
	 * null task or path gives false.
	 */
	private boolean deleteUploadtmpFile(final UploadSimpleData taskBean) {
		boolean ret = false;
		
		if (taskBean != null) {
			String tranPath = taskBean.getTransVideoPath();
			String uploadPath = taskBean.getUploadMediaPath();
			
			if (tranPath == null || uploadPath == null) {
				return ret;
			}
			
			// The transcoded file is removed only when its path differs from the source path,
			// ignoring case, so the upload source itself is kept.
			if (!uploadPath.equalsIgnoreCase(tranPath) && FileUtils.isFile(tranPath)) {
				FileUtils.deleteFile(tranPath);
			}
			
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 根据错误码获取上传状态
	 */
	private int getErrorUploadStatus(int errorCode) {
		// Codes not listed also become 4. Listed codes become 4, which restartAllRemainTasks
		// retries. 105 becomes 3, the paused state. 200 becomes 5, the finished state.
		int tmpStatus = 4;
		
		switch (errorCode) {
		case 102:
		case 104:
		case 201:
		case 202:
		case 203:
		case 205:
		case 207:
		case 208:
		case 209:
		case 210:
			tmpStatus = 4;
			break;
		case 105:
			tmpStatus = 3;
			break;
		case 200:
			tmpStatus = 5;
			break;
		default:
			break;
		}
		
		return tmpStatus;
	}

	/**
	 * Only tasks still in the queue are marked paused. The running interactor is not called here,
	 * and the list is not saved.
	 */
	private void pauseTask(UploadSimpleData taskBean) {
		
		if (taskBean == null) { return; }

		if (mUploadingList.contains(taskBean)) {
			taskBean.setStatus(3);

			willUIPauseUploadModel(taskBean);
		}
	}

	/**
	 * 取消上传指定任务
	 */
	private boolean postCancelUpload(String fileId, String atoken) {
		// The request is fire-and-forget with a null listener. true only means a request was
		// started, not that the server accepted it. An empty fileId sends nothing and returns
		// false.
		boolean ret = false;
		
		if (TextUtils.isEmpty(fileId)) {
			return ret;
		}
		
		HttpRequest mRequest = new HttpRequest(mContext);
		RequestParams param = UploadUtils.postCancelUpload(mContext, fileId, atoken);
		mRequest.startRequest(DataRequestType.DATA_REQUEST_TYPE_POST_UPLOAD_CANCEL, param, null);
		ret = true;
		
		return ret;
	}
	
	/**
	 * Debug output listing each queued task's task time and status, with an optional task time for
	 * the entity.
	 */
	private void printUploadingList(String st, UploadSimpleData entity) {
		if (entity != null) {
			LogUtils.logi("test YYY <"+st+">打印列表, ui = " +entity.getTaskTime());
		} else {
			LogUtils.logi("test YYY <"+st+">打印列表");
		}
		for (UploadSimpleData x : mUploadingList) {
			LogUtils.logi("test YYY , " + x.getTaskTime() + ", " + x.getStatus());
		}
	}
	
	/**
	 * Called under mLock. On success it moves the queued entry with the same fileId into the
	 * finished list. On failure only the flag is recorded.
	 */
	private void setNotifyPaopaoResult(UploadSimpleData taskBean, boolean isSuccess) {
		taskBean.setFinishNotifyPaopao(isSuccess);

		if (!isSuccess || mUploadingList == null) {
			return;
		}
		
		UploadSimpleData removeBean = null;
		for (UploadSimpleData bean : mUploadingList) {
			if (taskBean.getFileId().equals(bean.getFileId())) {
				removeBean = bean;
				break;
			}
		}
		
		if (removeBean != null) {
			// 从正在上传列表移除, 加入已经上传成功的列表
			removeBean.setStatus(6);
			mUploadingList.remove(removeBean);
		}

		UploadProfile.saveUploadingListProfile(mContext, mUploadingList);

		boolean isBeanTaskFinished = false;
		// A newly created list already holds removeBean, whose fileId matches, so the check below
		// skips the second add.
		if (mUploadFinishedList == null) {
			mUploadFinishedList = new ArrayList<UploadSimpleData>();
			mUploadFinishedList.add(removeBean);
		}

		for (UploadSimpleData bean : mUploadFinishedList) {
			if (bean.getFileId().equals(taskBean.getFileId())) {
				isBeanTaskFinished = true;
				break;
			}
		}

		if (!isBeanTaskFinished) {
			// Appended at the end with no size cap, unlike addToUploadedList.
			mUploadFinishedList.add(removeBean);
			UploadProfile.saveUploadFinishedListProfile(mContext, mUploadFinishedList);
		}
	}
	
	/**
	 * Each call builds a fresh interactor holding the current credentials and passes this service
	 * as its callback target.
	 */
	private void startUploadTask(UploadSimpleData taskBean) {
		
		if (taskBean == null) {	return; }
		
		LargeTaskInteractor interactor = 
				new LargeTaskInteractor(mContext, taskBean, mUid, mAtoken, mAuthToken, mDeviceId, mQiyiClientDeviceId, mImeiId, this);
		interactor.execute();
	}
	
	@Override
	public void didStartUploadModel(UploadSimpleData taskBean) {
		 
		// Set without the lock and without saving. The next save in another callback persists it.
		taskBean.setStatus(1);
	}

	@Override
	public void didProgressBlockModel(UploadSimpleData taskBean) {
		 
		// The lock covers only the save, so observers are notified after it is released. The whole
		// list is written on every block so saved progress stays current. The other did*Finish
		// callbacks follow the same save-then-notify pattern.
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);
	}

	@Override
	public void didFinishBlockModel(UploadSimpleData taskBean) {
		 
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);
	}

	@Override
	public void didErrorWhenBlockModel(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}

	@Override
	public void didFinishMetaData(UploadSimpleData taskBean) {
		 
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);
	}

	@Override
	public void didErrorWhenMetaData(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}

	@Override
	public void didFinishNotifyPaopaoCompleted(UploadSimpleData taskBean) {
		
		// The lock is held around setNotifyPaopaoResult because it changes both lists. The finally
		// block releases it even if that method throws.
		mLock.lock();
		try {
			setNotifyPaopaoResult(taskBean, true);
		} finally {
			mLock.unlock();
		}
	}
	
	@Override
	public void didFinishNotifyCompleted(UploadSimpleData taskBean) {
		 
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			UploadProfile.saveUploadFinishedListProfile(mContext, mUploadFinishedList);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);

		// The temporary transcoded file is deleted only after both lists are saved and observers
		// are told.
		deleteUploadtmpFile(taskBean);
	}

	@Override
	public void didErrorWhenNotifyCompleted(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}
	
	@Override
	public void didFinishUploadModel(UploadSimpleData taskBean) {
		 
		mLock.lock();
		try {
			// Status 5 and the finish time are set under the lock. The task stays in the queue
			// until setNotifyPaopaoResult moves it.
			taskBean.setStatus(5);
			taskBean.setTaskFinishedTime(System.currentTimeMillis());

			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			UploadProfile.saveUploadFinishedListProfile(mContext, mUploadFinishedList);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		new UploadPingback()
		.setDeviceId(taskBean.getDeviceId())
		.setUid(String.valueOf(taskBean.getUserId()))
		.setBusiv(taskBean.getBusiv())
		.setFileId(taskBean.getFileId())
		.setFileType(PingbackParams.getTypeString(taskBean.getUploadFileType()))
		.setFilesize(String.valueOf(taskBean.getVideoFileSize()))
		.setNet(NetUtils.getNetworkType(mContext))
		.setSpeed(String.valueOf(taskBean.getUploadSpeed()))
		.setMaxBlockSize(String.valueOf(taskBean.getMaxBlockSize()))
		.setMinBlockSize(String.valueOf(taskBean.getMinBlockSize()))
		.setThreadCount(String.valueOf(taskBean.getThreadCount()))
		.setPointType(taskBean.isNeedEdgeUpload() ? "1" : "0")
		.setUploadFileType("1")
		.setUploadType("0")
		.setIsSuccess("1")
		.send();

		// The success pingback (isSuccess "1") is sent before observers get onFinishUpload.
		UploadStateObservable.getInstance().onFinishUpload(taskBean.getObserverKey(), taskBean);
	}

	@Override
	public void didErrorWhenStartUploadModel(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}

	@Override
	public void didFinishVideoFileId(UploadSimpleData taskBean) {
		 
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);
	}

	@Override
	public void didErrorWhenVideoFileId(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}

	@Override
	public void didFinishUploadPicture(final UploadSimpleData taskBean) {
		
		mLock.lock();
		try {
			UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
		UploadStateObservable.getInstance().onProgressUpload(taskBean.getObserverKey(), taskBean);
		
	}

	@Override
	public void didErrorWhenUploadPicture(UploadSimpleData taskBean, int errorCode) {
		
		dealUploadError(taskBean, errorCode);
	}

	@Override
	public void didRefreshOpToken(String atoken) {
		
		mAccessToken = atoken;
	}

	@Override
	public void didUIDeleteUploadModel(UploadSimpleData taskBean) {
		
		UploadStateObservable.getInstance().onDeleteUpload(taskBean.getObserverKey(), taskBean);
	}
	
	/**
	 * Shared by every error callback. It saves a diagnostic log, then sends a failure pingback
	 * (isSuccess "0") while holding mLock.
	 */
	public void dealUploadError(UploadSimpleData taskBean, int errorCode) {
		logUploader.appendStack();
		logUploader.saveLog();

		mLock.lock();
		new UploadPingback()
		.setDeviceId(taskBean.getDeviceId())
		.setUid(String.valueOf(taskBean.getUserId()))
		.setBusiv(taskBean.getBusiv())
		.setFileId(taskBean.getFileId())
		.setFileType(PingbackParams.getTypeString(taskBean.getUploadFileType()))
		.setFilesize(String.valueOf(taskBean.getVideoFileSize()))
		.setNet(NetUtils.getNetworkType(mContext))
		.setSpeed(String.valueOf(taskBean.getUploadSpeed()))
		.setMaxBlockSize(String.valueOf(taskBean.getMaxBlockSize()))
		.setMinBlockSize(String.valueOf(taskBean.getMinBlockSize()))
		.setThreadCount(String.valueOf(taskBean.getThreadCount()))
		.setPointType(taskBean.isNeedEdgeUpload() ? "1" : "0")
		.setUploadFileType("1")
		.setUploadType("0")
		.setIsSuccess("0")
		.send();
		try {
			// For code 105 the status and saved queue are left as they are and observers get no
			// error event. Any other code is mapped by getErrorUploadStatus: for example, 102
			// gives 4, which restartAllRemainTasks will retry, and 200 gives 5.
			if(errorCode != 105) {
				taskBean.setStatus(getErrorUploadStatus(errorCode));

				UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			}

		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}

		if(errorCode != 105) {
			UploadStateObservable.getInstance().onErrorUpload(taskBean.getObserverKey(), taskBean, errorCode);
		}
	}

	@Override
	public void addTaskAsync(final UploadSimpleData model) {
		
		printUploadingList("添加任务前", model);
		mLock.lock();
		try {
			// The queue update runs on the caller's thread under the lock. Exceptions are logged,
			// not thrown.
			addTask(model);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		printUploadingList("添加任务后", model);
	}

	@Override
	public void restartTaskAsync(final UploadSimpleData model) {
		
		printUploadingList("重新开始一个同步任务前", model);
		mLock.lock();
		try {
			// Goes through addTask, so a paused or failed task with the same path is started again
			// and a running one is left alone.
			addTask(model);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		printUploadingList("重新开始一个同步任务前", model);
	}

	@Override
	public void pauseTaskAsync(UploadSimpleData model, boolean isPausePush) {
		
		if (model == null) { return; }
		printUploadingList("暂停任务前", model);
		mLock.lock();
		try {
			// Exceptions from pauseTask are logged and the lock is still released.
			pauseTask(model);
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		printUploadingList("暂停任务后", model);
	}

	@Override
	public void deleteUploadingTaskAsync(UploadSimpleData model) {
		
		mLock.lock();
		try {

			if (model != null) {

				// Tasks not in the queue are ignored. A queued task gets status 3 and is removed
				// and saved before the delete event fires and the server cancel is posted with the
				// latest refreshed token.
				if (mUploadingList.contains(model)) {
					model.setStatus(3);
					mUploadingList.remove(model);

					UploadProfile.saveUploadingListProfile(mContext, mUploadingList);

					// 通知UI现在删除的任务
					didUIDeleteUploadModel(model);

					postCancelUpload(model.getFileId(), mAccessToken);
				}
			}

		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
		
	}

	@Override
	@Deprecated
	public void deleteUploadedTaskAsync(final UploadSimpleData model) {
		
		mLock.lock();
		try {
			// Returning here still releases the lock through finally.
			if (mUploadFinishedList == null || model == null) { return ; }

			if (mUploadFinishedList.contains(model)) {
				mUploadFinishedList.remove(model);
			}

			UploadProfile.saveUploadFinishedListProfile(mContext, mUploadFinishedList);

			// 通知UI现在删除的任务
			didUIDeleteUploadModel(model);
			
			
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void cancelAllRemainTasks() {
		
		// An empty or null queue returns before the lock is taken.
		if (mUploadingList == null || mUploadingList.size() == 0) {
			return;
		}
		
		mLock.lock();
		try {
			boolean isModifyOperation = false;
			for (UploadSimpleData model : mUploadingList) {
				int status = model.getStatus();
				// Only running tasks (1 or 2) are paused. Each one gets a posted pause event, and
				// the list is saved once at the end if any changed.
				if (status == 1 || status == 2) {
					model.setStatus(3);
					isModifyOperation = true;
					willUIPauseUploadModel(model);
				}
			}

			if (isModifyOperation) {
				UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void restartAllRemainTasks() {

		mLock.lock();
		try {

			if (mUploadingList == null || mUploadingList.size() == 0) {
				return;
			}

			boolean isModifyOperation = false;
			for (UploadSimpleData model : mUploadingList) {
				int status = model.getStatus();
				// Only status 4 restarts. For example, a queue with statuses 3, 4 and 5 restarts
				// just the 4.
				if (status == 4 || status == 3) {
					if (status == 3) {
						continue;
					}
					isModifyOperation = true;
					willUIStartUploadModel(model);
					startUploadTask(model);
				}
			}
			if (isModifyOperation) {
				UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, "error = " + e);
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void willUIStartUploadModel(final UploadSimpleData model) {
		
		// The status changes at once on the caller's thread, while observers hear about it later
		// on the main thread through MainThreadImpl.
		model.setStatus(2);
		
		MainThreadImpl.getInstance().post(new Runnable() {
			
			@Override
			public void run() {
				UploadStateObservable.getInstance().onPrepareUpload(model.getObserverKey(), model);
			}
		});
	}

	@Override
	public void willUIPauseUploadModel(final UploadSimpleData model) {
		
		// Only posts the event; the caller sets the status.
		MainThreadImpl.getInstance().post(new Runnable() {
			
			@Override
			public void run() {
				UploadStateObservable.getInstance().onPauseUpload(model.getObserverKey(), model);
			}
		});
	}

	@Override
	public void initParams(Context context, String uid, String atoken, String authToken, String deviceId, String qiyiClientDeviceId,
			String imeiId) {

		LogUtils.logd("initParams() START");
		
		// Runs only for an empty uid or a uid different from the current one. Calling again with
		// the same uid changes nothing, new tokens included, while an empty uid reloads every
		// time.
		if (TextUtils.isEmpty(uid) || !uid.equals(mUid) ) {
			
			mContext = context;
			mUid = uid;
			mAtoken = atoken;
			mAuthToken = authToken;
			mDeviceId = deviceId;
			mQiyiClientDeviceId = qiyiClientDeviceId;
			mImeiId = imeiId;
			
			logUploader = LogUploader.getInstance(mContext).setUID(String.valueOf(mUid));

			// 取消所有任务
			cancelAllRemainTasks();

			mLock.lock();

			if (mUploadingList != null) {
				// Clears the old list objects in place, so anyone holding a reference from
				// getUploadingList or getUploadedList sees them emptied.
				mUploadingList.clear();
			}
			
			if (mUploadFinishedList != null) {
				mUploadFinishedList.clear();
			}
			
			mLock.unlock();

			// The user id has to be set before the loads below read that user's lists.
			UploadProfile.setCurrentUserId(mUid);

			mUploadingList = UploadProfile.getUploadingList(mContext);
			if (mUploadingList != null) {
				for (UploadSimpleData entity : mUploadingList) {
					int status = entity.getStatus();
					if (status == 2 || status == 1) {
						// 之前正在执行或准备中的任务, 重置为可重新开始的状态
						entity.setStatus(4);
					}
				}

				mLock.lock();
				try {
					UploadProfile.saveUploadingListProfile(mContext, mUploadingList);
				} catch (Exception e) {
					LogUtils.loge(TAG, "error = " + e);
				} finally {
					mLock.unlock();
				}
			}

			// 初始化上次成功列表
			mUploadFinishedList = UploadProfile.getUploadFinishedList(mContext);

			LogUtils.logd(TAG, "initParams() END");

		}
		
	}

	@Override
	@Deprecated
	public void updateUploadPenddingList(UploadSimpleData model) {
		
		// Every finished entry equal to the model gets status 6, and the list is saved. This runs
		// without mLock.
		if (model != null) {
			for (UploadSimpleData data : this.mUploadFinishedList) {
				if (data.equals(model)) {
					data.setStatus(6);
				}
			}
			
			UploadProfile.saveUploadFinishedListProfile(mContext, mUploadFinishedList);
		}
	}

	@Override
	@Deprecated
	public List<UploadSimpleData> getUploadPenddingList() {
		
		// 正在上传的项, 加上已上传列表中状态为5的项
		List<UploadSimpleData> listPendding = new ArrayList<UploadSimpleData>();
		listPendding.addAll(mUploadingList);
		
		// Copies the finished list before scanning it, and appends its status 5 entries after all
		// the queued tasks. The caller gets a new list.
		List<UploadSimpleData> tmpList = new ArrayList<UploadSimpleData>();
		tmpList.addAll(mUploadFinishedList);
		for (UploadSimpleData data : tmpList) {
			if (data.getStatus() == 5) {
				listPendding.add(data);
			}
		}
		
		return listPendding;
	}

	@Override
	public List<UploadSimpleData> getUploadingList() {
		// Returns null rather than an empty list. Otherwise it returns the live queue, so callers
		// that change it change the service's state.
		if (mUploadingList == null || mUploadingList.isEmpty()) {
			return null;
		}
		return mUploadingList;
	}

	@Override
	public List<UploadSimpleData> getUploadedList() {
		// The live list, which is null before initParams.
		return mUploadFinishedList;
	}
}
