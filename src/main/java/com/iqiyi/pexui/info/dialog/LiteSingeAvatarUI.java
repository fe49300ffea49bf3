/*
 * Shows a half-screen dialog that previews an avatar image from a local file path and uploads it
 * when the user taps save. The path and a single-page flag arrive as fragment arguments, which
 * onCreate reads before the view is built. The save tap hands the path and a login cookie to
 * AvatarUploadThread. The result comes back as a Message to a main-looper handler, which stores
 * the new icon URL in the current user and then closes the screen or finishes with a callback.
 * Tapping the avatar dismisses this dialog and reopens photo selection, and onDestroy reports the
 * time spent on screen.
 */
package com.iqiyi.pexui.info.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.AvatarUploadThread;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.view.PDV;

public class LiteSingeAvatarUI extends LiteBaseFragment {

    public static final String TAG = "LiteSingeAvatarUI";
    private PDV mAvatarImg;
    private TextView mSaveTex;
    private TextView mTitleTex;
    private ImageView mCloseImg;
    private String mImgUrl;
    /**
     * When true, a successful upload always finishes the activity, and the flag is passed on to
     * the photo selection page.
     */
    private boolean isSinglePage;
    private View mContentView;
    /**
     * Holds the creation time in milliseconds from onCreate, then is overwritten in onDestroy with
     * the elapsed whole seconds.
     */
    private long currentTime = 0;

    public static final String RPAGE = "profile_edit_customize";

    public static final String SHOW_SINGLE_AVATAR_PAGE = "show_single_avatar_page";

    public static void showWithUrl(LiteAccountActivity activity, String url) {
        showWithUrl(activity, url, false);
    }

    public static void showWithUrl(LiteAccountActivity activity, String url, boolean isShowSingleAvatarPage) {
        LiteSingeAvatarUI singeAvatarUI = newInstance(url, isShowSingleAvatarPage);
        singeAvatarUI.show(activity, TAG);
    }

