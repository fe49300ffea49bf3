/*
 * Draws an image view's picture clipped to a circle or a rounded rectangle, with an optional
 * border and a translucent overlay while pressed. Style values come from XML attributes or from
 * the defaults in initAttrs, and the setters can change them later. onSizeChanged caches the view
 * size that the drawing helpers read. onDraw turns the drawable into a bitmap, masks it to the
 * shape in an offscreen layer, and then paints the press overlay and the border on top.
 * onTouchEvent switches the overlay paint's alpha between pressAlpha and zero and redraws.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.unicom.common.R;
import com.unicom.common.utils.WOLog;

/**
 * Description:圆角圆形头像
 */
public class CornersImageView extends ImageView {

    private final String TAG = CornersImageView.class.getSimpleName();

    /**
     * ARGB_8888 keeps an alpha channel, so transparent areas of drawables turned into bitmaps stay
     * transparent.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int borderColor;

    /**
     * Stroke width in pixels; zero or less means no border is drawn.
     */
    private int borderWidth;

    /**
     * Alpha from 0 to 255 given to the overlay paint while a finger is down.
     */
    private int pressAlpha;
    private int pressColor;
    /**
     * Paint for the press overlay. Its alpha stays 0 until ACTION_DOWN, so the overlay is
     * invisible when the view is not pressed.
     */
    private Paint paint;
    private int radius;
    // 0: 普通, 1: 圆形, 2: 圆角矩形
    private int shapeType;
    /**
     * Cached by onSizeChanged. The mask circle and the overlay use these values, while some
     * rectangles read getWidth() and getHeight() directly.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean resetSize = false;

    public CornersImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        borderWidth = 0;
        borderColor = 0xDDFFFFFF;
        pressAlpha = 0x42;
        pressColor = 0x42000000;
        // These defaults are raw pixel values and are not converted from dp.
        radius = 16;
        shapeType = 2;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornersImageView);
            borderColor = typedArray.getColor(R.styleable.CornersImageView_civ_border_color, borderColor);
            // XML dimensions are converted to whole pixels, and missing attributes keep the
            // defaults set above.
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.CornersImageView_civ_border_width, borderWidth);
            pressAlpha = typedArray.getInteger(R.styleable.CornersImageView_civ_press_alpha, pressAlpha);
            pressColor = typedArray.getColor(R.styleable.CornersImageView_civ_press_color, pressColor);
            radius = typedArray.getDimensionPixelOffset(R.styleable.CornersImageView_civ_radius, radius);
            shapeType = typedArray.getInteger(R.styleable.CornersImageView_civ_shape_type, shapeType);
            // A TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // setColor also takes the alpha from the colour, so the alpha is forced to 0 afterwards to
        // hide the overlay until the view is pressed.
        paint.setColor(pressColor);
        paint.setAlpha(0);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Being clickable makes ImageView's onTouchEvent consume ACTION_DOWN. That way the later
        // ACTION_UP, which clears the overlay, is delivered.
        setClickable(true);
        setDrawingCacheEnabled(true);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        WOLog.e(TAG, "圆角矩形 onDraw");
        // 普通模式，使用父类onDraw
        if (shapeType == 0) {
            super.onDraw(canvas);
        }
        // 圆形或圆角矩形模式
        else {
            // 自行绘制图片，替换父类的onDraw(canvas)的实现
            Drawable drawable = getDrawable();
            if (drawable == null) return;
            // 视图宽高为0时不绘制
            if (getWidth() == 0 || getHeight() == 0) return;

            // Drawing order matters: the content goes first, the overlay is painted over it, and
            // the border sits on top.
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap == null) return;
            drawContent(canvas, bitmap);
            drawPressOverlay(canvas);
            drawBorder(canvas);
        }
    }

    /**
     * Masks the image to the shape. A white shape is drawn into an offscreen layer, then the
     * bitmap is drawn with SRC_IN so only pixels inside the shape remain, and restore() composites
     * the layer onto the canvas.
     */
    private void drawContent(final Canvas canvas, Bitmap bitmap) {
        Paint pp = new Paint();
        pp.setColor(Color.WHITE);
        pp.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN);
        // The separate layer makes SRC_IN compare against the shape alone, not against whatever is
        // already drawn behind the view.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (shapeType == 1) {
            // Example: a 100 x 100 view gives centre (50, 50) and radius 49. The radius follows
            // the width only.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    viewWidth / 2 - 1, pp);
        } else if (shapeType == 2) {
            // The rectangle is inset by 1 pixel on each side, and its corner radius is one more
            // than radius.
            canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius + 1, radius + 1,
                    pp);
        }
        pp.setXfermode(xfermode);

        // Each axis is scaled separately to fill the view, so the aspect ratio is not kept.
        // Example: a 200 x 100 bitmap in a 100 x 100 view gives hScale 0.5 and vScale 1.0.
        float hScale = ((float) getWidth()) / bitmap.getWidth();
        float vScale = ((float) getHeight()) / bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(hScale, vScale);

        // 把缩放后的图片以SRC_IN模式绘制到画布上
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);

        canvas.drawBitmap(newBitmap, 0, 0, pp);

        canvas.restore();
    }

    /**
     * Draws the overlay in the same shape as the content. While the paint's alpha is 0 it leaves
     * nothing visible.
     */
    private void drawPressOverlay(Canvas canvas) {
        if (shapeType == 1) {
            canvas.drawCircle((viewWidth / 2), (viewHeight / 2), viewWidth / 2 - 1, paint);
        } else if (shapeType == 2) {
            canvas.drawRoundRect(new RectF(1, 1, viewWidth - 1, viewHeight - 1), radius + 1, radius + 1, paint);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            Paint mBorderPaint = new Paint();
            mBorderPaint.setStrokeWidth(borderWidth);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setAntiAlias(true);

            if (shapeType == 1) {
                // A stroke is centred on its path, so the radius is reduced by half the width to
                // keep the border inside the view. Example: width 100 and borderWidth 4 give
                // radius 48, with the stroke covering 46 to 50.
                canvas.drawCircle((viewWidth / 2), (viewHeight / 2), (viewWidth - borderWidth) / 2, mBorderPaint);
            } else if (shapeType == 2) {
                // The rectangle is inset by half the stroke width for the same reason. Integer
                // division drops any half pixel, so borderWidth 3 gives an inset of 1.
                canvas.drawRoundRect(new RectF(
                                borderWidth / 2, borderWidth / 2,
                                getWidth() - borderWidth / 2, getHeight() - borderWidth / 2),
                        radius, radius, mBorderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WOLog.e(TAG, "圆角矩形 onSizeChanged");
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WOLog.e(TAG, "圆角矩形 onTouchEvent");
        // DOWN shows the overlay, MOVE leaves it as it is, and UP, CANCEL or any other action
        // hides it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                paint.setAlpha(pressAlpha);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                paint.setAlpha(0);
                invalidate();
                break;
            }
            default: {
                paint.setAlpha(0);
                invalidate();
                break;
            }
        }
        // Calling super keeps ImageView's click handling working.
        return super.onTouchEvent(event);
    }

    /**
     * Returns null when memory runs out, and onDraw then skips drawing.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Returns the drawable's own bitmap without drawing anything.
                return bitmapDrawable.getBitmap();
            }
            if (drawable instanceof ColorDrawable) {
                // One pixel is enough for a solid colour, because drawContent stretches it to the
                // view size.
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                // Drawables with no intrinsic size report -1, and they fall back to the view's
                // size.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
                bitmap = Bitmap.createBitmap(w, h, bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap, so the drawable fills it completely.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setPressAlpha(int pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        // setColor replaces the alpha, so the current alpha is saved and put back to keep the
        // pressed or unpressed state.
        int alpha = paint.getAlpha();
        paint.setColor(pressColor);
        paint.setAlpha(alpha);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public boolean isResetSize() {
        return resetSize;
    }

    public void setResetSize(boolean resetSize) {
        this.resetSize = resetSize;
    }
}
