/*
 * Counts frozen frames and total frames while the app is in the foreground. It reports them as a
 * JSON upload, together with the average draw time per frozen frame. Counting runs only between
 * postFrameData (foreground) and backupFrameData (background). Going to the background stops
 * counting and writes the counts to a file. A new foreground session first reports the in-memory
 * counts, or the file's counts when none were taken, and then clears them. Nothing happens unless
 * the sample strategy picked this process, and uploads go out only on wifi or ethernet.
 */
package com.qualafen.crashreporter.core.block;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qualafen.crashreporter.CrashReporter;
import com.qualafen.crashreporter.bean.FrozenFrameStatistics;
import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.utils.CommonUtils;
import com.qualafen.crashreporter.utils.DebugLog;
import com.qualafen.crashreporter.utils.DeliverUtils;
import com.qualafen.crashreporter.utils.FileUtils;
import com.qualafen.crashreporter.utils.JobManager;
import com.qualafen.crashreporter.utils.NetworkUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class FrozenFrameProvider {

	private static final String FRAME_COUNT_FILE = "frame_count";
	private static final String TAG = "FrozenFrameProvider";
	private Context mContext;
	private volatile boolean isFileExist = false;
	/**
	 * Frozen frame count, total frame count and summed draw time of frozen frames, read by the
	 * jobs posted from backupFrameData and postBlockFrameCount.
	 */
	private volatile long mBlockFrameCount = 0, mTotalFrameCount = 0, mTotalBlockFrame = 0;
	/**
	 * Gates updateData and addFrameCount, and stays false until the first postFrameData call.
	 */
	private boolean mIsCountFrame = false;
	private FrozenSampleStrategy frozenSampleStrategy;
	private CrashReportParams mParams;

	FrozenFrameProvider(Context context, String processName, CrashReportParams params) {
		logInfo("init FrozenFrameProvider");
		this.mParams = params;

		// Only an application-level context is stored, never the component context passed in.
		if (context instanceof Application) {
			mContext = context;
		} else {
			mContext = context.getApplicationContext();
		}
		initFile();
		// Any nonzero block switch opens sampling, and the rate string is parsed by
		// FrozenSampleStrategy.
		boolean isBlockOpen = params.getBlockSwitch() != 0;
		frozenSampleStrategy = new FrozenSampleStrategy(isBlockOpen, params.getFrozenFrameSampleRate());
	}

	private void initFile() {
		logInfo("init frame report");
		String framePath = getFrameCountFile();
		// The file is created only when neither the flag nor the file system shows it exists; if
		// the file already exists, the flag stays false.
		if (!isFileExist && !FileUtils.isFileExist(framePath)) {
			FileUtils.createFile(framePath);

			isFileExist = true;
		}
	}

	void updateData(long drawTime) {
		logInfo("update data");
		if (mIsCountFrame) {
			mBlockFrameCount++;
			mTotalBlockFrame += drawTime;
		}
	}

    void addFrameCount() {
        logInfo("adding frame count");
        if (mIsCountFrame) {
            mTotalFrameCount++;
        }
    }

	void backupFrameData() {
		// A process that was not sampled neither counts nor saves.
		if (!isNeedSampler()) return;
		mIsCountFrame = false;//到后台后停止计数
		logInfo("change to background\uff0csave frame data");
		JobManager.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				// Saved as frozen,total,average, with the divisor floored at 1. For example, 4
				// frozen frames with 200 summed draw time give 4,N,50, and 0 frozen frames give
				// 0,N,0.
				FileUtils.writeFile(getFrameCountFile(), mBlockFrameCount + "," + mTotalFrameCount + "," + mTotalBlockFrame / Math.max(1, mBlockFrameCount));
			}
		});
	}

	void postFrameData(Boolean isNewSession) {
		if (!isNeedSampler()) return;
		logInfo("change to foreground, post frozen report if is new session");
		// Only a new session reports and resets; otherwise counting resumes on top of the existing
		// totals.
		if (isNewSession) {
			postBlockFrameCount();
			clearFrameCount();
		}
		mIsCountFrame = true;//到前台后启动计数
	}

	boolean isNeedSampler() {
		return frozenSampleStrategy.isNeedSampler();
	}

	private void postBlockFrameCount() {
		// With no frames counted in memory since the last clear, the last saved file is reported
		// instead.
		if (mTotalFrameCount > 0) {
			logInfo("mBlockFrameCount, mTotalFrameCount, avg->" + mBlockFrameCount + ", " + mTotalFrameCount + ", " + mTotalBlockFrame / Math.max(1, mBlockFrameCount));
			postBlockFrameCount(mBlockFrameCount, mTotalFrameCount, mTotalBlockFrame / Math.max(1, mBlockFrameCount));
		} else {
			//当mTotalFrameCount值为0时，才从存留文件中取值
			postSavedFrameCount();
		}
	}

	//从存留文件中取出数据
	private void postSavedFrameCount() {
		JobManager.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				String frameStr = FileUtils.readFile(getFrameCountFile(), "utf-8").toString();
				// The saved text needs at least three comma-separated values or nothing is sent; a
				// non-numeric value makes parseLong throw inside the job.
				if (TextUtils.isEmpty(frameStr) || !frameStr.contains(",")) return;
				String[] frameInfos = frameStr.split(",");
				if (frameInfos.length < 3) return;
				postBlockFrameCount(Long.parseLong(frameInfos[0]), Long.parseLong(frameInfos[1]), Long.parseLong(frameInfos[2]));

			}
		});
	}

	private void postBlockFrameCount(final long defFrames, final long totalFrames, final long avgDefFrames) {

		JobManager.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				String patchVersion = CrashReporter.getInstance().getPatchVersion();
				String crpo = mParams.getCrpo();
				String crplg = mParams.getCrplg();
				// The URL and the common body fields come from the process params and the patch
				// version, and the three counts are added after them.
				FrozenFrameStatistics frozenFrameStatistics = new FrozenFrameStatistics(crpo, crplg, "", patchVersion);
				String url = DeliverUtils.constructUrl(mContext, frozenFrameStatistics);
				DeliverUtils.addMirrorPublicParamsToBody(mContext, jsonObject, frozenFrameStatistics);
				try {
					jsonObject.put("ffc", defFrames);
					jsonObject.put("tfc", totalFrames);
					jsonObject.put("aff", avgDefFrames);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				postBlockFrameCount(jsonObject, url);
			}
		});
	}

	private void postBlockFrameCount(JSONObject jsonObject, String url) {
		Context context = mContext;
		if (context == null) {
			DebugLog.e(TAG, "BlockHandler not initialized");
			return;
		}

		// The upload is dropped, not queued, when neither wifi nor ethernet is on.
		if (!NetworkUtil.isWifiOrEthernetOn(context)) {
			DebugLog.log(TAG, "Send BlockFrameCount: not in wifi or ethernet status");
			return;
		}


		DeliverUtils.postWithMirror(jsonObject, url);
	}

	private void clearFrameCount() {
		// Called only after a report, so the next session starts from zero.
		mBlockFrameCount = 0;
		mTotalFrameCount = 0;
		mTotalBlockFrame = 0;
	}


	private String getFrameCountFile() {
		return CommonUtils.getBlockDirectory(mContext) + File.separator + FRAME_COUNT_FILE;
	}

	private void logInfo(String msg) {
		DebugLog.log(TAG, "FrozenFrameProvider:" + msg);
	}
}
