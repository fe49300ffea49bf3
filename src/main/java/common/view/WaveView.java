/*
 * Draws four animated sine waves across the vertical middle of the view, driven by two tasks that
 * repost themselves on the view's handler. RefreshSinLineRunnable runs about every 20 ms: it
 * advances each line's phase, rebuilds its Path and invalidates, so onDraw strokes the new paths.
 * WaveHeightChangeRunnable runs every 300 ms and moves the shared amplitude waveHeight 10 px
 * toward maxWaveHeight, which callers steer through setMaxWaveHeight. Layout must run first so the
 * lines exist, and visibility changes start the tasks or stop them and clear the paths.
 */
package common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

public class WaveView extends View {

    /**
     * Set once from top plus waveHeight and read only as the start point in initPath; updatePath
     * centres the waves on viewHeight instead.
     */
    private int center;// 正弦曲线Y坐标上的中点
    private int left;
    private int right;
    /**
     * Half the view height: the centre line of every wave and the upper clamp for waveHeight. Zero
     * also means the lines have not been set up yet.
     */
    private int viewHeight;
    private int maxWaveWidth;
    private int waveHeight; //当前水波高度
    /**
     * Volatile so a write from setMaxWaveHeight, on whatever thread calls it, is seen by the
     * height task run through the view's handler.
     */
    private volatile double maxWaveHeight; // 最大水波高度
    private RefreshSinLineRunnable refreshSinLineRunnable;
    private boolean isWindowVisible;

    final private int LINE_COUNT = 4;
    private Integer[] colors = new Integer[LINE_COUNT]; // 每条波浪线的颜色
    private Double[] omegas = new Double[LINE_COUNT]; // 每条波浪线的频率
    private SinLine[] sinLines = new SinLine[LINE_COUNT]; //波浪线
    private WaveHeightChangeRunnable waveHeightChangeRunnable;
    private float maxRight;
    /**
     * 20 >> 0 is just 20, so path vertices are spaced 20 px apart.
     */
    final private float X_SPACE = 20 >> 0; // 每隔几个像素画一个点
    final private double PI2 = 2 * Math.PI;
    /**
     * Phase added to each line on every 20 ms refresh, about 0.1885 rad, so a wave moves one full
     * cycle in roughly 33 ticks, about 0.67 s.
     */
    private double mWaveHZ = PI2 * 0.03; // 角速度

    /**
     * Together with lastModifyTime, decides in setMaxWaveHeight whether a value raises the target
     * or, after a second with no rise, lets it fall back.
     */
    private double lastModify = 0;  // 上次设置的高度值
    private long lastModifyTime = System.currentTimeMillis();

