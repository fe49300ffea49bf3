/*
 * Shows the alternative sign-in methods for the current login page as a swipeable grid of at most
 * four items per page, with indicator dots, and acts on a tapped item. Construction runs initView,
 * initDataSource, the adapter setup and initPoint in that order. The item list depends on the page
 * tag, host activity and presenter that initView sets, and the dots depend on the page count. A
 * tap either moves the host activity to another login page or starts a third-party login through a
 * ThirdLoginPresenter. That presenter reports back through the ThirdLoginContract.View callbacks
 * at the end of the class, which show loading, toast results, finish the activity or open a
 * verification page.
 */
package org.velreren.android.video.ui.account.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.util.XiaomiHandler;
import org.velreren.android.video.ui.account.view.PTextView;

/**
 * This view is the click listener for every item and the view side of the third-party login
 * presenter. onActivityResult forwards results to the presenter's Facebook handler, and release
 * clears the Xiaomi handler's queue, so both take effect only when the host calls them.
 */
public class OtherWayView extends RelativeLayout implements ThirdLoginContract.View, View.OnClickListener {
    private final String TAG = "OtherWayView";

    private ViewPager viewPager;
    private OtherWayPageAdapter adapter;
    /**
     * Maps a page index to that page's items, at most four each; built by initDataSource and given
     * to the adapter.
     */
    private SparseArray<List<WayItem>> pageViewArray;
    /**
     * Indicator dots, one per page when there are two or more pages; it stays empty for zero or
     * one page.
     */
    private List<View> mPoints;
    /**
     * Pages of four ways; none when the page offers no other way (the register page, when no
     * third-party sign-in is enabled).
     */
    private int page = 0;
    private LinearLayout mll_point;
    private PTextView ptv_other_way;
    /**
     * Held as the common base type; each navigation casts it back to the concrete activity
     * according to isInterflow.
     */
    private PBActivity mActivity;
    /**
     * Supplied through setFragment and passed to the presenter's Facebook SDK login; it stays null
     * until setFragment is called.
     */
    private Fragment mFragment;
    private OtherWayPageChangeListener otherWayPageChangeListener;
    private ThirdLoginContract.Presenter thirdLoginPresenter;
    /**
     * A new handler is created on each Xiaomi tap, so release clears only the most recent one.
     */
    private XiaomiHandler xiaomiHandler;
    /**
     * Result of the Huawei check in addItemMainland; while it is true the Xiaomi item is not
     * offered.
     */
    private boolean mOpenHuaweiSdkLogin;
    /**
     * Set once the Facebook SDK is initialised. It stops a second init and decides whether a
     * Facebook tap uses the SDK or the generic SNS login page.
     */
    private boolean isFbSdkInit;
    /**
     * Login page tag read once from LoginFlow when the view is built. It filters the item list,
     * picks the rpage sent with pingbacks and chooses the password page.
     */
    private String pageTag;
    private boolean isInterflow = false;

    public OtherWayView(Context context) {
        super(context);
        init(context);
    }

    public OtherWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order matters: initDataSource needs pageTag, mActivity and the presenter from initView.
     * The adapter needs pageViewArray, and the dots need the page count.
     */
    private void init(Context context) {
        //init view
        initView(context);
        // init data source
        initDataSource();
        // init adapter
        adapter = new OtherWayPageAdapter(context, pageViewArray, this);
        viewPager.setAdapter(adapter);
        // init point
        initPoint(context);
        // The listener receives the same dot list that initPoint filled, so it has to be created
        // after initPoint.
        otherWayPageChangeListener = new OtherWayPageChangeListener(mPoints);
        viewPager.addOnPageChangeListener(otherWayPageChangeListener);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search this view's own subtree.
        inflate(context, R.layout.psdk_other_login_way, this);
        // Read only here, so later changes to LoginFlow's page tag do not reach an existing view.
        pageTag = LoginFlow.get().getPageTag();
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        ptv_other_way = (PTextView) findViewById(R.id.ptv_other_way);
        // The host must be an InterflowActivity or a PUIPageActivity, or the cast throws.
        // isInterflow chooses the cast for every later navigation: number-based jumpToPage on
        // InterflowActivity, UiId pages otherwise.
        if (context instanceof InterflowActivity) {
            mActivity = (InterflowActivity) context;
            isInterflow = true;
        } else {
            mActivity = (PUIPageActivity) context;
            isInterflow = false;
        }
        // Created in initView because initDataSource already uses it, for Huawei login setup and
        // Facebook SDK init.
        thirdLoginPresenter = new ThirdLoginPresenter(this);
    }

