/*
 * Filters recommendation lists for the player selected by hashCode and drives a loading indicator
 * through Handler messages. setViewObject keeps only entries whose show_type is 2, normalizes
 * them, and stores the current album id and the last kept entry's event in PlayerDataCenter. The
 * private request path validates a PlayExtraObject and tracks a loading flag. On failure it either
 * reports to the handler at once or re-enters itself until mCurrentRetryTime reaches mRetryTimes.
 * The retry counters and the loading flag are per-instance state shared by these private methods.
 */
package org.teldetix.video.datacontroller;

import android.os.Handler;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.corejar.model.PlayExtraObject;
import org.velreren.basecore.utils.StringUtils;

public class RecommendController {
	protected static final String TAG = RecommendController.class.getSimpleName();
	public static final String AREA_SQUIRREL = "m_squirrel";
	public static final int RETRY_COMPLETE = 0;
	public static final int SIZE = 24;
	/**
	 * An mRetryTimes equal to RETRY_COMPLETE (0) means report failure without retrying; a value of
	 * exactly 1 also enables the 4108 and 4109 loading-bar messages.
	 */
	private int mRetryTimes;
	private int mCurrentRetryTime;
	private boolean isLoadingData;
	private int hashCode=0;
	
	public RecommendController(int hashCode){
		this.hashCode = hashCode;
	}

	/**
	 * 设置推荐数据对象
	 * @param mViewObject
	 * @param index
	 */
	public void setViewObject(ViewObject mViewObject,int index) {
		String recommend_attach = "";
		// A null object or a null list leaves everything untouched, including the event stored in
		// PlayerDataCenter.
		if (mViewObject != null && mViewObject.albumIdList != null) {
			if(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() != null){
				PlayerDataCenter.getInstance(hashCode).setPingbackAlbumId(
						PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId());
			}
			List<Map<String, Object>> filter =  new ArrayList<Map<String,Object>>();
			List<Map<String, Object>> tmp = mViewObject.albumIdList;
			// The maps are changed in place. Example: entries {show_type 2, subshow_type 1},
			// {show_type 1} and {show_type 2, subshow_type 3} keep the first, with subshow_type
			// rewritten to 3, and the third, both with from_type 7; the event is taken from the
			// third. A missing subshow_type parses as 0 and is kept, while a missing show_type
			// parses as 0 and is dropped.
			for( int i = 0; i<tmp.size(); i++) {
				if (StringUtils.toInt(tmp.get(i).get("show_type"), 0) == 2 
						&& (StringUtils.toInt(tmp.get(i).get("subshow_type"), 0) == 0 
						|| StringUtils.toInt(tmp.get(i).get("subshow_type"), 0) == 2 
						|| StringUtils.toInt(tmp.get(i).get("subshow_type"), 0) == 1)) {
					tmp.get(i).put("subshow_type", 3);
					tmp.get(i).put("from_type", 7);
					filter.add(tmp.get(i));
					// Overwritten for each kept entry, so the stored event is the last kept
					// entry's; a non-String event would throw ClassCastException.
					recommend_attach = (String) tmp.get(i).get("event");
				}else if(StringUtils.toInt(tmp.get(i).get("show_type"), 0) == 2 
						&& StringUtils.toInt(tmp.get(i).get("subshow_type"), 0) == 3){
					tmp.get(i).put("from_type", 7);
					filter.add(tmp.get(i));
					recommend_attach = (String) tmp.get(i).get("event");
				}
			}
			mViewObject.albumIdList =  filter;
			// Runs even when nothing was kept, storing "" as the event.
			PlayerDataCenter.getInstance(hashCode).setEvent(recommend_attach);
		}
	}
	
	

	/**
	 * 请求推荐数据
	 * @param eObj
	 * @param mHandler
	 * @param areaKey
	 * @param eventid
	 * @param arg1
	 * @param arg2
	 */
	private void doGetRecommendDataTask(PlayExtraObject eObj, Handler mHandler,
			String areaKey, int eventid, int arg1, int arg2) {
		if (!validPlayExtraObjec(eObj)) {
			getRecommendFail(mHandler, eventid, arg1, arg2, eObj, areaKey);
		} else {
			// While a load is in progress, only event 4102 starts over; other events just show the
			// bar and leave the pingback album id as it was.
			if (isLoadingData && eventid != 4102) {
				showLoadingBar(eventid, mHandler);
			} else {
				PlayerDataCenter.getInstance(hashCode).setPingbackAlbumId(
						StringUtils.toStr(eObj.getA()._id, ""));
				showLoadingBar(eventid, mHandler);
				isLoadingData = true;
			}
		}
	}

	/**
	 * 验证是否能展示
	 * @param eObj
	 */
	private boolean validPlayExtraObjec(PlayExtraObject eObj) {
		if (eObj != null && !eObj.ifNullTObject()) {
			return true;
		}
		return false;
	}

	/**
	 * 请求推荐数据，但是返回数据失败后
	 * @param mHandler
	 * @param eventid
	 * @param arg1
	 * @param arg2
	 * @param eObj
	 * @param areaKey
	 */
	private void getRecommendFail(Handler mHandler, int eventid, int arg1,
			int arg2, PlayExtraObject eObj, String areaKey) {
		// With a null handler nothing happens, and isLoadingData is not cleared either.
		if (mHandler != null) {
			isLoadingData = false;
			if (mRetryTimes == RETRY_COMPLETE) { // 失败并且没有重试
				if (eventid == 4102) {
					hiddenLoadingBar(mHandler);
				}
				mHandler.obtainMessage(eventid, arg1, arg2).sendToTarget();
			} else { // 失败并且重试
				// Each retry calls doGetRecommendDataTask again, which can lead back here, so
				// retries recurse. mCurrentRetryTime only grows in this class, so once it reaches
				// mRetryTimes every later failure is reported at once.
				if (mCurrentRetryTime < mRetryTimes) {
					mCurrentRetryTime++;
					doGetRecommendDataTask(eObj, mHandler, areaKey, eventid,
							arg1, arg2);
				} else { // 重试结束,如果失败will stop retry
					mHandler.obtainMessage(eventid, arg1, arg2).sendToTarget();
				}
			}
		}
	}

	/**
	 * 展示LoadingBar
	 * @param eventid
	 * @param mHandler
	 */
	private void showLoadingBar(int eventid, Handler mHandler) {
		// Only event 4102, with exactly one retry allowed, shows the bar, as a message with what
		// 4102 and arg1 4108.
		if (eventid == 4102
				&& mRetryTimes == 1) {
			mHandler.obtainMessage(
					4102,
					4108, 0)
					.sendToTarget();
		}
	}

	/**
	 * 隐藏LoadingBar
	 * @param mHandler
	 */
	private void hiddenLoadingBar(Handler mHandler) {
		// Mirror of showLoadingBar with arg1 4109, which also skips a null handler.
		if (mRetryTimes == 1 && mHandler != null) {
			mHandler.obtainMessage(
					4102,
					4109, 0).sendToTarget();
		}
	}
}
