/*
 * Lets the user view and edit the hotspot name, password, security mode and hidden flag of the
 * currently controlled device. On start it asks the device for its settings through
 * controlPointManager. The reply arrives in onMsgResult, is posted to the handler and parsed by
 * doAnalysis, which fills the fields and stores the reported values as oldSsid and oldPwd. Text
 * watchers and setSafety rerun checkOpenFormat or checkWPAFormat, chosen by whether llPwdNotice is
 * visible, to show errors and enable the save button. Leaving compares the edits against the
 * stored values and either closes or asks to save, and saveHotSpotInfo sends the settings and
 * closes.
 */
package module.config.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.home.activity.MineActivity;
import module.qimo.aidl.Device;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class HotSpotManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.ivDeleteName)
    ImageView ivDeleteName;
    @BindView(R.id.edtPwd)
    EditText edtPwd;
    @BindView(R.id.ivDeletePWD)
    ImageView ivDeletePWD;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;

    @BindView(R.id.tvSafety)
    TextView tvSafety;

    @BindView(R.id.tvHint)
    TextView tvHint;

    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;

    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvPwdError)
    TextView tvPwdError;

    @BindView(R.id.llPwdLine)
    View llPwdLine;
    @BindView(R.id.llPwdNotice)
    LinearLayout llPwdNotice;
    @BindView(R.id.llPwdContent)
    LinearLayout llPwdContent;

    @BindView(R.id.llSafety)
    LinearLayout llSafety;

    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * UUID of the controlled device, captured in initData and used for both the read request and
     * the save request.
     */
    private String uuid;
    /**
     * Label of the chosen security mode as set by setSafety; passed to the safety dialog so it can
     * show the current choice.
     */
    private String currentSafety;

    private Device device;

    /**
     * Hidden-network flag; loaded from the device's "hidden" field, where "1" means true, and sent
     * back in the same encoding on save.
     */
    private boolean isHideSSID = false;

    /**
     * Last values read from the fields by endPage or saveHotSpotInfo; pwd stays null until one of
     * those runs.
     */
    private String ssid;
    private String pwd;

    /**
     * Recomputed on every validation pass; when true, saveHotSpotInfo hands empty strings to
     * MineActivity instead of the new name and password.
     */
    private boolean isSame = false;
    /**
     * Name and password as reported by the device, the baseline for change detection; both stay
     * null until a successful reply is parsed.
     */
    private String oldSsid;

    private String oldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_manager);
        ButterKnife.bind(this);
        initData();
        initAction();
    }

    private void initData() {
        ButterKnife.bind( this);
        tvTitle.setText(getResources().getString(R.string.hotspot_manager));
        device = Utils.getControlDevice();
        // 如果没有已连接设备,就关闭此页面
        if(device == null){
            finishPage();
        }else{
            uuid = device.getUUID();
            // The answer comes back asynchronously through onMsgResult with cmd equal to CMD_GET.
            controlPointManager.getLanderelSsid(uuid, HotSpotManagerActivity.CMD_GET);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivDeleteName.setOnClickListener(this);
        ivDeletePWD.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        llSafety.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password notice row is visible only in WPA mode, so its visibility doubles
                // as the mode flag that picks the validator.
                if (llPwdNotice.getVisibility() == View.GONE) {
                    checkOpenFormat();
                } else {
                    checkWPAFormat();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtName.getText().toString().length() > 0) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same mode check as the name watcher, so editing either field revalidates both
                // fields.
                if (llPwdNotice.getVisibility() == View.GONE) {
                    checkOpenFormat();
                } else {
                    checkWPAFormat();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPwd.getText().toString().length() > 0) {
                    ivCopy.setVisibility(View.VISIBLE);
                    // Here the password clear icon is shown only while the name's clear icon is
                    // hidden, so this path never shows both at once.
                    if (ivDeleteName.getVisibility() == View.GONE) {
                        ivDeletePWD.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With an empty password there is nothing to copy or clear.
                    ivCopy.setVisibility(View.GONE);
                    ivDeletePWD.setVisibility(View.GONE);
                }
            }
        });

        // Losing focus hides the field's clear icon; gaining focus shows it only if the field
        // already has text.
        edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (edtName.getText().toString().length() > 0) {
                        ivDeleteName.setVisibility(View.VISIBLE);
                    } else {
                        ivDeleteName.setVisibility(View.GONE);
                    }
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
            }
        });

        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (edtPwd.getText().toString().length() > 0) {
                        ivDeletePWD.setVisibility(View.VISIBLE);
                    } else {
                        ivDeletePWD.setVisibility(View.GONE);
                    }
                } else {
                    ivDeletePWD.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created during construction on the UI thread, so messages are delivered on the main looper,
     * where doAnalysis may touch views. Only CMD_GET replies are handled; other commands are
     * dropped.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == CMD_GET) {
                doAnalysis((String) msg.obj);
            }
        }
    };

    /**
     * Command codes passed to controlPointManager and echoed back as the cmd of the reply, which
     * becomes Message.what.
     */
    private static final int CMD_GET = 171;
    private static final int CMD_SET = 172;


    /**
     * Expects a JSON object whose "value" object carries result, ssid, password and hidden. Empty
     * input, a missing or non-object value, or result false leave the screen unchanged; malformed
     * JSON is only printed. Example:
     * {"value":{"result":true,"ssid":"Home","password":"","hidden":"1"}} turns the switch on, and
     * the empty password selects safety_01, the open mode.
     */
    private void doAnalysis(String info) {
        if (Utils.isEmptyOrNull(info)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(info);
            if (obj.has("value")) {
                JSONObject jsonObject = obj.optJSONObject("value");
                if (jsonObject != null) {
                    boolean result = jsonObject.optBoolean("result");

                    if (result) {
                        // oldSsid and oldPwd are assigned before setText because the watchers
                        // fired by setText compare the fields against them.
                        oldSsid = jsonObject.optString("ssid");
                        oldPwd = jsonObject.optString("password");
                        isHideSSID = "1".equals(jsonObject.optString("hidden"));
                        edtName.setText(oldSsid);
                        edtPwd.setText(oldPwd);
                        // Puts the cursor after the loaded text in each field.
                        edtName.setSelection(oldSsid == null ? 0 : oldSsid.length());
                        edtPwd.setSelection(oldPwd == null ? 0 : oldPwd.length());
                        if (isHideSSID) {
                            ivSwitch.setImageResource(R.drawable.ic_switch_on);
                        } else {
                            ivSwitch.setImageResource(R.drawable.ic_switch_off);
                        }
                        // 判断是否设置过密码
                        if (Utils.isEmptyOrNull(oldPwd)) {
                            setSafety(StringUtil.getString(R.string.safety_01));
                        } else {
                            setSafety(StringUtil.getString(R.string.safety_02));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMsgResult(Device device, String result, boolean success, int cmd) {
        super.onMsgResult(device, result, success, cmd);

        // Replies are forwarded only when successful and coming from the device stored as the
        // casted one; the Message carries cmd as what and the raw result string as obj.
        String deviceUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        if (success && deviceUUID.equals(device.getUUID())) {
            Message msg = handler.obtainMessage(cmd, result);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                endPage();
                break;
            case R.id.ivDeleteName:
                edtName.setText("");
                break;
            case R.id.ivDeletePWD:
                edtPwd.setText("");
                break;
            case R.id.ivCopy:
                String devicePassWord = edtPwd.getText().toString();
                Utils.copyText(devicePassWord);
                Utils.showDefaultToast(getResources().getString(R.string.hotspot_copy_success));
                break;
            case R.id.ivSwitch:
                // Turning hiding off is immediate; turning it on happens only after the user
                // confirms in showSetSsidDialog.
                if (isHideSSID) {
                    isHideSSID = false;
                    ivSwitch.setImageResource(R.drawable.ic_switch_off);
                } else {
                    showSetSsidDialog();
                }
                break;
            case R.id.llSafety:
                showSafetyDialog();
                break;
            case R.id.tvSave:
                saveHotSpotInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Used in WPA mode: the name must pass Utils.isFormatWord and the password must pass
     * checkPwdFormat. Save is enabled only when both are non-empty and valid, and the copy icon is
     * disabled with its grey image whenever the password fails.
     */
    private void checkWPAFormat() {
        String deviceName = edtName.getText().toString();
        boolean isRightDeviceName = Utils.isFormatWord(deviceName);
        String deviceNamePwd = edtPwd.getText().toString();
        boolean isRightLengthPwd = checkPwdFormat(deviceNamePwd);

        if (!isRightDeviceName) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }

        if (!isRightLengthPwd) {
            ivCopy.setEnabled(false);
            ivCopy.setImageResource(R.drawable.ic_copy_disable);
            tvPwdError.setVisibility(View.VISIBLE);
        } else {
            ivCopy.setEnabled(true);
            ivCopy.setImageResource(R.drawable.ic_copy);
            tvPwdError.setVisibility(View.GONE);
        }
        // Compares with the device's values; while oldSsid is still null the result is false.
        isSame = deviceName.equals(oldSsid) && deviceNamePwd.equals(oldPwd);
        if (Utils.isEmptyOrNull(deviceName) || Utils.isEmptyOrNull(deviceNamePwd) || !isRightDeviceName || !isRightLengthPwd) {
            tvSave.setEnabled(false);
            tvSave.setTextColor(getResources().getColor(R.color.black_twenty_perfect));
        } else {
            tvSave.setEnabled(true);
            tvSave.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    /**
     * Open mode ignores the password field. Save only requires a non-empty name of at most 20
     * characters; a name failing isFormatWord shows tvError but does not by itself disable save.
     * Example: a 21-character name disables save, a 20-character one enables it.
     */
    private void checkOpenFormat() {
        String deviceName = edtName.getText().toString();
        boolean isRightDeviceName = Utils.isFormatWord(deviceName);

        if (!isRightDeviceName) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
        // The password half reads the pwd field rather than the edit text; with pwd still null the
        // result is false.
        isSame = deviceName.equals(oldSsid) && pwd != null && pwd.equals(oldPwd);
        if (Utils.isEmptyOrNull(deviceName) || deviceName.length() > 20) {
            tvSave.setEnabled(false);
            tvSave.setTextColor(getResources().getColor(R.color.black_twenty_perfect));
        } else {
            tvSave.setEnabled(true);
            tvSave.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    /**
     * Example: for strings that pass isFormatWord, "abcdefg" with 7 characters fails and
     * "abcdefgh" with 8 passes.
     */
    private boolean checkPwdFormat(String deviceNamePwd) {
        return Utils.isFormatWord(deviceNamePwd) && deviceNamePwd.length() >= 8;
    }

    /**
     * Closes without asking when nothing changed, or when the name or password fails its format
     * rules. The password rule applies only in WPA mode. Otherwise it asks whether to save first.
     */
    private void endPage() {
        ssid = edtName.getText().toString();
        pwd = edtPwd.getText().toString();
        // && binds tighter than ||, so this reads: unchanged, or bad name, or WPA mode with a bad
        // password. Example: in open mode with a valid, changed name all three parts are false, so
        // the save prompt appears.
        if (ssid.equals(oldSsid) && pwd.equals(oldPwd) || !Utils.isFormatWord(ssid)
                || llPwdNotice.getVisibility() != View.GONE && !checkPwdFormat(pwd)) {
            finishPage();
        } else {
            showDialog();
        }
    }

    /**
     * Save prompt: the left button discards the edits and closes, the right button saves through
     * saveHotSpotInfo.
     */
    private void showDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(HotSpotManagerActivity.this,
                getResources().getString(R.string.hot_spot_hint_25),
                getResources().getString(com.velreren.qyreact.R.string.cancel),
                getResources().getString(R.string.ok),
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View view) {
                        finishPage();
                    }

                    @Override
                    public void onRightClick(View view) {
                        saveHotSpotInfo();
                    }
                });

    }

    private void showSetSsidDialog() {
        CommonDialogManager.getInstance().showHasTitleDialog(this, StringUtil.getString(R.string.start_ssid_title),
                StringUtil.getString(R.string.start_ssid_notice),
                2, StringUtil.getString(R.string.more_hint_05), StringUtil.getString(R.string.more_hint_04),
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        super.onRightClick(view);
                        isHideSSID = true;
                        ivSwitch.setImageResource(R.drawable.ic_switch_on);
                    }
                });
    }

    /**
     * The left choice selects safety_01, which setSafety treats as open mode, and the right choice
     * safety_02; setSafety then reapplies layout and validation.
     */
    private void showSafetyDialog() {
        CommonDialogManager.getInstance().showSafetyDialog(this, currentSafety,
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View view) {
                        super.onLeftClick(view);
                        setSafety(StringUtil.getString(R.string.safety_01));
                    }

                    @Override
                    public void onRightClick(View view) {
                        super.onRightClick(view);
                        setSafety(StringUtil.getString(R.string.safety_02));
                    }
                });
    }

    /**
     * Open mode sends an empty password even if the password field still holds text. The hidden
     * flag goes out as "1" or "0", the encoding doAnalysis reads. The toast and finish follow the
     * send directly, and this screen handles no CMD_SET reply.
     */
    private void saveHotSpotInfo() {
        ssid = edtName.getText().toString();
        if (llPwdNotice.getVisibility() == View.GONE) { // 开放WIFI
            pwd = "";
        } else { // WPA2
            pwd = edtPwd.getText().toString();
        }
        LogUtil.e("ssid:" + ssid + " isSame:" + isSame);
        // MineActivity receives empty strings when nothing changed, otherwise the values just
        // sent.
        if (isSame) {
            MineActivity.ssid = "";
            MineActivity.pwd = "";
        } else {
            MineActivity.ssid = ssid;
            MineActivity.pwd = pwd;
        }
        controlPointManager.saveLanderelSsid(uuid, HotSpotManagerActivity.CMD_SET, ssid, pwd, isHideSSID ? "1" : "0");
        Utils.showDefaultToast(getString(R.string.hotspot_save_success));
        finish();
    }

    /**
     * 设置选中的安全状态
     */
    private void setSafety(String safety) {
        // Any label other than safety_01 is treated as WPA mode and shows the password rows; each
        // branch reruns its validator so the save button matches the new mode.
        currentSafety = safety;
        tvSafety.setText(currentSafety);
        if (StringUtil.getString(R.string.safety_01).equals(currentSafety)) {
            llPwdNotice.setVisibility(View.GONE);
            llPwdContent.setVisibility(View.GONE);
            llPwdLine.setVisibility(View.GONE);
            tvHint.setText(StringUtil.getString(R.string.hotspot_hint1));
            checkOpenFormat();
        } else {
            llPwdNotice.setVisibility(View.VISIBLE);
            llPwdContent.setVisibility(View.VISIBLE);
            llPwdLine.setVisibility(View.VISIBLE);
            tvHint.setText(StringUtil.getString(R.string.hotspot_hint));
            checkWPAFormat();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the change check in endPage instead of closing directly, and
        // returning false skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            endPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
