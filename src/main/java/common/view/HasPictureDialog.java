/*
 * Shows a title and a single button whose texts are given at construction. A click on the button
 * or on the dialog body goes to the caller's listener, and then the dialog dismisses. Outside
 * touches do not cancel it, and releaseData drops both the listener and the manager's reference.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.interfaces.DialogOnClickInterface;
import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class HasPictureDialog extends BaseDialog  implements View.OnClickListener {

    private DialogOnClickInterface listener;
    private TextView tvTitle;
    private TextView tvOk;
    private LinearLayout llDialogView;

    private String title;
    private String button;

    public HasPictureDialog(Context context, int style,String title,String button, DialogOnClickInterface listener) {
        super(context,style);
        this.listener = listener;
        this.title = title;
        this.button = button;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_picture_dialog);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOk = (TextView) findViewById(R.id.tvOk);
        llDialogView = (LinearLayout) findViewById(R.id.llDialogView);
        tvTitle.setText(title);
        tvOk.setText(button);
        tvOk.setOnClickListener(this);
        llDialogView.setOnClickListener(this);
        // Ignoring outside touches means the dialog closes only through its own views.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The listener may be null; the dialog still dismisses either way.
        if(listener != null){
            listener.onClick(v);
        }
        dismiss();
    }
    @Override
    public void releaseData() {
        // With the listener cleared, any later click only dismisses.
        listener = null;
        CommonDialogManager.getInstance().dismissHasPictureDialog();

    }

}
