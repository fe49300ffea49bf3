/*
 * Shows the cast history in two pages inside a pager that cannot be swiped: a continue-watching
 * page at index 0 and an all-records page at index 1. initData builds a HistoryDataFilter and a
 * pager adapter whose page views are shared with that filter. The filter loads history on its
 * worker thread and reports back through mActionCB, which switches the empty state on or off. Tab
 * clicks, edit mode, select-all and delete all go through onViewClicked and reach the filter as
 * numeric action codes. The shared fields showIndex and isEditState decide which tab label, edit
 * button and tracking page apply, while a login banner and a timed push-permission dialog sit on
 * top.
 */
package module.history.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.activity.BaseActivity;
import common.base.control.BasePagerAdapter;
import common.manager.CommonDialogManager;
import common.manager.HistoryUpdateManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;
import common.view.NoScrollViewPager;

import java.util.List;

import module.history.control.HistoryCommonView;
import module.history.control.HistoryDataFilter;
import module.history.control.TransitionManagerImpl;
import module.history.model.CastVideoData;
import module.pingback.PingBackManager;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class CastHistoryActivity extends BaseActivity {
    @BindView(R.id.layoutOfNoHistory)
    View layoutOfNoHistory;
    @BindView(R.id.tvgoon)
    TextView tvGoon;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.layoutOfBottom)
    ViewGroup layoutOfBottom;
    @BindView(R.id.tvNoHistory)
    TextView tvNoHistoryTextView;
    @BindView(R.id.layoutOfTop)
    RelativeLayout reTopTitleView;
    /**
     * Index of the visible page: 0 is the continue-watching tab and 1 the all-records tab. It
     * defaults to 1 and is restored from preferences in initData.
     */
    private int showIndex = 1;
    /**
     * True while the list is in multi-select delete mode. The tvCancel button turns it on, and
     * cancelView turns it off.
     */
    private boolean isEditState = false;
    /**
     * Set by silentLogin so that onRestart rebuilds the screen once the login flow returns.
     */
    private boolean isJumpLogin = false;
    private boolean isSelectedAll = false;
    /**
     * Login state captured by initLoginView; onRestart compares it with the current state to
     * decide whether to relaunch.
     */
    private boolean isLogin;
    /**
     * False only when there is no history and the long-video filter switch is off, which hides the
     * filter bar on the all-records page.
     */
    private boolean isShowFilterForAllTable = true;
    /**
     * Kept current by onNetChange for Wi-Fi events only; the delete button also accepts any other
     * network through a live check.
     */
    private boolean isWifiConnected;

    @BindView(R.id.goonayoutId)
    RelativeLayout goonayoutId;
    @BindView(R.id.allLayoutId)
    RelativeLayout allLayoutId;

    @BindView(R.id.loginImgId)
    Button loginImgId;
    @BindView(R.id.castLoginId)
    LinearLayout castLoginId;
    @BindView(R.id.loginBottomPaddId)
    View loginBottomPadding;
    @BindView(R.id.pbLoadId)
    View loginLoadView;
    @BindView(R.id.goonLineId)
    View goonLineId;
    @BindView(R.id.allLineId)
    View allLineId;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.ivToTop)
    ImageView ivToTop;
    private HistoryDataFilter dataFilter;
    /**
     * Becomes true once initPushDialog shows the notification prompt, so onResume knows to close
     * it if notifications have been enabled since.
     */
    private boolean isPushDialogShow = false;

    /**
     * Called by the data filter after a history load: -1 shows a sync failure toast, 2 switches to
     * the empty state and forwards action 11 to the pages, and any other value shows the list.
     */
    private Action1<Integer> mActionCB = new Action1<Integer>() {
        @Override
        public void invoke(Integer actionType) {
            if (actionType == -1) {
                Utils.showDefaultToast(getString(R.string.sync_fail_for_iqiyi));
            } else if (actionType == 2) {
                updateEmpty(true);
                dataFilter.dispatchActionForView(11);
            } else {
                updateEmpty(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_history);
        // Views must be bound before initLoginView and initData touch them.
        ButterKnife.bind(this);
        initLoginView();
        // Restores the last tab from preferences and creates the data filter; requestData in
        // onResume relies on the filter built here.
        initData(true);
        // 请求数据前先显示加载动画
        CommonDialogManager.getInstance().showLoadNewDialog(this);
        initPushDialog();
        // Pages change only through the tab buttons, which call setCurrentItem themselves.
        viewpager.setNoScroll(true);
        // Page exposure is reported after 2000 ms rather than at once.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟上报页面曝光
                showTrack(true);
            }
        }, 2000);
    }

    /**
     * Posts requestHistory(true, false) to the filter's worker thread with no delay; nothing is
     * requested if the filter has no thread helper.
     */
    public void requestData() {
        final ThreadHandlerUtil threadUtils = dataFilter.getmThreadUtils();
        if (threadUtils != null) {
            threadUtils.sendDelayed(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    dataFilter.requestHistory(true, false);
                }
            }, 0);
        }
    }

    /**
     * Rebuilds the data layer and the pager. It is called with true from onCreate and again after
     * a successful silent login.
     */
    public void initData(boolean getSpInfo) {
        HistoryUpdateManager.getInstance().deleteFailHistory();
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
        if (getSpInfo) {
            // The stored value is one more than the tab index, with 0 meaning nothing saved. So 0
            // gives tab 1, 1 gives tab 0, 2 gives tab 1, and any result outside 0..1 falls back to
            // 1.
            int lastIndex = PreferenceUtil.getmInstance().getIntData("show_cast_index");
            if (lastIndex == 0) {
                showIndex = 1;
            } else {
                showIndex = --lastIndex;
            }
            if (showIndex < 0 || showIndex > 1) {
                showIndex = 1;
            }
        }
        // When the screen opens on the continue-watching tab, a later switch to the all-records
        // tab is a real change, so its exposure is not skipped.
        if (showIndex == 0) {
            isFirstPingback = false;
        }
        // 数据区域
        dataFilter = new HistoryDataFilter(this);
        dataFilter.addAction(mActionCB);
        CastPagerAdapter adapter = new CastPagerAdapter();
        viewpager.setAdapter(adapter);
        // Shares the page views with the filter so that its actions reach both pages.
        dataFilter.setmHistoryCommon(adapter.commonViews);
        viewpager.setCurrentItem(showIndex, false);
        // Deferred until after layout, since updateTabSelectShow may ask the filter to update
        // tvCancel for the chosen page.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                updateTabSelectShow(showIndex);
            }
        });
        tvCancel.setVisibility(showIndex == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from the application context, which Android
     * requires for a start from outside an activity; a null context is ignored.
     */
    public static void launchMe(Context context) {
        if (context == null) {
            return;
        }
        Intent launchIntent = new Intent(context, CastHistoryActivity.class);
        if (context instanceof Application) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Saves 1 under show_cast_index, which initData turns into tab index 0, so the screen opens on
     * the continue-watching tab.
     */
    public static void launchMeAndShowGoOnTab(Context context, boolean fromDialog) {
        if (context == null) {
            return;
        }
        PreferenceUtil.getmInstance().saveIntData("show_cast_index", 1);
        Intent launchIntent = new Intent(context, CastHistoryActivity.class);
        if (context instanceof Application) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Always reports the page view for the current tab. When isPingbackShow is true it also
     * reports block exposure: on the all-records tab the bar area first, then the list block with
     * up to six item ids on either tab.
     */
    private void showTrack(boolean isPingbackShow) {
        String rpage = LanderelTrackContants.Rpage.ALL_HISTORY;
        String block = "";
        if (showIndex != 0) {
            rpage = LanderelTrackContants.Rpage.ALL_HISTORY;
        } else {
            rpage = LanderelTrackContants.Rpage.ALL_ZHUIJU;
        }
        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(rpage).build());
        if (!isPingbackShow) {
            return;
        }
        if (showIndex != 0) {
            // 全部记录先上报 bar 区域曝光
            block = LanderelTrackContants.Block.BAR_AREA;
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(rpage, block, "").build());
            List<CastVideoData> data = dataFilter.getmAllDatas();
            if (dataFilter == null || data == null || data.isEmpty()) {
                return;
            }
            block = LanderelTrackContants.Block.LIST;
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(rpage, block, createItemList(data)).build());
        } else {
            List<CastVideoData> data = dataFilter.getmContinueDatas();
            if (dataFilter == null || data == null || data.isEmpty()) {
                return;
            }
            block = LanderelTrackContants.Block.LIST;
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(rpage, block, createItemList(data)).build());
        }
    }

    /**
     * @param datas sample： {item_list:"1000,200,300,500,510，6"}； create item string
     */
    private String createItemList(final List<CastVideoData> datas) {
        // Joins the ids of at most the first six items with commas. An item whose siteId is
        // "iqiyi" contributes its tvId, or its docId when the tvId is empty; any other item
        // contributes its docId. For example, four non-iqiyi items with docIds a, b, c and d give
        // "a,b,c,d", and eight items give only the first six ids.
        int size = datas.size();
        boolean isIqiyi;
        String value;
        StringBuilder ss = new StringBuilder();
        for (int index = 0, count = Math.min(6, size); index < count; index++) {
            if (datas.size() > index) {
                CastVideoData item = datas.get(index);
                isIqiyi = "iqiyi".equals(item.siteId);
                value = isIqiyi ? (Utils.isEmptyOrNull(item.tvId) ? item.docId : item.tvId) : item.docId;
                if (index != 0) {
                    ss.append(",");
                }
                ss.append(value);
            }
        }
        return ss.toString();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A login round trip, or a login change made elsewhere, makes the current pages stale, so
        // a fresh instance is started and this one is closed.
        if (isJumpLogin || isLogin != QiyiLoginManager.getInstance().isLogin()) {
            launchMe(this);
            finish();
            return;
        }
        initLoginView();
        // On return only the page view is reported, not block exposure.
        showTrack(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so the pages are current after coming back from
        // another screen.
        requestData();
        initLoginView();
        // Closes the push prompt if the user has enabled notifications from the system page it
        // opened.
        if (isPushDialogShow && Utils.isNotificationEnabled()) {
            CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the filter's data and closes the loading dialog as soon as finish is called,
        // before onDestroy.
        if (dataFilter != null) {
            dataFilter.releaseData();
        }
        CommonDialogManager.getInstance().dismissLoadNewDialog();
    }

    @Override
    protected void onDestroy() {
        dataFilter.setClickPushItem(false);
        super.onDestroy();
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState detailedState) {
        // Only Wi-Fi events reach the base class and update isWifiConnected. Mobile and other
        // network types are ignored, and Wi-Fi states other than connected or disconnected leave
        // the flag unchanged.
        switch (netType) {
            case ConnectivityManager.TYPE_MOBILE:
                break;
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(netType, detailedState);
                if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    isWifiConnected = true;
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    isWifiConnected = false;
                }
                break;
            default:
                break;
        }
    }

    private void initLoginView() {
        // When logged out, the login banner takes 50 dp below the top bar and its bottom padding
        // is shown; when logged in, both collapse to height 0.
        isLogin = QiyiLoginManager.getInstance().isLogin();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) castLoginId.getLayoutParams();
        int height = isLogin ? 0 : Utils.dip2px(50f);
        // Layout params anchored below layoutOfTop are created only if the view has none yet.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layoutOfTop);
        }
        layoutParams.height = height;
        castLoginId.setLayoutParams(layoutParams);
        loginBottomPadding.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    private void initPushDialog() {
        /**
         * 通知未开启且用户未选择不再提示时，按时间间隔弹出开启推送的提示框
         */
        if (!Utils.isNotificationEnabled() && !PreferenceUtil.getmInstance().getBooleanData("isHistoryPushDialogNoShow")) {

            // first is true unless the stored isFirstOpen value equals 2.
            boolean first = !(PreferenceUtil.getmInstance().getIntData("isFirstOpen") == 2);
            // Takes the later of the two stored timestamps, so a recent prompt shown elsewhere
            // also delays this one.
            long isFirstOpenTime = Math.max(
                    PreferenceUtil.getmInstance().getLongData("isFirstOpenTime"),
                    PreferenceUtil.getmInstance().getLongData("mainPushDialogTime"));
            long historyPushDialogTime = PreferenceUtil.getmInstance().getLongData("historyPushDialogTime");

            // Both elapsed-time checks are in milliseconds. The show time is saved before the
            // dialog appears, so the interval restarts even if the dialog is dismissed.
            if (first && System.currentTimeMillis() - isFirstOpenTime > 5184000L
                    && System.currentTimeMillis() - historyPushDialogTime > 36288000L) {

                PreferenceUtil.getmInstance().saveLongData("historyPushDialogTime", System.currentTimeMillis());
                isPushDialogShow = true;
                CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this
                        , StringUtil.getStringArray(R.array.open_push_tip)[1], "", "http://img.example/common/push_tip.gif", 0,
                        2, getString(R.string.no_more_hint), getString(R.string.open_push), new BaseDialog.DialogCallback() {
                            @Override
                            public void onLeftClick(View v) {
                                // The left button turns the prompt off for good. The right button
                                // opens the system notification settings, and onResume closes the
                                // dialog afterwards.
                                PreferenceUtil.getmInstance().saveBooleanData("isHistoryPushDialogNoShow", true);
                                CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                            }

                            @Override
                            public void onRightClick(View v) {
                                Utils.openPushSystemPage(v.getContext());
                            }
                        });
            }
        }
    }

    /**
     * Shows only the selected tab's label, in bold, and hides the other. Unless the empty layout
     * is visible, it also lets the filter set tvCancel for that tab.
     */
    private void updateTabSelectShow(int index) {
        showIndex = index;
        boolean isGoonTab = showIndex == 0;
        if (isGoonTab) {
            setSelectTextView(true, tvGoon);
            tvGoon.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.GONE);
        } else {
            setSelectTextView(true, tvAll);
            tvGoon.setVisibility(View.GONE);
            tvAll.setVisibility(View.VISIBLE);
        }
        if (layoutOfNoHistory.getVisibility() != View.VISIBLE) {
            dataFilter.updateDeleteIcon(index, tvCancel, isEditState);
        }
    }

    /**
     * Selected labels are bold, black and 17 sp; unselected labels are normal weight, grey and 14
     * sp.
     */
    private void setSelectTextView(boolean isSelect, TextView view) {
        if (isSelect) {
            view.setTypeface(null, Typeface.BOLD);
            view.setTextColor(ViewUtil.getColor(R.color.black));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
            view.setTextColor(ViewUtil.getColor(R.color.c_888888));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
    }

    /**
     * Scales around the bottom edge so that the text grows upward.
     */
    private void scaleTextView(float scale, TextView view) {
        view.setPivotY(view.getHeight());
        view.setTextScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * @param isNoHistory 根据是否有记录刷新右上角的状态显示
     */
    private void updateEmpty(boolean isNoHistory) {
        updateFilterSwitchAndNoHistoryContent(isNoHistory);
        layoutOfNoHistory.setVisibility(isNoHistory ? View.VISIBLE : View.GONE);

        // Animates the top bar so that changes to the edit button's text and visibility are
        // smooth.
        TransitionManagerImpl.beginDelayedTransition(reTopTitleView);
        tvCancel.setText(StringUtil.getString(isEditState ? R.string.cancel : R.string.edit_tip));

        // With no history there is nothing to edit, so the edit button is hidden; otherwise the
        // filter decides for each tab.
        if (isNoHistory) {
            tvCancel.setVisibility(View.GONE);
        } else {
            dataFilter.updateDeleteIcon(showIndex, tvCancel, isEditState);
        }
    }

    private void updateFilterSwitchAndNoHistoryContent(boolean isNoHistory) {
        // history_only_long defaults to 1, which counts as the switch being on and selects the
        // filtered empty-state text.
        int filterRet = PreferenceUtil.getmInstance().getIntData("history_only_long", 1);
        boolean isUserSwitchOpen = filterRet == 1;
        tvNoHistoryTextView.setText(isUserSwitchOpen ? R.string.no_filter_history_tip : R.string.no_history_tip);
        isShowFilterForAllTable = !isNoHistory || isUserSwitchOpen; // 没有历史记录，且没有过滤；不显示过滤
        // Only page 1 has a filter bar, and it is updated only while that page is showing.
        HistoryCommonView historyCommonView = dataFilter.getCommonViewForIndex(1);
        if (historyCommonView != null && showIndex == 1) {
            historyCommonView.updateFilterView(isShowFilterForAllTable);
        }
    }

    /**
     * Leaves edit mode: it resets select-all, hides the bottom bar with a transition, sends action
     * 4 to the pages and leaves a grey, disabled delete button.
     */
    public void cancelView() {
        isEditState = false;
        isSelectedAll = false;
        TransitionManagerImpl.beginDelayedTransition(reTopTitleView);
        tvCancel.setText(StringUtil.getString(R.string.edit_tip));
        transitionBottomLayout();
        layoutOfBottom.setVisibility(View.GONE);
        tvDelete.setText(R.string.delete);
        dataFilter.dispatchActionForView(4);
        tvSelectAll.setText(StringUtil.getString(R.string.select_all_tip));
        tvDelete.setTextColor(Utils.getResources().getColor(com.iqiyi.psdk.exui.R.color.light_gray));
        tvDelete.setEnabled(false);
    }

    public void resetDeleteView() {
        // When the select-all label reads cancel-select-all, edit mode is closed entirely.
        // Otherwise only the delete and select-all labels and the delete color are reset, and edit
        // mode stays on.
        if (tvSelectAll.getText().equals(StringUtil.getString(R.string.cancel_select_all))) {
            cancelView();
        } else {
            tvDelete.setText(R.string.delete);
            tvSelectAll.setText(StringUtil.getString(R.string.select_all_tip));
            tvDelete.setTextColor(Utils.getResources().getColor(com.iqiyi.psdk.exui.R.color.light_gray));
        }
    }

    private void transitionBottomLayout() {
        // Animates the container while leaving the pager out of the transition.
        TransitionManagerImpl.beginDelayedTransitionBottomExcludeChild(rlContainer, R.id.viewpager);
    }


    /**
     * Supplies exactly two pages. Both views are built in the constructor and cached by index, so
     * createSubItem and destorySubItem both just return the cached view.
     */
    class CastPagerAdapter extends BasePagerAdapter {
        private SparseArray<HistoryCommonView> commonViews = new SparseArray<>();

        public CastPagerAdapter() {
            getCreate(0);
            getCreate(1);
        }

        private HistoryCommonView getCreate(int index) {
            // indexOfKey is negative when the key is absent, so an existing page is reused and
            // never rebuilt.
            if (commonViews.indexOfKey(index) > -1) {
                return commonViews.get(index);
            }
            HistoryCommonView commonView = new HistoryCommonView();
            commonView.createView(CastHistoryActivity.this, dataFilter, index);
            commonViews.put(index, commonView);
            return commonView;
        }

        @Override
        public int getSubCount() {
            return 2;
        }

        @Override
        public View createSubItem(int i) {
            return getViewForPos(i);
        }

        @Override
        public View destorySubItem(int i) {
            return getViewForPos(i);
        }

        private View getViewForPos(int pos) {
            return getCreate(pos).getView();
        }

    }

    @OnClick(value = {R.id.ivBack, R.id.tvCancel, R.id.loginImgId, R.id.tvSelectAll,
            R.id.tvDelete, R.id.ivToTop, R.id.goonayoutId, R.id.allLayoutId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.allLayoutId:
                // Switching tabs updates the tracking source first, then the labels, then animates
                // the pager to the page.
                LanderelTrackApi.updateTrackFromSource(LanderelTrackContants.Rpage.ALL_HISTORY); // 全部记录，更新来源
                updateTabSelectShow(1);
                viewpager.setCurrentItem(1, true);
                break;
            case R.id.goonayoutId:
                LanderelTrackApi.updateTrackFromSource(LanderelTrackContants.Rpage.ALL_ZHUIJU); // 追剧
                updateTabSelectShow(0);
                viewpager.setCurrentItem(0, true);
                break;
            case R.id.tvCancel:
                // Entering edit mode hides the scroll-to-top button, shows the bottom bar with a
                // disabled delete button and sends action 3 to the pages.
                if (isEditState) {
                    cancelView();
                } else {
                    isEditState = true;
                    ivToTop.setVisibility(View.GONE);
                    TransitionManagerImpl.beginDelayedTransition(reTopTitleView);
                    tvCancel.setText(StringUtil.getString(R.string.cancel));
                    transitionBottomLayout();
                    layoutOfBottom.setVisibility(View.VISIBLE);
                    tvDelete.setText(R.string.delete);
                    tvDelete.setEnabled(false);
                    dataFilter.dispatchActionForView(3);
                }
                break;
            case R.id.tvDelete: // 删除
                // Deleting needs a connection: the Wi-Fi state comes from onNetChange, and any
                // other network is checked live.
                if (isWifiConnected || Utils.isConnectNetWork()) {
                    boolean isLogin = QiyiLoginManager.getInstance().isLogin();
                    boolean isDeleteIqiyiVideo = dataFilter.isDeleteIqiyiVideo();
                    String wantDeleteText = getString(R.string.clear_iqiyi_cast_history);
                    boolean isFirstDelete = !PreferenceUtil.getmInstance().getBooleanData("deleteIqiyiHistoryFirst");
                    // The template receives a tab name chosen by showIndex and, only when the user
                    // is logged in, an extra sentence about the cast history.
                    wantDeleteText = String.format(wantDeleteText, getString(showIndex == 0 ? R.string.all_history_text : R.string.continue_watch), isLogin ? getString(R.string.ready_to_delete_cast_history) : "");
                    // 首次删除爱奇艺记录时弹框提示；全选删除时也弹框确认
                    if (isDeleteIqiyiVideo && isFirstDelete && isLogin) {
                        // The flag is saved before the dialog opens, so this first-time prompt
                        // appears only once even if the user cancels.
                        PreferenceUtil.getmInstance().saveBooleanData("deleteIqiyiHistoryFirst", true);
                        CommonDialogManager.getInstance().showHasTitleDialog(this, getString(R.string.delete_history_title),
                                wantDeleteText, 2, getString(R.string.cancel), getString(R.string.delete), new IDialogListener(true));
                    } else if (isSelectedAll || dataFilter.isSelectAll(showIndex)) {
                        CommonDialogManager.getInstance().showHasTitleDialog(this, getString(R.string.delete_history_title),
                                wantDeleteText, 2, getString(R.string.cancel), getString(R.string.delete), new IDialogListener(false));
                    } else {
                        dataFilter.dispatchActionForView(8);
                    }
                } else {
                    Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
                }
                break;
            case R.id.tvSelectAll: // 全选
                // Toggles the flag and sends action 6 or 7 together with the tab index as a
                // string.
                isSelectedAll = !isSelectedAll;
                dataFilter.dispatchActionForView(isSelectedAll ? 6 : 7, "" + showIndex);
                tvSelectAll.setText(getResources().getString(isSelectedAll ? R.string.cancel_select_all : R.string.select_all_tip));
                break;
            case R.id.loginImgId:
                // When showPrivacyView returns true, silentLogin runs later from its callback;
                // otherwise login starts right away.
                if (Utils.showPrivacyView(this, new Action0() {
                    @Override
                    public void invoke() {
                        silentLogin();
                    }
                })) {
                    return;
                }
                silentLogin();
                break;
            case R.id.ivToTop: {
                ivToTop.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    private void silentLogin() {
        // Marks the round trip so that onRestart relaunches the screen.
        isJumpLogin = true;
        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isSuccess) {
                // If the screen has closed in the meantime, only a failure toast is shown.
                // Otherwise a failure opens the login activity with 3, and a success reloads the
                // banner, data and pager in place.
                if (Utils.isActivityFinished(CastHistoryActivity.this)) {
                    if (!isSuccess) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                    }
                } else {
                    if (!isSuccess) { // 跳转登录页面
                        QiyiLoginManager.getInstance().startLoginActivity(CastHistoryActivity.this, 3);
                    } else {
                        initLoginView();
                        initData(true);
                        requestData();
                    }
                }
            }
        }, new Tuple2<>(loginImgId, loginLoadView)); // 按钮  和 状态View
    }

    /**
     * Delete turns green and enabled, with the count formatted in, only when selectCount > 0;
     * select-all flips to cancel when the counts are equal. For example, 2 of 5 gives an enabled
     * button showing 2 and the select-all label, 5 of 5 gives the cancel label, and 0 of 0 also
     * gives the cancel label.
     */
    public void isHasSelectItemView(int selectCount, int hasCount) {
        tvDelete.setTextColor(ViewUtil.getColor((selectCount > 0) ?
                R.color.c_0bbE06 : com.iqiyi.psdk.exui.R.color.light_gray));
        tvDelete.setEnabled(selectCount > 0);
        tvDelete.setText(selectCount > 0 ? String.format(StringUtil.getString(R.string.select_delete_num), selectCount) :
                StringUtil.getString(R.string.delete));
        tvSelectAll.setText(getResources().getString(hasCount == selectCount ? R.string.cancel_select_all : R.string.select_all_tip));
    }

    public void onPageSelected(int position) {
        // Leaving a page while editing first exits edit mode by replaying a tvCancel click, so
        // selections do not carry over to the other tab.
        if (isEditState) {
            onViewClicked(tvCancel);
        }
        updateTabSelectShow(position);
        if (position == 0) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("historyrec_conti_click");
        }
        /**
         * 防止重复上报曝光pingback：首次选中全部记录页时跳过一次上报
         */
        if (isFirstPingback && position == 1) {
            // The first time page 1 is selected, this only clears the flag and reports nothing;
            // every later selection reports exposure.
            isFirstPingback = false;
        } else {
            showTrack(true);
        }
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    /**
     * Starts true; initData clears it when the screen opens on page 0.
     */
    private boolean isFirstPingback = true;

    @Override
    public void onReceiveResultInfo(final Device receiveResultDevice) {
        super.onReceiveResultInfo(receiveResultDevice);
        final Device controlDevice = Utils.getControlDevice();
        // Only results from the device currently under control count, and only after the user has
        // pushed an item from this list.
        if (receiveResultDevice != null && controlDevice != null && controlDevice.getUUID().equals(receiveResultDevice.getUUID())) {
            if (dataFilter.isClickPushItem()) {
                // Set to 1 when the device is transitioning, paused or playing and a refresh was
                // pending, which clears the pending flag; -1 when the device reports an error;
                // otherwise 0.
                int replySuccess = 0;
                if (DeviceUtil.isDeviceTransition() || DeviceUtil.isDevicePause() || DeviceUtil.isCastVideoPlaying()) {
                    if (dataFilter.isRefreshData()) {
                        dataFilter.setRefreshData(false);
                        replySuccess = 1;
                    }
                } else if (DeviceUtil.isDeviceError()) {
                    replySuccess = -1;
                }
                if (dataFilter.getmMainHandleUtil() != null) {
                    // The follow-up runs through the filter's main handler, which passes
                    // replySuccess back in as replaySucces.
                    dataFilter.getmMainHandleUtil().send(replySuccess, new Action1<Integer>() {
                                @Override
                                public void invoke(Integer replaySucces) {
                                    // When the current device is casting, is not transitioning and
                                    // the temporary push flag is set, the pages get action 9, the
                                    // flag is cleared, the controller view opens and history
                                    // reloads after 2000 ms. Otherwise only action 9 is sent.
                                    if (DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceTransition() && dataFilter.isClickPushTmp()) {
                                        dataFilter.dispatchActionForView(9);
                                        dataFilter.setClickPushTmp(false);
                                        CommonDialogManager.getInstance().showControllerView(CastHistoryActivity.this, controlDevice, "", "", 1, "");

                                        ThreadHandlerUtil threadHandlerUtil = dataFilter.getmThreadUtils();
                                        if (threadHandlerUtil != null) {
                                            threadHandlerUtil.sendDelayed(0, new Action1<Integer>() {
                                                @Override
                                                public void invoke(Integer integer) {
                                                    dataFilter.requestHistory(true, false);
                                                }
                                            }, 2000);
                                        }
                                    } else {
                                        dataFilter.dispatchActionForView(9);
                                    }

                                    // Only a device error gives -1, so the retry toast appears
                                    // only in that case.
                                    if (replaySucces == -1) {
                                        Utils.showDefaultToast(CastHistoryActivity.this.getResources().getString(R.string.push_failed_retry));
                                    }
                                }
                            }

                    );
                }
            }
        }
    }

    @Override
    public boolean isSyncLoginInfo() {
        return true;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    /**
     * Delete confirmation callback: the right button sends action 8, the same action as an
     * unconfirmed partial delete, while the left button keeps the base behavior.
     */
    class IDialogListener extends BaseDialog.DialogCallback {

        private boolean isDeleteIqiyiSingle = false;

        public IDialogListener(boolean _isDeleteIqiyiSingle) {
            isDeleteIqiyiSingle = _isDeleteIqiyiSingle;
        }

        @Override
        public void onRightClick(View v) {
            dataFilter.dispatchActionForView(8);
        }
    }
}
