/*
 * Keeps the player core's feed preload cache in step with a process-wide LRU map of requested
 * videos, with one manager for each integer key passed to getInstance. An add request is trimmed
 * and stored in the shared map under keys prefixed with the manager's key. It is then serialized
 * to JSON and sent to the player as a command, and the reply drops the entries the core rejected.
 * Removals flow both ways: explicit removes send a delete command, LRU evictions reach
 * onDataRemove through a registered listener and send one too, and player-side removals arrive in
 * playCoreRemove. Most work runs on the serial job queue named by TAG, and release must be called
 * to unregister the listener and drop the manager from the container.
 */
package org.teldetix.video.feedprecache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecard.common.utils.CardUiHandler;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

public class PlayerPreloadManager {

	public static String TAG = "PlayerPreloadManager";
	public static final int MAX_FILE_SIZE = 20;
	private QYVideoView videoPlayerImp;
	private VideoDataRemovedListener mDataRemoveLister;
	/**
	 * This manager's own copy of the limit used to trim add lists. It starts at the default and
	 * changes only from the stored preference.
	 */
	private int mMaxSize = MAX_FILE_SIZE;
	/**
	 * The map is static, so every manager shares one map and one capacity. A manager's entries are
	 * told apart only by the key prefix and by the hash code stored in each item.
	 */
	private static PreLoadLRUCacheMap<String, PreloadVideoData> mDataMap = new PreLoadLRUCacheMap<>(MAX_FILE_SIZE);
	/**
	 * Holds the live managers by the key given to getInstance; release removes the entry.
	 */
	private static ConcurrentHashMap<Integer, PlayerPreloadManager> mMangerContainer = new ConcurrentHashMap<>();
	private int hashcode;

	/**
	 * Holds the manager only until release, so a removal reported after release does nothing.
	 */
	private static class VideoDataRemovedListener implements PreLoadLRUCacheMap.IVideoDataRemovedListener {

		private PlayerPreloadManager mManager;

		public VideoDataRemovedListener(PlayerPreloadManager manager) {
			mManager = manager;
		}

		@Override
		public void removed(boolean evicted, String key, PreloadVideoData videoData) {
			if (mManager != null) {
				mManager.onDataRemove(evicted, key, videoData);
			}
		}

		public void release() {
			mManager = null;
		}
	}

	private PlayerPreloadManager(QYVideoView videoPlayer, int hashcode) {
		videoPlayerImp = videoPlayer;
		this.hashcode = hashcode;
		mDataRemoveLister = new VideoDataRemovedListener(this);
		// The listener is registered under this manager's key, so a later manager with the same
		// key replaces it in the listener map.
		mDataMap.addVideoDataRemovelistener(hashcode, mDataRemoveLister);
		// A positive stored size that differs from the default resizes the shared map for every
		// manager. Shrinking makes LruCache trim, which evicts entries and reaches each listener.
		int maxSIze = SharedPreferencesFactory.get(QyContext.sAppContext, "feed_preload_maxsize", mMaxSize);
		if (maxSIze > 0 && maxSIze != mMaxSize) {
			mMaxSize = maxSIze;
			mDataMap.resize(mMaxSize);
		}
	}

	/**
	 * Returns the existing manager for this key, or builds and registers one on first use; a later
	 * call with a different player still gets the first player's manager.
	 */
	public static PlayerPreloadManager getInstance(@NonNull QYVideoView videoPlayer, int hashcoe) {
		PlayerPreloadManager manager = mMangerContainer.get(hashcoe);
		if (manager == null) {
			manager = new PlayerPreloadManager(videoPlayer, hashcoe);
			mMangerContainer.put(hashcoe, manager);
		}
		return manager;
	}

	public static boolean hasInstance(int hashcoe) {
		return mMangerContainer.get(hashcoe) != null;
	}


	/**
	 * The preference is read on each call, so a change takes effect on the next request; it
	 * defaults to on.
	 */
	private boolean shoulePreload() {
		boolean preLoadSwitch = SharedPreferencesFactory.get(QyContext.sAppContext, "feed_preload_switch", true);
		return preLoadSwitch;
	}

