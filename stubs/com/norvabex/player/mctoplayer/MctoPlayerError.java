/*
 * Stand-in data type of the video player engine: an error it reports to its handler.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerError {
    public int business;
    public int type;
    public String details;

    public MctoPlayerError() {
    }

    public MctoPlayerError(int business, int type, String details) {
        this.business = business;
        this.type = type;
        this.details = details;
    }
}
