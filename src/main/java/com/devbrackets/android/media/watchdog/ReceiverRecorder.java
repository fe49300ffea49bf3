/*
 * Gathers receiver-side statistics: a live flag, a comma-separated track of seconds without data,
 * total play seconds per profile, counts of media start and interruption errors, and a
 * comma-separated track of media change delays. Tracks are built by appending a value plus a comma
 * and are read back with the final comma removed. Per-profile seconds are summed, so merging
 * another map adds onto the existing totals. clear empties the tracks and the map and zeroes the
 * counters, but leaves the live flag as it is.
 */
package com.devbrackets.android.media.watchdog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReceiverRecorder implements Serializable {

  private boolean live = false;
  private StringBuilder secondsWithNoDataBuilder;
  private Map<Long, Long> profilePlaySecondsTrackMap;// every profile's seconds
  private int mediaStartError;
  private int mediaInterruptError;
  private StringBuilder mediaChangeDelayBuilder;

  public ReceiverRecorder() {
    secondsWithNoDataBuilder = new StringBuilder();
    profilePlaySecondsTrackMap = new HashMap<Long, Long>();
    mediaChangeDelayBuilder = new StringBuilder();
  }

  public Map<Long, Long> getProfilePlaySecondsTrackMap() {
    return profilePlaySecondsTrackMap;
  }

  /**
   * Containers are emptied in place rather than replaced, and the length checks skip delete calls
   * on builders that are already empty.
   */
  public void clear() {
    try {

      if (secondsWithNoDataBuilder != null && secondsWithNoDataBuilder.length() > 0) {
        secondsWithNoDataBuilder.delete(0, secondsWithNoDataBuilder.length());
      }
      if (profilePlaySecondsTrackMap != null) {
        profilePlaySecondsTrackMap.clear();
      }
      if (mediaChangeDelayBuilder != null && mediaChangeDelayBuilder.length() > 0) {
        mediaChangeDelayBuilder.delete(0, mediaChangeDelayBuilder.length());
      }
      mediaStartError = 0;
      mediaInterruptError = 0;
    } catch (Exception e) {

    }
  }

  public String getSecondsWithNoDataTrack() {
    String str = "";
    if (secondsWithNoDataBuilder.length() > 0) {
      str = secondsWithNoDataBuilder.substring(0, secondsWithNoDataBuilder.length() - 1);
    }
    return str;
  }

  public void addSecondsWithNoDataTrack(long value) {
    secondsWithNoDataBuilder.append(value + ",");
  }

  /**
   * Takes a ready-made list such as "3,5" and appends it whole with one trailing comma, giving
   * "3,5," ready for the next value.
   */
  public void addSecondsWithNoDataTrack(String value) {
    secondsWithNoDataBuilder.append(value + ",");
  }

  /**
   * A profile that already has a total gets the new seconds added to it, so 10 and then 5 for
   * profile 720 gives 15. A profile's first entry is stored as given.
   */
  public void addProfilePlaySecondsTrack(long profile, long seconds) {
    try {
      if (profilePlaySecondsTrackMap.containsKey(profile)) {
        long playSeconds = profilePlaySecondsTrackMap.get(profile);
        playSeconds += seconds;
        profilePlaySecondsTrackMap.put(profile, playSeconds);
      } else {
        profilePlaySecondsTrackMap.put(profile, seconds);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The argument must not be null, because isEmpty is called on it directly. Each entry goes
   * through addProfilePlaySecondsTrack, so a profile present in both maps ends up with the sum of
   * its seconds.
   */
  public void mergeProfilePlaySecondsTrackMap(Map<Long, Long> profilePlaySecondsTrackMap) {
    if (!profilePlaySecondsTrackMap.isEmpty()) {
      for (long profile : profilePlaySecondsTrackMap.keySet()) {
        addProfilePlaySecondsTrack(profile, profilePlaySecondsTrackMap.get(profile));
      }
    }
  }

  public int getMediaStartError() {
    return mediaStartError;
  }

  public void addMediaStartError() {
    this.mediaStartError += 1;
  }

  public void addMediaStartError(int mediaStartError) {
    this.mediaStartError += mediaStartError;
  }

  public int getMediaInterruptError() {
    return mediaInterruptError;
  }

  public void addMediaInterruptError() {
    this.mediaInterruptError += 1;
  }

  public void addMediaInterruptError(int mediaInterruptError) {
    this.mediaInterruptError += mediaInterruptError;
  }

  public String getMediaChangeDelayTrack() {
    String str = "";
    if (mediaChangeDelayBuilder.length() > 0) {
      str = mediaChangeDelayBuilder.substring(0, mediaChangeDelayBuilder.length() - 1);
    }
    return str;
  }

  public void addMediaChangeDelayTrack(long delay) {
    mediaChangeDelayBuilder.append(delay + ",");
  }

  /**
   * Like the String overload for seconds without data, a pre-joined list is appended whole,
   * followed by one comma.
   */
  public void addMediaChangeDelayTrack(String delayList) {
    mediaChangeDelayBuilder.append(delayList + ",");
  }

  @Override
  public String toString() {
    // The two tracks are read through their getters, so their trailing commas are dropped, while
    // the map is printed through its own toString, for example {720=15}.
    return "{" +
        "SecondsWithNoDataTrack:\"" + getSecondsWithNoDataTrack() + "\"" +
        ", ProfilePlayoutSecondsTrack:\"" + profilePlaySecondsTrackMap.toString() + "\"" +
        ", MediaStartError:\"" + mediaStartError + "\"" +
        ", MediaInterruptError:\"" + mediaInterruptError + "\"" +
        ", MediaChangeDelayTrack:\"" + getMediaChangeDelayTrack() + "\"" +
        '}';
  }

  public boolean isLive() {
    return live;
  }

  public void setLive(boolean live) {
    this.live = live;
  }
}
