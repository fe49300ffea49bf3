/*
 * Runs a time-driven animation state machine inside onDraw, for a FrameLayout used as an AR
 * scanning overlay. Each frame measures how long the current AnimStatus has lasted, moves to the
 * next state when that state's time threshold passes, and reports each move through a
 * CanvasStateListener. The transferTo methods only queue a request in nextStatus. The request is
 * taken up from None, or it sends a round state into its close state. onDraw calls invalidate in
 * both of its final branches, so frames keep coming and the machine keeps advancing, and each
 * frame also publishes a layout offset in marginTopGlobal.
 */
package com.iqiyi.android.ar.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.iqiyi.android.ar.lib.R;
import com.iqiyi.android.ar.utils.DensityUtils;

public class CanvasScanARDrawer extends FrameLayout {

    private static final String TAG = CanvasScanARDrawer.class.getName();

    /**
     * Static, so it is shared by every instance and holds whatever the last drawn view computed in
     * onDraw.
     */
    public static int marginTopGlobal;

    /**
     * Fraction of the view width used as the vertical extent in the onDraw layout math, so 0.80
     * means 80% of the width.
     */
    volatile float viewRadius = .80f;
    Paint mOuterCirclePaint;
    Paint mCirclePaint;
    Paint mSatellitePaint;
    Paint mSatelliteFillPaint;
    Paint mRainOutCircle;
    Paint mArgCirclePaint;
    Paint mShadowPaint;
    Paint mShadowCirclePaint;

    RectF oval;

    /**
     * Changed only by onDraw and reset.
     */
    AnimStatus currentStatus = AnimStatus.None;
    /**
     * Single-slot request written by the transferTo methods and read by onDraw, so a later call
     * overwrites an earlier one that has not been taken up yet.
     */
    volatile AnimStatus nextStatus = null;

    public enum AnimStatus {
        None, circleExpand, circleRound, circleClose, loadingExpand, loadingRound,loadingClose, successStart, successExpand
    }

    /**
     * Set to false by the default onSuccessFinish, and set back to true by reset and every
     * transferTo method.
     */
    public boolean show = true;
    /**
     * Start of the current state in wall-clock ms; 0 means unset, and the next onDraw fills it in.
     */
    long startCurrentStateTime;

    /**
     * Start of the current long-scan window in ms; 0 means unset, and circleRound restarts the
     * window on its next frame.
     */
    long currentScanningTime = 0;
    /**
     * Flag that is 1 while onScanForLongTime has fired in the current window and 0 otherwise.
     */
    int currentScanningToLongState = 0;

    /**
     * The default instance ignores every callback except onSuccessFinish.
     */
    private CanvasStateListener mListener = new CanvasStateListener();

    /**
     * A null listener is ignored and the previous listener is kept.
     */
    public void setCanvasListener(CanvasStateListener listener){
        if(listener == null) return;
        mListener = listener;
    }

    public CanvasScanARDrawer(Context context) {
        super(context);
        oval = new RectF(1, 1, 1, 1);
        // Only this constructor sets a background colour in code.
        setBackgroundColor(context.getResources().getColor(R.color.half_black));
        init(context);
    }

