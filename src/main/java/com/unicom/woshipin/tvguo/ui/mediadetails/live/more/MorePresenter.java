/*
 * Fetches the live cards for the more page and the paged contents of one card, posting form
 * parameters through HttpUtils and reporting results to the view. loadCardData caches each
 * non-empty card response, falls back to that cache when the network returns nothing, merges the
 * contents of every card into one list, and passes it on with the first card's id.
 * loadCartContentData asks for one window of a card and passes the result straight to
 * bindCardContentData. From either call, an identity error code makes the view prompt for login
 * again.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.more;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.callback.CardListCallback;
import com.unicom.woshipin.tvguo.callback.VideoListCallback;
import com.unicom.woshipin.tvguo.base.BasePresenter;
import com.unicom.woshipin.tvguo.model.CardItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MorePresenter extends BasePresenter<MoreContract.View> implements MoreContract.Presenter {
    /**
     * 标记
     */
    private final String tag = MorePresenter.class.getSimpleName();

    /**
     * Public so the fragment can cancel outstanding requests in onDestroy.
     */
    public HttpUtils httpUtils;

    /**
     * Card responses stored here are read back as a JSON string that Gson parses into a CardItem
     * list.
     */
    private JsonCacheDBHandler cacheDBHandler;

    public MorePresenter() {
        httpUtils = new HttpUtils<>(tag);
        cacheDBHandler = new JsonCacheDBHandler();
    }


    @Override
    public void loadCardData(final String scene,String currentContentId) {
        String[] key = null;
        String[] value = null;
        // The videoId parameter is sent only when a current content id is given. The key and value
        // arrays must stay the same length and in the same order.
        if(!TextUtils.isEmpty(currentContentId)){
            key = new String[]{"scene","videoId"};
            value = new String[]{scene,currentContentId};
        }else{
            key = new String[]{"scene"};
            value = new String[]{scene};
        }

        try {
            // Shared by onResponse and onAfter, which is why it is final.
            final List<CardItem> cardData = new ArrayList<>();
            // The cache key is built from the endpoint, the current user's uid, the scene and
            // "live".
            final String cacheKey = DBTableKey.getKey("http://api.example:8090/videoapi/video/1/queryCards"
                    , VideoSdkConfig.getInstance().getUser().getUid(), scene, "live");

            httpUtils.postV2(common.utils.URLEnviroment.webServicesOr("http://api.example:8090") + "/videoapi/video/1/queryCards", key, value
                    , new CardListCallback() {
                        @Override
                        public void onErrorData(String code, String msg) {
                            WOLog.e(tag, "status: " + code + ",message: " + msg);
                            if (mView != null) {
                                // A failed request shows the empty view; an identity error also
                                // triggers the re-login prompt.
                                mView.dismissLoadingDialog(true);
                            }
                            if (Constants.isIdentityError(code)) {
                                if (mView != null) {
                                    mView.reLogin(msg);
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int position) {
                            WOLog.e(tag, e);
                            if (mView != null) {
                                mView.dismissLoadingDialog(true);
                            }
                        }

                        @Override
                        public void onResponse(List<CardItem> response, int position) {
                            /**
                             * 此处需要缓存
                             */
                            if (Util.isListNotEmpty(response)) {
                                cardData.addAll(response);
                                // Only a non-empty response overwrites the cached cards.
                                cacheDBHandler.insertListData(cacheKey, cardData);
                            }

                        }

                        @Override
                        public void onAfter(int position) {
                            super.onAfter(position);
                            if (mView != null) {
                                // Closes the dialog without the error flag, so this call leaves
                                // the views as they are.
                                mView.dismissLoadingDialog(false);
                            }
                            /**
                             * 网络无数据时从缓存里拿数据
                             */
                            if (!Util.isListNotEmpty(cardData)) {
                                try {
                                    String cacheData = cacheDBHandler.queryCacheData(cacheKey);
                                    if (!TextUtils.isEmpty(cacheData)) {
                                        Type type = new TypeToken<ArrayList<CardItem>>() {
                                        }.getType();
                                        List<CardItem> list = new Gson().fromJson(cacheData, type);
                                        if (Util.isListNotEmpty(list)) {
                                            cardData.addAll(list);
                                        }
                                    }
                                } catch (Exception e) {
                                    CrashHandler.getInstance().saveCatchLog(tag, e);
                                }
                            }
                            List<Video> videoList = new ArrayList<>();
                            String cardId = null;
                            if (Util.isListNotEmpty(cardData)) {
                                // Merges the contents of all cards, in card order, into one list,
                                // skipping cards with no contents. The card id passed on is always
                                // the first card's, so later paging reads from that card only.
                                for (int i = 0; i < cardData.size(); i++) {
                                    if (Util.isListNotEmpty(cardData.get(i).getContents())) {
                                        videoList.addAll(cardData.get(i).getContents());
                                    }
                                }
                                cardId = cardData.get(0).getCardId();
                            }

                            cardData.clear();

                            if (mView != null) {
                                // When neither the network nor the cache had cards,
                                // bindRefreshData gets an empty list and a null card id, and the
                                // view shows its empty state.
                                mView.bindRefreshData(videoList,cardId);
                            }
                        }
                    });

        } catch (Exception ex) {
            // Exceptions thrown while setting up the request are logged, and no view callback
            // follows.
            CrashHandler.getInstance().saveCatchLog(tag, ex);
        }
    }

    @Override
    public void loadCartContentData(String cardId, int start, int end,String currentContentId) {
        WOLog.e(tag, "start:" + start + ", end:" + end);
        String[] key = null;
        String[] value = null;
        if(!TextUtils.isEmpty(currentContentId)){
            // start and end are sent as decimal strings, for example 7 and 12 for the window after
            // a six-item first page; "repeated" is always "0".
            key = new String[]{"cardId", "start", "end", "repeated","videoId"};
            value = new String[]{cardId, start + "", end + "", "0",currentContentId};
        }else{
            key = new String[]{"cardId", "start", "end", "repeated"};
            value = new String[]{cardId, start + "", end + "", "0"};
        }
        try {
            httpUtils.postV2(common.utils.URLEnviroment.webServicesOr("http://api.example:8090") + "/videoapi/video/1/queryCardContent", key, value
                    , new VideoListCallback() {
                        @Override
                        public void onError(Call call, Exception e, int position) {
                            // Failures here are only logged; nothing is passed to the view.
                            WOLog.e(tag, e);
                        }

                        @Override
                        public void onResponse(List<Video> response, int position) {
                            if (mView != null) {
                                // The response is passed on as it is. An empty list only completes
                                // the load-more footer.
                                mView.bindCardContentData(response);
                            }

                        }

                        @Override
                        public void onErrorData(String code, String msg) {
                            WOLog.e(tag, "status: " + code + ",message: " + msg);
                            if (Constants.isIdentityError(code)) {
                                if (mView != null) {
                                    mView.reLogin(msg);
                                }
                            }
                        }
                    });

        } catch (Exception ex) {
            CrashHandler.getInstance().saveCatchLog(tag, ex);
        }
    }
}
