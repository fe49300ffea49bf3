/*
 * Replacement for the player SDK's error: a code, the server's code, the HTTP response code and a
 * description. An engine error keeps its type as the code and its details as the server code and
 * the description.
 */
package org.teldetix.video.data;

import com.norvabex.player.mctoplayer.MctoPlayerError;

public class PlayerError {
    private final int errorCode;
    private final String serverCode;
    private int responseCode;
    private String desc;

    public PlayerError(int errorCode, String desc) {
        this.errorCode = errorCode;
        this.serverCode = "";
        this.desc = desc;
    }

    public PlayerError(MctoPlayerError error) {
        this.errorCode = error == null ? 0 : error.type;
        this.serverCode = error == null || error.details == null ? "" : error.details;
        this.desc = serverCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "PlayerError{code=" + errorCode + ", serverCode=" + serverCode + ", desc=" + desc + "}";
    }
}
