// Replacement for the base library's org.velreren.android.corejar.pingback.IpingBack (the library is
// not available): how a pingback is sent: when (delay), by which HTTP method, and whether the common
// parameters are added.
package org.velreren.android.corejar.pingback;

public interface IpingBack {

    void setPbDealy(Long dealyInSeconds);

    void setPbMethod(PingbackManagerConstants.PbMethod method);

    void setAddDefaultParams(boolean isAdd);
}
