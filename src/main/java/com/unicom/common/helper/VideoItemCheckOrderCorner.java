/*
 * Chooses the corner badge for a video by checking whether the user holds a valid order for any of
 * the video's content services. The constructor takes one snapshot of the valid order records, and
 * getCornerMark compares against that snapshot, so orders made later are not seen by this
 * instance.
 */
package com.unicom.common.helper;

import android.text.TextUtils;

import com.unicom.common.database.UserOrderDBHandler;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class VideoItemCheckOrderCorner {

    protected UserOrderDBHandler userOrderDBHandler;
    private final String tag = VideoItemCheckOrderCorner.class.getSimpleName();
    private List<UserOrderRecord> validOrderRecords = new ArrayList<>();

    public VideoItemCheckOrderCorner() {
        try {
            // The records are copied into the snapshot and the returned list is then emptied. On
            // failure the snapshot stays empty and no VIP badge is ever chosen.
            List<UserOrderRecord> orderRecords = OrderCheckHelper.queryUserValidRecord();
            if (Util.isListNotEmpty(orderRecords)) {
                validOrderRecords.addAll(orderRecords);
                orderRecords.clear();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
    }

    /**
     * Returns the VIP badge when any semicolon-separated service id matches a valid order; for
     * "a;b" with a record for "b", the VIP badge wins. Otherwise the ordinary badge is returned.
     * An empty service id string returns "" even if the video has a badge, and empty segments such
     * as in "a;;b" are skipped.
     */
    public String getCornerMark(Video video) {
        if(video==null){
            return "";
        }
        String cornerMaker = video.getCornerMark();
        if (TextUtils.isEmpty(video.getContentServiceIDs())) {
            return "";
        }
        try {
            String vipServiceIds[] = video.getContentServiceIDs().split(";");
            if (Util.isListNotEmpty(validOrderRecords)) {
                for (int i = 0; i < vipServiceIds.length; i++) {
                    for (int j = 0; j < validOrderRecords.size(); j++) {
                        if (!android.text.TextUtils.isEmpty(vipServiceIds[i]) && vipServiceIds[i].equals(validOrderRecords.get(j).getContentServiceID())) {
                            cornerMaker = video.getVipCornerMark();
                            return cornerMaker;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cornerMaker;
    }




}
