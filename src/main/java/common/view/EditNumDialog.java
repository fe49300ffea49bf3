/*
 * Builds, in code, a centred dialog with a title, an optional subtitle, one number field and
 * cancel and confirm buttons; confirm passes the trimmed number to commit, which branches on type.
 * Phone number and PIN verification send the number and close. The lock switch sends and leaves
 * the dialog open. The PIN change runs in order old, new, new again: each step saves its entry in
 * LockSimActivity's static oldPin or newPin and asks CommonDialogManager for the next dialog, so
 * the steps share state only through those statics.
 */
package common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.Utils;

import module.setting.activity.LockSimActivity;
import module.setting.activity.NetworkInfoActivity;

/**
 * Number entry for the box's SIM card: its phone number, or its PIN. type is one of
 * NetworkInfoActivity's TYPE_ codes and decides what the number is sent as. Changing the PIN takes
 * three entries (old, new, new again), each in a fresh dialog.
 */
public class EditNumDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These are upper limits applied by the length filter: at most 11 digits for a phone number
     * and at most 8 for a PIN. There is no lower limit, so a single digit passes.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;
    private static final int PIN_LENGTH = 8;

    private final String title;
    private final String subTitle;
    private final String buttonText;
    private final String uuid;
    /**
     * type is fixed for the dialog's life. A later step of the PIN change gets a new dialog with
     * its own type, not this one changed.
     */
    private final int type;
    private EditText etNum;
    private TextView tvCancel;
    private TextView tvOk;

    /**
     * @param buttonText text of the confirm button
     * @param uuid       the box the number is sent to
     * @param type       NetworkInfoActivity.TYPE_SET_SIM ... TYPE_NEW_SIN_PIN_AGAIN
     */
    public EditNumDialog(@NonNull Context context, int themeResId, String title, String subTitle,
                         String buttonText, String uuid, int type) {
        super(context, themeResId);
        this.title = title;
        this.subTitle = subTitle;
        this.buttonText = buttonText;
        this.uuid = uuid;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(20);
        root.setPadding(padding, padding, padding, Utils.dip2px(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dip2px(8));
        root.setBackground(background);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, matchWrap());

        if (!TextUtils.isEmpty(subTitle)) {
            TextView tvSubTitle = new TextView(getContext());
            tvSubTitle.setText(subTitle);
            tvSubTitle.setTextColor(0xFF999999);
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvSubTitle.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = matchWrap();
            params.topMargin = Utils.dip2px(6);
            root.addView(tvSubTitle, params);
        }

        etNum = new EditText(getContext());
        etNum.setSingleLine(true);
        etNum.setGravity(Gravity.CENTER);
        // Only TYPE_SET_SIM counts as a phone number. Every other type, unknown ones included,
        // gets the PIN field with its 8-digit cap.
        boolean isPhone = type == NetworkInfoActivity.TYPE_SET_SIM;
        etNum.setInputType(isPhone ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isPhone ? PHONE_NUMBER_LENGTH : PIN_LENGTH)});
        LinearLayout.LayoutParams editParams = matchWrap();
        editParams.topMargin = Utils.dip2px(14);
        root.addView(etNum, editParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvCancel = createButton("取消", 0xFF666666);
        // An empty or null buttonText falls back to "确定". The same buttonText is handed on to
        // every next-step dialog.
        tvOk = createButton(TextUtils.isEmpty(buttonText) ? "确定" : buttonText, 0xFF00C32A);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, Utils.dip2px(44), 1f));
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, Utils.dip2px(44), 1f));
        LinearLayout.LayoutParams buttonParams = matchWrap();
        buttonParams.topMargin = Utils.dip2px(10);
        root.addView(buttons, buttonParams);

        setContentView(root);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setLayout(Utils.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            // Opens the keyboard as soon as the dialog shows, so the field is ready for input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            dismiss();
        } else if (v == tvOk) {
            // Trimming makes an entry of only spaces count as empty. The empty-entry toast depends
            // on type: it asks for the number for TYPE_SET_SIM and for the PIN otherwise.
            String num = etNum.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                Utils.showDefaultToast(type == NetworkInfoActivity.TYPE_SET_SIM ? "请输入SIM卡号码" : "请输入PIN码");
                return;
            }
            commit(num);
        }
    }

    /**
     * Phone number and PIN verification close at once; the screens show the box's answers. For
     * the lock switch and the PIN change, LockSimActivity closes the dialog on success and opens it
     * again after a wrong PIN.
     */
    private void commit(String num) {
        ControlPointManager controlPointManager = ControlPointManager.getmInstance();
        switch (type) {
            case NetworkInfoActivity.TYPE_SET_SIM:
                // The last argument of each ControlPointManager call is the request's tag, passed
                // as given.
                controlPointManager.setPhoneNumber(uuid, num, 218);
                dismiss();
                break;
            case NetworkInfoActivity.TYPE_VERIFY_SIM_PIN:
                controlPointManager.verifySimPin(uuid, num, 220);
                dismiss();
                break;
            // LockSimActivity.isOn holds the current lock state. When it is on, "false" is sent to
            // turn the lock off; when it is off, "true" is sent.
            case NetworkInfoActivity.TYPE_LOCK_SIM_PIN:
                // Tag 221 locks the card and 222 unlocks it.
                controlPointManager.switchSimPinLock(uuid, num, LockSimActivity.isOn ? "false" : "true",
                        LockSimActivity.isOn ? 222 : 221);
                break;
            case NetworkInfoActivity.TYPE_OLD_SIM_PIN:
                // The old PIN is held in a static field until the last step reads it. This dialog
                // does not close itself here; closing is left to the manager's showEditNumDialog.
                LockSimActivity.oldPin = num;
                nextStep("请输入新PIN码", NetworkInfoActivity.TYPE_NEW_SIN_PIN);
                break;
            case NetworkInfoActivity.TYPE_NEW_SIN_PIN:
                LockSimActivity.newPin = num;
                nextStep("请再次输入新PIN码", NetworkInfoActivity.TYPE_NEW_SIN_PIN_AGAIN);
                break;
            case NetworkInfoActivity.TYPE_NEW_SIN_PIN_AGAIN:
                // The entry is compared with the new PIN saved by the previous step. For example,
                // new 1234 followed by 1243 fails: a toast shows and the new-PIN step opens again,
                // while oldPin is kept so the old PIN is not asked for again.
                if (num.equals(LockSimActivity.newPin)) {
                    // Old and new PIN go out in one request. The dialog stays open; per commit's
                    // comment, LockSimActivity closes it on success.
                    controlPointManager.setSimPin(uuid, LockSimActivity.oldPin, LockSimActivity.newPin, 223);
                } else {
                    Utils.showDefaultToast("两次输入的PIN码不一致");
                    nextStep("请输入新PIN码", NetworkInfoActivity.TYPE_NEW_SIN_PIN);
                }
                break;
            // An unknown type sends nothing and just closes.
            default:
                dismiss();
                break;
        }
    }

    private void nextStep(String nextTitle, int nextType) {
        // mContext comes from BaseDialog. If it is null, no next dialog opens and this one stays
        // on screen.
        Context context = mContext;
        if (context != null) {
            // The manager closes this dialog before it shows the next one.
            CommonDialogManager.getInstance().showEditNumDialog(context, nextTitle, "", buttonText, uuid, nextType);
        }
    }

    @Override
    public boolean isChangeBarColor() {
        return false;
    }
}
