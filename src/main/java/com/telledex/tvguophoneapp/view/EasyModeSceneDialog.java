/*
 * Shows a prompt for the casting device when that device carries a promotion type, leads the user
 * to the CommonSwitchActivity screen of type 111, and limits how often the prompt appears. The
 * static checks read two pieces of shared state that markDialogShow writes: a flag that lives for
 * the process and a showing counter persisted through PreferenceUtil. Pressing the go button, or
 * closing the prompt while already on the target screen, sets the counter straight to
 * MAX_POP_TIMES so it is not offered again. When the host activity is not the target screen, the
 * go button launches a four-activity back stack ending there, then dismisses and sends a behavior
 * pingback.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.CommonSwitchActivity;
import com.telledex.tvguophoneapp.activity.MainFragmentActivity;
import com.telledex.tvguophoneapp.activity.MoreActivity;
import com.telledex.tvguophoneapp.activity.SetDetailActivity;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.lang.ref.WeakReference;

import tv.landerel.androidphone.R;

/**
 * 轻松看模式场景推荐弹窗引导
 * @包名 com.telledex.tvguophoneapp.view
 *
 */

public class EasyModeSceneDialog extends BaseDialog implements View.OnClickListener {
    private View mCloseButton;
    private Button mGoButton;
    private View mBgView;
    private TextView mMsgTextView;

    /**
     * Weak so the dialog does not keep the activity alive. It stays null until setCurrentActivity
     * is called, and while it is null the go button does nothing.
     */
    private WeakReference<Activity> mCurrentActivity;
    /**
     * The device supplies the promotion type, UUID and friendly name. onCreate and the go button
     * read getInfo().value without checks, so it must carry info.
     */
    private Device mDevice;

    // 弹窗最多弹出的次数
    public static final int MAX_POP_TIMES = 3;
    public static final String KEY_POP_TIMES = "com.landerel.easy_mode_scene.pop_times";

    // 标记从此弹窗跳转到 CommonSwitchActivity
    public static final String INTENT_KEY_FROM_SCENE_DIALOG = "com.landerel.easy_mode_scene.from_scene_dialog";

    // 本次运行期间是否已经弹出过
    private static boolean sHasShownBefore = false;

    /**
     * Compares against literals, so null or any value other than "1", "2" or "3" falls to "other".
     * For example, "2" yields the second label. The result is used as the pingback source field.
     */
    public static @NonNull String getSourceOfSceneType(String promotionType) {
        return ("1".equals(promotionType)) ? "tencent" :
                (("2".equals(promotionType)) ? "letv" :
                        (("3".equals(promotionType)) ? "youku" : "other"));
    }

    /**
     * Sets the run flag and adds one to the stored count. For example, a count of 2 becomes 3,
     * after which both canShowAfter and shouldShowOnDeviceUpdate return false.
     */
    public static void markDialogShow() {
        sHasShownBefore = true;

        PreferenceUtil prefUtil = PreferenceUtil.getmInstance();
        int times = prefUtil.getEasyModeSceneDialogPopTimes();
        prefUtil.setEasyModeSceneDialogPopTimes(times + 1);
    }

    /**
     * True only if the prompt has not shown in this run and the stored count is below 3. For
     * example, a count of 2 with the flag clear gives true.
     */
    public static boolean canShowAfter() {
        return !sHasShownBefore &&
                PreferenceUtil.getmInstance().getEasyModeSceneDialogPopTimes() < MAX_POP_TIMES;
    }

    /**
     * Checks in order: missing device or info, or already shown this run; an instance held by
     * CommonDialogManager that is still showing; cap reached; the device is not the stored casted
     * one or has an empty promotion type. Only a device passing all of these returns true, and the
     * method records nothing itself.
     */
    public static boolean shouldShowOnDeviceUpdate(Device device) {
        if (device == null || device.getInfo() == null || sHasShownBefore) {
            return false;
        }

        // 已有同类弹窗在显示时不再弹出
        EasyModeSceneDialog previousDialog = CommonDialogManager.getInstance().getEasyModeSceneDialog();
        boolean hasDialogOnStage = (previousDialog != null && previousDialog.isShowing());
        if (hasDialogOnStage) {
            return false;
        }

        if (PreferenceUtil.getmInstance().getEasyModeSceneDialogPopTimes() >= MAX_POP_TIMES) {
            return false;
        }

        String castedUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // TextUtils.equals treats two nulls as equal, so a device with a null UUID matches when no
        // casted UUID is stored.
        boolean isCastedDevice = TextUtils.equals(castedUUID, device.getUUID());
        if(!isCastedDevice||Utils.isEmptyOrNull(device.getInfo().value.promotion_type)){
            return false;
        }

        return true;
    }

    public EasyModeSceneDialog(@NonNull Context context, Device device) {
        this(context, R.style.MyDialog, device);
    }

