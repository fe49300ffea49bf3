/*
 * Loads recommend page data one resource id at a time. The id is either a single value or a
 * bar-separated list that is walked by index. Each loadData call fetches the current id's info on
 * the executor and caches the first id's response as JSON under "home_recommend". It advances the
 * index on success and binds the result with a flag saying whether ids remain. SyncRequest, keyed
 * by currentResId|index, stops a duplicate load while the same key is in flight.
 */
package module.home.control;

import com.google.gson.Gson;

import common.manager.ApiServiceManager;
import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;

import module.home.fragment.RecommendFragment;
import module.home.model.HotRecommendInfo;

import retrofit2.Response;

/**
 * 推荐页数据请求
 */
public class RequestRecommendHelper {

    private volatile String currentResId;
    private String mResId;
    private RecommendFragment mFragment;
    /**
     * Set only when the id contains a bar. A plain id leaves this array as it was, and loadData
     * then uses mResId when the array is null.
     */
    private String[] mResIds;
    private volatile boolean hasMore;
    private volatile int index = 0;
    private SyncRequest mSyncRequest;

    public RequestRecommendHelper(RecommendFragment fragment) {
        mSyncRequest = new SyncRequest();
        mFragment = fragment;
    }

    public void setResId(String resId) {
        this.mResId = resId;
        if (resId.contains("|")) {
            mResIds = resId.split("\\|");
        }
    }

    public void loadData(final boolean refresh) {
        if (mSyncRequest.canRequest(getUrl())) {
            if (refresh) {
                index = 0;
            }
            // A single id is fetched once per load with hasMore false. A refresh resets index, but
            // this path does not read it.
            if (mResIds == null || mResIds.length == 0) {
                currentResId = mResId;
                hasMore = false;
            } else if (index < mResIds.length) {
                currentResId = mResIds[index];
                // With 3 ids, index 0 and 1 give hasMore true, and index 2 gives false.
                hasMore = !(index == (mResIds.length - 1));
            } else {
                // Past the last id, null is bound with hasMore false and no request is made.
                mFragment.bindData(null, false, false);
                return;
            }

            LogUtil.e("currentResId====" + currentResId + "  " + getUrl());
            final String requestUrl = getUrl();
            mSyncRequest.addRequestingUrl(requestUrl);
            ThreadExecutorManager.getmInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Response<HotRecommendInfo> response = ApiServiceManager.getmInstance().getRecommendInfo(currentResId);
                    HotRecommendInfo info = null;
                    if (response != null && response.isSuccessful()) {
                        info = response.body();
                        // Only the response for the first id is cached.
                        if (info != null && index == 0) {
                            String tmp = new Gson().toJson(info, HotRecommendInfo.class);
                            PreferenceUtil.getmInstance().saveStrData("home_recommend", tmp);
                        }
                        // index advances only on a successful HTTP response, so a failed call
                        // leaves the same id for the next load.
                        setNextUrl();
                    }
                    // The key added for this request is freed only after index has advanced.
                    mSyncRequest.removeInRequesting(requestUrl);
                    // The fragment is called even on failure, then with null info.
                    mFragment.bindData(info, refresh, hasMore);
                }
            });
        }
    }

    private void setNextUrl() {
        index++;
    }

    private String getUrl() {
        return currentResId + "|" + index;
    }

    public void releaseData() {
        mSyncRequest.clear();
    }

}
