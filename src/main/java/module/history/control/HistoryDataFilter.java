/*
 * Loads cast viewing history for a two-tab history screen and keeps each tab's view in step with
 * it. A worker thread fetches remote history and stores each response in the local database
 * through HistoryUpdateManager. Logged-in users get numbered pages of 50; otherwise one batch of
 * 50 is fetched. The database is then read back in pages of 50 or 100 rows, skipping sites turned
 * off in the push-app config and deleting rows that fail the time check. Filtered rows go to
 * mAllDatas and the continue-watching list to mContinueDatas, and dispatchActionForView pushes
 * them to the HistoryCommonView at key 0 (continue list) and the other keys (all list). Paging
 * state is shared across calls and reset on refresh, and status codes reach the registered action
 * on the main thread.
 */
package module.history.control;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import common.interfaces.IClosable;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.HistoryUpdateManager;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.handler.MainHandleUtil;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import module.history.activity.CastHistoryActivity;
import module.history.model.BaseIqiyiHistoryInfo;
import module.history.model.CastVideoData;
import module.history.model.IqiyiNotloginHistroyInfo;
import module.web.model.IqiyiHistroyInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.QiyiLoginManager;
import support.pullrefresh.PullToRefreshBase;

import tv.landerel.androidphone.R;

public class HistoryDataFilter implements IClosable {

    /**
     * Keys into mHistoryCommon: GOON_TYPE (0) is the tab fed from mContinueDatas, and ALL_TYPE (1)
     * is fed from mAllDatas.
     */
    public static final int ALL_TYPE = 1;
    public static final int GOON_TYPE = 0;

    private final static String TAG = HistoryDataFilter.class.getSimpleName();

    /**
     * These codes go to dispatchActionForView and, through sendActionForMain, to the registered
     * action; that action can also receive -1 for a failed logged-in request.
     */
    public static final int TAG_UPDATE_DATA = 1;//普通更新
    public static final int TAG_LOAD_COMPLETE = 2;//数据为空
    public static final int TAG_OPEN_EDIT = 3;//进入编辑
    public static final int TAG_CLOSE_EDIT = 4;//退出编辑
    public static final int TAG_REFRESH_END = 5;//刷新结束
    public static final int TAG_SELECT_ALL = 6;//全选
    public static final int TAG_CANCEL_SELECT_ALL = 7;//取消全选
    public static final int TAG_DELETE_SELECT = 8;//删除选择
    public static final int TAG_UPDATE_ITEM = 9;//更新一项
    public static final int TAG_UPDATE_ADAPTER = 10;//更新Adapter
    public static final int TAG_DISENABLE_PULL = 11;//禁止上拉
    public static final int TAG_RESET_PULL = 12;//刷新上下拉状态

    public static final int TAG_SELECT_ITEM_ID = 13;//选择item
    public static final int TAG_DELETE_ITEM_UPDATE = 14;//更新删除后的操作

    private volatile boolean isRefreshData = false;
    private boolean isClickPushItem = false;
    private boolean isClickPushTmp = false;
    /**
     * Whether another remote page should be requested for a logged-in user. checkHashNetNext
     * clears it after a failed, empty or short page, and resetData sets it again.
     */
    private boolean isHasNetNext = true;
    private boolean isLogin = false;
    /**
     * Database row count seen by the last shuntDataFilterFromDatabase; compared with
     * mAllDatas.size() to decide whether more rows remain.
     */
    private int mAllDataCount = 0;
    /**
     * Database row offset of the next page read; it grows by 50 when logged in and by 100
     * otherwise.
     */
    private int mOffset = 0;
    /**
     * Next remote page number, starting at 1, and taken from the server's pageNum plus one.
     */
    private int mPage = 1;
    /**
     * The constructor makes both lists copy-on-write, so the main thread can iterate them while
     * the worker thread appends or replaces them.
     */
    List<CastVideoData> mAllDatas;
    List<CastVideoData> mContinueDatas;
    private SparseArray<HistoryCommonView> mHistoryCommon;
    private Action1<Integer> mAction;
    private Context ctx;
    private MainHandleUtil mMainHandleUtil;
    private ThreadHandlerUtil mThreadUtils;

    private ConfigPushAppManager mAppListManager;

    /**
     * Site visibility flags, read once from ConfigPushAppManager in the constructor and used to
     * hide rows in shuntDataFilterFromDatabase.
     */
    private boolean isShowLive, isShowWoLive, isShowHanjutv, isShowPandatv, isShowAcfun, isShowBili;

