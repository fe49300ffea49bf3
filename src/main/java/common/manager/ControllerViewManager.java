/*
 * Builds and drives a remote-control panel for whatever is playing on a selected cast device: it
 * inflates the layout, binds its views through the inner Widgets holder, and turns each click into
 * a command sent through ControlPointManager. Device state arrives through onReceiveResultInfo and
 * onMsgResult; updateDeviceResultInfo copies the control device's result value into fields such as
 * play_state, player_type and source, and initControllerView then re-derives each button's icon,
 * color, enabled flag and tag from those fields. The tag on a button, TAG_TOAST_NONE or
 * TAG_TOAST_UNENABLE, is what onClick later reads to decide whether the action runs or a
 * not-available path is taken. A Handler polls the play position once a second while playing and
 * feeds the seek bar, and the isDrag flag suppresses those updates from the start of a drag until
 * the seek reply returns. releaseData clears the handler, the helpers and the context, after which
 * several entry points return early on the null context.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.model.db.Video;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import common.base.activity.BaseActivity;
import common.base.activity.BaseFragmentActivity;
import common.interfaces.ControlInterface;
import common.interfaces.DialogOnClickInterface;
import common.interfaces.ICVLongPress;
import common.interfaces.ICastTimerEpisode;
import common.interfaces.IClosable;
import common.interfaces.IOnlyHeDataCallback;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.MarqueeText;
import common.view.MySeekBar;
import common.view.NativePlayerVideoView;
import common.view.OnlyHeSeekBar;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import module.ai.activity.ValroViaActivity2;
import module.home.model.BillboardInfo;
import module.home.model.RecommendAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pushscreen.activity.EarPhoneActivity;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;
import module.qimo.model.QimoOnMsgInfo;
import module.qimo.model.ResultInfo;
import module.web.activity.UnicomLiveActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;

import support.umeng.UmengShareActivity;
import support.unicom.UnicomSdk;

import tv.landerel.androidphone.R;

/**
 * One instance serves either the dialog panel or the lock-screen panel, chosen by the type passed
 * to the constructor. It is also the listener of its own seek bar and the ICVOperate target of the
 * long-press helper, so those helpers call back into isDrag, getCurrentDevice and the position
 * getters declared below.
 */
