/*
 * Shows toasts and anchored bubble tips for the passport screens. Both toast overloads prefer a
 * host-supplied IpsdkToast from PB.toast() and otherwise fall back to ToastUtils, using text size
 * 21 in elder mode. showBubble falls back to a plain toast when there is no anchor. When a
 * LiteAccountActivity has its keyboard open, it hides the keyboard first and shows the bubble 200
 * ms later.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.StringRes;

import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.bubble.BubbleTips1;

public class PToast {

    public static void toast(Context context, String s) {
        IpsdkToast psdkToast = PB.toast();
        if (psdkToast != null) {
            psdkToast.toast(context, s);
        } else {
            if (FontUtils.isElderModel()) {
                // Elder mode uses the sized ToastUtils overload with text size 21.0; the other
                // arguments are passed as given.
                ToastUtils.defaultToast(context, s, 1, 21.0F);
            } else {
                ToastUtils.defaultToast(context, s);
            }

        }
    }

    public static void toast(Context context, @StringRes int id) {
        IpsdkToast psdkToast = PB.toast();
        if (psdkToast != null) {
            psdkToast.toast(context, id);
        } else {
            if (FontUtils.isElderModel()) {
                // The elder path resolves the string resource itself because the sized overload
                // takes a String, not a resource id.
                ToastUtils.defaultToast(context, context.getString(id), 1, 21.0F);
            } else {
                ToastUtils.defaultToast(context, id);
            }

        }
    }

    public static void showBubble(final Activity activity, final View anchor, @StringRes final int toastMessage) {
        // A null or finishing activity shows nothing, not even the fallback toast.
        if (activity == null || activity.isFinishing())
            return;
        if (anchor == null) {
            // Without an anchor the bubble cannot be positioned, so the message is shown as a
            // toast instead.
            toast(activity, toastMessage);
            return;
        }
        //键盘弹出时：先隐藏键盘，200ms后再弹出气泡
        if (activity instanceof LiteAccountActivity && ((LiteAccountActivity) activity).isKeyboardShowing()) {
            PBUtils.hideKeyboard(anchor);
            // The posted runnable uses activity and anchor as captured here. It checks isFinishing
            // and the anchor's window token again when it runs after 200 ms.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || anchor.getWindowToken() == null)
                        return;
                    showBubbleByWidget(activity, anchor, toastMessage);
                }
            }, 200);
        } else {
            showBubbleByWidget(activity, anchor, toastMessage);
        }
    }

    private static void showBubbleByWidget(final Activity activity, final View anchor, @StringRes final int toastMessage) {
        BubbleTips1.Builder builder = new BubbleTips1.Builder(activity).setMessage(toastMessage)
                .setStyle(0);
        // Elder mode enlarges the bubble text to the same 21.0 size used for toasts.
        if(FontUtils.isElderModel()) {
            builder.setTextSize(21.0F);
        }
        BubbleTips1 bubbleTips = builder.create();
        bubbleTips.setOutsideTouchable(true);
        bubbleTips.setFocusable(false);
        // The bubble stays visible for 3000 ms.
        bubbleTips.setDisplayTime(3 * 1000);
        // Shown with Gravity.TOP against the anchor; the last two arguments are passed through
        // unchanged.
        bubbleTips.show(anchor, Gravity.TOP, 3, 0.0F);
    }
}
