/*
 * Pages through an array of image URLs in a ViewPager, one page per entry. instantiateItem
 * inflates a single-image layout, starts a load through FrescoUtils and adds the page both to the
 * container and to picViews; destroyItem removes it from both. The page view itself serves as the
 * key object, which isViewFromObject checks by identity.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class MyPicAdapter extends PagerAdapter {
	private String TAG = "MyPicAdapter";

	private String[] imageUrl;
	
	private LayoutInflater inflater;
	
	private List<View> picViews;
	
	private ViewPager viewPager;
	
	public MyPicAdapter(Context context, String[] imageUrl,ViewPager viewPager) {
		this.imageUrl = imageUrl;
		inflater = LayoutInflater.from(context);
		picViews = new ArrayList<View>();
	    this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return imageUrl == null ? 0 : imageUrl.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.e(TAG, "删除图片-------------"+position);
		container.removeView((View) object);
		picViews.remove(object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.view_item_single_image, null);
		SimpleDraweeView image = (SimpleDraweeView) view.findViewById(org.velreren.extlib.R.id.image);
		// The size argument is 80% of the screen width cast to int, so 1080 gives 864. The other
		// size argument is 0.
		FrescoUtils.loadImage(image, imageUrl[position],0,(int)(Utils.getScreenWidth()*0.8));
		viewPager.requestLayout();
		picViews.add(view);
		container.addView(view);
		return view;
	}
}
