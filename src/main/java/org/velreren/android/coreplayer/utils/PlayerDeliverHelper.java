/*
 * Builds download-related click and show statistics for the player and sends them through the
 * MessageDelivery singleton. Most helpers follow one path: they map an event id to an rpage
 * string, map a bitrate or sub-event code to an rseat or block string, fill a
 * ClickPingbackStatistics and pass it to deliverClickPingback. The last four methods only forward
 * a statistics object the caller has already built, each typed to one message class. No state is
 * kept between calls, so they can be called in any order. Unrecognized codes are logged, and the
 * matching string is left empty rather than raising an error.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;
import org.velreren.video.module.deliver.exbean.DeliverQosShareStatistics;

/**
 * 播放器相关的 pingback 投递
 */
public class PlayerDeliverHelper {
	/**
	 * Tag for every DebugLog call in these helpers.
	 */
	public static final String TAG = "PlayerDeliverHelper";

    /**
     * Ids matched by the eventId switches: 1 to 4 choose the rpage string, and 18 to 21 are the
     * subEventId values that deliverDownloadEntranceEventForClick2 maps to rseat keys.
     */
    public static final int EVENT_HALF_PLY = 1;
	public static final int EVENT_FULL_PLY = 2;
	public static final int EVENT_SEARCH_RST = 3;
	public static final int EVENT_DOWNLOAD_VIEW = 4;
    public static final int EVENT_LXGLRK_R = 18;
    public static final int EVENT_LXGLRK_BAR = 19;
    public static final int EVENT_LXGLRK_ZZHC = 20;
    public static final int EVENT_LXGLRK_WJJ = 21;

    /**
     * Literal strings written into rpage, rseat or block; the _dsp variants are used by the
     * single-episode click helper and by the -1 and -2 show codes.
     */
    public static final String KEY_HALF_PLY = "half_ply";
    public static final String KEY_FULL_PLY = "full_ply";
    public static final String KEY_SEARCH_RST = "search_rst";
    public static final String KEY_DOWNLOAD_VIEW = "download_view";
    public static final String KEY_DOWNLOAD_1080P = "download_1080P";
    public static final String KEY_DOWNLOAD_720P = "download_720P";
    public static final String KEY_DOWNLOAD_GQ = "download_gq";
    public static final String KEY_DOWNLOAD_LC = "download_lc";
    public static final String KEY_DOWNLOAD_JS = "download_js";
    public static final String KEY_DOWNLOAD_STREAM = "download_stream";
    public static final String KEY_DOWNLOAD_SELECT = "download_select";
    public static final String KEY_DOWNLOAD_1080P_DSP = "download_1080P_dsp";
    public static final String KEY_DOWNLOAD_720P_DSP = "download_720P_dsp";
    public static final String KEY_DOWNLOAD_GQ_DSP = "download_gq_dsp";
    public static final String KEY_DOWNLOAD_LC_DSP = "download_lc_dsp";
    public static final String KEY_DOWNLOAD_JS_DSP = "download_js_dsp";
    public static final String KEY_DOWNLOAD_SELECT_DSP = "download_select_dsp";
    public static final String KEY_LXGLRK_ZZHC = "lxglrk_zzhc";
    public static final String KEY_LXGLRK_WJJ = "lxglrk_wjj";
    public static final String KEY_LXGLRK_R = "lxglrk_r";
    public static final String KEY_LXGLRK_BAR = "lxglrk_bar";

    /**
     * download_entrance serves as both block and rseat for entrance events, and
     * download_VideoNumber is the key under which deliverDownloadTaskNums stores its count.
     */
    public static final String PINGBACK_HALF_CAOZUOLAN = "half_caozuolan";
    public static final String PINGBACK_DOWNLOAD_ENTRANCE = "download_entrance";
    public static final String PINGBACK_DOWNLOAD_VIDEONUMBER = "download_VideoNumber";

    /**
     * rseat sent only by deliverDownloadEntranceVip.
     */
    public static final String RSEAT_DOWNLOAD_ENTRANCE_VIP = "download_entrance_vip";

