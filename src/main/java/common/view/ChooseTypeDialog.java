/*
 * A dialog asking the user to pick a connection type through two buttons, with a close icon and a
 * tappable root. With isMifi set, the title, the message and the left button switch to the MiFi
 * texts. Every click first goes to onAllClick, then to the matching left, right or close callback.
 * The dialog dismisses whether or not a callback is set.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.landerel.androidphone.R;

public class ChooseTypeDialog extends BaseDialog implements View.OnClickListener {


    private LinearLayout rootView;
    private Button btn4GType;
    private Button btnWifiType;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvMessage;

    private DialogCallback dialogInterface;
    private Boolean isMifi = false;

    /**
     * isMifi is unboxed in onCreate, so passing null throws there.
     */
    public ChooseTypeDialog(Context context, int theme, DialogCallback dialogInterface,Boolean isMifi) {
        super(context, theme);
        this.dialogInterface = dialogInterface;
        this.isMifi = isMifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_choose_type_dialog);
        rootView = (LinearLayout)findViewById(R.id.rootView);
        btn4GType = (Button)findViewById(R.id.btn4GType);
        btnWifiType = (Button)findViewById(R.id.btnWifiType);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvMessage = (TextView)findViewById(R.id.tvMessage);
        rootView.setOnClickListener(this);
        btn4GType.setOnClickListener(this);
        btnWifiType.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        if(isMifi){
            tvTitle.setText(R.string.landerel_mifi);
            tvMessage.setText(R.string.config_notice_mifi);
            btn4GType.setText(R.string.mifi);
        }
    }

    @Override
    public void onClick(View v) {
        if(dialogInterface!=null){
            // onAllClick also fires for a tap on the root, which has no case of its own below.
            dialogInterface.onAllClick(v);
            switch (v.getId()){
                case R.id.btn4GType:
                    dialogInterface.onLeftClick(v);
                    break;
                case R.id.btnWifiType:
                    dialogInterface.onRightClick(v);
                    break;
                case R.id.ivClose:
                    dialogInterface.onCloseClick(v);
                    break;
            }
        }
        dismiss();
    }

    @Override
    public void releaseData() {
        super.releaseData();
        dialogInterface = null;
    }
}
