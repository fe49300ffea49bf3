/*
 * Builds toasts with a custom pill-shaped view whose width follows the measured text. Builder
 * collects content, gravity and duration into a ToastParams. create makes a Toast, and
 * ToastParams.apply sets gravity and duration, inflates the layout, sizes the content view from
 * the text width and gives it a rounded background. The size bounds and the measuring Paint are
 * static, loaded lazily from resources on first use and shared by every toast. setText changes the
 * text of a built toast, and a watcher on its TextView resizes the content view to match.
 */
package com.telledex.tvguophoneapp.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import tv.landerel.androidphone.R;

public class ToastFactory {

    /**
     * Pixel sizes read from dimension resources by initBasicDimens; they stay zero until that has
     * run.
     */
    private static int sMinWidth;
    private static int sMaxWidth;
    private static int sHeightOneLine;
    private static int sHeightTwoLine;
    private static int sHorizontalPadding;
    private static int sVerticalPadding;
    //静态Paint，用于测量Toast文字的宽度
    private static Paint sTextMeasurePaint = null;

    /**
     * A null sTextMeasurePaint is the sign that nothing is loaded yet, so every caller checks it
     * before calling this.
     */
    private static void initBasicDimens(Context context) {
        Resources resources = context.getResources();
        sTextMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sTextMeasurePaint.setTextSize(resources.getDimensionPixelSize(R.dimen.toast_text));
        sTextMeasurePaint.setStyle(Paint.Style.FILL);
        sMinWidth = resources.getDimensionPixelSize(R.dimen.toast_min_width);
        sMaxWidth = resources.getDimensionPixelSize(R.dimen.toast_max_width);
        sHeightOneLine = resources.getDimensionPixelSize(R.dimen.toast_height_single_line);
        sHeightTwoLine = resources.getDimensionPixelSize(R.dimen.toast_heigth_double_line);
        sHorizontalPadding = resources.getDimensionPixelSize(R.dimen.toast_horizontal_padding);
        sVerticalPadding = resources.getDimensionPixelSize(R.dimen.toast_vertical_padding);
    }

    /**
     * Returns the text width in pixels, rounded up. Null or empty content gives 0 without loading
     * the Paint.
     */
    private static int measureText(Context context, CharSequence content) {
        int textWidth = 0;
        if (!TextUtils.isEmpty(content)) {
            if (sTextMeasurePaint == null) {
                initBasicDimens(context);
            }
            textWidth = (int) Math.ceil(sTextMeasurePaint.measureText(content, 0, content.length()));
        }
        return textWidth;
    }

    public static class ToastParams {
        public Context context;
        public LayoutInflater inflater;
        public String content;
        public int gravity = Gravity.BOTTOM;
        public int xOffset = 0;
        /**
         * By default the toast sits at the bottom of the screen, 200 px above the bottom edge,
         * with the short duration.
         */
        public int yOffset = 200;
        public int duration = Toast.LENGTH_SHORT;

        public ToastParams(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Loads the shared sizes here so the layout maths in applyView already has them.
            if (sTextMeasurePaint == null) {
                initBasicDimens(context);
            }
        }

        /**
         * Sets the custom view as well, so it must run before the toast is shown.
         */
        public void apply(final Toast toast) {
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(duration);
            applyView(toast);
        }

        private void applyView(final Toast toast) {
            if (sTextMeasurePaint == null) {
                initBasicDimens(context);
            }
            View toastView = inflater.inflate(R.layout.view_toast, null);
            final View contentView = toastView.findViewById(R.id.content_view);
            final TextView textView = (TextView) toastView.findViewById(R.id.content_toast_text);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The content view is sized before the background is built, because the corner radius
            // is taken from lp.height.
            updateLayoutParameterForToastContentView(content, lp);
            contentView.setLayoutParams(lp);
            GradientDrawable drawable = new GradientDrawable();
            // Half the height rounds the ends into a pill shape. This is integer division, so a
            // height of 45 gives a radius of 22.
            drawable.setCornerRadius(lp.height / 2);
            drawable.setColor(context.getResources().getColor(R.color.toast_background));
            drawable.setShape(GradientDrawable.RECTANGLE);
            // setBackground exists only from API 16; older devices use the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toastView.setBackground(drawable);
            } else {
                toastView.setBackgroundDrawable(drawable);
            }
            textView.setText(content);
            // Resizes the content view whenever its text changes, for example through
            // ToastFactory.setText on a built toast. The before and after hooks only log.
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    LogUtil.d("TAG", "-----" + charSequence);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    LogUtil.d("TAG", "-----" + charSequence);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    updateLayoutParameterForToastContentView(charSequence, lp);
                    contentView.setLayoutParams(lp);
                }


                @Override
                public void afterTextChanged(Editable editable) {
                    LogUtil.d("TAG", "-----" + editable);
                }
            });
            toast.setView(toastView);
        }

        /**
         * The text stays on one line if its width plus both paddings fits in the max width.
         * Example: with min 200, max 600 and padding 20, text 100 wide gets width max(160, 100) =
         * 160 and the one-line height. Text 700 wide gets width 560 and the two-line height. With
         * the equal margins, the outer width always lands between min and max.
         */
        private void updateLayoutParameterForToastContentView(CharSequence content, FrameLayout.LayoutParams lp) {
            int unConstrainedWidth = measureText(context, content);
            if (unConstrainedWidth + sHorizontalPadding * 2 <= sMaxWidth) {
                lp.width = Math.max(sMinWidth - sHorizontalPadding * 2, unConstrainedWidth);
                lp.height = sHeightOneLine;
            } else {
                lp.width = sMaxWidth - sHorizontalPadding * 2;
                lp.height = sHeightTwoLine;
            }
            lp.leftMargin = sHorizontalPadding;
            lp.rightMargin = sHorizontalPadding;
        }
    }

    public static class Builder {

        /**
         * Public, so callers can also change the params directly before create.
         */
        public ToastParams P;

        public Builder(Context context) {
            this.P = new ToastParams(context);
        }

        public Builder setContent(String content) {
            P.content = content;
            return this;
        }

        public Builder setGravity(int gravity, int xOffset, int yOffset) {
            P.gravity = gravity;
            P.xOffset = xOffset;
            P.yOffset = yOffset;
            return this;
        }

        public Builder setDuration(int duration) {
            P.duration = duration;
            return this;
        }

        /**
         * Each call builds a new Toast from the same params, so one Builder can create several
         * toasts.
         */
        public Toast create() {
            Toast toast = new Toast(P.context);
            P.apply(toast);
            return toast;
        }
    }

    /**
     * Writes to the custom TextView when the toast has one, which fires the resize watcher.
     * Otherwise it falls back to Toast.setText.
     */
    public static void setText(Toast toast, String text) {
        TextView tv = (TextView) toast.getView().findViewById(R.id.content_toast_text);
        if (tv != null) {
            tv.setText(text);
        } else {
            toast.setText(text);
        }
    }
}
