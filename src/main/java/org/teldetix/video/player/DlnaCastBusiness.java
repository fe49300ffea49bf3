/*
 * Carries out the cast commands for DLNA by forwarding each one to the matching dlna call on the
 * QimoService inherited from ICastBusiness, passing the result listener along. Every command first
 * checks that a service is set; if none is, the call does nothing and the listener is never
 * invoked. castPush is the only one that inspects its input: it pushes the video's m3u8 URL, or
 * reports a failure statistic when that URL is empty.
 */
package org.teldetix.video.player;

import android.text.TextUtils;

import hessian.Qimo;

import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.teldetix.video.statistic.StatisticsAnchorTool;
import org.velreren.android.corejar.debug.DebugLog;

public class DlnaCastBusiness extends ICastBusiness {

	private static final String TAG = "DlnaCastBusiness";
	@Override
	public void castPlay(IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.w(TAG, "DlnaCastBusiness castPlay # ");
			qimoService.dlnaPlay(resultListener);
		}
	}

	@Override
	void castPause(IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.w(TAG, "DlnaCastBusiness castPause # ");
			qimoService.dlnaPause(resultListener);
		}
	}

	@Override
	public void castPush(Qimo castvideo, IQimoResultListener resultListener) {
		if (qimoService != null) {
			DebugLog.w(TAG, "DlnaCastBusiness castPush # castvideo ", castvideo);
			String aid = castvideo.getAlbum_id();
			String tid = castvideo.getTv_id();
			int rate = castvideo.getResolution();
			String title = castvideo.getVideoName();
			String url = castvideo.getM3u8Url();
			
			// With no URL nothing is pushed and the listener is not called. A failure statistic is
			// sent instead, carrying the connected device's manufacturer and name, or
			// "noConnected" for both when no device is connected.
			if(TextUtils.isEmpty(url))
			{			
				String ma = "noConnected";
				String na = "noConnected";
				QimoDevicesDesc devicesDesc = qimoService.getConnectedDevice();
				if(devicesDesc == null){
					ma = "noConnected";
				}else {
					ma = devicesDesc.manufacturer;
				}
				if (devicesDesc == null) {
					 na = "noConnected";
				}else{
					 na = devicesDesc.name;
				}
				
				//url为空的时候，发送pingback
				deliverTmtsRequestErr(DlnaCastErrorCode.VRS_RESPONSE_M3U8_NULL_CODE, 
						DlnaCastErrorCode.VRS_RESPONSE_M3U8_NULL_DESC, ma, na, castvideo);
				
			}else{
				
				 // A null title is replaced with an empty string before the push; a non-null title
				 // is passed as is.
				 if (title == null) {
					title = "";
				}
				 
				qimoService.dlnaPushUrl(tid, aid, url, title, rate, resultListener);
			}
		}
	}

	@Override
	public void castGetPosition(IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.i(TAG, "DlnaCastBusiness castGetPosition #  ");
			qimoService.dlnaGetPosition(resultListener);
		}
	}

	@Override
	public void castGetPlayState(IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.w(TAG, "DlnaCastBusiness castGetPlayState #  ");
			qimoService.dlnaGetState(resultListener);
		}
	}

	@Override
	void castSeek(int ms, IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.i(TAG, "DlnaCastBusiness castSeek #  ms ", ms, "");
			qimoService.dlnaSeek(ms, resultListener);
		}
	}

	@Override
	void castSetVolume(int percent, boolean isUpOrDown, IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.i(TAG, "DlnaCastBusiness castSetVolume #  percent ", percent, "");
			// Only percent reaches dlnaSetVolume; isUpOrDown is not forwarded.
			qimoService.dlnaSetVolume(percent, resultListener);
		}
	}

	@Override
	void castStop(IQimoResultListener resultListener) {
		if(qimoService != null){
			DebugLog.w(TAG, "DlnaCastBusiness castStop # ");
			qimoService.dlnaStop(resultListener);
		}
	}
	
	
	public void deliverTmtsRequestErr(String code,String errReason,String ma,String na,Qimo video){
		String  psdetp = "2", xytp = "3";
		
		// The argument order is xytp then psdetp. video must be non-null because its album, tv id
		// and ctype are read here.
		StatisticsAnchorTool.onStatisticPlayerCastFailed(xytp, psdetp, code, errReason, ma, na,
				video.getAlbum_id(), video.getTv_id(),video.getCtype());
		
	}
}
