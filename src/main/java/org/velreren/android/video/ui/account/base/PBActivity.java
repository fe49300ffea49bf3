/*
 * Base activity for the account screens. In onCreate it reads UI-switch extras from the launching
 * intent and installs one UI bean in PsdkUIController: the transparent bean, a forced light or
 * dark bean, or the client's default bean with a dark-mode fallback. A subclass can skip this by
 * returning false from initUiBean. It then builds the multi-account view and presenter from
 * PassportLoginUI. Callers also use it for one reusable loading dialog, for routing page ids to
 * account activities, and for a one-permission request flow whose state is kept in fields between
 * checkPermission and onRequestPermissionsResult.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkTransUIBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.pbui.IPassportLoginUI;
import com.iqiyi.pbui.PassportLoginUI;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import com.iqiyi.pbui.lite.PBLiteBaseFragment;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

/**
 * Subclasses shape behavior by overriding the hook methods: initUiBean, isLitePage,
 * isLiteActivity, isLandscapeMode, getRpage and the jump methods.
 */
public class PBActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{

    /**
     * 记录切换UI状态
     * -1 => 不切换
     * 0 => 浅色
     * 1 => 深色
     */
    private int customUi = -1;
    /**
     * 判断是否透明UI
     */
    private boolean transUi = false;
    /**
     * 透明页面背景
     * -1 => 没有背景色
     * 其他，透明页面背景色
     */
    private int transPageBg = -1;

    private static final String TAG = "PBActivity--->";

    /**
     * Holds the callback from the most recent checkPermission call. onRequestPermissionsResult
     * reports to whichever callback is stored when the result arrives.
     */
    private IPermissionCallBack mCallback;
    /**
     * In onRequestPermissionsResult, showDialog is false when the permission was already held and
     * no system prompt appeared. It is true when the result comes back from the prompt.
     */
    public interface IPermissionCallBack {
        /**
         * 获取权限后，选择不再询问的时候回调逻辑
         * @param shouldShowBeforeRequest  是否应该展示
         * @param shouldShowAfterRequest  是否应该展示
         */
        void onNeverAskAgainChecked(boolean shouldShowBeforeRequest, boolean shouldShowAfterRequest);
        void onRequestPermissionsResult(String permission, boolean grant, boolean showDialog);
    }

    /**
     * The rationale check after the prompt uses this stored name, not the returned permissions
     * array.
     */
    private String mPermissionLastRequested;//最后需要请求的权限
    /**
     * Captured just before requestPermissions so the result handler can compare the rationale
     * state before and after the prompt.
     */
    private boolean mShouldShowBeforeRequest;//请求权限之前是否展示了弹框

