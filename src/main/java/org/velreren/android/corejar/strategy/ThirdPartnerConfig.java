/*
 * Records which third-party partner the app runs as, taken either from the app manifest's
 * meta-data or from a PartnerIdentity value. The result goes into public static fields and
 * AppConstants.param_mkey_phone. Whenever a partner version is known, either initializer passes it
 * to QyContext.setClientVersion. The fields are shared process-wide, so each later call overwrites
 * them. thirdPartnerVersion is never cleared, so a version set by an earlier call is pushed again
 * when a later call matches no partner.
 */
package org.velreren.android.corejar.strategy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;

public class ThirdPartnerConfig {
	public static String thirdPartnerPlatform = null;
	public static String thirdPartnerSecurityCodeOne = null;
	public static String thirdPartnerSecurityCodeTwo = null;
	public static String thirdPartnerVersion = null;

	public static void initThirdPartnerConfiguration(Context context) {

		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// metaData is null when the manifest declares none, and the resulting
			// NullPointerException is caught below before any field is assigned. A single missing
			// key just yields null for that string.
			String key = applicationInfo.metaData.getString("qiyiKey");
			String securityCodeOne = applicationInfo.metaData
					.getString("qiyiSecurityOne");
			String securityCodeTwo = applicationInfo.metaData
					.getString("qiyiSecurityTwo");
			String platform = applicationInfo.metaData
					.getString("qiyiPlatform");
			// Strips a leading qiyi_ marker. The first underscore is at index 4, so "qiyi_abc"
			// becomes "abc". Values without the prefix, including null, pass through unchanged.
			if (!TextUtils.isEmpty(securityCodeOne)
					&& securityCodeOne.startsWith("qiyi_")) {
				securityCodeOne = securityCodeOne.substring(securityCodeOne
						.indexOf("_") + 1);
			}
			if (!TextUtils.isEmpty(securityCodeTwo)
					&& securityCodeTwo.startsWith("qiyi_")) {
				securityCodeTwo = securityCodeTwo.substring(securityCodeTwo
						.indexOf("_") + 1);
			}

			AppConstants.param_mkey_phone = key;
			thirdPartnerPlatform = platform;
			thirdPartnerSecurityCodeOne = securityCodeOne;
			thirdPartnerSecurityCodeTwo = securityCodeTwo;
			// Only these five platforms set a version. Any other platform, including null, leaves
			// thirdPartnerVersion as it was, so setClientVersion is skipped unless an earlier call
			// set one.
			if (PlayerStrategy.PARTNER_OPPO.equals(thirdPartnerPlatform)) {
				thirdPartnerVersion = "6.2";
			} else if(PlayerStrategy.PARTNER_KAIXUN.equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "4.9.3";
			} else if(PlayerStrategy.PARTNER_BOTAIVEHI.equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "4.9.1";
			} else if(PlayerStrategy.PARTNER_COMIC.equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "1.0";
			} else if(PlayerStrategy.PARTNER_2345_YINGSHI.equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "5.0";
			}

			DebugLog.v("qiyippsplay", "thirdPartner", "platform = ", platform);
			DebugLog.v("qiyippsplay", "thirdPartner", "thirdPartnerVersion = ", thirdPartnerVersion);
			if (!StringUtils.isEmptyStr(thirdPartnerVersion)) {
				QyContext.setClientVersion(thirdPartnerVersion);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void initThirdPartnerConfiguration(PartnerIdentity partnerIdentity) {
        // Only the two identities compared here assign values. Any other identity, including null,
        // leaves every field untouched, but the check below still applies a version left by an
        // earlier call.
        if (PartnerIdentity.XiaoMi_PLugin_SDK == partnerIdentity) {
            AppConstants.param_mkey_phone = "XIAOMI_MKEY_PLACEHOLDER";
            thirdPartnerPlatform = PlayerStrategy.PARTNER_XIAOMI_APK;
            thirdPartnerSecurityCodeOne = "XIAOMI_SECURITY_ONE_PLACEHOLDER";
            thirdPartnerSecurityCodeTwo = "XIAOMI_SECURITY_TWO_PLACEHOLDER";
            thirdPartnerVersion = "5.1";
        } else if (PartnerIdentity.SJ_BAIDU_PLAYER_APK == partnerIdentity) {
            AppConstants.param_mkey_phone = "BAIDU_MKEY_PLACEHOLDER";
            thirdPartnerPlatform = PlayerStrategy.PARTNER_SJBAIDU_APK;
            thirdPartnerSecurityCodeOne = "BAIDU_SECURITY_ONE_PLACEHOLDER";
            thirdPartnerSecurityCodeTwo = "BAIDU_SECURITY_TWO_PLACEHOLDER";
            thirdPartnerVersion = "5.0";
        }
        if (!StringUtils.isEmptyStr(thirdPartnerVersion)) {
            QyContext.setClientVersion(thirdPartnerVersion);
        }
    }

    /**
     * Null until an initializer has run, and also after the Context path reads a manifest without
     * qiyiPlatform.
     */
    public static String getThirdPartnerPlatform() {
		return thirdPartnerPlatform;
	}

	public static String getThirdPartnerSecurityCodeOne() {
		return thirdPartnerSecurityCodeOne;
	}

	public static String getThirdPartnerSecurityCodeTwo() {
		return thirdPartnerSecurityCodeTwo;
	}
	
}
