/*
 * A RecyclerView adapter that shows a list of login-option names as tappable icons. Each string is
 * either a fixed login-type key such as "PSDK_WECHAT" or an app package name; onBindViewHolder
 * maps it to a drawable and reports taps with that same string to the listener. Views are built in
 * code, not inflated, and the holders find their children through the view tags set when each
 * layout is built. getItemViewType always returns ITEM_NORMAL, so only the 39dp icon-only cell is
 * created in practice.
 */
package com.iqiyi.pui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

public class LiteOwvAdapter extends RecyclerView.Adapter<LiteOwvAdapter.SuperViewHoler> {
    public static final String TAG = "LiteOwvAdapter--->";
    /**
     * Tags set on child views in onCreateViewHolder and later used by the holders' findViewWithTag
     * lookups, so both sides must use the same constants.
     */
    public static final String IMG_TAG = "TAG_IMG";
    public static final String TEXT_TAG = "TAG_TEXT";
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_APPLE = 1;
    /**
     * Not copied; getItemCount treats null as empty, but onBindViewHolder indexes it directly.
     */
    private List<String> mDataList;
    private PBActivity mActivity;
    private OnClickItemListener mClickItemListener;

    /**
     * Receives the bound string itself, either a login-type key or a package name.
     */
    public interface OnClickItemListener{
        void onClickItem(String name);
    }

    public LiteOwvAdapter(PBActivity activity, List<String> dataList,OnClickItemListener l) {
        this.mActivity = activity;
        this.mDataList = dataList;
        this.mClickItemListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the icon-only cell, whatever its content.
        return ITEM_NORMAL;
    }

