/*
 * Shows native video search results for the query carried in the "key=" part of the incoming
 * search address, with paging, three sort tabs, a filter panel, a suggestion dropdown and a
 * related-keywords card. Result, suggestion and related-info requests run asynchronously through
 * Retrofit calls. Their callbacks hand the work to one main-thread Handler by message id, and that
 * Handler rebuilds jsonArrayList and refreshes the adapters. Searches share state: pageNum
 * advances on every successful result reply, mode follows whichever sort flag is set, and the
 * filter levels use -1 for "unset". mIsDownloadFinish lets only one result call run at a time, and
 * isReplaced with replacedKey track a query the server corrected. Device callbacks from the
 * casting layer refresh cast buttons and the controller dialog, and tracking calls record
 * searches, filter taps and result clicks.
 */
package module.web.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.sahasbhop.apngview.ApngImageLoader;

import common.base.activity.BaseActivity;
import common.interfaces.ISearchPush;
import common.interfaces.ISearchResultOnClick;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigJsManager;
import common.manager.ControlPointManager;
import common.model.JsLiveDataInfo;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;
import common.view.ControllerDialog;
import common.view.MyListView;
import common.view.SearchEditButton;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import module.audioeffect.BubbleDialogEx;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.ResultInfo;
import module.web.card.RelativeViewManager;
import module.web.card.SelectorVideoOptionsManager;
import module.web.control.AutoCompleteAdapter;
import module.web.control.ListContainerAdapter;

import okhttp3.ResponseBody;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.apng.TvgApngImageLoader;

import tv.landerel.androidphone.R;

/**
 * onClick below serves as the click listener for the sort tabs, the filter toggle, the
 * corrected-key link and the dimmed layer behind the dropdown, dispatching by view id.
 */
