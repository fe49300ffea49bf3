/*
 * Loads a secondary channel page in two phases. Each loadData call first walks groupIds in order
 * and fetches one group's recommend info on the executor. It then starts the follow-up request
 * chosen by the last resource place in that response: a paged album list for types 20024/20025, or
 * a fall feed for 20026/20027, where data source 400002 picks the hot list variant. Once every
 * group is consumed, later calls go straight to requestChannelData, which repeats that choice from
 * the stored fields. Paging state (pageNum, groupIndex, session, itemList) and the parsed ext
 * settings are fields shared by the worker runnables and the Retrofit callbacks. setGroupId must
 * be called before loadData, because loadData reads groupIds.length.
 */
package module.home.control;

import common.manager.ApiServiceManager;
import common.manager.ConfigHomeManager;
import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import module.home.fragment.NewChannelFragment;
import module.home.model.AlbumData;
import module.home.model.FallChannelInfo;
import module.home.model.HotRecommendInfo;
import module.web.model.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二级栏目请求
 */
public class RequestNewChannelHelper {

    private NewChannelFragment mFragment;
    private String channel;
    private String resourcePlaceType; //资源位类型
    private String dataSourceType;
    private String channelId;
    private boolean subtitle;
    private String[] groupIds;
    /**
     * Next page to ask for, starting at 1. It advances after each successful page fetch and is
     * reset to 1 on refresh.
     */
    private volatile int pageNum = 1;
    private String threeCategory = "";
    private String mode = "";
    /**
     * Ids of every item bound so far, each followed by a comma, for example "11,12,". getItemList
     * trims the trailing comma.
     */
    private String itemList = "";
    /**
     * Index into groupIds of the next group to fetch. When it equals groupIds.length, loadData
     * switches from group requests to paging requestChannelData.
     */
    private volatile int groupIndex = 0;
    /**
     * Taken from the ext JSON of the chosen resource place and passed to the fragment with every
     * page bind.
     */
    private String ruleConfig = "";
    private String pingBackId = "";
    private String hotType;
    private String isVip;
    private String session;
    private String resourcePlaceId;
    /**
     * Set on every loadData call: 100 in review mode, 18 otherwise.
     */
    private int pageSize;
    private volatile String currentGroupId;
    private SyncRequest mSyncRequest;
    /**
     * Read once in the constructor, so a later change in ConfigHomeManager has no effect on this
     * helper.
     */
    private boolean isReviewMode;

    public RequestNewChannelHelper(NewChannelFragment mFragment, String channel) {
        this.mFragment = mFragment;
        this.channel = channel;
        mSyncRequest = new SyncRequest();
        isReviewMode = ConfigHomeManager.getInstance().isReviewMode();
    }

    public void setThreeCategory(String threeCategory) {
        this.threeCategory = threeCategory;
    }

