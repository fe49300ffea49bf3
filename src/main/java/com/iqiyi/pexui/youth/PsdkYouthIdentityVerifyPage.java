/*
 * Collects a real name and an ID-card number for the youth identity check and submits them for
 * verification. It first reads a process id from the Bundle that the hosting activity hands over
 * under "youth_json_data". While the user types, the submit button stays enabled only when both
 * fields are non-empty. On submit, the input is checked locally and then sent through
 * PsdkYouthApi.verifyRealName. On success, the server's process id and name are passed on to the
 * appeal page in the same Bundle/JSON format this page reads.
 */
package com.iqiyi.pexui.youth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.youth.PsdkYouthApi;
import com.iqiyi.pbui.util.PBKeyboardUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;

public class PsdkYouthIdentityVerifyPage extends A_BaseUIPage implements View.OnClickListener {

    private static final String TAG = "PsdkYouthIdentityVerifyPage----->";
    private ImageView mClearRealNameIv; // 姓名输入框清除图标
    /**
     * Clear icon for the ID field, which follows the same visibility rules as mClearRealNameIv: it
     * shows while the field has text and hides when the field loses focus.
     */
    private ImageView mClearIdentityIv;
    private EditText mRealNameEt; // 姓名输入框
    private EditText mIdentityCardEt; // 身份证号输入框
    private TextView mNextTv; // 提交按钮
    /**
     * Set only by parseTransData and sent unchanged to verifyRealName. It stays null if the
     * transform data is not a Bundle or its JSON fails to parse.
     */
    private String mProcessId; // 流水号

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_layout_youth_indetity_info;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        parseTransData();
        mClearRealNameIv = contentView.findViewById(R.id.psdk_iv_real_name_clear);
        mClearRealNameIv.setOnClickListener(this);
        mRealNameEt = contentView.findViewById(R.id.psdk_et_realname);
        mClearIdentityIv = contentView.findViewById(R.id.psdk_identity_clear);
        mClearIdentityIv.setOnClickListener(this);
        mNextTv = contentView.findViewById(R.id.psdk_tv_next);
        mNextTv.setOnClickListener(this);
        mIdentityCardEt = contentView.findViewById(R.id.psdk_et_phone_num);

        mRealNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows text length whether or not the field has focus. The submit
                // state is rechecked after every edit, including the one made by the clear icon.
                setRealNameClearVisibility(s.length() > 0);
                setSubmitBtnStatus();
            }
        });
        mRealNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Regaining focus restores the icon only if text is present. Losing focus
                    // hides it even when the field still has text.
                    setRealNameClearVisibility(!PsdkUtils.isEmpty(mRealNameEt.getText().toString()));
                } else {
                    setRealNameClearVisibility(false);
                }
            }
        });

        mIdentityCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setIdentityClearVisibility(s.length() > 0);
                setSubmitBtnStatus();
            }
        });
        mIdentityCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setIdentityClearVisibility(!PsdkUtils.isEmpty(mIdentityCardEt.getText().toString()));
                } else {
                    setIdentityClearVisibility(false);
                }
            }
        });
    }

    private void setRealNameClearVisibility(boolean b) {
        // INVISIBLE rather than GONE keeps the icon's layout space, so the input field does not
        // shift as the icon toggles.
        mClearRealNameIv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void setIdentityClearVisibility(boolean b) {
        mClearIdentityIv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This is only an emptiness check. Length and format rules are enforced later in
     * onClickSubmit, so an enabled button does not mean the input is valid.
     */
    private void setSubmitBtnStatus() {
        String realName = mRealNameEt.getText().toString();
        String identity = mIdentityCardEt.getText().toString();
        mNextTv.setEnabled(!PsdkUtils.isEmpty(realName) && !PsdkUtils.isEmpty(identity));
    }

    private void parseTransData() {
        // Any data that is not a Bundle is ignored, leaving mProcessId as it was.
        Object data = mActivity.getTransformData();
        if(data instanceof Bundle){
            Bundle mBundle = (Bundle) data;
            String mJsonData = mBundle.getString("youth_json_data");
            try {
                JSONObject jsonObject = new JSONObject(mJsonData);
                mProcessId = PsdkJsonUtils.readString(jsonObject, "process_id");
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.psdk_iv_real_name_clear == id) {
            // Setting null empties the field, which fires the TextWatcher above: the icon hides
            // and the submit button is disabled.
            mRealNameEt.setText(null);
        } else if (R.id.psdk_identity_clear == id) {
            mIdentityCardEt.setText(null);
        } else if (R.id.psdk_tv_next == id) {
            onClickSubmit();
        }
    }

    private void onClickSubmit() {
        String realName = mRealNameEt.getText().toString();
        try {
            // The name length is measured in GBK bytes, where a Chinese character takes 2 bytes
            // and an ASCII letter takes 1. For example, a single Chinese character (2 bytes) or
            // "ab" (2 bytes) is rejected, while two Chinese characters (4 bytes) or "abc" (3
            // bytes) pass.
            int len = realName.getBytes("GBK").length;
            if (len <= 2) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_name);
                return;
            }
            String identity = mIdentityCardEt.getText().toString();
            // ID format validation is delegated to PBUtils.checkIdentity. No request is sent if it
            // fails.
            if(!PBUtils.checkIdentity(identity)){
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                return;
            }
            // The keyboard is hidden and the loading bar shown before the request. Every callback
            // branch below dismisses that bar, so each outcome ends the loading state.
            PBKeyboardUtils.hideKeyboard(mRealNameEt);
            mActivity.showLoginLoadingBar(null);
            PsdkYouthApi.verifyRealName(mProcessId, realName, identity, new RequestCallbackNew<JSONObject>() {

                @Override
                public void onSuccess(JSONObject data) {
                    mActivity.dismissLoadingBar();
                    // The values read back from the server response shadow the typed name, so the
                    // appeal page receives the server's process_id and real_name, not the local
                    // input.
                    String processId = PsdkJsonUtils.readString(data, "process_id");
                    String realName = PsdkJsonUtils.readString(data, "real_name");
                    jumpToAppealPage(processId, realName);
                }

                @Override
                public void onFailed(String code, String message) {
                    mActivity.dismissLoadingBar();
                    // A server failure shows the server-supplied message in a dialog. A network
                    // error shows a generic toast instead.
                    ConfirmDialog.show(mActivity, message, null);
                }

                @Override
                public void onNetworkError(Object originData) {
                    mActivity.dismissLoadingBar();
                    PToast.toast(PB.app(), R.string.psdk_net_err);
                }
            });
        } catch (UnsupportedEncodingException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Builds the next page's input under the same "youth_json_data" key and "process_id" field
     * names that parseTransData reads, then replaces this page with the appeal page.
     */
    private void jumpToAppealPage(String processId, String realName){
        Bundle bundle = new Bundle();
        JSONObject object = new JSONObject();
        try {
            object.put("process_id", processId);
            object.put("real_name", realName);
            bundle.putString("youth_json_data", String.valueOf(object));
            mActivity.replaceUIPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), true, bundle);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }
}
