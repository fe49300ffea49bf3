package org.teldetix.video.player;

public interface PlayerStatusChangeListener {
}
