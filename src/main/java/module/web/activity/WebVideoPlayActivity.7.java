package module.web.activity;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.ThreadExecutorManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import module.pingback.PingBackManager;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.PluginControlCenter;
import module.plugin.ab.bilibili.ABVideoInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.web.model.WebHistoryInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import tv.landerel.androidphone.R;

/**
 * web 播放页
 */
public class WebVideoPlayActivity extends BaseActivity implements
		View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
	private String currentUUID;

	private WebHistoryInfo historyInfo;

	private boolean isSupportAutoPlay;

	private String mCookie;

	private String mCoverImg;

	private String strForFc;

	private String urlForNotify;

	private String mSource;

	private boolean isFromSearchResult;

	private long mCurrentTime;

	private String APP_URL;

	private String acfunVid;

	private String progress;

	private boolean isQueueEvent;

	List<String> mPlayUrls;

	private WebView wvWeb;

	private String mURL;

	private int mWebSiteType;

	private String mTitleStr;

	private View mWebToastView;

	private ThreadExecutorManager mThreadExecutor;

	private HashMap<String, Object> mCurrentBiliDataMap;

	private WebVideoPageScanner mScanner;

	private int debugClickCount = 0;

	private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;

	private boolean isGetVideoPlayUrl = false;

	private Handler handler;

	private boolean isCacheVideo = false;

	private boolean addQueueVideo(final ControlPointManager.Builder builder) {
		// The queue flag is one-shot: it is cleared before the item is added, and true tells the
		// caller the push was consumed.
		if (isQueueEvent) {
			isQueueEvent = false;
			final QueueParamsItem item = QueueParamsItem.Companion.createForLive(builder);
			PushQueueController.getInstance().addQueueItem(item);
			LanderelHomePageUtils.sendPushQueueClickRpage("play_zhibo", "play_zhibo", "add_list", "zhibo",
					new Pair[] { Pair.create("r", item.getKey()), Pair.create("title", item.getTitle()) });
			return true;
		}
		return false;
	}
	/**
	 * 获取芒果TV的cid/vid，构造url
	 */
	private void mgtvScheme(String scheme) {
		if (wvWeb == null) {
			return;
		}
		String url = wvWeb.getUrl();
		if (url == null) {
			return;
		}
		// APP_URL is only set for these hosts; any other URL leaves it unchanged.
		if (url.contains("m.mgtv.com") || url.contains("www.hunantv.com") || url.contains("www.mgtv.com")) {
			// E.g. ".../b/12345/67890.html" gives vid "67890" and cid "12345"; a non-numeric
			// second-to-last segment shifts cid one segment back.
			String[] split = url.split("/");
			// 获取vid
			String vid = split[split.length - 1];
			if (vid != null && vid.contains(".html")) {
				vid = vid.substring(0, vid.indexOf(".html"));
			}

			// 获取cid
			String cid = split[split.length - 2];
			if (cid != null && !Utils.isNumeric(cid)) {
				// 非数字时取上一段
				cid = split[split.length - 3];
			}
			if (cid == null || vid == null) {
				APP_URL = scheme;
				return;
			}

			APP_URL = scheme.replace("<cid>", cid).replace("<vid>", vid);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webBack:
			finishPage();
			if (this.isFromSearchResult == true) {
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
			}
			break;
		case R.id.ivDelete:
			mWebToastView.setVisibility(View.GONE);
			break;
		case R.id.ivWebViewShare:
			CommonDialogManager.getInstance().showWebviewShareDialog(this, wvWeb,
					(wvWeb != null & !Utils.isEmptyOrNull(wvWeb.getTitle())) ? wvWeb.getTitle()
							: StringUtil.getString(R.string.landerel));
			break;
		case R.id.tvWebTitle:
			// Five taps on the title toggle the hidden-channel preference, re-inject the JS and
			// reload.
			debugClickCount++;
			if (debugClickCount >= 5) {
				Boolean hidden = PreferenceUtil.getmInstance().getChannelHidden();
				PreferenceUtil.getmInstance().setChannelHidden(!hidden);
				initJsContent();
				reloadUrl();
				debugClickCount = 0;
			} else {
				// Each earlier tap replaces the pending 1114 message with a new 2-second one
				// instead of queueing another.
				handler.removeMessages(1114);
				handler.sendEmptyMessageDelayed(1114, 2000);
			}
			break;
		default:
			break;
		}
	}

	private boolean isBilibiliLive() {
		if (urlForNotify != null && urlForNotify.contains("live.bilibili.com")) {
			return true;
		}

		return false;
	}

	private void requestBilibiliDetail() {
		// The cookie is read before the task starts; with an empty mURL, mCookie keeps its earlier
		// value.
		if (!Utils.isEmpty(mURL)) {
			mCookie = CookieManager.getInstance().getCookie(mURL);
		}
		if (mThreadExecutor == null) {
			mThreadExecutor = ThreadExecutorManager.getmInstance();
		}

		// The map and flag are written on the executor thread, not the caller's, once the request
		// finishes.
		mThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String avurl = urlForNotify;
				// "\d*" also matches zero digits, so any "av" in the URL makes find() succeed with
				// an empty avid; the emptiness check below guards that.
				Pattern patternV = Pattern.compile("av(\\d*)");
				Matcher matcherV = patternV.matcher(avurl);
				if (matcherV.find()) {
					String avid = matcherV.group(1);
					Pattern patternP = Pattern.compile("#page=(\\d*)");
					Matcher matcherP = patternP.matcher(avurl);
					String page;
					if (matcherP.find()) {
						page = matcherP.group(1);
					} else {
						// With no "#page=" fragment, page "0" is sent.
						page = "0";
					}
					if (!Utils.isEmptyOrNull(avid)) {
						String HTML5Url = "http://api.bilibili.com/playurl?aid=" + avid + "&page=" + page;
						LogUtil.d(TAG, "Bili html5data url:" + HTML5Url);
						HttpGet httpGet = new HttpGet(HTML5Url);
						httpGet.setHeader("Accept", "*/*");
						httpGet.setHeader("User-Agent",
								"Mozilla/5.0 (iPhone; CPU iPhone OS 10_0 like Mac OS X) AppleWebKit/602.1.38 (KHTML, like Gecko) Version/10.0 Mobile/14A300 Safari/602.1");
						httpGet.setHeader("Referer", avurl);
						httpGet.setHeader("cookie", mCookie);
						HttpClient httpClient = new DefaultHttpClient();

						try {
							HttpResponse response = httpClient.execute(httpGet);
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

								String jsonData = EntityUtils.toString(response.getEntity());
								mCurrentBiliDataMap = Utils.jsonStrToMap(jsonData);
								LogUtil.d(TAG, "Bili html5data:" + jsonData);
								if (mCurrentBiliDataMap != null && mCurrentBiliDataMap.containsKey("cid")) {
									isGetVideoPlayUrl = true;
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (avurl.contains("bangumi.bilibili.com/mobile")) {
						// The episode id is the last path segment, e.g. ".../mobile/play/1234"
						// sends "1234".
						String substring = avurl.substring(avurl.lastIndexOf("/") + 1);
						HttpPost httpPost = new HttpPost("http://bangumi.bilibili.com/web_api/get_source");
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("episode_id", substring));

						try {
							httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
							HttpResponse response = new DefaultHttpClient().execute(httpPost);
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								String res = EntityUtils.toString(response.getEntity());
								if (!Utils.isEmptyOrNull(res)) {
									// Only the numeric cid is pulled from the raw body by pattern;
									// no other field is parsed.
									Matcher matcher = Pattern.compile("\"cid\":(\\d*)").matcher(res);
									if (matcher.find()) {
										String cid = matcher.group(1);
										mCurrentBiliDataMap = new HashMap<String, Object>();
										mCurrentBiliDataMap.put("cid", cid);
										isGetVideoPlayUrl = true;
										return;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Every path that did not return early with a cid ends here, so a failed lookup
				// clears the previous map and flag.
				LogUtil.d(TAG, "don't find avid");
				mCurrentBiliDataMap = null;
				isGetVideoPlayUrl = false;
			}
		});
	}



	/**
	 * An omitted flag counts as not caching.
	 */
	private boolean isCacheVideo(boolean... isCacheVideo) {
		return isCacheVideo.length > 0 && isCacheVideo[0];
	}

	/**
	 * The toast is posted through the main handler utility, keyed by this class's hash.
	 */
	private void toastNotSupportCache() {
		MainHandleUtil.getInstance().send(WebVideoPlayActivity.class.hashCode(), new Action1<Integer>() {
			@Override
			public void invoke2(Integer integer) {
				Utils.showDefaultToast(getString(R.string.not_support_cache));
			}
		});
	}

	private void pushBilibiliVideo(String session, boolean... isCacheVideo) {
		if (isBilibiliLive()) {
			if (isCacheVideo(isCacheVideo)) {
				toastNotSupportCache();
				return;
			}
			
			String title = historyInfo != null && !Utils.isEmptyOrNull(historyInfo.getTitle()) ? historyInfo.getTitle() : mTitleStr;
			
			// Requires mPlayUrls to hold at least one URL; the first one is pushed for live rooms.
			ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
					.setRes("10001").setTitle(title)
					.setUrl(mPlayUrls.get(0)).setDanmaku().setSource(mSource)
					.setSession(session).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99)
					.setChangestream("false").setFc(LanderelTrackApi.getFcForPingBack()).setWeburl(wvWeb.getUrl()).setIds(wvWeb.getUrl()).setTvid("-1")
					.build();
			controlPointManager.pushNetVideo(builder);
			return;
		}

		ABVideoInfo info = new ABVideoInfo();
		BasePluginDispose.Builder builder = new BasePluginDispose.Builder();

		fillBiliInfoForMap(info, mCurrentBiliDataMap);

		String res = PreferenceUtil.getmInstance().getPluginParams("bilibiliresUrl");
		info.mWebUrl = wvWeb.getUrl();
		info.progress = this.progress;
		LogUtil.e("mytest1", "bili progress======================" + progress);
		if (!Utils.isEmptyOrNull(res)) {
			info.mCurrentRes = Integer.parseInt(res);
		}

		// A stored resolution below 1 or missing falls back to 10004 with auto play, else 1.
		if (info.mCurrentRes < 1) {
			info.mCurrentRes = isSupportAutoPlay ? 10004 : 1;
		}

		// Auto play always forces 10004, overriding the stored resolution.
		if (isSupportAutoPlay) {
			info.mCurrentRes = 10004;
		}
		LogUtil.d(TAG, "bili push res :" + info.mCurrentRes);

		// Without a clip id and without auto play nothing is pushed, but the history below is
		// still written.
		if (!Utils.isEmptyOrNull(info.mClipID) || isSupportAutoPlay) {

			info.mVideoName = removeBiliTitleSuffix(mTitleStr);

			int res1 = info.mCurrentRes;

			if (info.mResList != null && info.mResList.size() > 0) {
				if (res1 == -1) {

					res1 = info.mResList.get(0) == null ? -1 : info.mResList.get(0).mDefType;
				}
			}

			// The first 10 digits of the millisecond clock give whole seconds for current 13-digit
			// timestamps, e.g. 1700000000123 becomes 1700000000.
			builder.setUUID(currentUUID).setSource(mSource).setSession(session).setStrForFc(strForFc)
					.setClidId(info.mClipID).setHistory(progress).setIsNeedJoincast(true).setResType(res1)
					.setNowTime(Long.parseLong(String.valueOf((System.currentTimeMillis())).substring(0, 10)));

			info.setBuilder(builder);
			info.mBackupUrl = mPlayUrls != null && mPlayUrls.size() > 0 ? mPlayUrls.get(0) : "";
			String cacheVideoId = Utils.getCacheVideoId(NAME_LIST_FOR_S2_1[mWebSiteType], info.mWebUrl);
			if (isSupportAutoPlay) {
			
			ControlPointManager.Builder builder2 = new ControlPointManager.Builder().setUUID(builder.uuid)
					.setRes(info.mCurrentRes + "").setTitle(info.mVideoName).setSource("bilibili")
					.setSession(builder.session).setKey(Utils.getQiyiId()).setHistory(builder.history).setTag(99)
					.setFc(LanderelTrackApi.getFcForPingBack()).setTvid(info.mClipID).setWeburl(info.mWebUrl)
					.setCookie(mCookie).setCacheVideoId(cacheVideoId)
					.setDanmaku()
					.setIds(info.mWebUrl).build();
			
				// When the push is handled as a cache request, return before the normal push and
				// the history write.
				if (pushCacheVideo(builder2, isCacheVideo)) {
					return;
				}
				
				ControlPointManager.getmInstance().pushBiliBiliVideo(builder2);
			} else {
				PluginControlCenter.getmInstance().pushVideoInfo(info, info.getBuilder());
			}

		}
		// 写点播历史记录
		if (mHistoryBuilder != null) {
			String avid = "";
			String title = "";
			String vid = "";
			String url = wvWeb.getUrl();
			if (historyInfo != null) {
				avid = historyInfo.getAid();
				title = historyInfo.getTitle();
				vid = historyInfo.getVid();
			} else if (url != null) {
				if (url.contains("bangumi.bilibili.com")) {
					avid = Utils.getBiliBangAid(url);
				} else {
					// The "av"/"ep" prefixes are stripped so only the numeric part is stored as
					// the album id.
					avid = Utils.getBiliId1(url).replace("av", "").replace("ep", "");
				}
			}
			mHistoryBuilder.setTitle(Utils.isEmptyOrNull(title) ? mTitleStr : title).setVideoUrl(url)
					.setImageUrl(Utils.isEmptyOrNull(info.mImgUrl) ? mCoverImg : info.mImgUrl)
					.setTimeLength(info.mVideoTime).setAlbumId(avid).setTvId(vid).setSiteId("bilibili");
			Utils.writeCastHistory(mHistoryBuilder);
		}
		LogUtil.e(TAG, "Warnning: mCurrentBiliDataMap must not is null" + mCurrentBiliDataMap);
	}

	/**
	 * Indexed by mWebSiteType, so order must match the site type values; entry 0 is empty and some
	 * names repeat.
	 */
	private static final String[] NAME_LIST_FOR_S2_1 = { "", "youku", "tencent", "pptv", "letv", "acfun", "bilibili", "mgtv",
		"hunantv", "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv", "hanjutv", "huyatv", "douyutv" };

	@Override
	public void onResultVideoId(boolean isSuccess, String currentID, String sessionId, String mURL, final String title) {
		// An empty title keeps the previous mTitleStr.
		if (!Utils.isEmptyOrNull(title)) {
			this.mTitleStr = title;
		}

		// On failure the cache chooser is offered on the main handler and nothing is pushed.
		if (!isSuccess) {
			MainHandleUtil.getInstance().send(this.hashCode(), new Action1<Integer>() {
				@Override
				public void invoke2(Integer i) {
					if (cacheChooseViewManager != null) {
						cacheChooseViewManager.initCacheChooseView(1, 1, Utils.getAlbumDocInfo(title, "",
								"", NAME_LIST_FOR_S2_1[mWebSiteType], mURL));
					}
				}
			});
			return;
		}

		if (!Utils.isEmptyOrNull(mURL)) {
			PreferenceUtil.getmInstance().saveStrData("acfun_web_last_url_key", mURL);
		}

		ABVideoInfo info = new ABVideoInfo();
		BasePluginDispose.Builder builder = new BasePluginDispose.Builder();

		String res = PreferenceUtil.getmInstance().getPluginParams("acfunresUrl");

		if (Utils.isEmptyOrNull(res)) {
			// Default resolution is "10001" with auto play, else "2".
			res = isSupportAutoPlay ? "10001" : "2";
		}

		info.mWebUrl = mURL;
		info.progress = this.progress;
		info.mVideoName = Utils.isEmptyOrNull(title) ? mTitleStr : title;
		// A null scanner id falls back to acfunVid.
		builder.clidId = info.mClipID = currentID == null ? acfunVid : currentID;
		info.setmResUrlMap(new HashMap<Integer, String>());

		// As in the bilibili push, the first 10 millisecond digits serve as epoch seconds.
		builder.setUUID(currentUUID).setSource(mSource).setSession(sessionId).setStrForFc(strForFc)
				.setClidId(info.mClipID).setHistory(progress).setIsNeedJoincast(true).setResType(Integer.parseInt(res))
				.setNowTime(Long.parseLong(String.valueOf((System.currentTimeMillis())).substring(0, 10)));

		info.setBuilder(builder);

		info.mBackupUrl = mPlayUrls != null && mPlayUrls.size() > 0 ? mPlayUrls.get(0) : "";
		
		String cacheVideoId = Utils.getCacheVideoId(NAME_LIST_FOR_S2_1[mWebSiteType], mURL);

		if (isSupportAutoPlay) {
		ControlPointManager.Builder builder3 = new ControlPointManager.Builder().setUUID(builder.uuid)
				.setIsChangerres(builder.isChangeres + "").setRes(res).setTitle(info.mVideoName).setDanmaku()
				.setSource("acfun").setSession(builder.session).setKey(Utils.getQiyiId())
				.setHistory(builder.history).setTag(99)
				.setFc(LanderelTrackApi.getFcForPingBack()).setTvid(info.mClipID).setWeburl(info.mWebUrl)
				.setIds(info.mWebUrl).setCacheVideoId(cacheVideoId).build();

		// Cache requests return after pushing, so no history is written for them.
		if (isCacheVideo) {
			pushCacheVideo(builder3, true);
			return;
		}

			ControlPointManager.getmInstance().pushAcfunVideo(builder3);
		} else {
			PluginControlCenter.getmInstance().pushVideoInfo(info, info.getBuilder());

		}
		// 写点播历史记录
		if (mHistoryBuilder != null) {
			String albumId = "";
			if (mURL != null) {
				// The "ac"/"ab" prefixes are stripped to leave the numeric album id.
				albumId = Utils.getAcfunId1(mURL).replace("ac", "").replace("ab", "");
			}
			mHistoryBuilder.setTitle(title).setVideoUrl(mURL).setAlbumId(albumId)
					.setImageUrl(mScanner != null ? mScanner.mAcfunImgUrl : mCoverImg).setSiteId("acfun");
			Utils.writeCastHistory(mHistoryBuilder);
		}
	}

}
