/*
 * Base activity that holds one shared dialog slot, used both for the loading spinner and for the
 * confirmation dialogs, and also offers network checks and a custom toast. Each show method first
 * calls endLoading, which dismisses whatever dialog is in the slot, and then puts its own dialog
 * there, so only one dialog is tracked at a time. isLoading and setLoadingCancelable act on
 * whichever dialog is in the slot, not only the loading one. The connectivity service is fetched
 * in onCreate, so the network checks depend on onCreate having run.
 */
package com.iqiyi.android.ar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.iqiyi.android.ar.lib.R;
import com.iqiyi.android.ar.utils.DensityUtils;
import com.iqiyi.android.ar.view.LoadingDialog;

@SuppressLint("Registered")
public class BaseActivity extends Activity  {

    private static final String TAG = BaseActivity.class.getName();
    /**
     * Set in onCreate and read by isOnline and checkIsWifi.
     */
    ConnectivityManager cm;
    /**
     * The single dialog slot, replaced by each show method and dismissed in endLoading and
     * onDestroy.
     */
    public Dialog dialog;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mContext = getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            dialog.dismiss();
        }
        // The context is static, so getContext returns null once any instance has been destroyed,
        // until another instance's onCreate sets it again.
        mContext = null;
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * Builds a custom toast view that places the message above an empty 165dp spacer inside a
     * centred vertical layout. With bottom gravity, this shows the text about 165dp above the
     * bottom edge. dp2px converts the padding and spacer sizes from dp to pixels.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(this,message,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 9));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_shape));

        View view = new View(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 165)));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textView);
        linearLayout.addView(view);

        toast.setView(linearLayout);
        toast.show();
    }

    public boolean isOnline() {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also treats a network that is still connecting as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public boolean checkIsWifi() {
        // Only a Wi-Fi network that is already connected counts; one that is still connecting
        // returns false.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public void showDataUsageDialog(View.OnClickListener listener1, View.OnClickListener listener2) {
        endLoading();
        dialog = new ARDialog(this,getString(R.string.data_usage_ar_content_title),getString(R.string.data_usage_ar_content)
        ,getString(R.string.data_usage_ar_cancel),getString(R.string.data_usage_ar_go),listener1,listener2);
        // show can throw, for example when the activity window is already gone. The error is
        // logged and the unshown dialog stays in the slot.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "show dialog failed", e);
        }
    }

    /**
     * Same as showDataUsageDialog, except that the body text is supplied by the caller.
     */
    public void showResDataUsageDialog(View.OnClickListener listener1, View.OnClickListener listener2, String content) {
        endLoading();
        dialog = new ARDialog(this,getString(R.string.data_usage_ar_content_title),content
                ,getString(R.string.data_usage_ar_cancel),getString(R.string.data_usage_ar_go),listener1,listener2);
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "show dialog failed", e);
        }
    }

    public void showDownLoadFailedDialog(View.OnClickListener listener1, View.OnClickListener listener2) {
        endLoading();
        dialog = new ARDialog(this,getString(R.string.down_load_failed_title),getString(R.string.down_load_failed_ar)
        ,getString(R.string.down_load_failed_ar_cancel),getString(R.string.down_load_failed_ar_go),listener1,listener2);
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "show dialog failed", e);
        }
    }

    public void showLoading() {
        endLoading();
        dialog = new LoadingDialog(this);
        // If the loading dialog is cancelled, the whole activity finishes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "show dialog failed", e);
        }
    }


    /**
     * Applies to whatever dialog is in the slot, which may be a confirmation dialog rather than
     * the loading one.
     */
    public void setLoadingCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void endLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isLoading() {
        // Returns true for any showing dialog in the slot, not only the LoadingDialog.
        return dialog != null && dialog.isShowing();
    }
}