    protected  IMultiAccountContract.IPresenter mMultiAccountPresenter;
    protected IMultiAccountContract.IView mMutiAccoutView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the branch below, because transUi and customUi keep their field defaults
        // until the intent extras are read.
        initChangeUiInfo();
        if (transUi)  {
            initTransUiConfig();
        } else if (customUi == 0 || customUi == 1) {
            initCustomUiConfig();
        } else {
            initScreenConfig();
        }
        // The view is created first because the presenter factory takes it as its argument.
        IPassportLoginUI passportLoginUI =  PassportLoginUI.get();
          mMutiAccoutView = passportLoginUI.createMultiAccoutContractView(this);
          mMultiAccountPresenter = passportLoginUI.createMultiAccountContractPresenter(mMutiAccoutView);
    }

    /**
     * 初始化UI样式
     */
    private void initScreenConfig() {
        // If a subclass returns false, whatever bean PsdkUIController already holds stays in
        // place.
        if (!initUiBean()) {
            return;
        }
        // Example: the client returns null and PBUtils.isDrakMode reports dark mode, so a new
        // PsdkDarkThemeUIBean is installed.
        PsdkUIBean bean = PB.client().sdkLogin().getPsdkUIBean();
        //初始化PassportLoginUi
        if (bean != null) {
            PsdkUIController.getInstance().setUIBean(bean);
        } else {
            if (PBUtils.isDrakMode(this)) {
                bean = new PsdkDarkThemeUIBean();
            } else {
                bean = new PsdkUIBean();
            }
            PsdkUIController.getInstance().setUIBean(bean);
        }
    }


    /**
     * UI styles for onCreate or changeUi, use 'KEY_CHANGE_UI_DARK_LIGHT'
     */
    private void initCustomUiConfig() {
        if (!initUiBean()) {
            return;
        }

        // customUi is 0 or 1 here. The value 1 takes the client's dark bean and 0 its light bean,
        // and each falls back to a built-in default when the client returns null.
        if (customUi == 1) {
            PsdkUIBean bean = PB.client().sdkLogin().getDarkUIBean();
            if (bean == null) {
                //深色主题默认值
                bean = new PsdkDarkThemeUIBean();
            }
            PsdkUIController.getInstance().setUIBean(bean);
        } else {
            PsdkUIBean bean = PB.client().sdkLogin().getLightUIBean();
            if (bean == null) {
                //浅色主题默认值
                bean = new PsdkUIBean();
            }
            PsdkUIController.getInstance().setUIBean(bean);
        }
    }

    /**
     * 子类初始化Bean
     */
    protected boolean initUiBean(){return true;}

    /**
     * UI styles for onCreate or changeUI, use 'KEY_GUIDE_LOGIN_BY_TRANS_PAGE'
     */
    private void initTransUiConfig() {
        if (!initUiBean()) {
            return;
        }
        // Unlike the other configs, there is no light/dark choice here; only the client's
        // transparent bean or a new PsdkTransUIBean is used.
        PsdkUIBean bean = PB.client().sdkLogin().getTransUIBean();
        if (bean == null) {
            //默认值
            bean = new PsdkTransUIBean();
        }
        PsdkUIController.getInstance().setUIBean(bean);
    }

    /**
     * Always cancelable by the back key, though never by a touch outside.
     */
    public void showLoginLoadingBar(String loadingBarTitle) {
        showLoadingBar(loadingBarTitle, true);
    }

    public void showLoadingBar(String loadingBarTitle, boolean isCancelable) {
        //如果Activity已经销毁或者正在销毁，就不在显示了
        if (isActivityAvailable() == false) {
            return;
        }

        // Created lazily and reused. The no-argument dismissLoadingBar nulls it, so the next call
        // after that builds a fresh dialog.
        if (mLoadingBar == null) {
            mLoadingBar = new LoadingProgressDialog(this);
        }

        // 本身在展示的情况,直接返回,避免重复显示
        if (mLoadingBar.isShowing()) {
            return ;
        }

        // A null or empty title falls back to the psdk_loading_wait string resource.
        if (PBUtils.isEmpty(loadingBarTitle)) {
            loadingBarTitle = getString(R.string.psdk_loading_wait);
        }

        // getWindow can return null, so gravity is only set when a window exists.
        if (mLoadingBar.getWindow() !=null) {
            mLoadingBar.getWindow().setGravity(Gravity.CENTER);
        }

        // 设置加载窗口属性
        mLoadingBar.setMessage(loadingBarTitle);
        mLoadingBar.setCancelable(isCancelable);
        mLoadingBar.setCanceledOnTouchOutside(false);

        //文字做Toast的上屏
        if (!PBUtils.isEmpty(loadingBarTitle)) {
            mLoadingBar.setDisplayedText(loadingBarTitle);
        }
        //展示进度条
        mLoadingBar.show();
    }

    public void showLoadingBar(int levelId) {
        showLoadingBar(levelId, true);
    }

    /**
     * Checks availability before resolving the string id, then delegates to the String overload,
     * which repeats the check.
     */
    public void showLoadingBar(int levelId, boolean isCancelable) {
        //如果Activity已经销毁或者正在销毁，就不在显示了
        if (isActivityAvailable() == false) {
            return;
        }

        showLoadingBar(getString(levelId), isCancelable);
    }

    public void dismissLoadingBar() {
        //如果Activity已经销毁或者正在销毁，就不在隐藏了
        if (isActivityAvailable() == false) {
            return;
        }

        // mLoadingBar is nulled only when it was showing; a created but hidden dialog is kept for
        // reuse.
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
            mLoadingBar = null;
        }
    }

    /**
     * 请求完成后显示成功或失败的状态
     */
    public void dismissLoadingBar(boolean displayStateIsSuccess, String displayStringID,
                                  ProgressLoadingDrawable.LoadListener loadListener) {
        //如果Activity已经销毁或者正在销毁，就不在隐藏了
        if (isActivityAvailable() == false) {
            return;
        }

        // The dialog's dismiss overload receives the success flag, text id and listener. Unlike
        // the no-argument variant, mLoadingBar is kept, so later showLoadingBar calls reuse this
        // dialog.
        if (mLoadingBar !=null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss(displayStateIsSuccess, displayStringID, loadListener);
        }
    }

    private boolean isActivityAvailable(){
        // Every loading-bar method returns early when this is false, so no dialog is shown or
        // dismissed on a finishing or destroyed activity.
        return PBUtils.isActivityAvailable(this);
    }

    private LoadingProgressDialog mLoadingBar;

    /**
     * Set by callers. finishShowingDialog dismisses whatever is stored here but leaves the
     * reference in place.
     */
    private PBLiteBaseFragment mCurentLiteDialog;

    public PBLiteBaseFragment getCurentLiteDialog() {
        return mCurentLiteDialog;
    }


    public void setCurentLiteDialog(PBLiteBaseFragment mCurentLiteDialog) {
        this.mCurentLiteDialog = mCurentLiteDialog;
    }



    /**
     * 跳转到短信验证页面
     * @param phoneNumber 页面参数
     */
    public void jumpToSmsVerifyPage(Context mContext,int direction, boolean showToast,
                                    Bundle phoneNumber) {
        // Uses the passed-in context as the launch source, not this activity, and forwards the
        // bundle unchanged.
        PBUIHelper.toAccountActivity(mContext,36,phoneNumber);
    }

    /**
     * 跳转到长辈登录页面
     * @param phoneNumber 页面参数
     */
    public void jumpToElderLoginPage(Context mContext,boolean showToast,
                                    Bundle phoneNumber) {
        PBUIHelper.toAccountActivity(mContext,65,phoneNumber);
    }

    /**
     * 根据页面ID跳转到对应页面
     * @param pageId 页面ID
     * @param bundle 页面参数
     */
    public void jumpToPageId(int pageId, boolean showToast,
                                        boolean transparent,
                                        @Nullable Bundle bundle) {
        // Dispatches a page id to its jump method; ids not listed here, such as 6002 or 6004, fall
        // to the default branch and do nothing. Example: 6001 goes to jumpToNewDevicePage, which
        // sets isSetPrimaryDevice to false, launches the page and finishes this activity.
        switch (pageId) {
            case 6000:
                jumpToVerifyPhonePage(pageId, showToast, transparent, bundle);
                break;
            case 6001:
                jumpToNewDevicePage(pageId, showToast, transparent, bundle);
                break;
            case 6003:
                jumpToSmsVerifyUIPage(showToast, transparent, bundle);
                break;
            case 6005:
                jumpToSetPwdPage(showToast, transparent, bundle);
                break;
            case 6006:
                jumpToEditInfoPage(showToast, transparent, bundle);
                break;
            case 6007:
                jumpToUnderLoginPage(showToast, transparent, bundle);
                break;
            case 6008:
                jumpToSaftyInspectPage(showToast, transparent, bundle);
                break;
            case 6009:
                jumpToPrimaryDevicePage(showToast, transparent, bundle);
                break;
            case 6100:
                jumpToQrVerifyPage(showToast, transparent, bundle);
                break;
            case 6101:
                jumpToNewDevicePageH5(showToast, transparent, bundle);
                break;
            case 6102:
                // 6102 drops showToast, transparent and bundle; 6104 forwards only the bundle.
                jumpToLiteSmsLoginPage();
                break;
            case 6103:
                jumpToUpSmsPage(showToast, transparent, bundle);
                break;
            case 6104:
                jumpToLiteSmsLoginPageSimple(bundle);
                break;
            case 6105:
                jumpToLoginSecVerifyPage(showToast, transparent, bundle);
                break;
            case 6106:
                jumpToQrLoginPage(showToast, transparent, bundle);
                break;
            default:
                break;
        }
    }

    public void jumpToQrLoginPage(boolean showToast, boolean transparent, Bundle bundle) {
        PBUIHelper.toAccountActivity(this, 41, bundle);
    }

    public void jumpToLoginSecVerifyPage(boolean showToast, boolean transparent, Bundle bundle) {
        PBUIHelper.toAccountActivity(this, 61, bundle);
    }

    public void jumpToSetPwdPage(boolean showToast, boolean transparent, Bundle bundle) {
    }

    public void jumpToSmsVerifyUIPage(boolean showToast, boolean transparent, Bundle bundle) {
    }

    public void jumpToPrimaryDevicePage(boolean showToast, boolean transparent, Bundle bundle) {
    }

    public void jumpToSaftyInspectPage(boolean showToast, boolean transparent, Bundle bundle) {
    }

    public void jumpToUpSmsPage(boolean showToast, boolean transparent, Bundle bundle) {
        PBUIHelper.toAccountActivity(this, 26, bundle);
    }

    public void jumpToLiteSmsLoginPage() {
        // Finishing right after show replaces this activity with the lite page instead of stacking
        // it underneath. The overridden finish also plays the slide transition.
        LiteAccountActivity.show(this, 10);
        finish();
    }

    public void jumpToLiteSmsLoginPageSimple(Bundle bundle) {
        LiteAccountActivity.show(this, 60, bundle);
        finish();
    }

    /**
     * 二次鉴权
     */
    public void jumpToQrVerifyPage(boolean showToast, boolean transparent, @Nullable Bundle bundle) {
        // A bundle supplied by the caller is passed through unchanged, so the security flag is
        // only added when none is given.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("security", true);
        }
         PBUIHelper.toAccountActivity(this, 44, bundle);
    }

    public void jumpToUnderLoginPage(boolean showToast, boolean transparent, Bundle bundle) {
        PBUIHelper.toAccountActivity(this, -2, bundle);
    }

    public void jumpToEditInfoPage(boolean showToast, boolean transparent, Bundle bundle) {
         PBUIHelper.toAccountActivity(this, 2, bundle);
    }

    /***
     * 跳转到验证手机号页面
     * @param pageId 模块ID
     */
    public void jumpToVerifyPhonePage(int pageId, boolean showToast,
                                      boolean transparent, Bundle bundle) {
        // Sets these flags on the shared PBLoginFlow before launching, so the next page sees a
        // third-party, non-password login.
        PBLoginFlow.get().setThirdpartyLogin(true);
        PBLoginFlow.get().setPwdLogin(false);
        PBUIHelper.toAccountActivity(this, 16, false, -1);
        finish();
    }

    /**
     * 新设备验证功能模块
     * @param pageId 模块ID
     * @param bundle  扩展参数
     */
    public void jumpToNewDevicePage(int pageId, boolean showToast,
                                    boolean transparent,
                                    Bundle bundle) {
        // A null bundle is replaced so the flag can always be set. A supplied bundle is changed in
        // place, so the caller's bundle also holds isSetPrimaryDevice false afterward.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isSetPrimaryDevice", false);

        PBUIHelper.toAccountActivity(this, 9, bundle);
        finish();
    }

    public void jumpToNewDevicePageH5(boolean showToast,
                                      boolean transparent,
                                      Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Same preparation as jumpToNewDevicePage; only the target page passed to PBUIHelper
        // differs.
        bundle.putBoolean("isSetPrimaryDevice", false);

        PBUIHelper.toAccountActivity(this, 29, bundle);
        finish();
    }

    public void finishShowingDialog() {
        PBLiteBaseFragment dialog = getCurentLiteDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after super.finish makes the exit use the slide
        // animations instead of the platform default.
        overridePendingTransition(R.anim.psdk_slide_in_front_global, R.anim.psdk_slide_out_right_global);
    }

    public void finish(int enterMode, int exitMode){
        super.finish();
        // Same as finish() but with animation resources chosen by the caller.
        overridePendingTransition(enterMode, exitMode);
    }


    /**
     * Handles one permission per call. If it is already granted, the callback fires at once with
     * showDialog false and no request state is recorded. Otherwise the name and rationale flag are
     * stored before the prompt. callBack must not be null on the granted path, since it is invoked
     * directly.
     */
    public void checkPermission(String permission, int code,  IPermissionCallBack callBack) {
        mCallback = callBack;
        final String[] permissions = new String[]{permission};
        if (hasSelfPermission(this, permission)) {
            mCallback.onRequestPermissionsResult(permission, true, false);
        } else {
            mPermissionLastRequested = permission;
            mShouldShowBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    mPermissionLastRequested);

            ActivityCompat.requestPermissions(this, permissions, code);
        }
    }

    public static boolean hasSelfPermission(Context context, String permission) {
        boolean b = false;
        try {
            // Checks against this process's own pid and uid. Any exception is logged and reported
            // as not granted.
            b = context.checkPermission(
                    permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return b;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int [] grantResults) {
        // Results with empty arrays, which the platform delivers when the prompt is interrupted,
        // are dropped, and so are results with no stored callback. requestCode is not compared, so
        // any permission result here goes to the last callback.
        if(mCallback != null && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            boolean shouldShowAfterRequest = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    mPermissionLastRequested);
            // A denial with no rationale shown afterwards is treated as never-ask-again. Example:
            // rationale false before the prompt, and the user denies with do not ask again, so
            // onNeverAskAgainChecked(false, false) is called. A plain denial, where the rationale
            // becomes true, goes to onRequestPermissionsResult with grant false.
            if (!isGranted && !shouldShowAfterRequest) {
                mCallback.onNeverAskAgainChecked( mShouldShowBeforeRequest, shouldShowAfterRequest);
            } else {
                mCallback.onRequestPermissionsResult(permissions[0], isGranted, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to PassportLoginUI after the framework's own handling.
        PassportLoginUI.get().onPBActivityResult(this, requestCode, resultCode, data);
    }


    public IMultiAccountContract.IPresenter getMultiAccountPresenter() {
        return mMultiAccountPresenter;
    }

    public void doLogicAfterLoginSuccess() {
        // Degraded logins and switch flows finish at once. Otherwise a loading bar is shown while
        // the presenter checks for multiple accounts, and finishing is left to that flow.
        if (isDegrade() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            finish();
            return;
        }
        IMultiAccountContract.IPresenter mPresenter = getMultiAccountPresenter();
        // The presenter is null after onDestroy, so a late call here just finishes.
        if (mPresenter != null) {
            this.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            mPresenter.isMultiAccount();
        } else {
            finish();
        }
    }

    public boolean isDegrade(){
        // Reads the isDegrade field of the stored login response.
        return PB.user().getLoginResponse().isDegrade;
    }

    public void jumpToUpSmsPageReal(boolean security, String token, final String uname,
                                    int pageAction) {
        jumpToUpSmsPageReal(security, false, false, "", token, uname, pageAction);
    }

    public void jumpToUpSmsPageReal(boolean security, boolean from_second_inspect, boolean isManyDeviceSetChange, String token, final String uname,
                                    String areaCode, int pageAction) {
        // Builds a fresh bundle under fixed keys: phoneNumber holds uname and securityphone holds
        // token. It is routed through jumpToUpSmsPage, so a subclass override of that method takes
        // effect.
        Bundle mBundle = new Bundle();

        mBundle.putString("phoneNumber", uname);
        mBundle.putString("areaCode", areaCode);
        mBundle.putInt("page_action_vcode", pageAction);
        mBundle.putBoolean("KEY_INSPECT_FLAG", security);
        mBundle.putString("securityphone", token);
        mBundle.putBoolean("from_second_inspect", from_second_inspect);
        mBundle.putBoolean("isMdeviceChangePhone", isManyDeviceSetChange);
        jumpToUpSmsPage(false, false, mBundle);
    }

    public void jumpToUpSmsPageTransparent(boolean security, String token, final String uname,
                                           int pageAction) {
        jumpToUpSmsPageTransparent(security, false, false, "", token, uname, pageAction);
    }

    public void jumpToUpSmsPageTransparent(boolean security, boolean from_second_inspect, boolean isManyDeviceSetChange, String token, final String uname,
                                           String areaCode, int pageAction) {
        Bundle mBundle = new Bundle();

        mBundle.putString("phoneNumber", uname);
        mBundle.putString("areaCode", areaCode);
        mBundle.putInt("page_action_vcode", pageAction);
        mBundle.putBoolean("KEY_INSPECT_FLAG", security);
        mBundle.putString("securityphone", token);
        mBundle.putBoolean("from_second_inspect", from_second_inspect);
        mBundle.putBoolean("isMdeviceChangePhone", isManyDeviceSetChange);
        // Sends the same bundle as jumpToUpSmsPageReal but through PBUIHelper.toUpSmsSelfActivity,
        // so an override of jumpToUpSmsPage does not apply here.
        PBUIHelper.toUpSmsSelfActivity(this, mBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view and presenter created in onCreate; getMultiAccountPresenter returns
        // null after this.
        mMutiAccoutView = null;
        mMultiAccountPresenter = null;
    }

    /**
     * 获取切换UI配置，仅在onCreate中使用
     */
    private void initChangeUiInfo() {
        Intent intent = getIntent();
        // An intent without these extras gives customUi -1, transUi false and transPageBg -1, so
        // onCreate takes the initScreenConfig branch.
        customUi = PBUtils.getIntExtra(intent, "KEY_CHANGE_UI_DARK_LIGHT", -1);
        transUi = PBUtils.getBooleanExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        transPageBg = PBUtils.getIntExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
    }

    /**
     * 设置图片资源
     */
    public void setImageResource(ImageView imageView, int resId, int defaultResId) {
        PBUtils.setImageResource(imageView, resId, defaultResId);
    }

    /**
     * 跳转到个人资料页面
     */
    public void guideModifyInfoPage(LiteAccountActivity becontext) {
        // Stores the current time so matchGuideTime measures the next interval from this visit.
        PBSpUtil.saveModifyTimeAndTimes(System.currentTimeMillis());
        PassportLoginUI.get().jumpToModifyUserInfoPage(becontext);
    }




    /**
     * 判断当前登录的时间是否满足有效期和引导设置头像，用户重命名一并展示的条件
     */
    private boolean matchGuideTime() {
        Long sp = PBSpUtil.getModifyTimeAndTimes();
        Long current = System.currentTimeMillis();
        int modifyLimitTimes = PBSpUtil.getModifyLimitTimes();
        //1.默认值0,关闭引导
        if(modifyLimitTimes<=0) {
            return false;
        }
        long difTime = current-sp;
        return difTime>modifyLimitTimes*24*60*60*1000L;
    }


    /**
     * 判断是否应该跳转用户信息引导页
     */
    public boolean isNeedGuide(){
        // All four conditions must hold. Because && short-circuits, matchGuideTime reads
        // preferences only when the earlier checks pass.
        return PB.isLogin()
                && PBLoginFlow.get().isGuideUserInfoAfterLogin()
                && (PBSpUtil.isNeedIcon() || PBSpUtil.isNeedNickname() )
                && matchGuideTime();
    }

    public boolean isLiteActivity() {
        return false;
    }

    /**
     * 是否是横版模式
     */
    public boolean isLandscapeMode() {
        // Base default; landscape subclasses override it to return true.
        return false;
    }

    /**
     * 用于判断是否是用lite形式展示的页面
     */
    protected boolean isLitePage() {
        // When a subclass returns true, onResume reapplies the transparent or custom bean, so the
        // shared PsdkUIController bean matches this page again each time it resumes.
        return false;
    }

    /**
     * 是否是透明UI
     */
    public boolean isTransUi() {
        return transUi;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Non-lite pages, and lite pages without switch extras, leave the current bean untouched
        // on resume.
        if (isLitePage()) {
            if (transUi) {
                initTransUiConfig();
            } else if (customUi == 0 || customUi == 1) {
                initCustomUiConfig();
            }
        }

    }

    /**
     * 获取页面背景
     */
    public int getTransPageBg() {
        return transPageBg;
    }

    /**
     * 判断该页面授权是否可以执行上行短信
     * @return true 可以执行上行短信
     */
    public boolean canVerifyUpSMS(int UNumModule) {
        // Modules 1 to 9, 11 to 13, 18 to 21 and 130 to 132 return true. Every other value,
        // including 0 and 10, returns false.
        switch (UNumModule) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;

            case 11:
            case 12:
            case 13:
                return true;
            case 18:
            case 19:
            case 20:
            case 21:
                return true;
            case 130:
            case 131:
            case 132:
                return true;
            default:
                return false;
        }
    }

    public String getRpage(){
        // Empty by default; subclasses can return their own value.
        return "";
    }
}
