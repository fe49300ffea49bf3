/*
 * Feeds one RecyclerView in one of two modes fixed at construction: HOR_TYPE renders a row of set
 * tabs from a SetContent list, and SUB_LIST_TYPE renders video rows from a Video list. Each holder
 * carries only the widget group for its mode, filled by ButterKnife when the holder is created.
 * Binding reads the row from the list for the current mode and colours it by comparing the
 * position with the selected index passed in by the base adapter. The two lists are loaded through
 * separate update methods, and the item count follows whichever list matches the mode.
 */
package support.unicom.control;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;

import common.base.control.BaseRecyclerViewAdapter;
import common.utils.tool.Utils;

import java.util.List;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class UnicomAdapter extends BaseRecyclerViewAdapter<UnicomAdapter.UnicomHolder, List<Video>> {
    public static final int HOR_TYPE = 1;
    public static final int SUB_LIST_TYPE = 2;
    private List<SetContent> typeData;
    private LayoutInflater inflater;
    private int type;
    /**
     * Free slot for the caller; the list UI stores the sub-list RecyclerView here so it can reach
     * that view from the adapter.
     */
    private Object tag;
    private List<Video> listData;

    public UnicomAdapter(int type) {
        this.type = type;
        inflater = LayoutInflater.from(Utils.getAppContext());
    }

    @Override
    public UnicomHolder onSubCreateViewHolder(ViewGroup parent, int viewType, int selectItem) {
        UnicomHolder holder = null;
        if (type == HOR_TYPE) {
            // Inflated with a null parent, so the root has no layout params until bind time sets
            // them.
            View itemView = inflater.inflate(tv.landerel.androidphone.R.layout.unicom_slide_hor_item_layout, null);
            holder = new UnicomHolder(itemView, type);
            ButterKnife.bind(holder.widgets1, itemView);
        } else if (type == SUB_LIST_TYPE) {
            View itemView = inflater.inflate(tv.landerel.androidphone.R.layout.view_unicon_sub_list_item_layout, null);
            holder = new UnicomHolder(itemView, type);
            ButterKnife.bind(holder.widgets2, itemView);
        }
        return holder;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onSubBindViewHolder(UnicomHolder holder, int position, int selectItem) {
        // selectItem is the base adapter's current selection; a value such as -1 matches no row,
        // so every row draws unselected.
        boolean isSelect = (selectItem == position) ? true : false;
        if (type == HOR_TYPE) {
            SetContent item = typeData.get(position);
            // The first tab gets an 80dp right margin; other positions reset it to 0 because
            // holders are recycled and may still carry the margin from position 0.
            if (position == 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.widgets1.horLayout.getLayoutParams();
                if (params == null) {
                    params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
                params.rightMargin = Utils.dip2px(80);
                holder.widgets1.horLayout.setLayoutParams(params);
            } else if (holder.widgets1.horLayout.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.widgets1.horLayout.getLayoutParams();
                params.rightMargin = 0;
                holder.widgets1.horLayout.setLayoutParams(params);
            }
            // Set id "20008" shows the cctvTitle string; any other id shows tvTitle.
            holder.widgets1.itemText.setText(item.getSetId().equals("20008") ? holder.widgets1.cctvTitle : holder
                    .widgets1.tvTitle);
            holder.widgets1.itemText.setTextColor(isSelect ? holder.widgets1.selectColor : holder.widgets1.defatuleColor);
            holder.widgets1.itemLine.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        } else if (type == SUB_LIST_TYPE) {
            Video item = listData.get(position);
            FrescoUtils.loadImage(holder.widgets2.img, item.getLogo(), Utils.dip2px(30), Utils.dip2px(30));
            holder.widgets2.topText.setText(item.getVideoName());
            holder.widgets2.topText.setTextColor(isSelect ? holder.widgets2.selectColor : holder.widgets2.defatuleColor);
        }
    }

    @Override
    public int getSubItemCount() {
        // Any mode other than HOR_TYPE counts listData; a null list counts as zero rows.
        if (type == HOR_TYPE) {
            return typeData == null ? 0 : typeData.size();
        } else {
            return listData == null ? 0 : listData.size();
        }
    }

    @Override
    public void updateData(List<Video> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public void uddateHorData(List<SetContent> types) {
        typeData = types;
        notifyDataSetChanged();
    }

    public List<Video> getListData() {
        return listData;
    }

    /**
     * For HOR_TYPE only widgets1 is created, and for SUB_LIST_TYPE only widgets2; the other field
     * stays null, so bind code must use the group for the adapter's mode.
     */
    class UnicomHolder extends RecyclerView.ViewHolder {
        Widgets1 widgets1;
        Widgets2 widgets2;

        public UnicomHolder(View itemView, int type) {
            super(itemView);
            if (type == HOR_TYPE) {
                widgets1 = new Widgets1();
            } else if (type == SUB_LIST_TYPE) {
                widgets2 = new Widgets2();
            }

        }

        class Widgets1 {
            @BindView(R.id.horLayoutId)
            LinearLayout horLayout;
            @BindView(R.id.itemTextId)
            TextView itemText;
            @BindView(R.id.itemLineId)
            ImageView itemLine;
            /**
             * Colour and string values are resolved once when the holder is bound and reused for
             * every row it shows.
             */
            @BindColor(R.color.color_0bbf06)
            int selectColor;
            @BindColor(R.color.white)
            int defatuleColor;
            @BindString(R.string.cctv_title)
            String cctvTitle;
            @BindString(R.string.tv_title)
            String tvTitle;
        }

        class Widgets2 {
            @BindView(R.id.imgId)
            SimpleDraweeView img;
            @BindView(R.id.topTextId)
            TextView topText;
            @BindColor(R.color.c_ffa7a7a7)
            int subBottomColor;
            @BindView(R.id.itemListLayout)
            RelativeLayout itemListLayout;

            @BindColor(R.color.color_0bbf06)
            int selectColor;
            @BindColor(R.color.white)
            int defatuleColor;
        }
    }
}
