/*
 * Builds a three-row choice view in code and passes it, together with this page as the IEditInfoUI
 * callback, to LitePhotoHelperHolder. The camera and gallery rows send their view id to the
 * helper, and the page forwards activity results, saved state and view teardown to it as well. The
 * helper reports back through the IEditInfoUI methods. Cancel and a finished upload both open
 * LiteEditInfoUINew again, with null or the new icon URL, and dismiss this page.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.LitePhotoHelperHolder;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Lite page that takes the new avatar with the camera or from the gallery, clips and uploads it,
 * and then goes back to the nickname and avatar page with it.
 */
public class LitePhotoSelectUI extends LiteBaseFragment implements IEditInfoUI {

    public static final String TAG = "LitePhotoSelectUI";

    /**
     * Set in onCreateContentView; the result, save and destroy methods use it without a null
     * check, so they rely on the view having been created first.
     */
    private LitePhotoHelperHolder mPhotoHelper;

    /**
     * @param requestCode the code of the page that asks for the picture
     */
    public static void show(LiteAccountActivity activity, int requestCode) {
        LitePhotoSelectUI ui = new LitePhotoSelectUI();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        ui.setArguments(args);
        ui.show(activity, TAG);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // The helper tells the camera from the gallery by the id of the tapped row, so those rows
        // need the ids set in buildPhotoChoiceView.
        View contentView = buildPhotoChoiceView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoHelper.onClickRadioButton(v.getId());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel takes the same path as the back key.
                onBackKeyEvent();
            }
        });
        // savedInstanceState is handed to the helper, which pairs with the state it writes in
        // onSaveInstanceState.
        mPhotoHelper = new LitePhotoHelperHolder(mActivity, this, this, contentView, savedInstanceState);
        return createContentView(contentView);
    }

    /**
     * The camera and gallery buttons (psdk_half_info_images_left and _right) and cancel.
     */
    static View buildPhotoChoiceView(LiteBaseFragment page, View.OnClickListener onChoice,
                                     View.OnClickListener onCancel) {
        LiteAccountActivity activity = page.mActivity;
        // 16 dp of padding in pixels; at density 2.0 this is 32.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // The two arrays are read by the same index, so row i gets ids[i] and texts[i]; the last
        // row is cancel and has no id.
        int[] ids = {R.id.psdk_half_info_images_left, R.id.psdk_half_info_images_right, View.NO_ID};
        int[] texts = {R.string.psdk_photo_take, R.string.psdk_photo_album, R.string.psdk_btn_cancel};
        for (int i = 0; i < ids.length; i++) {
            TextView item = new TextView(activity);
            item.setId(ids[i]);
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            // The last index picks the cancel row: with three rows, i == 2 gets the grey color and
            // onCancel, while rows 0 and 1 get onChoice.
            item.setTextColor(i == ids.length - 1 ? 0xFF666666 : 0xFF333333);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(i == ids.length - 1 ? onCancel : onChoice);
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return content;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment's own handling runs first, then the helper gets the camera, gallery or clip
        // result.
        mPhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The helper is told before the fragment's own view teardown runs.
        mPhotoHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected void onBackKeyEvent() {
        // Passes null where onUploadSuccess passes the uploaded icon URL.
        LiteEditInfoUINew.showWithUrl(mActivity, null);
        dismiss();
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * This page has no save button.
     */
    @Override
    public void unfreezeSaveButton() {
    }

    /**
     * This page has no nickname.
     */
    @Override
    public void onTextChanged(String nickname) {
    }

    @Override
    public void onUploadSuccess(String iconUrl) {
        // The helper reports the uploaded avatar's URL here, and it goes back to the info page.
        LiteEditInfoUINew.showWithUrl(mActivity, iconUrl);
        dismiss();
    }

    /**
     * The clipped picture is uploaded next; onUploadSuccess follows.
     */
    @Override
    public void onClipAvatarSuccess(String path) {
    }

    /**
     * No picture was taken or chosen: the choice stays open.
     */
    @Override
    public void onResultNotOK() {
    }
}
