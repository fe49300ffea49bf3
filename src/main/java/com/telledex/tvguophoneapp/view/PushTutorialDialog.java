/*
 * A dialog that shows a tutorial animation and text for pushing content into another app, and
 * either opens that app or tells the user to download it. The constructor takes the app info and
 * target URL, and onCreate inflates the views and fills them. setNeedJumpToAppParames supplies the
 * extra arguments that the jump click forwards to Utils.startAppFromWebVideo. releaseData clears
 * mContext, which turns later clicks into no-ops, and dismissal goes through CommonDialogManager.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class PushTutorialDialog extends BaseDialog implements
        View.OnClickListener {

    /**
     * Log tag for the guide image URL.
     */
    private final String TAG = PushTutorialDialog.class.getSimpleName();

    private Context mContext;
    private TextView mTitleTextView;
    private ImageView mClose;
    private RelativeLayout mPushLayout;
    private RecommendAppInfo.AppDetailInfo mAppInfo;
    public SimpleDraweeView ivPicture = null;
    private TextView mPushTextView;
    private String mImgUrl;
    private String mAppUrl;
    private PackageManager mPkgMgr;
    private String strForFc;
    private String s2_1;
    private boolean isFromWebVideo;
    private String channel;

    public PushTutorialDialog(@NonNull Context context, RecommendAppInfo.AppDetailInfo appInfo, String appUrl) {
        super(context, R.style.MyDialog);
        mContext = context;
        mAppInfo = appInfo;
        mAppUrl = appUrl;
        // The guide image URL comes from the app info's jumpGuideImg. It decides later whether the
        // image loads as APNG or as GIF.
        mImgUrl = appInfo.jumpGuideImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tutorial_dialog_view);
        mClose = (ImageView) findViewById(R.id.ivClose);
        mTitleTextView = (TextView) findViewById(R.id.tvTitleId);
        mPushLayout = (RelativeLayout) findViewById(R.id.rlJumpPushId);
        mPushTextView = (TextView) findViewById(R.id.tvPushTextId);
        ivPicture = (SimpleDraweeView) findViewById(R.id.ivPicture);
        mClose.setOnClickListener(this);
        mPushLayout.setOnClickListener(this);
        bindDataToView();

    }

    /**
     * Until this is called, the package manager and strings stay null and isFromWebVideo stays
     * false. These values are forwarded unchanged when the push area is tapped.
     */
    public void setNeedJumpToAppParames(PackageManager mPkgMgr, String strForFc, String s2_1, boolean isFromWebVideo, String channel) {
        this.mPkgMgr = mPkgMgr;
        this.strForFc = strForFc;
        this.s2_1 = s2_1;
        this.isFromWebVideo = isFromWebVideo;
        this.channel = channel;
    }

    private void bindDataToView() {
        LogUtil.d(TAG, "Tutorial gif url:" + mImgUrl);
        if (!Utils.isEmptyOrNull(mImgUrl)) {
            // Any URL that has no ".gif" anywhere in it is treated as APNG. For example, "a.png"
            // goes to ApngImageLoader and "a.gif?x=1" goes to Fresco.
            if (mImgUrl.lastIndexOf(".gif") == -1) {
                ApngImageLoader.getInstance().displayApng(mImgUrl, ivPicture, new ApngImageLoader.ApngConfig(0, true, false));
            } else {
                FrescoUtils.loadGif(ivPicture, mImgUrl, 0, 0);
            }
        }
        if (mContext != null) {
            String title = Utils.getResources().getString(R.string.push_screen_tutorial_title);
            mTitleTextView.setText(String.format(title, mAppInfo.name));

            String content;
            // The body text depends on whether the app's package is installed: an installed app
            // gets the "jump to" wording, otherwise the download wording. Both strings are
            // formatted with the app name.
            boolean isInstall = Utils.checkApp(mAppInfo.pkg);
            if (isInstall) {
                content = mContext.getString(R.string.push_screen_tutorial_justto);
                mPushTextView.setText(String.format(content, mAppInfo.name));
            } else {
                mPushTextView.setText(String.format(mContext.getString(R.string.download_someapp_text), mAppInfo.name));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mContext != null) {
            switch (v.getId()) {
                case R.id.rlJumpPushId:
                    // The context is cast to Activity here, so this dialog needs an Activity
                    // context for the push area to work.
                    Utils.startAppFromWebVideo((Activity) mContext, mPkgMgr, mAppInfo, mAppUrl, strForFc, s2_1, isFromWebVideo, channel);
                    break;
            }
            // Runs for every clicked view with a listener, close and push alike, so any handled
            // click ends the dialog through the manager.
            CommonDialogManager.getInstance().dismissAppPushTutorial();
        }
    }

    @Override
    public boolean onKeyDown(int keCode, KeyEvent event) {
        if (keCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys are taken by the dialog, and the result of Utils.adjustVoice is returned
            // as whether the key was handled.
            return Utils.adjustVoice(true);
        } else if (keCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return Utils.adjustVoice(false);
        } else {
            return super.onKeyDown(keCode, event);
        }
    }

    @Override
    public void releaseData() {
        if (ivPicture != null) {
            ivPicture.clearAnimation();
        }
        // Clearing the context makes onClick and bindDataToView skip their work from now on.
        mContext = null;
        CommonDialogManager.getInstance().dismissAppPushTutorial();

    }

}
