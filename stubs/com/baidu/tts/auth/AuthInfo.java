// Stand-in for the Baidu TTS SDK's licence check result.
package com.baidu.tts.auth;

public class AuthInfo {

    private final boolean success;

    public AuthInfo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
