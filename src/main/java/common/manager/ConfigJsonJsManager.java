/*
 * Keeps one process-wide JsLiveDataInfo that describes scripts and channels. At construction it
 * parses the bundled JsLiveInfo.json asset and the copy stored in preferences, keeps the one whose
 * millis is larger when the stored copy has entries, writes the chosen text back, and hands it to
 * ConfigJsonMainManager if that manager has no channel titles yet. checkJsInfo sends the held
 * millis to the server as a version and adopts any reply with entries. It then starts script
 * downloads, reports the result to ConfigUpdateControl and requests index data. GetJSHttp fetches
 * one script on its own thread and stores it Base64-encoded, keyed by URL and type.
 */
package common.manager;

import android.util.Base64;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.model.JsLiveDataInfo;
import common.utils.generic.Action1;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页渠道的解析json的管理
 *
 */
public class ConfigJsonJsManager implements IClosable {
    private final String TAG = "ConfigJsonJsManager";
    /**
     * Uses double-checked locking in getInstance; releaseData resets it to null, so the next
     * getInstance rebuilds the state from the asset and preferences.
     */
    private static volatile ConfigJsonJsManager instance = null;
    private JsLiveDataInfo mLiveDataInfo; //新的解析地址
    /**
     * Each checkJsInfo call overwrites this flag, and a server reply with entries forces it to
     * true; it decides whether requestIndexData runs after a successful response.
     */
    private boolean isMustCallback = true;

    private ConfigJsonJsManager() {
        // Runs inside getInstance's lock, so the first caller pays for reading the asset and
        // parsing the JSON.
        assemblyDataForJsAndLiveInfo();
    }

    public static  ConfigJsonJsManager getInstance() {
        if (instance == null) {
            synchronized ( ConfigJsonJsManager.class) {
                if (instance == null) {
                    instance = new  ConfigJsonJsManager();
                }
            }
        }
        return instance;
    }

    // 组装json内解析的地址与频道信息的数据
    private void assemblyDataForJsAndLiveInfo() {
        String jsJson = Utils.getFromAssets("JsLiveInfo.json");
        String jsJsonFromNet = PreferenceUtil.getmInstance().getJsAndLiveInfo();
        JsLiveDataInfo  jsLiveDataInfo = null;
        JsLiveDataInfo  netJsLiveDataInfo = null;
        if(jsJson != null){
            // Newlines and tabs are stripped before parsing, and this stripped text is what gets
            // saved to preferences later.
            jsJson = jsJson.replaceAll("\n","").replaceAll("\t","");
            Gson json = new Gson();
            jsLiveDataInfo = json.fromJson(jsJson, JsLiveDataInfo.class);
        }
        if(jsJsonFromNet != null) {
            Gson json = new Gson();
            try {
                // A stored copy that fails to parse is ignored, leaving netJsLiveDataInfo null so
                // the asset copy wins.
                netJsLiveDataInfo = json.fromJson(jsJsonFromNet, JsLiveDataInfo.class);
            } catch (Exception e) {

            }
        }

        // Example: asset millis 100 and stored millis 200 with entries keeps the stored copy;
        // equal values keep the asset copy. A stored copy with an empty list never replaces the
        // asset copy.
        if (jsLiveDataInfo != null && netJsLiveDataInfo != null && netJsLiveDataInfo.data != null && netJsLiveDataInfo.data.size() > 0) {
            if (jsLiveDataInfo.millis  <  netJsLiveDataInfo.millis) {
                mLiveDataInfo = netJsLiveDataInfo;
            }else {
                mLiveDataInfo = jsLiveDataInfo;
            }
            LogUtil.d("live data info1: " + mLiveDataInfo);
        } else if(jsLiveDataInfo != null){
            mLiveDataInfo = jsLiveDataInfo;
            LogUtil.d("live data info2: " + mLiveDataInfo);
        } else if(netJsLiveDataInfo != null && netJsLiveDataInfo.data != null){
            mLiveDataInfo = netJsLiveDataInfo;
            LogUtil.d("live data info3: " + mLiveDataInfo);
        }

        // With no stored text, preferences are seeded from the asset text. If stored text exists
        // but either copy failed to parse, preferences stay unchanged.
        if (Utils.isEmptyOrNull(jsJsonFromNet)){
            PreferenceUtil.getmInstance().setJsAndLiveInfo(jsJson);
        }else if (jsLiveDataInfo != null && netJsLiveDataInfo != null) {
            if (jsLiveDataInfo.millis < netJsLiveDataInfo.millis) {
                PreferenceUtil.getmInstance().setJsAndLiveInfo(jsJsonFromNet);
            } else {
                PreferenceUtil.getmInstance().setJsAndLiveInfo(jsJson);
            }
        }

        // Main manager is seeded only while it has no channel titles, so data it already holds is
        // not overwritten.
        if(ConfigJsonMainManager.getInstance().getChannelTitles().size() == 0){
            ConfigJsonMainManager.getInstance().setJsLiveDataInfo(mLiveDataInfo);
        }
    }

    private long getConfigInfoVersion() {
        // Returns 0 when nothing is loaded, so the server is asked as if no version were held.
        return  mLiveDataInfo == null ? 0 : mLiveDataInfo.millis;
    }

