/*
 * Part of the stand-in for the cast box (see StandInBox): the mobile data of a 4G box. The box
 * counts, for each device that uses its mobile data (the phones on its hotspot), the KB received
 * and sent today and this month; the model setting cast.box.traffic gives the counts the box
 * starts with, "name,dayRx,dayTx,monthRx,monthTx" for each device, the devices separated by ";"
 * (none when unset). Nothing goes over a mobile network here, so the counts change only when
 * cleared. The box answers the traffic commands from that state:
 *  - getltetraffic: the totals (used_day, used_month and their _rx / _tx parts), its reminders
 *    (max_day / max_month in KB, "" for none; limit_day / limit_month "1" on, "0" off),
 *    last_reset_time (milliseconds, "0" before the first clearing) and mobile_list, each device
 *    with its name, mac, used_day, used_month and its own limits (the same four fields);
 *  - setltetraffic: keeps the reminder fields the command carries, and the limit fields of each
 *    device of its mobile_list (found by mac);
 *  - resetltetraffic: every count back to 0, the time kept as last_reset_time.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StandInBoxTraffic {
    private static final String[] LIMIT_FIELDS = {"max_day", "max_month", "limit_day", "limit_month"};
    private static final int DAY_RX = 0;
    private static final int DAY_TX = 1;
    private static final int MONTH_RX = 2;
    private static final int MONTH_TX = 3;

    /** One device on the box's mobile data: name, mac and its limits; used, its counts in KB. */
    private static final class User {
        final Map<String, String> info = limitsOff(new LinkedHashMap<String, String>());
        final long[] used = new long[4];
    }

    private final Map<String, String> mReminder = limitsOff(new LinkedHashMap<String, String>());
    private final List<User> mUsers = new ArrayList<>();
    private long mLastReset;

    StandInBoxTraffic(String setting) {
        for (String entry : setting.split(";")) {
            String[] fields = entry.split(",");
            if (fields.length != 5) {
                continue;
            }
            String name = fields[0].trim();
            String serial = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            User user = new User();
            user.info.put("name", name);
            user.info.put("mac", ("02" + serial.substring(0, 10)).replaceAll("(..)(?!$)", "$1:").toUpperCase(Locale.US));
            for (int i = 0; i < user.used.length; i++) {
                user.used[i] = Long.parseLong(fields[i + 1].trim());
            }
            mUsers.add(user);
        }
    }

    private static Map<String, String> limitsOff(Map<String, String> limits) {
        limits.put("max_day", "");
        limits.put("max_month", "");
        limits.put("limit_day", "0");
        limits.put("limit_month", "0");
        return limits;
    }

    synchronized void answer(String type, JSONObject value, JSONObject extra) throws JSONException {
        switch (type) {
            case "setltetraffic":
                copyLimits(value, mReminder);
                JSONArray list = value.optJSONArray("mobile_list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    for (User user : mUsers) {
                        if (user.info.get("mac").equals(list.getJSONObject(i).optString("mac"))) {
                            copyLimits(list.getJSONObject(i), user.info);
                        }
                    }
                }
                break;
            case "resetltetraffic":
                for (User user : mUsers) {
                    Arrays.fill(user.used, 0);
                }
                mLastReset = System.currentTimeMillis();
                break;
            default:
                long[] total = new long[4];
                JSONArray users = new JSONArray();
                for (User user : mUsers) {
                    for (int i = 0; i < total.length; i++) {
                        total[i] += user.used[i];
                    }
                    users.put(new JSONObject(user.info).put("used_day", String.valueOf(user.used[DAY_RX] + user.used[DAY_TX]))
                            .put("used_month", String.valueOf(user.used[MONTH_RX] + user.used[MONTH_TX])));
                }
                extra.put("used_day", String.valueOf(total[DAY_RX] + total[DAY_TX]))
                        .put("used_day_rx", String.valueOf(total[DAY_RX]))
                        .put("used_day_tx", String.valueOf(total[DAY_TX]))
                        .put("used_month", String.valueOf(total[MONTH_RX] + total[MONTH_TX]))
                        .put("used_month_rx", String.valueOf(total[MONTH_RX]))
                        .put("used_month_tx", String.valueOf(total[MONTH_TX]))
                        .put("last_reset_time", String.valueOf(mLastReset))
                        .put("mobile_list", users);
                for (Map.Entry<String, String> limit : mReminder.entrySet()) {
                    extra.put(limit.getKey(), limit.getValue());
                }
                break;
        }
    }

    /** KB received and sent today by all the devices. */
    synchronized long usedToday() {
        long used = 0;
        for (User user : mUsers) {
            used += user.used[DAY_RX] + user.used[DAY_TX];
        }
        return used;
    }

    private static void copyLimits(JSONObject from, Map<String, String> to) throws JSONException {
        for (String field : LIMIT_FIELDS) {
            if (from.has(field)) {
                to.put(field, from.getString(field));
            }
        }
    }
}
