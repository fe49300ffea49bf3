/*
 * Looks up server-provided app text entries by name and decides whether a video should be blocked
 * from playback. Both public lookups share one lazily loaded JSON string read from
 * JsonCacheDBHandler. getTextByKey parses that string on every call, while videoShield parses it
 * once into the textBeans list of blocking rules and reuses the list. When the stored text is
 * missing or cannot be read, each lookup asks VideoSdkConfig's init config to fetch the texts
 * again and falls back to fixed defaults or null. clearCache drops both caches so the next call
 * reloads from the database.
 */
package com.unicom.common.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.AppTextItem;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.wotv.custom.video.VideoShield;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TextInfoUtils {
    private final String tag = TextInfoUtils.class.getSimpleName();
    /**
     * Raw JSON array of text items as read from the cache database; while it is null or empty, the
     * next lookup queries the database again.
     */
    private String cachedText = null;
    private JsonCacheDBHandler cacheDb;
    /**
     * Blocking rules taken from the LIVE_HIDE_COMMAND_2 entry; filled by the first videoShield
     * call that finds them and reused until clearCache.
     */
    List<AppTextItem.TestBean> textBeans;

    private Gson gson;


    public TextInfoUtils() {
        cacheDb = new JsonCacheDBHandler();
        gson = new Gson();
    }

    public TextInfoUtils(JsonCacheDBHandler jsonCacheDBHandler) {
        cacheDb = jsonCacheDBHandler;
        gson = new Gson();
    }

    /**
     * Resets both caches so newer text stored in the database is picked up; nothing is reloaded
     * here, only on the next lookup.
     */
    public  void clearCache(){
        cachedText=null;
        textBeans=null;
    }

    /**
     * Returns the text of the first item whose name equals key, or a fixed fallback. Two keys are
     * answered with constants before any database access, so stored values for those names are
     * never consulted.
     */
    public String getTextByKey(String key) {

        if ("SOURCE_VIDEO_URL_TYPE".equals(key)) {
            return "v2";
        }

        if ("SOURCE_TYPE".equals(key)) {
            return "v1";
        }

        // Created lazily because the injecting constructor may have been given null.
        if (null == cacheDb)
            cacheDb = new JsonCacheDBHandler();
        // The database is read only while nothing is cached, so repeated calls reuse the same
        // string.
        if (TextUtils.isEmpty(cachedText)) {
            try {
                cachedText = cacheDb.queryCacheData("http://textcache.example:8090/video/client/1/queryText");
            } catch (Exception e) {
                //如果没有获取到数据就重新尝试发起请求
               VideoSdkConfig.getInstance().getInitConfig().resetSystemText(false);
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }

        // The cached string is parsed again on each call; items are scanned in order and the first
        // name match wins, even if its text is null.
        if (!TextUtils.isEmpty(cachedText)) {
            Type listType = new TypeToken<ArrayList<AppTextItem>>() {
            }.getType();
            List<AppTextItem> msgList = gson.fromJson(cachedText, listType);
            if (Util.isListNotEmpty(msgList)) {
                for (int i = 0; i < msgList.size(); i++) {
                    if (key.equals(msgList.get(i).getName())) {
                        return msgList.get(i).getText();
                    }
                }
            }
        } else {
            //如果没有获取到数据就重新尝试发起请求
           VideoSdkConfig.getInstance().getInitConfig().resetSystemText(false);
        }
        //默认返回1
        if ("TXT_FREE_CDN".equals(key)) {
            return "1";
        } else if ("TXT_CHARGE_CDN".equals(key)) {
            return "1";
        }

        // Reached when the key is absent or no text is cached; the two CDN keys then default to
        // "1", and any other key yields null.
        return null;

    }

    /**
     * Returns the first rule matching the video that applies to the given playback window, or to
     * the current time when no window is given. Returns null when the video is null, nothing
     * matches, or any step throws.
     */
    public VideoShield videoShield(Video video,long startTime,long endTime) {
        if(video==null){
            return null;
        }
        if (null == cacheDb)
            cacheDb = new JsonCacheDBHandler();
        VideoShield videoShield = null;
        try {

            // On a failed read this asks querySystemTxts to fetch the texts, where getTextByKey
            // calls resetSystemText instead.
            if (TextUtils.isEmpty(cachedText)) {
                try {
                    cachedText = cacheDb.queryCacheData("http://textcache.example:8090/video/client/1/queryText");
                } catch (Exception e  ) {
                    //如果没有获取到数据就重新尝试发起请求
                    VideoSdkConfig.getInstance().getInitConfig().querySystemTxts("text");
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
            // Parsing happens only while textBeans is empty, so later calls skip the JSON work. If
            // no LIVE_HIDE_COMMAND_2 entry exists, the list stays empty and the search repeats on
            // every call.
            if (!Util.isListNotEmpty(textBeans) && !TextUtils.isEmpty(cachedText)) {
                Type listType = new TypeToken<ArrayList<AppTextItem>>() {
                }.getType();
                List<AppTextItem> msgList = gson.fromJson(cachedText, listType);
                if (Util.isListNotEmpty(msgList)) {
                    for (int i = 0; i < msgList.size(); i++) {
                        if ("LIVE_HIDE_COMMAND_2".equals(msgList.get(i).getName())) {
                            textBeans = msgList.get(i).getTextBeenList();
                            break;
                        }
                    }
                }else {
                    //如果没有获取到数据就重新尝试发起请求
                    VideoSdkConfig.getInstance().getInitConfig().querySystemTxts("text");
                }
            }
            if (Util.isListNotEmpty(textBeans)) {
                for (int i = 0; i < textBeans.size(); i++) {
                    boolean matchArc = false;
                    // A rule matches when its non-empty cid equals either the video's cid or its
                    // content id; a rule with an empty cid never matches.
                    if(!TextUtils.isEmpty(textBeans.get(i).getCid())&&textBeans.get(i).getCid().equals(video.getCid())){
                        matchArc = true;
                    }else if(!TextUtils.isEmpty(textBeans.get(i).getCid())&&textBeans.get(i).getCid().equals(video.getContentId())){
                        matchArc = true;
                    }
                    if (matchArc) {
                        // Rule times from TimeUtils are compared directly with startTime, endTime
                        // and currentTimeMillis, so all of them must share one unit.
                        long shieldStartTime = TimeUtils.strTimeToLongTime(textBeans.get(i).getStartTime());
                        long shieldEndTime = TimeUtils.strTimeToLongTime(textBeans.get(i).getEndTime());
                        //需要根据播放的时间进行屏蔽
                        if(startTime>0||endTime>0){
                            // Overlap test: a rule from 100 to 200 against a window from 150 to
                            // 300 overlaps and is returned, while a rule from 400 to 500 starts
                            // after 300 and is skipped. With only endTime set, startTime is 0, so
                            // the window reaches back to 0.
                            if(shieldStartTime>endTime||shieldEndTime<startTime){
                                //视频时间没有交集，不属于这个视频限制的时长内
                                continue;
                            }
                            videoShield = new VideoShield();
                            // The level is set before the message is built, so isCompleteShield is
                            // read on an object whose level is already set. An empty rule message
                            // is replaced by a fixed default text, and a complete shield appends
                            // the rule's end time string.
                            videoShield.setLevel(textBeans.get(i).getLevel());
                            videoShield.setMessage(TextUtils.isEmpty(textBeans.get(i).getMessage()) ? "因版权问题暂时不能观看，敬请谅解" : videoShield.isCompleteShield() ?
                                    textBeans.get(i).getMessage() + " 截止日期至:" + textBeans.get(i).getEndTime() : textBeans.get(i).getMessage());
                            return videoShield;
                        }else{
                            //根据时间进行过滤
                            long currentTime = TimeUtils.currentTimeMillis();
                            //中间
                            if (currentTime > shieldStartTime && currentTime < shieldEndTime) {
                                videoShield = new VideoShield();
                                videoShield.setLevel(textBeans.get(i).getLevel());
                                videoShield.setMessage(TextUtils.isEmpty(textBeans.get(i).getMessage()) ? "因版权问题暂时不能观看，敬请谅解" : videoShield.isCompleteShield() ?
                                        textBeans.get(i).getMessage() + " 截止日期至:" + textBeans.get(i).getEndTime() : textBeans.get(i).getMessage());
                                return videoShield;
                                //前
                            } else if (currentTime < shieldStartTime && (shieldStartTime - currentTime) < 1000 * 60 * 60 * 24) {
                                //大于24小时不显示提示
                                videoShield = new VideoShield();
                                videoShield.setDelay(true);
                                long delayTime = shieldStartTime - currentTime;
                                videoShield.setDelayTime(delayTime);
                                videoShield.setLevel(textBeans.get(i).getLevel());
                                videoShield.setMessage(TextUtils.isEmpty(textBeans.get(i).getMessage()) ? "因版权问题暂时不能观看，敬请谅解" : videoShield.isCompleteShield() ?
                                        textBeans.get(i).getMessage() + " 截止日期至:" + textBeans.get(i).getEndTime() : textBeans.get(i).getMessage());
                                return videoShield;
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any failure, such as malformed JSON or an unparsable time string, is logged, and the
            // method returns null just as when no rule matches.
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }

        return null;
    }
}
