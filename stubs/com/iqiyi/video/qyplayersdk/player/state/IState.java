/*
 * Replacement for the player SDK's play state. Types: 1 idle, 2 player made, 3 data source set,
 * 4 prepared, 5 playing, 6 paused, 7 buffering, 8 next video preloaded, 11 stopped, 12 error.
 */
package com.iqiyi.video.qyplayersdk.player.state;

public interface IState {

    int getStateType();
}
