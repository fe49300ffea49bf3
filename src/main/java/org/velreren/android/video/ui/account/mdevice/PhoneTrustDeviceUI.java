/*
 * Shows the login-protection switch and, when protection is on, the list of trusted devices, with
 * MdeviceCache holding both the switch state and the device list. On view creation, a Bundle flag
 * handed over by the activity decides whether the page first fetches the trusted list from the
 * server or renders straight from the cache. Tapping the switch either asks for confirmation and
 * then closes protection, or opens it directly. Each server call shows a loading bar, updates the
 * cache on success and re-renders through initData. Pull-to-refresh and the step after opening
 * protection both go through refreshTrustDeviceInfo, which writes the fetched list back into the
 * cache.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.utils.PassportPingback;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.view.PRelativeLayout;
import org.velreren.android.video.ui.account.view.PTextView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

/**
 * Desc:授权设备
 */

public class PhoneTrustDeviceUI extends AccountBaseUIPage {
    public static final String PAGE_TAG = "PhoneTrustDeviceUI";

    private View
            includeView,
            rl_error_layout,
            rl_content_layout;
    private ImageView arrow;
    private PRelativeLayout device_protect_toptip;
    private PtrSimpleRecyclerView rcv_online_device;
    private PTextView
            tv_online_device,
            tv_login_protct,
            tv_protect_status;

    /**
     * Last trusted-device info loaded from the cache or the server; stopRecyclerView reads it when
     * it updates the adapter.
     */
    private OnlineDeviceInfo trustDevices;

    private OnlineOrTrustDeveiceAdapter deviceAdapter;

    /**
     * Set on every initData run to whether the cached management value equals 1; the switch click
     * handler branches on it.
     */
    private boolean isLoginProtect;

