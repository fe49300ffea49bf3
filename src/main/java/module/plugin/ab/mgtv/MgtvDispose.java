/*
 * Resolves playable stream addresses for a video plugin and pushes them, with optional ad clips
 * and up to five following episodes, to ControlPointManager. initModel must run first, since it
 * stores the URL templates that later steps read back from PreferenceUtil. pushInfo starts two
 * paths on an executor thread. The current video goes through onCurrentesponse,
 * paseVideoDetailData and onCurrentResult to pushNetVideo. The episode list goes through
 * onJoninResponse and requestJoincastInfo, then one onJoinCurrentResponse per episode, then
 * onJoincastResult to pushNetListVideo. The two paths share a CountDownLatch, mCurrentPluginInfo,
 * joincastMapTmp, mAdMapList and isOpenAd, and episode handling waits on the latch until the
 * current video is handled.
 */
package module.plugin.ab.mgtv;

import android.os.Build;

import common.manager.ControlPointManager;
import common.manager.ThreadExecutorManager;
import common.model.JsLiveDataInfo;
import common.model.JsLiveItemInfo;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;
import module.plugin.ab.PluginControlCenter;
import module.qimo.model.QimoInfo;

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
	 * Detail template; [clipId] and [videoId] are filled per request, and initModel stores a copy
	 * with seqId=0 swapped for the builder key.
	 */
	public static String mDetailUrl = "http://mobile.api.hunantv.com/v7/video/getSource?device=MSM8996+for+arm64&clipId=[clipId]&userId=0&seqId=0&mac="+Utils.getQiyiId()+"&videoId=[videoId]&ticket=&endType=mgtvapp&appVersion=5.1.1&osType=android&version=5.0&osVersion=6.0.1&uid=&type=10&channel=wandoujia";
	/**
	 * Episode-list template; pushInfo fills its [videoId] and [clipId] from the builder before
	 * requesting it.
	 */
	public static String mListUrl = "http://mobile.api.hunantv.com/v8/video/list?osType=android&appVersion=5.0.0&ticket=&mac="+Utils.getQiyiId()+"&uid=0&videoId=[videoId]&pageCount=1&clipId=[clipId]";
	/**
	 * Rebuilt by onJoinCurrentResponse each time the episode map is complete or an episode fails,
	 * ordered by episode flag.
	 */
	private ArrayList<Object> joincastList;

	/**
	 * 用于临时存储剧集获取信息的缓存
	 */
	private HashMap<Integer, BasePluginVideoInfo> joincastMapTmp;
	/**
	 * 当前视频信息
	 */
	private BasePluginVideoInfo mCurrentPluginInfo;


	/**
	 * 用于判断同步的中间变量
	 */
	private volatile boolean isJoinError = false;
	/**
	 * 广告地址
	 */
	public HashMap<String, ArrayList<String>> mAdMapList;



	@Override
	public void initModel(Builder build) {
		// Keys are the source string plus "detailUrl"/"joincastUrl", so later lookups built as
		// builder.source + suffix find these only when the source is "mgtv".
		PreferenceUtil.getmInstance().savePluginParams("mgtvdetailUrl", mDetailUrl.replace("seqId=0","seqId="+build.key));
		PreferenceUtil.getmInstance().savePluginParams("mgtvjoincastUrl", mListUrl);
		if (mAdMapList==null) {
			mAdMapList = new HashMap<>();
		}
	}

	/**
	 * Written by initAdAndTitle on the worker thread and cleared by onCurrentResult, which is why
	 * it is volatile; onJoincastResult reads it to decide ad placement.
	 */
	private volatile boolean isOpenAd;
	/**
	 * Clip ID that ads were last requested for; paseVideoDetailData skips a new ad request while
	 * the clip is unchanged and ads are cached.
	 */
	private String mClidId = "";
	private String adTitle;
	/**
	 * Decides ad playback from the first item of the stored live config: mgtv_ad 0 turns ads off,
	 * 1 turns them on, and any other value keeps the previous push's setting.
	 */
	private void initAdAndTitle(final Builder builder){
		JsLiveDataInfo liveDataInfo = PreferenceUtil.getmInstance().getJsLiveDataInfo();
		if(liveDataInfo!=null && liveDataInfo.data!=null && liveDataInfo.data.size() >0){
			JsLiveItemInfo jsLiveItemInfo = liveDataInfo.data.get(0);
			if(jsLiveItemInfo!=null && jsLiveItemInfo.mgtv_ad == 0){
				isOpenAd= false;
			}else if(jsLiveItemInfo!=null && jsLiveItemInfo.mgtv_ad == 1){
				isOpenAd = true;
			}
		}
		// A positive history value means playback resumes partway, so ads are turned off; e.g.
		// history "120" gives isOpenAd false even when the config says 1.
		if(!Utils.isEmpty(builder.history)){
			try{
				if(Integer.parseInt(builder.history) > 0){
					isOpenAd = false;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		adTitle = isOpenAd? MyApplicationLike.getInstance().getResources().getString(R.string.mgtv_ad_title):"";
	}
	@Override
	public void pushInfo(final Builder builder) {
		// A resolution change keeps the original start time, so only a fresh push restarts the
		// timing.
		if (!builder.isChangeres) {
			mStartRequestTime = System.currentTimeMillis();
		} 

		mThreadExecutor = ThreadExecutorManager.getmInstance();
		mThreadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// A fresh one-count latch per push holds episode handlers until this push's
				// current video has been handled.
				if (latch!=null) {
					latch = null;
				}
				latch = new CountDownLatch(1);
				initAdAndTitle(builder);
				/*初始化当前信息*/
				builder.type = 1;
				builder.flag = -1;
				if (builder.listener==null) {
					builder.listener = MgtvDispose.this;
				}
				LogUtil.d(TAG, builder.toString());
				//check cache
				BasePluginVideoInfo tmp = checkHasInfo(builder.videoId,builder.resType);
				// A cache hit skips the network; checkHasInfo has already made the hit
				// mCurrentPluginInfo, which onCurrentesponse then reports with isHasVideo true.
				if (tmp!=null) {
					onCurrentesponse(null, builder,true);
				}else{
					requestNetForInfo(builder);
				}

				if (builder.isNeedJoincast) {
					// The episode-list request runs on a copy with type 2 and flag -2, so the
					// current builder's fields are untouched.
					Builder joinBuilder = builder.copy();
					joinBuilder.isCurrent = false;
					joinBuilder.type=2;
					joinBuilder.flag = -2;
					String joincastUrl = PreferenceUtil.getmInstance().getPluginParams(joinBuilder.source+"joincastUrl");
					// Without a stored list template the episode path is skipped; the
					// current-video request has already been issued.
					if (joincastUrl ==null) {
						return;
					}
					joinBuilder.url = joincastUrl.replace("[videoId]", joinBuilder.videoId).replace("[clipId]", joinBuilder.clidId);
					requestNetForInfo(joinBuilder);
				}
			}
		});

	}

	/**
	 * 返回之前已缓存的视频信息
	 */
	@Override
	public Object getVideoDetailForVid(String videoId, String clipId, String vid) {
		try {
			// Matches on videoId and clipId only; vid plays no part. A null clipId throws inside
			// the try, is logged, and yields null.
			if (mCurrentPluginInfo == null || Utils.isEmptyOrNull(videoId)) {
				return null;
			}
			if(videoId.equals(mCurrentPluginInfo.mId) && clipId.equals(mCurrentPluginInfo.mClipID)){
				return mCurrentPluginInfo;
			}
			// When the current video does not match, only the episode list attached to it is
			// searched.
			List<Object> list = mCurrentPluginInfo.mJoincastList;
			if (list==null || list.size()<=0) {
				return null;
			}
			for(BasePluginVideoInfo joininfo:(List<BasePluginVideoInfo>)(List)list){
				if (joininfo==null) {
					continue;
				}
				if (videoId.equals(joininfo.mId) && clipId.equals(joininfo.mClipID)) {
					return joininfo;
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return null;
	}
	
	/**
	 * A hit needs the same videoId and resolution and a non-empty URL; clip ID is ignored here. A
	 * hit from the episode list replaces mCurrentPluginInfo, so later lookups start from that
	 * episode.
	 */
	private BasePluginVideoInfo checkHasInfo(String videoId,int resType){
		if (mCurrentPluginInfo != null) {
			if(videoId.equals(mCurrentPluginInfo.mId) && resType==mCurrentPluginInfo.mCurrentRes && !Utils.isEmptyOrNull(mCurrentPluginInfo.mUrl)){
				return mCurrentPluginInfo;
			}
			List<Object> list = mCurrentPluginInfo.mJoincastList;
			if (list != null && list.size() > 0) {
				for (BasePluginVideoInfo joininfo : (List<BasePluginVideoInfo>) (List) list) {
					if (joininfo == null) {
						continue;
					}
					if (videoId.equals(joininfo.mId) && resType == joininfo.mCurrentRes && !Utils.isEmptyOrNull(joininfo.mUrl)) {
						mCurrentPluginInfo = joininfo;
						return joininfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 请求获取剧集列表信息
	 * @param joincastinfo
	 * @param builder
	 */
	private void requestJoincastInfo(String joincastinfo,Builder builder){
		// The raw list JSON is stored first because getVideoIdList reads it back from preferences
		// rather than taking it as an argument.
		PreferenceUtil.getmInstance().savePluginParams(builder.source+"videoListjson", joincastinfo);
		List<Object> list = getVideoIdList(builder.videoId,builder.source);
		ArrayList<Object> joincastList = new ArrayList<>();
		String videoId;String clipId;
		int total = 0;
		if(list != null && (total = list.size()) > 0){
			// At most five entries, counted from the current video, which getVideoIdList puts
			// first; e.g. 12 entries after the current one gives total 5.
			total = Math.min(total, 5);//max 5 joincast
			// Trims total to the run of entries carrying both ids; entries [ok, ok, missing
			// clipId, ok] give total 2. That way totalJoin matches the number of requests actually
			// sent.
			for (int to = 0; to < total; to++) {
				Map<String, Object> tmp = (Map<String, Object>) list.get(to);
				if (tmp==null || !tmp.containsKey("videoId") || !tmp.containsKey("clipId")) {
					total = to;
					break;
				}
			}
			// Each episode gets its own detail request with flag set to its list index, which
			// onJoinCurrentResponse uses as the map key and to order the final list.
			String detaiUrl = PreferenceUtil.getmInstance().getPluginParams(builder.source+"detailUrl");
			for (int to = 0; to < total; to++) {
				Map<String, Object> tmp = (Map<String, Object>) list.get(to);
				videoId = tmp!=null&& tmp.containsKey("videoId")?(""+tmp.get("videoId")):null;
				clipId = tmp!=null&& tmp.containsKey("clipId")?(""+tmp.get("clipId")):null; 
				// Stops at the first entry without both ids. total was already trimmed to the entries before it.
				if (videoId==null || clipId==null) {
					break;
				}
				String url = detaiUrl.replace("[videoId]",videoId).replace("[clipId]", clipId);
				Builder build = builder.copy();
				build.flag = to;
				build.videoId = videoId;
				build.clidId = clipId;
				build.totalJoin = total;
				build.url = url;
				requestNetForInfo(build);
			}
		}else if(list == null || list.size()==0){
			try {
				LogUtil.d(TAG, "joinlist await");
				// With no usable list, this waits for the current video to be handled, then offers
				// the current video alone as a one-item episode list.
				latch.await();
				LogUtil.d(TAG, "joinlist await ok");
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			if (!builder.isChangeres) {
				joincastList.add(copyInfo(mCurrentPluginInfo));
			}
		}
		BasePluginVideoInfo info = this.mCurrentPluginInfo;
		if (info!=null) {
			// In the non-empty branch joincastList is still empty here; the real list is assembled
			// later by onJoinCurrentResponse.
			info.mJoincastList = joincastList;
		}
		LogUtil.d(TAG, "joinlist :" + mCurrentPluginInfo);
		if (builder!=null && builder.listener!=null) {
			builder.listener.onJoincastResult(mCurrentPluginInfo, builder);
		}
	}

	/**
	 * Shallow copy with mJoincastList cleared so a list entry does not carry its own list; a null
	 * input gives an empty info object.
	 */
	private BasePluginVideoInfo copyInfo(BasePluginVideoInfo info){
		BasePluginVideoInfo returninfo = new BasePluginVideoInfo();
		if (info==null) {
			return returninfo;
		}
		returninfo.mAdUrls = info.mAdUrls;
		returninfo.mClipID = info.mClipID;
		returninfo.mCurrentRes = info.mCurrentRes;
		returninfo.mId = info.mId;
		returninfo.mJoincastList = null;
		returninfo.mSource = info.mSource;
		returninfo.mImgUrl = info.mImgUrl;
		returninfo.mResList = info.mResList;
		returninfo.mMangoDomain = info.mMangoDomain;
		returninfo.mVideoName = info.mVideoName;
		returninfo.mVideoTime = info.mVideoTime;
		returninfo.mUrl = info.mUrl;
		returninfo.mWebUrl = info.mWebUrl;
		return returninfo;
	}

	/**
	 * 解析获取
	 * @param videoId 当前视频id号
	 * @return 剧集id号列表
	 */
	@SuppressWarnings("unchecked")
	private List<Object> getVideoIdList(String videoId, String source){
		List<Object> back = new ArrayList<>();
		String json = PreferenceUtil.getmInstance().getPluginParams(source+"videoListjson");
		Map<String, Object> map = Utils.jsonStrToMap(json);
		// The list sits either directly under "data" or under "data"."list".
		if (map != null && map.containsKey("data")) {
			if (map.get("data")instanceof  List) {
				back = (List<Object>) map.get("data");
			}else {
				Map<String, Object> data = (Map<String, Object>) map.get("data");
				if (data.containsKey("list")) {
					back = (List<Object>) data.get("list");
				}
			}
			if (back != null && back.size() > 0) {
				// Returns the tail starting at the entry whose videoId equals the current one;
				// with 10 entries and a match at index 3 that is indices 3 to 9. With no match the
				// result is null, which sends requestJoincastInfo down its single-video path.
				int startIndex = -1;
				for(int i = 0;i<back.size();i++){
					Map<String, Object> tmp  = (Map<String, Object>) back.get(i);
					if(tmp!=null && tmp.containsKey("videoId") && videoId.equals(""+tmp.get("videoId"))){
						startIndex = i;
						break;
					}
				}
				if (startIndex != -1) {
					LogUtil.d(TAG, "video list size"+back.size());
					return back.subList(startIndex, back.size());
				}
			}
		}
		LogUtil.d(TAG, "warning: video List Json:"+json);
		return null;
	}

	/**
	 * 现有电影列表为例，暂时储存一番，
	 * list的格式为
	 * [{
	 *    "definition": 1,
	 *    "name": "流畅",
	 *    "url": "获取真实地址的api接口"
	 * },
	 * {
	 *    "definition": 2,
	 *    "name": "高清",
	 *    "url": "获取真实地址的api接口"
	 * },
	 * {
	 *    "definition": 3,
	 *    "name": "超清",
	 *    "url": "获取真实地址的api接口"
	 * },
	 * {
	 *    "definition": 4,
	 *    "name": "蓝光极速",
	 *    "url": "获取真实地址的api接口"
	 * },
	 * {
	 *    "definition": 5,
	 *    "name": "原画",
	 *    "url": "获取真实地址的api接口"
	 * }]
	 * <p>
	 * @param videoinfojson 视频详情json
	 * @param builder
	 * @param image_time 图片与时长信息
	 * @return
	 */
	@SuppressWarnings({"unchecked" })
	private BasePluginVideoInfo paseVideoDetailData(String videoinfojson, Builder builder,Map<String, Object> image_time) {
		if (Utils.isEmptyOrNull(videoinfojson)) {
			return null;
		}
		// Only the "mgtv" source is parsed; any other source yields null.
		if ("mgtv".equals(builder.source)) {
			BasePluginVideoInfo info = new BasePluginVideoInfo();
			Map<String, Object> map = Utils.jsonStrToMap(videoinfojson);
			Map<String, Object> data = (Map<String, Object>) map.get("data");
			int i = 0;
			String imgUrl = null, time = null;
			// The builder flag and resolution are copied in, so the same parser serves the current
			// video and each episode.
			i = builder.flag;
			if (image_time!=null ) {
				imgUrl = image_time.containsKey("videoImage") ? "" + image_time.get("videoImage") : null;
				time = image_time.containsKey("time") ? "" + image_time.get("time") : null;
			}
			info.mSource = builder.source;
			info.mCurrentRes = builder.resType;

			info.mVideoTime = time;
			if (data !=null) {
				if (data.containsKey("pcUrl")) {
					info.mWebUrl = ""+data.get("pcUrl");
				}
				if (data.containsKey("videoName")) {
					info.mVideoName = (String) data.get("videoName");
				}
				if (data.containsKey("imageUrl")) {
					info.mImgUrl = (String) data.get("imageUrl");
				}
				//没有获取到图片地址
				if (Utils.isEmptyOrNull(info.mImgUrl)) {
					info.mImgUrl = imgUrl;
				}
				if (data.containsKey("videoId")) {
					info.mId = "" + data.get("videoId");
				}
				if (data.containsKey("clipId")) {
					info.mClipID = "" + data.get("clipId");
				}
				//get  fantuan domain
				if (data.containsKey("videoDomains")) {
					// The first domain is stored and later prefixed to every relative source URL.
					List<Object> domains = (List<Object>) data.get("videoDomains");
					if (domains != null && domains.size() > 0) {
						info.mMangoDomain = "" + domains.get(0);
					}
				}
				//获取当前播放地址
				if (data.containsKey("videoSources")) {
					// An unparsable definition ends this loop through the catch, leaving mUrl and
					// mResList unset for this video.
					try {
						List<Object> sources = (List<Object>) data.get("videoSources");
						if (sources != null && sources.size() > 0) {
							Map<String, Object> tmp = null;
							BasePluginVideoInfo.PluginVideoSources videoSource = null;
							int defNumber = -1;
							int t = 0;
							int lowestDefType = 0, lowestNotNullTemp = 0;
							String tmpLowestUrl = null;
							boolean isJumpUrl = false;
							ArrayList<BasePluginVideoInfo.PluginVideoSources> temp = new ArrayList<>();
							while (t < sources.size()) {
								tmp = (Map<String, Object>) sources.get(t);
								videoSource = new BasePluginVideoInfo.PluginVideoSources();
								if (tmp != null) {
									if (tmp.containsKey("definition")) {
										defNumber = Integer.parseInt("" + tmp.get("definition"));
										videoSource.mDefType = defNumber;
										if (tmp.containsKey("name")) {
											videoSource.mResName = tmp.get("name") + "";
										}
										if (tmp.containsKey("url")) {
											String tmpurl = "" + tmp.get("url");
											String url = null;
											if (!Utils.isEmptyOrNull(tmpurl)) {
												url = info.mMangoDomain + tmpurl;
											}
											//记录第一个有地址的清晰度作为备选
											if (t == lowestNotNullTemp) {
												lowestDefType = defNumber;
												tmpLowestUrl = url;
											}
											videoSource.mResApiUrl = url;
											// The requested resolution is fetched straight away;
											// that GET returns JSON whose "info" field is the
											// playable address.
											if (defNumber == builder.resType && !Utils.isEmptyOrNull(tmpurl)) {//choose current res
												if (url != null) {
													info.mUrl = paseVideoResata(requestInfoForHttp(url, builder.source));
												}
												isJumpUrl = true;
											}
										}
									}
									if (videoSource.mResApiUrl != null) {
										temp.add(videoSource);
									} else {
										lowestNotNullTemp++;
									}
								}
								t++;
							}
							// Only reached when no entry matched resType. If no entry had a URL,
							// tmpLowestUrl is null, the request fails inside requestInfoForHttp,
							// and mUrl stays null.
							if (!isJumpUrl) {//requested res not found, use the fallback res
								LogUtil.d(TAG, "this video don't has res: " + builder.resType + " now use res:" + lowestDefType);
								info.mUrl = paseVideoResata(requestInfoForHttp(tmpLowestUrl, builder.source));
								// The resolution actually chosen is recorded so later cache checks
								// and pushes report it.
								info.mCurrentRes = lowestDefType;
							}
							info.mResList = temp;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				HashMap<String, ArrayList<String>> ad = this.mAdMapList;
				boolean isEmpty = (ad==null || ad.size() == 0 || ad.get("mgtv") == null || ad.get("mgtv").size() == 0);
				// Ads are fetched again for a new clip that carries adParams, or whenever the
				// cached ad list is missing or empty. getAd runs synchronously, so the parse waits
				// on it.
				if ((data.containsKey("adParams") && info.mClipID!=null && !info.mClipID.equals(mClidId)) || isEmpty) {
					getAd(""+data.get("adParams"));
					mClidId = info.mClipID;
					LogUtil.d(TAG, "AD params: request ad info");
				}else{
					LogUtil.d(TAG, "AD params: not request");
				}
				return info;
			}
		}
		return null;
	}

	/**
	 * 获取视频图片与时长等信息
	 * @param methodUrl
	 * @return image,time
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> getVideoImgUrl(String methodUrl, String source) {
		if (!Utils.isEmptyOrNull(methodUrl)) {//get request
			// Reuses the query string of the detail request on the info endpoint. Without a '?',
			// indexOf gives -1 and the whole URL is appended.
			String url = "http://mobile.api.hunantv.com/v8/video/info?"+methodUrl.substring(methodUrl.indexOf("?")+1);
			String info = requestInfoForHttp(url, source);
			LogUtil.d(TAG,"video img info:url"+url+"info:"+info);
			Map<String, Object> map = Utils.jsonStrToMap(info);
			if (map != null && map.containsKey("data")) {
				LogUtil.d(TAG, "VideoImg info:" + map);
				return (Map<String, Object>) map.get("data");
			}
		}
		return null;
	}

	/**
	 * 获取广告地址
	 * @param params  [v=clipid]
	 * @return
	 */
	ArrayList<String> getAd(String params){
		HttpPost request = new HttpPost("http://x.da.hunantv.com/video/player");
		String response =null;
		HttpResponse httpResponse =null;
		ArrayList<String> back = new ArrayList<>();
		ArrayList<BasicNameValuePair> alist = new ArrayList<>();
		// Fixed device-description JSON sent as form field "p"; only the OS version, identifiers,
		// user agent and timestamps vary per call.
		String requestpHta = "{\"_v\":\"1.0\",\"m\":{\"p\":4580,\"allowad\":110110,\"vip_report\":1},\"u\":{\"id\":23456456,\"isContinue\":0}," +
				"\"c\":{\"type\":32,\"os\":\""+Build.VERSION.RELEASE+"\",\"version\":\"5.0.0\",\"mn\":\"Android\",\"rs\":\"1440*2392\"," +
				"\"mac\":\""+Utils.getQiyiId()+"\",\"imei\":\"\",\"anid\":\""+Utils.getPhoneId()+"\",\"net\":0," +
				"\"ua\":\""+PluginControlCenter.mWebUA+"\",\"insl\":\"\",\"lct\":\"\"," +
				"\"ts\":"+System.currentTimeMillis()+",\"openudid\":\""+Utils.getPhoneId()+"\"," +
				"\"odin\":\""+Utils.getPhoneId()+"\",\"lt\":1,\"dpi\":560,\"brand\":\"Android\",\"passport\":\"\"," +
				"\"cw\":1440,\"ch\":2392,\"pkgname\":\"com.hunantv.imgo.activity\",\"cori\":0,\"lat\":\"\",\"lng\":\"\"," +
				"\"coordtime\":"+System.currentTimeMillis()+",\"sd\":560}}";
		alist.add(new BasicNameValuePair("p", requestpHta));
		alist.add(new BasicNameValuePair("v", params));
		alist.add(new BasicNameValuePair("_op", "get"));
		alist.add(new BasicNameValuePair("_type_object", "p,v"));
		LogUtil.d(TAG, "get AD url params:"+alist.toString());
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置超时时间
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);//连接超时和请求超时设为5秒
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		try {
			request.setEntity(new UrlEncodedFormEntity(alist,"UTF-8"));
			httpResponse = client.execute(request);
			LogUtil.d(TAG, "AD response status:  " + httpResponse.getStatusLine().getStatusCode());
			//请求有返回
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity());
				LogUtil.d(TAG, "AD origin data: "+ response);//有的会返回多个广告
				String[] split = response.split(".mp4]");
				int httpIndex;
				for(int t = 0;t<split.length-1;t++){
					httpIndex = split[t].lastIndexOf("http://");
					String adUrl = split[t].substring(httpIndex) + ".mp4";
					LogUtil.d(TAG, "AD url: "+ adUrl);
					back.add(adUrl);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG,e.fillInStackTrace());
		} finally {
			client.getConnectionManager().shutdown();
		}
		// The result always replaces the cached list, so a failed or non-200 call leaves an empty
		// ad list for this source.
		if (mAdMapList==null) {
			mAdMapList = new HashMap<>();
		}
		mAdMapList.put("mgtv", back);
		return back;
	}

	/**
	 * get请求获取真实地址
	 * @return
	 */
	private String requestInfoForHttp(String Url, String source) {
		// Lines are joined without separators, which suits the single-line JSON this is used for.
		// Any failure is logged and yields null.
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(Url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			return buffer.toString();
		} catch (Exception e) {
			LogUtil.e(TAG,e.fillInStackTrace());
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (Exception e) {
				LogUtil.e(TAG, e.fillInStackTrace());
			}
			if (conn != null) conn.disconnect();
		}
		return null;

	}

	/**
	 * 获取真实播放地址
	 * @param playUrl a json str
	 * @return video url
	 */
	private String paseVideoResata(String playUrl){
		if (playUrl == null) {
			return null;
		}
		Map<String, Object> map = Utils.jsonStrToMap(playUrl);
		// The playable address is the "info" field as a string; missing input or field gives null.
		if (map==null || !map.containsKey("info")) {
			return null;
		}
		return map.get("info")+"";
	}


	@Override
	public void pushVideoInfo(Object response, Builder build) {
		
	}
	
	@Override
	public void pushVideoListInfo(ArrayList response, Builder builder) {
		
	}

	/**
	 * 点击url后执行响应操作
	 */
	@Override
	protected void onCurrentesponse(String response, Builder bean, boolean isHasVideo) {
		// An empty response still resets the episode cache and counts down, so episode handlers
		// waiting on the latch go on.
		if (!isHasVideo) { 
			// Returns before notifying the listener, so nothing is pushed for the current video.
			if (Utils.isEmptyOrNull(response)) {
				LogUtil.e(TAG, "warning: onCurrentesponse is null");
				joincastMapTmp = new HashMap<>();
				latch.countDown();
				return;
			}
			// Fetches the image/time info first, then parses the detail, which may itself issue
			// the stream and ad requests.
			mCurrentPluginInfo = paseVideoDetailData(response, bean, getVideoImgUrl(bean.url, bean.source));
		}
		bean.listener.onCurrentResult(mCurrentPluginInfo, bean);
		//重置剧集缓存
		joincastMapTmp = new HashMap<>();
		LogUtil.d(TAG, "latch.countDown");
		latch.countDown();
	}
	
	@Override
	protected void onJoinCurrentResponse(String response, Builder bean) {
		if (Utils.isEmptyOrNull(response)) {
			LogUtil.e(TAG, "warning: onJoinCurrentResponse is null"+bean.toString());
		}
		try {
			LogUtil.d(TAG, "awaiting current thread");
			// Episode details wait until the current video is handled, so mCurrentPluginInfo is
			// set and joincastMapTmp has been reset for this push.
			latch.await();
			LogUtil.d(TAG, "start joincast current thread");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		// Serializes episode handlers, which share joincastMapTmp, isJoinError and joincastList.
		synchronized (this) {
			isJoinError=false;
			//解析数据
			BasePluginVideoInfo now = paseVideoDetailData(response, bean,
					getVideoImgUrl(bean.url, bean.source));
			LogUtil.d(TAG, "onJoinCurrentResponse: "+now);
			if (now != null&& bean.flag != -1 && bean.flag != -2) {
				joincastMapTmp.put(bean.flag, now);
			} else {
				isJoinError=true;
			}
			LogUtil.d(TAG, "request joincast list iserror :"+isJoinError+" totaljoin:"+bean.totalJoin+" joincastMapTmp:"+joincastMapTmp.size());
			// Emits when every episode has arrived or one has failed. E.g. totalJoin 3 with flags
			// arriving 2, 0, 1 emits on the third as [f0, f1, f2]; on a failure, missing flags
			// become null entries.
			if (bean.totalJoin == joincastMapTmp.size() || isJoinError) {
				joincastList = new ArrayList<>();
				for (int flag =0;flag<bean.totalJoin;flag++) {
					joincastList.add(joincastMapTmp.get(flag));
				}
				// The current video's detail may have failed to parse; the list still goes out.
				BasePluginVideoInfo holder = mCurrentPluginInfo != null ? mCurrentPluginInfo : new BasePluginVideoInfo();
				holder.mJoincastList = joincastList;
				if (bean.listener!=null) {
					bean.listener.onJoincastResult(holder, bean);
				}
			}
		}
	}
	
	@Override
	protected void onJoninResponse(String response, Builder builder) {
		// An empty list response ends the episode path with no result.
		if (Utils.isEmptyOrNull(response)) {
			LogUtil.e(TAG, "warning: onJoninResponse is null");
			return;
		}
		requestJoincastInfo(response, builder);
	}

	@Override
	public void onJoincastResult(Object result, Builder bean) {
		ArrayList<QimoInfo.QimoListItem> tmpList;
		BasePluginVideoInfo now = (BasePluginVideoInfo) result;
		// Both an empty list and a null result end here, so nothing is pushed.
		if (result == null || now.mJoincastList == null || now.mJoincastList.size() <= 0) {
			LogUtil.e(TAG, "joincast fail:" + result);
			return;
		}
		List<Object> mipcastList = now.mJoincastList;
		//没有广告或切换清晰度时，当前视频已单独推送，去掉第一条
		if (!this.isOpenAd || bean.isChangeres) {
			mipcastList.remove(0);
		}
		tmpList = new ArrayList<>();
		int i = 0;
		for (BasePluginVideoInfo info : (List<BasePluginVideoInfo>)(List)mipcastList) {
			if (info == null || Utils.isEmptyOrNull(info.mUrl)) {
				continue;
			}
			info.mAdUrls = mAdMapList.get("mgtv");
			int count = 1;
			// For the first entry with ads on, ad 0 is skipped because onCurrentResult already
			// pushed it. Later entries get every ad before them, and with ads off count -1 adds
			// none. E.g. 3 ads and 2 episodes give ads 1–2, episode 1, ads 0–2, episode 2.
			if(isOpenAd && info.mAdUrls!=null && info.mAdUrls.size()>0 && i == 0){
				count = 1;
			}else if(isOpenAd && info.mAdUrls!=null && info.mAdUrls.size()!=0){
				count=0;
			}else{
				count=-1;
			}
			if (count != -1 ) {
				for(;count<info.mAdUrls.size();count++){
					QimoInfo.QimoListItem ad = new QimoInfo.QimoListItem();
					ad.url = info.mAdUrls.get(count);
					ad.source = "mgtv";
					ad.tvid = "ad_:"+info.mId+":"+info.mClipID;
					ad.title = adTitle;
					ad.res = ""+ Utils.mgtResSwitchQimoRes(info.mCurrentRes);
					tmpList.add(ad);
				}
			}
			QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
			item.source = "mgtv";
			item.url = info.mUrl;
			item.title = info.mVideoName;
			item.tvid = info.mId+":"+info.mClipID;
			item.res = ""+ Utils.mgtResSwitchQimoRes(info.mCurrentRes);
			item.weburl = info.mWebUrl;
			//hunan tv
			item.id1 = info.mClipID;
			item.id2 = info.mId;
			// Only the first pushed video carries the saved playback progress.
			if (i == 0) {
				item.history = PreferenceUtil.getmInstance().getProgress();
			}
			tmpList.add(item);
			i++;
		}
		ControlPointManager.getmInstance().pushNetListVideo(bean.uuid, tmpList, bean.session, Utils.getQiyiId(), 139);
	}
	
	@Override
	public void onCurrentResult(Object result, Builder bean) {
		LogUtil.d(TAG, "onCurrentResult: "+result);
		if (result == null) {
			return;
		}
		BasePluginVideoInfo now = (BasePluginVideoInfo) result;
		// The stored clip ID is read only for logging.
		if (!bean.isChangeres) {
			String clipId = PreferenceUtil.getmInstance().getPluginParams("mgtvclipId");
			LogUtil.i(TAG,"ClipId:"+clipId+" PluginVideoInfo:"+result);
		}
		// The push tag marks whether this is a resolution change; the number passes through
		// unchanged.
		int tag = bean.isChangeres ? 143 : 99;
		now.mAdUrls = mAdMapList.get("mgtv");
		ControlPointManager.Builder bf = new ControlPointManager.Builder();
		//有广告片源进行广告播放
		if (!bean.isChangeres && isOpenAd && now.mAdUrls != null && now.mAdUrls.size() > 0) {
			String tmpurl = now.mAdUrls.get(0);
			if (!Utils.isEmptyOrNull(tmpurl)) {
				String tvid = "ad_:"+now.mId+":"+now.mClipID;
				LogUtil.d(TAG,"current is ad video name:"+now.mVideoName);
				bf.setUUID(bean.uuid)
					.setIsChangerres("false")
					.setRes(""+ Utils.mgtResSwitchQimoRes(now.mCurrentRes))
					.setTitle(adTitle)
					.setUrl(tmpurl)
					.setSource("mgtv")
					.setSession(bean.session)
					.setKey(Utils.getQiyiId())
					.setHistory("0")
					.setTag(tag)
					.setFc(bean.strForFc)
					.setTvid(tvid)
					.setDanmaku()
					.build();
				ControlPointManager.getmInstance().pushNetVideo(bf);
			}
		}else if(result != null && !Utils.isEmptyOrNull(now.mUrl)){
			if (!bean.isChangeres) {
				// After a direct push of the video, ads are off for this push, so onJoincastResult
				// drops the current video from the list and adds no ads.
				this.isOpenAd = false;
			}
			LogUtil.d(TAG, "current is video name:"+now.mVideoName);
			bf.setUUID(bean.uuid)
				.setIsChangerres(""+bean.isChangeres)
				.setRes(""+ Utils.mgtResSwitchQimoRes(now.mCurrentRes))
				.setTitle(now.mVideoName)
				.setUrl(now.mUrl)
				.setSource("mgtv")
				.setSession(bean.session)
				.setKey(Utils.getQiyiId())
				.setHistory(bean.history)
				.setTag(tag)
				.setFc(bean.strForFc)
				.setTvid(now.mId+":"+now.mClipID)
				.setDanmaku()
				.setWeburl(now.mWebUrl)
				.setIds(now.mWebUrl)
				.build();
			ControlPointManager.getmInstance().pushNetVideo(bf);
		}
	}
	
	@Override
	public Object getResList(Builder build) {
		return null;
	}


}
