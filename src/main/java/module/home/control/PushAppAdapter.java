/*
 * RecyclerView adapter that shows pushed app entries as an icon, a title and an optional label
 * image. updateData copies the entries from VideoData, reads the "new" flag and the ids already
 * clicked from preferences, and refreshes the list. If the RecyclerView is in the middle of
 * computing a layout, the refresh is deferred. Each bind loads the images through Fresco and
 * attaches a fresh click listener for the item and position.
 */
package module.home.control;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.ConfigPushAppManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.PushAppInfo;
import module.home.model.VideoData;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class PushAppAdapter extends RecyclerView.Adapter<PushAppAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter: updateData clears and refills this list rather than keeping the
     * caller's list.
     */
    private List<PushAppInfo.AppItemInfo> pushAppInfo;
    private boolean isContainNew;
    /**
     * Ids from the "click_app_ids" preference split on "-", so "a-b" gives ["a", "b"]; stays null
     * until a non-empty string is read, and an empty string later keeps the old array.
     */
    private String[] clickAppIds;

    private RecyclerView pushAppView;

    public PushAppAdapter(Context context, RecyclerView pushAppView, VideoData videoData){
        this.pushAppView = pushAppView;
        inflater = LayoutInflater.from(context);
        // Created before updateData, so a null or empty VideoData leaves an empty list and a count
        // of 0.
        pushAppInfo = new ArrayList<>();
        updateData(videoData);
    }

    public void updateData(VideoData videoData){

        // Empty input returns before anything changes, so earlier items, flags and clicked ids
        // stay as they were.
        if(videoData == null || videoData.getPushAppData() == null || videoData.getPushAppData().size() == 0){
            return;
        }

        // Read on each non-empty update, so the label state follows the current config at refresh
        // time.
        isContainNew = ConfigPushAppManager.getInstance().isContainNew();
        String clickedAppIdsStr = PreferenceUtil.getmInstance().getStrData("click_app_ids");
        if(!Utils.isEmptyOrNull(clickedAppIdsStr)){
            clickAppIds = clickedAppIdsStr.split("-");
        }
        pushAppInfo.clear();
        this.pushAppInfo.addAll(videoData.getPushAppData());
        notifyData();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PushAppInfo.AppItemInfo appItemInfo = pushAppInfo.get(position);
        initViewHolderView(holder,appItemInfo);
        initActionHolderView(holder,appItemInfo,position);
    }

    private void initViewHolderView(ViewHolder holder,PushAppInfo.AppItemInfo appItemInfo){
        if(appItemInfo != null && appItemInfo.extra != null){
            displayImage(holder.ivLogo, appItemInfo.extra.icon, 0, 0);
            holder.tvTitle.setText(appItemInfo.extra.name);
            // The "allApp" entry shows its label whenever the config reports new apps, clicked or
            // not. Other entries show a label only when they have a path and their code is not
            // among the clicked ids. The GONE branch is needed because a recycled holder keeps its
            // last visibility.
            if("allApp".equals(appItemInfo.code) && isContainNew){
                holder.ivLabel.setVisibility(View.VISIBLE);
                displayImage(holder.ivLabel, appItemInfo.extra.homeLabelPath, 0, 0);
            }else{
                if(!Utils.isEmptyOrNull(appItemInfo.extra.homeLabelPath) && !isClicked(appItemInfo.code)){
                    holder.ivLabel.setVisibility(View.VISIBLE);
                    displayImage(holder.ivLabel, appItemInfo.extra.homeLabelPath, 0, 0);
                }else{
                    holder.ivLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initActionHolderView(ViewHolder holder,PushAppInfo.AppItemInfo appItemInfo,int position){
        // Replaced on every bind so a recycled row never keeps the listener of the item it showed
        // before.
        holder.rootView.setOnClickListener(new PushAppOnClickListener(appItemInfo,position));
    }

    private boolean isClicked(String id){
        // Before any clicked ids are loaded, nothing counts as clicked; matching is exact, and a
        // null id never matches.
        if(clickAppIds == null){
            return false;
        }
        for(String clickedId:clickAppIds){
            if(id!=null&&id.equals(clickedId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return pushAppInfo == null ? 0 : pushAppInfo.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;
        @BindView(R.id.ivLabel)
        SimpleDraweeView ivLabel;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * 图片加载
     * @param url 图片地址
     * @param width  宽度
     * @param height 高度
     * @param sdv 图片显示控件
     */
    public void displayImage(SimpleDraweeView sdv, String url , int width, int height){

        // A null url loads nothing and clears the image a recycled view showed.
        if(url != null){
            // Urls ending in ".gif" or "webp" use the animated-image loader; every other url uses
            // the still-image loader.
            if(url.endsWith(".gif") || url.endsWith("webp")){
                FrescoUtils.loadAnimImg(sdv, url, height, width);
            }else{
                FrescoUtils.loadImage(sdv, url, height, width);
            }
        }else{
            sdv.setImageURI((Uri) null);
        }
    }

    private void notifyData(){
        // Without a RecyclerView the adapter is never notified, even though its list has already
        // changed.
        if(pushAppView == null){
            return;
        }
        // RecyclerView throws if notified while computing a layout, so the refresh retries every
        // 60 ms until the layout pass is over.
        if (pushAppView.isComputingLayout()) {
            pushAppView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyData();
                }
            }, 60);
        } else {
            notifyDataSetChanged();
        }
    }
}
