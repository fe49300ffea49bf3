/*
 * Counts index (m3u8) requests sent and succeeded and keeps their response delays as a
 * comma-separated track. Each append leaves a trailing comma that getIndexDelayTrack and toString
 * strip, so delays 45 and 60 read back as "45,60". The int overloads add a given amount to a
 * counter, and clear zeroes both counters and empties the builder for reuse.
 */
package com.devbrackets.android.media.watchdog;

import java.io.Serializable;

public class IndexMsgRecorder implements Serializable{

  private int indexNum;//the number of m3u8 request sent.
  private int indexSuccessNum;// the number of m3u8 request success.
  private StringBuilder indexDelayBuilder;//the delay of responding m3u8 request

  public IndexMsgRecorder() {
    indexDelayBuilder = new StringBuilder();
  }

  public int getIndexSuccessNum() {
    return indexSuccessNum;
  }

  public void addIndexSuccessNum() {
    this.indexSuccessNum += 1;
  }

  public void addIndexSuccessNum(int indexSuccessNum) {
    this.indexSuccessNum += indexSuccessNum;
  }

  public String getIndexDelayTrack() {
    String str = "";
    if (indexDelayBuilder != null && indexDelayBuilder.length() > 0) {
      str = indexDelayBuilder.substring(0, indexDelayBuilder.length() - 1);
    }
    return str;
  }

  public void addIndexDelayTrack(long value) {
    indexDelayBuilder.append(value + ",");
  }

  /**
   * Null or empty text is skipped, so appending another recorder's empty track adds no empty
   * entry.
   */
  public void addIndexDelayTrack(String value) {
    if (value != null && value.length() > 0) {
      indexDelayBuilder.append(value + ",");
    }
  }

  public int getIndexNum() {
    return indexNum;
  }

  public void addIndexNum() {
    this.indexNum += 1;
  }

  public void addIndexNum(int indexNum) {
    this.indexNum += indexNum;
  }

  @Override
  public String toString() {
    String indexDelayTrack = "";
    if (indexDelayBuilder.length() > 0) {
      indexDelayTrack = indexDelayBuilder.substring(0, indexDelayBuilder.length() - 1);
    }

    return "{IndexNum:" + indexNum + ", IndexSuccessNum:" + indexSuccessNum + ", IndexDelayTrack:\"" + indexDelayTrack + "\"}";
  }

  public void clear() {
    indexNum = 0;
    indexSuccessNum = 0;
    indexDelayBuilder.delete(0, indexDelayBuilder.length());
  }
}
