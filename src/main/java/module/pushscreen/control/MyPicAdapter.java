/*
 * Supplies a ViewPager with one page per image URL, each page an inflated single-image layout
 * whose drawee loads that URL. The pager calls instantiateItem to build and attach a page and
 * destroyItem to detach it. Because the returned key is the page view itself, isViewFromObject
 * only compares identities. picViews mirrors the pages currently attached.
 */
package module.pushscreen.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class MyPicAdapter extends PagerAdapter {

	private String[] imageUrl;
	private List<View> picViews;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	private String TAG = "MyPicAdapter";

	//初始化View List和图片资源
	public MyPicAdapter(Context context, String[] imageUrl, ViewPager viewPager) {
		// Keeps the caller's array itself; a null array gives zero pages.
		this.imageUrl = imageUrl;
		this.inflater = LayoutInflater.from(context);
		picViews = new ArrayList<View>();
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return imageUrl == null ? 0 : imageUrl.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.e(TAG, "删除图片-------------" + position);
		container.removeView((View) object);
		picViews.remove(object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_item_single_image, null);
		final SimpleDraweeView view = (SimpleDraweeView) layout.findViewById(org.velreren.extlib.R.id.image);
		// The width passed is 80% of the screen width; for example, 1080 px gives 864.
		FrescoUtils.loadImage(view, imageUrl[position], 0, (int) (Utils.getScreenWidth() * 0.8));
		viewPager.requestLayout();
		picViews.add(layout);
		container.addView(layout);
		return layout;
	}
}
