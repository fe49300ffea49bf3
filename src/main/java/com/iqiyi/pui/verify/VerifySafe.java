/*
 * Fills the lite phone-verification page from its content view: the found views are stored in the
 * fields of the LiteVerifyPhoneUI given, and the area row, phone field, submit row and close
 * button get their listeners. mUI stays in charge of the rest: the length check, the code request
 * behind the submit row and the data loaded at the end of getView. The area picker is started
 * through mUI, so its result goes back to mUI.
 */
package com.iqiyi.pui.verify;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.IVerifySafe;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import org.velreren.android.video.ui.account.view.PViewConfig;
import org.velreren.basecore.widget.CircleLoadingView;

/**
 * The lite page that verifies the user's phone before a third-party sign-in goes on: the user
 * picks the area, enters the number and gets an SMS code; the submit button is enabled once the
 * number has the area's length.
 */
public class VerifySafe implements IVerifySafe {

    /**
     * Request code of the area picker; because mUI starts the picker, its result is delivered to
     * mUI, not to this class.
     */
    private static final int REQUEST_CODE_AREA = 0;

    private final LiteAccountActivity mActivity;
    private final LiteVerifyPhoneUI mUI;

    public VerifySafe(LiteAccountActivity activity, LiteVerifyPhoneUI ui) {
        mActivity = activity;
        mUI = ui;
    }

    @Override
    public View getView(View contentView) {
        // The view is adopted and coloured only when it is a CircleLoadingView; otherwise
        // mLoadingView is left as it was.
        View loadingView = contentView.findViewById(R.id.loading_view);
        if (loadingView instanceof CircleLoadingView) {
            mUI.mLoadingView = (CircleLoadingView) loadingView;
            mUI.setLoadingColor(mUI.mLoadingView);
        }
        // These views go into mUI's fields, where the listeners below and mUI's own methods read
        // them; tvSubmit2 is only looked up here.
        mUI.rlBtl = contentView.findViewById(R.id.rl_btl);
        mUI.tvSubmit2 = (TextView) contentView.findViewById(R.id.tv_submit2);
        mUI.tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        mUI.tvRegion = (TextView) contentView.findViewById(R.id.phone_my_account_region_choice);
        mUI.tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("psprt_region", mUI.getRpage());
                // The keyboard is hidden before the picker opens so it does not stay over the page
                // on return.
                PBUIHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra(AreaCodeListActivity.KEY_STYLE, AreaCodeListActivity.STYLE_LITE);
                mUI.startActivityForResult(intent, REQUEST_CODE_AREA);
            }
        });
        mUI.mEtPhone = (EditText) contentView.findViewById(R.id.et_phone);
        mUI.mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit checks the number against the chosen area's length again, and the
                // submit text and its row are switched on or off together.
                boolean valid = mUI.isPhoneLengthValid();
                mUI.tvSubmit.setEnabled(valid);
                mUI.rlBtl.setEnabled(valid);
            }
        });
        // Taps on the row run mUI's listener; tvSubmit gets no listener of its own here.
        mUI.rlBtl.setOnClickListener(mUI.btClickListener);
        // Both start disabled until an edit passes the length check.
        mUI.tvSubmit.setEnabled(false);
        mUI.rlBtl.setEnabled(false);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("psprt_close", mUI.getRpage());
                PBUIHelper.hideSoftkeyboard(mActivity);
                // Closing finishes the whole lite activity, not just this page.
                mActivity.finish();
            }
        });
        // Applied before initData, so the data it loads lands on the already styled views.
        PViewConfig.apply(contentView);
        // Runs after the text watcher is attached, so any number it writes into the phone field
        // passes the same length check and enables submit.
        mUI.initData();
        return contentView;
    }

    @Override
    public void onClickNormalVerify() {
        // Asks mUI to request the SMS code with these two flags.
        mUI.getVerifyCodeNew(true, false);
    }

    /**
     * The page handles the area picker and the slide check itself; no other result concerns this
     * page.
     */
    @Override
    public void onHandleActivityResult(Intent data, int requestCode) {
    }

    @Override
    public int getPageAction() {
        // The page action this page reports to the SMS flow.
        return RequestTypeMapper.PAGE_ACTION_VERIFICATIONPHONE;
    }
}
