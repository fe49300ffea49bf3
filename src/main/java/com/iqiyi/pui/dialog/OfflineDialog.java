/*
 * Shows a centered dialog that logs the current user out and shows a message with a highlighted
 * part, a struck-through sub-message and a top image, with one button that only closes it and one
 * that opens a link in a web view. onCreateView copies the message, highlight, sub-message, link
 * and type from the fragment arguments into fields. The first onResume then runs initView, which
 * reads those fields, binds the views and sends the show pingback. Every dismissal reaches
 * onDismiss, which hands the root view to the listener set through setOnDismissListener.
 */
package com.iqiyi.pui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;

public class OfflineDialog extends DialogFragment {

    private static final String TAG = "OfflineDialog--->";

    /**
     * Root view inflated in onCreateView; initView finds every child view in it and onDismiss
     * passes it to the dismiss listener.
     */
    private View view;
    private String mMsg;
    private String mSubMsg;
    private String mLinkUrl;
    private String mHighlightMsg;
    /**
     * Read with Bundle.getInt, so it is 0 when the arguments lack "msg_type"; only 1 selects the
     * "devmain" pingback names, and every other value selects the "devover" ones.
     */
    private int mMsgType;
    private View.OnClickListener mListener;
    /**
     * Guards initView so it runs once per fragment instance, not on each resume.
     */
    private boolean mInitialized;

    @Override
    public void onResume() {
        // Runs before super on the first resume only. The logout, the click listeners and
        // the show pingback do not repeat when the dialog comes back to the foreground.
        if (!mInitialized) {
            mInitialized = true;
            initView();
        }
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields are filled here, before onResume, because initView reads them; with no arguments
        // they stay null and initView dismisses the dialog.
        view = inflater.inflate(R.layout.psdk_dialog_offline, container, false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mMsg = bundle.getString("msg");
            mHighlightMsg = bundle.getString("msg_highlight");
            mSubMsg = bundle.getString("sub_msg");
            mLinkUrl = bundle.getString("link_url");
            mMsgType = bundle.getInt("msg_type");
        }
        // requestFeature must run before the dialog gets its content view, which DialogFragment
        // sets after this method returns.
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return view;
    }

    private void initView() {
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        TextView tvSubMsg = view.findViewById(R.id.tv_origin_price);
        TextView tvMessage = view.findViewById(R.id.tv_text);
        TextView topPlaceHolder = view.findViewById(R.id.v_top);

        // An empty message closes the dialog before the logout; mInitialized is already true, so
        // the check does not run again, and onDismiss still calls the listener.
        if (PBUtils.isEmpty(mMsg)) {
            this.dismiss();
            return;
        }

        PB.logout(true, UserInfo.USER_STATUS.LOGOUT);

        // Every occurrence of the highlight text is wrapped in a font tag and the result is parsed
        // as HTML, e.g. "Buy VIP" with highlight "VIP" becomes "Buy <font
        // color='#ff5533'>VIP</font>".
        tvMessage.setText(Html.fromHtml(mMsg.replace(mHighlightMsg, "<font color='#ff5533'>" + mHighlightMsg + "</font>")));
        // Strike-through is added to the paint's existing flag set.
        tvSubMsg.getPaint().setFlags(tvSubMsg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvSubMsg.setText(mSubMsg);

        //icon
        ImageView iconView = view.findViewById(R.id.container);
        String path = PBUtils.getCloudUrl("device_offline_dialog_header.png");
        PassportLog.d(TAG, "local top image Url is : " + path);
        if (!PBUtils.isEmpty(path)) {
            topPlaceHolder.setText("");
            iconView.setImageURI(Uri.parse("file://" + path));
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgType == 1) {
                    PBPingback.click("offline-devmain-sale", "Passport", getRpage());
                } else {
                    PBPingback.click("offline-devover-sale", "Passport", getRpage());
                }
                // The web view is requested before dismiss, and dismiss then reaches onDismiss and
                // the external listener.
                jump2Webview(mLinkUrl);
                dismiss();
            }
        });

        PBPingback.show(getRpage());
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw,
     * though the added fragment may not survive a state restore.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mListener) {
            mListener.onClick(view);
        }
    }

    /**
     * A later call replaces the earlier listener, and null turns it off.
     */
    public void setOnDismissListener(View.OnClickListener listener) {
        mListener = listener;
    }

    private void jump2Webview(String mLinkUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("url", mLinkUrl);
        PB.client().clientAction(bundle);
    }

    /**
     * Type 1 gives "offline-devmain"; any other value, such as 0, gives "offline-devover". The
     * click pingbacks use the same split with "-sale" appended.
     */
    private String getRpage() {
        return mMsgType == 1 ? "offline-devmain" : "offline-devover";
    }
}
