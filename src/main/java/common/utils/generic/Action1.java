package common.utils.generic;

/**
 * One-argument callback whose method is invoke2; the handler utilities pass msg.what.
 */
public interface Action1<T1> {
    void invoke2(T1 value1);
}
