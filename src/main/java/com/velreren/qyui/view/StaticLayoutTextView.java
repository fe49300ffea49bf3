/*
 * A TextView that can show a prebuilt text layout carried by a StaticLayoutHolder passed to
 * setText, instead of laying the text out itself. With a holder set, each overridden setter calls
 * super, then on API 23 and above updates a cloned holder, usually rebuilds mLayout from it, and
 * runs checkRelayout to refresh the cached width and height. onMeasure returns that cached size,
 * and onDraw positions and draws mLayout by the holder's gravity and padding, with an optional
 * gradient shader. Plain text clears the holder and leaves measuring and drawing to
 * AppCompatTextView.
 */
package com.velreren.qyui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

public class StaticLayoutTextView extends AppCompatTextView {

    private static final String TAG = "StaticLayoutTextView";
    /**
     * Layout that is measured and drawn in place of the base class layout when non-null; taken
     * from the holder in setText, rebuilt by most setters, and cleared when plain text is set.
     */
    private Layout mLayout = null;
    /**
     * Cached measured width and height, written only by checkRelayout and returned from onMeasure
     * while a holder and layout are present.
     */
    private int width;
    private int height;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public StaticLayoutTextView(final Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public StaticLayoutTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public StaticLayoutTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public CharSequence getText() {
        // setText hands super a null text when a holder is given, so the holder itself is returned
        // as the text.
        return null != mLayoutHolder ? mLayoutHolder : super.getText();
    }

    /**
     * Prefers the prebuilt layout; falls back to the base class layout when no holder is active.
     */
    Layout getTextLayout() {
        return null != mLayout ? mLayout : getLayout();
    }

    /**
     * Non-null only when the last setText received a holder; setters replace it with the result of
     * clone() before changing anything, rather than changing the instance the caller passed in.
     */
    private StaticLayoutHolder mLayoutHolder;

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // The holder is only updated on API 23 and above; on older versions only the base class
        // sees the change.
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMaxLines(maxLines);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    /**
     * Needs a non-null mLayoutHolder and a current mLayout, so callers set both before calling it.
     */
    @SuppressLint("NewApi")
    private void checkRelayout() {
        // getSingleLine is tri-state: 1 forces single line, 0 forces multi-line, and any other
        // value leaves the current mode alone.
        // The holder is detached while the base class switches mode, so the overrides it calls
        // only forward to super.
        final StaticLayoutHolder holder = mLayoutHolder;
        final Layout layout = mLayout;
        mLayoutHolder = null;
        // Runs while the fields are null, so the overrides reached from setSingleLine go only to
        // super and do not recurse into this method.
        if (holder.getSingleLine() == 1) {
            setSingleLine();
        } else if (holder.getSingleLine() == 0) {
            setSingleLine(false);
        }
        mLayoutHolder = holder;
        mLayout = layout;

        // Height comes from the holder's padding and layout plus the view's compound padding and
        // height limits; width comes straight from the holder's measure width.
        final int desiredHeight = initDesiredHeight(mLayoutHolder, mLayout);
        // A relayout is requested only when the size changes, so a change that keeps both sizes,
        // such as a new text color, ends in a redraw alone.
        if (width != mLayoutHolder.getMeasureWidth() || height != desiredHeight) {
            width = mLayoutHolder.getMeasureWidth();
            height = desiredHeight;
            requestLayout();
        }
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            // No layout rebuild here; only the holder is updated before checkRelayout.
            mLayoutHolder.setTextColor(color);
            checkRelayout();
        }
    }

