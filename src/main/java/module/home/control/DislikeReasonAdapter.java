/*
 * Feeds a list of dislike reasons to a list view in DislikeReasonDialog. Each row shows one reason
 * string. A tap passes that string to the dialog's dislikeResaonClick and then dismisses the
 * dialog.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.view.DislikeReasonDialog;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public  class DislikeReasonAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	private ArrayList<String> listItems;

	private DislikeReasonDialog dialog;

	public DislikeReasonAdapter(Context context,ArrayList<String> list, DislikeReasonDialog dialog){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listItems = list;
		this.dialog = dialog;
	}
	public class ViewHolder{
		public TextView textView;
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Its holder is stored as the
		// tag, so recycled rows skip the findViewById lookup.
		if (convertView == null) {
			holder=new ViewHolder();
			// With a null parent, layout_ attributes on the item's root view are not applied.
			convertView = mInflater.inflate(R.layout.view_item_dislike_reason,null);
			holder.textView = (TextView)convertView.findViewById(R.id.tvReason);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		if (listItems != null) {
			try {
				holder.textView.setText(listItems.get(position));
				// A new listener is set on every bind and replaces the old one. Because it reads
				// listItems at this position, a recycled row reports its current reason.
				holder.textView.setOnClickListener( v -> {
					dialog.dislikeResaonClick(listItems.get(position));
					dialog.dismiss();
				});

			} catch(Exception e){
				e.printStackTrace();
			}
		}

		return convertView;
	}
}
