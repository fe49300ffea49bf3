/*
 * Draws the picture through two matrices. baseMatrix fits the picture to the view, outerMatrix
 * holds the user's zoom and pan, and applyMatrix joins them, pulls the result back to the view's
 * edges or centre and hands it to the ImageView. Touch events go to a scale detector for pinches
 * and to a gesture detector for drags and double taps. Each handler edits outerMatrix in view
 * pixels and marks the gesture as changed. When the finger lifts, onTouchEvent reports the result
 * once through notifyCallBack. A new picture or a new size rebuilds baseMatrix.
 */
package common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture view that zooms with two fingers, pans when zoomed and toggles zoom on a double tap.
 * When a gesture that changed the zoom or position ends, the CallBack gets the scale and the point
 * of the fitted picture now at the view's centre, so the same part can be shown on the TV.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper bound for outerMatrix's scale in onScale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom a double tap applies when the picture is at its fitted size.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the picture into the view, centred, as fitCenter would.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fitted picture.
     */
    private final Matrix outerMatrix = new Matrix();
    /**
     * baseMatrix followed by outerMatrix, rebuilt on each applyMatrix call and handed to the
     * ImageView.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading outerMatrix's entries, reused so no array is allocated on each
     * touch.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Set by any handler that moves or scales outerMatrix, and cleared on ACTION_DOWN and after
     * reporting, so a plain tap sends nothing.
     */
    private boolean changedInGesture;
    private CallBack callBack;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type makes the ImageView draw with setImageMatrix instead of fitting the
        // picture itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom, then turns it back into a factor. At 3.5 with a pinch
                // factor of 1.5, the target 5.25 becomes 4, so the applied factor is 4 / 3.5,
                // about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                // Scaling about the fingers' focus keeps the point under them still.
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                changedInGesture = true;
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size a drag changes nothing here and the parent is not stopped
                // from intercepting it.
                if (getCurrentScale() > 1f) {
                    // Scroll distances are old minus new position, so they are negated to move the
                    // picture with the finger.
                    outerMatrix.postTranslate(-distanceX, -distanceY);
                    changedInGesture = true;
                    applyMatrix();
                    // While zoomed the pager must not take the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float current = getCurrentScale();
                // Any zoom above 1 returns to 1 (at 2.5 the factor is 0.4); at 1 the picture
                // doubles about the tapped point.
                float factor = current > 1f ? 1f / current : DOUBLE_TAP_SCALE;
                outerMatrix.postScale(factor, factor, e.getX(), e.getY());
                changedInGesture = true;
                applyMatrix();
                return true;
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Drops any zoom and pan, showing the whole picture again.
     */
    public void reset() {
        // applyMatrix then redraws with the fit alone; no callback is sent.
        outerMatrix.reset();
        applyMatrix();
    }

    /**
     * Reads only the x scale, which equals the y scale because every change to outerMatrix is a
     * uniform scale or a translation.
     */
    private float getCurrentScale() {
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fields are not set yet while the base constructor runs.
        if (outerMatrix == null) {
            return;
        }
        // A new picture starts unzoomed.
        outerMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Leaves baseMatrix as identity when there is no drawable, the view has no size yet, or the
     * picture reports no intrinsic size.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture covering the view where it can, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Base first, then outer, so the zoom and pan act in view pixels on top of the fitted
        // picture.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(outerMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Each axis works the same way. A picture no wider than the view is centred: 800 wide
            // at left 50 in a 1000 view gives dx 50. A wider one is pulled back so no gap shows:
            // left 30 gives dx -30, and right 900 gives dx 100.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into outerMatrix too, so later gestures start from the
                // corrected position.
                outerMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset at the start of each gesture so only changes made since the finger went down are
        // reported.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            changedInGesture = false;
        }
        // Both detectors see every event, so a pinch and a drag can both update outerMatrix in the
        // same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && changedInGesture) {
            changedInGesture = false;
            notifyCallBack();
        }
        // Consuming every event keeps ACTION_UP coming to this view, and the report depends on it.
        return true;
    }

    /**
     * Reports the view's centre mapped back into the fitted (unzoomed) picture, with the zoom.
     */
    private void notifyCallBack() {
        if (callBack == null) {
            return;
        }
        Matrix inverse = new Matrix();
        // Without an inverse no point can be mapped, so nothing is reported.
        if (!outerMatrix.invert(inverse)) {
            return;
        }
        // Example: in a 1000 by 800 view zoomed 2x about its centre, outerMatrix is scale 2 with a
        // translation of -500, -400, and the inverse maps the centre 500, 400 back to 500, 400.
        float[] center = new float[]{getWidth() / 2f, getHeight() / 2f};
        inverse.mapPoints(center);
        callBack.pushPicture(center[0], center[1], getCurrentScale());
    }

    public interface CallBack {
        void pushPicture(float x, float y, float scale);
    }
}
