/*
 * Replacement for the cast SDK's transport state of a plain DLNA renderer, read from the UPnP
 * TransportState value (GetTransportInfo or a LastChange event).
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum PlayState {
    PLAYING("PLAYING"),
    TRANSPORTING("TRANSITIONING"),
    PAUSED_PLAYBACK("PAUSED_PLAYBACK"),
    PAUSED_RECORDING("PAUSED_RECORDING"),
    STOPPED("STOPPED"),
    NO_MEDIA_PRESENT("NO_MEDIA_PRESENT"),
    ERROR_OCCURRED("ERROR_OCCURRED");

    private final String transportState;

    PlayState(String transportState) {
        this.transportState = transportState;
    }

    /**
     * The UPnP TransportState value.
     */
    public String getPlayState() {
        return transportState;
    }

    /**
     * An unknown or missing value is an error.
     */
    public static PlayState fromTransportState(String value) {
        for (PlayState state : values()) {
            if (state.transportState.equals(value)) {
                return state;
            }
        }
        return ERROR_OCCURRED;
    }
}
