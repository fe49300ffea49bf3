package com.iqiyi.pbui.verify;

import android.content.Intent;
import android.view.View;

/**
 * The part of the lite phone verification page (LiteVerifyPhoneUI) that the host supplies: it
 * sets up the page's views, sends the code when the user submits, and takes the results the page
 * does not handle itself.
 */
public interface IVerifySafe {

    /**
     * Binds the page's views inside contentView and returns the view the page shows.
     */
    View getView(View contentView);

    void onClickNormalVerify();

    void onHandleActivityResult(Intent data, int requestCode);

    int getPageAction();
}
