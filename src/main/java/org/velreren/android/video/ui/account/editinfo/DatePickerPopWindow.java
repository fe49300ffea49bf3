/*
 * A full-screen popup that shows a date picker set to a given date. Confirm passes the picked
 * year, month and day to the listener and closes the popup. Cancel, or a click on root_layout,
 * closes it without calling the listener.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import org.velreren.android.video.ui.account.R;
import psdk.view.PDatePicker;

public class DatePickerPopWindow extends PopupWindow {

	public DatePickerPopWindow(Activity context, final DatePickerDialog.OnDateSetListener listener, final int year,
			final int month, final int day) {
		super(context.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout ll_picker=(LinearLayout) getContentView().findViewById(R.id.ll_picker);
		TextView tv_cancel=(TextView) getContentView().findViewById(R.id.tv_cancel);
		TextView tv_sexy_ok=(TextView) getContentView().findViewById(R.id.tv_sexy_ok);
		Calendar c = Calendar.getInstance();
		// The picker layout is inflated through a Holo Light theme wrapper, so the picker takes
		// that theme's style instead of the activity's.
		ContextThemeWrapper newContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
		LayoutInflater localInflater = LayoutInflater.from(context).cloneInContext(newContext);
		View v = localInflater.inflate(R.layout.psdk_fragment_date, null, false);
		final PDatePicker mDatePicker = (PDatePicker) v.findViewById(R.id.datePicker);
		// Blocking descendant focus keeps the picker's child fields from taking focus.
		mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// The month uses the same zero-based convention that getMonth hands back to the listener
		// on confirm.
		mDatePicker.updateDate(year, month, day);
		ll_picker.addView(v);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerPopWindow.this.dismiss();
			}
		});
		tv_sexy_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are read from the picker when confirm is clicked, so they reflect the
				// user's last scroll.
				listener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
				DatePickerPopWindow.this.dismiss();

			}
		});
		// A click on root_layout itself closes the popup without reporting a date.
		getContentView().findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerPopWindow.this.dismiss();	
			}
		});
	}
}
