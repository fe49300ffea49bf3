package support.iqiyi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS sign-in, as the account screen makes it, reaches the program's login state and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class QiyiLoginManagerTest {

    @Test
    public void signsInBySmsAndOut() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        QiyiLoginSdkInit.INSTANCE.initLogin();
        final List<Boolean> states = new ArrayList<>();
        PassportCallbackImpl.addAction(1, states::add);
        assertFalse(QiyiLoginManager.getInstance().isLogin());

        Passport.loginOrRegisterBySms(0, "86", "13800138000", "123456", new LoginOrRegisterBySmsCallback() {
            @Override public void onSuccess(String authcookie, boolean isNewUser) {
                Passport.loginByAuth("86", "13800138000", authcookie, new RequestCallback() {
                    @Override public void onSuccess() { }
                    @Override public void onFailed(String code, String msg) { }
                    @Override public void onNetworkError() { }
                });
            }
            @Override public void onFailed(String reason) { }
            @Override public void onNetworkError() { }
        });
        for (int i = 0; i < 100 && states.isEmpty(); i++) { // the login ends on a background thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(QiyiLoginManager.getInstance().isLogin());
        assertEquals("13800138000", QiyiLoginManager.getInstance().getUserInfo().getLoginResponse().phone);
        QiyiLoginManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(QiyiLoginManager.getInstance().isLogin());
        assertEquals(List.of(true, false), states);
    }
}
