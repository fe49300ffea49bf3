/*
 * An overlay shown when video plays over a non-Wi-Fi connection, offering playback and ordering
 * choices. setup inflates the layout, binds the icons, routes each tap to the NotWifiListener and
 * registers a connectivity broadcast receiver on the view's context. That receiver remembers the
 * last network in networkExtraInfo, so the listener hears only real Wi-Fi/mobile switches, and
 * hears nothing while the app is in the background. setTargetVideoSourceInfo supplies the value
 * that the high-quality choice passes to stillPlay. clear() must be called when the view is
 * discarded, because the receiver stays registered until then.
 */
package com.devbrackets.android.media.ui.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.media.R;
import com.devbrackets.android.media.util.NetworkUtils;
import com.devbrackets.android.media.util.PlayerLog;
import com.unicom.wotv.custom.video.VideoSourceInfo;

public class NotWifiTipsView extends RelativeLayout{

    private TextView orderTipsView;
    private NotWifiListener listener;
    private ImageView clearFreeIcon;
    private ImageView highQualityIcon;
    private ImageView superQualityIcon;

    /**
     * The last network reported: the Wi-Fi NetworkInfo extra info, or the literal "mobile". It is
     * null until the first connection is seen and is compared against each broadcast to filter out
     * repeats.
     */
    private String networkExtraInfo;

    /**
     * Kept so that clear() can unregister the same instance that setup registered.
     */
    private NetworkConnectChangedReceiver networkReceiver;

    private TextView goToOrderText;
    private ImageView goToOrderIcon;

    /**
     * Null until setTargetVideoSourceInfo is called; it is handed to stillPlay unchanged.
     */
    private VideoSourceInfo targetVideoSourceInfo;


    /**
     * May be null or replaced at any time; every callback site checks it first.
     */
    public void setNotWifiListener(NotWifiListener listener){
        this.listener = listener;
    }

    public NotWifiTipsView(Context context) {
        super(context);
        setup(context);
    }

