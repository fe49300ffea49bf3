/*
 * Shared query-string vocabulary for player requests: parameter names, the '?', '&' and '='
 * separators, a preferences key for the cached layout version, and the card version 3.0.
 * Implementing classes such as PlayerRequestImpl and its subclasses use these as unqualified names
 * while appending to URLs.
 */
package org.teldetix.video.playernetwork.httpRequest;

public interface IPlayerRequest {
	public static final String ALBUM_ID = "album_id";
	public static final String TV_ID = "tv_id";
	public static final String REQ_SN = "req_sn";
	/**
	 * When this double is appended to a StringBuffer it prints as 3.0.
	 */
	public static final double CARD_VERSION = 3.0;
	
	String DID = "did";
	String CPU = "cpu";
	String PCAT = "pcat";
	String F_PS = "f_ps";
	String ALIPAY_PLATFORM = "platform";
	/**
	 * Holds the same string as ALIPAY_PLATFORM, just as VERSION matches ALIPAY_VERSION, so either
	 * name builds the same key.
	 */
	String PLATFORM = "platform";
	String ALIPAY_CID = "cid";
	String ALIPAY_AID = "aid";
	String ALIPAY_VERSION = "version";
	String VERSION = "version";
	String SECURE_P = "secure_p";
	String SECURE_V = "secure_v";
	String TVID = "tvId";
	String ALBUMID = "albumId";
	String DL_RES = "dl_res";//播放档位选择

	String DEVICE_ID = "device_id";
	String ORDER = "order";
	String TYPE = "type";
	String MAC_ADDRESS = "uniqid";  //设备唯一码
	
	String JSON = "json";
	String PAGE = "page";
	String CATEGORY_ID = "category_id";
	String KEY = "key";
	String ID = "id";
	String IP = "ip";
	String HWD = "hwd";
	String OPENUDID = "openudid";
	String UDID = "udid";
	String UA = "ua";
	String OS = "os";
	String GPHONE = "GPhone";
	
	char Q = '?';
	char AND = '&';
	char EQ = '=';
	
	String QYID = "qyid";
	String NETWORK = "network";
	
	String CACHE_LAYOUT_NAME = "base_layout";
	
	String EXCEPTION = "exception";
	String BLOCK = "block";
	String BLOCK_MODE = "block_mode";
	String CARTOON_UC_AREA = "area";
	String SIZE = "size";
	/**
	 * base url
	 */
	String BASE_URL = "base_url";
	/**
	 * cards接口用的字段
	 */
	String CARDS = "cards";
	String PLIST_ID = "plist_id";
	String FAKE_IDS = "fake_ids";
	String PLT_FULL = "plt_full";	
	String API = "api";
}
