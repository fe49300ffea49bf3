/*
 * Dialog that shows an order's title, description and validity period. The constructor inflates
 * the layout and binds all five views, so every setter can be called right after construction.
 * Title and content go through setStyledText, which draws them in fake bold.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.common.R;

public class OrderParticularsDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView startTimeView;
    private TextView endTimeView;
    private ViewGroup timeLayout;


    public OrderParticularsDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_order_particulars_layout);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.particular_dialog_title);
        contentView = (TextView) findViewById(R.id.particular_dialog_content);
        startTimeView = (TextView) findViewById(R.id.particular_dialog_starttime_tv);
        endTimeView = (TextView) findViewById(R.id.particular_dialog_endtime_tv);
        timeLayout = (ViewGroup) findViewById(R.id.particular_dialog_time_layout);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        setStyledText(titleView, title, false);
    }

    /**
     * 设置描述内容
     *
     * @param content
     */
    public void setContent(String content) {
        setStyledText(contentView, content, false);
    }

    /**
     * 设置描述内容的文字颜色
     *
     * @param resourceId
     */
    public void setContentColor(int resourceId) {
        // The value goes straight to TextView.setTextColor, which takes a packed ARGB color value
        // rather than a resource id.
        contentView.setTextColor(resourceId);

    }

    /**
     * 设置套餐有效期
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     */
    public void setTime(String startTime, String endTime) {
        // When both values are empty or null, the whole time row is hidden. Otherwise the row is
        // shown and only non-empty values are written, so passing just a start time leaves the end
        // label's earlier text in place.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            timeLayout.setVisibility(View.GONE);
            return;
        }
        timeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(startTime)) {
            startTimeView.setText("订购时间： " + startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTimeView.setText("到期时间： " + endTime);
        }
    }

    /**
     * Fake bold is set on the view's own paint and persists. Callers here all pass false; when
     * true, setFlags replaces every existing paint flag with the strike-through flag rather than
     * adding it.
     */
    private void setStyledText(TextView textView, String text, boolean isStrikeThrough) {
        textView.setText(text);
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText(true);
        if (isStrikeThrough) {
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
