package common.utils.generic;

/**
 * Holder of two values whose public fields can be reassigned, which captured local variables
 * cannot be.
 */
public class Tuple2<T1, T2> {
    public T1 v1;
    public T2 v2;

    public Tuple2(T1 v1, T2 v2) {
        this.v1 = v1;
        this.v2 = v2;
    }
}
