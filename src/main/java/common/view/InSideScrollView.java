/*
 * Scroll view placed inside another scrollable parent. When it is at its top and dragged down, or
 * at its bottom and dragged up, it lets the parent intercept touches and reports the move as
 * unhandled. The public static isTop and isBottom flags are shared by every instance, record which
 * edge gave up the gesture, and are cleared on up or cancel.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import common.utils.tool.LogUtil;

/**
 * 内部滚动到顶部或底部时，允许父View拦截触摸事件
 */
public class InSideScrollView extends ScrollView {
    float lastY;
    public static boolean isTop = false,isBottom=false;

    public InSideScrollView(Context context) {
        this(context, null);
    }

    public InSideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InSideScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTop = false;
                isBottom=false;
                LogUtil.d("myVersion512 InSideScrollView action up.");
                break;
            case MotionEvent.ACTION_DOWN:
                // lastY is set only on down, so each move is measured from where the gesture
                // started, not from the previous move.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
               // Top case, with the finger moving down or still: scrollY 0 and y 300 after a down
               // at 280 give 20 >= 0.
               if (getScrollY()<=0&&ev.getY() - lastY >= 0){
                   LogUtil.d("myVersion512 isTop true");
                   isTop = true;
                   ViewParent parent = getParent ();
                   parent.requestDisallowInterceptTouchEvent (false);
                   result=false;
                   break;
               }
               if (ev.getY() - lastY <= 0){
                   LogUtil.d("myVersion512 isBottom true");
                   ViewParent parent = getParent ();
                   // The bottom is reached when the child's height plus bottom padding fits in the
                   // scrolled window: child 1000, padding 0, scrollY 600 and height 400 give 1000
                   // <= 1000. This reads the first child only.
                   if(parent != null && parent instanceof View
                           && getChildAt(0).getMeasuredHeight() + getPaddingBottom() <= getScrollY() + getHeight())
                   {

                       isBottom = true;
                       parent.requestDisallowInterceptTouchEvent(false);
                   }

                   // Any upward drag returns false even away from the bottom; only at the bottom
                   // is the parent allowed to intercept.
                   result=false;
                   break;
               }
                break;
        }
        return result;
    }
}
