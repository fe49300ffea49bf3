package com.unicom.common.model.network;

/**
 * Whether the user's package renews itself, and whether it was charged today.
 */
public class AutoChargeData extends BaseBean {

    private String isCharge;
    private String todayCharge;

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getTodayCharge() {
        return todayCharge;
    }

    public void setTodayCharge(String todayCharge) {
        this.todayCharge = todayCharge;
    }
}
