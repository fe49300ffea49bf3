/*
 * Decides whether a zero-rated traffic plan is active for the current user by polling several
 * status managers in a fixed priority order, and reports which plan it is when one is. Every check
 * counts status 1 or 2 as active, except the new-card check, which needs a valid params model with
 * status 1. isCuccStatusValid and isCuccPackageStatusValid stop at the first source that reports
 * active and only log which one it was; isUnicomMealValid wraps the former with the application
 * context. getCUCCValidMeal first gates on isUnicomMealValid. It then walks the same sources
 * through private helpers, which pass their findings back as small string maps keyed by the
 * private constants at the end, and turns the winner into a two-entry map under the public
 * KEY_CUCC_MEAL_* keys.
 */
package com.velreren.qytraffic.module.data;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.cuccflow.NewCardStatusBean;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCSManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.settingflow.cuccflow.WOFlowStatusBean;
import com.velreren.qytraffic.utils.DebugLog;

import java.util.HashMap;

/**
 * 联通免流状态判断，
 * 对外通过 isUnicomMealValid 等公开方法判断，具体的实现方法为私有。
 */
public class UnicomData extends ITag {

    /**
     * Log tag shared by every DebugLog call in this class.
     */
    private static final String TAG = "SettingFlow_unicom";

    /**
     * 联通状态判断
     */
    private static boolean isCuccStatusValid(Context context) {
        // Checks run in this order: the cached WO bean, the package H5 status, the CS order
        // status, the CS H5 status, and finally the card, Ln and new-card checks. Each runs only
        // while flowValid is still false, so earlier sources take priority and later managers are
        // not queried once one is active. A null context returns false before any manager is
        // touched.
        if (context == null) {
            DebugLog.e(TAG, "isCuccStatusValid# context is null");
            return false;
        }

        // flowValidFrom only labels the winning source for the log at the end; it never affects
        // the returned value.
        boolean flowValid = false;
        String flowValidFrom = "";

        // 宽流量包
        // 1.沃流量
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance().getUnicomPackageStatusFromCache(context);
        if (woFlowStatusBean != null) {
            // A valid params model marks the plan active without looking at the bean's status at
            // all; the numeric status decides only when the params model is not valid.
            if (ParamsModel.isValid(woFlowStatusBean.getParamsModel())) { // 新接口
                flowValid = true;
                flowValidFrom = WOFLOWSTATUSBEAN_NEW + woFlowStatusBean;
            } else { // old接口
                // Status 1 and 2 both count as active here and in every other check in this class
                // except isUnicomNewCardValid.
                int status = woFlowStatusBean.getStatus();
                if (status == 1 || status == 2) {
                    flowValid = true;
                    flowValidFrom = WOFLOWSTATUSBEAN_OLD + woFlowStatusBean;
                }
            }
        }

        // 2.H5
        if (!flowValid) {
            int packageStatusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
            if (packageStatusFromH5 == 1 || packageStatusFromH5 == 2) {
                flowValid = true;
                flowValidFrom = PACKAGE_STATUS_FROM_H5;
            }
        }

        // 边看边学流量包
        // 1.CS status
        if (!flowValid) {
            int csOrderStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
            if (csOrderStatus == 1 || csOrderStatus == 2) {
                flowValid = true;
                flowValidFrom = CS_ORDER_STATUS;
            }
        }

        // 2.H5
        if (!flowValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                flowValid = true;
                flowValidFrom = CS_STATUS_FROM_H5;
            }
        }

        // 大流量卡、无线宽带、新卡，任一有效即可
        if (!flowValid) {
            // Because of short-circuiting, isUnicomLnValid runs only when the card check fails,
            // and isUnicomNewCardValid only when both fail; each of them logs, so the log shows
            // how far the chain got.
            if (isUnicomCardValid() || isUnicomLnValid() || isUnicomNewCardValid()) {
                flowValid = true;
                flowValidFrom = "card or ln valid";
            }
        }

        DebugLog.log(TAG, "isCuccStatusValid### ", flowValid, "; flowValidFrom:", flowValidFrom);

