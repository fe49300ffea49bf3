/*
 * Shows a guide dialog about another app: an optional animated image, a title with a default
 * fallback, an optional subtitle, and a button and secondary link whose texts depend on whether
 * the app's package is installed. The button calls Utils.startAppFromWebVideo with values supplied
 * through setNeedJumpToAppParams. The secondary link stores a per-package flag in preferences. Any
 * tap that gets past the null-context check dismisses the dialog through CommonDialogManager. The
 * show and hide animations come from BaseDialog and run on dialogView.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;

import common.manager.CommonDialogManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.model.PushAppInfo;
import module.pingback.track.LanderelTrackContants;
import module.web.activity.VideoNativeDetailActivity;

import support.apng.TvgApngImageLoader;
import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class PushAppDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout rootView;
    private RelativeLayout dialogView;
    private ImageView mClose;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private Button btnNext;
    public SimpleDraweeView ivPicture = null;

    private PushAppInfo.AppItemInfo mAppInfo;

    private String mAppUrl;

    private String strForFc;

    private String sourceTag;

    private String channel;

    private PackageManager mPkgMgr;

    private boolean isFromWebVideo;

    private TextView tvNoHint;

    private String jumpGuideImg;

    /**
     * appInfo must not be null. A missing extra is replaced by an empty one so later reads of
     * extra fields do not fail. The image address is copied here, so changing extra.jumpGuideImg
     * afterwards does not change the picture.
     */
    public PushAppDialog(@NonNull Context context, PushAppInfo.AppItemInfo appInfo, String appUrl) {
        super(context, R.style.MyDialog);
        this.mAppInfo = appInfo;
        if(this.mAppInfo.extra == null){
            this.mAppInfo.extra = new PushAppInfo.ExtraInfo();
        }
        this.mAppUrl = appUrl;
        this.jumpGuideImg = appInfo.extra.jumpGuideImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_push_app_dialog);
        dialogView = (RelativeLayout) findViewById(R.id.dialogView);
        mClose = (ImageView) findViewById(R.id.ivCancelBtn);
        mTitleTextView = (TextView) findViewById(R.id.tvTitleId);
        mSubTitleTextView = (TextView) findViewById(R.id.tvSubTitleId);
        btnNext = (Button) findViewById(R.id.btnNext);
        ivPicture = (SimpleDraweeView) findViewById(R.id.ivPicture);
        tvNoHint = (TextView) findViewById(R.id.tvNoHint);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        mClose.setOnClickListener(this);
        tvNoHint.setOnClickListener(this);
        rootView.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        bindDataToView();
        showAnimView();
    }

    /**
     * Supplies the arguments for the launch call made by the Next button; if this is never called,
     * that call receives null for each object and false for isFromWebVideo.
     */
    public void setNeedJumpToAppParams(PackageManager pm, String strForFc, String sourceTag, boolean isFromWebVideo, String channel){
        mPkgMgr = pm;
        this.strForFc = strForFc;
        this.sourceTag = sourceTag;
        this.isFromWebVideo = isFromWebVideo;
        this.channel = channel;
    }

    private void bindDataToView(){
        if(!Utils.isEmptyOrNull(jumpGuideImg)){
            // The suffix test is case-sensitive, so a name ending in ".GIF" goes to the APNG
            // loader. A null or empty address leaves the image view empty.
            if(jumpGuideImg.endsWith(".gif") || jumpGuideImg.endsWith(".webp")){
                FrescoUtils.loadAnimImg(ivPicture, jumpGuideImg, 0, 0);
            }else{
                TvgApngImageLoader.getInstance().displayApng(jumpGuideImg, ivPicture, new ApngImageLoader.ApngConfig(0, true, false));
            }
        }

        if(!Utils.isEmptyOrNull(mAppInfo.extra.jumpGuideTitle)){
            mTitleTextView.setText(mAppInfo.extra.jumpGuideTitle);
        }else{
            mTitleTextView.setText(StringUtil.getString(R.string.push_screen_tutorial_title));
        }

        if(!Utils.isEmptyOrNull(mAppInfo.extra.jumpGuideSubTitle)){
            mSubTitleTextView.setVisibility(View.VISIBLE);
            mSubTitleTextView.setText(mAppInfo.extra.jumpGuideSubTitle);
        }else{
            mSubTitleTextView.setVisibility(View.GONE);
        }
        // The same installed check drives both texts, and the app name fills the placeholder of
        // whichever format string is chosen.
        boolean installedApp = Utils.checkApp(mAppInfo.extra.pkg_Android);
        if(installedApp){
            tvNoHint.setText(StringUtil.getString(R.string.no_more_hint));
        }else{
            tvNoHint.setText(StringUtil.getString(R.string.situation_21));
        }
        btnNext.setText(installedApp ? String.format(StringUtil.getString(R.string.push_screen_tutorial_justto), mAppInfo.extra.name)
                : String.format(StringUtil.getString(R.string.download_someapp_text), mAppInfo.extra.name));
        Drawable drawable = Utils.getResources().getDrawable(R.drawable.icon_skip);
        btnNext.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        btnNext.setCompoundDrawablePadding(Utils.dip2px(3f));
    }

    @Override
    public void onClick(View v) {
        // With no context, the tap is ignored and the dialog stays open.
        if(mContext == null){
            return;
        }
        switch (v.getId()) {
            // The close icon and the root view have no action of their own; they only reach the
            // dismiss call below.
            case R.id.ivCancelBtn:

                break;
            case R.id.btnNext:
                // mContext must be an Activity here, because it is cast without a check.
                Utils.startAppFromWebVideo((Activity)mContext, mPkgMgr, mAppInfo, mAppUrl, strForFc, sourceTag, isFromWebVideo, channel);
                if(mContext instanceof VideoNativeDetailActivity){
                    ((VideoNativeDetailActivity)mContext).trackRseat("cast", LanderelTrackContants.Block.PLAYER, "click", mAppInfo.code);
                }
                break;
            case R.id.tvNoHint:
                // The key is the package name followed by jump_third_part, so com.example.app
                // becomes com.example.appjump_third_part. A null package gives the key
                // nulljump_third_part.
                PreferenceUtil.getmInstance().saveBooleanData(mAppInfo.extra.pkg_Android+"jump_third_part", true);
                break;
        }
        CommonDialogManager.getInstance().dismissPushAppDialog();
    }

    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        return startShowAnim;
    }

    @Override
    public Animation getHideAnim() {
        return endHideAnim;
    }
}
