/*
 * Works out, for whichever mobile operator the device is on, the directed-traffic request
 * parameters, the player parameters, the report and pingback type codes, the VV type, the tf
 * status, the fake id and a diagnostic log. Most public entry points read the current operator,
 * either as the int 1, 2 or 3 (paired with "cmcc", "ctcc" and "cucc" in the left checks) or as the
 * OPERATOR enum, and hand off to a per-operator helper. Each helper asks the manager singletons
 * for a valid ParamsModel first and falls back to older cached status values. For Unicom, every
 * result comes from a four-step chain: the wo-flow cache, then the H5 package status, then the CS
 * order status, then card, Ln or new-card data. A later step runs only while no earlier step
 * reported its package as valid. Traffic-left data stored in TrafficContext by notifyTrafficLeft
 * can blank the parameter strings through hasTrafficLeft and isTrafficLeft.
 */
package com.velreren.qytraffic.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.CmccFeedBackUtil;
import com.velreren.qytraffic.feedback.CtccFeedBackUtil;
import com.velreren.qytraffic.feedback.CuccFeedBackUtil;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.module.left.TrafficLeftData;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCSManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.settingflow.cuccflow.WOFlowStatusBean;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.MD5Algorithm;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import java.util.HashMap;

/**
 * Keeps no instance state: every member is static, and the state it reads lives in TrafficContext
 * and the manager singletons.
 */
public class TrafficDataModule extends ITag {
    /**
     * Key for the built parameter string in the Unicom step maps; the chain methods read it back
     * through the literal "directParams", so the two must stay equal.
     */
    private static final String DIRECT_PARAMS = "directParams";
    /**
     * Appended to the Unicom card phone number before hashing in getFakeId.
     */
    private static final String FAKEID_KEY = "DingXiang";
    /**
     * Placed in front of the MD5 hash in getFakeId, despite its name.
     */
    private static final String FAKEID_SUFFIX = "ph-";
    /**
     * Key for the int type code in the Integer maps of the init-login chain.
     */
    private static final String INIT_TYPE = "initType";
    /**
     * Validity key in the step maps, holding "1"/"0" in String maps and 1/0 in Integer maps; the
     * String chains read it through the literal "isPackageValid".
     */
    private static final String IS_PACKAGE_VALID = "isPackageValid";
    /**
     * Fixed parameter used when only the older CMCC order cache is valid; the player variant puts
     * "&" in front of it.
     */
    private static final String PARAM_CMCC_PACKAGE = "qpdis-spe=0100";
    /**
     * Fixed parameter used when only the older CTCC status is valid.
     */
    private static final String PARAM_CTCC_CARD = "qpdis-spe=0001";
    /**
     * Starting value of the Unicom card/Ln step; it stays in place when the card or Ln branch
     * finds no valid model.
     */
    private static final String PARAM_UNICOM_CARD = "qpdis-spe=0020";
    /**
     * Parameter for a CS order that is valid through either the order status or the H5 CS status.
     */
    private static final String PARAM_UNICOM_CS = "qpdis-spe=0040";
    /**
     * Parameter for a wo-flow package that is valid only through the older status or the H5
     * status.
     */
    private static final String PARAM_UNICOM_PACKAGE = "qpdis-spe=0010";
    /**
     * Key for the VV type in the Integer maps, and the label in the getPlayerVVStat log line.
     */
    private static final String PLAYER_VV = "playerVV";
    /**
     * Key holding "1" or "0" for the tf switcher in the maps from getTfStatusXXX.
     */
    private static final String SWITCHER = "switcher";
    private static final String TAG = "SettingFlow_data";
    /**
     * Key holding the "-1"/"0"/"1" tf status in the same maps.
     */
    private static final String TF_STATUS = "tfStatus";
    /**
     * Same as TRAFFIC_PARAM_PREFIX with a leading "&", so the player strings can be appended to an
     * existing query.
     */
    private static final String TRAFFIC_PARAM_PLAYER_PREFIX = "&qpdis-spe=";
    private static final String TRAFFIC_PARAM_PREFIX = "qpdis-spe=";
    /**
     * Key for the report type string in the getDeliverTrafficType step maps.
     */
    private static final String TRAFFIC_TYPE = "trafficType";
    /**
     * Goes in front of the encoded Unicom fake id in every Unicom parameter string.
     */
    private static final String UNICOM_USER_ID_PREFIX = "userid=";

    ///////////////////////////////////////////////////////////////////////////
    // 获取流量相关信息 start
    ///////////////////////////////////////////////////////////////////////////

    public static final String UNICOM_PACKAGE_SPID = "1017";    // 联通桌面包spid
    public static final String UNICOM_CS_SPID = "1160";         // 联通CS spid

    /**
     * Returns a query fragment with no leading "&". An operator value other than 1, 2 or 3 leaves
     * it "". Example: operator 2 with a valid CTCC model whose qpdisSpe is X gives "qpdis-spe=X",
     * unless the stored left data is for "ctcc" and says nothing is left, in which case the result
     * is "".
     */
    public static String getTrafficParams(Context context) {
        String trafficParams = "";
        int operatorType = TrafficOperatorUtil.getCurrentOperator(context);
        switch (operatorType) {
            case 1:
                trafficParams = getTrafficParamsCMCC(context);
                break;
            case 2:
                trafficParams = getTrafficParamsCTCC();
                break;
            case 3:
                trafficParams = getTrafficParamsCUCC(context);
                break;
        }
        // The gate runs after the lookup, so a carrier with no package still reaches it, but it
        // can only turn an existing value into "".
        if (!hasTrafficLeft(operatorType, trafficParams)) {
            RecLog.addLogBuffer("getTrafficParams: no traffic left, so params is empty");
            return "";
        }
        DebugLog.log(TAG, "getTrafficParams:", trafficParams);
        return trafficParams;
    }

    /**
     * Step results overwrite params in order. Validity, not a non-empty string, stops the chain: a
     * valid step whose encoded user id is empty yields "" and no later step runs.
     */
    private static String getTrafficParamsCUCC(Context context) {
        String params = "";
        // The same fake id is fed to every step that needs a userid; each step encodes it on its
        // own.
        String userId = UnicomData.getUnicomFakeId();

        // 1. 判断是否 wo+ 桌面包用户
        HashMap<String, String> woFlowParamsMap = getTrafficParamsCUCCFromWoFlow(context, userId);
        boolean isWoFlowValid = "1".equals(woFlowParamsMap.get("isPackageValid"));
        params = woFlowParamsMap.get("directParams");

        // 2. wo+ 以前是H5形式, 用以前的方式再取一次
        if (!isWoFlowValid) {
            HashMap<String, String> h5ParamsMap = getTrafficParamsCUCCFromH5(userId);
            isWoFlowValid = "1".equals(h5ParamsMap.get("isPackageValid"));
            params = h5ParamsMap.get("directParams");
        }

        // 3. 判断是否 CS 用户
        if (!isWoFlowValid) {
            HashMap<String, String> csParamsMap = getTrafficParamsCUCCFromCS(context, userId);
            isWoFlowValid = "1".equals(csParamsMap.get("isPackageValid"));
            params = csParamsMap.get("directParams");
        }

        // 4. 判断是否联通卡 or 联通辽宁省接口 valid
        if (!isWoFlowValid) {
            // Step 4 has no validity flag, so whatever it returns, including "", is the final
            // result.
            HashMap<String, String> cardOrLnParamsMap = getTrafficParamsCUCCCardOrLn();
            params = cardOrLnParamsMap.get("directParams");
        }

        return params;
    }

