/*
 * Keeps at most one live instance of each dialog kind behind a lazily built singleton, so any
 * screen can open or close a dialog without holding a reference to it. Most show methods follow
 * the same path: check that the given context can still host a window, close and forget the
 * previous dialog of that kind, build a new one and show it. Each dismiss method closes its dialog
 * if showing and nulls its field, and the getters return that field, which is null after a
 * dismiss. Some show methods also close other kinds first, and the update dialog is held back
 * while the forced upgrade dialog is showing.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogClickBackInterface;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IResolutionChooseListener;
import com.telledex.tvguophoneapp.model.LiveShowList;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.CastOptionDialog;
import com.telledex.tvguophoneapp.view.ConsumeTicketDialog;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.view.EasyModeSceneDialog;
import com.telledex.tvguophoneapp.view.ForcedUpgradeDialog;
import com.telledex.tvguophoneapp.view.GuideLockDialog;
import com.telledex.tvguophoneapp.view.HasPictureDialog;
import com.telledex.tvguophoneapp.view.HasTitleDialog;
import com.telledex.tvguophoneapp.view.LoadingDialog;
import com.telledex.tvguophoneapp.view.NoAvailableDeviceView;
import com.telledex.tvguophoneapp.view.NoAvailableDeviceViewFullScreen;
import com.telledex.tvguophoneapp.view.NoTitleDialog;
import com.telledex.tvguophoneapp.view.NoWifiView;
import com.telledex.tvguophoneapp.view.PushTutorialDialog;
import com.telledex.tvguophoneapp.view.QiyiLoginGuideDialog;
import com.telledex.tvguophoneapp.view.ResolutionSwitchDialog;
import com.telledex.tvguophoneapp.view.ShowSourceChooseView;
import com.telledex.tvguophoneapp.view.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.UmengLinkShareDialog;

public class CommonDialogManager {
	/**
	 * Tag for the log lines written when a dialog is refused or fails to close.
	 */
	private static String TAG = CommonDialogManager.class.getSimpleName();
	/**
	 * Set once by getInstance and never cleared, so every caller shares the same dialog fields.
	 */
	private static CommonDialogManager instance;
	/**
	 * Unlike most fields here, this dialog is reused across show calls and is only cleared by
	 * dismissControllerViewDeeply.
	 */
	private ControllerDialog controllerDialog;
	private NoAvailableDeviceViewFullScreen noAvailableDeviceViewFullScreen;
	private NoAvailableDeviceView noAvailableDeviceView;
	private NoWifiView noWifiView;
	private LoadingDialog mLoadingDialog;
	private EasyModeSceneDialog easyModeSceneDialog;
	private UmengLinkShareDialog umengLinkShareDialog;
	private DeviceListChooseView mirrorChooseView;
	private ResolutionSwitchDialog resolutionSwitchDialog;
	private ShowSourceChooseView liveShowSourceChooseView;
	private ShowSourceChooseView showSourceChooseView;
	private ShowSourceChooseView baiduyunShowSourceChooseView;
	private ShowSourceChooseView pluginShowSourceChooseView;

	private UpdateDialog mUpdateDialog;
	private ForcedUpgradeDialog mForcedUpgradeDialog;
	private CastOptionDialog castOptionDialog;
	private PushTutorialDialog mPushTutorialDialog;
	private GuideLockDialog lockGuideDialog;
	private ConsumeTicketDialog mConsumeTicketDialog;
	private HasPictureDialog hasPictureDialog;
	private HasTitleDialog hasTitleDialog;
	private NoTitleDialog myDialog;
	private QiyiLoginGuideDialog qiyiLoginGuideDialog;
	
	/**
	 * The outer null check skips the lock once the instance exists; the inner check stops two
	 * threads that both passed the outer check from each building an instance.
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
	 * Private so that getInstance is the only way to obtain the manager.
	 */
	private CommonDialogManager() {
	}

	public DeviceListChooseView getMirrorChooseView() {
		return mirrorChooseView;
	}
	
	public ShowSourceChooseView getLiveShowSourceChooseView() {
		return liveShowSourceChooseView;
	}
	
	public ControllerDialog getControllerDialog() {
		return controllerDialog;
	}
	
	public ShowSourceChooseView getPluginShowSourceChooseView(){
		return pluginShowSourceChooseView;
	}
	
	public ForcedUpgradeDialog getmForcedUpgradeDialog() {
		return mForcedUpgradeDialog;
	}
	
	public GuideLockDialog getLockGuideDialog() {
		return lockGuideDialog;
	}
	
	public HasPictureDialog getHasPictureDialog(){
		return hasPictureDialog;
	}
	
	public EasyModeSceneDialog getEasyModeSceneDialog() {
		return easyModeSceneDialog;
	}
	
	public UmengLinkShareDialog getUmengLinkShareDialog() {
		return  umengLinkShareDialog;
	}
	
	/**
	 * The previous no-title dialog is closed before the new one is built, so repeated calls never
	 * stack two of them; on a finished context nothing changes.
	 */
	public void showNoTitleDialog(Context context, String message,int btnNum,String leftTitle,String rightTitle , DialogOnClickInterface OnClickInterface){
		if (!isActivityFinished(context) ) {
			dismissNoTitledialog();
			myDialog = new NoTitleDialog(context, R.style.MyDialog, btnNum,message, leftTitle,rightTitle,OnClickInterface);
			myDialog.show();
		}
	}
	
	public NoTitleDialog getNoTitleDialog() {
		return myDialog;
	}
	
	public void dismissNoTitledialog(){
		if (myDialog != null) {
			if (myDialog.isShowing()) {
				myDialog.dismiss();
			}
			myDialog = null;
		}
	}

	/**
	 * Works like showNoTitleDialog, except that the old dialog is only closed when it was created
	 * from a context of the same class; otherwise its reference is simply dropped and that dialog
	 * is left to its own screen.
	 */
	public void showHasTitleDialog(Context context,String title ,String message,int btnNum,String leftTitle,String rightTitle , DialogOnClickInterface OnClickInterface){
		if (!isActivityFinished(context) ) {
			if(isDialogContextSame(context,hasTitleDialog)){
				dismissHasTitleDialog();
			}else
				hasTitleDialog = null;
			
			hasTitleDialog = new HasTitleDialog(context, R.style.MyDialog,btnNum, title,message, leftTitle,rightTitle, OnClickInterface);
			hasTitleDialog.show();
		}
	}
	
	public void dismissHasTitleDialog() {
		if (hasTitleDialog != null) {
			if (hasTitleDialog.isShowing()) {
				hasTitleDialog.dismiss();
			}
			hasTitleDialog = null;
		}
	}

	public void showUpdateDialog(Context context,String title ,String message,int btnNum,String leftTitle,String rightTitle , DialogOnClickInterface OnClickInterface){
		// Checked before the context, so while the forced upgrade dialog is showing this call
		// returns silently for any context.
		if(isShowForcedUpgradeDialog())//强制升级弹窗弹出时，不再弹出其他对话框
			return;
		
		if (!isActivityFinished(context) ) {
			dismissUpdateDialog();
			
			mUpdateDialog = new UpdateDialog(context, R.style.MyDialog,btnNum, title,message, leftTitle,rightTitle, OnClickInterface);
			mUpdateDialog.show();
		}
	}
	
	public void dismissUpdateDialog() {
		if (mUpdateDialog != null) {
			if (mUpdateDialog.isShowing()){
				// The dialog is only closed when its own context can still host it; either way the
				// reference is cleared, so a later show starts fresh.
				Context context = mUpdateDialog.getmContext();
				if (context != null && !isActivityFinished(context))
					mUpdateDialog.dismiss();
			}
			mUpdateDialog = null;
		}
	}
	
	//使用消费券弹窗
	public void showUseTicketDialog(Context context,String title,String ticketLeft,String ticketTotal , DialogOnClickInterface OnClickInterface) 
	{
		// Same close-then-rebuild pattern as the update dialog, with the same context check on
		// dismiss.
		if (!isActivityFinished(context) ) {
			dismissUseTicketDialog();
			mConsumeTicketDialog = new ConsumeTicketDialog(context, R.style.MyDialog,title, ticketLeft, ticketTotal, OnClickInterface);
			mConsumeTicketDialog.show();
		}
	}
	
	public void dismissUseTicketDialog() {
		if (mConsumeTicketDialog != null) {
			if (mConsumeTicketDialog.isShowing()){
				Context context = mConsumeTicketDialog.getmContext();
				if (context != null && !isActivityFinished(context))
					mConsumeTicketDialog.dismiss();
			}
			mConsumeTicketDialog = null;
		}
	}
	
	/**
	 * 设备悬浮控制窗
	 * @param context 当前环境
	 * @param currentDevice 当前设备
	 * @param httpUrl 当前视频播放地址
	 * @param title 视频名称，为空时取设备信息中的标题
	 * @param priority 请求来源标识，为1时不发送点击统计
	 * @param strName 来源页面名称
	 */
	public void showControllerView(Context context, Device currentDevice, String httpUrl, String title,int priority,String strName){
		// Priority 1 skips the click report. Otherwise the reported page name follows a stored
		// site name: stored "home" and strName "notplaypage" reports "home" and keeps the stored
		// value; any other strName is stored and reported unless the stored value is already
		// "notplaypage".
		if (!isActivityFinished(context)) {
			if(priority != 1){
				BehaviorPingBackInfo info = new BehaviorPingBackInfo();
				String siteName = PreferenceUtil.getmInstance().getSiteName();
				// strName is dereferenced here, so callers with a priority other than 1 must pass
				// a non-null page name.
				if(strName.equals("notplaypage") && !Utils.isEmptyOrNull(siteName)){					
					info.setS2_1(siteName);
				}else if(!siteName.equals("notplaypage")){//防止连续两次notplaypage
					PreferenceUtil.getmInstance().setSiteName(strName);
					info.setS2_1(strName);
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contr_hyperlink", info);
			}
			// Without a device nothing is shown, although the report above may already have been
			// sent.
			if(currentDevice != null){
				ResultInfo tmpInfo = currentDevice.getInfo();
				if(tmpInfo != null && tmpInfo.value != null){
					// An empty or null title is replaced by the title in the device's result info,
					// when that info and its value exist.
					if(Utils.isEmptyOrNull(title)){
						title = tmpInfo.value.title;
					}
				}
				// An existing controller dialog is shown again as it was built, with the device,
				// URL and title of the call that created it; only dismissControllerViewDeeply lets
				// new arguments take effect.
				if(controllerDialog == null){
				    // Live-show devices always get priority 3 instead of the caller's value.
				    if (Utils.checkIsLiveShow(currentDevice)) {
				        controllerDialog = new ControllerDialog(context, R.style.ControllerDialog, currentDevice, httpUrl, title, 3);
                    }else {
                        controllerDialog = new ControllerDialog(context, R.style.ControllerDialog, currentDevice, httpUrl, title, priority);                        
                    }
				}
				
				controllerDialog.show();
				// The device UUID is saved on every show, including when an existing dialog is
				// reused.
				PreferenceUtil.getmInstance().saveCardUUID(currentDevice.getUUID());//保存当前投送到的UUID
			}	
			
		}
	}
	
	
	/**
	 * Tears down the controller dialog's background work before closing it, so that no progress
	 * request keeps running against a dialog that is gone.
	 */
	public void dismissControllerViewDeeply() {
		if (controllerDialog != null) {
			
			//退出视频进度请求线程
			if(controllerDialog.getHandlerThread() != null){
				// Quitting the looper ends the handler thread; the dialog's reference is then
				// cleared so it is not quit twice.
				controllerDialog.getHandlerThread().getLooper().quit();
				controllerDialog.setHandlerThread(null);
			}
			
			if(controllerDialog.getControllerViewManager() != null){
				controllerDialog.getControllerViewManager().stopGetSeekPosition();
			}
			
			if (controllerDialog.isShowing()){
				// Any exception from dismiss is logged and swallowed, so the field below is still
				// cleared.
				try{
					controllerDialog.dismiss();
				}catch(Exception e){
					LogUtil.d(TAG, "controllerDialog error:"+e.getMessage());
				}
				
			}
			controllerDialog = null;
		}
	}
	
	//显示全屏无设备
	public void showNoAvailableFullScreenDeviceView(Context context) {
		// Both no-device dialogs are closed first, so the full-screen one never sits above the
		// smaller one; after the dismiss calls the field is null, so a new instance is built each
		// time.
		if (!isActivityFinished(context) ) {
			dismissNoAvailableDeviceView();
			dismissNoAvailableDeviceFullScreen();
			if (noAvailableDeviceViewFullScreen == null) {
				noAvailableDeviceViewFullScreen = new NoAvailableDeviceViewFullScreen(context, R.style.MyDialog);
			}
			noAvailableDeviceViewFullScreen.show();
		}
	}

	public void dismissNoAvailableDeviceFullScreen() {
		if (noAvailableDeviceViewFullScreen != null) {
			if (noAvailableDeviceViewFullScreen.isShowing()) {
				noAvailableDeviceViewFullScreen.dismiss();
			}
			noAvailableDeviceViewFullScreen = null;
		}
	}
	
	/**
	 * The dismiss call nulls the field, so the null check below always holds and each call shows a
	 * fresh view.
	 */
	public void showNoAvailableDeviceView(Context context) {
		if (!isActivityFinished(context)) {
			dismissNoAvailableDeviceView();
			if (noAvailableDeviceView == null) {
				noAvailableDeviceView = new NoAvailableDeviceView(context, R.style.MyDialog);
			}
			noAvailableDeviceView.show();
		}
	}
	
	
	public void dismissNoAvailableDeviceView() {
		if (noAvailableDeviceView != null) {
			if (noAvailableDeviceView.isShowing()) {
				noAvailableDeviceView.dismiss();
			}
			noAvailableDeviceView = null;
		}
	}
	
	/**
	 * Same pattern: the previous no-Wi-Fi view is closed and a new one is always created.
	 */
	public void showNoWifiView(Context context) {
		if (!isActivityFinished(context)) {
			dismissNoWifiView();
			if (noWifiView == null) {
				noWifiView = new NoWifiView(context, R.style.MyDialog);
			}
			noWifiView.show();
		}
	}
	
	public void dismissNoWifiView() {
		if (noWifiView != null) {
			if (noWifiView.isShowing()) {
				noWifiView.dismiss();
			}
			noWifiView = null;
		}
	}
	
	/**
	 * The dialog is given the current activity before showing, and the static mark records that it
	 * has appeared.
	 */
	public void showEasyModeSceneDialog(Context context, Device mDevice, Activity currentActivity) {
		if (!isActivityFinished(context)) {
			dismissEasyModeSceneDialog();
			if (easyModeSceneDialog == null) {
				easyModeSceneDialog = new EasyModeSceneDialog(context, mDevice);
				easyModeSceneDialog.setCurrentActivity(currentActivity);
			}
			easyModeSceneDialog.show();
			EasyModeSceneDialog.markDialogShow();   //记录已弹出
		}
	}

	public void dismissEasyModeSceneDialog() {
		if (easyModeSceneDialog != null) {
			if (easyModeSceneDialog.isShowing()) {
				easyModeSceneDialog.dismiss();
			}
			easyModeSceneDialog = null;
		}
	}
	
	/**
	 * The easy-mode dialog is closed first so the share panel is not shown above it. Link, title
	 * and activity are set before show, on a freshly built dialog each time.
	 */
	public void showShareLinkDialog(Context context,String linkString, String title, Activity currentActivity) {
		if (!isActivityFinished(context)) {
			dismissEasyModeSceneDialog();
			dismissShareLinkDialog();
			if (umengLinkShareDialog == null) {
				umengLinkShareDialog = new UmengLinkShareDialog(context);
				umengLinkShareDialog.setShareLinkString(linkString);
				umengLinkShareDialog.setPanelTitle(title);
				umengLinkShareDialog.setShareActivity(currentActivity);
			}
			umengLinkShareDialog.show();
		}
	}
	
	public void dismissShareLinkDialog() {
		if (umengLinkShareDialog != null) {
			if (umengLinkShareDialog.isShowing()) {
				umengLinkShareDialog.dismiss();
			}
			umengLinkShareDialog = null;
		}
	}
	
	/**
	 * Same context-class rule as showHasTitleDialog: a chooser built from a context of another
	 * class is abandoned rather than dismissed.
	 */
	public void showMirrorDialog(Context context, List<Device> mirrorable, String currentDeviceUUID,DeviceListChooseView.DeviceOnItemClickListener deviceItemListener,DialogOnClickInterface DialogOnClickInterface ,DialogClickBackInterface DialogClickBackInterface) {
		if (!isActivityFinished(context)) {
			if(isDialogContextSame(context, mirrorChooseView))
				dismissMirrorDialog();
			else
				mirrorChooseView = null;
			
			mirrorChooseView = new DeviceListChooseView(context, R.style.MyDialog, mirrorable, currentDeviceUUID, deviceItemListener,DialogOnClickInterface,DialogClickBackInterface);
			mirrorChooseView.show();
		}
	}
	
	public void dismissMirrorDialog() {
		if(mirrorChooseView != null) {
			if(mirrorChooseView.isShowing()) {
				mirrorChooseView.dismiss();
			}
			mirrorChooseView = null;
		}
	}
	
	/**
	 * Takes an Activity directly; the chooser gets the available rates and the current rate to
	 * mark.
	 */
	public void showResolutionDialog(Activity activity, List<Integer> resolutionData, IResolutionChooseListener iResolutionChooseListener, int currentRate) {
		if (!isActivityFinished(activity)) {
			dismissResolutionDialog();
			resolutionSwitchDialog = new ResolutionSwitchDialog(activity, R.style.MyDialog, resolutionData,iResolutionChooseListener,currentRate);
			resolutionSwitchDialog.show();
		}
	}
	
	public void dismissResolutionDialog() {
		if(resolutionSwitchDialog != null) {
			if(resolutionSwitchDialog.isShowing()) {
				resolutionSwitchDialog.dismiss();
			}
			resolutionSwitchDialog = null;
		}
	}
	
	/**
	 * Each source chooser is built with its own constant as the last argument: 1 here, 2 for
	 * plugins, 3 for the fixed list below, while the general chooser takes its value from the
	 * caller.
	 */
	public void showLiveshowDialog(Context context, LiveShowList.LiveShowInfo[] sources, String currentPlayUrl,ShowSourceChooseView.SelectSourceListener selectSourceListener) {
		if (!isActivityFinished(context)) {
			dismissLiveshowDialog();
			liveShowSourceChooseView = new ShowSourceChooseView<LiveShowList.LiveShowInfo>(context, R.style.MyDialog, sources, currentPlayUrl, selectSourceListener, 1);
			liveShowSourceChooseView.show();
		}
	}
	
	public void dismissLiveshowDialog() {
		if(liveShowSourceChooseView != null) {
			if(liveShowSourceChooseView.isShowing()) {
				liveShowSourceChooseView.dismiss();
			}
			liveShowSourceChooseView = null;
		}
	}
	
	/**
	 * Shows the general source chooser; the dismiss method just below is the one that closes it.
	 */
	public void ShowSourceChooseView(Context context, ArrayList<SwitchResListInfo> sources, String currentPlayUrl,ShowSourceChooseView.SelectSourceListener selectSourceListener,int findSourceType,boolean isSupportAutoPlay,boolean isSupportBaiduAutoPlay) {
		if (!isActivityFinished(context)) {
			dismissIqiyishowDialog();
			showSourceChooseView = new ShowSourceChooseView<SwitchResListInfo>(context, R.style.MyDialog, sources,
					currentPlayUrl, selectSourceListener, findSourceType,isSupportAutoPlay,isSupportBaiduAutoPlay);
			showSourceChooseView.show();
		}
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
	 * 百度云显示分辨率选择
	 */
	public void showBaiduSourceDialog(Context context, String currentPlayUrl,
									  ShowSourceChooseView.SelectSourceListener selectSourceListener) {

		// These two fixed labels are the whole list of choices offered by this chooser.
		String sources[] = {"高清","原画"};
		if (!isActivityFinished(context)) {
			dismissBaiduSourceshowDialog();
			baiduyunShowSourceChooseView = new ShowSourceChooseView<String>(context, R.style.MyDialog, sources, currentPlayUrl, selectSourceListener, 3);
			baiduyunShowSourceChooseView.show();
		}
	}
	
	public void dismissBaiduSourceshowDialog() {
		if(baiduyunShowSourceChooseView != null) {
			if(baiduyunShowSourceChooseView.isShowing()) {
				baiduyunShowSourceChooseView.dismiss();
			}
			baiduyunShowSourceChooseView = null;
		}
	}


	/**
	 * The plugin chooser takes a plugin-specific listener type rather than the shared select
	 * listener.
	 */
	public void showPluginshowDialog(Context context, ArrayList<BasePluginVideoInfo.PluginVideoSources> sources, String currentPlayUrl,ShowSourceChooseView.SelectSourcePluginListener selectSourceListener) {
		if (!isActivityFinished(context)) {
			dismissPluginshowDialog();
			pluginShowSourceChooseView = new ShowSourceChooseView<BasePluginVideoInfo.PluginVideoSources>(context, R.style.MyDialog, sources, currentPlayUrl, selectSourceListener,2);
			pluginShowSourceChooseView.show();
		}
	}
	
	public void dismissPluginshowDialog() {
		if(pluginShowSourceChooseView != null) {
			if(pluginShowSourceChooseView.isShowing()) {
				pluginShowSourceChooseView.dismiss();
			}
			pluginShowSourceChooseView = null;
		}
	}
	
	
	/**
	 * Text and spinner state are set after show. With isShowLoad false the dialog closes itself
	 * after 3000 ms, and the context is then cast to Activity, so such callers must pass an
	 * Activity.
	 */
	public void showLoadDialog(Context context,String loadString,boolean isShowLoad){
		if (!isActivityFinished(context)) {
			dismissLoadDialog();
			mLoadingDialog = new LoadingDialog(context, R.style.MyDialog);
			mLoadingDialog.show();
			mLoadingDialog.setText(loadString);
			mLoadingDialog.setIsShowLoading(isShowLoad);
			final LoadingDialog shownDialog = mLoadingDialog;
			// Example: call A with false, then call B within three seconds; when A's timer fires
			// the field holds B, so B stays up.
			if(!isShowLoad)
				((Activity) context).getWindow().getDecorView().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// This clears the loading dialog only if it is still the one shown by
						// this call.
						if (mLoadingDialog == shownDialog)
							dismissLoadDialog();
					}
				}, 3000);
			
		}
	}
	public void dismissLoadDialog(){
		if(mLoadingDialog!=null){
			if(mLoadingDialog.isShowing()){
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}
	
	//推送tip提示
		public PushTutorialDialog showAppPushTutorial(Context context, RecommendAppInfo.AppDetailInfo info, String info_url) {
			// Returns the shown dialog, or null when the context is finished or no app info is
			// given.
			if (!isActivityFinished(context) && info != null) {
				dismissAppPushTutorial();
				if (mPushTutorialDialog == null) {
					mPushTutorialDialog = new PushTutorialDialog(context,info,info_url);
				}
				mPushTutorialDialog.show();
				return mPushTutorialDialog;
			}
			
			return null;
		}
		
		public void dismissAppPushTutorial() {
			if(mPushTutorialDialog != null) {
				if(mPushTutorialDialog.isShowing()) {
					mPushTutorialDialog.dismiss();
				}
				mPushTutorialDialog = null;
			}
		}
	
	/**
	 * The dismiss call nulls the field, so a new lock guide is built on every call.
	 */
	public void showLockGuideDialog(Context context) {
		if (!isActivityFinished(context) ) {
			dismissLockGuideDialog();
			if (lockGuideDialog == null) {
				lockGuideDialog = new GuideLockDialog(context, R.style.MyDialog);
			}
			lockGuideDialog.show();
		}
	}
	
	public void dismissLockGuideDialog() {
		if (lockGuideDialog != null) {
			if (lockGuideDialog.isShowing()) {
				lockGuideDialog.dismiss();
			}
			lockGuideDialog = null;
		}
	}
	
	/**
	 * Any earlier forced upgrade dialog is replaced; while this one shows, showUpdateDialog does
	 * nothing.
	 */
	public void showForcedUpgradeDialog(Context context, String newVersionTitle, String newVersionContent, String newVersionSize) {

		if (!isActivityFinished(context)) {
			dismissForcedUpgradeDialog();
			mForcedUpgradeDialog = new ForcedUpgradeDialog(context, newVersionTitle, newVersionContent, newVersionSize);
			mForcedUpgradeDialog.show();
		}
	}
	
	/**
	 * The field is cleared whether or not the dialog was showing.
	 */
	public void dismissForcedUpgradeDialog() {
		if (mForcedUpgradeDialog != null && mForcedUpgradeDialog.isShowing())
			mForcedUpgradeDialog.dismiss();
		mForcedUpgradeDialog = null;
	}
	
	/**
	 * Reads the last cast device UUID from preferences; when none is stored, no dialog appears.
	 */
	public void showCastOptionDialog(Context context){
		String castedDeviceUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
		if( !Utils.isEmptyOrNull(castedDeviceUUID) ){
			showCastOptionDialog(context, castedDeviceUUID);
		}	
	}
	
	public void showCastOptionDialog(Context context, String castedUUID){
		if (!isActivityFinished(context)) {
			dismissCastOptionDialog();
			castOptionDialog = new CastOptionDialog(context, castedUUID);
			castOptionDialog.show();
		}	
	}
	
	public void dismissCastOptionDialog() {
		if (castOptionDialog != null && castOptionDialog.isShowing())
			castOptionDialog.dismiss();
		castOptionDialog = null;
	}


	/**
	 * Returns early on a finished context, then replaces any earlier picture dialog.
	 */
	public void showHasPictureDialog(Context context, String content, String resName, DialogOnClickInterface OnClickInterface) {
		if (isActivityFinished(context))
			return;
		
		dismissHasPictureDialog();
		hasPictureDialog = new HasPictureDialog(context, R.style.MyDialog, content, resName, OnClickInterface);
		hasPictureDialog.show();
	}
	
	public void dismissHasPictureDialog() {
		if (hasPictureDialog != null && hasPictureDialog.isShowing())
			hasPictureDialog.dismiss();
		hasPictureDialog = null;
	}
	
	/**
	 * A null context counts as finished. A context that is not an Activity always counts as alive;
	 * the destroyed check is only used from API 17, where Activity.isDestroyed first exists.
	 */
	private boolean isActivityFinished(Context context){
		boolean isFinish = false;
		if(context == null){
			isFinish = true;
			return isFinish;
		}
		
		if (context != null && context instanceof Activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()){
					isFinish = true;
					LogUtil.e(TAG, "API >=17 when show dialog ,activity has finished");
				}
			} else {
				if (((Activity) context).isFinishing()){
					isFinish = true;
					LogUtil.e(TAG, "API < 17 when show dialog ,activity has finished");
				}
			}
		
		}
		return isFinish;
		
	}

	/**
	 * True only while a forced upgrade dialog exists and is on screen.
	 */
	public boolean isShowForcedUpgradeDialog() {
		return (mForcedUpgradeDialog != null && mForcedUpgradeDialog.isShowing());
	}
	
    /**
     * Dialog wraps the context it is built with, so the wrapper's base context is compared by
     * class. It returns true whenever either side or a base context is missing; only a proven
     * class mismatch gives false, so two instances of the same activity class count as the same.
     */
    private boolean isDialogContextSame(Context context, Dialog dialog) {
		if (context != null && dialog != null && dialog.getContext() != null && dialog.getContext() instanceof ContextWrapper && ((ContextWrapper) dialog.getContext()).getBaseContext() != null) {
			if(context.getClass() != ((ContextWrapper) dialog.getContext()).getBaseContext().getClass()) {
				return false;
			}
		}
    	return true;
    }
    
    /**
	 * qiyi账户绑定引导
	 */
    public void dismissQiyiLoginGuideDialog(){
    	// Clears the field even when the dialog was not showing.
    	if (qiyiLoginGuideDialog != null && qiyiLoginGuideDialog.isShowing())
    		qiyiLoginGuideDialog.dismiss();
    	qiyiLoginGuideDialog = null;
    }
    /**
     * Shown only if the dialog's own static gate allows it, and the cast option dialog is closed
     * first. The popped mark is set before showing, so the gate sees it on the next call.
     */
    public void showQiyiLoginGuideDialog(Context context) {
        if (isActivityFinished(context)) {
            return;
        }
        if (!QiyiLoginGuideDialog.okToPop()) {
            return;
        }
        dismissCastOptionDialog();
        QiyiLoginGuideDialog.markHasPopped();
        qiyiLoginGuideDialog = new QiyiLoginGuideDialog(context) ;
        qiyiLoginGuideDialog.show();
    }
}
