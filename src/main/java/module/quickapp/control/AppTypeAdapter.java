/*
 * Shows category names as RecyclerView rows: the selected one is black, bold, 18 sp and has its
 * line view visible, and the others are grey, 15 sp and have the line view gone. The selection
 * lives in the AppTypeData items themselves, so the list passed to updateData is changed in place.
 * A tap marks only the tapped row selected, redraws every row, and sends the category name to the
 * listener.
 */
package module.quickapp.control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import module.home.control.MyViewHolder;
import module.quickapp.listener.AppTypeItemClickListener;
import module.quickapp.model.AppTypeData;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;

public class AppTypeAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final LayoutInflater inflate;
    /**
     * Shared with the caller and changed in place by row clicks; null means no rows.
     */
    private List<AppTypeData> list;
    private final AppTypeItemClickListener listener;

    public AppTypeAdapter(Context context, AppTypeItemClickListener listener) {
        this.inflate = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(List<AppTypeData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = inflate.inflate(R.layout.view_item_app_type, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        initViewHolderView(holder, list.get(position), position);
    }

    private void initViewHolderView(MyViewHolder holder, AppTypeData data, int position) {
        // A null item is left with whatever a recycled holder last showed.
        if (data == null) {
            return;
        }
        TextView name = (TextView) holder.getView(R.id.name);

        String n = data.name;
        name.setText(TextUtils.isEmpty(n) ? "" : n);

        // Both branches set colour, boldness, size and line visibility, because a recycled holder
        // would otherwise keep the previous row's style.
        if (data.isSelect) {
            name.setTextColor(Color.parseColor("#FF000000"));
            name.getPaint().setFakeBoldText(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.setVisible(R.id.line);
        } else {
            name.setTextColor(Color.parseColor("#FF333333"));
            name.getPaint().setFakeBoldText(false);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.setGone(R.id.line);
        }

        holder.itemView.setOnClickListener(v -> {
            // An empty list ignores the tap, and the listener is not called.
            if (this.list != null && this.list.size() > 0) {
                for (int i = 0; i < this.list.size(); i++) {
                    // Uses the position captured at bind time; tapping row 2 of 4 leaves items 0,
                    // 1 and 3 unselected and item 2 selected.
                    this.list.get(i).setSelect(position == i);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // Passes only the name, which may be null or empty.
                    listener.onItemClick(data.name);
                }
            }
        });
    }
}