    /**
     * Takes the wo-flow bean from the package manager's cache. A valid ParamsModel gives
     * "qpdis-spe=" + its qpdisSpe + "&userid=" + the encoded id; for qpdisSpe X and encoded id Y
     * that is "qpdis-spe=X&userid=Y". Without a valid model, an older status of 1 or 2 gives the
     * fixed PARAM_UNICOM_PACKAGE form. A null bean returns "" with validity "0".
     */
    private static HashMap<String, String> getTrafficParamsCUCCFromWoFlow(Context context,
                                                                          String fakeId) {
        String params = "";

        boolean isValid = false;
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "getTrafficParams# woFlowStatusBean:" + woFlowStatusBean + " ; fakeId:"
                + fakeId);

        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            DebugLog.log(TAG, "getTrafficParams# cuccModel:" + paramsModel + " ; isValid:"
                    + ParamsModel.isValid(paramsModel));
            if (ParamsModel.isValid(paramsModel)) {
                isValid = true;
                // An empty encoded id keeps params "" but leaves isValid true, so the chain still
                // stops here; the empty id is only reported through DeliverHelper.
                String userId = TrafficHelper.getEncodedStr(fakeId);
                if (!TextUtils.isEmpty(userId)) {
                    params = TRAFFIC_PARAM_PREFIX
                            + paramsModel.getQpdisSpe()
                            + "&" + UNICOM_USER_ID_PREFIX
                            + userId;
                } else {
                    DeliverHelper.deliverCuccUserIdEmpty();
                }
            } else {
                // 兼容以前逻辑, 没有再请求新接口
                int oldStatus = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getTrafficParams# cucc old status:" + oldStatus);
                // Only older status values 1 and 2 count as subscribed; any other value leaves the
                // step invalid so the chain moves on to H5.
                if (oldStatus == 1 || oldStatus == 2) {
                    isValid = true;
                    String userId = TrafficHelper.getEncodedStr(fakeId);
                    if (!TextUtils.isEmpty(userId)) {
                        params = PARAM_UNICOM_PACKAGE
                                + "&" + UNICOM_USER_ID_PREFIX
                                + userId;
                    } else {
                        DeliverHelper.deliverCuccUserIdEmpty();
                    }
                }
            }
        }

        // Always holds both keys; validity is written as the string "1" or "0" for the caller's
        // equals check.
        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * Uses the H5 package status alone, with the same 1-or-2 rule as the older wo-flow status, and
     * builds the same fixed PARAM_UNICOM_PACKAGE form.
     */
    private static HashMap<String, String> getTrafficParamsCUCCFromH5(String fakeId) {
        String params = "";

        int statusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
        DebugLog.log(TAG, "getTrafficParams# PackageStatusFromH5:" + statusFromH5);
        boolean isValid = statusFromH5 == 1 || statusFromH5 == 2;
        if (isValid) {
            String userId = TrafficHelper.getEncodedStr(fakeId);
            if (!TextUtils.isEmpty(userId)) {
                params = PARAM_UNICOM_PACKAGE
                        + "&" + UNICOM_USER_ID_PREFIX
                        + userId;
            } else {
                DeliverHelper.deliverCuccUserIdEmpty();
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * Checks the CS order status first and, if it is not 1 or 2, the H5 CS status. Either source
     * gives "qpdis-spe=0040&userid=" + the encoded id.
     */
    private static HashMap<String, String> getTrafficParamsCUCCFromCS(Context context,
                                                                      String fakeId) {
        String params = "";

        boolean isValid = false;
        int csStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getTrafficParams# CSOrderStatus:" + csStatus);
        if (csStatus == 1 || csStatus == 2) {
            isValid = true;
            String userId = TrafficHelper.getEncodedStr(fakeId);
            if (!TextUtils.isEmpty(userId)) {
                params = PARAM_UNICOM_CS
                        + "&" + UNICOM_USER_ID_PREFIX
                        + userId;
            } else {
                DeliverHelper.deliverCuccUserIdEmpty();
            }
        }

        // 兼容只从H5拿数据的桌面包, 判断联通cs桌面包用户
        if (!isValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getTrafficParams# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isValid = true;
                String userId = TrafficHelper.getEncodedStr(fakeId);
                if (!TextUtils.isEmpty(userId)) {
                    params = PARAM_UNICOM_CS
                            + "&" + UNICOM_USER_ID_PREFIX
                            + userId;
                } else {
                    DeliverHelper.deliverCuccUserIdEmpty();
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * Precedence is card, then Ln, then new card; a lower branch is looked at only when the higher
     * validity check in UnicomData fails. Both the card and Ln branches replace the starting value
     * only with a valid model's qpdisSpe. With none of the three valid, the result is "".
     */
    private static HashMap<String, String> getTrafficParamsCUCCCardOrLn() {
        String params = PARAM_UNICOM_CARD;

        // 4.1 判断是否联通卡用户
        if (UnicomData.isUnicomCardValid()) {
            ParamsModel paramsModel = UnicomCardManager.getInstance().getParamsModel();
            if (ParamsModel.isValid(paramsModel)) {
                params = TRAFFIC_PARAM_PREFIX + paramsModel.getQpdisSpe();
            }
            DebugLog.log(TAG, "getTrafficParams# card valid");
        } else {
            // 4.2 判断是否联通辽宁 valid
            if (UnicomData.isUnicomLnValid()) {
                ParamsModel paramsModel = UnicomLnManager.getInstance().getParamsModel();
                if (ParamsModel.isValid(paramsModel)) {
                    params = TRAFFIC_PARAM_PREFIX + paramsModel.getQpdisSpe();
                }
                DebugLog.log(TAG, "getTrafficParams# ln valid");
            } else {
                // 联通新号卡
                if (UnicomData.isUnicomNewCardValid()) {
                    // This branch reads the qpdisSpe from the new-card status bean without an
                    // isValid check on its model.
                    params = TRAFFIC_PARAM_PREFIX
                            + UnicomNewCardManager.getInstance().getNewCardStatusBean()
                            .getParamsModel()
                            .getQpdisSpe();
                } else {
                    params = "";
                }
            }
        }

        // Holds only the parameter string; step 4 results carry no validity key.
        HashMap<String, String> resultMap = new HashMap<>(1);
        resultMap.put(DIRECT_PARAMS, params);
        return resultMap;
    }

    /**
     * A valid model gives "qpdis-spe=" + qpdisSpe. Otherwise, if the older CTCC status is valid,
     * it gives the fixed PARAM_CTCC_CARD; else "".
     */
    private static String getTrafficParamsCTCC() {
        String params = "";
        ParamsModel paramsModel = CTCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getTrafficParams# ctccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            params = TRAFFIC_PARAM_PREFIX + paramsModel.getQpdisSpe();
        } else if (CTCCTrafficManager.getInstance().isCtccOldStatusValid()) {
            DebugLog.log(TAG, "getTrafficParams# isCtccOldStatusValid");
            params = PARAM_CTCC_CARD;
        }
        return params;
    }

    /**
     * Same shape as the CTCC lookup, but the fallback checks the older CMCC order cache, which
     * needs the context, and yields PARAM_CMCC_PACKAGE.
     */
    private static String getTrafficParamsCMCC(Context context) {
        String params = "";

        // 新接口数据无效时使用旧缓存
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getTrafficParams# cmccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            params = TRAFFIC_PARAM_PREFIX + paramsModel.getQpdisSpe();
        } else if (CMCCTrafficManager.getInstance()
                .hasCmccOrderStatusFromOldCache(context)) {
            DebugLog.log(TAG, "getTrafficParams# hasCmccOrderStatusFromOldCache");
            params = PARAM_CMCC_PACKAGE;
        }
        return params;
    }

    /**
     * True by default and when no left data is stored. False only when the stored data says
     * nothing is left and its operator string matches the current operator. Example: current 2
     * with data ("ctcc", not left) gives false; data ("cmcc", not left) gives true. params is used
     * only in the log message.
     */
    private static boolean hasTrafficLeft(int currentOperator, String params) {
        boolean hasTrafficLeft = true;
        TrafficLeftData trafficLeftData = TrafficContext.getTrafficLeftData();
        if (trafficLeftData != null) {
            String leftOperator = trafficLeftData.getOperator();
            // 只有剩余流量数据属于当前运营商时才生效
            hasTrafficLeft = trafficLeftData.isLeft()
                    || !((currentOperator == 1 && "cmcc".equals(leftOperator))
                    || (currentOperator == 2 && "ctcc".equals(leftOperator))
                    || (currentOperator == 3 && "cucc".equals(leftOperator)));
        }
        if (!hasTrafficLeft) {
            String msg = "getTrafficParams:" + params + "; No Traffic Left:" + trafficLeftData;
            DebugLog.log(TAG, msg);
            RecLog.addLogBuffer(msg);
        }
        return hasTrafficLeft;
    }

    // 播放器使用的流量参数, 以&开头
    public static String getTrafficParamsForPlayer(Context context) {
        String trafficParams = "";
        int operatorType = TrafficOperatorUtil.getCurrentOperator(context);
        switch (operatorType) {
            case 1:
                trafficParams = getTrafficParamsForPlayerCMCC(context);
                break;
            case 2:
                trafficParams = getTrafficParamsForPlayerCTCC();
                break;
            case 3:
                trafficParams = getTrafficParamsForPlayerCUCC(context);
                break;
        }
        if (!hasTrafficLeft(operatorType, trafficParams)) {
            RecLog.addLogBuffer("getTrafficParamsForPlayer: no traffic left, so params is empty");
            return "";
        }
        DebugLog.log(TAG, "get player traffic params:", trafficParams);
        return trafficParams;
    }

    /**
     * Same four-step order and stop-on-validity rule as getTrafficParamsCUCC, with every value in
     * its "&"-prefixed form.
     */
    private static String getTrafficParamsForPlayerCUCC(Context context) {
        String trafficParamsForPlayer = "";
        String userId = UnicomData.getUnicomFakeId();

        // 1. 判断是否 wo+ 桌面包用户
        HashMap<String, String> woFlowParamsMap = getTrafficParamsForPlayerCUCCFromWoFlow(context, userId);
        boolean isWoFlowValid = "1".equals(woFlowParamsMap.get("isPackageValid"));
        trafficParamsForPlayer = woFlowParamsMap.get("directParams");

        // 2. wo+ 以前是H5形式, 用以前的方式再取一次
        if (!isWoFlowValid) {
            HashMap<String, String> h5ParamsMap = getTrafficParamsForPlayerCUCCFromH5(userId);
            isWoFlowValid = "1".equals(h5ParamsMap.get("isPackageValid"));
            trafficParamsForPlayer = h5ParamsMap.get("directParams");
        }

        // 3. 判断是否 CS 用户
        if (!isWoFlowValid) {
            HashMap<String, String> csParamsMap = getTrafficParamsForPlayerCUCCFromCS(context, userId);
            isWoFlowValid = "1".equals(csParamsMap.get("isPackageValid"));
            trafficParamsForPlayer = csParamsMap.get("directParams");
        }

        // 4. 判断是否联通卡 or 联通辽宁省接口 valid
        if (!isWoFlowValid) {
            // The final step again gives its value unconditionally, which may be "".
            HashMap<String, String> cardOrLnParamsMap = getTrafficParamsForPlayerCUCCFromCardOrLn(context, userId);
            trafficParamsForPlayer = cardOrLnParamsMap.get("directParams");
        }

        return trafficParamsForPlayer;
    }

    /**
     * For qpdisSpe X and encoded id Y a valid model gives "&qpdis-spe=X&userid=Y"; the older
     * status 1 or 2 gives "&qpdis-spe=0010&userid=Y".
     */
    private static HashMap<String, String> getTrafficParamsForPlayerCUCCFromWoFlow(Context context,
                                                                                   String fakeId) {
        String params = "";

        boolean isValid = false;
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager
                .getInstance().getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "getTrafficParamsForPlayer# woFlowStatusBean:" + woFlowStatusBean
                + " ; fakeId:" + fakeId);

        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            DebugLog.log(TAG, "getTrafficParamsForPlayer# cuccModel:" + paramsModel + " ; isValid:"
                    + ParamsModel.isValid(paramsModel));
            if (ParamsModel.isValid(paramsModel)) {
                isValid = true;
                String userId = TrafficHelper.getEncodedStr(fakeId);
                if (!TextUtils.isEmpty(userId)) {
                    params = TRAFFIC_PARAM_PLAYER_PREFIX
                            + paramsModel.getQpdisSpe()
                            + "&" + UNICOM_USER_ID_PREFIX
                            + userId;
                } else {
                    DeliverHelper.deliverCuccUserIdEmpty();
                }
            } else {
                // 兼容以前逻辑, 没有再请求新接口
                int oldStatus = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getTrafficParamsForPlayer# cucc old status:" + oldStatus);
                if (oldStatus == 1 || oldStatus == 2) {
                    isValid = true;
                    String userId = TrafficHelper.getEncodedStr(fakeId);
                    if (!TextUtils.isEmpty(userId)) {
                        // The extra "&" is what turns the shared constant into the player form.
                        params = "&" + PARAM_UNICOM_PACKAGE
                                + "&" + UNICOM_USER_ID_PREFIX
                                + userId;
                    } else {
                        DeliverHelper.deliverCuccUserIdEmpty();
                    }
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * The player twin of the H5 step; validity again depends only on a status of 1 or 2.
     */
    private static HashMap<String, String> getTrafficParamsForPlayerCUCCFromH5(String fakeId) {
        String params = "";

        int statusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
        DebugLog.log(TAG, "getTrafficParamsForPlayer# PackageStatusFromH5:" + statusFromH5);
        boolean isValid = statusFromH5 == 1 || statusFromH5 == 2;
        if (isValid) {
            String userId = TrafficHelper.getEncodedStr(fakeId);
            if (!TextUtils.isEmpty(userId)) {
                params = "&" + PARAM_UNICOM_PACKAGE
                        + "&" + UNICOM_USER_ID_PREFIX
                        + userId;
            } else {
                DeliverHelper.deliverCuccUserIdEmpty();
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * The player twin of the CS step, returning "&" + PARAM_UNICOM_CS + "&userid=" + the encoded
     * id from either source.
     */
    private static HashMap<String, String> getTrafficParamsForPlayerCUCCFromCS(Context context,
                                                                                String fakeId) {
        String params = "";

        boolean isValid = false;
        int csStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getTrafficParamsForPlayer# CSOrderStatus:" + csStatus);
        if (csStatus == 1 || csStatus == 2) {
            isValid = true;
            String userId = TrafficHelper.getEncodedStr(fakeId);
            if (!TextUtils.isEmpty(userId)) {
                params = "&" + PARAM_UNICOM_CS
                        + "&" + UNICOM_USER_ID_PREFIX
                        + userId;
            } else {
                DeliverHelper.deliverCuccUserIdEmpty();
            }
        }

        // 兼容只从H5拿数据的桌面包, 判断联通cs桌面包用户
        if (!isValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getTrafficParamsForPlayer# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isValid = true;
                String userId = TrafficHelper.getEncodedStr(fakeId);
                if (!TextUtils.isEmpty(userId)) {
                    params = "&" + PARAM_UNICOM_CS
                            + "&" + UNICOM_USER_ID_PREFIX
                            + userId;
                } else {
                    DeliverHelper.deliverCuccUserIdEmpty();
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(DIRECT_PARAMS, params);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        return resultMap;
    }

    /**
     * Starts from "&" + PARAM_UNICOM_CARD and follows the same card, Ln, new-card precedence as
     * the request version. The context and fakeId parameters are not read in this body.
     */
    private static HashMap<String, String> getTrafficParamsForPlayerCUCCFromCardOrLn(Context context,
                                                                                      String fakeId) {
        String params = "&" + PARAM_UNICOM_CARD;

        // 4.1 判断是否联通卡用户
        if (UnicomData.isUnicomCardValid()) {
            ParamsModel paramsModel = UnicomCardManager.getInstance().getParamsModel();
            if (ParamsModel.isValid(paramsModel)) {
                params = TRAFFIC_PARAM_PLAYER_PREFIX + paramsModel.getQpdisSpe();
            }
            DebugLog.log(TAG, "getTrafficParamsForPlayer# card valid");
        } else {
            // 4.2 判断是否联通辽宁 valid
            if (UnicomData.isUnicomLnValid()) {
                ParamsModel paramsModel = UnicomLnManager.getInstance().getParamsModel();
                if (ParamsModel.isValid(paramsModel)) {
                    params = TRAFFIC_PARAM_PLAYER_PREFIX + paramsModel.getQpdisSpe();
                }
                DebugLog.log(TAG, "getTrafficParamsForPlayer# ln valid");
            } else {
                // 联通新号卡
                if (UnicomData.isUnicomNewCardValid()) {
                    params = TRAFFIC_PARAM_PLAYER_PREFIX
                            + UnicomNewCardManager.getInstance().getNewCardStatusBean()
                            .getParamsModel().getQpdisSpe();
                } else {
                    params = "";
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(1);
        resultMap.put(DIRECT_PARAMS, params);
        return resultMap;
    }

    /**
     * A valid model gives "&qpdis-spe=" + qpdisSpe; the older status gives "&" + PARAM_CTCC_CARD;
     * otherwise "".
     */
    private static String getTrafficParamsForPlayerCTCC() {
        String params = "";
        ParamsModel paramsModel = CTCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getTrafficParamsForPlayer# ctccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            params = TRAFFIC_PARAM_PLAYER_PREFIX + paramsModel.getQpdisSpe();
        } else if (CTCCTrafficManager.getInstance().isCtccOldStatusValid()) {
            DebugLog.log(TAG, "getTrafficParamsForPlayer# isCtccOldStatusValid");
            params = "&" + PARAM_CTCC_CARD;
        }
        return params;
    }

    /**
     * A valid model gives "&qpdis-spe=" + qpdisSpe; the older order cache gives "&" +
     * PARAM_CMCC_PACKAGE; otherwise "".
     */
    private static String getTrafficParamsForPlayerCMCC(Context context) {
        String params = "";

        // 新接口数据无效时使用旧缓存
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getTrafficParamsForPlayer# cmccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            params = TRAFFIC_PARAM_PLAYER_PREFIX + paramsModel.getQpdisSpe();
        } else if (CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context)) {
            DebugLog.log(TAG, "getTrafficParamsForPlayer# hasCmccOrderStatusFromOldCache");
            params = "&" + PARAM_CMCC_PACKAGE;
        }
        return params;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 获取流量相关信息 end
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // 流量上报与计算相关 start
    ///////////////////////////////////////////////////////////////////////////
    private static final String TRAFFIC_TYPE_NO = "0";     // 上报没有流量服务

    // 上报免流类型, 没有开通免流时为0
    public static String getDeliverTrafficType(Context context) {
        String trafficType = TRAFFIC_TYPE_NO;
        if (context == null) {
            return trafficType;
        }

        // 只有移动网络流量才进行送流
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "getDeliverTrafficType# networkStatus:"
                    + NetWorkTypeUtilsWrapper.getNetworkStatusFor4GWithCache(context));
        }
        // Checked before the operator lookup, so on a non-mobile network no manager is queried.
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return trafficType;
        }

        int currentOperator = TrafficOperatorUtil.getCurrentOperator(context);
        switch (currentOperator) {
            case 1:
                trafficType = getDeliverTrafficTypeCMCC(context);
                break;
            case 2:
                trafficType = getDeliverTrafficTypeCTCC();
                break;
            case 3:
                trafficType = getDeliverTrafficTypeCUCC(context);
                break;
        }

        DebugLog.log(TAG, "deliver traffic type:", trafficType);
        return trafficType;
    }

    /**
     * Runs the same four-step Unicom chain as the parameter lookups. The steps give a model isdcdu
     * or the fixed codes "101" (wo-flow older status or H5), "103" (CS), "102" (card without a
     * model) and "105" (Ln without a model).
     */
    private static String getDeliverTrafficTypeCUCC(Context context) {
        String trafficType = "0";

        // 1. 判断是否 wo+ 桌面包用户
        HashMap<String, String> woFlowTypeMap = getDeliverTrafficTypeCUCCFromWoFlow(context);
        boolean isWoFlowValid = "1".equals(woFlowTypeMap.get("isPackageValid"));
        trafficType = woFlowTypeMap.get("trafficType");

        // 2. wo+ 以前是H5形式, 用以前的方式再取一次
        if (!isWoFlowValid) {
            HashMap<String, String> h5TypeMap = getDeliverTrafficTypeCUCCFromH5();
            isWoFlowValid = "1".equals(h5TypeMap.get("isPackageValid"));
            trafficType = h5TypeMap.get("trafficType");
        }

        // 3. 判断是否 CS 用户, 103
        if (!isWoFlowValid) {
            HashMap<String, String> csTypeMap = getDeliverTrafficTypeCUCCFromCS(context);
            isWoFlowValid = "1".equals(csTypeMap.get("isPackageValid"));
            trafficType = csTypeMap.get("trafficType");
        }

        // 4. 判断是否联通卡 or 联通辽宁省接口 valid
        if (!isWoFlowValid) {
            HashMap<String, String> cardOrLnTypeMap = getDeliverTrafficTypeCUCCFromCardOrLn();
            trafficType = cardOrLnTypeMap.get("trafficType");
        }

        return trafficType;
    }

    /**
     * A valid model gives getIsdcdu() as is; an older status of 1 or 2 gives "101". A null bean,
     * or any other older status, leaves "0" with validity "0".
     */
    private static HashMap<String, String> getDeliverTrafficTypeCUCCFromWoFlow(Context context) {
        String trafficType = "0";

        boolean isValid = false;
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "getDeliverTrafficType# woFlowStatusBean:" + woFlowStatusBean);
        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            DebugLog.log(TAG, "getDeliverTrafficType# cuccModel:" + paramsModel + " ; isValid:"
                    + ParamsModel.isValid(paramsModel));
            if (ParamsModel.isValid(paramsModel)) {
                isValid = true;
                trafficType = paramsModel.getIsdcdu();
            } else {
                // 兼容以前逻辑, 没有再请求新接口
                int oldStatus = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getDeliverTrafficType# cucc old status:" + oldStatus);
                if (oldStatus == 1 || oldStatus == 2) {
                    isValid = true;
                    trafficType = "101";
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        resultMap.put(TRAFFIC_TYPE, trafficType);
        return resultMap;
    }

    /**
     * An H5 status of 1 or 2 gives "101"; the same code as the older wo-flow status.
     */
    private static HashMap<String, String> getDeliverTrafficTypeCUCCFromH5() {
        String trafficType = "0";

        int statusFromH5 = UnicomPackageManager.getInstance().getUnicomPackageStatusFromH5();
        DebugLog.log(TAG, "getDeliverTrafficType# PackageStatusFromH5:" + statusFromH5);
        boolean isValid = statusFromH5 == 1 || statusFromH5 == 2;
        if (isValid) {
            trafficType = "101";
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        resultMap.put(TRAFFIC_TYPE, trafficType);
        return resultMap;
    }

    /**
     * Both the order status and the H5 CS status map to "103" when they are 1 or 2.
     */
    private static HashMap<String, String> getDeliverTrafficTypeCUCCFromCS(Context context) {
        String trafficType = "0";

        boolean isValid = false;
        int csStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getDeliverTrafficType# CSOrderStatus:" + csStatus);
        if (csStatus == 1 || csStatus == 2) {
            isValid = true;
            trafficType = "103";
        }

        // 兼容只从H5拿数据的桌面包, 判断联通cs桌面包用户
        if (!isValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getDeliverTrafficType# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isValid = true;
                trafficType = "103";
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? "1" : "0");
        resultMap.put(TRAFFIC_TYPE, trafficType);
        return resultMap;
    }

    /**
     * A valid card gives its model's isdcdu or else "102". A valid Ln gives its model's isdcdu or
     * else "105". A valid new card gives the isdcdu from its status bean. With none of these, the
     * result is "0".
     */
    private static HashMap<String, String> getDeliverTrafficTypeCUCCFromCardOrLn() {
        String trafficType = "0";

        if (UnicomData.isUnicomCardValid()) {
            ParamsModel paramsModel = UnicomCardManager.getInstance().getParamsModel();
            if (ParamsModel.isValid(paramsModel)) {
                trafficType = paramsModel.getIsdcdu();
            } else {
                trafficType = "102";
            }
            DebugLog.log(TAG, "getDeliverTrafficType# card valid");
        } else {
            if (UnicomData.isUnicomLnValid()) {
                ParamsModel paramsModel = UnicomLnManager.getInstance().getParamsModel();
                if (ParamsModel.isValid(paramsModel)) {
                    trafficType = paramsModel.getIsdcdu();
                } else {
                    trafficType = "105";
                }
                DebugLog.log(TAG, "getDeliverTrafficType# ln valid");
            } else {
                if (UnicomData.isUnicomNewCardValid()) {
                    trafficType = UnicomNewCardManager.getInstance().getNewCardStatusBean()
                            .getParamsModel().getIsdcdu();
                    DebugLog.log(TAG, "getDeliverTrafficType# new-card valid");
                }
            }
        }

        HashMap<String, String> resultMap = new HashMap<>(1);
        resultMap.put(TRAFFIC_TYPE, trafficType);
        return resultMap;
    }
    
    /**
     * Model isdcdu first, then the older CTCC isdcdu. The older value is turned into a string by
     * concatenating it with "".
     */
    private static String getDeliverTrafficTypeCTCC() {
        String trafficType = "0";
        ParamsModel paramsModel = CTCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getDeliverTrafficType# ctccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            trafficType = paramsModel.getIsdcdu();
        } else if (CTCCTrafficManager.getInstance().isCtccOldStatusValid()) {
            trafficType = "" + CTCCTrafficManager.getInstance().getCtccOldIsdcdu();
            DebugLog.log(TAG, "getDeliverTrafficType# isCtccOldStatusValid");
        }
        return trafficType;
    }

    /**
     * Model isdcdu first, then the isdcdu from the older CMCC cache, turned into a string the same
     * way.
     */
    private static String getDeliverTrafficTypeCMCC(Context context) {
        String trafficType = "0";

        // 新接口数据无效时使用旧缓存
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getDeliverTrafficType# cmccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            trafficType = paramsModel.getIsdcdu();
        } else if (CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context)) {
            trafficType = "" + CMCCTrafficManager.getInstance().getIsdcduFromOldCache(context);
            DebugLog.log(TAG, "getDeliverTrafficType# hasCmccOrderStatusFromOldCache");
        }
        return trafficType;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 流量上报与计算相关 end
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // 直播播放支持 start
    ///////////////////////////////////////////////////////////////////////////
    public static boolean supportLivePlay(Context context) {
        String config_biz_name_live = TrafficSwitchModule.getLiveBiz(context);
        // An empty value, or any value other than "1", turns live play off before the operator is
        // even looked up.
        if (TextUtils.isEmpty(config_biz_name_live) || !config_biz_name_live.equals("1")) {
            DebugLog.log(TAG, "online live biz config not support live play,return false");
            return false;
        }
        DebugLog.log(TAG, "online live biz config support live play");
        boolean supportPlayLive = false;
        int currentOperator = TrafficOperatorUtil.getCurrentOperator(context);
        switch (currentOperator) {
            case 1:
                supportPlayLive = CMCCTrafficManager.getInstance().isCmccStatusValid(context);
                DebugLog.log(TAG, "China_Mobile supportLivePlay:", supportPlayLive);
                break;
            case 2:
                supportPlayLive = CTCCTrafficManager.getInstance().isCtccStatusValid(context);
                DebugLog.log(TAG, "China_Telecom supportLivePlay:", supportPlayLive);
                break;
            case 3:
                supportPlayLive = UnicomData.isUnicomCardValid() || UnicomData.isUnicomLnValid()
                        || UnicomData.isUnicomNewCardValid();
                DebugLog.log(TAG, "China_Unicom supportLivePlay:", supportPlayLive);
                break;
        }
        DebugLog.log(TAG, "supportLivePlay:", supportPlayLive);
        return supportPlayLive;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 直播播放支持 end
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取运营商字符串: cmcc, ctcc, cucc, 未知时为 "null", context 为空时为空串
     *
     * @param context
     * @return
     */
    public static String getOperator(Context context) {

        // context 为空时返回空串
        if (context == null) {
            return "";
        }
        String operatorStr = "null";
        // Uses the OPERATOR enum from getOperatorType, not the int from getCurrentOperator; any
        // enum value other than the three listed keeps "null".
        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        // convert OPERATOR type to operator str
        switch (operatorType) {
            case CHINA_MOBILE:
                operatorStr = "cmcc";
                break;
            case CHINA_TELECOM:
                operatorStr = "ctcc";
                break;
            case CHINA_UNICOM:
                operatorStr = "cucc";
                break;
        }
        DebugLog.log(TAG, "getOperator# " + operatorStr);
        return operatorStr;
    }

    /**
     * get operator fake id, can get text or ""
     *
     * @param context
     * @return
     */
    public static String getFakeId(Context context) {
        // context 为空时返回空串
        if (context == null) {
            return "";
        }
        String fakeId = "";
        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        // convert OPERATOR operator type get different fake id
        switch (operatorType) {
            case CHINA_MOBILE:
                fakeId = TrafficContext.getCmccPackageUserId();
                break;
            case CHINA_TELECOM:
                // Telecom deliberately leaves fakeId as "".
                break;
            case CHINA_UNICOM: {
                String unicomUserId = TrafficContext.getUnicomUserId();
                if (TextUtils.isEmpty(unicomUserId)) {
                    String cardPHoneNumber = TrafficContext.getUnicomCardPhoneNumber();
                    if (!TextUtils.isEmpty(cardPHoneNumber)) {
                        // The derived id is FAKEID_SUFFIX followed by the MD5 of the phone number
                        // with FAKEID_KEY appended, so the same number always maps to the same id.
                        String weChatPHoneId = FAKEID_SUFFIX + MD5Algorithm.md5(
                                new StringBuilder().append(cardPHoneNumber).append(FAKEID_KEY)
                                        .toString());
                        fakeId = weChatPHoneId;
                    }
                } else {
                    fakeId = unicomUserId;
                }
                break;
            }
        }
        DebugLog.log(TAG, "getFakeId# " + fakeId);
        return fakeId;
    }

    //////////////////////////////////////////////////
    // tf status
    //////////////////////////////////////////////////
    public static String getTfStatus(String from) {
        String tfStatus = "-1";
        OperatorUtil.OPERATOR operatorType = null;
        Context context = TrafficContext.getAppContext();
        // On a non-mobile network the operator is never looked up, so the report carries null for
        // both the operator and the status.
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            String msg = "getTfStatus#from:" + from +  "; NOT MOBILE NET";
            DebugLog.e(TAG, msg);
            RecLog.addLogBuffer(msg);
            DeliverHelper.deliverTfStatus(null, null, true);
            return tfStatus;
        } else {
            operatorType = TrafficOperatorUtil.getOperatorType(context);
            HashMap<String, String> map = null;
            switch (operatorType) {
                case CHINA_MOBILE:
                    map = getTfStatusCMCC(context);
                    break;

                case CHINA_TELECOM:
                    map = getTfStatusCTCC(context);
                    break;

                case CHINA_UNICOM:
                    map = getTfStatusCUCC(context);
                    break;

                default:
                    // An unknown operator leaves map null, so tfStatus stays "-1" and switcher
                    // false.
                    map = null;
                    break;
            }

            // The switcher value is only logged here; the status itself already reflects it
            // because each helper returns "-1" when its switcher is off.
            boolean switcher = false;
            if (map != null) {
                switcher = "1".equals(map.get(SWITCHER));
                tfStatus = map.get(TF_STATUS);
            }
            String msg = "getTfStatus#from:" + from +
                    "; tf-status:" + tfStatus +
                    "; switcher:" + switcher +
                    "; operator:" + operatorType;
            DebugLog.log(TAG, msg);
            RecLog.addLogBuffer(msg);
        }

        DeliverHelper.deliverTfStatus(operatorType, tfStatus, false);
        return tfStatus;
    }

    /**
     * Returns "-1" when the cmcc switcher is off or no package user id is stored. Otherwise it
     * returns "1" only if the CMCC status is valid and the remaining share is not under 10
     * percent, and "0" if not.
     */
    private static HashMap<String, String> getTfStatusCMCC(Context context) {
        String tfStatus = "-1";
        boolean switcher = TrafficContext.isTfStatusSwitcher("cmcc");
        if (switcher) {
            String userId = TrafficContext.getCmccPackageUserId();
            boolean isValid = CMCCTrafficManager.getInstance().isCmccStatusValid(context)
                    && !CMCCTrafficManager.getInstance().isCMCCLeftPercentLessThan10();
            if (!TextUtils.isEmpty(userId)) {
                tfStatus = isValid ? "1" : "0";
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TF_STATUS, tfStatus);
        map.put(SWITCHER, switcher ? "1" : "0");
        return map;
    }

    /**
     * Valid means a Unicom meal is valid and TrafficContext reports traffic left for "cucc". If
     * valid, a user id, card phone or Ln phone, or a valid new card, gives "1". If invalid, only
     * the first three give "0"; a new card alone leaves "-1".
     */
    private static HashMap<String, String> getTfStatusCUCC(Context context) {
        String tfStatus = "-1";
        boolean switcher = TrafficContext.isTfStatusSwitcher("cucc");
        if (switcher) {
            String userId = TrafficContext.getUnicomUserId();
            String cardPhone = UnicomCardManager.getInstance().getUnicomCardPhoneNumber(TrafficContext.getAppContext());
            String lnPhone = UnicomLnManager.getInstance().getCuccLnPhoneNumber();
            boolean isValid = UnicomData.isUnicomMealValid()
                    && TrafficContext.hasTrafficLeft("cucc");
            String msg = "getTfStatus#cucc:" + isValid +
                    " ; cuccUserId:" + userId +
                    " ; cardPhoneNumber: " + cardPhone +
                    " ; lnPhoneNumber:" + lnPhone;
            DebugLog.log(TAG, msg);
            RecLog.addLogBuffer(msg);

            if (isValid) {
                if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(cardPhone) || !TextUtils.isEmpty(lnPhone)
                        || UnicomData.isUnicomNewCardValid()) {
                    tfStatus = "1";
                }
            } else {
                if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(cardPhone) || !TextUtils.isEmpty(lnPhone)) {
                    tfStatus = "0";
                }
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TF_STATUS, tfStatus);
        map.put(SWITCHER, switcher ? "1" : "0");
        return map;
    }

    /**
     * With a CTCC user id, the result is "1" or "0" using the same valid-and-not-under-10-percent
     * rule as CMCC. Without one, a non-empty bid response still gives "0". Otherwise it is "-1".
     */
    private static HashMap<String, String> getTfStatusCTCC(Context context) {
        String tfStatus = "-1";
        boolean switcher = TrafficContext.isTfStatusSwitcher("ctcc");
        if (switcher) {
            String userId = TrafficContext.getCtccUserId();
            boolean isValid = CTCCTrafficManager.getInstance().isCtccStatusValid(context)
                    && !CTCCTrafficManager.getInstance().isCtccLeftPercentLessThan10();
            String bidResponse = CTCCTrafficManager.getInstance().getCtccBidResponse(context);
            String msg = "getTfStatus#ctcc:" + isValid +
                    "; ctccUserId:" + userId +
                    "; ctccBidResponse:" + bidResponse;
            DebugLog.log(TAG, msg);
            RecLog.addLogBuffer(msg);

            if (!TextUtils.isEmpty(userId)) {
                tfStatus = isValid ? "1" : "0";
            } else {
                // 没有伪码但有bid响应时为0
                if (!TextUtils.isEmpty(bidResponse)) {
                    tfStatus = "0";
                }
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TF_STATUS, tfStatus);
        map.put(SWITCHER, switcher ? "1" : "0");
        return map;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 外部通知流量剩余情况
    ///////////////////////////////////////////////////////////////////////////
    public static void notifyTrafficLeft(Bundle extras) {
        if (extras == null) {
            return;
        }
        // A missing "isLeft" key counts as traffic left, so a bundle carrying only an operator
        // cannot blank the parameters.
        boolean isLeft = extras.getBoolean("isLeft", true);
        String operator = extras.getString("operator", "");
        String from = extras.getString("from", "");
        TrafficLeftData trafficLeftData = new TrafficLeftData();
        trafficLeftData.setLeft(isLeft);
        trafficLeftData.setOperator(operator);
        trafficLeftData.setFrom(from);
        TrafficContext.setTrafficLeftData(trafficLeftData);
        String msg = "notifyTrafficLeft: " + trafficLeftData;
        DebugLog.log(TAG, msg);
        RecLog.addLogFile(msg);

        // 投递剩余流量通知
        DeliverHelper.deliverNotifyTrafficLeft(operator, from);
    }

    /**
     * 获取vv免流类型
     *
     * @param context
     * @return
     */
    public static int getPlayerVVStat(Context context) {
        int playerVVStat = 0;
        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        switch (operatorType) {
            case CHINA_MOBILE:
                playerVVStat = getPlayerVVStatCMCC(context);
                break;

            case CHINA_TELECOM:
                playerVVStat = getPlayerVVStatCTCC();
                break;

            case CHINA_UNICOM:
                playerVVStat = getPlayerVVStatCUCC(context);
                break;

            default:
                playerVVStat = 0;
                break;
        }
        DebugLog.log(TAG, PLAYER_VV + ":", String.valueOf(playerVVStat));
        return playerVVStat;
    }

    /**
     * Same four-step order as the other Unicom chains, reading Integer maps. A missing key unboxes
     * as 0 or as invalid instead of throwing.
     */
    private static int getPlayerVVStatCUCC(Context context) {
        int playerVV = 0;
        HashMap<String, Integer> woFlowInfoMap = getPlayerVVStatCUCCFromWoFlow(context);
        Integer vv = woFlowInfoMap.get(PLAYER_VV);
        Integer isValid = woFlowInfoMap.get(IS_PACKAGE_VALID);
        playerVV = (vv == null? 0 : vv);
        boolean isWoFlowValid = isValid != null && isValid == 1;

        // 2. wo+ 以前是H5形式, 用以前的方式再取一次
        if (!isWoFlowValid) {
            HashMap<String, Integer> h5InfoMap = getPlayerVVStatCUCCFromH5();
            vv = h5InfoMap.get(PLAYER_VV);
            isValid = h5InfoMap.get(IS_PACKAGE_VALID);
            playerVV = (vv == null? 0 : vv);
            isWoFlowValid = isValid != null && isValid == 1;
        }

        // 3. 判断是否 CS 用户
        if (!isWoFlowValid) {
            HashMap<String, Integer> csInfoMap = getPlayerVVStatCUCCFromCS(context);
            vv = csInfoMap.get(PLAYER_VV);
            isValid = csInfoMap.get(IS_PACKAGE_VALID);
            playerVV = (vv == null? 0 : vv);
            isWoFlowValid = isValid != null && isValid == 1;
        }

        // 4. 判断是否联通卡 or 联通辽宁省接口 valid
        if (!isWoFlowValid) {
            HashMap<String, Integer> cardOrLnInfoMap = getPlayerVVStatCUCCFromCardOrLn(context);
            vv = cardOrLnInfoMap.get(PLAYER_VV);
            playerVV = (vv == null ? 0 : vv);
        }

        return playerVV;
    }

    /**
     * A valid model's payType is parsed as an int. A parse failure gives 0 but the step still
     * counts as valid, so the chain stops with 0. An older status of 1 or 2 gives 1.
     */
    private static HashMap<String, Integer> getPlayerVVStatCUCCFromWoFlow(Context context) {
        int playerVV = 0;
        boolean isValid = false;
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "getPlayerVVStat# woFlowStatusBean:" + woFlowStatusBean);
        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            DebugLog.log(TAG, "getPlayerVVStat# cuccModel:" + paramsModel + " ; isValid:"
                    + ParamsModel.isValid(paramsModel));
            if (ParamsModel.isValid(paramsModel)) {
                isValid = true;
                try {
                    // Integer.parseInt also throws NumberFormatException on null, so a null
                    // payType lands in the same catch.
                    playerVV = Integer.parseInt(paramsModel.getPayType());
                } catch (NumberFormatException e) {
                    playerVV = 0;
                    ExceptionUtils.printStackTrace(e);
                }
            } else {
                // 兼容以前逻辑, 没有再请求新接口
                int oldStatus = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getPlayerVVStat# cucc old status:" + oldStatus);
                if (oldStatus == 1 || oldStatus == 2) {
                    isValid = true;
                    playerVV = 1;
                }
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(PLAYER_VV, playerVV);
        return resultMap;
    }

    /**
     * An H5 status of 1 or 2 gives VV type 1, the same as the older wo-flow status.
     */
    private static HashMap<String, Integer> getPlayerVVStatCUCCFromH5() {
        boolean isValid = false;
        int playerVV = 0;
        int statusFromH5 = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromH5();
        DebugLog.log(TAG, "getPlayerVVStat# PackageStatusFromH5:" + statusFromH5);
        isValid = statusFromH5 == 1 || statusFromH5 == 2;
        if (isValid) {
            playerVV = 1;
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(PLAYER_VV, playerVV);
        return resultMap;
    }

    /**
     * A CS order that is valid from either source gives VV type 5.
     */
    private static HashMap<String, Integer> getPlayerVVStatCUCCFromCS(Context context) {
        boolean isValid = false;
        int playerVV = 0;
        int csStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getPlayerVVStat# CSOrderStatus:" + csStatus);
        if (csStatus == 1 || csStatus == 2) {
            isValid = true;
            playerVV = 5;
        }


        // 兼容只从H5拿数据的桌面包, 判断联通cs桌面包用户
        if (!isValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getPlayerVVStat# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isValid = true;
                playerVV = 5;
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(PLAYER_VV, playerVV);
        return resultMap;
    }

    /**
     * A valid card gives its model's payType or else 2. A valid Ln gives its model's payType or
     * else 6. A valid new card gives its payType. Any parse failure, or no valid source at all,
     * gives 0.
     */
    private static HashMap<String, Integer> getPlayerVVStatCUCCFromCardOrLn(Context context) {
        int playerVV = 0;
        // 4.1 判断是否联通卡用户
        if (UnicomData.isUnicomCardValid()) {
            // 联通卡用户
            ParamsModel paramsModel = UnicomCardManager.getInstance().getParamsModel();
            if (ParamsModel.isValid(paramsModel)) {
                try {
                    playerVV = Integer.parseInt(paramsModel.getPayType());
                } catch (NumberFormatException e) {
                    playerVV = 0;
                    ExceptionUtils.printStackTrace(e);
                }
            } else {
                playerVV = 2;
            }
            DebugLog.log(TAG, "getPlayerVVStat# card valid");
        } else {
            // 4.2 判断是否联通辽宁 valid
            if (UnicomData.isUnicomLnValid()) {
                ParamsModel paramsModel = UnicomLnManager.getInstance().getParamsModel();
                if (ParamsModel.isValid(paramsModel)) {
                    try {
                        playerVV = Integer.parseInt(paramsModel.getPayType());
                    } catch (NumberFormatException e) {
                        playerVV = 0;
                        ExceptionUtils.printStackTrace(e);
                    }
                } else {
                    playerVV = 6;
                }
                DebugLog.log(TAG, "getPlayerVVStat# ln valid");
            } else {
                // 联通新号卡
                if (UnicomData.isUnicomNewCardValid()) {
                    try {
                        playerVV = Integer.parseInt(UnicomNewCardManager.getInstance()
                                .getNewCardStatusBean().getParamsModel().getPayType());
                    } catch (NumberFormatException e) {
                        playerVV = 0;
                        ExceptionUtils.printStackTrace(e);
                    }
                }
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(1);
        resultMap.put(PLAYER_VV, playerVV);
        return resultMap;
    }

    /**
     * Parses the model's payType, falling back to the pay type stored in the older CTCC cache when
     * only the older status is valid.
     */
    private static int getPlayerVVStatCTCC() {
        int playerVV = 0;
        ParamsModel paramsModel = CTCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getPlayerVVStat# ctccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            try {
                playerVV = Integer.parseInt(paramsModel.getPayType());
            } catch (NumberFormatException e) {
                playerVV = 0;
                ExceptionUtils.printStackTrace(e);
            }
        } else if (CTCCTrafficManager.getInstance().isCtccOldStatusValid()) {
            playerVV = CTCCTrafficManager.getInstance().getPayTypeFromOldCache();
            DebugLog.log(TAG, "getPlayerVVStat# isCtccOldStatusValid");
        }
        return playerVV;
    }

    /**
     * Parses the model's payType, falling back to the pay type in the older CMCC cache, which
     * needs the context.
     */
    private static int getPlayerVVStatCMCC(Context context) {
        int playerVV = 0;
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getPlayerVVStat# cmccModel:" + paramsModel + " ; isValid:"
                + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            try {
                playerVV = Integer.parseInt(paramsModel.getPayType());
            } catch (NumberFormatException e) {
                playerVV = 0;
                ExceptionUtils.printStackTrace(e);
            }
        } else if (CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context)) {
            playerVV = CMCCTrafficManager.getInstance().getPayTypeFromOldCache(context);
            DebugLog.log(TAG, "getPlayerVVStat# hasCmccOrderStatusFromOldCache");
        }
        return playerVV;
    }

    // 初始登录 pingback 的免流类型
    public static int getInitLoginPingbackValue(Context context) {
        // The null check runs before getOperatorType is called, so a null context costs no lookup.
        if (context == null) {
            //context为空，返回初始值0
            return 0;
        }

        int initLoginType = 0;
        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        switch (operatorType) {
            case CHINA_MOBILE:
                initLoginType = getInitLoginPingbackValueCMCC(context);
                break;

            case CHINA_TELECOM:
                initLoginType = getInitLoginPingbackValueCTCC();
                break;

            case CHINA_UNICOM:
                initLoginType = getInitLoginPingbackValueCUCC(context);
                break;

            default:
                initLoginType = 0;
                break;
        }
        DebugLog.log(TAG, "initLoginType:", initLoginType);
        return initLoginType;
    }

    /**
     * The int counterpart of getDeliverTrafficTypeCUCC with the same steps. The fixed codes are
     * 101, 103, 102 and 105 as ints, and unparsable isdcdu values become 0.
     */
    private static int getInitLoginPingbackValueCUCC(Context context) {
        int initType = 0;
        boolean isWoFlowValid = false;

        // 1. 判断是否 wo+ 桌面包用户
        HashMap<String, Integer> woFlowInfoMap = getInitLoginPingbackValueCUCCFromWoFlow(context);
        Integer isValid = woFlowInfoMap.get(IS_PACKAGE_VALID);
        Integer isdcdu = woFlowInfoMap.get(INIT_TYPE);
        isWoFlowValid = isValid != null && isValid == 1;
        initType = (isdcdu == null ? 0 : isdcdu);

        // 2. wo+ 以前是H5形式, 用以前的方式再取一次
        if (!isWoFlowValid) {
            HashMap<String, Integer> h5InfoMap = getInitLoginPingbackValueCUCCFromH5();
            isValid = h5InfoMap.get(IS_PACKAGE_VALID);
            isdcdu = h5InfoMap.get(INIT_TYPE);
            isWoFlowValid = isValid != null && isValid == 1;
            initType = (isdcdu == null ? 0 : isdcdu);
        }

        // 3. 判断是否 CS 用户, 103
        if (!isWoFlowValid) {
            HashMap<String, Integer> csInfoMap = getInitLoginPingbackValueCUCCFromCS(context);
            isValid = csInfoMap.get(IS_PACKAGE_VALID);
            isdcdu = csInfoMap.get(INIT_TYPE);
            isWoFlowValid = isValid != null && isValid == 1;
            initType = (isdcdu == null ? 0 : isdcdu);
        }

        // 4.判断是否联通卡 or 联通辽宁省接口 valid
        if (!isWoFlowValid) {
            HashMap<String, Integer> cardOrLnInfoMap = getInitLoginPingbackValueCUCCFromCardOrLn(context);
            isdcdu = cardOrLnInfoMap.get(INIT_TYPE);
            initType = (isdcdu == null ? 0 : isdcdu);
        }

        return initType;
    }

    /**
     * A valid model's isdcdu is parsed; failure gives 0 while the step stays valid. An older
     * status of 1 or 2 gives 101.
     */
    private static HashMap<String, Integer> getInitLoginPingbackValueCUCCFromWoFlow(Context context) {
        int initType = 0;
        boolean isValid = false;
        WOFlowStatusBean woFlowStatusBean = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromCache(context);
        DebugLog.log(TAG, "getInitLoginPingbackValue# woFlowStatusBean:" + woFlowStatusBean);
        if (woFlowStatusBean != null) {
            ParamsModel paramsModel = woFlowStatusBean.getParamsModel();
            DebugLog.log(TAG, "getInitLoginPingbackValue# cuccModel:" + paramsModel + " ; isValid:"
                    + ParamsModel.isValid(paramsModel));
            if (ParamsModel.isValid(paramsModel)) {
                isValid = true;
                try {
                    initType = Integer.parseInt(paramsModel.getIsdcdu());
                } catch (NumberFormatException e) {
                    initType = 0;
                    ExceptionUtils.printStackTrace(e);
                }
            } else {
                // 兼容以前逻辑, 没有再请求新接口
                int oldStatus = woFlowStatusBean.getStatus();
                DebugLog.log(TAG, "getInitLoginPingbackValue# cucc old status:" + oldStatus);
                if (oldStatus == 1 || oldStatus == 2) {
                    isValid = true;
                    initType = 101;
                }
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(INIT_TYPE, initType);
        return resultMap;
    }

    /**
     * An H5 status of 1 or 2 gives 101.
     */
    private static HashMap<String, Integer> getInitLoginPingbackValueCUCCFromH5() {
        boolean isValid = false;
        int initType = 0;
        int statusFromH5 = UnicomPackageManager.getInstance()
                .getUnicomPackageStatusFromH5();
        DebugLog.log(TAG, "getInitLoginPingbackValue# PackageStatusFromH5:" + statusFromH5);
        isValid = statusFromH5 == 1 || statusFromH5 == 2;
        if (isValid) {
            initType = 101;
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(INIT_TYPE, initType);
        return resultMap;
    }

    /**
     * A CS order valid from either source gives 103.
     */
    private static HashMap<String, Integer> getInitLoginPingbackValueCUCCFromCS(Context context) {
        boolean isValid = false;
        int initType = 0;
        int csStatus = UnicomCSManager.getInstance().getUnicomCSOrderStatus(context);
        DebugLog.log(TAG, "getInitLoginPingbackValue# CSOrderStatus:" + csStatus);
        if (csStatus == 1 || csStatus == 2) {
            isValid = true;
            initType = 103;
        }

        // 兼容只从H5拿数据的桌面包, 判断联通cs桌面包用户
        if (!isValid) {
            int csStatusFromH5 = UnicomCSManager.getInstance().getUnicomCsStatusFromH5();
            DebugLog.log(TAG, "getInitLoginPingbackValue# CsStatusFromH5:" + csStatusFromH5);
            if (csStatusFromH5 == 1 || csStatusFromH5 == 2) {
                isValid = true;
                initType = 103;
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(2);
        resultMap.put(IS_PACKAGE_VALID, isValid ? 1 : 0);
        resultMap.put(INIT_TYPE, initType);
        return resultMap;
    }

    /**
     * A valid card gives its parsed isdcdu or else 102. A valid Ln gives its parsed isdcdu or else
     * 105. A valid new card gives its parsed isdcdu. Any parse failure, or nothing valid, gives 0.
     */
    private static HashMap<String, Integer> getInitLoginPingbackValueCUCCFromCardOrLn(Context context) {
        int initType = 0;
        // 4.1 判断是否联通卡用户
        if (UnicomData.isUnicomCardValid()) {
            // 联通卡用户
            ParamsModel paramsModel = UnicomCardManager.getInstance().getParamsModel();
            if (ParamsModel.isValid(paramsModel)) {
                try {
                    initType = Integer.parseInt(paramsModel.getIsdcdu());
                } catch (NumberFormatException e) {
                    initType = 0;
                    ExceptionUtils.printStackTrace(e);
                }
            } else {
                initType = 102;
            }
            DebugLog.log(TAG, "getInitLoginPingbackValue# card valid");
        } else {
            // 4.2 判断是否联通辽宁 valid, 默认 105
            if (UnicomData.isUnicomLnValid()) {
                ParamsModel paramsModel = UnicomLnManager.getInstance().getParamsModel();
                if (ParamsModel.isValid(paramsModel)) {
                    try {
                        initType = Integer.parseInt(paramsModel.getIsdcdu());
                    } catch (NumberFormatException e) {
                        initType = 0;
                        ExceptionUtils.printStackTrace(e);
                    }
                } else {
                    initType = 105;
                }
                DebugLog.log(TAG, "getInitLoginPingbackValue# ln valid");
            } else {
                // 联通新号卡
                if (UnicomData.isUnicomNewCardValid()) {
                    try {
                        initType = Integer.parseInt(UnicomNewCardManager.getInstance()
                                .getNewCardStatusBean().getParamsModel().getIsdcdu());
                    } catch (NumberFormatException e) {
                        initType = 0;
                        ExceptionUtils.printStackTrace(e);
                    }
                }
            }
        }

        HashMap<String, Integer> resultMap = new HashMap<>(1);
        resultMap.put(INIT_TYPE, initType);
        return resultMap;
    }

    /**
     * Parses the model's isdcdu, falling back to the older CTCC isdcdu, which is already an int.
     */
    private static int getInitLoginPingbackValueCTCC() {
        int initType = 0;
        ParamsModel paramsModel = CTCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getInitLoginPingbackValue# ctccModel:" + paramsModel
                + " ; isValid:" + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            try {
                initType = Integer.parseInt(paramsModel.getIsdcdu());
            } catch (NumberFormatException e) {
                initType = 0;
                ExceptionUtils.printStackTrace(e);
            }
        } else if (CTCCTrafficManager.getInstance().isCtccOldStatusValid()) {
            initType = CTCCTrafficManager.getInstance().getCtccOldIsdcdu();
            DebugLog.log(TAG, "getInitLoginPingbackValue# isCtccOldStatusValid");
        }
        return initType;
    }

    /**
     * Parses the model's isdcdu, falling back to the isdcdu from the older CMCC cache.
     */
    private static int getInitLoginPingbackValueCMCC(Context context) {
        int initType = 0;
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        DebugLog.log(TAG, "getInitLoginPingbackValue# cmccModel:" + paramsModel
                + " ; isValid:" + ParamsModel.isValid(paramsModel));
        if (ParamsModel.isValid(paramsModel)) {
            try {
                initType = Integer.parseInt(paramsModel.getIsdcdu());
            } catch (NumberFormatException e) {
                initType = 0;
                ExceptionUtils.printStackTrace(e);
            }
        } else if (CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context)) {
            initType = CMCCTrafficManager.getInstance().getIsdcduFromOldCache(context);
            DebugLog.log(TAG, "getInitLoginPingbackValue# hasCmccOrderStatusFromOldCache");
        }
        return initType;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 流量计算
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 判断是不是运营商流量免流, 不考虑剩余流量
     *
     * @param context
     * @return
     */
    public static boolean isDirectFlowValid(Context context) {
        // Operators other than 1, 2 and 3 give false. For Unicom the meal check covers the whole
        // subscription, not a single step of the chain.
        boolean flowValid = false;
        int currentOperator = TrafficOperatorUtil.getCurrentOperator(context);
        switch (currentOperator) {
            case 1:
                flowValid = CMCCTrafficManager.getInstance().isCmccStatusValid(context);
                break;
            case 2:
                flowValid = CTCCTrafficManager.getInstance().isCtccStatusValid(context);
                break;
            case 3:
                flowValid = UnicomData.isUnicomMealValid();
                break;
        }
        DebugLog.log(TAG, "isDirectFlowValid:", flowValid);
        return flowValid;
    }

    /**
     * 判断是不是运营商流量免流
     *
     * @param context
     * @return
     */
    public static boolean isDirectFlowValidActually(Context context) {
        boolean flowValid = false;
        int currentOperator = TrafficOperatorUtil.getCurrentOperator(context);
        switch (currentOperator) {
            case 1:
                flowValid = CMCCTrafficManager.getInstance().isCmccStatusValid(context) && !CMCCTrafficManager.getInstance().isCMCCLeftPercentLessThan10();
                break;
            case 2:
                flowValid = CTCCTrafficManager.getInstance().isCtccStatusValid(context) && !CTCCTrafficManager.getInstance().isCtccLeftPercentLessThan10();
                break;
            case 3:
                flowValid = UnicomData.isUnicomMealValid() && TrafficContext.hasTrafficLeft("cucc");
                break;
        }
        DebugLog.log(TAG, "isDirectFlowValidActually:", flowValid);
        return flowValid;
    }

    /**
     * Same as isDirectFlowValidActually except that CMCC and CTCC fail only when the left share is
     * zero, not under 10 percent. Example: 5 percent left is false there but true here. Unicom is
     * checked the same way.
     */
    public static boolean isDirectFlowValidActuallyForPlayer(Context context) {
        boolean flowValid = false;
        int currentOperator = TrafficOperatorUtil.getCurrentOperator(context);
        switch (currentOperator) {
            case 1:
                flowValid = CMCCTrafficManager.getInstance().isCmccStatusValid(context) && !CMCCTrafficManager.getInstance().isCMCCLeftPercentZero(context);
                break;
            case 2:
                flowValid = CTCCTrafficManager.getInstance().isCtccStatusValid(context) && !CTCCTrafficManager.getInstance().isCtccLeftPercentZero(context);
                break;
            case 3:
                flowValid = UnicomData.isUnicomMealValid() && TrafficContext.hasTrafficLeft("cucc");
                break;
        }
        DebugLog.log(TAG, "isDirectFlowValidActuallyForPlayer:", flowValid);
        return flowValid;
    }

    /**
     * Gives the same status checks as isDirectFlowValid, but dispatches on the OPERATOR enum and
     * returns false for a null context.
     */
    public static boolean isTrafficStatusValid(Context context) {
        if (context == null) {
            return false;
        }

        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        switch (operatorType) {
            case CHINA_MOBILE: {
                return CMCCTrafficManager.getInstance().isCmccStatusValid(context);
            }

            case CHINA_TELECOM:
                return CTCCTrafficManager.getInstance().isCtccStatusValid(context);

            case CHINA_UNICOM:
                return UnicomData.isUnicomMealValid();
        }

        return false;
    }

    /**
     * Applies the same operator-match rule as hasTrafficLeft, taking the current operator from the
     * app context. When the answer is false it also reports the operator through
     * DeliverHelper.deliverTrafficLeft.
     */
    public static boolean isTrafficLeft() {
        TrafficLeftData trafficLeftData = TrafficContext.getTrafficLeftData();
        if (trafficLeftData == null) {
            // 没有剩余流量数据时默认返回true
            DebugLog.log(TAG, "isTrafficLeft:true,null");
            RecLog.addLogBuffer("isTrafficLeft:true,null");
            return true;
        } else {
            // 只有剩余流量数据属于当前运营商时才使用其结果
            String operator = trafficLeftData.getOperator();
            boolean left = trafficLeftData.isLeft();
            Context applicationContext = TrafficContext.getAppContext();
            int currentOperator = TrafficOperatorUtil.getCurrentOperator(applicationContext);
            left = left
                    || !((currentOperator == 1 && "cmcc".equals(operator))
                    || (currentOperator == 2 && "ctcc".equals(operator))
                    || (currentOperator == 3 && "cucc".equals(operator)));
            if (!left) {
                DeliverHelper.deliverTrafficLeft(currentOperator);
            }
            String msg = "isTrafficLeft:" + left + ";" + trafficLeftData;
            DebugLog.log(TAG, msg);
            RecLog.addLogBuffer(msg);
            return left;
        }
    }

    public static String getFlowLog(Context context, String type) {
        // "detail" is checked before the null-context check, so the full RecLog dump is returned
        // even for a null context.
        if ("detail".equals(type)) {
            return "******定向流量详细信息******\n" + RecLog.getAllLog();
        }

        if (context == null) {
            return "";
        }
        OperatorUtil.OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(context);
        // Builds one line of tab-separated label/value pairs: shared fields first, then a section
        // for the detected operator.
        StringBuilder flowLog = new StringBuilder();
        flowLog.append("******定向流量信息******");
        flowLog.append("\t定向流量插件版本号:");
        flowLog.append("3.20");
        flowLog.append(" 发布日期:");
        flowLog.append("2021.06.08-1800");
        flowLog.append("\t当前手机运营商:").append(TrafficOperatorUtil.getCurrentOperatorStr(context));
        flowLog.append("\t开通免流量运营商:").append(TrafficOperatorUtil.getCurrentOperatorFlowAvailable(context));
        flowLog.append("\t显示流量订购入口:").append(TrafficJSModule.isShowOrderEntryForMyMainInCelluar(context));
        flowLog.append("\t定向流量是否可用:");
        flowLog.append(isTrafficStatusValid(context));
        flowLog.append("\t移动剩余流量百分比:");
        flowLog.append(CMCCTrafficManager.getInstance().getCmccTrafficLeftInPercentage(context));
        flowLog.append("\t移动剩余流量时间间隔:")
               .append(TrafficSwitchModule.getTrafficLeftInterval(context, "key_traffic_switch_flow_cmcc_leftquota_interval"));
        flowLog.append("\t新的剩余流量信息:");
        flowLog.append(TrafficContext.getTrafficLeftData());
        switch (operatorType) {
            case CHINA_MOBILE:
                flowLog.append("\t运营商:移动");
                flowLog.append(", 开关:");
                flowLog.append(TrafficSwitchModule.isFunctionCuccOpen());
                flowLog.append("\t是否有订购关系:");
                flowLog.append(CMCCTrafficManager.getInstance().isCmccStatusValid(context));
                flowLog.append("\t移动免流业务:");
                flowLog.append(CMCCTrafficManager.getInstance().getCmccValidMeal(context));
                flowLog.append("\t伪码:");
                flowLog.append(!TextUtils.isEmpty(TrafficContext.getCmccPackageUserId()));
                flowLog.append("\tRM:");
                flowLog.append(CmccFeedBackUtil.getInstance().getCmccLastResponse(context));
                break;

            case CHINA_TELECOM:
                flowLog.append("\t运营商:电信");
                flowLog.append(",开关:");
                flowLog.append(TrafficSwitchModule.isFunctionCtccOpen());
                flowLog.append("\t伪码:");
                flowLog.append(!TextUtils.isEmpty(TrafficContext.getCtccUserId()));
                flowLog.append("\t电信免流业务:");
                flowLog.append(CTCCTrafficManager.getInstance().getCtccValidMeal(context));
                flowLog.append("\tRT:");
                flowLog.append(CtccFeedBackUtil.getInstance().getCtccLastResponse(context));
                break;

            case CHINA_UNICOM:
                flowLog.append("\t运营商:联通");
                flowLog.append(", 开关:");
                flowLog.append(TrafficSwitchModule.isFunctionCuccOpen());
                flowLog.append("\t是否有订购关系:");
                flowLog.append(UnicomData.isUnicomMealValid());
                flowLog.append("\t联通免流业务:");
                flowLog.append(UnicomData.getCUCCValidMeal(context));
                flowLog.append("\t联通包订购关系:");
                flowLog.append(UnicomData.isCuccPackageStatusValid(context));
                flowLog.append("\t联通[新卡]订购关系:");
                flowLog.append(UnicomData.isUnicomNewCardValid());
                flowLog.append("\t伪码:");
                flowLog.append(!TextUtils.isEmpty(TrafficContext.getUnicomUserId()));
                flowLog.append("\t联通圣卡订购关系:" + UnicomData.isUnicomCardValid());
                flowLog.append("\t联通圣卡号码:" + TrafficContext.getUnicomCardPhoneNumber());
                flowLog.append("\t辽宁联通订购关系：" + UnicomData.isUnicomLnValid());
                flowLog.append("\tRU:");
                flowLog.append(CuccFeedBackUtil.getInstance().getCuccLastResponse(context));
                break;

            default:
                flowLog.append("\tsetting_flow operator: unknown");
                break;
        }

        // Always the last field, after any operator section, including the unknown one.
        flowLog.append("\tv:2");
        return flowLog.toString();
    }
}
