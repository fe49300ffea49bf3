/*
 * Builds and drives a paged grid of alternative login channels inside a login screen, then reacts
 * to the outcome of a third-party login. On construction the view inflates its layout and collects
 * the channels allowed by client switches, installed apps and device checks into WayItem entries.
 * It splits them into pages of four for a ViewPager, with one indicator dot per page. A click is
 * dispatched by the entry's integer tag either to a page switch on the hosting PUIPageActivity or
 * to ThirdLoginPresenter, which reports back through the ThirdLoginContract.View callbacks. A
 * success then moves to phone binding or a multi-account check before the activity finishes, and
 * the owner must call release() to undo what construction registered.
 */
package psdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.login.AbsPwdLoginUI;
import com.iqiyi.pui.login.LoginByMobileUI;
import org.velreren.android.video.ui.account.login.LoginByQRCodeUI;
import org.velreren.android.video.ui.account.login.LoginByResmsUI;
import com.iqiyi.pui.login.LoginByResnsUI;
import org.velreren.android.video.ui.account.login.LoginBySMSUI;
import com.iqiyi.pui.login.OtherWayPageAdapter;
import org.velreren.android.video.ui.account.login.OtherWayPageChangeListener;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;
import org.velreren.android.video.ui.account.util.XiaomiHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.event.passport.UserTracker;

public class OWV extends RelativeLayout implements ThirdLoginContract.View, View.OnClickListener, IMultiAccountContract.IView {
    private static final String TAG = "OtherWayView";
    /**
     * Values compared against ThirdLoginStrategy.Strategy.action in the check* methods: DIALOG
     * blocks the login behind a dialog, TOAST blocks it behind a toast, and NONE or any other
     * value lets it proceed.
     */
    public static final int NONE = 0;
    public static final int TOAST = 1;
    public static final int DIALOG = 2;
    /**
     * Set once in initView from the constructor's context; nearly every method casts or uses it,
     * so the view is only usable inside a PBActivity.
     */
    private PBActivity mActivity;

    private TextView ptv_other_way;
    private Fragment mFragment;
    /**
     * Read from LoginFlow at construction and used both to pick pingback events and to map to an
     * rpage in getRpage; a null value is normalised to "" there.
     */
    private String pageTag = "";

    /**
     * Key is the zero-based page index and each value holds at most four entries in display order;
     * rebuilt from scratch by initDataSource on every initDataView call.
     */
    private SparseArray<List<WayItem>> pageViewArray;
    /**
     * Number of pages, computed as ceil(itemCount / 4); drives both the paging loop in
     * initDataSource and the number of dots in initPoint.
     */
    private int page = 0;
    /**
     * Guards initFbSdk so the Facebook SDK is initialised at most once, and makes doFacebookLogin
     * choose the SDK path over the web page.
     */
    private boolean isFbSdkInit;
    private UserTracker userTracker;

    private ViewPager viewPager;
    /**
     * Indicator dots handed to OtherWayPageChangeListener; stays empty when there is only one
     * page, since the single spacer view is not added to it.
     */
    private List<View> mPoints;
    /**
     * WayItem.what value to hide from the grid, or -1 for none; only the mainland list honours it.
     */
    private int excludeWay = -1;
    /**
     * 第三方登录的相关操作在这里
     */
    private ThirdLoginPresenter thirdLoginPresenter;

    private XiaomiHandler xiaomiHandler;
    private MultiAccountHandler mMultiAccountHandler;
    private IMultiAccountContract.IPresenter mPresenter;
    /**
     * Non-null only when construction happened while PB.isLogin() was false; release() unregisters
     * it under the same check.
     */
    private InterflowSuccessReceiver mInterflowSuccessReceiver;
    private boolean isFromConLoginVerify;

    /**
     * Both constructors run the same init, so the view works whether created in code or inflated
     * from XML.
     */
    public OWV(Context context) {
        super(context);
        init(context);
    }

    public OWV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Closes the activity only when the login flow was entered from an outer caller; otherwise the
     * user stays on the login screen after a blocked attempt.
     */
    private static void finishActivityFromOuter(Activity activity) {
        if (LoginFlow.get().isFromOuterLogin()) {
            activity.finish();
        }
    }

    /**
     * One grid cell: what identifies the channel and is matched by onClick's switch, while nameId
     * and iconId are string and drawable resources for the adapter to render. As an inner class
     * each instance keeps a reference to its OWV.
     */
    public class WayItem {
        public static final int WX = 0;
        public static final int QQ = 1;
        public static final int WB = 3;
        public static final int XM = 4;
        public static final int BD = 5;
        public static final int ZFB = 6;
        public static final int FB = 7;
        public static final int GG = 8;
        public static final int HW = 9;
        public static final int MAIL = 10;
        public static final int SMS = 11;
        public static final int QR = 12;
        public static final int PWD = 13;
        public static final int IQIYI = 14;
        public static final int MOBILE = 15;
        public static final int FINGER = 16;
        public static final int APPLE = 17;

        public int what;
        public int nameId;
        public int iconId;

        WayItem(int what, int nameId, int iconId) {
            this.what = what;
            this.nameId = nameId;
            this.iconId = iconId;
        }
    }

