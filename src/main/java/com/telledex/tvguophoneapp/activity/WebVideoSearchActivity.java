/*
 * Runs the first page of web video search: a search box with network autocomplete, a two-column
 * history of recent queries kept in the "save" preferences, hot-site lists, and a grid of
 * recommended videos built from stored hot-search data. Each text edit calls
 * autoCompleteInfoDownload. Its callback posts the parsed names to the main-thread handler, which
 * fills mAutoCompleteInfo and shows or hides the transparent overlay. The keyboard action,
 * suggestion taps and history taps all end in search(), which records the query with writeHistory,
 * opens the result activity and reloads history through readHistory. onCreate must run initView
 * before initData and initAction, because both use the views it finds; onResume then refreshes
 * every list.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.adapter.AutoCompleteAdapter;
import com.telledex.tvguophoneapp.adapter.HistoryRecordAdapter;
import com.telledex.tvguophoneapp.adapter.HotSiteAdapter;
import com.telledex.tvguophoneapp.adapter.RecommendVideoListAdapter;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonHotSearchManager;
import com.telledex.tvguophoneapp.model.HotItemDetailInfo;
import com.telledex.tvguophoneapp.model.HotItemInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyGridView;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Handles clicks on the cancel text, both delete icons and the overlay itself. It registers with
 * ConfigJsonHotSearchManager in initData, so a refresh of hot-search data rebuilds the
 * recommendation grid, and it unregisters in onDestroy.
 */
public class WebVideoSearchActivity extends BaseActivity implements View.OnClickListener, ConfigJsonHotSearchManager.RefreshHotSearchDataListener {
    private final String TAG = WebVideoSearchActivity.class.getSimpleName();

    /**
     * Message code for the list of up to five suggestion names that onResponse sends to handler.
     */
    private static final int AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED = 8;
    private static final int HOT_QUERY_INFO_DOWNLOAD_COMPLETED = 9;

    /**
     * Cap on stored history entries. writeHistory drops the oldest entry beyond six and
     * readHistory reads at most six, so each history column shows at most three.
     */
    private static final int HISTORY_NUM = 6;
    private LinearLayout mHistoryLayout; // 历史记录的整体布局
    /**
     * Overlay that is visible only while suggestions exist; tapping it clears and hides the
     * suggestion list.
     */
    private LinearLayout mTransparent;
    private MyListView mListViewAutoComplete;// 自动补全的listview
    private MyListView mListViewHistoryRecord2; // 存储历史记录双排的listview
    private MyListView mListViewHistoryRecord1; // 存储历史记录单排的listview

    private HistoryRecordAdapter mHistoryRecordAdapter1, mHistoryRecordAdapter2; // 历史记录列表的adapter

    private AutoCompleteAdapter mAutoCompleteAdapter; // 自动补全列表的adapter

    /**
     * Static, so these lists outlive any one activity instance. readHistory clears and refills
     * both: the newest query goes in mHistoryInfo1, the second newest in mHistoryInfo2, and so on,
     * alternating.
     */
    public static List<String> mHistoryInfo1 = new ArrayList<>(); // 历史信息的list
    public static List<String> mHistoryInfo2 = new ArrayList<>(); // 历史信息的list

    private EditText mEdtSearchBox;  // 查询输入框
    private TextView mCancelTxt; // 取消按钮的textview
    private ImageView ivDelete, ivDeleteHistory; // 删除按钮
    private LinearLayout mHotSite; // 热点站点的组件
    private MyListView mListViewHotSite1, mListViewHotSite2; // 热点站点的listview

    private List<String> mAutoCompleteInfo = new ArrayList<>(); // 自动补全的数据

    private List<RecommendAppInfo.AppDetailInfo> mHotSiteInfo1 = new ArrayList<>(); // 热点站点的数据
    private List<RecommendAppInfo.AppDetailInfo> mHotSiteInfo2 = new ArrayList<>(); // 热点站点的数据


    private LinearLayout llRecommend;
    private MyGridView gvRecommend;

    private RecommendVideoListAdapter recommendVideoListAdapter; // 推荐视频的adapter
    private HotSiteAdapter mHotSiteAdapter1, mHotSiteAdapter2; // 热点站点的Adapter

