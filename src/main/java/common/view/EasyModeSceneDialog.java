/*
 * Shows a prompt, when a cast device reports a scene type, asking the user to open the scene-mode
 * setting screen. Showing is rationed by a per-process flag and by a pop counter kept in
 * preferences and capped at MAX_POP_TIMES. The static checks read both, markDialogShow updates
 * both, and either button can set the counter straight to the cap. Callers build the dialog with
 * the device, hand it the current activity and show it; the go button then either just closes or
 * starts a four-activity stack ending at the setting screen, and sends a behaviour pingback.
 */
package common.view;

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

import com.unicom.common.R;

import common.manager.CommonDialogManager;
import common.utils.tool.Constants;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.setting.activity.CommonSwitchActivity;
import module.setting.activity.SetDetailActivity;

/**
 * 当投屏设备带有情景类型时，弹此Dialog提示用户前往情景模式设置页面
 */
public class EasyModeSceneDialog extends BaseDialog implements View.OnClickListener {
    public static final String KEY_POP_TIMES = "com.landerel.easy_mode_scene.pop_times";
    /**
     * Once the stored counter reaches this value, neither canShowAfter nor
     * shouldShowOnDeviceUpdate allows the dialog again.
     */
    public static final int MAX_POP_TIMES = 3;

    private View mBgView;
    private TextView mMsgTextView;
    private View mCloseButton;
    private Button mGoButton;

    /**
     * Held weakly so the dialog does not keep a finished activity alive, which means get() may
     * later return null.
     */
    private WeakReference<Activity> mCurrentActivity;

    private Device mDevice;

    public static final String INTENT_KEY_FROM_SCENE_DIALOG = "com.landerel.easy_mode_scene.from_scene_dialog";

    /**
     * Maps scene type "1", "2" or "3" to a source label for the pingback; null or any other value
     * gives "other".
     */
    public static String getSourceOfSceneType(String type) {
        String source = "other";
        if("1".equals(type)){
            source = "tencent";
        } else if ("2".equals(type)) {
            source = "letv";
        } else if ("3".equals(type)) {
            source = "youku";
        }

        return source;
    }

    /**
     * A lighter check than shouldShowOnDeviceUpdate: it tests only the per-process flag and the
     * stored counter, with no device test.
     */
    public static boolean canShowAfter() {
        if(sHasShownBefore){
            return false;
        }

        PreferenceUtil pu = PreferenceUtil.getmInstance();
        int count = pu.getEasyModeSceneDialogPopTimes();
        return count < MAX_POP_TIMES;
    }

    /**
     * Static, so it resets only when the process restarts; once set, both checks refuse for the
     * rest of the process.
     */
    private static boolean sHasShownBefore = false;
    /**
     * Reads the counter and then writes it back one higher, so 1 becomes 2.
     */
    public static void markDialogShow() {
        sHasShownBefore = true;

        PreferenceUtil pu = PreferenceUtil.getmInstance();
        int count = pu.getEasyModeSceneDialogPopTimes();
        pu.setEasyModeSceneDialogPopTimes(count + 1);
    }

    /**
     * Checks in this order: the device and its info exist, the dialog has not shown in this
     * process, no earlier instance is still showing, the counter is below the cap, the device UUID
     * equals the last cast UUID stored in preferences, and promotion_type is not empty.
     */
    public static boolean shouldShowOnDeviceUpdate(Device device) {
        if(device == null || device.getInfo() ==null ){
            return false;
        }

        if(sHasShownBefore){
            return false;
        }

        EasyModeSceneDialog previousDialog = CommonDialogManager.getInstance().getEasyModeSceneDialog();
        if(previousDialog !=null && previousDialog.isShowing() ){
            return false;
        }

        PreferenceUtil mPreference = PreferenceUtil.getmInstance();
        int count = mPreference.getEasyModeSceneDialogPopTimes();
        if (count >= MAX_POP_TIMES) {
            return false;
        }

        String castedUUID = mPreference.getCastedDeviceUUID();
        if(!TextUtils.equals(castedUUID, device.getUUID())){
            return false;
        }

        return !Utils.isEmptyOrNull(device.getInfo().value.promotion_type);
    }

    public EasyModeSceneDialog(@NonNull Context context, Device object) {
        this(context, R.style.MyDialog, object);
    }

    public EasyModeSceneDialog(@NonNull Context context, @StyleRes int themeResId, Device object) {
        super(context, themeResId);
        mDevice = object;
    }

    /**
     * Must be called before the go button does anything: onGoEasyModeSettingPressed does nothing
     * while this reference is null.
     */
    public void setCurrentActivity(Activity activity){
        this.mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tv.landerel.androidphone.R.layout.dialog_go_easy_mode);
        mBgView = findViewById(tv.landerel.androidphone.R.id.backgroundView);
        mMsgTextView = (TextView) findViewById(tv.landerel.androidphone.R.id.msgText);
        mCloseButton = findViewById(tv.landerel.androidphone.R.id.ivClose);
        mGoButton = (Button) findViewById(tv.landerel.androidphone.R.id.btnGoEasyModeSetting);

