/*
 * Process-wide dispatcher that implements IPluginPushControl by forwarding each call to a
 * per-source handler chosen by the Builder's source, or by the value argument in
 * getVideoDetailForVid. Handlers are created lazily in getControlMap and cached, so each
 * recognized source keeps one instance for the singleton's lifetime. Calls for an empty or
 * unrecognized source do nothing, and methods with results return null. The first lookup for a
 * source served by ABDispose must run on the Android main thread; later lookups reuse the cached
 * handler from any thread.
 */
package com.telledex.tvguophoneapp.plugInApp;

import android.os.Looper;

import com.telledex.tvguophoneapp.plugInApp.bilibili.ABDispose;
import com.telledex.tvguophoneapp.plugInApp.mgtv.MgtvDispose;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PluginControlCenter implements IPluginPushControl {

    public static final String TAG = PluginControlCenter.class.getSimpleName();
    public static final String CLIPI_ID_TAG = "clipId";
    /**
     * 广告地址标签
     */
    public static final String AD_URL_TAG = "adurl";
    public static final String VIDEO_LIST_JSON_TAG = "videoListjson";
    public static final String LIVE_URL_TAG ="liveurl";
    public static final String RES_API_TAG = "resUrl";
    public static final String DETAIL_API_TAG = "detailUrl";
    public static final String JOINCAST_API_TAG = "joincastUrl";
    public static final String CLEAR_CACHE_TAG ="clearCacheTag" ;
    public static  String mWebUA ;
    public static final int TAG_ONCLICK_SWITCH = 11111;
    private static final int PUSH_MANGO_TAG = 212;


    public static final int JOIN_CAST_NUMBER = 5;

    public static final String BILI_JS_TAG = "bilibiliJs";
    public static final String ACFUN_JS_TAG ="acfunJs" ;

    /**
     * Callback pair handlers use to report parsed video info, returning the Builder that produced
     * the request.
     */
    public interface IPluginAppInfoResult<T> {
        void onCurrentResult(T vInfo, BasePluginDispose.Builder builder);

        void onJoincastResult(T vInfo, BasePluginDispose.Builder builder);
    }

    private volatile boolean isOpenAd = true;

    private  HashMap<String, IPluginPushControl> mPluginControlMap;

    /**
     * volatile so the unlocked read in getmInstance sees a fully constructed instance.
     */
    private static volatile PluginControlCenter mInstance ;
    private PluginControlCenter() {
        super();
        mPluginControlMap = new HashMap<>();

    }

    public  static PluginControlCenter getmInstance (){

        // The first check skips locking once the instance exists; the second, under the class
        // lock, keeps two racing threads from each creating one.
        if(mInstance == null ){

            synchronized (PluginControlCenter.class){

                if(mInstance == null ){

                    mInstance = new PluginControlCenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void initModel(BasePluginDispose.Builder builder) {
        // For an empty or unknown source the call is dropped; only an empty source is logged by
        // getControlMap.
        IPluginPushControl pluginDispose = getControlMap(builder.source);
        if(pluginDispose != null ){
            pluginDispose.initModel(builder);
        }
    }

    @Override
    public void pushInfo(BasePluginDispose.Builder builder) {
        IPluginPushControl pluginDispose = getControlMap(builder.source);
        if(pluginDispose != null ){
            pluginDispose.pushInfo(builder);
        }
    }

    @Override
    public void pushVideoInfo(Object video, BasePluginDispose.Builder builder) {
        IPluginPushControl pluginDispose = getControlMap(builder.source);
        if (pluginDispose != null){
            pluginDispose.pushVideoInfo(video ,builder);
        }


    }

    @Override
    public void pushVideoListInfo(ArrayList modlist, BasePluginDispose.Builder builder) {
        IPluginPushControl pluginDispose = getControlMap(builder.source);
        if (pluginDispose != null){
            pluginDispose.pushVideoListInfo(modlist ,builder);
        }

    }

    @Override
    public Object getVideoDetailForVid(String vid, String pic, String value) {
        // Here the third argument, not a Builder, selects the handler, so value must be a source
        // key.
        IPluginPushControl pluginDispose = getControlMap(value );
        if (pluginDispose != null ){
            return pluginDispose.getVideoDetailForVid(vid , pic ,value);
        }
        return null ;
    }

    @Override
    public Object getResList (BasePluginDispose.Builder  builder) {
        IPluginPushControl pluginDispose = getControlMap(builder.source );
        if (pluginDispose != null ){
            return pluginDispose.getResList(builder);
        }
        return null ;
    }

    /**
     * synchronized so two threads asking for the same new source cannot both create and store a
     * handler.
     */
    private synchronized IPluginPushControl getControlMap(String source) {


        if (Utils.isEmptyOrNull( source ) ){
            LogUtil.d(TAG , "warning:getControlMap: source is null");
            return  null ;

        }
        if (mPluginControlMap == null  ){
            return null ;
        }
        IPluginPushControl pluginDispose = null;

        // A cache hit returns the stored handler; only misses fall through to creation.
        if(mPluginControlMap.containsKey(source) ) {
             pluginDispose =  mPluginControlMap.get(source);
        } else  if (source.equals("mgtv")) {
            pluginDispose = new MgtvDispose();
            mPluginControlMap.put(source, pluginDispose);

        } else if (source.equals("bilibili") ||  source.equals("acfun")) {
            // 首次创建必须在主线程
            if ( Thread.currentThread() == Looper.getMainLooper().getThread() ) {
                    pluginDispose = new ABDispose( source );
            } else {
                throw new RuntimeException("error: first run getControlMap for bilibili must run in main thread");
            }

            mPluginControlMap.put(source, pluginDispose);
        }

        return pluginDispose;


    }




}