    /**
     * Parallel to recommendVideoUrlList and mHotVideoInfoList, filled in the same order by
     * initRecommendInfo, so one grid position indexes all three.
     */
    private List<String> recommendVideoTitleList = new ArrayList<>(); // 推荐视频标题的List
    private List<String> recommendVideoUrlList = new ArrayList<>();

    /**
     * Refers directly to the detail list of the stored hot-search item, not to a copy built here.
     */
    private List<HotItemDetailInfo> mHotVideoInfoList; // 热点视频信息列表

    /**
     * Set false when an autocomplete request starts and true only after a successful response has
     * been parsed. If it is still false when the text changes, the pending call is cancelled and
     * its queued message is removed before a new request is sent.
     */
    private boolean isSucceed = true;
    /**
     * Comes from the intent extra and may be null. It is used as the search box hint and as the
     * query when the box is empty.
     */
    private String hotQueryStr = ""; // 热搜词

    /**
     * The latest autocomplete request. It is cancelled in onDestroy, and also in afterTextChanged
     * when it has not finished yet.
     */
    private Call<ResponseBody> call = null;

    /**
     * Created without a Looper, so it binds to the thread that creates the activity. handleMessage
     * therefore runs on the main thread, where the views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED:
                    // A result that arrives after the box was emptied is dropped, so a late
                    // response cannot reopen suggestions for empty input.
                    if (mEdtSearchBox.getText().length() < 1) {
                        mAutoCompleteInfo.clear();
                        mAutoCompleteAdapter.updateAutoCompleteInfo(
                                mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        mTransparent.setVisibility(View.GONE);
                    } else {
                        mAutoCompleteInfo.clear();
                        // msg.obj is the fresh listOfName from one request. It is copied into the
                        // same list object that was passed to mAutoCompleteAdapter.
                        mAutoCompleteInfo.addAll((ArrayList) msg.obj);
                        if (mAutoCompleteInfo.size() > 0)
                            mTransparent.setVisibility(View.VISIBLE);
                        else {
                            mTransparent.setVisibility(View.GONE);
                        }
                        LogUtil.d(TAG, mEdtSearchBox.getText().toString());

                        mAutoCompleteAdapter.updateAutoCompleteInfo(
                                mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                    }
                    break;
                // Posted by onResume with a 200 ms delay; it raises the keyboard for the search
                // box.
                case 75:
                	showKeyBoard();
                	break;
                // Resets the overlay and requests new suggestions for the current text.
                case 92:
                	updateInfoList();
                	break;
                default:
                    break;
            } // end switch cases
        }
    };

    /**
     * The three init calls must keep this order: initData and initAction use the views found by
     * initView, and initAction checks the title list that initData fills. The hot query is also
     * stored in PreferenceUtil before any view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webvideo_search);
        hotQueryStr = getIntent().getStringExtra("hotQueryStr");
        PreferenceUtil.getmInstance().setHotQueryResultStr(hotQueryStr);
        initView();
        initData();
        initAction();
    }

    /**
     * Cancels the pending request and drops queued handler messages before teardown. Unregistering
     * the hot-search listener stops later refresh callbacks from reaching this instance.
     */
    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // A null token removes every pending message and runnable, including the delayed keyboard
        // message.
        handler.removeCallbacksAndMessages(null);
        ConfigJsonHotSearchManager.getInstance().setRefreshHotSearchDataListener(null); // clean release
        if (mListViewAutoComplete != null) {
            mListViewAutoComplete = null;
        }

        if (mListViewHistoryRecord1 != null) {
            mListViewHistoryRecord1 = null;
        }
        
        if (mListViewHistoryRecord2 != null) {
            mListViewHistoryRecord2 = null;
        }

        if (mListViewHotSite1 != null) {
            mListViewHotSite1 = null;
        }

        if (mHotSiteAdapter1 != null) {
            mHotSiteAdapter1.onDestroy();
        }

        if (mHotSiteAdapter2 != null) {
        	mHotSiteAdapter2.onDestroy();
        }

        if (recommendVideoListAdapter != null) {
            recommendVideoListAdapter.onDestroy();
        }

