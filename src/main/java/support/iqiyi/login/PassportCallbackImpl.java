/*
 * Receives login and logout events from the passport SDK and passes the resulting boolean to
 * callbacks kept in a static map keyed by int id. Every access to the map holds the class lock.
 * Callers register with addAction and unregister with removeAction or removeLoginAction. onLogin
 * also sends login pingbacks. Because the map is static, constructing a new instance empties it,
 * so registration must come after construction.
 */
package support.iqiyi.login;

import android.util.SparseArray;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.PassportCallback;

import common.utils.generic.Action1;
import common.utils.tool.LogUtil;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

public class PassportCallbackImpl implements PassportCallback {

    private static final String TAG = PassportCallbackImpl.class.getSimpleName();
    /**
     * Shared by all instances and keyed by a caller-chosen id; a second put with the same id
     * replaces the earlier action.
     */
    private static SparseArray<Action1<Boolean>> mActions;

    /**
     * The first construction allocates the map and every later one clears it, dropping actions
     * registered before.
     */
    public PassportCallbackImpl() {
        synchronized (PassportCallbackImpl.class) {
            if (mActions != null) {
                mActions.clear();
            }
            if (mActions == null) {
                mActions = new SparseArray<>();
            }
        }

    }

    @Override
    public void onLogin() {

        LogUtil.d(TAG, "***onLogin***");

        // Registered actions receive true before either pingback is sent.
        callLoginState(true);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("login_suc");
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        // The VIP flag is "1" when the passport reports a valid VIP and "0" otherwise; the login
        // page is read from QiyiLoginManager.mLoginPage at send time.
        pingBackInfo.setIsVip(PassportUtil.isVipValid()?"1":"0")
                .setLogin_page(QiyiLoginManager.mLoginPage)
                .setLogin_type("iqiyisdk");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("iqiyi_login", pingBackInfo);
    }

    @Override
    public void onLoginUserInfoChanged() {
        LogUtil.d(TAG, "***onLoginUserInfoChanged***");
    }

    @Override
    public void onLogout() {

        callLoginState(false);
    }

    /**
     * Has no effect until an instance has been constructed, because the map is still null before
     * that.
     */
    public static void addAction(int id, Action1<Boolean> action){
        synchronized (PassportCallbackImpl.class) {
            if (mActions != null) {
                mActions.put(id, action);
            }
        }
    }

    public static void removeAction(int id){
        synchronized (PassportCallbackImpl.class) {
            if (mActions != null) {
                mActions.remove(id);
            }
        }
    }

    /**
     * Walks the array by index, so each registered action is invoked once with the same state, in
     * ascending id order since SparseArray keeps keys sorted.
     */
    private void callLoginState(boolean state){
        synchronized (PassportCallbackImpl.class) {
            if (mActions != null) {
                for (int i=0; i<mActions.size(); i++){
                    Action1<Boolean> action = mActions.get(mActions.keyAt(i));
                    action.invoke(state);
                }
            }
        }
    }

    /**
     * Unlike the constructor, leaves the map allocated, so later addAction calls still register.
     */
    public static void removeLoginAction(){
        synchronized (PassportCallbackImpl.class) {
            if (mActions != null) {
                mActions.clear();
            }
        }
        LogUtil.d(TAG, "---remove all login action---");
    }

}
