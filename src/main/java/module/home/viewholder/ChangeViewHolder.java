/*
 * Holder for the change-batch card: setChangeView attaches a RecommendOnClickListener built from
 * the given data and this holder's adapter, so setAdapter must be called first or the listener
 * receives a null adapter.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import module.home.control.RecommendAdapter;
import module.home.control.RecommendOnClickListener;
import module.home.model.VideoData;

import tv.landerel.androidphone.R;

public class ChangeViewHolder extends BaseViewHolder {
    @BindView(R.id.llChange)
    LinearLayout llChange;

    private RecommendAdapter adapter;

    public RecommendAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    public ChangeViewHolder(View view) {
        super(view);
    }

    //设置换一换
    public void setChangeView(ChangeViewHolder holder, VideoData data) {
        holder.llChange.setOnClickListener(new RecommendOnClickListener().setData(data, adapter));
    }
}
