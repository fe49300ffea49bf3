package com.iqiyi.qyverificationcenter.bean.http;

/**
 * Verification SDK stand-in: what to verify: the session's token, the device fingerprint, the
 * captcha kind and scene, and whether the page is dark.
 */
public class VerifiyConfig {

    public final String dfp;
    public final String token;
    public final boolean darkMode;
    public final int callType;
    public final String captchaType;
    public final String scene;

    private VerifiyConfig(Bulider builder) {
        dfp = builder.dfp;
        token = builder.token;
        darkMode = builder.darkMode;
        callType = builder.callType;
        captchaType = builder.captchaType;
        scene = builder.scene;
    }

    public static class Bulider {
        private String dfp;
        private String token;
        private boolean darkMode;
        private int callType;
        private String captchaType;
        private String scene;

        public Bulider setDfp(String dfp) {
            this.dfp = dfp;
            return this;
        }

        public Bulider setToken(String token) {
            this.token = token;
            return this;
        }

        public Bulider setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Bulider setCallType(int callType) {
            this.callType = callType;
            return this;
        }

        public Bulider setCaptchaType(String captchaType) {
            this.captchaType = captchaType;
            return this;
        }

        public Bulider setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public VerifiyConfig createVerifiyConfig() {
            return new VerifiyConfig(this);
        }
    }
}
