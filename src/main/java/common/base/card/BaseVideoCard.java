/*
 * Base for cards that show a video's episode list as a horizontal strip of items over a ViewPager
 * of pages. The constructor registers the card for data callbacks with NativeVideoDataManager
 * (unless isAddNetListener is false), inflates getLayoutId, binds Widgets when isHasViewPager is
 * true, creates a pager adapter when isNeedPageAdapter is true, and starts a handler whose
 * messages call requestVideoList. Results arrive through onResponseSuccessData or
 * onResponseFailData, which fill maps (pages of album info keyed by page number) and then call
 * onCompleteData. Subclasses supply views and counts through getMapViews, getHorAdapter,
 * createView and the onSub hooks. Tapping the strip moves the pager, and selecting a page moves
 * the strip. curEp and isFirstNotify are static, so every card shares them.
 */
package common.base.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import common.interfaces.IViewCard;
import common.manager.ApiServiceManager;
import common.manager.NativeVideoDataManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.Utils;
import common.view.RecyclerViewItemTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Description:
 * 视频卡片基类
 */


public abstract class BaseVideoCard<T> implements IViewCard<T>, NativeVideoDataManager.INativeDataCallback {
    private final String TAG = BaseVideoCard.class.getSimpleName();
    public View rootView;
    /**
     * Shared across all cards: nextEpisode and locationEpisodeForTvid set it to true, and
     * releaseData clears it.
     */
    public static volatile boolean isFirstNotify = false;
    /**
     * One-based episode number shared by all cards; nextEpisode advances it and clamps it to
     * getRPVideoNum.
     */
    public static int curEp = 1;
    public LayoutInflater inflater;
    public T info;
    /**
     * These tags are passed to RecyclerViewAdapter. Only TYPE_HOR_TAG makes setCurIndex scroll the
     * horizontal list.
     */
    protected static int TYPE_HOR_TAG = 1;
    protected static int TYPE_ITEM_TAG = 2;
    /**
     * Pages of album info keyed by page number. getRPVideoNum reads key 1, composeVideo fills key
     * 1, and addPrevuesMap may add a key after the last one.
     */
    public SparseArray<IqiyiAlbumInfo> maps;
    /**
     * Set by initData from getTotalVideoNum. If it is still 0, getRPVideoNum fills it from page 1.
     */
    public int totalVideoNum;
    public boolean isMatchEpisode = false;

    /**
     * Null unless isNeedPageAdapter returns true.
     */
    public BaseVideoCard.BasePagerAdapter adapter;

    public static final int TYPE_EPISODE_SHOW = 1;
    public static final int TYPE_VARIETY_SHOW = 2;

    /**
     * Null when isHasViewPager returns false, so every use below checks it first.
     */
    public BaseVideoCard.Widgets widgets = null;

    public ThreadHandlerUtil tHUtil;

    /**
     * 构造
     */
    public BaseVideoCard() {
        // The constructor calls the overridable hooks isAddNetListener, getLayoutId,
        // isHasViewPager and isNeedPageAdapter. Their answers are fixed for the card's lifetime.
        if (isAddNetListener()) {
            NativeVideoDataManager.getmInstance().registerNetData(this);
        }
        inflater = LayoutInflater.from(Utils.getAppContext());
        // With a null parent, the inflated root's layout params are not applied until the view is
        // added to a container.
        rootView = inflater.inflate(getLayoutId(), null);
        widgets = isHasViewPager() ? new BaseVideoCard.Widgets() : null;
        if (widgets != null) {
            ButterKnife.bind(widgets, rootView);
        }
        if (isNeedPageAdapter()) {
            adapter = new BaseVideoCard.BasePagerAdapter();
        }

        // Each message carries its request in arg1 (1 means true) and arg2, as built by
        // requestDatas.
        tHUtil = ThreadHandlerUtil.create("videoCard", new Action1<Message>() {
            @Override
            public void call(Message message) {
                NativeVideoDataManager.getmInstance().requestVideoList(message.arg1 == 1, message.arg2);
            }
        });
    }


    /**
     * 获取Content
     *
     * @return
     */
    protected abstract Context getCtx();

