/*
 * Lists local videos page by page from MediasDBManager in a pull-to-refresh list. Pulling down
 * reloads from the start, and pulling up asks for the next page after the last loaded item's id.
 * Query results arrive in a callback that updates mediaInfos, isRefresh and isFinished, then posts
 * TAG_FILE_DATA or TAG_NO_DATA to the handler to update the views. Tapping an item opens the
 * detail screen if its file still exists.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.PushVideoAdapter;
import com.telledex.tvguophoneapp.library.PullToRefreshBase;
import com.telledex.tvguophoneapp.library.PullToRefreshListView;
import com.telledex.tvguophoneapp.manager.MediasDBManager;
import com.telledex.tvguophoneapp.model.MediaFolderInfo;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class PushVideoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private TextView tvTitle, tvNoPicture;
	private ImageView ivBack, ivCircleAnim;
	private PullToRefreshListView lvListItems;
	private ArrayList<MediaInfo> mediaInfos;
	private PushVideoAdapter pushVideoAdapter;
	/**
	 * Passed unchanged to every query; nothing here reassigns it.
	 */
	private String folderName = "";
	/**
	 * True when the last page held fewer than 10 items; a pull-up then reports "no more" without
	 * querying.
	 */
	private boolean isFinished = false;
	private final int PIC_NUM = 10;
	private final int TAG_FILE_DATA = 1001;
	private final int TAG_NO_DATA = 1002;

	/**
	 * True means the next result replaces the list; false means it is appended. It starts true so
	 * the first load replaces.
	 */
	private boolean isRefresh = true;
	/**
	 * Taken from the folder extra and forwarded to the detail screen.
	 */
	private int photoNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_native_video);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);
		tvNoPicture = (TextView) findViewById(R.id.tvNoPicture);
		lvListItems = (PullToRefreshListView) findViewById(R.id.lvListItems);
		lvListItems.setScrollingWhileRefreshingEnabled(true);
		lvListItems.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables pull-down reload and pull-up paging.
		lvListItems.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void initData() {
		// The spinner keeps running until the first result hides it in the handler.
		Utils.startAnim(ivCircleAnim);
		Intent intent = getIntent();
		if (intent.hasExtra("mediaFolderInfo")
				&& intent.getParcelableExtra("mediaFolderInfo") != null) {
			MediaFolderInfo mediaFolderInfo = intent
					.getParcelableExtra("mediaFolderInfo");
			photoNum = mediaFolderInfo.getmPhotosNum();
		}
		tvTitle.setText(getResources().getString(R.string.push_camera));
		mediaInfos = new ArrayList<MediaInfo>();
		pushVideoAdapter = new PushVideoAdapter(this);
		lvListItems.setAdapter(pushVideoAdapter);
		loadVideo();
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		lvListItems.setOnRefreshListener(this);
		lvListItems.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_FILE_DATA:
				ivCircleAnim.clearAnimation();
				ivCircleAnim.setVisibility(View.GONE);
				tvNoPicture.setVisibility(View.GONE);
				lvListItems.setVisibility(View.VISIBLE);
				pushVideoAdapter.updatemediaInfos(mediaInfos);

				// Ends the pull indicator whichever way the load went.
				lvListItems.onRefreshComplete();

				break;
			case TAG_NO_DATA:
				// An empty fresh load shows the empty-state text; an empty page load only toasts
				// and keeps the list.
				if (isRefresh) {
					lvListItems.setVisibility(View.GONE);
					ivCircleAnim.clearAnimation();
					ivCircleAnim.setVisibility(View.GONE);
					tvNoPicture.setVisibility(View.VISIBLE);
				}else{
					Utils.showDefaultToast(getResources().getString(
							R.string.no_more_native_video));
				}
				
				lvListItems.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears isFinished so paging can resume after a reload.
		isFinished = false;
		isRefresh = true;
		loadVideo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefresh = false;
		if (isFinished) {
			handler.sendEmptyMessage(TAG_NO_DATA);
		} else {
			loadVideo();
		}

	}

	private void loadVideo() {
		int originId = 0;
		
		if (isRefresh) {
			// A fresh load starts from id 0; paging starts from the last item's id, e.g. a list
			// ending with id 57 queries from 57.
			originId = 0;
		} else {
			// continue paging after the last loaded item
			if (mediaInfos != null && mediaInfos.size() > 0) {
				MediaInfo mediaInfo = mediaInfos.get(mediaInfos.size() - 1);
				if (mediaInfo != null) {
					originId = mediaInfo.getmId();
				}
			}
		}
		LogUtil.e(TAG, "originId----------------------------" + originId);
		MediasDBManager.getInstance().requesetPhotosInfo(
				new MediasDBManager.IPicturesInfoOnResultListener() {

					@Override
					public void onResultPhotoInfo(
							ArrayList<MediaInfo> getMediaInfos) {
						if (getMediaInfos != null && getMediaInfos.size() > 0) {
							LogUtil.e(TAG, "getMediaInfos.size()-----------------------------"
									+ getMediaInfos.size());
							// A full page of 10 allows more paging, while 7 marks the end; if
							// exactly 10 were the last, the next pull-up queries, gets nothing and
							// shows the toast.
							if (getMediaInfos.size() >= 10) {
								isFinished = false;

							} else {
								isFinished = true;
							}
							// Only a reload discards the old items; paging appends.
							if (isRefresh) {
								mediaInfos.clear();
							}
							mediaInfos.addAll(getMediaInfos);
							handler.sendEmptyMessage(TAG_FILE_DATA);
						} else {
							LogUtil.e(TAG, "getMediaInfos.size()-----------------------------null");
							handler.sendEmptyMessage(TAG_NO_DATA);
						}

					}
				}, folderName, originId, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one: position 1 maps to mediaInfos index 0, and position 0 is
		// skipped.
		if (position != 0) {
			MediaInfo mediaInfo = mediaInfos.get(position - 1);
			boolean isExist = Utils.isNativeVideoExist(mediaInfo.getmPath());
			if (isExist) {
				Intent intent = new Intent(this, PushVideoDetailActivity.class);
				intent.putExtra("mediaInfo", mediaInfo);
				intent.putExtra("photoNum", photoNum);
				// The raw list position is passed on, still offset by one from the mediaInfos
				// index.
				intent.putExtra("position", position);
				startMyActivity(intent);
			} else {
				Utils.showDefaultToast(getResources().getString(
						R.string.native_video_no_more_exist));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PictureUtils.recycleListView(lvListItems);
	}
}
