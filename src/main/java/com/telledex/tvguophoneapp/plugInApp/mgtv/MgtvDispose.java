/*
 * Resolves a video and the episodes after it into playable stream URLs and pushes them, with
 * optional ad clips in front, to a playback device through ControlPointManager. pushInfo starts a
 * worker that either reuses cached info or requests the video detail, and can also request the
 * episode list. onCurrentesponse parses the detail response, notifies onCurrentResult and counts
 * down the shared latch. Follow-up detail requests wait on that latch and are collected by flag
 * index in joincastMapTmp. They are then delivered once to onJoincastResult, which builds the
 * queued list. mCurrentPluginInfo, the latch, isOpenAd and the ad cache are shared by these worker
 * threads.
 */
package com.telledex.tvguophoneapp.plugInApp.mgtv;

import android.os.Build;
import android.util.Log;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.model.JsLiveItemInfo;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.plugInApp.PluginControlCenter;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import tv.landerel.androidphone.R;

public class MgtvDispose extends BasePluginDispose {

	/**
	 * Detail URL template: the [clipId] and [videoId] placeholders are filled per request, and
	 * initModel replaces seqId=0 with the builder key before caching it. The MAC is read once,
	 * when the class is initialised.
	 */
	public static String mDetailUrl = "http://mobile.api.hunantv.com/v7/video/getSource?device=MSM8996+for+arm64&clipId=[clipId]&userId=0&seqId=0&mac="+Utils.getMAC()+"&videoId=[videoId]&ticket=&endType=mgtvapp&appVersion=5.1.1&osType=android&version=5.0&osVersion=6.0.1&uid=&type=10&channel=wandoujia";
	/**
	 * Episode-list URL template with the same [videoId] and [clipId] placeholders; pushInfo fills
	 * them from the join builder.
	 */
	public static String mListUrl = "http://mobile.api.hunantv.com/v8/video/list?osType=android&appVersion=5.0.0&ticket=&mac="+Utils.getMAC()+"&uid=0&videoId=[videoId]&pageCount=1&clipId=[clipId]";
	/**
	 * Ad clip URLs cached under the key "mgtv". An empty or missing list makes paseVideoDetailData
	 * request ads again.
	 */
	public HashMap<String, ArrayList<String>> mAdMapList;
	/**
	 * Clip id of the last ad request, so a new clip triggers a fresh ad fetch while the same clip
	 * reuses the cache.
	 */
	private String mClidId = "";
	/**
	 * Written inside the synchronized block of onJoinCurrentResponse and reset on each call, so it
	 * only reflects the response being handled.
	 */
	private volatile boolean isJoinError = false;
	/**
	 * Whether ad clips are pushed ahead of videos. It is recomputed per push by initAdAndTitle and
	 * cleared by onCurrentResult once the real video is pushed directly.
	 */
	private volatile boolean isOpenAd;
	private String adTitle;

