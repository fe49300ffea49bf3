/*
 * Immutable holder of four values set once in the constructor; toString is the only reader.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * The boss (charge check) result that a live EPG message carries under "bossInfo".
 */
public class BossInfo {

    private final int code;
    private final int responseCode;
    private final String serverCode;
    private final String info;

    public BossInfo(int code, int responseCode, String serverCode, String info) {
        this.code = code;
        this.responseCode = responseCode;
        this.serverCode = serverCode;
        this.info = info;
    }

    @Override
    public String toString() {
        // For code 1, responseCode 2, serverCode "s" and a null info this gives BossInfo{code=1,
        // responseCode=2, serverCode='s', info='null'}.
        return "BossInfo{" +
                "code=" + code +
                ", responseCode=" + responseCode +
                ", serverCode='" + serverCode + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
