/*
 * Feeds a RecyclerView with cast-history cards followed by one trailing "more" cell. updateData
 * copies the history SparseArray and appends a null entry. getItemViewType, onBindViewHolder and
 * getItemCount all read that same array by index, and a null value is what selects the more
 * layout. On a card, tapping the picture opens the detail page, the push icon or a long press on
 * the picture starts a push with an overlay animation, and the three-dot icon opens a dialog whose
 * action deletes the record. pingBack and the track calls report each of these actions.
 */
package module.home.control;

import android.animation.Animator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.HistoryUpdateManager;
import common.manager.PushVideoManager;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;
import common.view.CellDialog;

import module.history.activity.CastHistoryActivity;
import module.history.model.CastVideoData;
import module.home.model.VideoData;
import module.pingback.PingBackManager;
import module.pingback.PingBackUtils;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_CELL_HISTORY = 0;
    private final int TYPE_CELL_MORE = 1;
    /**
     * Positions map to entries by index through valueAt, not by key. After updateData, the
     * appended entry holds null as the more-cell marker.
     */
    private SparseArray<CastVideoData> historyData;
    private int screenWidth;
    private int cellWidth;
    private int cellHeight;
    private Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.historyData = new SparseArray<>();
        this.screenWidth = Utils.getScreenWidth();
        // Cell size is derived once from the screen: the width minus three side paddings, divided
        // by 2.5, with the height at a 190:339 ratio. For a 1080 px screen and a 30 px padding,
        // 990 / 2.5 gives cellWidth 396, and 396 * 190 / 339 gives cellHeight 221 after integer
        // division.
        double space_width = screenWidth - StringUtil.getDimens(R.dimen.cell_padding_side) * 3;
        this.cellWidth = (int) (space_width / 2.5);
        this.cellHeight = cellWidth * 190 / 339;
    }

    /**
     * Null or empty input is ignored and the previous data stays. Otherwise the method works on a
     * clone, so appending the marker leaves the caller's array untouched. It stores null under a
     * key equal to the entry count (key 5 for five entries) and then redraws every row.
     */
    public void updateData(VideoData _historyData) {
        if (_historyData == null || _historyData.getHistoryData() == null || _historyData.getHistoryData().size() == 0)
            return;
        this.historyData = _historyData.getHistoryData().clone();
        int historyCount = historyData.size();
        historyData.append(historyCount, null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null value, not only the appended marker, yields the more cell.
        CastVideoData model = historyData.valueAt(position);
        if (model == null)
            return TYPE_CELL_MORE;
        return TYPE_CELL_HISTORY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CELL_HISTORY) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_history_item_card, parent, false));
        } else {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_history_item_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        // This is null for the more cell and is only dereferenced in the history branch.
        final CastVideoData item = historyData.valueAt(position);
        if (viewType == TYPE_CELL_HISTORY) {
            final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            displayImage(viewHolder.ivPicture, Utils.getImagePath(item.albumImgUrl, "_284_160"), cellHeight, cellWidth);
            viewHolder.tvTitle.setText(item.albumTitle);
            viewHolder.tvTitle.getLayoutParams().width = cellWidth;
            viewHolder.tvTag.setText(getEpisode(item));

            // The drawable request below may answer after this holder has been rebound to another
            // item. The item is stored as a tag, and the callback drops the drawable unless the
            // tag is still this same object.
            viewHolder.ivTag1.setTag(item);
            PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create(item.boss, 0), drawable -> {
                if (viewHolder.ivTag1.getTag() != item) {
                    return;
                }
                viewHolder.ivTag1.setImageDrawable(drawable);
                // A null drawable collapses the tag view instead of leaving an empty slot.
                viewHolder.ivTag1.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
            });

            viewHolder.tvDesc.setText(item.reason);
            // Recommended entries swap the reason text for the recommendation icon. INVISIBLE
            // rather than GONE keeps the space of both views.
            viewHolder.tvDesc.setVisibility(item.isRecommendData ? View.INVISIBLE : View.VISIBLE);
            viewHolder.ivRecTag.setVisibility(item.isRecommendData ? View.VISIBLE : View.INVISIBLE);
            // The overlay is sized to the push icon's drawable width and the card height, which is
            // the size startPushAnimate animates it from.
            viewHolder.ivPush.getLayoutParams().height = cellHeight;
            ViewUtil.setViewLayout(viewHolder.viewOver, viewHolder.ivPush.getDrawable().getBounds().width(), cellHeight);
            viewHolder.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryUpdateManager.getInstance().jumpToNativeDetail(item, "cast_history_rec");
                    pingBack(item, "historyrec_card_click");
                    LanderelHomePageUtils.startHistoryPingBack(item, position);
                }
            });
            viewHolder.ivPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanderelHomePageUtils.startActionPingBack(item, "", LanderelTrackContants.Action.PUSH);
                    startPushAnimate(viewHolder);
                    // Click type 0 marks a tap push; the long press below passes 1.
                    PushVideoManager.getInstance().setClickType(0).startPush(item);
                }
            });
            viewHolder.ivPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LanderelHomePageUtils.startActionPingBack(item, "", LanderelTrackContants.Action.LONG_PUSH);
                    startPushAnimate(viewHolder);
                    PushVideoManager.getInstance().setClickType(1).startPush(item);
                    // Returning true consumes the long press, so the picture's click listener does
                    // not also open the detail page.
                    return true;
                }
            });
            viewHolder.ivThreeDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCellDialog(viewHolder.ivThreeDot, item);
                }
            });
        } else if (viewType == TYPE_CELL_MORE) {
            // The more cell carries no item data. Its tap sends a track event, opens
            // CastHistoryActivity and fires a pingback.
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM,
                            LanderelTrackContants.Block.TAB_RECOM_ZHUIJU, "more_zhuiju", "", "", null).build());
                    CastHistoryActivity.launchMeAndShowGoOnTab(context, true);
                    Utils.doPingback();
                }
            });
        }
    }

    /**
     * Does nothing when DeviceUtil.isOfflineIm reports the current control device. Otherwise it
     * hides the push icon and animates the overlay from the icon width to cellWidth. When that
     * ends, tvPlay is shown and a second animation runs with the two widths swapped. That
     * animation hides tvPlay as it starts and, when it ends, hides the overlay and brings the icon
     * back.
     */
    public void startPushAnimate(final HistoryViewHolder viewHolder) {
        if (DeviceUtil.isOfflineIm(Utils.getControlDevice()))
            return;
        // Read once, so the overlay returns to the same width the bind step gave it.
        final int imageIcon = viewHolder.ivPush.getDrawable().getBounds().width();
        viewHolder.ivPush.setVisibility(View.GONE);
        viewHolder.viewOver.setVisibility(View.VISIBLE);
        ViewUtil.setWidthAnimator(viewHolder.viewOver, imageIcon, cellWidth, 0, 500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewHolder.tvPlay.setVisibility(View.VISIBLE);
                ViewUtil.setWidthAnimator(viewHolder.viewOver, cellWidth, imageIcon, 1500, 500, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.tvPlay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewHolder.viewOver.setVisibility(View.GONE);
                        viewHolder.ivPush.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the more-cell marker once updateData has run.
        return historyData == null ? 0 : historyData.size();
    }

    /**
     * Returns the adapter's own array, including the null marker, so changing it changes what the
     * adapter reads.
     */
    public SparseArray<CastVideoData> getData() {
        return historyData;
    }

    /**
     * The view is first reset to the default picture and given a hierarchy with the rounded-corner
     * dimen, and then loaded at the given size. URLs ending in ".gif" or in "webp" (no dot needed)
     * use the animated loader. A null url or view leaves the view unchanged.
     */
    public void displayImage(SimpleDraweeView ivPicture, String url, int height, int width) {
        if (url == null || ivPicture == null)
            return;
        ivPicture.setImageResource(R.drawable.ic_video_v_default);
        ivPicture.setHierarchy(PictureUtils.getHierarchy(StringUtil.getDimens(R.dimen.cell_round_shape)));
        if (url.endsWith(".gif") || url.endsWith("webp")) {
            FrescoUtils.loadAnimImg(ivPicture, url, height, width);
        } else {
            FrescoUtils.loadImage(ivPicture, url, height, width);
        }
    }

    /**
     * Builds a watched-progress label. Channel "1" yields the percentage of progress over
     * timeLength. Channel "6", or an mpd whose decimal text is exactly eight characters, yields
     * the release date split with "-". Any other item yields playOrder placed between two strings.
     */
    private String getWatchedEp(CastVideoData item) {
        if (String.valueOf(1).equals(item.channelId)) {  //电影取进度显示
            return Utils.getPercentByArg(item.progress, item.timeLength);
        } else {  //其他根据当前集数显示
            if (String.valueOf(6).equals(item.channelId) || String.valueOf(item.mpd).length() == 8) {
                return StringUtil.getString(R.string.have_watched) + StringUtil.addSplitTime(item.releaseDate, "-") + StringUtil.getString(R.string.episode_v);
            } else {
                return StringUtil.getString(R.string.have_watched) + item.playOrder + StringUtil.getString(com.velreren.qyreact.R.string.episode);
            }
        }
    }

    /**
     * Chooses the episode label on a card, and channel "1" gets none. Channel "6" or an
     * eight-character mpd shows mpd as an update-to label. Otherwise, allSet 40 with mpd 40 gives
     * the all-episodes text with 40. allSet 40 with mpd 12, or allSet 1 with mpd 3, gives the
     * updating text with the mpd. mpd 0, or mpd 50 with allSet 40, falls through to an empty
     * string.
     */
    private String getEpisode(CastVideoData item) {
        if (String.valueOf(1).equals(item.channelId))
            return "";

        if (String.valueOf(6).equals(item.channelId) || String.valueOf(item.mpd).length() == 8) { //8位日期格式按更新来处理
            return String.format(StringUtil.getString(R.string.video_detail_update_to_time), StringUtil.addSplitTime(String.valueOf(item.mpd), "-"));
        } else {
            if (item.allSet > 1 && item.allSet == item.mpd) //已完结
                return String.format(StringUtil.getString(R.string.video_detail_episode_all_text), String.valueOf(item.allSet));
            else if (item.mpd > 0 && (item.mpd < item.allSet || item.allSet == 1)) //更新中
                return String.format(StringUtil.getString(R.string.video_detail_episode_updating_text), String.valueOf(item.mpd));
        }
        return "";
    }

    /**
     * The dialog's other-click action is handed to ThreadHandlerUtil, keyed by this adapter's
     * hashCode, and asks the server to delete the item's tvId. Retrofit calls onResponse for any
     * HTTP reply, including error statuses, so the history refresh and both reports run whenever a
     * reply arrives. Only a transport failure reaches onFailure, which just logs.
     */
    private void showCellDialog(View view, final CastVideoData item) {
        CellDialog cellDialog = CommonDialogManager.getInstance().showCellDialog(context, 1, new BaseDialog.DialogCallback() {
            @Override
            public void onOtherClick(View view) {
                super.onOtherClick(view);
                ThreadHandlerUtil.getInstance().send(HistoryAdapter.this.hashCode(), what -> {
                    ApiServiceManager.getmInstance().deleteRecommendHistoryData(item.tvId, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            HistoryUpdateManager.getInstance().showMainHistoryDataForIqiyi(100, true);
                            pingBack(item, "historyrec_card_delete");
                            PingBackUtils.trackHistory(item, LanderelTrackContants.Rpage.TAB_RECOM,
                                    LanderelTrackContants.Block.TAB_RECOM_ZHUIJU,"dislike",
                                    "click",null,-1);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            LogUtil.e("deleteRecommendHistoryData：" + call.toString());
                        }
                    });
                });
            }
        });

        // showCellDialog may return null, in which case there is nothing to position at the
        // anchor's screen coordinates.
        if (cellDialog != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            cellDialog.updateLocation(location[0], location[1], true);
        }
    }

    /**
     * Reports an action on a card. seek is the integer percentage of progress over timeLength:
     * "90" of "360" gives 9000 / 360 = 25. seek falls back to "0" when either value is non-numeric
     * or timeLength is the string "0".
     */
    final void pingBack(CastVideoData item, String event) {
        String seek;
        if (Utils.isNumeric(item.progress) && Utils.isNumeric(item.timeLength) && !"0".equals(item.timeLength)) {
            seek = (Integer.parseInt(item.progress) * 100 / Integer.parseInt(item.timeLength)) + "";
        } else {
            seek = "0";
        }

        // history_day counts whole days between the current time in seconds and recordDate, so a
        // gap of 200000 seconds gives 2. history_type and history_stick both map isMoveTop true to
        // "1" and false to "2".
        BehaviorPingBackInfo module = new BehaviorPingBackInfo()
                .setChannel(item.channelId)
                .setHistory_type(item.isMoveTop ? "1" : "2")
                .setHistory_epis(String.valueOf(6).equals(item.channelId) ? item.releaseDate : item.playOrder)
                .setHistory_day(((System.currentTimeMillis() / 1000 - item.recordDate) / (60 * 60 * 24)) + "")
                .setHistory_seek(seek)
                .setHistory_stick(!item.isMoveTop ? "2" : "1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(event, module);

    }

    /**
     * ButterKnife.bind fills these fields through HistoryAdapter$HistoryViewHolder_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPicture)
        public SimpleDraweeView ivPicture;
        @BindView(R.id.ivPush)
        public ImageView ivPush;
        @BindView(R.id.tvTag)
        public TextView tvTag;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDesc)
        public TextView tvDesc;
        @BindView(R.id.ivRecTag)
        public ImageView ivRecTag;
        @BindView(R.id.ivThreeDot)
        public ImageView ivThreeDot;
        @BindView(R.id.viewOver)
        public View viewOver;
        @BindView(R.id.tvPlay)
        public View tvPlay;
        @BindView(R.id.ivTag1)
        public ImageView ivTag1;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills moreView through HistoryAdapter$MoreViewHolder_ViewBinding when the
     * holder is created.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.moreView)
        public LinearLayout moreView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
