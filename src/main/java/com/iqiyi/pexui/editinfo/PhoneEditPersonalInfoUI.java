/*
 * Runs the full-screen profile editing page: it fetches the current profile and a city list, fills
 * the avatar, nickname, intro, sex, birthday and city rows, and shows a completion banner. Setup
 * in onViewCreated must run in order, because later steps read flags set by earlier ones
 * (isIqiyiPackage in findViews, isNeedGuideVip in initData). Sex, birthday and city edits all go
 * through updatePersonalInfo and uploadPersonInfo. On success each one clears its stored "need"
 * flag, calls refreshProgress and stores a cloned current user holding the new value. When the
 * task list holds a portrait or nickname task, a two-item points banner replaces the six-item
 * progress. The back key can be held back by retention dialogs; isDirectlyBack lets the resent
 * back press through.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.PassportModuleV2;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.edit.EditUserInfoModel;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.LoginManager;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.RegisterSuccessDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;
import org.velreren.android.video.ui.account.view.PViewConfig;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.editinfo.SexModifyPopupMenu;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.view.PLL;
import psdk.view.PTV;

/**
 * Page fragment that is its own click listener for most rows and popups. As IEditInfoUI it
 * receives avatar upload and text callbacks from EditNameIconViewHolder. The date and city popups
 * report their save or back buttons here, and those callbacks only send pingbacks.
 */
public class PhoneEditPersonalInfoUI extends A_BaseUIPage implements View.OnClickListener, IEditInfoUI, DatePickerPopWindow.DateBtnInterface, CityPopWindow.CityBtnInterface {

    private static final String TAG = "PhoneEditPersonalInfoUI";
    /**
     * Six fields counted by refreshProgress: icon, nickname, birthday, city together with province
     * as one item, gender and self intro.
     */
    private static final int MAX_COUNT_ITEM = 6;
    /**
     * Two fields counted by refreshPointTopBanner: icon and nickname.
     */
    private static final int MAX_POINT_COUNT_ITEM = 2;
    private static final int MAX_PROGRESS_COUNT = 100;
    /**
     * Page name passed to most pingbacks sent from this page.
     */
    public static final String RPAGE = "profile_edit";
    /**
     * Owns the avatar picking, cropping and upload flow; it needs the saved state, activity
     * results and destroy calls forwarded from this page.
     */
    private EditNameIconViewHolder viewHolder;
    private View mSelfIntroLayout;
    private UserTracker mUserTracker;
    private PDV mAvatarIv;
    private TextView mTvNickName;
    private TextView mTvSelfIntro;
    private TextView mTvSex;
    private TextView mTvBirth;
    private TextView mTvCity;
    private ProgressBar mTvProgressBar;
    private InputMethodManager imm;
    /**
     * Read from the activity's transform Bundle, defaulting to false. When true, the intro row is
     * hidden, a register success dialog is shown, refreshUI does not fill sex and birthday, and
     * several pingbacks use getRpage.
     */
    private boolean isBaseLine;
    /**
     * Each of these Mcnt strings is "0" while its field is still flagged as needed and "1"
     * otherwise. initMcnt sets them, and they are appended to that field's pingbacks.
     */
    private String mSexMcnt;
    private String mBirthMcnt;
    private String mAvatarMcnt;

    private String mIntroMcnt;
    private String mNicknameMcnt;
    private String mCityMcnt;

    /**
     * Created once on the first sex tap and reused; its buttons call back into onClick.
     */
    private SexModifyPopupMenu sexPopupMenu;
    /**
     * Rebuilt by every showBirthSelectDialog call, so it always starts from the current birthday
     * text.
     */
    private DatePickerPopWindow datePickerPopWindow;
    /**
     * Created lazily on the first city tap and reused afterwards.
     */
    private CityPopWindow cityPopWindow;
    private Calendar calendar;

    private PDV mVipImgIv;
    private ImageView mIvProgressBarDiv;
    private PTV tvProgress;
    private PLL mTopProgressLayout;
    private PLL mTopCompleteLayout;
    private PDV mTopEmptyTv;
    private PDV mPendantIconView;

    /**
     * Profile returned by requestPersonalInfo; stays null until that request succeeds, and
     * onUploadSuccess writes the new icon URL into it.
     */
    private UserInfo.LoginResponse personalInfo;
    /**
     * Copy of the stored VIP-guide flag taken in initData. When true it suppresses the points-task
     * check and makes the back key show VIP dialogs.
     */
    private boolean isNeedGuideVip;
    /**
     * Set in findViews from PBUtils.isIqiyiPackage; gates the pendant entrance, the pendant icon
     * and the points-task check.
     */
    private boolean isIqiyiPackage;
    /**
     * Set only by the task-list callbacks in judgeIfHasPointTask; while true, refreshProgress
     * draws the points banner in place of the six-item progress.
     */
    private boolean hasPointTask;
    /**
     * True from onViewCreated until the first refreshProgress or refreshPointTopBanner. It gates
     * the one-time banner pingback and the hiding of the top guide.
     */
    private boolean isFristEntrance;

    private static final String POINT_INCENTIVE_BLOCK = "point_incentive";
    private static final String POINT_COMPLETE_CLK_RSEAT = "clk_point_complete";
    private static final String POINT_COMPLETE_BLOCK = "point_complete";
    /**
     * Router parameter strings for the points page, passed on verbatim by gotoPointPageByRegister.
     */
    private static final String POINT_BIZ_PARAMS_VALUE = "bizId=IntegralRN&componentName=RNIntegral";
    private static final String POINT_BIZ_DYNAMIC_PARAMS_VALUE = "initParams=%7B%22pageName%22%3A%22TaskList%22%7D";
    /**
     * Set to true by a dialog button just before sendBackKey, so the resent back key skips the
     * retention dialogs and goes straight to super.onKeyDown.
     */
    private boolean isDirectlyBack;
    private boolean isDarkTheme;
    private TextView mIconAudtingTv;