	@Override
	public void initModel(Builder builder) {
		// Stored under "mgtvdetailUrl", the key that requestJoincastInfo later reads as source +
		// "detailUrl" when the source is "mgtv".
		PreferenceUtil.getmInstance().savePluginParams("mgtvdetailUrl", mDetailUrl.replace("seqId=0", "seqId="+builder.key));// 缓存芒果详情url
		// Read back in pushInfo as source + "joincastUrl".
		PreferenceUtil.getmInstance().savePluginParams("mgtvjoincastUrl", mListUrl);
		if (mAdMapList == null) {
			mAdMapList = new HashMap<String, ArrayList<String>>();
		}
	}
	/**
	 * Decides isOpenAd from the first cached live-data item and the playback history, then picks
	 * the ad title. A mgtv_ad value other than 0 or 1, or missing data, leaves the previous
	 * isOpenAd unchanged.
	 */
	private void initAdAndTitle(Builder builder){
			JsLiveDataInfo dataInfo = PreferenceUtil.getmInstance().getJsLiveDataInfo();
			if (dataInfo!=null&&dataInfo.data!=null&&dataInfo.data.size()>0) {
				JsLiveItemInfo itemInfo = dataInfo.data.get(0);
				if (itemInfo!=null&&itemInfo.mgtv_ad==0) {
					isOpenAd = false;
				}else if (itemInfo!=null&&itemInfo.mgtv_ad==1) {
					isOpenAd = true;
				}
			}
			if (!Utils.isEmpty(builder.history)) {
				try {
					// A non-numeric history throws and is only logged, so ads stay as the
					// live-data flag set them.
					int ht = Integer.parseInt(builder.history);
					if (ht>0) {//有播放记录时不播广告
						isOpenAd = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Ad entries get the localized title; with ads off the title is empty.
			adTitle = isOpenAd?MyApplicationLike.getInstance().getResources().getString(R.string.mgtv_ad_title):"";
	}
	@Override
	public void pushInfo(final Builder builder) {
		// A resolution change keeps the original start time, so timing covers the whole request
		// rather than the re-request.
		if (!builder.isChangeres) {
			mStartRequestTime = System.currentTimeMillis();
		}
		// Each push replaces the previous pool. Shutdown lets already queued tasks finish but
		// accepts no new ones.
		if (mThreadExecutor!=null) {
			mThreadExecutor.shutdown();
			mThreadExecutor = null;
		}
		mThreadExecutor = Executors.newFixedThreadPool(20);
		mThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (latch!=null) {
					latch = null;
				}
				// A fresh single-count latch per push. onCurrentesponse counts it down, and
				// requestJoincastInfo and onJoinCurrentResponse wait on it before using
				// mCurrentPluginInfo.
				latch = new CountDownLatch(1);
				initAdAndTitle(builder);
				// type 1 with flag -1 marks the current-video request. onJoinCurrentResponse
				// treats flags -1 and -2 as errors rather than list slots.
				builder.type=1;
				builder.flag = -1;
				if (builder.listener == null) {
					builder.listener = MgtvDispose.this;
				}
				LogUtil.d(TAG, builder.toString());
				BasePluginVideoInfo hasinfo  = checkHasInfo(builder.videoId,builder.resType);
				// A cached hit skips the network; onCurrentesponse is called with isHas true, so
				// it reuses mCurrentPluginInfo and still releases the latch.
				if (hasinfo!=null) {//缓存有数据，则不需要请求网络
					onCurrentesponse(null, builder,true);
				}else {
					requestNetForInfo(builder);
				}
				if (builder.isNeedJoincast) {
					// The list request is a copy, so changing type, flag and url here does not
					// touch the builder used for the current video.
					Builder joinBuilder = builder.copy();
					joinBuilder.isCurrent = false;
					joinBuilder.type = 2;
					joinBuilder.flag = -2;
					// With source "mgtv" this reads the list template cached by initModel; if
					// initModel never ran it returns null and no list is requested.
					String joinUrl = PreferenceUtil.getmInstance().getPluginParams(joinBuilder.source+ "joincastUrl");
					if (joinUrl!=null) {
						String realUrl = joinUrl.replace("[videoId]",joinBuilder.videoId).replace("[clipId]", joinBuilder.clidId);
						joinBuilder.url = realUrl;
						requestNetForInfo(joinBuilder);
					}
				}
			}
		});
	}
	/**
	 * Looks up info by both video id and clip id, first in the current info and then in its
	 * follow-up list. A null clipid throws inside equals, which is caught and yields null, as does
	 * no match.
	 */
	@Override
	public Object getVideoDetailForVid(String videoid, String clipid,
			String source) {
		try {
			if (mCurrentPluginInfo!=null&&!Utils.isEmptyOrNull(videoid)) {
				if (videoid.equals(mCurrentPluginInfo.mId)&&clipid.equals(mCurrentPluginInfo.mClipID)) {
					return mCurrentPluginInfo;
				}
				List<Object> joincastList = mCurrentPluginInfo.mJoincastList;
				if (joincastList!=null&&joincastList.size()>0) {
					for (Object item : joincastList) {
						BasePluginVideoInfo info = (BasePluginVideoInfo)item;
						if (info!=null) {
							if (videoid.equals(info.mId)&&clipid.equals(info.mClipID)) {
								return info;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return null;
	}
	@Override
	public void pushVideoInfo(Object info, Builder builder) {
	}
	@Override
	public void pushVideoListInfo(ArrayList mlist, Builder builder) {
	}
	@Override
	public Object getResList(Builder builder) {
		return null;
	}
	/**
	 * 查看是否有正片，缓存有，就不需要请求网络
	 */
	private BasePluginVideoInfo checkHasInfo(String videoid,int resType) {
		if (mCurrentPluginInfo!=null) {
			if (videoid.equals(mCurrentPluginInfo.mId)&&resType == mCurrentPluginInfo.mCurrentRes&&!Utils.isEmptyOrNull(mCurrentPluginInfo.mUrl)) {
				return mCurrentPluginInfo;
			}
			List<Object> joincastList = mCurrentPluginInfo.mJoincastList;
			if (joincastList!=null&&joincastList.size()>0) {
				for (Object item : joincastList) {
					BasePluginVideoInfo info = (BasePluginVideoInfo)item;
					if (info!=null) {
						if (videoid.equals(info.mId)&&resType == info.mCurrentRes) {
							if (!Utils.isEmptyOrNull(info.mUrl)) {
								mCurrentPluginInfo = info;
								return mCurrentPluginInfo;
							}
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * Caches the list JSON, takes up to five entries starting at the current video, and requests
	 * each one's detail with its position as the flag. Results come back through
	 * onJoinCurrentResponse.
	 */
	private void requestJoincastInfo(String videoList, Builder builder){
		PreferenceUtil.getmInstance().savePluginParams(builder.source+"videoListjson", videoList);//缓存列表数据
		List<Object> items = getVideoIdList(builder.videoId, builder.source);
		ArrayList<Object> jpList = new ArrayList<Object>();
		int size = 0;
		if (items!=null&&(size=items.size())>0) {
			// The cap is then shortened at the first entry lacking videoId or clipId. For example,
			// with 8 items and item 3 missing clipId, maxSize becomes 3, so only items 0 to 2 are
			// requested and totalJoin is 3.
			int maxSize = Math.min(size,5);
			for (int i=0;i<maxSize;i++) {
				Map<String, Object> map = (Map<String, Object>) items.get(i);
				if (map==null||!map.containsKey("videoId")||!map.containsKey("clipId")) {
					maxSize = i;
					break;
				}
			}
			// The detail template cached by initModel, under source + "detailUrl".
			String url = PreferenceUtil.getmInstance().getPluginParams(builder.source+"detailUrl");
			for (int i=0;i<maxSize;i++) {
				Object info = items.get(i);
				Map<String, Object> map = (Map<String, Object>) info;
				String videoid = null;
				String clipid = null;
				if (map!=null&&map.containsKey("videoId")) {
					videoid = "" +map.get("videoId");
				}
				if (map!=null&&map.containsKey("clipId")) {
					clipid = "" +map.get("clipId");
				}
				if (videoid!=null&&clipid!=null) {
					String realUrl = url.replace("[videoId]", videoid).replace("[clipId]", clipid);
					Builder joinCurrentBuilder = builder.copy();
					// The flag is the list position: 0 is the current video itself, because
					// getVideoIdList starts the sublist there. onJoinCurrentResponse stores
					// results by this flag and expects totalJoin of them.
					joinCurrentBuilder.flag = i;
					joinCurrentBuilder.videoId = videoid;
					joinCurrentBuilder.clidId = clipid;
					joinCurrentBuilder.totalJoin = maxSize;
					joinCurrentBuilder.url = realUrl;
					requestNetForInfo(joinCurrentBuilder);
				}else {
					break;
				}
			}
		}else if (items==null||items.size()==0) {//列表没有数据时，等待当前视频解析完成，只加入当前视频
			// With no list, this waits until the current video is parsed so that its copy can be
			// the only entry.
			try {
				LogUtil.d(TAG, "joinlist await");
				latch.await();
				LogUtil.d(TAG, "joinlist await ok");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!builder.isChangeres) {
				jpList.add(copyInfo(mCurrentPluginInfo));
			}
		}
		// On the path that sent requests, jpList is still empty here. The per-entry results are
		// gathered separately in joincastMapTmp.
		if (mCurrentPluginInfo!=null) {
			mCurrentPluginInfo.mJoincastList = jpList;
		}
		LogUtil.d(TAG, "joinlist :"+mCurrentPluginInfo);
		if (builder!=null&&builder.listener!=null) {
			builder.listener.onJoincastResult(mCurrentPluginInfo, builder);
		}
	
	}
	/**
	 * Shallow copy: lists and strings are shared references. mJoincastList is left null, so the
	 * copy never nests another list. A null input gives an empty info object.
	 */
	private BasePluginVideoInfo copyInfo(BasePluginVideoInfo info){
		BasePluginVideoInfo resultInfo = new BasePluginVideoInfo();
		if (info!=null) {
			resultInfo.mAdUrls = info.mAdUrls;
			resultInfo.mClipID = info.mClipID;
			resultInfo.mCurrentRes = info.mCurrentRes;
			resultInfo.mId = info.mId;
			resultInfo.mJoincastList = null;
			resultInfo.mSource = info.mSource;
			resultInfo.mImgUrl = info.mImgUrl;
			resultInfo.mResList = info.mResList;
			resultInfo.mMangoDomain = info.mMangoDomain;
			resultInfo.mVideoName = info.mVideoName;
			resultInfo.mVideoTime = info.mVideoTime;
			resultInfo.mUrl = info.mUrl;
			resultInfo.mWebUrl = info.mWebUrl;
		}
		return resultInfo;
		
	}
	/**
	 * Returns the cached list entries from the one whose videoId equals currentId to the end, or
	 * null if the JSON, the list or the id is missing. For example, ids [a, b, c, d] with current
	 * c give [c, d]. The result is a subList view backed by the parsed list.
	 */
	private List<Object> getVideoIdList(String currentId, String source){
		int num = -1;
		List<Object> items = new ArrayList<Object>();
		String videoJson =PreferenceUtil.getmInstance().getPluginParams(source+"videoListjson");
		Map<String, Object> map = Utils.jsonStrToMap(videoJson);
		if (map!=null && map.containsKey("data")) {
			// "data" may be the list itself or an object holding it under "list"; an object
			// without "list" leaves items empty and ends in null.
			if (map.get("data") instanceof List) {
				items = (List<Object>)map.get("data");
			}else {
				Map<String, Object> tmp = (Map<String, Object>)map.get("data");
				if (tmp.containsKey("list")) {
					items = (List<Object>)tmp.get("list");
				}
			}
			
			if (items!=null&&items.size()>0) {
				for (int i = 0; i < items.size();i++) {
					Map<String, Object> itemMap = (Map<String, Object>)items.get(i);
					if (itemMap!=null&&itemMap.containsKey("videoId")) {
						// Ids are compared as strings, so numeric JSON ids still match the string
						// currentId.
						String tmp = "" + itemMap.get("videoId");
						if (currentId.equals(tmp)) {
							num = i;
							break;
						}
					}
				}
				
				if (num!=-1&&num<items.size()) {
					LogUtil.d(TAG, "video list size"+items.size());
					return items.subList(num, items.size());
				}
			}
			
		}
		LogUtil.d(TAG, "warning: video List Json:"+videoJson);
		return null;
	}
	/**
	 * 解析芒果播放相关数据
	 */
	private BasePluginVideoInfo paseVideoDetailData(String reponse, Builder builder, Map<String, Object> videoImgMap){
		if (Utils.isEmptyOrNull(reponse)) {
			return null;
		}
		if ("mgtv".equals(builder.source)) {
			BasePluginVideoInfo mgterrorInfo = new BasePluginVideoInfo();
			Map<String, Object> map = Utils.jsonStrToMap(reponse);
			Map<String, Object> mgmap =  (Map<String, Object>)map.get("data");
			if (builder.flag == 3) {
			}
			String videoImgUrl = null;
			String videoTime = null;
			if (videoImgMap!=null) {
				if (videoImgMap.containsKey("videoImage")) {
					videoImgUrl ="" + videoImgMap.get("videoImage");
				}
				if (videoImgMap.containsKey("time")) {
					videoTime ="" + videoImgMap.get("time");
				}
			}
			mgterrorInfo.mSource = builder.source;
			mgterrorInfo.mCurrentRes = builder.resType;
			mgterrorInfo.mVideoTime = videoTime;
			if (mgmap!=null) {
				if (mgmap.containsKey("pcUrl")) {
					mgterrorInfo.mWebUrl = "" +mgmap.get("pcUrl");
				}
				if (mgmap.containsKey("videoName")) {
					mgterrorInfo.mVideoName = (String) mgmap.get("videoName");
				}
				if (mgmap.containsKey("imageUrl")) {
					mgterrorInfo.mImgUrl = (String) mgmap.get("imageUrl");
				}
				// The detail's imageUrl wins, and the info endpoint's videoImage is the fallback.
				if (Utils.isEmptyOrNull(mgterrorInfo.mImgUrl)) {//先用详情中的imageUrl，没有的话再用视频信息中的videoImage
					mgterrorInfo.mImgUrl = videoImgUrl;
				}
				if (mgmap.containsKey("videoId")) {
					mgterrorInfo.mId = "" +mgmap.get("videoId");
				}
				if (mgmap.containsKey("clipId")) {
					mgterrorInfo.mClipID = "" +mgmap.get("clipId");
				}
				if (mgmap.containsKey("videoDomains")) {
					List<Object> videoDomains = (List<Object>) mgmap.get("videoDomains");
					if (videoDomains!=null&&videoDomains.size()>0){
						// Only the first domain is used; source paths are appended to it to form
						// full request URLs.
						mgterrorInfo.mMangoDomain = ""+videoDomains.get(0);
					}
				}
				if (mgmap.containsKey("videoSources")) {
					try {
						List<Object> sourcesObjectList = (List<Object>) mgmap.get("videoSources");
						if (sourcesObjectList!=null && sourcesObjectList.size()>0) {
							boolean hasRes = false;
							ArrayList<BasePluginVideoInfo.PluginVideoSources> mResList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
							String url = null;
							int cureentRes = 0;
							// defportTag tracks the index of the fallback source. Each entry that
							// ends without a request URL bumps it, so the fallback becomes the
							// first entry that has one. For example, with [no url, url1, url2],
							// entry 0 bumps it to 1, and url1 becomes the fallback with its
							// definition.
							int defportTag = 0;
							for (int i=0;i<sourcesObjectList.size();i++) {
								Map<String, Object> subSourceMap = (Map<String, Object>)sourcesObjectList.get(i);
								BasePluginVideoInfo.PluginVideoSources mPluginSubSources = new BasePluginVideoInfo.PluginVideoSources();
								if (subSourceMap!=null) {
									if (subSourceMap.containsKey("definition")) {
										String defStr = ""+subSourceMap.get("definition");
										// A non-numeric definition throws, and the catch below
										// drops the whole source list, so mResList and mUrl stay
										// unset.
										int defRes = Integer.parseInt(defStr);
										mPluginSubSources.mDefType = defRes;
										if (subSourceMap.containsKey("name")) {
											mPluginSubSources.mResName = ""+subSourceMap.get("name");
										}
										if (subSourceMap.containsKey("url")) {
											String urlTmp = ""+subSourceMap.get("url");
											String resUrl=null;
											if (!Utils.isEmptyOrNull(urlTmp)) {
												resUrl = mgterrorInfo.mMangoDomain + urlTmp;
											}
											if (i==defportTag) {
												url = resUrl;
												cureentRes = defRes;
											}
											mPluginSubSources.mResApiUrl = resUrl;
											// Every source whose definition equals the requested
											// resolution is fetched, and the last one fetched
											// wins. The stream URL is the "info" field of that
											// response.
											if (defRes == builder.resType&&!Utils.isEmptyOrNull(urlTmp)) {
												hasRes = true;
												if (resUrl!=null) {
													mgterrorInfo.mUrl = paseVideoResata(requestInfoForHttp(resUrl, builder.source));
												}
											}
										}
									}
									if (mPluginSubSources.mResApiUrl!=null) {
										mResList.add(mPluginSubSources);
									}else {
										defportTag++;
									}
								}
							}
							// Without a match, the fallback source is fetched and mCurrentRes is
							// switched to its definition, so pushed items report the resolution
							// actually used.
							if (!hasRes) {// 不存在该分辨率，则根据返回的播放组中第一个，进行请求
								LogUtil.d(TAG, "this video don't has res: "+builder.resType+" now use res:"+cureentRes);
								mgterrorInfo.mUrl = paseVideoResata(requestInfoForHttp(url, builder.source));
								mgterrorInfo.mCurrentRes = cureentRes;
							}
							mgterrorInfo.mResList = mResList;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				boolean isRequestAd = false;//广告缓存为空时需要请求广告
				if ((mAdMapList == null||mAdMapList.size() == 0||mAdMapList.get("mgtv") == null||mAdMapList
						.get("mgtv").size() == 0)) {
					isRequestAd = true;
				}
				// Ads are fetched when the cache is empty, or when adParams is present for a clip
				// different from the last ad request. mClidId is then updated so that repeated
				// parses of the same clip reuse the cache.
				if ((mgmap.containsKey("adParams")&&mgterrorInfo.mClipID!=null&&!mgterrorInfo.mClipID.equals(mClidId))||isRequestAd) {//判断clipid是否需要请求广告
					getAd(""+mgmap.get("adParams"));
					mClidId = mgterrorInfo.mClipID;
					LogUtil.d(TAG, "AD params: request ad info");
				}else {
					LogUtil.d(TAG, "AD params: not request");
				}
				return mgterrorInfo;
			}
		}
		return null;
	}
	/**
	 * 用视频详情Url的参数拼出视频信息Url，获取视频图片、时长等数据
	 */
	private Map<String, Object> getVideoImgUrl(String detailUrl,String source){
		String infoUrl = null;
		String videoInfo = null;
		String baseInfoUrl = "http://mobile.api.hunantv.com/v8/video/info?";
		if (!Utils.isEmptyOrNull(detailUrl)) {
			String param = detailUrl.substring(detailUrl.indexOf("?")+1);
			infoUrl = baseInfoUrl+param;
			videoInfo = requestInfoForHttp(infoUrl,source);
			LogUtil.d(TAG, "video img info:url"+infoUrl+"info:"+videoInfo);
			Map<String, Object> videoImgMap = Utils.jsonStrToMap(videoInfo);
			if (videoImgMap!=null&&videoImgMap.containsKey("data")) {
				LogUtil.d(TAG, "VideoImg info:"+videoImgMap);
				return (Map<String, Object>) videoImgMap.get("data");
			}
		}
		return null;
	}
	/**
	 * 获取广告数据
	 */
	ArrayList<String> getAd(String adParams){
		HttpPost httppost = new HttpPost("http://x.da.hunantv.com/video/player");
		ArrayList<String> adURL = new ArrayList<String>();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String p = "{\"_v\":\"1.0\",\"m\":{\"p\":4580,\"allowad\":110110,\"vip_report\":1},\"u\":{\"id\":23456456,\"isContinue\":0},\"c\":{\"type\":"+"32"+",\"os\":"+"\""+Build.VERSION.RELEASE+"\""+",\"version\":\"5.0.0\",\"mn\":\"Android\",\"rs\":\"1440*2392\",\"mac\":\""+Utils.getMAC()+"\",\"imei\":\""+Utils.getImeiCode()+"\",\"anid\":\""+Utils.getU()+"\",\"net\":0,\"ua\":\""+PluginControlCenter.mWebUA+"\",\"insl\":\"\",\"lct\":\"\",\"ts\":"+System.currentTimeMillis()+",\"openudid\":\""+Utils.getU()+"\",\"odin\":\""+Utils.getU()+Utils.getImeiCode()+"\",\"lt\":1,\"dpi\":560,\"brand\":\"Android\",\"passport\":\"\""
				+ ",\"cw\":1440,\"ch\":2392,\"pkgname\":\"com.hunantv.imgo.activity\",\"cori\":0,\"lat\":\"\",\"lng\":\"\",\"coordtime\":"+System.currentTimeMillis()+",\"sd\":560}}";
		params.add(new BasicNameValuePair("p", p));
		params.add(new BasicNameValuePair("v", adParams));
		params.add(new BasicNameValuePair("_op", "get"));
		params.add(new BasicNameValuePair("_type_object", "p,v"));
		LogUtil.d(TAG, "get AD url params:"+params.toString());
		BasicHttpParams httpparams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpparams, 5000);
		HttpConnectionParams.setConnectionTimeout(httpparams, 5000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpparams);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.d(TAG,
					"AD response status:  "
							+ httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String ad = EntityUtils.toString(httpResponse.getEntity());
				LogUtil.d(TAG, "AD origin data: "+ad);
				String tmp[] = ad.split(".mp4]");
				 //按“.mp4]”分段，每段中最后一个“http://”起为广告播放地址
				for (int i=0; i<tmp.length-1;i++) {
					int index = tmp[i].lastIndexOf("http://");
					String url = tmp[i].substring(index) +".mp4";
					LogUtil.d(TAG, "AD url: "+url);
					adURL.add(url);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.fillInStackTrace());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		if (mAdMapList==null) {
			mAdMapList = new HashMap<String, ArrayList<String>>();
		}
		// A failed or non-200 request stores an empty list, which makes the next detail parse
		// request ads again.
		mAdMapList.put("mgtv", adURL);
		return adURL;
	}
	/**
	 * Plain GET that joins the body lines without separators, since readLine drops line
	 * terminators. Any failure, including the error status that getInputStream throws on, is
	 * logged and gives null.
	 */
	private String requestInfoForHttp(String urlString, String source) {
		String result = null;
		HttpURLConnection conn = null;
		BufferedReader in = null;
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			InputStream inputStream = conn.getInputStream();
			in = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuffer buffer = new StringBuffer();
			String decodedString;
			// The body is decoded with the platform default charset of InputStreamReader.
			while ((decodedString = in.readLine()) != null) {
				buffer.append(decodedString);
			}
			result = buffer.toString();
			return result;
		} catch (Exception e) {
			LogUtil.e(TAG, e.fillInStackTrace());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					LogUtil.e(TAG, e.fillInStackTrace());
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
	/**
	 * Extracts the "info" field, the playable stream URL, from a source response, or returns null
	 * when the input or the field is missing.
	 */
	private String paseVideoResata(String info){
		if (info!=null) {
			Map<String, Object> resSourMap = Utils.jsonStrToMap(info);
			if (resSourMap!=null&&resSourMap.containsKey("info")) {
				String url = "" + resSourMap.get("info");
				return url;
			}
		}
		return null;
	}
	private BasePluginVideoInfo mCurrentPluginInfo;
	private ArrayList<Object> joincastList;
	/**
	 * Follow-up details keyed by their list position. It is recreated in onCurrentesponse before
	 * the latch opens, so waiting follow-up callbacks write into a fresh map.
	 */
	private HashMap<Integer, BasePluginVideoInfo> joincastMapTmp;
	
	@Override
	protected void onCurrentesponse(String reponse, Builder builder, boolean isHas) {
		if (!isHas) {
			// An empty detail response still resets the map and releases the latch, so the
			// follow-up waiters are not blocked forever. The listener is not called.
			if (Utils.isEmptyOrNull(reponse)) {
				LogUtil.e(TAG, "warning: onCurrentesponse is null");
				joincastMapTmp = new HashMap<Integer, BasePluginVideoInfo>();
				latch.countDown();
				return;
			}
			mCurrentPluginInfo = paseVideoDetailData(reponse,builder,getVideoImgUrl(builder.url, builder.source));
		}
		builder.listener.onCurrentResult(mCurrentPluginInfo, builder);
		// The reset comes before countDown, so follow-up threads released by the latch never see
		// entries left over from the previous push.
		joincastMapTmp = new HashMap<Integer, BasePluginVideoInfo>();
		LogUtil.d(TAG, "latch.countDown");
		latch.countDown();
	}
	@Override
	protected void onJoinCurrentResponse(String reponse, Builder builder) {
		if (Utils.isEmptyOrNull(reponse)) {
			LogUtil.e(TAG, "warning: onJoinCurrentResponse is null"+builder.toString());
		}
		try {//为了使主线程执行到countDown()后，让该线程继续执行
			LogUtil.d(TAG, "awaiting current thread");
			latch.await();
			LogUtil.d(TAG, "start joincast current thread");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Synchronized so concurrent follow-up results update the map and the completion check one
		// at a time, and the list is built at most once per complete set.
		synchronized (this) {
			isJoinError = false;
			BasePluginVideoInfo tmp = paseVideoDetailData(reponse, builder,getVideoImgUrl(builder.url, builder.source));
			LogUtil.d(TAG, "onJoinCurrentResponse: "+tmp);
			if (tmp!=null&&builder.flag!=-1&&builder.flag!=-2) {
				joincastMapTmp.put(builder.flag, tmp);
			}else {
				isJoinError = true;
			}
			LogUtil.d(TAG, "request joincast list iserror :"+isJoinError+" totaljoin:"+builder.totalJoin+" joincastMapTmp:"+joincastMapTmp.size());
			// Delivery happens when all totalJoin slots are filled or on any failed entry, and
			// missing positions become null entries. For example, with totalJoin 3, results for
			// flags 2, 0 and 1 give a list ordered 0, 1, 2 once the third arrives.
			if (builder.totalJoin==joincastMapTmp.size()||isJoinError) {
				joincastList = new ArrayList<Object>();
				for (int i=0; i<builder.totalJoin;i++){
					joincastList.add(joincastMapTmp.get(i));
				}
				// The list hangs on the current info when there is one, so getVideoDetailForVid
				// can find the entries through it.
				BasePluginVideoInfo joinHolder = mCurrentPluginInfo!=null?mCurrentPluginInfo:new BasePluginVideoInfo();
				joinHolder.mJoincastList = joincastList;
				if (builder.listener!=null) {
					builder.listener.onJoincastResult(joinHolder, builder);
				}
			}
		}
	}
	@Override
	protected void onJoninResponse(String reponse, Builder builder) {
		if (Utils.isEmptyOrNull(reponse)) {
			LogUtil.e(TAG, "warning: onJoninResponse is null");
			return;
		}
		requestJoincastInfo(reponse, builder);
	}
	@Override
	public void onJoincastResult(Object info, Builder builder) {
		BasePluginVideoInfo tmp = (BasePluginVideoInfo)info;
		if (info!=null && tmp.mJoincastList!=null && tmp.mJoincastList.size()>0) {
			List<Object> jpList = tmp.mJoincastList;
			// The first entry is the current video. It is kept only when ads are on and the
			// resolution is unchanged: isOpenAd is still true only if onCurrentResult pushed an ad
			// instead of the video, so the video itself must be queued.
			if (!isOpenAd||builder.isChangeres) {
				jpList.remove(0);//去掉第一个，该信息是当前播放
			}
			ArrayList<QimoInfo.QimoListItem> mDataList = new ArrayList<QimoInfo.QimoListItem>();
			int i = 0;
			for (Object item:jpList) {
				BasePluginVideoInfo subInfo = (BasePluginVideoInfo)item;
				if (subInfo!=null&&!Utils.isEmptyOrNull(subInfo.mUrl)) {
					int startAd = 0;
					subInfo.mAdUrls = mAdMapList.get("mgtv");
					// The first queued video skips ad 0, which onCurrentResult already pushed, and
					// later videos get every ad. For example, ads [A0, A1, A2] give A1, A2,
					// video1, A0, A1, A2, video2.
					if (isOpenAd&&subInfo.mAdUrls!=null&&subInfo.mAdUrls.size()>0&&i==0) {
						startAd = 1;
					}else if (!isOpenAd||subInfo.mAdUrls==null||subInfo.mAdUrls.size()==0) {
						startAd = -1;
					}
					if (startAd != -1) {
						for (int j=startAd;j<subInfo.mAdUrls.size();j++) {
							QimoInfo.QimoListItem subAdQimoItem = new QimoInfo.QimoListItem();
							subAdQimoItem.url = subInfo.mAdUrls.get(j);
							subAdQimoItem.source = "mgtv";
							subAdQimoItem.tvid = "ad_:"+subInfo.mId+":"+subInfo.mClipID;
							subAdQimoItem.title = adTitle;
							subAdQimoItem.res = ""+Utils.mgtResSwitchQimoRes(subInfo.mCurrentRes);
							mDataList.add(subAdQimoItem);
						}
					}
					QimoInfo.QimoListItem item2 = new QimoInfo.QimoListItem();
					item2.source = "mgtv";
					item2.url = subInfo.mUrl;
					item2.title = subInfo.mVideoName;
					item2.tvid = subInfo.mId+":"+subInfo.mClipID;
					item2.res =""+Utils.mgtResSwitchQimoRes(subInfo.mCurrentRes);
					item2.weburl = subInfo.mWebUrl;
					item2.id1 = subInfo.mClipID;
					item2.id2 = subInfo.mId;
					// Only the first queued video resumes from the saved progress; later items
					// carry no history.
					if (i==0) {
						item2.history = PreferenceUtil.getmInstance().getProgress();
					}
					mDataList.add(item2);
					i++;
				}
			}
		
			ControlPointManager.getmInstance().pushNetListVideo(builder.uuid, 
					mDataList, 
					builder.session, 
					Utils.getMAC(), 
					139);
		}else {
			LogUtil.e(TAG, "joincast fail:"+info);
		}
	}
	@Override
	public void onCurrentResult(Object info, Builder builder) {
		LogUtil.d(TAG, "onCurrentResult: "+info);
		if (info!=null) {
			int supplement = 99;
			BasePluginVideoInfo tmp = (BasePluginVideoInfo)info;
			if (!builder.isChangeres) {
				String clipId = PreferenceUtil.getmInstance().getPluginParams("mgtvclipId");
				LogUtil.i(TAG, "ClipId:"+clipId+" PluginVideoInfo:"+info);
			}
			if (builder.isChangeres) {
				supplement = 143;
			}
			tmp.mAdUrls = mAdMapList.get("mgtv");
			ControlPointManager.Builder pushBuilder = new ControlPointManager.Builder();
			// The ad path is taken only on a fresh push with ads on and at least one cached ad. It
			// starts from history "0" and uses an "ad_:" tvid so the entry is told apart from the
			// video.
			if (!builder.isChangeres&&isOpenAd&&tmp.mAdUrls!=null&&tmp.mAdUrls.size()>0) {
				String adInfo = tmp.mAdUrls.get(0);
				if (!Utils.isEmptyOrNull(adInfo)) {
					String tvid = "ad_:"+tmp.mId+":"+tmp.mClipID;
					LogUtil.d(TAG, "current is ad video name:"+tmp.mVideoName);
					pushBuilder.setUUID(builder.uuid).setIsChangerres("false").setRes(""+Utils.mgtResSwitchQimoRes(tmp.mCurrentRes)).setTitle(adTitle).setUrl(adInfo).setSource("mgtv").setSession(builder.session).setKey(Utils.getMAC()).setHistory("0").setTag(supplement).setFc(builder.strForFc).setTvid(tvid).setDanmaku().build();
					ControlPointManager.getmInstance().pushNetVideo(pushBuilder);
				}
				
			}else if (info!=null&&!Utils.isEmptyOrNull(tmp.mUrl)) {
				// Clearing isOpenAd after pushing the real video makes onJoincastResult drop the
				// current entry and add no ads to the queue.
				if (!builder.isChangeres) {
					isOpenAd = false;
				}
				LogUtil.d(TAG, "current is video name:"+tmp.mVideoName);
				pushBuilder.setUUID(builder.uuid).setIsChangerres(""+builder.isChangeres).setRes(""+Utils.mgtResSwitchQimoRes(tmp.mCurrentRes)).setTitle(tmp.mVideoName).setUrl(tmp.mUrl).setSource("mgtv").setSession(builder.session).setKey(Utils.getMAC()).setHistory(builder.history).setTag(supplement).setFc(builder.strForFc).setTvid(tmp.mId+":"+tmp.mClipID).setDanmaku().setWeburl(tmp.mWebUrl).setIds(tmp.mWebUrl).build();
				ControlPointManager.getmInstance().pushNetVideo(pushBuilder);
			}
		}
	}

}
