/*
 * An LruCache whose capacity counts entries, because each one weighs 1. It forwards every removal
 * of a String-keyed PreloadVideoData entry to all registered listeners, which are held by integer
 * key.
 */
package org.teldetix.video.feedprecache;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.util.LruCache;

public class PreLoadLRUCacheMap<K, V> extends LruCache<K, V> {


	private ConcurrentHashMap<Integer, IVideoDataRemovedListener> mListenMap = new
			ConcurrentHashMap<>();

	public PreLoadLRUCacheMap(int maxSize) {
		super(maxSize);
	}

	public void addVideoDataRemovelistener(int hashcode, IVideoDataRemovedListener listener) {
		if (mListenMap != null) {
			mListenMap.put(hashcode, listener);
		}
	}

	public void removeListener(int hashcode) {
		if (mListenMap != null && mListenMap.containsKey(hashcode)) {
			mListenMap.remove(hashcode);
		}
	}

	@Override
	protected int sizeOf(K key, V value) {
		return 1;
	}

	/**
	 * LruCache calls this for evictions, explicit remove() calls and put() replacements, with
	 * evicted true only for capacity trimming. Every listener hears each call and must filter for
	 * itself.
	 */
	@Override
	protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
		if (mListenMap != null && key instanceof String && oldValue instanceof PreloadVideoData) {
			if (mListenMap.size() > 0) {
				Set<Integer> keySets = ((AbstractMap<Integer, IVideoDataRemovedListener>) mListenMap).keySet();
				for (Integer hascode : keySets) {
					IVideoDataRemovedListener listener = mListenMap.get(hascode);
					if (listener != null) {
						listener.removed(evicted, (String) key, (PreloadVideoData) oldValue);
					}
				}
			}
		}
	}

	/**
	 * After release the listener map is null, so later registrations are ignored and removals
	 * notify no one.
	 */
	public void release() {
		if (mListenMap != null) {
			mListenMap.clear();
			mListenMap = null;
		}
	}

	public interface IVideoDataRemovedListener {
		void removed(boolean evicted, String key, PreloadVideoData oldValue);
	}

}
