/*
 * Callback taking no arguments; MainHandleUtil and ThreadHandlerUtil invoke it directly.
 */
package common.utils.generic;

public interface Action0 {
    void invoke();
}
