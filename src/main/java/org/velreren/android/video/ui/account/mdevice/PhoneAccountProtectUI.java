/*
 * Shows the signed-in account's online devices and its device-protection status, loading the data
 * over the network or from the shared MdeviceCache singleton. When the activity's transfer bundle
 * asks for a refresh, refreshData chains two requests: device info, then online-device info. Both
 * results are written to the cache, and a management flag is derived from open_protect.
 * refreshView then renders from the cache, first calling getTrustDevices and re-entering itself if
 * no trusted-device list is cached yet. Pull-to-refresh only reloads the online-device list. Each
 * callback checks isAdded before it touches views or the activity.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.view.PRelativeLayout;
import org.velreren.android.video.ui.account.view.PTextView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

public class PhoneAccountProtectUI extends AccountBaseUIPage {
    public static final String PAGE_TAG = "PhoneAccountProtectUI";
    private PtrSimpleRecyclerView rcv_online_device;
    private View rl_content_layout;
    private View rl_error_layout;
    private OnlineOrTrustDeveiceAdapter deviceAdapter;
    private PRelativeLayout device_protect_toptip;
    private PTextView tv_protect_status;
    private PTextView tv_risk_tip;
    /**
     * Copied from the cache in refreshView. getRpage reads it, so before the first refreshView it
     * is null and, unless management is 1, the page code is empty.
     */
    private OnlineDeviceInfo onlineDeviceInfo;
    /**
     * Assigned only in refreshView's rendering branch, once the cache holds a trusted-device list.
     * The size of its device_list fills the protected-device count.
     */
    private OnlineDeviceInfo trustDevices;
    /**
     * When true, the next pull-to-refresh is ended after a delay and the flag cleared, without any
     * request.
     */
    private boolean isFirstRefresh = false;
    /**
     * Taken from the transfer bundle. It stays false when there is no bundle or no key, and then
     * the page renders straight from the cache without fetching first.
     */
    private boolean isNeedRefreshData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_protect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        getTransformData();

        initView();

        // Rendering without a fetch relies on the cache already holding online-device info from an
        // earlier page. Otherwise the list is bound as null.
        if (isNeedRefreshData) {
            refreshData();
        } else {
            refreshView();
        }

        if (Passport.isLogin()) {
            PassportLog.d(PAGE_TAG, "%s", PassportUtil.getUserId());
        }

    }


    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        if (transformData != null && transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            isNeedRefreshData = bundle.getBoolean("isNeedRefreshData", false);
        }
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // Picks the page code from the cached management flag and the alert message. For example,
        // flag 3 with a non-empty alert_msg gives "dev_nosugprot", and flag 3 with an empty one
        // gives "dev_noprot".
        if (MdeviceCache.get().getDeviceManagment() == 1) {
//            代表开启设备管理
            return "dev_protd";
        } else {
            if (onlineDeviceInfo != null) {
                return TextUtils.isEmpty(onlineDeviceInfo.alert_msg) ? "dev_noprot" : "dev_nosugprot";
            }
        }
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the page is attached to any activity other than
        // PhoneAccountActivity.
        mActivity = (PhoneAccountActivity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the page becomes visible again, both lists are fetched anew, whatever
        // isNeedRefreshData says.
        if (!hidden) {
            refreshData();
        }
    }

    private void initView() {
        rl_error_layout = includeView.findViewById(R.id.rl_error_layout);
        rl_content_layout = includeView.findViewById(R.id.rl_content_layout);
        rcv_online_device = (PtrSimpleRecyclerView) includeView.findViewById(R.id.rcv_online_device);
        device_protect_toptip = (PRelativeLayout) includeView.findViewById(R.id.device_protect_toptip);
        tv_protect_status = (PTextView) includeView.findViewById(R.id.tv_protect_status);
        tv_risk_tip = (PTextView) includeView.findViewById(R.id.tv_risk_tip);
        rcv_online_device.setLayoutManager(new LinearLayoutManager(mActivity));
        // Load-more is switched off, yet onLoadMore below is still wired to the same reload as
        // pull-to-refresh.
        rcv_online_device.setPullLoadEnable(false);
        rcv_online_device.setOnRefreshListener(new PtrAbstractLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFirstRefresh) {
                    stopRecyclerView(false);
                    isFirstRefresh = false;
                    return;
                }
                refreshOnlineDeviceInfo();
            }

            @Override
            public void onLoadMore() {
                refreshOnlineDeviceInfo();
            }

        });

        tv_protect_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is logged with the current page code before switching to the
                // trusted-device page.
                PassportPingback.click("dev_protgo", getRpage());
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(), null);
            }
        });
        rl_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Both layouts are hidden while loading, so a failure leaves only the error layout, which
        // can be tapped to retry.
        rl_error_layout.setVisibility(View.GONE);
        rl_content_layout.setVisibility(View.GONE);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // The online-device request is made only from inside the device-info success path, so the
        // management flag is always set after the device info has been cached.
        MdeviceApi.getMdeviceInfo(new ICallback<MdeviceInfo>() {
            @Override
            public void onSuccess(MdeviceInfo data) {
                // A null payload is routed to the failure handler, so it shows the error layout
                // like a network error.
                if (data == null) {
                    onFailed(null);
                } else {
                    MdeviceCache.get().setMdeviceInfo(data);
                    // If the page was detached after the first response, the second request is
                    // skipped.
                    if (isAdded()) {
                        MdeviceApi.getOnlineDeviceInfo(new ICallback<OnlineDeviceInfo>() {
                            @Override
                            public void onSuccess(OnlineDeviceInfo data) {
                                if (data == null) {
                                    onFailed(null);
                                } else {
                                    MdeviceCache.get().setOnlineDeviceInfo(data);
                                    // The management flag is stored as 1 when protection is open
                                    // and as 3 otherwise. getRpage and refreshView branch on these
                                    // values.
                                    if (data.open_protect) {
                                        MdeviceCache.get().setDeviceManagment(1);
                                    } else {
                                        MdeviceCache.get().setDeviceManagment(3);
                                    }
                                    if (isAdded()) {
                                        mActivity.dismissLoadingBar();
                                        refreshView();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Object data) {
                                if (isAdded()) {
                                    mActivity.dismissLoadingBar();
                                    rl_error_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    rl_error_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void refreshView() {
        rl_error_layout.setVisibility(View.GONE);
        rl_content_layout.setVisibility(View.VISIBLE);
        // The view reads the cache rather than callback arguments, so it renders the same way
        // after a fetch or after a cache-only entry.
        onlineDeviceInfo = MdeviceCache.get().getOnlineDeviceInfo();
        // With no trusted-device list cached, this pass only starts the fetch. getTrustDevices
        // calls refreshView again once the list is stored.
        if (MdeviceCache.get().getTrustDevices() == null) {
            getTrustDevices();
        } else {
            trustDevices = MdeviceCache.get().getTrustDevices();
            if (MdeviceCache.get().getDeviceManagment() == 1) {
                // For example, with flag 1 and three trusted devices, the psdk_protect_device_num
                // format string is filled with 3.
                String number = String.format(mActivity.getString(R.string.psdk_protect_device_num), trustDevices.device_list.size());
                tv_protect_status.setText(number);
                tv_protect_status.setTextColor(Color.parseColor("#0bbe06"));
            } else {
//                安全提示风险
                if (onlineDeviceInfo != null && !TextUtils.isEmpty(onlineDeviceInfo.alert_msg)) {
                    device_protect_toptip.setVisibility(View.VISIBLE);
                    tv_risk_tip.setText(onlineDeviceInfo.alert_msg);
                } else {
                    device_protect_toptip.setVisibility(View.GONE);
                }
                // Flag 2 shows the open-protection advice. Any other value other than 1, including
                // 3, shows the not-protected text.
                if (MdeviceCache.get().getDeviceManagment() == 2) {
                    tv_protect_status.setText(R.string.psdk_advice_open_protect);
                    tv_protect_status.setTextColor(Color.parseColor("#eb3f25"));
                } else {
                    tv_protect_status.setText(R.string.psdk_device_management_not_protect);
                    tv_protect_status.setTextColor(Color.parseColor("#333333"));
                }
            }
            // The adapter gets the page code computed now, after onlineDeviceInfo was refreshed
            // above.
            deviceAdapter = new OnlineOrTrustDeveiceAdapter(mActivity, 0, getRpage());
            rcv_online_device.setAdapter(deviceAdapter);

            deviceAdapter.setData(onlineDeviceInfo != null ? onlineDeviceInfo.device_list : null);
            onUICreated();
        }

    }

    private void getTrustDevices() {
        rl_error_layout.setVisibility(View.GONE);
        // Hiding the content layout undoes the VISIBLE set by refreshView that called this method,
        // until the fetch ends.
        rl_content_layout.setVisibility(View.GONE);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.getTrustDevice(new ICallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo data) {
                if (data == null) {
                    onFailed(null);
                } else {
                    if (isAdded()) {
                        mActivity.dismissLoadingBar();
                        // The list must be cached before refreshView runs; otherwise refreshView
                        // would find it missing and fetch it again.
                        MdeviceCache.get().setTrustDevices(data);
                        refreshView();
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    rl_error_layout.setVisibility(View.VISIBLE);
                    // On failure, the error layout is shown and a toast is displayed. Tapping the
                    // error layout reruns the full refreshData chain.
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void stopRecyclerView(boolean isTrul) {
        // true stops the refresh animation at once, as after a real reload. false stops it with a
        // 3000 ms delay and an empty message.
        if (isTrul) {
            rcv_online_device.stop();
        } else {
            rcv_online_device.stopDelay("", 3000);
        }
        if (deviceAdapter != null) {
            // Rebinds from the cache, not from a callback argument, so after a failed reload the
            // previously cached list is shown again.
            deviceAdapter.setData(MdeviceCache.get().getOnlineDeviceInfo() != null ? MdeviceCache.get().getOnlineDeviceInfo().device_list : null);
        }
    }

    private void refreshOnlineDeviceInfo() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.getOnlineDeviceInfo(new ICallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo data) {
                if (data == null) {
                    onFailed(null);
                } else {
                    // The new list is cached before stopRecyclerView so that the rebind there
                    // picks it up.
                    MdeviceCache.get().setOnlineDeviceInfo(data);
                    if (isAdded()) {
                        mActivity.dismissLoadingBar();
                        stopRecyclerView(true);
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    // A failed reload also ends the refresh animation, so the pull indicator does
                    // not stay spinning.
                    stopRecyclerView(true);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.click("account_accguard_back", getRpage());
        }
        // Returning false leaves the back key unhandled by this page. Only the click is logged.
        return false;
    }
}