    /**
     * 展现，弹出缓存窗口时投递(都是在该事件中)
     * @param eventId
     * @param bitarte
     */
    public static void deliverDownloadRateEventForShow(Context context, int eventId, int bitarte)
    {
        // A null context returns at once, so nothing is logged or sent.
        if (context != null)
        {
            DebugLog.log(TAG, "*****展现pingback--离线添加页面多剧集和单剧集码流展现事件");
            String rpage = "";
            String block = "";
            DebugLog.log(TAG, "rate = ", bitarte);
            // Only the four page ids are mapped; any other id is logged and leaves rpage as an
            // empty string.
            switch (eventId)
            {
                case EVENT_HALF_PLY:
                    rpage = KEY_HALF_PLY;
                    break;
                case EVENT_FULL_PLY:
                    rpage = KEY_FULL_PLY;
                    break;
                case EVENT_SEARCH_RST:
                    rpage = KEY_SEARCH_RST;
                    break;
                case EVENT_DOWNLOAD_VIEW:
                    rpage = KEY_DOWNLOAD_VIEW;
                    break;
                default:
                    DebugLog.log(TAG, "rpage error");
                    break;
            }
            // Bitrate codes fold pairwise into buckets: 1 and 128 give download_js, 2 and 8 give
            // download_gq, and 4 and 32 give download_lc. The code -2 picks download_select and -1
            // picks download_select_dsp. Code 0 has no case here and falls to default, leaving
            // block empty.
            switch(bitarte) {
            	case 1: //超清
		        case 128: //极速
		        	block = KEY_DOWNLOAD_JS;
		            break;
		        case 2: //高清
		        case 8: //流畅
		        	block = KEY_DOWNLOAD_GQ;
		            break;
		        case 4: //标清
		        case 32://普清
		        	block = KEY_DOWNLOAD_LC;
		            break;
		        case 16: //720
		        	block = KEY_DOWNLOAD_720P;
		            break;
		        case 512://1080
		        	block = KEY_DOWNLOAD_1080P;
		            break;
		        case -2:
		        	block = KEY_DOWNLOAD_SELECT;
		            break;
		        case -1:
		        	block = KEY_DOWNLOAD_SELECT_DSP;
		            break;
		        default:
		            DebugLog.log(TAG, "block error");
		            break;
            }
            DebugLog.log(TAG, "rpage = ", rpage);
            DebugLog.log(TAG, "block = ", block);
            // Show events fill block, not rseat, and send t as "21"; the click helpers send "20".
            // Example: eventId 2 with bitarte 16 gives rpage full_ply and block download_720P.
            ClickPingbackStatistics statistics = new ClickPingbackStatistics();
            statistics.rpage = rpage;
            statistics.block = block;
            statistics.t = String.valueOf(21);
            deliverClickPingback(context, statistics);
        }
    }
  //码流点击
    /**
     * 点击，点击码流选中时，点击缓存时投递(都是在该事件中)
     * @param eventId
     * @param bitarte
     */
    public static void deliverDownloadRateEventForClick(Context context, int eventId, int bitarte)
    {
    	// Same null guard as the show method: a null context sends nothing.
    	if (context != null)
      {
          DebugLog.log(TAG, "*****点击pingback--离线添加页面多剧集码流点击事件*****");
          DebugLog.log(TAG, "rate = ", bitarte);
          String rpage = "";
          String rseat = "";
          switch (eventId)
          {
              case EVENT_HALF_PLY:
                  rpage = KEY_HALF_PLY;
                  break;
              case EVENT_FULL_PLY:
                  rpage = KEY_FULL_PLY;
                  break;
              case EVENT_SEARCH_RST:
                  rpage = KEY_SEARCH_RST;
                  break;
              case EVENT_DOWNLOAD_VIEW:
                  rpage = KEY_DOWNLOAD_VIEW;
                  break;
              default:
                  DebugLog.log(TAG, "rpage error");
                  break;
          }
          // Same bitrate buckets as the show method, but the result goes into rseat. Code 0 maps
          // to download_stream, while -1 and -2 have no case and leave rseat empty.
          switch(bitarte) {
	        	case 0:
	        		rseat = KEY_DOWNLOAD_STREAM;
	                break;
                case 1: //超清
		        case 128: //极速
		        	rseat = KEY_DOWNLOAD_JS;
		            break;
		        case 2: //高清
		        case 8: //流畅
		        	rseat =  KEY_DOWNLOAD_GQ;
		            break;
		        case 4: //标清
		        case 32://普清
		        	rseat = KEY_DOWNLOAD_LC;
		            break;
		        case 16: //720
		        	rseat = KEY_DOWNLOAD_720P;
		            break;
		        case 512://1080
		        	rseat = KEY_DOWNLOAD_1080P;
		            break;
		        default:
		        	DebugLog.log(TAG, "rseat error");
	        		break;
          }
          DebugLog.log(TAG, "rpage = ", rpage);
          DebugLog.log(TAG, "rseat = ", rseat);
          // block is always download_select for multi-episode clicks, so only rseat varies with
          // bitrate. Example: eventId 4 with bitarte 512 gives rpage download_view and rseat
          // download_1080P.
          ClickPingbackStatistics statistics = new ClickPingbackStatistics();
          statistics.rpage = rpage;
          statistics.rseat = rseat;
          statistics.block = KEY_DOWNLOAD_SELECT;
          statistics.t = String.valueOf(20);
          deliverClickPingback(context, statistics);
      }
    }
    