public class WebVideoNativeSearchResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WebVideoNativeSearchResultActivity.class.getSimpleName();

    /**
     * Message ids handled by the Handler below; network callbacks post them so that every view
     * change happens on the main thread.
     */
    private final int NATIVE_SEARCH_RESULT_DISTINGUISH = 16;
    private final int LOADING_ANIMATION_START = 17;
    private final int LOADING_ANIMATION_FINISH = 18;
    private final int SCROLL_ADD_ITEM = 19;
    private final int COULD_NOT_SHOW_CONTENT = 20;
    private final int RELATIVE_INFO = 21;
    private final int LOAD_FAILED_TOAST = 26;
    private final int LISTVIEW_HEIGHT_MEASURE = 27;
    private final int NO_MORE_TOAST = 28;
    /**
     * Id for delivering a suggestion list; senders remove any queued copy first, so only the
     * newest list reaches the dropdown.
     */
    private static final int MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED = 1200;
    /**
     * Prefix that onSearchClick joins with the typed text to rebuild mURL; onCreate reads the
     * query back from the text after "key=".
     */
    public final static String LANDEREL_H5_SEARCH_IF_DOMAIN = "http://m.iqiyi.com/search.html?key=";

    /**
     * Static, so every instance of this activity shares the current query; it feeds the adapter,
     * the no-match texts and most searches.
     */
    private static String mVideoNameString;
    /**
     * False while a suggestion call is in flight and set true only when a successful reply is
     * parsed, so after a failed call the next keystroke takes the cancel-and-retry path in
     * afterTextChanged.
     */
    private boolean mIsSucceed = true;
    /**
     * False from the start of searchResultJsonDownload until its reply, failure or error;
     * clickSearch and paging do nothing while it is false.
     */
    private boolean mIsDownloadFinish = true;
    /**
     * When true, searchResultJsonDownload sends force_provision 1 whatever forceProvision was
     * passed.
     */
    private boolean userChoose = false;
    /**
     * Makes the next afterTextChanged return without fetching suggestions, then clears itself, so
     * a text set by code does not open the dropdown.
     */
    private boolean preventSuggestDownload = false;
    private boolean isTvFilterChoosed;
    /**
     * Starts true, so the first search uses mode 1.
     */
    private boolean isRelativeSelected = true;
    private boolean isRecentSelected;
    private boolean isHotSelected;
    /**
     * Static and read in onMsgResult; onDestroy clears it so it never carries over to a later
     * instance.
     */
    public static boolean isNeedDanceGuide = false;

    /**
     * Page the next result request asks for; each successful reply raises it by one, so after the
     * first page arrives it is 2.
     */
    private int pageNum = 1;
    private int mode = -1; // 默认-1 使用“相关"、“最新”和“最热”这三种排序方式时，定义为1、4、10
    /**
     * The three filter levels stay -1 until the filter panel reports a choice, and go back to -1
     * whenever a new search or a tab change resets the panel.
     */
    private int duration_level = -1;
    private int site_publish_date_level = -1;
    private int bitrate = -1;

    /**
     * The same list object is handed to AutoCompleteAdapter, so the Handler clears and refills it
     * in place instead of replacing it.
     */
    private List<String> mAutoCompleteInfo = new ArrayList<>();
    /**
     * Row model shared with ListContainerAdapter: each entry is one row, holding either a group of
     * intent items, a single result document, or the related-keywords object.
     */
    private List<JSONArray> jsonArrayList = new ArrayList<>();

    private RelativeLayout rlNoMatches;
    private RelativeLayout rlLoadingLayout;
    private TextView tvSorry;
    private LinearLayout llFilterContainer;
    private RelativeLayout rlFilter;
    private TextView tvRelative;
    private TextView tvRecent;
    private TextView tvHot;
    private TextView tvFilter;
    private View vLineRelative;
    private View vLineRecent;
    private View vLineHot;
    private HttpClient httpClient;
    private HttpClient httpClientRelative;
    private Thread thread;
    private Thread threadRelative;
    private ConfigJsManager mConfigJsonManager;
    private SearchEditButton mSearchEditButton;
    private MyListView mListViewAutoComplete;
    private ListView mListViewContainer;
    private AutoCompleteAdapter mAutoCompleteAdapter;
    private SelectorVideoOptionsManager selectorVideoOptionsManager;
    private View headView;
    private View noContentHeadView;
    private ImageView ivLoading;
    private LinearLayout mTransparent;
    private RelativeLayout rlDropdownListView;
    private TextView tvOldKey;
    private TextView tvNewKey;
    private ListContainerAdapter listContainerAdapter;
    private RelativeLayout rlSearchResult;
    private RelativeLayout rlRelative;
    private RelativeLayout rlRecent;
    private RelativeLayout rlHot;

    /**
     * Kept so that a newer search or suggestion request and onDestroy can cancel the pending call.
     */
    private Call<ResponseBody> callAutoComplete = null;
    private Call<ResponseBody> callResult = null;
    private boolean isReplaced = false;
    private boolean isPreReplaced = false;
    /**
     * Remaining retries for placing the related card while results are not yet in; each retry
     * waits one second.
     */
    private int relativeCount = 10;
    /**
     * Holds the key the user searched while mVideoNameString holds the server's corrected query.
     */
    private String replacedKey;
    private boolean isFromValroVia = false;
    private Device currentDevice;
    private boolean noNeedToAutocomplete = false;
    private String editStr;
    private boolean isPingbackPg2 = true;

    private String mURL = "";
    private String whichSrc = "";
    private boolean showDanceGuide = false;

    public static final Message MSG = new Message();
    /**
     * Read in onResume and updated on wifi changes; suggestions are fetched only while it is true.
     */
    private boolean isWifiConnected;
    /**
     * Built while the activity is constructed on the main thread, so its messages run on the main
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                // A parsed page has arrived: hide the dropdown, turn the page into rows, hand the
                // rows to the adapter, then check whether the list fills the screen.
                case NATIVE_SEARCH_RESULT_DISTINGUISH:
                    if (rlDropdownListView.getVisibility() == View.VISIBLE) {
                        rlDropdownListView.setVisibility(View.GONE);
                    }
                    addAdaptDateItem();
                    listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
                    listContainerAdapter.notifyDataSetChanged();
                    // 27 is LISTVIEW_HEIGHT_MEASURE, so the list height is checked right after the
                    // new rows are queued for layout.
                    handler.sendEmptyMessage(27);
                    break;
                case LOADING_ANIMATION_START:
                    rlLoadingLayout.setVisibility(View.VISIBLE);
                    break;
                case LOADING_ANIMATION_FINISH:
                    rlLoadingLayout.setVisibility(View.GONE);
                    break;
                case SCROLL_ADD_ITEM:
                    // Scroll events that arrive while a page is loading are dropped here, so
                    // requests never stack.
                    if (mIsDownloadFinish) {
                        if (isRelativeSelected) {
                            mode = 1;
                        } else if (isRecentSelected) {
                            mode = 4;
                        } else if (isHotSelected) {
                            mode = 10;
                        }
                        // With isReplaced set, the next page is asked for replacedKey, the key the
                        // user typed, rather than the corrected key now in mVideoNameString.
                        if (isReplaced) {
                            searchResultJsonDownload(replacedKey, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
                        } else {
                            searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
                        }
                    }
                    break;
                case COULD_NOT_SHOW_CONTENT:
                    // Kept apart from headView, which stays the correction header.
                    noContentHeadView = LayoutInflater.from(WebVideoNativeSearchResultActivity.this).inflate
                            (R.layout.could_not_show_item_of_native_search, null);
                    TextView tvCouldNotShow = (TextView) noContentHeadView.findViewById(R.id.tvCouldNotShow);
                    tvCouldNotShow.setText(getResources().getString(R.string.no_match_sorry1) + mVideoNameString + getResources()
                            .getString(R.string.no_match_sorry2));
                    // Removing before adding keeps the view from being added as a header twice
                    // when this message repeats.
                    if (noContentHeadView != null && mListViewContainer != null) {
                        mListViewContainer.removeHeaderView(noContentHeadView);
                        mListViewContainer.addHeaderView(noContentHeadView);
                    }
                    break;
                case RELATIVE_INFO:
                    initRelativeInfo();
                    break;
                case 94:
                    // 投屏播放状态为3或4时发出
                    exitWholeWebVideoPlaySuccess();
                    break;
                case 92:
                    // wifi 状态变化，无需处理
                    break;
                case LOAD_FAILED_TOAST:
                    Utils.showLongToast(MyApplicationLike.getInstance().getResources().getString(R.string.load_failed));
                    break;
                case LISTVIEW_HEIGHT_MEASURE:
                    // pageNum is 2 or 3 only after the first or second page has arrived. If the
                    // rows end above the bottom of the result area, no scroll can reach the end,
                    // so another page is fetched. Example: a first page of three short rows leaves
                    // a gap, so page 2 is requested; after it arrives pageNum is 3 and no further
                    // auto-load happens.
                    if (pageNum <= 2) {
                        if (mListViewContainer.getBottom() < rlSearchResult.getBottom()) {
                            handler.sendEmptyMessage(SCROLL_ADD_ITEM);
                        }
                    }
                    break;
                case NO_MORE_TOAST:
                    rlLoadingLayout.setVisibility(View.GONE);
                    Utils.showLongToast(MyApplicationLike.getInstance().getResources().getString(R.string.no_more_data));
                    break;
                case MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED:
                    // editStr is the latest text; if the box was emptied while the call ran, the
                    // late suggestions are dropped and the dropdown is emptied.
                    if (editStr != null && editStr.equals("")) {
                        mAutoCompleteInfo.clear();
                        mAutoCompleteAdapter.updateAutoCompleteInfo(mAutoCompleteInfo);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        mTransparent.setVisibility(View.GONE);
                        return;
                    }
                    mAutoCompleteInfo.clear();
                    // msg.obj is the list built in autoCompleteInfoDownload, copied into the
                    // shared list that the adapter reads.
                    mAutoCompleteInfo.addAll((ArrayList) msg.obj);
                    // An empty reply hides both the dropdown and the dimmed layer; any names show
                    // both.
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called when a related keyword is tapped: it searches that keyword from page 1 in the current
     * sort mode and starts a fresh related-info download for it.
     */
    private RelativeViewManager.IRelativeOptListener iRelativeOptListener = new RelativeViewManager.IRelativeOptListener() {
        @Override
        public void callbackOption(final String keyWords) {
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
            // The flag is set around setText so the text watcher returns early and no suggestion
            // call starts for text set by code.
            noNeedToAutocomplete = true;
            mSearchEditButton.setText(keyWords);
            noNeedToAutocomplete = false;
            mVideoNameString = keyWords;
            replacedKey = keyWords;
            // A search still running is canceled, so its late reply cannot advance pageNum or fill
            // the list of the new key.
            if (callResult != null) {
                callResult.cancel();
            }
            // Runs even while an earlier search is pending, because the pending call was canceled
            // just above.
            searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
            // The new key gets the full ten retries for placing its related card.
            relativeCount = 10;
            Utils.writeHistory(mVideoNameString);

            downloadRelativeInfo(mVideoNameString);
        }
    };
    private JSONObject jsonObjectRelative;
    private Call<ResponseBody> relativeCall = null;

    /**
     * Receives the filter panel choice and restarts the search from page 1 with those levels;
     * clickSearch skips it while a search is still running.
     */
    private SelectorVideoOptionsManager.IVideoOptListener iVideoOptListener = new SelectorVideoOptionsManager.IVideoOptListener() {

        @Override
        public void callbackOption(int duration_levelTemp, int site_publish_date_levelTemp, int bitrateTemp) {
            duration_level = duration_levelTemp;
            site_publish_date_level = site_publish_date_levelTemp;
            bitrate = bitrateTemp;
            clickSearch(0);
        }
    };

    private SearchEditButton.EventHub mEventHub = new SearchEditButton.EventHub() {

        // Hands result code 2 and the isFromResultActivity extra back to the caller, then closes
        // the page.
        @Override
        public void onClick(String text) {
            Intent intent = new Intent();
            intent.putExtra("isFromResultActivity", true);
            setResult(2, intent);
            finishPage();
        }

        @Override
        public void onSearchClick(String text, boolean isClickDefaultText) {
            LogUtil.d(TAG, "onSearchClick " + text);
            mURL = LANDEREL_H5_SEARCH_IF_DOMAIN + text;
            mVideoNameString = text;
            replacedKey = mVideoNameString;
            rlDropdownListView.setVisibility(View.GONE);
            Utils.writeHistory(text);
            ((InputMethodManager) WebVideoNativeSearchResultActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // The filter levels are reset only when the panel has been built; without a panel they
            // are still -1.
            if (selectorVideoOptionsManager != null) {
                selectorVideoOptionsManager.resetView();
                duration_level = -1;
                site_publish_date_level = -1;
                bitrate = -1;
            }

            // Only the tracking tag differs between default text and typed text.
            if (isClickDefaultText) {
                sendSearchClickPingBack("srchdefault", text);
            } else {
                sendSearchClickPingBack("srcprint", text);
            }

            if (Utils.isEmptyOrNull(mSearchEditButton.getText())) {
                whichSrc = "srcstill";
            } else {
                whichSrc = "srcprint";
            }

            // The related-info retries start again for the new key.
            relativeCount = 10;
            downloadRelativeInfo(text);
            // Both branches end in clickSearch(0). The second branch first cancels the running
            // call and marks it finished, since clickSearch does nothing while mIsDownloadFinish
            // is false.
            if (mIsDownloadFinish) {
                LogUtil.e("myVersion56", "in download search click1");
                userChoose = false;
                clickSearch(0);
            } else {
                LogUtil.e("myVersion56", "in download search click2");
                if (callResult != null) {
                    callResult.cancel();
                }
                mIsDownloadFinish = true;
                userChoose = false;
                clickSearch(0);
            }
        }

        @Override
        public void onTextChange(String key) {

        }

        @Override
        public void afterTextChanged(String key) {
            // editStr is stored before any early return, so the suggestion handler always compares
            // against the latest text.
            editStr = key;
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
            // mIsSucceed true means no suggestion call is pending, so a new one can start
            // directly.
            if (mIsSucceed) {
                autoCompleteInfoDownload(key);
            } else {
                if (callAutoComplete != null) {
                    callAutoComplete.cancel();
                    callAutoComplete = null;

                }

                // A pending result search is canceled along with the stale suggestion call, so
                // typing takes over from it.
                if (callResult != null) {
                    callResult.cancel();
                    callResult = null;
                    // The canceled search leaves its flags to this code.
                    mIsDownloadFinish = true;
                    handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                }

                // A suggestion list from the canceled call may already be queued; it is dropped so
                // it cannot overwrite the new one.
                handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                autoCompleteInfoDownload(key);
            }
        }
    };

    /**
     * Indexes that sendFilterClickPingBack maps to tracking tags.
     */
    private final int RELATIVE = 0;
    private final int NEWEST = 1;
    private final int HOT = 2;
    private final int MORE = 3;
    /**
     * Runs a search for a tapped suggestion row, reading its text from the row's list_text view.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String clickItemString = ((TextView) view.findViewById(R.id.list_text)).getText().toString();
            mVideoNameString = clickItemString;

            // Filters reset only when the panel exists, as in onSearchClick.
            if (selectorVideoOptionsManager != null) {
                selectorVideoOptionsManager.resetView();
                duration_level = -1;
                site_publish_date_level = -1;
                bitrate = -1;
            }

            // A search still running is canceled, as the search button does, so the suggestion
            // is searched.
            if (!mIsDownloadFinish) {
                if (callResult != null) {
                    callResult.cancel();
                }
                mIsDownloadFinish = true;
            }
            // Always true at this point because of the block above, so the suggestion is searched
            // with isReplaced cleared.
            if (mIsDownloadFinish) {
                userChoose = false;
                // isReplaced is cleared so clickSearch searches the tapped text instead of
                // replacedKey.
                isReplaced = false;
                clickSearch(0);
                sendSearchClickPingBack("srcsuggest", clickItemString);
            }
            whichSrc = "srcsuggest";
            mSearchEditButton.setEditTextSearchDisable();
            mSearchEditButton.setText(clickItemString);
            mSearchEditButton.setFocusEnd();
            rlDropdownListView.setVisibility(View.GONE);
            // This second call starts nothing when the first clickSearch already started a call,
            // since mIsDownloadFinish is false by then.
            clickSearch(0);
            Utils.writeHistory(clickItemString);
        }
    };
    private LanderelTrackForActivity trackActivityApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webvideo_native_search_result);
        // Both dance guide preferences start false for each new page; onMsgResult may set them
        // true later.
        PreferenceUtil.getmInstance().saveBooleanData("show_dance_speed_guide", false);
        PreferenceUtil.getmInstance().saveBooleanData("show_dance_more_guide", false);
        LogUtil.d(TAG, "onCreate");
        Intent intent = getIntent();
        mURL = intent.getStringExtra("webVideoUrl");
        whichSrc = intent.getStringExtra("whichSrc");
        isFromValroVia = intent.getBooleanExtra("isFromValroVia", false);
        showDanceGuide = intent.getBooleanExtra("showDanceGuide", false);
        // The search word follows the "key=" of the search page address that the caller built.
        mVideoNameString = mURL == null ? "" : mURL.substring(mURL.indexOf("key=") + 4);
        isNeedDanceGuide = intent.getBooleanExtra("is_need_dance_guide", false);
        replacedKey = mVideoNameString;
        controlPointManager = ControlPointManager.getmInstance();
        initView();
        initAction();
        initData();
        initVoiceIcon();
        initPingBack();
        // Posted so the tab has been laid out and has a real height, which handleTextScale uses as
        // the pivot.
        tvRelative.post(new Runnable() {
            @Override
            public void run() {
                textViewSelected(tvRelative);
            }
        });
        vLineRelative.setVisibility(View.VISIBLE);
        // The device matching the stored cast UUID becomes the reference that onMsgResult and
        // onReceiveResultInfo compare against.
        currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(),
                ControlPointManager.getmInstance().getDeviceList());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        trackActivityApi.reSendAllShow();
        if (listContainerAdapter != null) {
            listContainerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers show tracking for the page, the filter bar, the result list and the search box;
     * trackActivityApi must be set before onRestart and onDestroy use it.
     */
    private void initPingBack() {
        trackActivityApi = LanderelTrackForActivity.Companion.create(this);
        trackActivityApi.sendShowTrack(rlSearchResult, LanderelTrackContants.Rpage.SRCHRESULT);
        trackActivityApi.sendShowTrack(rlFilter, LanderelTrackContants.Rpage.SRCHRESULT, LanderelTrackContants.Block.SRCH_FILTER_BAR, "");
        trackActivityApi.sendShowTrack(mListViewContainer, LanderelTrackContants.Rpage.SRCHRESULT, LanderelTrackContants.Block.SRCH_BLOCK_RESULT, "");
        trackActivityApi.sendShowTrack(mSearchEditButton, LanderelTrackContants.Rpage.SRCHRESULT, LanderelTrackContants.Block.SRCHBOX, "");
    }

    /**
     * Sends the srch_pg2 event once per activity; isResult false reports isnull "1", which happens
     * when the first call fails.
     */
    private void pingbackSrchPg2(boolean isResult) {
        if (isPingbackPg2) {
            isPingbackPg2 = false;
            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            info
                    .setWhichSrc(whichSrc)
                    .setIsnull(isResult ? "0" : "1")
                    .setQuery(mSearchEditButton.getText());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2", info);
        }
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
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isNeedDanceGuide = false;
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        if (CommonDialogManager.getInstance().getControllerDialog() != null) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        handler.removeCallbacksAndMessages(null);
        if (relativeCall != null) {
            relativeCall.cancel();
            relativeCall = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (callResult != null) {
            callResult.cancel();
            callResult = null;
        }
        if (callAutoComplete != null) {
            callAutoComplete.cancel();
            callAutoComplete = null;
        }
        if (listContainerAdapter!= null) {
            listContainerAdapter.releaseData();
        }
        if (trackActivityApi != null) {
            trackActivityApi.releaseData();
        }
        LogUtil.d(TAG, "WebVideoNativeSearchResultActivity onDestroy");
    }

    /**
     * Finds the first visible row with a cast button and shows the bubble guide at that button's
     * screen position, shifted up by the status bar height. It does nothing when a bubble is
     * already showing or showDanceGuide is false.
     */
    private void checkPopGuideDialog() {
        if (!CommonDialogManager.getInstance().isBubbleDialogExShow()) {
            if (showDanceGuide) {
                int childCount = mListViewContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = mListViewContainer.getChildAt(i);
                    if (view instanceof ViewGroup) {
                        View castBtn = view.findViewById(R.id.rlCastBtn);
                        if (castBtn != null) {
                            int[] location = new int[2];
                            castBtn.getLocationOnScreen(location);
                            LogUtil.d("myVersion523 left: " + location[0] + " top: " + location[1]);
                            CommonDialogManager.getInstance().showBubbleDialogEx(this, location[0], location[1] - ScreenUtil.getStatusBarHeight());
                            BubbleDialogEx bubbleDialogEx = CommonDialogManager.getInstance().getBubbleDialogEx();
                            if (bubbleDialogEx != null) {
                                if (view.getTag() instanceof ISearchPush) {
                                    // The row's tag, when it is an ISearchPush, becomes the
                                    // bubble's push target.
                                    bubbleDialogEx.setPushInterface((ISearchPush)view.getTag());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        try{
            if (getWindow().superDispatchTouchEvent(ev)) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    return true;
                }
            }
        }catch (Exception e){
            return onTouchEvent(ev);
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText and a touch outside its bounds, using strict comparisons.
     * Example: a box at left 40, top 100, 600 wide and 80 high; a touch at (300, 150) is inside,
     * so false; a touch at (300, 200) is below it, so true. Any other focused view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Returns false when the key is missing or null, or when its value cannot be read as a
     * boolean.
     */
    private boolean getBoolValue(JSONObject jsonObject, String key) {
        boolean temp = false;
        try {
            if (!jsonObject.isNull(key)) {
                temp = jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return temp;
    }

    /**
     * Returns "" when the key is missing or null, or when reading it fails.
     */
    private String getStrValue(JSONObject jsonObject, String key) {
        String TValue = "";
        try {
            if (!jsonObject.isNull(key)) {
                TValue = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return TValue;
        }
        return TValue;
    }

    /**
     * True when albumDocInfo has albumId, qipu_id or albumTitle; a missing albumDocInfo or a null
     * object gives false.
     */
    private boolean jsonContainAlbumId(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject albumDocInfo = jsonObject.getJSONObject("albumDocInfo");
                if (albumDocInfo.has("albumId") || albumDocInfo.has("qipu_id") || albumDocInfo.has("albumTitle")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Turns the page in jsonObjectOfNativeSearch into rows appended to jsonArrayList. It runs
     * after pageNum has been raised, so pageNum 2 means the first page has just arrived.
     */
    private void addAdaptDateItem () {
        int intentType = -1;
        try {
            // On the first or second page, a missing intent_type shows the no-match banner and
            // adds no rows. Example: a key of ten characters is cut to its first eight plus "...".
            if (jsonObjectOfNativeSearch.isNull("intent_type") && rlNoMatches != null && (pageNum == 2 || pageNum == 3)) {
                String sub = mVideoNameString;
                if (mVideoNameString.length() > 8) {
                    sub = mVideoNameString.substring(0, 8) + "...";
                }

                String sorry = getResources().getString(R.string.no_match_sorry1) + sub + getResources().getString(R.string.no_match_sorry2);
                tvSorry.setText(sorry);
                rlNoMatches.setVisibility(View.VISIBLE);
                // Restores the correction state that searchResultJsonDownload saved before
                // clearing it.
                if (isPreReplaced) {
                    isReplaced = true;
                }
                return;
            }
            JSONObject jsonObject = null;
            // On later pages a missing intent_type makes getInt throw, so the catch below runs and
            // the page adds no rows.
            intentType = jsonObjectOfNativeSearch.getInt("intent_type");
            JSONArray jsonArrayTemp = jsonObjectOfNativeSearch.getJSONArray("docinfos");
            int i = 0;
            JSONArray jsonArray = new JSONArray();
            if (intentType > 0) {
                //判断“诉求匹配”部分是否有可跳查看内容，有则加入jsonArrayList
                for (; i < jsonArrayTemp.length(); i++) {
                    JSONObject jsonTemp = jsonArrayTemp.getJSONObject(i);
                    if (getBoolValue(jsonTemp, "is_from_intent")) {
                        if (jsonContainAlbumId(jsonTemp)) {
                            jsonArray.put(jsonTemp);
                        } else {
                            break;//诉求项诉求内容不含albumId则不显示
                        }
                    } else {
                        break;
                    }
                }
                // 全部为诉求项时从头展示，否则从中断处继续
                if (i == jsonArrayTemp.length()) {
                    i = 0;
                }
            }
            if (jsonArray.length() > 0) {
                jsonArrayList.add(jsonArray);
            }
            // Each remaining doc becomes its own one-element row, but only if shouldPresent
            // accepts it.
            while (i < jsonArrayTemp.length()) {
                jsonObject = jsonArrayTemp.getJSONObject(i);
                if (shouldPresent(jsonObject)) {
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(jsonObject);
                    jsonArrayList.add(jsonArray1);
                }
                i++;
            }
            // jsonObject is non-null only when the single-row loop looked at at least one doc.
            if (jsonObject != null) {
                listContainerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // The banner shows only when reading intent_type failed on the first page; other
            // failures leave the rows already added.
            if (rlNoMatches != null && intentType == -1 && pageNum == 2) {
                rlNoMatches.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Decides by videoDocType whether a doc gets a row. Type 3 needs starinfos plus recommendation
     * or videoinfos; type 11 always shows; every other type first needs a siteId accepted by
     * isSiteAvailable.
     */
    private boolean shouldPresent(JSONObject tempJsonObject) {
        String siteId;
        JSONObject albumDocInfo;
        try {
            albumDocInfo = tempJsonObject.getJSONObject("albumDocInfo");
            siteId = Utils.getStrValue(albumDocInfo, "siteId");
            getStrValue(albumDocInfo, "albumId");
            if (Utils.getIntValue(albumDocInfo, "videoDocType") == 3) {
                JSONArray starinfos = null, recommendation = null, videoinfos = null;
                if (albumDocInfo.has("starinfos")) {
                    starinfos = albumDocInfo.getJSONArray("starinfos");
                }
                if (albumDocInfo.has("recommendation")) {
                    recommendation = albumDocInfo.getJSONArray("recommendation");
                }
                if (albumDocInfo.has("videoinfos")) {
                    videoinfos = albumDocInfo.getJSONArray("videoinfos");
                }
                if (starinfos != null && (recommendation != null || videoinfos != null)) {
                    return true;
                } else {
                    return false;
                }
            }
            if (Utils.getIntValue(albumDocInfo, "videoDocType") == 11) {
                return true;
            }
            if (siteId != null && isSiteAvailable(siteId)) {
                // Traced cases: type 2, type 6, or type 1 with album_type 1 show. Type 1 with
                // album_type 0 shows whether or not it is a series. Type 1 with another album_type
                // shows only when it is not a series. Any other type, such as 5, does not show.
                if (Utils.getIntValue(albumDocInfo, "videoDocType") == 2) {
                    return true;
                } else {
                    int videoDocType = Utils.getIntValue(albumDocInfo, "videoDocType");
                    int album_type = Utils.getIntValue(albumDocInfo, "album_type");
                    boolean series = Utils.getBooleanValue(albumDocInfo, "series");
                    if (videoDocType != 6 && !(videoDocType == 1 && album_type == 1)) {
                        if (series && videoDocType == 1 && album_type == 0) {
                            return true;
                        }
                        if (series || videoDocType != 1) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The whitelist is taken from the first live data entry; a missing or empty list allows every
     * site. Entries are matched with contains, so an entry "115" accepts siteId "15". Without
     * config data the answer is false.
     */
    private boolean isSiteAvailable(String siteId) {
        if (mConfigJsonManager == null) {
            initConfigJsonManager();
        }
        JsLiveDataInfo jsLiveDataInfo = mConfigJsonManager.getmLiveDataInfo();
        if (jsLiveDataInfo != null && jsLiveDataInfo.data != null) {
            if (jsLiveDataInfo.data.size() > 0) {
                String white_list[] = jsLiveDataInfo.data.get(0).white_list;
                if (white_list == null || white_list.length < 1) {
                    return true;
                }
                for (String site : white_list) {
                    if (site.contains(siteId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void initConfigJsonManager() {
        mConfigJsonManager = ConfigJsManager.getInstance();
    }

    /**
     * Clears the app-wide push-web-video flag when the cast player reports state 3 or 4.
     */
    private void exitWholeWebVideoPlaySuccess() {
        LogUtil.d(TAG, "exitWholeWebVideoPlaySuccess");
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(false);
    }

    private void initVoiceIcon() {
        // The voice icon is switched on only for launches that set isFromValroVia.
        if (isFromValroVia) {
            mSearchEditButton.setVoiceIcon(true);
        }
    }

    /**
     * Looks up every view. The correction header is added here, before initData sets the adapter;
     * searchResultJsonDownload removes it at each search start and showReplacedText adds it back.
     */
    private void initView() {
        rlNoMatches = (RelativeLayout) findViewById(R.id.layoutOfNoMatches);
        rlLoadingLayout = (RelativeLayout) findViewById(R.id.layoutOfLoading);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        // Loads the animated loading image into the spinner that the loading messages show and
        // hide.
        TvgApngImageLoader.getInstance().displayApng("assets://apng/loading.png", ivLoading, new ApngImageLoader.ApngConfig(0, true, true));
        tvSorry = (TextView) findViewById(R.id.tvSorry);
        llFilterContainer = (LinearLayout) findViewById(R.id.llFilterContainer);
        rlFilter = (RelativeLayout) findViewById(R.id.rlFilter);
        tvRelative = (TextView) findViewById(R.id.tvRelative);
        tvRecent = (TextView) findViewById(R.id.tvRecent);
        tvHot = (TextView) findViewById(R.id.tvHot);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        vLineRelative = findViewById(R.id.vLineRelative);
        vLineRecent = findViewById(R.id.vLineRecent);
        vLineHot = findViewById(R.id.vLineHot);
        mSearchEditButton = (SearchEditButton) findViewById(R.id.sebSearch);
        mSearchEditButton.setVoiceIconVisibility(!Utils.isTWVersion(), "srch_pg3");
        mListViewAutoComplete = (MyListView) findViewById(R.id.auto_complete_listview);
        mListViewContainer = (ListView) findViewById(R.id.lvContainer);
        headView = LayoutInflater.from(WebVideoNativeSearchResultActivity.this).inflate
                (R.layout.is_replaced_item_of_native_search, null);
        mListViewContainer.addHeaderView(headView);
        mTransparent = (LinearLayout) findViewById(R.id.llTransparent);
        rlDropdownListView = (RelativeLayout) findViewById(R.id.rlDropdownListView);
        tvOldKey = (TextView) findViewById(R.id.tvOldKey);
        tvNewKey = (TextView) findViewById(R.id.tvNewKey);
        rlSearchResult = (RelativeLayout)findViewById(R.id.rlSearchResult);
        rlRelative = (RelativeLayout) findViewById(R.id.rlRelative);
        rlRecent = (RelativeLayout) findViewById(R.id.rlRecent);
        rlHot = (RelativeLayout) findViewById(R.id.rlHot);
    }

    /**
     * Wires the click listeners, the search box events, suggestion taps and list scrolling.
     */
    private void initAction() {
        tvNewKey.setOnClickListener(this);
        tvRelative.setOnClickListener(this);
        tvRecent.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        rlRelative.setOnClickListener(this);
        rlRecent.setOnClickListener(this);
        rlHot.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        mTransparent.setOnClickListener(this);
        mSearchEditButton.setEventHub(mEventHub);
        mListViewAutoComplete.setOnItemClickListener(itemListener);
        mListViewContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change closes an open filter panel.
                hideFilter();
                // State 0 is SCROLL_STATE_IDLE. getCount includes the header views, so this fires
                // when the list stops with its last row or header visible, and the Handler loads
                // the next page.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    handler.sendEmptyMessage(SCROLL_ADD_ITEM);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Connects both adapters to the shared lists, then starts the first result search and the
     * related download for the launch query.
     */
    private void initData() {
        mSearchEditButton.setText(mVideoNameString);
        mSearchEditButton.setFocusEnd();
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mAutoCompleteInfo);
        ISearchResultOnClick onClick = new ISearchResultOnClickImpl();

        listContainerAdapter = new ListContainerAdapter(this, jsonArrayList, mVideoNameString, onClick);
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
        searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, 0);
        downloadRelativeInfo(mVideoNameString);
    }

    private void initRelativeInfo() {

        // A reply without cluster_list adds no card.
        if (jsonObjectRelative == null || jsonObjectRelative.isNull("cluster_list")) {
            return;
        }
        JSONArray relativeArray = new JSONArray();
        relativeArray.put(jsonObjectRelative);

        // With the first page in and at least ten rows, the card goes in at position 10. Example:
        // twelve rows put it after the tenth and ahead of the last two.
        if (mIsDownloadFinish && jsonArrayList.size() >= 10) {
            jsonArrayList.add(10, relativeArray);
            listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
            listContainerAdapter.notifyDataSetChanged();
        } else {
            // With fewer rows it is appended. With no rows yet, or a search still running, it
            // retries after one second. The post-decrement allows ten retries from relativeCount
            // 10, and after that the adapter is refreshed without the card.
            if (mIsDownloadFinish && jsonArrayList.size() > 0) {
                jsonArrayList.add(relativeArray);
            } else {
                if (relativeCount-- > 0) {
                    handler.sendEmptyMessageDelayed(RELATIVE_INFO, 1000);
                    return;
                }
            }
            listContainerAdapter.updateJsonListInfo(jsonArrayList, mVideoNameString);
            listContainerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the TW or default endpoint and stores the parsed reply in jsonObjectRelative for
     * initRelativeInfo on the main thread. Failed calls and unsuccessful replies are ignored.
     */
    private void downloadRelativeInfo(final String key) {
        if (Utils.isTWVersion()) {
            relativeCall = ApiServiceManager.getmInstance().downloadSearchResultRelativeTW(key);
        } else {
            relativeCall = ApiServiceManager.getmInstance().downloadSearchResultRelative(key);
        }
        relativeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            LogUtil.i(TAG, "data=== " + data);
                            jsonObjectRelative = new JSONObject(data);
                            handler.sendEmptyMessage(RELATIVE_INFO);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Called from a network callback, so the view work is posted to the UI thread.
     */
    private void showReplacedText(final String strReplaced) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isReplaced = true;
                String replaced1 = getResources().getString(R.string.already_search) + strReplaced + getResources().getString(R.string.still_search);
                tvOldKey.setText(replaced1);
                // The old key is shown in quotes, and the tvNewKey click strips those quotes
                // again. replacedKey still holds the key the user searched.
                String replaced2 = "\"" + replacedKey + "\"";
                tvNewKey.setText(replaced2);
                mVideoNameString = strReplaced;
                // Set before setText so the text watcher skips the suggestion fetch for this text.
                preventSuggestDownload = true;
                mSearchEditButton.setText(mVideoNameString);

                if (headView != null) {
                    // Removing first keeps the header from being added twice.
                    mListViewContainer.removeHeaderView(headView);
                    mListViewContainer.addHeaderView(headView);
                }
            }
        });
    }

    /**
     * Holds the full reply first, then only its "data" object; addAdaptDateItem reads that inner
     * object on the main thread.
     */
    private JSONObject jsonObjectOfNativeSearch;

    /**
     * Starts one result request. It clears banners and headers, marks a search as running, saves
     * isReplaced into isPreReplaced and clears it, then enqueues the call. Later steps take the
     * reply through NATIVE_SEARCH_RESULT_DISTINGUISH or one of the no-content messages.
     */
    private void searchResultJsonDownload(final String searchVideoName, final int pageNumLocal, final int modeLocal, int
            duration_levelLocal, int site_publish_date_levelLocal, int bitrateLocal, final int forceProvision) {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setTitle(searchVideoName);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_cont", info);
        if (rlNoMatches != null && rlNoMatches.getVisibility() == View.VISIBLE) {
            rlNoMatches.setVisibility(View.GONE);
        }

        if (headView != null && mListViewContainer != null) {
            mListViewContainer.removeHeaderView(headView);
        }
        if (noContentHeadView != null && mListViewContainer != null) {
            mListViewContainer.removeHeaderView(noContentHeadView);
        }

        mIsDownloadFinish = false;
        isPreReplaced = isReplaced;
        isReplaced = false;
        int force_provision = 0;
        // force_provision is 1 when userChoose is set, otherwise a positive forceProvision,
        // otherwise 0. Example: clickSearch(1) from the corrected-key link with userChoose true
        // sends 1, and a plain clickSearch(0) sends 0.
        if (forceProvision > 0 && !userChoose) {
            force_provision = forceProvision;
        }
        if (userChoose) {
            force_provision = 1;
        }
        try {
            handler.sendEmptyMessage(LOADING_ANIMATION_START);
            LogUtil.e("myVersion56Search", "begin =======================");
            if (Utils.isTWVersion()) {
                callResult = ApiServiceManager.getmInstance().downloadSearchResultTW(searchVideoName, pageNumLocal, modeLocal,
                        duration_levelLocal, site_publish_date_levelLocal, bitrateLocal, force_provision);
            } else {
                callResult = ApiServiceManager.getmInstance().downloadSearchResult(searchVideoName, pageNumLocal, modeLocal,
                        duration_levelLocal, site_publish_date_levelLocal, bitrateLocal, force_provision);
            }
            callResult.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A reply that is unsuccessful or has no body skips parsing and falls through
                    // to the lines that clear the busy flag.
                    ResponseBody responseBody = response.body();
                    if (responseBody != null && response.isSuccessful()) {
                        try {
                            String data = responseBody.string();
                            LogUtil.e("myVersion56Search", data);
                            // The page is counted before parsing, so a reply that turns out empty
                            // or fails to parse still moves pageNum on.
                            pageNum += 1;
                            jsonObjectOfNativeSearch = new JSONObject(data);
                            pingbackSrchPg2(true);
                            // A code field containing "004" is handled like a page with no
                            // content.
                            if (Utils.getStrValue(jsonObjectOfNativeSearch, "code").contains("004")) {
                                handler.sendEmptyMessage(COULD_NOT_SHOW_CONTENT);
                                handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                                mIsDownloadFinish = true;
                                return;
                            }

                            // An empty result with no rows yet shows the no-content header; with
                            // rows already shown it only toasts that there is no more data.
                            if (Utils.getStrValue(jsonObjectOfNativeSearch, "data").contains("search result is empty")) {
                                if (CollectionUtils.isNullOrEmpty(jsonArrayList)) {
                                    handler.sendEmptyMessage(COULD_NOT_SHOW_CONTENT);
                                } else {
                                    handler.sendEmptyMessage(NO_MORE_TOAST);
                                }
                                handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                                mIsDownloadFinish = true;
                                return;
                            }
                            jsonObjectOfNativeSearch = jsonObjectOfNativeSearch.getJSONObject("data");
                            // When the server corrected the query, the corrected text in qc
                            // becomes the shown key.
                            if (getBoolValue(jsonObjectOfNativeSearch, "isreplaced")) {
                                String strReplaced = getStrValue(jsonObjectOfNativeSearch, "qc");
                                showReplacedText(strReplaced);
                            }

                            // A first-page reply replaces the previous rows instead of adding to
                            // them.
                            if (pageNumLocal == 1) {
                                jsonArrayList.clear();
                            }

                            handler.sendEmptyMessage(NATIVE_SEARCH_RESULT_DISTINGUISH);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors show the no-content header, then fall through to clear
                            // the busy flag.
                            handler.sendEmptyMessage(COULD_NOT_SHOW_CONTENT);
                        }
                    }

                    mIsDownloadFinish = true;
                    handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Canceled calls are skipped so that the code which canceled them sets the
                    // flags.
                    if (!call.isCanceled()) {
                        handler.sendEmptyMessage(LOAD_FAILED_TOAST);
                        mIsDownloadFinish = true;
                        handler.sendEmptyMessage(LOADING_ANIMATION_FINISH);
                        pingbackSrchPg2(false);
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call throws, the busy flag is cleared so later searches
            // can still start.
            e.printStackTrace();
            mIsDownloadFinish = true;
        }

    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState stateConnected) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(type, stateConnected);
                if (stateConnected == NetworkInfo.DetailedState.CONNECTED) {
                    isWifiConnected = true;
                } else if (stateConnected == NetworkInfo.DetailedState.DISCONNECTED) {
                    isWifiConnected = false;
                }
                handler.sendMessage(handler.obtainMessage(92));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTransparent:
                rlDropdownListView.setVisibility(View.GONE);
                break;
            case R.id.tvNewKey:
                // tvNewKey shows the user's own key in quotes, and the first and last characters
                // are stripped. Example: "\"abc\"" becomes "abc"; a one-character text is kept
                // whole.
                preventSuggestDownload = true;
                mVideoNameString = tvNewKey.getText().toString();
                if (mVideoNameString.length() > 1) {
                    mVideoNameString = mVideoNameString.substring(1, mVideoNameString.length() - 1);
                }

                mSearchEditButton.setText(mVideoNameString);
                // userChoose stays true until a typed search or a suggestion tap sets it false, so
                // later tab and paging searches also send force_provision 1.
                userChoose = true;
                clickSearch(1);
                break;
            case R.id.rlRelative:
            case R.id.tvRelative:
                // Clearing all flags first and then setting one means clickSearch picks the mode
                // for the tapped tab.
                setTextStateDefault();
                isRelativeSelected = true;
                vLineRelative.setVisibility(View.VISIBLE);
                textViewSelected(tvRelative);
                clickSearch(0);
                sendFilterClickPingBack(RELATIVE);
                break;
            case R.id.rlRecent:
            case R.id.tvRecent:
                setTextStateDefault();
                isRecentSelected = true;
                vLineRecent.setVisibility(View.VISIBLE);
                textViewSelected(tvRecent);
                clickSearch(0);
                sendFilterClickPingBack(NEWEST);
                break;
            case R.id.rlHot:
            case R.id.tvHot:
                setTextStateDefault();
                isHotSelected = true;
                vLineHot.setVisibility(View.VISIBLE);
                textViewSelected(tvHot);
                sendFilterClickPingBack(HOT);
                clickSearch(0);
                break;
            case R.id.tvFilter:
                // The filter panel is built on the first tap and added to its container; later
                // taps toggle it.
                if (selectorVideoOptionsManager == null) {
                    selectorVideoOptionsManager = new SelectorVideoOptionsManager(this);
                    llFilterContainer.addView(selectorVideoOptionsManager.getSelectorView());
                    selectorVideoOptionsManager.setmListener(iVideoOptListener);
                }
                sendFilterClickPingBack(MORE);
                if (isTvFilterChoosed) {
                    hideFilter();
                } else {
                    isTvFilterChoosed = true;
                    selectorVideoOptionsManager.getSelectorView().setVisibility(View.VISIBLE);
                    tvFilter.setTextColor(getResources().getColor(R.color.green_two));
                    Drawable up = getResources().getDrawable(R.drawable.filter_up);
                    tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                }
                break;
            case R.id.tvHeaderBack:
                finishPage();
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges the tab text and makes it black and bold; resetTextState undoes this.
     */
    private void textViewSelected(TextView textView) {
        handleTextScale(textView, 1.4286f);
        textView.setTextColor(Utils.getColor(R.color.black));
        textView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Does nothing while a search is running. Otherwise it resets to page 1, empties the rows,
     * picks the mode and searches replacedKey when a correction is active, or the shown key when
     * not.
     */
    private void clickSearch(int forceProvision) {
        if (mIsDownloadFinish) {
            pageNum = 1;
            jsonArrayList.clear();
            listContainerAdapter.notifyDataSetChanged();

            // If no sort flag is set, mode keeps its last value because none of the branches
            // match.
            if (isRelativeSelected) {
                mode = 1;
            } else if (isRecentSelected) {
                mode = 4;
            } else if (isHotSelected) {
                mode = 10;
            }
            if (isReplaced) {
                searchResultJsonDownload(replacedKey, pageNum, mode, duration_level, site_publish_date_level, bitrate, forceProvision);
            } else {
                searchResultJsonDownload(mVideoNameString, pageNum, mode, duration_level, site_publish_date_level, bitrate, forceProvision);
            }
        }
    }

    /**
     * Does nothing until the filter panel has been built.
     */
    private void hideFilter() {
        if (selectorVideoOptionsManager == null) {
            return;
        }
        isTvFilterChoosed = false;
        selectorVideoOptionsManager.getSelectorView().setVisibility(View.GONE);
        tvFilter.setTextColor(getResources().getColor(R.color.black));
        Drawable down = getResources().getDrawable(R.drawable.filter_down);
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
    }

    /**
     * Resets the filters, clears every sort flag and indicator, and restores normal tab text;
     * callers then set the tapped tab.
     */
    private void setTextStateDefault() {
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
        resetTextState();
    }

    private void resetTextState() {
        handleTextScale(tvRelative, 1.0f);
        handleTextScale(tvRecent, 1.0f);
        handleTextScale(tvHot, 1.0f);
        tvRelative.setTextColor(Utils.getColor(R.color.c_888888));
        tvRecent.setTextColor(Utils.getColor(R.color.c_888888));
        tvHot.setTextColor(Utils.getColor(R.color.c_888888));
        tvRelative.setTypeface(null, Typeface.NORMAL);
        tvRecent.setTypeface(null, Typeface.NORMAL);
        tvHot.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * The pivot is the bottom edge, so vertical scaling grows the text upward. setTextScaleX
     * widens the glyphs, while setScaleY scales the whole view.
     */
    private void handleTextScale(TextView textView, float scale) {
        textView.setPivotY(textView.getHeight());
        textView.setTextScaleX(scale);
        textView.setScaleY(scale);
    }

    /**
     * 0:相关， 1：最新， 2：最热， 3：更多
     * @param index
     */
    private void sendFilterClickPingBack(int index) {
        // An index outside 0 to 3 sends an empty tag.
        String srcTag = "";
        switch (index) {
            case 0:
                srcTag = "relate";
                break;
            case 1:
                srcTag = "newest";
                break;
            case 2:
                srcTag = "hot";
                break;
            case 3:
                srcTag = "senior_screen";
                break;
            default:
                break;
        }

        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT, LanderelTrackContants.Block.SRCH_FILTER_BAR, srcTag, "",
                "", "").put("action", "click").build());
    }

    /**
     * 搜索按钮subtype部分 ：
     * @param srcType 按钮来源：srchdefault搜索框为默认词  srcsuggest搜索框为推荐词  srcprint搜索框为手动输入词
     * @param query
     */
    private void sendSearchClickPingBack(String srcType, String query) {
        // An unknown source type sends an empty tag.
        String srcTag = "";
        switch (srcType) {
            case "srchdefault":
                srcTag = "srch_default";
                break;
            case "srcsuggest":
                srcTag = "srch_suggest";
                break;
            case "srcprint":
                srcTag = "srch_input";
                break;
            default:
                break;
        }
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT, LanderelTrackContants.Block.SRCHBOX, srcTag, query, "", "").put("action", "click").build());
    }

    @Override
    public void onMsgResult(Device device, String key, boolean result, int msgType) {
        super.onMsgResult(device, key, result, msgType);
        if (device == null || device.getInfo() == null || device.getInfo().value == null || device.getInfo().value.key == null) {
            return;
        }
        if (result && currentDevice != null && currentDevice.getUUID().equals(device.getUUID()) && device.getInfo().value.key.equals(Utils.getQiyiId())) {
            if (msgType == 22) {
                if (CommonDialogManager.getInstance().getControllerDialog() != null) {
                    ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                    if (controllerDialog != null && controllerDialog.isShowing()) {
                        controllerDialog.recieveMsg(device, key, result, msgType);
                    }
                }
            }
        }
        // For message types 999 and 99, a pending dance guide is recorded once in preferences and
        // the cast buttons are refreshed on the UI thread.
        if (msgType == 999 || msgType == 99) {
            if (listContainerAdapter != null) {
                if (isNeedDanceGuide) {
                    isNeedDanceGuide = false;
                    PreferenceUtil.getmInstance().saveBooleanData("show_dance_speed_guide", true);
                    PreferenceUtil.getmInstance().saveBooleanData("show_dance_more_guide", true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listContainerAdapter.refreshCastBtn();
                    }
                });

                if (device.getInfo() != null && device.getInfo().value != null) {
                    LogUtil.d("myVersion510: out onMsgResult tvid: " + device.getInfo().value.video_id);
                }
            }
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        LogUtil.d(TAG, "onReceiveResultInfo\n");
        super.onReceiveResultInfo(device);
        Device storedDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), ControlPointManager.getmInstance().getDeviceList());
        if (storedDevice != null && currentDevice != null && !storedDevice.getUUID().equals(currentDevice.getUUID())) {
            notifyListContainer();
        }
        currentDevice = storedDevice;
        if (currentDevice != null && currentDevice.getUUID().equals(device.getUUID())) {
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (controllerDialog != null) {
                controllerDialog.recieveNotify(device);
            }
            ResultInfo info = device.getInfo();
            if (info != null && info.value != null) {
                int state = info.value.player_state;
                if (state == 3 || state == 4) {
                    handler.sendEmptyMessage(94);
                }
            }
        }
    }

    /**
     * Fetches up to five suggestion names for the text and delivers them with
     * MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED. mIsSucceed stays false until a reply parses, so
     * a failed call leaves it false.
     */
    public void autoCompleteInfoDownload(String searchVideoName) {
        final List listOfName = new ArrayList<>();
        mIsSucceed = false;
        if (Utils.isTWVersion()) {
            callAutoComplete = ApiServiceManager.getmInstance().downloadSearchTipTW(searchVideoName);
        } else {
            callAutoComplete = ApiServiceManager.getmInstance().downloadSearchTip(searchVideoName);
        }

        callAutoComplete.enqueue(new Callback<ResponseBody>() {
            @Override
            @ParametersAreNonnullByDefault
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null && response.isSuccessful()) {
                        String data = body.string();
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty array still sends an empty list, which makes the Handler hide
                        // the dropdown.
                        if (jsonArray == null || jsonArray.length() < 1) {
                            mIsSucceed = true;
                            Message message = new Message();
                            message.what = MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                            message.obj = listOfName;
                            handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                            handler.sendMessage(message);
                            return;
                        }

                        // Caps the list at five. Example: eight suggestions keep the first five
                        // names.
                        int size = jsonArray.length() <= 5 ? jsonArray.length() : 5;
                        for (int index = 0; index < size; index++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                            String o = jsonObject1.getString("name");
                            listOfName.add(o);
                        }
                        Message message = new Message();
                        message.what = MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED;
                        message.obj = listOfName;
                        handler.removeMessages(MSGID_AUTO_COMPLETE_INFO_DOWNLOAD_COMPLETED);
                        handler.sendMessage(message);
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

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        notifyListContainer();
    }

    /**
     * May be called from device callbacks off the main thread, so it re-posts itself to the UI
     * thread before touching the adapter.
     */
    private void notifyListContainer() {
        if (!Utils.checkRuningMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyListContainer();
                }
            });
            return;
        }
        if (listContainerAdapter != null) {
            listContainerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    /**
     * Builds click tracking events from the row data the adapter reports for result taps and play
     * or push buttons.
     */
    private class ISearchResultOnClickImpl implements ISearchResultOnClick {

        @Override
        public void resultOnJumpClick(int videoDocType, String s2, String c, int docPos, String docId, JSONObject jsonObject) {
            if (videoDocType == 7) {
                return;
            }

            // docPos starts at 0 while ordernum starts at 1. Example: the first row sends "1".
            int index = docPos + 1;
            int isPurchaseValue = Utils.getPurchaseType(jsonObject);
            String qipu_id = "";
            // qipu_id falls back to albumId when it is empty.
            if (jsonObject != null) {
                qipu_id = "" + Utils.getValueFromJSON(jsonObject, "qipu_id");
                if (Utils.isEmptyOrNull(qipu_id)) {
                    qipu_id = "" + Utils.getValueFromJSON(jsonObject, "albumId");
                }
            }
            // Content type is "2" for doc type 1 and "1" otherwise; it is also stored in
            // preferences for later tracking.
            String contentType = videoDocType == 1 ? "2" : "1";
            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            info.setS2_1(s2)
                    .setWhichSrc(whichSrc)
                    .setChannel(c)
                    .setQuery(mSearchEditButton.getText())
                    .setIsPurchase("" + isPurchaseValue)
                    .setPagenum("" + pageNum)
                    .setQipu_id(qipu_id)
                    .setDocid(docId)
                    .setContentType(contentType)
                    .setOrdernum("" + index);

            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srcresult_click", info);
            PreferenceUtil.getmInstance().saveStrData("pingback_content_type", contentType);
        }

        @Override
        public void playPushBtnClick(int videoDocType, boolean isPlay, String s2, String channel, int docPos, String docId, JSONObject jsonObject) {
            String tempArray[] = null;
            // A comma-separated channel keeps its second part. Example: "a,b" becomes "b"; a value
            // without a comma is kept.
            if (channel != null) {
                tempArray = channel.split(",");
            }
            if (tempArray != null) {
                if (tempArray.length > 1) {
                    channel = tempArray[1];
                }
            }

            int index = docPos + 1;
            String qipu_id = null;
            if (jsonObject != null) {
                qipu_id = "" + Utils.getValueFromJSON(jsonObject, "qipu_id");
                if (Utils.isEmptyOrNull(qipu_id)) {
                    qipu_id = "" + Utils.getValueFromJSON(jsonObject, "albumId");
                }
            }

            int isPurchaseValue = Utils.getPurchaseType(jsonObject);
            String contentType = videoDocType == 1 ? "2" : "1";
            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            info
                    .setS2_1(s2)
                    .setWhichSrc(whichSrc)
                    .setChannel(channel)
                    .setOrdernum("" + index)
                    .setPagenum("" + pageNum)
                    .setDocid(docId)
                    .setQipu_id(qipu_id)
                    .setQuery(mSearchEditButton.getText())
                    .setContentType(contentType)
                    .setIsPurchase("" + isPurchaseValue);

            // A play tap and a push tap send different events; a push also reports whether any
            // device is listed and whether wifi is connected.
            if (isPlay) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("search_play_click", info);
            } else {
                List<Device> list = ControlPointManager.getmInstance().getDeviceList();
                String isDevice = "0";
                if (list != null && list.size() > 0) {
                    isDevice = "1";
                }
                String isWifi = Utils.isConnectWifi() ? "1" : "0";
                info.setIswifi(isWifi).setIsdevice(isDevice);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("search_push_click", info);
            }
            PreferenceUtil.getmInstance().saveStrData("pingback_content_type", contentType);
        }
    }
}
