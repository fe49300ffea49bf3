/*
 * Lists mobile network traffic entries, each with a name and daily and monthly usage formatted by
 * Utils.formatKB2GB. Tapping a row's limit view opens TrafficLimitActivity with that entry as an
 * extra. The divider line is hidden under the last row.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.Utils;

import java.util.List;

import module.config.activity.TrafficLimitActivity;
import module.qimo.model.QimoInfo;

import tv.landerel.androidphone.R;

public class DrainAdapter extends RecyclerView.Adapter<MyViewHolder> {
	/**
	 * 移动网络情况列表
	 */
	private List<QimoInfo.TrafficInfo> mobileList;
	private Context context;
	private LayoutInflater inflater;

	public DrainAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself rather than a copy and redraws every row. Passing null
	 * empties the adapter.
	 */
	public void updateData(List<QimoInfo.TrafficInfo> mobileList) {
		this.mobileList = mobileList;
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.view_item_drain, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// With no entries nothing is bound; getItemCount returns 0 in that case as well.
		if (mobileList == null || mobileList.size() == 0) {
			return;
		}
		final QimoInfo.TrafficInfo trafficInfo = mobileList.get(position);
		if (null != trafficInfo) {
			holder.setText(R.id.tvName, trafficInfo.name);
			holder.setText(R.id.tvDayValue, Utils.formatKB2GB(trafficInfo.used_day));
			holder.setText(R.id.tvMonthValue, Utils.formatKB2GB(trafficInfo.used_month));

			holder.getView(R.id.tvLimit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TrafficLimitActivity.class);
					// The entry goes in under the key "trafficInfo", so TrafficLimitActivity must
					// read it back with that key.
					intent.putExtra("trafficInfo", trafficInfo);
					context.startActivity(intent);
				}
			});
		}

		// Only the last row hides its divider; with 3 entries, position 2 hides it and positions 0
		// and 1 show it.
		if (position == mobileList.size() - 1) {
			holder.setInvisible(R.id.viewLine);
		} else {
			holder.setVisible(R.id.viewLine);
		}
	}

	@Override
	public int getItemCount() {
		return null == mobileList ? 0 : mobileList.size();
	}


}