    /**
     * 点击，点击码流选中点击事件，点击缓存时投递(都是在该事件中)
     * @param eventId
     * @param bitarte
     */
    public static void deliverDownloadSingleRateEventForClick(Context context, int eventId, int bitarte) {
        if (context != null)
        {
          DebugLog.log(TAG, "*****点击pingback--离线添加页面单剧集码流点击事件*****");
          DebugLog.log(TAG, "rate = ", bitarte);
          String rpage = "";
          String rseat = "";
          switch (eventId)
          {
              case EVENT_HALF_PLY:
                  rpage = KEY_HALF_PLY;
                  break;
              case EVENT_FULL_PLY:
                  rpage = KEY_FULL_PLY;
                  break;
              case EVENT_SEARCH_RST:
                  rpage = KEY_SEARCH_RST;
                  break;
              case EVENT_DOWNLOAD_VIEW:
                  rpage = KEY_DOWNLOAD_VIEW;
                  break;
              default:
                  DebugLog.log(TAG, "rpage error");
                  break;
          }
          // Single-episode variant: each bucket maps to its _dsp key, and 0 maps to
          // download_select_dsp instead of download_stream. Example: 8 gives download_gq_dsp.
          switch(bitarte) {
	        	  case 0:
	        		rseat = KEY_DOWNLOAD_SELECT_DSP;
	                break;
                case 1: //超清
		        case 128: //极速
		        	rseat = KEY_DOWNLOAD_JS_DSP;
			            break;
		        case 2: //高清
		        case 8: //流畅
		        	rseat =  KEY_DOWNLOAD_GQ_DSP;
			            break;
		        case 4: //标清
		        case 32://普清
		        	rseat = KEY_DOWNLOAD_LC_DSP;
			            break;
		        case 16: //720
		        	rseat = KEY_DOWNLOAD_720P_DSP;
			            break;
		        case 512://1080
		        	rseat = KEY_DOWNLOAD_1080P_DSP;
			            break;
		        default:
		        		DebugLog.log(TAG, "rseat error");
	        		break;
          }
          DebugLog.log(TAG, "rpage = ", rpage);
          DebugLog.log(TAG, "rseat = ", rseat);
          ClickPingbackStatistics statistics = new ClickPingbackStatistics();
          statistics.rpage = rpage;
          statistics.rseat = rseat;
          // The download_select_dsp block separates these events from multi-episode clicks, which
          // share the same bucket logic.
          statistics.block = KEY_DOWNLOAD_SELECT_DSP;
          statistics.t = String.valueOf(20);
          deliverClickPingback(context, statistics);
      }
    }

