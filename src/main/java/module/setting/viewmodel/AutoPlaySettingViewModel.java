/*
 * Backs the auto-start play setting: three modes (continue, recommend, live channel), each shown
 * as an AudioEffectDetailItemData row whose button reads use, using or reserve. The constructor
 * fills the per-mode SparseArrays and then builds the rows. updateCurrentStatus applies the
 * device's reported state, onClick toggles the master switch and onItem picks a mode; the last two
 * send the choice through CmdMapWrap.INSTANCE.setAutoStart. Every state change goes into status
 * first, and updateItemData then copies status into the rows.
 */
package module.setting.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import common.interfaces.IAudioEffectItemClick;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.audioeffect.model.AudioEffectDetailItemData;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.activity.CheckUpdateActivity;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

/**
 *
 * 开机自动播放
 */
public class AutoPlaySettingViewModel extends BaseObservable implements IAudioEffectItemClick {
    /**
     * The mode constants double as SparseArray keys, list positions and audioEffectId values,
     * because initModel adds rows in ascending key order 0, 1, 2. getModeId turns them into the
     * device's string ids.
     */
    public static final int AUTO_PLAY_CONTINUE = 0;// 继续播放
    public static final int AUTO_PLAY_RECOMMEND = 1;
    public static final int AUTO_PLAY_LIVECHANNEL = 2;// 热门直播

    /**
     * Row states. setItemState turns each one into button text, colour and background. Reserve
     * uses the drawableIcon set, while use and using use drawableIconAvailable.
     */
    public static final int ITEM_STATE_CAN_USE = 0;
    public static final int ITEM_STATE_USING = 1;
    public static final int ITEM_STATE_RESERVE = 2;// 设备不支持开机自动播放，点击预约

    private SparseArray<String> effectList = new SparseArray<>();

    private SparseArray<Drawable> drawableIcon = new SparseArray<>();
    private SparseArray<Drawable> drawableIconAvailable = new SparseArray<>();


    private SparseArray<String> audioSubTip = new SparseArray<>();
    /**
     * Row state per mode key. Every mode starts as reserve, and only updateCurrentStatus, onItem
     * and switchEnableStatus change it afterwards.
     */
    private SparseIntArray status = new SparseIntArray();
    /**
     * Exposes this view model to every row as an extra binding variable next to the row item.
     */
    private final ItemBinding<Object> itemBinding = ItemBinding.of(15,
            R.layout.earphone_audio_effect_detail_list_item).bindExtra(6, this);
    public ObservableArrayList<AudioEffectDetailItemData> detailData = new ObservableArrayList<>();

    /**
     * Holds a mode constant, not a device id; getModeId converts it before sending.
     */
    private int currentMode = AUTO_PLAY_CONTINUE;// 当前选中模式
    /**
     * Starts true here, but initData sets it to false before any row is built.
     */
    public final ObservableBoolean isEnabled = new ObservableBoolean(true);

    //    isSupported 用以判断当前投屏设备是否支持该功能
    public final ObservableBoolean isSupported = new ObservableBoolean(false);

    /**
     * This class only ever clears isLoading. While it is true, onClick drops toggles on supported
     * devices.
     */
    public final ObservableBoolean isLoading = new ObservableBoolean(false);


    /**
     * initData must run before initModel, because initModel reads the labels, icons and sub-tips
     * that initData fills.
     */
    public AutoPlaySettingViewModel() {
        initData();
        initModel();
    }


