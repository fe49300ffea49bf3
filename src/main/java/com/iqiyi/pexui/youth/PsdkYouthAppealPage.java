/*
 * Builds the appeal page: a title, the real name taken from the page data, a status line and a
 * submit button. readRealName runs once while the view is built. The status line starts empty and
 * is filled after onViewCreated by PsdkYouthApi.queryAppealStatus, either with the reply's "msg"
 * or with the failure message. The submit button only logs a pingback and hands off to the
 * client's web appeal page; this page itself sends nothing.
 */
package com.iqiyi.pexui.youth;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.youth.PsdkYouthApi;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;

/**
 * Appeal of a failed identity check of the youth mode: the name the user gave, the state of his
 * appeal as the service has it, and a button to the appeal service. The page's data is the
 * "youth_json_data" JSON (process_id, real_name) of the identity page.
 */
public class PsdkYouthAppealPage extends A_BaseUIPage {

    private static final String RPAGE = "youth_appeal";

    /**
     * It stays empty until queryAppealStatus answers, and after a network error it remains empty.
     */
    private TextView mStatusTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(mActivity);
        title.setText(R.string.psdk_youth_appeal_title);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.addView(title);

        TextView nameTv = new TextView(mActivity);
        // The name is read once, when the view is built, and a later change to the page data is
        // not shown.
        nameTv.setText(readRealName());
        nameTv.setTextColor(0xFF666666);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameTv.setPadding(0, padding, 0, 0);
        content.addView(nameTv);

        mStatusTv = new TextView(mActivity);
        mStatusTv.setTextColor(0xFF666666);
        mStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mStatusTv.setPadding(0, padding, 0, padding);
        content.addView(mStatusTv);

        TextView submit = new TextView(mActivity);
        submit.setText(R.string.psdk_youth_appeal_submit);
        submit.setTextColor(0xFF23D41E);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("youth_appeal_submit", RPAGE);
                PL.client().toH5AppealSys();
            }
        });
        content.addView(submit);
        return content;
    }

    /**
     * Returns an empty string when the data is not a Bundle, when the JSON is empty or invalid, or
     * when it has no "real_name".
     */
    private String readRealName() {
        Object data = mActivity.getTransformData();
        if (data instanceof Bundle) {
            String json = ((Bundle) data).getString("youth_json_data");
            if (!PBUtils.isEmpty(json)) {
                try {
                    return new JSONObject(json).optString("real_name");
                } catch (JSONException e) {
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PassportPingback.show(RPAGE);
        PsdkYouthApi.queryAppealStatus(new RequestCallbackNew<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null reply leaves the status line empty, the same as a missing "msg".
                if (!isAdded() || data == null) {
                    return;
                }
                mStatusTv.setText(data.optString("msg"));
            }

            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    // A refusal puts the service's message in the status line instead of a toast.
                    mStatusTv.setText(msg);
                }
            }

            @Override
            public void onNetworkError(Object error) {
                if (isAdded()) {
                    // A network error only shows a toast; the status line stays as it was, usually
                    // empty.
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }
}
