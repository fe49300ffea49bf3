// The voice engine's own environment settings, written from its callers: the credentials of the
// speech, text-to-speech and dialogue services.
package com.iqiyi.valrovia.core;

public class ValroViaEnv {

    /** One service's credentials. */
    public static class ApiAuth {
        public final String appId;
        public final String apiKey;
        public final String secretKey;

        public ApiAuth(String appId, String apiKey, String secretKey) {
            this.appId = appId;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
        }
    }
}
