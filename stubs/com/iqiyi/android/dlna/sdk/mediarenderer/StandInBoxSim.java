/*
 * Part of the stand-in for the cast box (see StandInBox): the SIM card of a 4G box and its mobile
 * connection, as the network-info page and the SIM lock page ask for them. No radio: the box is
 * on its carrier's 4G network at full signal while on its mobile network. Its volumes are the
 * mobile data that StandInBoxTraffic counts: the connection the box starts with carried the day's
 * counts, one switched on later what was counted since; nothing goes over it here, so the counts
 * don't move and the rates stay 0. The box answers:
 *  - getltenetworkinfo: carrier_name, network_type ("4", 4G; "0" while on Wi-Fi; "1", no signal,
 *    once the card is blocked), singal_strength (4 of 4, 0 when blocked), phone_number (as set,
 *    "" at first), mobile_data_switch, elapsed_time (seconds since the data connection came up:
 *    at the box's start or when switched on; 0 while off) and last_elapsed_time (the connection
 *    before), rx_rate / tx_rate (KB/s), current_volume / last_volume (KB, this
 *    connection's and the one before's);
 *  - setmobiledataswitch mobile_switch, setphonenumber number: kept and read back;
 *  - getsimpinstatus: pin_status ("READY", "PUK" once blocked), pin_lock, pin_retry;
 *  - verifysimpin sim_pin, switchsimpinlock sim_pin + pin_lock, setsimpin sim_pin + new_pin: done
 *    with the card's PIN (PIN_AT_FIRST until changed); a wrong PIN is refused with one try fewer
 *    left (pin_retry), a right one gives the tries back; after the last try the card is blocked
 *    and refuses everything.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import org.json.JSONException;
import org.json.JSONObject;

final class StandInBoxSim {
    private static final String CARRIER = "Stand-in Mobile";
    private static final String PIN_AT_FIRST = "1234";
    private static final int TRIES = 3;

    private String mPin = PIN_AT_FIRST;
    private boolean mLocked;
    private int mTriesLeft = TRIES;
    private String mNumber = "";
    private boolean mDataOn = true;
    private long mConnectedAt = System.currentTimeMillis();
    private long mLastConnection;
    /** KB the devices had used today when the connection came up; what the one before carried. */
    private long mVolumeBase;
    private long mLastVolume;

    /** Answers a SIM or network-info command into extra; false when the card refuses it. */
    synchronized boolean answer(String type, JSONObject value, JSONObject extra, boolean onMobile, long usedToday) throws JSONException {
        boolean usable = mTriesLeft > 0;
        boolean ok = true;
        switch (type) {
            case "getltenetworkinfo":
                long elapsed = mDataOn ? (System.currentTimeMillis() - mConnectedAt) / 1000 : 0;
                extra.put("carrier_name", CARRIER).put("network_type", !usable ? "1" : onMobile ? "4" : "0")
                        .put("singal_strength", usable ? "4" : "0").put("phone_number", mNumber)
                        .put("mobile_data_switch", String.valueOf(mDataOn)).put("elapsed_time", String.valueOf(elapsed))
                        .put("last_elapsed_time", String.valueOf(mLastConnection)).put("rx_rate", "0").put("tx_rate", "0")
                        .put("current_volume", String.valueOf(mDataOn ? Math.max(0, usedToday - mVolumeBase) : 0))
                        .put("last_volume", String.valueOf(mLastVolume));
                return true;
            case "setmobiledataswitch":
                boolean on = "true".equals(value.optString("mobile_switch"));
                if (on != mDataOn) {
                    mLastConnection = on ? mLastConnection : (System.currentTimeMillis() - mConnectedAt) / 1000;
                    mLastVolume = on ? mLastVolume : Math.max(0, usedToday - mVolumeBase);
                    mVolumeBase = on ? usedToday : mVolumeBase;
                    mConnectedAt = System.currentTimeMillis();
                    mDataOn = on;
                }
                return true;
            case "setphonenumber":
                mNumber = value.optString("number", mNumber);
                return true;
            case "getsimpinstatus":
                break;
            default:
                ok = usable && value.optString("sim_pin").equals(mPin);
                mTriesLeft = !usable ? 0 : ok ? TRIES : mTriesLeft - 1;
                if (ok && "switchsimpinlock".equals(type)) {
                    mLocked = "true".equals(value.optString("pin_lock"));
                } else if (ok && "setsimpin".equals(type)) {
                    mPin = value.optString("new_pin");
                }
                break;
        }
        extra.put("pin_status", mTriesLeft > 0 ? "READY" : "PUK").put("pin_lock", String.valueOf(mLocked))
                .put("pin_retry", String.valueOf(mTriesLeft));
        return ok;
    }
}
