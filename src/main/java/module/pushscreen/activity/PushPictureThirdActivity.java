/*
 * Shows a swipeable, pinch-zoomable pager of local photos, copied from PushPictureSecondActivity's
 * static list, and mirrors the selected photo to a cast device. Each page selection records the
 * swipe direction, may fetch the next batch from MediasDBManager, and calls goPushPicture(int).
 * That method gathers up to three neighbours on each side of the current item, and
 * PushMediaManager.pushPicture then sends them to the target UUID. Device callbacks, push results
 * and Wi-Fi changes come in through BaseActivity hooks and are reposted as message codes to one
 * Handler, which updates the mirror button, the device chooser and the loaded list. Each push path
 * checks isStartSevice and isStartWebService and starts the web service first when either is
 * false.
 */
package module.pushscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.MediasDBManager;
import common.manager.PushMediaManager;
import common.manager.UpdateUiManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.PinchImageView;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.pingback.PingBackManager;
import module.pushscreen.model.MediaInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;

import tv.landerel.androidphone.R;

/**
 * 遥控屏幕显示页面
 */
public class PushPictureThirdActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Screen height and width from Utils, written in initData; being static, they can be read
	 * outside this activity.
	 */
	public static int ScreenHeight;
	public static int ScreenWidth;
	/**
	 * Handler codes local to this activity: TAG_FILE_DATA carries a fetched batch to append,
	 * TAG_RESET_VIEW resets the primary page, and TAG_UPDATE_PICTURE_FLAG refreshes the mirror
	 * button after a play-state result.
	 */
	private static final int TAG_FILE_DATA = 1001;
	private static final int TAG_RESET_VIEW = 1002;
	private static final int TAG_UPDATE_PICTURE_FLAG = 0x0a;
	private ImageView ivBack, ivStartMirror;
	private TextView tvTitle;
	private ViewPager viewPager;
	private PagerAdapter mAdapter;
	/**
	 * Photos backing the pager. It grows when later batches are appended and is cleared and nulled
	 * in onDestroy, so most readers check it for null.
	 */
	private List<MediaInfo> mediaInfos;
	private PinchImageView currentView;
	private LayoutInflater mInflater;
	/**
	 * Neighbours sent with the current photo on each push. goPushPicture(int) clears them and may
	 * then replace them with fresh sublist copies.
	 */
	private List<MediaInfo> beforeMediaInfos;
	private List<MediaInfo> afterMediaInfos;
	/**
	 * Photo last prepared for pushing. It can lag behind the shown page when that page could not
	 * be pushed, and onClick checks for this.
	 */
	private MediaInfo currentMediaInfo;
	/**
	 * Swipe direction passed to pushPicture: null for the first selection, otherwise left or right
	 * depending on lastPosition.
	 */
	private String direction = null;
	private int position;
	/**
	 * Total photos in the folder, taken from the intent. It feeds the title and decides whether
	 * more batches remain, while picSize counts only the photos loaded so far.
	 */
	private int photoNum;
	/**
	 * Stays -1 until a page is selected, so the first selection sends no direction.
	 */
	private int lastPosition = -1;
	private int picSize;
	private String currentUUID;
	private DeviceListChooseView deviceChooseView;
	private boolean isShowFullScreen = false;
	private RelativeLayout reTopTitleView;
	private FrameLayout rootView;
	private ImageLoader imageLoader;
	private DisplayImageOptions originOptions;
	private boolean isStartSevice;
	/**
	 * Default dongle version. It is also the lowest version pushPicture(Device) accepts, and it is
	 * used when the device reports no version, an empty one or 0.
	 */
	private String dongleVersion = "106104";
	/**
	 * Set only by a push the user starts from the mirror button, so the success toast in the 95
	 * case shows once and not for pushes caused by swiping.
	 */
	private boolean isShowPushSuccessToast = false;
	private Device currentDevice;
	private String folderName = "";
	/**
	 * Becomes true once a fetched batch holds fewer than 48 photos, and from then on it stops
	 * prefetching.
	 */
	private boolean isLoadFinished = false;
	/**
	 * True while a batch request is pending.
	 */
	private boolean isRepeateLoad;
	private List<Device> deviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show);

		// initView must run first because initData uses tvTitle and viewPager, and initData must
		// set position before initAction selects it.
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivStartMirror = (ImageView) findViewById(R.id.ivStartMirror);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		reTopTitleView = (RelativeLayout) findViewById(R.id.reTopTitleView);
		rootView = (FrameLayout) findViewById(R.id.rootView);
	}

	private void initData() {
		mediaInfos = new ArrayList<>();
		// The items are copied into a new list, so onDestroy clearing this list leaves the second
		// screen's list as it is.
		if (PushPictureSecondActivity.mediaInfos != null && PushPictureSecondActivity.mediaInfos.size() > 0) {
			mediaInfos.addAll(PushPictureSecondActivity.mediaInfos);
		}

		hideNavigationBar();

		// Show the scale hint at most 3 times, once per app start
		int showCount = PreferenceUtil.getmInstance().getIntData("showScaleCount");
		LogUtil.e("showCount---------" + showCount);
		// The app-start flag is reset here, so the hint shows at most once per start; for example,
		// a stored count of 2 shows it once more and saves 3, after which it never shows.
		if (showCount < 3 && MyApplicationLike.getmInstance().appInfo.isAPPStart()) {
			MyApplicationLike.getmInstance().appInfo.setAPPStart(false);
			Utils.showDefaultToast(getResources().getString(R.string.scale_picture_01));
			PreferenceUtil.getmInstance().saveIntData("showScaleCount", showCount + 1);
		}

		ScreenHeight = Utils.getScreenHeight();
		ScreenWidth = Utils.getScreenWidth();
		imageLoader = getImageLoader(getApplicationContext());
		originOptions = new DisplayImageOptions.Builder().build();

		showFullScreen(isShowFullScreen);

		// Registers this activity for control-point results; onResume registers again so results
		// return here after another screen has taken them.
		controlPointManager.setOnResultListener(this);
		Intent intent = getIntent();
		// Without these extras, position and photoNum both stay 0, and the title reads 1/0.
		if (intent.hasExtra("position")) {
			position = intent.getIntExtra("position", 0);
		}
		if (intent.hasExtra("photoNum")) {
			photoNum = intent.getIntExtra("photoNum", photoNum);
		}

		if (intent.hasExtra("folderName")) {
			folderName = intent.getStringExtra("folderName");
		}

		beforeMediaInfos = new ArrayList<>();
		afterMediaInfos = new ArrayList<>();
		mInflater = LayoutInflater.from(mContext);
		// Keeps one page on each side alive, so the pager holds at most three pages for resetView
		// to walk.
		viewPager.setOffscreenPageLimit(1);

		currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
		// currentDevice may be null here if the UUID is unknown; the zoom callback looks it up
		// again later.
		currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);


		picSize = mediaInfos.size();
		// position is zero-based, so the title shows it plus one; for example, index 4 of 20 reads
		// 5/20.
		tvTitle.setText(position + 1 + "/" + photoNum);


		// If the web service is already up, the opening photo is pushed straight away; otherwise
		// the push waits for the start callback, and nothing happens if the start fails.
		// goPushPicture itself sends only while the current device is playing pictures.
		if (PushMediaManager.getInstance().isStartWebService) {
			isStartSevice = true;
			goPushPicture(position);
		} else {
			PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
				@Override
				public void onStartResult(boolean isStartOk) {
					isStartSevice = isStartOk;
					if (isStartSevice) {
						goPushPicture(position);
					} else {
						LogUtil.d("StartPushMedia fail");
					}
				}
			}, 1);
		}
	}

	/**
	 * Acts only when the device has a navigation bar. From KitKat, immersive mode is added; from
	 * Jelly Bean, layout-stable is added alongside hiding the bar.
	 */
	private void hideNavigationBar() {
		if (Utils.checkDeviceHasNavigationBar()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		controlPointManager.setOnResultListener(this);
		// Refreshes the mirror button, since the play state may have changed while this screen was
		// hidden.
		updateStartMirrorImg();
	}

	/**
	 * Shows the exit icon while the current device is playing pictures, and the start icon
	 * otherwise.
	 */
	private void updateStartMirrorImg() {
		if (Utils.isCurrentDevicePlayPicture()) {
			ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
		} else {
			ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
		}
	}

	/**
	 * Starts the web service without pushing anything. It runs when Wi-Fi reconnects and when a
	 * play-state result finds the service stopped.
	 */
	private void startPushMediaService() {
		PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
			@Override
			public void onStartResult(boolean isStartOk) {
				isStartSevice = isStartOk;
			}
		}, 1);
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivStartMirror.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_switch");

				tvTitle.setText(position + 1 + "/" + photoNum);
				PushPictureThirdActivity.this.position = position;

				// A move to a lower index gives right, and a move to a higher or equal index gives
				// left; for example, going from 5 to 4 gives right.
				if (lastPosition == -1) {
					direction = null;
				} else if (lastPosition > position) {
					direction = "right";
				} else {
					direction = "left";
				}

				// Re-read here because appended batches change the list length.
				picSize = mediaInfos == null ? 0 : mediaInfos.size();

				// Prefetch fires once the selected page is within six of the end of what is
				// loaded. For example, 48 loaded of photoNum 200 triggers from index 42 onward.
				// isRepeateLoad blocks a second request while one is pending.
				if (position >= picSize - 6 && picSize < photoNum && !isLoadFinished && !isRepeateLoad) {
					// Load the next page before the user reaches the end
					getMorePictureInfos();
				}

				// Pushes only when the selected item is loaded and PushMediaManager accepts it.
				// Otherwise currentMediaInfo and the neighbours keep the values from the previous
				// push, and a hint shows only if the device is playing pictures.
				if (mediaInfos != null && mediaInfos.size() > PushPictureThirdActivity.this.position && PushMediaManager.getInstance().isCanPushMedia(mediaInfos.get(PushPictureThirdActivity.this.position))) {
					goPushPicture(position);
				} else {
					if (Utils.isCurrentDevicePlayPicture()) {
						Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
					}
				}
				// Updated only after the direction has been worked out, so the next selection
				// compares against this one. resetView then clears zoom and pending callbacks on
				// every page the pager holds.
				lastPosition = position;
				resetView();
			}

			// Asks MediasDBManager for the batch after the last loaded photo, using that photo's
			// id as the start. If the last item or its origin photo is missing, the start id stays
			// 0.
			private void getMorePictureInfos() {
				// This is cleared when TAG_FILE_DATA is handled, or when the request returns no result.
				isRepeateLoad = true;
				int start_id = 0;
				if (mediaInfos != null && mediaInfos.size() > 0) {
					MediaInfo mediaInfo = mediaInfos.get(mediaInfos.size() - 1);
					if (mediaInfo != null && mediaInfo.getmOriginPhoto() != null) {
						start_id = mediaInfo.getmOriginPhoto().getmId();
					}
				}
				MediasDBManager.getInstance().requesetPhotosInfo(new MediasDBManager.IPicturesInfoOnResultListener() {
					@Override
					public void onResultPhotoInfo(ArrayList<MediaInfo> pictureInfos) {
						if (pictureInfos != null) {
							int size = pictureInfos.size();
							// A page smaller than 48 means everything has been loaded
							isLoadFinished = size < 48;
							// The batch goes through the Handler, so the list and adapter are
							// changed on the thread that created the Handler.
							Message message = handler.obtainMessage(TAG_FILE_DATA);
							message.obj = pictureInfos;
							handler.sendMessage(message);
						} else {
							isRepeateLoad = false;
						}
					}
				}, folderName, start_id, 1);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Pages are built straight from mediaInfos, so notifyDataSetChanged after an append
		// extends the pager.
		mAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mediaInfos == null ? 0 : mediaInfos.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, as returned by instantiateItem.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				LogUtil.e("\u5220\u9664\u56fe\u7247-------------" + position);
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				LogUtil.e("---------------" + position);
				return position + "";
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				LogUtil.e("PinchImageView", "position------" + position);
				View view = viewPagerItem(position);
				container.addView(view);
				return view;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				LogUtil.e("PinchImageView", "------setPrimaryItem");
				// Keeps the primary page for TAG_RESET_VIEW and exitPushPictureSuccess; the cast
				// holds because viewPagerItem always returns a PinchImageView.
				currentView = (PinchImageView) object;
				if (currentView.getHandler() != null) {
					currentView.getHandler().removeCallbacksAndMessages(null);
				}
			}
		};
		viewPager.setAdapter(mAdapter);
		// At position 0 the pager is already on that item, so lastPosition is set here to give the
		// first swipe a direction; for any other position, the selection sets it.
		if (position == 0) {
			lastPosition = position;
		}
		viewPager.setCurrentItem(position);

	}


	/**
	 * Assumes each pager child is a PinchImageView, as viewPagerItem builds it. Pending callbacks
	 * on its handler are removed before the reset.
	 */
	private void resetView() {
		int childCount = viewPager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			PinchImageView pinchImageView = (PinchImageView) viewPager.getChildAt(i);
			if (pinchImageView.getHandler() != null) {
				pinchImageView.getHandler().removeCallbacksAndMessages(null);
			}
			pinchImageView.reset();
		}
	}

	/**
	 * Builds one page: a PinchImageView whose release callback forwards the zoom state. The image
	 * loads through Fresco first, and through the universal image loader if Fresco fails or
	 * cancels.
	 */
	private View viewPagerItem(final int position) {
		final PinchImageView ivPicture = (PinchImageView) mInflater.inflate(R.layout.view_image_load, null);
		ivPicture.setCallBack(new PinchImageView.CallBack() {
			@Override
			public void pushPicture(float x, float y, float scale) {
				if (currentDevice == null) {
					currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
				}

				// Zoom is forwarded only to a device whose feature bitmap has bit 0x40000 set, and
				// only while that device is playing pictures.
				boolean isSupportFeature = false;
				if (currentDevice != null) {
					isSupportFeature = (currentDevice.getLanderelFeatureBitmap() & 0x40000) != 0;
					LogUtil.e("currentDevice.getLanderelFeatureBitmap()---------" + currentDevice.getLanderelFeatureBitmap());
				}
				LogUtil.e("isSupportFeature---------" + isSupportFeature);
				if (Utils.isCurrentDevicePlayPicture() && isSupportFeature) {
					// The zoom state is sent as scale:x:y; for example, scale 2.0 at 0.5, 0.3
					// gives 2.0:0.5:0.3.
					String info = scale + ":" + x + ":" + y;
					LogUtil.e("\u624b\u6307\u62ac\u8d77\u6295\u7167\u7247---------" + info);
					controlPointManager.scalePicture(currentUUID, info, 162);

					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_zoom");
				}
			}
		});
		// An index beyond the list gives a blank page with no tap listener.
		if (mediaInfos != null && mediaInfos.size() > position) {
			MediaInfo mediaInfo = mediaInfos.get(position);
			String picPath = mediaInfo.getmOriginPhoto().getmPath();
			LogUtil.e("picPath=========file://" + picPath);
			final String path = "file://" + picPath;

			FrescoBitmapUtil.getInstance().loadImageBitmap(path, new FrescoBitmapCallback<Bitmap>() {
				@Override
				public void onSuccess(Uri uri, Bitmap bitmap) {
					LogUtil.e("onSuccess---------");
					ivPicture.setImageBitmap(bitmap);
				}

				@Override
				public void onFailure(Uri uri, Throwable throwable) {
					LogUtil.e("onFailure---------");
					imageLoader.displayImage(path, ivPicture, originOptions);
				}

				@Override
				public void onCancel(Uri uri) {
					LogUtil.e("onCancel---------" + uri);
					imageLoader.displayImage(path, ivPicture, originOptions);
				}
			});

			// The item is marked loaded as soon as loading starts, not when a bitmap arrives, and
			// isLoadOk reads only this flag.
			mediaInfo.setLoadOk(true);

			// A tap toggles between full-screen and normal mode.
			ivPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowFullScreen = !isShowFullScreen;
					showFullScreen(isShowFullScreen);
				}
			});
		}
		return ivPicture;
	}


	/**
	 * Picks the window of photos around position for the next push, then pushes only if the
	 * current device is playing pictures. For example, with 10 loaded and position 5, before holds
	 * indices 2 to 4 and after holds 6 to 8; at position 8, after holds only 9.
	 */
	private void goPushPicture(int position) {
		LogUtil.e("position=====================" + position);
		LogUtil.e("picSize=====================" + picSize);
		// Cleared first, so a position outside the list leaves both neighbour lists empty while
		// currentMediaInfo keeps its earlier value.
		beforeMediaInfos.clear();
		afterMediaInfos.clear();
		if (mediaInfos != null && mediaInfos.size() > position) {
			// Lists of one to three items are split by hand: everything before position goes into
			// before, and everything after it goes into after.
			if (picSize == 1 && position < picSize) {
				currentMediaInfo = mediaInfos.get(position);
			} else if (picSize == 2 && position < picSize) {
				if (position == 0) {
					currentMediaInfo = mediaInfos.get(position);
					afterMediaInfos = new ArrayList<>(mediaInfos.subList(1, picSize));
				} else if (position == 1) {
					beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
					currentMediaInfo = mediaInfos.get(position);
				}
			} else if (picSize == 3 && position < picSize) {
				if (position == 0) {
					currentMediaInfo = mediaInfos.get(position);
					afterMediaInfos = new ArrayList<>(mediaInfos.subList(1, picSize));
				} else if (position == 1) {
					beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
					currentMediaInfo = mediaInfos.get(position);
					afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, picSize));
				} else {
					beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
					currentMediaInfo = mediaInfos.get(position);
				}
			} else if (picSize >= 4 && position < picSize) {
				if (position == 0) {
					currentMediaInfo = mediaInfos.get(position);
					// Position 0 of four or more items takes the next three as after and sends
					// nothing before.
					afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, position + 4));
				} else if (position >= 1 && position < picSize - 1) {
					// Before holds up to three items ending just before position; for example,
					// position 2 gives indices 0 and 1, and position 7 gives 4 to 6.
					if (position <= 3) {
						beforeMediaInfos = new ArrayList<>(mediaInfos.subList(0, position));
					} else {
						beforeMediaInfos = new ArrayList<>(mediaInfos.subList(position - 3, position));
					}
					currentMediaInfo = mediaInfos.get(position);
					// After takes three items when more than four remain counting from position;
					// otherwise it runs to the end of the list.
					if (picSize - position > 4) {
						afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, position + 4));
					} else {
						afterMediaInfos = new ArrayList<>(mediaInfos.subList(position + 1, picSize));
					}
				} else if (position == picSize - 1) {
					// At the last item, the three items before it are sent; a picSize of at least
					// 4 keeps position - 3 from going below zero.
					beforeMediaInfos = new ArrayList<>(mediaInfos.subList(position - 3, position));
					currentMediaInfo = mediaInfos.get(position);
				}
			}

			if (Utils.isCurrentDevicePlayPicture()) {
				if (isStartSevice && PushMediaManager.getInstance().isStartWebService) {
					goPushPicture();
				} else {
					PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
						@Override
						public void onStartResult(boolean isStartOk) {
							isStartSevice = isStartOk;
							if (isStartSevice) {
								goPushPicture();
							}
						}
					}, 1);
				}
			}
		}
	}

	/**
	 * Sends the prepared photo with its neighbours, turning empty neighbour lists into null.
	 * TAG_RESET_VIEW is posted first so the primary page returns to its unzoomed state.
	 */
	private void goPushPicture() {
		List<MediaInfo> mBeforeMediaInfos = beforeMediaInfos != null && beforeMediaInfos.size() != 0 ? beforeMediaInfos : null;
		List<MediaInfo> mAfterMediaInfos = afterMediaInfos != null && afterMediaInfos.size() != 0 ? afterMediaInfos : null;
		handler.sendEmptyMessage(TAG_RESET_VIEW);

		PushMediaManager.getInstance().pushPicture(currentUUID, 95, direction, currentMediaInfo, mBeforeMediaInfos, mAfterMediaInfos);
	}


	@Override
	public void onDeviceItemClick(Device qimoDevice) {
		super.onDeviceItemClick(qimoDevice);
		// The chosen device becomes the push target, and its UUID replaces the stored one.
		currentDevice = qimoDevice;
		this.currentUUID = qimoDevice.getUUID();
	}


	/**
	 * Full-screen mode turns the background and status bar black and hides the title bar and the
	 * floating drag dot; normal mode restores white and shows both.
	 */
	private void showFullScreen(boolean isShowFullScreen) {
		if (isShowFullScreen) {
			StatusBarUtil.setColor(this, StringUtil.getColor(R.color.black), 0);
			StatusBarUtil.setDarkMode(this);

			rootView.setBackgroundColor(getResources().getColor(R.color.black));
			reTopTitleView.setVisibility(View.GONE);

			showFloatDragDot(false);
		} else {
			StatusBarUtil.setColor(this, StringUtil.getColor(R.color.white), 0);
			StatusBarUtil.setLightMode(this);

			rootView.setBackgroundColor(getResources().getColor(R.color.white));
			reTopTitleView.setVisibility(View.VISIBLE);
			showFloatDragDot(true);
		}
	}

	@Override
	public boolean isShowBottomControllerBar() {
		return false;
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	@Override
	public void onNetChange(int netType, NetworkInfo.DetailedState state) {
		// Only Wi-Fi changes are handled, and each state is reposted to the Handler as a code.
		switch (netType) {
			// WIFI
			case ConnectivityManager.TYPE_WIFI:
				super.onNetChange(netType, state);
				if (state == NetworkInfo.DetailedState.CONNECTED) {
					handler.sendEmptyMessage(900);
				} else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
					handler.sendEmptyMessage(901);
				} else if (state == NetworkInfo.DetailedState.FAILED) {
					handler.sendEmptyMessage(902);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finishPage();
				break;
			case R.id.ivStartMirror:
				// Three checks run in order, and each one ends the click: a not-supported case
				// flagged by Utils, a device that is not on the LAN, and a notice dialog that
				// Utils wants shown.
				if (Utils.isImNotSupportToast(R.string.toast_03)) {
					return;
				}
				if (!DeviceUtil.isLanDevice()) {
					Utils.showDefaultToast(R.string.func_not_available_not_lan);
					return;
				}
				if (Utils.needPopNoticeDialog()) {
					CommonDialogManager.getInstance().showSituationView(this);
					return;
				}

				// currentMediaInfo is set by goPushPicture(int), so the button needs a page that
				// has been built and a pushable item. A page that could not be pushed leaves an
				// earlier page there, so a new push needs it to be the shown page.
				if (isLoadOk() && PushMediaManager.getInstance().isCanPushMedia(currentMediaInfo)) {
					// If pictures are already playing, the button stops the player instead, and
					// the result returns as code 94.
					if (Utils.isCurrentDevicePlayPicture()) {
						controlPointManager.exitPlayer(PreferenceUtil.getmInstance().getCastedDeviceUUID(), 94);
					} else if (currentMediaInfo != mediaInfos.get(viewPager.getCurrentItem())) {
						Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
					} else {
						isShowPushSuccessToast = true;
						// With no control device, the user picks one from the chooser, and the
						// choice reaches pushPicture(Device) through dialogCallback.
						currentDevice = Utils.getControlDevice();
						if (currentDevice == null) {
							showDevicesList();
						} else {
							PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_click");
							PushPictureThirdActivity.this.pushPicture(currentDevice);
						}
					}
				} else {
					Utils.showDefaultToast(getResources().getString(R.string.no_pic_hint));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the device list again and shows the chooser, unless a notice dialog must be shown
	 * instead.
	 */
	private void showDevicesList() {
		deviceList = controlPointManager.getDeviceList();
		if (Utils.needPopNoticeDialog()) {
			CommonDialogManager.getInstance().showSituationView(PushPictureThirdActivity.this);
		} else {
			deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, "", dialogCallback);
		}
	}

	/**
	 * Chooser callbacks. A plain click dismisses the chooser. Picking a device stores its UUID as
	 * the casted device, then pushes after the same LAN and support checks the mirror button uses.
	 */
	private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
		@Override
		public void onSingleClick(View v) {
			hideNavigationBar();
			CommonDialogManager.getInstance().dismissDeviceChooseView();
		}

		@Override
		public void onItemClick(Device device) {
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_click");
			CommonDialogManager.getInstance().dismissDeviceChooseView();
			hideNavigationBar();
			if (device != null) {
				PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
				// onDeviceItemClick runs only when dragDotManager exists; pushPicture(Device) sets
				// the target in either case.
				if (dragDotManager != null) {
					dragDotManager.updateData();
					onDeviceItemClick(device);
				}

				if (!DeviceUtil.isLanDevice()) {
					Utils.showDefaultToast(R.string.func_not_available_not_lan);
					return;
				}

				if (Utils.isImNotSupportToast(R.string.toast_03, device)) {
					return;
				}
				pushPicture(device);
			}
		}
	};

	/**
	 * Returns true only when the pager's current item is in the list and is marked loaded; any
	 * missing piece returns false.
	 */
	private boolean isLoadOk() {
		if (viewPager != null && mediaInfos != null) {
			int currentItem = viewPager.getCurrentItem();
			if (currentItem != -1) {
				if (mediaInfos.size() > currentItem) {
					MediaInfo mediaInfo = mediaInfos.get(currentItem);
					if (mediaInfo != null) {
						return mediaInfo.isLoadOk();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Refreshes an open chooser with the current list, and closes the chooser once no devices
	 * remain.
	 */
	private void updateMirrorDeviceList() {
		deviceList = controlPointManager.getDeviceList();
		if (deviceChooseView != null) {
			deviceChooseView.updateMirrorDeviceList(deviceList, currentUUID);
		}
		if (deviceList == null || deviceList.size() == 0) {
			CommonDialogManager.getInstance().dismissDeviceChooseView();
		}
	}

	/**
	 * Created during activity construction, so it runs on the main thread; callbacks and fetched
	 * batches reach the UI through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TAG_UPDATE_PICTURE_FLAG:
					// If the device is playing pictures but the web service is down, the service
					// is restarted so later pushes can be served.
					if (Utils.isCurrentDevicePlayPicture() && !PushMediaManager.getInstance().isStartWebService) {
						LogUtil.d("current push picture device get play state restart mediaService, may be devie added");
						startPushMediaService();
					}
					updateStartMirrorImg();
					break;
				case 13:
					exitPushPictureSuccess(false);
					break;
				case 100:
					goPushPictureSuccess();
					break;
				// device added
				case 16:
					updateMirrorDeviceList();
					break;
				// device removed
				case 17:
					Device device = (Device) msg.obj;
					// Leaves push state only when the removed device is the stored casted device
					// and pictures are playing on it.
					if (device != null && device.getUUID().equals(PreferenceUtil.getmInstance().getCastedDeviceUUID())) {
						if (Utils.isCurrentDevicePlayPicture()) {
							LogUtil.d("current push picture device removed");
							exitPushPictureSuccess(false);
						}
					}
					updateMirrorDeviceList();
					break;
				// result of stopping the picture player
				case 94:
					// Only a successful stop counts as a user exit and sends the quit pingback.
					if (Utils.isOperateSuccess((String) msg.obj)) {
						exitPushPictureSuccess(true);
					}
					break;
				// result of pushing a picture
				case 95:
					// The success toast shows once after a user-started push and names the device
					// when one is known; failures always show a hint.
					if (Utils.isOperateSuccess((String) msg.obj)) {
						if (isShowPushSuccessToast) {
							isShowPushSuccessToast = false;
							if (currentDevice != null) {
								Utils.showDefaultToast(getResources().getString(R.string.already_push_success) + currentDevice.getFriendlyName());
							} else {
								Utils.showDefaultToast(getResources().getString(R.string.already_push_success_one));
							}
						}
						goPushPictureSuccess();
					} else {
						Utils.showDefaultToast(getResources().getString(R.string.push_pic_failed_hint));
					}
					break;
				// wifi connected
				case 900:
					startPushMediaService();
					break;
				// wifi disconnected
				case 901:
					LogUtil.e("------------------it can't connect wifi----------------------");
					PushMediaManager.getInstance().stopPushMedia();
					exitPushPictureSuccess(false);
					break;
				case TAG_FILE_DATA:
					if (mediaInfos != null) {
						ArrayList<MediaInfo> pictureInfos = (ArrayList) msg.obj;
						// Appends the batch, then selects position again so the pager stays on the
						// same photo after the count grows. On success, isRepeateLoad is released
						// only here.
						mediaInfos.addAll(pictureInfos);
						mAdapter.notifyDataSetChanged();
						viewPager.setCurrentItem(position);
						isRepeateLoad = false;
					}
					break;
				case TAG_RESET_VIEW:
					if (currentView != null) {
						currentView.reset();
					}
					break;
			}
		}
	};

	private void goPushPictureSuccess() {
		// The exit icon marks pushing as active, and the success pingback is sent.
		ivStartMirror.setImageResource(R.drawable.ic_exit_mirror);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_cast_suc");
	}

	/**
	 * isTrigger is true only for a stop the user asked for, and only that sends the quit pingback;
	 * the primary page is reset in every case.
	 */
	private void exitPushPictureSuccess(boolean isTrigger) {
		LogUtil.e("exitPushPictureSuccess");
		ivStartMirror.setImageResource(R.drawable.ic_start_mirror);
		if (isTrigger) {
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
		}
		if (currentView != null) {
			currentView.reset();
		}

	}

	/**
	 * Pushes to the given device after a version gate. A missing, empty or 0 dongle version counts
	 * as 106104, and lower versions get only a hint; for example, 105000 is refused and 106200 is
	 * pushed.
	 */
	private void pushPicture(Device qimoDevice) {
		currentDevice = qimoDevice;
		this.currentUUID = qimoDevice.getUUID();
		ResultInfo info = currentDevice.getInfo();
		dongleVersion = "106104";
		if (info != null && info.value != null && info.value.dongle_ver != null) {
			dongleVersion = info.value.dongle_ver;
		}
		if ("0".equals(dongleVersion) || Utils.isEmptyOrNull(dongleVersion)) {
			dongleVersion = "106104";
		}
		LogUtil.e("dongleVersion==============================" + dongleVersion);
		if (Integer.parseInt(dongleVersion) >= 106104) {
			if (isStartSevice && PushMediaManager.getInstance().isStartWebService) {
				goPushPicture();
			} else {
				PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
					@Override
					public void onStartResult(boolean isStartOk) {
						isStartSevice = isStartOk;
						if (isStartSevice) {
							goPushPicture();
						} else {
							LogUtil.d("restart Push Media Fail");
						}
					}
				}, 1);
			}

		} else {
			Utils.showDefaultToast(getResources().getString(R.string.low_version_hint));
		}

	}

	@Override
	public void onDeviceAdded(Device qimoDevice) {
		super.onDeviceAdded(qimoDevice);
		// Device additions and removals are reposted as codes 16 and 17, so the chooser is updated
		// through the Handler.
		handler.sendMessage(handler.obtainMessage(16, qimoDevice));
	}

	@Override
	public void onDeviceRemoved(Device qimoDevice) {
		super.onDeviceRemoved(qimoDevice);
		handler.sendMessage(handler.obtainMessage(17, qimoDevice));
	}

	@Override
	public void onReceiveResultInfo(Device qimoDevice) {
		super.onReceiveResultInfo(qimoDevice);
		// Passes a device status report to UpdateUiManager, which is given this Handler to post
		// to.
		UpdateUiManager.updatePushPictureState(this, qimoDevice, handler);
	}

	@Override
	public void onMsgResult(Device qimoDevice, String info, boolean success, int which) {
		super.onMsgResult(qimoDevice, info, success, which);
		// Only successful results are forwarded: 95 and 94 keep their info string, and 35 becomes
		// TAG_UPDATE_PICTURE_FLAG.
		if (success) {
			if (which == 95) {
				handler.sendMessage(handler.obtainMessage(95, info));
			} else if (which == 94) {
				handler.sendMessage(handler.obtainMessage(94, info));
			} else if (which == 35) {
				handler.sendEmptyMessage(TAG_UPDATE_PICTURE_FLAG);
			}
		}
	}

	/**
	 * Returns the shared universal image loader, initialising it with the default configuration
	 * the first time.
	 */
	private ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return imageLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped before the chooser is closed, the pager is passed to
		// PictureUtils and mediaInfos is nulled.
		handler.removeCallbacksAndMessages(null);
		CommonDialogManager.getInstance().dismissDeviceChooseView();
		PictureUtils.recycleViewpager(viewPager);
		if (mediaInfos != null) {
			mediaInfos.clear();
			mediaInfos = null;
		}
		LogUtil.d("PushPictureThirdActivity onDestroy");
	}
}
