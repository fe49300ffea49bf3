/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. It feeds every event
 * to a gesture detector and maps the touch point to the child under it. Subclasses override
 * onItemClick and onLongClick, which do nothing here, to receive the view holder, the item view
 * and the layout position.
 */
package common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;


    public RecyclerViewItemTouchListener(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new MyGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
        // Returning false lets the RecyclerView and its children keep handling the touch, so the
        // detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {

    }

    public void onLongClick(RecyclerView.ViewHolder vh, View view, int position) {

    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The coordinates are in the RecyclerView's own space. The result is null when the
            // touch lands between or outside items, and then no callback fires.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = mRecyclerView.getChildLayoutPosition(view);
            if (view != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(view);
                onItemClick(vh, view, position);
            }
            // Returning true only tells the detector that the tap was handled. It does not stop
            // the event reaching the list, because onInterceptTouchEvent still returns false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = mRecyclerView.getChildLayoutPosition(view);
            if(view != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(view);
                onLongClick(vh, view, position);
            }
        }
    }
}
