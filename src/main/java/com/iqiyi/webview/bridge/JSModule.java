/*
 * Sends a result back to page script. It serializes state, message and data into JSON, then runs
 * that JSON in the WebView as an argument to the invoke function under COMPONENT_NAME on window.
 */
package com.iqiyi.webview.bridge;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSModule {
    
    private static final String FUNCTION_NAME = "invoke"; //调用 H5 方法的名字
    
    private static final String ACTION_SCHEME = "javascript:window"; //执行代码的语句
    
    private static final String COMPONENT_NAME = "iqiyi"; //组名
    
    private static final String DOT = "."; //符号
    
    public static final int FAILURE = 0;
    
    public static final int SUCCESS = 1;
    
    public static final int CANCEL = -1;
    
    public static void invoke(final WebView webView, String callName, int state, String msg, Object data) {
        JSONObject resultObj = new JSONObject();
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put("result", state);
            responseObj.put("msg", msg);
            responseObj.put("data", data);
            
            resultObj.put("type", callName);
            resultObj.put("response", responseObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        
        // The JSON goes inside a single-quoted script string, so backslashes are doubled first and
        // quotes escaped second. In the reverse order, the backslash just added before each quote
        // would be doubled too. Example: it's becomes it\'s.
        String invokeMethodName = "('" + resultObj.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
    
        StringBuffer stringBuffer = new StringBuffer(ACTION_SCHEME).append(DOT).append(COMPONENT_NAME)
                .append(DOT)
                .append(FUNCTION_NAME).append(invokeMethodName);
    
        // With a null WebView the script is built but dropped. A JSONException above also returns
        // before anything loads.
        if (webView != null) {
            webView.loadUrl(stringBuffer.toString());
        }
    }
}
