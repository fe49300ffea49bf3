/*
 * Stand-in for the video player engine's bridge through which its native media operation reports
 * to a Java handler.
 */
package com.norvabex.player.playerutils;

public class MediaOperationHandlerBridge {
    private final IMediaOperationHandler handler;

    public MediaOperationHandlerBridge(IMediaOperationHandler handler) {
        this.handler = handler;
    }

    public void OnError(String description) {
        handler.OnError(description);
    }

    public void OnProgress(float value) {
        handler.OnProgress(value);
    }

    public void OnComplete(String description) {
        handler.OnComplete(description);
    }
}
