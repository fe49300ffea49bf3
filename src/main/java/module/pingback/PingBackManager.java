/*
 * Gathers shared report parameters (device, app, user and session ids) in static fields and stamps
 * them onto start-up and behaviour ping-back records before PingBackControl sends them. Each send
 * method first calls initCommonParameter, which fills only the fields that are still empty. As a
 * result, most values are looked up once and then reused.
 */
package module.pingback;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.UUID;

import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.info.CrashPingBackInfo;
import module.pingback.info.StartAppPingBackInfo;

import org.velreren.video.DeviceId;

import support.iqiyi.login.QiyiLoginManager;

public class PingBackManager {

    /**
     * volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile PingBackManager instance;
    private StartAppPingBackInfo startAppPingBackInfo;
    private BehaviorPingBackInfo behaviorPingBackInfo;
    private CrashPingBackInfo crashPingBackInfo;
    //公参
    private static String phoneId, userId, operatingSystem, appVersion, resolution, phoneModel, configFlag,
            channel, userAgent, push_enable, sessionId;
    private static String iqid, biqid, deviceRid;

    public static PingBackManager getInstance() {
        if (instance == null) {
            synchronized (PingBackManager.class) {
                if (instance == null) {
                    instance = new PingBackManager();
                    // The static fields are seeded only when the instance is first created, inside
                    // the lock, so later calls leave cached values alone.
                    phoneId = "";
                    userId = "";
                    operatingSystem = "";
                    appVersion = "";
                    resolution = "";
                    phoneModel = "";
                    configFlag = "";
                    userAgent = "";
                    push_enable = "";
                    sessionId = "";
                    iqid = "";
                    biqid = "";
                    deviceRid = "";
                    channel = "";
                }
            }
        }

        return instance;
    }

    /**
     * A value that comes back null, blank or the text "null" stays empty here and is fetched again
     * on the next call.
     */
    public void initCommonParameter() {
        if (isEmpty(phoneId)) {
            phoneId = Utils.getPhoneId();
        }

        if (isEmpty(appVersion)) {
            appVersion = Utils.getV();
        }

        // The file is read on every call, not cached; the flag is "1" only when its content equals
        // "1", otherwise "0".
        if ("1".equals(Utils.readSDcard("landerel_config.txt"))) {
            configFlag = "1";
        } else {
            configFlag = "0";
        }

        if (isEmpty(operatingSystem)) {
            operatingSystem = Utils.getOS();
        }

        if (isEmpty(userAgent)) {
            userAgent = Utils.getPM();
        }

        if (isEmpty(resolution)) {
            resolution = Utils.getRe();
        }

        if (isEmpty(phoneModel)) {
            phoneModel = Utils.getPM();
        }

        // userId is refreshed on each call while logged in; when not logged in it keeps the value
        // it last held, which starts as empty.
        if (QiyiLoginManager.getInstance().isLogin()) {
            userId = QiyiLoginManager.getInstance().getUserInfo().getLoginResponse().getUserId();
        }

        if (isEmpty(push_enable)) {
            push_enable = Utils.isPushEnable();
        }

        if (isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        if (isEmpty(iqid)) {
            iqid = DeviceId.getIQID(Utils.getAppContext());
        }
        if (isEmpty(biqid)) {
            biqid = DeviceId.getBaseIQID(Utils.getAppContext());
        }
        if (isEmpty(deviceRid)) {
            deviceRid = DeviceId.getRID(Utils.getAppContext());
        }
        if (isEmpty(channel)) {
            channel = Utils.getChannelApp();
        }
    }

    public void sendStartAPPPingBackInfo() {
        initCommonParameter();

        // Overwrites the session id from initCommonParameter, so each app start opens a new
        // session that later behaviour pings reuse.
        sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        startAppPingBackInfo = new StartAppPingBackInfo();
        startAppPingBackInfo.setU(phoneId)
                .setPu(userId)
                .setOs(operatingSystem)
                .setV(appVersion)
                .setRe(resolution)
                .setPh(phoneModel)
                .setNu(configFlag)
                .setPush_enabled(push_enable)
                .setChannel(channel)
                .setDe(sessionId)
                .setRid(deviceRid)
                .setBiqid(biqid)
                .setIqid(iqid)
        ;

        PingBackControl.getInstance().sendPingbackInfo(startAppPingBackInfo);

    }

    public void sendUserBehaviorPingBackInfo(String type) {
        sendUserBehaviorPingBackInfo(type, null);
    }


    /**
     * With null, a blank record is created; a caller's record keeps its own fields, but the common
     * fields set below overwrite any matching ones.
     */
    public void sendUserBehaviorPingBackInfo(String type, BehaviorPingBackInfo behaviorPingBackInfo) {
        initCommonParameter();

        if (behaviorPingBackInfo == null) {
            behaviorPingBackInfo = new BehaviorPingBackInfo();
        }
        behaviorPingBackInfo
                .setU(phoneId)
                .setV(appVersion)
                .setDe(sessionId)
                .setType(type)
                .setNu(configFlag)
                .setIqid(iqid)
                .setBiqid(biqid);

        //给各种类型ping back添加相应参数
        addParamForTypes(type, behaviorPingBackInfo);


        PingBackControl.getInstance().sendPingbackInfo(behaviorPingBackInfo);
    }

    private void addParamForTypes(String type, BehaviorPingBackInfo behaviorPingBackInfo) {
        // Matching works by substring: "connect_suc" matches, and so does any fragment such as
        // "connect"; a null type throws NullPointerException from contains.
        if ("next_click/connect_suc/connect_quit/connect_timeout/setwifi_loading".contains(type)) {
            behaviorPingBackInfo.setEvent_flag(PreferenceUtil.getmInstance().getSSIDPskMD5());
            behaviorPingBackInfo.setTimestamp(PreferenceUtil.getmInstance().getSaveTimeClick());
        }

    }


    /**
     * Returns true for null, "", whitespace-only text and the literal "null".
     */
    public boolean isEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str) || "".equals(str.trim());
    }
}