    /**
     * Default-avatar badge, visible only while the icon is flagged as needed; the user tracker
     * hides it once a new icon arrives.
     */
    private PDV mRegAvatarIv;
    /**
     * Root view handed to onViewCreated. Every view lookup goes through it, so it must be set
     * before findViews and viewHolder run.
     */
    private View includeView = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the login flow as being inside this full edit page; onDestroyView clears the mark.
        LoginFlow.get().setFromFullEditPage(true);
        // Reset on every view creation so that the first progress refresh of this view can send
        // its one-time pingback.
        setFirstEntrance(true);
        includeView = view;
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Object transformData = mActivity.getTransformData();
        // The transform data is optional; without a Bundle, isBaseLine keeps its default of false.
        if (transformData instanceof Bundle) {
            isBaseLine = ((Bundle) transformData).getBoolean("isBaseLine", false);
        }
        isDarkTheme = PsdkUtils.isDrakMode(mActivity);
        viewHolder = new EditNameIconViewHolder(mActivity, this, this, includeView, savedInstanceState);
        mRegAvatarIv = includeView.findViewById(R.id.psdk_avatar_default);
        mRegAvatarIv.setVisibility(PassportSpUtils.isNeedIcon() ? View.VISIBLE : View.GONE);
        mAvatarIv = includeView.findViewById(R.id.iv_avatar);
        // The holder must get the avatar view before initView, which works on that field.
        viewHolder.iv_avatar = mAvatarIv;
        viewHolder.initView();
        findViews();
        setOnClickListener();
        initData();
        // Runs after initData so the Mcnt values and the VIP flag exist before the profile
        // callback reads them.
        requestPersonalInfo();
        // Pans the window instead of resizing it when the keyboard opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        configUI();
        PViewConfig.apply(mActivity);
        initUserTracker();
        // Needs isIqiyiPackage from findViews and isNeedGuideVip from initData, so it has to come
        // after both.
        judgeIfHasPointTask();
        PassportPingback.show("edit_data");
    }

    /**
     * The audit label follows the stored auditing flag; it is called after refreshUI and after an
     * avatar upload, which sets that flag to true.
     */
    private void showIconAuditing() {
        if (mIconAudtingTv != null) {
            mIconAudtingTv.setVisibility(PBSpUtil.isIconAuditing() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The points banner is requested only when the page runs in the host package, no VIP guide is
     * active, and at least one of icon or nickname still needs filling. The response "data" is an
     * array of arrays of task objects.
     */
    private void judgeIfHasPointTask() {
        if (!isIqiyiPackage) {
            PassportLog.d(TAG, "not host app package ,so not guide piont task");
            return;
        }
        if (isNeedGuideVip) {
            PassportLog.d(TAG, "current user has vip guide, so not guide point task");
            return;
        }
        if (!PassportSpUtils.isNeedIcon() && !PassportSpUtils.isNeedNickname()) {
            PassportLog.d(TAG, "current user no need modify nickname and icon, so return");
            return;
        }
        EditUserInfoModel model = new EditUserInfoModel();
        model.requestTaskList(new INetReqCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray jsonArray = PsdkJsonUtils.readArray(result, "data");
                // A missing or empty list means no points task; the page keeps the normal six-item
                // progress.
                if (jsonArray == null || jsonArray.length() == 0) {
                    setHasPointTask(false);
                    PassportLog.d(TAG, "jsonArray is Null ,so not guide point task");
                    return;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Null or empty inner arrays are skipped, so a partly filled list still works.
                    JSONArray itemArray = PsdkJsonUtils.readArray(jsonArray, i);
                    if (itemArray == null || itemArray.length() == 0) {
                        continue;
                    }
                    for (int j = 0; j < itemArray.length(); j++) {
                        JSONObject taskJson = PsdkJsonUtils.readObj(itemArray, j);
                        String code = PsdkJsonUtils.readString(taskJson, "channelCode");
                        // A "Portrait" or "Nickname" channel code turns the banner on. The break
                        // ends only the current inner array, so the outer loop carries on over the
                        // remaining arrays.
                        if ("Portrait".equals(code) || "Nickname".equals(code)) {
                            setHasPointTask(true);
                            refreshPointTopBanner();
                            break;
                        }
                    }
                }

            }
            @Override
            public void onFailed(String code, String result) {
                PassportLog.d(TAG, "judgeIfHasPointTask failed : " + result);
                setHasPointTask(false);
            }

            @Override
            public void onNetworkError(Throwable e) {
                PassportLog.d(TAG, "onNetworkError, so not guide point task");
                setHasPointTask(false);
            }
        });
    }

    /**
     * Counts icon and nickname as done when they are no longer needed, giving 0 to 2. Example:
     * icon set but nickname still needed gives 1, so the bar shows 1 of 2 and the points text
     * shows 1. With both done, the progress layout is swapped for the complete layout.
     */
    private void refreshPointTopBanner() {
        int hasFinishCount = 0;
        if (!PBSpUtil.isNeedIcon()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedNickname()) {
            hasFinishCount++;
        }
        mTvProgressBar.setMax(MAX_POINT_COUNT_ITEM);
        // The VIP guide image shares the banner area, so it is hidden while the points banner
        // shows.
        mVipImgIv.setVisibility(View.GONE);
        if (hasFinishCount == MAX_POINT_COUNT_ITEM) {
            mTopProgressLayout.setVisibility(View.GONE);
            mTopCompleteLayout.setVisibility(View.VISIBLE);
        } else {
            if (isFristEntrance()) {
                // The incentive block pingback is sent only on the first refresh after the view is
                // created.
                PassportPingback.block(POINT_INCENTIVE_BLOCK, RPAGE);
            }
            mTopEmptyTv.setVisibility(View.VISIBLE);
            mTopEmptyTv.setImageResource(R.drawable.psdk_edit_point_banner);
            mTvProgressBar.setVisibility(View.VISIBLE);
            mTvProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.drawable.psdk_editinfo_point_progress_bg));
            mTvProgressBar.setProgress(hasFinishCount);
            tvProgress.setTextColor(mActivity.getResources().getColor(R.color.psdk_progress_text_color));
            tvProgress.setText(mActivity.getString(R.string.psdk_editinfo_point_cur_process, hasFinishCount));
            mTopProgressLayout.setVisibility(View.VISIBLE);
            mIvProgressBarDiv.setVisibility(View.GONE);
        }
        // Any later refresh no longer counts as the first entrance.
        setFirstEntrance(false);
    }

    /**
     * Watches changes of the current user. Both old and new login responses must be non-null
     * before icon and pendant are compared. onDestroyView stops the tracker.
     */
    private void initUserTracker() {
        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo prevInfo, UserInfo currentInfo) {
                if (prevInfo.getLoginResponse() != null && currentInfo.getLoginResponse() != null) {
                    // A changed icon means the upload landed, so the success pingback is sent and
                    // the default badge is hidden once the icon flag is cleared.
                    if (!PBUtils.isEquals(prevInfo.getLoginResponse().icon, currentInfo.getLoginResponse().icon)) {
                        PassportPingback.click("save_icon_suc", "",
                                RPAGE, mAvatarMcnt);
                        if (!PassportSpUtils.isNeedIcon()) {
                            mRegAvatarIv.setVisibility(View.GONE);
                        }
                    }

                    // A changed pendant re-reads the pendant URL and redraws the small pendant
                    // icon.
                    if (!PBUtils.isEquals(prevInfo.getLoginResponse().pendantInfo, currentInfo.getLoginResponse().pendantInfo)) {
                        showPendantIconView();
                    }
                }
            }
        };
    }

    /**
     * Hides each row the UI config turns off; nickname, gender and birthday rows also hide their
     * separator line. Rows that are not turned off keep their layout visibility.
     */
    private void configUI() {
        if (!PL.uiconfig().isShowEditAvatar()) {
            includeView.findViewById(R.id.avatar_layout).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditNickName()) {
            includeView.findViewById(R.id.nickname_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_nickname).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditGender()) {
            includeView.findViewById(R.id.sex_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_gender).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditBirthday()) {
            includeView.findViewById(R.id.birth_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_birthday).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditSign()) {
            includeView.findViewById(R.id.sign_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhoneAccountActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (PhoneAccountActivity) context;
    }

    /**
     * Binds the views and fills the UID text. It sets up the import buttons, the back button and
     * the pendant entrance, and sets isIqiyiPackage, which later steps read.
     */
    private void findViews() {
        mTopProgressLayout = includeView.findViewById(R.id.psdk_top_process_layout);
        mTopCompleteLayout = includeView.findViewById(R.id.psdk_ll_complete_layout);
        mTopEmptyTv =  includeView.findViewById(R.id.psdk_top_empty_view);
        mTvNickName = includeView.findViewById(R.id.tv_nickname);
        mTvSelfIntro = includeView.findViewById(R.id.et_sign);
        mTvSex = includeView.findViewById(R.id.tv_sex);
        mTvBirth = includeView.findViewById(R.id.tv_birth);
        mTvCity = includeView.findViewById(R.id.tv_city);
        mVipImgIv = includeView.findViewById(R.id.psdk_iv_vip_guide);
        mTvProgressBar = includeView.findViewById(R.id.tv_progress_bar);
        mIvProgressBarDiv = includeView.findViewById(R.id.iv_progress_bar_div);
        tvProgress = includeView.findViewById(R.id.tv_progress);
        mIconAudtingTv = includeView.findViewById(R.id.psdk_tv_is_auditing);
        TextView tvUid = includeView.findViewById(R.id.tv_uid);
        mSelfIntroLayout = includeView.findViewById(R.id.sign_layout);
        String uid = getString(R.string.psdk_edit_info_uid);
        // The UID resource string is a format pattern that gets the current user id.
        tvUid.setText(String.format(uid, PassportUtil.getUserId()));
        //微信导入个人信息
        LinearLayout importWxLinearLayout = includeView.findViewById(R.id.psdk_info_from_wx_ll);
        buildBgForImport(importWxLinearLayout);
        importWxLinearLayout.setOnClickListener(this);
        // Each import button stays only when OtherWayViewUtil reports that the matching import is
        // available.
        if (!OtherWayViewUtil.showWxImportInfo(mActivity)) {
            importWxLinearLayout.setVisibility(View.GONE);
        }
        //qq导入个人信息
        LinearLayout importQQLinearLayout = includeView.findViewById(R.id.psdk_half_from_qq_ll);
        buildBgForImport(importQQLinearLayout);
        importQQLinearLayout.setOnClickListener(this);
        if (!OtherWayViewUtil.showQQImportInfo(mActivity)) {
            importQQLinearLayout.setVisibility(View.GONE);
        }
        initTopLeftBackBtn();
        PDV pendantEntrance = includeView.findViewById(R.id.psdk_pendant_entrance);
        pendantEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPendantPage();
            }
        });
        isIqiyiPackage = PBUtils.isIqiyiPackage(PB.app());
        // INVISIBLE rather than GONE keeps the entrance's space in the layout outside the host
        // package.
        pendantEntrance.setVisibility(isIqiyiPackage ? View.VISIBLE : View.INVISIBLE);
        mPendantIconView = includeView.findViewById(R.id.psdk_pendant_icon_img);
        showPendantIconView();
    }

    /**
     * Shows the pendant only in the host package and only when a pendant URL exists; otherwise it
     * hides it. The null check covers calls from the tracker that may come before findViews.
     */
    private void showPendantIconView() {
        if (mPendantIconView == null) {
            return;
        }
        String userPendantIconUrl = PassportLoginModuleHelper.getUserPendantIconUrl();
        if (isIqiyiPackage && !PBUtils.isEmpty(userPendantIconUrl)) {
            mPendantIconView.setImageURI(userPendantIconUrl);
            mPendantIconView.setVisibility(View.VISIBLE);
        } else {
            mPendantIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the router JSON with biz_id 100 and a nested biz_params object holding biz_sub_id
     * 444. A JSONException is only logged, so the tap does nothing.
     */
    private void jumpToPendantPage() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("biz_id", 100);
            obj.put("biz_plugin", "");
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", 444);
            PsdkJsonUtils.putJson(obj, "biz_params", params);
            ActivityRouter.getInstance().start(mActivity, obj.toString());
        } catch (JSONException e) {
            PassportLog.d(TAG, e.getMessage());
        }
    }

    private void checkNeedGuidVip() {
        isNeedGuideVip = PassportSpUtils.isNeedGuidVipImg();
    }

    /**
     * Gives the view a rounded background with an 8dp corner, using the UI bean's gray button
     * color. API 16 and above use setBackground; older ones use the older setBackgroundDrawable.
     */
    private void buildBgForImport(View view) {
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gd = new GradientDrawable();
        int bgColor = PBUtils.parseColor(psdkUIBean.grayButtonBg);
        gd.setColor(bgColor);
        gd.setCornerRadius(PsdkUtils.dip2px(8));
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
            view.setBackground(gd);
        } else {
            view.setBackgroundDrawable(gd);
        }
    }

    private void initTopLeftBackBtn() {
        // The back button belongs to the activity, so this page rebinds it each time it becomes
        // visible.
        ImageView imgBack = ((PhoneAccountActivity)mActivity).getTopLeftBackBtn();
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay over the previous
                // page.
                PassportPingback.click("back", "top_navigation_bar", RPAGE);
                hideSoftInput();
                onClickBack();
            }
        });
    }

    /**
     * When the page is shown again, avatar, nickname, intro and progress are reloaded from the
     * current user, because another page may have changed them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            initTopLeftBackBtn();
            UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
            if (viewHolder != null) {
                viewHolder.setLoginBitmap(loginResponse.icon);
            }
            if (!PassportSpUtils.isNeedNickname()) {
                mTvNickName.setText(loginResponse.uname);
            }
            mTvSelfIntro.setText(loginResponse.self_intro);
            if (TextUtils.isEmpty(loginResponse.self_intro)) {
                // An empty intro marks the intro as needed again, so the progress count drops by
                // one.
                PassportSpUtils.setNeedSelfIntro(true);
            }
            refreshProgress();
        }
    }

    /**
     * The nickname text is written only when the nickname is no longer flagged as needed, so a
     * nickname that still needs filling never shows the stored name. The intro is always written.
     */
    private void refreshNicknameAndIntro() {
        UserInfo userInfo = PB.user();
        if (userInfo != null && userInfo.getLoginResponse() != null && isAdded()) {
            String name = userInfo.getLoginResponse().uname;
            String intro = userInfo.getLoginResponse().self_intro;
            if (!PassportSpUtils.isNeedNickname()) {
                mTvNickName.setText(name);
            }
            mTvSelfIntro.setText(intro);
        }
    }

    /**
     * The city row is not bound here; refreshCity binds it only when province and city data exist.
     */
    public void setOnClickListener() {
        setOnClickListening(R.id.psdk_ll_avatar_real);
        setOnClickListening(R.id.sex_layout);
        setOnClickListening(R.id.birth_layout);
        setOnClickListening(R.id.phoneEmptyLayout);

        setOnClickListening(R.id.nickname_layout);
        setOnClickListening(R.id.sign_layout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewHolder.onSaveInstanceState(outState);
    }

    /**
     * Ids missing from the layout are skipped quietly.
     */
    private void setOnClickListening(int id) {
        if (includeView != null && includeView.findViewById(id) != null) {
            includeView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * checkNeedGuidVip must run first because the VIP branch below reads isNeedGuideVip. The
     * baseline path hides the intro row and shows the register success dialog.
     */
    private void initData() {
        checkNeedGuidVip();
        calendar = Calendar.getInstance();
        if (isBaseLine) {
            mSelfIntroLayout.setVisibility(View.GONE);
            RegisterSuccessDialog registerSuccessDialog = new RegisterSuccessDialog(mActivity);
            registerSuccessDialog.show();
            PassportPingback.show(getRpage());
        } else {
            PassportPingback.show4Paopao(getRpage());
        }
        PassportPingback.show(RPAGE);
        if (isNeedGuideVip) {
            // The callback is expected to return an image URL string. Any other result, or a
            // failure, leaves the VIP guide hidden.
            PL.client().sdkLogin().doOtherStuf(0, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    if (o instanceof String) {
                        PassportPingback.block("vip_mission_incentive", RPAGE);
                        mVipImgIv.setImageURI(Uri.parse((String) o));
                        mVipImgIv.setVisibility(View.VISIBLE);
                        mTopEmptyTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(Object o) {
                }
            });
        }
        refreshNicknameAndIntro();
    }

    /**
     * Sends one exposure pingback per field with its Mcnt value, so it has to run after initMcnt.
     */
    private void sendOnCreatePingback() {
        PassportPingback.block("psprt_icon", RPAGE, mAvatarMcnt);
        PassportPingback.block("psprt_nkname", RPAGE, mNicknameMcnt);
        PassportPingback.block("psprt_sign", RPAGE, mIntroMcnt);
        PassportPingback.block("psprt_gend", RPAGE, mSexMcnt);
        PassportPingback.block("psprt_birth", RPAGE, mBirthMcnt);
        PassportPingback.block("psprt_pos", RPAGE, mCityMcnt);
    }

    /**
     * Baseline entries send an extra avatar click pingback before the shared avatar flow.
     */
    private void onClickAvatarNormal() {
        if (isBaseLine) {
            PassportPingback.click("psprt_icon", getRpage());
        }
        onClickAvatar();
    }

    /**
     * Sends each row's work by view id. Avatar, nickname and intro are rate-limited through
     * PBSpUtil.getIconNickNextTime with keys 1, 0 and 2; until the current time passes the stored
     * time, only the per-day limit toast appears.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.psdk_ll_avatar_real) {
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(1)) {
                PassportPingback.click("change_headportrait",
                        "change_headportrait",
                        "edit_data", mAvatarMcnt);
                hideSoftInput();
                onClickAvatarNormal();
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }

        } else if (id == R.id.sex_layout) {
            if (isBaseLine) {
                PassportPingback.click("register_profile_xzxb", "register_profile");
            }
            PassportPingback.click("psprt_gend", "psprt_gend",
                    RPAGE, mSexMcnt);
            hideSoftInput();
            showSexSelectDialog();
        } else if (id == R.id.birth_layout) {
            if (isBaseLine) {
                PassportPingback.click("register_profile_xzsr", "register_profile");
            }
            PassportPingback.click("psprt_birth", "psprt_birth",
                    RPAGE, mBirthMcnt);
            hideSoftInput();
            // The picker is rebuilt from the current birthday text and then shown centered.
            showBirthSelectDialog();
            datePickerPopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.city_layout) {
            PassportPingback.click("psprt_pos", "psprt_pos",
                    RPAGE, mCityMcnt);
            hideSoftInput();
            if (cityPopWindow == null) {
                cityPopWindow = new CityPopWindow(mActivity, this, cityListener);
            }
            cityPopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_cancel) {
            PassportPingback.click("back",
                    "embed_gend",
                    RPAGE, mSexMcnt);
            if (sexPopupMenu != null)
                sexPopupMenu.dismiss();
        } else if (id == R.id.tv_sexy_ok) {
            PassportPingback.click("save_gend",
                    "embed_gend",
                    RPAGE, mSexMcnt);
            // 若性别为女
            int sex;
            if (sexPopupMenu.getGirlButton().isChecked()) {
                sex = 0;
            } else {
                sex = 1;
            }
            modifySex(sex);
        } else if (id == R.id.phoneEmptyLayout) {
            // Tapping the network-failure view retries the whole profile load.
            requestPersonalInfo();
        } else if (id == R.id.psdk_info_from_wx_ll) {
            PassportPingback.click("ins_from_wechat", "ins_from_ext", RPAGE);
            onImportInfoFromWx();
        } else if (id == R.id.psdk_half_from_qq_ll) {
            PassportPingback.click("ins_from_qq", "ins_from_ext", RPAGE);
            onImportInfoFromQQ();
        } else if (id == R.id.sign_layout) {
            PassportPingback.click("psprt_sign", "psprt_sign",
                    RPAGE, mIntroMcnt);
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(2)) {
                showNickOrIntroDialog(1, "");
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }
        } else if (id == R.id.nickname_layout) {
            PassportPingback.click("psprt_nkname", "psprt_nkname",
                    RPAGE, mNicknameMcnt);
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(0)) {
                showNickOrIntroDialog(0, "");
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }
        }
    }

    /**
     * Opens the nickname dialog prefilled with the given name, under the same daily limit as the
     * nickname row.
     */
    private void jumpToEditNicknamePage(String nickName) {
        if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(0)) {
            showNickOrIntroDialog(0, nickName);
        } else {
            PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
        }
    }

    /**
     * Shows a loading bar, asks the module to import WeChat profile data, and hands the result to
     * the shared import success and failure handlers.
     */
    private void onImportInfoFromWx() {
        mActivity.showLoadingBar("", false);
        PassportModuleV2 passportModuleV2 = new PassportModuleV2();
        passportModuleV2.importInfoFromWx(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                onImportSuccess();
            }

            @Override
            public void onFail(Object data) {
                onImportFailed(data);
            }
        });
    }

    /**
     * Reloads avatar and nickname from the current user, which the import has updated. The
     * nickname is written only when it is no longer flagged as needed.
     */
    private void onImportSuccess() {
        mActivity.dismissLoadingBar(true, mActivity.getString(R.string.psdk_half_info_save_success), null);
        // 更新头像，昵称
        UserInfo userInfo = PB.user();
        String avatar = userInfo.getLoginResponse().icon;
        String name = userInfo.getLoginResponse().uname;
        mAvatarIv.setImageURI(Uri.parse(avatar));
        if (!PassportSpUtils.isNeedNickname()) {
            mTvNickName.setText(name);
        }
        refreshProgress();
    }

    private void onImportFailed(Object data) {
        String msg = mActivity.getString(R.string.psdk_half_info_save_failed);
        // A non-empty server message replaces the generic failure text.
        if (data instanceof String && !PsdkUtils.isEmpty((String) data)) {
            msg = (String) data;
        }
        mActivity.dismissLoadingBar(false, msg, new ProgressLoadingDrawable.LoadListener() {
            @Override
            public void onLoad(int resultCode, int pgState, boolean uploadOK) {
                // When the failure bar ends, any pending nickname kept in LoginFlow is taken and
                // cleared, so it is used once, and the nickname dialog opens prefilled with it.
                String toModifyNickName = LoginFlow.get().getToModifyNickName();
                LoginFlow.get().setToModifyNickName("");
                jumpToEditNicknamePage(toModifyNickName);
            }
        });
    }

    /**
     * Same flow as the WeChat import, going through the QQ import call instead.
     */
    private void onImportInfoFromQQ() {
        mActivity.showLoadingBar("", false);
        PassportModuleV2 passportModuleV2 = new PassportModuleV2();
        passportModuleV2.importInfoFromQQ(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                onImportSuccess();
            }

            @Override
            public void onFail(Object data) {
                onImportFailed(data);
            }
        });
    }


    /**
     * While any popup is showing, the back key is swallowed. Otherwise, unless isDirectlyBack is
     * set, an active VIP guide or points task opens a retention dialog and consumes the key. The
     * dialog buttons set isDirectlyBack and resend back to leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (viewHolder != null && viewHolder.popWindow != null && viewHolder.popWindow.isShowing()){
                return true;
            }
            if (sexPopupMenu != null && sexPopupMenu.isShowing()){
                return true;
            }
            if (datePickerPopWindow != null && datePickerPopWindow.isShowing()){
                return true;
            }
            if (cityPopWindow != null && cityPopWindow.isShowing()){
                return true;
            }
        }
        if (isDirectlyBack) {
            return super.onKeyDown(keyCode, event);
        }
        UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
        // With the VIP guide active, a missing gender or birthday gets the "complete and get VIP"
        // prompt; when both are present, the reward dialog shows instead.
        if (isNeedGuideVip) {
            boolean haveNoSex = PsdkUtils.isEmpty(loginResponse.gender);
            boolean haveNoBirth = PsdkUtils.isEmpty(loginResponse.birthday);
            if (haveNoSex || haveNoBirth) {
                showDetentionDialog(haveNoSex, haveNoBirth);
            } else {
                showCompleteUserInfoDialog(mActivity);
            }
            return true;
        } else if (hasPointTask()) {
            // Example: icon still needed and nickname done leaves onlyFinishOne true, so the
            // detention dialog shows; only when neither is needed does the completion dialog
            // appear.
            boolean onlyFinishOne = true;
            boolean needModifyIcon = PassportSpUtils.isNeedIcon();
            boolean needModifyNickName = PassportSpUtils.isNeedNickname();
            if (!needModifyIcon && !needModifyNickName) {
                onlyFinishOne = false;
            }
            if (onlyFinishOne) {
                showPointDetentionDialog();
            } else {
                showPointCompleteDialog(mActivity);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first button leaves through the back key; the second has no listener.
     */
    private void showPointDetentionDialog() {
        if (!isAdded()) {
            return;
        }
        String content = mActivity.getString(R.string.psdk_point_dentation_msg);
        ConfirmDialog.show(
                mActivity
                , content
                , getString(R.string.psdk_point_dentation_left_btn)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                }
                , getString(R.string.psdk_edit_info_edit_again)
                , null);
    }

    private void showPointCompleteDialog(final Activity activity) {
        // The block pingback is sent before the isAdded check, so it is recorded even when no
        // dialog is shown.
        PassportPingback.block(POINT_COMPLETE_BLOCK, RPAGE);
        if (!isAdded()) {
            return;
        }
        ConfirmDialog.show(
                activity
                , getString(R.string.psdk_point_complete_msg)
                , getString(R.string.psdk_edit_info_ignore)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RESULT_OK tells the caller the profile was completed before the page
                        // closes.
                        activity.setResult(Activity.RESULT_OK);
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                }
                , getString(R.string.psdk_edit_info_get_now)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the points page first, then closes this page with a direct back.
                        gotoPointPageByRegister();
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                });
    }

    /**
     * Shown when gender and birthday are both set under the VIP guide; it offers to ignore the
     * reward or open the reward page.
     */
    private void showCompleteUserInfoDialog(final Activity activity) {
        PassportPingback.block("vip_mission_complete", RPAGE);
        if (!isAdded()) {
            return;
        }
        String content = getString(R.string.psdk_edit_info_success_obtain_vip);
        ConfirmDialog.show(
                activity
                , content
                , getString(R.string.psdk_edit_info_ignore)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.setResult(Activity.RESULT_OK);
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                }
                , getString(R.string.psdk_edit_info_get_now)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoPluginByRegister();
                        // Clears the stored VIP guide flag so the guide does not appear on later
                        // entries.
                        PassportSpUtils.setNeedGuideVipImg(false);
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                });
    }

    /**
     * Router JSON with biz_id 100 and a nested biz_params object using biz_sub_id 106 and the
     * points constants; empty statistics and extend params are sent as empty strings. A
     * JSONException is only logged.
     */
    private void gotoPointPageByRegister() {
        PassportPingback.click(POINT_COMPLETE_CLK_RSEAT, POINT_COMPLETE_BLOCK, RPAGE);
        JSONObject bizData = new JSONObject();
        try {
            bizData.put("biz_id", 100);
            bizData.put("biz_plugin", "");
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", 106);
            //下面参数为打开获取积分页面的参数
            params.put("biz_params", POINT_BIZ_PARAMS_VALUE);
            params.put("biz_dynamic_params", POINT_BIZ_DYNAMIC_PARAMS_VALUE);
            params.put("biz_statistics", "");
            params.put("biz_extend_params", "");
            PsdkJsonUtils.putJson(bizData, "biz_params", params);
            ActivityRouter.getInstance().start(mActivity, bizData.toString());
        } catch (JSONException e) {
            PassportLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Same router layout as gotoPointPageByRegister, with sub id 106 and fixed plugin parameter
     * strings.
     */
    private void gotoPluginByRegister() {
        //跳转到app的插件页面
        PassportPingback.click("clk_vip_mission_complete", "vip_mission_complete", RPAGE);
        JSONObject bizData = new JSONObject();
        try {
            bizData.put("biz_id", 100);
            bizData.put("biz_plugin", "");
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", 106);
            //下面参数为打开插件页面的参数
            params.put("biz_params", "bizId=kaleidoscope&componentName=kaleidoscope");
            params.put("biz_dynamic_params", "initParams=%7b%22dataUrl%22%3a%22http%3a%2f%2fpage-host.example%2fmb%2fpage%2fnc%2frender%2f2002%22%7d");
            params.put("biz_statistics", "");
            params.put("biz_extend_params", "");
            PsdkJsonUtils.putJson(bizData, "biz_params", params);
            ActivityRouter.getInstance().start(mActivity, bizData.toString());
        } catch (JSONException e) {
            PassportLog.d(TAG, e.getMessage());
        }

    }

    private boolean hasGenderAndBirth() {
        UserInfo userInfo = Passport.getCurrentUser();
        UserInfo.LoginResponse userResponse = userInfo.getLoginResponse();
        if (PsdkUtils.isEmpty(userResponse.gender) || PsdkUtils.isEmpty(userResponse.birthday)) {
            return false;
        }
        return true;
    }

    /**
     * Shows a loading bar and requests the profile through the passport module (request 204). On
     * success it fetches the city list before filling the page, and on failure it shows the retry
     * view.
     */
    private void requestPersonalInfo() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_phone_loading_data_waiting));
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(204), new Callback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(final UserInfo.LoginResponse userInfo) {
                PassportExtraApi.getCityList(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            Province.prepare(data);
                            City.prepare(data);
                        }
                        // Both city outcomes continue. A failure leaves the province and city data
                        // unprepared, and refreshCity then hides the city row if those lists are
                        // empty.
                        onSuccessNext(userInfo);
                    }

                    @Override
                    public void onFailed(Object data) {
                        onSuccessNext(userInfo);
                    }
                });
            }

            // initMcnt runs before the UI fill and the pingbacks that use its values. The checked
            // province and city are reset before refreshCity reads them.
            private void onSuccessNext(UserInfo.LoginResponse userInfo) {
                personalInfo = userInfo;
                initMcnt();
                if (personalInfo != null) {
                    refreshUI(personalInfo);
                    Province.resetCheckState();
                    City.resetCheckState();
                    refreshCity();
                    refreshProgress();
                    sendOnCreatePingback();
                }
            }

            @Override
            public void onFail(Object data) {
                // The callback can arrive after the page is detached, so it returns early.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                //请求失败，显示点击重试页面
                showOrHideNetWorkFailView(true);
            }
        });
    }

    /**
     * Takes a snapshot of each field's stored need flag as "0" (needed) or "1" (done) for
     * pingbacks; later edits do not update these values.
     */
    private void initMcnt() {
        mAvatarMcnt = PBSpUtil.isNeedIcon() ? "0" : "1";
        mNicknameMcnt = PBSpUtil.isNeedNickname() ? "0" : "1";
        mIntroMcnt = PBSpUtil.isNeedSelfIntro() ? "0" : "1";
        mSexMcnt = PBSpUtil.isNeedGender() ? "0" : "1";
        mBirthMcnt = PBSpUtil.isNeedBirth() ? "0" : "1";
        mCityMcnt = PBSpUtil.isNeedCity() ? "0" : "1";
    }

    /**
     * Swaps between the retry view and the scrolling form; exactly one of them is visible.
     */
    private void showOrHideNetWorkFailView(boolean showFail) {
        if (showFail) {
            includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
        } else {
            includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
            includeView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the rows from the response, keeps the nickname as the baseline for onTextChanged, and
     * copies icon and name into the module's user before setting it as current. It then builds the
     * birthday picker from the birthday text just written.
     */
    private void refreshUI(UserInfo.LoginResponse response) {
        showOrHideNetWorkFailView(false);
        mActivity.dismissLoadingBar();
        if (response != null) {
            viewHolder.setLoginBitmap(response.icon);
            if (!PassportSpUtils.isNeedNickname()) {
                mTvNickName.setText(response.uname);
            }
            // The intro text is written only when the intro is no longer flagged as needed.
            if (!PassportSpUtils.isNeedSelfIntro()) {
                mTvSelfIntro.setText(response.self_intro);
            }
            // Baseline entries leave sex and birthday unfilled, with their default text and color.
            if (!isBaseLine) {
                String sex = EditInfoUtils.getSex(mActivity, response.gender);
                if (!PsdkUtils.isEmpty(sex)) {
                    mTvSex.setText(sex);
                    // false picks the level-1 text color, which marks a filled value.
                    setTextClor(mTvSex, false);
                }
                String birth = EditInfoUtils.formatBirthday(response.birthday);
                if (!PsdkUtils.isEmpty(birth)) {
                    mTvBirth.setText(birth);
                    setTextClor(mTvBirth, false);
                }
            }
            mNickname = response.uname;
            UserInfo originalUserInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(302));
            if (originalUserInfo != null && originalUserInfo.getLoginResponse() != null) {
                originalUserInfo.getLoginResponse().icon = response.icon;
                originalUserInfo.getLoginResponse().uname = response.uname;
                UserInfo.LoginResponse loginResponse = originalUserInfo.getLoginResponse();
                loginResponse.uname = response.uname;
                loginResponse.icon = response.icon;
                originalUserInfo.setLoginResponse(loginResponse);
                PL.setCurrentUser(originalUserInfo);
                showBirthSelectDialog();
            }
        }
        // Runs even when the response is null, so the audit label always follows the stored flag.
        showIconAuditing();
    }

    /**
     * Hides the city row when the province or city list is empty; otherwise it shows and binds the
     * row. With both checked, equal names show once: "A" and "A" give "A", "A" and "B" give "A B".
     * It clears the text when either is unchecked.
     */
    private void refreshCity() {
        View cityLayout = includeView.findViewById(R.id.city_layout);
        View cityLine = includeView.findViewById(R.id.line_city);
        if (Province.sProvinces.isEmpty() || City.sCityMap.isEmpty()) {
            //信息为空
            cityLayout.setVisibility(View.GONE);
            cityLine.setVisibility(View.GONE);
        } else {
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.setOnClickListener(this);
            cityLine.setVisibility(View.VISIBLE);
            if (Province.sCheckedProvince != null && City.sCheckedCity != null) {
                if (TextUtils.equals(Province.sCheckedProvince.name, City.sCheckedCity.name)) {
                    mTvCity.setText(City.sCheckedCity.name);
                } else {
                    String cityText = Province.sCheckedProvince.name + " " + City.sCheckedCity.name;
                    mTvCity.setText(cityText);
                }
            } else {
                mTvCity.setText(null);
            }
        }
        refreshProgress();
    }

    /**
     * Expects the displayed birthday as "yyyy-MM-dd"; the picker month is zero-based, so
     * "1990-07-15" becomes 1990, 6, 15. Empty text, or text without three parts, falls back to the
     * default date.
     */
    private void showBirthSelectDialog() {
        String oldBirth = mTvBirth.getText().toString();
        if (!PsdkUtils.isEmpty(oldBirth)) {
            String[] dates = oldBirth.split("-");
            if (dates.length == 3) {
                int year = PsdkUtils.parseInt(dates[0]);
                int month = PsdkUtils.parseInt(dates[1]);
                int day = PsdkUtils.parseInt(dates[2]);
                datePickerPopWindow = new DatePickerPopWindow(mActivity, this, dateListener, year, month - 1, day);
            } else {
                initDatePickerDialog();
            }
        } else {
            initDatePickerDialog();
        }
    }

    private void initDatePickerDialog() {
        // Default picker date when no birthday is known: year 1995, month index 0, day 1.
        datePickerPopWindow = new DatePickerPopWindow(mActivity, this, dateListener, 1995, 0, 1);
    }

    /**
     * Rejects a future date field by field: a later year, then a later month in the current year,
     * then a later day in the current month, each with its own toast. Month is zero-based, as
     * Calendar.MONTH is.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            final Calendar c = Calendar.getInstance();
            if (year > c.get(Calendar.YEAR)) {
                //年
                PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_year_cant_set_future));
                return;

            } else if (year == c.get(Calendar.YEAR)) {
                if (month > c.get(Calendar.MONTH)) {
                    //月
                    PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_month_cant_set_future));
                    return;
                } else if (month == c.get(Calendar.MONTH)) {
                    //日
                    if (day > c.get(Calendar.DAY_OF_MONTH)) {
                        PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_day_cant_set_future));
                        return;
                    }
                }
            }
            // The month index is shifted to 1-based and zero-padded: index 8 gives "09", index 9
            // gives "10"; day 5 gives "05".
            final String monthStr = month < 9 ? "0" + (month + 1) : "" + (month + 1);
            String dayStr = day > 9 ? String.valueOf(day) : "0" + day;
            final String time = year + "-" + monthStr + "-" + dayStr;
            final long birth = EditInfoUtils.convertDateToTimestamp(time);
            String oldBirth = PB.user().getLoginResponse().birthday;
            // The stored birthday is compared as a timestamp string, so picking the same date
            // sends no request.
            if (!String.valueOf(birth).equals(oldBirth)) {
                // Only the birth argument is filled; empty strings leave gender, province and city
                // as they are.
                updatePersonalInfo( "", String.valueOf(birth), "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Clears the birthday need flag before refreshProgress, so the new value
                        // is counted.
                        PassportSpUtils.setNeedBirth(false);
                        mTvBirth.setText(time);
                        setTextClor(mTvBirth, false);
                        refreshProgress();
                        UserInfo cloneInfo = PB.cloneUserInfo();
                        cloneInfo.getLoginResponse().birthday = String.valueOf(birth);
                        PB.setCurrentUser(cloneInfo);
                    }

                    @Override
                    public void onFailed(Object data) {
                    }
                });
            } else {
                PBLog.d(TAG, "birth is equal, so return");
            }
        }
    };

    /**
     * Returns early after detach, because delayed callbacks can arrive late. Otherwise it counts
     * done fields out of 6, with city counting only when both city and province are done. Example:
     * icon, nickname and gender done gives 3, so the bar shows 3 of 6.
     */
    private void refreshProgress() {
        //避免断网的情况下, 图片请求失败的回调执行的晚，就要判断是否已经activity已经detach
        if (!isAdded()) {
            return;
        }
        // While a points task is active, the two-item points banner takes over.
        if (hasPointTask()) {
            refreshPointTopBanner();
            PassportLog.d(TAG, "now is point guide");
            return;
        }
        int hasFinishCount = 0;
        if (!PBSpUtil.isNeedIcon()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedNickname()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedBirth()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedCity() && !PBSpUtil.isNeedProvince()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedGender()) {
            hasFinishCount++;
        }
        if (!PBSpUtil.isNeedSelfIntro()) {
            hasFinishCount++;
        }
        mTvProgressBar.setMax(MAX_COUNT_ITEM);
        mTopProgressLayout.setVisibility(View.VISIBLE);
        mIvProgressBarDiv.setVisibility(View.VISIBLE);
        // With nothing done, the bar is hidden and only the zero-progress text shows.
        if (hasFinishCount == 0) {
            mTvProgressBar.setVisibility(View.GONE);
            tvProgress.setTextColor(mActivity.getResources().getColor(R.color.psdk_progress_text_color));
            tvProgress.setText(mActivity.getString(R.string.psdk_edit_info_zero));
        } else if (hasFinishCount == MAX_COUNT_ITEM) {
            mTvProgressBar.setVisibility(View.VISIBLE);
            mTvProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity,R.drawable.psdk_editinfo_progress_bg_green));
            mTvProgressBar.setProgress(hasFinishCount);
            PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
            tvProgress.setTextColor(PBUtils.parseColor(psdkUIBean.greenTextColor));
            tvProgress.setText(mActivity.getString(R.string.psdk_editinfo_cur_process, hasFinishCount));
            // A profile that is already complete on first entrance also hides the top guide block.
            if (isFristEntrance()) {
                includeView.findViewById(R.id.psdk_ll_top_guide).setVisibility(View.GONE);
            }
        } else {
            mTvProgressBar.setVisibility(View.VISIBLE);
            mTvProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity,R.drawable.psdk_editinfo_progress_bg));
            mTvProgressBar.setProgress(hasFinishCount);
            tvProgress.setTextColor(mActivity.getResources().getColor(R.color.psdk_progress_text_color));
            tvProgress.setText(mActivity.getString(R.string.psdk_editinfo_cur_process, hasFinishCount));
        }
        setFirstEntrance(false);
    }


    private void setFirstEntrance(boolean firstEntrance) {
        isFristEntrance = firstEntrance;
    }

    private boolean isFristEntrance() {
        return isFristEntrance;
    }

    /**
     * true picks the UI bean's level-3 text color and false the level-1 color; every call in this
     * page passes false.
     */
    private void setTextClor(TextView textView, boolean isLevel3) {
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        if (textView != null) {
            textView.setTextColor(isLevel3 ? PsdkUtils.parseColor(psdkUIBean.textColorLevel3) :
                    PsdkUtils.parseColor(psdkUIBean.textColorLevel1));
        }
    }

    /**
     * The popup is built and its four controls bound once. The radio is preset from the displayed
     * text: only the exact male string checks boy, and anything else, including empty text, checks
     * girl.
     */
    private void showSexSelectDialog() {
        if (sexPopupMenu == null) {
            sexPopupMenu = new SexModifyPopupMenu(mActivity);
            sexPopupMenu.getBoyButton().setOnClickListener(this);
            sexPopupMenu.getGirlButton().setOnClickListener(this);
            sexPopupMenu.getTvCancel().setOnClickListener(this);
            sexPopupMenu.getTvSexyOk().setOnClickListener(this);
        }

        //根据当前男女显示相应的radiogroup
        String s = mTvSex.getText().toString();
        String male = getString(R.string.psdk_edit_info_male);
        if (male.equals(s)) {
            sexPopupMenu.getBoyButton().setChecked(true);
        } else {
            sexPopupMenu.getGirlButton().setChecked(true);
        }

        sexPopupMenu.showAtLocation(includeView, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the popup first, then skips the request when the new code matches the stored
     * gender string.
     */
    private void modifySex(final int sex) {
        if (sexPopupMenu != null)
            sexPopupMenu.dismiss();
        String old = PB.user().getLoginResponse().gender;
        if (String.valueOf(sex).equals(old)) {
            return;
        }

        updatePersonalInfo(String.valueOf(sex), "", "", "", new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                String strSex;
                // 1 maps to the male label and 0 to the female label; any other value leaves the
                // text unchanged.
                switch (sex) {
                    case 1:
                        strSex = getString(R.string.psdk_edit_info_male);
                        break;
                    case 0:
                        strSex = getString(R.string.psdk_edit_info_female);
                        break;
                    default:
                        strSex = "";
                }
                if (!PsdkUtils.isEmpty(strSex)) {
                    mTvSex.setText(strSex);
                    setTextClor(mTvSex, false);
                }
                // Clears the gender need flag before refreshProgress, then stores a cloned user
                // holding the new gender.
                PBSpUtil.setNeedGender(false);
                refreshProgress();
                UserInfo cloneUserInfo = PB.cloneUserInfo();
                cloneUserInfo.getLoginResponse().gender = String.valueOf(sex);
                PB.setCurrentUser(cloneUserInfo);
            }

            @Override
            public void onFailed(Object data) {

            }
        });
    }

    /**
     * A verification state of 1 opens the avatar picker at once. Otherwise the state is queried
     * first; 1 then opens the picker, 0 asks for phone verification, and other values do nothing.
     */
    private void onClickAvatar() {
        if (!isAdded()) {
            return;
        }
        if (PassportUtil.getVerificationState() == 1) {
            openAvatarSelectPop();
        } else {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            LoginManager.getInstance().queryVerificationState(new RequestCallback() {
                @Override
                public void onSuccess() {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    int verificationState = PassportUtil.getVerificationState();
                    if (verificationState == 1) {
                        openAvatarSelectPop();
                    } else if (verificationState == 0) {
                        ConfirmDialog.showdialogWhenVerifyPhone(
                                mActivity,
                                getString(R.string.psdk_verification_phone_entrance_title),
                                getString(R.string.psdk_verify_phone_by_law),
                                getString(R.string.psdk_phone_my_account_cancel),
                                getString(R.string.psdk_please_verify_phone),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Marks the login flow before opening the phone
                                        // verification entrance page.
                                        LoginFlow.get().setFromPassport(true, 2);
                                        LoginFlow.get().setThirdpartyLogin(false);
                                        LoginFlow.get().setPwdLogin(false);
                                        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                                    }
                                }, true);
                    }
                }

                @Override
                public void onFailed(final String code, String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    PassportPingback.append(getRpage(), code);
                    // Code "A00101" gets a "frequent operation" dialog; other codes show the
                    // server message as a toast.
                    if ("A00101".equals(code)) {
                        ConfirmDialog.showdialogWhenVerifyPhone(
                                mActivity,
                                getString(R.string.psdk_frequent_operation_tip),
                                getString(R.string.psdk_frequent_operation_try_later),
                                getString(R.string.psdk_btn_OK),
                                null, null, false);
                    } else {
                        PToast.toast(mActivity, msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, getString(R.string.psdk_net_err));
                }
            });
        }
    }

    private void openAvatarSelectPop() {
        viewHolder.onClickAvatarAtBottom();
    }


    /**
     * Shows the "saving" bar and uploads; callers pass an empty string for each field they are not
     * changing.
     */
    private void updatePersonalInfo( String gender, String birth, String province, String city, ICallback<String> callback) {
        mActivity.showLoadingBar(getString(R.string.psdk_tips_saving), false);
        uploadPersonInfo(gender, birth,province,city, callback);
    }

    /**
     * Nickname and signature are always sent empty. A "success" reply gives a success bar; a reply
     * starting with "P00181" shows the text after the first '#' in a dialog; any other reply gives
     * a failure bar with the reply text.
     */
    private void uploadPersonInfo(String gender, String birth, String province, String city, final ICallback<String> iCallback) {
        String nickName = "";
        String signature = "";
        PassportExtraApi.updatePersonalInfo(nickName, gender, birth, province, city, signature, new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!isAdded()) {
                    return;
                }
                if (!TextUtils.isEmpty(data) && "success".equals(data)) {
                    mActivity.dismissLoadingBar(true, mActivity.getString(R.string.psdk_half_info_save_success), new ProgressLoadingDrawable.LoadListener() {
                        @Override
                        public void onLoad(int resultCode, int pgState, boolean uploadOK) {
                            // The caller's onSuccess runs only after the loading animation reports
                            // uploadOK with state 2, so views update after the bar finishes.
                            if (uploadOK && pgState == 2) {
                                if (iCallback != null) {
                                    iCallback.onSuccess(null);
                                }
                            }
                        }
                    });

                } else if (data.startsWith("P00181")) {
                    // For "P00181#text", the dialog shows "text". With no '#', indexOf gives -1
                    // and substring(0) shows the whole reply.
                    int start = data.indexOf('#');
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, data.substring(start + 1),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (iCallback != null) {
                                        iCallback.onFailed(null);
                                    }
                                }
                            });
                } else {
                    String msg = PBUtils.isEmpty(data) ? mActivity.getString(R.string.psdk_half_info_save_failed) : data;
                    mActivity.dismissLoadingBar(false, msg, null);
                    if (iCallback != null) {
                        iCallback.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if (!isAdded()) {
                    return;
                }
                // Network failure shows a retry hint; the caller's onFailed likewise waits for the
                // animation to finish.
                mActivity.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), new ProgressLoadingDrawable.LoadListener() {
                    @Override
                    public void onLoad(int resultCode, int pgState, boolean uploadOK) {
                        if (uploadOK && pgState == 2) {
                            if (iCallback != null) {
                                iCallback.onFailed(null);
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * Needs a checked province and city and a visible city popup. It compares the chosen codes
     * with the stored ones and sends only the parts that changed. Example: same province with a
     * new city sends an empty province and the new city code.
     */
    private View.OnClickListener cityListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (Province.sCheckedProvince == null) {
                //未选择省
                PToast.toast(mActivity, R.string.psdk_editinfo_select_province);
                return;
            } else if (City.sCheckedCity == null) {
                //未选择市
                PToast.toast(mActivity, R.string.psdk_editinfo_select_city);
                return;
            }
            if (cityPopWindow == null || !cityPopWindow.isShowing()) {
                //城市dialog为空或者处于未显示状态
                return;
            }
            cityPopWindow.dismiss();
            UserInfo info = PB.user();
            String city = info.getLoginResponse().city;
            String province = info.getLoginResponse().province;
            final String finalReqProvince = Province.sCheckedProvince.code;
            final String finalReqCity = City.sCheckedCity.code;
            // Nothing changed, so no request is sent.
            if (TextUtils.equals(finalReqCity, city) && TextUtils.equals(finalReqProvince, province)) {
                //两次选择的城市和provice都是相同的，则不执行后续操作
                return;
            }
            String reqCity;
            String reqProvince;
            if (finalReqCity.equals(city)) {
                reqCity = "";
            } else {
                reqCity = finalReqCity;
            }
            if (finalReqProvince.equals(province)) {
                reqProvince = "";
            } else {
                reqProvince = finalReqProvince;
            }
            updatePersonalInfo("", "", reqProvince, reqCity, new ICallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!isAdded()) {
                        return;
                    }
                    // Both flags are cleared before refreshCity, which also calls refreshProgress,
                    // so the city item counts as done.
                    PBSpUtil.setNeedProvince(false);
                    PBSpUtil.setNeedCity(false);
                    refreshCity();
                    UserInfo cloneInfo = PB.cloneUserInfo();
                    // The clone stores the selected codes, so the next selection compares against
                    // them.
                    if (!PsdkUtils.isEmpty(finalReqProvince)) {
                        cloneInfo.getLoginResponse().province = finalReqProvince;
                    }
                    if (!PsdkUtils.isEmpty(finalReqCity)) {
                        cloneInfo.getLoginResponse().city = finalReqCity;
                    }
                    PB.setCurrentUser(cloneInfo);
                }

                @Override
                public void onFailed(Object data) {

                }
            });
        }
    };

    /**
     * Undoes what onViewCreated set up: the LoginFlow flag, the keyboard, the view holder and the
     * user tracker.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginFlow.get().setFromFullEditPage(false);
        imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        viewHolder.onDestroyView();
        mUserTracker.stopTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the view holder, which runs the avatar pick and crop
        // flow.
        viewHolder.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posting to the root view delays the hide until the view's queue runs; the hide happens only
     * when the input method is active.
     */
    private void hideSoftInput() {
        includeView.post(new Runnable() {
            @Override
            public void run() {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Loading bar shown while the holder uploads the avatar.
     */
    @Override
    public void showLoading() {
        mActivity.showLoadingBar(R.string.psdk_tips_upload_avator_going);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public void unfreezeSaveButton() {
        refreshProgress();
    }

    @Override
    public void onClipAvatarSuccess(String path) {
        //头像在裁剪页裁剪成功
    }

    @Override
    public void onResultNotOK() {
        // A cancelled avatar pick sends a pingback only on baseline entries.
        if (isBaseLine) {
            PassportPingback.click("psprt_icon_cncl", getRpage());
        }
    }

    /**
     * Marks the icon as no longer needed and as under audit, then shows the audit label. The
     * cached profile gets the new URL when it exists.
     */
    @Override
    public void onUploadSuccess(String url) {
        if (isBaseLine) {
            PassportPingback.click("psprt_icon_ok", getRpage());
        }
        if (personalInfo != null) {
            personalInfo.icon = url;
        }
        PassportSpUtils.setNeedIcon(false);
        PBSpUtil.setIconAuditing(true);
        showIconAuditing();
    }

    /**
     * Nickname from the last refreshUI; while it is null, every text change takes the freeze
     * branch.
     */
    private String mNickname;

    /**
     * Treats the text as unchanged or invalid when it equals the baseline nickname or fails
     * EditInfoUtils.validName. Both branches end in refreshProgress.
     */
    @Override
    public void onTextChanged(String s) {
        if (mNickname == null || mNickname.equals(s) || !EditInfoUtils.validName(s)) {
            freezeSaveButton();
        } else {
            unfreezeSaveButton();
        }
    }

    private void freezeSaveButton() {
        refreshProgress();
    }

    /**
     * Sends back through the activity so onKeyDown's retention checks still apply; does nothing
     * once detached.
     */
    private void onClickBack() {
        if (!isAdded()) {
            return;
        }
        mActivity.sendBackKey();
    }

    /**
     * Picks the prompt by what is missing: both fields, only sex or only birthday. With nothing
     * missing it shows the reward dialog instead.
     */
    private void showDetentionDialog(final boolean haveNoSex, final boolean haveNoBirth) {
        if (!haveNoSex && !haveNoBirth) {
            showCompleteUserInfoDialog(mActivity);
            return;
        }
        String content;
        if (haveNoSex && haveNoBirth) {
            content = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_birth_and_gender));
        } else if (haveNoSex) {
            content = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_sex));
        } else {
            content = getString(R.string.psdk_complete_user_info_and_get_vip, getString(R.string.psdk_edit_info_birthday));
        }
        ConfirmDialog.show(
                mActivity
                , content
                , getString(R.string.psdk_edit_info_leave)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneEditPersonalInfoUI.this.isDirectlyBack = true;
                        PhoneEditPersonalInfoUI.this.mActivity.sendBackKey();
                    }
                }
                , getString(R.string.psdk_edit_info_edit_again)
                , null);
    }

    /**
     * Page name used by baseline-aware pingbacks: "set_pwd" for baseline entries and
     * "personaldata_modify" otherwise.
     */
    private String getRpage() {
        if (isBaseLine) {
            return "set_pwd";
        } else {
            return "personaldata_modify";
        }
    }

    @Override
    public void onDateClick(boolean isSave) {
        if (isSave) {
            PassportPingback.click("save_birth",
                    "embed_birth",
                    RPAGE, mBirthMcnt);
        } else {
            PassportPingback.click("back",
                    "embed_birth",
                    RPAGE, mBirthMcnt);
        }
    }

    @Override
    public void onCityBtnClick(boolean save) {
        if (save) {
            PassportPingback.click("save_pos",
                    "embed_pos",
                    RPAGE, mCityMcnt);
        } else {
            PassportPingback.click("back",
                    "embed_pos",
                    RPAGE, mCityMcnt);
        }

    }

    /**
     * Callers pass type 0 for nickname and 1 for intro. A new dialog is built on each call, and
     * its dismiss reloads nickname, intro and progress from the current user.
     */
    private void showNickOrIntroDialog(int type, String toModifyNickName) {
        EditNickSignBottomDialog mNickSignDialog = new EditNickSignBottomDialog(mActivity, R.style.psdk_Theme_dialog,type,toModifyNickName);
        mNickSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PassportLog.d(TAG, "nick or selfintro dismiss");
                refreshNicknameAndIntro();
                refreshProgress();
            }
        });
        mNickSignDialog.show();
    }

    public boolean hasPointTask() {
        return hasPointTask;
    }

    public void setHasPointTask(boolean hasPointTask) {
        this.hasPointTask = hasPointTask;
    }
}
