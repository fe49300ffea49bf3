/*
 * Holds the string codes and descriptions sent with cast-failure statistics, the int codes used
 * for player errors, and the string codes returned by the server that map onto those int codes.
 * getErrorcodeByVrs translates a server code string into one of the int codes. DLNA_LIVE_HUIKAN is
 * the only server code exposed publicly. From REQUEST_LIVE_INVALID_RESPONSE_PREFIX onward the
 * string constants are declared without final.
 */
package org.teldetix.video.player;

public class DlnaCastErrorCode {

	/**
	 * boss请求授权失败的错误码
	 */
	public static final String BOSS_TOKEN_REQUEST_FAILED_CODE = "300007";
	public static final String BOSS_TOKEN_REQUEST_FAILED_DESC = "boss token request failed";
	
	public static final String BOSS_TOKEN_AUTHORIZE_FAILED_PREFIX = "BTAF_";
	public static final String BOSS_TOKEN_AUTHORIZE_FAILED_DESC = "boss authorize failed";
	
	// 直播被回看的状态码
	public static final String LIVE_IS_HUIKAN_STATUS_CODE = "300006";
	public static final String LIVE_IS_HUIKAN_STATUS_DESC = "live is in uncast status";
	
	
	//直播返回错误房间的错误码
	public static String REQUEST_LIVE_INVALID_RESPONSE_PREFIX = "LFN_";
	public static String REQUEST_LIVE_INVALID_RESPONSE_DESC = "live request failed";
	public static String REQUEST_LIVE_INVALID_CODE_PREFIX = "L_";
	public static String REQUEST_LIVE_INVALID_CODE_DESC = "live response code invalid";
	
	//生成Url为空的错误码
	public static String GENARAL_URL_NULL_CODE = "300001";
	public static String GENARAL_URL_NULL_DESC = "generate tmts url null";
	
	public static String GENARAL_LIVE_URL_NULL_CODE = "300005";
	public static String GENARAL_LIVE_URL_NULL_DESC = "generate live url null";
	
	public static String VRS_RESPONSE_NULL_CODE = "300002";
	public static String REQUEST_VRS_AUTHENTICATE_FAILED_PREFIX = "VAF_";
	public static String REQUEST_VRS_FAILED_PREFIX = "VFN_";
	public static String PARSER_RESPONSE_EXCEPTION_CODE = "300003";
	
	public static String VRS_RESPONSE_M3U8_NULL_CODE = "300004";
	public static String VRS_RESPONSE_M3U8_NULL_DESC = "vrs response m3u8 url is empty";
	
	//以下是播放器的错误码
	public static final int ILEAGL_RIGIHT_CODE = 0x64; //无效权限的码
	public static final int AUTHENTICATE_FAILED_CODE = 0x65; //校验失败
	public static final int VIDEO_NOT_EXITST_CODE = 0x66; //资源不存在
	public static final int BUILD_URL_FAILED_CODE = 0x67; //生成播放地址失败
	public static final int GET_M3U8_URL_FAILED_CODE = 0x68; //获取m3u8地址失败
	public static final int DLNA_LIVE_HUIKAN_CODE = 0x69; //直播回看
	public static final int TEMP_TENNIS_INVALID_CODE = 0x6b; //网球临时房间
	public static final int UNKNOW_ERROR_CODE = 0x6a; //未知错误，均按照该错误码处理
	
	private static final String ILEAGL_RIGIHT = "A00116"; //播放接口通过不了权限相关     
	private static final String AUTHENTICATE_FAILED = "Q00501"; //鉴权相关
	private static final String VIDEO_NOT_EXITST = "A00004"; //vid找不到
	private static final String BUILD_URL_FAILED = "K0001";  //生成播放地址失败
	private static final String GET_M3U8_URL_FAILED = "K0002";  //获取m3u8地址失败
	public static final String DLNA_LIVE_HUIKAN = "K0003";  //直播回看
	private static final String TEMP_TENNIS_INVALID ="A00119";//网球临时房间，不能进行投屏

	/**
	 * Matches the code against the server strings in a fixed order with exact, case-sensitive
	 * equals. For example, "K0002" returns 0x68 (104), "A00119" returns 0x6b (107), and null
	 * returns -1.
	 */
	public static int getErrorcodeByVrs(String code){
		int type = -1;
		if(code != null){
			
			if(ILEAGL_RIGIHT.equals(code)){
				type = ILEAGL_RIGIHT_CODE;
			}else if(AUTHENTICATE_FAILED.equals(code)){
				type = AUTHENTICATE_FAILED_CODE;
			}else if(VIDEO_NOT_EXITST.equals(code)){
				type = VIDEO_NOT_EXITST_CODE;
			}else if(BUILD_URL_FAILED.equals(code)){
				type = BUILD_URL_FAILED_CODE;
			}else if(GET_M3U8_URL_FAILED.equals(code)){
				type = GET_M3U8_URL_FAILED_CODE;
			}else if(DLNA_LIVE_HUIKAN.equals(code)){
				type = DLNA_LIVE_HUIKAN_CODE;
			}else if(TEMP_TENNIS_INVALID.equals(code)){
				type = TEMP_TENNIS_INVALID_CODE;
			}else{
				// Every non-null code that matches none of the strings falls back to 0x6a (106).
				type = UNKNOW_ERROR_CODE;
			}
		}else{
			type = -1;
		}
		return type;
	}
}
