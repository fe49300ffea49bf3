/*
 * A horizontal list that, during a drag, asks its parents not to intercept the touch. It reports a
 * move as handled when that move was more horizontal than vertical, even if the base list did not
 * handle it.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import common.utils.tool.LogUtil;

public class SearchHorizontalListView extends HorizontalListView{
	/**
	 * Last seen touch point, overwritten on every move, so each delta is measured from the
	 * previous move rather than from the start of the gesture.
	 */
	private float	downX	= 0;
	private float	downY	= 0;
	public SearchHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.d("myVersion520 action: "+event.getAction()+" newX: "+event.getX()+" newY: "+event.getY()+" oldX: "+downX+" oldY: "+downY);
		boolean ret = true;
		boolean moveHorizontal = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Requested on every move, so ancestors cannot take over the gesture once dragging
			// starts.
			requestDisallowInterceptTouchEvent(true);
			float absDeltaX = Math.abs(event.getX() - downX);
			float absDeltaY = Math.abs(event.getY() - downY);
			// Moving from (10,10) to (30,15) gives deltas 20 and 5, so the move counts as
			// horizontal.
			moveHorizontal = absDeltaX > absDeltaY;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		// The event counts as handled if super handled it or the last move's X delta exceeded its
		// Y delta in magnitude.
		ret = super.onTouchEvent(event) || moveHorizontal;
		return ret;
	}
}
