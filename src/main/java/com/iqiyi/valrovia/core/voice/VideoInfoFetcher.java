package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts the album request with a blocking HTTP call, so it must not run on the main thread.
 * Results go into tvIdList for a thread waiting on it.
 */
class VideoInfoFetcher implements Runnable
{
    final ClientEnv client;
    final JSONObject albumRequest;
    final List tvIdList;

    VideoInfoFetcher(ClientEnv client, JSONObject albumRequest, List tvIdList)
    {
        this.client = client;
        this.albumRequest = albumRequest;
        this.tvIdList = tvIdList;
    }

    @Override
    public void run()
    {
        HttpPost localHttpPost = new HttpPost(this.client.appInfo.getBaseUrl() + "/apis/public/gateway/getVideoInfo/albumDetail");
        JSONObject localObject;
        try
        {
            localHttpPost.setEntity(new StringEntity(this.albumRequest.toString()));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String str;
            try
            {
                str = EntityUtils.toString(httpClient.execute(localHttpPost).getEntity());
            }
            finally
            {
                httpClient.getConnectionManager().shutdown();
            }
            localObject = new JSONObject(str);
            LogUtils2.logDebug("ClientEnv", "getVideoInfo resp: " + localObject.toString());
        }
        catch (Exception localException1)
        {
            LogUtils2.logThrowable("ClientEnv", localException1.getMessage(), localException1);
            // On a request or parse failure nothing is added and the waiting thread is not woken
            // here.
            return;
        }
        try
        {
            String str1 = localObject.optString("code", "");
            // Only code A00000 fills the list. Any other code leaves it untouched and sends no
            // notify.
            if ("A00000".equals(str1))
            {
                JSONObject localJSONObject = localObject.optJSONObject("data");
                LogUtils2.logDebugJson("ClientEnv", localJSONObject);
                if (localJSONObject != null)
                {
                    JSONArray localJSONArray = localJSONObject.optJSONArray("tvids");
                    if (localJSONArray != null)
                    {
                        // wakes the thread waiting for the ids
                        synchronized (this.tvIdList)
                        {
                            int i = 0;
                            while (i < localJSONArray.length())
                            {
                                String str2 = localJSONArray.optString(i);
                                this.tvIdList.add(str2);
                                i += 1;
                            }
                            // notify wakes one waiter, and only after every id has been added
                            // under the same lock.
                            this.tvIdList.notify();
                        }
                    }
                }
            }
        }
        catch (Exception localException2)
        {
            LogUtils2.logThrowable("ClientEnv", localException2.getMessage(), localException2);
        }
    }
}
