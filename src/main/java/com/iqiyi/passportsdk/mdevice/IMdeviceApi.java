/*
 * Declares the passport service's device-management calls as annotated methods. Each @Url gives
 * the endpoint, @Method(1) the request method, and each @Param the wire name of its argument.
 * Callers get an implementation with getHttpApi(IMdeviceApi.class) and receive an HttpRequest,
 * which MdeviceApi then configures with callbacks or parsers and hands to the HTTP proxy. The type
 * argument names the result the request yields; for JSONObject the caller reads the fields itself.
 * Endpoints sit under both user/ and ppdevice/, and set and unbind exist in each. Argument order
 * differs between calls: kickDevice and deleteDeviceNew take serviceId and requestType before
 * authcookie.
 */
package com.iqiyi.passportsdk.mdevice;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.base.iface.IPBAPI;

import org.json.JSONObject;

@Keep
public interface IMdeviceApi {

    /**
     * MdeviceApi.getMdeviceInfo attaches MdeviceInfoParser to this request before it is sent.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/account_mdevice_info.action")
    HttpRequest<MdeviceInfo> getMdeviceInfo(@Param("authcookie") String authcookie);

    /**
     * Arguments bind by position, and here authCode comes before area_code. MdeviceApi passes
     * requestType 24 or 25, serviceId 1 and the env info from PBModules.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/set_mdevice.action")
    HttpRequest<JSONObject> setMdevice(@Param("authcookie") String authcookie,
                                      @Param("requestType") int requestType,
                                      @Param("serviceId") int serviceId,
                                      @Param("authCode") String authcode,
                                      @Param("area_code") String areaCode,
                                      @Param("cellphoneNumber") String cellphoneNumber,
                                      @Param("envinfo") String envinfo);

    /**
     * Same fields as setMdevice minus envinfo, but area_code now comes before authCode. Since both
     * are Strings, swapping them compiles without complaint.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/set_mdevice.action")
    HttpRequest<JSONObject> setMdeviceNew(@Param("authcookie") String authcookie,
                                             @Param("requestType") int requestType,
                                             @Param("serviceId") int serviceId,
                                             @Param("area_code") String areaCode,
                                             @Param("authCode") String authcode,
                                             @Param("cellphoneNumber") String cellphoneNumber);

    /**
     * Takes the same arguments in the same order as setMdeviceNew.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/unbind_mdevice.action")
    HttpRequest<JSONObject> unbindMdeviceNew(@Param("authcookie") String authcookie,
                                             @Param("requestType") int requestType,
                                             @Param("serviceId") int serviceId,
                                             @Param("area_code") String areaCode,
                                             @Param("authCode") String authcode,
                                             @Param("cellphoneNumber") String cellphoneNumber);

    /**
     * Yields MdeviceInfoNew, while the user/ variant getMdeviceInfo yields MdeviceInfo.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/account_device_info.action")
    HttpRequest<MdeviceInfoNew> getMdeviceInfoNew(@Param("authcookie") String authcookie);

    /**
     * Only the auth cookie is sent; the JSONObject reply is left for the caller to read.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/get_online_for_trust.action")
    HttpRequest<JSONObject> getOnlineTrust(@Param("authcookie") String authcookie);


    /**
     * Declared as OnlineDeviceInfoNew, yet MdeviceApi.getOnlineDeviceInfo copies this request's
     * method, URL and params into a request for OnlineDeviceInfo with OnlineDeviceInfoParser.
     * Changing the URL or params here therefore changes that call too, and getTrustDeviceNew is
     * reused the same way.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/get_online_device.action")
    HttpRequest<OnlineDeviceInfoNew> getOnlineDevice(@Param("authcookie") String authcookie);

    /**
     * 获取信任设备列表
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/list_trust_device.action")
    HttpRequest<OnlineDeviceInfoNew> getTrustDeviceNew(@Param("authcookie") String authcookie);

    /**
     * 踢设备请求
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/kick_device.action")
    HttpRequest<JSONObject> kickDevice(@Param("serviceId") int serviceId,
                                       @Param("requestType") int requestType,
                                       @Param("authcookie") String authcookie,
                                       @Param("kick_qyid") String kick_qyid,
                                       @Param("kick_agenttype") int kick_agenttype,
                                       @Param("area_code") String areaCode,
                                       @Param("cellphoneNumber") String cellphoneNumber,
                                       @Param("authCode") String authcode);

    /**
     * 删除信任设备请求
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/del_trust_device.action")
    HttpRequest<JSONObject> deleteDeviceNew(@Param("serviceId") int serviceId,
                                            @Param("requestType") int requestType,
                                            @Param("authcookie") String authcookie,
                                            @Param("del_qyid") String del_qyid,
                                            @Param("area_code") String areaCode,
                                            @Param("cellphoneNumber") String cellphoneNumber,
                                            @Param("authCode") String authCode);

    /**
     * 设置或者修改主设备
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/set_master_device.action")
    HttpRequest<JSONObject> setOrChangeMainDevice(@Param("env_token") String env_token,
                                                  @Param("hiddenPhone") String hiddenPhone,
                                                  @Param("QC005") String QC005,
                                                  @Param("authcookie") String authcookie,
                                                  @Param("requestType") int requestType,
                                                  @Param("serviceId") String serviceId);

    /**
     * 添加信任设备
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/add_trust_device.action")
    HttpRequest<JSONObject> addTrustDevice(@Param("authcookie") String authcookie,
                                                  @Param("add_qyid") String add_qyid,
                                                  @Param("add_agenttype") String add_agenttype);

    /**
     * 初始化信任设备
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/init_trust_device.action")
    HttpRequest<JSONObject> initTrustDevice(@Param("authcookie") String authcookie,
                                    @Param("add_qyid") String add_qyid);

    /**
     * MdeviceApi.getDeviceProtectStatus reads data.status from this reply when code is A00000.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/device_protect_status.action")
    HttpRequest<JSONObject> getDeviceProtectStatus(@Param("authcookie") String authcookie);

    /**
     * Java names differ from wire names: qyid goes out as q_qyid, and playingDevice goes out as
     * show_playing_device, an int.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/get_online_detail.action")
    HttpRequest<OnlineDeviceInfoNew> getOnlineDetail(@Param("authcookie") String authcookie,
                                         @Param("q_qyid") String qyid,
                                         @Param("show_playing_device") int playingDevice);

    /**
     * Opening sits under ppdevice/ while closeDeviceProtectNew sits under user/.
     * MdeviceApi.openLoginProtect sends this one.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/ppdevice/open_device_protect.action")
    HttpRequest<JSONObject> openDeviceProtect(@Param("authcookie") String authcookie);

    /**
     * Sent by MdeviceApi.closeDeviceProtect, with PCallback handling the reply.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/close_device_protect.action")
    HttpRequest<JSONObject> closeDeviceProtectNew(@Param("authcookie") String authcookie);

    /**
     * Whether this device may become the primary device; type is MdeviceCache's set type.
     */
    @Method(1)
    @Url(IPBAPI.BASE + "user/can_set_mdevice.action")
    HttpRequest<JSONObject> canSetMdevice(@Param("authcookie") String authcookie,
                                          @Param("type") String type);

    /**
     * Reminds the primary device of the account.
     */
    @Method(1)
    @Url(IPBAPI.BASE + "user/notice_mdevice.action")
    HttpRequest<JSONObject> noticeMdevice(@Param("authcookie") String authcookie);

    /**
     * This device stops being the primary device.
     */
    @Method(1)
    @Url(IPBAPI.BASE + "user/unbind_mdevice.action")
    HttpRequest<JSONObject> unbindMdevice(@Param("authcookie") String authcookie);

    /**
     * Cancels a pending change of the primary device.
     */
    @Method(1)
    @Url(IPBAPI.BASE + "user/undo_modify_mdevice.action")
    HttpRequest<JSONObject> undoModifyMdevice(@Param("authcookie") String authcookie);

}
