/*
 * Holds static state for a statistics controller: two key constants, an init flag with a lock
 * object, an id string, a map from caller activity names to flags, and a preference key name.
 * setQyId, init, onResume and onPause return without reading their arguments or changing any of
 * this state.
 */
package org.velreren.android.corejar.deliver.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * iResearch统计控制器
 */
public class IResearchStatisticsController {
    // iResearch正式key
    private static final String QIYI_KEY = "YOUR_QIYI_KEY";
    private static final String PPS_KEY = "YOUR_PPS_KEY";

    private static final String TAG = "IResearchStatistics";
    private static boolean sHasInit = false;
    private static Object sInitLock = new Object();
    public static String mQyId = null;

    public static final Map<String, Boolean> callerActivityMap = new HashMap<String, Boolean>();

    public static String IRESEARCH_CALLBACK_SHARED_PREFERENCE_KEY = "iresearch_callback_test";

    public static void setQyId(String qyid) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