    private void initDataSource() {
        // On the register page the header shows the register variant of the other-way text.
        if (ptv_other_way != null && "PhoneRegisterUI".equals(pageTag)) {
            ptv_other_way.setText(R.string.psdk_phone_my_account_register_other);
        }
        List<WayItem> wayItems = new ArrayList<>();
        // The mainland list is used only for a mainland IP outside Taiwan mode; every other case
        // gets the overseas list, which puts Facebook first.
        if (Passport.client().isMainlandIP() && !Passport.client().isTaiwanMode()) {
            addItemMainland(wayItems);
        } else {
            addItemNotMainland(wayItems);
        }
        // four login options per page
        if (wayItems.size() > 0) {
            if (wayItems.size() % 4 == 0) {
                page = wayItems.size() / 4;
            } else {
                page = wayItems.size() / 4 + 1;
            }
        }
        pageViewArray = new SparseArray<>();
        List<WayItem> list;
        // j advances by four per page. With 6 items, page 0 takes indices 0 to 3. On page 1, j is
        // 4 and 4 + 4 >= 6, so subList(4, 5) gives item 4 and item 5 is appended. Only the last
        // page takes that branch, and it ends at the final item. Copying into a new ArrayList
        // detaches each page from wayItems.
        for (int i = 0, j = 0; i < page; i++) {
            if (j + 4 >= wayItems.size()) {
                list = new ArrayList<>(wayItems.subList(j, wayItems.size() - 1));
                list.add(wayItems.get(wayItems.size() - 1));
            } else {
                list = new ArrayList<>(wayItems.subList(j, j + 4));
            }
            pageViewArray.put(i, list);
            j = j + 4;
        }
    }

