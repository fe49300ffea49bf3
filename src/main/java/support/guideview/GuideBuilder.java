package support.guideview;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a Guide: the view to highlight, how the dimmed overlay looks and behaves, the views
 * (components) placed around the highlight, and who hears when it shows and goes.
 */
public class GuideBuilder {

    View targetView;
    /**
     * Overlay opacity 0..255; -1 keeps the overlay colour's own alpha.
     */
    int alpha = -1;
    /**
     * Colour resource of the overlay; 0 means black.
     */
    int fullingColorId = 0;
    int highTargetCorner = 0;
    int highTargetGraphStyle = Component.ROUNDRECT;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
    boolean changeStatusbarColor = false;
    int statusbarNormalColorId = 0;
    int statusbarGuideColorId = 0;
    long delayDismissTime = 0;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener onVisibilityChangedListener;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setFullingColorId(int colorId) {
        this.fullingColorId = colorId;
        return this;
    }

    /**
     * Corner radius of the highlighted area, in pixels.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    /**
     * Component.ROUNDRECT or Component.CIRCLE.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /**
     * true: the overlay also takes touches on the highlighted view; false: they reach it.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true: a tap that closes the guide also reaches the views below it.
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setChangeStatusbarColor(boolean change) {
        this.changeStatusbarColor = change;
        return this;
    }

    /**
     * @param normalColorId colour resource the status bar gets back when the guide closes
     * @param guideColorId  colour resource of the status bar while the guide shows
     */
    public GuideBuilder setStatusbarColor(int normalColorId, int guideColorId) {
        this.statusbarNormalColorId = normalColorId;
        this.statusbarGuideColorId = guideColorId;
        return this;
    }

    /**
     * Closes the guide by itself after the given milliseconds.
     */
    public GuideBuilder setDelayDimissTime(long millis) {
        this.delayDismissTime = millis;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    /**
     * @param anchor      Component.ANCHOR_LEFT .. ANCHOR_OVER: which side of the highlight
     * @param fitPosition Component.FIT_START, FIT_CENTER or FIT_END along that side
     */
    public Component createComponent(final View view, final int anchor, final int fitPosition,
                                     final int xOffset, final int yOffset) {
        return new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                return view;
            }

            @Override
            public int getAnchor() {
                return anchor;
            }

            @Override
            public int getFitPosition() {
                return fitPosition;
            }

            @Override
            public int getXOffset() {
                return xOffset;
            }

            @Override
            public int getYOffset() {
                return yOffset;
            }
        };
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
