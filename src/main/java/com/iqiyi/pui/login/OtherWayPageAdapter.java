/*
 * Each SparseArray value is one page of OWV.WayItem entries, and each page inflates a layout with
 * four fixed slots filled in list order. Every icon carries its item's what as a tag and has the
 * OWV itself as click listener. The badge is chosen per item by comparing its what with the last
 * third-party login code from UserBehavior. PViewConfig.apply runs over the page after the slots
 * are filled.
 */
package com.iqiyi.pui.login;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

import psdk.view.OWV;

/**
 * Pages of OWV's "other login ways": up to four icons with their names per page, each tagged with
 * its WayItem.what for OWV's click handling. The way the user last signed in with gets a corner
 * badge.
 */
public class OtherWayPageAdapter extends PagerAdapter {

    /**
     * These are parallel arrays: index i names the root, icon and label of slot i, so all three
     * must keep the same length and order.
     */
    private static final int[] SLOT_ROOT = {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four};
    private static final int[] SLOT_ICON = {R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_four};
    private static final int[] SLOT_NAME = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final SparseArray<List<OWV.WayItem>> pageViewArray;
    private final OWV otherWayView;

    public OtherWayPageAdapter(Context context, SparseArray<List<OWV.WayItem>> pageViewArray, OWV otherWayView) {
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
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        // get looks the page up by key, not by index, so position n finds the page stored under
        // key n.
        List<OWV.WayItem> wayItems = pageViewArray.get(position);
        int childIndex = 0;
        for (OWV.WayItem wayItem : wayItems) {
            // Items past the fourth share the last slot.
            int slot = Math.min(childIndex, SLOT_ICON.length - 1);
            ImageView iconView = (ImageView) itemView.findViewById(SLOT_ICON[slot]);
            TextView itemName = (TextView) itemView.findViewById(SLOT_NAME[slot]);
            // The badge is a new ImageView added to the slot's RelativeLayout, aligned to the
            // icon's left edge and shifted 60 px to the right.
            if (isUsedFrequently(wayItem)) {
                RelativeLayout rl = (RelativeLayout) itemView.findViewById(SLOT_ROOT[slot]);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_LEFT, SLOT_ICON[slot]);
                params.leftMargin = 60;
                ImageView imgCorner = new ImageView(context);
                imgCorner.setLayoutParams(params);
                imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                rl.addView(imgCorner);
            }
            iconView.setImageResource(wayItem.iconId);
            itemName.setText(wayItem.nameId);
            // The tag is the only per-way data on the icon, and OWV is the listener for every
            // filled icon; slots left unfilled keep the layout's defaults and get no listener.
            iconView.setTag(wayItem.what);
            iconView.setOnClickListener(otherWayView);
            childIndex++;
        }
        // Runs after every slot is set and before the page is added to the container.
        PViewConfig.apply(itemView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The way matches the type of the user's last third-party login.
     */
    private boolean isUsedFrequently(OWV.WayItem wayItem) {
        // The code is read once per item. Codes 29 and 4 are the same WeChat and QQ codes
        // LoginByResnsUI uses, and a way whose what has no case never gets the badge.
        int lastThirdLogin = UserBehavior.getLastThirdLogin();
        switch (wayItem.what) {
            case OWV.WayItem.WX:
                return lastThirdLogin == 29;
            case OWV.WayItem.QQ:
                return lastThirdLogin == 4;
            case OWV.WayItem.WB:
                return lastThirdLogin == 2;
            case OWV.WayItem.XM:
                return lastThirdLogin == 30;
            case OWV.WayItem.BD:
                return lastThirdLogin == 1;
            case OWV.WayItem.FB:
                return lastThirdLogin == 28;
            case OWV.WayItem.GG:
                return lastThirdLogin == 32;
            case OWV.WayItem.HW:
                return lastThirdLogin == 22;
            default:
                return false;
        }
    }
}
