/*
 * Callback of two values, used with the message value and its what.
 */
package common.utils.generic;

public interface Action2<T1, T2> {
    void invoke(T1 value1, T2 value2);
}
