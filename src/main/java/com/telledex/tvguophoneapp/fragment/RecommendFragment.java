/*
 * Shows a recommendation list built from a billboard map and a list of channel titles passed in
 * the arguments, ending with a "no more" footer. setScroll registers the fragment with a
 * ScrollableHelper. If the helper arrives before the view is created, initView registers it again
 * once the ListView exists. updateRecommendView passes new data to the adapter, but only after
 * initData has run.
 */
package com.telledex.tvguophoneapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telledex.tvguophoneapp.index.RecommendAdapter;
import com.telledex.tvguophoneapp.index.ScrollAbleFragment;
import com.telledex.tvguophoneapp.index.ScrollableHelper;
import com.telledex.tvguophoneapp.index.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;

import tv.landerel.androidphone.R;

public class RecommendFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    private final String TAG = "RecommendFragment";

    private Context context;
    public ListView lvListView;
    private View view;
    private View footerView;

    private RecommendAdapter recommendAdapter;

    private HashMap<String, Object> billboardInfos;
    private ArrayList<String> channelTitles;

    private ScrollableHelper scrollableHelper;
    private boolean isInitFinish = false;

    /**
     * Stores the helper so that initView can register this fragment if it is called before
     * onCreateView.
     */
    public void setScroll(ScrollableHelper scrollableHelper) {
        this.scrollableHelper = scrollableHelper;
        scrollableHelper.setCurrentScrollableContainer(this);
        // 未处于顶部时将ListView滚回第一项
        if (!ScrollableLayout.isOnTop && null != lvListView) {
            lvListView.setSelection(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        footerView = inflater.inflate(R.layout.view_no_more, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        lvListView = (ListView) view.findViewById(R.id.lvListView);
        if (null != scrollableHelper) {
            scrollableHelper.setCurrentScrollableContainer(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        context = getActivity();
        Bundle bundle = getArguments();
        // Arguments must hold a Serializable HashMap under "billboardInfos" and a string list
        // under "channelTitles". The unchecked cast is suppressed on the method.
        billboardInfos = (HashMap<String, Object>) bundle.getSerializable("billboardInfos");
        channelTitles = bundle.getStringArrayList("channelTitles");
        recommendAdapter = new RecommendAdapter(context);
        lvListView.setAdapter(recommendAdapter);
        recommendAdapter.updateData(billboardInfos, channelTitles);
        lvListView.addFooterView(footerView);
        isInitFinish = true;
    }

    /**
     * isInitFinish is not reset in onDestroyView. After the view is destroyed, this method still
     * stores the data, but the null adapter check skips the update.
     */
    public void updateRecommendView(HashMap<String, Object> billboardInfos, ArrayList<String> channelTitles) {
        if (isInitFinish) {
            this.billboardInfos = billboardInfos;
            this.channelTitles = channelTitles;
            if (recommendAdapter != null) {
                recommendAdapter.updateData(billboardInfos, channelTitles);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return lvListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references only. The collections are left intact for the arguments and for
        // callers of updateRecommendView.
        if (billboardInfos != null) {
            billboardInfos = null;
        }

        if (channelTitles != null) {
            channelTitles = null;
        }
        // With the adapter gone, updateRecommendView stores new data but no longer pushes it
        // anywhere.
        recommendAdapter = null;
    }
}
