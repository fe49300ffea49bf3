/*
 * Shows the user's cast history as a pull-to-refresh list read from a local table; for a logged-in
 * user, one page of iqiyi history from the server is merged into that table first. loadHistory
 * writes each server record locally and then posts a handler message. The handler step reads the
 * next block of local rows at mOffset into mAllData and pushes them to MyListAdapter. The adapter
 * keeps its own copy of the rows and a parallel list of checkbox flags. Edit mode toggles those
 * flags, and the delete flow removes the checked rows and rereads the list from offset 0. Tapping
 * a row outside edit mode opens a detail, web player, BaiduYunActivity or live screen, chosen by
 * the row's site id.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.library.ILoadingLayout;
import com.telledex.tvguophoneapp.library.PullToRefreshBase;
import com.telledex.tvguophoneapp.library.PullToRefreshListView;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.IqiyiHistroyInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.CompoundDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class CastHistoryActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

    private static final String TAG = "CastHistoryActivity";
    //删除按钮
    private TextView tvDelete;
    /**
     * Holds the number of checked rows at index 0 and starts as [0]. checkIsItemSelected sums the
     * list, and with one element that sum is the count.
     */
    private  List<Integer> selectedItemNum = new ArrayList<Integer>(Collections.nCopies(1, 0));
    /**
     * Pool of 10 threads from Utils, created in onCreate. deleteAllHistory is its only user here
     * and runs the server and local deletes off the UI thread.
     */
    private ExecutorService fixedThreadpool;
    /**
     * Rows currently shown, in the order they were read. Each handler refresh adds one block, and
     * a full reload clears the list first. Its indexes line up with the adapter's checkbox flags.
     */
    private List<CastVideoData> mAllData = new ArrayList<CastVideoData>();
    private ImageView ivCircle;
    /**
     * Read once in onCreate. When false, rows whose siteId is "live" are dropped while reading
     * from the database.
     */
    private boolean isShowLive;
    private ImageView ivBack;
    private ImageView ivDelete;
    private TextView tvCancel;
    private TextView tvSelectAll;
    private LinearLayout layoutOfNoHistory;
    private LinearLayout layoutOfBottom;
    private ImageView ivToTop;
    private PullToRefreshListView pullToRefreshListView;
    private MyListAdapter myListAdapter;

    /**
     * Handler message codes. TAG_REFRESH_HISTORY_DATA and TAG_REFRESH_FOR_NEXT run the same steps,
     * while TAG_REFRESH_NOT_HISTORY_DATA only ends the refresh animation.
     */
    private final int TAG_REFRESH_HISTORY_DATA = 1001;
    private final int TAG_REFRESH_FOR_NEXT = 1002;
    private final int TAG_REFRESH_NOT_HISTORY_DATA = 1003;
    private final int REQUEST_REPEAT_NUMBER = 2;

    /**
     * Live channel titles that fillLiveIcon matches exactly to pick a bundled logo. A title equal
     * to none of them gets the generic live drawable.
     */
    private final String DONGFANG_REG = "东方卫视";
    private final String ZHEJIANG_REG = "浙江卫视";
    private final String JIANGSU_REG = "江苏卫视";
    private final String HUNAN_REG = "湖南卫视";

    private final String CCTV_1 = "中央一台";
    private final String CCTV_2 = "中央二台";
    private final String CCTV_3 = "中央三台";
    private final String CCTV_4 = "中央四台";
    private final String CCTV_5 = "中央五台";
    private final String CCTV_6 = "中央六台";
    private final String CCTV_7 = "中央七台";
    private final String CCTV_8 = "中央八台";
    private final String CCTV_9 = "中央九台";
    private final String CCTV_10 = "中央十台";
    private final String CCTV_11 = "中央十一";
    private final String CCTV_12 = "中央十二";
    /**
     * Config singleton. It supplies isShowLive and, in getView, the app entry whose name labels a
     * non-iqiyi row.
     */
    private ConfigAppListManager mAppListManager;
    private RelativeLayout rlContainer; //listview所在的容器
    //是否全选
    private boolean isSelectedAll = false;
    //设置当前删除键点击状态量,也设置了底部是否显示删除区域
    private boolean isEditState = false;
    /**
     * Whether the server may have another iqiyi page. It is set false once a page returns fewer
     * than mPageSize records, and both onPullUpToRefresh and the footer labels in setShowNotice
     * depend on it.
     */
    private boolean isHasNext = true;
    /**
     * Rows per server page and per local read block, so each handler refresh reads 15 local rows.
     */
    private int mPageSize = 15;
    /**
     * Starts from Utils.isConnectWifi() and is updated by onNetChange. The delete button refuses
     * to act while it is false.
     */
    private boolean isWifiConnected;
    /**
     * Size of mAllData after the latest read. checkIsItemSelected compares the checked count with
     * it to choose the select-all label.
     */
    private int totalItem = 0;
    /**
     * Last page number reported by the server. The next pull-up asks for mPageNum + 1.
     */
    private int mPageNum = 1;
    /**
     * Number of local rows already requested from the table. Each initListData call advances it by
     * the count it asks for, and full reloads reset it to 0. Example: after two 15-row reads it is
     * 30.
     */
    private int mOffset = 0;

    /**
     * Created on the thread that builds the activity, so its messages run on the UI thread.
     * Network callbacks post here, so list and view updates happen on the UI thread after the
     * local table has been written.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Reads the next mPageSize local rows, pads the checkbox flags for the new rows,
                // refreshes the adapter and stops the refresh indicator.
                case TAG_REFRESH_HISTORY_DATA:
                    initListData(mPageSize);
                    addCircleDataList();
                    myListAdapter.updateListData((mAllData));
                    pullToRefreshListView.onRefreshComplete();
                    break;

                case TAG_REFRESH_FOR_NEXT:
                    initListData(mPageSize);
                    addCircleDataList();
                    myListAdapter.updateListData(mAllData);
                    pullToRefreshListView.onRefreshComplete();
                    break;

                // Sent with a 1000 ms delay when nothing is left to load, so the pull-up indicator
                // stays visible briefly before it closes.
                case TAG_REFRESH_NOT_HISTORY_DATA:
                    pullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    public CastHistoryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_history);
        //初始化自定义线程池
        fixedThreadpool = Utils.getExecutorSevice(10);
        mAppListManager = ConfigAppListManager.getInstance();
        //判断是否显示直播
        isShowLive = mAppListManager.isShowLive();
        mAppListManager.getShowAppList();
        initView();
        isWifiConnected = Utils.isConnectWifi();
        // Failed-sync rows are removed through HistoryUpdateManager and the list is emptied before
        // the first load. The first loadHistory(1) therefore starts from an empty mAllData at
        // offset 0.
        HistoryUpdateManager.getmInstance().deleteFailHistory();
        clearListData();
        loadHistory(mPageNum);
    }

    //加载爱奇艺投屏历史列表
    private void loadHistory(final int pageNum) {
        // A logged-in user first syncs one page of iqiyi history into the local table. Every
        // branch (success, failure or logged out) ends with a handler message, so the local table
        // is read and the refresh indicator stops.
        if (QiyiLoginManager.getInstance().isLogin()) {
            HistoryUpdateManager.getmInstance().loadIqiyiHistory(pageNum, mPageSize, new retrofit2.Callback<IqiyiHistroyInfo>() {
                @Override
                public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                    // Records are applied only for a successful HTTP response with a body whose
                    // code equals "A00000". Any other outcome falls through to the handler message
                    // below.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        IqiyiHistroyInfo info = response.body();
                        if (info != null && "A00000".equals(info.code)) {
                            LogUtil.d(TAG, "DownloadHistory success data:" + info.toString());
                            if (info.data != null && info.data.records != null && info.data.records.size() >= 0) {
                                // mPageNum follows the page the server reports, not the requested
                                // pageNum. A short page, for example 9 records with mPageSize 15,
                                // marks the end of server data.
                                mPageNum = info.data.pageNum;
                                if (info.data.records.size() < mPageSize) {
                                    isHasNext = false;
                                }
                                List<IqiyiHistroyInfo> list = info.data.records;
                                for (int i = 0; i < list.size(); i++) {
                                    IqiyiHistroyInfo item = list.get(i);
                                    if (item != null) {
                                        // Maps each record to local history fields. The album id
                                        // falls back to albumIdQipu when albumId is empty, and the
                                        // play order defaults to 1 when videoOrder is empty.
                                        // Otherwise videoOrder must be numeric, and addtime must
                                        // parse as a long.
                                        HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
                                        builder.setTitle(item.videoName)//历史名称
                                                .setVideoUrl(item.videoUrl)//历史url
                                                .setImageUrl(item.videoImageUrl)//图片url
                                                .setTimeLength(item.videoDuration)//时长
                                                .setSiteId("iqiyi")//sourceid
                                                .setProcess(item.videoPlayTime)//进度
                                                .setTvId(Utils.convertIqiyiId("" + item.tvId, true))//tvid
                                                .setDocId(Utils.readDocIdForDatabase(item.tvId))//历史docid
                                                .setAlbumTitle(item.albumName)//专辑名称
                                                .setAlbumId(Utils.convertIqiyiId(Utils.isEmptyOrNull(item.albumId) ? item.albumIdQipu : item.albumId, false))//专辑id
                                                .setPlayOrder(Utils.isEmptyOrNull(item.videoOrder) ? 1 : Integer.parseInt(item.videoOrder))//剧集数
                                                .setRecordDate(Long.parseLong(item.addtime))//添加时间
                                                .setVideoNextUrl(item.nextVideoUrl)//下一个视频
                                                .setTerminalId("" + item.terminalId);//设备类型
                                        // The local row with the same converted tvId is deleted
                                        // before writing, so syncing the same video again replaces
                                        // its row instead of adding a second one.
                                        Utils.deleteHistoryByTvId(Utils.convertIqiyiId(item.tvId, true));
                                        Utils.writeLoadIqiyiCastHistory(builder);
                                    }
                                }
                            }
                        }
                    }
                    // A pageNum above 1 sends TAG_REFRESH_HISTORY_DATA and any other sends
                    // TAG_REFRESH_FOR_NEXT; both handler cases do the same read.
                    if (handler != null)
                        handler.sendEmptyMessage(pageNum > 1 ? TAG_REFRESH_HISTORY_DATA : TAG_REFRESH_FOR_NEXT);
                }

                @Override
                public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {
                    // On failure the user is told the sync failed, and the list still refreshes
                    // from whatever the local table already holds.
                    LogUtil.e(TAG, "DownloadHistory failure throwable:" + t.getMessage());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.showDefaultToast(getString(R.string.sync_fail_for_iqiyi));
                        }
                    });
                    if (handler != null)
                        handler.sendEmptyMessage(pageNum > 1 ? TAG_REFRESH_HISTORY_DATA : TAG_REFRESH_FOR_NEXT);
                }
            });
        } else {
            // Logged out: there is no sync, and only the local table is read.
            if (handler != null)
                handler.sendEmptyMessage(pageNum > 1 ? TAG_REFRESH_HISTORY_DATA : TAG_REFRESH_FOR_NEXT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages, including the delayed end-of-data message, are dropped so they cannot
        // update views after destruction.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        // Only CONNECTED and DISCONNECTED change the wifi flag; any other detailed state leaves it
        // as it was.
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
        handler.sendMessage(handler.obtainMessage(92));
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    //重置load状态，清空数据
    private void clearListData() {
        // Empties the shown rows and the size counter. mOffset is not touched here, so code that
        // restarts from the top resets it separately.
        if (mAllData != null) {
            mAllData.clear();
        }
        totalItem = 0;
    }

    /**
     * Drains the cursor row by row. A row is kept when the conversion returns non-null and either
     * live rows are shown or its siteId is not "live". The cursor is closed here, and a null
     * cursor adds nothing.
     */
    private void fillDataFromDatabase(List<CastVideoData> datas, Cursor cursor) {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CastHistoryActivity.CastVideoData castVideoData = HistoryUpdateManager.getmInstance().getDataFromDatabase(cursor);
                //判断是否显示live直播
                if ((isShowLive || (castVideoData != null && !"live".equals(castVideoData.siteId))) && castVideoData != null) {
                    datas.add(castVideoData);
                }
            }
            cursor.close();
        }
    }

    /**
     * Opens VideoNativeDetailActivity for a history row. For iqiyi rows, mid is passed as the qipu
     * id and the detail title is albumd, or title when albumd is null. For other sites, mid
     * becomes the doc id and the title is albumd even when null. isclick sets both the
     * episode-choose flag and the next flag.
     */
    private void jumpToNativeDetail(boolean isclick, String title, String mid, int mOrderPlay, String siteId, String albumd, String progress, String videUrl, String tvId) {
        BillboardInfo mBillboardInfo = new BillboardInfo();
        mBillboardInfo.video_lib_meta = new BillboardInfo.VideoLibMeta();
        mBillboardInfo.video_lib_meta.title = albumd != null ? albumd : title;

        boolean isIqiyi = "iqiyi".equals(siteId);
        if (!isIqiyi) {
            mBillboardInfo.doc_id = mid;
            mBillboardInfo.video_lib_meta.title = albumd;
        }

        //跳转到原生详情页
        VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
                .setData(mBillboardInfo)//数据
                .setEpisodeChooseFlag(isclick)
                .setDocId(isIqiyi ? null : mid)
                .setQipuId(isIqiyi ? mid : null)
                .setContext(mContext)//上下文
                .setEpisode(mOrderPlay)//剧集
                .setProgress(progress)
                .setVideoUrl(videUrl)
                .setFc("cast_history")
                .setSiteId(siteId)
                .setTitle(albumd)
                .setTvId(tvId)
                .setNext(isclick)
                .setVideoType(-1);
        VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
    }

    /**
     * Reads one block of local rows after removing duplicates by doc id, name and album id. The
     * argument is the row count requested from mOffset, and mOffset grows by it even when fewer
     * rows come back or live rows are filtered out. The method then sets the empty view, the
     * delete icon and whether pull refresh is enabled.
     */
    private void initListData(int pageNum) {
        //去除多重复,并更新
        Utils.deleteRepeatedHistoryByDocId();
        Utils.deleteRepeatedHistoryByName();
        Utils.deleteRepeatedHistoryByAid();

        //读取投屏历史信息
        Cursor cursor = Utils.readCastHistory(pageNum, mOffset);
        // Example: with mOffset 15 and a count of 15, rows are read from 15 on and mOffset becomes
        // 30 for the next pull-up.
        mOffset += pageNum;
        fillDataFromDatabase(mAllData, cursor);
        // countAll is the total in the local table, while totalItem is what was read and kept. The
        // table can be non-empty while the kept list is empty, for example when it holds only live
        // rows and live is hidden.
        int countAll = Utils.getCastHistoryCount();
        myListAdapter.updateListData(mAllData);
        totalItem = mAllData.size();
        //是否有历史记录显示页面
        if (countAll == 0) {
            layoutOfNoHistory.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        } else {
            if (mAllData != null && mAllData.size() > 0 && pullToRefreshListView != null) {
                // With rows to show, both pull directions are enabled; with none, the refresh ends
                // and pulling is disabled.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                myListAdapter.updateListData(mAllData);
            } else if ((mAllData == null || mAllData.size() == 0) && pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            if (totalItem == 0) {
                layoutOfNoHistory.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.GONE);
            } else {
                layoutOfNoHistory.setVisibility(View.GONE);
                // In edit mode the delete icon stays hidden because the cancel button takes its
                // place.
                if (!isEditState) {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds views and listeners. Pull refresh starts disabled and is enabled by initListData once
     * rows exist. The adapter starts with the empty mAllData.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        layoutOfNoHistory = (LinearLayout) findViewById(R.id.layoutOfNoHistory);
        layoutOfBottom = (LinearLayout) findViewById(R.id.layoutOfBottom);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvListView);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        //下拉刷新
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        myListAdapter = new MyListAdapter(this, mAllData);
        pullToRefreshListView.setAdapter(myListAdapter);

        //点击投屏历史,跳转或者选中
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position is shifted down by one before indexing mAllData, so list
                // position 1 maps to row 0. After a tap, the select-all label and the delete text
                // color are recomputed.
                starPlayActivity(mAllData, myListAdapter, position - 1);
                checkIsItemSelected(myListAdapter);
            }
        });
        pullToRefreshListView.setSizeChangeFlag(true);

        tvDelete.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // This activity handles both pull directions through OnRefreshListener2.
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen is shown again, a logged-in user gets a full resync from server page 1,
        // the same as a pull-down.
        if (QiyiLoginManager.getInstance().isLogin()) {
            onPullDownToRefresh(null);
        }else{
            // When logged out, the same number of rows already shown, and at least one page, is
            // reread from offset 0, so the list keeps its length. When logged in, the whole list
            // is rebuilt from server page 1 instead.
            mOffset = 0;
            // Example: with 8 rows shown, 15 rows are reread; with 40 shown, 40 are reread.
            int pageNum = Math.max(mAllData.size(), mPageSize);
            mAllData.clear();
            initListData(pageNum);
        }
    }


    //检查每一个历史记录是否被选中
    private void checkIsItemSelected(MyListAdapter myListAdapter) {
        // Counts the checked flags and stores the count in selectedItemNum, then updates the
        // delete text color and the select-all label on the UI thread. A null adapter or an empty
        // flag list counts as zero checked.
        List<Boolean> listofBool = null;//一共有多少个数据，就有多少个复选框
        if (myListAdapter != null) {
            listofBool = myListAdapter.getCircleState();
        }
        int totalOfData = 0;
        if (isListHasData(listofBool)) {
            for (Boolean b : listofBool) {
                if (b) {
                    totalOfData++;
                }
            }
        }
        selectedItemNum.set(0, totalOfData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //要删除的数目改变
                totalItem = mAllData.size();
                int num = 0;
                for (int i : selectedItemNum) {
                    num += i;
                }
                if (num > 0) {
                    tvDelete.setTextColor(Utils.getResources().getColor(R.color.color_of_text_delete));
                } else {
                    tvDelete.setTextColor(Utils.getResources().getColor(R.color.light_gray));
                }

                // The label depends on equality with totalItem. With 5 of 5 checked it shows the
                // cancel-all text and sets isSelectedAll; with 4 of 5 it shows select-all. With no
                // rows both values are 0 and therefore equal.
                if (num == totalItem) {
                    tvSelectAll.setText(getResources().getString(R.string.cancel_select_all));
                    isSelectedAll = true;
                } else {
                    tvSelectAll.setText(getResources().getString(R.string.select_all));
                    isSelectedAll = false;
                }
            }
        });
    }

    /**
     * In edit mode, flips the tapped row's checkbox flag; otherwise opens a player for the row.
     * getCircleState returns a copy, so the flipped list is pushed back through updateCircleState.
     */
    private void starPlayActivity(List<CastVideoData> castVideoData, MyListAdapter myListAdapter, int position) {
        if (isEditState) {
            List<Boolean> listofBool = myListAdapter.getCircleState();
            listofBool.set(position, !listofBool.get(position));
            myListAdapter.updateCircleState(listofBool);
        } else {

            BehaviorPingBackInfo useBehavior = new BehaviorPingBackInfo();
            Intent intent;

            // Positions outside mAllData, such as -1 from list position 0, only log an error and
            // send no ping back.
            if (position >= 0 && position < castVideoData.size()) {
                CastVideoData tmpCastVideoData = castVideoData.get(position);
                //过滤掉mgtv
                if (!((tmpCastVideoData.videoUrl.contains("mgtv")) && ("mgtv"
                        .equals(tmpCastVideoData.siteId)) && !tmpCastVideoData.videoUrl
                        .contains("http"))) {
                    // mgtv rows whose URL lacks "http" are skipped above without navigation, but
                    // the ping back below is still sent. baiduyun rows take the else branch, which
                    // opens BaiduYunActivity with the stored URL and user name.
                    if (("baiduyun").equals(tmpCastVideoData.siteId) == false) {

                        //判断是否为直播
                        if (tmpCastVideoData.siteId.equals("live")) {
                            //获取vid
                            getNewLiveUrl(tmpCastVideoData.title, tmpCastVideoData.videoUrl, tmpCastVideoData.id);
                            // Live rows refresh their stream URL through getNewLiveUrl before
                            // playing. The second setS2_1 call replaces the first, so the ping
                            // back carries "zhibo".
                            useBehavior.setS2_1("mgtv");
                            useBehavior.setS2_1("zhibo");
                        } else {
                            // Rows from acfun or bilibili, or with no album title, play in the web
                            // player. The rest open the native detail, identified by docId, else
                            // albumId, else tvId, with playOrder defaulting to 1.
                            if (!("acfun".equals(tmpCastVideoData.siteId)) && !("bilibili".equals(tmpCastVideoData.siteId)) && !(Utils.isEmptyOrNull(tmpCastVideoData.albumTitle))) {
                                jumpToNativeDetail(false, tmpCastVideoData.title, tmpCastVideoData.docId == null ? (Utils
                                        .isEmptyOrNull(tmpCastVideoData.albumId) ? tmpCastVideoData.tvId : tmpCastVideoData.albumId) : tmpCastVideoData.docId, Utils
                                        .isEmptyOrNull(tmpCastVideoData.playOrder) ? 1 : Integer.parseInt(tmpCastVideoData.playOrder), tmpCastVideoData.siteId, tmpCastVideoData.albumTitle, tmpCastVideoData.progress, tmpCastVideoData.videoUrl, tmpCastVideoData.tvId);
                            } else {
                                jumpWebVideoPlay(tmpCastVideoData.title, tmpCastVideoData.videoUrl, false);
                            }
                            // The ping back's site value comes from Utils.recognizeUrl applied to
                            // the video URL.
                            useBehavior.setS2_1(Utils.recognizeUrl(tmpCastVideoData.videoUrl));
                        }
                    } else {
                        //百度云的处理,直接使用详情页播放
                        useBehavior.setS2_1("baiduyun");
                        intent = new Intent(CastHistoryActivity.this, BaiduYunActivity.class);
                        intent.putExtra("fc", "cast_history");
                        intent.putExtra("isNeedJustDetail", true);
                        intent.putExtra("detailUrl", tmpCastVideoData.videoUrl);
                        intent.putExtra("username", tmpCastVideoData.userName);
                        startMyActivity(intent);
                    }
                }
                // Sent for every in-range tap outside edit mode, including skipped mgtv rows.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("history_card_click", useBehavior);
            } else {
                Log.e("mytest1", "castVideoData error.");
            }
        }
    }

    /**
     * Starts WebVideoPlayActivity with the title and URL, and isLive adds the liveshow extra.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward instead
     * of stacking a new one.
     */
    private void jumpWebVideoPlay(String title, String url, boolean isLive) {
        Intent intent = new Intent(CastHistoryActivity.this, WebVideoPlayActivity.class);
        intent.putExtra("VideoName", title);
        intent.putExtra("fc", "cast_history");
        intent.putExtra("URL", url);
        if (isLive) {
            intent.putExtra("liveshow", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startMyActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            // ivToTop only hides itself here; it does not scroll the list.
            case R.id.ivToTop:
                ivToTop.setVisibility(View.GONE);
                break;
            case R.id.tvCancel:
                // Leaving edit mode. isEditState is cleared before the redraw so getView hides the
                // checkboxes. setListItemCircleGone then resets the flags and empties them, and
                // the posted notifyDataSetChanged runs after the current click has been handled.
                isEditState = false;
                isSelectedAll = false;
                ivDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                layoutOfBottom.setVisibility(View.GONE);
                tvCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        myListAdapter.notifyDataSetChanged();
                    }
                });
                setListItemCircleGone();
                break;
            case R.id.tvSelectAll:
                // Toggles between all checked and none checked, and the label text follows the new
                // state.
                isSelectedAll = !isSelectedAll;
                if (isSelectedAll) {
                    setListItemCircleNoChoosen(true);      //显示全部节目复选框,并全选
                    tvSelectAll.setText(getResources().getString(R.string.cancel_select_all));
                } else {
                    setListItemCircleNoChoosen(false);      //显示全部节目赋值框，并不全选
                    tvSelectAll.setText(getResources().getString(R.string.select_all));
                }
                break;
            case R.id.tvDelete://删除选中节目
                // Deleting needs the wifi flag kept by onNetChange; when it is false, only a toast
                // is shown.
                if (!isWifiConnected) {
                    Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
                    break;
                }

                boolean showDeleteDialog;
                boolean hasFirstDeleteVideo = false;
                // In select-all state the clear-all dialog is always shown, with a different
                // message when a checked row is from iqiyi. Confirming it clears every local and
                // server record.
                if (isSelectedAll) {
                    hasFirstDeleteVideo = isDeleteIqiyiVideo(myListAdapter.getCircleState(), mAllData);
                    String dialogTitle = getString(hasFirstDeleteVideo ? R.string.ready_to_clear_iqiyi_cast_history : R.string.ready_to_delete_cast_history);
                    CommonDialogManager.getInstance().showNoTitleDialog(CastHistoryActivity.this, dialogTitle, 2, getString(R.string.delete_search_history), getString(R.string.not_clear), new DialogListener(false));
                } else {
                    // Partial delete: the iqiyi warning dialog appears only the first time the
                    // checked rows include an iqiyi row while logged in. The preference is saved
                    // before the dialog is shown, so dismissing it still counts as seen. In every
                    // later case the rows are deleted at once.
                    showDeleteDialog = !PreferenceUtil.getmInstance().getBooleanData("deleteIqiyiHistoryFirst");
                    hasFirstDeleteVideo = isDeleteIqiyiVideo(myListAdapter.getCircleState(), mAllData) && showDeleteDialog;
                    if (hasFirstDeleteVideo) {
                        PreferenceUtil.getmInstance().saveBooleanData("deleteIqiyiHistoryFirst", true);
                        CommonDialogManager.getInstance().showNoTitleDialog(CastHistoryActivity.this, getString(R.string.ready_to_delete_iqiyi_cast_history), 2, getString(R.string.delete), getString(R.string.not_delete), new DialogListener(true));
                    } else {
                        deleteSelectedItem();
                    }
                }
                break;
            case R.id.ivDelete://显示删除节目复选框
                // Entering edit mode. Every row gets an unchecked box, the delete icon is swapped
                // for cancel, and the bottom bar with select-all and delete appears.
                isEditState = true;
                ivToTop.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                layoutOfBottom.setVisibility(View.VISIBLE);
                setListItemCircleNoChoosen(false);      //显示全部节目赋值框，并不全选
                ivDelete.post(new Runnable() {
                    @Override
                    public void run() {
                        myListAdapter.notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the checked rows, then rereads as many rows as remain from offset 0. Example: with
     * 20 rows shown and 3 deleted, 17 rows are read, so the list shrinks by exactly the deleted
     * count. All flags are then reset to unchecked.
     */
    private void deleteSelectedItem() {
        //删除历史记录，并更新显示
        int pageNum;
        int listSize = startDeleteItem(myListAdapter.getCircleState(), mAllData, myListAdapter);
        mOffset = 0;
        pageNum = mAllData.size();
        mAllData.clear();
        initListData(pageNum - listSize);
        setListItemCircleNoChoosen(false);      //显示全部节目复选框,设置为不全选
    }

    /**
     * Looks up a fresh stream URL for a live row and ends by opening the web player in live mode.
     * It uses the new URL when the server returns one and the stored URL otherwise. An empty
     * stored URL returns without opening anything.
     */
    private void getNewLiveUrl(final String title, final String url, final String id) {
        if (Utils.isEmptyOrNull(url)) {
            return;
        }
        final String vid = Utils.getLiveVidoUrlVid(url);
        // When getLiveVidoUrlVid returns null, the request is skipped and the stored URL is
        // played.
        if (vid != null) {
            //和服务器交流,得到新的直播的url
            ApiServiceManager.getmInstance().getNewLiveUrl(vid, Utils.getV(), new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null && response.body() != null && response.isSuccessful()) {
                                HashMap<String, Object> map = null;
                                try {
                                    // If reading the body throws, map stays null and the stored
                                    // URL is played.
                                    map = Utils.jsonStrToMap(response.body().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (map != null && map.containsKey("code")) {
                                    String code = "" + map.get("code");
                                    //数据成功
                                    if ("C000".equals(code)) {
                                        // The data entry is read as a nested map that holds the
                                        // url value.
                                        if (map.containsKey("data")) {
                                            Map<String, Object> urlMap = (Map<String, Object>) map.get("data");
                                            if (urlMap != null && urlMap.containsKey("url")) {
                                                String newUrl = "" + urlMap.get("url");
                                                //新的url请求成功
                                                if (!Utils.isEmptyOrNull(newUrl)) {
                                                    LogUtil.d(TAG, "get new liveurl success url:" + newUrl);
                                                    //更新本地数据库中的url
                                                    if (!newUrl.equals(url)) {
                                                        Utils.updateColumnValue("video_url", newUrl, id, CastHistoryActivity.this);
                                                        Device currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), ControlPointManager.getmInstance().getDeviceList());
                                                        if (currentDevice != null) {
                                                            String lastUrl = PreferenceUtil.getmInstance().getCastedUrl(currentDevice.getUUID());
                                                            if (!Utils.isEmptyOrNull(lastUrl)) {
                                                                String tmpVid = Utils.getLiveVidoUrlVid(lastUrl);
                                                                if (vid.equals(tmpVid)) {
                                                                    PreferenceUtil.getmInstance().setCastedUrl(currentDevice.getUUID(), newUrl);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The return skips the fallback call below, so the
                                                    // player opens only once.
                                                    jumpWebVideoPlay(title, newUrl, true);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            jumpWebVideoPlay(title, url, true);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtil.e(TAG, t);
                            jumpWebVideoPlay(title, url, true);
                        }
                    }
            );
        } else {
            jumpWebVideoPlay(title, url, true);
        }
    }

    /**
     * 删除所有投屏记录
     */
    private void deleteAllHistory() {
        // Runs on the pool. The server clear request is made with a callback that only logs
        // failures, and both local tables are emptied after that call returns, whatever the server
        // answers.
        fixedThreadpool.execute(new Runnable() {
            @Override
            public void run() {
                HistoryUpdateManager.getmInstance().deleteIqiyiHistory("-100", new retrofit2.Callback<IqiyiHistroyInfo>() {
                    @Override
                    public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {
                        LogUtil.e(TAG, t);
                    }
                });
                //删除本地缓存表记录
                Utils.deleteCastHistory();
                Utils.deleteFailServiceHistory();
            }
        });
    }

    /**
     * 判断是否有删除爱奇艺数据
     */
    private boolean isDeleteIqiyiVideo(List<Boolean> booleanList, List<CastVideoData> castVideoData) {

        // True only when the user is logged in and some checked row, scanned in index order, has
        // siteId "iqiyi". Scanning stops at the first checked index with no row, and a null or
        // empty flag list gives false.
        if (!isListHasData(booleanList)) {
            return false;
        }
        if (!QiyiLoginManager.getInstance().isLogin()) {
            return false;
        }

        CastVideoData item;
        for (int i = 0; i < booleanList.size(); i++) {
            if (booleanList.get(i)) {
                if (castVideoData == null || castVideoData.size() <= i) {
                    break;
                }
                item = castVideoData.get(i);
                if (item != null && "iqiyi".equals(item.siteId)) {
                    return true;
                }
            }

        }
        return false;
    }

    //开始删除选定的节目
    private int startDeleteItem(List<Boolean> booleanList, List<CastVideoData> castVideoData, MyListAdapter mListAdapter) {
        //如果返回条目数为0 ,或者列表为空，不需进行后续操作
        if (!isListHasData(booleanList)) {
            return 0;
        }

        // Each checked index that has a row gets its local row removed by id, tvId and siteId, its
        // failed-sync entries removed by tvId, and its flag cleared. The loop stops at the first
        // checked index past the end of the data. The return value is the number deleted; flags
        // [true, false, true] give 2.
        int count = 0;
        //如果为真，删除数据，并且更新数据集，使选定数据的状态恢复为默认状态，没有被选中
        for (int i = 0; i < booleanList.size(); i++) {
            if (booleanList.get(i)) {
                if (castVideoData == null || castVideoData.size() <= i) {
                    break;
                }
                //删除响应数据
                Utils.deleteHistoryByRowId(castVideoData.get(i).id, castVideoData.get(i).tvId, castVideoData.get(i).siteId);
                Utils.deleteFailHistoryForTvid(castVideoData.get(i).tvId);
                //设置复选框状态对应项状态为false,即数据变更
                booleanList.set(i, false);
                count += 1;
            }
        }
        // The cleared flags are pushed back because the adapter only hands out copies.
        mListAdapter.updateCircleState(booleanList);
        return count;
    }

    private boolean isListHasData(List<Boolean> boolList) {
        // A null or empty list counts as having no data.
        if (null != boolList && boolList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置每一项的复选框是否为选中
     *
     * @param tag，是否全部选中
     */
    private void setListItemCircleNoChoosen(boolean tag) {
        //显示复选框的同时，刷新listview
        updateCircleDataList(tag);      //true,是全选;flase,全不选
        // The count is first set from the mode; checkIsItemSelected then recounts the flags,
        // rewrites the count and updates the labels.
        if (tag) {
            selectedItemNum.set(0, mAllData.size());
        } else {
            selectedItemNum.set(0, 0);
        }
        checkIsItemSelected(myListAdapter);      //更新删除按钮的文本
    }

    //设置listview的所有复选框，用于刷新展示，初始化
    private void updateCircleDataList(boolean tag) {
        // Creates one flag per current row, all equal to tag; rows loaded later get their flags
        // through addCircleDataList.
        List<Boolean> listOfBool = new ArrayList<Boolean>(Collections.nCopies(mAllData.size(), tag));
        myListAdapter.updateCircleState(listOfBool);
    }

    /**
     * 增加或更新节目列表显示信息，当出现节目动态变化的时候
     */
    private void addCircleDataList() {
        if (myListAdapter == null || mAllData == null) {
            return;
        }
        // Pads the flag list with false up to mAllData's size, so indexes stay aligned after a new
        // block loads. Example: 15 flags and 30 rows adds 15 unchecked flags, and because the new
        // rows are unchecked, select-all is reset. A list that is not shorter is left unchanged.
        List<Boolean> listOfBool = myListAdapter.getCircleState();
        if (listOfBool != null && listOfBool.size() < mAllData.size()) {
            for (int i = listOfBool.size(); i < mAllData.size(); i++) {
                listOfBool.add(i, false);
            }
            tvSelectAll.setText(getResources().getString(R.string.select_all));
            isSelectedAll = false;
            myListAdapter.updateCircleState(listOfBool);
        }
    }

    /**
     * 设置所有复选框是否可见
     */
    private void setListItemCircleGone() {
        // Resets all flags and labels, then empties the flag list, so getView draws no checkbox on
        // any row.
        setListItemCircleNoChoosen(false);
        myListAdapter.updateCircleState(null);
    }

    //根据siteId得到对应的图片id
    private int getSiteImageId(String siteId) {
        // Maps a site id to a bundled fallback thumbnail: imgo and mgtv share one drawable, and
        // unknown ids get the default. siteId must not be null; getView calls this only after
        // checking it is not empty.
        int imgResId = R.drawable.ic_history_default;
        if (siteId.equals("imgo") || siteId.equals("mgtv")) {
            imgResId = R.drawable.history_imgo;
        } else if (siteId.equals("baiduyun")) {
            imgResId = R.drawable.history_baiduyun;
        } else if (siteId.equals("acfun")) {
            imgResId = R.drawable.history_acfun;
        } else if (siteId.equals("bilibili")) {
            imgResId = R.drawable.history_bilibili;
        } else if (siteId.equals("iqiyi")) {
            imgResId = R.drawable.history_iqiyi;
        }
        return imgResId;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from scratch: the rows are cleared, the offset is set to 0 and server
        // page 1 is requested, and its handler refresh then reads a fresh first block.
        LogUtil.e(TAG, "下拉-------------------------------");
        mAllData.clear();
        mOffset = 0;
        loadHistory(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.e(TAG, "上拉-------------------------------");
        // The footer labels are set before deciding what to load, so a pull with no more server
        // pages shows the no-more-content text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setShowNotice();
            }
        });

        // One of three outcomes: another server page is fetched when one may exist; otherwise
        // unread local rows are read straight from the table; otherwise the refresh ends after a
        // delay.
        if (isHasNext) {
            loadHistory(mPageNum + 1);
        } else if (mOffset < Utils.getCastHistoryCount()) {
            // No further server page, but local rows remain unread, so the next block is read.
            handler.sendEmptyMessage(TAG_REFRESH_FOR_NEXT);
        } else {
            // With no further server page and no unread local rows nothing is loaded, and the
            // refresh is completed after 1000 ms.
            handler.sendEmptyMessageDelayed(TAG_REFRESH_NOT_HISTORY_DATA, 1000);
        }
    }

    private void setShowNotice() {
        // Changes only the bottom (pull-up) loading layout, not the top one.
        ILoadingLayout loadingLayout = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        if (isHasNext) { //判断是否已刷完所有数据了
            loadingLayout.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loading));
            loadingLayout.setPullLabel(getString(org.velreren.widget.R.string.pull_to_refresh_from_bottom_pull_label));
            loadingLayout.setRefreshingLabel(getString(org.velreren.widget.R.string.pull_to_refresh_refreshing_label));
            loadingLayout.setReleaseLabel(getString(org.velreren.widget.R.string.pull_to_refresh_from_bottom_release_label));
        } else {
            // With no more server pages the spinner is removed, and the pull and refreshing labels
            // both show the no-more-content text.
            loadingLayout.setLoadingDrawable(null);
            loadingLayout.setPullLabel(getString(R.string.no_more_content));
            loadingLayout.setRefreshingLabel(getString(R.string.no_more_content));
            loadingLayout.setReleaseLabel(getString(org.velreren.widget.R.string.pull_to_refresh_from_bottom_release_label));
        }
    }

    /**
     * One history row as read from the local table, also passed to the players and the detail
     * screen. Numeric values such as playOrder and terminalId are kept as strings and parsed where
     * they are used; an empty playOrder means 1 and an empty terminalId means 0.
     */
    public static class CastVideoData {
        public String id; //记录在本地数据库中的编号
        public String siteId;
        public String title;
        public String albumTitle;
        public String imageUrl;
        public String videoUrl;
        public String timeLength;    //时长
        public String progress;
        public String albumId;
        public String docId;
        public String tvId;
        public String playOrder;   //第几集
        public String terminalId; //播放设备
        public String releaseDate;
        public long recordDate; //投屏的时间
        public String userName;
        public String videoNextUrl; //下一集播放信息
    }

    /**
     * Cached child views of one list row, stored in the row's tag so that recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        TextView tvUp;
        TextView tvDown;
        SimpleDraweeView imageView;
        TextView tvOtherDataTitle;
        ImageView ivCircle;
        View vLineShort;
        LinearLayout llNext; //下一集
    }

    /**
     * 投屏历史列表适配器
     */
    class MyListAdapter extends BaseAdapter {
        /**
         * listData is the adapter's own copy of the rows, refreshed by updateListData, and
         * listOfState holds one checkbox flag per row by index. isLive is set again at the start
         * of each getView call for the row being drawn.
         */
        LayoutInflater mInflater;
        Context context;
        List<CastVideoData> listData = new ArrayList<CastVideoData>();
        List<Boolean> listOfState = new ArrayList<Boolean>();
        boolean isLive;

        /**
         * The constructor copies the given rows instead of keeping the list, so later changes to
         * mAllData appear only after updateListData.
         */
        public MyListAdapter(Context context, List<CastVideoData> arr) {
            listData.clear();
            if (arr != null) {
                listData.addAll(arr);
            }
            notifyDataSetChanged();
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        public Object getItem(int position) {
            return listData == null ? null : listData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public void updateListData(List<CastVideoData> arr) {
            listData.clear();
            if (arr != null) {
                listData.addAll(arr);
            }
            notifyDataSetChanged();
        }

        public void updateCircleState(List<Boolean> arr) {
            listOfState.clear();
            if (arr != null) {
                listOfState.addAll(arr);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns a new list with the flags, so a caller's edits do not reach the adapter until
         * passed to updateCircleState.
         */
        public List<Boolean> getCircleState() {
            List<Boolean> listOfCircleState = new ArrayList<Boolean>();
            listOfCircleState.addAll(listOfState);
            return listOfCircleState;
        }

        /**
         * Binds one row, reusing its ViewHolder when the view is recycled. Live rows get a channel
         * logo and a live label. Other rows get a thumbnail, a next-episode button, a source name
         * or progress text, a source icon and, for iqiyi, a terminal icon.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_of_cast_history_list, null);
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.ivAlbumImage);
                holder.tvOtherDataTitle = (TextView) convertView.findViewById(R.id.tvOtherDataTitle);
                holder.tvUp = (TextView) convertView.findViewById(R.id.tvUp);
                holder.tvDown = (TextView) convertView.findViewById(R.id.tvDown);
                holder.ivCircle = (ImageView) convertView.findViewById(R.id.ivCircle);
                holder.vLineShort = convertView.findViewById(R.id.vLineShort);
                holder.llNext = (LinearLayout) convertView.findViewById(R.id.llNext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (listData != null && listData.size() > position) {
                final CastHistoryActivity.CastVideoData castVideoData = listData.get(position);
                isLive = !Utils.isEmptyOrNull(castVideoData.siteId) && castVideoData.siteId.equals("live");
                holder.tvUp.setVisibility(View.VISIBLE);
                holder.tvDown.setVisibility(View.VISIBLE);
                if (!isLive) {
                    LogUtil.d(TAG, "cast history img url:" + castVideoData.imageUrl);
                    // Only the first row shows tvOtherDataTitle.
                    if (position == 0) {
                        holder.tvOtherDataTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvOtherDataTitle.setVisibility(View.GONE);
                    }
                    // The next-episode button appears only when videoNextUrl is set, and the row's
                    // data is stored on it as its tag.
                    if (!Utils.isEmptyOrNull(castVideoData.videoNextUrl)) {
                        holder.llNext.setVisibility(View.VISIBLE);
                        holder.llNext.setTag(castVideoData);
                    } else {
                        holder.llNext.setVisibility(View.GONE);
                    }
                    //点击下一集的回调事件
                    holder.llNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isEditState) {
                                CastHistoryActivity.CastVideoData tag = (CastHistoryActivity.CastVideoData) view.getTag();
                                String tmpNextUrl = "" + tag.videoNextUrl;
                                if (Utils.isEmpty(tmpNextUrl)) {
                                    Log.e("mytest1", "next pageurl is null in map.");
                                }
                                jumpToNativeDetail(true, tag.title, tag.docId == null ? (Utils.isEmptyOrNull(tag.albumId) ? tag.tvId : tag.albumId) : tag.docId, Utils
                                        .isEmptyOrNull(tag.playOrder) ? 1 : Integer.parseInt(tag.playOrder) + 1, tag.siteId, tag.albumTitle, tag.progress, tag.videoUrl, tag.tvId);

                            }
                        }
                    });
                    // An empty image URL shows the site's bundled drawable. Otherwise the image is
                    // loaded at 65 and 115 dp, and on failure the view falls back to the same
                    // drawable on the UI thread.
                    if (!Utils.isEmpty(castVideoData.siteId)) {
                        if (Utils.isEmpty(castVideoData.imageUrl)) {
                            FrescoUtils.loadResourceImage(holder.imageView, getSiteImageId(castVideoData.siteId), 0, 0);
                        } else {
                            final ViewHolder viewholder = holder;
                            FrescoUtils.loadImageWithCallback(holder.imageView, castVideoData.imageUrl
                                    , Utils.dip2px(65), Utils.dip2px(115), new ControllerListener() {
                                        @Override
                                        public void onSubmit(String id, Object callerContext) {
                                        }

                                        @Override
                                        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                                            LogUtil.e("download failed");
                                        }

                                        @Override
                                        public void onIntermediateImageSet(String id, Object imageInfo) {
                                        }

                                        @Override
                                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                                            // Intermediate failure, final failure and request
                                            // failure all fall back to the site drawable.
                                            CastHistoryActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FrescoUtils.loadResourceImage(viewholder.imageView, getSiteImageId(castVideoData.siteId), 0, 0);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String id, Throwable throwable) {
                                            LogUtil.e(TAG, throwable);
                                            CastHistoryActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FrescoUtils.loadResourceImage(viewholder.imageView, getSiteImageId(castVideoData.siteId), 0, 0);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onRelease(String id) {
                                        }
                                    }, new RequestListener() {
                                        @Override
                                        public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                                        }

                                        @Override
                                        public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                                        }

                                        @Override
                                        public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                                            CastHistoryActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FrescoUtils.loadResourceImage(viewholder.imageView, getSiteImageId(castVideoData.siteId), 0, 0);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onRequestCancellation(String requestId) {

                                        }

                                        @Override
                                        public void onProducerStart(String requestId, String producerName) {

                                        }

                                        @Override
                                        public void onProducerEvent(String requestId, String producerName, String eventName) {

                                        }

                                        @Override
                                        public void onProducerFinishWithSuccess(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

                                        }

                                        @Override
                                        public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, @Nullable Map<String, String> extraMap) {

                                        }

                                        @Override
                                        public void onProducerFinishWithCancellation(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

                                        }

                                        @Override
                                        public boolean requiresExtraMap(String requestId) {
                                            return false;
                                        }
                                    });
                        }
                    }
                } else {
                    //live直播
                    holder.tvDown.setTag(null);
                    holder.llNext.setVisibility(View.GONE);
                    holder.tvOtherDataTitle.setVisibility(View.GONE);
                    // Live rows use a channel logo chosen from the title and hide the next-episode
                    // and header views.
                    fillLiveIcon(castVideoData.title, holder.imageView);
                }
                if (!Utils.isEmptyOrNull(castVideoData.title)) {
                    holder.tvUp.setVisibility(View.VISIBLE);
                    holder.tvUp.setText(castVideoData.title);
                    // For live rows, the bottom line shows the live text with a 12 dp live icon on
                    // its left.
                    if (isLive) {
                        holder.tvDown.setText(R.string.live_tv_text);
                        Drawable liveIcon = getResources().getDrawable(R.drawable.live_icon);
                        if (liveIcon != null) {
                            liveIcon.setBounds(0, 0, Utils.dip2px(12), Utils.dip2px(12));
                            holder.tvDown.setCompoundDrawables(liveIcon, null, null, null);
                        }
                    }
                }
                // For non-live rows, imgo is looked up as mgtv. iqiyi rows show the text
                // Utils.getPercentByArg builds from progress and timeLength. Other rows show the
                // configured app name, or the raw siteId when no app matches.
                if (!isLive) {
                    String siteName = castVideoData.siteId;
                    if ("imgo".equals(siteName)) {
                        siteName = "mgtv";
                    }
                    RecommendAppInfo.AppDetailInfo appinfo = mAppListManager.getNetVideoInfoForKeyword(siteName);
                    holder.tvDown.setText("iqiyi".equals(castVideoData.siteId) ? Utils.getPercentByArg(castVideoData.progress, castVideoData.timeLength) : (appinfo != null ? appinfo.name : castVideoData.siteId));
                    String sourceIconUrl = Utils.getSourceUrlFromSite(CastHistoryActivity.this, siteName);
                    fillSourceIcon(siteName, sourceIconUrl, holder.tvDown);
                    // An empty terminalId is treated as 0, which gets no icon.
                    fillterminalIcon(holder.tvUp, Utils.isEmptyOrNull(castVideoData.terminalId) ? 0 : Integer.parseInt(castVideoData.terminalId), castVideoData.siteId);
                }
                //确定是否显示复选框
                if (isEditState && listOfState != null && listOfState.size() > position && !listOfState.get(position)) {
                    // In edit mode, a row with a flag shows an empty or checked box and hides the
                    // short divider. Otherwise the box is hidden and the divider shown, which also
                    // covers rows past the end of a shorter flag list.
                    holder.vLineShort.setVisibility(View.GONE);

                    holder.ivCircle.setImageResource(R.drawable.single_box_blank);
                    holder.ivCircle.setVisibility(View.VISIBLE);
                } else if (isEditState && listOfState != null && listOfState.size() > position && listOfState.get(position)) {
                    holder.vLineShort.setVisibility(View.GONE);
                    holder.ivCircle.setImageResource(R.drawable.single_box_chosen);
                    holder.ivCircle.setVisibility(View.VISIBLE);
                } else {
                    holder.vLineShort.setVisibility(View.VISIBLE);
                    holder.ivCircle.setVisibility(View.GONE);
                }
            } else {
                Log.e("CastHistoryActivity", "casthistory listview item data error.");
            }

            return convertView;
        }

        /**
         * Chooses a device icon from the terminal code: 11–12, 21–22, 31–32 and 51–53 map to the
         * pc, pad, phone and tv drawables, and anything else to none. The icon goes at the right
         * of the title only for iqiyi rows while logged in, wrapped in CompoundDrawable with a 2
         * dp offset. Otherwise the right drawable is cleared, so recycled rows drop stale icons.
         */
        private void fillterminalIcon(TextView textView, int terminalId, String siteId) {
            Drawable drawable;
            switch (terminalId) {
                case 11:
                case 12:
                    drawable = getResources().getDrawable(R.drawable.history_pc_icon);
                    break;
                case 21:
                case 22:
                    drawable = getResources().getDrawable(R.drawable.history_pad_icon);
                    break;
                case 31:
                case 32:
                    drawable = getResources().getDrawable(R.drawable.history_phone_icon);
                    break;

                case 51:
                case 52:
                case 53:
                    drawable = getResources().getDrawable(R.drawable.history_tv_icon);
                    break;
                default:
                    drawable = null;
                    break;

            }

            if (drawable != null && QiyiLoginManager.getInstance().isLogin() && "iqiyi".equals(siteId)) {
                CompoundDrawable cd = new CompoundDrawable(drawable);
                cd.setOffSet(Utils.dip2px(2));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cd.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, cd, null);

            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }

        }

        //设置出现在界面上的站点icon
        private void fillSourceIcon(String sourceName, final String sourceIconUrl, final TextView tvDown) {
            // The URL is stored as the view's tag before loading. The callbacks compare against
            // it, so a recycled row that now shows another source ignores late results.
            tvDown.setTag(sourceIconUrl);
            // With no icon URL a bundled drawable is used. A downloaded bitmap is drawn 12 dp
            // square, and failure or cancel clears the icon, while the row still shows this URL.
            if (Utils.isEmptyOrNull(sourceIconUrl)) {
                Drawable icon = Utils.getDrawableSiteIcon(sourceName);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    tvDown.setCompoundDrawables(icon, null, null, null);
                } else {
                    tvDown.setCompoundDrawables(null, null, null, null);
                }
            } else {
                FrescoBitmapUtil.getInstance().loadImageBitmap(sourceIconUrl, new FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Uri url, Bitmap bitmap) {
                        if (!sourceIconUrl.equals(tvDown.getTag())) {
                            return;
                        }
                        // The bitmap is wrapped and drawn 12 dp square to the left of the text.
                        final Drawable icon = new BitmapDrawable(bitmap);
                        icon.setBounds(0, 0, Utils.dip2px(12), Utils.dip2px(12));
                        tvDown.setCompoundDrawables(icon, null, null, null);
                    }

                    @Override
                    public void onFailure(Uri url, Throwable throwable) {
                        if (sourceIconUrl.equals(tvDown.getTag())) {
                            tvDown.setCompoundDrawables(null, null, null, null);
                        }
                    }

                    @Override
                    public void onCancel(Uri url) {
                        if (sourceIconUrl.equals(tvDown.getTag())) {
                            tvDown.setCompoundDrawables(null, null, null, null);
                        }
                    }
                });
            }
        }

        /**
         * Matches the title exactly against the channel constants; an empty or unmatched title
         * uses the generic live channel drawable.
         */
        private void fillLiveIcon(String title, ImageView img) {
            if (Utils.isEmptyOrNull(title)) {
                img.setImageResource(R.drawable.live_channel);
            } else {
                if (title.equals(CCTV_1)) {
                    img.setImageResource(R.drawable.cctv_1);
                } else if (title.equals(CCTV_2)) {
                    img.setImageResource(R.drawable.cctv_2);
                } else if (title.equals(CCTV_3)) {
                    img.setImageResource(R.drawable.cctv_3);
                } else if (title.equals(CCTV_4)) {
                    img.setImageResource(R.drawable.cctv_4);
                } else if (title.equals(CCTV_5)) {
                    img.setImageResource(R.drawable.cctv_5);
                } else if (title.equals(CCTV_6)) {
                    img.setImageResource(R.drawable.cctv_6);
                } else if (title.equals(CCTV_7)) {
                    img.setImageResource(R.drawable.cctv_7);
                } else if (title.equals(CCTV_8)) {
                    img.setImageResource(R.drawable.cctv_8);
                } else if (title.equals(CCTV_9)) {
                    img.setImageResource(R.drawable.cctv_9);
                } else if (title.equals(CCTV_10)) {
                    img.setImageResource(R.drawable.cctv_10);
                } else if (title.equals(CCTV_11)) {
                    img.setImageResource(R.drawable.cctv_11);
                } else if (title.equals(CCTV_12)) {
                    img.setImageResource(R.drawable.cctv_12);
                } else if (title.equals(DONGFANG_REG)) { //区域电视台
                    img.setImageResource(R.drawable.dongfang_reg);
                } else if (title.equals(HUNAN_REG)) {
                    img.setImageResource(R.drawable.hunan_reg);
                } else if (title.equals(ZHEJIANG_REG)) {
                    img.setImageResource(R.drawable.zhejiang_reg);
                } else if (title.equals(JIANGSU_REG)) {
                    img.setImageResource(R.drawable.jiangsu_reg);
                } else {
                    img.setImageResource(R.drawable.live_channel);
                }
            }
        }
    }

    /**
     * Confirm handler for both delete dialogs: isDeleteIqiyiSingle is false for the select-all
     * dialog and true for the first-time iqiyi warning.
     */
    class DialogListener implements DialogOnClickInterface {
        private boolean isDeleteIqiyiSingle;

        public DialogListener(boolean isDeleteIqiyiSingle) {
            this.isDeleteIqiyiSingle = isDeleteIqiyiSingle;
        }

        @Override
        public void onClick(View view) {
            // Only a click on the view with id tvCancel deletes; other clicks do nothing.
            // Clear-all also leaves edit mode and hides the cancel button before starting the
            // pooled deletes. deleteSelectedItem then removes the checked local rows and rereads
            // the list.
            if (view.getId() == R.id.tvCancel) {
                //清空所有的投屏历史
                if (!isDeleteIqiyiSingle) {
                    isEditState = false;
                    deleteAllHistory();
                    tvCancel.setVisibility(View.GONE);
                    deleteSelectedItem();
                } else {
                    deleteSelectedItem();
                }
            }
        }
    }

}