    /**
     * Returns false when the server strategy blocks QQ web login, after showing a dialog or toast,
     * and true to proceed. The tip is picked from which of the share-login plugin and the QQ app
     * are installed: both gives tipDefault, plugin only gives msg1, app only gives msg2, neither
     * gives msg. An empty pick falls back to tipDefault. Unlike the SDK variants, a block also
     * finishes an outer-login activity, on dialog dismiss or right after the toast.
     */
    public static boolean checkQQWebLogin(Activity activity, String tipDefault, String pluginNotInstalledTip, String qqNotInstalledTip) {
        ThirdLoginStrategy.Strategy strategy = LoginFlow.get().getThirdLoginStrategy().qqWeb;
        boolean isPluginInstalled = isShareLoginPluginInstalled(activity);
        boolean isQqAppInstalled = isQQAppInstalled(activity);

        // A null strategy means no server rule for this channel, so the login is allowed.
        if (strategy != null) {
            String tipFinal = strategy.msg;
            if (isPluginInstalled && isQqAppInstalled) {
                tipFinal = tipDefault;
            } else if (isPluginInstalled) {
                tipFinal = strategy.msg1;
            } else if (isQqAppInstalled) {
                tipFinal = strategy.msg2;
            }

            if (!TextUtils.isEmpty(tipFinal)) {
                tipDefault = tipFinal;
            }

            // Example: action 2 with only the plugin installed and msg1 empty shows tipDefault in
            // a dialog and returns false.
            if (strategy.action == DIALOG) {
                PB.UI.showDialog(activity, tipDefault, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        OWV.finishActivityFromOuter(activity);
                    }
                });
                return false;
            } else if (strategy.action == TOAST) {
                PToast.toast(activity, tipDefault);
                OWV.finishActivityFromOuter(activity);
                return false;
            }
        }
        return true;
    }

    /**
     * Same blocking rule as checkQQWebLogin but for the QQ SDK path: only strategy.msg can replace
     * the default tip, and nothing is finished on block.
     */
    public static boolean checkQQSdkLogin(Activity activity, String tipDefault) {
        ThirdLoginStrategy.Strategy strategy = LoginFlow.get().getThirdLoginStrategy().qqSdk;
        if (strategy != null) {
            String tipFinal = strategy.msg;
            if (!TextUtils.isEmpty(tipFinal)) {
                tipDefault = tipFinal;
            }

            if (strategy.action == DIALOG) {
                PB.UI.showDialog(activity, tipDefault, null);
                return false;
            } else if (strategy.action == TOAST) {
                PToast.toast(activity, tipDefault);
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks WX SDK login per server strategy exactly as checkQQSdkLogin does for QQ; returns true
     * when no strategy exists or action is NONE.
     */
    public static boolean checkWxSdkLogin(Activity activity, String tipDefault) {
        ThirdLoginStrategy.Strategy strategy = LoginFlow.get().getThirdLoginStrategy().wxSdk;
        if (strategy != null) {
            String tipFinal = strategy.msg;
            if (!TextUtils.isEmpty(tipFinal)) {
                tipDefault = tipFinal;
            }

            if (strategy.action == DIALOG) {
                PB.UI.showDialog(activity, tipDefault, null);
                return false;
            } else if (strategy.action == TOAST) {
                PToast.toast(activity, tipDefault);
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of checkQQWebLogin for the WB web path, testing the share-login plugin and the WB
     * app. The toast here uses the application context, so it can still show after the activity is
     * finished.
     */
    public static boolean checkWbWebLogin(Activity activity, String tipDefault, String pluginNotInstalledTip, String wbNotInstalledTip) {
        ThirdLoginStrategy.Strategy strategy = LoginFlow.get().getThirdLoginStrategy().wbWeb;
        boolean isPluginInstalled = isShareLoginPluginInstalled(activity);
        boolean isWbInstalled = isSinaAppInstalled(activity);

        if (strategy != null) {
            String tipFinal = strategy.msg;
            if (isPluginInstalled && isWbInstalled) {
                tipFinal = tipDefault;
            } else if (isPluginInstalled) {
                tipFinal = strategy.msg1;
            } else if (isWbInstalled) {
                tipFinal = strategy.msg2;
            }

            if (!TextUtils.isEmpty(tipFinal)) {
                tipDefault = tipFinal;
            }

            if (strategy.action == DIALOG) {
                PB.UI.showDialog(activity, tipDefault, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        OWV.finishActivityFromOuter(activity);
                    }
                });
                return false;
            } else if (strategy.action == TOAST) {
                PToast.toast(activity.getApplicationContext(), tipDefault);
                OWV.finishActivityFromOuter(activity);
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks WB SDK login per server strategy; same tip and action rules as checkQQSdkLogin.
     */
    public static boolean checkWbSdkLogin(Activity activity, String tipDefault) {
        ThirdLoginStrategy.Strategy strategy = LoginFlow.get().getThirdLoginStrategy().wbSdk;
        if (strategy != null) {
            String tipFinal = strategy.msg;
            if (!TextUtils.isEmpty(tipFinal)) {
                tipDefault = tipFinal;
            }

            if (strategy.action == DIALOG) {
                PB.UI.showDialog(activity, tipDefault, null);
                return false;
            } else if (strategy.action == TOAST) {
                PToast.toast(activity, tipDefault);
                return false;
            }
        }
        return true;
    }

    public static boolean isShareLoginPluginInstalled(Context context) {
        return PL.client().sdkLogin().isShareLoginPluginInstalled(context);
    }

    /**
     * Returns true when PackageManager resolves the package named below; NameNotFoundException is
     * the not-installed case and is swallowed to return false.
     */
    public static boolean isSinaAppInstalled(Context context) {
        {
            //检测新浪主包是否存在
            String sinaPackageName = "com.sina.weibo";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(sinaPackageName, PackageManager.GET_SIGNATURES);
                if (info != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    /**
     * Same installed-package probe as isSinaAppInstalled, for the package named by the literal
     * below.
     */
    public static boolean isQQAppInstalled(Context context) {
        String qqPackageName = "com.tencent.mobileqq";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(qqPackageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Order matters: initView sets mActivity, viewPager and thirdLoginPresenter, all of which
     * initDataView needs, since some check* methods call into the presenter or pass mActivity.
     */
    private void init(Context context) {
        initView(context);
        initDataView(context);
        // The receiver is only needed while no one is logged in; it finishes the activity once a
        // login done elsewhere is broadcast.
        if (!PB.isLogin()) {
            mInterflowSuccessReceiver = new InterflowSuccessReceiver(mActivity);
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mInterflowSuccessReceiver, new IntentFilter("BRORDCAST_INTERFLOW_LOGIN_SUCCESS"));
        }

    }

    /**
     * Rebuilds the channel list, a fresh adapter and the dots. It is called again by exclude(), so
     * each call also attaches one more page-change listener to the same ViewPager.
     */
    private void initDataView(Context context) {
        initDataSource();
        OtherWayPageAdapter adapter = new OtherWayPageAdapter(context, pageViewArray, this);
        viewPager.setAdapter(adapter);
        initPoint(context);
        OtherWayPageChangeListener onPageChangeListener =
                new OtherWayPageChangeListener(mPoints);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.psdk_other_login_way, this);
        pageTag = LoginFlow.get().getPageTag();
        viewPager = findViewById(R.id.vp_content);
        ptv_other_way = findViewById(R.id.ptv_other_way);
        // A PUIPageActivity is stored in the PBActivity field, so it is a PBActivity too; any
        // other context type makes the cast fail with ClassCastException.
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        } else {
            mActivity = (PUIPageActivity) context;
        }
        thirdLoginPresenter = new ThirdLoginPresenter(this);
    }

    /**
     * Collects channels for the current region, then splits them four per page. Example with 6
     * items: page = 6/4 + 1 = 2; page 0 takes subList(0, 4); for page 1 endIndex 8 >= 6, so it
     * takes subList(4, 5) plus the last item, giving items 4 and 5.
     */
    private void initDataSource() {
        List<WayItem> list = new ArrayList<>();
        if (PL.client().isTaiwanMode()) {//台湾模式
            addItemNotMainland(list);
        } else {
            addItemMainland(list);
        }
        // An empty list skips this branch, so page is not recomputed here.
        if (list.size() > 0) {
            if (list.size() % 4 == 0) {
                page = list.size() / 4;
            } else {
                page = list.size() / 4 + 1;
            }
        }
        //每4个一组分页
        pageViewArray = new SparseArray<>();
        int count = 0;
        for (int i = 0; i < page; i++) {
            if (list.size() > 0) {
                int endIndex = count + 4;
                List<WayItem> listB;
                if (endIndex >= list.size()) {
                    // subList up to size - 1 plus an explicit add of the last element gives the
                    // same content as subList(count, size); the ArrayList copy detaches the page
                    // from the source list.
                    listB = new ArrayList<>(list.subList(count, list.size() - 1));
                    listB.add(list.get(list.size() - 1));
                } else {
                    listB = new ArrayList<>(list.subList(count, endIndex));
                }
                pageViewArray.put(i, listB);
                count = endIndex;
            }else{
                pageViewArray.put(0, new ArrayList<WayItem>(0));
            }
        }

    }

    /**
     * Adds the IQIYI entry only when the client enables it and InterflowSdk reports support on
     * this activity.
     */
    private void checkAddIqiyi(List<WayItem> list) {
        if (PL.client().sdkLogin().isIqiyiLoginEnable()) {
            if (InterflowSdk.isIqiyiSupport(mActivity)) {
                list.add(new WayItem(WayItem.IQIYI, R.string.psdk_sms_iqiyi, R.drawable.psdk_share_login_iqiyi));
            }
        }
    }
    /* iqiyi、fingerprint、mobile、facebook、wechat、qq、phone, mail, weibo、baidu、huawei、xiaomi*/
    private void addLoginChannel(List<WayItem> list){
        String loginMsg = PassportSpUtils.getThirdLoginMsg();
        if (PBUtils.isEmpty(loginMsg)) {
            // 空就按默认顺序展示
            addLoginChannelDefault(list);
            return;
        } else {
            if(loginMsg.contains("iqiyi")){
                checkAddIqiyi(list);
            }
            checkAddFinger(list);
            checkAddPhone(list);
            checkAddFb(list);
            if(loginMsg.contains("wechat")) {
                checkAddWeixin(list);
            }
            if(loginMsg.contains("qq")){
                checkAddQQ(list);
            }
            checkAddPwdOrMail(list);
            if(loginMsg.contains("weibo")){
                checkAddWeibo(list);
            }
            if(loginMsg.contains("baidu")){
                checkAddBaidu(list);
            }
            checkAddHuawei(list);
            if(loginMsg.contains("xiaomi")){
                checkAddXiaomi(list);
            }
        }
    }

    /**
     * Default display order when no server message is stored; each channel still passes its own
     * availability check.
     */
    private void addLoginChannelDefault(List<WayItem> list){
        checkAddIqiyi(list);
        checkAddFinger(list);
        checkAddPhone(list);
        checkAddFb(list);

        checkAddWeixin(list);
        checkAddQQ(list);

        checkAddPwdOrMail(list);

        checkAddWeibo(list);
        checkAddBaidu(list);
        checkAddHuawei(list);
        checkAddXiaomi(list);
    }

    /**
     * excludeWay is applied after building the list, so a channel such as WayItem.QQ passed to
     * exclude() is dropped wherever it lands. Matches are gathered first and removed afterwards,
     * which avoids modifying the list while iterating it.
     */
    private void addItemMainland(List<WayItem> list) {
        addLoginChannel(list);
        if (excludeWay != -1) {
            List<WayItem> listC = new ArrayList<>();
            for (WayItem w : list) {
                if (excludeWay == w.what) {
                    listC.add(w);
                }
            }
            list.removeAll(listC);
        }
    }

    private void checkAddBaidu(List<WayItem> list) {
        // Requires both the client switch and an agreed protocol.
        if (PL.client().sdkLogin().isBaiduSdkLoginEnable() && PBUtils.isProtocolAgreed()) {
            list.add(new WayItem(WayItem.BD, R.string.psdk_sns_title_baidu, R.drawable.psdk_share_baidu));
        }
    }

    private void checkAddXiaomi(List<WayItem> list) {
        // XM is offered only on MIUI devices with the client switch on.
        if (PL.client().sdkLogin().isXiaomiSdkLoginEnable() && PsdkUtils.isMIUI()) {
            list.add(new WayItem(WayItem.XM, R.string.psdk_sns_title_xiaomi, R.drawable.psdk_share_xiaomi));
        }
    }

    private void checkAddHuawei(List<WayItem> list) {
        // Preparing the presenter's HW login here means it is ready before the entry can be
        // clicked and doHuaweiLogin runs.
        if (PassportHelper.openHuaweiSdkLogin(getContext())) {
            thirdLoginPresenter.initHuaweiLogin(mActivity);
            list.add(new WayItem(WayItem.HW, R.string.psdk_sns_title_huawei, R.drawable.psdk_share_huawei));
        }
    }


    public boolean showQQ() {
        return OtherWayViewUtil.showQQ(mActivity);
    }

    public boolean showWeibo() {
        return OtherWayViewUtil.showWeibo(mActivity);
    }

    /**
     * Region list used when PL.client().isTaiwanMode() is true: a fixed set in this order, and
     * excludeWay is not applied.
     */
    private void addItemNotMainland(List<WayItem> list) {
        checkAddFinger(list);
        checkAddPhone(list);
        checkAddFb(list);
        checkAddPwdOrMail(list);
        checkAddWeixin(list);
        checkAddQQ(list);
    }

    /**
     * Adds exactly one phone entry: MOBILE when the client switch, the mobile SDK and its prefetch
     * all succeed, otherwise SMS. Both share the label psdk_once_login, so only the click handling
     * differs.
     */
    private void checkAddPhone(List<WayItem> list) {
        final boolean mobileLoginEnable = PL.client().sdkLogin().isMobileLoginEnable();
        final boolean mobuleSdkEnable = MobileLoginHelper.isMobileSdkEnable(mActivity);
        boolean prefechSuccess = MobileLoginHelper.isMobilePrefechSuccess();

        if (mobileLoginEnable && mobuleSdkEnable && prefechSuccess) {
            list.add(new WayItem(WayItem.MOBILE, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
        } else {
            checkAddSMS(list);
        }
    }

    /**
     * The password entry is always added, in both regions.
     */
    private void checkAddPwdOrMail(List<WayItem> list) {
        list.add(new WayItem(WayItem.PWD, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd));
    }

    /**
     * Adds QR only when the client enables it.
     */
    private void checkAddQr(List<WayItem> list) {
        if(PL.client().sdkLogin().isQrLoginEnable())
            list.add(new WayItem(WayItem.QR, R.string.psdk_title_my_account_scan_login, R.drawable.psdk_share_login_qr));
    }

    /**
     * 是否添加指纹生物识别
     * */
    private void checkAddFinger(List<WayItem> list){
        // 统一处理显示与非显示
        boolean checkResult = FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity);
        // The helper decides visibility itself; the entry is added whenever it returns true.
        if (checkResult) {
            list.add(new WayItem(WayItem.FINGER, R.string.psdk_login_by_finger, R.drawable.psdk_share_login_finger));
        }
    }

    private void checkAddSMS(List<WayItem> list) {
        list.add(new WayItem(WayItem.SMS, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
    }

    private void checkAddWeixin(List<WayItem> list) {
        // Visibility is delegated to OtherWayViewUtil.showWeixin with mActivity.
        if (showWechat()) {
            list.add(new WayItem(WayItem.WX, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }
    }

    public boolean showWechat() {
        return OtherWayViewUtil.showWeixin(mActivity, false);
    }

    private void checkAddQQ(List<WayItem> list) {
        if (showQQ()) {
            list.add(new WayItem(WayItem.QQ, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
        }
    }

    private void checkAddWeibo(List<WayItem> list) {
        if (showWeibo()) {
            list.add(new WayItem(WayItem.WB, R.string.psdk_sns_title_weibo, R.drawable.psdk_share_login_sina));
        }
    }

    private void checkAddFb(List<WayItem> list) {
    }

    /**
     * Rebuilds the dot row from page. Zero pages hides the row. One page adds a single invisible
     * 14x14 spacer, keeping the row's height without showing a dot. More pages add one dot each:
     * the first is fully opaque and the rest have alpha 0.3 and a left margin of 16. Example: page
     * 3 gives one bright dot and two dim ones.
     */
    private void initPoint(Context context) {
        LinearLayout llPoint = findViewById(R.id.ll_point);
        // Cleared first because exclude() can rebuild the dots on an existing view.
        llPoint.removeAllViews();
        if (page == 0) {
            llPoint.setVisibility(GONE);
            return;
        }
        mPoints = new ArrayList<>(page);
        if (page == 1) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            view.setLayoutParams(params);
            view.setVisibility(INVISIBLE);
            llPoint.addView(view);
        } else {
            for (int i = 0; i < page; i++) {
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                if (i != 0) {
                    params.leftMargin = 16;
                    view.setAlpha(0.3f);
                }
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
                llPoint.addView(view);
                mPoints.add(view);
            }
        }

    }

    /**
     * 初始化facebook登录sdk
     */
    public void initFbSdk(Context context) {
        // Requires the Facebook app to be installed and the client switch on; once initialised,
        // isFbSdkInit stops a second initialisation and routes doFacebookLogin to the SDK path.
        if (!isFbSdkInit && PassportHelper.isFacebookInstalled(context)) {
            if (PL.client().sdkLogin().isFacebookSdkLoginEnable(context)) {
                thirdLoginPresenter.initFacebookSdk();
                isFbSdkInit = true;
            }
        }
    }

    /**
     * Maps the hosting page tag to the rpage used in pingbacks. Example: "LoginByQRCodeUI" gives
     * "qr_login_ok" once LoginFlow marks the QR login successful, else "qr_login"; unknown tags
     * give "other_loginpanel".
     */
    private String getRpage() {
        // Normalising to "" matters because a switch on a null String throws NullPointerException.
        if (PBUtils.isEmpty(pageTag)) {
            pageTag = "";
        }

        switch (pageTag) {
            case "LoginByPhoneUI":
                return "account_login";
            case "LoginBySMSUI":
                return "sms_login";
            case "LoginByResmsUI":
                return "re_sms_login";
            case "LoginByQRCodeUI":
                if (LoginFlow.get().isQrCodeSuccess()) {
                    return "qr_login_ok";
                } else {
                    return "qr_login";
                }
            default:
                return "other_loginpanel";

        }
    }


    /**
     * Needed before clicks: needShowDialog looks for the protocol checkbox on this fragment, and
     * doFacebookLogin passes it to the presenter.
     */
    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Dispatches on the clicked view's Integer tag, which holds a WayItem.what value; a missing or
     * non-Integer tag becomes -1 and does nothing. Third-party, QR and IQIYI entries must first
     * pass needShowDialog, while SMS, MAIL, PWD, MOBILE and FINGER go straight through.
     */
    @Override
    public void onClick(View v) {

        int viewTag = -1;
        if (v.getTag() instanceof Integer) {
            viewTag = (Integer) v.getTag();
        }
        // The stored re-login type is cleared before every dispatch, whichever channel is chosen.
        PBSpUtil.setCurReLoginType("");
        switch (viewTag) {
            case WayItem.WX: {// 微信
                if (!needShowDialog()) {
                    return;
                }
                // From the mobile login page clicks report through mobileSdkPingback with a
                // per-channel code (WX 3, QQ 4, SMS 2, PWD 5); other pages send a click pingback
                // with the current rpage.
                if ("LoginByMobileUI".equals(pageTag)) {
                    PassportPingback.mobileSdkPingback(3);
                } else {
                    PassportPingback.click("ol_go_wx", getRpage());
                }
                doWeixinLogin(mActivity, false);
                break;
            }
            case WayItem.QQ: // qq
                if (!needShowDialog()) {
                    return;
                }
                if ("LoginByMobileUI".equals(pageTag)) {
                    PassportPingback.mobileSdkPingback(4);
                } else {
                    PassportPingback.click("ol_go_qq", getRpage());
                }
                doQQLogin(mActivity);
                break;
            case WayItem.WB: // 新浪
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("ol_go_wb", getRpage());
                doWeiboLogin(mActivity);
                break;
            case WayItem.XM: // 小米
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("ol_go_xm", getRpage());
                doXiaomiLogin(mActivity);
                break;
            case WayItem.HW: // 华为
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("ol_go_hw", getRpage());
                doHuaweiLogin();
                break;
            case WayItem.ZFB://支付宝
            case WayItem.GG://谷歌
                if (!needShowDialog()) {
                    return;
                }
                doSNSLogin(mActivity, viewTag);
                break;
            case WayItem.BD: //百度登录
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("ol_go_bd", getRpage());
                doBaiduLogin(mActivity);
                break;
            case WayItem.FB: // Facebook
                if (!needShowDialog()) {
                    return;
                }
                doFacebookLogin(mActivity, mFragment);
                break;
            case WayItem.SMS://短信登录
                if ("LoginByMobileUI".equals(pageTag)) {
                    PassportPingback.mobileSdkPingback(2);
                } else {
                    PassportPingback.click("psprt_go2sl", getRpage());
                }
                doSmsLogin(mActivity);
                break;
            case WayItem.MAIL://邮箱登录
                PassportPingback.click("psprt_go2mil", getRpage());
                doMailLogin(mActivity);
                break;
            case WayItem.QR: // 二维码
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("psprt_go2qr", getRpage());
                doQrLogin(mActivity);
                break;
            case WayItem.PWD: //账号登录
                if ("LoginByMobileUI".equals(pageTag)) {
                    PassportPingback.mobileSdkPingback(5);
                } else {
                    PassportPingback.click("psprt_go2al", getRpage());
                }
                doPwdLogin(mActivity);
                break;
            case WayItem.IQIYI://爱奇艺登录（第三方接入 1）
                if (!needShowDialog()) {
                    return;
                }
                PassportPingback.click("psprt_go2sso", getRpage());
                doInterFlowLogin();
                break;
            case WayItem.MOBILE://一键登录
                // Marks this panel as the origin of the one-tap login before switching pages.
                LoginFlow.get().setMobileLoginOrigin(1);
                PassportPingback.click("psprt_qkln_btn", "psprt_qkln");
                doMobileLogin();
                break;
            case WayItem.FINGER:
                doFingerLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the user id and phone stored at last logout to request the fingerprint login.
     */
    private void doFingerLogin() {
        String uid = PassportUtil.getLastUserIdWhenLogout();
        String phoneId = PassportUtil.getUserPhoneWhenLogout();
        FingerLoginHelper.requestFingerLoginReal(mActivity, true, uid, phoneId, true);
    }

    /**
     * HD packages always use the web path. Otherwise the WB SDK is used when the strategy shows
     * it, the SDK is enabled and checkWbSdkLogin passes; a disabled SDK falls back to web. When
     * the strategy shows neither path, nothing happens.
     */
    public void doWeiboLogin(final PBActivity mActivity) {
        if (PsdkUtils.isQiyiHdPackage(mActivity)) {
            doWeiboWebLogin(mActivity);
            return;
        }

        if (ThirdLoginStrategy.showWbSdkSdkLogin()) {
            if (PL.client().sdkLogin().isWeiboSdkEnable(mActivity)) {
                if (!checkWbSdkLogin(mActivity, mActivity.getString(R.string.psdk_wbsdk_cant_login))) return;
                thirdLoginPresenter.doSinaWeiboSdkLogin(mActivity);
            } else {
                doWeiboWebLogin(mActivity);
            }
        } else if (ThirdLoginStrategy.showWbWebLogin()) {
            doWeiboWebLogin(mActivity);
        }
    }

    private void doWeiboWebLogin(Activity mActivity) {
        String tipDefault = mActivity.getString(R.string.psdk_wbsdk_cant_login);
        String tipPluginNotInstalled = mActivity.getString(R.string.psdk_login_shareplugin_not_installed_tips);
        String tipAppNotInstalled = mActivity.getString(R.string.psdk_wbweb_login_wb_not_installed_tips);
        // A false return means the strategy already showed its tip, so the login stops here.
        if (!checkWbWebLogin(mActivity, tipDefault, tipPluginNotInstalled, tipAppNotInstalled)) return;
        doSNSLogin(mActivity, OWV.WayItem.WB);
    }

    /**
     * checkQQSdkLogin runs before the SDK-availability test, so a blocking SDK strategy also stops
     * the web fallback. If the SDK is not enabled the web path is used only when the strategy
     * allows it.
     */
    public void doQQLogin(final Activity mActivity) {
        PassportLog.d(TAG, "do doQQLogin");
        if (ThirdLoginStrategy.showQQSdkLogin()) {
            String tipDefault = mActivity.getString(R.string.psdk_qqsdk_cant_login);
            if (!checkQQSdkLogin(mActivity, tipDefault)) return;
            if(PL.client().sdkLogin().isQQSdkEnable(mActivity)) {
                PassportLog.d(TAG, "do QQSDK login");
                thirdLoginPresenter.doQQSdkLogin(mActivity);
                PBLoginStatistics.sendVerifyStartPingback(getRpage());
            } else if (ThirdLoginStrategy.showQQWebLogin()) {
                doQQWebLogin(mActivity);
            }
        } else if (ThirdLoginStrategy.showQQWebLogin()) {
            doQQWebLogin(mActivity);
        }
    }

    /**
     * Builds the tips for checkQQWebLogin and, if allowed, opens the SNS login page for QQ.
     */
    private void doQQWebLogin(Activity mActivity) {
        mActivity.getString(R.string.psdk_qqweb_login_tips);
        String tipDefault = mActivity.getString(R.string.psdk_qqsdk_cant_login);
        String tipPluginNotInstalled = mActivity.getString(R.string.psdk_login_shareplugin_not_installed_tips);
        String tipAppNotInstalled = mActivity.getString(R.string.psdk_qqweb_login_qq_not_installed_tips);
        if (!checkQQWebLogin(mActivity, tipDefault, tipPluginNotInstalled, tipAppNotInstalled)) return;
        doSNSLogin(mActivity, OWV.WayItem.QQ);
        PassportLog.d(TAG, "do QQWeb login");
    }

    /**
     * The activity must be a PUIPageActivity. When the stored flag selects H5, an SNS page is
     * opened with config "baidu" and login_type 1; otherwise the native BAIDU_LOGIN page opens.
     */
    public void doBaiduLogin(Activity mActivity) {
        PUIPageActivity mUIPageActivity = (PUIPageActivity) mActivity;
        if (PassportSpUtils.isBaiduH5Login()) {
            SNSType weibo = new SNSType();
            weibo.config_name = "baidu";
            weibo.login_type = 1;
            mUIPageActivity.openUIPage(UiId.SNSLOGIN.ordinal(), weibo);
        } else {
            mUIPageActivity.openUIPage(UiId.BAIDU_LOGIN.ordinal());
        }

    }

    /**
     * A new handler is created per attempt and kept in the field so release() can drop its pending
     * messages.
     */
    private void doXiaomiLogin(PBActivity mActivity) {
        xiaomiHandler = new XiaomiHandler(mActivity);
        xiaomiHandler.doXiaomiLogin();
    }

    /**
     * The parameter is not used; the page is replaced on the field mActivity.
     */
    private void doMailLogin(Activity mActivity) {
        ((PUIPageActivity) this.mActivity).replaceUIPage(UiId.LOGIN_MAIL.ordinal(), null);
    }

    private void doSmsLogin(Activity mActivity) {
        ((PUIPageActivity) mActivity).replaceUIPage(UiId.LOGIN_SMS.ordinal(), null);
    }

    /**
     * Sets the QR rpage before the page switch, so the QR page starts with "qr_login".
     */
    private void doQrLogin(Activity mActivity) {
        LoginFlow.get().setQrloginRpage("qr_login");
        ((PUIPageActivity) this.mActivity).replaceUIPage(UiId.LOGIN_QR_CODE.ordinal(), null);
    }

    /**
     * From the re-SMS page the password option leads to LOGIN_REPWD; from any other page it leads
     * to LOGIN_PHONE.
     */
    public void doPwdLogin(Activity mActivity) {

        PUIPageActivity mUIPageActivity = (PUIPageActivity) mActivity;
        if ("LoginByResmsUI".equals(pageTag)) {
            mUIPageActivity.replaceUIPage(UiId.LOGIN_REPWD.ordinal(), null);
        } else {
            mUIPageActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), null);
        }
    }

    //爱奇艺登录（第三方接入 1）
    private void doInterFlowLogin() {
        InterflowActivity.startFromOWV(mActivity);
    }

    /**
     * Uses the SDK via the presenter only after initFbSdk has succeeded; otherwise opens the web
     * SNS page. The click pingback is sent in both cases.
     */
    public void doFacebookLogin(Activity mActivity, Fragment mFragment) {
        PassportPingback.click("ol_go_fb", getRpage());
        if (isFbSdkInit) {
            thirdLoginPresenter.doFacebookLogin(mFragment);
        } else {
            doSNSLogin(mActivity, OWV.WayItem.FB);
        }
    }

    private void doMobileLogin() {
        ((PUIPageActivity) mActivity).replaceUIPage(UiId.LOGIN_MOBILE.ordinal(), null);
    }

    private void doHuaweiLogin() {
        // 第三方LOGIN
        thirdLoginPresenter.doHuaweiLogin();
    }

    /**
     * Only the activity is forwarded to the presenter; the boolean argument is not used here.
     */
    public void doWeixinLogin(Activity mActivity, boolean isFromConLoginVerify) {
        thirdLoginPresenter.doWeixinLogin(mActivity);
    }

    /**
     * Fills an SNSType for the web SNS login page and opens it on the PUIPageActivity. QQ, ZFB and
     * GG send their click pingback here, while WB, XM and FB rely on their callers. An unlisted
     * itemWhat still opens the page with a default SNSType.
     */
    private void doSNSLogin(Activity mActivity, final int itemWhat) {
        SNSType snsType = new SNSType();
        switch (itemWhat) {
            case WayItem.QQ: {
                // QQ
                PassportPingback.click("ol_go_QQ", getRpage());
                snsType.config_name = "qqWeb";
                snsType.bind_type = SNSType.SNSBIND_TYPE.QZONE.ordinal();
                snsType.login_type = 4;
                break;
            }
            case WayItem.WB: {
                // 新浪
                snsType.config_name = "weibo";
                snsType.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
                snsType.login_type = 2;
                break;
            }
            case WayItem.ZFB: {
                // 支付宝
                PassportPingback.click("ol_go_zfb", getRpage());
                snsType.config_name = "zhifubao";
                snsType.login_type = 5;
                break;
            }
            case WayItem.XM:
                snsType.config_name = "xiaomi";
                snsType.login_type = 30;
                break;
            case WayItem.GG:
                // 谷歌
                PassportPingback.click("ol_go_gg", getRpage());
                snsType.config_name = "google";
                snsType.login_type = 32;
                break;
            case WayItem.FB:
                // Facebook
                snsType.config_name = "facebook";
                snsType.login_type = 28;
                break;

        }
        PUIPageActivity mUIPageActivity = (PUIPageActivity) mActivity;
        mUIPageActivity.openUIPage(UiId.SNSLOGIN.ordinal(), snsType);
    }

    /**
     * Only the Facebook result handling consumes this; the host must forward its activity result
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fb的登录回的activity的Result
        thirdLoginPresenter.onFacebookLoginResult(requestCode, resultCode, data);
    }

    /**
     * Must be called by the owner when the view is done: it drops queued XM handler messages,
     * stops the tracker and unregisters the receiver from init. Each step is skipped when its
     * object is null.
     */
    public void release() {
        if (xiaomiHandler != null) {
            xiaomiHandler.removeCallbacksAndMessages(null);
        }
        if (userTracker != null) {
            userTracker.stopTracking();
        }
        if (mInterflowSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mInterflowSuccessReceiver);
        }
    }

    /**
     * Read in onThirdLoginSuccess to choose extra pingbacks when the login was started from the
     * continue-login verification flow.
     */
    public boolean isFromConLoginVerify() {
        return isFromConLoginVerify;
    }

    public void setFromConLoginVerify(boolean fromConLoginVerify) {
        isFromConLoginVerify = fromConLoginVerify;
    }

    /**
     * Called by the presenter while a third-party login is in progress.
     */
    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));

    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * Handles a failed third-party login reported by the presenter. For types 29, 4 and 2 it
     * broadcasts the failure. It records the result as a cancel or a failure, logs out of Facebook
     * for type 28, and hands second-verification codes to PsdkLoginSecondVerify, which ends
     * handling there. In every other case it toasts either resultMsg or a generic message naming
     * the channel.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onThirdLoginFailed(int loginType, String resultCode, String resultMsg) {
        this.dismissLoading();
        // 4 and 2 are the login_type values doSNSLogin sets for QQ and WB; the type is sent as a
        // String extra.
        if (loginType == 29
                || loginType == 4 || loginType == 2) {
            Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            intent.putExtra("KEY_LOGIN_TYPE", String.valueOf(loginType));
            LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(intent);
        }
        //qq login cancel
        PBLoginRecord pbLoginRecord = PBLoginRecord.getInstance();
        if (loginType == 4 && "登录取消".equals(resultCode)) {
            pbLoginRecord.setResultMsg("qq_auth_cancel", "qq_auth_cancel",
                    "loginType_" + loginType);//tencent login cancel
            PBLoginStatistics.sendLoginCancelPingbackNew("OwvOnThirdLoginCancel");
        } else {
            pbLoginRecord.setResultMsg(resultCode, resultMsg, "loginType_" + loginType);
            PBLoginStatistics.sendLoginFailedPingbackNew("OwvOnThirdLoginFailed");
        }

        // 28 is the login_type doSNSLogin sets for FB; the SDK session is cleared so the next
        // attempt starts fresh.
        if (loginType == 28) {
            PL.client().sdkLogin().logout_facebook();
        }

        if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(resultCode)) {
            new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(resultCode, resultMsg);
            return;
        }
        String toastInfo;
        // Example: an empty resultMsg for type 4 formats psdk_sns_login_fail with the channel name
        // from PassportHelper.getNameByLoginType(4).
        if (PsdkUtils.isEmpty(resultMsg)) {
            int nameId = PassportHelper.getNameByLoginType(loginType);
            toastInfo = mActivity.getString(R.string.psdk_sns_login_fail, mActivity.getString(nameId));
        } else {
            toastInfo = resultMsg;
        }
        PToast.toast(mActivity, toastInfo);

        // Brings the phone login page back after a QQ failure when QQ was launched from it.
        if (LoginFlow.get().isQQFromMobilePage() && mActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) mActivity).prePhone(false, true);
        }

    }

    /**
     * Records the login type and last login way, sends pingbacks and a success toast. It then
     * either forces phone binding or runs the multi-account check, which ends the activity.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onThirdLoginSuccess(int loginType) {
        PassportUtil.setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        String currentPageRpage = getRpage();
        if(isFromConLoginVerify()){
            if(loginType == 29) {
                PassportPingback.show("viplgctrl_wxsuc");
            } else if(loginType == 4){
                PassportPingback.show("viplgctrl_qqsuc");
            }
        }
        if (loginType == 22) {
            PassportPingback.show("mba3rdlgnok_hw");
        } else if (loginType == 28) {
            PassportPingback.show("mba3rdlgnok_fb");
        } else if (loginType == 2) {
            PassportPingback.show("mba3rdlgnok_wb");
        }
        PassportPingback.show(currentPageRpage);
        int nameId = PassportHelper.getNameByLoginType(loginType);
        PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(nameId)));

        // Binding is required only when the verification state is not 1 and the helper asks for
        // it; replacing the page here skips the multi-account step.
        if (PassportUtil.getVerificationState() != 1 && PassportHelper.isNeedToBindPhoneAfterLogin()) {
            ((PUIPageActivity) mActivity).replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            isSatisfyMultiAccount();
        }
    }


    /**
     * Delegates the new-device verification page to the helper with the current rpage for
     * pingbacks.
     */
    @Override
    public void onLoginNewDevice() {
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage());

    }

    /**
     * Hides the keyboard first so it does not cover the H5 verification page.
     */
    @Override
    public void onLoginNewDeviceH5() {
        // 隐藏软键盘
        PassportHelper.hideSoftkeyboard(mActivity);
        ((PUIPageActivity) mActivity).openUIPage(UiId.VERIFY_DEVICE_H5.ordinal(), null);
    }

    @Override
    public void onLoginProtect(String uname) {
        // 隐藏软键盘
        PassportHelper.hideSoftkeyboard(mActivity);
        PassportHelper.showLoginProtectPage(mActivity, uname, getRpage());

    }

    /**
     * The flags are set before the page opens, marking the flow as third-party and not password
     * login.
     */
    @Override
    public void onLoginMustVerifyPhone() {
        // 隐藏软键盘
        PassportHelper.hideSoftkeyboard(mActivity);
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        ((PUIPageActivity) mActivity).openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * Only the message is shown; the title argument is not passed on.
     */
    @Override
    public void onShowDialogWhenRemoteSwiterOff(String title, String message) {
        // 隐藏软键盘
        PassportHelper.hideSoftkeyboard(mActivity);
        ConfirmDialog.showWhenRemoteSwiterOff(mActivity, message, null);

    }

    @Override
    public void onShowReigsterProtocol(String uname, String phoneId) {
        // 隐藏软键盘
        PassportHelper.hideSoftkeyboard(mActivity);
        ConfirmDialog.showRegisterProtocolDialog(mActivity);
    }


    /**
     * Example: exclude(WayItem.QQ) stores the value and rebuilds list, adapter and dots at once,
     * so the grid updates without a new view. Only the mainland list applies it.
     */
    public void exclude(int excludeWay) {
        this.excludeWay = excludeWay;
        initDataView(getContext());
    }

    // 多账号登录模式 代码
    private MultiAccountDialog mMultiAccountDialog;

    /**
     * Callback from MultiAccountPresenter after isSatisfyMultiAccount. If the activity is gone it
     * returns at once, without dismissing the loading bar. A recommended result shows
     * MultiAccountDialog, where cancel shows the finger guide and ends the login, and creates the
     * handler used by onSwitchLogin. Any other result, including null, ends the login directly.
     */
    @Override
    public void popSelectBox(MultiAccountResult mutiResult) {
        //Activiy 没准备好
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }
        mActivity.dismissLoadingBar();

        if (mutiResult != null && mutiResult.isRecommend) {

            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //指纹登录判断指纹校验信息
                    FingerLoginHelper.showFingerGuideDialog(mActivity, false);
                    endLogin(mActivity);
                }
            });
            mMultiAccountDialog.setData(mPresenter, mutiResult);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");

            mMultiAccountHandler = new MultiAccountHandler(mActivity, mPresenter, getRpage());
        } else {
            //指纹登录判断指纹校验信息
            FingerLoginHelper.showFingerGuideDialog(mActivity, false);
            endLogin(mActivity);
        }
    }

    /**
     * mMultiAccountHandler is only created when popSelectBox showed the dialog, so this must come
     * after that path.
     */
    @Override
    public void onSwitchLogin(String userId, String token, String platform) {
        mMultiAccountHandler.onSwitchLogin(userId, token, platform);
    }

    /**
     * Shows a wait bar, then asks a new presenter whether multiple accounts apply; the answer
     * arrives in popSelectBox, which dismisses the bar.
     */
    protected void isSatisfyMultiAccount() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        mPresenter = new MultiAccountPresenter(this);
        mPresenter.isMultiAccount();
    }

    /**
     * Result code 1000 tells the caller the login flow completed before the activity closes; a
     * null activity is ignored.
     */
    private void endLogin(PBActivity mActivity) {
        if (mActivity != null) {
            mActivity.setResult(1000);
            mActivity.finish();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Static and holding only a weak reference, so a registered receiver does not keep the
     * activity alive. On any broadcast it finishes the activity only if the activity still exists
     * and PB.isLogin() is true.
     */
    private static class InterflowSuccessReceiver extends BroadcastReceiver {
        WeakReference<Activity> weakReference;

        public InterflowSuccessReceiver(Activity mActivity) {
            weakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (weakReference.get() == null) {
                return;
            }
            if (PB.isLogin()) {
                weakReference.get().finish();
            }
        }
    }

    /**
     * Finds the protocol checkbox of the hosting fragment by its concrete type; null when the
     * fragment is unset or of any other type.
     */
    private PCheckBox getCheckboxView() {
        PCheckBox reachedCb = null;
        if (mFragment instanceof AbsPwdLoginUI) {
            reachedCb = ((AbsPwdLoginUI) mFragment).getCheckBox();
        } else if (mFragment instanceof LoginBySMSUI) {
            reachedCb = ((LoginBySMSUI) mFragment).getCheckBox();
        } else if (mFragment instanceof LoginByResmsUI) {
            reachedCb = ((LoginByResmsUI) mFragment).getCheckBox();
        } else if (mFragment instanceof LoginByResnsUI) {
            reachedCb = ((LoginByResnsUI) mFragment).getCheckBox();
        } else if (mFragment instanceof LoginByMobileUI) {
            reachedCb = ((LoginByMobileUI) mFragment).getCheckBox();
        } else if (mFragment instanceof LoginByQRCodeUI) {
            reachedCb = ((LoginByQRCodeUI) mFragment).getCheckBox();
        } else {
            return null;
        }
        return reachedCb;
    }

    /**
     * Despite its name, returns whether a click may proceed. No activity blocks it, and a fragment
     * without a checkbox allows it. If the protocol is not selected, a bubble is shown on the
     * checkbox and the click is blocked.
     */
    private boolean needShowDialog() {
        PCheckBox reachedCb = getCheckboxView();
        if (mActivity == null) {
            return false;
        }
        if (reachedCb == null) {
            return true;
        }

        if (!PBLoginFlow.get().isSelectProtocol()) {
            PToast.showBubble(mActivity, reachedCb, R.string.psdk_not_select_protocol_info);
            return false;
        }
        return true;
    }

}