    public HistoryDataFilter(Context ctx) {
        this.ctx = ctx;
        mAllDatas = new CopyOnWriteArrayList<>();
        mContinueDatas = new CopyOnWriteArrayList<>();
        this.mMainHandleUtil = MainHandleUtil.create();
        this.mThreadUtils = ThreadHandlerUtil.create(HistoryDataFilter.class.getSimpleName());

        this.mAppListManager = ConfigPushAppManager.getInstance();
        this.isShowLive = mAppListManager.isShowLive();
        this.isShowWoLive = mAppListManager.isShowWoLive();
        this.isShowHanjutv = mAppListManager.isShowHanJuTV();
        this.isShowPandatv = mAppListManager.isShowPandaTV();
        this.isShowAcfun = mAppListManager.isShowAcFun();
        this.isShowBili = mAppListManager.isShowBili();
    }

    public List<CastVideoData> getmContinueDatas() {
        return mContinueDatas;
    }

    public List<CastVideoData> getmAllDatas() {
        return mAllDatas;
    }

    public void setmHistoryCommon(SparseArray<HistoryCommonView> commonsList) {
        mHistoryCommon = commonsList;
    }

    /**
     * The size check uses the count of entries, while get looks up by key. With keys 0 and 1
     * present, index 0 or 1 resolves and anything larger returns null.
     */
    public HistoryCommonView getCommonViewForIndex(int index) {
        if (mHistoryCommon != null && mHistoryCommon.size() > index) {
            return mHistoryCommon.get(index);
        }
        return null;
    }

    public void addAction(Action1<Integer> mAction) {
        this.mAction = mAction;
    }

    /**
     * Restarts paging for a refresh: the database read starts again at row 0 and the remote fetch
     * at page 1.
     */
    private void resetData() {
        mOffset = 0;
        mPage = 1;
        isHasNetNext = true;
    }

    public ThreadHandlerUtil getmThreadUtils() {
        return mThreadUtils;
    }

    public MainHandleUtil getmMainHandleUtil() {
        return mMainHandleUtil;
    }

    public ConfigPushAppManager getmAppListManager() {
        return mAppListManager;
    }

