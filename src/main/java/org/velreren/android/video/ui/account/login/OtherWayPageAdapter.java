/*
 * A ViewPager adapter that builds one page of alternative login options per entry in a SparseArray
 * of WayItem lists. Each page inflates a layout with four fixed slots and fills them in list order
 * with the item's icon and name, tagging each icon with the item's what code and pointing its
 * click at the shared OtherWayView. An icon gets a small corner badge when its what code matches
 * the login type stored by UserBehavior.getLastThirdLogin. Pages are created and removed on demand
 * by the pager, with the inflated view serving as the page key.
 */
package org.velreren.android.video.ui.account.login;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PRelativeLayout;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * Paging数据适配器
 *
 */
public class OtherWayPageAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Keys are treated as page positions: getCount uses size() and instantiateItem uses
     * get(position), so the keys must run 0 to size-1 with no gaps.
     */
    private SparseArray<List<OtherWayView.WayItem>> pageViewArray;
    private OtherWayView otherWayView;

    public OtherWayPageAdapter(Context context, SparseArray<List<OtherWayView.WayItem>> pageViewArray, OtherWayView otherWayView) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.pageViewArray = pageViewArray;
        this.otherWayView = otherWayView;
    }


    @Override
    public int getCount() {
        return pageViewArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view belongs to a page only when it
        // is that same object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly once it is
        // filled.
        View itemView = layoutInflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        List<OtherWayView.WayItem> wayItems = pageViewArray.get(position);
        // childIndex picks the slot: items 0, 1 and 2 go to slots one to three, and every later
        // item goes to slot four, so in a five-item list item 4 overwrites item 3 in that slot.
        int childIndex = 0;
        for (OtherWayView.WayItem wayItem : wayItems) {
            PRelativeLayout rl;
            ImageView iconView;
            ImageView imgCorner;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView itemName;
            // A badge view is created for every item but only added to the layout when the item
            // qualifies.
            imgCorner = new ImageView(context);
            switch (childIndex) {
                case 0:
                    iconView = (ImageView) itemView.findViewById(R.id.img_one);
                    itemName = (TextView) itemView.findViewById(R.id.tv_one);
                    // The badge is aligned with the icon's left edge and pushed 60 pixels right,
                    // since LayoutParams margins are in pixels.
                    if (isUsedFrequently(wayItem)) {
                        rl = (PRelativeLayout) itemView.findViewById(R.id.rl_one);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        rl.addView(imgCorner);
                    }
                    break;
                case 1:
                    iconView = (ImageView) itemView.findViewById(R.id.img_two);
                    itemName = (TextView) itemView.findViewById(R.id.tv_two);
                    if (isUsedFrequently(wayItem)) {
                        rl = (PRelativeLayout) itemView.findViewById(R.id.rl_two);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        rl.addView(imgCorner);
                    }
                    break;
                case 2:
                    iconView = (ImageView) itemView.findViewById(R.id.img_three);
                    itemName = (TextView) itemView.findViewById(R.id.tv_three);
                    if (isUsedFrequently(wayItem)) {
                        rl = (PRelativeLayout) itemView.findViewById(R.id.rl_three);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        rl.addView(imgCorner);
                    }
                    break;
                default:
                    iconView = (ImageView) itemView.findViewById(R.id.img_four);
                    itemName = (TextView) itemView.findViewById(R.id.tv_four);
                    if (isUsedFrequently(wayItem)) {
                        rl = (PRelativeLayout) itemView.findViewById(R.id.rl_four);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        rl.addView(imgCorner);
                    }
                    break;
            }
            // iconId and nameId are resource ids, a drawable and a string respectively.
            iconView.setImageResource(wayItem.iconId);
            itemName.setText(wayItem.nameId);
            // All icons share one listener, so the tag holding the item's what code is what tells
            // the clicked items apart.
            iconView.setTag(wayItem.what);
            iconView.setOnClickListener(otherWayView);
            childIndex++;
        }
        PViewConfig.apply(itemView);
        // The page is added to the container by the adapter itself, and destroyItem removes the
        // same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes exactly what
        // that method added.
        container.removeView((View) object);
    }

    // Matches the item's action against the type of the last third-party login
    private boolean isUsedFrequently(OtherWayView.WayItem wayItem) {
        // Starts false and only a matching case below sets it true.
        boolean isUsedFrequently = false;
        // Each listed action code matches a single stored login type. Code 2, ZFB and any
        // unlisted code never get the badge.
        switch (wayItem.what) {
            case OtherWayView.WayItem.WX:
                // For example, a WX item gets the badge only when getLastThirdLogin() returns 29;
                // with any other stored value it stays false.
                if (UserBehavior.getLastThirdLogin() == 29) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.QQ:
                if (UserBehavior.getLastThirdLogin() == 4) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.WB:
                if (UserBehavior.getLastThirdLogin() == 2) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.XM:
                if (UserBehavior.getLastThirdLogin() == 30) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.BD:
                if (UserBehavior.getLastThirdLogin() == 1) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.FB:
                if (UserBehavior.getLastThirdLogin() == 28) {
                    isUsedFrequently = true;
                }
                break;
            case OtherWayView.WayItem.GG:
                if (UserBehavior.getLastThirdLogin() == 32) {
                    isUsedFrequently = true;
                }
                break;
            default:
                isUsedFrequently = false;
                break;
        }
        return isUsedFrequently;
    }
}
