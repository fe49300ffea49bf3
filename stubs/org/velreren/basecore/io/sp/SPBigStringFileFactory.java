// Replacement for the base library's org.velreren.basecore.io.sp.SPBigStringFileFactory (the
// library is not available): the same store of big strings as
// org.velreren.basecore.utils.SPBigStringFileFactory, which it shares.
package org.velreren.basecore.io.sp;

import android.content.Context;

public class SPBigStringFileFactory {

    private static SPBigStringFileFactory sInstance;

    private final org.velreren.basecore.utils.SPBigStringFileFactory mStore;

    private SPBigStringFileFactory(Context context) {
        mStore = org.velreren.basecore.utils.SPBigStringFileFactory.getInstance(context);
    }

    public static synchronized SPBigStringFileFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPBigStringFileFactory(context);
        }
        return sInstance;
    }

    public void addKeyAsync(String key, String value) {
        mStore.addKeyAsync(key, value);
    }

    public String getKeySync(String key, String defValue) {
        return mStore.getKeySync(key, defValue);
    }

    public void syncFileToData() {
        mStore.syncFileToData();
    }
}
