/*
 * Shared base for home-feed RecyclerView holders. It binds views with ButterKnife, keeps per-card
 * flags set through chainable setters, and offers helpers that load images, draw video tags, wire
 * tap and long-press push actions and send click pingbacks. Subclasses should set channelTitle,
 * filterTitle, is4K and pingbackId before the listeners fire, because the listeners read these
 * fields at click time, not when they are attached. onTouch records the last touch point so that a
 * long-press push can start its reveal animation there. startPushAnimation is static: it expands a
 * circular overlay over the card, shows a label, then collapses both.
 */
package module.home.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.PushVideoManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.model.HotRecommendInfo.ResourcePlaceItemInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.web.model.AlbumInfo.AlbumDocInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * Also implements OnTouchListener; a caller that wants long-press animations centered on the
 * finger must register the holder as the item's touch listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

    protected Context context;
    /**
     * Corner radius in pixels, read once from the cell_round_shape dimension and applied to every
     * image hierarchy that displayImage sets.
     */
    private int roundRadius;
    protected int screenWidth;
    protected String channelTitle, filterTitle;
    //是否4k频道
    protected boolean is4K;
    //是否是游戏频道
    protected boolean isGame;
    //是否是频道内
    protected boolean isChannel;
    //是否是电影频道
    protected boolean isMovie;
    /**
     * Last touch coordinates in the touched view's local space, written by onTouch and read when a
     * long-press push starts its animation; they stay 0 until a touch is seen.
     */
    private int viewX = 0;
    private int viewY = 0;
    //按钮位置busi_id
    protected String pingbackId = LanderelTrackContants.Block.TAB_RECOM_FOCUS;

    public BaseViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
        roundRadius = StringUtil.getDimens(R.dimen.cell_round_shape);
        screenWidth = Utils.getScreenWidth();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every handled action stores the same getX/getY, so the fields end up holding the latest
        // point of the gesture, for example where the finger rests when a long press fires.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click and long-click
        // listeners still fire.
        return false;
    }

    //设置频道名称或者推荐
    public BaseViewHolder setChannelTitle(String channelTitle) {
        // Setters return this so calls can be chained, e.g.
        // holder.setChannelTitle(t).setIsChannel(true); the values are read later by listeners and
        // binding methods, not applied at once.
        this.channelTitle = channelTitle;
        return this;
    }

    //设置按钮位置
    public BaseViewHolder setPingbackId(String pingbackId) {
        this.pingbackId = pingbackId;
        return this;
    }

    //是否是频道内卡片
    public BaseViewHolder setIsChannel(boolean isChannel) {
        this.isChannel = isChannel;
        return this;
    }

    //过滤条件key
    public BaseViewHolder setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
        return this;
    }

    //是否是电影频道
    public BaseViewHolder setIsMovie(boolean isMovie) {
        this.isMovie = isMovie;
        return this;
    }

    //是否4K频道
    public BaseViewHolder setIs4K(boolean is4K) {
        this.is4K = is4K;
        return this;
    }

    //是否游戏频道
    public BaseViewHolder setIsGame(boolean isGame) {
        this.isGame = isGame;
        return this;
    }

    // 设置图片
    public void displayImage(SimpleDraweeView draweeView, String url, int width,
                             int height) {
        // A null url or view returns early and leaves the view as it was, so a recycled cell keeps
        // its previous image.
        if (url == null || draweeView == null) {
            return;
        }
        // The hierarchy is set again on each call so every image gets the rounded corners from
        // roundRadius.
        draweeView.setHierarchy(PictureUtils.getHierarchy(roundRadius));
        // Only the suffix picks the loader: " x.gif " trims to "x.gif" and takes the animated
        // path, while "x.gif?v=2" does not end in .gif and takes the still-image path.
        if (url.trim().endsWith(".gif") || url.trim().endsWith(".webp")) {
            FrescoUtils.loadAnimImg(draweeView, url, width, height);
        } else {
            FrescoUtils.loadImage(draweeView, url, width, height);
        }
    }

    // 自定义 tag 标签
    public void setVideoTag(ImageView imgVideoTag, final String title) {
        // The tag records which title this view is waiting for; the drawable arrives in a
        // callback, and a view rebound to another title in the meantime would otherwise show the
        // wrong tag.
        imgVideoTag.setTag(title);
        PictureUtils.requestVideoTagDrawable(
                PictureUtils.VideoTagBuilder.create(title, 0),
                result -> {
                    // Reference comparison: the result is dropped unless the view's tag is still
                    // this exact title object.
                    if (imgVideoTag.getTag() != title) {
                        return;
                    }
                    imgVideoTag.setImageDrawable(result);
                    // A null drawable hides the tag view instead of leaving an empty slot.
                    imgVideoTag.setVisibility(null == result ? View.GONE : View.VISIBLE);
                }
        );
    }

    // 自定义 tag 标签
    public void setVideoTag(ImageView imgVideoTag, ResourcePlaceItemInfo videoTagInfo) {
        // Same stale-callback guard as the title overload, keyed on the item object itself.
        imgVideoTag.setTag(videoTagInfo);
        // The paymark is parsed only when numeric; a non-numeric paymark counts as 0 before
        // conversion, and the converted value is passed on as a string.
        PictureUtils.requestVideoTagDrawable(
                new PictureUtils.VideoTagBuilder().setType(0)
                        .setContentType(videoTagInfo.contentType)
                        .setPayMark(PictureUtils.qimoPaymarkConvertToLanderel(Utils.isNumeric(videoTagInfo.paymark) ? Integer.parseInt(videoTagInfo.paymark) : 0) + "")
                        .setPlayStatus(videoTagInfo.playStatus)
                        .setVodId(videoTagInfo.vodId)
                        .setStartPlayTime(videoTagInfo.startPlayTime)
                        .setStopPlayTime(videoTagInfo.stopPlayTime),
                result -> {
                    if (imgVideoTag.getTag() != videoTagInfo) {
                        return;
                    }
                    imgVideoTag.setImageDrawable(result);
                    imgVideoTag.setVisibility(null == result ? View.GONE : View.VISIBLE);
                }
        );
    }

    //推送
    public void setClickPushListener(View view, Object docInfo) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pingback is sent first, so the action is logged even for an item type that
                // starts no push.
                LanderelHomePageUtils.startActionPingBack(docInfo, channelTitle, LanderelTrackContants.Action.PUSH);
                // Click type 0 marks a tap; album items also hand the current filterTitle and is4K
                // to the push manager, while resource items skip those.
                if (docInfo instanceof ResourcePlaceItemInfo) {
                    PushVideoManager.getInstance().setClickType(0).startPush(docInfo);
                } else if (docInfo instanceof AlbumDocInfo) {
                    PushVideoManager.getInstance().setFilterTitle(filterTitle).setIs4K(is4K).setClickType(0).startPush(docInfo);
                }
                // The vibration runs for any docInfo, including types that start no push.
                Utils.doVibrateNoJudge();
            }
        });
    }

    //推送带动画 view为视频播放view
    public void setClickPushListener(View view, View over, View tvPush, Object docInfo, int itemX, int itemY, int itemRadius) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanderelHomePageUtils.startActionPingBack(docInfo, channelTitle, LanderelTrackContants.Action.PUSH);
                // "null" is a plain string default, so for any type other than the two handled
                // ones the site check below fails and no animation plays.
                String siteId = "null";
                if (docInfo instanceof ResourcePlaceItemInfo) {
                    ResourcePlaceItemInfo info = (ResourcePlaceItemInfo) docInfo;
                    siteId = info.source;
                    PushVideoManager.getInstance().setClickType(0).startPush(docInfo);
                } else if (docInfo instanceof AlbumDocInfo) {
                    AlbumDocInfo info = (AlbumDocInfo) docInfo;
                    siteId = info.siteId;
                    PushVideoManager.getInstance().setFilterTitle(filterTitle).setIs4K(is4K).setClickType(0).startPush(docInfo);
                }
                Utils.doVibrateNoJudge();
                // The reveal plays only for one site id, and it is centered on the itemX/itemY the
                // caller passed in.
                if ("iqiyi".equals(siteId)) {
                    startPushAnimation(over, tvPush, itemX, itemY, itemRadius);
                }

            }
        });
    }

    //长按推送
    public void setLongClickPushListener(View view, View over, View tvPush, Object docInfo, int itemRadius) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press uses click type 1 and the LONG_PUSH action, and unlike the tap
                // version it does not vibrate.
                LanderelHomePageUtils.startActionPingBack(docInfo, channelTitle, LanderelTrackContants.Action.LONG_PUSH);
                String siteId = "null";
                if (docInfo instanceof ResourcePlaceItemInfo) {
                    ResourcePlaceItemInfo info = (ResourcePlaceItemInfo) docInfo;
                    siteId = info.source;
                    PushVideoManager.getInstance().setClickType(1).startPush(docInfo);
                } else if (docInfo instanceof AlbumDocInfo) {
                    AlbumDocInfo info = (AlbumDocInfo) docInfo;
                    siteId = info.siteId;
                    PushVideoManager.getInstance().setFilterTitle(filterTitle).setIs4K(is4K).setClickType(1).startPush(docInfo);
                }
                if ("iqiyi".equals(siteId)) {
                    // The center here is viewX/viewY, the last point recorded by onTouch, rather
                    // than a caller-given point.
                    startPushAnimation(over, tvPush, viewX, viewY, itemRadius);
                }
                // Returning true consumes the long press, so the view does not also deliver a
                // click.
                return true;
            }
        });
    }

    //长按推送
    public void setLongClickPushListener(View view, Object docInfo) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LanderelHomePageUtils.startActionPingBack(docInfo, channelTitle, LanderelTrackContants.Action.LONG_PUSH);
                if (docInfo instanceof ResourcePlaceItemInfo) {
                    PushVideoManager.getInstance().setClickType(1).startPush(docInfo);
                } else if (docInfo instanceof AlbumDocInfo) {
                    PushVideoManager.getInstance().setFilterTitle(filterTitle).setIs4K(is4K).setClickType(1).startPush(docInfo);
                }
                return true;
            }
        });
    }

    //推送动画
    public static void startPushAnimation(View over, View tvPush, int itemX, int itemY, int itemRadius) {
        // Nothing happens without both views, or when DeviceUtil.isOfflineIm reports the current
        // control device as offline.
        if (null == over || null == tvPush)
            return;
        Device currControlType = Utils.getControlDevice();
        if (DeviceUtil.isOfflineIm(currControlType))
            return;
        int itemRadiusTem = itemRadius;
        // over is made visible before animating so the reveal has a view to show.
        over.setVisibility(View.VISIBLE);
        try {
            // Sequence: over expands from radius 0 to itemRadius in 500 ms, then tvPush appears,
            // and after a 1500 ms delay over shrinks back to 0 in 500 ms and both are hidden,
            // about 2.5 s in all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                over.clearAnimation();
                Animator mOverAnim = ViewAnimationUtils.createCircularReveal(over, itemX, itemY, 0.0F,
                        itemRadiusTem);
                mOverAnim.setDuration(500);
                mOverAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                mOverAnim.start();
                mOverAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            tvPush.setVisibility(View.VISIBLE);
                            over.setVisibility(View.VISIBLE);
                            // The shrink reuses the same center and radius, so it collapses from
                            // exactly where the expansion ended.
                            Animator disappearOverAnim = ViewAnimationUtils.createCircularReveal(over, itemX, itemY, itemRadiusTem, 0.0F);
                            disappearOverAnim.setStartDelay(1500);
                            disappearOverAnim.setDuration(500);
                            disappearOverAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                            disappearOverAnim.start();
                            disappearOverAnim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // tvPush is hidden as soon as the shrink starts, so the label
                                    // does not linger while over collapses.
                                    tvPush.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    tvPush.setVisibility(View.GONE);
                                    over.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        } catch (Exception e) {
                            // On any failure both views are hidden so the card is not left
                            // covered.
                            LogUtil.e(e.getMessage(), e);
                            if (null != over && null != tvPush) {
                                tvPush.setVisibility(View.GONE);
                                over.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            if (null != over && null != tvPush) {
                tvPush.setVisibility(View.GONE);
                over.setVisibility(View.GONE);
            }
        }
    }

    //是否显示推送图标
    public void setPushView(ImageView ivPush, ResourcePlaceItemInfo resourcePlaceItemInfo) {
        // A null item returns early and leaves the icon in whatever state the recycled view had.
        if (null == resourcePlaceItemInfo)
            return;
        // Visibility is reset to VISIBLE first because the view may come from a topic or ad card
        // that hid it.
        ivPush.setVisibility(View.VISIBLE);
        // 如果是话题、广告、
        if ("contentTopic".equals(resourcePlaceItemInfo.contentType)
                || "advertisement".equals(resourcePlaceItemInfo.contentType)) {
            ivPush.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a behavior record from the item and sends it under the content_click event; the
     * channel id is derived from the item's channel name and the tab name comes from a string
     * resource.
     */
    public static void pingBack(ResourcePlaceItemInfo resourcePlaceItemInfo) {
        if (resourcePlaceItemInfo == null)
            return;
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc(resourcePlaceItemInfo.resourcePlaceTitle)
                .setChannel(Utils.getChannelId(resourcePlaceItemInfo.channelName))
                .setS2_1(resourcePlaceItemInfo.source)
                .setTab_name(Utils.getResources().getString(R.string.filter_02))
                .setFc(resourcePlaceItemInfo.resourcePlaceName)
                .setModule(resourcePlaceItemInfo.resourcePlaceTitle)
                .setDocid(resourcePlaceItemInfo.docId)
                .setTitle(resourcePlaceItemInfo.title)
                .setGroup_id(resourcePlaceItemInfo.groupId)
                .setResourceid(resourcePlaceItemInfo.resourcePlaceId)
                .setOrdernum(resourcePlaceItemInfo.position)
                .setQipu_id(resourcePlaceItemInfo.qipuId)
                .setContent(resourcePlaceItemInfo.contentType);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click", behaviorPingBackInfo);
    }

}
