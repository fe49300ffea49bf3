/*
 * Collects player error events in insertion order: addErrorEvent builds a PlayerErrorEvent,
 * timestamped when it is created, from a type, message and URL, while addErrorEvents appends a
 * whole list. getPlayerErrorEvents returns the internal list itself, so a caller's changes to it
 * show up here.
 */
package com.devbrackets.android.media.watchdog;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorEventRecorder implements Serializable{

  private ArrayList<PlayerErrorEvent> playerErrorEvents;

  public ErrorEventRecorder(){
    playerErrorEvents = new ArrayList<PlayerErrorEvent>();
  }

  public void addErrorEvent(String errorEventType, String errorMessage, String url) {
    PlayerErrorEvent event = new PlayerErrorEvent(errorMessage, errorEventType);
    event.setURL(url);
    playerErrorEvents.add(event);
  }

  public void clear(){
    playerErrorEvents.clear();
  }

  /**
   * A null or empty list is ignored.
   */
  public void addErrorEvents(ArrayList<PlayerErrorEvent> eventList) {
    if (eventList != null && eventList.size() > 0) {
      playerErrorEvents.addAll(eventList);
    }
  }

  public ArrayList<PlayerErrorEvent> getPlayerErrorEvents() {
    return playerErrorEvents;
  }

  public int getErrorEventSize() {
    int count = 0;
    if (playerErrorEvents != null) {
      count = playerErrorEvents.size();
    }
    return count;
  }
}
