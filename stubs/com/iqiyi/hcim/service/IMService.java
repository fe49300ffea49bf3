// Stand-in for the IM client's background service: it only gives out the one binder.
package com.iqiyi.hcim.service;

public class IMService {
    private static final IMBinder IM_BINDER = new IMBinder();

    public static IMBinder getImBinder() {
        return IM_BINDER;
    }
}
