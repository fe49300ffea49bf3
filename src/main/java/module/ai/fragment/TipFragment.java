/*
 * Fills six text views with tips that depend on whether a device is currently being cast to.
 * onCreateView binds the views, initTipRaw builds groups of candidate tips, initTip picks up to
 * eight per mode, and initTipView shows the first six. The cast-mode list starts with tips saved
 * in preferences, then fixed string-resource tips filtered by live device status, then channel
 * titles from the app's video map. The not-cast list starts with recent cast-history titles and is
 * then topped up with channel titles. All results live in fields, so these steps must run in this
 * order each time the view is created.
 */
package module.ai.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.HistoryUpdateManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.history.model.CastVideoData;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

public class TipFragment extends BaseFragment {

    @BindView(R.id.tvTip1)
    TextView tvTip1;
    @BindView(R.id.tvTip2)
    TextView tvTip2;
    @BindView(R.id.tvTip3)
    TextView tvTip3;
    @BindView(R.id.tvTip4)
    TextView tvTip4;
    @BindView(R.id.tvTip5)
    TextView tvTip5;
    @BindView(R.id.tvTip6)
    TextView tvTip6;
    @BindView(R.id.rlAIMiddleTipLayout)
    RelativeLayout rlAIMiddleTipLayout;

    /**
     * Cast-mode tips built by initTip: at most eight, and padded to six by initTipView when
     * shorter.
     */
    List<String> castTip = new ArrayList<>();

    /**
     * Candidate cast tips by group: 0 and 1 hold fixed string-resource tips, and 2 holds channel
     * titles.
     */
    Map<Integer, List<String>> castTipRaw = new HashMap<>();

    List<String> noCastTip = new ArrayList<>();

    /**
     * Candidate not-cast tips by group: 0 holds recent history titles, and 1 holds channel titles
     * followed by the backup titles.
     */
    Map<Integer, List<String>> noCastTipRaw = new HashMap<>();

