/*
 * Records user login, install and timed-usage events as UserLoginActionRecord rows and later
 * prunes them after reporting attempts. Each insert method snapshots the current user from
 * VideoSdkConfig plus device, network, channel and version details at call time, so the user has
 * to be set in VideoSdkConfig before these are called. updateInstallMoblie back-fills user ids on
 * rows saved before a phone number was known. queryAllNotCommitData reads the unreported rows, and
 * updateAllNotCommitData, called directly or through the async wrapper, decides per row whether to
 * keep, timestamp or delete it. Database failures are logged through CrashHandler rather than
 * thrown.
 */
package com.unicom.common.database;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserLoginActionRecord;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.UserLoginActionRecordDao;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class UserLoginActionDBHandler {
	
	private final String logTag = UserLoginActionDBHandler.class.getSimpleName();
	private UserLoginActionRecordDao userLoginActionRecordDao ;
	public UserLoginActionDBHandler() {
		userLoginActionRecordDao = DBHelper.getInstance().getDaoSession().getUserLoginActionRecordDao();
	}
	
	/**
	 * Same snapshot as insertUserAction(int) plus the install type. The fields are gathered before
	 * the try block, so an exception while reading the user or context is not caught here; only
	 * the insert itself is guarded.
	 */
	public void  insertInstallAction(int dataType, String installType){
		UserLoginActionRecord userAction =new UserLoginActionRecord();
		userAction.setDataType(dataType);
		userAction.setUserId(VideoSdkConfig.getInstance().getUser().getLoginId());
		userAction.setPhoneNumber(VideoSdkConfig.getInstance().getUser().getUid());
		userAction.setUserType(VideoSdkConfig.getInstance().getUser().getLoginType());
		userAction.setChannelType(Util.getChannelInfo(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setNetType(Util.getNetworkTypeName(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalId (Util.getDeviceId(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setVersionName(Util.getAppVersionNameOnlyStatistics(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalType(Util.getMobileModel());
		userAction.setOperationos(Util.getSystemInfo());
		userAction.setInstallType(installType);
		userAction.setActionTime(TimeUtils.getCurrentTime());
		try {
			userLoginActionRecordDao.insert(userAction);
			WOLog.e(logTag, "userAction insert:" + userAction.toString());
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
	
	public void  insertUserAction(int dataType){
		UserLoginActionRecord userAction =new UserLoginActionRecord();
		userAction.setDataType(dataType);
		userAction.setUserId(VideoSdkConfig.getInstance().getUser().getLoginId());
		userAction.setPhoneNumber(VideoSdkConfig.getInstance().getUser().getUid());
		userAction.setUserType(VideoSdkConfig.getInstance().getUser().getLoginType());
		userAction.setChannelType(Util.getChannelInfo(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setNetType(Util.getNetworkTypeName(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalId (Util.getDeviceId(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setVersionName(Util.getAppVersionNameOnlyStatistics(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalType(Util.getMobileModel());
		userAction.setOperationos(Util.getSystemInfo());
		userAction.setActionTime(TimeUtils.getCurrentTime());
		try {
			userLoginActionRecordDao.insert(userAction);
			WOLog.e(logTag, "userAction insert:" + userAction.toString());
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
	
	/**
	 * Timed variant: stores the supplied start time, end time and length exactly as given, with no
	 * check that they agree, while the action time is still taken from the current clock.
	 */
	public void  insertUserAction(int dataType, String timeLength, String startTime, String endTime){
		UserLoginActionRecord userAction =new UserLoginActionRecord();
		userAction.setDataType(dataType);
		userAction.setUserId(VideoSdkConfig.getInstance().getUser().getLoginId());
		userAction.setPhoneNumber(VideoSdkConfig.getInstance().getUser().getUid());
		userAction.setUserType(VideoSdkConfig.getInstance().getUser().getLoginType());
		userAction.setChannelType(Util.getChannelInfo(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setNetType(Util.getNetworkTypeName(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalId (Util.getDeviceId(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setVersionName(Util.getAppVersionNameOnlyStatistics(VideoSdkConfig.getInstance().getApplicationContext()));
		userAction.setTerminalType(Util.getMobileModel());
		userAction.setOperationos(Util.getSystemInfo());
		userAction.setStartTime(startTime);
		userAction.setEndTime(endTime);
		userAction.setActionTime(TimeUtils.getCurrentTime());
		userAction.setTimeLength(timeLength);
		try {
			userLoginActionRecordDao.insert(userAction);
			WOLog.e(logTag, "userAction insert:" + userAction.toString());
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
	
		
	
	public void updateInstallMoblie() {
		try {
			// Selects rows whose phone number is null or empty and stamps them with the current
			// login id and uid. If the current uid is itself empty, the updated rows still match
			// and are selected again on the next call.
			List<UserLoginActionRecord> list = userLoginActionRecordDao.queryBuilder().whereOr(UserLoginActionRecordDao.Properties.PhoneNumber.isNull(), UserLoginActionRecordDao.Properties.PhoneNumber.eq("")).list();
			if (Util.isListNotEmpty(list)) {
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i) != null){
						list.get(i).setUserId(VideoSdkConfig.getInstance().getUser().getLoginId());
						list.get(i).setPhoneNumber(VideoSdkConfig.getInstance().getUser().getUid());
						userLoginActionRecordDao.update(list.get(i));
						WOLog.e(logTag, "userAction update");
					}
				}
			}
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
	
	/**
	 * 查询所有未上报的数据
	 * @return
	 */
	public List<UserLoginActionRecord> queryAllNotCommitData() {
		List<UserLoginActionRecord> list = null;
		try {
			// Returns rows with isCommit false, an empty list when there are none, or null if the
			// query throws.
			list = DBHelper.getInstance().getDaoSession().getUserLoginActionRecordDao().queryBuilder().where(UserLoginActionRecordDao.Properties.IsCommit.eq(false)).build().list();
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
		return list;
	}
	
	/**
	 * 异步更新之前没有上报成功的数据
	 */
	public void asyncUpdateAllNotCommitData(final List<UserActionRecord> list, final boolean isNetworkSuccess) {
		try {
			// runInTx queues the work on greenDAO's async session, so this method returns before
			// the updates run and their exceptions are not seen here.
			AsyncSession session = DBHelper.getInstance().getDaoSession().startAsyncSession();
			session.runInTx(new Runnable() {
				@Override
				public void run() {
					updateAllNotCommitData(list, isNetworkSuccess);
				}
			});
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
	
	public void updateAllNotCommitData(List<UserActionRecord> list, boolean isNetworkSuccess) {
		if (Util.isListNotEmpty(list)) {
			try {
				for (int i = 0; i < list.size(); i++) {
					// Only entries whose table name is 'LoginAction' belong to this table; others
					// are skipped. A null table name throws and, like any exception in this loop,
					// stops processing of the remaining entries.
					if(list.get(i).getTableName().equals("LoginAction")){
						UserLoginActionRecord record = userLoginActionRecordDao.queryBuilder().where(UserLoginActionRecordDao.Properties.Id.eq(list.get(i).getId())).unique();
						long currentTime = TimeUtils.currentTimeMillis();
						if (record != null) {
							// With isNetworkSuccess false the record is deleted at once; with true
							// it is kept and aged by its last commit time.
							if (isNetworkSuccess) {
								long sub = 0;
								// 判断上次失败的时间不等于0时，计算这次时间和上次时间的差值
								if (record.getLastCommitTime() != 0) {
									// sub stays 0 when no time was stored, and is also 0 when the
									// stored time equals now to the millisecond; abs keeps a
									// stored time later than the clock from giving a negative gap.
									sub = Math.abs(currentTime - record.getLastCommitTime());
								}
								// 判断上次失败的时间等于0时，更新上次失败的时间
								if (sub == 0) {
									// First pass: the time is stamped and the row is kept, so
									// deletion can only happen on a later call.
									record.setLastCommitTime(TimeUtils.currentTimeMillis());
									userLoginActionRecordDao.update(record);
									WOLog.e(logTag, "操作用户信息，上报失败");
								} else {
									// 判断上次上报失败的时间和这次时间大于6个小时时，删除对应用户信息
									if (sub > 6 * 60 * 60 * 1000) {
										// Reached when the gap exceeds 21,600,000 ms (six hours).
										// For example, stored 1,000,000 and now 22,600,001 gives
										// sub 21,600,001 and the row is deleted, while a gap of
										// six hours or less leaves the row untouched.
										WOLog.e(logTag, "删除用户启动信息，OperateId=" + record.getDataType());
										userLoginActionRecordDao.delete(record);
									}
								}
							} else {
								WOLog.e(logTag, "删除用户启动信息，OperateId=" + record.getDataType());
								userLoginActionRecordDao.delete(record);
							}
						}
					}
				}
			} catch (Exception e) {
				CrashHandler.getInstance().saveCatchLog(logTag, e);
			}
		}
	}


}
