/*
 * Moves preference values from the store used by the calls without a file name into the
 * qy_traffic_plugin_sp file, and removes them from the old store. Two batches run in order: CTCC
 * request data first, then a list of other keys. Each batch is guarded by its own flag in the new
 * file, set to 1 only after the whole batch has run, so a completed batch is skipped on later
 * calls. The typed helpers read each old value with a sentinel default and move it only when it
 * differs from that sentinel.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;

/**
 * 将遗留sp中的数据合并到qy_traffic_plugin_sp
 * 1、CTCC免流请求信息
 * 2、其他sp key
 *
 */
public class SPMerger {

    private SPMerger() {

    }

    /**
     * Either batch returns early on a null context or when its flag is already 1.
     */
    public static void copySp(Context context) {
        copyCtccRequestSp(context);
        copyOtherSp(context);
    }

    private static void copyCtccRequestSp(Context context) {
        if(context == null) {
            return;
        }

        // The flag reads as -1 when it was never written, so any value other than 1 runs the
        // batch.
        int copy = SharedPreferencesFactory.get(context, "SP_COPY_CTCC_VAL", -1, "qy_traffic_plugin_sp");
        if(copy == 1)
            return;

        // Unlike the typed helpers, these three keys are copied without a sentinel check, so an
        // absent old key writes its default (0, 0 or an empty string) into the new file.
        SharedPreferencesFactory.set(context, "key_no_flow_user_req_ts",
                SharedPreferencesFactory.get(context, "key_no_flow_user_req_ts", 0L),
                "qy_traffic_plugin_sp");

        SharedPreferencesFactory.remove(context, "key_no_flow_user_req_ts");

        SharedPreferencesFactory.set(context, "key_no_flow_user_req_times",
                SharedPreferencesFactory.get(context, "key_no_flow_user_req_times", 0),
                "qy_traffic_plugin_sp");

        SharedPreferencesFactory.remove(context, "key_no_flow_user_req_times");
        SharedPreferencesFactory.set(context, "key_flow_user_req_month",
                SharedPreferencesFactory.get(context, "key_flow_user_req_month", ""),
                "qy_traffic_plugin_sp");

        SharedPreferencesFactory.remove(context, "key_flow_user_req_month");


        // Written last, so a batch interrupted part-way is not marked done and runs again on the
        // next call.
        SharedPreferencesFactory.set(context, "SP_COPY_CTCC_VAL", 1, "qy_traffic_plugin_sp", true);
    }