    //<editor-fold desc="==============  初始化  ==============">
    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isWindowVisible = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs again on every layout while viewHeight stays zero, that is while the width is zero
        // or the height is under 2 px, so the lines can be rebuilt then.
        if (viewHeight == 0) {
            // 仅在首次布局时初始化
            initWaveData();
            initArr();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < LINE_COUNT; i++) {
            // Stops at the first missing line, so nothing is drawn before initArr has run.
            SinLine sinLine = i < sinLines.length ? sinLines[i] : null;
            if (sinLine == null)
                return;
            canvas.drawPath(sinLine.getPath(), sinLine.getPaint());
        }
    }

    /**
     * 初始化水波区域数据
     */
    private void initWaveData() {
        if (getWidth() != 0) {
            left = getLeft();
            right = getRight();
            viewHeight = getHeight() / 2;
            center = getTop() + waveHeight;
            maxWaveWidth = getWidth();
            // Paths run past the right edge so the last segment reaches it.
            maxRight = right + X_SPACE;
        }
        LogUtil.d("myVersion", "view top : " + getTop() + " left: " + getLeft() + " bottom: " + getBottom());
    }

    /**
     * 初始化波浪线颜色与频率
     */
    private void initArr() {
        colors[0] = MyApplicationLike.getInstance().getResources().getColor(R.color.green_one);
        colors[1] = MyApplicationLike.getInstance().getResources().getColor(R.color.c_800cdb4d);
        colors[2] = MyApplicationLike.getInstance().getResources().getColor(R.color.c_800cdb4d);
        colors[3] = MyApplicationLike.getInstance().getResources().getColor(R.color.c_800cdb4d);

        omegas[0] = (2 * Math.PI) / (double) (maxWaveWidth);// 频率，值越大，波浪越密集
        omegas[1] = (2 * Math.PI) / (double) (maxWaveWidth) * 0.9;
        omegas[2] = (2 * Math.PI) / (double) (maxWaveWidth) * 0.78;
        omegas[3] = (2 * Math.PI) / (double) (maxWaveWidth) * 0.65;

        for (int i = 0; i < LINE_COUNT; i++) {
            int color = i < colors.length ? colors[i] : Color.BLACK;
            double omega = (2 * Math.PI) / (double) (maxWaveWidth);
            if (i < omegas.length)
                omega = omegas[i];

            sinLines[i] = new SinLine(color, omega);
            if (i == 0) {
                sinLines[0].getPaint().setStrokeWidth(4);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="==============  更新  ==============">

    /**
     * 计算线的轨迹
     */
    private void calculatePath() {
        updatePathWrap();
    }

    /**
     * 更新path相关组件
     */
    private void updatePathWrap() {
        for (int i = 0; i < LINE_COUNT; i++) {
            SinLine sinLine = sinLines[i];
            // A missing line ends the loop, so later lines are not advanced on this tick.
            if (sinLine == null || sinLine.getPath() == null) {
                LogUtil.e("myVersion511 sinLine is null.");
                return;
            }
            // The path is cleared first because updatePath only appends; without the reset, each
            // tick would add another copy of the wave.
            sinLine.getPath().reset();
            sinLine.updateOffset(mWaveHZ);
        }
    }
    //</editor-fold>

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Setting isWindowVisible to false makes both runnables return without reposting, which
        // ends their loops.
        if (View.GONE == visibility && sinLines != null) {
            isWindowVisible = false;
            myRemoveCallbacks();
            resetPath();
        } else {
            isWindowVisible = true;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than GONE, including INVISIBLE, restarts the animation. Pending
        // tasks are removed first so each has one queued copy, the amplitude restarts from zero,
        // and the target returns to its 12.5 dp baseline (a fixed 25 px in the editor preview).
        if (View.GONE == visibility && sinLines != null) {
            myRemoveCallbacks();
            resetPath();
        } else {
            // Requests a layout so onLayout can set up the lines if that has not happened yet.
            requestLayout();
            myRemoveCallbacks();
            waveHeight = 0;
            if (isInEditMode()) {
                maxWaveHeight = 25;
            } else {
                maxWaveHeight = Utils.dip2px(12.5f);
            }
            if (waveHeightChangeRunnable == null) {
                waveHeightChangeRunnable = new WaveHeightChangeRunnable();
            }
            if (refreshSinLineRunnable == null) {
                refreshSinLineRunnable = new RefreshSinLineRunnable();
            }
            post(refreshSinLineRunnable);
            post(waveHeightChangeRunnable);
        }
    }

    private void myRemoveCallbacks() {
        removeCallbacks(refreshSinLineRunnable);
        removeCallbacks(waveHeightChangeRunnable);
    }

    /**
     * Empties every path so onDraw strokes nothing while hidden; the next refresh tick rebuilds
     * them.
     */
    private void resetPath() {
        for (int i = 0; i < LINE_COUNT; i++) {
            SinLine sinLine = i < sinLines.length ? sinLines[i] : null;
            if (sinLine == null)
                return;
            LogUtil.d("myVersion511: path reset");
            sinLine.getPath().reset();
        }
    }

    //<editor-fold desc="====================  设置水波区域高度  ====================">
    public void setMaxWaveHeight(double maxLeftHeight) {
        LogUtil.d("myVersion517 lastModify: " + lastModify + " height: " + maxLeftHeight);
        // A value above 1 raises the target only if it is larger than the last accepted one. For
        // example, 3 gives 12.5 dp + (3 − 1) / 2 × 20 dp = 32.5 dp, converted to px. Values above
        // 1 that are not larger are ignored, so the target can drop only through the branch below.
        if (maxLeftHeight > 1) {
            if (maxLeftHeight > lastModify) {  // 只有比上一次还大的时候才会刷新高度
                lastModify = maxLeftHeight;
                lastModifyTime = System.currentTimeMillis();
                maxWaveHeight = Utils.dip2px(12.5f) + (maxLeftHeight - 1) / 2 * Utils.dip2px(20);  // 初始高度 + (大于1后增加的高度)
                LogUtil.d("myVersion517 maxWaveHeight modified: " + maxWaveHeight);
            }
        } else {
            // A value below 1, or exactly 1 when lastModify is at least 1, restores the baseline
            // only after more than 1000 ms without a rise. lastModify then takes that value, so
            // the next value above 1 raises the target again; lastModifyTime is left unchanged.
            if (System.currentTimeMillis() - lastModifyTime > 1000
                    && (lastModify >= maxLeftHeight || maxLeftHeight < 1)) {
                // 超过1s未刷新高度且高度未增大时，恢复初始高度
                lastModify = maxLeftHeight;
                maxWaveHeight = Utils.dip2px(12.5f);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="====================  刷新任务  ====================">

    /**
     * 修改起伏程度
     */
    private class WaveHeightChangeRunnable implements Runnable {

        @Override
        public void run() {
            // When hidden, returns without reposting, which ends the loop until
            // onVisibilityChanged posts the task again.
            if (!isWindowVisible || getVisibility() == View.GONE) {
                return;
            }
            LogUtil.e("myVersion", "waveHeight: " + waveHeight + " viewHeight: " + viewHeight + " maxWaveHeight: " + maxWaveHeight);
            if (viewHeight > 0) {
                // Steps 10 px toward the target, then swings around it: for a target of 37.5 the
                // sequence is 0, 10, 20, 30, 40, 30, 40 and so on. The clamp keeps the amplitude
                // within 0..viewHeight so the waves stay inside the view.
                if (waveHeight >= maxWaveHeight)
                    waveHeight -= 10;
                else
                    waveHeight += 10;
                if (waveHeight > viewHeight) {
                    waveHeight = viewHeight;
                } else if (waveHeight < 0) {
                    waveHeight = 0;
                }
            }
            // Removing this first keeps a single queued copy even if the task was also posted
            // elsewhere.
            removeCallbacks(this);
            postDelayed(this, 300);
        }
    }

    private class RefreshSinLineRunnable implements Runnable {
        @Override
        public void run() {
            if (!isWindowVisible || getVisibility() == View.GONE) {
                return;
            }
            // Advances all four lines, then invalidate schedules onDraw with the new paths.
            calculatePath();
            invalidate();
            removeCallbacks(this);
            postDelayed(this, 20);
        }
    }
    //</editor-fold>

    //<editor-fold desc="====================  波浪线  ====================">

    private class SinLine {
        private int lineColor;
        private Paint paint;
        private double offset = 0; // 位移
        private double omega; // 频率
        private Path path;

        public SinLine(int color, double mOmega) {
            this.lineColor = color;
            this.omega = mOmega;
            initPaint();
            initPath();
        }

        private void initPaint() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
        }

        private void initPath() {
            path = new Path();
            path.moveTo(0, center);
            LogUtil.d("myVersion center: " + center + " waveHeight: " + waveHeight);
            // With zero amplitude the path holds only a move and draws nothing; the first refresh
            // resets and rebuilds it anyway.
            if (waveHeight == 0) return;
            for (int i = 0; i < maxRight + X_SPACE; i = (int) (i + X_SPACE)) {
                //A∙sin(ωx+φ)+k
                path.lineTo(i, (float) (waveHeight * Math.sin(omega * i + this.offset) + waveHeight));
            }
        }

        public void updatePath() {
            // 加上 viewHeight - waveHeight 使View高度以中心为基准向上下发展
            int height = viewHeight - waveHeight;
            // Works out to y = viewHeight + waveHeight·sin(ωx + offset), so the wave swings within
            // viewHeight ± waveHeight. Because waveHeight is clamped to viewHeight, this stays
            // inside 0..2·viewHeight.
            path.moveTo(0, (float) (waveHeight * Math.sin(this.offset) + waveHeight) + height);
            if (waveHeight == 0) return;
            // Places vertices every 20 px from x = 0 while x < maxRight + 20. For example, a right
            // edge at 1080 gives maxRight 1100 and 56 points, from x = 0 to 1100.
            for (int i = 0; i < maxRight + X_SPACE; i = (int) (i + X_SPACE)) {
                //A∙sin(ωx+φ)+k
                path.lineTo(i, (float) (waveHeight * Math.sin(omega * i + this.offset) + waveHeight) + height);
            }
        }

        /**
         * Call only on a freshly reset path, because updatePath appends to whatever the path
         * already holds.
         */
        public void updateOffset(double addedOffset) {
            offset += addedOffset;
            updatePath();
        }

        public double getOffset() {
            return offset;
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }
    }
    //</editor-fold>
}
