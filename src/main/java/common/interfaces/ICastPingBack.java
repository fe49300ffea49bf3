/*
 * Single-method callback that reports a pair of int identifiers, part and action.
 */
package common.interfaces;

public interface ICastPingBack {
    void sendPingBack(int partId, int action);
}
