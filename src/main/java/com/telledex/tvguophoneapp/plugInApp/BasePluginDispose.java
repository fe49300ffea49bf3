/*
 * Runs plugin HTTP GET requests off the calling thread and hands each response body to a subclass
 * hook chosen by the request's flag. Callers fill a Builder with the URL and request context, then
 * call requestNetForInfo, which logs the Builder and submits a PluginRunnalbe to this instance's
 * pool. The runnable fetches the URL synchronously on the pool thread, yielding null on any
 * failure, and passes that body plus the same Builder to onCurrentesponse, onJoninResponse or
 * onJoinCurrentResponse. Subclasses supply those three hooks and the IPluginPushControl and
 * result-listener methods this abstract class declares but does not implement.
 */
package com.telledex.tvguophoneapp.plugInApp;

import com.telledex.tvguophoneapp.tool.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 主要处理基本共有的东西
 */
public abstract class BasePluginDispose implements PluginControlCenter.IPluginAppInfoResult,IPluginPushControl{

    // CountDownLatch锁对象
    protected CountDownLatch latch;
    /**
     * Evaluated per instance from the runtime class, so log lines carry the concrete subclass's
     * simple name rather than this base class's.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected long mStartRequestTime;
    protected ExecutorService mThreadExecutor ;
    /**
     * Receives the body for Builders whose flag is RESPONSE_JOINCAST_FLAG; the body is null when
     * the request failed, and the call happens on a pool thread.
     */
    protected abstract void onJoninResponse(String s, Builder builder);
    /**
     * Fallback hook for every flag other than the two RESPONSE_* values, including the default 0
     * of a Builder made with the no-arg constructor; the body may be null.
     */
    protected abstract void onJoinCurrentResponse(String s, Builder builder);
    /**
     * Receives bodies for RESPONSE_CURRENT_FLAG; the runnable always passes ispause as false.
     */
    protected abstract void onCurrentesponse(String s, Builder builder, boolean ispause);

    protected static final int REQUEST_DETAIL_INF0 = 1;
    protected static final int REQUEST_JOINCAST_INFO = 2;

    /**
     * Values compared against Builder.flag in PluginRunnalbe.run to pick the response hook; any
     * other flag falls through to onJoinCurrentResponse.
     */
    protected static final int RESPONSE_JOINCAST_FLAG = -2;
    protected static final int RESPONSE_CURRENT_FLAG = -1;


    protected BasePluginDispose() {
        super();
        // The latch starts at a count of one, so any await on it blocks until countDown is called
        // once.
        latch = new CountDownLatch(1);
        // Each instance owns its own pool of 20 worker threads; requests beyond that wait in the
        // pool's queue and run as threads free up.
        mThreadExecutor = Executors.newFixedThreadPool(20);

    }



    // 构建者
    public static final class Builder implements Serializable {
        /**
         * Mutable, Serializable request context that travels unchanged from requestNetForInfo to
         * the response hook; all fields are public and every setter returns this for chaining.
         */
        public String url;
        public int type;
        public String source;
        public int resType;
        public boolean isCurrent;
        public String videoId;
        public String clidId;
        public String key;
        /**
         * Serializing a Builder only works when the listener is null or its runtime class is
         * Serializable, because it is an ordinary serialized field.
         */
        public PluginControlCenter.IPluginAppInfoResult listener;
        public boolean isNeedJoincast;
        public boolean isChangeres;

        public String uuid;
        public String history;
        public String strForFc;
        public String webHistroyUrl;
        public String siteIdHistroy;
        public String session;
        /**
         * Routing value read by PluginRunnalbe.run against RESPONSE_CURRENT_FLAG and
         * RESPONSE_JOINCAST_FLAG.
         */
        public int flag;
        public int totalJoin;
        public String js;

        public String nowTime;


        /**
         * Positional constructor used by copy; the argument order must match copy's call exactly,
         * because many neighbouring parameters share the String or int type and a swap would
         * compile silently.
         */
        public Builder(String url, int type, boolean isCurrent, String source, int resType, String videoId, String clidId, String key,
                       PluginControlCenter.IPluginAppInfoResult listener, boolean isNeedJoincast, boolean isChangeres, String uuid, String history,
                       String strForFc, String webHistroyUrl, String siteIdHistroy, String session, int flag, int totalJoin, String js, String nowTime) {
            this.url = url;
            this.type = type;
            this.isCurrent = isCurrent;
            this.source = source;
            this.resType = resType;
            this.videoId = videoId;
            this.clidId = clidId;
            this.key = key;
            this.listener = listener;
            this.isNeedJoincast = isNeedJoincast;
            this.isChangeres = isChangeres;
            this.uuid = uuid;
            this.history = history;
            this.strForFc = strForFc;
            this.webHistroyUrl = webHistroyUrl;
            this.siteIdHistroy = siteIdHistroy;
            this.session = session;
            this.flag = flag;
            this.totalJoin = totalJoin;
            this.js = js;
            this.nowTime = nowTime;
        }

