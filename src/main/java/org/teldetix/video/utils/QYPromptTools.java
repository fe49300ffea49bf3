/*
 * Builds toast messages and modal alert or loading dialogs from plain strings or string resource
 * ids, and hands the actual rendering to one shared IPrompt implementation. Every dialog overload
 * first returns early when the activity is null or finishing. It then fills a QYPromptParams with
 * only the fields it takes and passes it to showDialog or showLoadingDialog. Those two ask the
 * prompt implementation for the dialog, fail fast if it returns none, and set whether the back key
 * may dismiss it. The implementation is held in a static field shared by all callers: setPrompt
 * swaps it, and getmIPrompt creates a default one on first use if none was set.
 */
package org.teldetix.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iqiyi.video.qyplayersdk.util.IPrompt;
import com.iqiyi.video.qyplayersdk.util.QYPromptDefaultImpl;
import com.iqiyi.video.qyplayersdk.util.QYPromptParams;

/**
 * 弹窗提示用的帮助类
 */
public class QYPromptTools {

    /**
     * Shared by every static method; it stays null until setPrompt or the first getmIPrompt call
     * fills it.
     */
    private static IPrompt mIPrompt;

    /**
     * Creates the default lazily, so a custom implementation installed with setPrompt before any
     * prompt is shown is used instead; after setPrompt(null), the next call here creates a fresh
     * default.
     */
    private static IPrompt getmIPrompt() {
        if (mIPrompt == null)
            mIPrompt = new QYPromptDefaultImpl();

        return mIPrompt;
    }

    /**
     * Replaces the implementation used by every later toast and dialog call across the whole
     * process, since the field is static.
     */
    public static void setPrompt(IPrompt mIPrompt) {
        QYPromptTools.mIPrompt = mIPrompt;
    }


    /**
     * Resolves the resource id through the given context before delegating to the String overload,
     * so an unknown id or a null context fails here, before the prompt implementation is reached.
     */
    public static void toast(Context _ctx, int stringId) {
        String content = _ctx.getString(stringId);
        toast(_ctx, content);
    }

    /**
     * Toast提示文字
     * @param ctx
     * @param content
     */
    public static void toast(final Context ctx, final String content) {
        // No null or lifecycle check is made here, unlike the dialog methods; whatever the prompt
        // implementation does with a null context or content applies.
        getmIPrompt().toast(ctx, content);
    }


    /**
     * 只有正按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positClickListener
     */
    public static void alertDialog(Activity mActivity, String title, String msg, String positButtonText, DialogInterface.OnClickListener positClickListener) {
        // Returning early keeps a dialog from being attached to an activity that is being torn
        // down; this overload returns nothing, so the caller cannot dismiss the dialog itself.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Only the title, content and positive button are set; the negative button fields are left
        // unset, so the dialog gets a single button.
        QYPromptParams params = new QYPromptParams();
        params.title = title;
        params.content = msg;
        params.positiveBtnTx = positButtonText;
        params.positiveBtnListener = positClickListener;

        showDialog(mActivity, params);
    }


    /**
     * 正负按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param negaButtonText
     * @param positClickListener
     * @param negaClickListener
     */
    public static AlertDialog alertDialog(Activity mActivity, String msg, String positButtonText, String negaButtonText, DialogInterface.OnClickListener positClickListener, DialogInterface.OnClickListener negaClickListener) {
        // The null return is the only sign that no dialog was shown, so callers must check it
        // before dismissing the result.
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        // No title is set here, whereas the next overload takes the same button arguments plus a
        // title.
        QYPromptParams params = new QYPromptParams();
        params.content = msg;

        params.positiveBtnTx = positButtonText;
        params.negativeBtnTx = negaButtonText;
        params.positiveBtnListener = positClickListener;
        params.negativeBtnListener = negaClickListener;

        return showDialog(mActivity, params);
    }

    /**
     * 正负按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param negaButtonText
     * @param positClickListener
     * @param negaClickListener
     */
    public static AlertDialog alertDialog(Activity mActivity, String title, String msg, String positButtonText, String negaButtonText, DialogInterface.OnClickListener positClickListener, DialogInterface.OnClickListener negaClickListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        QYPromptParams params = new QYPromptParams();
        params.title = title;
        params.content = msg;

        params.positiveBtnTx = positButtonText;
        params.negativeBtnTx = negaButtonText;
        params.positiveBtnListener = positClickListener;
        params.negativeBtnListener = negaClickListener;

        return showDialog(mActivity, params);
    }

