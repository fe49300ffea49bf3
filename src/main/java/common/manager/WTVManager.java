package common.manager;

import android.app.Application;
import android.content.Context;

public class WTVManager {
    private static String TAG = "WTVManager";
    private static final String WTV_ACTIVITY_PARKAGE_NAME = "com.unicom.wotvvertical";
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile WTVManager instance;

    private WTVManager() {
    }

    public static WTVManager getInstance() {
        if (instance == null) {
            synchronized (WTVManager.class) {
                if (instance == null) {
                    instance = new WTVManager();
                }
            }
        }
        return instance;
    }

    public void initWTV(Application application) {
    }

    public void jumpToWTVChannel(Context context, String channelInfo) {
    }
    public void jumpToWTVHomePage(Context context) {
    }

    /**
     * Returns the fixed package name regardless of whether initWTV was called.
     */
    public String getWtvActivityPackageName() {
        return WTV_ACTIVITY_PARKAGE_NAME;
    }


    public void exitWTVCast() {
    }

}
