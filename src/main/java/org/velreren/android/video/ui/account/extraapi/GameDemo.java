/*
 * Shows a game account sign-in flow built on the passport SDK's interflow API. sso first checks
 * InterflowSdk.isIqiyiSupport and then requests the other app's user info. If that user is logged
 * in, it fetches an interflow token and logs in with InterflowApi.opt_login, showing a toast with
 * the result. Missing support, or no logged-in user, opens PhoneAccountActivity instead. subLogin
 * is a separate call to PassportExtraApi.subLogin that only logs the returned JSON.
 */
package org.velreren.android.video.ui.account.extraapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.interflow.callback.GameRegisterSignCallback;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.register.RequestCallback;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/******************************************************************************
 *游戏帐号关联demo
 *******************************************************************************/
public class GameDemo {

    public static void sso(final boolean registerWhenFail, final Activity activity) {
        if(InterflowSdk.isIqiyiSupport(Passport.getApplicationContext())){
            InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback()
            {
                @Override
                public void onFail()
                {
                    // When registerWhenFail is false, a failed user-info request ends silently,
                    // with no screen and no toast.
                    if(registerWhenFail) {
                        InterflowSdk.gameRegisterSign(new GameRegisterSignCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry passes false, so sso recurses at most once; a second
                                // user-info failure stops there.
                                sso(false, activity);
                            }

                            @Override
                            public void onFail(String msg) {
                                // If game registration fails, the user falls back to the phone
                                // login screen.
                                Intent intent = new Intent(activity, PhoneAccountActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onGetIqiyiUserInfo(Bundle info)
                {
                    //返回界面信息
                    boolean isIqiyiLogin = info.getBoolean("KEY_INFO_ISLOGIN");
                    String iqiyiUserName = info.getString("KEY_INFO_UNAME");
                    String iqiyiIconUrl = info.getString("KEY_INFO_UICON");
                    // Only the login flag decides the branch; when it is true the token is fetched
                    // and exchanged through opt_login.
                    if (isIqiyiLogin)
                    {
                        InterflowSdk.getInterflowToken(new GetInterflowTokenCallback() {
                            @Override
                            public void onGetInterflowToken(String token)
                            {
                                //登录
                                InterflowApi.opt_login(token, new RequestCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(String code, String failMsg) {
                                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        Toast.makeText(activity, "onNetworkError", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }
                            @Override
                            public void onFail() {
                                // A failure to get the token shows the same "onNetworkError" toast
                                // as a network error during login.
                                Toast.makeText(activity, "onNetworkError", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        //直接走自己的登录界面
                        Intent intent = new Intent(activity, PhoneAccountActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(activity, PhoneAccountActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * Failures are dropped without any action; only a successful result is logged.
     */
    public static void subLogin() {
        PassportExtraApi.subLogin(new ICallback<JSONObject>() {
            @Override
            public void onFailed(Object object) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d("subLogin", jsonObject.toString());
            }
        });
    }
}