    /**
     * 没有按钮，但是带点的弹窗，主要用于等待效果
     * @param mActivity
     * @param msg
     * @param onCancelListener 取消监听
     */
    public static AlertDialog alertDialogLoading(Activity mActivity, String msg, DialogInterface.OnCancelListener onCancelListener) {
        // The loading dialog has no buttons, so the cancel listener is its only callback; it can
        // fire because showLoadingDialog makes the dialog cancelable.
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        QYPromptParams params = new QYPromptParams();
        params.content = msg;
        params.onCancelListener = onCancelListener;

        return showLoadingDialog(mActivity, params);
    }


    /**
     * 只有正按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param positClickListener
     */
    public static AlertDialog alertDialog(Activity mActivity, int msg, int positButtonText, DialogInterface.OnClickListener positClickListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        QYPromptParams params = new QYPromptParams();
        // Each int argument is a string resource id resolved through the activity; an unknown id
        // throws before any dialog is built.
        params.content = mActivity.getString(msg);
        params.positiveBtnTx = mActivity.getString(positButtonText);
        params.positiveBtnListener = positClickListener;

        return showDialog(mActivity, params);
    }


    /**
     * 只有正按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positClickListener
     */
    public static void alertDialog(Activity mActivity, int title, int msg, int positButtonText, DialogInterface.OnClickListener positClickListener) {
        // Same as the String variant with a title, but the title, message and button text come
        // from resources; the dialog is built and shown but not returned.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        QYPromptParams params = new QYPromptParams();
        params.title = mActivity.getString(title);
        params.content = mActivity.getString(msg);
        params.positiveBtnTx = mActivity.getString(positButtonText);
        params.positiveBtnListener = positClickListener;

        showDialog(mActivity, params);
    }



    /**
     * 正负按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param negaButtonText
     * @param positClickListener
     * @param negaClickListener
     */
    public static AlertDialog alertDialog(Activity mActivity, int msg, int positButtonText, int negaButtonText, DialogInterface.OnClickListener positClickListener, DialogInterface.OnClickListener negaClickListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        QYPromptParams params = new QYPromptParams();
        params.content = mActivity.getString(msg);
        params.positiveBtnTx = mActivity.getString(positButtonText);
        params.negativeBtnTx = mActivity.getString(negaButtonText);
        params.positiveBtnListener = positClickListener;
        params.negativeBtnListener = negaClickListener;

        return showDialog(mActivity, params);
    }


    /**
     * 正负按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param negaButtonText
     * @param positClickListener
     * @param negaClickListener
     */
    public static AlertDialog alertDialog(Activity mActivity, int title, int msg, int positButtonText, int negaButtonText, DialogInterface.OnClickListener positClickListener, DialogInterface.OnClickListener negaClickListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        QYPromptParams params = new QYPromptParams();
        params.title = mActivity.getString(title);
        params.content = mActivity.getString(msg);
        params.positiveBtnTx = mActivity.getString(positButtonText);
        params.negativeBtnTx = mActivity.getString(negaButtonText);
        params.positiveBtnListener = positClickListener;
        params.negativeBtnListener = negaClickListener;

        return showDialog(mActivity, params);
    }

    /**
     * 正负按钮的弹窗
     * @param mActivity
     * @param msg
     * @param positButtonText
     * @param negaButtonText
     * @param positClickListener
     * @param negaClickListener
     */
    public static void alertDialog(Activity mActivity, String msg, int positButtonText, int negaButtonText, DialogInterface.OnClickListener positClickListener, DialogInterface.OnClickListener negaClickListener) {
        // In this mixed variant the message is used as given while both button labels are resource
        // ids; like the other void overloads, it discards the dialog.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        QYPromptParams params = new QYPromptParams();
        params.content = msg;
        params.positiveBtnTx = mActivity.getString(positButtonText);
        params.negativeBtnTx = mActivity.getString(negaButtonText);
        params.positiveBtnListener = positClickListener;
        params.negativeBtnListener = negaClickListener;

        showDialog(mActivity, params);
    }

    /**
     * Shared by every button dialog: a null result from the implementation becomes an immediate
     * NullPointerException, so a broken IPrompt is caught at the call site. The dialog is then
     * made non-cancelable, so the back key cannot close it and only its buttons can.
     */
    private static AlertDialog showDialog(Activity activity, QYPromptParams params) {
        AlertDialog dialog = getmIPrompt().showDialogForPrompt(activity, params);
        if (dialog == null) {
            throw new NullPointerException("dialog is null, did you correct implements the interface Iprompt?");
        }
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Uses the same null check as showDialog, but sets cancelable to true so the back key can
     * dismiss the loading dialog and trigger the onCancelListener placed in its params.
     */
    private static AlertDialog showLoadingDialog(Activity activity, QYPromptParams params) {
        AlertDialog dialog = getmIPrompt().showDialogForLoading(activity, params);
        if (dialog == null) {
            throw new NullPointerException("dialog is null, did you correct implements the interface Iprompt?");
        }
        dialog.setCancelable(true);
        return dialog;
    }

}