    /**
     * The bar is escaped because split takes a regex, where a bare | means alternation. For
     * example "a|b|c" gives {"a","b","c"}, and "a" gives a one-element array.
     */
    public void setGroupId(String groupIdStr) {
        if (groupIdStr.contains("|")) {
            this.groupIds = groupIdStr.split("\\|");
        } else {
            groupIds = new String[]{groupIdStr};
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 读取数据
     */
    public void loadData(final boolean refresh) {
        // The in-flight key is built from currentGroupId as left by the previous call, because
        // currentGroupId is only reassigned below. A call whose key is already being requested
        // does nothing.
        if (mSyncRequest.canRequest(getUrl())) {
            // A refresh starts again from the first group and page 1, and drops the fall session
            // and the collected item ids.
            if (refresh) {
                pageNum = 1;
                groupIndex = 0;
                session = "";
                itemList = "";
            }
            if (isReviewMode) {
                pageSize = 100;
            } else {
                pageSize = 18;
            }
            // With 3 group ids, calls with groupIndex 0, 1 and 2 fetch group info. A call with
            // groupIndex 3 pages content through requestChannelData.
            if (groupIndex < groupIds.length) {
                currentGroupId = groupIds[groupIndex];
                mSyncRequest.addRequestingUrl(getUrl());
                ThreadExecutorManager.getmInstance().execute(() -> {
                    //1.获取频道信息
                    Response<HotRecommendInfo> response = ApiServiceManager.getmInstance().getRecommendInfo(currentGroupId);
                    // The key is removed before groupIndex is incremented, so it matches the
                    // currentGroupId|groupIndex key added on the request thread.
                    mSyncRequest.removeInRequesting(getUrl());
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().data != null && response.body().data.resourcePlaceList != null) {
                        // groupIndex advances only when the response carries a resource place
                        // list. Otherwise nothing is bound, and the next loadData retries the same
                        // group.
                        groupIndex++;
                        final HotRecommendInfo info = response.body();
                        List<HotRecommendInfo.ResourcePlaceInfo> resourcePlaceList = info.data.resourcePlaceList;
                        if (resourcePlaceList.size() > 0) {
                            // Only the last resource place decides the follow-up request. Its type
                            // is kept so that requestChannelData can repeat the same kind of
                            // request for later pages.
                            resourcePlaceType = resourcePlaceList.get(resourcePlaceList.size() - 1).resourcePlaceType;
                            if ("20025".equals(resourcePlaceType) || "20024".equals(resourcePlaceType)) {
                                String extInfo = resourcePlaceList.get(resourcePlaceList.size() - 1).ext;
                                pingBackId = resourcePlaceList.get(resourcePlaceList.size() - 1).pingBackId;
                                if (!Utils.isEmptyOrNull(extInfo)) {
                                    try {
                                        // getString throws JSONException when the key is absent.
                                        // The exception is only printed, so ruleConfig keeps its
                                        // earlier value.
                                        ruleConfig = new JSONObject(extInfo).getString("ruleConfig");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                requestChannelInfo(refresh);
                            } else if ("20026".equals(resourcePlaceType) || "20027".equals(resourcePlaceType)) {
                                String extInfo = resourcePlaceList.get(resourcePlaceList.size() - 1).ext;
                                pingBackId = resourcePlaceList.get(resourcePlaceList.size() - 1).pingBackId;
                                if (!Utils.isEmptyOrNull(extInfo)) {
                                    try {
                                        JSONObject object = new JSONObject(extInfo);
                                        // Each key is optional and falls back to "" or false. If a
                                        // value has the wrong type, the exception stops parsing,
                                        // and the fields after it keep their values from an
                                        // earlier response.
                                        ruleConfig = object.has("ruleConfig") ? object.getString("ruleConfig") : "";
                                        channelId = object.has("channelId") ? String.valueOf(object.getInt("channelId")) : "";
                                        subtitle = object.has("subtitle") && object.getBoolean("subtitle");
                                        hotType = object.has("hotType") ? object.getString("hotType") : "";
                                        isVip = object.has("isVip") ? object.getString("isVip") : "";
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!resourcePlaceList.isEmpty()) {
                                        // resourcePlaceId is updated only when ext is non-empty.
                                        // Otherwise the fall requests reuse the id from an earlier
                                        // group.
                                        resourcePlaceId = resourcePlaceList.get(resourcePlaceList.size() - 1).resourcePlaceId;
                                    }
                                }
                                dataSourceType = resourcePlaceList.get(resourcePlaceList.size() - 1).dataSourceType;
                                // 400002 selects the hot list feed. Any other value, including
                                // null or empty, selects the channel fall feed.
                                if (!Utils.isEmptyOrNull(dataSourceType) && dataSourceType.equals("400002")) {
                                    requestHotListFall(refresh);
                                } else {
                                    requestChannelFall(refresh);
                                }
                            }
                        }
                        // The group info is bound whether or not a follow-up request was started,
                        // for example when the list is empty or the type matches neither branch.
                        mFragment.bindData(info, refresh);
                    }
                });
            } else {
                requestChannelData(refresh);
            }
        }
    }

    /**
     * Dispatches on resourcePlaceType as stored by the last group response. A null or unrecognised
     * type tells the fragment there is no more data.
     */
    private void requestChannelData(boolean refresh) {
        if ("20025".equals(resourcePlaceType) || "20024".equals(resourcePlaceType)) {
            requestChannelInfo(refresh);
        } else if ("20026".equals(resourcePlaceType) || "20027".equals(resourcePlaceType)) {
            if (!Utils.isEmptyOrNull(dataSourceType) && dataSourceType.equals("400002")) {
                requestHotListFall(refresh);
            } else {
                requestChannelFall(refresh);
            }
        } else {
            //其它类型，没有更多数据
            mFragment.noMoreData();
        }
    }

    /**
     * 频道信息，分页加载
     */
    private void requestChannelInfo(final boolean refresh) {
        // The call is synchronous, so it runs on the executor rather than on the caller's thread.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                Response<AlbumData> response = ApiServiceManager.getmInstance().getChannelInfo(channel, pageSize, pageNum, threeCategory, mode);
                mSyncRequest.removeInRequesting(getUrl());
                List<AlbumInfo.AlbumDocInfo> docinfos = null;
                if (response != null && response.isSuccessful()) {
                    // The page advances on any successful HTTP response, even one with no
                    // docinfos. That page is then skipped on the next call rather than retried.
                    pageNum++;
                    AlbumData data = response.body();
                    // docinfos stays null on failure or on an empty list, and the fragment
                    // receives that null.
                    if (data != null && data.data != null && data.data.docinfos != null && data.data.docinfos.size() != 0) {
                        docinfos = data.data.docinfos;
                    }
                }

                assembleVideoData(refresh, docinfos);
            }
        });
    }

