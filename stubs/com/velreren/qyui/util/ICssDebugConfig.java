// Replacement for the base library's com.velreren.qyui.util.ICssDebugConfig (the library is not
// available): tells the UI library whether the CSS debug tool is on.
package com.velreren.qyui.util;

public interface ICssDebugConfig {

    boolean isDebug();
}
