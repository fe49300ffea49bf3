package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.generic.Action3;

/**
 * RecyclerView that reports every touch it dispatches, so a horizontal list inside a vertical page
 * can decide who keeps the gesture and react to drags past its last item.
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * Gets the action, the event and whether the list itself handled the event.
     */
    private Action3<Integer, MotionEvent, Boolean> mDispatchListener;
    private int mTouchSlop;

    public MyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmDispatchListener(Action3<Integer, MotionEvent, Boolean> listener) {
        this.mDispatchListener = listener;
    }

    public int getmTouchSlop() {
        return mTouchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The listener runs after the list; a request made on ACTION_DOWN that the parent not
        // intercept still holds for the rest of the gesture.
        if (mDispatchListener != null) {
            mDispatchListener.invoke(ev.getAction(), ev, handled);
        }
        return handled;
    }
}
