/*
 * Backs the Passport SDK's user cache with QiyiPBUserTable: load returns the latest active user,
 * and save queues a database write. A logged-in user comes back whole, with its auth set from the
 * login response. For any other status, load returns a new UserInfo that carries only the account,
 * last icon, area code, phone and email. A save from a thread without a Looper is first posted to
 * the SDK's UI handler, then runs as a background DB task.
 */
package support.iqiyi.login;

import android.os.Looper;

import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.basecore.db.AbstractTask;
import org.velreren.basecore.db.DbOperationWrapper;

public class QiyiPBUserCache implements UserCache {

    @Override
    public UserInfo load() {
        UserInfo userInfo = QiyiPBUserTable.getLatestActiveUser();

        // load relies on getLatestActiveUser returning an object, since it is read with no null
        // check.
        if (userInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            if (userInfo.getLoginResponse() != null) {
                userInfo.setAuth(userInfo.getLoginResponse().cookie_qencry);
            }
            return userInfo;
        } else {
            UserInfo retUser = new UserInfo();
            retUser.setUserAccount(userInfo.getUserAccount());
            retUser.setLastIcon(userInfo.getLastIcon());
            retUser.setAreaCode(userInfo.getAreaCode());
            retUser.setUserPhoneNum(userInfo.getUserPhoneNum());
            retUser.setUserEmail(userInfo.getUserEmail());
            return retUser;
        }
    }

    @Override
    public void save(final UserInfo user) {
        // Calls from a thread without a Looper are first posted to PBUtils.sUIHandler, so save_
        // always runs on a thread that has one.
        if (Looper.myLooper() == null) {
            PBUtils.sUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    save_(user);
                }
            });
        } else {
            save_(user);
        }
    }

    private void save_(final UserInfo user) {
        // saveOrUpdate runs in the task's doInBackground, so save returns before the row is
        // written.
        DbOperationWrapper.addDBTask(new AbstractTask(null) {
            @Override
            protected void doInBackground() {
                QiyiPBUserTable.saveOrUpdate(user);
            }
        });
    }
}
