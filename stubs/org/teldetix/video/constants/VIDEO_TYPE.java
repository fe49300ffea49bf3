/*
 * Replacement for the player SDK's video types that statistics tell apart.
 */
package org.teldetix.video.constants;

public enum VIDEO_TYPE {
    SURROUND
}
