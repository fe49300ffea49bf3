// Replacement for the base library's com.iqiyi.datastorage.DataStorageContract (the library is not
// available): a DataStorage that is also its own SharedPreferences and Editor.
package com.iqiyi.datastorage;

import android.content.SharedPreferences;

public interface DataStorageContract extends DataStorage, SharedPreferences, SharedPreferences.Editor {
}
