/*
 * Keeps a process-wide, synchronized set of VV ids: VVController adds an id when it creates a VV
 * and removes it after upload. The set holds ids created in this process and not yet removed.
 */
package com.iqiyi.video.qyplayersdk.vv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * VV存储库，用于记录或存储播放过程中添加的VV
 */
public class VVMemoryRepository {

    private static final String TAG = "VVMemoryRepository";

    /**
     * sVVIds 记录当次APP进程，生成的VVId
     */
    private static Set<String> sVVIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 添加一个VVId到VV存储库
     */
    public static boolean addVVId(String vvId) {
        DebugLog.i("PLAY_SDK_VV", TAG, "; add vvId=", vvId, ", set=", sVVIds);
        // Returns false when the id is already present.
        return sVVIds.add(vvId);
    }

    /**
     * 从VV存储库删除一个VVId
     */
    public static boolean removeVVId(String vvId) {
        DebugLog.i("PLAY_SDK_VV", TAG, "; remove vvId=", vvId, ", set=", sVVIds);
        return sVVIds.remove(vvId);
    }

    /**
     * 获取VV存储库
     */
    public static List<String> getAllVVIds() {
        // Returns a copy, so changes to the set do not affect the returned list.
        return new ArrayList<String>(sVVIds);
    }

    public static boolean containsVVId(String vvId) {
        boolean isContains = sVVIds.contains(vvId);
        DebugLog.i("PLAY_SDK_VV", TAG, "; check contain vvId=", vvId, ", isContains=", Boolean.valueOf(isContains));
        return isContains;
    }
}
