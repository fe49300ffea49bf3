/*
 * Makes a device that takes its own command messages appear as a standard DLNA media renderer.
 * startProxy binds one target device and a control point, asks the device for its state, then
 * starts a local renderer. The renderer's listeners turn each incoming standard command into a
 * JSON message built by LanderelProxyDict and send it with a tag naming the command. Device
 * notifications and tagged replies come back through processNotifyMessage and
 * processAsyncResponseMessage, which cache play state, position and duration here; the renderer's
 * transport queries read those cached values. While mTargetDevice is null, incoming device
 * messages are ignored.
 */
package com.iqiyi.android.dlna.sdk.controlpoint.proxy;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.android.dlna.sdk.DeviceName;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.mediarenderer.AVTransportListener;
import com.iqiyi.android.dlna.sdk.mediarenderer.ControlPointConnectRendererListener;
import com.iqiyi.android.dlna.sdk.mediarenderer.DlnaMediaModel;
import com.iqiyi.android.dlna.sdk.mediarenderer.MediaRenderer;
import com.iqiyi.android.dlna.sdk.mediarenderer.QiyiDLNAListener;
import com.iqiyi.android.dlna.sdk.mediarenderer.QuicklySendMessageListener;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandardDLNAListener;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Icon;
import org.cybergarage.upnp.IconList;

public class LanderelProxy{
	private static final String TAG = "LanderelProxy";
	private static LanderelProxy mLanderelProxy = null;
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards. The
	 * constructor stays public, so separately built instances are possible and would not share
	 * this one's state.
	 */
	public static LanderelProxy getInstance(){
		if(mLanderelProxy == null){
			mLanderelProxy = new LanderelProxy();
		}
		return mLanderelProxy;
	}
	/**
	 * Renderer built by startProxy, kept so a later startProxy or stopProxy can stop it before
	 * dropping it.
	 */
	private MediaRenderer mMediaRenderer = null;
	/**
	 * Last URI received through SetAVTransportURI, reported again with every notified state
	 * change.
	 */
	private String mPlay_url;
	/**
	 * Device state cached from sync replies, GetPosition replies and notifications; getDlnaTime
	 * reads position and duration as milliseconds. All start at zero, so queries before the first
	 * reply report 00:00:00.
	 */
	private int mPlay_state;
	private int mPlay_position;
	private int mPlay_duration;
	/**
	 * Bound by startProxy and cleared by stopProxy; while it is null both message handlers return
	 * at once.
	 */
	private Device mTargetDevice = null;
	private MediaControlPoint mMediaControlPoint = null;
	
	public LanderelProxy(){
		Log.i(TAG, "LanderelProxy");
	}
	
	/**
	 * Registered with the renderer; received messages are ignored.
	 */
	private QiyiDLNAListener mQiyiDLNAListener = new QiyiDLNAListener(){

		@Override
		public void onReceiveSendMessage(int code, String msg,
				StringBuffer buffer) {
			
		}

	};
	
	/**
	 * Registered together with setQuicklySend(true); the received bytes are ignored.
	 */
	private QuicklySendMessageListener mQuicklySendMessageListener = new QuicklySendMessageListener(){

		@Override
		public void onQuicklySendMessageRecieved(byte... data) {
			
		}
		
	};
	
    /**
     * Forwards the renderer's standard transport, volume and mute actions to the target device. It
     * relies on mMediaControlPoint and mTargetDevice from startProxy, which also creates the
     * renderer that calls in. The tag given with each long message is what
     * processAsyncResponseMessage later matches against.
     */
    private StandardDLNAListener mStandardDLNAListener= new StandardDLNAListener(){
    	@Override
		public void SetAVTransportURI(int insanceID,String currentURI,  DlnaMediaModel metaData){
    		Log.i(TAG, "StandardDLNAListener...SetAVTransportURI...currentURI="+currentURI);
    		// Cached before sending so processNotifyMessage can report this URI with later state
    		// changes.
    		setPlayUrl(currentURI);
    		
			mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.SetAVTUrl(currentURI),"SetAVTUrl");
    	}
    	
		@Override
		public void SetNextAVTransportURI(int insanceID,String nextURI,  DlnaMediaModel metaData){
    		// Only logged; nothing is sent to the device.
    		Log.i(TAG, "StandardDLNAListener...SetNextAVTransportURI...nextURI="+nextURI);
    	}
		