    /**
     * Resets the three flags and appends one entry per mode to each lookup array.
     * SparseArray.append falls back to replacing a value when the key already exists, so a repeat
     * call keeps three entries per array.
     */
    public void initData() {
        isSupported.set(false);
        isLoading.set(false);
        isEnabled.set(false);
        effectList.append(AUTO_PLAY_CONTINUE, getString(R.string.auto_play_continue));
        effectList.append(AUTO_PLAY_RECOMMEND, getString(R.string.auto_play_recommend));
        effectList.append(AUTO_PLAY_LIVECHANNEL, getString(R.string.auto_play_livechannel));

        drawableIcon.append(AUTO_PLAY_CONTINUE, getDrawable(R.drawable.auto_play_continue));
        drawableIcon.append(AUTO_PLAY_RECOMMEND, getDrawable(R.drawable.auto_play_recommend));
        drawableIcon.append(AUTO_PLAY_LIVECHANNEL, getDrawable(R.drawable.auto_play_livechannel));

        drawableIconAvailable.append(AUTO_PLAY_CONTINUE, getDrawable(R.drawable.auto_play_continue_green));
        drawableIconAvailable.append(AUTO_PLAY_RECOMMEND, getDrawable(R.drawable.auto_play_recommend_green));
        drawableIconAvailable.append(AUTO_PLAY_LIVECHANNEL, getDrawable(R.drawable.auto_play_livechannel_green));

        audioSubTip.append(AUTO_PLAY_CONTINUE, getString(R.string.auto_play_continue_detail));
        audioSubTip.append(AUTO_PLAY_RECOMMEND, getString(R.string.auto_play_recommend_detail));
        audioSubTip.append(AUTO_PLAY_LIVECHANNEL, getString(R.string.auto_play_livechannel_detail));

        status.append(AUTO_PLAY_CONTINUE, ITEM_STATE_RESERVE);
        status.append(AUTO_PLAY_RECOMMEND, ITEM_STATE_RESERVE);
        status.append(AUTO_PLAY_LIVECHANNEL, ITEM_STATE_RESERVE);
    }

    protected String getString(int resId) {
        return StringUtil.getString(resId);
    }

