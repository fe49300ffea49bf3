/*
 * Shows a video's episodes as a paged grid: a horizontal strip of range labels, one per block of
 * 50 episodes, above a pager whose pages each hold a five-column grid of episode numbers. Episode
 * data arrives per block in maps, keyed from 1, and a block that is not yet loaded is requested
 * when a page is created or looked up. onCompleteData drives each refresh: it fixes the numbering
 * offset, matches the current episode, recomputes totals, block count and title text, then reports
 * the selected episode to NativeVideoDataManager. Cell clicks and selectEpisode move curEp and
 * redraw, while the Builder supplies context, colours, drawables and flags.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.card.BaseVideoCard;
import common.manager.ApiServiceManager;
import common.manager.NativeVideoDataManager;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.RecyclerViewItemTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 网格形式展示的选集卡片
 */
public class GridVideoCard extends BaseVideoCard<AlbumInfo.AlbumDocInfo> {
    private static final String TAG = GridVideoCard.class.getSimpleName();

    /**
     * Source of the context, colours, drawables, flags and close action the card reads;
     * releaseData clears its context, after which the context checks below skip their UI work.
     */
    private Builder builder;

    /**
     * listDatas 由maps中第一组数据整理出的视频集合
     */
    List<IqiyiAlbumInfo.IqiyiVideoInfo> listDatas = null;

    /**
     * 偏移量，由于部分url不是从第一集开始，故需要对其偏移量便于更新选集列表的集展示名称
     */
    private int offset = -1;


    /**
     * Returned from getMapViews; selectEpisode looks up a page view here by 0-based block index
     * and reads that page's grid adapter from the view's tag.
     */
    private SparseArray<View> gridMaps;
    /**
     * Adapter for the block strip; it is created with TYPE_HOR_TAG, so fillView draws range labels
     * for its rows.
     */
    private RecyclerViewAdapter horAdapter;


    /**
     * curEp and maps must be set before initView runs, since initView wires the adapters that read
     * them; maps keeps its inherited value when the builder has none.
     */
    public GridVideoCard(Builder builder) {
        this.builder = builder;
        curEp = builder.getCurEpisode();
        if (builder.getMaps() != null) {
            maps = builder.getMaps();
        }
        initView();
    }


