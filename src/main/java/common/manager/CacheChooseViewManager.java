/*
 * Shows a panel for choosing episodes to cache on top of the current activity's decor view, and
 * removes it again. initCacheChooseView first checks DeviceVersionManager.isCacheAvailable. It
 * then attaches the reusable CacheVideoChooseView layout and registers this object with
 * NativeVideoDataManager for episode-selection callbacks. Next, initVideoCard picks a detail card
 * by channel and requests its data. The chosen card is shared state: it is registered as a cache
 * observer on the context and with DetailDataManager. closeAction undoes those registrations and
 * is reached through releaseData, the card close buttons and a tap on the decor view. Two static
 * helpers report cache support to a WebView's script and style a cache TextView.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import common.interfaces.CacheDataObservable;
import common.interfaces.CacheObserver;
import common.interfaces.IClosable;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IViewCard;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.CacheVideoChooseView;

import module.pingback.PingBackManager;
import module.videodetail.DetailDataManager;
import module.videodetail.ParamsBuilder;
import module.videodetail.card.BaseDetailViewCard;
import module.videodetail.card.CacheFilmDetailViewCard;
import module.videodetail.card.CacheListAndGridDetailViewCard;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.web.control.VideoDetailApiProxy;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import tv.landerel.androidphone.R;

public class CacheChooseViewManager implements INotifySelectEpisodeListener, IClosable {
    private Context context;
    private CacheVideoChooseView cacheVideoChooseView;
    /**
     * Set to the activity's decor view on each open when the context is an Activity; for any other
     * context it stays null, which stops initCacheChooseView early.
     */
    private ViewGroup anchorView = null;
    /**
     * Card currently in the panel. It is kept between opens, so a repeated initVideoCard re-adds
     * it instead of rebuilding. closeAction sets it back to null, so the next open after a close
     * builds a fresh card.
     */
    private CacheListAndGridDetailViewCardBase videoCard;
    /**
     * Key under which this manager registers and unregisters with NativeVideoDataManager for
     * episode selection.
     */
    private int hashKey;
    /**
     * Channel value that takes the asynchronous list-card path in initVideoCard and sets the flag
     * passed to ParamsBuilder.createBuilder.
     */
    private final int TYPE_VARIETY = 6;
    private PingBackWrapManager pingBackWrapManager;
    /**
     * Container height captured from the layout on the first initVideoCard; null means not
     * captured yet. It is restored on every open because the channel 1 branch overwrites the
     * height with 287 dip.
     */
    private Integer defaultContainerHeight;

    public CacheChooseViewManager(int hashKey, Context context) {
        this.context = context;
        this.hashKey = hashKey;
    }

    private String getString(int resId) {
        return StringUtil.getString(resId);
    }

    /**
     * The click pingback is sent before the availability check, so an open that is deferred and
     * re-run through the callback below sends it again.
     */
    public void initCacheChooseView(final int episode, final int mCurrentChannel, final AlbumInfo.AlbumDocInfo mAlbumInfo) {
        if (pingBackWrapManager == null) {
            pingBackWrapManager = new PingBackWrapManager();
        }
        if (mAlbumInfo != null) {
            pingBackWrapManager.sendCacheClick("srch_result", mAlbumInfo.siteId, mAlbumInfo.paymark);
        }

        // When cache is unavailable the method stops here. The callback re-enters this method with
        // the same arguments, so the whole setup, pingback included, runs again whenever
        // isCacheAvailable invokes it.
        if (!DeviceVersionManager.isCacheAvailable(context, new Action0() {
            @Override
            public void invoke() {
                initCacheChooseView(episode, mCurrentChannel, mAlbumInfo);
            }
        })) {
            return;
        }

        if (context instanceof Activity) {
            anchorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            // A tap on the decor view itself closes the panel; closeAction clears this listener
            // again.
            anchorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAction();
                }
            });
        }

        if (anchorView == null) {
            LogUtil.e("anchorView is null.");
            return;
        }
        int count = anchorView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = anchorView.getChildAt(i);
            if (view.getId() == R.id.rlCacheLayout) {
                anchorView.removeView(view);
            }
        }

        // From here on notifySelectEpisode receives selections until closeAction unregisters
        // hashKey.
        NativeVideoDataManager.getmInstance().registerNotifySelect(hashKey, this);

        // The choose view is built only once and kept across closes; closeAction only detaches its
        // main layout, so both branches re-add that same layout.
        if (cacheVideoChooseView == null) {
            cacheVideoChooseView = new CacheVideoChooseView(context,
                    anchorView);
            anchorView.addView(cacheVideoChooseView.getRlCacheChooseMainLayout());
        } else {
            anchorView.addView(cacheVideoChooseView.getRlCacheChooseMainLayout());
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cache_show");
        // The card is set up after the layout is attached, which the variety path relies on when
        // it checks the layout's parent in its delayed callback.
        initVideoCard(episode, mCurrentChannel, mAlbumInfo);
    }


    private BaseDetailViewCard.Builder getListBuilder(AlbumInfo.AlbumDocInfo mAlbumInfo) {
        return new BaseDetailViewCard.Builder().setCtx(context)
                .setShowTitle(true)
                .setShowClose(true)
                .setShowHorView(true)
                .setHorDefaultColor(0xff999999)
                .setItemDefaultColor(0xff626262)
                .setDocInfo(mAlbumInfo)
                .setItemSelectDrawable(R.drawable.white_gray_selector)
                .setCloseAction(new Action0() {
                    @Override
                    public void invoke() {
                        closeAction();
                    }
                })
                .builder();
    }

    /**
     * Grid builder for channels other than 1 and TYPE_VARIETY. It writes startOrder = 1 into the
     * caller's doc info before building, so the object passed in is changed.
     */
    private BaseDetailViewCard.Builder getGridBuilder(AlbumInfo.AlbumDocInfo mAlbumInfo) {
        mAlbumInfo.startOrder = 1;
        return new BaseDetailViewCard.Builder().setCtx(context)
                .setShowTitle(true).setShowClose(true).setDocInfo(mAlbumInfo).setItemDefaultColor(0xff333333)
                .setHorDefaultColor(0xff999999)
                .setShowHorView(true)
                .setCloseAction(new Action0() {
                    @Override
                    public void invoke() {
                        closeAction();
                    }
                })
                .setItemSelectDrawable(R.drawable.video_item_conner_background)
                .builder();
    }

    /**
     * Builder for the channel 1 card: no title, close button or horizontal view, the film card
     * shown, and cache-choose mode already set, which the caller then sets again.
     */
    private BaseDetailViewCard.Builder getFilmBuilder(AlbumInfo.AlbumDocInfo mAlbumInfo) {
        return new BaseDetailViewCard.Builder().setCtx(context)
                .setDocInfo(mAlbumInfo)
                .setShowClose(false)
                .setShowTitle(false)
                .setIsCacheChooseVideo(true)
                .setShowHorView(false)
                .setShowFilmCard(true)
                .setCloseAction(new Action0() {
                    @Override
                    public void invoke() {
                        closeAction();
                    }
                })
                .builder();
    }


    /**
     * Requests list data positioned on the given episode. The flag passed to createBuilder is true
     * only for TYPE_VARIETY. Every caller registers the card with DetailDataManager before making
     * this request.
     */
    private void initCardData(int episode, int channel, AlbumInfo.AlbumDocInfo mAlbumInfo) {
        DetailDataManager.Companion.getInstance().requestListData(ParamsBuilder.Companion.createBuilder(channel == TYPE_VARIETY)
                .setIsFindEp(true).setSelectEp(episode)
                .setQipuId(mAlbumInfo.qipu_id)
                .setDocId(mAlbumInfo.doc_id)
                .setSite(mAlbumInfo.siteId));
    }

    /**
     * Fills the container with one card chosen by channel. TYPE_VARIETY first fetches converted
     * doc info, then builds a list card on the main thread. Channel 1 builds a
     * CacheFilmDetailViewCard in a 287 dip container. Any other channel builds a grid card. A card
     * left from an earlier call is re-added instead, and then no new data request is made.
     */
    private void initVideoCard(final int episode, final int mCurrentChannel, final AlbumInfo.AlbumDocInfo mAlbumInfo) {
        final ViewGroup cacheChooseContainer = cacheVideoChooseView.getContainerView();
        // The container is emptied and its height reset first, so a card from a previous open or
        // the channel 1 height does not carry over.
        cacheChooseContainer.removeAllViews();
        ViewGroup.LayoutParams containerParams = cacheChooseContainer.getLayoutParams();
        if (defaultContainerHeight == null) {
            defaultContainerHeight = containerParams.height;
        }
        containerParams.height = defaultContainerHeight;
        cacheChooseContainer.setLayoutParams(containerParams);

        // With no doc info the container stays empty and no request is made.
        if (mAlbumInfo == null) {
            return;
        }

        if (mCurrentChannel == TYPE_VARIETY) {
            // The detail request completes asynchronously, and its reply is re-posted through
            // MainHandleUtil under this class's hash code before any view is touched.
            VideoDetailApiProxy.Companion.getInstance().requestVideoDetailProxy(
                    VideoDetailApiProxy.Companion.createRequestDetailParams(mAlbumInfo.qipu_id, mAlbumInfo.doc_id, mAlbumInfo.siteId)
                    , mAlbumInfo.siteId, null, new Action1<AlbumInfo.AlbumDocInfo>() {
                        @Override
                        public void invoke(final AlbumInfo.AlbumDocInfo convertDocInfo) {
                            MainHandleUtil.getInstance().send(CacheChooseViewManager.class.
                                    hashCode(), new Action1<Integer>() {
                                @Override
                                public void invoke(Integer integer) {
                                    // If closeAction detached the main layout while the request
                                    // was pending, the reply is dropped so no card is built for a
                                    // closed panel.
                                    if (cacheVideoChooseView.getRlCacheChooseMainLayout().getParent() == null) {
                                        return;
                                    }
                                    // A card that already exists is re-attached without requesting
                                    // its data again, unless an earlier open's reply attached it.
                                    if (videoCard != null) {
                                        if (videoCard.getRootView().getParent() == null) {
                                            cacheChooseContainer.addView(videoCard.getRootView());
                                        }
                                        return;
                                    }
                                    // Built from the converted doc info returned by the proxy
                                    // rather than the original argument; the data request below
                                    // uses it too.
                                    videoCard = new CacheListAndGridDetailViewCard(getListBuilder(convertDocInfo).setIsCacheChooseVideo(true));
                                    cacheChooseContainer.addView(videoCard.getRootView());
                                    registerCacheDateObserver(videoCard);
                                    DetailDataManager.Companion.getInstance().registerCard(videoCard);
                                    initCardData(episode, mCurrentChannel, convertDocInfo);
                                }
                            });
                        }
                    });
            // Returns so that the shared initCardData call at the end runs only for the
            // synchronous branches.
            return;
        }

        switch (mCurrentChannel) {
            case 1: {
                ViewGroup.LayoutParams params = cacheChooseContainer.getLayoutParams();
                params.height = Utils.dip2px(287);
                cacheChooseContainer.setLayoutParams(params);
                // Re-adding an existing card skips both registration and the data request, since
                // both were done when the card was built.
                if (videoCard != null) {
                    cacheChooseContainer.addView(videoCard.getRootView());
                    return;
                }
                videoCard = new CacheFilmDetailViewCard(getFilmBuilder(mAlbumInfo).setIsCacheChooseVideo(true));
                cacheChooseContainer.addView(videoCard.getRootView());
                registerCacheDateObserver(videoCard);
                DetailDataManager.Companion.getInstance().registerCard(videoCard);
                break;
            }
            default: {      //默认网格类型
                // Same reuse rule as the channel 1 branch.
                if (videoCard != null) {
                    cacheChooseContainer.addView(videoCard.getRootView());
                    return;
                }
                videoCard = new CacheListAndGridDetailViewCard(getGridBuilder(mAlbumInfo).setIsCacheChooseVideo(true));
                cacheChooseContainer.addView(videoCard.getRootView());
                registerCacheDateObserver(videoCard);
                DetailDataManager.Companion.getInstance().registerCard(videoCard);
                break;
            }
        }
        initCardData(episode, mCurrentChannel, mAlbumInfo);
    }

    /**
     * Only a context implementing CacheDataObservable gets the card as an observer; for any other
     * context this method and its unregister counterpart do nothing.
     */
    private void registerCacheDateObserver(CacheObserver cacheObserver) {
        if (context instanceof CacheDataObservable) {
            ((CacheDataObservable) context).registerObserver(cacheObserver);
        }
    }

    private void unRegisterCacheDataObserver(CacheObserver cacheObserver) {
        if (context instanceof CacheDataObservable) {
            ((CacheDataObservable) context).unRegisterObserver(cacheObserver);
        }
    }

    /**
     * Passes episode and info to the cards that NativeVideoDataManager.runCard hands to the
     * action; selectedInfo and the remaining arguments are not used here.
     */
    @Override
    public void notifySelectEpisode(final int episode, final IqiyiAlbumInfo.IqiyiVideoInfo selectedInfo, final IqiyiAlbumInfo.IqiyiVideoInfo info, boolean isCache, String albumId, String tvId, boolean needPlay) {
        NativeVideoDataManager.getmInstance().runCard(new Action1<IViewCard>() {
            @Override
            public void invoke(IViewCard card) {
                card.selectEpisode(episode, info);
            }
        }, false);
    }

    /**
     * Visibility requires the layout to be attached and the container view to be visible.
     */
    public boolean isCacheViewVisible() {
        boolean result = false;
        // The choose view is null until the first open gets past the availability and anchor
        // checks, so the panel counts as hidden before then.
        if (cacheVideoChooseView != null) {
            ViewGroup rootView = cacheVideoChooseView.getContainerView();
            if (rootView != null && rootView.getVisibility() == View.VISIBLE
                    && cacheVideoChooseView.getRlCacheChooseMainLayout().getParent() != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Order of teardown: stop selection callbacks, then release the card and unregister it from
     * the context and DetailDataManager. Null the card so the next open rebuilds it, then release
     * NativeVideoDataManager's data. Last, detach the main layout and the decor view's click
     * listener. cacheVideoChooseView itself is kept for reuse.
     */
    public void closeAction() {

        NativeVideoDataManager.getmInstance().unRegisterNotifySelect(hashKey);
        if (videoCard != null) {
            videoCard.releaseData();
            unRegisterCacheDataObserver(videoCard);
            DetailDataManager.Companion.getInstance().unregisterCard(videoCard);
            videoCard = null;
        }
        NativeVideoDataManager.getmInstance().releaseData();
        if (anchorView != null && cacheVideoChooseView != null) {
            anchorView.removeView(cacheVideoChooseView.getRlCacheChooseMainLayout());
            anchorView.setOnClickListener(null);
        }
    }

    /**
     * Tells the page's tvgPlayer script whether the device supports cache. WebView calls belong on
     * the UI thread, so a call from another thread is posted to the WebView and re-enters here on
     * the main thread. For example, on a supporting device the script run is
     * window.tvgPlayer.setEnableView('cacheView', true);
     */
    public static void setEnableCacheForJs(final WebView webView) {
        if (webView == null) return;
        if (!Utils.checkRuningMainThread()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    setEnableCacheForJs(webView);
                }
            });

        } else {
            webView.loadUrl("javascript:" + "window.tvgPlayer.setEnableView('cacheView', " + DeviceUtil.isSupportCache() + ");");
        }
    }

    /**
     * Styles a cache button and returns whether it was handled. A null view gives false, and an
     * unsupported device hides the view and gives true. For fv "iqiyi", any finishStatus other
     * than 2 or 3 gives false and leaves the view untouched. Otherwise the drawable is tinted with
     * the color, optionally given the first alpha value, placed on the side named by gravity and
     * paired with the tag. For example, finishStatus 2 with Gravity.TOP puts the drawable above
     * the text and tags Integer 2, while finishStatus -1 tags null.
     */
    public static boolean setDisenableCacheStatus(String fv, int finishStatus, TextView cacheView, int drawId, int color, int gravity, int... alpha) {
        if (cacheView == null) {
            return false;
        }
        if (!DeviceUtil.isSupportCache()) {
            cacheView.setVisibility(View.GONE);
            return true;
        }

        if (finishStatus != 2 &&
                finishStatus != 3 &&
                "iqiyi".equals(fv)) {
            return false;
        }

        Drawable drawable = Utils.getResources().getDrawable(drawId);
        int textColor = ViewUtil.getColor(color);
        drawable = ViewUtil.setColorDrawableFilter(drawable, textColor);
        if (alpha.length > 0) {
            // mutate() gives this drawable its own state, so the alpha does not spread to other
            // users of the same resource.
            drawable.mutate().setAlpha(alpha[0]);
        }
        // A gravity other than the four sides, such as Gravity.CENTER, leaves all four slots null
        // and so clears the compound drawables.
        cacheView.setCompoundDrawablesWithIntrinsicBounds(gravity == Gravity.LEFT ? drawable : null,
                gravity == Gravity.TOP ? drawable : null,
                gravity == Gravity.RIGHT ? drawable : null,
                gravity == Gravity.BOTTOM ? drawable : null);
        cacheView.setTextColor(textColor);
        cacheView.setTag(finishStatus != -1 ? Integer.valueOf(finishStatus) : null);

        return true;
    }

    /**
     * Releasing through IClosable simply closes the panel.
     */
    @Override
    public void releaseData() {
        closeAction();
    }
}
