package org.teldetix.video.constants;

public interface PlayerPanelMSG {
}
