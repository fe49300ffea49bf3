package common.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.MainActivity;
import module.home.control.HotAdapter;
import module.qimo.model.QimoInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.web.model.HotVideoInfo;

import tv.landerel.androidphone.R;

/**
 * 热点页原生播放器
 *
 * The inline player of a hot-feed card, NativePlayManager's twin for MainActivity's hot tab. It
 * puts view_hot_native_player into the card's flContainer and shows the card's cover (picture,
 * title, duration, play button) until play is tapped; the video then plays in place, and the
 * finish view shows when it ends. The add-to-queue tag shows while the box plays another video of
 * the list. Pushes carry the hot marker, by which the hot tab knows the box's video as its own.
 */
public class HotNativePlayManager extends NativePlayManager {

    @BindView(R.id.flPushQueueTag)
    FrameLayout flPushQueueTag;                   // 加入投屏队列
    @BindView(R.id.tvPushQueueTag)
    TextView tvPushQueueTag;
    @BindView(R.id.flWrap)
    FrameLayout flWrap;                           // 播放前的封面
    @BindView(R.id.ivPicture)
    SimpleDraweeView ivPicture;
    @BindView(R.id.rlWrap)
    RelativeLayout rlWrap;
    @BindView(R.id.tvHalfTitle)
    TextView tvHalfTitle;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.tvTag)
    TextView tvTag;

    // The views above are bound inside the super constructor, so no field here has an initializer
    // that would run after it and clear them.
    private MainActivity mainActivity;
    private HotAdapter hotAdapter;
    private HotVideoInfo.HotVideoItem item;

    /**
     * @param flContainer the card's player container; whatever it held is replaced
     */
    public HotNativePlayManager(MainActivity activity, FrameLayout flContainer, HotVideoInfo.HotVideoItem item, HotAdapter hotAdapter) {
        super(activity, inflatePlayer(flContainer));
        this.mainActivity = activity;
        this.hotAdapter = hotAdapter;
        setVideoInfoListener(new HotVideoInfoCallback());
        flPushQueueTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushQueueController.getInstance().addQueueItem(QueueParamsItem.Companion.create(HotNativePlayManager.this.item));
            }
        });
        updateDate(item);
    }

    /**
     * Fills the container and returns the card's root, which holds the queue tag besides the
     * player's views.
     */
    private static ViewGroup inflatePlayer(FrameLayout flContainer) {
        flContainer.removeAllViews();
        LayoutInflater.from(flContainer.getContext()).inflate(R.layout.view_hot_native_player, flContainer, true);
        return (ViewGroup) flContainer.getParent();
    }

    @OnClick({R.id.ivPicture, R.id.ivPlay})
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivPicture:
            case R.id.ivPlay:
                startPlay();
                break;
            default:
                super.onViewClick(view);
                break;
        }
    }

    /**
     * The activity first pauses and hides the card that played before; in landscape it takes no
     * new player, and nothing starts.
     */
    private void startPlay() {
        if (item == null) {
            return;
        }
        mainActivity.setNativePlayer(this);
        if (mainActivity.getNativePlayer() != this) {
            return;
        }
        item.setPlaying(true);
        flWrap.setVisibility(View.GONE);
        playFromOutside(createPlayData(item), getOrder());
    }

    /**
     * Back to the cover. The item is loaded again, so a later tap plays it from the start.
     */
    public void hideVideo() {
        flWrap.setVisibility(View.VISIBLE);
        if (item != null) {
            item.setPlaying(false);
            updateDataFromOutside(createPlayData(item), -1);
        }
    }

    /**
     * A card bound to another item shows that item's cover; a card still playing its item keeps
     * playing.
     */
    public void updateDate(HotVideoInfo.HotVideoItem item) {
        if (item == null) {
            return;
        }
        boolean isSameItem = this.item != null && Utils.checkNull(this.item.getQipuId()).equals(item.getQipuId());
        this.item = item;
        tvHalfTitle.setText(item.getTitle());
        ViewUtil.displayImage(ivPicture, item.getImghUrl(), 0, 0, 0);
        tvTag.setVisibility(item.getDuration() > 0 ? View.VISIBLE : View.GONE);
        tvTag.setText(Utils.formatPlayTime(item.getDuration() * 1000));
        if (!isSameItem || !item.isPlaying()) {
            flWrap.setVisibility(View.VISIBLE);
            updateDataFromOutside(createPlayData(item), -1);
        }
        updateIcon();
    }

    /**
     * The queue tag shows while the box plays a video of the list other than this card's.
     */
    public void updateIcon() {
        boolean isOtherPlaying = hotAdapter.getIsCasting() && !getQipuId().equals(DeviceUtil.getDeviceTvid());
        flPushQueueTag.setVisibility(isOtherPlaying ? View.VISIBLE : View.GONE);
    }

    public ViewGroup getContainer() {
        return flContainer;
    }

    public String getQipuId() {
        return item == null ? "" : Utils.checkNull(item.getQipuId());
    }

    public String getTitle() {
        return item == null ? "" : item.getTitle();
    }

    /**
     * The card's position in the hot list; -1 before the list has numbered it.
     */
    public int getOrder() {
        return item != null && Utils.isNumeric(item.getOrder()) ? Integer.parseInt(item.getOrder()) : -1;
    }

    @Override
    public void onReleaseData() {
        if (item != null) {
            item.setPlaying(false);
        }
        super.onReleaseData();
    }

    @Override
    protected String getPushSessionMarker() {
        return "tvguoapp_hot#";
    }

    private static NativePlayData createPlayData(HotVideoInfo.HotVideoItem item) {
        NativePlayData data = new NativePlayData();
        data.setTvid(item.getQipuId());
        data.setAid(Utils.isEmptyOrNull(item.getAid()) ? item.getQipuId() : item.getAid());
        data.setTitle(item.getTitle());
        data.setDocId(item.getDocId());
        data.setEntityId(String.valueOf(item.getEntityId()));
        data.setChannel(item.getChannelId());
        data.setBoss(item.getPaymark() == 0 ? "0" : "1");
        data.setPayMark(item.getPaymark());
        data.setImgUrl(item.getImghUrl());
        return data;
    }

    /**
     * A card plays its own video only: its series is that one video, and no next one follows.
     */
    private class HotVideoInfoCallback implements IVideoInfoCallback {

        @Override
        public List<QimoInfo.QimoListItem> getSeriesVideos(int position) {
            List<QimoInfo.QimoListItem> list = new ArrayList<>();
            if (item != null) {
                QimoInfo.QimoListItem listItem = new QimoInfo.QimoListItem();
                listItem.aid = Utils.isEmptyOrNull(item.getAid()) ? item.getQipuId() : item.getAid();
                listItem.tvid = item.getQipuId();
                listItem.title = item.getTitle();
                listItem.weburl = item.getWebUrl();
                list.add(listItem);
            }
            return list;
        }

        @Override
        public NativePlayData isNextVideo(int index) {
            return new NativePlayData();
        }

        @Override
        public void playNextVideo(int index) {
        }
    }
}
