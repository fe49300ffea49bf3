/*
 * Builds pingback records for privacy dialogs, short videos and user behaviour events, and hands
 * them to PingBackControl or PingBackManager. Each public send method replaces the matching info
 * field with a fresh object, fills it, then sends it. The private setters write into whichever
 * behaviorPingBackInfo is current, so they only work after a send method has created it. Most of
 * them read device, network, login or preference state at the moment of the call.
 */
package common.manager;

import com.iqiyi.passportsdk.model.UserInfo;

import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import module.pingback.PingBackControl;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.info.PrivacyDialogPingBackInfo;
import module.pingback.info.ShortVideoPingBackInfo;
import module.qimo.aidl.Device;
import module.web.model.ShortVideoInfo;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

public class PingBackWrapManager {

	private BehaviorPingBackInfo behaviorPingBackInfo;
	private ShortVideoPingBackInfo shortVideoPingBackInfo;
	private PrivacyDialogPingBackInfo privacyDialogPingBackInfo;

	public PingBackWrapManager() {
	}

	/**
	 * Show and click records differ only in the t value and in click also setting rseat.
	 */
	public void sendPrivacyDialogShow(String rpage, String block) {
		privacyDialogPingBackInfo = null;
		privacyDialogPingBackInfo = new PrivacyDialogPingBackInfo();
		privacyDialogPingBackInfo.setT("21");
		privacyDialogPingBackInfo.setRpage(rpage).setBlock(block);
		PingBackControl.getInstance().sendPingbackInfo(privacyDialogPingBackInfo);
	}

	public void sendPrivacyDialogClick(String rpage, String block, String rseat) {
		privacyDialogPingBackInfo = null;
		privacyDialogPingBackInfo = new PrivacyDialogPingBackInfo();
		privacyDialogPingBackInfo.setT("20");
		privacyDialogPingBackInfo.setRpage(rpage).setBlock(block).setRseat(rseat);
		PingBackControl.getInstance().sendPingbackInfo(privacyDialogPingBackInfo);
	}

