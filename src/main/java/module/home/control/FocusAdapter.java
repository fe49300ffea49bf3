/*
 * Feeds the home page focus banner pager with pages built from recommended resource items, some of
 * which are replaced by ads. updateData tags and filters the incoming items, swaps those carrying
 * a ruleConfig for AdDataCallbackInfo objects and starts loading them; instantiateItem then
 * inflates or reuses a page view for each entry in data. Ad load results and EventBus reload or
 * remove messages change data later and reach the screen through focusHolder.refresh or
 * focusView.notifyDataSetChanged, so setFocusView must be called for those refreshes to happen.
 * The constructor registers on EventBus and releaseData unregisters, so each adapter needs a
 * releaseData call.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.eventbus.MessageEvent;
import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.home.activity.VideoPlayActivity;
import module.home.model.HotRecommendInfo;
import module.home.viewholder.AdViewHolder;
import module.home.viewholder.BaseViewHolder;
import module.home.viewholder.FocusViewHolder;
import module.newuser.NewUserActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.fresco.FrescoUtils;
import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

public class FocusAdapter extends PagerAdapter implements IClosable, View.OnTouchListener {
    /**
     * Holds ResourcePlaceItemInfo entries and the AdDataCallbackInfo objects that replaced some of
     * them; its order is the page order, and its indices are the ones the pager passes to getItem.
     */
    private List<Object> data;//数据
    /**
     * Items left after the course and new-user entries (docId 999 and 1000) are dropped. It is
     * built before ads are swapped in, so ad slots, hidden ones included, are counted.
     */
    private List<HotRecommendInfo.ResourcePlaceItemInfo> countData;
    private LayoutInflater inflater;
    private Context context;
    private int cellWidth;
    private int cellHeight;
    private int cellPicHeight;
    private String channelTitle;
    private UltraViewPager focusView;
    private FocusViewHolder focusHolder;
    /**
     * Last touch point on a banner picture, written by onTouch and used as the starting point of
     * the push animation on long click.
     */
    private int viewX = 0;
    private int viewY = 0;
    /**
     * Page views kept for reuse, keyed by the ad id from getPosition() for ads and by docId + rank
     * for items; cleared whenever an ad leaves data.
     */
    private HashMap<String, View> viewHolderMap = new HashMap<>();


    public FocusAdapter(Context context, List<HotRecommendInfo.ResourcePlaceItemInfo> data, String channelTitle) {
        this.context = context;
        // This registration lasts until releaseData unregisters the adapter.
        EventBus.getDefault().register(this);
        this.data = new ArrayList<>();
        this.countData = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        cellWidth = Utils.getScreenWidth();
        // Height keeps a 688:387 ratio to the screen width; on a 1080 px screen, 1080 * 387 / 688
        // gives 607 after integer division, and cellPicHeight is 1080 * 344 / 688 = 540, half the
        // width.
        cellHeight = cellWidth * 387 / 688;
        cellPicHeight = cellWidth * 344 / 688;
        this.channelTitle = channelTitle;
        // Ad loads may start here, before setFocusView; a success callback that arrives while
        // focusView is still null is dropped by notifyData.
        updateData(data);

    }

    /**
     * Supplies the pager and holder that notifyData and the ad removal paths refresh; until this
     * is called, those refreshes do nothing.
     */
    public void setFocusView(UltraViewPager mPagerIndicator, FocusViewHolder focusHolder) {
        this.focusView = mPagerIndicator;
        this.focusHolder = focusHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records the coordinates on every down, move and up; returning false leaves the event to
        // the click and long-click listeners on the same view.
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                //触摸屏幕时刻
                viewX = (int) event.getX();
                viewY = (int) event.getY();
        }
        return false;
    }


    /**
     * 更新数据源
     */
    public void updateData(List<HotRecommendInfo.ResourcePlaceItemInfo> data) {

        // An empty or null list leaves the current data untouched instead of clearing the banner.
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            HotRecommendInfo.ResourcePlaceItemInfo placeItemInfo = data.get(i);
            // The position is the index in the incoming list, set before any filtering, and is
            // later reported as the pingback order number.
            placeItemInfo.position = i + "";
            if (placeItemInfo.extend != null) {
                for (HotRecommendInfo.ExtendInfo extendInfo : placeItemInfo.extend) {
                    // Extend entries are name/value pairs; a later entry with the same name
                    // overwrites an earlier one.
                    if ("ruleConfig".equals(extendInfo.name)) {
                        placeItemInfo.ruleConfig = extendInfo.value;
                    }
                    if ("app_focus_title".equals(extendInfo.name)) {
                        String copyWritingName = extendInfo.value;
                        if (Utils.isEmptyOrNull(copyWritingName)) {//如果设计师没有进行设置，则标记为copyWritingName
                            copyWritingName = "copyWritingName";
                        }
                        placeItemInfo.copyWritingName = copyWritingName;
                    }
                }
            }
        }

        this.data.clear();
        this.data.addAll(data);

        // Once the course item has been clicked, OnItemClick has saved this flag and the docId 999
        // slot is dropped. Only the first match is removed.
        if (PreferenceUtil.getmInstance().getBooleanData("click_video_course")) {
            for (Object one : this.data) {
                if (one instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                    HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) one;
                    if ("999".equals(resourcePlaceItemInfo.docId)) {
                        this.data.remove(resourcePlaceItemInfo);
                        break;
                    }
                }
            }
        }

        // The new-user slot, docId 1000, stays only while the saved deadline is still in the
        // future.
        boolean isNewUserExpired = PreferenceUtil.getmInstance().getNewUserPresentDeadLine() < System.currentTimeMillis();
        if (isNewUserExpired) {
            for (Object one : this.data) {
                if (one instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                    HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) one;
                    if ("1000".equals(resourcePlaceItemInfo.docId)) {
                        this.data.remove(resourcePlaceItemInfo);
                        break;
                    }
                }
            }
        }

        countData.clear();
        for (Object one : this.data) {
            if (one instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) one;
                if (!"999".equals(resourcePlaceItemInfo.docId) && !"1000".equals(resourcePlaceItemInfo.docId)) {
                    countData.add(resourcePlaceItemInfo);
                }
            }
        }


        // Every element here is still a ResourcePlaceItemInfo, because ads are only set at index
        // i, which the loop has already passed. After a hidden slot is removed, i steps back so
        // the element shifted into i is checked next: with [hiddenAd, B], the ad is removed, i
        // goes from 0 to -1 and back to 0, and B is examined.
        for (int i = 0; i < this.data.size(); i++) {
            //将带ruleConfig的数据替换为广告数据，隐藏的广告位则去除
            HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) this.data.get(i);
            if (!Utils.isEmptyOrNull(resourcePlaceItemInfo.ruleConfig)) {
                AdDataCallbackInfo adDataCallbackInfo = new AdDataCallbackInfo(resourcePlaceItemInfo.ruleConfig);
                if (!adDataCallbackInfo.isHideAd()) {
                    this.data.set(i, adDataCallbackInfo);//添加到数据源
                    // loadAd reads data.get(i) again, which is now the ad just set; its id uses
                    // this index, counted after earlier removals.
                    loadAd(i);//加载广告
                } else {
                    this.data.remove(resourcePlaceItemInfo);//去除广告位
                    i--;
                }

            }

        }
    }


    /**
     * All adapters share one key, FocusAdapter.class.hashCode(), when they hand the pager refresh
     * to MainHandleUtil.
     */
    public void notifyData(){
        if(focusView==null) {
            return;
        }
        MainHandleUtil.getInstance().send(FocusAdapter.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                focusView.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // Reporting every page as gone makes the pager destroy and rebuild all pages on each
        // notifyDataSetChanged, so a removed ad disappears and later pages move to their new
        // indices.
        return POSITION_NONE;
    }

    public Object getItem(int position) {
        // Returns null for an index at or past the end, which happens when the pager still uses an
        // index from before an ad was removed.
        return data.size() > position ? data.get(position) : null;
    }

    private void loadAd(int position) {
        Object adObject = data.get(position);
        if (adObject instanceof AdDataCallbackInfo) {
            AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) adObject;
            if (!adDataCallbackInfo.isHideAd()) {//不隐藏才进行广告加载，否则直接移除并更新UI
                AdDataControl adDataControl = new AdDataControl(context);
                // The id built from the constant, the channel title and the index is also the
                // cache key in instantiateItem and the string that EventBus messages are matched
                // against; for a channel titled Movies and index 2, it ends in Movies2.
                adDataCallbackInfo.setAspectRatio(1.7f);
                adDataCallbackInfo.setPosition(Constants.AD_FOCUS_TYPE + channelTitle + position);//AD_FOCUS_TYPE+channelTitle+position组成当前广告Id
                adDataControl.loadAd(adDataCallbackInfo, res -> {
                    if (res) {//异步回调更新UI
                        notifyData();
                    } else {
                        // data may have shrunk before the callback ran, so the ad is looked
                        // up again instead of using the index captured at load time.
                        if (data.remove(adDataCallbackInfo)) {
                            // Once data has shrunk, every cached view is dropped and focusHolder
                            // is asked to refresh; a failure for an ad that is already gone
                            // changes nothing.
                            if (viewHolderMap != null) {
                                viewHolderMap.clear();
                            }
                            if (focusHolder != null) {
                                focusHolder.refresh();
                            }
                        }
                    }
                });
            } else {
                // A hidden ad is removed by index, with a guard against an index that is already
                // past the end.
                if (position < data.size()) {
                    data.remove(position);
                    if (viewHolderMap != null) {
                        viewHolderMap.clear();
                    }
                    if (focusHolder != null) {
                        focusHolder.refresh();
                    }
                }
            }
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.d("PagerPosition", String.valueOf(position));
        FocusBannerViewHolder centerAdViewHolder;
        AdViewHolder adViewHolder;
        View convertView = null;
        Object resultData = getItem(position);

        // Ads and items use separate layouts and holders. The holder is stored as a view tag under
        // R.id.tag_key_holder, so a cached view yields its holder back.
        if (resultData instanceof AdDataCallbackInfo) {
            AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) resultData;
            if (viewHolderMap != null && viewHolderMap.containsKey(adDataCallbackInfo.getPosition())) {
                View cacheView = viewHolderMap.get(adDataCallbackInfo.getPosition());
                convertView = cacheView;
                adViewHolder = (AdViewHolder) convertView.getTag(R.id.tag_key_holder);
            } else {
                convertView = inflater.inflate(R.layout.view_card_ad, container, false);
                adViewHolder = new AdViewHolder(convertView);
                convertView.setTag(R.id.tag_key_holder, adViewHolder);
                // Ad cells get the cellWidth by cellHeight size only when first inflated; reused
                // views keep the size they already have.
                ViewUtil.setViewLayout(adViewHolder.rlAd, cellWidth, cellHeight);
            }
            adViewHolder.setAdView(adViewHolder, adDataCallbackInfo, false);

        } else if (resultData instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo item = (HotRecommendInfo.ResourcePlaceItemInfo) resultData;

            if (viewHolderMap != null && viewHolderMap.containsKey(item.docId+item.rank)) {
                View cacheView = viewHolderMap.get(item.docId+item.rank);
                convertView = cacheView;
                centerAdViewHolder = (FocusBannerViewHolder) convertView.getTag(R.id.tag_key_holder);
            } else {
                convertView = inflater.inflate(R.layout.view_item_focus, container, false);
                centerAdViewHolder = new FocusBannerViewHolder(convertView);
                convertView.setTag(R.id.tag_key_holder, centerAdViewHolder);
            }
            String focusImgPath = null;
            // The focusmapimg entry of the item's map wins, and item.imghUrl is the fallback when
            // the map or that key is missing.
            if (item.map != null) {
                focusImgPath = item.map.get("focusmapimg");
            }
            if (focusImgPath == null) {
                focusImgPath = item.imghUrl;
            }
            LogUtil.e("focusImgPath==\'" + focusImgPath);
            final FocusBannerViewHolder finalCenterAdViewHolder = centerAdViewHolder;
            ViewUtil.setViewLayout(finalCenterAdViewHolder.rlFocus, cellWidth, cellHeight);
            displayImage(finalCenterAdViewHolder.ivPicture, focusImgPath, 0, 0);
            setVideoTag(finalCenterAdViewHolder.ivTag, item);
            String strategy = Utils.getTvStrategy(item, item.channelId);
            finalCenterAdViewHolder.tvTag.setText(strategy);
            // The placeholder that updateData sets for an empty app_focus_title shows as blank
            // text, a real title from extend is shown as it is, and with no such entry the item
            // title is used.
            if(!Utils.isEmptyOrNull(item.copyWritingName)){
                if("copyWritingName".equals(item.copyWritingName)){//设计师没有进行设置时不显示文案
                    finalCenterAdViewHolder.tvDescribe.setText("");
                }else{
                    finalCenterAdViewHolder.tvDescribe.setText(item.copyWritingName);
                }
            }else {
                finalCenterAdViewHolder.tvDescribe.setText(item.title);
            }
            setPushView(finalCenterAdViewHolder.ivPush, item);
            finalCenterAdViewHolder.ivPicture.setOnClickListener(v -> {
                OnItemClick(item, false, true);
                LanderelHomePageUtils.startVideoDetailPingBack(channelTitle, item, LanderelTrackContants.Action.CLICK);
            });
            // Advertisement and editorH5 items open like a plain click. Other items that have a
            // qipuId or docId and are not content topics play the push animation from the last
            // touch point, then open in long-click mode.
            finalCenterAdViewHolder.ivPicture.setOnLongClickListener(v -> {
                LanderelHomePageUtils.startVideoDetailPingBack(channelTitle,item, LanderelTrackContants.Action.LONG_PUSH);
                if (item != null && ("advertisement".equals(item.contentType) || "editorH5".equals(item.contentType))) {
                    OnItemClick(item, false, true);
                    return true;
                }
                if (item != null && (!Utils.isEmptyOrNull(item.qipuId) || !Utils.isEmptyOrNull(item.docId)) && !"contentTopic".equals(item.contentType)) {
                    BaseViewHolder.startPushAnimation(finalCenterAdViewHolder.viewOver, finalCenterAdViewHolder.tvPlay, viewX, viewY, (int) (cellWidth * 1.07));
                }
                OnItemClick(item, true, false);
                return true;
            });
            // This listener keeps viewX and viewY current; without it, the long-press animation
            // would start from whatever point was recorded last.
            finalCenterAdViewHolder.ivPicture.setOnTouchListener(this);
            finalCenterAdViewHolder.ivPush.setOnClickListener(v -> {
                if (item != null && (!Utils.isEmptyOrNull(item.qipuId) || !Utils.isEmptyOrNull(item.docId)) && !"contentTopic".equals(item.contentType)) {
                    // The push button animates from the cell's bottom-right corner (cellWidth,
                    // cellHeight) with a size argument of cellWidth * 1.07, which is 1155 on a
                    // 1080 px screen. It then opens the item with push shown and vibrates.
                    BaseViewHolder.startPushAnimation(finalCenterAdViewHolder.viewOver, finalCenterAdViewHolder.tvPlay, cellWidth, cellHeight, (int) (cellWidth * 1.07));
                }
                OnItemClick(item, true, true);
                LanderelHomePageUtils.startActionPingBack(item, channelTitle, LanderelTrackContants.Action.PUSH);
                Utils.doVibrateNoJudge();

            });
        }

        // A view taken from the cache may still be attached. Adding a view that already has a
        // parent throws IllegalStateException, so the view is detached first.
        if (convertView.getParent() != null) {
            container.removeView(convertView);

        }
        container.addView(convertView);
        return convertView;
    }

    /**
     * 加载角标
     */
    public void setVideoTag(ImageView ivTag, HotRecommendInfo.ResourcePlaceItemInfo item) {
        // The item is stored on the view so the asynchronous drawable callback can tell whether
        // the view has been rebound to another item in the meantime, and drop a stale result.
        ivTag.setTag(item);
        // A paymark that is not numeric is passed as 0 before conversion.
        PictureUtils.requestVideoTagDrawable(new PictureUtils.VideoTagBuilder()
                        .setType(0)
                        .setContentType(item.contentType)
                        .setPayMark(PictureUtils.qimoPaymarkConvertToLanderel(Utils.isNumeric(item.paymark) ? Integer.parseInt(item.paymark) : 0) + "")
                        .setPlayStatus(item.playStatus)
                        .setVodId(item.vodId)
                        .setStartPlayTime(item.startPlayTime)
                        .setStopPlayTime(item.stopPlayTime)
                , drawable -> {
                    if (ivTag.getTag() != item) {
                        return;
                    }
                    ivTag.setImageDrawable(drawable);
                    // A null drawable hides the tag icon.
                    ivTag.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
                });

    }

    /**
     * 点击资源位后进行路由
     */
    private void OnItemClick(HotRecommendInfo.ResourcePlaceItemInfo info, boolean isLongClick, boolean isPushShow) {
        // A fast repeat click or a null item returns before the pingback, so neither one is
        // counted.
        if (Utils.isFastClick() || info == null) {
            return;
        }
        pingBack(info);
        if ("999".equals(info.docId)) {//视频教程广告位，跳转播放页
            // Saving this flag makes the next updateData drop the course slot.
            PreferenceUtil.getmInstance().saveBooleanData("click_video_course", true);
            Intent adIntent = new Intent(context, VideoPlayActivity.class);
            adIntent.putExtra("tag", true);
            context.startActivity(adIntent);

        } else if ("1000".equals(info.docId)) {//新用户广告位
            Intent adIntent = new Intent(context, NewUserActivity.class);
            adIntent.putExtra("url", info.webUrl);
            context.startActivity(adIntent);
        } else {
            Utils.jumpToDetailPage(context, info, isLongClick, isPushShow);
        }
    }

    /**
     * Banner点击的pingback上报
     */
    private void pingBack(HotRecommendInfo.ResourcePlaceItemInfo info) {
        //焦点图的pingback
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo()
                .setFc(info.resourcePlaceName)
                .setChannel(Utils.getChannelId(info.channelName))
                .setS2_1(info.source)
                .setOrdernum(info.position)
                .setDocid(info.docId)
                .setTitle(info.title)
                .setResourceid(info.resourcePlaceId)
                .setGroup_id(info.groupId)
                .setQipu_id(info.qipuId)
                .setModule(StringUtil.getString(R.string.banner))
                .setContent(info.contentType);
        // The order number is the index set in updateData from the original list, so it ignores
        // later removals and ad swaps.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click"
                , behaviorPingBackInfo);

    }


    public void displayImage(SimpleDraweeView targetView, String url, int width, int height) {
        // The default picture is set first so a reused view does not keep the previous page's
        // image, including when url is null.
        targetView.setImageResource(R.drawable.ic_focus_default);
        if (targetView == null || url == null) {
            return;
        }
        // 根据文件后缀名选择加载方式
        if (url != null && (url.endsWith(".gif") || url.endsWith("webp"))) {
            FrescoUtils.loadAnimImg(targetView, url, width, height);
        } else {
            FrescoUtils.loadImage(targetView, url, width, height);
        }
    }

    /**
     * 推流按钮的控制，内容专题、广告或editorH5类型的内容不显示推流按钮
     */
    public void setPushView(ImageView ivPush, HotRecommendInfo.ResourcePlaceItemInfo item) {
        if (item == null) {
            return;
        }
        // Visibility is reset to visible first because views are reused and may come back hidden
        // from an earlier item.
        ivPush.setVisibility(View.VISIBLE);
        if ("contentTopic".equals(item.contentType) || "advertisement".equals(item.contentType) || "editorH5".equals(item.contentType)) {//如果是内容专题或者是广告，则不显示推流按钮
            ivPush.setVisibility(View.GONE);
        }
    }


    /**
     * 销毁视图
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.d("PagerPosition", String.valueOf(position));
        // object is the view that instantiateItem returned, so it is removed from the container
        // directly.
        View view = (View) object;
        container.removeView(view);
        if (getItem(position) instanceof HotRecommendInfo.ResourcePlaceItemInfo && object instanceof FocusBannerViewHolder) {
            HotRecommendInfo.ResourcePlaceItemInfo item = (HotRecommendInfo.ResourcePlaceItemInfo) getItem(position);
            viewHolderMap.put(item.docId + item.rank, view);

        } else if (getItem(position) instanceof AdDataCallbackInfo && object instanceof AdViewHolder) {
            AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) getItem(position);
            viewHolderMap.put(adDataCallbackInfo.getPosition(), view);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * Holder for one banner page. ButterKnife.bind fills its fields, and the holder is kept on the
     * page view as the tag under R.id.tag_key_holder.
     */
    static class FocusBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPicture)
        SimpleDraweeView ivPicture;
        @BindView(R.id.ivTag)
        ImageView ivTag;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.ivPush)
        ImageView ivPush;
        @BindView(R.id.viewOver)
        View viewOver;
        @BindView(R.id.tvPlay)
        View tvPlay;
        @BindView(R.id.rlFocus)
        RelativeLayout rlFocus;
        @BindView(R.id.tvDescribe)
        TextView tvDescribe;

        public FocusBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void releaseData() {
        if (data != null) {
            data.clear();
        }
        if (countData != null) {
            countData.clear();
        }
        if (viewHolderMap != null) {
            viewHolderMap.clear();
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent event) {
        // The substring test keeps only messages for this channel's focus ads, and each branch
        // then needs an exact id match. So a channel titled A ignores an id meant for a channel
        // titled AB, even though the substring test passes.
        if (event.getMsg().indexOf(Constants.AD_FOCUS_TYPE+channelTitle) > -1) {
            if ("reload".equals(event.getCode())) {
                // Every ad whose id matches is reloaded, and loadAd receives its current index.
                for (int i = 0; i < data.size(); i++) {
                    Object object = data.get(i);
                    if (object instanceof AdDataCallbackInfo) {
                        AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) object;
                        if (!Utils.isEmptyOrNull(event.getMsg()) && adDataCallbackInfo.getPosition().equals(event.getMsg())) {
                            loadAd(i);
                        }
                    }
                }
            } else if ("remove".equals(event.getCode())) {
                // Only the first matching ad is removed.
                for (Object object : data) {
                    if (object instanceof AdDataCallbackInfo) {
                        AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) object;
                        if (!Utils.isEmptyOrNull(event.getMsg()) && adDataCallbackInfo.getPosition().equals(event.getMsg())) {
                            data.remove(object);
                            if (viewHolderMap != null) {
                                viewHolderMap.clear();
                            }
                            if (focusHolder != null) {
                                focusHolder.refresh();
                            }
                            // 遍历中移除后须立即退出，否则迭代器会抛出异常
                            break;
                        }
                    }
                }
            }
        }

    }


}