        // The message is chosen by scene type; any other type leaves the text view as the layout
        // sets it. This reads device info without a null check, which shouldShowOnDeviceUpdate has
        // already tested.
        String sceneType = mDevice.getInfo().value.promotion_type;
        if ("1".equals(sceneType)) {
            mMsgTextView.setText(tv.landerel.androidphone.R.string.easy_mode_scene_progress_error);
        } else if ("2".equals(sceneType)) {
            mMsgTextView.setText(tv.landerel.androidphone.R.string.easy_mode_scene_pause_error);
        } else if ("3".equals(sceneType)) {
            mMsgTextView.setText(tv.landerel.androidphone.R.string.easy_mode_scene_exit_error);
        }

        mBgView.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mGoButton.setOnClickListener(this);
    }

    /**
     * The background and the close icon both land here. The counter is pushed to the cap only when
     * the user is already on the setting screen for this device; otherwise it is left unchanged.
     */
    private void onCloseDialogPressed() {
        if(isCurrentActivityValid()) {
            PreferenceUtil.getmInstance().setEasyModeSceneDialogPopTimes(MAX_POP_TIMES);
        }
        dismiss();
    }

    private void onGoEasyModeSettingPressed() {
        if (mCurrentActivity != null) {
            // Pressing go always uses up the remaining shows.
            PreferenceUtil.getmInstance().setEasyModeSceneDialogPopTimes(MAX_POP_TIMES);

            // If already on the setting screen for this device, the dialog just dismisses.
            // Otherwise it launches a stack so that Back walks from the switch screen through the
            // detail, mine and main screens.
            if(!isCurrentActivityValid()){
                Context context = getContext();

                Intent mainIntent = new Intent(context, MainActivity.class);
                // CLEAR_TOP removes whatever sits above an existing main activity before the rest
                // of the stack is pushed.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent minIntent = new Intent(context, MineActivity.class); //模拟手动跳转，供用户返回

                Intent setDetailIntent = new Intent(context, SetDetailActivity.class); //模拟手动跳转，供用户返回
                setDetailIntent.putExtra("currentDevice", mDevice);
                setDetailIntent.putExtra("landeRelName",mDevice.getFriendlyName());

                Intent problemIntent = new Intent(context, CommonSwitchActivity.class);
                problemIntent.putExtra("currentDevice", mDevice);
                problemIntent.putExtra("type", 111);
                problemIntent.putExtra(INTENT_KEY_FROM_SCENE_DIALOG, true);
                context.startActivities(new Intent[]{mainIntent, minIntent, setDetailIntent, problemIntent});

                // The transition needs an Activity. It uses the weak reference first, then the
                // dialog's context, then that context's base context; if none is an Activity, the
                // transition is not overridden.
                Activity activity = mCurrentActivity.get();
                if(activity == null){
                    if(context instanceof Activity){
                        activity = (Activity) context;
                    } else if(context instanceof ContextWrapper){
                        Context bContext = ((ContextWrapper) context).getBaseContext();
                        if(bContext instanceof Activity){
                            activity = (Activity) bContext;
                        }
                    }
                }

                if (activity != null) {
                    activity.overridePendingTransition(tv.landerel.androidphone.R.anim.push_right_in,
                            tv.landerel.androidphone.R.anim.push_right_out);
                }
            }

            dismiss();

            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
            pingBackInfo.setS2_1(getSourceOfSceneType(mDevice.getInfo().value.promotion_type));
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("appremote_solve",pingBackInfo);
        }
    }

    /**
     * True only when the device UUID matches Constants.currentUUID and the held activity is a
     * CommonSwitchActivity of type 111; false when setCurrentActivity was never called.
     */
    private boolean isCurrentActivityValid(){
        boolean rst = false;

        if(mCurrentActivity != null){
            rst = TextUtils.equals(Constants.currentUUID, mDevice.getUUID())
                   && isEasyModeSettingActivity(mCurrentActivity.get());
        }
        return rst;
    }

    private boolean isEasyModeSettingActivity(Activity activity){
        boolean rst = false;

        if(activity != null && activity instanceof CommonSwitchActivity){
            CommonSwitchActivity commonSwitchActivity = (CommonSwitchActivity) activity;
            if(commonSwitchActivity.getType() == 111){
                rst = true;
            }
        }

        return rst;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case tv.landerel.androidphone.R.id.ivClose:
            case tv.landerel.androidphone.R.id.backgroundView:
                onCloseDialogPressed();
                break;
            case tv.landerel.androidphone.R.id.btnGoEasyModeSetting:
                onGoEasyModeSettingPressed();
                break;
        }
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Lets the dialog manager drop its reference to this dialog.
        CommonDialogManager.getInstance().dismissEasyModeSceneDialog();
    }
}