    /**
     * 点击，离线观看入口2的点击事件
     * @param context
     * @param eventId
     * @param subEventId
     * @param qipuId
     */
    public static void deliverDownloadEntranceEventForClick2(Context context, int eventId, int subEventId, String qipuId) {
        if (context != null)
        {
            DebugLog.log(TAG, "*****点击pingback--离线观看入口2 with qpid*****");
            String rpage = "";
            String rseat = "";
            // Only half_ply and search_rst are mapped here; EVENT_FULL_PLY and EVENT_DOWNLOAD_VIEW
            // fall to default and leave rpage empty.
            switch (eventId)
            {
                case EVENT_HALF_PLY:
                    rpage = KEY_HALF_PLY;
                    break;
                case EVENT_SEARCH_RST:
                    rpage = KEY_SEARCH_RST;
                    break;
                default:
                    DebugLog.log(TAG, "rpage error");
                    break;
            }
            // Sub-event ids 18 to 21 map one to one onto the lxglrk keys. Example: subEventId 19
            // gives rseat lxglrk_bar.
            switch(subEventId) {
                case EVENT_LXGLRK_R:
                    rseat = KEY_LXGLRK_R;
                    break;
                case EVENT_LXGLRK_BAR:
                    rseat = KEY_LXGLRK_BAR;
                    break;
                case EVENT_LXGLRK_ZZHC:
                    rseat = KEY_LXGLRK_ZZHC;
                    break;
                case EVENT_LXGLRK_WJJ:
                    rseat = KEY_LXGLRK_WJJ;
                    break;
                default:
                    DebugLog.log(TAG, "rseat error");
                    break;
            }
            DebugLog.log(TAG, "rpage = ", rpage);
            DebugLog.log(TAG, "rseat = ", rseat);
            DebugLog.log(TAG, "qpid = ", qipuId);
            ClickPingbackStatistics statistics = new ClickPingbackStatistics();
            statistics.rpage = rpage;
            statistics.rseat = rseat;
            // qipuId is assigned to qpid as given, and no block is set for this event.
            statistics.qpid = qipuId;
            statistics.t = String.valueOf(20);
            deliverClickPingback(context, statistics);
        }
    }

    /**
     * 点击：播放页调起离线添加页面的调起入口统计
     * 点击：搜索页调起离线添加页面的调起入口统计
     * 点击：离线列表页面调起离线添加页面的调起入口统计
     * @param eventId
     * @param fromHalfBottomTool 是否来自半屏底部操作栏
     */
    public static void deliverDownloadAddEvent(Context context, int eventId, String qpid, boolean fromHalfBottomTool) {
        if (context != null)
        {
            DebugLog.log(TAG, "*****展现pingback--离线添加页面的调起入口统计*****");
            String rpage = "";
            String block = "";
            // The block depends on the page. Half screen gets half_caozuolan only when
            // fromHalfBottomTool is true. Full screen always gets download_entrance. Search and
            // download view get none.
            switch (eventId)
            {
                case EVENT_HALF_PLY:
                    rpage = KEY_HALF_PLY;
                    if (fromHalfBottomTool) {
                        block = PINGBACK_HALF_CAOZUOLAN;
                    }
                    break;
                case EVENT_FULL_PLY:
                    rpage = KEY_FULL_PLY;
                    block = PINGBACK_DOWNLOAD_ENTRANCE;
                    break;
                case EVENT_SEARCH_RST:
                    rpage = KEY_SEARCH_RST;
                    break;
                case EVENT_DOWNLOAD_VIEW:
                    rpage = KEY_DOWNLOAD_VIEW;
                    break;
                default:
                    DebugLog.log(TAG, "exception");
                    break;
            }
            DebugLog.log(TAG, "rpage = ", rpage);
            ClickPingbackStatistics statistics = new ClickPingbackStatistics();
            statistics.t = "20";
            statistics.qpid = qpid;
            // rseat is download_entrance for every page, so only rpage and block tell the entry
            // points apart.
            statistics.rseat = PINGBACK_DOWNLOAD_ENTRANCE;
            statistics.rpage = rpage;
            // block is assigned only when non-empty. For search, download view, or half screen not
            // reached from the bottom tool, the statistics object keeps whatever block it held
            // after construction.
            if (!StringUtils.isEmpty(block)) {
                statistics.block = block;
            }
            deliverClickPingback(context, statistics);
        }
    }

