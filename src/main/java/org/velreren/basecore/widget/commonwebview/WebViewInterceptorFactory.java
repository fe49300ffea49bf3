/*
 * Holds one process-wide URL interceptor in a singleton that the holder class creates on the first
 * get() call. getUrlInterceptor() falls back to an interceptor that returns each URL unchanged,
 * and setUrlInterceptor() replaces whatever is stored.
 */
package org.velreren.basecore.widget.commonwebview;

/**
 * URL拦截器工厂
 */
public class WebViewInterceptorFactory {

    private WebViewCallBack.IUrlInterceptor urlInterceptor;

    private WebViewInterceptorFactory() {

    }

    public static WebViewInterceptorFactory get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static WebViewInterceptorFactory instance = new WebViewInterceptorFactory();
    }

    /**
     * 获取URL拦截器，未设置时返回原样返回URL的拦截器
     */
    public WebViewCallBack.IUrlInterceptor getUrlInterceptor() {
        // The fallback is stored, so later calls reuse it; setting null makes the next call create
        // a new one.
        if (urlInterceptor == null) {
            urlInterceptor = new WebViewCallBack.IUrlInterceptor() {
                @Override
                public String intercept(String url) {
                    return url;
                }
            };
        }
        return urlInterceptor;
    }

    public void setUrlInterceptor(WebViewCallBack.IUrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }
}
