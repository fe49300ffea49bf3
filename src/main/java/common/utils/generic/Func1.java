/*
 * Function taking one T1 value and returning an R.
 */
package common.utils.generic;

public interface Func1<T1, R> {
    R call(T1 value1);
}
