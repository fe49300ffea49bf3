/*
 * Binds a home-page top-list cell from a list of recommendation items. The second, third and
 * fourth items fill three cover images in reverse order. The whole list feeds a vertical
 * RecyclerView, and tapping the cell opens the second item's scheme. Each holder creates its
 * adapter once and reuses it on later binds. When the finger lifts inside the list, that is passed
 * on as a click on the root view.
 */
package module.home.viewholder;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.MyLinearLayoutManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.home.control.TopListAdapter;
import module.home.model.HotRecommendInfo;
import module.pingback.track.LanderelHomePageUtils;

import tv.landerel.androidphone.R;

public class TopListViewHolder extends BaseViewHolder {

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.ivPicture1)
    SimpleDraweeView ivPicture1;
    @BindView(R.id.ivPicture2)
    SimpleDraweeView ivPicture2;
    @BindView(R.id.ivPicture3)
    SimpleDraweeView ivPicture3;
    @BindView(R.id.topListView)
    RecyclerView topListView;

    /**
     * This is null until the first successful bind, and the catch block sets it back to null. Its
     * value decides whether the next bind builds a new adapter or reuses this one.
     */
    private TopListAdapter adapter;

    public TopListViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Needs at least four items. With fewer, data.get throws, and the catch logs and clears the
     * images, adapter data and click listener left from the previous bind.
     */
    public void setTopListView(final TopListViewHolder holder, List<HotRecommendInfo.ResourcePlaceItemInfo> data) {
        try {
            final HotRecommendInfo.ResourcePlaceItemInfo info1 = data.get(0);
            final HotRecommendInfo.ResourcePlaceItemInfo info2 = data.get(1);
            final HotRecommendInfo.ResourcePlaceItemInfo info3 = data.get(2);
            final HotRecommendInfo.ResourcePlaceItemInfo info4 = data.get(3);
            // Covers are assigned in reverse order. For items A, B, C, D, ivPicture3 shows B,
            // ivPicture2 shows C and ivPicture1 shows D, so the first item gets no picture here.
            displayImage(holder.ivPicture3, Utils.getImagePath(info2.imgvUrl, "_195_260"), 0, 0);
            displayImage(holder.ivPicture2, Utils.getImagePath(info3.imgvUrl, "_195_260"), 0, 0);
            displayImage(holder.ivPicture1, Utils.getImagePath(info4.imgvUrl, "_195_260"), 0, 0);
            // The layout manager and adapter are installed only on this holder's first bind. Later
            // binds hand the new list to the existing adapter instead of replacing it.
            if (holder.adapter == null) {
                holder.topListView.setLayoutManager(new MyLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                TopListAdapter adapter = new TopListAdapter(data);
                holder.topListView.setAdapter(adapter);
                holder.adapter = adapter;
            } else {
                holder.adapter.updateData(data);
            }
            // Every ACTION_UP inside the list, including the end of a scroll, is passed on to
            // rootView's click listener. Returning false leaves the event to the RecyclerView, so
            // it can still scroll.
            holder.topListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        holder.rootView.performClick();
                    }
                    return false;
                }
            });
            // The listener captures this bind's items. It sends both pingbacks for the first item
            // but navigates to the second item's scheme.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanderelHomePageUtils.startVideoPingBack(info1,null);
                    Utils.jumpToRelateActivity(info2.scheme);
                    BaseViewHolder.pingBack(info1);
                }
            });

        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
            holder.ivPicture1.setImageURI((Uri) null);
            holder.ivPicture2.setImageURI((Uri) null);
            holder.ivPicture3.setImageURI((Uri) null);
            // TopListAdapter.updateData ignores an empty list, so the stale adapter is taken off.
            holder.topListView.setAdapter(null);
            holder.adapter = null;
            // The touch listener is left in place, but once the click listener is removed, its
            // performClick has no action to run.
            holder.rootView.setOnClickListener(null);
        }
    }
}
