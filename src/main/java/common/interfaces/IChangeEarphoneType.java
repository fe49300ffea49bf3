/*
 * Single callback that takes no arguments and returns nothing.
 */
package common.interfaces;

public interface IChangeEarphoneType {
    void change();
}
