package common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import common.model.OnlyHe.OnlyHeData;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.model.OnlyHe.StartEndPoint;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * Progress bar of the cast controller. With "only him" (只看他) on, it marks on the track the
 * stretches of the video where the chosen stars appear.
 */
public class OnlyHeSeekBar extends MySeekBar {

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Marked stretches as fractions of the whole video, each {start, end}.
     */
    private final List<float[]> segments = new ArrayList<>();

    public OnlyHeSeekBar(Context context) {
        super(context);
        init(context);
    }

    public OnlyHeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnlyHeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        segmentPaint.setStyle(Paint.Style.FILL);
        segmentPaint.setColor(ContextCompat.getColor(context, R.color.c_00c32a));
    }

    /**
     * Marks the stretches of the entry matching the device's chosen stars (DeviceUtil.getTa).
     * isOnlyHe false, a null info or no matching entry clears the marks.
     */
    public void setProgressBackground(boolean isOnlyHe, OnlyHeRequestInfo onlyHeRequestInfo) {
        segments.clear();
        if (isOnlyHe && onlyHeRequestInfo != null && onlyHeRequestInfo.data != null) {
            String ta = DeviceUtil.getTa();
            if (!Utils.isEmptyOrNull(ta)) {
                for (OnlyHeData data : onlyHeRequestInfo.data) {
                    if (data != null && DeviceUtil.isSingleTaMatch(ta, data)) {
                        addSegments(data);
                        break;
                    }
                }
            }
        }
        invalidate();
    }

    private void addSegments(OnlyHeData data) {
        if (data.start_end_points == null) {
            return;
        }
        // The points are in milliseconds; without a total the bar's maximum (seconds) is used.
        float total = data.total > 0 ? data.total : getMax() * 1000f;
        if (total <= 0) {
            return;
        }
        for (StartEndPoint point : data.start_end_points) {
            if (point == null || point.end <= point.start) {
                continue;
            }
            float start = Math.max(0f, point.start / total);
            float end = Math.min(1f, point.end / total);
            if (end > start) {
                segments.add(new float[]{start, end});
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable track = getProgressDrawable();
        if (segments.isEmpty() || track == null) {
            return;
        }
        Rect bounds = track.getBounds();
        int left = getPaddingLeft() + bounds.left;
        int width = bounds.width();
        int top = getPaddingTop() + bounds.top;
        int bottom = getPaddingTop() + bounds.bottom;
        for (float[] segment : segments) {
            canvas.drawRect(left + segment[0] * width, top, left + segment[1] * width, bottom, segmentPaint);
        }
        // The thumb is drawn again so that the marks stay under it.
        Drawable thumb = getThumb();
        if (thumb != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
