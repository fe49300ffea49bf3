/*
 * Builds the full-screen "more" panel for a cast session: it inflates the panel into the given
 * container, binds a skip-intro switch, and places a four-column grid of function items from
 * CastFuncViewModel at the top. Taps on grid items are dispatched by the item's funcType. Some
 * send device commands through ControlPointManager. Others replace the panel content with a
 * selectable list (audio tracks, picture aspect) or a device audio effect view. Most successful
 * actions dismiss the panel by hiding the view two levels above llCastFullMoreLayout. The skip
 * switch state lives in the ImageView's tag and is persisted under the "skipVideoHead" preference.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.interfaces.ICastPingBack;
import common.listener.RecyclerItemClickListener;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.model.CastFuncItemModel;
import common.model.MultiAudioItemModel;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.viewmodel.CastFuncViewModel;
import common.viewmodel.MultiAudioViewModel;
import common.viewmodel.PicSetViewModel;

import java.util.List;

import module.audioeffect.viewmodel.DeviceAudioFullViewModel;
import module.home.control.GridRowSpacingItemDecoration;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.web.activity.H5PlayerActivity;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.CastFuncLayoutBinding;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectCastFullListBinding;
import tv.landerel.androidphone.databinding.MultiAudioLayoutBinding;

public class CastFullMoreView {
    private Activity activity;
    /**
     * Content container of the panel; the function grid is inserted at index 0 and sub-lists
     * replace all its children. Its grandparent is the view hidden to dismiss the panel.
     */
    private LinearLayout llCastFullMoreLayout;
    private CastFuncViewModel castFuncViewModel;
    /**
     * The container passed in by the host; deviceAudioClick clears it and inflates the audio
     * effect list into it, replacing the whole panel rather than only llCastFullMoreLayout.
     */
    private ViewGroup rootView;
    private ICastPingBack iCastPingBack;
    /**
     * Its tag holds the drawable id currently shown, and onViewClick reads that tag to pick the
     * toggle direction, so every image change must set the matching tag.
     */
    @BindView(R.id.ivSkipSwitch)
    ImageView ivSkipSwitch;
    @BindView(R.id.rlSkipLayout)
    RelativeLayout rlSkipLayout;

    public CastFullMoreView(Activity activity, ViewGroup viewGroup, ICastPingBack iCastPingBack) {
        this.activity = activity;
        rootView = viewGroup;
        this.iCastPingBack = iCastPingBack;

        // Inflating with a non-null root attaches the layout to viewGroup and returns viewGroup
        // itself, so the lookup below searches the whole container.
        ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.cast_full_more, viewGroup);
        llCastFullMoreLayout = rootLayout.findViewById(R.id.llCastFullMoreLayout);

        // Binding has to precede initView, because setSwitchState dereferences ivSkipSwitch.
        ButterKnife.bind(this, llCastFullMoreLayout);
        initView();

        // Inflated detached and added manually at index 0 below, so the grid sits above the skip
        // row already in the layout.
        CastFuncLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.cast_func_layout, null, false);
        castFuncViewModel = new CastFuncViewModel();
        binding.setViewModel(castFuncViewModel);
        binding.rvCastFunc.setLayoutManager(new GridLayoutManager(activity, 4));
        // The span count 4 given to the decoration matches the GridLayoutManager column count;
        // 20dp is converted to pixels for the row spacing.
        binding.rvCastFunc.addItemDecoration(new GridRowSpacingItemDecoration(Utils.dip2px(20), 4, false));
        // During short video playback the skip-intro row and the grid's separator line are hidden.
        if(DeviceUtil.isPlayingShortVideo()){
            rlSkipLayout.setVisibility(View.GONE);
            binding.vFullMoreLine.setVisibility(View.GONE);
        }
        llCastFullMoreLayout.addView(binding.getRoot(), 0);
        binding.rvCastFunc.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The -1 default matches no case, so a tap at a position beyond the data list does
                // nothing.
                int funcType = -1;
                if(castFuncViewModel.getDataList() != null && castFuncViewModel.getDataList().size() > position){
                    funcType = ((CastFuncItemModel) castFuncViewModel.getDataList().get(position)).getFuncType();
                }
                // funcType: 0 danmaku, 1 Dolby, 2 multi audio, 3 subtitle, 4 device audio effect, 5 picture aspect
                switch (funcType) {
                    case 1:
                        Device device = Utils.getControlDevice();
                        // With function 2 unavailable the Dolby toggle is sent on its own.
                        // Otherwise the code also sends ping-back 14, hides the panel and re-reads
                        // the Dolby status: 1 calls setDolbyState(true), 2 calls
                        // setDolbyState(false), and any other value leaves the item as is.
                        if (!DeviceUtil.getFuncAvailable(2)) {
                            Utils.toggleDolby(device != null ? device.getUUID() : "");
                        } else {
                            Utils.toggleDolby(device != null ? device.getUUID() : "");
                            if (iCastPingBack != null) {
                                iCastPingBack.sendPingBack(14, 0);
                            }
                            int dolbyStatusNew = DeviceUtil.getDolbyStatusNew();
                            ((View) llCastFullMoreLayout.getParent().getParent()).setVisibility(View.GONE);
                            if (dolbyStatusNew == 1) {
                                setDolbyState(true);
                            } else if (dolbyStatusNew == 2) {
                                setDolbyState(false);
                            }
                        }
                        break;
                    case 3:
                        if (iCastPingBack != null) {
                            iCastPingBack.sendPingBack(18, 0);
                        }

                        // The generic "not available" toast appears only when isSubTitleToasted
                        // returns false; no subtitle command is sent from this case.
                        if (!DeviceUtil.isSubTitleToasted(activity)) {
                            Utils.showDefaultToast(StringUtil.getString(R.string.func_not_available));
                        }
                        break;
                    case 0:
                        if (iCastPingBack != null) {
                            iCastPingBack.sendPingBack(15, 0);
                        }
                        // Danmaku status drives the command. Status 2 sends code 120 and sets item
                        // state 1. Status 1 sends code 119, possibly behind a resolution dialog,
                        // and sets state 2. For any other status the code 119 is sent only after
                        // the feature check passes and the device is higher than V600.
                        int danMuStatus = DeviceUtil.getDanMuStatus();
                        if (danMuStatus == 2) {
                            ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 120);
                            setDanmuState(1);
                            View vgParent = (View) llCastFullMoreLayout.getParent().getParent();
                            vgParent.setVisibility(View.GONE);
                        } else if (danMuStatus == 1) {
                            String deviceRes = DeviceUtil.getDeviceRes();
                            // When the 4K check holds, the dialog shows the second resolution and
                            // 119 is sent only from the right button; this path does not call
                            // setDanmuState.
                            if (Utils.isShow4kDialogForDanmu(deviceRes, Utils.getControlDevice())) {
                                String secondRes = getSecondRes();
                                CommonDialogManager.getInstance().showNoTitleDialog(activity,
                                    String.format(StringUtil.getString(R.string.control_hint_02), secondRes),
                                    StringUtil.getString(R.string.more_hint_05),
                                    StringUtil.getString(R.string.control_hint_01),
                                    new BaseDialog.DialogCallback() {
                                        @Override
                                        public void onRightClick(View v) {
                                            ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 119);
                                            View vgParent = (View) llCastFullMoreLayout.getParent().getParent();
                                            vgParent.setVisibility(View.GONE);
                                        }
                                    });
                            } else {
                                ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 119);
                                View vgParent = (View) llCastFullMoreLayout.getParent().getParent();
                                vgParent.setVisibility(View.GONE);
                                setDanmuState(2);
                            }
                        } else if(DeviceUtil.isSupportTvAppFeatureAndToast(true)) {
                            if(DeviceUtil.isHigherThanV600()){
                                ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 119);
                            }else {
                                Utils.showDefaultToast(Utils.getFuncNotSupport(R.string.danmaku));
                            }
                        }
                        break;
                    case 4:
                        deviceAudioClick();
                        break;
                    case 5:
                        // With function 16 unavailable, setScreen is sent directly with "10" and
                        // code 198 instead of opening the picture list.
                        if (!DeviceUtil.getFuncAvailable(16)) {
                            ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(), "10", 198);
                        } else {
                            picSetClick();
                        }
                        break;
                    case 2:
                        multiAudioClick();
                        break;
                }
            }

            @Override
            public void onLongPressBack(Context context, int position) {

            }
        }));
    }

    @NonNull
    private String getSecondRes() {
        // A null resolution list yields "", so String.format in the dialog still gets a value for
        // its placeholder and the @NonNull contract holds.
        String[] deviceResList = DeviceUtil.getDeviceResList();
        if (deviceResList == null) {
            return "";
        }
        return Utils.getSecondRes(deviceResList);
    }

    private void deviceAudioClick(){
        // A true result from the availability check stops here, leaving the panel unchanged.
        if(Utils.checkDeviceAudioInAvailable(activity)){
            return;
        }
        rootView.removeAllViews();
        // Attached directly to rootView, which was just emptied, so this list takes the place of
        // the whole panel.
        EarphoneAudioEffectCastFullListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.earphone_audio_effect_cast_full_list, rootView, true);
        DeviceAudioFullViewModel viewModel = new DeviceAudioFullViewModel();
        binding.setViewModel(viewModel);
    }

    private void setDolbyState(boolean isNeedShow) {
        if (castFuncViewModel != null) {
            castFuncViewModel.setDolbyState(isNeedShow);
        }
    }

    /**
     * Public refresh hooks let the host push current device state into the grid; this one hands
     * the raw Dolby status to the view model.
     */
    public void updateDolbyState() {
        if (castFuncViewModel != null) {
            castFuncViewModel.updateDolbyState(DeviceUtil.getDolbyStatusNew());
        }
    }

    public void updateFullViewState() {
        if (castFuncViewModel != null) {
            castFuncViewModel.updateData();
        }
    }

    private void setDanmuState(int status) {
        if (castFuncViewModel != null) {
            // The first argument 0 equals the danmaku funcType used in the click mapping.
            castFuncViewModel.setDanmuState(0, status);
        }
    }

    /**
     * Status 3 and 4 show a toast and status 5 an upgrade prompt, each returning true so the
     * caller stops; any other value returns false. For example, picSetClick with status 1 goes on
     * to open the list, while 0 or 2 pass here but open nothing.
     */
    private boolean isDisableFunc(int dpsType){
        if(dpsType == 4){
            Utils.showDefaultToast(StringUtil.getString(R.string.toast_03));
            return true;
        }else if(dpsType == 5){
            DeviceUtil.showUpdateLanderel(activity, Utils.getResources().getString(R.string.app_now_upgrade_text),
                "",Utils.getResources().getString(R.string.not_support_push_need_upgrade));
            return true;
        } else if(dpsType == 3){
            Utils.showDefaultToast(StringUtil.getString(R.string.video_not_support_func));
            return true;
        }
        return false;
    }

    private void picSetClick() {
        int picSetStatus = DeviceUtil.getPicSetStatus();
        if (isDisableFunc(picSetStatus)) {
            return;
        }
        // Only status 1 opens the picture list, which reuses the multi-audio layout and binding
        // with a PicSetViewModel.
        if (picSetStatus == 1) {
            MultiAudioLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.multi_audio_layout, null, false);
            PicSetViewModel picSetViewModel = new PicSetViewModel();
            binding.setViewModel(picSetViewModel);
            binding.rvMultiAudio.setLayoutManager(new LinearLayoutManager(activity));
            binding.rvMultiAudio.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String picId = null;
                    String uuid = DeviceUtil.getUUID();
                    // Without a device uuid no command is sent and the panel stays open.
                    if (Utils.isEmptyOrNull(uuid)) {
                        return;
                    }
                    ObservableList<MultiAudioItemModel> observableAudioList = picSetViewModel.getObservableAudioList();
                    if(observableAudioList != null && observableAudioList.size() > position){
                        MultiAudioItemModel item = observableAudioList.get(position);
                        if (item == null) {
                            LogUtil.e("myVersion521" + "error item null.");
                            return;
                        }
                        // Tapping the mode already in focus does nothing and keeps the panel open.
                        if (item.isCurrentFocus()) {
                            return;
                        } else {
                            // The item's audio id field carries the picture mode id, sent as a
                            // string with code 198.
                            picId = String.valueOf(item.getAudioId());
                            ControlPointManager.getmInstance().setScreen(uuid, picId, 198);
                        }
                    }
                    ((View) llCastFullMoreLayout.getParent().getParent()).setVisibility(View.GONE);

                    DeviceUtil.pingbackDocNativefieldForDevice(view.getContext());
                    LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(view.getContext()),
                        LanderelTrackApi.getSeatMap(17).put("picmode", ""+position));

                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo().setAction("aspect").setIsHalf("0");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", behaviorPingBackInfo);
                }

                @Override
                public void onLongPressBack(Context context, int position) {

                }
            }));
            // Removes everything in llCastFullMoreLayout, including the function grid and skip
            // row, so the picture list fills the panel.
            llCastFullMoreLayout.removeAllViews();
            llCastFullMoreLayout.addView(binding.getRoot());
        }
    }

    private void multiAudioClick() {
        int multiAudioStatus = DeviceUtil.getMultiAudioStatus();
        // The status is read before this check; a true result from isMultiAudioToasted ends the
        // click with nothing opened.
        if (DeviceUtil.isMultiAudioToasted(activity)) {
            return;
        }
        if (multiAudioStatus == 1) {
            MultiAudioLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.multi_audio_layout, null, false);
            final MultiAudioViewModel multiAudioViewModel = new MultiAudioViewModel(true);
            binding.setViewModel(multiAudioViewModel);
            binding.rvMultiAudio.setLayoutManager(new LinearLayoutManager(activity));
            binding.rvMultiAudio.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ObservableList<MultiAudioItemModel> observableAudioList = multiAudioViewModel.getObservableAudioList();
                    MultiAudioItemModel item = null;
                    // Unlike the picture list, an out-of-range position returns before the panel
                    // is hidden.
                    if(observableAudioList == null || observableAudioList.size() <= position){
                        return;
                    }
                    item = observableAudioList.get(position);
                    if (item == null) {
                        LogUtil.e("myVersion521" + "error item null.");
                        return;
                    }
                    if (item.isCurrentFocus()) {
                        return;
                    }
                    if(iCastPingBack != null){
                        iCastPingBack.sendPingBack(17, 0);
                    }
                    ((View) llCastFullMoreLayout.getParent().getParent()).setVisibility(View.GONE);
                    ControlPointManager.getmInstance().setAudioTrack(DeviceUtil.getUUID(), item.getAudioId(), 194);

                }

                @Override
                public void onLongPressBack(Context context, int position) {

                }
            }));
            llCastFullMoreLayout.removeAllViews();
            llCastFullMoreLayout.addView(binding.getRoot());
        }
    }

    private void initView() {
        // The default true means skipping is shown as on when no preference has been saved yet.
        setSwitchState(PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("skipVideoHead"));
    }

    private void setSwitchState(boolean isOpen) {
        if (isOpen) {
            ivSkipSwitch.setImageResource(R.drawable.ic_switch_on);
            ivSkipSwitch.setTag(R.drawable.ic_switch_on);
        } else {
            ivSkipSwitch.setImageResource(R.drawable.ic_switch_off);
            ivSkipSwitch.setTag(R.drawable.ic_switch_off);
        }
    }

    @OnClick(R.id.ivSkipSwitch)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivSkipSwitch:
                if ((int)ivSkipSwitch.getTag() == R.drawable.ic_switch_off) {
                    setSwitchState(true);
                    sendSkipPingBack(true);
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setIsHalf("0");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_on", behaviorPingBackInfo);

                    ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "true", 180);
                    PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", true);
                } else {
                    setSwitchState(false);
                    sendSkipPingBack(false);
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setIsHalf("0");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_off", behaviorPingBackInfo);

                    ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "false", 180);
                    PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", false);
                }
                break;
        }
    }

    private void sendSkipPingBack(boolean open){
        // Seat 25 records "jump" as "1" for on and "0" for off. The block type is 7 inside
        // H5PlayerActivity and 2 in any other activity.
        LanderelTrackApi.MapBuilder seatMap = LanderelTrackApi.getSeatMap(25);
        seatMap.put("jump", open ? "1" : "0");
        if(activity instanceof  H5PlayerActivity){
            LanderelTrackApi.trackTypedSeat(7, seatMap);
        }else {
            LanderelTrackApi.trackTypedSeat(2, seatMap);
        }
    }
}
