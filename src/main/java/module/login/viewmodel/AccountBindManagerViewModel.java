/*
 * View model for the screen that lists devices authorized on the current account and lets the user
 * unbind one. The constructor builds the title from the masked user phone and registers itself as
 * a binding extra so item views can call onItemClick. Confirming the unbind dialog sends a release
 * request and removes the item at once. addDeviceItem and removeDeviceItem keep hasOtherBind in
 * step with the list.
 */
package module.login.viewmodel;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.iqiyi.psdk.base.PBUtil;

import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.setting.listener.IOnItemClick;
import module.setting.model.AccountBindInfo;
import module.setting.model.AccountBindInfo.AuthDeviceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * @Package: module.login.viewmodel
 */
public class AccountBindManagerViewModel implements IOnItemClick<AuthDeviceInfo> {
    public ObservableField<String> totalTitle = new ObservableField<>();
    /**
     * Set by updateHasBinding to true exactly when dataList has at least one entry.
     */
    public ObservableField<Boolean> hasOtherBind = new ObservableField<>();
    public ObservableField<Boolean> isLoading = new ObservableField<>();
    /**
     * Each AuthDeviceInfo is inflated with account_bind_list_item; the view model itself is
     * attached as an extra in the constructor.
     */
    public ItemBinding<AuthDeviceInfo> itemBinding = ItemBinding.of(15, R.layout.account_bind_list_item);
    public ObservableList<AuthDeviceInfo> dataList;

    public AccountBindManagerViewModel() {
        dataList = new ObservableArrayList<>();
        String mobilie = Utils.phoneNumHideMiddle(PBUtil.getUserPhone());
        String title = String.format(StringUtil.getString(R.string.bind_account_list), mobilie);
        totalTitle.set(title);
        // Makes this instance available to each item layout, which is how clicks reach
        // onItemClick.
        itemBinding.bindExtra(6, this);
        updateHasBinding();
    }

    /**
     * Shows a two-button confirm dialog where the left button cancels. Only the right button sends
     * the release request for this item's authorization id.
     */
    @Override
    public void onItemClick(View view, final AuthDeviceInfo authDeviceInfo) {
        CommonDialogManager.getInstance().showHasTitleDialog(view.getContext(), StringUtil.getString(R.string.bind_account_unbind_confirm),
                StringUtil.getString(R.string.bind_account_unbind_confirm_msg),
                2, StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View v) {
                        super.onLeftClick(v);
                    }

                    @Override
                    public void onRightClick(View v) {
                        super.onRightClick(v);
                        //发送取消绑定的请求
                        ApiServiceManager.getmInstance().bindAccountRelease(PBUtil.getAuthcookie(), authDeviceInfo.getAuthorizationId(), new Callback<AccountBindInfo>() {
                            @Override
                            public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                                // Counts as success only when the HTTP call succeeded, a body is
                                // present and its code is "0"; anything else shows the fail toast.
                                if (response.isSuccessful() && response.body() != null && "0".equals(response.body().getCode())) {
                                    Utils.showDefaultToast(R.string.bind_account_unbind_success);
                                } else {
                                    Utils.showDefaultToast(R.string.bind_account_unbind_fail);
                                }
                            }

                            @Override
                            public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                                Utils.showDefaultToast(R.string.bind_account_unbind_fail);
                            }
                        });
                        // Runs right after the request is enqueued, without waiting for onResponse
                        // or onFailure, so the list changes before the server answers.
                        removeDeviceItem(authDeviceInfo);
                    }
                });
    }

    /**
     * Does not call updateHasBinding, so hasOtherBind keeps its old value until the next add or
     * remove.
     */
    public synchronized void clearDeviceList() {
        LogUtil.d("myVersion525clear phone list.");
        dataList.clear();
    }

    /**
     * Synchronized on this instance, like clearDeviceList and removeDeviceItem, so list changes
     * made through these methods do not interleave.
     */
    public synchronized void addDeviceItem(AuthDeviceInfo deviceInfo) {
        dataList.add(deviceInfo);
        LogUtil.d("myVersion525 add phone: " + deviceInfo.getDeviceId());
        updateHasBinding();
    }

    public synchronized void removeDeviceItem(AuthDeviceInfo deviceInfo) {
        dataList.remove(deviceInfo);
        updateHasBinding();
    }

    /**
     * 根据列表是否为空更新 hasOtherBind
     */
    public void updateHasBinding() {
        // Not synchronized; it reads the size at the moment it is called.
        hasOtherBind.set(dataList.size()>0);
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading.set(isLoading);
    }
}
