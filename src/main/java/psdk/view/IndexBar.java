/*
 * Side index bar that draws a column of labels and turns touches on it into label selections. The
 * owner supplies region data, custom entries and labels through setmSourceDatas, plus optionally a
 * TextView that shows the pressed label and a LinearLayoutManager to scroll. Label spacing is
 * recomputed from the view height when size or data change. onTouchEvent maps the touch y to a
 * label, onDraw highlights it, and the built-in listener shows the label and scrolls to the first
 * region whose first letter matches it.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class IndexBar extends View {

    private Paint mPaint;
    private List<String> mIndexDatas;//总索引列表（自定义索引+字母索引)
    private List<Region> mSourceDatas;//数据源列表
    private List<Region> mCustomDatas;//自定义列表
    /**
     * Reused by onMeasure for every label instead of allocating a Rect each time.
     */
    Rect indexBounds = new Rect();
    /**
     * Stays 0 until both a size and a non-empty label list are known.
     */
    private int mGapHeight;//索引之间的间隔
    private int mWidth;
    private int mHeight;
    private int mIndexbarMargin;//侧边栏上下预留的空间
    private TextView mPressedShowTextView;
    /**
     * Highlighted label index, -1 when no touch is in progress.
     */
    private int position = -1;
    private LinearLayoutManager mLayoutManager;

    private onIndexPressedListener mOnIndexPressedListener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Elder mode uses larger text (19 dp against 13 dp) but a smaller top and bottom margin (100
     * dp against 150 dp).
     */
    private void init(Context context) {
        int textsize;
        int marginTB;
        if(FontUtils.isElderModel()){//长辈版
            textsize = 19;
            marginTB = 100;
        }else{//非长辈版
            textsize = 13;
            marginTB = 150;
        }
        int TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                textsize, getResources().getDisplayMetrics());

        mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTB, getResources().getDisplayMetrics());
        mIndexDatas = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(TEXT_SIZE);
        //set psdk ui color
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        mPaint.setColor(PBUtils.parseColor(uiBean.textColorLevel3));

        // The bar installs its own listener; replacing it through setmOnIndexPressedListener drops
        // the label popup and the scrolling below.
        setmOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String tag) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                //滚动列表
                if (mLayoutManager != null) {
                    int position;
                    // Scrolls only when the match lies past the custom entries; getPosByTag's -1
                    // for no match also fails this test. The -4 dp offset places the row slightly
                    // above the list's top edge.
                    if ((position = IndexBar.this.getPosByTag(tag)) >= mCustomDatas.size()) {
                        mLayoutManager.scrollToPositionWithOffset(position, PBUtils.dip2px(-4f));
                    }
                }
            }

            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        // Natural size is the widest label by the tallest label times the label count; e.g. 27
        // labels at most 30 px tall want 810 px before the spec is applied.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            mPaint.getTextBounds(index, 0, index.length(), indexBounds);
            width = Math.max(indexBounds.width(), width);
            height = Math.max(indexBounds.height(), height);
        }
        height = height * mIndexDatas.size();

        // AT_MOST clamps to the parent's limit, EXACTLY takes the given size, UNSPECIFIED keeps
        // the natural size.
        if (widthSpecModel == MeasureSpec.AT_MOST) {
            //wrap_content
            width = Math.min(width, widthSpecSize);
        } else if (widthSpecModel == MeasureSpec.UNSPECIFIED) {
            width = width;
        } else if (widthSpecModel == MeasureSpec.EXACTLY) {
            //match_parent
            width = widthSpecSize;
        }

        if (heightSpecModel == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSpecSize);
        } else if (heightSpecModel == MeasureSpec.UNSPECIFIED) {
            height = height;
        } else if (heightSpecModel == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingTop = getPaddingTop();
        // Labels start below the top padding plus mIndexbarMargin, and each takes one mGapHeight
        // slot.
        int centerY = paddingTop + mIndexbarMargin;
        // 获取颜色
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int normalColor = PBUtils.parseColor(uiBean.textColorLevel3);
        int highLightColor = PBUtils.parseColor(uiBean.highLightTextcolor);
        // 画字母
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            if (position == i) {
                mPaint.setColor(highLightColor);
            } else {
                mPaint.setColor(normalColor);
            }
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // FontMetrics top is negative and bottom positive, so this baseline centres the glyphs
            // vertically in their slot; x centres each label in the view width.
            float baseline = (mGapHeight - fm.bottom - fm.top) / 2;
            float x = mWidth / 2f - mPaint.measureText(index) / 2f;
            canvas.drawText(index, x, centerY + i * mGapHeight + baseline, mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Divides y by mGapHeight to pick a slot and clamps it into range, so dragging above
            // or below the bar selects the first or last label; e.g. y = 95 with a 30 px gap
            // selects index 3.
            float y = event.getY() - getPaddingTop() - mIndexbarMargin;
            int position = (int) (y / mGapHeight);
            if (position < 0) {
                position = 0;
            } else if (position >= mIndexDatas.size()) {
                position = mIndexDatas.size() - 1;
            }
            this.position = position;
            invalidate();
            // With no labels the clamp yields -1, which this check filters out.
            if (mOnIndexPressedListener != null && position > -1 && position < mIndexDatas.size()) {
                mOnIndexPressedListener.onIndexPressed(position, mIndexDatas.get(position));
            }
        } else {
            this.position = -1;
            invalidate();
            if (mOnIndexPressedListener != null) {
                mOnIndexPressedListener.onMotionEventEnd();
            }
        }

        // Consumes every event so the bar keeps receiving the move and up events of the gesture.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        if (mIndexDatas != null && !mIndexDatas.isEmpty()) {
            computeGapHeight();
        }
    }

    public onIndexPressedListener getmOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    public void setmOnIndexPressedListener(onIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }

    /**
     * Shrinks the vertical margin to 20 dp; it does not recompute mGapHeight, which only changes
     * on a size or data change.
     */
    public IndexBar setIsLite(boolean isLite) {
        if (isLite) {
            mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        }
        return this;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * The lists are stored by reference and indexs become the drawn labels; nothing here requests
     * a relayout or redraw.
     */
    public IndexBar setmSourceDatas(List<Region> mSourceDatas, List<Region> mCustomDatas, List<String> indexs) {
        this.mSourceDatas = mSourceDatas;
        this.mCustomDatas = mCustomDatas;
        this.mIndexDatas = indexs;
        initSourceDatas();
        return this;
    }

    public interface onIndexPressedListener {

        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    /**
     * Computes the gap only when both regions and labels are non-empty; onSizeChanged handles a
     * size that arrives later.
     */
    private void initSourceDatas() {
        if (mSourceDatas != null && !mSourceDatas.isEmpty()
                && mIndexDatas != null && mIndexDatas.size() != 0) {
            computeGapHeight();
        }
    }

    private void computeGapHeight() {
        // Usable height after padding and both margins, split evenly; e.g. 1000 px, no padding,
        // 150 px margin and 28 labels give (1000 - 300) / 28 = 25 px.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - mIndexbarMargin * 2) / mIndexDatas.size();
    }

    /**
     * 根据索引获取它在列表中的位置
     */
    private int getPosByTag(String tag) {
        // Searches the regions after the custom ones for the first whose regionFirstLetters begins
        // with tag. It returns -1 for an empty tag, no source data, no regions beyond the custom
        // ones, or no match.
        int position = -1;
        if (mSourceDatas != null && !mSourceDatas.isEmpty()) {
            if (TextUtils.isEmpty(tag)) {
                return -1;
            }
            if (mCustomDatas.size() >= mSourceDatas.size()) {
                return -1;
            }
            for (int i = mCustomDatas.size() + 1; i < mSourceDatas.size(); i++) {
                if (tag.equals(mSourceDatas.get(i).regionFirstLetters.substring(0, 1))) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }


}
