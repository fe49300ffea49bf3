/*
 * Operations each video-source handler exposes, driven by a Builder or, for detail lookup, by
 * plain strings; T is the handler's video model type.
 */
package com.telledex.tvguophoneapp.plugInApp;

import java.util.ArrayList;

public interface   IPluginPushControl<T> {

    void  initModel (BasePluginDispose.Builder builder);

    void pushInfo(BasePluginDispose.Builder builder);

    void pushVideoInfo (T video , BasePluginDispose.Builder  builder);

    void pushVideoListInfo (ArrayList<T>  modlist , BasePluginDispose.Builder   builder);

    T getVideoDetailForVid(String vid, String pic, String value);

    T getResList ( BasePluginDispose.Builder  builder);
}
