/*
 * Shows a list of resource-place items as a three-column grid inside the holder's labelView
 * RecyclerView. setRecommendAdapter must be called before the first setLabelView, because the
 * LabelAdapter built there captures whatever recommend adapter is stored at that moment.
 */
package module.home.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.manager.MyGridLayoutManager;

import java.util.List;

import module.home.control.LabelAdapter;
import module.home.control.RecommendAdapter;
import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public class LabelViewHolder extends BaseViewHolder {
    /**
     * Created on the first setLabelView and reused afterwards. Null means the grid has not been
     * set up yet.
     */
    private LabelAdapter adapter ;
    @BindView(R.id.labelView)
    RecyclerView labelView;
    private RecommendAdapter recommendAdapter;
    public LabelViewHolder(View itemView) {
        super(itemView);
    }

    public void setRecommendAdapter(RecommendAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    public void setLabelView(LabelViewHolder labelViewHolder, List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItems){
            // The first bind installs the layout manager and adapter once. Later binds only push
            // new data, so rebinding a recycled holder does not rebuild the grid.
            if(labelViewHolder.adapter==null){
                labelViewHolder.labelView.setLayoutManager(new MyGridLayoutManager(context, 3));
                LabelAdapter adapter=new LabelAdapter(labelView, recommendAdapter);
                labelViewHolder.labelView.setAdapter(adapter);
                adapter.updateData(resourcePlaceItems);
                labelViewHolder.adapter=adapter;
            }else{
                labelViewHolder.adapter.updateData(resourcePlaceItems);
            }
    }
}
