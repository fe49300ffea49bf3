/*
 * Process-wide singleton that holds one JS bridge and one WebView client, fixed by the first init
 * call. It points both at whichever WebView and Context were bound most recently. Each bindWebView
 * overwrites the previous binding. unbindWebView clears both only when given the same Context
 * instance that was last bound, so a late unbind from an earlier screen does not detach a newer
 * one.
 */
package org.velreren.basecore.widget.commonwebview;

import android.content.Context;

/**
 * 管理CommonWebView和JsBridge的绑定
 *
 */
public class CommonWebViewNewManager {
    //单例
    private static CommonWebViewNewManager mInstance;
    private AbsCommonJsBridge mCommonJsBridge;
    private Context mBindContext;
    private boolean mHaveInit = false;
    private CustomWebViewClient.IBaseWebViewClient mBaseWebViewClient;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized CommonWebViewNewManager getInstance() {
        if (mInstance == null) {
            mInstance = new CommonWebViewNewManager();
        }
        return mInstance;
    }


    /**
     * 整个项目只允许初始化一次，多次初始化只会以第一个为准
     */
    public void init(AbsCommonJsBridge commonJsBridge, CustomWebViewClient.IBaseWebViewClient baseWebViewClient) {
        // Later calls are ignored even if the first one passed nulls, because the flag is set
        // regardless.
        if (!mHaveInit) {
            mCommonJsBridge = commonJsBridge;
            mBaseWebViewClient = baseWebViewClient;
            mHaveInit = true;
        }
    }


    /**
     * commonWebView与Context绑定
     */
    public void bindWebView(Context context, CommonWebViewNew commonWebViewNew) {
        // Before init, both references are null and only the Context below is recorded.
        if (mCommonJsBridge != null) {
            mCommonJsBridge.setContext(context);
            mCommonJsBridge.setCommonWebViewNew(commonWebViewNew);
        }

        if (mBaseWebViewClient != null) {
            mBaseWebViewClient.setContext(context);
            mBaseWebViewClient.setCommonWebViewNew(commonWebViewNew);
        }

        mBindContext = context;
    }

    /**
     * 解除webview与context绑定关系
     */
    public void unbindWebView(Context context) {
        // Reference comparison: only the exact Context last bound can clear the binding.
        if (mBindContext == context) {
            mBindContext = null;
            if (mCommonJsBridge != null) {
                mCommonJsBridge.setContext(null);
                mCommonJsBridge.setCommonWebViewNew(null);
            }

            if (mBaseWebViewClient != null) {
                mBaseWebViewClient.setContext(null);
                mBaseWebViewClient.setCommonWebViewNew(null);
            }
        }
    }

    /**
     * 获取已经创建的CommonJsBridge
     */
    public AbsCommonJsBridge getCommonJsBridge() {
        return mCommonJsBridge;
    }


    /**
     * 获取已经创建的mBaseWebViewClient
     */
    public CustomWebViewClient.IBaseWebViewClient getBaseWebViewClient() {
        return mBaseWebViewClient;
    }


    /**
     * 是否初始化
     */
    public boolean haveInit() {
        return mHaveInit;
    }


}
