/*
 * Updates the row of page indicator dots: when a page is selected, the dot at the same index
 * becomes fully opaque and every other dot is dimmed to 30% alpha.
 */
package org.velreren.android.video.ui.account.login;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 翻页指示器更新
 */
public class OtherWayPageChangeListener implements ViewPager.OnPageChangeListener {
	private List<View> mPoints;

	public OtherWayPageChangeListener(List<View> points) {
		mPoints = points;
	}

	@Override
	public void onPageSelected(int position) {
		// Dots are matched to pages by list index, so a position beyond the list leaves every dot
		// dimmed.
		for (int index = 0; index < mPoints.size(); index++) {
			if (position == index) {
				mPoints.get(index).setAlpha(1);
			} else {
				mPoints.get(index).setAlpha(0.3f);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
