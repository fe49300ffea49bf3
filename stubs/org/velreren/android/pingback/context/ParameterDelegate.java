// Replacement for the pingback library's source of the host's global parameters (user, platform,
// version, device and channel keys); the host supplies the values.
package org.velreren.android.pingback.context;

public interface ParameterDelegate {
    String u();

    String pu();

    String p1();

    String v();

    String dfp();

    String de();

    String mod();

    String mkey();

    String hu();

    String huMirror();

    String hwt();

    String grayv();

    String qyidv2();
}
