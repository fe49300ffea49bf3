// Stand-in for the push service's client interface: set-up, channels, start and stop, and the
// switches the host app sets.
package com.iqiyi.pushservice;

import android.content.Context;

import java.util.List;

public interface IPush {
    void init(Context context, BasicPushParam param);

    void setPushType(List<PushType> pushTypes);

    void startWork(Context context);

    void stopWork();

    void db(boolean isEnabled);

    void enableNotification(boolean isEnabled);

    String getIqiyiToken(Context context);

    List<PushType> getPushType();

    void setPECListener(Object listener);

    boolean isSupportVivo();

    void setPermissionRequest(boolean enabled, Object listener);

    void initSpecifiedPush(PushType type);

    boolean isAresAccessible();
}
