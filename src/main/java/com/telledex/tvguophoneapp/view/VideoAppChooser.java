/*
 * A centred dialog that either lists installed video apps from a fixed resource list and launches
 * the one tapped, or tells the user none is installed. The constructor inflates the layout, binds
 * the views and picks one of two states from Utils.checkVideoApp; onCreate then sets the content
 * and sizes the window. When apps are present, createVideoApp fills mData, which the inner adapter
 * draws in a horizontal list sized to fit every item. Tapping an item starts its launch intent and
 * dismisses the dialog two seconds later, while the close image and the "know" text dismiss it at
 * once.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.HorizontalListView;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class VideoAppChooser extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private static final String TAG = "VideoAppChooser";
	private Context mContext;
	private View mRootView;
	private LayoutInflater mInflater;
	private TextView mTitle, mKnowText, mShowText;
	private HorizontalListView mListView;
	private VideoAppListAdapter mAdatper;
	private ArrayList<AppInfo> mData;
	/**
	 * Width of one list cell in dp, used both for each cell and for the total list width.
	 */
	private int mItemWidth = 70; // DP
	private PackageManager mPackageManager;
	private LinearLayout mShowListLayout;
	private ImageView mDeleteImg;
	private Window mWidown;
	/**
	 * Indexed in step with the package and name string arrays, so the package array must hold at
	 * most four entries, in the same order as these icons.
	 */
	private int mDrawableRes[] = { R.drawable.qiyi_icon_selector,
			R.drawable.tencent_icon_selector, R.drawable.youku_icon_selector,
			R.drawable.pptv_icon_selector };

	/**
	 * Used only to delay the dismiss after an app launch.
	 */
	private Handler mHandler = new Handler() {};

	public VideoAppChooser(Context context) {
		super(context, R.style.MyDialog);
		intView(context);

	}

	private void intView(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.view_video_chooser_layout, null);
		// Taps outside do not close the dialog; only the close image, the know text or an app
		// launch do.
		this.setCanceledOnTouchOutside(false);
		bindView();
		initState();
	}

	private void bindView() {
		mTitle = (TextView) mRootView.findViewById(R.id.video_chooser_title_id);
		mKnowText = (TextView) mRootView.findViewById(R.id.know_text_id);
		mShowText = (TextView) mRootView.findViewById(R.id.show_video_text_id);
		mListView = (HorizontalListView) mRootView
				.findViewById(R.id.video_hor_list_id);
		mShowListLayout = (LinearLayout) mRootView
				.findViewById(R.id.video_list_layout_id);
		mDeleteImg = (ImageView) mRootView.findViewById(R.id.video_list_delete_id);
		// Widens the small close icon's touch area by 10 dp.
		ViewUtil.addTouchArea(mDeleteImg, Utils.dip2px(10));
		mDeleteImg.setOnClickListener(this);
		mKnowText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both ids share one branch; the isShowing check keeps dismiss from running on a dialog
		// that is already hidden.
		switch (v.getId()) {
		case R.id.video_list_delete_id:
		case R.id.know_text_id:
			if(isShowing())
			{
				dismiss();
			}
			break;
		}
	}

	private void initState() {
		// One check drives every visibility: with apps the title, show text and list appear,
		// without apps the know text and the list layout appear.
		boolean isHasApp = Utils.checkVideoApp(mContext);
		mTitle.setText(isHasApp ? R.string.video_haved_chooser_title
				: R.string.video_nohave_chooser_title);
		mKnowText.setVisibility(isHasApp ? View.GONE : View.VISIBLE);
		mShowListLayout.setVisibility(isHasApp ? View.GONE : View.VISIBLE);
		mShowText.setVisibility(isHasApp ? View.VISIBLE : View.GONE);
		mListView.setVisibility(isHasApp ? View.VISIBLE : View.GONE);
		// The adapter is attached before the data is built so the notifyDataSetChanged in
		// createVideoApp reaches the list.
		if (isHasApp) {
			mAdatper = new VideoAppListAdapter();
			mListView.setAdapter(mAdatper);
			mListView.setOnItemClickListener(this);
			createVideoApp();
		}
	}

	private void createVideoApp() {
		String[] videoArray = mContext.getResources().getStringArray(
				R.array.video_packname_array);
		String[] videoName = mContext.getResources().getStringArray(
				R.array.video_app_name);
		// The list is rebuilt from scratch on each call.
		if (mData != null && mData.size() > 0) {
			mData.clear();
			mData = null;
		}
		mData = new ArrayList<VideoAppChooser.AppInfo>();
		mPackageManager = mContext.getPackageManager();
		for (int i = 0; i < videoArray.length; i++) {
			String packageName = videoArray[i];

			// A package is listed only if Utils.checkApp passes and getApplicationInfo finds it; a
			// NameNotFoundException just skips that package.
			if (Utils.checkApp(packageName)) {
				try {
					ApplicationInfo info = null;
					info = mPackageManager.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
					if (info != null) {
						AppInfo item = new AppInfo();
						// The same index i selects the name, the icon and the package from their
						// parallel arrays.
						item.mAppName = videoName[i];
						item.mIconRes = mDrawableRes[i];
						item.mPackageName = packageName;
						item.mLanucherIntent = mPackageManager
								.getLaunchIntentForPackage(packageName);
						mData.add(item);

					}
				} catch (PackageManager.NameNotFoundException e) {
				}

			}
		}
		// With no app found, the list stays empty at its layout width and the problem is only
		// logged.
		if (mData.size() == 0) {
			LogUtil.e(TAG, "檢查Video存在狀態出錯");
		} else {
			calculateListViewWidth();
			mAdatper.notifyDataSetChanged();
		}

	}

	private void calculateListViewWidth() {
		if (mData != null && mData.size() > 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
			// Sizes the list to exactly fit its cells: three apps take 3 x 70 dp = 210 dp.
			params.width = mData.size() * Utils.dip2px(mItemWidth);
			mListView.setLayoutParams(params);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set here, and the window attributes right after it, in place of in
		// the constructor.
		setContentView(mRootView);
		initParams();
	}

	private void initParams() {
		mWidown = getWindow();
		WindowManager.LayoutParams params = mWidown.getAttributes();
		params.gravity = Gravity.CENTER;
		// The dialog spans the screen width less 30.5 dp of margin on each side, and its height
		// wraps the content.
		params.width = Utils.getScreenWidth() - Utils.dip2px(30.5f) * 2;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWidown.setAttributes(params);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private class VideoAppListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero while mData is null, so the list can be attached before the data
			// exists.
			return (mData == null ? 0 : mData.size());
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new cell is inflated only when no recycled view is offered; recycled cells reuse
			// the ViewHolder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.video_chooser_item_layout, null);
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
						.getLayoutParams();
				// Inflating with a null parent can leave the cell without layout params, so they
				// are created here before the fixed width is applied.
				if (params == null) {
					params = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.WRAP_CONTENT,
							AbsListView.LayoutParams.WRAP_CONTENT);
				}
				params.width = Utils.dip2px(mItemWidth);
				convertView.setLayoutParams(params);
				viewHolder.mAppIcon = (ImageView) convertView
						.findViewById(R.id.video_app_icon_id);
				viewHolder.mAppName = (TextView) convertView
						.findViewById(R.id.video_name_id);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AppInfo item = mData.get(position);
			if (item != null) {
				// The icon is set as a background resource, and a null item leaves the recycled
				// cell's old content in place.
				viewHolder.mAppIcon.setBackgroundResource(item.mIconRes);
				viewHolder.mAppName.setText(item.mAppName);
			}
			return convertView;
		}
	}

	private class AppInfo {
		String mAppName;
		String mPackageName;
		int mIconRes;
		Intent mLanucherIntent;
	}

	private class ViewHolder {
		ImageView mAppIcon;
		TextView mAppName;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try {
			// Ignores positions past the end of the current data.
			if (mData != null && mData.size() > position) {
				AppInfo item = mData.get(position);
				if (item != null) {
					Intent intent = item.mLanucherIntent;
					if (intent != null) {
						// NEW_TASK lets the launch work when the dialog's context is not an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						// The exit animation can only be set when the context is an Activity.
						if (mContext != null && mContext instanceof Activity) {

							((Activity) mContext).overridePendingTransition(
									0,
									R.anim.push_left_out);

						}
						if(isShowing())
						{
							// The dialog stays up for 2000 ms after the launch and is then
							// dismissed through mHandler.
							mHandler.postDelayed(new Runnable() {		
								@Override
								public void run() {
									dismiss();							
								}
							}, 2000);
						}		
					} else {
						// An app without a launch intent just closes the dialog.
						if(isShowing())
						{
							dismiss();
						}	
					}
				}

			}
		} catch (Exception e) {
			// Any exception during the launch closes the dialog in place of propagating.
			if(isShowing())
			{
				dismiss();
			}
		}

	}

}
