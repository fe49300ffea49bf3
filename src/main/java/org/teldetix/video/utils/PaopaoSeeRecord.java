/*
 * Sends a viewing record for the current circle at most once per instance. The circle id comes
 * from the CurrentVideoPlayStats instance, and the atoken from the PlayerDataCenter instance, both
 * selected by the hash code given at construction. A logged-in user's record goes out as an HTTP
 * request carrying the auth cookie, device id, atoken and circle info. If no atoken is cached, one
 * is fetched asynchronously and the request is sent from the callback. A user who is not logged in
 * is reported through PlayerPaopaoUtils.sendPaopaoSeeRecord.
 */
package org.teldetix.video.utils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CurrentVideoPlayStats;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.impl.SendPaopaoSeeRecordTask;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public class PaopaoSeeRecord {
	
	private final static String TAG ="PaopaoSeeRecord";
	
	private static final String REQUEST_HEADER = "https://circle.example/apis/e/circle/import_browse_circles.action";
    private static final char QUESTION_MARK = '?';
    private static final char AMPERSAND = '&';
    private static final char EQUALS = '=';
    
    private int mHashCode;
    
    /**
     * Set right after dispatch. On the asynchronous atoken path it is already true before the
     * callback runs, so a fetch that never succeeds sends nothing and is not retried by this
     * instance.
     */
    private boolean hasSendSeeRecord = false;
	
	public PaopaoSeeRecord (int hashCode){
		// The hash code selects the per-player PlayerDataCenter and CurrentVideoPlayStats
		// instances used for the atoken and the circle id.
		mHashCode = hashCode;
	}
	
	public void sendRecord(){
		
		// 如果已经发送点播记录，则不做重复请求
		if(hasSendSeeRecord == true){
			return;
		}
		
		// 没有atoken时，需要重新获取atoken信息。
		if(PlayerPassportUtils.isLogin()){
			if(StringUtils.isEmptyStr(PlayerDataCenter.getInstance(mHashCode).getVideoPlayerExtraInfo().getAtoken())){
				// Only onSuccess is handled, and its result is cast to the atoken String.
				PlayerPaopaoUtils.doAsyncAtokenAndCallback(new Callback(){

					@Override
					public void onSuccess(Object result) {
						sendUserHttpRecord((String)result);
					}
				});
			}else{
				sendUserHttpRecord(PlayerDataCenter.getInstance(mHashCode).getVideoPlayerExtraInfo().getAtoken());
			}
		}
		else{
			sendNoUserRecord();
		}
		
		hasSendSeeRecord = true;
	}
	
	private void sendUserHttpRecord(String atoken){

	    StringBuilder builder = new StringBuilder();
	    String deviceId = PlayerPaopaoUtils.getDeviceId();
	    String authcookie = PlayerPassportUtils.getAuthCookie();
	    long circleId = CurrentVideoPlayStats.getInstance(mHashCode).getW_id();
	    long timeStamp = System.currentTimeMillis()/1000;
	    // cInfos pairs the circle id with the time in seconds. For example, circle 42 at second
	    // 1000 gives "42:1000".
	    String cInfos = circleId +":"+ timeStamp;
		
	    DebugLog.d(TAG, "deviceId----", deviceId, "   circleId-----",circleId,
	    		"   timeStamp------", timeStamp,"   cInfos------",cInfos);
	    
	    // All parameters are appended in one query string after the fixed endpoint; the device id
	    // is sent both as device_id and as m_device_id.
	    builder.append(REQUEST_HEADER).append(QUESTION_MARK)
		    .append("authcookie").append(EQUALS).append(authcookie).append(AMPERSAND)
		    .append("device_id").append(EQUALS).append(deviceId).append(AMPERSAND)
		    .append("agenttype").append(EQUALS).append("115").append(AMPERSAND)
		    .append("atoken").append(EQUALS).append(atoken).append(AMPERSAND)
		    .append("m_device_id").append(EQUALS).append(deviceId).append(AMPERSAND)
		    .append("agenttype").append(EQUALS).append("115").append(AMPERSAND)
		    .append("agentversion").append(EQUALS).append(QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext)).append(AMPERSAND)
		    .append("cInfos").append(EQUALS).append(cInfos);
	    
		// 请求HTTP进行播放记录(PaopaoSeeRecord)的发送
		PlayerRequestManager.getInstance().sendRequest(
                    PlayerGlobalStatus.playerGlobalContext,
                    new SendPaopaoSeeRecordTask(),
                    null,
                    builder.toString());

	}
	
	private void sendNoUserRecord(){
		 long circleId = CurrentVideoPlayStats.getInstance(mHashCode).getW_id();
		 String deviceId = PlayerPaopaoUtils.getDeviceId();
		 long timeStamp = System.currentTimeMillis()/1000;
        
		 DebugLog.d(TAG, "deviceId----", deviceId, "   circleId-----",circleId, "   timeStamp-----", timeStamp);
		 // Both ids are turned into strings by concatenation before being passed on.
		 PlayerPaopaoUtils.sendPaopaoSeeRecord(PlayerGlobalStatus.playerGlobalContext, ""+ circleId, deviceId, ""+timeStamp);
	}

}
