/*
 * Fetches one column's videos ten at a time from the video service, keeps only entries whose
 * content service ids are empty, and hands them to the view. A first page (a refresh) is cached in
 * a JSON table keyed by endpoint, user id and column id. That cache replaces the list whenever the
 * request ends with nothing to show. Pages loaded by load-more are appended without caching. Play
 * history is read from the local record table and converted into the same Video shape, so the view
 * binds it through the refresh path.
 */
package com.unicom.woshipin.tvguo.ui.channel.channelitem;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.database.PlayVideoRecordDBHandler;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.callback.VideoListCallback2;
import com.unicom.woshipin.tvguo.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChannelitemPresenter extends BasePresenter<ChannelitemContract.View> implements ChannelitemContract.Presenter {
    /**
     * Used as the log and crash-report tag, and handed to HttpUtils at construction.
     */
    private final String tag = ChannelitemPresenter.class.getSimpleName();

    public HttpUtils httpUtils;

    private JsonCacheDBHandler jsonCacheDBHandler = new JsonCacheDBHandler();

    private PlayVideoRecordDBHandler playVideoRecordDBHandler = new PlayVideoRecordDBHandler();

    public ChannelitemPresenter() {
        httpUtils = new HttpUtils(tag);
    }

    @Override
    public void loadColumnData(final int start, final String columnId, final boolean isLoadMore) {
        // Keys and values are paired by index; for example, start 20 is sent as "20", and count is
        // always "10".
        String[] keys = new String[]{"setId", "start", "count", "method"};
        String[] values = new String[]{columnId, start + "", "10", "all"};
        // Shared by onResponse and onAfter: it holds the filtered refresh page, and onAfter falls
        // back to the cache only while it is still empty.
        final List<Video> videoList = new ArrayList<>();
        // The cache key combines the endpoint, the current user's uid and the column, so different
        // users and columns never share a cached page.
        final String db_query_key = DBTableKey.getKey("http://videos.example:8090/video/video/1/querySetContent", VideoSdkConfig.getInstance().getUser().getUid(), columnId);
        try {
            // Exceptions thrown while building or sending the request are only logged below, and
            // dismissLoadingDialog is not called for them.
            httpUtils.postV2(common.utils.URLEnviroment.webServicesOr("http://videos.example:8090") + "/video/video/1/querySetContent", keys, values, new VideoListCallback2() {

                @Override
                public void onErrorData(String status, String message) {
                    WOLog.e(tag, "status: " + status + ",message: " + message);
                    // The view is told that loading ended even when the server returns an error
                    // status; an identity error also asks the view to log in again with the
                    // server's message.
                    if (mView != null)
                        mView.dismissLoadingDialog(true);

                    if (Constants.isIdentityError(status)) {
                        if (mView != null)
                            mView.reLogin(message);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mView != null) {
                        mView.dismissLoadingDialog(true);
                    }
                    // Network failures end the loading state and are written to the crash log.
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }

                @Override
                public void onResponse(List<Video> videoLists, int id) {
                    // On refresh, the filtered items go into videoList and the cache but are not
                    // bound here; binding happens once, in onAfter.
                    if (!isLoadMore) {
                        if (Util.isListNotEmpty(videoLists)) {
                            List<Video> videos = new ArrayList<>();
                            for (int i = 0; i < videoLists.size(); i++) {
                                // Only items with an empty content service id are kept; for
                                // example, if 10 items are returned and 3 carry ids, 7 are kept.
                                if (TextUtils.isEmpty(videoLists.get(i).getContentServiceIDs())) {
                                    videos.add(videoLists.get(i));
                                }
                            }
                            videoList.addAll(videos);
                            // The cache is written only when the response list is non-empty, so an
                            // empty response keeps the previously cached data.
                            jsonCacheDBHandler.insertListData(db_query_key, videos);
                        }
                    } else {
                        // Load-more binds immediately, even when filtering leaves an empty list,
                        // and never touches the cache.
                        List<Video> videos = new ArrayList<>();
                        if (Util.isListNotEmpty(videoLists)) {
                            for (int i = 0; i < videoLists.size(); i++) {
                                if (TextUtils.isEmpty(videoLists.get(i).getContentServiceIDs())) {
                                    videos.add(videoLists.get(i));
                                }
                            }
                        }
                        if (mView != null)
                            mView.bindLoadMoreData(videos);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Only the refresh path binds here; load-more results were already delivered
                    // in onResponse.
                    if (!isLoadMore) {
                        // An empty videoList (a failed request, an empty response, or every item
                        // filtered out) switches to the cached copy, but only if that copy parses
                        // to a non-empty list.
                        if (!Util.isListNotEmpty(videoList)) {
                            try {
                                String string = jsonCacheDBHandler.queryCacheData(db_query_key);
                                if (!TextUtils.isEmpty(string)) {
                                    // The TypeToken keeps the generic ArrayList<Video> type, so
                                    // Gson builds Video objects rather than maps.
                                    Type type = new TypeToken<ArrayList<Video>>() {
                                    }.getType();
                                    List<Video> cacheData = new Gson().fromJson(string, type);
                                    if (Util.isListNotEmpty(cacheData)) {
                                        videoList.clear();
                                        videoList.addAll(cacheData);
                                    }
                                }
                            } catch (Exception e) {
                                // An unreadable cache is only logged, and videoList stays empty.
                                CrashHandler.getInstance().saveCatchLog(tag, e);
                            }
                        }
                        // The view always receives a refresh result here, possibly an empty list.
                        if (mView != null)
                            mView.bindRefreshData(videoList);
                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    @Override
    public void loadHistroyData() {
        // Reads the stored live play records on the calling thread and maps each one to a Video.
        // The poster becomes the logo, the stored description becomes the description, and other
        // Video fields keep their defaults.
        List<PlayVideoRecord> playRecordPageDatas = playVideoRecordDBHandler.queryAllLivePlayRecordData();
        List<Video> videoList = new ArrayList<>();
        if (Util.isListNotEmpty(playRecordPageDatas)) {
            for (int i = 0; i < playRecordPageDatas.size(); i++) {
                Video video = new Video();
                video.setCid(playRecordPageDatas.get(i).getCid());
                video.setVideoName(playRecordPageDatas.get(i).getVideoName());
                video.setColumnId(playRecordPageDatas.get(i).getColumnId());
                video.setGoToWhere(playRecordPageDatas.get(i).getGoToWhere());
                video.setLogo(playRecordPageDatas.get(i).getVideoPoster());
                video.setVideoType(playRecordPageDatas.get(i).getVideoType());
                video.setDescription(playRecordPageDatas.get(i).getVideoDes());
                videoList.add(video);
            }
        }
        // History replaces the list through bindRefreshData, including an empty list when no
        // records exist.
        if (mView != null)
            mView.bindRefreshData(videoList);
    }
}
