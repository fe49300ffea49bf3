/*
 * Builds and shows a styled dialog through a fluent Builder. The setters only record text,
 * listeners, colors, sizes and flags. create() turns them into a window: it picks a theme and one
 * of three layouts, wires up to three buttons, and fills the content area with a message, a custom
 * view or nothing. Default button colors are parsed once from the shared PsdkUIBean. For messages
 * that wrap, a posted runnable shrinks the text after layout.
 */
package com.iqiyi.pui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.basecore.imageloader.ImageLoader;

public class PsdkCustomDialog extends Dialog {
    public PsdkCustomDialog(Activity context) {
        super(context);
    }

    public PsdkCustomDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Used by create(), which passes mGravity here; init skips the window call for the Builder
     * default of -1 and for 0.
     */
    public PsdkCustomDialog(Activity context, int theme, int gravity) {
        this(context, theme);
        init(context, gravity);
    }

    private void init(Context context, int gravity) {
        // Only positive values reach the window, so a non-positive gravity leaves the window
        // gravity unchanged at this point.
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    /**
     * Collects settings through chained setters that each return this; no view is touched until
     * create(), so setter order does not matter, except that a later call to the same setter or
     * overload replaces the earlier value.
     */
    public static class Builder {
        private String message;
        private String title;
        //按钮列->从左到右
        private String confirm_btnText;
        private String neutral_btnText;
        private String cancel_btnText;
        /**
         * -1 means unset; passed straight to the dialog constructor, which ignores non-positive
         * values.
         */
        private int mGravity = -1;
        /**
         * Any positive value switches create() to the age-select theme and is applied as the root
         * layout's top margin after setContentView.
         */
        private int mMaringTop = -1;
        //right margin
        private int mRightMargin;
        // whether a button click dismisses the dialog
        private boolean mAutoDismiss = true;
        /**
         * Passed to setCanceledOnTouchOutside; false by default, so outside taps keep the dialog
         * open.
         */
        private boolean mDismissTouchOutside = false;
        /**
         * -1 keeps the message gravity from the layout; any other value is applied to the message
         * view.
         */
        private int mTextGravity = -1;
        /**
         * Selects one of the vertical layouts; when false the horizontal layout is used and
         * changeUIProperties also adjusts the message margins.
         */
        private boolean mDialogVertical = false;
        /**
         * Shown in the image view of the older vertical layout, and only when positive; the other
         * layouts ignore it.
         */
        private int mDrawableResId;
        //contentView's SIZE
        private int mContentHeight;
        /**
         * Only a positive width triggers content sizing, and the height is applied together with
         * it; the height also decides whether an untitled content area gets weight 1.
         */
        private int mContentWidth;

        //button is or not BOLD
        private boolean isBtnConfirmBlod = false;
        private boolean isBtnCancelBlod = false;
        private boolean isBtnNeutralBlod = false;
        /**
         * When true the dialog is made non-cancelable, so neither back presses nor outside taps
         * cancel it.
         */
        private boolean isModeDialog = false;
        //dim's value
        private float mDimValue = 0.6f;

        /**
         * Only consulted for vertical dialogs; when true the newer vertical layout is inflated,
         * and no image or drawable handling is done.
         */
        private boolean useNewLayout = false;

        /**
         * A non-empty URL is set as the image view's tag before ImageLoader.loadImage is called
         * with that view.
         */
        private String imageUrl;

        /**
         * Read once when the Builder class is initialised, so the default button colors reflect
         * the UI bean at that moment, not at create() time.
         */
        static private PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        /**
         * These defaults double as sentinels: create() only calls setTextColor when a button's
         * color differs from them, and otherwise leaves the layout's own text color.
         */
        final static private int DEFAULT_LEFT_COLOR = PBUtils.parseColor(uiBean.dialogLeftBtnColor);
        final static private int DEFAULT_MIDDLE_COLOR = PBUtils.parseColor(uiBean.dialogMiddleBtnColor);
        final static private int DEFAULT_RIGHT_COLOR = PBUtils.parseColor(uiBean.dialogRightBtnColor);

        /**
         * Only used when there is no negative button and no confirm background id; the positive
         * text then turns white.
         */
        private boolean reversButtonColor = false;
        /**
         * -1 means unset; a resource id here replaces the positive button background, but only
         * when the negative button is hidden.
         */
        private int confirmButtonBgId = -1;

        private int confirm_txt_Color = DEFAULT_RIGHT_COLOR;
        private int cancel_txt_Color = DEFAULT_LEFT_COLOR;
        private int neutral_txt_Color = DEFAULT_MIDDLE_COLOR;
        private View contentView;
        /**
         * Root view inflated by create(); kept as a field so the top-margin step after
         * setContentView can reach it.
         */
        private View layout;
        private Activity mActivity;

        /**
         * Button listeners run before the optional auto-dismiss, and each receives the dialog plus
         * the matching DialogInterface button constant.
         */
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private DialogInterface.OnClickListener neutral_btnClickListener;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        /**
         * Installed as the dialog's cancel listener, fired on back press or outside tap when those
         * are allowed.
         */
        private DialogInterface.OnCancelListener cancel_OutClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        //whether the contentView is FULL_SCREEN, with title or other
        private boolean isContentViewFullScreen = false;

        public Builder(Activity context) {
            mActivity = context;
        }

        // set AUTODISMISS
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }


        /******************************set Messages and actions*****================*******************/
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The Boolean is unboxed on assignment, so a null argument is not accepted.
         */
        public Builder setDismissOutside(Boolean dismissOutside) {
            mDismissTouchOutside = dismissOutside;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            // The resource is resolved now through the activity, not later in create().
            this.message = (String) mActivity.getText(message);
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = (String) mActivity.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //contentView -> custom view
        public Builder setContentView(View v) {
            // Shown only when no message is set, because a non-empty message takes priority in
            // create().
            contentView = v;
            return this;
        }

        /******************************set Button's states*****================*******************/
        public Builder setButtonMarginRight(int margin) {
            // A positive value becomes the right margin of both the confirm button and the
            // divider, and also selects the age-select theme.
            mRightMargin = margin;
            return this;
        }

        /******************************set Dialog's states*****================*******************/
        public Builder setContentViewFullScreen(boolean isContentViewFullScreen) {
            // Drops the content container's top and bottom margins, and only on the custom content
            // view path.
            this.isContentViewFullScreen = isContentViewFullScreen;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setMarginTop(int top) {
            mMaringTop = top;
            return this;
        }

        /******************************set buttons's action
         ****================*******************/
        public Builder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            // The button shows only when its text is non-null; a null listener still gives a
            // button that dismisses when auto-dismiss is on.
            confirm_btnText = (String) mActivity.getText(text);
            confirm_btnClickListener = listener;
            return this;
        }

        public Builder setReverseButtonColor(boolean reverse) {
            reversButtonColor = reverse;
            return this;
        }

        public Builder setConfirmButtonBgId(int resid) {
            confirmButtonBgId = resid;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            confirm_btnText = text;
            confirm_btnClickListener = listener;
            return this;
        }

        /**
         * A color equal to the UI bean's right-button default is not applied, since create()
         * compares against that value.
         */
        public Builder setPositiveButtonTxtColor(@ColorInt int color) {
            confirm_txt_Color = color;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            cancel_btnText = (String) mActivity.getText(text);
            cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            cancel_btnText = text;
            cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Both values are raw pixels and take effect only when the width is positive; e.g. (600,
         * 0) makes the container 600 px wide and 0 px high.
         */
        public Builder setContentViewSize(int width, int height) {
            mContentHeight = height;
            mContentWidth = width;
            return this;
        }

        public Builder setNegativeButtonTxtColor(@ColorInt int color) {
            cancel_txt_Color = color;
            return this;
        }

        /**
         * The neutral button appears only when positive and negative texts are also set; otherwise
         * it and single_line are hidden.
         */
        public Builder setNeutralButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            neutral_btnText = (String) mActivity.getText(text);
            neutral_btnClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            neutral_btnText = text;
            neutral_btnClickListener = listener;
            return this;
        }

        public Builder setNeutralButtonTxtColor(@ColorInt int color) {
            neutral_txt_Color = color;
            return this;
        }

        /****************************** some actions ****================*******************/

        public Builder setOnOutClickListener(DialogInterface.OnCancelListener listener) {
            // Dialog.dismiss() does not fire a cancel listener, so button clicks that auto-dismiss
            // never reach this one.
            cancel_OutClickListener = listener;
            return this;
        }

        /**
         * setting our dialog goes dismiss listener
         *
         * @param listener
         * @return
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /******************************set other
         ****================*******************/
        public Builder setDialogOriention(boolean isVertical, int resId) {
            // isVertical picks a vertical layout; resId is shown only by the older vertical
            // layout, and only if positive.
            mDialogVertical = isVertical;
            mDrawableResId = resId;
            return this;
        }

        /**
         * Passed to Window.setDimAmount, where 0 means no dimming and 1 fully dims what lies
         * behind.
         */
        public Builder setDimValue(float value) {
            mDimValue = value;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            mTextGravity = gravity;
            return this;
        }

        /**
         * The bold flags swap in the default bold typeface, replacing any typeface the layout set
         * on that button.
         */
        public Builder setBtnConfirmBlod(boolean blod) {
            isBtnConfirmBlod = blod;
            return this;
        }

        public Builder setBtnCancelBlod(boolean blod) {
            isBtnCancelBlod = blod;
            return this;
        }

        public Builder setBtnNeutralBlod(boolean blod) {
            isBtnNeutralBlod = blod;
            return this;
        }

        public Builder setModeDialog(boolean modeDialog) {
            isModeDialog = modeDialog;
            return this;
        }

        /**
         * Has an effect only together with setDialogOriention(true, ...).
         */
        public Builder setUseNewLayout(boolean newLayout) {
            useNewLayout = newLayout;
            return this;
        }

        public Builder setImageUrl(String url) {
            imageUrl = url;
            return this;
        }

        //========================================================judgement===============

        public PsdkCustomDialog create() {
            // The standard theme is used unless a positive top or right margin is set; either one
            // selects the age-select theme instead.
            int dialogThemeId = R.style.psdk_custom_dialog_style;
            if (mMaringTop > 0) {
                dialogThemeId = R.style.psdk_age_select_dialog_style;
            }
            if (mRightMargin > 0) {
                dialogThemeId = R.style.psdk_age_select_dialog_style;
            }
            // instantiate the dialog with the custom Themechoose
            final PsdkCustomDialog dialog = new PsdkCustomDialog(mActivity, dialogThemeId, mGravity);
            // Chooses among three layouts: the horizontal one, the older vertical one with
            // drawable support, and the newer vertical one without image handling.
            if (!mDialogVertical) {
                // inflate and set the layout for the dialog
                layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_psdk_custom, null);
                ImageView img = ((ImageView) layout.findViewById(R.id.img));
                // The image shows only for a non-empty URL, which reaches ImageLoader.loadImage
                // through the view's tag.
                if (!PBUtils.isEmpty(imageUrl)) {
                    img.setTag(imageUrl);
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(img);
                } else {
                    img.setVisibility(View.GONE);
                }
            } else {
                if (!useNewLayout) {
                    layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_psdk_vertical_custom, null);

                    ImageView imageView = layout.findViewById(R.id.img);
                    // The image stays visible if either a drawable or a URL is set; the else-if
                    // below hides it only when neither is present.
                    if (mDrawableResId > 0) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(mDrawableResId);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    if (!PBUtils.isEmpty(imageUrl)) {
                        imageView.setTag(imageUrl);
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(imageView);
                    } else if (mDrawableResId <= 0) {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_psdk_vertical_custom_new, null);
                }
            }
            Window window = dialog.getWindow();
            if (null != window) {
                window.setDimAmount(mDimValue);
                window.setGravity(Gravity.CENTER);
            }

            TextView titleView = (TextView) layout.findViewById(R.id.title);
            //button's attribution
            TextView buttonPositive = (TextView) layout.findViewById(R.id.confirm_btn);
            // These casts assume the confirm button and the divider are children of a
            // LinearLayout.
            if (mRightMargin > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonPositive.getLayoutParams();
                lp.rightMargin = mRightMargin;
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) layout.findViewById(R.id.divider).getLayoutParams();
                lp1.rightMargin = mRightMargin;
            }

