/*
 * Declares the view contract for an MRAID ad, where most calls carry an integer type and a URL. It
 * covers load success or failure, showing, touch, close and end, countdown updates, showing the
 * web view and close button, embedded child views, and the ad invoker.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.player.IAdInvoker;

/**
 *  mraid广告view
 */
public interface IMraidAdView extends IBaseView {

    void onMraidAdLoadCompletion(int type, String url);

    void onMraidAdLoadFailed(int type, String url);

    void showMraidView(int type, String url);

    void onTouchMraidAd(int type, String url);

    void closeMraidAd(int type);

    void onMraidAdEnd();

    void updateAdCountDownTime(int time);

    void showWebView(String url, int type);

    void showCloseAdButton();

    void adjustTranslucentStatusBarUI();

    void addEmbeddedView(View view, RelativeLayout.LayoutParams params);

    void setAdInvoker(IAdInvoker invoker);
}
