/*
 * Hands recommended-album data from the player to casting through one shared instance. It holds a
 * weak reference to the latest ViewObject and a pingback flag. The two getters walk the
 * ViewObject's albumIdList maps to build comma-terminated strings. Once the ViewObject has been
 * garbage collected, or was never set, both getters return "".
 */
package org.teldetix.video.data;

import hessian.ViewObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.utils.StringUtils;

/**
 * 用于推荐专辑入口后，推荐专辑数据在播放器和投放传输
 */

public class RecommendPopupDataCenter {
    public static final String KEY_IDLIST_EVENT = "event";
    public static final String KEY_ALBUM_ID = "idlist";

    private static RecommendPopupDataCenter mInstance;
    /**
     * Only changed through setHasSendPingback; nothing in this class resets it.
     */
    private boolean hasSendPingback = false;

    private WeakReference<ViewObject> mViewObjectReference;

    private RecommendPopupDataCenter() {
    }

    public synchronized static RecommendPopupDataCenter getInstance() {
        if (null == mInstance)
            mInstance = new RecommendPopupDataCenter();
        return mInstance;
    }

    public boolean hasSendPingback() {
        return hasSendPingback;
    }

    public void setHasSendPingback(boolean b) {
        hasSendPingback = b;
    }

    public void setRecommendPopupData(ViewObject viewObject) {
        // Replaces any earlier reference. The weak reference does not keep the ViewObject alive,
        // so callers must hold it elsewhere.
        mViewObjectReference = new WeakReference<ViewObject>(viewObject);
    }

    /**
     * Appends every element of each map's "idlist" value when that value is a List, each followed
     * by a comma. For example, lists [1, 2] and [3] give "1,2,3,". Values that are not lists are
     * skipped.
     */
    public String getRecommendPopupData() {
        StringBuilder albumIdStr = new StringBuilder();
        ViewObject viewObject;
        Map<String, Object> albumId;
        if (mViewObjectReference == null)
            return albumIdStr.toString();
        if ((viewObject = mViewObjectReference.get()) == null || viewObject.albumIdList == null)
            return albumIdStr.toString();
        Object idList;
        for (int i = 0; i < viewObject.albumIdList.size(); i++) {
            albumId = viewObject.albumIdList.get(i);
            if (albumId.containsKey(KEY_ALBUM_ID)) {
                idList = albumId.get(KEY_ALBUM_ID);
                if (idList instanceof List) {
                    List<?> list = (List<?>) idList;
                    for (int j = 0; j < list.size(); j++) {
                        albumIdStr.append(list.get(j));
                        albumIdStr.append(',');
                    }
                }
            }
        }
        return albumIdStr.toString();
    }

    /**
     * Uses only the first map that has an "event" key and returns its value with a trailing comma,
     * e.g. "click,". Later maps are ignored.
     */
    public String getEvent() {
        String eventStr = "";
        if (mViewObjectReference == null)
            return eventStr;
        ViewObject viewObject;
        if ((viewObject = mViewObjectReference.get()) == null || viewObject.albumIdList == null)
            return eventStr;
        Map<String, Object> albumId;
        for (int i = 0; i < viewObject.albumIdList.size(); i++) {
            albumId = viewObject.albumIdList.get(i);
            if (albumId.containsKey(KEY_IDLIST_EVENT)) {
                eventStr = eventStr.concat(StringUtils.toStr(albumId.get(KEY_IDLIST_EVENT), "")).concat(",");
                return eventStr;
            }
        }
        return eventStr;
    }
}
