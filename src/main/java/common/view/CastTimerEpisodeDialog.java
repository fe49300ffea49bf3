/*
 * Shows a wheel of episode counts, from 1 up to the number of episodes left from the current one
 * and at most 10, and reports the count the user confirms. The constructor stores the current and
 * total episode numbers and the listener. onCreate binds the views, builds the labels through
 * initData, then fills the wheel and preselects an entry from DeviceUtil. Tapping OK parses the
 * number back out of the selected label, passes it to the listener and dismisses; cancel or the
 * translucent backdrop only dismiss. releaseData drops the listener.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.interfaces.ICastTimerEpisode;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 选集对话框
 */
public class CastTimerEpisodeDialog extends BaseDialog {
    private Context mContext;

    @BindView(R.id.vHalfTransparent)
    View vHalfTransparent;
    @BindView(R.id.tvTimerCancel)
    TextView tvTimerCancel;
    @BindView(R.id.wvEpisode)
    WheelView wvEpisode;
    @BindView(R.id.tvTimerOk)
    TextView tvTimerOk;

    private int curEpisode;
    private int totalEpisode;

    //选集集合
    private List<String> episodeData = new ArrayList<>();
    private ICastTimerEpisode listener;

    /**
     * With this constructor the episode numbers stay 0, so initData yields one entry. The listener
     * stays null, so pressing OK cannot report a choice and the dialog stays open.
     */
    public CastTimerEpisodeDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * @param listener 定时播放监听器
     */
    public CastTimerEpisodeDialog(Context context, int theme, int curEpisode, int totalEpisode, ICastTimerEpisode listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.curEpisode = curEpisode;
        this.totalEpisode = totalEpisode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_timer_episdoe_choose);
        ButterKnife.bind(this);
        initData();
        wvEpisode.setOffset(2);
        wvEpisode.setItems(episodeData);
        // Wheel index i holds the label for count i + 1, so a stored remaining count of 3 selects
        // index 2, the label "3 ...".
        wvEpisode.setSeletion(DeviceUtil.getRemainEpisode() - 1);
        wvEpisode.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only logs the selection; the confirmed value is read from the wheel when OK is
                // pressed.
                LogUtil.d("myVersion58", "selectedIndex: " + selectedIndex + " item: " + item);
                super.onSelected(selectedIndex, item);
            }
        });
    }

    /**
     * 填充下拉列表数据
     */
    private void initData() {
        // The current episode is counted too. With total 12 and current 5 the span is 8; with
        // total 30 and current 1 it is 30 and is capped to 10 below. If current is past total, the
        // count is 0 or less and the list stays empty.
        int overEpisodes = totalEpisode - curEpisode + 1;
        if (overEpisodes > 10) overEpisodes = 10;
        for (int i = 0; i < overEpisodes; i++) {
            episodeData.add((i + 1) + " " + StringUtil.getString(R.string.episode));
        }
    }

    @OnClick({2131299542, 2131299543, 2131297706, 2131299825})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.vHalfTransparent:
            case R.id.tvTimerCancel:
                dismiss();
                break;
            case R.id.tvTimerOk:
                try {
                    // Stripping every non-digit turns a label like "3 <episode text>" back into 3,
                    // as long as the episode text holds no digits. A null listener or an
                    // unparsable label lands in the catch, and the dialog stays open.
                    listener.episodeChoose(Integer.parseInt(wvEpisode.getSeletedItem().replaceAll("[^0-9]*", "")));
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void releaseData() {
        super.releaseData();
        listener = null;
    }
}
