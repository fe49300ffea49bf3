/*
 * Manages which phones are bound to one device: it shows whether this phone is bound, lets the
 * user bind or unbind it, and lists other bound phones fetched from a server. The device comes
 * from the launch intent or, failing that, from the current control device; with neither, the page
 * closes at once. Each onResume redraws the bind state, starts the loading animation and requests
 * the phone list. The list response rebuilds the view model items, skipping this phone. If the
 * server's view of this phone disagrees with the local bind flag, it sends an IM-offline notice
 * for the device and redraws from the server's answer.
 */
package module.setting.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.BindDeviceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.io.IOException;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.setting.model.BindListItem;
import module.setting.viewmodel.BindManagerViewModel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ActivityBindManagerBinding;

public class BindManagerActivity extends BaseActivity {

    private ActivityBindManagerBinding bindManagerBinding;
    private BindManagerViewModel bindManagerViewModel;
    /**
     * The device whose bindings are shown. onDeviceUpdated replaces it with newer objects carrying
     * the same UUID.
     */
    private Device selectDevice;

    public static void launchMe(Context context, Device device) {
        Intent intent = new Intent(context, BindManagerActivity.class);
        if (context instanceof Application) {
            // An Application context has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK there; an Activity context starts the page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("selectDevice", device);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectDevice = getIntent().getParcelableExtra("selectDevice");
        if (null == selectDevice) {
            selectDevice = Utils.getControlDevice();
        }
        if (null == selectDevice) {
            finishPage();
            return;
        }
        bindManagerBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_bind_manager, null, false);
        bindManagerViewModel = new BindManagerViewModel(selectDevice);
        bindManagerBinding.setVm(bindManagerViewModel);
        setContentView(bindManagerBinding.getRoot());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just creation, so a bind made elsewhere shows when the user
        // returns.
        updateView(DeviceUtil.isDeviceBind(selectDevice));
        Utils.startAnim(bindManagerBinding.ivLoading);
        requestPhoneList();
        // Feeds the current network state through onNetChange, so a page resumed while offline
        // closes right away instead of waiting for a change event.
        onNetChange(Utils.getNetworkState(this),Utils.isConnectNetWork() ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
    }

    private void initView() {
        ((TextView) bindManagerBinding.getRoot().findViewById(R.id.tvSettingActivityTitle)).setText(R.string.bind_manager);
        bindManagerBinding.getRoot().findViewById(R.id.btnSettingActivityBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        bindManagerBinding.ivCurBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isDeviceBind(selectDevice)) {
                    unBindCurPhone(v.getContext());
                } else {
                    // Binding is asynchronous; the callback redraws the tip and reloads the list
                    // once it finishes.
                    BindDeviceManager.Companion.checkDeviceAndBind(selectDevice, false, () -> {
                        updateView(DeviceUtil.isDeviceBind(selectDevice));
                        requestPhoneList();
                    });
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bind_click");
                }
            }
        });
        // Decode size for both guide images: 435 by 345 dp, converted to pixels for the screen
        // density.
        int w = Utils.dip2px(435.0f);
        int h = Utils.dip2px(345.0f);
        FrescoUtils.loadImage(bindManagerBinding.sdvImg1, "http://pic3.iqiyipic.com/common/20191106/cloud_cast@3x.png", w, h);
        FrescoUtils.loadImage(bindManagerBinding.sdvImg2, "http://pic1.iqiyipic.com/common/20191114/landerel/bind2android.png", w, h);
        bindManagerBinding.rvBindPhone.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState detailedState) {
        super.onNetChange(netType, detailedState);
        // Only DISCONNECTED closes the page; every other state is ignored.
        if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            finishPage();
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        // Only a device with the same UUID replaces selectDevice, so updates for other devices
        // never change the page's subject. The incoming device is assumed non-null.
        if (null != selectDevice && device.getUUID().equals(selectDevice.getUUID())) {
            selectDevice = device;
        }
    }

    private void updateView(final boolean curBind) {
        // Callers include binder and network callbacks. Off the main thread, the method reposts
        // itself through MainHandleUtil and returns, so the views below are touched only on the
        // main thread.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    updateView(curBind);
                }
            });
            return;
        }
        if (curBind) {
            bindManagerBinding.tvCurBindTip.setText(R.string.bound);
            bindManagerBinding.tvCurBindTip.setTextColor(Utils.getColor(R.color.c_40b940));
            bindManagerBinding.tvCurBindTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bind_manager_bind, 0, 0, 0);
            bindManagerBinding.ivCurBindBtn.setImageResource(R.drawable.bind_manager_text_unbind);
        } else {
            bindManagerBinding.tvCurBindTip.setText(R.string.unBind);
            bindManagerBinding.tvCurBindTip.setTextColor(Utils.getColor(R.color.c_cccccc));
            bindManagerBinding.tvCurBindTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bind_manager_unbind, 0, 0, 0);
            bindManagerBinding.ivCurBindBtn.setImageResource(R.drawable.bind_manager_text_bind);
        }
        // The phone name is shown in both states.
        bindManagerBinding.tvCurPhoneName.setText(Utils.getPhoneName());
    }

    private void unBindCurPhone(final Context context) {
        // Confirmation dialog. The cancel button keeps only the default behaviour, so unbinding
        // happens only on the right button.
        CommonDialogManager.getInstance().showHasTitleDialog(context, String.format(StringUtil.getString(R.string.sure_cur_unbind),
                selectDevice.getFriendlyName()), StringUtil.getString(R.string.unbind_cannot_cast), 2,
                StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok),new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View view) {
                        super.onLeftClick(view);
                    }
                    @Override
                    public void onRightClick(View view) {
                        // The UUID is captured once, so the unbind request and the pingback use
                        // the same id even if onDeviceUpdated swaps selectDevice meanwhile.
                        final String uuid = selectDevice.getUUID();
                        ControlPointManager.getmInstance().unBindDevice(uuid,new IAction.Stub() {
                            @Override
                            public void performAction(final String s) throws RemoteException {
                                // performAction can run off the main thread, so the toast and
                                // redraw are posted to the main thread. The hashCode here is the
                                // callback stub's, not the activity's.
                                MainHandleUtil.getInstance().send(hashCode(), new Action1<Integer>() {
                                    @Override
                                    public void invoke(Integer integer) {
                                        // Boolean.valueOf is true only for "true", ignoring case.
                                        // For example, "1", "ok" or null all show the failure
                                        // toast.
                                        Utils.showDefaultToast(Boolean.valueOf(s) ? R.string.im_unbind_success : R.string.im_unbind_fail);
                                        updateView(DeviceUtil.isDeviceBind(selectDevice));
                                        requestPhoneList();
                                    }
                                });
                            }
                        });
                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        behaviorPingBackInfo.setSn(uuid).setUnbind_where("2");
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("unbind_action", behaviorPingBackInfo);
                    }
                });
    }


    private void requestPhoneList() {
        // Refreshes the list of phones bound to selectDevice and reconciles this phone's bind
        // state with the server's list.
        ApiServiceManager.getmInstance().requestBindPhoneList(selectDevice, true, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner stops on every response, including an unsuccessful one, before any
                // parsing.
                bindManagerBinding.ivLoading.clearAnimation();
                bindManagerBinding.ivLoading.setVisibility(View.GONE);
                if (response.isSuccessful() && null != response.body()) {
                    try {
                        String body = response.body().string();
                        JSONObject data = new JSONObject(body).getJSONObject("data");
                        if (null == data) {
                            return;
                        }
                        JSONArray senders = data.getJSONArray("senders");
                        // The list is cleared before refilling, so repeated resumes never
                        // duplicate entries.
                        bindManagerViewModel.clearPhoneList();
                        boolean selfFound = false;
                        // A missing or empty senders array leaves the list empty and selfFound
                        // false, which counts as this phone being unbound.
                        if (senders != null && senders.length() > 0) {
                            for (int index = 0; index < senders.length(); index++) {
                                JSONObject sender = senders.getJSONObject(index);
                                String senderId = Utils.getStrValue(sender, "deviceId");
                                // 过滤掉当前手机id
                                if (senderId != null && senderId.equals(Utils.getPhoneId())) {
                                    selfFound = true;
                                    continue;
                                }
                                String appId = Utils.getStrValue(sender, "appId");
                                LogUtil.d("myVersion525after break.");
                                if (Utils.isEmptyOrNull(appId)) {
                                    // A sender without an appId gets this fixed default.
                                    appId = "1632874";
                                }

                                String deviceName = Utils.getStrValue(sender, "deviceName");
                                String platform = Utils.getStrValue(sender, "platform");
                                // Fallback name when none is sent: platform "1" gets the Android
                                // label, and any other value, including null, gets the iPhone
                                // label.
                                if (Utils.isEmptyOrNull(deviceName)) {
                                    if ("1".equals(platform)) {
                                        deviceName = StringUtil.getString(R.string.android);
                                    } else {
                                        deviceName = StringUtil.getString(R.string.iphone);
                                    }
                                }
                                BindListItem bindListItem = new BindListItem();
                                bindListItem.setAppId(appId);
                                bindListItem.setPhoneName(deviceName);
                                bindListItem.setDeviceId(senderId);
                                bindListItem.setDeviceType(platform);
                                bindListItem.setImUid(Utils.getStrValue(sender, "imUid"));
                                bindManagerViewModel.addPhoneItem(bindListItem);
                            }
                        }else LogUtil.d("myVersion525else.");
                        // Example: locally bound, but this phone's id is absent from senders, so
                        // false differs from true. The device is sent an IM-offline notice and the
                        // view redraws as unbound. It also works the other way when the server
                        // lists a phone the local flag calls unbound.
                        if (selfFound != DeviceUtil.isDeviceBind(selectDevice)) {
                            if (null != selectDevice) {
                                ControlPointManager.getmInstance().notifyImOffLine(selectDevice.getUUID());
                            }
                            updateView(selfFound);
                        }
                    } catch (IOException e) {
                        LogUtil.d("myVersion525ioException");
                        e.printStackTrace();
                    } catch (JSONException e) {
                        LogUtil.d("myVersion525JSONException.");
                        e.printStackTrace();
                    }
                }
                // Runs after an unsuccessful response and after a parse exception, but not after
                // the early return above for null data.
                bindManagerViewModel.updateNotice();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the spinner stops and the notice updates, while the list
                // keeps its previous items.
                bindManagerBinding.ivLoading.clearAnimation();
                bindManagerBinding.ivLoading.setVisibility(View.GONE);
                bindManagerViewModel.updateNotice();
            }
        });
    }
}
