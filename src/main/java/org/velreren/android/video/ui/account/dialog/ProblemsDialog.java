/*
 * Builds a full-width dialog with a transparent background at the bottom of the screen; it lists
 * strings in a ListView and closes from its exit button. setItems replaces the contents the
 * adapter reads, and item clicks go to a listener the caller sets on the list. show and dismiss
 * delegate to the wrapped Dialog.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.velreren.android.video.ui.account.R;

public class ProblemsDialog {

	private Dialog dialog;
	/**
	 * Backing list shared with the adapter; setItems changes it in place rather than replacing it,
	 * so the adapter keeps reading the same list.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayAdapter<String> arrayAdapter;
	private ListView lv_problems;

	public ProblemsDialog(final Activity mActivity) {
		View v = View.inflate(mActivity, R.layout.psdk_dialog_problems, null);
		// The listener uses the dialog field that is assigned further down; by the time any click
		// can arrive, it is set.
		v.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv_problems = (ListView) v.findViewById(R.id.lv_problems);
		// Resource id 0 is passed because getView is overridden and inflates its own row layout,
		// reusing convertView when the list recycles one.
		arrayAdapter = new ArrayAdapter<String>(mActivity, 0, items) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_dialog_problems_item, null);
				}
				String item = items.get(position);
				TextView tv_problem = (TextView) convertView.findViewById(R.id.tv_problem);
				tv_problem.setText(item);
				return convertView;
			}
		};
		lv_problems.setAdapter(arrayAdapter);
		// full-width dialog anchored to the bottom of the screen
		dialog = new Dialog(mActivity, R.style.psdk_passport_bottom_dialog);
		dialog.setContentView(v);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItems(String... items) {
		this.items.clear();
		this.items.addAll(Arrays.asList(items));
		// Makes the list view re-read the changed items; calling setItems with no arguments
		// empties the list.
		arrayAdapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		lv_problems.setOnItemClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