    private void addItemMainland(List<WayItem> wayItems) {
        // The iQIYI item appears only when interflow is supported and the user is not already on
        // the interflow screen.
        if (InterflowSdk.isIqiyiSupport(mActivity) && !"InterflowActivity".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.IQIYI, R.string.psdk_sms_iqiyi, R.drawable.psdk_share_login_iqiyi));
        }
        // SMS is hidden where the user already is on an SMS page (SMS or re-SMS) and on the
        // register page.
        if (!"LoginBySMSUI".equals(pageTag) && !"PhoneRegisterUI".equals(pageTag) && !"LoginByResmsUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.SMS, R.string.psdk_title_my_account_sms_login, R.drawable.psdk_share_sms));
        }
        // Password login is hidden on the phone, re-password and register pages.
        if (!"LoginByPhoneUI".equals(pageTag) && !"PhoneRegisterUI".equals(pageTag) && !"LoginByRepwdUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.PWD, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_pwd));
        }
        if (Passport.client().sdkLogin().isWxLoginEnable()) {
            wayItems.add(new WayItem(WayItem.WX, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }

        if (Passport.client().sdkLogin().isQQLoginEnable()) {
            wayItems.add(new WayItem(WayItem.QQ, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
        }


        if (Passport.client().sdkLogin().isWeiboLoginEnable()) {
            wayItems.add(new WayItem(WayItem.WB, R.string.psdk_sns_title_weibo, R.drawable.psdk_share_login_sina));
        }

        if (Passport.client().sdkLogin().isBaiduSdkLoginEnable()) {
            wayItems.add(new WayItem(WayItem.BD, R.string.psdk_sns_title_baidu, R.drawable.psdk_share_baidu));
        }

        // The Huawei check runs first and is the only place where Huawei login is initialised.
        // Xiaomi is offered only when Huawei is off, its SDK login is enabled and the device runs
        // MIUI.
        mOpenHuaweiSdkLogin = PassportHelper.openHuaweiSdkLogin(getContext());
        if (mOpenHuaweiSdkLogin) {
            thirdLoginPresenter.initHuaweiLogin(mActivity);
            wayItems.add(new WayItem(WayItem.HW, R.string.psdk_sns_title_huawei, R.drawable.psdk_share_huawei));
        } else {
            if (Passport.client().sdkLogin().isXiaomiSdkLoginEnable() && PassportHelper.isMIUI()) {
                wayItems.add(new WayItem(WayItem.XM, R.string.psdk_sns_title_xiaomi, R.drawable.psdk_share_xiaomi));
            }
        }

        // QR login needs the QR switch on and is hidden on the register and QR pages.
        if (Passport.client().sdkLogin().isQrLoginEnable() && !"PhoneRegisterUI".equals(pageTag) && !"LoginByQRCodeUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.QR, R.string.psdk_title_my_account_scan_login, R.drawable.psdk_share_qr));
        }

        // Mail is hidden on the mail page and on the register page. It is also hidden on the
        // re-password page when the last recorded login way is "LoginByMailUI".
        if (Passport.client().sdkLogin().isMailLoginEnable() && !"LoginByMailUI".equals(pageTag) &&
                !("LoginByRepwdUI".equals(pageTag) && "LoginByMailUI".equals(UserBehavior.getLastLoginWay())) && !"PhoneRegisterUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.MAIL, R.string.psdk_title_my_account_email_login, R.drawable.psdk_share_email));
        }
    }

    private void addItemNotMainland(List<WayItem> wayItems) {
        // The Facebook SDK is set up before any item is added, so isFbSdkInit is settled before a
        // Facebook tap. The Facebook item itself is added whether or not the SDK started, except
        // on the interflow screen.
        initFbSdk(mActivity);
        if (!"InterflowActivity".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.FB, R.string.psdk_sns_title_facebook, R.drawable.psdk_share_facebook));
        }
        if (!"LoginByPhoneUI".equals(pageTag) && !"PhoneRegisterUI".equals(pageTag) && !"LoginByRepwdUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.PWD, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_pwd));
        }
        if (!"LoginBySMSUI".equals(pageTag) && !"PhoneRegisterUI".equals(pageTag) && !"LoginByResmsUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.SMS, R.string.psdk_title_my_account_sms_login, R.drawable.psdk_share_sms));
        }
        if (Passport.client().sdkLogin().isQrLoginEnable() && !"PhoneRegisterUI".equals(pageTag) && !"LoginByQRCodeUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.QR, R.string.psdk_title_my_account_scan_login, R.drawable.psdk_share_qr));
        }
        if (Passport.client().sdkLogin().isMailLoginEnable() && !"LoginByMailUI".equals(pageTag) && !("LoginByRepwdUI".equals(pageTag) && "LoginByMailUI".equals(UserBehavior.getLastLoginWay())) && !"PhoneRegisterUI".equals(pageTag)) {
            wayItems.add(new WayItem(WayItem.MAIL, R.string.psdk_title_my_account_email_login, R.drawable.psdk_share_email));
        }
        // Overseas, WeChat and QQ come last and depend only on their enable switches.
        if (Passport.client().sdkLogin().isWxLoginEnable()) {
            wayItems.add(new WayItem(WayItem.WX, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }
        if (Passport.client().sdkLogin().isQQLoginEnable()) {
            wayItems.add(new WayItem(WayItem.QQ, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
        }
    }

    /**
     * With one page, a single invisible 14×14 view fills the dot row but is not put in mPoints, so
     * there is nothing to animate. With several pages, the first dot is fully opaque and later
     * ones are at 0.3 alpha with a 16 left margin. Sizes and margins are in pixels.
     */
    private void initPoint(Context context) {
        mll_point = (LinearLayout) findViewById(R.id.ll_point);
        mPoints = new ArrayList<>(page);
        if (page == 1) {
            View point = new View(context);
            LinearLayout.LayoutParams p_p = new LinearLayout.LayoutParams(14, 14);
            point.setLayoutParams(p_p);
            point.setVisibility(INVISIBLE);
            mll_point.addView(point);
        } else {
            for (int i = 0; i < page; i++) {
                View point = new View(context);
                LinearLayout.LayoutParams p_p = new LinearLayout.LayoutParams(14, 14);
                if (i != 0) {
                    p_p.leftMargin = 16;
                    point.setAlpha(0.3f);
                }
                point.setLayoutParams(p_p);
                point.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
                mll_point.addView(point);
                //添加到mPoints用于切换点的动画
                mPoints.add(point);
            }
        }
    }

    /**
     * Runs the presenter's init only when it has not run before, Facebook is installed and
     * Facebook SDK login is enabled for this context; after a success, repeat calls do nothing.
     */
    public void initFbSdk(Context context) {
        if (!isFbSdkInit && PassportHelper.isFacebookInstalled(context) && Passport.client().sdkLogin().isFacebookSdkLoginEnable(context)) {
            thirdLoginPresenter.initFacebookSdk();
            isFbSdkInit = true;
        }
    }

    /**
     * Turns the page tag into the rpage sent with pingbacks; any other tag, null included, gives
     * "other_loginpanel". For example, a mail tap on "LoginBySMSUI" sends click "psprt_go2mil"
     * with rpage "sms_login".
     */
    private String getRpage() {
        return "LoginByPhoneUI".equals(pageTag) ? "account_login" :
                "LoginByMailUI".equals(pageTag) ? "mail_login" :
                        "LoginBySMSUI".equals(pageTag) ? "sms_login" :
                                "PhoneRegisterUI".equals(pageTag) ? "account_register" :
                                        "LoginByResmsUI".equals(pageTag) ? "re_sms_login" :
                                                "LoginByQRCodeUI".equals(pageTag) ? "qr_login" :
                                                        "InterflowActivity".equals(pageTag) ? "sso_login" : "other_loginpanel";
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A view with no tag or a non-Integer tag throws during the cast; the exception is
        // swallowed and what stays -1, which matches no case, so the tap is ignored.
        int what = -1;
        try {
            what = (int) view.getTag();
        } catch (Exception e) {
        }
        switch (what) {
            case WayItem.WX:
                PassportPingback.click("ol_go_wx", getRpage());
                doWeixinLogin(mActivity);
                break;
            case WayItem.WB:
                PassportPingback.click("ol_go_wb", getRpage());
                // Weibo uses its SDK when available and otherwise the generic SNS page with the WB
                // code.
                if (Passport.client().sdkLogin().isWeiboSdkEnable(mActivity)) {
                    thirdLoginPresenter.doSinaWeiboSdkLogin(mActivity);
                } else {
                    doSNSLogin(mActivity, what);
                }
                break;
            // No pingback here: doFacebookLogin sends it, since that method is public and can be
            // called directly.
            case WayItem.FB:
                doFacebookLogin(mActivity, mFragment);
                break;
            case WayItem.HW:
                PassportPingback.click("ol_go_hw", getRpage());
                doHuaweiLogin();
                break;
            case WayItem.XM:
                PassportPingback.click("ol_go_xm", getRpage());
                doXiaomiLogin(mActivity);
                break;
            case WayItem.ZFB:
                PassportPingback.click("ol_go_zfb", getRpage());
                doSNSLogin(mActivity, what);
                break;
            case WayItem.GG:
                PassportPingback.click("ol_go_gg", getRpage());
                doSNSLogin(mActivity, what);
                break;
            case WayItem.BD:
                PassportPingback.click("ol_go_bd", getRpage());
                doBaiduLogin(mActivity);
                break;
            // No click pingback here; "ol_go_QQ" is sent only on the fallback path inside
            // doSNSLogin.
            case WayItem.QQ:
                if (Passport.client().sdkLogin().isQQSdkEnable(mActivity)) {
                    thirdLoginPresenter.doQQSdkLogin(mActivity);
                } else {
                    doSNSLogin(mActivity, what);
                }
                break;
            case WayItem.MAIL:
                PassportPingback.click("psprt_go2mil", getRpage());
                doMailLogin(mActivity);
                break;
            case WayItem.SMS:
                PassportPingback.click("psprt_go2sl", getRpage());
                doSmsLogin(mActivity);
                break;
            case WayItem.QR:
                PassportPingback.click("psprt_go2qr", getRpage());
                doQrLogin(mActivity);
                break;
            case WayItem.PWD:
                PassportPingback.click("psprt_go2al", getRpage());
                doPwdLogin(mActivity);
                break;
            case WayItem.IQIYI:
                PassportPingback.click("psprt_go2sso", getRpage());
                doInterFlowLogin();
                break;
        }
    }

    /**
     * Baidu opens a page on top instead of replacing the current one as the mail, SMS, QR and
     * password branches do.
     */
    private void doBaiduLogin(Activity mActivity) {
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(6, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.openUIPage(UiId.BAIDU_LOGIN.ordinal());
        }
    }

    /**
     * The handler is built with the host activity and kept in the field so release can clear its
     * queue.
     */
    private void doXiaomiLogin(PBActivity mActivity) {
        xiaomiHandler = new XiaomiHandler(mActivity);
        xiaomiHandler.doXiaomiLogin(mActivity);
    }

    private void doMailLogin(Activity mActivity) {
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(23, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.replaceUIPage(UiId.LOGIN_MAIL.ordinal(), null);
        }
    }

    private void doSmsLogin(Activity mActivity) {
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(10, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), null);
        }
    }

    private void doQrLogin(Activity mActivity) {
        // The QR rpage is set before navigating; onLoginProtect sets a different value for the
        // same page.
        LoginFlow.get().setQrloginRpage("qr_login");
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(11, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.replaceUIPage(UiId.LOGIN_QR_CODE.ordinal(), null);
        }
    }

    private void doPwdLogin(Activity mActivity) {
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(24, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            // Password login started from the re-SMS page goes to the re-password page; from any
            // other page it goes to the phone login page.
            if ("LoginByResmsUI".equals(pageTag)) {
                activity.replaceUIPage(UiId.LOGIN_REPWD.ordinal(), null);
            } else {
                activity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), null);
            }
        }
    }

    private void doInterFlowLogin() {
        // Starts the interflow screen and then finishes the current activity through
        // PBActivity's two-argument finish.
        Intent intent = new Intent(mActivity, InterflowActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish(0, 0);
    }

    public void doFacebookLogin(Activity mActivity, Fragment fragment) {
        PassportPingback.click("ol_go_fb", getRpage());
        // The SDK path needs mFragment. Without SDK init, Facebook falls back to the SNS page with
        // the FB code.
        if (isFbSdkInit) {
            thirdLoginPresenter.doFacebookLogin(fragment);
        } else {
            doSNSLogin(mActivity, WayItem.FB);
        }
    }

    private void doHuaweiLogin() {
        thirdLoginPresenter.doHuaweiLogin();
    }

    private void doWeixinLogin(Activity mActivity) {
        // With no available network only a toast is shown and no login starts.
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            Passport.basecore().toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
        } else {
            // The WeChat call is recorded in LoginFlow before the presenter starts the login.
            LoginFlow.get().setWxLoginCall(LoginFlow.WXLoginCall.create(0));
            thirdLoginPresenter.doWeixinLogin(mActivity);
        }
    }

    /**
     * Builds the SNS request: config name and login type, plus a bind type for QQ and Weibo only.
     * For example, WB gives "weibo", SINA's ordinal and login_type 2. A code not listed leaves
     * SNSType's defaults.
     */
    private void doSNSLogin(Activity mActivity, int what) {
        SNSType snsType = new SNSType();
        switch (what) {
            case WayItem.QQ:
                PassportPingback.click("ol_go_QQ", getRpage());
                snsType.config_name = "qq";
                snsType.bind_type = SNSType.SNSBIND_TYPE.QZONE.ordinal();
                snsType.login_type = 4;
                break;
            case WayItem.WB:
                snsType.config_name = "weibo";
                snsType.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
                snsType.login_type = 2;
                break;
            case WayItem.XM:
                snsType.config_name = "xiaomi";
                snsType.login_type = 30;
                break;
            case WayItem.ZFB:
                snsType.config_name = "zhifubao";
                snsType.login_type = 5;
                break;
            case WayItem.GG:
                snsType.config_name = "google";
                snsType.login_type = 32;
                break;
            case WayItem.FB:
                snsType.config_name = "facebook";
                snsType.login_type = 28;
                break;
        }
        // The interflow path passes the request in a Bundle under "BUNDLEKEY", which needs SNSType
        // to be Serializable; the other path hands the object to openUIPage directly.
        if (isInterflow) {
            InterflowActivity activity = (InterflowActivity) mActivity;
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLEKEY", snsType);
            activity.jumpToPage(25, bundle);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.openUIPage(UiId.SNSLOGIN.ordinal(), snsType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every forwarded result goes to the Facebook handler; no request-code filtering happens
        // here.
        thirdLoginPresenter.onFacebookLoginResult(requestCode, resultCode, data);
    }

    public void release() {
        // A null token makes removeCallbacksAndMessages drop every pending callback and message of
        // the handler.
        if (xiaomiHandler != null) {
            xiaomiHandler.removeCallbacksAndMessages(null);
        }
        if (mOpenHuaweiSdkLogin) {
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown through the host activity's login loading bar.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onThirdLoginFailed(int loginType) {
        // 28 is the Facebook login_type set in doSNSLogin, so a failed Facebook login also logs
        // out of Facebook. The toast names the provider that PassportHelper maps from the login
        // type.
        if (loginType == 28) {
            Passport.client().sdkLogin().logout_facebook();
        }
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_fail, mActivity.getString(PassportHelper.getNameByLoginType(loginType))));
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onThirdLoginSuccess(int loginType) {
        // The login type is stored, and its decimal string, for example "28", becomes the last
        // login way. Types 22, 28 (Facebook) and 2 (Weibo) get their own show pingback, followed
        // by the rpage pingback.
        PassportUtil.setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        if (loginType == 22) {
            PassportPingback.show("mba3rdlgnok_hw");
        } else if (loginType == 28) {
            PassportPingback.show("mba3rdlgnok_fb");
        } else if (loginType == 2) {
            PassportPingback.show("mba3rdlgnok_wb");
        }
        PassportPingback.show(getRpage());
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(PassportHelper.getNameByLoginType(loginType))));
        // Phone binding is opened when the verification state is not 1 and PassportHelper reports
        // that binding is needed; otherwise the activity finishes.
        if (PassportUtil.getVerificationState() != 1 && PassportHelper.isNeedToBindPhoneAfterLogin()) {
            if (isInterflow) {
                ((InterflowActivity) mActivity).jumpToPage(3, null);
            } else {
                PUIPageActivity activity = (PUIPageActivity) mActivity;
                activity.replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            }
        } else {
            // Result 1000 is set before finish so the caller receives it.
            mActivity.setResult(1000);
            mActivity.finish();
        }
    }

    @Override
    public void onLoginNewDevice() {
        PassportHelper.hideSoftkeyboard(mActivity);
        // The device verification page is told isSetPrimaryDevice is false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(9, bundle);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.openUIPage(UiId.VERIFY_DEVICE.ordinal(), bundle);
        }
    }

    @Override
    public void onLoginProtect(String msg) {
        PassportHelper.hideSoftkeyboard(mActivity);
        // Cancel only sends a pingback. OK sets the login-protect QR rpage and opens the QR page
        // on top, unlike doQrLogin, which replaces the page.
        ConfirmDialog.show(mActivity, msg, mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassportPingback.click("accguard_unprodevlogin_cancel", "accguard_unprodevlogin");
            }
        }, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassportPingback.click("accguard_unprodevlogin_ok", "accguard_unprodevlogin");
                LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                if (isInterflow) {
                    ((InterflowActivity) mActivity).jumpToPage(11, null);
                } else {
                    PUIPageActivity activity = (PUIPageActivity) mActivity;
                    activity.openUIPage(UiId.LOGIN_QR_CODE.ordinal());
                }
            }
        });
        // The show pingback is sent after the dialog is created and shown.
        PassportPingback.show("accguard_unprodevlogin");
    }

    @Override
    public void onLoginMustVerifyPhone() {
        PassportHelper.hideSoftkeyboard(mActivity);
        // The third-party and non-password flags are set in LoginFlow before navigating to phone
        // verification.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        if (isInterflow) {
            ((InterflowActivity) mActivity).jumpToPage(16, null);
        } else {
            PUIPageActivity activity = (PUIPageActivity) mActivity;
            activity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    }

    /**
     * One tappable sign-in method. The constants are the codes that onClick and doSNSLogin switch
     * on, so they must stay distinct. nameId and iconId are the string and drawable resources used
     * for the item.
     */
    public class WayItem {
        static final int WX = 0;
        static final int QQ = 1;
        static final int WB = 3;
        static final int XM = 4;
        static final int ZFB = 6;
        static final int BD = 5;
        static final int FB = 7;
        static final int GG = 8;
        static final int HW = 9;
        static final int MAIL = 10;
        static final int SMS = 11;
        static final int QR = 12;
        static final int PWD = 13;
        static final int IQIYI = 14;

        int nameId;
        int iconId;
        int what;

        WayItem(int what, int nameId, int iconId) {
            this.what = what;
            this.nameId = nameId;
            this.iconId = iconId;
        }
    }
}
