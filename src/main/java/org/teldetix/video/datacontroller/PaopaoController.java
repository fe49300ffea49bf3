/*
 * Opens pages of a separate social module through PlayerPaopaoUtils and sends statistics requests
 * about the video being played. Each launcher packs source tags, the phone mKey and the client
 * version, plus page-specific ids, into a JSONObject and passes its string form along with a page
 * id. The sendPpjson variants also read the current tvid and album id from the PlayerDataCenter
 * instance selected by hashCode. The two pingback methods build a query string and hand it to
 * PlayerRequestManager, but only while the network status is not OFF. All methods are static and
 * keep no state of their own.
 */
package org.teldetix.video.datacontroller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.impl.IfacePlayerCommonTask;
import org.teldetix.video.utils.PlayerPaopaoUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.ApkInfoUtil;

public class PaopaoController {
	/**
	 * Builds the launch JSON for the current video of the player selected by hashCode, adds
	 * is_auto_play, then opens the page with the given pageId. A JSONException from any put is
	 * printed, and the page is not opened.
	 */
	public static void sendPpjson(String source1, String source2,
			Context mActivity, View v, int pageId, JSONObject pp_ext,int hashCode) {
		try {
			JSONObject param = new JSONObject();
			// The ids come from whichever PlayerDataCenter instance this hashCode selects, so a
			// wrong hashCode silently reports another player's video.
			param.put("tvid", PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId());
			param.put("albumid",PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId());
			param.put("source1", source1);
			param.put("source2", source2);
			param.put("mKey", AppConstants.param_mkey_phone);
			param.put("version", QyContext.getClientVersion(mActivity));
			// pp_ext is nested as a JSON object; under JSONObject.put semantics, a null value
			// leaves the key out.
			param.put("pp_ext", pp_ext);
			// Sent as the string "1", not as a number.
			param.put("is_auto_play", "1");
			PlayerPaopaoUtils.onStartPaopao(mActivity, param.toString(), pageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 从Landscape进入泡泡页面.
	 */
	public static void sendPpjsonFromLandscape(String source1, String source2,
			Context mActivity, View v, int pageId, JSONObject pp_ext,int hashCode) {
		// Same payload as the first sendPpjson but without is_auto_play, and the page is opened
		// through onStartPaopaoFromLandscape instead of onStartPaopao.
		try {
			JSONObject param = new JSONObject();
			param.put("tvid", PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId());
			param.put("albumid",PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId());
			param.put("source1", source1);
			param.put("source2", source2);
			param.put("mKey", AppConstants.param_mkey_phone);
			param.put("version", QyContext.getClientVersion(mActivity));
			param.put("pp_ext", pp_ext);
			PlayerPaopaoUtils.onStartPaopaoFromLandscape(mActivity, param.toString(), pageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Star variant: instead of pp_ext it adds starId and starSource as numbers, and it sends no
	 * is_auto_play key.
	 */
	public static void sendPpjson(String source1, String source2,
			Context context, int pageId, long starId, int starSource,int hashCode) {
		try {
			JSONObject param = new JSONObject();
			param.put("tvid", PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId());
			param.put("albumid",PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId());
			param.put("source1", source1);
			param.put("source2", source2);
			param.put("mKey", AppConstants.param_mkey_phone);
			param.put("version", QyContext.getClientVersion(context));
			param.put("starId", starId);
			param.put("starSource", starSource);
			PlayerPaopaoUtils.onStartPaopao(context, param.toString(), pageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the t=21 pingback for the current video. When the network status is OFF, nothing is
	 * sent and no error is raised.
	 */
	public static void sendPingBack(int hashCode) {
		Context s_globalContext = PlayerGlobalStatus.playerGlobalContext;
		if (NetworkStatus.OFF != NetWorkTypeUtils.getNetworkStatus(s_globalContext)) {
			String uid = PlayerPassportUtils.getUserId();
			// A null or empty user id becomes "", so the query carries an empty pu value rather
			// than the text null.
			if (TextUtils.isEmpty(uid))
				uid = "";
			StringBuilder str = new StringBuilder();
			// Parameters are appended in a fixed order with their values as returned. As a result,
			// u, udid and qyidv2 all carry the same QyContext id, srcvdo carries the album id, and
			// s1 is the constant 1.
			str.append("http://msg.71.am/pop?").append('t').append('=')
					.append("21").append('&').append("p1").append('=')
					.append("2_22_222").append('&').append('u').append('=')
					.append(QyContext.getQiyiId(s_globalContext)).append('&')
					.append("pu").append('=').append(uid).append('&')
					.append("block").append('=').append("505222_39").append('&')
					.append("mkey").append('=')
					.append(AppConstants.param_mkey_phone).append('&')
					.append('v').append('=')
					.append(QyContext.getClientVersion(s_globalContext))
					.append('&').append("s1").append('=').append(1).append('&')
					.append("tvid").append('=')
					.append(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId())
					.append('&').append("srcvdo").append('=').append(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId())
					.append('&').append("appid").append('=')
					.append(ApkInfoUtil.getAppid(s_globalContext)).append('&')
					.append("udid").append('=')
					.append(QyContext.getQiyiId(s_globalContext)).append('&')
					.append("device_id").append('=')
					.append(QyContext.getIMEI(s_globalContext))
					.append("&qyidv2=").append(QyContext.getQiyiId(s_globalContext));
			// A new task object is built for every call, and the finished query string is passed
			// as the request address.
			IfacePlayerCommonTask ifacePlayerCommonTask = new IfacePlayerCommonTask();
			PlayerRequestManager.getInstance().sendRequest(s_globalContext,
					ifacePlayerCommonTask, null, str.toString());
		}
	}

	/**
	 * Click pingback: the same query as sendPingBack but with t=20, the caller's rseat value, and
	 * the album id under aid instead of srcvdo. Like sendPingBack, it is skipped when the network
	 * is OFF.
	 */
	public static void sendOnclickPingBack(String rseat,int hashCode) {
		Context s_globalContext = PlayerGlobalStatus.playerGlobalContext;
		if (NetworkStatus.OFF != NetWorkTypeUtils.getNetworkStatus(s_globalContext)) {
			String uid = PlayerPassportUtils.getUserId();
			if (TextUtils.isEmpty(uid)) {
				uid = "";
			}
			StringBuilder str = new StringBuilder();
			// A null rseat is appended by StringBuilder as the text null.
			str.append("http://msg.71.am/pop?")
					.append('t').append('=').append("20").append('&')
					.append("p1").append('=').append("2_22_222").append('&')
					.append('u').append('=').append(QyContext.getQiyiId(s_globalContext)).append('&')
					.append("pu").append('=').append(uid).append('&')
					.append("rseat").append('=').append(rseat).append('&')
					.append("mkey").append('=').append(AppConstants.param_mkey_phone).append('&')
					.append('v').append('=').append(QyContext.getClientVersion(s_globalContext)).append('&')
					.append("tvid").append('=')
					.append(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()).append('&')
					.append("aid").append('=')
					.append(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()).append('&')
					.append("appid").append('=').append(ApkInfoUtil.getAppid(s_globalContext)).append('&')
					.append("udid").append('=').append(QyContext.getQiyiId(s_globalContext)).append('&')
					.append("device_id").append('=').append(QyContext.getIMEI(s_globalContext))
					.append("&qyidv2=").append(QyContext.getQiyiId(s_globalContext));
			IfacePlayerCommonTask ifacePlayerCommonTask = new IfacePlayerCommonTask();
			PlayerRequestManager.getInstance().sendRequest(s_globalContext, ifacePlayerCommonTask, null, str.toString());
		}
	}

	/**
	 * Opens the star wall page for the given card; any Exception thrown by the launch is printed
	 * rather than propagated.
	 */
	public static void ranklist(Context mActivity, Card card,int hashCode) {
		try {
			PlayerPaopaoUtils.onStartPaoPaoStarWall(mActivity, card);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the event code unchanged to PlayerPaopaoUtils.onTouchEvent.
	 */
	public static void sendTouchEventCode(int eventCode) {
		PlayerPaopaoUtils.onTouchEvent(eventCode);
	}
    
    /**
     * 展示Topic页面
     * 
     * @param topicId
     *            Topic的id
     * @param source1
     *            一级标签
     * @param source2
     *            二级标签
     */
    public static void goToPaopaoTopicPage(Context context, String topicId,
            String source1, String source2) {
        // Page id 14 with only topicId set; starId and starName are null, so goToPaopaoPage leaves
        // them out.
        goToPaopaoPage(context, 14, null, null, topicId, source1, source2);
    }

    /**
     * 展示聊天页面
     * 
     * @param ppId
     *            聊天id
     * @param source1
     *            一级标签
     * @param source2
     *            二级标签
     */
    public static void goToPaopaoChat(Context context, String ppId,
            String source1, String source2) {
        // Opens page 64, adding ppid only when it is non-empty. Like the goToPaopao pages, it
        // sends no tvid or album id, and any exception is printed.
        try {
            JSONObject param = new JSONObject();
            if (!TextUtils.isEmpty(ppId)) {
                param.put("ppid", ppId);
            }
            param.put("source1", source1);
            param.put("source2", source2);
            param.put("mKey", AppConstants.param_mkey_phone);
            param.put("version", QyContext.getClientVersion(context));
            PlayerPaopaoUtils.onStartPaopao(context, param.toString(), 64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示Star页面
     * 
     * @param starId
     *            Star的id
     * @param source2
     *            二级标签
     */
    public static void goToPaopaoStarPage(Context context, String starId,
            String source2) {
        // Page 13 with source1 fixed to "playpg1"; an empty starId means the starId key is
        // omitted.
        goToPaopaoPage(context, 13, starId, null, null, "playpg1", source2);
    }

    /**
     * 展示粉丝团页面
     * 
     * @param starId
     *            明星id
     * @param starName
     *            明星名
     */
    public static void goToPaopaoFansPage(Context context, String starId,
            String starName) {
        // Page 12 with the fixed source tags "playpg1" and "morebd", plus star id and name when
        // they are non-empty.
        goToPaopaoPage(context, 12, starId, starName, null, "playpg1", "morebd");
    }

    /**
     * Shared builder for the goToPaopao pages. Each optional id is put only when TextUtils.isEmpty
     * reports it non-null and non-empty, while source1 and source2 are always put, so a null
     * source ends up absent under JSONObject.put. Any exception is printed, and the page is not
     * opened.
     */
    private static void goToPaopaoPage(Context context, int pageId,
            String starId, String starName, String topicId, String source1,
            String source2) {
        try {
            JSONObject param = new JSONObject();
            if (!TextUtils.isEmpty(starId)) {
                param.put("starId", starId);
            }
            if (!TextUtils.isEmpty(starName)) {
                param.put("starName", starName);
            }
            if (!TextUtils.isEmpty(topicId)) {
                param.put("topicId", topicId);
            }
            param.put("source1", source1);
            param.put("source2", source2);
            param.put("mKey", AppConstants.param_mkey_phone);
            param.put("version", QyContext.getClientVersion(context));
            PlayerPaopaoUtils.onStartPaopao(context, param.toString(), pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