    /**
     * 频道瀑布流
     */
    private void requestChannelFall(final boolean refresh) {
        // When ext supplied no channelId, "0" is used. The value is stored in the field, so later
        // pages reuse it.
        if (Utils.isEmptyOrNull(channelId)) {
            channelId = "0";
        }

        ApiServiceManager.getmInstance().getChannelFall(resourcePlaceId, channelId, pageSize, pageNum, session, new Callback<FallChannelInfo>() {
            @Override
            public void onResponse(@Nonnull Call<FallChannelInfo> call, @Nonnull Response<FallChannelInfo> response) {
                List<HotRecommendInfo.ResourcePlaceItemInfo> list = null;
                // Success here needs both a successful HTTP status and the body code NDSG00000.
                // Any other outcome binds a null list.
                if (response != null && response.isSuccessful() && "NDSG00000".equals(response.body().code)) {
                    pageNum++;
                    FallChannelInfo.DataInfo data = response.body().data;
                    if (data != null && data.videoItemList != null && data.videoItemList.size() > 0) {
                        list = data.videoItemList;
                        // The session token is replaced only when the response carries one, so the
                        // next page sends the previous token otherwise.
                        if (!Utils.isEmptyOrNull(data.session)) {
                            session = data.session;
                        }
                    }
                }
                assembleNewVideoData(refresh, list);
            }

            @Override
            public void onFailure(Call<FallChannelInfo> call, Throwable t) {
                // On transport failure the error is only logged, and the fragment gets no bind
                // call for this page.
                LogUtil.e(t.toString());
            }
        });
    }

    /**
     * 热榜瀑布流
     */
    private void requestHotListFall(final boolean refresh) {
        // The defaults "realTime", "-1" and "0" are written into the fields, so later pages send
        // the same values. Unlike the channel feed, this request carries no session.
        if (Utils.isEmptyOrNull(hotType)) {
            hotType = "realTime";
        }
        if (Utils.isEmptyOrNull(channelId)) {
            channelId = "-1";
        }
        if (Utils.isEmptyOrNull(isVip)) {
            isVip = "0";
        }
        ApiServiceManager.getmInstance().getHotListFall(resourcePlaceId, channelId, pageSize, pageNum, hotType, isVip, new Callback<FallChannelInfo>() {
            @Override
            public void onResponse(@Nonnull Call<FallChannelInfo> call, @Nonnull Response<FallChannelInfo> response) {
                List<HotRecommendInfo.ResourcePlaceItemInfo> list = null;
                // The page advances only when the status succeeds and the body code is NDSG00000.
                // Otherwise a null list is bound.
                if (response.isSuccessful() && response.body() != null && "NDSG00000".equals(response.body().code)) {
                    pageNum++;
                    FallChannelInfo.DataInfo data = response.body().data;
                    if (data != null && data.videoItemList != null && data.videoItemList.size() > 0) {
                        list = data.videoItemList;
                    }
                }
                assembleNewVideoData(refresh, list);
            }

            @Override
            public void onFailure(Call<FallChannelInfo> call, Throwable t) {
                LogUtil.e(t.toString());
            }
        });
    }

