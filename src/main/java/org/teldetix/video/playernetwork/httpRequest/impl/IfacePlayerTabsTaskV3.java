/*
 * Requests a player's tab page from the v3 interface and parses the reply text into a card Page.
 * The URL starts with the common parameters. When params[0] is a
 * PlayerTabsRequestV3.RequestParams, it adds album, episode and playback fields, the local core's
 * supported rates, the portrait tool position and, under some conditions, the VIP deadline. The
 * constructor and the setGenericType override both pin the response type to String, which paras
 * relies on. Headers come from the shared security header helper.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.QYAPPStatus;
import org.teldetix.video.player.WholeVideoPlayStats;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.request.PlayerTabsRequestV3;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardJsonParser;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * The task for fetching player tabs from the iface server (v3 interface)
 * */
public class IfacePlayerTabsTaskV3 extends PlayerRequestImpl {

    public IfacePlayerTabsTaskV3() {
        super();
        // The override below ignores its argument, so this call and any later call always set
        // String.
        setGenericType(String.class);
    }

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		StringBuffer urlString = new StringBuffer(URLConstants.getPlayerTabsInterface_v3()).append('?');
		// Every field added later is prefixed with '&', so the common parameters must come right
		// after the '?'.
		UrlAppendCommonParamTool.appendCommonParams(urlString, mContext, 3);
        // If params is empty or params[0] is some other type, only the base URL and common
        // parameters are sent.
        if (!StringUtils.isEmptyArray(params, 1) && (params[0] instanceof PlayerTabsRequestV3.RequestParams)) {
            PlayerTabsRequestV3.RequestParams reqParams = (PlayerTabsRequestV3.RequestParams) params[0];
            // video_tab is read from the play stats of the current app instance, keyed by
            // QYAPPStatus's hash code.
            int video_tab = WholeVideoPlayStats.getInstance(QYAPPStatus.getInstance().getHashCode()).getPortraitToolPosition();
            urlString.append('&').append("album_id").append('=').append(reqParams.album_id);
            urlString.append('&').append("tv_id").append('=').append(reqParams.tv_id);
            urlString.append('&').append("plist_id").append('=').append(reqParams.plist_id);
            urlString.append('&').append("fromtype").append('=').append(reqParams.fromtype);
            urlString.append('&').append("page_part").append('=').append(reqParams.part);
            urlString.append('&').append("plt_episode").append('=').append(reqParams.plt_episode);
			// dl_res is empty when the system core is in use; otherwise it carries the rates
			// DLController reports.
			urlString.append('&').append("dl_res").append('=').append(DLController.getInstance().checkIsSystemCore() ? "" : DLController.getInstance().getSupportedRates());
			urlString.append('&').append("secure_p").append('=').append(Utility.getPlatFormType());
			urlString.append('&').append("video_tab").append('=').append("" + video_tab);

			Context context = PlayerGlobalStatus.playerGlobalContext;
			// vip_expired is added when the preference flag is set (true when never stored), in TW
			// area mode, or on a pad client.
			if (SharedPreferencesFactory.get(context, "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER", true) || ModeContext.getAreaMode() == AreaMode.Mode.TW || QYProperties.isClientPad()) {
				String deadline = getVipDeadline();

				if (DebugLog.isDebug())
					DebugLog.d(getClass().getName(), "this vip deadline is :", deadline);

				urlString.append('&').append("vip_expired").append('=').append(deadline);
			}
        }
        return urlString.toString();
    }

    @Override
    public void setGenericType(Class genericType) {
        super.setGenericType(String.class);
    }

    /**
     * Returns the passport VIP deadline. A null deadline becomes empty. A value matching the
     * year-month-day form with Chinese markers is reformatted with the hyphenated pattern; any
     * other value is returned unchanged.
     */
    private String getVipDeadline() {
        String deadline = PlayerPassportUtils.getVipDeadline();
        if (deadline == null) {
            deadline = "";
        }

        try {
            if (deadline.matches("^(\\d{4})年(\\d{1,2})月(\\d{1,2})日$")) {
                SimpleDateFormat dateFormatFrom = new SimpleDateFormat("yyyy年mm月dd日");
                SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyy-mm-dd");
                Date date = dateFormatFrom.parse(deadline);
                deadline = dateFormatTo.format(date);
            }
        } catch (ParseException e) {
            if (DebugLog.isDebug())
                DebugLog.d(getClass().getName(), "deadline couldn't be format, it is : ", deadline);

            e.printStackTrace();
        }
        return deadline;
    }

	public Page paras(Object obj) {
		if (!(obj instanceof String))
			return null;
		String content = (String) obj;
		// Text before the first '{' is dropped, so "abc{...}" becomes "{...}". When '{' is at
		// index 0 or absent, the content is left as is.
		int startIndex = content.indexOf('{');
		if (startIndex > 0) {
			content = content.substring(startIndex);
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON gives null, the same result as non-String input.
			return null;
		}
		return CardJsonParser.parsePage(jsonObject);
	}

	@Override
	public Map getRequestHeader() {
		Context context = PlayerGlobalStatus.playerGlobalContext;
		return Utility.getSecurityHeaderInfor(context);
	}
}
