/*
 * Keeps one process-wide manager that tracks the app's dialogs, popups and choose views, holding
 * each kind in its own field. Most show methods follow the same path. They return early when the
 * context is null or a finishing or destroyed Activity, close and forget the previous instance of
 * that kind, then build a new one and show it. Most dismiss methods close the dialog only while it
 * is still showing and then drop the field, so getters and isShow checks see null afterwards. The
 * controller, situation-view and new-loading-dialog paths first move themselves onto the main
 * thread. The controller dialog alone is reused rather than rebuilt while its context stays the
 * same.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import common.interfaces.DialogOnClickInterface;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.ICastTimerEpisode;
import common.interfaces.IClosable;
import common.interfaces.IVideoListItemClick;
import common.model.LiveShowList;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.model.PermissionData;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.AccountInfoDialog;
import common.view.ActivateDialog;
import common.view.AudioEffectDialog;
import common.view.BaseDialog;
import common.view.BigNoticeDialog;
import common.view.CastOptionDialog;
import common.view.CastTimerEpisodeDialog;
import common.view.CellDialog;
import common.view.ChooseTypeDialog;
import common.view.ConsumeTicketDialog;
import common.view.ControllerDialog;
import common.view.DeviceListChooseView;
import common.view.EarphoneDialog;
import common.view.EasyModeSceneDialog;
import common.view.EditNumDialog;
import common.view.ForcedUpgradeDialog;
import common.view.GuideLockDialog;
import common.view.HasPictureDialog;
import common.view.FunctionSubListDialog;
import common.view.HasTitleDialog;
import common.view.IKnowDialog;
import common.view.LoadingDialog;
import common.view.LoadingNewDialog;
import common.view.LoadingView;
import common.view.MoreGuideControlDialog;
import common.view.NoAvailableDeviceView;
import common.view.NoAvailableDeviceViewFullScreen;
import common.view.NoTitleDialog;
import common.view.NoWifiDialog;
import common.view.NormalPushAppDialog;
import common.view.NoticeWithImageDialog;
import common.view.NoticeWithImageDialogCommon;
import common.view.NoticeWithInputDialog;
import common.view.PermissionRequestDialog;
import common.view.PrivacyDialog;
import common.view.PrivacyDialog2;
import common.view.PushAppDialog;
import common.view.PushGuideDialog;
import common.view.PushTutorialDialog;
import common.view.SafetyChooseView;
import common.view.SetAudioDialog;
import common.view.SeriesListDialog;
import common.view.SetOnlyHeDialog;
import common.view.SetScreenDialog;
import common.view.SetSignalDialog;
import common.view.SetSpeedDialog;
import common.view.ShowSourceChooseView;
import common.view.SituationView;
import common.view.TimerSetDialog;
import common.view.UpdateDialog;
import common.view.VideoListDialog;
import common.view.VipDialog;
import common.view.VipNoticeDialog;
import common.view.VoiceGuideControlDialog;
import common.view.WifiDisplayDialog;

import java.util.ArrayList;
import java.util.List;

import module.audioeffect.BubbleDialog;
import module.audioeffect.BubbleDialogEx;
import module.config.activity.AddDeviceNewActivity;
import module.config.activity.ConfigLoginNewActivity;
import module.controller.function.TimeSetItemInfo;
import module.home.model.PushAppInfo;
import module.home.model.RecommendAppInfo;
import module.login.activity.WebViewActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.plugin.ab.BasePluginVideoInfo;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.quickapp.dialog.QuickAppControlDialog;
import module.quickapp.listener.QuickAppControlListener;
import module.web.model.SwitchResListInfo;

import org.json.JSONArray;

import support.umeng.CommonShareDialog;
import support.umeng.UmengLinkShareDialog;

import tv.landerel.androidphone.R;

/**
 * 常用dialog弹窗管理类
 */
public class CommonDialogManager implements IClosable {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads. releaseData sets it back to null, and the next getInstance call then builds a
     * fresh manager whose dialog fields all start empty.
     */
    private volatile static CommonDialogManager instance;


    private LoadingView loadingView;
    private ActivateDialog activateDialog;
    private ChooseTypeDialog chooseTypeDialog;
    private LoadingDialog mLoadingDialog;
    private LoadingNewDialog mLoadingNewDialog;
    /**
     * Four independent choose views share one class. The live list passes mode 1, the plugin list
     * mode 2 and the two-entry list mode 3, and the position-based list uses another constructor.
     * Each show method closes only its own field, so two different kinds can be open at the same
     * time.
     */
    private ShowSourceChooseView showSourceChooseView, liveShowSourceChooseView, pluginShowSourceChooseView, baiduyunShowSourceChooseView;
    private NoTitleDialog noTitleDialog;
    /**
     * hasTitleDialog is written by every showHasTitle* variant, and through showHasTitleDialog by
     * checkNetWork and showSituationView, so opening any of them replaces the others.
     * seriesJumpThirdAppDetailDialog is kept apart and is not touched by them.
     */
    private HasTitleDialog hasTitleDialog, seriesJumpThirdAppDetailDialog;
    private NormalPushAppDialog mNormalPushAppDialog;
    private UpdateDialog mUpdateDialog;
    private CastTimerEpisodeDialog mCastTimerEpisodeDialog;
    private PermissionRequestDialog permissionRequestDialog;
    private DeviceListChooseView deviceChooseView;
    private SeriesListDialog seriesListDialog;
    /**
     * shareDialog serves the WebView share path and shareCallbackDialog the link-only path that
     * takes a callback; each is closed and rebuilt only through its own pair of methods.
     */
    private CommonShareDialog shareDialog, shareCallbackDialog;
    private CastOptionDialog castOptionDialog;
    private CellDialog cellDialog;
    private BigNoticeDialog mBigNoticeDialog;
    private NoticeWithImageDialog mNoticeWithImageDialog;
    private NoticeWithImageDialogCommon mNoticeWithImageDialogCommon;
    private NoticeWithInputDialog mNoticeWithInputDialog;
    private ForcedUpgradeDialog mForcedUpgradeDialog;
    private IKnowDialog iKnowDialog;

    private SetSpeedDialog speedDialog;
    private HasPictureDialog hasPictureDialog;
    private SetAudioDialog setAudioDialog;
    private NoWifiDialog noWifiDialog;
    private VipDialog vipDialog;
    private PushTutorialDialog pushTutorialDialog;
    private EasyModeSceneDialog easyModeSceneDialog;
    private GuideLockDialog lockGuideDialog;
    private AudioEffectDialog audioEffectDialog;
    /**
     * Three FunctionSubListDialog fields built from the same kind of arguments, one each for audio
     * tracks, showBaiduyunSubtitle and TV input sources; keeping them apart lets each dismiss
     * method close only its own list.
     */
    private FunctionSubListDialog audioDialog, baiduyunSubtitleDialog, tvInputSourceDialog;
    private SetScreenDialog setScreenDialog;
    private AccountInfoDialog accountInfoDialog;
    private SetSignalDialog signalDialog;
    private BubbleDialog bubbleDialog;
    private BubbleDialogEx bubbleDialogEx;
    private VoiceGuideControlDialog voiceGuideControlDialog;
    private MoreGuideControlDialog subtitleGuideDialog;
    private WifiDisplayDialog wifiDisplayDialog;
    private EditNumDialog editNumDialog;
    private SafetyChooseView safetyChooseView;
    private PushAppDialog mPushAppDialog;
    private QuickAppControlDialog quickAppControlDialog;//快应用控制弹框
    private TimerSetDialog timerSetDialog;//定时弹窗
    private EarphoneDialog earphoneDialog;//耳机口

    private SituationView situationView;
    /**
     * Unlike the other fields, this dialog is reused across showControllerView calls while its
     * context stays the same, and is torn down only by dismissControllerViewDeeply.
     */
    private ControllerDialog controllerDialog;
    private ConsumeTicketDialog mConsumeTicketDialog;
    private NoAvailableDeviceView noAvailableDeviceView;
    private NoAvailableDeviceViewFullScreen noAvailableDeviceViewFullScreen;
    private SetOnlyHeDialog onlyHeDialog;
    private UmengLinkShareDialog umengLinkShareDialog;


    private PushGuideDialog pushVideoDialog;
    private VideoListDialog videoListDialog;
    private PrivacyDialog privacyDialog;
    private PrivacyDialog2 privacyDialog2;
    /**
     * Lazily creates the shared manager with double-checked locking. The unsynchronized first
     * check keeps later calls lock-free, and the second check inside the class lock stops two
     * racing threads from each creating a manager.
     */
    public static CommonDialogManager getInstance() {

        if (instance == null) {
            synchronized (CommonDialogManager.class) {
                if (instance == null) {
                    instance = new CommonDialogManager();
                }
            }
        }
        return instance;
    }


    /**
     * The getters below hand out the live field, which is null before the first show and again
     * after the matching dismiss, so callers must check for null before use.
     */
    public DeviceListChooseView getDeviceChooseView() {
        return deviceChooseView;
    }

    public ShowSourceChooseView getLiveShowSourceChooseView() {
        return liveShowSourceChooseView;
    }

    public ShowSourceChooseView getShowSourceChooseView() {
        return showSourceChooseView;
    }

    public ControllerDialog getControllerDialog() {
        return controllerDialog;
    }