    /**
     * 获取小标记条目的xml
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 获取Build Param
     *
     * @return
     */
    protected Builder getBuilder() {
        // Returns null by default; releaseData only clears the builder's context when a subclass
        // returns one.
        return null;
    }

    /**
     * 设置View或则数据的刷新
     */
    @Override
    public void showSelf() {
        // After 500 ms, if a horizontal adapter exists and its current index is non-negative, the
        // strip scrolls to that index. An old position of -1 with imScroll true means
        // scrollToCentre performs only its direct scrollToPosition.
        if (widgets != null && widgets.horListView != null) {
            widgets.horListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getHorAdapter() != null && getHorAdapter().getCurIndex() >= 0) {
                        scrollToCentre(widgets.horListView, -1, getHorAdapter().getCurIndex(), 1, true);
                    }

                }
            }, 500);
        }
    }

    /**
     * 视频列表卡片是滑动效果的，需要实现该接口
     */
    public class Widgets {

        @BindView(R.id.epsiodeContentId)
        public TextView epUpTextView;
        @BindView(R.id.epsiodeTitleId)
        public TextView epTitleView;
        @BindView(R.id.lvHorizontal)
        public RecyclerView horListView;
        @BindView(R.id.epsiodeViewPagerId)
        public ViewPager vpView;
        @BindView(R.id.close)
        public ImageView closeImg;

        /**
         * 关闭视频列表
         *
         * @param view
         */
        @OnClick(R.id.close)
        void onClick(View view) {
            closeVideoView();
        }

        @OnPageChange(R.id.epsiodeViewPagerId)
        void onPageSelected(int index) {
            if (getHorAdapter() != null) {
                getHorAdapter().setCurIndex(index);
            }
            updateSubAdapter(index);
        }

    }

    /**
     * 水平移动列表的点击事件
     *
     * @param horView
     */
    protected void setHorOnItem(RecyclerView horView) {
        // Selecting item pos sets the strip index, which scrolls the strip, and moves the pager to
        // page pos. When the page changes, the pager's own onPageSelected runs setCurIndex a
        // second time with the same value.
        horView.addOnItemTouchListener(new RecyclerViewItemTouchListener(horView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int pos) {
                if (getHorAdapter() != null) {
                    getHorAdapter().setCurIndex(pos);
                }
                if (widgets != null && widgets.vpView != null) {
                    widgets.vpView.setCurrentItem(pos);
                }
            }
        });
    }

    /**
     * 视频列表卡片是滑动效果的，需要实现该接口
     */
    public class RecyclerViewAdapter<T1> extends RecyclerView.Adapter {

        private int type;                //类型
        /**
         * Passed as index to getSubItemCount and onSubBindViewHolder, so each page's list can show
         * its own slice.
         */
        private int index;               //标记
        private T1 t1;
        /**
         * Passed as num to the count and bind hooks.
         */
        private int horNum;
        private int curIndex;           //item 选中

        public RecyclerViewAdapter(int type) {
            this.type = type;
        }


        /**
         * 设置横向的个数
         *
         * @param num
         */
        public void setHorNum(int num) {
            this.horNum = num;
            notifyDataSetChanged();
        }

        public int getIndex() {
            return index;
        }

        /**
         * 设置标记
         *
         * @param index
         */
        public void setIndex(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        public T1 getT1() {
            return t1;
        }

        /**
         * 设置数据
         *
         * @param t1
         */
        public void setT1(T1 t1) {
            // Unlike the other setters this does not notify, so the caller must refresh the list
            // after changing the data.
            this.t1 = t1;
        }

        public int getCurIndex() {
            return curIndex;
        }

        /**
         * 设置当前Item选中
         *
         * @param curIndex
         */
        public void setCurIndex(int curIndex) {
            // For the strip type, this scrolls from the old index to the new one before storing
            // it, so scrollToCentre still sees the previous value. It reads widgets.horListView,
            // so widgets must be bound.
            if (type == BaseVideoCard.TYPE_HOR_TAG) {
                scrollToCentre(widgets.horListView, this.curIndex, curIndex, 1, true);
            }
            this.curIndex = curIndex;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onSubCreateViewHolder(parent, viewType, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onSubBindViewHolder(holder, position, type, index, horNum, curIndex);
        }

        @Override
        public int getItemCount() {
            return getSubItemCount(type, index, horNum);
        }


    }

    /**
     * Pager
     */
    public class BasePagerAdapter extends PagerAdapter {
        /**
         * Page count reported to the ViewPager; setNums changes it and notifies.
         */
        private int nums;

        @Override
        public int getCount() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
            notifyDataSetChanged();
        }

        public int getNums() {
            return nums;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is enough to match a page
            // to its view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapterInstantiate(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapterDestroyItem(container, position, object);
        }
    }

    /**
     * 更新RecyclerView的数据
     *
     * @param position
     */
    protected void updateSubAdapter(int position) {
        // The cached page view at this position carries its RecyclerViewAdapter as its tag. For
        // example, position 2 finds view 2 and refreshes that adapter. A tag of another type fails
        // the cast, which is caught and printed.
        if (getMapViews() != null && getMapViews().get(position) != null) {
            View v = getMapViews().get(position);
            if (v != null && v.getTag() != null) {
                try {
                    RecyclerViewAdapter adapter = (RecyclerViewAdapter) v.getTag();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 返回Map的词典
     *
     * @return
     */
    protected SparseArray<View> getMapViews() {
        // The default is null, but adapterInstantiate and adapterDestroyItem use the result
        // without a check. Any card that uses the pager adapter must override this.
        return null;
    }


    /**
     * 返回横向的Adapter
     *
     * @return
     */
    protected RecyclerViewAdapter getHorAdapter() {
        return null;
    }

    /**
     * 关闭视频列表
     */
    protected void closeVideoView() {
    }

    @Override
    public void initView() {

    }

    @Override
    public final void initData(T info) {
        this.info = info;
        // Final, so info is always stored before the total is computed. By default
        // getTotalVideoNum returns 0, which leaves the count for getRPVideoNum to fill lazily.
        totalVideoNum = getTotalVideoNum(info);
    }

    /**
     * 设置小标记
     *
     * @param tagIcon
     * @param symbol
     */
    protected void setIconTag(IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo, ImageView tagIcon, boolean symbol, int action) {
        // Flags are checked in priority order: prevue, then vip, then new. An entry that is both
        // vip and new gets id 1. With no flag the icon is looked up with id 0 and hidden. With a
        // null entry the image resource is 0 and the view is hidden.
        int icon = 0;
        int id = 0;
        boolean isShow = false;
        if (iqiyiVideoInfo != null) {
            if (iqiyiVideoInfo.isPrevues) {
                id = 10;
                isShow = true;
            } else if (iqiyiVideoInfo.is_vip) {
                id = 1;
                isShow = true;
            } else if (iqiyiVideoInfo.is_new) {
                id = 11;
                isShow = true;
            }
            icon = PictureUtils.getVideoTagId(id, action);
        }
        tagIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tagIcon.setImageResource(icon);
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public void selectEpisode(int i, IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo) {

    }


    @Override
    public int getCurEpisode() {
        // Returns the static value, so every card reports the same episode.
        return curEp;
    }

    @Override
    public void nextEpisode() {
        // At or past the total, curEp is clamped and no callback fires. For example, with a total
        // of 20, episode 20 stays 20 and episode 5 becomes 6. If the total is 0, curEp becomes 0.
        if (curEp >= getRPVideoNum()) {
            curEp = getRPVideoNum();
        } else {
            ++curEp;
            BaseVideoCard.isFirstNotify = true;
            onCompleteData(true);
        }

    }

    /**
     * 获取视频总数量
     *
     * @return
     */
    public int getRPVideoNum() {
        // Only page 1 is counted. For example, with a stored total of 0 and 50 entries on page 1,
        // this returns 50 and stores it.
        if (totalVideoNum == 0 && maps != null && maps.size() > 0 && maps.get(1) != null
                && maps.get(1).video_info != null) {
            totalVideoNum = maps.get(1).video_info.size();
        }
        return totalVideoNum;
    }


    /**
     * 获取类型
     *
     * @return
     */
    protected int getType() {
        return -1;
    }


    @Override
    public void locationEpisodeForTvid(String tvid, String video_id) {
        // Only marks that the next notification is the first one; subclasses do the actual
        // locating.
        BaseVideoCard.isFirstNotify = true;
    }

    @Override
    public boolean isFirstNotify() {
        return isFirstNotify;
    }

    @Override
    public void requestDatas(int type, int num) {
        // Because what equals num, removeMessages drops any pending request for the same num, so
        // repeated calls collapse to the latest one. With a delay of 0 the message is queued
        // immediately.
        if (tHUtil != null) {
            tHUtil.removeMessages(num);
            Message message = tHUtil.obtainMessage();
            message.arg1 = type;
            message.arg2 = num;
            message.what = num;
            tHUtil.sendMessageDelayed(message, 0);
        }

    }

    /**
     * 水平滑动时创建Pager的view
     *
     * @param position
     * @return
     */
    @Override
    public View createView(int position) {
        return null;
    }

    /**
     * 释放数据
     */
    @Override
    public void releaseData() {
        // Clears the shared flag, releases the handler and drops the builder's context, if there
        // is a builder.
        BaseVideoCard.isFirstNotify = false;
        if (tHUtil != null) {
            tHUtil.releaseData();
        }
        if (getBuilder() != null) {
            getBuilder().setCtx(null);
        }

    }


    /**
     * 是否需要Pager的Adapter
     *
     * @return
     */
    @Override
    public boolean isNeedPageAdapter() {
        return false;
    }

    /**
     * 当前集数
     */
    @Override
    public void pushingEpisode() {

    }

    /**
     * 获取总视频数量
     *
     * @param info
     * @return
     */
    public int getTotalVideoNum(T info) {
        return 0;
    }

    /**
     * 计算
     * @param albumDocInfo
     * @return
     */
    protected int calVideoNum(AlbumInfo.AlbumDocInfo albumDocInfo) {
        // For example, all 40 and update 30 gives 30; all 30 and update 40 gives 30; all 0 and
        // update 12 gives 12; all 40 and update 0 gives 40. Any nonzero update count not caught by
        // the first two branches wins.
        int allnnum = NativeVideoDataManager.getmInstance().getAllNum(albumDocInfo);
        int updateNum = NativeVideoDataManager.getmInstance().getmUpdateNumber();
        int totalNum = allnnum;
        if (updateNum > 0 && updateNum < allnnum) {
            totalNum = updateNum;
        } else if (allnnum > 0 && allnnum < updateNum) {
            totalNum = allnnum;
        } else if (updateNum != 0) {
            totalNum = updateNum;
        }
        return totalNum;
    }

    public boolean isAddNetListener() {
        return true;
    }

    protected boolean isHasViewPager() {
        return true;
    }

    /**
     * 卡片参数构建器
     */
    public static class Builder {
        /**
         * Display options for a card. builder fills in defaults for the fields left at zero.
         */
        private Context ctx;
        private boolean isShowHorView;
        private boolean isShowTitle;
        private int curEpisode;
        private boolean isShowClose;
        private int type;
        private int horSelectColor;
        private int horDefaultColor;
        private int itemSelectColor;
        private int itemDefaultColor;
        private int itemSelectDrawable;
        private Action0 closeAction;
        private Action1<View> action;
        private SparseArray<IqiyiAlbumInfo> maps;

        public int getHorSelectColor() {
            return horSelectColor;
        }

        public Builder setHorSelectColor(int horSelectColor) {
            this.horSelectColor = horSelectColor;
            return this;
        }

        public int getHorDefaultColor() {
            return horDefaultColor;
        }

        public Builder setHorDefaultColor(int horDefaultColor) {
            this.horDefaultColor = horDefaultColor;
            return this;
        }

        public int getItemSelectColor() {
            return itemSelectColor;
        }

        public Builder setItemSelectColor(int itemSelectColor) {
            this.itemSelectColor = itemSelectColor;
            return this;
        }

        public int getItemDefaultColor() {
            return itemDefaultColor;
        }

        public Builder setItemDefaultColor(int itemDefaultColor) {
            this.itemDefaultColor = itemDefaultColor;
            return this;
        }

        public int getItemSelectDrawable() {
            return itemSelectDrawable;
        }

        public Builder setItemSelectDrawable(int itemSelectDrawable) {
            this.itemSelectDrawable = itemSelectDrawable;
            return this;
        }

        public boolean isShowHorView() {
            return isShowHorView;
        }

        public Builder setShowHorView(boolean showHorView) {
            isShowHorView = showHorView;
            return this;
        }

        public int getCurEpisode() {
            return curEpisode;
        }

        public Builder setCurEpisode(int curEpisode) {
            this.curEpisode = curEpisode;
            return this;
        }


        public Context getCtx() {
            return ctx;
        }

        public Builder setCtx(Context ctx) {
            this.ctx = ctx;
            return this;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public Builder setShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
            return this;
        }

        public int getType() {
            return type;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Action1<View> getAction() {
            return action;
        }

        public Builder setAction(Action1<View> action) {
            this.action = action;
            return this;
        }

        public Action0 getCloseAction() {
            return closeAction;
        }

        public Builder setCloseAction(Action0 closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public boolean isShowClose() {
            return isShowClose;
        }

        public Builder setShowClose(boolean showClose) {
            isShowClose = showClose;
            return this;
        }

        public SparseArray<IqiyiAlbumInfo> getMaps() {
            return maps;
        }

        public Builder setMaps(SparseArray<IqiyiAlbumInfo> maps) {
            this.maps = maps;
            return this;
        }

        /**
         * 创建Builder
         *
         * @return
         */
        public Builder builder() {
            // Zero means unset. curEpisode becomes 1 and the colours and drawable take fixed
            // defaults. itemSelectColor has no default and stays 0. The same instance is returned.
            curEpisode = curEpisode == 0 ? 1 : curEpisode;
            horSelectColor = horSelectColor == 0 ? 0xFF0BBF06 : horSelectColor;
            horDefaultColor = horDefaultColor == 0 ? 0xFF999999 : horDefaultColor;
            itemDefaultColor = itemDefaultColor == 0 ? 0xFF333333 : itemDefaultColor;
            itemSelectDrawable = itemSelectDrawable == 0 ? R.drawable.video_item_conner_background : itemSelectDrawable;
            return this;
        }
    }

    /**
     * 分项目的Adapter的设置
     *
     * @param type
     * @return
     */
    protected RecyclerView.ViewHolder onSubCreateViewHolder(ViewGroup parent, int viewType, int type) {
        return null;
    }

    /**
     * 进行解析Adapter
     *
     * @param holder
     * @param position
     * @param type
     * @param index
     * @param curIndex
     */
    protected void onSubBindViewHolder(RecyclerView.ViewHolder holder, int position, int type, int index, int num, int curIndex) {

    }

    /**
     * 获取分项的item数量
     *
     * @param type
     * @param index
     * @return
     */
    protected int getSubItemCount(int type, int index, int num) {
        return 0;
    }


    @Override
    public void onCompleteData(boolean isNext) {

    }

    /**
     * 获取AlbumInfo
     *
     * @return
     */
    protected void getAlbumInfo(String tvid, final Action1<Integer> action) {
        // The callback receives the number in the body's "videoOrder" field, or -1 when the
        // response fails, has no body, the field is missing or empty, or reading throws
        // IOException. For example, a body containing "videoOrder":12 gives 12. A null action is
        // never called.
        ApiServiceManager.getmInstance().getAlbumInfo(tvid, new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int videoOrder = -1;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        String result = response.body().string();
                        String order = Utils.regesMatch("\"videoOrder\":(\\d*)", result);
                        if (!Utils.isEmptyOrNull(order) && action != null) {
                            videoOrder = Integer.valueOf(order);
                            action.call(videoOrder);
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (action != null) {
                    action.call(videoOrder);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (action != null) {
                    action.call(-1);
                }
            }
        });
    }

    /**
     * 设置当前链接或则tvid的播放按钮显示选中
     *
     * @return
     */
    public boolean getCurrentForUrlOrTvid(List<IqiyiAlbumInfo.IqiyiVideoInfo> list, Integer[] nums) {
        // nums is an output array of at least two slots: nums[0] gets the list size and nums[1]
        // the one-based position of the match. When isFinishVideoPlay is true, the ids come from
        // the detail activity's parameters; otherwise the device's tvid is compared. The first
        // match returns true, so a match at index 3 sets nums[1] to 4. A null list leaves nums
        // untouched and returns false.
        boolean result = false;
        if (list != null) {
            nums[0] = list.size();
            IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo;
            for (int i = 0; i < list.size(); i++) {
                iqiyiVideoInfo = list.get(i);
                if (DeviceUtil.isFinishVideoPlay()) {
                    if (VideoNativeDetailActivity.mParam != null &&
                            isSameVideo(VideoNativeDetailActivity.mParam.tvId, VideoNativeDetailActivity.mParam.videoId, iqiyiVideoInfo, nums, i)) {
                        return true;
                    }
                } else {
                    if (isSameVideo(DeviceUtil.getDeviceTvid(), "", iqiyiVideoInfo, nums, i)) {
                        return true;
                    }
                }

            }
        }
        return result;
    }

    private boolean isSameVideo(String tvId, String videoId, IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo, Integer[] nums, int j) {
        boolean result = false;
        // An entry matches when its tv_id equals either the given tvId or the given videoId.
        if (iqiyiVideoInfo != null && iqiyiVideoInfo.tv_id != null && (iqiyiVideoInfo.tv_id.equals(tvId) || iqiyiVideoInfo.tv_id.equals(videoId))) {
            nums[1] = j + 1;
            LogUtil.d("getCurrentForUrlOrTvid device video_id:" + iqiyiVideoInfo.tv_id);
            return true;
        }
        return result;
    }


    /**
     * 解析成功
     *
     * @param appendMap
     */
    @Override
    public void onResponseSuccessData(SparseArray<IqiyiAlbumInfo> appendMap) {
        // Prevues are appended before onCompleteData, so the callback already sees any extra page.
        this.maps = appendMap;
        addPrevuesMap();
        onCompleteData(false);
    }

    /**
     * 解析失败
     *
     * @param info
     * @param appendMap
     */
    @Override
    public void onResponseFailData(AlbumInfo.AlbumDocInfo info, String message, SparseArray<IqiyiAlbumInfo> appendMap) {
        // info must be non-null, because composeVideo reads its video list. The web page is opened
        // only when nothing was composed and no pages exist. If pages exist but nothing was
        // composed, maps becomes null and onCompleteData still runs.
        this.maps = composeVideo(info, appendMap);
        if (maps == null && (appendMap == null || appendMap.size() == 0)) {
            jumpWebActivity(info);
        } else {
            onCompleteData(false);
        }

    }

    /**
     * 跳转到网页播放界面
     *
     * @param info
     */
    protected synchronized void jumpWebActivity(AlbumInfo.AlbumDocInfo info) {
        // The album link and title fall back to video_lib_meta when empty. Any exception in this
        // lookup leaves both strings empty, and the jump still happens. getCtx must be an
        // Activity, which is finished after the jump.
        String video_url = "";
        String video_title = "";
        try {
            video_url = Utils.isEmptyOrNull(info.albumLink) ? info.video_lib_meta.link : info.albumLink;
            video_title = Utils.isEmptyOrNull(info.albumTitle) ? info.video_lib_meta.title : info.albumTitle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getCtx() != null && !((Activity) getCtx()).isFinishing()) {
            VideoNativeDetailActivity.jumpToWebActivity(new VideoNativeDetailActivity.BuilderParam().setVideoUrl(video_url).setTitle(video_title).setContext(getCtx()));
            ((Activity) getCtx()).finish();
            LogUtil.d(TAG, "jump web activity url:" + video_url);

        }
    }

    public T getInfo() {
        return info;
    }

    /**
     * 组装video
     *
     * @param albumDocInfo
     * @return
     */
    private SparseArray<IqiyiAlbumInfo> composeVideo(AlbumInfo.AlbumDocInfo albumDocInfo, SparseArray<IqiyiAlbumInfo> appendMap) {
        // Returns null when the album has no videos. The composed page is used only when appendMap
        // is null or empty, and then it is placed at key 1. A non-empty appendMap is returned
        // unchanged.
        SparseArray<IqiyiAlbumInfo> listArray = null;
        List<AlbumInfo.VideoInfo> videolist = albumDocInfo.videoinfos;
        if (videolist != null && videolist.size() != 0) {
            long time = System.currentTimeMillis();
            IqiyiAlbumInfo mIqiyiAlbumInfo = new IqiyiAlbumInfo();
            mIqiyiAlbumInfo.site = albumDocInfo.siteId;
            mIqiyiAlbumInfo.doc_id = albumDocInfo.doc_id;
            List<IqiyiAlbumInfo.IqiyiVideoInfo> video_info = new ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>();
            mIqiyiAlbumInfo.video_info = video_info;
            IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo;
            AlbumInfo.VideoInfo videoinfo;
            for (int i = 0; i < videolist.size(); i++) {
                iqiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                videoinfo = videolist.get(i);
                // A null source entry still adds an empty video entry, so list positions match the
                // source list.
                if (videoinfo != null) {
                    iqiyiVideoInfo.title = videoinfo.itemTitle;
                    iqiyiVideoInfo.year = "" + videoinfo.year;
                    iqiyiVideoInfo.album_id = videoinfo.albumId;
                    iqiyiVideoInfo.image_url = videoinfo.itemHImage;
                    iqiyiVideoInfo.sub_name = videoinfo.subTitle;
                    iqiyiVideoInfo.play_url = videoinfo.itemLink;
                    iqiyiVideoInfo.play_order = "" + videoinfo.playedNumber;
                    iqiyiVideoInfo.is_vip = videoinfo.is_vip;
                    iqiyiVideoInfo.tv_id = videoinfo.tvId;
                    iqiyiVideoInfo.qipu_id = videoinfo.tvId;
                    iqiyiVideoInfo.album_id = videoinfo.albumId;
                }
                video_info.add(iqiyiVideoInfo);
            }
            if (appendMap == null) {
                appendMap = new SparseArray<IqiyiAlbumInfo>();
            }
            if (appendMap.size() == 0) {
                appendMap.put(1, mIqiyiAlbumInfo);
            }
            listArray = appendMap;

        }
        return listArray;
    }

    /**
     * 添加View
     *
     * @param container
     * @param position
     * @return
     */
    public Object adapterInstantiate(ViewGroup container, int position) {
        // Page views are cached by position, so a page that scrolls back reuses its earlier view
        // instead of calling createView again.
        View v = getMapViews().get(position);
        if (v == null) {
            v = createView(position);
            getMapViews().put(position, v);
        }

        container.addView(v);

        return v;
    }

    /**
     * 释放viewpage数据
     *
     * @param container
     * @param position
     * @param object
     */
    public void adapterDestroyItem(ViewGroup container, int position,
                                   Object object) {
        // The view is detached but stays cached, so adapterInstantiate can add it again later.
        View v = getMapViews().get(position);
        if (v != null) {
            container.removeView(v);
        }
    }

    /**
     * 设置RecycleView的间距
     *
     * @param recyclerView
     */
    public void setRecyclerItemPadding(RecyclerView recyclerView, final int vp, final int hp) {
        if (recyclerView != null) {
            // Each call adds another decoration, so repeated calls add up. Every item gets hp on
            // the left and right and vp on the top and bottom, which puts 2*hp between
            // neighbouring items.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = hp;
                    outRect.right = hp;
                    outRect.top = vp;
                    outRect.bottom = vp;
                }
            });
        }
    }


    /**
     * 滚动到指定中心
     */
    protected void scrollToCentre(final RecyclerView view, final int oldPos, final int newPos, final int offset, boolean imScroll) {
        // The list always jumps to newPos first. The posted correction runs only when imScroll is
        // false, and every call shown here passes true.
        view.scrollToPosition(newPos);
        if (!imScroll) {
            view.post(new Runnable() {
                @Override
                public void run() {
//                   来自下面将要跳到之前的
                    if (newPos > oldPos && oldPos >= 0) {
                        if (newPos + offset < NativeVideoDataManager.getmInstance().getmRealVideoNum()) {
                            view.scrollToPosition(newPos + offset);
                        }
                    } else if (newPos >= oldPos && oldPos != -1) {
//                     当前位置
                        if (newPos == oldPos) {

                        }
                    } else {
                        if (newPos - offset > 0) {
                            view.scrollToPosition(newPos - offset);
                        }
                    }

                }
            });
        }


    }

    /**
     * 将预告片追加到最后一页的视频列表
     * @return
     */
    protected boolean addPrevuesMap() {
        boolean isRefesh = false;
        // The do-while(false) runs once, so both the returns and continue leave it.
        do {
            if (maps == null || maps.size() <= 0) return isRefesh;
            int size = maps.size();
            // SparseArray keeps its keys in ascending order, so this is the largest key, i.e. the
            // last page.
            int lastKeyIndex = maps.keyAt(size - 1);
            IqiyiAlbumInfo iqiyiAlbumInfo = maps.get(lastKeyIndex);
            if (iqiyiAlbumInfo == null) return isRefesh;
            List<IqiyiAlbumInfo.IqiyiVideoInfo> listDatas = iqiyiAlbumInfo.video_info;
            List<IqiyiAlbumInfo.IqiyiVideoInfo> prevues = iqiyiAlbumInfo.prevues;
//             没有预告片,直接返回
            if (!(prevues != null && prevues.size() > 0 && listDatas != null && listDatas.size() > 0))
                return isRefesh;
//            查找预告片是否跟视频链接结合

            IqiyiAlbumInfo.IqiyiVideoInfo lastItem = listDatas.get(listDatas.size() - 1);
            if (lastItem == null || prevues == null || prevues.size() <= 0) return isRefesh;
            // Prevues are placed by comparing their play_order with that of the last regular
            // entry.
            int topSize = Integer.valueOf(lastItem.play_order);
            int index = -1;
            IqiyiAlbumInfo.IqiyiVideoInfo prevuesItem;
            // The first prevue with an equal order starts the tail after itself, and the first
            // with a greater order starts the tail at itself. For example, last order 30 with
            // prevues 29, 30, 31 appends only 31. If every prevue is lower, index stays -1 and
            // nothing is added.
            for (int i = 0; i < prevues.size(); i++) {
                prevuesItem = prevues.get(i);
                if (prevuesItem == null || !Utils.isNumeric(prevuesItem.play_order)) continue;
                int itemSize = Integer.valueOf(prevuesItem.play_order);
                if (itemSize == topSize) {
                    index = i + 1;
                    break;
                } else if (itemSize > topSize) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                List<IqiyiAlbumInfo.IqiyiVideoInfo> tmp = prevues.subList(index, prevues.size());
                if (tmp == null || tmp.size() <= 0) {
                    // continue in a do-while(false) tests the false condition and exits, returning
                    // the current result.
                    continue;
                }
                for (IqiyiAlbumInfo.IqiyiVideoInfo prevue : tmp) {
                    prevue.isPrevues = true;
                }
                listDatas.addAll(tmp);
                isRefesh = true;
                // Items past 50 are copied into a new page. With pages keyed 1..size, size + 1 is
                // the key after the last one. The existing page keeps only its first 50 items.
                if (listDatas.size() > 50) {
                    List<IqiyiAlbumInfo.IqiyiVideoInfo> addPager = new ArrayList<>();
                    addPager.addAll(listDatas.subList(50, listDatas.size()));
                    listDatas.subList(50, listDatas.size()).clear();
                    maps.put(size + 1, deepCopy(iqiyiAlbumInfo, addPager));
                }
            }

        } while (false);
        return isRefesh;
    }

    /**
     * 深度拷贝数据
     * @param origin
     * @param videoInfo
     * @return
     */
    private IqiyiAlbumInfo deepCopy(IqiyiAlbumInfo origin, List<IqiyiAlbumInfo.IqiyiVideoInfo> videoInfo) {
        // Builds a new album info carrying origin's doc_id and site with the given list, flagged
        // isAddItem to mark it as an appended page.
        IqiyiAlbumInfo target = new IqiyiAlbumInfo();
        target.doc_id = origin.doc_id;
        target.site = origin.site;
        target.video_info = videoInfo;
        target.isAddItem = true;
        return target;
    }

    /**
     * Returns 1 by default; subclasses may override it.
     */
    protected  int getScrollItem() {
        return  1;
    }
}
