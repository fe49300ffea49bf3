/*
 * Shows a three-column grid of albums for a keyword, fetched 18 at a time, and asks for the next
 * page when scrolling stops on the last item. Requests run on a four-thread pool and report back
 * through a Handler as LOAD_MORE, LOAD_FAIL and LOAD_COMPLETED messages, so the list and adapter
 * are only changed in handleMessage. requestGeneration increases on each keyword change, and
 * results tagged with an older generation are ignored. hasNext and isRequestFinish decide whether
 * scrolling may request another page. onDestroyView drops pending messages and releases images and
 * adapter data, and onDestroy shuts the pool down.
 */
package com.telledex.tvguophoneapp.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.telledex.tvguophoneapp.index.CommonItemAdapter;
import com.telledex.tvguophoneapp.index.ScrollAbleFragment;
import com.telledex.tvguophoneapp.index.ScrollableHelper;
import com.telledex.tvguophoneapp.index.ScrollableLayout;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import tv.landerel.androidphone.R;

public class CommonFragment extends ScrollAbleFragment
        implements ScrollableHelper.ScrollableContainer, AbsListView.OnScrollListener {

    private final String TAG = "CommonFragment";

    private Context context;
    public GridView gvVideoDetails;
    private View view;

    private String key;  //专辑请求时的关键字

    private AnimationDrawable loadingAnim;
    private ImageView ivLoading;

    private CommonItemAdapter commonItemAdapter;
    private List<AlbumInfo.AlbumDocInfo> albumDocInfos;
    private int screenWidth;  //屏幕宽度
    private int cellWidth; //每个item宽度
    private int cellHeight; //每个item高度
    private final int pageSize = 18;

    private int pageNum = 1;
    private ExecutorService executorService = Executors.newFixedThreadPool(4);

    private boolean hasNext = true; //是否还有更多数据
    /**
     * Volatile because worker threads read it to compare against the generation captured when
     * their request started.
     */
    private volatile int requestGeneration = 0;  //关键字切换次数，用于丢弃旧请求结果
    /**
     * Cleared when scrolling starts a page request, and set again by the worker after every
     * outcome.
     */
    private boolean isRequestFinish = true;  //前一个请求是否完成

    private final int LOAD_MORE = 1001;
    private final int LOAD_FAIL = 1002;
    private final int LOAD_COMPLETED = 1003;

    private boolean isInitFinish = false;

    /**
     * Makes this grid the view the helper follows. If the outer layout is not at its top, the grid
     * is scrolled back to its first item.
     */
    public void setScroll(ScrollableHelper scrollableHelper) {
        scrollableHelper.setCurrentScrollableContainer(this);
        // 未处于顶部时将GridView滚回第一项
        if (!ScrollableLayout.isOnTop && null != gvVideoDetails) {
            gvVideoDetails.setSelection(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common, container, false);
        ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
        initData();
        initAction();
        return view;
    }

    private void initData() {
        context = getActivity();
        pageNum = 1;

        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading_green);
        ivLoading.setBackgroundDrawable(loadingAnim);

        gvVideoDetails = (GridView) view.findViewById(R.id.gvVideoDetails);
        gvVideoDetails.setNumColumns(3);
        albumDocInfos = new ArrayList<>();

        screenWidth = Utils.getScreenWidth();
        commonItemAdapter = new CommonItemAdapter(context);

        gvVideoDetails.setAdapter(commonItemAdapter);

        // The fragment must be created with arguments, because getArguments() is dereferenced
        // here.
        key = getArguments().getString("key");
        cellWidth = screenWidth / 3;
        // Keeps each cell at a 248:330 width-to-height ratio. For example, a 1080 px screen gives
        // cellWidth 360 and cellHeight 360 * 330 / 248 = 479 after integer division.
        cellHeight = cellWidth * 330 / 248;

        requestData(pageNum);
        isInitFinish = true;
    }

    /**
     * Does nothing until initData has run. It then switches keyword, bumps the generation so
     * in-flight results are discarded, and restarts paging from page 1 with an empty list.
     */
    public void updateChannelView(String key) {
        if (isInitFinish) {
            this.key = key;
            requestGeneration++;
            albumDocInfos.clear();
            hasNext = true;
            pageNum = 1;
            requestData(pageNum);
        }
    }

    private void initAction() {
        gvVideoDetails.setOnScrollListener(this);
    }


    /**
     * Handles results on the looper of the thread that built the fragment, so the list and adapter
     * are not touched from worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case LOAD_MORE:
                    // arg1 carries the generation captured when the request was made. A mismatch
                    // means the result belongs to an earlier keyword.
                    if (msg.arg1 == requestGeneration) {
                        albumDocInfos.addAll((List<AlbumInfo.AlbumDocInfo>) msg.obj);
                        commonItemAdapter.updateData(albumDocInfos, cellWidth, cellHeight, key, pageNum);
                    }
                    break;

                case LOAD_FAIL:
                    if (msg.arg1 == requestGeneration) {
                        // Undoes the increment made in onScrollStateChanged, so the next scroll to
                        // the bottom retries the same page. For example, if page 3 fails, pageNum
                        // returns to 2 and the retry asks for 3 again.
                        pageNum--;
                    }
                    break;

                // Sent after every request, whatever its generation, so the loading indicator
                // always stops.
                case LOAD_COMPLETED:
                    stopAnim();
                    break;
            }

        }
    };


    /**
     * 请求网络数据
     */
    private void requestData(final int pageNum) {
        startAnim();
        // Captures the key and generation on the calling thread, so the worker uses the values
        // that were current when the request was issued.
        final String requestKey = key;
        final int generation = requestGeneration;

        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // This call blocks, which is why it runs on the executor and not on the UI thread.
                Response<AlbumInfo> response = ApiServiceManager.getmInstance().getAlbumForKey(requestKey, pageSize, pageNum);

                if (response != null && response.isSuccessful() && response.body() != null) {

                    AlbumInfo albumInfo = response.body();

                    List<AlbumInfo.AlbumDocInfo> albumDocInfoList = albumInfo.docinfos;

                    // An empty-result marker, a null list or a zero-size list ends paging. No
                    // message is posted, so the grid keeps what it already shows.
                    if ("search result is empty".equals(albumInfo.data) || albumDocInfoList == null || albumDocInfoList.size() == 0) {
                        if (generation == requestGeneration) {
                            hasNext = false;
                        }
                    } else {
                        handler.obtainMessage(LOAD_MORE, generation, 0, albumDocInfoList).sendToTarget();
                    }

                } else {

                    handler.obtainMessage(LOAD_FAIL, generation, 0).sendToTarget();

                }

                // Reset for success, failure and empty results alike, which lets the next scroll
                // to the bottom page again.
                isRequestFinish = true;
                handler.sendEmptyMessage(LOAD_COMPLETED);
            }
        });
    }

    private void startAnim() {
        ivLoading.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    private void stopAnim() {
        loadingAnim.stop();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        LogUtil.e(TAG, "count====" + view.getCount() + "======" + view.getLastVisiblePosition());

        // This fires on any scroll state change while the last item is visible, including when
        // scrolling stops there.
        if (view.getCount() - 1 == view.getLastVisiblePosition()) {

            // Both gates must pass. For example, if page 2 is still loading, isRequestFinish is
            // false and no page 3 request starts.
            if (hasNext && isRequestFinish) {
                isRequestFinish = false;
                pageNum++;
                requestData(pageNum);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public View getScrollableView() {
        return gvVideoDetails;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued results so nothing updates the adapter after the view is gone.
        handler.removeCallbacksAndMessages(null);
        isInitFinish = false;
        if(albumDocInfos!=null){
            albumDocInfos.clear();
        }

        if (gvVideoDetails != null) {
            int count = gvVideoDetails.getChildCount();
            for (int i = 0; i < count; i++) {
                // Clears the image of each grid cell currently on screen to release its drawable.
                ImageView v = (ImageView) gvVideoDetails.getChildAt(i).findViewById(R.id.ivPicture);
                if (null != v)
                    v.setImageResource(0);
            }
        }

        if (commonItemAdapter != null) {
            commonItemAdapter.releaseData();
        }
        if (ivLoading != null) {
            ivLoading.clearAnimation();
            ivLoading.setImageResource(0);
        }
    }
}
