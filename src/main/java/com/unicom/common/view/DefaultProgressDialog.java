/*
 * Shows a centred, cancelable loading dialog whose image plays a frame animation while the dialog
 * is up. show() takes the image's drawable as an AnimationDrawable the first time and starts it,
 * and dismiss() stops it. clear() drops the cached drawable, so the next show() reads it from the
 * image again.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.R;

public class DefaultProgressDialog extends Dialog {
    private TextView messageText = null;
    private ImageView loadingImage;
    private Animation animation;
    protected AnimationDrawable progressAnimationDrawable;

    public DefaultProgressDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.default_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCancelable(true);
        loadingImage = (ImageView) findViewById(R.id.common_default_loading_image_iv);
        messageText = (TextView) findViewById(R.id.common_loading_dialog_text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (loadingImage == null) {
            return;
        }
    }

    public void setTitile(String strTitle) {

    }

    /**
     * A null or empty message keeps the text that is already shown.
     */
    public void setMessage(String strMessage) {
        if (messageText != null && !TextUtils.isEmpty(strMessage)) {
            messageText.setText(strMessage);
        }
    }

    @Override
    public void dismiss() {
        if (progressAnimationDrawable != null) {
            if (progressAnimationDrawable.isRunning()) {
                progressAnimationDrawable.stop();
            }
        }

        super.dismiss();
    }

    @Override
    public void show() {
        // Requires the layout image's drawable to be an AnimationDrawable; any other type makes
        // the cast throw.
        if (progressAnimationDrawable == null && loadingImage != null) {
            progressAnimationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        }
        // Skips start() when the animation is already running, for example after a second show()
        // call.
        if (loadingImage != null && !progressAnimationDrawable.isRunning()) {
            progressAnimationDrawable.start();
        }
        super.show();
    }

    public void clear() {
        if (null != animation) {
            animation.cancel();
            animation = null;
        }
        // After this, the next show() takes the drawable from the image again.
        progressAnimationDrawable = null;
    }
}
