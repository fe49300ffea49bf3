package com.devbrackets.android.media.watchdog;

import java.io.Serializable;

/**
 * One playback error. The constants below name the expected types, but any string is accepted.
 */
public class PlayerErrorEvent implements Serializable {

  public static String MEDIA_START_ERROR    = "Media Start Error";
  public static String MEDIA_INTERRUPTION   = "Media Interruption";
  public static String DRM_ERROR            = "DRM Error";

  private String url;
  private String errorMessage;
  private String errorEventType;
  private String timestamp;

  public PlayerErrorEvent(String errorMessage, String type) {
    this.errorMessage = errorMessage;
    this.errorEventType = type;
    // Holds the creation time as decimal epoch milliseconds, not the time it is reported.
    // setTimestamp replaces it.
    timestamp = String.valueOf(System.currentTimeMillis());
  }

  /**
   * @return the URL
   */
  public String getURL() {
    return url;
  }

  /**
   * @param URL the url to set
   */
  public void setURL(String URL) {
    this.url = URL;
  }

  /**
   * @return the errorMessage
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * @param errorMessage the errorMessage to set
   */
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * @return the errorEventType
   */
  public String getErrorEventType() {
    return errorEventType;
  }

  /**
   * @param errorEventType the errorEventType to set
   */
  public void setErrorEventType(String errorEventType) {
    this.errorEventType = errorEventType;
  }

  /**
   * @return the timestamp
   */
  public String getTimestamp() {
    return timestamp;
  }

  /**
   * @param timestamp the timestamp to set
   */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }
}
