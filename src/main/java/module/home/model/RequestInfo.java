/*
 * Builds the JSON body of a request. assembleRequestInfo gathers device, login, VIP and app
 * details into a DeviceInfoDto, attaches the group, resource place and dislike ids, and serialises
 * the whole RequestInfo with Gson. The nested DTOs are plain field holders whose field names
 * become the JSON keys.
 */
package module.home.model;

import com.google.gson.Gson;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;

import common.utils.tool.Utils;

import module.home.activity.MineActivity;

import support.iqiyi.login.QiyiLoginManager;

public class RequestInfo {

    public RequestInfo() {
    }

    public DeviceInfoDto deviceInfo;
    public String groupId;
    public String resourcePlaceId;
    public String dislikeQipuId;

    public static class DeviceInfoDto {
        public String tcudid;
        public String passportId;
        public LocationDto location;
        public boolean isVip;
        public String mac;
        public String sn;
        public String version;
    }

    public static class LocationDto {
        public String latitude;
        public String longitude;
    }

    public static class RiskInfo {
        public String appVersion;
        public String dfp;
    }

    public static String assembleRequestInfo(String groupId, String resourcePlaceId, String dislikeQipuId){
        RequestInfo requestInfo = new RequestInfo();
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
        deviceInfoDto.tcudid = Utils.getPhoneId();
        UserInfo userInfo = QiyiLoginManager.getInstance().getUserInfo();
        // passportId stays null when no user is logged in. Gson skips null fields by default, so
        // the key is then absent from the JSON.
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            deviceInfoDto.passportId = userInfo.getLoginResponse().getUserId();
        }
        LocationDto location = new LocationDto();
        // Latitude and longitude are set to empty strings rather than left null, so the location
        // object appears in the JSON with both keys.
        location.latitude = "";
        location.longitude = "";
        deviceInfoDto.location = location;
        String memberDueDate = String.valueOf(MineActivity.getLongestDefaultVipDeadline());
        // isVip needs both a valid VIP state from PassportUtil and a non-empty deadline string.
        deviceInfoDto.isVip = PassportUtil.isVipValid() && !Utils.isEmptyOrNull(memberDueDate);
        deviceInfoDto.mac = Utils.getMAC();
        deviceInfoDto.sn = Utils.getSn();
        deviceInfoDto.version = Utils.getVersion();
        requestInfo.deviceInfo = deviceInfoDto;
        requestInfo.groupId = groupId;
        requestInfo.resourcePlaceId = resourcePlaceId;
        requestInfo.dislikeQipuId = dislikeQipuId;
        // A new Gson is made on each call. The three id arguments pass through unchanged and are
        // left out of the JSON when null.
        return new Gson().toJson(requestInfo);
    }
}
