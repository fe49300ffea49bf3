/*
 * Shows a ranking list in which position 0 is a title row and every later position is a numbered
 * video row coloured by rank. updateData copies the given items into the adapter's own list and
 * redraws the whole list. The constructor goes through updateData, so it follows the same rules
 * for null or empty input.
 */
package module.home.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public class TopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_CELL_TITLE = 0;
    private final int TYPE_CELL_VIDEO = 1;

    /**
     * The adapter's own list; items are copied in, so later changes to the caller's list show only
     * after another updateData.
     */
    private List<HotRecommendInfo.ResourcePlaceItemInfo> data = new ArrayList<>();

    public TopListAdapter(List<HotRecommendInfo.ResourcePlaceItemInfo> data) {
        updateData(data);
    }

    public void updateData(List<HotRecommendInfo.ResourcePlaceItemInfo> data) {
        // Null or empty input is ignored and keeps the current items, so the list cannot be
        // cleared through this method.
        if (data == null || data.size() == 0) return;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // Picks one of two layouts by the type from getItemViewType.
        return viewType == TYPE_CELL_TITLE ? new TopListAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_top_list_item_title, parent, false))
                : new TopListAdapter.VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_top_list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        HotRecommendInfo.ResourcePlaceItemInfo item = data.get(position);
        switch (viewType) {
            case TYPE_CELL_TITLE:                               //标题
                TitleViewHolder tvh = ((TitleViewHolder) holder);

                break;
            case TYPE_CELL_VIDEO:                               //视频
                VideoViewHolder vvh = ((VideoViewHolder) holder);
                // The rank shown is the position itself, since the title sits at 0 and the first
                // video at 1; ranks under 10 get a leading zero, e.g. 3 shows "03 " and 12 shows
                // "12 ".
                vvh.tvOrder.setText((position < 10 ? "0" : "") + position + " ");
                // getTextColor returns a colour resource id, which StringUtil.getColor turns into
                // a colour value.
                vvh.tvOrder.setTextColor(StringUtil.getColor(getTextColor(position)));
                vvh.tvTitle.setText(item.title);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private int getTextColor(int pos) {
        // Ranks 1 to 4 get their own colours; rank 5 and later share c_888888.
        switch (pos) {
            case 1:
                return R.color.red;
            case 2:
                return R.color.score;
            case 3:
                return R.color.c_f8e71c;
            case 4:
                return R.color.c_00c32a;
            default:
                return R.color.c_888888;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a title; every other position is a video row.
        return position == 0 ? TYPE_CELL_TITLE : TYPE_CELL_VIDEO;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrder)
        public TextView tvOrder;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
