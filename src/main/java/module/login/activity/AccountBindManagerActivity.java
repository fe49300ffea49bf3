/*
 * Lists every device authorized for the signed-in account. Each onResume sets the view model's
 * loading flag and queries the server with the current auth cookie. A successful reply with data
 * replaces the view model's list with copies of each entry, and every outcome clears the loading
 * flag. The layout is inflated through data binding with the view model as its vm, so list and
 * loading state reach the screen through the view model rather than direct view calls.
 */
package module.login.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.psdk.base.PBUtil;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.login.viewmodel.AccountBindManagerViewModel;
import module.setting.model.AccountBindInfo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ActivityAccountBindManagerBinding;

/**
 * 授权的电视果列表
 */
public class AccountBindManagerActivity extends BaseActivity {

    private ActivityAccountBindManagerBinding bindManagerBinding;
    private AccountBindManagerViewModel bindManagerViewModel;

    /**
     * An Application context has no task of its own, so the new-task flag is needed to start an
     * activity from it.
     */
    public static void launchMe(Context context) {
        Intent intent = new Intent(context, AccountBindManagerActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as the content view; the view model is attached
        // before initView and onResume use it.
        bindManagerBinding = (ActivityAccountBindManagerBinding)DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_account_bind_manager, null, false);
        bindManagerViewModel = new AccountBindManagerViewModel();
        bindManagerBinding.setVm(bindManagerViewModel);

        setContentView(bindManagerBinding.getRoot());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from another page shows the current list.
        bindManagerViewModel.setIsLoading(true);
        requestBindDeviceList();
    }

    private void initView() {
        ((TextView) bindManagerBinding.getRoot().findViewById(R.id.title_name)).setText(
                R.string.bind_manager);
        bindManagerBinding.getRoot().findViewById(R.id.title_back).setOnClickListener(
                (v) -> this.finishPage()
        );
        bindManagerBinding.rvBindPhone.setLayoutManager(
                new LinearLayoutManager(this)
        );
    }

    private void requestBindDeviceList() {
        ApiServiceManager.getmInstance().bindAccountQuery(PBUtil.getAuthcookie(), new Callback<AccountBindInfo>() {
            @Override
            public void onResponse(@NotNull Call<AccountBindInfo> call, @NotNull Response<AccountBindInfo> response) {
                // An unsuccessful status or empty body shows the failure toast; a body with null
                // data changes nothing but the loading flag.
                if (!response.isSuccessful() || response.body() == null) {
                    Utils.showDefaultToast(R.string.bind_account_query_fail);
                } else if (response.body().getData() != null) {
                    bindManagerViewModel.clearDeviceList();
                    bindManagerViewModel.updateHasBinding();
                    for (AccountBindInfo.AuthDeviceInfo info : response.body().getData()) {
                        // Each entry is copied inside its own try, so an entry that throws is
                        // logged and skipped while the rest are still added.
                        try {
                            String deviceName = info.getDeviceName();
                            AccountBindInfo.AuthDeviceInfo item = new AccountBindInfo.AuthDeviceInfo(info.getAuthorizationId(), info.getDeviceId(), deviceName, info.getDeviceVersion());
                            bindManagerViewModel.addDeviceItem(item);
                        } catch (Exception e) {
                            LogUtil.e("e==" + e.toString());
                        }
                    }
                }
                // Reached on every onResponse path, so the loading state ends once any reply
                // arrives.
                bindManagerViewModel.setIsLoading(false);
            }

            @Override
            public void onFailure(@NotNull Call<AccountBindInfo> call, @NotNull Throwable t) {
                bindManagerViewModel.setIsLoading(false);
                Utils.showDefaultToast(R.string.bind_account_query_fail);
            }
        });
    }
}
