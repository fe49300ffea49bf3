/*
 * Tracks which URLs have a request in flight so callers can skip starting a duplicate; callers add
 * a URL when its request starts and remove it when it ends.
 */
package module.home.control;

import common.utils.tool.Utils;

import java.util.HashSet;

/**
 * 用于控制同步请求
 */
public class SyncRequest {
    private HashSet<String> requestingUrlList = new HashSet<>();

    public void addRequestingUrl(String url) {
        requestingUrlList.add(url);
    }

    /**
     * Returns true only if the URL was being tracked.
     */
    public boolean removeInRequesting(String url){
        return requestingUrlList.remove(url);
    }

    public boolean hasInRequesting(String url){
        return requestingUrlList.contains(url);
    }

    /**
     * 是否可以发起同步请求，正在请求中的则不再同步请求
     */
    public boolean canRequest(String url){
        // Empty or null URLs are refused, as is any URL still in the set.
        return !Utils.isEmptyOrNull(url) && !hasInRequesting(url);
    }

    public void clear(){
        requestingUrlList.clear();
    }
}