    /**
     * Tips read from preferences in stored order; they get first claim on the cast list.
     */
    List<String> userManual = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ai_middle_tip_layout, container, false);
        ButterKnife.bind(this, view);

        // Must come after binding, because it ends in initTipView, which writes to the bound text
        // views.
        initTipRaw();

        initViewPagerListener(rlAIMiddleTipLayout);

        return view;
    }

    private void initTipRaw() {
        // Main channel titles feed castTipRaw group 2 and the start of noCastTipRaw group 1. The
        // backup list feeds only the latter.
        List<String> channelDateTitleList = new ArrayList<>();
        List<String> channelDateTitleListbackUp = new ArrayList<>();
        //gen castTipRaw
        List<String> castTipList0 = new ArrayList<>();
        castTipList0.add(getString(R.string.ai_tip_earphone_on));
        castTipList0.add(getString(R.string.ai_tip_speed));
        castTipList0.add(getString(R.string.ai_tip_danmu_on));
        castTipList0.add(getString(R.string.ai_tip_exit));
        castTipRaw.put(0, castTipList0);
        List<String> castTipList1 = new ArrayList<>();
        castTipList1.add(getString(R.string.ai_tip_pause));
        castTipList1.add(getString(R.string.ai_tip_next));
        castTipList1.add(getString(R.string.ai_tip_episode));
        castTipList1.add(getString(R.string.ai_tip_seek));
        castTipList1.add(getString(R.string.ai_tip_volume_up));
        castTipList1.add(getString(R.string.ai_tip_volume_down));
        castTipRaw.put(1, castTipList1);
        List<String> castTipList2 = new ArrayList<>();

        // A null map leaves group 2 and both channel-title lists empty.
        Map<String, List<String>> channelDateList = MyApplicationLike.getmInstance().appInfo.getVideoHashMap();
        if (channelDateList != null) {
            // Titles are taken in the order filter_19, movie, variety at index 0, then the same
            // channels at index 1. A missing or short list, or a null title, skips only
            // that slot.
            if (isListLengthEnough(channelDateList.get(getString(R.string.filter_19)), 1) && channelDateList.get(getString(R.string.filter_19)).get(0) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.filter_19)).get(0));

            if (isListLengthEnough(channelDateList.get(getString(R.string.movie)), 1) && channelDateList.get(getString(R.string.movie)).get(0) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.movie)).get(0));

            if (isListLengthEnough(channelDateList.get(getString(R.string.variety)), 1) && channelDateList.get(getString(R.string.variety)).get(0) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.variety)).get(0));

            if (isListLengthEnough(channelDateList.get(getString(R.string.filter_19)), 2) && channelDateList.get(getString(R.string.filter_19)).get(1) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.filter_19)).get(1));

            if (isListLengthEnough(channelDateList.get(getString(R.string.movie)), 2) && channelDateList.get(getString(R.string.movie)).get(1) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.movie)).get(1));

            if (isListLengthEnough(channelDateList.get(getString(R.string.variety)), 2) && channelDateList.get(getString(R.string.variety)).get(1) != null)
                channelDateTitleList.add(channelDateList.get(getString(R.string.variety)).get(1));
            // Backups need at least four filter_19 titles, with both the third and the fourth
            // non-null; otherwise neither is added.
            if (isListLengthEnough(channelDateList.get(getString(R.string.filter_19)), 4) && channelDateList.get(getString(R.string.filter_19)).get(2) != null && channelDateList.get(getString(R.string.filter_19)).get(3) != null) {
                channelDateTitleListbackUp.add(channelDateList.get(getString(R.string.filter_19)).get(2));
                channelDateTitleListbackUp.add(channelDateList.get(getString(R.string.filter_19)).get(3));
            }

            LogUtil.d("myVersion510 in assemble channel list " + channelDateTitleList.toString() + " channel list back up " + channelDateTitleListbackUp.toString());
            castTipList2.addAll(channelDateTitleList);

        }
        castTipRaw.put(2, castTipList2);

        //gen noCastTipRaw
        List<String> noCastTipList0 = new ArrayList<>();
        List<CastVideoData> castVideoDataList = new ArrayList<>();

        // A null cursor leaves the history empty. Otherwise the cursor is closed here once
        // fillCastVideoData has read it.
        Cursor cursor = Utils.readCastHistory(100, 0);
        if (cursor != null) {
            fillCastVideoData(castVideoDataList, cursor);
            cursor.close();

        }
        // Only the first eight history entries are considered. Duplicates are then dropped, so
        // group 0 can end up shorter than eight.
        int historySize = castVideoDataList.size();
        if (historySize > 8)
            historySize = 8;
        for (int i = 0; i < historySize; i++) {
            String strAlbumTitle = castVideoDataList.get(i).albumTitle;
            String strTitle = castVideoDataList.get(i).title;
            // A non-empty album title replaces the episode title, so several episodes of one album
            // collapse into a single tip.
            if (!Utils.isEmptyOrNull(strAlbumTitle))
                strTitle = strAlbumTitle;
            if (!noCastTipList0.contains(strTitle))
                noCastTipList0.add(strTitle);
        }

        noCastTipRaw.put(0, noCastTipList0);
        List<String> noCastTipList1 = new ArrayList<>();
        noCastTipList1.addAll(channelDateTitleList);
        noCastTipList1.addAll(channelDateTitleListbackUp);
        noCastTipRaw.put(1, noCastTipList1);

        LogUtil.d("myVersion510: castTipRaw " + castTipRaw.toString() + " noCastTipRaw " + noCastTipRaw.toString());

        initTip();
    }

    private void initTip() {

        readTipData();

        // Both lists are cleared first, so a rerun rebuilds them rather than appending.
        castTip.clear();
        noCastTip.clear();
        int i = 0;
        // Each stored tip must pass isCastTipPresentable, and it is added in its switched form,
        // which is also the form used for duplicate checks. The counter counts only added tips, so
        // the break after i reaches 4 caps this step at four.
        for (String str : userManual) {
            if (!isCastTipPresentable(str) || castTip.contains(switchStringPresent(str)))
                continue;
            i++;
            castTip.add(switchStringPresent(str));

            if (i > 3)
                break;

        }
        i = 0;
        // Group 0 adds at most three more (the loop breaks once i exceeds 2), so castTip holds at
        // most seven tips before the shuffle.
        List<String> strList = castTipRaw.get(0);
        for (String str : strList) {
            LogUtil.d("myVersion510: castTipRaw0: " + str);
            if (!isCastTipPresentable(str) || castTip.contains(switchStringPresent(str)))
                continue;
            i++;
            LogUtil.d("myVersion510: castTipRaw0 added : " + str);

            castTip.add(switchStringPresent(str));
            if (i > 2)
                break;
        }
        // The shuffle decides which of the stored and group-0 tips land in the six displayed
        // slots. For example, 4 stored plus 3 group-0 tips make 7, so one of them is not shown,
        // and anything added later goes to slots that are never displayed.
        Collections.shuffle(castTip);
        strList = castTipRaw.get(1);
        // Shuffled in place, so the list stored in castTipRaw is reordered too. Group 1 only tops
        // castTip up to eight.
        Collections.shuffle(strList);
        for (String str : strList) {
            LogUtil.d("myVersion510: castTipRaw1: " + str);
            if (!isCastTipPresentable(str) || castTip.contains(switchStringPresent(str)))
                continue;
            if (castTip.size() < 8) {
                LogUtil.d("myVersion510: castTipRaw1 added: " + str);
                castTip.add(switchStringPresent(str));
            } else
                break;
        }
        strList = castTipRaw.get(2);
        // Channel titles skip the presentability check and switching; they are added as-is until
        // the list holds eight.
        if (castTip.size() < 8) {
            for (String str : strList) {
                LogUtil.d("myVersion510: castTipRaw2: " + str);
                if (castTip.size() < 8 && !castTip.contains(str))
                    castTip.add(str);
                if (castTip.size() >= 8)
                    break;
            }
        }

        // Group 0 holds at most eight titles (see initTipRaw), so it is copied whole. Channel
        // titles then fill the list up to eight.
        if (noCastTipRaw.get(0).size() <= 8)
            noCastTip.addAll(noCastTipRaw.get(0));
        if (noCastTip.size() < 8) {
            for (String str : noCastTipRaw.get(1)) {
                if (noCastTip.size() < 8 && !noCastTip.contains(str))
                    noCastTip.add(str);
                if (noCastTip.size() >= 8)
                    break;
            }
        }

        LogUtil.d("myVersion510: castTip " + castTip.toString() + " noCastTip " + noCastTip.toString() + " userManual " + userManual.toString());

        initTipView();
    }

    private void readTipData() {
        // Reads preference slots 0 to 99 in order and stops at the first empty slot or the first
        // tip already held, so no slot after a gap is read.
        for (int i = 0; i < 100; i++) {
            String tip = PreferenceUtil.getmInstance().getAITip(i);
            if (Utils.isEmptyOrNull(tip))
                break;
            if (userManual.contains(tip))
                break;
            userManual.add(tip);

        }
    }

    private void initTipView() {
        // Only entries 0 to 5 are displayed. Short lists are padded with empty strings so get(5)
        // cannot throw; for example, a cast list of four gets two blank slots.
        if (DeviceUtil.isCurrentDeviceCasted()) {
            if (castTip.size() < 6) {
                for (int i = castTip.size(); i < 6; i++)
                    castTip.add("");
            }
            tvTip1.setText(castTip.get(0));
            tvTip2.setText(castTip.get(1));
            tvTip3.setText(castTip.get(2));
            tvTip4.setText(castTip.get(3));
            tvTip5.setText(castTip.get(4));
            tvTip6.setText(castTip.get(5));
        } else {
            if (noCastTip.size() < 6) {
                for (int i = noCastTip.size(); i < 6; i++)
                    noCastTip.add("");
            }
            tvTip1.setText(noCastTip.get(0));
            tvTip2.setText(noCastTip.get(1));
            tvTip3.setText(noCastTip.get(2));
            tvTip4.setText(noCastTip.get(3));
            tvTip5.setText(noCastTip.get(4));
            tvTip6.setText(noCastTip.get(5));
        }

    }

    /**
     * Unknown, null or empty strings return false. Earphone needs status 1 or 2. Danmu and speed
     * need status 1 or 2 and a cast that is not live. Play and pause follow the device's paused
     * and playing state. Next and episode need a cast that is neither live nor film. Seek needs a
     * cast that is not live. Exit and both volume tips always pass.
     */
    private boolean isCastTipPresentable(String strTip) {
        boolean flag = false;
        if (Utils.isEmptyOrNull(strTip))
            flag = false;
        else {
            if (strTip.equals(getString(R.string.ai_tip_earphone_on)) &&
                    (DeviceUtil.getEarphoneStatus() == 2 || DeviceUtil.getEarphoneStatus() == 1)) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_danmu_on)) &&
                    !DeviceUtil.isCastLive() &&
                    (DeviceUtil.getDanMuStatus() == 1 || DeviceUtil.getDanMuStatus() == 2)) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_speed)) &&
                    !DeviceUtil.isCastLive() &&
                    (DeviceUtil.getSpeedStatus() == 1 || DeviceUtil.getSpeedStatus() == 2)) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_exit))) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_play)) &&
                    DeviceUtil.isDevicePause()) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_pause)) &&
                    DeviceUtil.isDevicePlaying()) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_next))
                    && !DeviceUtil.isCastLive() && !DeviceUtil.isCastFilm()) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_episode)) &&
                    !DeviceUtil.isCastLive() && !DeviceUtil.isCastFilm()) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_seek)) &&
                    !DeviceUtil.isCastLive()) {
                flag = true;
            } else if (strTip.equals(getString(R.string.ai_tip_volume_up)) ||
                    strTip.equals(getString(R.string.ai_tip_volume_down)))
                flag = true;
        }

        return flag;
    }

    /**
     * Status 2 swaps the earphone or danmu on-tip for its off text; otherwise the input is
     * returned unchanged.
     */
    private String switchStringPresent(String str) {
        String strTip = str;
        if (getString(R.string.ai_tip_earphone_on).equals(str) && DeviceUtil.getEarphoneStatus() == 2) {
            strTip = getString(R.string.ai_tip_earphone_off);
        } else if (getString(R.string.ai_tip_danmu_on).equals(str) && DeviceUtil.getDanMuStatus() == 2) {
            strTip = getString(R.string.ai_tip_danmu_off);
        }
        return strTip;
    }

    /**
     * Reads at most 100 rows. A row that getDataFromDatabase returns as null is skipped but still
     * counts toward the 100.
     */
    private void fillCastVideoData(List<CastVideoData> castVideoDataList, Cursor cursor) {
        if (cursor != null) {
            int num = 0;
            while (cursor.moveToNext()) {
                if ((++num) > 100)
                    break;
                CastVideoData castVideoData = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
                if (castVideoData != null) {
                    double percent = Utils.getPercentFloatByArg(castVideoData.progress, castVideoData.timeLength);
                    // Entries under 100 percent are kept. Finished entries are kept only when the
                    // site is not live and a next-video URL exists, so a finished live entry is
                    // dropped.
                    if (percent < 100 || !(isLive(castVideoData.siteId) || Utils.isEmptyOrNull(castVideoData.videoNextUrl)))
                        castVideoDataList.add(castVideoData);
                }
            }
        }
    }

    /**
     * Null-safe size check: a null list counts as too short.
     */
    private <T> boolean isListLengthEnough(List<T> t, int len) {
        if (t == null)
            return false;
        return t.size() >= len;
    }

    /**
     * Only the exact site ids live and wolive count; a null id returns false.
     */
    private boolean isLive(String siteId) {
        if ("live".equals(siteId) || "wolive".equals(siteId)) {
            return true;
        } else {
            return false;
        }

    }
}
