/*
 * Shows the privacy-policy prompt as a dialog whose title, HTML body and button layout come from
 * ConfigHomeManager, with isFirst choosing between the first-time text and the update text.
 * onCreate inflates the layout, binds its views, fills them and wires up the clicks. Every click
 * goes first to the DialogCallback's onAllClick, then to one of its other handlers according to
 * the view id. The back key only shows a notice, and releaseData drops the callback so that later
 * clicks do nothing.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.ConfigHomeManager;
import common.utils.tool.Utils;

import module.home.model.HomeConfigInfo;

import tv.landerel.androidphone.R;

/**
 * 隐私政策提示
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvDisagree)
    TextView tvDisagree;
    @BindView(R.id.btnAgree)
    Button btnAgree;
    @BindView(R.id.rlBtnTwo)
    RelativeLayout rlBtnTwo;
    @BindView(R.id.svView)
    ScrollView svView;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.rlBtnOne)
    RelativeLayout rlBtnOne;
    @BindView(R.id.btnAgreeOne)
    Button btnAgreeOne;

    private boolean isFirst;
    /*对话框按钮回调*/
    private DialogCallback dialogCallback;

    public PrivacyDialog(Context context, int themeResId, boolean isFirst, DialogCallback dialogCallback) {
        super(context, themeResId);
        this.dialogCallback = dialogCallback;
        this.isFirst = isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_privacy);
        ButterKnife.bind(this);
        initView();
        initAction();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //内容文本
        HomeConfigInfo.ItemInfo itemInfo;
        if (isFirst) {
            itemInfo = ConfigHomeManager.getInstance().getContractFirstTimeText();
        } else {
            itemInfo = ConfigHomeManager.getInstance().getContractUpdateText();
        }
        // If no text is configured, the method stops here: neither button row is made visible, and
        // the title and body keep whatever the layout gives them.
        if (itemInfo == null) {
            return;
        }
        String value = itemInfo.value;
        // Only the exact string "0" selects the single-button row. Any other value, null included,
        // shows the two-button row with the disagree option. extra must be non-null at this point.
        if ("0".equals(itemInfo.extra.contractUpdateBtn)) {
            rlBtnOne.setVisibility(View.VISIBLE);
        } else {
            rlBtnTwo.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(itemInfo.extra.contractUpdateTitle);

        Spannable spannable = (Spannable) Html.fromHtml(value);
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            // Each link keeps its URLSpan for clicking. This extra span covers the same start and
            // end, removes the underline and paints the text in green_one.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);// 去掉下划线
                    tp.setColor(Utils.getResources().getColor(R.color.green_one));// 设置字体颜色
                }
            };
            spannable.setSpan(underlineSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 0);
        }
        tvContent.setText(spannable);
        // Without LinkMovementMethod the URLSpans would still be drawn, but tapping them would do
        // nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化动作
     */
    private void initAction() {
        rootView.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnAgreeOne.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (dialogCallback == null) {
            return;
        }
        // onAllClick runs for every click, including clicks on rootView, before the specific
        // handler. btnAgree and btnAgreeOne both lead to onRightClick.
        dialogCallback.onAllClick(view);
        switch (view.getId()) {
            case R.id.rootView://点击其他区域
                dialogCallback.onOtherClick(view);
                break;
            case R.id.tvDisagree://点击不同意按钮
                dialogCallback.onLeftClick(view);
                break;
            case R.id.btnAgree://点击同意按钮
            case R.id.btnAgreeOne:
                dialogCallback.onRightClick(view);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps Dialog from starting to track the back
        // press, so the press does not dismiss the dialog; the toast is all the back key produces.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.privacy_notice_01));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        dialogCallback = null;
    }
}
