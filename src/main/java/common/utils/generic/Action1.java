package common.utils.generic;

/**
 * One-argument callback; the handler utilities pass msg.what.
 */
public interface Action1<T1> {
    void invoke(T1 value1);
}