    /**
     * Reports how many download tasks were added. eventId is mapped to rpage the same way as in
     * the other helpers, c1 and block are passed through unchanged, and count is stored under
     * download_VideoNumber. Unlike the other click helpers, it sets no t value. Example: count 3
     * with eventId 1 sends rpage half_ply and the value "3".
     */
    public static void deliverDownloadTaskNums(Context context, int count, int eventId, String c1, String block) {
        if (context != null)
        {
            DebugLog.log(TAG, "*********添加离线任务个数*********", count);
            ClickPingbackStatistics statistics = new ClickPingbackStatistics();
            DebugLog.log(TAG, "type = ", eventId);
            String rpage = "";
            switch (eventId)
            {
                case EVENT_HALF_PLY:
                    rpage = KEY_HALF_PLY;
                    break;
                case EVENT_FULL_PLY:
                    rpage = KEY_FULL_PLY;
                    break;
                case EVENT_SEARCH_RST:
                    rpage = KEY_SEARCH_RST;
                    break;
                case EVENT_DOWNLOAD_VIEW:
                    rpage = KEY_DOWNLOAD_VIEW;
                    break;
                default:
                    DebugLog.log(TAG, "error");
                    break;
            }
            DebugLog.log(TAG, "rpage = ", rpage);

            statistics.rpage = rpage;
            statistics.c1 = c1;
            statistics.block = block ;
            // The concatenation turns the int count into its decimal string before it is stored.
            statistics.setDownloadVideoNumberValue(PINGBACK_DOWNLOAD_VIDEONUMBER, "" + count);

            deliverClickPingback(context, statistics);
        }
    }
    
    /**
     * 投递缓存入口VIP开通的点击事件
     * @param context
     * @param rpage
     */
    public static void deliverDownloadEntranceVip(Context context, String rpage) {
    	// The caller passes the rpage string directly instead of an event id, so no page mapping
    	// happens here.
    	DebugLog.log(TAG, "缓存入口VIP开通点击投递");
        ClickPingbackStatistics statistics = new ClickPingbackStatistics();
        statistics.t = "20";
        statistics.rseat = RSEAT_DOWNLOAD_ENTRANCE_VIP;
        statistics.block = PINGBACK_DOWNLOAD_ENTRANCE;
        statistics.rpage = rpage;
	    deliverClickPingback(context, statistics);
    }

    /**
     * 投递可点击的缓存入口或VIP的展现事件
     * @param context
     * @param rpage
     */
    public static void delvierDownloadEntranceOrVipShow(Context context, String rpage) {
    	// Uses the same block as the VIP click but sets no rseat, and sends t as "21" instead of
    	// "20".
    	DebugLog.log(TAG, "可点击的缓存按钮展现时投递，包括点击引导开通vip和点击拉起离线添加页面");
        ClickPingbackStatistics statistics = new ClickPingbackStatistics();
        statistics.t = "21";
        statistics.block = PINGBACK_DOWNLOAD_ENTRANCE;
        statistics.rpage = rpage;
	    deliverClickPingback(context, statistics);
    }

    /**
     * 点击投递
     * @param context
     * @param messageBody 包含点击所需参数
     */
    public static void deliverClickPingback(Context context, ClickPingbackStatistics messageBody)
    {
        // Every helper above ends here, handing the filled statistics object and the context to
        // the shared MessageDelivery instance.
        MessageDelivery.getInstance().deliver(context, messageBody);
    }
    
    /**
     * 点击投递
     * @param context
     * @param messageBody 包含点击所需参数
     */
    public static void deliverClickPingbackNew(Context context, ClickPingbackNewStatistics messageBody)
    {
        // Sends a caller-built ClickPingbackNewStatistics object with no fields added.
        MessageDelivery.getInstance().deliver(context, messageBody);
    }

    /**
     * 下载 qos 投递
     * @param context
     * @param messageBody
     */
    public static void deliverDownloadQos(Context context, DeliverDownloadStatistics messageBody)
    {
        // Forwards a caller-built DeliverDownloadStatistics object unchanged to the same delivery
        // singleton.
        MessageDelivery.getInstance().deliver(context, messageBody);
    }

    /**
     * 分享 qos 投递
     * @param context
     * @param messageBody
     */
    public static void deliverQosShare(Context context, DeliverQosShareStatistics messageBody)
    {
        // Forwards a caller-built DeliverQosShareStatistics object unchanged to the same delivery
        // singleton.
        MessageDelivery.getInstance().deliver(context, messageBody);
    }
}
