// Replacement for the base library's org.velreren.android.corejar.thread.IParamName (the library is
// not available): the names of the request parameters that request builders share.
package org.velreren.android.corejar.thread;

public interface IParamName {

    String KEY = "key";
    String ID = "id";
    String UDID = "udid";
    String VERSION = "version";
    String OS = "os";
    String UA = "ua";
    String NETWORK = "network";
    String PLATFORM = "platform";
    String AND = "&";
    String EQ = "=";
    String Q = "?";
}
