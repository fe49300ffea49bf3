/*
 * Requests the sets under a scene id over HTTP and hands them to the attached
 * ChannelContract.View, caching any non-empty reply as JSON under a per-user key. The callbacks
 * share one local list: onResponse fills and caches it. onAfter falls back to the cached copy when
 * that list is still empty, then binds whatever it holds, which may be an empty list. Transport
 * errors are only logged, while server error statuses are logged and, for identity errors, turned
 * into a reLogin prompt on the view.
 */
package com.unicom.woshipin.tvguo.ui.channel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.callback.HttpCallback2;
import com.unicom.woshipin.tvguo.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description ：<<***Presenter类>>
 */
public class ChannelPresenter extends BasePresenter<ChannelContract.View>
        implements ChannelContract.Presenter {

    private final String simpleName = ChannelPresenter.class.getSimpleName();
    public HttpUtils httpUtils = new HttpUtils(simpleName);
    private JsonCacheDBHandler cacheHandler;

    public ChannelPresenter() {
        cacheHandler = new JsonCacheDBHandler();
    }

    @Override
    public void loadSubColumnData(String sceneId) {
        // The request body carries one parameter, setId, set to the given sceneId; keys and values
        // are paired by index.
        String[] keys = {"setId"};
        String[] values = {sceneId};
        try {
            // Shared by every callback of this request; a new list per call keeps the results of
            // overlapping requests apart.
            List<SetContent> setContents = new ArrayList<>();
            httpUtils.postV2(common.utils.URLEnviroment.webServicesOr("http://api.example:8090") + "/wovideo/video/1/querySet",
                    keys, values, new HttpCallback2() {
                        @Override
                        public void onResponse(List<SetContent> data, int id) {
                            if (Util.isListNotEmpty(data)) {
                                setContents.addAll(data);
                                // The cache key is TV_GUO_SETS plus the current user's uid, the
                                // same key ChannelListLayout reads; only non-empty replies
                                // overwrite the cached list.
                                cacheHandler.insertListData(DBTableKey.TV_GUO_SETS +
                                        VideoSdkConfig.getInstance().getUser()
                                                .getUid(), setContents);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // If onResponse added nothing by the time onAfter runs, because the
                            // request failed or returned an empty list, the last cached list
                            // stands in; a missing or unparsable cache leaves the list empty.
                            if (!Util.isListNotEmpty(setContents)) {
                                try {
                                    String temp = cacheHandler.queryCacheData
                                            (DBTableKey.TV_GUO_SETS + VideoSdkConfig
                                                    .getInstance().getUser().getUid());
                                    if (!TextUtils.isEmpty(temp)) {
                                        Type listType = new TypeToken<ArrayList<SetContent>>() {
                                        }.getType();
                                        List<SetContent> datas = new Gson().fromJson(temp,
                                                listType);
                                        if (Util.isListNotEmpty(datas)) {
                                            setContents.clear();
                                            setContents.addAll(datas);
                                        }
                                    }
                                } catch (Exception e) {
                                    CrashHandler.getInstance().saveCatchLog(simpleName, e);
                                }
                            }
                            // The view may not be attached when the reply arrives; when it is,
                            // even an empty list is bound so it can show its empty state.
                            if (mView != null) {
                                mView.bindSubColumnData(setContents);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CrashHandler.getInstance().saveCatchLog(simpleName, e);
                        }

                        @Override
                        public void onErrorData(String status, String description) {
                            WOLog.e(simpleName, "status: " + status + ",message: " +
                                    description);
                            // Only identity-related statuses reach the view; any other error
                            // status is just logged.
                            if (Constants.isIdentityError(status)) {
                                if (null != mView) {
                                    mView.reLogin(description);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged instead of propagated.
            CrashHandler.getInstance().saveCatchLog(simpleName, e);
        }
    }

}
