/*
 * Declares int event codes 0 to 20 and a single callback for data events. The codes cover request,
 * success and failure for the reflaction and episode loads, then feed, chat, episode-selection and
 * display events.
 */
package org.teldetix.video.data;

/**
 * 数据接口 事件监听器
 * 
 * 
 */
public interface IDataV3EventListener {
	
	/**
	 * UNKNOW is 0, the value an int event type has when left unset.
	 */
	public final static int UNKNOW = 0;
	public final static int ALL_REFLACTION_REQUEST = 1;
	public final static int ALL_REFLACTION_BACK_SUCC = 2;
	public final static int ALL_REFLACTION_BACK_FAIL = 3;
	public final static int PARTLY_REFLACTION_REQUEST = 4;
	public final static int PARTLY_REFLACTION_BACK_SUCC = 5;
	public final static int PARTLY_REFLACTION_BACK_FAIL = 6;
	public final static int LOCAL_EPISODE = 7;
	public final static int FULL_EPISODE_REQUEST = 8;
	public final static int FULL_EPISODE_BACK_SUCC = 9;
	public final static int FULL_EPISODE_BACK_FAIL = 10;
	public final static int PART_REFLACTION_REQUEST = 11;
	public final static int PART_REFLACTION_BACK_SUCC = 12;
	public final static int PART_REFLACTION_BACK_FAIL = 13;

	public final static int FEED_INIT = 14;
	public final static int FEED_CLEAR = 15;
	public final static int CHAT_UPDATE = 16;
	public final static int CHAT_HIDE = 17;
	public final static int EPISODE_SELECTED = 18;
	public final static int START_INFO_DISPLAY = 19;
	public final static int COMMENT_PANEL_DISPLAY = 20;

	/**
	 * Called with one of the codes above as eventType, an untyped payload and an int hashCode.
	 */
	void onDataEvent(int eventType, Object data, int hashCode);
}
