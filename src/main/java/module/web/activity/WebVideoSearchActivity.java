/*
 * Runs the search page where a user types or picks a query and is sent on to the native result
 * activity. Each edit of the search box starts an asynchronous suggestion request, and its result
 * comes back through the handler to fill the suggestion list. Keyboard submit, a suggestion row, a
 * history row and a recommended title all end in search(), which sends tracking events, stores the
 * query in the "save" preferences and starts the result page. History is kept there as a count
 * under "num" plus numbered "recorder" keys, and readHistory splits it newest-first into two
 * static lists that back two columns. Hot-site rows open an installed app when one matches, and
 * otherwise a web page.
 */
package module.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import common.base.activity.BaseActivity;
import common.interfaces.NotifyDataInterface;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.MyGridView;
import common.view.MyListView;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import module.ai.activity.ValroViaActivity;
import module.home.model.HotItemDetailInfo;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.web.control.AutoCompleteAdapter;
import module.web.control.HistoryRecordAdapter;
import module.web.control.HotSiteAdapter;
import module.web.control.RecommendVideoListAdapter;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 网络视频站点搜索页面
 *
 */
public class WebVideoSearchActivity extends BaseActivity implements View.OnClickListener, NotifyDataInterface {

    private final String TAG = "WebVideoSearchActivity";

    /**
     * Source tags for a search. search() passes them to the result page as "whichSrc", and
     * searchClickPingBack maps each to a tracking seat and page.
     */
    public static final String HISTORY = "srchistory";
    public static final String HOT = "srchot";
    public static final String KEYBOARD = "srcprint";
    public static final String SUGGEST = "srcsuggest";
    public static final String DEFAULT = "srchdefault";

    /**
     * Caps both the stored and the read history at six entries; when a seventh query arrives,
     * writeHistory drops the oldest one.
     */
    private static final int HISTORY_NUM = 6;
    /**
     * Message codes for the handler. The suggestion callback posts
     * AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED with its result list in msg.obj.
     */
    private static final int AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED = 8;
    private static final int HOT_QUERY_INFO_DOWNLOAD_COMPLETED = 9;
    private EditText mEdtSearchBox;

    /**
     * Backing list for the suggestion adapter. The handler refills it in place, and it is cleared
     * on resume, after a search and when the box is cleared.
     */
    private List<String> mAutoCompleteInfo = new ArrayList<>();//自动补全信息
    private List<PushAppInfo.AppItemInfo> mHotSiteInfo1 = new ArrayList<>();
    private List<PushAppInfo.AppItemInfo> mHotSiteInfo2 = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares them. readHistory rebuilds both on each
     * call: newest-first entries at even positions go to column 1 and odd ones to column 2.
     */
    public static List<String> mHistoryInfo1 = new ArrayList<>();
    public static List<String> mHistoryInfo2 = new ArrayList<>();

    private LinearLayout llSearchLayout;
    private LinearLayout llTopBar;
    private TextView mCancelTxt;
    private AutoCompleteAdapter mAutoCompleteAdapter;
    private HotSiteAdapter mHotSiteAdapter1, mHotSiteAdapter2;
    private HistoryRecordAdapter mHistoryRecordAdapter1, mHistoryRecordAdapter2;
    private RecommendVideoListAdapter recommendVideoListAdapter;
    private MyListView mListViewAutoComplete;
    private MyListView mListViewHotSite1, mListViewHotSite2;
    private MyListView mListViewHistoryRecord1, mListViewHistoryRecord2;
    private ImageView ivDelete, ivDeleteHistory;
    private ImageView ivVoice;
    private LinearLayout mHotSite;
    private LinearLayout mTransparent;
    private LinearLayout mHistoryLayout;
    private LinearLayout llRecommend;
    private MyGridView gvRecommend;

    /**
     * The same list instance is handed to the recommendation adapter, so initRecommendInfo refills
     * it in place and a notifyDataSetChanged call is enough to show the new titles.
     */
    private List<String> recommendVideoTitleList = new ArrayList<>();
    private List<String> recommendVideoUrlList = new ArrayList<>();

    private List<HotItemDetailInfo> mHotVideoInfoList;

