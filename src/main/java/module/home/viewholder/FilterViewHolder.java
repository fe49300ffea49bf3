/*
 * Holder for a channel card's row of quick filter labels. setFilterView looks up the channel's
 * label list by channelTitle, writes each label into the row's TextViews and highlights the one
 * matching the current filter. Tapping a label either opens the full filter screen or selects that
 * filter, recolors the row and posts an EventBus message tagged with the channel.
 */
package module.home.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import common.eventbus.MessageEvent;
import common.manager.ConfigFilterManager;
import common.utils.tool.StringUtil;

import module.home.activity.VideoFilterActivity;
import module.pingback.track.LanderelHomePageUtils;

import org.greenrobot.eventbus.EventBus;

import tv.landerel.androidphone.R;

public class FilterViewHolder extends BaseViewHolder {

    public FilterViewHolder(View view) {
        super(view);
    }

    @BindView(R.id.llFilterView)
    LinearLayout llFilterView;
    private Pair<String, Integer>[] filterTitles;

    //热门过滤选项
    public void setFilterView(FilterViewHolder holder, String filterTitle) {
        this.filterTitle = filterTitle;
        // The lookup keys on channelTitle, so setChannelTitle must run first; a channel with no
        // config returns early and leaves the row untouched.
        filterTitles = (Pair<String, Integer>[]) ConfigFilterManager.getInstance().getHomeArrayHashMap().get(channelTitle);
        if (null == filterTitles)
            return;
        int length = filterTitles.length;
        // With fewer labels than children, the child at index 2 is removed; the loop then expects
        // at least length TextView children to remain.
        if (length < holder.llFilterView.getChildCount()) {
            holder.llFilterView.removeViewAt(2);
        }
        for (int i = 0; i < length; i++) {
            TextView tvFilter = (TextView) holder.llFilterView.getChildAt(i);
            tvFilter.setText(filterTitles[i].first);
            if (filterTitles[i].first.equals(filterTitle)) {
                tvFilter.setTextColor(StringUtil.getColor(R.color.primary_green));
            } else {
                tvFilter.setTextColor(StringUtil.getColor(R.color.light_gray_two));
            }
            tvFilter.setOnClickListener(v -> updateVideoDate(((TextView) v).getText().toString()));

        }
    }

    //过滤更新
    private void updateVideoDate(String str) {
        // This fixed label opens the full filter screen instead of selecting a filter, and does
        // nothing when no channel title is set.
        if ("全部分类".equals(str)) {
            if (channelTitle == null)
                return;
            LanderelHomePageUtils.channelBarPingBack(channelTitle, "bar_tag", "all_tag");
            Intent intent = new Intent(context, VideoFilterActivity.class);// 跳转到多维过滤
            //频道名称
            intent.putExtra("channelTitle", channelTitle);
            //频道名称cn
            intent.putExtra("chanelTitle_CN", channelTitle);
            context.startActivity(intent);
        } else {
            filterTitle = str;
            initTextColor();
            // The event tag appends channelTitle to "updateFilter", so receivers can tell which
            // channel's filter changed; the payload is the chosen label.
            EventBus.getDefault().post(new MessageEvent(str, "updateFilter" + channelTitle));
        }
    }


    /**
     * Colors each child green when its text equals filterTitle and gray otherwise; filterTitle is
     * non-null here because updateVideoDate sets it from the tapped label just before.
     */
    private void initTextColor() {
        int childCount = llFilterView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) llFilterView.getChildAt(i);
            if (filterTitle.equals(childAt.getText().toString())) {
                childAt.setTextColor(StringUtil.getColor(R.color.primary_green));
            } else {
                childAt.setTextColor(StringUtil.getColor(R.color.light_gray_two));
            }
        }

    }
}
