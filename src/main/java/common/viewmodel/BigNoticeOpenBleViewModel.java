/*
 * Shows a large notice asking the user to turn on Bluetooth. It has one button that only closes
 * the notice and a second that closes it and then opens the system Bluetooth enable request.
 */
package common.viewmodel;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;

import tv.landerel.androidphone.R;

public class BigNoticeOpenBleViewModel extends BaseBigNoticeDialogViewModel {
    private ObservableField<String> leftBtnString = new ObservableField<>();
    private ObservableField<String> rightbtnString = new ObservableField<>();

    public BigNoticeOpenBleViewModel() {
        setTitle(StringUtil.getString(R.string.exit_wifi_display));
        setSubTitle(StringUtil.getString(R.string.exit_wifi_display_ble_tip1));
        setSubSubTitle(StringUtil.getString(R.string.exit_wifi_display_ble_tip2));
        setLeftBtnString(StringUtil.getString(R.string.i_know));
        setRightbtnString(StringUtil.getString(R.string.open_ble));
    }

    public void leftBtnClick(View view) {
        CommonDialogManager.getInstance().dismissBigNoticeDialog();
    }

    /**
     * Dismisses the notice before starting the ACTION_REQUEST_ENABLE activity, so it is gone when
     * the user comes back. With no view or context, the method only logs and the notice stays
     * open.
     */
    public void rightBtnClick(View view) {
        // 先关闭说弹框，再跳转
        if(view!= null && view.getContext() != null){
            CommonDialogManager.getInstance().dismissBigNoticeDialog();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            view.getContext().startActivity(intent);
        } else {
            LogUtil.e("myVersion522 view is null.");
        }
    }

    /**
     * Both label observables are filled once in the constructor and read by the bound buttons.
     */
    public ObservableField<String> getLeftBtnString() {
        return leftBtnString;
    }

    public ObservableField<String> getRightbtnString() {
        return rightbtnString;
    }

    public void setLeftBtnString(String leftBtnString) {
        this.leftBtnString.set(leftBtnString);
    }

    public void setRightbtnString(String rightbtnString) {
        this.rightbtnString.set(rightbtnString);
    }
}
