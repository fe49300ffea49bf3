/*
 * Base for cast requests: holds the player hashCode that selects the DlanPlayDataCenter instance
 * and the query separators, orders stream rates, picks the default stream and reports cast
 * failures to statistics.
 */
package org.teldetix.video.request;

import hessian.Qimo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.player.DlanPlayBusiness;
import org.teldetix.video.statistic.StatisticsAnchorTool;

public class CastResquest {

    public static final char AND = '&';
    public static final char EQ = '=';
    protected int hashCode;

    public CastResquest(int playerhashcode) {
        this.hashCode = playerhashcode;
    }

    /**
     * Sorts by vd descending, then moves a leading 96 to the end: [1, 96, 4, 2] sorts to [96, 4,
     * 2, 1] and ends as [4, 2, 1, 96]. The list must hold no nulls, since the comparator reads vd
     * directly.
     */
    public void rankM3u8Rate(List<DlanPlayDataCenter.DlanVideoRate> dlanRatelist) {
        Collections.sort(dlanRatelist, new VideoRateOrder()); // vd order big to small
        if (!dlanRatelist.isEmpty() && dlanRatelist.get(0) != null && dlanRatelist.get(0).vd == 96) { //move 96 rate to the last
            dlanRatelist.add(dlanRatelist.remove(0));
        }
    }

    /**
     * choose dlna m3u8 rate by video rate and User selection
     *
     * @param dlanRatelist
     * @param hasGetRate   m3u8 rate if has get same as user choose or not
     */
    public void chooseRateByUser(List<DlanPlayDataCenter.DlanVideoRate> dlanRatelist, boolean hasGetRate) {
        // Runs when the user has not chosen a rate or their rate was missing from vidl. It picks
        // by the fixed preference 2, then 4, then 1, then 96, and leaves the current video
        // unchanged if none is present; indexOf takes the first match, so the earliest entry with
        // that vd wins.
        if (!DlanPlayBusiness.hasUserChooseRate || !hasGetRate) { // if not user choose then get the middle rate m3u8 url
            DlanPlayDataCenter instance = DlanPlayDataCenter.getInstance(hashCode);
            List<Integer> rateList = new ArrayList<Integer>();
            for (int i = 0; i < dlanRatelist.size(); i++) {
                rateList.add(dlanRatelist.get(i).vd);
            }
            if (rateList.contains(2)) {
                instance.getCurrentDlanVideo().setM3u8Url(dlanRatelist.get(rateList.indexOf(2)).url);
                instance.getCurrentDlanVideo().setResolution(dlanRatelist.get(rateList.indexOf(2)).vd);
            } else if (rateList.contains(4)) {
                instance.getCurrentDlanVideo().setM3u8Url(dlanRatelist.get(rateList.indexOf(4)).url);
                instance.getCurrentDlanVideo().setResolution(dlanRatelist.get(rateList.indexOf(4)).vd);
            } else if (rateList.contains(1)) {
                instance.getCurrentDlanVideo().setM3u8Url(dlanRatelist.get(rateList.indexOf(1)).url);
                instance.getCurrentDlanVideo().setResolution(dlanRatelist.get(rateList.indexOf(1)).vd);
            } else if (rateList.contains(96)) {
                instance.getCurrentDlanVideo().setM3u8Url(dlanRatelist.get(rateList.indexOf(96)).url);
                instance.getCurrentDlanVideo().setResolution(dlanRatelist.get(rateList.indexOf(96)).vd);
            }
        }
    }

    public void deliverTmtsRequestErr(String errCode, String errReason, String ma, String na, Qimo qimo) {
        // Fixed channel 3 and subchannel 2 tag each report from cast requests; a null qimo reports
        // null album, tv and content type ids.
        String chel = "3";
        String subChel = "2";
        StatisticsAnchorTool.onStatisticPlayerCastFailed(chel, subChel, errCode, errReason, ma, na,
                qimo != null ? qimo.getAlbum_id() : null,
                qimo != null ? qimo.getTv_id() : null,
                qimo != null ? qimo.getCtype() : null);
    }

    public class VideoRateOrder implements Comparator<DlanPlayDataCenter.DlanVideoRate> {

        @Override
        public int compare(DlanPlayDataCenter.DlanVideoRate rate0, DlanPlayDataCenter.DlanVideoRate rate1) {
            // Descending by vd: a negative result, when rate0 has the larger vd, puts rate0 first.
            return rate1.vd - rate0.vd;
        }
    }
}
