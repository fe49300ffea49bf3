/*
 * Shows the list of audio effect types for the current device, backed by a
 * DeviceAudioDetailViewModel bound to the inflated layout. onCreate wires the return button, adds
 * a footer under the list, sets the heading text and creates the view model. When a device result
 * arrives, the selected audio index is updated only if a control device exists and the reported
 * UUID matches the current device. The bottom controller bar is hidden on this screen.
 */
package module.audioeffect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.audioeffect.viewmodel.DeviceAudioDetailViewModel;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.DeviceAudioEffectDetailListBinding;

public class DeviceAudioEffectActivity extends BaseActivity {

    private DeviceAudioDetailViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        DeviceAudioEffectDetailListBinding data = DataBindingUtil.inflate(layoutInflater, R.layout.device_audio_effect_detail_list, null, false);

        setContentView(data.getRoot());

        data.getRoot().findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });



        LayoutInflater layoutInflater1 = LayoutInflater.from(this);
        // The footer is inflated with the list as parent, so its layout params fit the list, but
        // it is not attached; addFooterView adds it below.
        View deviceListFooter = layoutInflater1.inflate(R.layout.device_detail_list_footer_view, data.lvAudioTypes, false);
        ListView listView = data.getRoot().findViewById(R.id.lvAudioTypes);
        listView.addFooterView(deviceListFooter);
        TextView tvDeviceAudio = data.getRoot().findViewById(R.id.tvDeviceAudio);
        tvDeviceAudio.setText(getString(R.string.device_volume_type));
        // The view model is assigned only here, and onReceiveResultInfo relies on it.
        viewModel = new DeviceAudioDetailViewModel();
        data.setViewModel(viewModel);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // The update is skipped when the device is null or when nothing is controlled.
        if(device == null || Utils.getControlDevice() == null) {
            return;
        }
        String deviceUUID = device.getUUID();
        String currentUUID = DeviceUtil.getUUID();
        // The call to equals is made on deviceUUID after its null check; a null currentUUID just
        // gives false, so nothing is updated.
        if(deviceUUID != null && deviceUUID.equals(currentUUID)) {
            int audioIndex = DeviceUtil.getDeviceAudioTypeIndex();
            LogUtil.d("myVersion523 audioIndex: " + audioIndex);
            viewModel.updateAudioIndex(audioIndex);
        }
    }
}
