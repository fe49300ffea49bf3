/*
 * Replacement for the player SDK's panel message codes; the gesture listener that takes them in
 * uses none.
 */
package org.teldetix.video.constants;

public interface PlayerPanelMSG {
}
