/*
 * Function taking T1 and T2 values and returning an R.
 */
package common.utils.generic;

public interface Func2<T1, T2, R> {
    R call(T1 value1, T2 value2);
}