    /**
     * Tags each item with the current pingBackId and resourcePlaceType and appends its qipu_id to
     * itemList. For example, ids 11 and 12 add "11,12,".
     */
    private void assembleVideoData(boolean refresh, final List<AlbumInfo.AlbumDocInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (AlbumInfo.AlbumDocInfo baseInfo : infos) {
                // The tags and the id are applied to the object returned by getAlbumDocInfo. Items
                // for which it returns null are skipped.
                AlbumInfo.AlbumDocInfo info = baseInfo.getAlbumDocInfo();
                if (info != null) {
                    info.pingBackId = pingBackId;
                    info.resourcePlaceType = resourcePlaceType;
                    itemList += info.qipu_id + ",";
                }
            }
        }

        // Review mode keeps only items flagged is_qiyi_produced or is_exclusive, adding the
        // wrapper item rather than the unwrapped info. A null input stays null, and no match gives
        // an empty list.
        if (isReviewMode) {
            List<AlbumInfo.AlbumDocInfo> list = null;
            if (infos != null) {
                list = new ArrayList<>();
                for (AlbumInfo.AlbumDocInfo item : infos) {
                    AlbumInfo.AlbumDocInfo info = item.getAlbumDocInfo();
                    if (info != null && (info.is_qiyi_produced || info.is_exclusive)) {
                        list.add(item);
                    }
                }
            }

            mFragment.bindData1(list, refresh, ruleConfig);
        } else {
            mFragment.bindData1(infos, refresh, ruleConfig);
        }
    }

    /**
     * Tags fall items the same way as assembleVideoData, and also copies subtitle and
     * resourcePlaceId onto each item.
     */
    private void assembleNewVideoData(boolean refresh, final List<HotRecommendInfo.ResourcePlaceItemInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (HotRecommendInfo.ResourcePlaceItemInfo info : infos) {
                info.pingBackId = pingBackId;
                info.resourcePlaceType = resourcePlaceType;
                info.subtitle = subtitle;
                // String concatenation turns a null resourcePlaceId into the text "null".
                info.resourcePlaceId = resourcePlaceId + "";
                itemList += info.qipuId + ",";
            }
        }

        if (isReviewMode) {
            List<HotRecommendInfo.ResourcePlaceItemInfo> list = null;
            if (infos != null) {
                list = new ArrayList<>();
                for (HotRecommendInfo.ResourcePlaceItemInfo item : infos) {
                    // Review mode keeps only items whose source equals the literal compared here.
                    // Null entries are dropped.
                    if (item != null && "iqiyi".equals(item.source)) {
                        list.add(item);
                    }
                }
            }

            mFragment.bindData(list, refresh, ruleConfig);
        } else {
            mFragment.bindData(infos, refresh, ruleConfig);
        }
    }

    private String getUrl() {
        // The key pairs the group id with groupIndex. For example, group "abc" at index 2 gives
        // "abc|2".
        return currentGroupId + "|" + groupIndex;
    }

    public void releaseData() {
        mSyncRequest.clear();
    }

    public String getItemList() {
        String tmp = "";
        // With itemList "11,12," this returns "11,12". An empty itemList returns "".
        if (itemList.length() > 0) {
            tmp = itemList.substring(0, itemList.length() - 1);
        }
        return tmp;
    }

}
