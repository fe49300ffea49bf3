/*
 * Builds a paged row of extra login channels for a lite login screen and routes taps on them to
 * the matching login flow. The code needs setInitDatas to run once after construction. That call
 * collects the available channels into mDataList, from a stored JSON order or a fixed default
 * order. It then drops at most one channel chosen by hideLoginType and splits the rest into pages
 * of up to MAX_COUNT, kept in mSparseArray, which the LiteOwvPageAdapter in the ViewPager reads;
 * one indicator dot per page follows. Taps come back through onClickItem, which requires the
 * protocol flag in PBLoginFlow before dispatching by identifier.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.PBLiteBaseFragment;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;
import com.iqiyi.pui.lite.viewpager.LiteOwvPageAdapter;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PsdkClickUtils;
import org.velreren.android.video.ui.account.util.XiaomiHandler;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.OWV;
import psdk.view.PCheckBox;

/**
 * 轻量版owv布局，因包含屏幕翻页和指示器，所以，初始化必须调用 setInitDatas
 * 每5个条目为一页进行展示
 */
public class LiteOwvView extends RelativeLayout implements LiteOwvPageAdapter.onClickItemListener {
    public static final String TAG = "LiteOwvView-->";
    //普通点的默认颜色
    public static final int POINT_DEFAULT_COLOR = 0xFFD8D8D8;

    /**
     * Fallback start and end colours of the selected dot's gradient, used by initSelectDrawable
     * whenever the UI bean leaves the matching green button colour empty.
     */
    public static final int POINT_DEFAULT_SELECT_END_COLOR = 0xFF16E09D;
    public static final int POINT_DEFAULT_SELECT_START_COLOR = 0xFF00CC36;

    /**
     * Item identifiers stored in mDataList and handed back by the adapter to onClickItem;
     * authorized app package names share the same list, and any identifier not listed here is
     * handled as such a package.
     */
    public static final String PSDK_APPLE = "PSDK_APPLE";
    public static final String PSDK_IQIYI = "PSDK_IQIYI";
    public static final String PSDK_XIAOMI = "PSDK_XIAOMI";
    public static final String PSDK_WECHAT = "PSDK_WECHAT";
    public static final String PSDK_QQ = "PSDK_QQ";
    public static final String PSDK_SINA = "PSDK_SINA";
    public static final String PSDK_BAIDU = "PSDK_BAIDU";
    public static final String PSDK_EMAIL = "PSDK_EMAIL";
    public static final String PSDK_PHONE_PWD = "PSDK_PHONE_PWD";
    public static final String PSDK_QR = "PSDK_QR";

    /**
     * Values for hideLoginType in setInitDatas; each nonzero value removes one identifier after
     * the channels are collected, and 0 or any unknown value removes nothing.
     */
    public static final int LITE_LOGIN_DEFAULT = 0;
    public static final int LITE_LOGIN_WITHOUT_WX = 1;
    public static final int LITE_LOGIN_WITHOUT_QQ = 2;
    public static final int LITE_LOGIN_WITHOUT_EMAIL = 3;
    public static final int LITE_LOGIN_WITHOUT_SINA = 4;

    /**
     * Pixel sizes are computed from dp once per instance; the selected dot is 7dp wide against 3dp
     * for normal dots at the same 3dp height, which is what marks the current page.
     */
    private final int DEFAULT_RADIUS = PBUtils.dip2px(2);

    private final int SELECT_POINT_WIDTH = PBUtils.dip2px(7);
    private final int NORMAL_POINT_WIDTH = PBUtils.dip2px(3);
    private final int DEFAULT_POINT_HEIGHT = PBUtils.dip2px(3);
    private final int DEFAULT_LEFT_MARGIN = PBUtils.dip2px(3);
    // add apple count 3
    public static final int MAX_APPLE_OCCUPY = 3;
    /**
     * Items per page; buildDatas cuts mDataList into chunks of this size, the last chunk holding
     * the remainder.
     */
    public static final int MAX_COUNT = 5;
    public static final int MAX_COUNT_WITHOUT_APPLE = 2;

    private ViewPager mViewPgaer;
    /**
     * One dot view per page, in page order; it stays empty until initPoint runs, so page changes
     * before then restyle nothing.
     */
    private List<View> mPointList;

    /**
     * Page index mapped to that page's identifiers; the adapter is built with this same map, so
     * filling it and then calling notifyDataSetChanged is what shows the items.
     */
    private SparseArray<List<String>> mSparseArray;

    private LiteOwvPageAdapter mPageAdater;

