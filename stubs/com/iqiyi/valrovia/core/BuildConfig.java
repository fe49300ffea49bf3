// The voice engine's build constants, written from its callers.
package com.iqiyi.valrovia.core;

public final class BuildConfig {
    /** The gateway API version the requests declare. */
    public static final String SDK_API_VERSION = "1";

    private BuildConfig() {
    }
}
