/*
 * Binds one day's live-program rows into a RecyclerView, using a single layout and choosing each
 * row's badge by its uiType: replay, live or upcoming. The view type is 0 when playType is empty,
 * and otherwise 1, 2 or 3 by uiType. selectPosition and currentLive are set from outside and only
 * read while binding, so rows change only when the caller refreshes the list after setting them.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.woshipin.tvguo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ItemProgramContentAdapter extends MultiRecyclerViewAdapter<LiveChannelProgram> {

    private static final String TAG = ItemProgramContentAdapter.class.getSimpleName();

    /**
     * The uiType codes rows are compared against. They are public and not final, so any code can
     * change them.
     */
    public static int isAgain = 1, isLive = 2, isReady = 3;
    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;
    private boolean currentLive = true;



    public ItemProgramContentAdapter(Context context, List<LiveChannelProgram> list) {
        super(context, list, new MultiItemTypeSupport<LiveChannelProgram>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.unicom_fragment_live_program_right_item;
            }

            @Override
            public int getItemViewType(int position, LiveChannelProgram liveChannelProgram) {
                // An empty playType gives type 0 whatever the uiType. Any uiType other than 1 or 2
                // maps to 3, for example a uiType of 0 becomes 3.
                if (TextUtils.isEmpty(liveChannelProgram.getPlayType())) {//没有播放地址 出现错误类型
                    return 0;
                } else {
                    return liveChannelProgram.getUiType() == isAgain ? 1 : liveChannelProgram.getUiType() == isLive ? 2 : 3;
                }
            }
        });
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, LiveChannelProgram liveChannelProgram, int position) {
        // getStartTime is treated as epoch milliseconds and shown as hour:minute.
        holder.setText(R.id.port_program_item_time, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(liveChannelProgram.getStartTime())));
        holder.setText(R.id.port_program_item_name, liveChannelProgram.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.port_program_play_iv);
        TextView textView = (TextView) holder.getView(R.id.port_program_play_tv);
        // Replay rows show the playing icon only on the selected position, and the replay button
        // on all others.
        if (liveChannelProgram.getUiType() == isAgain) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            if (selectPosition == position) {
                imageView.setImageResource(R.drawable.z_live_program_icon_living);
            } else {
                imageView.setImageResource(R.drawable.z_live_program_btn_huikan);
            }
        } else if (liveChannelProgram.getUiType() == isLive) {
            // While the channel is live and nothing is selected, every live row shows the text
            // label instead of an icon.
            if (currentLive && selectPosition == -1) {
                imageView.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getString(R.string.port_media_detials_program_item_text));
            } else {
                // Once a row is selected, only a live row at that position shows the playing icon;
                // the other live rows fall back to the text label.
                if (selectPosition == position) {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.z_live_program_icon_living);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.z_live_program_icon_living);
                    textView.setText(context.getString(R.string.port_media_detials_program_item_text));
                }

            }
        } else if (liveChannelProgram.getUiType() == isReady) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            if (liveChannelProgram.isReservation()) {
                imageView.setImageResource(R.drawable.z_live_program_btn_yuyue_ok);//已经预约的
            } else {
                imageView.setImageResource(R.drawable.z_live_program_btn_yuyue);//未预约
            }
        }
    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int viewType) {
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public boolean isCurrentLive() {
        return currentLive;
    }

    public void setCurrentLive(boolean currentLive) {
        this.currentLive = currentLive;
    }
}
