/*
 * Adapts two optional callbacks to Promise. resolve passes the value straight to the resolve
 * callback, while reject wraps type and message into a JSON object with those two keys. A missing
 * callback makes that outcome do nothing.
 */
package com.iqiyi.webview.bridge;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromiseImpl implements Promise{

    @Nullable private Callback mResolve;
    @Nullable private Callback mReject;

    public PromiseImpl(@Nullable Callback resolve, @Nullable Callback reject){
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(@Nullable Object value) {
        if(mResolve != null){
            mResolve.invoke(value);
        }
    }

    @Override
    public void reject(final String type,final String message) {
        if(mReject != null){
            JSONObject reject = new JSONObject();
            try {
                reject.put("type",type);
                reject.put("message",message);
                // This call sits inside the try, so if building the JSON fails, the reject
                // callback is never called.
                mReject.invoke(reject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
