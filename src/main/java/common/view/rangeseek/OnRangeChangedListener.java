package common.view.rangeseek;

/**
 * Listener used to notify the progress value
 */
public interface OnRangeChangedListener {

    /**
     * Both ends of the range arrive in one call, so a listener never sees them split across calls.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
