/*
 * Registers WeChat's package, starts the main screen through UserPath and switches to the Hot tab.
 * It then opens the share dialog from a trailer's more button, picks WeChat in its grid and waits
 * for the cancel toast.
 */
package support.umeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.landerel.androidphone.R;

/**
 * Sharing: a video of the Hot tab to WeChat (installed on this phone) through the share
 * dialog, which the share stand-in answers "cancelled".
 */
@RunWith(RobolectricTestRunner.class)
public class CommonShareDialogTest {

    @Test
    public void sharesAVideoToWeChat() throws Exception {
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        // Installing the package in Robolectric's package manager makes WeChat count as present.
        // It is done before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);
        MainActivity main = UserPath.start();
        View tabs = main.findViewById(R.id.slideTabView);
        UserPath.waitShown(main, "星河远航");
        UserPath.click(UserPath.shown(tabs, "热播"));
        UserPath.click(UserPath.near(UserPath.waitShown(main, "星河远航 预告片"), R.id.ivMore));
        // The dialog opened by the more button is the newest dialog Robolectric has seen, so it is
        // read from there rather than through the app.
        Dialog share = ShadowDialog.getLatestDialog();
        GridView platforms = share.findViewById(R.id.gvItems);
        View weChat = UserPath.waitShown(platforms, "微信");
        int position = platforms.getPositionForView(weChat);
        // The click goes through the grid's item listener, with the item's adapter position passed
        // as both position and id.
        platforms.performItemClick(weChat, position, position);
        UserPath.waitShown(ShadowToast.getLatestToast().getView(), main.getString(R.string.share_cancel));
    }
}
