/*
 * A one-time-per-process prompt that invites the user to log in, limited to three showings in
 * total across runs. Callers check okToPop before showing and call markHasPopped. Each release of
 * the dialog raises the stored counter. Checking the box sets the counter to the limit, which
 * blocks all further showings.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import common.utils.tool.PreferenceUtil;
import common.view.BaseDialog;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class QiyiLoginGuideDialog extends BaseDialog {
    private final static int MAX_DISPLAY_TIMES = 3;

    /**
     * Process-wide flag, volatile so a check on any thread sees a mark made elsewhere. It resets
     * only when the process restarts.
     */
    private static volatile boolean sHasPopped = false;

    Button mLoginButton;

    CheckBox mNotDisplayCheckbox;

    private static boolean reachMaxDisplayTimes() {
        return PreferenceUtil.getmInstance().getQiyiLoginGuideDialogPopTimes() >= MAX_DISPLAY_TIMES;
    }

    public static void markHasPopped() {
        sHasPopped = true;
    }

    public static boolean okToPop() {
        // Both conditions must hold: the stored count is below 3, and the dialog has not popped
        // yet in this process.
        return !reachMaxDisplayTimes() && !sHasPopped;

    }

    public QiyiLoginGuideDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle profInstanceSate) {
        super.onCreate(profInstanceSate);
        setContentView(R.layout.dialog_qiyi_login_guide);
        mNotDisplayCheckbox = (CheckBox) findViewById(R.id.dont_display_checkbox);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login activity is started with the dialog's context before dismissing, so
                // the tap also counts as a showing through releaseData.
                QiyiLoginManager.getInstance().startLoginActivity(getContext());
                dismiss();
            }
        });
        findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void increasePopTimes() {
        int displayTimes = PreferenceUtil.getmInstance().getQiyiLoginGuideDialogPopTimes();
        displayTimes++;
        // A checked "don't display" box overrides the increment. For example, a stored count of 1
        // becomes 3 instead of 2, so okToPop returns false from then on.
        if (mNotDisplayCheckbox.isChecked()) {
            displayTimes = MAX_DISPLAY_TIMES;
        }
        PreferenceUtil.getmInstance().setQiyiLoginGuideDialogPopTimes(displayTimes);
    }

    /**
     * Every dismissal counts, whether through login, a content tap or back: BaseDialog releases
     * the dialog on each one. onCreate must have run first, because the checkbox is read here.
     */
    @Override
    public void releaseData() {
        super.releaseData();
        increasePopTimes();
    }


}
