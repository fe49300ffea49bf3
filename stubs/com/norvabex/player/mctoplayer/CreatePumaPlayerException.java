/*
 * Stand-in for the video player engine's exception raised when a player instance cannot be
 * created.
 */
package com.norvabex.player.mctoplayer;

public class CreatePumaPlayerException extends Exception {

    public CreatePumaPlayerException(String message) {
        super(message);
    }
}
