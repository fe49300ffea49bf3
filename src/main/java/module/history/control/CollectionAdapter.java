/*
 * Shows the user's collected videos in a RecyclerView and supports an edit mode for selecting and
 * deleting them. onBindViewHolder fills each row from listData: poster, title, watch progress,
 * source icon, episode or update label, pay tag, and a cast button whose text depends on what the
 * current device plays. In edit mode, taps toggle a per-row flag in listOfState instead of opening
 * details or casting, and the activity rechecks the selection. deleteSelect snapshots both lists,
 * sends the selected qipuIds to a cancel call on a handler thread, and asks the activity to reload
 * when the reply code matches. listOfState is read by index alongside listData, so selections only
 * line up with rows while both lists have the same order and length.
 */
package module.history.control;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.ApiServiceManager;
import common.manager.PushVideoManager;
import common.utils.handler.MainHandleUtil;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.home.activity.CollectionActivity;
import module.home.model.HotRecommendInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.qimo.model.ResultInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class CollectionAdapter extends RecyclerView.Adapter {

    /**
     * Selection flag per row, indexed like listData. It stays null until updateListData or
     * setEditState creates it.
     */
    List<Boolean> listOfState = null;
    /**
     * Rows shown. updateListData replaces it with the caller's list by reference.
     */
    List<HotRecommendInfo.ResourcePlaceItemInfo> listData = new ArrayList<>();
    /**
     * While true, taps toggle selection, and cast actions are ignored or consumed.
     */
    private boolean isEditState = false;
    /**
     * Set by a long press or the cast button when a push starts. Nothing here resets it; callers
     * read it through isClickPush.
     */
    private boolean isClickPush = false;
    private CollectionActivity activity;
    LayoutInflater mInflater;
    /**
     * Handler thread that deleteSelect uses for its blocking network call.
     */
    private ThreadHandlerUtil threadHandlerUtil;
    public CollectionAdapter(CollectionActivity activity) {
        this.activity = activity;
        threadHandlerUtil = ThreadHandlerUtil.create(CollectionAdapter.class.getSimpleName());
        mInflater = LayoutInflater.from(this.activity);
        // mRes is declared lower in the class. It supplies the site and cast icons.
        mRes = this.activity.getResources();
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_of_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
        // Positions beyond listData skip the content, but the selection box below is still
        // updated.
        if (listData != null && listData.size() > position) {
            final HotRecommendInfo.ResourcePlaceItemInfo info = listData.get(position);
            collectionHolder.tvUp.setVisibility(View.VISIBLE);
            collectionHolder.tvDown.setVisibility(View.VISIBLE);
            if (collectionHolder.ivTag != null) {
                collectionHolder.ivTag.setVisibility(View.GONE);
            }


            String paymark = info.paymark;

            // The paymark is kept as the view tag, so the tag drawable is only requested when the
            // paymark changes. The callback posts to the view and returns early if the tag no
            // longer matches, so a reply for an earlier binding of this recycled view is dropped.
            if (!(collectionHolder.ivTag1.getTag() != null && collectionHolder.ivTag1.getTag().equals(paymark))) {
                collectionHolder.ivTag1.setTag(paymark);
                PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create(info.paymark, 0), drawable -> {
                    collectionHolder.ivTag1.post(() -> {
                        if (collectionHolder.ivTag1.getTag() != paymark) {
                            return;
                        }
                        collectionHolder.ivTag1.setImageDrawable(drawable);
                        // A null drawable hides the tag view.
                        collectionHolder.ivTag1.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
                    });
                });
            }

            // In edit mode a poster tap toggles this row's selection. Otherwise it opens the
            // detail page and sends a card-click pingback. The row container below behaves the
            // same way.
            collectionHolder.imageView.setOnClickListener(view -> {
                if (isEditState) {
                    selectSingleCicleState(position);
                } else {
                    Utils.jumpToDetailPage(activity, info, false, true);
                    LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.ALL_FAVORITES, "list", "cardclick", "");
                }
            });

            // Returning true consumes the long press in both modes, so no click follows. Outside
            // edit mode it vibrates, casts the item and marks isClickPush.
            collectionHolder.imageView.setOnLongClickListener(view -> {
                if (isEditState) {
                    return true;
                }

                Utils.doVibrateNoJudge();
                PushVideoManager.getInstance().setClickType(0).startPush(info);
                isClickPush = true;
                return true;

            });


            collectionHolder.llCollection.setOnClickListener(view -> {
                if (isEditState) {
                    selectSingleCicleState(position);
                } else {
                    Utils.jumpToDetailPage(activity, info, false, true);
                    LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.ALL_FAVORITES, "list", "cardclick", "");
                }
            });

            // These are reset on every bind because views are recycled. The gray background is
            // shown again below only when channelId is not "1".
            collectionHolder.ivGrayBg1.setVisibility(View.GONE);
            collectionHolder.llPlay.setVisibility(View.VISIBLE);

            // Fixes the play area at 65dp wide and wrap-content high.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collectionHolder.llPlay.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = Utils.dip2px(65);
                collectionHolder.llPlay.setLayoutParams(params);
            }

            initPlayStateForItem(info, collectionHolder.tvPlay);
            // Cleared first so a recycled row keeps no old label when neither branch below sets
            // one.
            collectionHolder.tvImageTab.setText("");
            if (!"1".equals(info.channelId)) {
                collectionHolder.ivGrayBg1.setVisibility(View.VISIBLE);

                // The date label applies when channelId is "6" or latestPhaseNumber is eight
                // characters long. publishDate must also have eight characters; characters 4-5 and
                // 6-7 are joined with a dash, so "12345678" gives "56-78".
                if ("6".equals(info.channelId) || ("" + info.latestPhaseNumber).length() == 8) {
                    if (!Utils.isEmptyOrNull(info.publishDate) && info.publishDate.length() == 8) {
                        String date = info.publishDate.substring(4, 6) + "-" + info.publishDate.substring(6);
                        collectionHolder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), date));
                    }
                } else {
                    // Counts that are not numeric become 0. When total is above 1 and equals
                    // latest, the all-episodes text shows the total; otherwise, when latest is
                    // positive and either below total or total is 1, the updating text shows
                    // latest. For example, 12/12 gives all-episodes 12, 5/20 gives updating 5, and
                    // latest 0 shows nothing.
                    int latestNumber = 0;
                    if (Utils.isNumeric(info.latestPhaseNumber)) {
                        latestNumber = Integer.parseInt(info.latestPhaseNumber);
                    }

                    int totalNumber = 0;
                    if (Utils.isNumeric(info.totalVideosCount)) {
                        totalNumber = Integer.parseInt(info.totalVideosCount);
                    }
                    if (totalNumber > 1 && totalNumber == latestNumber) {
                        collectionHolder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), info.totalVideosCount));
                    } else if (latestNumber > 0 && (latestNumber < totalNumber || totalNumber == 1)) {
                        collectionHolder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text), info.latestPhaseNumber));
                    }
                }
            }

            // Ignored in edit mode. Otherwise it vibrates, pushes the item with click type 0,
            // marks isClickPush and logs a cast pingback.
            collectionHolder.tvPlay.setOnClickListener(view -> {
                if (isEditState) {
                    return;
                }

                Utils.doVibrateNoJudge();
                PushVideoManager.getInstance().setClickType(0).startPush(info);
                isClickPush = true;
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.ALL_FAVORITES, "list", "cast", "");
            });

            String imghUrl = info.imghUrl;
            // Load the poster in the 284x160 size variant
            FrescoUtils.loadJointImg(collectionHolder.imageView, imghUrl, "_284_160", 0, 0, info.source);
            // An empty title leaves tvUp's current text as it was.
            if (!Utils.isEmptyOrNull(info.title)) {
                collectionHolder.tvUp.setVisibility(View.VISIBLE);
                collectionHolder.tvUp.setText(info.title);
            }

            // Watch progress text, with the site icon drawn to its left by fillSourceIcon.
            collectionHolder.tvDown.setText(getPercent(info.currentState));
            collectionHolder.tvDown.setVisibility(View.VISIBLE);
            String sourceUrl = Utils.getSourceUrlFromSite(this.activity, info.source);
            fillSourceIcon(info.source, sourceUrl, collectionHolder.tvDown);

        }

        // The box shows only in edit mode when a flag exists for this position: blank for false,
        // chosen for true. It is hidden otherwise, including when listOfState is shorter than
        // listData.
        if (isEditState && listOfState != null && listOfState.size() > position && !listOfState.get(position)) {
            collectionHolder.ivCircle.setImageResource(R.drawable.single_box_blank);
            collectionHolder.ivCircle.setVisibility(View.VISIBLE);
        } else if (isEditState && listOfState != null && listOfState.size() > position && listOfState.get(position)) {
            collectionHolder.ivCircle.setImageResource(R.drawable.single_box_chosen);
            collectionHolder.ivCircle.setVisibility(View.VISIBLE);
        } else {
            collectionHolder.ivCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a watched percentage to text. Below 1 gives the less-than-1% string; 1 to 94 gives the
     * watched prefix plus the number and "%", so 42 gives prefix + "42%"; 95 and above gives the
     * finished string.
     */
    public String getPercent(int mCurrentPlayState) {
        if (mCurrentPlayState < 1) {
            return Utils.getResources().getString(R.string.less_than_percent1);
        } else if (mCurrentPlayState < 95) {
            return Utils.getResources().getString(R.string.have_watched) + mCurrentPlayState + "%";
        } else {
            return Utils.getResources().getString(R.string.watch_finished);
        }
    }

    public boolean isClickPush() {
        return isClickPush;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Realigns listOfState with the new data before the full refresh. notifyDataSetChanged needs
     * the main thread.
     */
    public void updateListData(List<HotRecommendInfo.ResourcePlaceItemInfo> listData) {
        this.listData = listData;
        updateCicleState();
        notifyDataSetChanged();
    }


    /**
     * Creates an all-false list sized to listData if none exists. In edit mode, when listData has
     * grown, the missing count of false flags is inserted at the front, so the old flags move to
     * the end: 3 flags and 5 rows give false, false, then the old three. When listData is shorter,
     * listOfState keeps its length.
     */
    private void updateCicleState() {
        if (listData == null) {
            return;
        }

        if (listOfState == null) {
            listOfState = new ArrayList<>(Collections.nCopies(listData.size(), false));
        }

        if (isEditState && listData.size() > listOfState.size()) {
            List<Boolean> newListOfState = new ArrayList<>();
            newListOfState.addAll(new ArrayList<>(Collections.nCopies(listData.size() - listOfState.size(), false)));
            newListOfState.addAll(listOfState);
            listOfState = newListOfState;
        }
    }

    /**
     * Out-of-range positions are ignored. Otherwise the flag flips, all rows redraw, and the
     * activity rechecks whether anything is selected.
     */
    protected void selectSingleCicleState(int position) {
        if (listOfState == null || listOfState.size() <= position) {
            return;
        }

        boolean currentValue = listOfState.get(position);
        listOfState.set(position, !currentValue);
        notifyDataSetChanged();
        this.activity.checkIsItemSelected();
    }

    /**
     * Returns the live list, not a copy. getlistOfState below returns the same list.
     */
    public List<Boolean> getListOfState() {
        return listOfState;
    }

    public List<HotRecommendInfo.ResourcePlaceItemInfo> getListData() {
        return listData;
    }

    public List<Boolean> getlistOfState() {
        return listOfState;
    }

    /**
     * Entering edit mode always starts with nothing selected. Leaving it keeps the old flags,
     * which bind ignores while isEditState is false. listData must not be null when entering.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        if (this.isEditState) {
            this.listOfState = new ArrayList<>(Collections.nCopies(this.listData.size(), false));
        }

        notifyDataSetChanged();
    }

    protected boolean isEditState() {
        return isEditState;
    }

    /**
     * Off the main thread, the refresh is posted through MainHandleUtil with this class's hash
     * code as the message key. On the main thread it runs directly.
     */
    public void notifyData() {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(CollectionAdapter.class.hashCode(), msg -> CollectionAdapter.this.notifyDataSetChanged());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Only in edit mode, every flag is rebuilt as isSelect at listData's current size. The refresh
     * happens in both modes.
     */
    public void selectAll(boolean isSelect) {
        if (isEditState) {
            this.listOfState = new ArrayList<>(Collections.nCopies(this.listData.size(), isSelect));
        }

        notifyDataSetChanged();
    }

    /**
     * Both lists are copied on the calling thread, so the background task works on a fixed
     * snapshot while the adapter's lists change. Nothing happens when threadHandlerUtil is null.
     */
    public void deleteSelect() {
        if (threadHandlerUtil != null) {
            final List<Boolean> states = listOfState == null ? null : new ArrayList<>(listOfState);
            final List<HotRecommendInfo.ResourcePlaceItemInfo> data = listData == null ? null : new ArrayList<>(listData);
            threadHandlerUtil.send(0, msg -> {
                if (states == null || states.size() == 0) {
                    return;
                }

                List<HotRecommendInfo.ResourcePlaceItemInfo> listUnCollection = new ArrayList<>();
                LogUtil.i("delete collection select start ");
                List<String> qipuIds = new ArrayList<>();
                // Collects the rows whose flag is true. The loop stops at the first selected index
                // that has no matching data row.
                for (int i = 0; i < states.size() && states.size() > i; i++) {
                    if (states.get(i)) {
                        if (data == null || data.size() <= i) {
                            break;
                        }

                        HotRecommendInfo.ResourcePlaceItemInfo info = data.get(i);
                        qipuIds.add(info.qipuId);
                        listUnCollection.add(info);

                    }
                }

                // With no selected rows, no request is sent.
                if (qipuIds.isEmpty()) {
                    return;
                }

                // execute() blocks, which is why this runs on the handler thread. A null call, a
                // failed HTTP status or an empty body ends the task without notice.
                Call<ResponseBody> response = ApiServiceManager.getmInstance().cancelCollection(qipuIds);
                if (response == null) {
                    return;
                }

                try {
                    Response<ResponseBody> result = response.execute();
                    if (result == null || result.body() == null || !result.isSuccessful()) {
                        return;
                    }

                    String resultString = result.body().string();
                    JSONObject jsonObject = new JSONObject(resultString);
                    String code = jsonObject.getString("code");
                    // Only a matching reply code triggers activity.requestData, still on the
                    // background thread. I/O and JSON errors are printed and dropped.
                    if ("NDSG00000".equals(code)) {
                        activity.requestData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Item IDs are simply the adapter positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // ================== ITEM功能添加 ===============================
    private Resources mRes;

    /**
     * A site icon resource, any ID other than -1, is drawn 12dp square. Otherwise a non-empty
     * sourceUrl is loaded through Fresco and set when it succeeds. Failure, cancel or no source
     * clears the drawable, so a recycled row shows no stale icon.
     */
    private void fillSourceIcon(String source, String sourceUrl, TextView tvDown) {

        int resSite = Utils.getSiteIconId(source);
        if (resSite != -1) {
            Drawable drawable = mRes.getDrawable(resSite);
            if (drawable != null) {
                drawable.setBounds(0, 0, Utils.dip2px(12), Utils.dip2px(12));
                tvDown.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvDown.setCompoundDrawables(null, null, null, null);
            }
        } else if (!Utils.isEmptyOrNull(sourceUrl)) {
            FrescoBitmapUtil.getInstance().loadImageBitmap(sourceUrl, new FrescoBitmapCallback<Bitmap>() {

                @Override
                public void onSuccess(Uri requestUri, Bitmap result) {
                    Drawable drawable = new BitmapDrawable(result);
                    drawable.setBounds(0, 0, Utils.dip2px(12), Utils.dip2px(12));
                    tvDown.setCompoundDrawables(drawable, null, null, null);
                }

                @Override
                public void onFailure(Uri requestUri, Throwable throwable) {
                    tvDown.setCompoundDrawables(null, null, null, null);
                }

                @Override
                public void onCancel(Uri requestUri) {
                    tvDown.setCompoundDrawables(null, null, null, null);
                }
            });
        } else {
            tvDown.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * ButterKnife.bind fills these fields through
     * CollectionAdapter$CollectionViewHolder_ViewBinding, which assigns them directly and so needs
     * them package-visible.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llCollection)
        LinearLayout llCollection;
        @BindView(R.id.ivAlbumImage)
        SimpleDraweeView imageView;
        @BindView(R.id.ivCircle)
        ImageView ivCircle;
        @BindView(R.id.tvUp)
        TextView tvUp;
        @BindView(R.id.tvDown)
        TextView tvDown;
        @BindView(R.id.llPlay)
        LinearLayout llPlay;
        @BindView(R.id.tvPlayId)
        TextView tvPlay;
        @BindView(R.id.tvImageTab)
        TextView tvImageTab;
        @BindView(R.id.ivGrayBg1)
        ImageView ivGrayBg1;
        @BindView(R.id.ivTag)
        ImageView ivTag;
        @BindView(R.id.ivTag1)
        ImageView ivTag1;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Sets the cast button text and icon according to the current playback state of the device.
     */
    private void initPlayStateForItem(HotRecommendInfo.ResourcePlaceItemInfo item, TextView play) {
        if (item == null || play == null) {
            return;
        }
        // Device playback info: video and album ids, the device key, and player type and state.
        ResultInfo.ResultValue resultValue = DeviceUtil.getDeviceValueInfo();

        String pushInfoId = resultValue.video_id;
        String pushInfoPlayId = resultValue.album_id;

        // This device counts as the current player only when Utils.getQiyiId() equals
        // resultValue.key.
        boolean isCurrentPlayDevice = false;
        String deviceInfo = Utils.getQiyiId();
        if ((deviceInfo != null && deviceInfo.equals(resultValue.key))) {
            isCurrentPlayDevice = true;
        }

        int playerType = resultValue.player_type;
        // Player type 0 reads play_state; any other type reads player_state.
        int state = playerType == 0 ? resultValue.play_state : resultValue.player_state;

        play.setEnabled(true);
        int textResId = R.string.cast_immediately;
        int iconResId = R.drawable.ic_cast_play;
        // Tag 0 marks the default cast text, and -1 below marks an item the device is playing.
        play.setTag(R.id.tag_cast_play_text, 0);

        // The enabled default button is kept unless this device is current and the item's qipuId
        // equals the pushed video id or album id.
        if (!isCurrentPlayDevice || item.qipuId == null
                || !(item.qipuId.equals(pushInfoId) || item.qipuId.equals(pushInfoPlayId))) {
            play.setText(textResId);
            play.setCompoundDrawablesWithIntrinsicBounds(null, mRes.getDrawable(iconResId), null, null);
            return;
        }

        // The item is what the device plays, so the button is disabled. With player type 1, state
        // 5 shows the pushing text and any state other than 3, 4 or 7 shows the TV-play text, both
        // with the playing icon. Every other case keeps the default text with the play icon.
        play.setEnabled(false);
        play.setTag(R.id.tag_cast_play_text, -1);
        iconResId = R.drawable.ic_cast_playing;
        if (playerType == 1 && state == 5) {
            textResId = R.string.pushing_video;
        } else if (playerType == 1 && state != 4 && state != 3 && state != 7) {
            textResId = R.string.tv_play;
        } else {
            iconResId = R.drawable.ic_cast_play;
        }

        play.setText(textResId);
        play.setCompoundDrawablesWithIntrinsicBounds(null, mRes.getDrawable(iconResId), null, null);

    }

}
