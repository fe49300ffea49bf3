/*
 * Stand-in for the video player engine's media operation (clip conversion) event interface.
 */
package com.norvabex.player.playerutils;

public interface IMediaOperationHandler {

    void OnError(String description);

    void OnProgress(float value);

    void OnComplete(String description);
}
