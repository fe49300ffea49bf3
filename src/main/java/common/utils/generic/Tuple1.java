/*
 * Mutable single-value holder whose public field v1 can be reassigned after construction.
 */
package common.utils.generic;

public class Tuple1<T1> {
    public T1 v1;

    public Tuple1(T1 v1) {
        this.v1 = v1;
    }
}
