/*
 * Function taking no arguments and returning a value of type R.
 */
package common.utils.generic;

public interface Func0<R> {
    R call();
}
