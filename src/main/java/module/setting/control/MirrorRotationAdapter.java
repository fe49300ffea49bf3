/*
 * Lists RotationModel rows in a RecyclerView, with each row showing a code and a name. A tap on a
 * row is reported by its position to an optional OnItemClickListener. releaseData drops the
 * context and empties the list the caller passed in.
 */
package module.setting.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.interfaces.IClosable;
import common.utils.tool.Utils;

import java.util.List;

import module.setting.model.RotationModel;

import tv.landerel.androidphone.R;

public class MirrorRotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IClosable {
    private Context context;
    /**
     * The caller's list is stored by reference, so releaseData clearing it also empties it for the
     * caller.
     */
    private List<RotationModel> rotationModel;
    private final LayoutInflater inflater;

    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the tapped row was bound.
         */
        void OnItemClick(int position);
    }

    /**
     * May stay null. Taps are then ignored.
     */
    private OnItemClickListener onItemListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }

    public MirrorRotationAdapter(Context context, List<RotationModel> rotationModel) {
        this.context = context;
        this.rotationModel = rotationModel;
        //创建LayoutInflater对象创建view对象
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里进行item的view预处理,将view传递给viewholder
        View view;
        view = inflater.inflate(R.layout.adapter_mirror_rotation_item, parent, false);
        return new RotationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RotationViewHolder) {
            RotationModel rotationModel = this.rotationModel.get(position);
            String btCode = rotationModel.getBtCode();
            // An empty code or name clears the text, so a recycled row does not keep what it showed
            // before.
            if (!Utils.isEmptyOrNull(btCode)) {
                ((RotationViewHolder) holder).tvSelectTypeCode.setText(btCode);
            } else {
                ((RotationViewHolder) holder).tvSelectTypeCode.setText("");
            }
            String btName = rotationModel.getBtName();
            if (!Utils.isEmptyOrNull(btName)) {
                ((RotationViewHolder) holder).tvSelectTypeName.setText(btName);
            } else {
                ((RotationViewHolder) holder).tvSelectTypeName.setText("");
            }
            ((RotationViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.OnItemClick(position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return rotationModel != null ? rotationModel.size() : 0;
    }

    @Override
    public void releaseData() {
        context = null;
        if (rotationModel != null && rotationModel.size() > 0) {
            rotationModel.clear();
        }
    }

    private class RotationViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSelectTypeName, tvSelectTypeCode;

        public RotationViewHolder(View itemView) {
            super(itemView);
            tvSelectTypeName = itemView.findViewById(R.id.tvSelectTypeName);
            tvSelectTypeCode = itemView.findViewById(R.id.tvSelectTypeCode);
            // Stores the holder as the view tag as well as in RecyclerView's own holder slot.
            itemView.setTag(this);
        }
    }
}
