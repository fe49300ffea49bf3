/*
 * Replacement for the module framework's interface of the carrier traffic module (second registry).
 */
package org.velreren.video.module.api.traffic;

import android.os.Bundle;
import org.velreren.context.utils.OperatorUtil;

public interface ITrafficApi {

    boolean isShowOrderEntryForMyMain();

    boolean isTrafficStatusValid();

    boolean isShowOrderEntryForPlayer();

    OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable();

    String getTrafficOrderPageUrlForMyMain(String from);

    String getTrafficOrderPageUrlForPlayer(String from);

    String getFlowLog(String from);

    String getTrafficLeftInPercentageDescriptionForPlayer();

    String getTrafficFlowUsageStatus();

    String getTrafficFlowUsageDialogText();

    String getTrafficPlayerDescriptionABTest();

    String getSwitchFlowPromotionImgUrl();

    String getTrafficSwitchFlowPromotionTextUrl();

    boolean isShowFreeNetDataView();

    boolean isFullScreenShowFreeNetButtonView();

    int getInitLoginPingbackValue();

    String getTrafficLeftInPercentageDescriptionForB2C();

    String getTrafficLeftInPercentageDescriptionForVR();

    boolean isDirectFlowValid();

    boolean isDirectFlowValidActually();

    boolean isDirectFlowValidActuallyForPlayer();

    String getDownloadToastOnWifiToCelluar();

    String getDownloadToastOnAddSuccess(boolean isPause, boolean isSingle);

    String getDeliverTrafficType();

    String getTrafficParams();

    String getTrafficParamsForPlayer();

    boolean isCMCCLeftPercentZero();

    String buildJsModuleData(String from);

    boolean supportLivePlay();

    boolean isShowSubscribePanel();

    String getPlayNormalToast();

    String getPlayNotSupportToast();

    String getPlayErrorToast();

    String getPlayingToast();

    int getPlayerVVStat();

    String getPlayerEntryUI();

    String getDownloadToastOnAddVideoInMobile();

    String getOperator();

    String getFakeId();

    String getLittleProgramId(String from);

    String getJumpText(Bundle bundle);

    Bundle startAppToast();

    String getTfStatus(String from);

    boolean isTrafficLeft();

    void requestOrderStatusFromOrderPage();

    void updateFlowWifiToMobileData();

    void getOperatorOnIp();

    void setShowFreeNetDataShowTime();

    void requestCMCCTrafficPercent();

    void clearTrafficData();

    void parseTrafficMeal(String json);

    void initTrafficData();

    void notifyTrafficLeft(Bundle bundle);

    void requestTrafficLeft();
}