    public CanvasScanARDrawer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        oval = new RectF(1, 1, 1, 1);
        init(context);
    }

    public CanvasScanARDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        oval = new RectF(1, 1, 1, 1);
        init(context);
    }

    /**
     * Only queues the request; onDraw enters loadingExpand from None once more than 10 ms have
     * passed there.
     */
    public void transferToLoading() {
        this.show = true;
        nextStatus = AnimStatus.loadingExpand;
        Log.v(TAG, "to loading status");
    }

    /**
     * None has no callback case for successStart, so onSuccessStart first fires when successStart
     * moves on after 500 ms.
     */
    public void transferToSuccess() {
        this.show = true;
        nextStatus = AnimStatus.successStart;
        Log.v(TAG, "to success status");
    }

    public void transferToScan() {
        this.show = true;
        nextStatus = AnimStatus.circleExpand;
        // Clearing the window makes circleRound restart its long-scan timing.
        currentScanningTime = 0;
        Log.v(TAG, "to scan status");
    }


    /**
     * startCurrentStateTime is left as it is, so None's 10 ms wait counts from the last recorded
     * transition time.
     */
    public void reset() {
        this.show = true;
        currentStatus = AnimStatus.None;
        nextStatus = null;
    }

    private void init(Context context) {
        // A FrameLayout without a background skips onDraw, which advances the state machine.
        setWillNotDraw(false);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(context.getResources().getColor(R.color.seventy_white));
        mCirclePaint.setStrokeWidth(6);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mOuterCirclePaint = new Paint();
        mOuterCirclePaint.setAntiAlias(true);
        mOuterCirclePaint.setColor(context.getResources().getColor(R.color.fourty_white));
        mOuterCirclePaint.setStrokeWidth(6);
        mOuterCirclePaint.setStyle(Paint.Style.STROKE);

        mArgCirclePaint = new Paint();
        mArgCirclePaint.setAntiAlias(true);
        mArgCirclePaint.setColor(Color.WHITE);
        mArgCirclePaint.setStrokeWidth(6);
        mArgCirclePaint.setStyle(Paint.Style.STROKE);

        mSatellitePaint = new Paint();
        mSatellitePaint.setAntiAlias(true);
        mSatellitePaint.setColor(context.getResources().getColor(R.color.thrity_white));
        mSatellitePaint.setStrokeWidth(60);
        mSatellitePaint.setStyle(Paint.Style.FILL);

        mSatelliteFillPaint = new Paint();
        mSatelliteFillPaint.setAntiAlias(true);
        mSatelliteFillPaint.setColor(Color.WHITE);
        mSatelliteFillPaint.setStrokeWidth(8);
        mSatelliteFillPaint.setStyle(Paint.Style.FILL);

        mRainOutCircle = new Paint();
        mRainOutCircle.setAntiAlias(true);
        mRainOutCircle.setColor(context.getResources().getColor(R.color.thrity_white));
        mRainOutCircle.setStrokeWidth(3);
        mRainOutCircle.setStyle(Paint.Style.STROKE);

        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(context.getResources().getColor(R.color.half_black));
        mShadowPaint.setStrokeWidth(0);
        mShadowPaint.setStyle(Paint.Style.FILL);

        // DST_OUT erases the destination wherever this paint draws, so a shape drawn with it cuts
        // through the layer beneath.
        mShadowCirclePaint = new Paint();
        mShadowCirclePaint.setAntiAlias(true);
        mShadowCirclePaint.setStrokeWidth(0);
        mShadowCirclePaint.setStyle(Paint.Style.FILL);
        mShadowCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    private void setViewRadius(float viewRadius) {
        this.viewRadius = viewRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long timestamp = System.currentTimeMillis();
        // On the first frame stateTime comes out as 0.
        if (startCurrentStateTime == 0) {
            startCurrentStateTime = timestamp;
        }
        long stateTime = timestamp - startCurrentStateTime;

        switch (currentStatus) {
            case None:
                // After more than 10 ms in None, the None timer restarts, and a queued request is
                // entered, its start callback fired and the slot cleared.
                if (stateTime > 10) {
                    currentStatus = AnimStatus.None;
                    startCurrentStateTime = timestamp;
                    if (nextStatus != null) {
                        currentStatus = nextStatus;
                        switch (currentStatus){
                            case circleExpand:
                                mListener.onScanStart(this);
                                break;
                            case loadingExpand:
                                mListener.onLoadingStart(this);
                                break;
                            case successExpand:
                                mListener.onSuccessStart(this);
                                break;
                        }
                        nextStatus = null;
                    }
                }
                break;
            case circleExpand:
                // Any frame with positive elapsed time moves on to circleRound and zeroes
                // stateTime for the rest of this frame.
                show = true;
                if (stateTime > 0) {
                    currentStatus = AnimStatus.circleRound;
                    startCurrentStateTime = timestamp;
                    stateTime = 0;
                }
                if (stateTime < 400) {
                } else if (stateTime == 400) {
                }
                break;
            case circleClose:
                // On the next frame with elapsed time, the machine returns to None and fires
                // onNoneStatus before onScanFinish.
                if (stateTime > 0) {
                    currentStatus = AnimStatus.None;
                    mListener.onNoneStatus(this);
                    startCurrentStateTime = timestamp;
                    mListener.onScanFinish(this);
                }
                break;
            case loadingClose:
                // After 265 ms the machine returns to None; the break skips the rate calculation.
                if (stateTime > 265) {
                    currentStatus = AnimStatus.None;
                    mListener.onNoneStatus(this);
                    startCurrentStateTime = timestamp;
                    mListener.onLoadingFinish(this);
                    break;
                }
                // Falls from 90 at 0 ms to 0 at 265 ms (1060 / 4); for example 132.5 ms gives 45.
                float rate1 = (1 - (float) stateTime / 1060 * 4) * 90;
                if(rate1 < 5){
                }
                else if(rate1 == 5 ){
                }else{
                }
                break;
            case successStart:
                // Waits more than 500 ms, then fires onSuccessStart as it enters successExpand.
                if (stateTime > 500) {
                    currentStatus = AnimStatus.successExpand;
                    startCurrentStateTime = timestamp;
                    mListener.onSuccessStart(this);
                }
                break;
            case successExpand:
                // On the next frame the machine finishes, and the default listener's
                // onSuccessFinish sets show to false.
                if (stateTime > 0) {
                    currentStatus = AnimStatus.None;
                    mListener.onNoneStatus(this);
                    startCurrentStateTime = timestamp;
                    mListener.onSuccessFinish(this);
                    stateTime = 0;
                }
                // Fraction of a 500 ms span; stateTime was zeroed above on the transition frame,
                // so the rate is 0 then.
                float rate = (float) stateTime / (250 * 2);
                if(rate < 0.5){
                }else{
                }
                break;
            case loadingExpand:
                // After 1060 ms a queued request leads to loadingClose and otherwise to
                // loadingRound; the assignment on the next line is always overwritten.
                if (stateTime > 1060) {
                    currentStatus = AnimStatus.loadingRound;
                    startCurrentStateTime = timestamp;
                    if(nextStatus != null){
                        currentStatus = AnimStatus.loadingClose;
                    }else{
                        currentStatus =  AnimStatus.loadingRound;
                    }
                    stateTime = 0;
                }
                // Grows by 90 every 265 ms, so 265 ms gives 90 and 1060 ms gives 360.
                float rate2 =  stateTime / (float)1060 *90 * 4;
                if(rate2 > 90){
                }else if(rate2 == 90 ){
                }else{
                }
                break;
            case loadingRound:
                // Repeats 1060 ms cycles, and only checks for a queued request at the end of each
                // cycle.
                if (stateTime > 1060) {
                    if(nextStatus != null){
                        currentStatus = AnimStatus.loadingClose;
                    }else{
                        currentStatus =  AnimStatus.loadingRound;
                    }
                    startCurrentStateTime = timestamp;

                }
                break;
            case circleRound:
                // Stays in circleRound each frame until a request is queued, and then moves to
                // circleClose.
                if (stateTime > 0) {
                    if(nextStatus == null){
                        currentStatus = AnimStatus.circleRound;
                    }else{
                        currentStatus =  AnimStatus.circleClose;
                    }
                    startCurrentStateTime = timestamp;

                }


                // The long-scan timing below runs on every circleRound frame, independent of the
                // state timer.
                long currentTime = System.currentTimeMillis();

                if(currentScanningTime == 0){
                    currentScanningTime = currentTime;
                }
                long diff = currentTime - currentScanningTime;
                // Past 10 s onScanForLongTime fires once and the flag is set; for example, at 10.5
                // s it fires, and at 13.1 s onScanStart fires and the window is cleared.
                if(diff > (10 * 1000) && currentScanningToLongState == 0){
                    currentScanningToLongState = 1;
                    mListener.onScanForLongTime(this);
                }
                // A diff under 10 s with the flag still set happens when transferToScan has
                // cleared the window, and it also fires onScanStart.
                if((diff > (13 * 1000) || diff < (10 * 1000)) && currentScanningToLongState == 1){
                    currentScanningToLongState = 0;
                    mListener.onScanStart(this);

                }
                if(diff > (13 * 1000)){
                    currentScanningTime = 0;
                }
                break;
        }
        //------------------边框计算

        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        // The usable height is the view height less 76 dp.
        float heightV = canvasHeight - DensityUtils.dp2px(getContext(),76);
        // Centres an extent of viewRadius times the width inside that height, then raises it by 42
        // dp.
        float top = (heightV - viewRadius * canvasWidth)/2 - DensityUtils.dp2px(getContext(),42);
        // Reduces to top + width / 2; for example, width 1000, height 2000 and 3 px per dp give
        // heightV 1772, top 360 and marginTopGlobal 860.
        marginTopGlobal = (int)(top + (1 - viewRadius)/2* canvasWidth + canvasWidth * viewRadius/2);

        // Both branches invalidate, so the state machine keeps ticking even while show is false.
        if (!show) {
            // view空跑
            invalidate();
            return;
        } else {
            invalidate();
        }
    }
}
