/*
 * Holds the nickname EditText with its delete icon, character counter and optional error label,
 * and wires them together once initView runs. The caller assigns the public view fields, then
 * calls initView, which attaches a TextWatcher and an InputFilter. The watcher reports each change
 * to IEditInfoUI, hides the error label, toggles the delete icon and refreshes the counter. The
 * filter rejects any edit whose measured length would pass 32. The nameSaved flag is only stored
 * here for callers to read and set.
 */
package com.iqiyi.pexui.info.helper;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * 编辑昵称页面的ViewHolder
 */
public class EditNicknameViewHolder
{
    private static final String TAG = "EditNameIconViewHolder";

    /**
     * These public views are assigned from outside; initView dereferences mNicknameEdit, and the
     * watcher dereferences mDelImg and mNumCountTex without null checks, so they must be set
     * before initView.
     */
    public EditText mNicknameEdit;
    public ImageView mDelImg;
    public TextView mNumCountTex;
    public TextView mErrorTex;
    private PBActivity mActivity;
    private IEditInfoUI mIEditInfoUI;

    private boolean nameSaved;

    public boolean isNameSaved() {
        return nameSaved;
    }

    public void setNameSaved(boolean nameSaved) {
        this.nameSaved = nameSaved;
    }

    public EditNicknameViewHolder(PBActivity activity, IEditInfoUI iEditInfoUI) {
        mActivity = activity;
        mIEditInfoUI = iEditInfoUI;
    }

    /**
     * 初始化UI
     */
    public void initView() {
        mNicknameEdit.addTextChangedListener(new NicknameWatcher());
        // setFilters replaces any filters already on the view, so CustomFilter is the only filter
        // in effect afterwards.
        mNicknameEdit.setFilters(new InputFilter[]{new CustomFilter()});
        mNicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Puts the cursor after any nickname already in the field.
        mNicknameEdit.setSelection(mNicknameEdit.getText().length());
    }

    /**
     * 对输入框的内容进行特殊处理TextWatcher
     */
    private class NicknameWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = String.valueOf(s);
            mIEditInfoUI.onTextChanged(text);

            // The error label is optional, and it is hidden as soon as the user edits.
            if (mErrorTex != null) {
                mErrorTex.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(s)) {
                mDelImg.setVisibility(View.INVISIBLE);
                mNumCountTex.setVisibility(View.VISIBLE);
                mNumCountTex.setText(mActivity.getString(R.string.psdk_half_info_edit_num_count, 0));
                mNumCountTex.setTextColor(mActivity.getResources().getColor(R.color.psdk_text_hint_color));
            } else {
                mDelImg.setVisibility(View.VISIBLE);
                mNumCountTex.setVisibility(View.VISIBLE);
                // Past 32 measured units the counter turns red and a toast is shown on every
                // change, but the text itself is left as it is.
                if (PsdkUtils.getTextLength(text) > 32) {
                    mNumCountTex.setTextColor(PsdkUtils.parseColor("#d0021b"));
                    PToast.toast(mActivity, R.string.psdk_half_info_nickname_within_number);
                } else {
                    mNumCountTex.setTextColor(mActivity.getResources().getColor(R.color.psdk_text_hint_color));
                }
                // The counter shows the measured length after PBUtils.getHalfUpInt, not the raw
                // getTextLength value.
                int length = PBUtils.getHalfUpInt(PsdkUtils.getTextLength(text));
                mNumCountTex.setText(mActivity.getString(R.string.psdk_half_info_edit_num_count, length));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 对输入框的内容进行特殊处理InputFilter
     */
    private static class CustomFilter implements InputFilter
    {
        /**
         * Measures the part of dest that stays outside the replaced range dstart..dend, plus the
         * whole source; the edit is all or nothing and is never trimmed to fit.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source 新输入的文字
            // dest 原来的文字
            // start+end 新输入的文字截取到第几个字
            // dstart + dend 替换旧文字

            int destLength = PsdkUtils.getTextLength(String.valueOf(dest.subSequence(0, dstart)) + dest.subSequence(dend, dest.length()));
            int sourceLength = PsdkUtils.getTextLength(String.valueOf(source));

            // Example: 30 kept units plus a 3-unit paste gives 33 > 32, so "" drops the paste; 30
            // plus 2 gives 32, so null accepts the source unchanged.
            if (destLength + sourceLength > 32) {
                return "";
            } else {
                return null;
            }
        }
    }
}
