/*
 * Adapter for the week list that binds each LiveProgramPage's label into a single row layout and
 * highlights the row at selectPosition. Changing the selection does not redraw anything, so
 * callers must notify the affected rows after calling setSelectPosition.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import android.content.Context;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.model.LiveProgramPage;
import com.unicom.woshipin.tvguo.R;

import java.util.List;

public class ProgramWeekAdapter extends MultiRecyclerViewAdapter<LiveProgramPage> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public ProgramWeekAdapter(Context context, List<LiveProgramPage> data) {
        // Every item uses the same layout and view type 0.
        super(context, data, new MultiItemTypeSupport<LiveProgramPage>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.unicom_fragment_live_program_left_item;
            }

            @Override
            public int getItemViewType(int position, LiveProgramPage channelProgram) {
               return 0;
            }
        });


    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int viewType) {

    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, LiveProgramPage obj, int position) {
        TextView mLeftTab=  holder.getTextView(R.id.port_program_item_weekday);
        mLeftTab.setText(obj.getTime());
        // The selected row shows its indicator line, the selected background and black text; every
        // other row hides the line and uses the unselected colors, so recycled rows never keep a
        // stale highlight.
        if (selectPosition == position) {
            holder.setVisible(R.id.port_program_item_line,true);
            holder.setBackgroundColor(R.id.port_program_item_layout,context.getResources().getColor(R.color.program_week_selected_bg));
            mLeftTab.setTextColor(context.getResources().getColor(R.color.unicom_sdk_black));
        } else {
            holder.setVisible(R.id.port_program_item_line,false);
            holder.setBackgroundColor(R.id.port_program_item_layout,context.getResources().getColor(R.color.program_week_unselected_bg));
            mLeftTab.setTextColor(context.getResources().getColor(R.color.program_week_unselected_txt));
        }

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
