/*
 * Shows recommendation labels as fixed-size cells in a RecyclerView, and takes each cell's text,
 * link and colors from its item's map. updateData replaces the whole list, and notifyData defers
 * the refresh while the RecyclerView is laying out. Binding applies a two-color scheme with a
 * fallback to the holder's original styling. A click either asks the owning RecommendAdapter to
 * swap the resource place or opens the item's scheme, and both paths send ping-backs.
 */
package module.home.control;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.HotRecommendInfo;
import module.home.model.VideoData;
import module.home.viewholder.BaseViewHolder;
import module.pingback.track.LanderelHomePageUtils;

import tv.landerel.androidphone.R;

/**
 * 推荐页面的标签列表适配器，每行三个标签
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    private RecyclerView labelView;
    private List<HotRecommendInfo.ResourcePlaceItemInfo> data;
    private int cellWidth;
    private int cellHeight;
    private int screenWidth;
    private RecommendAdapter recommendAdapter;

    public LabelAdapter(RecyclerView labelView,RecommendAdapter recommendAdapter){
        this.labelView = labelView;
        this.recommendAdapter = recommendAdapter;
        data = new ArrayList<>();
        screenWidth = Utils.getScreenWidth();
        // Integer width of one of three cells after two side paddings and two middle gaps. For
        // example, a 1080 screen with side 30 and middle 15 gives (1080 - 60 - 30) / 3 = 330.
        cellWidth = (screenWidth - StringUtil.getDimens(R.dimen.cell_padding_side)*2 -
                StringUtil.getDimens(R.dimen.cell_padding_middle)*2)/3;
        // The multiplication stays in int before the float division and the cast truncates, so 330
        // * 88 / 222.0 = 130.8 becomes 130.
        cellHeight = (int) (cellWidth * 88 / 222.0F);
    }

    /**
     * A null or empty list is ignored, so the previous labels stay on screen.
     */
    public void updateData(List<HotRecommendInfo.ResourcePlaceItemInfo> list){
        if (list == null || list.size() == 0){
            return;
        }
        data.clear();
        data.addAll(list);
        notifyData();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_label_item,parent,false));
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // Any error in the bind is only logged, so the row may stay partly bound.
        try {
            HotRecommendInfo.ResourcePlaceItemInfo item = data.get(position);
            String name = getKeyValue(item,"name");
            String scheme = getKeyValue(item,"scheme");
            holder.tvTitle.setText(name);
            holder.tvTitle.getLayoutParams().width = cellWidth;
            holder.tvTitle.getLayoutParams().height = cellHeight;
            String[] colors = getColors(item);
            // Holders are reused, so the original styling is restored first. Otherwise a previous
            // item's gradient would stay when this item has fewer than two colors.
            holder.tvTitle.setBackground(holder.defaultBackground);
            holder.tvTitle.setTextColor(holder.defaultTextColors);
            try {
                if (colors != null && colors.length >= 2){
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gradientDrawable.setCornerRadius(StringUtil.getDimens(R.dimen.cell_round_shape));
                    // parseColor throws on a malformed color; the default styling is then restored
                    // and the rest of this bind still runs.
                    gradientDrawable.setColor(Color.parseColor(colors[0].trim()));
                    holder.tvTitle.setBackground(gradientDrawable);
                    holder.tvTitle.setTextColor(Color.parseColor(colors[1].trim()));
                }
            } catch (IllegalArgumentException colorEx) {
                LogUtil.e("e=="+colorEx.toString());
                holder.tvTitle.setBackground(holder.defaultBackground);
                holder.tvTitle.setTextColor(holder.defaultTextColors);
            }
            holder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label whose name equals the change_other string triggers changeOther;
                    // every other label navigates by its scheme, which is empty when the map has
                    // none.
                    if (StringUtil.getString(R.string.change_other).equals(name)){
                        recommendAdapter.changeOther(item.resourcePlaceId);
                        LanderelHomePageUtils.startOtherPingBack(new VideoData().setItemType(3)
                                .setResourcePlaceId(item.resourcePlaceId));
                    }else {
                        Utils.jumpToRelateActivity(scheme);
                        // The shown name is copied into title before the item goes to the
                        // ping-back helpers.
                        item.title = name;
                        BaseViewHolder.pingBack(item);
                        LanderelHomePageUtils.startVideoPingBack(item,null);
                    }
                }
            });
        }catch (Exception ex){
            LogUtil.e("e=="+ex.toString());
        }
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    /**
     * The color entry is split on the pipe, escaped because split takes a regex, so
     * "#112233|#445566" gives the background first and then the text color. Items without an entry
     * get the built-in pair, and a single value yields length 1, which keeps the defaults set in
     * onBindViewHolder.
     */
    private String[] getColors(HotRecommendInfo.ResourcePlaceItemInfo item){
        if (item != null && item.map != null && item.map.get("color") != null){
           return item.map.get("color").split("\\|");
        }
        return new String[]{"#FFE6BE","#ED9300"};
    }

    /**
     * A missing item, map or key gives an empty string, never null.
     */
    private String getKeyValue(HotRecommendInfo.ResourcePlaceItemInfo item,String key){
        if (item != null && item.map != null && item.map.get(key) != null){
            return item.map.get(key);
        }
        return "";
    }

    private void notifyData(){
        if(labelView == null) {
            return;
        }
        // RecyclerView throws if notified while computing a layout, so the call retries every 60
        // ms until the layout finishes.
        if(labelView.isComputingLayout()){
            labelView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyData();
                }
            },60);
        }else{
            notifyDataSetChanged();
        }
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.labelView)
        public LinearLayout labelView;
        /**
         * Captured from the freshly inflated view before any bind changes it, so onBindViewHolder
         * can restore the layout's own look.
         */
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            defaultBackground = tvTitle.getBackground();
            defaultTextColors = tvTitle.getTextColors();
        }
    }

}
