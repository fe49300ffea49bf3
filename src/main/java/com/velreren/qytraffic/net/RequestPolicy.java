package com.velreren.qytraffic.net;

/**
 * The timeouts (ms) and cache use a request is made with.
 */
public interface RequestPolicy {

    RequestPolicy DEFAULT = new DefaultRequestPolicy();

    void apply(HttpRequest request);

    int getConnectTimeout();

    int getReadTimeout();

    boolean getUseCaches();
}
