/*
 * Dialog for switching the controlled device's signal source. initData decodes the device's
 * hdmi_state into the current source state and a remembered flag. These choose the title and
 * notice texts and whether the remember checkbox shows. In one case initData also requests the
 * device's autostart setting, whose reply reaches onMsgResult with id 306 and sets
 * autoPlayEnabled. OK calls DeviceUtil.switchSignalSource with arguments picked by the state and
 * the checkbox, sends a pingback and closes. With remember checked and autoplay on, the switch
 * first waits for a confirmation dialog.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.interfaces.IControlResultListener;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class SetSignalDialog extends BaseDialog implements View.OnClickListener, IControlResultListener {
	/**
	 * Bound by ButterKnife in initView after setContentView; these are null before that.
	 */
	@BindView(R.id.rootView)
	LinearLayout rootView;
	@BindView(R.id.cbRemember)
	CheckBox cbRemember;
	@BindView(R.id.tvCancel)
	TextView tvCancel;
	@BindView(R.id.tvOk)
	TextView tvOk;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvNotice)
	TextView tvNotice;
	@BindView(R.id.ivClose)
	ImageView ivClose;

	/**
	 * When true, the checkbox and notice are hidden whatever the decoded state.
	 */
	private boolean isHide;
	private int currentState = 0; // 1代表其他状态，0代表信号源切换状态
	private int currentSaveState = 0; // 1代表有记忆，0代表没有记忆
	private Device device;

	/**
	 * False until a successful 306 reply reports autostart as true.
	 */
	private boolean autoPlayEnabled; // 记住当前信号源时，是否自动播放线上视频

	public SetSignalDialog(Context context, int theme, boolean isHide) {
		super(context, theme);
		this.isHide = isHide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// Without a context no layout is set, so the bound views stay null.
		if (mContext == null) {
			return;
		}
		setContentView(R.layout.view_set_signal);
		ButterKnife.bind(this);
		ivClose.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		rootView.setOnClickListener(this);
		initData();
	}

	private void initData() {
		device = Utils.getControlDevice();
		if (device != null) {
			if (device.getInfo() != null && device.getInfo().value != null) {
				String hdmiState = device.getInfo().value.hdmi_state;
				// A missing or non-numeric hdmi_state leaves the layout defaults and keeps
				// currentState at 0.
				if (Utils.isNumeric(hdmiState)) {
					int status = Integer.parseInt(hdmiState);
					// Bit 0 is the state and bit 1 the remembered flag. For example, "3" (binary
					// 11) gives 1 and 1, and "2" gives 0 and 1.
					currentState = status & 0x01;// 获取信号源状态
					currentSaveState = (status >> 1) & 0x01; // 获取信号源记忆
					if (currentState == 0) { // 信号源状态
						tvTitle.setText(Utils.getResources().getString(
								DeviceUtil.isLandeRel5SP_Qiyiguo(device) ? R.string.signal_01_qiyiguo : R.string.signal_01));
						tvNotice.setText(Utils.getResources().getString(
								DeviceUtil.isLandeRel5SP_Qiyiguo(device) ? R.string.signal_02_qiyiguo : R.string.signal_02));
					} else { // 其他状态
						tvTitle.setText(Utils.getResources().getString(R.string.signal_03));
						tvNotice.setText(Utils.getResources().getString(R.string.signal_04));
					}
					// States (0,0) and (1,1) show an unchecked checkbox with the notice. The mixed
					// states hide both. Only (0,0) also requests the autostart setting.
					if (currentState == 0 && currentSaveState == 0) {
						cbRemember.setChecked(false);
						cbRemember.setVisibility(View.VISIBLE);
						tvNotice.setVisibility(View.VISIBLE);
						// The reply arrives through onMsgResult with id 306 and decides whether OK
						// asks for confirmation.
						CmdMapWrap.INSTANCE.getAutoStart(device.getUUID(), 306);
					} else if (currentState == 1 && currentSaveState == 1) {
						cbRemember.setChecked(false);
						cbRemember.setVisibility(View.VISIBLE);
						tvNotice.setVisibility(View.VISIBLE);
					} else if (currentState == 1 && currentSaveState == 0) {
						cbRemember.setVisibility(View.INVISIBLE);
						tvNotice.setVisibility(View.INVISIBLE);
					} else if (currentState == 0 && currentSaveState == 1) {
						cbRemember.setVisibility(View.INVISIBLE);
						tvNotice.setVisibility(View.INVISIBLE);
					}
					// Applied last, so it overrides the visibility chosen above.
					if (isHide) {
						cbRemember.setVisibility(View.INVISIBLE);
						tvNotice.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Close, cancel and background taps all dismiss without switching.
		switch (v.getId()) {
			case R.id.ivClose:
			case R.id.tvCancel:
			case R.id.rootView:
				CommonDialogManager.getInstance().dismissSignalDialog();
				break;
			case R.id.tvOk:
				// State 0 uses (0,1,1) when remember is checked and (1,1,0) when not. The other
				// state uses (0,0,0) and (1,0,0).
				if (currentState == 0) {
					if (cbRemember.isChecked()) {
						// With autoplay on, the switch waits for the confirmation dialog.
						// Confirming turns autostart off for the device (message 305) and then
						// switches. Declining does nothing. This dialog still closes below right
						// away.
						if (autoPlayEnabled) {
							CommonDialogManager.getInstance().showNoTitleDialog(mContext,
									StringUtil.getString(R.string.autoplay_hdmi_notice2),
									StringUtil.getString(R.string.not_switch),
									StringUtil.getString(R.string.confirm_switch),
									new DialogCallback() {
										@Override
										public void onLeftClick(View v) {
											super.onLeftClick(v);
										}

										@Override
										public void onRightClick(View v) {
											super.onRightClick(v);
											CmdMapWrap.INSTANCE.setAutoStart(Utils.getSn(), false,
													"0", 305);
											DeviceUtil.switchSignalSource(0, 1, 1);
										}
									},
									2);
						} else {
							DeviceUtil.switchSignalSource(0, 1, 1);
						}
					} else {
						DeviceUtil.switchSignalSource(1, 1, 0);
					}
					// Sent at once, even while confirmation is pending; defaulty is "1" when
					// remember is checked.
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hdmi_to_other",
							new BehaviorPingBackInfo().setDefaulty(cbRemember.isChecked() == false ? "0" : "1"));
				} else {
					if (cbRemember.isChecked()) {
						DeviceUtil.switchSignalSource(0, 0, 0);
					} else {
						DeviceUtil.switchSignalSource(1, 0, 0);
					}
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hdmi_to_landerel",
							new BehaviorPingBackInfo().setDefaulty(cbRemember.isChecked() == false ? "0" : "1"));
				}
				CommonDialogManager.getInstance().dismissSignalDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonDialogManager.getInstance().dismissSignalDialog();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void releaseData() {
		super.releaseData();
	}

	@Override
	public void onDeviceAdded(Device device) {

	}

	@Override
	public void onDeviceRemoved(Device device) {

	}

	@Override
	public void onMsgResult(Device device, String jsonStr, boolean success, int msgid) {
		// Only replies to the autostart query (306) are handled here.
		if (msgid == 306) {
			try {
				JSONObject jso = new JSONObject(jsonStr);
				if (jso.has("value")) {
					JSONObject value = jso.optJSONObject("value");
					if (value != null && value.has("result")) {
						boolean bresult = value.optBoolean("result");
						// A failed result leaves autoPlayEnabled unchanged. A reply without
						// "autostart" sets it to false.
						if (!bresult) {
							return;
						}
						autoPlayEnabled = value.optBoolean("autostart");
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is logged, and the flag keeps its previous value.
				LogUtil.e(e.toString());
			}
		}
	}

	@Override
	public void onDeviceUpdated(Device device) {

	}

	@Override
	public void onReceiveResultInfo(Device device) {

	}
}