		@Override
		public void Play(int insanceID,String speed){
    		Log.i(TAG, "StandardDLNAListener...Play...speed="+speed);
    		// play and pause send the same short command
    		mMediaControlPoint.sendImShortMesssage(mTargetDevice, (byte) 50);
    	}
		
		@Override
		public void Stop(int insanceID){
    		Log.i(TAG, "StandardDLNAListener...Stop");
    		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Stop(),"Stop");
    	}
		
		@Override
		public void Pause(int insanceID){
    		Log.i(TAG, "StandardDLNAListener...Pause");
    		mMediaControlPoint.sendImShortMesssage(mTargetDevice, (byte) 50);
    	}
		
		@Override
		public void Next(int insanceID){
    		Log.i(TAG, "StandardDLNAListener...Next");
    		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Next(),"Next");
    	}
		
		@Override
		public void Previous(int insanceID){
    		Log.i(TAG, "StandardDLNAListener...Previous");
    		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Previous(),"Previous");
    	}
    
		@Override
		public void Seek(int insanceID,int unit,String timetarget){
    		Log.i(TAG, "StandardDLNAListener...Seek...mode="+unit+"...target="+timetarget);
    		// Drops any "name=" prefix, then converts h:m:s to milliseconds. For example,
    		// "1:02:03" becomes (3600 + 120 + 3) * 1000 = 3723000. A target without exactly three
    		// colon-separated parts sends "0". Fractional seconds such as "05.5" are kept to the
    		// millisecond.
    		if(timetarget.contains("="))
    			timetarget = timetarget.substring(timetarget.indexOf("=") + 1);
    		// hh:mm:ss converted to milliseconds
    		String dst = "0";
    		String[] num = timetarget.split(":");
    		if(num.length == 3){
    			// Hours and minutes go through Integer.valueOf, so a value such as "1.5" in either
    			// field throws NumberFormatException and no Seek message is sent; only the seconds
    			// field may hold a fraction.
    			dst = String.valueOf((int) Math.round((Integer.valueOf(num[0]) * 3600 + Integer.valueOf(num[1])*60 + Double.parseDouble(num[2])) * 1000));
    		}
    		Log.i(TAG, "StandardDLNAListener...Seek...mode="+unit+"...target="+timetarget+"...dst="+dst);
    		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Seek(dst),"Seek");
    	}
    	
		@Override
		public void SetPlayMode(int insanceID,String newPlayMode){
    		Log.i(TAG, "StandardDLNAListener...SetPlayMode...newPlayMode="+newPlayMode);
    	}
		
		@Override
		public int GetVolume(int instanceID, String channel){
    		Log.i(TAG, "StandardDLNAListener...GetVolume...channel="+channel);
    		// Fixed answer: the device is not queried, so this reports 0 whatever SetVolume sent
    		// before.
    		return 0;
    	}
    	
		@Override
		public void SetVolume(int instanceID,String channel, int targetValue){
    		Log.i(TAG, "StandardDLNAListener...GetVolume...channel="+channel+"...volume="+targetValue);
    		// targetValue is passed on unchanged, with no range check, and written as a quoted
    		// string.
    		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Volume(targetValue),"Volume");
    	}
 
    	
		@Override
		public boolean GetMute(int instanceID, String channel){
    		Log.i(TAG, "StandardDLNAListener...GetMute...channel="+channel);
    		// Fixed answer, as in GetVolume: mute is reported as off.
    		return false;
    	}
    	
		@Override
		public void SetMute(int instanceID,String channel, boolean desiredMute){
    		Log.i(TAG, "StandardDLNAListener...SetMute...channel="+channel+"...mute="+desiredMute);
    	    mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.Mute(desiredMute),"Mute");
    	}
		
    };
    
	/**
	 * Answers the renderer's duration and position queries from the cached fields, formatted by
	 * getDlnaTime.
	 */
	private AVTransportListener mAvTransportListener = new AVTransportListener(){

		@Override
		public String getTrackDuration() {
			String ret = getDlnaDuration();
			Log.i(TAG, "getDlnaDuration...ret="+ret);
			return ret;
		}

		@Override
		public String getPosition() {
			// The value returned is read from the cache right after this request is sent. The
			// cache changes only when processAsyncResponseMessage handles the reply tagged
			// GetPosition, so a reply arriving later shows up in the next query.
			mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.GetPosition(),"GetPosition");
			String ret = getDlnaPosition();
			Log.i(TAG, "getDlnaPosition...ret="+ret);
			return ret;
		}

		@Override
		public int getCurrResType() {
			return 0;
		}
		
	};
	
	private ControlPointConnectRendererListener mControlPointConnectRendererListener = new ControlPointConnectRendererListener(){

		@Override
		public void onReceiveDeviceConnect(boolean isConnect) {
			Log.i(TAG, "onReceiveDeviceConnect..."+isConnect);
		}
		
	};
  
    
    /**
     * Requires the renderer built by startProxy.
     */
    public void setPlayingState(String nexttransportState,String nextMP3URI, int track,String metaData, String escapedMetaData){
    	Log.i(TAG, "setPlayingState: "+"state="+nexttransportState+" url="+nextMP3URI+" trackNum="+track+" metadata="+metaData+" escapeMetaData="+escapedMetaData);
		mMediaRenderer.getAVTransport().setPlayingState(nexttransportState, nextMP3URI, track, metaData, escapedMetaData);
    }
	
    /**
     * Builds the one-icon list set on the renderer in startProxy.
     */
    private IconList getDeviceIconList(){
    	Icon icon = new Icon();
    	icon.setMimeType("image/jpg");
    	icon.setDepth("8");
    	icon.setHeight(24);
    	icon.setWidth(24);
    	icon.setURL("dongle_icon.png");
    	IconList iconList = new IconList();
    	iconList.add(icon);
    	return iconList;
    }
    
	/**
	 * Returns false without changing any state when the device lacks the IM flag. Otherwise it
	 * rebinds to targetDevice and returns what MediaRenderer.start() reports. The sync request
	 * goes out before the renderer is built, and its reply, tagged LanderelSync, seeds the cached
	 * state.
	 */
	public boolean startProxy(MediaControlPoint mediaControlPoint,Device targetDevice,String alias){
		Log.i(TAG, "startProxy...");
		if(targetDevice.isImFlag() == false){
			Log.i(TAG, "startProxy...[ERROR]");
			return false;
		}
		mTargetDevice = targetDevice;
		mMediaControlPoint = mediaControlPoint;
		mMediaControlPoint.sendImLongMesssage(mTargetDevice, LanderelProxyDict.LanderelSync(),"LanderelSync");
		
		
		// Only one renderer is kept: any earlier one is stopped before its replacement is created.
		if(mMediaRenderer != null){
			mMediaRenderer.stop();
			mMediaRenderer = null;
		}
		MediaRenderer mediaRenderer = null;
		// Static setter, called before the constructor runs.
		MediaRenderer.setDlnaMode(true);
		mediaRenderer = new MediaRenderer(1, 0);
		// A null or empty alias falls back to the name LanderelProxy.
		mediaRenderer.setFriendlyName(TextUtils.isEmpty(alias)?"LanderelProxy":alias);
		mediaRenderer.setManufacture("iQIYI");
		mediaRenderer.setManufactureURL("https://www.iqiyi.com");
		mediaRenderer.setModelDescription("iQIYI Media Renderer Device");
		mediaRenderer.setModelName("iQIYI Media Renderer Device");
		mediaRenderer.setModelNumber("LanderelProxy");
		mediaRenderer.setModelURL("https://www.iqiyi.com");
		mediaRenderer.setIconList(getDeviceIconList());
		mediaRenderer.setQiyiDLNAListener(mQiyiDLNAListener);
		mediaRenderer.setStandardDLNAListener(mStandardDLNAListener);
		mediaRenderer.setQuicklySend(true);
		mediaRenderer.setQuicklySendMessageListener(mQuicklySendMessageListener);
		mediaRenderer.setControlPointConnectRendererListener(mControlPointConnectRendererListener);
		mediaRenderer.setAVTransportListener(mAvTransportListener);
		mediaRenderer.setServerIP(null);
		mediaRenderer.setDONGLEVERSION(DeviceName.IQIYI_DONGLE_TVAPP);
		mediaRenderer.setTVGUOMARKETCHANNEL(0L);
		mediaRenderer.setTVGUOFEATUREBITMAP(0);
		mediaRenderer.initialize();
		
		// Stored before start() so stopProxy can still stop it when start() returns false.
		mMediaRenderer = mediaRenderer;
		return mediaRenderer.start();
	}
	
	public boolean stopProxy(){
		Log.i(TAG, "stopProxy...");

		// Cleared first so device messages arriving afterwards are skipped; the control point
		// reference is kept.
		mTargetDevice = null;
		if(mMediaRenderer != null){
			mMediaRenderer.stop();
			mMediaRenderer = null;
		}
		return true;
	}
	
	public void setPlayUrl(String playUrl){
		mPlay_url = playUrl;
	}
	
	public String getDlnaPosition(){
		Log.i(TAG, "getDlnaPosition...mPlay_position="+mPlay_position);
		return LanderelProxyDict.getDlnaTime(mPlay_position);
	}
	
	public String getDlnaDuration(){
		Log.i(TAG, "getDlnaDuration...mPlay_duration="+mPlay_duration);
		return LanderelProxyDict.getDlnaTime(mPlay_duration);
	}
	
	/**
	 * Handles an unsolicited state report. Reports from any device other than the bound one,
	 * compared by getLanderelSN(), are dropped.
	 */
	public void processNotifyMessage(Device device,String remark){
		if(mTargetDevice == null){
			Log.i(TAG, "processNotifyMessage...[SKIP] mTargetDevice == null");
			return;
		}
		if(device.getLanderelSN().equals(mTargetDevice.getLanderelSN()) == false){
			Log.i(TAG, "processNotifyMessage...[SKIP] target="+mTargetDevice.getLanderelSN()+"...cur="+device.getLanderelSN());
			return ;
		}
		Log.i(TAG, "processNotifyMessage...content="+remark);
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(remark);
		// A body that is not a JSON object leaves the cache as it was, but the state below is
		// still pushed from the previous values. Malformed JSON makes parse throw
		// JsonSyntaxException, and a missing value object or field makes the lookups throw, so
		// nothing is pushed.
		if (element.isJsonObject())
		{
			JsonObject json = element.getAsJsonObject();
			JsonObject valueObject = json.getAsJsonObject("value");
			mPlay_state = valueObject.get("play_state").getAsInt();
			mPlay_position = valueObject.get("play_position").getAsInt();
			mPlay_duration = valueObject.get("play_duration").getAsInt();
			Log.i(TAG, "LanderelSync...play_state="+mPlay_state+"...play_position="+mPlay_position+"...play_duration="+mPlay_duration);
		}
		// For example, play_state 2 is pushed as PAUSED_PLAYBACK with the cached URI, track 0 and
		// empty metadata.
		setPlayingState(LanderelProxyDict.convertPlayState(mPlay_state), mPlay_url, 0, "", "");
	}
	
	/**
	 * Handles a reply to a tagged command, with the same target check as processNotifyMessage.
	 */
	public void processAsyncResponseMessage(Device device,String remark,String tag){
		if(mTargetDevice == null){
			Log.i(TAG, "processAsyncResponseMessage...[SKIP] mTargetDevice == null");
			return;
		}
		if(device.getLanderelSN().equals(mTargetDevice.getLanderelSN()) == false){
			Log.i(TAG, "processAsyncResponseMessage...[SKIP] target="+mTargetDevice.getLanderelSN()+"...cur="+device.getLanderelSN());
			return ;
		}
		Log.i(TAG, "processAsyncResponseMessage...flag="+tag);
		Log.i(TAG, "processAsyncResponseMessage...content="+remark);
		// Only replies tagged "LanderelSync" or "GetPosition" update the state. Replies to other
		// commands are logged and dropped.
		if("LanderelSync".equals(tag)){
			
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(remark);
			if (element.isJsonObject())
			{
				// A sync reply has the same shape as a notification but, unlike
				// processNotifyMessage, does not push the state to the renderer.
				JsonObject json = element.getAsJsonObject();
				JsonObject valueObject = json.getAsJsonObject("value");
				mPlay_state = valueObject.get("play_state").getAsInt();
				mPlay_position = valueObject.get("play_position").getAsInt();
				mPlay_duration = valueObject.get("play_duration").getAsInt();
				Log.i(TAG, "LanderelSync...play_state="+mPlay_state+"...play_position="+mPlay_position+"...play_duration="+mPlay_duration);
			}
		}else
		if("GetPosition".equals(tag)){
			
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(remark);
			if (element.isJsonObject())
			{
				JsonObject json = element.getAsJsonObject();
				JsonObject valueObject = json.getAsJsonObject("value");
				// GetPosition replies use time_stamp and time_duration instead of the play_ names
				// and leave mPlay_state unchanged.
				mPlay_position = valueObject.get("time_stamp").getAsInt();
				mPlay_duration = valueObject.get("time_duration").getAsInt();
				Log.i(TAG, "GetPosition...time_stamp="+mPlay_position+"...time_duration="+mPlay_duration);
			}
		}
	}
	
}
