/*
 * Backs a list of recommended apps, binding each RecommendAppInfo.AppDetailInfo to a row with an
 * icon, a title, a clipped brief, a full brief and an action button. Rows whose id is 200 or below
 * offer a download: a confirmation dialog leads to a market details page, and ForumActivity is the
 * fallback. Rows with higher ids toggle an "added" mark kept in PreferenceUtil as an "&id$" token.
 * Tapping the clipped brief sets the item's isMultiLine flag, which getView reads on every rebind.
 */
package com.telledex.tvguophoneapp.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.DialogOnClickInterface;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.home.model.RecommendAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.ForumActivity;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class UnIntallAppAdapter extends BaseAdapter {
	private final String TAG = "UnIntallAppAdapter";
	private CharSequence charSequence;
	/**
	 * Only the img tag matters here, because imgGetter ignores its src and returns the
	 * ic_arrow_more drawable. charSequence therefore becomes a single inline arrow image that is
	 * appended after clipped briefs.
	 */
	private String html = "<img src='2130837892'/>";
	private final LayoutInflater mInflater;
	private Activity activity;
	private List<RecommendAppInfo.AppDetailInfo> installAppInfos;

	public UnIntallAppAdapter(Activity activity) {
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		// imgGetter is a field initializer, so it is already assigned when this constructor body
		// runs, even though it is declared further down.
		charSequence = Html.fromHtml(html, imgGetter, null);
	}

	@Override
	public int getCount() {
		return (null == installAppInfos ? 0 : installAppInfos.size());
	}

	@Override
	public Object getItem(int position) {
		return installAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list reference as given and sends no change notification.
	 */
	public void updateInstallAppInfos(
			List<RecommendAppInfo.AppDetailInfo> installAppInfos) {
		this.installAppInfos = installAppInfos;
	}

	/**
	 * Clears the caller's own list in place, because the adapter shares the reference passed to
	 * updateInstallAppInfos.
	 */
	public void removeAllItems() {
		if (null != installAppInfos) {
			installAppInfos.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.view_item_unintall_app, null);
			viewHolder.ivAppLogo = (SimpleDraweeView) convertView
					.findViewById(R.id.ivAppLogo);
			viewHolder.tvAppTitle = (TextView) convertView
					.findViewById(R.id.tvAppTitle);
			viewHolder.tvAppBrief = (TextView) convertView
					.findViewById(R.id.tvAppBrief);
			viewHolder.tvAllBrief = (TextView) convertView
					.findViewById(R.id.tvAllBrief);
			viewHolder.ivInstall = (ImageView) convertView
					.findViewById(R.id.ivInstall);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (null != installAppInfos) {
			final RecommendAppInfo.AppDetailInfo appInfo = installAppInfos
					.get(position);
			if (null != appInfo) {
				viewHolder.tvAppTitle.setText(appInfo.name);
				viewHolder.tvAppBrief.setText(appInfo.desc);
				viewHolder.tvAllBrief.setText(appInfo.desc);
				
				// Membership is tested with the delimited token "&"+id+"$". For id 301 the search
				// is for "&301$", which a stored "&3010$" does not contain.
				String saveInfo = PreferenceUtil.getmInstance().getAddAppInfo();
				// The same id threshold of 200 picks the click action further down, so the icon
				// and the behaviour always agree.
				if(appInfo.id <= 200){
					viewHolder.ivInstall
					.setImageResource(R.drawable.btn_install_selector);
				}else{
					if (saveInfo.contains("&"+appInfo.id+"$")) {
						viewHolder.ivInstall
								.setImageResource(R.drawable.btn_already_add_selector);
					} else {
						viewHolder.ivInstall
								.setImageResource(R.drawable.btn_add_selector);
					}
				}
				
				LogUtil.e("TAG", "position=="+position+"name=="+appInfo.name+"---- appInfo.isMultiLine=="+appInfo.isMultiLine);
				
				// The flag lives on the data item, not on the view, so a brief that has been
				// expanded stays expanded when its row is recycled or rebound.
				if(appInfo.isMultiLine){
					viewHolder.tvAppBrief.setVisibility(View.GONE);
					viewHolder.tvAllBrief.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tvAppBrief.setVisibility(View.VISIBLE);
					viewHolder.tvAllBrief.setVisibility(View.GONE);
					
					// A final copy lets the posted Runnable capture the holder.
					final ViewHolder holder = viewHolder;
					
					// Cut the brief to two lines and append the "more" arrow
					viewHolder.tvAppBrief.post(new Runnable() {

						@Override
						public void run() {
							// post defers this until the TextView has been laid out. If getLayout
							// is still null, the brief is left unclipped.
							Layout layout = holder.tvAppBrief.getLayout();
						
							if (layout != null) {
							
								int count = layout.getLineCount();
								if (count > 2) {
								
									String content = holder.tvAppBrief.getText().toString();
									// getLineEnd(1) is the character offset at the end of the
									// second line. With end 45 the text keeps the first 42
									// characters plus a space; with end 30 it keeps the first 29.
									// This leaves room for the appended arrow.
									int end = layout.getLineEnd(1);
									
									if(end > 40)
										holder.tvAppBrief.setText(content.substring(0, end - 3) + " ");
									else
										holder.tvAppBrief.setText(content.substring(0, end - 1) + " ");
									
									holder.tvAppBrief.append(charSequence);
								}
							}
						}
					});
					
				}
				
				
				FrescoUtils.loadImage(viewHolder.ivAppLogo, appInfo.icon,0, 0);
				final ViewHolder holder = viewHolder;
				// Expanding is one-way: nothing in this class clears isMultiLine again.
				viewHolder.tvAppBrief.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						appInfo.isMultiLine = true;
						holder.tvAppBrief.setVisibility(View.GONE);
						holder.tvAllBrief.setVisibility(View.VISIBLE);
					}
				});
				viewHolder.ivInstall
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Decided at click time from the bound item, using the same
								// threshold as the icon.
								if(appInfo.id <= 200){
									confirmDownLoad(appInfo);
								}else{
									goAddOrCancel(appInfo,holder);
								}
								
							}
						});
			}
		}

		return convertView;
	}
	
