/*
 * Holder for the auto-scrolling banner carousel. setFocusView builds the pager, indicator and
 * adapter once per holder, or again on retry, and each build first reports the banner view counts
 * saved in preferences. While the pager is on screen, each page selection raises a per-banner
 * counter in the bannerAdTimeInfo preference map, and a counter that reaches 10 is sent as a
 * pingback and removed. refresh redraws the adapter that was already built.
 */
package module.home.viewholder;

import android.graphics.Rect;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import module.home.control.FocusAdapter;
import module.home.model.HotRecommendInfo.ResourcePlaceItemInfo;
import module.pingback.track.LanderelHomePageUtils;

import support.ad.BannerTimeInfo;
import support.ultraview.ultraviewpager.IUltraIndicatorBuilder;
import support.ultraview.ultraviewpager.ScaleTransformer;
import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

/**
 * 焦点图
 */

public class FocusViewHolder extends BaseViewHolder {

    public FocusViewHolder(View view) {
        super(view);
    }

    @BindView(R.id.focusView)
    UltraViewPager focusView;
    private IUltraIndicatorBuilder indicatorBuilder;
    private FocusAdapter adapter;
    private int paddingSide = StringUtil.getDimens(R.dimen.cell_padding_side);

    public void setFocusView(FocusViewHolder holder, List<ResourcePlaceItemInfo> items, boolean isRetry) {
        // Setup runs only on the first call or on retry; otherwise the existing adapter and
        // listener stay and only the margin step at the end runs.
        if (holder.adapter == null || isRetry) {
            //焦点图视图
            timePingbackAll();
            holder.focusView.setOffscreenPageLimit(1);
            holder.focusView.setAutoMeasureHeight(true);
            //设置style
            ScaleTransformer transformer = new ScaleTransformer();
            transformer.setMinScale(1f);
            holder.focusView.setPageTransformer(false, transformer);
            indicatorBuilder = holder.focusView.initIndicator(StringUtil.getColor(com.beizi.fusion.R.color.white), StringUtil.getColor(R.color.white_fifty_perfect), Utils.dip2px(6), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            indicatorBuilder.setIndicatorPadding(Utils.dip2px(2)).setFocusResId(R.drawable.indicator_selected).setNormalResId(R.drawable.indicator_unselect).setMargin(0, 0, 0, Utils.dip2px(36)).build();
            //自动轮播
            holder.focusView.setClipChildren(false);
            // Infinite looping together with auto-scroll lets the carousel cycle on its own
            // without reaching an end page.
            holder.focusView.setInfiniteLoop(true);
            holder.focusView.setClipToPadding(false);
            holder.focusView.setAutoScroll(5000, 800);
            FocusAdapter focusAdapter = new FocusAdapter(context, items, channelTitle);
            holder.focusView.resetCrashFlag();
            // The adapter receives the pager and this holder before it is attached; holder.adapter
            // is assigned afterwards, and its being non-null is what makes later calls skip setup.
            focusAdapter.setFocusView(holder.focusView, holder);
            focusView.setAdapter(focusAdapter);
            holder.adapter = focusAdapter;
            //轮播监听
            holder.focusView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Rect rect = new Rect();
                    // Only selections made while part of the pager is visible on screen are
                    // counted; banners that keep rotating after being scrolled away are not.
                    if (holder.focusView.getLocalVisibleRect(rect)) {
                        if (items == null || items.size() <= position)
                            return;
                        // The banner id is the docId, or the containerId for a topic item without
                        // one; other items without a docId get no id and are not counted, though
                        // the map is still saved.
                        String id = null;
                        if (!Utils.isEmptyOrNull(items.get(position).docId)) {
                            id = items.get(position).docId;
                        } else if ("contentTopic".equals(items.get(position).contentType)) {
                            id = items.get(position).containerId;
                        }
                        // Key example: docId "42" with pingbackId "X" gives "42X", so the same
                        // banner is counted separately for each button position.
                        String key = id + pingbackId;
                        Map<String, BannerTimeInfo> map = new HashMap<>();
                        // The stored map is copied into a fresh HashMap so entries can be added or
                        // removed, and the whole map is written back at the end.
                        if ((HashMap<String, BannerTimeInfo>) PreferenceUtil.getmInstance().getHashMapData("bannerAdTimeInfo", BannerTimeInfo.class) != null) {
                            map.putAll((HashMap<String, BannerTimeInfo>) PreferenceUtil.getmInstance().getHashMapData("bannerAdTimeInfo", BannerTimeInfo.class));
                        }

                        if (items.size() > position && !Utils.isEmptyOrNull(id)) {

                            if (map.containsKey(key)) {
                                map.get(key).addCnt();
                                // An entry whose count reaches 10 is reported and dropped, so the
                                // banner's next selection starts a new entry.
                                if (map.get(key).getCnt() >= 10) {
                                    timePingback(map.get(key));
                                    //数据上传后清除
                                    map.remove(key);
                                }
                            } else {
                                // A new entry records the page's rpage, the id, the position and
                                // whether the item has a ruleConfig, which later becomes the
                                // auto_ad flag.
                                map.put(key, new BannerTimeInfo(pingbackId, LanderelHomePageUtils.getVaultTabRpage(channelTitle), id, position, (!Utils.isEmptyOrNull(items.get(position).ruleConfig))));
                            }
                        }
                        PreferenceUtil.getmInstance().saveHashMapData("bannerAdTimeInfo", map);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Applied on every call, so a channel banner gets a 12 dp bottom margin even when setup is
        // skipped.
        if (isChannel) {
            ViewUtil.setMargins(holder.focusView, 0, 0, 0, Utils.dip2px(12));
        }
    }

    /**
     * Sends every stored entry whatever its count, then deletes the whole preference, so counts
     * from an earlier build are reported once and not carried over.
     */
    public void timePingbackAll() {
        if ((HashMap<String, BannerTimeInfo>) PreferenceUtil.getmInstance().getHashMapData("bannerAdTimeInfo", BannerTimeInfo.class) != null) {
            Map<String, BannerTimeInfo> map = new HashMap<>();
            map.putAll((HashMap<String, BannerTimeInfo>) PreferenceUtil.getmInstance().getHashMapData("bannerAdTimeInfo", BannerTimeInfo.class));
            if (map.size() > 0) {
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    timePingback(map.get(key));
                }
                PreferenceUtil.getmInstance().remove("bannerAdTimeInfo");
            }
        }
    }

    public void timePingback(BannerTimeInfo info) {
        // The boolean goes out as "1" or "0", and cnt and ordernum are sent as decimal strings.
        String autoAd = info.auto_ad ? "1" : "0";
        LanderelHomePageUtils.sendBannerTimePingback(info.rpage, info.pingbackId, new Pair<>("docid", info.docid), new Pair<>("cnt", info.cnt + ""), new Pair<>("auto_ad", autoAd), new Pair<>("ordernum", info.ordernum + ""));
    }

    public void refresh() {
        // adapter is set only by setFocusView, so refresh must not be called before it.
        adapter.notifyDataSetChanged();
        focusView.resetCrashFlag();
        focusView.setInfiniteLoop(true);
    }
}
