/*
 * Host-side listener for passport SDK account screens. It applies immersive status bar styling to
 * three account activities when they are created and releases it when they are destroyed. It also
 * shows guidance toasts when camera or storage permission is refused with both flags false. The
 * other callbacks, including the deprecated pause and resume ones, are empty.
 */
package support.iqiyi.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.utils.PToast;

public class QiyiLoginListener implements IClient.IListener
{
    @Override
    public void onAccountActvityCreate(Activity activity) {
    }

    @Override
    @Deprecated
    public void onActivityPause(Context activity) {
    }

    @Override
    @Deprecated
    public void onActivityResume(Context activity) {
    }

    @Override
    public void onLoginUiCreated(Intent intent, String s) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Compares fully qualified class names exactly, so subclasses of these screens are not
        // matched.
        String className = activity.getClass().getName();
        if (className.equals("org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
            className.equals("org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
            className.equals("org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            ImmersionBar.with(activity).init();
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        String className = activity.getClass().getName();
        // Must list the same three classes as onActivityCreate so that each ImmersionBar set up
        // there is destroyed.
        if (className.equals("org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
            className.equals("org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
            className.equals("org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            ImmersionBar.with(activity);
            ImmersionBar.destroy(activity, null);
        }
    }

    @Override
    public void onPwdLoginSuccess() {
    }

    @Override
    public void onRequestPermissionsResult_camera(Context context, boolean rationlFlag, boolean allowFlag) {

    }

    @Override
    public void onRequestPermissionsResult_storage(Context context, boolean b, boolean b1) {

    }

    @Override
    public void onNeverAskAgainChecked_camera(Context context, boolean rationlFlag, boolean allowFlag) {
        // Toasts only when both flags are false. For example, rationlFlag=false with
        // allowFlag=false shows the message asking to enable camera permission in settings, while
        // any true flag stays silent.
        if (!rationlFlag && !allowFlag) {
            PToast.toast(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
        }
    }

    @Override
    public void onNeverAskAgainChecked_storage(Context context, boolean rationlFlag, boolean allowFlag) {
        // Same rule for storage: the message says storage can't be scanned until the permission is
        // enabled in settings.
        if (!rationlFlag && !allowFlag) {
            PToast.toast(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。");
        }
    }
}
