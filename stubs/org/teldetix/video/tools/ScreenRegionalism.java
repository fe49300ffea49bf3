/*
 * Replacement for the player SDK's screen region helper; the seek view that makes one calls none
 * of its members.
 */
package org.teldetix.video.tools;

public class ScreenRegionalism {
}
