/*
 * A step of a multi-screen profile editor that lets the user pick a birth date. A Holo-themed date
 * picker is inflated on its own and added to a holder frame, starting at today, while a label
 * shows the astrological sign for the selected month and day through EditInfoUtils.getAstro. Save
 * rejects any date after today, then sends the date as a timestamp through the inherited
 * updateInfo. onSaved clears the need-birth flag and finishes the activity, which the title's left
 * button also does after the same toast.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.exui.R;

import java.util.Calendar;

import psdk.view.PDatePicker;
import psdk.view.PTB;

public class MultiEditInfoBirthdayUI extends MultiEditinfoFragment {

    private TextView tv_astro;
    private PDatePicker mDatePicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_birthday, container, false);
        PTB pTB = (PTB) view.findViewById(R.id.phoneTitleLayout);
        tv_astro = (TextView) view.findViewById(R.id.tv_astro);
        // Inflates the picker with a cloned inflater themed Theme_Holo_Light, so the picker takes
        // that theme's style instead of the activity's.
        View dateView = LayoutInflater.from(mActivity).cloneInContext(
                new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light))
                .inflate(R.layout.psdk_fragment_date, container, false);
        mDatePicker = (PDatePicker) dateView.findViewById(R.id.datePicker);
        // Keeps the picker's inner fields from taking focus.
        mDatePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Calendar calendar = Calendar.getInstance();
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // The month from the calendar view is zero-based, as with Calendar, and getAstro
                // receives it that way.
                tv_astro.setText(EditInfoUtils.getAstro(mActivity, month, dayOfMonth));
            }
        });
        tv_astro.setText(EditInfoUtils.getAstro(mActivity, mDatePicker.getMonth(), mDatePicker.getDayOfMonth()));
        FrameLayout datePickerHolder = (FrameLayout) view.findViewById(R.id.datePicker_holder);
        datePickerHolder.addView(dateView);
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave();
            }
        });
        pTB.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
                mActivity.finish();
            }
        });
        return view;
    }

    private void onClickSave() {
        Calendar calendar = Calendar.getInstance();
        int yyyy = mDatePicker.getYear();
        int mm = mDatePicker.getMonth();
        int dd = mDatePicker.getDayOfMonth();
        int c_yyyy = calendar.get(Calendar.YEAR);
        // Compares year, then month, then day against today: a later year, or the same year with a
        // later month, or the same month with a later day, is rejected with a matching toast.
        if (yyyy > c_yyyy) {
            PToast.toast(mActivity, R.string.psdk_half_info_year_cant_set_future);
            return;
        }
        if (yyyy == c_yyyy) {
            int c_mm = calendar.get(Calendar.MONTH);
            if (mm > c_mm) {
                PToast.toast(mActivity, R.string.psdk_half_info_month_cant_set_future);
                return;
            }
            if (mm == c_mm) {
                int c_dd = calendar.get(Calendar.DAY_OF_MONTH);
                if (dd > c_dd) {
                    PToast.toast(mActivity, R.string.psdk_half_info_day_cant_set_future);
                    return;
                }
            }
        }
        // Builds "yyyy-MM-d": the zero-based month gets 1 added and is zero-padded (mm 8 gives
        // "09", mm 9 gives "10"), while the day is not padded (5 stays "5"). The timestamp goes in
        // updateInfo's second argument and the others are empty.
        updateInfo("",
                String.valueOf(EditInfoUtils.convertDateToTimestamp(
                        yyyy + "-" + (mm >= 9 ? ("" + (mm + 1)) : ("0" + (mm + 1))) + "-" + dd)
                ), "");
    }

    @Override
    protected void onSaved() {
        // 保存结束没有更多流程，直接关闭当前页面即可
        PassportSpUtils.setNeedBirth(false);
        PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
        mActivity.finish();
    }

}
