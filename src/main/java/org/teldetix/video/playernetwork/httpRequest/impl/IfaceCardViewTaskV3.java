/*
 * Builds the GET URL for the version 3 card view interface used by the upper and lower
 * half-screen, and supplies the security headers for that request. buildRequestUrl takes a
 * CardViewRequestV3.RequestParams as its first argument and appends its fields in a fixed order.
 * It then adds player-core capability flags from DLController, an optional VIP expiry date from
 * getVipDeadline, and last the common parameters. The constructor types the response as String
 * through setGenericType.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.QYAPPStatus;
import org.teldetix.video.player.WholeVideoPlayStats;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.request.CardViewRequestV3;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.PlayerVideoLib;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.DevHdHelper;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**获取上下半屏新3.0接口网络请求*/
public class IfaceCardViewTaskV3 extends PlayerRequestImpl{
	private static final String TAG = "IfaceCardViewTaskV3";
	
	public IfaceCardViewTaskV3(){
		setGenericType(String.class);
	}
	
	@Override
	public String buildRequestUrl(Context mContext, Object... params)
	{
		// Any call without a RequestParams in the first slot gets null instead of a partial URL.
		if (StringUtils.isEmptyArray(params, 1)
				|| !(params[0] instanceof CardViewRequestV3.RequestParams))
		{
			return null;
		}
		CardViewRequestV3.RequestParams urlParams = (CardViewRequestV3.RequestParams) params[0];
		// Position of the portrait tool tab, read from the play stats of the current app instance
		// and sent as video_tab at the end of the fixed block.
		int video_tab = WholeVideoPlayStats.getInstance(QYAPPStatus.getInstance().getHashCode()).getPortraitToolPosition();
	 	
		// In the fixed query block, order and req_sn are always sent empty, fromtype is always 0
		// and secure_v is always 1. ctl_dubi is written as the text true or false, and is true
		// only when dolbyShow equals 1. dl_res is empty on the system core and otherwise holds the
		// supported rates.
		StringBuffer buffer = new StringBuffer(URLConstants.getCardViewInterface_v3()).append('?')
					.append("album_id").append('=').append(urlParams.album_id).append('&')
					.append("tv_id").append('=').append(urlParams.tv_id).append('&')
					.append("page").append('=').append(urlParams.page).append('&')
					.append("cards").append('=').append(urlParams.cards).append('&')
					.append("block").append('=').append(urlParams.block).append('&')
					.append("block_mode").append('=').append(urlParams.block_mode).append('&')
					.append("fake_ids").append('=').append(urlParams.fake_ids).append('&')
					.append("plist_id").append('=').append(StringUtils.isEmpty(urlParams.plist_id)? "" : urlParams.plist_id).append('&')
					.append("order").append('=').append("")
					.append('&').append("plt_full").append('=').append(urlParams.plt_full)
					.append('&').append("full").append('=').append(urlParams.full)
					.append('&').append("plt_episode").append('=').append(urlParams.plt_episode)
					.append('&').append("fromtype").append('=').append(0)
		//desc:以下是新参数需要添加
				.append('&').append("secure_v") .append('=').append("1")
				.append('&').append("secure_p") .append('=').append(Utility.getPlatFormType())
				.append('&').append("cpu").append('=').append(DevHdHelper.getCpuClock()) //CPU频率
				.append('&').append("ctl_dubi").append('=').append(DLController.getInstance().getCodecRuntimeStatus().dolbyShow==1) //是否显示杜比			
				.append('&').append("req_sn").append('=').append("") //下发字段 	
				.append('&').append("dl_res").append('=').append(DLController.getInstance().checkIsSystemCore() ? "" : DLController.getInstance().getSupportedRates()) //系统内核时为空
				.append('&').append("api_v").append('=').append(PlayerVideoLib.getServerApi())
				.append('&').append("video_tab").append('=').append(""+video_tab);
		
		/**
		 * bigcore参数添加
		 */
		if(!DLController.getInstance().checkIsSystemCore()){
			// A non-system core sends the URL-encoded TS type format plus the caller's wtsh; the
			// system core sends -1 for both and reports the core library load error instead.
			buffer.append("&wts="+StringUtils.encoding(DevHdHelper.getTSTypeFormatHF())+"&wtsh="+urlParams.wtsh);
		}else{
			buffer.append("&wts=-1&wtsh=-1&error="+DLController.getInstance().getPlayCoreStatus().mCoreLibLoadError);
		}
		// The checks run in the order big core, simplified big core, system core, so the first
		// match wins; when none matches, no core parameter is added at all.
		if(DLController.getInstance().checkIsBigCore()){
			buffer.append('&').append("core").append('=').append("1");  //1:已启用大核
		}else if(DLController.getInstance().checkIsSimplifiedBigCore()){
			buffer.append('&').append("core").append('=').append("5");  //5:已启用简化大核
		}else if(DLController.getInstance().checkIsSystemCore()){
			buffer.append('&').append("core").append('=').append("4");  //4:已启用系统核
		}

		// vip_expired is added when the reminder preference is on (true when it was never set), or
		// whenever the area mode is TW or the client is a pad, whatever the preference says.
		if (SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER", true) ||
				(ModeContext.getAreaMode() == AreaMode.Mode.TW ||
				QYProperties.isClientPad())){
			String deadline = getVipDeadline();
			if (DebugLog.isDebug()){
				DebugLog.d(TAG, "this vip deadline is :", deadline);
			}
			buffer.append('&').append("vip_expired").append('=').append(deadline);
		}

		/*合入通用参数*/
		UrlAppendCommonParamTool.appendCommonParams(buffer, mContext, 3);
		
	 	if (DebugLog.isDebug()) {
			DebugLog.e(TAG, "视频：下半屏数据 card_view ", buffer);
		}
		return buffer.toString();
	}


	/**
	 * Returns the passport VIP deadline as a non-null string. Null becomes empty, a value in the
	 * 年/月/日 form is rewritten through the two date formats, and any other value, or one that fails
	 * to parse, is returned unchanged.
	 */
	private String getVipDeadline() {
		String deadline = PlayerPassportUtils.getVipDeadline();
		if (deadline == null){	//做一次判空处理
			deadline = "";
		}
		/**
		 * 对时间进行格式化操作，2018年05月30日 格式化为 2018-05-30 */
		try {
			Pattern p = Pattern.compile("^(\\d{4})年(\\d{1,2})月(\\d{1,2})日$");	//xxxx年xx月xx日 被识别为原始格式
			// String.matches needs the whole string to match, so any text around the date leaves
			// it unformatted.
			boolean no_get_vipInfo_matchor = deadline.matches(p.pattern());
			if (no_get_vipInfo_matchor){//需要格式化
				DateFormat dateFormatFrom = new SimpleDateFormat("yyyy年mm月dd日");
				DateFormat dateFormatTo = new SimpleDateFormat("yyyy-mm-dd");
				Date date = dateFormatFrom.parse(deadline);
				deadline = dateFormatTo.format(date);
			}
		} catch (ParseException e) {
			if (DebugLog.isDebug()){
				DebugLog.d(TAG, "deadline couldn't be format, it is : ", deadline);
			}
			e.printStackTrace();
		}
		return deadline;
	}


	/**
	 * Security headers are built from the global player context, not from the context passed to
	 * buildRequestUrl.
	 */
	@Override
	public Map getRequestHeader() {
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}

}
