/*
 * Holds the process-wide AbstractPingbackAdapter. getInstance lazily falls back to a
 * DefaultPingbackImpl, and setPingbackImpl swaps in any other adapter.
 */
package org.teldetix.video.statistic;

import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;

public class PlayerPingbackController {
  private static AbstractPingbackAdapter mPingbackImpl;
  private static final boolean mOpenStatistic = true;
  
  /**
   * If setPingbackImpl was given null, the next call here creates a fresh DefaultPingbackImpl.
   */
  public static AbstractPingbackAdapter getInstance() {
    if (mPingbackImpl == null) {
      mPingbackImpl = new DefaultPingbackImpl();
    }
	DebugLog.log("PlayerPingbackController", "get pingbackImpl = ", mPingbackImpl.hashCode());
    return mPingbackImpl;
  }

  /*
   可定制pingback的impl实现，调试模式下会打印调用栈
   */
  public static void setPingbackImpl(AbstractPingbackAdapter impl) {
    mPingbackImpl = impl;
    DebugLog.d("PlayerPingbackController", "set pingbackImpl = ", mPingbackImpl != null ?  mPingbackImpl.hashCode() : "null");

    // In debug builds, logs the current thread's stack one frame per line, showing which caller
    // replaced the adapter.
    if(DebugLog.isDebug()) {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        StackTraceElement[] elements = map.get(Thread.currentThread());
        for(StackTraceElement element : elements) {
            DebugLog.d("Pingback", "DefaultPingbackImpl,stackTrack:", element.toString());
        }
    }
  }

}