public class ControllerViewManager implements MySeekBar.OnBanSeekBarChangeListener,ControlInterface,IClosable
        ,CVLongPressManager.ICVOperate,IOnlyHeDataCallback {

	/**
	 * Button tags read in onClick: TAG_TOAST_NONE lets the action run, TAG_TOAST_UNENABLE marks a
	 * feature the device or the current playback cannot use.
	 */
	private static final int TAG_TOAST_NONE = 11;
	private static final int TAG_TOAST_UNENABLE = 10;
	private final String TAG ="ControllerViewManager";
	/**
	 * Message what for one position poll; getPlayPosition re-posts it with a one-second delay to
	 * form the polling loop.
	 */
	private final int TAG_REQUEST_POSITION = 101;
	private View mRootView;
	private Context context;
	private ICVLongPress icvLongPressControl;
	
	/**
	 * State for fiveClickToOpen: the pending task, the running click count, the time of the
	 * previous click and the 3000 ms window between clicks.
	 */
	private TimerTask task;
	private int count=0;
	private long firstTime = 0;
	private long interval= 3000;
	private Timer delayTimer;
	/**
	 * Message what posted by the delayExecute timer; the handler acts on it only when count has
	 * reached 5.
	 */
	private final int TAG_TO_CLICK=555;
	private final int TAG_MSG_TOAST=122;
	/**
	 * Set by initControllerView so getPlayPosition makes one position request even while paused,
	 * then cleared.
	 */
	private boolean isFirst;
	/**
	 * Compared with earPhoneIp in updateCenterControllerLayout to tell whether the earphone
	 * session belongs to this phone.
	 */
	private String localPhoneIP ;

	private final Widgets widgets = new Widgets();
	/**
	 * Gate for the polling loop; stopGetSeekPosition turns it off and sendMsgGetPosition then does
	 * nothing.
	 */
	private boolean isNeedGetPosition = true;
	public Widgets getWidgets() {
		return widgets;
	}
	/**
	 * Created in initView, so initManager's null check after initView passes on the first run.
	 */
	private VideoShowProxyManager mProxyManager;
	/**
	 * Copied from the device value by updateDeviceResultInfo; updateChannelData matches the
	 * current channel against collection_id or currentSession.
	 */
	private String currentSession,collection_id,source; //当前投射的session_id
	/**
	 * Both values are in milliseconds while the seek bar works in whole seconds, so every hand-off
	 * divides or multiplies by 1000.
	 */
	private long currentPosition=0,allPlayDuration=0;
	private String earPhoneState="0",earPhoneIp="";
	private String res = "1";
	private String[] resList;
	private String title;
	private String url;
	/**
	 * True from the start of a seek-bar drag until the seek reply with tag 23 clears it in
	 * onMsgResult; volatile so a write on one thread is visible to reads on another.
	 */
	private volatile boolean isDrag;
	private int player_type;
	private float player_rate;
	private boolean isPlaying;
	private Device currentDevice;
	/**
	 * updateDeviceResultInfo replaces this with an empty ResultValue when the device has no info,
	 * so the update methods can read its fields without the device's own null checks.
	 */
	private ResultInfo.ResultValue deviceValue = new ResultInfo.ResultValue();//当前platername 的resultinfo的value 赋值给deviceValue
	private boolean isDialogType;
	private int play_state; // 播放状态：1 - 正在播放 2 - 暂停 3 - 非播放状态；4-播放结束；5-缓冲中；6-试看结束；7-播放失败，可手动刷新。
	private String audio_track ;
	private String[] audiotrack_list;
	public static final int TYPE_CONTROL_DIALOG=1;//控制dialog的type
	public static final int TYPE_CONTROL_LOCK=2; //锁屏界面的类型
	/**
	 * TYPE_CONTROL_DIALOG or TYPE_CONTROL_LOCK; decides close-button visibility, the slide text,
	 * and whether pingbacks are sent per action or once at the end of onClick.
	 */
	private int type; //根据不同的type，判断界面的显示方式的不同
	private int danmaku_state;
	/**
	 * Stays -1 until the proxy manager computes it; value 3 routes title clicks to the proxy
	 * manager, and 5, 6, 8 and 9 block the native detail jump.
	 */
	private int mCurrentVideoType = -1;
	/**
	 * Optimistic play flag flipped by switchActivePlayState before the device confirms;
	 * switchPassivePlayState and updateDeviceResultInfo set it back to the reported state.
	 */
	private boolean isPlayingOne;
	
	/**
	 * Order matters: the root must be inflated before ButterKnife binds the Widgets holder to it,
	 * and the seek bar listener must be set before initManager, whose first redraw may move the
	 * bar. The url and title arguments are stored, but updateTitleLayout and
	 * updateDeviceResultInfo may overwrite them from the device value.
	 */
	public ControllerViewManager(Context context,Device currentDevice, String uRL, String title, int tagType, int type_control) {
		this.type = type_control;
		this.isDialogType = type==TYPE_CONTROL_DIALOG;
		this.context=context;
		this.currentDevice = currentDevice;
		url = uRL;
		this.title = title;
		isDrag=false;
		localPhoneIP = Utils.getWIFILocalIpAdress();
		mRootView = LayoutInflater.from(context).inflate(R.layout.view_controller_view, null);
		ButterKnife.bind(widgets, mRootView);
		widgets.sbSeekBar.setOnBanSeekBarChangeListener(this);
		
		initManager();
	}
	
	@Override
	public boolean isDrag() {
		return isDrag;
	}
	
	@Override
	public void setDrag(boolean isDrag) {
		this.isDrag = isDrag;
	}
	
	@Override
	public Device getCurrentDevice() {
		return currentDevice;
	}

	public View getControllerView(){
		return mRootView;
	}

	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * initView creates the proxy manager and starts polling before initControllerView runs;
	 * initLongPress comes last and re-reads the control device itself.
	 */
	public void initManager(){
		initTag();
		initView();
		if(mProxyManager != null){
			mProxyManager.initDevice(currentDevice);
		}
		initControllerView();
		initLongPress();
	}
	
	/**
	 * Gives four buttons a default tag before any device data arrives, since onClick casts
	 * getTag() to int and a missing tag would throw during unboxing.
	 */
	private void initTag() {
		widgets.tvEarphone.setTag(TAG_TOAST_NONE);
		widgets.tvSpeed.setTag(TAG_TOAST_NONE);
		widgets.tvDobly.setTag(TAG_TOAST_NONE);
		widgets.tvRes.setTag(TAG_TOAST_NONE);
	}
	
	/**
	 * The seek bar allows taps only when Utils.getPM() contains one of two model substrings; on
	 * any other device taps are banned while dragging stays allowed.
	 */
	private void initView(){
		mProxyManager = new VideoShowProxyManager(context);
		sendMsgGetPosition();
	    LogUtil.e(TAG,"pm===="+Utils.getPM());
		String pm = Utils.getPM();
		if(pm.contains("Meizu")|| pm.contains("google_Nexus")){
			widgets.sbSeekBar.banClick(false);
		}else{
			widgets.sbSeekBar.banClick(true);
		}
		widgets.sbSeekBar.banDrag(false);
	}
	
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds this object; construction must therefore happen on a thread with a Looper, normally
	 * the main thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_REQUEST_POSITION:
				getPlayPosition();
				break; 
			// Shows a toast only when the application flag is armed; onClick arms it right before
			// sending a command for a disabled feature, so the reply's text appears once and the
			// flag is then cleared.
			case TAG_MSG_TOAST:
				if(msg.obj instanceof String){
					String tostMsg = msg.obj.toString();
					if(!Utils.isEmptyOrNull(tostMsg) && MyApplicationLike.getmInstance().appInfo.isFuncInvalidNeedToasted()){
						MyApplicationLike.getmInstance().appInfo.setFuncInvalidNeedToasted(false);
						Utils.showLongToast(msg.obj.toString(),Gravity.CENTER);
					}
				}
				break;
			// Reached from the delayExecute timer. Only a count of exactly 5 sends the mode switch
			// with value 135 and toasts; the timer is cancelled and the count reset in every case,
			// so an unfinished sequence simply expires.
			case TAG_TO_CLICK:
				if(count ==5){
					ControlPointManager.getmInstance().setOverSea(currentDevice.getUUID(), 135);
					Utils.showLongToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_success));
				}
				delayTimer.cancel();
				count = 0 ;
				break;
			}
		}
	};
	
	/**
	 * Safe to call repeatedly because of the removeMessages step; it does nothing after
	 * stopGetSeekPosition.
	 */
	public void sendMsgGetPosition(){
		if(isNeedGetPosition){
			// Dropping any pending request first keeps only one polling chain alive.
			handler.removeMessages(TAG_REQUEST_POSITION);
			handler.sendEmptyMessage(TAG_REQUEST_POSITION);
		}
	}
	
	public void setNeedGetPosition(boolean isNeedGetPosition){
		this.isNeedGetPosition = isNeedGetPosition;
	}
	
	/**
	 * Re-reads both the control device and its value. For the three live sources the method
	 * returns before creating the helper, so icvLongPressControl stays null and every later use is
	 * skipped by its null checks, leaving the arrows with single-click channel stepping.
	 */
	private void initLongPress() {
		deviceValue = DeviceUtil.checkDeviceValue(currentDevice = Utils.getControlDevice());
		if(deviceValue != null){
			if("wolive".equals(deviceValue.source)||"zhibo".equals(deviceValue.source)||"pandatv".equals(deviceValue.source)) {
				return;
			}
			icvLongPressControl =  new CVLongPressManager(true, 51);
			icvLongPressControl.addLongPressView(widgets.ivLeft, 2);
			icvLongPressControl.addLongPressView(widgets.ivRight, 1);
			icvLongPressControl.setControlView(this);
			icvLongPressControl.setDevice(currentDevice);
		}
	}
	
	/**
	 * Four sources count here, while isLiveSource and initAllPlayDuration each use a different
	 * list of three; a change to one list does not carry over to the others.
	 */
	private boolean isLivePlaying() {
		return "zhibo".equals(deviceValue.source) || "wolive".equals(deviceValue.source) 
				|| "wovideo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source);
	}
	
	/**
	 * Returns without touching any view when the context was released or no control device exists.
	 * updateDeviceResultInfo must run first because every update method after it reads
	 * deviceValue, play_state and player_type; isFirst is raised so the position poll fires once
	 * even if playback is paused.
	 */
	public void initControllerView(){
		if(context==null){
			return;
		}
		if(currentDevice == null) currentDevice = Utils.getControlDevice();
		if(currentDevice ==null){
			return;
		}
		if(mProxyManager != null) mCurrentVideoType = mProxyManager.updateVideoType(currentDevice);
		updateDeviceResultInfo();
		isFirst = true;
		updateLandeRelNameView();
		updateTitleLayout();
		updateCenterControllerLayout();
		// Passes the isPlaying field just refreshed by updateDeviceResultInfo, which also resets
		// the optimistic isPlayingOne flag.
		switchPassivePlayState(isPlaying);
		updateSpeedView();
		updateNextEpOrListView();
		updateResOrlineView();
		updateScreenShotView();
		// Re-applies the stored duration so the seek bar's maximum and enabled state follow the
		// new play_state and source.
		initAllPlayDuration(allPlayDuration);
		updateEarphoneView();
		updateDolbyView();
		widgets.slideTextLayout.setVisibility(type == TYPE_CONTROL_LOCK
				? View.VISIBLE : View.GONE);
		// Live sources are not polled; this uses the source field, which updateDeviceResultInfo
		// set from the same device value.
		if(!("zhibo".equals(source)||"wolive".equals(source)||"pandatv".equals(source))) {
			sendMsgGetPosition(); //获取投屏位置
		}
		// When the extra data is available the request is made and the answer arrives later in
		// onlyHeDataInfo; otherwise the seek bar background is reset right away.
		if(DeviceUtil.isCanTaFunc()) {
			DeviceUtil.getOnlyHeData(this);
		} else {
			widgets.sbSeekBar.setProgressBackground(false, null);
		}
		showVoiceGuide();
	}
	
	/**
	 * Shown at most once per install: the preference flag is written before the guide opens, and
	 * only while the controller dialog is on screen; the cast option dialog is dismissed first.
	 */
	private void showVoiceGuide() {
		if(CommonDialogManager.getInstance().getControllerDialog()!=null
				&& CommonDialogManager.getInstance().getControllerDialog().isShowView()){
			boolean isShow = PreferenceUtil.getmInstance().getBooleanData("show_voice_guide_control");
			if(!isShow) {
				CommonDialogManager.getInstance().dismissCastOptionDialog();
				PreferenceUtil.getmInstance().saveBooleanData("show_voice_guide_control", true);
				CommonDialogManager.getInstance().showVoiceGuideDialog(context);
			}
		}
	}

	/**
	 * A null reply changes nothing. View.post queues the background update on the UI thread, and
	 * the runnable re-checks the seek bar field before using it.
	 */
	@Override
	public void onlyHeDataInfo(final OnlyHeRequestInfo onlyHeRequestInfo) {
		if(onlyHeRequestInfo != null) {
			if(DeviceUtil.isHasTaField()) {
				widgets.sbSeekBar.post(new Runnable() {
					@Override
					public void run() {
						if(widgets.sbSeekBar != null) {
							widgets.sbSeekBar.setProgressBackground(true,onlyHeRequestInfo);
						}
					}
				});
			} else {
				widgets.sbSeekBar.setProgressBackground(false, null);
			}
		}
	}

	/**
	 * One button serves two roles: for live sources it opens a channel list and is usable when
	 * web_url is set, otherwise it is next episode and is usable when title_next is set. Tag and
	 * enabled flag are reset first so an earlier disabled state does not stick; for example a live
	 * source with an empty web_url gets the disabled icon, a gray tint and TAG_TOAST_UNENABLE, and
	 * its click then shows the not-available toast.
	 */
	private void updateNextEpOrListView() {
		widgets.tvNextEpOrList.setTag(TAG_TOAST_NONE);
		widgets.tvNextEpOrList.setEnabled(true);
		boolean isHasNextEp = !Utils.isEmptyOrNull(deviceValue.title_next);
		boolean isChannel = !Utils.isEmptyOrNull(deviceValue.web_url);//判断当前是否是直播频道
		boolean isLive = isLivePlaying();
		widgets.tvNextEpOrList.setText(isLive ? R.string.control_channel_list_text : R.string.next);
		Drawable topIcon = Utils.getResources().getDrawable(isLive ? (isChannel ? R.drawable.ic_channel_c : R.drawable.ic_channel_c_disable) :
				isHasNextEp ? R.drawable.ic_next_c : R.drawable.ic_next_c_disable);
		if((isLive && !isChannel) || (!isLive && !isHasNextEp)) {
			setColorDrawableFilter(topIcon,widgets.textDisableColor);
		}
		widgets.tvNextEpOrList.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
		widgets.tvNextEpOrList.setTextColor(isLive ? (isChannel ? widgets.textNorColor : widgets.textDisableColor)
				: (isHasNextEp ? widgets.textNorColor : widgets.textDisableColor));
		if((isLive && !isChannel) || (!isLive && !isHasNextEp)) {
			widgets.tvNextEpOrList.setTag(TAG_TOAST_UNENABLE);
		}
		// Disables the view outright in states 3 and 4, where no click should reach onClick.
		checkTextEnable(widgets.tvNextEpOrList,false,false);
	}

	/**
	 * Steps to the previous or next channel of the channel SDK. It is ignored in states 3 and 4
	 * and for any source other than wolive or wovideo; the flat channel list is built once from
	 * the SDK's video map and reused until releaseData clears it.
	 */
	private void updateChannelData(boolean isNext) {
		if(play_state == 4 || play_state == 3) return;
		updateDeviceResultInfo();
		if(!("wolive".equals(source) || "wovideo".equals(source))) return;
		 SparseArray<List<Video>> videoMaps = UnicomSdk.getInstance().getVideoMaps();
		 if(unicomListVideo == null) {
			 unicomListVideo = new ArrayList<>();
		 }
		if( unicomListVideo.size() <= 0 ) { //当列表为空 重新获取数据
			if(videoMaps != null) {
				// Flattens every key's list into one sequence, so stepping crosses category
				// boundaries.
				for(int i = 0; i < videoMaps.size(); i++) {
					List<Video> itemList =  videoMaps.get(videoMaps.keyAt(i));
					if(itemList != null) {
						unicomListVideo.addAll(itemList);
					}
				}
			}
		}
		LogUtil.d(TAG, "unicom list video num:" + (unicomListVideo == null ? "0" : unicomListVideo.size()));
		if(unicomListVideo != null && unicomListVideo.size() > 0) {
			int size = unicomListVideo.size();
			for(int i = 0; i < size; i++) {
				Video item =  unicomListVideo.get(i);
				boolean isMatch = (item.getCid().equals(collection_id)
						|| (item.getCid()).equals(currentSession));
				if(isMatch) {
					if(isNext) { //下一个
						++i;
					} else {
						--i;
					}
					// Wraps around the ends: with 5 channels and a match at index 4, next gives 5
					// and wraps to 0; a match at 0 with previous gives -1 and wraps to 4. If no
					// item matches, nothing is pushed.
					if(i == size) {
                        i = 0;
                    } else if(i < 0) {
                        i = size - 1;
                    }
					if(i > -1 && i < size) {
						pushUnicomLive(unicomListVideo.get(i));
					}
					return;
				}
			}
		}
	}

	private List<Video> unicomListVideo;
	/**
	 * Fetches the stream sources for the chosen channel asynchronously and pushes it from the
	 * callback. Session, tvid and collection id are all set to the new channel's cid, which is
	 * what the next updateChannelData call matches against.
	 */
	private void pushUnicomLive(Video video) {
		UnicomSdk.getInstance().requestChannelVideo(video, new Action2<List<VideoSourceInfo>,Integer>() {
            @Override
            public void invoke(List<VideoSourceInfo> list, Integer defInter) {
                if (list == null || list.size() == 0) {
                    LogUtil.e(TAG, "vido source info list is null");
                    return;
                }
                String webUrl = deviceValue.web_url;
                if(webUrl != null) {
                    // Rewrites the cid in the page URL to the new channel: with web_url
                    // "...cid=12&x" and a new cid of 34 the pushed URL becomes "...cid=34&x". When
                    // no cid is found the URL is pushed unchanged.
                    String cid = Utils.regesMatch("cid=(\\d*)", webUrl);
                    LogUtil.d(TAG,"match old cid :" + cid);
                    if(!Utils.isEmptyOrNull(cid)) {
                        webUrl = webUrl.replace("cid=" + cid, "cid=" + video.getCid());
                    }
                }
                // A stored value of 0, meaning unset, is mapped to 2 inside getVideoInfo.
                int def = PreferenceUtil.getmInstance().getIntData("unicom_def_key");
                VideoSourceInfo info = getVideoInfo(list, def);
				if(info == null) {
					LogUtil.d(TAG, "push unicom live get video info fail name:" + (video != null ? video.getVideoName() : ""));
					return;
				}
				if(currentDevice != null) {
					ControlPointManager.Builder builder = new ControlPointManager.Builder()
							.setUUID(currentDevice.getUUID()).setRes(Utils.woLiveResOrQimoResSwitch(info.getVideoDefinition() + "", false))
							.setTitle(video.getVideoName()).setUrl(info.getVideoUrl()).setSource("wolive").setSession(video.getCid())
							.setKey(Utils.getMAC()).setTag(99).setTvid(video.getCid()).setCollectionId(video.getCid()).setChangestream("false")
							.setPlayList(assembleQimoList(video.getCid(), list,video.getVideoName(), webUrl))
							.setWeburl(webUrl).setHistory("0").setDanmaku().build();
					LogUtil.d(TAG, "push unicom params:" + builder.toString());
					ControlPointManager.getmInstance().pushLiveVideo(builder);
				}
            }
        });
	}

	/**
	 * Lists every source except the one at the preferred definition, so the device receives the
	 * alternatives it can switch to; an empty or null source list yields an empty playlist.
	 */
	private List<QimoInfo.QimoListItem> assembleQimoList(String tvid, List<VideoSourceInfo> list, String title, String webUrl) {
		ArrayList<QimoInfo.QimoListItem> qimoList = new ArrayList<>();
		int curRes = PreferenceUtil.getmInstance().getIntData("unicom_def_key");
		if(list != null && list.size() > 0) {
			for(VideoSourceInfo info : list) {
				int def = info.getVideoDefinition();
				if(curRes != def) {
					QimoInfo.QimoListItem qimoListItem = new QimoInfo.QimoListItem();
					qimoListItem.title = title;
					qimoListItem.weburl = webUrl;
					qimoListItem.tvid = tvid;
					qimoListItem.source = "wolive";
					qimoListItem.url = info.getVideoUrl();
					qimoListItem.res = Utils.woLiveResOrQimoResSwitch(def + "", false);
					qimoList.add(qimoListItem);
				}
			}
		}
		return qimoList;
	}

	/**
	 * Returns the source whose definition equals def, with 0 treated as 2. With no match it falls
	 * back to the last source and saves that definition as the new preference: for def 0 and
	 * definitions [1, 3], no item equals 2, so the 3 source is returned and 3 is stored. Returns
	 * null only for a null or empty list.
	 */
	protected VideoSourceInfo getVideoInfo(List<VideoSourceInfo> list, int def) {
		VideoSourceInfo info = null;
		if(def== 0) def = 2;//默认为高清
		if(list != null) {
			for (VideoSourceInfo item : list) {
				if (def == item.getVideoDefinition()) {
					info = item;
					break;
				}
			}
		}
		if(null == info && list != null && list.size() > 0) {
			info = list.get(list.size() -1);//没有匹配的清晰度时取最后一个
			if(info != null) {
				PreferenceUtil.getmInstance().saveIntData("unicom_def_key", info.getVideoDefinition());
			}
		}
		return info;
	}

	/**
	 * Two modes share the tvRes button: for zhibo, pandatv and hanjutv it becomes line switching,
	 * usable when res_list is non-empty; otherwise it is resolution switching, which also needs a
	 * non-empty res. The tag set here decides in onClick whether the not-available toast appears.
	 */
	private void updateResOrlineView() {
		Drawable topIcon = null;
		boolean isLive = "zhibo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source);
		widgets.tvRes.setEnabled(true);
		widgets.tvRes.setTag(TAG_TOAST_NONE);
		if (isLive || "hanjutv".equals(deviceValue.source)) { //直播的线路切换
			String switchStr = Utils.getResources().getString(R.string.control_switch_line_text);
			switchStr = switchStr.substring(0, switchStr.length() - 1); //去掉最后一个字
			boolean enable = deviceValue.res_list != null && deviceValue.res_list.length > 0;
			if(!enable) widgets.tvRes.setTag(TAG_TOAST_UNENABLE);
			topIcon = Utils.getResources().getDrawable(enable ? R.drawable.switch_line : R.drawable.switch_line_disable);
			widgets.tvRes.setText(switchStr);
			widgets.tvRes.setTextColor(enable ? widgets.textNorColor : widgets.textDisableColor);
		} else { //分辨率切换
			boolean enable = !Utils.isEmptyOrNull(deviceValue.res) && deviceValue.res_list != null && deviceValue.res_list.length > 0 ;
			if(!enable) widgets.tvRes.setTag(TAG_TOAST_UNENABLE);
			widgets.tvRes.setText(R.string.play_definition);
			widgets.tvRes.setTextColor(enable ? widgets.textNorColor : widgets.textDisableColor);
			topIcon = getResIcon(enable);
		}
		checkTextEnable(widgets.tvRes,false,false);
		widgets.tvRes.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
	}

	/**
	 * Parses res to an int; an empty or non-numeric res gives 0, which falls to the default
	 * drawable and is tinted gray. Several codes share one drawable, for example "14" and "17"
	 * pick the same icon as "4", and any unlisted non-zero code gets the default icon in its
	 * normal color.
	 */
	private Drawable getResIcon(boolean isEnabled) {
		int svalue = !Utils.isEmptyOrNull(deviceValue.res) && Utils.isNumeric(deviceValue.res)
					? Integer.parseInt(deviceValue.res)   : 0;
		Drawable topIcon = null;
		switch (svalue) {
			case 1:
			case 10004:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_fluency);
				break;
			case 2:
			case 20:
			case 10001:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_high);
				break;
			case 3:
			case 10003:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_super);
				break;
			case 4:
			case 14:
			case 17:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_720);
				break;
			case 5:
			case 15:
			case 18:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_1080);
				break;
			case 10:
			case 16:
			case 19:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_4k);
				break;
			case 96:
			case 10096:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_standard);
				break;
			case 10002:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_original);
				break;
			case 10005:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_speed);
				break;
			default:
				topIcon = Utils.getResources().getDrawable(R.drawable.ic_res_hd);
				break;
		}
		if(svalue == 0 || !isEnabled){
			setColorDrawableFilter(topIcon,widgets.textDisableColor);
		}
		return topIcon;
	}
	
	/**
	 * The exit button stays visible but is grayed and disabled in states 3 and 4. In lock mode the
	 * close button is INVISIBLE rather than GONE, so it keeps its place in the layout while being
	 * unclickable.
	 */
	private void updateLandeRelNameView() {
		if(currentDevice == null) currentDevice = Utils.getControlDevice();
		if(currentDevice == null) return;
		widgets.tvLanderelName.setText(currentDevice.getFriendlyName());
		boolean isFinish = play_state == 4 || play_state == 3;
		widgets.imgExitPlayer.setVisibility(View.VISIBLE);
		widgets.imgExitPlayer.setColorFilter(isFinish ? widgets.textDisableColor : widgets.textWhiteColor);
		widgets.imgExitPlayer.setEnabled(!isFinish);
		widgets.ivClose.setVisibility(type == TYPE_CONTROL_DIALOG ? View.VISIBLE : View.INVISIBLE);
		widgets.ivClose.setEnabled(type == TYPE_CONTROL_DIALOG);
		//若是箭头，但是设备列表为空，则不显示箭头
		updateShowDeviceListArrow(ControlPointManager.getmInstance().getDeviceList());
	}

	/**
	 * A null drawable removes the arrow, so an empty or null device list leaves the name without
	 * an arrow.
	 */
	public void updateShowDeviceListArrow(List<Device> list){
		Drawable rightArrowDrawable = null;
		if(list!=null && list.size()>0){
			rightArrowDrawable = Utils.getResources().getDrawable(R.drawable.tvuo_title_arrow);
		}else {
			rightArrowDrawable = null;
		}
		widgets.tvLanderelName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrowDrawable, null);
	}
	
	/**
	 * Refreshes the device chooser only while it is on screen, marking the current device's UUID
	 * as selected.
	 */
	public void updateShowDeviceListDialog(){		
		DeviceListChooseView deviceListDialog = CommonDialogManager.getInstance().getDeviceChooseView();
		if(deviceListDialog!=null && deviceListDialog.isShowing() && currentDevice !=null){
			deviceListDialog.updateMirrorDeviceList(ControlPointManager.getmInstance().getDeviceList(), currentDevice.getUUID());
		}
	}
	
	/**
	 * The button is usable only when both the device feature bit and the value's feature bit are
	 * set, and turns green when earphone_state is "1" as well. The view is re-enabled on every
	 * pass so a disabled-looking button still reaches onClick, except in states 3 and 4, where
	 * checkTextEnable disables it.
	 */
	public void updateEarphoneView() {
		if (currentDevice != null) {
			boolean isShow = (currentDevice.getLanderelFeatureBitmap() & 0x80) != 0; //是否支持耳机模式
			LogUtil.e(TAG,currentDevice.getFriendlyName()+"==="+currentDevice.getLanderelFeatureBitmap()+" ");
			boolean isAble = (deviceValue.feature_bitmap & 1L) != 0; //耳机状态是否打开
			boolean enable = isShow && isAble;
			widgets.tvEarphone.setTag(enable ? TAG_TOAST_NONE : TAG_TOAST_UNENABLE);
			widgets.tvEarphone.setEnabled(true);
			if(!enable)checkTextEnable(widgets.tvEarphone,enable,false);
			LogUtil.e(TAG,"feature_bitmap==="+deviceValue.feature_bitmap);
			earPhoneState = deviceValue.earphone_state;
			boolean isStart = "1".equals(earPhoneState);
			boolean enableIsStart = isStart && enable;
			Drawable drawable = Utils.getResources().getDrawable(enableIsStart ? R.drawable.ic_earphone_green : 
				(enable ? R.drawable.ic_earphone : R.drawable.ic_earphone_disable));
			widgets.tvEarphone.setTextColor(enableIsStart ? widgets.textSelectColor : (enable ? widgets.textNorColor : widgets.textDisableColor));
			if(!enable){
				setColorDrawableFilter(drawable,widgets.textDisableColor);
			}
			widgets.tvEarphone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	/**
	 * Unlike updateEarphoneView, a feature_bitmap of -1 counts as compatible here. It reads
	 * currentDevice.getInfo().value without null checks, so it needs a device with info.
	 */
	private boolean hasEarphone() {
		boolean isShow = (currentDevice.getLanderelFeatureBitmap() & 0x80) != 0; //是否支持耳机模式
		boolean isAble = (currentDevice.getInfo().value.feature_bitmap & 1L) != 0; //耳机状态是否打开
		boolean enable = isShow && (isAble || deviceValue.feature_bitmap == -1);
		if ("1".equals(earPhoneState) && enable){ //耳机已开启
			return true;
		}
		return false;
	}

	/**
	 * A feature_bitmap of -1 again counts as having the feature; the stream must also be playing
	 * at a numeric res that Utils.isDolbyRes accepts.
	 */
	private boolean hasOpenDolby() {
		if (currentDevice != null) {
			boolean enable = Utils.isContainDolby(deviceValue.res_list) &&
					((deviceValue.feature_bitmap & 2L) != 0 || deviceValue.feature_bitmap == -1);
			boolean isStart = Utils.isNumeric(deviceValue.res) && Utils.isDolbyRes(Integer.parseInt(deviceValue.res));
			if(enable && isStart) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes isCheckLoading as true, so in state 7 the tag becomes TAG_TOAST_UNENABLE and the
	 * returned false selects the disabled icon and color.
	 */
	private void updateDolbyView() {
		if (currentDevice != null) {
			boolean enable = Utils.isContainDolby(deviceValue.res_list) &&
					((deviceValue.feature_bitmap & 2L) != 0 || deviceValue.feature_bitmap == -1);
			LogUtil.e(TAG, "feature_bitmap===" + deviceValue.feature_bitmap);
			boolean isStart = Utils.isNumeric(deviceValue.res) && Utils.isDolbyRes(Integer.parseInt(deviceValue.res));
			widgets.tvDobly.setTag(enable ? TAG_TOAST_NONE : TAG_TOAST_UNENABLE);
			widgets.tvDobly.setEnabled(true);
			enable = checkTextEnable(widgets.tvDobly, enable, true);
			Drawable drawable = Utils.getResources().getDrawable(enable && isStart ? R.drawable.ic_dolby_green
					: enable ? R.drawable.ic_dolby : R.drawable.ic_dolby_disable);
			if(!enable){
				setColorDrawableFilter(drawable,widgets.textDisableColor);
			}
			widgets.tvDobly.setTextColor(enable && isStart ? widgets.textSelectColor
					: enable ? widgets.textNorColor : widgets.textDisableColor);
			widgets.tvDobly.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	/**
	 * Only rates above 1.0 count, so a slowed-down rate reports false.
	 */
	private boolean hasOpenSpeed() {
		return deviceValue.player_rate > 1.0f;
	}

	/**
	 * Two different outcomes: in state 7 with isCheckLoading the tag is switched to unavailable
	 * but the view stays clickable, so onClick takes its not-available path; in states 3 and 4 the
	 * view itself is disabled and clicks never arrive. State 7 without isCheckLoading returns the
	 * input unchanged.
	 */
	private boolean checkTextEnable(TextView textView, boolean enable,boolean isCheckLoading) {
		if(play_state == 7 && isCheckLoading) {//特殊处理播放异常时不能点击
			enable = false;
			textView.setTag(TAG_TOAST_UNENABLE);
		} else if(play_state == 3 || play_state == 4) {//非播放状态或播放结束时灰色处理
			enable = false;
			textView.setEnabled(enable);
		}
		return enable;
	}

	/**
	 * Needs both the device feature bit and the value's feature bit; the icon follows the
	 * player_rate copied by updateDeviceResultInfo.
	 */
	private void updateSpeedView() {
		if(currentDevice != null){
			widgets.tvSpeed.setEnabled(true);
			boolean isShow = (currentDevice.getLanderelFeatureBitmap() & 0x80000) != 0; //是否支持倍速
			LogUtil.e(TAG,currentDevice.getFriendlyName()+"==="+currentDevice.getLanderelFeatureBitmap()+" speed is show:"+isShow);
			boolean isAble = (deviceValue.feature_bitmap & 4L) != 0; //倍速的兼容性
			LogUtil.e(TAG,"feature_bitmap===" + deviceValue.feature_bitmap);
			boolean enable = isAble && isShow;
			widgets.tvSpeed.setTag(enable ? TAG_TOAST_NONE : TAG_TOAST_UNENABLE);
			enable = checkTextEnable(widgets.tvSpeed,enable,true);
			widgets.tvSpeed.setTextColor(enable ? widgets.textNorColor : widgets.textDisableColor);
			Drawable drawable = getSpeedDrawable(player_rate,enable);
			widgets.tvSpeed.setCompoundDrawablesWithIntrinsicBounds(null, drawable,null, null);
			LogUtil.i(TAG,currentDevice.getFriendlyName()+"==="+currentDevice.getLanderelFeatureBitmap()+" speed is show:"+isShow);
		} else {
			LogUtil.e(TAG, "update Speed view currentDevice is null");
		}
	}
	
	/**
	 * The four rates compared here are exactly representable as floats, so the equality tests hold
	 * for those values; any other rate, such as 0.75, keeps the 1x icon. When disabled, the 1x
	 * disabled icon is used at every rate.
	 */
	private Drawable getSpeedDrawable(float player_rate,boolean enable){
		int speed1 = R.drawable.speed_1;
		int resId1 = enable ? R.drawable.speed_1 : R.drawable.speed_1_disable;
		Drawable drawable = Utils.getResources().getDrawable(resId1);
		if(player_rate == 1.0){
			drawable = Utils.getResources().getDrawable(enable ? speed1 : R.drawable.speed_1_disable);
		}else if(player_rate == 1.25){
			drawable = Utils.getResources().getDrawable(enable ? R.drawable.speed_1_25 : R.drawable.speed_1_disable);
		}else if(player_rate == 1.5){
			drawable = Utils.getResources().getDrawable(enable ? R.drawable.speed_1_5 : R.drawable.speed_1_disable);
		}else if(player_rate == 2){
			drawable = Utils.getResources().getDrawable(enable ? R.drawable.speed_2 : R.drawable.speed_1_disable);
		}
		if(!enable){
			setColorDrawableFilter(drawable,widgets.textDisableColor);
		}
		return drawable;
	}
	
	/**
	 * A feature_bitmap of -1 counts as compatible. The tag is written after checkTextEnable, so it
	 * always reflects the feature check alone.
	 */
	private void updateScreenShotView() {
		if(currentDevice != null){
			boolean isShow = (currentDevice.getLanderelFeatureBitmap() & 0x8000) != 0; //是否支持屏幕截图
			LogUtil.e(currentDevice.getFriendlyName()+"==="+currentDevice.getLanderelFeatureBitmap()+" 截图==="+isShow);
			boolean isAble = (deviceValue.feature_bitmap & 8L) != 0; //屏幕截图是否兼容
			LogUtil.e("feature_bitmap==="+deviceValue.feature_bitmap);
			boolean enable =(isAble || deviceValue.feature_bitmap == -1) && isShow;
			//截屏app
			Drawable drawable = Utils.getResources().getDrawable(enable ? R.drawable.ic_shot : R.drawable.ic_shot_disable);
			widgets.tvShot.setTextColor(enable ? widgets.textNorColor : widgets.textDisableColor);
			if(!enable){
				setColorDrawableFilter(drawable,widgets.textDisableColor);
			}
			widgets.tvShot.setEnabled(true);
			if(!enable)checkTextEnable(widgets.tvShot,enable,false);
			widgets.tvShot.setTag(enable ? TAG_TOAST_NONE : TAG_TOAST_UNENABLE);
			widgets.tvShot.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		}
	}

	/**
	 * Decides the title text and whether the go arrow is shown. The URL comes from
	 * Utils.findWebUrl, then deviceValue.web_url, and is blanked unless it starts with "http"; for
	 * the push path detected by Utils.checkIsBaiduPush the proxy manager supplies both URL and
	 * title. A push that isCurrentPushBaiduYun rejects clears the URL, so onClick cannot open it.
	 */
	private void updateTitleLayout() {
		url = Utils.findWebUrl(currentDevice);
		if (Utils.isEmptyOrNull(url)) {
			url = deviceValue.web_url;
		}
		if(!Utils.isEmptyOrNull(url) && !url.startsWith("http")&&!url.startsWith("https")) {
			url = "";
		}
		if(Utils.checkIsBaiduPush(currentDevice)){
			if(mProxyManager == null) return;
			url = mProxyManager.createCurrenUrlForId(currentDevice);
			String tmpTitle = mProxyManager.baiduTitle();
			title = tmpTitle != null ? tmpTitle : title;
			if(Utils.isSupportDongleBaiduAutoPlay(currentDevice) && currentDevice != null
						&& currentDevice.getInfo() != null && currentDevice.getInfo().value != null ){
				title = currentDevice.getInfo().value.title;
			}
		}
		if(Utils.isEmptyOrNull(title)){
			if(context == null) return;
			title = context.getString(R.string.play_no_title);
		}
		if(Utils.isSupportDongleAutoPlay(currentDevice) && currentDevice != null
				&& currentDevice.getInfo() != null && currentDevice.getInfo().value != null ){
			url = currentDevice.getInfo().value.web_url;//更新最新的web_url
		}
		Log.e(TAG, "url:"+url);
		boolean isok1 = Utils.isEmptyOrNull(url);
		// This expression evaluates to GONE exactly when url is empty.
		widgets.ivRightGo.setVisibility(isok1 && (isok1 || !Utils.isSupportDongleAutoPlay(currentDevice)) ?
				View.GONE:View.VISIBLE);
		if(!isCurrentPushBaiduYun()) {
			widgets.ivRightGo.setVisibility(View.GONE);
			url = "";
		}
		LogUtil.e(TAG, "url:"+url+"    title:"+title);
		widgets.tvPageUrl.setText(title);
		widgets.ivRightGo.setColorFilter(widgets.textSelectColor);
		widgets.tvPageUrl.setTextColor(play_state == 3 || play_state == 4 ? widgets.textWhiteColor : widgets.textSelectColor);
		// With no page URL, an installed app for the source can still make the arrow visible,
		// unless playback is in state 7, 3 or 4; onClick then launches that app.
		if(Utils.isEmptyOrNull(deviceValue.web_url)) {
			boolean isok = checkAppExist();
			if(isok && play_state != 7
					&& play_state != 3 && play_state != 4) {
				widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
				widgets.ivRightGo.setVisibility(View.VISIBLE);
			}
		}
		boolean isEmptyTitle = Utils.isEmptyOrNull(title);
		LogUtil.d(TAG,"updateCenterControllerLayout state:" + play_state);
		widgets.tvTagTitle.setVisibility(View.GONE);
		// The tag label is hidden first and shown only by the states that set it; states 6 and 7
		// fall back to a fixed message when the title is empty.
		switch (play_state) {
			case 1:
			case 2:
			case 5:
				if (player_type == 1) {
					String stateStr = Utils.getResources().getString(isLivePlaying() ? R.string.control_live_playing_text : R.string.control_video_playing_text);
					widgets.tvTagTitle.setText(stateStr);
					widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
					widgets.tvTagTitle.setVisibility(View.VISIBLE);
					widgets.tvPageUrl.setText(title);
				}
				break;
			case 3://等待投屏
				widgets.tvPageUrl.setText(Utils.getResources().getString(R.string.wait_cast));
				break;
			case 6:
				String tryWatchStr = Utils.getResources().getString(R.string.try_watch_end);
				widgets.tvTagTitle.setVisibility(isEmptyTitle ? View.GONE : View.VISIBLE);
				widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
				widgets.tvTagTitle.setText(isEmptyTitle ? "" : tryWatchStr + ":");
				widgets.tvPageUrl.setText(isEmptyTitle ? tryWatchStr : title);
				break;
			case 7:
				widgets.ivRightGo.setColorFilter(widgets.textRedColor);
				widgets.tvPageUrl.setTextColor(widgets.textRedColor);
				widgets.tvTagTitle.setVisibility(isEmptyTitle ? View.GONE : View.VISIBLE);
				widgets.tvTagTitle.setTextColor(widgets.textRedColor);
				widgets.tvTagTitle.setText(isEmptyTitle ? "" : Utils.getResources().getString(R.string.control_play_error_text));
				widgets.tvPageUrl.setText(isEmptyTitle ? Utils.getResources().getString(R.string.play_failed) : title);
				break;
		}
		// Player types override the title text in every state except 3 and 7, so a mirror or
		// picture session shows its fixed label even while paused.
		if(play_state != 3 && play_state != 7) {
			if (player_type == 4) {//镜像
				widgets.tvPageUrl.setText(Utils.getResources().getString(R.string.play_mirror));
			} else if (player_type == 5) { //网页投屏
				widgets.tvPageUrl.setText(Utils.getResources().getString(R.string.display_connect));
			} else if (player_type == 3) {//相册
				widgets.tvPageUrl.setText(Utils.getResources().getString(R.string.play_picture));
			} else if (player_type == 2) {//音频
				String musicStr = Utils.getResources().getString(R.string.control_play_music_text);
				widgets.tvTagTitle.setVisibility(isEmptyTitle ? View.GONE : View.VISIBLE);
				widgets.tvTagTitle.setText(isEmptyTitle ? "" : musicStr);
				widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
				widgets.tvPageUrl.setText(isEmptyTitle ? musicStr.substring(0,musicStr.length() - 1) : title);
			}
		}
		// Re-measures both the marquee text and its container after the text changes.
		widgets.tvPageUrl.requestLayout();
		widgets.llPageUrl.requestLayout();
	}

	/**
	 * The varargs array doubles as an output: onClick passes one String[1], which arrives as
	 * pkg[0], and on success its first slot receives the package name. Two source values are
	 * mapped to different config keys; an empty source or no config entry returns false.
	 */
	private boolean checkAppExist(String[]... pkg) {
		String key = source;
		if (!Utils.isEmptyOrNull(source)) {
			if(source.equals(        "APP_mgtv")) {
				key = "mgtv";
			}else if(source.equals("tencent") && player_type == 2) {
				key = "qqmusic";
			}
			RecommendAppInfo.AppDetailInfo info = ConfigAppListManager.getInstance().getNetVideoInfoForKeyword(key);
			if(info != null) {
				String pkg1 = info.pkg;
				boolean isok = Utils.checkApp(pkg1);
				if(isok && pkg != null && pkg.length > 0) {
					pkg[0][0] = pkg1;
				}
				return isok;
			}
		}
		return false;
	}
	
	/**
	 * Returns true when the device has no info, and for any source other than "baiduyun"; for that
	 * source it is true only when the push key equals this phone's Utils.getMAC() value, or when
	 * that value is null.
	 */
	private boolean isCurrentPushBaiduYun() {
		String key;
		if(currentDevice == null || currentDevice.getInfo() == null || currentDevice.getInfo().value == null) {
		    return true;
		} else {
		    key = currentDevice.getInfo().value.key;
		}
		String phoneKey = Utils.getMAC();
		String source = currentDevice.getInfo().value.source;
		if("baiduyun".equals(source)){
			if(phoneKey != null) {
				return phoneKey.equals(key);
			}
		}
		return true;
	}
	
	/**
	 * mutate() gives this drawable its own state, so the tint does not spread to other drawables
	 * loaded from the same resource; SRC_ATOP keeps the icon's transparent areas.
	 */
	private void setColorDrawableFilter(Drawable drawable,int colorType) {
		if(drawable != null) {
			drawable.mutate().setColorFilter(colorType, PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * Redraws on the main thread directly, or through runOnUiThread when called elsewhere and the
	 * context is an Activity; with any other context the redraw is skipped. The runnable re-checks
	 * context because releaseData may run before it does.
	 */
	public void onReceiveResultInfo(Device device) {
		if(device == null){
            LogUtil.d(TAG,"emity device.");
            return;
        }
		if(context == null) return;
		currentDevice = device;
		if(mProxyManager != null){
			mProxyManager.initDevice(currentDevice);
		}
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			initControllerView();
		}else{
			if(context instanceof Activity){
				((Activity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(context == null) return;
						initControllerView();
					}
				});
			}
		}
		if(icvLongPressControl != null)
			icvLongPressControl.setDevice(currentDevice);
	}

	/**
	 * Tag 22 is the tag this class passes to getPosition, so those replies move the seek bar
	 * unless a drag is active; tag 23 is the seek reply from onStopTrackingTouch and ends the
	 * drag. Other replies, when successful, may switch the stored danmaku state (120 stores false,
	 * 119 stores true) and are forwarded to the long-press helper.
	 */
	public void onMsgResult(Device device, String msg, boolean isSuceess, int tag) {
		LogUtil.d(TAG, msg);
		if(context==null)return;
		if (tag == 22) {
			if(device != null && device.getInfo() != null && device.getInfo().value != null)
			currentPosition = device.getInfo().value.play_position;
			if(!isDrag) {
				changeSeekBarPosition(currentPosition);
			}
		}else {
			if (tag == 23) {
				isDrag = false;
			}
			if(isSuceess && Utils.isOperateSuccess(msg)) {
				if(tag == 120) {
					switchDanMaku(false);
				} else if(tag == 119) {
					switchDanMaku(true);
				}
			}
			if(icvLongPressControl != null )
				icvLongPressControl.onResultMsg(isSuceess, msg, tag);
			QimoOnMsgInfo msgInfo = DeviceUtil.parseOnMsgInfo(msg);
			// Any pending toast message is replaced, so only the newest reply's text can show, and
			// only if the handler finds the flag armed.
			if(msgInfo!=null && !Utils.isEmptyOrNull(msgInfo.isHasToastContent()) && handler != null) {
				handler.removeMessages(TAG_MSG_TOAST);
				Message msgOb = handler.obtainMessage(TAG_MSG_TOAST);
				msgOb.obj = msgInfo.isHasToastContent();
				handler.sendMessage(msgOb);
			}

		}
	}

    /**
     * Always replaces currentDevice with Utils.getControlDevice(), so a caller that assigns
     * currentDevice directly sees it overwritten. When the device has no info, only deviceValue is
     * reset and the other copied fields keep their previous values.
     */
    private void updateDeviceResultInfo() {
		currentDevice = Utils.getControlDevice();
		deviceValue = DeviceUtil.checkDeviceValue(currentDevice);
		if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
			deviceValue  = currentDevice.getInfo().value;
			ResultInfo.ResultValue value = deviceValue;
			title = value.title;
			currentSession = value.session;
			collection_id = value.collection_id;
			source = value.source;
			currentPosition = value.play_position;
			allPlayDuration = value.play_duration;
			earPhoneState = value.earphone_state;
			res = value.res;
			resList = value.res_list;
			earPhoneIp = value.earphone_ip;
			player_type = value.player_type;
			// The state field depends on the player type: for example player_type 1 with
			// player_state 2 gives play_state 2, while player_type 0 reads play_state instead.
			play_state = player_type == 0 ? value.play_state : value.player_state;
			player_rate = value.player_rate;
			if(CommonDialogManager.getInstance().getSpeedDialog() != null){//更新dialog选中的速度
				CommonDialogManager.getInstance().getSpeedDialog().updateChooseItem();
			}
			isPlaying = play_state == 1 // 播放中
					|| play_state == 5; // 缓冲中
			isPlayingOne = isPlaying;
			audio_track = value.audiotrack;
			audiotrack_list = value.audiotrack_list;
			if(CommonDialogManager.getInstance().getAudioDialog() != null){//更新dialog选中的音轨
				CommonDialogManager.getInstance().getAudioDialog().updateChooseItem(audiotrack_list, audio_track);
			}
			if(CommonDialogManager.getInstance().getSetScreenDialog() != null){
				CommonDialogManager.getInstance().getSetScreenDialog().updateChooseItem();
			}

			// A non-numeric danmaku_state falls back to 4.
			if(Utils.isNumeric(value.danmaku_state)){
				danmaku_state = Integer.parseInt(value.danmaku_state);
			}else{
				danmaku_state = 4;
			}
			if(play_state == 3){//预投射，将不能拖动的状态的总时长置为0
				allPlayDuration = 0;
			}
		}else{
			deviceValue = new ResultInfo.ResultValue();
		}
	}

	/**
	 * Requests a position while playing, or exactly once after initControllerView while paused,
	 * and never during a drag. It re-posts itself each 1000 ms only while playing, polling allowed
	 * and the source not live, so the loop ends when playback stops and restarts through
	 * sendMsgGetPosition or state 1 in updateCenterControllerLayout.
	 */
	private void getPlayPosition(){
		if(currentDevice != null){
			if((!isDrag && isPlaying)){ // 播放情况下
				LogUtil.e("get_position", "播放情况下请求-----------------------------position");
				ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
			} else if(!isDrag && isFirst){ // 暂停情况下
				LogUtil.e("get_position", "暂停情况下请求-----------------------------position");
				ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
				isFirst = false;
			}
		}
		LogUtil.e("get_position","isPlaying=="+isPlaying+"isNeedGetPosition=="+isNeedGetPosition+"isLivePlayer=="+isLiveSource());
		if(isPlaying && isNeedGetPosition && !isLiveSource()) {//播放中且非直播源时，每秒轮询一次位置
			handler.sendEmptyMessageDelayed(TAG_REQUEST_POSITION, 1000);
		}
	}

	/**
	 * Refreshes device state before deciding, so every branch sees the latest play_state and tags;
	 * it returns when there is no device or the context was released. In lock mode a branch only
	 * sets pingbackType, and the single pingback is sent at the end.
	 */
	public void onClick(View v) {
		updateDeviceResultInfo();
		if(currentDevice == null || context == null) return;
		final String uuid = currentDevice.getUUID();
		String pingbackType = "";
		PreferenceUtil.getmInstance().saveBooleanData("click_controlview", true);
		String[] tmpParams = pingbackDocNativefield();
		switch (v.getId()) {
		case R.id.llPageUrl:
		case R.id.tvPageUrl:
		case R.id.ivRightGo:
			// Type 3 hands the title click to the proxy manager and skips everything below.
			if(mCurrentVideoType == 3) {
				mProxyManager.disposeBaiduUrlOnclick(currentDevice);
				return;
			}
			String webUrl = Utils.findWebUrl(currentDevice);
			if(Utils.isSupportDongleAutoPlay(currentDevice)) {
				webUrl = deviceValue.web_url;
			}
			LogUtil.e("before url=="+url+" webUrl=="+webUrl);
			webUrl  = (!Utils.isEmptyOrNull(webUrl)&&!webUrl.startsWith("http")
					&&!webUrl.startsWith("https")) ? "" : webUrl;
			LogUtil.e("after url=="+url+" webUrl=="+webUrl);
			// With no web URL, an installed app for the source is launched instead, outside states
			// 7, 3 and 4. FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity;
			// with no launch intent the method falls through.
			if (Utils.isEmptyOrNull(webUrl)) {
				String[] pkgStr = new String[1];
				boolean isok = checkAppExist(pkgStr);
				if(isok && play_state != 7
						&& play_state != 3 && play_state != 4
						&& pkgStr != null &&  pkgStr.length > 0 && !Utils.isEmptyOrNull(pkgStr[0])) {
					if(context != null) {
						LogUtil.d(TAG,"jump to third app pkg:" + pkgStr[0]);
						final PackageManager mPackageManager = MyApplicationLike.getInstance().getPackageManager();
						Intent intent = mPackageManager.getLaunchIntentForPackage(pkgStr[0]);
						if (intent != null) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							return;
						}
					}
				}
			}
			// Nothing to open, or a push from another phone, ends the click here.
			if ((Utils.isEmptyOrNull(url) && Utils.isEmptyOrNull(webUrl))  || !isCurrentPushBaiduYun()) {
				return;
			}
			if(isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contr_hyperlink_click");
			}
			// These two sources open the native live page at the device's position and record the
			// casted URL for the device.
			if("wolive".equals(deviceValue.source) || "wovideo".equals(deviceValue.source)) {
				UnicomLiveActivity.launchMe(context, deviceValue.web_url, deviceValue.play_position + "");
				PreferenceUtil.getmInstance().setCastedUrl(deviceValue.uuid, deviceValue.web_url);
				CommonDialogManager.getInstance().dismissControllerViewDeeply();
				return;
			}
			if (context != null) {
				Intent intent = new Intent(context, WebVideoPlayActivity.class);
				intent.putExtra("URL", !Utils.isEmptyOrNull(url)?url:webUrl);
				boolean isLiveShow = false;
				if(currentDevice !=null && currentDevice.getInfo() !=null ){
					intent.putExtra("VideoName", deviceValue.title);
					String deviceSession = deviceValue.session;
					String castedSession = PreferenceUtil.getmInstance().getCastedSession(uuid);
					LogUtil.e("deviceSession=="+deviceSession+" castedSession=="+castedSession);
					if(!Utils.isSupportDongleAutoPlay(currentDevice)) {
						// Except for dongle auto-play, the page opens only when the device's
						// session equals the one this phone recorded for the UUID; a mismatch
						// returns silently, while a null session passes.
						if (deviceSession != null && !deviceSession.equals(castedSession)) return;//判断是否是当前的session
					}
					String source = deviceValue.source;
					if ((deviceSession != null && deviceSession.contains("liveshow")) || (Utils.isSupportDongleAutoPlay(currentDevice) && "zhibo".equals(source))) {
						intent.putExtra("liveshow", true);
						 isLiveShow = true;
					}
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The native detail page is tried first; the web page starts only when
				// jumpToNativeDetail returns false. collection_id is used when set, album_id
				// otherwise.
				if(!jumpToNativeDetail(deviceValue.title, (Utils.isEmptyOrNull(deviceValue.collection_id)? deviceValue.album_id:deviceValue.collection_id),
						(!Utils.isEmptyOrNull(url)? url:webUrl), isLiveShow, deviceValue.video_id)){
					context.startActivity(intent);
					if(context instanceof Activity)
						((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				CommonDialogManager.getInstance().dismissControllerViewDeeply();
			}
			break;
		case R.id.ivTop:
			// Earphone state 1 vibrates and toasts, state 2 silently ignores the key; any other
			// value sends the volume command.
			int modeOne = Utils.getEarphoneState(currentDevice);
			if (modeOne == 1) {
				Utils.doVibrateNoJudge();
				Utils.showDefaultToast(Utils.getResources().getString(R.string.notice_twenty));
				return;
			} else if (modeOne == 2) {
				return;
			}
			Utils.doVibrateNoJudge();
			ControlPointManager.getmInstance().upVolume(uuid, 27);
			if (isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
						new BehaviorPingBackInfo().setAction("volume").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}else{
				pingbackType = "volume_key_lock";
			}
			break;
		case R.id.ivBottom:
			int modeTwo = Utils.getEarphoneState(currentDevice);
			if (modeTwo == 1) {
				Utils.doVibrateNoJudge();
				Utils.showDefaultToast(Utils.getResources().getString(R.string.notice_twenty));
				return;
			} else if (modeTwo == 2) {
				return;
			}
			Utils.doVibrateNoJudge();
			ControlPointManager.getmInstance().downVolume(uuid, 28);
			if (isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
						new BehaviorPingBackInfo().setAction("volume").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}else{
				pingbackType = "volume_key_lock";
			}
			break;
		// A disabled tvRes shows the not-available toast locally; otherwise the proxy manager
		// handles the choice.
		case R.id.tvRes:
			int tagRes = (int) widgets.tvRes.getTag();
			if(tagRes == TAG_TOAST_UNENABLE) {
				Utils.showLongToast(context.getResources().getString(R.string.func_not_available));
                return;
			}
			mProxyManager.disposeOnclick();
			break;

		case R.id.tvSpeed:
			// A disabled speed button shows no local toast: it arms the toast flag and sends a 1x
			// speed request, so any toast text in the device's reply is shown once by the handler.
			int speedTag = (int) widgets.tvSpeed.getTag();
			if(speedTag == TAG_TOAST_UNENABLE){
				MyApplicationLike.getmInstance().appInfo.setFuncInvalidNeedToasted(true);
				ControlPointManager.getmInstance().setPlaySpeed(uuid, String.valueOf(1f), 163);
				return;
			}

			CommonDialogManager.getInstance().showSpeedDialog(context,isDialogType);
			if(isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("speed-on");
			}
			break;


		// The toggle is sent even when the button is disabled; the disabled tag only arms the
		// toast flag so the reply's message can appear.
		case R.id.tvDobly:
			if(isDialogType){
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
						new BehaviorPingBackInfo().setAction("dubi").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}
			int doblyTag = (int) widgets.tvDobly.getTag();
			if(doblyTag == TAG_TOAST_UNENABLE) {
				MyApplicationLike.getmInstance().appInfo.setFuncInvalidNeedToasted(true);
			}
			Utils.toggleDolby(uuid);
			break;
		case R.id.tvLanderelName:
			// Does nothing without a UUID or with an empty device list.
			final ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
			if(Utils.isEmptyOrNull(uuid) || deviceList == null ||  deviceList.size() <= 0)return;
			CommonDialogManager.getInstance().showMirrorDialog(context, deviceList, uuid,
					new BaseDialog.DialogCallback<Device>() {

				@Override
				public void onItemClick(Device data) {
					// indexOf relies on Device.equals; a device no longer in the list gives -1 and
					// is ignored after the chooser closes.
					int position = deviceList.indexOf(data);
					CommonDialogManager.getInstance().dismissDeviceChooseView();
					if(context == null) return;
					if (deviceList != null && position >= 0 && deviceList.size() > position) {
						PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
						final Device device = deviceList.get(position);
						currentDevice = device;
						PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo()
								.setAction("change").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
						url = Utils.findWebUrl(device);
						updateDeviceResultInfo();// 把currentDevice更新后，重新刷新地址
						initControllerView();
						// Moves the bar to the position read from the newly chosen device before
						// any poll reply arrives.
						changeSeekBarPosition(currentPosition);
						if(context instanceof BaseActivity){
							((BaseActivity) context).onDeviceItemClick(currentDevice);
						}else if(context instanceof BaseFragmentActivity){
							((BaseFragmentActivity) context).onDeviceItemClick(currentDevice);
						}
						ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);
					}
				}
			});
			break;
			
		case R.id.ivCenter:
			// Ignored in states 7 and 6. The pingback action is chosen from the state before the
			// toggle, so a playing or buffering device reports "pause".
			if(play_state == 7 || play_state == 6) {
				return;
			}
			Utils.doVibrateNoJudge();
			BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
			behaviorPingBackInfo.setIs_show("0");
			if(isDialogType){
				if(deviceValue !=null && (deviceValue.play_state == 1 || deviceValue.play_state == 5)){
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo().setAction("pause").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
				}else{
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo().setAction("resume").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
				}
			}else{
				pingbackType = "click_lock";
			}
			ControlPointManager.getmInstance().playOrPasue(uuid, 34);
			LogUtil.i(TAG, String.format("send command %d[%d]", 13, System.currentTimeMillis()));
			break;
		case R.id.ivLeft:
			// State 6 is ignored first; live sources then step channels backward, and only
			// on-demand playback outside state 7 sends the fling.
			if(play_state == 6) return;
			if(isLivePlaying()){
				updateChannelData(false);
				return;
			}
			if(play_state == 7) {
				return;
			}
			Utils.doVibrateNoJudge();
			ControlPointManager.getmInstance().flingLeft(uuid, 29);
			if(isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
						new BehaviorPingBackInfo().setAction("seek").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}else{
				pingbackType = "seekbackward_lock";
			}
			break;

		case R.id.ivRight:
			// Mirrors the left arrow with forward channel stepping.
			if(play_state == 6) return;
			if(isLivePlaying()){
				updateChannelData(true);
				return;
			}
			if(play_state == 7) {
				return;
			}
			Utils.doVibrateNoJudge();
			ControlPointManager.getmInstance().flingRight(uuid, 30);
			if(isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", 
						new BehaviorPingBackInfo().setAction("seek").setStyle("0").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}else{
				pingbackType = "seekforward_lock";
			}
			break;

		case R.id.tvShot:
			int tag = (int) widgets.tvShot.getTag();
			if(tag == TAG_TOAST_UNENABLE) {
				Utils.showLongToast(context.getResources().getString(R.string.func_not_available));
                return;
			}
			// Utils.isFastClick drops rapid repeat taps so the share screen does not open twice.
			if(Utils.isFastClick()){
				LogUtil.e(TAG,"you click too fast~");
				return;
			}
			Intent shotIntent = new Intent(context, UmengShareActivity.class);
			shotIntent.putExtra("currentDevice", currentDevice);
			context.startActivity(shotIntent);
			if(isDialogType) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
						new BehaviorPingBackInfo().setAction("sc").setSeat("1").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
			}
			break;

		case R.id.ivHideId:
			CommonDialogManager.getInstance().dismissControllerViewDeeply();
			break;

		case R.id.tvNextEpOrList:
			int tagNext = (int) widgets.tvNextEpOrList.getTag();
			if(tagNext == TAG_TOAST_UNENABLE) {
				Utils.showLongToast(context.getResources().getString(R.string.func_not_available));
                return;
			}
			// Live sources open a listing instead of skipping: sources other than pandatv and
			// zhibo go to the native live page from position "0", the other two to the web player
			// with config info; the panel is dismissed in every live case.
			if(isLivePlaying() && context != null) {//跳转
				boolean isPanda = "pandatv".equals(deviceValue.source);
				boolean isLive = "zhibo".equals(deviceValue.source);
				RecommendAppInfo.AppDetailInfo info;
				if(!isPanda && !isLive) {
					info = ConfigAppListManager.getInstance().getWoliveInfo();
					if(info != null) {
						UnicomLiveActivity.launchMe(context, info.url, "0");
					}
				} else {
					if(isLive) {
						info = ConfigAppListManager.getInstance().getLiveShowInfo();
					} else {
						info = ConfigAppListManager.getInstance().getDetailPandaliveInfo();
					}
					if(info != null) {
						Intent intentWeb = new Intent(context, WebVideoPlayActivity.class);
						intentWeb.putExtra("s2_1", info.keyword);
						intentWeb.putExtra("URL", info.url);
						intentWeb.putExtra("liveshow", isLive);
						intentWeb.putExtra("VideoName", info.name);
						context.startActivity(intentWeb);
					}
				}
				CommonDialogManager.getInstance().dismissControllerViewDeeply();
				return;
			}
			if(currentDevice != null){
				ControlPointManager.getmInstance().sendMsgNextEpisode(uuid);
			}
			break;

		case R.id.tvEarphone:
			// An enabled button opens the earphone screen; a disabled one arms the toast flag and
			// sends an empty audio-client request, so the device's reply supplies the message.
			int tag1 = (int) widgets.tvEarphone.getTag();
			if(tag1 == TAG_TOAST_NONE) {
				Intent earphoneIntent = new Intent(context,EarPhoneActivity.class);
				earphoneIntent.putExtra("isFromCard", true);
				context.startActivity(earphoneIntent);
				if(isDialogType) {
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", 
							new BehaviorPingBackInfo().setAction("earphone").setSeat("1").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
				}
				if(context instanceof Activity)
				((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				return;
			}
			MyApplicationLike.getmInstance().appInfo.setFuncInvalidNeedToasted(true);
			ControlPointManager.getmInstance().setAudioClient(uuid, "",0,0,0,0,97);
			break;
			
		case R.id.tvMore:
			// Casts context to Activity, so this branch needs an Activity context. The episode
			// callback sends its command to DeviceUtil.getUUID() rather than the uuid captured
			// above.
			if(currentDevice != null)
				CommonDialogManager.getInstance().showCastOptionDialog((Activity)context, 
						false,0,0, new ICastTimerEpisode() {
					
					@Override
					public void episodeChoose(int episode) {
						PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_on");
						CommonDialogManager.getInstance().dismissTimerEpisodeChooseDialog();
						ControlPointManager.getmInstance().sendMsgTimerEpisode(DeviceUtil.getUUID(), episode + "",177);
					}
				}, null,1);
			break;
		case R.id.tvVoice:
			BehaviorPingBackInfo info = new BehaviorPingBackInfo();
			info.setAI_page("remote");
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceclick", info);
			Intent intentVoice = new Intent(context,ValroViaActivity2.class);
			intentVoice.putExtra("isFromController", true);
			intentVoice.putExtra("aiPage", "remote");
			context.startActivity(intentVoice);
			// The Activity cast happens only in dialog mode.
			if(isDialogType){
				((Activity)context).overridePendingTransition(R.anim.control_open_ai_anim,R.anim.control_hide_alpha_anim);
			}
			break;
		case R.id.imgExitPlayer:
            // Stores the bar's progress in milliseconds, seconds times 1000, before the
            // confirmation dialog opens.
            PreferenceUtil.getmInstance().setProgress(widgets.sbSeekBar.getProgress()*1000+"");
            showExitPlayNoteDialog();
			if(type == TYPE_CONTROL_LOCK) {
				pingbackType = "quit_lock";
			}
			break;
		
		case R.id.slide_text_id:
			break;
		}
		if(!isDialogType && !Utils.isEmptyOrNull(pingbackType)) {
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingbackType);
		}
	}
	
	/**
	 * Counts clicks whose gap to the previous click is within interval, otherwise restarts at 1.
	 * With clicks at 0, 1, 2, 2.5 and 3 s the count goes 1 to 5, toasting at 3 and 4; the fifth
	 * click schedules the handler message at once, while a shorter sequence expires 3 s after its
	 * last click and the handler resets it.
	 */
	private void fiveClickToOpen(){
		long secondTime = System.currentTimeMillis();
		if (secondTime - firstTime <= interval) {
			count++;
		}else{
			count = 1;
		}
		delayExecute() ;
		firstTime = secondTime;		
	}
	
	/**
	 * Each call cancels the previous task and schedules a new one on a fresh Timer; the task runs
	 * on the timer thread and only posts to the handler, which does the UI work.
	 */
	private void delayExecute() {
		LogUtil.e("count======="+count);
		if (task != null) {
			task.cancel();
		}
		if(count ==3){
			Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_one));
		}else if(count ==4){
			Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_two));
		}
		task = new TimerTask() {
			@Override
			public void run() {
                handler.sendEmptyMessage(TAG_TO_CLICK);
			};
		};
		delayTimer = new Timer();
		if(count ==5){
			delayTimer.schedule(task, 0);
		}else{
		    delayTimer.schedule(task, interval);
		}
	}
	
	/**
	 * Progress is in seconds, and the 1000L literal keeps the millisecond conversion in long
	 * arithmetic. Comparing with lastPosition picks the forward or back arrow, and audio
	 * (player_type 2) updates none of these views.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (player_type!=2){
			widgets.tvCurrentDuration.setText(Utils.formatDuration(progress*1000L));
			CharSequence seekPosition = Html.fromHtml("<font color='#57D073'>"+Utils.formatDuration(progress*1000L)+"</font><font color='#FFFFFF'>  /  "+Utils.formatDuration(allPlayDuration)+"</font>");
			widgets.tvSeekPosition.setText(seekPosition);
			if(progress>=lastPosition){//向前
				widgets.ivSeekForward.setImageResource(R.drawable.ic_forward_control_card);
			}else{
				widgets.ivSeekForward.setImageResource(R.drawable.ic_back_control_card);
			}
			lastPosition = progress;
		}
	}

	/**
	 * Last progress seen by onProgressChanged, used only to choose the direction icon.
	 */
	int lastPosition = 0;
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isDrag = true;
		widgets.llSeekPositionView.setBackgroundColor(MyApplicationLike.getInstance().getResources()
				.getColor(R.color.ninety_five_dark));//设置半透明
		widgets.llSeekPositionView.setVisibility(View.VISIBLE);
	}

	/**
	 * isDrag stays true after release; only the seek reply with tag 23 clears it, so a late
	 * position reply cannot snap the bar back. The position is sent in milliseconds.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isDrag = true;
		if(currentDevice != null)
			ControlPointManager.getmInstance().seek(currentDevice.getUUID(), String.valueOf(seekBar.getProgress() * 1000),
					23);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("seekbar_app");
		widgets.llSeekPositionView.setVisibility(View.GONE);
	}
	
	
	/**
	 * Handles only the confirm button; cancel needs no action here. Play type 0 sends back, any
	 * other type exits the player, and the panel is dismissed after the exit pingback.
	 */
	class DialogListener implements DialogOnClickInterface {

		@Override
		public void onClick(View v) {
			String[] tmpParams = pingbackDocNativefield();
			String uuid = "";
			if (currentDevice != null) {
				uuid = currentDevice.getUUID();
			}
			switch (v.getId()) {
			case R.id.tvOk:
				if(Utils.getPlayType(currentDevice) == 0) {
					ControlPointManager.getmInstance().back(uuid, 33);
				}else {
					ControlPointManager.getmInstance().exitPlayer(uuid, 94);
				}
				
				if(Utils.getPlayType(currentDevice) == 1){
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("quit_app");
				}else if(Utils.getPlayType(currentDevice) == 3){
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
				}else if(Utils.getPlayType(currentDevice) == 4){
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_off_tab");
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo().setAction("exit").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
				CommonDialogManager.getInstance().dismissControllerViewDeeply();
				break;
			}
		}
		
	}

	/**
	 * The local type shadows the field and holds the device's play type; types 4 and 5 get a
	 * different confirmation text.
	 */
	private void showExitPlayNoteDialog() {
		int type = Utils.getPlayType(currentDevice);
		String dialogContent = null;
		if(type == 4 || type == 5){
			dialogContent = MyApplicationLike.getInstance().getResources().getString(R.string.notice_sixteenth);
		}else{
			dialogContent = MyApplicationLike.getInstance().getResources().getString(R.string.notice_five);
		}
		if(context != null)
			CommonDialogManager.getInstance().showNoTitleDialog(context,dialogContent, 2, 
				Utils.getResources().getString(com.unicom.common.R.string.cancel), Utils.getResources().getString(com.unicom.common.R.string.ok),
				new DialogListener());
	}
	
	/**
	 * Both volume keys get the disabled images regardless of the argument; only their enabled
	 * state follows isOperate.
	 */
	private void showVoiceState(boolean isOperate) {

		widgets.ivTop.setImageResource(R.drawable.ic_app_top_disable);
		widgets.ivBottom.setImageResource(R.drawable.ic_app_bottom_disable);
		widgets.ivTop.setEnabled(isOperate);
		widgets.ivBottom.setEnabled(isOperate);
	}
	
	/**
	 * Removes every queued message, including a pending toast and the five-click message, and
	 * blocks later sendMsgGetPosition calls.
	 */
	public void stopGetSeekPosition(){
		isNeedGetPosition = false;
		handler.removeCallbacksAndMessages(null);
	}
	
	public void switchPassivePlayState(boolean isPlaying) {
		this.isPlaying =isPlaying;
		isPlayingOne = isPlaying; 
		LogUtil.e(TAG,"switchActivePlayState()111======="+isPlayingOne);
		if(isPlaying){
			widgets.ivCenter.setImageResource(R.drawable.app_control_play_selector);
		}else{
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
		}
	}
	
	/**
	 * Flips the icon right after a tap, before the device confirms; the next passive update resets
	 * it to the reported state.
	 */
	public void switchActivePlayState() {
		this.isPlayingOne =!isPlayingOne;
		LogUtil.e(TAG,"switchActivePlayState()222======="+isPlayingOne);
		if(isPlayingOne){
			widgets.ivCenter.setImageResource(R.drawable.app_control_play_selector);
		}else{
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
		}
	}
	
	public void switchDanMaku(boolean isClose) {
		if(isClose) {
			PreferenceUtil.getmInstance().saveDanmakuState(true);
		} else {
			PreferenceUtil.getmInstance().saveDanmakuState(false);
		}
	}
	
	/**
	 * Seeking is allowed only for player_type 1, sources other than wolive, zhibo and pandatv, and
	 * states other than 3, 4, 6 and 7. The maximum is the duration in whole seconds, for example
	 * 5,400,000 ms gives 5400. Off the main thread the call reposts itself when the context is an
	 * Activity and otherwise stops after storing the duration.
	 */
	public void initAllPlayDuration(final long allPlayDuration) {
		boolean isLive = "wolive".equals(deviceValue.source) ||
				"zhibo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source) ;
		boolean isPlayError = 3 == play_state ||
				7 == play_state
				|| 4 == play_state || 6 == play_state;
		boolean seekEnable = !isLive && !isPlayError && player_type == 1;
		if(context==null) return;
		this.allPlayDuration = allPlayDuration;
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			widgets.sbSeekBar.setMax((int)allPlayDuration/1000);
			widgets.sbSeekBar.setEnabled(seekEnable);
			if(!seekEnable) {
				widgets.tvCurrentDuration.setText("00:00:00");
				widgets.tvAllDuration.setText("00:00:00");
			}
			widgets.tvCurrentDuration.setTextColor(seekEnable ? widgets.textNorColor : widgets.textDisableColor);
			widgets.tvAllDuration.setTextColor(seekEnable ? widgets.textNorColor : widgets.textDisableColor);
			// Runs after the zeroing above, so the total label always shows the formatted
			// duration.
			widgets.tvAllDuration.setText(Utils.formatDuration(allPlayDuration));
		}else{
			if(context instanceof Activity){
				((Activity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						initAllPlayDuration(allPlayDuration);
					}
				});
			}
		}
	}

	/**
	 * Skipped for audio and after release; milliseconds become whole seconds for the bar, and off
	 * the main thread the call reposts itself when the context is an Activity.
	 */
	@Override
	public void changeSeekBarPosition(final long currentPosition) {
		if (player_type!=2&&context!=null){
			LogUtil.e("get_position",(currentDevice!=null?currentDevice.getFriendlyName():" name is null")+"  currentPosition======"+currentPosition);
			this.currentPosition = currentPosition;
			if(Thread.currentThread() == Looper.getMainLooper().getThread()){
				LogUtil.d("myVersion515: progress2 "+ DeviceUtil.getCurrentTime());
				widgets.sbSeekBar.setProgress((int)currentPosition/1000);
			}else{
				if(context instanceof Activity){
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							changeSeekBarPosition(currentPosition);
						}
					});
				}
			}
		}
	}
	
	/**
	 * For wolive and wovideo the arrows are enabled only once the channel list has loaded; until
	 * then it requests the list and runs updateCenterControllerLayout again from the callback.
	 * Other sources return the input unchanged.
	 */
	private boolean checkUnicomList(boolean isEnable) {
		boolean isUnicom = "wolive".equals(deviceValue.source) || "wovideo".equals(deviceValue.source);
		if(isUnicom) {
			isEnable = UnicomSdk.getInstance().isUnicomListOk();
			if(!isEnable) { //没有列表就继续刷新
				UnicomSdk.getInstance().requestListUnicom(null, new Action1<SparseArray<List<Video>>>() {
					@Override
					public void invoke(SparseArray<List<Video>> list) {
						LogUtil.d(TAG,"conrol request unciom list is ok:" + UnicomSdk.getInstance().isUnicomListOk()
								+ "thread name:" + Thread.currentThread().getName());
						updateCenterControllerLayout();
					}
				});
			}
		}
		return isEnable;
	}

	/**
	 * Later steps override earlier ones: seek support, then the per-state switch, then the
	 * player-type block, then the live rule. For example, a zhibo source in state 1 first gets
	 * both arrows enabled by the switch, and the live rule then disables them because zhibo is
	 * excluded.
	 */
	public void updateCenterControllerLayout(){
		widgets.ivLeft.setImageResource(R.drawable.app_control_left_selector);
		widgets.ivRight.setImageResource(R.drawable.app_control_right_selector);
		boolean isLive = isLivePlaying();
		boolean isSupportSeek = play_state != 3 && play_state != 4;
		//初始化加载的时候状态有不可控状态
		if(isSupportSeek) {
			widgets.ivLeft.setImageResource(isLive ?  R.drawable.app_control_left_channel_selector : R.drawable.app_control_left_selector);
			widgets.ivRight.setImageResource(isLive ?  R.drawable.app_control_right_channel_selector : R.drawable.app_control_right_selector);
			boolean enable = checkUnicomList(!isLive ||
					!("zhibo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source)));
			widgets.ivLeft.setEnabled(enable);
			widgets.ivRight.setEnabled(enable);
		}
		switch (play_state) {
		case 1:
			widgets.ivCenter.setImageResource(R.drawable.app_control_play_selector);
			widgets.ivCenter.setEnabled(true);
			widgets.ivLeft.setEnabled(true);
			widgets.ivRight.setEnabled(true);
			// Playing state starts a poll directly.
			getPlayPosition();
			break;
		case 2:
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
			widgets.ivCenter.setEnabled(true);
			widgets.ivLeft.setEnabled(true);
			widgets.ivRight.setEnabled(true);
			break;
		case 3:
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
			widgets.ivCenter.setEnabled(false);
			widgets.ivLeft.setEnabled(false);
			widgets.ivRight.setEnabled(false);
			break;
		case 5:
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
			widgets.ivCenter.setEnabled(false);
			widgets.ivLeft.setEnabled(false);
			widgets.ivRight.setEnabled(false);
			break;
		case 6:
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
			widgets.ivCenter.setEnabled(false);
			widgets.ivLeft.setEnabled(false);
			widgets.ivRight.setEnabled(false);
			break;
		case 7:
			widgets.ivCenter.setImageResource(R.drawable.app_control_pause_selector);
			widgets.ivCenter.setEnabled(false);
			widgets.ivLeft.setEnabled(false);
			widgets.ivRight.setEnabled(false);
			break;
		}
		// Mirror, web cast, picture and audio sessions disable all three centre keys whatever the
		// state.
		if(player_type == 5 || player_type == 4 || player_type == 3
				|| player_type == 2){//网页投屏、镜像、相册、音频时不可操作
			widgets.ivCenter.setEnabled(false);
			widgets.ivLeft.setEnabled(false);
			widgets.ivRight.setEnabled(false);
		}
		if(isLivePlaying()){
			boolean enable = isSupportSeek && !("zhibo".equals(deviceValue.source) ||
					"pandatv".equals(deviceValue.source));

			widgets.ivLeft.setEnabled(enable);
			widgets.ivRight.setEnabled(enable);
		}
		
		// While an earphone session is on, the volume keys work only when the earphone IP equals
		// this phone's address.
		if("1".equals(earPhoneState)){
			if(localPhoneIP.equals(earPhoneIp)){
				showVoiceState(true);
			}else{
				showVoiceState(false);
			}
		}else {
			widgets.ivTop.setImageResource(R.drawable.app_control_top_selector);
			widgets.ivBottom.setImageResource(R.drawable.app_control_bottom_selector);
			widgets.ivTop.setEnabled(true);
			widgets.ivBottom.setEnabled(true);
		}
	}

	/**
	 * Stores the state only; the views change after initControllerView or one of the update
	 * methods runs.
	 */
	public void updatePlayState(int state){
		this.play_state = state;
	}

	public TextView getTvSwitchRes() {
		return widgets.tvRes;
	}
	
	@Override
	public long getCurrentPosition() {
		return currentPosition;
	}
	
	@Override
	public long getAllPlayDuration() {
		return allPlayDuration;
	}

	@Override
	public TextView getEarphoneView() {
		return widgets.tvEarphone;
	}
	public int getCurrentVideoType() {
		return mCurrentVideoType;
	}

	/**
	 * Unlike isLivePlaying, wovideo is not in this list, so wovideo playback keeps polling its
	 * position.
	 */
	private boolean isLiveSource() {
		return currentDevice != null && deviceValue != null &&
				("pandatv".equals(deviceValue.source) || "zhibo".equals(deviceValue.source)
						|| "wolive".equals(deviceValue.source));
	}

	@Override
	public boolean isShowView() {
		return true;
	}

	/**
	 * Opens the native detail page for on-demand content with a collection id, and not for
	 * liveshow or video types 5, 6, 8 and 9. A local title lookup supplies the album title; when
	 * its album id equals the collection id, the page is opened by that id as qipuId with docid
	 * cleared. Any exception is logged and returns false, so onClick falls back to the web player.
	 */
	private boolean jumpToNativeDetail(String title,String collection_id,String url ,boolean isLiveshow, String mTaskId){
		boolean isJump2Native = false;
		if(!Utils.isEmptyOrNull(collection_id) && mCurrentVideoType != 5
				 && mCurrentVideoType != 6 && !isLiveshow
				&& mCurrentVideoType != 8 && mCurrentVideoType != 9){
			String albumTitle=null;
			String docid=collection_id;
			String qipuIdTmp=null;
			Cursor cusor = Utils.readCursoForTitle(title);
			try {
				if(cusor!=null && cusor.moveToNext()) {
					albumTitle=cusor.getString(cusor.getColumnIndexOrThrow("albumTitle"));
					String albumId = cusor.getString(cusor.getColumnIndexOrThrow("albumId"));
					if(docid == null || docid.equals(albumId)){//与数据库中的专辑相同时按qipuId跳转
						docid = null;
						qipuIdTmp = albumId;
					}
				}
				if(cusor!=null) cusor.close();
				albumTitle=Utils.isEmptyOrNull(albumTitle)?title:albumTitle;
				BillboardInfo.CnfContentInfo info = new BillboardInfo.CnfContentInfo();
				info.title=albumTitle;
				info.docId=docid;
				String[] tmpParams = pingbackDocNativefield();
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo().setAction("backto").setDosdocid(tmpParams[0]).setIsnative(tmpParams[1]));
				VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
						.setData(info)
						.setDocId(docid)
						.setQipuId(qipuIdTmp)
						.setContext(context)
						.setVideoUrl(url)
						.setSiteId("iqiyi")
						.setTitle(albumTitle)
						.setVideoId(mTaskId)
						.setTvId(mTaskId)
						.setVideoType(-1);
				VideoNativeDetailActivity.startVideoNativeActivity(param);
				isJump2Native = true;
			} catch (Exception e) {
				LogUtil.e("e========="+e.toString());
			} finally {
				if(cusor != null) {
					cusor.close();
				}
			}
		}
		return isJump2Native;
	}
	
	/**
	 * Returns ["0","0"] by default; the first slot becomes "1" when the device has a collection
	 * id, and the second becomes "1" only inside the native detail page while
	 * NativePlayerVideoView.isCasted is true.
	 */
	public String[] pingbackDocNativefield(){
		String[] params = new String[]{"0","0"};
		if(currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null &&
				!Utils.isEmptyOrNull(currentDevice.getInfo().value.collection_id) ){//dosdocid
			params[0] = "1";
			if(context instanceof VideoNativeDetailActivity){//isnative
				params[1] = NativePlayerVideoView.isCasted ? "1" : "0";
			}
		}
		return params;
	}

	/**
	 * Clears the handler first so no queued poll runs against released helpers; context is cleared
	 * last, and several entry points then return early on it.
	 */
	@Override
	public void releaseData() {
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if(mProxyManager != null) {
			mProxyManager.releaseData();
		}
		if(icvLongPressControl != null) {
			icvLongPressControl.releaseData();
		}
		if(unicomListVideo != null) {
			unicomListVideo.clear();
		}
		audio_track = null;
		audiotrack_list = null;
		context = null;
	}

	/**
	 * ButterKnife target; fields are not private because the generated binder assigns them
	 * directly, and the colors are bound as resolved ints.
	 */
	public final class Widgets {
		@BindView(R.id.ivCenter)
		 ImageView ivCenter;
		@BindView(R.id.ivRight)
		 ImageView ivRight;
		@BindView(R.id.ivLeft)
		 ImageView ivLeft;
		@BindView(R.id.ivTop)
		 ImageView ivTop;
		@BindView(R.id.ivBottom)
		 ImageView ivBottom;
		@BindView(R.id.tvShot)
		 TextView tvShot;
		@BindView(R.id.tvNextEpOrList)
		 TextView tvNextEpOrList;
		@BindView(R.id.tvSpeed)
		 TextView tvSpeed;
		@BindView(R.id.sbSeekBar)
		 OnlyHeSeekBar sbSeekBar;
		@BindView(R.id.tvCurrentDuration)
		 TextView tvCurrentDuration;
		@BindView(R.id.tvAllDuration)
		 TextView tvAllDuration;
		@BindView(R.id.tvEarphone)
		 TextView tvEarphone;
		@BindView(R.id.tvRes)
		 TextView tvRes;
		@BindView(R.id.tvDobly)
		 TextView tvDobly;
		@BindView(R.id.tvLanderelName)
		 TextView tvLanderelName;
		@BindView(R.id.imgExitPlayer)
		 ImageView imgExitPlayer;
		@BindView(R.id.tvMore)
		 TextView tvMore;
		@BindView(R.id.tvVoice)
		 TextView tvVoice;
		@BindView(R.id.tvPageUrl)
		 MarqueeText tvPageUrl;
		@BindView(R.id.ivRightGo)
		 ImageView ivRightGo ;
		@BindView(R.id.llPageUrl)
		 LinearLayout llPageUrl;
		@BindView(R.id.tvTag)
		 TextView tvTagTitle;
		@BindView(R.id.llLanderelNameLayout)
		LinearLayout llLanderelNameLayout;
		@BindView(R.id.lineView)
		View lineView;
		@BindView(R.id.rlRootId)
		RelativeLayout rlRootId;
		@BindView(R.id.ivHideId)
		 ImageView ivClose;
		@BindColor(R.color.c_999999)
		int textNorColor;
		@BindColor(R.color.c_555555)
		int textDisableColor;
		@BindColor(R.color.c_3ab435)
		int textSelectColor;
		@BindColor(R.color.red)
		int textRedColor;
		@BindColor(R.color.white)
		int textWhiteColor;
		@BindView(R.id.llSeekPositionView)
		 LinearLayout llSeekPositionView;
		@BindView(R.id.ivSeekForward)
		 ImageView ivSeekForward;
		@BindView(R.id.tvSeekPosition)
		 TextView tvSeekPosition;
		@BindView(R.id.lPGuideTextId)
		ImageView lPGuideTextId;
		@BindView(R.id.seekLayoutId)
		public
		RelativeLayout seekLayout;

		@BindView(R.id.slideTextLayout)
		public LinearLayout slideTextLayout;
		@BindView(R.id.slide_text_id)
		public TextView slideTextId;
		@BindView(R.id.vsBiliDanGuide)
		ViewStub vsBiliDanGuide;

		/**
		 * Every id listed here is forwarded to onClick; a new button needs its id both in this
		 * list and in onClick's switch.
		 */
		@OnClick({ R.id.tvEarphone,R.id.tvDobly,R.id.tvVoice, 
				R.id.tvLanderelName,R.id.ivRightGo,R.id.tvPageUrl,R.id.llPageUrl,
				R.id.tvRes,R.id.ivLeft,R.id.ivRight,R.id.tvNextEpOrList,
				R.id.ivTop, R.id.tvSpeed,R.id.tvShot,R.id.ivBottom,
				R.id.ivHideId,R.id.ivCenter,R.id.imgExitPlayer,R.id.slide_text_id })
		void onClickView(View v) {
			onClick(v);
		}
	}

}
