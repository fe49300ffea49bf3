// Stand-in for the IM client's connection. No IM server is reachable here: the connection never
// comes up.
package com.iqiyi.hcim.connector;

public enum Connector {
    INSTANCE;

    /** Ways the client can sign in to the IM server. */
    public enum SaslType {
        QTOKEN
    }

    public boolean isNexusConnected() {
        return false;
    }
}
