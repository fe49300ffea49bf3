package org.velreren.android.video.ui.account.lite;

import android.view.View;

/**
 * The page behind a SmsCodeViewHolder: it shows the keyboard for the box in focus, takes the
 * six digits once they are all in, and sends a new code when the user asks for one.
 */
public interface ISmsCodeUI {

    void showKeyboard(View focusedView);

    void onSmsCodeFill();

    void onClickRetry();
}
