/*
 * Stores the passport user record in the database through QiyiUserRecordOperator. load() returns
 * the latest record in full, with its auth refreshed from the login response, when that user is
 * logged in, and otherwise returns a new UserInfo carrying only account, last icon and area code.
 * save() queues the write as a background database task, first moving to the main thread when the
 * calling thread has no Looper.
 */
package support.iqiyi.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.basecore.db.AbstractTask;
import org.velreren.basecore.db.DbOperationWrapper;

public class QiyiLoginUserCache implements UserCache {
    private QiyiUserRecordOperator mUserOp;

    public QiyiLoginUserCache(Context context) {
        mUserOp = new QiyiUserRecordOperator(context);
    }

    @Override
    public UserInfo load() {
        // The result is dereferenced directly, so getLatestActiveUser must return a record even
        // when nobody has logged in.
        UserInfo dbUserInfo = mUserOp.getLatestActiveUser();
        UserInfo result = null;
        if (dbUserInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            result = dbUserInfo;
            if (dbUserInfo.getLoginResponse() != null) {
                // When the record has no login response, the auth already stored in the record is
                // kept.
                result.setAuth(dbUserInfo.getLoginResponse().cookie_qencry);
            }
        } else {
            // A fresh object ensures a logged-out result carries no login-state fields from the
            // stored record.
            result = new UserInfo();
            result.setUserAccount(dbUserInfo.getUserAccount());
            result.setLastIcon(dbUserInfo.getLastIcon());
            result.setAreaCode(dbUserInfo.getAreaCode());
        }
        return result;
    }

    @Override
    public void save(final UserInfo user) {
        // A thread without a Looper, such as a plain worker thread, gets the task queued from the
        // main thread instead of from the caller.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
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
        DbOperationWrapper.addDBTask(new AbstractTask(null) {
            @Override
            protected void doInBackground() {
                // The save or update runs in the task's background step, never on the calling
                // thread.
                mUserOp.saveOrUpdate(user);
            }
        });
    }
}
