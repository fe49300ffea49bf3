package com.iqiyi.passportsdk.internal;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.IUIConfig;
import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in SDK stand-in: holds the host pieces the SDK was started with, and builds the SDK's HTTP
 * API interfaces: each call of an interface method becomes an HttpRequest with the method's
 * {@link Url}, {@link Method} and {@link Param} values.
 */
public class ClientDelegate {

    private static final ClientDelegate INSTANCE = new ClientDelegate();

    private IContext getter;
    private IHttpProxy httpProxy;
    private IClient client;
    private IUIConfig uiConfig;
    private IpsdkLog log;
    private IpsdkToast toast;
    private final Map<Class<?>, Object> httpApis = new ConcurrentHashMap<>();

    private ClientDelegate() {
    }

    public static ClientDelegate getInstance() {
        return INSTANCE;
    }

    public IContext getGetter() {
        return getter;
    }

    public void setGetter(IContext getter) {
        this.getter = getter;
    }

    public IHttpProxy getHttpProxy() {
        return httpProxy;
    }

    public void setHttpProxy(IHttpProxy httpProxy) {
        this.httpProxy = httpProxy;
    }

    public IClient getClient() {
        return client;
    }

    public void setClient(IClient client) {
        this.client = client;
    }

    public IUIConfig getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(IUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public IpsdkLog getLog() {
        return log;
    }

    public void setLog(IpsdkLog log) {
        this.log = log;
    }

    public IpsdkToast getToast() {
        return toast;
    }

    public void setToast(IpsdkToast toast) {
        this.toast = toast;
    }

    public void addHttpApi(Class<?> api) {
        getHttpApi(api);
    }

    @SuppressWarnings("unchecked")
    public <T> T getHttpApi(Class<T> api) {
        Object impl = httpApis.get(api);
        if (impl == null) {
            impl = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, API_HANDLER);
            httpApis.put(api, impl);
        }
        return (T) impl;
    }

    private static final InvocationHandler API_HANDLER = (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return proxy.getClass().getName();
            }
        }
        Type resultType = Object.class;
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            resultType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        HttpRequest<Object> request = HttpRequest.create(resultType);
        Url url = method.getAnnotation(Url.class);
        if (url != null) {
            request.url(url.value());
        }
        Method httpMethod = method.getAnnotation(Method.class);
        if (httpMethod != null) {
            request.method(httpMethod.value());
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) {
                    request.addParam(((Param) annotation).value(), args[i] == null ? "" : String.valueOf(args[i]));
                }
            }
        }
        return request;
    };
}
