// Replacement for the base library's com.velreren.qyui.util.IHandler (the library is not
// available): a queue that runs tasks on a worker thread.
package com.velreren.qyui.util;

public interface IHandler {

    boolean quit();

    void post(Runnable runnable);

    void postDelay(Runnable runnable, long time);

    void remove(Runnable runnable);
}
