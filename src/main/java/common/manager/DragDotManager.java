/*
 * Drives a cast control bottom bar: it binds the views inside controllerBottomBarView, shows the
 * controlled device's title, queue-count subtitle, play icon and cover picture, and routes taps to
 * the controller dialog, the push queue screen, a direct push of the first queue item, or
 * play/pause. The device state (currentDevice, currentUUID, deviceList) is refreshed from
 * Utils.getControlDevice and ControlPointManager whenever data, device-list messages or chooser
 * picks arrive. Most view writes are queued through MainHandleUtil or runOnUiThread rather than
 * done inline. Cover URLs are cached in a static map shared by all instances.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.IDeviceListItemClickListener;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.ControllerDialog;

import entry.MyApplicationLike;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.controller.ControllerViewManager;
import module.home.activity.MineActivity;
import module.pingback.PingBackManager;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.queue.activity.PushQueueActivity;
import module.queue.control.PushQueueController;
import module.queue.model.PushQueueInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class DragDotManager implements View.OnClickListener {
    private Context context;
    private List<Device> deviceList = null;
    private Device currentDevice = null;
    /**
     * Copied from currentDevice only when that is non-null, so after the device goes away it keeps
     * the last UUID.
     */
    private String currentUUID = null;
    /**
     * Shared CommonDialogManager singleton that owns the device chooser and the controller dialog
     * this bar opens and dismisses.
     */
    private CommonDialogManager instance;
    private TextView tvTitle,tvToastText,tvTitleSub;
    /**
     * Set when the menu was tapped with no device selected; the chooser callback clears it and
     * opens the controller view once a device is picked.
     */
    private boolean isShowControlDialog;
    private SimpleDraweeView ivBgPicture,ivThridIcon;
    private FrameLayout flImageLayout,flThridPicBg,flQueueToastView;
    private ImageView ivMenu,ivPlay;
    private View controllerBottomBarView;
    /**
     * Last key and session seen by updateQueueCountForResultMsg; preKey starts as
     * Utils.getQiyiId() and preSssion as empty, so the first message with that key and any
     * non-empty session counts as new.
     */
    private String preSssion="",preKey=Utils.getQiyiId();
    /**
     * Static cover-URL cache keyed by tvid, by title for third-party sources, or by queue qipu id;
     * it is shared by every instance and is never cleared here.
     */
    private static Map<String,String> tvidUrlMap = new HashMap<>();

    /**
     * initView must run before initEvent and initData because both use the views it looks up; the
     * final updateQueueCount fetches the queue and redraws the bar.
     */
    public DragDotManager(Context context, View controllerBottomBarView) {
        this.context = context;
        this.controllerBottomBarView = controllerBottomBarView;
        instance = CommonDialogManager.getInstance();
        initView();
        initEvent();
        initData();
        updateQueueCount();
    }

    /**
     * Only re-reads state when the context is an Activity, because initData casts the context to
     * Activity to post onto its UI thread.
     */
    public void updateData() {
        if (context != null && context instanceof Activity) {
            initData();
        }
    }

    /**
     * The request is asynchronous; its callback ignores the returned list and redraws from the
     * current control device, which reads the queue size back from PushQueueController.
     */
    public void updateQueueCount() {
        PushQueueController.getInstance().requestQueueList(dataList -> {
            MainHandleUtil.getInstance().send(0, msg -> {
                updateStateViewForLanderel(Utils.getControlDevice());
            });
        });
    }

    /**
     * Refreshes the queue only for a push still in progress whose key is new, or whose key is the
     * own id with a fresh session. Example: preKey "A", key "B" refreshes; key equal to preKey and
     * to getQiyiId with session "s2" after "s1" refreshes; the same key when it is not the own id
     * never refreshes, whatever the session.
     */
    public void updateQueueCountForResultMsg(Device device) {
        boolean isNewPush = !DeviceUtil.isFinishVideoPlay(device);
        String session = DeviceUtil.getDeviceSession(device);
        String key = DeviceUtil.getDeviceKey(device);
        if (!Utils.isEmptyOrNull(key) && isNewPush) {
            if (!key.equals(preKey) || (key.equals(Utils.getQiyiId()) && !Utils.isEmptyOrNull(session) && !session.equals(preSssion))) {
                preKey = key;
                preSssion = session;
                updateQueueCount();
            }
        }
    }

    /**
     * Does nothing without a device or selection. With an empty device title the bar shows
     * "connected" plus the friendly name, else the playing format; a queue of 3 fills
     * queue_count_content with 3, while 0 shows queue_no_content.
     */
    public void updateStateViewForLanderel(Device device) {
        if (device == null || isEmptyDeviceListOrNotSelectIt()) return;
        updatePlayState(device);
        String displayTitle =DeviceUtil.getDeviceTitle(device);
        if(Utils.isEmptyOrNull(displayTitle)){
            displayTitle = StringUtil.getString(R.string.connected) + device.getFriendlyName() ;
        }else{
            displayTitle = String.format(StringUtil.getString(R.string.control_bottom_bar_playing_text),displayTitle);
        }
        updateTitle(displayTitle);
        int size = PushQueueController.getInstance().getQueueCount();
        String queueCountContent = size > 0 ? String.format(StringUtil.getString(R.string.queue_count_content), size) : StringUtil.getString(R.string.queue_no_content);
        updateTitleSub( queueCountContent );
    }

    public View getDragView() {
        return ivMenu;
    }

    /**
     * The chooser is dismissed only when it was shown for this same context; nulling context makes
     * onClick and the chooser callback return early from then on.
     */
    public void onDestroy() {
        if (dialogCallback != null) dialogCallback = null;
        if (instance.getDeviceChooseView() != null && Utils.isDialogContextSame(context, instance.getDeviceChooseView())) {
            instance.dismissDeviceChooseView();
        }
        context = null;
    }

    /**
     * Rebuilds the controller view only while the dialog is actually showing and has a view
     * manager.
     */
    public void updateControlViewDialog() {
        if (instance != null && instance.getControllerDialog() != null) {
            if (instance.getControllerDialog().isShowView() && instance.getControllerDialog().getControllerViewManager() != null) {
                instance.getControllerDialog().getControllerViewManager().initControllerView();
            }
        }
    }

    /**
     * Taps are ignored after onDestroy has cleared the context; every branch that opens a screen
     * also sends a tracking seat.
     */
    @Override
    public void onClick(View v) {
        if (context == null) return;
        switch (v.getId()) {
            case R.id.ivMenu:
                if(DeviceUtil.isOfflineIm(this.currentDevice)){
                    PushQueueActivity.launchMe(context, Utils.getControlDevice());
                    trackControlView(41);
                }else{
                    showControlDialog();
                    trackControlView(40);
                }
                break;
            case R.id.flImageLayout:
                // The image tap checks its cases in order: offline device opens the queue, an idle
                // device with a queued item pushes the first item, a visible play icon toggles
                // playback, and only an empty queue opens the control dialog.
                if(DeviceUtil.isOfflineIm(this.currentDevice)){
                    PushQueueActivity.launchMe(context, Utils.getControlDevice());
                }else if(isPushDirectlyClickQueuePic()){
                    PushQueueInfo pushQueueInfo = PushQueueController.getInstance().getFirstQueueItem();
                    PushVideoManager.getInstance().startPushQueueItem(pushQueueInfo, null);
                    // The push is started even when no first item exists; tracking is sent only
                    // when one does, with its id, title and source.
                    if(pushQueueInfo != null){
                        trackControlView(39, "r", pushQueueInfo.getQipuId(),
                                "title", pushQueueInfo.getTitleQueue(),"yb_src",pushQueueInfo.getSource());
                    }
                }else if(ivPlay.getVisibility() == View.VISIBLE){
                    ControlPointManager.getmInstance().playOrPasue(currentUUID, 34);
                    trackControlView(0);
                }else if(PushQueueController.getInstance().getQueueCount()==0){
                    showControlDialog();
                    trackControlView(40);
                }
                break;
            case R.id.flTouchLayout:
                PushQueueActivity.launchMe(context, Utils.getControlDevice());
                trackControlView(41);
                break;
        }
    }

    /**
     * The device icon is refreshed before the UI-thread work, and the context is checked again
     * inside the runnable because onDestroy may clear it in between.
     */
    public void updateMirrorDeviceList(int msgType,Device dev) {
        SystemPopController.Companion.updateIcon();
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (context == null) return;
                // The name is read before currentDevice is refreshed below, so the disconnect
                // toast names the device that was selected before this message.
                String deviceName = (currentDevice != null) ? currentDevice.getFriendlyName() : Utils.getResources().getString(R.string.landerel);
                boolean matchDevice = false;
                // Only message types 15 and 17, while the app is in the foreground, are matched
                // against this bar's UUID or the global one; a matching offline device triggers
                // the toast.
                if(msgType == 15 || msgType == 17) matchDevice = !Utils.isBackground() &&
                        (dev.getUUID().equals(currentUUID) || dev.getUUID().equals(AppGlobalManager.currentUUID));
                if(matchDevice && DeviceUtil.isOfflineIm(dev))
                    Utils.showDefaultToast(deviceName + Utils.getResources().getString(R.string.landerel_disconnect2));
                deviceList = ControlPointManager.getmInstance().getDeviceList();
                currentDevice = Utils.getControlDevice();
                if (currentDevice != null) currentUUID = currentDevice.getUUID();
                // An open chooser gets the new list and selection so it does not show stale
                // devices.
                if (instance.getDeviceChooseView() != null && instance.getDeviceChooseView().isShowing()) {
                    instance.getDeviceChooseView().updateMirrorDeviceList(deviceList, currentUUID);
                }
                updateIVMenuResource(isEmptyDeviceListOrNotSelectIt());
                ControllerDialog controllerDialog = instance.getControllerDialog();
                if (controllerDialog != null) {
                    ControllerViewManager controllerViewManager = controllerDialog.getControllerViewManager();
                    if (controllerViewManager != null) controllerViewManager.updateShowDeviceListArrow(deviceList);
                }
            });
        }
    }

    /**
     * Callback handed to the device chooser; a plain click only closes it, an item click switches
     * the controlled device.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onSingleClick(View v) {
            instance.dismissDeviceChooseView();
        }

        @Override
        public void onItemClick(Device device) {
            instance.dismissDeviceChooseView();
            if (context == null || device == null) return;
            // Counts a bar device change only when there is more than one device and the pick
            // differs from the current one, so re-picking the same device sends nothing.
            if (deviceList.size() > 1&&( currentDevice == null||!device.getUUID().equals(currentDevice.getUUID()))) {  //更换设备只能是选择其他设备的情况算
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("change_guo_bar");//GUO条上更换设备
            }
            // Captured before currentDevice is overwritten, so a first-ever pick can be told apart
            // from a switch.
            boolean notSelectDevice = currentDevice == null;
            currentDevice = device;
            currentUUID = currentDevice.getUUID();
            // The pick is saved in preferences, told to the hosting screen if it listens, and a
            // play-state request is sent so the bar can catch up.
            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
            if (context instanceof IDeviceListItemClickListener)
                ((IDeviceListItemClickListener)context).onDeviceItemClick(currentDevice);
            ControlPointManager.getmInstance().getPlayStateMsg(currentUUID, 35);
            MineActivity mineActivity = (MineActivity) MyApplicationLike.getmInstance().appInfo.getActivity(MineActivity.class.hashCode());
            if (mineActivity != null) mineActivity.initCurrentDevice(true);
            updateQueueCount();
            // A pick that started from the menu opens the controller view; otherwise a first pick
            // opens the queue screen, and a switch opens nothing.
            if(isShowControlDialog){
                isShowControlDialog = false ;
                showControllerView();
            }
            else if (notSelectDevice)
                PushQueueActivity.launchMe(context, device);
        }
    };

    /**
     * Only successful results for the current device reach the controller dialog, and only while
     * it is showing; failures are dropped here.
     */
    public void onMsgResult(Device device, String tag, boolean isPushSuccess, int errorCode) {
        if (isPushSuccess) {
            if (currentDevice == null || !currentDevice.getUUID().equals(device.getUUID())) {
                return;
            } else {
                ControllerDialog controllerDialog = instance.getControllerDialog();
                if (controllerDialog != null && controllerDialog.isShowing()) controllerDialog.recieveMsg(device, tag, isPushSuccess, errorCode);
            }
        }
    }

    /**
     * The toast view's id doubles as the message code: removing pending messages first cancels an
     * earlier hide, so each new text stays visible the full 1500 ms.
     */
    public void showBottomToast(String toastText) {
        if (flQueueToastView != null) flQueueToastView.post(() -> {
            int showMsgCode = flQueueToastView.getId();
            MainHandleUtil.getInstance().removeMsg(showMsgCode);
            tvToastText.setText(toastText);
            flQueueToastView.setVisibility(View.VISIBLE);
            MainHandleUtil.getInstance().sendDelayed(showMsgCode, msg -> flQueueToastView.setVisibility(View.GONE), 1500);
        });
    }

    /**
     * Looks up every view the bar uses once; the other methods assume these fields are set.
     */
    private void initView() {
        tvTitle = controllerBottomBarView.findViewById(R.id.tvTitle);
        tvTitleSub = controllerBottomBarView.findViewById(R.id.tvTitleSub);
        ivPlay = controllerBottomBarView.findViewById(R.id.ivPlay);
        ivBgPicture = controllerBottomBarView.findViewById(R.id.ivBgPicture);
        ivThridIcon = controllerBottomBarView.findViewById(R.id.ivThridIcon);
        flThridPicBg = controllerBottomBarView.findViewById(R.id.flThridPicBg);
        ivMenu = (ImageView) controllerBottomBarView.findViewById(R.id.ivMenu);
        flImageLayout = controllerBottomBarView.findViewById(R.id.flImageLayout);
        flQueueToastView = controllerBottomBarView.findViewById(R.id.flBottomToastBg);
        tvToastText = controllerBottomBarView.findViewById(R.id.tvToastText);
    }

    private void initEvent() {
        ivMenu.setOnClickListener(this);
        flImageLayout.setOnClickListener(this);
        controllerBottomBarView.findViewById(R.id.flTouchLayout).setOnClickListener(this);
    }

    /**
     * A gray dot plus connect prompts mark no device or empty list; otherwise the full play state
     * is redrawn.
     */
    private void updateIVMenuResource(boolean isEmptyOrNotSelect) {
        ivMenu.setImageResource(isEmptyOrNotSelect ? R.drawable.ic_gray_drag_dot : R.drawable.ic_drag_dot);
        if (isEmptyOrNotSelect) {
            updateTitle(StringUtil.getString(R.string.control_bottom_bar_not_connect_device));
            updateTitleSub(StringUtil.getString(R.string.control_bottom_bar_goto_connect_device));
        } else {
            updateStateViewForLanderel(Utils.getControlDevice());
        }
    }

    //设备未在推送且队列不为空时,点击图片直接推送队列首项
    private boolean isPushDirectlyClickQueuePic() {
        // Pushing state is read from currentDevice, the same device the image tap acts on.
        boolean isPush = DeviceUtil.isPushingForDevice(currentDevice);
        int size = PushQueueController.getInstance().getQueueCount();
        return !isPush && size > 0;
    }

    /**
     * Shows a 20dp site icon only when a site URL is found; with none, flThridPicBg keeps the GONE
     * that updatePlayState set.
     */
    private void setVideoIconWhenUrlEmpty(SimpleDraweeView ivThridIcon,String source){
        String queueSiteIcon = Utils.getSourceUrlFromSite(context,source);
        if(!Utils.isEmptyOrNull(queueSiteIcon)){
            flThridPicBg.setVisibility(View.VISIBLE);
            FrescoUtils.loadImage(ivThridIcon, queueSiteIcon,
                    Utils.dip2px(20), Utils.dip2px(20));
        }
    }
    /**
     * isPush and the queue size are read before the view work is queued. The play icon follows the
     * passed device, while cover lookups use this.currentDevice.
     */
    private void updatePlayState(Device device) {
        boolean isPush = DeviceUtil.isPushingForDevice(device);
        int size = PushQueueController.getInstance().getQueueCount();
        MainHandleUtil.getInstance().send(DragDotManager.class.hashCode(), msg -> {
            boolean isDevicePlaying = DeviceUtil.isDevicePlaying(device);
            ivPlay.setImageResource(isDevicePlaying ? R.drawable.ic_cb_bar_pause : R.drawable.ic_cb_bar_play);
            ivPlay.setVisibility(View.VISIBLE);
            flThridPicBg.setVisibility(View.GONE);
            if (isPush) {
                String displayTitle = "";
                // Third-party sources use the title as the cache key, others the tvid; the same
                // key is sent with the image request.
                if(PushQueueController.getInstance().isThirdVideo(DeviceUtil.getDeviceSource(this.currentDevice)))
                    displayTitle = DeviceUtil.getDeviceTitle(this.currentDevice);
                else
                    displayTitle = DeviceUtil.getDeviceTvid(this.currentDevice);
                String playingUrl = tvidUrlMap.get(displayTitle);
                // Live playback and baiduyun get built-in images, so no URL lookup happens for
                // them.
                if(DeviceUtil.isLivePlaying(this.currentDevice)){
                    ivBgPicture.setVisibility(View.VISIBLE);
                    ivBgPicture.setActualImageResource(PictureUtils.getLiveIcon(DeviceUtil.getDeviceUrl(this.currentDevice),
                            DeviceUtil.getDeviceTitle(this.currentDevice)));
                }else{
                    String source = DeviceUtil.getDeviceSource(this.currentDevice);
                    if("baiduyun".equals(source)){
                        ivBgPicture.setActualImageResource(PictureUtils.getSiteAlbumImageId("baiduyun"));
                    }else{
                        // On a cache miss the cover is fetched asynchronously and cached under the
                        // tvid the callback returns; an empty result hides the cover and falls
                        // back to the site icon.
                        if (Utils.isEmptyOrNull(playingUrl)) {
                            PushQueueController.getInstance().requestImageUrl(displayTitle, DeviceUtil.getDeviceTitle(this.currentDevice),
                                DeviceUtil.getDeviceSource(this.currentDevice), (tvid, imageUrl) -> {
                                    String playUrl = Utils.getImagePath(imageUrl, "_284_160");
                                    if (!Utils.isEmptyOrNull(playUrl)) {
                                        tvidUrlMap.put(tvid, playUrl);
                                        ivBgPicture.setVisibility(View.VISIBLE);
                                        FrescoUtils.loadImage(ivBgPicture, playUrl, Utils.dip2px(50), Utils.dip2px(90));
                                    } else {
                                        ivBgPicture.setVisibility(View.INVISIBLE);
                                        String iconSource = DeviceUtil.getDeviceSource(this.currentDevice);
                                        setVideoIconWhenUrlEmpty(ivThridIcon,iconSource);
                                    }
                                });
                        } else {
                            ivBgPicture.setVisibility(View.VISIBLE);
                            FrescoUtils.loadImage(ivBgPicture, playingUrl, Utils.dip2px(50), Utils.dip2px(90));
                        }
                    }
                }
            } else {
                // While nothing is pushing, the bar previews the queue's first item instead of the
                // playing video.
                if (size > 0) {
                    PushQueueInfo pushQueueInfo = PushQueueController.getInstance().getFirstQueueItem();
                    String imgUrl = "";
                    if(pushQueueInfo != null){
                        if(pushQueueInfo.isLiveVideo()){
                            ivBgPicture.setVisibility(View.VISIBLE);
                            ivBgPicture.setActualImageResource(PictureUtils.getLiveIcon(pushQueueInfo.getJumpUrlForThird(),pushQueueInfo.getTitleQueue()));
                            // Returning here keeps the built-in live image from being replaced by
                            // the URL logic below.
                            return;
                        }else if("baiduyun".equals(pushQueueInfo.getSource())){
                            ivBgPicture.setVisibility(View.VISIBLE);
                            ivBgPicture.setActualImageResource(PictureUtils.getSiteAlbumImageId("baiduyun"));
                            return;
                        }else if (Utils.isEmptyOrNull(tvidUrlMap.get(pushQueueInfo.getQipuId()))) {
                            imgUrl = Utils.getImagePath(pushQueueInfo.getPicUrl(), "_284_160");
                            if (!Utils.isEmptyOrNull(imgUrl))
                                tvidUrlMap.put(pushQueueInfo.getQipuId(), imgUrl);
                        } else {
                            imgUrl = tvidUrlMap.get(pushQueueInfo.getQipuId());
                        }
                    }
                    if (!Utils.isEmptyOrNull(imgUrl)) {
                        ivBgPicture.setVisibility(View.VISIBLE);
                        FrescoUtils.loadImage(ivBgPicture, imgUrl, Utils.dip2px(50),Utils.dip2px(90));
                    } else if (pushQueueInfo != null) {
                        ivBgPicture.setVisibility(View.INVISIBLE);
                        setVideoIconWhenUrlEmpty(ivThridIcon,pushQueueInfo.getSource());
                    }
                } else {
                    // Idle with an empty queue: no play control, just the default picture.
                    ivPlay.setVisibility(View.GONE);
                    ivBgPicture.setVisibility(View.VISIBLE);
                    ivBgPicture.setActualImageResource(R.drawable.ic_pic_default);
                }
            }
        });
    }

    /**
     * Title and subtitle updates are queued under the same message code as updatePlayState.
     */
    private void updateTitle(String title) {
        MainHandleUtil.getInstance().send(DragDotManager.class.hashCode(), msg -> {
            tvTitle.setText(title);
        });
    }
    private void updateTitleSub(String subTitle) {
        MainHandleUtil.getInstance().send(DragDotManager.class.hashCode(), msg -> {
            tvTitleSub.setText(subTitle);
        });
    }

    /**
     * Reads the device state synchronously, then picks the menu look on the UI thread; with no
     * device it also fully dismisses the controller view.
     */
    private void initData() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) currentUUID = currentDevice.getUUID();
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isEmptyDeviceListOrNotSelectIt()) {
                        updateIVMenuResource(true);
                        instance.dismissControllerViewDeeply();
                    } else {
                        updateIVMenuResource(false);
                    }
                }
            });
        }
        SystemPopController.Companion.updateIcon();
    }

    /**
     * Starts a device search and re-reads the list; without a controlled device the chooser opens
     * first and the controller follows once a device is picked.
     */
    private void showControlDialog() {
        ControlPointManager.getmInstance().searchQimo();
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            isShowControlDialog = true;
            showDevicesList();
        } else {
            showControllerView();
        }
    }

    private void showControllerView() {
        if (instance != null) {
            instance.showControllerView(context, currentDevice, Utils.findWebUrl(currentDevice), "", 1, "");
        }
    }

    /**
     * True when the list is null or empty or no device is controlled; this gates every normal
     * redraw.
     */
    private boolean isEmptyDeviceListOrNotSelectIt() {
        return deviceList == null || deviceList.size() == 0 || currentDevice == null;
    }

    /**
     * Re-reads list and selection so the chooser marks the current device.
     */
    private void showDevicesList() {
        if (context == null) return;
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) currentUUID = currentDevice.getUUID();
        instance.showMirrorDialog(context, deviceList, currentUUID,dialogCallback);
    }
    
    /**
     * Extra params are taken as key/value pairs; a trailing odd key is dropped. Example:
     * ("r","1","title") puts r=1 and ignores "title". Pairs with a null key or value are skipped
     * too.
     */
    private void trackControlView(int typeSeat, String... params){
        LanderelTrackApi.MapBuilder mapBuilder = LanderelTrackApi.getSeatMap(typeSeat);
        if(params.length > 0){
            int paramLenght = params.length;
                for(int i = 0; i < params.length; i = i + 2){
                    String key = null, value  = null;
                    if((paramLenght > i + 1)){
                        key = params[i];
                        value = params[i + 1];
                    }
                    if(key != null && value != null) mapBuilder.put(key, value);
                }
        }
        LanderelTrackApi.trackTypedSeat(8, mapBuilder.build());
    }

}