    /**
     * Read from the activity's hand-over Bundle, and cleared after the first successful fetch so
     * that later refreshes take the pull-to-refresh path.
     */
    private boolean isNeedRefreshData; // 返回上一页面，是否需要重新拉取列表数据

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_protect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.includeView = view;
        getTransformData();
        initView();
        // initView must run first so that initData and the fetch callbacks find their views; with
        // the flag set, rendering through initData waits until the server responds.
        if(isNeedRefreshData){
            refreshTrustDeviceInfo();
        }else {
            initData();
        }
        initListener();
        onUICreated();
    }

    private void initView() {
        rl_error_layout = includeView.findViewById(R.id.rl_error_layout);
        rl_content_layout = includeView.findViewById(R.id.rl_content_layout);

        rcv_online_device = (PtrSimpleRecyclerView) includeView.findViewById(R.id.rcv_online_device);

        device_protect_toptip =  (PRelativeLayout) includeView.findViewById(R.id.device_protect_toptip);
        tv_online_device = (PTextView) includeView.findViewById(R.id.tv_online_device);
        tv_login_protct = (PTextView) includeView.findViewById(R.id.tv_login_protct);

        tv_protect_status = (PTextView) includeView.findViewById(R.id.tv_protect_status);
        arrow = (ImageView) includeView.findViewById(R.id.arrow);

        rcv_online_device.setLayoutManager(new LinearLayoutManager(mActivity));
        deviceAdapter = new OnlineOrTrustDeveiceAdapter(mActivity, 1,"");
        rcv_online_device.setAdapter(deviceAdapter);
    }

    /**
     * Re-renders the page from MdeviceCache rather than from fields, so it can be called after any
     * cache change. A management value of 1 shows the switch as on together with the trusted list;
     * any other value shows it off and hides the list.
     */
    private void initData() {
        rl_error_layout.setVisibility(View.GONE);
        rl_content_layout.setVisibility(View.VISIBLE);

        device_protect_toptip.setVisibility(View.GONE);
        tv_protect_status.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        // setPadding takes raw pixels, so these 24s are not scaled by screen density.
        tv_login_protct.setPadding(24, 0, 24, 0);
        if (MdeviceCache.get().getDeviceManagment() == 1) {
            this.isLoginProtect = true;
            tv_login_protct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_switch_selected, 0);

            tv_online_device.setVisibility(View.VISIBLE);
            tv_online_device.setText(getString(R.string.psdk_granted_device));

            rcv_online_device.setVisibility(View.VISIBLE);

            trustDevices = MdeviceCache.get().getTrustDevices();
            if (trustDevices != null) {
                // An info object whose list is null is turned into an empty list, while a missing
                // info object passes null to the adapter.
                deviceAdapter.setData(trustDevices.device_list == null ? new ArrayList<>(0) : trustDevices.device_list);
            } else {
                deviceAdapter.setData(null);
            }
        } else {
            tv_login_protct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_switch_not_selected, 0);

            this.isLoginProtect = false;
            tv_online_device.setVisibility(View.GONE);
            rcv_online_device.setVisibility(View.GONE);

        }
    }

    private void initListener() {
        tv_login_protct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through a confirmation dialog, and only the left button goes on to
                // closeLoginProtect; opening needs no confirmation.
                if (isLoginProtect) {
                    PassportPingback.click("prot_swhclse", getRpage());
                    PassportPingback.show("prot_confcls");
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_close_login_protect_tip),
                            getString(R.string.psdk_phone_my_account_user_closeprotect_text_left),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("prot_clseok", "prot_confcls");
                                    closeLoginProtect();
                                }
                            },
                            getString(R.string.psdk_phone_my_account_user_closeprotect_text_right),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("prot_clsfail", "prot_confcls");
                                }
                            });
                } else {
                    PassportPingback.click("prot_swlopn", getRpage());
                    openLoginProtect();
                }
            }
        });
        // Only pull-down refresh is used; load-more is switched off, and onLoadMore would just
        // refetch the same list anyway.
        rcv_online_device.setPullLoadEnable(false);
        rcv_online_device.setOnRefreshListener(new PtrAbstractLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTrustDeviceInfo();
            }

            @Override
            public void onLoadMore() {
                // 不存在加载更多，请正常处理
                refreshTrustDeviceInfo();
            }
        });

    }

    /**
     * Ends the pull-to-refresh animation; with updateList true it hands trustDevices' list to the
     * adapter as it is, or null when no info is loaded, without the empty-list substitution that
     * initData does.
     */
    private void stopRecyclerView(boolean updateList) {
        rcv_online_device.stop();
        if (updateList) {
            deviceAdapter.setData(trustDevices != null ? trustDevices.device_list : null);
        }
    }

    private void refreshTrustDeviceInfo() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.getTrustDevice(new ICallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo onlineDeviceInfo) {
                // A null body is handled exactly like a network failure, including the toast.
                if (onlineDeviceInfo == null) {
                    onFailed(null);
                } else if (isAdded()) {
                    mActivity.dismissLoadingBar();

                    trustDevices = onlineDeviceInfo;
                    MdeviceCache.get().setTrustDevices(trustDevices);

                    // On the first fetch driven by the Bundle flag, the page has not been rendered
                    // yet, so initData draws it and the flag is cleared; otherwise the call came
                    // from a pull or from opening protection, and only the list and spinner need
                    // updating.
                    if(isNeedRefreshData){
                        isNeedRefreshData = false;
                        initData();
                    }else {
                        stopRecyclerView(true);
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    // While the flag is still set, no pull-to-refresh is running, so there is no
                    // spinner to stop.
                    if(!isNeedRefreshData){
                        stopRecyclerView(false);
                    }
                }
            }
        });
    }

    private void closeLoginProtect() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            MdeviceApi.closeDeviceProtect(new ICallback<Void>() {
                @Override
                public void onSuccess(Void obj) {
                    if (isAdded()) {
                        mActivity.dismissLoadingBar();
                        // Storing 2 makes initData and getRpage treat protection as off.
                        MdeviceCache.get().setDeviceManagment(2);
                        initData();
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    if (isAdded()) {
                        mActivity.dismissLoadingBar();
                        Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            });
    }

    private void openLoginProtect() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.openLoginProtect(new ICallback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    MdeviceCache.get().setDeviceManagment(1);
                    // initData first shows the switch as on with whatever list is cached; the
                    // refresh then fetches the server's list and stores it in the cache.
                    initData();
                    refreshTrustDeviceInfo(); // 开启后，要刷新授权列表
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Reads the hand-over object from the activity; anything other than a Bundle leaves
     * isNeedRefreshData at its default of false.
     */
    private void getTransformData() {
        Object obj = mActivity.getTransformData();
        if (obj != null && obj instanceof Bundle) {
            isNeedRefreshData = ((Bundle)obj).getBoolean("isNeedRefreshData", false);
        }
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // The page name for pingbacks follows the live cache value, so a switch tap reports the
        // state before the change.
        return MdeviceCache.get().getDeviceManagment() != 1 ? "prot_cls" : "prot_ok";
    }
}
