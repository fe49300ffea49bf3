/*
 * Gathers everything the app-start response delivers into one object: ad page, upgrade info,
 * notices, new-video notice, scroll bar items, a start-up notice event, recommendation slots,
 * privileges, start image, alert parameters and user info. Gson fills the annotated fields from
 * the JSON keys named in their @SerializedName and the rest from their field names. Callers read
 * each part through its getter. Apart from privilegeList, any part absent from the response stays
 * null, so each result needs a null check before use.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 初始化接口data
 */
public class InitMessageData extends BaseBean implements Serializable  {

    /**
     * Java serialization checks this value on read. Writing an instance also needs every non-null
     * field's object to be serializable, or it throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("adsInfo")
    private InitMessageADPage initMessageADPage;                  //广告页面
    @SerializedName("versionInfo")
    private InitMessageAppVersionInfo initMessageAppVersionInfo;//升级相关信息
    @SerializedName("textOrImageNotice")
    private InitMessageNoticeInfo initMessageNoticeInfo;        //公告相关信息
    @SerializedName("newVideoNotice")
    private InitMessageAllUpdateMovie initMessageAllUpdateMovie;//更多影片
    /**
     * The only list among the annotated fields, and it has no initializer, so it is null rather
     * than empty when scrollBar is missing.
     */
    @SerializedName("scrollBar")
    private List<InitMessageScrollBarItem> initMessageScrollBarItems; //滚动条数据
    @SerializedName("notice")
    private InitNoticeEvent noticeEvent;          //开机通知事件
    @SerializedName("rrs")
    private RRSInfo rrsInfo;                  //推荐位信息
    /**
     * Starts as an empty list, so callers can iterate it when the privilegeList key is absent;
     * passing null to the setter makes it null again.
     */
    private ArrayList<Privilege> privilegeList = new ArrayList<>();//业务信息接口
    private InitAppStartGitImg appStart;   //启动首页gif
    private InitAlertParams systemParams;                //提示信息
    private UserInfo userInfo;

    public ArrayList<Privilege> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(ArrayList<Privilege> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public InitMessageADPage getInitMessageADPage() {
        return initMessageADPage;
    }

    public void setInitMessageADPage(InitMessageADPage initMessageADPage) {
        this.initMessageADPage = initMessageADPage;
    }

    public InitMessageAppVersionInfo getInitMessageAppVersionInfo() {
        return initMessageAppVersionInfo;
    }

    public void setInitMessageAppVersionInfo(InitMessageAppVersionInfo initMessageAppVersionInfo) {
        this.initMessageAppVersionInfo = initMessageAppVersionInfo;
    }

    public InitMessageNoticeInfo getInitMessageNoticeInfo() {
        return initMessageNoticeInfo;
    }

    public void setInitMessageNoticeInfo(InitMessageNoticeInfo initMessageNoticeInfo) {
        this.initMessageNoticeInfo = initMessageNoticeInfo;
    }

    public InitMessageAllUpdateMovie getInitMessageAllUpdateMovie() {
        return initMessageAllUpdateMovie;
    }

    public void setInitMessageAllUpdateMovie(InitMessageAllUpdateMovie initMessageAllUpdateMovie) {
        this.initMessageAllUpdateMovie = initMessageAllUpdateMovie;
    }

    public List<InitMessageScrollBarItem> getInitMessageScrollBarItems() {
        return initMessageScrollBarItems;
    }

    public void setInitMessageScrollBarItems(List<InitMessageScrollBarItem> initMessageScrollBarItems) {
        this.initMessageScrollBarItems = initMessageScrollBarItems;
    }

    public InitNoticeEvent getNoticeEvent() {
        return noticeEvent;
    }

    public void setNoticeEvent(InitNoticeEvent noticeEvent) {
        this.noticeEvent = noticeEvent;
    }

    public RRSInfo getRrsInfo() {
        return rrsInfo;
    }

    public void setRrsInfo(RRSInfo rrsInfo) {
        this.rrsInfo = rrsInfo;
    }

    public InitAppStartGitImg getAppStart() {
        return appStart;
    }

    public void setAppStart(InitAppStartGitImg appStart) {
        this.appStart = appStart;
    }

    public InitAlertParams getSystemParams() {
        return systemParams;
    }

    public void setSystemParams(InitAlertParams systemParams) {
        this.systemParams = systemParams;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
