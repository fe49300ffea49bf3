/*
 * ViewPager whose finger paging can be switched off at run time. While noScroll is true, both
 * touch hooks return false, so the pager neither intercepts nor consumes touches; pages can still
 * be changed from code.
 */
package com.unicom.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;
	public NoScrollViewPager(Context context) {
		super(context);
	}
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	//设置是否禁止滚动，设置true，不能滚动，反之，可以滚动
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (noScroll)
			return false;
		else{
			try {
				// An exception from ViewPager's interception is printed and treated as no
				// interception instead of propagating.
				return super.onInterceptTouchEvent(arg0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
