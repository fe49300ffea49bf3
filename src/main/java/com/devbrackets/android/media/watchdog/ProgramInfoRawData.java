/*
 * Holds the raw measurements for one played program: identity and URL, outcome, startup and
 * quality-switch event logs, delays, video format, network endpoints, start and end times, and
 * maps of play durations and stalls. Events and chunk speeds accumulate in builders as
 * separator-terminated lists whose getters drop the final separator, while the two maps are keyed
 * by caller-supplied longs. clone returns a copy that keeps the scalar fields and the startup
 * events but has empty profile, chunk-speed, stalling and play-duration records, so entries added
 * to the copy afterwards stay apart from the original's.
 */
package com.devbrackets.android.media.watchdog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProgramInfoRawData implements Serializable, Cloneable{

  private String contentID;
  private String url;
  private int result;
  private String errorDesc;
  private StringBuilder startupEventBuilder;
  private StringBuilder profileEventBuilder; // all profile switch logs
  private long accessDelay;
  private long initBufferDelay;
  /**
   * Starts at 0 and only grows, because setVideoMaxHeight keeps the largest value it is given.
   */
  private int videoMaxHeight = 0;
  private String videoQualitySetByUser; //SD HD BD
  private long initDownloadSpeed;
  private String serviceType;
  private long streamLength;
  private int videoWidth;
  private int videoHeight;
  private int videoFrameRate;
  /**
   * These defaults stay unless a setter replaces them: codec "H264", protocol 3, stream port 0 and
   * receive port 80.
   */
  private String videoCodec = "H264";
  private int protocol=3;
  private String streamIP;
  private int streamPort=0;
  private String receiveIP;
  private int receivePort=80;
  private long startTime;
  private long endTime;
  private Map<Long, Long> playDurationTrackMap;
  private StringBuilder chunkDownloadSpeedTackBuilder;
  private Map<Long, Long> stallingTrackMap;
  private int epgDelay;
  private long playoutDelay;

  /**
   * The builders and maps are created here so the add methods can append straight away.
   */
  public ProgramInfoRawData(String id) {
    contentID = id;
    playDurationTrackMap = new HashMap<Long, Long>();
    chunkDownloadSpeedTackBuilder = new StringBuilder();
    startupEventBuilder = new StringBuilder();
    profileEventBuilder = new StringBuilder();
    stallingTrackMap = new HashMap<Long, Long>();
  }

  public String getContentID() {
    return contentID;
  }

  public void setContentID(String contentID) {
    this.contentID = contentID;
  }

  public String getURL() {
    return url;
  }

  public void setURL(String url) {
    this.url = url;
  }

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public String getErrorDesc() {
    return errorDesc;
  }

  public void setErrorDesc(String errorDesc) {
    this.errorDesc = errorDesc;
  }

  /**
   * Drops the trailing comma left by addStartupEventBuilder; an empty builder gives "".
   */
  public String getStartupEvent() {
    String str = "";
    if (startupEventBuilder.length() > 0) {
      str = startupEventBuilder.substring(0, startupEventBuilder.length() - 1);
    }
    return str;
  }

  /**
   * Each event is written through its toString plus a comma, for example "DNS(1000,a,b),"; null
   * events are skipped.
   */
  public void addStartupEventBuilder(StartupEvent event) {
    if (event != null) {
      startupEventBuilder.append(event.toString() + ",");
    }
  }

  public String getProfileEvent() {
    String str = "";
    if (profileEventBuilder.length() > 0) {
      str = profileEventBuilder.substring(0, profileEventBuilder.length() - 1);
    }
    return str;
  }

  /**
   * Profile events are separated by ";" instead of ","; getProfileEvent still strips one final
   * character, which here is that semicolon.
   */
  public void addProfileEvent(ProfileEvent event) {
    if (event != null)
      profileEventBuilder.append(event.toString() + ";");
  }

  public long getAccessDelay() {
    return accessDelay;
  }

  public void setAccessDelay(long accessDelay) {
    this.accessDelay = accessDelay;
  }

  public long getInitBufferDelay() {
    return initBufferDelay;
  }

  public void setInitBufferDelay(long initBufferDelay) {
    this.initBufferDelay = initBufferDelay;
  }

  public String getVideoQualitySetByUser() {
    return videoQualitySetByUser;
  }

  //"1:SD;2:HD;3:BD"
  public void setVideoQualitySetByUser(int videoQualitySetByUser) {
    // Codes outside 1 to 3 leave the previous label in place, which is null if none was ever set.
    switch (videoQualitySetByUser) {
      case 1:
        this.videoQualitySetByUser = "SD";
        break;
      case 2:
        this.videoQualitySetByUser = "HD";
        break;
      case 3:
        this.videoQualitySetByUser = "BD";
        break;
      default:
        break;
    }
  }

  public long getInitDownloadSpeed() {
    return initDownloadSpeed;
  }

  public void setInitDownloadSpeed(long initDownloadSpeed) {
    this.initDownloadSpeed = initDownloadSpeed;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public long getStreamLength() {
    return streamLength;
  }

  public void setStreamLength(long streamLength) {
    this.streamLength = streamLength;
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  public int getVideoHight() {
    return videoHeight;
  }

  public void setVideoHight(int videoHight) {
    this.videoHeight = videoHight;
  }

  public int getVideoFrameRate() {
    return videoFrameRate;
  }

  public void setVideoFrameRate(int videoFrameRate) {
    this.videoFrameRate = videoFrameRate;
  }

  public String getVideoCodec() {
    return videoCodec;
  }

  public void setVideoCodec(String videoCodec) {
    this.videoCodec = videoCodec;
  }

  public int getProtocol() {
    return protocol;
  }

  public void setProtocol(int protocol) {
    this.protocol = protocol;
  }

  public String getStreamIP() {
    return streamIP;
  }

  public void setStreamIP(String streamIP) {
    this.streamIP = streamIP;
  }

  public int getStreamPort() {
    return streamPort;
  }

  public void setStreamPort(int streamPort) {
    this.streamPort = streamPort;
  }

  public String getReceiveIP() {
    return receiveIP;
  }

  public void setReceiveIP(String receiveIP) {
    this.receiveIP = receiveIP;
  }

  public int getReceivePort() {
    return receivePort;
  }

  public void setReceivePort(int receivePort) {
    this.receivePort = receivePort;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  /**
   * Returns the map itself rather than a copy, so changes made through it alter this record.
   */
  public Map<Long, Long> getPlayDurationTrackMap() {
    return playDurationTrackMap;
  }

  /**
   * Key and value are stored as given; putting an existing key replaces the earlier duration
   * instead of adding to it.
   */
  public void addPlayDurationTrack(long secondsToDelete, long playoutDuration) {
    playDurationTrackMap.put(secondsToDelete, playoutDuration);
  }

  public String getChunkDownloadSpeedTack() {
    String str = "";
    if (chunkDownloadSpeedTackBuilder.length() > 0) {
      str = chunkDownloadSpeedTackBuilder.substring(0, chunkDownloadSpeedTackBuilder.length() - 1);
    }
    return str;
  }

  /**
   * The text is appended as given with a trailing comma, which getChunkDownloadSpeedTack removes
   * on reading.
   */
  public void addChunkDownloadSpeedTack(String chunkDownloadSpeedTack) {
    chunkDownloadSpeedTackBuilder.append(chunkDownloadSpeedTack + ",");
  }

  public Map<Long, Long> getStallingTrackMap() {
    return stallingTrackMap;
  }

  /**
   * As with play durations, a repeated key overwrites the earlier stall time.
   */
  public void addStallingTrack(long stallingTimeInSecond, long stallingTime) {
    stallingTrackMap.put(stallingTimeInSecond, stallingTime);
  }

  public long getPlayoutDelay() {
    return playoutDelay;
  }

  public void setPlayoutDelay(long playoutDelay) {
    this.playoutDelay = playoutDelay;
  }

  /**
   * This and the setters below replace the container reference instead of copying into it; clone
   * relies on them to give the copy containers of its own.
   */
  public void setStartupEventBuilder(StringBuilder startupEventBuilder) {
    this.startupEventBuilder = startupEventBuilder;
  }

  public void setProfileEventBuilder(StringBuilder profileEventBuilder) {
    this.profileEventBuilder = profileEventBuilder;
  }

  public void setPlayDurationTrackMap(Map<Long, Long> playDurationTrackMap) {
    this.playDurationTrackMap = playDurationTrackMap;
  }

  public void setChunkDownloadSpeedTackBuilder(StringBuilder chunkDownloadSpeedTackBuilder) {
    this.chunkDownloadSpeedTackBuilder = chunkDownloadSpeedTackBuilder;
  }

  public void setStallingTrackMap(Map<Long, Long> stallingTrackMap) {
    this.stallingTrackMap = stallingTrackMap;
  }

  public int getVideoMaxHeight() {
    return videoMaxHeight;
  }

  /**
   * Keeps the largest height seen: 720 and then 480 leaves 720. Values at or below the current
   * maximum, including 0 at the start, are ignored.
   */
  public void setVideoMaxHeight(int videoMaxHeight) {
    if (videoMaxHeight > this.videoMaxHeight) {
      this.videoMaxHeight = videoMaxHeight;
    }
  }

  public int getEpgDelay() {
    return epgDelay;
  }

  public void setEpgDelay(int epgDelay) {
    this.epgDelay = epgDelay;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    ProgramInfoRawData result = (ProgramInfoRawData) super.clone();
    result.setStartupEventBuilder(new StringBuilder(startupEventBuilder));
    result.setProfileEventBuilder(new StringBuilder());
    result.setChunkDownloadSpeedTackBuilder(new StringBuilder());
    result.setStallingTrackMap(new HashMap<Long, Long>());
    result.setPlayDurationTrackMap(new HashMap<Long, Long>());
    return result;
  }

  @Override
  public String toString() {
    return "ProgramInfoRawData{" +
        "ContentID='" + contentID + '\'' +
        ", URL='" + url + '\'' +
        ", Result=" + result +
        ", ErrorDesc='" + errorDesc + '\'' +
        ", StartupEventBuilder=" + startupEventBuilder.toString() +
        ", ProfileEventBuilder=" + profileEventBuilder.toString() +
        ", AccessDelay=" + accessDelay +
        ", InitBufferDelay=" + initBufferDelay +
        ", VideoQuality=" + videoMaxHeight +
        ", VideoQualitySetByUser='" + videoQualitySetByUser + '\'' +
        ", InitDownloadSpeed=" + initDownloadSpeed +
        ", ServiceType='" + serviceType + '\'' +
        ", StreamLength=" + streamLength +
        ", VideoWidth=" + videoWidth +
        ", VideoHight=" + videoHeight +
        ", VideoFrameRate=" + videoFrameRate +
        ", VideoCodec='" + videoCodec + '\'' +
        ", Protocol='" + protocol + '\'' +
        ", StreamIP='" + streamIP + '\'' +
        ", StreamPort='" + streamPort + '\'' +
        ", ReceiveIP='" + receiveIP + '\'' +
        ", ReceivePort='" + receivePort + '\'' +
        ", StartTime=" + startTime +
        ", EndTime=" + endTime +
        ", PlayDurationTrackMap=" + playDurationTrackMap.toString() +
        ", ChunkDownloadSpeedTackBuilder=" + chunkDownloadSpeedTackBuilder.toString() +
        ", StallingTrackMap=" + stallingTrackMap.toString() +
        ", PlayoutDelay=" + playoutDelay +
        '}';
  }
}