	public void sendShortVideoPingBack(String qidId, String r_aid, String r_rseat) {
		shortVideoPingBackInfo = null;
		shortVideoPingBackInfo = new ShortVideoPingBackInfo();
		shortVideoPingBackInfo.setT("20");
		shortVideoPingBackInfo.setBstp("61");
		try {
			// The MAC is URL-encoded as UTF-8; if encoding throws, u stays unset and the record is
			// still sent.
			shortVideoPingBackInfo.setU(URLEncoder.encode(Utils.getMAC(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
            LogUtil.e("myVersion519" + e.toString());
		}
		ShortVideoInfo.ShortVideoAttr shortVideoAttr = NativeVideoDataManager.getmInstance().getShortVideoAttr();
		// These are the defaults used when NativeVideoDataManager has no short video attributes:
		// an empty bucket and event id "0".
		String bucketStr = "";
		String eventIdStr = "0";
		String areaStr = "";
		if (null != shortVideoAttr) {
			bucketStr = shortVideoAttr.bucket;
			eventIdStr = shortVideoAttr.event_id;
			areaStr = shortVideoAttr.area;
		}
		UserInfo.LoginResponse loginResponse = QiyiLoginManager.getInstance().getUserInfo().getLoginResponse();
		// pu stays null when there is no login response.
		String pu = null;
		if (null != loginResponse) {
			pu = loginResponse.getUserId();
		}
		shortVideoPingBackInfo.setPu(pu);
		// The random int may be negative; it is sent as its decimal string.
		shortVideoPingBackInfo.setRn("" + new Random().nextInt());
		shortVideoPingBackInfo.setMod("cn_s");
		shortVideoPingBackInfo.setS_e(eventIdStr);
		shortVideoPingBackInfo.setV("");
		shortVideoPingBackInfo.setR_bkt(bucketStr);
		shortVideoPingBackInfo.setQpid(qidId);
		shortVideoPingBackInfo.setR_aid(r_aid);
		shortVideoPingBackInfo.setRseat(r_rseat);
		shortVideoPingBackInfo.setStime("" + System.currentTimeMillis());
		PingBackControl.getInstance().sendPingbackInfo(shortVideoPingBackInfo);
	}

	public void sendNativePushClick(String fc, String site, String channel, String content) {
		behaviorPingBackInfo = null;
		behaviorPingBackInfo = new BehaviorPingBackInfo();
		setFc(fc);
		setSite(site);
		setIsWifi();
		setIsDevice();
		setChannel(channel);
		setContent(content);
		setContentType();
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_push_click", behaviorPingBackInfo);
	}

	/**
	 * Sets only fc and isdevice, and isdevice here comes from DeviceUtil.hasDevice rather than the
	 * device list that setIsDevice uses.
	 */
	public void sendLongClick(String fc){
		behaviorPingBackInfo = null;
		behaviorPingBackInfo = new BehaviorPingBackInfo();
		behaviorPingBackInfo.setFc(fc).setIsdevice(DeviceUtil.hasDevice() ? "1" : "0");
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cover_long_click_push", behaviorPingBackInfo);
	}

	/**
	 * Some fields are conditional. State is set only with a control device, the purchase flag only
	 * for site "iqiyi" and the VIP flag only when logged in. Device type is set only when
	 * setDeviceType produces a non-empty string.
	 */
	public void sendCacheClick(String fc, String site, String isPurchase) {
		behaviorPingBackInfo = null;
		behaviorPingBackInfo = new BehaviorPingBackInfo();
		setIsWifi();
		setIsDevice();
		setIsPush();
		setDeviceType();
		setSite(site);
		setFc(fc);
		if (Utils.getControlDevice() != null) {
			setState();
		}
		if ("iqiyi".equals(site)) {
			setIsPurchase(isPurchase);
		}
		setIsLogin();
		if (QiyiPassportUtils.isLogin()) {
			setIsVip();
		}
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click_cachevedio", behaviorPingBackInfo);
	}

	/**
	 * Joins values into a comma list. The first value goes in bare and later ones get a leading
	 * comma, so 1 then 3 gives "1,3". Only the builder's emptiness is checked.
	 */
	private void appendIfNotNull(StringBuilder sb, int value){
		if (sb.length() == 0) {
			sb.append(value);
		} else {
			sb.append(",");
			sb.append(value);
		}
	}

	private void setFc(String fc) {
		behaviorPingBackInfo.setFc(fc);
	}

	private void setChannel(String channel) {
		behaviorPingBackInfo.setChannel(channel);
	}

	private void setState() {
		String stateValue;
		// Maps player state 5 to "0", states 1 or 2 to "1", and anything else to "2";
		// getPlayerState is read up to three times.
		if (DeviceUtil.getPlayerState() == 5) {
			stateValue = "0";
		} else if (DeviceUtil.getPlayerState() == 1 || DeviceUtil.getPlayerState() == 2){
			stateValue = "1";
		} else {
			stateValue = "2";
		}
		behaviorPingBackInfo.setState(stateValue);
	}

	private void setIsLogin() {
		behaviorPingBackInfo.setIslogon(QiyiPassportUtils.isLogin() ? "1" : "0");
	}

	private void setIsVip() {
		behaviorPingBackInfo.setIsVip(QiyiPassportUtils.isVipValid() ? "1" : "0");
	}

	private void setIsPurchase(String isPurchase) {
		behaviorPingBackInfo.setIsPurchase(isPurchase);
	}

	private void setSite(String site) {
		// Stores the site id from Utils.getPingBackSiteId, not the raw site string, in s2_1.
		behaviorPingBackInfo.setS2_1(Utils.getPingBackSiteId(site));
	}

	private void setDeviceType() {
		StringBuilder sb = new StringBuilder();
		Device pushDevice = Utils.getControlDevice();
		if (pushDevice != null){
			// The checks run in order and the first match wins, so the three-way case must come
			// first. A BLE+WiFi device yields "1,3" and pure IM yields "2". No device, or no
			// matching kind, leaves deviceType unset.
			if (pushDevice.isBleAndWifAndIm()) {
				appendIfNotNull(sb, 1);
				appendIfNotNull(sb, 2);
				appendIfNotNull(sb, 3);
			} else if (pushDevice.isPureBle()) {
				appendIfNotNull(sb, 3);
			} else if (pushDevice.isBleAndWifi()) {
				appendIfNotNull(sb, 1);
				appendIfNotNull(sb, 3);
			} else if (pushDevice.isPureWifi()) {
				appendIfNotNull(sb, 1);
			} else if (pushDevice.isPureIm()) {
				appendIfNotNull(sb, 2);
			}
		}
		if (sb.length() > 0) {
			behaviorPingBackInfo.setDeviceType(sb.toString());
		}
	}

	private void setIsWifi() {
		behaviorPingBackInfo.setIswifi(Utils.isConnectWifiOrHotSpot() ? "1" : "0");
	}

	private void setIsDevice() {
		ArrayList<Device> deviceArrayList = ControlPointManager.getmInstance().getDeviceList();
		// Reports "1" when ControlPointManager has at least one device, and "0" for a null or
		// empty list.
		behaviorPingBackInfo.setIsdevice(CollectionUtils.isNullOrEmpty(deviceArrayList) ? "0" : "1");
	}

	private void setIsPush() {
		behaviorPingBackInfo.setIsPush(DeviceUtil.getIsDevicePlaying() ? "1" : "0");
	}

	private void setContent(String contentName) {
		// Null or empty content is skipped, leaving the content field untouched.
		if (!Utils.isEmptyOrNull(contentName)){
			behaviorPingBackInfo.setContent(contentName);
		}
	}

	private void setContentType() {
		// Content type comes from the stored preference pingback_content_type and is set only when
		// non-empty.
		String typeData = PreferenceUtil.getmInstance().getStrData("pingback_content_type");
		if (!Utils.isEmptyOrNull(typeData)) {
			behaviorPingBackInfo.setContentType(typeData);
		}

	}

}
