/*
 * Binds one hot-feed video card. It sizes the player container to the screen width times a ratio
 * and keeps, refreshes or replaces its HotNativePlayManager depending on casting state and on the
 * activity's current native player. It also fills the uploader, like-count and long-video panels
 * and wires clicks for tracking, the more menu (share dialog, with a bad-video report after login)
 * and liking. A like is applied to the item and views at once in likeOperator; the request
 * callbacks call toggleLike to undo it when the call fails or the reply code is not the success
 * code. isRequesting blocks overlapping like requests, and rlLike's tag records which item the
 * holder currently shows.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.HotNativePlayManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import module.ai.ViewHolder.LoginViewHolder;
import module.home.activity.MainActivity;
import module.home.control.HotAdapter;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.HotVideoInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;
import support.iqiyi.rn.RNManager;

import tv.landerel.androidphone.R;

public class HotVideoViewHolder extends BaseViewHolder {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.flPushQueueTag)
    FrameLayout flPushQueueTag;
    @BindView(R.id.tvPushQueueTag)
    TextView tvPushQueueTag;
    @BindView(R.id.ivUp)
    SimpleDraweeView ivUp;
    @BindView(R.id.tvUpTitle)
    TextView tvUpTitle;
    @BindView(R.id.tvUpIntro)
    TextView tvUpIntro;
    @BindView(R.id.llUp)
    LinearLayout llUp;
    @BindView(R.id.llUpInfo)
    LinearLayout llUpInfo;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.rlLike)
    RelativeLayout rlLike;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.ivLongVideo)
    SimpleDraweeView ivLongVideo;
    @BindView(R.id.tvLongVideoTitle)
    TextView tvLongVideoTitle;
    @BindView(R.id.tvLongVideoIntro)
    TextView tvLongVideoIntro;
    @BindView(R.id.tvLongVideoLink)
    TextView tvLongVideoLink;
    @BindView(R.id.llLongVideo)
    LinearLayout llLongVideo;

    /**
     * Kept across binds of this holder; setVideoView decides each time whether to reuse, refresh
     * or rebuild it.
     */
    private HotNativePlayManager mNativePlayer;
    /**
     * Set before a like request is sent and cleared in every callback path, so taps made while a
     * reply is pending are ignored.
     */
    private Boolean isRequesting = false;
    private int cellWidth = screenWidth;
    private int cellHeight;
    private HotAdapter hotAdapter;
    MainActivity activity;

    public HotVideoViewHolder(View itemView,float ration,HotAdapter hotAdapter,MainActivity activity) {
        super(itemView);
        // The fractional part is dropped, e.g. a width of 1080 and a ratio of 0.5625 give 607.5,
        // which becomes 607.
        cellHeight = (int) (cellWidth * ration);
        this.hotAdapter = hotAdapter;
        this.activity = activity;
    }

    public void setVideoView(HotVideoViewHolder holder, final HotVideoInfo.HotVideoItem item,int position) {
        if (item == null) {
            return;
        }
        // The item records its list position as text, e.g. position 3 becomes "3".
        item.setOrder(String.valueOf(position));
        String tvId = DeviceUtil.getDeviceTvid();
        // A null device tvid is replaced, so tvId.equals below cannot be called on null.
        if (tvId == null) {
            tvId = "123";
        }
        ViewUtil.setViewLayout(flContainer,cellWidth, cellHeight);
        // Branches are tried in order: first bind; casting to this item while it is not playing;
        // the activity's player showing this item while it plays; no activity player; a cast view
        // present while the activity plays another item; otherwise the same manager just takes the
        // new item.
        if (mNativePlayer == null) {
            mNativePlayer = new HotNativePlayManager(activity, flContainer, item, hotAdapter);
        } else if (hotAdapter.getIsCasting() && tvId.equals(item.getQipuId()) && !item.isPlaying()) {
            if (mNativePlayer.getCastViewManager() == null) {
                mNativePlayer = new HotNativePlayManager(activity, flContainer, item, hotAdapter);
            }
            mNativePlayer.updateIcon();

        } else if(activity.getNativePlayer() != null &&  activity.getNativePlayer().getQipuId().equals(item.getQipuId()) && item.isPlaying()){
            if (mNativePlayer.getCastViewManager() == null) {
                mNativePlayer = new HotNativePlayManager(activity, flContainer, item, hotAdapter);
            }
            mNativePlayer.updateIcon();

        }
        else if(activity.getNativePlayer() == null){
            mNativePlayer.onReleaseData();
            mNativePlayer = null;
            mNativePlayer = new HotNativePlayManager(activity, flContainer, item, hotAdapter);
        } else if (mNativePlayer.getCastViewManager() != null && !activity.getNativePlayer().getQipuId().equals(item.getQipuId())) {
            mNativePlayer.onReleaseData();
            mNativePlayer = null;
            mNativePlayer = new HotNativePlayManager(activity, flContainer, item, hotAdapter);
        } else {
            mNativePlayer.updateDate(item);
        }


        if (!Utils.isEmptyOrNull(item.getProfilePictureUrl())) {
            ViewUtil.displayImage(holder.ivUp, item.getProfilePictureUrl(), 0, 0, Utils.dip2px(19.0F));
        }

        // Falls back to the video title when the nickname is empty or null.
        holder.tvUpTitle.setText(Utils.isEmptyOrNull(item.getNickName()) ? item.getTitle() : item.getNickName());
        if (item.getVerifyIntroduction() != null && item.getVerifyIntroduction().length() > 0) {
            holder.tvUpIntro.setText(item.getVerifyIntroduction());
            holder.tvUpIntro.setVisibility(View.VISIBLE);
        } else {
            holder.tvUpIntro.setVisibility(View.GONE);
        }

        holder.tvLikeCount.setText(String.valueOf(item.getLikeCount()));
        updateLike(holder.ivLike,item.getHasLike());
        holder.rlLike.setVisibility(View.VISIBLE);
        // The tag holds the item now bound here; toggleLike compares against it before touching
        // the views.
        holder.rlLike.setTag(item);
        // Type 20 with a long video that has a qipuId shows the long-video panel; type 10 hides
        // both the like area and this panel, overriding the VISIBLE set just above.
        if(item.getVideoType() == 20 && item.getLongTv()!= null &&  !Utils.isEmptyOrNull(item.getLongTv().qipuId)){
            holder.llLongVideo.setVisibility(View.VISIBLE);
            displayImage(holder.ivLongVideo,item.getLongTv().imgvUrl,0,0);
            holder.tvLongVideoTitle.setText(item.getLongTv().title);
            if (item.getLongTv().shortDescription != null && item.getLongTv().shortDescription.length() > 0) {
                holder.tvLongVideoIntro.setText(item.getLongTv().shortDescription);
                holder.tvLongVideoIntro.setVisibility(View.VISIBLE);
            } else {
                holder.tvLongVideoIntro.setVisibility(View.GONE);
            }
            // The listener reads item.getLongTv() when it is clicked, not when it is bound.
            holder.tvLongVideoLink.setOnClickListener(v -> {
                AlbumInfo.AlbumDocInfo info =
                        VideoNativeDetailActivity.setParamsForAlbum(item.getLongTv().docId,
                                item.getLongTv().imgvUrl,
                                item.getLongTv().qipuId,
                                item.getLongTv().title, item.getLongTv().qipuId, item.getLongTv().webUrl,item.getLongTv().source);
                // The detail screen is started with the application context instead of the
                // activity.
                VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam().setData(info)
                        .setContext(Utils.getAppContext())
                        .setDocId(item.getLongTv().docId)
                        .setVideoType(-1)
                        .setSiteId(item.getLongTv().source)
                        .setTitle( item.getLongTv().title)
                        .setFromSearch(false)
                        .setTvId( item.getLongTv().qipuId)
                        .setQipuId( item.getLongTv().qipuId)
                        .setFc("hot"));
            });
        }else if(item.getVideoType() == 10){
            holder.rlLike.setVisibility(View.GONE);
            holder.llLongVideo.setVisibility(View.GONE);
        }else {
            holder.llLongVideo.setVisibility(View.GONE);
        }

        // The avatar and the info block send the same click event with seat "r_" plus the
        // position, e.g. "r_2" for position 2.
        holder.ivUp.setOnClickListener(v -> LanderelHomePageUtils.commonActionPingBack(item, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.MORE, "r_" + position, LanderelTrackContants.Action.CLICK));
        holder.llUpInfo.setOnClickListener(v -> LanderelHomePageUtils.commonActionPingBack(item, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.MORE, "r_" + position, LanderelTrackContants.Action.CLICK));
        holder.ivMore.setOnClickListener(v -> {
            // The qipuId and tag are saved under fixed preference keys before the dialog opens; a
            // null tag is stored as an empty string.
            PreferenceUtil.getmInstance().saveStrData("dislikeVideoQipuid", item.getQipuId());
            PreferenceUtil.getmInstance().saveStrData("dislikeVideoTag", item.getTag()==null?"":item.getTag().toString());
            // Only the SHARE_MEDIA.DROPBOX choice in this dialog leads to the bad-video report;
            // all other choices are left to the dialog itself.
            CommonDialogManager.getInstance().showShareDialogForCallback(activity, item.getWebUrl(), item.getTitle(), 4, share_media -> {
                if (share_media == SHARE_MEDIA.DROPBOX) {
                    // If no one is logged in, a silent login is tried first. If that fails, a
                    // one-time passport action keyed by LoginViewHolder's class hash is registered
                    // that starts the report on success and removes itself, and then the login
                    // screen is opened.
                    if (!QiyiPassportUtils.isLogin()) {
                        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
                            @Override
                            public void invoke(Boolean result) {
                                if (!result) {
                                    PassportCallbackImpl.addAction(LoginViewHolder.class.hashCode(), aBoolean -> {
                                        if (aBoolean) {
                                            RNManager.INSTANCE.startBadVideoReport(item.getQipuId(), item.getTitle());
                                        }
                                        PassportCallbackImpl.removeAction(LoginViewHolder.class.hashCode());
                                    });
                                    QiyiLoginManager.getInstance().startLoginActivity(context, 8);
                                } else {
                                    RNManager.INSTANCE.startBadVideoReport(item.getQipuId(), item.getTitle());
                                }
                            }
                        },null);
                    } else {
                        RNManager.INSTANCE.startBadVideoReport(item.getQipuId(), item.getTitle());
                    }
                }
            });
            // Both events are sent right after the dialog is asked for, whatever the user then
            // picks.
            LanderelHomePageUtils.commonActionPingBack(item, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.MORE, "menu", LanderelTrackContants.Action.CLICK);
            LanderelTrackForActivity.Companion.create(activity).sendShowTrack(holder.ivMore, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.MORE, "");
        });
        // A logged-in user likes at once. Otherwise a silent login runs: on success the like goes
        // ahead; on failure the login screen opens and the activity is given a listener that likes
        // after login. If the activity has already finished, only a failure toast is shown.
        holder.ivLike.setOnClickListener(v -> {
            if(QiyiLoginManager.getInstance().isLogin()){
                likeOperator(holder, item);
            }else{
                QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
                    @Override
                    public void invoke(Boolean result) {
                        if (Utils.isActivityFinished(activity)) {
                            if (!result) {
                                Utils.showDefaultToast(activity.getString(R.string.iqiyi_login_fail_tip));
                            }
                            return;
                        }
                        if (!result) {
                            QiyiLoginManager.getInstance().startLoginActivity(activity);
                            if (activity != null) {
                                activity.setLikeLoginListener(new MainActivity.LikeLoginListener() {
                                    @Override
                                    public void likeLogin() {
                                        likeOperator(holder, item);
                                    }
                                });
                            }
                        } else {
                            likeOperator(holder, item);
                        }
                    }
                },null);
            }
        });
    }

    /**
     * Toggles like state at once without waiting for the server reply, and back when it fails.
     */
    final void likeOperator(HotVideoViewHolder holder, HotVideoInfo.HotVideoItem item) {
        // Also returns when a request from this holder for any item is still pending, because the
        // flag belongs to the holder.
        if (isRequesting) {
            return;
        }
        if (holder == null || item == null) {
            return;
        }
        isRequesting = true;
        // The request sent depends on the current state: an item already liked gets the dislike
        // call, any other item gets the like call.
        if (item.getHasLike()) {
            ApiServiceManager.getmInstance().setHotDislike(item.getQipuId(), new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    isRequesting = false;
                    boolean unliked = false;
                    if (response != null && response.body() != null) {
                        String object = null;
                        try {
                            if (response.isSuccessful()) {

                                object = response.body().string();
                                JSONObject obj = new JSONObject(object);
                                String code = obj.getString("code");
                                // Only this reply code counts as success; a non-2xx response, a
                                // missing body, a parse error or any other code leaves the flag
                                // false, and toggleLike then undoes the change.
                                if ("NDSG00000".equals(code)) {
                                    unliked = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("e1---------" + e.toString());
                        }
                    }
                    if (!unliked) {
                        toggleLike(holder, item);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isRequesting = false;
                    toggleLike(holder, item);
                }
            });
        } else {
            ApiServiceManager.getmInstance().setHotLike(item.getQipuId(), new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    isRequesting = false;
                    boolean liked = false;
                    if (response != null && response.body() != null) {
                        String object = null;
                        try {
                            if (response.isSuccessful()) {

                                object = response.body().string();
                                JSONObject obj = new JSONObject(object);
                                String code = obj.getString("code");
                                if ("NDSG00000".equals(code)) {
                                    liked = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("e1---------" + e.toString());
                        }
                    }
                    if (!liked) {
                        toggleLike(holder, item);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isRequesting = false;
                    LogUtil.e("t1---------" + t.toString());
                    toggleLike(holder, item);
                }
            });
            // The like click event is sent only when liking, not when unliking.
            LanderelHomePageUtils.commonActionPingBack(item, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.LIST, "like", LanderelTrackContants.Action.CLICK);
        }
        // The count is changed using the old hasLike value before that value is flipped below, so
        // these lines must stay in this order; e.g. 10 and not liked becomes 11 and liked.
        item.setLikeCount(item.getHasLike() ? item.getLikeCount() - 1 : item.getLikeCount() + 1);
        holder.tvLikeCount.setText(String.valueOf(item.getLikeCount()));
        item.setHasLike(!item.getHasLike());
        updateLike(holder.ivLike,item.getHasLike());

    }

    /**
     * Called from the request callbacks, which run off the UI thread; the views are updated only
     * while this holder still shows the item.
     */
    private void toggleLike(HotVideoViewHolder holder, HotVideoInfo.HotVideoItem item) {
        activity.runOnUiThread(() -> {
            // The item is reverted even when the holder now shows another item, so the data stays
            // right for the next bind; e.g. 11 and liked goes back to 10 and not liked.
            item.setLikeCount(item.getHasLike() ? item.getLikeCount() - 1 : item.getLikeCount() + 1);
            item.setHasLike(!item.getHasLike());
            // Reference identity with the tag set in setVideoView keeps a late reply from
            // repainting a holder that has been rebound to another item.
            if (holder.rlLike.getTag() == item) {
                holder.tvLikeCount.setText(String.valueOf(item.getLikeCount()));
                updateLike(holder.ivLike, item.getHasLike());
            }
        });
    }

    /**
     * Chooses the filled or the empty like icon from the given state.
     */
    private void updateLike(ImageView likeIcon,Boolean like){
        if(like){
            likeIcon.setImageResource(R.drawable.icon_hot_like);
        }else{
            likeIcon.setImageResource(R.drawable.icon_hot_unlike);
        }
    }


}
