/*
 * Wraps an MraidView, acting as its own listener and relaying load results and user actions to the
 * owning IMraidAdView. Each report is tagged with the id and URL from the latest loadMraidAd call,
 * so callbacks before the first load carry 0 and null. Opening a link, playing a video, expanding
 * and a "click" message all report a touch. Close asks for the ad to be closed by its id, and the
 * remaining callbacks are ignored.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.mraid;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.view.IMraidAdView;
import com.norvabex.video.mraid.MraidView;

import java.util.Map;

/**
 * Mraid广告的view
 */
public class QYMraidView extends MraidView implements MraidView.MraidListener{
    private final IMraidAdView mIMraidAdView;
    private int mMraidAdId;
    private String mMraidAdUrl;
    private boolean mLoadFailed = false;

    public QYMraidView(Context context, IMraidAdView IMraidAdView) {
        super(context);
        // Set before any load so that onReady and onFailure from the first load already reach this
        // object.
        setMraidListener(this);
        this.mIMraidAdView = IMraidAdView;
    }

    public void loadMraidAd(int id, String url) {
        mMraidAdId = id;
        mMraidAdUrl = url;
        // Cleared on each load so a failure from a previous ad does not carry over.
        mLoadFailed = false;
        loadUrl(mMraidAdUrl);
    }

    @Override
    public void onReady(MraidView mraidView) {
        mIMraidAdView.onMraidAdLoadCompletion(mMraidAdId, mMraidAdUrl);
    }

    @Override
    public void onFailure(MraidView mraidView) {
        mIMraidAdView.onMraidAdLoadFailed(mMraidAdId, mMraidAdUrl);
        mLoadFailed = true;
    }

    @Override
    public void open(String url) {
        mIMraidAdView.onTouchMraidAd(mMraidAdId, mMraidAdUrl);
        // The touch is reported against the ad's own URL, while the opened page uses the link the
        // ad supplied.
        mIMraidAdView.showWebView(url, mMraidAdId);
    }

    @Override
    public void showVideo(String videoUrl) {
        mIMraidAdView.onTouchMraidAd(mMraidAdId, mMraidAdUrl);
    }

    @Override
    public void showUserDownloadImageAlert(String fileUrl) {
    }

    @Override
    public void expand(String url, int width, int height, boolean useCustomClose, boolean isModal) {
        mIMraidAdView.onTouchMraidAd(mMraidAdId, mMraidAdUrl);
    }

    @Override
    public void useCustomClose(boolean useCustomClose) {
    }

    @Override
    public void close() {
        mIMraidAdView.closeMraidAd(mMraidAdId);
    }

    @Override
    public void createCalendarEvent(Map<String, String> calendarMap) {
    }

    @Override
    public void getCurrentPosition() {
    }

    @Override
    public void getDefaultPosition() {
    }

    @Override
    public void getMaxSize() {
    }

    @Override
    public void getScreenSize() {
    }

    @Override
    public void send(String message) {
        // Only the exact message "click" counts as a touch; any other message is ignored.
        if(message.equals("click"))
            mIMraidAdView.onTouchMraidAd(mMraidAdId, mMraidAdUrl);

    }

    @Override
    public void destroy() {
        super.destroy();
    }


}
