/*
 * Backs the list of other phones bound to one Device. It shows titles built from the device's
 * friendly name, an observable list of BindListItem rows, a notice string and a hasOtherBind flag.
 * Callers fill the list with clearPhoneList and addPhoneItem. Tapping a row asks for confirmation
 * and, on OK, calls the unbind API. The result is then handled through MainHandleUtil: success
 * removes the row and shows a toast, anything else shows a failure toast. Adding or removing a row
 * recomputes hasOtherBind, but clearPhoneList does not.
 */
package module.setting.viewmodel;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.io.IOException;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.qimo.aidl.Device;
import module.setting.listener.IOnItemClick;
import module.setting.model.BindListItem;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class BindManagerViewModel implements IOnItemClick<BindListItem> {
    public ObservableField<String> curTitle = new ObservableField<>();
    public ObservableField<String> totalTitle = new ObservableField<>();
    /**
     * Mirrors whether dataList is non-empty; the constructor sets it to false because the list
     * starts empty.
     */
    public ObservableField<Boolean> hasOtherBind = new ObservableField<>();
    public ItemBinding<BindListItem> itemBinding = ItemBinding.of(15, R.layout.bind_phone_list_item);
    public ObservableList<BindListItem> dataList = new ObservableArrayList<>();
    public ObservableField<String> mNotice = new ObservableField<String>();
    /**
     * The target of every unbind request and the source of the friendly name in the titles and the
     * dialog.
     */
    private Device selectDevice;

    /**
     * selectedDevice must be non-null, because its friendly name fills both title templates at
     * once. The notice shows the checking text until updateNotice replaces it.
     */
    public BindManagerViewModel(Device selectedDevice) {
        this.selectDevice = selectedDevice;

        String cur = String.format(
                StringUtil.getString(R.string.cur_bind),
                selectedDevice.getFriendlyName()
        );
        String total = String.format(
                StringUtil.getString(R.string.total_bind),
                selectedDevice.getFriendlyName()
        );
        curTitle.set(cur);
        totalTitle.set(total);

        itemBinding.bindExtra(6, this);
        mNotice.set(StringUtil.getString(R.string.checking_bind));
        updateHasBinding();
    }

    /**
     * Shows a dialog naming the phone and the device. Only the right button sends unbind, with the
     * item's appId and deviceId.
     */
    @Override
    public void onItemClick(View view, BindListItem item) {
        CommonDialogManager.getInstance().showNoTitleDialog(view.getContext()
                , String.format(StringUtil.getString(R.string.sure_unbind_other_phone), item.getPhoneName(), selectDevice.getFriendlyName())
                , StringUtil.getString(com.velreren.qyreact.R.string.cancel)
                , StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View v) {
                        super.onLeftClick(v);

                    }

                    @Override
                    public void onRightClick(View v) {
                        super.onRightClick(v);
                        ApiServiceManager.getmInstance().unBind(selectDevice,
                                item.getAppId(), item.getDeviceId(), new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                                        try {
                                            // the body can only be read once
                                            final ResponseBody responseBody = response.body();
                                            // string() consumes the body. A null body leaves
                                            // responseMap null, which later counts as failure.
                                            final String body = responseBody != null ? responseBody.string() : null;
                                            final Map responseMap = body != null ? Utils.jsonStrToMap(body) : null;
                                            // Success requires a "code" key whose value,
                                            // concatenated with "", equals "0". A missing map,
                                            // missing key or any other value shows the failure
                                            // toast. The key passed is the anonymous Callback's
                                            // own hashCode.
                                            MainHandleUtil.getInstance().send(hashCode(), new Action1<Integer>() {
                                                @Override
                                                public void invoke(Integer integer) {
                                                    if (responseMap != null && responseMap.containsKey("code") && "0".equals(responseMap.get("code") + "")) {
                                                        Utils.showDefaultToast(R.string.im_unbind_success);
                                                        // removePhoneItem relies on equals, which
                                                        // BindListItem does not override, so only the very
                                                        // instance that was tapped is removed.
                                                        removePhoneItem(item);
                                                    } else {
                                                        Utils.showDefaultToast(R.string.im_unbind_fail);
                                                    }

                                                }
                                            });
                                            LogUtil.d("myVersion525" + body);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            postUnbindFail(hashCode());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        postUnbindFail(hashCode());
                                    }
                                });
                    }
                });
    }

    /**
     * synchronized like addPhoneItem and removePhoneItem, so edits to dataList through these three
     * methods never interleave.
     */
    public synchronized void clearPhoneList() {
        LogUtil.d("myVersion525clear phone list.");
        dataList.clear();
    }

    /**
     * Duplicates are not checked, so the same phone added twice shows up twice.
     */
    public synchronized void addPhoneItem(BindListItem item) {
        dataList.add(item);
        LogUtil.d("myVersion525 add phone: " + item.getDeviceId());
        updateHasBinding();
    }

    public synchronized void removePhoneItem(BindListItem item) {
        dataList.remove(item);
        updateHasBinding();
    }

    public void updateHasBinding() {
        hasOtherBind.set(dataList.size() > 0);
    }

    private void postUnbindFail(int key) {
        MainHandleUtil.getInstance().send(key, new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                Utils.showDefaultToast(R.string.im_unbind_fail);
            }
        });
    }

    /**
     * Replaces the checking text with the no-other-binding text; nothing here checks dataList
     * before doing so.
     */
    public void updateNotice() {
        mNotice.set(StringUtil.getString(R.string.no_other_bind));
    }
}