    public NotWifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public NotWifiTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }


    private void setup(Context context) {
        // Inflates with this view as the root, so the children become its own and findViewById
        // below can reach them.
        LayoutInflater.from(context).inflate(R.layout.media_controls_not_wifi_tips, this);

        orderTipsView = (TextView)findViewById(R.id.order_tips);
        clearFreeIcon = (ImageView)findViewById(R.id.change_clear_free);
        highQualityIcon = (ImageView)findViewById(R.id.high_quality);
        superQualityIcon = (ImageView)findViewById(R.id.super_quality);
        goToOrderText = (TextView)findViewById(R.id.go_to_order);
        goToOrderIcon = (ImageView)findViewById(R.id.go_to_order_iv);

        // Unlike the other taps, this one leaves the overlay visible.
        orderTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.orderTipsClickListener();
                }
            }
        });
        clearFreeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.changeClearFree();
                }
                // Hiding goes through the overridden setVisibility; a GONE value skips the icon
                // refresh.
                setVisibility(GONE);
            }
        });
        highQualityIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes whatever source was last set, which may be null.
                    listener.stillPlay(targetVideoSourceInfo);
                }
                setVisibility(GONE);
            }
        });
        superQualityIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.noMoreRemind();
                }
                setVisibility(GONE);
            }
        });

        goToOrderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.toOrder();
                }
                setVisibility(GONE);
            }
        });

        goToOrderIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.toOrder();
                }
                setVisibility(GONE);
            }
        });

        // Runs on every construction, so each instance holds its own registration until clear() is
        // called.
        registerNetworkReceiver();
    }

    @Override
    public void setVisibility(int visibility) {
        // The standard-quality icon is re-chosen each time the overlay is shown, because the
        // network may have changed since the last time.
        if(visibility == VISIBLE){
            // Pick the standard quality icon depending on the current mobile network
            if (NetworkUtils.isUnicom234G(getContext())) {
                clearFreeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_tips_standard));
            } else {
                clearFreeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_tips_standard2));
            }
        }
        super.setVisibility(visibility);
    }

    public void setHighQualityVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden option frees its space in the layout.
        highQualityIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSuperQualityVisible(boolean visible) {
        superQualityIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 监听网络切换事件
     * Register the network broadcast receiver
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        getContext().registerReceiver(networkReceiver, intentFilter);
    }

    @Deprecated
    private class MyReceiver extends BroadcastReceiver {

        NotWifiTipsView tipsView;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks ConnectivityManager for the Wi-Fi state directly instead of reading the
            // broadcast extra; a missing Wi-Fi entry counts as not connected.
            NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnected = wifiInfo != null ? wifiInfo.isConnected() : false;
            if (tipsView.listener != null && !NotWifiTipsView.isBackground(context)) {
                tipsView.listener.networkChange(isWifiConnected);
            }
        }
    }

    public void clear(){
        // Call this once, when the view is discarded; networkReceiver stays set after it is
        // unregistered.
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    public void setTargetVideoSourceInfo(VideoSourceInfo videoSourceInfo) {
        targetVideoSourceInfo = videoSourceInfo;
    }

    private class NetworkConnectChangedReceiver extends BroadcastReceiver {
        private String getNetworkTypeName(int type) {
            // A label used only in log lines; any type other than mobile or Wi-Fi yields the empty
            // string.
            String typeName = "";
            if (type == ConnectivityManager.TYPE_MOBILE) {
                typeName = "移动网络数据";
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                typeName = "WIFI网络";
            }
            return typeName;
        }

        @Override public void onReceive(Context context, Intent intent) {
            // The whole handler sits in a try so that any exception during parsing or callbacks is
            // logged instead of propagating.
            try {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    boolean isConnected = false;
                    // EXTRA_NETWORK_INFO describes the network this particular broadcast is about,
                    // not necessarily the active network.
                    Parcelable parcelableExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.State state = networkInfo.getState();
                        isConnected = state == NetworkInfo.State.CONNECTED;
                        PlayerLog.e("player", "isConnected:" + isConnected);
                        if (networkInfo != null) {
                            // 判断当前网络是否已经连接
                            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    // Example: the stored value is "mobile" and Wi-Fi connects
                                    // with extra info "A". The values differ, so "A" is stored and
                                    // networkChange(true) fires. A repeated broadcast with "A"
                                    // does nothing.
                                    if (TextUtils.isEmpty(networkExtraInfo) || !networkExtraInfo.equals(networkInfo.getExtraInfo())) {
                                        networkExtraInfo = networkInfo.getExtraInfo();
                                        PlayerLog.e("palyer", getNetworkTypeName(networkInfo.getType()) + "连上（移动网络）");
                                        // networkExtraInfo is updated even when the callback is
                                        // suppressed in the background, so that switch is not
                                        // reported again after the app returns to the foreground.
                                        if(listener!=null&& !NotWifiTipsView.isBackground(context)) {
                                            listener.networkChange(true);
                                        }
                                    }
                                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    // Every mobile connection is stored as the same literal, so
                                    // repeated mobile broadcasts produce one networkChange(false),
                                    // and only a switch away from and back to mobile triggers
                                    // another.
                                    if (TextUtils.isEmpty(networkExtraInfo) || !"mobile".equals(networkExtraInfo)) {
                                        networkExtraInfo = "mobile";
                                        PlayerLog.e("palyer", getNetworkTypeName(networkInfo.getType()) + "连上（移动网络）");
                                        if(listener!=null&& !NotWifiTipsView.isBackground(context)) {
                                            listener.networkChange(false);
                                        }
                                    }
                                }
                            } else {
                                // A disconnect is only logged and networkExtraInfo is kept, so
                                // reconnecting to the same network produces no callback.
                                PlayerLog.e("player", getNetworkTypeName(networkInfo.getType()) + "断开网络");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PlayerLog.e("player", e.getMessage(), e);
            }
        }
    }


    /**
     * Returns true when the app's own process is not in the foreground.
     */
    public static boolean isBackground(Context context) {

        // Finds the app's process by comparing each process name with the package name, and
        // reports background when its importance is anything other than FOREGROUND. If the process
        // is not listed or any exception occurs, the method returns false, so the app is treated
        // as being in the foreground.
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.processName.equals(context.getApplicationContext().getPackageName())) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Callbacks for the overlay: five are taps forwarded from setup, and networkChange comes from
     * the broadcast receiver with true for Wi-Fi and false for mobile.
     */
    public interface NotWifiListener{
        void orderTipsClickListener();
        void changeClearFree();
        void stillPlay(VideoSourceInfo videoSourceInfo);
        void noMoreRemind();
        void networkChange(boolean isWifi);
        void toOrder();
    }
}