    /**
     * Row tap handler, ignored while the master switch is off. On an unsupported device, or for a
     * row still in reserve, it only shows the reserved toast and logs a tracking event. Tapping a
     * different usable row makes it the selected mode, drops the old mode back to use and sends
     * setAutoStart with enable true. Example: currentMode 0 and a tap on position 2 in state use
     * give status 0 use and 2 using, send id "3" and set currentMode to 2.
     */
    @Override
    public void onItem(int position) {
        if (!isEnabled.get()) {
            return;
        }
        AudioEffectDetailItemData data = detailData.get(position);

        if (!isSupported.get() || status.get(position) == ITEM_STATE_RESERVE) {
            Utils.showDefaultToast(getString(R.string.reserved_success));
            LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap("my_bootplay", "bootplay_preferences", getRSeat(position), "", "", "").build());
        } else if (position != currentMode) {
            status.put(currentMode, ITEM_STATE_CAN_USE);
            status.put(position, ITEM_STATE_USING);
            updateItemData();
            CmdMapWrap.INSTANCE.setAutoStart(Utils.getSn(), true, getModeId(position), 305);

            currentMode = position;
        }
        // Re-setting the same object fires a change event on the observable list, so the row's
        // view redraws.
        detailData.set(position, data);
    }

    /**
     * Master switch tap. If the feature is unsupported and a control device exists, version 3 and
     * above get an upgrade prompt that opens CheckUpdateActivity. Older versions get a notice
     * whose single button opens a ForumActivity page. An unsupported state with no device falls
     * through to the toggle branch.
     */
    public void onClick(View view) {
        final Context context = view.getContext();

        Device mCurrentDevice = Utils.getControlDevice();

        if (!isSupported.get() && mCurrentDevice != null) {
            if (mCurrentDevice.getQiyiDeviceVersion() >= 3) {
                CommonDialogManager.getInstance().showNoTitleDialog(context, getString(R.string.update_dongle_notice), "",getString(R.string.app_now_upgrade_text), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View v) {
                        CommonDialogManager.getInstance().dismissNoTitledialog();
                        CheckUpdateActivity.launchMeForLanderel(context);
                    }
                });
            } else {//低版本
                LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap("my_bootplay", "my_bootplay_labtips", "").build());
                CommonDialogManager.getInstance().showNoTitleDialog(context, getString(R.string.auto_play_only5s), "", getString(R.string.try_first), new BaseDialog.DialogCallback() {
                    @Override
                    public void onSingleClick(View v) {
                        super.onSingleClick(v);
                        Intent intent = new Intent(context, ForumActivity.class);
                        intent.putExtra("forumUrl", "https://shop.example/mall/index.html?fc=app#/?productId=100000600");
                        context.startActivity(intent);
                        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap("my_bootplay", "my_bootplay_labtips", "buylink", "", "", "").build());
                    }
                }, 1);
            }
        } else {
            // While a status query is pending, taps are dropped; updateCurrentStatus clears the
            // flag when the reply arrives.
            if (isLoading.get()) return;

            // The confirmation dialog appears only when turning the switch on and
            // isGuo5DefaultSignal is false. Confirming calls switchSignalSource with 2, 0, 0 and
            // then toggles; the left button changes nothing.
            if (!DeviceUtil.isGuo5DefaultSignal(mCurrentDevice) && !isEnabled.get()) {
                CommonDialogManager.getInstance().showNoTitleDialog(context,
                        getString(DeviceUtil.isLandeRel5SP_Qiyiguo(mCurrentDevice) ? R.string.autoplay_hdmi_notice1_qiyiguo : R.string.autoplay_hdmi_notice1),
                        getString(R.string.not_switch),
                        getString(R.string.confirm_switch), new BaseDialog.DialogCallback() {
                            @Override
                            public void onLeftClick(View v) {
                                super.onLeftClick(v);
                            }

                            @Override
                            public void onRightClick(View v) {
                                super.onRightClick(v);
                                DeviceUtil.switchSignalSource(2, 0, 0);
                                switchEnableStatus();
                            }
                        }, 2);
            } else {
                switchEnableStatus();
            }

        }
    }

    /**
     * Flips the master switch and sends the new state with the current mode's id. Turning on marks
     * currentMode as using and refreshes the rows. Turning off sends false but leaves the row
     * states as they were. Example: with isEnabled false and currentMode 1, the switch becomes
     * true, setAutoStart gets true and "1", and row 1 shows using.
     */
    private void switchEnableStatus() {
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap("my_bootplay", "bootplay_switch", "bootplay_switch", "", "", "").build());
        isEnabled.set(!isEnabled.get());

        CmdMapWrap.INSTANCE.setAutoStart(Utils.getSn(), isEnabled.get(), getModeId(currentMode), 305);

        if (isEnabled.get()) {
            status.put(currentMode, ITEM_STATE_USING);
            updateItemData();
        }
    }

    protected int getColor(int resId) {
        return Utils.getResources().getColor(resId);
    }

    protected Drawable getDrawable(int resId) {
        return Utils.getDrawable(resId);
    }

    /**
     * Builds one row per mode in ascending key order, so a row's index equals its mode key. Every
     * row starts in reserve.
     */
    private void initModel() {
        for (int i = 0; i < effectList.size(); i++) {
            int key = effectList.keyAt(i);
            AudioEffectDetailItemData data = new AudioEffectDetailItemData();
            data.setAudioEffectId(key);
            data.setIconRes(drawableIcon.get(key));
            data.setTitle(effectList.get(key));
            data.setSubTip(audioSubTip.get(key));

            setItemState(data, ITEM_STATE_RESERVE);
            detailData.add(data);
        }
    }

    /**
     * Null rows are skipped, and a state outside the three constants leaves the row untouched.
     */
    private void setItemState(AudioEffectDetailItemData data, int state) {
        if (data == null) {
            return;
        }
        switch (state) {
            case ITEM_STATE_CAN_USE:
                data.setBtnString(getString(R.string.use));
                data.setBtnTextColor(getColor(R.color.c_363636));
                data.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border));
                data.setIconRes(drawableIconAvailable.get(data.getAudioEffectId()));
                break;
            case ITEM_STATE_USING:
                data.setBtnString(getString(R.string.using));
                data.setBtnTextColor(getColor(R.color.c_1ed75e));
                data.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border_selected));
                data.setIconRes(drawableIconAvailable.get(data.getAudioEffectId()));
                break;
            case ITEM_STATE_RESERVE:
                data.setBtnString(getString(R.string.reserve));
                data.setBtnTextColor(getColor(R.color.c_42b3f2));
                data.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border_blue));
                data.setIconRes(drawableIcon.get(data.getAudioEffectId()));
                break;
        }
    }

    /**
     * Maps the device ids "2", "1" and "3" to continue, recommend and live channel. Any other id
     * falls back to continue, so the result is always a valid row index. A null id throws
     * NullPointerException, because a switch on a null String does.
     */
    private int getModeIndex(String modeId) {
        int i = -1;
        switch (modeId) {
            case "2":
                i = AUTO_PLAY_CONTINUE;
                break;
            case "1":
                i = AUTO_PLAY_RECOMMEND;
                break;
            case "3":
                i = AUTO_PLAY_LIVECHANNEL;
                break;
        }
        // The -1 sentinel from an unknown id lands in default and becomes continue.
        switch (i) {
            case AUTO_PLAY_CONTINUE:
            default:
                return AUTO_PLAY_CONTINUE;
            case AUTO_PLAY_RECOMMEND:
                return AUTO_PLAY_RECOMMEND;
            case AUTO_PLAY_LIVECHANNEL:
                return AUTO_PLAY_LIVECHANNEL;
        }
    }

    /**
     * 查询盒子开关成功后更新总开关状态，并根据设备返回的模式更新各选项状态
     */
    public void updateCurrentStatus(Boolean enable, String selectedMode, String[] on_modes) {
        // Applies a device reply: enable sets the master switch and selectedMode becomes
        // currentMode. Each id in on_modes becomes using if it equals selectedMode, otherwise use,
        // and modes absent from on_modes keep their earlier state. A null enable throws on
        // unboxing, and a null on_modes throws in the loop. Example: enable true, selected "1",
        // on_modes ["2","1"] give currentMode 1 and status 0 use and 1 using, while row 2 stays as
        // it was.
        isLoading.set(false);
        isEnabled.set(enable);
        currentMode = getModeIndex(selectedMode);

        for (String modeS : on_modes) {
            int mode = getModeIndex(modeS);
            if (modeS.equals(selectedMode)) {
                status.put(mode, ITEM_STATE_USING);// 已选中
            } else {
                status.put(mode, ITEM_STATE_CAN_USE);// 可使用
            }
        }
        updateItemData();
    }

    /**
     * Pushes status into each row by its audioEffectId; a missing key reads as 0, which is
     * ITEM_STATE_CAN_USE. Re-setting every element makes the observable list notify its binding.
     */
    private void updateItemData() {
        for (int i = 0; i < detailData.size(); i++) {
            AudioEffectDetailItemData data = detailData.get(i);
            setItemState(data, status.get(data.getAudioEffectId()));

            detailData.set(i, data);
        }
    }

    public ItemBinding<Object> getItemBinding() {
        return itemBinding;
    }

    /**
     * Inverse of getModeIndex; any unknown index falls back to "2", the continue id.
     */
    private String getModeId(int currentMode) {
        switch (currentMode) {
            case AUTO_PLAY_CONTINUE:
                return "2";
            case AUTO_PLAY_LIVECHANNEL:
                return "3";
            case AUTO_PLAY_RECOMMEND:
                return "1";
            default:
                return "2";
        }
    }

    /**
     * Tracking seat names for reserve taps; an unknown position gives an empty string.
     */
    private String getRSeat(int currentMode){
        switch (currentMode) {
            case AUTO_PLAY_CONTINUE:
                return "book_bendixubo";
            case AUTO_PLAY_LIVECHANNEL:
                return "book_zhibo";
            case AUTO_PLAY_RECOMMEND:
                return "book_machinerec";
            default:
                return "";
        }
    }
}
