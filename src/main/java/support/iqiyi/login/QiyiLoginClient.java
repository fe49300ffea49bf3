/*
 * Supplies the passport SDK with host-app hooks. It returns one listener and one SDK-login object
 * per client, routes client actions to a web view screen, and reports fixed region answers: not
 * Taiwan mode, not global mode, mainland IP. The share, pingback, tips dialog and billboard hooks
 * do nothing, and the mini-app response hook returns false.
 */
package support.iqiyi.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.psdk.base.PB;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

public class QiyiLoginClient implements IClient {
    /**
     * Created with the client, so listener() returns the same instance on every call; sdkLogin()
     * behaves the same way.
     */
    private final QiyiLoginListener gphoneListener = new QiyiLoginListener();
    private final QiyiSdkLogin gphoneSdkLogin = new QiyiSdkLogin();

    @Override
    public void startOnlineServiceActivity(Activity context) {
        jump2Webview("在线客服", "http://cserver.iqiyi.com/mobile/app.html", false);
    }

    @Override
    public IListener listener() {
        return gphoneListener;
    }

    @Override
    public ISdkLogin sdkLogin() {
        return gphoneSdkLogin;
    }

    @Override
    public void pingback(String s) {

    }

    @Override
    public boolean handleLaunchWxMiniAppResp(Bundle bundle) {
        return false;
    }

    @Override
    public void handleWeixinShareReq(Activity activity, String bundle) {

    }

    @Override
    public void handleWeixinShareResp(int code) {

    }

    /**
     * Needs a non-null bundle with a non-empty "action". "webview" opens the bundle's url with its
     * title, "transition" opens a fixed verification page with no title, and any other action is
     * ignored.
     */
    @Override
    public void clientAction(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String action = bundle.getString("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "webview":
                String title = bundle.getString("title");
                String url = bundle.getString("url");
                jump2Webview(title, url, true);
                break;
            case "transition":
                jump2Webview(null, "https://m.iqiyi.com/m5/security/transition.html?isHideNav=1&f=VERIFYID", false);
                break;
        }
    }

    @Override
    public boolean isTaiwanMode() {
        return false;
    }

    @Override
    public boolean isMainlandIP() {
        return true;
    }

    @Override
    public boolean isGlobalMode() {
        return false;
    }

    @Override
    public void showTipsDialog(Activity activity, String s, int i) {

    }

    @Override
    public void showBillboard(Activity activity) {

    }

    /**
     * Starts the screen from the SDK's application context rather than from a caller activity, and
     * the title may be null.
     */
    private void jump2Webview(String title, String url, boolean isHideNav) {
        PWebViewActivity.start(PB.app(), url, title);
    }
}
