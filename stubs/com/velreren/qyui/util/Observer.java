// Replacement for the base library's com.velreren.qyui.util.Observer (the library is not
// available): told when the thing it watches changes.
package com.velreren.qyui.util;

public interface Observer<T> {

    void onChange(T tObserved);
}
