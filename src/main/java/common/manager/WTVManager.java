/*
 * Entry point for the WTV feature through a double-checked singleton. initWTV initializes the SDK
 * singleton, and jumpToWTVChannel delegates to jumpToWTVHomePage, which starts ChannelActivity.
 */
package common.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.unicom.woshipin.tvguo.ui.channel.ChannelActivity;

import support.unicom.UnicomSdk;

public class WTVManager {
    private static String TAG = "WTVManager";
    private static final String WTV_ACTIVITY_PARKAGE_NAME = "com.unicom.wotvvertical";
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
        UnicomSdk.getInstance().initSdk();
    }

    public void jumpToWTVChannel(Context context, String channelInfo) {
        jumpToWTVHomePage(context);
    }
    public void jumpToWTVHomePage(Context context) {
        // The Intent carries no FLAG_ACTIVITY_NEW_TASK, so starting it from a non-Activity context
        // needs that flag added by the platform's rules; callers should pass an Activity.
        context.startActivity(new Intent(context, ChannelActivity.class));
    }

    public String getWtvActivityPackageName() {
        // Returns a fixed package-name constant.
        return WTV_ACTIVITY_PARKAGE_NAME;
    }


    public void exitWTVCast() {
    }

}
