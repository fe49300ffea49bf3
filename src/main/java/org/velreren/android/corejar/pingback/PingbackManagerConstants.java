/*
 * Shared constants and enums for the pingback code. PbSendWhenType ordinals end up in stored rows,
 * and the delay threshold drives Pingback.setPbDealy.
 */
package org.velreren.android.corejar.pingback;

/*
 * 公用类，保存一些公用常量
 */
public class PingbackManagerConstants {
	public static final String Tag = "new_pingBackManger";
	public static final String GROUPID = "GROUPID_PINGBACK_MANGER";
	public static final String VALUE_TYPE_CAST_FAIL_STR = "2ndscreen_050909";
	public static final String VALUE_TYPE_OUTSITE_VV_STR = "ex_site_vv";
	/**
	 * The same -1 marks an unassigned Pingback.id and an unset retryCounts.
	 */
	public static final int ID_NOT_ASSIGNED = -1;
	public static final int ACCUMULATION_NUM_DEFAULT = 20;
	public static final int VALUE_TYPE_OUTSITE_VV = -1;
	public static final int VALUE_TYPE_CAST_FAIL = -2;
	/**
	 * Milliseconds: any delay below one second counts as no delay in setPbDealy.
	 */
	public static final Long DELAY_IGNORE_TIME = 1000L;
	public static final Long DELAY_SECTION = 60 * 1000L;
	/** post 时最大合法 buff 大小, i.e. 500KB*/
	public static final int POST_BODY_LIMIT_SIZE = 500;
	public static final int BODY_UNIT = 1024;
	public static final int RETRY_COUNTS = 3;
	public static final int FACTOR = 2;
	/**
	 * pingbackToValuse stores ordinal() of this enum in the type column: DELAY is 0, IMMEDIATELY
	 * 1, ACCUMULATE 2. Reordering or inserting constants would change the meaning of rows already
	 * saved.
	 */
	public enum PbSendWhenType {
		DELAY,
		IMMEDIATELY,
		ACCUMULATE
	}
	
	/**
	 * pingback post请求和get请求的区分
	 */
	public enum PbMethod {
		GET, POST
	}
	
	public enum PbBatchType{
		PINGBACK_TYPE_DEFAULT_BATCH,
		PINGBACK_TYPE_NO_BATCHING
	}
	
	public enum PbTrigger {
		DELAY_TIME_VOER,
		CLIENT_START,
		ACCUMULATE_END,
        PINGBACK_TRIGGER_ADD
	}
	
}
