/*
 * Collects playback quality data from player callbacks and publishes it as Android broadcasts in
 * two independent streams. When cycleReportWatchDogSwitch is on, callbacks fill per-period
 * recorders and a per-program ProgramInfoRawData. A 10-second SimpleTask samples buffer depth and
 * bandwidth. A WatchDogTask aligned to broadcastPeriod closes the current program, broadcasts a
 * WatchDogRawData and empties the recorders. When RealTimeWatchDogSwitch is on, onPrepared
 * broadcasts fixed stream parameters and starts a timer that broadcasts the accumulated dynamic
 * parameters. init must run before any callback, because the recorders it creates are used without
 * null checks.
 */
package com.devbrackets.android.media.watchdog;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;
import android.text.TextUtils;

import com.devbrackets.android.media.EMVideoView;
import com.devbrackets.android.media.util.PlayerLog;
import com.devbrackets.android.media.watchdog.realtimewatch.RealTimeDynamicParam;
import com.devbrackets.android.media.watchdog.realtimewatch.RealTimeFixedParams;
import com.devbrackets.android.media.watchdog.realtimewatch.RealTimeHas;
import com.devbrackets.android.media.watchdog.utils.IPUtil;
import com.google.android.exoplayer.wotv.MediaCodecTrackRenderer;
import com.google.android.exoplayer.wotv.chunk.Format;
import com.google.android.exoplayer.wotv.upstream.DataSpec;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WatchDogAPI  {
    private final String logTag = WatchDogAPI.class.getSimpleName();
    private Context context;
    private EMVideoView videoView;
    private ChunkMsgRecorder chunkMsgRecorder;
    private IndexMsgRecorder indexMsgRecorder;
    private ReceiverRecorder receiverRecorder;
    private ErrorEventRecorder errorEventRecorder;
    private StringBuilder downloadSpeedTrack;
    private StringBuilder bufferTrack;
    private Timer simpleTaskTimer;
    private Timer watchDogTimer;
    private Timer realTimeWatchDogTimer;
    /**
     * Sampling interval of SimpleTask in milliseconds. It is also the initial delay, so the first
     * buffer and speed samples appear 10 s after the first index success.
     */
    private long simpleTaskPeriod = 10 * 1000;
    /**
     * Bitrate from the previous onPrepared call, used to count up and down switches; 0 means there
     * has been no prepare yet.
     */
    private long lastProfileBitrate = 0;
    /**
     * Most recent bandwidth sample, already scaled by 8. SimpleTask reads it and resets it to 0 on
     * each tick, so a tick with no new sample records 0.
     */
    private long bandwidth = 0;
    private ArrayList<ProgramInfoRawData> programInfoList;
    private ProgramInfoRawData currentProgramInfo;
    /**
     * Stalling summed by onStallingEnd since the last reset; reportCurrentProgram subtracts it
     * from the time played.
     */
    private long stallingDuration;
    /**
     * Value of getQualityPlayedDuration at the last report, so each report counts only the time
     * played since then.
     */
    private long lastPlayPosition;
    /**
     * Set when a new program starts. The first chunk completed after that clears it and records
     * the HTTP startup event and the access delay.
     */
    private boolean startupPending = true;
    public static boolean OpenWatchDog=false;
    /**
     * Static, so every instance shares it. It gates the cycle recorders, both cycle timers and the
     * final report in release.
     */
    public static boolean cycleReportWatchDogSwitch=false;
    /**
     * Static gate for the real-time records built in onLoadCompleted, onRenderedSuc and
     * onPrepared.
     */
    public static boolean RealTimeWatchDogSwitch=false;
    /**
     * Cycle report period in ms, five minutes by default. It is static and read when watchDogTimer
     * is scheduled, so a change applies only to timers created afterwards.
     */
    private static long broadcastPeriod=5*60*1000;
    /**
     * Interval in ms of the dynamic parameter broadcast. It is read only when
     * realTimeWatchDogTimer is first created.
     */
    private static long realTimeBroadcastPeriod=1000;
    public String WATCH_DOG_RECEIVER_ACTION = "watch_dog_receiver_action";
    private String realTimeFixParamsAction = "watch_dog_real_time_fix_params_receiver_action";
    private String realTimeDynamicParamsAction = "watch_dog_real_time_dynamic_params_receiver_action";
    private RealTimeDynamicParam realTimeDynamicParams;
    private RealTimeFixedParams realTimeFixParams;
    /**
     * Stores the view and context and creates fresh recorders. Calling init again replaces the
     * recorders, so data gathered before that is no longer reported; timers are not touched.
     */
    public void init(EMVideoView vView, Context context){
        this.context=context;
        videoView = vView;
        programInfoList = new ArrayList<ProgramInfoRawData>();
        receiverRecorder = new ReceiverRecorder();
        indexMsgRecorder = new IndexMsgRecorder();
        chunkMsgRecorder = new ChunkMsgRecorder();
        errorEventRecorder = new ErrorEventRecorder();
        realTimeFixParams=new RealTimeFixedParams();
        realTimeDynamicParams=new RealTimeDynamicParam();
    }

    /**
     * Sends a final report with isWholePoint false for the program in progress, before the timers
     * stop, so data gathered since the last period is still broadcast. The timer fields keep their
     * cancelled instances, so the null checks in onRenderedSuc and onPrepared create no new timers
     * afterwards.
     */
    public synchronized void release() {
        if (cycleReportWatchDogSwitch) {
            reportCurrentProgram();
            BroadcastCycleReportWatchDogMsg(false);
        }

        if (simpleTaskTimer != null) {
            simpleTaskTimer.cancel();
        }

        if (watchDogTimer != null) {
            watchDogTimer.cancel();
        }
        if (realTimeWatchDogTimer != null) {
            realTimeWatchDogTimer.cancel();
        }
    }

    /**
     * 计算延迟时间来达到整点对齐
     */
    private long calculateAlignDelay(long currentTime) {
        long alignDelay=0;
        // A currentTime of 0 skips alignment, so the first report fires at once.
        if(currentTime!=0) {
            // Waits until the next multiple of broadcastPeriod since the epoch. With the default
            // 300000 ms and currentTime % period = 120000, the delay is 180000. An exact multiple
            // gives a full period, never 0.
            alignDelay = broadcastPeriod - (currentTime) % broadcastPeriod;
            PlayerLog.e(logTag,"整点对齐，延迟："+alignDelay+"毫秒");
        }
        return alignDelay;
    }
    /**
     * 发送广播，通报周期上报的收集数据。
     */
    @SuppressWarnings("serial")
    public synchronized void BroadcastCycleReportWatchDogMsg(boolean isWholePoint) {
      try {
       Intent intent = new Intent();
       intent.setAction(WATCH_DOG_RECEIVER_ACTION);
       String downloadSpeedTrackSt="";
       String bufferTrackSt="";
       // Each sample was appended with a trailing comma, so the last character is dropped:
       // "120,80," becomes "120,80". A null or empty builder leaves the string empty.
       if(downloadSpeedTrack!=null&& !TextUtils.isEmpty(downloadSpeedTrack.toString())) {
            downloadSpeedTrackSt = downloadSpeedTrack.substring(0, downloadSpeedTrack.length() - 1);
        }
        if(bufferTrack!=null&& !TextUtils.isEmpty(bufferTrack.toString())) {
            bufferTrackSt = bufferTrack.substring(0, bufferTrack.length() - 1);
        }
       // errorEventRecorder is not attached, so the payload carries its own empty
       // ErrorEventRecorder.
       WatchDogRawData watchDogRawData=new WatchDogRawData();
       watchDogRawData.setChunkMsgRecorder(chunkMsgRecorder);
       watchDogRawData.setIndexMsgRecorder(indexMsgRecorder);
       watchDogRawData.setReceiverRecorder(receiverRecorder);
       watchDogRawData.setProgramInfoRawDataArrayList(programInfoList);
       if(videoView!=null) {
           if (videoView.getCurrentVideoSourceInfo() != null) {
               watchDogRawData.setLive(videoView.getCurrentVideoSourceInfo().isLive());
           }
       }
       watchDogRawData.setBufferTrack(bufferTrackSt);
       watchDogRawData.setDownloadSpeedTrack(downloadSpeedTrackSt);
       PlayerLog.e(logTag,"播放器收集到的数据："+watchDogRawData.toString());
       Bundle bundle = new Bundle();
       bundle.putSerializable("WatchDogRawData", watchDogRawData);// 序列化，将对象保存到Intent
       intent.putExtra("data", bundle);
       intent.putExtra("isWholePoint", isWholePoint);
       if (context != null) {
          context.sendBroadcast(intent);
       }
          PlayerLog.e(logTag, "发送广播");
         // After the broadcast, the tracks, the program list and the recorders are emptied so the
         // next period starts from zero. An exception thrown earlier in the method skips these
         // resets and is only printed.
         if(downloadSpeedTrack!=null&&!TextUtils.isEmpty(downloadSpeedTrack.toString())) {
             downloadSpeedTrack.delete(0, downloadSpeedTrack.length());
         }
         if(bufferTrack!=null&&!TextUtils.isEmpty(bufferTrack.toString())) {
             bufferTrack.delete(0, bufferTrack.length());
         }
         programInfoList.clear();
         indexMsgRecorder.clear();
         chunkMsgRecorder.clear();
         receiverRecorder.clear();
     }catch (Exception e){
         e.printStackTrace();
     }
    }
    public static void setBroadcastPeriod(long broadcastPeriod) {
        WatchDogAPI.broadcastPeriod = broadcastPeriod;
    }

    /**
     * 发送广播，通报实时动态参数
     */
    @SuppressWarnings("serial")
    private void sendRealTimeDynamicParams() {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(realTimeDynamicParamsAction);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RealTimeDynamicParams", realTimeDynamicParams);// 序列化，将对象保存到Intent
            intent.putExtra("data", bundle);
            context.sendBroadcast(intent);
        }
        realTimeDynamicParams.clear();
    }

    /**
     * 发送广播，通报实时固定参数
     */
    @SuppressWarnings("serial")
    private void sendRealTimeFixParams() {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(realTimeFixParamsAction);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RealTimeFixParams", realTimeFixParams);// 序列化，将对象保存到Intent
            intent.putExtra("data", bundle);
            context.sendBroadcast(intent);
        }
    }
    public static void setRealTimeBroadcastPeriod(long realTimeBroadcastPeriod) {
        WatchDogAPI.realTimeBroadcastPeriod = realTimeBroadcastPeriod;
    }

    /**
     * 把当前码率的播放时长记录到receiverRecorder和当前节目信息，
     * 结束当前节目信息并加入列表，再克隆出新的节目信息.
     */
    private void reportCurrentProgram() {
        if (currentProgramInfo != null) {
            if (videoView != null && videoView.getVideoBitrate() != 0) {
                long currentPlayPosition = videoView.getQualityPlayedDuration();
                long playDuration = currentPlayPosition - lastPlayPosition - stallingDuration;
                receiverRecorder.addProfilePlaySecondsTrack(videoView.getVideoBitrate() / 1000, playDuration / 1000);
                lastPlayPosition = currentPlayPosition;
                PlayerLog.e(logTag, "码率：" + videoView.getVideoBitrate() + "播放时长：" + playDuration / 1000);
                currentProgramInfo.addPlayDurationTrack(videoView.getVideoBitrate() / 1000, playDuration / 1000);
            }
            long currentTime = System.currentTimeMillis();
            currentProgramInfo.setEndTime(currentTime);
            // The contains check stops a program from being listed twice when the same object is
            // reported again before the list is cleared.
            if (!programInfoList.contains(currentProgramInfo)) {
                programInfoList.add(currentProgramInfo);
            }
            PlayerLog.e(logTag, "收集到的节目数据：" + currentProgramInfo.toString());
            try {
                // The clone carries the same program into the next period with a new start time.
                // If cloning throws, currentProgramInfo stays the reported object and keeps its
                // old start time.
                currentProgramInfo = (ProgramInfoRawData) currentProgramInfo.clone();//克隆新的节目
                currentProgramInfo.setStartTime(currentTime);
                PlayerLog.e(logTag, "克隆出来的数据：" + currentProgramInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录该码率下的播放时长，并重置卡顿时长和播放位置。
     *
     * @param bitrate 视频码率
     */
    public synchronized void setVideoPath(long bitrate, long currentPlayPosition, long stalling) {

        if (bitrate != 0) {
            //时长转换单位为秒
            long playDuration = currentPlayPosition - lastPlayPosition - stalling;
            receiverRecorder.addProfilePlaySecondsTrack(bitrate / 1000, playDuration / 1000);
            if (currentProgramInfo != null) {
                currentProgramInfo.addPlayDurationTrack(bitrate / 1000, playDuration / 1000);
            }
            PlayerLog.e(logTag, "码率：" + bitrate + "播放时长：" + playDuration / 1000 + "卡顿时长：" + stalling);
        }
        stallingDuration = 0;
        lastPlayPosition = 0;
    }


    /**
     * 切换节目时结束当前节目信息，并开始记录新的节目信息
     *
     * @param isFailed true:异常结束，其他正常结束
     */
    public synchronized void setVideoSourceInfosStart(String url, boolean isFailed) {
        if (currentProgramInfo != null) {
            if (isFailed) {
                currentProgramInfo.setResult(5);
            } else {
                currentProgramInfo.setResult(4);
            }
        }
        reportCurrentProgram();
        startupPending = true;
        // A new record is started for every program. This replaces the clone made by
        // reportCurrentProgram.
        currentProgramInfo = new ProgramInfoRawData(url);
        currentProgramInfo.setStartTime(System.currentTimeMillis());
        currentProgramInfo.addStartupEventBuilder(new StartupEvent(StartupEvent.START, "", ""));
    }

    /**
     * 记录节目的业务类型、地址和EPG时延
     */
    public synchronized void setVideoSourceInfosEnd() {
        if (videoView != null) {
            if (videoView.getCurrentVideoSourceInfo() != null) {
                if (currentProgramInfo != null) {
                    currentProgramInfo.setServiceType(videoView.getCurrentVideoSourceInfo().isLive() ? "LiveTV" : "VOD");
                    currentProgramInfo.setURL(videoView.getCurrentVideoSourceInfo().getVideoIndexUrlRemoveParams());
                    currentProgramInfo.setEpgDelay((int) (currentProgramInfo.getStartTime() - videoView.getCurrentVideoSourceInfo().getRequestTime()));
                }
            }
        }

    }

    /**
     * 初始化输出设备失败回调
     */
    public synchronized void onRendererInitializationError(Exception e) {
        receiverRecorder.addMediaStartError();
        if(currentProgramInfo!=null){
            currentProgramInfo.setResult(2);
            currentProgramInfo.setErrorDesc(ErrorCode.RendererInitializationError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.MEDIA_START_ERROR,e.getMessage(),videoView.getVideoUri()!=null? videoView.getVideoUri().toString():"");
        }
    }

    /**
     * 初始化解码器失败回调
     */
    public synchronized void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        receiverRecorder.addMediaStartError();
        if(currentProgramInfo!=null){
            currentProgramInfo.setErrorDesc(ErrorCode.DecoderInitializationError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.MEDIA_START_ERROR,e.getMessage(),videoView.getVideoUri()!=null? videoView.getVideoUri().toString():"");
        }
    }

    /**
     * crypto失败回调,上报节目信息
     */
    public synchronized void onCryptoError(MediaCodec.CryptoException e) {
        receiverRecorder.addMediaStartError();
        if(currentProgramInfo!=null){
            currentProgramInfo.setResult(3);
            currentProgramInfo.setErrorDesc(ErrorCode.CryptoError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.MEDIA_INTERRUPTION,e.getMessage(),videoView.getVideoUri()!=null? videoView.getVideoUri().toString():"");
        }
    }

    /**
     * 加载数据失败回调,上报节目信息
     */
    public synchronized void onLoadError(int sourceId, DataSpec dataSpec, IOException e) {
        receiverRecorder.addMediaInterruptError();
        if(currentProgramInfo!=null) {
            currentProgramInfo.setResult(3);
            currentProgramInfo.setErrorDesc(ErrorCode.LoadError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.MEDIA_INTERRUPTION,e.getMessage(),videoView.getHmsUrl());
        }
    }

    /**
     * drm相关错误回调,上报节目信息
     */
    public synchronized void onDrmSessionManagerError(Exception e) {
        receiverRecorder.addMediaInterruptError();
        if(currentProgramInfo!=null) {
            currentProgramInfo.setResult(3);
            currentProgramInfo.setErrorDesc(ErrorCode.DrmSessionManagerError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.DRM_ERROR,e.getMessage(),videoView.getVideoUri()!=null? videoView.getVideoUri().toString():"");
        }
    }

    /**
     * 播放出错回调，上报媒体播放出错次数
     */
    public synchronized void onMediaInterPlayError(Exception e) {
        receiverRecorder.addMediaInterruptError();
        if(currentProgramInfo!=null) {
            currentProgramInfo.setResult(3);
            currentProgramInfo.setErrorDesc(ErrorCode.MediaInterPlayError);
        }
        if(videoView!=null){
            errorEventRecorder.addErrorEvent(PlayerErrorEvent.MEDIA_INTERRUPTION,e.getMessage(),videoView.getHmsUrl());
        }
    }

    /**
     * Stores only the latest speed; receivers get it with the next dynamic broadcast.
     */
    public synchronized void onRealTimeNetSpeed(int dlSpeed) {
        realTimeDynamicParams.setDownloadSpeed(dlSpeed);
    }

    /**
     * chunk开始加载时回调，记录chunk数和来源。
     */
    public synchronized void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, DataSpec chunkUrl) {
        if (cycleReportWatchDogSwitch) {
            chunkMsgRecorder.adChunkNum();
            if (chunkUrl != null && chunkUrl.uri != null) {
                chunkMsgRecorder.setChunkSource(chunkUrl.uri.toString());
            }
        }
    }

    /**
     * chunk下载完成回调
     */
    public synchronized void onLoadCompleted(int sourceId, long byteLoad, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedTimeMs, long DlDuration, DataSpec chunkUrl, long timeStamp) {

        if (cycleReportWatchDogSwitch) {
            // Only the first chunk completed after a program start records the startup HTTP event;
            // the access delay is that event's timestamp minus the source request time.
            if (startupPending) {
                startupPending = false;
                StartupEvent startupEvent;
                startupEvent = new StartupEvent(StartupEvent.HTTP, "*", "200");
                if (currentProgramInfo != null) {
                    currentProgramInfo.addStartupEventBuilder(startupEvent);
                    if (videoView != null) {
                        if (videoView.getCurrentVideoSourceInfo() != null) {
                            currentProgramInfo.setAccessDelay(startupEvent.getTimeStamp() - videoView.getCurrentVideoSourceInfo().getRequestTime());
                        }
                    }
                }
            }


            chunkMsgRecorder.addChunkSuccessNum();
            chunkMsgRecorder.addChunkDelayTrack(DlDuration);
            //速率单位为kbps,字节单位为byte,时间单位为毫秒
            double dlSpeed = DlDuration > 0 ? (byteLoad * 8 / 1000D / (DlDuration / 1000D)) : 0.0;
            DecimalFormat df = new DecimalFormat("0.00");
            String chunkDownloadSpeed = df.format(dlSpeed);
            chunkMsgRecorder.addDownloadSpeedTrack(chunkDownloadSpeed);
            if (currentProgramInfo != null) {
                currentProgramInfo.addChunkDownloadSpeedTack(chunkDownloadSpeed);
            }
        }

        if (RealTimeWatchDogSwitch) {
            RealTimeHas realTimeHas = new RealTimeHas();
            if (chunkUrl != null && chunkUrl.uri != null) {
                realTimeHas.setURL(chunkUrl.uri.toString());
            }
            realTimeHas.setContentLength((int) byteLoad);//每次下载的chunk的尺寸
            // The (int) cast applies before /1000, so 10000 ms gives 10 s. A chunk shorter than
            // 1000 ms gives 0, which skips the bitrate below.
            realTimeHas.setChunkDuration((int) (mediaEndTimeMs - mediaStartTimeMs) / 1000);//将毫秒转换为秒
            realTimeHas.setDownloadDuration((int) DlDuration);//chunk的下载时长，毫秒
            if (realTimeHas.getDownloadDuration() > 0) {
                // Integer math: 250000 bytes in 1000 ms gives 2000.
                realTimeHas.setDownloadSpeed(realTimeHas.getContentLength() * 8 / realTimeHas.getDownloadDuration());//网速单位为kbps，字节为byte，时间为毫秒
            }
            if (realTimeHas.getChunkDuration() > 0) {
                // 250000 bytes over a 10 s chunk gives 250000*8/1000/10 = 200.
                realTimeHas.setBitRate(realTimeHas.getContentLength() * 8 / 1000 / realTimeHas.getChunkDuration());//码率单位为kbps，字节为byte，时间为秒
            }
            realTimeHas.setGetType(RealTimeHas.GET_TYPE_CHUNK);
            // The timeStamp argument is stored as the delay, truncated to int.
            realTimeHas.setDelay((int) timeStamp);
            realTimeHas.setResponse(200);
            realTimeHas.setResult(0);
            realTimeDynamicParams.addRealTimeHas(realTimeHas);
        }
    }

    /**
     * index下载成功回调，首次调用时启动周期上报的定时器，
     * 并记录index下载时延和实时参数。
     */
    public synchronized void onRenderedSuc(long manifest, long contentLength, long delay) {
        if (simpleTaskTimer == null && cycleReportWatchDogSwitch) {
            simpleTaskTimer = new Timer();
            simpleTaskTimer.schedule(new SimpleTask(), simpleTaskPeriod, simpleTaskPeriod);
            downloadSpeedTrack = new StringBuilder();
            bufferTrack = new StringBuilder();
        }
        if (watchDogTimer == null && cycleReportWatchDogSwitch) {
            watchDogTimer = new Timer();
            // The first report fires at the next period boundary, then every broadcastPeriod.
            watchDogTimer.schedule(new WatchDogTask(), calculateAlignDelay(System.currentTimeMillis()), broadcastPeriod);
        }

        if (cycleReportWatchDogSwitch) {
            indexMsgRecorder.addIndexSuccessNum();
            indexMsgRecorder.addIndexDelayTrack(manifest);
        }

        try {

            if (RealTimeWatchDogSwitch) {
                RealTimeHas realTimeHas = new RealTimeHas();
                if (videoView != null) {
                    realTimeHas.setURL(videoView.getVideoUri() != null ? videoView.getVideoUri().toString() : "");
                }
                realTimeHas.setGetType(RealTimeHas.GET_TYPE_INDEX);
                realTimeHas.setResult(0);
                realTimeHas.setDelay((int) delay);
                // Long division by manifest: a manifest of 0 throws ArithmeticException, which the
                // catch below absorbs, so no index record is added for that call.
                realTimeHas.setDownloadSpeed((int) (contentLength * 8 / manifest));//kbps = byte*8/毫秒
                realTimeHas.setDownloadDuration((int) (manifest / 1000.0));//秒 = 毫秒
                realTimeHas.setContentLength((int) contentLength);
                realTimeHas.setResponse(200);
                realTimeDynamicParams.addRealTimeHas(realTimeHas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every manifest request whatever the switches; onRenderedSuc counts successes only
     * while cycle reporting is on.
     */
    public synchronized void onRequestManifest() {
        indexMsgRecorder.addIndexNum();
    }

    /**
     * Each tick records the buffer ahead as buffered position minus current position, for example
     * 30000 buffered while playing at 20000 appends "10000,". It also appends the latest bandwidth
     * sample.
     */
    private class SimpleTask extends TimerTask {

        @Override
        public void run() {
            synchronized (WatchDogAPI.this) {
                if (videoView != null&&videoView.getVideoViewImpl()!=null) {
                    if(bufferTrack!=null) {
                        bufferTrack.append((videoView.getVideoViewImpl().getBufferedPosition() - videoView.getVideoViewImpl().getCurrentPosition()) + ",");
                    }
                    if(downloadSpeedTrack!=null) {
                        downloadSpeedTrack.append(bandwidth + ",");
                    }
                    bandwidth = 0;
                }
            }
        }
    }

    /**
     * Only the last sample before a SimpleTask tick is kept; earlier samples in the same 10 s are
     * overwritten.
     */
    public synchronized void onBandwidthSample(long bandWidth) {
        if (cycleReportWatchDogSwitch) {
            bandwidth = bandWidth * 8;
        }
    }

    /**
     * 调用这个方法统计卡顿时长
     *
     * @param stalling 卡顿时长
     */
    public synchronized void onStallingEnd(long stalling) {

        receiverRecorder.addSecondsWithNoDataTrack(stalling);
        if (currentProgramInfo != null) {
            currentProgramInfo.addStallingTrack((System.currentTimeMillis() - currentProgramInfo.getStartTime()) / 1000, stalling);
        }
        stallingDuration += stalling;
    }

    /**
     * 播放准备完成时记录码率切换、节目信息和实时固定参数
     *
     * @param bufferDelay 请求码率到播放时缓冲时长
     */
    public synchronized void onPrepared(long bitrate, long bufferDelay, VideoSourceInfo videoSourceInfo, int videoDuration, long playoutDelay, long initDownLoadSpeed, long streamLength, String streamFileUrl, int videoWidth, int videoHeight) {

        // A lastProfileBitrate of 0 means there was no earlier prepare, so no switch is counted.
        // An equal bitrate counts as no switch.
        if (lastProfileBitrate != 0) {
            if (lastProfileBitrate < bitrate) {
                //码率切换
                chunkMsgRecorder.addProfileSwitchUp();
            } else if (lastProfileBitrate > bitrate) {
                chunkMsgRecorder.addProfileSwitchDown();
            }
        }
        lastProfileBitrate = bitrate;
        if (cycleReportWatchDogSwitch && currentProgramInfo != null) {
            receiverRecorder.addMediaChangeDelayTrack(bufferDelay);
            // Live sources place the profile event at seconds since the program started; VOD uses
            // the videoDuration argument.
            if (videoSourceInfo.isLive()) {
                currentProgramInfo.addProfileEvent(new ProfileEvent((System.currentTimeMillis() - currentProgramInfo.getStartTime()) / 1000, bitrate / 1000));
            } else {
                currentProgramInfo.addProfileEvent(new ProfileEvent(videoDuration, bitrate / 1000));
            }
            // A value of 0 means not set yet, so only the first prepare of a program records the
            // playout delay.
            if (currentProgramInfo.getPlayoutDelay() == 0) {
                //播放首播延迟
                currentProgramInfo.setPlayoutDelay(playoutDelay - videoSourceInfo.getRequestTime());
            }

            currentProgramInfo.setInitBufferDelay(bufferDelay);

            // Initial speed and stream length are set once per program; the length goes from ms to
            // seconds, for example 3600000 becomes 3600.
            if (currentProgramInfo.getInitDownloadSpeed() == 0) {
                //首次下载速率
                currentProgramInfo.setInitDownloadSpeed(initDownLoadSpeed);
                if (streamLength > 0) {
                    //时长单位转换为秒
                    currentProgramInfo.setStreamLength(streamLength / 1000);
                } else {
                    currentProgramInfo.setStreamLength(0);
                }
            }


            currentProgramInfo.setVideoQualitySetByUser(videoSourceInfo.getVideoDefinition());
            currentProgramInfo.setVideoHight(videoHeight);
            currentProgramInfo.setVideoWidth(videoWidth);
            if (!TextUtils.isEmpty(streamFileUrl)) {
                // Stream IP and port are filled only while still empty, so the first stream
                // address of a program is kept.
                if (TextUtils.isEmpty(currentProgramInfo.getStreamIP())) {
                    currentProgramInfo.setStreamIP(IPUtil.getIpFromUrl(streamFileUrl));
                }
                if (currentProgramInfo.getStreamPort() == 0) {
                    currentProgramInfo.setStreamPort(IPUtil.getPortFromUrl(streamFileUrl));
                }
            }
            currentProgramInfo.setVideoMaxHeight(videoHeight);
            // Result 1 marks a successful prepare; a later end or error callback overwrites it.
            currentProgramInfo.setResult(1);
        }

        if (RealTimeWatchDogSwitch) {
            realTimeFixParams.setURL(videoSourceInfo.getVideoIndexUrlRemoveParams());
            realTimeFixParams.setVideoBitrate((int) bitrate);
            if (!TextUtils.isEmpty(streamFileUrl)) {
                realTimeFixParams.setStreamIP(IPUtil.getIpFromUrl(streamFileUrl));
                realTimeFixParams.setStreamPort(IPUtil.getPortFromUrl(streamFileUrl));
            }
            realTimeFixParams.setVideoHight(videoHeight);
            realTimeFixParams.setVideoWidth(videoWidth);
            realTimeFixParams.setServiceType(videoSourceInfo.isLive() ? "LiveTV" : "VOD");
            // Created once; its first tick comes one realTimeBroadcastPeriod after this prepare.
            // The fixed parameters are broadcast right away on every prepare.
            if (realTimeWatchDogTimer == null) {
                realTimeWatchDogTimer = new Timer();
                realTimeWatchDogTimer.schedule(new RealTimeWatchDogTask(), realTimeBroadcastPeriod, realTimeBroadcastPeriod);
            }
            sendRealTimeFixParams();
        }

    }

    /**
     * Sends dynamic parameters only while the view is prepared and something changed since the
     * last send, so idle ticks broadcast nothing.
     */
    private class RealTimeWatchDogTask extends TimerTask {

        @Override
        public void run() {
            synchronized (WatchDogAPI.this) {
                if (videoView != null && videoView.isPrepared() && realTimeDynamicParams.isChange()) {
                    sendRealTimeDynamicParams();
                }
            }
        }
    }

    public class WatchDogTask extends TimerTask {

        @Override
        public void run() {
            synchronized (WatchDogAPI.this) {
                reportCurrentProgram();
                // Stalling is zeroed after the report, so this period's play duration is computed
                // with it subtracted.
                stallingDuration = 0;
                BroadcastCycleReportWatchDogMsg(true);
            }
        }
    }


}
