/*
 * Base for source-specific plugin handlers that fetch data over HTTP in the background and
 * dispatch the text by request kind. A subclass builds a Builder and calls requestNetForInfo. The
 * shared executor then runs PluginRunnalbe, which performs a blocking GET on builder.url and
 * passes the body, or null on failure, to one of three abstract hooks chosen by builder.flag. The
 * same Builder travels through this chain into the hook, so the hook sees the exact parameters the
 * request used. Because the class is abstract, subclasses also supply the result-callback and
 * push-control methods of the two declared interfaces.
 */
package module.plugin.ab;

import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

public abstract  class BasePluginDispose implements PluginControlCenter.IPluginAppInfoResult,IPluginPushControl {

    /**
     * The hooks run on an executor thread, not the caller's, and json may be null when the request
     * failed.
     */
    protected abstract void onJoninResponse(String json, Builder buider);
    /**
     * isNeedJoin is always false when called from PluginRunnalbe.
     */
    protected abstract void onCurrentesponse(String json, Builder buider, boolean isNeedJoin);
    protected abstract void onJoinCurrentResponse(String json, Builder buider);
    //记录request开始时间
    protected long mStartRequestTime;
    /**
     * Needs a non-null builder: the no-argument constructor leaves it null, and run reads
     * builder.flag first.
     */
    private class PluginRunnalbe implements Runnable{
        private Builder builder;
        public PluginRunnalbe(){}
        public PluginRunnalbe(Builder builder){
            this.builder=builder;
        }
        @Override
        public void run() {
            // Dispatch by flag: -1 goes to onCurrentesponse, -2 to onJoninResponse, and any other
            // value, including 0 from a Builder whose flag was never set, goes to
            // onJoinCurrentResponse. The request finishes on this same thread before the hook is
            // called.
            if(builder.flag==RESPONSE_CURRENT_FLAG){
                onCurrentesponse( requestInfoForHttp(builder),builder,false);
            }else if(builder.flag==RESPONSE_JOINCAST_FLAG){
                onJoninResponse( requestInfoForHttp(builder),builder);
            }else{
                onJoinCurrentResponse( requestInfoForHttp(builder),builder);
            }
        }

        /**
         * A blocking GET that returns the whole body, or null on any exception; an HTTP error
         * status makes getInputStream throw, so that case also ends as null.
         */
        private String requestInfoForHttp(Builder builder) {
            HttpURLConnection conn = null;
            BufferedReader br = null;
            try {
                URL url =new URL(builder.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String readLine = "";
                StringBuffer response = new StringBuffer();
                // readLine strips line endings, so a two-line body with lines a and b comes back
                // as ab.
                while((readLine = br.readLine()) != null){
                    response.append(readLine);
                }

                return response.toString();
            }catch (Exception e){
                LogUtil.e(TAG,e.fillInStackTrace());
            } finally {
                try {
                    if (br != null) br.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.fillInStackTrace());
                }
                if (conn != null) conn.disconnect();
            }
            return null;
        }
    }
    /**
     * Returns at once; the request and the hook call happen later on the executor. The builder is
     * logged through its toString before queuing.
     */
    protected final void requestNetForInfo(Builder builder) {
        LogUtil.d(TAG, "requestNetForInfo:builder: " + builder.toString());
        mThreadExecutor.execute(new PluginRunnalbe(builder));

    }
    /**
     * Set per instance from the runtime subclass name, so log lines from PluginRunnalbe carry the
     * concrete handler's name.
     */
    protected String TAG = getClass().getSimpleName();
    protected static final int REQUEST_DETAIL_INF0 = 1;
    protected static final int REQUEST_JOINCAST_INFO = 2;
    /**
     * Flag values read by PluginRunnalbe.run; both are negative, so neither equals the default 0
     * of an unset flag.
     */
    protected static final int RESPONSE_JOINCAST_FLAG = -2;
    protected static final int RESPONSE_CURRENT_FLAG = -1;
    /**
     * Starts at count one, so a single countDown releases every thread waiting on it; the latch
     * cannot be reset, and each handler instance gets its own.
     */
    protected CountDownLatch latch =new CountDownLatch(1);
    protected ThreadExecutorManager mThreadExecutor = ThreadExecutorManager.getmInstance();
    /**
     * Mutable request record: each setter changes this object and returns it for chaining, and
     * build returns the same instance, not a snapshot. Use copy when a later change must not
     * affect a request that is already queued.
     */
    public static final class Builder implements Serializable{
        public  String url;
        public int type;
        public  boolean isCurrent;
        public  String source;
        public int resType;
        public String videoId;
        public String clidId;
        public String key;
        public PluginControlCenter.IPluginAppInfoResult listener;
        public boolean isNeedJoincast;
        public boolean isChangeres;
        public String uuid ;
        public String history;
        public String strForFc;
        public String webHistroyUrl;
        public String siteIdHistroy;
        public String session;
        public int totalJoin;
        public String js;
        public String nowTime;


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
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
        public Builder setTotalJoin(int totalJoin) {
            this.totalJoin = totalJoin;
            return this;
        }
        public Builder setJs(String js) {
            this.js = js;
            return this;
        }
        /**
         * Stores the millisecond value as its decimal string; for example, 1500 becomes "1500".
         */
        public Builder setNowTime(long time) {
            this.nowTime = time+"";
            return this;
        }

        /**
         * Shallow copy of all twenty-one fields: strings and the listener are shared references,
         * so both copies call the same listener.
         */
        public Builder copy(){
            return new Builder(url,type,isCurrent,source,resType,videoId,clidId,key,listener,
                    isNeedJoincast,isChangeres,uuid,history,strForFc,webHistroyUrl,siteIdHistroy,session,flag,
                    totalJoin,js,nowTime);
        }
        public Builder() {
        }
        /**
         * Selects the hook in PluginRunnalbe.run and defaults to 0 when never set.
         */
        public int flag;
        public Builder(String url, int type, boolean isCurrent, String source, int resType,
                       String videoId, String clidId, String key,
                       PluginControlCenter.IPluginAppInfoResult listener,
                       boolean isNeedJoincast,boolean isChangeres,String uuid , String history,String strForFc, String webHistroyUrl,
                       String siteIdHistroy,String session,int flag,int totalJoin,String js,String nowTime) {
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
            this.history =history;
            this.strForFc =strForFc;
            this.webHistroyUrl =webHistroyUrl;
            this.siteIdHistroy =siteIdHistroy;
            this.session =session;
            this.flag=flag;
            this.totalJoin=totalJoin;
            this.js=js;
            this.nowTime=nowTime;
        }


        /**
         * Used for the requestNetForInfo log line; js and nowTime are left out.
         */
        @Override
        public String toString() {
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

        public Builder build() {
            return this;
        }
    }
}
