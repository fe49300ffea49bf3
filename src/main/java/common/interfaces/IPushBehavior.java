/*
 * Single push action returning its outcome as a boolean.
 */
package common.interfaces;

public interface IPushBehavior {
    boolean push();
}
