package org.velreren.android.video.ui.account.lite;

import android.view.View;

/**
 * The page behind a SmsCodeViewHolder: it shows the keyboard for the box in focus, takes the
 * six digits once they are all in, sends a new code when the user asks for one, and hands a
 * pasted code on to the boxes.
 */
public interface ISmsCodeUI {

    void showKeyboard(View focusedView);

    void onSmsCodeFill();

    void onClickRetry();

    void onPasteSms(String smsCode);

    /**
     * A box's text changed; a page that shows an error hint hides it here.
     */
    default void onTextChange() {
    }
}
