/*
 * Single callback named close that takes no input and returns nothing.
 */
package common.interfaces;

public interface ICloseDialog {
    void close();
}
