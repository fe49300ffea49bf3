// Stand-in for the in-house ad client's store of boot-screen creatives and their download state;
// the stand-in serves no ad, so it stores none and a lookup finds nothing.
package com.norvabex.ads.internal.persist;

import android.content.ContentValues;

public class StorageManager {
    public void createBootScreenTable() {
    }

    public void clearBootScreenItems() {
    }

    public void insertBootScreenItem(ContentValues values) {
    }

    public ContentValues getBootScreenItem(String url) {
        return new ContentValues();
    }

    public void updateBootScreenItem(String creative, String key, int value) {
    }
}
