/*
 * Replacement for a message to and from the video download module: the action code (getAction)
 * and the values that go with it (which ones depends on the action).
 */
package org.velreren.video.module.download.exbean;

import android.content.Context;

import org.velreren.video.module.icommunication.ModuleBean;

import java.util.LinkedHashMap;
import java.util.List;

public class DownloadExBean extends ModuleBean {
    public int iValue;
    public int iVlue2;
    public String sValue1;
    public String sValue2;
    public Object mObj;
    public Context mContext;
    public List<_SD> mBList;
    public DownloadObject mVideoObj;
    public AutoEntity mAutoEnitity;
    public LinkedHashMap<String, Object> mVideoCache;

    public DownloadExBean(int action) {
        mAction = action;
    }
}