    private static void copyOtherSp(Context context) {
        if (context == null) {
            return;
        }

        int copy = SharedPreferencesFactory.get(context, "SP_COPY_OTHER_VAL", -1, "qy_traffic_plugin_sp");
        if (copy == 1)
            return;

        // Each key is moved with the helper for its stored type; a key whose old value equals that
        // helper's sentinel is left in the old store.
        copyString(context, "key_cmcc_response");

        copyString(context, "key_ctcc_response");

        copyInt(context, "key_ctcc_aixiangka_status");

        copyInt(context, "key_ctcc_bdpackage_status");

        copyInt(context, "key_ctcc_cdw_status");

        copyBool(context, "SP_OPEN_IN_CELLUAR");

        copyInt(context, "sp_ctcc_order_retry_ts");

        copyString(context, "key_traffic_player_description_abtest_traditional");

        copyString(context, "key_traffic_player_description_abtest");

        copyString(context, "key_traffic_switch_flow_promotion_is_valid");

        copyString(context, "key_traffic_switch_flow_promotion_img_url");

        copyString(context, "key_traffic_switch_flow_promotion_text_url");

        copyString(context, "key_traffic_switch_flow_cmcc_leftquota_interval");

        copyLong(context, "free_net_data_show_times");

        copyString(context, "SP_TRAFFIC_LIVE_BIZ");

        copyString(context, "player_entry_ui");

        copyString(context, "player_entry_ui_traditional");

        copyString(context, "SP_UNICOM_INTERVAL");

        copyString(context, "SP_UNICOM_INTERVAL2");

        copyString(context, "SP_SIM_INTERVAL");

        copyString(context, "SP_TRAFFIC_MAX_REQ_CTCC");
        copyString(context, "SP_TRAFFIC_MAX_REQ_CUCC");
        copyString(context, "SP_TRAFFIC_MAX_REQ_CMCC");

        copyString(context, "SP_NET_CHANGE_INTERVAL");

        copyInt(context, "SP_UNICOM_SCARD_TYPE");

        copyInt(context, "key_cmcc_traffic_left_in_percentage");

        copyString(context, "key_cmcc_traffic_left_in_percentage_product_id");

        copyString(context, "key_cmcc_traffic_left_in_percentage_product");

        copyString(context, "key_cmcc_traffic_left_in_percentage_tip");

        copyString(context, "SP_CMCC_LOC_PROV");

        copyLong(context, "key_unicom_userid_req_suc_time");

        copyLong(context, "key_unicom_userid_req_suc_time_4_change");

        copyLong(context, "key_unicom_userid_req_suc_time_4_other");

        copyLong(context, "key_unicom_no_userid_time");

        copyLong(context, "key_unicom_no_userid_time_4_change");

        copyLong(context, "key_unicom_no_userid_time_4_other");

        copyInt(context, "key_wo_flow_sheng_order_status");

        copyString(context, "key_wo_flow_sheng_phone_number");

        copyString(context, "KEY_CARD_USERID_RESPONSE");

        copyString(context, "key_wo_flow_card_switchkey");

        copyString(context, "key_wo_flow_card_order_response");

        copyInt(context, "UNICOM_CS_ORDER_STATUS");

        copyInt(context, "CUCC_LN_STATUS");

        copyString(context, "CUCC_LN_PHONE_NUMBER");

        copyString(context, "CUCC_LN_RESPONSE");

        copyLong(context, "KEY_LAST_OPER_REQUEST_TIME_CMCC");

        copyLong(context, "KEY_LAST_OPER_REQUEST_TIME_CUCC");

        copyLong(context, "KEY_LAST_OPER_REQUEST_TIME_CTCC");

        SharedPreferencesFactory.set(context, "SP_COPY_OTHER_VAL", 1, "qy_traffic_plugin_sp", true);
    }

    private static void copyString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        String oldValue = SharedPreferencesFactory.get(context, key, "");
        // An empty string counts as absent, so empty values are neither copied nor removed from
        // the old store.
        if (!TextUtils.isEmpty(oldValue)) {
            SharedPreferencesFactory.set(context, key, oldValue, "qy_traffic_plugin_sp");

            SharedPreferencesFactory.remove(context, key);
        }
    }

    private static void copyInt(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        int oldValue = SharedPreferencesFactory.get(context, key,-1);
        // A stored -1 cannot be told apart from a missing key, so it stays in the old store.
        if (oldValue != -1) {
            SharedPreferencesFactory.set(context, key, oldValue, "qy_traffic_plugin_sp");

            SharedPreferencesFactory.remove(context, key);
        }
    }

    private static void copyLong(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // Same -1 sentinel for longs; a stored value of -1 is not migrated.
        long oldValue = SharedPreferencesFactory.get(context, key, -1L);
        if (oldValue != -1) {
            SharedPreferencesFactory.set(context, key, oldValue, "qy_traffic_plugin_sp");

            SharedPreferencesFactory.remove(context, key);
        }
    }

    private static void copyBool(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        boolean oldValue = SharedPreferencesFactory.get(context, key, false);
        // Only true is moved; a stored false, like a missing key, stays in the old store.
        if (oldValue) {
            SharedPreferencesFactory.set(context, key, oldValue, "qy_traffic_plugin_sp");

            SharedPreferencesFactory.remove(context, key);
        }
    }

}
