/*
 * Tracks, for each position key, how many times this card has become visible and when that count
 * started, so callers can decide when to reload an ad. initPosition selects the current key and
 * sets its limits. onWindowVisibilityChanged counts one show each time the window turns visible
 * after being hidden, then notifies the listener. isNeedReload compares the count and age with the
 * limits and restarts the record once either is exceeded. All records live in this instance's map,
 * keyed by the position string, and every getter reads the current key.
 */
package common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import common.utils.tool.LogUtil;

import java.util.HashMap;

public class AdCardView extends CardView {

    public class AdViewShowInfo {
        /**
         * Default age limit in milliseconds: 15 × 60 × 1000 = 900000, which is 15 minutes.
         */
        private long maxCreateTime = 15 * 60 * 1000;
        private int maxShowTime = 3;

        private long createTime;
        private int showTime;

        /**
         * Starts showTime at 1, so creating a record counts as its first show.
         */
        public AdViewShowInfo(int maxShowTime, int maxCreateTime) {
            this.showTime = 1;
            this.createTime = System.currentTimeMillis();
            initData(maxShowTime, maxCreateTime);
        }

        /**
         * A show limit of 1 or less keeps the current value, which is 3 on a new record. The age
         * limit arrives in minutes and is kept in milliseconds; for example, 10 becomes 600000,
         * and 0 or less keeps the current value.
         */
        public void initData(int maxShowTime, int maxCreateTime) {
            if (maxShowTime > 1) {
                this.maxShowTime = maxShowTime;
            }

            if (maxCreateTime > 0) {
                this.maxCreateTime = maxCreateTime * 60 * 1000;
            }
        }

        public void addShowTime() {
            this.showTime ++;
        }

        /**
         * Unlike the constructor, this resets showTime to 0 and restarts the age clock.
         */
        public void refresh() {
            this.showTime = 0;
            this.createTime = System.currentTimeMillis();
        }

    }

    private HashMap<String, AdViewShowInfo> adInfo;
    private String position;
    private AdCardViewInterface listener;

    public AdCardView(Context context) {
        super(context);
        initData();
    }

    public AdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void clearAdInfo() {
        adInfo.clear();
    }

    /**
     * Despite its name, this resets the current position's record rather than removing it. It is
     * only called from isNeedReload after that record was found non-null.
     */
    private void removeAdInfo() {
        adInfo.get(position).refresh();
    }

    public long getCreateTime() {
        return adInfo.get(position) == null ? 0 : adInfo.get(position).createTime;
    }

    public int getShowTime() {
        return adInfo.get(position) == null ? 0 : adInfo.get(position).showTime;
    }

    public void addShowTime(){
        if(adInfo != null && adInfo.get(position) != null) {
            adInfo.get(position).addShowTime();
        }
    }

    public void setListener(AdCardViewInterface listener) {
        this.listener = listener;
    }

    /**
     * Reusing a known position keeps its show count and start time and only updates the limits.
     */
    public void initPosition(String position, int maxShowTime, int maxCreateTime) {
        this.position = position;
        if(adInfo.get(position) == null) {
            adInfo.put(position, new AdViewShowInfo(maxShowTime, maxCreateTime));
        } else {
            adInfo.get(position).initData(maxShowTime, maxCreateTime);
        }
    }

    public String getPosition() {
        return position;
    }

    private void initData() {
        adInfo = new HashMap<>();
    }

    public boolean isNeedReload() {
        AdViewShowInfo adInfo = this.adInfo.get(position);

        if (adInfo != null) {
            // With a limit of 3, shows 1 to 3 pass and the fourth returns true; a record older
            // than the age limit also returns true. Either case restarts the record.
            if (adInfo.showTime > adInfo.maxShowTime ||
                    (System.currentTimeMillis() - adInfo.createTime) > adInfo.maxCreateTime) {
                removeAdInfo();
                return true;
            }
        }

        return false;
    }

    /**
     * True while the window is hidden, so repeated VISIBLE callbacks without a hide in between
     * count only one show.
     */
    private boolean flag = true;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (position == null) {
            return;
        }

        if (visibility == VISIBLE && flag) {
            if (adInfo.get(position) != null) {
                adInfo.get(position).addShowTime();
            } else {
                // With no record yet, defaults of 3 shows and 15 minutes are used, and this first
                // visibility counts as show 1.
                adInfo.put(position, new AdViewShowInfo(3, 15));
            }

            LogUtil.d("adWindowVisibilityChanged:showTime:" + position + ":" + adInfo.get(position).showTime);
            flag = false;
            if (listener != null) {
                listener.viewVisibilityChanged();
            }
        } else if (visibility != VISIBLE) {
            flag = true;
        }

        LogUtil.d("adWindowVisibilityChanged:" + position + ":" + visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public interface AdCardViewInterface {
        void viewVisibilityChanged();
    }
}
