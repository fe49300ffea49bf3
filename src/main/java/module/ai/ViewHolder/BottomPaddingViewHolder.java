/*
 * Recycler row holding one spacer view; callers can set its height at runtime to add blank space
 * at the bottom of the list.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.landerel.androidphone.R;

public class BottomPaddingViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.vPadding)
    View vPadding;

    public BottomPaddingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Casts to RelativeLayout params, so the spacer's parent must be a RelativeLayout; setting the
     * params again makes the view lay out with the new height.
     */
    public void updateViewHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vPadding.getLayoutParams();
        lp.height = height;
        vPadding.setLayoutParams(lp);
    }
}