    /**
     * The bundle keys written here must match the keys that onCreate reads back. A missing
     * single-page flag defaults to false.
     */
    public static LiteSingeAvatarUI newInstance(String url, boolean isShowSingleAvatarPage) {
        Bundle args = new Bundle();
        args.putString("lite_key_url", url);
        args.putBoolean(SHOW_SINGLE_AVATAR_PAGE, isShowSingleAvatarPage);

        LiteSingeAvatarUI singeAvatarUI = new LiteSingeAvatarUI();
        singeAvatarUI.setArguments(args);
        return singeAvatarUI;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImgUrl = bundle.getString("lite_key_url");
            isSinglePage = bundle.getBoolean(SHOW_SINGLE_AVATAR_PAGE, false);
        }
        currentTime = System.currentTimeMillis();
    }

    private View getContentView() {
        // isCenterView selects the landscape layout, and both layouts must contain the view ids
        // looked up below.
        boolean isHorizon = mActivity.isCenterView();
        int resId = isHorizon ? R.layout.psdk_half_info_single_avatar_land : R.layout.psdk_half_info_single_avatar;
        return View.inflate(mActivity, resId, null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();

        PBLoginFlow.get().setRtype("pic");

        mCloseImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(mCloseImg,
                com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark,
                com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon);

        mAvatarImg = mContentView.findViewById(R.id.psdk_half_info_avatar);
        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        mTitleTex = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // initTitle sets the default title first, so a non-empty "title" intent extra applied
        // afterwards takes precedence.
        initTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitleTex.setText(title);
        }

        // With no path the placeholder image is shown and the save button keeps its state from the
        // layout.
        if (!TextUtils.isEmpty(mImgUrl)) {
            mAvatarImg.setImageURI(Uri.parse("file://" + mImgUrl));
            mSaveTex.setEnabled(true);
        } else {
            mAvatarImg.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        mSaveTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpLoadImage(mImgUrl);
                PassportPingback.clickL("click_confirm", RPAGE);
            }
        });

        mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSelectPhotoPage();
                PassportPingback.clickL("click_pic_edit", "pic_edit", RPAGE);
            }
        });

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAction();
                PassportPingback.clickL("click_close", RPAGE);
            }
        });

        PassportPingback.showL(RPAGE);
        PassportPingback.showBlock(RPAGE, "pic_edit");
        return createContentView(mContentView);
    }

    /**
     * An empty path does nothing, so no loading bar is shown and no thread is created. The cookie
     * comes from the login response of the user info returned by the passport module.
     */
    private void doUpLoadImage(String data) {
        if (!PsdkUtils.isEmpty(data)) {
            AvatarUploadThread uploadThread = new AvatarUploadThread();
            // The handler is attached before send so that the upload result reaches this fragment.
            uploadThread.setHandler(uploadAvatarBackHandler);
            if (!PsdkUtils.isEmpty(data)) {
                showLoading();
                uploadThread.send(data, ((UserInfo) ModuleManager.getInstance().getPassportModule()
                        .getDataFromModule(PassportExBean.obtain(101))).getLoginResponse().cookie_qencry);
            }
        }
    }

    /**
     * Runs on the main looper so results from the upload thread can touch views. A what of 1
     * carries the new icon URL in obj, and a what of 2 carries an error string or some other
     * object. Any other code only hides the loading bar, and nothing is done once mActivity is
     * null.
     */
    private Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1://上传成功
                    dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_upload_avator_success);
                    String iconUrl = (String) msg.obj;
                    setLoginBitmap(iconUrl);
                    PassportPingback.click("click_confirm_success", RPAGE);
                    jumpToNextPage();
                    break;
                case 2://上传失败
                    dismissLoading();
                    if (msg.obj instanceof String) {
                        String error = ((String) msg.obj);
                        if (error.startsWith("P00181")) {
                            // For a result such as "P00181#text", only "text" is shown in the
                            // dialog. If there is no '#', indexOf returns -1 and substring(0)
                            // keeps the whole string.
                            int index = error.indexOf("#");
                            String errorMsg = error.substring(index + 1);
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, null);
                        } else {
                            PToast.toast(mActivity, (String) msg.obj);
                        }
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    dismissLoading();
                    break;
            }
        }
    };

    /**
     * The icon is written only when a login response exists, but the user info is passed back to
     * PL.setCurrentUser in either case.
     */
    public void setLoginBitmap(String iconUrl) {
        UserInfo userInfo = PL.cloneUserInfo();
        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = iconUrl;
        }
        PL.setCurrentUser(userInfo);
    }

    private void jumpToSelectPhotoPage() {
        // This dialog is dismissed before the photo selection page is shown, so only one
        // half-screen page is visible at a time.
        dismiss();
        LitePhotoSelectUIWithoutUpload.show(mActivity, 102, isSinglePage);
    }

    private void jumpToNextPage() {
        // Clears the need-icon preference before routing, whichever exit is taken.
        PassportSpUtils.setNeedIcon(false);
        if (isSinglePage) {
            PassportLog.d(TAG, "show single page ,so finish");
            onCancelAction();
            return;
        }

        // Outside the single-page case, only the paopao self-info guide ends with
        // finishActivityAndCallback; every other case simply finishes.
        if (!LoginFlow.get().isSelfInfoGuideFromPaopao()) {
            onCancelAction();
        } else {
            finishActivityAndCallback();
        }
    }

    @Override
    public void showLoading() {
        // Disabling save while loading blocks a second upload; dismissLoading enables it again on
        // every handler result.
        mSaveTex.setEnabled(false);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        mSaveTex.setEnabled(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        onCancelAction();
    }

    private void onCancelAction() {
        finishActivity();
    }

    /**
     * 更改标题
     */
    private void initTitle() {
        View titleRootView = mContentView.findViewById(R.id.psdk_half_info_title);
        titleRootView.setVisibility(View.GONE);
        TextView middleTitleTextView = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        if (middleTitleTextView != null) {
            middleTitleTextView.setVisibility(View.VISIBLE);
            middleTitleTextView.setText(R.string.psdk_change_info_guide_icon_title_new);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentTime = System.currentTimeMillis() - currentTime;
        // Integer division truncates, so 4900 ms becomes 4 seconds.
        currentTime = currentTime / 1000;
        PassportLog.d(TAG, currentTime + "");
        PassportPingback.showTime(RPAGE, currentTime + "");
    }
}
