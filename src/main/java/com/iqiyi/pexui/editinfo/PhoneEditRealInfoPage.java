/*
 * Builds the edit page in code: a title, a text field filled in from the login response, and a
 * save link. Save trims the text, checks the nickname length and sends the text to
 * updatePersonalInfoNew, with the nickname in the first argument or the introduction in the sixth
 * and every other argument empty. The callback returns at once when the fragment is no longer
 * added; otherwise it removes the loading bar, and on "success" shows a toast and goes back, while
 * any other answer is shown as a toast. isNicknamePage decides which field is shown, checked and
 * sent.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * Edits the nickname (opened as EDIT_NICKNAME_INFO_PAGE, 4 to 30 characters) or the
 * self-introduction (EDIT_SELFINTRO_PAGE, at most 30 characters) of the signed-in user, and saves
 * it; the page closes once it is saved.
 */
public class PhoneEditRealInfoPage extends A_BaseUIPage {

    /**
     * Checked against the trimmed text, so typed spaces do not count: "  abc  " passes the input
     * filter but trims to 3 characters and is rejected.
     */
    private static final int NICKNAME_MIN = 4;
    private static final int MAX_LENGTH = 30;

    private EditText mEditText;

    /**
     * The page id has to be the enum's ordinal for this comparison to pick the nickname page.
     */
    private boolean isNicknamePage() {
        return getPageId() == UiId.EDIT_NICKNAME_INFO_PAGE.ordinal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 dp to pixels; at density 3.0 this gives 48 px of padding on every side.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(mActivity);
        title.setText(isNicknamePage() ? R.string.psdk_editinfo_set_nickname : R.string.psdk_editinfo_set_intro);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.addView(title);

        mEditText = new EditText(mActivity);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEditText.setText(isNicknamePage() ? PL.user().getLoginResponse().uname : PL.user().getLoginResponse().self_intro);
        content.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView save = new TextView(mActivity);
        save.setText(R.string.psdk_phone_my_account_save);
        save.setTextColor(0xFF23D41E);
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        save.setPadding(0, padding, 0, 0);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        content.addView(save);
        return content;
    }

    private void save() {
        String text = mEditText.getText().toString().trim();
        // The introduction gets no length check here, so an empty introduction is sent as it is.
        if (isNicknamePage() && (text.length() < NICKNAME_MIN || text.length() > MAX_LENGTH)) {
            PToast.toast(mActivity, R.string.psdk_half_info_nickname_within_number);
            return;
        }
        // The keyboard is hidden before the loading bar is shown.
        PassportHelper.hideSoftkeyboard(mActivity);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        ICallback<String> callback = new ICallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the page has been removed; returning here skips the
                // loading bar, the toast and the back step.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                if ("success".equals(result)) {
                    PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                    // Goes back, which closes this page once the text is saved.
                    mActivity.sendBackKey();
                } else {
                    // The server's message is shown when it has one, otherwise the generic failure
                    // text.
                    PToast.toast(mActivity, PBUtils.isEmpty(result) ? getString(R.string.psdk_half_info_save_failed) : result);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };
        // Only the edited field is filled in; the remaining five arguments stay empty strings.
        if (isNicknamePage()) {
            PassportExtraApi.updatePersonalInfoNew(text, "", "", "", "", "", callback);
        } else {
            PassportExtraApi.updatePersonalInfoNew("", "", "", "", "", text, callback);
        }
    }
}