    /**
     * Set false when a request is sent and true once a response is parsed. A failure or a parse
     * error leaves it false, so the next keystroke takes the cancel-then-resend path in
     * afterTextChanged.
     */
    private boolean isSucceed = true;  // 自动联想中表示上一个请求是否完成，下一个请求是否可以发出
    /**
     * Comes from the "hotQueryStr" intent extra. It is shown as the box hint and is searched for
     * when the box is empty; it is null when the extra is absent.
     */
    private String hotQueryStr = "";
    /**
     * The suggestion request currently in flight, kept so that a newer keystroke or onDestroy can
     * cancel it.
     */
    private Call<ResponseBody> call = null;
    /**
     * Posted by onResume with a 200 ms delay to bring up the soft keyboard.
     */
    private static final int ShowKeyBoard_MESSAGE = 75;

    /**
     * Created in initPingBack during onCreate. onRestart and onDestroy both use it, so those
     * callbacks rely on onCreate having finished.
     */
    private LanderelTrackForActivity trackActivityApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The steps must stay in this order: initView binds the views that initData and initAction
        // use, and initPingBack reads the visibility that initRecommendInfo sets inside initData.
        setContentView(R.layout.activity_webvideo_search);
        Intent hotIntent = getIntent();
        hotQueryStr = hotIntent.getStringExtra("hotQueryStr");
        // The value is stored in preferences before any views are built; it may be null.
        PreferenceUtil.getmInstance().setHotQueryResultStr(hotQueryStr);
        initView();
        initData();
        initAction();
        initPingBack();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the page returns from being stopped, the show events recorded by the tracker are
        // sent again.
        trackActivityApi.reSendAllShow();
    }

    /**
     * Always reports the page and the search box as shown. The recommendation and history blocks
     * are reported only if they are visible at the moment of the call.
     */
    private void initPingBack() {
        trackActivityApi = LanderelTrackForActivity.Companion.create(this);

        trackActivityApi.sendShowTrack(llSearchLayout, LanderelTrackContants.Rpage.SRCHPAGE);
        trackActivityApi.sendShowTrack(llTopBar, LanderelTrackContants.Rpage.SRCHPAGE, LanderelTrackContants.Block.SRCHBOX, "");
        if (llRecommend.getVisibility() == View.VISIBLE) {
            trackActivityApi.sendShowTrack(llRecommend, LanderelTrackContants.Rpage.SRCHPAGE, LanderelTrackContants.Block.SRCH_HOT, "");
        }
        if (mHistoryLayout.getVisibility() == View.VISIBLE) {
            trackActivityApi.sendShowTrack(mHistoryLayout, LanderelTrackContants.Rpage.SRCHPAGE, LanderelTrackContants.Block.SRCH_HISTORY, "");
        }
    }

    protected void initView() {
        llSearchLayout = findViewById(R.id.llSearchLayout);
        llTopBar = findViewById(R.id.llTopBar);
        mCancelTxt = findViewById(R.id.tvCancel);
        ivDelete = findViewById(R.id.ivDelete);
        ivDeleteHistory = findViewById(R.id.ivDeleteHistroy);
        mEdtSearchBox = findViewById(R.id.etSearch);
        mListViewAutoComplete = findViewById(R.id.auto_complete_listview);
        mListViewHotSite1 = findViewById(R.id.hot_site1);
        mListViewHotSite2 = findViewById(R.id.hot_site2);
        mListViewHistoryRecord1 = findViewById(R.id.history1);
        mListViewHistoryRecord2 = findViewById(R.id.history2);
        mHistoryLayout = findViewById(R.id.llHistory);
        mTransparent = findViewById(R.id.llTransparent);
        mHotSite = findViewById(R.id.llHotSite);
        llRecommend = findViewById(R.id.llRecommendation);
        gvRecommend = findViewById(R.id.gvRecommend);
        ivVoice = findViewById(R.id.ivVoice);
        // The voice button is hidden in the TW build, and its click handler launches voice input.
        ivVoice.setVisibility(Utils.isTWVersion() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the count of hot queries from preferences. If the count is below one, the block is
     * hidden and the existing titles are left as they were. Otherwise the block is shown, both
     * lists are cleared, and titles are loaded for indices 0 up to count-1. For example, a count
     * of 3 loads indices 0, 1 and 2.
     */
    private void initRecommendInfo() {
        LogUtil.d(TAG, "begin initRecommendInfo");
        int hotQueryDataLen = PreferenceUtil.getmInstance().getHotQueryDataLen();
        if (hotQueryDataLen < 1) {
            LogUtil.e(TAG, "the size of datalist ConfigJsonPopManager.getmInstance().getmHotPopList() returned is zero");
            llRecommend.setVisibility(View.GONE);
            return;
        }
        llRecommend.setVisibility(View.VISIBLE);
        if (recommendVideoUrlList != null && recommendVideoUrlList.size() > 0) {
            recommendVideoUrlList.clear();
        }
        if (recommendVideoTitleList != null && recommendVideoTitleList.size() > 0) {
            recommendVideoTitleList.clear();
        }
        if (recommendVideoTitleList == null || recommendVideoUrlList == null) {
            LogUtil.e(TAG, "recommendVideoTitleList or recommendVideoUrlList is null");
            return;
        }
        for (int index = 0; index < hotQueryDataLen; index++) {
            recommendVideoTitleList.add(PreferenceUtil.getmInstance().getHotQueryData(index));
        }
    }

    /**
     * Every adapter wraps a field list directly, so later in-place changes to those lists reach
     * the views. initRecommendInfo runs before the grid adapter is built, so the grid starts out
     * with the loaded titles.
     */
    protected void initData() {
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mAutoCompleteInfo);
        initRecommendInfo();
        mHotSiteAdapter1 = new HotSiteAdapter(this, mHotSiteInfo1);
        mHotSiteAdapter2 = new HotSiteAdapter(this, mHotSiteInfo2);
        mHistoryRecordAdapter1 = new HistoryRecordAdapter(this, mHistoryInfo1);
        mHistoryRecordAdapter2 = new HistoryRecordAdapter(this, mHistoryInfo2);
        recommendVideoListAdapter = new RecommendVideoListAdapter(this, recommendVideoTitleList);
        gvRecommend.setAdapter(recommendVideoListAdapter);

        mListViewAutoComplete.setAdapter(mAutoCompleteAdapter);
        mListViewHistoryRecord1.setAdapter(mHistoryRecordAdapter1);
        mListViewHistoryRecord2.setAdapter(mHistoryRecordAdapter2);
        mListViewHotSite1.setAdapter(mHotSiteAdapter1);
        mListViewHotSite2.setAdapter(mHotSiteAdapter2);
        mEdtSearchBox.setHint(hotQueryStr);
        // A transparent selector removes the pressed highlight from the history rows.
        mListViewHistoryRecord1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListViewHistoryRecord2.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Hides the recommendation block when no titles were loaded, then wires the click, editor and
     * text listeners. Both hot-site lists share itemListener2.
     */
    protected void initAction() {
        if (recommendVideoTitleList == null || recommendVideoTitleList.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        }
        mCancelTxt.setOnClickListener(this);
        ivDeleteHistory.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        mTransparent.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        mListViewAutoComplete.setOnItemClickListener(itemListener);
        mListViewHistoryRecord1.setOnItemClickListener(historyItemListener1);
        mListViewHistoryRecord2.setOnItemClickListener(historyItemListener2);
        mListViewHotSite1.setOnItemClickListener(itemListener2);
        mListViewHotSite2.setOnItemClickListener(itemListener2);
        mListViewAutoComplete.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHistoryRecord1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHistoryRecord2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHotSite1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewHotSite2.setOverScrollMode(View.OVER_SCROLL_NEVER);

        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty title is written to history here and again inside search().
                // writeHistory drops the earlier copy, so the title ends up stored once, as the
                // newest entry.
                String title = recommendVideoTitleList.get(position);
                if (!Utils.isEmptyOrNull(title)) {
                    writeHistory(title);
                }
                // Starts a suggestion request for the current box text before the search runs.
                updateInfoList();
                BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                pingBackInfo.setTitle(title);
                pingBackInfo.setFc("hotsearch");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotpic_click", pingBackInfo);
                if (!Utils.isEmptyOrNull(title)) {
                    mEdtSearchBox.setText(title);
                    search(HOT);
                } else {
                    Intent intent = new Intent(WebVideoSearchActivity.this, BaiduYunActivity.class);
                    intent.putExtra("isNeedJustDetail", true);
                    intent.putExtra("username", PreferenceUtil.getmInstance().getBaiduyunUserName());
                    intent.putExtra("fc", "hotsearch");
                    startMyActivity(intent);
                }
            }
        });

        // Handles the IME search action or an Enter key. A null event is allowed because the check
        // on actionId does not need one. Both cases return true, so the key is consumed even when
        // no search runs.
        mEdtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //按下回车搜索键
                    if ((mEdtSearchBox != null && mEdtSearchBox.getText().length() > 0) || !Utils.isEmpty(hotQueryStr)) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_input");
                        // With an empty box, a non-empty hot query still searches: an extra
                        // "default_item" event is sent, and search(DEFAULT) substitutes
                        // hotQueryStr for the query.
                        if (mEdtSearchBox == null || mEdtSearchBox.getText().length() <= 0) {
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("default_item");
                        }
                        if (mEdtSearchBox != null && mEdtSearchBox.getText().length() > 0) {
                            search(KEYBOARD);
                        } else {
                            search(DEFAULT);
                        }
                    }
                    return true;
                }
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

            // Shows the clear icon only when the box has text. It also re-shows the suggestion
            // list if a tap on the overlay hid it, and it sends no request while offline.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

                if (mListViewAutoComplete != null && mListViewAutoComplete.getVisibility() == View.GONE) {
                    mListViewAutoComplete.setVisibility(View.VISIBLE);
                }

                if (!Utils.isConnectNetWork()) return;
                // If the previous request has finished, a new one is sent directly. Otherwise the
                // pending call is cancelled and any queued completion message is removed first, so
                // results for older text cannot replace results for the current text.
                if (isSucceed)
                    autoCompleteInfoDownload(s.toString());
                else {
                    if (call != null) {
                        call.cancel();
                        call = null;
                    }
                    handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                    autoCompleteInfoDownload(s.toString());
                }
            }
        });

    }

    @Override
    public void notifyDataChanged(Integer action) {
        // The work is posted to the UI thread because it changes the block's visibility and the
        // grid adapter. The action argument is not used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRecommendInfo();
                if (recommendVideoListAdapter != null) recommendVideoListAdapter.notifyDataSetChanged();
            }
        });
    }

    //定义Handle
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED:
                    // If the box was emptied while the request was in flight, the result is thrown
                    // away, the list is cleared and the overlay is hidden.
                    if (mEdtSearchBox.getText().length() < 1) {
                        mAutoCompleteInfo.clear();
                        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        mTransparent.setVisibility(View.GONE);
                        break;
                    }
                    mAutoCompleteInfo.clear();
                    // msg.obj is the ArrayList built in autoCompleteInfoDownload, holding at most
                    // five names.
                    mAutoCompleteInfo.addAll((ArrayList<String>) (msg.obj));
                    // The dimming overlay is shown only when there is at least one suggestion;
                    // tapping it dismisses the list.
                    if (mAutoCompleteInfo.size() > 0) {
                        mTransparent.setVisibility(View.VISIBLE);
                    } else {
                        mTransparent.setVisibility(View.GONE);
                    }
                    LogUtil.d(TAG, mEdtSearchBox.getText().toString());
                    mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                    mAutoCompleteAdapter.notifyDataSetChanged();
                    break;     //自动补全信息下载完毕
                case ShowKeyBoard_MESSAGE:
                    showKeyBoard();
                    break;
                case 92:
                    updateInfoList();
                    break;
            }
        }
    };

    /**
     * Handles a tap on a suggestion row. setText fires afterTextChanged and so one more suggestion
     * request; search() then empties the box.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "itemListener");
            TextView textView = (TextView) view.findViewById(R.id.list_text);
            mEdtSearchBox.setText(textView.getText());
            mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_suggest");

            search(SUGGEST);
        }
    };

    /**
     * Loads the tapped history entry of column 1 into the box and searches with the HISTORY
     * source. writeHistory in search() then moves that entry to the newest slot.
     */
    private AdapterView.OnItemClickListener historyItemListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "historyItemListener1");
            if (mEdtSearchBox == null) return;
            if (mHistoryInfo1 != null && mHistoryInfo1.size() >= position) {
                mEdtSearchBox.setText(mHistoryInfo1.get(position));
            }
            mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());

            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_history");

            search(HISTORY);
        }
    };

    /**
     * The same as historyItemListener1, but for the second column, which holds the odd
     * newest-first positions.
     */
    private AdapterView.OnItemClickListener historyItemListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "historyItemListener2");
            if (mEdtSearchBox == null) return;
            if (mHistoryInfo2 != null && mHistoryInfo2.size() >= position) {
                mEdtSearchBox.setText(mHistoryInfo2.get(position));
            }
            mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());

            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("src_history");

            search(HISTORY);
        }
    };

    /**
     * Handles a tap on a hot-site row. The row label is turned into a site code: one label given
     * by a string resource maps to a fixed code, and one fixed label is lowercased as its code
     * while the displayed name keeps its case. Any other label is used unchanged as the code.
     */
    private AdapterView.OnItemClickListener itemListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "itemListener2");
            TextView tv = (TextView) view.findViewById(R.id.list_text);
            String str = tv.getText().toString();
            String code = str;

            if (str.equals(StringUtil.getString(R.string.mgtv_app_name))) {
                code = "mgtv";
            }
            if (code.equals("AcFun")) {
                code = "acfun";
                str = "AcFun";
            }

            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            // The tracking event carries the URL derived from the site code.
            info.setS2_1(Utils.recognizeUrl(Utils.getUrlFromSiteName(code)));
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotsite_click", info);

            // get app to jump by name
            ConfigPushAppManager manager = ConfigPushAppManager.getInstance();
            List<PushAppInfo.AppItemInfo> unInstallAppList = manager.getUnInstallAppList();
            List<PushAppInfo.AppItemInfo> installAppList = manager.getInstallAppList();
            // if installed do not open h5
            for (PushAppInfo.AppItemInfo app : installAppList) {
                // The first installed entry whose extra.name equals the code launches its package
                // through its launch intent. The method returns even when no launch intent is
                // found, so a matching installed app never falls through to the web page.
                if (app.extra != null && code.equals(app.extra.name)) {
                    Intent in = getPackageManager().getLaunchIntentForPackage(app.extra.pkg_Android);
                    if (in != null) {
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                    }
                    return;
                }
            }
            // if uninstall open in h5
            for (PushAppInfo.AppItemInfo app : unInstallAppList) {
                // Otherwise, the first uninstalled entry with extra data matching by extra.name or
                // by code opens its extra.url in WebVideoPlayActivity. With no match, nothing opens.
                if (app.extra != null && (code.equals(app.extra.name) || code.equals(app.code))) {
                    Intent intent = new Intent(WebVideoSearchActivity.this, WebVideoPlayActivity.class);
                    intent.putExtra("URL", app.extra.url);
                    intent.putExtra("VideoName", str);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Picks the TW or the default suggestion endpoint, stores the call so it can be cancelled, and
     * runs it asynchronously. Every result reaches the UI only as a handler message; removing any
     * queued message before sending leaves only the latest result pending.
     */
    public void autoCompleteInfoDownload(final String query) {
        final List<String> itemList = new ArrayList<>();
        isSucceed = false;
        if (Utils.isTWVersion()) {
            call = ApiServiceManager.getmInstance().downloadSearchTipTW(query);
        } else {
            call = ApiServiceManager.getmInstance().downloadSearchTip(query);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @ParametersAreNonnullByDefault
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        String source = response.body().string();
                        LogUtil.d(TAG, "auto complete source" + source);
                        JSONObject obj = new JSONObject(source);
                        // getJSONArray throws JSONException when "data" is missing or is not an
                        // array. That lands in the catch below, so no message is sent and
                        // isSucceed stays false.
                        JSONArray jArray = obj.getJSONArray("data");
                        if (jArray == null || jArray.length() < 1) {
                            // An empty array still sends the empty list, so the handler clears the
                            // old suggestions and hides the overlay.
                            isSucceed = true;
                            Message message = new Message();
                            message.what = AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                            message.obj = itemList;
                            handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                            handler.sendMessage(message);
                            return;
                        }
                        // At most five suggestions are kept: a response with 8 items yields 5
                        // names, and one with 3 yields 3.
                        int iLen = jArray.length() > 5 ? 5 : jArray.length();
                        for (int i = 0; i < iLen; i++) {
                            JSONObject childJSONObject = jArray.getJSONObject(i);
                            String name = childJSONObject.getString("name");
                            itemList.add(name);
                        }
                        Message message = new Message();
                        message.what = AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                        message.obj = itemList;
                        handler.removeMessages(AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                        handler.sendMessage(message);
                        isSucceed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            @ParametersAreNonnullByDefault
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only logs. No message is sent and isSucceed stays false, which is also what
                // happens after call.cancel().
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends a click tracking event with the "cancel" seat, then closes the page.
            case R.id.tvCancel:
                //返回按钮
                String block = LanderelTrackContants.Block.SRCHBOX;
                String rseat = "cancel";
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHPAGE, block, rseat, "",
                        "", "").put("action", "click")
                        .build());
                finishPage();
                break;
            case R.id.ivDelete:
                // Clearing the text fires afterTextChanged, which hides this icon again. The
                // suggestions are emptied here so the list does not show stale rows.
                mEdtSearchBox.setText("");
                mAutoCompleteInfo.clear();
                mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                mAutoCompleteAdapter.notifyDataSetChanged();
                break;
            case R.id.llTransparent:
                // A tap on the overlay empties and hides the suggestion list and the overlay
                // itself. afterTextChanged shows the list again on the next edit.
                mAutoCompleteInfo.clear();
                mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                mAutoCompleteAdapter.notifyDataSetChanged();
                mListViewAutoComplete.setVisibility(View.GONE);
                mTransparent.setVisibility(View.GONE);
                break;
            case R.id.ivDeleteHistroy:
                // Asks for confirmation first; IDialogListener.onLeftClick does the deletion.
                CommonDialogManager manager = CommonDialogManager.getInstance();
                manager.showHasTitleDialog(this, getString(R.string.delete_search_history)
                        , getString(R.string.ready_to_delete_history), 2,
                        getString(R.string.delete_search_history), getString(R.string.key_search_history),
                        new IDialogListener());
                break;
            case R.id.ivVoice:
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setAI_page("srch_pg2");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceclick", behaviorPingBackInfo);

                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHPAGE,
                        LanderelTrackContants.Block.SRCHBOX, "ai_voice",
                        "", "", "").put("action", "click").build());
                // Sends both tracking events and then starts voice input with the same page tag,
                // "srch_pg2".
                ValroViaActivity.launchMe(this, "srch_pg2");
                break;
        }
    }

    /**
     * Callback for the delete-history dialog. Only its left button is handled here.
     */
    class IDialogListener extends BaseDialog.DialogCallback {
        @Override
        public void onLeftClick(View view) {
            // Preferences looked up by the same name and mode resolve to the same file from any
            // Context. Clearing it therefore removes the count and every "recorder" key that
            // writeHistory wrote, and updateHistoryList then reads two empty columns.
            MyApplicationLike.getInstance().getSharedPreferences("save",
                    Context.MODE_PRIVATE).edit().clear().apply();
            updateHistoryList();
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)
                && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates. The bounds are strict, so a touch exactly on an edge counts as outside. For
     * example, a box at left 40, top 100, width 600 and height 80 keeps the keyboard only for 40 <
     * x < 640 and 100 < y < 180, so a touch at y 200 returns true.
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
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Maps the source tag to a tracking seat and page. Any other tag keeps the search-box seat and
     * an empty page. The result page is always recorded as the destination.
     */
    private void searchClickPingBack(String whichSrc, String boxKeyword) {
        String rseat = LanderelTrackContants.Block.SRCHBOX;
        String page = "";
        String recak = LanderelTrackContants.Rpage.SRCHRESULT;
        switch (whichSrc) {
            case HOT:
                rseat = LanderelTrackContants.Block.SRCH_HOT;
                page = LanderelTrackContants.Block.SRCH_HOT;
                break;
            case KEYBOARD:
                rseat = LanderelTrackContants.Block.SRCHBOX;
                page = "srch_input";
                break;
            case DEFAULT:
                rseat = LanderelTrackContants.Block.SRCHBOX;
                page = "srch_default";
                break;
            case SUGGEST:
                rseat = LanderelTrackContants.Block.SRCHBOX;
                page = "srch_suggest";
                break;
            case HISTORY:
                rseat = LanderelTrackContants.Block.SRCH_HISTORY;
                page = LanderelTrackContants.Block.SRCH_HISTORY;
                break;
        }
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHPAGE, rseat, page,
                boxKeyword, "", recak).put("action", "click")
                .build());
    }

    /**
     * Runs when the box has text or a hot query exists. When the box is empty, hotQueryStr becomes
     * the query and the result page gets the "srcstill" tag instead of whichSrc, while the
     * tracking event still uses whichSrc.
     */
    public void search(String whichSrc) {
        String query = mEdtSearchBox.getText().toString();
        if ((mEdtSearchBox != null && !query.equals("")) || !Utils.isEmpty(hotQueryStr)) {
            // A query consumed by the debug switch ends the search here, with no history entry and
            // no navigation.
            if (Utils.switchDebug(WebVideoSearchActivity.this, query)) {
                return;
            }
            LogUtil.d(TAG, "search(): start search.");
            Intent intent = new Intent(this, WebVideoNativeSearchResultActivity.class);
            if (Utils.isEmpty(query)) {
                query = hotQueryStr;
                intent.putExtra("whichSrc", "srcstill");
            } else {
                intent.putExtra("whichSrc", whichSrc);
            }

            searchClickPingBack(whichSrc, query);
            // The query must be written before readHistory so that the rebuilt columns already
            // contain it as the newest entry.
            writeHistory(query);
            readHistory();

            // The query is appended as the key parameter of a fixed search page URL.
            String url = "http://m.video-portal.example/search.html?key=" + query;

            intent.putExtra("hotQueryStr", hotQueryStr);
            intent.putExtra("webVideoUrl", url);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg1_to_srch_pg2");
            // Request code 2; onActivityResult does not check it.
            startActivityForResult(intent, 2);

            mAutoCompleteInfo.clear();
            // Emptying the box fires afterTextChanged, which starts one more request for the empty
            // text. The handler then clears the list because the box is empty.
            mEdtSearchBox.setText("");
            mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
            mAutoCompleteAdapter.notifyDataSetChanged();
            updateHistoryList();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        boolean isFromResultActivity = data.getBooleanExtra("isFromResultActivity", false);
        if (isFromResultActivity) {
            mAutoCompleteInfo.clear();
            mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);

            mAutoCompleteAdapter.notifyDataSetChanged();
            return;
        }
    }


    /**
     * Copies the stored entries, capped at six, in their stored order and skips any equal to str,
     * then appends str as the newest. Above six entries the oldest, at index 0, is dropped. For
     * example, [a,b,c,d,e,f] plus g becomes [b,c,d,e,f,g], and [a,b,c] plus b becomes [a,c,b].
     */
    public void writeHistory(String str) {
        LogUtil.d(TAG, "writeHistory");
        SharedPreferences save = getSharedPreferences("save", MODE_PRIVATE);
        int num = save.getInt("num", 0);
        SharedPreferences.Editor edit = save.edit();
        List list = new ArrayList();

        int n = num > HISTORY_NUM ? HISTORY_NUM : num;
        for (int i = 0; i < n; i++) {
            String value = save.getString("recorder" + i, null);
            if (value != null && !value.equals(str))
                list.add(value);
        }
        list.add(str);
        if (list.size() == 0)
            return;
        else if (list.size() > HISTORY_NUM) {
            edit.putInt("num", HISTORY_NUM);
            list.remove(0);
        } else {
            edit.putInt("num", list.size());
        }
        // The count written is the list size after trimming, so it never exceeds six. Keys beyond
        // it may remain but are never read.
        edit.putInt("num", list.size());
        n = list.size() > HISTORY_NUM ? HISTORY_NUM : list.size();
        for (int i = 0; i < n; i++) {
            edit.putString("recorder" + i, (String) list.get(i));
            edit.apply();
        }

    }

    /**
     * Reads up to the stored count, capped at six, and skips missing keys. It then reverses to
     * newest first and deals the entries alternately into the two columns. For example, stored
     * [a,b,c] becomes [c,b,a], which gives column 1 [c,a] and column 2 [b].
     */
    public void readHistory() {
        LogUtil.d(TAG, "readHistory");
        SharedPreferences save = getSharedPreferences("save", MODE_PRIVATE);
        int num = save.getInt("num", 0);
        num = num > HISTORY_NUM ? HISTORY_NUM : num;
        List list = new ArrayList();
        for (int i = 0; i < num; i++) {
            String value = save.getString("recorder" + i, null);
            if (value != null)
                list.add(value);
        }
        Collections.reverse(list);
        mHistoryInfo1.clear();
        mHistoryInfo2.clear();
        for (int i = 0; i < list.size(); i++) {
                if (i % 2 == 0)
                    mHistoryInfo1.add((String) list.get(i));
                else
                    mHistoryInfo2.add((String) list.get(i));
        }
    }

    /**
     * Runs 200 ms after onResume, through ShowKeyBoard_MESSAGE.
     */
    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mEdtSearchBox.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtSearchBox, 0);
    }

    /**
     * Registers for results on the inherited controlPointManager, then refreshes suggestions,
     * history and recommendations. The suggestion list is cleared after updateInfoList starts its
     * request, so the response that arrives later fills it again. It hides the history block when
     * column 1 is empty; column 1 holds the newest entry, so it is empty only when there is no
     * history at all.
     */
    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        controlPointManager.setOnResultListener(this);
        updateInfoList();
        updateHistoryList();
        initRecommendInfo();
        if (recommendVideoListAdapter != null) recommendVideoListAdapter.notifyDataSetChanged();

        if (mHistoryInfo1 == null || mHistoryInfo1.size() == 0) {
            mHistoryLayout.setVisibility(View.GONE);
        }

        mAutoCompleteInfo.clear();
        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
        mAutoCompleteAdapter.notifyDataSetChanged();
        mTransparent.setVisibility(View.GONE);

        mEdtSearchBox.setSelection(mEdtSearchBox.getText().length());

        handler.sendEmptyMessageDelayed(ShowKeyBoard_MESSAGE, 200);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg1");
        super.onResume();

    }

    /**
     * Rereads the preferences into the static columns and pushes them to both adapters. It only
     * ever shows the block; hiding is done by onResume and the delete dialog.
     */
    public void updateHistoryList() {
        LogUtil.d(TAG, "updateHistoryList");
        readHistory();
        mHistoryRecordAdapter1.updateHistoryInfo(mHistoryInfo1);
        mHistoryRecordAdapter2.updateHistoryInfo(mHistoryInfo2);
        mHistoryRecordAdapter1.notifyDataSetChanged();
        mHistoryRecordAdapter2.notifyDataSetChanged();

        if (mHistoryLayout.getVisibility() == View.GONE) {
            if (mHistoryInfo1 != null && mHistoryInfo1.size() > 0)
                mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While offline it changes nothing. Otherwise the overlay mirrors the current list, and a new
     * request for the current text is started without cancelling one that is still pending.
     */
    public void updateInfoList() {
        if (!Utils.isConnectNetWork()) return;
        if (mAutoCompleteInfo.size() > 0) {
            mTransparent.setVisibility(View.VISIBLE);
        } else {
            mTransparent.setVisibility(View.GONE);
        }

        autoCompleteInfoDownload(mEdtSearchBox.getText().toString());
        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
        mAutoCompleteAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the call routes its callback to onFailure, which only logs.
        if (call != null) {
            call.cancel();
            call = null;
        }
        trackActivityApi.releaseData();
        // Drops any queued suggestion result and the delayed keyboard message so that neither runs
        // against a destroyed page.
        handler.removeCallbacksAndMessages(null);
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

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }
}
