package com.telledex.tvguophoneapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.MediaFolderInfo;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

/**
 * 
 * @description 推送图片 图片集对应的适配器
 */
public class PushPictureAdapter extends BaseAdapter {
	private final String TAG = "PushPictureAdapter";
	private LayoutInflater mInflater;
	private ArrayList<MediaFolderInfo> mediaFolderInfos;
	private int topWidth;
	private int topHeight;
	// 图片 width
	private int width;

	public PushPictureAdapter() {
		super();
		mInflater = LayoutInflater.from(Utils.getAppContext());
		mediaFolderInfos = new ArrayList<MediaFolderInfo>();
		// The large tile is half of the screen minus 50dp, and its height keeps a 300:186 ratio;
		// small tiles are a sixth of the screen minus 58dp. For a 1080px screen where dip2px(50)
		// is 150 and dip2px(58) is 174, this gives topWidth 465, topHeight 465*186/300 = 288 after
		// integer division, and width 906/6 = 151.
		topWidth = (Utils.getScreenWidth() - Utils.dip2px(50)) / 2;
		topHeight = topWidth * 186 / 300;
		width = (Utils.getScreenWidth() - Utils.dip2px(58)) / 6;
	}

	@Override
	public int getCount() {
		return mediaFolderInfos == null ? 0 : mediaFolderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaFolderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list by reference, so a later removeAllItems clears that same list.
	 */
	public void updatePictureFolderInfos(ArrayList<MediaFolderInfo> mediaFolderInfos) {
		this.mediaFolderInfos = mediaFolderInfos;
	}
	
	public  void removeAllItems(){
		mediaFolderInfos.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_item_push_picture, null);
			viewHolder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
			// Width taken from the inflated layout and saved, so a reused row whose title was
			// narrowed for a long name can be restored to it.
			viewHolder.fileNameWidth = viewHolder.tvFileName.getLayoutParams().width;
			viewHolder.tvPictureNum = (TextView) convertView.findViewById(R.id.tvPictureNum);
			viewHolder.ivTopPic = (SimpleDraweeView) convertView.findViewById(R.id.ivTopPic);
			viewHolder.llBottomPics = (LinearLayout) convertView.findViewById(R.id.llBottomPics);
			viewHolder.ivPicOne = (SimpleDraweeView) convertView.findViewById(R.id.ivPicOne);
			viewHolder.ivPicTwo = (SimpleDraweeView) convertView.findViewById(R.id.ivPicTwo);
			viewHolder.ivPicThree = (SimpleDraweeView) convertView.findViewById(R.id.ivPicThree);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 填充数据
		final MediaFolderInfo folderInfo = mediaFolderInfos.get(position);
		if (folderInfo != null) {
			initItemView(viewHolder, folderInfo);
		}
		return convertView;
	}

