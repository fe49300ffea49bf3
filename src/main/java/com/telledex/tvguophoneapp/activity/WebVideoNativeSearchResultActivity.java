/*
 * Shows native search results for a key cut from a web search URL passed in the intent, and
 * reloads them as the user changes the key, the sort tab, the filters or the page. Each search
 * runs on its own thread with Apache HttpClient, parses JSON and posts message ids to the
 * main-thread handler, which appends rows to jsonArrayList, the list that ListContainerAdapter
 * reads. A second thread fetches related queries, and initRelativeInfo inserts them as one extra
 * row once the search has settled. Suggestions for the search box come from a Retrofit call
 * started on each text change. The fields pageNum, mIsDownloadFinish, isReplaced and replacedKey
 * tie paging, key correction and the busy state together across these paths. Device callbacks are
 * passed on to the shared controller dialog.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.adapter.AutoCompleteAdapter;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonInfoManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.netcard.RelativeViewManager;
import com.telledex.tvguophoneapp.netcard.SelectorVideoOptionsManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.MyListView;
import com.telledex.tvguophoneapp.view.SearchEditButton;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * web视频原生化搜索
 *         webVideo搜索页面,做原生化界面处理
 */

public class WebVideoNativeSearchResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WebVideoNativeSearchResultActivity.class.getSimpleName();
    static final public Message MSG = new Message();
    /**
     * Message id for a finished suggestion download; msg.obj carries the list of names built in
     * autoCompleteInfoDownload.
     */
    private static final int MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED = 1200;
    /**
     * Prefix that onCreate strips from the webVideoUrl extra to get the key, and that
     * onSearchClick puts back in front of a new key to rebuild mURL.
     */
    public static final String LANDEREL_H5_SEARCH_IF_DOMAIN = "http://m.iqiyi.com/search.html?key=";
    /**
     * The ids below are handled only by the handler field, and worker threads use them to get work
     * onto the main thread. This one means a parsed page is waiting in jsonObjectOfNativeSearch.
     */
    private final int NATIVE_SEARCH_RESULT_DISTINGUISH = 0x10;//原生化搜索key值区分
    private final int LOADING_ANIMATION_START = 0x11;
    private final int LOADING_ANIMATION_FINISH = 0x12;
    private final int SCROLL_ADD_ITEM = 0x13;
    private final int COULD_NOT_SHOW_CONTENT = 0x14;
    private final int RELATIVE_INFO = 0x15;
    private final int LOAD_FAILED_TOAST = 0x1a;
    /**
     * Posted after each appended page so the handler can decide whether the list still needs more
     * pages to fill the screen.
     */
    private final int LISTVIEW_HEIGHT_MEASURE = 0x1b;

    /**
     * Static, so the value outlives one instance of the activity; onCreate, the related-word
     * callback, the corrected-key paths and search clicks overwrite it.
     */
    private static String mVideoNameString;//搜索关键字
    private String mURL = "";//webVideo搜索URL
    /**
     * Set false when a suggestion call starts and true again when a response is handled;
     * afterTextChanged reads it to decide whether a pending call must be cancelled before a new
     * one.
     */
    private boolean mIsSucceed = true;//是否开启联想词搜索功能
    /**
     * False from the start of searchResultJsonDownload until the newest search thread reaches its
     * finally block. It is written on worker threads and read on the main thread, and it gates
     * paging, clickSearch and the retries in initRelativeInfo.
     */
    private boolean mIsDownloadFinish = true;//数据是否下载完成
    /**
     * Set when the user taps the corrected-key suggestion. While true, every search URL carries
     * need_qc=1 whatever need_qc argument is passed; onSearchClick and a suggestion item click
     * clear it.
     */
    private boolean userChoose = false;//是否由用户选择使用原关键字搜索
    /**
     * One-shot guard: the next afterTextChanged call consumes it and skips the suggestion
     * download, so a key set by the code does not pop up suggestions.
     */
    private boolean preventSuggestDownload = false;//防止从联想词获取的数据再次下载联想词的数据结果
    private boolean isTvFilterChoosed = false;//筛选栏是否被选中
    /**
     * Read at each onResume and updated by onNetChange; suggestions are fetched only while it is
     * true.
     */
    private boolean isWifiConnected;//wifi是否连接

    /**
     * onClick clears these three flags through setTextStateDefault and then sets one of them; each
     * search maps them to mode 1, 4 or 10, checked in this order.
     */
    private boolean isRelativeSelected = true;//相关是否被选中
    private boolean isRecentSelected = false;//最近是否被选中
    private boolean isHotSelected = false;//热门是否被选中

    /**
     * Next page to request, starting at 1. The search thread increments it on a 200 answer;
     * clickSearch and the related-word callback reset it to 1.
     */
    private int pageNum = 1;//当前加载页
    /**
     * A value of -1 here or in the three filter levels below leaves that parameter out of the URL,
     * because searchResultJsonDownload appends only values above 0.
     */
    private int mode = -1;//筛选模式
    private int duration_level = -1;//时长筛选
    private int site_publish_date_level = -1;//上映时间筛选
    private int bitrate = -1;//清晰度筛选

    /**
     * Latest text from afterTextChanged; when it is empty, the suggestion case in the handler
     * clears the list instead of showing a late result.
     */
    private String editStr;//搜索编辑框的字符串
    /**
     * Holds at most five names, the cap applied in autoCompleteInfoDownload. The adapter receives
     * it through updateAutoCompleteInfo.
     */
    private List<String> mAutoCompleteInfo = new ArrayList<>();//联想词信息
    /**
     * One entry per list row. An entry holds either several leading intent documents grouped
     * together, a single document, or the related-info object. It is changed only on the main
     * thread and passed to the adapter by reference.
     */
    private List<JSONArray> jsonArrayList = new ArrayList<>();//搜索结果数据集合

    private int[] location = new int[2];
    /**
     * Device whose UUID matches the stored cast UUID. It is resolved in onCreate and again on each
     * onReceiveResultInfo, and device callbacks are compared against it.
     */
    private Device currentDevice;

    /**
     * Pending suggestion call; cancelled when newer text arrives while it is still running, and in
     * onDestroy.
     */
    private Call<ResponseBody> call = null;

    /**
     * True after the server reported a corrected key. While true, paging and clickSearch search
     * with replacedKey instead of mVideoNameString. searchResultJsonDownload copies it into
     * isPreReplaced and clears it before each request.
     */
    private boolean isReplaced = false;//是否发生了错误key的纠正
    private boolean isPreReplaced = false;//之前发生纠正，下拉加载数据时也要显示纠错
    /**
     * Counts down once per one-second retry in initRelativeInfo. With the post-decrement, a start
     * value of 10 gives ten retries before the related row is dropped.
     */
    private int relativeCount = 10;//相关信息重试次数，每次间隔1秒
    /**
     * Raised only around the setText call in the related-word callback, so a text change reported
     * during that call skips the suggestion download.
     */
    private boolean noNeedToAutocomplete = false;//选择item和点击相关词的时候，不需要再加载联想词，置为true

    /**
     * Newest search thread. Each worker compares itself with this field to tell whether a newer
     * search has replaced it, and onDestroy interrupts it.
     */
    private Thread thread;//搜索结果下载线程
    private Thread threadRelative;//相关信息下载线程


    //View
    private TextView tvSorry;//很抱歉，没找到相关结果
    private RelativeLayout rlNoMatches;//很抱歉，没找到相关结果
    private TextView tvRelative;//相关
    private TextView tvRecent;//最近
    private TextView tvHot;//热门
    private TextView tvFilter;//筛选
    private View vLineRelative;//横线
    private View vLineRecent;//横线
    private View vLineHot;//横线
    private View headView;//listView headView
    private View noContentHeadView;//暂无内容 headView
    private ListContainerAdapter listContainerAdapter;//搜索结果适配器
    private AutoCompleteAdapter mAutoCompleteAdapter;//联想词适配器
    private SearchEditButton mSearchEditButton;//搜索编辑框
    private ImageView ivLoading;//开始加载
    private HttpClient httpClient;//客户端
    private HttpClient httpClientRelative;//相关客户端
    private MyListView mListViewAutoComplete;//联想词listview
    private ListView mListViewContainer;//搜索结果容器
    private LinearLayout llFilterContainer;//筛选记录加载容器
    private LinearLayout mTransparent;//高斯清晰联想词listView弹出时的变暗区域
    private RelativeLayout rlSearchResult;//搜索结果返回容器
    private AnimationDrawable animationLoading;//加载动画
    private RelativeLayout rlDropdownListView;//联想词列表
    private SelectorVideoOptionsManager selectorVideoOptionsManager;//筛选控件
    private ConfigJsonInfoManager mConfigJsonManager;//config.json下载监测
    private TextView tvOldKey;//已经搜索
    private TextView tvNewKey;//name
    /**
     * Last parsed page; the search thread writes it and the handler reads it in addAdaptDateItem.
     */
    private JSONObject jsonObjectOfNativeSearch;//原生化搜索解析后的对象
    /**
     * Written by the related-info thread and read by initRelativeInfo on the main thread.
     */
    private JSONObject jsonObjectRelative;//相关信息对象
    /**
     * The key as entered. It stays as entered after showReplacedText switches mVideoNameString to
     * the corrected key, so tvNewKey can offer it and paging can resend it.
     */
    private String replacedKey;//被替换的关键字

    /**
     * Created on the thread that builds the activity, the main thread, so every case below runs
     * there. Worker threads and callbacks reach the views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED:
                    // An empty box wins over any late response: the list is cleared and the dim
                    // overlay hidden, so a result for older text never reappears.
                    if (editStr != null && editStr.equals("")) {
                        mAutoCompleteInfo.clear();
                        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        mTransparent.setVisibility(View.GONE);
                    } else {
                        mAutoCompleteInfo.clear();
                        // The names are copied rather than the list kept, so the adapter's list is
                        // separate from the one the callback built.
                        mAutoCompleteInfo.addAll((ArrayList<String>) msg.obj);
                        if (mAutoCompleteInfo.size() > 0) {
                            rlDropdownListView.setVisibility(View.VISIBLE);
                            mTransparent.setVisibility(View.VISIBLE);
                        } else {
                            rlDropdownListView.setVisibility(View.GONE);
                            mTransparent.setVisibility(View.GONE);
                        }
                        LogUtil.d(TAG, mSearchEditButton.etSearch.getText().toString());
                        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                    }
                    break;
                case NATIVE_SEARCH_RESULT_DISTINGUISH:
                    // Appends the page, refreshes the adapter with the current key, then queues a
                    // check on whether the list already fills the screen.
                    addAdaptDateItem();
                    listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
                    listContainerAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(LISTVIEW_HEIGHT_MEASURE);
                    break;
                case LOADING_ANIMATION_START:
                    if (ivLoading.getVisibility() == View.GONE) {
                    ivLoading.setVisibility(View.VISIBLE);
                    }
                    animationLoading.start();
                    break;
                case LOADING_ANIMATION_FINISH:
                    animationLoading.stop();
                    ivLoading.setVisibility(View.GONE);
                    break;
                case SCROLL_ADD_ITEM:
                    // Ignored while a search is running, so scroll events and height checks cannot
                    // start overlapping page downloads. The mode is worked out again from the tab
                    // flags, and a corrected search pages with replacedKey.
                    if (mIsDownloadFinish) {
                        //新增item
                        if (isRelativeSelected) {
                            mode = 1;
                        } else if (isRecentSelected) {
                            mode = 4;
                        } else if (isHotSelected) {
                            mode = 10;
                        }
                        if(isReplaced){
                            searchResultJsonDownload(replacedKey, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
                        }else {
                        searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
                        }
                    }
                    break;
                case RELATIVE_INFO:
                    // Also re-posted by initRelativeInfo itself, one second later, while it is
                    // waiting for the search to finish.
                    initRelativeInfo();
                    break;
                case COULD_NOT_SHOW_CONTENT:
                    noContentHeadView = LayoutInflater.from(WebVideoNativeSearchResultActivity.this).inflate(R.layout.could_not_show_item_of_native_search, null);
                    TextView textView = (TextView) noContentHeadView.findViewById(R.id.tvCouldNotShow);
                    // The message is no_match_sorry1, then the whole key, then no_match_sorry2;
                    // for key "abc" the middle is "abc". Unlike the banner in addAdaptDateItem,
                    // the key is not shortened here.
                    String strText =
                            WebVideoNativeSearchResultActivity.this.getResources().getString(R.string.no_match_sorry1) +
                            mVideoNameString +
                            WebVideoNativeSearchResultActivity.this.getResources().getString(R.string.no_match_sorry2);
                    textView.setText(strText);
                    if (noContentHeadView != null && mListViewContainer != null) {
                        mListViewContainer.removeHeaderView(noContentHeadView);
                        mListViewContainer.addHeaderView(noContentHeadView);
                    }
                    break;
                case 94:
                    // Posted by onReceiveResultInfo when the current device reports player_state 3
                    // or 4.
                    exitWholeWebVideoPlaySuccess();
                    break;

                case LOAD_FAILED_TOAST:
                    Utils.showLongToast(MyApplicationLike.getInstance().getResources().getString(R.string.load_failed));
                    break;
                case LISTVIEW_HEIGHT_MEASURE:
                    // Keeps fetching pages while the list ends above the bottom of its container.
                    // After the first page pageNum is 2; if the rows are still short, page 2 is
                    // fetched, and so on. Auto-loading stops once pageNum passes 10, so at most
                    // ten pages of 20 are loaded this way.
                    if (pageNum <= 10 && mListViewContainer.getBottom() < rlSearchResult.getBottom()) {
                        handler.sendEmptyMessage(SCROLL_ADD_ITEM);
                    }
                    break;
            }
        }
    };

    /**
     * 完全退出webView投放
     */
    private void exitWholeWebVideoPlaySuccess() {
        LogUtil.d(TAG, "exitWholeWebVideoPlaySuccess");
        MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = false;
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webvideo_native_search_result);
        LogUtil.d(TAG, "onCreate");

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2");

        mURL = getIntent().getStringExtra("webVideoUrl");
        // The key is the rest of webVideoUrl after LANDEREL_H5_SEARCH_IF_DOMAIN, taken as it stands
        // without URL decoding. For example, the prefix followed by "abc" gives "abc". The extra
        // must be present and start with that prefix, or this line throws.
        mVideoNameString = mURL.substring(LANDEREL_H5_SEARCH_IF_DOMAIN.length());
        // replacedKey starts equal to the key, so a later correction can still offer the original
        // key.
        replacedKey = mVideoNameString;
        controlPointManager = ControlPointManager.getmInstance();
        initView();
        initAction();
        initData();
        tvRelative.setTextColor(getResources().getColor(R.color.green_two));
        vLineRelative.setVisibility(View.VISIBLE);

        //绑定当前投放设备
        currentDevice = Utils.getStoredDevice(
                PreferenceUtil.getmInstance().getCastedDeviceUUID(),
                ControlPointManager.getmInstance().getDeviceList());

    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        controlPointManager.setOnResultListener(this);
        isWifiConnected = Utils.isConnectWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonDialogManager.getInstance().dismissMirrorDialog();
        if (CommonDialogManager.getInstance().getControllerDialog() != null) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        handler.removeCallbacksAndMessages(null);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
        LogUtil.d(TAG, "WebVideoNativeSearchResultActivity onDestory");
    }

    /**
     * 控制软键盘的隐藏
     *
     * @param ev 触摸事件
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is not null here, because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            //是soft input为Adjust_Resize并且键盘弹出的情况，point事件可以传递到adjustpan中
            // 高斯清晰点击弹出listView的时候，点击可收回
            if (getWindow().getAttributes().softInputMode == 0) {
                return true;
            }
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在输入框外
     *
     * @param v     获取的VIEW
     * @param event 点击事件
     * @return 是否需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获得json里bool字段值
     *
     * @param jsonObject bool所属json对象
     * @param key        字段值
     * @return bool值
     */
    private boolean getBoolValue(JSONObject jsonObject, String key) {
        // A missing key, an explicit JSON null or a value that org.json cannot read as a boolean
        // all give false; the exception is only logged.
        boolean booleanVaule = false;
        try {
            if (!jsonObject.isNull(key)) {
                if (jsonObject.getBoolean(key)) {
                    booleanVaule = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return booleanVaule;
    }

    /**
     * 获得json里string字段值
     *
     * @param jsonObject string所属json对象
     * @param key        字段值
     * @return string值
     */
    private String getStrValue(JSONObject jsonObject, String key) {
        // A missing or null key gives "". getString also turns a number into its text form.
        String strVaule = "";
        try {
            if (!jsonObject.isNull(key)) {
                strVaule = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strVaule;
    }

    /**
     * 添加适配数据
     */
    private void addAdaptDateItem() {
        int intent_type = -1;
        try {
            if (jsonObjectOfNativeSearch.isNull("intent_type") && rlNoMatches != null && pageNum == 2) {//应为page,从1开始
                String strTmp = "";
                // Keys longer than eight characters are shortened: "abcdefghij" becomes
                // "abcdefgh...".
                if (mVideoNameString.length() > 8) {
                    strTmp = mVideoNameString.substring(0, 8);
                    strTmp = strTmp + "...";
                } else {
                    strTmp = mVideoNameString;
                }
                String strRes =
                        this.getResources().getString(R.string.no_match_sorry1) +
                                strTmp +
                                this.getResources().getString(R.string.no_match_sorry2);
                tvSorry.setText(strRes);
                rlNoMatches.setVisibility(View.VISIBLE);
                // An empty first page after a corrected search brings the correction flag back, so
                // further paging and tab clicks keep sending replacedKey.
                if (isPreReplaced) {
                    isReplaced = true;
                }

            } else {
                intent_type = jsonObjectOfNativeSearch.getInt("intent_type");
                int k = 0;
                // Example with intent_type 1 and docinfos [A, B, C, D], where only A and B are
                // intent documents: [A, B] becomes one row, k stops at 2, and C and D are then
                // checked one by one. With intent_type 0, k stays 0 and every document is checked
                // alone.
                JSONArray jsonArray = jsonObjectOfNativeSearch.getJSONArray("docinfos");
                JSONArray jsonArrayRes = new JSONArray();
                if (intent_type > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (!getBoolValue(object, "is_from_intent")) {
                            k = i;
                            break;
                        }
                        jsonArrayRes.put(object);
                    }
                }
                if (jsonArrayRes.length() > 0) {
                    jsonArrayList.add(jsonArrayRes);
                }


                int arrLen = jsonArray.length();
                if (arrLen > 0) {

                    for (int i = k; i < arrLen; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        if (shouldPresent(object)) {
                            JSONArray jsonArray1 = new JSONArray();
                            jsonArray1.put(object);
                            jsonArrayList.add(jsonArray1);
                        }
                    }

                    listContainerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

            // intent_type is still -1 here only when the exception came before or from reading
            // intent_type. On the first page that case shows the no-match banner too.
            if (rlNoMatches != null && intent_type == -1 && pageNum == 2) {
                rlNoMatches.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Decides from albumDocInfo whether a document gets a row. videoDocType 3 or 11 is accepted
     * whatever its site. Other types also need a siteId that isSiteAvailable accepts, and then
     * type 2, type 6, or type 1 pass. A type 1 document passes when album_type is 1, when series
     * is false, or when series is true and album_type is 0. So type 1 with series true and
     * album_type 2 is rejected. A document without albumDocInfo throws and gives false.
     */
    private boolean shouldPresent(JSONObject object) {
        try {
            JSONObject albumDocInfo = object.getJSONObject("albumDocInfo");

            String site = Utils.getStrValue(albumDocInfo, "siteId");

            if (Utils.getIntValue(albumDocInfo, "videoDocType") == 3
                    || Utils.getIntValue(albumDocInfo, "videoDocType") == 11) {
                return true;
            } else if (site != null && isSiteAvailable(site)) {
                if (Utils.getIntValue(albumDocInfo, "videoDocType") == 2) {
                    return true;
                } else if (Utils.getIntValue(albumDocInfo, "videoDocType") == 6//video
                        || (Utils.getIntValue(albumDocInfo, "videoDocType") == 1//video
                        && Utils.getIntValue(albumDocInfo, "album_type") == 1)) {
                    return true;
                } else if ((Utils.getBooleanValue(albumDocInfo, "series")
                        && Utils.getIntValue(albumDocInfo, "videoDocType") == 1
                        && Utils.getIntValue(albumDocInfo, "album_type") == 0)

                        || (!Utils.getBooleanValue(albumDocInfo, "series")
                        && Utils.getIntValue(albumDocInfo, "videoDocType") == 1)) {

                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The config manager is created on first use. With no config data loaded, the answer is false,
     * so every document that needs a site check is left out. An empty or missing white_list on the
     * first data entry lets every site through. Otherwise a site passes when any entry contains it
     * as a substring, so site "ab1" matches entry "xab12".
     */
    private boolean isSiteAvailable(String site) {
        if (mConfigJsonManager == null)
            initConfigJsonManager();
        JsLiveDataInfo jsLiveDataInfo = mConfigJsonManager.getmLiveDataInfo();
        if (jsLiveDataInfo != null && jsLiveDataInfo.data != null && jsLiveDataInfo.data.size() > 0) {
            String[] strings = jsLiveDataInfo.data.get(0).white_list;
            if (strings != null && strings.length >= 1) {
                for (String white_site : strings) {
                    if (white_site.contains(site))
                        return true;
                }
                return false;
            } else
                return true;
        }
        return false;
    }

    public void initConfigJsonManager() {
        mConfigJsonManager = new ConfigJsonInfoManager(3);
    }

    /**
     * The correction header is added before initData calls setAdapter. After that,
     * searchResultJsonDownload removes it at each search and showReplacedText adds it back, so it
     * shows only while a correction is on screen.
     */
    private void initView() {
        rlNoMatches = (RelativeLayout) findViewById(R.id.layoutOfNoMatches);
        tvSorry = (TextView) findViewById(R.id.tvSorry);
        llFilterContainer = (LinearLayout) findViewById(R.id.llFilterContainer);
        tvRelative = (TextView) findViewById(R.id.tvRelative);
        tvRecent = (TextView) findViewById(R.id.tvRecent);
        tvHot = (TextView) findViewById(R.id.tvHot);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        vLineRelative = findViewById(R.id.vLineRelative);
        vLineRecent = findViewById(R.id.vLineRecent);
        vLineHot = findViewById(R.id.vLineHot);
        mSearchEditButton = (SearchEditButton) findViewById(R.id.sebSearch);
        //可改为动画drawable
        ivLoading = (ImageView) findViewById(R.id.ivLoading);

        mListViewAutoComplete = (MyListView) findViewById(R.id.auto_complete_listview);
        mListViewContainer = (ListView) findViewById(R.id.lvContainer);
        headView = LayoutInflater.from(WebVideoNativeSearchResultActivity.this).inflate(R.layout.is_replaced_item_of_native_search, null);
        mListViewContainer.addHeaderView(headView);
        mTransparent = (LinearLayout) findViewById(R.id.llTransparent);
        rlDropdownListView = (RelativeLayout) findViewById(R.id.rlDropdownListView);
        tvOldKey = (TextView) findViewById(R.id.tvOldKey);
        tvNewKey = (TextView) findViewById(R.id.tvNewKey);
        rlSearchResult = (RelativeLayout) findViewById(R.id.rlSearchResult);


    }

    private void initAction() {
        tvNewKey.setOnClickListener(this);
        tvRelative.setOnClickListener(this);
        tvRecent.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        mTransparent.setOnClickListener(this);
        //绑定回调
        mSearchEditButton.setEventHub(mEventHub);
        mListViewAutoComplete.setOnItemClickListener(itemListener);
        animationLoading = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading_green);
        ivLoading.setBackgroundDrawable(animationLoading);
        // Any change of scroll state hides the filter panel. Coming to rest with the last item
        // visible asks for the next page; getCount includes header rows.
        mListViewContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果拖动的时候，则隐藏Filter控件
                hideFilter();
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        handler.sendEmptyMessage(SCROLL_ADD_ITEM);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * The adapters are built on the same list objects that the handler and callbacks later change,
     * so notifyDataSetChanged is enough to show new data. The first search sends need_qc 0.
     */
    private void initData() {
        mSearchEditButton.setText(mVideoNameString);
        mSearchEditButton.setFocusEnd();
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mAutoCompleteInfo);
        listContainerAdapter = new ListContainerAdapter(this, jsonArrayList, mVideoNameString);
        listContainerAdapter.setRelativeClickListener(iRelativeOptListener);
        mListViewAutoComplete.setAdapter(mAutoCompleteAdapter);

        mListViewContainer.setAdapter(listContainerAdapter);
        listContainerAdapter.notifyDataSetChanged();
        mAutoCompleteAdapter.notifyDataSetChanged();
        if (isRelativeSelected) {
            mode = 1;
        } else if (isRecentSelected) {
            mode = 4;
        } else if (isHotSelected) {
            mode = 10;
        }
        //初始化断doc搜索
        searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
        //初始化话相关信息获取
        downloadRelativeInfo(mVideoNameString);
    }

    /**
     * Waits, one second at a time, while a search is running or the list is still empty, and drops
     * the row once relativeCount has run out. When the search has finished with 1 to 9 rows, the
     * related row goes at the end. With 10 or more rows it is inserted at index 10, so with 25
     * rows it becomes row 11.
     */
    private void initRelativeInfo() {
        if (jsonObjectRelative != null) {
            if (!jsonObjectRelative.isNull("cluster_list")) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObjectRelative);//把相关对象加入数据集合
                if (!mIsDownloadFinish || jsonArrayList.size() < 10) {//延迟1s后刷新数据调用
                    if (!mIsDownloadFinish || jsonArrayList.size() <= 0) {
                        if (relativeCount-- > 0) {
                            handler.sendEmptyMessageDelayed(RELATIVE_INFO, 1000);
                            return;
                        }
                    } else {
                        jsonArrayList.add(jsonArray);
                    }
                    listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
                    listContainerAdapter.notifyDataSetChanged();

                } else {
                    jsonArrayList.add(10, jsonArray);//如果目前数据集大于等于10，则插入到下标10的位置
                    listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
                    listContainerAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Tapping a related word starts a new search from page 1 with that word as both the shown key
     * and replacedKey, records it in history and fetches related words for it. It does not check
     * mIsDownloadFinish, so it can start while another search thread is running; that older thread
     * then no longer counts as the newest.
     */
    private RelativeViewManager.IRelativeOptListener iRelativeOptListener = new RelativeViewManager.IRelativeOptListener() {
        @Override
        public void callbackOption(String strKey) {
            pageNum = 1;
            jsonArrayList.clear();
            listContainerAdapter.notifyDataSetChanged();
            if (isRelativeSelected) {
                mode = 1;
            } else if (isRecentSelected) {
                mode = 4;
            } else if (isHotSelected) {
                mode = 10;
            }
            noNeedToAutocomplete = true;
            mSearchEditButton.setText(strKey);
            noNeedToAutocomplete = false;
            mVideoNameString = strKey;
            replacedKey = strKey;
            searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
            // The related-info retry count is reset for the new key.
            relativeCount = 10;
            Utils.writeHistory(mVideoNameString);
            downloadRelativeInfo(mVideoNameString);
        }
    };

    /**
     * 相关信息下载
     *
     * @param strKey 相关字段key
     */
    private void downloadRelativeInfo(final String strKey) {
        threadRelative = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = null;
                try {
                    String strUrl = "http://search.video.velreren.com/m?if=related_query&from=landerel&key=" + URLEncoder.encode(strKey, "UTF8");
                    URL url = new URL(strUrl);
                    HttpGet httpGet = new HttpGet(url.toURI());
                    HttpParams httpParams = new BasicHttpParams();
                    httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
                    client = new DefaultHttpClient(httpParams);
                    httpClientRelative = client;
                    HttpResponse httpResponse = client.execute(httpGet);
                    LogUtil.d("HTTPClient", httpResponse.getStatusLine().toString());
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        LogUtil.d(TAG, "info download sucess" + strUrl);
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        jsonObjectRelative = new JSONObject(strResult);
                        //通知添加到数据集合 显示
                        handler.sendEmptyMessage(RELATIVE_INFO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (client != null && client.getConnectionManager() != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }
        });
        threadRelative.start();

    }

    /**
     * 进行错误key纠正时的显示
     *
     * @param strReplaced 纠正后的key
     */
    private void showReplacedText(final String strReplaced) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isReplaced = true;
                String strTmp =
                        getResources().getString(R.string.already_search) +
                                strReplaced +
                                getResources().getString(R.string.still_search);
                tvOldKey.setText(strTmp);

                String strTmp2 = "\"" + replacedKey + "\"";
                tvNewKey.setText(strTmp2);

                //原始搜索key值被正确的key值所替换，点击搜索后，依然显示同一数据，这里 做特殊处理
                 mVideoNameString = strReplaced;
                // The next text change comes from the code, not the user, so it must not start a
                // suggestion download.
                preventSuggestDownload = true;
                mSearchEditButton.setText(mVideoNameString);
                if (headView != null) {
                    // Removing the header first keeps it from being added twice when a correction
                    // comes in while it is already shown.
                    mListViewContainer.removeHeaderView(headView);
                    mListViewContainer.addHeaderView(headView);
                }
            }
        });
    }

    /**
     * 搜索结果json下载
     *
     * @param key       搜索关键字
     * @param pageNum   当前加载页
     * @param mode      相关筛选模式
     * @param need_qc   是否需要纠错
     */
    private void searchResultJsonDownload(final String key, final int pageNum
            , final int mode, final int duration_level, final int site_publish_date_level, final int bitrate, final int need_qc) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setTitle(key);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_cont", behaviorPingBackInfo);
        if (rlNoMatches != null && rlNoMatches.getVisibility() == View.VISIBLE) {
            rlNoMatches.setVisibility(View.GONE);
        }
        if (headView != null && mListViewContainer != null) {
            mListViewContainer.removeHeaderView(headView);//隐藏纠错热字
        }
        if (noContentHeadView != null && mListViewContainer != null) {
            mListViewContainer.removeHeaderView(noContentHeadView);
        }
        mIsDownloadFinish = false;
        isPreReplaced = isReplaced;
        isReplaced = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = null;
                try {
                    handler.sendEmptyMessage(LOADING_ANIMATION_START);
                    String urlstr;
                    String strKey = URLEncoder.encode(key, "UTF8");
                    urlstr = "http://search.video.velreren.com/o?if=mobile&from=landerel&key=" + strKey + "&pageSize=" + 20 + "&pageNum=" + pageNum;
                    if (mode > 0) {
                        urlstr += "&mode=" + mode;
                    }
                    if (duration_level > 0) {
                        urlstr += "&duration_level=" + duration_level;
                    }
                    if (site_publish_date_level > 0) {
                        urlstr += "&site_publish_date_level=" + site_publish_date_level;
                    }
                    if (bitrate > 0) {
                        urlstr += "&bitrate=" + bitrate;
                    }
                    // need_qc is added at most once: with userChoose it is need_qc=1, otherwise
                    // the passed value when it is above 0.
                    if (need_qc > 0) {
                        if (!userChoose) {
                            urlstr += "&need_qc=" + need_qc;
                        }
                    }
                    if (userChoose) {
                        urlstr += "&need_qc=1";
                    }
                    urlstr += "&p1=221";
                    URL url = new URL(urlstr);
                    HttpGet httpRequest = new HttpGet(url.toURI());
                    HttpParams httpParams = new BasicHttpParams();
                    httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
                    client = new DefaultHttpClient(httpParams);
                    httpClient = client;
                    HttpResponse httpResponse = client.execute(httpRequest);
                    LogUtil.d("HTTPClient", httpResponse.getStatusLine().toString());
                    // A status other than 200 adds no rows and shows no toast; the finally block
                    // still runs.
                    if (httpResponse.getStatusLine().getStatusCode() != 200) {
                        return;
                    }
                    // The page counter advances on this thread as soon as the server answers 200,
                    // before the body is parsed. A page that then fails to parse is still counted,
                    // and the next request asks for the page after it. Because of this, pageNum is
                    // already 2 when the first page reaches addAdaptDateItem.
                    // A search replaced by a newer one leaves the page counter and the list alone.
                    if (Thread.currentThread() != thread) {
                        return;
                    }
                    WebVideoNativeSearchResultActivity.this.pageNum += 1;

                    LogUtil.d(TAG, "info download sucess" + urlstr);
                    String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    jsonObjectOfNativeSearch = new JSONObject(strResult);
                    // When the response's code field contains "004", the page is not appended and
                    // the no-content header is shown instead.
                    if (Utils.getStrValue(jsonObjectOfNativeSearch, "code").contains("004")) {//暂无您搜索的内容
                        handler.sendEmptyMessage(COULD_NOT_SHOW_CONTENT);
                        return;
                    }
                    // The correction is queued for the UI thread before the page itself is posted.
                    if (getBoolValue(jsonObjectOfNativeSearch, "isreplaced")) {
                        //需要纠错
                        showReplacedText(getStrValue(jsonObjectOfNativeSearch, "qc"));
                    }
                    handler.sendEmptyMessage(NATIVE_SEARCH_RESULT_DISTINGUISH);

                } catch (ConnectTimeoutException e) {
                    // A connect timeout, a read timeout and any other failure all show the
                    // load_failed toast; the separate catches only change what is logged.
                    handler.sendEmptyMessage(LOAD_FAILED_TOAST);
                    Log.e(TAG, "ConnectTimeoutException");
                } catch (SocketTimeoutException e) {
                    handler.sendEmptyMessage(LOAD_FAILED_TOAST);
                    Log.e(TAG, "SocketTimeoutException");
                } catch (Exception e) {
                    handler.sendEmptyMessage(LOAD_FAILED_TOAST);
                    e.printStackTrace();
                } finally {
                    if (client != null && client.getConnectionManager() != null) {
                        client.getConnectionManager().shutdown();
                    }
                    // This runs on every path, including the early returns, so paging and new
                    // searches are never left blocked by the busy flag. Only the newest search
                    // thread clears it.
                    if (Thread.currentThread() == thread) {
                        mIsDownloadFinish = true;
                    }
                    handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                }
            }
        });
        thread.start();
    }

    /**
     * 网络监听回调
     *
     * @param state 网络状态
     */
    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        // Any CONNECTED state counts as Wi-Fi connected and DISCONNECTED clears the flag; other
        // states leave it as it is.
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
        handler.sendMessage(handler.obtainMessage(92));
    }

    /**
     * 是否回调监听网络变化
     *
     * @return 是否添加监听
     * 添加后记得移除
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                //返回
                finishPage();
                break;
            case R.id.tvRelative:
                setTextStateDefault();
                isRelativeSelected = true;
                vLineRelative.setVisibility(View.VISIBLE);
                tvRelative.setTextColor(getResources().getColor(R.color.green_two));
                clickSearch(0);
                break;
            case R.id.tvRecent:
                setTextStateDefault();
                isRecentSelected = true;
                vLineRecent.setVisibility(View.VISIBLE);
                tvRecent.setTextColor(getResources().getColor(R.color.green_two));
                clickSearch(0);
                break;
            case R.id.tvHot:
                setTextStateDefault();
                isHotSelected = true;
                vLineHot.setVisibility(View.VISIBLE);
                tvHot.setTextColor(getResources().getColor(R.color.green_two));
                clickSearch(0);
                break;
            case R.id.tvFilter:
                //筛选控件
                if (selectorVideoOptionsManager == null) {
                    selectorVideoOptionsManager = new SelectorVideoOptionsManager(this);
                    llFilterContainer.addView(selectorVideoOptionsManager.getSelectorView());
                    selectorVideoOptionsManager.setmListener(iVideoOptListener);
                }
                if (isTvFilterChoosed) {//筛选控件显示状态
                    hideFilter();
                } else {
                    isTvFilterChoosed = true;
                    selectorVideoOptionsManager.getSelectorView().setVisibility(View.VISIBLE);
                    tvFilter.setTextColor(getResources().getColor(R.color.green_two));
                    //筛选文字下的小三角形
                    Drawable drawable = getResources().getDrawable(R.drawable.filter_arrow_push_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvFilter.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.llTransparent:
                rlDropdownListView.setVisibility(View.GONE);
                break;
            case R.id.tvNewKey:
                preventSuggestDownload = true;
                mVideoNameString = tvNewKey.getText().toString();
                // Removes the quotes that showReplacedText put around the key; a quoted "abc"
                // becomes abc.
                if (mVideoNameString.length() > 1) {
                    mVideoNameString = mVideoNameString.substring(1, mVideoNameString.length() - 1);
                }
                mSearchEditButton.setText(mVideoNameString);
                // With userChoose set, this and later searches send need_qc=1 until a new typed or
                // picked search clears it. clickSearch sends replacedKey because isReplaced is
                // still true.
                userChoose = true;
                clickSearch(1);
                break;
        }
    }

    /**
     * 搜索控件点击事件
     */
    private void clickSearch(int need_qc) {
        if (mIsDownloadFinish) {
            pageNum = 1;
            jsonArrayList.clear();
            listContainerAdapter.notifyDataSetChanged();
            if (isRelativeSelected) {
                mode = 1;
            } else if (isRecentSelected) {
                mode = 4;
            } else if (isHotSelected) {
                mode = 10;
            }
            if(isReplaced){
                searchResultJsonDownload(replacedKey, pageNum, mode, duration_level, site_publish_date_level, bitrate, need_qc);
            }else {
                searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, need_qc);
            }
        }
    }

    /**
     * 筛选视图隐藏
     */
    private void hideFilter() {
        // Does nothing before the panel has been created; otherwise it marks the panel closed and
        // puts back the plain label colour and arrow.
        if (selectorVideoOptionsManager != null) {
            isTvFilterChoosed = false;
            selectorVideoOptionsManager.getSelectorView().setVisibility(View.GONE);
            tvFilter.setTextColor(getResources().getColor(org.velreren.widget.R.color.black));
            //筛选文字下的三角形
            Drawable drawable = getResources().getDrawable(R.drawable.filter_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFilter.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 设置默认状态
     */
    private void setTextStateDefault() {

        // The levels can only have been set through the panel's listener, so they are still -1
        // whenever the panel does not exist yet.
        if (selectorVideoOptionsManager != null) {
            selectorVideoOptionsManager.resetView();
            duration_level = -1;
            site_publish_date_level = -1;
            bitrate = -1;
        }

        isRelativeSelected = false;
        isRecentSelected = false;
        isHotSelected = false;
        vLineRelative.setVisibility(View.INVISIBLE);
        vLineRecent.setVisibility(View.INVISIBLE);
        vLineHot.setVisibility(View.INVISIBLE);
        tvRelative.setTextColor(getResources().getColor(org.velreren.widget.R.color.black));
        tvRecent.setTextColor(getResources().getColor(org.velreren.widget.R.color.black));
        tvHot.setTextColor(getResources().getColor(org.velreren.widget.R.color.black));
    }

    @Override
    public void onMsgResult(Device dev, String result, boolean success, int cmdId) {
        super.onMsgResult(dev, result, success, cmdId);
        if (dev != null
                && dev.getInfo() != null
                && dev.getInfo().value != null
                && dev.getInfo().value.key != null
                && success
                && currentDevice != null
                && currentDevice.getUUID().equals(dev.getUUID())
                && dev.getInfo().value.key.equals(Utils.getMAC())
                && cmdId == 22
                && CommonDialogManager.getInstance().getControllerDialog() != null) {
            final ControllerDialog loadDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.recieveMsg(dev, result, true, cmdId);
            }
        }
    }

    @Override
    public void onReceiveResultInfo(Device dev) {
        Log.d(TAG, "onReceiveResultInfo\n");
        super.onReceiveResultInfo(dev);

        currentDevice = Utils.getStoredDevice(
                PreferenceUtil.getmInstance().getCastedDeviceUUID(),
                ControlPointManager.getmInstance().getDeviceList());

        if (currentDevice != null && currentDevice.getUUID().equals(dev.getUUID())) {
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (controllerDialog != null) {
                controllerDialog.recieveNotify(dev);
            }
            ResultInfo info = dev.getInfo();
            if (info != null && info.value != null) {
                int state = info.value.player_state;
                if (state == 3 || state == 4) {
                    handler.sendEmptyMessage(94);
                }
            }
        }
    }

    /**
     * 联想词下载
     *
     * @param SearchBoxString 搜索字符串
     */
    public void autoCompleteInfoDownload(String SearchBoxString) {
        final List<String> listOfName = new ArrayList<>();
        mIsSucceed = false;
        call = ApiServiceManager.getmInstance().downloadSearchTip(SearchBoxString);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            @ParametersAreNonnullByDefault
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        String strResult = response.body().string();
                        JSONArray jsonArray = new JSONObject(strResult).getJSONArray("data");
                        if (jsonArray == null || jsonArray.length() < 1) {
                            mIsSucceed = true;
                            Message msg = new Message();
                            msg.what = MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                            msg.obj = listOfName;
                            handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                            handler.sendMessage(msg);
                            return;
                        }
                        int lenOfList = 5;
                        if (jsonArray.length() <= 5) {
                            lenOfList = jsonArray.length();
                        }

                        for (int i = 0; i < lenOfList; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String strName = object.getString("name");
                            listOfName.add(strName);
                        }
                        Message msg = new Message();
                        msg.what = MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                        msg.obj = listOfName;
                        handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                        handler.sendMessage(msg);
                        mIsSucceed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            @ParametersAreNonnullByDefault
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 搜索控件回调
     */
    private SearchEditButton.EventHub mEventHub = new SearchEditButton.EventHub() {
        // Callbacks from the search box. onClick returns result code 2 with isFromResultActivity
        // and closes the page. onSearchClick runs a new typed search. afterTextChanged decides
        // whether to fetch suggestions.
        @Override
        public void onTextChange(String text) {
        }

        @Override
        public void onClick(String text) {

            Intent intent = new Intent();
            intent.putExtra("isFromResultActivity", true);
            setResult(2, intent);
            finishPage();
        }

        @Override
        public void onSearchClick(String text) {

            LogUtil.d(TAG, "onSearchClick " + text);
            mURL = LANDEREL_H5_SEARCH_IF_DOMAIN + text;
            mVideoNameString = text;
            replacedKey = mVideoNameString;
            rlDropdownListView.setVisibility(View.GONE);
            Utils.writeHistory(text);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            if (selectorVideoOptionsManager != null) {
                selectorVideoOptionsManager.resetView();
                duration_level = -1;
                site_publish_date_level = -1;
                bitrate = -1;
            }
            relativeCount = 10;
            downloadRelativeInfo(text);//相关搜索词

            if (mIsDownloadFinish) {
                userChoose = false;
                clickSearch(0);
            }
        }

        @Override
        public void afterTextChanged(String text) {
            // editStr is stored before the guards, so the handler's empty-text check sees the
            // latest text even when no download starts.
            editStr = text;
            if (noNeedToAutocomplete) {
                return;
            }
            if (preventSuggestDownload) {
                preventSuggestDownload = false;
                return;
            }

            LogUtil.d(TAG, "afterTextChanged");
            if (!isWifiConnected) {
                LogUtil.d(TAG, "isWifiConnected " + isWifiConnected);
                return;
            }
            // When a call is still pending, it is cancelled and its queued result removed before
            // the new request, so suggestions for older text are not shown.
            if (mIsSucceed) {//判断是否正在onResponse
                autoCompleteInfoDownload(text);
            } else {//正在onResponse, 关闭
                if (call != null) {
                    call.cancel();
                    call = null;
                }
                handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                autoCompleteInfoDownload(text);
            }
        }
    };

    /**
     * 筛选菜单回调
     */
    private SelectorVideoOptionsManager.IVideoOptListener iVideoOptListener = new SelectorVideoOptionsManager.IVideoOptListener() {
        // Stores the three chosen levels and searches again from page 1 through clickSearch, which
        // drops the request while another search is running.
        @Override
        public void callbackOption(int mintue, int date, int res) {
            duration_level = mintue;
            site_publish_date_level = date;
            bitrate = res;
            clickSearch(0);
        }
    };

    /**
     * 联想词点击回调
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        // Takes the picked text from the row's list_text view, resets the filters and, when no
        // search is running, searches with it before the box text and history are updated.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView textView = (TextView) view.findViewById(R.id.list_text);
            String text = textView.getText().toString();
            mVideoNameString = text;
            if (selectorVideoOptionsManager != null) {
                selectorVideoOptionsManager.resetView();
                duration_level = -1;
                site_publish_date_level = -1;
                bitrate = -1;
            }
            if (mIsDownloadFinish) {
                userChoose = false;
                clickSearch(0);
            }
            mSearchEditButton.setEditTextContentAndStartSearch(text);
            mSearchEditButton.setFocusEnd();
            rlDropdownListView.setVisibility(View.GONE);
            Utils.writeHistory(text);
        }
    };


}
