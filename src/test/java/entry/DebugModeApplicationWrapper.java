package entry;

import com.tencent.mmkv.MMKV;

import common.utils.tool.MmkvKt;

/**
 * The program on a phone whose user turned debug mode on in an earlier run (the debug word typed
 * in search): the flag is in the app's store when the program starts, as it would be after that
 * run.
 */
public class DebugModeApplicationWrapper extends TestApplicationWrapper {
    @Override
    public void onCreate() {
        MMKV.initialize(getFilesDir().getAbsolutePath() + "/tvguoapp/mmkv");
        MmkvKt.getMmkv().encode("isDebugMode", true);
        super.onCreate();
    }
}