	/**
	 * 获取数据填充item
	 * 
	 * @param viewHolder
	 * @param folderInfo
	 */
	private void initItemView(ViewHolder viewHolder, final MediaFolderInfo folderInfo) {

		// 相册名 照片小图数
		viewHolder.tvFileName.setText(folderInfo.getmAliasName());
		viewHolder.tvPictureNum.setText("" + folderInfo.getmPhotosNum());

		// 当相册名称长度不小于15时缩小名称宽度
		if (viewHolder.tvFileName.getText().length() >= 15) {
			viewHolder.tvFileName.getLayoutParams().width = topWidth * 3 / 4;
		} else {
			viewHolder.tvFileName.getLayoutParams().width = viewHolder.fileNameWidth;
		}
		ArrayList<MediaInfo> PictureFolderInfos = folderInfo.getmThumbInfos();
		if (PictureFolderInfos != null && PictureFolderInfos.size() > 0) {
			// 小图片数量
			int size = PictureFolderInfos.size();
			// A single thumbnail fills the large tile, stretched to also cover the bottom strip
			// with height topHeight + width + 3dp; for example 288 + 151 + 9 = 448 when dip2px(3)
			// is 9. All small views are hidden.
			if (size == 1) {
				// 设置大图宽高
				viewHolder.ivTopPic.getLayoutParams().width = topWidth;
				viewHolder.ivTopPic.getLayoutParams().height = topHeight + width + Utils.dip2px(3);
				viewHolder.ivTopPic.setVisibility(View.VISIBLE);

				viewHolder.llBottomPics.setVisibility(View.GONE);
				viewHolder.ivPicOne.setVisibility(View.GONE);
				viewHolder.ivPicTwo.setVisibility(View.GONE);
				viewHolder.ivPicThree.setVisibility(View.GONE);
				MediaInfo mediaInfo = PictureFolderInfos.get(0);
				
				if (mediaInfo != null) {
					// Media type 1 loads the path of its origin photo, and any other type loads
					// its own path.
					boolean flag = (mediaInfo != null && mediaInfo.getmMediaType() == 1) ? true : false;
					String URL = flag ? "file://" + mediaInfo.getmOriginPhoto().getmPath() : "file://" + mediaInfo.getmPath();
					FrescoUtils.loadImage(viewHolder.ivTopPic, URL,topHeight + width + Utils.dip2px(3),topWidth);				}
			} else {
				// 设置大图宽高
				viewHolder.ivTopPic.getLayoutParams().width = topWidth;
				viewHolder.ivTopPic.getLayoutParams().height = topHeight;

				// 设置小图宽高
				viewHolder.ivPicOne.getLayoutParams().width = width;
				viewHolder.ivPicOne.getLayoutParams().height = width;
				viewHolder.ivPicTwo.getLayoutParams().width = width;
				viewHolder.ivPicTwo.getLayoutParams().height = width;
				viewHolder.ivPicThree.getLayoutParams().width = width;
				viewHolder.ivPicThree.getLayoutParams().height = width;

				// Counts 2, 3 and 4 show one, two or three small tiles. Unused tiles are set GONE
				// so a recycled row does not keep extra ones.
				if (size == 2) {
					viewHolder.ivTopPic.setVisibility(View.VISIBLE);
					viewHolder.llBottomPics.setVisibility(View.VISIBLE);
					viewHolder.ivPicOne.setVisibility(View.VISIBLE);
					viewHolder.ivPicTwo.setVisibility(View.GONE);
					viewHolder.ivPicThree.setVisibility(View.GONE);
					MediaInfo info = PictureFolderInfos.get(0);
					if (info != null) {
						displayView(info, viewHolder.ivTopPic,true);
					}
					info = PictureFolderInfos.get(1);
					if (info != null) {
						displayView(info, viewHolder.ivPicOne,false);
					}
				} else if (size == 3) {
					viewHolder.ivTopPic.setVisibility(View.VISIBLE);
					viewHolder.llBottomPics.setVisibility(View.VISIBLE);
					viewHolder.ivPicOne.setVisibility(View.VISIBLE);
					viewHolder.ivPicTwo.setVisibility(View.VISIBLE);
					viewHolder.ivPicThree.setVisibility(View.GONE);
					MediaInfo info = PictureFolderInfos.get(0);
					if (info != null) {
						displayView(info, viewHolder.ivTopPic,true);
					}
					info = PictureFolderInfos.get(1);
					if (info != null) {
						displayView(info, viewHolder.ivPicOne,false);
					}
					info = PictureFolderInfos.get(2);
					if (info != null) {
						displayView(info, viewHolder.ivPicTwo,false);
					}

				} else if (size == 4) {

					viewHolder.ivTopPic.setVisibility(View.VISIBLE);
					viewHolder.llBottomPics.setVisibility(View.VISIBLE);
					viewHolder.ivPicOne.setVisibility(View.VISIBLE);
					viewHolder.ivPicTwo.setVisibility(View.VISIBLE);
					viewHolder.ivPicThree.setVisibility(View.VISIBLE);
					MediaInfo info = PictureFolderInfos.get(0);
					if (info != null) {
					   displayView(info, viewHolder.ivTopPic,true);
					}
					info = PictureFolderInfos.get(1);
					if (info != null) {
						displayView(info, viewHolder.ivPicOne,false);
					}
					info = PictureFolderInfos.get(2);
					if (info != null) {
						displayView(info, viewHolder.ivPicTwo,false);
					}
					info = PictureFolderInfos.get(3);
					if (info != null) {
						displayView(info, viewHolder.ivPicThree,false);
					}
				}
			}
		}
	}

	/**
	 * 加载图片到指定的视图
	 * 
	 * @param mediaInfo
	 *            图片信息
	 * @param ivPic
	 *            显示的视图
	 * @param flag
	 *            是否为大图
	 */
	private void displayView(final MediaInfo mediaInfo,SimpleDraweeView ivPic,boolean flag) {
		// Uses the same path rule as the single-image case, where type 1 takes getmOriginPhoto's
		// path. flag true loads with the large-tile size, and false loads with the small square
		// size.
		boolean boo = (mediaInfo != null && mediaInfo.getmMediaType() == 1) ? true : false;
		String URL = boo ? "file://" + mediaInfo.getmOriginPhoto().getmPath() : "file://" + mediaInfo.getmPath();
		if(flag){
			FrescoUtils.loadImage(ivPic, URL,topHeight,topWidth);
		}else{
			FrescoUtils.loadImage(ivPic, URL,width,width);
		}
	}

	/**
	 * Caches the child views of a recycled row, plus fileNameWidth as the title's original width.
	 */
	public class ViewHolder {
		TextView tvFileName;
		int fileNameWidth;
		TextView tvPictureNum;
		SimpleDraweeView ivTopPic;
		LinearLayout llBottomPics;
		SimpleDraweeView ivPicOne;
		SimpleDraweeView ivPicTwo;
		SimpleDraweeView ivPicThree;
	}
}
