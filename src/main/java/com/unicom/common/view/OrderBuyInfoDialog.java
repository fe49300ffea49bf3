/*
 * Dialog that shows one block of text set through setContent. Only the one-argument constructor
 * applies the AnimProgressDialog style, inflates the layout and binds contentText, so setContent
 * works only on dialogs built that way. The other two constructors just pass their arguments to
 * Dialog.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.unicom.common.R;

public class OrderBuyInfoDialog extends Dialog implements View.OnClickListener {

    private TextView contentText;
    private Context context;

    public OrderBuyInfoDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_order_buyinfo_layout);
        // bindViews must follow setContentView, since findViewById searches the content view.
        bindViews();
        initData();
        this.context = context;
    }

    public OrderBuyInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OrderBuyInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void bindViews() {
        contentText = (TextView) findViewById(R.id.buyinfo_dialog_content);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    public void setContent(String content) {
        contentText.setText(content);
    }
}
