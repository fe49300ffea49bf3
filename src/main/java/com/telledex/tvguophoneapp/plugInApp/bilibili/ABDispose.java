/*
 * Resolves playable stream URLs for a bilibili or acfun clip, chosen by the constructor argument,
 * and for a list of follow-up "joincast" clips, then hands them to ControlPointManager. For
 * bilibili, an injected script runs in a hidden WebView and calls back mgkey with a sign, which
 * completes the playurl request; the XML reply is parsed by createResponceForInfo. For acfun, two
 * HTTP calls feed data into the same script, and its JSON result is parsed in parseDetailAcfun.
 * The state shared across threads is mCurrentBuilder, mCurrentVideoInfo and mTmpJoinCurrentInfo;
 * latch makes joincast work wait for the current clip, and mLock resolves joincast entries one at
 * a time.
 */
package com.telledex.tvguophoneapp.plugInApp.bilibili;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.tool.JsReader;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABDispose extends BasePluginDispose{
	/**
	 * Follow-up clips, kept in memory and mirrored to biliFilePath by Java serialization; rebuilt
	 * by createJoincastList and trimmed by switchingPushJoincast.
	 */
	private ArrayList<ABVideoInfo> mJoincastList;

	private WebView mWebView;
	private Builder mCurrentBuilder;
	private Context mContext;
	
	private String mJs;
	private ABVideoInfo mCurrentVideoInfo;
	/**
	 * Clip id to that clip's list of PluginVideoSources, filled whenever a result is reported and
	 * read back by getResList.
	 */
	private HashMap<String, Object> mResListMap;
	private boolean isBili;
	private String biliFilePath;
	
	/**
	 * Template filled in createJsForInfo, e.g. clidId "123", resType 80, nowTime "1000" give
	 * "cid=123&player=1&quality=80&ts=1000".
	 */
	private final String paramStr = "cid=<cid>&player=1&quality=<quality>&ts=<now>";
	/**
	 * Filled in mgkey, where <sign> is the value the injected script passes back.
	 */
	private final String  detailApi = "http://interface.bilibili.com/playurl?quality=<quality>&player=1&ts=<now>&cid=<cid>&sign=<sign>";
	/**
	 * Captures order, length, size and url of the first durl block as groups 1 to 4;
	 * createResponceForInfo uses only group 2 as the length and group 4 as the URL.
	 */
	private final String pattern = "<durl>[^<]*<order>(\\d+)</order>[^<]*<length>(\\d+)</length>[^<]*<size>(\\d+)</size>[^<]*<url><!\\[CDATA\\[([^\\]]*)\\]";
	private final String acFunApi1 = "http://www.acfun.cn/video/getVideo.aspx?id=<id>";
	/**
	 * Filled in parse1RequestAcfunApi2 with sourceId and encode from the first API, plus a seconds
	 * timestamp.
	 */
	private final String acFunApi2 = "http://aplay-vod.cn-beijing.aliyuncs.com/acfun/web?vid=<vid>&ct=85&ev=2&sign=<encode>&time=<now>";
	private final int BILI_TYPE = 0X01;
	private final int ACFUN_TYPE = 0X02;
	
	/**
	 * Used only as a signal: getJoincastInfo blocks in take() after each request, and each
	 * response path adds "" to wake it; a new queue is created on every pushVideoInfo.
	 */
	private ArrayBlockingQueue mLock;
	
	/**
	 * The joincast entry whose request is in flight; mgkey and onJoinCurrentResponse fill it in
	 * while latch is already at zero.
	 */
	private ABVideoInfo mTmpJoinCurrentInfo;
	
	/**
	 * isBili is true only for the exact type "bilibili". The WebView exposes WebJsCallback to
	 * scripts under the name "QYQD". The data file is created empty, so a read before the first
	 * write hits end of stream and readJoincastListFromFile returns null.
	 */
	public ABDispose(String type){
		if("bilibili".equals(type))
			isBili = "bilibili".equals(type);
		mContext = MyApplicationLike.getInstance();
		mResListMap = new HashMap<String, Object>();
		if(mWebView == null){
			mWebView = new WebView(mContext);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.addJavascriptInterface(new WebJsCallback(), "QYQD");
		}
		
		// Each source gets its own file, so a bilibili instance and an acfun instance do not read
		// each other's lists.
		biliFilePath = MyApplicationLike.getInstance().getFilesDir().getAbsolutePath() + (isBili ? "/bilijoincast.data" : "/acfunjoincast.data");
		File bilibiliFile = new File(biliFilePath);
		if(!bilibiliFile.exists()){
			try {
				bilibiliFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Keeps the script and also stores it under a per-source preference key, so pushVideoInfo can
	 * recover it after mJs is lost.
	 */
	@Override
	public void initModel(Builder builder) {
		mJs = builder.js;
		
		PreferenceUtil.getmInstance().savePluginParams(isBili ? "bilibilibilibiliJs" : "acfunacfunJs", mJs);
	}
	
	@Override
	public void pushInfo(final Builder builder) {
		
	}

	@Override
	public Object getVideoDetailForVid(String videoId, String clipId, String source) {
		return null;
	}
	
	/**
	 * Resolves the current clip on a worker thread, either from cache or through the
	 * source-specific request chain, and reports through builder.listener.
	 */
	@Override
	public void pushVideoInfo(final Object o ,final Builder builder) {
		// A change of resolution keeps the start time of the original push.
		if(!builder.isChangeres) {
			mStartRequestTime = System.currentTimeMillis();
		}
		// The script is looked up in memory, then in preferences, then through JsReader's decoded
		// map or decodeJs; if all of them give null, nothing is requested.
		if(mJs == null)
			mJs = PreferenceUtil.getmInstance().getPluginParams(isBili ? "bilibilibilibiliJs" : "acfunacfunJs");
		if(mJs == null) {
			String strName = "mgtv";
			Map<String, String> map = JsReader.getInstance().getDecodedJsMap();
			if (map != null && map.containsKey(strName + "key")) {
				mJs = map.get(strName + "key");
				Log.e("javascript", "map patch ============");
			} else {
				mJs = JsReader.getInstance().decodeJs(strName, "key");
				Log.e("javascript", "other patch ============");
			}
		}
		
		if(mJs == null){
			LogUtil.e(TAG, "Error:bilibili js is null");
			return;
		}
		
		// Each call replaces the lock and the pool. shutdownNow interrupts tasks from an earlier
		// push that are still blocked on latch or mLock, and those tasks leave through their
		// InterruptedException branches.
		mLock = null;
		mLock = new ArrayBlockingQueue(2);
		
		mThreadExecutor.shutdownNow();
		mThreadExecutor = null;
		mThreadExecutor = Executors.newFixedThreadPool(20);
		
		// Count 1 means the current clip has not been reported yet. pushVideoListInfo waits on it,
		// and mgkey uses getCount() to tell a current callback from a joincast one.
		latch = new CountDownLatch(1);
		
		// With no listener given, the onCurrentResult and onJoincastResult below push the results
		// to ControlPointManager.
		if(builder.listener == null) {
			builder.listener = this;
		}

		mCurrentBuilder = builder;
		mThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if(o != null){
					mCurrentVideoInfo = (ABVideoInfo) o;
				}
				
				// A fresh push may reuse a cached current or joincast entry. It then clears the
				// joincast list and deletes its file, so the next pushVideoListInfo starts from
				// the new list alone.
				if(!builder.isChangeres) {
					ABVideoInfo tmpInfo = checkCurrent(builder);
					if(tmpInfo != null) {
						mCurrentVideoInfo = tmpInfo;
					}
					
					if(mJoincastList != null && mJoincastList.size() > 0) {
						mJoincastList.clear();
					}
					
					deleteJoincastFile();
				}
				
				// Cache hit: same resolution, same clip id, a non-empty resolution list and a URL.
				// The result is reported with no network call, and the latch is released at once.
				if(mCurrentVideoInfo != null && mCurrentVideoInfo.mCurrentRes == builder.resType
						&& !Utils.isEmptyOrNull(mCurrentVideoInfo.mClipID) && mCurrentVideoInfo.mClipID.equals(builder.clidId)
						&& mCurrentVideoInfo.mResList != null && mCurrentVideoInfo.mResList.size() > 0
						&& !Utils.isEmptyOrNull(mCurrentVideoInfo.mUrl)) {
					mCurrentVideoInfo.setNowTime(builder.nowTime);
					builder.listener.onCurrentResult(mCurrentVideoInfo, builder);
					latch.countDown();
					switchingPushJoincast(builder);
				} else {
					// bilibili posts the script to mHandler so it runs on the WebView's thread;
					// acfun starts with its first API request.
					if (isBili) {
						mHandler.sendMessage(mHandler.obtainMessage(0, createJsForInfo(builder, "")));
					} else {
						requestAcfunApi1(builder.setFlag(-1));
					}
				}
			}

		});

	}
	
	/**
	 * Acts only on a resolution change. It keeps the entries after the current clip, saves them,
	 * resolves them at the new resolution and reports. Example: [A,B,C] with B current leaves [C];
	 * if the current clip is not in the list, the result is empty.
	 */
	private void switchingPushJoincast(Builder builder) {
		if(builder.isChangeres){
			if(mJoincastList == null){
				mJoincastList = readJoincastListFromFile();
			}
			
			if(mJoincastList != null){
				ArrayList<ABVideoInfo> tmpList;
				int tmpIndex = -1;
				if(mCurrentVideoInfo != null){
					tmpList = new ArrayList<>();
					for (int i = 0; i < mJoincastList.size(); i++) {
						ABVideoInfo item = mJoincastList.get(i);
						if(item != null && item.mClipID != null && item.mClipID.equals(mCurrentVideoInfo.mClipID)){
							tmpIndex = i;
							continue;
						} 
						if(tmpIndex != -1 && mJoincastList.size() > tmpIndex + 1){
							tmpList.add(item);
						}
					}
					mJoincastList = tmpList;
				}
				
				writeJoincastListToFile(mJoincastList);
				
				// getJoincastInfo blocks on mLock for each entry that lacks a URL at the current
				// resolution, so this worker waits until those requests finish.
				mCurrentVideoInfo.mJoincastList = getJoincastInfo();
				if(mCurrentBuilder != null && mCurrentBuilder.listener != null){
					mCurrentBuilder.listener.onJoincastResult(mCurrentVideoInfo, mCurrentBuilder);
				}
			}
		}
		
	}

	/**
	 * The first branch returns the current info when its resolution and URL fit, without comparing
	 * clip ids. Otherwise both tests in the loop return the first joincast entry whose clip id
	 * matches, whatever its resolution; pushVideoInfo then re-requests if its own cache check
	 * fails.
	 */
	private ABVideoInfo checkCurrent(Builder builder){
		ABVideoInfo info = null;
		if(mCurrentVideoInfo != null && mCurrentVideoInfo.mCurrentRes == builder.resType
				&& mCurrentVideoInfo.mResList != null && mCurrentVideoInfo.mResList.size() > 0
				&& !Utils.isEmptyOrNull(mCurrentVideoInfo.mUrl)){
			info = mCurrentVideoInfo;
		} else if(mCurrentVideoInfo != null && mJoincastList != null && mJoincastList.size() > 0){
			for (int i = 0; i < mJoincastList.size(); i++) {
				ABVideoInfo joinItemInfo = mJoincastList.get(i);
				if(joinItemInfo != null && joinItemInfo.mCurrentRes == builder.resType 
						&& joinItemInfo.mClipID.equals(builder.clidId)
						&& mCurrentVideoInfo.mResList != null && mCurrentVideoInfo.mResList.size() > 0
						&& !Utils.isEmptyOrNull(joinItemInfo.mUrl)){
					info = joinItemInfo;
					break;
				}
				if(joinItemInfo != null && joinItemInfo.mClipID.equals(builder.clidId)){
					info = joinItemInfo;
					break;
				}
			}
		}
		
		return info;
	}

	/**
	 * Created with no Looper, so it is bound to the looper of the thread that built this object,
	 * and scripts run there as javascript: URLs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mWebView != null) {
				Builder builder = (Builder) msg.obj;
				mWebView.loadUrl("javascript:" + builder.js);
			}
		};
	};
	
	/**
	 * Fills the script's landerel_input_str and landerel_type placeholders. bilibili uses type "1"
	 * and the query string, which stays empty when clidId or nowTime is null; acfun uses type "0"
	 * and the data string from the second API.
	 */
	private synchronized Builder createJsForInfo(Builder builder, String data){
		Builder tmpBuilder = null;
		if(isBili){
			String tmpStr = "";
			if(builder.clidId != null && builder.nowTime != null){
				tmpStr = paramStr.replace("<cid>", builder.clidId).replace("<quality>", builder.resType + "").replace("<now>", builder.nowTime);
			}
			
			LogUtil.d(TAG, "input str" + tmpStr);
			tmpBuilder = builder.setJs(mJs.replace("landerel_input_str", tmpStr).replace("landerel_type", "1"));
		} else {
			tmpBuilder = builder.setJs(mJs.replace("landerel_input_str", data).replace("landerel_type", "0"));
		}
		
		return tmpBuilder;
	}
	
	/**
	 * Parses the playurl XML into info, creating an ABVideoInfo when info is null. Example:
	 * accept_quality "80,64,32" gives sources 80, 64 and 32, and "3,2,1" gives 2 and 1 because 3
	 * is skipped. A non-numeric token makes parseInt throw out of this method.
	 */
	private synchronized ABVideoInfo createResponceForInfo(ABVideoInfo info, String response){
		if(info == null)
			info = new ABVideoInfo();
		ArrayList<BasePluginVideoInfo.PluginVideoSources> sourcesList = null;
		
		if(!Utils.isEmptyOrNull(response)){
			String qualityStr = "<accept_quality><![CDATA[";
			String lastQualityStr = "]]></accept_quality>";
			int indexBefore = response.indexOf(qualityStr);
			int indexAfter = response.indexOf(lastQualityStr);
			// Used only when both markers were found, so a -1 from indexOf never reaches
			// substring.
			int startIndex = indexBefore + qualityStr.length();
			
			String resList = "";
			if(indexBefore != -1 && indexAfter != -1){
				try {
					resList = response.substring(startIndex, indexAfter);
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}
			
			if(!Utils.isEmptyOrNull(resList)){
				String[] res = resList.split(",");
				sourcesList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
				for (int i = 0; i < res.length; i++) {
					int tmp = Integer.parseInt(res[i]);
					if(tmp == 3)
						continue;
					BasePluginVideoInfo.PluginVideoSources sourceItem = new BasePluginVideoInfo.PluginVideoSources();
					sourceItem.mDefType = Integer.parseInt(res[i]);
					sourcesList.add(sourceItem);
				}
			}
			info.mResList = sourcesList;
			
			Pattern infoPattern = Pattern.compile(pattern);
			Matcher infoMatch = infoPattern.matcher(response);
			if (infoMatch.find()) {
				// groupCount() reports the groups defined in the pattern rather than how many
				// matched, so this test passes whenever find() succeeds.
				int totalFind = infoMatch.groupCount();
				//此处规定总共匹配四个组
				if( totalFind == 4) {
					String resType = infoMatch.group(1);
					String timeLength = infoMatch.group(2);
					String url = infoMatch.group(4);
					
					if(!Utils.isEmptyOrNull(resType)){
					}
					
					// The resolution comes from mCurrentBuilder, not from the matched text, for
					// joincast entries as well.
					info.mCurrentRes = mCurrentBuilder.resType;
					
					info.mVideoTime = timeLength;
					info.mUrl = url;
					if(info.getmResUrlMap() == null){
						info.setmResUrlMap(new HashMap<String, String>());
					}
					// Keyed by the resolution as a string, e.g. 80 becomes "80", which is how
					// getJoincastInfo and createJoincastList look URLs up.
					info.getmResUrlMap().put(info.mCurrentRes + "", info.mUrl);
				}
			} 
		} 
		
		// Without a matched URL the backup URL is used, which may itself be empty.
		if(Utils.isEmptyOrNull(info.mUrl)) {
			info.mUrl = info.mBackupUrl;
		}
		
		LogUtil.d(TAG, "bilibili: createResponceForInfo: " + info.toString());
		return info;
	}
	
	/**
	 * Nothing is requested when the clip id is null; otherwise builder.url is set and
	 * requestNetForInfo carries the request on.
	 */
	private void requestAcfunApi1(Builder builder){
		if(Utils.isEmptyOrNull(acFunApi1) || builder.clidId == null){
			return;
		}
		
		String url = acFunApi1.replace("<id>", builder.clidId);
		builder.url = url;
		requestNetForInfo(builder);
	}
	
	/**
	 * Second acfun step. It reads sourceId and encode from the first reply (an absent key leaves
	 * an empty string) and fetches the second API synchronously on the calling thread. The "data"
	 * string from that reply then goes into the script. The timestamp is the first ten digits of
	 * currentTimeMillis, e.g. 1234567890123 gives 1234567890.
	 */
	private void parse1RequestAcfunApi2(String response, Builder builder){
		if(!Utils.isEmptyOrNull(response)){
			Map<String, Object> dataMap;
			dataMap = Utils.jsonStrToMap(response);
			if(dataMap != null){
				String sourceId = "", encode = "";
				if(dataMap.containsKey("sourceId")){
					sourceId = dataMap.get("sourceId") + "";
				}
				
				if(dataMap.containsKey("encode")){
					encode = dataMap.get("encode") + "";
				}
				
				String api = acFunApi2.replace("<vid>", sourceId)
						.replace("<encode>", encode).replace("<now>", Long.parseLong((String.valueOf(System.currentTimeMillis()).toString()).substring(0, 10)) + "");
				String response2 = requestLocalApi(api);
				if(!Utils.isEmptyOrNull(response2)){
					Pattern dataP = Pattern.compile("\"data\":\"([^\"]*)\"");
					Matcher dataM = dataP.matcher(response2);
					if(dataM.find()){
						String data = dataM.group(1);
						mHandler.sendMessage(mHandler.obtainMessage(0, createJsForInfo(builder, data)));
						return;
					}
				} 
			} 
		}
		LogUtil.d(TAG, "acfun request join error and unlock");
		// Every failure along this chain ends here and wakes one waiter on mLock, so a joincast
		// loop can move on.
		mLock.add("");
	}

	/**
	 * Runs on the pool and waits for the current clip to be reported first, since getJoincastInfo
	 * takes its resolution from mCurrentBuilder. An interrupt returns without reporting.
	 */
	@Override
	public void pushVideoListInfo(final ArrayList listT, final Builder builder) {
		mThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
				createJoincastList(listT);

				mCurrentVideoInfo.mJoincastList = getJoincastInfo();
				mCurrentBuilder.listener.onJoincastResult(mCurrentVideoInfo, mCurrentBuilder);
			}
		});
	}

	/**
	 * Returns the resolution list cached for the builder's clip id, or null when none has been
	 * recorded.
	 */
	@Override
	public Object getResList(Builder builder) {
		if(mResListMap != null && mResListMap.size() > 0
				&& mResListMap.containsKey(builder.clidId)) {
			return mResListMap.get(builder.clidId);
		}
		
		return null;
	}

	/**
	 * Walks the list in order. An entry that already holds a URL for the current resolution is
	 * switched to it. Any other entry gets its own request and the loop blocks until a response
	 * path adds to mLock, so at most one joincast request is in flight. An interrupt stops the
	 * loop, and the list is returned as it stands.
	 */
	private ArrayList<ABVideoInfo> getJoincastInfo(){
		if(mJoincastList != null){
			for (int i = 0; i < mJoincastList.size(); i++) {
				ABVideoInfo mJoincastInfo = mJoincastList.get(i);
				
				if(mJoincastInfo == null) {
					continue;
				}
				if(mJoincastInfo.getmResUrlMap() != null && mJoincastInfo.getmResUrlMap().get(mCurrentBuilder.resType + "") != null
						&& mJoincastInfo.mResList != null && mJoincastInfo.mResList.size() > 0){
					mJoincastInfo.mCurrentRes = mCurrentBuilder.resType;
					mJoincastInfo.mUrl = mJoincastInfo.getmResUrlMap().get(mJoincastInfo.mCurrentRes + "");
				} else {
					// The copy carries the entry's index, clip id and a fresh timestamp, with
					// isCurrent false and no listener.
					Builder builder = mCurrentBuilder.copy();
					builder.flag = i;
					builder.nowTime = System.currentTimeMillis() + "";
					builder.listener = null;
					builder.clidId = mJoincastInfo.mClipID;
					builder.isCurrent = false;
					mJoincastInfo.setBuilder(builder);
					// Set before the request starts, because mgkey and onJoinCurrentResponse read
					// it when the reply arrives.
					mTmpJoinCurrentInfo = mJoincastInfo;
					if(isBili){
						mHandler.sendMessage(mHandler.obtainMessage(0, createJsForInfo(builder, "")));
					} else {
						requestAcfunApi1(builder);
					}
					
					try {
						LogUtil.d(TAG, "wait joincast lock :" + i);
						mLock.take();
						LogUtil.d(TAG, "unlock joincast:" + i);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
			LogUtil.d(TAG, mJoincastList + "");
		}

		return mJoincastList;
	}
	
	/**
	 * Merges by position with the old list from memory or the file. At the same index, same clip
	 * and resolution keeps the old entry; same clip with a cached URL for the new resolution
	 * switches the old entry to it; otherwise the new entry is used. Example: old [A with URLs for
	 * 80 and 64], new [A@64, B] gives [A switched to 64, B]. Old entries past the new list's
	 * length are dropped.
	 */
	private synchronized void createJoincastList(ArrayList<ABVideoInfo> infos) {
		ArrayList<ABVideoInfo> tmpInfo = new ArrayList<>();
		if(infos == null || infos.size() == 0)
			return;
		
		if(mJoincastList == null) {
			mJoincastList = readJoincastListFromFile();
		}
		
		if(mJoincastList == null){
			mJoincastList = infos;
		} else {
			int oldJoinSize = mJoincastList.size();
			for (int i = 0; i < infos.size(); i++) {
				ABVideoInfo newInfo = infos.get(i);
				ABVideoInfo oldInfo = null;
				
				if(i < oldJoinSize){
					oldInfo = mJoincastList.get(i);
				}
				
				if(newInfo != null && oldInfo != null && newInfo.mCurrentRes == oldInfo.mCurrentRes
						&& newInfo.mClipID.equals(oldInfo.mClipID)){
					tmpInfo.add(oldInfo);
					continue;
				}
				
				if(newInfo != null && oldInfo != null 
						&& oldInfo.getmResUrlMap().get(newInfo.mCurrentRes + "") != null && newInfo.mClipID.equals(oldInfo.mClipID)){
					oldInfo.mCurrentRes = newInfo.mCurrentRes;
					oldInfo.mUrl = oldInfo.getmResUrlMap().get(newInfo.mCurrentRes + "");
					tmpInfo.add(oldInfo);
				}else {
					tmpInfo.add(newInfo);
				}
			}
			
			mJoincastList = tmpInfo;
		}
		
		writeJoincastListToFile(mJoincastList);
	}

	/**
	 * bilibili: parse, cache the resolution list on a resolution change, report, release the
	 * latch, then trim the joincast list. acfun: go on to the second API.
	 */
	@Override
	protected void onCurrentesponse(String response, Builder builder, boolean isHas) {
		LogUtil.d(TAG, "isBili:" + isBili +" response:" + response);
		if (isBili) {
			mCurrentVideoInfo = createResponceForInfo(mCurrentVideoInfo, response);
			if(mCurrentVideoInfo != null) {
				if(builder.isChangeres && mResListMap != null){
					mResListMap.put(builder.clidId, mCurrentVideoInfo.mResList);
				}

				if(builder != null && builder.listener != null){
					builder.listener.onCurrentResult(mCurrentVideoInfo, builder);
				}
			}

			latch.countDown();
			
			// Uses mCurrentBuilder rather than the builder passed in, so a resolution change is
			// judged by the current request.
			switchingPushJoincast(mCurrentBuilder);
		}  else {
				parse1RequestAcfunApi2(response, builder);
			}
	}

	/**
	 * Only a reply for the in-flight entry's clip id is handled; one for another clip is ignored
	 * and does not release mLock. createResponceForInfo fills the same object in place.
	 */
	@Override
	protected void onJoinCurrentResponse(String response, Builder builder) {
		if(builder.clidId != null && builder.clidId.equals(mTmpJoinCurrentInfo.mClipID)){
			if(isBili){
				mTmpJoinCurrentInfo = createResponceForInfo(mTmpJoinCurrentInfo, response);
				mLock.add("");
			} else {
				parse1RequestAcfunApi2(response, builder);
			}
		}
	}
	
	@Override
	protected void onJoninResponse(String response, Builder builder) {
	}

	/**
	 * Turns each entry that has a URL into a QimoListItem. bilibili URLs have "platform=pc"
	 * replaced with "platform=html5". Ids from the web URL are split on ':', e.g. "a:b" gives id1
	 * "a" and id2 "b", and "a" sets only id1. The list is pushed with tag 139.
	 */
	@Override
	public void onJoincastResult(Object info, Builder builder) {
		if(info != null){
			ArrayList<QimoInfo.QimoListItem> qimoList = new ArrayList<>();
			ABVideoInfo tmpInfo = (ABVideoInfo)info;
			ArrayList<Object> joincastList = (ArrayList<Object>) tmpInfo.mJoincastList;
			if(joincastList != null){
				for (Object items : joincastList) {
					ABVideoInfo item = (ABVideoInfo)items;
					
					if(item != null && !Utils.isEmptyOrNull(item.mUrl)){
						if(mResListMap != null)
							mResListMap.put(item.mClipID, item.mResList);
						
						QimoInfo.QimoListItem qimoItem = new QimoInfo.QimoListItem();
						qimoItem.source = isBili ? "bilibili" : "acfun";
						qimoItem.url = isBili ? item.mUrl.replace("platform=pc", "platform=html5") : item.mUrl;
						qimoItem.title = item.mVideoName;
						qimoItem.tvid = item.mClipID;
						qimoItem.weburl = item.mWebUrl;
						String ids = Utils.getWebUrlId(item.mWebUrl);
						if(!Utils.isEmptyOrNull(ids)){
							String[] idStr = ids.split(":");
							if(idStr.length == 2) {
				    			qimoItem.id1 = idStr[0];
				    			qimoItem.id2 = idStr[1];
				    		}
							
				    		for (int i = 0; i < idStr.length; i++) {
				    			if(i == 0)
				    				qimoItem.id1 = idStr[i];
								if (i == 1) {
									qimoItem.id2 = idStr[i];
								}
							}
				    	}
						qimoItem.res = Utils.biliResSwitchQimoRes(item.mCurrentRes) + "";
						qimoList.add(qimoItem);
					}
				}
			}
			
			ControlPointManager.getmInstance().pushNetListVideo(builder.uuid, qimoList,
					mCurrentBuilder.session, Utils.getMAC(), 139);
		}
	}

	/**
	 * Pushes one clip with tag 99 for a new request or 143 for a resolution change. With no URL
	 * set, the first non-empty URL in the map's iteration order is taken, and its key becomes the
	 * resolution. Any exception is logged, and nothing is pushed.
	 */
	@Override
	public void onCurrentResult(Object info, Builder builder) {
		if(info != null) {
			ABVideoInfo biliInfo = (ABVideoInfo) info;
			if(mResListMap != null)
				mResListMap.put(builder.clidId, biliInfo.mResList);
			
			int flag = 99;
			boolean isChangeres = builder.isChangeres;
			if(isChangeres) {
				flag = 143;
			} 
			
			try {
				if(Utils.isEmptyOrNull(biliInfo.mUrl)) {
					HashMap<String, String> map = biliInfo.getmResUrlMap();
					if(map != null && map.size() > 0) {
						Set<String> keys = map.keySet();
						for (String key : keys) {
							String url = map.get(key);
							if(url != null && !Utils.isEmptyOrNull(url)){
								biliInfo.mUrl = url;
								biliInfo.mCurrentRes = Integer.parseInt(key);
								break;
							}
						}
						
					} 
				}
				
				ControlPointManager.Builder builderParams = new ControlPointManager.Builder()
				.setUUID(builder.uuid).setIsChangerres(builder.isChangeres + "")
				.setRes(Utils.biliResSwitchQimoRes(biliInfo.mCurrentRes) + "")
				.setTitle(biliInfo.mVideoName)
				.setUrl(isBili ? biliInfo.mUrl.replace("platform=pc", "platform=html5") : biliInfo.mUrl)
				.setSource(isBili ? "bilibili" : "acfun")
				.setSession(builder.session)
				.setKey(Utils.getMAC()).setHistory(builder.history).setTag(flag)
				.setFc(builder.strForFc).setTvid(biliInfo.mClipID).setWeburl(biliInfo.mWebUrl).setDanmaku().setIds(biliInfo.mWebUrl)
				.build();
				ControlPointManager.getmInstance().pushNetVideo(builderParams);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		} else {
			LogUtil.d(TAG, "Warnning" +"bilibili:onCurrentResult info is null ");
		}
	}
	
	/**
	 * Callback object the injected script reaches through the "QYQD" interface name; as a
	 * JavascriptInterface method, mgkey runs on the WebView's bridge thread rather than the UI
	 * thread.
	 */
	class WebJsCallback {
		@JavascriptInterface
		public void mgkey(String key) {
			LogUtil.d(TAG, "callback mgkey");
			// With the latch still at 1, the key belongs to the current clip; otherwise it belongs
			// to mTmpJoinCurrentInfo. For bilibili the key is the request sign; for acfun it is
			// JSON with a "stream" list.
			if (latch.getCount() == 1) {
				if (mCurrentBuilder != null ) {
					if (isBili) {
						mCurrentBuilder.url = detailApi.replace("<cid>", mCurrentBuilder.clidId)
								.replace("<quality>", mCurrentBuilder.resType + "")
								.replace("<now>", mCurrentBuilder.nowTime).replace("<sign>", key);
						// The current request uses flag -1, while joincast builders keep their
						// list index as the flag.
						mCurrentBuilder.flag = -1;
						requestNetForInfo(mCurrentBuilder);
						LogUtil.d(TAG, "Bili URL:" + mCurrentBuilder.url);
					} else {
						parseDetailAcfun(key, true);
					}
				}
			} else {
				if (isBili) {
					Builder builder = mTmpJoinCurrentInfo.getBuilder();
					if(builder != null) {
						builder.url = detailApi.replace("<cid>", builder.clidId)
								.replace("<quality>", builder.resType + "")
								.replace("<now>", builder.nowTime).replace("<sign>", key);
						requestNetForInfo(builder);
					}
				} else {
					parseDetailAcfun(key, false);
				}
				
			}
		}

		/**
		 * Parses the acfun stream JSON on the pool, mapping each entry's quality to its m3u8 and
		 * skipping entries that lack either. If the requested resolution is missing, it falls back
		 * to "2", then "1", else an empty URL with resolution 1, and writes that choice into
		 * mCurrentBuilder.resType. A current result is reported and releases the latch; a joincast
		 * result releases mLock.
		 */
		private void parseDetailAcfun(final String key, final boolean isCurrent) {
			// Rebuilt when null so parsing can leave the JavaScript bridge thread.
			if(mThreadExecutor == null){
				mThreadExecutor = Executors.newFixedThreadPool(20);
			}
			mThreadExecutor.execute(new Runnable() {

				@Override
				public void run() {
					Map<String, Object> map = Utils.jsonStrToMap(key);
					if (map != null && map.get("stream") instanceof List && ((List<?>) map.get("stream")).size() > 0) {
						List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("stream");
						List<BasePluginVideoInfo.PluginVideoSources> listSource = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
						List<String> resList = new ArrayList<>();

						if (list != null && list.size() > 0) {
							HashMap<String, String> resUrlMap = new HashMap<>();
							String m3u8, resKey;
							Map<String, Object> item;
							for (int i = 0; i < list.size(); i++) {
								item = list.get(i);
								if(item == null || !item.containsKey("m3u8") || !item.containsKey("quality")) {
									continue;
								}
								
								m3u8 = item.get("m3u8") + "";
								resKey = item.get("quality") + "";
								
								if(Utils.isEmptyOrNull(m3u8) || Utils.isEmptyOrNull(resKey) ){
									continue;
								}
								
								resUrlMap.put(resKey, m3u8);
								resList.add(resKey);
							}
							
                            // highest quality first
                            Collections.sort(resList, new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    // Compares strings in reverse, so "1","2","3" become
                                    // "3","2","1", but "10" sorts below "2".
                                    return rhs.compareTo(lhs);
                                }
                            });
							
							BasePluginVideoInfo.PluginVideoSources sources;
							if(resList != null && resList.size() > 0){
								for (int i = 0; i < resList.size(); i++) {
									 resKey = resList.get(i);
									 sources = new BasePluginVideoInfo.PluginVideoSources();
						             // A non-numeric quality key makes parseInt throw inside this
						             // task.
						             sources.mDefType = Integer.parseInt(resKey);
						             listSource.add(sources);
								}
							}

							if(isCurrent){
								if (mCurrentVideoInfo == null) {
									mCurrentVideoInfo = new ABVideoInfo();
								}
								
								mCurrentVideoInfo.mResList = listSource;
								mCurrentVideoInfo.mCurrentRes = mCurrentBuilder.resType;
								mCurrentVideoInfo.setmResUrlMap(resUrlMap);
								
								mCurrentVideoInfo.mUrl = resUrlMap.get(mCurrentBuilder.resType + "");
								
								if(mCurrentVideoInfo.mUrl == null){
									String resUrl = "";
									int resType = 0x01;
									if(resUrlMap.containsKey("2")){
										resUrl = resUrlMap.get("2");
										resType = 0x02;
									} else if(resUrlMap.containsKey("1")){
										resUrl = resUrlMap.get("1");
										resType = 0x01;
									} 
									
									mCurrentVideoInfo.mUrl = resUrl;
									mCurrentVideoInfo.mCurrentRes = resType;
									mCurrentBuilder.resType = resType;
								}
								
								if(mCurrentBuilder.isChangeres && mResListMap != null){
									mResListMap.put(mCurrentBuilder.clidId, mCurrentVideoInfo.mResList);
								}
								
								mCurrentBuilder.listener.onCurrentResult(mCurrentVideoInfo, mCurrentBuilder);
								latch.countDown();
								switchingPushJoincast(mCurrentBuilder);
							} else {
								if(mTmpJoinCurrentInfo == null){
									mTmpJoinCurrentInfo = new ABVideoInfo();
								}
								
								mTmpJoinCurrentInfo.mResList = listSource;
								// The joincast entry takes its target resolution from
								// mCurrentBuilder, and the fallback also overwrites
								// mCurrentBuilder.resType.
								mTmpJoinCurrentInfo.mCurrentRes = mCurrentBuilder.resType;
								mTmpJoinCurrentInfo.setmResUrlMap(resUrlMap);
								
								mTmpJoinCurrentInfo.mUrl = resUrlMap.get(mCurrentBuilder.resType + "");
								
								if(mTmpJoinCurrentInfo.mUrl == null){
									String resUrl = "";
									int resType = 0x01;
									if(resUrlMap.containsKey("2")){
										resUrl = resUrlMap.get("2");
										resType = 0x02;
									} else if(resUrlMap.containsKey("1")){
										resUrl = resUrlMap.get("1");
										resType = 0x01;
									} 
									
									mTmpJoinCurrentInfo.mUrl = resUrl;
									mTmpJoinCurrentInfo.mCurrentRes = resType;
									mCurrentBuilder.resType = resType;
								}
								LogUtil.d(TAG, "unlock joincast "+ mTmpJoinCurrentInfo.mCurrentRes  +"-->" + mCurrentVideoInfo.mUrl);
								mLock.add("");
							}
						}
					} else if (!isCurrent) {
						// Unusable JSON for a joincast entry still wakes the waiting loop; for the
						// current clip it falls back to the backup URL at resolution 1.
						mLock.add("");
					} else if (mCurrentVideoInfo != null) {
						mCurrentVideoInfo.mUrl = mCurrentVideoInfo.mBackupUrl;
						mCurrentVideoInfo.mCurrentRes = 0x01;
						if (mCurrentBuilder.listener != null) {
							mCurrentBuilder.listener.onCurrentResult(mCurrentVideoInfo, mCurrentBuilder);
						}
					}
				}
				
			});
		}
	}
	
	/**
	 * Overwrites the file with the whole list; a null or empty list writes nothing and leaves the
	 * old content. An entry that is not Serializable raises NotSerializableException, which is
	 * caught here as an IOException.
	 */
	private synchronized void writeJoincastListToFile(ArrayList<ABVideoInfo> joincastList) {
		if(joincastList == null || joincastList.size() <= 0){
			return;
		}
		
		FileOutputStream fileOutput = null;
		try {
			fileOutput = new FileOutputStream(biliFilePath);
			ObjectOutputStream output = new ObjectOutputStream(fileOutput);
			output.writeObject(joincastList);
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	}
	
	/**
	 * Synchronous GET on the calling thread; reply lines are joined without separators, and any
	 * exception yields null.
	 */
	private String requestLocalApi(String urlStr){
		HttpURLConnection conn = null;
		BufferedReader in = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			
			in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String decodedString = "";
            StringBuffer bufferStr = new StringBuffer();
            while ((decodedString = in.readLine()) != null) {
            	bufferStr.append(decodedString);
            }
            return bufferStr.toString();
		} catch (Exception e) {
			LogUtil.e(TAG, e.fillInStackTrace());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return null;
	}
	
	/**
	 * After deletion, the next read fails to open the file and returns null, so createJoincastList
	 * then takes the incoming list as it is.
	 */
	private synchronized void deleteJoincastFile() {
		File file = new File(biliFilePath);
		Utils.deleteFile(file);
	}

	/**
	 * Deserializes the saved list, returning null when the file is missing, empty or unreadable.
	 */
	private synchronized ArrayList<ABVideoInfo> readJoincastListFromFile() {
		ArrayList<ABVideoInfo> mJoincastList;
		FileInputStream fileInput = null;
		try {
			fileInput = new FileInputStream(biliFilePath);
			ObjectInputStream input = new ObjectInputStream(fileInput);
			Object object = input.readObject();
			if (object != null) {
				mJoincastList = (ArrayList<ABVideoInfo>) object;
				return mJoincastList;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
}
