/*
 * Shows a privacy notice dialog whose layout text is styled in place. Fixed character ranges of
 * three text views get colored spans, and some of those spans open a web page in ForumActivity
 * when tapped. Views are bound by ButterKnife in onCreate, then the spans and click listeners are
 * set up. Taps on the agree button, the disagree text and the root view go to the DialogCallback.
 * The back key dismisses the dialog through CommonDialogManager and shows a toast.
 */
package common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class PrivacyDialog2 extends BaseDialog implements View.OnClickListener {

    public final static String TYPE_LOGIN_PRIVACY = "login_privacy_dialog";

    public final static String BLOCK_LOGIN_PRIVACY = "login_conf";

    public final static String RAPGE_LOGIN_PRIVACY = "login_pop";

    public final static String RSEAT_LOGIN_PRIVACY_Y = "login_y";

    public final static String RSEAT_LOGIN_PRIVACY_N = "login_n";

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tv01)
    TextView tv01;

    @BindView(R.id.tv02)
    TextView tv02;

    @BindView(R.id.tv03)
    TextView tv03;

    @BindView(R.id.tv04)
    TextView tv04;

    @BindView(R.id.tv05)
    TextView tv05;

    @BindView(R.id.tv06)
    TextView tv06;

    @BindView(R.id.svView)
    ScrollView svView;

    @BindView(R.id.tvDisagree)
    TextView tvDisagree;

    @BindView(R.id.btnAgree)
    Button btnAgree;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    private DialogCallback dialogCallback;

    public PrivacyDialog2(Context context, int themeResId, DialogCallback dialogCallback) {
        super(context, themeResId);
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before initView, which
        // reads the bound views' text.
        setContentView(R.layout.view_privacy_02);
        ButterKnife.bind(this);
        initView();
        initAction();
    }

    /**
     * Offsets are character positions in the layout's current strings, so editing those strings or
     * their translations means updating the numbers too; setSpan throws IndexOutOfBoundsException
     * if an end passes the text length.
     */
    private void initView() {

        String str02 = tv02.getText().toString();
        SpannableString spannableStr02 = new SpannableString(str02);
        // Type 0 only recolors this range; taps on it do nothing.
        setTextView(tv02, spannableStr02, 53, 86, Utils.getResources().getColor(R.color.dark_gray), 0);

        String str03 = tv03.getText().toString();
        SpannableString spannableStr03 = new SpannableString(str03);
        // All three spans go onto the same SpannableString, and each call sets it on tv03 again,
        // so the text finally shown carries the spans at 21 to 30, 31 to 40 and 64 to 69.
        setTextView(tv03, spannableStr03, 21, 30, Utils.getResources().getColor(R.color.green_one), 1);
        setTextView(tv03, spannableStr03, 31, 40, Utils.getResources().getColor(R.color.green_one), 2);
        setTextView(tv03, spannableStr03, 64, 69, Utils.getResources().getColor(R.color.green_one), 0);

        String str04 = tv04.getText().toString();
        SpannableString spannableStr04 = new SpannableString(str04);
        setTextView(tv04, spannableStr04, 0, 101, Utils.getResources().getColor(R.color.dark_gray), 0);
        setTextView(tv04, spannableStr04, 105, 110, Utils.getResources().getColor(R.color.green_one), 0);
    }

    private void initAction() {
        rootView.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }

    /**
     * colorId holds a resolved color value, not a resource id: it is painted directly and compared
     * with the green_one color to decide bold text. type picks the tap action: 0 does nothing,
     * while 1 and 2 each open ForumActivity with a different page address in the forumUrl extra.
     * Any other value opens ForumActivity without that extra.
     */
    private void setTextView(TextView textView, SpannableString spannableString, int start, int end, int colorId, int type) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(colorId);
                ds.setUnderlineText(false);
                if(colorId == Utils.getResources().getColor(R.color.green_one)){
                    ds.setFakeBoldText(true);
                }else{
                    ds.setFakeBoldText(false);
                }
            }

            @Override
            public void onClick(View view) {
                if(type == 0){
                    return;
                }
                Intent intent = new Intent(mContext, ForumActivity.class);
                if(type == 1){
                    Utils.isTWVersion();
                    intent.putExtra("forumUrl", "http://www.tvapp.example/tservice.html");
                }else if(type == 2){
                    Utils.isTWVersion();
                    intent.putExtra("forumUrl", "http://www.tvapp.example/tprivacy.html");
                }
                mContext.startActivity(intent);
            }
        };

        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Zero is a fully transparent color, so a tapped span shows no highlight background.
        textView.setHighlightColor(0);
        // 设置textview的点击事件必须调用以下方法 不然没反应
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // With no callback, including after releaseData, taps do nothing. Otherwise onAllClick
        // runs first for every tap, then one view-specific method chosen by id.
        if(dialogCallback != null){
            dialogCallback.onAllClick(v);
            switch (v.getId()) {
                case R.id.btnAgree:
                    dialogCallback.onRightClick(v);
                    break;
                case R.id.tvDisagree:
                    dialogCallback.onLeftClick(v);
                    break;
                case R.id.rootView:
                    dialogCallback.onOtherClick(v);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog through the manager and shows the privacy_notice_02 toast,
        // then returns false without calling super, so Dialog's own back handling is not reached
        // from here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            CommonDialogManager.getInstance().dismissPrivacyDialog2();
            Utils.showDefaultToast(Utils.getResources().getString(R.string.privacy_notice_02));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        this.dialogCallback = null;
    }
}
