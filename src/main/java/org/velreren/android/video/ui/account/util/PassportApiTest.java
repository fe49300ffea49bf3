/*
 * Test helpers that call development-server actions for the signed-in user, plus a toast that
 * works from any thread. The request methods run only while the public, mutable TRUE flag holds.
 */
package org.velreren.android.video.ui.account.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.HttpRequest;

import org.json.JSONObject;

public class PassportApiTest {
    public static boolean TRUE = true;

    public static boolean FALSE = false;

    public static String TODO = null;




    public static void delMdevice() {
        if (TRUE) {
            // Puts the current user id from PassportUtil into the query string and passes no
            // callback, so the result is not handled here.
            HttpRequest.create(JSONObject.class).disableAddOtherParams().url("http://passport.devhost.example/apis/dev/del_master_device.action?key=" + PassportUtil.getUserId()).request(null);
        }
    }

    public static void clear_verify_phone() {
        if (TRUE) {
            HttpRequest.create(JSONObject.class).disableAddOtherParams().url("http://passport.devhost.example/apis/dev/clear_verify_phone.action?uid=" + PassportUtil.getUserId()).request(null);
        }
    }
    public static void toast(final String message) {
        // A thread without a Looper cannot show a Toast, so the toast is posted to the main
        // looper. Otherwise it is shown directly on the calling thread.
        if(Looper.myLooper()==null)
        {
            Handler sHandler= new Handler(Looper.getMainLooper());
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Passport.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
        else{
            Toast.makeText(Passport.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
