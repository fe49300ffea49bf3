/*
 * Binds each live channel Video to a list row: up to three program names with their start hours, a
 * 16:9 screenshot, the video name, a star rating and a description. Row sizes are set once per
 * created holder in onCreateView, while convert fills in data on every bind. Tapping a row builds
 * a fresh VideoDetailsParams from the video plus the menu id held in the shared params object, and
 * hands it to PageJumpHelper.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.more;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.ViewScaleUtils;
import com.unicom.common.view.StarBar;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.landerel.common.PageJumpHelper;

import java.util.List;

/**
 * @描述: 视频列表二级页面
 */
public class LiveVideoMoreAdapter extends SimpleRecyclerViewAdapter<Video> {

    /**
     * The fragment passes in its own params object, so values it later copies into that object are
     * seen here. Only the menu id is read, and only at click time.
     */
    protected VideoDetailsParams params;
    /**
     * Created on the first click, then reused for every row.
     */
    private PageJumpHelper pageJumpHelper;

    public LiveVideoMoreAdapter(Context c, List<Video> list, VideoDetailsParams videoDetailsparams) {
        super(c, R.layout.unicom_list_item_video_list_mutli_tv_back, list);
        this.params = videoDetailsparams;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final Video video, int position) {
        TextView videoPosterNameTv1 = holder.getView(R.id.video_poster_name_tv1);
        TextView videoPosterNameTv2 = holder.getView(R.id.video_poster_name_tv2);
        TextView videoPosterNameTv3 = holder.getView(R.id.video_poster_name_tv3);

        TextView videoPosterTimeTv1 = holder.getView(R.id.video_poster_time_tv1);
        TextView videoPosterTimeTv2 = holder.getView(R.id.video_poster_time_tv2);
        TextView videoPosterTimeTv3 = holder.getView(R.id.video_poster_time_tv3);

        // Each of the three slots is filled from the matching index of getProgramsThree, and any
        // slot past the list size shows the empty-programs string with its time hidden. With two
        // programs, slots 1 and 2 show names and hours and slot 3 shows the placeholder.
        // Visibility is set in every branch because holders are recycled: a time view hidden for
        // one row must be shown again for the next.
        if (Util.isListNotEmpty(video.getProgramsThree())) {
            if (video.getProgramsThree().size() > 0) {
                videoPosterNameTv1.setText(video.getProgramsThree().get(0).getName());
                videoPosterTimeTv1.setText(TimeUtils.getHourByTimeStamp(video.getProgramsThree().get(0).getStartTime()));
                videoPosterTimeTv1.setVisibility(View.VISIBLE);
            } else {
                videoPosterNameTv1.setText(context.getString(R.string.port_programs_data_null));
                videoPosterTimeTv1.setVisibility(View.GONE);
            }
            if (video.getProgramsThree().size() > 1) {
                videoPosterNameTv2.setText(video.getProgramsThree().get(1).getName());
                videoPosterTimeTv2.setText(TimeUtils.getHourByTimeStamp(video.getProgramsThree().get(1).getStartTime()));
                videoPosterTimeTv2.setVisibility(View.VISIBLE);
            } else {
                videoPosterNameTv2.setText(context.getString(R.string.port_programs_data_null));
                videoPosterTimeTv2.setVisibility(View.GONE);
            }
            if (video.getProgramsThree().size() > 2) {
                videoPosterNameTv3.setText(video.getProgramsThree().get(2).getName());
                videoPosterTimeTv3.setText(TimeUtils.getHourByTimeStamp(video.getProgramsThree().get(2).getStartTime()));
                videoPosterTimeTv3.setVisibility(View.VISIBLE);
            } else {
                videoPosterNameTv3.setText(context.getString(R.string.port_programs_data_null));
                videoPosterTimeTv3.setVisibility(View.GONE);
            }
        } else {
            // With no program list at all, every slot gets the placeholder and all three times are
            // hidden.
            videoPosterNameTv1.setText(context.getString(R.string.port_programs_data_null));
            videoPosterNameTv2.setText(context.getString(R.string.port_programs_data_null));
            videoPosterNameTv3.setText(context.getString(R.string.port_programs_data_null));

            videoPosterTimeTv1.setVisibility(View.GONE);
            videoPosterTimeTv2.setVisibility(View.GONE);
            videoPosterTimeTv3.setVisibility(View.GONE);
        }
        // The 16 and 9 passed here match the proportions the poster group is given in
        // onCreateView.
        ImageUtils.getInstance().loadImageView(context, video.getScreenShotUrl(), holder.getImageView(R.id.video_poster_iv), 16, 9, false);

        holder.setText(R.id.video_poster_desc_tv1, video.getVideoName());
        StarBar starBar = holder.getView(R.id.starBar);
        // Divides the mark by 100 and scales it to the bar's star count. For example, a mark of 80
        // with 5 stars gives 80 / 100 * 5 = 4.0. Multiplying by 1.0f first keeps the division in
        // floats, so marks below 100 don't truncate to 0.
        float starMark = video.getMark() * 1.0f / 100 * starBar.getStarCount();
        // A computed mark of exactly zero falls back to 4.0 stars.
        if (starMark != 0f) {
            starBar.setStarMark(starMark);
        } else {
            starBar.setStarMark(4.0f);
        }
        LinearLayout linearLayout = holder.getView(R.id.video_list_back_bottom_layout);
        // Set visible on every bind, so a recycled row always shows the bottom layout.
        linearLayout.setVisibility(View.VISIBLE);
        holder.setText(R.id.video_poster_watch_name_tv1, video.getDescription());
        //点击事件
        holder.setOnClickListener(R.id.video_poster_root_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailsParams videoDetailsParams = new VideoDetailsParams();
                videoDetailsParams.setMenuId(params.getMenuId());
                videoDetailsParams.setContentId(video.getCid());
                videoDetailsParams.setVideoType(video.getVideoType());
                videoDetailsParams.setColumnId(video.getColumnId());
                videoDetailsParams.setGotoWhere(video.getGoToWhere());
                // The episode id is set only for a non-empty numeric string. A value too large for
                // an int makes Integer.valueOf throw, and the empty catch then leaves the episode
                // id unset.
                try {
                    if (!TextUtils.isEmpty(video.getEpisodeId()) && Util.isNumBerStr(video.getEpisodeId())) {
                        videoDetailsParams.setEpisodeId(Integer.valueOf(video.getEpisodeId()));
                    }
                } catch (Exception e) {
                }
                if(pageJumpHelper == null){
                    pageJumpHelper = new PageJumpHelper(context);
                }
                pageJumpHelper.jumpToVideoDetails(videoDetailsParams);
            }
        });
    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int viewType) {
        // Fits two posters across the screen by subtracting the x16 and x8 dimensions from the
        // screen width and halving the rest. For example, a 1080 px screen with x16 = 32 and x8 =
        // 16 gives (1080 - 32 - 16) / 2 = 516 px.
        int width = (int) ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x16) - context.getResources().getDimension(R.dimen.x8)) / 2f);

        ViewScaleUtils.widthFixed((CardView) holder.getView(R.id.video_poster_iv_group), width, 16, 9);
        // The watch icon takes the y60 dimension as its height, with 160 and 60 passed as its
        // proportions.
        ViewScaleUtils.heightFixed((ImageView) holder.getView(R.id.video_poster_watch_iv), (int) context.getResources().getDimension(R.dimen.y60), 160, 60);
    }

}
