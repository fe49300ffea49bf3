package module.home.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * Draws grid divider lines over the visible children, assuming equal-height rows that fill the
 * RecyclerView's measured height.
 */
public class GridPaddingSplitDecoration extends RecyclerView.ItemDecoration{
    private int columnCount;

    private int padding;

    public GridPaddingSplitDecoration(int columnCount, int padding) {
        this.columnCount = columnCount;
        this.padding = padding;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawCrossLine(c, parent);
    }

    /**
     * 横线竖线都有的分割线
     */
    private void drawCrossLine(Canvas c, RecyclerView parent) {
        // Counts only attached child views, not adapter items. A columnCount of 0 returns here, so
        // the divisions below never divide by zero.
        int childCount = parent.getChildCount();
        if (childCount == 0 || columnCount==0) {
            return;
        }
        // For example, 7 children in 3 columns give rowNum 2 and otherRowCount 1: two horizontal
        // lines, one full-height vertical line and one that stops a row short. With 6 children
        // rowNum becomes 1, start equals columnCount, and the third call draws nothing.
        int rowNum = childCount / columnCount;
        //   是否正好平分 true就是等于0  false就是不等于0
        boolean isExactDivision = childCount % columnCount == 0;
        if (isExactDivision) {
            // 正好平分时最后一行下面不画横线，最后一行是满的
            rowNum--;
        }
        // 最后一行的item个数
        int otherRowCount = isExactDivision ? columnCount : childCount % columnCount;
        // 画横线，每行下面一条
        drawDividerLine(0, rowNum, true, parent, c,false);
        // 画竖线，最后一行有item的列画到底
        drawDividerLine(0, Math.min(otherRowCount, columnCount - 1), false, parent, c,false);
        // 最后一行没有item的列，竖线只画到倒数第二行，因此最后一个参数为true
        drawDividerLine(otherRowCount, columnCount-1, false, parent, c,true);
    }

    private static final int TOP = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    /**
     * 画线
     *
     * @param start       开始角标，包括该值
     * @param end         结束角标，不包括该值
     * @param isHorizontal 是否是画横线
     * @param isLastRow   竖线是否少画最后一行
     */
    private void drawDividerLine(int start, int end, boolean isHorizontal, RecyclerView parent, Canvas c,boolean isLastRow) {
        // One 1-pixel stroke paint is shared by every line in the range.
        Paint paint = new Paint();
        paint.setColor(Utils.getColor(R.color.c_eeeeee));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        for (int i = start; i < end; ++i) {
            Path path = new Path();
            // 起始点
            path.moveTo(getRectByPos(isHorizontal, parent, i, LEFT,isLastRow), getRectByPos(isHorizontal, parent, i, TOP,isLastRow));
            // 目标点
            path.lineTo(getRectByPos(isHorizontal, parent, i, RIGHT,isLastRow), getRectByPos(isHorizontal, parent, i, BOTTOM,isLastRow));
            c.drawPath(path, paint);
        }
    }

    /**
     * 按照传入的位置确定分割线的上下左右坐标
     *
     * @param isHorizontal 是否画横线
     * @param pos 第几条线
     * @param direction 上下左右位置
     */
    private int getRectByPos(boolean isHorizontal, RecyclerView parent, int pos, int direction,boolean isLastRow) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return 0;
        }
        // 行
        int itemRow = (childCount / columnCount);
        if (childCount % columnCount != 0) {
            itemRow = itemRow + 1;
        }
        // Whole-pixel division, so a height of 700 over 3 rows gives 233 and lines may stop a few
        // pixels short of the edge.
        int rowHeight = parent.getMeasuredHeight() / itemRow;
        int rowWidth = parent.getMeasuredWidth() / columnCount;

        // A horizontal line pos runs from padding to getMeasuredWidth() - padding at y = rowHeight * (pos
        // + 1). A vertical line pos sits at x = rowWidth * (pos + 1) and runs from padding down to
        // padding above the last row's bottom, or one full row higher when isLastRow.
        switch (direction) {
            case TOP:   //  上
                return isHorizontal ? rowHeight * (pos + 1) : padding;
            case LEFT:  //  左
                return isHorizontal ? padding : (pos + 1) * rowWidth;

            case RIGHT: //  右
                return isHorizontal ? parent.getMeasuredWidth() - padding : (pos + 1) * rowWidth;

            case BOTTOM:    //  下
                return isHorizontal ? rowHeight * (pos + 1) : itemRow * rowHeight - ((isLastRow) ? rowHeight : padding);
        }
        return 0;
    }

}
