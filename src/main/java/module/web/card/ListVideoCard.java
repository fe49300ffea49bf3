/*
 * Shows an album's episodes as pages of vertical lists grouped by issue year, with a horizontal
 * strip of year tabs above them. onCompleteData takes the album from maps, works out the current
 * episode, groups the videos with sparseList and then calls calculateData, which sizes both
 * adapters, fills the heading and selects the current episode. The flat episode number used
 * throughout is the count of videos in earlier groups plus the row inside a group, so mHorList,
 * mSparseNumMap and mSparseListMap must stay in step. Row clicks and the first selection report
 * the chosen video and the entry before it to NativeVideoDataManager.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.card.BaseVideoCard;
import common.interfaces.INotifySelectEpisodeListener;
import common.manager.NativeVideoDataManager;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.RecyclerViewItemTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 列表选集视图
 */
public class ListVideoCard extends BaseVideoCard<AlbumInfo.AlbumDocInfo> {
    private final String TAG = ListVideoCard.class.getSimpleName();
    /**
     * Supplies the context, colors, flags, close action and starting episode; kept for the card's
     * lifetime.
     */
    private Builder builder;
    /**
     * Album read from maps under key 1; null until onCompleteData finds it, and most lookups below
     * test for that first.
     */
    private IqiyiAlbumInfo mIqiyiAlbumInfo;
    /**
     * Issue year to the videos of that year; built once by sparseList.
     */
    private SparseArray<List<IqiyiAlbumInfo.IqiyiVideoInfo>> mSparseListMap;
    /**
     * Issue year to the size of its list in mSparseListMap; these sizes are summed to turn a group
     * and row into a flat index in video_info.
     */
    private SparseArray<Integer> mSparseNumMap;
    /**
     * Group keys in display order, one per year tab and pager page; horizontal index i refers to
     * the year mHorList.get(i).
     */
    private List<Integer> mHorList;
    /**
     * Per-page views, read by selectEpisode through getMapViews to find a page's list adapter in
     * its tag.
     */
    private SparseArray<View> listMaps;
    private RecyclerViewAdapter horAdapter;

    public ListVideoCard(Builder builder) {
        this.builder = builder;
        // The starting episode and any preloaded data come from the builder before initView, which
        // needs the builder's context.
        curEp = builder.getCurEpisode();

        if (builder.getMaps() != null) {
            maps = builder.getMaps();
        }

        initView();
    }

