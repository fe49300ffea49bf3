/*
 * A titled message dialog with either one button or two, built from constructor arguments and from
 * setters that take effect at creation. onCreate inflates the layout, sends every clickable view
 * to onClick, and chooses the text placement, icon, button set and an optional fixed height.
 * onClick passes the click to the DialogCallback by view id. Unless a callback turned dismissal
 * off, it then asks CommonDialogManager to close the dialog, using the method that matches type.
 */
package common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class HasTitleDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Chooses which CommonDialogManager dismiss method onClick calls. Any value other than
     * DEFAULT_TYPE or SERIES_DIALOG_TYPE leaves the dialog open after clicks.
     */
    private int type = 0;
    public final static int DEFAULT_TYPE = 0;
    public final static int SERIES_DIALOG_TYPE = 1;
    private SpannableStringBuilder spannable;

    private LinearLayout rootView;
    private RelativeLayout dialogView;
    private ImageView ivRightDrawableTag;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvLeftCenterNotice;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvIKnow;
    private String title;
    private String content;
    private String leftButton;
    private String rightButton;
    private int buttonNum;
    private boolean alignment = false;
    private DialogCallback dialogCallback;
    /**
     * This is reset to true at the start of every click. A callback must call setDismiss(false)
     * during that same click to keep the dialog showing.
     */
    private boolean isDismiss = true;
    private Drawable leftDrawable;
    private int paddingDip = 0;
    private int textSize = 0;
    /**
     * Like leftDrawable and paddingDip, this is read only in onCreate, so its setter works only
     * when called before the dialog is first created.
     */
    private int rightTagVisiable = View.GONE;
    /**
     * Height in pixels applied to dialogView after layout. Zero or below, including the -1
     * default, keeps the layout's own height.
     */
    private float fixedHeight = -1;


    public HasTitleDialog(Context context, int theme, int buttonNum, String title, String content, String leftButton, String rightButton, DialogCallback dialogCallback) {
        // Passes -1 as fixedHeight, so no fixed height is applied.
        this(context, theme, buttonNum, -1, title, content, leftButton, rightButton, dialogCallback);
    }

    public HasTitleDialog(Context context, int theme, int buttonNum, float fixedHeight, String title, String content, String leftButton, String rightButton, DialogCallback dialogCallback) {
        super(context, theme);
        this.dialogCallback = dialogCallback;
        this.fixedHeight = fixedHeight;
        this.buttonNum = buttonNum;
        this.title = title;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * The content comes from the spannable. A nonzero textSize is treated as dip and converted to
     * pixels in onCreate.
     */
    public HasTitleDialog(Context context, int theme, int buttonNum, String title, SpannableStringBuilder spannableStringBuilder, int textSize, String leftButton, String rightButton, DialogCallback dialogCallback) {
        super(context, theme);
        this.dialogCallback = dialogCallback;
        this.buttonNum = buttonNum;
        this.title = title;
        this.spannable = spannableStringBuilder;
        this.textSize = textSize;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    public HasTitleDialog(Context context, int theme, int buttonNum, String title, String content, String leftButton, String rightButton, boolean alignment, DialogCallback dialogCallback) {
        super(context, theme);
        this.dialogCallback = dialogCallback;
        this.buttonNum = buttonNum;
        this.title = title;
        this.content = content;
        this.textSize = textSize;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.alignment = alignment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_has_title);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);

        ivRightDrawableTag = findViewById(R.id.ivOkTag);
        ivClose = findViewById(R.id.ivClose);
        tvTitle = findViewById(R.id.tvTitle);
        tvNotice = findViewById(R.id.tvNotice);
        tvLeftCenterNotice = findViewById(R.id.tvLeftCenterNotice);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk = findViewById(R.id.tvOk);
        tvIKnow = findViewById(R.id.tvIKnow);

        ivClose.setOnClickListener(this);
        rootView.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvIKnow.setOnClickListener(this);

        tvTitle.setText(title);

        // With alignment on, the content shows in tvLeftCenterNotice and tvNotice is hidden,
        // although tvNotice still receives text below.
        if (!alignment) {
            tvLeftCenterNotice.setVisibility(View.GONE);
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvLeftCenterNotice.setVisibility(View.VISIBLE);
            tvLeftCenterNotice.setText(content);
            tvNotice.setVisibility(View.GONE);
        }

        if (leftDrawable != null) {
            tvNotice.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            tvNotice.setCompoundDrawablePadding(paddingDip);
        }
        ivRightDrawableTag.setVisibility(rightTagVisiable);

        if (spannable != null) {
            tvNotice.setText(spannable);
            // For example, textSize 14 goes through Utils.dip2px and is applied in raw pixels, so
            // the size follows screen density.
            if (textSize != 0) tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(textSize));
        } else {
            tvNotice.setText(content);
        }

        // A count of exactly one shows only tvIKnow, labelled with rightButton. Any other count
        // shows Cancel and OK. A null or empty label keeps the layout's default text.
        if (buttonNum == 1) {
            if (!Utils.isEmptyOrNull(rightButton)) tvIKnow.setText(rightButton);
            tvOk.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvIKnow.setVisibility(View.VISIBLE);
        } else {
            if (!Utils.isEmptyOrNull(leftButton)) tvCancel.setText(leftButton);
            if (!Utils.isEmptyOrNull(rightButton)) tvOk.setText(rightButton);
            tvOk.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvIKnow.setVisibility(View.GONE);
        }
        showAnimView();
        // Posted so it runs once dialogView has been laid out and its LinearLayout params exist.
        // For example, a fixedHeight of 600.5 becomes 600 px. The notice is then left-aligned with
        // no line limit so it can fill the extra space.
        dialogView.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogView.getLayoutParams();
            if (layoutParams != null && fixedHeight > 0) {
                layoutParams.height = (int) fixedHeight;
                tvNotice.setMaxLines(Integer.MAX_VALUE);
                tvNotice.setGravity(Gravity.LEFT);
                dialogView.setLayoutParams(layoutParams);
            }
        });


    }

    /**
     * Null-checked because tvTitle exists only after onCreate; an earlier call does nothing.
     */
    public void setTitleColor(int color) {
        if (tvTitle != null)
            tvTitle.setTextColor(color);
    }

    public void setContentColor(int color) {
        if (tvNotice != null)
            tvNotice.setTextColor(color);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCompoundDrawablesContent(Drawable drawable, int padding) {
        this.leftDrawable = drawable;
        this.paddingDip = padding;
    }

    public void setShowRightButtonDrawable(int visiable) {
        rightTagVisiable = visiable;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getContentTextView() {
        return tvNotice;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    @Override
    public void onClick(View v) {
        isDismiss = true;
        if (dialogCallback != null) {
            // Clicks on rootView and tvNotice reach onOtherClick through the default branch.
            switch (v.getId()) {
                case R.id.ivClose:
                    dialogCallback.onCloseClick(v);
                    break;
                case R.id.tvCancel:
                    dialogCallback.onLeftClick(v);
                    break;
                case R.id.tvOk:
                    dialogCallback.onRightClick(v);
                    break;
                case R.id.tvIKnow:
                    dialogCallback.onSingleClick(v);
                    break;
                default:
                    dialogCallback.onOtherClick(v);
            }
        }
        if (isDismiss) {
            if (type == DEFAULT_TYPE) {
                CommonDialogManager.getInstance().dismissHasTitleDialog();
            } else if (type == SERIES_DIALOG_TYPE) {
                CommonDialogManager.getInstance().dimissSeriesJumpThirdAppDetail();
            }
        }
    }


    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        return startShowAnim;
    }

    @Override
    public Animation getHideAnim() {
        return endHideAnim;
    }
}
