/*
 * A message dialog with no title that shows either one confirm button or a cancel and confirm
 * pair. Each click goes first to the optional DialogCallback and then closes the dialog through
 * CommonDialogManager. The label and count chosen in the constructor are applied in onCreate.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 无标题选择型弹窗
 */
public class NoTitleDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Any value other than 1 selects the two-button layout.
     */
    private int buttonNum = 2;

    private LinearLayout rootView;
    private RelativeLayout dialogView;
    private ImageView ivClose;
    private TextView tvNotice,tvIKnow;
    private TextView tvCancel,tvOk;
    private String content,leftButton,rightButton;

    private BaseDialog.DialogCallback dialogInterface;

    /**
     * Only the first element of buttonNum is read; an empty array keeps the default of two
     * buttons.
     */
    public NoTitleDialog(Context context, int themeResId, int[] buttonNum, String content, String leftButton, String rightButton, BaseDialog.DialogCallback dialogInterface) {
        super(context, themeResId);
        this.dialogInterface = dialogInterface;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        if(buttonNum.length>0){
            this.buttonNum = buttonNum[0];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notice_dialog);
        dialogView = findViewById(R.id.dialogView);
        ivClose = findViewById(R.id.ivClose);
        tvNotice = findViewById(R.id.tvNotice);
        rootView = findViewById(R.id.rootView);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk = findViewById(R.id.tvOk);
        tvIKnow = findViewById(R.id.tvIKnow);
        ivClose.setOnClickListener(this);
        rootView.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvIKnow.setOnClickListener(this);
        tvNotice.setText(content);
        // In single-button mode the right label is used for tvIKnow and the left label is ignored.
        // In either mode a null or empty label keeps the layout's own text.
        if(buttonNum == 1) {
            tvCancel.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
            tvIKnow.setVisibility(View.VISIBLE);
            if(!Utils.isEmptyOrNull(rightButton)) {
                tvIKnow.setText(rightButton);
            }
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.VISIBLE);
            tvIKnow.setVisibility(View.GONE);
            if(!Utils.isEmptyOrNull(leftButton)) {
                tvCancel.setText(leftButton);
            }
            if(!Utils.isEmptyOrNull(rightButton)) {
                tvOk.setText(rightButton);
            }
        }

        // This runs after all views are bound, so getAnimView already returns the inflated
        // dialogView.
        showAnimView();
    }

    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        // startShowAnim and endHideAnim are inherited fields returned as they are.
        return startShowAnim;
    }

    @Override
    public Animation getHideAnim() {
        return endHideAnim;
    }

    /**
     * The callback is chosen by view id: the close icon, the single button, cancel and OK each get
     * their own method. Any other view, such as the rootView backdrop, goes to onOtherClick.
     */
    @Override
    public void onClick(View v) {
        if(dialogInterface!=null){
            switch (v.getId()){
                case R.id.ivClose:
                    dialogInterface.onCloseClick(v);
                    break;
                case R.id.tvIKnow:
                    dialogInterface.onSingleClick(v);
                    break;
                case R.id.tvCancel:
                    dialogInterface.onLeftClick(v);
                    break;
                case R.id.tvOk:
                    dialogInterface.onRightClick(v);
                    break;
                default:
                    dialogInterface.onOtherClick(v);
                    break;
            }
        }
        // Dismissal follows every click, even when no callback was given, so no button can leave
        // the dialog open.
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

}
