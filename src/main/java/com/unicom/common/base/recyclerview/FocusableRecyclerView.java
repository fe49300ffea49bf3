/*
 * A RecyclerView for D-pad navigation that moves focus itself. dispatchKeyEvent asks FocusFinder
 * for the next view from the focused child in the pressed direction. If there is none and the list
 * can still scroll that way, it scrolls by one child's size; otherwise it focuses the view found.
 * Key-up events for the four arrows are consumed, and anything left unhandled falls through to the
 * superclass. onScrolled moves focus along with each scroll, and an optional SmartTabLayout given
 * to setSmartTabLayout takes focus when Up leaves the list.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.unicom.wotv.custom.view.smarttab.SmartTabLayout;

/**
 * @类描述 自定义有焦点的 列表
 */
public class FocusableRecyclerView extends RecyclerView {
    public FocusableRecyclerView(Context context) {
        super(context);
    }

    public FocusableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FocusableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Set to true once a branch consumes the event; it stays false when no child has focus or
        // the key is not an arrow.
        boolean res = false;

        // The scroll step is the first attached child's size, or 0 while no child is attached.
        // With items 300 px wide, each press scrolls 300 px.
        View first = getChildAt(0);
        int deltax = first != null ? first.getWidth() : 0;
        int deltay = first != null ? first.getHeight() : 0;
        View v = getFocusedChild();

        if (v != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: // 右

                    // Work happens on every action other than key-up; the matching key-up is
                    // swallowed, so it never reaches the superclass.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_RIGHT);

                        // The list scrolls only when FocusFinder finds nothing to the right. At
                        // the right end with nothing found, res stays false and the superclass
                        // handles the event.
                        if ((nextView == null) && canScrollHorizontally(1)) {
                            smoothScrollBy(deltax, 0);
                            res = true;
                        } else if (nextView != null) {
                            nextView.requestFocusFromTouch();
                            res = true;
                        }
                    } else {
                        res = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // 左
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_LEFT);

                        // Same as Right, with the direction and the scroll sign reversed.
                        if ((nextView == null) && canScrollHorizontally(-1)) {
                            smoothScrollBy(-deltax, 0);
                            res = true;
                        } else if (nextView != null) {
                            nextView.requestFocusFromTouch();
                            res = true;
                        }
                    } else {
                        res = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP: // 上
                    //对上按键拦截
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_UP);

                        // Up first tries to scroll. If it can't, focus goes to smartTabLayout's
                        // current tab when no target was found or the target's parent is not a
                        // RecyclerView, so Up from the top row leaves the list for the tab bar. If
                        // that tab view is null, res stays false and the superclass gets the
                        // event.
                        if ((nextView == null) && canScrollVertically(-1)) {
                            smoothScrollBy(0, -deltay);
                            res = true;

                        }else if(smartTabLayout!=null && (nextView==null || !(nextView.getParent() instanceof RecyclerView))){
                            nextView=smartTabLayout.getCurrentTabView();
                            if(nextView!=null) {
                                nextView.requestFocusFromTouch();
                                res = true;
                            }
                        }else if (nextView != null) {
                            nextView.requestFocusFromTouch();
                            res = true;
                        }
                    } else {
                        res = true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN: // 下

                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_DOWN);

                        // Same as Up's first and last branches, with no tab-bar step.
                        if ((nextView == null) && canScrollVertically(1)) {
                            smoothScrollBy(0, deltay);
                            res = true;
                        } else if (nextView != null) {
                            nextView.requestFocusFromTouch();
                            res = true;
                        }
                    } else {
                        res = true;
                    }
                    break;
            }
        }

        // 如果RecyclerView获取焦点时,第一次按键没有自己处理，中断处理，分发到下个控件
        if (!res) {
            res = super.dispatchKeyEvent(event);
        }

        return res;
    }
    /**
     * Optional; while null, Up never jumps to the tab bar.
     */
    private SmartTabLayout smartTabLayout;
    public void setSmartTabLayout(SmartTabLayout smartTabLayout){
        this.smartTabLayout=smartTabLayout;
    }
    /****
     *  列表  滑动时  焦点控制
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // This runs after every scroll, whether it comes from smoothScrollBy above or from touch,
        // and moves focus one step in the scroll direction. Diagonal scrolls, where dx and dy are
        // both nonzero, leave focus where it is.
        View v = getFocusedChild();
        if(v!=null){
            if(dx>0 && dy==0) {  // 向右滑动
                View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_RIGHT);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();

                }
            }else if(dx<0 && dy==0) {  // 向左滑动
                View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_LEFT);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();

                }
            }else if(dx==0 && dy<0) {  // 垂直向上滑动
                View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_UP);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();

                }
            }else if(dx==0 && dy>0) {  // 垂直向下滑动
                View nextView = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_DOWN);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();

                }
            }
        }
    }
}
