// The voice engine's own player state listener, written from its callers.
package com.iqiyi.valrovia.core.player;

public interface IPlayerStateListener {

    void onBuffering();

    void onBufferingEnd();

    /** The playing item played to its end. */
    void onComplete();
}
