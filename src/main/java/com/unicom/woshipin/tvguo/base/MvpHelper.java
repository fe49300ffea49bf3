package com.unicom.woshipin.tvguo.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.inter.OnReLoginListener;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.view.DefaultProgressDialog;
import com.unicom.wotv.custom.view.alertview.AlertView;
import com.unicom.wotv.custom.view.alertview.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What the base activity and fragments share: the presenter made from the page's second type
 * argument, the loading dialog and the dialog asking to log in again. With a re-login listener
 * the dialog logs in again in place and tells the listener; without one it logs out and goes
 * back to the login.
 */
class MvpHelper {

    private final Context context;
    private DefaultProgressDialog loadingDialog;
    private AlertView logoutDialog;
    private OnReLoginListener onReLoginListener;

    MvpHelper(Context context) {
        this.context = context;
    }

    /**
     * A new presenter of the class the page names as its presenter type (its no-argument
     * constructor), or null when the page names none or it can't be made: a channel presenter
     * opens the SDK's database, which is there only once the SDK has started, and the page's own
     * check then closes the page.
     */
    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Class<?> pageClass) {
        for (Class<?> c = pageClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (arguments.length == 2 && arguments[1] instanceof Class
                        && BasePresenter.class.isAssignableFrom((Class<?>) arguments[1])) {
                    try {
                        return (P) ((Class<?>) arguments[1]).newInstance();
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(pageClass.getSimpleName(), e);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    void showLoadingDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DefaultProgressDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void showLogoutDialog(String msg) {
        if (logoutDialog == null) {
            logoutDialog = new AlertView(msg, "重新登录", context);
            logoutDialog.setCancelable(false);
            logoutDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (onReLoginListener != null) {
                        VideoSdkConfig.getInstance().reLogin(onReLoginListener);
                    } else {
                        VideoSdkConfig.getInstance().getUser().logout();
                        CrashHandler.getInstance().finishActivitysAndReLogin(context);
                    }
                }
            });
        }
        if (!logoutDialog.isShowing()) {
            logoutDialog.setMsg(msg);
            logoutDialog.show();
        }
    }

    void setOnReLoginListener(OnReLoginListener listener) {
        onReLoginListener = listener;
    }

    /**
     * Tells the user when the phone has no network.
     */
    boolean checkNetworkStatus() {
        boolean connected = Util.isNetworkConnected(context);
        if (!connected) {
            Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