    @Override
    public void setTextColor(final ColorStateList colors) {
        super.setTextColor(colors);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTextColor(colors);
            checkRelayout();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            // The float size is truncated for the holder, so 14.5 becomes 14, while super gets the
            // full value.
            mLayoutHolder.setTextSize((int) size);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setShadowLayer(radius, dx, dy, color);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    public void setUnderLineText(boolean flag) {
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setUnderLineText(flag);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    public void setStrikeThruText(boolean flag) {
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setStrikeThruText(flag);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setGravity(gravity);
            mLayout = mLayoutHolder.buildLayout();
            // Uses requestLayout instead of checkRelayout, so the cached width and height stay as
            // they were; onDraw reads the new gravity from the holder on the next draw.
            requestLayout();
        }
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMaxWidth(maxpixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setMinWidth(int minpixels) {
        super.setMinWidth(minpixels);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            // The holder setter is called setmMinWidth.
            mLayoutHolder.setmMinWidth(minpixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setPaddingLeft(left);
            mLayoutHolder.setPaddingTop(top);
            mLayoutHolder.setPaddingRight(right);
            mLayoutHolder.setPaddingBottom(bottom);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setLines(lines);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTypeface(tf);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        super.setTypeface(tf, style);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTypeface(tf);
            // The style is passed to the holder separately from the typeface, so the holder sees
            // both values.
            mLayoutHolder.setTextStyle(style);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setMaxEms(int maxems) {
        super.setMaxEms(maxems);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMaxEms(maxems);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setMinEms(int minems) {
        super.setMinEms(minems);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMinEms(minems);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setWidth(pixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public int getLineCount() {
        // Counts lines of the prebuilt layout when present, since the base class holds no text in
        // that case.
        if (null != mLayout) {
            return mLayout.getLineCount();
        }
        return super.getLineCount();
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setHeight(pixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setBreakStrategy(int breakStrategy) {
        super.setBreakStrategy(breakStrategy);
        if (null != mLayoutHolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setBreakStrategy(breakStrategy);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void setText(CharSequence text, final TextView.BufferType type) {
        // Super gets null so the base class has no text of its own to draw, and the holder's
        // prebuilt layout is used as is, without a rebuild.
        if (text instanceof StaticLayoutHolder) {
            super.setText(null, type);
            mLayoutHolder = (StaticLayoutHolder) text;
            mLayout = mLayoutHolder.getStaticLayout();
            checkRelayout();
        } else {
            super.setText(text, type);
            // Clearing both fields makes every override, onMeasure and onDraw fall back to base
            // class behavior.
            mLayoutHolder = null;
            mLayout = null;
            requestLayout();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is saved and restored around the draw so the translation does not leak into
        // later drawing.
        if (mLayout != null) {
            canvas.save();
            float x;
            float y;
            // Offset of the prebuilt layout inside the view, depending on the holder's gravity
            final int gravity = mLayoutHolder.getGravity();
            final int hGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            final int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // True only when the measure width minus the text width and both paddings is positive;
            // for example 200 - 120 - 10 - 10 = 60 gives room, while a text width of 190 does not,
            // and then the text starts at the left padding.
            final boolean hasRoom = mLayoutHolder.getMeasureWidth() - mLayoutHolder.getTextWidth() - mLayoutHolder.getPaddingLeft() - mLayoutHolder.getPaddingRight() > 0;
            if (hGravity == Gravity.CENTER_HORIZONTAL) {
                // Centers within the padded area: with width 200, text 120 and padding 10 on each
                // side, x = 100 - 60 + 5 - 5 = 40, which leaves 30 on each side of the 180-wide
                // content area.
                x = hasRoom ?
                        (mLayoutHolder.getMeasureWidth() / 2 - mLayoutHolder.getTextWidth() / 2 + mLayoutHolder.getPaddingLeft() / 2 - mLayoutHolder.getPaddingRight() / 2)
                        : mLayoutHolder.getPaddingLeft();
            } else if (hGravity == Gravity.RIGHT) {
                // Right edge of the text meets the right padding: 200 - 120 - 10 = 70 for the
                // numbers above.
                x = hasRoom ?
                        (mLayoutHolder.getMeasureWidth() - mLayoutHolder.getTextWidth() - mLayoutHolder.getPaddingRight())
                        : mLayoutHolder.getPaddingLeft();
            } else {
                x = mLayoutHolder.getPaddingLeft();
            }
            if (vGravity == Gravity.CENTER_VERTICAL) {
                // With holder height 100, layout height 40 and padding 8 top, 4 bottom, y = 50 -
                // 20 + 4 - 2 = 32; when the layout is as tall as the holder height or taller, it
                // starts at the top padding.
                y = mLayoutHolder.getHeight() - mLayout.getHeight() <= 0 ?
                        mLayoutHolder.getPaddingTop() :
                        mLayoutHolder.getHeight() / 2 - mLayout.getHeight() / 2 + mLayoutHolder.getPaddingTop() / 2 - mLayoutHolder.getPaddingBottom() / 2;
            } else {
                y = mLayoutHolder.getPaddingTop();
            }
            // Must run before the draw so the gradient shader is on the paint when the layout
            // renders.
            ensureValidRect();
            // Scroll offsets are added so the text stays put in view coordinates when the view is
            // scrolled.
            canvas.translate(getScrollX() + x, getScrollY() + y);
            mLayout.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs from the parent are ignored here; the size is the one cached by
        // checkRelayout.
        if (mLayoutHolder != null && mLayout != null) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int initDesiredHeight(final StaticLayoutHolder layout, final Layout staticLayout) {
        return getDesiredHeight(layout, staticLayout);
    }

    @SuppressLint("NewApi")
    private int getDesiredHeight(StaticLayoutHolder layout, @NonNull Layout staticLayout) {

        // For example a 60px layout with 2 lines, padding 5 and 5 and no compound padding gives
        // 70; a max height of 65 lowers that to 65; if the holder asks for 3 lines and the line
        // height is 20, one extra line makes 85.
        int desiredHeight = staticLayout.getHeight();
        int actualLines = staticLayout.getLineCount();
        int pTop = layout.getPaddingTop();
        int pBottom = layout.getPaddingBottom();
        int cTop = getCompoundPaddingTop();
        int cBottom = getCompoundPaddingBottom();
        desiredHeight += pBottom + pTop + cTop + cBottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getMaxHeight() > 0) {
            desiredHeight = Math.min(desiredHeight, getMaxHeight());
        }
        // The extra-line height is added after the max height clamp, so with a fixed line count
        // the result can go above getMaxHeight.
        if (layout.getLines() > 0) {
            if (actualLines < layout.getLines()) {
                final int additionalLines = layout.getLines() - actualLines;
                final int heightPerLine = getLineHeight();
                final int heightForAdditionalLines = heightPerLine * additionalLines;
                desiredHeight += heightForAdditionalLines;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The minimum height is applied only when the holder has no fixed line count.
            desiredHeight = Math.max(desiredHeight, getMinHeight());
        }
        // The view's suggested minimum height is always the floor of the result.
        int suggestedMinHeight = getSuggestedMinimumHeight();
        desiredHeight = Math.max(desiredHeight, suggestedMinHeight);

        return desiredHeight;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateTextColors() {
        boolean inval = false;
        // Picks the color for the current drawable state, with 0 when no entry matches.
        final int textColor = mLayoutHolder.getTextColorList().getColorForState(getDrawableState(), 0);
        // Redraws only when setCurrentColor returns true.
        if (mLayoutHolder.setCurrentColor(textColor)) {
            inval = true;
        }
        if (inval) {
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mLayoutHolder != null) {
            final ColorStateList textColors = mLayoutHolder.getTextColorList();
            // Only stateful color lists can change with pressed, focused or similar states, so
            // others are skipped.
            if (textColors != null && textColors.isStateful()) {
                updateTextColors();
            }
        }
    }

    @Override
    public TextPaint getPaint() {
        // The layout's paint is returned so changes made through it affect the text that onDraw
        // actually draws.
        if (mLayoutHolder != null && mLayout != null)
            return mLayout.getPaint();
        else
            return super.getPaint();
    }

    /**
     * Sets a linear gradient over the view bounds on the holder's paint from the holder's colors;
     * it does nothing below API 23 or with fewer than two colors.
     */
    private void ensureValidRect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int[] colors = mLayoutHolder.getColors();
        if (colors == null) {
            return;
        }
        if (colors.length < 2) {
            return;
        }

        int startX = 0, startY = 0, endX = 0, endY = 0;
        if (null != mLayoutHolder && null != mLayout) {
            int angle = mLayoutHolder.getAngle();
            // The angle picks the gradient direction: 90 runs bottom to top, 180 right to left,
            // 270 top to bottom, the odd multiples of 45 run corner to corner, and any other
            // value, 0 included, runs left to right.
            switch (angle) {
                case 45:
                    startX = 0;
                    startY = getHeight();
                    endX = getWidth();
                    endY = 0;
                    break;
                case 90:
                    startX = 0;
                    startY = getHeight();
                    endX = 0;
                    endY = 0;
                    break;
                case 135:
                    startX = getWidth();
                    startY = getHeight();
                    endX = 0;
                    endY = 0;
                    break;
                case 180:
                    startX = getWidth();
                    startY = 0;
                    endX = 0;
                    endY = 0;
                    break;
                case 225:
                    startX = getWidth();
                    startY = 0;
                    endX = 0;
                    endY = getHeight();
                    break;
                case 270:
                    startX = 0;
                    startY = 0;
                    endX = 0;
                    endY = getHeight();
                    break;
                case 315:
                    startX = 0;
                    startY = 0;
                    endX = getWidth();
                    endY = getHeight();
                    break;
                default:
                    startX = 0;
                    startY = 0;
                    endX = getWidth();
                    endY = 0;
                    break;
            }
        }
        // With null positions the colors are spread evenly along the line, and REPEAT tiles the
        // gradient past its ends; a new shader is built on each draw, so it follows the current
        // view size.
        Shader shader = new LinearGradient(startX, startY, endX, endY, colors, null, Shader.TileMode.REPEAT);
        mLayoutHolder.getTextPaint().setShader(shader);
    }

}