    /**
     * Starts one load cycle. On refresh, it first calls Utils.deleteIqiyiCastHistory and resets
     * paging; it can also ask the activity to cancelView on the main thread. Then it posts the
     * fetch to the worker thread.
     */
    public synchronized void requestHistory(final boolean isRefresh, final boolean clearView) {
        if (mThreadUtils == null) return;
        // Login state is captured per request; shuntDataFilterFromDatabase also uses it to choose
        // its page size.
        isLogin = QiyiLoginManager.getInstance().isLogin();
        if (isRefresh) {
            Utils.deleteIqiyiCastHistory();
            if (clearView)
                mMainHandleUtil.send(0, new Action1<Integer>() {
                    @Override
                    public void invoke(Integer integer) {
                        if (ctx instanceof CastHistoryActivity) {
                            ((CastHistoryActivity) ctx).cancelView();
                        }
                    }
                });
            resetData();
        }
        if (mThreadUtils == null) return;
        // The login flag and mPage are captured when the task is posted and arrive as isLogin and
        // integer on the worker thread.
        mThreadUtils.send(isLogin, mPage, new Action2<Boolean, Integer>() {
            @Override
            public void invoke(final Boolean isLogin, Integer integer) {
                Callback<IqiyiHistroyInfo> loginCallBack = new Callback<IqiyiHistroyInfo>() {
                    @Override
                    public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                        // Order matters: paging state is updated and the response stored before
                        // the continue list and database page are read, so the read sees the new
                        // rows.
                        checkHashNetNext(isLogin, response);
                        HistoryUpdateManager.getInstance().insertDataSql(isLogin, response);
                        requestContinueDatas();
                        shuntDataFilterFromDatabase(isRefresh);
                        dispatchActionForView(TAG_UPDATE_DATA);
                        dimissLoadNewDialog();
                    }

                    @Override
                    public void onFailure(Call<IqiyiHistroyInfo> call, Throwable throwable) {
                        // The -1 code is only sent for logged-in failures, marking a network error
                        // for the action.
                        if (mAction != null && mMainHandleUtil != null && isLogin) {
                            sendActionForMain(-1);//区分 网络错误
                        }
                        // On a logged-in failure no database page is read, unlike the
                        // not-logged-in failure path below, which still shows rows already stored.
                        requestContinueDatas();
                        dispatchActionForView(TAG_UPDATE_DATA);
                        dispatchActionForView(TAG_RESET_PULL);
                        dimissLoadNewDialog();
                    }
                };
                Callback<IqiyiNotloginHistroyInfo> notLoginCall = new Callback<IqiyiNotloginHistroyInfo>() {
                    @Override
                    public void onResponse(Call<IqiyiNotloginHistroyInfo> call, Response<IqiyiNotloginHistroyInfo> response) {
                        checkHashNetNext(isLogin, response);
                        HistoryUpdateManager.getInstance().insertDataSql(isLogin, response);
                        requestContinueDatas();
                        shuntDataFilterFromDatabase(isRefresh);
                        dispatchActionForView(TAG_UPDATE_DATA);
                        dimissLoadNewDialog();
                    }

                    @Override
                    public void onFailure(Call<IqiyiNotloginHistroyInfo> call, Throwable throwable) {
                        if (mAction != null && mMainHandleUtil != null && isLogin) {
                            sendActionForMain(-1);//区分 网络错误
                        }
                        requestContinueDatas();
                        shuntDataFilterFromDatabase(isRefresh);
                        dispatchActionForView(TAG_RESET_PULL);
                        dispatchActionForView(TAG_UPDATE_DATA);
                        dimissLoadNewDialog();
                    }
                };
                // Logged in, it fetches page integer with 50 items while more pages exist; once
                // none remain, it reads the next database page instead. Not logged in, it makes
                // one request of 50 with no page number.
                if (isLogin) {
                    if (isHasNetNext) {
                        HistoryUpdateManager.getInstance().loadIqiyiHistory(integer, 50, loginCallBack);
                    } else {
                        shuntDataFilterFromDatabase(isRefresh);
                    }
                } else {
                    HistoryUpdateManager.getInstance().loadNotLoginIqiyiHistory(50, notLoginCall);
                }
            }
        });
    }

    /**
     * Replaces the continue list, then reports TAG_LOAD_COMPLETE if both lists are empty and
     * TAG_UPDATE_DATA otherwise.
     */
    private void requestContinueDatas() {
        mContinueDatas = HistoryUpdateManager.getInstance().createGoonIqiyiVideosList();
        sendActionForMain(mAllDatas.isEmpty() && mContinueDatas.isEmpty() ? TAG_LOAD_COMPLETE : TAG_UPDATE_DATA);
    }

    private void dimissLoadNewDialog() {
        CommonDialogManager.getInstance().dismissLoadNewDialog();
    }

    /**
     * Decides whether another remote page exists. For example, a logged-in response with pageNum 3
     * and 50 records sets mPage to 4 and keeps isHasNetNext true. With 30 records, mPage is still
     * 4 but isHasNetNext becomes false.
     */
    private synchronized void checkHashNetNext(boolean isLogin, Response<? extends BaseIqiyiHistoryInfo> response) {
        LogUtil.i(TAG + " checkHashNetNext.... isLogin:" + isLogin);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            isHasNetNext = false;
            return;
        }
        BaseIqiyiHistoryInfo iqiyiHistroyInfo = response.body();
        List<?> records = null;
        if (iqiyiHistroyInfo instanceof IqiyiHistroyInfo && ((IqiyiHistroyInfo) iqiyiHistroyInfo).data != null) {
            records = ((IqiyiHistroyInfo) iqiyiHistroyInfo).data.records;
        } else if (iqiyiHistroyInfo instanceof IqiyiNotloginHistroyInfo) {
            records = ((IqiyiNotloginHistroyInfo) iqiyiHistroyInfo).data;
        }
        // Any not-logged-in response, or any empty record list, ends remote paging.
        if (records == null || records.isEmpty() || !isLogin || !(iqiyiHistroyInfo instanceof IqiyiHistroyInfo)) {
            isHasNetNext = false;
            return;
        }
        mPage = ((IqiyiHistroyInfo) iqiyiHistroyInfo).data.pageNum;
        isHasNetNext = ((IqiyiHistroyInfo) iqiyiHistroyInfo).data.records.size() >= 50;
        mPage += 1;
        LogUtil.i(TAG + " checkHashNetNext.... mPage:" + mPage + " isHasNetNext:" + isHasNetNext);
    }

    /**
     * Drops the code silently when no action or main handler is set.
     */
    private void sendActionForMain(int type) {
        if (mAction != null && mMainHandleUtil != null) {
            mMainHandleUtil.send(type, mAction);
        }
    }

    /**
     * Reads the next database page into mAllDatas, or reloads from offset 0 after resetData when
     * forceLoad is set. Logged in with 120 rows, reads start at 0, 50 and 100, leaving offset 150.
     * Since 150 > 120, later calls report TAG_LOAD_COMPLETE unless forceLoad is set. The offset
     * test matters because hidden rows keep mAllDatas.size() below the row count.
     */
    public synchronized void shuntDataFilterFromDatabase(final boolean forceLoad) {
        // Run first so the pull-to-refresh indicator is completed whichever branch follows; it
        // completes after a 1000 ms delay.
        dispatchActionForView(TAG_RESET_PULL);
        mAllDataCount = Utils.getCastHistoryCount();
        // With no stored rows, the status depends only on the continue list.
        if (mAllDataCount == 0) {
            LogUtil.i(TAG + " shuntDataFilterFromDatabase... all data count is 0");
            sendActionForMain(mContinueDatas.isEmpty() ? TAG_LOAD_COMPLETE : TAG_UPDATE_DATA);
            return;
        }
        if ((mAllDataCount != mAllDatas.size() && mOffset <= mAllDataCount) || forceLoad) {
            // Page size is 50 logged in and 100 otherwise; it must match the offset step below.
            Cursor cursor = Utils.readCastHistory(isLogin ? 50 : 100, mOffset);
            // A null cursor returns without advancing the offset or notifying anyone.
            if (cursor == null) {
                LogUtil.i(TAG + " shuntDataFilterFromDatabase... cursor is null");
                return;
            }
            //create temp to store
            List<CastVideoData> temp = new CopyOnWriteArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    CastVideoData castVideoData = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
                    if (castVideoData == null) {
                        LogUtil.i(TAG + " shuntDataFilterFromDatabase... castVideoData is null");
                        continue;
                    }
                    // Rows from disabled sites are skipped but stay in the database.
                    boolean hideItemFlag =
                            (!isShowLive && isNorLive(castVideoData.siteId))
                                    || (!isShowWoLive && isWoLive(castVideoData.siteId))
                                    || (!isShowPandatv && "pandatv".equals(castVideoData.siteId))
                                    || (!isShowHanjutv && "hanjutv".equals(castVideoData.siteId))
                                    || (!isShowBili && "bilibili".equals(castVideoData.siteId))
                                    || (!isShowAcfun && "acfun".equals(castVideoData.siteId));
                    if (hideItemFlag) {
                        LogUtil.i(TAG + " shuntDataFilterFromDatabase... hide video item : " + castVideoData.albumTitle);
                        continue;
                    }
                    LogUtil.i("fill data item :" + castVideoData.toString());
                    // Rows that fail the time check are deleted from the database rather than
                    // shown.
                    if (Utils.isShowIqiyiItemForTime(castVideoData.siteId, castVideoData.recordDate)) {
                        temp.add(castVideoData);
                    } else {
                        Utils.deleteHistoryByTvId(castVideoData.tvId, castVideoData.siteId);
                        LogUtil.i(TAG + " shuntDataFilterFromDatabase... time out need delete name:" + castVideoData.albumTitle);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            } finally {
                // At offset 0 the page replaces the list, as on the first read or after a refresh;
                // later pages append. This runs in finally, so rows read before an exception are
                // kept.
                if (mOffset > 0) {
                    mAllDatas.addAll(temp);
                } else {
                    mAllDatas = temp;
                }
                cursor.close();
            }

            mOffset += isLogin ? 50 : 100;
            // If not logged in and every row was filtered out, the data is treated as empty: the
            // count is zeroed and only the continue list decides the status.
            if (!isLogin && mAllDatas.isEmpty() && mAllDataCount > 0) {
                LogUtil.i(TAG + " shuntDataFilterFromDatabase... ");
                mAllDataCount = 0;
                sendActionForMain(mContinueDatas.isEmpty() ? TAG_LOAD_COMPLETE : TAG_UPDATE_DATA);
                return;
            }
            // Pushes the data to the views on the main thread, then sends TAG_OPEN_EDIT to the
            // action.
            if (mMainHandleUtil != null)
                mMainHandleUtil.send(0, new Action1<Integer>() {
                    @Override
                    public void invoke(Integer integer) {
                        dispatchActionForView(TAG_UPDATE_DATA);
                        sendActionForMain(TAG_OPEN_EDIT);
                    }
                });
        } else {
            LogUtil.i(TAG + " shuntDataFilterFromDatabase... load complete ");
            dispatchActionForView(TAG_LOAD_COMPLETE);
        }
    }

    /**
     * Tab 0 always hides the button. Other tabs hide it when empty and otherwise show cancel in
     * edit state or the edit label outside it.
     */
    public void updateDeleteIcon(int types, TextView deleteText, boolean isEditState) {
        if (types == 0) {
            deleteText.setVisibility(View.GONE);
        } else {
            if (mHistoryCommon.get(types) != null && mHistoryCommon.get(types).isEmptyTab()) {
                deleteText.setText(StringUtil.getString(R.string.edit_tip));
                deleteText.setVisibility(View.GONE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setText(isEditState ? StringUtil.getString(com.velreren.qyreact.R.string.cancel) : StringUtil.getString(R.string.edit_tip));
            }
        }
    }

    /**
     * Applies a view command to every tab. Called off the main thread, it re-posts itself to the
     * main handler and returns; the re-posted call carries only the type.
     */
    public void dispatchActionForView(int type, final String... params) {
        LogUtil.i(TAG + " dispatchActionForView... type:" + type);
        if (!Utils.checkRuningMainThread()) {
            if (mMainHandleUtil != null)
                mMainHandleUtil.send(type, new Action1<Integer>() {
                    @Override
                    public void invoke(Integer integer) {
                        dispatchActionForView(integer);
                    }
                });
            return;
        }
        if (mHistoryCommon != null) {
            for (int i = 0; i < mHistoryCommon.size(); i++) {
                // Walks keys 0 to size-1 and skips missing ones, so keys outside that range are
                // never visited.
                if (mHistoryCommon.indexOfKey(i) <= -1) continue;
                // flag is false only for TAG_UPDATE_DATA. Only then is data pushed, while
                // TAG_LOAD_COMPLETE just sets the pull mode or the notice.
                boolean flag = type != TAG_UPDATE_DATA;
                switch (type) {
                    case TAG_UPDATE_DATA:
                    case TAG_LOAD_COMPLETE:
                        if (!flag) {
                            mHistoryCommon.get(i).updateData(i == 0 ? mContinueDatas : mAllDatas);
                        }
                        // In edit state only pull-from-end stays enabled; otherwise the notice
                        // shows when data was updated.
                        if (mHistoryCommon.get(i).getmAdapter().isEditState()) {
                            mHistoryCommon.get(i).getmListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            mHistoryCommon.get(i).setShowNotice(!flag, true);
                        }
                        break;
                    case TAG_RESET_PULL:
                    case TAG_REFRESH_END:
                        // TAG_REFRESH_END completes the refresh at once. TAG_RESET_PULL does it
                        // after 1000 ms, with the tab key passed as the message type.
                        if (type == TAG_REFRESH_END) {
                            mHistoryCommon.get(i).mListView.onRefreshComplete();
                            break;
                        }
                        if (mMainHandleUtil != null)
                            mMainHandleUtil.sendDelayed(i, new Action1<Integer>() {
                                @Override
                                public void invoke(Integer integer) {
                                    mHistoryCommon.get(integer).getmListView().onRefreshComplete();
                                }
                            }, 1000);
                        break;
                    // Opening edit limits pulling to the end and hides part of the notice. Closing
                    // edit re-enables both pull directions.
                    case TAG_OPEN_EDIT:
                    case TAG_CLOSE_EDIT:
                        mHistoryCommon.get(i).mListView.onRefreshComplete();
                        mHistoryCommon.get(i).setMode(type == TAG_OPEN_EDIT ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.BOTH);
                        mHistoryCommon.get(i).getmAdapter().setEditState(type == TAG_OPEN_EDIT);
                        mHistoryCommon.get(i).setShowNotice(true, !(type == TAG_OPEN_EDIT));
                        break;
                    case TAG_SELECT_ALL:
                    case TAG_CANCEL_SELECT_ALL:
                        // params[0] must be a numeric tab index. 0 acts on the continue tab alone
                        // and returns from the loop; 1 acts on each visited tab; values above 1 do
                        // nothing. For example, "1" with keys 0 and 1 selects all in both tabs.
                        if (params.length == 0 || !Utils.isNumeric(params[0]))
                            break;
                        int singleIndex = (Integer.parseInt(params[0]));
                        if (singleIndex > 1) break;
                        mHistoryCommon.get(singleIndex == 0 ? 0 : i).getmAdapter().selectAll(type == TAG_SELECT_ALL);
                        mHistoryCommon.get(singleIndex == 0 ? 0 : i).checkIsItemSelected();
                        if (singleIndex == 0) return;
                        break;
                    case TAG_DELETE_SELECT:
                        mHistoryCommon.get(i).getmAdapter().deleteSelect();
                        break;
                    case TAG_UPDATE_ITEM:
                        mHistoryCommon.get(i).getmAdapter().updateItem();
                        break;
                    case TAG_UPDATE_ADAPTER:
                        mHistoryCommon.get(i).getmAdapter().notifyDataSetChanged();
                        break;
                    case TAG_DISENABLE_PULL:
                        mHistoryCommon.get(i).getmListView().setMode(PullToRefreshBase.Mode.DISABLED);
                        break;
                    case TAG_SELECT_ITEM_ID:
                        // Selects the single item whose id is in params[0]; without params nothing
                        // happens.
                        if (params.length > 0)
                            mHistoryCommon.get(i).getmAdapter().selectSingleForId(params[0]);
                        break;
                    case TAG_DELETE_ITEM_UPDATE:
                        mHistoryCommon.get(i).getmAdapter().selfUpdate();
                        break;
                }
            }
        }
    }

    /**
     * True only when exactly two tabs exist and the adapter for the given type (0 or 1) reports
     * all selected.
     */
    public boolean isSelectAll(int type) {
        return mHistoryCommon != null && mHistoryCommon.size() == 2 &&
                ((mHistoryCommon.get(HistoryDataFilter.GOON_TYPE).getmAdapter().isSelectAll() && type == HistoryDataFilter.GOON_TYPE) ||
                        (type == HistoryDataFilter.ALL_TYPE && mHistoryCommon.get(HistoryDataFilter.ALL_TYPE).getmAdapter().isSelectAll()));
    }

    public boolean isRefreshData() {
        return isRefreshData;
    }

    public void setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
    }

    public boolean isClickPushItem() {
        return isClickPushItem;
    }

    public void setClickPushItem(boolean clickPushItem) {
        isClickPushItem = clickPushItem;
    }

    public boolean isClickPushTmp() {
        return isClickPushTmp;
    }

    public void setClickPushTmp(boolean clickPushTmp) {
        isClickPushTmp = clickPushTmp;
    }

    /**
     * True if any tab has a selected item whose site is iqiyi; it expects mHistoryCommon to be
     * set.
     */
    public boolean isDeleteIqiyiVideo() {

        for (int i = 0; i < mHistoryCommon.size(); i++) {
            if (mHistoryCommon.indexOfKey(i) <= -1)
                continue;
            HistoryAdapter mAdapter = mHistoryCommon.get(i).getmAdapter();
            if (checkDeleteIqiyiVideo(mAdapter.getListOfState(), mAdapter.listData))
                return true;
        }
        return false;
    }

    /**
     * Selection flags line up with listData by index. Integer entries are skipped, and a selected
     * index past the end of listData returns false at once.
     */
    private boolean checkDeleteIqiyiVideo(List<Boolean> isSelectList, List<Object> listData) {
        if (isSelectList == null || isSelectList.size() <= 0)
            return false;

        for (int i = 0; i < isSelectList.size(); i++) {
            if (isSelectList.get(i)) {
                if (listData != null && listData.size() > i) {
                    if (listData.get(i) instanceof Integer) {
                        continue;
                    }
                    CastVideoData data = (CastVideoData) listData.get(i);
                    if (data != null && "iqiyi".equals(data.siteId))
                        return true;
                } else
                    return false;
            }
        }
        return false;
    }

    protected boolean isLive(String siteId) {
        return isWoLive(siteId) || isNorLive(siteId);
    }

    protected boolean isWoLive(String siteId) {
        return "wolive".equals(siteId);
    }

    protected boolean isNorLive(String siteId) {
        return "live".equals(siteId);
    }

    /**
     * After this, requestHistory returns at once because mThreadUtils is null; the main handler
     * and lists are kept.
     */
    @Override
    public synchronized void releaseData() {
        ctx = null;
        mAction = null;
        if (mThreadUtils != null) {
            mThreadUtils.releaseData();
            mThreadUtils = null;
        }
    }
}