	public void addPreloadList(final List<PreloadVideoData> list) {
		JobManagerUtils.postSerial(new Runnable() {
			@Override
			public void run() {
				if (!shoulePreload()) {
					DebugLog.i(TAG, "preloadSwitch is off");
				} else {
					if (mDataMap != null && DebugLog.isDebug()) {
						qureyALLStatus();
					}
					// An empty or null list returns after the debug status query, so nothing is
					// added or sent.
					if (list == null || list.isEmpty()) {
						return;
					}
					List<PreloadVideoData> vector1;
					// Keeps only the last mMaxSize items: with 25 items and a limit of 20,
					// subList(5, 25) keeps items 5 to 24.
					if (list.size() > mMaxSize) {
						vector1 = list.subList(list.size() - mMaxSize, list.size());
					} else {
						vector1 = list;
					}
					for (PreloadVideoData data : vector1) {
						// Tagging each item with this manager's key lets onDataRemove ignore
						// evictions of items that other managers added.
						data.setHashCode(hashcode);
						// Items are stored before the command is sent, so the map may evict older
						// entries here and issue deletes for them first.
						mDataMap.put(getSignelKey(data.getTvid()), data);
					}
					DebugLog.i(TAG, hashcode, "beginadd");
					final String firstData = parseListToString(true, vector1);
					final QYVideoView player = videoPlayerImp;
					if (!TextUtils.isEmpty(firstData) && player != null) {
						// 14: add entries to the feed preload cache
						final String result = player.invokeQYPlayerCommand(14, firstData);
						// Runs inside the same serial job, so rejected items leave the map before
						// the next queued task starts.
						checkAddSuccess(result);
					}
				}
			}
		}, TAG);
	}

	/**
	 * Manager key 7 and tvid "abc" give "7_abc"; an empty or null tvid gives the empty key.
	 */
	private String getSignelKey(String tvid) {
		return !TextUtils.isEmpty(tvid) ? hashcode + "_" + tvid : "";

	}

	/**
	 * Unlike adding, this runs on the caller's thread and sends command 15 directly; only the
	 * reply check is queued. Items stay in the shared map until that reply reports success.
	 */
	public void removePreLoadList(final List<PreloadVideoData> list) {
		if (!shoulePreload()) {
			DebugLog.i(TAG, "preloadSwitch is off");
		} else {
			if (list == null || list.isEmpty()) {
				return;
			}
			String firstData = parseListToString(false, list);
			if (videoPlayerImp != null && !TextUtils.isEmpty(firstData)) {
				// 15: delete entries from the feed preload cache
				String result = videoPlayerImp.invokeQYPlayerCommand(15, firstData);
				checkDeletsuccess(result);
			}
		}
	}

	/**
	 * Returns null when the switch is off, when the player is gone or when the reply is empty.
	 * Otherwise it returns the parsed list, which is empty if the reply cannot be parsed.
	 */
	public List<PreLoadresultData.QueryRlData> qureyALLStatus() {
		if (!shoulePreload()) {
			DebugLog.i(TAG, "preloadSwitch is off");
		} else {
			final QYVideoView player = videoPlayerImp;
			if (player != null) {
				// 16: query the state of all cached entries
				String result = player.invokeQYPlayerCommand(16, "{}");
				return PreLoadresultData.QueryRlData.parse(result);
			}
		}
		return null;
	}

	/**
	 * Fetches the full status list and scans it in order for the first entry whose tvid matches.
	 * Returns null when nothing matches or the query yields nothing.
	 */
	public PreLoadresultData.QueryRlData queryStatusByTvid(String tvid) {
		if (!shoulePreload()) {
			DebugLog.i(TAG, "preloadSwitch is off");
		} else {
			if (!TextUtils.isEmpty(tvid)) {
				List<PreLoadresultData.QueryRlData> datas = qureyALLStatus();
				if (datas != null && !datas.isEmpty()) {
					for (PreLoadresultData.QueryRlData data : datas) {
						if (data.tvid.equals(tvid)) {
							return data;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Parses the hit report on the serial queue. The result is only logged and shown as a toast
	 * through the UI handler, and only in debug builds.
	 */
	public void hitCacheResult(final String hitResult) {

		if (!TextUtils.isEmpty(hitResult)) {
			JobManagerUtils.postSerial(new Runnable() {
				@Override
				public void run() {
					final PreLoadresultData.HitRlData data = PreLoadresultData.HitRlData.parse(hitResult);
					if (data != null) {
						// Only 1 counts as a hit; a missing field parses as 0 and takes the miss
						// branch.
						if (data.hit_cache == 1) {
							if (DebugLog.isDebug()) {
								DebugLog.i(TAG, "cache has hit ", "tvid:", data.tvid);
								CardUiHandler.sHandler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtils.defaultToast(QyContext.sAppContext, "命中缓存:" + data.tvid);
									}
								});
							}
						} else {
							if (DebugLog.isDebug()) {
								DebugLog.i(TAG, "cache not hit", "tvid ", data.tvid, " reason:", data.status);
								CardUiHandler.sHandler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtils.defaultToast(QyContext.sAppContext, "未命中缓存:" + data.tvid);
									}
								});
							}
						}
					}
				}
			}, TAG);
		}
	}

