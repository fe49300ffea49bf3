/*
 * Builds request beans for a separate module and hands them to it through ModuleManager, so that
 * player screens can open that module's pages, register player callbacks, report events and read
 * values back. Most methods fill a PaoPaoExBean whose constructor code selects the request, put
 * album and episode ids plus extras in a PaopaoJumpPageDataBase attached as obj1, and send it with
 * sendDataToModule. cardTransferToPage and onStartPaoPaoStarWall instead start pages directly,
 * through ActivityRouter or an explicit Intent. No state is shared between calls beyond the
 * constant tag below.
 */
package org.teldetix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.corejar.player.PlayerCallback;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.utils.RegJsonHelper;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.paopao.exbean.PaoPaoExBean;
import org.velreren.video.module.paopao.exbean.PaopaoJumpPageDataBase;
import org.velreren.video.router.router.ActivityRouter;

public class PlayerPaopaoUtils {
	
	/**
	 * Tag used as the default source1 in onStartPaopao and as sValue1 in the landscape entry.
	 */
	private static final String PLAYERJSON= "playerjson";
	
	/**
	 * 进入泡泡页面
	 * @param context
	 * @param ppjson 从Player中携带过来的json
	 */
	public static void onStartPaopao(Context context, String ppjson, int pageId) {
		// Request code 117 is shared by all page-jump methods here; the iValue and sValue fields
		// below pick the target.
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		String tvid = "";
		String aid = "";
		// Stays the tag only when ppjson is empty or not valid JSON; once parsing succeeds, a
		// missing "source1" key gives "".
		String source1 = PLAYERJSON;
		String source2 = "";
		PaopaoJumpPageDataBase jumpPageDataBase = new PaopaoJumpPageDataBase();
		if (!TextUtils.isEmpty(ppjson)) {
			try {
				JSONObject jsonObject = new JSONObject(ppjson);
				tvid = jsonObject.optString("tvid", "");
				aid = jsonObject.optString("albumid", "");
				source1 = jsonObject.optString("source1", "");
				source2 = jsonObject.optString("source2", "");
				String is_auto_play = jsonObject.optString("is_auto_play", "");
				if (!TextUtils.isEmpty(is_auto_play)) {
					jumpPageDataBase.getExtraData().putString("is_auto_play", is_auto_play);
				}
				String ppid = jsonObject.optString("ppid", "");
				if (!TextUtils.isEmpty(ppid)) {
					// A non-numeric ppid throws NumberFormatException, which the catch below
					// absorbs; extras stored before that point remain in the bundle.
					jumpPageDataBase.getExtraData().putLong("ppid", Long.valueOf(ppid));
				}
				
				String starId = jsonObject.optString("starId", "");
				if (!TextUtils.isEmpty(starId)) {
					// circle_id can be written up to three times: a non-empty w_id beats topicId,
					// which beats starId, since each later put replaces the earlier one.
					jumpPageDataBase.getExtraData().putString("circle_id", starId);
				}
				String topicId = jsonObject.optString("topicId", "");
				if (!TextUtils.isEmpty(topicId)) {
					jumpPageDataBase.getExtraData().putString("circle_id", topicId);
				}
				JSONObject pp_ext = jsonObject.optJSONObject("pp_ext");
				if (pp_ext != null) {
					String w_id = pp_ext.optString("w_id", "");
					if (!TextUtils.isEmpty(w_id)) {
						jumpPageDataBase.getExtraData().putString("circle_id", w_id);
					}

					String target_tab = pp_ext.optString("target_tab", "");
					if (!TextUtils.isEmpty(target_tab)) {
						jumpPageDataBase.getExtraData().putString("target_tab", target_tab);
					}

					// Falls back to pp_ext's pp_id only when the top-level ppid was empty; if
					// pp_id is missing too, Long.valueOf("") throws and the catch skips it.
					if (TextUtils.isEmpty(ppid)) {
						ppid = pp_ext.optString("pp_id", "");
						jumpPageDataBase.getExtraData().putLong("ppid", Long.valueOf(ppid));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Set after parsing so that empty or failed JSON still sends a bean with blank ids.
		jumpPageDataBase.setTvId(tvid);
		jumpPageDataBase.setAlbumId(aid);
		
		mPaoPaoBean.obj1 =jumpPageDataBase;
		mPaoPaoBean.mContext =context;
		mPaoPaoBean.iValue1 = 536870913;
		// Player page ids are mapped to the module's own ids before sending; see switchPageId.
		mPaoPaoBean.iValue2 = switchPageId(pageId);
		mPaoPaoBean.sValue1 = source1;
		mPaoPaoBean.sValue2 = source2;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
		
	}
	
	/**
	 * 泡泡页面id转化
	 * @param pageId
	 * @return
	 */
	private static int switchPageId(int pageId) {
		// Groups of caller ids collapse to one target: 13, 27 or 59 give 268435458, and 14 or 64
		// give 268435495. Any other value passes through unchanged, e.g. 5 returns 5.
		switch (pageId) {
		case 13:
		case 27:
		case 59:
			pageId = 268435458;
			break;
		case 14:
		case 64:
			pageId = 268435495;
			break;
		}

		return pageId;
	}
	
	/**
	 * 播放器全屏，通过泡泡进入二级页面
	 * 
	 * @param context
	 * @param ppjson
	 * @param pageId
	 */
	public static void onStartPaopaoFromLandscape(Context context, String ppjson, int pageId){
		// Unlike onStartPaopao, the raw ppjson and pageId go through unparsed and unmapped, under
		// request code 121.
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(121);
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.sValue1 = PLAYERJSON;
		mPaoPaoBean.sValue2 = ppjson;
		mPaoPaoBean.iValue1 = pageId;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}
	
	/**
	 * 集卡播放器跳转
	 * @param context
	 * @param jsonStr 规则组件传入的json串
	 * @param aid
	 * @param tid
	 * @param obj
	 */
	public static void cardTransferToPage(Context context, String jsonStr ,
			String aid, String tid, Object ... obj) {
		 Map<String, String> extraParams = new HashMap<String, String>();
	        extraParams.put("album_id", aid);
	        extraParams.put("tv_id", tid);
		 // Only the first vararg is read, and only if it is a String, e.g. ("1") adds
		 // is_auto_play=1; other types or extra items are ignored.
		 if (!StringUtils.isEmptyArray(obj)) {
	            if(obj[0] instanceof String){
	            	extraParams.put("is_auto_play", (String) obj[0] );
	            }
		 }
		 // album_id and tv_id are merged into the registration JSON, then ActivityRouter opens
		 // whatever page that JSON names.
		 String regJson = RegJsonHelper.append(jsonStr, extraParams);
		 ActivityRouter.getInstance().start(context, regJson);
		
	}
	/**
	 * 泡泡跟播放器对话消息通道，也接收相关事件
	 * @param callback  如果 isRegister true需要传入playercallback
	 * @param isRegister  true 注册  false 反注册
	 */
	public static void registerOrCancel(PlayerCallback callback, boolean isRegister) {
		// Code 122 carries the callback to register; code 123 carries nothing, so unregistering
		// needs no callback and callback may be null then.
		if (isRegister) {
			PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(122);
			mPaoPaoBean.obj1 = callback;
			ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
		} else {
			PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(123);
			ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
		}
	}
	/***
	 * 进入有新消息页面
	 * @param context
	 * @param aid 专辑id
	 * @param tid 剧集id
	 */
	public static void doEnterUnreadPage(Context context, String aid, String tid) {
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		mPaoPaoBean.iValue1 = 536870913;
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.iValue2 = 268435457;
		mPaoPaoBean.sValue1 = "playpg1";
		mPaoPaoBean.sValue2 = "msgtab";
		PaopaoJumpPageDataBase mPager = new PaopaoJumpPageDataBase();
		mPager.setAlbumId(aid);
		mPager.setTvId(tid);
		// TabData "message" selects the message tab; doEnterMoreVideoRecommendPage sends the same
		// ids with "look" instead.
		mPager.getExtraData().putString("TabData", "message");
		mPaoPaoBean.obj1 = mPager;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}
	/**
	 * 小视频页面
	 * @param context
	 * @param json
	 */
	public static void doEnterSmallVideoPage(Context context, String json,String aid ,String tid ) {	
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		mPaoPaoBean.iValue1 = 536870913;
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.iValue2 = 268435473;
		mPaoPaoBean.sValue1 = "playpg1";
		mPaoPaoBean.sValue2 = "commcirl";
		PaopaoJumpPageDataBase mPager = new PaopaoJumpPageDataBase();
		mPager.setAlbumId(aid);
		mPager.setTvId(tid);
		// The JSON goes to the module untouched under the extra key "ppjson".
		mPager.getExtraData().putString("ppjson", json);
		mPaoPaoBean.obj1 = mPager;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}

	/**
	 * 发布泡泡页面
	 */
	public static void doEnterPaopaoPublishPage(Context context, String json,
			String qypid, int categoryid, String from_page, String aid,
			String tid, PlayerCallback callback) {
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		mPaoPaoBean.iValue1 = 536870913;
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.iValue2 = 268435465;
		mPaoPaoBean.sValue1 = "playpg1";
		mPaoPaoBean.sValue2 = "commcirlnew";
		PaopaoJumpPageDataBase mPager = new PaopaoJumpPageDataBase();
		mPager.setAlbumId(aid);
		mPager.setTvId(tid);
		mPager.getExtraData().putString("ppjson", json);
		mPager.getExtraData().putString("qypid", qypid);
		mPager.getExtraData().putString("categoryid",
				StringUtils.toStr(categoryid, ""));
		mPager.getExtraData().putString("from_page", from_page);
		mPaoPaoBean.obj1 = mPager;
		ModuleManager.getInstance().getPaoPaoModule()
				.sendDataToModule(mPaoPaoBean);
		// A second request, code 124, sent after the page jump, hands the player callback to the
		// module for the publish page.
		PaoPaoExBean bean = new PaoPaoExBean(124);
		bean.obj1 = callback;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(bean);
	}

	/**
	 * 打开直播
	 * @param context
	 * @param ppjson 推荐位json
	 * @param circle_type 直播类型
	 * @param circle_id  圈子id
	 * @param source1 source1
	 * @param source2 source2
	 */
	public static void doOpenCircleLiveChat(Context context, String ppjson, String circle_id, String circle_type,
			String source1, String source2, String aid, String tid) {
		
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		mPaoPaoBean.iValue1 = 536870915;
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.iValue2 = 268435458;
		mPaoPaoBean.sValue1 = source1;
		mPaoPaoBean.sValue2 = source2;
		PaopaoJumpPageDataBase data = new PaopaoJumpPageDataBase();
		data.setTvId(tid);
		data.setAlbumId(aid);
		// Stored with putCharSequence, while the other methods use putString for circle_id;
		// iValue1 here also differs from the other jumps.
		data.getExtraData().putCharSequence("circle_id", circle_id);
		data.getExtraData().putCharSequence("circle_type", circle_type);//CircleType 直播类型
		mPaoPaoBean.obj1 = data;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}
	
	/**
	 * 更多视频推荐
	 * @param context
	 */
	public static void doEnterMoreVideoRecommendPage(Context context, String aid ,String tid ) {
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(117);
		mPaoPaoBean.iValue1 = 536870913;
		mPaoPaoBean.mContext = context;
		mPaoPaoBean.iValue2 = 268435457;
		mPaoPaoBean.sValue1 = "playpg1";
		mPaoPaoBean.sValue2 = "commcirl";
		PaopaoJumpPageDataBase data = new PaopaoJumpPageDataBase();
		data.getExtraData().putString("TabData", "look");
		data.setAlbumId(aid);
		data.setTvId(tid);
		mPaoPaoBean.obj1 = data;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}
	
	/**
	 * 返回设备标识
	 */
	public static String getDeviceId() {
		PaoPaoExBean mPaopaoBean = new PaoPaoExBean(115);
		// Synchronous read: request code 115, with the module's reply cast to String.
		return (String) ModuleManager.getInstance().getPaoPaoModule().getDataFromModule(mPaopaoBean);
	}

	
	/**
	 * 异步获取token，结果通过callback返回
	 */
	public static void doAsyncAtokenAndCallback(Callback callback){
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(125);
		// Uses the overload that takes a Callback, so the result arrives later through it rather
		// than as a return value.
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean,callback);
	}
	
	public static void onTouchEvent(int isChange){//通知泡泡模块触摸事件
		// isChange is forwarded as-is in iValue1 under request code 113.
		PaoPaoExBean mPaoPaoBean = new PaoPaoExBean(113);
		mPaoPaoBean.iValue1 = isChange;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(mPaoPaoBean);
	}
	/**
	 * 跳转到泡泡明星墙
	 * @param context
	 */
	public static void onStartPaoPaoStarWall(Context context, Card topic) {
		if (topic != null && topic.top_banner != null) {
			// Stops when StringUtils.isEmptyList reports the banner list empty for a minimum of 1;
			// otherwise only the first item is used.
			if (StringUtils.isEmptyList(topic.top_banner.item_list, 1)) {
				return;
			}
			_B banner = (_B) topic.top_banner.item_list.get(0);
			EVENT ev = banner.click_event;
			if (ev != null && ev.data != null && ev.data.url != null && !StringUtils.isEmpty(ev.data.url)) {
				StringBuilder url = new StringBuilder(ev.data.url);
				if (topic.statistics != null) {
					// Adds a separator only when the URL doesn't already end with one, e.g.
					// "a?x=1" becomes
					// "a?x=1&fromtype=..&fromsubtype=..&prev_page=..&prev_card=..".
					if (!ev.data.url.endsWith("&")) {
						url.append('&');
					}
					String fromtype = topic.statistics.from_type;
					String fromsubtype = topic.statistics.from_subtype;
					url.append("fromtype").append('=').append(fromtype).append('&');
					url.append("fromsubtype").append('=').append(fromsubtype).append('&');
					url.append("prev_page").append('=').append(topic.statistics.from_page_id).append('&');
					url.append("prev_card").append('=').append(topic.statistics.from_card_id);
				}
				
				Intent intent = new Intent();
				intent.setClassName(context, "org.velreren.android.video.activitys.SecondPageActivity");
				// The title prefers the event's page_name and falls back to the statistics'
				// from_page_name; with neither present, no title extra is set.
				if (!StringUtils.isEmpty(ev.data.page_name)) {
					intent.putExtra("title", ev.data.page_name);
				} else {
					if (topic.statistics != null) {
						if (!StringUtils.isEmpty(topic.statistics.from_page_name)) {
							intent.putExtra("title", topic.statistics.from_page_name);
						}
					}
				}
				
				if (context instanceof Activity) {
					Intent in = ((Activity) context).getIntent();
					// Copies the caller's fromVip flag forward only when the starting Intent
					// actually carries it.
					if ((in != null) && (in.hasExtra("fromVip"))) {
						intent.putExtra("fromVip", in.getBooleanExtra("fromVip", false));
					}
				}
				intent.putExtra("path", url.toString());
				Object[] statics = new Object[4];
				intent.putExtra("statistic", statics );
				
				// Launches only from an Activity context; with any other context the built Intent
				// is dropped and nothing opens.
				if (context instanceof Activity) {
					context.startActivity(intent);
				}
			}
		}
	}
	
	
	/**
	 * 上报泡泡着陆播放历史
	 * @param context
	 * @param circle_id
	 */
	public static void sendPaopaoSeeRecord(Context context, String circle_id, String device_id,String circle_time) {
		
		PaoPaoExBean bean = new PaoPaoExBean(126);
		// The circle id, time and device id travel in a Bundle as obj1 under request code 126, not
		// in a PaopaoJumpPageDataBase.
		Bundle  circleBundle =  new Bundle();
		circleBundle.putString("pp_view_circle_id", circle_id);
		circleBundle.putString("pp_view_circle_time", circle_time);
		circleBundle.putString("pp_view_circle_device_id", device_id);
		bean.obj1 = circleBundle;
		bean.mContext = context;
		ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(bean);
	}
	
	
	
	/**
	 * 分发消息 数据中心
	 * @param obj
	 */
	private static void sendDataToPaoPaoModule(PaoPaoExBean obj) {
		// In the host process the bean is delivered locally; in any other process it is forwarded
		// to the host-process module.
		if (ModuleManager.getInstance().isHostProcess()) {
			/**主进程内直接发送*/
			ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(obj);
		}else {
			/**非主进程，转发到主进程模块*/
			ModuleManager.getInstance().getPaoPaoModule().sendDataToHostProcessModule(obj);
		}
	}

}
