/*
 * Keeps one static registry of data-event listeners, keyed by integer event id, and passes events
 * on to them. Callers register a listener for an event and later unregister the same instance.
 * broadcastEvent calls each listener stored for that id in list order, passing the payload and
 * hashCode through unchanged.
 */
package org.teldetix.video.datahelper;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import org.teldetix.video.data.IDataV3EventListener;
import org.velreren.android.coreplayer.utils.TraceUtils;

public class DataEventSystem {
	private static SparseArray<ArrayList<IDataV3EventListener>> LISTENERS = new SparseArray<ArrayList<IDataV3EventListener>>();

	public static void registerListener(int eEvent, IDataV3EventListener dataListener) {
		ArrayList<IDataV3EventListener> list = LISTENERS.get(eEvent);
		if (list == null) {
			list = new ArrayList<IDataV3EventListener>();
		}
		
		// Duplicates are found by reference, so registering the same instance twice for one event
		// leaves a single entry.
		for (IDataV3EventListener listener : list) {
			if (listener == null || listener != dataListener) {
				continue;
			}
			return;
		}
		list.add(dataListener);
		LISTENERS.put(eEvent, list);
	}
	
	public static void unregisterListener(int eEvent, IDataV3EventListener dataListener) {
		ArrayList<IDataV3EventListener> list = LISTENERS.get(eEvent);
		if (list != null) {
			for (Iterator<IDataV3EventListener> iterator = list.iterator(); iterator.hasNext();) {
				IDataV3EventListener listener = iterator.next();
				if (listener != dataListener) {
					continue;
				}
				iterator.remove();
				break;
			}
		}
	}
	
	public static void broadcastEvent(int eEvent, Object data, int hashCode) {
		TraceUtils.beginSection("DataEventDistributeMgr.broadcastEvent");
		ArrayList<IDataV3EventListener> list = LISTENERS.get(eEvent);
		if (list != null) {
			// The size is re-read on each pass, so a listener added during a broadcast is also
			// called in that broadcast.
			for (int i = 0; i < list.size(); i++) {
				IDataV3EventListener listener = list.get(i);
				if (listener != null) {
					listener.onDataEvent(eEvent, data, hashCode);
				}
			}
		}
		TraceUtils.endSection();
	}
}
