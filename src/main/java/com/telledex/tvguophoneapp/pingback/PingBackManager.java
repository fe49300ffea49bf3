/*
 * Builds and dispatches analytics pingback records. A lazily created singleton keeps device and
 * version values in static strings. Each send method first calls initCommonParameter to fill any
 * blank ones, then copies them into a fresh or caller-supplied info object. Start-app records get
 * u, pu, os, v, re, ph and nu. Behavior records get u, v, type and nu, plus two stored preference
 * values for a fixed set of connection event types. Every record is then handed to
 * PingBackControl's singleton for sending.
 */
package com.telledex.tvguophoneapp.pingback;

import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.pingback.info.CrashPingBackInfo;
import com.telledex.tvguophoneapp.pingback.info.StartAppPingBackInfo;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

public class PingBackManager {
    /**
     * Overwritten on every start send or single-argument behavior send; the two-argument overload
     * leaves these fields untouched.
     */
    private BehaviorPingBackInfo behaviorPingBackInfo;
    private StartAppPingBackInfo startAppPingBackInfo;
    private CrashPingBackInfo crashPingBackInfo;
    private static PingBackManager instance;
    /**
     * Shared by all calls. getInstance sets every value except nu to "" when it creates the
     * instance, so nu stays null until initCommonParameter runs. pu is never filled by this class
     * and is sent as "".
     */
    private static String u,pu,os,v,nu,re,ph,ua;
    /**
     * Creation is double-checked under the class lock. The field resets run only on first
     * creation, so later calls keep whatever initCommonParameter has cached.
     */
    public static PingBackManager getInstance(){
        if (instance == null) {
            synchronized (PingBackManager.class) {
                if (instance == null){
                    instance = new PingBackManager();
                    u = "";
                    pu = "";
                    os = "";
                    v = "";
                    re = "";
                    ph = "";
                    ua = "";
                }
            }
        }
        return instance;
    }

    /**
     * Each cached value is fetched from Utils only when isEmpty reports it blank, so it is fetched
     * once and reused. nu is instead recomputed on every call from the SD card file: it becomes
     * "1" only when the content equals "1" exactly, and "0" otherwise, including when the read
     * yields null.
     */
    public void initCommonParameter(){
        if (isEmpty(u)){
            u = Utils.getU();
        }
        if (isEmpty(v)){
            v = Utils.getV();
        }
        if ("1".equals(Utils.readSDcard("landerel_config.txt"))) {
            nu = "1";
        } else {
            nu = "0";
        }
        if (isEmpty(os)){
            os = Utils.getOS();
        }
        if (isEmpty(ua)){
            // ua and ph are both taken from Utils.getPM.
            ua = Utils.getPM();
        }
        if (isEmpty(re)){
            re = Utils.getRe();
        }
        if (isEmpty(ph)){
            ph = Utils.getPM();
        }
    }

    /**
     * 开屏启动APP
     */
    public void sendStartAPPPingBackInfo() {
        // Must run before the setters so that the shared strings are populated.
        initCommonParameter();
        // The constructor already sets type, p1, de, ostp, rn, the device number and guo_type;
        // only the shared values are added here.
        startAppPingBackInfo = new StartAppPingBackInfo();
        startAppPingBackInfo.setU(u).setPu(pu).setOs(os).setV(v).setRe(re).setPh(ph).setNu(nu);
        PingBackControl.getInstance().sendPingbackInfo(startAppPingBackInfo);
    }

    /**
     * 发送用户行为PingBack数据
     *
     * @param type 事件名称
     */
    public void sendUserBehaviorPingBackInfo(String type) {
        initCommonParameter();
        behaviorPingBackInfo = new BehaviorPingBackInfo();
        // The overridden setters return BehaviorPingBackInfo, which lets the chain continue to
        // setNu.
        behaviorPingBackInfo.setU(u).setV(v).setType(type).setNu(nu);
        addParamForTypes(type, behaviorPingBackInfo);
        PingBackControl.getInstance().sendPingbackInfo(behaviorPingBackInfo);
    }


    /**
     * 发送用户行为PingBack数据
     *
     * @param type                 事件名称
     * @param behaviorPingBackInfo 行为实体
     */
    public void sendUserBehaviorPingBackInfo(String type, BehaviorPingBackInfo behaviorPingBackInfo) {
        initCommonParameter();
        // The caller's own fields are kept, but any u, v, type or nu it set beforehand is
        // replaced.
        behaviorPingBackInfo.setU(u).setV(v).setType(type).setNu(nu);
        addParamForTypes(type, behaviorPingBackInfo);
        PingBackControl.getInstance().sendPingbackInfo(behaviorPingBackInfo);
    }

    /**
     * Matches when type is any substring of the slash-joined list. "connect_suc" matches, and so
     * do "suc" and "". A null type makes String.contains throw NullPointerException.
     */
    private void addParamForTypes(String type, BehaviorPingBackInfo behaviorPingBackInfo) {
        if ("next_click/connect_suc/connect_quit/connect_timeout/setwifi_loading".contains(type)) {
            // For other types both fields keep their current values, which on a new record means
            // null.
            behaviorPingBackInfo.setEvent_flag(PreferenceUtil.getmInstance().getSSIDPskMD5());
            behaviorPingBackInfo.setTimestamp(PreferenceUtil.getmInstance().getSaveTimeClick());
        }
    }

    /**
     * 判断是否为空
     *
     * @param V 参数
     * @return 为空则返回true，否则为false
     */
    public boolean isEmpty(String V) {
        // For example, null, "", "null" and "   " all return true, while " a " returns false.
        if (null == V || "".equals(V) || "null".equals(V) || "".equals(V.trim())) {
            return true;
        }
        return false;
    }

}
