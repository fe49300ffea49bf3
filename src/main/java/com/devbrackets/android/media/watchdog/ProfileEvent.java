package com.devbrackets.android.media.watchdog;

/**
 * One bitrate change of a program: renders as time,bitrate, for example "12,800".
 * ProgramInfoRawData joins these with ";".
 */
public class ProfileEvent {

  private long time;
  private long bitrate;

  public ProfileEvent(long time, long bitrate) {
    this.time = time;
    this.bitrate = bitrate;
  }

  @Override
  public String toString() {
    return time + "," + bitrate;
  }
}
