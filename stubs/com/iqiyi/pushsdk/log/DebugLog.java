// Replacement for the push SDK's log helper: the base library's debug log.
package com.iqiyi.pushsdk.log;

public class DebugLog extends org.velreren.android.corejar.debug.DebugLog {
}
