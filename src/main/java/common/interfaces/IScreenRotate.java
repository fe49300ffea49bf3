/*
 * Single boolean query on whether rotation is needed.
 */
package common.interfaces;

public interface IScreenRotate {
    boolean needRotate();
}
