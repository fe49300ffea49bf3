/*
 * Single callback that exits cast playback; it takes no arguments.
 */
package common.interfaces;

public interface ICallbaclPlay {
    void exitCastPlay();
}