	/**
	 * Handles a removal reported by the player core by dropping the matching entry from the shared
	 * map on the serial queue.
	 */
	public void playCoreRemove(final String deletResult) {
		if (!TextUtils.isEmpty(deletResult)) {
			JobManagerUtils.postSerial(new Runnable() {
				@Override
				public void run() {
					final PreLoadresultData.DleteRLDataByBigCore dleteRLDataByBigCore = PreLoadresultData.DleteRLDataByBigCore.parse(deletResult);
					if (dleteRLDataByBigCore != null) {
						// LruCache reports an explicit remove with evicted set to false, so
						// onDataRemove sends no delete command back for an item the core already
						// dropped.
						mDataMap.remove(getSignelKey(dleteRLDataByBigCore.tvid));
						if (DebugLog.isDebug()) {
							CardUiHandler.sHandler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtils.defaultToast(QyContext.sAppContext, "删除缓存：" + dleteRLDataByBigCore.tvid);
								}
							});
						}
					}
				}
			}, TAG);
		}
	}

	private void checkAddSuccess(final String result) {
		if (!TextUtils.isEmpty(result)) {
			List<PreLoadresultData.AddRLData> mAddresult = PreLoadresultData.AddRLData.parse(result);
			if (mAddresult != null) {
				for (PreLoadresultData.AddRLData resultObj : mAddresult) {
					// An item with result 0 is dropped from the shared map unless failed_reason is
					// 2, in which case it stays. This removal is not an eviction, so no delete
					// command follows.
					if (resultObj.result == 0) {
						if (resultObj.failed_reason != 2) {
							mDataMap.remove(getSignelKey(resultObj.tvid));
						}
					}
				}
				if (DebugLog.isDebug()) {
					CardUiHandler.sHandler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.defaultToast(QyContext.sAppContext, "添加缓存结果" + result);
						}
					});
				}
			}
		}
	}

	/**
	 * Queued on the serial job so the shared map changes on the same queue as adds.
	 */
	private void checkDeletsuccess(final String result) {
		JobManagerUtils.postSerial(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(result)) {
					List<PreLoadresultData.DeletRLDataByUser> rlDatas = PreLoadresultData.DeletRLDataByUser.parse(result);
					if (rlDatas != null && !rlDatas.isEmpty()) {
						for (PreLoadresultData.DeletRLDataByUser deletRlData : rlDatas) {
							// Only entries that the reply marks with result 1 leave the shared
							// map; the others stay tracked.
							if (deletRlData.result == 1) {
								mDataMap.remove(getSignelKey(deletRlData.tvid));
							}
						}
					}
				}
			}
		}, TAG);
	}


	public void onDataRemove(boolean evicted, String key, PreloadVideoData data) {
		// Every manager's listener hears every removal, so this reacts only to capacity evictions,
		// not to explicit removals or replacements, and only for items this manager added.
		if (data != null && evicted) {
			if (data.getHashCode() == hashcode) {
				List<PreloadVideoData> dataArrayList = new ArrayList<>();
				dataArrayList.add(data);
				String fristData = parseListToString(false, dataArrayList);
				final QYVideoView player = videoPlayerImp;
				if (player != null && !TextUtils.isEmpty(fristData)) {
					// Tells the core to drop the evicted item, using the same delete command as
					// removePreLoadList.
					String result = player.invokeQYPlayerCommand(15, fristData);
					PreLoadresultData.DeletRLDataByUser.parse(result);

				}
			}
		}
	}

	/**
	 * Builds a JSON array from each item's add payload (isadd true) or its tvid-only delete
	 * payload. Returns null for a null or empty list, so callers skip the command.
	 */
	private String parseListToString(boolean isadd, List<PreloadVideoData> list) {
		if (list != null && !list.isEmpty()) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				try {
					jsonArray.put(i, list.get(i).toJsonObject(isadd, hashcode));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			DebugLog.i(TAG, hashcode, "feed params:", isadd, "  ", jsonArray.toString());
			return jsonArray.toString();
		}
		return null;
	}

	/**
	 * The listener's link to the manager is cut at once, but unregistering waits on the serial
	 * queue, so an eviction in between reaches a listener that ignores it. After this, getInstance
	 * with the same key builds a fresh manager.
	 */
	public void release() {
		JobManagerUtils.postSerial(new Runnable() {
			@Override
			public void run() {
				mDataMap.removeListener(hashcode);
			}
		}, TAG);
		if (mDataRemoveLister != null) {
			mDataRemoveLister.release();
			mDataRemoveLister = null;
		}
		mMangerContainer.remove(hashcode);
		videoPlayerImp = null;
		DebugLog.i(TAG, "release:", " hashcode:", hashcode);
	}
}