        if (mAutoCompleteAdapter != null) {
            mAutoCompleteAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // 设置上面一排
        mCancelTxt = (TextView) findViewById(R.id.tvCancel);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivDeleteHistory = (ImageView) findViewById(R.id.ivDeleteHistroy);
        mEdtSearchBox = (EditText) findViewById(R.id.etSearch);
        // 设置中间部分
        mListViewAutoComplete = (MyListView) findViewById(R.id.auto_complete_listview); // 自动补全的屏幕
        mListViewHotSite1 = (MyListView) findViewById(R.id.hot_site1);
        mListViewHotSite2 = (MyListView) findViewById(R.id.hot_site2);
        mListViewHistoryRecord1 = (MyListView) findViewById(R.id.history1);
        mListViewHistoryRecord2 = (MyListView) findViewById(R.id.history2);
        // Hidden when history is empty, and shown again by updateHistoryList once column one has
        // entries.
        mHistoryLayout = (LinearLayout) findViewById(R.id.llHistory);
        mTransparent = (LinearLayout) findViewById(R.id.llTransparent); // 透明层
        mHotSite = (LinearLayout) findViewById(R.id.llHotSite); // 热点站点
        // 设置下面一排
        llRecommend = (LinearLayout) findViewById(R.id.llRecommendation);
        gvRecommend = (MyGridView) findViewById(R.id.gvRecommend);
    }

