// Replacement for the base library's org.velreren.net.ratelimit.ForbiddenByRateLimitException (the
// library is not available): thrown when a rate-limit command stops a request outright.
package org.velreren.net.ratelimit;

public class ForbiddenByRateLimitException extends Exception {

    public ForbiddenByRateLimitException() {
        super("forbidden by rate limit");
    }
}