        /**
         * Leaves every field at its default: null references, 0 for type, resType, flag and
         * totalJoin, and false for the booleans.
         */
        public Builder() {
            super();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setKey(String key) {
            this.key= key;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setIsCurrent(boolean current) {
            isCurrent = current;
            return this;
        }

        public Builder setResType(int resType) {
            this.resType = resType;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setClidId(String clidId) {
            this.clidId = clidId;
            return this;
        }

        public Builder setListener(PluginControlCenter.IPluginAppInfoResult listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIsNeedJoincast(boolean isNeedJoincast) {
            this.isNeedJoincast = isNeedJoincast;
            return this;
        }

        public Builder setIsChangeres(boolean isChangeres) {
            this.isChangeres = isChangeres;
            return this;
        }

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setHistory(String history) {
            this.history = history;
            return this;
        }

        public Builder setStrForFc(String strForFc) {
            this.strForFc = strForFc;
            return this;
        }

        public Builder setWebHistroyUrl(String webHistroyUrl) {
            this.webHistroyUrl = webHistroyUrl;
            return this;
        }

        public Builder setSiteIdHistroy(String siteIdHistroy) {
            this.siteIdHistroy = siteIdHistroy;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }


        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder setTotalJoin(int totaljoin) {
            this.totalJoin = totaljoin;
            return this;
        }

        public Builder setJs(String js) {
            this.js = js;
            return this;
        }

        /**
         * Stores the long as decimal text, so 1500 becomes "1500"; the field itself stays a
         * String.
         */
        public Builder setNowTime(long nowtime) {
            this.nowTime = "" + nowtime;
            return this;
        }


        /**
         * Returns this same instance rather than a new object, so later setter calls still change
         * what was built.
         */
        public Builder build() {
            return this;
        }

        /**
         * Shallow copy: the new Builder holds the same listener and string references, but later
         * setter calls on either Builder do not affect the other.
         */
        public Builder copy() {
            return new Builder(url, type, isCurrent, source, resType, videoId, clidId, key, listener, isNeedJoincast,
                    isChangeres, uuid, history, strForFc, webHistroyUrl, siteIdHistroy, session, flag, totalJoin, js, nowTime);
        }

        @Override
        public String toString() {
            // Leaves out js and nowTime; the listener prints through its own toString.
            return "Builder{" +
                    "url='" + url + '\'' +
                    ", type=" + type +
                    ", isCurrent=" + isCurrent +
                    ", source='" + source + '\'' +
                    ", resType=" + resType +
                    ", videoId='" + videoId + '\'' +
                    ", clidId='" + clidId + '\'' +
                    ", key='" + key + '\'' +
                    ", listener=" + listener +
                    ", isNeedJoincast=" + isNeedJoincast +
                    ", isChangeres=" + isChangeres +
                    ", uuid='" + uuid + '\'' +
                    ", history='" + history + '\'' +
                    ", strForFc='" + strForFc + '\'' +
                    ", webHistroyUrl='" + webHistroyUrl + '\'' +
                    ", siteIdHistroy='" + siteIdHistroy + '\'' +
                    ", session='" + session + '\'' +
                    ", flag=" + flag +
                    ", totalJoin=" + totalJoin +
                    '}';
        }
    }


    /**
     * Description: 请求url的runnable
     */
    private class PluginRunnalbe implements Runnable {

        /**
         * This same instance is handed to the response hook, not a copy.
         */
        private Builder builder;

        public PluginRunnalbe() {
            super();
        }

        public PluginRunnalbe(Builder builder) {
            this.builder = builder;
        }

        @Override
        public void run() {

            // The request runs before the hook, both on this pool thread, so the hook receives the
            // finished body or null.
            if(builder.flag == RESPONSE_CURRENT_FLAG) {
                onCurrentesponse(requestInfoForHttp(builder), builder, false);
            } else if(builder.flag == RESPONSE_JOINCAST_FLAG) {
                onJoninResponse(requestInfoForHttp(builder), builder);
            } else {
                // Every other flag value, for example 0 or 1, ends here.
                onJoinCurrentResponse(requestInfoForHttp(builder), builder);
            }
        }

        /**
         * 通过http地址拉取数据
         * @param bulder 请求参数
         * @return 响应内容，失败时为null
         */
        private String requestInfoForHttp(Builder bulder) {

            // Stays null unless the whole body is read, so any failure reaches the hook as null.
            String str = null;
            HttpURLConnection conn = null;
            BufferedReader in = null;
            try {
                final URL url = new URL(bulder.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");//使用GET方法获取
                conn.setDoInput(true);
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String decodedString;
                StringBuffer bufferStr = new StringBuffer();
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                while ((decodedString = in.readLine()) != null) {
                    bufferStr.append(decodedString);
                }
                str = bufferStr.toString();
            } catch (Exception e) {
                // Catches every exception, including a malformed URL and error status codes where
                // getInputStream throws, and logs it instead of propagating.
                LogUtil.e(TAG, e.fillInStackTrace());
            } finally {
                if (in != null) {
                    try {
                        // Close failures are ignored so the disconnect below still runs.
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return str;
        }

    }


    /**
     * 初始化并执行一个runnable
     */
    protected final void requestNetForInfo(Builder builder) {
        // Logs the Builder on the calling thread before the request is queued.
        LogUtil.d(TAG , "requestNetForInfo:builder: " +builder.toString());
        // Returns immediately; the result arrives later through one of the three response hooks.
        mThreadExecutor.execute(new PluginRunnalbe(builder));
    }



}
