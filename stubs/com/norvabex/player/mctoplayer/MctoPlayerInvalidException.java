/*
 * Stand-in for the video player engine's exception for calls made on a player that is not usable.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerInvalidException extends Exception {

    public MctoPlayerInvalidException(String message) {
        super(message);
    }
}
