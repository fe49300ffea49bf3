/*
 * Drives one embedded video player that can either play a stream locally or hand it off ("push")
 * to a remote control device, switching the overlay between a player view and a cast view.
 * Playback requests go through UnicomSdk, and the returned list of sources per definition is kept
 * in currentVideoInfo. The chosen definition is kept in the "unicom_def_key" preference, which
 * pushing, resolution switching, error fallback and pingbacks all read. Device status arrives
 * through onReceiveResultInfo and onMsgResult and decides whether the local or the cast view
 * shows. Fields touched by async callbacks are guarded by the lock array, and attach and size
 * changes are guarded by the class monitor.
 */
package support.unicom.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.unicom.common.model.db.Video;
import com.unicom.woshipin.landerel.VideoSDKOpenAPI;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.IClosable;
import common.interfaces.IPlayerViewDataGet;
import common.interfaces.IResolutionChooseListener;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.ControllerDialog;
import common.view.PlayerView;
import common.view.ResolutionSwitchView;

import java.util.ArrayList;
import java.util.List;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;
import module.web.activity.UnicomLiveActivity;
import module.web.model.SwitchResListInfo;

import support.unicom.UnicomSdk;

public class UnicomControl implements IClosable, UnicomVideoUI.UnicomVideoListener,
		IPlayerViewDataGet {
	// init
	private final String TAG = UnicomControl.class.getSimpleName();
	/**
	 * Must be an Activity: initUI casts it to Activity, and several paths also check it against
	 * UnicomLiveActivity.
	 */
	private Context ctx;
	// view init
	private PlayerView playerView;
	private UnicomVideoUI videoUI;
	private UnicomListUI listUI;
	private CastViewManager castViewManager;
	private ResolutionSwitchView resSwitchView;
	private ViewGroup popRightView;
	private ViewGroup popParentView;
	private View videoView;
	private RelativeLayout ovleyView;
	// handler init
	private MainHandleUtil mainHandleUtil;
	// data init
	private long startTime;
	/**
	 * Zero-length monitor that guards currentVideo, curChannelId, curCid and the currentVideoInfo
	 * assignment across SDK callbacks and device messages.
	 */
	private byte[] lock = new byte[0];
	private UnicomLiveActivity.H5CBJsonData jsonData;
	private HistoryUpdateManager.HistoryParamsBuilder historyParamsBuilder;
	// video data init
	private String historyProgress;
	private String curChannelId;
	private String curCid;
	/**
	 * Sources returned by requestChannelVideo, one per definition; pushCurVideo, switchRes,
	 * assembleQimoList and resViewInit all pick entries from it by definition.
	 */
	private volatile List<VideoSourceInfo> currentVideoInfo;
	private volatile Video currentVideo;
	// view status data init
	private int videoHeight = Utils.dip2px(203);
	private volatile boolean isFullScreen = false;
	private boolean isInitVideoSize = false;
	/**
	 * True while the cast view is shown instead of the local player; most local playback actions
	 * check it first.
	 */
	private volatile boolean isPush = false;
	private volatile boolean isLive = false;
	/**
	 * Set by attachVideoView and cleared by unattachVideoView; resetVideo, resumeVideo and
	 * restartPlay do nothing while it is false.
	 */
	private volatile boolean isAttach = false;
	private int videoTop = 0;
	/**
	 * Countdown of playback errors allowed before onError forces the definition back to 1;
	 * onPrepared restores it to 3.
	 */
	private int playErrorNum = 3;
	/**
	 * Reused buffer of resolution entries that resViewInit clears and refills each time the
	 * resolution panel is built.
	 */
	ArrayList<SwitchResListInfo> qiyiResList = new ArrayList<>();

	public UnicomControl(Context ctx, MainHandleUtil mainHandleUtil) {
		this.mainHandleUtil = mainHandleUtil;
		this.ctx = ctx;
		// "0" marks "no video id": a live video keeps curCid at "0" and uses curChannelId instead.
		curCid = "0";
		// The definition preference is reset before the UI is built, so every new controller
		// starts from definition 1 whatever an earlier session stored.
		initDef();
		initUI(ctx);
		initAction();
	}

	// 初始化默认清晰度
	private void initDef() {
		// The stored value is the raw source definition; switchRes converts the panel id back to
		// this form before saving.
		PreferenceUtil.getmInstance().saveIntData("unicom_def_key", 1);
	}

	private void removeRightSubView() {
		if (popRightView != null) {
			popRightView.removeAllViews();
		}
	}

	/**
	 * Creates the player, list and cast views. The cast view's device choice, episode button and
	 * resolution choice are routed back into pushCurVideo, updateChannelOrResView and switchRes.
	 */
	private void initUI(Context ctx) {
		historyParamsBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
		videoUI = new UnicomVideoUI(Utils.getAppContext(), this, this);
		listUI = new UnicomListUI(Utils.getAppContext(), this);
		playerView = new PlayerView(((Activity) ctx), null, null);
		castViewManager = new CastViewManager((Activity) ctx,
				videoUI.getUnicomOvlayLayout(), new DeviceChooseInterface() {

					@Override
					public void onItemClick(Device device, boolean needRefresh, boolean... bs) {
						UnicomControl.this.pushCurVideo();
					}
				}, new CastBaseController.CastViewListener() {

					@Override
					public void episodeItemChoose(int episodeNumber) {

					}

					@Override
					public void episodePopBtnClick(ViewGroup popRightView,
							ViewGroup popParentView) {
						removeRightSubView();
						UnicomControl.this.popRightView = popRightView;
						UnicomControl.this.popParentView = popParentView;
						// true selects the channel list rather than the resolution panel.
						updateChannelOrResView(popRightView, popParentView,
								true);
					}

					@Override
					public void resolutionItemChoose(String source, String res) {
						switchRes(source);
					}

					@Override
					public void resolutionPopBtnClick(ViewGroup popRightView,
							ViewGroup popParentView) {
					}
				}, true);
		videoView = videoUI.getRootView();
		ovleyView = videoUI.getUnicomOvlayLayout();

		resSwitchView = new ResolutionSwitchView(ctx, null, false);
	}

	public void setHistoryProgress(String history) {
		this.historyProgress = history;
	}

	/**
	 * Only command 22 is handled: its result is parsed into a seek position for the cast seek bar,
	 * and a parse result of -1 is skipped.
	 */
	public void onMsgResult(Device device, String result, int cmd) {
		if (cmd == 22) {
			if (!Utils.isEmptyOrNull(result)) {
				long seekPosition = Utils.getSeekPosition(result);
				LogUtil.d("myVersionTag56", seekPosition + "");
				if (seekPosition != -1) {
					castViewManager.castChangeSeekBar(seekPosition);
				}
			}
		}
	}

	/**
	 * cur true means the device is playing this video: the cast view shows and local playback
	 * pauses. false brings back the player view and restarts local playback if it is not already
	 * playing.
	 */
	private void updatePlayViewStatus(boolean cur) {
		setViewType(cur);
		showPlayOrCastView(cur);
		if (!cur && !isPlaying()) {
			restartPlay(isLive());
		} else if (cur && isPlaying()) {
			pauseVideo();
		}
	}

	public void webViewGoBack() {
		if (playerView != null) {
			playerView.pingBackFinish();
		}
	}

	/**
	 * Filters device status before acting on it. Messages are ignored while the view is detached
	 * or the app is in the background, and when they come from any device other than the current
	 * control device.
	 */
	public void onReceiveResultInfo(Device device) {
		synchronized (UnicomControl.class) {
			boolean backgound = Utils.isBackground();
			if (!isAttach || backgound) {
				LogUtil.d(TAG,
						"Video view unAttach or backGround don't receive result info "
								+ "isbackground:" + backgound);
				return;
			}
		}
		Device controlDevice = Utils.getControlDevice();
		if (device == null || controlDevice == null
				|| device.getUUID().equals(controlDevice.getUUID()) == false) {
			return;
		}
		if (device.getInfo() != null && device.getInfo().value != null) {
			String key = device.getInfo().value.key;
			// A key other than this device's MAC means another sender owns the remote player, so a
			// push this controller started is undone and it falls back to local view.
			if (key == null || key.equals(Utils.getMAC()) == false) {
				if (isPush && Utils.checkPushing()) {
					updatePlayViewStatus(false);
					dialogShowNeedPause();
				}
				return;
			}
		}
		ResultInfo resultInfo = device.getInfo();
		if (resultInfo != null && resultInfo.value != null) {
			if (castViewManager == null) {
				return;
			}
			String source = resultInfo.value.source;
			int play_state = resultInfo.value.player_state;
			// Each player state maps to one cast view call; states other than 7, 3, 1, 2, 6 and 5
			// leave the view unchanged.
			if (play_state == 7) {
				castViewManager.castInit();
				castViewManager.castError();
			} else if (play_state == 3) {
				if (isPush() == true) {
					updatePlayViewStatus(false);
				}
			} else if (play_state == 1) {
				// State 1 only switches to the cast view when the device plays this very video; a
				// different video while pushing returns to local view.
				boolean isCurVideo = checkDeviceIsCurrentVideo(resultInfo.value);
				if (isCurVideo) {
					updatePlayViewStatus(isCurVideo);
				} else if (isPush) {
					updatePlayViewStatus(false);
					dialogShowNeedPause();
				}
				castViewManager.castInit();
				castViewManager.castPlay();
			} else if (play_state == 2) {
				castViewManager.castPause();
			} else if (play_state == 6) {
				castViewManager.castPurchase();
			} else if (play_state == 5) {
				castViewManager.castInit();
			}
		}
	}

	/**
	 * Pauses local playback only while the shared controller dialog is showing.
	 */
	private void dialogShowNeedPause() {
		ControllerDialog controllerDialog = CommonDialogManager.getInstance()
				.getControllerDialog();
		if (controllerDialog != null && controllerDialog.isShowView()) {
			pauseVideo();
		}
	}

	/**
	 * Decides whether the device's reported video is the one open here. Live content matches on
	 * session against the channel id, and on-demand content matches on video_id against the cid,
	 * with "0" and empty ids never matching. Example: live with currentVideo cid "123" gives
	 * channelId "123" and cid "0", so only session "123" matches.
	 */
	private boolean checkDeviceIsCurrentVideo(ResultInfo.ResultValue value) {
		synchronized (lock) {
			boolean isSameType = "wolive".equals(value.source)
					|| "wovideo".equals(value.source);
			String channelId;
			if (currentVideo != null && isLive) {
				channelId = currentVideo.getCid();
			} else {
				channelId = curChannelId;
			}
			String cid;
			if (currentVideo != null && !isLive) {
				cid = currentVideo.getCid();
			} else {
				cid = curCid;
			}
			boolean isSameVideo = ((!Utils.isEmptyOrNull(cid)
					&& cid.equals(value.video_id) && !"0".equals(cid)) || (!Utils
					.isEmptyOrNull(channelId)
					&& channelId.equals(value.session) && !"0"
					.equals(channelId)));
			LogUtil.d(TAG, "cid :" + cid + " channelId:" + channelId
					+ " isUnicom:" + isSameType + " isSame:"
					+ isSameVideo);
			LogUtil.d(TAG, "value:" + value.toString());
			return (isSameType && isSameVideo);
		}
	}

	public void setStartTime(long time) {
		startTime = time;
	}

	public void sendStartPingback() {
		if (playerView != null) {
			playerView.sendStartPlayPingback();
		}
	}

	/**
	 * Writes a history entry only when builder, jsonData and currentVideo are all set and the
	 * channel name is not empty; cur is the position string stored as progress.
	 */
	public void uploadHistory(String cur) {
		synchronized (lock) {
			if (historyParamsBuilder == null || jsonData == null
					|| currentVideo == null) {
				return;
			}
			String title = jsonData.getChannelName();
			if (Utils.isEmptyOrNull(title) == true) {
				LogUtil.d(TAG, "upload unicom history but title is " + title
						+ " don't upload it");
				return;
			}
			historyParamsBuilder.setTitle(title)
					.setVideoUrl(jsonData.getWebUrl())
					.setImageUrl(currentVideo.getScreenShotUrl())
					.setProcess(cur).setSiteId("wolive");
			Utils.writeCastHistory(historyParamsBuilder);
		}
	}

	public void setJsonData(UnicomLiveActivity.H5CBJsonData jsonData) {
		this.jsonData = jsonData;
		// The player view reads title, channel and liveness back through this controller, so it is
		// registered once jsonData is available.
		playerView.setDataGetMethod(this);
	}

	/**
	 * The player view is told at once, while the pause or resume decision runs on the main
	 * handler. Disconnect always pauses. Wi-Fi connect resumes only in the foreground when not
	 * pushing. Mobile connect pauses in the foreground.
	 */
	public void onNetChange(final int networkType,
			final NetworkInfo.DetailedState state) {
		LogUtil.e("myVersion56", "networkType: " + networkType + " state: "
				+ state);
		if (playerView != null) {
			playerView.onNetChange(networkType, state);
		}
		if (mainHandleUtil != null) {
			mainHandleUtil.send(0, new Action1<Integer>() {
				@Override
				public void invoke(Integer type) {
					if (state == NetworkInfo.DetailedState.DISCONNECTED) {
						pauseVideo();
					} else if (networkType == ConnectivityManager.TYPE_WIFI
							&& state == NetworkInfo.DetailedState.CONNECTED) {
						if (Utils.isBackground() == false && isPush == false) {
							resumeVideo();
						} else {
							return;
						}
					} else if (networkType == ConnectivityManager.TYPE_MOBILE
							&& state == NetworkInfo.DetailedState.CONNECTED) {
						if (Utils.isBackground()) {
							return;
						} else {
							pauseVideo();
						}
					}
				}
			});
		}
	}

	public void setViewType(boolean isPush) {
		this.isPush = isPush;
		LogUtil.d(TAG, "set view type isPush:" + isPush);
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	/**
	 * issuc is "1" after a successful push and "0" when no source could be chosen. isdevice
	 * reports whether the control point knows any devices.
	 */
	private void pingbackForQwPushClick(String issuc) {
		boolean checkWifi = Utils.isConnectWifiOrHotSpot();
		BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
		behaviorPingBackInfo.setIssuc(issuc)
				.setIswifi(checkWifi ? "1" : "0");
		ArrayList<Device> deviceList = ControlPointManager.getmInstance()
				.getDeviceList();
		if (deviceList != null && deviceList.size() > 0) {
			behaviorPingBackInfo.setIsdevice("1");
		} else {
			behaviorPingBackInfo.setIsdevice("0");
		}
		behaviorPingBackInfo.setS2_1(isLive ? "wolive" : "wovideo");
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
				"qw_push_click", behaviorPingBackInfo);
	}

	/**
	 * Marks the activity as needing a push even when nothing is sent. A push needs a control
	 * device and at least one source. Local playback is paused and the cast view shown before the
	 * command is built.
	 */
	public void pushCurVideo() {
		if (ctx instanceof UnicomLiveActivity) {
			((UnicomLiveActivity) ctx).setNeedPush(true);
		}
		Device device = Utils.getControlDevice();
		if (device != null && currentVideoInfo != null
				&& currentVideoInfo.size() > 0) {
			int def = PreferenceUtil.getmInstance().getIntData(
					"unicom_def_key");
			VideoSourceInfo info = getVideoInfo(def);
			// Since the list is non-empty, getVideoInfo falls back to its last entry, so null only
			// comes from a null last entry.
			if (info == null) {
				LogUtil.d(TAG, "no this res id :" + def);
				pingbackForQwPushClick("0");
				return;
			}
			if (videoUI != null) {
				videoUI.pause();
			}
			setViewType(true);
			showPlayOrCastView(isPush);
			String url = "";
			String title = "";
			if (jsonData != null) {
				url = jsonData.getWebUrl();
				title = jsonData.getName();
			}
			// For on-demand content curChannelId is "0", so the session falls back to the video's
			// cid. The history position is sent only for on-demand content, and live always sends
			// "0".
			ControlPointManager.Builder builder = new ControlPointManager.Builder()
					.setUUID(device.getUUID())
					.setRes(Utils.woLiveResOrQimoResSwitch(info.getVideoDefinition() + "", false))
					.setTitle(title)
					.setUrl(info.getVideoUrl())
					.setSource(isLive ? "wolive" : "wovideo")
					.setSession(
							"0".equals(curChannelId) ? currentVideo != null ? "" + currentVideo.getCid() : "0" : curChannelId)
					.setKey(Utils.getMAC())
					.setTag(99)
					.setTvid("0".equals(curCid) ? "0" : curCid)
					.setChangestream("false")
					.setPlayList(assembleQimoList(title, url)).setWeburl(url)
					.setCollectionId(getChannel())
					.setHistory(isLive ? "0" : videoUI.getCurPosition() + "")
					.setDanmaku().build();
			LogUtil.d(TAG, "push cur wo video islive:" + isLive
					+ " title:" + title);
			ControlPointManager.getmInstance().pushLiveVideo(builder);
			if (castViewManager != null) {
				castViewManager.clearViewStatus();
				castViewManager.switchCastView(true);
			}
			if (ctx instanceof UnicomLiveActivity) {
				((UnicomLiveActivity) ctx).pushInject();
			}
			pingbackForQwPushClick("1");
		}
	}

	/**
	 * Lists every source except the current definition as alternatives for the device. Example:
	 * stored definition 2 and sources 1, 2 and 4 give items for 1 and 4.
	 */
	private List<QimoInfo.QimoListItem> assembleQimoList(String title, String url) {
		ArrayList<QimoInfo.QimoListItem> result = new ArrayList<>();
		int curRes = PreferenceUtil.getmInstance().getIntData(
				"unicom_def_key");
		if (currentVideoInfo != null && currentVideoInfo.size() > 0) {
			for (VideoSourceInfo info : currentVideoInfo) {
				int videoDefinition = info.getVideoDefinition();
				if (curRes != videoDefinition) {
					QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
					item.title = title;
					item.weburl = url;
					item.tvid = curCid.equals("0") ? "0" : curCid;
					item.source = isLive ? "wolive" : "wovideo";
					item.url = info.getVideoUrl();
					item.res = Utils.woLiveResOrQimoResSwitch(videoDefinition
							+ "", false);
					result.add(item);
				}
			}
		}
		return result;
	}

	@Override
	public int getDuration() {
		return videoUI != null ? ((int) videoUI.getDuration()) : 0;
	}

	@Override
	public int getCurPosition() {
		return videoUI != null ? ((int) videoUI.getCurPosition()) : 0;
	}

	/**
	 * Requires attachment, so unattachVideoView calls it before clearing isAttach.
	 */
	public void resetVideo() {
		if (videoUI != null && isAttach) {
			videoUI.pause();
			videoUI.reset();
		}
	}

	public void pauseVideo() {
		if (videoUI != null) {
			videoUI.pause();
		}
	}

	public void resumeVideo() {
		if (videoUI != null && videoUI.isPrepared() && isAttach) {
			videoUI.start();
		}
	}

	/**
	 * Wires player view buttons to this controller. Pushing goes straight to pushCurVideo when the
	 * device check returns true, and the Action1 handed to that check calls pushCurVideo as well
	 * when invoked.
	 */
	private void initAction() {
		playerView.setListener(new PlayerView.PlayerViewListener() {
			@Override
			public void pushVideo() {
				if (DeviceUtil.checkHasValidDevicesAndShowDialog(
						(BaseActivity) ctx, new Action1<Device>() {
							@Override
							public void invoke(Device device) {
								UnicomControl.this.pushCurVideo();
							}
						}, null)) {
					UnicomControl.this.pushCurVideo();
				}
			}

			@Override
			public void playOrPause(boolean pause) {
				if (pause) {
					pauseVideo();
				} else {
					resumeVideo();
				}
			}

			@Override
			public void onStartTrackingTouch(int position) {
			}

			@Override
			public void onStopTrackingTouch(int position) {
				if (videoUI != null) {
					videoUI.seekTo(position);
				}
			}

			@Override
			public void changeChannelOrRes(ViewGroup popRightView,
					ViewGroup popParentView, boolean isChannel) {
				removeRightSubView();
				UnicomControl.this.popRightView = popRightView;
				UnicomControl.this.popParentView = popParentView;
				updateChannelOrResView(popRightView, popParentView, isChannel);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}

			@Override
			public void netErrorClick(RelativeLayout rlErrorView) {
				// Retry only restarts, and hides the error view, when some network is connected;
				// otherwise the view stays.
				if (Utils.isConnectNetWork()) {
					restartPlay(false);
					LogUtil.i(TAG, "netErrorClick netError view is Gone");
					rlErrorView.setVisibility(View.GONE);
				} else {
					LogUtil.i(TAG, "netErrorClick no network");
				}
			}

			@Override
			public void mobilePlayClick(RelativeLayout rlMobileView) {
				resumeVideo();
				rlMobileView.setVisibility(View.GONE);
			}

		});
		// Picks from the resolution panel end up in switchRes as the numeric panel id.
		resSwitchView
				.setiResolutionChooseListener(new IResolutionChooseListener() {
					@Override
					public void rateChanged(SwitchResListInfo info) {
						switchRes(String.valueOf((info).mResId));
					}
				});
	}

	public ViewGroup getPopParentView() {
		return popParentView;
	}

	/**
	 * Back only hides the popup container; its subviews stay until the next panel is built.
	 */
	public void onkeyBack() {
		if (popParentView != null) {
			if (popParentView.getVisibility() == View.VISIBLE) {
				popParentView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * id is in panel form. It is shown as the current rate, then converted back to a source
	 * definition and stored. While pushing, only the device is told, with command 41 and its own
	 * session. Locally, the matching source restarts, and on-demand content seeks back to the
	 * earlier position when it is above 0.
	 */
	private void switchRes(String id) {
		if (popParentView != null) {
			popParentView.setVisibility(View.GONE);
		}
		if (resSwitchView != null && Utils.isNumeric(id) == true) {
			resSwitchView.setCurrentRate(Integer.parseInt(id));
		}
		String defStr = Utils.woLiveResOrQimoResSwitch(id, true);
		int def = Integer.parseInt(defStr);
		PreferenceUtil.getmInstance().saveIntData("unicom_def_key", def);
		if (isPush) {
			Device device = Utils.getControlDevice();
			if (device != null && device.getInfo() != null
					&& device.getInfo().value != null) {
				String session = device.getInfo().value.session;
				ControlPointManager.getmInstance().changeRes(device.getUUID(),
						41, id, session);
			}
		} else {
			VideoSourceInfo info = getVideoInfo(def);
			if (info != null && videoUI != null) {
				if (playerView != null) {
					playerView.setResolution(info.getVideoDefinition());
				}
				int pos = -1;
				if (!isLive) {
					pos = getCurPosition();
				}
				videoUI.startPlay(info.getVideoUrl());
				if (pos != -1 && pos > 0) {
					videoUI.seekTo(pos);
				}
			}
		}
	}

	public boolean isLive() {
		return isLive;
	}

	@Override
	public void restartPlay(boolean isStart) {
		if (videoUI != null && isAttach == true) {
			videoUI.restartPlay(isStart);
		}
	}

	@Override
	public String getChannel() {
		return jsonData == null ? "" : jsonData.getChannel_id();
	}

	@Override
	public boolean getIsLive() {
		return isLive;
	}

	public void notifyPlayViewStart() {
		if (playerView != null && isPush() == false) {
			playerView.startPlay();
		}
	}

	/**
	 * Definition 0 is treated as 2. With no exact match the last source is returned and its
	 * definition saved, so later lookups match. Example: sources 1, 2 and 4 with request 3 return
	 * 4 and store 4.
	 */
	protected VideoSourceInfo getVideoInfo(int videoDefinition) {
		VideoSourceInfo videoInfo = null;
		if (videoDefinition == 0) {
			videoDefinition = 2;
		}
		if (currentVideoInfo != null) {
			for (VideoSourceInfo info : currentVideoInfo) {
				if (videoDefinition == info.getVideoDefinition()) {
					videoInfo = info;
					return videoInfo;
				}
			}
		}
		// no exact match: fall back to the last source and remember its definition
		if (currentVideoInfo != null && currentVideoInfo.size() > 0) {
			videoInfo = currentVideoInfo.get(currentVideoInfo.size() - 1);
			if (videoInfo != null) {
				PreferenceUtil.getmInstance().saveIntData(
						"unicom_def_key",
						videoInfo.getVideoDefinition());
			}
		}
		return videoInfo;
	}

	/**
	 * Empties the right-hand container and makes both containers visible, then fills it with the
	 * channel list (scrolled to currentVideo) or the resolution panel.
	 */
	private void updateChannelOrResView(ViewGroup popRightView, View popParentView,
			boolean isChannel) {
		if (popRightView != null) {
			popRightView.removeAllViews();
			popRightView.setVisibility(View.VISIBLE);
			popParentView.setVisibility(View.VISIBLE);
			if (listUI != null && isChannel == true) {
				popRightView.addView(listUI.getRootView());
				listUI.locationIndex(currentVideo);
			} else if (isChannel == false) {
				View resViewInit = resViewInit();
				if (resViewInit != null) {
					popRightView.addView(resViewInit);
				}
			}
		}
	}

	/**
	 * Pushing lists the device's reported resolutions and its current one. Local play converts
	 * each source definition to panel form, and the stored definition is converted the same way,
	 * so both sides of setCurrentRate use the same numbering.
	 */
	private View resViewInit() {
		qiyiResList.clear();
		Device device = Utils.getControlDevice();
		String curDef;
		if (isPush) {
			String[] supports = device.getInfo().value.res_list;
			curDef = device.getInfo().value.res;
			if (supports != null && supports.length > 0) {
				for (int i = 0; i < supports.length; i++) {
					int def = Integer.parseInt(supports[i]);
					SwitchResListInfo info = new SwitchResListInfo();
					info.mResId = def;
					info.mResName = Utils.getResNameForUnicom(def);
					qiyiResList.add(info);
				}
			}
		} else {
			curDef = PreferenceUtil.getmInstance().getIntData(
					"unicom_def_key")
					+ "";
			if (currentVideoInfo != null) {
				for (VideoSourceInfo info : currentVideoInfo) {
					if (info != null) {
						int videoDefinition = info.getVideoDefinition();
						SwitchResListInfo resInfo = new SwitchResListInfo();
						String switchInfo = Utils.woLiveResOrQimoResSwitch(
								videoDefinition + "", false);
						resInfo.mResId = Integer.parseInt(switchInfo);
						resInfo.mResName = Utils.getResNameForUnicom(resInfo.mResId);
						qiyiResList.add(resInfo);
					}
				}
			}
			curDef = Utils.woLiveResOrQimoResSwitch(curDef, false);
		}
		resSwitchView.setResolutionData(qiyiResList);
		resSwitchView.setCurrentRate(Integer.parseInt(curDef));
		return resSwitchView.getResolutionLayout();
	}

	/**
	 * Only the first call takes effect, so later layout passes cannot change the half-screen
	 * geometry; videoTop and videoHeight are reused by orientation changes and the cast view.
	 */
	public synchronized void initVideoSize(int top, int height) {
		synchronized (UnicomControl.class) {
			if (videoView != null && isInitVideoSize == false) {
				videoHeight = height;
				videoTop = top;
				isInitVideoSize = true;
				videoUI.updateViewScreen(false, top, height);
				if (castViewManager != null) {
					castViewManager.setCastHalfViewHeight(top, Utils.dip2px(height));
				}
			}
		}
	}

	/**
	 * Tag 1 marks a videoView already added to the overlay and tag 2 one hidden by
	 * unattachVideoView. A hidden view with a tag is only made visible again, so it is never added
	 * twice. isAttach is set before these checks, even on the early return.
	 */
	public void attachVideoView(ViewGroup ovleyView) {
		synchronized (UnicomControl.class) {
			if (ovleyView != null && isAttach == false) {
				if (videoView != null) {
					isAttach = true;
					if (videoView.getVisibility() == View.GONE
							&& videoView.getTag() != null) {
						if (playerView != null) {
							playerView.hideTipView();
						}
						videoView.setVisibility(View.VISIBLE);
					} else {
						if (playerView != null) {
							playerView.hideTipView();
						}
						ovleyView.setVisibility(View.VISIBLE);
						LogUtil.d(TAG, "attachVideoView:" + videoView.toString());
						if (videoView.getTag() != null
								&& (Integer) videoView.getTag() == 1) {
							return;
						}
						videoView.setTag(1);
						ovleyView.addView(videoView);
					}
				}
			}
		}
	}

	/**
	 * resetVideo must run before isAttach is cleared, since it does nothing once detached.
	 * isAttach is cleared even when the view has no parent.
	 */
	public void unattachVideoView() {
		synchronized (UnicomControl.class) {
			if (videoView != null) {
				ViewParent parent = videoView.getParent();
				if (parent instanceof ViewGroup) {
					resetVideo();
					videoView.setTag(2);
					videoView.setVisibility(View.GONE);
					LogUtil.d(TAG, "unattachVideoView:" + videoView.toString());
				}
				isAttach = false;
			}
		}
	}

	public void finishVideoPage() {
		if (playerView != null) {
			playerView.finishVideoPage();
		}
	}

	public void finishCastView() {
		if (castViewManager != null) {
			castViewManager.setCastViewFinish(true);
		}
	}

	@Override
	public boolean isPlaying() {
		return videoUI != null ? videoUI.isPlaying() : false;
	}

	@Override
	public String getTitle() {
		return jsonData == null ? "" : jsonData.getName();
	}

	public UnicomLiveActivity.H5CBJsonData getJsonData() {
		return jsonData;
	}

	public boolean isPush() {
		return isPush;
	}

	/**
	 * Rebuilds the overlay with one child, the cast view or the player view, sized for the current
	 * screen mode. Showing the cast view pauses local play. Passing any localPlay argument skips
	 * castInit, which keeps the cast state through rotation.
	 */
	public void showPlayOrCastView(boolean isPush, boolean... localPlay) {
		LogUtil.d(TAG, "showPlayOrCastView isPush:" + isPush);
		if (ovleyView != null) {
			ovleyView.removeAllViews();
			playerView.initFullHalfScreenView(isFullScreen);
			ovleyView.addView(isPush ? castViewManager
					.getCastView(isFullScreen) : playerView
					.getPlayerView());
			if (isPush) {
				pauseVideo();
				if (castViewManager != null) {
					if (localPlay.length == 0) {
						castViewManager.castInit();
					}
					castViewManager.setCastHalfViewHeight(videoTop,
							isFullScreen ? Utils.getScreenHeight() : videoHeight);
				}
			}
		}
	}

	/**
	 * States 1 and 2 both map to castPlay here, unlike onReceiveResultInfo, which pauses on 2.
	 */
	private void initCastViewStatus() {
		Device device = Utils.getControlDevice();
		if (device != null && device.getInfo() != null
				&& device.getInfo().value != null) {
			ResultInfo.ResultValue value = device.getInfo().value;
			int player_state = value.player_state;
			switch (player_state) {
			case 7:
				castViewManager.castError();
				break;
			case 2:
			case 1:
				castViewManager.castPlay();
				break;
			case 6:
				castViewManager.castPurchase();
				break;
			}
		}
	}

	/**
	 * Detaches first so local playback is paused and reset while still attached, then releases
	 * each sub-UI.
	 */
	@Override
	public void releaseData() {
		unattachVideoView();
		if (videoUI != null) {
			videoUI.releaseData();
		}
		if (listUI != null) {
			listUI.releaseData();
		}
		if (castViewManager != null) {
			castViewManager.releaseData();
		}
	}

	/**
	 * The view is chosen from the current isPush field, while the isPush parameter only decides
	 * whether the loaded sources are pushed at once. Sources arrive asynchronously. Details are
	 * also requested separately, and their result overwrites the current ids, so the ids may
	 * change after this returns.
	 */
	public void startPlayOrPush(Video video, boolean uplocation, boolean isPush) {
		initCurrentId(video);
		showPlayOrCastView(this.isPush);
		if (this.isPush == false) {
			resetVideo();
		}
		if (videoUI != null && videoUI.unicomVideo != null) {
			try {
				VideoSDKOpenAPI.getInstance().savePlayVideoRecord(video,
						videoUI.unicomVideo);
				LogUtil.d(TAG, "unicom sdk statistics data");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtil.d(TAG, "start play or push params video:" + video
				+ " isLocation:" + uplocation + " immedPush:" + isPush);
		UnicomSdk.getInstance().requestChannelVideo(video,
				new Action2<List<VideoSourceInfo>, Integer>() {
					@Override
					public void invoke(List<VideoSourceInfo> infoList, Integer surc) {
						synchronized (lock) {
							// -1 is reported as error -1001, which onError counts as a failed
							// start rather than a playback error.
							if (surc == -1) {
								onError(new Exception(
										"request video play url fail"), -1001,
										0);
							} else {
								currentVideoInfo = infoList;
								if (UnicomControl.this.isPush
										&& videoUI != null) {
									videoUI.setVideoPath(currentVideoInfo);
								}
								if (UnicomControl.this.isPush && isPush) {
									pushCurVideo();
								} else if (UnicomControl.this.isPush == false
										&& videoUI != null) {
									videoUI.startPlay(currentVideoInfo);
									if (!Utils
											.isEmptyOrNull(historyProgress)
											&& Utils.isNumeric(historyProgress) == true
											&& Integer
													.parseInt(historyProgress) > 0) {
										videoUI.seekTo(Integer
												.parseInt(historyProgress));
										// Reset so the saved progress is applied to the first load
										// only and not to later channel changes.
										historyProgress = "0";
									}
								}
							}
						}
					}
				});

		if (video != null) {
			UnicomSdk.getInstance().requestVideo(video.getCid(),
					video.getVideoType(), new Action1<Video>() {

						@Override
						public void invoke(Video detailVideo) {
							initCurrentId(detailVideo);
						}
					});
		}
		if (listUI != null && uplocation == true) {
			listUI.locationIndex(video);
		}
	}

	/**
	 * Live content keeps its id in curChannelId with curCid "0", and on-demand content the
	 * reverse. When a control device exists and nothing is being pushed, the device is asked for
	 * its play state with command 35.
	 */
	private void initCurrentId(Video video) {
		synchronized (lock) {
			if (video != null) {
				currentVideo = video;
				curChannelId = isLive ? video.getCid() : "0";
				curCid = isLive ? "0" : video.getCid();
				Device device = Utils.getControlDevice();
				if (device != null && !isPush) {
					ControlPointManager.getmInstance().getPlayStateMsg(
							device.getUUID(), 35);
				}
			}
		}
	}

	/**
	 * Same matching rule as checkDeviceIsCurrentVideo, read from the control device's last value,
	 * except that session is only compared when live is true.
	 */
	public boolean isSameVids(String cid, String channelId, boolean live) {
		ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(Utils.getControlDevice());
		return value != null
				&& ((value.video_id != null
						&& value.video_id.equals(cid) && !"0".equals(cid)) || (live
						&& value.session != null
						&& value.session.equals(channelId) && !value.session
						.equals("0")));
	}

	/**
	 * Fullscreen is derived from orientation, then every view is resized with the stored top and
	 * height, using full screen height in landscape. The final call passes false so the cast view
	 * is redrawn without castInit.
	 */
	public void showOrientation(boolean portrait) {
		isFullScreen = !portrait;
		if (castViewManager != null) {
			castViewManager.switchCastView(isPush);
		}
		if (isPush == false && playerView != null) {
			playerView.setResolution(PreferenceUtil.getmInstance()
					.getIntData("unicom_def_key"));
			playerView.initFullHalfScreenView(portrait == false);
		}
		if (videoUI != null) {
			videoUI.updateViewScreen(portrait == false, videoTop, videoHeight);
		}
		if (castViewManager != null) {
			castViewManager.setCastHalfViewHeight(videoTop,
					portrait ?  videoHeight : Utils.getScreenHeight());
		}
		showPlayOrCastView(isPush, false);
	}

	/**
	 * A successful prepare resets the error countdown. tm1 is the time since setStartTime in
	 * milliseconds, or "0" if it was never set; for example, a start at 1000 and a prepare at 3500
	 * give "2500". Playback then pauses at once on a non-Wi-Fi connection or while detached.
	 */
	@Override
	public void onPrepared() {
		playErrorNum = 3;
		String islive;
		if (isLive) {
			islive = "wolive";
		} else {
			islive = "wovideo";
		}
		String def = Utils
				.woLiveResOrQimoResSwitch(
						PreferenceUtil.getmInstance().getIntData(
								"unicom_def_key") + "", false);
		String tm1 = startTime == 0 ? "0" : System.currentTimeMillis()
				- startTime + "";
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
				"native_start",
				new BehaviorPingBackInfo().setIssuc("1").setNativeT("1")
						.setTm1(tm1).setS2_1(islive).setRa(def));
		uploadHistory(getCurPosition() + "");
		if (playerView != null) {
			sendStartPingback();
			playerView.initPlayerView();
			if ((Utils.isConnectWifi() == false && Utils.isConnectNetWork() == true)
					|| !isAttach) {
				pauseVideo();
			}
		}
	}

	@Override
	public void onCompletion() {
		if (playerView != null) {
			if (currentVideo != null) {
				String url = currentVideo.getScreenShotUrl();
				if (Utils.isEmptyOrNull(url) == false) {
					playerView.finishPlay(url);
				} else {
					String cid = currentVideo.getCid();
					String type = currentVideo.getVideoType();
					// Without a screenshot, details are fetched again and onCompletion re-runs on a
					// result that has one. A video of type "6" is looked up by channel id as type "1".
					if (currentVideo.getVideoType().equals("6")) {
						cid = curChannelId;
						type = "1";
					}
					if (type.equals("6")) {
						playerView.finishPlay("");
					} else {
						UnicomSdk.getInstance().requestVideo(
								cid,
								type,
								new Action1<Video>() {
									@Override
									public void invoke(Video video) {
										// currentVideo is replaced even by a null result, and the
										// nested onCompletion then ends with no screenshot.
										currentVideo = video;
										if (video != null && Utils.isEmptyOrNull(video.getScreenShotUrl())) {
											playerView.finishPlay("");
										} else {
											onCompletion();
										}
									}
								});
					}
				}
			} else {
				playerView.finishPlay("");
			}
		}
	}

	/**
	 * Calls off the main thread are re-posted to the main handler and report true. Each error
	 * lowers the countdown; when it would drop below 1 the definition is forced to 1 and the
	 * countdown restarts. Example: from 3 the first error leaves 2, the second 1, and the third
	 * forces definition 1. The method then reports a pingback, forces portrait, resets the player
	 * and shows the error view.
	 */
	@Override
	public boolean onError(Exception e, int what, int extra) {
		if (playerView != null && Utils.checkRuningMainThread() == false) {
			mainHandleUtil.send(0, new Action1<Integer>() {
				@Override
				public void invoke(Integer type) {
					onError(e, what, extra);
				}
			});
			return true;
		}
		LogUtil.e(TAG, "wo live play error:" + e.getMessage() + " what :" + what
				+ " extra:" + extra);
		if (playErrorNum > 1) {
			playErrorNum--;
			LogUtil.e(TAG, "wo live play error num:" + playErrorNum);
		} else {
			PreferenceUtil.getmInstance().saveIntData(
					"unicom_def_key", 1);
			playErrorNum = 3;
			LogUtil.e(TAG, "wo live play error need switch standard definition");
		}
		e.printStackTrace();
		String islive;
		if (isLive) {
			islive = "wolive";
		} else {
			islive = "wovideo";
		}
		BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
		pingBackInfo
				.setS2_1(islive)
				.setTvid(
						curChannelId.equals("0") ? (currentVideo != null ? currentVideo
								.getCid() : curChannelId) : curChannelId)
				.setEc(what + "");
		String def = Utils
				.woLiveResOrQimoResSwitch(
						PreferenceUtil.getmInstance().getIntData(
								"unicom_def_key") + "", false);
		boolean prepared = videoUI.isPrepared();
		// Errors after prepare are playback errors. Errors before prepare, and source request
		// failures (-1001), are reported as failed starts.
		if (prepared == true && what != -1001) {
			LogUtil.e(TAG, "onError pingback native_play_ec");
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
					"native_play_ec", pingBackInfo);
		} else {
			LogUtil.e(TAG, "onError pingback native_start isprepared:"
					+ prepared);
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
					"native_start",
					new BehaviorPingBackInfo().setIssuc("0").setNativeT("1")
							.setEc(what + "").setS2_1(islive).setRa(def));
		}
		if (playerView != null) {
			if (ctx instanceof UnicomLiveActivity) {
				((UnicomLiveActivity) ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			resetVideo();
			playerView.showHidePlayErrorView(true);
		}
		return false;
	}

	/**
	 * State changes before prepare are ignored. A resume while the app is in the background is
	 * undone by pausing. Otherwise the player view follows the state unless pushing, and history
	 * records the position.
	 */
	@Override
	public void onPlayerStateChange(boolean pause) {
		if (videoUI != null) {
			boolean prepared = videoUI.isPrepared();
			LogUtil.d(TAG, "onPlayerStateChange isPrepared:" + prepared);
			if (prepared == false) {
				return;
			}
		}
		if (pause == false && Utils.isBackground()) {
			LogUtil.d(TAG,
					"onPlayerStateChange pause is false but app is background need pause video");
			pauseVideo();
		} else {
			if (isPush == false && playerView != null) {
				playerView.playStateChange(!pause);
			}
			uploadHistory(getCurPosition() + "");
		}
	}

	@Override
	public void onStallingStart() {
		if (playerView != null) {
			playerView.showHideLoading(true);
			playerView.interruptBegin();
		}
		LogUtil.d(TAG, "stalling start");
		if (mainHandleUtil != null) {
			// Message 1 fires after 20 seconds of stalling and treats the stall as a disconnect.
			// onStallingEnd removes it, so only unfinished stalls reach the network error path.
			mainHandleUtil.sendDelayed(1, new Action1<Integer>() {

				@Override
				public void invoke(Integer type) {
					LogUtil.d(TAG, "show net error view for stalling");
					pauseVideo();
					onNetChange(
							Utils.getNetworkState(Utils.getAppContext()),
							NetworkInfo.DetailedState.DISCONNECTED);
				}
			}, 20000);
			mainHandleUtil.send(0, new Action1<Integer>() {

				@Override
				public void invoke(Integer type) {
					// Registers a callback with the activity that sends a lag pingback with tm1
					// "0" when the activity invokes it.
					if (ctx instanceof UnicomLiveActivity) {
						((UnicomLiveActivity) ctx)
								.setStallActionPingback(new Action1<String>() {

									@Override
									public void invoke(String str) {
										String islive;
										if (isLive) {
											islive = "wolive";
										} else {
											islive = "wovideo";
										}
										String def = Utils
												.woLiveResOrQimoResSwitch(
														PreferenceUtil
																.getmInstance()
																.getIntData(
																		"unicom_def_key")
																+ "", false);
										PingBackManager.getInstance()
												.sendUserBehaviorPingBackInfo(
														"native_play_lag",
														new BehaviorPingBackInfo()
																.setS2_1(islive)
																.setTm1("0")
																.setRa(def));
									}
								});
					}
				}
			});
		}
	}

	/**
	 * Cancels the pending stall timeout, hides loading and reports the measured stall duration as
	 * tm1.
	 */
	@Override
	public void onStallingEnd(long stallingDuration) {
		LogUtil.d(TAG, "stalling end");
		if (mainHandleUtil != null) {
			mainHandleUtil.removeMsg(1);
		}
		if (playerView != null) {
			playerView.showHideLoading(false);
			playerView.interruptEnd();
		}
		String islive = isLive ? "wolive" : "wovideo";
		String def = Utils
				.woLiveResOrQimoResSwitch(
						PreferenceUtil.getmInstance().getIntData(
								"unicom_def_key") + "", false);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
				"native_play_lag",
				new BehaviorPingBackInfo().setS2_1(islive)
						.setTm1(stallingDuration + "").setRa(def));
	}


	@Override
	public void onPlayerRedirectUrl(String location) {
	}
}
