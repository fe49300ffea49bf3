/*
 * Shows an album's episodes as a horizontal RecyclerView strip: type 1 draws numbered 53dp cells,
 * type 2 draws image cells with titles and issue dates. Episode data sits in the inherited maps in
 * pages of 50 keyed by page number, and lookups that find a page missing call requestDatas.
 * onCompleteData derives the offset, curEp and the item count, then disposeData applies the
 * selection. curEp is 1-based while adapter positions are 0-based, hence the repeated curEp - 1.
 * The first selection pushed through onItemClick notifies NativeVideoDataManager and clears
 * isFirstNotify.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.card.BaseVideoCard;
import common.manager.ApiServiceManager;
import common.manager.NativeVideoDataManager;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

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

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class HorListVideoCard extends BaseVideoCard<AlbumInfo.AlbumDocInfo> {
    private final static String TAG = HorListVideoCard.class.getSimpleName();

    @BindView(R.id.rvHorList)
    RecyclerView rvHorList;
    @BindView(R.id.tvEpisodeTitle)
    TextView tvEpisodeTitle;
    @BindView(R.id.tvEpisodeNum)
    TextView tvEpisodeNum;
    @BindView(R.id.rvhorListLineId)
    View lineView;
    private final int SIX_NUM = 6;
    private final int THREE_NUM = 3;
    private int currentType = -1;// 1:电视剧 2：综艺
    private VideoHorAdapter mAdapter;
    /**
     * First play_order of page 1 when it is numeric and above 1; curEp and the count are reduced
     * by offset - 1 so such an album still numbers its cells from 1.
     */
    private int offset = 1;
    /**
     * True once curEp has been shifted by offset - 1 for its current episode value.
     */
    private boolean isEpShifted = false;
    /**
     * Gap in pixels on each side of a cell, recomputed in initView from the screen width.
     */
    private int space = 10;

    private BaseVideoCard.Builder builder;
    private Context ctx;
    private LinearLayoutManager llm;
    /**
     * Episode list used for type 2 binding and for matching the current episode; it is filled from
     * page 1 only while it is empty.
     */
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> listDatas;
    private final static int MSG_REQUEST_TAG = 10;

    /**
     * Views must be bound to rootView before initView, which uses rvHorList; curEp starts from the
     * builder's episode and may be replaced once a located episode or data arrives.
     */
    public HorListVideoCard(BaseVideoCard.Builder builder) {
        isFirstNotify = true;
        this.builder = builder;
        ctx = builder.getCtx();
        curEp = builder.getCurEpisode();
        currentType = builder.getType();
        ButterKnife.bind(this, rootView);
        initView();
    }


    @Override
    public void initView() {
        rvHorList.setLayoutManager(llm = new LinearLayoutManager(builder.getCtx(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new VideoHorAdapter();
        rvHorList.setAdapter(mAdapter);
        // Example: on a 1080px screen where dip2px(53) is 159, type 1 gives (1080 - 874.5) / 11.5
        // = 17; values above dip2px(6), and a result of zero, are replaced by dip2px(6).
        space = getSpaceForType();
        if (space == 0 || space > Utils.dip2px(6)) {
            space = Utils.dip2px(6);
        }
        rvHorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Other cells get space on both sides, so neighbours are two gaps apart; with a
                // single item, index 0 is also the last index and gets 13dp on both ends.
                int index = parent.getChildLayoutPosition(view);
                if (index == 0) {
                    outRect.left = Utils.dip2px(13f);
                    outRect.right = space;
                } else {
                    outRect.right = space;
                    outRect.left = space;
                }
                if (index == getRPVideoNum() - 1) {
                    outRect.right = Utils.dip2px(13);
                }
            }
        });
    }

    @Override
    public void locationEpisodeForTvid(final String tvid, String aid) {
        super.locationEpisodeForTvid(tvid, aid);
        if (currentType == 1) {
            if (!Utils.isEmptyOrNull(aid)) {
                ApiServiceManager.getmInstance().requestVideoInfo(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                try {
                                    String str = responseBody.string();
                                    // Takes the first "order": digits pair in the raw body text; a
                                    // body containing "order":12 gives "12", so curEp becomes 12.
                                    Pattern p = Pattern.compile("\"order\":(\\d*)");
                                    Matcher m = p.matcher(str);
                                    if (m.find()) {
                                        if (m.groupCount() > 0) {
                                            final String order = m.group(1);
                                            if (Utils.isNumeric(order)) {
                                                if (builder.getCtx() != null) {
                                                    ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            curEp = Integer.parseInt(order);
                                                            // curEp now holds the raw server order, so the flag
                                                            // is cleared to let onCompleteData subtract offset -
                                                            // 1 again.
                                                            isEpShifted = false;
                                                            LogUtil.d(TAG, "locationEpisodeForTvid: " + tvid + " mCurrentEpisode:" + curEp);
                                                            if (mAdapter != null) {
                                                                mAdapter.setCurrentSelect(curEp - 1);
                                                            }
                                                            onCompleteData(false);
                                                        }
                                                    });
                                                }
                                                // Returning here skips the page-1 fallback below; it
                                                // is reached for every numeric order, even when no
                                                // context is available to apply it.
                                                return;
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Reached after a read error, no match or a non-numeric order; a
                                // null or unsuccessful response leads to neither this nor an
                                // update.
                                aginLocaitonForTvid(tvid);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure falls back to matching tvid against page 1.
                        aginLocaitonForTvid(tvid);
                    }
                }, tvid, aid);
            } else {
                aginLocaitonForTvid(tvid);
            }
        } else if (currentType == 2) {
            if (maps != null && maps.get(1) != null && maps.get(1).video_info != null) {
                for (int i = 0; i < maps.get(1).video_info.size(); i++) {
                    IqiyiAlbumInfo.IqiyiVideoInfo item = maps.get(1).video_info.get(i);
                    if (item != null && !Utils.isEmptyOrNull(item.tv_id)) {
                        if (item.tv_id.equals(tvid)) {
                            // A match at index 4 makes curEp 5 and selects cell 4; the loop stops
                            // at the first match.
                            curEp = i + 1;
                            if (mAdapter != null) {
                                mAdapter.setCurrentSelect(i);
                            }
                            onCompleteData(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * getInfoFromMap runs on the calling thread; if page 1 is absent it requests the page and
     * returns null, so the posted runnable does nothing. Without a match curEp keeps its value,
     * but the selection and onCompleteData still run.
     */
    private void aginLocaitonForTvid(final String tvid) {
        if (builder.getCtx() != null) {
            LogUtil.d(TAG, "start aginLocaitonForTvid: " + tvid);
            final IqiyiAlbumInfo infoItem = getInfoFromMap(new int[]{1, 1});
            ((Activity) builder.getCtx()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (infoItem != null && infoItem.video_info != null) {
                        for (int i = 0; i < infoItem.video_info.size(); i++) {
                            IqiyiAlbumInfo.IqiyiVideoInfo item = infoItem.video_info.get(i);
                            if (item != null && !Utils.isEmptyOrNull(item.tv_id)) {
                                if (item.tv_id.equals(tvid)) {
                                    curEp = i + 1;
                                    LogUtil.d(TAG, "aginLocaitonForTvid: " + tvid + " currentEpisode:" + curEp);
                                    break;
                                }
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.setCurrentSelect(curEp - 1);
                        }
                        onCompleteData(false);
                    }
                }
            });
        }
    }

    /**
     * Builds the episode-count label from the album total and the update count, each falling back
     * to the other, and to the list size when the update count ends up zero.
     */
    private void setEpisodeText() {
        int totalNum = NativeVideoDataManager.getmInstance().getAllNum(info);
        int updateNum = NativeVideoDataManager.getmInstance().getmUpdateNumber();
        int listSize = 0;
        if (listDatas != null) {
            listSize = listDatas.size();
        }
        if (totalNum == 0) {
            totalNum = updateNum;
        }
        tvEpisodeTitle.setText(R.string.choose_episode);
        if (updateNum == 0 && totalNum > 0) {
            updateNum = totalNum;
        }
        // Examples: total 40 with update 12 shows the updating text with 12 and 40; total 40,
        // update 40 and 40 listed shows the all text with 40, but with 30 listed the updating text
        // with 40; both zero with 25 listed shows the all text with 25.
        if (updateNum > totalNum || updateNum == 0) {
            if (updateNum == 0) {
                updateNum = listSize;
            }
            tvEpisodeNum.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), "" + updateNum));
        } else if (updateNum < totalNum) {
            String strUpdate = Utils.getResources().getString(R.string.video_detail_episode_updating_text) + Utils.getResources().getString(R.string.video_detail_episode_updating_two_text);
            tvEpisodeNum.setText(String.format(strUpdate, ("" + updateNum), (""+totalNum)));
        } else if (totalNum > 0) {
            int strId = R.string.video_detail_episode_all_text;
            if (updateNum == listSize) {
                updateNum = listSize;
            } else {
                strId = R.string.video_detail_episode_updating_text;
            }
            tvEpisodeNum.setText(String.format(Utils.getResources().getString(strId), "" + updateNum));
        } else if (updateNum > 0) {
            tvEpisodeNum.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text), "" + updateNum));
        } else {
            tvEpisodeTitle.setText("");
        }

        // The arrow is appended after the chosen branch, so each branch sets only the count text.
        tvEpisodeNum.setText(tvEpisodeNum.getText().toString() + "  >");
    }

    /**
     * Type 2 label: uses the first entry's year string split with '-', or else its init_issue_time
     * with month and day padded to two digits, so month 3 and day 7 become 03 and 07. An empty
     * list leaves both labels untouched.
     */
    private void setVarietyText(List<IqiyiAlbumInfo.IqiyiVideoInfo> infos) {
        if (infos.size() > 0) {
            IqiyiAlbumInfo.IqiyiVideoInfo item = infos.get(0);
            tvEpisodeTitle.setText(R.string.choose_episode);
            if (!Utils.isEmptyOrNull(item.year)) {
                tvEpisodeNum.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), StringUtil.addSplitTime(item.year, "-")));
            } else if (item.init_issue_time != null) {
                String year = "" + item.init_issue_time.year;
                String month = String.format("%02d", item.init_issue_time.month);
                String day = String.format("%02d", item.init_issue_time.day);
                tvEpisodeNum.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), year + "-" + month + "-" + day));
            }
            tvEpisodeNum.setText(tvEpisodeNum.getText().toString() + "  >");
        }
    }

    /**
     * Type 1 leaves room for 5.5 cells of 53dp and divides the rest by 11.5; type 2 leaves room
     * for 2.9 cells of 120dp and divides the rest by 3; any other type keeps the current space.
     */
    private int getSpaceForType() {
        int screenW = Utils.getScreenWidth();
        int space = this.space;
        if (currentType == 1) {
            space = (int) ((screenW - 5.5 * Utils.dip2px(53)) / 11.5);
        } else if (currentType == 2) {
            space = (int) ((screenW - 2.9 * Utils.dip2px(120)) / 3);
        }
        return space;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_hor_list_layout;
    }

    @Override
    public int getTotalVideoNum(AlbumInfo.AlbumDocInfo albumDocInfo) {
        return calVideoNum(albumDocInfo);
    }

    @OnClick(R.id.rlTotalHorEpisodeId)
    void onClick(View view) {
        if (builder.getAction() != null) {
            builder.getAction().a(view);
        }
    }

    @Override
    public void selectEpisode(int episode, IqiyiAlbumInfo.IqiyiVideoInfo info) {
        if (episode > 0 && episode <= getRPVideoNum() && getRPVideoNum() > 0) {
            if (mAdapter != null) {
                mAdapter.onItemClick(episode - 1, false, false);
            }
        }
    }

    @Override
    protected boolean isHasViewPager() {
        return false;
    }

    /**
     * postion is a 1-based episode here; any exception while resolving it yields null.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getVideoNextInfo(int postion) {
        IqiyiAlbumInfo.IqiyiVideoInfo videoInfoItem = null;
        try {
            int[] tmpPosition = getTabIndex(postion);
            IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
            videoInfoItem = getVideoInfoItem(tmpInfo, tmpPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoInfoItem;
    }

    /**
     * Example: position 120 is episode 121, page ceil(121 / 50) = 3. Returns true without a
     * request when that page is stored with isAddItem false; in every other case, a null maps
     * included, it requests the page and returns false.
     */
    private boolean checkNeedRequestData(int postion) {
        boolean isNeedRequest = false;
        int episode = postion + 1;
        int tabIndex = 1;
        if (episode > 0) {
            if (episode <= 50.0f) {
                tabIndex = 1;
            } else {
                tabIndex = (int) Math.ceil(episode / 50.0f);
            }
        }
        if (maps != null) {
            IqiyiAlbumInfo item = maps.get(tabIndex);
            if (item != null && !item.isAddItem) {
                return true;
            }
        }
        requestDatas(0, tabIndex);
        return isNeedRequest;
    }

    // Episodes are paged 50 per tab; returns {tabIndex, position within the tab}
    private int[] getTabIndex(int episode) {
        // Examples: episode 50 gives {1, 49}, 51 gives {2, 0}, 100 gives {2, 49} because 100 % 50
        // is 0; zero or negative input gives {1, 0}.
        int positon = 0;
        int tabIndex = 1;
        if (episode > 0) {
            if (episode <= 50.0f) {
                tabIndex = 1;
                positon = episode - 1;
            } else {
                tabIndex = (int) Math.ceil(episode / 50.0f);
                positon = episode % 50;
                if (positon == 0) {
                    positon = 49;
                } else {
                    positon -= 1;
                }
            }
        }
        int[] tmp = new int[]{tabIndex, positon};
        return tmp;
    }

    /**
     * A missing page is requested as a side effect and null is returned, so callers must cope with
     * null until the page is stored; a null map or an array not of length 2 gives null without a
     * request.
     */
    private IqiyiAlbumInfo getInfoFromMap(int[] postions) {
        final IqiyiAlbumInfo info;
        if (maps != null && postions != null && postions.length == 2) {
            info = maps.get(postions[0]);
            if (info == null) {
                requestDatas(0, postions[0]);
            }
        } else {
            info = null;
        }
        return info;
    }

    /**
     * Returns null when the page is missing or too short for the wanted position, such as index 49
     * in a page of 30 items.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo getVideoInfoItem(IqiyiAlbumInfo info, int[] positions) {
        IqiyiAlbumInfo.IqiyiVideoInfo videoInfoItem = null;
        if (positions != null && positions.length == 2 && info != null && info.video_info != null && info.video_info.size() > 0) {
            int index = positions[1];
            if (info.video_info.size() > index) {
                videoInfoItem = info.video_info.get(index);
            }
        }
        return videoInfoItem;
    }

    @Override
    public void requestDatas(int type, int pageNum) {
        // The type argument is ignored: type 2 cards always request with 1 and all others with 0.
        super.requestDatas(currentType == 2 ? 1 : 0, pageNum);
    }

    /**
     * Derives totalVideoNum from page 1 and pushes it to the adapter and NativeVideoDataManager.
     */
    private void calculateData() {
        if (maps != null && maps.size() > 0) {
            IqiyiAlbumInfo infos = maps.get(1);
            if (infos != null) {
                if (currentType == 1) {
                    int updateNum = NativeVideoDataManager.getmInstance().getmUpdateNumber();
                    int tmpNum = infos.total_video_number;
                    boolean isAll = false;
                    // For type 1 the loaded size replaces total_video_number when both counts are
                    // non-zero and either fewer than 50 items are loaded or the update count is
                    // below the loaded size. Example: total 60, update 60 and 50 loaded keeps 60;
                    // with offset 11 the count becomes 60 - 11 + 1 = 50.
                    if (tmpNum != 0 && updateNum != 0 && infos.video_info != null) {
                        int videoInfoSize = infos.video_info.size();
                        if (updateNum < videoInfoSize || videoInfoSize < 50) {
                            isAll = true;
                        }
                    }
                    if (isAll) {
                        tmpNum = infos.video_info.size();
                    }
                    if (tmpNum != getRPVideoNum()) {
                        tmpNum = tmpNum - offset + 1;
                        // A result of zero keeps the previous totalVideoNum.
                        if (tmpNum == 0) {
                            tmpNum = totalVideoNum;
                        }
                        totalVideoNum = tmpNum;
                    }
                } else {
                    totalVideoNum = infos.video_info.size();
                }
                if (mAdapter != null) {
                    mAdapter.setTotalNum(getRPVideoNum());
                }
                NativeVideoDataManager.getmInstance().setmRealVideoNum(getRPVideoNum());
            }
        }
    }

    /**
     * Example: a first play_order of "11" sets offset 11; a missing or non-numeric value, or one
     * not above 1, leaves offset as it was.
     */
    private void initOffset() {
        if (maps != null && maps.size() > 0) {
            IqiyiAlbumInfo item = maps.get(1);
            if (item != null && item.video_info != null) {
                if (item.video_info.size() > 0) {
                    IqiyiAlbumInfo.IqiyiVideoInfo itemVideo = item.video_info.get(0);
                    if (itemVideo != null && Utils.isNumeric(itemVideo.play_order)) {
                        if (Integer.parseInt(itemVideo.play_order) > 1) {
                            offset = Integer.parseInt(itemVideo.play_order);
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized void onCompleteData(final boolean isNext) {
        initOffset();
        // listDatas is created once and filled only while empty, so repeated calls do not
        // duplicate items.
        if (listDatas == null || listDatas.size() == 0) {
            if (listDatas == null) {
                listDatas = new ArrayList<>();
            }
        }
        if (currentType == 2) {
            IqiyiAlbumInfo item = null;
            if (maps != null && maps.size() > 0) {
                item = maps.get(1);
                if (listDatas.size() == 0 && item != null) {
                    listDatas.addAll(item.video_info);
                    totalVideoNum = listDatas.size();
                    updateAdapter();
                } else if (item == null) {
                    // A missing page 1 is requested with page number -1; the labels below then use
                    // whatever listDatas holds.
                    requestDatas(0, -1);
                }
            }
            setVarietyText(listDatas);
            if (!isNext) {
                initCurEp();
            }
        } else if (currentType == 1) {
            if (!isMatchEpisode) {
                IqiyiAlbumInfo item = null;
                if (maps != null && maps.size() > 0) {
                    item = maps.get(1);
                    if (listDatas.size() == 0 && item != null) {
                        listDatas.addAll(item.video_info);
                    }
                }
                Integer[] num = new Integer[]{1, 1};
                // A match sets isMatchEpisode, and later calls skip this block while it stays
                // true.
                final boolean isOk = getCurrentForUrlOrTvid(listDatas, num);
                isMatchEpisode = isOk;
                if (!isNext) {
                    initCurEp();
                    // After a match initCurEp leaves a raw order in curEp, so the shifted flag is
                    // cleared to let the offset apply below.
                    isEpShifted = isEpShifted && !isOk;
                }
            }

            if (VideoNativeDetailActivity.mParam != null
                    && !Utils.isEmptyOrNull(VideoNativeDetailActivity.mParam.videoId) && !isMatchEpisode) {
                isMatchEpisode = true;
                getAlbumInfo(VideoNativeDetailActivity.mParam.videoId, new Action1<Integer>() {
                    @Override
                    public void a(Integer episode) {
                        // -1 means no episode was found and keeps curEp; with offset 11, episode
                        // 15 becomes 15 - 11 + 1 = 5.
                        curEp = episode == -1 ? curEp : episode;
                        curEp = (offset > 1) ? curEp - offset + 1 : curEp;
                        isEpShifted = offset > 1;
                        updateAdapter();
                        setEpisodeText();
                        if(mAdapter!=null){
                            mAdapter.setCurrentSelect(curEp-1);
                        }
                        disposeData(isNext);
                    }
                });
                return;
            }
            // The isEpShifted check applies the shift once: offset 11 turns curEp 15 into 5, and a
            // later call leaves 5.
            curEp = (offset > 1 && !isEpShifted) ? curEp - offset + 1 : curEp;
            isEpShifted = isEpShifted || offset > 1;
            updateAdapter();
            setEpisodeText();
        }
        disposeData(isNext);
    }

    @Override
    public void nextEpisode() {
        super.nextEpisode();
    }

    private void disposeData(boolean isNext) {
        // Counts first so the selection and onItemClick see the current total.
        calculateData();
        if (mAdapter != null) {
            mAdapter.setCurrentSelect(curEp - 1);
        }
        // Only the first selection notifies the manager. onItemClick clears isFirstNotify only
        // once the item and its page exist, so until then each call retries; the class lock
        // serialises this across all instances.
        if (isFirstNotify() && mAdapter != null) {
            synchronized (HorListVideoCard.class) {
                mAdapter.onItemClick(curEp - 1, true, isNext);
            }
        }
    }

    @Override
    public boolean isFirstNotify() {
        return isFirstNotify;
    }

    private void updateAdapter() {
        if (mAdapter != null) {
            mAdapter.setTotalNum(getRPVideoNum());
        }
    }

    /**
     * Needs VideoNativeDetailActivity.mParam, and reads nums[1] after getCurrentForUrlOrTvid as
     * the matched episode. On a next-episode start, type 1 moves to nums[1] + 1 and type 2 to
     * nums[1] - 1, so 4 gives 5 or 3; unmatched, type 1 keeps curEp and type 2 uses curEp - 2.
     */
    private void initCurEp() {
        if (VideoNativeDetailActivity.mParam != null) {
            int i = 1;
            boolean isVariety = false;
            Integer[] nums = new Integer[]{1, 1};
            boolean isOk = getCurrentForUrlOrTvid(listDatas, nums);
            if (currentType == 2) {
                isVariety = true;
            }
            if (VideoNativeDetailActivity.mParam.isNext) {
                if (isOk) {
                    if (isVariety) {
                        i = nums[1] - 1;
                    } else {
                        i = nums[1] + 1;
                    }
                } else {
                    if (isVariety) {
                        i = curEp - 2;
                    } else {
                        i = curEp;
                    }
                }
            } else {
                if (isOk) {
                    i = nums[1];
                } else {
                    i = curEp;
                }
            }
            // A search start that resolved to 1 keeps the current curEp; type 2 next-episode
            // results below 1 are raised to 1 before being written back to mParam.
            curEp = (VideoNativeDetailActivity.mParam.isFromSearch && i == 1) ? curEp : i;
            if (isVariety && VideoNativeDetailActivity.mParam.isNext) {
                if (curEp < 1) {
                    curEp = 1;
                }
            }
            VideoNativeDetailActivity.mParam.setEpisode(curEp);
        }
    }

    @Override
    public void releaseData() {
        // With the context dropped, later adapter calls fall back to the application context.
        ctx = null;
        super.releaseData();
    }

    @Override
    protected Context getCtx() {
        return ctx;
    }

    @Override
    protected int getType() {
        return currentType;
    }

    @Override
    public Builder getBuilder() {
        return builder;
    }


    class VideoHorAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * currentSelect is a 0-based position, -1 before anything is selected; totalNum is the
         * item count.
         */
        private int currentSelect = -1;
        private int totalNum;

        public VideoHorAdapter() {
        }

        public void setCurrentSelect(int currentSelect) {
            // The scroll needs both the old and the new position, so the old value is read before
            // it is overwritten.
            scrollToCentre(rvHorList, this.currentSelect, currentSelect, currentType == 1 ? 2 : 1, false);
            this.currentSelect = currentSelect;
            notifyItem();
        }

        public void setTotalNum(int num) {
            this.totalNum = num;
            notifyItem();
        }

        public void notifyItem() {
            // notifyDataSetChanged is posted to the view's queue rather than called directly, so
            // it does not run while RecyclerView is in a layout or scroll pass.
            rvHorList.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ctx == null) {
                ctx = Utils.getAppContext();
            }
            // Inflating with a null parent applies no parent layout params, so type 1 sizes its
            // cell explicitly to 53dp square below.
            View itemView = LayoutInflater.from(ctx).inflate(currentType == 1 ? R.layout.view_episode_grid_item : R.layout.view_video_hor_variety_item_layout, null);
            ViewHolder viewHolder = new ViewHolder(itemView);
            if (currentType == 1) {
                // Only the widget group for the current type is bound; the other group's fields
                // stay null.
                ButterKnife.bind(viewHolder.widgets1, itemView);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.widgets1.itemLayoutId.getLayoutParams();
                if (params == null) {
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                params.width = Utils.dip2px(53);
                params.height = Utils.dip2px(53);
                viewHolder.widgets1.itemLayoutId.setLayoutParams(params);
            } else {
                ButterKnife.bind(viewHolder.widgets2, itemView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (ctx == null) {
                ctx = Utils.getAppContext();
            }
            // isQiyi is true when the card's info carries one fixed site id, and it is passed on
            // to setIconTag.
            boolean isQiyi = false;
            if (getInfo() != null && "iqiyi".equals(getInfo().siteId)) {
                isQiyi = true;
            }
            if (currentType == 1) {
                holder.widgets1.listTextId.setTextColor(ctx.getResources().getColor(R.color.dark_gray));
                holder.widgets1.listTextId.setVisibility(View.VISIBLE);
                // The selected cell hides its number and shows the play icon; other cells show
                // position + 1.
                holder.widgets1.listTextId.setText(currentSelect == position ? "" : ("" + (position + 1)));
                holder.widgets1.playIconId.setVisibility(currentSelect == position ? View.VISIBLE : View.GONE);
                holder.widgets1.itemLayoutId.setTag(position);
                holder.widgets1.itemLayoutId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        onItemClick(index, true, true);
                    }
                });
                // Resolves the cell's item from its page for the tag icon; checkNeedRequestData
                // then requests that page when needed, so scrolling fetches pages on demand.
                int[] tmpPosition = getTabIndex(position + 1);
                IqiyiAlbumInfo tmpInfo = getInfoFromMap(tmpPosition);
                IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(tmpInfo, tmpPosition);
                setIconTag(item, holder.widgets1.tagIcon, isQiyi, 1);
                checkNeedRequestData(position);
            } else if (currentType == 2) {
                holder.widgets2.llVarietyLayoutId.setTag(position);
                holder.widgets2.llVarietyLayoutId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        onItemClick(index, true, true);
                    }
                });
                // Type 2 binds straight from listDatas, so the item count must not exceed its
                // size.
                IqiyiAlbumInfo.IqiyiVideoInfo info = listDatas.get(position);
                String tag = "";
                // The date tag is month and day from init_issue_time without padding, such as 3-7,
                // or else characters 4 to 5 and 6 onward of a year string at least six characters
                // long.
                if (info.init_issue_time != null && info.init_issue_time.month != 0 && info.init_issue_time.day != 0) {
                    tag = info.init_issue_time.month + "-" + info.init_issue_time.day;
                } else if (info.year != null && info.year.length() >= 6) {
                    tag = info.year.substring(4, 6) + "-" + info.year.substring(6);
                }
                holder.widgets2.tvDataId.setText(String.format(Utils.getResources().getString(R.string.video_detail_list_item_tag), tag));
                setIconTag(info, holder.widgets2.tagIcon, isQiyi, 0);
                String imgPath = info.image_url;
                if (!Utils.isEmptyOrNull(imgPath)) {
                    FrescoUtils.loadJointImg(holder.widgets2.imgId, imgPath, "_480_270", Utils.dip2px(70), Utils.dip2px(120), getInfo() != null ? getInfo().siteId : null);
                } else {
                    holder.widgets2.imgId.setBackgroundResource(R.drawable.ic_default_picture);
                }
                holder.widgets2.tvDetailId.setText(info.title);
                int dDeColor = ctx.getResources().getColor(R.color.dark_gray);
                int dDaColor = ctx.getResources().getColor(R.color.white);
                // Only the selected title gets the highlight colour; the date text stays white.
                if (position == currentSelect) {
                    dDeColor = ctx.getResources().getColor(R.color.c_19e613);
                }
                holder.widgets2.tvDetailId.setTextColor(dDeColor);
                holder.widgets2.tvDataId.setTextColor(dDaColor);
            }
        }

        /**
         * position is 0-based. Type 1 resolves the item from its page and takes episode position +
         * 2 as the next one; type 2 takes list entry position - 1 as next, so entry 0 has none,
         * and an out-of-range position returns early.
         */
        protected void onItemClick(int position, boolean isNotify, boolean isClick) {
            IqiyiAlbumInfo.IqiyiVideoInfo item;
            IqiyiAlbumInfo tmpInfo;
            IqiyiAlbumInfo.IqiyiVideoInfo nextItem = null;
            if (currentType == 1) {
                int[] tmpPosition = getTabIndex(position + 1);
                tmpInfo = getInfoFromMap(tmpPosition);
                item = getVideoInfoItem(tmpInfo, tmpPosition);
                nextItem = getVideoNextInfo(position + 2);
            } else {
                if (listDatas == null || listDatas.size() == 0 || listDatas.size() <= position) {
                    return;
                }
                item = listDatas.get(position);
                tmpInfo = maps.get(1);
                if (position - 1 >= 0) {
                    nextItem = listDatas.get(position - 1);
                }
            }
            // The manager hears of the choice only when isNotify is set and both the item and its
            // page are loaded; past the checks above, the selection moves in every case.
            if (item != null && tmpInfo != null && isNotify) {
                if (isFirstNotify) {
                    isFirstNotify = false;
                }
                // The first successful notification ends the automatic selection done by
                // disposeData.
                NativeVideoDataManager.getmInstance().notifySelectEpisode(position + 1, nextItem, item, false, tmpInfo.site, tmpInfo.doc_id, isClick);
            }
            if (mAdapter != null) {
                mAdapter.setCurrentSelect(position);
            }
        }

        @Override
        public int getItemCount() {
            return totalNum;
        }
    }

    /**
     * Each holder carries both widget groups, but onCreateViewHolder binds only the one for the
     * card's type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        Widgets1 widgets1 = new Widgets1();
        Widgets2 widgets2 = new Widgets2();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        class Widgets1 {
            @BindView(R.id.listTextId)
            TextView listTextId;
            @BindView(R.id.playIconId)
            ImageView playIconId;
            @BindView(R.id.tagIconId)
            ImageView tagIcon;
            @BindView(R.id.itemFLId)
            FrameLayout itemFLId;
            @BindView(R.id.itemLayoutId)
            LinearLayout itemLayoutId;
        }

        class Widgets2 {
            @BindView(R.id.llVarietyLayoutId)
            LinearLayout llVarietyLayoutId;
            @BindView(R.id.imgId)
            SimpleDraweeView imgId;
            @BindView(R.id.tvDetailId)
            TextView tvDetailId;
            @BindView(R.id.tvDataId)
            TextView tvDataId;
            @BindView(R.id.tvPushingId)
            TextView tvPushingId;
            @BindView(R.id.tagIconId)
            ImageView tagIcon;
            @BindView(R.id.flItemLayoutId)
            FrameLayout flItemLayoutId;
        }
    }
}