    public EasyModeSceneDialog(@NonNull Context context, @StyleRes int theme, Device device) {
        super(context, theme);

        mDevice = device;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout being set first.
        setContentView(R.layout.dialog_go_easy_mode);

        mBgView = findViewById(R.id.backgroundView);
        mMsgTextView = (TextView) findViewById(R.id.msgText);
        mCloseButton = findViewById(R.id.ivClose);
        mGoButton = (Button) findViewById(R.id.btnGoEasyModeSetting);

        // Selects the message by promotion type. Any other value keeps the layout's default text.
        String promotionType = mDevice.getInfo().value.promotion_type;
        if ("1".equals(promotionType)) {
            mMsgTextView.setText(R.string.easy_mode_scene_progress_error);
        } else if ("2".equals(promotionType)) {
            mMsgTextView.setText(R.string.easy_mode_scene_pause_error);
        } else if ("3".equals(promotionType)) {
            mMsgTextView.setText(R.string.easy_mode_scene_exit_error);
        }

        // Taps on the background and on the close icon share the close path.
        mBgView.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mGoButton.setOnClickListener(this);
    }

    /**
     * The cap is written only when the user is already on the easy-mode switch screen for this
     * same device. Otherwise closing leaves the counter as is, so the prompt can return in a later
     * run.
     */
    private void onCloseDialogPressed() {
        if (isCurrentActivityValid()) {
            PreferenceUtil.getmInstance().setEasyModeSceneDialogPopTimes(MAX_POP_TIMES);
        }

        dismiss();
    }

    private void onGoEasyModeSettingPressed() {
        if (mCurrentActivity == null) {
            return;
        }

        // Written before any navigation, so later checks return false whichever branch follows.
        PreferenceUtil.getmInstance().setEasyModeSceneDialogPopTimes(MAX_POP_TIMES);

        // If the host is already the target screen for this device, the button just dismisses.
        if (!isCurrentActivityValid()) {
            Context context = getContext();

            Intent mainActivityIntent = new Intent(context, MainFragmentActivity.class);
            // CLEAR_TOP clears activities above an existing main activity in the task instead of
            // stacking a second one.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent moreActivityIntent = new Intent(context, MoreActivity.class);

            Intent setDetailActivityIntent = new Intent(context, SetDetailActivity.class);
            setDetailActivityIntent.putExtra("currentDevice", mDevice);
            setDetailActivityIntent.putExtra("landeRelName", mDevice.getFriendlyName());

            Intent easyModeIntent = new Intent(context, CommonSwitchActivity.class);
            easyModeIntent.putExtra("currentDevice", mDevice);
            easyModeIntent.putExtra("type", 111);
            easyModeIntent.putExtra(INTENT_KEY_FROM_SCENE_DIALOG, true);

            // startActivities shows only the last intent but leaves the others beneath it, so Back
            // walks from the switch screen to set detail, then more, then main.
            context.startActivities(new Intent[]{
                    mainActivityIntent,
                    moreActivityIntent,
                    setDetailActivityIntent,
                    easyModeIntent
            });

            Activity activity = mCurrentActivity.get();

            if (activity == null) {
                // 当前 Activity 已被回收时，尝试从对话框的 context 中取出 Activity
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps one level only; a deeper wrapper leaves activity null.
                    Context baseContext = ((ContextWrapper) context).getBaseContext();

                    if (baseContext instanceof Activity) {
                        activity = (Activity) baseContext;
                    }
                }
            }

            // The slide transition is applied to whichever activity was found and is skipped when
            // none was.
            if (activity != null) {
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }

        dismiss();

        // Runs on both branches after dismiss, tagging the event with the label from
        // getSourceOfSceneType.
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setS2_1(getSourceOfSceneType(mDevice.getInfo().value.promotion_type));
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("appremote_solve", pingBackInfo);
    }

    /**
     * True only when the reference is set, the global Constants.currentUUID equals this device's
     * UUID, and the referenced activity is the type-111 switch screen. A cleared weak reference
     * gives false.
     */
    private boolean isCurrentActivityValid() {
        return mCurrentActivity != null ?
                TextUtils.equals(Constants.currentUUID, mDevice.getUUID())
                        && isEasyModeSettingActivity(mCurrentActivity.get())
                : false ;
    }

    private boolean isEasyModeSettingActivity(Activity activity) {
        if (activity == null || !(activity instanceof CommonSwitchActivity)) {
            return false;
        }

        CommonSwitchActivity switchActivity = (CommonSwitchActivity) activity;
        return switchActivity.getType() == 111;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
            case R.id.backgroundView:
                onCloseDialogPressed();
                break;
            case R.id.btnGoEasyModeSetting:
                onGoEasyModeSettingPressed();
                break;
        }
    }

    @Override
    public void releaseData() {
        // Besides the base cleanup, asks the manager to drop its instance and clears the activity
        // reference.
        super.releaseData();
        CommonDialogManager.getInstance().dismissEasyModeSceneDialog();
        mCurrentActivity = null;
    }
}
