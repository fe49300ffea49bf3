/*
 * Event parameter holding a scroll direction and a velocity, both fixed at construction.
 */
package org.velreren.android.analytics.eventdata;

/**
 * Scroll事件参数
 */
public class ScrollEventParameter extends EventParameter {
    /**
     * 滑动方向
     */
    public final ScrollDirection direction;

    /**
     * 滑动速度
     */
    public final double velocity;

    public enum ScrollDirection {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * Velocity comes first and direction second, the reverse of the field order.
     */
    public ScrollEventParameter(double velocity, ScrollDirection direction) {
        this.velocity = velocity;
        this.direction = direction;
    }
}
