/*
 * Downloads an HLS master playlist to a file and turns its variant streams into per-definition
 * VideoSourceInfo entries handed to parseSourceUrls. The constructor captures the caller's source
 * list and the index URL of the requested definition; parseNetworkResponse may replace that URL
 * with the final request URL. onResponse reads the saved file, keys each variant URL by its
 * BANDWIDTH divided by 1024, sorts the keys ascending and maps up to three variants onto
 * definitions 1 to 3 through addSourceInfo. When the download fails or yields no variants, the
 * requested entry is refreshed to play the index URL and the original list is passed on instead.
 * getCDNType decides from text settings which CDN type each definition gets, and results are
 * delivered by posting to the main looper.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.helper.TextInfoUtils;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.FileCallBack;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DownloadM3U8Callback extends FileCallBack {
    private final String tag = DownloadM3U8Callback.class.getSimpleName();
    /**
     * Holds references to the caller's entries, so updates made by onError, onResponse and
     * addSourceInfo change the caller's VideoSourceInfo objects in place.
     */
    private List<VideoSourceInfo> sourceInfos = new ArrayList<>();
    /**
     * Requested definition; -1 means none in particular, in which case getVideoInfoByDefinite
     * falls back to the first entry.
     */
    private int definition;
    /**
     * Starts as the requested entry's index URL and, for CDN type 1, becomes the final request
     * URL; it is the base for resolving relative playlist lines and the fallback video URL.
     */
    private String indexUrl;
    /**
     * Live flag of the first entry, left false when the list is empty; it enables the
     * live-specific variant mapping in onResponse.
     */
    private boolean live;
    private TextInfoUtils textInfoUtils;
    private boolean  free;
    /**
     * Target CDN type, compared against 1 and 2 below; it selects the URL rewriting rule, whether
     * time-shift paths are built and which entries receive URLs in addSourceInfo.
     */
    private int targetCdnType;

    public DownloadM3U8Callback(List<VideoSourceInfo> sourceInfos,boolean free, int definition, String destFileDir, String destFileName, int targetCdnType) {
        super(destFileDir, destFileName);
        if (Util.isListNotEmpty(sourceInfos)) {
            live=sourceInfos.get(0).isLive();
            this.sourceInfos.addAll(sourceInfos);
        }
        this.definition = definition;
        textInfoUtils = new TextInfoUtils();
        this.free=free;
        this.targetCdnType=targetCdnType;
        // Requires the list to hold an entry with the requested definition, or to be non-empty
        // when the definition is -1, because the lookup result is dereferenced without a null
        // check.
        VideoSourceInfo info= getVideoInfoByDefinite(sourceInfos, definition);
        indexUrl=info.getVideoIndexUrl();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The refresh runs on the main thread and points the requested entry at the index URL
        // itself rather than at a variant.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Util.isListNotEmpty(sourceInfos)) {
                    VideoSourceInfo info=getVideoInfoByDefinite(sourceInfos, definition);
                    if(info!=null){
        				info.setCdnType(getCDNType(definition,free));
                        info.setVideoIndexUrl(indexUrl);
                        info.setVideoUrl(indexUrl);
        				info.setLive(sourceInfos.get(0).isLive());
                        info.setRequestTime(sourceInfos.get(0).getRequestTime());
        				info.setObtainTime(TimeUtils.currentTimeMillis());
        				info.setValidTime(12000000);
        				// Definition 1 is always marked free whatever the free flag says, as in
        				// addSourceInfo.
        				if (info.getVideoDefinition()==1) {
        					info.setFree(true);
        				}else {
        					info.setFree(free);
        				}
                    }
                }
                // Delivery is posted as a second message, so it runs after this refresh and after
                // anything already queued on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        parseSourceUrls(sourceInfos);
                    }
                });
            }
        });
        // Logged straight away, before either posted message runs.
        CrashHandler.getInstance().saveCatchLog(tag,e);
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
		// In OkHttp, response.request() is the request that produced this response, so after
		// redirects it carries the final URL; only CDN type 1 adopts it.
		if (targetCdnType==1) {
			if (!TextUtils.isEmpty(response.request().url().toString())) {
				indexUrl=response.request().url().toString();
			}
			WOLog.e(tag,"m3u8重定向后的地址:"+response.request().url());
		}
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onResponse(File file, int id) {
        // Collects the new per-definition entries; if it stays empty, the fallback at the end is
        // used.
        final List<VideoSourceInfo> sourceInfos2 = new ArrayList<>();
        if (file != null && file.exists()) {
            try {
                BufferedReader reader;
                InputStream inputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String readLine;
                // Bandwidth of the latest stream-info tag; it stays null until the first accepted
                // BANDWIDTH, so URI lines before that are dropped.
                Long now = null;

                Map<Long, UrlInfo> map = new HashMap<>();

                while ((readLine = reader.readLine()) != null) {
                    if (readLine.startsWith("#")) {
                        // The attribute must not start the line (index > 0); for
                        // "#EXT-X-STREAM-INF:BANDWIDTH=1048576" the tail after the 10 characters
                        // of "BANDWIDTH=" is "1048576", giving now = 1048576 / 1024 = 1024.
                        int bitRate = readLine.indexOf("BANDWIDTH=");
                        if (bitRate > 0) {
                            readLine = readLine.substring(bitRate + 10);
                            if (readLine.length() > 0) {
                                // Only a tail accepted by Util.isNumBerStr updates now; otherwise
                                // the previous value is kept.
                                if (Util.isNumBerStr(readLine)) {
                                    now = new Long(readLine) / 1024;
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(readLine) && readLine.length() > 0) {
                            UrlInfo urlInfo = new UrlInfo();
                            String path2 = "";
                            // Absolute variant URLs are used as they are, and no time-shift path
                            // is built for them.
                            if (readLine.startsWith("http://") || readLine.startsWith("https://")) {
                                WOLog.e("sopcast", "sopcast path:" + readLine);
                                path2 = readLine;
                                urlInfo.setPath(path2);
                            } else {
                                // Relative lines are resolved only when indexUrl contains
                                // "index.m3u8"; otherwise the path stays null but the entry is
                                // still stored.
                                if (!TextUtils.isEmpty(indexUrl) && indexUrl.contains("index.m3u8")) {
									if (targetCdnType==1) {
										String string = indexUrl.substring(indexUrl.indexOf("index"), indexUrl.length());
	                                    path2 = indexUrl.replace(string, readLine);
	                                    urlInfo.setPath(path2);
									}else {
										 if (readLine.endsWith("m3u8")) {
			                                    path2 = indexUrl.replace("index.m3u8", readLine);
			                                    urlInfo.setPath(path2);
			                                } else {
			                                    // A line starting with a digit contributes only that
			                                    // digit: "2abc" turns ".../index.m3u8" into
			                                    // ".../2.m3u8".
			                                    if (isInteger(readLine.substring(0, 1))) {
			                                        path2 = indexUrl.replace("index", readLine.substring(0, 1));
			                                        urlInfo.setPath(path2);
			                                    }else{
			                                        path2 = indexUrl.replace("index", readLine);
			                                        urlInfo.setPath(path2);
										}
			                                }
									}

                                }

                                // Time-shift paths are derived only for targets other than CDN
                                // type 1, and only when the requested entry's time-shift URL
                                // contains "index.m3u8", using the same substitution rules as the
                                // main path.
                                if (targetCdnType!=1&&Util.isListNotEmpty(sourceInfos)&&!TextUtils.isEmpty(getVideoInfoByDefinite(sourceInfos, definition).getTimeShiftUrl())&&getVideoInfoByDefinite(sourceInfos, definition).getTimeShiftUrl().contains("index.m3u8")) {
                                    if (readLine.endsWith("m3u8")) {
                                        urlInfo.setTimeshiftPath(getVideoInfoByDefinite(sourceInfos, definition).getTimeShiftUrl().replace("index.m3u8", readLine));
                                    } else {
                                        if (isInteger(readLine.substring(0, 1))) {
                                            urlInfo.setTimeshiftPath(getVideoInfoByDefinite(sourceInfos, definition).getTimeShiftUrl().replace("index", readLine.substring(0, 1)));
                                        }else{
                                            urlInfo.setTimeshiftPath(getVideoInfoByDefinite(sourceInfos,definition).getTimeShiftUrl().replace("index", readLine));
                                        }
                                    }
                                }
                            }

                            // Equal bandwidth keys overwrite earlier variants. Because now is
                            // reset to 0 rather than null, later URI lines without a new BANDWIDTH
                            // tag all share key 0, and only the last of them is kept.
                            if (now != null && urlInfo != null) {
                                map.put(now, urlInfo);
                                now = 0l;
                            }
                        }

                    }
                }
                reader.close();
                inputStream.close();
                // The TreeMap orders keys ascending, so i below counts up from the lowest
                // bandwidth.
                Map<Long, UrlInfo> map2 = sortByBandwidth(map);
                if(map2!=null&&map2.size()>0){
                    Set<Map.Entry<Long,UrlInfo>> sets=map2.entrySet();
                    Iterator<Map.Entry<Long,UrlInfo>> iterator= sets.iterator();
                    int i=0;
                    while (iterator.hasNext()){
                        Map.Entry<Long,UrlInfo> entry=iterator.next();
                        // For live streams with more than three variants, and an app type other
                        // than "0002", index 0 (the lowest bandwidth) is skipped.
                        if( !"0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())&&live&&map2.size()>3){
                            // CDN type 2 maps the second, third and fourth lowest variants to
                            // definitions 1, 2 and 3; higher ones are ignored.
                            if (targetCdnType==2) {
                                switch (i){
                                    case 1:
                                        addSourceInfo(1,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        break;
                                    case 2:
                                        addSourceInfo(2,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        break;
                                    case 3:
                                        addSourceInfo(3,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        break;
                                }
                            }else {
                                // Other targets map the second lowest variant to definition 1 and
                                // the third lowest to both definitions 2 and 3; higher ones are
                                // ignored.
                                switch (i){
                                    case 1:
                                        addSourceInfo(1,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        break;
                                    case 2:
                                        addSourceInfo(2,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        addSourceInfo(3,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                        break;
                                }
                            }
                        }else {
                            // Otherwise the three lowest variants become definitions 1, 2 and 3 in
                            // order, and any further ones are ignored.
                            switch (i){
                                case 0:
                                    addSourceInfo(1,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                    break;
                                case 1:
                                    addSourceInfo(2,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                    break;
                                case 2:
                                    addSourceInfo(3,sourceInfos2,entry.getValue().getPath(),entry.getValue().getTimeshiftPath(),entry.getKey());
                                    break;
                            }
                        }
                        i++;
                    }
                }
				// The playlist file is deleted only when parsing reaches this point; an exception
				// skips the delete.
				file.delete();
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag,e);
            }
        }
		
		// With no variant produced, the requested entry gets the same refresh as in onError and
		// the original list is delivered.
		if (!Util.isListNotEmpty(sourceInfos2)) {
			if (Util.isListNotEmpty(sourceInfos)) {
				VideoSourceInfo info=getVideoInfoByDefinite(sourceInfos, definition);
				if (info!=null) {
					info.setCdnType(getCDNType(definition,free));
					info.setVideoIndexUrl(indexUrl);
	                info.setVideoUrl(indexUrl);
					info.setLive(sourceInfos.get(0).isLive());
	                info.setRequestTime(sourceInfos.get(0).getRequestTime());
					info.setObtainTime(TimeUtils.currentTimeMillis());
					info.setValidTime(12000000);
					if (info.getVideoDefinition()==1) {
	 					info.setFree(true);
	 				}else {
	 					info.setFree(free);
	 				}
				}
			}
			
			new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    parseSourceUrls(sourceInfos);
                }
            });
		}else {
			// The new list replaces the original one in the callback.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    parseSourceUrls(sourceInfos2);
                }
            });
		}
    }

    /**
     * Receives the chosen list on the main thread.
     */
    public abstract void parseSourceUrls(List<VideoSourceInfo> sourceInfos);

    /**
     * Reuses the caller's entry for this definition, or creates one, updates it and appends it to
     * the output list. A new entry copies the source URL, live flag, request time and access id
     * from the first original entry, so the original list must be non-empty.
     */
    private void addSourceInfo(int definition, List<VideoSourceInfo> sourceInfos,String url,String timeShiftUrl,long bitRate) {
        VideoSourceInfo info=getVideoInfoByDefinite(this.sourceInfos, definition);
		int cdnType=getCDNType(definition,free);
		if (info==null) {
			info=new VideoSourceInfo();
            info.setVideoSourceUrl(this.sourceInfos.get(0).getVideoSourceUrl());
            info.setLive(this.sourceInfos.get(0).isLive());
            info.setRequestTime(this.sourceInfos.get(0).getRequestTime());
            info.setAccessId(this.sourceInfos.get(0).getAccessId());
            info.setObtainTime(TimeUtils.currentTimeMillis());
            info.setValidTime(12000000);
			// New entries inherit the first entry's time-shift URL and length only when their CDN
			// type is 2.
			if (cdnType==2&&!TextUtils.isEmpty(this.sourceInfos.get(0).getTimeShiftUrl())) {
				info.setTimeShiftUrl(this.sourceInfos.get(0).getTimeShiftUrl());
				info.setTimeShiftLength(this.sourceInfos.get(0).getTimeShiftLength());
			}
		}

		info.setVideoDefinition(definition);
		info.setCdnType(cdnType);
		if (definition==1) {
			info.setFree(true);
		}else {
			info.setFree(free);
		}

		// URLs, bitrate and timestamps are set only when this definition's CDN type matches the
		// target; otherwise a reused entry keeps the URLs it already had.
		if (cdnType==targetCdnType) {
			if (cdnType==1) {
				// For CDN type 1, URLs are set only for free content, for the requested
				// definition, or for definition 1 when no definition was requested (-1).
				if (free||this.definition==definition||(definition==1&&this.definition==-1)) {
					info.setVideoIndexUrl(indexUrl);
					info.setVideoUrl(url);
				}
			}else {
				info.setVideoIndexUrl(indexUrl);
				info.setVideoUrl(url);
			}
			info.setVideoBitRate(bitRate);
			info.setObtainTime(TimeUtils.currentTimeMillis());
			info.setValidTime(12000000);
		}
		
		// The variant's own time-shift path replaces the inherited one only for CDN type 2
		// targets, and only when one was built.
		if (cdnType==2&&targetCdnType==cdnType&&!TextUtils.isEmpty(timeShiftUrl)) {
            info.setTimeShiftUrl(timeShiftUrl);
		}

		sourceInfos.add(info);
    }

    /**
     * Pairs a resolved variant path with its time-shift path; either can stay null.
     */
    private class UrlInfo {
        String path;
        String timeshiftPath;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTimeshiftPath() {
            return timeshiftPath;
        }

        public void setTimeshiftPath(String timeshiftPath) {
            this.timeshiftPath = timeshiftPath;
        }

    }

    /**
     * Returns null for a null or empty map, which the caller checks; otherwise returns a copy
     * ordered by ascending key.
     */
    private Map<Long, UrlInfo> sortByBandwidth(Map<Long, UrlInfo> map) {
        Map<Long, UrlInfo> sortMap = null;
        if ((map != null) && (!map.isEmpty())) {
            sortMap = new TreeMap(new MapKeyComparator());
            sortMap.putAll(map);
        }
        return sortMap;
    }

    /**
     * Ascending numeric order; keys are never null, because entries are only stored while now is
     * non-null.
     */
    private class MapKeyComparator implements Comparator<Long> {
        @Override
        public int compare(Long long1, Long long2) {
            return long1 > long2 ? 1 : long1 < long2 ? -1 : 0;
        }
    }

    /**
     * Called with a single character, so it returns true for a digit; any other input prints a
     * stack trace and returns false.
     */
    private boolean isInteger(String str) {
        boolean isInt = false;
        try {
            int num = Integer.valueOf(str).intValue();
            isInt = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInt;
    }
    /**
     * Returns the first entry whose definition equals definite; when none matches, -1 falls back
     * to the first entry, and any other value, or a null or empty list, gives null.
     */
    public VideoSourceInfo getVideoInfoByDefinite(List<VideoSourceInfo> sourceInfos, int definite) {
		if (Util.isListNotEmpty(sourceInfos)) {
			for (int i = 0; i < sourceInfos.size(); i++) {
				if (sourceInfos.get(i).getVideoDefinition() == definite)
	                return sourceInfos.get(i);
	        }
	        if (definite == -1) {
	            return sourceInfos.get(0);
	        }
		}
        
        return null;
    }

	/**
	 * Definition 1 and free content read TXT_FREE_CDN, and everything else reads TXT_CHARGE_CDN;
	 * "0" maps to 2, "1" maps to 1, and any other text defaults to 1.
	 */
	public int getCDNType(int didinition, boolean free) {
		if (didinition==1) {
			String string=textInfoUtils.getTextByKey("TXT_FREE_CDN");
			if ("0".equals(string)) {
				return 2;
			}else if("1".equals(string)){
				return 1;
			}
		}else if (free) {
			String string=textInfoUtils.getTextByKey("TXT_FREE_CDN");
			if ("0".equals(string)) {
				return 2;
			}else if("1".equals(string)){
				return 1;
			}
		}else {
			String string=textInfoUtils.getTextByKey("TXT_CHARGE_CDN");
			if ("0".equals(string)) {
				return 2;
			}else if("1".equals(string)){
				return 1;
			}
		}
		return 1;
	}
}
