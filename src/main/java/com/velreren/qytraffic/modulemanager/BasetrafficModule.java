/*
 * Routes requests from the module communication layer to the ITrafficApi methods a subclass
 * implements, choosing the method by the request bean's action number. getDataFromModule handles
 * queries and returns the chosen method's result; sendDataToModule handles commands that return
 * nothing. Both first reject a bean that is null or whose module id is not the traffic module's
 * constant. Both release the bean in a finally block on every path, so callers must not use it
 * afterwards. Errors are logged, then rethrown when LogUtils is in debug mode and swallowed
 * otherwise.
 */
package com.velreren.qytraffic.modulemanager;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

/**
 * @Description: 流量模块
 */
public abstract class BasetrafficModule extends BaseCommunication<ModuleBean> implements ITrafficApi {
    /**
     * Log tag shared by every message from this dispatcher and its subclasses.
     */
    protected static final String TAG = "trafficModule";
    protected Context mContext;

    //检查是否是流量模块
    protected boolean checkActionModule(ModuleBean bean) {
        // A null bean or any other module id gives false, which makes getDataFromModule return
        // null and sendDataToModule do nothing.
        return (null != bean) && (67108864 == bean.getModule());
    }

    //返回对应模块数据
    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        // The guard sits inside the try, so the finally block releases a rejected bean too. That
        // release runs after getData has produced its value, so arguments must be read from the
        // bean inside the switch.
        try {
            if (!checkActionModule(bean)) {
                return null;
            }
            // The cast to V is unchecked because V is erased, so a caller that expects the wrong
            // type gets a ClassCastException at its own assignment, not here; primitive results
            // arrive boxed.
            return (V) this.getData(bean);
        } catch (Exception e) {
            // In release builds a failure becomes a null result, so null can mean a foreign bean,
            // an unknown action or an exception. In debug the same exception is rethrown, which
            // compiles without a throws clause because getData declares no checked exceptions.
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
            return null;
        } finally {
            //数据回收
            ModuleBean.release(bean);
        }
    }


    /**
     * Each case logs the action and delegates to one ITrafficApi method. Arguments come from the
     * bean under the keys "arg0" and "arg1" and are cast to the type that method takes. A wrongly
     * typed argument throws here and is handled by the catch in getDataFromModule.
     */
    private Object getData(ModuleBean bean) {
        switch (bean.getAction()) {
            case 2031://是否有流量
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isTrafficLeft();
            case 113://当前订购状态是否有效
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isTrafficStatusValid();
            case 126: {
                // The braces keep this arg0 local to the case, so other cases may declare their
                // own.
                String arg0 = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg0);
                return this.getFlowLog(arg0);
            }

            case 1001://定向流量是否有效
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isDirectFlowValid();
            case 1002://定向流量是否实际有效
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isDirectFlowValidActually();
            case 1003://播放时定向流量是否实际有效
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isDirectFlowValidActuallyForPlayer();
            case 152://是否可显示免流弹窗
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isShowFreeNetDataView();


            case 141://获取流量推广图片url
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getSwitchFlowPromotionImgUrl();
            case 143://获取流量推广文案url
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficSwitchFlowPromotionTextUrl();
            case 117://获取我的页面订购流量包url
                // Declared without braces, this arg0 stays in scope for the rest of the switch, so
                // no later unbraced case in this method can declare another arg0.
                String arg0 = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg0);
                return this.getTrafficOrderPageUrlForMyMain(arg0);
            case 112://是否展示流量包入口
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isShowOrderEntryForMyMain();

            case 115://播放页是否显示流量入口
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isShowOrderEntryForPlayer();
            case 116:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getCurrentOperatorFlowAvailable();
            case 172: {
                String arg = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg);
                return this.getTrafficOrderPageUrlForPlayer(arg);
            }

            case 129://获取播放页剩余流量百分比描述
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficLeftInPercentageDescriptionForPlayer();

            case 2021://获取播放页中流量按钮UI数据
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayerEntryUI();

            case 153://全屏免流图标是否展示
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isFullScreenShowFreeNetButtonView();

            case 1007:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getDeliverTrafficType();
            case 134://获取流量提示
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficFlowUsageDialogText();
            case 133:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficFlowUsageStatus();
            case 135:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficPlayerDescriptionABTest();
            case 2020:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayerVVStat();
            case 157://获取初始化登录pingback值
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getInitLoginPingbackValue();
            case 158:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficLeftInPercentageDescriptionForB2C();
            case 159://获取文案
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficLeftInPercentageDescriptionForVR();
            case 1013://移动剩余流量比例是否为0
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isCMCCLeftPercentZero();
            case 1004://wifi切换到移动网络时的下载提示
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getDownloadToastOnWifiToCelluar();
            case 1005: {
                // Unboxing to boolean throws a NullPointerException if arg0 or arg1 is absent, and
                // that exception ends up in the catch of getDataFromModule.
                boolean arg01 = (boolean) bean.getArg("arg0");
                boolean arg1 = (boolean) bean.getArg("arg1");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg01, ", arg1=", arg1);
                return this.getDownloadToastOnAddSuccess(arg01, arg1);
            }
            case 1017://流量播放不支持的提示
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayNotSupportToast();
            case 1014://是否支持直播播放
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.supportLivePlay();
            case 1018:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayErrorToast();
            case 1019:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayingToast();

            case 1016:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getPlayNormalToast();

            case 2023://移动网络下添加下载视频的提示
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getDownloadToastOnAddVideoInMobile();

            case 1008://直接获取流量参数数据
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficParams();

            case 2022:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getTrafficParamsForPlayer();

            case 1015:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.isShowSubscribePanel();
            case 2024://获取运营商
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getOperator();
            case 2025://获取运营商假id
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.getFakeId();
            case 2026://获取小程序IDs数据
                // Like arg0 above, arg is unbraced and so stays declared through the remaining
                // cases.
                String arg = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg);
                return this.getLittleProgramId(arg);
            case 1012: {
                String arg01 = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg01);
                return this.buildJsModuleData(arg01);
            }
            case 2027: {
                // This action expects a Bundle under arg0 rather than a string.
                Bundle arg01 = (Bundle) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg01);
                return this.getJumpText(arg01);
            }
            case 2028:
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return this.startAppToast();
            case 2029: {
                String arg01 = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction(), ", arg0=", arg01);
                return this.getTfStatus(arg01);
            }
            default:
                break;
        }
        // Actions not listed fall through to default and yield null, the same result as a rejected
        // bean.
        return null;
    }

    //分发数据至模块中
    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        // Same guard and release rules as getDataFromModule, but nothing is returned, so a command
        // on a foreign bean or with an unknown action is silently dropped.
        try {
            if (!checkActionModule(bean)) {
                return;
            }
            doAction(bean, callback);
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                // Rethrown only in debug; release builds log the error and return normally.
                throw e;
            }
        } finally {
            // Released after doAction returns, so any command that needs a bean argument must take
            // it from the bean before then.
            ModuleBean.release(bean);
        }
    }

    /**
     * Maps each command action to one void ITrafficApi call; actions not listed fall to default
     * and do nothing.
     */
    private <V> void doAction(ModuleBean bean, Callback<V> callback) {
        switch (bean.getAction()) {
            case 156:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.setShowFreeNetDataShowTime();
                break;

            case 2032:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.requestTrafficLeft();
                break;
            case 122:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.requestOrderStatusFromOrderPage();
                break;
            case 2030: {
                // The traffic-left notification takes a Bundle under arg0; a value of another type
                // throws a ClassCastException, which sendDataToModule catches.
                Bundle arg0 = (Bundle) bean.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction(), ", arg0=", arg0);
                this.notifyTrafficLeft(arg0);
                break;
            }
            case 123:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.updateFlowWifiToMobileData();
                break;
            case 1006://请求移动账户的流量比例
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.requestCMCCTrafficPercent();
                break;
            case 1011: {
                // arg0 must be a String; any other type throws before parseTrafficMeal runs.
                String arg0 = (String) bean.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction(), ", arg0=", arg0);
                this.parseTrafficMeal(arg0);
                break;
            }
            case 124:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.getOperatorOnIp();
                break;
            case 1009:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.clearTrafficData();
                break;
            case 1010:
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                this.initTrafficData();
                break;
            default:
                break;

        }
    }

    //模块名称
    @Override
    public String getModuleName() {
        // Fixed name reported for this module, whatever the subclass.
        return "traffic";
    }

}
