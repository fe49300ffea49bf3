/*
 * Runs one over-the-air update check per incoming intent. It reads device version, serial, type
 * and two flags from the extras, posts them as a form to the update endpoint, and picks the
 * response line keyed by the current version type. It downloads the XML that line points to into
 * the cache file and parses it into an UpdatedDetail. It then works out a state through
 * UpdateOTACacheFile and OTADownLoadManager and hands the detail and state to the update service
 * with startService. A 10-second message on a separate looper thread races the check; a
 * ReentrantLock and the isTimeout flag decide which side gets to act.
 */
package com.telledex.tvguophoneapp.ota;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each intent is handled on the IntentService worker thread, while DelayHandler runs on its own
 * looper thread. mDetail, mOtaUpdateState, isTimeout and mlock are shared between those two
 * threads.
 */
public class CheckTask extends IntentService{

    private static final String TAG = "CheckTask";

    public static final String UPDATE_OTA_SERVICE = "com.telledex.tvguophoneapp.ota.UpdateOTAService";

    // app self update detail info
    private UpdatedDetail mDetail;
    // app self update state
    private int mOtaUpdateState;
    /**
     * When false, startCheck skips the state computation, and sendPostSucess takes the version
     * type from UpdateOTAControl instead of the preferences.
     */
    private boolean isMySelfUpdate =true;
    private boolean isAutoUpdate;

    private String deviceVersion;
    private String deviceSN;
    private String deviceType;

    /**
     * Only one thread at a time runs its critical part: startCheck on the worker and handleMessage
     * on the delay thread each return at once if the lock is already held.
     */
    private ReentrantLock mlock = new ReentrantLock();

    /**
     * Volatile because these are assigned in onCreate on the main thread but read from the worker
     * thread in startCheck.
     */
    private volatile Looper mDelayLooper;
    private volatile DelayHandler mDelayHandler;

    /**
     * Set by the delay thread once a timeout has been reported. startCheck reads it after locking
     * so that a late result is dropped instead of starting the update service.
     */
    private volatile boolean isTimeout;

    /**
     * Counts exceptions thrown inside sendPostSucess. Failures one to four trigger another
     * attempt; on the fifth the method returns false.
     */
    private int mDownloadfailCount = 0;

    // app self update url
    public String mBaseUpdateUrl = "http://ota.vendor.example/otaupdate/update";

    public CheckTask(){
        super(TAG);//You must implement the default constructor for your service
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The timer needs its own looper, so the timeout can fire while onHandleIntent is blocked
        // in network I/O on the worker thread.
        HandlerThread delaythread = new HandlerThread(TAG);
        delaythread.start();
        mDelayLooper = delaythread.getLooper();
        mDelayHandler = new DelayHandler(mDelayLooper);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.d(TAG,"check ota task  start");
        // A null intent does nothing, so no timer is armed.
        if(intent != null){
            // Both flags default to true when the extra is missing. The string extras may be null
            // and are sent in the form as they are.
            isMySelfUpdate = intent.getBooleanExtra("isUpdateMyself",true);
            isAutoUpdate = intent.getBooleanExtra("checkAutoUpdateKey",true);
            deviceVersion = intent.getStringExtra("otaversion");
            deviceSN = intent.getStringExtra("otasn");
            deviceType = intent.getStringExtra("otadevice");
            // The flag lives on the service instance across intents, so it must be cleared before
            // each new check.
            isTimeout = false;
            startCheck();
        }
    }