    public JsLiveDataInfo getmLiveDataInfo() {
        return mLiveDataInfo;
    }

    public void checkJsInfo(final boolean isMustCb, final Action1<Boolean>... actions){

        // The version goes out as a decimal string, e.g. millis 1500 becomes "1500".
        final String millis = "" +getConfigInfoVersion();

        isMustCallback = isMustCb;
        ApiServiceManager.getmInstance().requestJsInfo(millis, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = false;
                try {
                    if(response != null && response.body() != null && response.isSuccessful()){
                            String data = response.body().string();
                            LogUtil.e("data=== " + data);
                            Gson json = new Gson();
                            JsLiveDataInfo dataInfo = json.fromJson(data, JsLiveDataInfo.class);
                            // A reply with no entries still counts as success but keeps the
                            // current info and leaves preferences untouched.
                            if(dataInfo != null && dataInfo.data != null && dataInfo.data.size() > 0){    //更新集合
                                PreferenceUtil.getmInstance().setJsAndLiveInfo(data.replaceAll("\n","").replaceAll("\t",""));
                                mLiveDataInfo = dataInfo;
                                LogUtil.d("live data=== " + String.valueOf(mLiveDataInfo));
                                JsReader.getInstance().setmConfigJsonManager(ConfigJsonJsManager.this);
                                // Forces the index request after new data even when the caller
                                // passed false.
                                isMustCallback = true;
                            }
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    LogUtil.i("e===========" + e.toString());
                } finally {
                    // The finally block also runs after a read or parse error, so scripts still
                    // download and callbacks receive isSuccess false.
                    if (isMustCallback) {
                        requestIndexData();
                    }
                    JsReader.getInstance().downloadAllJs();
                    ConfigUpdateControl.getmInstance().acitonCallBack(isSuccess, actions);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t.getMessage=== " + t.getMessage());
                JsReader.getInstance().downloadAllJs();
                ConfigUpdateControl.getmInstance().acitonCallBack(false, actions);
                // On network failure the index request runs regardless of isMustCb, using whatever
                // info is currently held.
                requestIndexData();
            }
        });

    }


    public void requestIndexData(){
        // Index data is requested only when the held info has at least one entry.
        if(mLiveDataInfo != null && mLiveDataInfo.data != null && mLiveDataInfo.data.size() > 0){
            ConfigJsonMainManager.getInstance().requestIndexInfo(mLiveDataInfo);
        }
    }

    @Override
    public synchronized void releaseData() {
        // Clears the held info and the singleton; holders of the old instance keep an object whose
        // info is now null.
        mLiveDataInfo = null;
        LogUtil.d("myVersionTag56", "live data info5: " + mLiveDataInfo);
        instance = null;
    }

    /*
     * 初始化解析的方式
     */
    public class GetJSHttp extends Thread{
        private final String mUrl;
        private final String mKeyword;
        /**
         * Counts retries after the first attempt; with a limit of 3 a URL gets up to four
         * attempts, then the counter returns to 0.
         */
        private int mRequestRepeat;    //重复请求次数   避免因为网络原因失败而没做其他处理
        private final int REQUEST_REPEAT_NUMBER = 3;    //重复请求次数   避免因为网络原因失败而没做其他处理
        private String jsType;
        public GetJSHttp(String url, String jsType, String mKeyword) {
            this.mUrl = url;
            this.jsType = jsType;
            this.mKeyword = mKeyword;
        }

        @Override
        public void run() {
            sendHttpForJS(mUrl);
        }

        private void sendHttpForJS(String url) {
            LogUtil.d(TAG,"in sendHttpForJS");
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                URL serverUrl = new URL(url);
                conn = (HttpURLConnection) serverUrl.openConnection();
                // Timeouts are in milliseconds: 6.5 s to connect and 7 s per read.
                conn.setConnectTimeout(6500);
                conn.setReadTimeout(7000);
                in = conn.getInputStream();
                LogUtil.d("getInputStream: " + in);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(603991);
                // The body is checked for gzip encoding only after the stream is opened, and the
                // raw stream is wrapped so the stored bytes are decompressed.
                if ("gzip".equals(conn.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                byte[] buffer = new byte[16380];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                bos.close();
                in.close();
                // The raw bytes are Base64-encoded (DEFAULT inserts line breaks) so they can be
                // saved as a preference string.
                String jsStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                PreferenceUtil.getmInstance().setJsByUrlJsType(mUrl, jsType, jsStr);
            } catch (Exception e) {
                LogUtil.i("e===========" + e.toString());
                releaseConnection(in, conn);
                // Retries recurse on the same thread with the same URL. Example: three failures
                // followed by a success give four nested calls, each of which runs its own finally
                // block.
                if (mRequestRepeat < REQUEST_REPEAT_NUMBER) {
                    mRequestRepeat++;
                    sendHttpForJS(mUrl);
                } else {
                    mRequestRepeat = 0;
                }
            } catch (OutOfMemoryError e) {
                LogUtil.i("e===========" + e.toString());
            } finally {
                releaseConnection(in, conn);
            }
        }

        /**
         * Close errors are swallowed, so a failed close never stops the disconnect. This runs both
         * from the catch and from the finally block, so it can run twice per attempt.
         */
        private void releaseConnection(InputStream in, HttpURLConnection conn) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