    @NonNull
    @Override
    public SuperViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM_NORMAL gets the pill-shaped icon-plus-text layout in the
        // else branch.
        if(viewType == ITEM_NORMAL){
            ImageView iconView = new ImageView(mActivity);
            iconView.setTag(IMG_TAG);
            // 39dp square cell with the icon centred at its natural size.
            int maxWidth = PBUtils.dip2px(39f);
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth,maxWidth);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(iconView,iconParams);
            return new MyViewHolder(layout);
        }else{
            // A 1dp black outline with a 19dp corner radius on a 38dp-high layout gives fully
            // rounded ends (19 is half of 38).
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(PBUtils.dip2px(1),Color.BLACK);
            drawable.setCornerRadius((float)PBUtils.dip2px(19));
            int maxWidth = PBUtils.dip2px(136f);
            int iconTvHeight = PBUtils.dip2px(38f);
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth,iconTvHeight);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            // setBackground exists only from API 16; older versions use the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                layout.setBackground(drawable);
            }else{
                layout.setBackgroundDrawable(drawable);
            }
            ImageView iconView = new ImageView(mActivity);
            int iconMaxWidth = PBUtils.dip2px(15f);
            iconView.setTag(IMG_TAG);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconMaxWidth,iconMaxWidth);
            layout.addView(iconView,iconParams);

            TextView tv = new TextView(mActivity);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTag(TEXT_TAG);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParams.gravity = Gravity.CENTER_VERTICAL;
            tvParams.leftMargin = PBUtils.dip2px(5);
            layout.addView(tv,tvParams);
            // The text view is left empty here, and onBindViewHolder sets no text, image or
            // listener for this holder type.
            AppViewHolder holder = new AppViewHolder(layout);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHoler holer, int position) {
        // The same string drives both the icon choice and the click callback.
        final String name = mDataList.get(position);
        // Only icon-only holders are bound; other holders keep what onCreateViewHolder gave them.
        if(holer instanceof MyViewHolder){
            final MyViewHolder holder = (MyViewHolder)holer;
            // Uses the raw key or package name as the accessibility label.
            holder.imageView.setContentDescription(name);
            switch (name) {
                case "PSDK_WECHAT":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_wx);
                    break;
                }
                case "PSDK_QQ":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_qq);
                    break;
                }
                case "PSDK_SINA":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_sina);
                    break;
                }
                case "PSDK_BAIDU":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_baidu);
                    break;
                }
                case "PSDK_EMAIL":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_email);
                    break;
                }
                case "PSDK_QR":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_share_login_qr);
                    break;
                }
                case "PSDK_XIAOMI":{
                    holder.imageView.setImageResource(R.drawable.psdk_lite_login_xiaomi);
                    break;
                }
                case "PSDK_APPLE":{
                    // Picks the dark-mode variant of the icon when the activity reports dark mode.
                    if(PBUtils.isDrakMode(mActivity)){
                        holder.imageView.setImageResource(R.drawable.psdk_lite_login_apple_dark);
                    }else{
                        holder.imageView.setImageResource(R.drawable.psdk_lite_login_apple);
                    }
                    break;
                }
                // Anything that is not a known login-type key is treated as a package name.
                default: {
                    setIqiyiAuthView(name,holder);
                }
            }

            // A new listener is set on each bind, replacing the one from the holder's previous
            // position; name is final so the callback reports this position's string.
            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mClickItemListener != null){
                        mClickItemListener.onClickItem(name);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero items.
        if(mDataList == null){
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Maps a package name to its app icon, for example "tv.pps.mobile" to psdk_suike. For a name
     * with no case, no image is set, so the view keeps whatever it already shows.
     */
    private void setIqiyiAuthView(String name,MyViewHolder holder){
        switch (name){
            case "com.velreren.video":{
                holder.imageView.setImageResource(R.drawable.psdk_lite_login_iqiyi);
                break;
            }
            case "com.velreren.video.lite":{
                holder.imageView.setImageResource(R.drawable.psdk_fiqiyi);
                break;
            }
            case "tv.pps.mobile":{
                holder.imageView.setImageResource(R.drawable.psdk_suike);
                break;
            }
            case "com.velreren.video.reader":{
                holder.imageView.setImageResource(R.drawable.psdk_yuedu);
                break;
            }
            case "com.velreren.video.child":{
                holder.imageView.setImageResource(R.drawable.psdk_qibabu);
                break;
            }
            case "com.iqiyi.jiandan":{
                holder.imageView.setImageResource(R.drawable.psdk_suikechuangzuo);
                break;
            }
            case "com.iqiyi.acg":{
                holder.imageView.setImageResource(R.drawable.psdk_bada);
                break;
            }
            case "com.iqiyi.comic":{
                holder.imageView.setImageResource(R.drawable.psdk_manhua);
                break;
            }
            case "com.iqiyi.paopao":{
                holder.imageView.setImageResource(R.drawable.psdk_paopao);
                break;
            }
            case "com.iqiyi.mall.fanfan":{
                holder.imageView.setImageResource(R.drawable.psdk_fanfanxingqiu);
                break;
            }
            case "com.velreren.game.live":{
                holder.imageView.setImageResource(R.drawable.psdk_boboji);
                break;
            }
            case "com.iqiyi.qixiu":{
                holder.imageView.setImageResource(R.drawable.psdk_qixiu);
                break;
            }
            case "com.iqiyi.ivrcinema.cb":{
                holder.imageView.setImageResource(R.drawable.psdk_iqiyivr);
                break;
            }
            case "tv.landerel.androidphone":{
                holder.imageView.setImageResource(R.drawable.psdk_dianshiguo);
                break;
            }
        }
    }

    /**
     * Common base so both cell kinds fit the adapter's single holder type; it requires a
     * LinearLayout root.
     */
    class SuperViewHoler extends RecyclerView.ViewHolder{

        SuperViewHoler(LinearLayout layout) {
            super(layout);
        }
    }

    class MyViewHolder extends LiteOwvAdapter.SuperViewHoler{

        public ImageView imageView;

        MyViewHolder(LinearLayout layout) {
            super(layout);
            // Relies on onCreateViewHolder having tagged the icon with IMG_TAG; otherwise this is
            // null and binding fails.
            imageView = layout.findViewWithTag(IMG_TAG);
        }
    }

    class AppViewHolder extends LiteOwvAdapter.SuperViewHoler{

        public TextView textView;
        public ImageView imgView;

        AppViewHolder(LinearLayout layout) {
            super(layout);
            // Both lookups depend on the tags set in the pill-layout branch of onCreateViewHolder.
            textView = layout.findViewWithTag(TEXT_TAG);
            imgView = layout.findViewWithTag(IMG_TAG);
        }
    }

}