        return flowValid;
    }

    /**
     * 只判断联通流量包有效
     */
    public static boolean isCuccPackageStatusValid(Context context) {
        // Repeats the first four checks of isCuccStatusValid in the same order but leaves out the
        // card, Ln and new-card checks, so it can return false while isUnicomMealValid returns
        // true. The two copies must be kept in step when a source is added or reordered.
        if (context == null) {
            DebugLog.e(TAG, "isCuccPackageStatusValid# context is null");
            return false;
        }

        boolean flowValid = false;
        String flowValidFrom = "";

        // 宽流量包
        // 1.沃流量
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance().getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "isCuccPackageStatusValid# woFlowStatusBean:" + woFlowStatusBean);
        if (woFlowStatusBean != null) {
            if (ParamsModel.isValid(woFlowStatusBean.getParamsModel())) { // 新接口
                flowValid = true;
                flowValidFrom = WOFLOWSTATUSBEAN_NEW + woFlowStatusBean;
            } else { // old接口
                int status = woFlowStatusBean.getStatus();
                if (status == 1 || status == 2) {
                    flowValid = true;
                    flowValidFrom = WOFLOWSTATUSBEAN_OLD + woFlowStatusBean;
                }
            }
        }

        // 2.H5
        if (!flowValid) {
            int packageStatusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
            if (packageStatusFromH5 == 1 || packageStatusFromH5 == 2) {
                flowValid = true;
                flowValidFrom = PACKAGE_STATUS_FROM_H5;
            }
        }

        // 边看边学流量包
        // 1.CS status
        if (!flowValid) {
            int csOrderStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
            if (csOrderStatus == 1 || csOrderStatus == 2) {
                flowValid = true;
                flowValidFrom = CS_ORDER_STATUS;
            }
        }

        // 2.H5
        if (!flowValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                flowValid = true;
                flowValidFrom = CS_STATUS_FROM_H5;
            }
        }

        DebugLog.log(TAG, "isCuccPackageStatusValid### ", flowValid, "; flowValidFrom:", flowValidFrom);

        return flowValid;
    }

    /**
     * 大流量卡接口判断
     */
    public static boolean isUnicomCardValid() {
        // Reads the card order status through the application context from TrafficContext rather
        // than a caller-supplied one, so this check needs no Context argument.
        int unicomCardOrderStatus = UnicomCardManager.getInstance().getUnicomCardOrderStatus(TrafficContext.getAppContext());
        DebugLog.log(TAG, "isUnicomCardValid### " + unicomCardOrderStatus);
        return (unicomCardOrderStatus == 1 || unicomCardOrderStatus == 2);
    }

    /**
     * 无线宽带接口判断
     */
    public static boolean isUnicomLnValid() {
        // Same 1-or-2 rule as the other checks, applied to the Ln status, which the manager
        // returns without any Context.
        int cuccLnStatus = UnicomLnManager.getInstance().getCuccLnStatus();
        DebugLog.log(TAG, "isUnicomLnValid### " + cuccLnStatus);
        return (cuccLnStatus == 1 || cuccLnStatus == 2);
    }

    /**
     * 获取联通虚拟Id
     */
    public static String getUnicomFakeId() {
        // Returns the id held by TrafficContext unchanged; this method only adds a log line.
        String fid = TrafficContext.getUnicomUserId();
        DebugLog.log(TAG, "getUnicomFakeId### " + fid);
        return fid;
    }

    /**
     * 联通免流状态判断
     */
    public static boolean isUnicomMealValid() {
        // Always passes the application context, so the null-context guard in isCuccStatusValid
        // fires only if TrafficContext.getAppContext() returns null.
        boolean cucc = isCuccStatusValid(TrafficContext.getAppContext());
        DebugLog.log(TAG, "isUnicomMealValid### " + cucc);
        return cucc;
    }

    /**
     * 获取有效的联通套餐名称和状态
     * 免流=1.宽流量 or 2.边看边学 or 3.无线宽带（大流量卡+cuccLn+新卡 是否有效）
     *
     * @return 套餐名称和状态，无有效套餐时返回 null
     */
    public static HashMap<String, String> getCUCCValidMeal(Context context) {
        // The passed context is checked and handed to the helpers, but the gate below ignores it
        // and goes through isUnicomMealValid, which uses the application context.
        if (context == null) {
            DebugLog.e(TAG, "getCUCCValidMeal# context is null");
            return null;
        }

        // After this gate every source has already been polled once; the steps below poll them
        // again, in the same order, to learn the plan name and status.
        if (!UnicomData.isUnicomMealValid()) {
            DebugLog.e(TAG, "getCUCCValidMeal# unicom meal not valid");
            return null;
        }

        boolean isDirectFlowValid = false;
        boolean isPackageValid = false;
        String mealName = "";
        String mealStatus = "";

        // 1.wo flowStatus
        HashMap<String, String> resultMap = getCUCCValidMealFromWoFlow(context);
        // Helper flags are the strings "1" or "0", and comparing with "1" turns a missing key into
        // false.
        isDirectFlowValid = "1".equals(resultMap.get(IS_DIRECT_FLOW_VALID));
        isPackageValid = "1".equals(resultMap.get(IS_PACKAGE_VALID));
        mealName = resultMap.get(MEAL_NAME);
        mealStatus = resultMap.get(MEAL_STATUS);

        // 2.h5
        if (!isPackageValid) {
            int packageStatusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
            DebugLog.log(TAG, "getCUCCValidMeal# PackageStatusFromH5:" + packageStatusFromH5);
            if (packageStatusFromH5 == 1 || packageStatusFromH5 == 2) {
                isPackageValid = true;
                isDirectFlowValid = true;
                // The name here is the manager's switch key; if that key is empty, the final
                // emptiness check makes the whole method return null even though the H5 status was
                // active.
                mealName = UnicomPackageManager.getInstance().getUnicomPackageSwitchKey();
                mealStatus = packageStatusFromH5 + "";
            }
        }

        // 3.cs
        if (!isPackageValid) {
            // Overwrites all four values; when neither CS source is active, this resets mealName
            // and mealStatus to empty strings.
            resultMap = getCUCCValidMealFromCS(context);

            isDirectFlowValid = "1".equals(resultMap.get(IS_DIRECT_FLOW_VALID));
            isPackageValid = "1".equals(resultMap.get(IS_PACKAGE_VALID));
            mealName = resultMap.get(MEAL_NAME);
            mealStatus = resultMap.get(MEAL_STATUS);
        }

        // 4.card cln
        if (!isPackageValid) {
            // The card/Ln map carries no package flag, so isPackageValid stays false; only the
            // direct-flow flag, the name and the status are taken over.
            resultMap = getCUCCValidMealFromCardOrLn(context);

            isDirectFlowValid = "1".equals(resultMap.get(IS_DIRECT_FLOW_VALID));
            mealName = resultMap.get(MEAL_NAME);
            mealStatus = resultMap.get(MEAL_STATUS);
        }

        DebugLog.log(TAG, "getCUCCValidMeal### mealName:" + mealName + " ; mealStatus:" + mealStatus + " ; isDirectFlowValid:" + isDirectFlowValid);

        // Worked example: an old-interface WO bean with status 2 and spid "1160" yields name
        // "cuccPackage_cs" and status "2" and passes this check. Each helper sets the direct-flow
        // flag together with a non-empty status whenever it finds a source active. So once a
        // source is active, only an empty name, for example a blank product or switch key, makes
        // this return null.
        if (!isDirectFlowValid || TextUtils.isEmpty(mealName) || TextUtils.isEmpty(mealStatus)) {
            return null;
        }

        // Holds exactly the two public keys; callers read it with KEY_CUCC_MEAL_NAME and
        // KEY_CUCC_MEAL_STATUS.
        HashMap<String, String> map = new HashMap<>();
        map.put(UnicomData.KEY_CUCC_MEAL_NAME, mealName);
        map.put(UnicomData.KEY_CUCC_MEAL_STATUS, mealStatus);

        return map;
    }

    private static HashMap<String, String> getCUCCValidMealFromWoFlow(Context context) {
        // Starts from inactive defaults, so a null bean produces a map with both flags "0" and
        // empty strings, which the caller treats as not found.
        boolean isDirectFlowValid = false;
        boolean isPackageValid = false;
        String mealName = "";
        String mealStatus = "";

        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance().getUnicomPackageStatusFromCache(context);

        DebugLog.log(TAG, "getCUCCValidMeal# woFlowStatusBean:" + woFlowStatusBean);
        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            // 新接口逻辑
            if (ParamsModel.isValid(paramsModel)) { // 新接口
                isDirectFlowValid = true;
                isPackageValid = true;
                // In the new interface the params model's product becomes the name, and the bean's
                // status is copied as it is, even when it is not 1 or 2, because validity came
                // from the params model.
                mealName = paramsModel.getProduct();
                mealStatus = woFlowStatusBean.getStatus() + "";

                DebugLog.log(TAG, "getCUCCValidMeal# isValid: mealName:" + mealName + " ; mealStatus:" + mealStatus);
            } else {
                // 原有逻辑处理
                int status = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getCUCCValidMeal# old status:" + status);
                if (status == 1 || status == 2) {
                    isDirectFlowValid = true;
                    isPackageValid = true;
                    String spid = woFlowStatusBean.getSpid();
                    // spid "1160" gives an old-interface package the same name the CS helper uses,
                    // "cuccPackage_cs"; any other spid, null included, gets "cuccPackage".
                    if ("1160".equals(spid)) {
                        mealName = "cuccPackage_cs";
                    } else {
                        mealName = "cuccPackage";
                    }
                    mealStatus = status + "";
                    DebugLog.log(TAG, "getCUCCValidMeal# old: mealName:" + mealName + " ; mealStatus:" + mealStatus + " ; spid:" + spid);
                }
            }
        }

        // Capacity 4 matches the four entries put below; both flags and both strings are always
        // present in this map.
        HashMap<String, String> resultMap = new HashMap<>(4);
        resultMap.put(IS_DIRECT_FLOW_VALID, isDirectFlowValid ? "1" : "0");
        resultMap.put(IS_PACKAGE_VALID, isPackageValid ? "1" : "0");
        resultMap.put(MEAL_NAME, mealName);
        resultMap.put(MEAL_STATUS, mealStatus);
        return resultMap;
    }

    private static HashMap<String, String> getCUCCValidMealFromCS(Context context) {
        // Mirrors checks three and four of isCuccStatusValid: the CS order status first, then the
        // CS H5 status. Either one, when active, names the plan "cuccPackage_cs" and passes its
        // own status on as a string.
        boolean isDirectFlowValid = false;
        boolean isPackageValid = false;
        String mealName = "";
        String mealStatus = "";

        // 1.cs order
        int csOrderStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getCUCCValidMeal# CSOrderStatus:" + csOrderStatus);
        if (csOrderStatus == 1 || csOrderStatus == 2) {
            isDirectFlowValid = true;
            isPackageValid = true;
            mealName = "cuccPackage_cs";
            mealStatus = csOrderStatus + "";
        }

        // 2.cs status
        if (!isPackageValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getCUCCValidMeal# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isDirectFlowValid = true;
                isPackageValid = true;
                mealName = "cuccPackage_cs";
                mealStatus = csStatusFromH5 + "";
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(4);
        resultMap.put(IS_DIRECT_FLOW_VALID, isDirectFlowValid ? "1" : "0");
        resultMap.put(IS_PACKAGE_VALID, isPackageValid ? "1" : "0");
        resultMap.put(MEAL_NAME, mealName);
        resultMap.put(MEAL_STATUS, mealStatus);
        return resultMap;
    }

    private static HashMap<String, String> getCUCCValidMealFromCardOrLn(Context context) {
        /**
         * 不判断是否为直连模式
         *
         * 逻辑：
         * 1、大流量卡，有效
         * 2、cuccLn，有效
         * 3、newCard
         *
         * 后判断的有效项覆盖前面的结果
         */
        boolean isDirectFlowValid = false;
        String mealName = "";
        String mealStatus = "";

        // Worked example: with the card and Ln active and the new card not, the card's switch key
        // is set first and then replaced, giving name "cuccCLN" and status "1".
        if (isUnicomCardValid()) {
            mealName = UnicomCardManager.getInstance().getUnicomCardSwitchkey(context);
            mealStatus = "1";
            isDirectFlowValid = true;
            DebugLog.log(TAG, "getCUCCValidMeal# card valid");
        }
        if (isUnicomLnValid()) {
            mealName = "cuccCLN";
            mealStatus = "1";
            isDirectFlowValid = true;
            DebugLog.log(TAG, "getCUCCValidMeal# cln valid");
        }
        // newCard 判断有效
        if (isUnicomNewCardValid()) {
            NewCardStatusBean newCardStatusBean = UnicomNewCardManager.getInstance().getNewCardStatusBean();
            // Falls back to the name "NewCard" when the bean, its params model or its product is
            // missing or empty, so a valid new card always yields a non-empty name.
            if (newCardStatusBean != null && newCardStatusBean.getParamsModel() != null && !TextUtils.isEmpty(newCardStatusBean.getParamsModel().getProduct())) {
                mealName = newCardStatusBean.getParamsModel().getProduct();
            } else {
                mealName = "NewCard";
            }
            mealStatus = "1";
            isDirectFlowValid = true;
            DebugLog.log(TAG, "getCUCCValidMeal# New card valid");
        }

        // Only three entries are written; IS_PACKAGE_VALID is absent, and getCUCCValidMeal does
        // not read it for this step.
        HashMap<String, String> resultMap = new HashMap<>(4);
        resultMap.put(IS_DIRECT_FLOW_VALID, isDirectFlowValid ? "1" : "0");
        resultMap.put(MEAL_NAME, mealName);
        resultMap.put(MEAL_STATUS, mealStatus);
        return resultMap;
    }

    /**
     * 联通新卡状态判断
     */
    public static boolean isUnicomNewCardValid() {
        NewCardStatusBean newCardStatusBean = UnicomNewCardManager.getInstance().getNewCardStatusBean();
        // Valid only when the params model passes ParamsModel.isValid and its status is exactly 1;
        // a status of 2, accepted by every other check, does not count here.
        boolean valid = ParamsModel.isValid(newCardStatusBean.getParamsModel()) && (newCardStatusBean.getParamsModel().getStatus() == 1);
        DebugLog.log(TAG, "isUnicomNewCardValid##" + valid);
        return valid;
    }

    /**
     * Public keys of the map returned by getCUCCValidMeal.
     */
    public static final String KEY_CUCC_MEAL_STATUS = "KEY_CUCC_MEAL_STATUS";
    public static final String KEY_CUCC_MEAL_NAME = "KEY_CUCC_MEAL_NAME";

    /**
     * Private keys of the helper maps; the first two hold flags stored as "1" or "0".
     */
    private static final String IS_DIRECT_FLOW_VALID = "isDirectFlowValid";
    private static final String IS_PACKAGE_VALID = "isPackageValid";
    private static final String MEAL_NAME = "mealName";
    private static final String MEAL_STATUS = "mealStatus";

    /**
     * Labels written into flowValidFrom for logging only; the two WO labels are prefixed to the
     * bean's string form.
     */
    private static final String WOFLOWSTATUSBEAN_NEW = "woFlowStatusBean[new]:";
    private static final String WOFLOWSTATUSBEAN_OLD = "woFlowStatusBean[old]:";
    private static final String PACKAGE_STATUS_FROM_H5 = "PackageStatusFromH5";
    private static final String CS_ORDER_STATUS = "CSOrderStatus";
    private static final String CS_STATUS_FROM_H5 = "CsStatusFromH5";
}
