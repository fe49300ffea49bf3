/*
 * Builds custom toasts: Builder collects content, gravity, offsets and duration in a ToastParams,
 * then create inflates view_toast, sizes its content view from the measured text width, and gives
 * it a rounded background. The text paint and the dimension fields are static and are filled once,
 * lazily, from resources. A null paint means the dimensions are not loaded yet, so every path that
 * reads them checks it first. On API 24 and 25 only, the static block finds the toast's internal
 * TN object and its handler by reflection, and each created toast has that handler wrapped so
 * exceptions raised while it dispatches are logged instead of propagated.
 */
package common.utils.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import tv.landerel.androidphone.R;

public class ToastFactory {

    private static boolean isNeedHook;
    private static Field sField_TN;
    private static Field sField_Hanlder;
    private static Paint sTextMeasurePaint;
    private static int sMinWidth, sMaxWidth, sHeightOneLine, sHeightTwoLine, sHorizontalPadding;

    static {
        // Runs once per process. If the reflection lookup fails, the exception is logged and the
        // fields stay null, so hookToast later skips wrapping.
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                isNeedHook = true;
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_Hanlder = sField_TN.getType().getDeclaredField("mHandler");
                sField_Hanlder.setAccessible(true);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Loads the paint's text size and every width, height and padding value used by
     * updateLayoutParameterForToastContentView in a single pass, so they are always set together
     * with sTextMeasurePaint.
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
    }

    /**
     * Returns the text's pixel width with the toast text size, rounded up. Null or empty text
     * measures 0 without touching the paint.
     */
    private static int measureText(Context context, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return 0;
        }
        if (sTextMeasurePaint == null) {
            initBasicDimens(context);
        }
        return (int) (Math.ceil(sTextMeasurePaint.measureText(charSequence, 0, charSequence.length())));
    }

    /**
     * Replaces the text of a toast built by this class. If the view was built by
     * ToastParams.apply, its TextWatcher resizes the content view for the new text. Nothing
     * happens if the view has no content_toast_text.
     */
    public static void setText(Toast toast, String content, int gravity) {
        TextView textView = toast.getView().findViewById(R.id.content_toast_text);
        if (textView != null) {
            textView.setGravity(gravity);
            textView.setText(content);
        }
    }

    // Wraps the toast's internal handler so exceptions thrown while showing it (API 24/25) are swallowed
    private static void hookToast(Toast toast) {
        // The wrapper holds the original handler, so message handling itself still runs the
        // original logic; only thrown exceptions are caught.
        try {
            if (isNeedHook && sField_Hanlder != null && sField_TN != null) {
                Object tn = sField_TN.get(toast);
                Handler preHandler = (Handler) sField_Hanlder.get(tn);
                sField_Hanlder.set(tn, new SafelyHandlerWarpper(preHandler));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Messages sent to the wrapper pass through dispatchMessage, which lets Handler route them
     * (running a posted Runnable directly, or calling handleMessage) and logs any exception.
     */
    private static class SafelyHandlerWarpper extends Handler {

        private Handler impl;

        public SafelyHandlerWarpper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Delegates to the wrapped handler. A null original means handleMessage messages are
            // dropped.
            if (impl != null) {
                impl.handleMessage(msg);
            }
        }
    }

    /**
     * Defaults: bottom gravity with a 200-pixel vertical offset and short duration. The
     * constructor loads the static dimensions if they are not loaded yet, so later measuring can
     * rely on them.
     */
    public static class ToastParams {
        public String content;
        public int gravity = Gravity.BOTTOM;
        public int xOffset = 0;
        public int yOffset = 200;
        public int duration = Toast.LENGTH_SHORT;
        public LayoutInflater inflater;
        public Context context;

        public ToastParams(Context context) {
            this.context = context;
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (sTextMeasurePaint == null) {
                initBasicDimens(context);
            }
        }

        /**
         * Each call inflates a new view_toast layout and sets it as the toast's view, after
         * gravity and duration have been applied.
         */
        public void apply(Toast toast, int textGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(duration);
            if (sTextMeasurePaint == null) {
                initBasicDimens(context);
            }
            View layout = inflater.inflate(R.layout.view_toast, null);
            final View contentView = layout.findViewById(R.id.content_view);
            TextView textView = layout.findViewById(R.id.content_toast_text);
            textView.setGravity(textGravity);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The size must be set before the background, because the corner radius is derived
            // from the height chosen here.
            updateLayoutParameterForToastContentView(content, layoutParams);
            contentView.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A radius of half the height rounds both ends fully, e.g. a 40-pixel high view gets a
            // radius of 20.
            gradientDrawable.setCornerRadius(layoutParams.height / 2f);
            gradientDrawable.setColor(context.getResources().getColor(R.color.toast_background));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackground(gradientDrawable);
            } else {
                layout.setBackgroundDrawable(gradientDrawable);
            }
            textView.setText(content);
            // Added after the first setText, so the initial sizing comes from the call above.
            // Later text changes, such as through ToastFactory.setText, re-measure and resize the
            // content view.
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LogUtil.d("TAG", "-----" + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.d("TAG", "-----" + s);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    updateLayoutParameterForToastContentView(s, layoutParams);
                    contentView.setLayoutParams(layoutParams);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtil.d("TAG", "-----" + s);
                }
            });
            toast.setView(layout);
        }

        /**
         * Sizes for one line when the text plus padding on both sides fits the maximum width,
         * otherwise fixes the maximum width and the two-line height. With padding 20, min 100 and
         * max 300, text 50 wide gives width max(60, 50) = 60 at one line, while text 280 wide (280
         * + 40 > 300) gives width 260 at two lines. Both margins are always the horizontal
         * padding.
         */
        private void updateLayoutParameterForToastContentView(CharSequence s, FrameLayout.LayoutParams layoutParams) {
            int textWidth = measureText(context, s);
            if (textWidth + sHorizontalPadding * 2 <= sMaxWidth) {
                layoutParams.width = (int) Math.max(sMinWidth - sHorizontalPadding * 2, textWidth);
                layoutParams.height = sHeightOneLine;
            } else {
                layoutParams.width = sMaxWidth - sHorizontalPadding * 2;
                layoutParams.height = sHeightTwoLine;
            }
            layoutParams.leftMargin = sHorizontalPadding;
            layoutParams.rightMargin = sHorizontalPadding;
        }

    }

    /**
     * Holds the params in P. Setters return the builder for chaining, and create may be called
     * more than once, each time producing a separate Toast.
     */
    public static class Builder {
        public ToastParams P;

        public Builder(Context context) {
            P = new ToastParams(context);
        }

        public Builder setContent(String content) {
            P.content = content;
            return this;
        }

        /**
         * supply the gravity param
         *
         * @param gravity value refert {@link android.view.Gravity} plz.
         */
        public Builder setGravity(int gravity, int xOffset, int yOffset) {
            P.gravity = gravity;
            P.xOffset = xOffset;
            P.yOffset = yOffset;
            return this;
        }

        /**
         * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG,and more int value
         */
        public Builder setDuration(int duration) {
            P.duration = duration;
            return this;
        }

        /**
         * @param textGravity The text's gravity in the toast,value e.g
         *                    {@link android.view.Gravity#LEFT} ... &
         *                    {@link android.view.Gravity#CENTER_HORIZONTAL}.
         */
        public Toast create(int textGravity) {
            // The toast is hooked after apply, so the handler wrapping on API 24/25 happens on a
            // fully set-up toast.
            Toast toast = new Toast(P.context);
            P.apply(toast, textGravity);
            hookToast(toast);
            return toast;
        }
    }
}
