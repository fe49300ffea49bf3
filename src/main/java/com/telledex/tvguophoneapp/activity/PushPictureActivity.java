/*
 * Lists the phone's media folders in a grid and tracks whether a picture is being cast to the
 * selected device. The folder list comes from MediasDBManager; results, control replies, device
 * removals and Wi-Fi changes are all turned into messages on one handler, which updates the grid,
 * the empty text and the exit-mirror button. Tapping a folder opens a video or picture detail
 * screen; tapping the exit button asks the control point to exit the player, and a successful type
 * 94 reply stops the push and hides the button.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.adapter.PushPictureAdapter;
import com.telledex.tvguophoneapp.manager.MediasDBManager;
import com.telledex.tvguophoneapp.manager.PushMediaManager;
import com.telledex.tvguophoneapp.manager.UpdateUiManager;
import com.telledex.tvguophoneapp.model.MediaFolderInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

/**
 * 
 * 功能描述：推送照片页面<br>
 */
public class PushPictureActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private GridView gvPictures;
	private PushPictureAdapter pictureAdapter;
	private ArrayList<MediaFolderInfo> mediaFolderInfos;
	private ImageView ivStartMirror;

	private final int TAG_FILE_DATA = 1001;
	private final int TAG_NO_DATA = 1002;
	/**
	 * Posted when a successful type 35 result arrives; it re-reads the cast state to show or hide
	 * the exit button.
	 */
	private final int TAG_UPDATE_PICTURE_FLAG = 10;

	// 没有数据
	private TextView tvNoPicture;
	private ImageView ivCircleAnim;

	/**
	 * Codes 13, 100, 10, 94, 17, 901, 1001 and 1002 have cases; 900 and 902 from onNetChange reach
	 * default and change nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 13:
				exitPushPictureSuccess(false);
				break;
			case 100:
				goPushPictureSuccess();
				break;
			case TAG_UPDATE_PICTURE_FLAG:
				updateStartMirrorState();
				break;
			case 94:
				// msg.obj is the reply string from onMsgResult; only a reply
				// Utils.isOperateSuccess accepts stops the push, and only this path sends the
				// "pic_quit" pingback.
				if (Utils.isOperateSuccess((String) msg.obj)) {
					exitPushPictureSuccess(true);
				}
				break;
			case 17:
				Device removeDevice = (Device) msg.obj;
				if (removeDevice != null) {
					if (removeDevice.getUUID().equals(
							PreferenceUtil.getmInstance()
									.getCastedDeviceUUID())
							&& Utils.isCurrentDevicePlayPicture()) {
						// 当前正在推送图片的设备已经移除的情况下，重置推流的UI状态
						LogUtil.d(TAG,
								"current push picture device removed");
						exitPushPictureSuccess(false);
					}
				}
				break;
			case 901:
				LogUtil.e(TAG,"------------------it can't connect wifi----------------------");
				exitPushPictureSuccess(false);
				break;
			case TAG_FILE_DATA:
				gvPictures.setVisibility(View.VISIBLE);
				tvNoPicture.setVisibility(View.GONE);
				ivCircleAnim.clearAnimation();
				ivCircleAnim.setVisibility(View.GONE);
				// mediaFolderInfos was filled by the result callback before this message was sent,
				// so the adapter receives the full list.
				pictureAdapter.updatePictureFolderInfos(mediaFolderInfos);
				pictureAdapter.notifyDataSetChanged();
				break;
			case TAG_NO_DATA:
				gvPictures.setVisibility(View.GONE);
				tvNoPicture.setVisibility(View.VISIBLE);
				ivCircleAnim.clearAnimation();
				ivCircleAnim.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		};
	};

	private void goPushPictureSuccess() {
		ivStartMirror.setVisibility(View.VISIBLE);
		ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
				"pic_cast_suc");
	}

	/**
	 * Stops the push through PushMediaManager, resets the icon and hides the button; the flag is
	 * true only for the confirmed exit in case 94, false for code 13, device removal and Wi-Fi
	 * loss.
	 */
	private void exitPushPictureSuccess(boolean isNeedPingBackFlag) {
		PushMediaManager.getInstance().stopPushMedia();
		ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
		ivStartMirror.setVisibility(View.GONE);
		if (isNeedPingBackFlag) {
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
					"pic_quit");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_picture);
		// Must run before initData, which requests the folder list from the same manager.
		MediasDBManager.getInstance().init();
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		gvPictures = (GridView) findViewById(R.id.gvPictures);
		ivStartMirror = (ImageView) findViewById(R.id.ivStartMirror);
		// Colour 0 is fully transparent, so grid items show no selector highlight.
		gvPictures.setSelector(new ColorDrawable(0));
		tvNoPicture = (TextView) findViewById(R.id.tvNoPicture);
		ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);

	}

	private void initData() {
		// Loading spinner; both TAG_FILE_DATA and TAG_NO_DATA clear and hide it.
		Utils.startAnim(ivCircleAnim);
		tvTitle.setText(getString(R.string.push_camera));
		pictureAdapter = new PushPictureAdapter();
		gvPictures.setAdapter(pictureAdapter);
		mediaFolderInfos = new ArrayList<MediaFolderInfo>();
		MediasDBManager.getInstance().requesetFolderInfo(
				new MediasDBManager.IPictureFolderOnResultListener() {
					@Override
					public void onResultFolerInfo(
							ArrayList<MediaFolderInfo> folderInfos) {
						// A null or an empty result both lead to the no-picture state; views
						// change only through the handler.
						if (folderInfos != null && folderInfos.size() > 0) {
							LogUtil.e(TAG,
									"folderInfos.size()--------------------------------"
											+ folderInfos.size());

							mediaFolderInfos.addAll(folderInfos);
							handler.sendEmptyMessage(TAG_FILE_DATA);
						} else {
							LogUtil.e(TAG,
									"folderInfos.size()--------------------------------"
											+ "null");

							handler.sendMessage(handler
									.obtainMessage(TAG_NO_DATA));
						}
					}
				});

	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivStartMirror.setOnClickListener(this);
		gvPictures.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this activity for control-point results on each resume and refreshes the
		// button, since the cast state can change while the screen is hidden.
		controlPointManager.setOnResultListener(this);
		updateStartMirrorState();
	}

	private void updateStartMirrorState() {
		boolean isPushPicture = Utils.isCurrentDevicePlayPicture();
		if (isPushPicture) {
			LogUtil.d(TAG, "isPushPicture is true");
			ivStartMirror.setVisibility(View.VISIBLE);
			ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
		} else {
			ivStartMirror.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMsgResult(Device device, String msg, boolean isSucceed,
			int type) {
		super.onMsgResult(device, msg, isSucceed, type);
		if (isSucceed) {
			// Only successful results are forwarded: type 94, the type passed by the exit click,
			// carries its message to the handler; type 35 just triggers a button refresh.
			if (type == 94) {
				handler.sendMessage(handler.obtainMessage(94, msg));
			} else if (type == 35) {
				handler.sendEmptyMessage(TAG_UPDATE_PICTURE_FLAG);
			}
		}
	}

	@Override
	public void onReceiveResultInfo(Device device) {
		super.onReceiveResultInfo(device);
		if (null != device) {
			// Null devices are ignored; otherwise the device and this handler go to
			// UpdateUiManager.
			UpdateUiManager.updatePushPictureState(this, device, handler);
		}

	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	@Override
	public void onNetChange(NetworkInfo.DetailedState nc) {
		super.onNetChange(nc);
		if (nc == NetworkInfo.DetailedState.CONNECTED) {
			handler.sendEmptyMessage(900);
		} else if (nc == NetworkInfo.DetailedState.DISCONNECTED) {
			handler.sendEmptyMessage(901);
		} else if (nc == NetworkInfo.DetailedState.FAILED) {
			handler.sendEmptyMessage(902);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.ivStartMirror:
			// The 94 passed here returns as the result type: click, exitPlayer(uuid, 94),
			// onMsgResult with type 94, handler case 94, exitPushPictureSuccess(true).
			controlPointManager.exitPlayer(PreferenceUtil.getmInstance()
					.getCastedDeviceUUID(), 94);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDeviceRemoved(Device device) {
		super.onDeviceRemoved(device);
		// Posted rather than handled here, so the UUID check and UI reset in case 17 run on the
		// handler's thread.
		handler.sendMessage(handler.obtainMessage(17, device));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mediaFolderInfos, the list given to the adapter; media type 2 opens
		// PushVideoActivity and 1 opens PushPictureDetailActivity, each with the folder as the
		// "mediaFolderInfo" extra.
		MediaFolderInfo mediaFolderInfo = mediaFolderInfos.get(position);
		if (mediaFolderInfo != null) {
			Intent intent = null;
			if (mediaFolderInfo.getmMediaType() == 2) {
				intent = new Intent(PushPictureActivity.this,
						PushVideoActivity.class);
				intent.putExtra("mediaFolderInfo", mediaFolderInfo);
			} else if (mediaFolderInfo.getmMediaType() == 1) {
				intent = new Intent(PushPictureActivity.this,
						PushPictureDetailActivity.class);
				intent.putExtra("mediaFolderInfo", mediaFolderInfo);
			}
			startMyActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PictureUtils.recycleFolderImage(gvPictures);
	}

}
