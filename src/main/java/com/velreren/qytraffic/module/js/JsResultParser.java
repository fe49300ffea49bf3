/*
 * Applies order data sent by the H5 page to the local unicom state managers. parseTrafficMeal
 * reads the JSON and dispatches on "cardOrPackage": "1" goes to parseTrafficCardMeal and "2" goes
 * to parseTrafficPackageMeal. It then reports whether a pseudocode arrived and, for either of
 * those two values, broadcasts a status-change intent. The two handlers store status, switchkey,
 * user id and phone in the managers and request fresh order status. They also clear the caches of
 * the other order kinds so that only one unicom order relation is kept.
 */
package com.velreren.qytraffic.module.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCSManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResultParser extends ITag {

    private static final String TAG = "SettingFlow_js.set";

    /**
     * 设置流量套餐的状态
     *  "cardOrPackage":"1/2", 卡/包活动
     *  "switchKey":"",//活动标识
     *  "status_wo_package":"",//订购状态
     *  "phone":"",//非包活动 手机号码
     *  "type":"",//卡包的类型
     *  "pseudocode_wo":"",//包活动(沃)
     */
    public static void parseTrafficMeal(Context context, String dataFrom) {
        // Logged before any check so empty or invalid input is also recorded.
        RecLog.addLogFile("%h5% parseTrafficMeal from H5: " + dataFrom);
        if(context != null && !TextUtils.isEmpty(dataFrom)) {
            try {
                DebugLog.log(TAG, "js module info to traffic plugin:", dataFrom);
                JSONObject dataObject = new JSONObject(dataFrom);
                String cardOrPackage = dataObject.optString("cardOrPackage");
                String switchKey = dataObject.optString("switchKey");
                // -1 marks an absent status and, for type, an absent type; the handlers skip
                // status updates on -1.
                int status = dataObject.optInt("status_wo_package", -1);
                String phoneNum = dataObject.optString("phone", "");
                String userIdWO = dataObject.optString("pseudocode_wo", "");
                int ScardType = dataObject.optInt("type", -1);

                //自营卡订购关系 + 联通单点登录
                if("1".equals(cardOrPackage)) {
                    parseTrafficCardMeal(context, switchKey, status, phoneNum, userIdWO, ScardType);
                }

                //包活动
                if("2".equals(cardOrPackage)) {
                    parseTrafficPackageMeal(context, switchKey, status, userIdWO);
                }

                //是否是联通沃+的pseudocode
                boolean fromH5 = !TextUtils.isEmpty(userIdWO);
                // Runs for any parsed input, even one whose cardOrPackage is neither "1" nor "2",
                // and reports false when pseudocode_wo is missing or empty.
                DeliverHelper.deliverCUCCUserIdFromH5(fromH5);

                boolean isValidData = "1".equals(cardOrPackage)
                        || "2".equals(cardOrPackage);
                if(isValidData) {
                    DebugLog.log(TAG, "js module broadcast status");
                    // Sent after the handlers, so receivers reading the managers see the values
                    // just stored; other cardOrPackage values store no order data and send
                    // nothing.
                    context.sendBroadcast(new Intent("org.velreren.video.traffic.status_change"));
                }
            } catch (JSONException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Status and user id are applied independently, so a message may set either or both; the card
     * and UnicomLnManager caches are cleared in every case, even when neither was given.
     */
    private static void parseTrafficPackageMeal(Context context, String switchKey, int status, String userIdWO) {
        //H5设置的标识
        if(status != -1) {
            if("cuccPackage_cs".equals(switchKey)) {
                // The "cuccPackage_cs" key has its own manager and never becomes the package
                // switchkey.
                UnicomCSManager.getInstance().setUnicomCsStatusFromH5(status);
            } else {
                //包流量的数据解析
                UnicomPackageManager.getInstance().setUnicomPackageStatusFromH5(status);
                UnicomPackageManager.getInstance().setUnicomPackageSwitchKey(switchKey);
            }
        }

        //保存unicomId
        String localId = TrafficContext.getUnicomUserId();
        DebugLog.log(TAG, "2,local_userid:" + localId + " ; h5_userid:" + userIdWO);
        if(!TextUtils.isEmpty(userIdWO)) {
            // The order-status request below reads the id back from TrafficContext after this save
            // rather than passing userIdWO directly.
            UnicomPackageManager.getInstance().saveUnicomPackageUserId(context, userIdWO);
            if(!"cuccPackage_cs".equals(switchKey)) {
                UnicomPackageManager.getInstance().setUnicomPackageSwitchKey(switchKey);
            }
            UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(TrafficContext.getUnicomUserId(), context, 8);
        }


        //清空其他联通orderbinding
        DebugLog.log(TAG, "清空联通圣卡订购关系");
        UnicomCardManager.getInstance().clearUnicomCardCache(context, "parseCucc_Package");
        DebugLog.log(TAG, "清空辽宁联通订购关系");
        UnicomLnManager.getInstance().clear(context, "parseCucc_Package");
    }

    /**
     * Each part (status, user id, phone, type) is handled on its own; "cuccCLN" routes status and
     * phone to UnicomLnManager, any other key to UnicomCardManager.
     */
    private static void parseTrafficCardMeal(Context context, String switchKey, int status, String phoneNum, String userIdWO, int ScardType) {
        //处理自营卡状态
        if(status != -1) {
            if("cuccCLN".equals(switchKey)) {
                //辽宁卡
                UnicomLnManager.getInstance().saveCuccLNStatus(context, status);
            } else {
                UnicomCardManager.getInstance().setUnicomCardOrderStatus(status, context);
                UnicomCardManager.getInstance().setUnicomCardSwitchkey(context, switchKey);
            }
        }

        //保存unicomId
        String localId = TrafficContext.getUnicomUserId();
        DebugLog.log(TAG, "1,local_userid:" + localId + " ; h5_userid:" + userIdWO);
        // The pseudocode is ignored for "cuccCLN", so that key never saves a user id or triggers a
        // package request.
        if(!TextUtils.isEmpty(userIdWO) && !"cuccCLN".equals(switchKey)) {
            UnicomPackageManager.getInstance().saveUnicomPackageUserId(context, userIdWO);
            UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(TrafficContext.getUnicomUserId(), context, 8);
        }

        //保存phonenumber
        //保存unicom phonenumber
        if(!TextUtils.isEmpty(phoneNum)) {
            // A new phone number immediately triggers an order-status request for the matching
            // card kind.
            if("cuccCLN".equals(switchKey)) {
                UnicomLnManager.getInstance().savePhoneNumber(context, phoneNum);
                UnicomLnManager.getInstance().requestUnicomLnOrderStatusFromIqiyi(context);
            } else {
                UnicomCardManager.getInstance().saveUnicomCardPhoneNumber(phoneNum, context);
                UnicomCardManager.getInstance().setUnicomCardSwitchkey(context, switchKey);
                UnicomCardManager.getInstance().requestUnicomCardOrderStatusFromIqiyi(context);
            }
        }

        //处理类型
        TrafficSwitchModule.setUnicomScardType(context, ScardType);

        //一旦开通了其中的一个套餐 ，订购关系只能保留一套
        if(status != -1) {
            // The type was stored unconditionally just above, so an absent type saves -1. Clearing
            // runs only when a status was given: "cuccCLN" clears the card, package and CS caches
            // and resets the new-card status, while any other card key clears the package, CS and
            // UnicomLnManager caches.
            if("cuccCLN".equals(switchKey)) {
                //清空圣卡订购关系
                DebugLog.log(TAG, "清空联通圣卡关系");
                UnicomCardManager.getInstance().clearUnicomCardCache(context, "parseCucc_Card_Ln");
                //清空沃+包
                DebugLog.log(TAG, "清空联通wo+包订购关系");
                UnicomPackageManager.getInstance().clearUnicomPackageCacheNotUserId(context, "parseCucc_Card_Ln");
                //清空沃+畅
                DebugLog.log(TAG, "清空联通畅视订购关系");
                UnicomCSManager.getInstance().clearUnicomCSCacheNotUserId(context, "parseCucc_Card_Ln");
                // The new-card status is reset only on this branch, not for other card keys.
                UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(context, "", null);
            } else {
                //清空沃+包
                DebugLog.log(TAG, "清空联通wo+包订购关系");
                UnicomPackageManager.getInstance().clearUnicomPackageCacheNotUserId(context, "parseCucc_Card_Card");
                //清空沃+畅
                DebugLog.log(TAG, "清空联通畅视订购关系");
                UnicomCSManager.getInstance().clearUnicomCSCacheNotUserId(context, "parseCucc_Card_Card");
                //清空辽宁卡
                DebugLog.log(TAG, "清空辽宁联通订购关系");
                UnicomLnManager.getInstance().clear(context, "parseCucc_Card_Card");
            }
        }
    }

}
