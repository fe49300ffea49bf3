/*
 * Shows and toggles one on/off setting of a connected device, picked by the integer "type" extra:
 * 111 shows the easy-mode layout and 112 the CEC layout. onCreate finds the views, reads the
 * extras and starts the loading spinner. onResume then asks controlPointManager for the current
 * state, and each switch tap sends a setCommonState code. Replies arrive in onMsgResult and are
 * posted to the handler with their tag as the message code. The handler updates the isTurnOn,
 * isTurnScheduleOn or isTurnVolumeOn flag and calls an endAnimation overload to redraw the
 * matching switch. In easy mode, on devices with the feature bit, two extra switches (schedule and
 * volume) are queried and toggled the same way.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.IntentSpan;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.EasyModeSceneDialog;

import tv.landerel.androidphone.R;

/**
 * The handler field is an anonymous inner Handler that holds this activity; its pending messages
 * are cleared in onDestroy.
 */
@SuppressLint("HandlerLeak")
public class CommonSwitchActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;
	private ImageView ivSwitch;
	private ImageView ivLoading;
	private ImageView ivSwitchSchedule;
	private ImageView ivLoadingSchedule;
	private ImageView ivSwitchVolume;
	private ImageView ivLoadingVolume;
	private TextView tvTitle;
	private TextView tvSwitch;
	private TextView tvEasyNotice;

	private LinearLayout llEasyView;
	private LinearLayout llCECView;
	private LinearLayout llFeatureView;
	private RelativeLayout reEasyOn;
	private RelativeLayout reEasyOff;
	private RelativeLayout reEasyNotice;
	private RelativeLayout reCECOn;
	private RelativeLayout reCECOff;
	/**
	 * Stays empty until a "currentDevice" extra arrives; onMsgResult and onDeviceRemoved ignore
	 * any device whose UUID differs from it.
	 */
	private String currentUUID = "";
	/**
	 * Stays 0 when the intent has no "type" extra, in which case initData sets neither layout and
	 * the main switch sends nothing.
	 */
	private int type;
    private Device currentDevice;
	/**
	 * Shared by both layouts as the main switch state for whichever type is shown; only handler
	 * replies set it, and endAnimation and onClick read it.
	 */
	private boolean isTurnOn = false;
	private boolean isTurnScheduleOn = false;
	private boolean isTurnVolumeOn = false;

	/**
	 * Message code posted when the device reports a request as unsupported; the handler then only
	 * redraws the main switch with its unchanged state.
	 */
	private final int TAG_OPERATE_FAILED = 1001;
	private boolean isSupportFeature = false;//easy模式下是否能支持一些快捷功能
	/**
	 * Counts taps that turned easy mode on; the first-time dialog in endAnimation needs exactly 1,
	 * so the state reply on opening (count 0) and any later tap never show it.
	 */
	private int firstClick = 0;
	private boolean isFromEasyModeSceneDialog = false;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_switch);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvSwitch = (TextView) findViewById(R.id.tvSwitch);
		ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
		ivLoading = (ImageView) findViewById(R.id.ivLoading);

		llEasyView = (LinearLayout) findViewById(R.id.llEasyView);
		llCECView = (LinearLayout) findViewById(R.id.llCECView);
        llFeatureView = (LinearLayout) findViewById(R.id.llFeatureView);
        ivSwitchSchedule = (ImageView) findViewById(R.id.ivSwitchSchedule);
        ivSwitchVolume = (ImageView) findViewById(R.id.ivSwitchVolume);
        ivLoadingSchedule = (ImageView) findViewById(R.id.ivLoadingSchedule);
        ivLoadingVolume = (ImageView) findViewById(R.id.ivLoadingVolume);
		reEasyOn = (RelativeLayout) findViewById(R.id.reEasyOn);
		reEasyOff = (RelativeLayout) findViewById(R.id.reEasyOff);
        reEasyNotice = (RelativeLayout) findViewById(R.id.reEasyNotice);
		reCECOn = (RelativeLayout) findViewById(R.id.reCECOn);
		reCECOff = (RelativeLayout) findViewById(R.id.reCECOff);
        tvEasyNotice = (TextView) findViewById(R.id.tvEasyNotice);

	}

	private void initData() {
		// 打开动画
		startAnimation(ivLoading, ivSwitch);

		Intent intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getIntExtra("type", 0);
		}

		if (intent.hasExtra("currentDevice")) {
			currentDevice = intent.getParcelableExtra("currentDevice");
			currentUUID = currentDevice.getUUID();

			// The schedule and volume switches are offered only when the device's feature bitmap
			// has the bit in this mask set.
			isSupportFeature = ((currentDevice.getLanderelFeatureBitmap()&0x00004000) != 0);
			LogUtil.e(TAG,"featurebitmap===="+currentDevice.getLanderelFeatureBitmap()+"    isSupportFeature="+isSupportFeature);
		}

		// 设置title 和 图标
		if (type == 111) {
			// Placeholder until the state query from onResume answers; the spinner started above
			// keeps the switch hidden meanwhile.
			isTurnOn = false;
			tvTitle.setText(getString(R.string.easy_title));
			tvSwitch.setText(getString(R.string.easy_title));

			llCECView.setVisibility(View.GONE);
			llEasyView.setVisibility(View.VISIBLE);
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
			EasyView(false);
			initRightOpen();

		} else if (type == 112) {
			isTurnOn = true;
			tvTitle.setText(getString(R.string.cec_title));
			tvSwitch.setText(getString(R.string.cec_title));

			llEasyView.setVisibility(View.GONE);
			llFeatureView.setVisibility(View.GONE);
			llCECView.setVisibility(View.VISIBLE);
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
			CECView(true);

		}
		isFromEasyModeSceneDialog = intent.getBooleanExtra("com.landerel.easy_mode_scene.from_scene_dialog",false);
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivSwitch.setOnClickListener(this);
        ivSwitchSchedule.setOnClickListener(this);
        ivSwitchVolume.setOnClickListener(this);

	}

	/**
	 * true shows the off block together with the notice that holds the link; false shows only the
	 * on block.
	 */
	private void EasyView(boolean isOn) {
		if (isOn) {
			reEasyOn.setVisibility(View.GONE);
			reEasyOff.setVisibility(View.VISIBLE);
            reEasyNotice.setVisibility(View.VISIBLE);

		} else {
			reEasyOn.setVisibility(View.VISIBLE);
			reEasyOff.setVisibility(View.GONE);
            reEasyNotice.setVisibility(View.GONE);
		}

	}

	public int getType() {
		return type;
	}

	private void CECView(boolean isOn) {
		if (isOn) {
			reCECOn.setVisibility(View.GONE);
			reCECOff.setVisibility(View.VISIBLE);

		} else {
			reCECOn.setVisibility(View.VISIBLE);
			reCECOff.setVisibility(View.GONE);
		}

	}

    private void initRightOpen() {

        // For a 20-character hint both spans cover characters 14 to 20; the string must be at
        // least six characters long, or setSpan rejects the negative start.
        CharSequence text = getText(R.string.easy_hint_three);
        SpannableString spannableString = new SpannableString(text);

        // the last 6 characters of the hint act as a link to the quick control page
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToQuickControlPage();
            }
        }
                , text.length() -6 , text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new IntentSpan(), text.length() -6 , text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvEasyNotice.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvEasyNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }


	@Override
	protected void onResume() {
		super.onResume();
        // Runs on every return to the page, so the state is read again after visiting another
        // page; the reply with the type's own code ends the spinner started in initData.
        controlPointManager.getCommonState(currentUUID, type);
	}

	/**
	 * The switch is GONE while the spinner runs, so no second tap reaches it until the matching
	 * endAnimation makes it visible again.
	 */
	private void startAnimation(ImageView loadingView, ImageView switchView) {

		Utils.startAnim(loadingView);
		switchView.setVisibility(View.GONE);

	}

	/**
	 * Redraws the main switch from isTurnOn and then lays out the panels of the current type;
	 * every main-switch reply and the unsupported case end here.
	 */
	private void endAnimation() {
		ivLoading.setVisibility(View.GONE);
		ivLoading.clearAnimation();

		if (isTurnOn) {
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
		}
		ivSwitch.setVisibility(View.VISIBLE);

		if (type == 111) { EasyView(isTurnOn); }
		// Only easy mode on a device with the feature bit gets here: when on, it shows the feature
		// switches and queries codes 129 and 130, whose replies redraw them; when off, it hides
		// them.
		if (type == 111&&isSupportFeature) {
		if (isTurnOn){
			llFeatureView.setVisibility(View.VISIBLE);
			EasyView(true);
            controlPointManager.getCommonState(currentUUID, 129);
            controlPointManager.getCommonState(currentUUID, 130);
			// Shows the quick-control offer once per install (the preference flag is cleared
			// first) and only after the first enable tap in this page; OK opens the quick control
			// page.
			if(PreferenceUtil.getmInstance().isFirstEasyOn()&&firstClick==1){
				PreferenceUtil.getmInstance().setFirstEasyOn(false);
				CommonDialogManager.getInstance().showNoTitleDialog(this,
						getString(R.string.notice_thirty_six),
						2,
						getString(R.string.cancel),getString(R.string.open_right_away),
						new DialogOnClickInterface() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.tvOk) {
									jumpToQuickControlPage();
								}
							}
						});
			}
		}else{
			llFeatureView.setVisibility(View.GONE);
			EasyView(false);
		}}

		if (type == 112) {
			if (isTurnOn) {
				CECView(true);
			} else {
				CECView(false);
			}

		}
	}

    /**
     * Counterpart of endAnimation for one feature switch: true redraws volume, false redraws
     * schedule. Neither branch touches isTurnOn or the main switch.
     */
    private void endAnimation(boolean isVolume) {
        if(isVolume){
            ivLoadingVolume.setVisibility(View.GONE);
            ivLoadingVolume.clearAnimation();
            if (isTurnVolumeOn) {
                ivSwitchVolume.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivSwitchVolume.setImageResource(R.drawable.ic_switch_off);
            }
            ivSwitchVolume.setVisibility(View.VISIBLE);
        }
        else {
            ivLoadingSchedule.setVisibility(View.GONE);
            ivLoadingSchedule.clearAnimation();
            if (isTurnScheduleOn) {
                ivSwitchSchedule.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivSwitchSchedule.setImageResource(R.drawable.ic_switch_off);
            }
            ivSwitchSchedule.setVisibility(View.VISIBLE);
        }
    }

	private void jumpToQuickControlPage() {
		Intent intent = new Intent(this, QuickControlCourseActivity.class);
		startMyActivity(intent);
	}

	@Override
	public void onMsgResult(Device device, String result, boolean isSurpport, int tag) {
		super.onMsgResult(device, result, isSurpport, tag);
		String deviceId = device.getUUID();
		if (currentUUID.equals(deviceId)) {
			if (isSurpport) {
					// The tag becomes msg.what and the result text msg.obj, which the handler
					// casts to String.
					handler.sendMessage(handler.obtainMessage(tag, result));
			} else {
				// An unsupported reply always redraws the main switch, even when the request came
				// from the schedule or volume switch.
				handler.sendEmptyMessage(TAG_OPERATE_FAILED);
			}
		}
	}

	@Override
	public void onDeviceRemoved(Device device) {
		super.onDeviceRemoved(device);
		String deviceId = device.getUUID();
		if (currentUUID.equals(deviceId)) {
			// After 3 seconds the handler's case 62 returns RESULT_OK with "shouldClose" true and
			// closes the page; onDestroy drops the message if the page is destroyed first.
			handler.sendEmptyMessageDelayed(
					62, 3000);
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.ivSwitch:
			// Turning off goes through a confirmation dialog; the spinner and the request start
			// only in OffDialogListener after OK.
			if (isTurnOn) {
                showNoteDialog();
			} else {
				startAnimation(ivLoading, ivSwitch);
				if (type == 111) {
					// Incremented before the reply arrives, so endAnimation sees 1 for the first
					// enable tap.
					firstClick++;
					controlPointManager.setCommonState(currentUUID,
							113);
					PingBackManager.getInstance().
							sendUserBehaviorPingBackInfo("appremote_on");
                    if (isFromEasyModeSceneDialog){
                        BehaviorPingBackInfo backInfo = new BehaviorPingBackInfo();
                        // Only when the page was opened from the scene dialog, the event also
                        // carries the scene source derived from the device's promotion type.
                        backInfo.setS2_1(EasyModeSceneDialog.getSourceOfSceneType(
                                currentDevice.getInfo().value.promotion_type));
                        PingBackManager.getInstance().
                                sendUserBehaviorPingBackInfo("appremote_open",backInfo);
                    }

				} else if (type == 112) {
					controlPointManager.setCommonState(currentUUID,
							115);
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
							"cec_on");
				}
			}
			break;

        case R.id.ivSwitchSchedule:
            startAnimation(ivLoadingSchedule, ivSwitchSchedule);
            // The code sent depends on the current flag: 132 when on, 131 when off; the handler
            // case with the same code flips the flag only on success.
            if (isTurnScheduleOn) {
                controlPointManager.setCommonState(
                        currentUUID, 132);
            } else {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ctrl_prog_click");
                controlPointManager.setCommonState(
                        currentUUID, 131);
            }
            break;
        case R.id.ivSwitchVolume:
            startAnimation(ivLoadingVolume, ivSwitchVolume);
            // Same pattern for volume: 134 when on, 133 when off, answered by the matching handler
            // case.
            if (isTurnVolumeOn) {
                controlPointManager.setCommonState(
                        currentUUID,
                        134);

            } else {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ctrl_vol_click");
                controlPointManager.setCommonState(
                        currentUUID, 133);
            }
            break;
		default:
			break;
		}
	}


	/**
	 * Cases 111, 112, 129 and 130 answer state queries and set the flag from the reply text either
	 * way. Cases 113 to 116 and 131 to 134 answer set requests and change the flag only when the
	 * reply reports success. So a failed request redraws the switch in its previous position.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj is null for empty messages such as TAG_OPERATE_FAILED and 62; the cast
			// allows null, and those cases never read reason.
			String reason = (String) msg.obj;
			switch (msg.what) {
			case 111:
				if (Utils.isSwitchOn(reason, "appremote")) {
					isTurnOn = true;
				} else {
					isTurnOn = false;
				}
				endAnimation();
				break;
			case 112:
				if (Utils.isSwitchOn(reason, "cec")) {
					isTurnOn = true;
				} else {
					isTurnOn = false;
				}
				endAnimation();
				break;
			// Example: a failed enable (113) leaves isTurnOn false, so endAnimation draws the off
			// image again.
			case 113:
				if (Utils.isOperateSuccess(reason)) {
					isTurnOn = true;
				}
				endAnimation();
				break;
			case 114:
				if (Utils.isOperateSuccess(reason)) {
					isTurnOn = false;
				}
				endAnimation();
				break;
			case 115:
				if (Utils.isOperateSuccess(reason)) {
					isTurnOn = true;
				}
				endAnimation();
				break;
			case 116:
				if (Utils.isOperateSuccess(reason)) {
					isTurnOn = false;
				}
				endAnimation();
				break;
            case 129:
                if (Utils.isSwitchOn(reason, "seekcontrol")) {
                    isTurnScheduleOn = true;
                } else {
                    isTurnScheduleOn = false;
                }
                endAnimation(false);
                break;
            case 130:
                if (Utils.isSwitchOn(reason, "volcontrol")) {
                    isTurnVolumeOn = true;
                } else {
                    isTurnVolumeOn = false;
                }
                endAnimation(true);
                break;
            case 131:
                if (Utils.isOperateSuccess(reason)) {
                    isTurnScheduleOn = true;
                }
                endAnimation(false);
                break;
            case 132:
                if (Utils.isOperateSuccess(reason)) {
                    isTurnScheduleOn = false;
                }
                endAnimation(false);
                break;
            case 133:
                if (Utils.isOperateSuccess(reason)) {
                    isTurnVolumeOn = true;
                }
                endAnimation(true);
                break;
            case 134:
                if (Utils.isOperateSuccess(reason)) {
                    isTurnVolumeOn = false;
                }
                endAnimation(true);
                break;
			case TAG_OPERATE_FAILED:
				endAnimation();
				break;
			case 62:
				Intent intent = new Intent();
				intent.putExtra("shouldClose", true);
				setResult(RESULT_OK, intent);
				finishPage();
				break;
			default:
				break;
			}
		}
	};



	/**
	 * Cancel leaves the state as it is with no spinner; OK is handled in OffDialogListener.
	 */
	private void showNoteDialog() {
		CommonDialogManager.getInstance().showNoTitleDialog(this,
				getString(R.string.notice_thirty_four),
				2,
				getString(R.string.cancel),getString(R.string.ok),
				new OffDialogListener());
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages, including the delayed close from onDeviceRemoved, so none run
		// on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		CommonDialogManager.getInstance().dismissNoTitledialog();
	}

	/**
	 * Receives clicks from both dialog buttons; only tvOk starts the spinner and sends the off
	 * code for the type, 114 for easy mode or 116 for CEC.
	 */
	private class OffDialogListener implements DialogOnClickInterface {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.tvOk) {
				startAnimation(ivLoading, ivSwitch);
				if (type == 111) {
					controlPointManager.setCommonState(currentUUID,
							114);
					PingBackManager.getInstance().
							sendUserBehaviorPingBackInfo("appremote_off");
				} else if (type == 112) {
					controlPointManager.setCommonState(currentUUID,
							116);
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
							"cec_off");
				}
			}
		}
	}

}
