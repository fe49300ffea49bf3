package com.iqiyi.pbui.areacode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

/**
 * Letter headers of the area code list. The list holds the local area, the hot areas and then
 * the other areas sorted by first letters (the order IndexBar scrolls in); each run of other areas
 * with the same first letter gets a header with that letter, and the header of the run at the top
 * stays pinned while the list scrolls.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final List<Region> mDatas;
    private final List<Region> mCustomDatas;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    private final int mTitleHeight;
    private final int mTextPadding;
    private final Rect mBounds = new Rect();

    public SuspensionDecoration(Context context, List<Region> datas, List<Region> customDatas, boolean isLite) {
        mDatas = datas;
        mCustomDatas = customDatas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        mBgPaint = new Paint();
        mBgPaint.setColor(PBUtils.parseColor(isLite ? uiBean.liteBgColor : uiBean.bgColor));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(PBUtils.parseColor(uiBean.textColorLevel3));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The letter of the header above the item, or null when the item starts no run.
     */
    private String getTitle(int position) {
        String tag = getTag(position);
        if (tag == null) {
            return null;
        }
        if (position == 0 || !tag.equals(getTag(position - 1))) {
            return tag;
        }
        return null;
    }

    /**
     * The first letter of an area after the local and hot areas, null for those two.
     */
    private String getTag(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        int customSize = mCustomDatas == null ? 0 : mCustomDatas.size();
        if (position <= customSize) {
            return null;
        }
        String letters = mDatas.get(position).regionFirstLetters;
        if (letters == null || letters.length() == 0) {
            return null;
        }
        return letters.substring(0, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (getTitle(position) != null) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = getTitle(parent.getChildAdapterPosition(child));
            if (title != null) {
                int bottom = child.getTop();
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = getTag(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The pinned header is pushed up by the header of the next run.
        if (first.getBottom() < mTitleHeight && !tag.equals(getTag(position + 1)) && getTag(position + 1) != null) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        mTextPaint.getTextBounds(title, 0, title.length(), mBounds);
        c.drawText(title, left + mTextPadding, bottom - (mTitleHeight - mBounds.height()) / 2f, mTextPaint);
    }
}
