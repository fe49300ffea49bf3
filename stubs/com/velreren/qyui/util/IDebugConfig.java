// Replacement for the base library's com.velreren.qyui.util.IDebugConfig (the library is not
// available): tells the UI library whether debug output is on.
package com.velreren.qyui.util;

public interface IDebugConfig {

    boolean isDebug();
}
