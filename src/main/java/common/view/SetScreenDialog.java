/*
 * Dialog listing picture modes for the controlled device, built from a fixed code-to-label map in
 * the constructor. Choosing a row closes this dialog and the cast option dialog, then sends the
 * row's code to the device through ControlPointManager. It also sends one track event and one
 * behaviour pingback. The rotate entry is allowed only on certain device versions and is sent
 * under a different code. Back, the cancel button and taps on the root all close the dialog
 * through CommonDialogManager.
 */
package common.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import common.control.SetScreenAdapter;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.setting.model.RotationModel;

import tv.landerel.androidphone.R;

public class SetScreenDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Button btnCancel;
	private ListView lvChoose;
	/**
	 * Filled once by initData. List positions equal adapter positions, which onItemClick relies
	 * on.
	 */
	private List<RotationModel> rotationModels = new ArrayList<RotationModel>();;
	private SetScreenAdapter dialogAdapter;
	private RelativeLayout rootView; // 父View
	private LinearLayout guideView;
	private boolean isDetailType;

	public SetScreenDialog(Context context, int theme, boolean isDetailType) {
		super(context, theme);
		this.isDetailType = isDetailType;
		// Runs in the constructor, so the models exist before onCreate builds the adapter from
		// them.
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initData() {
		// LinkedHashMap keeps insertion order, so the rows read fitcenter, rotate, fitxy,
		// centercrop, flip. For example, position 1 carries code "3".
		Map<String, String> data = new LinkedHashMap<String, String>();// 数据源
		Resources resources = mContext.getResources();
		data.put("0", resources.getString(R.string.set_screen_fitcenter));
		data.put("3", resources.getString(R.string.set_screen_rotate));
		data.put("1", resources.getString(R.string.set_screen_fitxy));
		data.put("2", resources.getString(R.string.set_screen_centercrop));
		data.put("10", resources.getString(R.string.set_screen_flip));
		Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) entries.next();
			RotationModel model = new RotationModel();
			model.setBtCode(entry.getKey());
			model.setBtName(entry.getValue());
			rotationModels.add(model);
		}
	}
	
	private void initView() {
		setContentView(R.layout.view_common_set);
		guideView = (LinearLayout) findViewById(R.id.guideView);
		lvChoose = (ListView) findViewById(R.id.lvChoose);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		// The root and the cancel button share onClick, which only dismisses.
		rootView.setOnClickListener(this);
		lvChoose.setOnItemClickListener(this);
		btnCancel.setOnClickListener(this);
		dialogAdapter = new SetScreenAdapter(mContext, rotationModels);
		lvChoose.setAdapter(dialogAdapter);
		showAnimView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both dialogs close before any checks, so they also close when no device is found or the
		// mode is refused.
		CommonDialogManager.getInstance().dismissScreenDialog();
		CommonDialogManager.getInstance().dismissCastOptionDialog();
		Device phone = Utils.getControlDevice();
		if (phone != null) {
			String uuid = phone.getUUID();
			RotationModel model = rotationModels.get(position);
			String controlType = model.getBtCode();
			// Rotate is allowed only when the device version is 16, 12, 4 or 6. Otherwise a toast
			// is shown and nothing is sent or tracked.
			if (controlType.equals("3") && DeviceUtil.getDeviceVer() != 16
					&& DeviceUtil.getDeviceVer() != 12
					&& DeviceUtil.getDeviceVer() != 4
					&& DeviceUtil.getDeviceVer() != 6) {
				Utils.showDefaultToast(R.string.device_not_support);
				return;
			}
			// Rotate is sent to the device as "50", but the track event below still uses the model
			// code. Picking rotate therefore sends "50" and tracks picmode "3".
			if (controlType.equals("3"))
				controlType = "50";
			ControlPointManager.getmInstance().setScreen(uuid, controlType, 198);
			// The two pingback fields, at index 0 and 1, are used only in the non-detail branch.
			String[] pingbackFieldForDevice = DeviceUtil.pingbackDocNativefieldForDevice(mContext);
			// 换屏幕大小
			LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(mContext), LanderelTrackApi.getSeatMap(17).put("picmode",
					model.getBtCode()));
			BehaviorPingBackInfo info = new BehaviorPingBackInfo();
			info.setAction("aspect");
			// A detail-page dialog reports a half-screen remote_nativepush event. Otherwise it
			// reports remote_appremote with the device's doc id and native flag.
			if (isDetailType) {
				info.setIsHalf("1");
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", info);
			} else {
				info.setDosdocid(pingbackFieldForDevice[0]).setIsnative(pingbackFieldForDevice[1]);
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", info);
			}
		} else {
			LogUtil.e("----------device is lost-----------");
		}
	}

	@Override
	public void onClick(View v) {
		CommonDialogManager.getInstance().dismissScreenDialog();
	}

	public void updateChooseItem() {
		// Hands the same model list to the adapter again to refresh the rows.
		dialogAdapter.updateDataInfos(rotationModels);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes through the manager, and default handling still runs afterwards.
			CommonDialogManager.getInstance().dismissScreenDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public View getAnimView() {
		// guideView, the panel holding the list, is the part that slides in from and out to the
		// bottom.
		return guideView;
	}

	@Override
	public Animation getShowAnim() {
		Animation a = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
		return a;
	}

	@Override
	public Animation getHideAnim() {
		Animation a = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom);
		return a;
	}


	@Override
	public void releaseData() {
		super.releaseData();
	}
}
