/*
 * Shows a dialog that lists permissions, one row per PermissionData entry with its icon and
 * description, and lets the user request them. The constructor stores the activity and the array.
 * onCreate sets the layout, binds the views and only then builds the list, because
 * rvPermissionList stays null until ButterKnife.bind runs. Requests go through PermissionUtil with
 * each entry's request code. The request button asks for all of them at once, and tapping a row
 * asks for just that one. The close icon asks CommonDialogManager to dismiss the dialog.
 */
package common.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.manager.CommonDialogManager;
import common.model.PermissionData;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;

import tv.landerel.androidphone.R;

public class PermissionRequestDialog extends BaseDialog {

    private Activity context;
    private PermissionData[] permissionData;

    public PermissionRequestDialog(@NonNull Activity context, PermissionData[] permissionData) {
        super(context, R.style.MyDialog);

        this.context = context;
        this.permissionData = permissionData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_permission_dialog);

        ButterKnife.bind(this);

        initRecyclerView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @BindView(R.id.rvPermissionList) RecyclerView rvPermissionList;
    private void initRecyclerView() {
        rvPermissionList.setAdapter(new RecyclerViewAdapter());
        rvPermissionList.setLayoutManager(new LinearLayoutManager(context));
        rvPermissionList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick({R.id.btRequestPermission, R.id.ivClose})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btRequestPermission: {
                // Issues one request per entry in array order; an empty array makes the button
                // request nothing.
                for (PermissionData permissionData : permissionData) {
                    PermissionUtil.Companion.requestPermissionWithCode(context,
                            permissionData.permissionName, permissionData.requestCode);
                }
                break;
            }
            case R.id.ivClose: {
                CommonDialogManager.getInstance().dismissPermissionDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    private class RecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Rows map one-to-one onto the array, so the clicked row's adapter position indexes
            // permissionData directly.
            int itemPosition = rvPermissionList.getChildAdapterPosition(view);

            if (itemPosition < permissionData.length) {
                PermissionData data = permissionData[itemPosition];

                PermissionUtil.Companion.requestPermissionWithCode(context,
                        data.permissionName, data.requestCode);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                                int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.view_permission_item, parent, false);

            // One adapter instance listens to every row; onClick tells rows apart by their
            // position rather than by any state kept per row.
            view.setOnClickListener(this);

            return new PermissionListItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count follows the array's length. The array is kept as it was passed in, so
            // changes to its contents appear when rows are rebound.
            return permissionData.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only this holder type is ever created by onCreateViewHolder, so the check just
            // guards the cast.
            if (holder instanceof PermissionListItemViewHolder) {
                // A failure while filling a row, for example an icon resource id that does not
                // exist, is logged. That row's views then keep whatever they showed before.
                try {
                    ((PermissionListItemViewHolder) holder).updateView(permissionData[position]);
                } catch (Exception exception) {
                    LogUtil.d(exception.toString());
                }
            }
        }
    }

    /**
     * Static, so it holds no reference to the dialog; ButterKnife.bind in the constructor fills
     * both views from the inflated row.
     */
    public static class PermissionListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPermissionIcon) ImageView ivPermissionIcon;
        @BindView(R.id.tvPermissionName) TextView tvPermissionName;

        public PermissionListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called only from onBindViewHolder; a recycled holder is overwritten with the new entry's
         * icon and description.
         */
        private void updateView(PermissionData permissionData) {
            ivPermissionIcon.setImageResource(permissionData.iconResourceId);
            tvPermissionName.setText(permissionData.permissionDescription);
        }
    }

}
