/*
 * Dialog that hosts an OnlyHeChooseView inside an inflated container. It passes itself to the view
 * as the ICloseDialog, so the view can close the dialog through close(). A tap on the container
 * dismisses the cast option dialog and then this one.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.interfaces.ICloseDialog;
import common.manager.CommonDialogManager;
import common.model.OnlyHe.OnlyHeRequestInfo;

import tv.landerel.androidphone.R;

public class SetOnlyHeDialog extends BaseDialog implements ICloseDialog {

    private OnlyHeChooseView onlyHeChooseView;
    private OnlyHeRequestInfo onlyHeRequestInfo;
    private Context context;
    ViewGroup rootView;

    public SetOnlyHeDialog(Context context, int theme, OnlyHeRequestInfo onlyHeRequestInfo) {
        super(context, theme);
        this.context = context;
        this.onlyHeRequestInfo = onlyHeRequestInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this lets the choose view dismiss the dialog via close().
        onlyHeChooseView = new OnlyHeChooseView(context, true, onlyHeRequestInfo, this);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.only_he_choose_dialog, null);
        // The container's own inflated children are discarded, so only the choose view's layout is
        // displayed.
        rootView.removeAllViews();
        rootView.addView(onlyHeChooseView.getLlOnlyHeChooseLayout());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast option dialog is closed too, so tapping outside the choices leaves
                // neither dialog open.
                CommonDialogManager.getInstance().dismissCastOptionDialog();
                dismiss();
            }
        });
        setContentView(rootView);
    }

    @Override
    public void releaseData() {
        super.releaseData();
    }

    @Override
    public void close() {
        dismiss();
    }
}
