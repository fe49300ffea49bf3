// Stand-in for the in-house ad client's parsed ad schedule. The stand-in serves no ad, so a
// schedule holds no slot.
package com.norvabex.ads.internal.model;

import com.norvabex.ads.internal.common.CupidContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdsScheduleBundle {
    public AdsScheduleBundle(int resultId, JSONObject mixerJson, CupidContext cupidContext) {
    }

    public String getReqUrl() {
        return "";
    }

    public List<SlotInfo> getSlotInfoList() {
        return new ArrayList<>();
    }
}