    /**
     * Arms the timeout, then runs the blocking request. If the request returns true, it cancels
     * the timer, computes the state under the lock and starts the update service. If it returns
     * false, it sleeps unless the timeout has already fired.
     */
    private void startCheck(){

        // The timer is armed before the request, so its 10 seconds cover the whole request,
        // including any retries and the XML download.
        sendDelayMsg();
        if(sendPostSucess()) {
            // Cancels a still-pending timeout. If the timeout has already run, the isLocked and
            // isTimeout checks below stop the rest.
            mDelayHandler.removeMessages(84);
            try{
               // Returning here without locking is covered by the finally block:
               // isHeldByCurrentThread is false there, so nothing is unlocked.
               if(mlock.isLocked())
                   return;
                mlock.lock();
                // The timeout has already been broadcast to listeners, so starting the update
                // service now would contradict it.
                if(isTimeout)
                    return;
                if (isMySelfUpdate) {
                    // Only a detail with type, version and zip URL is compared against the cache.
                    // Otherwise the state becomes 75 and the cache directories are deleted.
                    if (isHasUpdateInfo()) {
                        UpdateOTACacheFile cacheFile = UpdateOTACacheFile.getmInstance();
                        mOtaUpdateState = cacheFile.checkFileForUpdate(mDetail, this);
                    } else {
                        mOtaUpdateState = 75;
                        UpdateOTACacheFile.getmInstance().deleteCacheRootDirs(this);
                    }
                    // When checkFileForUpdate returns 74, the freshly parsed detail is replaced by
                    // the detail that UpdateOTACacheFile holds in its cache.
                    if (mOtaUpdateState == 74) {
                        mDetail = UpdateOTACacheFile.getmInstance().getmCacheUpdateDetail();
                    }
                    // A download already running overrides any state chosen above with 76.
                    if (OTADownLoadManager.isDownloading()) {
                        mOtaUpdateState = 76;
                    }
                }

                LogUtil.d(TAG,"check  update  state :  "+mOtaUpdateState + "   detailInfo : "+mDetail);
                startUpdateOTA();
            }catch (Exception e){
                LogUtil.e(TAG,"sendpost success   lock  crash  :" + e.getMessage());
            }finally {
                // the lock may be held by the delay handler thread
                if (mlock.isHeldByCurrentThread())
                    mlock.unlock();
            }
        }else{
            if (!isTimeout) {
                try {
                    LogUtil.e(TAG, "network request problem less than ten seconds need sleep");
                    // 12 seconds exceeds the 10-second delay, so the timeout message is handled
                    // before onHandleIntent returns and onDestroy quits the delay looper.
                    Thread.sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Removing first keeps at most one pending timeout message per check.
     */
    private void sendDelayMsg(){
        mDelayHandler.removeMessages(84);
        mDelayHandler.sendEmptyMessageDelayed(84,10000L);
    }


    /**
     * Always sends the auto flag, the self-update flag and the detail, which is null when no
     * update was found or parsing failed. The state is added only in self-update mode.
     */
    public void startUpdateOTA(){
        Intent updateIntent = new Intent();
        // Targets the component by its class-name string inside this package, so that class must
        // exist under exactly that name.
        updateIntent.setClassName(getPackageName(),UPDATE_OTA_SERVICE);
        updateIntent.putExtra("checkAutoUpdateKey",isAutoUpdate);
        updateIntent.putExtra("updateDetailInfo",mDetail);
        if (isMySelfUpdate) {
            updateIntent.putExtra("checkUpdateState", mOtaUpdateState );
        }
        updateIntent.putExtra("isUpdateMyself",isMySelfUpdate);
        startService(updateIntent);
    }

    /**
     * Acts only in self-update mode. It sets state 83 and sends a local broadcast that carries
     * both flags; otherwise nothing happens.
     */
    private void sendTimeOutNotify(String errorType){
        LogUtil.e(TAG," Send Error notify for broadcast   isMySelfUpdate : "+isMySelfUpdate +" isAutoUpdate:  "+isAutoUpdate);
        if(isMySelfUpdate){
            mOtaUpdateState = 83;
            Intent intent = new Intent("tv.landerel.check.ota.error");
            intent.putExtra("checkAutoUpdateKey",isAutoUpdate);
            intent.putExtra("isUpdateMyself",isMySelfUpdate);
            // A local broadcast reaches only receivers registered through LocalBroadcastManager in
            // this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }


    private boolean isHasUpdateInfo(){
        // All four of type, version, zipurl and the detail itself must be non-null; md5, size and
        // issue date are not checked here.
        return mDetail != null && mDetail.type != null && mDetail.version != null && mDetail.zipurl != null;
    }


    /**
     * Returns true whenever a response arrived, whatever its status or body. It returns false only
     * when an exception occurs and five have now been counted. Along the way it sets mDetail and
     * mOtaUpdateState.
     */
    private boolean sendPostSucess() {
        HttpPost httppost = new HttpPost(mBaseUpdateUrl);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // deviceId is always sent as 0, and the device type fills both the device and board
        // fields.
        params.add(new BasicNameValuePair("deviceId", "0"));
        params.add(new BasicNameValuePair("device", deviceType));
        params.add(new BasicNameValuePair("board", deviceType));
        params.add(new BasicNameValuePair("firmware", deviceVersion));
        params.add(new BasicNameValuePair("SNCode", deviceSN));

        for (int i = 0; i < params.size(); i++)
            LogUtil.d(TAG, params.get(i).getName() + ": " + params.get(i).getValue());

        HttpParams httpParams = new BasicHttpParams();
        // These 10-second socket and connect timeouts apply to each attempt separately.
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        boolean rst ;

        try {
            httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            //Verify the response
            HttpResponse response = httpclient.execute(httppost);
            LogUtil.d(TAG, "response status:  " +response.getStatusLine().getStatusCode());
            // A non-200 status still returns true, so startCheck proceeds with whatever mDetail
            // currently holds.
            if(response.getStatusLine().getStatusCode() == 200) {

                String url = EntityUtils.toString(response.getEntity());
                LogUtil.i(TAG, "get data:  "+url);

                // The body is read as CRLF-separated key=value lines. For example, the line
                // A=abcdefghijkl, with A as the current type, yields the key A and a value of more
                // than ten characters.
                String [] array = url.split("\r\n");

                if (array.length < 1) {
                    LogUtil.e(TAG, "response data hasn't url:"+url);
                    rst = true;
                } else {

                    for(int i = 0;i<array.length;i++){
                        LogUtil.e(TAG, "array["+i+"] :"+array[i]);
                        // A value that itself contains '=' splits into more than two parts and is
                        // treated as no update.
                        String[] arr = array[i].split("=");
                        String currentType ;
                        if(isMySelfUpdate)
                            currentType = PreferenceUtil.getmInstance().getVersionType();
                        else currentType = UpdateOTAControl.getmInstance().getmTvGuorVersionType();
                        // A line is accepted only if it has exactly one '=', a value longer than
                        // 10 characters, a value other than latest, and a key equal to the current
                        // version type. Every other line clears the detail and sets state 75.
                        if (arr.length == 2 && arr[1].length() > 10 &&!arr[1].equals("latest")
                                 &&arr[0].equals(currentType)){
                            // Removes spaces and <br> tags that the server may put into the URL
                            // value.
                            arr[1] = arr[1].replace(" ", "").replace("\r\n","").replace("<br>","");

                            //Download the xml file.
                            boolean ret = downloadXML(arr[0], arr[1]);

                            // The first matching line whose XML downloads ends the scan. If the
                            // download fails, the loop goes on to the next line.
                            if(ret) {
                                //Parse the received XML
                                parseXML(arr[0]);
                                return  true;
                            }
                        }else{
                            //no update
                            mOtaUpdateState = 75;
                            mDetail = null;
                        }

                    }
                    // Reached when no line led to a downloaded XML; the last line examined decides
                    // mDetail and the state.
                    rst = true;

                }
            } else {
                LogUtil.e(TAG, "response status is wrong, Can't find new firmware");
                rst = true;
            }
        } catch (Exception e) {
            // Each exception is counted and then retried by calling this method recursively. This
            // attempt's connection manager is shut down only after the nested call returns.
            mDownloadfailCount++;
            LogUtil.d(TAG,"respeat number"+mDownloadfailCount +"check error :"+e.fillInStackTrace());
            if(mDownloadfailCount> 4)
                rst = false;
            else
                rst = sendPostSucess();

        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return  rst;
    }

    /**
     * Fetches xmlurl with a plain GET, using a client without the timeouts set above, and streams
     * the body into the cache XML file. It returns true only on status 200 with the whole body
     * written; any exception returns false.
     */
    private boolean downloadXML(String type, String xmlurl) {
        boolean ret = false;
        try
        {
            //Setup the request.  Assign the URL to the HTTP GET to use.
            HttpGet httpget = new HttpGet(xmlurl);
            HttpClient httpclient = new DefaultHttpClient();

            // Defines a HttpResponse object
            HttpResponse response = null;

            //Execute the GET call and obtain the response
            response = httpclient.execute(httpget);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                HttpEntity entity = response.getEntity();

                //here we get the xml
                BufferedInputStream bis = new BufferedInputStream(entity.getContent());
                FileOutputStream fos = null;
                try {
                    UpdateOTACacheFile updateOTACacheFile = UpdateOTACacheFile.getmInstance();
                    File file = updateOTACacheFile.getXmlFile(this);
                    // Deleting and recreating the file guarantees that no bytes from an earlier,
                    // longer XML remain.
                    if(file.exists())
                        file.delete();
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                    byte buffer[] = new byte[4096];
                    int count = 0;
                    while ((count = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    // The nested finally closes the input stream even if closing the output stream
                    // throws.
                    try {
                        if (fos != null)
                            fos.close();
                    } finally {
                        bis.close();
                    }
                }
                ret = true;
            }
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, "xml url err...."+e.fillInStackTrace());
        }
        return ret;

    }



    /***
     * Parse the downloaded XML
     * @param type
     */
    private void parseXML(String type) {
        // A new detail is created on each call. Any exception sets it back to null, so
        // isHasUpdateInfo fails and startCheck takes the state-75 path.
        mDetail = new UpdatedDetail();

        //assign the type according to device
        mDetail.type = type;

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // do not resolve external entities of the downloaded XML
        try {
            // setFeature throws when the parser does not support a feature; that is logged and
            // parsing goes on with the default settings.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            LogUtil.e(TAG, "xml parser feature unsupported: " + e.getMessage());
        }
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            FileInputStream fis = new FileInputStream(UpdateOTACacheFile.getmInstance().getXmlFile(this));
            org.w3c.dom.Document dom;
            try {
                dom = db.parse(fis);
            } finally {
                fis.close();
            }
            Element root = dom.getDocumentElement();

            // Only direct children of the root named command are read. The url child named
            // update.zip sets filename. md5, version, date and storagemem are taken only when
            // their name attribute equals filename, so they must follow that url element in
            // document order.
            NodeList items = root.getChildNodes();
            if (items != null) {
                String filename = null;
                for (int i = 0; i < items.getLength(); i++) {
                    Node item = items.item(i);
                    if (item.getNodeName().equals("command")) {
                        // These attributes are only logged, but getNamedItem returns null for a
                        // missing one. The resulting exception fails the whole parse and leaves
                        // mDetail null.
                        String force = item.getAttributes().getNamedItem("force").getNodeValue();
                        String name = item.getAttributes().getNamedItem("name").getNodeValue();
                        LogUtil.d(TAG, "force:" + force + ", name:" + name);
                        NodeList item_child = item.getChildNodes();
                        String tmpmsg[] = null;                        //Any value will save temporary, until knowing arr size
                        int m;
                        if (item_child != null) {
                            m = 0;
                            // Sized by the child-node count, which is an upper bound on how many
                            // description texts there can be.
                            tmpmsg = new String[item_child.getLength()];    //Save len of update msg, starts from 0
                            for (int j = 0; j < item_child.getLength(); j++) {
                                Node item_child_child = item_child.item(j);
                                if (item_child_child != null && item_child_child.getNodeName().equals("url")) {
                                    String tmp = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                    if (tmp != null && tmp.equals("update.zip")) {
                                        filename = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                        String filelocal = item_child_child.getAttributes().getNamedItem("locattr").getNodeValue();
                                        String iszip = item_child_child.getAttributes().getNamedItem("updatezip").getNodeValue();
                                        // The zip URL is the first child node of the url element,
                                        // normally its text.
                                        mDetail.zipurl = item_child_child.getFirstChild().getNodeValue();
                                        if (filename != null)
                                            LogUtil.d(TAG, "filename:" + filename);
                                        if (filelocal != null)
                                            LogUtil.d(TAG, "filelocal:" + filelocal);
                                        if (iszip != null)
                                            LogUtil.d(TAG, "iszip:" + iszip);
                                        if (mDetail.zipurl != null)
                                            LogUtil.d(TAG, "update zip:" + mDetail.zipurl);
                                    }
                                }
                                if (item_child_child != null && item_child_child.getNodeName().equals("md5")) {
                                    String md5name = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                    if (md5name != null && md5name.equals(filename)) {
                                        mDetail.md5 = item_child_child.getFirstChild().getNodeValue();
                                        LogUtil.d(TAG, "md5:" + mDetail.md5);
                                    }
                                }
                                if (item_child_child != null && item_child_child.getNodeName().equals("version")) {
                                    String versionname = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                    if (versionname != null && versionname.equals(filename)) {
                                        String tmp_version = item_child_child.getFirstChild().getNodeValue();
                                        LogUtil.d(TAG, "version:" + tmp_version);
                                        mDetail.orgfmt_version = tmp_version;
                                        // The raw version text is kept in orgfmt_version, while
                                        // version holds the form Utils.makeVersion builds from it
                                        // and the type.
                                        mDetail.version = Utils.makeVersion(tmp_version, mDetail.type);
                                        LogUtil.d(TAG, "detail version:" + mDetail.version);
                                    }
                                }
                                if (item_child_child != null && item_child_child.getNodeName().equals("date")) {
                                    String datename = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                    if (datename != null && datename.equals(filename)) {
                                        mDetail.issue = item_child_child.getFirstChild().getNodeValue();
                                        LogUtil.d(TAG, "issue:" + mDetail.issue);
                                    }
                                }
                                if (item_child_child != null && item_child_child.getNodeName().equals("storagemem")) {
                                    String sizename = item_child_child.getAttributes().getNamedItem("name").getNodeValue();
                                    if (sizename != null && sizename.equals(filename)) {
                                        mDetail.filesize = item_child_child.getFirstChild().getNodeValue();
                                        LogUtil.d(TAG, "storagemem:" + mDetail.filesize);
                                    }
                                }
                                // Description elements need no name match; each one with non-null
                                // text is appended in document order.
                                if (item_child_child != null && item_child_child.getNodeName().equals("description")) {
                                    Node contentVal = item_child_child.getFirstChild();
                                    if (contentVal != null) {
                                        tmpmsg[m] = contentVal.getNodeValue();
                                        if (tmpmsg[m] != null) {
                                            LogUtil.d(TAG, "content[" + m + "]:" + tmpmsg[m]);
                                            m++;           //Increase this relating to array size
                                        }
                                    }
                                }
                            }

                            //Travle over, create a real msg, same as tmpmsg len
                            mDetail.msg = new String[m];                //m will also tell u which arr len
                            for (int n = 0; n < m; n++) {
                                mDetail.msg[n] = tmpmsg[n];
                            }
                            LogUtil.d(TAG, "msg length:" + mDetail.msg.length);
                        }
                    }
                }
            }
        } catch (Exception e){
            LogUtil.e(TAG, "xml parser err...."+e.fillInStackTrace());
            mDetail = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG,"Check Task Service  onDestroy");
        // Quitting the looper drops any pending timeout message and ends the delay thread.
        if(mDelayLooper != null)
            mDelayLooper.quit();
        super.onDestroy();
    }


    private final class DelayHandler extends Handler{

        public DelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // 84 is the message posted by sendDelayMsg.
            if(msg.what == 84){
                // Manual checks report the timeout through the broadcast; auto checks stop the
                // service without notifying anyone.
                if(!isAutoUpdate){
                    try{
                        // If the check thread holds the lock, it is already delivering a result,
                        // so the timeout is ignored.
                        if(mlock.isLocked())
                            return;
                        mlock.lock();
                        isTimeout = true;
                        sendTimeOutNotify("time out");
                    }catch (Exception e) {
                        LogUtil.e(TAG, "delay Handler  lock  crash  :" + e.getMessage());
                    }finally {
                        // the lock may be held by the check thread
                        if (mlock.isHeldByCurrentThread())
                            mlock.unlock();
                    }
                }else {
                    LogUtil.e(TAG,"auto update  check timeout stop check service");
                    // Requests that the service stop; onDestroy then quits this looper.
                    stopSelf();
                }
            }
        }
    }




}
