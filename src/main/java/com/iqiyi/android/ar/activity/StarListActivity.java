/*
 * Shows the entries in the static ARScanDataSource.starList as a list, and closes at once if that
 * list is null or empty. The adapter reads the same static list on every call, so the list must
 * not change while this screen shows it. Each row shows a round image, a name, a description and a
 * link whose tag carries the entry's qipuId. Tapping the link opens JumpUtil.jumpToBaike and sends
 * a pingback. The colours of the list, text and divider follow the app's night mode.
 */
package com.iqiyi.android.ar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.android.ar.InterModuleCommunication;
import com.iqiyi.android.ar.arscan.ARScanDataSource;
import com.iqiyi.android.ar.arscan.ARScanStarViews;
import com.iqiyi.android.ar.baseline.JumpUtil;
import com.iqiyi.android.ar.lib.R;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.context.theme.ThemeUtils;

public class StarListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish matters, because without it setContentView and the adapter would
        // run against a null or empty list.
        if (ARScanDataSource.starList == null || ARScanDataSource.starList.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_star_list);
        findViewById(R.id.action_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv_star = (ListView) findViewById(R.id.lv_star);
        if (ThemeUtils.isAppNightMode(this)) {
            lv_star.setBackgroundColor(0xff131f30);
        } else {
            lv_star.setBackgroundColor(0xffffffff);
        }
        lv_star.setAdapter(new StarListAdapter(this));

        // One page pingback with the fixed rpage value is sent each time onCreate completes.
        InterModuleCommunication.sendPingBack("rpage", "saoyisao_ar_star", "22");
    }

    /**
     * Static nested adapter that keeps only the activity reference, which it uses to inflate rows,
     * round the images and start jumps.
     */
    public static class StarListAdapter extends BaseAdapter {
        private Activity activity;

        public StarListAdapter(StarListActivity starListActivity) {
            this.activity = starListActivity;
        }

        @Override
        public int getCount() {
            return ARScanDataSource.starList.size();
        }

        /**
         * Returns the list element directly, so a position out of range throws from the list.
         */
        @Override
        public ResponseBean.FaceScanBean getItem(int position) {
            return ARScanDataSource.starList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a new row is inflated and configured once, including its click
            // listener and theme colours. Recycled rows reuse the holder stored in the view tag
            // and only have their data rebound below.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.star_list_item, null);
                holder = new ViewHolder();
                holder.iv_star = (SimpleDraweeView) convertView.findViewById(R.id.iv_star);
                ARScanStarViews.roundAsCircle(activity, holder.iv_star);
                holder.tv_baike = (TextView) convertView.findViewById(R.id.tv_baike);
                // The listener is attached once per inflated row, so it reads the current qipuId
                // from the view tag at click time instead of capturing a position. The setTag call
                // below keeps that tag in step with the bound item.
                holder.tv_baike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String qipuId = (String) v.getTag();
                        JumpUtil.jumpToBaike(activity, qipuId);
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("rpage", "saoyisao_ar_star");
                        paramMap.put("block", "ar_star");
                        paramMap.put("rseat", "ar_star_enter");
                        paramMap.put("mcnt", qipuId);
                        InterModuleCommunication.sendPingBack(paramMap, "20");
                    }
                });
                holder.tv_star_name = (TextView) convertView.findViewById(R.id.tv_star_name);
                holder.tv_star_desc = (TextView) convertView.findViewById(R.id.tv_star_desc);
                holder.v_line = convertView.findViewById(R.id.v_line);
                // Theme colours are chosen only when a row is inflated, so recycled rows keep the
                // colours of the mode that was active when they were created.
                if (ThemeUtils.isAppNightMode(activity)) {
                    holder.tv_star_name.setTextColor(0xffffffff);
                    holder.tv_star_desc.setTextColor(0xa8ffffff);
                    holder.v_line.setBackgroundColor(0x0f000000);
                } else {
                    holder.tv_star_name.setTextColor(0xff222222);
                    holder.tv_star_desc.setTextColor(0xff999999);
                    holder.v_line.setBackgroundColor(0xffeeeeee);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden only on the last row, and recycled rows need it reset to
            // VISIBLE. For example, with 3 items, position 2 hides it while positions 0 and 1 show
            // it.
            if (position == getCount() - 1) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }
            ResponseBean.FaceScanBean faceScanBean = getItem(position);
            holder.tv_baike.setTag(faceScanBean.qipuId);
            // The image URL goes into the view's tag and the placeholder icon is set before
            // ImageLoader.loadImage is called with only the view, so the placeholder replaces any
            // image left from the row's previous item.
            holder.iv_star.setTag(faceScanBean.imageUrl);
            holder.iv_star.setImageResource(R.drawable.icon_star);
            ImageLoader.loadImage(holder.iv_star);
            holder.tv_star_name.setText(faceScanBean.name);
            holder.tv_star_desc.setText(ARScanStarViews.getStarDesc(faceScanBean));
            return convertView;
        }

        /**
         * Caches the row's views so that findViewById runs only when a row is first inflated.
         */
        public static class ViewHolder {
            public SimpleDraweeView iv_star;
            public TextView tv_baike;
            public TextView tv_star_name;
            public TextView tv_star_desc;
            public View v_line;
        }
    }
}
