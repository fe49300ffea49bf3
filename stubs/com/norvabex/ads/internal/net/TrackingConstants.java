// Stand-in for the in-house ad client's server hosts. The stand-in has no ad server, so they are
// empty.
package com.norvabex.ads.internal.net;

public final class TrackingConstants {
    public static final String MIXER_SERVER_URL = "";
    public static final String BAIAI_SERVER_URL = "";

    private TrackingConstants() {
    }
}
