/*
 * Row holder for an ad slot with no ad content; ButterKnife binds only its card container, rl_ad.
 */
package module.home.viewholder;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import tv.landerel.androidphone.R;

public class AdNullViewHolder extends BaseViewHolder {
    @BindView(R.id.rl_ad)
    CardView rlAd;

    public AdNullViewHolder(View itemView) {
        super(itemView);
    }
}
