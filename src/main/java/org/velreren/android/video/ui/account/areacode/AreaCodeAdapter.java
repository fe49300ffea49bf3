/*
 * Shows a list of phone regions in a RecyclerView, with each row giving the region name and its
 * code prefixed with "+". Tapping a row returns that Region to whoever started the host activity,
 * in the result intent under the key "region", and finishes the activity.
 */
package org.velreren.android.video.ui.account.areacode;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

import org.velreren.android.video.ui.account.R;

public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.ViewHolder> {
    private Activity mActivity;
    private List<Region> mDataList;

    public AreaCodeAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must refresh
     * the list itself when the data changes after layout.
     */
    public void setmData(List<Region> list) {
        mDataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.psdk_area_code, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        setItemContent(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setmData.
        return mDataList==null?0:mDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mContent;
        public TextView mRegion;
        public TextView mAreaCode;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = (RelativeLayout) itemView.findViewById(R.id.content);
            mRegion = (TextView) itemView.findViewById(R.id.phone_register_region);
            mAreaCode = (TextView) itemView.findViewById(R.id.phone_register_area_code);

        }

    }

    private void setItemContent(ViewHolder viewHolder, int position) {
        final Region region = mDataList.get(position);
        viewHolder.mRegion.setText(region.regionName);
        // e.g. a regionCode of 44 is shown as "+44".
        viewHolder.mAreaCode.setText("+" + region.regionCode);
        viewHolder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the intent that launched the activity as the result, so its original
                // extras travel back along with the region.
                Intent intent = mActivity.getIntent();
                intent.putExtra("region",region);
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }
        });
    }
}
