// Replacement for the base library's org.velreren.net.ratelimit.RateLimitParser (the library is not
// available): reads rate-limit commands. They come encrypted from the rate-limit service, which
// can't be had, and this build has no decryption module, so no command is ever read.
package org.velreren.net.ratelimit;

import java.util.List;

public class RateLimitParser {

    private RateLimitParser() {
    }

    /** The commands in the data; null, as none can be read here. */
    public static List<RateLimitCmd> parseRateLimitCmd(IDecryptModule decryptModule, String cmdData,
                                                       String cmdMd5, String fallbackCmdData) {
        return null;
    }
}
