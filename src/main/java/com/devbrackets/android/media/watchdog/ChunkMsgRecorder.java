/*
 * Accumulates counters and comma-separated track strings about segment requests: requests sent and
 * succeeded, quality switches down and up, a source address, and per-segment download speed and
 * delay values. Each add method appends a value followed by a comma, and each track getter strips
 * the final comma, so adding "120" then "340" reads back as "120,340". The int overloads add a
 * given amount instead of one, and clear resets the counters and empties the tracks so one
 * instance can be reused.
 */
package com.devbrackets.android.media.watchdog;

import android.text.TextUtils;

import java.io.Serializable;

public class ChunkMsgRecorder implements Serializable {

  private int chunkNum;// the number of ts request sent.
  private int chunkSuccessNum;// the number of ts request success.
  // source address of the chunks, stored without its query string
  private String chunkSource;
  private StringBuilder downloadSpeedBuilder;// the download speed for every ts segment
  private StringBuilder chunkDelayBuilder;// the delay of responding ts request
  private int profileSwitchDown;// the number of switching quality down
  private int profileSwitchUp;// the number of switching quality up

  public ChunkMsgRecorder() {
    downloadSpeedBuilder = new StringBuilder();
    chunkDelayBuilder = new StringBuilder();
  }

  public int getChunkNum() {
    return chunkNum;
  }

  public void adChunkNum() {
    this.chunkNum += 1;
  }

  public void adChunkNum(int chunkNum) {
    this.chunkNum += chunkNum;
  }

  public int getChunkSuccessNum() {
    return chunkSuccessNum;
  }

  public void addChunkSuccessNum() {
    this.chunkSuccessNum += 1;
  }

  public void addChunkSuccessNum(int chunkSuccessNum) {
    this.chunkSuccessNum += chunkSuccessNum;
  }

  public String getChunkSource() {
    return chunkSource;
  }

  /**
   * Null or empty input leaves the stored source unchanged; otherwise everything from the first
   * "?" on is dropped, so "a/b.ts?k=1" becomes "a/b.ts".
   */
  public void setChunkSource(String chunkSource) {
    if (!TextUtils.isEmpty(chunkSource)) {
      int index = chunkSource.indexOf("?");
      if (index != -1) {
        chunkSource = chunkSource.substring(0, index);
      }
      this.chunkSource = chunkSource;
    }
  }

  /**
   * Removes the trailing comma left by the last append; an empty builder returns "" instead of
   * calling substring(0, -1).
   */
  public String getDownloadSpeedTrack() {
    String str = "";
    if (downloadSpeedBuilder.length() > 0) {
      str = downloadSpeedBuilder.substring(0, downloadSpeedBuilder.length() - 1);
    }
    return str;
  }

  /**
   * Null or empty values are skipped, so this method adds no empty entries between commas.
   */
  public void addDownloadSpeedTrack(String value) {
    if (value != null && value.length() > 0) {
      downloadSpeedBuilder.append(value + ",");
    }
  }

  public String getChunkDelayTrack() {
    String str = "";
    if (chunkDelayBuilder.length() > 0) {
      str = chunkDelayBuilder.substring(0, chunkDelayBuilder.length() - 1);
    }
    return str;
  }

  /**
   * The long overload appends unconditionally, while the String overload below ignores null or
   * empty text; both feed the same comma-terminated list.
   */
  public void addChunkDelayTrack(long value) {
    chunkDelayBuilder.append(value + ",");
  }

  public void addChunkDelayTrack(String value) {
    if (value != null && value.length() > 0) {
      chunkDelayBuilder.append(value + ",");
    }
  }

  public int getProfileSwitchDown() {
    return profileSwitchDown;
  }

  public void mergeProfileSwitchDown(int profileSwitchDown) {
    this.profileSwitchDown += profileSwitchDown;
  }

  public void addProfileSwitchDown() {
    this.profileSwitchDown += 1;
  }

  public int getProfileSwitchUp() {
    return profileSwitchUp;
  }

  public void mergeProfileSwitchUp(int profileSwitchUp) {
    this.profileSwitchUp += profileSwitchUp;
  }

  public void addProfileSwitchUp() {
    this.profileSwitchUp += 1;
  }

  /**
   * Both tracks are trimmed the same way as their getters, so an empty track prints as an empty
   * quoted string.
   */
  @Override
  public String toString() {
    String downloadSpeedTrack = "";
    if (downloadSpeedBuilder.length() > 0) {
      downloadSpeedTrack = downloadSpeedBuilder.substring(0, downloadSpeedBuilder.length() - 1);
    }

    String chunkDelayTrack = "";
    if (chunkDelayBuilder.length() > 0) {
      chunkDelayTrack = chunkDelayBuilder.substring(0, chunkDelayBuilder.length() - 1);
    }

    return "{ChunkNum:" + chunkNum + ", ChunkSuccessNum:" + chunkSuccessNum + ", ChunkSource:\"" + chunkSource + "\", " + "DownloadSpeedBuilder:\"" + downloadSpeedTrack + "\", " +
        "ChunkDelayBuilder:\"" + chunkDelayTrack + "\"}";
  }

  /**
   * The source becomes "" rather than null, and both builders are emptied in place rather than
   * replaced.
   */
  public void clear() {
    chunkNum = 0;
    chunkSuccessNum = 0;
    profileSwitchDown = 0;
    profileSwitchUp = 0;
    this.chunkSource = "";
    downloadSpeedBuilder.delete(0, downloadSpeedBuilder.length());
    chunkDelayBuilder.delete(0, chunkDelayBuilder.length());
  }
}
