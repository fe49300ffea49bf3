/*
 * Confirmation dialog showing a ticket title, the remaining-ticket text and a time 48 hours after
 * the dialog is created; both buttons forward the click to a DialogOnClickInterface and then
 * dismiss. Dismissal runs releaseData through BaseDialog, which clears the listener and context
 * and asks CommonDialogManager to dismiss its use-ticket dialog.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.landerel.androidphone.R;

public class ConsumeTicketDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    private TextView tvTitle;

    private TextView tvTime;

    private TextView tvCancel;

    private TextView tvTicketLeft;

    private TextView tvOk;

    private View ivVerLine;

    private String title;

    private String leftTicket;

    private String ticketTotal;

    private DialogOnClickInterface listener;

    /**
     * Leaves title, leftTicket and listener null, so clicks only dismiss.
     */
    public ConsumeTicketDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ConsumeTicketDialog(final Context context, final int themeStyle, final String title,
            final String leftTicket, final String ticketTotal,
            final DialogOnClickInterface l) {
        super(context, themeStyle);
        this.mContext = context;
        this.listener = l;
        this.title = title;
        this.leftTicket = leftTicket;
        this.ticketTotal = ticketTotal;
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

        setContentText();

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Touching outside does not dismiss, so in practice the dialog closes through its two
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    private void setContentText() {
        tvTicketLeft.setText(leftTicket);
        tvTitle.setText(String.format(mContext.getString(R.string.use_ticket_notice_dialog_title),
                title));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvTime.setText(String.format(mContext.getString(R.string.use_ticket_time),
                formatter.format(new Date(System.currentTimeMillis() + (1000 * 3600 * 48)))));
    }

    @Override
    public void onClick(View v) {
        // The listener gets the clicked view before dismissal and can tell cancel from confirm by
        // its id.
        if (null != listener) {
            listener.onClick(v);
        }
        dismiss();
    }

    public Context getmContext() {
        // Returns null once the dialog has been dismissed, because releaseData clears it.
        return mContext;
    }

    @Override
    public void releaseData() {
        // Runs from BaseDialog.onDismiss on every dismissal, including the one at the end of
        // onClick.
        listener = null;
        mContext = null;
        CommonDialogManager.getInstance().dismissUseTicketDialog();
    }
}
