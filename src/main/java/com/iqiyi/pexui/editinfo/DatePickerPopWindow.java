/*
 * Shows a full-screen popup with a PDatePicker that cannot go past the current time. The picker is
 * inflated with a Holo Light themed inflater and added to the ll_picker container. Confirm passes
 * the picker's year, month and day to the OnDateSetListener, dismisses, and then notifies
 * DateBtnInterface if the page implements it. The comfrim flag only changes the confirm label to
 * the save string.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;

import psdk.view.PDatePicker;

public class DatePickerPopWindow extends PopupWindow {
    /**
     * Passes comfrim as false, so the confirm button keeps its layout label.
     */
    public DatePickerPopWindow(Activity activity, A_BaseUIPage page,DatePickerDialog.OnDateSetListener listener, final int year, final int month, final int dayOfMonth){
        this(activity,page,listener,year,month,dayOfMonth,false);
    }
    public DatePickerPopWindow(Activity activity, A_BaseUIPage page, final DatePickerDialog.OnDateSetListener listener, final int year, final int month, final int dayOfMonth,boolean comfrim) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touches are not used for closing; a tap on the root layout dismisses instead.
        setOutsideTouchable(false);
        setFocusable(true);
        if(page instanceof DateBtnInterface){
            dateBtnInterface = (DateBtnInterface) page;
        }
        LinearLayout ll_picker = (LinearLayout) getContentView().findViewById(R.id.ll_picker);
        TextView tv_cancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        TextView tv_sexy = (TextView) getContentView().findViewById(R.id.tv_sexy_ok);
        if(comfrim){
            tv_sexy.setText(activity.getString(R.string.psdk_phone_my_account_save));
        }
        // Only the picker's layout is inflated through the Holo Light wrapper, so it takes that
        // theme while the rest of the popup keeps the activity theme.
        Context context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater = inflater.cloneInContext(context);
        View v = inflater.inflate(R.layout.psdk_fragment_date, null, false);
        final PDatePicker mDatePicker = (PDatePicker) v.findViewById(R.id.datePicker);
        // Blocks focus from the picker's child views so none of its inner fields can take focus.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Month is zero-based as in DatePicker, so 0 means January.
        mDatePicker.updateDate(year, month, dayOfMonth);
        // Set after updateDate; DatePicker clamps a start date later than now back to the maximum.
        mDatePicker.setMaxDate(System.currentTimeMillis());
        ll_picker.addView(v);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dateBtnInterface != null) {
                    dateBtnInterface.onDateClick(false);
                }
                dismiss();
            }
        });
        tv_sexy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker's values at click time; listener must not be null, since it is
                // called with no check.
                listener.onDateSet(mDatePicker, mDatePicker.getYear(),mDatePicker.getMonth(),mDatePicker.getDayOfMonth());
                dismiss();
                if(dateBtnInterface != null) {
                    dateBtnInterface.onDateClick(true);
                }
            }
        });
        // Tapping the root area closes the popup without calling onDateClick.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    private DateBtnInterface dateBtnInterface;
    public interface DateBtnInterface{
        void onDateClick(boolean isSure);
    }
}
