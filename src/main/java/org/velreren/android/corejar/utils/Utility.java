/*
 * Collects static helpers used around playback: music-stream volume control, a clock string,
 * stream URL tagging, host resolution, platform and client-type codes, signed request headers, and
 * a compact count formatter. Several methods hinge on whether the player module reports a partner
 * build (query 205). getPlatFormType and getSecurityHeaderInfor ask this directly, and
 * getPlatFormId and getPlatformCode depend on it through getPlatFormType. Platform codes then
 * branch further on area mode and on ApkInfoUtil package checks. The only mutable shared state is
 * the lazily created Time that getCurrentTimeBy24Hour reuses.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.media.AudioManager;
import android.text.format.Time;

import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.thread.IParamName;
import org.velreren.basecore.algorithm.Base64;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

public class Utility implements IParamName {
    protected static final String TAG = "Utility";

    /**
     * Twenty-character platform codes returned by getPlatformCode, picked by area mode, client
     * type and package; they are public static and not final, so any reassignment changes later
     * results.
     */
    public static String ZH_PHONE_QIYI_MODE = "02022001010000000000";
    public static String ZH_PHONE_PPS_MODE = "02022001020000000000";
    public static String ZH_PAD_QIYI_MODE = "03022001010000000000";
    public static String ZH_PAD_PPS_MODE = "03022001020000000000";
    public static String TW_PHONE_QIYI_MODE = "02022001010010000000";
    public static String TW_PHONE_PPS_MODE = "02022001020010000000";
    public static String TW_PAD_QIYI_MODE = "03022001010010000000";
    public static String TW_PAD_PPS_MODE = "03022001020010000000";
	public static String QIYI_CARTOON_MODE = "02023031010000000000";
	public static String A71_LANDEREL="02023581030000000000";
    /**
     * Shared Time instance created on first use by getCurrentTimeBy24Hour and overwritten by each
     * call.
     */
    protected static Time mDefaultTime = null;

	/**
	 * Each call looks up the system audio service again; the volume helpers below act on the music
	 * stream only.
	 */
	private static AudioManager getAudioManager(Context ctx) 
	{
		return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public static int getMaxVolume(Context ctx) {
        return getAudioManager(ctx).getStreamMaxVolume(AudioManager.STREAM_MUSIC);		
	} 
	
	public static int getCurrentVolume(Context ctx) {
        return getAudioManager(ctx).getStreamVolume(AudioManager.STREAM_MUSIC);		
	} 
	
	/**
	 * Passes flag 0, so the change is applied without showing the system volume panel; value is
	 * expected within 0 to getMaxVolume.
	 */
	public static void setVolume(Context ctx, int value) {
		AudioManager audioManager = getAudioManager(ctx);		
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
	}
	
	/**
	 * Same as the two-argument form, except that showUI true adds FLAG_SHOW_UI so the system
	 * volume panel appears.
	 */
	public static void setVolume(Context ctx, int value, boolean showUI) 
	{
		AudioManager audioManager = getAudioManager(ctx);		
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	
    /**
     * Builds H:MM from the current local time; only the minutes are zero-padded, so 9:05 gives
     * "9:05" and 14:30 gives "14:30".
     */
    public static String getCurrentTimeBy24Hour() {
        String minuteStr = "";
        if (null == mDefaultTime) {
            mDefaultTime = new Time();
        }
        mDefaultTime.setToNow();
        if (mDefaultTime.minute >= 10) {
            minuteStr = mDefaultTime.hour + ":" + mDefaultTime.minute;
        } else {
            minuteStr = mDefaultTime.hour + ":0" + mDefaultTime.minute;
        }
        return minuteStr;
    }
    
    /**
     * Appends a msessionid query parameter carrying the Base64 of the device IMEI to http(s)
     * addresses that do not have one yet; empty, non-http or already tagged addresses come back
     * unchanged.
     */
    public static String playAddrAddSid(String mPlayAddr) {
        if (!StringUtils.isEmpty(mPlayAddr) && mPlayAddr.toLowerCase().startsWith("http")
                && mPlayAddr.indexOf("msessionid") <= -1) {
            if(mPlayAddr.indexOf("?") > -1) {
                mPlayAddr += "&";
            } else {
                mPlayAddr += "?";
            }
            // The separator has already been appended here, so an empty IMEI leaves the address
            // ending in "?" or "&".
            String imei = QyContext.getIMEI(QyContext.sAppContext);
            if(!StringUtils.isEmpty(imei)) 
            {
                // Line breaks the encoder may insert are stripped so the value stays on one URL
                // line.
                mPlayAddr += "msessionid="
                        + Base64.encodeToString(imei.getBytes(), 0).replace("\n", "").trim();
            }
        }
        return mPlayAddr;
    }
    
    /**
     * Resolves the host part of a URL to an IP string with a DNS lookup, which can block; returns
     * "" when host is empty or lacks "http".
     */
    public static String getAddr(String host) {
    	String addr = "";
    	if ((!StringUtils.isEmpty(host)) && host.indexOf("http") != -1) {
    		String[] domainame = host.substring(host.indexOf("://") + 3).split("/");
			try {
				InetAddress addrs = InetAddress.getByName(domainame[0]);
				if (DebugLog.isDebug()) {
					DebugLog.log("getAddr", host, "===...", domainame[0], "<<===",
							addrs.getHostAddress(), "====");
				}
				addr = addrs.getHostAddress();
			} catch (Exception e) {
				if (DebugLog.isDebug()) {
					DebugLog.log("getAddr"," PlayerUtils.getAddr()  exception !!,host :", host);
				}
				e.printStackTrace();
				// On lookup failure the bare host name is returned instead of an address.
				addr = domainame[0];
			}
    	}

    	return addr;
   
    }
    
    /**
     * Asks the player module (query 205) whether this is a partner build; a non-Boolean reply
     * counts as false.
     */
    public static String getPlatFormType(){
    	String client_type;
    	boolean isThirdPartner = false;
    	ICommunication<PlayerExBean> playerModule = ModuleManager.getInstance().getPlayerModule();
    	//判断是否是合作客户端分支
    	PlayerExBean obtain = PlayerExBean.obtain(205);
    	Object data = playerModule.getDataFromModule(obtain);
    	if(data instanceof Boolean) {
    		isThirdPartner = (Boolean)data;
    	}
    	
    	// Partner builds take their type string from query 207, or "" if the reply is not a
    	// String; other builds get "GPad" or "GPhone" from the pad flag.
    	if(isThirdPartner) {
    		client_type = "";
    		//获取播放器请求时显示的合作客户端类型
    		obtain = PlayerExBean.obtain(207);
    		data = playerModule.getDataFromModule(obtain);
    		if(data instanceof String) {
    			client_type = (String)data;
    		}
    	}  else {
    		client_type = QYProperties.isClientPad() ? "GPad" : "GPhone";
    	}
    	
    	return client_type;
    }
    
	/**
	 * Maps only "GPad" and "GPhone" to an ID, choosing the variant by isQiyiPackage; any partner
	 * type yields "".
	 */
	public static String getPlatFormId(Context mContext) {
		String client_type= getPlatFormType();
		String platform_id = "";
		
		if (client_type.equals("GPad")) {
			
			if (ApkInfoUtil.isQiyiPackage(mContext)) 
			{
				platform_id = "2_21_212";// gpad
			} 
			else
			{
				platform_id = "202_21_212";// gpad
			}
	
		} else if (client_type.equals("GPhone")) {
			
			if (ApkInfoUtil.isQiyiPackage(mContext)) 
			{
				platform_id = "2_22_222";// gphone
			} 
			else
			{
				platform_id = "202_22_222";// gphone
			}
		} 
			
		return platform_id;
	}
    /**
     * Builds a two-entry header map. t is the current time in milliseconds, and sign is the MD5 of
     * time, phone key, client version and IMEI concatenated in that order, so the receiver must
     * rebuild the same string. A null context returns null.
     */
    public static Map<String, String> getCaptureSecurityHeader(Context context){
		if (context == null) {
			if (DebugLog.isDebug()) {
				DebugLog.log("D", "context == null");
			}
			return null;
		}	
    	Map<String, String> headers = new HashMap<String, String>();
    	
    	long time = System.currentTimeMillis();
    	
    	String app_k = AppConstants.param_mkey_phone;
    	String app_v = QyContext.getClientVersion(context);
    	String device_id = QyContext.getIMEI(context);

    	// The time is captured once so that t and the signed string agree.
    	String sign = MD5Algorithm.md5(time + app_k + app_v + device_id, true);
    	
    	if (DebugLog.isDebug()) {
    		DebugLog.log(TAG, "capture creat header t = " , time , " ; app_k = " , app_k , " ; app_v = " , app_v , " ; device_id = " , device_id , " ; sign = " , sign);
    	}

  	    headers.put("t", "" + time);
    	headers.put("sign", sign);
    	
    	return headers;
    	
    }
    
    /**
     * Gets a "t=...&sign=..." string from ProtectWrapper, taking the partner path when the player
     * module reports a partner build, and turns it into t and sign headers; a null context returns
     * null.
     */
    public static Map<String,String> getSecurityHeaderInfor(Context context) {
    	if (context == null) {
			if (DebugLog.isDebug()) {
				DebugLog.log("D", "context == null");
			}
			return null;
		}
    	Map<String, String> headers = new HashMap<String, String>(4);
    	String ret = null;
    	try {
    		boolean isThirdPartner = false;

    		ICommunication<PlayerExBean> playerModule = ModuleManager.getInstance().getPlayerModule();
    		
    		//判断是否是合作客户端分支
    		PlayerExBean obtain = PlayerExBean.obtain(205);
    		Object data = playerModule.getDataFromModule(obtain);
    		if(data instanceof Boolean) {
    			isThirdPartner = (Boolean)data;
    		}
    		
    		//是合作客户分支
    		if(isThirdPartner) {
    			String thirdPartnerSecurityCodeOne = "";
    			String thirdPartnerSecurityCodeTwo = "";
    			
    			//获取合作客户端的第三方签名数值
    			obtain = PlayerExBean.obtain(208);
    			data = playerModule.getDataFromModule(obtain);
        		if(data instanceof String) {
        			thirdPartnerSecurityCodeOne = (String)data;
        		}
        		
        		//获取合作参数
        		obtain = PlayerExBean.obtain(209);
        		data = playerModule.getDataFromModule(obtain);
        		if(data instanceof String) {
        			thirdPartnerSecurityCodeTwo = (String)data;
        		}
        		
        		ret = ProtectWrapper.getContent2(context, thirdPartnerSecurityCodeOne, thirdPartnerSecurityCodeTwo, AppConstants.param_mkey_phone, QyContext.getClientVersion(context));		
    		}  else  {
    			// Non-partner builds pass 2 for pad clients and 0 otherwise.
    			ret = ProtectWrapper.getContent(context, QYProperties.isClientPad() ? 2 : 0, AppConstants.param_mkey_phone, QyContext.getClientVersion(context));
    		}
    	} catch (java.lang.UnsatisfiedLinkError e) {
    		e.printStackTrace();
    	} catch (java.lang.Exception e) {
    		e.printStackTrace();
    	} catch (java.lang.Error e) {
    		e.printStackTrace();
    	}
     	// Example: "t=123&sign=ABC" gives t "123" and sign "abc"; a reply without exactly one '&'
     	// adds no t or sign.
     	if (!StringUtils.isEmpty(ret)) {
    		String[] rets = ret.split("&");
    		if (DebugLog.isDebug()) {
    			DebugLog.log("D", "rets:", Arrays.toString(rets));
    		}
    		if (rets.length == 2) {
    			headers.put("t", rets[0] != null ? rets[0].replace("t=", "").toLowerCase() : "");
    			headers.put("sign", rets[1] != null ? rets[1].replace("sign=", "").toLowerCase() : "");
    		}

    		//decide if we need gubed
    		if(PlayerVideoLib.gubed == 1) {
    			headers.put("gubed", "gubed");
    		}
    	}
    	
    	return headers;
    }
	
    /**
     * we have three type platform for boss request
     */
    public static String getBossPlatformCode(Context context) {
        // Checks the cartoon package first, so it wins even in Taiwan mode; otherwise area mode
        // and whether the app id equals the PPS package pick one of four codes.
        String platform_code = "";
		if (ApkInfoUtil.getAppId(context).equals(ApkInfoUtil.QIYI_CARTOON_PACKAGE_NAME)) {
			platform_code = "BOSS_PLATFORM_CODE_CARTOON";// 奇艺动漫	

        } else if (ModeContext.isTaiwanMode()) {

            if (ApkInfoUtil.getAppId(context).equals(ApkInfoUtil.PPS_PACKAGE_NAME)) {
                platform_code = "BOSS_PLATFORM_CODE_TW_PPS";// taiwan pps

            } else {
                platform_code = "BOSS_PLATFORM_CODE_TW_QIYI";// taiwan qiyi
            }

        } else {
            if (ApkInfoUtil.getAppId(context).equals(ApkInfoUtil.PPS_PACKAGE_NAME)) {
                platform_code = "BOSS_PLATFORM_CODE_PPS";// pps

            } else {
                platform_code = "BOSS_PLATFORM_CODE_QIYI";// qiyi
            }
        }
        return platform_code;
    }

	/**
	 * Starts from ZH_PHONE_QIYI_MODE, which is kept for any area mode other than ZH or TW and for
	 * any client type not matched below.
	 */
	public static String getPlatformCode(Context context) {
		String platform_code = ZH_PHONE_QIYI_MODE;
		
		if (ModeContext.getAreaMode() == AreaMode.Mode.ZH) {
			
			// The ZH and TW branches test client type the same way and differ only in which
			// constants they return; "GPhone_comic" maps to QIYI_CARTOON_MODE in both.
			String client_type = getPlatFormType();
			
			if("GPhone".equals(client_type)) {
				if (ApkInfoUtil.isQiyiPackage(context)) 
				{
					platform_code = ZH_PHONE_QIYI_MODE;// gphone
				} 
				else
				{
					platform_code = ZH_PHONE_PPS_MODE;// gphone
				}
			} else if("GPad".equals(client_type)) {
				if (ApkInfoUtil.isQiyiPackage(context)) 
				{
					platform_code = ZH_PAD_QIYI_MODE;// gpad
				} 
				else
				{
					platform_code = ZH_PAD_PPS_MODE;// gpad
				}
			}
			else if("GPhone_comic".equals(client_type)) {
				platform_code = QIYI_CARTOON_MODE;// comic
			}
			
		} 
		else if (ModeContext.getAreaMode() == AreaMode.Mode.TW) {
			
			String client_type = getPlatFormType();
			
			if("GPhone".equals(client_type)) {
				if (ApkInfoUtil.isQiyiPackage(context)) 
				{
					platform_code = TW_PHONE_QIYI_MODE;// gphone
				} 
				else
				{
					platform_code = TW_PHONE_PPS_MODE;// gphone
				}
			} else if("GPad".equals(client_type)) {
				if (ApkInfoUtil.isQiyiPackage(context)) 
				{
					platform_code = TW_PAD_QIYI_MODE;// gpad
				} 
				else
				{
					platform_code = TW_PAD_PPS_MODE;// gpad
				}
			} 
			else if("GPhone_comic".equals(client_type)) {
				platform_code = QIYI_CARTOON_MODE;// comic
			}
		}
		return platform_code;
	}
	
	/**
	 * Formats an online count with Chinese units: under 10000 it is a plain count followed by 人,
	 * under 100 million it is shown in 万, and otherwise in 亿.
	 */
	public static String formatPersonNum(int currentOnline) {
		
		String currentOnlineStr = "";
		
		if(currentOnline < 10000)	//千位数，不转换
		{
			currentOnlineStr = currentOnline + "人";
		}
		else
		{
			// Locale.US symbols make the decimal separator a dot, which the split on "\\." relies
			// on; the "0.0" pattern always yields exactly one decimal digit.
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			
			if(currentOnline < 100000000) //亿位以前
			{
				// Example: 12345 gives "1.2" and so "1.2万"; 20000 gives "2.0", whose zero decimal
				// is dropped to give "2万".
				String countWStr  = df.format(currentOnline/10000.0f);  ;
			
				String[] countsW  = countWStr.split("\\.");
			
				if(currentOnline < 10000000) //低千万位，显示一位小数
				{
					if(countsW[1].equals("0"))
					{
						currentOnlineStr = countsW[0] + "万";
					}
					else
					{
						currentOnlineStr = countWStr + "万";
					}
				}
				else //千万位以上
				{
					// From 10 million up, the count is rounded to whole 万: 12,345,678 gives 1235
					// and "1235万", and a value that rounds to 10000 prints as "1亿".
					int temp = Math.round(currentOnline/10000.0f);
					
					if (temp < 10000) //万位
					{
						currentOnlineStr = (temp  ) + "万";
					} 
					else //大于万位，显示上亿整数
					{
						currentOnlineStr = (temp/10000  ) + "亿";
					}
				}
			}
			else //亿位以上
			{
				// Example: 150,000,000 gives "1.5亿" and 200,000,000 gives "2亿".
				String countYStr  = df.format(currentOnline/100000000.0f);  ;
				
				String[] countsY  = countYStr.split("\\.");	
				
				//所有为零，显示整数,否则显示一位小数
				if(countsY[1].equals("0"))
				{
					currentOnlineStr = countsY[0] + "亿";
				}
				else
				{
					currentOnlineStr = countYStr + "亿";
				}
			}
		}
		
		return currentOnlineStr;
	}
    
}
