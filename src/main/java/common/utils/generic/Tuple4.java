package common.utils.generic;

/**
 * Holder of four values whose public fields can be reassigned, which captured local variables
 * cannot be.
 */
public class Tuple4<T1, T2, T3, T4> {
    public T1 v1;
    public T2 v2;
    public T3 v3;
    public T4 v4;

    public Tuple4(T1 v1, T2 v2, T3 v3, T4 v4) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
    }
}
