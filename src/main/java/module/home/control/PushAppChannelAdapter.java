/*
 * Shows pushed app channels as RecyclerView labels, one for each PushAppInfo.AppItemInfo taken
 * from VideoData. updateData replaces the list only when the data holds at least one app; it also
 * reads the NEW-icon flag and the saved click_app_ids record, then refreshes once the view is no
 * longer computing layout. Each bound label gets a PushAppChannelOnClickListener that carries its
 * item and position.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.ConfigPushAppManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.PushAppInfo;
import module.home.model.VideoData;

import tv.landerel.androidphone.R;

public class PushAppChannelAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Created in the constructor and only cleared and refilled after that, so it is never null.
     */
    private List<PushAppInfo.AppItemInfo> pushAppInfo;      //列表数据源
    private RecyclerView pushAppChannelView;
    /**
     * The saved click_app_ids record split on "-", so "a-b" becomes ["a", "b"]. It stays null
     * until a non-empty record is read, and it keeps its earlier value when a later record is
     * empty.
     */
    private String[] clickAppIds;

    /**
     * 标记是否含有NEW图标
     */
    private boolean isContainNew;

    public PushAppChannelAdapter(Context context, RecyclerView pushAppChannelView, VideoData data) {
        this.pushAppChannelView = pushAppChannelView;
        inflater = LayoutInflater.from(context);
        pushAppInfo = new ArrayList<>();

        // Because the constructor goes through updateData, empty or null data leaves the list
        // empty and the item count at 0.
        updateData(data);
    }

    public void updateData(VideoData data) {
        // Null or empty data returns at once and keeps the current items, flag and record.
        if(data==null || data.getPushAppData() == null || data.getPushAppData().size() == 0) return;

        isContainNew = ConfigPushAppManager.getInstance().isContainNew();

        // 获取记录app点击的id
        String record = PreferenceUtil.getmInstance().getStrData("click_app_ids");
        if(!Utils.isEmptyOrNull(record)) {
            clickAppIds = record.split("-");
        }

        pushAppInfo.clear();
        pushAppInfo.addAll(data.getPushAppData());

        notifyData();
    }

    private void notifyData(){
        if(pushAppChannelView==null){
            return;
        }

        // Only layout computation delays the refresh, which retries every 60 ms; a scroll in
        // progress does not delay it.
        if(pushAppChannelView.isComputingLayout()){
            pushAppChannelView.postDelayed(new Runnable(){
                @Override
                public void run(){
                    notifyData();
                }
            },60);
        }else{
            notifyDataSetChanged();
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_push_app_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position always lies within pushAppInfo, because getItemCount reports that list's size.
        PushAppInfo.AppItemInfo appItemInfo = pushAppInfo.get(position);
       ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
       initViewHolderView(viewHolder, appItemInfo);
       initActionHolderView(viewHolder, appItemInfo, position);
    }

    /**
     * 初始化应用的名称
     */
    private void initViewHolderView(ChannelViewHolder viewHolder, PushAppInfo.AppItemInfo appItemInfo) {
        // A null item or extra leaves the label text as it was on the recycled view.
        if (appItemInfo != null && appItemInfo.extra != null){
            viewHolder.tvLabelName.setText(appItemInfo.extra.name);
        }
    }

    /**
     * app点击事件
     */
    private void initActionHolderView(ChannelViewHolder viewHolder, PushAppInfo.AppItemInfo appItemInfo, int position) {
        // A new listener is set on every bind, so a recycled holder always carries its current
        // item and position.
        viewHolder.rlLabel.setOnClickListener(new PushAppChannelOnClickListener(appItemInfo, position));
    }

    @Override
    public int getItemCount() {
        return pushAppInfo == null ? 0 : pushAppInfo.size();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLabelName)
        TextView tvLabelName;
        @BindView(R.id.rlLabel)
        RelativeLayout rlLabel;

        public ChannelViewHolder(View view){
            super(view);
            // Fills the @BindView fields through the generated ChannelViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
