/*
 * Base dialog fragment for the lite account pages: it shows and dismisses itself even after the
 * host saved its state, builds a bottom-anchored full-width dialog, and drives the soft keyboard.
 * While its view exists, it listens for keyboard changes and sends a local broadcast saying
 * whether the keyboard plus a fixed content height would cover the space below a full-width 16:9
 * area. onCreateView attaches that listener and onDestroyView detaches it. createDialog must run
 * before the keyboard helpers can change the dialog's soft input mode.
 */
package org.velreren.android.video.ui.account.lite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import org.velreren.basecore.utils.KeyboardUtils;

/**
 * Base @{@link DialogFragment} for lite account
 */
public abstract class LiteBaseFragment extends DialogFragment {

    /**
     * Host activity, set in onAttach; used as the context for the dialog, the keyboard listener
     * and the broadcasts.
     */
    protected LiteAccountActivity mActivity;

    protected InputMethodManager imm;

    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Set by createDialog; until then it is null and the keyboard helpers skip the soft input mode
     * change.
     */
    protected Dialog dialog;

    /**
     * Last cover state that was broadcast; it starts false, so a first "not covered" result sends
     * nothing.
     */
    private boolean isCoverPlayer;
    /**
     * Pixels of screen height left below a full-width 16:9 area, computed in onCreateView.
     */
    private int playerBottomHeight;
    /**
     * True from show until onAttach; the commit is queued, so isAdded stays false in between and
     * this flag covers that gap.
     */
    private boolean addPending;

    protected abstract void showLoading();

    protected abstract void dismissLoading();

    /**
     * Page code that getRequestType maps to a request type.
     */
    protected abstract int getPageAction();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attachment ends the pending add; from here on isAdded guards show.
        addPending = false;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof FragmentActivity) {
            mActivity = (LiteAccountActivity) context;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding only when not yet added or pending stops a second show from adding the fragment
        // twice. The state-loss commit lets show run after the host saved its state.
        if (!isAdded() && !addPending) {
            addPending = true;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // A dismiss before the fragment is added does nothing; the state-loss dismissal matches
        // how show commits.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    protected void showKeyboard(View view) {
        if (dialog != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Focus comes first, because the input method opens for the focused view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    protected void hideKeyboard(View view) {
        if (dialog != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int wid = getResources().getDisplayMetrics().widthPixels;
        int hei = getResources().getDisplayMetrics().heightPixels;
        // Example: 1080 x 1920 pixels gives 1920 - 1080*9/16 = 1920 - 607 = 1313, with integer
        // division dropping the half.
        playerBottomHeight = hei - wid * 9 / 16;
        layoutListener = KeyboardUtils.attach(mActivity,
                new KeyboardUtils.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean shown) {
                        if (shown) {
                            int keyboardHeight = KeyboardUtils
                                    .getKeyboardHeight(mActivity);
                            // With content at 550 px and a keyboard of 800 px, 1350 > 1313, so the
                            // cover state becomes true.
                            if ((keyboardHeight + getContentHeight()) > playerBottomHeight) {
                                sendCoverBroadcast(true);
                            } else {
                                sendCoverBroadcast(false);
                            }
                        } else {
                            // A hidden keyboard always means not covered, since shown is false
                            // here.
                            sendCoverBroadcast(shown);
                        }
                    }

                    @Override
                    public void onKeyboardHeightChanged(int keyboardHeight) {
                        if ((keyboardHeight + getContentHeight()) > playerBottomHeight) {
                            sendCoverBroadcast(true);
                        } else {
                            sendCoverBroadcast(false);
                        }
                    }
                });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int getContentHeight() {
        // Fixed 183.5 dp, converted to pixels for the current screen density.
        return PsdkUtils.dip2px(mActivity, 183.5f);
    }

    private void sendCoverBroadcast(boolean shown) {
        // Broadcasts only on change, so repeated height callbacks with the same outcome send
        // nothing.
        if (isCoverPlayer != shown) {
            isCoverPlayer = shown;
            // Local broadcast stays inside this app's process; receivers read the isCoverPlayer
            // extra.
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", isCoverPlayer);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attach in onCreateView; without it the listener would keep reporting into
        // a fragment whose view is gone.
        KeyboardUtils.detach(mActivity, layoutListener);
        super.onDestroyView();
    }

    protected int getRequestType() {
        return RequestTypeMapper.getRequestType(getPageAction());
    }

    protected Dialog createDialog(View view) {
        // Kept in the field so showKeyboard and hideKeyboard can change its soft input mode.
        dialog = new Dialog(mActivity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Edits the window's attribute object before the dialog is shown, pinning it to the
            // bottom at full width.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A transparent background lets the content view's own shape show; a dim of 0.2
            // lightly darkens what lies behind.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().dimAmount = 0.2f;
        }
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
