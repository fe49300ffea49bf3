package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.PushPictureDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

/**
 * @description 推送图片 详情对应的适配器
 */
public class PushPictureDetailAdapter extends BaseAdapter {

	private final String TAG = "PushPictureDetailAdapter";
	private LayoutInflater mInflater;
	private ArrayList<MediaInfo> mediaInfos;
	// 屏幕宽度
	private int screenWidth;
	// 图片 width
	private int width;
	// 距列表末尾多少张时开始加载更多
	private final int LOAD_IMG_NUM = 16;
	// 开始加载更多index
	private int mLoadIndex;
	private Context context;

	public PushPictureDetailAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		mediaInfos = new ArrayList<MediaInfo>();
		screenWidth = Utils.getScreenWidth();
		// A quarter of the screen after a 15dp margin; for example, 1080px with dip2px(15) = 45
		// gives 1035/4 = 258.
		width = (screenWidth - Utils.dip2px(15)) / 4;
	}

	@Override
	public int getCount() {
		return mediaInfos == null ? 0 : mediaInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updatePhotoFolderInfos(ArrayList<MediaInfo> mediaInfos) {
		this.mediaInfos = mediaInfos;
		if(this.mediaInfos != null){
			// For example, 40 items give mLoadIndex 24, while 16 or fewer give 0, which getView
			// treats as no trigger. A null list leaves the previous index in place.
			if(this.mediaInfos.size()>LOAD_IMG_NUM){
				this.mLoadIndex = this.mediaInfos.size() - LOAD_IMG_NUM;
			}else{
				this.mLoadIndex = 0;
			}
		}
	}

	public  void removeAllItems(){
		mediaInfos.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_item_push_detail_picture, null);
			viewHolder.ivPicture = (SimpleDraweeView) convertView.findViewById(R.id.ivPicture);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//默认图片
		viewHolder.ivPicture.setBackgroundResource(R.drawable.ic_default_picture);
		viewHolder.ivPicture.getLayoutParams().width = width;
		viewHolder.ivPicture.getLayoutParams().height = width;
		//如果倒数第LOAD_IMG_NUM张 则刷新加载剩余图片
		if(mLoadIndex != 0 && position ==  mLoadIndex){
			if(context instanceof PushPictureDetailActivity){
				LogUtil.d(TAG, "Load More Position: " +position);
				((PushPictureDetailActivity)context).loadMoreData();
			}
		}

		// 填充数据
		final MediaInfo mediaInfo = mediaInfos.get(position);
		if (mediaInfo != null) {
			String URL = "file://" + mediaInfo.getmOriginPhoto().getmPath();
			FrescoUtils.loadImage(viewHolder.ivPicture, URL,width,width);
		}
		return convertView;
	}

	public class ViewHolder {
		SimpleDraweeView ivPicture;
	}
}
