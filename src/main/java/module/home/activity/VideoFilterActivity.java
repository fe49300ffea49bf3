/*
 * Shows a filterable list of albums for one channel: rows of keyword choices at the top, then
 * result pages fetched from a remote filter service. The intent's channel titles and optional
 * highlight string choose the keyword rows and the starting selection in positionHashMap, and both
 * adapters receive that same map instance. initFilterKeywords turns the selected keyword of each
 * row into request parameters. requestData then loads page one and preloads page two on a worker
 * pool. Results reach the main thread through the handler, and a scroll listener either appends
 * the preloaded page or fetches more at the bottom; listener clears everything and repeats the
 * sequence.
 */
package module.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.ConfigFilterManager;
import common.manager.MyLinearLayoutManager;
import common.manager.ThreadExecutorManager;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.home.control.FilterAdapter;
import module.home.control.VideoFilterAdapter;
import module.home.model.AlbumData;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.web.model.AlbumInfo;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Handles clicks on the back button and on the collapsed keyword summary; ButterKnife fills the
 * bound views in init, so they are null until onCreate has run init.
 */
public class VideoFilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerViewOne)
    RecyclerView recyclerViewOne;
    @BindView(R.id.recyclerViewTwo)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.tvKeyWords)
    TextView tvKeyWords;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Cleared when a page comes back with fewer than PAGE_SIZE items or none, and reset to true by
     * initFilterKeywords for each new filter; volatile because the request callbacks write it.
     */
    private volatile boolean hasMore = true;
    /**
     * Highest page number requested so far; requestData and the scroll listener advance it, and an
     * empty or failed response sets it back to the page before the one that failed.
     */
    private volatile int pageNum = 1;
    /**
     * Items per request; also the threshold the scroll listener uses before appending preloaded
     * items, so preloaded page two waits until a full page is shown.
     */
    private final int PAGE_SIZE = 18;
    /**
     * LOAD_MORE carries a page of results in msg.obj; LOAD_COMPLETED only stops the loading
     * animation.
     */
    private final int LOAD_MORE = 1001;
    private final int LOAD_COMPLETED = 1002;
    /**
     * Gate for the scroll listener: set false when bottom-of-list handling begins and back to true
     * in the request callbacks, so repeated scroll-state changes do not stack requests.
     */
    private boolean isRequestFinish = true;

    /**
     * One String array per filter row for this channel; null when the channel has no entry, which
     * leaves keyWordRow at 0.
     */
    private List<String[]> keyWords;
    /**
     * Maps a keyword, or a keyword plus a channel-specific digit suffix, to its request value.
     */
    public HashMap<String, String> keywordHashMap;
    private AnimationDrawable loadingAnim;
    /**
     * albumDocData holds every result shown so far; preLoadData holds the next page fetched ahead
     * and is moved into albumDocData when the user reaches the bottom.
     */
    private List<AlbumInfo.AlbumDocInfo> albumDocData;
    private List<AlbumInfo.AlbumDocInfo> preLoadData;
    private VideoFilterAdapter videoFilterAdapter;
    private FilterAdapter filterAdapter;
    /**
     * Row index to selected column index within that row's keyword array; initFilterKeywords reads
     * the selected keyword of each row from it.
     */
    private HashMap<Integer, Integer> positionHashMap;
    private LinearLayoutManager linearLayoutManager;
    private ThreadExecutorManager executorService;


    /**
     * Request parameters rebuilt by initFilterKeywords: threeCategory is a comma-joined list of
     * category values, and each of the other four takes one value from a keyword whose mapped
     * value names that field.
     */
    private String threeCategory = "";
    private String mode = "";
    private String isExclusive = "";
    private String isPurchase = "";
    private String releaseDate = "";

    private String filterTitle = "";
    /**
     * Number of keyword rows; onScrolled treats adapter positions below this value as the keyword
     * rows.
     */
    private int keyWordRow = 0;
    private String channelTitle;
    private String channelTitleCN;
    /**
     * Intent extra keys read by init; CHANNEL_HIGHLIGHT holds keywords joined by '|' that pick the
     * initial column in each row.
     */
    public static final String CHANNEL_TITLE = "channelTitle";
    public static final String CHANNEL_TITLE_CN = "chanelTitle_CN";
    public static final String CHANNEL_HIGHLIGHT = "highLight";
    // category key of the current filter; responses for an older key are ignored
    private String currentKey = "";

    private LanderelTrackForActivity trackActivityApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before tracking setup because it reads channelTitle from the intent, and
        // both page and show tracking use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_filter);
        init();
        trackActivityApi = LanderelTrackForActivity.Companion.create(this);
        LanderelHomePageUtils.startPagePingBack(
                LanderelHomePageUtils.getVaultAllRpage(channelTitle));
        trackActivityApi.sendShowTrack(recyclerViewOne,
                LanderelHomePageUtils.getVaultAllRpage(channelTitle),
                LanderelTrackContants.Block.TAG_AREA, "");
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    @Override
    protected void onRestart() {
        // Restarts page tracking when the activity comes back from the stopped state, since
        // onCreate does not run again then.
        super.onRestart();
        LanderelHomePageUtils.startPagePingBack(
                LanderelHomePageUtils.getVaultAllRpage(channelTitle));
    }

    /**
     * Order matters: bind views, read extras, resolve the channel, load the keyword rows and
     * keyWordRow, fill positionHashMap, build both adapters with that map, and only then build the
     * filter and request data.
     */
    private void init() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String highLight = null;
        if (intent.hasExtra(CHANNEL_TITLE)) {
            channelTitle = intent.getStringExtra(CHANNEL_TITLE);
        }
        if (intent.hasExtra(CHANNEL_TITLE_CN)) {
            channelTitleCN = intent.getStringExtra(CHANNEL_TITLE_CN);
        }
        if(intent.hasExtra(CHANNEL_HIGHLIGHT)){
            highLight = intent.getStringExtra(CHANNEL_HIGHLIGHT);
        }
        albumDocData = new ArrayList<>();
        preLoadData = new ArrayList<>();
        ivBack.setOnClickListener(this);
        tvKeyWords.setOnClickListener(this);

        // A channel_4k name is normalised to channel_4K in both titles, so later checks compare
        // against channel_4K only and the keyword rows are looked up under that key.
        if (StringUtil.getString(R.string.channel_4k).equals(channelTitleCN)) {
            channelTitle = StringUtil.getString(R.string.channel_4K);
            channelTitleCN = StringUtil.getString(R.string.channel_4K);
        }
        if (StringUtil.getString(R.string.channel_4K).equals(channelTitleCN)) {
            tvTitle.setText(StringUtil.getString(R.string.a4k_area));
        } else {
            tvTitle.setText(channelTitle);
        }
        executorService = ThreadExecutorManager.getmInstance();
        // One animation drawable is shared by startAnim and stopAnim.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading_green);
        ivLoading.setBackgroundDrawable(loadingAnim);
        positionHashMap = new HashMap<>();
        keywordHashMap = ConfigFilterManager.getInstance().getFilterKeyWordsHashMap();
        keyWords = ConfigFilterManager.getInstance().getFilterListArrayHashMap().get(channelTitle);
        keyWordRow = keyWords == null ? 0 : keyWords.size();
        String[] keyWordArray = null;
        // split takes a regex, hence the escaped '|'. For a highlight of "a|b", keyWordArray is
        // {"a","b"}, and each entry is looked up across all rows.
        if (highLight != null) {
            keyWordArray = highLight.split("\\|");
        }
        // Without a highlight every row starts at column 0; otherwise the rows that contain a
        // highlight keyword move to it.
        if (keyWordArray == null || keyWordArray.length == 0) {
            assemblePositionHashMap(keyWordArray, false);
        } else {
            assemblePositionHashMap(keyWordArray, true);
        }
        ((SimpleItemAnimator) recyclerViewOne.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off on the line above, so rows refreshed by updateData
        // redraw without the default cross-fade.
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOne.setLayoutManager(linearLayoutManager);
        videoFilterAdapter = new VideoFilterAdapter(this, keyWords, channelTitle, positionHashMap, listener, hasMore);
        recyclerViewOne.setAdapter(videoFilterAdapter);

        filterAdapter = new FilterAdapter(this, channelTitle, keyWords, positionHashMap, listener);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewTwo.setLayoutManager(myLinearLayoutManager);
        recyclerViewTwo.setAdapter(filterAdapter);
        recyclerViewOne.addOnScrollListener(scrollListener);

        // initFilterKeywords must precede requestData: it fills threeCategory and the other
        // parameters and sets currentKey, which the response callbacks compare against.
        initFilterKeywords();
        requestData();
    }


    /**
     * Resets every row to column 0, then, when type is true, applies each highlight keyword in
     * turn. A keyword found in several rows moves all of them; with keyWordRow at 0 nothing is
     * stored.
     */
    private void assemblePositionHashMap(String[] keyWordArray, boolean type) {
        for (int i = 0; i < keyWordRow; i++) {
            positionHashMap.put(i, 0);
        }
        if (!type)
            return;
        int length = keyWordArray.length;
        for (int i = 0; i < length; i++) {
            assemblePositionHashMapDetail(keyWordArray[i]);
        }
    }

    /**
     * Scans each row for an exact match of str and records the first matching column; rows without
     * a match keep their value. Example: rows {x,y} and {y,z} with str "y" set row 0 to 1 and row
     * 1 to 0.
     */
    private void assemblePositionHashMapDetail(String str) {
        for (int i = 0; i < keyWordRow; i++) {
            String[] stringArray = keyWords.get(i);
            for (int k = 0; k < stringArray.length; k++) {
                if (stringArray[k].equals(str)) {
                    positionHashMap.put(i, k);
                    break;
                }
            }
        }
    }


    /**
     * Builds the filter title and the request parameters from the selected keyword of each row.
     */
    private void initFilterKeywords() {
        // Every parameter is cleared first, so values from the previous selection do not carry
        // into the new request.
        filterTitle = "";
        threeCategory = "";
        mode = "";
        isExclusive = "";
        isPurchase = "";
        releaseDate = "";
        hasMore = true;

        int row = keyWords == null ? 0 : keyWords.size();
        for (int i = 0; i < row; i++) {
            // The selected keyword of row i; positionHashMap needs a key for every row, which
            // assemblePositionHashMap provides, because a missing key would unbox null.
            String keywordTitle = keyWords.get(i)[positionHashMap.get(i)];
            // The keyword equal to this literal is left out of the title; every other keyword is
            // appended after a three-character separator.
            if (!"\u5168\u90e8".equals(keywordTitle)) {
                filterTitle += " \u00b7 " + keywordTitle;
            }
            // First lookup by the bare keyword: if the mapped value names one of the four
            // single-value fields, that field takes the value and the row adds nothing to
            // threeCategory.
            String threeCategoryCurrent = keywordHashMap.get(keywordTitle);
            threeCategoryCurrent = threeCategoryCurrent == null ? "" : threeCategoryCurrent;
            int length = threeCategoryCurrent.length();
            // The checks run in order, so a value containing "mode" goes to mode even if it also
            // contains another name. mode, isExclusive and isPurchase keep only the final
            // character: a value of length 6 yields substring(5, 6).
            if (threeCategoryCurrent.contains("mode")) {
                mode = threeCategoryCurrent.substring(length - 1, length);
                continue;
            } else if (threeCategoryCurrent.contains("isExclusive")) {
                isExclusive = threeCategoryCurrent.substring(length - 1, length);
                continue;
            } else if (threeCategoryCurrent.contains("isPurchase")) {
                isPurchase = threeCategoryCurrent.substring(length - 1, length);
                continue;
            } else if (threeCategoryCurrent.contains("releaseDate")) {
                // value follows the 12-character releaseDate prefix
                releaseDate = threeCategoryCurrent.substring(12, length);
                continue;
            }
            // Otherwise some keywords are looked up again under a key with a digit suffix chosen
            // by channelTitle, so one keyword can map to different category values per channel.
            // Example: filter_18 in the variety channel, matching neither earlier channel check,
            // is looked up as the keyword plus "2".
            if (StringUtil.getString(R.string.filter_18).equals(keywordTitle)) {
                if (StringUtil.getString(R.string.filter_20).equals(channelTitle) || StringUtil.getString(R.string.channel_4K).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "1");
                } else if (StringUtil.getString(R.string.variety).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "2");
                } else if (StringUtil.getString(R.string.filter_19).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "3");
                } else {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "4");
                }
            } else if (StringUtil.getString(R.string.filter_21).equals(keywordTitle) || StringUtil.getString(R.string.filter_23).equals(keywordTitle)) {
                if (StringUtil.getString(R.string.filter_22).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "1");
                } else {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "2");
                }
            } else if (StringUtil.getString(R.string.filter_24).equals(keywordTitle)) {
                if (StringUtil.getString(R.string.filter_19).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "1");
                } else {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "2");
                }
            } else if (StringUtil.getString(R.string.filter_30).equals(keywordTitle)) {
                if (StringUtil.getString(R.string.channel_6_tip).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "1");
                } else {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "2");
                }
            } else if (StringUtil.getString(R.string.filter_31).equals(keywordTitle) || StringUtil.getString(R.string.filter_32).equals(keywordTitle) || StringUtil.getString(R.string.filter_08).equals(keywordTitle)) {
                if (StringUtil.getString(R.string.filter_19).equals(channelTitle)) {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "1");
                } else {
                    threeCategoryCurrent = keywordHashMap.get(keywordTitle + "2");
                }
            } else {
                threeCategoryCurrent = keywordHashMap.get(keywordTitle);
            }
            // A missing mapping becomes empty and is skipped, so threeCategory gets no empty
            // entries. Example: row values "a", "" and "b" give "a,b".
            threeCategoryCurrent = threeCategoryCurrent == null ? "" : threeCategoryCurrent;
            if (Utils.isEmptyOrNull(threeCategory)) {
                threeCategory = threeCategoryCurrent;
            } else if (!Utils.isEmptyOrNull(threeCategoryCurrent)) {
                threeCategory += "," + threeCategoryCurrent;
            }
        }
        // The 4K channel always adds the channel_4k value as one more category after any selected
        // ones.
        if (StringUtil.getString(R.string.channel_4K).equals(channelTitleCN)) {
            if (threeCategory.length() > 0) {
                threeCategory += "," + StringUtil.getString(R.string.channel_4k);
            } else {
                threeCategory = StringUtil.getString(R.string.channel_4k);
            }
        }
        // Only titles longer than three characters are trimmed, so an empty title stays empty.
        int titleLength = filterTitle.length();
        if (titleLength > 3) {
            // drop the leading separator
            filterTitle = filterTitle.substring(3, titleLength);
        }
        tvKeyWords.setText(filterTitle);
        // Set last, after threeCategory is complete, so the comparison in the response callbacks
        // uses the full string.
        currentKey = threeCategory;
        LogUtil.e("threeCategory==" + threeCategory + " mode==" + mode + " isExclusive==" + isExclusive + " isPurchase==" + isPurchase + " releaseDate==" + releaseDate);
    }

    @Override
    public void onClick(View view) {
        // Tapping the summary line swaps it for the full keyword list in recyclerViewTwo,
        // refreshed first so it shows the current selections; onScrolled hides that list again.
        switch (view.getId()) {
            case R.id.tvKeyWords:
                filterAdapter.notifyDataSetChanged();
                if (recyclerViewTwo.getVisibility() == View.GONE) {
                    tvKeyWords.setVisibility(View.GONE);
                    recyclerViewTwo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Loads the first page and preloads the second one.
     */
    private void requestData() {
        // Page numbers are set before each call, so afterwards pageNum is 2 and the scroll
        // listener's next fetch starts at page 3.
        pageNum = 1;
        requestData(pageNum, threeCategory, mode, isExclusive, isPurchase, releaseDate);
        pageNum = 2;
        preLoadData(pageNum, threeCategory, mode, isExclusive, isPurchase, releaseDate);
    }


    /**
     * Fetches one page on the executor and hands the results to the handler. The parameters are
     * captured as finals, and the response is applied only while currentKey still equals the
     * threeCategory this request was sent with.
     */
    private void requestData(final int pageIndex, final String threeCategory, final String mode, final String isExclusive, final String isPurchase, final String releaseDate) {
        LogUtil.e("\u8bf7\u6c42\u6570\u636e===" + pageIndex);
        // Runs on the calling thread before the background work, hiding the no-data text.
        startAnim();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String channelTitleStr = "";
                // The 4K channel queries the service under a fixed channel name; every other
                // channel sends channelTitleCN.
                if (StringUtil.getString(R.string.channel_4K).equals(channelTitleCN))
                    channelTitleStr = "\u7535\u5f71";
                else channelTitleStr = channelTitleCN;
                ApiServiceManager.getmInstance().getFilterInfo(channelTitleStr, PAGE_SIZE, pageIndex, threeCategory, mode, isExclusive, isPurchase, releaseDate, new retrofit2.Callback<AlbumData>() {
                    @Override
                    public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                        if (currentKey.equals(threeCategory)) {
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                List<AlbumInfo.AlbumDocInfo> values = response.body().data.docinfos;
                                // An empty page ends paging and rolls pageNum back, so page 3
                                // coming back empty sets pageNum to 2. A short page, such as 10 of
                                // 18, is still shown but also ends paging.
                                if (values == null || values.size() == 0) {
                                    hasMore = false;
                                    pageNum = pageIndex - 1;
                                } else {
                                    if (values.size() < PAGE_SIZE) hasMore = false;
                                }
                                // The list, possibly null or empty, goes to the main thread as
                                // LOAD_MORE; the handler refreshes the adapter and stops the
                                // animation.
                                handler.sendMessage(handler.obtainMessage(LOAD_MORE, values));
                            } else {
                                // An unsuccessful response or missing body rolls pageNum back and
                                // stops the animation three seconds later; a response for an older
                                // filter only stops the animation.
                                pageNum = pageIndex - 1;
                                handler.sendEmptyMessageDelayed(LOAD_COMPLETED, 3000);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(LOAD_COMPLETED, 3000);
                        }
                        // The scroll gate reopens whatever the outcome of the response.
                        isRequestFinish = true;
                    }

                    @Override
                    public void onFailure(Call<AlbumData> call, Throwable t) {
                        // A network failure rolls pageNum back and reopens the scroll gate.
                        pageNum = pageIndex - 1;
                        isRequestFinish = true;
                    }
                });
            }
        });
    }

    /**
     * Fetches the page after the one on screen into preLoadData without touching the adapter or
     * the animation; the scroll listener shows it later. The list is cleared first so it holds
     * only this page's items.
     */
    private void preLoadData(final int pageIndex, final String threeCategory, final String mode, final String isExclusive, final String isPurchase, final String releaseDate) {
        LogUtil.e("\u9884\u7ec4\u88c5\u6570\u636e===" + pageIndex);
        preLoadData.clear();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String channelTitleStr = "";
                if (StringUtil.getString(R.string.channel_4K).equals(channelTitleCN))
                    channelTitleStr = "\u7535\u5f71";
                else channelTitleStr = channelTitleCN;
                ApiServiceManager.getmInstance().getFilterInfo(channelTitleStr, PAGE_SIZE, pageIndex, threeCategory, mode, isExclusive, isPurchase, releaseDate, new retrofit2.Callback<AlbumData>() {
                    @Override
                    public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                        if (currentKey.equals(threeCategory)) {
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                List<AlbumInfo.AlbumDocInfo> values = response.body().data.docinfos;
                                // An empty or failed preload rolls pageNum back by one but leaves
                                // hasMore alone, so the next bottom scroll requests that page for
                                // display, and an empty result there ends paging.
                                if (values == null || values.size() == 0) {
                                    pageNum = pageIndex - 1;
                                } else {
                                    preLoadData.addAll(values);
                                }
                            } else {
                                pageNum = pageIndex - 1;
                            }
                        }
                        isRequestFinish = true;
                    }

                    @Override
                    public void onFailure(Call<AlbumData> call, Throwable t) {
                        pageNum = pageIndex - 1;
                        isRequestFinish = true;
                    }
                });
            }
        });
    }

    private void startAnim() {
        tvNoData.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    /**
     * Shows the no-data text only when no results are held after loading stops; albumDocData stays
     * empty after a filter change until a page arrives.
     */
    private void stopAnim() {
        loadingAnim.stop();
        ivLoading.setVisibility(View.GONE);
        if (albumDocData != null && albumDocData.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Queued messages, including delayed LOAD_COMPLETED ones, are removed before the lists
            // and adapters are cleared and released.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != albumDocData) {
            albumDocData.clear();
        }
        if (null != preLoadData) {
            preLoadData.clear();
        }
        if (null != ivLoading) {
            ivLoading.clearAnimation();
        }
        if (null != positionHashMap) {
            positionHashMap.clear();
        }
        if (null != videoFilterAdapter) {
            videoFilterAdapter.releaseData();
        }
        if (null != filterAdapter) {
            filterAdapter.releaseData();
        }
        if (trackActivityApi != null) {
            trackActivityApi.releaseData();
            trackActivityApi = null;
        }
    }

    /**
     * Created on the main thread, so it handles messages there; this is where requestData results
     * reach the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    // For the first page of a filter, with nothing shown yet, sends a list show
                    // event with the new items' ids joined by commas. Example: ids 7 and 9 build
                    // "7,9," and the trailing comma is cut to send "7,9".
                    if (albumDocData.size() == 0 && msg.obj != null) {
                        List<AlbumInfo.AlbumDocInfo> docinfos = (List<AlbumInfo.AlbumDocInfo>) msg.obj;
                        String pids = "";
                        for (AlbumInfo.AlbumDocInfo docinfo : docinfos) {
                            pids += docinfo.getAlbumDocInfo().qipu_id + ",";
                        }
                        if (trackActivityApi != null && pids.length() > 0) {
                            trackActivityApi.sendShowTrack(recyclerViewOne,
                                    LanderelHomePageUtils.getVaultAllRpage(channelTitle),
                                    LanderelTrackContants.Block.LIST, pids.substring(0, pids.length() - 1));
                        }
                    }
                    // Results are appended, not replaced; listener empties albumDocData before a
                    // new filter, so page one starts from an empty list.
                    if (msg.obj != null)
                        albumDocData.addAll((List<AlbumInfo.AlbumDocInfo>) msg.obj);
                    videoFilterAdapter.updateData(albumDocData, hasMore);
                    stopAnim();
                    break;
                case LOAD_COMPLETED:
                    stopAnim();
                    break;
            }
        }
    };

    /**
     * Restarts the search: both result lists are emptied and the adapter's items removed before
     * the parameters are rebuilt and page one is requested, so handleMessage sends the first-page
     * show event again.
     */
    private Action1<View> listener = new Action1<View>() {
        @Override
        public void invoke(@NonNull View view) {
            albumDocData.clear();
            preLoadData.clear();
            videoFilterAdapter.removeVideoData();
            initFilterKeywords();
            requestData();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) returning false means the list is at its bottom; the gate
            // allows one load per arrival there.
            if (isRequestFinish && !recyclerView.canScrollVertically(1)) {
                isRequestFinish = false;
                // Preloaded items are appended only once at least one full page is shown, then the
                // next page is prefetched if hasMore. Example: 18 shown and 18 preloaded give 36
                // shown and a prefetch of pageNum + 1.
                if (preLoadData != null && preLoadData.size() > 0 && albumDocData.size() >= PAGE_SIZE) {
                    albumDocData.addAll(preLoadData);
                    videoFilterAdapter.updateData(albumDocData, hasMore);
                    if (tvNoData.getVisibility() == View.VISIBLE)
                        stopAnim();
                    if (hasMore) {
                        pageNum += 1;
                        preLoadData(pageNum, threeCategory, mode, isExclusive, isPurchase, releaseDate);
                    }
                } else if (hasMore) {
                    pageNum += 1;
                    requestData(pageNum, threeCategory, mode, isExclusive, isPurchase, releaseDate);
                    pageNum += 1;
                    preLoadData(pageNum, threeCategory, mode, isExclusive, isPurchase, releaseDate);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem >= keyWordRow && recyclerViewTwo.getVisibility() == View.GONE)
                tvKeyWords.setVisibility(View.VISIBLE);
            else if (tvKeyWords.getVisibility() == View.VISIBLE)
                tvKeyWords.setVisibility(View.GONE);
            if (recyclerViewTwo.getVisibility() == View.VISIBLE) {
                recyclerViewTwo.setVisibility(View.GONE);
                if (firstVisibleItem >= keyWordRow)
                    tvKeyWords.setVisibility(View.VISIBLE);
            }
        }
    };
}
