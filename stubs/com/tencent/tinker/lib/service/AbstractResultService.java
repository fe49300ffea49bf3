// Stand-in for the hot-fix library's service that receives a patch-merge result.
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbstractResultService extends Service {
    public abstract void onPatchResult(PatchResult result);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