    @Override
    public void initView() {
        // Binds the card's shared widgets to rootView; every later step in this method uses those
        // bound views.
        ButterKnife.bind(widgets, rootView);
        gridMaps = new SparseArray<>();
        horAdapter = new RecyclerViewAdapter<>(TYPE_HOR_TAG);
        widgets.horListView.setLayoutManager(new LinearLayoutManager(builder.getCtx(), LinearLayoutManager.HORIZONTAL, false));
        widgets.horListView.setAdapter(horAdapter);
        widgets.vpView.setAdapter(adapter);
        setHorOnItem(widgets.horListView);
        // Title and update text show only when the builder asks for a title; setUpdateEpisodeText
        // later sets epUpTextView's visibility again from the close and title flags.
        widgets.epTitleView.setVisibility(builder.isShowTitle() ? View.VISIBLE : View.GONE);
        widgets.epUpTextView.setVisibility(builder.isShowTitle() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected SparseArray<View> getMapViews() {
        return gridMaps;
    }

    @Override
    public RecyclerViewAdapter getHorAdapter() {
        return horAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_episode_grid_card;
    }


    /**
     * 初始化偏移值，以maps中第一组的第一个视频info来作为参照
     */
    private void initOffSet() {
        // Runs once, while offset is still -1 and maps holds data; if maps is null or empty,
        // offset stays -1 and the next call tries again. Example: a first entry with play_order
        // "12" sets offset to 12, while "1", a non-numeric value or no entry leaves offset at 1,
        // so numbering starts at 1.
        if (maps != null && maps.size() > 0 && offset == -1) {
            IqiyiAlbumInfo item = maps.get(1);
            if (item != null && item.video_info != null && item.video_info.size() > 0) {
                IqiyiAlbumInfo.IqiyiVideoInfo itemVideo = item.video_info.get(0);
                if (itemVideo != null && Utils.isNumeric(itemVideo.play_order) && Integer.parseInt(itemVideo.play_order) > 1) {
                    offset = Integer.parseInt(itemVideo.play_order);
                }
            }
            if (offset == -1) {
                offset = 1;
            }
        }
    }

    /**
     * 根据已有数据更新视频总集数
     */
    private void updateTotalNumForData() {
        if (maps != null && maps.size() > 0) {
            IqiyiAlbumInfo item = maps.get(1);
            int updateNum = NativeVideoDataManager.getmInstance().getmUpdateNumber();
            int tmpNum = 0;
            if (item != null) {
                tmpNum = item.total_video_number;
            }
            // item is non-null here, since tmpNum is nonzero only when it was read from item.
            // Example: total_video_number 120, update number 40 and 50 loaded entries give 50,
            // because 40 is under 50; a list of fewer than 50 entries wins whenever both counts
            // are nonzero.
            if (tmpNum != 0 && updateNum != 0 && item.video_info != null) {
                int videoInfoSize = item.video_info.size();
                if (updateNum < videoInfoSize || videoInfoSize < 50) {  //更新数小于videoInfo数量或不足一组时，以videoInfo数量为准
                    tmpNum = videoInfoSize;
                }
            }
            if (tmpNum == 0) {   //没有拿到视频数时使用当前视频数
                tmpNum = getRPVideoNum();
            }
            if (tmpNum != getRPVideoNum()) {    //与当前视频数不一致时按偏移量更新总数
                // Turns the last play order into a count that starts at offset: tmpNum 40 with
                // offset 12 gives 29, covering episodes 12 to 40. A result of 0 keeps the previous
                // totalVideoNum.
                int tmp = tmpNum - offset + 1;
                if (tmp == 0) {
                    tmp = totalVideoNum;
                }
                totalVideoNum = tmp;
            }
            //同步实际视频总数
            NativeVideoDataManager.getmInstance().setmRealVideoNum(getRPVideoNum());
        }
    }

    /**
     * 根据当前拿到的参数值计算总集数
     */
    private void calculateNum() {
        // The block count is the episode count divided by 50, rounded up: 120 episodes give 3
        // blocks, 50 give 1, and 0 give 0. With one block or fewer the strip is hidden and the
        // title gets bottom padding in its place.
        double setup = 50.0;
        int num = (int) Math.ceil(getRPVideoNum() / setup);
        widgets.horListView.setVisibility(num <= 1 ? View.GONE : View.VISIBLE);
        widgets.epTitleView.setPadding(0, 0, 0, num <= 1 ? Utils.dip2px(15f) : 0);
        if (adapter != null) {
            adapter.setNums(num);
        }
        if (horAdapter != null) {
            horAdapter.setHorNum(num);
        }
        setUpdateEpisodeText();
    }

    /**
     * Builds the pager page for a 0-based block position: a five-column grid whose adapter keeps
     * the grid view and the block index. Data for the block is requested when maps lacks key
     * position + 1 or that entry is marked isAddItem.
     */
    @Override
    public View createView(int position) {
        View view = inflater.inflate(R.layout.view_episode_grid_card_grid_layout, null);
        RecyclerView gridView = view.findViewById(R.id.gvEpisodes);
        setRecyclerItemPadding(gridView, Utils.dip2px(5f), Utils.dip2px(5f));
        gridView.setLayoutManager(new GridLayoutManager(builder.getCtx(), 5, GridLayoutManager.VERTICAL, false));
        // This local adapter shadows the pager adapter field, so the click handler below refreshes
        // only this page's grid.
        final RecyclerViewAdapter<RecyclerView> adapter = new RecyclerViewAdapter<>(TYPE_ITEM_TAG);
        adapter.setT1(gridView);
        adapter.setIndex(position);
        if (maps == null || maps.get(position + 1) == null || maps.get(position + 1).isAddItem) {
            requestDatas(0, position + 1);
        }
        gridView.addOnItemTouchListener(new RecyclerViewItemTouchListener(gridView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
                int index = -1;
                ViewHolder viewHolder = (ViewHolder) vh;
                if (viewHolder != null && viewHolder.widgets1.listText != null) {
                    // Falls back to "1" only when reading the text throws; the selected cell shows
                    // empty text (see fillView), so a click on it yields an empty string and is
                    // ignored.
                    String number = "1";
                    try {
                        number = viewHolder.widgets1.listText.getText().toString();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    if (!Utils.isEmptyOrNull(number)) {
                        // Turns the shown number back into a 1-based position: with offset 12, a
                        // cell showing 15 gives index 3 and curEp 4. The manager is then given
                        // offset + index, which is the shown number, together with the next
                        // episode's entry.
                        index = Integer.parseInt(number) - offset;
                        curEp = index + 1;
                        int[] tmpPosition = getTabIndex(curEp);
                        IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
                        IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(tmpInfo, tmpPosition);
                        IqiyiAlbumInfo.IqiyiVideoInfo nextItem = getVideoInfoForEp(curEp + 1);
                        if (item != null) {
                            // tmpInfo is non-null whenever item is, because getVideoInfoItem
                            // returns null for a null info.
                            NativeVideoDataManager.getmInstance().notifySelectEpisode(offset + index, nextItem, item, false, tmpInfo.site, tmpInfo.doc_id, true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The tag lets selectEpisode reach this page's adapter, and through it the grid, via
        // gridMaps.
        view.setTag(adapter);
        return view;
    }

    /**
     * 获取第 curEp 集的 videoInfo 数据
     *
     * @return videoInfo  curEp 中curEp集的视频信息
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getVideoInfoForEp(int curEp) {
        // Same lookup as in the click handler, except any exception is swallowed and null
        // returned; a block missing from maps also starts a request through getInfoFromMap.
        IqiyiAlbumInfo.IqiyiVideoInfo item = null;
        try {
            int[] tmpPosition = getTabIndex(curEp);
            IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
            item = getVideoInfoItem(tmpInfo, tmpPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    protected int getSubItemCount(int type, int index, int num) {
        // Strip rows pass num through unchanged; a grid page holds 50 cells unless it is the last
        // partial block. Example with 120 episodes: pages 0 and 1 give 50 and page 2 gives 120 %
        // 50 = 20; with exactly 100, page 1 still gives 50.
        num = type == TYPE_HOR_TAG ? num : ((index * 50 + 50 <= getRPVideoNum()) ? 50 : (getRPVideoNum() % 50));
        LogUtil.d(TAG, "get sub item count:" + num);
        return num;
    }

    @Override
    protected RecyclerView.ViewHolder onSubCreateViewHolder(ViewGroup parent, int viewType, int type) {
        // Only the widget group matching the inflated layout is bound, and the other group's
        // fields stay null; for any other type the method returns null.
        ViewHolder viewHolder = null;
        if (type == TYPE_ITEM_TAG) {
            View view = inflater.inflate(R.layout.view_episode_grid_item, null);
            viewHolder = new ViewHolder(view);
            ButterKnife.bind(viewHolder.widgets1, view);

        } else if (type == TYPE_HOR_TAG) {
            View view = inflater.inflate(R.layout.view_episode_grid_hor_item, null);
            viewHolder = new ViewHolder(view);
            ButterKnife.bind(viewHolder.widgets2, view);
        }
        return viewHolder;
    }

    @Override
    protected void onSubBindViewHolder(RecyclerView.ViewHolder holder, int position, int type, int index, int num, int curIndex) {
        fillView(type, (ViewHolder) holder, position, index, curIndex);
    }

    private void fillView(int type, ViewHolder viewHolder, int position, int index, int curIndex) {
        if (type == TYPE_HOR_TAG) {
            // Range label for a 0-based block: with offset 1 and 120 episodes, block 0 shows "1 -
            // 50" and block 2 shows "101 - 120". The selected block is drawn in a fixed colour and
            // shows its underline.
            if (position * 50 + 50 > getRPVideoNum()) {
                viewHolder.widgets2.itemTextHor.setText(((position * 50) + offset) + " - " + ((getRPVideoNum() + offset) - 1));
            } else {
                viewHolder.widgets2.itemTextHor.setText(((position * 50) + offset) + " - " + ((position * 50 + 50) + offset - 1));
            }
            viewHolder.widgets2.itemTextHor.setTextColor(position == curIndex ? 0xff0bbf06 : builder.getHorDefaultColor());
            viewHolder.widgets2.itemlineHor.setVisibility(position == curIndex ? View.VISIBLE : View.INVISIBLE);
        } else if (type == TYPE_ITEM_TAG) {
            boolean isQiyi = getInfo() != null && "iqiyi".equals(getInfo().siteId);
            // epsiode is the displayed number: block 1, cell 4 and offset 1 give 55. It counts as
            // selected when it equals curEp + offset - 1; the selected cell hides its number and
            // shows the play icon instead.
            int epsiode = (index * 50) + offset + position;
            boolean isSelect = epsiode == (curEp) + offset - 1;
            viewHolder.widgets1.listText.setText(isSelect ? "" : (epsiode + ""));
            viewHolder.widgets1.playIcon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            viewHolder.widgets1.listText.setTextColor(builder.getItemDefaultColor());
            viewHolder.widgets1.itemLayout.setBackgroundResource(R.drawable.video_episode_item_selector);
            viewHolder.widgets1.itemFL.setBackgroundResource(builder.getItemSelectDrawable());
            int[] tmpPosition = getTabIndex(epsiode);
            IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
            IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(tmpInfo, tmpPosition);
            setIconTag(item, viewHolder.widgets1.tagIcon, isQiyi, 1);
        }
    }

    private void getAndUpdateData(boolean isNext) {
        // With offset above 1 the card hands off to jumpWebActivity and reports nothing; otherwise
        // it reports curEp only when it is within the known count and isFirstNotify allows it,
        // passing true as the fourth argument where the click path passes false.
        if (offset > 1) {    //特殊网址
            jumpWebActivity(info);
        } else {    //常规逻辑
            if (getRPVideoNum() >= curEp) {
                int index = curEp - 1;
                int[] tmpPosition = getTabIndex(curEp);
                IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
                IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(tmpInfo, tmpPosition);
                IqiyiAlbumInfo.IqiyiVideoInfo nextItem = getVideoInfoForEp(curEp + 1);
                if (item != null && isFirstNotify()) {
                    NativeVideoDataManager.getmInstance().notifySelectEpisode(offset + index, nextItem, item, true, tmpInfo.site, tmpInfo.doc_id, isNext);
                }
                // The strip is recentred only when the current block is past the first one.
                if (horAdapter != null && horAdapter.getCurIndex() > 0) {
                    scrollToCentre(widgets.horListView, -1,  horAdapter.getCurIndex(), 1, true);
                }
            }
        }
    }

    /**
     * positions[1] is the index within the block; null is returned for a malformed array, a null
     * info, a null or empty list, or an index past the end of the list.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getVideoInfoItem(IqiyiAlbumInfo info, int[] positions) {
        IqiyiAlbumInfo.IqiyiVideoInfo item = null;
        if (positions != null && positions.length == 2 && info != null && info.video_info != null && info.video_info.size() > 0) {
            int index = positions[1];
            if (info.video_info.size() > index) {
                item = info.video_info.get(index);
            }
        }
        return item;
    }


    /********
     * 以下为 ViewHolder
     *****************/
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every holder creates both groups, but onSubCreateViewHolder binds just the one that
         * matches its layout.
         */
        Widgets1 widgets1 = new Widgets1();
        Widgets2 widgets2 = new Widgets2();

        public ViewHolder(View item) {
            super(item);
        }

        /**
         * Views of one grid cell, filled from view_episode_grid_item.
         */
        class Widgets1 {

            @BindView(R.id.listTextId)
            TextView listText;
            @BindView(R.id.playIconId)
            ImageView playIcon;
            @BindView(R.id.tagIconId)
            ImageView tagIcon;

            @BindView(R.id.itemFLId)
            FrameLayout itemFL;

            @BindView(R.id.itemLayoutId)
            LinearLayout itemLayout;

        }

        /**
         * Views of one strip label, filled from view_episode_grid_hor_item.
         */
        class Widgets2 {

            @BindView(R.id.itemTextId)
            TextView itemTextHor;
            @BindView(R.id.itemLineId)
            ImageView itemlineHor;
        }
    }

    /**
     * 选中指定集数并滚动到对应位置
     */
    @Override
    public void selectEpisode(final int episode, IqiyiAlbumInfo.IqiyiVideoInfo info) {
        // Episodes outside 1 to the known count are ignored. Block index for a 1-based episode: 50
        // gives block 0 (50 % 50 is 0, so 1 - 1), 51 gives block 1, and 120 gives block 2.
        if (episode > 0 && episode <= getRPVideoNum() && getRPVideoNum() > 0) {
            int n1 = episode % 50;
            int n2 = episode / 50;
            int selectHorIndex = n1 == 0 ? n2 - 1 : n2;
            horAdapter.setIndex(selectHorIndex);
            widgets.vpView.setCurrentItem(selectHorIndex);
            curEp = episode;
            // The strip and pager move immediately; the grid scroll is posted to the UI thread and
            // runs only when the builder context is an Activity.
            if (builder.getCtx() != null && builder.getCtx() instanceof Activity) {
                ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = gridMaps.get(selectHorIndex);
                        LogUtil.d(TAG, "get item grid selectIndex:" + selectHorIndex + " episode:" + episode);
                        if (view != null && view.getTag() != null) {
                            RecyclerViewAdapter adapter = (RecyclerViewAdapter) view.getTag();
                            if (adapter != null) {
                                RecyclerView gridView = (RecyclerView) adapter.getT1();
                                if (gridView != null) {
                                    // Position inside the page: episode 55 in block 1 gives 55 -
                                    // 50 - 1 = 4.
                                    int selectCount = episode - (selectHorIndex * 50) - 1;
                                    if (selectCount > -1) {
                                        gridView.smoothScrollToPosition(selectCount);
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

    /**
     * 根据集数获取所在的tab及tab内的位置，如第一个tab为 1-50 集
     *
     * @param episode
     * @return [tab当前的tab值，item当前tab内的第几个item]
     */
    private int[] getTabIndex(int episode) {
        // Unlike selectEpisode, the tab number here is 1-based so that it matches the keys of
        // maps. Example: 50 gives [1, 49], 51 gives [2, 0], 100 gives [2, 49]; zero or negative
        // episodes give [1, 0].
        int item = 0;
        int tabIndex = 1;
        if (episode > 0) {
            if (episode <= 50) {   //第一个tab 1-50
                item = episode - 1;
                tabIndex = 1;
            } else {   //第一个之后的tab 51-100
                tabIndex = (int) Math.ceil((float) episode / 50);
                item = episode % 50;
                item = (item == 0 ? 49 : (item - 1));
            }
        }
        return new int[]{tabIndex, item};
    }

    /**
     * 根据 position 数据获取 maps 中的info对象
     *
     * @param postions
     */
    private IqiyiAlbumInfo getInfoFromMap(int[] postions) {
        // Reads the block by its 1-based tab number; an absent block starts a request through
        // requestDatas while still returning null now, so callers must handle null. Nothing is
        // requested when maps itself is null.
        IqiyiAlbumInfo info = null;
        if (maps != null && postions != null && postions.length == 2) {
            info = maps.get(postions[0]);
            if (info == null) {
                requestDatas( 0, postions[0]);
            }
        }
        return info;
    }


    @Override
    protected void closeVideoView() {
        if (builder.getCloseAction() != null) {
            builder.getCloseAction().a();
        }
    }

    /**
     * 更新选集title文字处理
     */
    private void setUpdateEpisodeText() {
        // The total falls back to the update count when it is 0, and the update count falls back
        // to the total when it is 0. Example: update 12 with total 40 shows the updating text
        // formatted with "12" and "40"; equal counts, or more updates than total, show the
        // all-episodes text with the update count.
        int totalNum = NativeVideoDataManager.getmInstance().getAllNum(info);
        int updateNum = NativeVideoDataManager.getmInstance().getmUpdateNumber();
        if (totalNum == 0) {
            totalNum = updateNum;
        }
        widgets.epTitleView.setText(R.string.choose_episode);
        // With the close button shown, the update text is hidden and only the plain title label is
        // set.
        widgets.epUpTextView.setVisibility(builder.isShowClose() ? View.INVISIBLE : (builder.isShowTitle() ? View.VISIBLE : View.INVISIBLE));
        widgets.closeImg.setVisibility(builder.isShowClose() ? View.VISIBLE : View.GONE);
        if (!builder.isShowClose()) {
            if (updateNum == 0) {
                updateNum = totalNum > 0 ? totalNum : updateNum;
            }
            if (totalNum == updateNum || updateNum > totalNum) {
                widgets.epUpTextView.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), updateNum + ""));
            } else { //updateNum < totalNum
                if (updateNum > 0) {
                    String formatStr = Utils.getResources().getString(R.string.video_detail_episode_updating_text) + Utils.getResources().getString(R.string.video_detail_episode_updating_two_text);
                    widgets.epUpTextView.setText(String.format(formatStr, updateNum + "", totalNum + ""));
                } else {
                    widgets.epTitleView.setText("");
                }
            }
        }
    }

    @Override
    public int getTotalVideoNum(AlbumInfo.AlbumDocInfo albumDocInfo) {
        return calVideoNum(albumDocInfo);
    }

    @Override
    public void locationEpisodeForTvid(String tvid, String aid) {
        // When aid is present, the raw response body is searched for the first "order": value,
        // which becomes curEp before onCompleteData is posted to the UI thread. A request failure,
        // a body without a numeric order, a read error or a missing aid fall back to
        // aginLocaitonForTvid; an unsuccessful or empty response does nothing further.
        super.locationEpisodeForTvid(tvid, aid);
        if (!Utils.isEmptyOrNull(aid)) {
            ApiServiceManager.getmInstance().requestVideoInfo(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        try {
                            String str = response.body().string();
                            // The digits are optional in this pattern, so the order can match as
                            // empty; it is used only if Utils.isNumeric accepts it.
                            Pattern p = Pattern.compile("\"order\":(\\d*)");
                            Matcher m = p.matcher(str);
                            if (m.find() && m.groupCount() > 0) {
                                final String order = m.group(1);
                                if (Utils.isNumeric(order)) {
                                    if (builder.getCtx() != null) {
                                        ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                curEp = Integer.parseInt(order);
                                                LogUtil.d(TAG, "locationEpisodeForTvid: " + tvid + " mCurrentEpisode:" + curEp);
                                                onCompleteData(false);
                                            }
                                        });
                                    }
                                    // Returns even when no context is available, so the fallback
                                    // is skipped once a numeric order has been found.
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        aginLocaitonForTvid(tvid);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    aginLocaitonForTvid(tvid);
                }
            }, tvid, aid);
        } else {
            aginLocaitonForTvid(tvid);
        }
    }

    /**
     * @param tvid 根据遍历列表来定位播放集数
     */
    private void aginLocaitonForTvid(final String tvid) {
        // Scans only block 1 for an entry whose tv_id equals tvid and sets curEp to its 1-based
        // position there; without a match curEp stays as it is, and onCompleteData still runs. The
        // block is read before posting, so if it is absent a request starts and the posted task
        // does nothing.
        if (builder.getCtx() != null) {
            LogUtil.d(TAG, "start aginLocaitonForTvid: " + tvid);
            final IqiyiAlbumInfo infoItem = getInfoFromMap(new int[]{1, 1});
            ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (infoItem != null && infoItem.video_info != null) {
                        for (int i = 0; i < infoItem.video_info.size(); i++) {
                            IqiyiAlbumInfo.IqiyiVideoInfo item = infoItem.video_info.get(i);
                            if (item != null && !Utils.isEmptyOrNull(item.tv_id) && item.tv_id.equals(tvid)) {
                                curEp = i + 1;
                                LogUtil.d(TAG, "aginLocaitonForTvid: " + tvid + " currentEpisode:" + curEp);
                                break;
                            }
                        }
                        onCompleteData(false);
                    }
                }
            });
        }
    }

    @Override
    public void releaseData() {
        // Clears the builder's context after the base release; selectEpisode and the tvid paths
        // check that context and then skip their UI work.
        super.releaseData();
        if (builder != null) {
            builder.setCtx(null);
        }
    }

    @Override
    public boolean isNeedPageAdapter() {
        return true;
    }

    @Override
    public synchronized void onCompleteData(final boolean isNext) {  // tab展示
        // The pager's current page is refreshed first, then the offset is fixed, because the
        // episode shifting below depends on it.
        if(widgets.vpView != null) {
            updateSubAdapter(widgets.vpView.getCurrentItem());
        }
        initOffSet();
        //判断集数对应更新
        if (!isMatchEpisode) {  //服务器获取到视频信息之后没有去重新匹配
            // listDatas is filled only once, from block 1's entries, and serves as the list the
            // current episode is matched against.
            if ((listDatas == null || listDatas.size() == 0) && listDatas == null) {
                listDatas = new ArrayList<>();
            }
            if (maps != null && maps.size() > 0) {
                IqiyiAlbumInfo item = maps.get(1);
                if (listDatas.size() == 0 && item != null) {
                    listDatas.addAll(item.video_info);
                }
            }
            if (VideoNativeDetailActivity.mParam != null) {
                Integer[] nums = new Integer[]{1, 1};
                // nums[1] is used as the matched episode; with the parameter's isNext set, the
                // following one is chosen. Example: a match at 7 gives 8 when isNext is set and 7
                // otherwise; with no match curEp is kept.
                boolean isOk = getCurrentForUrlOrTvid(listDatas, nums);
                int episodeIndex;
                if (VideoNativeDetailActivity.mParam.isNext) {
                    episodeIndex = isOk ? nums[1] + 1 : curEp;
                } else {
                    episodeIndex = isOk ? nums[1] : curEp;
                }
                if (!isNext) {
                    // For a non-next call the result becomes curEp and is written back to the
                    // parameters, except that a search entry landing on 1 keeps the current curEp.
                    // isMatchEpisode records whether a match was found, so this block runs again
                    // on later calls until one is.
                    curEp = VideoNativeDetailActivity.mParam.isFromSearch && episodeIndex == 1 ? curEp : episodeIndex;
                    VideoNativeDetailActivity.mParam.setEpisode(curEp);
                }
                isMatchEpisode = isOk;
            }
        }
        if (VideoNativeDetailActivity.mParam != null && !Utils.isEmptyOrNull(VideoNativeDetailActivity.mParam.videoId) && !isMatchEpisode) {
            // The flag is set before the lookup starts, so only one album lookup is made; its
            // callback runs the same final steps as the branch below, and a value of -1 keeps
            // curEp.
            isMatchEpisode = true;
            getAlbumInfo(VideoNativeDetailActivity.mParam.videoId, new Action1<Integer>() {
                @Override
                public void a(Integer value) {
                    if (!isNext) {
                        curEp = value == -1 ? curEp : value;
                        // Shifts a play-order number to a 1-based position: offset 12 turns
                        // episode 15 into 4. Skipped when isNext is true.
                        curEp = offset > 1 ? curEp - offset + 1 : curEp;
                    }
                    updateTotalNumForData();
                    calculateNum();
                    getAndUpdateData(isNext);
                }
            });
        } else {
            if (!isNext) {
                curEp = offset > 1 ? curEp - offset + 1 : curEp;
            }
            // Same final steps as in the callback: adjust totals, rebuild block counts and title
            // text, then report the episode.
            updateTotalNumForData();
            calculateNum();
            getAndUpdateData(isNext);
        }
    }

    @Override
    protected Context getCtx() {
        return builder.getCtx();
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    public Builder getBuilder() {
        return builder;
    }
}
