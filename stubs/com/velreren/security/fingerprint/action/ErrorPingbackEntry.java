// Replacement for the base library's com.velreren.security.fingerprint.action.ErrorPingbackEntry
// (the library is not available): the reply to an error report, which carries nothing.
package com.velreren.security.fingerprint.action;

public class ErrorPingbackEntry {
}
