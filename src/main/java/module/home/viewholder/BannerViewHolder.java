/*
 * Row holder for a banner. setBannerView loads the item's imghUrl into the bound image view and
 * sets a RecommendOnClickListener, built from the item and the holder's channelTitle, to handle
 * taps.
 */
package module.home.viewholder;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import module.home.control.RecommendOnClickListener;
import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public class BannerViewHolder extends BaseViewHolder {

    @BindView(R.id.ivPicture)
    SimpleDraweeView ivPicture;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public void setBannerView(BannerViewHolder itemHolder, HotRecommendInfo.ResourcePlaceItemInfo info) {
        displayImage(itemHolder.ivPicture, info.imghUrl, 0, 0);
        // A new listener is set on each bind, replacing the previous item's listener when the view
        // is recycled.
        itemHolder.ivPicture.setOnClickListener(new RecommendOnClickListener().setData(info, channelTitle));
    }
}
