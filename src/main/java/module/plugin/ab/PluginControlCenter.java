/*
 * Routes every push and lookup to a per-source handler. The single instance implements
 * IPluginPushControl itself as a raw type, so its T is Object. Each method takes the source from
 * the Builder or an argument, asks getControlMap for the matching handler and forwards the call
 * unchanged. An empty or unrecognised source makes the void methods do nothing and the getters
 * return null. Handlers are created on first use and cached for the rest of the instance's life.
 */
package module.plugin.ab;

import android.os.Looper;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import module.plugin.ab.bilibili.ABDispose;
import module.plugin.ab.mgtv.MgtvDispose;

public class PluginControlCenter implements  IPluginPushControl {

    private static volatile PluginControlCenter mInstance;
    public static final int JOIN_CAST_NUMBER = 5;
    public static final String RES_API_TAG = "resUrl";
    public static final String CLEAR_CACHE_TAG = "clearCacheTag";
    public static final String DETAIL_API_TAG = "detailUrl";
    public static final String JOINCAST_API_TAG = "joincastUrl";
    public static final String TAG = PluginControlCenter.class.getSimpleName();
    public static final String LIVE_URL_TAG = "liveurl";
    public static final String AD_URL_TAG = "adurl";
    public static final int TAG_ONCLICK_SWITCH = 11111;
    public static final String VIDEO_LIST_JSON_TAG = "videoListjson";

    public static final String BILI_JS_TAG = "bilibiliJs";

    private static final int PUSH_MANGO_TAG = 0xd4;

    /**
     * Cache keyed by source string; only recognised sources are stored, each with one handler
     * reused for every later call.
     */
    private HashMap<String,IPluginPushControl> mPluginControlMap;
    private volatile boolean isOpenAd = true;
    public static String mWebUA;
    public static final String ACFUN_JS_TAG  = "acfunJs";
    public static final String CLIPI_ID_TAG = "clipId";

    /**
     * Double-checked locking on a volatile field, so that a single instance owns the handler
     * cache.
     */
    public static PluginControlCenter getmInstance(){
        if(mInstance==null){
            synchronized (PluginControlCenter.class){
                if(mInstance==null){
                    mInstance = new PluginControlCenter();
                }
            }
        }
        return mInstance;
    }
    private PluginControlCenter(){
        mPluginControlMap = new HashMap<>();
    }

    public   void initModel(BasePluginDispose.Builder builder){
        IPluginPushControl pushControl = getControlMap(builder.source);
        if(pushControl!=null){
            pushControl.initModel(builder);
        }
    }

    public void pushInfo(BasePluginDispose.Builder builder){
        IPluginPushControl pushControl = getControlMap(builder.source);
        if(pushControl!=null)
        pushControl.pushInfo(builder);
    }

    @Override
    public void pushVideoInfo(Object netVideoInfo, BasePluginDispose.Builder builder) {
        IPluginPushControl pushControl = getControlMap(builder.source);
        if(pushControl!=null){
            pushControl.pushVideoInfo(netVideoInfo,builder);
        }
    }
    public void pushVideoListInfo(ArrayList mangoInfo, BasePluginDispose.Builder builder){
        IPluginPushControl pushControl = getControlMap(builder.source);
        if(pushControl!=null)
        pushControl.pushVideoListInfo(mangoInfo,builder);
    }
    public Object getVideoDetailForVid(String videoId,String uuid,String source){
        IPluginPushControl pushControl = getControlMap(source);
        if(pushControl!=null){
            return pushControl.getVideoDetailForVid(videoId,uuid,source);
        }
        return null;
    }

    @Override
    public Object getResList(BasePluginDispose.Builder builder) {
        IPluginPushControl pluginPushControl = getControlMap(builder.source);
        if(pluginPushControl!=null){
            return pluginPushControl.getResList(builder);
        }
        return null;
    }

    /**
     * Synchronized, so two threads asking for a new source cannot both create and store a handler.
     * Source strings must match exactly, case included. An unrecognised source is not cached, so
     * it is checked again on each call and always returns null.
     */
    private synchronized IPluginPushControl getControlMap(String source){
        if(Utils.isEmptyOrNull(source)){
            LogUtil.d(TAG,"warning:getControlMap: source is null");
            return null;
        }
        if(mPluginControlMap==null){
            return null;
        }
        if(mPluginControlMap.containsKey(source)){
            return mPluginControlMap.get(source);
        }
        IPluginPushControl result = null;
        // One source string maps to MgtvDispose; the two in the next branch share the ABDispose
        // class, but each gets its own instance built with its source.
        if(source.equals("mgtv")){//芒果tv
            result = new MgtvDispose();
        }else if(source.equals("bilibili")||source.equals("acfun")){//bilibili
            // Only the first lookup of these sources must happen on the main thread, because that
            // is when ABDispose is constructed; once cached, any thread may fetch it. A first call
            // from another thread throws RuntimeException and caches nothing.
            if(Thread.currentThread()!=Looper.getMainLooper().getThread()){
                throw new RuntimeException("error: first run getControlMap for bilibili must run in main thread");
            }
            result = new ABDispose(source);
        }else{
            return null;
        }
        mPluginControlMap.put(source,result);

        return result;
    }

    /**
     * Result callback with two paths, one for a current request and one for a joincast request,
     * each given the Builder that produced the result.
     */
    public  interface IPluginAppInfoResult<T>{
        public void onCurrentResult(T netVideoInfo,BasePluginDispose.Builder builder);

        public void onJoincastResult(T netVideoInfo, BasePluginDispose.Builder build);

    }
}