/**
 * Only a click on tvOk continues to goNextPage; any other dialog view does nothing.
 */
private void confirmDownLoad(final RecommendAppInfo.AppDetailInfo appInfo) {

		CommonDialogManager
				.getInstance()
				.showHasPictureDialog(
						activity,
						activity.getResources().getString(
								R.string.download_notice),
						activity.getResources().getString(R.string.go_download),
						new DialogOnClickInterface() {

							@Override
							public void onClick(View view) {
								switch (view.getId()) {

								case R.id.tvOk:
									goNextPage(appInfo);
									break;
								}
							}
						});
	}
   
   private void goNextPage(RecommendAppInfo.AppDetailInfo appInfo) {
   
		if (appInfo != null && !Utils.isEmptyOrNull(appInfo.pkg)) {
			
			try {
				BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
				behaviorPingBackInfo.setAppname(appInfo.pkg);
				if (PreferenceUtil.getmInstance().getCurrentType() == 1) {
					behaviorPingBackInfo.setApptype("0");
				} else if (PreferenceUtil.getmInstance().getCurrentType() == 2) {
					behaviorPingBackInfo.setApptype("1");
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("app_download", behaviorPingBackInfo);
				Uri uri = Uri.parse("market://details?id=" + appInfo.pkg);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Required for starting the market app in a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} catch (ActivityNotFoundException anfe) {
				
				// Shown when no activity handles the market scheme: ForumActivity receives a web
				// page for the package through the forumUrl extra.
				Intent intent = new Intent(activity, ForumActivity.class);
				intent.putExtra("forumUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=" + appInfo.pkg);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
				anfe.printStackTrace();
			}
			catch(Exception e) {
				// Any other failure, including one thrown by the ping step, leads to the same web
				// fallback.
				Intent intent = new Intent(activity, ForumActivity.class);
				intent.putExtra("forumUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=" + appInfo.pkg);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
				e.printStackTrace();
			}
		}
	}
	
   /**
    * Toggles the stored token. When it is already present, a cancel toast appears, the add icon
    * returns and the token is saved with false. Otherwise the added icon is set, the token is
    * saved with true and a notice dialog is shown. The icon is changed directly on the holder, and
    * getView re-derives it from preferences on the next bind.
    */
   private void goAddOrCancel(final RecommendAppInfo.AppDetailInfo appInfo,final ViewHolder viewHolder) {
		String saveInfo = PreferenceUtil.getmInstance().getAddAppInfo();
		
		if (saveInfo.contains("&"+appInfo.id+"$")) {
			Utils.showDefaultToast(activity.getResources().getString(
					R.string.cancel_app_notice));
			viewHolder.ivInstall.setImageResource(R.drawable.btn_add_selector);
			PreferenceUtil.getmInstance().saveAddAppInfo("&"+appInfo.id+"$", false);
		} else {
			viewHolder.ivInstall
					.setImageResource(R.drawable.btn_already_add_selector);
			PreferenceUtil.getmInstance().saveAddAppInfo("&"+appInfo.id+"$", true);
			CommonDialogManager
					.getInstance()
					.showHasPictureDialog(
							activity,
							activity.getResources().getString(
									R.string.add_app_notice),
							activity.getResources().getString(R.string.i_know),
							new DialogOnClickInterface() {

								@Override
								public void onClick(View view) {
									switch (view.getId()) {

									}
								}
							});
		}
	}
   
   /**
    * Ignores the source string and sizes the drawable to its intrinsic width and height, because
    * Html needs bounds set to draw the image.
    */
   Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			drawable = activity.getResources().getDrawable(
					R.drawable.ic_arrow_more);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};
	
	/**
	 * Cached child views of one row, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		SimpleDraweeView ivAppLogo;
		TextView tvAppTitle;
		TextView tvAppBrief;
		TextView tvAllBrief;
		ImageView ivInstall;
	}

}
