/*
 * Records one startup step, such as start, HTTP or DNS, with a source, a detail and its creation
 * time in milliseconds. toString renders it as name(time,source,detail), the form that
 * ProgramInfoRawData appends to its startup log.
 */
package com.devbrackets.android.media.watchdog;

public class StartupEvent {

  public static String START = "Start";
  public static String HTTP = "HTTP";
  public static String DNS = "DNS";

  private String eventName;
  private String source;
  private String detail;
  private long timeStamp; // set when the event is created

  public long getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public StartupEvent(String eventName, String source, String detail) {
    this.eventName = eventName;
    this.source = source;
    this.detail = detail;
    timeStamp = System.currentTimeMillis();
  }

  @Override
  public String toString() {
    return eventName + "(" + timeStamp + "," + source + "," + detail + ")";
  }
}