    /**
     * Rebuilds the recommendation title and URL lists from the hot-search item stored in
     * PreferenceUtil. It is called from initData, onResume and the hot-search refresh callback.
     * When no item is stored, the lists and visibility stay as they were; an empty detail list
     * hides the recommendation block.
     */
    private void initRecommendInfo() {
    	Log.d(TAG, "begin initRecommendInfo");
        // 获取推荐视频信息
        HotItemInfo hotItemInfo = PreferenceUtil.getmInstance().getHotSearchItemInfo();

        if (null == hotItemInfo) {
        	Log.e(TAG, "no recommend info from PreferenceUtil.getmInstance().getHotItemInfo(Constants.TAG_HOT_VEDIO)");
        } else {
            mHotVideoInfoList = hotItemInfo.detail;
        	if (mHotVideoInfoList.size() < 1) {
                Log.e(TAG, "the size of datalist ConfigJsonPopManager.getmInstance().getmHotPopList() returned is zero");
                llRecommend.setVisibility(View.GONE);
            } else {
                llRecommend.setVisibility(View.VISIBLE);
                // The lists are cleared in place and refilled, keeping the same title list object
                // that initData passes to recommendVideoListAdapter; callers then call
                // notifyDataSetChanged.
                if (null != recommendVideoUrlList && recommendVideoUrlList.size() > 0)
                    recommendVideoUrlList.clear();
                if (null != recommendVideoTitleList && recommendVideoTitleList.size() > 0)
                    recommendVideoTitleList.clear();

                if (null != recommendVideoTitleList && null != recommendVideoUrlList) {
                    // Example: three detail items give titles [t0, t1, t2] and URLs [u0, u1, u2],
                    // so grid position 1 maps to t1, u1 and detail item 1.
                    for(HotItemDetailInfo item : mHotVideoInfoList) {
                        String info = item.title;
                        recommendVideoTitleList.add(info);
                        String url = item.url;
                        recommendVideoUrlList.add(url);
                    }
                } else {
                    Log.e(TAG, "recommendVideoTitleList or recommendVideoUrlList is null");
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // The listener is registered and initRecommendInfo runs before the grid adapter is built,
        // so the adapter starts with the current titles.
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mAutoCompleteInfo); // 自动补全
        ConfigJsonHotSearchManager.getInstance().setRefreshHotSearchDataListener(this);
        
        initRecommendInfo();

        // 设置热点网站
        mHotSiteAdapter1 = new HotSiteAdapter(this, mHotSiteInfo1, false);
        mHotSiteAdapter2 = new HotSiteAdapter(this, mHotSiteInfo2, true);
        mHistoryRecordAdapter1 = new HistoryRecordAdapter(this, mHistoryInfo1);
        mHistoryRecordAdapter2 = new HistoryRecordAdapter(this, mHistoryInfo2);
        recommendVideoListAdapter = new RecommendVideoListAdapter(this, recommendVideoTitleList);
        gvRecommend.setAdapter(recommendVideoListAdapter);
        mListViewAutoComplete.setAdapter(mAutoCompleteAdapter);
        mListViewHistoryRecord1.setAdapter(mHistoryRecordAdapter1);
        mListViewHistoryRecord2.setAdapter(mHistoryRecordAdapter2);
        mListViewHotSite1.setAdapter(mHotSiteAdapter1);
        mListViewHotSite2.setAdapter(mHotSiteAdapter2);
        // The hint shows the hot query, which search() uses when the box is left empty.
        mEdtSearchBox.setHint(hotQueryStr);
        // ColorDrawable(0) is fully transparent, so pressed history rows show no highlight.
        mListViewHistoryRecord1.setSelector(new ColorDrawable(0));  // 取消Listview的Selector
        mListViewHistoryRecord2.setSelector(new ColorDrawable(0));
    }

    /**
     * 设置Listener和Callback，包括点击，键盘响应，触摸响应等事件
     */
    protected void initAction() {
        // Hides recommendations when initRecommendInfo left no titles, which includes the case
        // where no hot-search item was stored.
        if (null == recommendVideoTitleList || recommendVideoTitleList.size() == 0) {
        	llRecommend.setVisibility(View.GONE);
        }
        mCancelTxt.setOnClickListener(this);
        ivDeleteHistory.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        mTransparent.setOnClickListener(this);
        mListViewAutoComplete.setOnItemClickListener(itemListener); // 自动补全的Listener
        mListViewHistoryRecord1.setOnItemClickListener(historyItemListener1);
        mListViewHistoryRecord2.setOnItemClickListener(historyItemListener2);
        mListViewHotSite1.setOnItemClickListener(itemListener2);
        mListViewHotSite2.setOnItemClickListener(itemListener2);
        mListViewAutoComplete.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHistoryRecord1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHistoryRecord2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHotSite1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHotSite2.setOverScrollMode(View.OVER_SCROLL_NEVER);  /*去除MyListView的越界滚动效果*/

        // position indexes the three parallel lists from initRecommendInfo. The title is written
        // to history first. Items without passwd are then searched by title. Items with passwd
        // open a detail activity that gets the url, the stored user name and passwd.
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = recommendVideoUrlList.get(position);
                String title = recommendVideoTitleList.get(position);
                HotItemDetailInfo infoItem = mHotVideoInfoList.get(position);
                writeHistory(title);
                // Requests suggestions for the text still in the box, before the title is set into
                // it below.
                updateInfoList();
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setTitle(title);
                // Fixed source tag, sent both in the ping-back and as the intent extra.
                String fc = "hotsearch";
                if (null != mHotVideoInfoList && mHotVideoInfoList.size() > position && null != infoItem) {
	                String name = infoItem.name;
                }
                behaviorPingBackInfo.setFc(fc);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotpic_click",
                        behaviorPingBackInfo);
                if (Utils.isEmptyOrNull(infoItem.passwd)) {
	                mEdtSearchBox.setText(title);
	                search();
                } else {
	                Intent intent = new Intent(WebVideoSearchActivity.this, BaiduYunActivity.class);
	                intent.putExtra("isNeedJustDetail", true);
	                intent.putExtra("detailUrl", url);
	                intent.putExtra("username", PreferenceUtil.getmInstance().getBaiduyunUserName());
	                intent.putExtra("Code", infoItem.passwd);
	                intent.putExtra("fc", fc);
	                if (null != fc) {
	                    intent.putExtra("fc", fc);
	                }
	                startMyActivity(intent);
                }
            }
        });

        // Handles both the IME search action and a hardware Enter key; for an IME action the event
        // can be null, hence the null check. It returns true for these keys even when nothing is
        // searched, so the key is consumed.
        mEdtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode
                        () == KeyEvent.KEYCODE_ENTER)) {
                    // Searches when the box has text, or when it is empty but a hot query exists;
                    // the extra ping-back marks that the default query was used.
                    if ((mEdtSearchBox != null && mEdtSearchBox.getText().length() > 0) || !Utils.isEmpty(hotQueryStr)) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_input");

                        if (mEdtSearchBox != null && mEdtSearchBox.getText().length() > 0) {
                            // 跟随输入
                        } else {
                            // 使用默认值
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("default_item");
                        }
                        search();
                    }
                    return true;
                } else
                    return false;
            }
        });

        mEdtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every change, including setText calls from search, history taps and the
            // clear icon, so each of these also sends a suggestion request. Requests for empty
            // text are dropped later by the handler.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

                if (mListViewAutoComplete.getVisibility() == View.GONE) {
                    mListViewAutoComplete.setVisibility(View.VISIBLE);
                }

                // 下载自动填充的数据
                if (Utils.isConnectNetWork()) {
                    // When the previous request is unfinished, it is cancelled and its queued
                    // result removed, so only suggestions for the newest text are shown.
                    if (isSucceed) {
                        autoCompleteInfoDownload(s.toString());
                    } else {
                        if (call != null) {
                            call.cancel();
                            call = null;
                        }
                        handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                        autoCompleteInfoDownload(s.toString());
                    }
                }
            }
        });
    }


    @Override
    public void onRefreshHotSearchDataListener() {
        // Called on the download thread; the lists and the grid change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRecommendInfo();
                if (recommendVideoListAdapter != null) {
                    recommendVideoListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    /**
     * 下载自动填充数据
     *
     * @param str 当前输入框内容
     */
    public void autoCompleteInfoDownload(String str) {
        // A new list per request becomes msg.obj, so the handler never receives a list that a
        // later request is still filling.
        final List<String> listOfName = new ArrayList<>();
        isSucceed = false;
        // Replaces the field. Only afterTextChanged cancels the earlier call first; updateInfoList
        // does not.
        call = ApiServiceManager.getmInstance().downloadSearchTip(str);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @ParametersAreNonnullByDefault
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A failed HTTP status, an empty body or a parse exception ends without a
                    // message and leaves isSucceed false, so the next edit cancels and retries.
                    if (response.body() != null && response.isSuccessful()) {
                        String strResult = response.body().string();
                        LogUtil.d(TAG, "auto complete source" + strResult);
                        JSONObject jsonObject = new JSONObject(strResult);
                        // getJSONArray throws JSONException when "data" is missing or is not an
                        // array; the catch below handles it.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // 如果JSONArray为空，直接发送空列表的消息
                        if (jsonArray == null || jsonArray.length() < 1) {
                            isSucceed = true;
                            Message msg = new Message();
                            msg.what = AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                            msg.obj = listOfName;
                            // Removing any queued earlier result first means only the newest list
                            // reaches handleMessage.
                            handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                            handler.sendMessage(msg);
                        } else {
                            // Example: 8 entries give lenOfList 5, and 3 entries give 3. Each
                            // entry needs a "name" string, or the whole parse fails into the
                            // catch.
                            int lenOfList = 5; // 展示列表的最多数目为5个
                            if (jsonArray.length() <= 5)
                                lenOfList = jsonArray.length();
                            for (int i = 0; i < lenOfList; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String strName = object.getString("name");
                                listOfName.add(strName);
                            }
                            Message msg = new Message();
                            msg.what = AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                            msg.obj = listOfName;
                            handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                            handler.sendMessage(msg);
                            isSucceed = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Posts nothing and leaves isSucceed false, so the shown suggestions stay as they were
            // until the next edit.
            @Override
            @ParametersAreNonnullByDefault
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        }); // end enqueue
    }

    /**
     * Cancel calls finishPage. An overlay tap clears and hides the suggestions. The history delete
     * icon asks for confirmation through DialogListener. The clear icon empties the box and the
     * suggestions.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finishPage();
                break;
            case R.id.llTransparent:
                mAutoCompleteInfo.clear();
                mAutoCompleteAdapter.updateAutoCompleteInfo(
                        mAutoCompleteInfo);
                mAutoCompleteAdapter.notifyDataSetChanged();
                mListViewAutoComplete.setVisibility(View.GONE);// 局部实现
                mTransparent.setVisibility(View.GONE);
                break;
            case R.id.ivDeleteHistroy:
                // 弹出确认删除的窗口，确认后更新listview
                CommonDialogManager.getInstance().showHasTitleDialog(this,
                        getString(R.string.delete_search_history),
                        getString(R.string.ready_to_delete_history),
                        2,
                        getString(R.string.delete_search_history),
                        getString(R.string.key_search_history),
                        new DialogListener());
                break;
            case R.id.ivDelete:
                // setText triggers afterTextChanged, which hides ivDelete and requests suggestions
                // for empty text; the handler drops that result.
                mEdtSearchBox.setText("");
                mAutoCompleteInfo.clear();
                mAutoCompleteAdapter.updateAutoCompleteInfo(
                        mAutoCompleteInfo);
                mAutoCompleteAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }

    /**
     * Only the view with id tvCancel clears history. It wipes the whole "save" file, so num and
     * every recorder key are removed. apply updates the in-memory preferences at once, so
     * readHistory then finds num 0, both columns empty, and the history block is hidden.
     */
    class DialogListener implements DialogOnClickInterface {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvCancel:
                    //更新listView
                    MyApplicationLike.getInstance().getSharedPreferences("save", Context.MODE_PRIVATE).edit().clear().apply();
                    updateHistoryList();
                    mHistoryLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when a focused EditText is touched outside its bounds,
     * and the event is then dispatched normally. Other actions go to the window first. They return
     * true when a view consumed them and the soft input mode is unspecified; otherwise they fall
     * back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_UNSPECIFIED) {
                return true;
            }
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText touched outside its window bounds; the edges count as
     * outside because the comparisons are strict. Example: a box at left 40, top 100, 600 wide and
     * 80 high keeps touches with 40 < x < 640 and 100 < y < 180.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses hotQueryStr when the box is empty; when both are empty nothing happens. It records the
     * query, opens the result activity with request code 2, then clears the box and the
     * suggestions and reloads the history columns.
     */
    public void search() {
        String strEdtText = mEdtSearchBox.getText().toString();
        if ((mEdtSearchBox != null && !strEdtText.equals(""))
                || !Utils.isEmpty(hotQueryStr)) {
            LogUtil.d(TAG, "search(): start search.");
            if(Utils.isEmpty(strEdtText)) {
                strEdtText = hotQueryStr;
            }
            writeHistory(strEdtText);
            readHistory();
            // The query is appended as the key parameter of the URL passed to the result activity.
            String url = "http://m.iqiyi.com/search.html?key=" + strEdtText;
            Intent intent = new Intent(this, WebVideoNativeSearchResultActivity.class);
            intent.putExtra("hotQueryStr", hotQueryStr);
            intent.putExtra("webVideoUrl", url);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg1_to_srch_pg2");
            // onActivityResult does not check this request code; it only looks at the returned
            // extra.
            startActivityForResult(intent, 2);
            mAutoCompleteInfo.clear();
            // Clearing the text triggers afterTextChanged; the handler drops the resulting
            // suggestions because the box is now empty.
            mEdtSearchBox.setText("");
            mAutoCompleteAdapter.updateAutoCompleteInfo(
                    mAutoCompleteInfo);
            mAutoCompleteAdapter.notifyDataSetChanged();
            updateHistoryList();
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    /**
     * Runs for any request and result code; the suggestions are cleared only when the returned
     * data sets isFromResultActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            boolean isFromResultActivity = data.getBooleanExtra("isFromResultActivity", false);
            if (isFromResultActivity) {
                mAutoCompleteInfo.clear();
                mAutoCompleteAdapter.updateAutoCompleteInfo(
                        mAutoCompleteInfo);
                mAutoCompleteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes the suggestion text from the row's list_text view rather than from mAutoCompleteInfo.
     * setText triggers another suggestion request before search() runs.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() { // 自动补全的响应
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "itemListener");
            TextView textView = (TextView) view.findViewById(R.id.list_text);
            mEdtSearchBox.setText(textView.getText());
            // Moves the cursor to the end so the box shows the selected text ready for editing.
            mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo
                    ("src_suggest");
            // 跳转页面
            search();
        }
    };

    /**
     * 第一列历史记录的监听
     */
    private AdapterView.OnItemClickListener historyItemListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mHistoryInfo1, which readHistory fills with the newest, third
            // newest and fifth newest queries.
            LogUtil.d(TAG, "historyItemListener1");
            if (mEdtSearchBox != null) {
                if (null != mHistoryInfo1 && mHistoryInfo1.size() >= position) {
                    mEdtSearchBox.setText(mHistoryInfo1.get(position));
                }
                mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_history");
                // search() writes the entry again, which moves it to the newest place in history.
                search();
            }
        }
    };

    /**
     * 第二列历史记录的监听
     */
    private AdapterView.OnItemClickListener historyItemListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mHistoryInfo2 holds the second, fourth and sixth newest queries from readHistory.
            LogUtil.d(TAG, "historyItemListener2");
            if (mEdtSearchBox != null) {
                if (null != mHistoryInfo2 && mHistoryInfo2.size() >= position) {
                    mEdtSearchBox.setText(mHistoryInfo2.get(position));
                }
                mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_history");
                search();
            }
        }
    };

    /**
     * 热点网站的监听事件
     */
    private AdapterView.OnItemClickListener itemListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the row's display name to a lookup key: two display names become lowercase
            // keys, and one of them also sets the title. An installed app whose name matches is
            // launched; if it has no launch intent, nothing opens. Otherwise the first entry in
            // the full list whose name or keyword matches opens its url in WebVideoPlayActivity
            // with the title. When nothing matches, nothing happens.
            LogUtil.d(TAG, "itemListener2");
            TextView textView = (TextView) view.findViewById(R.id.list_text);
            String strSiteName = textView.getText().toString();
            String titleName = strSiteName;
            // The comparisons here and below are exact and case-sensitive.
            if (strSiteName.equals("芒果TV")) {
                strSiteName = "mgtv";
            }
            if (strSiteName.equals("AcFun")) {
                strSiteName = "acfun";
                titleName = "AcFun";
            }

            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            // S2为网站类型解析后的结果
            behaviorPingBackInfo.setS2_1(Utils.recognizeUrl(Utils.getUrlFromSiteName
                    (strSiteName)));
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotsite_click", behaviorPingBackInfo);
            ConfigAppListManager appListManager = ConfigAppListManager.getInstance();
            List<RecommendAppInfo.AppDetailInfo> uninstalledAppInfos = appListManager
                    .getAllVideoAppList();
            List<RecommendAppInfo.AppDetailInfo> installedAppInfos = appListManager
                    .getInstallVideoAppList();

            Iterator<RecommendAppInfo.AppDetailInfo> iterator = installedAppInfos.iterator();
            while (iterator.hasNext()) {
                RecommendAppInfo.AppDetailInfo appDetailInfo = iterator.next();
                if (strSiteName.equals(appDetailInfo.name)) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(appDetailInfo
                            .pkg);
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startMyActivity(intent);
                    }
                    return;
                }
            }
            iterator = uninstalledAppInfos.iterator();
            while (iterator.hasNext()) {
                RecommendAppInfo.AppDetailInfo appDetailInfo = iterator.next();
                // An intent is built for each entry, but it is only started for the first entry
                // that matches.
                Intent intent = new Intent(WebVideoSearchActivity.this,
                        WebVideoPlayActivity.class);
                intent.putExtra("URL", appDetailInfo.url);
                intent.putExtra("VideoName", titleName);
                if (strSiteName.equals(appDetailInfo.name)) {
                    startMyActivity(intent);
                    return;
                } else if (strSiteName.equals(appDetailInfo.keyword)) {
                    startMyActivity(intent);
                    return;
                }
            }
        }
    };

    /**
     * Stores up to six queries, oldest first, under keys recorder0 to recorder5 in "save", with
     * the count under num. Any earlier copy of the text is skipped and the text is appended, so it
     * becomes the newest. Example: stored [a,b,c,d,e,f] and text c give [a,b,d,e,f,c]; text g
     * gives seven entries, so a is removed, leaving [b,c,d,e,f,g].
     */
    public void writeHistory(String strText) {
        LogUtil.d(TAG, "writeHistory");
        SharedPreferences preferences = getSharedPreferences("save", Context.MODE_PRIVATE);
        int num = preferences.getInt("num", 0);
        SharedPreferences.Editor myEditor = preferences.edit();

        List<String> historyList = new ArrayList<>();
        int i = 0;
        if (num > HISTORY_NUM) {
            num = HISTORY_NUM;
        }
        for (i = 0; i < num; i++) {
            String historyStr = preferences.getString("recorder" + i, null);
            if (historyStr != null && !historyStr.equals(strText)) {
                historyList.add(historyStr);
            }
        }
        historyList.add(strText);
        if (historyList.size() == 0) {
            return;
        }
        if (historyList.size() > HISTORY_NUM) {
            myEditor.putInt("num", HISTORY_NUM);
            historyList.remove(0);
        } else {
            myEditor.putInt("num", historyList.size());
        }
        myEditor.putInt("num", historyList.size());
        int lenOfHistoryInfo = HISTORY_NUM;
        if (historyList.size() <= HISTORY_NUM) {
            lenOfHistoryInfo = historyList.size();
        }
        for (i = 0; i < lenOfHistoryInfo; i++) {
            myEditor.putString("recorder" + i, historyList.get(i));
            myEditor.apply();
        }
    }

    /**
     * Reads up to num entries and reverses them so the newest comes first, then deals them
     * alternately: even indexes go to mHistoryInfo1 and odd indexes to mHistoryInfo2. Example:
     * stored [a,b,c,d,e] gives e, c, a in column one and d, b in column two.
     */
    public void readHistory() {
        LogUtil.d(TAG, "readHistory");
        SharedPreferences preferences = getSharedPreferences("save", Context.MODE_PRIVATE);
        int num = preferences.getInt("num", 0);
        if (num > HISTORY_NUM) {
            num = HISTORY_NUM;
        }
        String string;
        List<String> tmpList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            string = preferences.getString("recorder" + i, null);
            if (string != null) {
                tmpList.add(string);
            }
        }
        Collections.reverse(tmpList);
        mHistoryInfo1.clear();
        mHistoryInfo2.clear();
        for (int i = 0; i < tmpList.size(); i++) {
            if (i % 2 == 0) {
                mHistoryInfo1.add(tmpList.get(i));
            } else {
                mHistoryInfo2.add(tmpList.get(i));
            }
        }
    }

    /**
     * Reached only through handler message 75. It asks the input method to show the keyboard for
     * the search box.
     */
    private void showKeyBoard(){
    	// 自动弹出键盘
        InputMethodManager inputManager = (InputMethodManager) mEdtSearchBox.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEdtSearchBox, 0);
    }
    
    /**
     * Refreshes the screen each time it resumes. It requests suggestions for the current text,
     * reloads history and recommendations, then clears the suggestion list and hides the overlay.
     * The request is asynchronous, so the clearing runs first; a result for non-empty text refills
     * the list when its message arrives.
     */
    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        controlPointManager.setOnResultListener(this);
        // 更新界面
        updateInfoList();
        updateHistoryList();
        initRecommendInfo();
        if (recommendVideoListAdapter != null) {
            recommendVideoListAdapter.notifyDataSetChanged();
        }
        // Column one is empty only when no history exists, because the newest entry always goes
        // there.
        if (null == mHistoryInfo1 || mHistoryInfo1.size() == 0) {
            mHistoryLayout.setVisibility(View.GONE);
        }
        mAutoCompleteInfo.clear();
        mAutoCompleteAdapter.updateAutoCompleteInfo(
                mAutoCompleteInfo);
        mAutoCompleteAdapter.notifyDataSetChanged();
        mTransparent.setVisibility(View.GONE);

        mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());
        // The 200 ms delay is handled as case 75, which shows the keyboard.
        handler.sendEmptyMessageDelayed(75, 200);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg1");
        super.onResume();
    }

    /**
     * 更新历史列表
     */
    public void updateHistoryList() {
        // Rereads history into the static lists, gives them to both adapters, and shows the
        // history block when column one has entries. It only ever shows the block; onResume and
        // DialogListener hide it.
        LogUtil.d(TAG, "updateHistoryList");
        readHistory();
        mHistoryRecordAdapter1.updateHistoryInfo(mHistoryInfo1);
        mHistoryRecordAdapter2.updateHistoryInfo(mHistoryInfo2);
        mHistoryRecordAdapter1.notifyDataSetChanged();
        mHistoryRecordAdapter2.notifyDataSetChanged();
        if (mHistoryLayout.getVisibility() == View.GONE && null != mHistoryInfo1 && mHistoryInfo1.size() > 0)
            mHistoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新信息列表
     */
    public void updateInfoList() {
        // Acts only with a network connection. It sets the overlay from the current suggestions,
        // starts a request for the box text, and re-notifies the adapter with the existing list;
        // the new names arrive later through the handler.
        if (Utils.isConnectNetWork()) {
            if (mAutoCompleteInfo.size() > 0)
                mTransparent.setVisibility(View.VISIBLE);
            else {
                mTransparent.setVisibility(View.GONE);
            }
            autoCompleteInfoDownload(mEdtSearchBox.getText().toString());
            mAutoCompleteAdapter.updateAutoCompleteInfo(
                    mAutoCompleteInfo);
            mAutoCompleteAdapter.notifyDataSetChanged();
        }
    }


}
