/*
 * Shows the auto-play-on-start setting of the controlled device and reads its current value.
 * launchMe opens a device picker and starts the screen only for a device that is not offline.
 * onCreate checks a feature bit and, if it is set, sends a get-auto-start command with tag 306 and
 * arms a one-second retry message. onMsgResult forwards successful tag-306 replies to the handler,
 * which cancels the retry, parses the JSON and passes autostart, mode and mode list to the view
 * model. Until a reply arrives, each retry resends the query and re-arms itself.
 */
package module.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.viewmodel.AutoPlaySettingViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.AutoPlayActivityBinding;

public class AutoPlaySettingActivity extends BaseActivity {
    private AutoPlaySettingViewModel viewModel;
    /**
     * What-code for the retry message. It shares the handler with reply tag 306, so the two values
     * must stay distinct.
     */
    private final int TAG_GET_CMD_TIMEOUT = 1001;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 306:
                    // Any tag-306 reply cancels the pending retry, even one that fails to parse
                    // below, so polling stops after the first answer.
                    handler.removeMessages(TAG_GET_CMD_TIMEOUT);
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        if (!jsonObject.has("value")) {
                            break;
                        }
                        JSONObject valueObject = jsonObject.optJSONObject("value");
                        if (valueObject == null || !valueObject.has("result") || !valueObject.optBoolean("result")) {
                            break;
                        }
                        boolean autoStart = valueObject.optBoolean("autostart");
                        String mode = valueObject.optString("mode");
                        // Unlike the opt calls above, getJSONArray throws when "modelist" is
                        // absent; the catch below logs this and the view model is not updated.
                        JSONArray modeList = valueObject.getJSONArray("modelist");
                        String[] modes = new String[modeList.length()];
                        for (int i = 0; i < modeList.length(); i++) {
                            modes[i] = modeList.getString(i);
                        }
                        viewModel.updateCurrentStatus(autoStart, mode, modes);
                        break;
                    } catch (JSONException e) {
                        LogUtil.e(e.toString());
                    }
                    break;
                // Fires when no reply arrived within a second of the last query; with no control
                // device, polling simply ends.
                case TAG_GET_CMD_TIMEOUT:
                    Device device = Utils.getControlDevice();
                    if (device == null) {
                        break;
                    }
                    CmdMapWrap.INSTANCE.getAutoStart(device.getUUID(), 306);
                    // Re-arms itself, so the query repeats every second until a reply removes this
                    // message or onDestroy does.
                    handler.sendEmptyMessageDelayed(TAG_GET_CMD_TIMEOUT, 1000);
                    break;
            }
        }
    };

    public static void launchMe(final Context ctx){
        Action1<Device> action1 = new Action1<Device>(){
            @Override
            public void invoke(Device device) {
                if(DeviceUtil.isOfflineIm(device)){
                    Utils.showDefaultToast(String.format(StringUtil.getString(R.string.make_sure_open),device.getFriendlyName()));
                    return;
                }
                Intent intent = new Intent(ctx,AutoPlaySettingActivity.class);
                ctx.startActivity(intent);
            }
        };
        DeviceUtil.showDeviceDialog(ctx,action1,null,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoPlayActivityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.auto_play_activity, null, false);
        setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.btnSettingActivityBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        binding.getRoot().findViewById(R.id.lvAutoplayOptions).setClickable(false);
        ((TextView)binding.getRoot().findViewById(R.id.tvSettingActivityTitle)).setText(getString(R.string.auto_play));
        viewModel = new AutoPlaySettingViewModel();
        binding.setViewModel(viewModel);
        Device device = Utils.getControlDevice();
        // Only a device whose feature bitmap has this bit set is queried. With no device or the
        // bit clear, the page is marked unsupported and enabled, and no command is sent.
        if (null != device && (device.getLanderelFeatureBitmap() & 0x8000000) != 0) {
            viewModel.isSupported.set(true);
            viewModel.isLoading.set(true);
            CmdMapWrap.INSTANCE.getAutoStart(device.getUUID(),306);
            handler.sendEmptyMessageDelayed(TAG_GET_CMD_TIMEOUT, 1000);
        } else {
            viewModel.isSupported.set(false);
            viewModel.isEnabled.set(true);
        }
        int hintId = DeviceUtil.isLandeRel5SP_Qiyiguo(device) ? R.string.auto_play_hint_qiyiguo : R.string.auto_play_hint;
        ((TextView)binding.getRoot().findViewById(R.id.tvAutoPlayHint)).setText(getString(hintId));

        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap("my_bootplay").build());
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean succ,int tag) {
        super.onMsgResult(device,msg,succ, tag);
        // Empty or failed replies and other tags are ignored, so only a non-empty successful
        // tag-306 text reaches the parser.
        if (!Utils.isEmptyOrNull(msg) && succ && tag == 306) {
            Message message = handler.obtainMessage(tag, msg);
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending retry so no further query is sent for a destroyed page.
        handler.removeMessages(TAG_GET_CMD_TIMEOUT);
    }
}
