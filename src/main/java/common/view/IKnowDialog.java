/*
 * A notice dialog with a title, up to three notice lines, a hint link, a main button and a close
 * icon. Its chainable setters write straight into views found in onCreate, so they must be called
 * after the dialog is created. Every click goes to the DialogCallback, first through onAllClick
 * and then through a method for that view. The dialog is then closed through CommonDialogManager.
 * The one exception is a click on the hint while it shows one particular string resource.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class IKnowDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout dialogView;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvNoHint;
    private TextView tvNotice1;
    private TextView tvNotice2;
    private TextView tvNotice3;
    private Button btnKnow;

    private DialogCallback dialogCallback;

    public IKnowDialog(Context context, int theme, DialogCallback dialogCallback) {
        super(context, theme);
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_i_know_dialog);

        dialogView = findViewById(R.id.dialogView);
        tvTitle = findViewById(R.id.tvTitle);
        tvNotice1 = findViewById(R.id.tvNotice1);
        tvNotice2 = findViewById(R.id.tvNotice2);
        tvNotice3 = findViewById(R.id.tvNotice3);
        tvNoHint = findViewById(R.id.tvNoHint);
        ivClose = findViewById(R.id.ivClose);
        btnKnow = findViewById(R.id.btnKnow);

        ivClose.setOnClickListener(this);
        tvNoHint.setOnClickListener(this);
        btnKnow.setOnClickListener(this);

        showAnimView();
    }

    /**
     * A null or empty title hides tvTitle instead of leaving the layout text. The three notice
     * setters follow the same rule.
     */
    public IKnowDialog setTitle(String title) {
        if (!Utils.isEmptyOrNull(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public IKnowDialog setNotice1(String notice) {
        if (!Utils.isEmptyOrNull(notice)) {
            tvNotice1.setText(notice);
        } else {
            tvNotice1.setVisibility(View.GONE);
        }
        return this;
    }

    public IKnowDialog setNotice2(String notice) {
        if (!Utils.isEmptyOrNull(notice)) {
            tvNotice2.setText(notice);
        } else {
            tvNotice2.setVisibility(View.GONE);
        }
        return this;
    }

    public IKnowDialog setNotice3(String notice) {
        if (!Utils.isEmptyOrNull(notice)) {
            tvNotice3.setText(notice);
        } else {
            tvNotice3.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Unlike the title and notices, a null or empty hint or button label keeps the layout's text
     * and stays visible.
     */
    public IKnowDialog setTvHint(String tvHint) {
        if (!Utils.isEmptyOrNull(tvHint)) tvNoHint.setText(tvHint);
        return this;
    }

    public IKnowDialog setButton(String btnText) {
        if (!Utils.isEmptyOrNull(btnText)) btnKnow.setText(btnText);
        return this;
    }

    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        return startShowAnim;
    }

    @Override
    public Animation getHideAnim() {
        return endHideAnim;
    }

    @Override
    public void onClick(View v) {
        // onAllClick runs for every click, before the callback for that view.
        if (dialogCallback != null) {
            dialogCallback.onAllClick(v);
            switch (v.getId()) {
                case R.id.tvNoHint:
                    dialogCallback.onHintClick(v);
                    break;
                case R.id.btnKnow:
                    dialogCallback.onSingleClick(v);
                    break;
                case R.id.ivClose:
                    dialogCallback.onCloseClick(v);
                    break;
                default:
                    dialogCallback.onOtherClick(v);
            }
        }
        // When the hint shows the more_hint_06 string, the click is only reported and the dialog
        // stays open. Any other hint text closes the dialog, as the other views do.
        if (v.getId() == R.id.tvNoHint) {
            String txt = ((TextView) v).getText().toString();
            if (StringUtil.getString(R.string.more_hint_06).equals(txt)) {
                return;
            }
        }
        CommonDialogManager.getInstance().dismissIKnowDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog through the manager, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissIKnowDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

}