    /**
     * True only while a controller dialog exists and its own isShowView reports it visible;
     * showControllerViewWrap uses this to skip a second show.
     */
    public boolean isShowControllerDialog() {
        return controllerDialog != null && controllerDialog.isShowView();
    }

    public ShowSourceChooseView getPluginShowSourceChooseView() {
        return pluginShowSourceChooseView;
    }

    public NoTitleDialog getNoTitleDialog() {
        return noTitleDialog;
    }

    public HasTitleDialog getHasTitleDialog() {
        return hasTitleDialog;
    }

    public EditNumDialog getEditNumDialog() {
        return editNumDialog;
    }

    public SetSpeedDialog getSpeedDialog() {
        return speedDialog;
    }


    public FunctionSubListDialog getAudioDialog() {
        return audioDialog;
    }

    public FunctionSubListDialog getBaiduyunSubtitleDialog() {
        return baiduyunSubtitleDialog;
    }

    public FunctionSubListDialog getTvInputSourceDialog() {
        return tvInputSourceDialog;
    }

    public SetScreenDialog getSetScreenDialog() {
        return setScreenDialog;
    }

    public ActivateDialog getActivateDialog() {
        return activateDialog;
    }

    public WifiDisplayDialog getWifiDisplayDialog() {
        return wifiDisplayDialog;
    }

    public SeriesListDialog getSeriesListDialog() {
        return seriesListDialog;
    }

    //公用无title dialog
    public void showNoTitleDialog(Context context, String loadtext,String text,String leftcontent,BaseDialog.DialogCallback mCallback, int... type) {
        // Returns without showing when the context is null or a finishing or destroyed Activity,
        // otherwise closes any earlier no-title dialog first so only one is tracked. The varargs
        // type array goes to the dialog unchanged, so a call without type values passes a
        // zero-length array.
        if (isActivityFinished(context)) return;
        dismissNoTitledialog();
        noTitleDialog = new NoTitleDialog(context, R.style.MyDialog, type, loadtext, text, leftcontent, mCallback);
        noTitleDialog.show();

    }

    /**
     * Form with a button count and a plain click listener. Every click reaches the listener with
     * the clicked view, so callers tell tvOk from tvCancel by id; a null listener only dismisses.
     */
    public void showNoTitleDialog(Context context, String text, int btnNum, String leftcontent, String rightcontent, final DialogOnClickInterface listener) {
        // Arguments shift by one slot into the varargs overload: text becomes loadtext,
        // leftcontent becomes text, rightcontent becomes leftcontent, and btnNum becomes the
        // single type value.
        showNoTitleDialog(context, text, leftcontent, rightcontent, new BaseDialog.DialogCallback() {
            @Override
            public void onCloseClick(View v) {
                if (listener != null) listener.onClick(v);
            }

            @Override
            public void onLeftClick(View v) {
                if (listener != null) listener.onClick(v);
            }

            @Override
            public void onRightClick(View v) {
                if (listener != null) listener.onClick(v);
            }

            @Override
            public void onSingleClick(View v) {
                if (listener != null) listener.onClick(v);
            }

            @Override
            public void onOtherClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        }, btnNum);
    }

    /**
     * Closes the dialog only if it is still on screen, then drops the reference in either case so
     * isShowNoTitleDialog and getNoTitleDialog report nothing.
     */
    public void dismissNoTitledialog() {
        if (noTitleDialog != null) {
            if (noTitleDialog.isShowing()) {
                noTitleDialog.dismiss();
            }
            noTitleDialog = null;
        }
    }

    public boolean isShowNoTitleDialog() {
        return noTitleDialog != null && noTitleDialog.isShowing();
    }


    //公用title dialog
    public void showHasTitleDialog(Context context, String tiltle, String text, int type, final String leftcontent, final String rightcontent, final BaseDialog.DialogCallback mCallback) {
        // All showHasTitle* variants take the same steps and write the same hasTitleDialog field,
        // so whichever is called last replaces the one on screen.
        if (isActivityFinished(context)) return;
        dismissHasTitleDialog();
        hasTitleDialog = new HasTitleDialog(context, R.style.MyDialog, type, tiltle, text, leftcontent, rightcontent, mCallback);
        hasTitleDialog.show();

    }
    /**
     * Same flow as showHasTitleDialog, with widthRadius passed to the dialog constructor as an
     * extra argument ahead of the texts.
     */
    public void showHasTitleWrapHeightDialog(Context context, String tiltle, String text, float widthRadius, int type, final String leftcontent, final String rightcontent, final BaseDialog.DialogCallback mCallback) {
        if (isActivityFinished(context)) return;
        dismissHasTitleDialog();
        hasTitleDialog = new HasTitleDialog(context, R.style.MyDialog, type, widthRadius, tiltle, text, leftcontent, rightcontent, mCallback);
        hasTitleDialog.show();

    }
    /**
     * Takes styled text plus a gravity for the message instead of a plain string; the rest of the
     * flow matches the plain variant.
     */
    public void showHasTitleDialog(Context context, String tiltle, SpannableStringBuilder text, int textViewGravity, int type, final String leftcontent, final String rightcontent, final BaseDialog.DialogCallback mCallback) {
        if (isActivityFinished(context)) return;
        dismissHasTitleDialog();
        hasTitleDialog = new HasTitleDialog(context, R.style.MyDialog, type, tiltle, text, textViewGravity, leftcontent, rightcontent, mCallback);
        hasTitleDialog.show();

    }
    /**
     * isTextCenterCrop goes to the dialog constructor as an extra flag; otherwise identical to the
     * plain-text variant.
     */
    public void showHasTitleAlignmentDialog(Context context, String tiltle, String text, int type, final String leftcontent, final String rightcontent, boolean isTextCenterCrop, final BaseDialog.DialogCallback mCallback) {
        if (isActivityFinished(context)) return;
        dismissHasTitleDialog();
        hasTitleDialog = new HasTitleDialog(context, R.style.MyDialog, type, tiltle, text, leftcontent, rightcontent, isTextCenterCrop, mCallback);
        hasTitleDialog.show();

    }


    public void dismissHasTitleDialog() {
        if (hasTitleDialog != null) {
            if (hasTitleDialog.isShowing()) {
                hasTitleDialog.dismiss();
            }
            hasTitleDialog = null;
        }
    }


    //update dialog
    public void showUpdateDialog(Context context, String title, String updateInfo, int isForce, final String leftcontent, final String rightcontent, final BaseDialog.DialogCallback mCallback) {
        // An open forced-upgrade dialog blocks the optional update dialog entirely. The call
        // returns before the finished check and before any earlier update dialog is closed.
        if(isShowForcedUpgradeDialog())return;
        if (isActivityFinished(context)) return;
        dismissUpdateDialog();
        mUpdateDialog = new UpdateDialog(context, R.style.MyDialog, isForce, title, updateInfo, leftcontent, rightcontent, mCallback);
        mUpdateDialog.show();

    }

