/*
 * Holds the process-wide singleton that owns one RecomDBController, on which all recommendation
 * database tasks are queued, plus a RecomOperator bound to the Context from the first getInstance
 * call. Double-checked locking on the volatile field creates the singleton once, and every later
 * Context argument is ignored.
 */
package com.iqiyi.video.download.recom.db;

import android.content.Context;

import com.iqiyi.video.download.recom.db.task.RecomDBController;

public class RecomDBFactory {
	private boolean mIsInited;

	private RecomOperator operator;

	private RecomDBController dBController =new RecomDBController();

	private static volatile RecomDBFactory mInstance;

	public static RecomDBFactory getInstance(Context context) {
		if (mInstance == null) {
			synchronized (RecomDBFactory.class) {
				if (mInstance == null) {
					mInstance = new RecomDBFactory();
					mInstance.init(context);
				}
			}
		}
		return mInstance;
	}

	private RecomDBFactory() {
		dBController.init();
	}

	public void init(Context context) {
		if (mIsInited) {
			return;
		}
		mIsInited = true;

		operator = new RecomOperator(context);

	}

	public RecomOperator getOperator() {
		return operator;
	}

	public RecomDBController getController() {
		return dBController;
	}

	public void clear() {
		mIsInited = false;
	}

}
