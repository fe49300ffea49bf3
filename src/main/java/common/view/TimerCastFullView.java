/*
 * Presents a full-screen timer menu while casting with up to four options. The constructor
 * inflates the layout into the given ViewGroup, binds the four TextViews, and hides options the
 * remaining episode count cannot cover. Options one to three report that number to the
 * ICastTimerEpisode callback and send a tracking event. Option four swaps this panel for a
 * TimerCastFullEpisodeView inside the same container.
 */
package common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.interfaces.ICastTimerEpisode;

import module.pingback.track.LanderelTrackApi;
import module.web.activity.H5PlayerActivity;

import tv.landerel.androidphone.R;

public class TimerCastFullView {
    @BindView(R.id.tvSettingEpisode1)
    TextView tvSettingEpisode1;
    @BindView(R.id.tvSettingEpisode2)
    TextView tvSettingEpisode2;
    @BindView(R.id.tvSettingEpisode3)
    TextView tvSettingEpisode3;
    @BindView(R.id.tvSettingEpisode4)
    TextView tvSettingEpisode4;

    private Activity activity;
    private int curEpisode;
    private int totalEpisode;

    private ViewGroup viewGroup;
    LinearLayout llParentView;
    RelativeLayout rlCastFullTimerSetting;

    private ICastTimerEpisode iCastTimerEpisode;

    public TimerCastFullView(Activity activity, ViewGroup viewGroup, int curEpisode, int totalEpisode, ICastTimerEpisode iCastTimerEpisode) {
        this.activity = activity;
        this.curEpisode = curEpisode;
        this.totalEpisode = totalEpisode;

        this.viewGroup = viewGroup;
        this.iCastTimerEpisode = iCastTimerEpisode;

        // With a non-null root the inflater attaches the layout and returns viewGroup itself, so
        // viewGroup must be a LinearLayout, and the episode panel later inflates into that same
        // container.
        this.llParentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.cast_full_timer_setting, viewGroup);

        this.rlCastFullTimerSetting = (RelativeLayout) llParentView.findViewById(R.id.rlCastFullTimerSetting);
        ButterKnife.bind(this, rlCastFullTimerSetting);

        initView();
    }

    private void initView() {
        // Includes the current episode: episode 11 of 12 gives 2 remaining, so options 3 and 4 are
        // hidden while 1 and 2 stay.
        int surplusEpisode = totalEpisode - curEpisode + 1;
        // All four are reset to visible first so the nested checks below only hide; each lower
        // threshold is reached only after the higher one has already hidden its option.
        tvSettingEpisode4.setVisibility(View.VISIBLE);
        tvSettingEpisode3.setVisibility(View.VISIBLE);
        tvSettingEpisode2.setVisibility(View.VISIBLE);
        tvSettingEpisode1.setVisibility(View.VISIBLE);

        if (surplusEpisode < 4) {
            tvSettingEpisode4.setVisibility(View.GONE);
            if (surplusEpisode < 3) {
                tvSettingEpisode3.setVisibility(View.GONE);
                if (surplusEpisode < 2) {
                    tvSettingEpisode2.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.tvSettingEpisode1, R.id.tvSettingEpisode2, R.id.tvSettingEpisode3, R.id.tvSettingEpisode4})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvSettingEpisode4:
                llParentView.removeView(rlCastFullTimerSetting);
                // The menu is removed before the episode panel inflates into llParentView, so the
                // two panels do not stack in one LinearLayout; the new panel attaches itself in
                // its constructor, so no reference is kept.
                new TimerCastFullEpisodeView(activity, llParentView, curEpisode, totalEpisode, iCastTimerEpisode);
                break;
            case R.id.tvSettingEpisode1:
                iCastTimerEpisode.episodeChoose(1);
                sendTimerPingBack();
                break;
            case R.id.tvSettingEpisode2:
                iCastTimerEpisode.episodeChoose(2);
                sendTimerPingBack();
                break;
            case R.id.tvSettingEpisode3:
                iCastTimerEpisode.episodeChoose(3);
                sendTimerPingBack();
                break;
        }
    }

    private void sendTimerPingBack() {
        LanderelTrackApi.MapBuilder builder = LanderelTrackApi.getSeatMap(18);
        builder.put("timedoff", "1");
        // Type 7 is tracked when hosted in H5PlayerActivity and type 2 otherwise, both with seat
        // map 18 and timedoff=1.
        if(activity instanceof H5PlayerActivity){
            LanderelTrackApi.trackTypedSeat(7, builder);
        }else{
            LanderelTrackApi.trackTypedSeat(2, builder);
        }
    }
}
