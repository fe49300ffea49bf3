// Replacement for the base library's org.velreren.context.back.BackPopLayerManager (the library is
// not available): keeps the "back to" information that a deep link left, and shows it as a small
// layer at the bottom of a window; tapping it opens the page to go back to and closes the layer.
package org.velreren.context.back;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BackPopLayerManager {

    private static final BackPopLayerManager INSTANCE = new BackPopLayerManager();

    private BackPopupInfo mInfo;
    private Object mEventListener;
    private TextView mLayer;

    private BackPopLayerManager() {
    }

    public static BackPopLayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized BackPopupInfo getBackPopupInfo() {
        return mInfo;
    }

    public synchronized void setBackPopupInfo(BackPopupInfo info) {
        mInfo = info;
    }

    /** The page's listener for the layer's events; kept for the page that set it. */
    public void setEventListener(Object eventListener) {
        mEventListener = eventListener;
    }

    public Object getEventListener() {
        return mEventListener;
    }

    public void showBackPopLayer(View decorView) {
        final BackPopupInfo info = getBackPopupInfo();
        if (!(decorView instanceof ViewGroup) || info == null || !info.shouldShow()) {
            return;
        }
        dismissBackPopLayer();
        final TextView layer = new TextView(decorView.getContext());
        layer.setText(TextUtils.isEmpty(info.getBackName()) ? "<" : "< " + info.getBackName());
        layer.setTextColor(Color.WHITE);
        layer.setBackgroundColor(0xCC333333);
        int pad = (int) (8 * decorView.getResources().getDisplayMetrics().density);
        layer.setPadding(pad * 2, pad, pad * 2, pad);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getBackUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                } catch (Exception ignored) {
                    // nothing can open the address
                }
                info.setDismissed(true);
                dismissBackPopLayer();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        lp.bottomMargin = pad * 10;
        ((ViewGroup) decorView).addView(layer, lp);
        mLayer = layer;
    }

    public void dismissBackPopLayer() {
        TextView layer = mLayer;
        mLayer = null;
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
