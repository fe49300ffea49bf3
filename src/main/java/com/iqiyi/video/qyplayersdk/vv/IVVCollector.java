/*
 * Implementations return collected values as int-keyed strings in a SparseArray.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.util.SparseArray;

public interface IVVCollector {
	SparseArray<String> collectVV();
}
