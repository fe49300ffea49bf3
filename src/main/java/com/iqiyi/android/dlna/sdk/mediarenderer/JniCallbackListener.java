/*
 * Turns incoming message strings into calls on listeners, which are fetched from the MediaRenderer
 * on every call. OnSendMessage hands long messages to the QiyiDLNAListener and returns the reply
 * it fills in, adding a command id when the command carries one. OnQuickMessage unpacks short
 * '#'-separated messages into bytes for the QuicklySendMessageListener. Both first check the text
 * with RacingStrategy and drop it when the check fails. Every other callback ignores its arguments
 * and returns true.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.Utils;
import com.iqiyi.android.dlna.sdk.dlnahttpserver.RacingStrategy;

public class JniCallbackListener{

    private static final String TAG = "JniCallbackListener";
    MediaRenderer mMediaRenderer;

    public JniCallbackListener(MediaRenderer mediaRenderer) {
        mMediaRenderer = mediaRenderer;
    }

    /**
     * Returns "" when no listener is set or racingLongMessage rejects the message. Otherwise the
     * listener writes its reply into javaMessage, and that text is returned. racingLongMessage
     * also fills cmd, which is split on '#' to look for the id fields.
     */
    public String OnSendMessage(String message) {
        QiyiDLNAListener mListener = mMediaRenderer.getQiyiDLNAListener();
        if(mListener != null){
            StringBuffer javaMessage = new StringBuffer();

            StringBuffer cmd = new StringBuffer();
            boolean racingStatus = RacingStrategy.racingLongMessage(message, 5, cmd);
            String[] commandParams = cmd.toString().split("#");

            if (racingStatus) {
                mListener.onReceiveSendMessage(0, message, javaMessage);

                // Commands with four fields carry an id that is echoed back in the response
                if(commandParams.length==4) {
                    // Fields 2 and 3 of cmd go into the reply together with the renderer's
                    // getTVGUOSN value.
                    return RacingStrategy.addResponseCmdId(javaMessage.toString(), mMediaRenderer.getTVGUOSN(), commandParams[2], commandParams[3]);
                }

                return javaMessage.toString();
            }

        }
        return "";
    }

    /**
     * Always returns true, whether or not the message was used. Three fields deliver the first
     * byte of field 2. Four fields deliver that byte and the trimmed field 3 joined by
     * Utils.combineBytes; for example, "a#b#K#hello " gives 'K' and "hello". Because String.split
     * drops trailing empty fields, "a#b#K#" counts as three fields. Other counts, or an empty
     * field 2 or 3, deliver nothing.
     */
    public boolean OnQuickMessage(String params){
        if (RacingStrategy.racingShortMessage(params, 11)) {
            QuicklySendMessageListener quicklySendMessageListener = mMediaRenderer.getQuicklySendMessageListener();
            if(quicklySendMessageListener != null) {
                String[] commandParams = params.split("#");

                if (commandParams.length == 3 && !TextUtils.isEmpty(commandParams[2])) {
                    quicklySendMessageListener.onQuicklySendMessageRecieved(commandParams[2].getBytes()[0]);
                } else if (commandParams.length == 4) {
                    String payloadStr = commandParams[3];
                    if (!TextUtils.isEmpty(payloadStr) && !TextUtils.isEmpty(commandParams[2])) {
                        byte[] payloadBytes = payloadStr.trim().getBytes();
                        byte[] outBytes = Utils.combineBytes(new byte[]{commandParams[2].getBytes()[0]}, payloadBytes);
                        quicklySendMessageListener.onQuicklySendMessageRecieved(outBytes);
                    }
                }
            }
        }
        return true;
    }

    /**
     * This and the remaining transport, volume, playlist and query callbacks acknowledge with true
     * and do nothing else.
     */
    public boolean OnNext(){
        return true;
    }

    public boolean OnPause(){
        return true;
    }

    public boolean OnPlay(String speed){
        return true;
    }

    public boolean OnPrevious(){
        return true;
    }

    public boolean OnSeek(String unit,String target){
        return true;
    }

    public boolean OnSetAVTransportURI(String currenturi,String currenturimetadata){
        return true;
    }

    public boolean OnStop(){
        return true;
    }

    public boolean OnSetNetwork(String ssid,String ap,String accesstype,String ip){
        return true;
    }

    public boolean OnGetCurrentConnectionIDs(String connectionids){
        return true;
    }

    public boolean OnGetCurrentConnectionInfo(int rcsid,int avtransportid,String protocolinfo,String peerconnectionmanager,int peerconnectionid,String direction,String status){
        return true;
    }

    public boolean OnGetCurrentTransportActions(String actions){
        return true;
    }

    public boolean OnGetDeviceCapabilities(String playmedia,String recmedia,String recqualitymodes){
        return true;
    }

    public boolean OnGetMediaInfo(int nrtracks,String mediaduration,String currenturi,String currenturimetadata,String nexturi,String nexturimetadata,String playmedium,String recordmedium,String writestatus){
        return true;
    }

    public boolean OnGetLyricSupportType(String types){
        return true;
    }

    public boolean OnGetMaxTracks(String maxtracks){
        return true;
    }

    public boolean OnGetPositionInfo(int track,String trackduration,String trackmetadata,String trackuri,String relativetime,String absolutetime,int relativecount,int absolutecount){
        return true;
    }

    public boolean OnGetProtocolInfo(String source,String sink){
        return true;
    }

    public boolean OnGetTracksCount(String counts){
        return true;
    }

    public boolean OnGetTracksInfo(String infos,String trackids,String positions){
        return true;
    }

    public boolean OnGetTransportInfo(String currenttransportstate,String currenttransportstatus,String currentspeed){
        return true;
    }

    public boolean OnGetTransportSettings(String playmode,String recqualitymode){
        return true;
    }

    public boolean OnQPlayAuth(String devicecode,String sign,String appid,String time){
        return true;
    }

    public boolean OnRemoveAllTracks(String maxtracks,String newtracks){
        return true;
    }

    public boolean OnSetPlayMode(String playmode){
        return true;
    }

    public boolean OnInsertTracks(String currenturi,String currenturimetadata,String numtrack,String result){
        return true;
    }

    public boolean OnRemoveTracks(String tracks_meta,String position,String numtrack,String result){
        return true;
    }

    public boolean OnSetTracksInfo(String tracks_meta,String track_id,String position,String error,String result){
        return true;
    }

    public boolean OnGetMute(String channel,boolean mute){
        return true;
    }

    public boolean OnGetVolume(String channel,int volume){
        return true;
    }

    public boolean OnGetVolumeDB(String channel,int volume){
        return true;
    }

    public boolean OnGetVolumeDBRange(String channel,int min,int max){
        return true;
    }

    public boolean OnSetMute(String channel,boolean desiredmute){
        return true;
    }

    public boolean OnSetVolume(String channel,int desiredvolume){
        return true;
    }

    public boolean onNotifyMessage(String param){
        return true;
    }

    public boolean OnSetLyric(String name,String url,String type){
        return true;
    }

    public boolean OnSelectPreset(String preset){
        return true;
    }

    public boolean OnListPresets(String presets){
        return true;
    }
}
