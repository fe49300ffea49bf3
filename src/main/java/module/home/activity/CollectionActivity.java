/*
 * Shows the user's favourites list. onCreate binds the views, sizes the login bar and fills the
 * channel titles, then fetches the list on a worker thread with a blocking Retrofit call. The
 * result goes to formatData on the UI thread. It stores the full list under TYPE_ALL, groups it by
 * channel when there are more than seven items, and builds the tab strip; updateCollectionList
 * then gives the chosen tab's list to CollectionAdapter. onViewClicked drives edit mode,
 * select-all and delete, and checkIsItemSelected recounts the adapter's flags to update the delete
 * button. A login change, from the tracker or a silent login, resizes the login bar and repeats
 * the request.
 */
package module.home.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.passportsdk.model.UserInfo;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.MyLinearLayoutManager;
import common.manager.ThreadExecutorManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.tool.MmkvKt;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.TitleSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import module.history.control.CollectionAdapter;
import module.home.model.CollectionInfo;
import module.home.model.HotRecommendInfo.ResourcePlaceItemInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;

import org.velreren.video.module.event.passport.UserTracker;

import retrofit2.Call;
import retrofit2.Response;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.llCollectionTip)
    LinearLayout llCollectionTip;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.loginImgId)
    Button loginImgId;
    @BindView(R.id.castLoginId)
    LinearLayout castLoginId;
    /**
     * Visible only while logged out, toggled together with the login bar height in initLoginView.
     */
    @BindView(R.id.loginBottomPaddId)
    View loginBottomPadding;
    @BindView(R.id.pbLoadId)
    View loginLoadView;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.ivToTop)
    ImageView ivToTop;
    @BindView(R.id.layoutOfBottom)
    ViewGroup layoutOfBottom;//底部栏
    @BindView(R.id.layoutOfNoHistory)
    View layoutOfNoHistory;//空数据页面
    @BindView(R.id.tvNoHistory)
    TextView tvNoHistoryTextView;
    @BindView(R.id.layoutOfTop)
    RelativeLayout reTopTitleView;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rcCollection)
    RecyclerView rcCollection;
    @BindView(R.id.slideTabView)
    TitleSlidingTabStrip slideTabView;
    /**
     * Created in initView; each tab switch or reload replaces its data through updateListData, and
     * it also holds the edit-mode flag set by cancelView and tvSave.
     */
    private CollectionAdapter mAdapter;
    /**
     * True while the list is in edit mode; tvSave turns it on, and cancelView clears it on cancel,
     * tab change and data load.
     */
    private boolean isEditState = false;
    /**
     * Select-all toggle; tvSelectAll flips it and passes it to the adapter, and cancelView resets
     * it.
     */
    private boolean isSelectedAll = false;
    private UserTracker mUserTracker;//登录监听tracker
    private boolean isLogin;
    /**
     * Key under which collectionMapList holds the unfiltered list; it is not a channel id and has
     * no entry in titleMapList.
     */
    private String TYPE_ALL = "9999";
    /**
     * Visible text of the selected tab, not its key; updateCollectionList maps it back to a
     * channel id through titleMapList. Null until a tab is clicked.
     */
    private String titleCur = null;
    //存储数据的容器
    private List<String> tabCollection = new ArrayList<>();
    /**
     * Channel id to its favourites, plus TYPE_ALL for everything; rebuilt from scratch in each
     * formatData.
     */
    private HashMap<String, List<ResourcePlaceItemInfo>> collectionMapList = new HashMap<>();
    /**
     * Channel id to tab title. The insertion order in initData fixes the order of the tabs after
     * the "all" tab.
     */
    private LinkedHashMap<String, String> titleMapList = new LinkedHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding must come before the init calls, because they read the bound views.
        ButterKnife.bind(this);
        initLoginView();
        initView();
        // titleMapList is filled here, before the request is queued, so formatData can group by
        // channel.
        initData();
        // The dialog is shown on the UI thread before the request starts. requestData dismisses it
        // after a successful response with a body, or on an exception.
        CommonDialogManager.getInstance().showLoadNewDialog(this);
        // execute() in requestData blocks until the response arrives, so it runs off the UI
        // thread.
        ThreadExecutorManager.getmInstance().execute(() -> requestData());
        /*****登录监听****************/
        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
                // The tracker passes the new user first (see UserTrackerFactory), so this reacts when
                // the new user is logged in, i.e. on login or account switch. It then resizes the
                // login bar and reloads.
                if (oldUserInfo != null && oldUserInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
                    initLoginView();
                    ThreadExecutorManager.getmInstance().execute(() -> requestData());
                }
            }

        };
    }

    private void initView() {
        tvTitle.setText(getString(R.string.my_collection));
        tvSave.setText(getString(R.string.edit_tip));
        tvNoHistoryTextView.setText(R.string.filter_15);
        tvSave.setVisibility(View.GONE);
        mAdapter = new CollectionAdapter(this);
        MyLinearLayoutManager recordsNoPaddingDecoration = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcCollection.setLayoutManager(recordsNoPaddingDecoration);
        mAdapter.setHasStableIds(true);
        rcCollection.setAdapter(mAdapter);
        // The selection is taken from the RadioButton's text, and the screen leaves edit mode
        // before the new tab's list is shown.
        slideTabView.setTabClickListener(view -> {
            titleCur = ((RadioButton) view).getText().toString();
            updateCollectionList();
            cancelView();
        });
        // decodeBool defaults to true, so the tip shows until the close click stores false under
        // the same key.
        if (MmkvKt.getMmkv().decodeBool("collectionTipShow", true)) {
            llCollectionTip.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        titleMapList.put("2", StringUtil.getString(R.string.channel_2_tip));
        titleMapList.put("1", StringUtil.getString(R.string.channel_1_tip));
        titleMapList.put("15", StringUtil.getString(R.string.channel_15_tip));
        titleMapList.put("4", StringUtil.getString(R.string.channel_4_tip));
        titleMapList.put("6", StringUtil.getString(R.string.channel_6_tip));
        // Sends a page-view and a list-block tracking event for the favourites page on each
        // creation.
        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.ALL_FAVORITES).build());
        LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.ALL_FAVORITES,
                LanderelTrackContants.Block.LIST, "").build());
    }

    /**
     * Runs on a worker thread. An exception dismisses the dialog and shows the empty state when
     * nothing is listed; a non-successful response skips formatData, so the screen is left as it was.
     */
    public void requestData() {
        final Call<CollectionInfo> collectionData = ApiServiceManager.getmInstance().getCollectionData();
        // A null call skips the request and every branch below.
        if (collectionData != null) {
            try {
                // Synchronous Retrofit call; network or conversion failures throw and land in the
                // catch below.
                final Response<CollectionInfo> collectionInfoResponse = collectionData.execute();
                if (collectionInfoResponse != null && collectionInfoResponse.body() != null && collectionInfoResponse.isSuccessful()) {
                    final CollectionInfo collectionInfo = collectionInfoResponse.body();
                    final List<ResourcePlaceItemInfo> listReq = new ArrayList<>();
                    // Items are copied only when the body's code equals this literal; any other
                    // code leaves listReq empty, so formatData shows the empty state with only the
                    // "all" tab.
                    if (collectionInfo != null && "NDSG00000".equals(collectionInfo.code)) {
                        //获数据
                        final List<ResourcePlaceItemInfo> data = collectionInfo.data;
                        if (data != null && data.isEmpty() == false) {
                            for (int i = 0; i < data.size(); i++) {
                                ResourcePlaceItemInfo itemInfo = data.get(i);
                                listReq.add(itemInfo);
                            }
                        }
                    }
                    CommonDialogManager.getInstance().dismissLoadNewDialog();
                    runOnUiThread(() -> formatData(listReq));
                }
            } catch (final Exception e) {
                e.printStackTrace();
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                // On failure the empty state depends on what the adapter already holds, so a
                // failed reload keeps an existing list on screen.
                runOnUiThread(() -> updateEmpty(mAdapter.getItemCount() < 1));
            }
        }
    }

    /**
     * Builds the maps and updates the views on the UI thread, so tab clicks never see them mid-change.
     */
    private void formatData(List<ResourcePlaceItemInfo> list) {
        // The full list is stored by reference under TYPE_ALL; the channel lists built below are
        // new lists that hold the same items.
        collectionMapList.clear();
        collectionMapList.put(TYPE_ALL, list);
        //=======add title to list
        tabCollection.clear();
        // The first tab is always this "all" title. It has no key in titleMapList, so choosing it
        // falls back to the full list in updateCollectionList.
        tabCollection.add(StringUtil.getString(R.string.filter_17));
        // Grouping runs only when there are more than seven items. With eight items, three in
        // channel "2" and five in "1", the tabs become all, channel 2, channel 1. With seven or
        // fewer only the all tab exists. Items whose channel is not in titleMapList appear only
        // under all.
        if (list.size() > 7) {
            for (ResourcePlaceItemInfo infoNew : list) {
                if (titleMapList.containsKey(infoNew.channelId)) {
                    addItem(infoNew.channelId, infoNew);
                }
            }
            for (String key : titleMapList.keySet()) {
                // Tabs follow titleMapList order, not the order in which channels first appear in
                // the list.
                if (collectionMapList.containsKey(key) && collectionMapList.get(key).size()>0) {
                    tabCollection.add(titleMapList.get(key));//====list title of view
                }
            }
        }
        //=====显示
        runOnUiThread(() -> {
            // More than two entries means the all tab plus at least two channels. A single channel
            // would only repeat the all list, so the strip is hidden.
            if (tabCollection.size() > 2) {
                slideTabView.setTitles(tabCollection);
                slideTabView.setVisibility(View.VISIBLE);
            } else {
                slideTabView.setVisibility(View.GONE);
            }
            cancelView();
            //=======显示或隐藏空状态
            updateEmpty(list.size() < 1);
            updateCollectionList();
        });
    }
    /**
     * Appends to the channel's list and creates it on first use, so every stored channel list
     * holds at least one item.
     */
    private void addItem(String key, ResourcePlaceItemInfo infoNew) {
        if (collectionMapList.containsKey(key)) {
            collectionMapList.get(key).add(infoNew);
        } else {
            List<ResourcePlaceItemInfo> list = new ArrayList<>();
            list.add(infoNew);
            collectionMapList.put(key, list);
        }
    }
    private void updateCollectionList() {
        // Linear search of the titles to recover the key for titleCur; if two channels share a
        // title, the last match wins.
        String titleRealSelect = null;
        for (String key : titleMapList.keySet()) {
            String title = titleMapList.get(key);
            if (title.equals(titleCur)) {
                titleRealSelect = key;
            }
        }
        // With no matching key (titleCur null or the all tab) or no data for that channel after a
        // reload, tab 0 is selected and the full list is shown. titleCur then takes titleMapList's
        // value for TYPE_ALL; initData adds no such key, so titleCur becomes null.
        if (Utils.isEmptyOrNull(titleRealSelect) || !collectionMapList.containsKey(titleRealSelect)) {
            slideTabView.updateCurrentTitle(0);
            titleCur = titleMapList.get(TYPE_ALL);
            mAdapter.updateListData(collectionMapList.get(TYPE_ALL));
        } else {
            mAdapter.updateListData(collectionMapList.get(titleRealSelect));
        }
    }
    public static void launchMe(Context ctx) {
        // A null context is ignored.
        if (ctx == null) {
            return;
        }
        final Intent intent = new Intent(ctx, CollectionActivity.class);
        // An Application context has no task of its own, and Android requires NEW_TASK to start an
        // activity from it.
        if (ctx instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabCollection != null) {
            tabCollection.clear();
        }
        if (collectionMapList != null) {
            collectionMapList.clear();
        }
        if (titleMapList != null) {
            titleMapList.clear();
        }
        // Stops the login tracker created in onCreate.
        if (mUserTracker != null) {
            mUserTracker.stopTracking();
        }
    }

    public RecyclerView getRcCollection() {
        return rcCollection;
    }

    /*************************************

     登录区域

     **************************************/
    private void initLoginView() {
        isLogin = QiyiLoginManager.getInstance().isLogin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) castLoginId.getLayoutParams();
        // When logged in the login bar gets zero height; when logged out it gets 50dp, and the
        // padding view below it is shown.
        int height = isLogin ? 0 : Utils.dip2px(50);
        // When the bar has no params yet, new ones are built that fill the width and sit below the
        // title bar; the cast above expects a RelativeLayout parent.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.BELOW, R.id.layoutOfTop);
        }
        params.height = height;
        castLoginId.setLayoutParams(params);
        loginBottomPadding.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    private void updateEmpty(boolean isShow) {
        layoutOfNoHistory.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvNoHistoryTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The empty state also hides the edit button, since nothing can be edited.
        tvSave.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Called on cancel, tab change and data load, so each list starts outside edit mode, with
     * delete greyed out and disabled until an item is chosen.
     */
    public void cancelView() {
        isEditState = false;
        isSelectedAll = false;
        tvSave.setText(StringUtil.getString(R.string.edit_tip));
        layoutOfBottom.setVisibility(View.GONE);
        tvDelete.setText(R.string.delete);
        mAdapter.setEditState(false);
        tvSelectAll.setText(StringUtil.getString(R.string.select_all_tip));
        tvDelete.setTextColor(Utils.getResources().getColor(com.iqiyi.psdk.exui.R.color.light_gray));
        tvDelete.setEnabled(false);
    }

    @OnClick({R.id.ivBack, R.id.tvSave, R.id.loginImgId, R.id.tvSelectAll, R.id.tvDelete, R.id.ivToTop, R.id.ivCollectionTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvSave: {
                // tvSave is a toggle: in edit mode it cancels; otherwise it enters edit mode,
                // hides the back-to-top button and shows the bottom bar with delete disabled.
                if (isEditState) {
                    cancelView();
                } else {
                    isEditState = true;
                    ivToTop.setVisibility(View.GONE);
                    tvSave.setText(StringUtil.getString(com.velreren.qyreact.R.string.cancel));
                    layoutOfBottom.setVisibility(View.VISIBLE);
                    tvDelete.setText(R.string.delete);
                    tvDelete.setEnabled(false);
                    mAdapter.setEditState(true);
                }
                break;
            }
            case R.id.loginImgId:
                // When showPrivacyView returns true, the click returns at once and silentLogin is
                // left to the Action0 passed in; when it returns false, login starts here.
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
            case R.id.tvSelectAll:
                // Flips and applies select-all, then recounts so the delete button and its label
                // match the new selection.
                isSelectedAll = !isSelectedAll;
                mAdapter.selectAll(isSelectedAll);
                tvSelectAll.setText(getResources().getString(isSelectedAll ? R.string.cancel_select_all : R.string.select_all_tip));
                checkIsItemSelected();
                break;
            case R.id.tvDelete:
                // Removal of the selected items is left to the adapter.
                mAdapter.deleteSelect();
                break;
            case R.id.ivToTop: {
                ivToTop.setVisibility(View.GONE);
                break;
            }

            case R.id.ivCollectionTip: {
                llCollectionTip.setVisibility(View.GONE);
                // Stored so that initView keeps the tip hidden on later visits.
                MmkvKt.getMmkv().encode("collectionTipShow", false);
                break;
            }
            default:
                break;
        }
    }

    private void silentLogin() {
        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
            @Override
            public void invoke(Boolean aBoolean) {
                // Once the screen is finished, a failure only shows a toast and no view is
                // touched.
                if (Utils.isActivityFinished(CollectionActivity.this)) {
                    if (!aBoolean) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                    }
                    return;
                }
                // A failed silent login opens the full login activity; a success resizes the login
                // bar and reloads the list.
                if (!aBoolean) {
                    QiyiLoginManager.getInstance().startLoginActivity(CollectionActivity.this, 7);
                } else {
                    initLoginView();
                    ThreadExecutorManager.getmInstance().execute(() -> requestData());
                }
            }
        }, new Tuple2<>(loginImgId, loginLoadView));
    }

    /**
     * size is the selected count and allSize the adapter's item count. With 3 of 5 selected,
     * delete is enabled in the highlight colour with 3 formatted into its label, and the
     * select-all label offers "select all". With 5 of 5 selected, it offers "cancel select all".
     */
    public void isHasSelectItemView(int size, int allSize) {
        tvDelete.setTextColor(ViewUtil.getColor(size > 0 ? R.color.c_0bbE06 : com.iqiyi.psdk.exui.R.color.light_gray));
        tvDelete.setEnabled(size > 0);
        tvDelete.setText(size > 0 ? String.format(StringUtil.getString(R.string.select_delete_num), size) : StringUtil.getString(R.string.delete));
        tvSelectAll.setText(getResources().getString(size == allSize ? R.string.cancel_select_all : R.string.select_all_tip));
    }

    public void checkIsItemSelected() {
        final int allSize = mAdapter.getItemCount();
        int size = 0;
        // Counts the true flags in the adapter's state list; a null or empty list counts as 0
        // selected.
        final List<Boolean> list = mAdapter.getlistOfState();
        if (list != null && list.isEmpty() == false) {
            for(int i = 0; i < list.size(); i++) {
                boolean isSelected = list.get(i);
                if (isSelected) {
                    size++;
                }
            }
        }
        isHasSelectItemView(size, allSize);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        final Device rcDevice = Utils.getControlDevice();
        // Only a result from the device currently under control counts, matched by UUID; the
        // adapter then refreshes if its isClickPush() is true.
        if (device != null && rcDevice != null && rcDevice.getUUID().equals(device.getUUID())) {
            if (mAdapter.isClickPush()) {
                mAdapter.notifyData();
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
}