    private GradientDrawable mSelectDrawable;
    private GradientDrawable mNormalDrawable;
    private LiteAccountActivity mActivity;

    private OWV mOwv;

    private ThirdLoginContract.Presenter mPresenter;

    private PBLiteBaseFragment mBaseFragment;

    /**
     * Channel identifiers in display order, since every check appends to the end.
     */
    private List<String> mDataList;

    /**
     * Page value passed to the click pingbacks in onClickItem, onClickXiaomi and onClickApple.
     */
    private String mRpage;

    public LiteOwvView(Context context) {
        this(context, null);
    }

    public LiteOwvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDataList = new ArrayList<>();
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDataList = new ArrayList<>();
        init(context);
    }


    /**
     * Same as the four-argument form with hideLoginType 0, so every collected channel stays.
     */
    public void setInitDatas(PBLiteBaseFragment baseFragment, ThirdLoginContract.Presenter presenter, String rpage) {
        setInitDatas(baseFragment, presenter, 0, rpage);
    }

    /**
     * Presenter and fragment are stored before buildDatas because later clicks dereference them;
     * mOwv is created only after the pages and dots exist.
     */
    public void setInitDatas(PBLiteBaseFragment baseFragment,
                             ThirdLoginContract.Presenter presenter, int hideLoginType, String rpage) {
        this.mPresenter = presenter;
        this.mBaseFragment = baseFragment;
        mRpage = rpage;
        buildDatas(hideLoginType);
        mOwv = new OWV(mActivity);
    }

    /**
     * Casts the context to LiteAccountActivity, so the view works only inside that activity and
     * any other context throws ClassCastException. The adapter is attached here while mSparseArray
     * is still empty and is filled later by buildDatas.
     */
    private void init(Context context) {
        mActivity = (LiteAccountActivity) context;
        mViewPgaer = new ViewPager(context);
        mSparseArray = new SparseArray<>();
        mPageAdater = new LiteOwvPageAdapter(mActivity, mSparseArray, this);
        mViewPgaer.setAdapter(mPageAdater);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(mViewPgaer, layoutParams);

        mPointList = new ArrayList<>();

        initSelectDrawable();
        initNormalDrawable();

        mViewPgaer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with swipes; the scroll callbacks are not needed for
                // this.
                changeIndecator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one dot per page in a horizontal row pinned to the bottom centre, so it must run after
     * mSparseArray is filled; a single page yields one dot, which changeIndecator then hides.
     */
    private void initPoint(Context context) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams linearPramas = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mSparseArray.size(); i++) {
            View point = new View(context);
            mPointList.add(point);
            linearLayout.addView(point, linearPramas);
        }
        addView(linearLayout);
        // 初始化第一个
        changeIndecator(0);
    }

    private GradientDrawable getNormalDrawable() {
        return mNormalDrawable;
    }

    private void initNormalDrawable() {
        // Both gradient stops are the same colour, giving a flat grey rounded rectangle.
        mNormalDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{POINT_DEFAULT_COLOR, POINT_DEFAULT_COLOR});
        mNormalDrawable.setGradientType(GradientDrawable.RECTANGLE);
        mNormalDrawable.setCornerRadius(DEFAULT_RADIUS);
    }

    private void initSelectDrawable() {
        // Each colour falls back to its default on its own, so a custom start colour can pair with
        // the default end colour.
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int beginColor = PBUtils.isEmpty(uiBean.greenBtnStartColor) ? POINT_DEFAULT_SELECT_START_COLOR : PBUtils.parseColor(uiBean.greenBtnStartColor);
        int endColor = PBUtils.isEmpty(uiBean.greenBtnEndColor) ? POINT_DEFAULT_SELECT_END_COLOR : PBUtils.parseColor(uiBean.greenBtnEndColor);
        mSelectDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{beginColor, endColor}
        );
        mSelectDrawable.setGradientType(GradientDrawable.RECTANGLE);
        mSelectDrawable.setCornerRadius(DEFAULT_RADIUS);
    }

    private GradientDrawable getSelectedDrawable() {
        return mSelectDrawable;
    }

    /**
     * Resets layout params and background on every dot: the one at position gets the wide selected
     * style, the rest the narrow normal style. With no dots it returns, and a lone dot is hidden
     * because one page needs no indicator. Example: 3 pages at position 1 gives widths 3dp, 7dp,
     * 3dp.
     */
    private void changeIndecator(int position) {

        int indectorSize = mPointList.size();
        if (indectorSize == 0) {
            PBLog.d(TAG, "point view is null " + ",so return");
            return;
        }

        if (indectorSize == 1) {
            mPointList.get(0).setVisibility(View.INVISIBLE);
            PBLog.d(TAG, "point view size is 1 " + " ,so invisible");
            return;
        }

        for (int i = 0; i < indectorSize; i++) {
            View v = mPointList.get(i);

            if (position == i) {
                v.setLayoutParams(buildSelectLayoutParams(i));
                setBgDrawable(v, getSelectedDrawable());
            } else {
                v.setLayoutParams(buildNormalLayoutParams(i));
                setBgDrawable(v, getNormalDrawable());
            }
        }
    }

    private LinearLayout.LayoutParams buildSelectLayoutParams(int position) {
        LinearLayout.LayoutParams linearPramas = new LinearLayout.LayoutParams(
                SELECT_POINT_WIDTH, DEFAULT_POINT_HEIGHT);
        // Every dot but the first gets a left margin, spacing dots 3dp apart with no leading gap.
        if (position != 0) {
            linearPramas.leftMargin = DEFAULT_LEFT_MARGIN;
        }
        return linearPramas;
    }

    private LinearLayout.LayoutParams buildNormalLayoutParams(int position) {
        LinearLayout.LayoutParams linearPramas = new LinearLayout.LayoutParams(
                NORMAL_POINT_WIDTH, DEFAULT_POINT_HEIGHT);
        if (position != 0) {
            linearPramas.leftMargin = DEFAULT_LEFT_MARGIN;
        }
        return linearPramas;
    }

    @SuppressWarnings("deprecation")
    private void setBgDrawable(View v, Drawable d) {
        // setBackground exists from API 16 (JELLY_BEAN); older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     * Add login channel by different conditions.
     */
    private void addLoginChannel() {
        // The stored value is a JSON array of channel keys whose order becomes display order;
        // empty text uses the default order. If parsing or a getString call throws, entries
        // already added stay and the default checks run after them.
        String msg = PassportSpUtils.getThirdLoginMsg();
        if (PBUtils.isEmpty(msg)) {
            addLoginChannelDefault();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(msg);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    addLoginType(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                addLoginChannelDefault();
            }
        }
    }

    private void addLoginType(String type) {
        // Empty keys and keys not in the switch are ignored; each check appends its identifier
        // only when that channel is available.
        if (PBUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "iqiyi":
                checkAddAppLoginType();
                break;
            case "wechat":
                checkAddWx();
                break;
            case "qq":
                checkAddQQ();
                break;
            case "weibo":
                checkAddSina();
                break;
            case "baidu":
                checkAddBaidu();
                break;
            case "xiaomi":
                checkAddXiaomi();
                break;
            case "iqqr":
                checkAddQr();
                break;
            default:
                break;
        }
    }

    private void addLoginChannelDefault() {
        // Fixed fallback order used when no stored order exists or it cannot be read.
        checkAddQr();
        checkAddAppLoginType();
        checkAddXiaomi();
        checkAddWx();
        checkAddQQ();
        checkAddSina();
        checkAddBaidu();
    }

    /**
     * @param hideType 0 代表不隐藏
     */
    private void buildDatas(int hideType) {
        // Channels are gathered first so the hide filter and the paging both see the full list.
        addLoginChannel();

        // 过滤不展示小项
        switch (hideType) {
            case LITE_LOGIN_WITHOUT_WX:
                mDataList.remove(PSDK_WECHAT);
                break;
            case LITE_LOGIN_WITHOUT_QQ:
                mDataList.remove(PSDK_QQ);
                break;
            case LITE_LOGIN_WITHOUT_EMAIL:
                mDataList.remove(PSDK_EMAIL);
                break;
            case LITE_LOGIN_WITHOUT_SINA:
                mDataList.remove(PSDK_SINA);
                break;
            default:
                break;
        }

        // A list of up to MAX_COUNT items goes in as page 0 by reference; a longer one is copied
        // page by page. Example: 12 items gives (12 + 4) / 5 = 3 pages holding [0,5), [5,10) and
        // [10,12).
        int size = mDataList.size();
        if (size <= MAX_COUNT) {
            mSparseArray.append(0, mDataList);
        } else {
            for (int i = 0; i < (size + MAX_COUNT - 1) / MAX_COUNT; i++) {
                // A page is full while the list reaches the end of this chunk; otherwise it is the
                // last, partial page, ending at size.
                if (size >= (i + 1) * MAX_COUNT) {
                    List<String> datas = new ArrayList<>(MAX_COUNT);
                    datas.addAll(mDataList.subList(i * MAX_COUNT, (i + 1) * MAX_COUNT));
                    mSparseArray.put(i, datas);
                } else {
                    List<String> datas = new ArrayList<>(size % MAX_COUNT);
                    datas.addAll(mDataList.subList(i * MAX_COUNT, size));
                    mSparseArray.put(i, datas);
                }
            }
        }

        // Dots are created only after the pages exist, then the adapter reloads from the filled
        // map.
        initPoint(mActivity);
        mPageAdater.notifyDataSetChanged();
    }

    private void wrapperApple(SparseArray<List<String>> sparseArray) {
        if (sparseArray == null || sparseArray.size() == 0) {
            PassportLog.d(TAG, "wrapperApple sparseArray is null or size == 0");
            return;
        }
        // Takes the last page as key size - 1, which matches the consecutive keys starting at 0
        // that buildDatas writes.
        int lastKey = sparseArray.size() - 1;
        List<String> lastList = sparseArray.get(lastKey);
        // When the last page is judged too full, PSDK_APPLE is moved out of it onto a new page of
        // its own after it.
        if (isOutOfBound(lastList)) {
            lastList.remove(PSDK_APPLE);
            List<String> newList = new ArrayList<>();
            newList.add(PSDK_APPLE);
            sparseArray.append(lastKey + 1, newList);
        }
    }

    private boolean isOutOfBound(List<String> lastList) {
        // Null or empty lists count as out of bound.
        if (lastList == null || lastList.size() == 0) {
            return true;
        }
        // Example: 4 items including PSDK_APPLE gives 4 + 3 - 1 = 6 > 5, so true; with 3 items it
        // gives 5, which fits.
        if (lastList.contains(PSDK_APPLE) && (lastList.size() + MAX_APPLE_OCCUPY - 1) > MAX_COUNT) {
            return true;
        }
        return false;
    }

    /**
     * 检查iqiyi app名称的登录方式
     */
    private void checkAddAppLoginType() {
        // No app-authorization entry is offered when isTransUi() is true.
        if (mActivity != null && mActivity.isTransUi()) {
            return;
        }
        try {
            // Adds only the first caller that passes every check and records its package in
            // PBLoginFlow; the package name itself becomes the item identifier. A
            // ConcurrentModificationException while iterating the auth map is logged and leaves
            // nothing added.
            Set<Map.Entry<String, CallerInfo>> callerInfoSet = SignChecker.getAuthLists().entrySet();
            for (Map.Entry<String, CallerInfo> callerInfoEntry : callerInfoSet) {
                CallerInfo callerInfo = callerInfoEntry.getValue();
                if (callerInfo != null && PL.client().sdkLogin().isIqiyiLoginEnable()
                        && InterflowSdk.isSupportByPkg(mActivity, callerInfo.pkgName)
                        && InterflowSdk.isAppVersionSupport(mActivity, callerInfo.pkgName)) {
                    mDataList.add(callerInfo.pkgName);
                    PBLoginFlow.get().setPkgName(callerInfo.pkgName);
                    PBLog.d(TAG, "Auth app is:" + callerInfo.pkgName);
                    return;
                }
            }
        } catch (ConcurrentModificationException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * 检查小米登录
     */
    private void checkAddXiaomi() {
        // Needs both the SDK switch and PsdkUtils.isMIUI() to be true.
        if (PL.client().sdkLogin().isXiaomiSdkLoginEnable() && PsdkUtils.isMIUI()) {
            mDataList.add(PSDK_XIAOMI);
        }
    }

    /**
     * 检查微信登录
     */
    private void checkAddWx() {
        // The false argument is passed through to OtherWayViewUtil.showWeixin, which decides
        // availability.
        if (OtherWayViewUtil.showWeixin(mActivity, false)) {
            mDataList.add(PSDK_WECHAT);
        }
    }

    /**
     * 检查QQ登录
     */
    private void checkAddQQ() {
        if (OtherWayViewUtil.showQQLite(mActivity)) {
            mDataList.add(PSDK_QQ);
        }
    }

    /**
     * 检查新浪登录
     */
    private void checkAddSina() {
        if (OtherWayViewUtil.showWeiboLite(mActivity)) {
            mDataList.add(PSDK_SINA);
        }
    }

    /**
     * 检查百度登录
     */
    private void checkAddBaidu() {
        // Both conditions are logged before checking; the channel needs the SDK switch and
        // agreement to the protocol.
        boolean isSdkEnable = PL.client().sdkLogin().isBaiduSdkLoginEnable();
        boolean isProtocol = PBUtils.isProtocolAgreed();
        PBLog.d(TAG, "checkAddBaidu," + " isSdkEnable : " + isSdkEnable + ""
                + "isProtocol : " + isProtocol);
        if (isSdkEnable && isProtocol) {
            mDataList.add(PSDK_BAIDU);
        }
    }

    /**
     * 如果是iqiyi包，就默认显示邮箱登录方式。其它包，依赖于App的传参
     */
    private void checkAddEmail() {
        // The host package check comes first; other packages show the entry only when the
        // constants bean exists and enables it.
        if (PsdkUtils.isIqiyiPackage(PB.app())) {
            mDataList.add(PSDK_EMAIL);
        } else {
            PsdkContantsBean contantsBean = PsdkBaseController.getInstance().getContantsBean();
            if (contantsBean != null && contantsBean.isShowEmailLoginOnLite) {
                mDataList.add(PSDK_EMAIL);
            }
        }
    }

    private void checkAddQr() {
        // 仅GPAD添加二维码登录方式
        if (mActivity != null && PBUtils.isGpadPackage(mActivity) && !"21".equals(PB.getter().getAgentType())) {
            mDataList.add(PSDK_QR);
        }
    }

    private void checkAddApple() {
        // Shown only when the stored flag read by PassportSpUtils.isShowAppleLogin is set.
        if (PassportSpUtils.isShowAppleLogin()) {
            mDataList.add(PSDK_APPLE);
        }
    }

    @Override
    public void onClickItem(String identify) {
        // Rapid repeat taps, as judged by PsdkClickUtils, are dropped before any state changes.
        if (PsdkClickUtils.isFastClick()) {
            PassportLog.d(TAG, "click so fast, so return");
            return;
        }
        // When the flow flag is unset it is refreshed from the host fragment's checkbox, so a
        // ticked box still counts; a null or non-PCheckBox view leaves the flag as it was.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            initCheckBoxInfo(getCheckboxView());
        }

        // Still unselected after the refresh: show a bubble near the checkbox and stop.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            PassportLog.d(TAG, "not click the protocol, so return");
            PToast.showBubble(mActivity, getCheckboxView(), R.string.psdk_not_select_protocol_info);
            return;
        }
        // 由改选其他条目, 清除掉重登记录
        PBSpUtil.setCurReLoginType("");
        PassportPingback.clickL("pssdkhf-tpicon", "Passport", mRpage);
        // Identifiers that match none of the PSDK_ constants fall to onClickAuth as app package
        // names.
        switch (identify) {
            case PSDK_WECHAT:
                onClickWx();
                break;
            case PSDK_QQ:
                onClickQQ();
                break;
            case PSDK_SINA:
                onClickSina();
                break;
            case PSDK_BAIDU:
                onClickBaidu();
                break;
            case PSDK_EMAIL:
                onClickEmailPwdLogin();
                break;
            case PSDK_PHONE_PWD:
                onClickPhonePwdLogin();
                break;
            case PSDK_QR:
                onClickQr();
                break;
            case PSDK_XIAOMI:
                onClickXiaomi();
                break;
            case PSDK_APPLE:
                onClickApple();
                break;
            default:
                onClickAuth(identify);
                break;
        }
    }

    private void onClickXiaomi() {
        // Null network info means no connection, so only a toast is shown and no login starts.
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            PToast.toast(mActivity, org.velreren.android.video.ui.account.R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PassportPingback.clickL("pssdkhf-otxm", "Passport", mRpage);
        XiaomiHandler xiaomiHandler = new XiaomiHandler(mActivity);
        xiaomiHandler.doXiaomiLogin();
    }

    private void onClickApple(){
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            PToast.toast(mActivity, org.velreren.android.video.ui.account.R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PBPingback.clickL("pssdkhf-otapp", "Passport", mRpage);
        // Hands off to the account activity with code 52, then closes this activity.
        PassportHelper.toAccountActivity(mActivity, 52);
        mActivity.finish();
    }

    // 微信， 走原流程
    public void onClickWx() {
        // Relies on mPresenter from setInitDatas; without that call this throws
        // NullPointerException.
        mPresenter.doWeixinLogin(mActivity);
    }

    // QQ, 走原流程
    public void onClickQQ() {
        mPresenter.doQQSdkLogin(mActivity);
    }

    // 微博， 走原流程
    public void onClickSina() {
        // 如果是iqiyihd,就调到客户端版
        if (PsdkUtils.isQiyiHdPackage(mActivity)) {
            // Opens the account activity with code 39 and finishes; other packages go through the
            // presenter.
            PassportHelper.toAccountActivity(mActivity, 39);
            mActivity.finish();
        } else {
            mPresenter.doSinaWeiboSdkLogin(mActivity);
        }
    }

    // 百度
    private void onClickBaidu() {
        // Opens the account activity with code 6 and closes this one.
        PassportHelper.toAccountActivity(mActivity, 6);
        mActivity.finish();
    }

    // 手机密码登录
    private void onClickPhonePwdLogin() {
        // The new page is shown before the current fragment is dismissed; mBaseFragment must be
        // set by setInitDatas.
        LitePhonePwdLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    // 邮箱密码登录
    private void onClickEmailPwdLogin() {
        LiteEmailPwdLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    private void onClickQr() {
        // Same pattern as the password pages: show the QR page, then dismiss the current fragment.
        LiteQrLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    private void onClickAuth(final String pkg) {
        // 打开免密登录对应的插件界面
        if (PBUtils.isEmpty(pkg) || !SignChecker.getAuthLists().containsKey(pkg)) {
            return;
        }
        PBPingback.click("iqauth_btn", "iqauth", "pssdkhalf");
        InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback() {
            @Override
            public void onGetIqiyiUserInfo(Bundle responseBundle) {
                // Logged in: the auth page flag is false when the caller is missing, has no agent
                // type, or its agent type is already among the stored authorized ones, and true
                // otherwise. Not logged in, or a failed query, passes false.
                boolean isLogin = responseBundle.getBoolean("KEY_INFO_ISLOGIN");
                if (isLogin) {
                    // 已经登录, 判断是否需要显示授权页, 授权过的不用显示授权页
                    CallerInfo caller = SignChecker.getAuthLists().get(pkg);
                    String currentHaveAuth = PBSpUtil.getAuthAgentType(2);
                    if (caller == null || PBUtils.isEmpty(caller.agentType) ||
                            PBUtils.isContainsAgentType(currentHaveAuth, caller.agentType)) {
                        startInterflowActivity(false);
                    } else {
                        startInterflowActivity(true);
                    }
                } else {
                    startInterflowActivity(false);
                }
            }

            @Override
            public void onFail() {
                startInterflowActivity(false);
            }
        });
    }

    private void startInterflowActivity(boolean hideAuthPageDirectly) {
        // Passes the LoginFlow S2 to S4 values as rpage, block and rseat, plus orientation; the
        // argument is stored under KEY_SHOW_AUTH_PAGE. This activity finishes right after the
        // launch.
        Bundle bundle = new Bundle();
        LoginFlow loginFlow = LoginFlow.get();
        bundle.putString("rpage", loginFlow.getS2());
        bundle.putString("block", loginFlow.getS3());
        bundle.putString("rseat", loginFlow.getS4());
        bundle.putBoolean("key_landscape", mActivity.isLandscapeMode());
        bundle.putBoolean("KEY_SHOW_AUTH_PAGE", hideAuthPageDirectly);
        bundle.putBoolean("KEY_NO_SEARCH_ACCREDIT_APP", true);
        InterflowActivity.start(mActivity, bundle, null);
        mActivity.finish();
    }


    /**
     * Returns the protocol checkbox from whichever of three fragment types holds this view, or
     * null for any other fragment or before setInitDatas.
     */
    public View getCheckboxView() {
        if (mBaseFragment instanceof LiteSmsLoginUI) {
            return ((LiteSmsLoginUI) mBaseFragment).getCheckBox();
        }

        if (mBaseFragment instanceof AbsLiteSuperPwdLoginUI) {
            return ((AbsLiteSuperPwdLoginUI) mBaseFragment).getCheckBox();
        }

        if (mBaseFragment instanceof LiteQrLoginUI) {
            return ((LiteQrLoginUI) mBaseFragment).getCheckBox();
        }

        return null;
    }


    private void initCheckBoxInfo(View view) {
        // Copies the checkbox state into PBLoginFlow's protocol flag; a null or other view is
        // ignored.
        if (view instanceof PCheckBox) {
            PCheckBox pCheckBox = (PCheckBox) view;
            if (pCheckBox.isChecked()) {
                PBLoginFlow.get().setSelectProtocol(true);
            } else {
                PBLoginFlow.get().setSelectProtocol(false);
            }
        }
    }
}
