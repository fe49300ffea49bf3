/*
 * Fills a section header row from VideoData: the resource-place title, plus an optional "more"
 * button whose label comes from the data's name.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.utils.tool.Utils;

import module.home.control.RecommendOnClickListener;
import module.home.model.VideoData;

import tv.landerel.androidphone.R;

public class TitleViewHolder extends BaseViewHolder {
    @BindView(R.id.llTitleView)
    LinearLayout llTitleView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
    public void setTitleView(TitleViewHolder titleViewHolder, VideoData videoItemData){
       // With no data or an empty title, the whole row is hidden and both texts are cleared, so a
       // recycled holder shows nothing from its previous item.
       if(videoItemData==null||Utils.isEmptyOrNull(videoItemData.getResourcePlaceTitle())){
           titleViewHolder.tvTitle.setText("");
           titleViewHolder.tvMore.setText("");
           titleViewHolder.llTitleView.setVisibility(View.GONE);
           return;
       }
        titleViewHolder.llTitleView.setVisibility(View.VISIBLE);
        titleViewHolder.tvTitle.setText(videoItemData.getResourcePlaceTitle());
        String btnTitle=videoItemData.getName();
        // The button shows only when the data reports more content and has a non-empty name.
        // Otherwise it is hidden, but it still gets the listener below.
        if(!videoItemData.hasMore()||Utils.isEmptyOrNull(btnTitle)){
            titleViewHolder.tvMore.setVisibility(View.GONE);
        }else{
            titleViewHolder.tvMore.setText(btnTitle);
            titleViewHolder.tvMore.setVisibility(View.VISIBLE);
        }
        // The listener is rebuilt on each bind with the current data and the inherited
        // channelTitle.
        titleViewHolder.tvMore.setOnClickListener(new RecommendOnClickListener().setData(videoItemData, channelTitle));
    }
}
