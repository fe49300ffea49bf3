/*
 * A full notice dialog whose layout and view model are chosen in onCreate from the type given at
 * construction. The Bluetooth type gets its own layout; every other type shares one layout whose
 * view model receives the type.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.viewmodel.BigNoticeCommonViewModel;
import common.viewmodel.BigNoticeOpenBleViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.BigNoticeDialogBinding;
import tv.landerel.androidphone.databinding.BigNoticeOpenBleDialogBinding;

public class BigNoticeDialog extends BaseDialog {

    public final static int TYPE_NO_DEVICE_CONNECT = 0;//没有链接到设备
    public final static int TYPE_DEVICE_NO_WIFI = 1;//设备未连接无线网络
    public final static int TYPE_EXIT_WIFI_DISPLAY_LOW = 2;//wifi信号弱
    public final static int TYPE_OPEN_BLE = 3;//需要打开蓝牙

    /**
     * Defaults to TYPE_NO_DEVICE_CONNECT when no other value is set.
     */
    private int type = 0;

    /**
     * Uses the themed BaseDialog constructor, so the status bar colour is applied.
     */
    public BigNoticeDialog(@NonNull Context context, int type) {
        super(context, R.style.MyDialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than TYPE_OPEN_BLE, including one outside the declared constants, takes
        // this shared layout and is passed unchanged to the view model.
        if (type != TYPE_OPEN_BLE) {
            BigNoticeDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.big_notice_dialog, null, false);
            BigNoticeCommonViewModel vm = new BigNoticeCommonViewModel(type);
            binding.setVm(vm);
            setContentView(binding.getRoot());
            return;
        }

        BigNoticeOpenBleDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.big_notice_open_ble_dialog, null, false);
        BigNoticeOpenBleViewModel vm = new BigNoticeOpenBleViewModel();
        binding.setVm(vm);
        setContentView(binding.getRoot());
    }

}
