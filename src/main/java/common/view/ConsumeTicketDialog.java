/*
 * Confirms spending a viewing ticket on a VIP film. It shows the film title in a formatted
 * heading, the tickets left as given, and the time until which the film stays viewable. That time
 * is the caller's deadline string when present, otherwise now plus 48 hours. Cancel reports
 * onLeftClick and OK reports onRightClick; either tap dismisses, while tapping outside does not
 * close the dialog.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.landerel.androidphone.R;

/**
 * vip影片消耗观影券
 */

public class ConsumeTicketDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvCancel;
    private TextView tvTicketLeft;
    private TextView tvOk;

    private DialogCallback listener;
    private String title;
    private String leftTicket;
    private String voddeadline;
    private View ivVerLine;

    /**
     * Leaves the title, the ticket count and the listener null, so taps only dismiss.
     */
    public ConsumeTicketDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ConsumeTicketDialog(Context context, int theme, String title, String leftTicket, String voddeadline, DialogCallback listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.title = title;
        this.leftTicket = leftTicket;
        this.voddeadline = voddeadline;
    }

    /**
     * Without a deadline string, the dialog always shows the 48-hour default.
     */
    public ConsumeTicketDialog(Context context, int theme, String title, String leftTicket, DialogCallback listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.title = title;
        this.leftTicket = leftTicket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_use_ticket_dialog);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvTicketLeft = (TextView) findViewById(R.id.tvTicketLeft);
        tvOk = (TextView) findViewById(R.id.tvOk);
        ivVerLine = findViewById(R.id.ivVerLine);

        // Must run after the findViewById calls above, since it writes into those views.
        setContentText();

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private void setContentText() {
        tvTicketLeft.setText(leftTicket);
        tvTitle.setText(String.format(mContext.getString(R.string.use_ticket_notice_dialog_title), title));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // One day is 86,400,000 ms; the cast makes the product a long. Adding two days gives the
        // 48-hour default, formatted in the device's default time zone.
        long oneday = (long) 24 * 60 * 60 * 1000;
        date.setTime(System.currentTimeMillis() + oneday + oneday);
        //默认有效时长为当前时间的+48小时
        tvTime.setText(String.format(mContext.getString(R.string.use_ticket_time), Utils.isEmptyOrNull(voddeadline) ? sdf.format(date) : voddeadline));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    listener.onLeftClick(v);
                    break;
                case R.id.tvOk:
                    listener.onRightClick(v);
                    break;
                default:
                    listener.onOtherClick(v);
            }
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void releaseData() {
        super.releaseData();
        listener = null;
    }
}
