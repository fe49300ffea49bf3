/*
 * Feeds a carousel pager with recommended items taken from the "recommend" entry of the map passed
 * in, and recycles page views through a queue. destroyItem removes a page and queues its view;
 * instantiateItem takes a queued view or inflates a new one, fills the title, comment, tag and
 * poster, and attaches it. Posters come from an LRU bitmap cache keyed by path, and misses are
 * fetched through FrescoBitmapUtil. A poster bitmap that initPicture takes from the cache or loads
 * without error also sets a blurred copy as the background of reMainView. A tap opens a forum page
 * for links containing tvguoraw=1 and the detail page otherwise, then sends a focusmap ping back
 * with the 1-based position.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.activity.ForumActivity;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.ultraviewpager.UltraViewPager;
import com.telledex.tvguophoneapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tv.landerel.androidphone.R;

public class FocusAdapter extends PagerAdapter {
    private Context context;
    private BillboardInfo billboardInfo;
    private UltraViewPager vpFocusView;
    private LayoutInflater inflater;
    private List<BillboardInfo> billboardInfos;
    /**
     * Holds views of destroyed pages, which instantiateItem reuses in first-in, first-out order.
     */
    private Queue<View> mCache = new LinkedList<View>();
    private RelativeLayout reMainView;
    private int screenWidth;
    private int cellWidth;
    private int cellHeight;

    public FocusAdapter(Context context, UltraViewPager vpFocusView,
                        HashMap<String, Object> billInfos, RelativeLayout reMainView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.vpFocusView = vpFocusView;
        screenWidth = Utils.getScreenWidth();
        cellWidth = screenWidth;
        // Half the width, by integer math: a 1080-pixel screen gives 1080*345/690 = 540.
        cellHeight = cellWidth*345/690;

        this.reMainView = reMainView;
        billboardInfos = new ArrayList<BillboardInfo>();
        // With a null or empty map the list stays empty, and getCount returns 0.
        if (billInfos != null && billInfos.size() > 0) {
            billboardInfo = (BillboardInfo) billInfos.get("recommend");
            billboardInfos.clear();
            if (null != billboardInfo && null != billboardInfo.billboard_list) {
                List<BillboardInfo> billboardInfoList = billboardInfo.billboard_list;
                int size = billboardInfoList.size();
                // From four items up, the last four are dropped: 10 items keep the first 6,
                // exactly 4 keep none, and 3 keep all 3.
                if (size >= 4) {
                    billboardInfoList = billboardInfo.billboard_list.subList(0, size - 4);
                }
                // addAll copies the elements of the subList view into the adapter's own list.
                billboardInfos.addAll(billboardInfoList);
            }

        }


        // The cache budget is one eighth of the maximum heap in bytes, which matches sizeOf, since
        // it measures each bitmap as row bytes times height; for example, a 256 MB heap allows 32
        // MB of bitmaps.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 8;
        lruCache = new LruCache<String, Bitmap>(mCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

            ;
        };

    }

    @Override
    public int getCount() {
        return billboardInfos.size();
    }

    /**
     * Each page is its own view, because instantiateItem returns the view it adds.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public BillboardInfo getItem(int position) {
        return billboardInfos.get(position);
    }

    /*
          定义缓存
       */
    public LruCache<String, Bitmap> lruCache;


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // poll returns null when no view is queued, which leads to a fresh inflate.
        View convertView = mCache.poll();
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_hot_viewpage_item, container, false);
            holder = new ViewHolder();
            holder.ivPicture = (RoundImageView) convertView
                    .findViewById(R.id.ivPicture);
            holder.ivGrayBg = (RoundImageView) convertView.findViewById(R.id.ivGrayBg);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            holder.tvEpisode = (TextView) convertView.findViewById(R.id.tvEpisode);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ivPicture.getLayoutParams();
            // The initial size is the pager's inner width, with half that as the height; the bind
            // below then sets the same params to cellWidth and cellHeight on every call.
            lp.width = screenWidth - vpFocusView.getPaddingLeft() - vpFocusView.getPaddingRight();
            lp.height = lp.width / 2;
            holder.ivPicture.setLayoutParams(lp);

            convertView.setTag(R.id.tag_key_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_key_holder);
        }
        holder.ivGrayBg.getLayoutParams().width = cellWidth;
        final BillboardInfo billboardInfo = billboardInfos.get(position);
        if (null != billboardInfo) {
            // Without video_lib_meta the path stays empty rather than null, so it still goes to
            // initPicture.
            String imgPath = "";
            if (null != billboardInfo.video_lib_meta) {
                imgPath = billboardInfo.video_lib_meta.poster;
                holder.tvTitle.setText(billboardInfo.video_lib_meta.title);
                holder.tvComment.setText(billboardInfo.video_lib_meta.short_comment);
            }
            // With no poster, loading is skipped and the view's tag and image are cleared.
            if (null != imgPath) {
                // The path is tagged onto the image view before loading, so a late callback can
                // tell whether this recycled view still expects that image.
                holder.ivPicture.setTag(imgPath);
                initPicture(holder, imgPath);
            } else {
                holder.ivPicture.setTag(null);
                holder.ivPicture.setImageDrawable(null);
            }


            holder.ivPicture.getLayoutParams().height = cellHeight;
            holder.ivPicture.getLayoutParams().width = cellWidth;
            holder.tvEpisode.setText(Utils.getTvStrategy(billboardInfo, ""));
        }
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemClick(billboardInfo, position);
            }
        });

        // The added view is returned as the page key, and isViewFromObject compares it by
        // identity.
        container.addView(convertView);
        return convertView;
    }

    /**
     * Links containing tvguoraw=1 open ForumActivity, with the item's title and link as extras;
     * any other item opens the detail page, using keyword as the title. The ping back gets
     * position + 1, so the first page reports 1.
     */
    private void OnItemClick(BillboardInfo billboardInfo, int position) {
        if (null != billboardInfo.video_lib_meta && !Utils.isEmptyOrNull(billboardInfo.video_lib_meta.link)
                && billboardInfo.video_lib_meta.link.contains("tvguoraw=1")) {//如果是h5为论坛,跳转到论坛页面
            Intent intent = new Intent(context, ForumActivity.class);
            intent.putExtra("fcName", billboardInfo.video_lib_meta.title);
            intent.putExtra("forumUrl", billboardInfo.video_lib_meta.link);
            context.startActivity(intent);
        } else {
            VideoNativeDetailActivity.BuilderParam builderParam =
                    new VideoNativeDetailActivity.BuilderParam()
                    .setData(billboardInfo)
                    .setContext(context)
                    .setDocId(billboardInfo.doc_id)
                    .setSiteId(billboardInfo.site_id)
                    .setTitle(billboardInfo.keyword)
                    .setVideoType(-1)
                    .setFc("focusmap");
            VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
        }


        pingBack(billboardInfo, position + 1);
    }

    /**
     * Sends content_click with fc focusmap, the item's channel name, its site id, and the order
     * number as text.
     */
    private void pingBack(BillboardInfo billboardInfo, int position) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc("focusmap").setChannel(billboardInfo.channel_name)
                .setS2_1(billboardInfo.site_id)
                .setOrdernum(position + "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click",
                behaviorPingBackInfo);
    }


    /**
     * A cache hit sets the image and the background at once. A miss loads at cellWidth by
     * cellHeight. On success the bitmap is cached under the path even if the view has since been
     * rebound, and the image is set only when the view's tag still equals the path. The blurred
     * background is set for any non-null bitmap, so the background follows whichever load finishes
     * last.
     */
    public void initPicture(final ViewHolder holder, final String path) {
        Bitmap bitmap = lruCache.get(path);
        if (bitmap != null) {
            holder.ivPicture.setImageBitmap(bitmap);
            Drawable drawable = new BitmapDrawable(Utils.getResources(),
                    Utils.blurBitmap(bitmap));
            reMainView.setBackgroundDrawable(drawable);
        } else {
            FrescoBitmapUtil.getInstance().loadImageBitmap(path, cellWidth,
                    cellHeight, new FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri imageUri, Bitmap bitmap) {
                            lruCache.put(path, bitmap);
                            String tag = (String) holder.ivPicture.getTag();
                            if (path.equals(tag)) { //先判断tag等不等于原来的url
                                holder.ivPicture.setImageBitmap(bitmap);
                            }
                            if (null != bitmap) {


                                Drawable drawable = new BitmapDrawable(Utils.getResources(),
                                        Utils.blurBitmap(bitmap));
                                reMainView.setBackgroundDrawable(drawable);

                            }
                        }

                        // Failures and cancellations change nothing; the view keeps what it
                        // showed.
                        @Override
                        public void onFailure(Uri imageUri, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Uri imageUri) {

                        }
                    });

        }
    }

    /**
     * The removed view is queued for the next instantiateItem rather than discarded.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mCache.add((View) object);
    }

    static class ViewHolder {
        RoundImageView ivPicture;
        RoundImageView ivGrayBg;
        TextView tvTitle;
        TextView tvEpisode;
        TextView tvComment;

    }
}