    @Override
    public void initView() {
        listMaps = new SparseArray();
        mSparseListMap = new SparseArray();
        mSparseNumMap = new SparseArray();
        // The tab strip and the pager share the horizontal index; selectEpisode moves both to the
        // same group.
        horAdapter = new RecyclerViewAdapter<>(TYPE_HOR_TAG);
        LinearLayoutManager horLayoutManager = new LinearLayoutManager(builder.getCtx(),
                LinearLayoutManager.HORIZONTAL, false);
        widgets.horListView.setLayoutManager(horLayoutManager);
        widgets.horListView.setAdapter(horAdapter);
        widgets.vpView.setAdapter(adapter);
        setHorOnItem(widgets.horListView);
        // Title and update text are hidden together when the builder disables the title;
        // initEpisodeTitle later narrows the update text visibility further.
        widgets.epTitleView.setVisibility(builder.isShowTitle() ? View.VISIBLE : View.GONE);
        widgets.epUpTextView.setVisibility(builder.isShowTitle() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected SparseArray<View> getMapViews() {
        return listMaps;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_episode_grid_card;
    }

    @Override
    public boolean isNeedPageAdapter() {
        return true;
    }

    /**
     * 加载横向播放源item的view
     *
     * @return
     */
    @Override
    public View createView(final int horIndex) {
        // Builds one pager page for group horIndex: a vertical list whose adapter knows its group
        // index and its own list view, so selectEpisode can later scroll it.
        View itemView = inflater.inflate(R.layout.view_episode_new_list_card, null);
        RecyclerView listView = (RecyclerView) itemView.findViewById(R.id.epsiodeListId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(builder.getCtx(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(TYPE_ITEM_TAG);
        adapter.setIndex(horIndex);
        adapter.setT1(listView);
        listView.addOnItemTouchListener(new RecyclerViewItemTouchListener(listView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, final int position) {
                if (mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null) {
                    // Converts the row in this group to an index in video_info; e.g. with groups
                    // of 3 and 5, row 2 of group 1 gives 5, reported as episode 6.
                    int index = getIndexForPosition(position, horIndex);
                    if (mIqiyiAlbumInfo.video_info.size() > index) {
                        IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(index);
                        if (item != null) {
                            // The "next" video is the entry just before this one in video_info.
                            // For position 0 it is the entry just before this group.
                            IqiyiAlbumInfo.IqiyiVideoInfo nextItem = getNextVideoInfo(position - 1, horIndex);
                            // The group's own entry is preferred over the flat lookup so the
                            // reported video is the row that was shown.
                            IqiyiAlbumInfo.IqiyiVideoInfo tmpItem = getInfoForPosition(horIndex, position);
                            NativeVideoDataManager.getmInstance().notifySelectEpisode(index + 1, nextItem, tmpItem == null ? item : tmpItem,
                                    false, mIqiyiAlbumInfo.site, mIqiyiAlbumInfo.doc_id, true);
                        }
                    }
                    if (adapter != null) {
                        // Redraws this page so the row highlighting, which compares each row
                        // against curEp, is recomputed.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter is kept as the view's tag; selectEpisode reads it back from the page view.
        itemView.setTag(adapter);
        return itemView;
    }

    /**
     * A negative position, meaning there is no earlier row in this group, gives the entry just
     * before the group (null before the first one). Any exception from lookup gives null.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getNextVideoInfo(int position, int horIndex) {
        boolean isPrePage = false;
        if (position < 0) {
            position = 0;
            isPrePage = true;
        }

        try {
            // Example: first group of 3 videos, horIndex 1, position -1: position becomes 0 and
            // index is 3 - 1 = 2, the last entry of the previous group.
            int index = getIndexForPosition(position, horIndex) - (isPrePage ? 1 : 0);
            if (mIqiyiAlbumInfo.video_info.size() > index || (isPrePage && index - 1 > 0)) {
                return mIqiyiAlbumInfo.video_info.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds the sizes of all groups before horIndex to the row, treating the groups as consecutive
     * runs of video_info in mHorList order.
     */
    private int getIndexForPosition(int position, int horIndex) {
        int tmp = 0;
        for (int i = 0; i < horIndex; i++) {
            // A group with no count in mSparseNumMap yields a null Integer here, and unboxing it
            // throws.
            tmp += mSparseNumMap.get(mHorList.get(i));
        }
        return tmp + position;
    }

    @Override
    protected void closeVideoView() {
        // Only forwards to the builder's close action; nothing happens when none was set.
        if (builder.getCloseAction() != null) {
            builder.getCloseAction().onClose();
        }
    }

    /**
     * Returns the row of group mHorIndex, or null when the grouping is not built yet or the row is
     * past the group's end.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getInfoForPosition(int mHorIndex, int position) {
        if (mSparseListMap != null && mHorList != null) {
            List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(mHorList.get(mHorIndex));
            if (listData != null && listData.size() > position) {
                return listData.get(position);
            }
        }
        return null;
    }

    @Override
    public int getTotalVideoNum(AlbumInfo.AlbumDocInfo albumDocInfo) {
        return calVideoNum(albumDocInfo);
    }

    @Override
    public RecyclerViewAdapter getHorAdapter() {
        return horAdapter;
    }

    private void calculateData(boolean isNext) {
        // Does nothing until the album is loaded with at least one video; isNext is only passed on
        // to the selection notice.
        if (mIqiyiAlbumInfo != null) {
            List<IqiyiAlbumInfo.IqiyiVideoInfo> infos = mIqiyiAlbumInfo.video_info;
            if (infos != null && infos.size() > 0) {
                totalVideoNum = infos.size();
                int num = mHorList.size();
                // With one group or none the year strip is hidden and the title gets 15dp of
                // bottom padding in its place.
                widgets.horListView.setVisibility(num <= 1 ? View.GONE : View.VISIBLE);
                widgets.epTitleView.setPadding(0, 0, 0, num <= 1 ? Utils.dip2px(15) : 0);
                if (adapter != null) {
                    // Both adapters get the group count: pages for the pager, tabs for the strip.
                    adapter.setNums(num);
                }
                if (horAdapter != null) {
                    horAdapter.setHorNum(num);
                }
                initEpisodeTitle(infos);

                // 通知视频总数
                NativeVideoDataManager.getmInstance().setmRealVideoNum(getRPVideoNum());
                // The current episode is selected only when it does not exceed the real video
                // count; curEp of 0 or below is then rejected inside selectEpisode.
                if (getRPVideoNum() >= curEp) {
                    selectEpisode(curEp, null);
                    // curEp is 1-based; index is its position in video_info.
                    int index = curEp - 1;
                    if (index >= 0 && mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null && mIqiyiAlbumInfo.video_info.size() > index) {
                        IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(index);
                        // The notice is sent only when the builder's context listens for episode
                        // selection.
                        if (item != null && builder.getCtx() != null && builder.getCtx() instanceof INotifySelectEpisodeListener) {
                            int selectHorIndex = -1;
                            if (curEp > 0 && curEp <= getRPVideoNum() && getRPVideoNum() > 0) {
                                selectHorIndex = getHorIndex(curEp);
                            }
                            // e.g. groups of 3 and 5 with curEp 4 give group 1, and this gives row
                            // 0 of that group.
                            int position = getPositionForEpisode(selectHorIndex, curEp);
                            IqiyiAlbumInfo.IqiyiVideoInfo tmpItem = null;
                            if (position != -1) {
                                tmpItem = getInfoForPosition(selectHorIndex, position);
                            }
                            // 只第一次进入视频详情页时，需要通知视频信息
                            if (item != null && isFirstNotify()) {
                                // 保证选集和正在播放透传的一致性
                                if (tmpItem != null)
                                    item = tmpItem;
                                // The neighbour is looked up by title because item may have been
                                // replaced by the group entry rather than the flat one.
                                IqiyiAlbumInfo.IqiyiVideoInfo nextItem = getNextVideoInfo(item);
                                NativeVideoDataManager.getmInstance().notifySelectEpisode(index + 1, nextItem, item,
                                        true, mIqiyiAlbumInfo.site, mIqiyiAlbumInfo.doc_id, isNext);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取下一个视频信息
     *
     * @param curItem 当前视频的信息
     * @return
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getNextVideoInfo(IqiyiAlbumInfo.IqiyiVideoInfo curItem) {
        if (curItem != null) {
            // Scans for the first entry with the same title at index 1 or later and returns the
            // entry just before it; a match only at index 0, or no match, gives null.
            for (int i = 0; i < mIqiyiAlbumInfo.video_info.size(); i++) {
                IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(i);
                if (item != null && item.title.equals(curItem.title)) {
                    if (i - 1 >= 0) {
                        return mIqiyiAlbumInfo.video_info.get(i - 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取集数对应的横向节点索引
     *
     * @param episode 视频集数
     * @return
     */
    private int getHorIndex(int episode) {
        // Adds group sizes in mHorList order and returns the first group whose running total
        // passes episode - 1; e.g. sizes 3 and 5: episodes 1 to 3 give 0, 4 to 8 give 1. An empty
        // grouping or an episode beyond the total gives 0.
        int tmp = 0;
        if (mSparseNumMap != null && mSparseNumMap.size() > 0 && mHorList != null && mHorList.size() > 0) {
            for (int i = 0; i < mHorList.size(); i++) {
                int year = mHorList.get(i);
                tmp += mSparseNumMap.get(year);
                if (tmp > 0 && episode - 1 < tmp) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取集数对应的位置索引
     *
     * @param selectHorIndex 集数对应的虚节点
     * @param episode        视频集数
     * @return
     */
    private int getPositionForEpisode(int selectHorIndex, int episode) {
        // Returns the row of the episode inside group selectHorIndex, or -1 when the group is -1,
        // the grouping is missing, a lookup throws, or the episode falls before the group; e.g.
        // sizes 3 and 5, group 1, episode 5 gives 5 - 3 - 1 = 1.
        int i;
        if (selectHorIndex == -1) {
            i = -1;
        } else {
            try {
                if (mHorList != null && mSparseNumMap != null) {
                    int count = 0;
                    for (int j = 0; j < selectHorIndex; j++) {
                        int num = mSparseNumMap.get(mHorList.get(j));
                        count += num;
                    }
                    i = episode - count - 1;
                    if (i < 0)
                        i = -1;
                } else {
                    i = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                i = -1;
            }
        }
        return i;
    }


    private void initEpisodeTitle(List<IqiyiAlbumInfo.IqiyiVideoInfo> infos) {
        // Only the first video's dates feed the update text.
        if (infos.size() > 0) {
            IqiyiAlbumInfo.IqiyiVideoInfo item = infos.get(0);
            widgets.epTitleView.setText(R.string.choose_episode);
            // The update text shows only when there is no close button and the title is enabled;
            // INVISIBLE keeps its space in the layout.
            widgets.epUpTextView.setVisibility((!builder.isShowClose() && builder.isShowTitle()) ? View.VISIBLE : View.INVISIBLE);
            widgets.closeImg.setVisibility(builder.isShowClose() ? View.VISIBLE : View.GONE);

            if (!builder.isShowClose()) {
                // A year string wins over the issue time; it goes through addSplitTime with '-' as
                // the separator.
                if (!Utils.isEmptyOrNull(item.year)) {
                    widgets.epUpTextView.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time),
                            StringUtil.addSplitTime(item.year, "-")));
                } else if (item.init_issue_time != null) {
                    String year = item.init_issue_time.year + "";
                    // Month and day are padded to two digits, e.g. 2016, 3, 5 becomes 2016-03-05;
                    // the year is not padded.
                    String month = String.format("%02d", item.init_issue_time.month);
                    String day = String.format("%02d", item.init_issue_time.day);
                    widgets.epUpTextView.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), year + "-" + month + "-" + day));
                }
            }
        }
    }

    private void sparseList() {
        // group the videos by issue year
        if (mSparseListMap != null && mSparseListMap.size() == 0 && mIqiyiAlbumInfo != null) {
            for (int i = 0; i < mIqiyiAlbumInfo.video_info.size(); i++) {
                IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(i);
                if (item != null) {
                    // An issue time from the response is kept, so its month and day still reach
                    // the date tag. Only the year is set here from the year string.
                    if (!Utils.isEmptyOrNull(item.year) && item.year.length() > 4) {
                        if (item.init_issue_time == null) {
                            item.init_issue_time = new IqiyiAlbumInfo.IssueTime();
                        }
                        // Writes the parsed year into the shared video object, so the grouping
                        // below and the date tags see it; parseInt throws if the first four
                        // characters are not digits.
                        item.init_issue_time.year = Integer.parseInt(item.year.substring(0, 4));
                    }
                }
                // Items with neither a year string longer than four characters nor an issue year
                // are left out of every group.
                if (item != null && item.init_issue_time != null && item.init_issue_time.year != 0) {
                    // Videos of one year keep their video_info order within the group.
                    List<IqiyiAlbumInfo.IqiyiVideoInfo> infos = mSparseListMap.get(item.init_issue_time.year);
                    if (infos == null) {
                        infos = new ArrayList<>();
                    }
                    infos.add(item);
                    mSparseListMap.put(item.init_issue_time.year, infos);
                }
            }
            // SparseArray keys come out in ascending order, so after the reverse below the newest
            // year is the first tab.
            mHorList = new ArrayList<>();
            if (mSparseListMap != null) {
                for (int i = 0; i < mSparseListMap.size(); i++) {
                    int key = mSparseListMap.keyAt(i);
                    mHorList.add(key);
                }
            }

            if (mHorList != null && mHorList.size() > 0) {
                Collections.reverse(mHorList);
            }

            if (mSparseListMap != null && mHorList != null) {
                for (int i = 0; i < mHorList.size(); i++) {
                    int year = mHorList.get(i);
                    if (year > 0) {
                        List<IqiyiAlbumInfo.IqiyiVideoInfo> itemList = mSparseListMap.get(year);
                        if (itemList != null) {
                            mSparseNumMap.put(year, itemList.size());
                        }
                    }
                }
            }
        }

        // Drops years that have no list in mSparseListMap from the tab order.
        if (mSparseListMap != null && mHorList != null && mSparseListMap.size() != mHorList.size()) {
            for (int i = 0; i < mHorList.size(); i++) {
                int year = mHorList.get(i);
                List<IqiyiAlbumInfo.IqiyiVideoInfo> item = mSparseListMap.get(year);
                if (item == null) {
                    mHorList.remove(i);
                }
            }
        }

        // fall back to a single group holding all videos when grouping produced nothing
        if (mIqiyiAlbumInfo != null && (mSparseListMap.size() == 0 || mHorList.size() == 0 || mSparseNumMap.size() == 0)) {
            // The fallback group is stored under a fixed key, which the tab strip shows as its
            // label; since the year map is then non-empty, later calls skip regrouping.
            mSparseListMap.put(2017, mIqiyiAlbumInfo.video_info);
            mHorList.add(2017);
            mSparseNumMap.put(2017, mIqiyiAlbumInfo.video_info.size());
            LogUtil.d(TAG, "Warning: get data happen abnormal");
        }
    }

    @Override
    public void onCompleteData(boolean isNext) {
        // Runs only once maps holds data; the album itself is read from key 1.
        if (maps != null && maps.size() > 0) {
            mIqiyiAlbumInfo = maps.get(1);
            if (mIqiyiAlbumInfo == null) {
                // A missing album triggers requestDatas(1, 1); this pass still continues, and
                // sparseList and calculateData both skip their work while the album is null.
                requestDatas(1, 1);
            }
            // A fresh entry recomputes curEp from the shared detail parameters; moving to the next
            // video keeps curEp and writes it back to them.
            if (!isNext) {
                initCurEp();
            } else {
                if (VideoNativeDetailActivity.mParam != null) {
                    VideoNativeDetailActivity.mParam.setEpisode(curEp);
                }
            }
            // Grouping must come before calculateData, which reads mHorList and the group counts.
            sparseList();
            calculateData(isNext);
        }
    }

    private void initCurEp() {
        if (VideoNativeDetailActivity.mParam != null) {
            // nums starts as {1, 1}; only nums[1] is read, and only when getCurrentForUrlOrTvid
            // returns true.
            Integer[] nums = new Integer[]{1, 1};
            boolean isOk = getCurrentForUrlOrTvid(mIqiyiAlbumInfo != null ? mIqiyiAlbumInfo.video_info : null, nums);
            int i;
            // Example: isNext with a found position of 5 gives curEp 4; without isNext the same
            // gives 5; when nothing is found, curEp - 2 or curEp is used instead.
            if (VideoNativeDetailActivity.mParam.isNext) {
                if (isOk) {
                    i = nums[1] - 1;
                } else {
                    i = curEp - 2;
                }
            } else {
                if (isOk) {
                    i = nums[1];
                } else {
                    i = curEp;
                }
            }
            // A search entry that resolves to episode 1 keeps the episode the card already had.
            curEp = (VideoNativeDetailActivity.mParam.isFromSearch && i == 1) ? curEp : i;
            // Moving to the next video never leaves curEp below 1.
            if (VideoNativeDetailActivity.mParam.isNext && curEp < 1) {
                curEp = 1;
            }

            VideoNativeDetailActivity.mParam.setEpisode(curEp);
        }
    }

    @Override
    public void selectEpisode(final int episode, IqiyiAlbumInfo.IqiyiVideoInfo info) {
        // Out-of-range episodes, including any when getRPVideoNum is 0, are ignored without
        // changing curEp.
        if (episode > 0 && episode <= getRPVideoNum() && getRPVideoNum() > 0) {
            final int selectHorIndex = getHorIndex(episode);
            // Tab highlight, pager page and curEp change at once; the list scroll is posted to the
            // UI thread.
            horAdapter.setIndex(selectHorIndex);
            widgets.vpView.setCurrentItem(selectHorIndex);
            curEp = episode;
            // Without an Activity context the page list is neither scrolled nor refreshed.
            if (builder.getCtx() != null && builder.getCtx() instanceof Activity) {
                ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page may not exist yet for this index, in which case only the tab
                        // and pager have moved.
                        View view = getMapViews().get(selectHorIndex);
                        LogUtil.d(TAG, "get item grid selectIndex:" + selectHorIndex + " episode:" + episode);
                        if (view != null && view.getTag() != null) {
                            RecyclerViewAdapter adapter = (RecyclerViewAdapter) view.getTag();
                            if (adapter != null) {
                                RecyclerView listView = (RecyclerView) adapter.getT1();
                                if (listView != null) {
                                    int selectCount = getPositionForEpisode(selectHorIndex, episode);
                                    if (selectCount > -1) {
                                        listView.smoothScrollToPosition(selectCount);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getScrollItem() {
        return 2;
    }

    @Override
    protected int getSubItemCount(int type, int index, int num) {
        // Tab count is the group count passed in; a page's row count is its group's size, found
        // through mHorList.
        return type == TYPE_HOR_TAG ? num : mSparseNumMap.get(mHorList.get(index));
    }

    @Override
    protected RecyclerView.ViewHolder onSubCreateViewHolder(ViewGroup parent, int viewType, int type) {
        View itemView;
        // One ViewHolder class serves both layouts; its bindings are optional, so fields missing
        // from a layout stay null.
        if (type == TYPE_ITEM_TAG) {
            itemView = inflater.inflate(R.layout.view_video_episode_list_item, null);
        } else {
            itemView = inflater.inflate(R.layout.view_episode_grid_hor_item, null);
        }
        ViewHolder viewHolder = new ViewHolder(itemView);
        ButterKnife.bind(viewHolder, itemView);
        return viewHolder;
    }

    @Override
    protected void onSubBindViewHolder(RecyclerView.ViewHolder holder, int position, int type, int index, int num, int curIndex) {
        ViewHolder viewHolder = (ViewHolder) holder;
        fillView(type, viewHolder, position, index, curIndex);
    }

    private void fillView(int type, ViewHolder viewHolder, int position, int index, int curIndex) {
        if (type == TYPE_HOR_TAG) {
            // The tab label is the group key itself.
            int number = mHorList.get(position);
            viewHolder.itemTextId.setText(number + "");
            // The selected tab gets a fixed highlight color and a visible underline; the others
            // use the builder's color and keep the underline's space.
            viewHolder.itemTextId.setTextColor(position == curIndex ? 0xff0bbf06 : builder.getHorDefaultColor());
            viewHolder.itemLineId.setVisibility(position == curIndex ? View.VISIBLE : View.INVISIBLE);
        } else if (type == TYPE_ITEM_TAG) {
            List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(mHorList.get(index));
            IqiyiAlbumInfo.IqiyiVideoInfo info = listData.get(position);
            String tag = "";
            // The date tag prefers issue month and day, unpadded (3 and 5 give 3-5); otherwise
            // characters 4-5 and 6 onward of a year string of at least six characters; otherwise
            // it stays empty.
            if (info.init_issue_time != null && (info.init_issue_time.month != 0 && info.init_issue_time.day != 0)) {
                tag = info.init_issue_time.month + "-" + info.init_issue_time.day;
            } else if (info.year != null && info.year.length() >= 6) {
                tag = info.year.substring(4, 6) + "-" + info.year.substring(6);
            }
            String imgPath = info.image_url;
            // Images load through FrescoUtils with the card's site id when getInfo is set; items
            // without a URL show the default picture instead.
            if (!Utils.isEmptyOrNull(imgPath)) {
                FrescoUtils.loadJointImg(viewHolder.imgId, imgPath, "_480_270", Utils.dip2px(70), Utils.dip2px(140), getInfo() != null ? getInfo().siteId : null);
            } else {
                viewHolder.imgId.setBackgroundResource(R.drawable.ic_default_picture);
            }
            // Flat 1-based episode number, compared with curEp to highlight the row being played.
            int epsiode = getIndexForPosition(position, index) + 1;
            boolean isQiyi = getInfo() != null && "iqiyi".equals(getInfo().siteId);
            viewHolder.topTextId.setTextColor(epsiode == curEp ? 0xff79b879 : builder.getItemDefaultColor());
            viewHolder.bottomTextId.setTextColor(epsiode == curEp ? 0xff79b879 : 0xffa7a7a7);
            viewHolder.itemListLayout.setBackgroundResource(builder.getItemSelectDrawable());
            viewHolder.topTextId.setText(info.title);
            viewHolder.bottomTextId.setText(String.format(Utils.getResources().getString(R.string.video_detail_list_item_tag), tag));
            setIconTag(info, viewHolder.tagIcon, isQiyi, 0);
        }
    }

    @Override
    public void locationEpisodeForTvid(String tvid, String aid) {
        // Finds the first video with the given tv_id, makes it the current episode and reruns
        // calculateData without isNext; aid is only passed to the base class.
        super.locationEpisodeForTvid(tvid, aid);
        if (mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null) {
            for (int i = 0; i < mIqiyiAlbumInfo.video_info.size(); i++) {
                IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(i);
                if (item != null && !Utils.isEmptyOrNull(item.tv_id)) {
                    if (item.tv_id.equals(tvid)) {
                        curEp = i + 1;
                        calculateData(false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected Context getCtx() {
        return builder.getCtx();
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    public Builder getBuilder() {
        return builder;
    }

    /**
     * One holder for both tabs and episode rows; every field is optional because a layout may lack
     * some of these views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.imgLayoutId)
        FrameLayout imgLayoutId;
        @Nullable
        @BindView(R.id.imgId)
        SimpleDraweeView imgId;
        @Nullable
        @BindView(R.id.topTextId)
        TextView topTextId;
        @Nullable
        @BindView(R.id.bottomTextId)
        TextView bottomTextId;
        @Nullable
        @BindView(R.id.hasImgLayoutId)
        RelativeLayout hasImgLayoutId;
        @Nullable
        @BindView(R.id.itemListLayout)
        RelativeLayout itemListLayout;
        @Nullable
        @BindView(R.id.tagIconId)
        ImageView tagIcon;
        @Nullable
        @BindView(R.id.itemTextId)
        TextView itemTextId;
        @Nullable
        @BindView(R.id.itemLineId)
        ImageView itemLineId;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
