/*
 * Builds an identifier string of the form platform_qyid_MMddHHmmss. It joins a platform code
 * chosen from the app's platform mode, the device id from DeviceUtils, and the current local time
 * as ten zero-padded digits. The year and milliseconds are not included, and each call reads a
 * fresh time.
 */
package com.iqiyi.video.qyplayersdk.util;

import java.util.Calendar;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.context.utils.DeviceUtils;

public class SigtUtils {
	
	public static String initSgti() {

		String sgtiPlatForm = getSgtiPlatform();
		String qyid = DeviceUtils.getQyIdV2(PlayerGlobalStatus.playerGlobalContext);

		// Every field is read from this single Calendar snapshot, so month, day and time belong to
		// the same instant.
		Calendar instanceLock = Calendar.getInstance();
		String month = null;
		String date = null;
		String hour = null;
		String minute = null;
		String second = null;
		// Calendar.MONTH is zero-based. Only indexes 9 to 11 (October to December) already have
		// two digits after +1; index 2 (March) becomes "03".
		if (instanceLock.get(Calendar.MONTH) > 8) {
			month = "" + (instanceLock.get(Calendar.MONTH) + 1);
		} else {
			month = "0" + (instanceLock.get(Calendar.MONTH) + 1);
		}
		if (instanceLock.get(Calendar.DATE) > 9) {
			date = "" + instanceLock.get(Calendar.DATE);
		} else {
			date = "0" + instanceLock.get(Calendar.DATE);
		}
		if (instanceLock.get(Calendar.HOUR_OF_DAY) > 9) {
			hour = "" + instanceLock.get(Calendar.HOUR_OF_DAY);
		} else {
			hour = "0" + instanceLock.get(Calendar.HOUR_OF_DAY);
		}
		if (instanceLock.get(Calendar.MINUTE) > 9) {
			minute = "" + instanceLock.get(Calendar.MINUTE);
		} else {
			minute = "0" + instanceLock.get(Calendar.MINUTE);
		}
		if (instanceLock.get(Calendar.SECOND) > 9) {
			second = "" + instanceLock.get(Calendar.SECOND);
		} else {
			second = "0" + instanceLock.get(Calendar.SECOND);
		}
		// Example: 5 March at 09:07:04 gives "0305090704".
		String str = month + date + hour + minute + second;

		if (DebugLog.isDebug()) {
			DebugLog.d("PLAY_SDK", "init sgti----->\uff1a" + sgtiPlatForm + "_" + qyid + "_" + str);
		}
		return sgtiPlatForm + "_" + qyid + "_" + str;
	}
	
	private static String getSgtiPlatform() {
		// "10" is both the starting value and the fallback. The phone qiyi modes also give 10, the
		// phone PPS modes give 5, and any of the four pad modes gives 11.
		String sgti = "10";
		String plateform = Utility.getPlatformCode(PlayerGlobalStatus.playerGlobalContext);

		if (Utility.ZH_PHONE_QIYI_MODE.equals(plateform) || Utility.TW_PHONE_QIYI_MODE.equals(plateform)) {
			sgti = "10";
		} else if (Utility.ZH_PHONE_PPS_MODE.equals(plateform) || Utility.TW_PHONE_PPS_MODE.equals(plateform)) {
			sgti = "5";
		} else if (Utility.ZH_PAD_PPS_MODE.equals(plateform) || Utility.TW_PAD_QIYI_MODE.equals(plateform)
				|| Utility.ZH_PAD_QIYI_MODE.equals(plateform) || Utility.TW_PAD_PPS_MODE.equals(plateform)) {
			sgti = "11";
		} else {
			sgti = "10";
		}
		return sgti;
	}


	
}
