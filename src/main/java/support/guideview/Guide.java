/*
 * GuideBuilder collects the settings, and show puts a full-size MaskView over the chosen parent
 * with each component's view as a child. MaskView's layout pass measures the target's rect
 * relative to itself and positions every component against it. Its draw pass fills a dimmed layer
 * and clears a rounded rectangle or circle over the target. A finger lift on the overlay, or the
 * optional timer, calls dismiss, which removes the overlay, restores the status bar and tells the
 * listener.
 */
package support.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A guide over a screen: everything is dimmed except the target view, with explanation views
 * placed around it. A tap closes it.
 */
public class Guide {
    /**
     * Used when neither an alpha nor a colour resource is set: 150 of 255 over black.
     */
    private static final int DEFAULT_ALPHA = 150;

    private final GuideBuilder config;
    /**
     * Read by MaskView at each layout pass, so a change takes effect at the next layout.
     */
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;
    /**
     * Kept so that dismiss restores the status bar on the same window that show changed.
     */
    private Window statusBarWindow;
    /**
     * Set by dismiss and cleared by show.
     */
    private boolean dismissed = false;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * true: the target is located by its place in its window; false: by its place on the screen.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        show(activity, null, null);
    }

    /**
     * Shows the guide over root, or when root is null over the dialog's window, or else over the
     * activity's window.
     */
    public void show(Activity activity, Dialog dialog, ViewGroup root) {
        // A second show while the overlay is up is ignored; dismiss clears maskView, so the same
        // Guide can be shown again.
        if (activity == null || maskView != null) {
            return;
        }
        ViewGroup parent = root;
        Window window = activity.getWindow();
        // A dialog without a window falls back to the activity's window.
        if (dialog != null && dialog.getWindow() != null) {
            window = dialog.getWindow();
        }
        if (parent == null) {
            parent = (ViewGroup) window.getDecorView();
        }
        statusBarWindow = window;
        dismissed = false;
        maskView = new MaskView(activity);
        parent.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            if (view == null) {
                continue;
            }
            // A view can have only one parent, so a component view still attached elsewhere, for
            // example from an earlier show, is detached first; otherwise addView would throw.
            ViewParent oldParent = view.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(view);
            }
            // The tag carries the component to onLayout, which places only children tagged this
            // way.
            view.setTag(component);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (config.changeStatusbarColor && config.statusbarGuideColorId != 0) {
            statusBarWindow.setStatusBarColor(ContextCompat.getColor(activity, config.statusbarGuideColorId));
        }
        // Zero or a negative delay keeps the guide up until it is tapped.
        if (config.delayDismissTime > 0) {
            maskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, config.delayDismissTime);
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        // Returning early when nothing is shown or the guide is already closed means the listener
        // hears onDismiss once per show.
        if (maskView == null || dismissed) {
            return;
        }
        dismissed = true;
        ViewParent parent = maskView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(maskView);
        }
        if (config.changeStatusbarColor && config.statusbarNormalColorId != 0 && statusBarWindow != null) {
            // The colour is resolved with maskView's context, which is why maskView is cleared
            // only after this.
            statusBarWindow.setStatusBarColor(ContextCompat.getColor(maskView.getContext(), config.statusbarNormalColorId));
        }
        maskView = null;
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * Listener to extend when only some of the callbacks matter.
     */
    public abstract static class AbsOnVisibilityChangedListener implements GuideBuilder.OnVisibilityChangedListener {
        @Override
        public void onShown() {
        }

        @Override
        public void onDismiss() {
        }
    }

    /**
     * The overlay: draws the dim with a hole at the target and lays the components out around it.
     */
    private class MaskView extends FrameLayout {
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Target bounds in MaskView coordinates, refreshed at each layout and read by both drawing
         * and touch handling.
         */
        private final RectF targetRect = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            int color = config.fullingColorId != 0 ? ContextCompat.getColor(context, config.fullingColorId) : Color.BLACK;
            // Alpha comes from an explicit setAlpha value, else from the colour resource's own
            // alpha, else DEFAULT_ALPHA over black; for example no alpha with a colour of alpha
            // 128 gives 128.
            int alpha = config.alpha >= 0 ? config.alpha
                    : (config.fullingColorId != 0 ? Color.alpha(color) : DEFAULT_ALPHA);
            overlayPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            // CLEAR erases pixels to transparent, punching the hole into the dim layer.
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /**
         * Target bounds in this view's coordinates.
         */
        private void updateTargetRect() {
            View target = config.targetView;
            if (target == null) {
                targetRect.setEmpty();
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            // Both locations use the same reference, so their difference is the target's offset
            // inside MaskView: a target at (40, 300) under a mask at (0, 75) gives left 40, top
            // 225.
            if (shouldCheckLocInWindow) {
                target.getLocationInWindow(targetLoc);
                getLocationInWindow(selfLoc);
            } else {
                target.getLocationOnScreen(targetLoc);
                getLocationOnScreen(selfLoc);
            }
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Recomputed at every layout, so the hole follows a target that moved only when a new
            // layout pass runs.
            updateTargetRect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children without a Component tag are not laid out here.
                if (!(child.getTag() instanceof Component)) {
                    continue;
                }
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                // LEFT and RIGHT put the view beside the target and fit it vertically; TOP and
                // BOTTOM put it above or below and fit it horizontally; OVER starts at the
                // target's top edge; an unknown anchor acts as BOTTOM.
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = targetRect.left - w;
                        y = fitVertical(component.getFitPosition(), h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fitHorizontal(component.getFitPosition(), w);
                        y = targetRect.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = targetRect.right;
                        y = fitVertical(component.getFitPosition(), h);
                        break;
                    case Component.ANCHOR_OVER:
                        x = fitHorizontal(component.getFitPosition(), w);
                        y = targetRect.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fitHorizontal(component.getFitPosition(), w);
                        y = targetRect.bottom;
                        break;
                }
                // Offsets are added after rounding: a 100 px view with centre fit under a target
                // spanning 40..240 starts at x = 140 - 50 = 90, plus xOffset.
                int cl = Math.round(x) + component.getXOffset();
                int ct = Math.round(y) + component.getYOffset();
                child.layout(cl, ct, cl + w, ct + h);
            }
        }

        private float fitHorizontal(int fit, int width) {
            if (fit == Component.FIT_START) {
                return targetRect.left;
            } else if (fit == Component.FIT_END) {
                return targetRect.right - width;
            }
            // Any fit other than START or END centres the view on the target.
            return targetRect.centerX() - width / 2f;
        }

        private float fitVertical(int fit, int height) {
            if (fit == Component.FIT_START) {
                return targetRect.top;
            } else if (fit == Component.FIT_END) {
                return targetRect.bottom - height;
            }
            return targetRect.centerY() - height / 2f;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The offscreen layer lets CLEAR erase only the dim, not what lies under the overlay;
            // restoreToCount then composites the holed layer onto the screen.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
            if (!targetRect.isEmpty()) {
                if (config.highTargetGraphStyle == Component.CIRCLE) {
                    // Half the longer side, so the circle spans the rect's longer side: a 200x80
                    // target gives radius 100.
                    float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                    canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, holePaint);
                } else {
                    canvas.drawRoundRect(targetRect, config.highTargetCorner, config.highTargetCorner, holePaint);
                }
            }
            canvas.restoreToCount(save);
            // Components are drawn after the layer is restored, on top of the dim.
            super.dispatchDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The hit test uses the rect even when the hole is drawn as a circle.
            boolean inTarget = targetRect.contains(event.getX(), event.getY());
            if (inTarget && !config.overlayTarget) {
                // The highlighted view takes its own touches.
                return false;
            }
            // The overlay closes only when the finger lifts, so it keeps receiving the gesture
            // until then.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // Touchable outside: the gesture also reaches the views below.
            return !config.outsideTouchable;
        }
    }
}
