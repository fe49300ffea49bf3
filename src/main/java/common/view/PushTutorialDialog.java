/*
 * Shows a guide dialog that points the user to another app described by a
 * RecommendAppInfo.AppDetailInfo, with an animated guide image, a title, and a button whose text
 * depends on whether that app's package is installed. The constructor stores the app info and URL,
 * and onCreate looks up the views and fills them through bindDataToView. setNeedJumpToAppParames
 * must be called before the user taps the button, because those values are passed on when the app
 * is started. Clicks and releaseData both close the dialog through CommonDialogManager.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.unicom.common.R;

import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.home.model.RecommendAppInfo;

import support.fresco.FrescoUtils;

public class PushTutorialDialog extends BaseDialog implements View.OnClickListener {


    private final String TAG = PushTutorialDialog.class.getSimpleName();

    private ImageView mClose;
    private TextView mTitleTextView;
    public SimpleDraweeView ivPicture = null;
    private RelativeLayout mPushLayout;
    private TextView mPushTextView;
    private RecommendAppInfo.AppDetailInfo mAppInfo;
    private String mImgUrl;
    private String mAppUrl;
    private RelativeLayout rlMusicNotice;
    private RelativeLayout rlPushDialogLayout;
    private ImageView ivCircle;


    /**
     * appInfo must not be null, because its guide image URL is read here. The URL is kept for the
     * image loaded in onCreate.
     */
    public PushTutorialDialog(@NonNull Context context, RecommendAppInfo.AppDetailInfo appInfo, String appUrl) {
        super(context, R.style.MyDialog);
        mAppInfo = appInfo;
        mAppUrl = appUrl;
        mImgUrl = appInfo.jumpGuideImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tv.landerel.androidphone.R.layout.view_tutorial_dialog_view);
        mClose = (ImageView) findViewById(tv.landerel.androidphone.R.id.ivClose);
        mTitleTextView = (TextView) findViewById(tv.landerel.androidphone.R.id.tvTitleId);
        mPushLayout = (RelativeLayout) findViewById(tv.landerel.androidphone.R.id.rlJumpPushId);
        mPushTextView = (TextView) findViewById(tv.landerel.androidphone.R.id.tvPushTextId);
        ivPicture = (SimpleDraweeView) findViewById(tv.landerel.androidphone.R.id.ivPicture);
        rlMusicNotice = (RelativeLayout) findViewById(tv.landerel.androidphone.R.id.rlMusicNotice);
        rlPushDialogLayout = (RelativeLayout) findViewById(tv.landerel.androidphone.R.id.rlPushDialogLayout);
        ivCircle = (ImageView) findViewById(tv.landerel.androidphone.R.id.ivCircle);
        mClose.setOnClickListener(this);
        mPushLayout.setOnClickListener(this);
        ivCircle.setOnClickListener(this);
        rlPushDialogLayout.setOnClickListener(this);
        bindDataToView();
    }

    /**
     * These are set only by setNeedJumpToAppParames and read only when the jump button is tapped;
     * until then they hold their defaults, null and false.
     */
    private PackageManager mPkgMgr;
    private String strForFc;
    private String extraParam;
    private boolean isFromWebVideo;
    private String channel;

    public void setNeedJumpToAppParames(PackageManager mPkgMgr, String strForFc, String extraParam, boolean isFromWebVideo, String channel) {
        this.mPkgMgr = mPkgMgr;
        this.strForFc = strForFc;
        this.extraParam = extraParam;
        this.isFromWebVideo = isFromWebVideo;
        this.channel = channel;
    }

    private void bindDataToView() {
        LogUtil.e("mImgUrl===" + mImgUrl);
        if (!Utils.isEmptyOrNull(mImgUrl)) {
            // Any URL that contains ".gif" anywhere goes to Fresco as an animated image. Every
            // other URL, such as one ending in ".png", goes to the APNG loader. A null or empty
            // URL leaves the picture unset.
            if (mImgUrl.lastIndexOf(".gif") == -1) {
                ApngImageLoader.getInstance().displayApng(mImgUrl, ivPicture, new ApngImageLoader.ApngConfig(0, true, false));
            } else {
                FrescoUtils.loadAnimImg(ivPicture, mImgUrl, 0, 0);
            }
        }

        if (!Utils.isEmptyOrNull(mAppInfo.guidetitle)) {
            mTitleTextView.setText(mAppInfo.guidetitle);
        } else {
            // Falls back to the built-in tutorial title when the app info has no guide title.
            mTitleTextView.setText(Utils.getResources().getString(tv.landerel.androidphone.R.string.push_screen_tutorial_title));
        }

        boolean isInstall = Utils.checkApp(mAppInfo.pkg);
        // An installed package gets the jump-to text and any other package gets the download text;
        // both are format strings filled with the app name.
        mPushTextView.setText(isInstall ? String.format(Utils.getResources().getString(tv.landerel.androidphone.R.string.push_screen_tutorial_justto), mAppInfo.name)
                : String.format(mContext.getString(tv.landerel.androidphone.R.string.download_someapp_text), mAppInfo.name));

        // The music notice is made visible only here, when the package needs a notice and is also
        // installed.
        if (Utils.checkMusicAppNeedNotice(mAppInfo.pkg) && Utils.checkApp(mAppInfo.pkg)) {
            rlMusicNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely when the dialog has no context.
        if (mContext != null) {
            switch (v.getId()) {
                case tv.landerel.androidphone.R.id.ivClose:
                case tv.landerel.androidphone.R.id.rlPushDialogLayout:
                    CommonDialogManager.getInstance().dismissAppPushTutorial();
                    break;
                case tv.landerel.androidphone.R.id.ivCircle:
                    // The checkbox state lives in the view tag. With no tag yet, or any tag other
                    // than the blank box, the box is cleared and false is saved. So the first tap
                    // after opening saves false, and a second tap shows the chosen box and saves
                    // true. The flag is stored under the package name plus "jump_third_part".
                    if (ivCircle.getTag() != null && ((Integer) ivCircle.getTag()) != tv.landerel.androidphone.R.drawable.single_box_blank) {
                        ivCircle.setImageResource(tv.landerel.androidphone.R.drawable.single_box_blank);
                        ivCircle.setTag(tv.landerel.androidphone.R.drawable.single_box_blank);
                        PreferenceUtil.getmInstance().saveBooleanData(mAppInfo.pkg + "jump_third_part", false);
                    } else {
                        ivCircle.setImageResource(tv.landerel.androidphone.R.drawable.single_box_chosen);
                        ivCircle.setTag(tv.landerel.androidphone.R.drawable.single_box_chosen);
                        PreferenceUtil.getmInstance().saveBooleanData(mAppInfo.pkg + "jump_third_part", true);
                    }
                    break;
                case tv.landerel.androidphone.R.id.rlJumpPushId:
                    // mContext is cast to Activity, so the dialog must be built with an Activity
                    // context. The dialog closes after the app start is requested.
                    Utils.startAppFromWebVideo((Activity) mContext, mPkgMgr, mAppInfo, mAppUrl, strForFc, extraParam, isFromWebVideo, channel);
                    CommonDialogManager.getInstance().dismissAppPushTutorial();
                    break;
            }
        }
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Stops any running image animation before the manager closes the dialog.
        if (ivPicture != null) {
            ivPicture.clearAnimation();
        }
        CommonDialogManager.getInstance().dismissAppPushTutorial();
    }

}
