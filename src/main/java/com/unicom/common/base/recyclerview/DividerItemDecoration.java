/*
 * Draws a line after each RecyclerView item and reserves room for it. The drawable comes from the
 * theme's listDivider attribute unless setDivider replaces it. onDraw picks drawVertical or
 * drawHorizontal by orientation, and getItemOffsets adds the matching gap on each item's bottom or
 * right edge. A nonzero dividerSize sets that gap in place of the drawable's intrinsic size, but
 * the drawing code always uses the intrinsic size.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The single attribute the constructors read; its value sits at index 0 of the TypedArray.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private Drawable divider;
    /**
     * Zero means the reserved gap follows the drawable's intrinsic height or width.
     */
    private int dividerSize = 0;
    private int orientation;
    /**
     * When false, drawVertical skips the last attached child, so the final row has no line below
     * it; drawHorizontal never reads this flag.
     */
    private boolean footDivider=false;

    public Drawable getDivider() {
        return divider;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Context context, int orientation) {
        //通过属性int数组拿到 传进来的 listDivider ！
        final TypedArray a = context.obtainStyledAttributes(attrs);
        // The drawable is taken out before recycle, because the TypedArray must not be read after
        // it goes back to the system pool.
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }
    public DividerItemDecoration(Context context, int orientation,int dividerSize) {
        //通过属性int数组拿到 传进来的 listDivider ！
        final TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.dividerSize=dividerSize;
    }
    public void setFootDivider (boolean isShow){
        footDivider=isShow;
    }

    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 is rejected, so onDraw and getItemOffsets only ever see
        // these two cases.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    /****
     *  核心方法
     * @param c
     * @param parent
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 垂直有方向分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // This counts only attached children, not the adapter's full item count. With 5 visible
        // rows and footDivider false, lines go under rows 0 to 3; with no children the count
        // becomes -1 and nothing is drawn.
        int itemCount = parent.getChildCount();
        if(!footDivider){
            itemCount--;
        }
        //处理每个子View 上面画分割线
        for (int i = 0; i < itemCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, is as tall as the drawable's
            // intrinsic height, and spans the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // 水平 屏幕
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors drawVertical: the line starts right of the child's right margin and
            // spans the padded height, and it is drawn after every attached child.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // 设置 偏移，离上下左右
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //计算离上下左右的边距
        if (orientation == VERTICAL_LIST) {
            //上下左右 边距
            if(dividerSize==0) {
                // For example, a 2 px drawable with dividerSize 0 gives each item a 2 px bottom
                // gap; with dividerSize 10 the gap is 10 px while the drawn line stays 2 px.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }else{
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            if(dividerSize==0) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }else{
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }
}
