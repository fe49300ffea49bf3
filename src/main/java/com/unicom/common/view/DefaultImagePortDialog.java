/*
 * Shows one image, loaded from a URL or a drawable resource, in a dialog with a close button. The
 * single-argument constructor sets the layout, sizes the window, binds the two image views and
 * wires the clicks. The close button dismisses the dialog, and a click on the image goes to the
 * registered ImageDialogClickListener if there is one.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unicom.common.R;
import com.unicom.common.utils.DensityUtils;
import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.ViewScaleUtils;

/**
 * Only the single-argument and theme constructors inflate the layout and bind the views that the
 * show methods use.
 */
public class DefaultImagePortDialog extends Dialog {
    private ImageView imageView;
    private ImageView closeButton;

    private ImageDialogClickListener clickListener;
    /**
     * Set by initViews and used by show(String) to load the image.
     */
    private Context context;

    public interface ImageDialogClickListener {
        void onClick();
    }

    public DefaultImagePortDialog(@NonNull Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_default_image_layout);
        Window window = this.getWindow();
        // Puts 30 px of padding above and below the window content; the window then fills the
        // width and wraps its height.
        window.getDecorView().setPadding(0, 30, 0, 30);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        initViews(context);
        bindListeners();
    }

    public DefaultImagePortDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_default_image_layout);
        initViews(context);
        bindListeners();
    }

    protected DefaultImagePortDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews(Context context) {
        this.context = context;
        imageView = (ImageView) findViewById(R.id.img_dialog_content_iv);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        closeButton = (ImageView) findViewById(R.id.close_btn);

        // The image width is the screen width minus 90 dp. Example: a 1080 px screen at density 3
        // gives 1080 - 270 = 810 px, and the close button gets 810 / 12 = 67 px.
        int width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(this.context, 90);
        ViewScaleUtils.widthFixed(imageView, width, 32, 21);
        ViewScaleUtils.widthFixed(closeButton, width / 12, 1, 1);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the image are ignored while no listener is registered.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * A null URL does nothing, and the dialog is not shown.
     */
    public void show(String imgUrl) {
        if (imgUrl != null) {
            ImageUtils.getInstance().loadImageView(context, imgUrl, imageView, 320, 210, false);
            super.show();
        }
    }

    public void show(int drawableId) {
        imageView.setImageResource(drawableId);
        super.show();
    }

    public void setImageDialogClickListener(ImageDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