            TextView buttonNegative = (TextView) layout.findViewById(R.id.cancel_btn);
            TextView buttonNeutral = (TextView) layout.findViewById(R.id.neutral_btn);

            // container for the message or the custom content view
            LinearLayout container = (LinearLayout) layout.findViewById(R.id.ll_content);
            LinearLayout container1 = (LinearLayout) layout.findViewById(R.id.layout);
            // The layout params are fetched now and changed in place below; the changes take
            // effect when the layout is first measured after setContentView.
            LinearLayout.LayoutParams lp_title = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            LinearLayout.LayoutParams lp_content = (LinearLayout.LayoutParams) container.getLayoutParams();
            /**
             * If the title is empty,then it will be invisible.Otherwise if
             * it has title set bolder,other wise set it visiblity be GONE.
             * ----------------------------------------------------------
             */
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                // Bold is faked through the paint, so the title keeps its font family.
                TextPaint textPaint = titleView.getPaint();
                textPaint.setFakeBoldText(true);
            } else {
                // Without a title and without a fixed content height, the content container takes
                // weight 1 to fill the freed space.
                titleView.setVisibility(View.GONE);
                if (mContentHeight <= 0) {
                    lp_content.weight = 1f;
                }
            }

            // A positive width sets the outer layout (with FrameLayout params) and the content
            // container to that width. It also sets the container height to mContentHeight and
            // removes the container's vertical margins.
            if (mContentWidth > 0) {
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) container1.getLayoutParams();
                lp1.width = mContentWidth;

                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) container.getLayoutParams();
                lp2.width = mContentWidth;
                lp2.height = mContentHeight;
                lp2.bottomMargin = 0;
                lp2.topMargin = 0;
            }

            if (isBtnConfirmBlod) {
                buttonPositive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            if (isBtnCancelBlod) {
                buttonNegative.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (isBtnNeutralBlod) {
                buttonNeutral.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            //right buttom's color
            if (confirm_txt_Color != DEFAULT_RIGHT_COLOR) {
                buttonPositive.setTextColor(confirm_txt_Color);
            }

            //left buttom's color
            if (cancel_txt_Color != DEFAULT_LEFT_COLOR) {
                buttonNegative.setTextColor(cancel_txt_Color);
            }
            //middle buttom's color
            if (neutral_txt_Color != DEFAULT_MIDDLE_COLOR) {
                buttonNeutral.setTextColor(neutral_txt_Color);
            }

            dialog.setCanceledOnTouchOutside(mDismissTouchOutside);
            //set button's action
            if (neutral_btnText != null && confirm_btnText != null && cancel_btnText != null) {
                buttonNeutral.setText(neutral_btnText);
                if (neutral_btnClickListener != null) {
                    buttonNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            neutral_btnClickListener.onClick(dialog, -3);
                            // The listener runs first, so it can still use the dialog before
                            // auto-dismiss closes it; with mAutoDismiss false, the listener must
                            // dismiss the dialog itself.
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Without a listener the button still closes the dialog when auto-dismiss is
                    // on, and does nothing otherwise.
                    buttonNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                buttonNeutral.setVisibility(View.GONE);
                layout.findViewById(R.id.single_line).setVisibility(View.GONE);
            }
            if (confirm_btnText != null) {
                buttonPositive.setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    buttonPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog, -1);
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    buttonPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // With no positive button, the negative one gets the one-button style from
                // PBUIHelper.setDialogOneBottomText.
                buttonPositive.setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                PBUIHelper.setDialogOneBottomText(buttonNegative);
            }

            if (cancel_btnText != null) {
                buttonNegative.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    buttonNegative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, -2);
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    buttonNegative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // With no negative button, the positive one stands alone: a set background id
                // wins, then the reversed color gives white text, and otherwise the one-button
                // style is applied.
                buttonNegative.setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                if (confirmButtonBgId != -1) {
                    buttonPositive.setBackgroundResource(confirmButtonBgId);
                } else if (reversButtonColor) {
                    buttonPositive.setTextColor(Color.WHITE);
                } else {
                    PBUIHelper.setDialogOneBottomText(buttonPositive);
                }
            }

            //set the content message / content view
            final TextView msgView = ((TextView) layout.findViewById(R.id.message));
            // A non-empty message wins over contentView; when both are empty, the content area is
            // hidden.
            if (!TextUtils.isEmpty(message)) {
                msgView.setText(message);
                if (mTextGravity != -1) {
                    msgView.setGravity(mTextGravity);
                }
                // Posted so that it runs after layout, when getLineCount reflects the wrapped
                // text. It also runs after changeUIProperties, so in the horizontal layout its 15
                // dip size replaces the 18 sp set there for messages that wrap.
                AdjustTextViewRunnable adjustTextViewRunnable = new AdjustTextViewRunnable(msgView);
                adjustTextViewRunnable.msgType = AdjustTextViewRunnable.ADJUST_TEXT_SIZE;
                msgView.post(adjustTextViewRunnable);
            } else if (contentView != null) {//find  contentView
                if (isContentViewFullScreen) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                }
                // Any children the layout placed in the container are removed before the custom
                // view is added at match_parent in both directions.
                container.removeAllViews();
                container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

            } else {
                // With no content, the title takes the free space and gets a bottom margin equal
                // to its top margin.
                container.setVisibility(View.GONE);
                lp_title.weight = 1f;
                lp_title.bottomMargin = lp_title.topMargin;
            }

            if (isModeDialog) {
                dialog.setCancelable(false);
            }
            if (cancel_OutClickListener != null) {
                dialog.setOnCancelListener(cancel_OutClickListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Only the horizontal layout gets the message margin and text-size adjustments.
            if (!mDialogVertical) {
                changeUIProperties(title, msgView, message, container);
            }
            dialog.setContentView(layout);

            // This step must follow setContentView: the layout was inflated without a parent, so
            // it has no layout params until it is attached. The cast assumes the window's content
            // parent is a FrameLayout.
            if (mMaringTop > 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
                lp.topMargin = mMaringTop;
            }
            return dialog;
        }

        /**
         * Calls create() and then show(), and returns the dialog so the caller can dismiss it
         * later.
         */
        public PsdkCustomDialog showDialog() {
            PsdkCustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Shrinks the text and then widens the line spacing of a message that spans several lines.
         */
        private static class AdjustTextViewRunnable implements Runnable {
            TextView textView;
            /**
             * Holds the current pass: ADJUST_TEXT_SIZE first, then ADJUST_LINE_SPACING, then 0,
             * after which further runs change nothing.
             */
            int msgType = 0;
            static final int ADJUST_TEXT_SIZE = 1;
            static final int ADJUST_LINE_SPACING = 2;

            AdjustTextViewRunnable(TextView msgView) {
                this.textView = msgView;
            }

            @Override
            public void run() {
                // This check runs on each pass, so if the text fits on one line after shrinking to
                // 15 dip, the second pass exits and the line spacing stays unchanged.
                if (textView.getLineCount() <= 1) {
                    return;
                }
                if (msgType == ADJUST_TEXT_SIZE) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    msgType = ADJUST_LINE_SPACING;
                    // The runnable is reposted rather than continued inline, so the line count is
                    // read again after the new text size has been laid out.
                    textView.post(this);
                } else if (msgType == ADJUST_LINE_SPACING) {
                    // Multiplier 1.2 with no added spacing; e.g. a 20 px line height becomes about
                    // 24 px.
                    textView.setLineSpacing(0f, 1.2f);
                    msgType = 0;
                }
            }
        }

        private void changeUIProperties(String title, TextView msgView, String message, LinearLayout container) {
            // Only message dialogs are adjusted; dialogs with a custom content view or no content
            // keep the layout margins.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            LinearLayout.LayoutParams lp_content;
            //not empty ->
            if (!TextUtils.isEmpty(title)) {
                // With a title, only the top margin changes, to 12.4 dp; e.g. at density 3 that is
                // 12.4 × 3 + 0.5 = 37.7, truncated to 37 px.
                lp_content = (LinearLayout.LayoutParams) container.getLayoutParams();
                mActivity.getResources().getDisplayMetrics();
                lp_content.topMargin = dp2px(mActivity, 12.4f);
                container.setLayoutParams(lp_content);
            } else {
                // Without a title, the message sits lower and larger: 23 dp top margin, 20 dp
                // bottom margin and 18 sp text. At density 2 the margins are 46.5 → 46 px and 40.5
                // → 40 px.
                lp_content = (LinearLayout.LayoutParams) container.getLayoutParams();
                mActivity.getResources().getDisplayMetrics();
                lp_content.topMargin = dp2px(mActivity, 23);
                lp_content.bottomMargin = dp2px(mActivity, 20);
                container.setLayoutParams(lp_content);
                msgView.setTextSize(18);
            }
        }

        private int dp2px(Context context, float dpVal) {
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel; e.g.
            // 12.4 dp at density 2.75 gives 34.1 + 0.5 = 34.6, which becomes 34.
            return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5);
        }
    }
}
