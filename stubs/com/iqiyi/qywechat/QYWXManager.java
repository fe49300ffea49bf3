// Stand-in for the WeChat helper module's manager (the module is not available): the one
// instance that holds the WeChat app id and the application context the WeChat entry activity
// uses. Both stay null until the host sets them.
package com.iqiyi.qywechat;

import android.content.Context;

public class QYWXManager {

    private static final QYWXManager INSTANCE = new QYWXManager();

    public Context mContext;

    public String mWxAppid;

    private QYWXManager() {
    }

    public static QYWXManager getInstance() {
        return INSTANCE;
    }
}
