/*
 * Shows a full-screen list of upcoming episodes to pick a timed stop while casting. The
 * constructor inflates the layout into the given ViewGroup, binds the close button and list with
 * ButterKnife, builds labels from "1 <episode>" for at most ten remaining episodes, and sizes the
 * list to five rows. Tapping a row reports its one-based number to the ICastTimerEpisode callback
 * and sends a tracking event. The close button removes the panel and hides a RelativeLayout
 * grandparent.
 */
package common.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.interfaces.ICastTimerEpisode;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import module.pingback.track.LanderelTrackApi;
import module.web.activity.H5PlayerActivity;

import tv.landerel.androidphone.R;

public class TimerCastFullEpisodeView {
    @BindView(R.id.ivCastTimerEpisodeClose)
    ImageView ivCastTimerEpisodeClose;
    LinearLayout llParentView;
    @BindView(R.id.lvEpisodeChoose)
    ListView lvEpisodeChoose;
    RelativeLayout rlCastFullTimerEpisode;

    private Activity activity;
    private int curEpisode;
    private int totalEpisode;
    private ViewGroup viewGroup;
    private List<String> episodeData = new ArrayList<>();
    private ICastTimerEpisode iCastTimerEpisode;
    private MyAdapter episodeListAdapter;
    private static final String[] PLANETS = new String[]{"Mercury", "Venus", "Earth", "Mars", "Jupiter", "Uranus", "Neptune", "Pluto"};

    public TimerCastFullEpisodeView(Activity activity, ViewGroup viewGroup, int curEpisode, int totalEpisode, ICastTimerEpisode iCastTimerEpisode) {
        this.activity = activity;
        this.curEpisode = curEpisode;
        this.totalEpisode = totalEpisode;
        this.viewGroup = viewGroup;
        this.iCastTimerEpisode = iCastTimerEpisode;

        // With a non-null root the inflater attaches the layout and returns viewGroup itself, so
        // viewGroup must be a LinearLayout and llParentView is the caller's container.
        this.llParentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.cast_full_timer_episode, viewGroup);
        this.rlCastFullTimerEpisode = (RelativeLayout) llParentView.findViewById(R.id.rlCastFullTimerEpisode);
        // Must run before the adapter and height code, since lvEpisodeChoose stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, rlCastFullTimerEpisode);

        initData();
        episodeListAdapter = new MyAdapter(new WeakReference<>(activity).get(), episodeData);
        lvEpisodeChoose.setAdapter(episodeListAdapter);
        episodeListAdapter.notifyDataSetChanged();
        initListViewHeight();
    }

    private void initListViewHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lvEpisodeChoose.getLayoutParams();
        // Measures the first row with unspecified specs and sets the list to five row heights,
        // e.g. a 60px row gives a 300px list, so up to ten rows scroll inside a five-row window.
        View itemView = episodeListAdapter.getView(0, null, lvEpisodeChoose);
        itemView.measure(0, 0);
        int desireHeight = itemView.getMeasuredHeight() * 5;
        params.height = desireHeight;
        lvEpisodeChoose.setLayoutParams(params);

        lvEpisodeChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions start at 0 while labels start at 1, so the row labelled "1 ..." at
                // position 0 reports 1.
                iCastTimerEpisode.episodeChoose(i + 1);
                sendTimerPingBack();
            }
        });
    }

    private void sendTimerPingBack() {
        // Same event as the timer menu: seat map 18 with timedoff=1, tracked as type 7 inside
        // H5PlayerActivity and 2 otherwise.
        LanderelTrackApi.MapBuilder builder = LanderelTrackApi.getSeatMap(18);
        builder.put("timedoff", "1");
        if (activity instanceof H5PlayerActivity) {
            LanderelTrackApi.trackTypedSeat(7, builder);
        } else {
            LanderelTrackApi.trackTypedSeat(2, builder);
        }
    }

    private void initData() {
        // Counts the current episode too: curEpisode 8 of totalEpisode 12 gives 5 rows, while 30
        // remaining is capped at 10.
        int itemCount = totalEpisode - curEpisode + 1;
        //限制至多显示10个剧集
        if (itemCount > 10) {
            itemCount = 10;
        }
        for (int i = 0; i < itemCount; i++) {
            episodeData.add((i + 1) + " " + StringUtil.getString(com.velreren.qyreact.R.string.episode));
        }
    }

    /**
     * Static, so it holds no reference to the outer view; it copies the labels once, so later
     * changes to episodeData never reach it.
     */
    private static class MyAdapter extends BaseAdapter {
        private Activity activity;

        public MyAdapter(Activity activity, List<String> list) {
            this.activity = activity;
            this.listData.clear();
            this.listData.addAll(list);
        }

        private List<String> listData = new ArrayList<>();

        public int getCount() {
            return listData.size();
        }

        public Object getItem(int i) {
            return listData.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView text;
            // Reuses a recycled view when given one; a fresh row is a centred white 15sp TextView
            // with 30dp top padding.
            if (view == null) {
                text = new TextView(activity);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setPadding(0, Utils.dip2px(30), 0, 0);
                view = text;
            }
            ((TextView) view).setText(listData.get(i));
            return view;
        }
    }

    @OnClick(R.id.ivCastTimerEpisodeClose)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivCastTimerEpisodeClose:
                // Removes only this panel from the shared container, then hides the whole overlay
                // with GONE when that container sits in a RelativeLayout.
                llParentView.removeView(rlCastFullTimerEpisode);
                if (this.llParentView.getParent() != null && this.llParentView.getParent() instanceof RelativeLayout) {
                    RelativeLayout parent = (RelativeLayout) this.llParentView.getParent();
                    parent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