    public void dismissUpdateDialog() {
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                // Dismiss runs only while the context the dialog was built with is not null and
                // its Activity is not finishing or destroyed. The field is cleared even when
                // dismiss is skipped, so the manager forgets a dialog whose window goes away with
                // its Activity.
                Context dialogContext=mUpdateDialog.getmContext();
                if(dialogContext!=null&&!isActivityFinished(dialogContext)){
                    mUpdateDialog.dismiss();
                }
            }
            mUpdateDialog = null;
        }
    }

    //剧集列表dialog
    public void showSeriesListDialog(Context context) {
        // Replaces any open episode list; the new list is built only from the context and the
        // shared dialog style.
        if (isActivityFinished(context)) return;
        dimissSeriesListDialog();
        seriesListDialog = new SeriesListDialog(context, R.style.MyDialog);
        seriesListDialog.show();

    }

    public void dimissSeriesListDialog() {

        // Dismiss is skipped when the dialog's own context is null or its Activity is finishing or
        // destroyed. The field is cleared unconditionally, even when no list was ever shown.
        if (seriesListDialog != null && seriesListDialog.isShowing()) {
            Context context = seriesListDialog.getContext();
            if (context != null && !isActivityFinished(context)) {
                seriesListDialog.dismiss();
            }
        }
        seriesListDialog = null;
    }

    public void showSeriesJumpThirdAppDetail(Context context, String title, final BaseDialog.DialogCallback mCallback) {
        if (isActivityFinished(context)) return;
        dimissSeriesJumpThirdAppDetail();
        // Built with type 2, a fixed tip text from resources and two button labels. It is then
        // configured before show: a notice icon with a 2dp gap is set, setShowRightButtonDrawable
        // gets 0, and setType(1) replaces the constructor's type.
        seriesJumpThirdAppDetailDialog = new HasTitleDialog(context,
                R.style.MyDialog, 2,
                title, StringUtil.getString(R.string.some_app_not_jump_detail_tip),
                StringUtil.getString(R.string.dialog_notice_10), StringUtil.getString(R.string.jump),
                mCallback);
        seriesJumpThirdAppDetailDialog
                .setCompoundDrawablesContent(Utils.getResources().getDrawable(R.drawable.ic_tip_notice_tag), Utils.dip2px(2.0f));
        seriesJumpThirdAppDetailDialog.setShowRightButtonDrawable(0);
        seriesJumpThirdAppDetailDialog.setType(1);
        seriesJumpThirdAppDetailDialog.show();

    }

    public void dimissSeriesJumpThirdAppDetail() {

        if (seriesJumpThirdAppDetailDialog != null && seriesJumpThirdAppDetailDialog.isShowing()) {
            Context context = seriesJumpThirdAppDetailDialog.getContext();
            if (context != null && !isActivityFinished(context)) {
                seriesJumpThirdAppDetailDialog.dismiss();
            }
        }
        // Cleared in every case, mirroring dimissSeriesListDialog, so a skipped dismiss still
        // leaves the manager holding nothing.
        seriesJumpThirdAppDetailDialog = null;
    }

    //自定义集数选择dialog
    public void showTimerEpisodeChooseDialog(Context context, int totalEpisode, int currentEpisode, ICastTimerEpisode castTimerEpisode) {
        if (isActivityFinished(context)) return;
        dismissTimerEpisodeChooseDialog();
        // totalEpisode, currentEpisode and the callback are forwarded unchanged; no range check on
        // the episode numbers happens here.
        mCastTimerEpisodeDialog = new CastTimerEpisodeDialog(context, R.style.MyDialog, totalEpisode, currentEpisode, castTimerEpisode);
        mCastTimerEpisodeDialog.show();

    }

    public void dismissTimerEpisodeChooseDialog() {
        if (mCastTimerEpisodeDialog != null) {
            if (mCastTimerEpisodeDialog.isShowing()) {
                Context dialogContext=mCastTimerEpisodeDialog.getmContext();
                if(dialogContext!=null&&!isActivityFinished(dialogContext)){
                    mCastTimerEpisodeDialog.dismiss();
                }
            }
            mCastTimerEpisodeDialog = null;
        }
    }

    //用券dialog
    public void showUseTicketDialog(Context context, String title, String normalText, String continuousText, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissUseTicketDialog();
        // An empty or null continuousText selects the constructor without it, so the dialog gets
        // only the normal text; any non-empty string selects the five-text constructor.
        if (Utils.isEmptyOrNull(continuousText)) {
            mConsumeTicketDialog = new ConsumeTicketDialog(context, R.style.MyDialog, title, normalText, callback);
        } else {
            mConsumeTicketDialog = new ConsumeTicketDialog(context, R.style.MyDialog, title, normalText, continuousText, callback);
        }
        mConsumeTicketDialog.show();

    }

    public void dismissUseTicketDialog() {

        if (mConsumeTicketDialog != null) {
            if (mConsumeTicketDialog.isShowing()) {
                Context dialogContext=mConsumeTicketDialog.getmContext();
                if(dialogContext!=null&&!isActivityFinished(dialogContext)){
                    mConsumeTicketDialog.dismiss();
                }
            }
            // Cleared even when the owning Activity was finishing and dismiss was skipped.
            mConsumeTicketDialog = null;
        }
    }

    //无可用设备dialog
    public void showNoAvailableDeviceView(Context context) {
        if (isActivityFinished(context)) return;
        dismissNoAvailableDeviceView();
        // The plain no-device view; the full-screen variant below closes this one before opening
        // itself.
        noAvailableDeviceView = new NoAvailableDeviceView(context, R.style.MyDialog);
        noAvailableDeviceView.show();
    }

    public void dismissNoAvailableDeviceView() {
        // The field is cleared before dismiss, whose releaseData calls back here.
        NoAvailableDeviceView dialog = noAvailableDeviceView;
        noAvailableDeviceView = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //全屏无可用设备dialog
    public void showNoAvailableFullScreenDeviceView(Context context) {
        if (isActivityFinished(context)) return;
        // Closes the plain no-device view too, so the plain and full-screen views are never both
        // tracked by the manager after this call.
        dismissNoAvailableDeviceView();
        dismissNoAvailableDeviceFullScreen();
        noAvailableDeviceViewFullScreen = new NoAvailableDeviceViewFullScreen(context, R.style.MyDialog);
        noAvailableDeviceViewFullScreen.show();
    }

    public void dismissNoAvailableDeviceFullScreen() {
        // Reads and clears the field before dismissing, in the same way as
        // dismissNoAvailableDeviceView, so any call back in here during dismiss finds the field
        // already null.
        NoAvailableDeviceViewFullScreen dialog = noAvailableDeviceViewFullScreen;
        noAvailableDeviceViewFullScreen = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示遥控器界面
     */
    public synchronized void showControllerViewWrap(final Context context) {
        // Dialogs must be created on the main thread, so a call from any other thread is reposted
        // there. Any earlier pending post under the same key is removed first, so a burst of
        // background calls ends in a single show. The key, the ControllerDialog class hash code, is
        // kept apart from the one used by updateDanmuEdit and showSituationView.
        if(!Utils.checkRuningMainThread()){
            MainHandleUtil.getInstance().removeMsg(ControllerDialog.class.hashCode());
            MainHandleUtil.getInstance().send(ControllerDialog.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    showControllerViewWrap(context);
                }
            });
            return;
        }
        // Once on the main thread, a visible controller dialog ends the call. Otherwise the dialog
        // opens for the current control device and its URL with an empty title, type 1 and an
        // empty source page, so showControllerView sends no behavior pingback.
        if(isShowControllerDialog()){
            return;
        }
        showControllerView(context, Utils.getControlDevice(), DeviceUtil.getDeviceUrl(), "", 1,"");
    }
    /**
     * 发送弹幕
     */
    public void updateDanmuEdit() {
        // Posted under the class hash key, which showControllerViewWrap does not remove.
        MainHandleUtil.getInstance().send(CommonDialogManager.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                try {
                    // Reaches through the controller dialog to its danmu send view. A null dialog,
                    // view manager or send view throws inside the try and is only logged, so the
                    // call has no effect while the controller is closed.
                    controllerDialog.getControllerViewManager().getDanmuSendView().showIngVoiceInputView();
                } catch (Exception e) {
                    LogUtil.e("e===", e.toString());
                }

            }
        });

    }

    /**
     * @param title  默认标题，为空时使用device.getInfo().value.title
     */
    public void showControllerView(Context context, Device device, String deviceurl, String title, int type,String sourcePage,int... from) {
        if (isActivityFinished(context)) return;
        // Behavior pingback for every type except 1. With stored site name X, sourcePage
        // notplaypage sends s2_1 X. With stored X, sourcePage detail stores detail as the site
        // name and sends it. A stored notplaypage with another sourcePage sets neither.
        if (type != 1) {
            BehaviorPingBackInfo info=new BehaviorPingBackInfo();
                String siteNameTemp=PreferenceUtil.getmInstance().getSiteName();
                if (sourcePage.equals("notplaypage")&&!Utils.isEmptyOrNull(siteNameTemp)) {
                    info.setS2_1(siteNameTemp);
                } else if(!siteNameTemp.equals("notplaypage")){
                    PreferenceUtil.getmInstance().setSiteName(sourcePage);
                    info.setS2_1(sourcePage);
                }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contr_hyperlink",info);
        }
        // A null device ends the call after the pingback, so no dialog is shown and nothing is
        // tracked or saved.
        if (device==null)return;
        ResultInfo info = device.getInfo();
        // The title falls back to the device's own title only when the caller passed null or an
        // empty string and the device info carries a value.
        if (info!=null&&info.value!=null&&Utils.isEmptyOrNull(title)) {
            title = info.value.title;
        }

        // A dialog built for a different context is torn down completely before a new one is
        // built. When the context matches, the existing dialog is shown again as it is, and the
        // device, url, title and type passed this time are not applied to it.
        if (!Utils.isDialogContextSame(context,controllerDialog) && controllerDialog!=null) {
            dismissControllerViewDeeply();
        }



        if (controllerDialog == null) {
            // Live-show devices always get type 3 in place of the caller's type; the from values
            // are forwarded unchanged.
            if (Utils.checkIsLiveShow(device)) {
                controllerDialog = new ControllerDialog(context, R.style.ControllerDialog, device, deviceurl, title, 3,from);
            } else {
                controllerDialog = new ControllerDialog(context, R.style.ControllerDialog, device, deviceurl, title, type,from);
            }
        }
        controllerDialog.show();
        /** 显示遥控器点击上报 */
        LanderelTrackApi.trackShowRemoteControl(0);
        // Tracking and saving the device UUID run on every call that gets this far, including when
        // an already open dialog is only shown again.
        PreferenceUtil.getmInstance().saveCardUUID(device.getUUID());//保存连接过的设备UUID
    }


    /**
     * Holds the class lock, the same monitor getInstance uses, so two threads cannot tear the
     * controller down at once. Voice guide and bubble close first. Then the handler looper quits,
     * seek polling stops, the dialog is dismissed if showing, and releaseData runs before the
     * field is dropped.
     */
    public void dismissControllerViewDeeply() {
        synchronized (CommonDialogManager.class){
            dismissVoiceGuideDialog();//关闭语音引导，
            dismissBubbleDialog();
            if (controllerDialog != null) {
                if(controllerDialog.getHandlerThread()!=null){
                    // Quitting the looper ends the dialog's background thread; clearing the
                    // reference afterwards keeps a second teardown from quitting it again.
                    controllerDialog.getHandlerThread().getLooper().quit();
                    controllerDialog.setHandlerThread(null);
                }
                if(controllerDialog.getControllerViewManager()!=null){
                    controllerDialog.getControllerViewManager().stopGetSeekPosition();
                }
                if (controllerDialog.isShowing()) {
                    try {
                        // A failing dismiss is logged and swallowed so releaseData and clearing
                        // the field below still run.
                        controllerDialog.dismiss();
                    } catch (Exception e) {
                        LogUtil.d("controllerDialog error:" + e.getMessage());
                    }
                }
                controllerDialog.releaseData();
                controllerDialog = null;
            }
        }
    }

    public CommonShareDialog getShareDialog() {
        return shareDialog;
    }

    /**
     * 网页分享
     */
    public void showWebviewShareDialog(Activity activity,WebView webView ,String title){

        // Without a WebView nothing is shown. Otherwise the share dialog opens with item style 3
        // and is then configured: the title doubles as the share title, the link is the page's
        // current URL, and start runs last.
        if (webView!=null) {
            CommonDialogManager.getInstance().showShareDialog(activity,webView, 3);
            // Read back from the manager because showShareDialog returns nothing; it is null when
            // the activity was finishing and no dialog was built.
            CommonShareDialog shareDialog=CommonDialogManager.getInstance().getShareDialog();
            if(shareDialog!=null){
                shareDialog
                        .setTitle(title)
                        .setShareTitle(title)
                        .setLink(webView.getUrl())
                        .start();
            }

        }

    }

    public void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
    }

    public void showShareDialog(Activity activity, WebView webView, int shareItemStyle) {
        if (isActivityFinished(activity)) return;
        dismissShareDialog();
        // dismissShareDialog has just cleared the field, so this check always passes and a new
        // dialog is built on each call.
        if (shareDialog == null) {
            shareDialog = new CommonShareDialog(activity, webView,R.style.MyDialog,shareItemStyle);
        }
        shareDialog.show();
    }

    /**
     * 只适用于链接分享
     */
    public CommonShareDialog showShareDialogForCallback(Activity activity,String shareLink,String title,int shareItemStyle,final Action1<SHARE_MEDIA> shareCallback){
    	// Returns null on a finishing or destroyed activity so callers can tell nothing was shown;
    	// otherwise the returned dialog is the one stored in shareCallbackDialog.
    	if (isActivityFinished(activity)) {
    		return null;
    	}
    	dismissShareCallbackDialog();
    	
    	if (shareCallbackDialog == null) {
    		// Built with a null WebView, so the only link is the one set below; the callback is
    		// handed to the dialog constructor.
    		shareCallbackDialog = new CommonShareDialog(activity,null, R.style.MyDialog, shareItemStyle, shareCallback);
    	}
        // Shown before it is configured: the title, share title and link are set afterwards and
        // start is called last, the same order as the WebView path.
        shareCallbackDialog.show();
        shareCallbackDialog
        .setTitle(title)
        .setShareTitle(title)
        .setLink(shareLink)
        .start();
        return shareCallbackDialog;
    }
    
    public void dismissShareCallbackDialog(){
    	if (shareCallbackDialog != null) {
    		if (shareCallbackDialog.isShowing()) {
    			shareCallbackDialog.dismiss();
    		}
    		shareCallbackDialog = null;
    	}
    }
    /**
     * 显示设备选择dialog
     */
    public DeviceListChooseView showMirrorDialog(Context context, List<Device> mirrorList, String tips,BaseDialog.DialogCallback callback) {
        // Returns null when the context is finished, otherwise the new view, which replaces any
        // earlier device list.
        if (isActivityFinished(context)) return null;
        dismissDeviceChooseView();

        deviceChooseView = new DeviceListChooseView(context, R.style.MyDialog,mirrorList,tips,callback);
        deviceChooseView.show();
        // After showing, checkLocationPermission runs with false as its second argument. The
        // Activity is the context itself when it is one, otherwise the dialog's owner Activity,
        // which Android leaves null unless one was set.
        Utils.checkLocationPermission(context instanceof Activity ? (Activity)context : deviceChooseView.getOwnerActivity(), false);
        return deviceChooseView;
    }

    public DeviceListChooseView showMirrorDialog(Context context, String title, List<Device> mirrorList, String tips,BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return null;
        dismissDeviceChooseView();

        // Same flow as the untitled overload, with title passed to the view constructor ahead of
        // the style.
        deviceChooseView = new DeviceListChooseView(context, title, R.style.MyDialog,mirrorList,tips,callback);
        deviceChooseView.show();
        Utils.checkLocationPermission(context instanceof Activity ? (Activity)context : deviceChooseView.getOwnerActivity(), false);
        return deviceChooseView;
    }

    public void dismissDeviceChooseView() {
        if (deviceChooseView != null) {
            if (deviceChooseView.isShowing()) {
                deviceChooseView.dismiss();
            }
            deviceChooseView = null;
        }
    }

    public boolean isShowDeviceListDialog() {
        // True only while the device list exists and is visible; the field is set by either
        // showMirrorDialog overload.
        return deviceChooseView != null && deviceChooseView.isShowing();
    }

    /**
     * 直播剧集列表
     */
    public void showLiveshowDialog(Context context, LiveShowList.LiveShowInfo[] datas, String tipsstr, ShowSourceChooseView.SelectSourceListener listener) {
        if (isActivityFinished(context)) return;
        dismissLiveshowDialog();

        // Live entries use mode 1 and their own field, so opening this list leaves the other
        // source choose views open.
        liveShowSourceChooseView = new ShowSourceChooseView<LiveShowList.LiveShowInfo>(context, R.style.MyDialog, datas, tipsstr, listener, 1);
        liveShowSourceChooseView.show();
    }

    public void dismissLiveshowDialog() {
        if (liveShowSourceChooseView != null) {
            if (liveShowSourceChooseView.isShowing()) {
                liveShowSourceChooseView.dismiss();
            }
            liveShowSourceChooseView = null;
        }
    }

    /**
     * Named like the class. Shows the list for SwitchResListInfo entries with position and the
     * three flags forwarded to the view, and replaces only the view in showSourceChooseView, which
     * dismissIqiyishowDialog closes.
     */
    public void ShowSourceChooseView(Context context, ArrayList<SwitchResListInfo> datas, String tipsstr, ShowSourceChooseView.SelectSourceListener listener, int position, boolean usecloud, boolean isshow, boolean canshowstart) {
        if (isActivityFinished(context)) return;
        dismissIqiyishowDialog();

        showSourceChooseView = new ShowSourceChooseView<SwitchResListInfo>(context, R.style.MyDialog, datas, tipsstr, listener, position, usecloud, isshow, canshowstart);
        showSourceChooseView.show();
    }

    public void dismissIqiyishowDialog() {
        if (showSourceChooseView != null) {
            if (showSourceChooseView.isShowing()) {
                showSourceChooseView.dismiss();
            }
            showSourceChooseView = null;
        }
    }


    /**
     * 百度云选择弹窗
     */
    public void showBaiduSourceDialog(Context context, String tips, ShowSourceChooseView.SelectSourceListener listener) {
        // The list always has exactly two entries taken from Constants; it is built before the
        // finished check, so it is created even when nothing is shown.
        String[] datas = new String[]{Constants.BAIDU_YUN_NORMAL, Constants.BAIDU_YUN_HIGH};
        if (isActivityFinished(context)) return;
        dismissBaiduSourceshowDialog();

        baiduyunShowSourceChooseView = new ShowSourceChooseView<String>(context, R.style.MyDialog, datas, tips, listener, 3);
        baiduyunShowSourceChooseView.show();
    }

    public void dismissBaiduSourceshowDialog() {
        if (baiduyunShowSourceChooseView != null) {
            if (baiduyunShowSourceChooseView.isShowing()) {
                baiduyunShowSourceChooseView.dismiss();
            }
            baiduyunShowSourceChooseView = null;
        }
    }

    /**
     * 插件弹窗
     */
    public void showPluginshowDialog(Context context, ArrayList<BasePluginVideoInfo.PluginVideoSources> datas, String tipsstr, ShowSourceChooseView.SelectSourcePluginListener listener) {
        if (isActivityFinished(context)) return;
        dismissPluginshowDialog();

        // Uses SelectSourcePluginListener rather than SelectSourceListener, with mode 2 and its
        // own field.
        pluginShowSourceChooseView = new ShowSourceChooseView<BasePluginVideoInfo.PluginVideoSources>(context, R.style.MyDialog, datas, tipsstr, listener, 2);
        pluginShowSourceChooseView.show();

    }

    public void dismissPluginshowDialog() {
        if (pluginShowSourceChooseView != null) {
            if (pluginShowSourceChooseView.isShowing()) {
                pluginShowSourceChooseView.dismiss();
            }
            pluginShowSourceChooseView = null;
        }
    }


    //公用loading dialog
    public void showLoadDialog(Context context, String tiltle, boolean isLoadingShow) {
        if (isActivityFinished(context)) return;

        dismissLoadDialog();
        mLoadingDialog = new LoadingDialog(context, R.style.MyDialog);

        mLoadingDialog.show();
        // The text and spinner flag are applied after show, on the dialog this call created.
        mLoadingDialog.setText(tiltle);
        mLoadingDialog.setIsShowLoading(isLoadingShow);
        // not loading just show tip. delay 3 seconds to dismiss
        if (!isLoadingShow) {
            // The delay is posted on the Activity's decor view, so the timer fires on the main
            // thread about 3000 ms later. Capturing the dialog lets the task compare it with the
            // field when it runs.
            final LoadingDialog shownDialog = mLoadingDialog;
            ((Activity)context).getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the tip shown by this call is dismissed, not a newer loading dialog.
                    if (mLoadingDialog == shownDialog) {
                        dismissLoadDialog();
                    }
                }
            }, 3000);
        }

    }

    public void dismissLoadDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    public void showLoadNewDialog(Context context) {
        if(isActivityFinished(context)) return;
        dismissLoadNewDialog();
        mLoadingNewDialog = new LoadingNewDialog(context, R.style.MyDialog);
        mLoadingNewDialog.show();
    }

    public void dismissLoadNewDialog() {
        // Off the main thread the work is reposted through the dialog's Activity and this call
        // returns. If no dialog is tracked or its context is not an Activity, nothing is reposted
        // and the dialog is left as it is.
        if (!Utils.checkRuningMainThread()) {
            if (mLoadingNewDialog != null && mLoadingNewDialog.mContext instanceof Activity) {
                ((Activity) mLoadingNewDialog.mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadNewDialog();
                    }
                });
            }
            return;
        }
        // Reached only on the main thread, so the show and dismiss calls on this field do not race
        // each other.
        if (mLoadingNewDialog != null) {
            if (mLoadingNewDialog.isShowing()) {
                mLoadingNewDialog.dismiss();
            }
            mLoadingNewDialog = null;
        }
    }


    public BigNoticeDialog showBigNotice(Context context, int fromWhere) {
        if (isActivityFinished(context)) return null;

        dismissBigNoticeDialog();
        // The dismiss just before leaves the field null, so this check always builds a fresh
        // dialog; returns null only when the context is finished.
        if (mBigNoticeDialog == null) {
            mBigNoticeDialog = new BigNoticeDialog(context, fromWhere);
        }
        mBigNoticeDialog.show();
        return mBigNoticeDialog;
    }

    public void dismissBigNoticeDialog() {
        if (mBigNoticeDialog != null) {
            if (mBigNoticeDialog.isShowing()) {
                mBigNoticeDialog.dismiss();
            }
            mBigNoticeDialog = null;
        }
    }

    public NoticeWithImageDialog showNoticeWithImageDialog(Context context, int fromWhere) {
        if (isActivityFinished(context)) return null;

        dismissNoticeWithImageDialog();
        if (mNoticeWithImageDialog == null) {
            mNoticeWithImageDialog = new NoticeWithImageDialog(context, fromWhere);
        }
        mNoticeWithImageDialog.show();
        return mNoticeWithImageDialog;
    }

    public void dismissNoticeWithImageDialog() {
        if (mNoticeWithImageDialog != null) {
            // Closes all three notice dialogs: image, common image and input. Each of their show
            // methods calls this first, so opening any one replaces whichever is on screen. A
            // dialog whose Activity is finishing is not dismissed, but its field is still cleared.
            if (mNoticeWithImageDialog.isShowing() && !isActivityFinished(mNoticeWithImageDialog.getContext())) {
                mNoticeWithImageDialog.dismiss();
            }
            mNoticeWithImageDialog = null;
        }
        if (mNoticeWithImageDialogCommon != null) {
            if (mNoticeWithImageDialogCommon.isShowing() && !isActivityFinished(mNoticeWithImageDialogCommon.getContext())) {
                mNoticeWithImageDialogCommon.dismiss();
            }
            mNoticeWithImageDialogCommon = null;
        }
        if (mNoticeWithInputDialog != null) {
            if (mNoticeWithInputDialog.isShowing() && !isActivityFinished(mNoticeWithInputDialog.getContext())) {
                mNoticeWithInputDialog.dismiss();
            }
            mNoticeWithInputDialog = null;
        }
    }

    public void hideNoticeWithImageDialog(){
        if(mNoticeWithImageDialog!=null){
            // Hides the image notice without releasing it. The field keeps the dialog, so
            // isShowing turns false while a later dismiss or show still finds and clears it.
            mNoticeWithImageDialog.hide();
        }
    }
    public NoticeWithImageDialogCommon showNoticeWithImageDialogCommon(Context context, String title, String content,
                                                                       String imageUrl, Integer localImgId,int type,
                                                                       String leftText, String rightText, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return null;

        dismissNoticeWithImageDialog();
        // dismissNoticeWithImageDialog has just cleared this field too, so the dialog is always
        // built fresh from this call's arguments.
        if (mNoticeWithImageDialogCommon == null) {
            mNoticeWithImageDialogCommon = new NoticeWithImageDialogCommon(context, title, content,
                    imageUrl, localImgId, type, leftText, rightText, callback);
        }
        mNoticeWithImageDialogCommon.show();
        return mNoticeWithImageDialogCommon;
    }
    public NoticeWithInputDialog showNoticeWithInputDialog(Context context, String title, String contentTips,String ipfromtext,int from,
                                                                       String leftText, String rightText, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return null;

        dismissNoticeWithImageDialog();
        // Same as the common image notice: the preceding dismiss closes all three notice kinds, so
        // a new input dialog is built on each call.
        if (mNoticeWithInputDialog == null) {
            mNoticeWithInputDialog = new NoticeWithInputDialog(context, title, contentTips,ipfromtext, from, leftText, rightText, callback);
        }
        mNoticeWithInputDialog.show();
        return mNoticeWithInputDialog;
    }
    public PushAppDialog showPushAppDialog(Context context, PushAppInfo.AppItemInfo appItemInfo,String title) {
        // A null app item returns null before anything is closed, so an already open push-app
        // dialog stays on screen.
        if (isActivityFinished(context) || appItemInfo == null) return null;

        dismissPushAppDialog();
        if (mPushAppDialog == null) {
            mPushAppDialog = new PushAppDialog(context, appItemInfo,title);

        }
        mPushAppDialog.show();
        return mPushAppDialog;
    }

    public void dismissPushAppDialog() {
        if (mPushAppDialog != null) {
            if (mPushAppDialog.isShowing()) {
                mPushAppDialog.dismiss();
            }
            mPushAppDialog = null;
        }
    }


    public NormalPushAppDialog showNormalPushAppDialog(Context context,String subtitle, PushAppInfo.AppItemInfo appItemInfo, String tips, DocInfo docInfo, List<DocInfo.ClusterInfos> clusterInfoList, FromSiteWriteHistory fromSiteWriteHistory) {
        // A null app item returns null and leaves any open dialog as it is; otherwise the doc
        // info, cluster list and history callback go to the new dialog unchanged.
        if (isActivityFinished(context) || appItemInfo == null) {
            return null;
        }

        dismissNormalPushAppDialog();
        if (mNormalPushAppDialog == null) {
            mNormalPushAppDialog = new NormalPushAppDialog(context,subtitle, appItemInfo, tips,docInfo,clusterInfoList,fromSiteWriteHistory);
        }
        mNormalPushAppDialog.show();
        return mNormalPushAppDialog;
    }

    public void dismissNormalPushAppDialog() {
        if (mNormalPushAppDialog != null) {
            if (mNormalPushAppDialog.isShowing()) {
                mNormalPushAppDialog.dismiss();
            }
            mNormalPushAppDialog = null;
        }
    }

    /**
     * While this dialog is showing, showUpdateDialog returns without doing anything.
     */
    public void showForcedUpgradeDialog(Context context, String title, String version, String url) {
        if (isActivityFinished(context)) return;
        dismissForcedUpgradeDialog();
        mForcedUpgradeDialog = new ForcedUpgradeDialog(context, title, version, url);
        mForcedUpgradeDialog.show();
    }

    public void dismissForcedUpgradeDialog() {
        // The field is cleared whether or not the dialog was showing, so isShowForcedUpgradeDialog
        // turns false right after this call.
        if (mForcedUpgradeDialog != null && mForcedUpgradeDialog.isShowing()) {
            mForcedUpgradeDialog.dismiss();
        }

        mForcedUpgradeDialog = null;
    }

    public void showCastOptionDialog(Activity activity, boolean isPlugin, int sumEPisodes, int episodeIndex, ICastTimerEpisode castTimerEpisode, OnlyHeRequestInfo onlyHeRequestInfo,int screen) {
        if(isActivityFinished(activity)) return;
        dismissCastOptionDialog();

        // The dismiss above leaves the field null, so a new dialog is always built from this
        // call's episode count, index, OnlyHe request and screen value.
        if (castOptionDialog == null) {
            castOptionDialog = new CastOptionDialog(activity,isPlugin,sumEPisodes,episodeIndex,castTimerEpisode,onlyHeRequestInfo,screen);
        }
        castOptionDialog.show();
    }

    public void dismissCastOptionDialog() {
        if (castOptionDialog != null && castOptionDialog.isShowing()) {
            castOptionDialog.dismiss();
        }
        // getCastOptionDialog returns null from here on until the next show.
        castOptionDialog = null;
    }

    public CastOptionDialog getCastOptionDialog() {
        return castOptionDialog;
    }

    public void showWifiDisplayDialog(Context context, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;

        dismissWifiDisplayDialog();
        // The callback goes to the dialog constructor; the manager adds nothing to it.
        wifiDisplayDialog = new WifiDisplayDialog(context, R.style.MyDialog, callback);
        wifiDisplayDialog.show();
    }

    public void dismissWifiDisplayDialog() {
        if (wifiDisplayDialog != null && wifiDisplayDialog.isShowing()) {
            wifiDisplayDialog.dismiss();
        }
        wifiDisplayDialog = null;
    }


    public void showPushGuideDialog(Context context, int type, int index, int count, int showTime, PushGuideDialog.Callback callback) {

        if (isActivityFinished(context)) return;
        dismissPushGuideDialog();
        // type, index, count and showTime are forwarded with the style and callback; the dialog is
        // tracked in pushVideoDialog.
        pushVideoDialog = new PushGuideDialog(context,type, index, count, showTime, R.style.MyDialog, callback);
        pushVideoDialog.show();
    }

    public void dismissPushGuideDialog() {


        if (pushVideoDialog != null && pushVideoDialog.isShowing()) {
            pushVideoDialog.dismiss();
        }
        pushVideoDialog = null;
    }

    public void showVideoListDialog(Context context,JSONArray jsonArray, String rpageName, String tips, IVideoListItemClick ivideoListItemClick) {
        if (isActivityFinished(context)) return;
        dismissVideoListDialog();

        // The JSON array is handed to the dialog together with the page name, tips and item click
        // callback.
        videoListDialog = new VideoListDialog(context, jsonArray, rpageName, tips,ivideoListItemClick);
        videoListDialog.show();

    }

    public void dismissVideoListDialog() {
        if (videoListDialog != null && videoListDialog.isShowing()) {
            videoListDialog.dismiss();
        }
        videoListDialog = null;
    }

    public void showPermissionDialog(Activity activity,PermissionData permissionData){

        if (isActivityFinished(activity)) return;
        dismissPermissionDialog();

        // The single-permission overload wraps the item in a one-element array and otherwise
        // behaves like the array overload.
        permissionRequestDialog = new PermissionRequestDialog(activity,new PermissionData[]{permissionData});
        permissionRequestDialog.show();
    }
    public void showPermissionDialog(Activity activity,PermissionData[] permissionData){

        if (isActivityFinished(activity)) return;
        dismissPermissionDialog();

        permissionRequestDialog = new PermissionRequestDialog(activity,permissionData);
        permissionRequestDialog.show();
    }

    public void dismissPermissionDialog(){
        if(permissionRequestDialog != null && permissionRequestDialog.isShowing()){
            permissionRequestDialog.dismiss();
        }
        permissionRequestDialog = null;
    }

    /**
     * 设置倍速dialog,包括直播和点播
     */
    public void showSpeedDialog(Context context, boolean islive) {
        if (isActivityFinished(context)) return;
        dismissSpeedDialog();

        // One dialog serves both live and on-demand playback, chosen by islive; any earlier speed
        // dialog is closed first.
        speedDialog = new SetSpeedDialog(context, R.style.MyDialog, islive);
        speedDialog.show();
    }

    public void dismissSpeedDialog() {
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        speedDialog = null;
    }

    public void showHasPictureDialog(Context context, String title, String button, DialogOnClickInterface listener) {
        if (isActivityFinished(context)) return;
        dismissHasPictureDialog();
        hasPictureDialog = new HasPictureDialog(context, R.style.MyDialog, title, button, listener);
        hasPictureDialog.show();
    }

    public void dismissHasPictureDialog() {
        if (hasPictureDialog != null && hasPictureDialog.isShowing()) {
            hasPictureDialog.dismiss();
        }
        hasPictureDialog = null;
    }

    public void dismissAudioDialog() {
        if (setAudioDialog != null && setAudioDialog.isShowing()) {
            setAudioDialog.dismiss();
        }
        setAudioDialog = null;
    }

    public void dismissNoWifiView() {
        if (noWifiDialog != null && noWifiDialog.isShowing()) {
            noWifiDialog.dismiss();
        }
        noWifiDialog = null;
    }

    public VipNoticeDialog showVipNoticeDialog(Context context, DialogOnClickInterface listener) {
        if (isActivityFinished(context)) return null;
        // Unlike the other show methods, this dialog is not stored in a field and no earlier one
        // is closed. Only the caller, through the returned instance, can dismiss it; returns null
        // when the context is finished.
        VipNoticeDialog dialog = new VipNoticeDialog(context, R.style.MyDialog, listener);
        dialog.show();
        return dialog;
    }

    public void dismissVipDialog() {
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        vipDialog = null;
    }

    public void showAppPushTutorial(Context context, RecommendAppInfo.AppDetailInfo appInfo, String appUrl) {
        if (isActivityFinished(context)) return;
        dismissAppPushTutorial();
        // The app info and URL are forwarded to the tutorial dialog; any open tutorial is
        // replaced.
        pushTutorialDialog = new PushTutorialDialog(context, appInfo, appUrl);
        pushTutorialDialog.show();
    }

    public void dismissAppPushTutorial() {
        if (pushTutorialDialog != null && pushTutorialDialog.isShowing()) {
            pushTutorialDialog.dismiss();
        }
        pushTutorialDialog = null;
    }

    public EasyModeSceneDialog getEasyModeSceneDialog() {
        return easyModeSceneDialog;
    }

    public void dismissEasyModeSceneDialog() {
        if (easyModeSceneDialog != null && easyModeSceneDialog.isShowing()) {
            easyModeSceneDialog.dismiss();
        }
        easyModeSceneDialog = null;
    }

    public void dismissLockGuideDialog() {
        if (lockGuideDialog != null && lockGuideDialog.isShowing()) {
            lockGuideDialog.dismiss();
        }
        lockGuideDialog = null;
    }

    public void dismissShareLinkDialog() {
        if (umengLinkShareDialog != null && umengLinkShareDialog.isShowing()) {
            umengLinkShareDialog.dismiss();
        }
        umengLinkShareDialog = null;
    }
    /**
     * 设置调节音效dialog
     */
    public void showAudioEffectDialog(Context context, boolean isFullScreen) {
        // Delegates with a null callback, so the effect dialog gets no Action1 to report through.
        showAudioEffectDialog(context,isFullScreen,null);
    }

    public void showAudioEffectDialog(Context context, boolean isFullScreen,Action1<String> callback) {
        if (isActivityFinished(context)) return;
        dismissAudioEffectDialog();
        // isFullScreen and the optional callback go to the constructor; isShowAudioEffectDialog
        // reports this instance.
        audioEffectDialog = new AudioEffectDialog(context, R.style.MyDialog, isFullScreen,callback);
        audioEffectDialog.show();
    }

    public void dismissAudioEffectDialog() {
        if (audioEffectDialog != null && audioEffectDialog.isShowing()) {
            audioEffectDialog.dismiss();
        }
        audioEffectDialog = null;
    }
    public boolean isShowAudioEffectDialog() {
        return audioEffectDialog != null && audioEffectDialog.isShowing();
    }

    /**
     * 设置OnlyHe dialog
     */
    public void showOnlyHeDialog(Context context, OnlyHeRequestInfo onlyHeRequestInfo) {
        if (isActivityFinished(context)) return;
        dismissOnlyHeDialog();
        // The request info is forwarded unchanged; getOnlyHeDialog returns this instance until it
        // is dismissed.
        onlyHeDialog = new SetOnlyHeDialog(context, R.style.MyDialog, onlyHeRequestInfo);
        onlyHeDialog.show();
    }
    public SetOnlyHeDialog getOnlyHeDialog(){
        return onlyHeDialog;
    }

    public void dismissOnlyHeDialog() {
        if (onlyHeDialog != null && onlyHeDialog.isShowing()) {
            onlyHeDialog.dismiss();
        }
        onlyHeDialog = null;
    }

    //音轨
    public void showAudioTrackDialog(Context context, String[] names, String title, int nowSelect, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissAudioTrackDialog();
        // names, title and nowSelect go to the list dialog unchanged, together with the callback.
        audioDialog = new FunctionSubListDialog(context, R.style.MyDialog, names, title, nowSelect, callback);
        audioDialog.show();

    }

    public void dismissAudioTrackDialog() {
        if (audioDialog != null && audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
        audioDialog = null;
    }

    public boolean isShowAudioTrackDialog() {
        return (audioDialog != null && audioDialog.isShowing());
    }

    //百度云字幕
    public void showBaiduyunSubtitle(Context context, String[] names, String title, int nowSelect, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissBaiduyunSubtitleDialog();
        // Built like the audio track list but kept in its own field, so showing it does not close
        // an open audio track list.
        baiduyunSubtitleDialog = new FunctionSubListDialog(context, R.style.MyDialog, names, title, nowSelect, callback);
        baiduyunSubtitleDialog.show();
    }

    public void dismissBaiduyunSubtitleDialog() {
        if (baiduyunSubtitleDialog != null && baiduyunSubtitleDialog.isShowing()) {
            baiduyunSubtitleDialog.dismiss();
        }
        baiduyunSubtitleDialog = null;
    }


    //电视输入源选择
    public void showTVInputSourceDialog(Context context, String[] names, String title, int nowSelect, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissTVInputSourceDialog();
        // Again the same list dialog class with its own field, closed only through
        // dismissTVInputSourceDialog.
        tvInputSourceDialog = new FunctionSubListDialog(context, R.style.MyDialog, names, title, nowSelect, callback);
        tvInputSourceDialog.show();
    }

    public void dismissTVInputSourceDialog() {
        if (tvInputSourceDialog != null && tvInputSourceDialog.isShowing()) {
            tvInputSourceDialog.dismiss();
        }
        tvInputSourceDialog = null;
    }


    /**
     * 设置屏幕比例
     */
    public void setScreenDialog(Context context, boolean islive) {
        // Named like its field; replaces any open screen dialog with one built according to
        // islive.
        if (isActivityFinished(context)) return;
        dismissScreenDialog();

        setScreenDialog = new SetScreenDialog(context, R.style.MyDialog, islive);
        setScreenDialog.show();
    }

    public void dismissScreenDialog() {

        if (setScreenDialog != null && setScreenDialog.isShowing()) {
            setScreenDialog.dismiss();
        }
        setScreenDialog = null;
    }

    public void showAccountInfoDialog(Context context, String title, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissAccountInfoDialog();
        // title and callback go to the account dialog; it does not take the shared dialog style.
        accountInfoDialog = new AccountInfoDialog(context, title, callback);
        accountInfoDialog.show();
    }

    public void dismissAccountInfoDialog() {

        if (accountInfoDialog != null && accountInfoDialog.isShowing()) {
            accountInfoDialog.dismiss();
        }
        accountInfoDialog = null;
    }

    /**
     * 设置信号dialog
     */
    public void showSignalDialog(Context context, boolean islive) {
        if (isActivityFinished(context)) return;

        dismissSignalDialog();
        // Same replace-then-show flow as the speed and screen dialogs, keyed by islive.
        signalDialog = new SetSignalDialog(context, R.style.MyDialog, islive);
        signalDialog.show();
    }

    public void dismissSignalDialog() {

        if (signalDialog != null && signalDialog.isShowing()) {
            signalDialog.dismiss();
        }
        signalDialog = null;
    }


    public void showBubbleDialog(Context context, int fromWhere, int modeState) {
        if (isActivityFinished(context)) return;

        dismissBubbleDialog();
        // fromWhere and modeState are forwarded unchanged. dismissControllerViewDeeply also closes
        // this bubble.
        bubbleDialog = new BubbleDialog(context, fromWhere, modeState, R.style.MyDialog);
        bubbleDialog.show();
    }

    public void dismissBubbleDialog() {

        if (bubbleDialog != null && bubbleDialog.isShowing()) {
            bubbleDialog.dismiss();
        }
        bubbleDialog = null;
    }


    public BubbleDialog getBubbleDialog() {
        return bubbleDialog;
    }

    public boolean isBubbleDialogShow() {
        return bubbleDialog != null && bubbleDialog.isShowing();
    }

    public void showBubbleDialogEx(Activity activity, int fromWhere, int modeState) {
        if(isActivityFinished(activity)) return;
        dismissBubbleDialogEx();
        // Requires an Activity rather than any Context; tracked apart from the plain bubble, so
        // the two can be open together.
        bubbleDialogEx = new BubbleDialogEx(activity,fromWhere,modeState,R.style.MyDialog);
        bubbleDialogEx.show();
    }
    public void dismissBubbleDialogEx(){
        if (bubbleDialogEx != null && bubbleDialogEx.isShowing()) {
            bubbleDialogEx.dismiss();
        }
        bubbleDialogEx = null;
    }

    public boolean isBubbleDialogExShow(){
        return bubbleDialogEx!=null&&bubbleDialogEx.isShowing();
    }

    public BubbleDialogEx getBubbleDialogEx() {
        return bubbleDialogEx;
    }

    public boolean isVoiceGuideShow() {
        return voiceGuideControlDialog != null && voiceGuideControlDialog.isShowing();
    }

    public boolean isSubtitleGuideShow() {
        return subtitleGuideDialog != null && subtitleGuideDialog.isShowing();
    }

    //语音引导
    public void showVoiceGuideDialog(Context context) {

        // Show and dismiss share a lock on the VoiceGuideControlDialog class, so a dismiss from
        // another thread cannot fall between closing the old guide and assigning the new one;
        // dismissControllerViewDeeply, for one, calls the dismiss.
        synchronized (VoiceGuideControlDialog.class) {
            if (isActivityFinished(context)) return;
            dismissVoiceGuideDialog();
            voiceGuideControlDialog = new VoiceGuideControlDialog(context, R.style.MyDialog);
            voiceGuideControlDialog.show();
        }
    }

    public void dismissVoiceGuideDialog() {

        // The lock is reentrant, so the call from showVoiceGuideDialog, which already holds it,
        // does not block.
        synchronized (VoiceGuideControlDialog.class) {
            if (voiceGuideControlDialog != null && voiceGuideControlDialog.isShowing()) {
                voiceGuideControlDialog.dismiss();
            }
            voiceGuideControlDialog = null;
        }
    }

    public VoiceGuideControlDialog getVoiceGuideControlDialog() {
        return voiceGuideControlDialog;
    }

    //i know
    public IKnowDialog showIKnowDialog(Context context, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return null;
        dismissIKnowDialog();
        // Returned so the caller can keep a handle; the manager still tracks it and closes it on
        // the next show.
        iKnowDialog = new IKnowDialog(context, R.style.MyDialog, callback);
        iKnowDialog.show();
        return iKnowDialog;
    }

    public void dismissIKnowDialog() {

        if (iKnowDialog != null && iKnowDialog.isShowing()) {
            iKnowDialog.dismiss();
        }
        iKnowDialog = null;
    }

    // choose type dialog
    public ChooseTypeDialog showChooseTypeDialog(Context context, BaseDialog.DialogCallback callback, Boolean isWhiteBg) {
        if (isActivityFinished(context)) return null;
        dismissChooseTypeDialog();
        // isWhiteBg is a boxed Boolean forwarded to the constructor as is.
        chooseTypeDialog = new ChooseTypeDialog(context, R.style.MyDialog, callback, isWhiteBg);
        chooseTypeDialog.show();
        return chooseTypeDialog;
    }

    public void dismissChooseTypeDialog() {

        if (chooseTypeDialog != null && chooseTypeDialog.isShowing()) {
            chooseTypeDialog.dismiss();
        }
        chooseTypeDialog = null;
    }

    // activate dialog
    public void showActivateDialog(Context context, Device device, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissActivateDialog();
        // The device and callback go to the activation dialog; isShowActivateDialog reports
        // whether it is visible.
        activateDialog = new ActivateDialog(context, R.style.MyDialog, device, callback);
        activateDialog.show();
    }

    public void dismissActivateDialog() {

        if (activateDialog != null && activateDialog.isShowing()) {
            activateDialog.dismiss();
        }
        activateDialog = null;
    }

    public boolean isShowActivateDialog() {
        return activateDialog != null && activateDialog.isShowing();
    }
    // show privacy dialog
    public void showPrivacyDialog(Context context, boolean isFirstLoad, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissPrivacyDialog();
        // isFirstLoad is forwarded to the constructor; the second privacy dialog below has its own
        // field and is not closed by this one.
        privacyDialog = new PrivacyDialog(context, R.style.MyDialog, isFirstLoad, callback);
        privacyDialog.show();
    }

    public void dismissPrivacyDialog() {

        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog = null;
    }
    public Boolean isShowPrivacyDialog() {
         // The boxed result starts false and is set true only when the dialog exists and is
         // showing, so it is never null.
         Boolean re=false;
        if (privacyDialog != null && privacyDialog.isShowing()) {
            re=true;
        }
        return re;
    }
    // show privacy dialog
    public void showPrivacyDialog2(Context context, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissPrivacyDialog2();
        // Tracked apart from privacyDialog; each of the two privacy dialogs is closed only by its
        // own dismiss method.
        privacyDialog2 = new PrivacyDialog2(context, R.style.MyDialog, callback);
        privacyDialog2.show();
    }

    public void dismissPrivacyDialog2() {

        if (privacyDialog2 != null && privacyDialog2.isShowing()) {
            privacyDialog2.dismiss();
        }
        privacyDialog2 = null;
    }
	 
	public void showLoadingView(Context context, String text){
        if (isActivityFinished(context)) return;
        
        dismissLoadingView();
        // Replaces any open loading view with one carrying the given text; separate from the two
        // loading dialogs above.
        loadingView = new LoadingView(context, R.style.MyDialog, text);
        loadingView.show();
    }
    
    public void dismissLoadingView() {
       if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
        loadingView = null;
    }
	
    //异常状态status view
    public void showSituationViewOld(Context context, int... type) {
        if (isActivityFinished(context)) return;
        dismissSituationView();
        // Shows the situation view directly with the type flags; isShowSituationView and
        // dismissSituationView track only this view.
        situationView = new SituationView(context, R.style.MyDialog, type);
        situationView.show();
    }

    //异常状态status view
    public void showSituationView(final Context context, final int... type) {
        // Background calls are reposted to the main thread under the manager class hash key, the
        // same key updateDanmuEdit uses; earlier posts under that key are not removed here.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(CommonDialogManager.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    // type is passed back in as the same array, so the reposted call sees the same
                    // values.
                    showSituationView(context, type);
                }
            });
            return;
        }
        // When the controlled device reports no Wi-Fi, a single-button notice (type 1, empty left
        // label) offers to open AddDeviceNewActivity. Otherwise the phone's own network state
        // decides through showRemoteSituationView.
        if (Utils.isCurrentDeviceNoWifi()) {
            showHasTitleDialog(context, StringUtil.getString(R.string.device_no_wifi), StringUtil.getString(R.string.device_no_wifi_tip), 1, "", StringUtil.getString(R.string.device_no_wifi_set), new BaseDialog.DialogCallback() {
                @Override
                public void onSingleClick(View view) {
                    context.startActivity(new Intent(context, AddDeviceNewActivity.class));
                }
            });
        } else {
            showRemoteSituationView(context);
        }
    }


    /**
     * A phone on Wi-Fi gets the image notice with fromWhere 0; otherwise checkNetWork picks a
     * dialog from the mobile-data and no-network cases.
     */
    public void showRemoteSituationView(final Context context){
        if (isActivityFinished(context)) return;

        if (Utils.isConnectWifi()) {
            showNoticeWithImageDialog(context, 0);
        } else {
            checkNetWork(context);
        }
    }

    private void jumpHelpPage(Context context, String url) {
        // Opens the in-app web page activity with type 12 and the help URL under the helpPageUrl
        // extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 12);
        intent.putExtra("helpPageUrl", url);
        context.startActivity(intent);
    }

    public void checkNetWork(final Context context) {
        // ConfigLoginNewActivity gets situation_19 as the title, any other context
        // not_connect_device. Both dialogs below go through showHasTitleDialog, so a finished
        // Activity shows nothing and either one replaces an open title dialog.
        String title = context instanceof ConfigLoginNewActivity ? StringUtil.getString(R.string.situation_19) : StringUtil.getString(R.string.not_connect_device);
        // Mobile data without Wi-Fi: a two-button dialog (type 2) offering the help page on the
        // left and Wi-Fi settings on the right.
        if (Utils.isConnectNetWork() && !Utils.isConnectWifi()) {
            showHasTitleDialog(context, title, StringUtil.getString(R.string.mobile_need_wifi), 2, StringUtil.getString(R.string.use_4g), StringUtil.getString(R.string.mobile_connect_wifi), new BaseDialog.DialogCallback() {
                @Override
                public void onLeftClick(View v) {
                    // The left button loads the question list through ConfigHelpManager before
                    // opening a fixed help page.
                    ConfigHelpManager.getInstance().getAllQuestionList();
                    jumpHelpPage(context, "http://static.example/ext/common/nodevice02/nodevice02.html");
                }

                @Override
                public void onRightClick(View v) {
                    // Both this right button and the single button below open the system Wi-Fi
                    // settings screen.
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        } else if (!Utils.isConnectNetWork()) {
            // No network at all: a single-button dialog (type 1) with an empty left label.
            showHasTitleDialog(context, title, StringUtil.getString(R.string.mobile_need_wifi_2), 1, "", StringUtil.getString(R.string.set_mobile_net), new BaseDialog.DialogCallback() {
                @Override
                public void onSingleClick(View view) {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        } else {
            // Reached only when the network is up over Wi-Fi; no dialog is shown.
            LogUtil.d("myVersion522 wifi is connected.");
        }

    }

    public boolean isShowSituationView(){
        return (situationView!=null&&situationView.isShowing());
    }
    public void dismissSituationView() {
        if (situationView != null && situationView.isShowing()) {
            situationView.dismiss();
        }
        situationView = null;
    }


    public void showSubtitleGuideDialog(Context context) {
        if (isActivityFinished(context)) return;

        dismissSubtitleGuide();
        // Built with mode 1; isSubtitleGuideShow reports this instance.
        subtitleGuideDialog = new MoreGuideControlDialog(context, 1, R.style.MyDialog);
        subtitleGuideDialog.show();
    }

    public void dismissSubtitleGuide() {
        if (subtitleGuideDialog != null && subtitleGuideDialog.isShowing()) {
            subtitleGuideDialog.dismiss();
        }
        subtitleGuideDialog = null;
    }

    public CellDialog showCellDialog(Context context, int flag, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return null;
        dismissCellDialog();
        // flag and callback are forwarded; the dialog is returned and also tracked for
        // dismissCellDialog.
        cellDialog = new CellDialog(context, R.style.MyDialog, flag, callback);
        cellDialog.show();
        return cellDialog;
    }

    public void dismissCellDialog() {

        if (cellDialog != null && cellDialog.isShowing()) {
            cellDialog.dismiss();
        }
        cellDialog = null;
    }

    public void showEditNumDialog(Context context, String title,String subTitle,String leftButtonTxt, String rightButtonTxt,int maxLength) {
        if (isActivityFinished(context)) return;
        dismissEditNumDialog();
        // maxLength and the texts are forwarded; no callback is passed here, and getEditNumDialog
        // exposes the dialog to callers.
        editNumDialog = new EditNumDialog(context, R.style.MyDialog,  title,  subTitle,  leftButtonTxt,  rightButtonTxt,maxLength);
        editNumDialog.show();
    }
    public void dismissEditNumDialog() {
        if (editNumDialog != null) {
            if (editNumDialog.isShowing()) {
                editNumDialog.dismiss();
            }
            editNumDialog = null;
        }
    }


    public void showSafetyDialog(Context context,String isFpShow, BaseDialog.DialogCallback callback) {
        if (isActivityFinished(context)) return;
        dismissSaftyDialog();
        // isFpShow is passed as a String, not a boolean, straight to the view.
        safetyChooseView = new SafetyChooseView(context, R.style.MyDialog, isFpShow,callback);
        safetyChooseView.show();
    }


    public void dismissSaftyDialog() {
        if (safetyChooseView != null) {
            if (safetyChooseView.isShowing()) {
                safetyChooseView.dismiss();
            }
            safetyChooseView = null;
        }
    }

    /**
     * A null context counts as finished. Only an Activity can be finished, so any other context,
     * such as an application context, returns false. From API 17 a destroyed Activity also counts;
     * below that only isFinishing is checked, since isDestroyed does not exist there.
     */
    private boolean isActivityFinished(Context context) {
        if (context == null) {
            return true;
        }
        if (context != null && context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //API >= 17
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    LogUtil.e("API >=17 when show dialog ,activity has finished");
                    return true;
                }
            } else {
                //API < 17
                if (((Activity) context).isFinishing()) {
                    LogUtil.e("API < 17 when show dialog ,activity has finished");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only while the forced-upgrade dialog exists and is showing; showUpdateDialog checks
     * this first.
     */
    public boolean isShowForcedUpgradeDialog(){
        return mForcedUpgradeDialog != null ? mForcedUpgradeDialog.isShowing() : false;
    }
    /**
     * 显示定时设置
     */
    public void showTimerSetDialog(Context context, TimeSetItemInfo mTimeSetItemInfo) {
        if (isActivityFinished(context)) return;
        dimissTimerSetDialog();
        timerSetDialog = new TimerSetDialog(context, R.style.MyDialog,mTimeSetItemInfo);
        // needRequestVideoInfo is called on the new dialog before show, after any earlier timer
        // dialog has been closed.
        timerSetDialog.needRequestVideoInfo();
        timerSetDialog.show();
    }

    /**
     * 关闭定时设置
     */
    public void dimissTimerSetDialog() {
        if (timerSetDialog != null) {
            if (timerSetDialog.isShowing()) {
                timerSetDialog.dismiss();
            }
            timerSetDialog = null;
        }
    }

    /**
     * 显示耳机口
     */
    public void showEarphoneDialog(Context context) {
        if (isActivityFinished(context)) return;
        dimissEarphoneDialog();
        // Built from the context and style only; any open earphone dialog is closed first.
        earphoneDialog = new EarphoneDialog(context, R.style.MyDialog);
        earphoneDialog.show();
    }

    /**
     * 关闭耳机口
     */
    public void dimissEarphoneDialog() {
        if (earphoneDialog != null) {
            if (earphoneDialog.isShowing()) {
                earphoneDialog.dismiss();
            }
            earphoneDialog = null;
        }
    }

    /**
     * 显示快应用控制弹框
     */
    public QuickAppControlDialog showQuickAppControlDialog(Context context, boolean muteState, QuickAppControlListener quickAppControlListener) {
        if (isActivityFinished(context)) return null;
        dismissQuickAppControlDialog();
        // The mute state and listener go to the new control dialog, which is returned and tracked.
        quickAppControlDialog = new QuickAppControlDialog(context, R.style.MyDialog,muteState,quickAppControlListener);
        quickAppControlDialog.show();
        return quickAppControlDialog;
    }

    /**
     * 关闭快应用控制弹框
     */
    public void dismissQuickAppControlDialog() {
        if (quickAppControlDialog != null && quickAppControlDialog.isShowing()) {
            quickAppControlDialog.dismiss();
        }
        quickAppControlDialog = null;
    }
    /**
     * Drops only the singleton reference. Dialogs held in this manager's fields are neither
     * dismissed nor released, code still holding this object keeps using it, and the next
     * getInstance builds a separate manager.
     */
    @Override
    public void releaseData() {
        instance = null;
    }

}
