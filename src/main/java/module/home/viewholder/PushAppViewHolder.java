/*
 * Shows pushed apps from a VideoData in a horizontal RecyclerView, and opens AllAppActivity from
 * the ivAllApp button. The adapter, layout manager, item decoration and click listener are set up
 * on the first bind only. Later binds hand the new VideoData to the existing adapter.
 */
package module.home.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.manager.MyLinearLayoutManager;

import module.home.activity.AllAppActivity;
import module.home.control.MyAppDecoration;
import module.home.control.PushAppAdapter;
import module.home.model.VideoData;

import tv.landerel.androidphone.R;

public class PushAppViewHolder extends BaseViewHolder {
    private PushAppAdapter adapter ;
    @BindView(R.id.pushAppView)
    RecyclerView pushAppView;
    @BindView(R.id.ivAllApp)
    ImageView ivAllApp;

    public PushAppViewHolder(View itemView) {
        super(itemView);
        pushAppView.setNestedScrollingEnabled(false);
    }

    public void setPushAppView(PushAppViewHolder pushAppViewHolder,VideoData videoItemData){
        if(pushAppViewHolder.adapter==null){
            int size = 0;
            // The decoration size is the push-app count at first bind, or 0 when the data or its
            // list is null. It is not recomputed on later binds.
            if (null != videoItemData && null != videoItemData.getPushAppData()){
                size = videoItemData.getPushAppData().size();
            }
            pushAppViewHolder.pushAppView.addItemDecoration(new MyAppDecoration(size));
            pushAppViewHolder.pushAppView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            PushAppAdapter adapter=new PushAppAdapter(context,pushAppView, videoItemData);
            pushAppViewHolder.pushAppView.setAdapter(adapter);
            pushAppViewHolder.adapter=adapter;
            // Set only here, so it stays in place across rebinds that take the else branch.
            pushAppViewHolder.ivAllApp.setOnClickListener(view -> context.startActivity(new Intent(context, AllAppActivity.class)));
        }else{
            pushAppViewHolder.adapter.updateData(videoItemData);
        }
    }
}
