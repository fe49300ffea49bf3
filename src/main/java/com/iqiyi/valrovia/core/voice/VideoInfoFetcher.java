/*
 * Background job that POSTs a JSON album request to the albumDetail gateway path under the
 * client's base URL and appends the returned tv ids to a shared list. The list is both the output
 * and the monitor: the ids are added and one waiting thread is notified inside a single
 * synchronized block. If the request fails, the code is not A00000 or "tvids" is absent, nothing
 * is added and nothing here wakes a thread waiting on the list.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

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
        HttpPost post = new HttpPost(this.client.appInfo.getBaseUrl() + "/apis/public/gateway/getVideoInfo/albumDetail");
        JSONObject response;
        try
        {
            post.setEntity(new StringEntity(this.albumRequest.toString()));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String body;
            try
            {
                body = EntityUtils.toString(httpClient.execute(post).getEntity());
            }
            finally
            {
                // The connection manager is shut down in finally, so each run's client releases
                // its connections whether or not execute or reading the body throws.
                httpClient.getConnectionManager().shutdown();
            }
            // Network, I/O and JSON parse failures all end the run in the catch below, with only a
            // log entry.
            response = new JSONObject(body);
            LogUtils2.logDebug("ClientEnv", "getVideoInfo resp: " + response.toString());
        }
        catch (Exception e)
        {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
            return;
        }
        try
        {
            String code = response.optString("code", "");
            if ("A00000".equals(code))
            {
                JSONObject data = response.optJSONObject("data");
                LogUtils2.logDebugJson("ClientEnv", data);
                if (data != null)
                {
                    JSONArray tvIds = data.optJSONArray("tvids");
                    if (tvIds != null)
                    {
                        // wakes the thread waiting for the ids
                        synchronized (this.tvIdList)
                        {
                            int i = 0;
                            while (i < tvIds.length())
                            {
                                // Ids are appended in response order, after any already in the
                                // list.
                                String tvId = tvIds.optString(i);
                                this.tvIdList.add(tvId);
                                i += 1;
                            }
                            this.tvIdList.notify();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }
    }
}
