/*
 * Global constants for the AR module: an integer version, model type names and the model
 * configuration location.
 */
package com.iqiyi.android.ar.manager;

public class ARGlobalConfig {
    /***
     * 版本号(整数类型)
     */
    public static final int AR_Version = 2;

    public static String DEV_MODEL_VERSION = "dev";


    public static final String AR_MODEL_TYPE_TFL = "tfl";
    public static final String AR_MODEL_TYPE_SQUEEZE = "squeeze";

    final static String modelConfigUrl = "http://static.videoapp.example/arhalberd/tfl/model.android.json";
}
