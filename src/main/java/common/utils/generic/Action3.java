/*
 * Callback of three values: message value, arg1, then what.
 */
package common.utils.generic;

public interface Action3<T1, T2, T3> {
    void invoke(T1 value1, T2 value2, T3 value3);
}
